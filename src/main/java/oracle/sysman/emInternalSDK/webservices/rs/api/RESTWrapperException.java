/*
 * A checked exception with the four standard Exception constructors, passing any message and cause
 * straight to Exception.
 */
package oracle.sysman.emInternalSDK.webservices.rs.api;

public class RESTWrapperException extends Exception
{
  public RESTWrapperException(Throwable throwable)
  {
    super(throwable);
  }

  public RESTWrapperException(String msg, Throwable throwable)
  {
    super(msg, throwable);
  }

  public RESTWrapperException(String msg)
  {
    super(msg);
  }

  public RESTWrapperException()
  {
  }
}
