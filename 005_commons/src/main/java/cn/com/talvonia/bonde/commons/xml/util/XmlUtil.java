/*
 * Converts between XML bytes and JAXB objects, logging and reporting failure instead of throwing.
 * Parsing builds a new JAXB context per call, optionally validates against a schema file, unwraps
 * the root element and checks its type. Building marshals with the given encoding to a string.
 */
package cn.com.talvonia.bonde.commons.xml.util;

import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;

/**
 * XML报文与JAXB对象的相互转换
 */
public class XmlUtil {

	private static final Logger log = Logger.getLogger(XmlUtil.class);

	/**
	 * XML解析
	 * @param xml XML字节数组
	 * @param clazz 报文对象类型
	 * @param schemaPath 校验用的schema文件（可选）
	 * @return 解析结果，失败时isSuccess()为false
	 */
	public static XmlVO doXmlParse(byte[] xml, Class clazz, String... schemaPath) {
		try {
			Unmarshaller unmarshaller = JAXBContext.newInstance(clazz).createUnmarshaller();
			// Only the first schema path is used, and only when it is non-null and non-empty;
			// otherwise no validation is done.
			if (schemaPath != null && schemaPath.length > 0 && schemaPath[0] != null && schemaPath[0].length() > 0) {
				unmarshaller.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new File(schemaPath[0])));
			}
			// getValue unwraps a JAXBElement root, so both annotated root classes and
			// element-wrapped types yield the bare object.
			Object vo = JAXBIntrospector.getValue(unmarshaller.unmarshal(new ByteArrayInputStream(xml)));
			// A root of another type is reported as a failure with a mismatch message instead of
			// being returned.
			if (!clazz.isInstance(vo)) {
				return new XmlVO(false, null, "报文根节点与" + clazz.getName() + "不符");
			}
			return new XmlVO(true, vo, null);
		} catch (Exception e) {
			log.error("XML解析失败", e);
			// The exception's message becomes the result message; it may be null for some
			// exceptions.
			return new XmlVO(false, null, e.getMessage());
		}
	}

	/**
	 * XML包装
	 * @param vo 报文对象
	 * @param encoding 字符集
	 * @return XML字符串，失败时为null
	 */
	public static String doXmlBuild(Object vo, String encoding) {
		try {
			Marshaller marshaller = JAXBContext.newInstance(vo.getClass()).createMarshaller();
			// The encoding is set on the marshaller for the declaration even though the output is
			// a Java string.
			marshaller.setProperty(Marshaller.JAXB_ENCODING, encoding);
			StringWriter writer = new StringWriter();
			marshaller.marshal(vo, writer);
			return writer.toString();
		} catch (Exception e) {
			log.error("XML包装失败", e);
			return null;
		}
	}
}
