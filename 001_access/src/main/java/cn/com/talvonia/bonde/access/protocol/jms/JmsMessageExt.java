/*
 * Base for JMS senders and receivers that resolves a framework JMS configuration name into a JNDI
 * context, a queue and a started queue connection. Subclasses call initConnection first and then
 * use the protected ctx, qc and queue fields.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

import cn.com.jdls.foundation.jms.JmsElement;
import cn.com.jdls.foundation.jms.JmsManager;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JMS收发基类：按基础框架的JMS配置名经JNDI取得队列连接工厂与队列，建立并启动队列连接
 */
public abstract class JmsMessageExt {

	protected Context ctx;

	protected QueueConnection qc;

	protected Queue queue;

	protected void initConnection(String jmsConfigName) throws NamingException, JMSException {
		JmsElement element = JmsManager.getInstance().getJmsElement(jmsConfigName);
		// An unknown configuration name fails fast as a NamingException instead of building a
		// context from null settings.
		if (element == null) {
			throw new NamingException("JMS配置[" + jmsConfigName + "]不存在");
		}
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, element.getContextFactory());
		env.put(Context.PROVIDER_URL, element.getProviderURL());
		// Replaces any earlier context, queue and connection held by this instance without closing
		// them.
		ctx = new InitialContext(env);
		queue = (Queue) ctx.lookup(element.getQueueJNDI());
		qc = ((QueueConnectionFactory) ctx.lookup(element.getFactoryJNDI())).createQueueConnection();
		// JMS delivers no messages to consumers until the connection is started.
		qc.start();
	}
}
