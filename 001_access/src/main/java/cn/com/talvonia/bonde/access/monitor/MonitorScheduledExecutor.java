/*
 * Starts and stops periodic monitoring on a single-thread scheduled executor. getInstance resolves
 * the state monitor and creates the shared instance and service once. execute schedules
 * MonitorThread with its first run immediate, unless the timer path or this one is already
 * running. stop shuts the service down and replaces it, so a later execute can schedule again.
 */
package cn.com.talvonia.bonde.access.monitor;

import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MonitorScheduledExecutor {
	
	private static Log log = LogFactory.getFactory().getInstance(MonitorScheduledExecutor.class);

	/**
	 * 接口状态监控定时任务
	 */
	private static MonitorScheduledExecutor executor;
	
	/**
	 * 定时任务服务
	 */
	private static ScheduledExecutorService service;
	
	/**
	 * 访问外部应用组件接口状态监控实现类
	 */
	private static IAccessStateMonitor stateMonitor;

	/**
	 * 是否开启定时任务
	 */
	private boolean run;
	
	private MonitorScheduledExecutor(){
		
	}
	
	public static MonitorScheduledExecutor getInstance(){
		if(executor == null){
			synchronized (MonitorScheduledExecutor.class) {
				if(executor == null){
					stateMonitor = BondeInterfaceFactory.getInstance().getInterface(IAccessStateMonitor.class);
					if(null == stateMonitor){
						throw new Error("访问外部应用组件：实例化接口状态监控实现类出现异常");
					}
					executor = new MonitorScheduledExecutor();
					service = Executors.newSingleThreadScheduledExecutor();
				}
			}
		}
		return executor;
	}
	
	public void execute(){
		log.debug("启动接口状态监控定时任务...");
		if(MonitorScheduleTimer.getInstance().isRun()){
			log.warn("已存在SOA Timer方式启动的接口状态监控定时任务，请确认配置文件是否正确。");
			return;
		}
		if(!run){
			// The interval is in seconds, and a fixed delay counts from the end of each run. With
			// 60, there are 60 s between the finish of one monitor() and the start of the next,
			// however long a pass takes.
			long interval = AccessConfigManager.getInstance().getXmlConfig().getMonitorScheduleInterval();
			service.scheduleWithFixedDelay(new MonitorThread(), 0, interval, TimeUnit.SECONDS);
			run =true;
			log.debug("接口状态监控定时任务启动成功，执行周期："+interval);
		}
	}

	/**
	 * 停止接口状态监控定时任务（未启动时不处理），再次execute时重新启动
	 */
	public static synchronized void stop(){
		if(executor != null && executor.run){
			service.shutdown();
			// A shut-down executor accepts no new tasks, so a fresh one is made for the next
			// execute. shutdown() still lets a run already in progress finish.
			service = Executors.newSingleThreadScheduledExecutor();
			executor.run = false;
		}
	}

	/**
	 * @return the run
	 */
	public boolean isRun() {
		return run;
	}
	
	private static class MonitorThread implements Runnable{

		@Override
		public void run() {
			try {
				stateMonitor.monitor();
			} catch (Exception e) {
				log.error("接口状态监控定时任务执行出现异常，异常信息：" + e.getMessage(), e);
			}
		}
		
	}

}
