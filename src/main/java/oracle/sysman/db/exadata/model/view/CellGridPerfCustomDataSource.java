/*
 * Chart data source that wraps MultiCellPerfChartDataSrc and turns calculated "sum_" columns into
 * totals. init swaps each such column for its "avg_" form, records the message key of those
 * columns and reads the cell member and disks-per-cell counts. getData then multiplies each
 * matching value by both counts and caches the list. Keys, units and labels are delegated,
 * thresholds are empty, and init must precede getData.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

public class CellGridPerfCustomDataSource implements ChartDataSource {
  
  /**
   * Becomes true when init finds at least one column that CellPerformanceMetricInfo reports as a
   * calculated sum column.
   */
  boolean needCustomData = false;
  private MultiCellPerfChartDataSrc m_dataSource;
  /**
   * Keys are compared with MetricData.getKey() to pick which points get converted.
   */
  private HashSet<String> m_AvgKeysForCustomColumns = null;
  private List<MetricData> m_custom_data;
  /**
   * Stays at its previous value (1 initially) when the member count query throws.
   */
  private int m_cellMembersCount = 1;
  private int m_numberOfDisksPerCell = 1;
  
  private static Logger       m_log                   = Logger.getLogger(CellGridPerfCustomDataSource.class);


  @Override
  public void init(String[] targetNames, String[] targetTypes,
      String[] metricNames, String[] metricColumns, Object[] keyValues) {
    // Clearing the cache makes the next getData recompute against the new columns.
    m_custom_data=null;
    if (m_dataSource == null)
      m_dataSource = new MultiCellPerfChartDataSrc();

    m_AvgKeysForCustomColumns = new HashSet<String>();

    // keyValues[0] must be a String, or the cast fails.
    m_numberOfDisksPerCell = XaModelUtil.getNumberOfDisksPerCell((String)keyValues[0]);

    String[] newMetricColumns = new String[metricColumns.length];
    try
    {
      Connection con = EMExecutionContext.getExecutionContext().getConnection(); 
      m_cellMembersCount = XaModelUtil.getCellMembersCount(m_log, con, targetTypes[0], targetNames[0]);
    }
    catch(Exception e)
    {
      m_log.severe("not able to get the cell member count for target " + targetNames[0], e.getMessage());
    }
    
    for (int i = 0; i < metricColumns.length; i++)
    {
      if(CellPerformanceMetricInfo.isCalculatedSumColumn(metricColumns[i]))
      {
        needCustomData = true;
        // For example, "sum_x" is requested from the wrapped source as "avg_x".
        newMetricColumns[i]=metricColumns[i].replace("sum_", "avg_");
        // The message key of the avg column is stored, because that is the key the returned data
        // carries.
        m_AvgKeysForCustomColumns.add(XaModelUtil.getCellTgtTypeMsg(newMetricColumns[i]));
      }
      else
        newMetricColumns[i]=metricColumns[i];
    }
    m_dataSource.init(targetNames, targetTypes, metricNames, newMetricColumns, keyValues);
  }
  
  @Override
  public List<MetricData> getData() {

    if(m_custom_data==null)
    {
      List<MetricData> newData = new ArrayList<MetricData>();
      if(needCustomData)
      {
       
        // convert avg value to sum value
        List<MetricData> copyData = new ArrayList<MetricData>();
        // The wrapped list is copied so the loop below never alters it.
        copyData.addAll(m_dataSource.getData());
        for(MetricData md: copyData)  // do not change copyData
        {
          String key = md.getKey();
          if(m_AvgKeysForCustomColumns ==null || !m_AvgKeysForCustomColumns.contains(key))
            newData.add(md);
          else
          {
            MetricData newMD;
            if(md.getDoubleValue()!=null)
            {
              // For example, 4 cells times 12 disks times an average of 2.5 gives 120.
              double sumValue = m_cellMembersCount * m_numberOfDisksPerCell * md.getDoubleValue();
              newMD = new MetricData(key, md.getCollectedTime(), sumValue,true);
            }
            else
            {
              // A missing value stays a null point instead of being dropped.
              newMD = new MetricData(key, md.getCollectedTime(), null,true);
            }
            newData.add(newMD);
          }
        }     
        
        m_custom_data=newData; // update the reference after everything is done
        
      }
      else
        newData=m_dataSource.getData();
      
      
      // The list is cached until the next init, and later calls return the same list.
      m_custom_data=newData; // update the reference after everything is done
      
    }
    
    return m_custom_data;
  }

  public String[] getKeys() {
    return m_dataSource.getKeys();
  }

  public Map<String, String> getSeriesUnits() {
    return m_dataSource.getSeriesUnits();
  }

  /**
   * This source reports no thresholds, so every threshold map is empty.
   */
  public Map<String, Float> getWarningThreshold() {
    return Collections.emptyMap();
  }

  public Map<String, ThresholdOperator> getWarningThresholdOperator() {
    return Collections.emptyMap();
  }

  public Map<String, Float> getCriticalThreshold() {
    return Collections.emptyMap();
  }

  public Map<String, ThresholdOperator> getCriticalThresholdOperator() {
    return Collections.emptyMap();
  }

  public Map<String, String[]> getDisplayLabels() {
    return m_dataSource.getDisplayLabels();
  }

  public void setShowIncomplData(boolean val) {
    // Before the first init there is no wrapped source, and the flag is ignored.
    if(m_dataSource!=null)
      m_dataSource.setInclIncomplData(val);
  }

}
