/*
 * Handles an inner-service request to reload one BaseCode's data. The request's first context is
 * parsed as a JSON object, the BaseCode name is read from it and passed to
 * BaseCodeManager.loadData, and the outcome becomes the response code.
 */
package cn.com.talvonia.bonde.basecode.service;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.basecode.constants.BaseCodeConstants;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.HttpResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

@Interface("Bonde.BaseCode.RefreshDataService")
public class RefreshDataService implements IInnerService {

	private Logger log = Logger.getLogger(RefreshDataService.class);

	public IResponseMessage doService(IRequestMessage requestMessage) {

		String requestContext = requestMessage.getFirstContext();
		// An empty or null context is rejected with code 9009 before any JSON parsing.
		if (StringUtil.isNullString(requestContext)) {
			log.error("无效的请求参数，无法处理：" + requestContext);
			return new HttpResponseMessage("9009", null);
		}
		
		JSONObject object = JSONObject.fromObject(requestContext);
		boolean flag = false;
		String code = "0000";
		// Code stays 0000 only when the name key is present and loadData returns true; a missing
		// key and a false result both give 9009.
		if(object.containsKey(BaseCodeConstants.KEY_BASECODENAME)){
			String name = object.getString(BaseCodeConstants.KEY_BASECODENAME);
			flag = BaseCodeManager.getInstance().loadData(name);
			if(flag){
				log.info("刷新BaseCode数据成功，BaseCodeName:"+name);
			}else{
				code = "9009";
				log.info("刷新BaseCode数据失败，BaseCodeName:"+name);
			}
		}else{
			code = "9009";
			log.error("无效的请求参数，无法处理：" + requestContext);
		}

		return new HttpResponseMessage(code, null);
	}

}
