/*
 * Starts and stops the container as an application plug-in. load fills the shared parameter map
 * with the web root, WEB-INF, config file, class and working directory paths, initialises the
 * annotation factory, then starts the IContainerStartUp implementation, while unload shuts the
 * same implementation down. The annotation factory must initialise first; if it reports failure,
 * the container is not started.
 */
package cn.com.talvonia.bonde.commons.container.startup;

import cn.com.jdls.foundation.startup.AbstractAppPlugIn;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.startup.IUnloadPlugin;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.annotation.AnnotationFactory;
import cn.com.talvonia.bonde.commons.constants.StartupConstants;
import cn.com.talvonia.bonde.commons.container.startup.impl.ContainerStartUpImpl;

import java.io.File;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Web启动器
 */
public class ContainerStartUpLoader extends AbstractAppPlugIn implements IUnloadPlugin {

	private static Logger log = Logger.getLogger(ContainerStartUpImpl.class);

	public boolean load(HashMap paramMap) {
		try {
			String webRootPath = AppEnv.getWebRootPath();
			String webInfPath = webRootPath + File.separator + "WEB-INF" + File.separator;
			String configFilePath = AppEnv.getConfigFilePath();
			// Resource "/" is the root of this class's class path; its path is stored as the class
			// path entry.
			String classPath = getClass().getResource("/").getPath();
			String domainPath = System.getProperty("user.dir");

			paramMap.put(StartupConstants.WEBROOT_PATH, webRootPath);
			paramMap.put(StartupConstants.WEBINF_PATH, webInfPath);
			paramMap.put(StartupConstants.CONFIGFILE_PATH, configFilePath);
			paramMap.put(StartupConstants.CLASS_PATH, classPath);
			paramMap.put(StartupConstants.DOMAIN_PATH, domainPath);
			// The context path is stored as null here, unlike the servlet starter, which stores
			// the context name.
			paramMap.put(StartupConstants.CONTEXT_PATH, null);

			boolean initState = AnnotationFactory.init();
			if (!initState) {
				log.error("办税应用基础平台组件容器启动失败，初始化注解工厂发生错误。");
				return false;
			}

			IContainerStartUp startup = BondeInterfaceFactory.getInstance()
					.getInterface(IContainerStartUp.class);
			startup.startUp(paramMap);
			if (startup.isStart()) {
				log.info("办税应用基础平台组件容器启动成功。");
				return true;
			}
			log.info("办税应用基础平台组件容器启动失败。");
			return false;
		} catch (Exception e) {
			log.error("办税应用基础平台组件容器启动出现异常，异常信息：" + e.getMessage() + e);
		}
		// Reached only after an exception; every failure path returns false rather than throwing.
		return false;
	}

	public void unload() {
		try {
			IContainerStartUp startup = BondeInterfaceFactory.getInstance()
					.getInterface(IContainerStartUp.class);
			startup.shutdown();
			// isStart still being true after shutdown means the stop failed.
			if (startup.isStart()) {
				log.info("停止失败");
			} else {
				log.info("停止成功");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	public void changeConfigFile(String newConfigFile) {
	}
}
