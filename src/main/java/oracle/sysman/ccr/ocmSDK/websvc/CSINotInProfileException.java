package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The CSI is not in the support account's profile.
 */
public class CSINotInProfileException extends WebsvcException
{
  public CSINotInProfileException()
  {
    super(formatMsg(WebsvcExceptionMsgID.CSI_NOT_IN_PROFILE));
  }
}
