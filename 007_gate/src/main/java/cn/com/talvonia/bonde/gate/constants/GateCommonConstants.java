/*
 * Shared constants for the gate module, with no methods. They cover the field names of the unified
 * message header, access-log states, message-type codes, system-parameter names, naming prefixes
 * and suffixes, and fixed map keys. Each access-log state exists twice, once as an int and once as
 * a String holding the same digit. So a code compared as text and the same code compared as a
 * number agree only while both forms of a pair are changed together. Every member is a public
 * static final compile-time constant.
 */
package cn.com.talvonia.bonde.gate.constants;

/**
 * @ClassName: GateCommonConstants
 * @Project: bonde
 * @Description: 公共的常量
 */
public class GateCommonConstants
{

    // === 统一消息及日志模型,SOA消息模型 类属性开始====
    /** 消息类型 0请求，1应答*/
    public static final String TEC_MESSAGETYPE = "MessageType";
    /** 渠道编号*/
    public static final String TEC_CHANNELID = "ChannelId";
    /** 交易选择即交易类别KEY*/
    public static final String TEC_TRADEID = "TradeId";
    /** 客户流水号*/
    public static final String TEC_TRANSEQ = "TranSeq";
    /** 操作员控制类信息*/
    public static final String TEC_CONTROLS = "Controls";
    /** 客户端版本号*/
    public static final String TEC_CLIENTVERSION = "ClientVersion";
    /** 数据签名*/
    public static final String TEC_SIGNDATA = "SignData";
    /** 密码*/
    public static final String TEC_PASSWORD = "Password";
    /** 证书*/
    public static final String TEC_CERT = "Cert";
    // 调用时间戳
    public static final String TEC_TRADEREQTIME = "TradeReqTime";
    // 渠道唯一编号
    public static final String TEC_UNIQUEINFO = "UniqueInfo";

    // === 统一消息及日志模型　类属性结束 ====

    /********************************************************************** 访问日志状态 *************************************************************************************/
    /** 访问状态：未处理*/
    public static final int ACCESS_LOG_STATE_UNPROCESS = 0;
    /** 访问状态：交易成功*/
    public static final int ACCESS_LOG_STATE_SUCCESS = 1;
    /** 访问状态：交易失败*/
    public static final int ACCESS_LOG_STATE_FAIL = 2;
    /** 访问状态：异步处理*/
    public static final int ACCESS_LOG_STATE_ASYNPROCESS = 4;
    /** 访问状态：未知状态*/
    public static final int ACCESS_LOG_STATE_UNKNOW = 5;
    /** 访问状态：拒绝*/
    public static final int ACCESS_LOG_STATE_REFUSED = 6;
    /** 访问状态：未处理*/
    public static final String ACCESS_LOG_STATE_UNPROCESS_STR = "0";
    /** 访问状态：交易成功*/
    public static final String ACCESS_LOG_STATE_SUCCESS_STR = "1";
    /** 访问状态：交易失败*/
    public static final String ACCESS_LOG_STATE_FAIL_STR = "2";
    /** 访问状态：异步处理*/
    public static final String ACCESS_LOG_STATE_ASYNPROCESS_STR = "4";
    /** 访问状态：未知状态*/
    public static final String ACCESS_LOG_STATE_UNKNOW_STR = "5";
    /** 访问状态：拒绝*/
    public static final String ACCESS_LOG_STATE_REFUSED_STR = "6";
    /********************************************************************** 访问日志状态 *************************************************************************************/

    /********************************************************************** 消息类型定义 *************************************************************************************/
    /** 消息类型 0请求*/
    public static final String MESSAGE_TYPE_REQUEST = "0";
    /** 消息类型 1应答*/
    public static final String MESSAGE_TYPE_RESPONSE = "1";

    /********************************************************************** 消息类型定义 *************************************************************************************/

    /********************************************************************** 系统参数 *************************************************************************************/

    /**网关:业务分发类型配置(全局)*/
    public static final String XTCS_GATE_BUSINESS_DISPATCH_TYPE = "GATE_BUSINESS_DISPATCH_TYPE";

    /**历史恢复功能，服务器端*/
    public static final String XTCS_LSHHQFS = "XTCS_LSHHQFS";
    /**参见:主备盒信息*/
    public static final String XTCS_FAILOVER_SERVERINFO = "GATE_FAILOVER_SERVERINFO";

    /**短信发送接口号*/
    public static final String XTCS_XXJL_FS = "GATE_XXJL_FS";
    /**短信发送接口策略*/
    public static final String XTCS_UDDI_STRATEGY_CHANNEL = "GATE_UDDI_STRATEGY_CHANNEL";
    /**uddi标志*/
    public static final String XTCS_UDDI_FLAG = "GATE_UDDI_FLAG";

    /**
     * Like most parameter names here, the stored value begins with "GATE_" while the Java name
     * begins with "XTCS_", so search by the value when tracing where a parameter is read.
     * XTCS_LSHHQFS keeps "XTCS_" in its value instead.
     */
    public static final String XTCS_JRBW_JL = "GATE_JRBW_JL";

    /**金融中心地址开关 */
    public static final String XTCS_GATE_REQUEST_TOKEN_FLAG = "GATE_REQUEST_TOKEN_FLAG";
    /**金融中心地址配置*/
    public static final String XTCS_GATE_INVOKE_SERVICE = "GATE_INVOKE_SERVICE";
    /**重定向url地址前缀 */
    public static final String PREFIX_REDIRECT_URL = "/GateRedirect";
    /**消息体Key */
    public static final String PARAM_BODY = "Body";
    /**业务记录配置开关 */
    public static final String XTCS_GATE_YYJRRZ_JLBZ = "GATE_YYJRRZ_JLBZ";

    /********************************************************************** 系统参数 *************************************************************************************/

    /**网关:SessionID校验开关(全局) */
    public static final String XTCS_SESSIONID_VALIDATION_FLAG = "GATE_SESSIONID_VALIDATION_FLAG";

    /**
     * The trailing dot means appending a simple type name gives a fully qualified name inside that
     * package, for example this prefix plus "Foo" reads
     * "cn.com.talvonia.bonde.gate.dispatch.type.Foo".
     */
    public static final String ANNOTATION_PREFIX_DISPATCHER = "cn.com.talvonia.bonde.gate.dispatch.type.";

    /**
     * A type name kept as a String rather than a class literal, so this class compiles without
     * importing or depending on that type.
     */
    public static final String ANNOTATION_ILOCALSERVICE = "cn.com.talvonia.bonde.gate.dispatch.ILocalService";

    /**
     * The CLIENT and SERVER constants below are documented as the protocol-mode values of the
     * T-mode cache. The misspelt "PRTOCOL" is part of the key text itself, so lookups must use it
     * exactly.
     */
    public static final String KEY_APP_PRTOCOL_TYPE = "PRTOCOL_TYPE";
    /**适用于全系统T版缓存**/
    public static final String APP_MODE_T = "T";
    /**适用于全系统E版缓存**/
    public static final String KEY_APP_E = "E";

    /**适用于全系统T版缓存中,协议方式,客户端**/
    public static final String APP_PRTOCOL_TYPE_CLIENT = "CLIENT";

    /**适用于全系统T版缓存中,协议方式,服务器端**/
    public static final String APP_PRTOCOL_TYPE_SERVER = "SERVER";

    /** 历史同步模式：客户端 **/
    public static final String LSHSC_MODE_CLIENT = "1";

    /** 历史同步模式：服务端 **/
    public static final String LSHSC_MODE_SERVER = "0";

    /** 短信标志 : 是 **/
    public static final String Y = "Y";

    /** 短信标志 : 否 **/
    public static final String N = "N";

    /**
     * The hyphen is built into these affixes, so concatenation needs no separator of its own:
     * PERFIX_KV + "X" + SUFFIX_HTTP gives "KV-X-HTTP".
     */
    public static final String PERFIX_KV = "KV-";

    public static final String PERFIX_JSON = "JSON-";

    public static final String SUFFIX_HTTP = "-HTTP";

    /**		处理类前缀		  **/
    public static final String PERFIX_VALIDATION = "Validation_";

    /**
     * Like PERFIX_VALIDATION, the trailing underscore separates the prefix from whatever name is
     * appended.
     */
    public static final String PERFIX_MESSAGE_PROCESSOR = "MessageProcessor_";

    /********** 南京-金融 ，出现的map固定key值  *********/
    public static final String NFJR_XML_EXPAND_KEY_TRADEZONE = "dzqjbs";

    /**
     * TradeConstants declares the same two keys with the same values, "dzqjbs" and "ywsjbs".
     * Changing one copy without the other makes the two classes disagree.
     */
    public static final String NFJR_XML_EXPAND_KEY_PROOFNO = "ywsjbs";

    /**
     * Held as text rather than a number, so it is compared with equals and keeps all eleven
     * characters.
     */
    public static final String CLIENT_NO = "99999999999";
    /** 交易流水号**/
    public static final String KEY_JYLSH = "jylsh";
    /**业务报文类型**/
    public static final String KEY_BWLX = "bwlx";
    /** 业务报文**/
    public static final String KEY_MESSAGE = "message";

    /**
     * These map keys are lower-case, and map lookups by String are case-sensitive, so "Log" would
     * not find an entry stored under "log".
     */
    public static final String KEY_LOG = "log";

    public static final String KEY_STATE = "state";

    public static final String KEY_OPERATE = "operate";

    public static final String KEY_UPDATE = "update";

    /**
     * The three values differ only in their last dotted segment, and that segment alone tells the
     * kinds apart.
     */
    public static final String ASYN_YWLX_JYBW = "cn.com.servyon.bonde.gate.jybw";
    public static final String ASYN_YWLX_JRRZ = "cn.com.servyon.bonde.gate.jrrz";
    public static final String ASYN_YWLX_JYLS = "cn.com.servyon.bonde.gate.jyls";

    /**
     * Upper-case flags, distinct from the lower-case map keys above.
     */
    public static final String KEY_ASYN = "ASYN";
    public static final String KEY_SYN = "SYN";

    /**
     * Both values follow the "FORMAT-NAME" hyphen pattern used by the KV- and JSON- prefixes.
     */
    public static final String MESSAGE_TYPE_OSB = "XML-OSB";
    public static final String MESSAGE_TYPE_GT3 = "XML-GT3";

    /** 服务器应用参数-CLPT-SOA-IP **/
    public static final String APP_PARAM_CLPT_SOA_IP = "CLPT_SOA_IP";
    /** 服务器应用参数-CLPT-SOA-PORT **/
    public static final String APP_PARAM_CLPT_SOA_PORT = "CLPT_SOA_PORT";

}
