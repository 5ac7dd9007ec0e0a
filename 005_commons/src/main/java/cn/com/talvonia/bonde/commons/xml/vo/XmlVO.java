/*
 * Immutable parse result holding the success flag, the parsed object and a failure message, all
 * fixed at construction.
 */
package cn.com.talvonia.bonde.commons.xml.vo;

/**
 * XML解析结果：是否成功与解析出的对象
 */
public class XmlVO<T> {

	private boolean success;

	private T xmlParse;

	private String message;

	public XmlVO(boolean success, T xmlParse, String message) {
		this.success = success;
		this.xmlParse = xmlParse;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public T getXmlParse() {
		return xmlParse;
	}

	public String getMessage() {
		return message;
	}
}
