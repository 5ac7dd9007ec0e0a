/*
 * Contract through which a plugin supplies, per request, the key that selects its dispatcher.
 */
package cn.com.talvonia.bonde.plugplat.plugin.outinterface;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取转发规则中的key，这个key用于查找最终的转发器，根据业务模块和容器环境，插件需要实现此接口，给平台容器提供可以转发的key
 */
public interface IDiffDispatchKey {
    public String getDispatchKeyValue(HttpServletRequest request);
}
