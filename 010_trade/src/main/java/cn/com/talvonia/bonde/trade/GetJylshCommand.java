/*
 * Returns the stored trace for a jylsh given in the options, or a plain message when the value is
 * missing or JylshTraceQuery finds nothing.
 */
package cn.com.talvonia.bonde.trade;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.IBondeCommand;

import java.util.Map;

public class GetJylshCommand implements IBondeCommand {

	public String execute(Map<String, String> optionMap) {
		// Key "j" takes priority over "jylsh".
		String jylsh = optionMap.get("j");
		if(StringUtil.isNullString(jylsh))
			jylsh = optionMap.get("jylsh");
		if(StringUtil.isNullString(jylsh))
			return "Missing parameter :"+"jylsh.";
		
		JylshTraceQuery jylshTraceQuery = new JylshTraceQuery();
		String trace = jylshTraceQuery.queryJylsh(jylsh);
		if(trace == null)
			return "Sorry, No "+jylsh+" Info.";
		
		return trace;
	}

}
