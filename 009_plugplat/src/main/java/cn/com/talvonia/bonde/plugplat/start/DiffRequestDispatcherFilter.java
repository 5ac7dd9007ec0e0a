/*
 * Struts filter that reroutes requests by a per-request key. init loads the IDiffDispatchKey
 * implementation named in the filter's init-param. doFilter asks that key for a value, looks up a
 * target URL from the value and the servlet path, and forwards the request there. Requests with no
 * target, or already forwarded once, fall through to normal Struts dispatching.
 */
package cn.com.talvonia.bonde.plugplat.start;

import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;
import cn.com.talvonia.bonde.plugplat.plugin.outinterface.IDiffDispatchKey;
import cn.com.talvonia.bonde.plugplat.util.DiffRequestDispatcherUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.RequestUtils;
import org.apache.struts2.dispatcher.FilterDispatcher;

public class DiffRequestDispatcherFilter extends FilterDispatcher {
    private Log log = LogFactory.getLog(DiffRequestDispatcherFilter.class);
    private IDiffDispatchKey diffKey;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        log.debug("===============================正在初始化差异化路由filter================================");
        String keyClass = filterConfig.getInitParameter(PluginConstants.PARAM_DIFFDISPATCHKEYCLASS);
        // The class name is required: a null or empty value stops filter start-up with a
        // ServletException instead of leaving diffKey null.
        if (null != keyClass && !"".equals(keyClass)) {
            try {
                Class<?> clzz = Class.forName(keyClass);
                // The class needs an accessible no-argument constructor; each reflective failure
                // is logged and rethrown as a ServletException naming the class.
                diffKey = (IDiffDispatchKey)clzz.newInstance();
            } catch (ClassNotFoundException e) {
                log.error("差异化路由Filter初始化失败", e);
                throw new ServletException("差异化路由加载" + keyClass + "类出错。");
            } catch (InstantiationException e) {
                log.error("差异化路由Filter初始化失败", e);
                throw new ServletException("差异化路由加载" + keyClass + "类出错。");
            } catch (IllegalAccessException e) {
                log.error("差异化路由Filter初始化失败", e);
                throw new ServletException("差异化路由加载" + keyClass + "类出错。");
            }
            // Struts initialisation runs only after the key class loads, so a failed load stops
            // both.
            super.init(filterConfig);
            log.debug("===============================初始化差异化路由filter结束================================");
        } else {
            throw new ServletException("差异化路由功能必须在filter的init-param指定IDiffDispatchKey实现类。");
        }
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest)req;
        String dispatched = (String) req.getAttribute("dispatched");
        // The forward below sets this attribute, so if the forwarded request reaches this filter
        // again it goes straight to Struts rather than being looked up and forwarded once more.
        if(null != dispatched && "true".equals(dispatched)){
            super.doFilter(req, res, chain);
            return;
        }
        String diffValue = diffKey.getDispatchKeyValue(request);
        String servletPath = RequestUtils.getServletPath(request);
        String dispatcherUrl = DiffRequestDispatcherUtil.findDispatcherUrl(diffValue, servletPath);
        // The literal string "null" also counts as no route, along with null and empty.
        if (null == dispatcherUrl || "".equals(dispatcherUrl)|| "null".equals(dispatcherUrl) ){
            super.doFilter(req, res, chain);
        }else{
            req.setAttribute("dispatched","true");
            req.getRequestDispatcher(dispatcherUrl).forward(req,res);
        }
    }

    @Override
    public void destroy() {
    }
}
