package cn.com.talvonia.bonde.plugplat.plugin.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for model complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="model">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="modelid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fun" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "model", propOrder = {
    "modelid",
    "name",
    "fun"
})
public class Model {

    // Field access means JAXB binds these fields directly, not the getters. Without schema
    // validation, required = true does not stop a missing element from unmarshalling as null.
    @XmlElement(required = true)
    protected String modelid;
    @XmlElement(required = true)
    protected String name;
    // PluginDescription.getModelDesc appends fun on the line after name. A null value therefore
    // shows up there as the text "null".
    @XmlElement(required = true)
    protected String fun;

    /**
     * Gets the value of the modelid property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getModelid() {
        return modelid;
    }

    /**
     * Sets the value of the modelid property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setModelid(String value) {
        this.modelid = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the fun property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFun() {
        return fun;
    }

    /**
     * Sets the value of the fun property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFun(String value) {
        this.fun = value;
    }

}
