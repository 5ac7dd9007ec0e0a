/*
 * Parses an XML config file as UTF-8 and maps each bonde-param element's param-name text to its
 * param-value text. It returns null for a null file, a directory, a missing file or any parsing
 * failure.
 */
package cn.com.talvonia.bonde.commons.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class XmlParseUtil {
	
	private static Logger log = Logger.getLogger(XmlParseUtil.class);
	
	
	/**
	 * 解析配置文件，返回参数名与参数值的映射
	 * @param file
	 * @return
	 */
	public static Map<String, String> getMapFromfile(File file) {
		if(null == file) {
			log.info("传入空的配置文件对象，不做配置文件解析...");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		SAXReader reader = new SAXReader();
		try {
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			File configFile = file;
			if(configFile.isDirectory()) {
				log.error("配置文件的路径是目录,加载失败");
				return null;
			}
			if(!configFile.exists()) {
				log.error("配置文件不存在,加载失败");
				return null;
			}
			Document doc;
			// try-with-resources closes the file even when parsing throws.
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"))) {
				doc = reader.read(in);
			}
			// "//bonde-param" finds these elements at any depth in the document.
			List<Node> paramNodeList = doc.selectNodes("//bonde-param");
			Node childNode = null;
			String paramName = "";
			String paramvalue = "";
			for (Node bondeNode : paramNodeList) {
				childNode = bondeNode.selectSingleNode("param-name");
				// If param-name or param-value is missing, selectSingleNode yields null and
				// getText throws. The catch below then turns the whole load into null.
				paramName = childNode.getText();
				childNode = bondeNode.selectSingleNode("param-value");
				paramvalue = childNode.getText();
				// If a name is repeated, the later value replaces the earlier one.
				map.put(paramName, paramvalue);
			}
		} catch (Exception e) {
			log.error("配置加载失败。",e);
			// Any failure discards the entries already collected.
			return null;
		}
		return map;
	}
}
