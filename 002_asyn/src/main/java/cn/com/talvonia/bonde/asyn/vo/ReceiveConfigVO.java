/*
 * Mutable receive configuration for one business type, looked up by type when messages are routed.
 * Its target names feed the round-robin choice of queue, and its service id and invoke type
 * describe what the message calls. The queue length limit defaults to 1000.
 */
package cn.com.talvonia.bonde.asyn.vo;

/**
 * 异步接收配置（*asyn_receive.xml 的 asyns-config）
 */
public class ReceiveConfigVO {

	/**
	 * 未配置 max-queue-length 时的队列最大长度
	 */
	private static final int DEFAULT_MAX_QUEUE_LENGTH = 1000;

	private String ywlx;

	private String asyntype;

	/**
	 * Queue names rotated in order by the round-robin holder; at least one is needed for a send.
	 */
	private String[] targetNames;

	private String targetServiceId;

	private String invokeType;

	/**
	 * Stays 1000 unless max-queue-length is configured.
	 */
	private int maxQueueLength = DEFAULT_MAX_QUEUE_LENGTH;

	public String getYwlx() {
		return ywlx;
	}

	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}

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

	public String getTargetServiceId() {
		return targetServiceId;
	}

	public void setTargetServiceId(String targetServiceId) {
		this.targetServiceId = targetServiceId;
	}

	public String getInvokeType() {
		return invokeType;
	}

	public void setInvokeType(String invokeType) {
		this.invokeType = invokeType;
	}

	public int getMaxQueueLength() {
		return maxQueueLength;
	}

	public void setMaxQueueLength(int maxQueueLength) {
		this.maxQueueLength = maxQueueLength;
	}
}
