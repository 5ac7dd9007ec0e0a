/*
 * Hosts the filters and servlets declared in the plugin web.xml configuration inside a single
 * container filter. init creates each declared filter and servlet by reflection, initialises it
 * with a config built from its name and init params, and stores it by name in static maps shared
 * by all instances. doFilter matches the request URI against each filter mapping's URL pattern. It
 * then runs the matched filters, together with the servlet map, through a BondeFilterChain that
 * also receives the container's own chain.
 */
package cn.com.talvonia.bonde.plugplat.start;

import cn.com.talvonia.bonde.plugplat.plugin.BondeFilterChain;
import cn.com.talvonia.bonde.plugplat.plugin.WebXMLConfigManager;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.BondeFilterConfig;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.BondeServletConfig;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.FilterMapping;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.ServletConfig;
import cn.com.talvonia.bonde.plugplat.plugin.webxml.WebXmlConfig;
import cn.com.talvonia.bonde.plugplat.util.FilterUtil;
import cn.com.talvonia.bonde.plugplat.util.RegexUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统启动后的filter容器，负责加载插件中的filter准备好环境，以及多filter的执行，执行时负责请求url的匹配
 */
public class PluginFilter implements Filter {
    private ServletContext servletContext;
    //Filter容器
    private static Map<String, Filter> filterMap = new HashMap<String, Filter>();
    //Servlet容器
    private static Map<String, Servlet> servletMap = new HashMap<String, Servlet>();

    private final Log log = LogFactory.getLog(PluginFilter.class);

    /**
     * This must run before doFilter, because doFilter looks filters up only in the maps filled
     * here.
     */
    public void init(final FilterConfig filterConfig) throws ServletException {
        FilterUtil.init(filterConfig);
        this.servletContext = filterConfig.getServletContext();

        WebXmlConfig webXmlConfig = WebXMLConfigManager.getInstance().getWebXmlConfig();
        List<cn.com.talvonia.bonde.plugplat.plugin.webxml.FilterConfig> filterConfigList = webXmlConfig.getFilterConfigList();
        // A filter whose class fails to load, instantiate or initialise is logged and skipped, so
        // the remaining filters still start.
        for (cn.com.talvonia.bonde.plugplat.plugin.webxml.FilterConfig fc : filterConfigList) {
            String filterClass = fc.getFilterClass();
            try {
                Filter filter = (Filter) Class.forName(filterClass).newInstance();
                filter.init(new BondeFilterConfig(servletContext, fc.getFilterName(), fc.getInitParamMap()));
                // Each filter is registered under its filter name, and a repeated name replaces
                // the earlier instance in the map.
                filterMap.put(fc.getFilterName(), filter);
            } catch (Exception e) {
                log.error("创建par包中的filter发生错误。", e);
            }
        }
        List<ServletConfig> servletConfigList = webXmlConfig.getServletConfigList();
        for (ServletConfig sc : servletConfigList) {
            String servletClass = sc.getServletClass();
            try {
                // The cast to HttpServlet means a declared class that is not an HttpServlet fails
                // here and is skipped like a load error.
                HttpServlet servlet = (HttpServlet) Class.forName(servletClass).newInstance();
                servlet.init(new BondeServletConfig(servletContext, sc.getServletName(), sc.getInitParamMap()));
                servletMap.put(sc.getServletName(), servlet);
            } catch (Exception e) {
                log.error("创建par包中的servlet发生错误。", e);
            }
        }
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        // Mappings are read again from WebXMLConfigManager on every request, and the URI checked
        // includes the context path because getRequestURI is used.
        List<FilterMapping> filterMappingList = WebXMLConfigManager.getInstance().getWebXmlConfig().getFilterMappingList();
        String requestUrl = request.getRequestURI();
        List<Filter> filterList = new ArrayList<Filter>();
        //找到符合条件的filter
        for (FilterMapping mapping : filterMappingList) {
            // Matched filters keep the order of the mapping list, and a filter named by several
            // matching mappings is added once per match.
            if (RegexUtil.isMatched(requestUrl, mapping.getUrlPattern())) {
                filterList.add(filterMap.get(mapping.getFilterName()));
            }
        }
        //生成vm级filterChain
        BondeFilterChain bondeChain = new BondeFilterChain(filterList, servletMap);
        bondeChain.doFilter(req, res, chain);
    }

    public void destroy() {
    }
}
