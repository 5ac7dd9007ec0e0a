/*
 * Keeps per-transaction-code tallies of trade outcomes in one static in-memory map that every
 * instance shares, so counts build up for the whole JVM. add files each trade log under its jybm
 * and bumps a total, then either a success bucket or a fault bucket with its fail/unknown split.
 * remove drops a code's tallies, and a separate wide-fault state map is kept in the same map under
 * a suffixed key.
 */
package cn.com.talvonia.bonde.access.trade.impl;

import cn.com.talvonia.bonde.commons.constants.CacheConstants;
import cn.com.talvonia.bonde.commons.trade.ITradeStateCache;
import cn.com.talvonia.bonde.commons.trade.TradeLog;
import cn.com.talvonia.bonde.commons.trade.TradeStateConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TradeStateDefaultCacheImpl implements ITradeStateCache {

    /**
     * Outer key is jybm, or jybm plus the wide-fault suffix; inner map goes from counter name to
     * count.
     */
    private static Map<String, Map<String, Integer>> map = new ConcurrentHashMap<String, Map<String, Integer>>();

    /**
     * Synchronized because each counter is read and then written back; two concurrent adds could
     * otherwise both read 4 and both store 5.
     */
    @Override
    public synchronized void add(TradeLog tradeLog) {
        String jybm = tradeLog.getJybm();
        Map<String, Integer> stateMap = map.get(jybm);
        if (null == stateMap) {
            stateMap = new ConcurrentHashMap<String, Integer>();
            map.put(jybm, stateMap);
        }
        stateMap.put(CacheConstants.TRADESTATE_TOTAL, stateMap.get(CacheConstants.TRADESTATE_TOTAL) == null ? 1 : (stateMap.get(CacheConstants.TRADESTATE_TOTAL) + 1));
        // Business failures count as success here, and every other state counts as a fault. For
        // logs in success, fail and some other state, the counts end as total 3, success 1, fault
        // 2, fail 1, unknown 1.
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
    }

    @Override
    public void remove(String jybm) {
        map.remove(jybm);
    }

    @Override
    public Map<String, Integer> get(String jybm) {
        return map.get(jybm);
    }

    @Override
    public Object get(Object key) {
        return null;
    }

    @Override
    public Map<String, Integer> getWideFaultState(String jybm) {
        // The suffix keeps this entry apart from the plain per-code counters held in the same map.
        return map.get(jybm + "-WideFaultState");
    }

    @Override
    public void saveWideFaultState(String jybm, Map<String, Integer> map) {
        TradeStateDefaultCacheImpl.map.put(jybm + "-WideFaultState", map);
    }

}
