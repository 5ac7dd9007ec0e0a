/*
 * Copies each par plugin's spring folder into WEB-INF/spring when running in unzip mode; in other
 * modes deploy only logs. Clearing deletes the plugin's spring directory on the application.
 */
package cn.com.talvonia.bonde.plugplat.loader.impl;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.BaseResourceLoader;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;
import cn.com.talvonia.bonde.plugplat.util.DirUtil;

import java.io.File;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpringConfigLoader extends BaseResourceLoader {

	private final Log log = LogFactory.getLog(SpringConfigLoader.class);

	public SpringConfigLoader(String loaderMode) {
		super(loaderMode);
		resourcePath = "spring";
	}

	@Override
	public void setPathInfo(BusinessPlugin bp) {
		sourcePath = bp.getResourcePath(resourcePath);
		// The target is shared by all plugins, so their Spring files land in one directory.
		distPath = webinfPath + resourcePath + File.separator;
	}

	@Override
	protected void deploy() throws PluginPlatBaseException {
		if (log.isDebugEnabled()) {
			log.debug("===========================开始加载spring================================");
		}

		// Not-unzip mode skips the copy entirely, and non-par plugins are skipped inside the loop.
		if (PluginConstants.PAR_LOADER_MODE_UNZIP.equals(loaderMode)) {
			for (Map.Entry<String, BusinessPlugin> entry : businessPlugins.entrySet()) {
				BusinessPlugin bp = entry.getValue();
				if (!bp.isPar())
					continue;
				this.setPathInfo(bp);
				// checkDir is called on the target before anything is copied into it.
				DirUtil.checkDir(distPath);
				FileUtil.copyFile(sourcePath, distPath);
			}
		}

		if (log.isDebugEnabled()) {
			log.debug("===========================结束加载spring================================");
		}
	}

	@Override
	public String doClear(BusinessPlugin bp) {
		// Returns BREAK_FLAG after deleting the plugin's spring path.
		FileUtil.deleteFile(bp.getSpringPathOnApp());
		return BREAK_FLAG;
	}

}
