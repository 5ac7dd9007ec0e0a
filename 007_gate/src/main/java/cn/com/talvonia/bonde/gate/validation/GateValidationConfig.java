/*
 * A settings bean for one request validator, holding an on/off flag, the validator name, a message
 * and an order number.
 */
package cn.com.talvonia.bonde.gate.validation;

/**
*@description:接入请求校验器配置
*/
public class GateValidationConfig {

	private boolean enabled;

	private String validatorName;

	private String message;

	/**
	 * A plain int, so the order is 0 when setValidateOrder is never called.
	 */
	private int validateOrder;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getValidatorName() {
		return validatorName;
	}

	public void setValidatorName(String validatorName) {
		this.validatorName = validatorName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getValidateOrder() {
		return validateOrder;
	}

	public void setValidateOrder(int validateOrder) {
		this.validateOrder = validateOrder;
	}
}
