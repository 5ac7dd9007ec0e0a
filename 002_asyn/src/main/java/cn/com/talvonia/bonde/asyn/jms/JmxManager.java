/*
 * Reads the current message count of a named JMS queue over JMX. Each call opens its own connector
 * from the host, port, user and password in the config map, walks the runtime MBeans from the
 * server runtime through the JMS runtime to each JMS server's destinations, and closes the
 * connector in a finally block. The first destination whose name equals the queue name supplies
 * the count, and 0 comes back when none matches.
 */
package cn.com.talvonia.bonde.asyn.jms;

import cn.com.talvonia.bonde.asyn.constants.AsynConstants;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

/**
 * 通过 JMX 读取 WebLogic JMS 队列的当前消息数：
 * RuntimeService -> ServerRuntime -> JMSRuntime -> JMSServers -> Destinations 中名为队列名的 MessagesCurrentCount
 */
public class JmxManager {

	private final Map<String, String> config;

	private JmxManager(Map<String, String> config) {
		this.config = config;
	}

	/**
	 * @param config HostName、Port、WeblogicUser、WeblogicPwd
	 */
	public static JmxManager getInstance(HashMap<String, String> config) {
		// Despite the name, each call makes a new instance that keeps the given map by reference.
		return new JmxManager(config);
	}

	/**
	 * 队列当前消息数；找不到该队列时为 0
	 */
	public int getJmsQueLenght(String queueName) throws Exception {
		// The port is stored as a string and parsed here, so a missing or non-numeric port throws
		// before any connection is made.
		JMXServiceURL url = new JMXServiceURL(AsynConstants.JMX_PROTOCOL, config.get(AsynConstants.JMX_CON_HOST),
				Integer.parseInt(config.get(AsynConstants.JMX_CON_PORT)), AsynConstants.JMX_SERVER);
		Hashtable<String, Object> env = new Hashtable<String, Object>();
		env.put(Context.SECURITY_PRINCIPAL, config.get(AsynConstants.JMX_CON_USER));
		env.put(Context.SECURITY_CREDENTIALS, config.get(AsynConstants.JMX_CON_PWD));
		env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, AsynConstants.JMX_PROVIDER_PACKAGES);
		JMXConnector connector = JMXConnectorFactory.connect(url, env);
		try {
			MBeanServerConnection connection = connector.getMBeanServerConnection();
			ObjectName serverRuntime = (ObjectName) connection.getAttribute(new ObjectName(AsynConstants.JMX_SERVER_BEAN),
					AsynConstants.JMX_SERV_RUNTIME);
			ObjectName jmsRuntime = (ObjectName) connection.getAttribute(serverRuntime, AsynConstants.JMX_JMS_RUNTIME);
			ObjectName[] jmsServers = (ObjectName[]) connection.getAttribute(jmsRuntime, AsynConstants.JMX_JMS_SERV);
			// Searches every JMS server in turn; a queue name present on several servers reports
			// only the first one found.
			for (ObjectName jmsServer : jmsServers) {
				ObjectName[] destinations = (ObjectName[]) connection.getAttribute(jmsServer, AsynConstants.JMX_JMS_DEST);
				for (ObjectName destination : destinations) {
					String name = (String) connection.getAttribute(destination, AsynConstants.JMX_JMS_NAME);
					if (name.equals(queueName)) {
						// The count attribute is read as a Long and narrowed to int.
						return ((Long) connection.getAttribute(destination, AsynConstants.JMX_JMS_QLENGHT)).intValue();
					}
				}
			}
			return 0;
		} finally {
			// Runs on return and on failure alike, so no connector outlives a call.
			connector.close();
		}
	}
}
