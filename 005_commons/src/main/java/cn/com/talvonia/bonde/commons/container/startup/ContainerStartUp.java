/*
 * Static entry that fetches the IContainerStartUp implementation from BondeInterfaceFactory,
 * passes it the parameter map and logs the outcome that isStart reports.
 */
package cn.com.talvonia.bonde.commons.container.startup;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.container.startup.impl.ContainerStartUpImpl;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 启动类
 */
public class ContainerStartUp {
	private static Logger log = Logger.getLogger(ContainerStartUp.class);

	@SuppressWarnings("rawtypes")
	public static synchronized void startup(HashMap paramMap) {
		try {
			IContainerStartUp startup = BondeInterfaceFactory.getInstance()
					.getInterface(ContainerStartUpImpl.class);
			startup.startUp(paramMap);
			if (startup.isStart()) {
				log.info("启动成功");
			} else {
				log.info("启动失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage() + e);
		}
	}
}
