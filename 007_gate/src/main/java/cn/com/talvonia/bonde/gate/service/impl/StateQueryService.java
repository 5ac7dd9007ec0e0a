/*
 * Answers a status query for an earlier access by finding its access log record and turning the
 * record's jrzt into a response code. The record is found by transaction sequence, or else by
 * unique info plus channel. Settled records answer directly. An unconfirmed record triggers a
 * query to the outside business system, and a final answer from it is written back to the record
 * and releases the unique-info lock held in the trade cache. Lookup and dispatch errors both
 * become code 9001.
 */
package cn.com.talvonia.bonde.gate.service.impl;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ResponseMessageBase;
import cn.com.talvonia.bonde.gate.business.IAccessLogManager;
import cn.com.talvonia.bonde.gate.business.impl.AccessLogManager;
import cn.com.talvonia.bonde.gate.dispatch.IServiceDispatcher;
import cn.com.talvonia.bonde.gate.dispatch.OutsideServiceDispatcher;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.exception.GateSystemException;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.vo.AccessLog;

import org.apache.log4j.Logger;

/**
 * Title: cn.com.talvonia.bonde.gate.service.impl.StateQueryService<br>
 * Description: 查询交易处理类。<br>
 */
@Interface("Bonde.Gate.StateQueryService")
public class StateQueryService implements IInnerService {
	private static Logger log = Logger.getLogger(StateQueryService.class);
	/**
	 * One manager per service instance, shared by the lookup in doService and the state update
	 * after an outside query.
	 */
	private IAccessLogManager accessLogManager = new AccessLogManager();

	// 业务系统交易状态：成功。
	private static final String OUTSIDESERVICE_STATE_SUCCESS = "1";
	// 业务系统交易状态：失败。
	private static final String OUTSIDESERVICE_STATE_FAIL = "2";

	/**
	 * {@inheritDoc}
	 */
	public IResponseMessage doService(IRequestMessage requestMessage) {
		if (log.isDebugEnabled()) {
			log.debug("#########################开始解锁查询处理###########################");
		}

		AccessLog accessLog = null;
		IResponseMessage responseMessage = new ResponseMessageBase();

		// 查询应用平台接入状态
		try {
			// A non-empty transaction sequence takes priority; only when it is missing does the
			// lookup fall back to unique info with channel id.
			if (!StringUtil.isNullString(requestMessage.getTranSeq())) {
				accessLog = accessLogManager.queryAccessStateByTranSeq(requestMessage.getTranSeq());
			} else {
				accessLog = accessLogManager.queryAccessStateByWysbh(requestMessage.getUniqueInfo(), requestMessage
						.getChannelId());
			}
		} catch (GateSystemException e) {
			log.error("查询应用接入状态失败。", e);
			responseMessage.setCode("9001");
			return responseMessage;
		}
		// No matching record yields 3002 without contacting the outside system.
		if (accessLog == null) {
			responseMessage.setCode("3002");
			return responseMessage;
		}

		String accessState = getAccessState(accessLog, requestMessage);

		responseMessage.setCode(accessState);
		return responseMessage;
	}

	/**
	 * 获取交易的接入状态。
	 * 
	 * @param accessLog
	 *            应用接入记录
	 * @param requestMessage
	 *            接入请求消息
	 * @return 接入状态
	 */
	private String getAccessState(AccessLog accessLog, IRequestMessage requestMessage) {
		String accessState = "";
		// jrzt is read as an integer string: 0 means unconfirmed and goes to the outside system, 1
		// answers 0000, 2 answers 9009, and any other number answers 3003.
		int jrzt = Integer.parseInt(accessLog.getJrzt());
		switch (jrzt) {
		case 0:
			// Puts the record's jrlsh and wysbh on the request under tran_seq and wysbh so the
			// outside query can identify the original transaction.
			requestMessage.addParameter("tran_seq", accessLog.getJrlsh());
			requestMessage.addParameter("wysbh", accessLog.getWysbh());

			if (log.isDebugEnabled()) {
				log.debug("解锁查询交易状态:未确认，去业务系统查询交易状态。");
			}

			accessState = queryOutsideService(accessLog, requestMessage);

			break;
		case 1:
			accessState = "0000";
			if (log.isDebugEnabled()) {
				log.debug("解锁查询交易状态:成功。");
			}
			break;
		case 2:
			accessState = "9009";
			if (log.isDebugEnabled()) {
				log.debug("解锁查询交易状态:失败。");
			}
			break;
		default:
			accessState = "3003";
			break;
		}
		return accessState;
	}

	/**
	 * 调用业务系统查询服务，进行解锁查询。
	 * 
	 * @param accessLog
	 *            应用接入记录
	 * @param requestMessage
	 *            接入请求消息
	 * @return 业务状态
	 */
	private String queryOutsideService(AccessLog accessLog, IRequestMessage requestMessage) {
		IServiceDispatcher outDispathcer = new OutsideServiceDispatcher();
		IResponseMessage responseMessage;
		try {
			// Replaces the request's trade id with the query service configured for the record's
			// trade type, looked up by jybh, so the dispatcher calls that query service rather
			// than the original trade.
			requestMessage.setTradeId(CacheInfoUtil.getTradeTypeInfo(accessLog.getJybh()).getJycxfw());
			responseMessage = outDispathcer.dispatch(requestMessage);

		} catch (BondeGateException e) {
			log.error("调用业务系统查询服务进行解锁查询发生错误。", e);
			return "9001";
		}
		if (log.isDebugEnabled()) {
			log.debug("业务系统查询交易状态为：" + responseMessage.getCode());
		}

		// 根据业务系统返回的状态更新接入状态并释放锁定。
		String accessState = responseMessage.getCode();
		int jrzt = 0;
		if ("0000".equals(accessState)) {
			jrzt = 1;
		} else if ("9009".equals(accessState)) {
			jrzt = 2;
		}
		if (jrzt > 0) {
			this.updateAccessLogAndFlushCache(accessLog.getJylsh(), String.valueOf(jrzt), accessLog.getWysbh());
		}

		return accessState;
	}

	/**
	 * 更新接入日志表接入状态并释放缓存中的锁定信息。
	 * 
	 * @param jylsh
	 *            交易流水号
	 * @param jrzt
	 *            接入状态
	 * @param wysbh
	 *            唯一识别号
	 */
	private void updateAccessLogAndFlushCache(String jylsh, String jrzt, String wysbh) {
		// 更新接入日志表的接入状态。
		try {
			// A failed state update is only logged; the cache lock is still released below, and
			// the caller still returns the outside code.
			accessLogManager.updateAccessLogState(jylsh, jrzt);
		} catch (BondeGateException e) {
			log.error("更新接入日志表接入状态失败。", e);
		}
		// 释放锁定。
		TradeCacheManager.getInstance().removeUniqueInfo(wysbh, false);
	}
}
