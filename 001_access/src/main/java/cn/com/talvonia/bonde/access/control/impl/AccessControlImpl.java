/*
 * Wraps each call to an external interface with checks before and after it. controlBefore rejects
 * a non-repeatable trade whose unique info already exists, and asks flow control for a token when
 * the trade code is marked as a wide fault. It can also record the unique info in advance, then
 * stores the unique info and token on the TradeControlInfo. controlAfter reads both back from that
 * same object, so the two calls must be made in that order on it. controlAfter returns the token,
 * removes or records the unique info according to the trade state, saves the trade state and
 * queues log and message records. executeAsync runs a call on a shared cached thread pool and
 * waits for it up to a timeout.
 */
package cn.com.talvonia.bonde.access.control.impl;

import cn.com.jdls.foundation.architectures.soa.uddi.client.UDDIClient;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.access.IAccess;
import cn.com.talvonia.bonde.access.IAccessUnrepeatable;
import cn.com.talvonia.bonde.access.buffer.MessageBufferManager;
import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.config.AccessControlConfig;
import cn.com.talvonia.bonde.access.config.AccessXmlConfig;
import cn.com.talvonia.bonde.access.constants.AccessCommonConstants;
import cn.com.talvonia.bonde.access.constants.AccessMessageConstants;
import cn.com.talvonia.bonde.access.control.IAccessControl;
import cn.com.talvonia.bonde.access.control.TradeControlInfo;
import cn.com.talvonia.bonde.access.control.TradeResultVo;
import cn.com.talvonia.bonde.access.exception.AccessMockException;
import cn.com.talvonia.bonde.access.mock.IAccessMock;
import cn.com.talvonia.bonde.access.monitor.IAccessStateMonitor;
import cn.com.talvonia.bonde.access.trade.TradeMessage;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.constants.GateMessageConstants;
import cn.com.talvonia.bonde.commons.exception.RepeatTradeException;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.trade.TradeLog;
import cn.com.talvonia.bonde.commons.trade.TradeStateConstants;
import cn.com.talvonia.bonde.message.Messages;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.sf.cglib.proxy.MethodProxy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 接口访问控制<br>
 * 几个概念：<br>
 * 不可重复交易，可重复交易：具体查看：IAccessUnrepeatable<br>
 * 事前记录交易唯一性信息（UNIQUE_RECORD_STRATEGY=1），事前记录事后删除：业务交易在处理前就记录交易唯一性信息，
 * 可以起到一定的并发控制作用。交易状态明确时，删除交易的唯一性信息<br>
 * 事后记录交易唯一性信息（UNIQUE_RECORD_STRATEGY=2），事后记录：业务交易在处理后，如果交易状态不明，则记录交易的唯一性信息<br>
 * 
 *
 */
public class AccessControlImpl implements IAccessControl {

	private static Log log = LogFactory.getFactory().getInstance(
			AccessControlImpl.class);

	/**
	 * 系统参数-是否启用外部交易日志记录
	 */
	private final static boolean XTCS_WBJYRZ_JL = !"N".equals(SystemParamClient
			.getSystemParam(AccessCommonConstants.XTCS_WBJYRZ_JL, "", JylsxxUtil.getYybh()));

	/**
	 * 系统参数-是否启用外部交易报文记录
	 */
	private final static boolean XTCS_WBJYBW_JL = !"N"
			.equals(SystemParamClient.getSystemParam(AccessCommonConstants.XTCS_WBJYBW_JL,
					"", JylsxxUtil.getYybh()));

	/**
	 * 所有交易唯一性信息计算类映射缓存
	 */
	private static final Map<String, IAccessUnrepeatable> unrepeatableMap = new ConcurrentHashMap<String, IAccessUnrepeatable>();

	/**
	 * Both control methods queue their trade messages and trade logs here when the matching system
	 * parameters and config allow it.
	 */
	private final MessageBufferManager bufferManager = MessageBufferManager
			.getInstance();

	/**
	 * Looked up lazily on the first controlAfter whose monitor fire type is per call. If the
	 * factory returns null, nothing is cached, so the lookup is tried again on the next such call.
	 */
	private static IAccessStateMonitor stateMonitor = null;

	/**
	 * Looked up lazily by executeMock with the same retry-on-null behaviour as stateMonitor.
	 */
	private static IAccessMock accessMock = null;
	
	/**
	 * 异步处理线程池
	 */
	private static final ExecutorService service = Executors.newCachedThreadPool();

	/* (non-Javadoc)
	 * @see cn.com.talvonia.bonde.access.control.IAccessControl#controlBefore(java.lang.Object, cn.com.talvonia.bonde.access.control.TradeControlInfo, cn.com.talvonia.bonde.access.config.AccessControlConfig)
	 */
	@Override
	public TradeResultVo controlBefore(Object request, TradeControlInfo info,
			AccessControlConfig controlConfig) {
		// Stays null unless the trade code is a wide fault. returnToken ignores a null or blank
		// token, so later code can always pass it on.
		String tokenNo = null;
		String jybm = info.getJybm();
		String jylsh = info.getJylsh();
		// A unique info already set on info is used as it is; only a blank one is calculated from
		// the request.
		String uniqueInfo = info.getUniqueInfo();
		// 记录请求日志
		if (log.isDebugEnabled())
			log.debug("访问外部应用组件：交易信息【交易编码：" + jybm + "，交易流水号：" + jylsh
					+ "，外部交易流水号：" + info.getWbjylsh() + "】");
		// 获取交易状态管理器
		TradeCacheManager cacheManager = TradeCacheManager.getInstance();
		// 不可重复交易检验
		if (!controlConfig.isRepeatable()) {
			// 计算交易唯一性信息
			if (StringUtil.isNullString(uniqueInfo)) {
				// calculateUniqueInfo yields null when no class is configured or the class cannot
				// be instantiated. In either case the trade serial number below becomes the unique
				// info.
				uniqueInfo = calculateUniqueInfo(
						controlConfig.getUniqueClass(), request);
				// 计算的交易唯一性为空，取其交易流水号
				if (StringUtil.isNullString(uniqueInfo)) {
					log
							.info("交易唯一性信息计算结果为空，使用默认值（交易流水号）：" + jylsh);
					uniqueInfo = jylsh;
				}
			}
			log.debug("交易为不可重复交易，交易唯一性信息：" + uniqueInfo);
			// 判断交易唯一性信息是否重复
			if (cacheManager.isExistUniqueInfo(uniqueInfo)) {
				// 交易唯一性信息已存在，认定为重复交易
				log.warn("该交易编码配置为不可重复交易，其交易唯一性信息已经存在，认定本次交易为重复交易。交易编码："
								+ jybm + "，交易唯一性信息：" + uniqueInfo);
				// This early return comes before any token is requested or anything is recorded,
				// so there is nothing to undo. The same constant is used both as the message key
				// and, parsed to an int, as the message code.
				return TradeResultVo.valueOfInnerError(Messages.getInstance()
						.getMessage(AccessMessageConstants.ERROR_TRADE_REPEAT, new String[] { uniqueInfo }),
						Integer.parseInt(AccessMessageConstants.ERROR_TRADE_REPEAT));
			}
		}
		// 接口被认定为普遍故障时，向流控申请令牌
		if (cacheManager.isWideFault(jybm)) {
			log.info("接口被认定为普遍故障，正在向流控申请令牌....");
			// requestToken returns null both when flow control gives back no result and when the
			// result has no token, so either case rejects the trade.
			tokenNo = requestToken(jybm);
			if (StringUtil.isNullString(tokenNo)) {
				// 申请流控令牌失败，不执行交易并返回错误信息
				return TradeResultVo.valueOfInnerError(controlConfig
						.getSsxtMc(), Integer.parseInt(GateMessageConstants.MESSAGE_STATE_OUTTERSYSTEM_ERROR));
			} else
				log.debug("接口被认定为普遍故障，申请到的流控申请令牌：" + tokenNo);
		}
		// 事前记录交易唯一性信息
		if (!controlConfig.isRepeatable()
				&& AccessCommonConstants.UNIQUE_RECORD_BEFORE == controlConfig
						.getUniqueRecordStrategy()) {
			log.debug("交易唯一性信息的记录策略配置为：事前记录事后删除。事前记录交易唯一性信息...");
			try {
				// This can still throw RepeatTradeException after the isExistUniqueInfo check
				// passed, for example if another call added the same info in between. The token
				// must be returned in the catch, because this path returns before it is stored on
				// info, so controlAfter could not release it.
				cacheManager.addUniqueInfo(uniqueInfo, controlConfig
						.isUniqueSaveAsync());
			} catch (RepeatTradeException e) {
				returnToken(tokenNo);
				log.warn("该交易编码配置为不可重复交易，其交易唯一性信息已经存在，认定本次交易为重复交易。交易编码："
						+ jybm + "，交易唯一性信息：" + uniqueInfo);
				return TradeResultVo.valueOfInnerError(Messages.getInstance()
						.getMessage(AccessMessageConstants.ERROR_TRADE_REPEAT, new String[] { uniqueInfo }),
						Integer.parseInt(AccessMessageConstants.ERROR_TRADE_REPEAT));
			}
		}
		// 记录交易报文
		if (XTCS_WBJYBW_JL && controlConfig.isContentRecord())
			bufferManager.offerTradeMessage(new TradeMessage(info.getWbjylsh(),
					AccessCommonConstants.TRADE_MESSAGE_TYPE_REQUEST, request));
		// controlAfter reads these two values back; they are set only when this method returns
		// success.
		info.setUniqueInfo(uniqueInfo);
		info.setTokenNo(tokenNo);
		return TradeResultVo.valueOfSuccess();
	}

	/* (non-Javadoc)
	 * @see cn.com.talvonia.bonde.access.control.IAccessControl#controlAfter(cn.com.talvonia.bonde.access.control.TradeResultVo, cn.com.talvonia.bonde.access.control.TradeControlInfo, cn.com.talvonia.bonde.access.config.AccessControlConfig)
	 */
	@Override
	public void controlAfter(TradeResultVo resultVo, TradeControlInfo info,
			AccessControlConfig controlConfig) {
		// A null result is turned into an inner error so that the token, unique info and logging
		// steps below still run.
		if (null == resultVo)
			resultVo = TradeResultVo.valueOfInnerError("业务系统返回结果为空,默认该笔交易处理失败..");
		// 获取交易状态
		String tradeCode = StringUtil.isNullString(resultVo.getTradeCode()) ? TradeStateConstants.TRADE_STATE_SUCCESS
				: resultVo.getTradeCode();
		// A blank trade code was counted as success above, so with the before-record strategy its
		// unique info is removed.
		log.debug("外部接口调用结束，交易状态为：" + tradeCode);
		// 取交易信息
		String jylsh = info.getJylsh();
		String jybm = info.getJybm();
		String uniqueInfo = info.getUniqueInfo();
		// 归还流控的令牌
		returnToken(info.getTokenNo());
		// 获取交易状态管理器
		TradeCacheManager cacheManager = TradeCacheManager.getInstance();
		// A blank unique info skips both strategies. controlBefore fills it only for
		// non-repeatable trades, unless the caller preset it.
		if (!StringUtil.isNullString(uniqueInfo)) {
			// 事前记录事后删除，交易状态明确时删除交易唯一性信息
			if (AccessCommonConstants.UNIQUE_RECORD_BEFORE == controlConfig
					.getUniqueRecordStrategy()) {
				// Under the before-record strategy the entry is removed only for these four
				// definite states. For an unknown or any other code it stays, so a retry with the
				// same unique info is rejected as a repeat.
				if (TradeStateConstants.TRADE_STATE_FAIL.equals(tradeCode) || TradeStateConstants.TRADE_STATE_SUCCESS.equals(tradeCode)
						|| TradeStateConstants.TRADE_STATE_BUSINESSFAIL.equals(tradeCode) || TradeStateConstants.TRADE_STATE_INNERERROR.equals(tradeCode)) {
					log
							.debug("交易唯一性信息的记录策略配置为：事前记录事后删除。交易状态明确，事后删除交易唯一性信息...");
					cacheManager.removeUniqueInfo(uniqueInfo,
							controlConfig.isUniqueRemoveAsync());
				}
			}
			// 事后记录，交易状态不明时记录交易唯一性信息
			else if (TradeStateConstants.TRADE_STATE_UNKNOWN.equals(tradeCode)) {
				// This branch runs for every strategy other than before-record, but only when the
				// state is unknown, so that a later retry of a trade with an unclear outcome is
				// blocked.
				log.debug("交易唯一性信息的记录策略配置为：事后记录。交易状态不明，事后记录交易唯一性信息...");
				try {
					cacheManager.addUniqueInfo(uniqueInfo, controlConfig
							.isUniqueSaveAsync());
				} catch (RepeatTradeException e) {
					// The trade has already run, so a duplicate here is only logged and is not
					// reported back to the caller.
					log.warn("保存交易唯一性信息出现异常，已存在相同的交易唯一性信息："
							+ uniqueInfo + "，可能发生了重复交易。");
				}
			}

		}
		// 记录交易状态
		TradeLog tradeLog = new TradeLog(info.getWbjylsh(), jylsh, jybm,
				uniqueInfo, info.getStartTime(), info.getEndTime(), tradeCode);
		// The trade state class that is passed comes from the monitor config of this trade code.
		cacheManager
				.addTradeState(tradeLog, AccessConfigManager.getInstance()
						.getMonitorConfig(jybm).getTradeStateClass());

		// 监测触发方式为每次调用触发时，调用接口状态监测方法
		AccessXmlConfig xmlConfig = AccessConfigManager.getInstance()
				.getXmlConfig();
		// When the fire type is anything other than per call, this method does no monitoring at
		// all.
		if (AccessCommonConstants.MONITOR_FIRE_CALL.equals(xmlConfig.getMonitorFireType())) {
			if (null == stateMonitor) {
				stateMonitor = BondeInterfaceFactory
						.getInstance().getInterface(
								IAccessStateMonitor.class);
				if (null == stateMonitor)
					log.error("访问外部应用组件：实例化接口状态监控实现类出现异常。");
			}
			if (null != stateMonitor) {
				log.debug("接口状态监测触发方式配置为：每次调用触发。调用接口监测方法...");
				stateMonitor.monitor(jybm);
			}
		}
		if (XTCS_WBJYRZ_JL)
			bufferManager.offerTradeLog(tradeLog);
		// With message recording enabled, a failed result's response is always queued, even when
		// content recording is off for this trade code.
		if (XTCS_WBJYBW_JL
				&& (controlConfig.isContentRecord() || (!resultVo.isSuccess())))
			bufferManager.offerTradeMessage(new TradeMessage(info
					.getWbjylsh(), AccessCommonConstants.TRADE_MESSAGE_TYPE_RESPONSE, resultVo.getResponse()));
		// 如果为流控普遍故障，则交易失败时，修改交易结果返回码和信息
		if (cacheManager.isWideFault(jybm) && (!resultVo.isSuccess())) {
			// During a wide fault, a failed result takes the same code and system-name message
			// that controlBefore returns when no token can be obtained.
			resultVo.setMsgCode(Integer.parseInt(GateMessageConstants.MESSAGE_STATE_OUTTERSYSTEM_ERROR));
			resultVo.setMessage(controlConfig.getSsxtMc());
		}
	}

	/* (non-Javadoc)
	 * @see cn.com.talvonia.bonde.access.control.IAccessControl#executeMock(java.lang.String)
	 */
	@Override
	public TradeResultVo executeMock(String jybm) {
		// A failed factory lookup is reported as an inner error rather than thrown.
		if (null == accessMock) {
			accessMock = BondeInterfaceFactory.getInstance()
					.getInterface(IAccessMock.class);
			if (null == accessMock) {
				final String error = "访问外部应用组件：实例化接口模拟实现类出现异常。";
				log.error(error);
				return TradeResultVo.valueOfInnerError(error);
			}
		}
		try {
			String response = accessMock.execute(jybm);
			// The mock response is passed as both arguments of valueOfSuccess.
			return TradeResultVo.valueOfSuccess(response, response);
		} catch (AccessMockException e) {
			final String error = "调用模拟接口出现异常，异常信息：" + e.getMessage();
			log.error(error, e);
			return TradeResultVo.valueOfInnerError(error);
		}
	}

	/**
	 * 根据配置获取交易唯一信息
	 * 
	 * @param uniqueClass
	 * @param request
	 * @return
	 */
	private String calculateUniqueInfo(String uniqueClass, Object request) {
		String uniqueInfo = null;
		if (!StringUtil.isNullString(uniqueClass)) {
			// One instance per class name is cached and reused across calls and threads, so an
			// implementation must not keep per-request state.
			IAccessUnrepeatable impl = unrepeatableMap.get(uniqueClass);
			if (null == impl) {
				try {
					impl = (IAccessUnrepeatable) Class.forName(uniqueClass)
							.newInstance();
					unrepeatableMap.put(uniqueClass, impl);
				} catch (ClassCastException e) {
					// Raised when the configured class exists but does not implement
					// IAccessUnrepeatable. Returning null makes controlBefore fall back to the
					// trade serial number.
					log.error("将交易唯一性信息计算实现类转换为IAccessUnrepeatable出现异常，异常信息："
							+ e.getMessage(), e);
					return uniqueInfo;
				} catch (Exception e) {
					log.error("实例化交易唯一性信息计算实现类出现异常，异常信息："
							+ e.getMessage(), e);
					return uniqueInfo;
				}
			}
			uniqueInfo = impl.calculate(request);
		}
		return uniqueInfo;
	}

	/**
	 * 向流控申请交易令牌
	 * 
	 * @param jybm
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private String requestToken(String jybm) {
		String tokenNo = null;
		String serviceid = "jdls.soa.developtool.login";
		// The third argument is passed as null. The token is read from the _soa_tokenNo key, and
		// the error key is used only for the log message.
		Map map = UDDIClient.getInstance().requestToken(serviceid, jybm, null);
		if (map == null)
			log.error("访问外部接口发生普遍故障，向流控申请令牌失败，流控返回结果为空。");
		else {
			tokenNo = (String) map.get("_soa_tokenNo");
			if (StringUtil.isNullString(tokenNo))
				log.error("访问外部接口发生普遍故障，向流控申请令牌失败，失败原因："
						+ map.get("error"));
		}
		return tokenNo;
	}

	/**
	 * 归还令牌
	 * 
	 * @param tokenNo
	 */
	private void returnToken(String tokenNo) {
		if (!StringUtil.isNullString(tokenNo)) {
			log.debug("外部接口调用获取了流控的令牌，正在归还令牌...");
			UDDIClient.getInstance().returnToken(tokenNo);
		}
	}

	/**
	 * The caller's trade serial number is read from ThreadLocalHolder on the calling thread and
	 * handed to the task, because the pool thread has its own thread-local value.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public TradeResultVo executeAsync(IAccess access, String jybm,
			String wbjylsh, Object object, long timeout) {
		return future2tradeResult(service.submit(new DecoratorExecute(access,
				jybm, wbjylsh, object, ThreadLocalHolder.getJylsh())), timeout);
	}

	@Override
	public TradeResultVo executeAsync(Object object, Object[] args,
			MethodProxy proxy, long timeout) {
		// Same as the other overload, but it runs a cglib method proxy instead of an IAccess.
		return future2tradeResult(service.submit(new ProxyExecute(object, args,
				proxy, ThreadLocalHolder.getJylsh())), timeout);
	}

	/**
	 * 获取异步调用结果，超时或出现异常时返回错误结果
	 * 
	 * @param future
	 * @param timeout
	 * @return
	 */
	private TradeResultVo future2tradeResult(Future<TradeResultVo> future,
			long timeout) {
		TradeResultVo resultVo = null;
		try {
			// The timeout is in seconds. A timeout yields an unknown state, so the after-record
			// strategy will record the unique info. Any other failure, such as an
			// ExecutionException wrapping the task's exception or an interruption, yields an inner
			// error.
			resultVo = future.get(timeout, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			String error = "访问外部应用组件：外部接口调用出现超时异常。异常信息：" + e.getMessage();
			log.error(error, e);
			resultVo = TradeResultVo.valueOfError(Messages.getInstance()
					.getMessage(AccessMessageConstants.ERROR_TRADE_TIMEOUT), Integer.parseInt(AccessMessageConstants.ERROR_TRADE_TIMEOUT),
					TradeStateConstants.TRADE_STATE_UNKNOWN, null);
			// cancel(true) interrupts the worker thread, but the external call may already have
			// reached the other system, which is why its state is treated as unknown.
			future.cancel(true);
		} catch (Exception e) {
			String error = "访问外部应用组件：外部接口调用出现异常。异常信息：" + e.getMessage();
			log.error(error, e);
			resultVo = TradeResultVo.valueOfError(Messages.getInstance()
					.getMessage(AccessMessageConstants.ERROR_TRADE_EXCEPTION), Integer.parseInt(AccessMessageConstants.ERROR_TRADE_EXCEPTION),
					TradeStateConstants.TRADE_STATE_INNERERROR, null);
			future.cancel(true);
		}
		return resultVo;
	}

	/**
	 * 异步接口调用业务内部使用
	 * 
	 *
	 */
	private class DecoratorExecute implements Callable<TradeResultVo> {

		private final String jybm;
		private final String wbjylsh;
		private final Object object;
		private final IAccess access;
		private final String nbjylsh;

		public DecoratorExecute(IAccess access, String jybm, String wbjylsh,
				Object object, String nbjylsh) {
			this.access = access;
			this.jybm = jybm;
			this.wbjylsh = wbjylsh;
			this.object = object;
			this.nbjylsh = nbjylsh;
		}

		@Override
		public TradeResultVo call() throws Exception {
			// 设置交易流水号
			ThreadLocalHolder.setJylsh(nbjylsh);
			// The serial number is set before execute, so code on this pool thread that reads
			// ThreadLocalHolder sees the caller's value.
			return access.execute(jybm, wbjylsh, object);
		}

	}

	/**
	 * 异步调用业务内部使用.
	 * 
	 *
	 */
	private class ProxyExecute implements Callable<TradeResultVo> {

		private final MethodProxy proxy;
		private final Object object;
		private final Object[] args;
		private final String nbjylsh;

		public ProxyExecute(Object object, Object[] args, MethodProxy proxy,
				String nbjylsh) {
			this.proxy = proxy;
			this.object = object;
			this.args = args;
			this.nbjylsh = nbjylsh;
		}

		@Override
		public TradeResultVo call() throws Exception {
			try {
				ThreadLocalHolder.setJylsh(nbjylsh);
				// invokeSuper calls the superclass method of the cglib-enhanced object, so the
				// interceptor that asked for async execution is not entered again.
				return (TradeResultVo) this.proxy.invokeSuper(this.object,
						this.args);
			} catch (Throwable e) {
				// The Throwable is wrapped to satisfy Callable.call. future.get then wraps it
				// again in an ExecutionException, which future2tradeResult maps to an inner error.
				throw new Exception("异步执行外部接口调用出现未知异常", e);
			}
		}

	}

}
