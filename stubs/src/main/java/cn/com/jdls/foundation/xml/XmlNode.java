/* 替身：基础框架 cn.com.jdls.foundation.xml.XmlNode（原框架缺失）。XmlUtil 找到的一个元素：整个元素的文本与元素内部的原文。 */
package cn.com.jdls.foundation.xml;

public class XmlNode {

	private final String nodeStr;

	private final String valueStr;

	public XmlNode(String nodeStr, String valueStr) {
		this.nodeStr = nodeStr;
		this.valueStr = valueStr;
	}

	/** 元素连同起止标签 */
	public String getNodeStr() {
		return nodeStr;
	}

	/** 元素内部的原文（去掉首尾空白），可再交给 XmlUtil 查找子元素 */
	public String getValueStr() {
		return valueStr;
	}
}
