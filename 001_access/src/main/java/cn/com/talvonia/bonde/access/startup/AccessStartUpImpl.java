/*
 * Starts and stops the component's background work. startup loads the XML and database
 * configuration through AccessConfigManager, then uses the loaded XML settings to choose which
 * scheduled tasks to launch, and shutdown stops them again. The start state lives in a static
 * flag, so every instance reads and clears the same state, including fresh instances created just
 * to shut down.
 */
package cn.com.talvonia.bonde.access.startup;

import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.config.AccessXmlConfig;
import cn.com.talvonia.bonde.access.constants.AccessCommonConstants;
import cn.com.talvonia.bonde.access.monitor.MonitorScheduledExecutor;
import cn.com.talvonia.bonde.access.recoup.RecoupQueryScheduledExecutor;
import cn.com.talvonia.bonde.commons.IStartUp;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 启动类_access外部应用组件<br>
 */
public class AccessStartUpImpl implements IStartUp {

	private static Log log = LogFactory.getFactory().getInstance(AccessStartUpImpl.class);

	/**
	 * Static, so it is shared by all instances; only a successful startup sets it and shutdown
	 * clears it.
	 */
	private static boolean isStart = false;
	
	@Override
	public boolean isStart() {
		return isStart;
	}

	@Override
	public void shutdown() {
		// The monitor executor is stopped every time, but the recoup executor is stopped only if
		// it reports having run.
		MonitorScheduledExecutor.stop();
		if (RecoupQueryScheduledExecutor.getInstance().isRunned()) {
			RecoupQueryScheduledExecutor.getInstance().stop();
		}
		isStart = false;
	}

	/*
	 * 加载配置后，按配置启动接口状态监测和补偿查询定时任务。
	 * 
	 * @see cn.com.talvonia.bonde.commons.IStartUp#startup(java.util.Map)
	 */
	@Override
	public boolean startup(Map<String, String> paramMap) {

		log.debug("访问外部应用组件：加载配置信息（xml配置和数据库配置）...");

		boolean isSuccess = AccessConfigManager.getInstance().load(paramMap);
		// On a failed load no task is started and the start flag keeps whatever value it had.
		if (!isSuccess) {
			return false;
		}

		AccessXmlConfig accessXml = AccessConfigManager.getInstance().getXmlConfig();

		// The monitor task starts only when both hold: the fire type is the timer type and the
		// timer type is scheduled; any other combination starts nothing here.
		if (AccessCommonConstants.MONITOR_FIRE_TIMER.equals(accessXml.getMonitorFireType()) && AccessCommonConstants.TIMER_SCHEDULED.equals(accessXml.getMonitorTimerType())) {
			log.debug("正在启动访问外部应用组件的接口状态监测ScheduledExecutorService定时任务...");
			MonitorScheduledExecutor.getInstance().execute();
		}

		// The recoup mode picks one of three branches: scheduled starts the executor, SOA timer
		// leaves starting to the SOA framework, and any other value disables recoup with a
		// warning.
		if (AccessCommonConstants.TIMER_SCHEDULED.equals(accessXml.getRecoupTimerType())) {
			log.debug("正在启动访问外部应用组件的补偿查询ScheduledExecutorService定时任务...");
			RecoupQueryScheduledExecutor.getInstance().execute();
		} else if (AccessCommonConstants.TIMER_SOATIMER.equals(accessXml.getRecoupTimerType())) {
			log.info("访问外部应用组件的补偿查询定时任务启动方式：soa定时任务，由SOA框架自行启动；若未配置soa定时任务，则不会进行补偿查询。");
		} else {
			log.warn("系统将不进行补偿查询，访问外部应用组件的补偿查询定时任务不能存在启动方式："+accessXml.getRecoupTimerType());
		}
		
		if(isSuccess) {
			isStart = true;
		}
		
		return isSuccess;
	}

}
