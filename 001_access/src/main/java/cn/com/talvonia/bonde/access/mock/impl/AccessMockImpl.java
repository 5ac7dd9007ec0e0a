/*
 * Builds a mock response for a jybm by loading its mock config and expanding each script=[...]
 * marker in the stored virtual response. Each bracketed text is run as a BeanShell script and
 * replaced by its result as text. A missing config or a failing script throws AccessMockException.
 */
package cn.com.talvonia.bonde.access.mock.impl;

import bsh.EvalError;
import bsh.Interpreter;

import cn.com.talvonia.bonde.access.constants.AccessMessageConstants;
import cn.com.talvonia.bonde.access.exception.AccessMockException;
import cn.com.talvonia.bonde.access.mock.AccessMockConfig;
import cn.com.talvonia.bonde.access.mock.IAccessMock;
import cn.com.talvonia.bonde.access.mock.IAccessMockConfigDao;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class AccessMockImpl implements IAccessMock {

	private static Logger log = Logger.getLogger(AccessMockImpl.class);
	
	private IAccessMockConfigDao accessMockConfigDao = new AccessMockConfigDao();
	
	/**
	 * The non-greedy group stops at the first ']', so a script cannot itself contain ']'. Group 0
	 * is the whole marker, including "script=[" and "]".
	 */
	private static final String REGEX_CDATA = "script=\\[(.*?)\\]";
	
	public String execute(String jybm) throws AccessMockException {
		AccessMockConfig mockConfig = accessMockConfigDao.queryMockConfigByJybm(jybm);
		if(mockConfig == null){
			throw new AccessMockException(AccessMessageConstants.MESSAGE_NOTFOUND_MOCKCONFIG, "未找到交易编码"+jybm+"对应的模拟配置。");
		}
		return parseVirtualXML(mockConfig.getVirtualResponse());
	}
	
	private String executeScript(String script) throws AccessMockException{
		// A new Interpreter is made for each script, so variables set by one marker are not
		// visible to the next.
		Interpreter interpreter = new Interpreter();
		Object responseObj = null;
		try {
			responseObj = interpreter.eval(script);
		} catch (EvalError e) {
			log.error("执行模拟相应脚本出错。", e);
			throw new AccessMockException(AccessMessageConstants.MESSAGE_EVAL_SCRIPT_ERROR, "执行模拟相应脚本出错。", e);
		}
		// Concatenating with "" turns a null result into the text "null" and any other object into
		// its toString(); for example, script "1+2" yields "3".
		return responseObj+"";
	}
	
	private String parseVirtualXML(String virtualXML) throws AccessMockException{
		Pattern pattern = Pattern.compile(REGEX_CDATA);
		Matcher match = pattern.matcher(virtualXML);
		String matchData = "", script = "";
		while(match.find()){
			matchData = match.group(0);
			script = match.group(1);
			// The matcher still scans the original string, so substituted results are never
			// rescanned. replace() swaps every copy of identical marker text at once; for example,
			// "<a>script=[1+2]</a>" becomes "<a>3</a>".
			virtualXML = virtualXML.replace(matchData, executeScript(script));
		}
		return virtualXML;
	}

}
