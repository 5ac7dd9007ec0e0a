/*
 * Resolves a system parameter value from the XT_XTCS basecode through BaseCodeManager, optionally
 * narrowed by organisation, application and plugin codes. For memory storage it scans rows in
 * order and returns column 1 of the first row that matches the code and the three filters. If
 * nothing matches and an appCode was given, it retries once without that filter. Other store types
 * use a composite key and fetch a single row instead. The shorter overloads pass null for the
 * filters they omit.
 */
package cn.com.talvonia.bonde.basecode;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.constants.BaseCodeConstants;
import cn.com.talvonia.bonde.commons.util.WildcardUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统参数客户端
 */
public class SystemParamClient {
	private static final Log log = LogFactory.getLog(SystemParamClient.class);
	
	/**
	 * 系统参数BaseCodeName
	 */
	public static final String BASECODE_NAME_SYSTEMPARAM = "XT_XTCS";
	
	
	/**
	 * 获取指定条件指定的系统参数
	 * @param code 系统参数代码
	 * @param swjgDm 纳税人所属机构
	 * @param appCode 系统代码
	 * @param pluginCode 插件代码
	 * @return  code对应的系统参数值 如果BaseCodeName无效或找不到与之对应的系统参数，则返回null
	 */
	public static String getSystemParam(String code , String swjgDm, String appCode, String pluginCode){
		if(StringUtil.isNullString(code)){
			return null;
		}
		
		BaseCodeElement baseCodeElement = BaseCodeManager.getBaseCodeElement(BASECODE_NAME_SYSTEMPARAM);
		if(baseCodeElement == null){
			return null;
		}
		
		// The store type must equal memory exactly to take the row-scan path.
		if("memory".equals(baseCodeElement.getStoreType())){
			List dataList = BaseCodeManager.getResultList(BASECODE_NAME_SYSTEMPARAM);
			if(dataList != null){
				int size = dataList.size();
				for(int i = 0; i< size; i++){
					List data = (List)dataList.get(i);
					//匹配参数代码及“机构代码”、“系统代码”和“插件代码”，返回第一条匹配的数据
					if(code.equals(data.get(0)) && isMatched(swjgDm, (String)data.get(2)) 
							&& isMatched(appCode, (String)data.get(3)) && isMatched(pluginCode, (String)data.get(4))){
						return (String)data.get(1);
					}
				}
			}
			
			/**
			 * 使用应用标识再次检索系统参数
			 */
			if(!StringUtil.isNullString(appCode)){
				/**
				 * 根据appcode【{}】未查询到系统参数配置，去除appcode条件后重新获取系统参数。
				 */
				log.warn("根据appcode【" + appCode + "】未查询到系统参数配置，去除appcode条件后重新获取系统参数。");
				// The recursion ends here because appCode is now blank, so this branch cannot run
				// a second time.
				return getSystemParam(code, swjgDm, "", pluginCode);
			}
		}
		else{
			// Builds code, separator, swjgDm, separator, appCode, separator, pluginCode, leaving
			// blank parts empty. For example, code A with only appCode X gives A, separator,
			// separator, X, separator. This path does no wildcard matching and no appCode retry.
			StringBuilder key = new StringBuilder(code).append(BaseCodeConstants.CACHE_KEY_SEPARATOR);
			if(!StringUtil.isNullString(swjgDm)){
				key.append(swjgDm);
			}
			key.append(BaseCodeConstants.CACHE_KEY_SEPARATOR);
			if(!StringUtil.isNullString(appCode)){
				key.append(appCode);
			}
			key.append(BaseCodeConstants.CACHE_KEY_SEPARATOR);
			if(!StringUtil.isNullString(pluginCode)){
				key.append(pluginCode);
			}
			String keyValue = key.toString();
			
			List dataList = BaseCodeManager.getDataList(BASECODE_NAME_SYSTEMPARAM, keyValue);
			if(dataList != null){
				return (String)dataList.get(1);
			}
		}
		
		return null;
	}
	

	/**
	 * 判断实际值是否匹配期望值，期望值中可能携带通配符
	 * @param expectValue 期望值
	 * @param actualValue 实际值
	 * @return true匹配，false不匹配
	 */
	private static boolean isMatched(String expectValue, String actualValue){
		// A blank filter matches any row and an exact match passes. A blank row value fails unless
		// it matched exactly. Only a non-blank, unequal pair reaches the wildcard check.
		if(StringUtil.isNullString(expectValue)){
			return true;
		}
		if(expectValue.equals(actualValue)){
			return true;
		}
		if(StringUtil.isNullString(actualValue)){
			return false;
		}
		return WildcardUtil.checkMatched(expectValue, actualValue);
	}
	
	/**
	 * 根据指定的系统参数代码、纳税人所属机构和系统代码，获取对应的系统参数
	 * @param code 系统参数代码
	 * @param swjgDm 纳税人所属机构
	 * @param appCode 系统代码
	 * @return code对应的系统参数值 如果BaseCodeName无效或找不到与之对应的系统参数，则返回null
	 */
	public static String getSystemParam(String code, String swjgDm, String appCode){
		return getSystemParam(code, swjgDm, appCode, null);
	}
	
	/**
	 * 根据指定的系统参数代码和纳税人所属机构，获取对应的系统参数
	 * @param code 系统参数代码
	 * @param swjgDm 纳税人所属机构
	 * @return code对应的系统参数值 如果BaseCodeName无效或找不到与之对应的系统参数，则返回null
	 */
	public static String getSystemParam(String code, String swjgDm){
		return getSystemParam(code, swjgDm, null, null);
	}
	
	/**
	 * 根据系统参数的代码获取系统参数的值
	 * @param code 参数的代码
	 * @return 参数的值
	 */
	public static String getSystemParam(String code){
		return getSystemParam(code, null, null, null);
	}
}
