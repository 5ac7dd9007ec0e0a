/*
 * Names the XML elements read from the asynchronous configuration files: business type, async
 * type, targets, queue and execution limits, multithreading, zip size, invoke type and JMX
 * credentials. No field is final, so a reassignment anywhere changes the element name that every
 * reader looks for.
 */
package cn.com.talvonia.bonde.asyn.constants;

/**
 * XmlNodeConstants class
 *
 * @DESC xml节点相关的常量设置
 */
public class XmlNodeConstants {

    public static String NODE_ASYNS_CONFIG = "asyns-config";
    public static String NODE_YWLX = "ywlx";
    public static String NODE_ASYNTYPE = "asyntype";
    public static String NODE_TARGETNAME = "targetName";
    public static String NODE_TARGETSID = "targetServiceId";

    public static String NODE_MQL = "max-queue-length";
    public static String NODE_ASYN = "asyns";
    public static String NODE_MUITITHREAD = "multiThread";
    public static String NODE_MEL = "max-exe-length";
    public static String NODE_CCLASS = "calculate-class";
    public static String NODE_DEFAULT_TARGET = "default-targetName";

    //JMX 配置文件相关信息
    public static String NODE_JMX = "jmx";
    public static String NODE_SERV_USERNAME = "serverUserName";
    public static String NODE_SERV_PWD = "serverPwd";

    public static String NODE_INVOKE_TYPE = "invokeType";

    public static String NODE_NEED_ZIP_SIZE = "need-zip-size";

}
