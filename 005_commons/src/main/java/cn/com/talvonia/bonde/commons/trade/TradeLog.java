/*
 * Serializable bean for one trade record: trade numbers, code, unique info, start and end times,
 * status and a dzbz flag, all held as strings. No format is checked on any field.
 */
package cn.com.talvonia.bonde.commons.trade;

import java.io.Serializable;

/**
 * 交易记录类
 * 
 */
public class TradeLog implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized records readable across recompiles, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -2170364718277445037L;
	/** 外部交易流水号 */
	private String wbjylsh;
	/** 交易流水号 */
	private String jylsh;
	/** 交易编码 */
	private String jybm;
	/** 唯一信息 */
	private String wyxxx;
	/** 开始时间 */
	private String kssj;
	/** 结束时间 */
	private String jssj;
	/** 交易状态 */
	private String jyzt;
	
	/**
	 * dzbz has no constructor parameter, so it stays null until setDzbz is called.
	 */
	private String dzbz;
	
	public TradeLog() {
		
	}
	
	/**
	 * All seven parameters are Strings, so swapping two of them compiles silently. The order is
	 * wbjylsh, jylsh, jybm, wyxxx, kssj, jssj, jyzt.
	 */
	public TradeLog(String wbjylsh,String jylsh, String jybm, String wyxxx, String kssj, String jssj, String jyzt) {
		this.wbjylsh = wbjylsh;
		this.jylsh = jylsh;
		this.jybm = jybm;
		this.wyxxx = wyxxx;
		this.kssj = kssj;
		this.jssj = jssj;
		this.jyzt = jyzt;
	}

	public String getWbjylsh() {
		return wbjylsh;
	}

	public void setWbjylsh(String wbjylsh) {
		this.wbjylsh = wbjylsh;
	}

	public String getJylsh() {
		return jylsh;
	}

	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	public String getJybm() {
		return jybm;
	}

	public void setJybm(String jybm) {
		this.jybm = jybm;
	}

	public String getWyxxx() {
		return wyxxx;
	}

	public void setWyxxx(String wyxxx) {
		this.wyxxx = wyxxx;
	}

	public String getKssj() {
		return kssj;
	}

	public void setKssj(String kssj) {
		this.kssj = kssj;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}

	public String getJyzt() {
		return jyzt;
	}

	public void setJyzt(String jyzt) {
		this.jyzt = jyzt;
	}

	public String getDzbz() {
		return dzbz;
	}

	public void setDzbz(String dzbz) {
		this.dzbz = dzbz;
	}
	
}
