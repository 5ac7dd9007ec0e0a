package cn.com.talvonia.bonde.gate.message;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;

/**
 * 消息处理器接口定义
 */
public interface IMessageProcessor {
	/**
	 *  解析接收的报文
	 * @param requestMessage
	 * @return
	 */
	public IRequestMessage parseMessage(String requestMessage, String... businessMessage) throws MessageValidateFailedException;

	/**
	 * 打包响应报文
	 * @param message
	 * @param resMsg
	 * @return
	 */
	public String packageMessage(IRequestMessage message, IResponseMessage resMsg);
}
