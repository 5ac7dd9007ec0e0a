/*
 * Holds the application part of an identity block as five string fields that JAXB binds directly
 * through field access, and also renders those fields as an XML fragment through toString.
 * toString wraps the fields in an application tag and hands each child element to
 * XmlFragment.appendElement in the same order as propOrder, so the hand-built fragment and the
 * JAXB output list the fields alike. IdentityType appends this fragment first inside its identity
 * block.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationType", propOrder = {
        "applicationId",
        "supplier",
        "password",
        "cert",
        "authenticateType"
})
public class ApplicationType implements Serializable {

    private static final long serialVersionUID = 6209070462468378733L;

    // required marks applicationId as mandatory in the JAXB binding; the other four fields carry
    // no such mark and are optional elements.
    @XmlElement(required = true)
    protected String applicationId;

    protected String supplier;

    protected String password;

    protected String cert;

    protected String authenticateType;

    @Override
    public String toString() {
        // The application tag is fixed text here, not taken from the XmlType name, so renaming the
        // JAXB type does not change what toString produces.
        StringBuilder xml = new StringBuilder("<application>");
        XmlFragment.appendElement(xml, "applicationId", applicationId);
        XmlFragment.appendElement(xml, "supplier", supplier);
        XmlFragment.appendElement(xml, "password", password);
        XmlFragment.appendElement(xml, "cert", cert);
        XmlFragment.appendElement(xml, "authenticateType", authenticateType);
        xml.append("</application>");
        return xml.toString();
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String value) {
        this.applicationId = value;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String value) {
        this.supplier = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String value) {
        this.cert = value;
    }

    public String getAuthenticateType() {
        return authenticateType;
    }

    public void setAuthenticateType(String value) {
        this.authenticateType = value;
    }

}
