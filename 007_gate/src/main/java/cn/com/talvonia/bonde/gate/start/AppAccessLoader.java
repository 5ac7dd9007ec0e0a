/*
 * Loads the gateway's reference data into the static caches of CacheInfoUtil, whether started
 * through the plug-in load hook, the startup hook or a config-file change. Each of these paths
 * calls the same init routine. init asks four manager objects for channel, trade-type, version,
 * code-mapping and feedback data and passes each result to a CacheInfoUtil setter. The isStart
 * flag becomes true only when init finishes, and shutdown clears it without touching the caches.
 */
package cn.com.talvonia.bonde.gate.start;

import cn.com.jdls.foundation.startup.AbstractAppPlugIn;
import cn.com.jdls.foundation.startup.IUnloadPlugin;
import cn.com.talvonia.bonde.commons.IStartUp;
import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;
import cn.com.talvonia.bonde.gate.business.IChannelInfoManager;
import cn.com.talvonia.bonde.gate.business.IMessageCodeMapManager;
import cn.com.talvonia.bonde.gate.business.ITradeTypeInfoManager;
import cn.com.talvonia.bonde.gate.business.IVersionInfoManager;
import cn.com.talvonia.bonde.gate.business.impl.ChannelInfoManager;
import cn.com.talvonia.bonde.gate.business.impl.MessageCodeMapManager;
import cn.com.talvonia.bonde.gate.business.impl.TradeTypeInfoManager;
import cn.com.talvonia.bonde.gate.business.impl.VersionInfoManager;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;
import cn.com.talvonia.bonde.gate.vo.VersionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * description:网关服务启动时的初始化入口，加载缓存信息
 */
public class AppAccessLoader extends AbstractAppPlugIn implements IUnloadPlugin, IStartUp {
	
	private final IChannelInfoManager channelInfoManager = new ChannelInfoManager();
	private final ITradeTypeInfoManager tradeTypeInfoManager = new TradeTypeInfoManager();
	private final IVersionInfoManager versionInfoManager = new VersionInfoManager();
	private final IMessageCodeMapManager messageCodeMapManager = new MessageCodeMapManager();
	/**
	 * Volatile so that a thread reading isStart sees the value last written by whichever thread
	 * ran init or shutdown.
	 */
	private volatile boolean isStart;

	public boolean load(HashMap params) {		
		return init();
	}

	/**
	 * init takes no arguments, so the configFile value is not passed on; the reload simply
	 * replaces each cached map with freshly loaded data.
	 */
	public void changeConfigFile(String configFile) {
		init();
	}

	public void unload() {
	}

	public boolean isStart() {
		return isStart;
	}
	
	public void shutdown() {	
		isStart = false;
	}

	public boolean startup(Map<String, String> paramMap) {
		return init();
	}
	
	/**
	 * Order of the loads does not matter to the cache, but each setter replaces the whole map
	 * rather than merging into it.
	 */
	private boolean init() {
		//加载渠道信息
		Map<String, ChannelInfo> channelInfoMap = channelInfoManager.loadChannelInfo();
		CacheInfoUtil.setChannelInfoMap(channelInfoMap);

		//加载交易类型信息
		Map<String, TradeTypeInfo> tradeTypeInfoMap = tradeTypeInfoManager.loadTradeTypeInfo();
		CacheInfoUtil.setTradeTypeInfoMap(tradeTypeInfoMap);

		//加载版本信息
		Map<String, VersionInfo> versionInfoMap = versionInfoManager.loadVersionInfo();
		CacheInfoUtil.setVersionInfoMap(versionInfoMap);

		// 加载代码对照关系
		Map<String, Map<String, String>> dmdzMap = messageCodeMapManager.queryXxDmDzgx();
		CacheInfoUtil.setCodeMap(dmdzMap);

		// 加载错误信息回馈表
		CacheInfoUtil.setFeedBackMap(messageCodeMapManager.queryFeedBack());

		// Set only after all five setters have run, so an exception from any manager leaves the
		// flag at its previous value and skips the return.
		isStart = true;
		return true;
	}
}
