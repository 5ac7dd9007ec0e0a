package cn.com.talvonia.bonde.commons.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对外发布的构件API，由BondeApiAnnotationProcessor编译时收集
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BondeAPI {

	/** 构件名称 */
	String name();

	/** 所属类别，对应BondeAPI.properties中的键 */
	String type();

	/** 权重 */
	int weight() default 0;
}
