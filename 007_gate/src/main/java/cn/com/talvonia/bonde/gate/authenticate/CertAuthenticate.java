/*
 * Certificate authenticator registered under the name CertAuthenticate, which AuthenticateFactory
 * looks up; doValidate logs at debug level and returns true for every message and safeInfo pair.
 */
package cn.com.talvonia.bonde.gate.authenticate;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;

import org.apache.log4j.Logger;

@Interface(value="CertAuthenticate")
public class CertAuthenticate implements IChannelAuthenticate {

	private static Logger log = Logger.getLogger(CertAuthenticate.class);
	
	@Override
	public boolean doValidate(IRequestMessage message, ChannelSafeInfo safeInfo) {
		if(log.isDebugEnabled())
			log.debug("进行证书认证");
		
		return true;
	}

}
