/*
 * Receiver whose readMessage unwraps an ObjectMessage into its object; any other message type, or
 * null when nothing arrived, is logged as a type mismatch and returns null.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import cn.com.talvonia.bonde.commons.annotation.Interface;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface("cn.com.talvonia.bonde.commons.jms.IMessageReceiver_object")
@Deprecated
public class ObjectMessageReceiver extends JmsMessageReceiver {

	private static Log log = LogFactory.getFactory().getInstance(
			ObjectMessageReceiver.class);

	@Override
	public Object readMessage(Message message) throws JMSException {
		if(message instanceof ObjectMessage){
			return ((ObjectMessage)message).getObject();
		}else{
			log.warn("JMS消息类型不符，无法处理...");
			return null;
		}
		
	}
}
