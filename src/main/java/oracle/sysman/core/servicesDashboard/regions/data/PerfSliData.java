package oracle.sysman.core.servicesDashboard.regions.data;

import java.util.List;

/**
 * Data Bean representing data points required for displaying performance
 * pane respective sli; this is then iterated to display appropriate
 * graph for each sli(based on metric guid and keys)
 */
public class PerfSliData
{
  private String targetGuid;
  private int sloId;
  private int sliId;
  private String metricGuid;
  private String keyValue;
  private List<MetricValueData> metricValues;
  /**
   * Keeps the last value computed; if the list is null or empty it stays at its previous value,
   * 0.0 at first.
   */
  private double latestValue;
 

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  /**
   * Returns the targetGuid of the given sli
   * @return targetGuid
   */
  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setSloId(int sloId)
  {
    this.sloId = sloId;
  }

  public void setSliId(int sliId)
  {
    this.sliId = sliId;
  }

  public void setMetricGuid(String metricGuid)
  {
    this.metricGuid = metricGuid;
  }

  public void setKeyValue(String keyValue)
  {
    this.keyValue = keyValue;
  }

  public void setMetricValues(List<MetricValueData> metricValues)
  {
    this.metricValues = metricValues;
  }

  public String getKeyValue()
  {
    return keyValue;
  }

  public List<MetricValueData> getMetricValues()
  {
    return metricValues;
  }
  
  /**
   * Returns the latest value of the given sli
   * @return latestValue
   */
  public double getLatestValue()
  {
    // The list is expected in collection time order, so the last element is the newest sample.
    if (metricValues != null )
    {
      int size = metricValues.size();
      if ( size > 0 )
      {
        // Unboxing fails here if the last sample holds a null value.
        latestValue = metricValues.get(size - 1).getMetricValue();
      }
    }
    
    return latestValue;
  }

}
