/*
 * Checked exception that can carry a string error code alongside its message. When given both a
 * message and a code, it prefixes the code to the message with a space, so ("failed", "EM-02872")
 * yields "EM-02872 failed". The cause-plus-code form uses the code alone as its message.
 */
package oracle.sysman.core.connector.common.exceptions;

public class ConnectorException
  extends Exception
{
  //member variables
  protected String errorCode = "";

  public static final String ENQUEUE_FAILURE = "EM-02860";
  public static final String TKT_MANUAL_ERROR = "CNTR-4199";
  public static final String TKT_OUT_OF_DATE_ERROR = "CNTR-4299";

  //Constructors
  public ConnectorException()
  {
    super();
  }

  public ConnectorException(String msg)
  {
    super(msg);
  }

  public ConnectorException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public ConnectorException(Throwable cause)
  {
    super(cause);
  }

  public ConnectorException(String msg, String errorCode)
  {
    super(errorCode + " " + msg);
    this.errorCode = errorCode;
  }

  public ConnectorException(String msg, Throwable cause, String errorCode)
  {
    super(errorCode + " " + msg, cause);
    this.errorCode = errorCode;
  }

  public ConnectorException(Throwable cause, String errorCode)
  {
    super(errorCode, cause);
    this.errorCode = errorCode;
  }

  /**
   * Returns the empty string when the exception was built without a code.
   */
  public String getErrorCode()
  {    
    return errorCode;
  }


}
