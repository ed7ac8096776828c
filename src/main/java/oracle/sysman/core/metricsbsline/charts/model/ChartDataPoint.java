package oracle.sysman.core.metricsbsline.charts.model;

import java.util.Date;

/**
 * <p>
 * This class stores the raw data points for the charts
 * </p>
 */

public class ChartDataPoint {
  
  /**
   * May be null; addRawDataPoint then skips it when tracking the earliest date.
   */
  Date m_collectionTime;
  
  Double m_value;
  
  String m_targetName;
  
  /**
   * Kept with the point but not used by the chart formatting shown.
   */
  String m_targetType;

  /**
   * Construct this object
   * @param collectionTime
   * @param value
   * @param targetName
   * @param targetType
   */
  public ChartDataPoint(Date collectionTime, Double value, String targetName, String targetType)
  {
    m_collectionTime=collectionTime;
    m_value=value;
    m_targetName=targetName;
    m_targetType=targetType;
  }
  
  public Date getCollectionTime()
  {
    return m_collectionTime;
  }

  public Double getValue()
  {
    return m_value;
  }

  public String getTargetName()
  {
    return m_targetName;
  }
  
  public String getTargetType()
  {
    return m_targetType;
  }

  
}
