/* 替身：基础框架 cn.com.jdls.foundation.jms.JmsManager（原框架缺失）。
 * JMS 配置取自配置目录下 appconfig.xml 的
 * <jms name="配置名" context-factory="JNDI 上下文工厂" provider-url="提供者 URL" factory-jndi="连接工厂 JNDI 名" queue-jndi="队列 JNDI 名"/>，
 * 配置目录变化时重新读取。 */
package cn.com.jdls.foundation.jms;

import cn.com.jdls.foundation.startup.AppEnv;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class JmsManager {

	private static Logger log = Logger.getLogger(JmsManager.class);

	private static final JmsManager INSTANCE = new JmsManager();

	private final Map<String, JmsElement> elements = new HashMap<String, JmsElement>();

	private String loadedFrom;

	public static JmsManager getInstance() {
		return INSTANCE;
	}

	public synchronized JmsElement getJmsElement(String name) {
		String configPath = AppEnv.getConfigFilePath();
		if (configPath != null && !configPath.equals(loadedFrom)) {
			load(configPath);
		}
		return elements.get(name);
	}

	private void load(String configPath) {
		elements.clear();
		loadedFrom = configPath;
		File file = new File(configPath, "appconfig.xml");
		try {
			Element root = new SAXReader().read(file).getRootElement();
			for (Iterator it = root.elementIterator("jms"); it.hasNext();) {
				Element e = (Element) it.next();
				elements.put(e.attributeValue("name"), new JmsElement(e.attributeValue("name"),
						e.attributeValue("context-factory"), e.attributeValue("provider-url"),
						e.attributeValue("factory-jndi"), e.attributeValue("queue-jndi")));
			}
		} catch (Exception e) {
			log.error("读取JMS配置失败：" + file, e);
		}
	}
}
