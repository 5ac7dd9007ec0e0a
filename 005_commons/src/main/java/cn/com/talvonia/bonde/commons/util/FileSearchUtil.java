/*
 * Resolves a path to a file that exists, or returns null. A null path gives null, and an absolute
 * path is returned only if it exists. A relative path is tried under each root in the order config
 * file path, WEB-INF, webroot, classpath, and the first existing match wins.
 */
package cn.com.talvonia.bonde.commons.util;

import cn.com.talvonia.bonde.commons.constants.StartupConstants;

import java.io.File;
import java.util.Map;

/**
 * 按启动参数中的目录查找配置文件
 */
public class FileSearchUtil {

	/** 依次查找的基准目录 */
	private static final String[] ROOT_KEYS = { StartupConstants.CONFIGFILE_PATH, StartupConstants.WEBINF_PATH,
			StartupConstants.WEBROOT_PATH, StartupConstants.CLASS_PATH };

	/**
	 * 返回存在的文件，找不到时返回null
	 */
	public static File getFilepath(Map paramMap, String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (file.isAbsolute()) {
			return file.exists() ? file : null;
		}
		for (String key : ROOT_KEYS) {
			Object root = paramMap.get(key);
			// A root missing from the map is skipped; a present root is cast to String.
			if (root != null && (file = new File((String) root, path)).exists()) {
				return file;
			}
		}
		return null;
	}
}
