/*
 * Accepts a request only when the password it carries matches the channel's stored getFwkl()
 * value.
 */
package cn.com.talvonia.bonde.gate.authenticate;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;

import org.apache.log4j.Logger;

@Interface(value="PasswordAuthenticate")
public class PasswordAuthenticate implements IChannelAuthenticate {

	private static Logger log = Logger.getLogger(PasswordAuthenticate.class);
	
	@Override
	public boolean doValidate(IRequestMessage message, ChannelSafeInfo safeInfo) {
		if(log.isDebugEnabled()){
			log.debug("进行密码认证");
		}
		
		String requestPwd = message.getReqChannelAuthInfo().getPassword();
		// The stored value's equals does the comparison, so the match is exact and case-sensitive,
		// and a null request password gives false.
		if(safeInfo.getFwkl().equals(requestPwd)){
			return true;
		}
		
		return false;
	}

}
