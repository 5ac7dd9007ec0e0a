/*
 * Signals that a message failed validation; being a GateBusinessException, it is also caught by
 * any handler for GateBusinessException or BondeGateException. Its four constructors pass the
 * description, optional error code and optional cause up unchanged.
 */
package cn.com.talvonia.bonde.gate.exception;

/**
 * <p>文件名称: MessageValidateFailedException.java</p>
 */
public class MessageValidateFailedException extends GateBusinessException{
	private static final long serialVersionUID = 5069486932187720938L;

	public MessageValidateFailedException(String description, Exception e)
	{
	    super(description, e);
	}
	
	public MessageValidateFailedException(String errorCode, String description, Exception e)
	{
	    super(errorCode, description, e);
	}
	
    public MessageValidateFailedException(String errorCode, String description)
    {
        super(errorCode, description);
    }
	
	public MessageValidateFailedException(String description)
    {
        super(description);
    }
}
