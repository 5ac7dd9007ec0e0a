/*
 * Lazily created singleton that starts the recoup query schedule. execute first logs an error and
 * throws when RecoupQueryScheduledExecutor already reports running. Otherwise it marks this timer
 * as running and hands off to a new AccessQuerySchedule.
 */
package cn.com.talvonia.bonde.access.recoup;

import cn.com.talvonia.bonde.access.recoup.impl.AccessQuerySchedule;

import org.apache.log4j.Logger;

/**
 * <ul>
 * <li>Title: RecoupQueryScheduleTimer.java</li>
 * <li>Description: 补偿查询服务启动接口</li>
 * </ul>
 */
public class RecoupQueryScheduleTimer {

	private static Logger log = Logger
			.getLogger(RecoupQueryScheduleTimer.class);

	private static RecoupQueryScheduleTimer timer = null;
	
	private boolean runned = false;
	
	private RecoupQueryScheduleTimer(){}
	
	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized RecoupQueryScheduleTimer getInstance(){
		if(timer == null){
			timer = new RecoupQueryScheduleTimer();
		}
		return timer;
	}

	/**
	 * <ul>
	 * <li>Title: execute</li>
	 * <li>Description: 启动补偿查询定时器。
	 * </ul>
	 * @throws Exception 
	 */
	public void execute() throws Exception {
		// 检查补偿查询服务监听是否已经开启
		if(RecoupQueryScheduledExecutor.getInstance().isRunned()){
			log.error("已经有其他补偿查询定时任务启动，请确认是否配置错误。");
			throw new Exception("已经有其他补偿查询定时任务启动，请确认是否配置错误。");
		}
		
		// 设置运行状态为运行
		if(!runned){
			runned = true;
		}
		
		IAccessQuerySchedule accessQuerySchedule = new AccessQuerySchedule();
		accessQuerySchedule.schedule();
	}

	public boolean isRunned() {
		return runned;
	}
	
}
