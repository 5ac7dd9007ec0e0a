/*
 * Routes one gateway request through a fixed pipeline. An entry point records the caller's IP and
 * access code in per-thread fields, and a message processor chosen by data type unpacks the text
 * into a request object. beforeDispatch then stamps the transaction serial number, logs and
 * validates the request, and serviceDispatch hands it to an inner or outside dispatcher by trade
 * type. afterDispatch packs the reply, updates the logs and releases the uniqueness entry. An
 * exception raised while unpacking, validating or serving becomes an error response, so the caller
 * still gets a packed reply.
 */
package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.asyn.exception.AsynExcepion;
import cn.com.talvonia.bonde.asyn.receiver.MessageDispatcher;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.annotation.AnnotationFactory;
import cn.com.talvonia.bonde.commons.enums.RtncodeDlEnum;
import cn.com.talvonia.bonde.commons.enums.RtncodeXlEnum;
import cn.com.talvonia.bonde.commons.exception.RepeatTradeException;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.util.IpUtil;
import cn.com.talvonia.bonde.commons.vo.Gt3ResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ResponseMessageBase;
import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;
import cn.com.talvonia.bonde.gate.enums.TradeTypeEnum;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.exception.GateBusinessException;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;
import cn.com.talvonia.bonde.gate.exception.NotSupportMessageProtocolException;
import cn.com.talvonia.bonde.gate.helpers.AccessMessageHelper;
import cn.com.talvonia.bonde.gate.helpers.MessageTypeHelper;
import cn.com.talvonia.bonde.gate.message.IMessageProcessor;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.util.CommUtil;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <pre>
 * 请求消息在接入平台中间件中的分发处理。负责从各个消息接入设施拿来的数据进行调度处理。
 * </pre>
 */
public class RequestMessageDispather {
	private static Logger log = Logger.getLogger(RequestMessageDispather.class);

	/**
	 * Per-thread access code, set by each entry point; beforeDispatch compares it with the JMS
	 * code to decide whether a receipt is sent.
	 */
	private static final ThreadLocal<String> accessType = new ThreadLocal<String>();
	/**
	 * Per-thread caller IP, set by each entry point before dispatch2Service runs; beforeDispatch
	 * copies it into the request's addition info as jrip.
	 */
	private static final ThreadLocal<String> remoteIp = new ThreadLocal<String>();
	/**
	 * Entry for non-HTTP access. messageType is passed as both message type and data type, so it
	 * also selects the processor that unpacks and packs the text.
	 */
	public String dispatch(String requestMessage, String accessType,
			String remoteIp, String messageType, String... otherMessage) {
		// An empty type falls back to the protocol type configured for the application.
		if (StringUtil.isNullString(messageType)) {
			messageType = AppEnv.getParameter(GateCommonConstants.KEY_APP_PRTOCOL_TYPE);
		}
		RequestMessageDispather.remoteIp.set(remoteIp);
		RequestMessageDispather.accessType.set(accessType);
		if (log.isDebugEnabled()) {
			log.debug("收到" + accessType + "接入的技术报文：" + requestMessage
					+ "，remoteIP=" + remoteIp + "，消息类型=" + messageType);
		}
		return dispatch2Service(requestMessage, messageType, messageType,otherMessage);
	}

	/**
	 * 用于接入实现为http的消息处理，作为统一的调度入口
	 * 
	 * @param request
	 * @return
	 */
	public String dispatch(HttpServletRequest request) {
		log.debug("################### 打印httpHeader ######################");
		@SuppressWarnings("unchecked")
		Enumeration<String> headerNames = request.getHeaderNames();
		while(headerNames!=null &&headerNames.hasMoreElements()){
			String name = headerNames.nextElement();
			log.debug(name + " : " + request.getHeader(name));
		}
		// The IP comes from IpUtil rather than the raw socket address, and is stored per thread
		// before dispatch2Service reads it.
		remoteIp.set(IpUtil.getIpAddr(request));
		if (log.isDebugEnabled()) {
			log.debug("收到Http接入的请求消息：" + request.getRequestURL().toString()+" remoteIP="+remoteIp.get()+" remotePort="+request.getRemotePort());
		}
		String tecMessage = "";
		String messageType = MessageTypeHelper.getMessageType(request);
		// JSON, KV-body, KV and byte requests are all unpacked to text and handed to the JSON
		// processor. Any other type is read as a raw stream, and its message type itself becomes
		// the data type that picks the processor.
		String dataType = "JSON";
		// 目前消息类型为Json的Http请求、Key-Value的Http请求、KeyValue的请求体、二进制流、XML流 这几种报文拆包方式
		if (MessageTypeHelper.isJsonHttp(messageType)) {
			tecMessage = MessageTypeHelper.parseJsonHttp(request);
		} else if (MessageTypeHelper.isKvBody(messageType)) {
			tecMessage = MessageTypeHelper.parseKvBody(request);
		} else if (MessageTypeHelper.isKvHttp(messageType)) {
			tecMessage = MessageTypeHelper.parseKvHttp(request);
		} else if (MessageTypeHelper.isByteHttp(messageType)) {
			tecMessage = MessageTypeHelper.parseByteHttp(request,"");
		} else {
			tecMessage = MessageTypeHelper.parseStreamFormRequest(request);
			dataType = messageType;
		}
		// Set after unpacking but before dispatch2Service, because beforeDispatch reads it there.
		accessType.set(AccessEnum.HTTP.dm);
		if (log.isDebugEnabled()) {
			log.debug("接入请求消息类型为：[" + messageType + "] , 数据类型为：["+dataType+"]，接入技术报文：" + tecMessage);
		}
		return dispatch2Service(tecMessage, messageType, dataType);
	}


	/**
	 * Order matters. jrip and the serial number are set first because the logs are keyed by the
	 * serial number. Logging happens before validation, so a rejected request still leaves an
	 * access log and its request text. The JMS receipt is sent only if validation does not throw.
	 */
	public void beforeDispatch(IRequestMessage reqMessage, String tecMessage,
			String messageType, String dataType,IMessageProcessor mprocessor,String... otherMessage) throws BondeGateException{
		reqMessage.getAdditionInfo().setJrip(remoteIp.get());
		// 获取消息流水号
		reqMessage=initJylsh(reqMessage);
		AccessMessageHelper.saveAccessLog(reqMessage);
		AccessMessageHelper.saveMessageInfo(reqMessage.getJylsh(), GateCommonConstants.MESSAGE_TYPE_REQUEST,
				tecMessage,reqMessage.getTradeId());
		//进行消息校验
		requestMessageValidate(messageType, reqMessage);
		// Compares against the access code stored by whichever entry point ran on this thread.
		if(AccessEnum.JMS.dm.equals(accessType.get())){
			// 发送JMS回执消息
			sendReceiveReceipt(mprocessor, reqMessage);
		}
	}

	/**
	 * Runs on success and on failure, so reqMessage may be null when unpacking failed. The reply
	 * is packed by the processor for dataType, or by the JSON processor when that data type has
	 * none.
	 */
	public String afterDispatch(IRequestMessage reqMessage,IResponseMessage resMessage, String dataType,long starttime) {
		//消息打包
		IMessageProcessor mprocessor= BondeInterfaceFactory.getInstance().getInterface(GateCommonConstants.PERFIX_MESSAGE_PROCESSOR+dataType);
		if (null == mprocessor) {
			// 不支持的报文协议，以JSON格式反馈错误信息
			mprocessor = BondeInterfaceFactory.getInstance().getInterface("MessageProcessor_JSON");
		}
		// 如果是用于数据传送的为特殊的业务。由具体的服务返回`reply返回信息。

		// 其他业务，出错信息要包装成规范显示成完整的XML格式，成功的由业务模块实现进行包装
		if (reqMessage == null || !CommUtil.isTrasferMode(reqMessage)){
			// Error replies and non-transfer replies are rebuilt into the standard shape. A
			// transfer-mode request keeps the reply exactly as its service built it.
			AccessMessageHelper.buildRationalMessage(reqMessage,resMessage);
		}

		String result = mprocessor.packageMessage(reqMessage, resMessage);
		// With a null reqMessage this call throws; the error is caught and logged so the packed
		// result is still returned.
		try{
			AccessMessageHelper.updateAccessLog(reqMessage.getJylsh(),resMessage.getCode());
		}catch(Exception e){
			log.error("更新接入日志发生错误。",e);
		}
		// saveJylsxx and removeUniqueInfo run only when a trade id was parsed, so requests without
		// one keep any uniqueness entry they registered.
		if(reqMessage != null && reqMessage.getTradeId() != null){
			AccessMessageHelper.saveJylsxx(reqMessage.getJylsh(),reqMessage.getTradeId(),starttime);
			// 删除重复
			removeUniqueInfo(reqMessage);
		}
		// Saving the response text is best effort; a failure, including a null reqMessage, is only
		// logged.
		try{
			AccessMessageHelper.saveMessageInfo(reqMessage.getJylsh(), GateCommonConstants.MESSAGE_TYPE_RESPONSE,
				result,reqMessage.getTradeId());
		}catch(Exception ex){
			log.error("保存反馈报文出错，但不影响系统处理过程",ex);
		}
		return result;
	}

	/**
	 * starttime is taken before unpacking and is passed through to afterDispatch for saveJylsxx.
	 * Only the BondeGateException branch keeps an error code from the exception; any other
	 * exception maps to 9001 with an empty message.
	 */
	protected String dispatch2Service(String tecMessage, String messageType,String dataType,String... otherMessage) {
		// 调用服务之前的处理
		long starttime = System.currentTimeMillis();

		IRequestMessage reqMessage = null;
		IResponseMessage resMessage = null;
			try {
				// 拆包
				IMessageProcessor mprocessor= BondeInterfaceFactory.getInstance().getInterface(GateCommonConstants.PERFIX_MESSAGE_PROCESSOR+dataType);
				if (null == mprocessor) {
					// The unpack processor is looked up by prefix plus dataType; no registration
					// means error 1003.
					throw new NotSupportMessageProtocolException("1003", "不支["
							+ dataType + "]报文协议的处理");
				}
				reqMessage = mprocessor.parseMessage(tecMessage,otherMessage);
				reqMessage.setMessageType(messageType);

				beforeDispatch(reqMessage, tecMessage, messageType,
						dataType,mprocessor,otherMessage);

				// 调用服务
				resMessage=serviceDispatch(reqMessage);

			} catch (Exception e) {
				log.error("请求处理失败", e);
				if(e instanceof BondeGateException){
					BondeGateException gbe = (BondeGateException)e;
					resMessage = createResMessage(gbe.getErrorCode(), gbe.getMessage());
				}else{
					resMessage = createResMessage("9001", "");
				}
			}

		// Reached whether the try block finished or threw; on failure resMessage holds the error
		// built in the catch.
		String result = this.afterDispatch(reqMessage, resMessage, dataType, starttime);
		if (log.isDebugEnabled()) {
			log.debug("返回报文内容：" + result);
		}
		return result;
	}


	/**
	 * Looks up the trade type for the request's trade id. NBJY trades go to a new
	 * InnerServiceDispatcher, and every other trade type goes to a new OutsideServiceDispatcher.
	 */
	private IResponseMessage serviceDispatch(IRequestMessage reqMessage)
			throws BondeGateException {
		if (log.isDebugEnabled()) {
			log.debug("#########################开始服务调度处理###########################");
		}
		TradeTypeInfo tti = CacheInfoUtil.getTradeTypeInfo(reqMessage.getTradeId());
		if(tti ==null){
			// A trade id without configured trade type info is rejected with 9009 before any
			// service runs.
			throw new BondeGateException("9009","没有"+reqMessage.getTradeId()+"服务配置信息，无法进行为业务处理。");
		}
        IServiceDispatcher dispatcher=null;
		if(TradeTypeEnum.NBJY.getDm().equals(tti.getJylx())){
			dispatcher = new InnerServiceDispatcher();
		}else{
			dispatcher = new OutsideServiceDispatcher();
		}
		IResponseMessage resMessage = dispatcher.dispatch(reqMessage);
		if(log.isDebugEnabled()){
			log.debug("#########################结束服务调度处理###########################");
		}
		return resMessage;
	}

	/**
	 * The serial number must already be on this thread's ThreadLocalHolder. An empty value throws
	 * 9009 before the access log is saved.
	 */
	private IRequestMessage initJylsh(IRequestMessage reqMessage) throws GateBusinessException{
		String jylsh = ThreadLocalHolder.getJylsh();
		if(StringUtil.isNullString(jylsh)){
			throw new GateBusinessException("9009","获取交易流水号失败。");
		}
		if(log.isDebugEnabled()){
			log.debug("++++++++++++++++++++++取得交易流水号="+jylsh+"+++++++++++++++++++++");
		}
		reqMessage.setJylsh(jylsh);
		return reqMessage;
	}

	/**
	 * Checks run in this order: known channel (9009), channel not stopped (9010), unique info not
	 * already in progress (3001), then the validator registered for the protocol type, if there is
	 * one.
	 */
	private void requestMessageValidate(String proType,IRequestMessage message) throws BondeGateException{
		log.debug("开始消息校验...");
		// 获取渠道信息
		ChannelInfo channelInfo = CacheInfoUtil.getChannelInfo(message.getChannelId());
		if(channelInfo==null){
			throw new MessageValidateFailedException("9009", "无法识别的接入渠道:" + message.getChannelId());
		}
		// Only the exact status N blocks the request; any other status passes.
		if ("N".equals(channelInfo.getQdzt())) {
			log.info("渠道状态为停用，暂时无法对外提供服务，渠道编号：" + message.getChannelId());
			throw new MessageValidateFailedException("9010", "渠道状态为停用，暂时无法对外提供服务");
		}
		// 进行消息唯一性的验证
		if (!StringUtil.isNullString(message.getUniqueInfo())) {
			try {
				// Registers the unique info for this request. A RepeatTradeException means another
				// request with the same info is still being handled.
				TradeCacheManager.getInstance().addUniqueInfo(
						message.getUniqueInfo(), false);
			} catch (RepeatTradeException e) {
				log.error(message.getUniqueInfo() + "是重复请求", e);
				// 唯一性信息属于正在办理的原请求，本请求结束时不得删除
				message.setUniqueInfo(null);
				throw new GateBusinessException("3001", "");
			}
		}
		String beanName = AnnotationFactory.getInstance().getBean(
				GateCommonConstants.PERFIX_VALIDATION + proType);
		// No bean name for this protocol type means validation is skipped rather than failed.
		if(StringUtil.isNullString(beanName)){
			log.info("获取不到消息校验实现类，应用接入平台不对消息进行校验...");
			return;
		}
		RequestValidation rv = BondeInterfaceFactory.getInstance().getInterface(GateCommonConstants.PERFIX_VALIDATION + proType);
		if (null == rv) {
			log.warn("获取不到消息校验实现类，应用接入平台不对消息进行校验...");
		} else {
			rv.process(message);
		}
		log.debug("结束消息校验。");
	}

	/**
	 * Empty unique info was never registered, so nothing is removed.
	 */
	private void removeUniqueInfo(IRequestMessage reqMessage){
		if(!StringUtil.isNullString(reqMessage.getUniqueInfo())){
			TradeCacheManager.getInstance().removeUniqueInfo(reqMessage.getUniqueInfo(),false);
		}
	}

	/**
	 * Lshhqfs 1 makes the request's own tranSeq the serial number and writes it back to
	 * ThreadLocalHolder. Any other value, or an unknown channel, reuses the serial number already
	 * on the thread.
	 */
	private String getJylsh(IRequestMessage message){
		String lshhqfs = "";
		ChannelInfo channelInfo = CacheInfoUtil.getChannelInfo(message.getChannelId());
		if(channelInfo != null){
			lshhqfs = channelInfo.getLshhqfs();
		}
		String jylsh=null;
		if ("1".equals(lshhqfs)) {
			jylsh=message.getTranSeq();
			ThreadLocalHolder.setJylsh(jylsh);
		}else{
			jylsh=ThreadLocalHolder.getJylsh();
		}
		return jylsh;
	}

	private IResponseMessage createResMessage(String code, String message) {
		IResponseMessage resMessage = new ResponseMessageBase();
		resMessage.setCode(code);
		resMessage.setMessage(message);
		return resMessage;
	}

	/**
	 * Acknowledges receipt of a JMS request with a success code before the service runs.
	 */
	private void sendReceiveReceipt(IMessageProcessor mprocessor,
			IRequestMessage reqMessage) {
		IResponseMessage resMsg = new Gt3ResponseMessage(
				RtncodeDlEnum.SUCCESS.dm,
				RtncodeXlEnum.XML_RECEIVE_SUCCESS.dm,
				RtncodeXlEnum.XML_RECEIVE_SUCCESS.mc, "", "0");
		// The receipt is packed by the same processor that unpacked the request.
		String xml = mprocessor.packageMessage(reqMessage, resMsg);
		MessageDispatcher md = new MessageDispatcher();
		// A send failure is only logged, so processing of the request continues.
		try {
			md.sendMessage(xml, "");
		} catch (AsynExcepion e) {
			log.error("发送反馈信息失败 " + xml, e);
		}
	}
}
