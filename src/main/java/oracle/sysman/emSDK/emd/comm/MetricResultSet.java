package oracle.sysman.emSDK.emd.comm;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * The rows that a metric collection returned.
 */
public interface MetricResultSet
{
  public int getNumResults();

  /** The result of the query at that position, or its failure. */
  public MetricResult getResult(int pos)
    throws MetricGetException, NoSuchTargetException, NoSuchMetricException, OperationException;
}
