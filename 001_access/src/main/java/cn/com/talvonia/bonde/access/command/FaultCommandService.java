/*
 * Reports the external interfaces that the shared trade cache records as having widespread faults.
 * It returns either a fixed no-fault message or a header followed by one CRLF-terminated line per
 * interface name.
 */
package cn.com.talvonia.bonde.access.command;

import cn.com.talvonia.bonde.commons.IBondeCommand;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class FaultCommandService implements IBondeCommand {
	private static Logger log = Logger.getLogger(FaultCommandService.class);
	
	@Override
	public String execute(Map<String, String> optionMap) {
		Map<String, Integer> faultMap = TradeCacheManager.getInstance().getWideFaultAll();
		
		if (faultMap.isEmpty()) {
			return "没有出现普遍故障的接口。\r\n";
		}
		
		// Only the map's keys are listed; the Integer values are never shown.
		Iterator<String> iterator = faultMap.keySet().iterator();
		StringBuffer msg = new StringBuffer("出现普遍故障的外部接口:\r\n");
		
		while(iterator.hasNext()) {
			msg.append(iterator.next()).append("\r\n");
		}
		
		return msg.toString();
	}
}
