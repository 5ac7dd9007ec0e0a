/* 替身：基础框架命令模式的接收者基类（原框架缺失）：处理命令的客户端数据。 */
package cn.com.jdls.foundation.architectures.command.receivers;

import cn.com.jdls.foundation.architectures.command.commands.xml.command.Clientcommand;

public abstract class BaseReceiver {

	protected Clientcommand clientCommand;

	public void setClientCommand(Clientcommand clientCommand) {
		this.clientCommand = clientCommand;
	}

	public abstract Clientcommand handle();
}
