/*
 * Plain-field implementation of IRequestMessage that the Gt3, Http, Nf and Zs5 request messages
 * extend. The business message list and the parameter map are created lazily. Getters that return
 * the whole collection create it on first call. Lookups that return a single element read without
 * creating anything and return null instead. The lazy creation has no locking.
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.xml.vo.nf.Control;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestMessageBase implements IRequestMessage, Serializable {

	private static final long serialVersionUID = -4682668945870327806L;
	private String messageType;
	private String jylsh;
	private String channelId;
	private String tradeId;
	private String tranSeq;
	private String tradeReqTime;
	private ReqChannelAuthInfo reqChannelAuthInfo;
	/**
	 * May be null until getReqBusinessMessage is called or a list is set; getFirstContext
	 * therefore checks for null itself.
	 */
	private List<BusinessMessage> reqBusinessMessage;
	/**
	 * Shared by addParameter, getParameterMap and getParmaeterByName; null until the first add or
	 * map request.
	 */
	private Map<String, Object> parameterMap;
	private String uniqueInfo;
	/**
	 * 客户端版本号
	 */
	private String clientVersion;
	
	/**
	 * 企业身份标识
	 */
	private String cpid;
	
	/**
	 * 附加信息
	 */
	private AdditionInfo additionInfo;
	
	/*
	 * 安全控制相关
	 */
	private List<Control> controls;
	
	/**
	 * 平台地址+交易码
	 */
	private String targetServer;

	@Override
	public String getTranSeq() {
		return tranSeq;
	}

	@Override
	public void setTranSeq(String tranSeq) {
		this.tranSeq = tranSeq;
	}

	@Override
	public ReqChannelAuthInfo getReqChannelAuthInfo() {
		return reqChannelAuthInfo;
	}

	@Override
	public void setReqChannelAuthInfo(ReqChannelAuthInfo reqChannelAuthInfo) {
		this.reqChannelAuthInfo = reqChannelAuthInfo;
	}

	@Override
	public String getTradeReqTime() {
		return tradeReqTime;
	}

	@Override
	public void setTradeReqTime(String tradeReqTime) {
		this.tradeReqTime = tradeReqTime;
	}

	@Override
	public List<BusinessMessage> getReqBusinessMessage() {
		// Creating the list here lets callers add to the returned list directly. After
		// setReqBusinessMessage(null), the next call returns a fresh empty list.
		if (reqBusinessMessage == null) {
			reqBusinessMessage = new ArrayList<BusinessMessage>();
		}
		return reqBusinessMessage;
	}

	@Override
	public void setReqBusinessMessage(List<BusinessMessage> reqBusinessMessage) {
		this.reqBusinessMessage = reqBusinessMessage;
	}

	/**
	 * 获取第一个上下文,方便获得客户端提交的xml文档
	 * @return
	 */
	@Override
	public String getFirstContext() {
		// Only element 0 is read: for a list [a, b] the result is a's content. For a null or empty
		// list the result is null, and the list is not created.
		if (reqBusinessMessage != null && reqBusinessMessage.size() > 0) {
			BusinessMessage bm = reqBusinessMessage.get(0);
			return bm.getContent();
		}
		return null;
	}

	@Override
	public Map<String, Object> getParameterMap() {
		if (parameterMap == null) {
			parameterMap = new HashMap<String, Object>();
		}
		return parameterMap;
	}

	@Override
	public Object getParmaeterByName(String key) {
		// Returns null without creating the map. A key mapped to null also gives null, so an
		// absent key and a null value look the same.
		if (parameterMap == null) {
			return null;
		}
		return parameterMap.get(key);
	}

	@Override
	public String getChannelId() {
		return channelId;
	}

	@Override
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public void addParameter(String key, Object parameter) {
		if (parameterMap == null) {
			parameterMap = new HashMap<String, Object>();
		}
		// HashMap.put replaces any earlier value stored under the same key.
		parameterMap.put(key, parameter);
	}

	@Override
	public String getJylsh() {
		return jylsh;
	}

	@Override
	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	@Override
	public String getClientVersion() {
		return clientVersion;
	}

	@Override
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	@Override
	public String getTradeId() {
		return tradeId;
	}

	@Override
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	@Override
	public String getUniqueInfo() {
		return uniqueInfo;
	}

	@Override
	public void setUniqueInfo(String uniqueInfo) {
		this.uniqueInfo = uniqueInfo;
	}

	@Override
	public String getCpid() {
		return cpid;
	}

	@Override
	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	@Override
	public AdditionInfo getAdditionInfo() {
		return additionInfo;
	}

	@Override
	public void setAdditionInfo(AdditionInfo addtionInfo) {
		this.additionInfo = addtionInfo;
	}

	@Override
	public String getMessageType() {
		return messageType;
	}

	@Override
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	/**
	 * NfRequestMessage and Zs5RequestMessage override this pair with their own field, so this
	 * field is not used on those subclasses.
	 */
	@Override
	public List<Control> getControls() {
		return controls;
	}

	@Override
	public void setControls(List<Control> controls) {
		this.controls = controls;
	}

	@Override
	public String getTargetServer() {
		return targetServer;
	}

	@Override
	public void setTargetServer(String targetServer) {
		this.targetServer = targetServer;
	}
	
}
