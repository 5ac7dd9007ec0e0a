/*
 * Exception raised when no loader is found; code and message, plus a cause in the second
 * constructor, go to the base class.
 */
package cn.com.talvonia.bonde.plugplat.exception;

public class LoaderNotFoundException extends PluginPlatBaseException {

	private static final long serialVersionUID = 2954655756173187443L;

	public LoaderNotFoundException(String code, String message) {
		super(code, message);
	}

	public LoaderNotFoundException(String code, String message, Throwable cause) {
		super(code, message, cause);
	}
}
