package cn.com.talvonia.bonde.commons.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DAO对应的数据源注解，此注解标注在DAO类的方法上，注明其对应的数据源。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BondeDaoTransaction {
	/**
	 * DAO所需要访问的数据库名称
	 * @return 数据库名称
	 */
	String dbname();
}
