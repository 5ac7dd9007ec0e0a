/*
 * Holds one business message of a transaction, set only through its four-argument constructor.
 */
package cn.com.talvonia.bonde.gate.vo;

/**
 * 业务报文
 */
public class YwbwVo {

	/** 交易流水号 */
	private String jylsh;

	/** 报文类型，0请求，1反馈 */
	private String bwlx;

	/** 报文内容 */
	private String bwnr;

	/** 写入时间 */
	private String xrsj;

	public YwbwVo(String jylsh, String bwlx, String bwnr, String xrsj) {
		this.jylsh = jylsh;
		this.bwlx = bwlx;
		this.bwnr = bwnr;
		this.xrsj = xrsj;
	}
}
