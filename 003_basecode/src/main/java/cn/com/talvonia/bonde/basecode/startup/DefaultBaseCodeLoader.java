/*
 * Plugs BaseCode loading into the application startup framework. load builds the configuration
 * directory from AppEnv's config path plus a directory taken from the parameter map,
 * changeConfigFile reloads from a path given by the caller, and unload tells BaseCodeManager to
 * drop its data.
 */
package cn.com.talvonia.bonde.basecode.startup;

import cn.com.jdls.foundation.startup.AbstractAppPlugIn;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.startup.IUnloadPlugin;
import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.basecode.constants.BaseCodeConstants;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultBaseCodeLoader extends AbstractAppPlugIn implements IUnloadPlugin {

	private static final Log log = LogFactory.getLog(DefaultBaseCodeLoader.class);
	
	public void unload() {
		log.info("卸载BaseCode组件数据...");
		BaseCodeManager.getInstance().unload();
	}
	

	public void changeConfigFile(String filepath) {
		log.info("BaseCode组件配置文件发生变化，重新加载...");
		// Unlike load, this returns nothing, so the result of the reload is not passed back to the
		// caller.
		BaseCodeManager.getInstance().load(filepath);
	}

	public boolean load(HashMap map) {
		
		String dirPath = (String) map
				.get(BaseCodeConstants.LOAD_PARAM_CONFIGPATH);
		String filepath = AppEnv.getConfigFilePath() + dirPath;
		log.info("加载BaseCode组件，配置文件存放目录：" + filepath);
		return BaseCodeManager.getInstance().load(filepath);
	}

}
