/*
 * Builds the uniform result of an external call through static factories only, since the
 * constructor is implicit and fields have no setters except msgCode and message. Success factories
 * set success to true and tradeCode to the success state. Error factories leave success at its
 * default false and take the trade state from the caller, so isSuccess and getTradeCode can
 * disagree only if a caller passes the success state to valueOfError.
 */
package cn.com.talvonia.bonde.access.control;

import cn.com.talvonia.bonde.commons.trade.TradeStateConstants;

import java.io.Serializable;

/**
 * 外部接口调用的统一返回结果<br>
 * tradeCode 为交易状态，取值见 TradeStateConstants（0 成功、1 失败、2 状态不明、5 业务失败、6 内部错误等）<br>
 */
public class TradeResultVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * True only when built by valueOfSuccess; every error factory leaves it false.
	 */
	private boolean success;

	private String tradeCode;

	/**
	 * Stays 0 for success results and for the one-argument inner-error factory.
	 */
	private int msgCode;

	private String message;

	private Object response;

	/**
	 * 成功结果，交易状态为成功
	 */
	public static TradeResultVo valueOfSuccess() {
		return valueOfSuccess(null, null);
	}

	/**
	 * 成功结果，带外部接口返回对象和信息
	 */
	public static TradeResultVo valueOfSuccess(Object response, String message) {
		TradeResultVo vo = new TradeResultVo();
		vo.success = true;
		vo.tradeCode = TradeStateConstants.TRADE_STATE_SUCCESS;
		vo.response = response;
		vo.message = message;
		return vo;
	}

	/**
	 * 内部错误结果
	 */
	public static TradeResultVo valueOfInnerError(String message) {
		// Same as valueOfInnerError(message, 0) with no response object.
		return valueOfError(message, 0, TradeStateConstants.TRADE_STATE_INNERERROR, null);
	}

	/**
	 * 内部错误结果，带信息码
	 */
	public static TradeResultVo valueOfInnerError(String message, int msgCode) {
		return valueOfError(message, msgCode, TradeStateConstants.TRADE_STATE_INNERERROR, null);
	}

	/**
	 * 错误结果，交易状态由调用方指定
	 */
	public static TradeResultVo valueOfError(String message, int msgCode, String tradeCode, Object response) {
		// success is not assigned here, so it keeps the default false whatever tradeCode is
		// passed.
		TradeResultVo vo = new TradeResultVo();
		vo.message = message;
		vo.msgCode = msgCode;
		vo.tradeCode = tradeCode;
		vo.response = response;
		return vo;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getResponse() {
		return response;
	}
}
