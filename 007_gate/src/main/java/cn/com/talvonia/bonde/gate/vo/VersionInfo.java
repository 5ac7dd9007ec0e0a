/*
 * A plain bean tying one access channel and service identifier to a version rule string and a
 * description.
 */
package cn.com.talvonia.bonde.gate.vo;

/**
 * 渠道版本信息
 */
public class VersionInfo {

	/** 接入渠道编号 */
	private String jrqdbh;

	/** 服务标识 */
	private String fwbs;

	/** 版本规则，如V1.2.3 */
	private String bbgz;

	/** 描述信息 */
	private String msxx;

	public String getJrqdbh() {
		return jrqdbh;
	}

	public void setJrqdbh(String jrqdbh) {
		this.jrqdbh = jrqdbh;
	}

	public String getFwbs() {
		return fwbs;
	}

	public void setFwbs(String fwbs) {
		this.fwbs = fwbs;
	}

	/**
	 * Returns the rule text as stored; no version parsing or comparison happens here.
	 */
	public String getBbgz() {
		return bbgz;
	}

	public void setBbgz(String bbgz) {
		this.bbgz = bbgz;
	}

	public String getMsxx() {
		return msxx;
	}

	public void setMsxx(String msxx) {
		this.msxx = msxx;
	}
}
