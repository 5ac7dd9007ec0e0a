/* 替身：基础框架 cn.com.jdls.foundation.util.XmlUtil（原框架缺失），只含被调用的方法。 */
package cn.com.jdls.foundation.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XmlUtil {

	/** 读取 XML 文件为 DOM，文件不存在或不能解析时抛出异常 */
	public static Document createDOM(String path) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
	}
}
