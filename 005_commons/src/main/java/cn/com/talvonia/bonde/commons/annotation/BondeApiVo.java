/*
 * Mutable index entry describing one component API: its weight, component, qualified name,
 * project, implementations and type. Fields start null or 0 until set.
 */
package cn.com.talvonia.bonde.commons.annotation;

import java.util.List;

/**
 * 构件API索引信息
 */
public class BondeApiVo {

	private int weight;

	private String componentName;

	private String qualifiedName;

	private String projectName;

	/**
	 * Stored by reference as given, so changes made by the caller to the list show through this
	 * getter.
	 */
	private List<String> implList;

	private String type;

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	public void setQualifiedName(String qualifiedName) {
		this.qualifiedName = qualifiedName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public List<String> getImplList() {
		return implList;
	}

	public void setImplList(List<String> implList) {
		this.implList = implList;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
