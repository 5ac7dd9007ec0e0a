/*
 * Plain mutable settings bean for one jybm: a query class name, a delay, an attempt count and an
 * attempt time, and a repeatable flag, each with a get/set pair and no validation or logic of its
 * own.
 */
package cn.com.talvonia.bonde.access.config;

import java.io.Serializable;

public class AccessRecoupConfig implements Serializable {

	private static final long serialVersionUID = 6359619119105155717L;

	private String jybm;
	private String queryClass;
	/**
	 * Unset numeric fields stay at the Java default of 0 and repeatable at false; this class
	 * applies no other default.
	 */
	private long delayTime;
	private int attemptNum;
	private long attemptTime;
	private boolean repeatable;

	public String getJybm() {
		return jybm;
	}

	public void setJybm(String jybm) {
		this.jybm = jybm;
	}

	public String getQueryClass() {
		return queryClass;
	}

	public void setQueryClass(String queryClass) {
		this.queryClass = queryClass;
	}

	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public int getAttemptNum() {
		return attemptNum;
	}

	public void setAttemptNum(int attemptNum) {
		this.attemptNum = attemptNum;
	}

	public long getAttemptTime() {
		return attemptTime;
	}

	public void setAttemptTime(long attemptTime) {
		this.attemptTime = attemptTime;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}

}
