/*
 * A directory helper, plus a shared CRLF line-separator constant.
 */
package cn.com.talvonia.bonde.plugplat.util;

import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;

import java.io.File;

/**
 * 描述：目录辅助类<br>
 * 
 */
public class DirUtil {

	/**
	 * 换行符（telnet命令的输出也使用）
	 */
	public static final String LINE_SEPARATOR = "\r\n";

	/**
	 * 确认目录存在，不存在则创建
	 * 
	 * @param path 目录
	 * @throws PluginPlatBaseException 创建目录失败
	 */
	public static void checkDir(String path) throws PluginPlatBaseException {
		File dir = new File(path);
		// mkdirs also creates missing parents; a path that already exists passes even if it is a
		// plain file rather than a directory.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new PluginPlatBaseException(C.ERROR_CREATEDIR_FAILED, "新建目录" + path + "失败。");
		}
	}
}
