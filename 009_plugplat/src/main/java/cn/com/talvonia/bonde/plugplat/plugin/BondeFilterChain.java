/*
 * Runs a list of servlet filters in order and then hands the request to a servlet. Each filter
 * gets this chain and calls back into the two-argument doFilter, which moves the shared index
 * current forward one step. When every filter has run, the request URI is checked against the
 * servlet mappings from WebXMLConfigManager, and the servlet found under that mapping's name in
 * servletMap is called. If no pattern matches, the request goes on to the outer chain that the
 * three-argument doFilter stored.
 */
package cn.com.talvonia.bonde.plugplat.plugin;

import cn.com.talvonia.bonde.plugplat.plugin.webxml.ServletMapping;
import cn.com.talvonia.bonde.plugplat.util.RegexUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 模拟应用服务器中Filterchain的执行模式的
 *
 */
public class BondeFilterChain implements  FilterChain {

	/**
	 * Outer container chain; it is called only when no servlet mapping matches the request URI.
	 */
	private FilterChain filterChain;
	/**
	 * 废弃属性
	 * @see BondeFilterChain#current
	 * @see BondeFilterChain#total
	 */
	@Deprecated
	private boolean isReturn = false;

    @Deprecated
	public boolean isReturn() {
		return isReturn;
	}

    @Deprecated
	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}

	/**
	 * Set once in the constructor from the list size, so later changes to the list do not change
	 * it.
	 */
	private int total =0;
    /**
     * 在doFilter方法内表示当前处理的过滤器顺序
     * 过滤器排序遵循结构上的顺序。如a,b,c ,在执行过程中，
     * 先doFilter-a,doFilter-b,doFilter-c,但实际在a-b-c是execute，而c-b-a顺序是after
     */
	private int current =0;

	private final List<Filter> filterList;

	private final Map<String,Servlet> servletMap;

	/**
	 * The index starts at 0 and is never reset, so a chain runs its filters only once.
	 */
	public BondeFilterChain(List<Filter> filterList,Map<String,Servlet> servletMap){
		this.filterList = filterList;
		this.total = filterList.size();
		this.current = 0;
		this.servletMap = servletMap;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response)
			throws IOException, ServletException {
	    //如果已经执行到最后一个Filter,则执行应用请求跳转逻辑
		if(current>=total){
            //请求是否与某个servlet进行了映射
		    boolean isExistsMatched= false;
			// Requests that reach the end of the chain must be HTTP requests for this cast to
			// succeed.
			HttpServletRequest req = (HttpServletRequest)request;
			String requestUrl = req.getRequestURI();

			//从WebXMLConfigManager的实例中获取ServletMapping列表
			List<ServletMapping>  servletMappingList = WebXMLConfigManager.getInstance()
				.getWebXmlConfig().getServletMappingList();
            //查找该servlet是否有匹配的urlPattern
			for(ServletMapping mapping:servletMappingList){
				// Mappings are checked in list order, so the first matching pattern wins.
				if(RegexUtil.isMatched(requestUrl,mapping.getUrlPattern())){
				    //有,则找出其对应的servlet，进行调用
					Servlet servlet = this.servletMap.get(mapping.getServletName());
                    servlet.service(request,response);
					isExistsMatched = true;
					break;
				}
			}
			//该Url没有对应的servlet，则执行默认的filterchain
			if(!isExistsMatched){
				// This relies on the outer chain having been set through the three-argument
				// doFilter.
				getFilterChain().doFilter(request,response);
			}
			return ;
		}
		Filter filter = filterList.get(current);
		// The index moves forward before the call so that the filter's callback reaches the next
		// filter. For example, with two filters the calls see current at 0 and then 1, and the
		// call at 2 dispatches to a servlet.
		current++;
		filter.doFilter(request,response,this);
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		setFilterChain(chain);
		this.doFilter(request, response);

	}

	public FilterChain getFilterChain() {
		return filterChain;
	}

	public void setFilterChain(FilterChain filterChain) {
		this.filterChain = filterChain;
	}


}
