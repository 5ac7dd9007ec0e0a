/*
 * Stores an application root path and derives the WEB-INF path once as rootPath + KEY_WEB_INF +
 * separator, so rootPath must end with a separator.
 */
package cn.com.talvonia.bonde.plugplat.plugin;

import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;

import java.io.File;

/**
 * 应用部署路径相关的信息封装
 *
 */
public class ContainerDir {


	/**容器根目录*/
	private String rootPath;

	/**WEB-INFO目录*/
	private String webInfoPath;

	public ContainerDir(String rootPath){
		this.rootPath = rootPath;
		this.webInfoPath = this.rootPath + PluginConstants.KEY_WEB_INF + File.separator;
	}

	public String getRootPath() {
		return rootPath;
	}

	/**
	 * webInfoPath is not recomputed here; set it separately when the root changes.
	 */
	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public String getWebInfoPath() {
		return webInfoPath;
	}

	public void setWebInfoPath(String webInfoPath) {
		this.webInfoPath = webInfoPath;
	}

}
