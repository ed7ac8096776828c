/*
 * Chart data source that scales every plotted value by the target's cell member count when there
 * is more than one cell. init looks up that count before running the parent init. getData builds
 * the scaled list once and caches it.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;

public class FcDbUsageDataSrc extends ExaIormPerfChartDataSource
{
  /**
   * Set only by init, and only when the count exceeds 1.
   */
  boolean needCustomData = false;
  
  
  /**
   * Stays 1 when the lookup fails, so no scaling happens.
   */
  private int m_cellMembersCount = 1;
  
  private List<MetricData> m_custom_data;
 
  private static Logger m_log = Logger.getLogger(FcDbUsageDataSrc.class);
  
 
  
  public FcDbUsageDataSrc()
  {
    
  }
  
  
  public void init(String[] targetNames, String[] targetTypes,
      String[] metricNames, String[] metricColumns, Object[] keyValues)
  {
    //Reset this target's cell member count
    try
    {
  
      Connection con = EMExecutionContext.getExecutionContext().getConnection();
      m_cellMembersCount = XaModelUtil.getCellMembersCount(m_log,con,targetTypes[0], targetNames[0]);
      if(m_cellMembersCount > 1) needCustomData = true;
    }
    catch(Exception e)
    {
      // The failure is only logged, and the parent init still runs with the count at 1.
      m_log.severe("not able to get the cell member count for target "+targetNames[0], new Object[]{e.getMessage()});
    }
    
    super.init(targetNames, targetTypes, metricNames, metricColumns, keyValues);
  }
/**
 * Overrides getData. When the target has more than one cell, each value is multiplied by the cell member count.
 */
  public List<MetricData> getData()
  {
    // Built on the first call; later calls return the same list even if the parent's data changes.
    if(m_custom_data == null)
    {
      List<MetricData> newData = new ArrayList<MetricData>();

      if(needCustomData)
      { 
        List<MetricData> copyData = new ArrayList<MetricData>();
        copyData.addAll(super.getData());
        for(MetricData md:copyData)
        {
          MetricData newMD;
          if(md.getDoubleValue() != null)
          {
            // E.g. with 3 cells a value of 10.5 becomes 31.5.
            double sumValue = m_cellMembersCount * md.getDoubleValue();
            newMD = new MetricData(md.getKey(),md.getCollectedTime(),sumValue,true);
            
          }
          else
          {
            // Null values stay null, so gaps in the series remain gaps.
            newMD = new MetricData(md.getKey(),md.getCollectedTime(),null,true);
          }
          newData.add(newMD);
        }
        m_custom_data = newData;
      }
      else
      {
        // Without scaling, the parent's own list is cached and returned.
        m_custom_data = super.getData(); 
      }
    }
    return m_custom_data;
  }
  
  
 
}
