/*
 * Pairs a source and a target destination for one table row, each with a display name and a
 * separate handle string. The four fields are independent: setting a name does not change its
 * handle string, nor the reverse. Callers set both to keep a row consistent.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.bridge;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * ConsoleValueObject for JMS Bridge Configuration table.
 */
public class JMSBridgeTableBean extends ConsoleValueObject
{
	private String _sourceDestinationName; 
	private String _targetDestinationName;
	private String _sourceDestinationHandleString;
	private String _targetDestinationHandleString;	
	
	public JMSBridgeTableBean ()
	{
	}
	
	public String getSourceDestinationName()
    {
        return _sourceDestinationName;
    }
    public void setSourceDestinationName(String sourceDestinationName)
    {
        this._sourceDestinationName = sourceDestinationName;
    }	 
    
    /**
     * The handle string is stored as given. Nothing here parses it or derives it from the
     * destination name.
     */
    public String getSourceDestinationHandleString()
    {
        return _sourceDestinationHandleString;
    }

    public void setSourceDestinationHandleString(String value)
    {
        this._sourceDestinationHandleString = value;
    } 

    public String getTargetDestinationName()
    {
        return _targetDestinationName;
    }
    public void setTargetDestinationName(String targetDestinationName)
    {
        this._targetDestinationName = targetDestinationName;
    }	        

    public String getTargetDestinationHandleString()
    {
        return _targetDestinationHandleString;
    }

    public void setTargetDestinationHandleString(String value)
    {
        this._targetDestinationHandleString = value;
    } 	    
}
