/*
 * Keeps asynchronous messages in in-process ListQueue instances looked up by name through
 * ConfigInfoHolder. addMessage places each message in the queue among its target names that has
 * the most free space under the configured maximum length. The query methods either split a
 * requested count across several queues or read one queue. roundRobinQueryMessage polls queues in
 * the order given by MemoryQryRoundRobin.
 */
package cn.com.talvonia.bonde.asyn.dao.impl;

import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.dao.IAsynDAO;
import cn.com.talvonia.bonde.asyn.dao.MemoryQryRoundRobin;
import cn.com.talvonia.bonde.asyn.exception.QueueException;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.memory.ListQueue;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.asyn.vo.ReceiveConfigVO;
import cn.com.talvonia.bonde.commons.annotation.Interface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(CommonConstants.INTERFACE_MEMORY_DAO)
public class MemoryAsynDAOImpl implements IAsynDAO {
	private Log log = LogFactory.getLog(MemoryAsynDAOImpl.class);

	@Override
	public int getQueueLength(String targetName) throws QueueException {
		ListQueue queue = ConfigInfoHolder.getInstance().getMemoryQueue(
				targetName);
		if (queue == null) {
			log.error("找不到队列名为" + targetName + "的内存队列.");
			throw new QueueException("找不到队列名为" + targetName + "的内存队列.");
		}
		return queue.size();
	}

	/**
	 * queryListQueue returns null when every target is missing or full; the error message then
	 * lists all the names tried.
	 */
	@Override
	public void addMessage(MessageVO messageVO) throws QueueException {
		String[] targetNames = messageVO.getTargetNames();
		ListQueue queue = queryListQueue(targetNames, messageVO.getYwlx());
		if (queue == null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < targetNames.length; i++) {
				sb.append(targetNames[i] + ";");
			}
			throw new QueueException("下列队列已满或者找不到队列:[" + sb.toString() + "]");
		}
		queue.put(messageVO);
	}

	/**
	 * The default configuration is accepted only when its async type is MEMORY. Missing and full
	 * queues are skipped, and the queue with the most free slots wins, with ties keeping the
	 * earlier one. Example: maxlength=10 with A holding 7 and B holding 4 leaves 3 and 6 free, so
	 * B is chosen.
	 */
	private ListQueue queryListQueue(String[] targetNames, String ywlx)
			throws QueueException {
		ListQueue returnQueue = null;
		ReceiveConfigVO configVO = ConfigInfoHolder.getInstance()
				.getReceiveConfByYwlx(ywlx);
		if (configVO == null) {
			ReceiveConfigVO config = ConfigInfoHolder.getInstance()
					.getReceiveConfByYwlx(CommonConstants.YWLX_DEFAULT);
			if (config == null
					|| !CommonConstants.ASYN_TYPE_MEMORY.equals(config
							.getAsyntype())) {
				throw new QueueException("找不到业务类型为:" + ywlx + "的接收配置，且无默认配置。");
			}
			configVO = config;
		}
		int maxlength = configVO.getMaxQueueLength();
		int num = 0;
		for (int i = 0; i < targetNames.length; i++) {
			ListQueue queue = ConfigInfoHolder.getInstance().getMemoryQueue(
					targetNames[i]);
			if (queue == null) {
				log.error("找不到队列名为" + targetNames[i] + "的内存队列.");
				continue;
			}
			int length = queue.size();
			if(log.isDebugEnabled()){
				log.debug("当前队列名为"+targetNames[i]+"的内存队列消息数"+length);
			}
			int size = maxlength - length;
			if (size <= 0) {
				log.error("队列名为" + targetNames[i] + "的内存队列消息数已经达到最大个数.");
				continue;
			} else {
				if (size > num) {
					num = size;
					returnQueue = queue;
				}
			}

		}
		return returnQueue;
	}

	/**
	 * A null targetNames means every memory queue; otherwise any unknown name fails the whole call
	 * before anything is read.
	 */
	@Override
	public List<MessageVO> queryMessage(String[] targetNames, int count)
			throws QueueException {
		List<MessageVO> resultList = new ArrayList<MessageVO>();
		List<ListQueue> queueList = ConfigInfoHolder.getInstance()
				.getAllMemoryQueue();
		if (targetNames != null) {// 未指定队列名时取全部内存队列
			queueList = new ArrayList<ListQueue>();
			for (int i = 0; i < targetNames.length; i++) {
				ListQueue queue = ConfigInfoHolder.getInstance()
						.getMemoryQueue(targetNames[i]);
				if (queue == null) {
					log.error("找不到队列名为" + targetNames[i] + "的内存队列.");
					throw new QueueException("找不到队列名为" + targetNames[i] + "的内存队列.");
				}
				queueList.add(queue);
			}
		}
		getList(count, queueList, resultList);
		return resultList;
	}

	/**
	 * count is split evenly across the queues. If count is smaller than the number of queues, the
	 * first count queues each give one message. Otherwise, a queue holding more than the share
	 * gives exactly the share and stays eligible for the remainder. A smaller queue is read with
	 * get(-1) and counted by the list actually returned. Example: count=10 with sizes 2, 8 and 20
	 * gives a share of 3; if get(-1) yields 2, then 8 messages are taken and the remaining 2 go
	 * one each to the last two queues.
	 */
	private void getList(int count, List<ListQueue> queueList,
			List<MessageVO> resultList) {
		int perQueueCount = count / queueList.size();
		if (perQueueCount == 0) {
			// queue数>count
			for (int i = 0; i < count; i++) {
				ListQueue listQueue = queueList.get(i);
				MessageVO messageVO = listQueue.get();
				if (messageVO != null) {
					resultList.add(messageVO);
				}
			}
			return;
		} else {
			// count>queue数
			int num = 0;
			List<ListQueue> remainList = new ArrayList<ListQueue>();
			Iterator iterator = queueList.iterator(); //获取迭代器 
			while (iterator.hasNext()) {
				ListQueue listQueue = (ListQueue) iterator.next();
				if (listQueue.size() > perQueueCount) {
					resultList.addAll(listQueue.get(perQueueCount));
					num += perQueueCount;
					remainList.add(listQueue);
				} else {
					List<MessageVO> list = listQueue.get(-1);
					resultList.addAll(list);
					num += list.size();
				}
			}
			int remainNum = count - num;
			// Recursion happens only when messages are still owed and some queue still has more
			// than it gave. This ends the recursion when queues run dry.
			if (remainNum > 0 && remainList.size() != 0) {
				getList(remainNum, remainList, resultList);
			} else {
				return;
			}
		}
	}

	@Override
	public List<MessageVO> queryMessage(String targetName, int count)
			throws QueueException {
		ListQueue queue = ConfigInfoHolder.getInstance().getMemoryQueue(
				targetName);
		if (queue == null) {
			log.error("找不到队列名为" + targetName + "的内存队列.");
			throw new QueueException("找不到队列名为" + targetName + "的内存队列.");
		}
		return queue.get(count);
	}

	/**
	 * Tries at most as many queues as are registered.
	 */
	@Override
	public MessageVO roundRobinQueryMessage() {
		List<ListQueue> list = ConfigInfoHolder.getInstance()
				.getAllMemoryQueue();
		return queryMessageVO(1, list.size());
	}

	/**
	 * flag counts tries from 1 to size. A null queue from MemoryQryRoundRobin, or an empty one,
	 * uses up a try and moves on to the next queue. null is returned only when every try finds
	 * nothing.
	 */
	private MessageVO queryMessageVO(int flag, int size) {
		if (flag > size) {
			return null;
		}
		ListQueue queue = MemoryQryRoundRobin.getInstance().getQryListQueue();
		MessageVO messageVO = null;
		if (queue != null) {
			messageVO = queue.get();
		}
		if (messageVO == null) {
			messageVO = queryMessageVO(flag + 1, size);
		}
		return messageVO;
	}

}
