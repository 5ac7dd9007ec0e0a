/*
 * Builds the routing part of a MessageVO from the receive configuration for a business type. It
 * falls back to the default configuration and throws when neither exists. It also attaches the
 * target service event and the trade serial number held by the current thread.
 */
package cn.com.talvonia.bonde.asyn.receiver;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.exception.AsynExcepion;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.asyn.vo.ReceiveConfigVO;
import cn.com.talvonia.bonde.asyn.vo.TargetEvent;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

public class ProcessMessage {

	public static MessageVO processMessage(String ywlx) throws AsynExcepion {
		ReceiveConfigVO receiveConfigVO = ConfigInfoHolder.getInstance().getReceiveConfByYwlx(ywlx);
		MessageVO messageVO = new MessageVO();

 		if(receiveConfigVO == null) {
			//若找不到对应的业务类型，去找默认配置
			receiveConfigVO = ConfigInfoHolder.getInstance().getReceiveConfByYwlx(CommonConstants.YWLX_DEFAULT);
			if(receiveConfigVO == null) {
				//若默认配置也没有，直接抛异常
				throw new AsynExcepion("找不到业务类型为:" + ywlx + "的接收配置，且无默认配置。");
			}
		}

		TargetEvent event = findTargetEvent(receiveConfigVO);

		// With no target service configured, the caller's ywlx becomes the service ID, even when
		// the default configuration was used.
		if(event == null) {
			//未配置目标服务时，以业务类型作为服务ID
			event = new TargetEvent();
			event.setServiceId(ywlx);
		}
		// The invoke type is always taken from the configuration, whichever way the event was
		// created.
		event.setInvokeType(receiveConfigVO.getInvokeType());

		// This ywlx comes from the configuration, so a message that fell back carries the default
		// configuration's type rather than the caller's.
		messageVO.setYwlx(receiveConfigVO.getYwlx());
		messageVO.setAsynType(receiveConfigVO.getAsyntype());
		messageVO.setTargetNames(receiveConfigVO.getTargetNames());
		messageVO.setTargetEvent(event);
		String jylsh = ThreadLocalHolder.getJylsh();
		messageVO.setJylsh(jylsh);

		return messageVO;
	}

	private static TargetEvent findTargetEvent(ReceiveConfigVO receiveConfigVO) {
		// A null or empty target service ID returns null, and processMessage then applies its own
		// fallback.
		if(StringUtil.isNullString(receiveConfigVO.getTargetServiceId())) {
			return null;
		}
		TargetEvent event = new TargetEvent();
		event.setServiceId(receiveConfigVO.getTargetServiceId());

		return event;
	}
}
