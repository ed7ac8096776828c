package oracle.sysman.bda.fetchlet.pojo;

/**
 * Raised when the big-data fetchlet cannot fetch or read a metric.
 */
public class BDAFetchletException extends Exception
{
  public BDAFetchletException(String message)
  {
    super(message);
  }

  public BDAFetchletException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
