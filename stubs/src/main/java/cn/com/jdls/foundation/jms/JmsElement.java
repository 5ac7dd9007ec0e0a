/* 替身：基础框架 cn.com.jdls.foundation.jms.JmsElement（原框架缺失）。一个 JMS 配置：JNDI 上下文工厂、提供者 URL、连接工厂与队列的 JNDI 名。 */
package cn.com.jdls.foundation.jms;

public class JmsElement {

	private final String name;

	private final String contextFactory;

	private final String providerURL;

	private final String factoryJNDI;

	private final String queueJNDI;

	public JmsElement(String name, String contextFactory, String providerURL, String factoryJNDI, String queueJNDI) {
		this.name = name;
		this.contextFactory = contextFactory;
		this.providerURL = providerURL;
		this.factoryJNDI = factoryJNDI;
		this.queueJNDI = queueJNDI;
	}

	public String getName() {
		return name;
	}

	public String getContextFactory() {
		return contextFactory;
	}

	public String getProviderURL() {
		return providerURL;
	}

	public String getFactoryJNDI() {
		return factoryJNDI;
	}

	public String getQueueJNDI() {
		return queueJNDI;
	}
}
