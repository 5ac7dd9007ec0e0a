package cn.com.talvonia.bonde.plugplat.plugin.config;

import cn.com.talvonia.bonde.plugplat.util.DirUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="parname" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="models" type="models" minOccurs="0"/>
 *         &lt;element name="javadoc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "id",
        "name",
        "version",
        "parname",
        "description",
        "models",
        "javadoc"
})
@XmlRootElement(name = "PluginDescription")
public class PluginDescription {

    // The four required elements come first in propOrder. Description, models and javadoc may be
    // absent and then stay null.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String version;
    @XmlElement(required = true)
    protected String parname;
    @XmlElement(required = false)
    protected String description;
    // This field is declared before models, but propOrder puts the javadoc element after models.
    // The propOrder list, not field order, sets the XML sequence.
    @XmlElement(required = false)
    protected String javadoc;
    @XmlElement(required = false)
    protected Models models;

    // This is never read from or written to the descriptor XML and is only filled in through
    // setJavadocPath.
    @XmlTransient
    private String javadocPath;

    /**
     * 通过modelid获取model，如果不存在则返回null
     *
     * @param modelid
     * @return
     */
    public Model getModel(String modelid) {
        // If the models element is absent this is null, so a lookup yields null instead of
        // throwing.
        if (models == null)
            return null;
        return models.getModel(modelid);
    }

    // Appends two lines per model, name then fun, each ending with DirUtil.LINE_SEPARATOR, and
    // returns the same builder. For example, two models give four lines. With no models, sb is
    // returned untouched, even if null.
    public StringBuilder getModelDesc(StringBuilder sb) {
        // A null models, a null list and an empty list are all treated as having no models.
        if (models == null || models.getModel() == null || models.getModel().size() <= 0)
            return sb;

        for (Model model : models.getModel()) {
            // A null name or fun is appended as the literal text "null".
            sb.append(model.getName()).append(DirUtil.LINE_SEPARATOR);
            sb.append(model.getFun()).append(DirUtil.LINE_SEPARATOR);
        }

        return sb;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        this.id = value;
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
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the parname property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getParname() {
        return parname;
    }

    /**
     * Sets the value of the parname property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setParname(String value) {
        this.parname = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the models property.
     *
     * @return possible object is
     * {@link Models }
     */
    public Models getModels() {
        return models;
    }

    /**
     * Sets the value of the models property.
     *
     * @param value allowed object is
     *              {@link Models }
     */
    public void setModels(Models value) {
        this.models = value;
    }

    public String getJavadoc() {
        return javadoc;
    }

    public void setJavadoc(String javadoc) {
        this.javadoc = javadoc;
    }

    public String getJavadocPath() {
        return javadocPath;
    }

    public void setJavadocPath(String javadocPath) {
        this.javadocPath = javadocPath;
    }
}
