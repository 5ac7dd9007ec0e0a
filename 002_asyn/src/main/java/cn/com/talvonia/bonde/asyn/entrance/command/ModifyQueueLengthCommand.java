/*
 * Console command that changes one queue's maximum length. It reads the business type from option
 * "y", the queue name from "q" and the new length from "l". After checking them it calls
 * modifyQueueLength and returns a Chinese success or failure message.
 */
package cn.com.talvonia.bonde.asyn.entrance.command;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.entrance.service.GetQueueInfoService;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IBondeCommand;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModifyQueueLengthCommand implements IBondeCommand {

	private static final Log log = LogFactory.getLog(GetQueueInfoService.class);

	private static final String CMD_OPTION_Y = "y";
	private static final String CMD_OPTION_Q = "q";
	private static final String CMD_OPTION_L = "l";

	private IAsynManagerBusiness business = BondeInterfaceFactory.getInstance()
			.getInterface(CommonConstants.INTERFACE_ASYNMANAGER_BUSINESS);

	@Override
	public String execute(Map<String, String> optionMap) {
		log.debug("开始执行查询异步配置信息命令，命令解析结果：" + optionMap);
		String ywlx = optionMap.get(CMD_OPTION_Y);
		String queue = optionMap.get(CMD_OPTION_Q);
		String length = optionMap.get(CMD_OPTION_L);
		// Checks run in the order y, q, l and return on the first missing value; the business type
		// uses StringUtil.isNullString, while the other two use StringUtils.isEmpty.
		if (StringUtil.isNullString(ywlx)) {
			return "业务类型不能为空";
		} else if (StringUtils.isEmpty(queue)) {
			return "队列名称不能为空";
		} else if (StringUtils.isEmpty(length)) {
			return "队列长度不能为空";
		}
		// The length stays a string here; any parsing or range check is left to the business
		// layer.
		boolean isSuccess = business.modifyQueueLength(ywlx, queue, length);
		log.debug("执行查询异步配置信息命令结束");
		return isSuccess ? "修改成功" : "修改失败";
	}

}
