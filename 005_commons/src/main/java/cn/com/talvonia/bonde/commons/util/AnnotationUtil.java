/*
 * Reads method annotation data gathered by the annotation factory and turns raw ASM annotation
 * value lists into maps. Lookups go class, then method, then annotation name, and every missing
 * level ends in an empty result instead of null.
 */
package cn.com.talvonia.bonde.commons.util;

import cn.com.talvonia.bonde.commons.annotation.AnnotationFactory;
import cn.com.talvonia.bonde.commons.annotation.BondeClassBean;
import cn.com.talvonia.bonde.commons.annotation.BondeDaoTransaction;
import cn.com.talvonia.bonde.commons.annotation.BondeMethodBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取注解工厂扫描到的方法注解
 */
public class AnnotationUtil {

	/**
	 * 带@BondeDaoTransaction注解的方法名
	 */
	public static List<String> getDaoTransactionMethods(String className) {
		List<String> methods = new ArrayList<String>();
		// Returns method names in the order the factory supplies them; an overloaded method may
		// appear more than once.
		for (BondeMethodBean bean : AnnotationFactory.getMethodAnnotation(className, BondeDaoTransaction.class.getName())) {
			methods.add(bean.getMethodName());
		}
		return methods;
	}

	/**
	 * 方法上指定注解的属性值，没有时为空Map
	 */
	public static Map<String, Object> getAnnotationValue(String className, String methodName, String annotationName) {
		BondeClassBean classBean = AnnotationFactory.getAnnotationMap().get(className);
		// Each level is checked for null, so an unknown class, method or annotation falls through
		// to the empty map.
		BondeMethodBean methodBean = classBean == null ? null : classBean.getMethodAnnotation().get(methodName);
		Map<String, Object> values = methodBean == null ? null : methodBean.getMethodAnnotation().get(annotationName);
		// The stored map itself is returned when found, so callers changing it change the
		// factory's data; the fallback is a fresh empty map.
		return values == null ? new HashMap<String, Object>() : values;
	}

	/**
	 * ASM注解值列表[名称1, 值1, 名称2, 值2...]转为Map，枚举值取其常量名
	 */
	public static Map<String, Object> parseAnnotationValues(List<Object> values) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads name and value pairs; an odd trailing name with no value is dropped, so [a, 1, b]
		// gives {a=1}.
		for (int i = 0; values != null && i + 1 < values.size(); i += 2) {
			Object value = values.get(i + 1);
			// An enum value arrives as a two-element String array of type and constant, so
			// ["LColor;", "RED"] yields "RED".
			map.put((String) values.get(i), value instanceof String[] ? ((String[]) value)[1] : value);
		}
		return map;
	}
}
