/*
 * Records one method's annotations into the map shared with BondeClassVisitor, under the method's
 * name. It returns each new AnnotationNode so that ASM fills in that annotation's values.
 */
package cn.com.talvonia.bonde.commons.annotation;

import cn.com.jdls.foundation.util.StringUtil;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.tree.AnnotationNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BondeMethodVisitor extends MethodVisitor {

	private final Map<String, List<AnnotationNode>> methodNodeMap;	
	private final String name;	
	public  BondeMethodVisitor(int api, String name , Map<String, List<AnnotationNode>> methodNodeMap){
		super(api);		
		this.methodNodeMap = methodNodeMap;
		this.name =name;
	}
	@Override
	public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
		if(!StringUtil.isNullString(desc)){
			AnnotationNode an = new AnnotationNode(desc);			
			// The list is created only on the first annotation, so a method without annotations
			// never gets a key, while overloads append to the same list.
			if (methodNodeMap.get(name) == null) {
				methodNodeMap.put(name, new ArrayList<AnnotationNode>());
			}
			methodNodeMap.get(name).add(an);			
			return an;
		}
		return null;
	}
	
}
