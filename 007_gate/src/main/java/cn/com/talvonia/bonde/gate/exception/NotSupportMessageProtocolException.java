/*
 * Signals a message protocol the gate does not support. It extends BondeGateException directly,
 * not GateBusinessException or GateSystemException, so handlers for those two types will not catch
 * it; its constructors forward their arguments unchanged.
 */
package cn.com.talvonia.bonde.gate.exception;

/**
 * <p>文件名称: NotSupportMessageProtocolException.java</p>
 * <p>文件描述: 不支持的报文协议异常</p>
 */
public class NotSupportMessageProtocolException extends BondeGateException{
	private static final long serialVersionUID = 5740927948013680298L;

	public NotSupportMessageProtocolException(String description, Exception e)
	{
	    super(description, e);
	}
	
	public NotSupportMessageProtocolException(String errorCode, String description, Exception e)
	{
	    super(errorCode, description, e);
	}
	
    public NotSupportMessageProtocolException(String errorCode, String description)
    {
        super(errorCode, description);
    }
	
	public NotSupportMessageProtocolException(String description)
    {
        super(description);
    }
}
