/*
 * Console command that changes a queue's execution count. It takes the queue type from option "t"
 * and the count from option "n", then passes both to modifyQueueExeNum. The outcome comes back as
 * a Chinese status message.
 */
package cn.com.talvonia.bonde.asyn.entrance.command;

import cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.entrance.service.GetQueueInfoService;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IBondeCommand;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModifyExecNumCommand implements IBondeCommand {

	private static final Log log = LogFactory.getLog(GetQueueInfoService.class);

	private static final String CMD_OPTION_T = "t";
	private static final String CMD_OPTION_N = "n";

	private IAsynManagerBusiness business = BondeInterfaceFactory.getInstance()
			.getInterface(CommonConstants.INTERFACE_ASYNMANAGER_BUSINESS);

	@Override
	public String execute(Map<String, String> optionMap) {
		log.debug("开始执行查询异步配置信息命令，命令解析结果：" + optionMap);
		String asynType = optionMap.get(CMD_OPTION_T);
		String number = optionMap.get(CMD_OPTION_N);
		// Options are checked in order, type and then number, and only the first missing one is
		// reported; nothing reaches the business layer unless both are non-empty.
		if (StringUtils.isEmpty(asynType)) {
			return "队列类型不能为空";
		} else if (StringUtils.isEmpty(number)) {
			return "处理量不能为空";
		}
		// The count is passed on as the raw option string, with no numeric check here.
		boolean isSuccess = business.modifyQueueExeNum(asynType, number);
		log.debug("执行查询异步配置信息命令结束");
		return isSuccess ? "修改成功" : "修改失败";
	}

}
