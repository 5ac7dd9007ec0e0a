package cn.com.talvonia.bonde.commons.xml.build;

/**
 * XML包装
 *
 */
public interface IXmlBuild {

	/**
	 * XML包装
	 * 
	 * @param vo
	 *            VO
	 * @return XML字符串
	 */
	public String build(Object vo, String schemaPath);

}
