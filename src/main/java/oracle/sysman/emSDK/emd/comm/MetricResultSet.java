package oracle.sysman.emSDK.emd.comm;

/**
 * The rows that a metric collection returned.
 */
public interface MetricResultSet
{
  public int getNumResults();
}
