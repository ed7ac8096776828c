/*
 * Builds chart definitions and hard-coded sample series for a chart page. getCharts fills m_charts
 * through addChart on first use with a single line chart whose three series pair the name
 * MeasurementTime with the min, max and average processing-time columns. Each chart is a map
 * holding the chart type, the target type and name from the base object, the five key values, and
 * a list of name/column maps. Because the list is cached, keys and page id must be set before the
 * first getCharts, or initializeSCAData called afterwards to force a rebuild.
 * getPerformanceMetrics and getProcessStates return fixed rows whose times come from getDate.
 */
package oracle.sysman.emai.model.sca.composite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SCAObject;

/**
 * Chart model for BPEL pages; the chart list is built on first request and cached until
 * initializeSCAData clears it.
 */
public class BPELChartModel extends SCAObject
{
  /**
   * Used only for the debug message in initializeSCAData.
   */
  private final static LoggerWrapper s_log = LoggerWrapper.getLogger(BPELChartModel.class);
  /**
   * Not final, so any code can reassign the bean name.
   */
  public  static String BEAN_NAME = "emas_model_bpel_ChartModel";
  /**
   * Null means not yet built. addChart creates the list and getCharts hands out this same
   * instance, so every caller shares one list until initializeSCAData drops it.
   */
  private List<Map<String,Object>> m_charts = null;
  private String m_pageId = null;
  /**
   * The five keys are opaque strings that are copied into each chart map under key1 to key5. A key
   * that was never set is stored as a null value, which HashMap accepts.
   */
  private String m_key1 = null;
  private String m_key2 = null;
  private String m_key3 = null;
  private String m_key4 = null;
  private String m_key5 = null;
  /**
   * Fixed at 24 and has no setter; the sample rows give times in hours, with one maximum of 25
   * above this value.
   */
  private int m_processingTimeSLA = 24;
  
  /**
   * Leaves m_charts null, so the first getCharts call builds the list.
   */
  public BPELChartModel()
  {
    super();
  }

  /**
   * Dropping the cache makes the next getCharts rebuild from the current keys and target.
   */
  public void initializeSCAData()
  {
    m_charts = null;
    s_log.debug("Task PerformanceModel initialized");
  }

  /**
   * Does not clear the cache, so a new page id has no effect on charts returned by getCharts until
   * initializeSCAData runs.
   */
  public void setPageId(String pageId)
  {
    m_pageId = pageId;
  }

  public String getPageId()
  {
    return m_pageId;
  }  
  

  /**
   * Like the page id, setting a key does not clear the cache.
   */
  public void setKey1(String key1)
  {
    m_key1 = key1;
  }

  public String getKey1()
  {
    return m_key1;
  }  
  public void setKey2(String key2)
  {
    m_key2 = key2;
  }

  public String getKey2()
  {
    return m_key2;
  } 
  public void setKey3(String key3)
  {
    m_key3 = key3;
  }

  public String getKey3()
  {
    return m_key3;
  }  
  
  public void setKey4(String key4)
  {
    m_key4 = key4;
  }

  public String getKey4()
  {
    return m_key4;
  }  
  public void setKey5(String key5)
  {
    m_key5 = key5;
  }

  public String getKey5()
  {
    return m_key5;
  }
  
  /**
   * The keys are copied into the chart at the time it is added, so later setKey calls do not
   * change charts already built.
   */
  private void addChart(String chartType, String targetType, String target, List<String> metrics, List<String> metricColumns)
  {
    // The list is created here rather than in getCharts, so any addChart call starts it when none
    // exists.
    if (m_charts == null)
    {
      m_charts = new ArrayList<Map<String,Object>>();
    }
    
    Map<String, Object> map = new HashMap<String, Object>();
    
    // These string keys and the metrics entry make up the whole shape of a chart as seen by
    // callers of getCharts.
    map.put("chartType",  chartType);
    map.put("targetType", targetType);
    map.put("target",     target);
    map.put("key1",       m_key1);
    map.put("key2",       m_key2);
    map.put("key3",       m_key3);
    map.put("key4",       m_key4);
    map.put("key5",       m_key5);
    
    // One map per series. For example, index 1 of the lists built in getCharts gives name
    // MeasurementTime and column MaxProcessingTime.
    List<Map<String, String>> metricsList = new ArrayList<Map<String, String>>();
    
    // metricColumns must have at least as many entries as metrics, or get(i) throws.
    for (int i = 0; i < metrics.size(); i++)
    {
      Map<String, String> metricMap = new HashMap<String,String>();
      
      metricMap.put("name",   metrics.get(i));
      metricMap.put("column", metricColumns.get(i));
      
      metricsList.add(metricMap);
    }
    
    map.put("metrics", metricsList);
    
    m_charts.add(map);
  }  
  
  public List<Map<String,Object>> getCharts()
  {
    // The cached list is returned as is, even if keys or page id changed since it was built.
    if (m_charts != null)
    {
      return m_charts;
    }
    
    // Built from the target type and the page id, e.g. "bpel.charts.summary" for page id
    // "summary", but never used afterwards.
    String key = getTargetType() + ".charts";
    
    // Without a page id the key stays as the target type plus ".charts".
    if (m_pageId != null)
    {
      key += "." + m_pageId;
    }

    // The two lists are parallel, so index i of the names goes with index i of the columns. A
    // column beyond the number of names is silently ignored, because addChart loops only over the
    // names.
    List<String> metricNames   = new ArrayList<String>();
    List<String> metricColumns = new ArrayList<String>();
    String chartType = null;
    
    // The same name is repeated once per column, so the three series differ only by the column
    // they read.
    metricNames.add("MeasurementTime");
    metricNames.add("MeasurementTime");
    metricNames.add("MeasurementTime");
    metricColumns.add("MinProcessingTime");
    metricColumns.add("MaxProcessingTime");
    metricColumns.add("AveProcessingTime");
    
    // A single chart type applies to the one chart built here.
    chartType = "line";
    
    // The target type and name are read from the base object now and frozen into the cached chart
    // map.
    addChart(chartType, getTargetType(), getTargetName(), metricNames, metricColumns);
    
    // Never null at this point, because addChart has just created the list and added one chart.
    return m_charts;
  }

  /**
   * Returns fixed sample rows of time, series label and value in hours, three series per hour,
   * fourteen hours in all.
   */
  public ArrayList<Object[]> getPerformanceMetrics()
  {
    // Each row is an array of a Date, a series label and a Double. Every getDate call parses
    // afresh, so rows for the same hour hold equal but distinct Date objects.
    ArrayList<Object[]> relRows = new ArrayList<Object[]>();
    
    // Within this first hour the series order is min, max, average, but from the next hour on it
    // is max, min, average. Rows should therefore be matched by label, not by position.
    relRows.add(new Object[] { getDate("2006-05-05 14:00"), "MinimumProcessingTime (hrs)", new Double(3) });
    relRows.add(new Object[] { getDate("2006-05-05 14:00"), "MaximumProcessingTime (hrs)", new Double(7) });
    relRows.add(new Object[] { getDate("2006-05-05 14:00"), "AverageProcessingTime (hrs)", new Double(5) });
    
    relRows.add(new Object[] { getDate("2006-05-05 15:00"), "MaximumProcessingTime (hrs)", new Double(5) });
    relRows.add(new Object[] { getDate("2006-05-05 15:00"), "MinimumProcessingTime (hrs)", new Double(5) });    
    relRows.add(new Object[] { getDate("2006-05-05 15:00"), "AverageProcessingTime (hrs)", new Double(5) });
    
    relRows.add(new Object[] { getDate("2006-05-05 16:00"), "MaximumProcessingTime (hrs)", new Double(9) });
    relRows.add(new Object[] { getDate("2006-05-05 16:00"), "MinimumProcessingTime (hrs)", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 16:00"), "AverageProcessingTime (hrs)", new Double(5) });
    
    relRows.add(new Object[] { getDate("2006-05-05 17:00"),"MaximumProcessingTime (hrs)", new Double(5) });
    relRows.add(new Object[] { getDate("2006-05-05 17:00"),"MinimumProcessingTime (hrs)", new Double(5) });
    relRows.add(new Object[] { getDate("2006-05-05 17:00"),"AverageProcessingTime (hrs)", new Double(5) });
    
    relRows.add(new Object[] { getDate("2006-05-05 18:00"),"MaximumProcessingTime (hrs)", new Double(8) });
    relRows.add(new Object[] { getDate("2006-05-05 18:00"),"MinimumProcessingTime (hrs)", new Double(0) });
    relRows.add(new Object[] { getDate("2006-05-05 18:00"),"AverageProcessingTime (hrs)", new Double(5) });
    
    relRows.add(new Object[] { getDate("2006-05-05 19:00"),"MaximumProcessingTime (hrs)", new Double(6) });
    relRows.add(new Object[] { getDate("2006-05-05 19:00"),"MinimumProcessingTime (hrs)", new Double(5) });
    relRows.add(new Object[] { getDate("2006-05-05 19:00"),"AverageProcessingTime (hrs)", new Double(5) });
    
    relRows.add(new Object[] { getDate("2006-05-05 20:00"),"MaximumProcessingTime (hrs)", new Double(9) });
    relRows.add(new Object[] { getDate("2006-05-05 20:00"),"MinimumProcessingTime (hrs)", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 20:00"),"AverageProcessingTime (hrs)", new Double(6) });
    
    relRows.add(new Object[] { getDate("2006-05-05 21:00"),"MaximumProcessingTime (hrs)", new Double(25) });
    relRows.add(new Object[] { getDate("2006-05-05 21:00"),"MinimumProcessingTime (hrs)", new Double(4) });
    relRows.add(new Object[] { getDate("2006-05-05 21:00"),"AverageProcessingTime (hrs)", new Double(8) });
    
    relRows.add(new Object[] { getDate("2006-05-05 22:00"),"MaximumProcessingTime (hrs)", new Double(18) });
    relRows.add(new Object[] { getDate("2006-05-05 22:00"),"MinimumProcessingTime (hrs)", new Double(6) });
    relRows.add(new Object[] { getDate("2006-05-05 22:00"),"AverageProcessingTime (hrs)", new Double(10) });
    
    relRows.add(new Object[] { getDate("2006-05-05 23:00"),"MaximumProcessingTime (hrs)", new Double(14) });
    relRows.add(new Object[] { getDate("2006-05-05 23:00"),"MinimumProcessingTime (hrs)", new Double(5) });
    relRows.add(new Object[] { getDate("2006-05-05 23:00"),"AverageProcessingTime (hrs)", new Double(8) });
    
    // Lenient parsing turns hour 24 into 00:00 of the next day.
    relRows.add(new Object[] { getDate("2006-05-05 24:00"),"MaximumProcessingTime (hrs)", new Double(20) });
    relRows.add(new Object[] { getDate("2006-05-05 24:00"),"MinimumProcessingTime (hrs)", new Double(8) });
    relRows.add(new Object[] { getDate("2006-05-05 24:00"),"AverageProcessingTime (hrs)", new Double(14) });
    
    // Hour 24 of the first day parses to midnight, one hour before these 01:00 rows. The timeline
    // therefore stays evenly hourly, with no gap or duplicate.
    relRows.add(new Object[] { getDate("2006-05-06 01:00"),"MaximumProcessingTime (hrs)", new Double(21) });
    relRows.add(new Object[] { getDate("2006-05-06 01:00"),"MinimumProcessingTime (hrs)", new Double(10) });
    relRows.add(new Object[] { getDate("2006-05-06 01:00"),"AverageProcessingTime (hrs)", new Double(15) });
    
    relRows.add(new Object[] { getDate("2006-05-06 02:00"),"MaximumProcessingTime (hrs)", new Double(20) });
    relRows.add(new Object[] { getDate("2006-05-06 02:00"),"MinimumProcessingTime (hrs)", new Double(9) });
    relRows.add(new Object[] { getDate("2006-05-06 02:00"),"AverageProcessingTime (hrs)", new Double(14) });
    
    return relRows;
  }
  
  /**
   * Fixed sample counts per hour for processed, fault and error series, on the same timestamps as
   * the performance rows.
   */
  public ArrayList<Object[]> getProcessStates()
  {
    // Rows have the same three-column layout and label-per-row style as getPerformanceMetrics,
    // with counts stored as Double values.
    ArrayList<Object[]> relRows = new ArrayList<Object[]>();
    
    // The first two hours are all zero, so any chart of these rows starts flat.
    relRows.add(new Object[] { getDate("2006-05-05 14:00"), "Successfully Processed", new Double(0) });
    relRows.add(new Object[] { getDate("2006-05-05 14:00"), "Faults", new Double(0) });
    relRows.add(new Object[] { getDate("2006-05-05 14:00"), "Errors", new Double(0) });
    
    relRows.add(new Object[] { getDate("2006-05-05 15:00"), "Successfully Processed", new Double(0) });
    relRows.add(new Object[] { getDate("2006-05-05 15:00"), "Faults", new Double(0) });
    relRows.add(new Object[] { getDate("2006-05-05 15:00"), "Errors", new Double(0) });    
    
    relRows.add(new Object[] { getDate("2006-05-05 16:00"), "Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 16:00"), "Faults", new Double(0) });
    relRows.add(new Object[] { getDate("2006-05-05 16:00"), "Errors", new Double(0) });
    
    relRows.add(new Object[] { getDate("2006-05-05 17:00"),"Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 17:00"),"Faults", new Double(2) });
    relRows.add(new Object[] { getDate("2006-05-05 17:00"),"Errors", new Double(1) });
    
    relRows.add(new Object[] { getDate("2006-05-05 18:00"),"Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 18:00"),"Faults", new Double(2) });
    relRows.add(new Object[] { getDate("2006-05-05 18:00"),"Errors", new Double(1) });
    
    relRows.add(new Object[] { getDate("2006-05-05 19:00"),"Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 19:00"),"Faults", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 19:00"),"Errors", new Double(1) });
    
    relRows.add(new Object[] { getDate("2006-05-05 20:00"),"Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 20:00"),"Faults", new Double(0) });
    relRows.add(new Object[] { getDate("2006-05-05 20:00"),"Errors", new Double(1) });
    
    relRows.add(new Object[] { getDate("2006-05-05 21:00"),"Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 21:00"),"Faults", new Double(3) });
    relRows.add(new Object[] { getDate("2006-05-05 21:00"),"Errors", new Double(2) });
    
    relRows.add(new Object[] { getDate("2006-05-05 22:00"),"Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 22:00"),"Faults", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 22:00"),"Errors", new Double(3) });
    
    relRows.add(new Object[] { getDate("2006-05-05 23:00"),"Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 23:00"),"Faults", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-05 23:00"),"Errors", new Double(2) });
    
    // This hour sums to 5 + 3 + 2 = 10, the largest hourly total. The next largest is 6, seen at
    // 21:00, 01:00 and 02:00.
    relRows.add(new Object[] { getDate("2006-05-05 24:00"),"Successfully Processed", new Double(5) });
    relRows.add(new Object[] { getDate("2006-05-05 24:00"),"Faults", new Double(3) });
    relRows.add(new Object[] { getDate("2006-05-05 24:00"),"Errors", new Double(2) });
    
    relRows.add(new Object[] { getDate("2006-05-06 01:00"),"Successfully Processed", new Double(1) });
    relRows.add(new Object[] { getDate("2006-05-06 01:00"),"Faults", new Double(4) });
    relRows.add(new Object[] { getDate("2006-05-06 01:00"),"Errors", new Double(1) });
    
    relRows.add(new Object[] { getDate("2006-05-06 02:00"),"Successfully Processed", new Double(2) });
    relRows.add(new Object[] { getDate("2006-05-06 02:00"),"Faults", new Double(3) });
    relRows.add(new Object[] { getDate("2006-05-06 02:00"),"Errors", new Double(1) });
    
    
    return relRows;
  }
          
  /**
   * A new formatter is made per call because SimpleDateFormat is not thread-safe; strings that
   * cannot be parsed give null, not an exception.
   */
  private Date getDate(String dateString)
  {
    // The pattern carries no zone, so the parsed instants follow the JVM's default time zone.
    // Hours outside 0 to 23 are accepted only because the formatter is lenient by default.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try
    {
      return df.parse(dateString);
    }
    catch(Exception e)
    {
      // A null result would end up in the first slot of a row instead of stopping the list from
      // being built.
      return null;
    }    
  }
  
  /**
   * Always returns 24, because nothing in the class assigns m_processingTimeSLA after its
   * initializer.
   */
  public int getProcessingTimeSLA()
  {
    return m_processingTimeSLA;
  }  
}
