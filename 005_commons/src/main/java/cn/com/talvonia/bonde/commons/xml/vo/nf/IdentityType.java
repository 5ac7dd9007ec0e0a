/*
 * Groups an application and a customer into one identity block. toString builds the block from
 * each child's own toString output, application first and then customer, matching propOrder. A
 * null child is skipped, so an identity with neither child set yields only the empty identity
 * tags.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identityType", propOrder = {
        "application",
        "customer"
})
public class IdentityType implements Serializable {

    private static final long serialVersionUID = 8580444313546198296L;

    protected ApplicationType application;

    protected CustomerType customer;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<identity>");
        // These null checks let either child be absent without causing a NullPointerException.
        if (null != application) xml.append(application.toString());
        if (null != customer) xml.append(customer.toString());
        xml.append("</identity>");
        return xml.toString();
    }

    public ApplicationType getApplication() {
        return application;
    }

    public void setApplication(ApplicationType value) {
        this.application = value;
    }

    public CustomerType getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerType value) {
        this.customer = value;
    }

}
