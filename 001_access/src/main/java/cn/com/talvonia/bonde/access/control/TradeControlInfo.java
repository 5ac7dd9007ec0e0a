/*
 * Serializable holder of one trade's identifying data (codes, serial numbers, unique info, token)
 * plus start and end times, filled either field by field through setters or all at once through
 * the five-argument constructor.
 */
package cn.com.talvonia.bonde.access.control;

import java.io.Serializable;

public class TradeControlInfo implements Serializable {

	/**
	 * The fixed version id keeps serialized forms readable across compatible field changes.
	 */
	private static final long serialVersionUID = -8312902109925464418L;

	private String jybm; // 外部接口交易码
	private String jylsh; // 交易流水号
	private String wbjylsh; // 外部交易流水号
	private String uniqueInfo; // 交易唯一信息
	private String tokenNo; // 交易所携带TOKEN
	/**
	 * Times are strings with no format enforced here; the five-argument constructor never sets
	 * them, leaving both null until the setters run.
	 */
	private String startTime;
	private String endTime;

	/**
	 * Leaves every field null until set.
	 */
	public TradeControlInfo() {
	}

	public TradeControlInfo(String jybm, String jylsh, String wbjylsh, String uniqueInfo, String tokenNo) {
		this.jybm = jybm;
		this.jylsh = jylsh;
		this.wbjylsh = wbjylsh;
		this.uniqueInfo = uniqueInfo;
		this.tokenNo = tokenNo;
	}

	public String getJybm() {
		return jybm;
	}

	public void setJybm(String jybm) {
		this.jybm = jybm;
	}

	public String getJylsh() {
		return jylsh;
	}

	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	public String getWbjylsh() {
		return wbjylsh;
	}

	public void setWbjylsh(String wbjylsh) {
		this.wbjylsh = wbjylsh;
	}

	public String getTokenNo() {
		return tokenNo;
	}

	public void setTokenNo(String tokenNo) {
		this.tokenNo = tokenNo;
	}

	public String getUniqueInfo() {
		return uniqueInfo;
	}

	public void setUniqueInfo(String uniqueInfo) {
		this.uniqueInfo = uniqueInfo;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
