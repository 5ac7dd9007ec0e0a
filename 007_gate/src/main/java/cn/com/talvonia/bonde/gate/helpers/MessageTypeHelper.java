/*
 * Decides how an HTTP request is encoded and flattens it into one JSON string. getMessageType
 * picks the type, and the is* checks compare it with MessageTypeEnum codes. Each parse* method
 * then builds a string map from the headers plus the URL, from the request parameters, or from
 * both. It stores the body under the PARAM_BODY key and passes the map to
 * JsonUtil.getJsonStringForJavaPOJO. Methods that read the input stream consume it, so the body
 * can be read only once per request.
 */
package cn.com.talvonia.bonde.gate.helpers;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.Base64;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdls.foundation.util.SysUtil;
import cn.com.talvonia.bonde.commons.util.JsonUtil;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.constants.MessageTypeEnum;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class MessageTypeHelper {
	private static Logger LOG = Logger.getLogger(MessageTypeHelper.class);
	private  MessageTypeHelper(){}
	
	/**
	 * Falls back to the lower-cased header name when StringUtil.isNullString reports the first
	 * lookup missing; the second result is returned as is and may itself be missing.
	 */
	public static String getHttpHeader(HttpServletRequest request, String name){
		String value = request.getHeader(name);
		if (StringUtil.isNullString(value)) {
			value = request.getHeader(name.toLowerCase());
		}
		return value;
	} 
	
	/**
	 * Each source is tried only if the previous one gave nothing: the TEC_MESSAGETYPE header, then
	 * the request parameter of that name, then the KEY_APP_PRTOCOL_TYPE setting from AppEnv; it
	 * can still be missing if none is set.
	 */
	public static String getMessageType(HttpServletRequest request){
		String messageType = getHttpHeader(request, GateCommonConstants.TEC_MESSAGETYPE);
		if (StringUtil.isNullString(messageType)) {
			//如果没获得头文件中的messagetype， 尝试从url中取
			messageType = request.getParameter(GateCommonConstants.TEC_MESSAGETYPE);
		}
		
		if (StringUtil.isNullString(messageType)) {
			//仍未获得messagetype， 使用系统参数配置
			messageType = AppEnv.getParameter(GateCommonConstants.KEY_APP_PRTOCOL_TYPE);
		} 
		return messageType;
	}
	
	/**
	 * The is* checks call equals on messageType, so it must be non-null; the match against the
	 * enum's dm code is exact and case-sensitive.
	 */
	public static boolean isJsonHttp(String messageType){
		if (messageType.equals(MessageTypeEnum.JSON_HTTP.dm)) {
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isKvBody(String messageType){
		if (messageType.equals(MessageTypeEnum.KV_BODY.dm)) {
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isKvHttp(String messageType){
		if (messageType.equals(MessageTypeEnum.KV_HTTP.dm)) {
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isByteHttp(String messageType){
		if (messageType.equals(MessageTypeEnum.BYTE_HTTP.dm)) {
			return true;
		}else{
			return false;
		}
	}
	
	
	public static String httpHead2String(HttpServletRequest request){
		Map<String,String> requestMap = parseHttpHead(request);
		return JsonUtil.getJsonStringForJavaPOJO(requestMap);
	}
	
	/**
	 * getHeader gives only the first value of a repeated header; RequestUrl is put last, so it
	 * replaces any header literally named that.
	 */
	public static Map<String,String> parseHttpHead(HttpServletRequest request){
		Map<String,String> requestMap = new HashMap<>();
		@SuppressWarnings("unchecked")
		Enumeration<String> headerNames = request.getHeaderNames();

		while(headerNames.hasMoreElements()){
			String key = headerNames.nextElement();
			requestMap.put(key, request.getHeader(key));
		}
		requestMap.put("RequestUrl", request.getRequestURL().toString());
		return requestMap;
	}
	/**
	 * Decodes the whole body as UTF-8; on any exception it logs and returns the empty string, so a
	 * failed read looks like an empty body.
	 */
	public static String parseStreamFormRequest(HttpServletRequest request) {
		// 处理方案 直接读取stream
		String message = "";
		try {
			byte[] recvRequest = SysUtil.readFromStream(request.getInputStream());
			message = new String(recvRequest, "UTF-8");
		} catch (Exception e) {
			LOG.error("读取http请求消息发生异常", e);
		}
		return message;
	}

	/**
	 * getParameter keeps only the first value of a repeated name; parseParmeterMapFormRequest
	 * builds the same map without serializing it.
	 */
	public static String parseParmeterFormRequest(HttpServletRequest request) {
		Map<String,String> requestMap = new HashMap<>();
		@SuppressWarnings("unchecked")
		Enumeration<String> parameterNames = request.getParameterNames();
		while(parameterNames.hasMoreElements()){
			String key = parameterNames.nextElement();
			requestMap.put(key, request.getParameter(key));
		}
		return JsonUtil.getJsonStringForJavaPOJO(requestMap);
	}
	
	public static Map<String,String> parseParmeterMapFormRequest(HttpServletRequest request){
		Map<String,String> requestMap = new HashMap<>();
		@SuppressWarnings("unchecked")
		Enumeration<String> parameterNames = request.getParameterNames();
		while(parameterNames.hasMoreElements()){
			String key = parameterNames.nextElement();
			requestMap.put(key, request.getParameter(key));
		}
		return requestMap;
	}
	/**
	 * A non-empty tradeId is put after the headers, so it overrides a TEC_TRADEID header. The body
	 * bytes go through Base64.encodeToString so binary content fits in the JSON string. Only an
	 * IOException is caught, which leaves an empty body entry.
	 */
	public static String parseByteHttp(HttpServletRequest request,
			String tradeId) {
		Map<String, String> headerMap = parseHttpHead(request);
		if (!StringUtil.isNullString(tradeId)) {
			headerMap.put(GateCommonConstants.TEC_TRADEID, tradeId);
		}

		String message = "";
		try {
			byte[] bodyBytes = SysUtil.readFromStream(request.getInputStream());
			message = Base64.encodeToString(bodyBytes);
		} catch (IOException e) {
			LOG.error("读取http请求消息发生异常", e);
		}

		headerMap.put(GateCommonConstants.PARAM_BODY, message);
		return JsonUtil.getJsonStringForJavaPOJO(headerMap);
	}

	/**
	 * Headers and URL at the top level, body as UTF-8 text under the body key.
	 */
	public static String parseJsonHttp(HttpServletRequest request) {
		Map<String, String> requestMap = parseHttpHead(request);
		String bodyData = parseStreamFormRequest(request);
		requestMap.put(GateCommonConstants.PARAM_BODY, bodyData);

		return JsonUtil.getJsonStringForJavaPOJO(requestMap);
	}

	/**
	 * No headers here: the map holds the parameters plus a body entry with those same parameters
	 * as JSON, so a=1 becomes a=1 and body set to the JSON made from {a=1}.
	 */
	public static String parseKvBody(HttpServletRequest request) {
		Map<String, String> requestMap = parseParmeterMapFormRequest(request);
		String message = JsonUtil.getJsonStringForJavaPOJO(requestMap);
		requestMap.put(GateCommonConstants.PARAM_BODY, message);

		return JsonUtil.getJsonStringForJavaPOJO(requestMap);
	}

	/**
	 * Headers and URL at the top level, with the parameters serialized as one JSON string under
	 * the body key.
	 */
	public static String parseKvHttp(HttpServletRequest request) {
		Map<String, String> requestMap = parseHttpHead(request);
		String bodyData = parseParmeterFormRequest(request);
		requestMap.put(GateCommonConstants.PARAM_BODY, bodyData);

		return JsonUtil.getJsonStringForJavaPOJO(requestMap);
	}

}
