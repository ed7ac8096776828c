package oracle.sysman.emSDK.util.http;

/**
 * A failed HTTP exchange of the console with another server. A refused login is one too
 * (LoginFailureException), whose error code is the server's text; the numeric code given here
 * is not kept, as no caller reads it.
 */
public class EMHTTPException extends Exception
{
  public EMHTTPException(int errorCode, String message, Throwable cause)
  {
    super(message, cause);
  }
}
