/*
 * Holds the fixed strings the asynchronous module uses to query WebLogic runtime MBeans over JMX,
 * to tag JMS messages with service and business data, to look up queue settings in the business
 * parameter table, and to read JMX connection keys. All fields are public static final, so they
 * cannot be reassigned.
 */
package cn.com.talvonia.bonde.asyn.constants;

/**
 * AsynConstants class
 *
 * @DESC 异步的常量设置
 */
public class AsynConstants {
    //JMX相关常量
    public static final String JMX_SERVER_BEAN = "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean";
    public static final String JMX_PROTOCOL = "t3";
    public static final String JMX_SERVER = "/jndi/weblogic.management.mbeanservers.runtime";
    public static final String JMX_PROVIDER_PACKAGES = "weblogic.management.remote";
    /**
     * These attribute names run from the server runtime to its JMS servers, their destinations,
     * and each destination's name and current message count.
     */
    public static final String JMX_SERV_RUNTIME = "ServerRuntime";
    public static final String JMX_JMS_RUNTIME = "JMSRuntime";
    public static final String JMX_JMS_SERV = "JMSServers";
    public static final String JMX_JMS_DEST = "Destinations";
    public static final String JMX_JMS_NAME = "Name";
    public static final String JMX_JMS_QLENGHT = "MessagesCurrentCount";

    public static final String WEBLOGIC_FACTORY = "weblogic.jndi.WLInitialContextFactory";
    public static final String JMS_SOA_NO_SERID = "messageHandler";
    public static final String JMS_SOA_SERID = "soaSerID";
    public static final String JMS_SOA_MAP = "soaMap";
    public static final String JMS_SOA_REQUEST = "soaRequest";
    public static final String JMS_SOA_BUSINESS_TYTE = "business_tyte";
    public static final String JMS_SOA_THREAD = "asyn_bus_thread_pool";

    //业务参数表里 异步队列信息的name
    public static final String ASYN_BUSINESS_QUEUE_PARAM_NAME = "ASYN_BUSINESS_QUEUE_PARAM_NAME";
    public static final String ASYN_QUEUE_MDB_PARAM_NAME = "ASYN_QUEUE_MDB_PARAM_NAME";


    /***BONDE相关常量***/
    public static final String BASE_CODE_REFRESH_QUEUE = "CacheFreshQueneModel!BaseCodeRefreshQueue";
    /**
     * This is the bare queue name that also appears after the separator in the constant above.
     */
    public static final String BASE_CODE_REFRESH_QUEUE_NAME = "BaseCodeRefreshQueue";


    /***配置文件相关***/
    public static final String JMX_CON_HOST = "HostName";
    public static final String JMX_CON_PORT = "Port";
    public static final String JMX_CON_USER = "WeblogicUser";
    public static final String JMX_CON_PWD = "WeblogicPwd";

}
