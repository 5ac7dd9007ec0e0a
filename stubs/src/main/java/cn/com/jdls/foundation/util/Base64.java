/* 替身：基础框架 cn.com.jdls.foundation.util.Base64（原框架缺失），只含被调用的方法。 */
package cn.com.jdls.foundation.util;

public class Base64 {

	public static String encodeToString(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
