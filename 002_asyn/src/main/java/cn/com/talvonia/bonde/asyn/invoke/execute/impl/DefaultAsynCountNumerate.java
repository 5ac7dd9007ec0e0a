/*
 * Computes how many jobs the named thread pool may run next, from the length of its queue and its
 * idle thread count. The pool is looked up by name through the PoolManager singleton each call, so
 * no state is kept between calls.
 */
package cn.com.talvonia.bonde.asyn.invoke.execute.impl;

import cn.com.jdls.foundation.pool.PoolManager;
import cn.com.jdls.foundation.pool.threadpool.ThreadPool;
import cn.com.talvonia.bonde.asyn.invoke.execute.IAsynCountNumerate;

import org.apache.log4j.Logger;

/**
 * <p>
 * <b>Title:</b>
 * <i>默认的算法，如果等待的线程数大于当前处理能力，则按当前处理能力*0.9减少；如果等待的线程为0且空闲线程大于10，则在目前的基础上增加空闲线程的1/10数量；否则为150</i>
 * </p>
 * <p>
 * <b>Description:</b>
 * </p>
 */
public class DefaultAsynCountNumerate implements IAsynCountNumerate {

	private static Logger log = Logger.getLogger(DefaultAsynCountNumerate.class);

	/* (non-Javadoc)
	 * @see cn.com.talvonia.bonde.asyn.invoke.execute.IAsynCountNumerate#getMaxExeableNum(java.lang.String, int)
	 */
	@Override
	public int getMaxExeableNum(String threadPoolName,int currentExeableNum) {
		
		// 默认处理能力为150
		int calExeableNum = 150;

		// 获取线程池中的线程数及线程池中等待的线程数做计算，为了控制能增加的数量。
		
		ThreadPool threadPool = PoolManager.getPoolManagerInstance()
				.getThreadPool(threadPoolName);
		
		// 获取线程池中排队的线程
		int waitingJobs = threadPool.getPoolPara().getPool_queue().size();
		// With 100 allowed and 120 queued this gives round(90.0)=90. With an empty queue and 35
		// idle it gives 100+round(3.5)=104.
		if( waitingJobs > currentExeableNum){
			// 等待的线程数大于可执行的线程，说明压力比较大，则*0.9进行减少
			calExeableNum = Math.round(currentExeableNum * 0.9f);
		}else if( waitingJobs ==0 && threadPool.getIdle()>10){
			// 如果没有线程等待，而且空闲的线程大于10
			calExeableNum = currentExeableNum + Math.round(threadPool.getIdle() * 0.1f);
		}
		
		
		log.debug("计算得到当前处理能力为：" + calExeableNum);
		
		
		
		// In any other case the fixed 150 is returned, whatever currentExeableNum was.
		return calExeableNum;
	}

}
