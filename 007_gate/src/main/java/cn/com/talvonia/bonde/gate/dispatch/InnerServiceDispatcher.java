/*
 * Handles an inner-service request by asking BondeInterfaceFactory for the IInnerService
 * registered under the message's trade id, then returns that service's doService response
 * unchanged. If no service is found, the dispatcher throws BondeGateException with code 9009. When
 * debug logging is on, the call is bracketed by start, trade-id and end lines.
 */
package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;

import org.apache.log4j.Logger;

public class InnerServiceDispatcher implements IServiceDispatcher {
	private static Logger log = Logger.getLogger(InnerServiceDispatcher.class);

	@Override
	public IResponseMessage dispatch(IRequestMessage message)
			throws BondeGateException {
		if(log.isDebugEnabled()){
			log.debug("#########################开始内部服务处理###########################");
		}
		IInnerService service = null;
		service = BondeInterfaceFactory.getInstance()
				.getInterface(message.getTradeId(), true);

		if (null == service) {
			throw new BondeGateException("9009","没有找到对应的服务，无法处理。");
		}
		
		if(log.isDebugEnabled()){
			log.debug("#########################交易编号："+message.getTradeId()+"###########################");
		}
		
		IResponseMessage resMessage = service.doService(message);
		if(log.isDebugEnabled()){
			log.debug("#########################结束内部服务处理###########################");
		}
		return resMessage;
	}
}
