/*
 * Registered as the XML-GT3 validator. For each request it checks that the channel has a sign-in
 * time, then applies the channel's day-switch mode to the trade-zone parameter. Either check
 * rejects the request with a GateBusinessException.
 */
package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.enums.RqfsEnum;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.exception.GateBusinessException;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.vo.ChannelCheckInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;

/**
 * xml格式类型的消息校验
 */
@Interface("Validation_XML-GT3")
public class RequestValidationForGt3Message extends RequestValidation {
	
	@Override
	public void process(IRequestMessage requestMessage)
			throws BondeGateException {
		//校验渠道签到状态
		channelCheckStateValidate(requestMessage);
		//校验渠道交易时段设置
		channelTradeRangeValidate(requestMessage);
	}
	
	/**
	 * Fails with 1010 for an unknown channel, or with 1006 when the check info has a null or empty
	 * sign-in time.
	 */
	private void channelCheckStateValidate(
			IRequestMessage requestMessage) throws GateBusinessException {
		String channelId = requestMessage.getChannelId();
		ChannelInfo chnl = CacheInfoUtil.getChannelInfo(channelId);
		if(chnl == null){
			throw new GateBusinessException("1010", "接入平台中没有渠道编号为" + channelId + "渠道信息。");
		}
		ChannelCheckInfo cci = chnl.getCheckInfo();
		if (cci.getQdsj() == null || ("").equals(cci.getQdsj())) {
			throw new GateBusinessException("1006", "渠道未签到。");
		}
	}

	private void channelTradeRangeValidate(
			IRequestMessage requestMessage) throws GateBusinessException {
		String channelId = requestMessage.getChannelId();
		ChannelInfo chnl = CacheInfoUtil.getChannelInfo(channelId);
		if(chnl == null){
			throw new GateBusinessException("1010", "接入平台中没有渠道编号为" + channelId + "渠道信息。");
		}
		
		//不校验
		if (RqfsEnum.NOTDO.dm.equals(chnl.getRqfs()))
			return;
		// INITIATIVE requires the request's trade-zone parameter to equal the channel's jyqj, else
		// 1002. PASSIVE copies a differing, non-null request value into the ChannelInfo object
		// returned by CacheInfoUtil. Any other mode fails with 1013. NOTDO returns above, before
		// the final sign-in check.
		if (RqfsEnum.INITIATIVE.dm.equals(chnl.getRqfs())) {
			if (!chnl.getJyqj().equals(requestMessage.getParmaeterByName(GateCommonConstants.NFJR_XML_EXPAND_KEY_TRADEZONE))) {
				throw new GateBusinessException("1002", "");
			}
		} else if (RqfsEnum.PASSIVE.dm.equals(chnl.getRqfs())) {
			String jyqj = (String) requestMessage.getParmaeterByName(GateCommonConstants.NFJR_XML_EXPAND_KEY_TRADEZONE);
			if (jyqj != null && !jyqj.equals(chnl.getJyqj())) {
				chnl.setJyqj(jyqj);
			}
		} else {
			throw new GateBusinessException("1013", "不支持当前日切方式[" + chnl.getRqfs() + "]。");
		}
		// Repeats the sign-in check after the mode checks, this time with an empty message.
		ChannelCheckInfo cci = chnl.getCheckInfo();
		if (cci.getQdsj() == null || ("").equals(cci.getQdsj())) {
			throw new GateBusinessException("1006", "");
		}
	}
}
