/*
 * Collects the platform's error codes as String constants, one per failure kind: missing plugin
 * configuration, loader lookup or startup, file and directory handling, unzipping, and unsupported
 * class loaders.
 */
package cn.com.talvonia.bonde.plugplat.commons;

/**
 * All codes share one prefix and run in sequence from 80408101 to 80408110, so each value here is
 * distinct.
 */
public class C {
	/**
	 * 没有在当前的classspath中找到插件配置文件
	 */
	public static final String ERROR_NO_PLUGIN = "80408101";
	/**
	 * 没有找加载器的配置或则配置项目没有找到对应的加载器
	 */
	public static final String ERROR_NO_LOADERIMPLCLASS = "80408102";

	/**
	 * 初始化加载器失败
	 */
	public static final String ERROR_LOADER_INIT_FAILED = "80408103";

	/**
	 * 文件重复
	 */
	public static final String ERROR_FILE_DUPLICATED = "80408104";
	/**
	 * 没有找到文件
	 */
	public static final String ERROR_FILE_NOTFOUND = "80408105";
	
	/**
	 * 文件读取失败
	 */
	public static final String ERROR_FILE_READ_FAILED = "80408106";
	/**
	 * 文件创建失败
	 */
	public static final String ERROR_FILE_CREATE_FAILED = "80408107";
	/**
	 * 创建目录失败
	 */
	public static final String ERROR_CREATEDIR_FAILED = "80408108";
	/**
	 * 解压失败
	 */
	public static final String ERROR_UNZIP_FAILED = "80408109";
	
	/**
	 * 不支持的类加载器
	 */
	public static final String ERROR_NOT_SUPPORT_CLASSLOADER = "80408110";
}
