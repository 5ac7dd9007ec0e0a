/*
 * Puts plugin jar files on the running application's class path. In unzip mode, deploy first
 * copies each par plugin's parlib archives into WEB-INF/parlib. It then lists the .jar files in
 * that directory and registers them with the thread's context class loader. WebLogic, Tomcat and
 * plain URLClassLoader loaders each use a different registration mechanism. Clearing deletes the
 * plugin's parlib directory on the application.
 */
package cn.com.talvonia.bonde.plugplat.loader.impl;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.LoadJarFailedException;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.BaseResourceLoader;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;
import cn.com.talvonia.bonde.plugplat.util.ClassUtil;
import cn.com.talvonia.bonde.plugplat.util.DirUtil;
import cn.com.talvonia.bonde.plugplat.util.FilesFinder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.catalina.loader.WebappClassLoader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import weblogic.utils.classloaders.ChangeAwareClassLoader;
import weblogic.utils.classloaders.GenericClassLoader;
import weblogic.utils.classloaders.JarClassFinder;
import weblogic.utils.classloaders.MultiClassFinder;

public class JarLoader extends BaseResourceLoader {

	private final Log log = LogFactory.getLog(JarLoader.class);

	public JarLoader(String loaderMode) {
		super(loaderMode);
		// Used both as the plugin resource folder name and as the target folder under WEB-INF.
		resourcePath = "parlib";
	}

	@Override
	public void setPathInfo(BusinessPlugin bp) {
		sourcePath = bp.getResourcePath(resourcePath);
		// The target is the same directory for every plugin, so all jars end up side by side.
		distPath = webinfPath + resourcePath + File.separator;
	}

	/**
	 * Copies the whole parlib folder of every par plugin. .zip and .rar files are included in the
	 * search, but only .jar files are loaded later.
	 */
	private void copyFile() throws PluginPlatBaseException {

		List<String> suffixs = new ArrayList<String>();
		suffixs.add(".jar");
		suffixs.add(".zip");
		suffixs.add(".rar");
		findFilesOnPlugin(resourcePath, suffixs);

		for (Map.Entry<String, BusinessPlugin> entry : businessPlugins.entrySet()) {
			BusinessPlugin bp = entry.getValue();
			if (!bp.isPar())
				continue;
			this.setPathInfo(bp);
			DirUtil.checkDir(distPath);
			FileUtil.copyFile(sourcePath, distPath);
		}
	}

	@Override
	protected void deploy() throws PluginPlatBaseException {
		if (log.isDebugEnabled()) {
			log.debug("===========================开始加载jar================================");
		}

		if (PluginConstants.PAR_LOADER_MODE_UNZIP.equals(loaderMode)) {
			copyFile();
		}

		List<String> suffixs = new ArrayList<String>();
		suffixs.add(".jar");
		List<String> jarFiles = FilesFinder.searchFilesBySuffixs(distPath, suffixs);

		// When no jars are found, the class loader is left untouched.
		if (null != jarFiles && jarFiles.size() > 0)
			loaderJar(jarFiles);

		if (log.isDebugEnabled()) {
			log.debug("===========================结束加载jar================================");
		}
	}

	/**
	 * Picks the registration path from the runtime type of the context class loader. Any other
	 * loader type raises ERROR_NOT_SUPPORT_CLASSLOADER.
	 */
	private void loaderJar(List<String> jars) throws LoadJarFailedException {

		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// 以weblogic为元容器
		if (loader instanceof GenericClassLoader) {

			// For a ChangeAwareClassLoader, the loader returned by ClassUtil.getCallClassLoader is
			// used instead when it is not null, and the result is then cast to GenericClassLoader.
			if (loader instanceof ChangeAwareClassLoader) {
				ClassLoader callLoader = ClassUtil.getCallClassLoader();
				if (callLoader != null) {
					loader = callLoader;
				}
			}
			if (log.isDebugEnabled()) {
				log.debug("ClassLoader 类型为 :" + GenericClassLoader.class.getName());
			}
			GenericClassLoader gcloader = (GenericClassLoader) loader;
			// All jars are gathered into one MultiClassFinder, which is added with a single
			// addClassFinder call after the loop.
			MultiClassFinder mcf = new MultiClassFinder();
			for (String jar : jars) {
				try {
					JarClassFinder jcf = new JarClassFinder(new File(jar));
					mcf.addFinder(jcf);
					log.debug("加载了 " + jar);
				} catch (IOException e) {
					log.error("加载jar包" + jar + "出错", e);
					throw new LoadJarFailedException(C.ERROR_FILE_READ_FAILED, "加载" + jar + "失败");
				} catch (Exception e) {
					log.error("加载jar包出错。", e);
				}
			}

			gcloader.addClassFinder(mcf);

		} else if (loader instanceof WebappClassLoader) { // 以tomcat为元容器
			WebappClassLoader wloader = (WebappClassLoader) loader;
			for (String jar : jars) {
				wloader.addRepository("file:///" + jar);
			}

		} else if (loader instanceof URLClassLoader) {
			URLClassLoader uloader = (URLClassLoader) loader;
			if (log.isDebugEnabled()) {
				log.debug("ClassLoader 类型为 :" + URLClassLoader.class.getName());
			}

			try {
				// addURL is protected, so it is reached through reflection and made accessible.
				Method add = URLClassLoader.class.getDeclaredMethod("addURL", new Class[] { URL.class });
				add.setAccessible(true);
				for (String jar : jars) {
					add.invoke(uloader, new Object[] { new URL("file:" + jar) });
				}
			} catch (Exception e) {
				log.error("加载jar包失败", e);
				throw new LoadJarFailedException(C.ERROR_FILE_READ_FAILED, "加载jar失败");
			}

		} else {
			throw new LoadJarFailedException(C.ERROR_NOT_SUPPORT_CLASSLOADER, "不支持通过当前类型ClassLoader " + loader.getClass() + " 加载jar包");
		}
	}

	@Override
	public String doClear(BusinessPlugin bp) {
		FileUtil.deleteFile(bp.getPluginParlibPathOnApp());
		// Returns BREAK_FLAG after deleting the plugin's parlib directory.
		return BREAK_FLAG;
	}

}
