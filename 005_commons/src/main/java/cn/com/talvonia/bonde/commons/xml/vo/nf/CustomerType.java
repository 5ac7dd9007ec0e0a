/*
 * Carries the customer part of an identity block as two optional string fields, djxh and nsrsbh,
 * bound by JAXB through field access. toString emits them inside a customer tag in propOrder
 * order, and IdentityType appends that fragment after the application one whenever a customer is
 * set.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customerType", propOrder = {
        "djxh",
        "nsrsbh"
})
public class CustomerType implements Serializable {

    private static final long serialVersionUID = -3531156485648256713L;

    protected String djxh;

    protected String nsrsbh;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<customer>");
        XmlFragment.appendElement(xml, "djxh", djxh);
        XmlFragment.appendElement(xml, "nsrsbh", nsrsbh);
        xml.append("</customer>");
        return xml.toString();
    }

    public String getDjxh() {
        return djxh;
    }

    public void setDjxh(String value) {
        this.djxh = value;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String value) {
        this.nsrsbh = value;
    }

}
