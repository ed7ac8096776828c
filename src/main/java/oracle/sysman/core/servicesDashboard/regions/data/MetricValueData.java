/*
 * Pairs one sampled metric value with its collection time; the value is a Double, so it may be
 * null when set through the setter or constructor.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

import java.util.Date;

public class MetricValueData
{
  private Double metricValue;
  private Date metricCollectionTime;

  public void setMetricValue(Double metricValue)
  {
    this.metricValue = metricValue;
  }

  public Double getMetricValue()
  {
    return metricValue;
  }

  public void setMetricCollectionTime(Date metricCollectionTime)
  {
    this.metricCollectionTime = metricCollectionTime;
  }

  public Date getMetricCollectionTime()
  {
    return metricCollectionTime;
  }

  public MetricValueData(){
  }

  public MetricValueData(Double value, Date time)
  {
    metricValue = value;
    metricCollectionTime = time;
  }
}
