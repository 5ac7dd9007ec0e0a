package cn.com.talvonia.bonde.commons.constants;

/**
 *<p>启动配置KEY常量表</p>
 */
public class StartupConstants {
	
	//ContextLoader加载ConfigPath初始化类以及配置文件[spring、其他配置文件]路径参数同步至BundleContext中常量KEY：<默认Property>classpath*:spring/**/*Context.xml;Property 1;Property 2</默认Property>
	public static final String BUNDLE_CONFIG_PATH="Bundle-ConfigPath";
	
	//系统根目录路径（例如/BondeServer.CacheServer.GUI/webRoot）
	public static final String WEBROOT_PATH="Bonde.WEB-ROOT";
	
	//WEB-INF目录路径（例如/BondeServer.CacheServer.GUI/webRoot/WEB-INF）
	public static final String WEBINF_PATH="Bonde.WEB-INF";
	
	//Bonde配置文件集合路径（例如/BondeServer.CacheServer.GUI/webRoot/config）
	public static final String CONFIGFILE_PATH="Bonde.CONFIGFILE-PATH";
	
	//类加载路径（例如/WebRoot/WEB-INF/classes）
	public static final String CLASS_PATH="Bonde.CLASS-PATH";
	
	//Bonde系统WEB域名 http://203.0.113.10:81
	public static final String DOMAIN_PATH="Bonde.DOMAIN-PATH";
	//http://203.0.113.10:81/BondeServer
	public static final String CONTEXT_PATH="Bonde.CONTEXT_PATH";
}
