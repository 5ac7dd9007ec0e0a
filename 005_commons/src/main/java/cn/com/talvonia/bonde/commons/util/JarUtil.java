/*
 * Tells from a resource URL's protocol whether it lives inside an archive or in a virtual file
 * system.
 */
package cn.com.talvonia.bonde.commons.util;

import java.net.URL;

/**
 * 资源URL类型判断
 */
public class JarUtil {

	/**
	 * jar包中的资源（jar:、zip:、wsjar:）
	 */
	public static boolean isJarURL(URL url) {
		String protocol = url.getProtocol();
		return "jar".equals(protocol) || "zip".equals(protocol) || "wsjar".equals(protocol);
	}

	/**
	 * JBoss虚拟文件系统中的资源（vfs:）
	 */
	public static boolean isVfsURL(URL url) {
		// Prefix match, so any protocol starting with vfs counts.
		return url.getProtocol().startsWith("vfs");
	}
}
