/*
 * Holds only string constants, with no logic, for reaching WebLogic JMX MBean servers. They cover
 * the local, t3 and iiop protocol names and the JNDI names of the local runtime and domain-runtime
 * servers. Each local name comes in a form with "env/" and one without. The file also holds the
 * remote server names and the provider package used for t3. Last come the ObjectNames of the
 * domain-runtime, runtime and edit services.
 */
package cn.com.talvonia.bonde.commons.jmx;

/**
 * @description: JMX相关常量定义
 */
public class JmxConstants {

	/** 连接方式 **/
        
	//本地连接
	public static final String PROTOCOL_LOCAL = "local";
	//T3连接
	public static final String PROTOCOL_T3 = "t3";
	//IIOP连接
	public static final String PROTOCOL_IIOP = "iiop";
	
	
	//JNDI根
	public static final String JNDI_ROOT = "/jndi/";
	
	//本地Runtime
	public static final String JNDI_LOCAL_RUNTIME_MBEAN_SERVER =
		"java:comp/env/jmx/runtime";
	
	/**
	 * The same runtime server reached without the "env/" segment, paired the same way as the
	 * domain-runtime _EAR constant below.
	 */
	public static final String JNDI_LOCAL_RUNTIME_MBEAN_SERVER_EAR =
		"java:comp/jmx/runtime";
	
	//本地DomainRuntime
	public static final String JNDI_LOCAL_DOMAINRUNTIME_MBEAN_SERVER =
		"java:comp/env/jmx/domainRuntime";
	
	//ear
	public static final String JNDI_LOCAL_DOMAINRUNTIME_MBEAN_SERVER_EAR =
		"java:comp/jmx/domainRuntime";
	
	//远程的 
	public static final String JNDI_DOMAIN_RUNTIME_MBEAN_SERVER =
		"weblogic.management.mbeanservers.domainruntime";
	
	
	/**
	 * Runtime and edit MBean server names in the same dotted form as the domain-runtime name
	 * above.
	 */
	public static final String JNDI_RUNTIME_MBEAN_SERVER =
        "weblogic.management.mbeanservers.runtime";
    
    public static final String JNDI_EDIT_MBEAN_SERVER =
        "weblogic.management.mbeanservers.edit";
	
	/** 构造连接用字符串 **/
	
	public static final String PROTOCOL_PROVIDER_PACKAGES_T3 = "weblogic.management.remote";
	
	/** JMX查询字符串 **/
	public static final String JMX_OBJECTNAME_DOMAIN_RUNTIME_MBEAN_SERVER = "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";
	/**
	 * ObjectName of the runtime service. As with the domain-runtime entry, its Type is the fully
	 * qualified MBean interface name.
	 */
	public static final String JMX_OBJECTNAME_RUNTIME_MBEAN_SERVER = "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean";
	public static final String JMX_OBJECTNAME_EDIT_MBEAN_SERVER  = "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean " ;
	
}
