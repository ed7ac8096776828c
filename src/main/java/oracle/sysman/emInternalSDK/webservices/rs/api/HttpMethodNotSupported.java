/*
 * A checked exception carrying the four standard Exception constructors, and the no-argument form
 * leaves both message and cause null.
 */
package oracle.sysman.emInternalSDK.webservices.rs.api;

public class HttpMethodNotSupported extends Exception
{
  public HttpMethodNotSupported(Throwable throwable)
  {
    super(throwable);
  }

  public HttpMethodNotSupported(String string, Throwable throwable)
  {
    super(string, throwable);
  }

  public HttpMethodNotSupported(String string)
  {
    super(string);
  }

  public HttpMethodNotSupported()
  {
  }
}
