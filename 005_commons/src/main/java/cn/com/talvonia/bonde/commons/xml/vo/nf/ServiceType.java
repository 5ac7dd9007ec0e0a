/*
 * Describes the service section of a message: serviceId and tranSeq are required in the JAXB
 * binding, while unique, clientNo and clientVersion are optional. toString writes all five fields
 * inside a service tag, one XmlFragment.appendElement call per field in propOrder order. It builds
 * this text on its own, independently of JAXB marshalling.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceType", propOrder = {
        "serviceId",
        "tranSeq",
        "unique",
        "clientNo",
        "clientVersion"
})
public class ServiceType implements Serializable {

    private static final long serialVersionUID = -6621861033843520871L;

    // required = true makes serviceId and tranSeq mandatory in the JAXB binding; the three
    // unmarked fields after them are optional elements.
    @XmlElement(required = true)
    protected String serviceId;

    @XmlElement(required = true)
    protected String tranSeq;

    protected String unique;

    protected String clientNo;

    protected String clientVersion;

    @Override
    public String toString() {
        // Adding a field means adding it both to propOrder and as an appendElement call at the
        // same position here, or the two XML forms drift apart.
        StringBuilder xml = new StringBuilder("<service>");
        XmlFragment.appendElement(xml, "serviceId", serviceId);
        XmlFragment.appendElement(xml, "tranSeq", tranSeq);
        XmlFragment.appendElement(xml, "unique", unique);
        XmlFragment.appendElement(xml, "clientNo", clientNo);
        XmlFragment.appendElement(xml, "clientVersion", clientVersion);
        xml.append("</service>");
        return xml.toString();
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String value) {
        this.serviceId = value;
    }

    public String getTranSeq() {
        return tranSeq;
    }

    public void setTranSeq(String value) {
        this.tranSeq = value;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String value) {
        this.unique = value;
    }

    public String getClientNo() {
        return clientNo;
    }

    public void setClientNo(String value) {
        this.clientNo = value;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String value) {
        this.clientVersion = value;
    }

}
