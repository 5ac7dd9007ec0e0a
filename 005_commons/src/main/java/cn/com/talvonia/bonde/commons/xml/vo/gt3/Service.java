package cn.com.talvonia.bonde.commons.xml.vo.gt3;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * GT3 报文 anonymous complex type 的 Java 类。
 * 
 * <p>
 * 以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="head" type="{}headType"/>
 *         &lt;element name="body" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * body 未设置时为空串，保证生成 &lt;body&gt;&lt;/body&gt;，以便调用方替换为 CDATA 业务报文。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"head",
		"body"
})
@XmlRootElement(name = "service")
public class Service implements Serializable {

	private static final long serialVersionUID = -7225623105180469709L;

	@XmlElement(required = true)
	protected HeadType head;

	@XmlElement(required = true)
	protected String body = "";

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

	/**
	 * 获取body属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBody() {
		return body;
	}

	/**
	 * 设置body属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBody(String value) {
		this.body = value;
	}

}
