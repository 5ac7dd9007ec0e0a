/*
 * Holds one method's annotations as a map from dotted annotation type name to whatever
 * AnnotationUtil.parseAnnotationValues builds from that node's values; BondeClassBean creates one
 * per method name.
 */
package cn.com.talvonia.bonde.commons.annotation;

import cn.com.talvonia.bonde.commons.util.AnnotationUtil;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BondeMethodBean {
	/** 方法名 */
	private String methodName;
	/** 注解名称和注解内容的关系 **/
	private final Map<String, Map<String, Object>> methodAnnotation = new HashMap<String, Map<String, Object>>();
	
	public BondeMethodBean(String methodName, List<AnnotationNode> methodNodeList){
		this.methodName = methodName;
		//给方法的注解赋值
		for (AnnotationNode an : methodNodeList) {
			// If two nodes share a type, only the last one's values survive, which happens when
			// two overloads carry the same annotation.
			String desc = Type.getType(an.desc).getClassName();
			this.methodAnnotation.put(desc,
					AnnotationUtil.parseAnnotationValues(an.values));
					
		}
	}
	
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public Map<String, Map<String, Object>> getMethodAnnotation() {
		return methodAnnotation;
	}

	@Override
	public String toString() {
		return methodAnnotation.toString();
	}
	
}
