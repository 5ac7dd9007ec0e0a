/*
 * Holds the widespread-fault flags in a static in-memory map that is seen only within this JVM,
 * with the same toggle, check and list behaviour as the cache-backed version.
 */
package cn.com.talvonia.bonde.access.trade.impl;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.constants.CacheConstants;
import cn.com.talvonia.bonde.commons.trade.IWideFaultCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Interface("cn.com.talvonia.bonde.commons.trade.IWideFaultCache_signal")
public class WideFaultSignalImpl implements IWideFaultCache {

    private static Map<String, Integer> map = new ConcurrentHashMap<String, Integer>();

    @Override
    public boolean isExist(String jybm) {
        return map.containsKey(jybm);
    }

    @Override
    public void update(String jybm) {
        // Toggle: a present code is cleared and an absent one is flagged; the check and the change
        // are separate steps.
        if (map.containsKey(jybm)) {
            map.remove(jybm);
        } else {
            map.put(jybm, CacheConstants.WIDEFAULT_VALUE);
        }
    }

    @Override
    public Map<String, Integer> getAll() {
        // Returns the shared map itself, so callers see later toggles, and any change they make
        // alters the flags.
        return map;
    }

}
