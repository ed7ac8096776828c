package oracle.sysman.core.metricsbsline.charts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a baseline chart data source to the bar chart data format.
 */
public class BarChartAdapter extends BslineChartDataSource
{
  
  /**
   * Copy chart properties
   * @param source
   */
  public void adapt(BslineChartDataSource source)
  {
    // Shares the source's chart info and raw data list rather than copying them, so later
    // additions to either list are seen by both.
    m_chartInfo = source.getChartInfo();
    m_rawData = source.getRawData();
  }
  
  /**
   * This method transforms the input raw data to a format consumable by the bar chart. 
   */
  @Override
  public List<Object[]> getFormattedChartData()
  {
    //short circuit.
    if( m_formattedChartData != null && m_formattedChartData.size() > 0 )
      return m_formattedChartData;
    
    // Each row is collection time, target name and value, so series are split by target rather
    // than by display name.
    ArrayList<Object[]> l = new ArrayList<Object[]>();    
    
    for( ChartDataPoint d : m_rawData )
    {
      //collection time, target name, value
      l.add(new Object[]{d.getCollectionTime(), d.getTargetName(), d.getValue() });

    }
    
    // Cached only when non-empty; an empty raw data list is rebuilt on every call.
    m_formattedChartData = l;
    
    return m_formattedChartData;
    
    
  }

}
