package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;

/**
 * <pre>
 * 进行消息校验，实现列如：签名验证，权限验证等功能
 * </pre>
 */
public abstract class RequestValidation {
	/**
	 * 消息校验功能入口
	 * @param requestMessage 校验信息
	 */
	public abstract void process(IRequestMessage requestMessage) throws BondeGateException;
}
