/*
 * Plugin entry point that starts the component under the host framework. load adds web-root,
 * WEB-INF, config-file and class-path entries to the supplied map and hands it to
 * AccessStartUpImpl.startup, and unload calls shutdown. Unlike the servlet entry, a failed start
 * is reported by returning false instead of throwing.
 */
package cn.com.talvonia.bonde.access.startup;

import cn.com.jdls.foundation.startup.AbstractAppPlugIn;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.startup.IUnloadPlugin;
import cn.com.talvonia.bonde.commons.constants.StartupConstants;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 启动类_插件方式启动访问外部应用组件<br>
 */
public class AccessStartUpLoader extends AbstractAppPlugIn implements IUnloadPlugin{

	private static Log log = LogFactory.getFactory().getInstance(AccessStartUpLoader.class);
	
	@Override
	public boolean load(HashMap paramMap) {
		log.info("启动访问外部应用组件...");
		
		String webRootPath = AppEnv.getWebRootPath();
			
		// A separator goes on both sides, e.g. a web root of /srv/app gives /srv/app/WEB-INF/.
		String webInfPath = webRootPath
				+ File.separator 
				+ "WEB-INF" 
				+ File.separator;
		paramMap.put(StartupConstants.WEBROOT_PATH, webRootPath);
		paramMap.put(StartupConstants.WEBINF_PATH, webInfPath);
		paramMap.put(StartupConstants.CONFIGFILE_PATH, AppEnv.getConfigFilePath());
		 
        // The root of the classpath as seen by this class's loader; its path is passed on as the
        // class path entry.
        URL url = this.getClass().getResource("/");
        String classPath = url.getPath(); 
        paramMap.put(StartupConstants.CLASS_PATH, classPath);
		
		boolean isSuccess = new AccessStartUpImpl().startup(paramMap);
		if (isSuccess) {
			log.info("访问外部应用组件启动成功。");
			return true;
		} else {
			log.error("访问外部应用组件启动失败。");
			return false;
		}
	}

	@Override
	public void unload() {
		log.info("销毁访问外部应用组件。");
		// A fresh instance is enough because the start flag it clears is static.
		new AccessStartUpImpl().shutdown();
	}

		

	@Override
	public void changeConfigFile(String configFilePath) {
		// 配置文件变更时无需处理
	}

}
