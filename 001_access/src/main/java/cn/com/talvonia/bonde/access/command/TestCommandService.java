/*
 * Runs access self-tests chosen by the "t" option and formats the results as text. "all" makes one
 * call that returns a map from transaction code to ResultVo; any other value is split on commas
 * and each code is tested alone. Both paths format every result through the two-argument
 * buildResult, so the lines look alike either way.
 */
package cn.com.talvonia.bonde.access.command;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.access.test.IAccessTest;
import cn.com.talvonia.bonde.access.test.impl.AccessTestImpl;
import cn.com.talvonia.bonde.commons.IBondeCommand;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class TestCommandService implements IBondeCommand {
	private static Logger log = Logger.getLogger(TestCommandService.class);
	
	private static final String COMMAND_OPTION_TEST = "t";
	
	@Override
	public String execute(Map<String, String> optionMap) {
		String value = optionMap.get(COMMAND_OPTION_TEST);
		
		if (StringUtil.isNullString(value)) {
			return "参数不正确";
		}
		
		IAccessTest accessTest = new AccessTestImpl();
		
		// The comparison is case-sensitive, so "ALL" is treated as a transaction code rather than
		// the run-everything keyword.
		if ("all".equals(value)) {
			return buildResult(accessTest.test());
		}
		
		String[] jybms = value.split(",");
		StringBuffer sb = new StringBuffer();
		
		for(String jybm : jybms) {
			sb.append(buildResult(jybm, accessTest.test(jybm))).append("\r\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * Lines follow the map's iteration order; an empty map yields an empty string.
	 */
	private String buildResult(Map<String, ResultVo> reslutMap) {
		StringBuffer sb = new StringBuffer();
		Iterator<Map.Entry<String, ResultVo>> entryIterator = reslutMap.entrySet().iterator();
		
		while(entryIterator.hasNext()) {
			Map.Entry<String, ResultVo> entry = entryIterator.next();
			
			sb.append(buildResult(entry.getKey(), entry.getValue())).append("\r\n");
		}
		
		return sb.toString();
	}
	
	private String buildResult(String jybm, ResultVo resultVo) {
		StringBuffer sb = new StringBuffer("交易编码:");
		
		sb.append(jybm).append("，检测结果：");
		
		// On failure the ResultVo message is appended as the error reason.
		if (resultVo.isSuccess()) {
			sb.append("检测成功。");
		} else {
			sb.append("检测失败。错误原因：").append(resultVo.getMessage());
		}
		
		return sb.toString();
	}
}
