/*
 * Hands out one IZipClient per compression type. Each client is created on first request from the
 * IZipInterface the factory returns for that type, and is then cached in a static map for later
 * calls.
 */
package cn.com.talvonia.bonde.zip.manager;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.zip.client.ZipClient;
import cn.com.talvonia.bonde.zip.exception.ZipException;
import cn.com.talvonia.bonde.zip.interfaces.IZipClient;
import cn.com.talvonia.bonde.zip.interfaces.IZipInterface;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 压缩解压缩接口管理类
 *
 */
public class ZipManager {
	private static Log log = LogFactory.getLog(ZipManager.class);
	/**
	 * Keyed by zipType; this is a plain HashMap, so every read and write goes through the
	 * synchronized getZipClient.
	 */
	private static Map<String, IZipClient> iZipClientMap = new HashMap<>();
	private ZipManager(){}
	
	/**
	 * 获取压缩解压缩操作接口
	 * @param zipType 压缩类型
	 * @return 压缩解压缩
	 * @throws ZipException
	 */
	@SuppressWarnings("unchecked")
	public static synchronized IZipClient getZipClient(String zipType)throws ZipException{
		if (null==iZipClientMap.get(zipType)) {
			IZipInterface iZipInterface = null;
			iZipInterface = 
					BondeInterfaceFactory.getInstance().getInterface(zipType,false);
		    // A type with no configured interface is logged and rejected and nothing is cached, so
		    // a later call with the same type looks it up again.
		    if (null==iZipInterface) {
		    	log.error(zipType+"对应的接口未配置，请检查！");
				throw new ZipException(zipType+"对应的接口未配置，请检查！");
			}
		    
    		iZipClientMap.put(zipType, new ZipClient(iZipInterface));
		}
		return iZipClientMap.get(zipType);
	}
}
