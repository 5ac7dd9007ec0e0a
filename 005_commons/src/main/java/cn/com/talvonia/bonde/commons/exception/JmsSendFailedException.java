/*
 * Checked exception, with or without a message, adding nothing to Exception.
 */
package cn.com.talvonia.bonde.commons.exception;

public class JmsSendFailedException extends Exception {

	private static final long serialVersionUID = 1134036896698929502L;

	public JmsSendFailedException() {
		super();
	}

	public JmsSendFailedException(String s) {
		super(s);
	}
}
