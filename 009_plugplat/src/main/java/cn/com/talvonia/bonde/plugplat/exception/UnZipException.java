/*
 * Exception for a failed unzip; code, message and the optional underlying cause pass unchanged to
 * PluginPlatBaseException.
 */
package cn.com.talvonia.bonde.plugplat.exception;

public class UnZipException extends PluginPlatBaseException {

	private static final long serialVersionUID = 8283553445684820650L;

	public UnZipException(String code, String message) {
		super(code, message);
	}

	public UnZipException(String code, String message, Throwable cause) {
		super(code, message, cause);
	}
}
