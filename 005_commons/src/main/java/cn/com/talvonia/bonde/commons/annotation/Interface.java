package cn.com.talvonia.bonde.commons.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * java类存在对应的接口，如Dao实现对应的Dao接口，可通过此注解进行标识
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Interface {
	/**
	 * 接口的名称
	 * @return 接口名采集
	 */
	String[] value() default "";
	/**
	 * 接口名称的分隔符
	 */
	String SEPARATOR = "_";
}
