/* 替身：基础框架 cn.com.jdls.foundation.util.StringUtil（原框架缺失），只含被调用的方法。 */
package cn.com.jdls.foundation.util;

public class StringUtil {

	/** null 或空串为真 */
	public static boolean isNullString(String s) {
		return s == null || s.length() == 0;
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	/** 把 src 中所有 from 换成 to（按字面，不是正则） */
	public static String replaceStr(String src, String from, String to) {
		return src == null ? null : src.replace(from, to);
	}

	/** n 个空格；n 不大于 0 时为空串 */
	public static String getSpaces(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}
}
