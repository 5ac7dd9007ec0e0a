/*
 * Receiver whose readMessage returns the text of a TextMessage; other message types, and null when
 * no message arrived, are logged as a mismatch and give null.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import cn.com.talvonia.bonde.commons.annotation.Interface;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
@Interface("cn.com.talvonia.bonde.commons.jms.IMessageReceiver_text")
public class TextMessageReceiver extends JmsMessageReceiver {

	private static Log log = LogFactory.getFactory().getInstance(
			TextMessageReceiver.class);

	@Override
	public String readMessage(Message message) throws JMSException {
		if (message instanceof TextMessage) {
			return ((TextMessage) message).getText();
		} else {
			log.warn("JMS消息类型不符，无法处理...");
			return null;
		}
	}
}
