/*
 * Renders every asynchronous queue's configuration from the business layer as a fixed-width text
 * table, with a header row and then one row per queue. A first pass over the list finds the
 * longest value in each of five columns. A second pass pads the header labels and every value
 * through formatStr to those widths, so the columns line up. When the list is null or empty it
 * returns null instead of a table.
 */
package cn.com.talvonia.bonde.asyn.entrance.command;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.entrance.service.GetQueueInfoService;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IBondeCommand;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AsynConfigCommand implements IBondeCommand {

	/**
	 * Log output from this command appears under the GetQueueInfoService category.
	 */
	private static final Log log = LogFactory.getLog(GetQueueInfoService.class);
	
	private IAsynManagerBusiness business = BondeInterfaceFactory.getInstance()
			.getInterface(CommonConstants.INTERFACE_ASYNMANAGER_BUSINESS);
	
	@SuppressWarnings("rawtypes")
	@Override
	public String execute(Map<String, String> optionMap) {

		log.debug("开始执行查询异步配置信息命令，命令解析结果：" + optionMap);
		List<Map> queueInfo = business.getAllQueueInfo();
		if (null != queueInfo && queueInfo.size() > 0) {
			// Holds the longest value length per column, in the order ywlx, name, type, length,
			// exeNum; every map must carry all five keys with non-null values or length() throws.
			int[] lens = new int[5];
			for (Map m : queueInfo) {
				Map<String,String> map = m;
				lens[0] = lens[0] > map.get("ywlx").length() ? lens[0] : map.get("ywlx").length();
				lens[1] = lens[1] > map.get("name").length() ? lens[1] : map.get("name").length();
				lens[2] = lens[2] > map.get("type").length() ? lens[2] : map.get("type").length();
				lens[3] = lens[3] > map.get("length").length() ? lens[3] : map.get("length").length();
				lens[4] = lens[4] > map.get("exeNum").length() ? lens[4] : map.get("exeNum").length();
			}
			StringBuffer result = new StringBuffer();
			// Header labels are not measured, but the fixed 15 extra columns in formatStr leave
			// room for them, since the longest label has 9 characters.
			result.append(formatStr(lens[0], "YWLX"));
			result.append(formatStr(lens[1], "QueueName"));
			result.append(formatStr(lens[2], "QueueType"));
			result.append(formatStr(lens[3], "MaxLength"));
			result.append(formatStr(lens[4], "ExecNum"));
			// Each row ends with CRLF.
			result.append("\r\n");
			for (Map m : queueInfo) {
				Map<String,String> map = m;
				result.append(formatStr(lens[0], map.get("ywlx")));
				result.append(formatStr(lens[1], map.get("name")));
				result.append(formatStr(lens[2], map.get("type")));
				result.append(formatStr(lens[3], map.get("length")));
				result.append(formatStr(lens[4], map.get("exeNum")));
				result.append("\r\n");
			}
			log.debug("执行查询异步配置信息命令结束");
			return result.toString();
		}
		// Null rather than an empty string is returned when no queue exists.
		return null;
	}

	// pads the string with spaces up to a column width of len + 15 bytes
	private String formatStr(int len, String str) {
		// For example, len 5 and "abc" (3 bytes) asks for 5 + 15 - 3 = 17 spaces, making the cell
		// 20 wide.
		return str + StringUtil.getSpaces(len + 15 - str.getBytes().length);
	}
}
