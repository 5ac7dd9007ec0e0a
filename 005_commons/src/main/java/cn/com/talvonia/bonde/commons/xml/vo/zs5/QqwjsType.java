package cn.com.talvonia.bonde.commons.xml.vo.zs5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>QqwjsType complex type的 Java 类。
 * <p/>
 * <p>以下模式片段指定包含在此类中的预期内容。
 * <p/>
 * <pre>
 * &lt;complexType name="qqwjsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="qqwj" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "qqwjsType", propOrder = {
        "qqwj"
})
public class QqwjsType implements Serializable {

    private static final long serialVersionUID = -1151907720467474703L;

    @XmlElement(required = true)
    protected String qqwj;

    /**
     * 获取qqwj属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getQqwj() {
        return qqwj;
    }

    /**
     * 设置qqwj属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setQqwj(String value) {
        this.qqwj = value;
    }

}
