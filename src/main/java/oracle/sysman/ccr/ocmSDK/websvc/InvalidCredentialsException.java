package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The support credentials were refused.
 */
public class InvalidCredentialsException extends WebsvcException
{
  public InvalidCredentialsException()
  {
    super(formatMsg(WebsvcExceptionMsgID.INVALID_CREDENTIALS));
  }
}
