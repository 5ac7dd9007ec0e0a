/*
 * Checked exception for queue operations, with an optional cause.
 */
package cn.com.talvonia.bonde.asyn.exception;

/**
 * 队列操作异常
 * 一般指队列已满、找不到队列或读写队列失败时
 */
public class QueueException extends Exception {

	private static final long serialVersionUID = -2846150370395146263L;

	public QueueException(String message) {
		super(message);
	}

	public QueueException(String message, Throwable cause) {
		super(message, cause);
	}
}
