/*
 * Mutable listener configuration with one default: the per-run message count is 150 unless
 * max-exe-length sets another value.
 */
package cn.com.talvonia.bonde.asyn.vo;

/**
 * 异步监听配置（*asyn_listener.xml 的 asyns）
 */
public class ListenerConfigVO {

	/**
	 * 未配置 max-exe-length 时的单次处理消息数
	 */
	private static final int DEFAULT_MAX_EXE_LENGTH = 150;

	private String asyntype;

	/**
	 * Queue names the DAO reads from when messages are fetched in a single pass.
	 */
	private String[] targetNames;

	/**
	 * Chooses between polling tasks that fetch for themselves and one task per fetched message.
	 */
	private boolean multiThread;

	private int maxExeLength = DEFAULT_MAX_EXE_LENGTH;

	/**
	 * Class name of a count calculator; when empty, the configured maximum count is used
	 * unchanged.
	 */
	private String calculateClass;

	public String getAsyntype() {
		return asyntype;
	}

	public void setAsyntype(String asyntype) {
		this.asyntype = asyntype;
	}

	public String[] getTargetNames() {
		return targetNames;
	}

	public void setTargetNames(String[] targetNames) {
		this.targetNames = targetNames;
	}

	public boolean isMultiThread() {
		return multiThread;
	}

	public void setMultiThread(boolean multiThread) {
		this.multiThread = multiThread;
	}

	public int getMaxExeLength() {
		return maxExeLength;
	}

	public void setMaxExeLength(int maxExeLength) {
		this.maxExeLength = maxExeLength;
	}

	public String getCalculateClass() {
		return calculateClass;
	}

	public void setCalculateClass(String calculateClass) {
		this.calculateClass = calculateClass;
	}
}
