package oracle.sysman.emInternalSDK.core.metricabs;

/**
 * The metric values that were asked for can't be had: the repository holds none for the target,
 * or they could not be read.
 */
public class MetricsUnavailableException extends Exception
{
  public MetricsUnavailableException(String message)
  {
    super(message);
  }
}
