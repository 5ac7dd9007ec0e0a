/*
 * Copies configuration out of business plugins into the web application, but only when the loader
 * runs in unzip mode, and deletes it again on clear. deploy walks the shared businessPlugins map
 * and, for each par plugin, copies its WEB-INF resources to its config path and its application
 * file into webinfPath. It then copies every devconfig file found across the plugins into
 * WEB-INF/classes.
 */
package cn.com.talvonia.bonde.plugplat.loader.impl;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.BaseResourceLoader;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.ResourceInfo;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;
import cn.com.talvonia.bonde.plugplat.util.DirUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigLoader extends BaseResourceLoader {

	public ConfigLoader(String loaderMode) {
		super(loaderMode);
	}

	private Log log = LogFactory.getLog(ConfigLoader.class);

	@Override
	protected void deploy() throws PluginPlatBaseException {
		// In not-unzip mode nothing is copied at all, and that includes the devconfig files.
		if (PluginConstants.PAR_LOADER_MODE_NOTUNZIP.equals(loaderMode))
			return ;
		if (log.isDebugEnabled()) {
			log.debug("===========================开始加载config配置================================");
		}

		// 检查部分初始化文件
		DirUtil.checkDir(webinfPath);
		for (Map.Entry<String, BusinessPlugin> entry : businessPlugins.entrySet()) {
			BusinessPlugin bp = entry.getValue();
			// Plugins that are not par packages have nothing to copy.
			if (!bp.isPar())
				continue;
			String webinfDistPath = bp.getConfigPathOnApp();
			// 检查部分初始化文件
			DirUtil.checkDir(webinfDistPath);
			FileUtil.copyFile(bp.getWebinfResourcePath(), webinfDistPath);
			// Each plugin's own resources go to its config path, while its application file goes
			// to the shared webinfPath.
			FileUtil.copyFile(bp.getApplictionFilePath(), webinfPath);
		}
		// With webinfPath "/app/WEB-INF/" this gives "/app/WEB-INF/classes/". The concatenation
		// relies on webinfPath ending with a separator.
		String classpath = webinfPath + "classes" + File.separator;
		copyDevconfig(classpath);

		if (log.isDebugEnabled()) {
			log.debug("===========================结束加载config配置================================");
		}
	}

	// 拷贝devconfig目录下的文件到webinf的classpath中
	private void copyDevconfig(String classpath) throws PluginPlatBaseException {
		List<String> wildCard = new ArrayList<String>();
		wildCard.add("*");
		// The single "*" pattern matches every file under the devconfig resource of the plugins.
		Map<String, ResourceInfo> devconfigFiles = findFilesOnPluginByWildCard("devconfig", wildCard);
		for (Map.Entry<String, ResourceInfo> entry : devconfigFiles.entrySet()) {
			ResourceInfo ri = entry.getValue();
			FileUtil.copyFile(ri.fileFullName, classpath);
		}
	}

	@Override
	protected String doClear(BusinessPlugin bp) {
		// Returns null, where the other loaders return BREAK_FLAG from doClear.
		FileUtil.deleteFile(bp.getConfigPathOnApp());
		return null;
	}
}
