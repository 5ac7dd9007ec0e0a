/*
 * Loads timer tasks from WEB-INF/SoaContainer/database/soaTimerTask.xml into TimerTaskManager, but
 * only when SoaServiceManager reports the SOA framework as not started. As an unload plugin it
 * stops all timer tasks when it is unloaded.
 */
package cn.com.talvonia.bonde.commons;

import cn.com.jdls.foundation.architectures.soa.manager.SoaServiceManager;
import cn.com.jdls.foundation.architectures.soa.manager.TimerTaskManager;
import cn.com.jdls.foundation.startup.AbstractAppPlugIn;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.startup.IUnloadPlugin;
import cn.com.jdls.foundation.util.FileUtil;

import java.io.File;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 定时任务加载器，SOA框架未启动时，需要将soa-container容器下的定时任务单独加载到定时任务池
 * 作为IUnloadPlugin插件，在容器启动时加载该类进行初始化，卸载时停止所有定时任务
 */
public class TimeTaskLoader extends AbstractAppPlugIn implements IUnloadPlugin {
	private static Logger log = Logger.getLogger(TimeTaskLoader.class);

	@Override
	public boolean load(@SuppressWarnings("rawtypes") HashMap paramMap) {
		try {
			// When the SOA framework is running, the tasks are not loaded here.
			if(SoaServiceManager.isStarted()){
				log.info("SOA框架已经启动，所以无需单独加载定时任务配置...");
			}else{
				log.info("开始单独加载定时任务配置soaTimerTask...");
				String webInfPath = AppEnv.getWebRootPath() + File.separator + "WEB-INF" + File.separator;  
				String timerTaskFile = webInfPath + "SoaContainer" + File.separator + "database" + File.separator + "soaTimerTask.xml";
				// A missing file is not an error; load still returns true.
				if (FileUtil.exists(timerTaskFile)) {
					//Step1：设置定时任务配置文件路径
					TimerTaskManager.getInstance().setTimerTaskFile(timerTaskFile);
					
					//Step2：加载配置
					TimerTaskManager.getInstance().loadTask();
				} else {
					log.info("定时任务配置文件不存在【" + timerTaskFile + "】无须加载...");
				}
			}
		} catch (Exception e) {
			log.error("单独加载定时任务配置出现异常，异常信息：", e);
			// Any exception during loading makes load report failure instead of throwing.
			return false;
		}
		return true;
	}

	@Override
	public void unload() {
		// Stops every task held by TimerTaskManager, including any it got from elsewhere.
		TimerTaskManager.getInstance().stopAllTask();
	}

	@Override
	public void changeConfigFile(String argConfigFile) {
	}
}
