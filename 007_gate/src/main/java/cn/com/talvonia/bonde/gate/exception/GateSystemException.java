/*
 * Marks system-level failures as a sibling of GateBusinessException, so a handler catching one
 * type does not catch the other; all four constructors forward the description, optional error
 * code and optional cause straight to BondeGateException.
 */
package cn.com.talvonia.bonde.gate.exception;

/**
 * <p>文件名称: GateSystemException.java</p>
 * <p>文件描述: 系统异常</p>
 */
public class GateSystemException extends BondeGateException{
	private static final long serialVersionUID = 1281400720387742198L;

	public GateSystemException(String description, Exception e)
	{
	    super(description, e);
	}
	
	public GateSystemException(String errorCode, String description, Exception e)
	{
	    super(errorCode, description, e);
	}
	
    public GateSystemException(String errorCode, String description)
    {
        super(errorCode, description);
    }
	
	public GateSystemException(String description)
    {
        super(description);
    }
}
