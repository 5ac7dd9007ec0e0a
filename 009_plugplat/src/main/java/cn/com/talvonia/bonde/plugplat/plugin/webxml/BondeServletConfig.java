/*
 * Hand-built ServletConfig for a plugin servlet: the context, servlet name and init parameter map
 * given to the constructor are handed back as they are by the ServletConfig methods.
 */
package cn.com.talvonia.bonde.plugplat.plugin.webxml;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * 插件的servlet的config对象
 */
public class BondeServletConfig implements javax.servlet.ServletConfig {
    private final ServletContext servletContext;
    private final String servletName;
    /**
     * Kept by reference, not copied, so later changes to the caller's map show in lookups; a null
     * map makes both parameter methods throw NullPointerException.
     */
    private final Map<String, String> initParamMap;

    public BondeServletConfig(ServletContext servletContext, String servletName, Map<String, String> initParamMap) {
        this.servletContext = servletContext;
        this.servletName = servletName;
        this.initParamMap = initParamMap;
    }

    @Override
    public String getServletName() {
        return servletName;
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
