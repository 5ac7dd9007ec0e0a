/*
 * Internal service that returns all asynchronous queue configurations as a JSON array in the
 * response context, with status code 0000. It reads the same list, and the same per-queue maps, as
 * the console table command.
 */
package cn.com.talvonia.bonde.asyn.entrance.service;

import cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.HttpResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(value = "Bonde.Asyn.GetQueueInfoService")
public class GetQueueInfoService implements IInnerService {

	private static final Log log = LogFactory.getLog(GetQueueInfoService.class);

	private IAsynManagerBusiness business = BondeInterfaceFactory.getInstance()
			.getInterface(CommonConstants.INTERFACE_ASYNMANAGER_BUSINESS);

	@SuppressWarnings("rawtypes")
	@Override
	public IResponseMessage doService(IRequestMessage requestMessage) {
		log.debug("进入获取异步队列信息服务...");
		List<Map> list = business.getAllQueueInfo();
		// The list from getAllQueueInfo must not be null, since size() is called on it directly;
		// an empty result is replaced by a fresh list and still serializes to "[]".
		if (list.size() <= 0) {
			list = new ArrayList<Map>();
			log.debug("获取异步队列信息结果为空");
		} else {
			log.debug("获取异步队列信息结果为：" + list);
		}
		// The code is "0000" whether or not any queues were found.
		IResponseMessage responseMessage = new HttpResponseMessage("0000", null);
		responseMessage.setContext(JSONArray.fromObject(list).toString());
		return responseMessage;
	}

}
