/*
 * Holds one shared instance whose flag records whether the crypt component is initialised. When
 * init gets a path, it loads a config map from that XML file, resolving a relative path under the
 * application config directory. If loading yields null, it returns false and leaves the flag
 * alone; otherwise it logs the map, sets the flag and returns true. A null path skips loading and
 * sets the flag directly, and unload clears it.
 */
package cn.com.talvonia.bonde.crypt;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.talvonia.bonde.commons.util.XmlParseUtil;

import java.io.File;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 加密组件管理：读取加密组件配置（<bonde-param>格式）
 */
public class CryptManager {

	private static final Log log = LogFactory.getLog(CryptManager.class);

	private static final CryptManager manager = new CryptManager();

	/**
	 * The flag is volatile so that isInited, which is not synchronized, sees the value written by
	 * init or unload on another thread.
	 */
	private volatile boolean inited = false;

	private CryptManager() {
	}

	public static CryptManager getInstance() {
		return manager;
	}

	/**
	 * 初始化加密组件
	 * @param configPath 配置文件路径，相对路径以配置目录为基准；为空时不读取配置
	 * @return true 成功  false 失败
	 */
	public synchronized boolean init(String configPath) {
		if (configPath != null) {
			File file = new File(configPath);
			if (!file.isAbsolute()) {
				file = new File(AppEnv.getConfigFilePath(), configPath);
			}
			Map<String, String> configMap = XmlParseUtil.getMapFromfile(file);
			if (configMap == null) {
				log.error("加载加密组件配置失败：" + file.getAbsolutePath());
				return false;
			}
			log.info("加密组件配置：" + configMap);
		}
		inited = true;
		log.info("加密组件初始化完成。");
		return true;
	}

	public boolean isInited() {
		return inited;
	}

	public synchronized void unload() {
		inited = false;
		log.info("加密组件已卸载。");
	}
}
