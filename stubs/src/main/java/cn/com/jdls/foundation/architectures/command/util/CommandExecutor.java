/* 替身：基础框架命令模式的执行器（原框架缺失）：按顺序让命令的接收者处理客户端数据（责任链）；
 * 给出接收者类名时只执行该接收者。接收者出错时抛出 CommandException。 */
package cn.com.jdls.foundation.architectures.command.util;

import cn.com.jdls.foundation.architectures.command.commands.BaseCommand;
import cn.com.jdls.foundation.architectures.command.receivers.BaseReceiver;

public class CommandExecutor {

	private static final CommandExecutor INSTANCE = new CommandExecutor();

	public static CommandExecutor getInstance() {
		return INSTANCE;
	}

	public BaseCommand executeCom(BaseCommand baseCommand) throws CommandException {
		return executeCom(baseCommand, null);
	}

	public BaseCommand executeCom(BaseCommand baseCommand, String concreteTargetName) throws CommandException {
		for (BaseReceiver receiver : baseCommand.getReceivers()) {
			if (concreteTargetName == null || receiver.getClass().getName().equals(concreteTargetName)) {
				try {
					receiver.setClientCommand(baseCommand.getClientCommand());
					receiver.handle();
				} catch (RuntimeException e) {
					throw new CommandException("命令接收者[" + receiver.getClass().getName() + "]执行出错", e);
				}
			}
		}
		return baseCommand;
	}
}
