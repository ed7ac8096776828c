package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The support account is frozen.
 */
public class UserFrozenException extends WebsvcException
{
  public UserFrozenException()
  {
    super(formatMsg(WebsvcExceptionMsgID.USER_FROZEN));
  }
}
