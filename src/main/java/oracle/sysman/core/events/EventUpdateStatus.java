/*
 * Outcome of updating one issue: the issue, a Status value and an error code. The code comes
 * either from an EventManagerException or is given directly with an ExceptionMessage, whose NLS
 * ID, bundle name and arguments are copied out.
 */
package oracle.sysman.core.events;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;

public class EventUpdateStatus
{
  private IssueSummary mIssue;
  private Status mStatus;
  private String mNlsId;
  private String mNlsRscBndl;
  private Object[] mNlsParams;
  private int mErrCode;
  private EventManagerException mException;
  

  private EventUpdateStatus()
  {
  }
  
  public EventUpdateStatus(IssueSummary issue, Status status, EventManagerException ex)
  {
    mIssue = issue;
    mStatus = status;
    mException = ex;
    if (ex == null)
      mErrCode = 0;
    else
      mErrCode = ex.getErrorCode();
  }
  
  public EventUpdateStatus(IssueSummary issue, Status status, int errCode, ExceptionMessage msg)
  {
    mIssue = issue;
    mStatus = status;
    mException = null;
    mErrCode = errCode;
    // A null message leaves the NLS ID, bundle and arguments null; no exception is kept on this
    // path, so getException returns null.
    if (msg != null) {
      mNlsId = msg.getNLSID();
      mNlsRscBndl = msg.getBundleName();
      mNlsParams = msg.getArguments();
    }
  }
  
  public Status getStatus()
  {
    return mStatus;
  }
  
  public EventManagerException getException()
  {
    return mException;
  }
  
  public String getLocalizedDisplayMessage()
  {
    // Requires a non-null issue; the exception's localized text, when present, is appended after
    // one space.
    String msg = getIssue().getLocalizedMsg();
    if (mException != null)
      msg = msg + " " + mException.getLocalizedMessage();
    return msg;  
  }
  
  public IssueSummary getIssue()
  {
    return mIssue;
  }
  
  public int getErrCode()
  {
    return mErrCode;
  }

  
}
