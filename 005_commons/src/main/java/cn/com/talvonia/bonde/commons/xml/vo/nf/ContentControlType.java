package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentControlType", propOrder = {
        "control"
})
public class ContentControlType implements Serializable {

    private static final long serialVersionUID = -2114929580712612883L;

    @XmlElement(required = true)
    protected List<Control> control;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<contentControl>");
        if (null != control) {
            for (Control item : control) {
                if (null != item) xml.append(item.toString());
            }
        }
        xml.append("</contentControl>");
        return xml.toString();
    }

    /**
     * Gets the value of the control property.
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     */
    public List<Control> getControl() {
        if (control == null) {
            control = new ArrayList<Control>();
        }
        return this.control;
    }

}
