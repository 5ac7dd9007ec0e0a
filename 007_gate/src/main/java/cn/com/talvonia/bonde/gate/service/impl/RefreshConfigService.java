/*
 * Handles the inner request that reloads the gate's application access configuration: it logs the
 * refresh, calls changeConfigFile with a null argument on a new AppAccessLoader, and answers code
 * 0000 because nothing here checks how the reload went.
 */
package cn.com.talvonia.bonde.gate.service.impl;

import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.HttpResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.gate.start.AppAccessLoader;

import org.apache.log4j.Logger;

@Interface("Bonde.Gate.RefreshConfigService")
public class RefreshConfigService implements IInnerService {
	private Logger log = Logger.getLogger(RefreshConfigService.class);

	public IResponseMessage doService(IRequestMessage requestMessage) {
		log.info("正在刷新应用接入平台组件配置信息...");
		new AppAccessLoader().changeConfigFile(null);
		IResponseMessage responseMessage = new HttpResponseMessage();
		responseMessage.setCode("0000");
		return responseMessage;
	}
}
