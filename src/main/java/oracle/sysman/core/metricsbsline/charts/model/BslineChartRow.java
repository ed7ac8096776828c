package oracle.sysman.core.metricsbsline.charts.model;

import java.util.List;

import oracle.sysman.core.metricsbsline.model.AdaptiveThrMetricRow;

/**
 * <p>
 * This class keeps together the row info (AdaptiveThrMetricRow), and the chart data (List<ChartDataPoint>)
 * </p>
 */

public class BslineChartRow {
  /**
   * Both fields start null until set.
   */
  AdaptiveThrMetricRow m_chartInfo;
  List<ChartDataPoint> m_rawData;

  public void setChartInfo(AdaptiveThrMetricRow m_chartInfo)
  {
    this.m_chartInfo = m_chartInfo;
    
  }

  public AdaptiveThrMetricRow getChartInfo()
  {
    return this.m_chartInfo;
  }

  public void setRawData(List<ChartDataPoint> m_rawData)
  {
    this.m_rawData = m_rawData;
    
  }

  public List<ChartDataPoint> getRawData()
  {
  
    return this.m_rawData;
  }
}
