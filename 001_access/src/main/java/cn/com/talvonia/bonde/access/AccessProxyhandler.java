/*
 * Acts as a cglib interceptor for objects that do not implement IAccess. A call is controlled only
 * if three conditions hold: its name is in methodList, it has more than two arguments, and it
 * returns TradeResultVo or a subtype. Its arguments are read by position as trade code, external
 * serial number, request and an optional String[] of unique info. Controlled calls follow the same
 * mock, before, execute and after sequence as AccessDecorator. Unlike there, exceptions from the
 * before and after steps propagate to the caller. Every other call goes straight to the original
 * method.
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
import cn.com.talvonia.bonde.commons.BondeProxyHandler;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodProxy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AccessProxyhandler extends BondeProxyHandler {

    private static Log log = LogFactory.getFactory().getInstance(AccessProxyhandler.class);

    /**
     * Initialised before the constructor body runs, so the null check below sees the factory's
     * result.
     */
    private IAccessControl control = BondeInterfaceFactory.getInstance().getInterface(IAccessControl.class);

    public AccessProxyhandler() {
        if (null == this.control) {
            throw new Error("实例化访问控制实现类出现异常。");
        }
    }

    @Override
    public Object intercept(Object object, Method method, Object[] args, MethodProxy proxy) throws Throwable {
        boolean isControl = false;
        // Example: a listed method taking (String, String, request) and returning TradeResultVo is
        // controlled. The same name with only two arguments, or with a void return, passes
        // straight through.
        if (null != this.methodList 
                && this.methodList.contains(method.getName())
                && args != null 
                && args.length > 2
                // 判断方法返回类型是否为统一的外部接口返回
                && TradeResultVo.class.isAssignableFrom(method.getReturnType())) {
            isControl = true;
        }
        if (isControl) {
            if(log.isDebugEnabled()){
            	log.debug("该方法需要被访问外部应用组件代理控制，方法全限定名：" + obj.getClass().getName() + "." + method.getName());
            }
            
            // The first two arguments must be Strings, or these casts throw ClassCastException.
            String jybm = (String) args[0];
            String wbjylsh = (String) args[1];
            Object request = args[2];
            String uniqueInfo = null;
            
            // 模拟环境测试方式，不调用外部应用组件
            if (AccessConfigManager.getInstance().isMockMode()) {
                log.info("当前应用环境为模拟环境，调用模拟接口实现...");
                return control.executeMock(jybm);
            }
            
            // A trailing varargs parameter arrives as a String[]; only its first element is kept,
            // and a null or empty array leaves uniqueInfo null.
            if (args.length > 3 && args[3] != null && ((String[]) args[3]).length > 0) {
                uniqueInfo = ((String[]) args[3])[0];
            }
            
            String jylsh = ThreadLocalHolder.getJylsh();
            if(log.isDebugEnabled()){
            	log.debug("访问外部应用组件：获取交易流水号：" + jylsh);
            }
            
            AccessControlConfig config = AccessConfigManager.getInstance().getControlConfig(jybm);
            TradeControlInfo info = new TradeControlInfo(jybm, jylsh, wbjylsh, uniqueInfo, null);
            
            log.debug("访问外部应用组件：开始执行访问控制Before操作...");
            // Not wrapped in try/catch, so an exception here escapes intercept and the external
            // call is skipped.
            TradeResultVo beforeResult = this.control.controlBefore(request, info, config);
            if (beforeResult.isSuccess()) {
                long startTime = System.currentTimeMillis();
                info.setStartTime(DateUtilities.getCurrentTime(AccessCommonConstants.DATE_FORMAT_MS));
                TradeResultVo result = null;
                if (config.isTimeoutControl()) {
                	if(log.isDebugEnabled()){
                		log.debug("基于线程中断机制异步执行外部接口调用，交易编码：" + jybm + "，超时时间：" + config.getTimeout());
                	}
                    // Uses the executeAsync overload that receives the proxied object, raw
                    // arguments and MethodProxy instead of an IAccess.
                    result =  this.control.executeAsync(
                            object, args, proxy, config.getTimeout());
                } else {
                	if(log.isDebugEnabled()){
                		log.debug("同步执行外部接口调用，交易编码：" + jybm);
                	}
                    // invokeSuper runs the original superclass method on the proxy instance
                    // without passing through this interceptor again.
                    result =  (TradeResultVo) proxy.invokeSuper(object, args);
                }
                
                long endTime = System.currentTimeMillis();
                
                log.debug("外部接口调用耗时:" + (endTime - startTime));
                
                info.setEndTime(DateUtilities.getCurrentTime(AccessCommonConstants.DATE_FORMAT_MS));
                
                log.debug("访问外部应用组件：开始执行访问控制After操作...");
                // An exception here propagates, and the already obtained result is not returned.
                this.control.controlAfter(result, info, config);
                return result;
            } else {
                log.error("访问外部应用组件：访问控制Before操作执行失败，失败原因：" + beforeResult.getMessage());
                return beforeResult;
            }
        } else {
            return proxy.invokeSuper(object, args);
        }
    }

}
