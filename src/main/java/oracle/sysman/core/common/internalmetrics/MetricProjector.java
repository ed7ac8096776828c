package oracle.sysman.core.common.internalmetrics;

import oracle.sysman.emx.service.metricDataService.MetricDataResult;

/**
 * An internal metric of the server: its name and columns, the first getKeyColumnCount() of which
 * identify a row, and its current rows.
 */
public abstract class MetricProjector
{
  public abstract MetricName getMetricName();

  public abstract String getMetricComment();

  public abstract String[] getMetricColumns();

  public abstract int getKeyColumnCount();

  /** Adds the current rows to the factory and returns its result. */
  public abstract MetricDataResult getMetricResult(InternalMetricResultFactory factory) throws Exception;
}
