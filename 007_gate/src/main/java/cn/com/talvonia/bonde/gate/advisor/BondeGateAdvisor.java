/*
 * Wraps a controller method as around advice for an HTTP gateway. It assigns a transaction serial
 * number, takes the trade id from the method's RequestMapping or from a forwarded request, and
 * parses the body with a processor chosen by message type. It may then take a flow-control token,
 * put the rebuilt request message into the controller's arguments, run the controller and turn its
 * result into a JSON string for logging. The finally block returns any token taken, updates the
 * access log, saves serial and response records and clears the unique-info cache entry.
 */
package cn.com.talvonia.bonde.gate.advisor;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.util.JsonUtil;
import cn.com.talvonia.bonde.commons.vo.HttpRequestMessage;
import cn.com.talvonia.bonde.commons.vo.ResultVO;
import cn.com.talvonia.bonde.gate.business.impl.UDDITokenManager;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.helpers.AccessMessageHelper;
import cn.com.talvonia.bonde.gate.helpers.MessageTypeHelper;
import cn.com.talvonia.bonde.gate.message.IMessageProcessor;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.util.CommUtil;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Bonde平台的网关处理器类
 * 
 */
public class BondeGateAdvisor implements Ordered {

	private static final Logger	LOG		= Logger.getLogger(BondeGateAdvisor.class);

	/**
	 * Named logger that writes a begin marker and an end marker for each request, keyed by serial
	 * number.
	 */
	private static final Logger	LOGCENTER	= Logger.getLogger("log_center_uid");

	/**
	 * Fixed type passed to the dispatcher, whatever body format was detected.
	 */
	private static final String	MESSAGE_TYPE	= "JSON-HTTP";

	/**
	 * 方法拦截器
	 * 
	 * @param joinPoint
	 *            切入点
	 * @return 返回值
	 * @throws Throwable
	 *             抛出异常
	 */
	public Object doRound(JoinPoint joinPoint) throws Throwable {
		// Expects Spring to have bound servlet request attributes to this thread.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();

		// The CORS headers are set before any parsing, so they are on the response however the
		// call ends.
		response.setHeader("Access-Control-Allow-Origin", "*");
		response.setHeader("Access-Control-Allow-Headers", "x-requested-with");

		// Start time, passed to saveJylsxx in the finally block.
		long starttime = System.currentTimeMillis();
		// 生成交易流水号
		String jylsh = initJylsh(request);
		LOGCENTER.info(jylsh + "$begin#0");

		// 从HTTP头信息获取渠道号，应用于服务调用参数。
		String channelId = MessageTypeHelper.getHttpHeader(request, GateCommonConstants.TEC_CHANNELID);
		// 如果当前请求是个转发请求，则从请求头或参数中获取原始请求的交易编号，否则就是Annotation上的交易编号。
		String tradeId = parseTradeIdFormAnnotation(joinPoint, request);
		// The trade id is resolved first because the byte parser below needs it.
		String messageType = MessageTypeHelper.getMessageType(request);
		String tecMessage = "";
		// dataType stays "JSON" for the four recognized formats; any other type keeps its own
		// name, so the processor is looked up under that name.
		String dataType = "JSON";
		if (MessageTypeHelper.isJsonHttp(messageType)) {
			tecMessage = MessageTypeHelper.parseJsonHttp(request);
		} else if (MessageTypeHelper.isKvBody(messageType)) {
			tecMessage = MessageTypeHelper.parseKvBody(request);
		} else if (MessageTypeHelper.isKvHttp(messageType)) {
			tecMessage = MessageTypeHelper.parseKvHttp(request);
		} else if (MessageTypeHelper.isByteHttp(messageType)) {
			tecMessage = MessageTypeHelper.parseByteHttp(request, tradeId);
		} else {
			tecMessage = MessageTypeHelper.parseStreamFormRequest(request);
			dataType = messageType;
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("收到restful请求交易报文内容：" + tecMessage);
		}

		// These are declared before the try so the finally block can read them; reqMessage starts
		// as an empty instance so getUniqueInfo works even when parsing fails.
		Object resMessage = null;
		HttpRequestMessage reqMessage = new HttpRequestMessage();
		String tradeState = "";
		String resultStr = "";
		HashMap tokenMap = null;
		try {
			// The processor key is the prefix plus dataType, for example the prefix followed by
			// "JSON".
			IMessageProcessor mprocessor = BondeInterfaceFactory.getInstance().getInterface(GateCommonConstants.PERFIX_MESSAGE_PROCESSOR + dataType);
			// 解析请求报文内容。
			reqMessage = (HttpRequestMessage) mprocessor.parseMessage(tecMessage);
			// Set after parsing, so the resolved trade id overrides anything the body carried.
			reqMessage.setTradeId(tradeId);
			
			RequestMessageDispather dispatcher = new RequestMessageDispather(); // 将非业务处理请求转发
			// The dispatcher gets both the parsed message and the raw text.
			dispatcher.beforeDispatch(reqMessage, tecMessage, MESSAGE_TYPE, dataType, mprocessor);
			
			reqMessage.setHttpRequest(request);
			// 业务请求，获取并设置目标服务器名称。
			// 默认请求流控，除非在前置服务器直接处理。
			if (isRequestToken(reqMessage)) {
				// The token map also names the container server that the request is routed to.
				tokenMap = UDDITokenManager.getInstance().requestToken(tradeId, channelId);
				if (tokenMap == null) {
					LOG.error("应用接入平台，向流控申请令牌失败，渠道【" + channelId + "】、交易编号【" + tradeId + "】");
					throw new BondeGateException("9005", "应用接入平台，向流控申请令牌失败。");
				}
				String targetServer = (String) tokenMap.get("_soa_containerServerName");
				reqMessage.setTargetServer(targetServer);
			} else {
				if (LOG.isDebugEnabled()) {
					LOG.debug("当前请求不主动向流控申请令牌。");
				}
			}
			// 替换原来参数中的请求对象。
			Object[] params = joinPoint.getArgs();
			// Only the first HttpRequestMessage argument is replaced; if there is none, the
			// controller gets its original arguments.
			for (int i = 0; i < params.length; i++) {
				if (params[i] instanceof HttpRequestMessage) {
					params[i] = reqMessage;
					break;
				}
			}
			// 代理执行原方法
			//调用控制器
			resMessage = ((ProceedingJoinPoint) joinPoint).proceed(params);

			//controller方法执行返回值是否String
			if(resMessage instanceof String){
				//控制器返回字符串，包装成成功的ResultVO对象返回
				ResultVO resultVO = ResultVO.setSuccess(resMessage);
				// A String result is wrapped as a success ResultVO, and that wrapper becomes the
				// return value.
				tradeState = GateCommonConstants.ACCESS_LOG_STATE_SUCCESS_STR;
				resultStr = resultVO.toJsonString();
				resMessage = resultVO;
			}else if(resMessage instanceof ResultVO){
				//若为自定义的ResultVO对象
				ResultVO resultVO = (ResultVO) resMessage;
				// For a ResultVO, the log state follows isSuccess, and AccessMessageHelper builds
				// its message from the channel and trade id.
				tradeState = resultVO.isSuccess() ? GateCommonConstants.ACCESS_LOG_STATE_SUCCESS_STR : GateCommonConstants.ACCESS_LOG_STATE_FAIL_STR;
				AccessMessageHelper.buildRationalMessage(resultVO, channelId, tradeId);
				resultStr = resultVO.toJsonString();
			}else{
				//若为普通javaBean对象，序列化为json格式字符串
				resultStr = JsonUtil.getJsonStringForJavaPOJO(resMessage);
				// Any other result is returned unchanged; it is serialized here only for logging.
				tradeState = GateCommonConstants.ACCESS_LOG_STATE_SUCCESS_STR; 
			}
			return resMessage;
		} catch (Throwable e) {
			// The failure JSON is built only for logging and saving; the original exception is
			// rethrown to the caller.
			LOG.error("调用控制器处理业务发生错误。", e);
			tradeState = GateCommonConstants.ACCESS_LOG_STATE_FAIL_STR;
			ResultVO resultVo = null;
			if (e instanceof BondeGateException){
				BondeGateException gbe = (BondeGateException) e;
				// A gateway exception keeps its own error code, and the feedback text is looked up
				// by that code together with its message.
				String message = CacheInfoUtil.getFeedBack(gbe.getErrorCode(),gbe.getMessage());
				//自定义异常，获取errorCode和自定义message
				resultVo = ResultVO.setFail(gbe.getErrorCode(),e.getMessage());
				resultVo.setMessage(message);
			}
			else {
				// Every other failure is reported under the generic code "9001".
				String message = CacheInfoUtil.getFeedBack("9001","");
				resultVo = ResultVO.setFail("9001");
				resultVo.setMessage(message);
			}

			resultStr = resultVo.toJsonString();
			throw e;
		} finally {
			if (LOG.isDebugEnabled()) {
				LOG.debug("反馈报文内容：" + resultStr);
			}

			// A token is returned only when one was taken.
			if (tokenMap != null && isRequestToken(reqMessage)) {
				// 返还令牌
				UDDITokenManager.getInstance().returnToken(tokenMap);
			}

			// 更新接入日志状态信息
			try {
				// Errors here are caught, so a log update failure cannot replace the request's own
				// result or exception.
				AccessMessageHelper.updateAccessLogState(jylsh, tradeState);
			} catch (Exception e) {
				LOG.error("更新接入日志发生错误。", e);
			}
			AccessMessageHelper.saveJylsxx(jylsh, tradeId, starttime);
			// 删除重复
			if (!StringUtil.isNullString(reqMessage.getUniqueInfo())) {
				// The unique-info entry is cleared at the end of every request that set one.
				TradeCacheManager.getInstance().removeUniqueInfo(reqMessage.getUniqueInfo(), false);
			}

			// 保存反馈报文信息
			try {
				AccessMessageHelper.saveMessageInfo(jylsh, GateCommonConstants.MESSAGE_TYPE_RESPONSE, resultStr, tradeId);
			} catch (Exception ex) {
				LOG.error("保存反馈报文出错。", ex);
			}
			LOGCENTER.info(jylsh + "$end#0");
		}
	}

	/**
	 * 初始化jylsh。
	 * 
	 * @param request
	 *            HTTP Servlet请求对象
	 * @return 交易流水号
	 */
	private String initJylsh(HttpServletRequest request) {
		// A caller-supplied serial number is reused and registered as the request UID; otherwise a
		// new one is generated.
		String jylsh = request.getParameter("jylsh");
		if (StringUtil.isNullString(jylsh)) {
			jylsh = JylsxxUtil.getNewJylsh();
		} else {
			AppEnv.getAndSetRequestUID(jylsh);
		}
		// Kept in a thread-local so code further down the same thread can read it.
		ThreadLocalHolder.setJylsh(jylsh);
		return jylsh;
	}

	/**
	 * 从Annotation上解析交易编号。
	 * 
	 * @param joinPoint
	 *            Advice切入点。
	 * @param httpRequest
	 *            接入平台HTTP请求Servlet对象。
	 * @return 交易编号。
	 */
	private String parseTradeIdFormAnnotation(JoinPoint joinPoint, HttpServletRequest httpRequest) {
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		Method targetMethod = methodSignature.getMethod();

		RequestMapping requestMapping = AnnotationUtils.getAnnotation(targetMethod, RequestMapping.class);
		// Takes the first RequestMapping value; the target method must carry the annotation with
		// at least one value.
		String tradeId = requestMapping.value()[0];

		// 如果当前是转发请求，从HTTP Header或请求参数中获取交易编号。
		if (tradeId.startsWith(GateCommonConstants.PREFIX_REDIRECT_URL)) {
			try {
				tradeId = MessageTypeHelper.getHttpHeader(httpRequest, GateCommonConstants.TEC_TRADEID);
				if (StringUtil.isNullString(tradeId)) {
					tradeId = httpRequest.getParameter(GateCommonConstants.TEC_TRADEID);
					tradeId = URLDecoder.decode(tradeId, "UTF-8");
				}
				if (LOG.isDebugEnabled()) {
					LOG.debug("当前为转发请求，请求交易编号：" + tradeId);
				}
			} catch (UnsupportedEncodingException e) {
				LOG.error("对请求URL【" + tradeId + "】进行URL解码发生错误。", e);
			}
		}
		return tradeId;
	}

	@Override
	public int getOrder() {
		// Lowest precedence, so this advice is ordered after other ordered advice.
		return Ordered.LOWEST_PRECEDENCE;
	}

	/**
	 * 决策是否主动申请流控令牌，返回true表示向流控申请令牌，false表示不申请。申请令牌，则需要返还。
	 * 
	 * @param reqMessage http请求对象
	 * @return 决策是否主动申请流控令牌
	 */
	private boolean isRequestToken(HttpRequestMessage reqMessage) {
		// The flag is a system parameter for this application number with default ""; only an
		// exact "N" disables tokens, and transfer mode disables them too.
		String isRequestToken = SystemParamClient.getSystemParam(GateCommonConstants.XTCS_GATE_REQUEST_TOKEN_FLAG, "", JylsxxUtil.getYybh());
		if (CommUtil.isTrasferMode(reqMessage) || "N".equals(isRequestToken)) {
			return false;
		}
		return true;
	}
}
