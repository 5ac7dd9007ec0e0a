package cn.com.talvonia.bonde.asyn.jms;

/**
 * 异步组件收发 JMS 消息：沿用基础框架按 JMS 配置名发送 sendMessage(targetName, messageVO)、
 * 限时接收 receiveObjectMessage(targetName, timeout)（超时返回 null），失败时抛出 JMSException/NamingException
 */
public class JmsManagerExt extends cn.com.jdls.foundation.jms.JmsManagerExt {

}
