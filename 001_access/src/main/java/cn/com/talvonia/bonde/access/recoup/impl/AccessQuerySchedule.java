/*
 * Runs a scheduled recoup (compensation) pass over trades whose result is still unknown.
 * schedule() walks each transaction code in the recoup config map and loads that code's unknown
 * trades. A trade is touched only after its end time plus the configured delay has passed. While
 * the attempt limit or the attempt window still allows it, the pluggable query service is called,
 * the attempt is logged and any final state is written back. Otherwise the trade is marked
 * unknown-confirmed and the service's quit hook runs. Attempt counts come from the recoup log DAO,
 * so each logged query raises the count seen on the next pass.
 */
package cn.com.talvonia.bonde.access.recoup.impl;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdlssoft.baseserver.service.common.DateUtilities;
import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.config.AccessRecoupConfig;
import cn.com.talvonia.bonde.access.recoup.IAccessQuerySchedule;
import cn.com.talvonia.bonde.access.recoup.IAccessQueryService;
import cn.com.talvonia.bonde.access.recoup.ITradeRecoupLogDao;
import cn.com.talvonia.bonde.access.trade.ITradeInfoPersistence;
import cn.com.talvonia.bonde.access.trade.impl.TradeInfoPersistenceImpl;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.trade.TradeLog;
import cn.com.talvonia.bonde.commons.trade.TradeStateConstants;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AccessQuerySchedule implements IAccessQuerySchedule {

	private static Logger log = Logger.getLogger(AccessQuerySchedule.class);

	/**
	 * Shared by both dealQueryResult paths and the unknown-trade query, so reads and state updates
	 * go through one persistence instance per schedule object.
	 */
	private final ITradeInfoPersistence tradeInfoPersistence = new TradeInfoPersistenceImpl();
	
	/**
	 * Supplies the per-trade attempt count read before each decision and records every query
	 * attempt.
	 */
	private final ITradeRecoupLogDao recoupLogDao = new TradeRecoupLogDao();

	/**
	 * 补偿查询定时任务
	 */
	@Override
	public void schedule() {
		// Each code's entry is handled in full, synchronously, before the next code starts.
		Map<String, AccessRecoupConfig> recoupConfigMap = AccessConfigManager
				.getInstance().getRecoupConfigMap();
		String jybm = "";
		for (Iterator<String> jybmIterator = recoupConfigMap.keySet()
				.iterator(); jybmIterator.hasNext();) {
			jybm = jybmIterator.next();
			AccessRecoupConfig recoupConfig = recoupConfigMap.get(jybm);
			executeQueryService(jybm, recoupConfig);
		}
	}

	/**
	 * 根据查询结果处理外部交易流水号对应的交易。
	 * @param queryResult
	 *            查询结果
	 * @param wbjylsh
	 *            外部交易流水号
	 */
	@Override
	public void dealQueryResult(String wbjylsh, String queryResult) {
		//获取交易日志
		TradeLog tradeLog = tradeInfoPersistence.queryTradeLogByWbjylsh(wbjylsh);
		// The trade log found by external serial number is passed on unchanged to the shared
		// result handler.
		dealQueryResult(queryResult, tradeLog);
	}

	/**
	 * @param queryResult
	 *            查询结果
	 * @param tradeLog
	 *            交易日志
	 */
	private void dealQueryResult(String queryResult, TradeLog tradeLog) {
		// Only these four terminal results change anything. Any other value, including the
		// wait-result code, leaves both the cache and the stored state untouched. The unique-info
		// cache entry is removed before the stored state is updated.
		if (TradeStateConstants.TRADE_STATE_SUCCESS.equals(queryResult) || TradeStateConstants.TRADE_STATE_FAIL.equals(queryResult)
				|| TradeStateConstants.TRADE_STATE_INNERERROR.equals(queryResult) || TradeStateConstants.TRADE_STATE_BUSINESSFAIL.equals(queryResult)) {
			// 更新交易状态
			TradeCacheManager.getInstance().removeUniqueInfo(tradeLog.getWyxxx(), false);
			tradeInfoPersistence
					.updateTradeState(tradeLog.getWbjylsh(), queryResult);
		}
	}

	/**
	 * 执行补偿查询交易操作
	 */
	private void executeQueryService(String jybm,
			AccessRecoupConfig recoupConfig) {

		// 查询交易是否配置了业务实现类
		if (StringUtil.isNullString(recoupConfig.getQueryClass())) {
			// With no query class configured, no trades are loaded for this code and the pass
			// moves on to the next code.
			log.error("\u4ea4\u6613\u7f16\u7801:" + jybm + "\uff0c\u6ca1\u6709\u914d\u7f6e\u8865\u507f\u67e5\u8be2\u5b9e\u73b0\u7c7b\u3002");
		} else {
			// A global count from the XML config, passed with the code to queryUnknownTrade to
			// select this code's unknown trades.
			long recoupQueryNum = AccessConfigManager.getInstance()
					.getXmlConfig().getRecoupQueryNum();
			List<TradeLog> tradeLogList = tradeInfoPersistence.queryUnknownTrade(
					jybm, recoupQueryNum);

			// A trade still inside its delay is skipped silently. No attempt is logged and its
			// state is not touched until a later pass.
			for (TradeLog tradeLog : tradeLogList) {
				String wbjylsh = tradeLog.getWbjylsh();
				//获取当前交易已补偿次数
				int tryCount = recoupLogDao.queryAttemptCount(wbjylsh);

				// 检查是否在延迟之后
				if (this.checkDelayTime(recoupConfig, tradeLog.getJssj())) {
					
					// 查看是否执行"放弃补偿"逻辑，满足延迟时间、尝试时间及尝试次数则进行接口查询
					if (this.checkAttempTimeAndNum(recoupConfig, tryCount,
							tradeLog.getJssj())) {
						//获取处理交易业务对应的实现类
						IAccessQueryService accessQueryService = getAccessQueryService(recoupConfig
								.getQueryClass());
						// The break leaves only this code's trade loop; schedule() still goes on
						// to the remaining codes.
						if (accessQueryService == null) {
							log.error("\u83b7\u53d6\u8865\u507f\u67e5\u8be2\u4e1a\u52a1\u5b9e\u73b0\u7c7b\u5931\u8d25\u3002");
							// 处理类为空，不继续处理其他的。
							break;
						}

						// 调用补偿业务实现类进行补偿查询
						if (log.isDebugEnabled()) {
							log.debug("\u8865\u507f\u67e5\u8be2\u5b9a\u65f6\u4efb\u52a1[" + jybm + "]\u5f00\u59cb\u8c03\u7528\u4e1a\u52a1\u8865\u507f\u67e5\u8be2\u670d\u52a1...");
						}
						// The returned string is compared against TradeStateConstants values by
						// dealQueryResult and the wait-result check below.
						String queryResult = accessQueryService.execute(wbjylsh);
						if (log.isDebugEnabled()) {
							log.debug("\u8865\u507f\u67e5\u8be2\u5b9a\u65f6\u4efb\u52a1[" + jybm + "]\u4e1a\u52a1\u8865\u507f\u67e5\u8be2\u670d\u52a1\u8fd4\u56de\u7ed3\u679c\u4e3a\uff1a"
									+ queryResult);
						}
						
						// The attempt is recorded before the result is inspected, so a wait-result
						// reply also counts toward the attempt limit.
						recoupLogDao.saveRecoupLog(wbjylsh); //记录尝试补偿记录
						
						// 返回"4"时不处理结果，交易状态保持不变
						if (TradeStateConstants.TRADE_STATE_WAIT_RESULT.equals(queryResult)) {
							// On wait-result the trade stays unknown and is picked up again by the
							// next pass, until the attempt checks fail.
							continue;
						}
						// 处理接口返回结果
						this.dealQueryResult(queryResult, tradeLog);
						
					} else {
						//该交易直接认为已放弃补偿,删除唯一缓存数据，设置交易状态为"未明确已确认"
						if (log.isDebugEnabled()) {
							log.debug("\u8865\u507f\u67e5\u8be2\u5b9a\u65f6\u4efb\u52a1[" + jybm + "]\u4e0d\u6ee1\u8db3\u5c1d\u8bd5\u7b56\u7565\uff0c\u66f4\u65b0\u4ea4\u6613\u72b6\u6001\u4e3a\u672a\u660e\u786e\u5df2\u786e\u8ba4\u3002");
						}
						// The unique-info cache entry is removed only for repeatable configs. The
						// state update below happens either way, and before the service lookup, so
						// the trade is already marked even if the lookup fails.
						if (recoupConfig.isRepeatable()) {
							//删除唯一性控制缓存数据
							TradeCacheManager.getInstance().removeUniqueInfo(tradeLog.getWyxxx(), false);
						}
						//更新交易状态为"未明确已确认"
						tradeInfoPersistence.updateTradeState(wbjylsh, TradeStateConstants.TRADE_STATE_UNKNOWN_CONFIRM);
						
						//调用业务类，属于放弃补偿处理
						IAccessQueryService accessQueryService = getAccessQueryService(recoupConfig
								.getQueryClass());
						if (accessQueryService == null) {
							log.error("\u83b7\u53d6\u8865\u507f\u67e5\u8be2\u4e1a\u52a1\u5b9e\u73b0\u7c7b\u5931\u8d25\u3002");
							// 处理类为空，不继续处理其他的。
							break;
						}
						
						if (log.isDebugEnabled()) {
							log.debug("\u8865\u507f\u67e5\u8be2\u5b9a\u65f6\u4efb\u52a1[" + jybm + "]\u5f00\u59cb\u8c03\u7528\u4e1a\u52a1\u8865\u507f\u67e5\u8be2\u670d\u52a1,\u8fdb\u884c\u653e\u5f03\u8865\u507f\u5904\u7406...");
						}
						// The boolean only picks which text goes into the debug log; it does not
						// change the trade state already written.
						boolean isSuccess = accessQueryService.quitQuery(wbjylsh);
						String quitResult = "\u5931\u8d25";
						if (isSuccess) {
							quitResult = "\u6210\u529f";
						}
						if (log.isDebugEnabled()) {
							log.debug("\u8865\u507f\u67e5\u8be2\u5b9a\u65f6\u4efb\u52a1[" + jybm + "]\u8c03\u7528\u8865\u507f\u67e5\u8be2\u670d\u52a1\u7ed3\u675f\uff0c\u653e\u5f03\u8865\u507f\u6267\u884c"
									+ quitResult);
						}
						
					}
				}
			}
		}
	}

	/**
	 * 检查是否在补偿交易延迟之后
	 * @param recoupConfig 补偿交易配置信息
	 * @param tradeJssj 交易结束时间
	 * @return true，当前时间大于等于交易结束时间+补偿交易延迟时间；false,小于
	 */
	private boolean checkDelayTime(AccessRecoupConfig recoupConfig,
			String tradeJssj) {
		// The delay is configured in seconds and converted to milliseconds. For example, with an
		// end time of 10:00:00 and a delay of 60, the trade becomes eligible from 10:01:00.
		long delayTime = recoupConfig.getDelayTime() * 1000L;
		long jssj = DateUtilities.parseDate(tradeJssj).getTime();
		long currentTime = System.currentTimeMillis();
		return currentTime >= jssj + delayTime;
	}

	/**
	 * 检查是否在补偿交易尝试逻辑内
	 * 
	 * @param recoupConfig
	 *            交易补偿配置对象
	 * @param tryCount
	 *            尝试次数
	 * @param tradeJssj
	 *            交易结束时间
	 * @return true，在尝试逻辑内；false，不在尝试逻辑内
	 */
	private boolean checkAttempTimeAndNum(AccessRecoupConfig recoupConfig,
			int tryCount, String tradeJssj) {
		// The two conditions are joined with OR, so a trade is abandoned only when both the count
		// and the time window are used up. For example, with attemptNum 3, attemptTime 300 and
		// tryCount 3: at 4 minutes past the end time the window still holds and the result is
		// true; at 6 minutes the result is false and the trade is abandoned.
		long jssj = DateUtilities.parseDate(tradeJssj).getTime();
		long currentTime = System.currentTimeMillis();

		// 1.尝试次数未达到最大尝试次数；
		// 2.当前时间小于交易结束时间+尝试时间。满足一个逻辑，则返回true
		return tryCount < recoupConfig.getAttemptNum()
				|| currentTime < jssj + recoupConfig.getAttemptTime() * 1000L;
	}

	/**
	 * 通过接口工厂获取交易具体实现类
	 * 
	 * @param queryClass 补偿查询实现类
	 * @return 补偿查询业务实现类
	 */
	private IAccessQueryService getAccessQueryService(String queryClass) {
		// The service is looked up by class name through the factory on every call, once per trade
		// rather than once per code.
		return BondeInterfaceFactory
				.getInstance().getInterface(queryClass, true);
	}

}
