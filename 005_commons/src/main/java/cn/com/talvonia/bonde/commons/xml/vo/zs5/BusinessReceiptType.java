package cn.com.talvonia.bonde.commons.xml.vo.zs5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>BusinessReceiptType complex type的 Java 类。
 * <p/>
 * <p>以下模式片段指定包含在此类中的预期内容。
 * <p/>
 * <pre>
 * &lt;complexType name="businessReceiptType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="businessID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="businessDigest" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nsrsbh" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nsrmc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="createTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="swjgdm" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="jyslxx" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="swjgMc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="dzhzSign" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="qqwjs" type="{}qqwjsType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessReceiptType", propOrder = {
        "businessID",
        "businessDigest",
        "nsrsbh",
        "nsrmc",
        "createTime",
        "swjgdm",
        "jyslxx",
        "swjgMc",
        "dzhzSign",
        "qqwjs"
})
public class BusinessReceiptType implements Serializable {

    private static final long serialVersionUID = -6038586696427940209L;

    protected String businessID;

    protected String businessDigest;

    protected String nsrsbh;

    protected String nsrmc;

    protected String createTime;

    protected String swjgdm;

    protected String jyslxx;

    protected String swjgMc;

    protected String dzhzSign;

    protected QqwjsType qqwjs;

    /**
     * 获取businessID属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getBusinessID() {
        return businessID;
    }

    /**
     * 设置businessID属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBusinessID(String value) {
        this.businessID = value;
    }

    /**
     * 获取businessDigest属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getBusinessDigest() {
        return businessDigest;
    }

    /**
     * 设置businessDigest属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBusinessDigest(String value) {
        this.businessDigest = value;
    }

    /**
     * 获取nsrsbh属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getNsrsbh() {
        return nsrsbh;
    }

    /**
     * 设置nsrsbh属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNsrsbh(String value) {
        this.nsrsbh = value;
    }

    /**
     * 获取nsrmc属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getNsrmc() {
        return nsrmc;
    }

    /**
     * 设置nsrmc属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNsrmc(String value) {
        this.nsrmc = value;
    }

    /**
     * 获取createTime属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 设置createTime属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCreateTime(String value) {
        this.createTime = value;
    }

    /**
     * 获取swjgdm属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getSwjgdm() {
        return swjgdm;
    }

    /**
     * 设置swjgdm属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSwjgdm(String value) {
        this.swjgdm = value;
    }

    /**
     * 获取jyslxx属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getJyslxx() {
        return jyslxx;
    }

    /**
     * 设置jyslxx属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJyslxx(String value) {
        this.jyslxx = value;
    }

    /**
     * 获取swjgMc属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getSwjgMc() {
        return swjgMc;
    }

    /**
     * 设置swjgMc属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSwjgMc(String value) {
        this.swjgMc = value;
    }

    /**
     * 获取dzhzSign属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getDzhzSign() {
        return dzhzSign;
    }

    /**
     * 设置dzhzSign属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDzhzSign(String value) {
        this.dzhzSign = value;
    }

    /**
     * 获取qqwjs属性的值。
     *
     * @return possible object is
     * {@link QqwjsType }
     */
    public QqwjsType getQqwjs() {
        return qqwjs;
    }

    /**
     * 设置qqwjs属性的值。
     *
     * @param value allowed object is
     *              {@link QqwjsType }
     */
    public void setQqwjs(QqwjsType value) {
        this.qqwjs = value;
    }

}
