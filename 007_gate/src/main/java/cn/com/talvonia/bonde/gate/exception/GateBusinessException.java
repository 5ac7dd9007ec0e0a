/*
 * Marks business-rule failures in the gate as a BondeGateException subtype; each constructor
 * passes its arguments unchanged to the matching parent constructor, with or without an error code
 * and a cause.
 */
package cn.com.talvonia.bonde.gate.exception;

public class GateBusinessException extends BondeGateException{
	private static final long serialVersionUID = 1281400720387742198L;

	public GateBusinessException(String description, Exception e)
	{
	    super(description, e);
	}
	
	public GateBusinessException(String errorCode, String description, Exception e)
	{
	    super(errorCode, description, e);
	}
	
    public GateBusinessException(String errorCode, String description)
    {
        super(errorCode, description);
    }
	
	public GateBusinessException(String description)
    {
        super(description);
    }
}
