/*
 * Times each proxied interface call and, when the call-record configuration enables it, submits
 * that call's start and end times for recording. doBefore returns the start time in milliseconds,
 * and doAfter casts its beforeResult argument back to that Long.
 */
package cn.com.talvonia.bonde.commons.container.proxy;

import cn.com.talvonia.bonde.commons.BondeProxyHandler;
import cn.com.talvonia.bonde.commons.container.callrecord.CallRecordConfig;
import cn.com.talvonia.bonde.commons.container.callrecord.CallRecordDataManager;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodProxy;

/**
 * 代理类 对原方法进行增强 在方法调用的前后进行一些处理，如方法执行时间计算、数据记录等。在此 其通过接口名称区分同名接口的调用记录配置的<br />
 */
public class ContainerProxyHandler extends BondeProxyHandler {

	/**
	 * Key prefix used to look up the configuration.
	 */
	private String interfacename;

	public ContainerProxyHandler(String interfacename) {
		this.interfacename = interfacename;
	}

	public Object doBefore(Object target, Method method, Object[] args, MethodProxy methodProxy) {
		return Long.valueOf(System.currentTimeMillis());
	}

	public Object doAfter(Object target, Method method, Object[] args, MethodProxy methodProxy, Object beforeResult) {
		// For interface "OrderService" and method "query", the keys "OrderService.query" and
		// "OrderService" are checked, and a match on either records the call.
		if (CallRecordConfig.callrecordconfig.containsKey(this.interfacename + "." + method.getName())
				|| CallRecordConfig.callrecordconfig.containsKey(this.interfacename)) {
			// Raw start and end timestamps are passed, not a duration.
			CallRecordDataManager.getInstance().submitTask(this.interfacename, method.getName(),
					((Long) beforeResult).longValue(), System.currentTimeMillis());
		}
		return null;
	}
}
