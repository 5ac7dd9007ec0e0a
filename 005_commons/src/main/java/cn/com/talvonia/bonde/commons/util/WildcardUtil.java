/*
 * Matches a string against a wildcard pattern, where "*" means any run of characters and "?" means
 * one character, by rewriting the pattern as a regular expression.
 */
package cn.com.talvonia.bonde.commons.util;

import cn.com.jdls.foundation.util.StringUtil;

import java.util.regex.Pattern;

public class WildcardUtil {

	private static final String ONE_CHAR = ".";

	private static final String ANY_CHAR = ".*";
	
	private WildcardUtil(){}

	/**
	 * 判断目标和通配符字符串是否相匹配
	 * 
	 * @param targetStr
	 * @param wildcardStr
	 * @return boolean
	 */
	public static boolean checkMatched(String targetStr, String wildcardStr) {

		String patternStr = getPattern(wildcardStr);

		if (Pattern.matches(patternStr, targetStr))
			return true;

		return false;
	}

	private static String getPattern(String wildcardStr) {

		String wildcard = wildcardStr.trim();

		// For " a*b? " the steps give "^a.*b.$". Other regex metacharacters pass through
		// unescaped, so a "." in the wildcard matches any character.
		wildcard = "^" + wildcard + "$";

		wildcard = StringUtil.replaceStr(wildcard, "*", ANY_CHAR);

		wildcard = StringUtil.replaceStr(wildcard, "?", ONE_CHAR);

		return wildcard;
	}
}
