package cn.com.talvonia.bonde.commons.constants;

/**
 *<p>Gate变量KEY设置</p>
 */
public class GateParameterKeyContstants {
	/**
	 * 请求消息中交易（服务信息）
	 */
	public static final String REQ_PARAM_SERVICEINFO = "serviceType";
	/**
	 * 请求消息中路由方式
	 */
	public static final String REQ_PARAM_ROUTERINFO = "routerSessionType";
	
	/**
	 * 请求消息中渠道认证信息
	 */
	public static final String REQ_PARAM_CHANNELAUTHINFO = "reqChannelAuthInfo";
	/**
	 * 客户端的请求IP
	 */
	public static final String REQ_PARAM_CLIENTIP = "ClientIp";
	/**
	 * 客户端的MAC地址
	 */
	public static final String REQ_PARAM_CLIENTMAC = "ClientMac";

	/**
	 * 请求实体拆分成对象或String的标识
	 */
	public static final String REQ_CONTENT_TYPE = "reqContentType";
	/**
	 * 在传输时，对实体数据进行对象化
	 */
	public static final String REQ_CONTENT_OBJECT = "object";
	/**
	 * 在传输时，对实体数据进行String化
	 */
	public static final String REQ_CONTENT_STRING = "string";
	/**
	 * SOA中请求消息对象key
	 */
	public static final String JDLS_SOA_RESQUEST_MESSAGE = "resquestMessage";
	/**
	 * SOA中响应消息对象key
	 */
	public static final String JDLS_SOA_RESPONSE_MESSAGE = "responseMessage";
	/**
	 * 网外接入综合服务ServiceId
	 */
	public static final String SERVICEID_WWTYYWCL = "cn.com.talvonia.bonde.service.wwtyywcl";
	/**
	 * 网内接入综合服务ServiceId
	 */
	public static final String SERVICEID_NWTYYWCL = "cn.com.talvonia.bonde.service.nwtyywcl";
	
	/**
	 * 接口流水号
	 */
	public static final String ACCESS_TRAN_SEQ= "tran_seq";
	
	/**
	 * 完税云识别号
	 */
	public static final String ACCESS_WYSBH = "wysbh";
}
