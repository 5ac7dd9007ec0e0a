/*
 * Hands out one ICodecClient per codec type. The first request for a type looks up its
 * ICodecInterface through BondeInterfaceFactory, wraps it in a CodecClient and caches it, and
 * later requests get that same client. The static map is shared by all callers and is touched only
 * inside the synchronized getter.
 */
package cn.com.talvonia.bonde.codec.manager;

import cn.com.talvonia.bonde.codec.client.CodecClient;
import cn.com.talvonia.bonde.codec.exception.CodecException;
import cn.com.talvonia.bonde.codec.interfaces.ICodecClient;
import cn.com.talvonia.bonde.codec.interfaces.ICodecInterface;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 加解密时，获取加解密的client工具类
 */
public class CodecManager {
	private static Log log=LogFactory.getLog(CodecManager.class);
	
	/**
	 * Keyed by codecType, and a plain HashMap, so concurrent first calls for one type still build
	 * only one client because of the synchronized getter.
	 */
	private static Map<String, ICodecClient> iCodecClientMap = new HashMap<String, ICodecClient>();
	
	
	private CodecManager(){
		//阻止实例化
	}
	
	/**
	 * 获取加解密实例
	 * 
	 * @param codecType 接口ID
	 * @return 对应的加解密client，按codecType缓存
	 * @throws CodecException 对应的接口未配置时
	 */
	public static synchronized ICodecClient getCodecClient(String codecType) throws CodecException{		
        if(null==iCodecClientMap.get(codecType)){
        	ICodecInterface iCodecInterface = null;
        	iCodecInterface=BondeInterfaceFactory.getInstance().getInterface(codecType, new boolean[] { false });
	        // An unconfigured type throws and caches nothing, so a later call for it repeats the
	        // factory lookup.
	        if(null==iCodecInterface){
				log.error(codecType+"对应的接口未配置，请检查！");
				throw new CodecException(codecType+"对应的接口未配置，请检查！");
			}
			iCodecClientMap.put(codecType,new CodecClient(iCodecInterface));
        }
        return iCodecClientMap.get(codecType);
		
	}
	

	
}
