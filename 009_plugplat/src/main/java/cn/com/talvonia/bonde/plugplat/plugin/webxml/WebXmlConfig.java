/*
 * Holds four lists that start empty and are never replaced; the getters hand out the live lists,
 * which callers such as WebXMLConfigManager fill and sort in place.
 */
package cn.com.talvonia.bonde.plugplat.plugin.webxml;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有插件的web.xml（&lt;插件名&gt;_ParWeb.xml）中filter、servlet及其映射的配置
 */
public class WebXmlConfig {
    private List<FilterConfig> filterConfigList = new ArrayList<FilterConfig>();
    private List<ServletConfig> servletConfigList = new ArrayList<ServletConfig>();
    private List<FilterMapping> filterMappingList = new ArrayList<FilterMapping>();
    private List<ServletMapping> servletMappingList = new ArrayList<ServletMapping>();

    /**
     * No getter returns null, so callers can add entries without a check.
     */
    public List<FilterConfig> getFilterConfigList() {
        return filterConfigList;
    }

    public List<ServletConfig> getServletConfigList() {
        return servletConfigList;
    }

    public List<FilterMapping> getFilterMappingList() {
        return filterMappingList;
    }

    public List<ServletMapping> getServletMappingList() {
        return servletMappingList;
    }
}
