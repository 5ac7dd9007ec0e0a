/*
 * Routes asynchronous messages through JMS queues. addMessage resolves a receive configuration by
 * business type (ywlx), picks a target queue that is not full, and sends. The query methods
 * receive with a 100L timeout and wrap any body that is not a MessageVO using the
 * YWLX_NOT_ASYN_BONDE_SEND receive configuration. Queue lengths come from a JMX manager per
 * provider URL, while the send path checks the lengths kept in QueueLengthHolder.
 */
package cn.com.talvonia.bonde.asyn.dao.impl;

import cn.com.jdls.foundation.jms.JmsElement;
import cn.com.jdls.foundation.jms.JmsManager;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.dao.IAsynDAO;
import cn.com.talvonia.bonde.asyn.dao.JmsQryRoundRobin;
import cn.com.talvonia.bonde.asyn.exception.QueueException;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.jms.JmsManagerExt;
import cn.com.talvonia.bonde.asyn.jms.JmsRRHolder;
import cn.com.talvonia.bonde.asyn.jms.JmxManager;
import cn.com.talvonia.bonde.asyn.jms.JmxManagerHolder;
import cn.com.talvonia.bonde.asyn.jms.QueueLengthHolder;
import cn.com.talvonia.bonde.asyn.vo.ListenerConfigVO;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.asyn.vo.ReceiveConfigVO;
import cn.com.talvonia.bonde.asyn.vo.TargetEvent;
import cn.com.talvonia.bonde.commons.annotation.Interface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jms.JMSException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(CommonConstants.INTERFACE_JMS_DAO)
public class JmsAsynDAOImpl implements IAsynDAO {
	private Log log = LogFactory.getLog(JmsAsynDAOImpl.class);

	/**
	 * Maps the target name to its JMS element, then to the JMX manager for that element's provider
	 * URL, and asks it for the length of the element's queue JNDI name; any failure in that call
	 * becomes a QueueException.
	 */
	@Override
	public int getQueueLength(String targetName) throws QueueException {
		JmsElement jmsElement = JmsManager.getInstance().getJmsElement(
				targetName);
		String providerURL = jmsElement.getProviderURL();
		JmxManager jmxManager = JmxManagerHolder.getInstance().getJmxManager(
				providerURL);
		if (jmxManager == null) {
			log.error("找不到队列名为" + targetName + "的管理对象，请检查配置");
			throw new QueueException("找不到队列名为" + targetName + "的管理对象，请检查配置");
		}
		try {
			return jmxManager.getJmsQueLenght(jmsElement.getQueueJNDI());
		} catch (Exception e) {
			e.printStackTrace();
			throw new QueueException("查找队列名为" + targetName + "的队列长度错误", e);
		}
	}

	/**
	 * If ywlx has no receive configuration, the default configuration is used only when its async
	 * type is JMS; otherwise the message is rejected. The number of names in the chosen
	 * configuration bounds how many queues getTarget may try.
	 */
	@Override
	public void addMessage(MessageVO messageVO) throws QueueException {
		ReceiveConfigVO configVO = ConfigInfoHolder.getInstance()
				.getReceiveConfByYwlx(messageVO.getYwlx());
		if (configVO == null) {
			ReceiveConfigVO config = ConfigInfoHolder.getInstance()
					.getReceiveConfByYwlx(CommonConstants.YWLX_DEFAULT);
			if (config == null
					|| !CommonConstants.ASYN_TYPE_JMS
							.equals(config.getAsyntype())) {
				throw new QueueException("找不到业务类型为:" + messageVO.getYwlx()
						+ "的配置，且无默认配置。");
			}
			configVO = config;
		}
		int maxlength = configVO.getMaxQueueLength();
		// Searching stops after as many queues as the configuration lists, so a fully saturated
		// group fails instead of looping.
		String targetName = getTarget(messageVO.getYwlx(), maxlength,
				configVO.getTargetNames().length);
		try {
			JmsManagerExt.sendMessage(targetName, messageVO);
		} catch (JMSException e) {
			throw new QueueException("发送JMS消息失败.", e);
		} catch (NamingException e) {
			throw new QueueException("发送JMS消息失败.", e);
		}
	}

	/**
	 * Each call takes the next target for ywlx from JmsRRHolder and compares its length in
	 * QueueLengthHolder with maxlength; remain counts the tries left. Example: remain=3 with the
	 * first two targets full returns the third; if that is also full, remain is 1 and a
	 * QueueException is thrown.
	 */
	private String getTarget(String ywlx, int maxlength, int remain)
			throws QueueException {

		String targetName = JmsRRHolder.getInstance().getTarget(ywlx);
		int length = QueueLengthHolder.getInstance().getQueueLength(targetName);
		if (length >= maxlength) {// 队列已满，查找下一个；全部已满时不发送
			if (remain <= 1) {
				throw new QueueException("业务类型为" + ywlx + "的JMS队列已满");
			}
			return getTarget(ywlx, maxlength, remain - 1);
		} else {
			return targetName;
		}
	}

	/**
	 * Makes passes over the queues, taking at most one message per queue per pass, until count
	 * messages are collected or every queue has been dropped. Example: count=5 with queues A and B
	 * that both have messages returns A, B, A, B, A. A count of zero or less returns an empty
	 * list.
	 */
	@Override
	public List<MessageVO> queryMessage(String[] targetNames, int count)
			throws QueueException {
		// The names are copied into a list so that drained or failing queues can be removed
		// without touching the caller's array.
		List<String> targetNameList = new ArrayList<String>();
		for (int i = 0; i < targetNames.length; i++) {
			targetNameList.add(targetNames[i]);
		}
		List<MessageVO> resultList = new ArrayList<MessageVO>();
		while (resultList.size() < count) {
			Iterator iterator = targetNameList.iterator(); //获取迭代器 
			while (iterator.hasNext()) {
				String targetName = (String) iterator.next();
				Object received = null;
				try {
					received = JmsManagerExt
							.receiveObjectMessage(targetName, 100L);
				} catch (JMSException e) {
					log.error("从队列" + targetName + "中取消息错误", e);
					// A queue that fails is dropped for the rest of the call; the error is logged,
					// not thrown.
					iterator.remove();
					continue;
				} catch (NamingException e) {
					log.error("从队列" + targetName + "中取消息错误", e);
					iterator.remove();
					continue;
				}
				// An empty receive means the queue is treated as drained, so it is not polled
				// again in later passes.
				if (received == null) {
					iterator.remove();//移除
					continue;
				}

				if (received instanceof MessageVO) {
					MessageVO messageVO = (MessageVO) received;
					resultList.add(messageVO);
				} else {
					// Bodies that are not MessageVO are wrapped. This step needs a receive
					// configuration for YWLX_NOT_ASYN_BONDE_SEND to supply the target service and
					// invoke type.
					MessageVO messageVO = new MessageVO();
					messageVO.setMsgBodyObj(received);
					messageVO
							.setYwlx(CommonConstants.YWLX_NOT_ASYN_BONDE_SEND);
					messageVO.setZip(false);
					ReceiveConfigVO configVO = ConfigInfoHolder.getInstance()
							.getReceiveConfByYwlx(
									CommonConstants.YWLX_NOT_ASYN_BONDE_SEND);
					TargetEvent targetEvent = new TargetEvent(
							configVO.getTargetServiceId(), configVO
									.getInvokeType());
					messageVO.setTargetEvent(targetEvent);
					resultList.add(messageVO);
				}
				if (resultList.size() == count) {
					break;
				}
			}
			// Without this check, an empty list would spin the outer loop forever once every queue
			// is removed.
			if(targetNameList.size()==0){
				break;//如果配置的队列匹配不到数据，直接跳出循环
			}
		}
		return resultList;
	}

	/**
	 * Reads one queue until count messages are collected, the receive comes back empty, or a JMS
	 * or naming error occurs; errors end the loop and return what was gathered.
	 */
	@Override
	public List<MessageVO> queryMessage(String targetName, int count)
			throws QueueException {
		List<MessageVO> resultList = new ArrayList<MessageVO>();
		while (resultList.size() < count) {
			Object received = null;
			try {
				received = JmsManagerExt.receiveObjectMessage(targetName, 100L);
			} catch (JMSException e) {
				log.error("从队列" + targetName + "中取消息错误", e);
				break;
			} catch (NamingException e) {
				log.error("从队列" + targetName + "中取消息错误", e);
				break;
			}
			if (received == null) {
				break;
			}

			if (received instanceof MessageVO) {
				MessageVO messageVO = (MessageVO) received;
				resultList.add(messageVO);
			} else {
				MessageVO messageVO = new MessageVO();
				messageVO.setMsgBodyObj(received);
				messageVO.setYwlx(CommonConstants.YWLX_NOT_ASYN_BONDE_SEND);
				messageVO.setZip(false);
				ReceiveConfigVO configVO = ConfigInfoHolder.getInstance()
						.getReceiveConfByYwlx(
								CommonConstants.YWLX_NOT_ASYN_BONDE_SEND);
				TargetEvent targetEvent = new TargetEvent(configVO
						.getTargetServiceId(), configVO.getInvokeType());
				messageVO.setTargetEvent(targetEvent);
				resultList.add(messageVO);
			}
		}
		return resultList;
	}

	/**
	 * Tries at most as many queues as the JMS listener configuration lists.
	 */
	@Override
	public MessageVO roundRobinQueryMessage() {
		ListenerConfigVO configVO = ConfigInfoHolder.getInstance()
				.getListenerConfig(CommonConstants.ASYN_TYPE_JMS);
		int size = configVO.getTargetNames().length;
		return queryMessageVO(1, size);
	}

	/**
	 * flag is the 1-based try number. Each try asks JmsQryRoundRobin for the next queue name. An
	 * empty receive recurses to the next try, and that result is kept because a null received
	 * skips both branches below. A receive error returns null at once without trying the remaining
	 * queues. Example: size=3 with the first queue empty and the second holding a message returns
	 * that message.
	 */
	private MessageVO queryMessageVO(int flag, int size) {
		if (flag > size) {
			return null;
		}
		String targetName = JmsQryRoundRobin.getInstance().getQryTargetName();
		Object received = null;
		try {
			received = JmsManagerExt.receiveObjectMessage(targetName, 100L);
		} catch (JMSException e1) {
			log.error("从队列" + targetName + "中取消息错误", e1);
			return null;
		} catch (NamingException e1) {
			log.error("从队列" + targetName + "中取消息错误", e1);
			return null;
		}
		MessageVO messageVO = null;
		if (received == null) {
			messageVO = queryMessageVO(flag + 1, size);
		}
		if (received instanceof MessageVO) {
			messageVO = (MessageVO) received;

		} else {
			if (received != null) {
				messageVO = new MessageVO();
				messageVO.setMsgBodyObj(received);
				messageVO.setYwlx(CommonConstants.YWLX_NOT_ASYN_BONDE_SEND);
				messageVO.setZip(false);
				ReceiveConfigVO configVO = ConfigInfoHolder.getInstance()
						.getReceiveConfByYwlx(
								CommonConstants.YWLX_NOT_ASYN_BONDE_SEND);
				TargetEvent targetEvent = new TargetEvent(configVO
						.getTargetServiceId(), configVO.getInvokeType());
				messageVO.setTargetEvent(targetEvent);

			}
		}
		return messageVO;
	}

}
