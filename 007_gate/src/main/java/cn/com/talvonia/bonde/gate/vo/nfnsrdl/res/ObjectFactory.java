/*
 * JAXB registry that supplies a new NfnsrdlyzFkywbw and wraps a TaxDoc as the taxML element,
 * letting TaxDoc be marshalled as a named XML element.
 */
package cn.com.talvonia.bonde.gate.vo.nfnsrdl.res;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _TaxML_QNAME = new QName("http://www.chinatax.gov.cn/dataspec/", "taxML");

    public ObjectFactory() {
    }

    /**
     * 创建 {@link NfnsrdlyzFkywbw }
     * 
     */
    public NfnsrdlyzFkywbw createNfnsrdlyzFkywbw() {
        return new NfnsrdlyzFkywbw();
    }

    @XmlElementDecl(namespace = "http://www.chinatax.gov.cn/dataspec/", name = "taxML")
    public JAXBElement<TaxDoc> createTaxML(TaxDoc value) {
        // A null scope makes taxML a global element rather than one local to a declaring class.
        return new JAXBElement<TaxDoc>(_TaxML_QNAME, TaxDoc.class, null, value);
    }

}
