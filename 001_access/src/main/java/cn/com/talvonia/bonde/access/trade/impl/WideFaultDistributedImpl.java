/*
 * Records which transaction codes are in a widespread-fault state as marker entries in an external
 * cache, so the flag is shared beyond this JVM. update toggles a code's marker and isExist checks
 * for it. getAll scans every code known to the access configuration and returns the flagged ones,
 * each mapped to the marker value.
 */
package cn.com.talvonia.bonde.access.trade.impl;

import cn.com.jdls.foundation.cache2.CacheClientInvoker;
import cn.com.jdls.foundation.cache2.exception.CacheException;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.constants.CacheConstants;
import cn.com.talvonia.bonde.commons.trade.IWideFaultCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface("cn.com.talvonia.bonde.commons.trade.IWideFaultCache_distributed")
public class WideFaultDistributedImpl implements IWideFaultCache {

    private static Log log = LogFactory.getFactory().getInstance(WideFaultDistributedImpl.class);
    private static CacheClientInvoker cache = CacheClientInvoker.getInstance(CacheConstants.WIDEFAULT_CACHE_KEY);

    @Override
    public boolean isExist(String jybm) {
        // Codes rejected by this check are reported as not flagged, without touching the cache.
        if (StringUtil.isNullString(jybm)) {
            return false;
        }
        try {
            return null != cache.get(jybm + "-WideFault");
        } catch (CacheException e) {
            log.error("判断接口是否普遍故障发生异常，异常信息：" + e.getMessage(), e);
        }
        // A cache error is reported as not flagged.
        return false;
    }

    @Override
    public void update(String jybm) {
        try {
            // Toggle: calling update twice for one code restores its earlier state. isExist
            // swallows its own errors, so a failed check leads to a put.
            if (isExist(jybm)) {
                cache.remove(jybm + "-WideFault");
            } else {
                cache.put(jybm + "-WideFault", CacheConstants.WIDEFAULT_VALUE);
            }
        } catch (CacheException e) {
            log.error("更新接口普遍故障状态发生异常，异常信息：" + e.getMessage(), e);
        }
    }

    @Override
    public Map<String, Integer> getAll() {
        // 获取所有的交易编码
        Iterator<String> iterator = AccessConfigManager.getInstance().getControlConfigMap().keySet().iterator();
        // Only codes in the control config map are checked, with one cache read each; a flagged
        // code missing from that config is not returned.
        Map<String, Integer> map = new HashMap<String, Integer>();
        while (iterator.hasNext()) {
            String jybm = iterator.next();
            if (isExist(jybm)) {
                map.put(jybm, CacheConstants.WIDEFAULT_VALUE);
            }
        }
        return map;
    }

}
