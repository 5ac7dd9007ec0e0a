/*
 * Hand-built FilterConfig for a plugin filter: the context, filter name and init parameter map
 * given to the constructor are handed back as they are by the FilterConfig methods.
 */
package cn.com.talvonia.bonde.plugplat.plugin.webxml;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * 插件的filter的config对象
 */
public class BondeFilterConfig implements javax.servlet.FilterConfig {
    private final ServletContext servletContext;
    private final String filterName;
    /**
     * Kept by reference, not copied, so later changes to the caller's map show in lookups; a null
     * map makes both parameter methods throw NullPointerException.
     */
    private final Map<String, String> initParamMap;

    public BondeFilterConfig(ServletContext servletContext, String filterName, Map<String, String> initParamMap) {
        this.servletContext = servletContext;
        this.filterName = filterName;
        this.initParamMap = initParamMap;
    }

    @Override
    public String getFilterName() {
        return filterName;
    }

    @Override
    public ServletContext getServletContext() {
        return servletContext;
    }

    @Override
    public String getInitParameter(String name) {
        return initParamMap.get(name);
    }

    @Override
    public Enumeration getInitParameterNames() {
        // Names come in the iteration order of the supplied map's key set.
        return Collections.enumeration(initParamMap.keySet());
    }
}
