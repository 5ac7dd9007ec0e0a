/*
 * Security settings for one access channel (password, allowed IP list, IP check type and channel
 * authentication), all stored as plain strings with no parsing or validation.
 */
package cn.com.talvonia.bonde.gate.vo;

/**
 * 渠道安全信息
 */
public class ChannelSafeInfo {

	/** 接入渠道编号 */
	private String jrqdbh;

	/** 访问口令 */
	private String fwkl;

	/** 访问IP列表 */
	private String fwiplb;

	/** IP验证类型 */
	private String ipyzlx;

	/** 渠道认证实现 */
	private String qdrzsx;

	public String getJrqdbh() {
		return jrqdbh;
	}

	public void setJrqdbh(String jrqdbh) {
		this.jrqdbh = jrqdbh;
	}

	public String getFwkl() {
		return fwkl;
	}

	public void setFwkl(String fwkl) {
		this.fwkl = fwkl;
	}

	/**
	 * The allowed IPs are one string; this class does not decide how the entries are separated.
	 */
	public String getFwiplb() {
		return fwiplb;
	}

	public void setFwiplb(String fwiplb) {
		this.fwiplb = fwiplb;
	}

	public String getIpyzlx() {
		return ipyzlx;
	}

	public void setIpyzlx(String ipyzlx) {
		this.ipyzlx = ipyzlx;
	}

	public String getQdrzsx() {
		return qdrzsx;
	}

	public void setQdrzsx(String qdrzsx) {
		this.qdrzsx = qdrzsx;
	}
}
