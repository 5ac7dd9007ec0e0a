/* 替身：基础框架 cn.com.jdls.foundation.util.XmlUtil（原框架缺失），只含被调用的方法；getElementNodeList/getFirstElementNode 在 XML 文本中按标签名找元素。 */
package cn.com.jdls.foundation.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import cn.com.jdls.foundation.xml.XmlNode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlUtil {

	/** 读取 XML 文件为 DOM，文件不存在或不能解析时抛出异常 */
	public static Document createDOM(String path) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
	}

	/** xml 文本中名为 tag 的全部元素（按出现顺序，标签名须完全相同，注释不算）；没有时为空数组 */
	public static XmlNode[] getElementNodeList(String xml, String tag) {
		List<XmlNode> nodes = new ArrayList<XmlNode>();
		String text = xml.replaceAll("(?s)<!--.*?-->", "");
		Matcher m = Pattern.compile("<(/?)" + Pattern.quote(tag) + "(?=[\\s/>])[^>]*?(/?)>").matcher(text);
		int depth = 0;
		int start = 0;
		int innerStart = 0;
		while (m.find()) {
			boolean close = m.group(1).length() > 0;
			if (!close && m.group(2).length() > 0) {
				if (depth == 0) {
					nodes.add(new XmlNode(m.group(), ""));
				}
			} else if (!close) {
				if (depth++ == 0) {
					start = m.start();
					innerStart = m.end();
				}
			} else if (depth > 0 && --depth == 0) {
				nodes.add(new XmlNode(text.substring(start, m.end()), text.substring(innerStart, m.start()).trim()));
			}
		}
		return nodes.toArray(new XmlNode[nodes.size()]);
	}

	/** xml 文本中第一个名为 tag 的元素，没有时为 null */
	public static XmlNode getFirstElementNode(String xml, String tag) {
		XmlNode[] nodes = getElementNodeList(xml, tag);
		return nodes.length == 0 ? null : nodes[0];
	}
}
