/*
 * Process-wide singleton that hands out JMS target queue names in rotation per business type. It
 * looks up the receive configuration for the type, falls back to the default type when none
 * exists, and keeps the last index used per type in a map guarded by the synchronized getTarget.
 */
package cn.com.talvonia.bonde.asyn.jms;

import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.vo.ReceiveConfigVO;

import java.util.HashMap;
import java.util.Map;

/**
 * JMS 发送目标的轮询：按业务类型在其配置的队列间依次轮换，无该业务类型的配置时用默认配置
 */
public class JmsRRHolder {

	private static final JmsRRHolder jmsRRHolder = new JmsRRHolder();

	/**
	 * 业务类型 -> 上次发送的队列序号
	 */
	private final Map<String, Integer> lastIndexMap = new HashMap<String, Integer>();

	private JmsRRHolder() {
	}

	public static JmsRRHolder getInstance() {
		return jmsRRHolder;
	}

	public synchronized String getTarget(String ywlx) {
		ReceiveConfigVO configVO = ConfigInfoHolder.getInstance().getReceiveConfByYwlx(ywlx);
		if (configVO == null) {
			// The key is switched too, so every unconfigured type shares one rotation counter
			// under the default type.
			ywlx = CommonConstants.YWLX_DEFAULT;
			configVO = ConfigInfoHolder.getInstance().getReceiveConfByYwlx(ywlx);
		}
		String[] targetNames = configVO.getTargetNames();
		Integer last = lastIndexMap.get(ywlx);
		// First call gives 0; then, for example, with 3 targets and last index 2, (2 + 1) % 3
		// wraps back to 0.
		int index = last == null ? 0 : (last + 1) % targetNames.length;
		lastIndexMap.put(ywlx, index);
		return targetNames[index];
	}
}
