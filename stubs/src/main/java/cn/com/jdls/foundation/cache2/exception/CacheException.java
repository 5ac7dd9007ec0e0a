/* 替身：基础框架 cn.com.jdls.foundation.cache2.exception.CacheException（原框架缺失）。 */
package cn.com.jdls.foundation.cache2.exception;

public class CacheException extends Exception {

	private static final long serialVersionUID = 1L;

	public CacheException(String message) {
		super(message);
	}
}
