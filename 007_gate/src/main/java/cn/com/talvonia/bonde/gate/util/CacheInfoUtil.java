/*
 * Holds the gateway's shared lookup tables in static fields: channel, trade-type and version maps,
 * per-type code maps, a feedback-message map and a session map. Startup code replaces each table
 * wholesale through its setter, and the keyed getters return null while a table is still unset
 * instead of throwing. The session map works differently: it is created lazily on the first put
 * and wrapped in Collections.synchronizedMap, and later reads and removals use that same map.
 * getFeedBack turns a code into a message template with the caller's text substituted.
 */
package cn.com.talvonia.bonde.gate.util;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;
import cn.com.talvonia.bonde.gate.vo.GateSession;
import cn.com.talvonia.bonde.gate.vo.VersionInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;

public class CacheInfoUtil {
    private static Logger log = Logger.getLogger(CacheInfoUtil.class);

    private static Map<String, ChannelInfo> channelInfoMap = null;

    private static Map<String, TradeTypeInfo> tradeTypeInfoMap = null;

    private static Map<String, VersionInfo> versionInfoMap = null;

    private static Map<String, GateSession> sessionMap = null;

    private static Map<String, Map<String, String>> codeMap = null;

    private static Map<String, String> feedBackMap = null;

    public static Map<String, TradeTypeInfo> getTradeTypeInfoMap() {
        return tradeTypeInfoMap;
    }

    public static void setTradeTypeInfoMap(
            Map<String, TradeTypeInfo> tradeTypeInfoMap) {
        CacheInfoUtil.tradeTypeInfoMap = tradeTypeInfoMap;
    }

    public static Map<String, VersionInfo> getVersionInfoMap() {
        return versionInfoMap;
    }

    public static void setVersionInfoMap(Map<String, VersionInfo> versionInfoMap) {
        CacheInfoUtil.versionInfoMap = versionInfoMap;
    }

    public static Map<String, ChannelInfo> getChannelInfoMap() {
        return channelInfoMap;
    }

    public static void setChannelInfoMap(Map<String, ChannelInfo> channelInfoMap) {
        CacheInfoUtil.channelInfoMap = channelInfoMap;
    }

    /**
     * Returns null both when the map has not been loaded yet and when the key is absent, so
     * callers cannot tell the two apart.
     */
    public static ChannelInfo getChannelInfo(String qdbh) {
        if (channelInfoMap == null) {
            return null;
        }

        return channelInfoMap.get(qdbh);
    }

    public static TradeTypeInfo getTradeTypeInfo(String jylb) {
        if (tradeTypeInfoMap == null) {
            return null;
        }

        return tradeTypeInfoMap.get(jylb);
    }

    public static VersionInfo getVersionInfo(String qdbh) {
        if (versionInfoMap == null) {
            return null;
        }

        return versionInfoMap.get(qdbh);
    }

    public static void putSession(String key, GateSession value) {
        if (sessionMap == null) {
            // Created only on the first put; getSession and removeSession treat a still-null map
            // as empty.
            sessionMap = Collections.synchronizedMap(new HashMap<String, GateSession>());
        }
        sessionMap.put(key, value);
    }

    public static GateSession getSession(String key) {
        if (sessionMap == null) {
            return null;
        }
        return sessionMap.get(key);
    }

    public static void removeSession(String key) {
        if (sessionMap == null) {
            return;
        }
        sessionMap.remove(key);
    }

    public static Map<String, Map<String, String>> getCodeMap() {
        return codeMap;
    }

    public static void setCodeMap(Map<String, Map<String, String>> dmdzMap) {
        CacheInfoUtil.codeMap = dmdzMap;
    }

    /**
     * Returns the whole inner map stored under one type code, or null if the code map is unloaded
     * or has no such key.
     */
    public static Map<String, String> getCodeMapByProtocol(String typeCode) {
        if (codeMap == null) {
            return null;
        }

        return codeMap.get(typeCode);
    }

    public static void setFeedBackMap(Map<String, String> feedBackMap) {
        CacheInfoUtil.feedBackMap = feedBackMap;
    }

    public static String getFeedBack(String code, String message) {
        String feedBack = feedBackMap.get(code);
        if (!StringUtil.isNullString(feedBack)) {
            // 占位符替换为原样的消息文本
            return feedBack.replaceAll("%var%|@var@", Matcher.quoteReplacement(message == null ? "" : message));
        }
        return null;
    }
}
