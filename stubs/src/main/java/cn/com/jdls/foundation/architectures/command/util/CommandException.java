/* 替身：基础框架命令模式的异常（原框架缺失）。 */
package cn.com.jdls.foundation.architectures.command.util;

public class CommandException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommandException(String message, Throwable cause) {
		super(message, cause);
	}
}
