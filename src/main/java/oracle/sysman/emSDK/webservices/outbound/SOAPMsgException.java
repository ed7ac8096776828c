package oracle.sysman.emSDK.webservices.outbound;

/**
 *  An exception thrown by the SOAPMessageBuilder class and various other outbound Web Service classes and objects. 
 */
public class SOAPMsgException extends Exception
{

	private static final long serialVersionUID = 1L;

	public SOAPMsgException(String s)
	{
		super(s);
	}


	public SOAPMsgException(Exception  e)
	{
		// Only the message is kept, not the cause, so the original stack trace is lost.
		super(e.getMessage());
	}

	
}
