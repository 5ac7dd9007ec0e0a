/*
 * Deletes unique-info entries from the trade cache for a comma-separated key list given in the "k"
 * option. It builds one CRLF-terminated status line per key: not present, deleted, or deletion
 * failed.
 */
package cn.com.talvonia.bonde.access.command;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.IBondeCommand;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;

import java.util.Map;

import org.apache.log4j.Logger;

public class RemoveUniqueInfoCommandService implements IBondeCommand {
	private static Logger log = Logger.getLogger(RemoveUniqueInfoCommandService.class);
	
	private static final String COMMAND_OPTION_CREMOVEUNIQUE = "k";
	
	@Override
	public String execute(Map<String, String> optionMap) {
		String uniqueKeys = optionMap.get(COMMAND_OPTION_CREMOVEUNIQUE);
		
		if (StringUtil.isNullString(uniqueKeys)) {
			return "参数值不允许为空。";
		}
		
		// Keys are not trimmed, so "a, b" looks up " b", and the empty piece in "a,,b" is checked
		// as an empty key.
		String[] keys = uniqueKeys.split(",");
		StringBuffer sb = new StringBuffer("");
		
		for(String key : keys) {
			// Checking existence first lets a missing key be reported apart from a removal call
			// that returns false.
			if (!TradeCacheManager.getInstance().isExistUniqueInfo(key)) {
				sb.append(key).append(":不存在\r\n");
			} else {
				boolean result = TradeCacheManager.getInstance().removeUniqueInfo(key, false);
				
				if (result) {
					sb.append(key).append(":删除成功\r\n");
				} else {
					sb.append(key).append(":删除失败\r\n");
				}
			}
		}
		
		return sb.toString();
	}
}
