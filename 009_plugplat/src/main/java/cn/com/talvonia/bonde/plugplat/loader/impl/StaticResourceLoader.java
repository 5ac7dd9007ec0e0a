/*
 * Copies the static resource folder of each par plugin into its own folder under rootPath, and
 * deletes the plugin's app-side static path on clear. deploy does nothing in not-unzip mode.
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

public class StaticResourceLoader extends BaseResourceLoader {

	private Log log = LogFactory.getLog(StaticResourceLoader.class);

	public StaticResourceLoader(String loaderMode) {
		super(loaderMode);
	}

	@Override
	protected void deploy() throws PluginPlatBaseException {

		if (PluginConstants.PAR_LOADER_MODE_NOTUNZIP.equals(loaderMode))
			return;
		if (log.isDebugEnabled()) {
			log.debug("===========================开始加载静态文件================================");
		}

		// The root folder is checked before the loop, since each plugin's target folder sits
		// beneath it.
		DirUtil.checkDir(rootPath);
		for (Map.Entry<String, BusinessPlugin> entry : businessPlugins.entrySet()) {
			BusinessPlugin ap = entry.getValue();
			if (!ap.isPar())
				continue;
			// The parts are joined with no separator, so rootPath must already end with one; e.g.
			// root "static/" and file name "a.par" give "static/a.par".
			String staticDistPath = rootPath + ap.getFileName();
			DirUtil.checkDir(staticDistPath);
			File srp = new File(ap.getStaticResourcePath());
			// A plugin whose static resource path does not exist is skipped without error.
			if (srp.exists()) {

				FileUtil.copyFile(ap.getStaticResourcePath(), staticDistPath);

			}

		}

		if (log.isDebugEnabled()) {
			log.debug("===========================结束加载静态文件================================");
		}

	}

	@Override
	protected String doClear(BusinessPlugin bp) {
		FileUtil.deleteFile(bp.getStaticPathOnApp());
		return null;
	}
}
