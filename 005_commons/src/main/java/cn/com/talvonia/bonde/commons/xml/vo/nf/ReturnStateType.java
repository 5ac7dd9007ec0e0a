/*
 * Carries a return code and a return message, both required in the JAXB binding, for the
 * returnState part of a message. toString renders them inside a returnState tag in propOrder order
 * through XmlFragment.appendElement. The required marks affect only JAXB, and toString itself does
 * not check these fields, so what appears for an unset one depends on appendElement.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "returnStateType", propOrder = {
        "returnCode",
        "returnMessage"
})
public class ReturnStateType implements Serializable {

    private static final long serialVersionUID = -941307610408925467L;

    @XmlElement(required = true)
    protected String returnCode;

    @XmlElement(required = true)
    protected String returnMessage;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<returnState>");
        XmlFragment.appendElement(xml, "returnCode", returnCode);
        XmlFragment.appendElement(xml, "returnMessage", returnMessage);
        xml.append("</returnState>");
        return xml.toString();
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String value) {
        this.returnCode = value;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String value) {
        this.returnMessage = value;
    }

}
