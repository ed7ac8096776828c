/*
 * Holds one metric reading as plain strings: when it was logged, which dispatcher reported it by
 * id and name, and the metric's name, value and qualifier. The value is kept as a String, so no
 * numeric type or range is enforced here. There is no constructor or check, so every field stays
 * null until its setter is called.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for individual job metric JSON
 */
public class EMJobMetric
{
  /** Timestamp log time */
  private String timestamp;

  /** Dispatcher id */
  private String dispatcherId;

  /** Dispatcher name */
  private String dispatcherName;

  /** Metric name */
  private String metricName;

  /** Metric value */
  private String metricValue;

  /** Metric qualifier */
  private String metricQualifier;

  public String getTimestamp()
  {
    return timestamp;
  }

  /**
   * The parameter name differs from the field, but the value is stored in timestamp, which is what
   * getTimestamp returns.
   */
  public void setTimestamp(String logTimeStamp)
  {
    this.timestamp = logTimeStamp;
  }

  public String getDispatcherName()
  {
    return dispatcherName;
  }

  public void setDispatcherName(String dispatcherName)
  {
    this.dispatcherName = dispatcherName;
  }

  public String getMetricName()
  {
    return metricName;
  }

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  public String getMetricValue()
  {
    return metricValue;
  }

  public void setMetricValue(String metricValue)
  {
    this.metricValue = metricValue;
  }

  public String getMetricQualifier()
  {
    return metricQualifier;
  }

  public void setMetricQualifier(String metricQualifier)
  {
    this.metricQualifier = metricQualifier;
  }

  public String getDispatcherId()
  {
    return dispatcherId;
  }

  public void setDispatcherId(String dispatcherId)
  {
    this.dispatcherId = dispatcherId;
  }
}
