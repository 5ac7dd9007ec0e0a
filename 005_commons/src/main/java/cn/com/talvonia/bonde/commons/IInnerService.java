package cn.com.talvonia.bonde.commons;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

/**
 * <p>bonde-commons内部通用调用接口</p>
 */
public interface IInnerService {

	/**
	 * 
	 * @param request 请求的消息体
	 * @return 执行结果
	 */
	public IResponseMessage doService(IRequestMessage request);

}
