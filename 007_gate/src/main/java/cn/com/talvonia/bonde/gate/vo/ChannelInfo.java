/*
 * Describes one access channel: string settings, nested sign-in and security beans, and the list
 * of transaction numbers it may handle. All properties are plain getters and setters with no
 * defaults, so the nested objects and the list stay null until they are set.
 */
package cn.com.talvonia.bonde.gate.vo;

import java.util.List;

/**
 * 接入渠道信息
 */
public class ChannelInfo {

	/** 接入渠道编号 */
	private String jrqdbh;

	/** 渠道名称 */
	private String qdmc;

	/** 渠道描述 */
	private String qdms;

	/** 日切方式 */
	private String rqfs;

	/** 交易期间 */
	private String jyqj;

	/** 认证方式 */
	private String rzfs;

	/** 渠道类型 */
	private String qdlx;

	/** 流水号获取方式 */
	private String lshhqfs;

	/** 接入方式，T为转发 */
	private String jrfs;

	/** 渠道状态，N为停用 */
	private String qdzt;

	/** 交易校验标志 */
	private String jyjybz;

	/** 签到信息 */
	private ChannelCheckInfo checkInfo;

	/** 安全信息 */
	private ChannelSafeInfo safeInfo;

	/** 允许办理的交易编号 */
	private List<String> jylbs;

	public String getJrqdbh() {
		return jrqdbh;
	}

	public void setJrqdbh(String jrqdbh) {
		this.jrqdbh = jrqdbh;
	}

	public String getQdmc() {
		return qdmc;
	}

	public void setQdmc(String qdmc) {
		this.qdmc = qdmc;
	}

	public String getQdms() {
		return qdms;
	}

	public void setQdms(String qdms) {
		this.qdms = qdms;
	}

	public String getRqfs() {
		return rqfs;
	}

	public void setRqfs(String rqfs) {
		this.rqfs = rqfs;
	}

	public String getJyqj() {
		return jyqj;
	}

	public void setJyqj(String jyqj) {
		this.jyqj = jyqj;
	}

	public String getRzfs() {
		return rzfs;
	}

	public void setRzfs(String rzfs) {
		this.rzfs = rzfs;
	}

	public String getQdlx() {
		return qdlx;
	}

	public void setQdlx(String qdlx) {
		this.qdlx = qdlx;
	}

	public String getLshhqfs() {
		return lshhqfs;
	}

	public void setLshhqfs(String lshhqfs) {
		this.lshhqfs = lshhqfs;
	}

	public String getJrfs() {
		return jrfs;
	}

	public void setJrfs(String jrfs) {
		this.jrfs = jrfs;
	}

	public String getQdzt() {
		return qdzt;
	}

	public void setQdzt(String qdzt) {
		this.qdzt = qdzt;
	}

	public String getJyjybz() {
		return jyjybz;
	}

	public void setJyjybz(String jyjybz) {
		this.jyjybz = jyjybz;
	}

	/**
	 * checkInfo and safeInfo each hold their own jrqdbh field, and nothing here keeps those values
	 * equal to this channel's number.
	 */
	public ChannelCheckInfo getCheckInfo() {
		return checkInfo;
	}

	public void setCheckInfo(ChannelCheckInfo checkInfo) {
		this.checkInfo = checkInfo;
	}

	public ChannelSafeInfo getSafeInfo() {
		return safeInfo;
	}

	public void setSafeInfo(ChannelSafeInfo safeInfo) {
		this.safeInfo = safeInfo;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object;
	 * returns null if setJylbs was never called.
	 */
	public List<String> getJylbs() {
		return jylbs;
	}

	/**
	 * Keeps the caller's list reference instead of copying it.
	 */
	public void setJylbs(List<String> jylbs) {
		this.jylbs = jylbs;
	}
}
