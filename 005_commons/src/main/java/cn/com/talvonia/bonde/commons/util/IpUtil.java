/*
 * Finds the caller's IP by trying proxy headers in a fixed order before falling back to the
 * socket's remote address.
 */
package cn.com.talvonia.bonde.commons.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 取请求方IP地址：经过代理时取X-Forwarded-For中的第一个地址
 */
public class IpUtil {

	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		// Empty values and the literal "unknown" count as missing, so the next source is tried.
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		// Keeps only the first entry of a comma-separated chain, so "a, b" becomes "a".
		if (ip != null && ip.indexOf(",") > 0) {
			ip = ip.substring(0, ip.indexOf(",")).trim();
		}
		return ip;
	}
}
