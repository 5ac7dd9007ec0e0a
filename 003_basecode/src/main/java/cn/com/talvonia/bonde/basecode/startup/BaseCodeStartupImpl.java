/*
 * Starts the BaseCode component by having BaseCodeManager load its configuration, and keeps a flag
 * showing whether that load succeeded.
 */
package cn.com.talvonia.bonde.basecode.startup;

import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.commons.IStartUp;
import cn.com.talvonia.bonde.commons.constants.StartupConstants;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseCodeStartupImpl implements IStartUp{

	private Log log = LogFactory.getLog(BaseCodeStartupImpl.class);
	/**
	 * Volatile, so other threads calling isStart see the value last written by startup or
	 * shutdown.
	 */
	private volatile boolean isStart;
	
	public boolean isStart() {
		return isStart;
	}

	public void shutdown() {
		log.debug("卸载BaseCode组件...");
		this.isStart = false;
	}

	public boolean startup(Map<String, String> map) {
		log.debug("加载BaseCode组件...");
		// The two map values are concatenated with no separator added, so any path separator must
		// already be part of one of them.
		String filepath = map.get(StartupConstants.CONFIGFILE_PATH)+map.get(StartupConstants.BUNDLE_CONFIG_PATH);
		boolean isSuccess = BaseCodeManager.getInstance().load(filepath);
		this.isStart = isSuccess;
		return isSuccess;
	}

}
