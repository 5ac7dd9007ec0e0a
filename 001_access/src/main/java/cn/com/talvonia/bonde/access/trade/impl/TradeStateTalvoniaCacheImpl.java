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
        Map<String, Integer> temp = null;
        try {
            temp = (Map) cache.get(jybm);
        } catch (CacheException e) {
            log.error("获取交易状态缓存出现异常，异常原因：" + e.getMessage(), e);
        }
        if (null == temp) {
            temp = new HashMap<String, Integer>();
        }
        temp.put("total", temp.get("total") == null ? 1 : (temp.get("total") + 1));
        if (("0".equals(tradeLog.getJyzt())) || ("5".equals(tradeLog.getJyzt()))) {
            temp.put("success", temp.get("success") == null ? 1 : (temp.get("success") + 1));
        } else {
            temp.put("fault", temp.get("fault") == null ? 1 : (temp.get("fault") + 1));
            if ("1".equals(tradeLog.getJyzt())) {
                temp.put("fail", temp.get("fail") == null ? 1 : (temp.get("fail") + 1));
            } else {
                temp.put("unknown", temp.get("unknown") == null ? 1 : (temp.get("unknown") + 1));
            }
        }

        try {
            cache.put(jybm, temp);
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
