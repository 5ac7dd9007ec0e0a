/*
 * Differential-routing filter that first initialises FilterUtil with the filter config, then runs
 * the parent's key-class loading and Struts initialisation.
 */
package cn.com.talvonia.bonde.plugplat.start;

import cn.com.talvonia.bonde.plugplat.util.FilterUtil;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

public class SinglePluginFilter extends DiffRequestDispatcherFilter {

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        FilterUtil.init(filterConfig);
        super.init(filterConfig);
    }
}
