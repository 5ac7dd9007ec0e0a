package cn.com.talvonia.bonde.commons.xml.vo.gdosb.js;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * headType complex type 的 Java 类。
 * 
 * <p>
 * 以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="headType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tran_id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="channel_id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tran_seq" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tran_date" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="expand" type="{http://www.chinatax.gov.cn/spec/}expandParam" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "headType", propOrder = {
		"tranId",
		"channelId",
		"tranSeq",
		"tranDate",
		"expand"
})
public class HeadType {

	@XmlElement(name = "tran_id", required = true)
	protected String tranId;

	@XmlElement(name = "channel_id", required = true)
	protected String channelId;

	@XmlElement(name = "tran_seq", required = true)
	protected String tranSeq;

	@XmlElement(name = "tran_date")
	protected String tranDate;

	protected List<ExpandParam> expand;

	/**
	 * 获取tranId属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranId() {
		return tranId;
	}

	/**
	 * 设置tranId属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranId(String value) {
		this.tranId = value;
	}

	/**
	 * 获取channelId属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * 设置channelId属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setChannelId(String value) {
		this.channelId = value;
	}

	/**
	 * 获取tranSeq属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranSeq() {
		return tranSeq;
	}

	/**
	 * 设置tranSeq属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranSeq(String value) {
		this.tranSeq = value;
	}

	/**
	 * 获取tranDate属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranDate() {
		return tranDate;
	}

	/**
	 * 设置tranDate属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranDate(String value) {
		this.tranDate = value;
	}

	/**
	 * Gets the value of the expand property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the expand property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getExpand().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExpandParam }
	 * 
	 * 
	 */
	public List<ExpandParam> getExpand() {
		if (expand == null) {
			expand = new ArrayList<ExpandParam>();
		}
		return this.expand;
	}

}
