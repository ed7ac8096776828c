/*
 * Exception for metric collection failures carrying an optional error code, such as the string
 * constants declared here, plus a helper that looks up a localized message.
 */
package oracle.sysman.eml.metrics.collection;

import java.util.ResourceBundle;

public class CollectionException extends Exception
{
  public static final String INSUFFICIENT_PRIVILEGE = "INSUFFICIENT_PRIVILEGE";
  public static final String UNKNOWN_METRIC_TYPE    = "UNKNOWN_METRIC_TYPE";
  public static final String TARGET_DOWN            = "TARGET_DOWN";
  public static final String TARGET_BLACKOUT        = "TARGET_BLACKOUT";
  public static final String AGENT_UNREACHABLE      = "AGENT_UNREACHABLE";
  public static final String AGENT_BLOCKED          = "AGENT_BLOCKED";
  public static final String COLLECTION_DISABLED    = "COLLECTION_DISABLED";
  public static final String UNSUPPORTED_AGENT_VERSION = "UNSUPPORTED_AGENT_VERSION";
  public static final String CLIENT_UPLOAD_DATA     = "CLIENT_UPLOAD_DATA";
  public static final String GENERAL                = "GENERAL";

  private String defaultMessage="Error during Metric Collection";
  private String m_errCode;
  
  public CollectionException ()
  {
    super ();
  }
  
  public CollectionException (String errCode)
  {
    super ();
    m_errCode = errCode;
  }

  /**
   * Null when the exception was built with the no-argument constructor.
   */
  public String getErrorCode()
  {
    return m_errCode;
  }

  /**
   * Looks up msgId in the given bundle; the exception's own error code is not consulted, so
   * callers pass the id they want.
   */
  public String getLocalizedMessage(ResourceBundle msgBun,String msgId)
  {
    String errMessage = msgBun.getString(msgId);
    if(errMessage == null) errMessage = defaultMessage;
    return errMessage;
  }

  
}
