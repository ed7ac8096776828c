/*
 * Unchecked exception that CommonResourceRepository throws to wrap a SQLException, so its callers
 * need not declare checked database errors; each constructor hands its arguments unchanged to the
 * matching RuntimeException constructor.
 */
package oracle.sysman.core.sec.authz;

public class CommonResourceException extends RuntimeException
{
  public CommonResourceException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
  {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public CommonResourceException(Throwable cause)
  {
    super(cause);
  }

  public CommonResourceException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public CommonResourceException(String message)
  {
    super(message);
  }

  public CommonResourceException()
  {
    super();
  }
}
