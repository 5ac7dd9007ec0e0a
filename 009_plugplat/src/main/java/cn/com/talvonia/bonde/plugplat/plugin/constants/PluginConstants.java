/*
 * Holds the shared string keys of the plugin platform: the init parameter that selects resource
 * loaders, its default value, the loader names, two parameter keys, a WEB-INF key, a digest key
 * and two loader mode codes, all static and not final.
 */
package cn.com.talvonia.bonde.plugplat.plugin.constants;

public class PluginConstants {
    /**
     * 加载器参数 ，指定process处理器
     */
    public static String INIT_PARAM_RESLOADERS = "RESLOADERS";

    /**
     * Comma-separated default loader list; each of its nine names matches one LOADER_ constant
     * below.
     */
    public static String DEFAULT_RESLOADERS = "JAR,STRUTS,SOA,CONFIG,STATIC,DIFF,PLUGINDESC,WEBXML,SPRING";

    public static String LOADER_JAR = "JAR";
    public static String LOADER_CONFIG = "CONFIG";
    public static String LOADER_STRUTS = "STRUTS";
    public static String LOADER_STATIC = "STATIC";
    public static String LOADER_DIFF = "DIFF";
    public static String LOADER_PLUGINDESC = "PLUGINDESC";
    public static String LOADER_WEBXML = "WEBXML";
    public static String LOADER_SPRING = "SPRING";
    public static String LOADER_SOA = "SOA";

    public static String PARAM_TMPPATH = "tmpPath";// 虚拟webapp路径
    public static String PARAM_DIFFDISPATCHKEYCLASS = "DiffDispatchKeyClass";// diff转发器使用的key

    public static String KEY_WEB_INF = "WEB-INF";

    public static String KEY_PAR_DIGEST = "pardigest";

    public static String PAR_LOADER_MODE_UNZIP = "0";

    public static String PAR_LOADER_MODE_NOTUNZIP = "1";

}
