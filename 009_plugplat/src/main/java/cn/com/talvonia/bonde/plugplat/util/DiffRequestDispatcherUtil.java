/*
 * Holds one shared static string map, installed through setDiffMap, and answers lookups against
 * it: request targets keyed by a value joined to a servlet path, chain targets keyed by a
 * three-character code prefix joined to an action path, and a text listing of entries filtered by
 * substring. Until the map is set, lookups return null or the unchanged action name.
 */
package cn.com.talvonia.bonde.plugplat.util;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 差异化请求分发工具
 * 
 */
public class DiffRequestDispatcherUtil {
	private static Log log = LogFactory.getLog(DiffRequestDispatcherUtil.class);
	//手动配置差异化请求
	private static Map<String, String> diffMap;
	
	public static void setDiffMap(Map<String, String> map) {
		diffMap = map;
	}
	
	/**
	 * The key is the plain concatenation diffValue + servletPath; a null or empty diffValue never
	 * reaches the map and yields null.
	 */
	public static String findDispatcherUrl(String diffValue, String servletPath) {
		if (null == diffMap) {
			return null;
		}
		if (null != diffValue && !"".equals(diffValue)) {
			return diffMap.get(diffValue + servletPath);
		}
		return null;
	}
	
	/**
	 * 调用另一个action
	 * @param ssswjgDm
	 * @param actionUrl
	 * @return
	 */
	public static String findChainUrl(String ssswjgDm, String actionUrl) {
		if (null == diffMap) {
			return actionUrl;
		}
		// Only codes of exactly 11 characters are mapped; for "12345678901" and action "query" the
		// key becomes "123/query.do".
		if (null != ssswjgDm && !"".equals(ssswjgDm) && ssswjgDm.length()==11) {
			ssswjgDm = ssswjgDm.substring(0, 3);
			
			String url = "/" + actionUrl + ".do";
			String key = ssswjgDm + url;
			String result = diffMap.get(key);
			if (null != result) {
				// A hit such as "/abc/list.do" is turned back into a bare action name "abc/list";
				// replace removes every ".do", not just the last.
				result = result.replaceFirst("/", "");
				result = result.replace(".do", "");
			} else {
				result = actionUrl;
			}
			
			
			return result;
		} 
		return actionUrl;
	}
	
	/**
	 * 获取系统差异化路由表
	 * @return
	 */
	public static String findDiffInfo(String keyvalue) {
		StringBuilder sb = new StringBuilder("");
		if (diffMap != null && diffMap.size()>0) {
			
			for(Map.Entry<String, String> entry : diffMap.entrySet()) {
				String key = entry.getKey();
				// A null or empty filter lists every entry; otherwise only keys containing it are
				// kept, so no match gives an empty string rather than the message below.
				if  (null != keyvalue 
					&& !"".equals(keyvalue)
					&& key.indexOf(keyvalue)<=-1) {
					continue;
				}
				sb.append(key).append("=").append(entry.getValue()).append(DirUtil.LINE_SEPARATOR);
			}
		} else {
			sb.append("没有差异化路由信息。");
		}
		return sb.toString();
	}
}
