package cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * BizBatchType complex type 的 Java 类。
 * 
 * <p>
 * 以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="BizBatchType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="biz_id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="biz_qty" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="biz_seq" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BizBatchType", propOrder = {
		"bizId",
		"bizQty",
		"bizSeq"
})
public class BizBatchType {

	@XmlElement(name = "biz_id", required = true)
	protected String bizId;
	@XmlElement(name = "biz_qty")
	protected int bizQty;
	@XmlElement(name = "biz_seq")
	protected int bizSeq;

	/**
	 * 获取bizId属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBizId() {
		return bizId;
	}

	/**
	 * 设置bizId属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBizId(String value) {
		this.bizId = value;
	}

	/**
	 * 获取bizQty属性的值。
	 * 
	 */
	public int getBizQty() {
		return bizQty;
	}

	/**
	 * 设置bizQty属性的值。
	 * 
	 */
	public void setBizQty(int value) {
		this.bizQty = value;
	}

	/**
	 * 获取bizSeq属性的值。
	 * 
	 */
	public int getBizSeq() {
		return bizSeq;
	}

	/**
	 * 设置bizSeq属性的值。
	 * 
	 */
	public void setBizSeq(int value) {
		this.bizSeq = value;
	}

}
