/*
 * A serializable record of one application access. Every property is a String with a plain getter
 * and setter, with no validation or defaults, so an unset field stays null.
 */
package cn.com.talvonia.bonde.gate.vo;

import java.io.Serializable;

/**
 * 应用接入日志
 */
public class AccessLog implements Serializable {

	/**
	 * Kept at 1; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 交易流水号 */
	private String jylsh;

	/** 交易编号 */
	private String jybh;

	/** 接入流水号 */
	private String jrlsh;

	/** 接入渠道编号 */
	private String jrqdbh;

	/** 接入IP地址 */
	private String jripdz;

	/** MAC地址 */
	private String macdz;

	/** 纳税人识别号 */
	private String nsrsbh;

	/** 组织机构代码 */
	private String zzjgdm;

	/** 接入时间 */
	private String jrsj;

	/** 接入状态 */
	private String jrzt;

	/** 最后更新时间 */
	private String zhgxsj;

	/** 唯一识别号 */
	private String wysbh;

	public String getJylsh() {
		return jylsh;
	}

	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	public String getJybh() {
		return jybh;
	}

	public void setJybh(String jybh) {
		this.jybh = jybh;
	}

	public String getJrlsh() {
		return jrlsh;
	}

	public void setJrlsh(String jrlsh) {
		this.jrlsh = jrlsh;
	}

	public String getJrqdbh() {
		return jrqdbh;
	}

	public void setJrqdbh(String jrqdbh) {
		this.jrqdbh = jrqdbh;
	}

	public String getJripdz() {
		return jripdz;
	}

	public void setJripdz(String jripdz) {
		this.jripdz = jripdz;
	}

	public String getMacdz() {
		return macdz;
	}

	public void setMacdz(String macdz) {
		this.macdz = macdz;
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public String getZzjgdm() {
		return zzjgdm;
	}

	public void setZzjgdm(String zzjgdm) {
		this.zzjgdm = zzjgdm;
	}

	/**
	 * The access time is a String, not a Date, so no format is checked here and callers decide its
	 * layout.
	 */
	public String getJrsj() {
		return jrsj;
	}

	public void setJrsj(String jrsj) {
		this.jrsj = jrsj;
	}

	public String getJrzt() {
		return jrzt;
	}

	public void setJrzt(String jrzt) {
		this.jrzt = jrzt;
	}

	public String getZhgxsj() {
		return zhgxsj;
	}

	public void setZhgxsj(String zhgxsj) {
		this.zhgxsj = zhgxsj;
	}

	/**
	 * The unique id is only stored; nothing in this class generates it or checks that it is
	 * unique.
	 */
	public String getWysbh() {
		return wysbh;
	}

	public void setWysbh(String wysbh) {
		this.wysbh = wysbh;
	}
}
