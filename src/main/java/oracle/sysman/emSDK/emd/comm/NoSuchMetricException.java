/*
 * Checked exception for an unknown metric; ExceptionTranslator passes the agent client's message
 * on through the one-string constructor.
 */
package oracle.sysman.emSDK.emd.comm;

/**
 * The target has no metric of that name.
 */
public class NoSuchMetricException extends Exception
{
  private static final long serialVersionUID = 1L;

  public NoSuchMetricException()
  {
    super();
  }

  public NoSuchMetricException(String message)
  {
    super(message);
  }

  /**
   * Metric Load on target h1 of type host gives "No such metric: Load for target h1 (host)".
   */
  public NoSuchMetricException(String metricName, String targetType, String targetName)
  {
    super("No such metric: " + metricName + " for target " + targetName + " (" + targetType + ")");
  }
}
