/*
 * A checked exception whose message is the code in square brackets followed by the text; for
 * example, code E1 with text failed gives [E1]failed.
 */
package cn.com.talvonia.bonde.plugplat.exception;

/**
 * 业务插件平台异常基类，code为C中定义的错误码
 */
public class PluginPlatBaseException extends Exception {

	private static final long serialVersionUID = -6253367853431260614L;

	public PluginPlatBaseException(String code, String message) {
		super("[" + code + "]" + message);
	}

	public PluginPlatBaseException(String code, String message, Throwable cause) {
		super("[" + code + "]" + message, cause);
	}
}
