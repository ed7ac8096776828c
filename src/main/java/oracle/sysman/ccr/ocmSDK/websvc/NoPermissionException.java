package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The support account may not make the request.
 */
public class NoPermissionException extends WebsvcException
{
  public NoPermissionException()
  {
    super(formatMsg(WebsvcExceptionMsgID.NO_PERMISSION));
  }
}
