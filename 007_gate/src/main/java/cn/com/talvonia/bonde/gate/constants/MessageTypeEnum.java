package cn.com.talvonia.bonde.gate.constants;

/**
 * 
 * @ClassName: MessageTypeEnum
 * @Project: bonde-gate
 * @Description: 消息类型枚举
 */
public enum MessageTypeEnum
{
    /**
     * KV-BODY
     * KV-BODY
     */
    KV_BODY("KV-BODY", "KV-BODY消息类型"),
    /**
     * KV-HTTP接入
     * KV-HTTP接入
     */
    KV_HTTP("KV-HTTP", "KV-HTTP接入"),
    /**
     * JSON-HTTP接入
     * JSON-HTTP接入
     */
    JSON_HTTP("JSON-HTTP", "KV-HTTP接入"),
    /**
     * BYTE-HTTP接入
     * BYTE-HTTP接入
     */
    BYTE_HTTP("BYTE-HTTP", "BYTE-HTTP接入"),
    /**
     * XML推送消息(XML-NF)
     * XML推送消息(XML-NF)
     */
    XML_NF("XML-NF", "XML-NF消息类型"),
    /**
     * 访问地税推送消息(XML_GT3)
     * 访问地税推送消息(XML_GT3)
     */
    XML_GT3("XML_GT3", "XML_GT3消息类型"),

    /**
     * Z5访问地税消息类型(XML-ZS5)
     * Z5访问地税消息类型(XML-ZS5)
     */
    XML_ZS5("XML-ZS5", "XML-ZS5消息类型"),
    /**
     * 内部消息类型(INNER)
     * 内部消息类型(INNER)
     */
    INNER("INNER", "INNER消息类型"),

    /**
     * OSB总线消息类型(XML-OSB)
     * OSB总线消息类型(XML-OSB)
     */
    XML_OSB("XML-OSB", "XML-OSB消息类型");

    public String dm;
    public String mc;

    private MessageTypeEnum(String dm, String mc)
    {
        this.dm = dm;
        this.mc = mc;
    }

    public String getDm()
    {
        return dm;
    }

}
