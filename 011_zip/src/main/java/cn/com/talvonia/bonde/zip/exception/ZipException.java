/*
 * Carries a zip failure with an optional message key, argument list and root cause, plus further
 * ZipExceptions gathered through addException into a live list. getMessage and printStackTrace
 * read the same fields, so both the text and the printed trace name the root cause when one is
 * set. The PrintStream and parameterless print overloads all end in the PrintWriter one.
 */
package cn.com.talvonia.bonde.zip.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * zip操作过程中抛出的异常类 
 *
 */
public class ZipException extends Exception {
	private static final long serialVersionUID = 1L;
	private String messageKey  =null;
	private String message = null;
	private ArrayList<String> messageArgs = null;
	private Throwable rootCause = null; 

	private ArrayList<ZipException> exceptions = new ArrayList<ZipException>();
	/**
	 * Unlike the other constructors this one passes nothing to Exception, so only the overridden
	 * getMessage returns the message.
	 */
	public ZipException(String message) {
		this.message = message;
	}

	public ZipException(String messageKey, String message) {
		this(messageKey, message, null, null);
	}

	public ZipException(String messageKey, String message, ArrayList<String> messageArgs) {
		this(messageKey, message, messageArgs, null);
	}

	public ZipException(String messageKey, String message, Throwable rootCause) {
		this(messageKey, message, null, rootCause);
	}

	public ZipException(String message, Throwable rootCause) {
		this(null, message, null, rootCause);
	}

	public ZipException(String messageKey, String message, ArrayList<String> messageArgs, Throwable rootCause) {
		super(message,rootCause);
		this.messageKey = messageKey;
		this.message = message;
		this.messageArgs = messageArgs;
		this.rootCause = rootCause;
	}

	public Throwable getRootCause() {
		return rootCause;
	}

	public ArrayList<ZipException> getExceptions() {
		return exceptions;
	}

	public void addException(ZipException ex) {
		this.exceptions.add(ex);
	}

	public String getMessageKey() {
		return messageKey;
	}

	@Override
	public String getMessage() {
		// With a cause the result is the message, a semicolon, a fixed label and the cause's
		// toString; for example "bad entry" with IOException("x") gives "bad entry; ", the label,
		// then "java.io.IOException: x". Without a cause it is the plain message, possibly null.
		if ( getRootCause() != null ) {
			StringBuffer buf = new StringBuffer();
			if ( message != null ) buf.append(message).append("; ");
			buf.append("嵌套异常是：").append(getRootCause());
			return buf.toString();
		}
		return message;
	}

	public ArrayList<String> getMessageArgs() {
		return messageArgs;
	}

	public void printStackTrace() {
		printStackTrace(System.err);
	}
	
	public void printStackTrace(PrintStream ps) {
		printStackTrace(new PrintWriter(ps));
	}

	public void printStackTrace(PrintWriter pw) {
		pw.println(getMessage());
		if ( messageArgs != null ) {
			StringBuffer buf = new StringBuffer();
			for ( int i=0; i<messageArgs.size(); i ++ ) {
				buf.append("["+messageArgs.get(i)+"]");
			}
			pw.println("，原因是:"+buf.toString());

		}

		// A set root cause has its trace printed in place of this exception's own. The flush is
		// needed because a PrintWriter built on a PrintStream does not flush by itself.
		if (getRootCause() != null) {
			getRootCause().printStackTrace(pw);
		} else {
			super.printStackTrace(pw);
		}
		pw.flush();
	}
	
}
