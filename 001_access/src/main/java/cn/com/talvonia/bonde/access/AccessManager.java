/*
 * Hands out access-controlled versions of implementations, looked up by interface name or supplied
 * directly. Objects implementing IAccess are wrapped in an AccessDecorator, and their method names
 * are ignored. Any other object gets a proxy driven by AccessProxyhandler, built from the given
 * method names.
 */
package cn.com.talvonia.bonde.access;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.BondeProxyInterfaceFactory;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AccessManager{

    private static Log log = LogFactory.getFactory().getInstance(AccessManager.class);
    
    private static AccessManager manager;
    
    private AccessManager(){}
    
    /**
     * Lazily creates the single instance under the class lock on first use; later calls return the
     * same object.
     */
    public static AccessManager getInstance(){
        if (null == manager) {
            synchronized (AccessManager.class) {
                if (null == manager) {
                    manager = new AccessManager();
                }
            }
        }
        return AccessManager.manager;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String ifaceName, String... methodName){
        Object object = BondeInterfaceFactory.getInstance().getInterface(ifaceName, false);
        return (T) get(object, methodName);
    }
    
    public <T> T get(Class<T> iface, String... methodName){
        return this.get(iface.getName(), methodName);
    }
    
    /**
     * A null object, for example an interface name the factory cannot resolve, is logged as a
     * warning and returns null.
     */
    public <T> T get(T object, String... methodName){
        if (null == object) {
            log.warn("需要进行访问控制的对象为空，无法处理...");
            return null;
        }
        if (object instanceof IAccess) {
            // 采用装饰者模式对接口进行增强
        	log.debug("外部接口调用实现类实现了IAccess接口，采用装饰模式控制外部接口调用...");
        	return (T) new AccessDecorator((IAccess)object);
        } else {
        	log.debug("外部接口调用实现类没有实现IAccess接口，采用代理模式控制外部接口调用...");
            List<String> list = null;
            // An omitted varargs argument arrives as an empty array, not null, so the list is null
            // only when a caller passes null explicitly.
            if (null != methodName) {
                list = Arrays.asList(methodName);
            }
            return BondeProxyInterfaceFactory.getInstance().getProxyImpl(
                    new AccessProxyhandler(), 
                    object,
                    list,
                    false); 
        }
        
    }
}
