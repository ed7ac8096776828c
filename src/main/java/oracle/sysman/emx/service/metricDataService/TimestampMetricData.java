package oracle.sysman.emx.service.metricDataService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Metric data for a certain timestamp. Containing multiple rows.
 */
@XmlRootElement(name="timestampMetricData", namespace="oracle.sysman.emx.MetricDataService")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="timestampMetricData", namespace="oracle.sysman.emx.MetricDataService", propOrder = {
  "timestamp",
  "data"
})
public class TimestampMetricData
{
  @XmlElement(name="timestamp", namespace="", required=true)
  private Date                      timestamp;

  @XmlElement(name="data", namespace="")
  private List<KeyMetricData>        data;

  /**
   * Constructor.
   */
  public TimestampMetricData()
  {
    timestamp = null;
    data = null;
  }

  /**
   * Constructor.  
   * @param timestamp - timestamp for this row
   * @param data - rows for this timestamp
   */
  public TimestampMetricData(Date timestamp, List<KeyMetricData> data)
  {
    // The list is stored as given, not copied.
    this.timestamp = timestamp;
    this.data = data;
  }

  /**
   * Set timestamp of the metric data.
   * @param timestamp the timestamp
   */
  public void setTimestamp(Date timestamp)
  {
    this.timestamp = timestamp;
  }

  /**
   * Get timestamp
   */
  public Date getTimestamp()
  {
    return timestamp;
  }

  /**
   * Set data for this timestamp
   * @param data rows for this timestamp
   */
  public void setData(List<KeyMetricData> data)
  {
    this.data = data;
  }

  /**
   * Get data
   * @return metric data rows
   */
  public List<KeyMetricData> getData()
  {
    return data;
  }

  /**
   * Add a row to the timestamp
   * @param row - row to be added
   */
  public void addKeyRow(KeyMetricData row)
  {
    // The list is created on first use, so addKeyRow works after the no-argument constructor.
    if(data == null)
      data = new ArrayList<KeyMetricData>();
    data.add(row);
  }
}
