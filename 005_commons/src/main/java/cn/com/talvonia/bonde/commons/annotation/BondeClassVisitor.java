/*
 * Gathers annotations while ASM reads a class: class-level ones go into a list, and each method
 * visit hands a BondeMethodVisitor the shared methodNodeMap to fill under the method's name. Each
 * returned AnnotationNode is the visitor ASM then feeds that annotation's values into, so the
 * getters are complete only after the whole class has been visited. The two getters then keep only
 * annotations whose dotted type name is in the given set, building new collections each time.
 */
package cn.com.talvonia.bonde.commons.annotation;

import cn.com.jdls.foundation.util.StringUtil;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BondeClassVisitor extends ClassVisitor {

	private final int api;
	private final List<AnnotationNode> classAnnotationList = new ArrayList<AnnotationNode>();
	/** 方法节点,key-方法名,value-注解 */
	private final Map<String, List<AnnotationNode>> methodNodeMap = new HashMap<String, List<AnnotationNode>>();

	private String name;

	public BondeClassVisitor(int api) {
		super(api);
		this.api = api;
	}

	@Override
	public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
		// Returning null tells ASM to skip the annotation's values, so a descriptor that fails the
		// isNullString check is neither recorded nor read.
		if (!StringUtil.isNullString(desc)) {
			AnnotationNode an = new AnnotationNode(desc);
			classAnnotationList.add(an);
			return an;
		}
		return null;
	}

	/**
	 * Every call gets a fresh visitor, but all of them share methodNodeMap, so overloaded methods
	 * with the same name collect into one list.
	 */
	@Override
	public MethodVisitor visitMethod(int access, String name, String desc,
			String signature, String[] exceptions) {
		//每访问一个方法，都会调用一次
		return new BondeMethodVisitor(api, name, methodNodeMap);
	}

	/**
	 * Returns a new list and leaves the stored one unchanged; an empty filter set yields an empty
	 * list.
	 */
	public List<AnnotationNode> getClassAnnotationList(Set<String> filterAnnoationSet) {
		// 只保留类名在filterAnnoationSet中的类注解
		List<AnnotationNode> annotationNodeList = new ArrayList<AnnotationNode>();
		for (AnnotationNode an : classAnnotationList) {
			String desc = Type.getType(an.desc).getClassName();
			if (filterAnnoationSet.contains(desc)) {
				annotationNodeList.add(an);
			}
		}
		return annotationNodeList;
	}

	@Override
	public void visit(int version, int access, String name, String signature,
			String superName, String[] interfaces) {
		super.visit(version, access, name, signature, superName, interfaces);
		// ASM passes internal names such as "a/b/C", and replacing the regex "/" with "." gives
		// "a.b.C"; getName returns null until visit has run.
		this.name = name.replaceAll("/", "\\.");
	}

	public String getName() {
		return name;
	}

	public Map<String, List<AnnotationNode>> getMethodNodeMap(Set<String> filterAnnoationSet) {
		// 只保留类名在filterAnnoationSet中的方法注解，过滤后没有注解的方法不返回
		Map<String, List<AnnotationNode>> methodNode = new HashMap<String, List<AnnotationNode>>();
		List<AnnotationNode> annotationNodeList = null;
		for (Map.Entry<String, List<AnnotationNode>> entry : methodNodeMap
				.entrySet()) {
			// A fresh list per method keeps the returned map from sharing lists with
			// methodNodeMap.
			annotationNodeList = new ArrayList<AnnotationNode>();
			for (AnnotationNode an : entry.getValue()) {
				String desc = Type.getType(an.desc).getClassName();
				if (filterAnnoationSet.contains(desc)) {
					annotationNodeList.add(an);
				}
			}
			if (!annotationNodeList.isEmpty()) {
				// 类的方法过滤之后有对应的annotation
				methodNode.put(entry.getKey(), annotationNodeList);
			}
		}
		return methodNode;
	}

}
