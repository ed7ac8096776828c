package oracle.sysman.db.restfulapi.analytics;

/**
 * Error payload with a message, an optional detail and an optional stack trace as plain strings.
 * Any field the chosen constructor does not set stays null.
 */
public class AnalyticsError
{

  /**
   * @param errorDetail
   *          The errorDetail to set.
   */
  public void setErrorDetail(String errorDetail)
  {
    m_errorDetail = errorDetail;
  }

  /**
   * @return Returns the errorDetail.
   */
  public String getErrorDetail()
  {
    return m_errorDetail;
  }

  private String m_errorDetail;
  /**
   * @param errorMessage
   *          The errorMessage to set.
   */
  public void setErrorMessage(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  /**
   * @return Returns the errorMessage.
   */
  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  /**
   * @param stackTrace
   *          The stackTrace to set.
   */
  public void setStackTrace(String stackTrace)
  {
    m_stackTrace = stackTrace;
  }

  /**
   * @return Returns the stackTrace.
   */
  public String getStackTrace()
  {
    return m_stackTrace;
  }

  private String m_errorMessage;

  private String m_stackTrace;

  /**
   * The no-argument constructor is kept so serializers can build an empty instance and fill it
   * through the setters.
   */
  @SuppressWarnings("unused")
  public AnalyticsError() {
  }
  
  public AnalyticsError(String msg) {
    setErrorMessage(msg);
  }
  
  public AnalyticsError(String msg, String errorDetail, String stackTrace) {
    setErrorMessage(msg);
    setErrorDetail(errorDetail);
    setStackTrace(stackTrace);
  }
 
  public AnalyticsError(String msg, String errorDetail) {
    setErrorMessage(msg);
    setErrorDetail(errorDetail);
  }
}
