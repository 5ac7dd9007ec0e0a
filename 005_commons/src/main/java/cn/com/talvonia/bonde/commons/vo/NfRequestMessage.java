/*
 * Request message that adds a SignDataType, a CustomerType, a session id and its own controls list
 * to the RequestMessageBase fields.
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.xml.vo.nf.Control;
import cn.com.talvonia.bonde.commons.xml.vo.nf.CustomerType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.SignDataType;

import java.util.List;

public class NfRequestMessage extends RequestMessageBase {
	
	private static final long serialVersionUID = -6071767616974144704L;
	private SignDataType signData;
	private CustomerType customerType;
	private List<Control> controls;
	private String sessionId;
	/**
	 * Leaves every field of this class null, including controls.
	 */
	public NfRequestMessage() {
		super();
	}
	public SignDataType getSignData() {
		return signData;
	}
	public void setSignData(SignDataType signData) {
		this.signData = signData;
	}
	public CustomerType getCustomerType() {
		return customerType;
	}
	public void setCustomerType(CustomerType customerType) {
		this.customerType = customerType;
	}
	/**
	 * Both controls accessors use this class's own field, so values set here never reach the base
	 * class's private controls field.
	 */
	@Override
	public List<Control> getControls() {
		return controls;
	}
	@Override
	public void setControls(List<Control> controls) {
		this.controls = controls;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
}
