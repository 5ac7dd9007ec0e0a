/*
 * Holds one process-wide set of access configuration: three maps keyed by transaction code and one
 * AccessXmlConfig, all static and created together by the first getInstance call. load passes
 * these shared objects to a fresh AccessConfigLoader, which fills them in place. Callers then read
 * them either through lookups that cache defaults for unknown codes or through getters that return
 * the live maps. The constructor is private, so every path to this state goes through getInstance,
 * which creates the objects first.
 */
package cn.com.talvonia.bonde.access.config;

import cn.com.talvonia.bonde.access.constants.AccessCommonConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 访问外部应用组件的配置管理类
 * 
 */
public class AccessConfigManager {
	/** 当前实例 **/
	private static AccessConfigManager manager = null;

	/** 交易控制配置信息 **/
	private static Map<String, AccessControlConfig> controlConfigMap;
	/**监控配置信息*/
	private static Map<String, AccessMonitorConfig> monitorConfigMap;
	/** 补偿查询配置信息 **/
	private static Map<String, AccessRecoupConfig> recoupConfigMap;
	/** 配置信息 **/
	private static AccessXmlConfig xmlConfig;

	/** 是否是调试状态 **/
	private boolean mockMode;

	/**
	 * 构造函数
	 */
	private AccessConfigManager() {
		mockMode = false;
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static AccessConfigManager getInstance() {
		if (null == manager) {
			// The second null check inside the lock stops a thread that waited on the lock from
			// replacing maps another thread has already created.
			synchronized (AccessConfigManager.class) {
				if (null == manager) {
					controlConfigMap = new ConcurrentHashMap<String, AccessControlConfig>();
					monitorConfigMap = new ConcurrentHashMap<String, AccessMonitorConfig>();
					recoupConfigMap = new HashMap<String, AccessRecoupConfig>();
					xmlConfig = new AccessXmlConfig();
					manager = new AccessConfigManager();
				}
			}
		}
		return manager;
	}

	/**
	 * 查询数据库，加载配置信息
	 * 
	 * @param paramMap
	 *            bundle配置信息
	 * @return true 成功
	 */
	public boolean load(Map<String, String> paramMap) {
		// A new loader is made on each call. The XML settings are always loaded first. The three
		// database loads are chained with &&, so a failure in control loading skips monitor and
		// recoup loading and the method returns false.
		AccessConfigLoader loader = new AccessConfigLoader();
		// 加载配置信息
		loader.loadXmlConfig(paramMap, xmlConfig);
		return loader.loadControlConfig(controlConfigMap)
				&& loader.loadMonitorConfig(monitorConfigMap)
				&& loader.loadRecoupConfig(recoupConfigMap);
	}

	/**
	 * 获取交易控制信息
	 * 
	 * @param jybm
	 *            交易编码
	 * @return
	 */
	public AccessControlConfig getControlConfig(String jybm) {
		// A code with no row gets a default config: repeatable, no timeout control, content
		// recorded and timeout 0. It is cached with putIfAbsent, so concurrent first calls for the
		// same code all receive the instance stored first. A null code makes ConcurrentHashMap
		// throw NullPointerException.
		AccessControlConfig config = controlConfigMap.get(jybm);
		if (null == config) {
			config = new AccessControlConfig();
			config.setJybm(jybm);
			config.setRepeatable(true);
			config.setTimeoutControl(false);
			config.setContentRecord(true);
			AccessControlConfig old = controlConfigMap.putIfAbsent(jybm, config);
			config = null == old ? config : old;
		}
		return config;
	}

	/**
	 * 获取故障监控信息
	 * 
	 * @param jybm
	 *            交易编码
	 * @return
	 */
	public AccessMonitorConfig getMonitorConfig(String jybm) {
		// Uses the same cache-on-miss step as getControlConfig, filled with the same
		// ACCESS_*_DEFALUT constants that loadMonitorConfig applies to blank columns.
		AccessMonitorConfig config = monitorConfigMap.get(jybm);

		if (config == null) {
			config = new AccessMonitorConfig();
			config.setJybm(jybm);
			config.setFaultClass(AccessCommonConstants.ACCESS_FAULT_CLASS_DEFALUT);
			config.setFaultV1(AccessCommonConstants.ACCESS_FAULT_V1_DEFALUT);
			config.setFaultV2(AccessCommonConstants.ACCESS_FAULT_V2_DEFALUT);
			config.setFaultV3(AccessCommonConstants.ACCESS_FAULT_V3_DEFALUT);
			config.setRecoverClass(AccessCommonConstants.ACCESS_RECOVER_CLASS_DEFALUT);
			config.setRecoverV1(AccessCommonConstants.ACCESS_RECOVER_V1_DEFALUT);
			config.setRecoverV2(AccessCommonConstants.ACCESS_RECOVER_V2_DEFALUT);
			config.setRecoverV3(AccessCommonConstants.ACCESS_RECOVER_V3_DEFALUT);
			config.setTradeStateClass(AccessCommonConstants.ACCESS_TRADESTATE_CLASS_DEFALUT);
			AccessMonitorConfig old = monitorConfigMap.putIfAbsent(jybm, config);
			config = null == old ? config : old;
		}
		return config;
	}

	/**
	 * @return the recoupConfigMap
	 */
	public Map<String, AccessRecoupConfig> getRecoupConfigMap() {
		// Returns the shared map itself, so entries later put by load are visible through this
		// reference.
		return recoupConfigMap;
	}

	/**
	 * @return the xmlConfig
	 */
	public AccessXmlConfig getXmlConfig() {
		return xmlConfig;
	}

	/**
	 * 是否是调试模式
	 * 
	 * @return
	 */
	public boolean isMockMode() {
		return mockMode;
	}

	/**
	 * @return the monitorConfigMap
	 */
	public Map<String, AccessMonitorConfig> getMonitorConfigMap() {
		return monitorConfigMap;
	}

	/**
	 * @return the controlConfigMap
	 */
	public Map<String, AccessControlConfig> getControlConfigMap() {
		return controlConfigMap;
	}

	/**
	 * @param mockMode
	 *            the mockMode to set
	 */
	public void setMockMode(boolean mockMode) {
		// mockMode belongs to the single shared instance, so setting it changes the value every
		// caller of getInstance sees.
		this.mockMode = mockMode;
	}
}
