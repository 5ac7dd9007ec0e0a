/*
 * Contract for one channel check, taking the request and the channel's stored safety settings.
 */
package cn.com.talvonia.bonde.gate.authenticate;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;

public interface IChannelAuthenticate {

	/**
	 * Returns true when the request passes this check and false when it fails.
	 */
	public boolean doValidate(IRequestMessage message,ChannelSafeInfo safeInfo);
}
