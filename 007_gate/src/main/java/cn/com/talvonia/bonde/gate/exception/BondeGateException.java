/*
 * A checked exception with an optional error code; the two constructors that take no code leave
 * getErrorCode returning null.
 */
package cn.com.talvonia.bonde.gate.exception;

/**
 * <p>文件描述: 应用接入平台异常基类，带错误代码</p>
 */
public class BondeGateException extends Exception{
	private static final long serialVersionUID = -2862364361396452391L;

	private String errorCode;

	public BondeGateException(String description, Exception e)
	{
	    super(description, e);
	}

	/**
	 * The cause goes to the standard Throwable constructor, so getCause returns e.
	 */
	public BondeGateException(String errorCode, String description, Exception e)
	{
	    super(description, e);
	    this.errorCode = errorCode;
	}

    public BondeGateException(String errorCode, String description)
    {
        super(description);
        this.errorCode = errorCode;
    }

	public BondeGateException(String description)
    {
        super(description);
    }

	public String getErrorCode()
	{
		return errorCode;
	}
}
