/*
 * Sender that builds a TextMessage on the inherited session from the body's string form, so a null
 * body becomes the text "null" rather than throwing.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import cn.com.talvonia.bonde.commons.annotation.Interface;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

@Deprecated
@Interface("cn.com.talvonia.bonde.commons.jms.IMessageSender_text")
public class TextMessageSender extends JmsMessageSender {

	@Override
	public Message writeMessage(Object body) throws JMSException {
		TextMessage message = session.createTextMessage();
		message.setText(body + "");
		return message;
	}

}
