package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The installation's settings name no support site.
 */
public class InvalidOCMStateException extends WebsvcException
{
  public InvalidOCMStateException(String root)
  {
    super(formatMsg(WebsvcExceptionMsgID.INVALID_STATE, new String[] { root }));
  }
}
