/*
 * Holds one lazily built instance that runs the state monitor each time an outside timer calls
 * execute. It refuses to be built once the ScheduledExecutorService path is running, and the run
 * flag it sets makes that path decline in turn.
 */
package cn.com.talvonia.bonde.access.monitor;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MonitorScheduleTimer {
	
	private static Log log = LogFactory.getFactory().getInstance(MonitorScheduleTimer.class);

	/**
	 * 接口状态监控定时任务
	 */
	private static MonitorScheduleTimer timer;
	
	/**
	 * 访问外部应用组件接口状态监控实现类
	 */
	private static IAccessStateMonitor stateMonitor;

	/**
	 * 是否开启定时任务
	 */
	private boolean run;
	
	private MonitorScheduleTimer(){
		
	}
	
	public static MonitorScheduleTimer getInstance(){
		if(timer == null){
			synchronized (MonitorScheduleTimer.class) {
				if(timer == null){
					// Building the instance after MonitorScheduledExecutor has started throws
					// Error, so only one scheduling mode drives the monitor.
					if(MonitorScheduledExecutor.getInstance().isRun()){
						throw new Error("已存在ScheduledExecutorService方式启动的接口状态监控定时任务，请确认配置文件是否正确。");
					}
					stateMonitor = BondeInterfaceFactory.getInstance().getInterface(IAccessStateMonitor.class);
					if(null == stateMonitor){
						throw new Error("访问外部应用组件：实例化接口状态监控实现类出现异常");
					}
					timer = new MonitorScheduleTimer();
				}
			}
		}
		return timer;
	}
	
	public void execute(){
		if(!timer.isRun()){
			// Once set, run is never cleared here; MonitorScheduledExecutor.execute reads it and
			// declines to start.
			timer.run =true;
		}
		stateMonitor.monitor();
	}

	/**
	 * @return the run
	 */
	public boolean isRun() {
		return run;
	}

}
