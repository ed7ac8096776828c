/*
 * A checked SQLException subtype, so any handler of SQLException also catches it; each constructor
 * passes its message and cause unchanged to SQLException.
 */
package oracle.sysman.emSDK.svc.conn;

public class CacheMaxLimitReachedException extends java.sql.SQLException
{
  private static final long serialVersionUID = 1L;

  public CacheMaxLimitReachedException()
  {
    super();
  }

  public CacheMaxLimitReachedException(String message)
  {
    super(message);
  }

  public CacheMaxLimitReachedException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * SQLException takes the message from the cause's toString, or null when the cause is null.
   */
  public CacheMaxLimitReachedException(Throwable cause)
  {
    super(cause);
  }
}
