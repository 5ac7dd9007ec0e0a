/*
 * A checked exception that carries a message key alongside its message text, readable through
 * getMessageKey.
 */
package cn.com.talvonia.bonde.crypt.exceptions;

/**
 * 加密组件异常类
 */
public class CryptException extends Exception {

	private static final long serialVersionUID = 1L;

	private String messageKey = null;

	public CryptException(String messageKey, String message) {
		super(message);
		this.messageKey = messageKey;
	}

	public String getMessageKey() {
		return messageKey;
	}
}
