/*
 * Formats the current time, or rewrites a date string from one pattern into another, building a
 * new SimpleDateFormat on each call.
 */
package cn.com.talvonia.bonde.gate.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description:日期工具
 */
public class DateUtil {

	/**
	 * description:按格式取当前时间
	 * @param pattern 格式
	 * @return 当前时间
	 */
	public static String formateDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * description:当前系统时间，yyyy-MM-dd HH:mm:ss
	 */
	public static String getSysDate() {
		return formateDate("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * description:日期由一种格式转为另一种格式，无法转换时返回原值
	 */
	public static String formatDate(String date, String fromPattern, String toPattern) {
		// Only ParseException is caught, so text that does not match fromPattern comes back
		// unchanged, while a null date or an invalid pattern still throws.
		try {
			return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
