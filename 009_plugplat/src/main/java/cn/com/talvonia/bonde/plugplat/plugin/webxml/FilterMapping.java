/*
 * Pairs one filter name with one URL pattern; both fields are set only by the constructor, so an
 * instance does not change once built.
 */
package cn.com.talvonia.bonde.plugplat.plugin.webxml;

/**
 * 存储插件模块中的web.xml中的filter-mapping的配置，一个url-pattern一条
 */
public class FilterMapping {
    private String filterName;
    private String urlPattern;

    public FilterMapping(String filterName, String urlPattern) {
        this.filterName = filterName;
        this.urlPattern = urlPattern;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getUrlPattern() {
        return urlPattern;
    }
}
