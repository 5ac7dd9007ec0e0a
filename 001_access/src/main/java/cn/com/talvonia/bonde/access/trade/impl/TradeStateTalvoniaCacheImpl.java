package cn.com.talvonia.bonde.access.trade.impl;

import cn.com.jdls.foundation.cache2.CacheClientInvoker;
import cn.com.jdls.foundation.cache2.exception.CacheException;
import cn.com.talvonia.bonde.commons.trade.ITradeStateCache;
import cn.com.talvonia.bonde.commons.trade.TradeLog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TradeStateTalvoniaCacheImpl implements ITradeStateCache {

    private static Log log = LogFactory.getFactory().getInstance(TradeStateDefaultCacheImpl.class);
    private static CacheClientInvoker cache = CacheClientInvoker.getInstance("TradeStateCache");

    @Override
    public void add(TradeLog tradeLog) {
        String jybm = tradeLog.getJybm();
        Map<String, Integer> stateMap = null;
        try {
            stateMap = (Map) cache.get(jybm);
        } catch (CacheException e) {
            log.error("获取交易状态缓存出现异常，异常原因：" + e.getMessage(), e);
        }
        if (null == stateMap) {
            stateMap = new HashMap<String, Integer>();
        }
        stateMap.put("total", stateMap.get("total") == null ? 1 : (stateMap.get("total") + 1));
        if (("0".equals(tradeLog.getJyzt())) || ("5".equals(tradeLog.getJyzt()))) {
            stateMap.put("success", stateMap.get("success") == null ? 1 : (stateMap.get("success") + 1));
        } else {
            stateMap.put("fault", stateMap.get("fault") == null ? 1 : (stateMap.get("fault") + 1));
            if ("1".equals(tradeLog.getJyzt())) {
                stateMap.put("fail", stateMap.get("fail") == null ? 1 : (stateMap.get("fail") + 1));
            } else {
                stateMap.put("unknown", stateMap.get("unknown") == null ? 1 : (stateMap.get("unknown") + 1));
            }
        }

        try {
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
