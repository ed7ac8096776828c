package oracle.sysman.assistants.common.util;

import oracle.sysman.assistants.common.dbutil.ErrorListener;

/**
 * Passes the errors of a Java or host command action to the action's error listener as fatal
 * errors, after logging them.
 */
public class ErrorHandler
{
  private ErrorListener m_errorListener;

  public void setErrorListener(ErrorListener listener)
  {
    m_errorListener = listener;
  }

  public void handleError(Exception e)
  {
    Throwable cause = (e.getCause() != null) ? e.getCause() : e;
    handleError(cause.getClass().getName() + ": " + cause.getMessage());
  }

  public void handleError(String message)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, message);
    if (m_errorListener != null)
    {
      m_errorListener.gotError();
      m_errorListener.handleFatalError(new String[] { message });
    }
  }
}
