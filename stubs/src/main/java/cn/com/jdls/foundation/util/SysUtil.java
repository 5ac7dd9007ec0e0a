/* 替身：基础框架 cn.com.jdls.foundation.util.SysUtil（原框架缺失），只含被调用的方法。 */
package cn.com.jdls.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SysUtil {

	/** 当前系统时间，yyyy-MM-dd HH:mm:ss */
	public static String getSysDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
