/*
 * Finds an implementation object for an interface name by trying four sources in turn:
 * ServiceLoader when AnnotationFactory marks the name as SPI, a class registered through
 * AnnotationFactory.getBean, the base InterfaceFactory, and finally a naming convention. Every
 * instance found passes through getProxyInterface, which wraps it in a ContainerProxyHandler proxy
 * when a call-record config key matches. Results go into a shared static map keyed by interface
 * name unless the caller passes false. The map is created inside getInstance, so getInstance must
 * run before getInterface or clear.
 */
package cn.com.talvonia.bonde.commons;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdlssoft.baseserver.service.common.InterfaceFactory;
import cn.com.talvonia.bonde.commons.annotation.AnnotationFactory;
import cn.com.talvonia.bonde.commons.container.callrecord.CallRecordConfig;
import cn.com.talvonia.bonde.commons.container.proxy.ContainerProxyHandler;
import cn.com.talvonia.bonde.commons.container.vo.RecordCallConfig;
import cn.com.talvonia.bonde.commons.util.AnnotationUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.apache.log4j.Logger;

/**
 * 接口/类工厂
 * 服务层对外接口工厂，需要在接口上增加Annotation定义，标注为SPI
 */
public class BondeInterfaceFactory {

	private static Logger log = Logger.getLogger(BondeInterfaceFactory.class);
	
	/**
	 * Lazily built singleton; getInstance uses double-checked locking on the class object.
	 */
	private static BondeInterfaceFactory bondeinterfacefactory = null;
	
	/**
     * 缓存对象-接口,加载实现类的缓存，减少不必要的重复工作
     */
    private static Map<String, Object> interfaceMap = null;
    
	/**
	 * 采用单例模式
	 * @return
	 */
	public static BondeInterfaceFactory getInstance(){
		if (bondeinterfacefactory == null) {
            synchronized(BondeInterfaceFactory.class) {
                if (bondeinterfacefactory == null) {
                	// The cache map is built together with the singleton, not at class load.
                	interfaceMap = Collections.synchronizedMap(new HashMap<String, Object>());
                    bondeinterfacefactory = new BondeInterfaceFactory();
                }   
            }   
        }   
        return bondeinterfacefactory;
	}
	
	/**
     * 获取接口实现类
     * @param classname 接口路径
     * @param iscache 实例化类是否放入缓存进行管理，默认为true,即采用单例模式加载，false，每次都实例化加载
     * @return
     */
	@SuppressWarnings("unchecked")
	public <S> S getInterface(String classname, boolean... iscache) {
		String classnameimpl = "";
		// An empty varargs array means caching is on; only the first flag is read.
		boolean flag = iscache.length < 1 ? true: iscache[0];
		try {
			//优先从内存中获取返回，减少不必要的重复创建
			if (interfaceMap.get(classname) != null){
				// A cached entry is returned even when the caller asked for no caching.
				return (S) interfaceMap.get(classname);
			}

			S instance = null;
			
			//(1)先加载SPI服务：若SPI存在 即从SPI中获取
			if(AnnotationFactory.getInstance().isSPI(classname)){
				// The first non-null provider the ServiceLoader yields wins; any others are
				// ignored.
				ServiceLoader<S> serviceLoader = ServiceLoader.load((Class<S>) Class.forName(classname));
				Iterator<S> iterator = serviceLoader.iterator();
				while (iterator.hasNext()){//遍历从services下的配置文件中指定的实现类
					S service = iterator.next();
					if (service != null) {
						instance = service;
						//使用动态代理类返回
						instance = getProxyInterface(classname, instance, iscache);
						if (flag) {
							interfaceMap.put(classname, instance);
						}
						return instance;
					}
				}
			}
			//(2)加载IOC容器中Bean
			String className = AnnotationFactory.getInstance().getBean(classname);
			if (!StringUtil.isNullString(className)) {
				// The registered class needs an accessible no-arg constructor.
				instance = (S) Class.forName(className).newInstance();
				
				//正向代理，增加指定的事务控制
				List<String> methodList = AnnotationUtil.getDaoTransactionMethods(className);
				if(!methodList.isEmpty()){
					// The transaction proxy covers only the listed methods and is built with
					// caching off, so its result is not shared by class name.
					instance = BondeProxyInterfaceFactory.getInstance().getProxyImpl(new TransactionProxyHandler(), instance, methodList, false);
				}
				
				//使用动态代理类返回
				if (instance != null) {
					instance = getProxyInterface(classname, instance, iscache);
					if (flag) {
						//放入缓存
						interfaceMap.put(classname, instance);
					}
					return instance;
				}
            }

			try{
				//(3)通过公司InterfaceFactory加载
				instance = (S) InterfaceFactory.getInstance().getInterface(classname);
				//使用动态代理类返回
				if (instance != null) {
					instance = getProxyInterface(classname, instance, iscache);
					if (flag) {
						interfaceMap.put(classname, instance);
					}
					return instance;
				}
			}catch(Exception e){//有可能无法通过公司的InterfaceFactory加载,捕获异常后继续执行
				// A failure here is only logged at debug level, and lookup falls through to the
				// naming convention.
				log.debug("通过公司InterfaceFactory获取接口"+classname+"实现类出错:" + e.getMessage());
			}

			//(4)约定优于配置默认规则加载
			//实现类命名为[接口名] + Impl即为默认的实现类
			//且实现类必须在接口所在包下的impl子包中
			//否则需要另行注册到容器(2)或SPI(1)
			classnameimpl = getDefault(classname);
			// If the convention class does not exist, Class.forName throws and the outer catch
			// returns null.
			instance = (S) Class.forName(classnameimpl).newInstance();
			
			//使用动态代理类返回
			instance = getProxyInterface(classname, instance, iscache);
			if (flag) {
				//放入缓存
				interfaceMap.put(classname, instance);
			}
			return instance;
			
		} catch (Exception e) {
			// Any exception from any step ends in a null result, never a thrown error, so callers
			// must check for null.
			log.debug("获取接口"+classname+"的实现类"+classnameimpl+"出错",e);
			return null;
		}
	}
	
	/**
     * 获取接口实现类
     * @param clazz 接口类
     * @param iscache 实例化类是否放入缓存进行管理，默认为true,即采用单例模式加载，false，每次都实例化加载
     * @return
     */
	public <S> S getInterface(Class<S> clazz, boolean... iscache) {
		return getInterface(clazz.getName(), iscache);
	}
	
	/**
	 * 若该服务有内部调用记录需求，则返回增加AOP方式的接口
	 * @param interfacename 服务名称
	 * @param target 原始对象
	 * @param iscache 是否创建动态代理的缓存
	 * @return
	 */
	private <S> S getProxyInterface(String interfacename, S target, boolean... iscache) {
		boolean flag = false;
		String fullName = null;
		
		//获取配置信息，判断是否需要产生记录调用动态代理类
		for(Map.Entry<String, RecordCallConfig> callrecord : CallRecordConfig.callrecordconfig.entrySet()){
			String name = callrecord.getKey();
			// Prefix match: a config key such as "a.b.IFoo.bar" matches the interface "a.b.IFoo";
			// the first matching key in map order is used.
			if(name.startsWith(interfacename)) {
				fullName = name;
				flag = true;
				break;
			}
		}
		
		//若是需要记录调用动态代理类，则获取HANDLER后进行包装
		if(flag){
			log.debug("API:"+fullName+"需要记录调用情况，通过动态代理实现，正在生成代理类...");
			BondeProxyHandler bondeproxyhandler = new ContainerProxyHandler(interfacename);
			// The caching flag is passed on, so the proxy may be shared through
			// BondeProxyInterfaceFactory's map keyed by the target's class name.
			return BondeProxyInterfaceFactory.getInstance().getProxyImpl(bondeproxyhandler, target, iscache);
		}
		return target;
	}

	/**
	 * 约定优于配置
	 * talvonia.sb.stdidcert.ws.service.ICredentialValidService
	 * =>
	 * talvonia.sb.stdidcert.ws.service.impl.CredentialValidServiceImpl
	 */
	private static String getDefault(String classname){
		String[] classpath = classname.split("\\.");
		
		//获取类名,去除前缀I
		String simplename = classpath[classpath.length - 1];
		// The first character is dropped whatever it is, on the assumption that it is the "I"
		// prefix.
		simplename = simplename.substring(1, simplename.length());
		
		//组装包名
		String result = "";
		for(int i = 0 ; i < classpath.length - 1 ; i ++){
			String s = classpath[i];
			result += (s + ".");
		}
		
		// Example: "a.b.IFoo" gives "a.b." plus "impl." plus "Foo" plus "Impl", that is
		// "a.b.impl.FooImpl".
		return result + "impl." + simplename + "Impl";
	}
	
	/**
	 * 清除缓存
	 */
	public static void clear(){
		// Drops every cached instance; later getInterface calls resolve them again.
		interfaceMap.clear();
	}
}
