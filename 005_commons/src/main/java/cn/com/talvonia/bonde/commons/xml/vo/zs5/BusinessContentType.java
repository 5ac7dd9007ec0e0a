package cn.com.talvonia.bonde.commons.xml.vo.zs5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>BusinessContentType complex type的 Java 类。
 * <p/>
 * <p>以下模式片段指定包含在此类中的预期内容。
 * <p/>
 * <pre>
 * &lt;complexType name="businessContentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="subPackage" type="{}subPackageType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessContentType", propOrder = {
        "subPackage"
})
public class BusinessContentType implements Serializable {

    private static final long serialVersionUID = 1971089249208827076L;

    protected List<SubPackageType> subPackage;

    /**
     * Gets the value of the subPackage property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubPackage().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link SubPackageType }
     */
    public List<SubPackageType> getSubPackage() {
        if (subPackage == null) {
            subPackage = new ArrayList<SubPackageType>();
        }
        return this.subPackage;
    }

    public void setSubPackage(List<SubPackageType> subPackage) {
        this.subPackage = subPackage;
    }

}
