/*
 * Records gateway traffic (raw request and response messages, access-log rows and transaction flow
 * records) and rewrites result messages with configured feedback text. Each recording method first
 * checks system parameters for the current application, from JylsxxUtil.getYybh(), to decide
 * whether to record at all. It then either queues a map or AccessLog through MessageDispatcher
 * under an AsynXxjlEnum code, or calls a manager looked up from BondeInterfaceFactory directly,
 * depending on a mode flag read once. The buildRationalMessage overloads pull the code and message
 * from a ResultVO or response message and write back the configured feedback when one exists.
 */
package cn.com.talvonia.bonde.gate.helpers;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.asyn.exception.AsynExcepion;
import cn.com.talvonia.bonde.asyn.receiver.MessageDispatcher;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ResultVO;
import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;
import cn.com.talvonia.bonde.gate.business.IAccessLogManager;
import cn.com.talvonia.bonde.gate.business.IMessageManager;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.enums.AsynXxjlEnum;
import cn.com.talvonia.bonde.gate.exception.GateBusinessException;
import cn.com.talvonia.bonde.gate.exception.GateSystemException;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.vo.AccessLog;
import cn.com.talvonia.bonde.trade.in.JylsxxProcessor;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>文件名称: AccessMessageHelper.java</p>
 */
public class AccessMessageHelper
{
    /**
     * 日志记录类
     */
    private static final Logger LOG = Logger.getLogger(AccessMessageHelper.class);
    
    /**
     * Read once when the class loads, so changing the parameter later has no effect until reload;
     * true only when the parameter equals KEY_ASYN, and every save and update method then takes
     * the queue path instead of the direct manager call.
     */
    private static final boolean XTCS_XXJL_FS = GateCommonConstants.KEY_ASYN.equals(SystemParamClient.getSystemParam(GateCommonConstants.XTCS_XXJL_FS));
    
    /**
     * Only static members are used, so instances are not created.
     */
    private AccessMessageHelper()
    {
        
    }
    
    /**
     * 保存交易报文
     * @param jylsh 交易流水号
     * @param bwlx 报文类型
     * @param message 报文详细信息
     */
    public static void saveMessageInfo(String jylsh, String bwlx, String message, String tradeId)throws GateBusinessException
    {
    	// Nothing is stored when isJrbw says the application or the trade type has recording
    	// switched off.
    	if(!isJrbw(tradeId)){
    		return ;
    	}
    	// Queue path: the three values travel as a map under JYBW, and on queue failure the whole
    	// message text ends up in the error log line.
    	if(XTCS_XXJL_FS){
    		Map<String, Object> msgInfo = new HashMap<String, Object>();
            msgInfo.put(GateCommonConstants.KEY_JYLSH, jylsh);
            msgInfo.put(GateCommonConstants.KEY_BWLX, bwlx);
            msgInfo.put(GateCommonConstants.KEY_MESSAGE, message);
    		sendMessage(msgInfo,AsynXxjlEnum.JYBW,"jylsh="+jylsh+" bwlx="+bwlx+" message="+message);
    	}else{
    		IMessageManager mm = BondeInterfaceFactory.getInstance().getInterface(
    				"MessageManager");
    		// A missing manager makes the save silently do nothing rather than fail.
    		if(null==mm){
    			return;
    		}
    		mm.insertMessage(jylsh, bwlx, message);
    	}
    }
    
    /**
     * A new dispatcher is made per call; a queue failure is logged and swallowed, so callers never
     * learn the record was lost; a null description becomes an empty log prefix.
     */
    private static void sendMessage(Object message,AsynXxjlEnum asynEnum,String description){
    	MessageDispatcher md = new MessageDispatcher();
        try
        {
            md.sendMessage(message,asynEnum.dm);
        }catch(AsynExcepion e){
        	LOG.error((description==null?"":description) + asynEnum.mc + "请求写入异步队列失败", e);
        }
    }   
    
    /**
     * Two levels decide: the application-level parameter, then the trade type's own jlrz flag,
     * which replaces the parameter value when the trade is cached. Only the exact value N blocks;
     * null, empty or anything else records. Example: parameter Y with trade flag N gives false;
     * parameter empty with an uncached trade gives true.
     */
    public static boolean isJrbw(String tradeId){
    	String jlrz = "Y";
    	jlrz = SystemParamClient.getSystemParam(GateCommonConstants.XTCS_JRBW_JL,"",JylsxxUtil.getYybh());
    	if("N".equals(jlrz)){
    	    LOG.debug("系统参数GATE_JRBW_JL为N，不记录接入报文");
    	    return false;
    	}
    	TradeTypeInfo tti = CacheInfoUtil.getTradeTypeInfo(tradeId);
        if(tti!=null){
        	jlrz = tti.getJlrz();
        }
        if(!StringUtil.isNullString(jlrz) && "N".equals(jlrz)){
            LOG.debug("是否记录日志标记为N，不记录接入报文");
            return false;
        }
        return true;
    }
    /**
     * 保存交易流水
     * @param jylsh 交易流水号
     * @param ywlx 交易类型
     * @param starttime 接入时间
     */
    public static void saveJylsxx(String jylsh, String ywlx, long starttime)
    {
        // Unlike the other save methods, no recording switch is checked here.
        JylsxxVO jylsxxVO = new JylsxxVO();
        jylsxxVO.setJylsh(jylsh);
        jylsxxVO.setYwlx(ywlx);
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds since the caller's start time, stored as text; a start 1500 ms
        // before now gives "1500".
        long zxhs = endTime - starttime;
        jylsxxVO.setZxhs(zxhs+"");
        JylsxxProcessor processor = new JylsxxProcessor();
        processor.processJylsxx(jylsxxVO);
    }
    
    /**
     * Maps the business result code to one of three access-log states before storing it.
     */
    public static void updateAccessLog(String jylsh, String resultCode) throws GateSystemException {
    	if(!isSaveYyjrrz()){
    		return;
    	}
    	String state = null;
    	// 0000, 000, 9003 and 1000 count as success; the listed 1001–1013, 3001, 9005, 9006 and
    	// 9010 count as refused; any other code, including null, falls to fail. Example: "1005"
    	// gives refused, "9999" gives fail.
    	if("0000".equals(resultCode)||"9003".equals(resultCode)||"000".equals(resultCode)||"0000".equals(resultCode)||"1000".equals(resultCode)){
    		state = GateCommonConstants.ACCESS_LOG_STATE_SUCCESS_STR;
    	} else if("1001".equals(resultCode)||"1002".equals(resultCode)||"1003".equals(resultCode)||"1004".equals(resultCode)||"1005".equals(resultCode)||
    			"1006".equals(resultCode)||"1007".equals(resultCode)||"1008".equals(resultCode)||"1009".equals(resultCode)||"1010".equals(resultCode)||"1011".equals(resultCode)||
    			"1012".equals(resultCode)||"1013".equals(resultCode)||"3001".equals(resultCode)||"9005".equals(resultCode)||
    			"9006".equals(resultCode)||"9010".equals(resultCode)){
    		state = GateCommonConstants.ACCESS_LOG_STATE_REFUSED_STR;
    	} else {
    		state = GateCommonConstants.ACCESS_LOG_STATE_FAIL_STR;
    	}
    	if(XTCS_XXJL_FS){
    		Map<String, Object> msgInfo = new HashMap<String, Object>();
    		msgInfo.put(GateCommonConstants.KEY_OPERATE, GateCommonConstants.KEY_UPDATE);
    		msgInfo.put(GateCommonConstants.KEY_JYLSH, jylsh);
    		msgInfo.put(GateCommonConstants.KEY_STATE, state);
    		sendMessage(msgInfo,AsynXxjlEnum.UJRRZ,"更新jylsh="+jylsh);
    	} else {
    		// Unlike saveMessageInfo, the looked-up manager is used without a null check.
    		IAccessLogManager logManager = BondeInterfaceFactory.getInstance().getInterface(
    				"AccessLogManager");
    		logManager.updateAccessLogState(jylsh, state);
    	}
    }
    
    /**
     * 记录接入日志
     * @param reqMessage 请求消息
     */
    public static void saveAccessLog(IRequestMessage reqMessage) throws GateSystemException {
    	if(!isSaveYyjrrz()){
    		return;
    	}
		// The row starts in the unprocessed state; the update methods later change it by matching
		// on jylsh, so this save must come first for that row.
		AccessLog accessLog = new AccessLog();
		accessLog.setJylsh(reqMessage.getJylsh());
		accessLog.setJybh(reqMessage.getTradeId());
		accessLog.setJrlsh(reqMessage.getTranSeq());
		accessLog.setJrqdbh(reqMessage.getChannelId());
		// A ClientIp request parameter takes priority; when it is null or empty the address from
		// the request's addition info is used.
		String clientIp = (String) reqMessage.getParmaeterByName("ClientIp");
		if (StringUtil.isNullString(clientIp)) {
			accessLog.setJripdz(reqMessage.getAdditionInfo().getJrip());
		} else {
			accessLog.setJripdz(clientIp);
		}
		String clientMac = (String) reqMessage.getParmaeterByName("ClientMac");
		if (StringUtil.isNullString(clientMac)) {
			// An absent MAC is stored as an empty string rather than null.
			accessLog.setMacdz("");
		} else {
			accessLog.setMacdz(clientMac);
		}
		accessLog.setNsrsbh(reqMessage.getAdditionInfo().getYhbs());
		accessLog.setZzjgdm(reqMessage.getAdditionInfo().getZzjgdm());
		accessLog.setJrsj(reqMessage.getTradeReqTime());
		accessLog.setJrzt(GateCommonConstants.ACCESS_LOG_STATE_UNPROCESS_STR);
		if (XTCS_XXJL_FS) {
			// The AccessLog object itself is the queued payload; with a null description, a
			// failure log line starts with the enum name.
			sendMessage(accessLog,AsynXxjlEnum.JRRZ,null);
		} else {
			IAccessLogManager alm = BondeInterfaceFactory
					.getInstance().getInterface("AccessLogManager");
			alm.insertAccessLog(accessLog);
		}
    }

    /**
     * 校验应用是否允许记录接入日志
     * 若系统参数为N，则不记录；其他情况记录
     * @return
     */
	private static boolean isSaveYyjrrz() {
		// The flag is looked up per application with an empty default, so only an explicit N
		// disables access logging.
		String yybh = JylsxxUtil.getYybh();
		String yyjrrzFlag = SystemParamClient.getSystemParam(GateCommonConstants.XTCS_GATE_YYJRRZ_JLBZ,
				"", yybh);
		if("N".equals(yyjrrzFlag)){
			if(LOG.isDebugEnabled()){
				LOG.debug("根据系统参数配置，不记录应用【"+yybh+"】的接入日志。");
			}
			return false;
		}else{
			return true;
		}
	}
    
    /**
     * 更新接入日志状态
     * @param jylsh
     * @param tradeState
     */
    public static void updateAccessLogState(String jylsh, String tradeState) throws GateSystemException{
    	// Same split as updateAccessLog, but the state is taken as given, with no result-code
    	// mapping.
    	if(!isSaveYyjrrz()){
    		return;
    	}
    	if (XTCS_XXJL_FS) {
    		Map<String, Object>  msgInfo = new HashMap<String, Object> ();
    		msgInfo.put(GateCommonConstants.KEY_OPERATE, GateCommonConstants.KEY_UPDATE);
    		msgInfo.put(GateCommonConstants.KEY_JYLSH, jylsh);
    		msgInfo.put(GateCommonConstants.KEY_STATE, tradeState);
            sendMessage(msgInfo,AsynXxjlEnum.UJRRZ,"更新jylsh=" + jylsh);
        }else{
        	IAccessLogManager logManager = BondeInterfaceFactory.getInstance().getInterface(
					"AccessLogManager");
			logManager.updateAccessLogState(jylsh, tradeState);
        }
    }
    
    /**
     * 通过此方法，构造更具体明确的合理反馈信息
     * 如果找到匹配的错误代码，就用配置参数中的合理反馈信息替代该内容；
     * 如果没有找到，则用本身的反馈消息
     * @param messageCode 错误代码
     * @param message 反馈消息
     * @return
     */
    private static String buildRationalMessage(String messageCode, String message, String channelId, String tradeId)
    {
    	// The second argument to getFeedBack depends on the code: the original message for 9004,
    	// 9009 and 1000, the channel name for 9005 and 9010, the trade name for 9006, and an empty
    	// string for every other code.
    	String feedbackMessage = null;
    	if("9004".equals(messageCode))
    	{
    		feedbackMessage = CacheInfoUtil.getFeedBack(messageCode, message);
    		LOG.warn("外部系统故障导致服务处理失败，获取配置的合理反馈信息:" + feedbackMessage);
    	}
    	else if("9005".equals(messageCode))
    	{
    		// Channel name from the cached channel info, passed as the filler for the configured
    		// feedback; for example code 9005 looks up getFeedBack("9005", channel name).
    		String qdmc = CacheInfoUtil.getChannelInfo(channelId).getQdmc();
    		feedbackMessage = CacheInfoUtil.getFeedBack(messageCode, qdmc);
    		LOG.warn("按渠道申请令牌失败导致服务处理失败，获取配置的合理反馈信息：" + feedbackMessage);
    	}
    	else if("9006".equals(messageCode))
    	{
    		// Trade name from the cached trade type, used the same way for 9006.
    		String jymc = CacheInfoUtil.getTradeTypeInfo(tradeId).getJymc();
    		feedbackMessage = CacheInfoUtil.getFeedBack(messageCode, jymc);
    		LOG.warn("按交易申请令牌失败导致服务处理失败，获取配置的合理反馈信息：" + feedbackMessage);
    	}
    	else if("9009".equals(messageCode))
    	{
    		feedbackMessage = CacheInfoUtil.getFeedBack(messageCode, message);
    		LOG.warn("系统处理发生错误，错误原因：" + message);
    	}
    	else if("1000".equals(messageCode))
    	{
    		feedbackMessage = CacheInfoUtil.getFeedBack(messageCode, message);
    		// 1000 is logged at debug level rather than warn.
    		LOG.debug("异步处理请求消息收妥反馈："+message+"，合理反馈："+feedbackMessage);
    	}
    	else if("9010".equals(messageCode))
    	{
    		String qdmc = "";
    		qdmc = CacheInfoUtil.getChannelInfo(channelId).getQdmc();  
    		feedbackMessage = CacheInfoUtil.getFeedBack(messageCode, qdmc);
    		LOG.warn("渠道处于关闭状态，暂时无法对外提供服务，获取配置的合理反馈信息："+feedbackMessage);
    	}
    	else
    	{
    		feedbackMessage = CacheInfoUtil.getFeedBack(messageCode, "");
    	}
    	// The configured text replaces the message only when non-empty; otherwise the caller's
    	// message is returned unchanged.
    	if(!StringUtil.isNullString(feedbackMessage))
    	{
    		message = feedbackMessage;
    	}
    	return message;
    }

    /**
     * 通过此方法，构造更具体明确的合理反馈信息
     * 如果找到匹配的错误代码，就用配置参数中的合理反馈信息替代该内容；
     * 如果没有找到，则用本身的反馈消息
     * @param resultVO 业务处理后返回结果
     */
    public static void buildRationalMessage(ResultVO resultVO, String channelId, String tradeId)
    {
    	String messageCode = resultVO.getMessageCode();
    	String message = resultVO.getMessage();
    	// The ResultVO is modified in place; its code is left unchanged.
    	resultVO.setMessage(buildRationalMessage(messageCode, message, channelId, tradeId));
    }

    /**
     * 通过此方法，构造更具体明确的合理反馈信息
     * 如果找到匹配的错误代码，就用配置参数中的合理反馈信息替代该内容；
     * 如果没有找到，则用本身的反馈消息
     * @param requestMessage 请求消息
     * @param responseMessage 返回消息
     */
    public static void buildRationalMessage(IRequestMessage requestMessage,
			IResponseMessage responseMessage) {
    	String messageCode = responseMessage.getCode();
    	String message = responseMessage.getMessage();
    	// A null request is accepted: trade and channel ids are then passed on as null.
    	String tradeId = requestMessage == null ? null : requestMessage.getTradeId();
    	String channelId = requestMessage == null ? null : requestMessage.getChannelId();
    	responseMessage.setMessage(buildRationalMessage(messageCode, message, channelId, tradeId));
	}

}
