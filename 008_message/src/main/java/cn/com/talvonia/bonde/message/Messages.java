/*
 * Keeps an in-memory table of message templates, keyed by message code, loaded from the database
 * through IMessageDao and turned into display text on request. getInstance must be called first;
 * init then fills the table from queryMessages, reload merges rows returned by queryMessagesByTime
 * for the stored time, and unload empties it. Each getMessage variant looks a code up in that
 * shared table, substitutes the caller's values for the template's named variables and adds the
 * code in brackets according to the style. The BySystem variants first find the code whose element
 * maps the given system name and system code.
 */
package cn.com.talvonia.bonde.message;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdlssoft.baseserver.service.common.DateUtilities;
import cn.com.talvonia.bonde.message.dao.IMessageDao;
import cn.com.talvonia.bonde.message.dao.impl.MessageDao;
import cn.com.talvonia.bonde.message.vo.MessageElement;
import cn.com.talvonia.bonde.trade.JylshTraceQuery;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;

/**
 * 消息管理类
 */
public class Messages {

    private Logger log = Logger.getLogger(Messages.class);
    
    private static Messages messages;
    
    /**
     * Shared template table, created together with the singleton in getInstance; rows with the
     * same code merge into one element here.
     */
    private static Map<String, MessageElement> messageMap;
    
    /**
     * Timestamp passed to queryMessagesByTime on reload; it starts as the class-load time and is
     * replaced by the XGSJ of the first row of each non-empty load.
     */
    private static String time = DateUtilities.getCurrentTime("");
    
    private IMessageDao messageDao = new MessageDao();
    
    /**
     * 需要在消息内容后加上交易流水号的错误级别
     */
    private static final String CWJB_ERROR = "3";
    
    /**
     * 消息编码在消息内容前面
     */
    private static final String STYLE_1 = "1";
    /**
     * 消息编码在消息内容后面
     */
    private static final String STYLE_2 = "2";
              
    private boolean inited = false;
    
    private  Messages() {}
    
    /**
     * Creates the map and the instance together on the first call; synchronized so that concurrent
     * first calls build only one of each.
     */
    public static synchronized Messages getInstance() {
        if (messages == null) {
            messageMap = new HashMap<>();
            messages = new Messages();
        }
        
        return messages;
    }
    
    /**
     * Returns false and leaves inited unchanged if the query fails; an empty result still counts
     * as initialised, with time kept as it was.
     */
    public boolean init(){
        
        ResultVo resultVo = messageDao.queryMessages();
        
        if (!resultVo.isSuccess()) {
            log.error("Message框架加载失败，查询Message配置出错，错误原因：" + resultVo.getMessage());           
            return false;
        }

       DataSet dataSet = (DataSet) resultVo.getValue();
       
       if (dataSet.isEmpty()) {
           log.debug("Message配置信息表没有数据。");
       }
       else { 
            loadMessageMap(dataSet);
            time = dataSet.getDataRow(0).getFieldValueByName("XGSJ");
            if (log.isDebugEnabled())
            {
                log.debug("Message框架加载成功。");
            }
       }
        inited = true;
        return inited;        
    }
    

    /**
     * Failures and empty results return without changing the table or time.
     */
    public void reload(){
   
        // Guards against a blank time so that queryMessagesByTime always receives a value.
        if(StringUtil.isNullString(time)){
            time = DateUtilities.getCurrentTime("");
        }
        
        ResultVo resultVo = messageDao.queryMessagesByTime(time);
        if (!resultVo.isSuccess()) {
            log.error("Message定时加载更新失败，查询Message配置出错，错误原因：" + resultVo.getMessage());
            return;
        }

       DataSet dataSet = (DataSet) resultVo.getValue();
       
       if (dataSet.isEmpty())
       {
           log.debug("Message配置信息没有更新的数据。");
           return;
       }
       // Changed rows are merged into the existing table rather than replacing it, so codes absent
       // from this result keep their old templates.
       loadMessageMap(dataSet);
       
       time = dataSet.getDataRow(0).getFieldValueByName("XGSJ");
       if (log.isDebugEnabled()){
           log.debug("Message框架定时加载更新成功。");
       }
    }
 

    /**
     * time is not reset here, so a later reload still queries from the last recorded time, while
     * init reloads everything.
     */
    public void unload(){

        messageMap.clear();
        inited = false;
        if (log.isDebugEnabled()){
            log.debug("消息框架关闭。");
        }

    }
    
    
    /**
     * Consumes the data set's cursor once, building or updating one MessageElement per code. The
     * last row for a code decides its param, style, content and cwjb, while system mappings
     * accumulate across rows.
     */
    private void loadMessageMap(DataSet dataSet) {
        
        String systemKey = "";
        
        boolean isSystem = false;
        
        while(dataSet.hasNext()){
            isSystem = false;
            systemKey = "";
            
            MessageElement element = new MessageElement();
            
            DataRow row = (DataRow)dataSet.next();
            
            String code = row.getFieldValueByName("code");
            String param = row.getFieldValueByName("param");
            String style = row.getFieldValueByName("style");
            String content = row.getFieldValueByName("content");
            String cwjb = row.getFieldValueByName("cwjb");
            String systemName = row.getFieldValueByName("system_name");
            String systemCode = row.getFieldValueByName("system_code");
            
            // A row belongs to a system only when both values are non-blank; for example, name A
            // and code 01 give the key A_01.
            if (!StringUtil.isNullString(systemName) && !StringUtil.isNullString(systemCode)) {
                isSystem = true;
                systemKey = systemName + "_" + systemCode;
            }
            
            if(messageMap.containsKey(code)){
                
                element = messageMap.get(code);
                HashMap<String, String> systemMap = element.getSystemMap();
                // Skipping a key that is already present keeps systemInfo free of duplicate
                // name/code pairs.
                if (isSystem && !systemMap.containsKey(systemKey)) {
                    element.getSystemInfo().add(systemName);
                    element.getSystemInfo().add(systemCode);
                    element.getSystemMap().put(systemKey, code);
                }
                                                
            } else {                                                
                // The element is put into the map before its fields are filled; the setters below
                // act on the same object.
                messageMap.put(code, element);
                  
                element.setCode(code);
            
                if (isSystem) {
                    element.getSystemInfo().add(systemName);
                    element.getSystemInfo().add(systemCode);
                    element.getSystemMap().put(systemKey, code);
                }
                
               
            }
          
            element.setParam(param);
            element.setStyle(style);
            element.setContent(content);
            element.setCwjb(cwjb);
        }

    }
    
    /**
     * Returns null for an unknown code.
     */
    public String getStyle(String messageCode) {
        
        MessageElement element = messageMap.get(messageCode);
        if (null != element) {
            return element.getStyle();
        }
        return null;
    }
    
    /**
     * A null or empty list falls through to the overload with no parameters, which leaves every
     * placeholder in the content as it is.
     */
    public String getMessageWithJylsh(String messageCode, String jylsh, List<String> paramList){
        if(paramList == null || paramList.size() == 0){
            return getMessageWithJylsh(messageCode, jylsh);
        }
        String[] params = new String[paramList.size()];
        paramList.toArray(params);
        return getMessageWithJylsh(messageCode, jylsh, params);
    }

    /**
     * Works like getMessage, except that blank parameters are skipped, and for cwjb 3 the
     * transaction number text is appended before the style brackets are added, so with style 2 the
     * code ends up after it.
     */
    public String getMessageWithJylsh(String messageCode, String jylsh, String... param){
        if(StringUtil.isNullString(messageCode)){
            log.error("传入的MessageCode为空，不转换消息。");
            return "";
        }
        
        MessageElement element = messageMap.get(messageCode);
        
        String var = "";   // 消息编码表中的变量
        String value = ""; // 变量对应的值
        
        String messageContent = "";
        if (element != null) {
        	
            // 消息格式：%var1%@var2@222222
            
            String messageParam = element.getParam();    // messageParam的值：var1,var2
            // Parameter values are matched to variable names by position; extra values or extra
            // names are ignored.
            String[] messageParamArray = messageParam.split(",");
            
            messageContent = element.getContent();
            if(param != null){
	            for(int i = 0; i < param.length && i < messageParamArray.length; i++){
	            	var = messageParamArray[i];
	            	value = param[i];
	                if (!StringUtil.isNullString(param[i])) {
	                    // Each variable may appear as %name% or @name@, and all occurrences are
	                    // replaced; quoteReplacement makes $ and backslash in the value literal.
	                    // Example: param amt,acct, content Paid %amt% to @acct@ and values 5 and
	                    // A1 give Paid 5 to A1.
	                    messageContent = messageContent.replaceAll( "%" + var + "%|@" + var + "@", Matcher.quoteReplacement(value));
	                }
	        	}
            }
        	
        	if(CWJB_ERROR.equals(element.getCwjb())) {
                // 错误级别：3 需要在消息内容最后加上交易流水号
                
        		if(StringUtil.isNullString(jylsh)) {
        		    // A blank jylsh falls back to the value held for the current thread by
        		    // ThreadLocalHolder.
        		    jylsh = ThreadLocalHolder.getJylsh();
        		}
        		
        		messageContent += "交易流水号：" + jylsh;
        		
        	}
        	        	
            // For code E01 and content Paid 5, style 1 gives [E01]Paid 5, style 2 gives Paid
            // 5[E01], and any other style leaves the text unchanged.
            if(STYLE_1.equals(element.getStyle())) {
                // 消息编码显示在消息内容前面
                messageContent = "[" + messageCode + "]" + messageContent;    
            } else if(STYLE_2.equals(element.getStyle())) {    
                // 消息编码显示在消息内容后面
            	messageContent = messageContent + "[" + messageCode + "]";    
            }
            
        }
        
        // An unknown code yields an empty string, not an error.
        return messageContent;
    }
    
    public String getMessage(String messageCode, List<String> paramList){
        if(paramList == null || paramList.size() == 0){
            return getMessage(messageCode);
        }
        String[] params = new String[paramList.size()];
        paramList.toArray(params);
        return getMessage(messageCode, params);
    }
    
    /**
     * Unlike getMessageWithJylsh, only null values are skipped here, so an empty string does
     * replace its placeholder with nothing.
     */
    public String getMessage(String messageCode, String... param){
        if(StringUtil.isNullString(messageCode)){
            log.error("传入的MessageCode为空，不转换消息。");
            return "";
        }
        
        MessageElement element = messageMap.get(messageCode);
        
        String var = "";   // 消息编码表中的变量
        String value = ""; // 变量对应的值
        
        String messageContent = "";
        if (element != null) {
        	
            // 消息格式：%var1%@var2@222222
            
            String messageParam = element.getParam();    // messageParam的值：var1,var2
            String[] messageParamArray = messageParam.split(",");
            
            messageContent = element.getContent();
            if(param != null){
                for(int i = 0; i < param.length && i < messageParamArray.length; i++){
                    var = messageParamArray[i];
                    value = param[i];
                    if (null != value) {
                        messageContent = messageContent.replaceAll( "%" + var + "%|@" + var + "@", Matcher.quoteReplacement(value));
                    }
                }
            }
            
            if(STYLE_1.equals(element.getStyle())) {
                // 消息编码显示在消息内容前面
            	messageContent = "[" + messageCode + "]" + messageContent;    
            } else if(STYLE_2.equals(element.getStyle())) {    
                // 消息编码显示在消息内容后面
            	messageContent = messageContent + "[" + messageCode + "]";    
            }
            
        }
        
        return messageContent;
    }
    
    
    /**
     * If no element maps the system pair, getMessageCodeBySystem returns an empty code, and
     * getMessage then logs an error and returns an empty string.
     */
    public String getMessageBySystem(String systemName, String systemCode, String... param){
        if (StringUtil.isNullString(systemName) || StringUtil.isNullString(systemCode)) {
            log.error("传入的系统名称或系统代码为空，不转换消息。");
            return "";
        }
        
        String messageCode = getMessageCodeBySystem(systemName, systemCode);
        
        return getMessage(messageCode, param);
        
    }
    
    public String getMessageBySystem(String systemName, String systemCode, List<String> paramList){
        if(paramList == null || paramList.size() == 0){
            return getMessageBySystem(systemName, systemCode);
        }
        String[] params = new String[paramList.size()];
        paramList.toArray(params);
        return getMessageBySystem(systemName, systemCode, params);
    }
    
    public String getMessageBySystemWithJylsh(String systemName, String systemCode, String jylsh, String... param){
        if (StringUtil.isNullString(systemName) || StringUtil.isNullString(systemCode)) {
            log.error("传入的系统名称或系统代码为空，不转换消息。");
            return "";
        }
        
        String messageCode = getMessageCodeBySystem(systemName, systemCode);
        
        return getMessageWithJylsh(messageCode, jylsh, param);
        
    }
    
    public String getMessageBySystemWithJylsh(String systemName, String systemCode, String jylsh, List<String> paramList){
        if(paramList == null || paramList.size() == 0){
            return getMessageBySystemWithJylsh(systemName, systemCode, jylsh);
        }
        String[] params = new String[paramList.size()];
        paramList.toArray(params);
        return getMessageBySystemWithJylsh(systemName, systemCode, jylsh, params);
    }
      
    /**
     * Scans the elements in HashMap iteration order and returns the first code whose system map
     * holds name_code; if several codes share the pair, which one is returned does not follow load
     * order. Returns an empty string when none matches.
     */
    private String getMessageCodeBySystem(String systemName, String systemCode) {
        
        String messageCode = "";
        Set<Map.Entry<String, MessageElement>> set = messageMap.entrySet();
        
        Iterator<Map.Entry<String, MessageElement>> iterator = set.iterator();
        String key = systemName + "_" + systemCode;
        while(iterator.hasNext()){
            Map.Entry<String, MessageElement> entry = iterator.next();
            MessageElement element = entry.getValue();  
            
            if (element.getSystemMap().containsKey(key)) {
                messageCode =  element.getCode();
                break;
            }
            
        }
        
        return messageCode;

    }
    
    private String getJylshJygj(String jylsh) {
        JylshTraceQuery jylshQuery = new JylshTraceQuery();
        
        return jylshQuery.queryJylsh(jylsh);
    }
     
    /**
     * True after a successful init, and false again after unload.
     */
    public boolean isInited() {
        return inited;
    }

}
