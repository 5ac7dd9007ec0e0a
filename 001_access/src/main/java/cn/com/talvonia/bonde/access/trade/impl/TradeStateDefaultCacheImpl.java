package cn.com.talvonia.bonde.access.trade.impl;

import cn.com.talvonia.bonde.commons.trade.ITradeStateCache;
import cn.com.talvonia.bonde.commons.trade.TradeLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TradeStateDefaultCacheImpl implements ITradeStateCache {

    private static Map<String, Map<String, Integer>> map = new ConcurrentHashMap<String, Map<String, Integer>>();

    @Override
    public synchronized void add(TradeLog tradeLog) {
        String jybm = tradeLog.getJybm();
        Map<String, Integer> stateMap = map.get(jybm);
        if (null == stateMap) {
            stateMap = new ConcurrentHashMap<String, Integer>();
            map.put(jybm, stateMap);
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
        return map.get(jybm + "-WideFaultState");
    }

    @Override
    public void saveWideFaultState(String jybm, Map<String, Integer> map) {
        TradeStateDefaultCacheImpl.map.put(jybm + "-WideFaultState", map);
    }

}
