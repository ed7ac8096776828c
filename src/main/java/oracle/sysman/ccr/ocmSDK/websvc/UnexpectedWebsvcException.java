package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The web service client failed in a way it does not expect: the cause.
 */
public class UnexpectedWebsvcException extends WebsvcException
{
  public UnexpectedWebsvcException(Throwable cause)
  {
    super(formatMsg(WebsvcExceptionMsgID.UNEXPECTED_ERR, new String[] { String.valueOf(cause.getMessage()) }), cause);
  }
}
