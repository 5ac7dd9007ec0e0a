/*
 * Marks types to initialise at application startup. Name, configPath and require all default to
 * empty strings and are kept at runtime.
 */
package cn.com.talvonia.bonde.commons.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要在应用启动过程中进行初始化的类通过此类型进行注解 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BondeStartUp {
	/**
	 * 注解当前构件的名称
	 * @return 构件名称 
	 */
	String name() default "";
	/**
	 * 当前构件对应的配置文件的路径
	 */
	String configPath() default "";
	
	String require() default "";
}
