/*
 * Runs the compensation query on a single-thread scheduled pool, through one shared instance.
 * execute starts the task only once. It refuses to start if RecoupQueryScheduleTimer reports that
 * it is already running. The first run comes 30 seconds after the call, and later runs follow the
 * configured interval. Each run builds a new AccessQuerySchedule and calls schedule.
 */
package cn.com.talvonia.bonde.access.recoup;

import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.recoup.impl.AccessQuerySchedule;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * <ul>
 * <li>Title: RecoupQueryScheduledExecutor.java</li>
 * <li>Description: 补偿查询线程启动器</li>
 * </ul>
 */
public class RecoupQueryScheduledExecutor {

	private static Logger log = Logger
	.getLogger(RecoupQueryScheduledExecutor.class);

	private static RecoupQueryScheduledExecutor executor = null;
	private static ScheduledFuture scheduledFuture = null;
	private static ScheduledExecutorService service = null;
	
	/**
	 * Stops execute from starting a second pool. stop clears it, so execute can start the task
	 * again.
	 */
	private boolean runned = false;
	
	private RecoupQueryScheduledExecutor(){}
	
	public static synchronized RecoupQueryScheduledExecutor getInstance(){
		if(executor == null){
			executor = new RecoupQueryScheduledExecutor();
		}
		return executor;
	}

	/**
	 * <ul>
	 * <li>Title: execute</li>
	 * <li>Description: 启动补偿查询线程
	 * </ul>
	 */
	public synchronized void execute(){
		if(runned){
			// 如果补偿查询线程已启动，则退出方法
			return;
		}
		
		if(RecoupQueryScheduleTimer.getInstance().isRunned()){
			log.error("已经有其他补偿查询定时任务启动，请确认是否配置错误。");
			return;
		}
		
		long recoupScheduleInterval = AccessConfigManager.getInstance().getXmlConfig().getRecoupScheduleInterval();
		
		service = Executors.newScheduledThreadPool(1);
		// Fixed delay means the interval counts from the end of one run. With an interval of 60, a
		// run that takes 10 seconds is followed by the next start 70 seconds after it began.
		scheduledFuture = service.scheduleWithFixedDelay(new RecoupQueryThread(), 30, recoupScheduleInterval, TimeUnit.SECONDS);
		runned = true;
	}
	
	public void stop(){
		// Passing false lets a run in progress finish. shutdown then stops the pool from taking
		// any further runs.
		scheduledFuture.cancel(false);
		service.shutdown();
		runned = false;
		scheduledFuture = null;
	}

	public boolean isRunned() {
		return runned;
	}

	private class RecoupQueryThread implements Runnable {

		private Logger log = Logger.getLogger(RecoupQueryThread.class);
		
		@Override
		public void run() {
			if(log.isDebugEnabled()){
				log.debug("补偿查询定时任务开始启动...");
			}
			// Catching every exception keeps the periodic task alive, because an exception
			// escaping run would cancel all later runs.
			try {
				
				IAccessQuerySchedule accessQuerySchedule = new AccessQuerySchedule();
				accessQuerySchedule.schedule();
			} catch (Exception e) {
				log.error("补偿查询定时服务执行补偿查询时发生未知异常。", e);
			}
		}
	}
}
