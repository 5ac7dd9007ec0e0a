/*
 * Holds one class's annotation data in map form. The constructor keys each ASM AnnotationNode by
 * its annotation's dotted type name, with the values run through
 * AnnotationUtil.parseAnnotationValues. addMethodAnnotation wraps each method's node list in a
 * BondeMethodBean keyed by method name. The node lists it takes have the same shape that
 * BondeClassVisitor's filtered getters return.
 */
package cn.com.talvonia.bonde.commons.annotation;

import cn.com.talvonia.bonde.commons.util.AnnotationUtil;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * bonde构件的annotation信息
 * 
 */
public class BondeClassBean {
	/** 类名 */
	private String className;
	/** 类的注解 */
	private final Map<String, Map<String, Object>> classAnnotation = new HashMap<String, Map<String, Object>>();
	/** 方法的注解 */
	private Map<String, BondeMethodBean> methodAnnotation = new HashMap<String, BondeMethodBean>();

	public BondeClassBean(String className, List<AnnotationNode> classNodeList) {
		this.className = className;
		for (AnnotationNode an : classNodeList) {
			// Type.getType turns a descriptor such as "Lcom/x/Ann;" into "com.x.Ann"; if two nodes
			// share a type, the later put replaces the earlier one.
			String desc = Type.getType(an.desc).getClassName();
			this.classAnnotation.put(desc,
					AnnotationUtil.parseAnnotationValues(an.values));
		}
	}

	/**
	 * The class annotation map stays empty here, since the field is final and has no setter.
	 */
	public BondeClassBean(String className) {
		this.className = className;
	}

	/**
	 * 把方法的注解装配进去
	 */
	public void addMethodAnnotation(Map<String, List<AnnotationNode>> methodNodeMap) {
		// Repeated calls merge into the same map, and a method name seen again gets a new bean
		// that replaces the earlier one.
		for(Map.Entry<String, List<AnnotationNode>> entry : methodNodeMap.entrySet()){
			BondeMethodBean methodBean = new BondeMethodBean(entry.getKey(),entry.getValue());
			this.methodAnnotation.put(entry.getKey(), methodBean);
		}
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	
	public Map<String, BondeMethodBean> getMethodAnnotation() {
		return methodAnnotation;
	}

	public void setMethodAnnotation(Map<String, BondeMethodBean> methodAnnotation) {
		this.methodAnnotation = methodAnnotation;
	}

	@Override
	public String toString() {
		return "Class:"+className+"##ClassAnnotation:"+classAnnotation+"#MethodAnnotation"+methodAnnotation;
	}
	
	
}
