/*
 * Signals that MetricSystem could not read an internal metric, either because no metric has that
 * name or because collecting it threw, kept as cause.
 */
package oracle.sysman.core.common.health;

public class MetricCollectionException extends Exception
{
  private static final long serialVersionUID = 1L;

  public MetricCollectionException()
  {
    super();
  }

  public MetricCollectionException(String message)
  {
    super(message);
  }

  public MetricCollectionException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public MetricCollectionException(Throwable cause)
  {
    super(cause);
  }
}
