/*
 * Loads, once per process, the business types (ywlx) listed under isNotNeedSave in the jyls config
 * files, and answers whether a transaction record for a given ywlx should be saved. getInstance
 * runs init under a class lock before it publishes the singleton, so the static list is filled
 * before any caller can reach isNeedSave. init collects the default file in the config directory
 * plus any matching files in the jyls subdirectory. isNeedSave then treats each collected entry as
 * a regular expression.
 */
package cn.com.talvonia.bonde.trade.init;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.FileUtil;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdls.foundation.util.XmlUtil;
import cn.com.jdls.foundation.xml.XmlNode;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统配置信息的保存类持有者
 */
public class ConfigInfoHolder {

    private final static Log log = LogFactory.getLog(ConfigInfoHolder.class);

    private static final String JYLS_CONFIG_DIR = "jyls";
    /**
     * volatile so that the double-checked read in getInstance sees the instance only after init
     * has finished filling the list.
     */
    private static volatile ConfigInfoHolder configInfoHolder = null;

    /**
     * Shared by all callers; holds ywlx entries in load order with duplicates dropped, and each
     * entry is later compiled as a regex.
     */
    private static List<String> notNeedSaveList = new ArrayList<String>();

    private ConfigInfoHolder() {
    }

    public static ConfigInfoHolder getInstance() {
        if (configInfoHolder == null) {
            synchronized (ConfigInfoHolder.class) {
                if (configInfoHolder == null) {
                    init();
                    configInfoHolder = new ConfigInfoHolder();
                }
            }
        }

        return configInfoHolder;
    }

    private static void init() {
        List<File> fileList = new ArrayList<File>();

        //读取config目录下的默认配置
        String configPath = AppEnv.getConfigFilePath()
                + File.separator
                + CommonConstants.JYLS_CONFIG_NAME;
        File file = new File(configPath);
        if (file.exists()) {
            fileList.add(file);
        }

        //读取 config目录下jyls组件下的配置
        String configDir = AppEnv.getConfigFilePath()
                + File.separator
                + JYLS_CONFIG_DIR;
        // Keeps entries whose name ends with the config file name, compared case-insensitively;
        // listFiles gives null when the directory is absent, which the check below handles.
        File[] files = new File(configDir).listFiles(new FileFilter() {
            public boolean accept(File file) {
                return file.getName().toUpperCase().endsWith(CommonConstants.JYLS_CONFIG_NAME.toUpperCase());
            }
        });
        if (files != null && files.length != 0) {
            fileList.addAll(Arrays.asList(files));
        }

        if (fileList.size() == 0) {
            log.warn("不存在交易流水组件配置文件，请确认配置是否正确...");
            return;
        }

        String content = null;
        for (File jylsFile : fileList) {
            log.info("正在加载交易流水配置文件：" + jylsFile.getAbsolutePath());
            content = null;

            if (jylsFile.exists()) {
                content = FileUtil.readFile(jylsFile.getAbsolutePath());
            }

            if (!StringUtil.isNullString(content)) {
                XmlNode xmlNode = XmlUtil.getFirstElementNode(content, "isNotNeedSave");
                XmlNode[] ywlxNodes = XmlUtil.getElementNodeList(xmlNode.getNodeStr(), "ywlx");
                if (ywlxNodes != null) {
                    for (int i = 0; i < ywlxNodes.length; i++) {
                        String ywlx = ywlxNodes[i].getValueStr();
                        // The same ywlx appearing in two files, or twice in one file, is kept once
                        // and only warned about.
                        if (!notNeedSaveList.contains(ywlx)) {
                            notNeedSaveList.add(ywlx);
                        }
                        else {
                            log.warn("交易流水配置文件,存在重复的业务类型配置，ywlx：" + ywlx);
                        }
                    }
                }
            }
            log.info("交易流水配置文件：" + jylsFile.getAbsolutePath() + "，加载成功");
        }
    }

    /**
     * 判断此次交易来水是否需要进行保存？
     * @param ywlx
     * @return
     */
    public boolean isNeedSave(String ywlx) {
        if (StringUtil.isNullString(ywlx)) {
            return true;
        }
        boolean result = true;

        // Scans until the first entry matches; with no config files loaded the list is empty and
        // every ywlx is saved.
        Iterator iterator = notNeedSaveList.iterator();
        while (iterator.hasNext()) {
            String regex = (String) iterator.next();
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(ywlx);

            // find() matches anywhere in ywlx, so an entry 10 excludes both 10 and 2103; write it
            // as ^10$ for an exact match.
            if (matcher.find()) {
                result = false;
                break;
            }
        }

        return result;
    }


}
