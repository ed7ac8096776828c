/*
 * Abstract base for failures of web service requests; its static formatMsg helpers turn a
 * ResourceID, with optional substitution arguments, into text from the websvc message bundle.
 */
package oracle.sysman.ccr.ocmSDK.websvc;

import oracle.sysman.ccr.ocmSDK.common.MessageBundle;
import oracle.sysman.ccr.ocmSDK.common.OCMException;
import oracle.sysman.ccr.ocmSDK.common.ResourceID;

/**
 * A request of the web service client failed.
 */
public abstract class WebsvcException extends OCMException
{
  /**
   * One bundle, loaded when the class loads, serves every subclass and both formatMsg helpers.
   */
  protected static MessageBundle s_msgBundle = MessageBundle.getInstance(WebsvcExceptionMsgID.FACILITY);

  protected WebsvcException(String message)
  {
    super(message);
  }

  protected WebsvcException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public static String formatMsg(ResourceID id)
  {
    return s_msgBundle.getMessage(id, false);
  }

  public static String formatMsg(ResourceID id, String[] args)
  {
    return s_msgBundle.getMessage(id, false, args);
  }
}
