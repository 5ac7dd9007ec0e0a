package cn.com.talvonia.bonde.access.config;

import java.io.Serializable;

/**
 * 交易控制配置信息
 * 
 */
public class AccessControlConfig implements Serializable {
	private static final long serialVersionUID = -7402976068520383501L;

	/** 交易编码 **/
	private String jybm;
	/** 业务系统 **/
	private String ssxt;
	/** 业务系统名称 **/
	private String ssxtMc;

	/** 是否允许重复交易 **/
	private boolean repeatable;
	/** 唯一性交易ClassName **/
	private String uniqueClass;
	/** 交易重复后处理类型 **/
	private int uniqueRecordStrategy;
	/** 交易信息保存方式 **/
	private boolean uniqueSaveAsync;
	/** 交易信息删除方式 **/
	private boolean uniqueRemoveAsync;

	/** 是否进行交易的超时控制 **/
	private boolean timeoutControl;
	/** 超时时间 **/
	private long timeout;

	/** 是否记录请求内容信息 **/
	private boolean contentRecord;

	/**
	 * @return the jybm
	 */
	public String getJybm() {
		return jybm;
	}

	/**
	 * @param jybm
	 *            the jybm to set
	 */
	public void setJybm(String jybm) {
		this.jybm = jybm;
	}

	/**
	 * 是否可以重复交易
	 * 
	 * @return
	 */
	public boolean isRepeatable() {
		return repeatable;
	}

	/**
	 * @param repeatable
	 *            the repeatable to set
	 */
	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}

	/**
	 * 唯一性交易验证类
	 * 
	 * @return the uniqueClass
	 */
	public String getUniqueClass() {
		return uniqueClass;
	}

	/**
	 * @param uniqueClass
	 *            the uniqueClass to set
	 */
	public void setUniqueClass(String uniqueClass) {
		this.uniqueClass = uniqueClass;
	}

	/**
	 * 交易重复后处理类型
	 * 
	 * @return the uniqueRecordStrategy
	 */
	public int getUniqueRecordStrategy() {
		return uniqueRecordStrategy;
	}

	/**
	 * @param uniqueRecordStrategy
	 *            the uniqueRecordStrategy to set
	 */
	public void setUniqueRecordStrategy(int uniqueRecordStrategy) {
		this.uniqueRecordStrategy = uniqueRecordStrategy;
	}

	/**
	 * 是否需要超时控制
	 * 
	 * @return
	 */
	public boolean isTimeoutControl() {
		return timeoutControl;
	}

	/**
	 * @param timeoutControl
	 *            the timeoutControl to set
	 */
	public void setTimeoutControl(boolean timeoutControl) {
		this.timeoutControl = timeoutControl;
	}

	/**
	 * 获得超时时间
	 * 
	 * @return
	 */
	public long getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout
	 *            the timeout to set
	 */
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	/**
	 * @return the contentRecord
	 */
	public boolean isContentRecord() {
		return contentRecord;
	}

	/**
	 * @param contentRecord
	 *            the contentRecord to set
	 */
	public void setContentRecord(boolean contentRecord) {
		this.contentRecord = contentRecord;
	}

	/**
	 * @return the uniqueSaveAsync
	 */
	public boolean isUniqueSaveAsync() {
		return uniqueSaveAsync;
	}

	/**
	 * @param uniqueSaveAsync
	 *            the uniqueSaveAsync to set
	 */
	public void setUniqueSaveAsync(boolean uniqueSaveAsync) {
		this.uniqueSaveAsync = uniqueSaveAsync;
	}

	/**
	 * @return the uniqueRemoveAsync
	 */
	public boolean isUniqueRemoveAsync() {
		return uniqueRemoveAsync;
	}

	/**
	 * @param uniqueRemoveAsync
	 *            the uniqueRemoveAsync to set
	 */
	public void setUniqueRemoveAsync(boolean uniqueRemoveAsync) {
		this.uniqueRemoveAsync = uniqueRemoveAsync;
	}

	/**
	 * @return the ssxt
	 */
	public String getSsxt() {
		return ssxt;
	}

	/**
	 * @param ssxt
	 *            the ssxt to set
	 */
	public void setSsxt(String ssxt) {
		this.ssxt = ssxt;
	}

	/**
	 * @return the ssxtMc
	 */
	public String getSsxtMc() {
		return ssxtMc;
	}

	/**
	 * @param ssxtMc
	 *            the ssxtMc to set
	 */
	public void setSsxtMc(String ssxtMc) {
		this.ssxtMc = ssxtMc;
	}
}
