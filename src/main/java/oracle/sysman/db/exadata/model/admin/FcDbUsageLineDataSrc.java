/*
 * Builds line-chart data for flash cache usage: each series gets the same value at six timestamps
 * from 31 days ago up to now, so it plots as a flat line. The series keys, the metric keys and the
 * series count come from inherited fields, and getDataValue picks each value.
 */
package oracle.sysman.db.exadata.model.admin;

import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;

public class FcDbUsageLineDataSrc extends AbstractFcDbUsageDataSrc
{
  private static final Logger s_log = Logger.getLogger(FcDbUsageLineDataSrc.class);
  /**
   * Returned for the "fc_capacity" key; stays 0.0 when the no-argument constructor is used.
   */
  private double m_fcCapacity;

  public FcDbUsageLineDataSrc()
  {
  }

  public FcDbUsageLineDataSrc(double fcCap)
  {
    this.m_fcCapacity = fcCap;
  }

  @Override
  protected void populateData()
  {
    this.m_data = new ArrayList();
    
    long now = System.currentTimeMillis();
    
    // Offsets are 31 days, 7 days, 1 day, 2 hours and 1 hour before now, so the six points are in
    // time order.
    long start = now - 2678400000L;
    long week = now - 604800000L;
    long day = now - 86400000L;
    long hour1 = now - 7200000L;
    long hour2 = now - 3600000L;
    
    // All six points of a series share one value.
    for (int i = 0; i < this.m_paramCount; i++) {
      String seriesKey = this.m_seriesKeys[i];
      double value = getDataValue(i);
      
      this.m_data.add(new MetricData(seriesKey, new Date(start), Double.valueOf(value), false));
      this.m_data.add(new MetricData(seriesKey, new Date(week), Double.valueOf(value), false));
      this.m_data.add(new MetricData(seriesKey, new Date(day), Double.valueOf(value), false));
      this.m_data.add(new MetricData(seriesKey, new Date(hour1), Double.valueOf(value), false));
      this.m_data.add(new MetricData(seriesKey, new Date(hour2), Double.valueOf(value), false));
      this.m_data.add(new MetricData(seriesKey, new Date(now), Double.valueOf(value), false));
    }
  }

  private double getDataValue(int i)
  {
    double val = 0.0D;
    String metricKey = this.m_keyValues[i][0];
    // Only the first column of the key row is matched; any key other than "fc_capacity" yields
    // 0.0.
    switch (metricKey) {
    case "fc_capacity":
      val = this.m_fcCapacity;
      break;
    default:
    }
    return val;
  }
}
