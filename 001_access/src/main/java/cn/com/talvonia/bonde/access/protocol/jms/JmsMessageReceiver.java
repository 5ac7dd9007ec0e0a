/*
 * Receives one JMS queue message per call and hands it to the subclass's readMessage for
 * conversion. receive sets up the connection, session and receiver when they are missing. It picks
 * a no-wait, blocking or timed receive from the config and timeout, then acknowledges in
 * client-acknowledge mode and commits when transacted. Unless the config names a pool, the session
 * and receiver are closed and cleared after each call, so the next call recreates them.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import cn.com.jdls.foundation.util.StringUtil;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public abstract class JmsMessageReceiver extends JmsMessageExt implements IMessageReceiver {

	private static Log log = LogFactory.getFactory().getInstance(
			JmsMessageReceiver.class);

	private QueueSession session;

	private QueueReceiver receiver;

	@Override
	public final Object receive(String jmsConfigName, long timeout,
			JmsConfig config) throws JMSException {

		try {
			// 初始化JMS连接
			if (ctx == null || qc == null) {
				try {
					initConnection(jmsConfigName);
				} catch (NamingException e) {
					throw new JMSException("初始化JMS连接失败，失败原因：" + e.getMessage());
				}

				log.debug("初始化JMS会话，jmsConfigName：" + jmsConfigName);
				// 初始化JMS会话
				session = qc.createQueueSession(config.isTransaction(),
						config.getAcknowledgeType());

				log.debug("初始化JMS接口端，jmsConfigName：" + jmsConfigName);
				// 初始化JMS接口端
				receiver = session.createReceiver(queue);
			}

			// close() clears session and receiver but not the inherited ctx and qc, so after a
			// close the block above is skipped and these checks rebuild them.
			if(session == null){
				log.debug("JMS Session对象为空，重新初始化JMS会话...");
				// 初始化JMS会话
				session = qc.createQueueSession(config.isTransaction(),
						config.getAcknowledgeType());
			}
			
			if(receiver == null){
				log.debug("JMS Receiver对象为空，重新初始化JMS接口端...");
				// 初始化JMS接口端
				receiver = session.createReceiver(queue);
			}
			
			Message message = null;

			// 消息接收
			if (config.isNoWait()) {
				message = receiver.receiveNoWait();
			} else {
				// A timeout of 0 calls receive() with no limit; a positive value such as 5000
				// waits at most that many milliseconds and gives null if nothing arrives.
				if (timeout == 0) {
					message = receiver.receive();

				} else {
					message = receiver.receive(timeout);
				}
			}
			// 接收消息
			Object result = readMessage(message);

			// 消息确认（未收到消息时无需确认）
			if (QueueSession.CLIENT_ACKNOWLEDGE == config
					.getAcknowledgeType() && message != null) {
				log
						.debug("消费方消息确认模式为：Session.CLIENT_ACKNOWLEDGE。主动确认消息已消费...");
				message.acknowledge();
			}

			// 事务提交
			if (config.isTransaction()) {
				log.debug("JMS Session配置为需要支持事务，提交事务...");
				session.commit();
			}

			return result;

		} finally {
			// Runs even when receive or readMessage throws, so an unpooled receiver is also
			// released on failure, with acknowledge and commit skipped.
			if(StringUtil.isNullString(config.getPoolName())){
				close();
			}
		}

	}
	
	public void reset(){
		
	}

	/**
	 * Closes receiver before session; a failure in either is only logged, so the other still
	 * closes and both fields end up null.
	 */
	private void close() {
		if (receiver != null) {
			try {
				receiver.close();
			} catch (JMSException e) {
				log.warn("关闭JMS接收端出现异常，异常信息：" + e.getMessage(), e);
			}
		}
		if (session != null) {
			try {
				session.close();
			} catch (JMSException e) {
				log.warn("关闭JMS会话出现异常，异常信息：" + e.getMessage(), e);
			}
		}

		receiver = null;
		session = null;
	}
}
