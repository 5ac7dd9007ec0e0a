/*
 * Pairs one servlet name with one URL pattern; both fields are set only by the constructor, so an
 * instance does not change once built.
 */
package cn.com.talvonia.bonde.plugplat.plugin.webxml;

/**
 * 存储插件模块中的web.xml中的servlet-mapping的配置，一个url-pattern一条
 */
public class ServletMapping {
    private String servletName;
    private String urlPattern;

    public ServletMapping(String servletName, String urlPattern) {
        this.servletName = servletName;
        this.urlPattern = urlPattern;
    }

    public String getServletName() {
        return servletName;
    }

    public String getUrlPattern() {
        return urlPattern;
    }
}
