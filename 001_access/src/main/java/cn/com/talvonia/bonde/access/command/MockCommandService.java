/*
 * Switches the access layer between mock and production mode from the "m" command option, then
 * reports the resulting mode as read back from the same config singleton.
 */
package cn.com.talvonia.bonde.access.command;

import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.commons.IBondeCommand;

import java.util.Map;

import org.apache.log4j.Logger;

public class MockCommandService implements IBondeCommand {
	private static Logger log = Logger.getLogger(MockCommandService.class);
	
	private static final String COMMAND_OPTION_SETMOCK = "m";
	
	@Override
	public String execute(Map<String, String> optionMap) {
		String value = optionMap.get(COMMAND_OPTION_SETMOCK);
		
		// Matching ignores case, so "TRUE" or "False" are accepted; a missing option or any other
		// text changes nothing and returns the parameter error.
		if ("true".equalsIgnoreCase(value)) {
			AccessConfigManager.getInstance().setMockMode(true);
		} else if ("false".equalsIgnoreCase(value)) {
			AccessConfigManager.getInstance().setMockMode(false);
		} else {
			return "参数有误，请确认。";
		}
		
		String msg = "设置成功，";
		
		// The reported mode is read from the config after setting it, not taken from the option
		// text.
		if (AccessConfigManager.getInstance().isMockMode()) {
			msg += "当前为模拟模式。";
		} else {
			msg += "当前为生产模式。";
		}
		
		return msg;
	}
}
