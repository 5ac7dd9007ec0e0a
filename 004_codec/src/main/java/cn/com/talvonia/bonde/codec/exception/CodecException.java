/*
 * Carries a codec failure with an optional key, argument strings, a root cause and further codec
 * exceptions collected through addException. getMessage adds the cause's text to the stored
 * message. printStackTrace prints the arguments, then the cause's trace. The other two
 * printStackTrace overloads both lead into the PrintWriter version.
 */
package cn.com.talvonia.bonde.codec.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * 编解码异常类
 */
public class CodecException extends Exception {

	private static final long serialVersionUID = 1L;

	private String messageKey = null;
	/**
	 * Kept here because the one-argument constructor never passes the message to the superclass,
	 * so getMessage reads this field.
	 */
	private String message = null;
    private ArrayList<String> messageArgs = null;
    private Throwable rootCause = null;
    /**
     * Starts empty and getExceptions returns this same list, so callers see later additions.
     */
    private ArrayList<CodecException> exceptions = new ArrayList<CodecException>();
    
    /**
     * The superclass gets neither message nor cause here.
     */
    public CodecException(String message) {
       this.message = message;
    }

    public CodecException(String messageKey, String message) {
        this(messageKey, message, (ArrayList<String>) null, (Throwable) null);
    }
    
    public CodecException(String messageKey, String message, ArrayList<String> messageArgs) {
        this(messageKey, message, messageArgs, (Throwable) null);
    }
    
    public CodecException(String messageKey, String message, Throwable rootCause) {
        this(messageKey, message, (ArrayList<String>) null, rootCause);
    }

    public CodecException(String message, Throwable rootCause) {
        this((String) null, message, (ArrayList<String>) null, rootCause);
    }

    public CodecException(String messageKey, String message, ArrayList<String> messageArgs, Throwable rootCause) {
        super(message, rootCause);
        this.messageKey = messageKey;
        this.message = message;
        this.messageArgs = messageArgs;
        this.rootCause = rootCause;
    }

    public Throwable getRootCause() {
        return rootCause;
    }
    public ArrayList<CodecException> getExceptions(){
    	return exceptions;
    }
    public void addException(CodecException ex){
    	exceptions.add(ex);
    }

    public String getMessageKey() {
        return messageKey;
    }

    /**
     * With message "bad length" and cause IOException("eof"), this returns "bad length; ", the
     * nested-cause label and "java.io.IOException: eof"; a null message drops the part before the
     * label.
     */
    public String getMessage() {
        if (this.getRootCause() != null) {
            StringBuffer buf = new StringBuffer();

            if (this.message != null) buf.append(this.message).append("; ");
            buf.append("嵌套异常是：").append(this.getRootCause());
            return buf.toString();
        }
        return message;
    }

    public ArrayList<String> getMessageArgs() {
        return messageArgs;
    }

    
    public void printStackTrace() {
        this.printStackTrace(System.err);
    }

    public void printStackTrace(PrintStream ps) {
        this.printStackTrace(new PrintWriter(ps));
    }

    public void printStackTrace(PrintWriter pw) {
        pw.println(this.getMessage());
        if (messageArgs != null) {
        	StringBuffer buf=new StringBuffer();
        	for(int i=0;i<messageArgs.size();i++){
        		// Arguments "a" and "b" print as "[a][b]".
        		buf.append("["+messageArgs.get(i)+"]");
        	}
            pw.println("，原因是:"+buf.toString());
        }
        // With a cause, only the cause's trace is printed, not this exception's frames.
        if (this.getRootCause() != null) {
            this.getRootCause().printStackTrace(pw);
        } else {
            super.printStackTrace(pw);
        }
        // Needed because the PrintStream overload wraps the stream in a new PrintWriter that
        // nothing else flushes.
        pw.flush();
    }

}
