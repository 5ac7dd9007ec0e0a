package cn.com.talvonia.bonde.commons.xml.parse;

import cn.com.jdlssoft.baseserver.service.interfaces.IBaseInterface;
import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;

/**
 * XML解析
 * 
 */
public interface IXmlParse extends IBaseInterface {

	/**
	 * XML解析
	 * 
	 * @param xml
	 *            XML字节数组
	 * @return 解析结果VO
	 */
	public XmlVO doParse(byte[] xml, Class clazz, String schemaPath);

}
