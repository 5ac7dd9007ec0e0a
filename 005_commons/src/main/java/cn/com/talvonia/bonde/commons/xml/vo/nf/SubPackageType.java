package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subPackageType", propOrder = {
        "id",
        "content",
        "paramList"
})
public class SubPackageType implements Serializable {

    private static final long serialVersionUID = -7358260798333368863L;

    @XmlElement(required = true)
    protected String id;

    @XmlElement(required = true)
    protected String content;

    protected List<ParamListType> paramList;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<subPackage>");
        XmlFragment.appendElement(xml, "id", id);
        XmlFragment.appendElement(xml, "content", content);
        if (null != paramList) {
            for (ParamListType param : paramList) {
                if (null != param) xml.append(param.toString());
            }
        }
        xml.append("</subPackage>");
        return xml.toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    /**
     * Gets the value of the paramList property.
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     */
    public List<ParamListType> getParamList() {
        if (paramList == null) {
            paramList = new ArrayList<ParamListType>();
        }
        return this.paramList;
    }

}
