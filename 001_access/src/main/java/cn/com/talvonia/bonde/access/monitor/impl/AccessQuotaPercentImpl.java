/*
 * Decides wide fault or recovery for one jybm from call counters that TradeCacheManager keeps
 * under the config's trade state class. Each method parses three thresholds from the config: V1 is
 * a percentage, V2 a minimum call count and V3 a count cap. Unparseable thresholds give false
 * without touching the cache. When a decision is reached, or the total passes the cap, the
 * counters are removed so the next window counts from zero.
 */
package cn.com.talvonia.bonde.access.monitor.impl;

import cn.com.talvonia.bonde.access.config.AccessMonitorConfig;
import cn.com.talvonia.bonde.access.monitor.IAccessQuota;
import cn.com.talvonia.bonde.commons.constants.CacheConstants;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AccessQuotaPercentImpl implements IAccessQuota {
	
	private static Log log = LogFactory.getFactory().getInstance(AccessQuotaPercentImpl.class);

	private TradeCacheManager cacheManager = TradeCacheManager.getInstance();
	
	/**
	 * 判断接口是否普遍故障
	 * @param config 接口状态监控配置
	 * @return 是否普遍故障
	 */
	@Override
	public boolean isFault(AccessMonitorConfig config) {
		double faultV1, faultV2, faultV3;
		try{
			faultV1 = Double.parseDouble(config.getFaultV1());
			faultV2 = Double.parseDouble(config.getFaultV2());
			faultV3 = Double.parseDouble(config.getFaultV3());
		}catch(NumberFormatException e){
			log.error("接口普遍故障判断指标值类型转换出现异常，异常信息："+e.getMessage(), e);
			return false;
		}
		String jybm = config.getJybm();
		Map<String, Integer> stateMap = cacheManager.getTradeState(jybm, config.getTradeStateClass());
		if(null != stateMap){
			int total = stateMap.get(CacheConstants.TRADESTATE_TOTAL);
			// A missing fault counter counts as 0.
			int fault = stateMap.get(CacheConstants.TRADESTATE_FAULT) == null ? 0 : stateMap.get(CacheConstants.TRADESTATE_FAULT);
			//接口调用总数大于阈值，且故障占比大于限定值，认为接口发生普遍故障
			if(total > faultV2 && ((double)fault / (double)total) * 100 > faultV1){
				log.warn("访问外部应用组件：接口发生普遍故障，交易编码："+jybm);
				// The counter snapshot is saved as wide-fault state before the live counters are
				// removed.
				cacheManager.saveWideFaultState(jybm, stateMap, config.getTradeStateClass());
				cacheManager.removeTradeState(jybm, config.getTradeStateClass());
				return true;
			}else if(total > faultV3){
				//接口调用总数大于上限，则重置接口调用状态
				log.info("访问外部应用组件：接口调用次数大于上限，重置接口调用状态。");
				// For example, with V3=1000 and 1001 calls at a 10% fault share, the counters
				// reset and false is returned.
				cacheManager.removeTradeState(jybm, config.getTradeStateClass());
			}
		}
		return false;
	}

	/**
	 * 判断接口是否恢复正常
	 * @param config 接口状态监控配置
	 * @return 是否恢复正常
	 */
	@Override
	public boolean isRecover(AccessMonitorConfig config) {
		double recoverV1, recoverV2, recoverV3;
		try{
			recoverV1 = Double.parseDouble(config.getRecoverV1());
			recoverV2 = Double.parseDouble(config.getRecoverV2());
			recoverV3 = Double.parseDouble(config.getRecoverV3());
		}catch(NumberFormatException e){
			log.error("接口恢复判断指标值类型转换出现异常，异常信息："+e.getMessage(), e);
			return false;
		}
		String jybm = config.getJybm();
		Map<String, Integer> stateMap = cacheManager.getTradeState(jybm, 
				config.getTradeStateClass());
		if(null != stateMap){
			int total = stateMap.get(CacheConstants.TRADESTATE_TOTAL);
			int success = stateMap.get(CacheConstants.TRADESTATE_SUCCESS) == null ? 0 : stateMap.get(CacheConstants.TRADESTATE_SUCCESS);
			//接口调用总数大于阈值，且成功占比大于限定值，认为接口恢复正常
			if(total > recoverV2 && ((double)success / (double)total) * 100 > recoverV1){
				log.info("访问外部应用组件：接口恢复正常，交易编码："+jybm);
				// Unlike isFault, no snapshot is saved; only the counters are removed.
				cacheManager.removeTradeState(jybm, config.getTradeStateClass());
				return true;
			}else if(total > recoverV3){
				log.info("访问外部应用组件：接口调用次数大于上限，重置接口调用状态。");
				cacheManager.removeTradeState(jybm, config.getTradeStateClass());
			}
		}
		return false;
	}

}
