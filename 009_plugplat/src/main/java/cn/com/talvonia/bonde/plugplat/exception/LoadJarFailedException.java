/*
 * Exception for a jar that failed to load; each constructor passes code, message and optional
 * cause unchanged to the base class.
 */
package cn.com.talvonia.bonde.plugplat.exception;

public class LoadJarFailedException extends PluginPlatBaseException {

	private static final long serialVersionUID = 8479163734498362596L;

	public LoadJarFailedException(String code, String message) {
		super(code, message);
	}

	public LoadJarFailedException(String code, String message, Throwable cause) {
		super(code, message, cause);
	}

}
