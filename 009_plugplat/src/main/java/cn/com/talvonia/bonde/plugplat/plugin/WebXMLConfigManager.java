/*
 * Reads plugin web.xml files one at a time with dom4j and appends their filters, filter mappings,
 * servlets and servlet mappings to one WebXmlConfig held by the single instance. parse only ever
 * appends, so parsing the same file twice adds every entry twice. sortList then orders the
 * accumulated servlets by load-on-startup.
 */
package cn.com.talvonia.bonde.plugplat.plugin;

import cn.com.talvonia.bonde.plugplat.plugin.webxml.FilterConfig;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.FilterMapping;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.ServletConfig;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.ServletMapping;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.WebXmlConfig;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 插件web.xml（&lt;插件名&gt;_ParWeb.xml）配置管理：解析其中的filter、filter-mapping、servlet、servlet-mapping，
 * 所有插件的配置合并在一个WebXmlConfig中
 */
public class WebXMLConfigManager {

	private static final WebXMLConfigManager INSTANCE = new WebXMLConfigManager();

	private final WebXmlConfig webXmlConfig = new WebXmlConfig();

	public static WebXMLConfigManager getInstance() {
		return INSTANCE;
	}

	public WebXmlConfig getWebXmlConfig() {
		return webXmlConfig;
	}

	/**
	 * 解析一个插件的web.xml
	 * @param webXmlPath web.xml路径
	 * @throws Exception 解析失败
	 */
	public synchronized void parse(String webXmlPath) throws Exception {
		// parse and sortList are synchronized on the single instance so they do not interleave on
		// the shared lists; getWebXmlConfig hands out the lists without taking that lock.
		SAXReader reader = new SAXReader();
		// 不加载DOCTYPE中的外部DTD
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = reader.read(new File(webXmlPath));
		Element root = document.getRootElement();
		// Only direct children of the root are read, in document order; a missing child element
		// gives a null name or class rather than an error.
		for (Iterator it = root.elementIterator("filter"); it.hasNext();) {
			Element e = (Element) it.next();
			FilterConfig fc = new FilterConfig();
			fc.setFilterName(e.elementTextTrim("filter-name"));
			fc.setFilterClass(e.elementTextTrim("filter-class"));
			for (Iterator ps = e.elementIterator("init-param"); ps.hasNext();) {
				Element p = (Element) ps.next();
				fc.addInitParam(p.elementTextTrim("param-name"), p.elementTextTrim("param-value"));
			}
			webXmlConfig.getFilterConfigList().add(fc);
		}
		for (Iterator it = root.elementIterator("filter-mapping"); it.hasNext();) {
			Element e = (Element) it.next();
			// A mapping with several url-pattern elements becomes one entry per pattern, each with
			// the same filter name; a mapping with none adds nothing.
			for (Iterator us = e.elementIterator("url-pattern"); us.hasNext();) {
				webXmlConfig.getFilterMappingList().add(
						new FilterMapping(e.elementTextTrim("filter-name"), ((Element) us.next()).getTextTrim()));
			}
		}
		for (Iterator it = root.elementIterator("servlet"); it.hasNext();) {
			Element e = (Element) it.next();
			ServletConfig sc = new ServletConfig();
			sc.setServletName(e.elementTextTrim("servlet-name"));
			sc.setServletClass(e.elementTextTrim("servlet-class"));
			// The value is kept as trimmed text and is turned into a number only when sortList
			// compares servlets.
			sc.setLoadOnStartup(e.elementTextTrim("load-on-startup"));
			for (Iterator ps = e.elementIterator("init-param"); ps.hasNext();) {
				Element p = (Element) ps.next();
				sc.addInitParam(p.elementTextTrim("param-name"), p.elementTextTrim("param-value"));
			}
			webXmlConfig.getServletConfigList().add(sc);
		}
		for (Iterator it = root.elementIterator("servlet-mapping"); it.hasNext();) {
			Element e = (Element) it.next();
			for (Iterator us = e.elementIterator("url-pattern"); us.hasNext();) {
				webXmlConfig.getServletMappingList().add(
						new ServletMapping(e.elementTextTrim("servlet-name"), ((Element) us.next()).getTextTrim()));
			}
		}
	}

	/**
	 * servlet按load-on-startup从小到大排序，未配置的排在最后
	 */
	public synchronized void sortList() {
		// Collections.sort is stable, so servlets with equal order keep the order in which they
		// were parsed.
		Collections.sort(webXmlConfig.getServletConfigList(), new Comparator<ServletConfig>() {
			public int compare(ServletConfig a, ServletConfig b) {
				return Integer.compare(order(a), order(b));
			}
		});
	}

	private static int order(ServletConfig sc) {
		try {
			// Example: 2 sorts before 5 and -1 before 0, while a missing, blank or non-numeric
			// value such as abc becomes Integer.MAX_VALUE and sorts last.
			return Integer.parseInt(sc.getLoadOnStartup());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
}
