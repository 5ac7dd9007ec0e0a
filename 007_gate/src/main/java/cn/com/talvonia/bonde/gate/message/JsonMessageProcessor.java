/*
 * Turns a JSON string of flat key/value pairs into an HttpRequestMessage and serializes responses
 * back to JSON. parseMessage reads the technical fields with a lower-case key fallback and
 * generates a transaction sequence when none is given. It wraps the body as the first business
 * message, builds channel credentials and a control list from a delimited string, and copies the
 * Params_-prefixed entries as parameters.
 */
package cn.com.talvonia.bonde.gate.message;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.util.JsonUtil;
import cn.com.talvonia.bonde.commons.vo.AdditionInfo;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.HttpRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ReqChannelAuthInfo;
import cn.com.talvonia.bonde.commons.xml.vo.nf.Control;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;
import cn.com.talvonia.bonde.gate.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 报文处理---json格式
 */
@Interface("MessageProcessor_JSON")
public class JsonMessageProcessor extends BaseMessageProcessor {

	private final static Logger	log	= Logger.getLogger(JsonMessageProcessor.class);

	/**
	 * The lower-cased key is tried only when the exact key's value is missing, so an empty exact
	 * entry still defers to the lower-case one.
	 */
	private String getValue(Map<String,String> jsonObject, String key){
		String value = jsonObject.get(key);
		if( StringUtil.isNullString(value) ){
			value = jsonObject.get(key.toLowerCase());
		}
		return value;
	}
	
	/**
	 * True if either spelling is present, even with an empty value.
	 */
	private boolean containKey(Map<String,String> jsonObject, String key){
		return (jsonObject.containsKey(key)|| jsonObject.containsKey(key.toLowerCase()));
	}
	
	@Override
	public IRequestMessage parseMessage(String requestMessage, String... businessMessage)
			throws MessageValidateFailedException {
		
		log.debug("解析技术报文：" + requestMessage);
		HttpRequestMessage message = new HttpRequestMessage();

		Map<String,String> jsonObject = JsonUtil.getMapForJson(requestMessage);
		
		message.setAdditionInfo(new AdditionInfo());
		message.setTradeId( getValue(jsonObject, GateCommonConstants.TEC_TRADEID));
		message.setChannelId( getValue(jsonObject, GateCommonConstants.TEC_CHANNELID));

		// 流水号不存在时，使用GUID自动生成
		String tranSeq = getValue(jsonObject, GateCommonConstants.TEC_TRANSEQ);
		// A missing sequence becomes a random UUID with its dashes removed, which leaves 32 hex
		// characters.
		if(StringUtil.isNullString(tranSeq) ){//流水号为空，则生成GUID
			tranSeq = UUID.randomUUID().toString();
			tranSeq = tranSeq.replace("-","");
		}
		
		message.setTranSeq(tranSeq);
		
		
		message.setTradeReqTime(DateUtil.getSysDate());
		// The body is read by exact key only, with no lower-case fallback, and may be null; it
		// goes in at index 0 with id "1".
		String bodyData = jsonObject.get(GateCommonConstants.PARAM_BODY);
		message.getReqBusinessMessage().add(0,
				new BusinessMessage("1", bodyData));
		if (containKey(jsonObject, GateCommonConstants.TEC_UNIQUEINFO)) {
			message.setUniqueInfo(getValue(jsonObject, GateCommonConstants.TEC_UNIQUEINFO));
		}
		if (containKey(jsonObject, GateCommonConstants.TEC_CLIENTVERSION)) {
			message.setClientVersion(getValue(jsonObject, GateCommonConstants.TEC_CLIENTVERSION));
		}
		if (containKey(jsonObject, GateCommonConstants.TEC_SIGNDATA)) {
			message.setSignData(getValue(jsonObject, GateCommonConstants.TEC_SIGNDATA));
		}

		ReqChannelAuthInfo channelInfo = new ReqChannelAuthInfo();
		if (containKey(jsonObject, GateCommonConstants.TEC_PASSWORD)) {
			channelInfo.setPassword(getValue(jsonObject, GateCommonConstants.TEC_PASSWORD));
		}

		if (containKey(jsonObject, GateCommonConstants.TEC_CERT)) {
			channelInfo.setCert(getValue(jsonObject, GateCommonConstants.TEC_CERT));
		}
		message.setReqChannelAuthInfo(channelInfo);
		String controlsStr = "";
		if (containKey(jsonObject, GateCommonConstants.TEC_CONTROLS)) {
			controlsStr = getValue(jsonObject, GateCommonConstants.TEC_CONTROLS);
		}
		//格式为：验证类型,实现标识；……
		List<Control> controls = new ArrayList<Control>();
		// Controls are "type,impl" pairs split by semicolons and numbered from 1: "A,x;B,y" gives
		// id 1 type A impl x, and id 2 type B impl y. Every segment needs a comma, because temp[1]
		// is always read.
		if(!StringUtil.isNullString(controlsStr)){
			String[] tempControl = controlsStr.split(";");
			Control control = null;
			for(int i=0;i<tempControl.length;i++){
				String[] temp = tempControl[i].split(",");
				control = new Control();
				control.setId(i+1+"");
				control.setType(temp[0]);
				control.setImpl(temp[1]);
				controls.add(control);
			}
		}
		message.setControls(controls);
		
		for (Map.Entry<String, String> entry : jsonObject.entrySet()) {
			// The name after the first underscore is kept, so Params_a_b is added as a_b.
			if (entry.getKey().startsWith("Params_")
					|| entry.getKey().startsWith("params_")) {
				String realKey = entry.getKey().substring(
						entry.getKey().indexOf("_") + 1);
				String value =  entry.getValue();
				message.addParameter(realKey, value);
			}
		}
		return message;
	}

	@Override
	public String packageMessage(IRequestMessage message, IResponseMessage resMessage) {
		// json-lib's JSONObject.fromObject serializes the response bean's properties.
		return JSONObject.fromObject(resMessage).toString();
	}
}
