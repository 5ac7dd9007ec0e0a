package cn.com.talvonia.bonde.gate.validation;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

/**
*@description: 校验器相关接口类
*/
public interface IGateValidator {

	/**
	 * description:实施校验
	 * @param requestMessage
	 * @param responseMessage
	 * @param hbGateValidationChain 校验责任链
	 */
	void doValidate(IRequestMessage requestMessage, IResponseMessage responseMessage, GateValidationChain hbGateValidationChain);

	/**
	 * description:初始化
	 * @param config
	 */
	void init(GateValidationConfig config);
}
