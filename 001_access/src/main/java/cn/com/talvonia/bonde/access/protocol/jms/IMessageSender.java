/*
 * Declares how an object is sent to the queue that a JMS config name points to, and how a body is
 * written as a JMS message.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * JMS消息发送接口
 */
public interface IMessageSender {

	/**
	 * 向JMS配置名对应的队列发送消息
	 */
	public void send(String jmsConfigName, Object object, JmsConfig config) throws JMSException;

	/**
	 * 将消息体写为JMS消息
	 */
	public Message writeMessage(Object body) throws JMSException;

	public void reset();
}
