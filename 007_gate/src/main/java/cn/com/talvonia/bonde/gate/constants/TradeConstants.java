/*
 * Constants for the financial-trade message flow. They include trade statuses, yes/no flags, XML
 * and map field keys, queue names, error codes, transaction identifiers and channel identifiers.
 * Several keys repeat values from GateCommonConstants or from one another.
 */
package cn.com.talvonia.bonde.gate.constants;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated, so
 * its members are reached only statically.
 */
public final class TradeConstants
{
    // 建立私有的构造方法。
    private TradeConstants()
    {

    }

    /**
     * 传输中
     */
    public static final String NFJR_TRADE_STATUS_RUNNING = "00";

    /**
     * 传输完成
     */
    public static final String NFJR_TRADE_STATUS_FINISH = "01";

    /**
     * 空置
     */
    public static final String NFJR_EMPTY_VALUE = "";

    /**
     * 基本为是 1
     */
    public static final String NFJR_YES_VALUE = "1";

    /**
     * 基本为否 0
     */
    public static final String NFJR_NO_VALUE = "0";

    /**
     * A charset name in the form accepted by String.getBytes(String), which throws the checked
     * UnsupportedEncodingException.
     */
    public static final String NFJR_ENCODING_UTF8 = "UTF-8";
    /**********
     * 南京-金融 ，出现的map固定key值
     *********/
    public static final String NFJR_XML_EXPAND_KEY_TRADEZONE = "dzqjbs";
    /**
     * The same value as the matching key in GateCommonConstants.
     */
    public static final String NFJR_XML_EXPAND_KEY_PROOFNO = "ywsjbs";
    /**
     * Like the two keys above, this is a lower-case key of the same expanded map.
     */
    public static final String NFJR_XML_EXPAND_KEY_DLFW = "dlfw";
    // 密码
    public static final String NFJR_XML_EXPAND_KEY_PASSWORD = "Password";
    // 新密码
    public static final String NFJR_XML_EXPAND_KEY_NEWPASSWORD = "NewPassword";

    /**
     * Three distinct queue names; a consumer and producer must use the same one for messages to
     * meet.
     */
    public static final String NFJR_OUTER_JMS_NAME = "OuterAsynQueue";
    public static final String NFJR_INNER_JMS_NAME = "InnerAsynQueue";
    
    public static final String NFJR_INNER_DLSB_JMS_NAME = "InnerDlsbAsynQueue";

    // 签动票证信息
    public static final String NFJR_QDPZXX_TRADE_PASSWORD = "jymm";
    // 交易区间
    public static final String NFJR_JYQJ_TRADE_ZONE = "jyqj";
    // 交易流水信息
    public static final String NFJR_JYLSXX_TRADE_STATUS = "jyzt";
    /**
     * Same value as GateCommonConstants.KEY_JYLSH. The plural key below is formed by appending
     * "s", as "jywysbhs" is from "jywysbh".
     */
    public static final String NFJR_JYLSXX_TRADE_FLOWNO = "jylsh";
    public static final String NFJR_JYLSXX_TRADE_FLOWNOS = "jylshs";
    public static final String NFJR_JYLSXX_TRADE_PROOFNO = "pzxh";
    public static final String NFJR_JYLSXX_TRADE_REQFLOWNO = "qqlsh";
    // 交易处理结果
    public static final String NFJR_JYCLJG_TRADE_RESULT = "cljg";
    // 签退签到 签到时间
    public static final String NFJR_QDQD_LOGINTIME = "qdsj";

    // 签退签到 签退时间
    public static final String NFJR_QDQD_LOGOUTTIME = "qcsj";
	/**
     * 申报报传
     * */
    public static final String NFJR_SBBC_TRADE_NUM = "jywysbh";
    /**
     * Keys for the declaration-transfer fields. Each value is a fixed lower-case string, and
     * "plsb_saved" alone contains an underscore.
     */
    public static final String NFJR_SBBC_TRADE_NUMS = "jywysbhs";
    public static final String NFJR_SBBC_TAXER_NUM = "nsrsbh";
    public static final String NFJR_SBBC_VERSION = "version";
    public static final String NFJR_SBBC_BTFDWBH = "btfdwbh";
    public static final String NFJR_SBBC_DLRDJXH = "dlrdjxh";
    public static final String NFJR_SBBC_DLRSBH = "dlrsbh";
    public static final String NFJR_SBBC_SBPCH = "sbpch";
    public static final String NFJR_SBBC_PLSB_SAVED = "plsb_saved";
    public static final String NFJR_SBBC_TRADE_SWJGDM = "swjgdm";

    /**
     * 异步消息，放到header中的标识
     */
    public static final String NFJR_AYSN_MESSAGE = "aysnMessage";
    /** 异步消息消息流水号前缀，该前缀作为集中支付的响应消息前缀 **/
    public static final String NFJR_AYSN_MESSAGE_PREFIX = "AYSN_";

    /** 内部接入 SERVICEID(异步,异步对应服务的id,这个是字符串) **/
    public static final String NFJR_AYSN_INNER_SERVERID = "gov.gt3.iitms.front.app.soa.nfjr.aysnMessageProcessSoaService";

    /**
     * The key "request" under which the request XML is held, per the constant's name.
     */
    public static final String NFJR_KEY_REQUEST_XML = "request";

    /**
     * 错误码 xml为空
     */
    public static final String NFJR_ERRORCODE_XML_EMPTY = "9001";

    /**
     * 错误码 解析xml失败
     */
    public static final String NFJR_ERRORCODE_XMLRESOLVE_FAIL = "9002";

    // xml内容
    public static final String NFJR_XML_TRANID_TEST = "C00.LT.YYJC.LTCS";
    /**
     * Transaction identifiers are dotted strings that all begin with "C00.". They are matched as
     * whole values.
     */
    public static final String NFJR_XML_TRANID_LOGON = "C00.QX.YYJC.LOGON";
    public static final String NFJR_XML_TRANID_LOGOUT = "C00.QX.YYJC.LOGOUT";
    public static final String NFJR_XML_TRANID_JYCX = "C00.CX.JYCLZT.JYCX";
    public static final String NFJR_XML_TRANID_JYDZ = "C00.CX.GSCX.JYDZ";
    public static final String NFJR_XML_TRANID_SBBC = "C00.SB.SBXXBC.GSCZ.SBBC";
    /**
     * Both channel identifiers are nine characters long and are compared as exact text.
     */
    public static final String NFJR_XML_CHANNELID_CS00AYLGS = "CS00AYLGS";
    public static final String NFJR_XML_CHANNELID_C000BNFZC = "C000BNFZC";

    /**
     * 南京-金融txt模式，是否为反馈消息
     */
    public static final String NFJR_KEY_ISFEEDBACK = "IsFeedbackMessage";
    
    /**
     * A suffix test such as endsWith("SBBC") would match both this identifier and
     * NFJR_XML_TRANID_SBBC, so telling them apart needs equals.
     */
    public static final String NFJR_XML_TRANID_DLSBBC = "C00.SB.SBXXBC.GSCZ.DLSBBC";
    
    /**
     * A comma is not a regular-expression metacharacter, so String.split with this value splits on
     * literal commas.
     */
    public static final String SPLIT_COMMA = ",";
    
    /**
     * The value is "jylsh" with "dlsb" in front, a different key from NFJR_JYLSXX_TRADE_FLOWNO.
     */
    public static final String NRJF_DLSB_JYLSH = "dlsbjylsh";
}
