package oracle.sysman.emSDK.util.http;

/**
 * An HTTP exchange that timed out.
 */
public class TimeoutException extends EMHTTPException
{
  public TimeoutException(int errorCode, String message, Throwable cause)
  {
    super(errorCode, message, cause);
  }
}
