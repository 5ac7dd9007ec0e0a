/*
 * Handles a command's option map: a non-empty "a" value is saved to the call-record configuration,
 * otherwise a non-empty "d" value is removed from it.
 */
package cn.com.talvonia.bonde.commons.container.command.impl;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.IBondeCommand;
import cn.com.talvonia.bonde.commons.container.callrecord.CallRecordConfig;

import java.util.Map;

/**
 * 容器命令处理类
 */
public class ContainerCommandMgrImpl implements IBondeCommand {
	public String execute(Map<String, String> optionMap) {
		String interfacename = optionMap.get("a");
		if (!StringUtil.isNullString(interfacename)) {
			CallRecordConfig.save(interfacename);
			return "设置成功";
		}else{
			// "d" is read only when "a" fails the isNullString check, so "a" wins if both are
			// given.
			interfacename = optionMap.get("d");
			if (!StringUtil.isNullString(interfacename)) {
				CallRecordConfig.remove(interfacename);
				return "删除成功";
			}
		}
		// Reached when neither option passes the check, so the caller gets null and no message.
		return null;
	}
}
