/*
 * Keeps the same per-code outcome tallies as the in-memory version, but stores them in an external
 * cache reached through a named cache client, so the counts live outside this JVM. add reads the
 * code's counter map, starts a new one when the read fails or finds nothing, bumps the counters
 * and writes the whole map back. Reads, removal and the wide-fault state use the same cache, the
 * last under a suffixed key. Every cache error is logged and swallowed, so callers get null or no
 * change rather than an exception.
 */
package cn.com.talvonia.bonde.access.trade.impl;

import cn.com.jdls.foundation.cache2.CacheClientInvoker;
import cn.com.jdls.foundation.cache2.exception.CacheException;
import cn.com.talvonia.bonde.commons.constants.CacheConstants;
import cn.com.talvonia.bonde.commons.trade.ITradeStateCache;
import cn.com.talvonia.bonde.commons.trade.TradeLog;
import cn.com.talvonia.bonde.commons.trade.TradeStateConstants;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TradeStateTalvoniaCacheImpl implements ITradeStateCache {

    private static Log log = LogFactory.getFactory().getInstance(TradeStateDefaultCacheImpl.class);
    /**
     * A single client bound to the trade-state cache name, shared by every instance.
     */
    private static CacheClientInvoker cache = CacheClientInvoker.getInstance(CacheConstants.TRADESTATE_CACHE_KEY);

    @Override
    public void add(TradeLog tradeLog) {
        String jybm = tradeLog.getJybm();
        Map<String, Integer> stateMap = null;
        // A failed read leaves stateMap null, so counting restarts from an empty map and the put
        // below replaces whatever the cache held.
        try {
            stateMap = (Map) cache.get(jybm);
        } catch (CacheException e) {
            log.error("获取交易状态缓存出现异常，异常原因：" + e.getMessage(), e);
        }
        if (null == stateMap) {
            stateMap = new HashMap<String, Integer>();
        }
        // Total always grows by one. The branches below then add one either to success (success or
        // business-fail) or to fault plus exactly one of fail or unknown, so total stays equal to
        // success plus fault.
        stateMap.put(CacheConstants.TRADESTATE_TOTAL, stateMap.get(CacheConstants.TRADESTATE_TOTAL) == null ? 1 : (stateMap.get(CacheConstants.TRADESTATE_TOTAL) + 1));
        if ((TradeStateConstants.TRADE_STATE_SUCCESS.equals(tradeLog.getJyzt())) || (TradeStateConstants.TRADE_STATE_BUSINESSFAIL.equals(tradeLog.getJyzt()))) {
            stateMap.put(CacheConstants.TRADESTATE_SUCCESS, stateMap.get(CacheConstants.TRADESTATE_SUCCESS) == null ? 1 : (stateMap.get(CacheConstants.TRADESTATE_SUCCESS) + 1));
        } else {
            stateMap.put(CacheConstants.TRADESTATE_FAULT, stateMap.get(CacheConstants.TRADESTATE_FAULT) == null ? 1 : (stateMap.get(CacheConstants.TRADESTATE_FAULT) + 1));
            if (TradeStateConstants.TRADE_STATE_FAIL.equals(tradeLog.getJyzt())) {
                stateMap.put(CacheConstants.TRADESTATE_FAIL, stateMap.get(CacheConstants.TRADESTATE_FAIL) == null ? 1 : (stateMap.get(CacheConstants.TRADESTATE_FAIL) + 1));
            } else {
                stateMap.put(CacheConstants.TRADESTATE_UNKNOWN, stateMap.get(CacheConstants.TRADESTATE_UNKNOWN) == null ? 1 : (stateMap.get(CacheConstants.TRADESTATE_UNKNOWN) + 1));
            }
        }

        try {
            // Writing the map back is what stores the new counts under the code; if this put fails
            // the increment is only logged.
            cache.put(jybm, stateMap);
        } catch (CacheException e) {
            log.error("保存交易状态缓存出现异常，异常原因：" + e.getMessage(), e);
        }
    }

    @Override
    public void remove(String jybm) {
        try {
            cache.remove(jybm);
        } catch (CacheException e) {
            log.error("删除交易状态缓存出现异常，异常原因：" + e.getMessage(), e);
        }
    }

    @Override
    public Map<String, Integer> get(String jybm) {
        Map<String, Integer> map = null;
        try {
            map = (Map) cache.get(jybm);
        } catch (CacheException e) {
            log.error("获取交易状态缓存出现异常，异常原因：" + e.getMessage(), e);
        }
        // Null here means either that the code has no tallies or that the cache read failed.
        return map;
    }

    @Override
    public Object get(Object key) {
        return null;
    }

    @Override
    public Map<String, Integer> getWideFaultState(String jybm) {
        Map<String, Integer> map = null;
        try {
            // The suffix keeps the wide-fault state apart from the plain counters stored under the
            // same code.
            map = (Map) cache.get(jybm + "-WideFaultState");
        } catch (CacheException e) {
            log.error("获取交易状态缓存出现异常，异常原因：" + e.getMessage(), e);
        }
        return map;
    }

    @Override
    public void saveWideFaultState(String jybm, Map<String, Integer> map) {
        try {
            cache.put(jybm + "-WideFaultState", map);
        } catch (CacheException e) {
            log.error("保存交易状态缓存出现异常，异常原因：" + e.getMessage(), e);
        }
    }

}
