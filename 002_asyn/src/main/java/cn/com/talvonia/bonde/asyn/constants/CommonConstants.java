/*
 * Collects shared settings: configuration file names and their directory, the default and excluded
 * business types, the JMS and in-memory async modes, the method and SOA invoke modes, object pool
 * suffixes, and class names. Unlike the final fields, the plain static ones can be reassigned by
 * any code.
 */
package cn.com.talvonia.bonde.asyn.constants;

/**
 * CommonConstants class
 *
 * @DESC 公共常量设置
 */
public class CommonConstants {

    /***
     * asyn相关配置
     ***/
    //配置文件名变量
    public static String CONFIG_NAME_RECEIVE = "asyn_receive.xml";
    public static String CONFIG_NAME_INVOKE = "asyn_listener.xml";
    public static String CONFIG_NAME_JMX = "jmxConfig.xml";

    //配置文件目录变量
    public static String AYSN_CONFIG_DIR = "aysn";


    /*** 业务类型     ***/
    //默认的业务类型
    public static String YWLX_DEFAULT = "DEFAULT";

    //不对指定的业务类型的请求进行异步的处理
    public static String YWLX_NOT_ASYN_BONDE_SEND = "NOT_ASYN_BONDE_SEND";


    /*** 异步方式  ***/

    public static String ASYN_TYPE_JMS = "JMS";
    public static String ASYN_TYPE_MEMORY = "MEMORY";

    /*** 调用方式 ***/

    public static String INVOKE_TYPE_METHOD = "METHOD";
    public static String INVOKE_TYPE_SOA = "SOA";


    /*** object pool的配置后缀 ***/
    public static final String OBJ_POOL_SUFF_SEND = "_Send";
    public static final String OBJ_POOL_SUFF_RECEIVE = "_Receive";

     /*** 模块内部调用接口配置  ***/
    public static final String INTERFACE_JMS_DAO="cn.com.talvonia.bonde.asyn.dao.impl.JmsAsynDAOImpl";
    public static final String INTERFACE_MEMORY_DAO = "cn.com.talvonia.bonde.asyn.dao.impl.MemoryAsynDAOImpl";
    public static final String INTERFACE_ASYNMANAGER_BUSINESS ="cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness";
}
