/*
 * Exchanges messages as serialized Java objects through SysUtil, so both sides must share the same
 * classes. packageMessage turns the whole response into a string, and parseMessage turns a string
 * back into a request. Failures are logged rather than thrown.
 */
package cn.com.talvonia.bonde.gate.message;

import cn.com.jdls.foundation.util.SysUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.AdditionInfo;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * 内部消息--报文
 *
 */
@Interface("MessageProcessor_INNER")
public class InnerMessageProcessor extends BaseMessageProcessor {
	private static Logger log = Logger.getLogger(InnerMessageProcessor.class);
	
	@Override
	public String packageMessage(IRequestMessage message, IResponseMessage resMessage) {
		String result = "";
		try{
			// A null or failing serialization is logged, and the empty string is returned.
			result = SysUtil.objectToString(resMessage);
		} catch(NullPointerException e){
			log.error("返回报文序列化失败", e);
		} catch (IOException e) {
			log.error("返回报文序列化失败", e);
		}
		return result;
	}

	@Override
	public IRequestMessage parseMessage(String requestMessage, String... businessMessage) throws MessageValidateFailedException {
		IRequestMessage reqMessage = null;
		try{
			reqMessage = (IRequestMessage)SysUtil.stringToObject(requestMessage);
			// An AdditionInfo is always present afterwards. If deserialization yields null, the
			// NullPointerException raised here is caught and null is returned.
			if (reqMessage.getAdditionInfo() == null) {
				reqMessage.setAdditionInfo(new AdditionInfo());
			}
		} catch(NullPointerException e){
			log.error("消息反序列化失败", e);
		}  catch (IOException e) {
			log.error("消息反序列化失败", e);
		} 
		return reqMessage;
	}
}
