/*
 * Holds one plugin's name and locations and builds path strings from them on each call. Paths
 * inside the unpacked plugin start from pluginUnzipPath, while paths in the deployed application
 * start from the ContainerDir given through setCd, which must be called before any of those
 * methods. Par and non-par plugins differ only in whether pluginFullFileName and pluginUnzipPath
 * are filled in.
 */
package cn.com.talvonia.bonde.plugplat.plugin;

import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;

import java.io.File;

/**
 * 业务插件句柄
 *
 */
public class BusinessPlugin {

	/**par库存放目录名称*/
	private static final String PARLIB = "parlib";
	/**par包名称，如bond-core，无扩展名*/
	private String pluginName;
	/**par包名称，与pluginName相同*/
	private String fileName;

	/**完整的插件文件名，包含路径*/
	private String pluginFullFileName;

	/**插件路径，classpath目录*/
	private String pluginPath;

	/**par文件解压后的路径*/
	private String pluginUnzipPath;

	/**
	 * Decides in the constructor whether the full file name and unzip path are set; the loaders
	 * skip plugins where it is false.
	 */
	private boolean par;

	/**BESS系统主要目录的封装*/
	private ContainerDir cd;

	/**是否需要解压*/
	private boolean needUnzip;

	/**
	 * Plugins built with this constructor are always treated as par plugins.
	 */
	public BusinessPlugin(String pluginName,String pluginPath,String pluginFullFileName){
		this(pluginName,pluginPath,pluginFullFileName,true);
	}

	public BusinessPlugin(String pluginName,String pluginPath,String pluginFullFileName,boolean par){

		this.par = par;

		if (!par){
			this.pluginName = pluginName;
			this.fileName = pluginName;
			this.pluginPath = pluginPath;
			this.pluginFullFileName = null;
			this.pluginUnzipPath = null;

		}else{
			this.pluginName = pluginName;
			this.pluginFullFileName = pluginFullFileName;
			this.fileName = pluginName;
			this.pluginPath = pluginPath;
			// Plain concatenation, so pluginPath must end with a separator: "/plugins/" plus
			// "bond-core" gives "/plugins/bond-core".
			this.pluginUnzipPath = pluginPath + fileName;
		}
	}


	public String getPluginName() {
		return pluginName;
	}


	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}


	public String getPluginPath() {
		return pluginPath;
	}


	/**
	 * pluginUnzipPath was derived once in the constructor and is not updated when pluginPath or
	 * fileName change later.
	 */
	public void setPluginPath(String pluginPath) {
		this.pluginPath = pluginPath;
	}


	public String getPluginUnzipPath() {
		return pluginUnzipPath;
	}


	public void setPluginUnzipPath(String pluginUnzipPath) {
		this.pluginUnzipPath = pluginUnzipPath;
	}


	public String getFileName() {
		return fileName;
	}


	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


	public String getStaticResourcePath(){
		// Example: unzip path /plugins/bond-core and fileName bond-core give
		// /plugins/bond-core/bond-core/.
		return  this.pluginUnzipPath + File.separator + this.fileName+ File.separator;
	}

	public String getWebinfPath(){
		return this.pluginUnzipPath + File.separator + PluginConstants.KEY_WEB_INF + File.separator;
	}

	public String getResourcePath(String rpath){
		// The rpath argument is a folder name under KEY_WEB_INF; StrutsLoader passes "struts",
		// giving <unzip path>/<KEY_WEB_INF>/struts/.
		return this.pluginUnzipPath + File.separator  + PluginConstants.KEY_WEB_INF + File.separator
		+ rpath + File.separator;
	}

	public String getWebinfResourcePath(){
		return this.pluginUnzipPath  + File.separator  + PluginConstants.KEY_WEB_INF
			+ File.separator + this.fileName + File.separator;
	}

	public String getApplictionFilePath(){
		return this.pluginUnzipPath + File.separator + PluginConstants.KEY_WEB_INF
			+ File.separator + "application_" + this.fileName
			+ ".xml";
	}

	public String getPluginConfigPath(){
		return this.pluginUnzipPath + File.separator +"plugin.xml";
	}

	public String getPluginFullFileName() {
		return pluginFullFileName;
	}

	public void setPluginFullFileName(String pluginFullFileName) {
		this.pluginFullFileName = pluginFullFileName;
	}

	public boolean isPar() {
		return par;
	}

	public void setPar(boolean par) {
		this.par = par;
	}


	public String getJavadocPath(String docname){
		// Every plugin shares the same parlib folder, so only docname tells documents apart.
		return cd.getWebInfoPath() + PARLIB + File.separator + docname;
	}

	/**
	 * 该插件的配置文件在适宜的位置
	 * @return
	 */
	public String getPluginxmlPathOnApp() {
		return cd.getWebInfoPath() + this.pluginName + "_plugin.xml"+ File.separator;
	}

	/**
	 * 复制par包中的静态资源到此路径
	 * @return
	 */
	public String getStaticPathOnApp() {
		// Static resources go to a folder named after the plugin directly under the application
		// root, not under WEB-INF.
		return cd.getRootPath() + this.fileName + File.separator;
	}

	/**
	 * 复制par包中的lib依赖到此路径
	 * @return
	 */
	public String getPluginParlibPathOnApp() {
		// The path holds no plugin name, so all plugins copy their libraries into one shared
		// folder.
		return cd.getWebInfoPath() + PARLIB +  File.separator;
	}

	/**
	 * 复制par包中的配置相关文件到此路径
	 * @return
	 */
	public String getConfigPathOnApp() {
		return cd.getWebInfoPath() + this.fileName +  File.separator;
	}

	/**
	 * 复制par包中的diff文件到此路径
	 * @return
	 */
	public String getDiffPathOnApp() {
		// Like the spring folder below, diff is one folder shared by all plugins.
		return cd.getWebInfoPath() + "diff"+  File.separator;
	}

	/**
	 * 复制par包中的spring配置文件夹到此路径
	 * @return
	 */
	public String getSpringPathOnApp() {
		return cd.getWebInfoPath() + "spring"+  File.separator;
	}

	public ContainerDir getCd() {
		return cd;
	}

	public void setCd(ContainerDir cd) {
		this.cd = cd;
	}


	/**
	 * Not set by either constructor, so it stays false until setNeedUnzip is called.
	 */
	public boolean isNeedUnzip() {
		return needUnzip;
	}


	public void setNeedUnzip(boolean needUnzip) {
		this.needUnzip = needUnzip;
	}

}
