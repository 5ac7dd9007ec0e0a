/* 替身：基础框架 cn.com.jdls.foundation.util.SysUtil（原框架缺失），只含被调用的方法。 */
package cn.com.jdls.foundation.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Base64;

public class SysUtil {

	/** 当前系统时间，yyyy-MM-dd HH:mm:ss */
	public static String getSysDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Java 序列化为字节 */
	public static byte[] objectToByte(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return bytes.toByteArray();
	}

	/** 字节反序列化为对象 */
	public static Object byteToObject(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/** 对象序列化后以 Base64 文本表示 */
	public static String objectToString(Object object) throws IOException {
		return Base64.getEncoder().encodeToString(objectToByte(object));
	}

	/** objectToString 的逆过程；失败时抛出 IOException（调用方只捕获它） */
	public static Object stringToObject(String text) throws IOException {
		try {
			return byteToObject(Base64.getMimeDecoder().decode(text));
		} catch (ClassNotFoundException e) {
			throw new IOException("对象反序列化失败", e);
		} catch (IllegalArgumentException e) {
			throw new IOException("对象反序列化失败", e);
		}
	}

	/** 读完输入流的全部字节 */
	public static byte[] readFromStream(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			bytes.write(buf, 0, len);
		}
		return bytes.toByteArray();
	}
}
