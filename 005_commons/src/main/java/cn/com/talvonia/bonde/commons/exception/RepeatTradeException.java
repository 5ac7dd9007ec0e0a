/*
 * Checked exception, with or without a message, adding nothing to Exception.
 */
package cn.com.talvonia.bonde.commons.exception;

public class RepeatTradeException extends Exception {

	private static final long serialVersionUID = 157228838273670608L;

	public RepeatTradeException() {
		super();
	}

	public RepeatTradeException(String s) {
		super(s);
	}
}
