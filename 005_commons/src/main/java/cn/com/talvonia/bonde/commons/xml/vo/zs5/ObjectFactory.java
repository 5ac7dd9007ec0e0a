package cn.com.talvonia.bonde.commons.xml.vo.zs5;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the cn.com.talvonia.bonde.commons.xml.vo.zs5 package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _TiripPackage_QNAME = new QName("", "tiripPackage");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cn.com.talvonia.bonde.commons.xml.vo.zs5
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RouterSessionType }
     */
    public RouterSessionType createRouterSessionType() {
        return new RouterSessionType();
    }

    /**
     * Create an instance of {@link ControlType }
     */
    public ControlType createControlType() {
        return new ControlType();
    }

    /**
     * Create an instance of {@link TiripPackageType }
     */
    public TiripPackageType createTiripPackageType() {
        return new TiripPackageType();
    }

    /**
     * Create an instance of {@link BusinessContentType }
     */
    public BusinessContentType createBusinessContentType() {
        return new BusinessContentType();
    }

    /**
     * Create an instance of {@link ContentControlType }
     */
    public ContentControlType createContentControlType() {
        return new ContentControlType();
    }

    /**
     * Create an instance of {@link ParamListType }
     */
    public ParamListType createParamListType() {
        return new ParamListType();
    }

    /**
     * Create an instance of {@link IdentityType }
     */
    public IdentityType createIdentityType() {
        return new IdentityType();
    }

    /**
     * Create an instance of {@link ReturnStateType }
     */
    public ReturnStateType createReturnStateType() {
        return new ReturnStateType();
    }

    /**
     * Create an instance of {@link BusinessReceiptType }
     */
    public BusinessReceiptType createBusinessReceiptType() {
        return new BusinessReceiptType();
    }

    /**
     * Create an instance of {@link QqwjsType }
     */
    public QqwjsType createQqwjsType() {
        return new QqwjsType();
    }

    /**
     * Create an instance of {@link SubPackageType }
     */
    public SubPackageType createSubPackageType() {
        return new SubPackageType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TiripPackageType }{@code >}}
     */
    @XmlElementDecl(namespace = "", name = "tiripPackage")
    public JAXBElement<TiripPackageType> createTiripPackage(TiripPackageType value) {
        return new JAXBElement<TiripPackageType>(_TiripPackage_QNAME, TiripPackageType.class, null, value);
    }

}
