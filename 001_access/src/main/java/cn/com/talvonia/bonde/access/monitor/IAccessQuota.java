package cn.com.talvonia.bonde.access.monitor;

import cn.com.talvonia.bonde.access.config.AccessMonitorConfig;

public interface IAccessQuota {

	/**
	 * 判断接口是否普遍故障
	 * @param config 接口状态监控配置
	 * @return 是否普遍故障
	 */
	public boolean isFault(AccessMonitorConfig config);
	
	/**
	 * 判断接口是否恢复正常
	 * @param config 接口状态监控配置
	 * @return 是否恢复正常
	 */
	public boolean isRecover(AccessMonitorConfig config);
}
