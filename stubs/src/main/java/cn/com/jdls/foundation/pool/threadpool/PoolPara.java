/* 替身：基础框架线程池的参数与状态（原框架缺失），只含被调用的成员：排队中的任务。 */
package cn.com.jdls.foundation.pool.threadpool;

import java.util.concurrent.BlockingQueue;

public class PoolPara {

	private final BlockingQueue<Runnable> poolQueue;

	public PoolPara(BlockingQueue<Runnable> poolQueue) {
		this.poolQueue = poolQueue;
	}

	public BlockingQueue<Runnable> getPool_queue() {
		return poolQueue;
	}
}
