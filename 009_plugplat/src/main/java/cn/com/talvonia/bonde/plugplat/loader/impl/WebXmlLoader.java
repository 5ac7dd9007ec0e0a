/*
 * For each par plugin, looks for <pluginName>_ParWeb.xml in that plugin's web-inf path, copies it
 * into the application's webinfPath and parses it into the shared WebXMLConfigManager singleton.
 * Once every plugin has been handled, sortList is called a single time.
 */
package cn.com.talvonia.bonde.plugplat.loader.impl;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.BaseResourceLoader;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.WebXMLConfigManager;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 加载web.xml配置文件
 *
 */
public class WebXmlLoader extends BaseResourceLoader {

	public WebXmlLoader(String loaderMode){
		super(loaderMode);
		// No resource subfolder is used; the file is found through BusinessPlugin.getWebinfPath
		// instead.
		resourcePath="";
	}

	private final Log log = LogFactory.getLog(WebXmlLoader.class);

	@Override
	protected void deploy() throws PluginPlatBaseException {

		if(log.isDebugEnabled()){log.debug("===========================开始加载web.xml配置================================");}

		for(Map.Entry<String,BusinessPlugin> entry:this.businessPlugins.entrySet()){
			BusinessPlugin plugin = entry.getValue();
			if (!plugin.isPar()){
				continue;
			}
			setPathInfo(plugin);
			// Example: pluginName bond-core unzipped at /plugins/bond-core gives
			// /plugins/bond-core/<KEY_WEB_INF>/bond-core_ParWeb.xml.
			String parWebXml = plugin.getWebinfPath() + plugin.getPluginName()
					+ "_ParWeb.xml";
			// Plugins without this file are skipped without any message.
			if (FileUtil.exists(parWebXml)){
				FileUtil.copyFile(parWebXml,webinfPath);
				try {
					WebXMLConfigManager.getInstance().parse(parWebXml);
				} catch (Exception e) {
					log.error("解析par包web.xml配置发生错误。",e);
					// Any parse error stops the whole deploy; the cause is logged but not attached
					// to the thrown exception.
					throw new PluginPlatBaseException(C.ERROR_FILE_READ_FAILED,"解析插件中的web.xml配置失败。");
				}
			}
		}
		// Sorting happens after the loop so it covers entries from all plugins, and it also runs
		// when nothing was parsed.
		WebXMLConfigManager.getInstance().sortList();
		if(log.isDebugEnabled()){log.debug("===========================结束加载web.xml配置================================");}
	}
}
