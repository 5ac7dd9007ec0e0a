package cn.com.talvonia.bonde.asyn.entrance.service;

import cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.HttpResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(value = "Bonde.Asyn.ModifyQueueInfoService")
public class ModifyQueueInfoService implements IInnerService {

	private static final Log log = LogFactory.getLog(ModifyQueueInfoService.class);

	private IAsynManagerBusiness business = BondeInterfaceFactory.getInstance()
			.getInterface(CommonConstants.INTERFACE_ASYNMANAGER_BUSINESS);

	@Override
	public IResponseMessage doService(IRequestMessage requestMessage) {
		log.debug("进入修改异步队列信息服务...");
		boolean result = false;
		JSONObject obj = JSONObject.fromObject(requestMessage.getFirstContext());
		JSONArray array = JSONArray.fromObject(obj.get("params"));
		if (null != array) {
			boolean r1 = false, r2 = false;
			for (Object o : array) {
				JSONObject jo = JSONObject.fromObject(o);
				r1 = business.modifyQueueLength(jo.getString("ywlx"), jo.getString("name"), jo.getString("length"));
				r2 = business.modifyQueueExeNum(jo.getString("type"), jo.getString("exeNum"));
				if (!r1 || !r2) {
					break;
				}
			}
			result = r1 && r2;
		}
		IResponseMessage responseMessage = new HttpResponseMessage("0000", null);
		responseMessage.setContext(String.valueOf(result));
		return responseMessage;
	}

}
