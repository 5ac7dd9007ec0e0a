/*
 * Checked exception, with or without a message, adding nothing to Exception.
 */
package cn.com.talvonia.bonde.commons.exception;

public class JmsReceiveFailedException extends Exception {

	private static final long serialVersionUID = -8549898957681701479L;

	public JmsReceiveFailedException() {
		super();
	}

	public JmsReceiveFailedException(String s) {
		super(s);
	}
}
