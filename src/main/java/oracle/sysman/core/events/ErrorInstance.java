/*
 * Records one issue error: its ID, a numeric error code and an optional ExceptionMessage. It can
 * render that message as text for a given locale, or for the locale of the current execution
 * context.
 */
package oracle.sysman.core.events;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class ErrorInstance
{
  private String mIssueId;
  private int mErrorCode = 0;
  private ExceptionMessage mExceptionMsg;

  public ErrorInstance(String issueId, int errorCode, ExceptionMessage msg)
  {
    mIssueId = issueId;
    mErrorCode = errorCode;
    mExceptionMsg = msg;
  }
  
  public String getIssueId()
  {
    return mIssueId;
  }
  
  public ExceptionMessage getExceptionMessage()
  {
    return mExceptionMsg; 
  }
  
  public int getErrorCode()
  {
    return mErrorCode;
  }
  
  public String getMessage(Locale locale)
  {
    // Callers get null, not an empty string, when the instance was built without a message;
    // otherwise EventUtility localizes it.
    if (mExceptionMsg != null)
    {
      return EventUtility.getLocalizedMessage(mExceptionMsg, locale);
    }
    
    // no message to localize
    return null;
  }

  public String getLocalizedMessage()
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    return getMessage(locale);
  }
  
}
