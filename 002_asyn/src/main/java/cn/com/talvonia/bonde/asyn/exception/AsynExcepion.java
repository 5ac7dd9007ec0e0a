/*
 * Checked exception whose constructors only forward their arguments to Exception, so callers must
 * catch or declare it.
 */
package cn.com.talvonia.bonde.asyn.exception;

/**
 * 异步处理异常
 * 一般指应用自身系统异常，如初始化异常，线程处理异常时
 */
public class AsynExcepion extends Exception {
	
	private static final long serialVersionUID = 5133178470180432667L;

	public AsynExcepion(){
		super();
	}  
   
	public AsynExcepion(String message)
	{  
	     super(message);
	}  
	
	/**
	 * Keeps the underlying failure as the cause.
	 */
	public AsynExcepion(String message, Throwable cause) {
		super(message, cause);
	}
}
