/*
 * Sends an object to a JMS queue and creates the connection, session and sender the first time
 * they are needed. send calls initConnection when the context or the queue connection is missing,
 * and then initSender. The subclass's writeMessage turns the object into the Message that is sent.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public abstract class JmsMessageSender extends JmsMessageExt implements IMessageSender {

	private static Log log = LogFactory.getFactory().getInstance(
			JmsMessageSender.class);
	
	protected QueueSession session;

	private QueueSender sender;

	@Override
	public final void send(String jmsConfigName, Object object,JmsConfig config)
			throws JMSException {
		// 判断JMS初始化连接是否为空
		if (ctx == null || qc == null) {
			try {
				initConnection(jmsConfigName);
			} catch (NamingException e) {
				// The NamingException is wrapped so callers only deal with JMSException, and only
				// its message text is kept.
				throw new JMSException("初始化JMS连接失败，失败原因：" + e.getMessage());
			}
			initSender(jmsConfigName);
		}
		// Covers the case where the connection already exists but no sender has been made yet.
		// After the branch above has run, this check is skipped.
		if (sender == null) {
			initSender(jmsConfigName);
		}
		
		//写入消息
		Message message = writeMessage(object);
		sender.send(message);
	}

	protected final void initSender(String jmsConfigName)
			throws JMSException {
		
		log.debug("初始化JMS会话，jmsConfigName:" + jmsConfigName);
		// The session is not transacted and uses auto acknowledge, so no commit is needed after
		// each send.
		session = qc.createQueueSession(false,
				QueueSession.AUTO_ACKNOWLEDGE);
		log.debug("初始化JMS发送端，jmsConfigName:" + jmsConfigName);
		sender = session.createSender(queue);
	}
	
	public void reset() {

	}

}
