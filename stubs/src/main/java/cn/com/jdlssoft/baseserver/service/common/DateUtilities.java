/* 替身：公司基础服务的日期工具（原框架缺失），只含被调用的方法。 */
package cn.com.jdlssoft.baseserver.service.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilities {

	public static Date parseDate(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(date);
	}
}
