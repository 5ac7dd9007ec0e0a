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
        Map<String, Integer> temp = map.get(jybm);
        if (null == temp) {
            temp = new ConcurrentHashMap<String, Integer>();
            map.put(jybm, temp);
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
