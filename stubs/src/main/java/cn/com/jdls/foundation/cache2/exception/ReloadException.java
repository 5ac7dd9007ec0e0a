/* 替身：基础框架 cn.com.jdls.foundation.cache2.exception.ReloadException（原框架缺失）。 */
package cn.com.jdls.foundation.cache2.exception;

public class ReloadException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReloadException(String message) {
		super(message);
	}
}
