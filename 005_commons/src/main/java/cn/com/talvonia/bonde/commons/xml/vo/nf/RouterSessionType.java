package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "routerSessionType", propOrder = {
        "paramList"
})
public class RouterSessionType implements Serializable {

    private static final long serialVersionUID = -7904572447068871496L;

    protected List<ParamListType> paramList;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<routerSession>");
        if (null != paramList) {
            for (ParamListType param : paramList) {
                if (null != param) xml.append(param.toString());
            }
        }
        xml.append("</routerSession>");
        return xml.toString();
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
