/*
 * Error for a refused CSI; the protected constructor lets subclasses such as CSINotFoundException
 * supply their own message.
 */
package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The CSI was refused.
 */
public class InvalidCSIException extends WebsvcException
{
  public InvalidCSIException()
  {
    super(formatMsg(WebsvcExceptionMsgID.INVALID_CSI));
  }

  protected InvalidCSIException(String message)
  {
    super(message);
  }
}
