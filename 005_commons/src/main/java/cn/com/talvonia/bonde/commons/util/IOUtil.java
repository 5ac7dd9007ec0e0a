/*
 * Stream helper that reads an input stream fully and closes it even when reading fails.
 */
package cn.com.talvonia.bonde.commons.util;

import cn.com.jdls.foundation.util.SysUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public class IOUtil {

	/**
	 * 读完输入流并关闭
	 */
	public static byte[] inputStream2ByteArray(InputStream in) throws IOException {
		try {
			return SysUtil.readFromStream(in);
		} finally {
			in.close();
		}
	}
}
