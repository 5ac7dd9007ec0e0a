/* 替身：基础框架 cn.com.jdls.foundation.util.ZipUtil（原框架缺失），只含被调用的方法：字节数组的 GZIP 压缩与解压。 */
package cn.com.jdls.foundation.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

public class ZipUtil {

	public static byte[] gZip(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		out.write(data);
		out.close();
		return bytes.toByteArray();
	}

	public static byte[] unGZip(byte[] data) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		try {
			return SysUtil.readFromStream(in);
		} finally {
			in.close();
		}
	}
}
