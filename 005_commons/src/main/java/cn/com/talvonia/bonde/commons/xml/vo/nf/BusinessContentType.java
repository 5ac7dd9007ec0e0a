package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessContentType", propOrder = {
        "subPackage"
})
public class BusinessContentType implements Serializable {

    private static final long serialVersionUID = 4504879160256801171L;

    protected List<SubPackageType> subPackage;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<businessContent>");
        if (null != subPackage) {
            for (SubPackageType item : subPackage) {
                if (null != item) xml.append(item.toString());
            }
        }
        xml.append("</businessContent>");
        return xml.toString();
    }

    /**
     * Gets the value of the subPackage property.
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     */
    public List<SubPackageType> getSubPackage() {
        if (subPackage == null) {
            subPackage = new ArrayList<SubPackageType>();
        }
        return this.subPackage;
    }

}
