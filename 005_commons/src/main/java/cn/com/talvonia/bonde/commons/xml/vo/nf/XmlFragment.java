/*
 * Writes single XML elements for the toString methods in this package, escaping &, < and > in the
 * text and leaving out any element whose value is null.
 */
package cn.com.talvonia.bonde.commons.xml.vo.nf;

/**
 * 报文片段拼装：toString()输出XML元素
 */
final class XmlFragment {

    private XmlFragment() {
    }

    /** 追加元素，值为空时不输出 */
    static void appendElement(StringBuilder xml, String name, String value) {
        // A null value writes nothing, so an unset field leaves no empty tag; an empty string
        // still gives <name></name>.
        if (value == null) {
            return;
        }
        xml.append('<').append(name).append('>');
        // Example: value a<b gives <name>a&lt;b</name>; quote characters pass through unchanged.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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
        xml.append("</").append(name).append('>');
    }
}
