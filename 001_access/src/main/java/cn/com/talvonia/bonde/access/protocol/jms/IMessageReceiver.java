/*
 * Declares how a message is received from the queue that a JMS config name points to, and how a
 * received message's body is read back out.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * JMS消息接收接口
 */
public interface IMessageReceiver {

	/**
	 * 从JMS配置名对应的队列接收消息，timeout为0时一直等待
	 */
	public Object receive(String jmsConfigName, long timeout, JmsConfig config) throws JMSException;

	/**
	 * 读取JMS消息的消息体
	 */
	public Object readMessage(Message message) throws JMSException;

	public void reset();
}
