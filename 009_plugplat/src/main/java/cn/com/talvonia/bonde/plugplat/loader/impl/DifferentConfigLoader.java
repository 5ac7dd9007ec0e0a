/*
 * Builds the in-memory URL routing map from .properties files, copying those files out of par
 * plugins first when in unzip mode. deploy copies each par plugin's diff folder into WEB-INF/diff,
 * searches that directory for .properties files and merges them into one map through
 * loadDiffProperties. It logs suspected self-redirects through checkCircleDispatch and then hands
 * the map to DiffRequestDispatcherUtil. A key repeated across files stops deployment with an
 * exception.
 */
package cn.com.talvonia.bonde.plugplat.loader.impl;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.BaseResourceLoader;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;
import cn.com.talvonia.bonde.plugplat.util.DiffRequestDispatcherUtil;
import cn.com.talvonia.bonde.plugplat.util.DirUtil;
import cn.com.talvonia.bonde.plugplat.util.FilesFinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DifferentConfigLoader extends BaseResourceLoader {
	private Log log = LogFactory.getLog(DifferentConfigLoader.class);

	public DifferentConfigLoader(String loaderMode) {
		super(loaderMode);
		// resourcePath names both the plugin resource folder and the target folder under WEB-INF.
		resourcePath = "diff";
	}

	@Override
	public void setPathInfo(BusinessPlugin bp) {
		sourcePath = bp.getResourcePath(resourcePath);
		// distPath does not depend on the plugin, so every par plugin's files are copied into the
		// same directory.
		distPath = webinfPath + resourcePath + File.separator;
	}

	@Override
	protected void deploy() throws PluginPlatBaseException {
		if (log.isDebugEnabled()) {
			log.debug("===========================开始加载差异化路由配置================================");
		}

		List<String> suffixs = new ArrayList<String>();
		suffixs.add(".properties");

		if (PluginConstants.PAR_LOADER_MODE_UNZIP.equals(loaderMode)) {
			findFilesOnPlugin(resourcePath, suffixs);
			for (Map.Entry<String, BusinessPlugin> entry : businessPlugins.entrySet()) {
				BusinessPlugin bp = entry.getValue();
				if (!bp.isPar())
					continue;
				this.setPathInfo(bp);
				DirUtil.checkDir(distPath);
				log.debug("src=" + sourcePath);
				log.debug("dis=" + distPath);
				FileUtil.copyFile(sourcePath, distPath);
			}
		}
		// 初始化差异化配置
		List<String> diffFilesList = FilesFinder.searchFilesBySuffixs(distPath, suffixs);

		Map<String, String> diffMap = loadDiffProperties(diffFilesList);
		// This only logs a warning; the map is still published when a circular entry is found.
		checkCircleDispatch(diffMap);
		// The map is published only after every file has loaded without error, so a duplicate or
		// unreadable file means setDiffMap is never reached.
		DiffRequestDispatcherUtil.setDiffMap(diffMap);

		if (log.isDebugEnabled()) {
			log.debug("===========================结束加载差异化路由配置================================");
		}
	}

	/**
	 * 检查循环转向
	 * 
	 * @param diffMap
	 * @throws PluginPlatBaseException
	 */
	private void checkCircleDispatch(Map<String, String> diffMap) throws PluginPlatBaseException {
		for (Map.Entry<String, String> entry : diffMap.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			// A warning is logged when the value first occurs in the key at the same position as
			// the key's first slash. For key "/a/b" with value "/a", both indexes are 0, so a
			// warning is logged.
			int index = key.indexOf(value);
			int slashIndex = key.indexOf("/");
			if (index == slashIndex) {
				log.warn(key + "=" + value + "该差异化配置，存在循环转向url，请确认后重新配置");
			}

		}

	}

	/**
	 * Merges all the listed files into one map. A name already present from an earlier file raises
	 * ERROR_FILE_DUPLICATED, and a missing or unreadable file is logged and raised with the
	 * matching error code. An empty list yields an empty map.
	 */
	private Map<String, String> loadDiffProperties(List<String> diffFiles) throws PluginPlatBaseException {
		Map<String, String> diffMap = new HashMap<String, String>();
		for (String file : diffFiles) {
			Properties urlDispatcher = new Properties();
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				urlDispatcher.load(in);

				for (String name : urlDispatcher.stringPropertyNames()) {
					// Within one file, Properties already keeps a single value per key, so this
					// check only catches names repeated across files.
					if (diffMap.get(name) != null) {
						throw new PluginPlatBaseException(C.ERROR_FILE_DUPLICATED, "差异化配置【" + name + "】在其它配置文件中已存在");
					}
					diffMap.put(name, urlDispatcher.getProperty(name));
				}

			} catch (FileNotFoundException e) {
				log.error("加载差异化配置文件失败", e);
				throw new PluginPlatBaseException(C.ERROR_FILE_NOTFOUND, "差异化配置文件" + file + "不存在");
			} catch (IOException e) {
				log.error("加载差异化配置文件失败", e);
				throw new PluginPlatBaseException(C.ERROR_FILE_READ_FAILED, "读取差异化配置文件" + file + "失败");
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						log.error("加载差异化配置文件失败", e);
						throw new PluginPlatBaseException(C.ERROR_FILE_READ_FAILED, "读取差异化配置文件" + file + "失败");
					}
				}

			}

		}
		return diffMap;

	}

	@Override
	protected String doClear(BusinessPlugin bp) {
		FileUtil.deleteFile(bp.getDiffPathOnApp());
		// Deletes the plugin's diff directory on the application and returns BREAK_FLAG to the
		// caller.
		return BREAK_FLAG;
	}

}
