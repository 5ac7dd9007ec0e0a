/*
 * Loads the asynchronous JMX configuration files once and builds three static lookups: a
 * JmxManager per JMS provider URL, a map from target name to queue JNDI name, and a list of all
 * target names. getInstance runs init under double-checked locking before it publishes the single
 * instance, so any caller holding an instance sees the filled maps. For each configured target
 * name, JmsManager supplies the provider URL and the queue JNDI name. When a URL or target name is
 * configured more than once, the first one read is kept.
 */
package cn.com.talvonia.bonde.asyn.jms;

import cn.com.jdls.foundation.jms.JmsElement;
import cn.com.jdls.foundation.jms.JmsManager;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.FileUtil;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdls.foundation.util.XmlUtil;
import cn.com.jdls.foundation.xml.XmlNode;
import cn.com.talvonia.bonde.asyn.constants.AsynConstants;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.constants.XmlNodeConstants;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @Description: 服务的管理类，目的：负责管理所用的JmxManager，管理所有的
 * 目标和JNDI名的对应关系
 */
public class JmxManagerHolder {

    private static final Log log = LogFactory.getLog(JmxManagerHolder.class);
    /**
     * Volatile, so another thread that sees a non-null holder also sees everything init wrote
     * before it.
     */
    private static volatile JmxManagerHolder managerHolder = null;

    /**
     * These collections are written only inside init and are read afterwards without locking.
     */
    private static Map<String, JmxManager> jmxManagerMap = new HashMap<String, JmxManager>();  //所有的JmxManager，以url为维度
    private static Map<String, String> nameJndiMap = new HashMap<String, String>(); //jms的名字和jndi名字的对应关系
    private static List<String> allJmsTargetNames = new ArrayList<String>(); //所有的jmstargetname

    public static JmxManagerHolder getInstance() {
        if (managerHolder == null) {
            synchronized (JmxManagerHolder.class) {
                if (managerHolder == null) {
                    //初始化
                    init();
                    managerHolder = new JmxManagerHolder();
                }
            }
        }
        return managerHolder;
    }

    private JmxManagerHolder() {
    }

    private static void init() {
        String aysnConfigDir = AppEnv.getConfigFilePath() + File.separator + CommonConstants.AYSN_CONFIG_DIR;

        // Picks only files whose names end with the CONFIG_NAME_JMX constant, ignoring case.
        File[] files = new File(aysnConfigDir).listFiles(new FileFilter() {
            public boolean accept(File file) {
                return file.getName().toUpperCase().endsWith(CommonConstants.CONFIG_NAME_JMX.toUpperCase());
            }
        });

        // A missing directory makes listFiles return null. In that case, or when nothing matches,
        // every lookup stays empty: the getters return null or an empty list.
        if (null == files || files.length == 0) {
            log.warn("不存在有效的异步处理jmxConfig.xml配置文件，请确认配置是否正确");
            return;
        }

        String fileContent = null;
        for (File file : files) {
            log.info("正在加载异步处理配置文件：" + file.getAbsolutePath());
            fileContent = null;
            fileContent = FileUtil.readFile(file.getAbsolutePath());
            if (!StringUtil.isNullString(fileContent)) {
                // Each jmx element supplies one username and password, which every target in its
                // comma-separated target list shares.
                XmlNode[] xmlNodes = XmlUtil.getElementNodeList(fileContent, XmlNodeConstants.NODE_JMX);
                for(int i = 0;i < xmlNodes.length; i++){
                    XmlNode node = xmlNodes[i];
                    XmlNode targetNode = XmlUtil.getFirstElementNode(node.getValueStr(), XmlNodeConstants.NODE_TARGETNAME);
                    XmlNode usernameNode= XmlUtil.getFirstElementNode(node.getValueStr(), XmlNodeConstants.NODE_SERV_USERNAME);
                    XmlNode pwdNode = XmlUtil.getFirstElementNode(node.getValueStr(), XmlNodeConstants.NODE_SERV_PWD);
                    String userName = usernameNode.getValueStr();
                    String pwd = pwdNode.getValueStr();
                    // The split does no trimming, so "a, b" yields the targets "a" and " b".
                    String[] targetNames = targetNode.getValueStr().split(",");

                    for(int j = 0;j < targetNames.length; j++) {
                        // The provider URL and the queue JNDI name come from JmsManager's
                        // configuration for the target, not from this file.
                        JmsElement jmsElement = JmsManager.getInstance().getJmsElement(targetNames[j]);
                        String url = jmsElement.getProviderURL();

                        // Managers are keyed by URL, so targets on the same provider share the
                        // first manager, and credentials given later for that URL are ignored.
                        if(jmxManagerMap.containsKey(url)){
                            log.warn("异步处理配置信息，存在重复的url配置，以先读取到的为准，请确认配置是否正确。targetName:" + targetNames[j] + ",url:" + url);

                        } else {
                            JmxManager manager = jmxManagerMap.get(url);
                            if (manager == null) {
                                String providerURL=url.replace("t3://","");
                                String[] serverInfo=providerURL.split(":");
                                String ip=serverInfo[0];
                                String port=serverInfo[1];
                                HashMap<String,String> configMap=new HashMap<String,String>();
                                configMap.put(AsynConstants.JMX_CON_HOST,ip);
                                configMap.put(AsynConstants.JMX_CON_PORT,port);
                                configMap.put(AsynConstants.JMX_CON_USER,userName);
                                configMap.put(AsynConstants.JMX_CON_PWD,pwd);
                                manager = JmxManager.getInstance(configMap);
                                jmxManagerMap.put(url, manager);
                            }
                        }
                        // A target name seen before is logged and keeps the JNDI name it was first
                        // given.
                        String queueJNDIName = nameJndiMap.get(targetNames[j]);
                        if(nameJndiMap.containsKey(targetNames[j])){
                            log.warn("异步处理配置信息，存在重复的targetName配置，以先读取到的为准，请确认配置是否正确。targetName:" + targetNames[j]);
                        } else if(StringUtil.isNullString(queueJNDIName)) {
                            queueJNDIName = jmsElement.getQueueJNDI();
                            nameJndiMap.put(targetNames[j], queueJNDIName);
                        }

                        // Keeps the first-seen order with no duplicates.
                        if(!allJmsTargetNames.contains(targetNames[j])){
                            allJmsTargetNames.add(targetNames[j]);
                        }
                    }
                }
            }
            // This is logged for every file read, including one whose content was empty.
            log.info("异步处理配置文件：" + file.getAbsolutePath() + "，加载成功。");
        }

    }

    /**
     * 根据url取得JmxManager
     * @param providerURL
     * @return
     */
    public JmxManager getJmxManager(String providerURL){
        // Returns null for a URL that no loaded target uses.
        return jmxManagerMap.get(providerURL);
    }

    /**
     * 根据JMS配置的名字取得对应的JNDI
     * @param jmsConfigName  对应的jms名字
     * @return
     */
    public String getQueueJndiName(String jmsConfigName){
        return nameJndiMap.get(jmsConfigName);
    }

    /**
     * 取得所有的jmsTargetNames
     * @return  JmsTargetNames
     */
    public List<String> getAllJmsQueue() {
        // Returns the holder's own list, in first-seen order.
        return allJmsTargetNames;
    }
}
