/*
 * A plain bean linking one access channel number to its sign-in and sign-out times, both kept as
 * unchecked strings.
 */
package cn.com.talvonia.bonde.gate.vo;

/**
 * 渠道签到信息
 */
public class ChannelCheckInfo {

	/** 接入渠道编号 */
	private String jrqdbh;

	/** 签到时间 */
	private String qdsj;

	/** 签出时间 */
	private String qcsj;

	public String getJrqdbh() {
		return jrqdbh;
	}

	public void setJrqdbh(String jrqdbh) {
		this.jrqdbh = jrqdbh;
	}

	public String getQdsj() {
		return qdsj;
	}

	public void setQdsj(String qdsj) {
		this.qdsj = qdsj;
	}

	public String getQcsj() {
		return qcsj;
	}

	public void setQcsj(String qcsj) {
		this.qcsj = qcsj;
	}
}
