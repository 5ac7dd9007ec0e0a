/*
 * Tests whether a request URL matches a plugin's URL pattern by converting the pattern into a
 * regular expression and matching the whole URL against it.
 */
package cn.com.talvonia.bonde.plugplat.util;

import cn.com.jdls.foundation.util.StringUtil;

import java.util.regex.Pattern;

/**
 * 描述：url匹配工具<br>
 * 
 */
public class RegexUtil {

	/**
	 * 表示任意字符
	 */
	private static final String anyPattern = "[a-zA-Z_$0-9?=b.:\\/&]*";
	
	/**
	 * 表示url参数
	 */
	private static final String urlParam = "[?]{1}[a-zA-Z_$0-9/=b&]*$";
	
	/**
	 * 描述：判断访问路径是否匹配定义的Action规则
	 *
	 * @param url
	 * @param urlPattern
	 * @return
	 */
	public static boolean isMatched(String url, String urlPattern) {
		String patternStr = getPattern(urlPattern);
		if(Pattern.matches(patternStr, url)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * 描述：把插件描述信息中的urlPattern转换为正则表达式<br>
	 *
	 * @param urlPattern
	 * @return
	 */
	private static String getPattern(String urlPattern) {
		String path = urlPattern.trim();
		
		String tempPath = path;
		//分割url信息
		path = tempPath.substring(0, tempPath.lastIndexOf("/")+1);
		String urlPath = tempPath.substring(tempPath.lastIndexOf("/")+1);

		path = "^"+anyPattern+path;
		// A pattern ending in "/" accepts any final segment.
		if(urlPath.length()<1){
			urlPath = "*";
		}
		/**
		 * 声明正则表达式
		 */
		String pattern = "";
		pattern = StringUtil.replaceStr(urlPath, "*",anyPattern);
		// The alternation allows either a "?" followed by parameters or nothing after the last
		// segment. A '.' in urlPath is left unescaped, so it matches any single character.
		String patternStr = path+pattern+urlParam+"|"+path+pattern+"$";// 完成路径或者"/actionname?"之后不带参数
		return patternStr;
	}
}
