/*
 * Serializable holder of a channel's supplier, password, certificate and authentication type. It
 * is filled either through the four-argument constructor or through setters after the empty one.
 */
package cn.com.talvonia.bonde.commons.vo;

import java.io.Serializable;

/**
 * 
 * <p>Title: 渠道认证信息</p>
 */
public class ReqChannelAuthInfo implements Serializable{
	
	private static final long serialVersionUID = 9140484193540246344L;
	private String supplier;
	private String password;
	private String cert;
	// 认证方式 1-用户名密码；2-证书
	private String authenticateType;

	/**
	 * Arguments are stored as given. Nothing checks that authenticateType is 1 or 2, or that the
	 * matching password or cert is present.
	 */
	public ReqChannelAuthInfo(String supplier,String password,String cert,String authenticateType){
		this.supplier=supplier;
		this.password=password;
		this.cert=cert;
		this.authenticateType=authenticateType;
	}
	
	public ReqChannelAuthInfo(){
		
	}
	
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getCert() {
		return cert;
	}
	public void setCert(String cert) {
		this.cert = cert;
	}
	public String getAuthenticateType() {
		return authenticateType;
	}
	public void setAuthenticateType(String authenticateType) {
		this.authenticateType = authenticateType;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

}
