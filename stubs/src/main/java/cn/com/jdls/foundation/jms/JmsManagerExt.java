/* 替身：基础框架 cn.com.jdls.foundation.jms.JmsManagerExt（原框架缺失）。
 * 按 JmsManager 中的配置名收发 ObjectMessage：每个配置经 JNDI 取得连接工厂与队列，保持一个打开的连接
 * （连接池的替代；对 vm:// 内嵌 ActiveMQ 也使 broker 不随最后一个连接关闭而停止），每次收发用一个新会话。 */
package cn.com.jdls.foundation.jms;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JmsManagerExt {

	/** receiveObjectMessage(配置名) 的等待时间（毫秒） */
	private static final long DEFAULT_RECEIVE_TIMEOUT = 1000L;

	private static final Map<String, Connection> CONNECTIONS = new HashMap<String, Connection>();

	private static final Map<String, Queue> QUEUES = new HashMap<String, Queue>();

	/** 把对象（须可序列化）作为 ObjectMessage 发到配置名对应的队列 */
	public static void sendMessage(String jmsConfName, Object msg) throws JMSException, NamingException {
		Session session = connection(jmsConfName).createSession(false, Session.AUTO_ACKNOWLEDGE);
		try {
			session.createProducer(QUEUES.get(jmsConfName)).send(session.createObjectMessage((Serializable) msg));
		} finally {
			session.close();
		}
	}

	/** 从配置名对应的队列取一条消息，最多等待 1 秒；没有消息时为 null，ObjectMessage 返回其对象 */
	public static Object receiveObjectMessage(String jmsConfName) throws JMSException, NamingException {
		return receiveObjectMessage(jmsConfName, DEFAULT_RECEIVE_TIMEOUT);
	}

	/** 从配置名对应的队列取一条消息，最多等待 timeout 毫秒；没有消息时为 null，ObjectMessage 返回其对象 */
	public static Object receiveObjectMessage(String jmsConfName, long timeout) throws JMSException, NamingException {
		Session session = connection(jmsConfName).createSession(false, Session.AUTO_ACKNOWLEDGE);
		try {
			MessageConsumer consumer = session.createConsumer(QUEUES.get(jmsConfName));
			Message message = consumer.receive(timeout);
			consumer.close();
			return message instanceof ObjectMessage ? ((ObjectMessage) message).getObject() : message;
		} finally {
			session.close();
		}
	}

	private static synchronized Connection connection(String jmsConfName) throws JMSException, NamingException {
		Connection conn = CONNECTIONS.get(jmsConfName);
		if (conn != null) {
			return conn;
		}
		JmsElement element = JmsManager.getInstance().getJmsElement(jmsConfName);
		if (element == null) {
			throw new NamingException("JMS配置[" + jmsConfName + "]不存在");
		}
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, element.getContextFactory());
		env.put(Context.PROVIDER_URL, element.getProviderURL());
		Context ctx = new InitialContext(env);
		try {
			conn = ((ConnectionFactory) ctx.lookup(element.getFactoryJNDI())).createConnection();
			QUEUES.put(jmsConfName, (Queue) ctx.lookup(element.getQueueJNDI()));
		} finally {
			ctx.close();
		}
		conn.start();
		CONNECTIONS.put(jmsConfName, conn);
		return conn;
	}
}
