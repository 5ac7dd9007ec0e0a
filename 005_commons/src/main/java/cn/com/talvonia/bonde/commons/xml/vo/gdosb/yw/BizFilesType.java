package cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * BizFilesType complex type 的 Java 类。
 * 
 * <p>
 * 以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="BizFilesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="file_path" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="file_name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="file_content" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BizFilesType", propOrder = {
		"filePath",
		"fileName",
		"fileContent"
})
public class BizFilesType {

	@XmlElement(name = "file_path")
	protected String filePath;
	@XmlElement(name = "file_name")
	protected String fileName;
	@XmlElement(name = "file_content")
	protected byte[] fileContent;

	/**
	 * 获取filePath属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * 设置filePath属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFilePath(String value) {
		this.filePath = value;
	}

	/**
	 * 获取fileName属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * 设置fileName属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFileName(String value) {
		this.fileName = value;
	}

	/**
	 * 获取fileContent属性的值。
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getFileContent() {
		return fileContent;
	}

	/**
	 * 设置fileContent属性的值。
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setFileContent(byte[] value) {
		this.fileContent = ((byte[]) value);
	}

}
