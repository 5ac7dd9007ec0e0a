/*
 * Checked exception for the interface mock that carries a message key beside the message text; the
 * two-argument constructor delegates with a null root cause.
 */
package cn.com.talvonia.bonde.access.exception;

/**
 * 接口模拟异常类
 */
public class AccessMockException extends Exception {

	private static final long serialVersionUID = 1L;

	private String messageKey = null;

	public AccessMockException(String messageKey, String message) {
		this(messageKey, message, null);
	}

	public AccessMockException(String messageKey, String message, Throwable rootCause) {
		super(message, rootCause);
		this.messageKey = messageKey;
	}

	public String getMessageKey() {
		return messageKey;
	}
}
