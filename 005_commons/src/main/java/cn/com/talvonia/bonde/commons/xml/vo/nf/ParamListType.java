/*
 * Holds one name/value pair, and both fields are required in the JAXB binding. toString writes
 * them as name and then value inside a paramList tag. RouterSessionType joins these fragments, one
 * for each non-null entry in its list.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paramListType", propOrder = {
        "name",
        "value"
})
public class ParamListType implements Serializable {

    private static final long serialVersionUID = -3083981221611432619L;

    @XmlElement(required = true)
    protected String name;

    @XmlElement(required = true)
    protected String value;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<paramList>");
        // This order mirrors propOrder; swapping the two calls would make the hand-built fragment
        // differ from the JAXB output.
        XmlFragment.appendElement(xml, "name", name);
        XmlFragment.appendElement(xml, "value", value);
        xml.append("</paramList>");
        return xml.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
