/*
 * Declares the contract that hands one gate request message to a service and returns its response,
 * or raises BondeGateException.
 */
package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;

public interface IServiceDispatcher {
	/**
	 * 处理分发服务
	 * @param message 请求消息
	 * @return 应答消息
	 */
	public IResponseMessage dispatch(IRequestMessage message)
			throws BondeGateException;
}
