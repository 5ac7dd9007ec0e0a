/*
 * Registers the description file of each packaged (par) plugin and removes that file on clear.
 * deploy walks the inherited businessPlugins map and skips plugins that are not par. In unzip mode
 * it first copies the plugin's config file to its app-side path, then passes the plugin to
 * PluginDescriptionUtil.addDescription. doClear deletes that app-side file.
 */
package cn.com.talvonia.bonde.plugplat.loader.impl;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.BaseResourceLoader;
import cn.com.talvonia.bonde.plugplat.loader.IResourceLoader;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;
import cn.com.talvonia.bonde.plugplat.util.PluginDescriptionUtil;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PluginDescLoader extends BaseResourceLoader implements IResourceLoader {

	private Log log = LogFactory.getLog(PluginDescLoader.class);

	public PluginDescLoader(String loaderMode) {
		super(loaderMode);
	}

	@Override
	protected void deploy() throws PluginPlatBaseException {
		for (Map.Entry<String, BusinessPlugin> entry : businessPlugins.entrySet()) {
			BusinessPlugin bp = entry.getValue();
			if (!bp.isPar())
				continue;
			// Only unzip mode copies the config file. The copy comes before addDescription, so the
			// app-side file is written before the plugin is registered.
			if (PluginConstants.PAR_LOADER_MODE_UNZIP.equals(loaderMode))
				FileUtil.copyFileToFile(bp.getPluginConfigPath(), bp.getPluginxmlPathOnApp());
			// A failed registration only logs a warning and moves on to the next plugin; it does
			// not stop deploy.
			if (!PluginDescriptionUtil.addDescription(bp)) {
				log.warn("加载" + bp.getPluginName() + "的" + bp.getPluginxmlPathOnApp() + "文件失败。");
				continue;
			}
			if (log.isDebugEnabled()) {
				log.debug("加载" + bp.getPluginName() + "的" + bp.getPluginxmlPathOnApp() + "文件成功。");
			}
		}
	}

	@Override
	protected String doClear(BusinessPlugin bp) {
		FileUtil.deleteFile(bp.getPluginxmlPathOnApp());
		return null;
	}
}
