/*
 * Exception for a file found twice; both constructors hand the code, the message and, when given,
 * the cause unchanged to PluginPlatBaseException.
 */
package cn.com.talvonia.bonde.plugplat.exception;

public class FileDuplicatedException extends PluginPlatBaseException {

	private String errorCode;
	private String description;
	private static final long serialVersionUID = -3181295517468362235L;

	public FileDuplicatedException(String code, String message) {
		super(code, message);
	}

	public FileDuplicatedException(String code, String message, Throwable cause) {
		super(code, message, cause);
	}

}
