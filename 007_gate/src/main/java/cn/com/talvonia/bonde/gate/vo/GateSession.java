/*
 * A session record for one client; the constructor stores the client number, session id, creation
 * time and timeout, and the class offers no method to change them.
 */
package cn.com.talvonia.bonde.gate.vo;

import java.util.Date;

/**
 * 登录会话
 */
public class GateSession {

	/** 客户端编号 */
	private String clientNo;

	/** 会话标识 */
	private String sessionId;

	/** 创建时间 */
	private Date created;

	/** 超时时长，-1为不超时 */
	private long timeout;

	public GateSession(String clientNo, String sessionId, Date created, long timeout) {
		this.clientNo = clientNo;
		this.sessionId = sessionId;
		this.created = created;
		this.timeout = timeout;
	}
}
