/*
 * Derives the routing key from the ssswjgDm parameter.
 */
package cn.com.talvonia.bonde.web;

import cn.com.talvonia.bonde.plugplat.plugin.outinterface.IDiffDispatchKey;

import javax.servlet.http.HttpServletRequest;

/**
 * 宿主应用给差异化路由提供的键：请求参数 ssswjgDm（11位所属税务机关代码）的前3位，
 * 与 DiffRequestDispatcherUtil.findChainUrl 的取法相同；没有或不是11位时为 null（不做差异化转发）
 */
public class SsswjgDiffDispatchKey implements IDiffDispatchKey {

	public String getDispatchKeyValue(HttpServletRequest request) {
		String ssswjgDm = request.getParameter("ssswjgDm");
		if (ssswjgDm == null || ssswjgDm.length() != 11) {
			return null;
		}
		// For example, 12345678901 yields 123, while a value of 10 characters yields null.
		return ssswjgDm.substring(0, 3);
	}
}
