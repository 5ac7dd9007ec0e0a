/*
 * Returns the failover server info system parameter as the response message and as the content of
 * a single business message with id "1", always with response code 9003.
 */
package cn.com.talvonia.bonde.gate.service.impl;

import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ResponseMessageBase;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;

import java.util.ArrayList;
import java.util.List;

@Interface("Bonde.Gate.ServerConfigQueryService")
public class ServerConfigQueryService implements IInnerService {

	@Override
	public IResponseMessage doService(IRequestMessage requestMessage) {
		String serverInfo = SystemParamClient.getSystemParam(GateCommonConstants.XTCS_FAILOVER_SERVERINFO);
		// A missing parameter becomes an empty string, so neither the message nor the business
		// content is null.
		if (serverInfo == null)
			serverInfo = "";
		IResponseMessage resMessage = new ResponseMessageBase();
		resMessage.setCode("9003");
		resMessage.setMessage(serverInfo);

		List<BusinessMessage> contexts = new ArrayList<BusinessMessage>();
		BusinessMessage bm = new BusinessMessage("1", serverInfo);
		contexts.add(bm);
		resMessage.setContexts(contexts);

		return resMessage;
	}

}
