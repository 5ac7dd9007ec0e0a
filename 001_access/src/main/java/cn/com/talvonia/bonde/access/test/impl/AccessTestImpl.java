/*
 * Runs interface self-tests defined by stored mock configurations. Both public entry points read
 * configurations through the DAO and pass each one to the private test. That method checks the
 * configured class, method and request XML, then invokes the method by reflection. Every outcome,
 * including a missing configuration and reflection failures, comes back as a ResultVo rather than
 * an exception.
 */
package cn.com.talvonia.bonde.access.test.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.access.constants.AccessMessageConstants;
import cn.com.talvonia.bonde.access.mock.AccessMockConfig;
import cn.com.talvonia.bonde.access.mock.IAccessMockConfigDao;
import cn.com.talvonia.bonde.access.mock.impl.AccessMockConfigDao;
import cn.com.talvonia.bonde.access.test.IAccessTest;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 交易检测<br>
 */
public class AccessTestImpl implements IAccessTest {
	
	private static Logger log = Logger.getLogger(AccessTestImpl.class);
	
	private IAccessMockConfigDao accessMockConfigDao = new AccessMockConfigDao();
	
	@Override
	public Map<String, ResultVo> test() {
		List<AccessMockConfig> mockConfigList = accessMockConfigDao.queryMockConfig();
		Map<String, ResultVo> resultVoMap = new HashMap<String, ResultVo>();
		// Results are keyed by transaction number; an empty query gives an empty map, and two
		// configurations with the same number leave only the later result.
		for(AccessMockConfig mockConfig : mockConfigList){
			resultVoMap.put(mockConfig.getJybh(), test(mockConfig));
		}
		
		return resultVoMap;
	}

	@Override
	public ResultVo test(String jybm) {
		AccessMockConfig mockConfig = accessMockConfigDao.queryMockConfigByJybm(jybm);
		if(mockConfig == null){
			log.error("没有找到交易编码对应的检测接口配置。");
			return ResultVo.valueOfError("没有找到交易编码对应的检测接口配置。", AccessMessageConstants.MESSAGE_NOTFOUND_MOCKCONFIG);
		}
		
		return test(mockConfig);
	}
	
	private ResultVo test(AccessMockConfig mockConfig){
		String className = mockConfig.getTestClass();
		String method = mockConfig.getTestMethod();
		String requestXML = mockConfig.getVirualRequest();

		// All three fields must pass the StringUtil null-string check; if any fails, no reflection
		// is attempted.
		if (!StringUtil.isNullString(className)
				&& !StringUtil.isNullString(method)
				&& !StringUtil.isNullString(requestXML)) {
			return invokeTest(mockConfig.getJybh(), className, method, requestXML);
		} else {
			log.error("接口检测配置错误。");
			return ResultVo.valueOfError("接口检测配置参数错误。", AccessMessageConstants.MESSAGE_TEST_CONFIG_ERROR);
		}
	}

	private ResultVo invokeTest(String jybm, String testClassName,
			String testMethod, String testRequestXML) {
		try {
			// The test class needs a public no-argument constructor, and a new instance is created
			// on every call.
			Object object = Class.forName(testClassName).newInstance();
			// Looks up a public method with the configured name taking two String parameters; it
			// is called with the transaction number and the request XML, and its return value is
			// cast to ResultVo.
			Method method = object.getClass().getMethod(testMethod,
					new Class[] { String.class, String.class});
			return (ResultVo) method.invoke(object,  new Object[] { jybm, testRequestXML });
		} catch (Exception e) {
			log.error("调用接口检测发生异常。", e);
			return ResultVo.valueOfError("调用接口检测发生异常，"+e, AccessMessageConstants.MESSAGE_INVOKE_TEST_ERROR);
		}
	}

}
