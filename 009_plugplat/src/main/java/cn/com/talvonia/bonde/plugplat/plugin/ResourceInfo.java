/*
 * Holds three strings describing a resource file found in a plugin, set once through the
 * constructor and read through getters.
 */
package cn.com.talvonia.bonde.plugplat.plugin;

/**
 * 插件中找到的资源文件信息
 */
public class ResourceInfo {

	/**完整的文件名，包含路径*/
	public String fileFullName;

	/**文件名*/
	private String fileName;

	/**文件所属插件名称*/
	private String ownerPluginName;

	/**
	 * Arguments are stored as given, with no checks for null.
	 */
	public ResourceInfo(String fileFullName, String fileName, String ownerPluginName) {
		this.fileFullName = fileFullName;
		this.fileName = fileName;
		this.ownerPluginName = ownerPluginName;
	}

	public String getFileFullName() {
		return fileFullName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getOwnerPluginName() {
		return ownerPluginName;
	}
}
