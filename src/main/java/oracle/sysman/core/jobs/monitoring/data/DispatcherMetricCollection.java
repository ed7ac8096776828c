package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Data object for dispatcher metric summary JSON
 */
@JsonPropertyOrder({ "jobDispatcherName", "timestamp", "metrics", "links" })
public class DispatcherMetricCollection extends MetricCollection
{
  /** Name */
  private String jobDispatcherName;

  /**
   * Constructor
   */
  public DispatcherMetricCollection()
  {
    // Do nothing
  }

  /**
   * Constructor
   * 
   * @param jobDispatcherName
   *          Job dispatcher name
   * @param timestamp
   *          Timestamp
   */
  public DispatcherMetricCollection(String jobDispatcherName, String timestamp)
  {
    // The timestamp is stored by the MetricCollection constructor, and the name is set afterwards.
    super(timestamp);
    setJobDispatcherName(jobDispatcherName);
  }

  // The JSON order puts this name first, ahead of the inherited timestamp, metrics and links.
  public String getJobDispatcherName()
  {
    return jobDispatcherName;
  }

  public void setJobDispatcherName(String jobDispatcherName)
  {
    this.jobDispatcherName = jobDispatcherName;
  }
}
