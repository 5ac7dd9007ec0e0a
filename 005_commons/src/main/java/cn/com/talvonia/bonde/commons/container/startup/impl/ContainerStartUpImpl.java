/*
 * Starts the bundles listed by DescriptionInfo in dependency order, then sets up the container's
 * telnet, call-record and JMX services from the BondeCommons bundle's config. startUp first gives
 * every bundle a start level, pushing each required bundle one level above the bundle that
 * requires it. It then starts each bundle through its configured IStartUp class, in the order of a
 * sorted Pair set. shutdown stops the bundles and clears the telnet and call-record state. The
 * bundle map and start flag are static, and shutdown reads the map that startUp stores, so startUp
 * must run first.
 */
package cn.com.talvonia.bonde.commons.container.startup.impl;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.IStartUp;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.annotation.RecordableAPI;
import cn.com.talvonia.bonde.commons.constants.StartupConstants;
import cn.com.talvonia.bonde.commons.container.Constants;
import cn.com.talvonia.bonde.commons.container.callrecord.CallRecordConfig;
import cn.com.talvonia.bonde.commons.container.startup.DescriptionInfo;
import cn.com.talvonia.bonde.commons.container.startup.IContainerStartUp;
import cn.com.talvonia.bonde.commons.container.telnet.TelnetServer;
import cn.com.talvonia.bonde.commons.jmx.JmxConfigManager;
import cn.com.talvonia.bonde.commons.util.FileSearchUtil;
import cn.com.talvonia.bonde.commons.util.XmlParseUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;

import org.apache.log4j.Logger;

@Interface("IContainerStartUp")
public class ContainerStartUpImpl implements IContainerStartUp {

    /**
     * True only after every bundle and all three services have started without an exception;
     * shutdown resets it.
     */
    private static boolean startState = false;

    /**
     * Assigned only in startUp; lookups use bundle names, whether they come from required-bundle
     * lists, from Pair.toString or from BUNDLENAME_COMMON.
     */
    private static Map<String,Attributes> bondemap;

    private static final String BUNDLENAME_COMMON = "BondeCommons";

    private static Logger	log = Logger.getLogger(ContainerStartUpImpl.class);

    @Override
    @RecordableAPI
    public void startUp(HashMap paramMap) {
        try{
            Integer startLevel = 0;
            bondemap = DescriptionInfo.getBondemap();
            Map<String,Integer> startinfo = new HashMap<String,Integer>();
            log.info("开始根据组件依赖关系，计算优先级...");
            // Example: if A requires B, B requires C and A is visited first, A gets 1 and
            // setStartlevel gives B 2 and C 3; visiting B later finds C already at 3 and leaves
            // it.
            for(Map.Entry<String,Attributes> entry:bondemap.entrySet()) {

                Attributes attributes = entry.getValue();

                String bundleName = attributes.getValue(Constants.BUNDLENAME);

                String requireBundleStr = attributes.getValue(Constants.REQUIREBUNDLE);

                Integer existingLevel = startinfo.get(bundleName);

                if (existingLevel == null) {
                    startLevel = 1;
                    startinfo.put(bundleName, startLevel);
                } else {
                    startLevel = existingLevel;
                }

                if(!StringUtil.isNullString(requireBundleStr))
                {
                    log.info("组件依赖关系："+bundleName+"依赖"+requireBundleStr);
                    String[] requireBundleArray = requireBundleStr.split(",");

                    for(String requireBundle:requireBundleArray)
                    {
                        Integer nextlevel = startLevel + 1;
                        Integer requireBundleLevel = startinfo.get(requireBundle);
                        if (requireBundleLevel == null) {
                            requireBundleLevel = 0;
                        }

                        // Levels only rise here: a required bundle already at nextlevel or above
                        // is not revisited.
                        if (requireBundleLevel < nextlevel)
                            setStartlevel(startinfo, bondemap, nextlevel, requireBundle);
                    }
                }
            }
            // The TreeSet's Pair ordering decides the start sequence.
            Set<Pair> set = new TreeSet<Pair>();
            StringBuilder sb = new StringBuilder();
            for(Map.Entry<String,Integer> entry:startinfo.entrySet()) {
                set.add(new Pair(entry.getKey(),entry.getValue()));
                sb.append(entry.getKey()).append("，");
            }
            log.info("组件启动优先级：" + sb.toString());

            Iterator<Pair> iterator = set.iterator();
            while (iterator.hasNext()) {
                Attributes attributes = bondemap.get(iterator.next().toString());
                String bundleName = attributes.getValue(Constants.BUNDLENAME);
                String bundleStartUp = attributes.getValue(Constants.BUNDLESTARTUP);
                if(StringUtil.isNullString(bundleStartUp))
                {
                    log.info("组件[name: "+bundleName+"]未配置启动类，不需要启动。");
                    continue;
                }
                // paramMap is shared, so this entry is overwritten for each bundle before its
                // startup call.
                paramMap.put(StartupConstants.BUNDLE_CONFIG_PATH, attributes.getValue(Constants.BUNDLECONFIGPATH));
                log.info("正在加载组件[name: "+bundleName+"]...");
                // A new instance is built for each bundle through a public no-argument
                // constructor; a failure here aborts the remaining bundles and services.
                IStartUp startUp = (IStartUp) Class.forName(bundleStartUp).newInstance();
                if (startUp.isStart()) {
                    log.debug("组件["+bundleName+"]已经启动，无需再次启动加载!");
                    continue;
                }
                if (startUp.startup(paramMap))
                    log.info("办税应用基础平台组件["+bundleName+"]加载成功!");
                else
                    log.info("办税应用基础平台组件["+bundleName+"]加载失败!");
            }
            // A missing BondeCommons entry makes the next line throw, so startUp ends unfinished.
            Attributes attributes = bondemap.get(BUNDLENAME_COMMON);
            Map configMap = XmlParseUtil.getMapFromfile(FileSearchUtil.getFilepath(paramMap,attributes.getValue(Constants.BUNDLECONFIGPATH)));
            log.info("正在初始化组件容器Telnet服务...");
            TelnetServer.init(configMap,paramMap,bondemap);
            log.debug("加载组件调用记录信息!");
            CallRecordConfig.init(configMap);
            log.debug("加载JMX配置信息!");
            // JMX configuration comes from a directory named jmx beside the common config file.
            JmxConfigManager.getInstance().init(new File(FileSearchUtil.getFilepath(paramMap,attributes.getValue(Constants.BUNDLECONFIGPATH)).getParentFile(), "jmx").getPath());
            startState = true;
        }catch(Exception e) {
            log.error(e.getMessage(),e);
        }
    }

    /**
     * Sets requirebundle to nextlevel and, recursively, each bundle it requires to one more. A
     * level above the bundle count is treated as a cycle: if A and B require each other, A gets 1
     * and B gets 2, then A would get 3 > 2 and the exception stops startUp.
     */
    private void setStartlevel(Map startinfo, Map<String,Attributes> bondemap, Integer nextlevel,String requirebundle) throws Exception {
        Attributes attributes = bondemap.get(requirebundle);
        if (attributes == null) throw new Exception("被依赖的组件["+requirebundle+"]未找到");
        String requireBundleStr = attributes.getValue(Constants.REQUIREBUNDLE);
        if (!StringUtil.isNullString(requireBundleStr)) {
            String[] requireBundleArray = requireBundleStr.split(",");
            for(String nextRequireBundle:requireBundleArray)
            {
                if (nextlevel> bondemap.size())
                    throw new Exception("启动优先级出现异常,存在循环依赖。");
                startinfo.put(requirebundle, nextlevel);
                setStartlevel(startinfo, bondemap, nextlevel + 1, nextRequireBundle);
            }
        }else
            startinfo.put(requirebundle, nextlevel);
    }


    @Override
    public boolean isStart() {
        return startState;
    }

    @Override
    public void shutdown() {
        // Stops bundles in bondemap's iteration order, not in start order, each through a newly
        // created IStartUp instance.
        for(Map.Entry<String,Attributes> entry:bondemap.entrySet()) {
            Attributes attributes = entry.getValue();
            String bundleName = attributes.getValue(Constants.BUNDLENAME);
            String bundleStartUp = attributes.getValue(Constants.BUNDLESTARTUP);
            log.info("正在卸载组件[name: "+bundleName+"]...");
            // Each bundle's failure is logged on its own, so the other bundles and the clearing
            // below still run.
            try {
                if(StringUtil.isNullString(bundleStartUp))
                {
                    log.info("组件bundle[name: "+bundleName+"]未配置启动类，不执行卸载操作。");
                    continue;
                }
                IStartUp startUp = (IStartUp) Class.forName(bundleStartUp).newInstance();
                startUp.shutdown();
                log.debug("组件["+bundleName+"]已卸载。");
            } catch (Exception e) {
                log.error("卸载组件出现异常，异常信息："+e.getMessage(),e);
            }
        }
        TelnetServer.clear();
        CallRecordConfig.clear();
        startState = false;
    }
}
