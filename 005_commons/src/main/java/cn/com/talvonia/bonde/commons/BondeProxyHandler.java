/*
 * Builds a cglib subclass proxy of a given object's class and routes its calls through intercept.
 * For the named methods, intercept runs doBefore, then the superclass method, then doAfter, and
 * hands doBefore's result on to doAfter; other methods are called straight through. Here both
 * hooks only print a marker and return null, so subclasses override them.
 */
package cn.com.talvonia.bonde.commons;

import cn.com.talvonia.snmp.SnmpInvocationHandler;

import java.lang.reflect.Method;
import java.util.List;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodProxy;

/**
 * 通过动态代理更改原有实现服务
 * 在服务执行前后增加处理
 */
public class BondeProxyHandler extends SnmpInvocationHandler {
	
	/**
	 * 需要代理的对象
	 */
	protected Object obj;
	
	/**
	 * 指定需要拦截的方法名
	 */
	protected List<String> methodList;
	
	/**
	 * 前置处理方法
	 * @return Object boolean等需要返回值
	 */
	public Object doBefore(Object object, Method method, Object[] args, MethodProxy proxy){
		//实现类中完成实现，比如在执行之前放入代码，进行数据库的共享操作，或存储某些参数值
		System.out.println("before");
		return null;
	}
	
	/**
	 * 后置处理方法
	 * @return Object 处理结果
	 */
	public Object doAfter(Object object, Method method, Object[] args, MethodProxy proxy, Object beforeResult){
		//实现类中完成实现，比如在执行之后放入代码，进行数据库的共享操作，或恢复某些参数值
		System.out.println("after");
		return null;
	}

	/**
	 * 存储需要增加动态代理的对象
	 * @param obj
	 * @param methodList 需要拦截的方法
	 * @return
	 */
	public Object bind(Object obj, List<String> methodList){
		// These are kept on the handler itself, so a later bind replaces the method list for every
		// proxy that already uses this handler as its callback.
		this.obj = obj;
		this.methodList = methodList;
		Enhancer en = new Enhancer();
		// create() builds a new instance of a generated subclass, so the class must be
		// subclassable and the returned object is not obj itself.
		en.setSuperclass(obj.getClass());
		en.setCallback(this);
		return en.create();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object intercept(Object object, Method method, Object[] args, MethodProxy proxy) throws Throwable{
		//如果指定方法需要增加代理，则增加before和after方法进行拦截处理，否则直接调用
		if(methodList != null && !methodList.contains(method.getName())){
			// Reached only when a list is set and lacks the name; a null list sends every method
			// through the before/after path.
			return proxy.invokeSuper(object, args);
		}
		
		Object beforeResult = doBefore(object, method, args, proxy);
		Object result = proxy.invokeSuper(object, args);
		// doAfter's return value is dropped; the caller gets the method's own result.
		doAfter(object, method, args, proxy, beforeResult);
		return result;
	}
}
