package cn.com.talvonia.bonde.commons.xml.vo.gt3;

import java.io.Serializable;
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
 *         &lt;element name="tran_time" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="rtn_code" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="rtn_msg" type="{}rtnMsg" minOccurs="0"/>
 *         &lt;element name="expand" type="{}paramListType" maxOccurs="unbounded" minOccurs="0"/>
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
		"tranTime",
		"rtnCode",
		"rtnMsg",
		"expand"
})
public class HeadType implements Serializable {

	private static final long serialVersionUID = 6563797077445104978L;

	@XmlElement(name = "tran_id", required = true)
	protected String tranId;

	@XmlElement(name = "channel_id", required = true)
	protected String channelId;

	@XmlElement(name = "tran_seq", required = true)
	protected String tranSeq;

	@XmlElement(name = "tran_date")
	protected String tranDate;

	@XmlElement(name = "tran_time")
	protected String tranTime;

	@XmlElement(name = "rtn_code")
	protected String rtnCode;

	@XmlElement(name = "rtn_msg")
	protected RtnMsg rtnMsg;

	protected List<ParamListType> expand;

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
	 * 获取tranTime属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranTime() {
		return tranTime;
	}

	/**
	 * 设置tranTime属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranTime(String value) {
		this.tranTime = value;
	}

	/**
	 * 获取rtnCode属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRtnCode() {
		return rtnCode;
	}

	/**
	 * 设置rtnCode属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRtnCode(String value) {
		this.rtnCode = value;
	}

	/**
	 * 获取rtnMsg属性的值。
	 * 
	 * @return possible object is {@link RtnMsg }
	 * 
	 */
	public RtnMsg getRtnMsg() {
		return rtnMsg;
	}

	/**
	 * 设置rtnMsg属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link RtnMsg }
	 * 
	 */
	public void setRtnMsg(RtnMsg value) {
		this.rtnMsg = value;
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
	 * {@link ParamListType }
	 * 
	 * 
	 */
	public List<ParamListType> getExpand() {
		if (expand == null) {
			expand = new ArrayList<ParamListType>();
		}
		return this.expand;
	}

}
