/*
 * OCMConfig.getInstance raises this when no ccr.properties is found; the root path fills the
 * message.
 */
package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The installation has no settings.
 */
public class OCMNotConfiguredException extends WebsvcException
{
  public OCMNotConfiguredException(String root)
  {
    super(formatMsg(WebsvcExceptionMsgID.NOT_CONFIGURED, new String[] { root }));
  }
}
