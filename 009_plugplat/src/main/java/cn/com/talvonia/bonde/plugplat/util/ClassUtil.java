/*
 * Looks up the class loader of the calling code by reflectively invoking a non-public ClassLoader
 * method. Any failure is logged and yields null.
 */
package cn.com.talvonia.bonde.plugplat.util;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * 描述：类相关帮助类<br>
 * 
 */
public class ClassUtil {
	private static Logger log = Logger.getLogger(ClassUtil.class);
    
    /**
     * 
     * 描述：获取调用的classloader
     *
     * @return
     */
    public static ClassLoader getCallClassLoader() {
    	try {
    		Method md = ClassLoader.class.getDeclaredMethod("getCallerClassLoader");
        	md.setAccessible(true);
        	Class c = Class.forName("java.lang.ClassLoader");
        	return (ClassLoader)md.invoke(c);
    	} catch(Exception e) {
    		log.error("获取callClassLoader时发生异常。", e);
    	}
        // Reached only after an exception, so callers must check for null.
        return null;
    }
}
