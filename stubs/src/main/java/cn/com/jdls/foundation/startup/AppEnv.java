/* 替身：基础框架 cn.com.jdls.foundation.startup.AppEnv（原框架缺失）。AppMgr 读入的运行环境：Web 根目录、配置目录、参数。 */
package cn.com.jdls.foundation.startup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Collections;
import java.util.HashMap;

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

	/** 运行中登记的对象（值可为 null） */
	private static final Map<String, Object> OBJECTS = Collections.synchronizedMap(new HashMap<String, Object>());

	/** 当前线程（请求）的唯一识别码 */
	private static final ThreadLocal<String> REQUEST_UID = new ThreadLocal<String>();

	public static Object getObject(String name) {
		return OBJECTS.get(name);
	}

	public static void setObject(String name, Object value) {
		OBJECTS.put(name, value);
	}

	/** 设置当前线程的请求识别码，返回原来的识别码 */
	public static String getAndSetRequestUID(String uid) {
		String old = REQUEST_UID.get();
		REQUEST_UID.set(uid);
		return old;
	}
}
