/* 替身：公司基础服务的日期工具（原框架缺失），只含被调用的方法。 */
package cn.com.jdlssoft.baseserver.service.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilities {

	public static Date parseDate(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(date);
	}

	/** 当前时间；pattern 为空时按 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern == null || pattern.length() == 0 ? "yyyy-MM-dd HH:mm:ss" : pattern)
				.format(new Date());
	}

	/** 按 yyyy-MM-dd HH:mm:ss.SSS、yyyy-MM-dd HH:mm:ss、yyyy-MM-dd 中与长度相符的格式解析 */
	public static Date parseDate(String date) {
		String pattern = date.length() > 19 ? "yyyy-MM-dd HH:mm:ss.SSS"
				: date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		try {
			return parseDate(date, pattern);
		} catch (ParseException e) {
			throw new IllegalArgumentException("无法解析日期：" + date, e);
		}
	}
}
