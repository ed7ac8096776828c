package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The CSI is not known: an invalid CSI.
 */
public class CSINotFoundException extends InvalidCSIException
{
  public CSINotFoundException()
  {
    super(formatMsg(WebsvcExceptionMsgID.CSI_NOT_FOUND));
  }
}
