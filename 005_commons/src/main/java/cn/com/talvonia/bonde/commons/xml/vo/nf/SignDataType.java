package cn.com.talvonia.bonde.commons.xml.vo.nf;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * 签名数据，报文中原样透传，不解析其内容。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "signDataType", propOrder = {
        "content"
})
public class SignDataType implements Serializable {

    private static final long serialVersionUID = 3690091509000983960L;

    @XmlMixed
    @XmlAnyElement
    protected List<Object> content;

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<signData>");
        if (null != content) {
            for (Object item : content) {
                if (item instanceof String) {
                    String text = (String) item;
                    for (int i = 0; i < text.length(); i++) {
                        char c = text.charAt(i);
                        if (c == '&') {
                            xml.append("&amp;");
                        } else if (c == '<') {
                            xml.append("&lt;");
                        } else if (c == '>') {
                            xml.append("&gt;");
                        } else {
                            xml.append(c);
                        }
                    }
                } else if (item instanceof Node) {
                    xml.append(nodeToString((Node) item));
                }
            }
        }
        xml.append("</signData>");
        return xml.toString();
    }

    private static String nodeToString(Node node) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gets the value of the content property.
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String } (text) and {@link org.w3c.dom.Element } (any element)
     */
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

}
