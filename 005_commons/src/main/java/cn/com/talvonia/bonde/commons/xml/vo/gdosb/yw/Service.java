package cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * anonymous complex type 的 Java 类。
 * 
 * <p>
 * 以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bizfiles" type="BizFilesType"/>
 *         &lt;element name="bizbatch" type="BizBatchType"/>
 *         &lt;element name="bizdetail" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"bizfiles",
		"bizbatch",
		"bizdetail"
})
@XmlRootElement(name = "service")
public class Service {

	@XmlElement(required = true, name = "bizfiles")
	protected BizFilesType bizfiles;
	@XmlElement(required = true, name = "bizbatch")
	protected BizBatchType bizbatch;
	@XmlElement(required = true, name = "bizdetail")
	protected String bizdetail;

	/**
	 * 获取bizfiles属性的值。
	 * 
	 * @return possible object is {@link BizFilesType }
	 * 
	 */
	public BizFilesType getBizfiles() {
		return bizfiles;
	}

	/**
	 * 设置bizfiles属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link BizFilesType }
	 * 
	 */
	public void setBizfiles(BizFilesType value) {
		this.bizfiles = value;
	}

	/**
	 * 获取bizbatch属性的值。
	 * 
	 * @return possible object is {@link BizBatchType }
	 * 
	 */
	public BizBatchType getBizbatch() {
		return bizbatch;
	}

	/**
	 * 设置bizbatch属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link BizBatchType }
	 * 
	 */
	public void setBizbatch(BizBatchType value) {
		this.bizbatch = value;
	}

	/**
	 * 获取bizdetail属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBizdetail() {
		return bizdetail;
	}

	/**
	 * 设置bizdetail属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBizdetail(String value) {
		this.bizdetail = value;
	}

}
