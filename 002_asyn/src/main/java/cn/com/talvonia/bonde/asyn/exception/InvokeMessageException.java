/*
 * Checked exception with no fields of its own; its constructors pass message and cause unchanged
 * to Exception.
 */
package cn.com.talvonia.bonde.asyn.exception;

/**
 * 消息体构造异常
 * 一般指请求参数构造失败时，或解析消息体失败时
 */
public class InvokeMessageException extends Exception{

	private static final long serialVersionUID = 400517482839302410L;

	public InvokeMessageException(){  
		super();  
	}  
   
	public InvokeMessageException(String message){  
	     super(message);  
	}  
	
	/**
	 * Wraps the underlying error so its stack trace is kept.
	 */
	public InvokeMessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
