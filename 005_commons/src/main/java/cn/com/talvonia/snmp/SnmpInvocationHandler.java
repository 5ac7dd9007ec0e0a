/*
 * Passes each intercepted cglib call straight to the proxied superclass method through
 * invokeSuper, returning its result and letting its exceptions propagate.
 */
package cn.com.talvonia.snmp;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * 代理处理器基类：cglib 方法拦截，默认直接调用被代理方法
 */
public class SnmpInvocationHandler implements MethodInterceptor {

	public Object intercept(Object object, Method method, Object[] args, MethodProxy proxy) throws Throwable {
		return proxy.invokeSuper(object, args);
	}
}
