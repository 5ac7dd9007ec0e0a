/*
 * Mutable holder for one filter entry read from a plugin's web.xml: name and class come through
 * setters, and init parameters are added one at a time.
 */
package cn.com.talvonia.bonde.plugplat.plugin.webxml;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储插件模块中的web.xml中的Filter的配置
 */
public class FilterConfig {
    private String filterName;
    private String filterClass;
    private Map<String, String> initParamMap = new HashMap<String, String>();

    /**
     * A repeated key replaces the earlier value, and parameter order is not kept because the map
     * is a HashMap.
     */
    public void addInitParam(String paramKey, String paramValue) {
        this.initParamMap.put(paramKey, paramValue);
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(String filterClass) {
        this.filterClass = filterClass;
    }

    public Map<String, String> getInitParamMap() {
        return initParamMap;
    }
}
