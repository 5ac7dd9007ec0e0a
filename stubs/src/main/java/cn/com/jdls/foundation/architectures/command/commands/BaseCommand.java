/* 替身：基础框架命令模式的命令基类（原框架缺失）：客户端命令数据与处理它的接收者责任链。 */
package cn.com.jdls.foundation.architectures.command.commands;

import cn.com.jdls.foundation.architectures.command.commands.xml.command.Clientcommand;
import cn.com.jdls.foundation.architectures.command.receivers.BaseReceiver;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommand {

	private final Clientcommand clientCommand = new Clientcommand();

	private final List<BaseReceiver> receivers = new ArrayList<BaseReceiver>();

	public Clientcommand getClientCommand() {
		return clientCommand;
	}

	public List<BaseReceiver> getReceivers() {
		return receivers;
	}
}
