/*
 * Fills the access component's configuration holders from two sources: rows returned by the
 * inherited select() and a key-value map parsed from an XML file. Each of the three protected load
 * methods runs select(), walks the DataSet row by row, turns each row into one config object keyed
 * by its jybh column, and puts it into the caller's map. Each returns false only when the query
 * reports failure, after logging the message. loadXmlConfig resolves a file path from bundle
 * parameters and copies parsed values onto an AccessXmlConfig. Whenever no parsed map is
 * available, it falls back to initXmlConfig, so all eight fields are set on every path.
 */
package cn.com.talvonia.bonde.access.config;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.access.constants.AccessCommonConstants;
import cn.com.talvonia.bonde.commons.constants.StartupConstants;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.commons.util.FileSearchUtil;
import cn.com.talvonia.bonde.commons.util.XmlParseUtil;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 初始化配置信息
 * 
 */
public class AccessConfigLoader extends ProjectBaseDAO {
	private static Logger log = Logger.getLogger(AccessConfigLoader.class);
	private static final long serialVersionUID = -1589561104164921968L;

	/**
	 * 加载交易控制信息
	 * 
	 * @param controlConfigMap
	 *            交易控制配置信息对象
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected boolean loadControlConfig(
			Map<String, AccessControlConfig> controlConfigMap) {
		// 查询数据库
		ResultVo resultVo = select();
		// A failed query returns before any row is read. Nothing is cleared from the map first, so
		// a new row replaces an entry with the same key and keys absent from the result stay in
		// the map.
		if (resultVo.isSuccess()) {// 查询成功
			// 获取所有记录
			DataSet dataSet = (DataSet) resultVo.getValue();
			// 数据遍历
			while (dataSet.hasNext()) {
				// 获取一行记录
				DataRow dataRow = (DataRow) dataSet.next();
				// 设置交易对象
				AccessControlConfig config = new AccessControlConfig();
				// 交易编码
				String jybm = dataRow.getFieldValueByName("jybh");
				// The jybh column is stored as jybm and is also the map key at the end of the
				// loop, so of two rows with the same code only the later one is kept.
				config.setJybm(jybm);
				// 所属系统
				config.setSsxt(dataRow.getFieldValueByName("ssxt"));
				// 所属系统名称
				config.setSsxtMc(dataRow.getFieldValueByName("ssxtmc"));
                /** 重复交易控制配置 **/
				// 是否允许重复交易
				String repeatable = dataRow.getFieldValueByName("repeatable");
				// Only the exact ACCESS_REPEATABLE_FALSE value disables repetition; null, blank or
				// any other text counts as repeatable.
				boolean blRepeatable = !AccessCommonConstants.ACCESS_REPEATABLE_FALSE.equals(repeatable);
				config.setRepeatable(blRepeatable);
				// The unique-check settings are read only for non-repeatable codes. Repeatable
				// ones keep the Java field defaults of a new AccessControlConfig: null class,
				// strategy 0 and both async flags false.
				if (!blRepeatable) {
					// 唯一性验证Class
					String unique_class = dataRow.getFieldValueByName("unique_class");
					// 交易重复后处理类型
					String unique_record_strategy = dataRow.getFieldValueByName("unique_record_strategy");
					// 交易信息保存方式
					String unique_save_type = dataRow.getFieldValueByName("unique_save_type");
					// 交易信息删除方式
					String unique_remove_type = dataRow.getFieldValueByName("unique_remove_type");

					config.setUniqueClass(unique_class);
					// The strategy has two outcomes: exactly ACCESS_UNIQUE_RECORD_STRATEGY_BEFORE
					// maps to UNIQUE_RECORD_BEFORE, and null or any other value, a misspelling
					// included, maps to UNIQUE_RECORD_AFTER.
					config.setUniqueRecordStrategy((AccessCommonConstants.ACCESS_UNIQUE_RECORD_STRATEGY_BEFORE.equals(unique_record_strategy)) ? AccessCommonConstants.UNIQUE_RECORD_BEFORE
									: AccessCommonConstants.UNIQUE_RECORD_AFTER);
					// Save and remove are set true only on an exact match of their ASYNC
					// constants; any other value, null included, leaves them false.
					config.setUniqueSaveAsync(AccessCommonConstants.ACCESS_UNIQUE_SAVE_TYPE_ASYNC.equals(unique_save_type));
					config.setUniqueRemoveAsync(AccessCommonConstants.ACCESS_UNIQUE_REMOVE_TYPE_ASYNC.equals(unique_remove_type));
				}

				/** 超时时间控制 **/
				// 是否需要超时控制
				String timeout_control = dataRow.getFieldValueByName("timeout_control");
				// 超时时间配置值
				String timeoutStr = dataRow.getFieldValueByName("timeout");
				// 超时时间
				long timeout = AccessCommonConstants.ACCESS_TIMEOUT_DEFALUT;
				// A null or blank timeout keeps ACCESS_TIMEOUT_DEFALUT without logging. A
				// non-numeric one such as "30s" makes parseLong throw, which logs a warning and
				// keeps the default. Negative numbers parse and are stored as given.
				if (!StringUtil.isNullString(timeoutStr)) {
					try {
						timeout = Long.parseLong(timeoutStr);
					} catch (NumberFormatException e) {
						log.warn("无效的超时时间:" + timeoutStr + "，使用默认超时时间：" + timeout);
					}
				}
				/** 是否记录返回/请求报文 **/
				String content_record = dataRow.getFieldValueByName("content_record");
				
				// Timeout control is opt-in (exact ACCESS_TIMEOUT_CONTROL_TRUE), while content
				// recording is opt-out (anything but ACCESS_CONTENT_RECORD_FALSE). An empty row
				// therefore turns control off and recording on. The timeout value is stored even
				// when control is off.
				config.setTimeoutControl(AccessCommonConstants.ACCESS_TIMEOUT_CONTROL_TRUE.equals(timeout_control));
				config.setTimeout(timeout);
				config.setContentRecord(!AccessCommonConstants.ACCESS_CONTENT_RECORD_FALSE.equals(content_record));
				controlConfigMap.put(jybm, config);
			}
		} else {
			log.error("加载访问外部应用组件的访问控制配置信息失败，错误信息："
					+ resultVo.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 加载交易监控信息
	 * 
	 * @param monitorConfigMap
	 *            交易监控配置信息对象
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected boolean loadMonitorConfig(
			Map<String, AccessMonitorConfig> monitorConfigMap) {
		// 查询数据库
		ResultVo resultVo = select();
		// As in loadControlConfig, a failed query leaves the map untouched and returns false.
		if (resultVo.isSuccess()) {// 查询成功
			// 获取所有记录
			DataSet dataSet = (DataSet) resultVo.getValue();
			// 数据遍历
			while (dataSet.hasNext()) {
				// 获取一行记录
				DataRow dataRow = (DataRow) dataSet.next();
				// 设置交易对象
				AccessMonitorConfig config = new AccessMonitorConfig();
				// 交易编码
				String jybm = dataRow
						.getFieldValueByName("jybh");
				// 故障监控条件1(class)
				String fault_class = dataRow
						.getFieldValueByName("fault_class");
				// 故障监控值1
				String fault_v1 = dataRow
						.getFieldValueByName("fault_v1");
				// 故障监控值2
				String fault_v2 = dataRow
						.getFieldValueByName("fault_v2");
				// 故障监控值3
				String fault_v3 = dataRow
						.getFieldValueByName("fault_v3");
				// 恢复监控条件1(class)
				String recover_class = dataRow
						.getFieldValueByName("recover_class");
				// 恢复监控值1
				String recover_v1 = dataRow
						.getFieldValueByName("recover_v1");
				// 恢复监控值2
				String recover_v2 = dataRow
						.getFieldValueByName("recover_v2");
				// 恢复监控值3
				String recover_v3 = dataRow
						.getFieldValueByName("recover_v3");
				// 交易状态
				String tradestate_class = dataRow
						.getFieldValueByName("tradestate_class");

				config.setJybm(jybm);
				// Each of the nine monitor fields falls back independently to its own
				// ACCESS_*_DEFALUT constant when null or blank, so one row may mix configured and
				// default values. getMonitorConfig builds an object with all of these defaults for
				// codes that have no row.
				config.setFaultClass(StringUtil.isNullString(fault_class) ? AccessCommonConstants.ACCESS_FAULT_CLASS_DEFALUT
						: fault_class);
				config.setFaultV1(StringUtil.isNullString(fault_v1) ? AccessCommonConstants.ACCESS_FAULT_V1_DEFALUT
						: fault_v1);
				config.setFaultV2(StringUtil.isNullString(fault_v2) ? AccessCommonConstants.ACCESS_FAULT_V2_DEFALUT
						: fault_v2);
				config.setFaultV3(StringUtil.isNullString(fault_v3) ? AccessCommonConstants.ACCESS_FAULT_V3_DEFALUT
						: fault_v3);
				config.setRecoverClass(StringUtil.isNullString(recover_class) ? AccessCommonConstants.ACCESS_RECOVER_CLASS_DEFALUT
						: recover_class);
				config.setRecoverV1(StringUtil.isNullString(recover_v1) ? AccessCommonConstants.ACCESS_RECOVER_V1_DEFALUT
						: recover_v1);
				config.setRecoverV2(StringUtil.isNullString(recover_v2) ? AccessCommonConstants.ACCESS_RECOVER_V2_DEFALUT
						: recover_v2);
				config.setRecoverV3(StringUtil.isNullString(recover_v3) ? AccessCommonConstants.ACCESS_RECOVER_V3_DEFALUT
						: recover_v3);
				config.setTradeStateClass(StringUtil
						.isNullString(tradestate_class) ? AccessCommonConstants.ACCESS_TRADESTATE_CLASS_DEFALUT
						: tradestate_class);

				monitorConfigMap.put(jybm, config);
			}
		} else {
			log.error("加载访问外部应用组件的普遍故障配置信息失败，错误信息："
					+ resultVo.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 加载交易补偿查询信息
	 * 
	 * @param recoupConfigMap
	 *            交易补偿查询配置信息
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected boolean loadRecoupConfig(
			Map<String, AccessRecoupConfig> recoupConfigMap) {
		// 查询数据库
		ResultVo resultVo = select();
		if (resultVo.isSuccess()) {// 查询成功
			// 获取所有记录
			DataSet dataSet = (DataSet) resultVo.getValue();
			// 数据遍历
			while (dataSet.hasNext()) {
				// 获取一行记录
				DataRow dataRow = (DataRow) dataSet.next();
				// 设置交易对象
				AccessRecoupConfig config = new AccessRecoupConfig();
				// 交易编码
				String jybm = dataRow
						.getFieldValueByName("jybh");
				// 交易结果查询Class名称
				String query_class = dataRow
						.getFieldValueByName("query_class");
				// 查询延迟时间
				String delay_time = dataRow
						.getFieldValueByName("delay_time");
				// 查询补偿次数
				String attempt_num = dataRow
						.getFieldValueByName("attempt_num");
				// 单次执行时间
				String attempt_time = dataRow
						.getFieldValueByName("attempt_time");
				// 是否是重复进行
				String repeatable = dataRow
						.getFieldValueByName("repeatable");

				config.setJybm(jybm);
				// The query class is copied as is with no default, so a row without it yields a
				// null class name.
				config.setQueryClass(query_class);
				// Delay, attempt count and attempt time follow the same rule. A blank value keeps
				// the default without logging, and an unparsable one logs a warning and keeps the
				// default. For example, attempt_num "3" gives 3, while "three" logs and gives
				// ACCESS_ATTEMPT_NUM_DEFALUT.
				long delayTime = AccessCommonConstants.ACCESS_DELAY_TIME_DEFALUT;
				if (!StringUtil.isNullString(delay_time)) {
					try {
						delayTime = Long.parseLong(delay_time);
					} catch (NumberFormatException e) {
						log.warn("无效的延迟时间:" + delay_time + "，使用默认延迟时间："
								+ delayTime);
					}
				}
				config.setDelayTime(delayTime);
				int attemptNum = AccessCommonConstants.ACCESS_ATTEMPT_NUM_DEFALUT;
				if (!StringUtil.isNullString(attempt_num)) {
					try {
						// Integer.parseInt also throws for values outside the int range, such as
						// "3000000000", so those fall back to the default too.
						attemptNum = Integer.parseInt(attempt_num);
					} catch (NumberFormatException e) {
						log.warn("无效的尝试次数:" + attempt_num + "，使用默认尝试次数："
								+ attemptNum);
					}
				}
				config.setAttemptNum(attemptNum);
				long attemptTime = AccessCommonConstants.ACCESS_ATTEMPT_TIME_DEFALUT;
				if (!StringUtil.isNullString(attempt_time)) {
					try {
						attemptTime = Long.parseLong(attempt_time);
					} catch (NumberFormatException e) {
						log.warn("无效的延迟时间:" + attempt_time + "，使用默认延迟时间："
								+ attemptTime);
					}
				}
				config.setAttemptTime(attemptTime);
				// Unlike repeatable in loadControlConfig, recoup repetition is opt-in: only exact
				// ACCESS_RECOUP_REPEATABLE_TRUE sets it, so null or blank means false.
				config.setRepeatable((AccessCommonConstants.ACCESS_RECOUP_REPEATABLE_TRUE.equals(repeatable)));

				recoupConfigMap.put(jybm, config);
			}
		} else {
			log.error("加载访问外部应用组件的补偿查询配置信息失败，错误信息："
					+ resultVo.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 加载配置表配置信息
	 * 
	 * @param paramMap
	 *            bundle配置信息
	 * @param xmlConfig
	 *            配置表配置信息对象
	 */
	protected void loadXmlConfig(Map<String, String> paramMap,
			AccessXmlConfig xmlConfig) {
		// The file name comes from StartupConstants.BUNDLE_CONFIG_PATH first, and from
		// ACCESS_CONFIGFILE_PATH only when the first is null or blank.
		String filename = paramMap
				.get(StartupConstants.BUNDLE_CONFIG_PATH);
		if (StringUtil.isNullString(filename)) {
			filename = paramMap
					.get(AccessCommonConstants.ACCESS_CONFIGFILE_PATH);
		}
		if (StringUtil.isNullString(filename)) {
			log.info("访问外部应用组件：获取不到配置文件存放路径的配置参数，使用默认值...");
			initXmlConfig(xmlConfig);
			return;
		}
		// FileSearchUtil resolves the name using the bundle parameters. A null file, like a null
		// parse result below, means defaults for every field and an early return.
		File file = FileSearchUtil.getFilepath(paramMap, filename);
		if (null == file) {
			log.info("访问外部应用组件：查找不到配置文件存在的绝对路径，使用默认值...");
			// 初始化各类配置信息
			initXmlConfig(xmlConfig);
			return;
		}

		Map<String, String> map = XmlParseUtil.getMapFromfile(file);
		if (null == map) {
			log.info("访问外部应用组件：解析配置文件出现异常，使用默认值...");
			// 初始化各类配置信息
			initXmlConfig(xmlConfig);
			return;
		}
		// A key missing from the parsed map comes back as null and gets the same handling as an
		// empty value.
		String monitor_fire_type = map
				.get(AccessCommonConstants.MONITOR_FIRE_TYPE);
		String monitor_timer_type = map
				.get(AccessCommonConstants.MONITOR_TIMER_TYPE);
		String monitor_schedule_interval = map
				.get(AccessCommonConstants.MONITOR_SCHEDULE_INTERVAL);
		String recoup_timer_type = map
				.get(AccessCommonConstants.RECOUP_TIMER_TYPE);
		String recoup_schedule_interval = map
				.get(AccessCommonConstants.RECOUP_SCHEDULE_INTERVAL);
		String recoup_query_num = map
				.get(AccessCommonConstants.RECOUP_QUERY_NUM);
		String message_queue_capacity = map
				.get(AccessCommonConstants.MESSAGE_QUEUE_CAPACITY);
		String message_thread_num = map
				.get(AccessCommonConstants.MESSAGE_THREAD_NUM);
		
		// Fire and timer types fall back only when null or blank; any other text is stored without
		// being compared to the known constants.
		xmlConfig.setMonitorFireType((StringUtil
				.isNullString(monitor_fire_type)) ? AccessCommonConstants.MONITOR_FIRE_TIMER : monitor_fire_type);
		xmlConfig.setMonitorTimerType((StringUtil
				.isNullString(monitor_timer_type)) ? AccessCommonConstants.TIMER_SCHEDULED : monitor_timer_type);

		long monitorScheduleInterval = AccessCommonConstants.MONITOR_SCHEDULE_INTERVAL_DEFAULT;
		// No blank check comes before these parses. A missing key passes null, which parseLong
		// rejects with NumberFormatException, so absent and malformed values both log a warning
		// and keep the default.
		try {
			monitorScheduleInterval = Long.parseLong(monitor_schedule_interval);
		} catch (NumberFormatException e) {
			log.warn("无效的普遍故障监控时间间隔配置："
					+ monitor_schedule_interval + "，使用默认值："
					+ monitorScheduleInterval);
		}
		xmlConfig.setMonitorScheduleInterval(monitorScheduleInterval);

		xmlConfig.setRecoupTimerType((StringUtil
				.isNullString(recoup_timer_type)) ? AccessCommonConstants.TIMER_SCHEDULED : recoup_timer_type);

		long recoupScheduleInterval = AccessCommonConstants.RECOUP_SCHEDULE_INTERVAL_DEFAULT;
		try {
			recoupScheduleInterval = Long.parseLong(recoup_schedule_interval);
		} catch (NumberFormatException e) {
			log.warn("无效的补偿查询时间间隔配置：" + recoup_schedule_interval
					+ "，使用默认值：" + recoupScheduleInterval);
		}
		xmlConfig.setRecoupScheduleInterval(recoupScheduleInterval);

		long recoupQueryNum = AccessCommonConstants.RECOUP_QUERY_NUM_DEFAULT;
		try {
			// The value is parsed as int and then widened to long, so text above the int range,
			// such as "3000000000", fails and keeps RECOUP_QUERY_NUM_DEFAULT. The catch of
			// Exception handles null the same way.
			recoupQueryNum = Integer.parseInt(recoup_query_num);
		} catch (Exception e) {
			log.warn("无效的补偿查询每次处理记录数配置：" + recoup_query_num
					+ "，使用默认值：" + recoupQueryNum);
		}
		xmlConfig.setRecoupQueryNum(recoupQueryNum);

		int messageCapacity = AccessCommonConstants.MESSAGE_QUEUE_CAPACITY_DEFAULT;
		try {
			// Zero or negative capacities and thread counts parse successfully and are stored as
			// given.
			messageCapacity = Integer.parseInt(message_queue_capacity);
		} catch (Exception e) {
			log.warn("无效的消息队列容量（交易日志、交易报文）：" + message_queue_capacity
					+ "，使用默认值：" + messageCapacity);
		}
		xmlConfig.setMessageCapacity(messageCapacity);

		int messageThreadNum = AccessCommonConstants.MESSAGE_THREAD_NUM_DEFAULT;
		try {
			messageThreadNum = Integer.parseInt(message_thread_num);
		} catch (Exception e) {
			log.warn("无效的消费消息的线程数（交易日志、交易报文）：" + message_thread_num
					+ "，使用默认值：" + messageThreadNum);
		}
		xmlConfig.setMessageThreadNum(messageThreadNum);
	}

	/**
	 * 设置默认值
	 * 
	 * @param xmlConfig
	 */
	private void initXmlConfig(AccessXmlConfig xmlConfig) {
		// Uses the same defaults that loadXmlConfig applies to individual bad values, so the three
		// whole-file fallbacks and a single-field failure end in the same settings.
		xmlConfig.setMonitorFireType(AccessCommonConstants.MONITOR_FIRE_TIMER);
		xmlConfig.setMonitorTimerType(AccessCommonConstants.TIMER_SCHEDULED);
		xmlConfig.setMonitorScheduleInterval(AccessCommonConstants.MONITOR_SCHEDULE_INTERVAL_DEFAULT);
		xmlConfig.setRecoupTimerType(AccessCommonConstants.TIMER_SCHEDULED);
		xmlConfig.setRecoupScheduleInterval(AccessCommonConstants.RECOUP_SCHEDULE_INTERVAL_DEFAULT);
		xmlConfig.setRecoupQueryNum(AccessCommonConstants.RECOUP_QUERY_NUM_DEFAULT);
		xmlConfig.setMessageCapacity(AccessCommonConstants.MESSAGE_QUEUE_CAPACITY_DEFAULT);
		xmlConfig.setMessageThreadNum(AccessCommonConstants.MESSAGE_THREAD_NUM_DEFAULT);
	}
}
