/*
 * Opens and caches JMX connections to named MBean servers described by JmxConfig entries, and
 * reads a queue's pending message count through them. Callers get the singleton from getInstance,
 * which also creates the shared static caches. The public getters then go through initConnection,
 * which reuses a cached connection if a probe call succeeds and otherwise builds a new one.
 * Local-protocol configs get the in-process server from JNDI and keep it in a volatile field.
 * Other protocols build a JMXServiceURL and an environment map, each cached, and connect with
 * JMXConnectorFactory; getQueueMessagesCurrentCount walks the domain runtime tree from the entry
 * MBean down to each destination.
 */
package cn.com.talvonia.bonde.commons.jmx;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JMX Manager
 */
public class JmxManager {

    /**
     * Instance field rather than static; every method that logs is an instance method, so the
     * logger always exists when it is used.
     */
    Log log = LogFactory.getLog(JmxManager.class);

    /**
     * 存储每个JmxName对应的ServerConnection
     */
    private static Map<String, MBeanServerConnection> serverConnectionMap;

    /**
     * 存储每个JmxName对应的JMXServiceURL
     */
    private static Map<String, JMXServiceURL> jmxServiceURLMap;

    /**
     * 存储每个MBeanServer名称对应的ServiceMBean
     */
    private static Map<String, ObjectName> serviceMBeanMap;

    /**
     * 存储每个JmxName对应的ConnEnv
     */
    private static Map<String, Map<String, String>> envMap;

    /**
     * 默认情况下，queueName对应的MessagesCurrentCount对象
     */
    private static final long QUEUE_MESSAGESCURRENTCOUNT_DEFAULT = -1;

    /**
     * Set once under the class lock in getInstance; the static maps above are created in the same
     * step, so they stay null until the first getInstance call.
     */
    private static JmxManager manager;

    /**
     * Private, so the only instance comes from getInstance, and the caches exist before any
     * instance method runs.
     */
    private JmxManager() {
    }

    /**
     * 单例模式，创建JMXManager实例
     *
     * @return
     */
    public static JmxManager getInstance() {
        // Double-checked: the outer test skips the lock once the instance is set, and the inner
        // test stops a thread that waited on the lock from replacing the instance and its caches.
        if (null == manager) {
            synchronized (JmxManager.class) {
                if (null == manager) {
                    jmxServiceURLMap = new HashMap<String, JMXServiceURL>();
                    envMap = new HashMap<String, Map<String, String>>();
                    serviceMBeanMap = new HashMap<String, ObjectName>();
                    serverConnectionMap = new ConcurrentHashMap<String, MBeanServerConnection>();
                    manager = new JmxManager();
                }
            }
        }
        return manager;
    }

    /**
     * 根据内部代码找到需要连接JMXMBeanServer配置，并初始化连接
     *
     * @param jmxName：连接配置的内部标识
     * @param serverName：MBeanServer名称
     * @return
     */
    private MBeanServerConnection initConnection(String jmxName,
                                                 String serverName) {
        // A missing config ends the call before the connection cache is read, so no cached
        // connection is handed out for a name without a config.
        JmxConfig config = JmxConfigManager.getInstance().getConfig(jmxName);
        if (config == null) {
            log.error("初始化连接失败，找不到对应的JMX配置。JmxName:" + jmxName);
            return null;
        }

        // The key joins the two strings directly, so one connection is kept per pair of config
        // name and MBean server name.
        String key = jmxName + serverName;
        MBeanServerConnection connection = serverConnectionMap.get(key);
        if (null != connection) {
            try {
                // getMBeanCount serves as a cheap liveness probe: success returns the cached
                // connection, and an IOException falls through to build a new one.
                int mBeanCount = connection.getMBeanCount();
                log.debug("重用已创建的MBeanServerConnection，当前MBeanCount：" + mBeanCount);
                return connection;
            } catch (IOException e) {
                log.info("调用MBeanServerConnectio出现异常，尝试与JMXMBeanServer重新建立连接...");
            }
        }

        String protocol = config.getProtocol();
        // Local configs ignore host and port and use the in-process MBeanServer found by JNDI;
        // only the domain runtime and runtime servers are supported, so the edit server yields
        // null here.
        if (JmxConstants.PROTOCOL_LOCAL.equals(protocol)) {
            if (JmxConstants.JNDI_DOMAIN_RUNTIME_MBEAN_SERVER.equals(serverName)) {
                connection = getLocalDomainRuntimeMBeanServer();
            } else if (JmxConstants.JNDI_RUNTIME_MBEAN_SERVER.equals(serverName)) {
                connection = getLocalRuntimeMBeanServer();
            } else {
                log.warn("JMX配置的protocol为Local，LocalMBeanServer不支持请求的功能...");
                return null;
            }
        } else {
            JMXConnector connector;
            try {
                // After the first call, both the service URL and the environment come from their
                // caches; an unsupported protocol shows up here as MalformedURLException and a
                // non-numeric port as NumberFormatException, and both are only printed.
                connector = JMXConnectorFactory.connect(this.getJmxServiceURL(config, serverName), this.getConnEnv(config));
                connection = connector.getMBeanServerConnection();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null results are not stored, so a later call for the same key tries to connect again.
        if (null != connection) serverConnectionMap.put(key, connection);
        return connection;
    }

    /**
     * 获取JMXServiceURL对象
     *
     * @param config
     * @param serverName
     * @return
     * @throws MalformedURLException
     * @throws NumberFormatException
     */
    private JMXServiceURL getJmxServiceURL(JmxConfig config, String serverName) throws MalformedURLException, NumberFormatException {
        // Same key shape as the connection cache, so each pair of config and server builds its URL
        // once.
        String key = config.getName() + serverName;
        JMXServiceURL serviceURL = jmxServiceURLMap.get(key);
        if (null != serviceURL) {
            return serviceURL;
        }
        String protocol = config.getProtocol();
        if (JmxConstants.PROTOCOL_T3.equals(protocol)) {
            // WebLogic协议
            serviceURL = new JMXServiceURL(protocol, config.getHost(), Integer
                    .parseInt(config.getPort()), JmxConstants.JNDI_ROOT + serverName);
        } else if (JmxConstants.PROTOCOL_IIOP.equals(protocol)) {
            String jndiroot = JmxConstants.JNDI_ROOT + "iiop://" + config.getHost() + ":"
                    + config.getPort() + "/";
            serviceURL = new JMXServiceURL(protocol, config.getHost(), Integer
                    .parseInt(config.getPort()), jndiroot + serverName);
        } else {
            // Any protocol other than T3 or IIOP is rejected, including local; initConnection only
            // calls this for non-local configs.
            throw new MalformedURLException("暂时不支持该协议访问JMXMBeanServer，protocol：" + protocol);
        }
        jmxServiceURLMap.put(key, serviceURL);
        return serviceURL;
    }

    /**
     * 构建JMX环境变量对象
     *
     * @param config
     * @return
     */
    private Map<String, String> getConnEnv(JmxConfig config) {
        // Keyed by config name alone because the environment does not depend on the server name,
        // so all servers of one config share one map.
        Map<String, String> map = envMap.get(config.getName());
        if (null != map) {
            return map;
        }
        map = new HashMap<String, String>();
        // User and password go under the standard JNDI security property names;
        // JMXConnectorFactory.connect receives this map as its environment.
        map.put("java.naming.security.principal", config.getUser());
        map.put("java.naming.security.credentials", config.getPassword());
        // Provider packages and the request waiting timeout are added only for T3; IIOP
        // connections get just user and password.
        if (JmxConstants.PROTOCOL_T3.equals(config.getProtocol())) {
            map.put("jmx.remote.protocol.provider.pkgs",
                    JmxConstants.PROTOCOL_PROVIDER_PACKAGES_T3);
            map.put("jmx.remote.x.request.waiting.timeout", config.getTimeout());
        }
        envMap.put(config.getName(), map);
        return map;
    }

    /**
     * 获取指定队列的待处理消息数
     *
     * @param queueName：队列名
     * @param jmxName：JMX对应的名称，通过JMXConfig指定
     * @return 待处理消息数，未找到时返回-1
     */
    public long getQueueMessagesCurrentCount(String queueName, String jmxName) {
        // Queue counts are always read through the domain runtime server.
        MBeanServerConnection connection = initConnection(jmxName,
                JmxConstants.JNDI_DOMAIN_RUNTIME_MBEAN_SERVER);
        if (null != connection) {
            // Entry MBean for the walk; its ServerRuntimes attribute gives the list of server
            // runtimes to visit.
            ObjectName serviceMBean = this
                    .getServiceMBean(JmxConstants.JNDI_DOMAIN_RUNTIME_MBEAN_SERVER);
            try {
                ObjectName[] serverRuntimes = (ObjectName[]) connection
                        .getAttribute(serviceMBean, "ServerRuntimes");
                // Walks servers, then each server's JMS servers, then their destinations, and
                // returns on the first match, so a queue present on several servers reports only
                // the first one found.
                for (int i = 0; i < serverRuntimes.length; i++) {
                    ObjectName jmsRuntime = (ObjectName) connection
                            .getAttribute(serverRuntimes[i], "JMSRuntime");
                    ObjectName[] jmsServers = (ObjectName[]) connection
                            .getAttribute(jmsRuntime, "JMSServers");
                    for (int j = 0; j < jmsServers.length; j++) {
                        ObjectName[] destinations = (ObjectName[]) connection
                                .getAttribute(jmsServers[j], "Destinations");
                        for (int k = 0; k < destinations.length; k++) {
                            String name = (String) connection.getAttribute(
                                    destinations[k], "Name");
                            // weblogic队列名称可能没有其他内容，也可能带有'AdminServer!'之类的前缀
                            if (name.equals(queueName)
                                    || (name.split("!").length > 1
                                    && name.split("!")[1].equals(queueName))){
                                // Example: a destination named "AdminServer!Orders" splits into
                                // two parts and matches queueName "Orders"; the count attribute is
                                // cast to Long and unboxed.
                                return (Long) connection.getAttribute(destinations[k], "MessagesCurrentCount");
                            }
                        }
                    }
                }
                // The full walk found no destination with a matching name.
                return QUEUE_MESSAGESCURRENTCOUNT_DEFAULT;
            } catch (AttributeNotFoundException e) {
                e.printStackTrace();
            } catch (InstanceNotFoundException e) {
                e.printStackTrace();
            } catch (MBeanException e) {
                e.printStackTrace();
            } catch (ReflectionException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when no connection was available or a JMX call above threw; the exception is
        // only printed, so callers see the same -1 as for an unknown queue.
        return QUEUE_MESSAGESCURRENTCOUNT_DEFAULT;
    }

    /**
     * 获取JMXDomainRuntime MBeanServerConnection
     *
     * @param jmxName
     * @return
     */
    public MBeanServerConnection getDomainRuntimeMBeanServerConn(String jmxName) {
        // May return null, for example when no config exists for jmxName.
        return initConnection(jmxName,
                JmxConstants.JNDI_DOMAIN_RUNTIME_MBEAN_SERVER);
    }

    /**
     * 获取JMXRuntime MBeanServerConnection
     *
     * @param jmxName
     * @return
     */
    public MBeanServerConnection getRuntimeMBeanServerConn(String jmxName) {
        return initConnection(jmxName,
                JmxConstants.JNDI_RUNTIME_MBEAN_SERVER);
    }

    /**
     * 获取JMXEdit MBeanServerConnection
     *
     * @param jmxName
     * @return
     */
    public MBeanServerConnection getEditMBeanServerConn(String jmxName) {
        // With a local config this returns null, since initConnection supports only the two
        // runtime servers locally.
        return initConnection(jmxName, JmxConstants.JNDI_EDIT_MBEAN_SERVER);
    }

    /**
     * 本地Runtime MBeanServer，通过JNDI查找后缓存
     */
    private volatile MBeanServer localRuntimeMBeanServer;

    /**
     * 获取RuntimeMBeanServer
     *
     * @return MBeanServer
     */
    public MBeanServer getLocalRuntimeMBeanServer() {
        // Fast path once a lookup has succeeded; a failure leaves the field null, so the next call
        // repeats the JNDI lookup.
        if (null != localRuntimeMBeanServer) {
            return localRuntimeMBeanServer;
        }
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
        } catch (NamingException e) {
            log.error("初始化本地JNDI上下文出现异常，异常信息：" + e.getMessage(), e);
            return null;
        }
        try {
            // Tries the primary JNDI name first and the EAR name only if that lookup throws; if
            // both fail the field stays null and null is returned.
            localRuntimeMBeanServer = (MBeanServer) ctx
                    .lookup(JmxConstants.JNDI_LOCAL_RUNTIME_MBEAN_SERVER);
        } catch (NamingException e) {
            try {
                localRuntimeMBeanServer = (MBeanServer) ctx
                        .lookup(JmxConstants.JNDI_LOCAL_RUNTIME_MBEAN_SERVER_EAR);
            } catch (NamingException ex) {
                log.error("查找本地JMXMBeanServer出现异常，无法获取到本地JMXMBeanServer。"
                        + "JNDI:[java:comp/env/jmx/runtime,java:comp/jmx/runtime]");
            }
        } finally {
            try {
                // Runs on success and failure alike; ctx is not null here because a failed
                // constructor already returned.
                ctx.close();
            } catch (NamingException e) {
                log.error("关闭本地JNDI上下文连接出现异常，异常信息：" + e.getMessage(), e);
            }
        }
        return localRuntimeMBeanServer;
    }

    /**
     * 本地DomainRuntime MBeanServer，通过JNDI查找后缓存
     */
    private volatile MBeanServer localDomainRuntimeMBeanServer;

    /**
     * 获取本地DomainRuntimeMBeanServer
     *
     * @return MBeanServer
     */
    public MBeanServer getLocalDomainRuntimeMBeanServer() {
        // Same caching and retry pattern as getLocalRuntimeMBeanServer, using the domain runtime
        // JNDI names.
        if (null != localDomainRuntimeMBeanServer) {
            return localDomainRuntimeMBeanServer;
        }
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
        } catch (NamingException e) {
            log.error("初始化本地JNDI上下文出现异常，异常信息：" + e.getMessage(), e);
            return null;
        }
        try {
            localDomainRuntimeMBeanServer = (MBeanServer) ctx
                    .lookup(JmxConstants.JNDI_LOCAL_DOMAINRUNTIME_MBEAN_SERVER);
        } catch (NamingException e) {
            try {
                localDomainRuntimeMBeanServer = (MBeanServer) ctx
                        .lookup(JmxConstants.JNDI_LOCAL_DOMAINRUNTIME_MBEAN_SERVER_EAR);
            } catch (NamingException ex) {
                log.error("查找本地JMXMBeanServer出现异常，无法获取到本地JMXMBeanServer。"
                        + "JNDI:[java:comp/env/jmx/domainRuntime,java:comp/jmx/domainRuntime]");
            }
        } finally {
            try {
                ctx.close();
            } catch (NamingException e) {
                log.error("关闭本地JNDI上下文连接出现异常，异常信息：" + e.getMessage(), e);
            }
        }
        return localDomainRuntimeMBeanServer;
    }

    /**
     * 获取入口MBeanName
     *
     * @param serverName
     * @return
     */
    private ObjectName getServiceMBean(String serverName) {
        // The cache is read here; on a miss the ObjectName is built from the constant that matches
        // serverName.
        ObjectName objectName = serviceMBeanMap.get(serverName);
        if (null == objectName) {
            String serviceMBeanName = null;
            if (JmxConstants.JNDI_DOMAIN_RUNTIME_MBEAN_SERVER
                    .equals(serverName)) {
                serviceMBeanName = JmxConstants.JMX_OBJECTNAME_DOMAIN_RUNTIME_MBEAN_SERVER;
            } else if (JmxConstants.JNDI_RUNTIME_MBEAN_SERVER
                    .equals(serverName)) {
                serviceMBeanName = JmxConstants.JMX_OBJECTNAME_RUNTIME_MBEAN_SERVER;
            } else if (JmxConstants.JNDI_EDIT_MBEAN_SERVER
                    .equals(serverName)) {
                serviceMBeanName = JmxConstants.JMX_OBJECTNAME_EDIT_MBEAN_SERVER;
            }
            // An unrecognised serverName leaves the name null, so the ObjectName constructor
            // throws NullPointerException; it is logged and null is returned.
            try {
                objectName = new ObjectName(serviceMBeanName);
            } catch (MalformedObjectNameException e) {
                log.error("构造JMX ServiceMBean ObjectName出现异常，异常信息：" + e.getMessage(), e);
            } catch (NullPointerException e) {
                log.error("构造JMX ServiceMBean ObjectName出现异常，异常信息：" + e.getMessage(), e);
            }
        }
        return objectName;
    }
}
