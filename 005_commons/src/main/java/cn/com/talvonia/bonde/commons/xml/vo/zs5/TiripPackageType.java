package cn.com.talvonia.bonde.commons.xml.vo.zs5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>TiripPackageType complex type的 Java 类。
 * <p/>
 * <p>以下模式片段指定包含在此类中的预期内容。
 * <p/>
 * <pre>
 * &lt;complexType name="tiripPackageType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="identity" type="{}identityType"/>
 *         &lt;element name="contentControl" type="{}contentControlType"/>
 *         &lt;element name="routerSession" type="{}routerSessionType"/>
 *         &lt;element name="businessContent" type="{}businessContentType"/>
 *         &lt;element name="businessReceipt" type="{}businessReceiptType" minOccurs="0"/>
 *         &lt;element name="returnState" type="{}returnStateType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "identity",
        "contentControl",
        "routerSession",
        "businessContent",
        "businessReceipt",
        "returnState"
})
@XmlRootElement(name = "tiripPackage")
public class TiripPackageType implements Serializable {

    private static final long serialVersionUID = -2002498672192499159L;

    @XmlElement(required = true)
    protected IdentityType identity;

    @XmlElement(required = true)
    protected ContentControlType contentControl;

    @XmlElement(required = true)
    protected RouterSessionType routerSession;

    @XmlElement(required = true)
    protected BusinessContentType businessContent;

    protected BusinessReceiptType businessReceipt;

    protected ReturnStateType returnState;

    @XmlAttribute(required = true)
    protected String version;

    /**
     * 获取identity属性的值。
     *
     * @return possible object is
     * {@link IdentityType }
     */
    public IdentityType getIdentity() {
        return identity;
    }

    /**
     * 设置identity属性的值。
     *
     * @param value allowed object is
     *              {@link IdentityType }
     */
    public void setIdentity(IdentityType value) {
        this.identity = value;
    }

    /**
     * 获取contentControl属性的值。
     *
     * @return possible object is
     * {@link ContentControlType }
     */
    public ContentControlType getContentControl() {
        return contentControl;
    }

    /**
     * 设置contentControl属性的值。
     *
     * @param value allowed object is
     *              {@link ContentControlType }
     */
    public void setContentControl(ContentControlType value) {
        this.contentControl = value;
    }

    /**
     * 获取routerSession属性的值。
     *
     * @return possible object is
     * {@link RouterSessionType }
     */
    public RouterSessionType getRouterSession() {
        return routerSession;
    }

    /**
     * 设置routerSession属性的值。
     *
     * @param value allowed object is
     *              {@link RouterSessionType }
     */
    public void setRouterSession(RouterSessionType value) {
        this.routerSession = value;
    }

    /**
     * 获取businessContent属性的值。
     *
     * @return possible object is
     * {@link BusinessContentType }
     */
    public BusinessContentType getBusinessContent() {
        return businessContent;
    }

    /**
     * 设置businessContent属性的值。
     *
     * @param value allowed object is
     *              {@link BusinessContentType }
     */
    public void setBusinessContent(BusinessContentType value) {
        this.businessContent = value;
    }

    /**
     * 获取businessReceipt属性的值。
     *
     * @return possible object is
     * {@link BusinessReceiptType }
     */
    public BusinessReceiptType getBusinessReceipt() {
        return businessReceipt;
    }

    /**
     * 设置businessReceipt属性的值。
     *
     * @param value allowed object is
     *              {@link BusinessReceiptType }
     */
    public void setBusinessReceipt(BusinessReceiptType value) {
        this.businessReceipt = value;
    }

    /**
     * 获取returnState属性的值。
     *
     * @return possible object is
     * {@link ReturnStateType }
     */
    public ReturnStateType getReturnState() {
        return returnState;
    }

    /**
     * 设置returnState属性的值。
     *
     * @param value allowed object is
     *              {@link ReturnStateType }
     */
    public void setReturnState(ReturnStateType value) {
        this.returnState = value;
    }

    /**
     * 获取version属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置version属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
