package cn.com.talvonia.bonde.commons;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态代理类生成工厂
 * 兼容Bonde架构，若需要增加动态代理则使用对象
 */
public class BondeProxyInterfaceFactory {
	
	private static BondeProxyInterfaceFactory bondeProxyInterfaceFactory = null;
	
	/**
	 * 使用一个map存储已经定义的动态代理类
	 * 减少不必要的重复初始化工作，实现动态代理对象的共用
	 */
	private static Map<String, Object> interfaceProxyMap = Collections.synchronizedMap(new HashMap<String, Object>());
		
	/**
	 * 采用单例模式
	 * @return
	 */
	private BondeProxyInterfaceFactory(){

	}
	
	public static BondeProxyInterfaceFactory getInstance() {
		if (null == bondeProxyInterfaceFactory) {
			synchronized (BondeProxyInterfaceFactory.class) {
				if (null == bondeProxyInterfaceFactory) {
					bondeProxyInterfaceFactory = new BondeProxyInterfaceFactory();
				}
			}
		}
		return bondeProxyInterfaceFactory;
	}
	
	/**
	 * 获得接口对应的实现类
	 * 主要用于cglib框架 使用动态代理方式 调用实现类
	 * @param <S> 
	 * @param handler 动态代理句柄
	 * @param obj 原始对象
	 * @param iscache 是否存入缓存
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <S> S getProxyImpl(BondeProxyHandler handler, S obj,  boolean... iscache) {
		// A null method list is passed to bind.
		return getProxyImpl(handler, obj, null, iscache);
	}

	/**
	 * 获得接口对应的实现类
	 * 主要用于cglib框架 使用动态代理方式 调用实现类
	 * @param <S> 
	 * @param handler 动态代理句柄
	 * @param obj 原始对象
	 * @param methodName 指定方法，需要做动态代理了
	 * @param iscache 是否存入缓存
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <S> S getProxyImpl(BondeProxyHandler handler, S obj, List<String> methodName, boolean... iscache) {
		// 是否从缓存获取
		boolean cache = iscache.length < 1 ? true : iscache[0];
		// 动态代理对象
		S proxy = null;
		// 类名
		String className = obj.getClass().getName();
		
		//从缓存获取
		if(cache){
			// Keyed by the target's class name only, so a later call for the same class with
			// another handler or method list gets the first proxy.
			proxy = (S) interfaceProxyMap.get(className);
		}
		// 若为空
		if (proxy == null) {
			proxy = (S) handler.bind(obj, methodName);
		}
		if(cache){
			// Stored again even on a cache hit; with caching off, nothing is stored.
			interfaceProxyMap.put(className, proxy);
		}
		return proxy;
	}
}
