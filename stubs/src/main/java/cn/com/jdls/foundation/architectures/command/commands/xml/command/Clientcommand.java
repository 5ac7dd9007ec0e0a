/* 替身：基础框架命令模式的客户端命令数据（原框架缺失），只含被调用的成员：输入数据表。 */
package cn.com.jdls.foundation.architectures.command.commands.xml.command;

import java.io.Serializable;
import java.util.HashMap;

public class Clientcommand implements Serializable {

	private static final long serialVersionUID = 1L;

	private final HashMap inputDataMap = new HashMap();

	public HashMap getInputDataMap() {
		return inputDataMap;
	}
}
