/*
 * Starts the asynchronous component by scheduling one repeating listen job per listener
 * configuration on a shared scheduled pool. Each listen run picks the JMS or memory DAO by
 * asynchronous type, works out the batch size, and builds one task per slot. It then hands the
 * batch to the framework thread pool. shutdown stops the scheduler and clears it, which is what
 * isStart reports on.
 */
package cn.com.talvonia.bonde.asyn.startup;

import cn.com.jdls.foundation.pool.PoolManager;
import cn.com.jdls.foundation.pool.threadpool.AbstractTask;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.asyn.constants.AsynConstants;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.dao.IAsynDAO;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.invoke.execute.IAsynCountNumerate;
import cn.com.talvonia.bonde.asyn.invoke.execute.task.AsynExecuteTask;
import cn.com.talvonia.bonde.asyn.invoke.execute.task.QueryMsgTask;
import cn.com.talvonia.bonde.asyn.vo.ListenerConfigVO;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IStartUp;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 异步组件启动类：加载异步处理配置，按每个监听配置定时从队列中取消息，交给线程池执行。
 * multiThread 为 true 时启动 N 个轮询取消息的 QueryMsgTask，否则一次取 N 条消息、每条一个 AsynExecuteTask；
 * N 为 max-exe-length，配置了 calculate-class 时由它按线程池的状态计算。一批执行完后再取下一批。
 */
public class AsynStartUp implements IStartUp {

	private static final Log log = LogFactory.getLog(AsynStartUp.class);

	/**
	 * 两次取消息的间隔（毫秒）
	 */
	private static final long LISTEN_DELAY = 200L;

	/**
	 * Static, so a single scheduler is shared by the class; startup overwrites it and shutdown
	 * clears it.
	 */
	private static ScheduledExecutorService listener;

	@Override
	public boolean startup(Map<String, String> paramMap) {
		Collection<ListenerConfigVO> configs = ConfigInfoHolder.getInstance().getListenerConfigMap().values();
		// One scheduler thread per listener configuration, so each configuration can run without
		// waiting for the others.
		listener = Executors.newScheduledThreadPool(configs.size());
		for (final ListenerConfigVO configVO : configs) {
			// Fixed delay means the next run starts 200 ms after the previous one ends, so runs
			// for one configuration never overlap.
			listener.scheduleWithFixedDelay(new Runnable() {
				public void run() {
					listen(configVO);
				}
			}, LISTEN_DELAY, LISTEN_DELAY, TimeUnit.MILLISECONDS);
			log.info("启动异步监听，异步类型：" + configVO.getAsyntype());
		}
		return true;
	}

	private static void listen(ListenerConfigVO configVO) {
		try {
			// A JMS asynchronous type uses the JMS DAO; any other type uses the memory DAO.
			IAsynDAO asynDAO = BondeInterfaceFactory.getInstance().getInterface(
					CommonConstants.ASYN_TYPE_JMS.equals(configVO.getAsyntype()) ? CommonConstants.INTERFACE_JMS_DAO
							: CommonConstants.INTERFACE_MEMORY_DAO);
			int exeNum = configVO.getMaxExeLength();
			// When a calculate class is set it is loaded and instantiated on every run and may
			// replace the configured count based on the pool's state.
			if (!StringUtil.isNullString(configVO.getCalculateClass())) {
				exeNum = ((IAsynCountNumerate) Class.forName(configVO.getCalculateClass()).newInstance())
						.getMaxExeableNum(AsynConstants.JMS_SOA_THREAD, exeNum);
			}
			boolean multiThread = configVO.isMultiThread();
			// Multi-thread mode starts with exeNum empty slots; otherwise the slots are the
			// messages actually fetched, for example 40 messages when exeNum is 150 but only 40
			// are queued.
			Object[] params = multiThread ? new Object[exeNum]
					: asynDAO.queryMessage(configVO.getTargetNames(), exeNum).toArray();
			AbstractTask[] tasks = new AbstractTask[params.length];
			for (int i = 0; i < params.length; i++) {
				tasks[i] = multiThread ? new QueryMsgTask() : new AsynExecuteTask();
				// In multi-thread mode every slot gets the DAO so each QueryMsgTask can poll for
				// itself; otherwise each task keeps its own message.
				params[i] = multiThread ? asynDAO : params[i];
			}
			PoolManager.getPoolManagerInstance().executeFJTask(AsynConstants.JMS_SOA_THREAD, tasks, params);
		} catch (Exception e) {
			log.error("异步监听取消息出错，异步类型：" + configVO.getAsyntype(), e);
		}
	}

	@Override
	public void shutdown() {
		if (listener != null) {
			// shutdownNow interrupts running listen jobs instead of waiting for them.
			listener.shutdownNow();
			listener = null;
		}
	}

	@Override
	public boolean isStart() {
		return listener != null;
	}
}
