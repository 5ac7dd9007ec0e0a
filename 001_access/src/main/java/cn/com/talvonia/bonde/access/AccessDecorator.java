/*
 * Wraps an IAccess implementation so that every execute call goes through the access-control
 * implementation obtained from BondeInterfaceFactory. In mock mode the call stops at the control's
 * mock result. Otherwise a before check runs first. The wrapped call then runs either through the
 * control's async executor with the configured timeout or directly. Start and end times are
 * recorded on a TradeControlInfo, and an after step receives the result. Exceptions from the
 * before and after steps are logged and swallowed, never thrown to the caller.
 */
package cn.com.talvonia.bonde.access;

import cn.com.jdlssoft.baseserver.service.common.DateUtilities;
import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.config.AccessControlConfig;
import cn.com.talvonia.bonde.access.constants.AccessCommonConstants;
import cn.com.talvonia.bonde.access.control.IAccessControl;
import cn.com.talvonia.bonde.access.control.TradeControlInfo;
import cn.com.talvonia.bonde.access.control.TradeResultVo;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通过装饰者模式实现外部应用组件访问控制主逻辑;<br>
 * 访问控制Before、After操作中的异常只记录日志，不向外抛出;<br>
 */
public class AccessDecorator implements IAccess{

    private static Log log = LogFactory.getFactory().getInstance(AccessDecorator.class);
    
    private final IAccess access;
    private final IAccessControl control;

    
    public AccessDecorator(IAccess access) {
        this.access = access;
        // Throws Error rather than an Exception when no control implementation is found, so
        // AccessManager.get fails hard for IAccess objects.
        this.control = BondeInterfaceFactory.getInstance().getInterface(IAccessControl.class);
        if (null == this.control) {
            throw new Error("实例化访问控制实现类出现异常。");
        }
    }
    
    @Override
    public TradeResultVo execute(String jybm, String wbjylsh, Object request, String... uniqueInfo) {

        // 模拟环境测试方式，不调用外部应用组件
        if (AccessConfigManager.getInstance().isMockMode()) {
            log.info("当前应用环境为模拟环境，调用模拟接口实现...");
            return this.control.executeMock(jybm);
        }
        
        String jylsh = ThreadLocalHolder.getJylsh();
        if(log.isDebugEnabled()){
        	log.debug("访问外部应用组件：获取交易流水号：" + jylsh);
        }
        
        AccessControlConfig config = AccessConfigManager.getInstance().getControlConfig(jybm);
        // Only the first unique-info element is used; a null or empty varargs array becomes null.
        TradeControlInfo info = new TradeControlInfo(jybm, jylsh, wbjylsh, uniqueInfo == null || uniqueInfo.length == 0 ? null : uniqueInfo[0], null);
        
        log.debug("访问外部应用组件：开始执行访问控制Before操作...");
        // Starts as success, so if controlBefore throws, the call still proceeds to the external
        // interface.
        TradeResultVo beforeResult = TradeResultVo.valueOfSuccess();
        try {
        	beforeResult = this.control.controlBefore(request, info, config);
		} catch (Exception e) {
			log.error("访问外部应用组件：访问控制Before操作发生异常。", e);
		}
        
        
        if (beforeResult.isSuccess()) {
            // The millisecond value only feeds the debug duration log; the formatted time is what
            // goes into info.
            long startTime = System.currentTimeMillis();
            info.setStartTime(DateUtilities.getCurrentTime(AccessCommonConstants.DATE_FORMAT_MS));
            TradeResultVo result = null;
            if (config.isTimeoutControl()) {
            	if(log.isDebugEnabled()){
            		log.debug("基于线程中断机制异步执行外部接口调用，交易编码：" + jybm + "，超时时间：" + config.getTimeout());
            	}
                result = this.control.executeAsync(
                        this.access, jybm, wbjylsh, request, config.getTimeout());
            } else {
            	if(log.isDebugEnabled()){
            		log.debug("同步执行外部接口调用，交易编码：" + jybm);
            	}
                result = this.access.execute(jybm, wbjylsh, request);
            }
            
            long endTime = System.currentTimeMillis();
            
            log.debug("外部接口调用耗时:" + (endTime - startTime));
            
            info.setEndTime(DateUtilities.getCurrentTime(AccessCommonConstants.DATE_FORMAT_MS));
            
            log.debug("访问外部应用组件：开始执行访问控制After操作...");
            try {
				this.control.controlAfter(result, info, config);
	        } catch (Exception e) {
				log.error("访问外部应用组件：访问控制After操作发生异常。", e);
			}
            // The result is returned even if controlAfter threw, because that exception was only
            // logged.
            return result;
            
        } else {
            log.error("访问外部应用组件：访问控制Before操作执行失败，失败原因：" + beforeResult.getMessage());
            
            // The external interface is never invoked here; the caller receives the before step's
            // result instead.
            return beforeResult;
        }
    }

}
