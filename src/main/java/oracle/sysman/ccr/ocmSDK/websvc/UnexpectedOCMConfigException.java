package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The installation's settings could not be read.
 */
public class UnexpectedOCMConfigException extends WebsvcException
{
  public UnexpectedOCMConfigException(java.io.IOException cause)
  {
    super(formatMsg(WebsvcExceptionMsgID.UNEXPECTED_CONFIG_ERR, new String[] { String.valueOf(cause.getMessage()) }), cause);
  }
}
