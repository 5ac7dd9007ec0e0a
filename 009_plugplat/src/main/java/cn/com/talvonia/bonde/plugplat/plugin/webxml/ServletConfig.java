/*
 * Holds one servlet's name, class, load-on-startup value and init parameters as plain mutable
 * state; callers fill it through the setters and addInitParam, and getInitParamMap hands back the
 * stored map itself rather than a copy.
 */
package cn.com.talvonia.bonde.plugplat.plugin.webxml;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储插件模块中的web.xml中的Servlet的配置
 */
public class ServletConfig {
    private String servletName;
    private String servletClass;
    private String loadOnStartup;
    /**
     * Starts as an empty HashMap so addInitParam works without a prior setInitParamMap; adding a
     * key already present replaces its earlier value.
     */
    private Map<String, String> initParamMap = new HashMap<String, String>();

    public void addInitParam(String paramKey, String paramValue) {
        this.initParamMap.put(paramKey, paramValue);
    }

    public String getServletName() {
        return servletName;
    }

    public void setServletName(String servletName) {
        this.servletName = servletName;
    }

    public String getServletClass() {
        return servletClass;
    }

    public void setServletClass(String servletClass) {
        this.servletClass = servletClass;
    }

    public String getLoadOnStartup() {
        return loadOnStartup;
    }

    public void setLoadOnStartup(String loadOnStartup) {
        this.loadOnStartup = loadOnStartup;
    }

    public Map<String, String> getInitParamMap() {
        return initParamMap;
    }

    /**
     * Stores the given map itself, so later addInitParam calls write into the caller's map;
     * passing null makes addInitParam throw NullPointerException.
     */
    public void setInitParamMap(Map<String, String> initParamMap) {
        this.initParamMap = initParamMap;
    }
}
