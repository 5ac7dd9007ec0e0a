package cn.com.talvonia.bonde.commons.container.startup;

import cn.com.jdls.foundation.startup.AbstractAppPlugIn;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.startup.IUnloadPlugin;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.annotation.AnnotationFactory;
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
			String WEBROOT_PATH = AppEnv.getWebRootPath();
			String WEBINF_PATH = WEBROOT_PATH + File.separator + "WEB-INF" + File.separator;
			String CONFIGFILE_PATH = AppEnv.getConfigFilePath();
			String CLASS_PATH = getClass().getResource("/").getPath();
			String DOMAIN_PATH = System.getProperty("user.dir");

			paramMap.put("Bonde.WEB-ROOT", WEBROOT_PATH);
			paramMap.put("Bonde.WEB-INF", WEBINF_PATH);
			paramMap.put("Bonde.CONFIGFILE-PATH", CONFIGFILE_PATH);
			paramMap.put("Bonde.CLASS-PATH", CLASS_PATH);
			paramMap.put("Bonde.DOMAIN-PATH", DOMAIN_PATH);
			paramMap.put("Bonde.CONTEXT_PATH", null);

			boolean initState = AnnotationFactory.init();
			if (!initState) {
				log.error("办税应用基础平台组件容器启动失败，初始化注解工厂发生错误。");
				return false;
			}

			IContainerStartUp startup = (IContainerStartUp) BondeInterfaceFactory.getInstance()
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
		return false;
	}

	public void unload() {
		try {
			IContainerStartUp startup = (IContainerStartUp) BondeInterfaceFactory.getInstance()
					.getInterface(IContainerStartUp.class);
			startup.shutdown();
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
