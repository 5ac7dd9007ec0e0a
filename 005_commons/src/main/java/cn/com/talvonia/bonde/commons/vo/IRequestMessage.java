/*
 * Contract for request messages: trade identifiers and send time, channel auth info, the business
 * message list, a free-form parameter map, security controls and the target server.
 * RequestMessageBase implements it with plain fields. Subclasses add protocol-specific parts, such
 * as HeadType in the Gt3 message or SignDataType in the Nf message.
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.xml.vo.nf.Control;

import java.util.List;
import java.util.Map;

public interface IRequestMessage {
	
	/**
	 * 获取渠道流水号
	 * @return
	 */
	public String getTranSeq();
	
	/**
	 * 设置渠道流水号
	 */
	public void setTranSeq(String tran);
	
	/**
	 * 获取渠道认证信息
	 * @return
	 */
	public ReqChannelAuthInfo getReqChannelAuthInfo();
	public void setReqChannelAuthInfo(ReqChannelAuthInfo channelAuthInfo);
	/**
	 * 获取交易流水号
	 * @return
	 */
	public String getJylsh();
	public void setJylsh(String jylsh);
	/**
	 * 渠道号
	 * @return
	 */
	public String getChannelId();
	public void setChannelId(String channel);
	/**
	 * 获取交易发送时间
	 * @return
	 */
	public String getTradeReqTime();
	public void setTradeReqTime(String trTime);
	/**
	 * 请求业务内容
	 * @return
	 */
	public List<BusinessMessage> getReqBusinessMessage();
	/**
	 * In RequestMessageBase the getter creates this list lazily, so it never returns null there,
	 * even after the setter was given null.
	 */
	public void setReqBusinessMessage(List<BusinessMessage> businessMessages);
	/**
	 * 请求参数
	 */
	public void addParameter(String key, Object parameter);
	/**
	 * addParameter and getParameterMap share one map, so a value added is visible through the
	 * returned map. getParmaeterByName reads from the same map and returns null for an unknown
	 * key.
	 */
	public Map<String, Object> getParameterMap();
	public Object getParmaeterByName(String key);
	/**
	 * 获取客户端版本号
	 * @return
	 */
	public String getClientVersion();
	public void setClientVersion(String clientVersion);
	
	/**
	 * 获取交易代码
	 * @return
	 */
	public String getTradeId();
	public void setTradeId(String tradeId);
	
	/**
	 * 唯一信息
	 */
	public String getUniqueInfo();
	public void setUniqueInfo(String uniqueInfo);
	
	/**
	 * 企业身份标识
	 */
	public String getCpid();
	public void setCpid(String cpid);
	
	/**
	 * 附加信息
	 */
	public AdditionInfo getAdditionInfo();
	public void setAdditionInfo(AdditionInfo addtionInfo);
	
	public String getMessageType();
	public void setMessageType(String messageType);
	
	/**
	 * 获取第一个上下文,方便获得客户端提交的xml文档
	 * @return
	 */
	public String getFirstContext();
	/**
	 * 安全相关
	 */
	public List<Control> getControls();
	/**
	 * 安全相关
	 */
	public void setControls(List<Control> controls);
	/**
	 * 平台地址+交易码
	 */
	public String getTargetServer();
	/**
	 * 平台地址+交易码
	 */
	public void setTargetServer(String targetServer);
}
