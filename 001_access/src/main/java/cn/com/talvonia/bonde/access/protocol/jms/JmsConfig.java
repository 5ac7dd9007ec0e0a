/*
 * Immutable JMS session settings fixed in the constructor with no setters, so one instance can be
 * shared between sessions without its values changing. A non-null pool name means the session is
 * kept open after a receive.
 */
package cn.com.talvonia.bonde.access.protocol.jms;

/**
 * JMS会话配置
 */
public class JmsConfig {

	private final boolean transaction; // 会话是否支持事务
	private final int acknowledgeType; // 消息确认模式
	private final boolean noWait; // 接收时是否不等待
	private final String poolName; // 池名，非空时接收后不关闭会话

	public JmsConfig(boolean transaction, int acknowledgeType, boolean noWait, String poolName) {
		this.transaction = transaction;
		this.acknowledgeType = acknowledgeType;
		this.noWait = noWait;
		this.poolName = poolName;
	}

	public boolean isTransaction() {
		return transaction;
	}

	public int getAcknowledgeType() {
		return acknowledgeType;
	}

	public boolean isNoWait() {
		return noWait;
	}

	public String getPoolName() {
		return poolName;
	}
}
