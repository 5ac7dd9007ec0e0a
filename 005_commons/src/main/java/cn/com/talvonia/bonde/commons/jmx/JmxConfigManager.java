/*
 * Loads JMX connection settings from XML files found by walking a directory tree and serves them
 * by name from one static map. getInstance creates the single instance and the empty map together,
 * and init must run before getConfig can return anything. init recurses into subdirectories and
 * returns false when a directory cannot be listed or a file fails to parse. initConfig skips files
 * not ending in .xml and files whose root is not jmx-config, and keeps the first config read for
 * each name.
 */
package cn.com.talvonia.bonde.commons.jmx;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * @description: JMX配置管理器
 */
public class JmxConfigManager {

	Log log = LogFactory.getLog(JmxConfigManager.class);
	
	private static final String CONFIG_FILE_TYPE = ".XML";
	
	private static final String XML_NODENAME_ROOT = "jmx-config";
	private static final String XML_NODENAME_JMX = "jmx";
	private static final String XML_NODENAME_NAME = "name";
	private static final String XML_NODENAME_PROTOCOL = "protocol";
	private static final String XML_NODENAME_HOST = "host";
	private static final String XML_NODENAME_PORT = "port";
	private static final String XML_NODENAME_USER = "user";
	private static final String XML_NODENAME_PASSWORD = "password";
	private static final String XML_NODENAME_TIMEOUT = "timeout";
	
	/**
	 * Filled only by initConfig and never cleared, so a later init call adds to entries already
	 * loaded.
	 */
	private static Map<String, JmxConfig> configMap = null;
	
	private static JmxConfigManager manager;
	
	private JmxConfigManager() {
	}
	
	/**
	 * The map and the instance are created together inside the class lock, so an instance reached
	 * through this method always has a map.
	 */
	public static JmxConfigManager getInstance() {
		if(null == manager) {
			synchronized(JmxConfigManager.class) {
				if(null == manager) {
					configMap = new HashMap<String, JmxConfig>();
					manager = new JmxConfigManager();
				}
			}
		}
		return manager;
	}
	
	public boolean init(String dir) {
		log.debug("正在初始化文件夹[" + dir + "]下的JMX配置文件...");
		String[] ls = new File(dir).list();
		// File.list returns null when dir is not a readable directory, which makes init report
		// failure.
		if (null == ls) return false;
		for(int i = 0; i < ls.length; i++) {
			if(new File(dir + File.separator + ls[i]).isDirectory()) {
				// A failure deep in a subdirectory ends the whole walk; files loaded before it
				// stay in the map.
				if(!init(dir + File.separator + ls[i])) return false;
			}else {
				if(!initConfig(dir + File.separator + ls[i])) return false;
			}
		}
		return true;
	}
	
	private boolean initConfig(String filePath) {
		// The check ignores case, so "a.xml" and "A.XML" both match; other files count as success
		// so they do not stop init.
		if(!filePath.toUpperCase().endsWith(CONFIG_FILE_TYPE)) {
			log.debug("无法识别的文件，请确认配置是否正确。文件URL：" + filePath);
			return true;
		}
		SAXReader reader = new SAXReader();
		// 禁止解析外部实体
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			log.warn("JMX配置文件解析器设置失败：" + e.getMessage(), e);
		}
		File file = new File(filePath);
		Element element = null;
		try {
			element = reader.read(file).getRootElement();
		} catch (MalformedURLException e) {
			log.error("解析JMX配置文件出现异常，异常原因：" + e.getMessage(), e);
			return false;
		} catch (DocumentException e) {
			log.error("解析JMX配置文件出现异常，异常原因：" + e.getMessage(), e);
			return false;
		}
		if(!element.getName().equals(XML_NODENAME_ROOT)) {
			log.warn("不合法的JMX配置文件，请确认配置是否正确。文件URL：" + filePath);
			// A file with a different root element is skipped but still counts as success.
			return true;
		}
		
		@SuppressWarnings("unchecked")
		Iterator<Element> iterator = element.elementIterator(XML_NODENAME_JMX);
		while(iterator.hasNext()) {
			Element el = iterator.next();
			
			String name = el.elementTextTrim(XML_NODENAME_NAME);
			// name is null when a jmx element has no name child; HashMap accepts that null key, so
			// the first such entry is stored under null.
			JmxConfig config = configMap.get(name);
			if(config == null) {
				config = new JmxConfig();
				config.setName(name);
				config.setProtocol(el.elementTextTrim(XML_NODENAME_PROTOCOL));
				config.setHost(el.elementTextTrim(XML_NODENAME_HOST));
				config.setPort(el.elementTextTrim(XML_NODENAME_PORT));
				config.setUser(el.elementTextTrim(XML_NODENAME_USER));
				config.setPassword(el.elementTextTrim(XML_NODENAME_PASSWORD));
				config.setTimeout(el.elementTextTrim(XML_NODENAME_TIMEOUT));
				configMap.put(name, config);
			}else {
				// The first entry read wins, and that depends on the order File.list returns,
				// which is not specified.
				log.warn("存在重复的JMX配置信息，以先读取到的为准，请确认配置是否正确。jmxName:" + name);
			}
		}
		log.debug("JMX配置文件加载成功，文件URL：" + filePath);
		return true;
	}
	
	public JmxConfig getConfig(String name) {
		return configMap.get(name);
	}
}
