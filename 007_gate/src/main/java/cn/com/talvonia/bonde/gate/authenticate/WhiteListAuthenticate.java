/*
 * Accepts a request only when its client IP appears as one whole entry in the channel's
 * comma-separated IP list fwiplb.
 */
package cn.com.talvonia.bonde.gate.authenticate;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;

import org.apache.log4j.Logger;

@Interface(value="WhiteListAuthenticate")
public class WhiteListAuthenticate implements IChannelAuthenticate {

	private static Logger log = Logger.getLogger(WhiteListAuthenticate.class);
	
	@Override
	public boolean doValidate(IRequestMessage message, ChannelSafeInfo safeInfo) {
		if(log.isDebugEnabled()){
			log.debug("进行白名单认证，请求端ip："+message.getAdditionInfo().getJrip()+" 白名单列表："+safeInfo.getFwiplb());
		}
		
		String iplb = safeInfo.getFwiplb();
		if(("," + iplb + ",").indexOf("," + message.getAdditionInfo().getJrip() + ",")>-1){
			return true;
		}

		return false;
	}

}
