/*
 * Holds one tiripPackage message for JAXB binding: a session id plus seven nested blocks, each
 * read and written through plain accessors. JAXB maps it to and from XML through the fields
 * directly, in the element order fixed on the class, and qualifies names with the namespace set
 * for the package. toString builds a second XML rendering by hand, writing the same elements in
 * the same order but taking each nested block's text from that block's own toString.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the fields and ignore the getters, and propOrder fixes the child
 * element order used when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "service",
        "identity",
        "routerSession",
        "contentControl",
        "signData",
        "businessContent",
        "returnState"
})
@XmlRootElement(name = "tiripPackage")
public class TiripPackage implements Serializable {

    private static final long serialVersionUID = 9111696124678515787L;

    // Required marks the element as mandatory in the JAXB model only; the setter accepts null.
    @XmlElement(required = true)
    protected String sessionId;

    @XmlElement(required = true)
    protected ServiceType service;

    @XmlElement(required = true)
    protected IdentityType identity;

    // Optional element: JAXB leaves it out when null, and toString skips it the same way.
    protected RouterSessionType routerSession;

    protected ContentControlType contentControl;

    protected SignDataType signData;

    @XmlElement(required = true)
    protected BusinessContentType businessContent;

    protected ReturnStateType returnState;

    // Appends the children in the same order as propOrder, so this string and JAXB output list the
    // elements identically, though the tags here carry no namespace declaration.
    @Override
    public String toString() {

        StringBuilder package_content_xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        package_content_xml.append("<tiripPackage>");
        // Always written, with no escaping; a null sessionId appears as the text null.
        package_content_xml.append("<sessionId>").append(sessionId).append("</sessionId>");
        if (null != service) package_content_xml.append(service.toString());
        if (null != identity) package_content_xml.append(identity.toString());
        if (null != routerSession) package_content_xml.append(routerSession.toString());
        if (null != contentControl) package_content_xml.append(contentControl.toString());
        if (null != signData) package_content_xml.append(signData.toString());
        if (null != businessContent) package_content_xml.append(businessContent.toString());
        if (null != returnState) package_content_xml.append(returnState.toString());
        package_content_xml.append("</tiripPackage>");

        return package_content_xml.toString();

    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public ServiceType getService() {
        return service;
    }

    public void setService(ServiceType value) {
        this.service = value;
    }

    public IdentityType getIdentity() {
        return identity;
    }

    public void setIdentity(IdentityType value) {
        this.identity = value;
    }

    public RouterSessionType getRouterSession() {
        return routerSession;
    }

    public void setRouterSession(RouterSessionType value) {
        this.routerSession = value;
    }

    public ContentControlType getContentControl() {
        return contentControl;
    }

    public void setContentControl(ContentControlType value) {
        this.contentControl = value;
    }

    public SignDataType getSignData() {
        return signData;
    }

    public void setSignData(SignDataType value) {
        this.signData = value;
    }

    public BusinessContentType getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(BusinessContentType value) {
        this.businessContent = value;
    }

    public ReturnStateType getReturnState() {
        return returnState;
    }

    public void setReturnState(ReturnStateType value) {
        this.returnState = value;
    }


}
