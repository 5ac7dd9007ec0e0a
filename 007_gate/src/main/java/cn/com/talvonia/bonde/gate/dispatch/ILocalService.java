package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

public interface ILocalService {
	/**
	 * 本地服务分发处理定义
	 * @param message 请求消息
	 * @return 响应消息
	 */
	public IResponseMessage dispatch(IRequestMessage message);
}
