/*
 * Internal service that applies a batch of queue edits sent as JSON. The first request context
 * must hold a "params" array, each entry giving ywlx, name, length, type and exeNum. For each
 * entry it changes the queue length and then the execution count through the business layer. The
 * reply carries code 0000 and the text "true" or "false".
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
		JSONObject context = JSONObject.fromObject(requestMessage.getFirstContext());
		JSONArray array = JSONArray.fromObject(context.get("params"));
		if (null != array) {
			// Both flags start false, so an empty params array reports false.
			boolean lengthModified = false, exeNumModified = false;
			for (Object o : array) {
				JSONObject queueInfo = JSONObject.fromObject(o);
				lengthModified = business.modifyQueueLength(queueInfo.getString("ywlx"), queueInfo.getString("name"), queueInfo.getString("length"));
				// The count change runs even when the length change just failed, because the
				// failure check comes only after both calls.
				exeNumModified = business.modifyQueueExeNum(queueInfo.getString("type"), queueInfo.getString("exeNum"));
				// Entries already applied stay applied; with three entries where the second's
				// count change fails, entry one and entry two's length are changed, entry three is
				// skipped, and the result is false.
				if (!lengthModified || !exeNumModified) {
					break;
				}
			}
			// After a full loop these flags belong to the last entry, and the early break makes
			// true mean that every entry succeeded.
			result = lengthModified && exeNumModified;
		}
		IResponseMessage responseMessage = new HttpResponseMessage("0000", null);
		responseMessage.setContext(String.valueOf(result));
		return responseMessage;
	}

}
