/*
 * Runs one monitoring pass over every jybm in the monitor config map. For each one, the cached
 * wide-fault flag picks the check: the recovery class while in wide fault, the fault class
 * otherwise. Both class names come from the config; they are instantiated by reflection and cached
 * in a shared static map. A true result means the state changed, and updateWideFault then updates
 * it in the cache.
 */
package cn.com.talvonia.bonde.access.monitor.impl;

import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.config.AccessMonitorConfig;
import cn.com.talvonia.bonde.access.monitor.IAccessQuota;
import cn.com.talvonia.bonde.access.monitor.IAccessStateMonitor;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AccessStateMonitorImpl implements IAccessStateMonitor {
	
	private static Log log = LogFactory.getFactory().getInstance(AccessStateMonitorImpl.class);
	
	/**
	 * Shared by all instances and keyed by class name, so each quota class is instantiated once.
	 */
	private static Map<String, IAccessQuota> quotaMap;
	
	static{
		quotaMap = new HashMap<String, IAccessQuota>();
	}
	
	private final AccessConfigManager configManager = AccessConfigManager.getInstance();
	
	private final TradeCacheManager cacheManager = TradeCacheManager.getInstance();

	/**
	 * 所有接口状态监控
	 */
	@Override
	public void monitor() {
		Map<String, AccessMonitorConfig> monitorConfig = configManager.getMonitorConfigMap();
		Iterator<String> keys = monitorConfig.keySet().iterator();
		String jybm;
		while(keys.hasNext()){
			jybm = keys.next();
			this.monitor(jybm);
		}
	}

	/**
	 * 接口状态监控
	 */
	@Override
	public void monitor(String jybm) {
		log.debug("访问外部应用组件：执行接口监控方法，交易编码:"+jybm);
		AccessMonitorConfig config = configManager.getMonitorConfig(jybm);//当前交易码对应状态监控配置信息
		StringBuffer message = new StringBuffer("当前接口[");
		message.append(jybm).append("]状态为：");//临时输出信息变量
		boolean flag;//标识接口状态是否发生变化
		if(cacheManager.isWideFault(jybm)){//普遍故障，判断接口是否恢复
			log.debug(jybm+":接口当前状态为普遍故障，判断接口是否恢复正常...");
			flag = calculateQuota(config.getRecoverClass(), config, true);
			if(flag){
				message.append("正常。");
			}
		}else{//接口状态正常，判断接口是否发生故障
			log.debug(jybm+":接口当前状态正常，判断接口是否发生普遍故障...");
			flag = calculateQuota(config.getFaultClass(), config, false);
			if(flag){
				message.append("普遍故障。");
			}
		}
		log.debug(message.toString());
		if(flag){
			log.debug(jybm+"：接口状态发生变更，更新接口普遍故障缓存...");
			// This is reached only on a change, for example when a jybm in wide fault gets true
			// from isRecover.
			cacheManager.updateWideFault(jybm);
		}
	}
	
	/**
	 * 按类名实例化并缓存指标计算实现类，计算接口状态是否发生变化
	 */
	private boolean calculateQuota(String className, AccessMonitorConfig config, boolean wideFault){
		boolean flag = false;
		IAccessQuota impl = quotaMap.get(className);
		if(null == impl){
			try{
				// This needs a public no-arg constructor. On any failure, including a wrong type,
				// nothing is cached and false is returned, meaning no state change; the next pass
				// tries again.
				impl = (IAccessQuota)Class.forName(className).newInstance();
				quotaMap.put(className, impl);
			}catch (ClassCastException e){
				log.error("将接口状态监测指标计算实现类转换为IAccessQuota出现异常，异常信息："+e.getMessage(), e);
				return flag;
			}catch (Exception e) {
				log.error("实例化接口状态监测指标计算实现类出现异常，异常信息："+e.getMessage(), e);
				return flag;
			}
		}
		if(wideFault){
			flag = impl.isRecover(config);
		}else{
			flag = impl.isFault(config);
		}
		return flag;
	}

}
