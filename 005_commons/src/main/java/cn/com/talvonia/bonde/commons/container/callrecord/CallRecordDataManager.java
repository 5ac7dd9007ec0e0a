/*
 * Collects per-method timing statistics away from the calling thread. submitTask wraps a call's
 * names and start and end times in a task and hands it to a single-thread executor. That one
 * worker applies the tasks in submission order to a shared map keyed "interface.method".
 * getInstance must run before submitTask, because it creates the executor and the map.
 */
package cn.com.talvonia.bonde.commons.container.callrecord;

import cn.com.talvonia.bonde.commons.container.vo.CallRecord;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 接口调用情况记录管理
 */
public class CallRecordDataManager {
	private static Logger log = Logger.getLogger(CallRecordDataManager.class);
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile CallRecordDataManager manager;
	private static ExecutorService executorService;
	private static Map<String,CallRecord> callRecordDataMap;
	
	private CallRecordDataManager(){
		
	}
	
	public static CallRecordDataManager getInstance(){
		if(null == manager){
			synchronized(CallRecordDataManager.class){
				if(null == manager){
					// The executor and map are created before manager is assigned. Any thread that
					// reads a non-null manager therefore also sees them.
					executorService = Executors.newSingleThreadExecutor();
					callRecordDataMap = new HashMap<String,CallRecord>();
					manager = new CallRecordDataManager();
				}
			}
		}
		return manager;
	}
	
	public void submitTask(String interfacename,String methodName,long starttime,long endtime){
		CallRecordTask task = new CallRecordTask(interfacename,methodName,starttime,endtime);
		executorService.execute(task);
	}
	
	/**
	 * Only ever passed to the executor as a Runnable; it is never started as its own thread.
	 */
	private class CallRecordTask extends Thread{
		private String interfacename;
		private long starttime;
		private long endtime;
		
		public CallRecordTask(String interfacename,String methodName,long starttime,long endtime){
			this.interfacename = interfacename + "." + methodName;
			this.starttime = starttime;
			this.endtime = endtime;
		}

		@Override
		public void run() {
			log.debug(this.interfacename+"调用情况记录");
			CallRecord record = callRecordDataMap.get(this.interfacename);
			// The duration uses the same time unit as the start and end values passed to
			// submitTask.
			long lasttime = this.endtime - this.starttime;
			// A stored record with zero calls is reset, just as if none existed.
			if(record == null || record.getCallnum() == 0){
				record = new CallRecord();
				record.setAvgTime(lasttime);
				record.setCallnum(1);
				record.setLastTime(lasttime);
				record.setMostTime(lasttime);
			}else{
				long callnum = record.getCallnum() + 1;
				long avgtime = record.getAvgTime();
				long mosttime = lasttime>record.getMostTime()?lasttime:record.getMostTime();
				// Running mean with integer division. For example, an average of 10 over 2 calls
				// plus a new call of 16 gives (20+16)/3 = 12, while 10 over 1 call plus 15 gives
				// 25/2 = 12.
				long newavgtime = (avgtime * (callnum - 1) + lasttime) / callnum;
				record.setMostTime(mosttime);
				record.setAvgTime(newavgtime);
				record.setCallnum(callnum);
				record.setLastTime(lasttime);
			}
			record.setInterfacename(this.interfacename);
			// Needed to store a new record; an existing one has already been changed in place.
			callRecordDataMap.put(this.interfacename, record);
		}
	}

	public Map<String,CallRecord> getCallRecordDataMap() {
		return callRecordDataMap;
	}
	
}
