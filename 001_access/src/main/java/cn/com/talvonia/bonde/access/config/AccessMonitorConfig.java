package cn.com.talvonia.bonde.access.config;

import java.io.Serializable;

/**
 * 交易普遍故障监控配置信息
 * 
 */
public class AccessMonitorConfig implements Serializable{
	private static final long serialVersionUID = 193580231750064730L;
	
	/** 交易编码 **/
	private String jybm;
	/** 故障交易触发Class **/
	private String faultClass;
	/** 故障交易触发参数1 **/
	private String faultV1;
	/** 故障交易触发参数2 **/
	private String faultV2;
	/** 故障交易触发参数3 **/
	private String faultV3;
	/** 判断是否恢复触发Class **/
	private String recoverClass;
	/** 判断是否恢复触发参数1 **/
	private String recoverV1;
	/** 判断是否恢复触发参数2 **/
	private String recoverV2;
	/** 判断是否恢复触发参数3 **/
	private String recoverV3;
	/** 交易状态监控Class **/
	private String tradeStateClass;

	/**
	 * @return the jybm
	 */
	public String getJybm() {
		return jybm;
	}

	/**
	 * @param jybm the jybm to set
	 */
	public void setJybm(String jybm) {
		this.jybm = jybm;
	}

	/**
	 * @return the faultClass
	 */
	public String getFaultClass() {
		return faultClass;
	}

	/**
	 * @param faultClass the faultClass to set
	 */
	public void setFaultClass(String faultClass) {
		this.faultClass = faultClass;
	}

	/**
	 * @return the faultV1
	 */
	public String getFaultV1() {
		return faultV1;
	}

	/**
	 * @param faultV1 the faultV1 to set
	 */
	public void setFaultV1(String faultV1) {
		this.faultV1 = faultV1;
	}

	/**
	 * @return the faultV2
	 */
	public String getFaultV2() {
		return faultV2;
	}

	/**
	 * @param faultV2 the faultV2 to set
	 */
	public void setFaultV2(String faultV2) {
		this.faultV2 = faultV2;
	}

	/**
	 * @return the faultV3
	 */
	public String getFaultV3() {
		return faultV3;
	}

	/**
	 * @param faultV3 the faultV3 to set
	 */
	public void setFaultV3(String faultV3) {
		this.faultV3 = faultV3;
	}

	/**
	 * @return the recoverClass
	 */
	public String getRecoverClass() {
		return recoverClass;
	}

	/**
	 * @param recoverClass the recoverClass to set
	 */
	public void setRecoverClass(String recoverClass) {
		this.recoverClass = recoverClass;
	}

	/**
	 * @return the recoverV1
	 */
	public String getRecoverV1() {
		return recoverV1;
	}

	/**
	 * @param recoverV1 the recoverV1 to set
	 */
	public void setRecoverV1(String recoverV1) {
		this.recoverV1 = recoverV1;
	}

	/**
	 * @return the recoverV2
	 */
	public String getRecoverV2() {
		return recoverV2;
	}

	/**
	 * @param recoverV2 the recoverV2 to set
	 */
	public void setRecoverV2(String recoverV2) {
		this.recoverV2 = recoverV2;
	}

	/**
	 * @return the recoverV3
	 */
	public String getRecoverV3() {
		return recoverV3;
	}

	/**
	 * @param recoverV3 the recoverV3 to set
	 */
	public void setRecoverV3(String recoverV3) {
		this.recoverV3 = recoverV3;
	}
	
	/**
	 * @return the tradeStateClass
	 */
	public String getTradeStateClass() {
		return tradeStateClass;
	}

	/**
	 * @param tradeStateClass the tradeStateClass to set
	 */
	public void setTradeStateClass(String tradeStateClass) {
		this.tradeStateClass = tradeStateClass;
	}
}
