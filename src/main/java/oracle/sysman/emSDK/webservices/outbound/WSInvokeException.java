package oracle.sysman.emSDK.webservices.outbound;

/**
 * 
 * WSInvokeException - subclass of Exception for Web Service invocation-specific exceptions.  
 */
public class WSInvokeException extends Exception
{

	private static final long serialVersionUID = 1L;

/**
 *  
 * @param s - Exception message string 
 */
	public WSInvokeException(String s)
	{
		super(s);
	}

	
/**
 * 
 * @param e - The Exception to use to generate this exception's message
 */
	public WSInvokeException(Exception  e)
	{
		// The new exception takes only the message of e; the cause and its stack trace are not
		// chained, and a null e throws a NullPointerException.
		super(e.getMessage());
	}
}
