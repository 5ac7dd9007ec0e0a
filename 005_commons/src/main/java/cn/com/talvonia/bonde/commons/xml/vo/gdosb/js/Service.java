package cn.com.talvonia.bonde.commons.xml.vo.gdosb.js;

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
 *         &lt;element ref="{http://www.chinatax.gov.cn/spec/}head"/>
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
		"head"
})
@XmlRootElement(name = "service")
public class Service {

	@XmlElement(required = true)
	protected HeadType head;

	/**
	 * 获取head属性的值。
	 * 
	 * @return possible object is {@link HeadType }
	 * 
	 */
	public HeadType getHead() {
		return head;
	}

	/**
	 * 设置head属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link HeadType }
	 * 
	 */
	public void setHead(HeadType value) {
		this.head = value;
	}

}
