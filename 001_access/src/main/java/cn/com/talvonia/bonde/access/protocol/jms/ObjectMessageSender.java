/*
 * Sender that builds an ObjectMessage on the inherited session; the cast means a body that is not
 * Serializable fails with ClassCastException.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import cn.com.talvonia.bonde.commons.annotation.Interface;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

@Deprecated
@Interface("cn.com.talvonia.bonde.commons.jms.IMessageSender_object")
public class ObjectMessageSender extends JmsMessageSender {

	@Override
	public Message writeMessage(Object body) throws JMSException {
		ObjectMessage message = session.createObjectMessage();
		message.setObject((Serializable) body);
		return message;
	}

}
