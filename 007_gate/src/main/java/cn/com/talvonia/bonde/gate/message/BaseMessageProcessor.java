/*
 * Provides message processors with a shared XML parse step: the request string is encoded as UTF-8
 * and parsed into an XmlVO for the given class. Any parse failure becomes a
 * MessageValidateFailedException with code 1003. The package and parse methods here return null
 * until a subclass overrides them.
 */
package cn.com.talvonia.bonde.gate.message;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.xml.util.XmlUtil;
import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public abstract class BaseMessageProcessor implements IMessageProcessor {
	private final static Logger log = Logger.getLogger(BaseMessageProcessor.class);
	/**
	 * An encoding error and an XmlVO whose isSuccess is false both end in the same 1003 exception,
	 * so callers handle one failure type and read the parsed object from the returned XmlVO.
	 */
	protected XmlVO xmlParse(final String requestMessage,final Class clazz) throws MessageValidateFailedException {
		XmlVO xmlvo;
		try {
			xmlvo =XmlUtil.doXmlParse(requestMessage.getBytes("UTF-8"), clazz);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			log.error("报文解析失败",e);
			throw new MessageValidateFailedException("1003", "报文解析失败。");
		}
		if (!xmlvo.isSuccess()) {
			throw new MessageValidateFailedException("1003", "报文解析失败。");
		}
		return xmlvo;
	}
	@Override
	public String packageMessage(IRequestMessage message, IResponseMessage resMessage) {
		return null;
	}
	@Override
	public IRequestMessage parseMessage(final String requestMessage, final String... businessMessage) throws MessageValidateFailedException {
		return null;
	}
}
