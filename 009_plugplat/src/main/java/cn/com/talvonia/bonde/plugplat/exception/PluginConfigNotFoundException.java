/*
 * Exception for a missing plugin configuration; its two constructors differ only in whether a
 * cause is chained through the base class.
 */
package cn.com.talvonia.bonde.plugplat.exception;

public class PluginConfigNotFoundException extends PluginPlatBaseException {


	private static final long serialVersionUID = 4873431121595224249L;

	public PluginConfigNotFoundException(String code, String message) {
		super(code,message);
	}
	
	public PluginConfigNotFoundException(String code, String message, Throwable cause) {
		super(code,message,cause);
	}
}
