package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The web service could not be reached.
 */
public class CommunicationsException extends WebsvcException
{
  public CommunicationsException(java.io.IOException cause)
  {
    super(formatMsg(WebsvcExceptionMsgID.COMMUNICATIONS_ERR, new String[] { String.valueOf(cause.getMessage()) }), cause);
  }
}
