/*
 * Picks the channel authenticator. A non-empty qdrzsx names the implementation directly and takes
 * precedence over type. Otherwise type is matched against the RzfsEnum codes for password,
 * certificate, blacklist and whitelist. The result is fetched from BondeInterfaceFactory by name,
 * and an unmatched type gives null.
 */
package cn.com.talvonia.bonde.gate.authenticate;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.gate.enums.RzfsEnum;

public class AuthenticateFactory {

	private static AuthenticateFactory af;
	
	/**
	 * The single instance is created on the first call and reused afterwards.
	 */
	public static AuthenticateFactory getInstance(){
		if (af==null) af = new AuthenticateFactory();
		
		return af;
	}
	
	public IChannelAuthenticate getAuthenticate(String type,String qdrzsx){
		if(!StringUtil.isNullString(qdrzsx)){
			return BondeInterfaceFactory.getInstance().getInterface(qdrzsx);
		}
		
		if(RzfsEnum.PASSWORD.dm.equals(type)){
			return BondeInterfaceFactory.getInstance().getInterface("PasswordAuthenticate");
		}else if(RzfsEnum.CERT.dm.equals(type)){
			return BondeInterfaceFactory.getInstance().getInterface("CertAuthenticate");
		}else if(RzfsEnum.BLACKLIST.dm.equals(type)){
			return BondeInterfaceFactory.getInstance().getInterface("BlackListAuthenticate");
		}else if(RzfsEnum.WHITELIST.dm.equals(type)){
			return BondeInterfaceFactory.getInstance().getInterface("WhiteListAuthenticate");
		}
		
		return null;
	}
}
