package cn.com.talvonia.bonde.commons.xml.util;

import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * VTD-XML工具类。
 * </p>
 * <P>
 * 此类提供XML文件中节点值解析及节点删除方法。
 * </p>
 */
public class VtdXmlUtil {

    private static Logger LOG = Logger.getLogger(VtdXmlUtil.class);

    /**
     * <p>
     * 解析XML文件中相同节点的节点值。
     * </p>
     * 
     * @param xmlData
     *            XML字节数据
     * @param xPath
     *            XML元素名称(XPath)
     * @return List<String>--节点值list集合
     */
    public static List<String> parseXmlNode(byte[] xmlData, String xPath) {

        List<String> list = new ArrayList<String>();
        try {
            // parse XML document
            VTDGen vg = new VTDGen();
            vg.setDoc(xmlData);
            // Namespace-aware parse, so an XPath must match element names in their namespaces.
            vg.parse(true);

            // create VTDNav instance
            VTDNav nav = vg.getNav();
            // config AutoPilot parameters
            AutoPilot ap = new AutoPilot();
            // select XPath to xml elements
            ap.selectXPath(xPath);
            ap.bind(nav);
            // evaluate XPath
            int index = 0;
            String nodeValue = "";
            // For an attribute match the value token directly follows the name token, so index + 1
            // is used; for elements getText() is used instead. No text gives "".
            while ((index = ap.evalXPath()) != -1) {
                // get element text (attribute: its value)
                int text = nav.getTokenType(index) == VTDNav.TOKEN_ATTR_NAME ? index + 1 : nav.getText();
                nodeValue = text == -1 ? "" : nav.toString(text);
                list.add(nodeValue);
            }
            return list;
        } catch (Exception e) {
            LOG.error("使用VTD-XML解析XML发生异常。", e);
            // Any failure, such as malformed XML or an invalid XPath, yields null, while no
            // matches yield an empty list; callers must tell the two apart.
            return null;
        }

    }

    /**
     * 
     * <p>
     * 获取XML文件中子节点。
     * </p>
     * 
     * @param xmlData
     *            XML字节数据
     * @param xPath
     *            XML元素名称(XPath)
     * @return List<Map<String, String>>
     */
    public static List<Map<String, String>> getNodeList(byte[] xmlData, String xPath) {

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            // parse XML document
            VTDGen vg = new VTDGen();
            vg.setDoc(xmlData);
            vg.parse(true);

            // create VTDNav instance
            VTDNav nav = vg.getNav();
            // config AutoPilot parameters
            AutoPilot ap = new AutoPilot();
            // select XPath to xml elements
            ap.selectXPath(xPath);
            ap.bind(nav);
            // evaluate XPath
            while (ap.evalXPath() != -1) {
                // getChild moves the cursor, so it works on a clone to keep the AutoPilot's
                // position in nav intact.
                Map<String, String> map = getChild(nav.cloneNav());
                // Matched elements with no child elements are skipped.
                if (null != map)
                    list.add(map);
            }
            return list;
        } catch (Exception e) {
            LOG.error("使用VTD-XML解析XML发生异常。", e);
            return null;
        }

    }

    /**
     * <p>
     * 获取当前element节点所有子节点的名称与文本值，没有子节点则返回null。
     * </p>
     * 
     * @param selectNav
     *            VTDNav
     * @return Map<String, String>
     * @throws NavException
     */
    private static Map<String, String> getChild(VTDNav selectNav) throws NavException {

        String nodeValue = "";
        Map<String, String> map = new HashMap<String, String>();
        // 定位到当前element节点的第一个子节点，没有则返回null
        if (!selectNav.toElement(VTDNav.FC)) {
            return null;
        }
        // 遍历子元素
        do {
            // A child with no direct text, such as one holding only nested elements, maps to "".
            if (selectNav.getText() == -1) {
                nodeValue = "";
            } else {
                nodeValue = selectNav.toString(selectNav.getText());
            }
            // Keyed by child element name, so a repeated name keeps only the last value.
            map.put(selectNav.toString(selectNav.getCurrentIndex()), nodeValue);
        } while (selectNav.toElement(VTDNav.NS));
        return map;
    }

    /**
     * <p>
     * 删除XML节点，返回新XML字节数据。
     * </p>
     * 
     * @param xmlData
     *            XML字节数据
     * @param xPath
     *            待删除XML元素路径（XPath）
     * @return byte[]--删除元素后的XML字节数据
     */
    public static byte[] deleteNode(byte[] xmlData, String xPath) {

        try {
            // parse XML document
            VTDGen vg = new VTDGen();
            vg.setDoc(xmlData);
            vg.parse(true);

            // create VTDNav instance, must be namespace aware
            VTDNav vn = vg.getNav();
            // The AutoPilot is bound to vn here, so no separate bind call is needed.
            AutoPilot ap = new AutoPilot(vn);
            XMLModifier xm = new XMLModifier(vn);

            // select XPath to xml target element
            ap.selectXPath(xPath);

            // delete target XML element
            while (ap.evalXPath() != -1) {

                // XMLModifier only records the removal and applies it in output(), so the XPath
                // walk keeps running over the unchanged document.
                xm.remove();
            }

            // create byte array output
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            xm.output(bos);
            return bos.toByteArray();

        } catch (Exception e) {
            LOG.error("删除XML节点【" + xPath + "】失败。", e);
            return null;
        }

    }

}
