/*
 * Shared string constants for the BaseCode component: the config path parameter name, the default
 * struct class and store type, the cache key, and the separators for query keys and configured
 * cache keys.
 */
package cn.com.talvonia.bonde.basecode.constants;

/**
 * BaseCode组件的常用常量定义
 * 
 */
public class BaseCodeConstants {

	/**
	 * Other classes read these values, so changing one changes every place that uses it.
	 */
	public static final String KEY_BASECODENAME = "name";
	
	/** BaseCode组件配置文件存储的目录，相对于AppEnv.getConfigFilePath()方法中的基准路径  **/
	public static final String LOAD_PARAM_CONFIGPATH = "BaseCodeConfigPath";
	
	/** basecode默认实现类 **/
	public static final String STRUCT_CLASS_DEFAULT = "cn.com.talvonia.bonde.basecode.struct.DefaultBaseCodeStruct";
	/** basecode数据默认存储方式 **/
	public static final String STORETYPE_DEFAULT = "memory";
	
	/** basecode 使用cache存储时的默认CacheKey **/
	public static final String BASECODE_CACHE_KEY = "BaseCode_BaseData";
	/** BaseCode查询数据时使用的key的分隔符 **/
	public static final String CACHE_KEY_SEPARATOR = "-";
	/** 数据表的配置项 CacheKey分隔符 **/
	public static final String CONFIG_CACHE_KEY_SEPARATOR = ",";
	
}
