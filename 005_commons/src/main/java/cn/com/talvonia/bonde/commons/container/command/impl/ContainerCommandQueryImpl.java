/*
 * Answers text queries about the container, chosen by option "t": "i" prints a component's
 * manifest attributes from DescriptionInfo, "r" prints call statistics for one interface from
 * CallRecordDataManager, and "c" lists the interface names held in CallRecordConfig. Each answer
 * is built as lines ending in CRLF, and the name to look up comes from option "n".
 */
package cn.com.talvonia.bonde.commons.container.command.impl;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.IBondeCommand;
import cn.com.talvonia.bonde.commons.container.Constants;
import cn.com.talvonia.bonde.commons.container.callrecord.CallRecordConfig;
import cn.com.talvonia.bonde.commons.container.callrecord.CallRecordDataManager;
import cn.com.talvonia.bonde.commons.container.startup.DescriptionInfo;
import cn.com.talvonia.bonde.commons.container.vo.CallRecord;
import cn.com.talvonia.bonde.commons.container.vo.RecordCallConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;

/**
 * 容器命令查询处理类
 */
public class ContainerCommandQueryImpl implements IBondeCommand {

	@Override
	public String execute(Map<String, String> optionMap) {
		// A missing or empty "t", or any value other than i, r or c, falls through to the null
		// return at the end.
		String type = optionMap.get("t");
		if (!StringUtil.isNullString(type)) {
			String result = "";

			if ("i".equals(type)) {
				String bondename = optionMap.get("n");
				Map<String, Attributes> bonde = DescriptionInfo.getBondemap();
				Attributes attributes = bonde.get(bondename);
				if (attributes == null) {
					// An unknown name, or a missing "n", gives e.g. "foo not found" rather than an
					// empty list.
					return bondename + " not found";
				}
				Iterator<Map.Entry<Object, Object>> it = attributes.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<Object, Object> e = it.next();
					// Skips the entry DescriptionInfo adds to hold the jar path, so only the
					// manifest's own attributes are listed.
					if (Constants.COMMANDCONFIG.equals(e.getKey().toString()))
						continue;
					result = result + e.getKey() + " : " + e.getValue() + "\r\n";
				}
				return result;
			}

			if ("r".equals(type)) {
				String interfacename = optionMap.get("n");
				CallRecord record = CallRecordDataManager.getInstance().getCallRecordDataMap()
						.get(interfacename);
				if (record == null) {
					return "接口： " + interfacename + " 未找到记录。";
				}
				result = result + "name " + record.getInterfacename() + " \r\n";
				result = result + "avgtime: " + record.getAvgTime() + "\r\n";
				result = result + "callnum: " + record.getCallnum() + "\r\n";
				result = result + "lasttime: " + record.getLastTime() + "\r\n";
				return result;
			}

			if ("c".equals(type)) {
				Iterator<Map.Entry<String, RecordCallConfig>> it = CallRecordConfig.callrecordconfig.entrySet()
						.iterator();
				while (it.hasNext()) {
					Map.Entry<String, RecordCallConfig> callrecord = it.next();
					// Only the keys are printed; the RecordCallConfig values are not read here.
					result = result + "接口名： " + callrecord.getKey() + "\r\n";
				}
				return result;
			}
		}
		return null;
	}
}
