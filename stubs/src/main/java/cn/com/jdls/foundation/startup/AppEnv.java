/* 替身：基础框架 cn.com.jdls.foundation.startup.AppEnv（原框架缺失）。AppMgr 读入的运行环境：Web 根目录、配置目录、参数。 */
package cn.com.jdls.foundation.startup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppEnv {

	private static String webRootPath;

	private static String configFilePath;

	static final Map<String, String> PARAMETERS = new ConcurrentHashMap<String, String>();

	static void setPaths(String webRoot, String configPath) {
		webRootPath = webRoot;
		configFilePath = configPath;
	}

	public static String getWebRootPath() {
		return webRootPath;
	}

	/** 配置目录，以分隔符结尾 */
	public static String getConfigFilePath() {
		return configFilePath;
	}

	public static String getParameter(String name) {
		return PARAMETERS.get(name);
	}
}
