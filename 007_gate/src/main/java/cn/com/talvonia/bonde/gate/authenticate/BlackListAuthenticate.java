/*
 * Rejects a request when its caller address from getJrip() appears as a whole entry in the
 * channel's comma-separated getFwiplb() list, and accepts it otherwise.
 */
package cn.com.talvonia.bonde.gate.authenticate;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;

import org.apache.log4j.Logger;

@Interface(value="BlackListAuthenticate")
public class BlackListAuthenticate implements IChannelAuthenticate {

	private static Logger log = Logger.getLogger(BlackListAuthenticate.class);
	
	@Override
	public boolean doValidate(IRequestMessage message, ChannelSafeInfo safeInfo) {
		if(log.isDebugEnabled()){
			log.debug("进行黑外单认证，请求端ip："+message.getAdditionInfo().getJrip()+" 黑名单列表："+safeInfo.getFwiplb());
		}
		
		String iplb = safeInfo.getFwiplb();
		if(("," + iplb + ",").indexOf("," + message.getAdditionInfo().getJrip() + ",")>-1){
			return false;
		}

		return true;
	}

}
