/*
 * Binds a control entry with id, impl and type strings, and unlike the other types here it is also
 * a JAXB root element named control. toString writes the same three fields inside a control tag,
 * one XmlFragment.appendElement call per field in propOrder order. ContentControlType appends one
 * such fragment for each non-null entry in its list.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "id",
        "impl",
        "type"
})
@XmlRootElement(name = "control")
public class Control implements Serializable {

    private static final long serialVersionUID = 1264858684603265598L;

    protected String id;

    protected String impl;

    protected String type;

    @Override
    public String toString() {
        // New fields must be appended between this opening tag and the closing tag below, or the
        // fragment nests wrongly.
        StringBuilder xml = new StringBuilder("<control>");
        XmlFragment.appendElement(xml, "id", id);
        XmlFragment.appendElement(xml, "impl", impl);
        XmlFragment.appendElement(xml, "type", type);
        xml.append("</control>");
        return xml.toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getImpl() {
        return impl;
    }

    public void setImpl(String value) {
        this.impl = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

}
