/*
 * Provides one process-wide entry point to three kinds of trade cache: a unique-info cache keyed
 * by trade info, a wide-fault cache, and trade-state caches chosen by implementation class name.
 * getInstance must run first, because it reads the deploy type and loads the unique-info cache;
 * the other members only delegate to these caches. The unique-info and wide-fault caches come from
 * BondeInterfaceFactory under the interface name, an underscore and the deploy type. Trade-state
 * caches are created by reflection and kept per class name. Trade-state calls whose cache cannot
 * be created do nothing or return null.
 */
package cn.com.talvonia.bonde.commons.trade;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.constants.CommonConstants;
import cn.com.talvonia.bonde.commons.exception.RepeatTradeException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 交易缓存管理类
 *
 */
public class TradeCacheManager {

	private static Log log = LogFactory.getFactory().getInstance(TradeCacheManager.class);

	// 单实例类
	private static TradeCacheManager manager;

	//设置缓存卷类型常量区分单机分布式
	public static final String SIGNAL = "signal";//单机
	/**
	 * These two values of the deploy type setting become the suffix of the factory lookup key; any
	 * other configured value is replaced by SIGNAL.
	 */
	public static final String DISTRIBUTED = "distributed";//分布式
	
	//缓存管理类，广域错缓存
	
	private static IUniqueInfoCache uniqueInfoCache;

	private static IWideFaultCache wideFaultCache;
	
	/**
	 * Maps an implementation class name to its single instance; it is read and filled only inside
	 * the synchronized getTradeStateCache.
	 */
	private static Map<String, ITradeStateCache> tradeStateMap;
	
	/**
	 * Set once in getInstance and reused later when the wide-fault cache is looked up lazily.
	 */
	private static String deployType;
	
	private TradeCacheManager() {
	}

	/*** 获取交易缓存管理类实例
	 *
	 * @return TradeCacheManager
	 */
	public static TradeCacheManager getInstance() {
		// Double-checked locking: the unsynchronized check skips the lock once the instance
		// exists, and the second check stops two threads that both saw null from initializing
		// twice.
		if (null == manager) {
			synchronized (TradeCacheManager.class) {
				if (null == manager) {
					deployType = AppEnv.getParameter(CommonConstants.DEPLOY_TYPE_CONFIG);
					if (DISTRIBUTED.equals(deployType)) {
						log.debug("服务采用分布式部署，采用公司缓存组件作为缓存载体...");
					} else if (SIGNAL.equals(deployType)) {
						log.debug("服务采用单机部署，采用ConcurrentHashMap作为缓存载体...");
					} else {
						log.warn("无效的部署方式配置deployTypeConfig：" + deployType + "，默认采用ConcurrentHashMap实现单虚拟机内缓存...");
						deployType = SIGNAL;
					}

					// For example, deployType distributed gives the key
					// cn.com.talvonia.bonde.commons.trade.IUniqueInfoCache_distributed.
					uniqueInfoCache = BondeInterfaceFactory.getInstance().getInterface(
							IUniqueInfoCache.class.getName() + "_" + deployType);
					if (uniqueInfoCache == null) {
						// Throwing before manager is assigned leaves it null, so a later call runs
						// the whole initialization again.
						throw new Error("访问外部应用组件：实例化交易信息缓存类出现异常");
					} 

					tradeStateMap = new HashMap<String, ITradeStateCache>();
					manager = new TradeCacheManager();
				}
			}
		}
		return manager;
	}

	/**
	 * 通过交易码获取该交易码下多个交易对象
	 *
	 * @param key 交易key值
	 * @param className 交易config所使用实现类
	 *
	 */
	public Object getTradeStateObject(Object key, String className) {
		Object object = null;
		ITradeStateCache cache = getTradeStateCache(className);
		if (cache != null) {
			object = cache.get(key);
		}
		return object;
	}

	/**
	 * 通过交易码获取该交易码相同的交易对象
	 *
	 * @param jybm
	 *            交易编码
	 * @param className 交易config所使用实现类 
	 *
	 */
	public Map<String, Integer> getTradeState(String jybm, String className) {
		Map<String, Integer> map = null;
		ITradeStateCache cache = getTradeStateCache(className);
		if (cache != null) {
			map = cache.get(jybm);
		}
		return map;
	}

	/**
	 * 添加交易缓存对象
	 *
	 * @param tradeLog
	 *            添加交易记录对象
	 * @param className 交易config所使用实现类
	 *
	 */
	public void addTradeState(TradeLog tradeLog, String className) {
		ITradeStateCache cache = getTradeStateCache(className);
		if (cache != null) {
			cache.add(tradeLog);
		}
	}

	/**
	 * 移除交易缓存对象
	 *
	 * @param jybm
	 *            交易编码
	 * @param className 交易config所使用实现类
	 *
	 */
	public void removeTradeState(String jybm, String className) {
		ITradeStateCache cache = getTradeStateCache(className);
		if (cache != null) {
			cache.remove(jybm);
		}
	}

	/**
	 * 增加广域错交易
	 *
	 * @param jybm 交易编码
	 *
	 */
	public void updateWideFault(String jybm) {
		IWideFaultCache cache = getWideFaultCache();
		cache.update(jybm);
	}

	/**
	 * 判定是否存在广域错
	 *
	 * @param jybm 广域错key
	 *
	 * @return 是否存在
	 *
	 */
	public boolean isWideFault(String jybm) {
		IWideFaultCache cache = getWideFaultCache();
		return cache.isExist(jybm);
	}

	public Map<String, Integer> getWideFaultAll() {
		IWideFaultCache cache = getWideFaultCache();
		return cache.getAll();
	}

	/**
	 * 通过交易码获取该交易码相同的交易状态
	 *
	 * @param jybm
	 *            交易编码
	 * @param className 交易config所使用实现类 
	 *
	 */
	public Map<String, Integer> getWideFaultState(String jybm, String className) {
		ITradeStateCache cache = getTradeStateCache(className);
		if (cache != null) {
			return cache.getWideFaultState(jybm);
		}
		return null;
	}

	/**
	 * 增加广域错交易
	 *
	 * @param jybm
	 *            交易编码
	 * @param map
	 *            交易状态
	 * @param className 交易config所使用实现类 
	 *
	 */
	public void saveWideFaultState(String jybm, Map<String, Integer> map, String className) {
		ITradeStateCache cache = getTradeStateCache(className);
		if (cache != null) {
			cache.saveWideFaultState(jybm, map);
		}
	}

	/**
	 * 判断交易是否存在
	 *
	 * @param uniqueInfo
	 *            交易信息
	 * @return 是否存在
	 */
	public boolean isExistUniqueInfo(String uniqueInfo) {
		return uniqueInfoCache.isExist(uniqueInfo);
	}

	/**
	 * 添加交易
	 *
	 * @param uniqueInfo
	 *            交易信息
	 * @param isAsync
	 *            是否异步
	 * @return 是否存在
	 * @throws RepeatTradeException
	 */
	public boolean addUniqueInfo(String uniqueInfo, boolean isAsync) throws RepeatTradeException {
		return uniqueInfoCache.add(uniqueInfo);
	}

	/**
	 * 移除交易
	 *
	 * @param uniqueInfo
	 *            交易信息
	 * @param isAsync
	 *            是否异步
	 * @return 是否存在
	 */
	public boolean removeUniqueInfo(String uniqueInfo, boolean isAsync) {
		return uniqueInfoCache.remove(uniqueInfo);
	}

	private synchronized ITradeStateCache getTradeStateCache(String className) {

		ITradeStateCache cache = tradeStateMap.get(className);
		if(null == cache){
			try {
				// Instantiates through the public no-argument constructor; an instance created
				// once is reused for every later call with the same name.
				cache = (ITradeStateCache) Class.forName(className).newInstance();
				tradeStateMap.put(className, cache);
			} catch (ClassCastException e) {
				log.error("将接口状态缓存管理实现类转换为ITradeStateCache出现异常，异常信息：" + e.getMessage(), e);
				// Failures are not cached, so each later call with this name retries the load and
				// logs again.
				return null;
			} catch (Exception e) {
				log.error("实例化接口状态缓存实现类出现异常，异常信息：" + e.getMessage(), e);
				return null;
			}
		}
		return cache;
	}

	private IWideFaultCache getWideFaultCache() {
		// Fetched on first use rather than in getInstance, using the deployType suffix chosen
		// there.
		if (null == wideFaultCache) {
			wideFaultCache = BondeInterfaceFactory.getInstance().getInterface(
					IWideFaultCache.class.getName() + "_" + deployType);
		}
		return wideFaultCache;
	}
}
