/*
 * Backs a storage-cell performance detail page. The chart type from the page parameters is turned
 * into flags, a metric chart data source is built with the matching series, and that data is
 * converted into per-series rows for a graph. A detail window (start and end dates, m_winSize
 * long) is kept inside the selected display range and shown as text in the target's time zone.
 * Changes to the global time range and drags on the graph's time selector reset the cached data or
 * window, re-run a query binding and refresh page components. The chart data stays cached in
 * m_performData and m_performDataSource until one of them is set back to null, and mapToBoolean
 * must run before the data source is built.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.TimeSelectorEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.graph.MetricChartDataSourceImpl;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;

/**
 * The target name and type, the database connection and the locale come from inherited methods;
 * only the chart-specific state lives here.
 */
public class PerformDetailBean extends EMObject
{

  /**
   * Names read by getIormdbList; rows are appended to this list, never replacing earlier entries.
   */
  protected List<String> m_iormdbs = new ArrayList<String>();
  
  /**
   * Key matched exactly by mapToBoolean; stays "IOPS" when the page passes no chartType parameter.
   */
  private String m_chartType = "IOPS";
  

  /**
   * JVM default zone, read once when the class loads; used as the source zone when window dates
   * are converted to the target's region.
   */
  private static TimeZone omsTimezone = TimeZone.getDefault();
  
 
  /**
   * After mapToBoolean with a recognised chart type, exactly one of the six type flags (Mbps,
   * Iops, Latency, Cpu, FC, IoLoad) is true.
   */
  protected boolean m_isMbps = false;

  protected boolean m_isIops = true;

  protected boolean m_isLatency = false;

  protected boolean m_isCpu = false;
  
  protected boolean m_isFC = false;
  
  /**
   * Chooses the sum_ columns over the avg_ columns for the IOPS, MBPS and IoLoad charts;
   * mapToBoolean leaves it unchanged for the other types.
   */
  protected boolean m_isTotal = true;
  
  /**
   * Chooses the HardDisk key over the FlashDisk key for latency series.
   */
  protected boolean m_isHD = true;
  
  protected boolean m_isIoLoad = false;
  
  protected String m_chartTitle = "IOPS";
  
  /**
   * Length in milliseconds of the selected display range; 7200000 is 2 hours.
   */
  protected long m_timeRange = 7200000L;

  /**
   * Start and end of the detail window; null until setSliderTimeRange or changeTimeSelectorRange
   * sets them.
   */
  protected Date m_timeStartDate = null;
  
  protected Date m_timeEndDate = null;
  
  /**
   * Cached graph rows; null means the next getPerformanceData call rebuilds them.
   */
  protected List<Object[]> m_performData;

  private ChartDataSource m_performDataSource;
    
  protected String m_unit;
  
  /**
   * Set to 100 only on the CPU path.
   */
  protected Long m_barLine;
  
  /**
   * Detail window length in milliseconds, chosen from m_timeRange by the time range listener.
   */
  protected long m_winSize;
  
  private String m_timeEndDateString;
  
  private String m_timeStartDateString;
  
  /**
   * Looked up at most once, on first formatting of a window date, and reused after that.
   */
  private String m_targetTZRegion = null;

  /**
   * Construction already runs the database query and the metric fetch through initializeData.
   */
  public PerformDetailBean()
  {    
    initializeData();
  }

  /**
   * The order matters: the caches are cleared and the flags mapped before getPerformanceData, and
   * m_winSize and m_timeRange are set first because setSliderTimeRange reads both.
   */
  public void initializeData()
  {
    ExaCommon.traceFinest(m_log, "enter init");
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    setTargetName(pageContext.getName());
    setTargetType(pageContext.getType());
    Map<String, Object> ctxParamMap = pageContext.getParamMap();
    // A null parameter map or a missing chartType keeps the current chart type.
    if(ctxParamMap != null && ctxParamMap.get("chartType")!=null)
    {
      m_chartType = ctxParamMap.get("chartType").toString();      
    }
    m_performDataSource = null;
    m_performData = null;    
    mapToBoolean();
    getIormdbList();
    // 300000 ms is a 5-minute window, the same value the listener picks for a range near 2 hours.
    m_winSize = 300000L;
    //setting global time range to 2hours
    setTimeRange(7200000L);
    getPerformanceData();
    // Aligns the shared selector's range with m_timeRange and hides the custom option.
    TimeSelectorModel.getInstance().getViewTimeRange().setLength(7200000L);
    TimeSelectorModel.getInstance().setShowCustom(false);
    
    // Registered on the shared TimeSelectorModel instance each time initializeData runs.
    TimeRangeListener updateListener = new TimeRangeListener(){
      public void timeRangeChanged(TimeRangeEvent event){
        // Clearing both caches makes the next getPerformanceData call rebuild the data source and
        // re-run setSliderTimeRange.
        m_performDataSource = null;      
        m_performData = null;      
        // Clearing the explicit start and end on both graphs drops the previous selection so it is
        // positioned again.
        UIGraph graph = (UIGraph) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:masterGraph1"); 
        if(graph != null)
        {
          graph.getTimeSelector().setExplicitStart(null);
          graph.getTimeSelector().setExplicitEnd(null);         
        }
        graph = (UIGraph) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:masterGraph");
        if(graph != null)
        {          
          graph.getTimeSelector().setExplicitStart(null);
          graph.getTimeSelector().setExplicitEnd(null);          
        }
        
        // Range length in milliseconds. Each branch below accepts a length within 10% of its
        // nominal value: 7,000,000 ms differs from 7,200,000 by 200,000, which is below 720,000,
        // so the window becomes 300,000 ms (5 min); a 3-day range of 259,200,000 ms matches none
        // of them and gets 43,200,000 ms (12 h).
        m_timeRange = event.getEnd().getTime() - event.getStart().getTime();
        
        // pick the detail window size for the selected range (15 min, 2 h, 1 day, 1 week, otherwise)
        if( Math.abs(m_timeRange - 900000L) < 90000L)
        {
          m_winSize = 60000L;          
        }
        else if( Math.abs(m_timeRange - 7200000L) < 720000L)
        {
          m_winSize = 300000L;          
        }                        
        else if( Math.abs(m_timeRange - 86400000L) < 8640000L)
        {
          m_winSize = 1800000L;          
        }
        else if( Math.abs(m_timeRange - 604800000L) < 60480000L)
        {
          m_winSize = 7200000L;          
        }
        else
        {  
          m_winSize = 43200000L;                    
        }
                
        // Queues the title and the detail graph for a partial page refresh.
        AdfUtil.addPartialTarget("emT:detailTitle");
        
        AdfUtil.addPartialTarget("emT:masterGraph1");
        
        // The binding that is re-run and the table that is refreshed depend on the type: FC and
        // CPU each have their own, and all other types share the default pair, as in
        // changeTimeSelectorRange.
        if (m_isFC)
        {
          BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
          OperationBinding b = bindings.getOperationBinding("ExecuteWithParams1");
          // When the binding is absent the query is skipped, but the table is still refreshed.
          if(b != null)
            b.execute();
          AdfUtil.addPartialTarget("emT:tb1");
        }
        else if (m_isCpu)
        {
          // The CPU page also refreshes the second graph.
          AdfUtil.addPartialTarget("emT:masterGraph");
          
          BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
          OperationBinding b = bindings.getOperationBinding("ExecuteWithParams2");
          if(b != null)
            b.execute();
          AdfUtil.addPartialTarget("emT:CPUTbl");
        }
        else
        {          
          BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
          OperationBinding b = bindings.getOperationBinding("ExecuteWithParams");
          if(b != null)
            b.execute();
          AdfUtil.addPartialTarget("emT:dTable");
        }
      }
    };
    TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener(updateListener);    
    ExaCommon.traceFinest(m_log, "exit init");
  }
  
  /**
   * Splitter position as text: 370 for the IOPS, FC and MBPS charts, 170 for latency, CPU and
   * IoLoad.
   */
  public String getSplitter() {
      if (m_isIops || m_isFC || m_isMbps)
      {
          return "370";
      }
      else
      {
          return "170";
      }
  }
  
  public String getChartType()
  {
    return m_chartType;
  }
  
  public String getUnit()
  {
    return m_unit;
  }   
  public void setUnit(String unit)
  {
    this.m_unit = unit;
  }  
  public void setChartType(String type)
  {    
    m_chartType = type;  
  }
  
  public boolean getIsLatency()
  {
    return m_isLatency;
  }
  
  public void setIsLatency(boolean isLatency)
  {
    m_isLatency = isLatency;
  }
  
  public void setTimeRange(long time)
  {
    m_timeRange = time; 
  }
  
  public long getTimeRange()
  {
    return m_timeRange; 
  }
  
  /**
   * Never returns null; an empty list gives a new empty list.
   */
  public List<String> getIormdbs()
  {
    if(m_iormdbs != null  && m_iormdbs.size() > 0)
      return m_iormdbs;
    else
      return new ArrayList<String>();
  }
  
  public boolean getIsCpu()
  {
    return m_isCpu;
  }
  
  public boolean getIsFC()
  {
    return m_isFC;
  }
  
  public boolean getIsIoLoad()
  {
    return m_isIoLoad;
  }
  
  /**
   * The bundle is resolved on each call, using the client's locale.
   */
  protected ResourceBundle getBundle()
  {
    Locale locale = NLSUtil.getClientLocale();
    return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
  }

  /**
   * Protected factory, so a subclass can supply a different data source implementation.
   */
  protected ChartDataSource createChartDataSource()
  {
    return new MetricChartDataSourceImpl();
  }

  /**
   * Built lazily. It calls mapToBoolean again so the series follow the current m_chartType even
   * after setChartType. Each init call takes parallel arrays with one element per series: target
   * name, target type, metric group, column and key. If no type flag is set, the source is created
   * but init is never called. The IoLoad path sets no unit, so m_unit keeps its earlier value.
   */
  private ChartDataSource getPerformDataSource()
  {
    ExaCommon.traceFinest(m_log, "enter getPerformDataSource");
    if (m_performDataSource == null)
    {      
      ResourceBundle rb = getBundle();
      mapToBoolean();      
      m_performDataSource = createChartDataSource();
      String targetName = getTargetName();
      String targetType = getTargetType();
      
      if (m_isIops)
      {
        setUnit("IOPS");
        if(m_isTotal)
        {
          setChartTitle(rb.getString("TOTAL_CELLDISK_IOPS"));
          // Two series, read then write, from the aggregated cell disk metric with no key.
          m_performDataSource.init(new String[]{targetName,targetName}, 
              new String[]{targetType,targetType},
              new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"} , 
              new String[]{"sum_cd_read_iops","sum_cd_write_iops"},
              new String[]{null, null});  
        }
        else
        {
          setChartTitle(rb.getString("AVG_CELLDISK_IOPS"));
          m_performDataSource.init(new String[]{targetName,targetName}, 
              new String[]{targetType,targetType},
              new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"} , 
              new String[]{"avg_cd_read_iops","avg_cd_write_iops"},
              new String[]{null, null});
        }
      }
      else if (m_isMbps)
      {
        setUnit("MBPS");
        if(m_isTotal)
        {
          setChartTitle(rb.getString("TOTAL_CELLDISK_THROUGHPUT"));
          m_performDataSource.init(new String[]{targetName,targetName}, 
              new String[]{targetType,targetType},
              new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"} , 
              new String[]{"sum_cd_read_throughput","sum_cd_write_throughput"},
              new String[]{null, null});  
        }
        else
        {
          setChartTitle(rb.getString("AVG_CELLDISK_THROUGHPUT"));
          m_performDataSource.init(new String[]{targetName,targetName}, 
              new String[]{targetType,targetType},
              new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"} , 
              new String[]{"avg_cd_read_throughput","avg_cd_write_throughput"},
              new String[]{null, null});
        }
      }
      else if (m_isIoLoad)
      {        
        if(m_isTotal)
        {
          setChartTitle(rb.getString("TOTAL_CELLDISK_IO_LOAD"));
          m_performDataSource.init(new String[]{targetName}, 
              new String[]{targetType},
              new String[]{"Aggregated_CellDisk_Metric"} , 
              new String[]{"sum_cd_io_load"},
              new String[]{null});  
        }
        else
        {
          setChartTitle(rb.getString("AVG_CELLDISK_IO_LOAD"));
          m_performDataSource.init(new String[]{targetName}, 
              new String[]{targetType},
              new String[]{"Aggregated_CellDisk_Metric"} , 
              new String[]{"avg_cd_io_load"},
              new String[]{null});
        }        
      }
      else if (m_isLatency)
      {
        setUnit("ms");
        // Both latency charts read the same two columns; only the key value separates hard disks
        // from flash disks.
        if(m_isHD)
        {
          setChartTitle(rb.getString("HARDDISK_AVG_RESPTIME"));
          m_performDataSource.init(new String[]{targetName,targetName}, 
              new String[]{targetType,targetType},
              new String[]{"Aggregated_HardNFlashDisk_Metric", "Aggregated_HardNFlashDisk_Metric"} , 
              new String[]{"avg_cd_read_latency","avg_cd_write_latency"},
              new String[]{"HardDisk","HardDisk"});
        }
        else
        {
          setChartTitle(rb.getString("FLASHDISK_AVG_RESPTIME"));
          m_performDataSource.init(new String[]{targetName,targetName}, 
              new String[]{targetType,targetType},
              new String[]{"Aggregated_HardNFlashDisk_Metric", "Aggregated_HardNFlashDisk_Metric"} , 
              new String[]{"avg_cd_read_latency","avg_cd_write_latency"},
              new String[]{"FlashDisk","FlashDisk"});
        }  
      }
      else if (m_isCpu)
      { 
        // Also set in mapToBoolean, so it holds even when the data source is built after a chart
        // type change.
        m_barLine = new Long(100);
        setUnit("%");
        setChartTitle(rb.getString("CPU_UTILIZATION"));
        m_performDataSource.init(new String[]{targetName,targetName}, 
            new String[]{targetType,targetType},
            new String[]{"Cell_Metric", "Cell_Metric"} , 
            new String[]{"cpu_utilization",""},
            new String[]{null,null});
      }
      else if (m_isFC)
      { 
        setUnit("IO Requests");
        setChartTitle(rb.getString("FLASHCACHE_DETAIL"));
        // Four flash cache series: hits and misses for the default pool and the keep pool.
        m_performDataSource.init(new String[]{targetName,targetName,targetName,targetName},
            new String[]{targetType,targetType,targetType,targetType},
            new String[]{"FlashCache_Metric", "FlashCache_Metric", "FlashCache_Metric", "FlashCache_Metric"} , 
            new String[]{"default_hits","keep_hits", "default_misses", "keep_misses"},
            new String[]{"FLASHCACHE","FLASHCACHE", "FLASHCACHE", "FLASHCACHE"});
      } 
      
      ExaCommon.traceFinest(m_log,"exit getPerformDataSource",
          targetName, targetType, 
          "isMbps"+Boolean.toString(m_isMbps),
          "isIops"+Boolean.toString(m_isIops),
          "isTotal"+Boolean.toString(m_isTotal),
          "isLatency"+Boolean.toString(m_isLatency),
          "isCpu"+Boolean.toString(m_isCpu),
          "isFC"+Boolean.toString(m_isFC),
          "isHD"+Boolean.toString(m_isHD),
          "isIoLoad"+Boolean.toString(m_isIoLoad));
    }

    return m_performDataSource;
  }

  /**
   * On a cache miss, the raw metric list is first used to place the detail window, then the
   * source's data is converted into per-series rows and cached; later calls return the cached rows
   * until a reset.
   */
  public List<Object[]> getPerformanceData()
  {
    ExaCommon.traceFinest(m_log, "enter getPerformanceData", String.valueOf(m_performData));
    if (m_performData == null)
    {
      ChartDataSource dataSource = getPerformDataSource();
      
      List<MetricData> dataList = dataSource.getData();
      setSliderTimeRange(dataList);
      
      m_performData = GraphUtil.convertADFmDataToMixedFrequencyBySeries(dataSource.getData());
      ExaCommon.traceFinest(m_log, "exit getPerformanceData");
      return m_performData;      
    }
    
    ExaCommon.traceFinest(m_log, "exit getPerformanceData");
    return m_performData;
  }  
  
  /**
   * Places the detail window of m_winSize inside the display range, which runs from now minus
   * m_timeRange to now. For example, with m_timeRange 7,200,000 and a last sample 60,000 ms before
   * now, a first call sets the end to that sample and the start 300,000 ms earlier. A stored start
   * at or before the range start is moved to end minus m_winSize, and if it is still outside, both
   * dates snap to now. Otherwise the end is kept and only the start is recomputed.
   */
  protected void setSliderTimeRange(List<MetricData> dataList)
  {
    ExaCommon.traceFinest(m_log, "setSliderTimeRange",
        m_timeStartDate == null ? "NULL" : m_timeStartDate.toString(),
        m_timeEndDate == null ? "NULL" : m_timeEndDate.toString(),
        String.valueOf(m_timeRange));

    // With a null or empty list the dates keep their current values, which may still be null.
    if ((dataList == null) || (dataList.size() < 1))
    {
      ExaCommon.traceFinest(m_log, "setSliderTimeRange", "dataList is empty!");
      return;
    }

    Date currDate = new Date(System.currentTimeMillis());
    MetricData firstOne = dataList.get(0);
    // The end date is taken from the last element's collected time when that time falls inside the
    // display range.
    MetricData lastOne  = dataList.get(dataList.size() - 1);
    
    
    //Detect display range passed dataRange, 
    //reset startDate and endDate derived from dataRange 
    Date firstDisplayDate = new Date(currDate.getTime() - m_timeRange);    
    if(m_timeStartDate == null)
    {            
      if( lastOne.getCollectedTime() != null && lastOne.getCollectedTime().getTime() > firstDisplayDate.getTime())
        m_timeEndDate = lastOne.getCollectedTime();  
      else
        m_timeEndDate = new Date(currDate.getTime());            
      
      m_timeStartDate = new Date(m_timeEndDate.getTime() - m_winSize);
    } 
    else if(m_timeStartDate.getTime() <= firstDisplayDate.getTime())    
    { 
      //set m_timeStartDate, or both dates if still outside the display range
      if(m_timeEndDate != null)
        m_timeStartDate = new Date(m_timeEndDate.getTime() - m_winSize);
      if(m_timeStartDate.getTime() <= firstDisplayDate.getTime())
      {
        m_timeEndDate = new Date(currDate.getTime());            
        m_timeStartDate = new Date(m_timeEndDate.getTime() - m_winSize);
      }
    } 
    else 
    {
      m_timeStartDate = new Date(m_timeEndDate.getTime() - m_winSize);
    }       
    
    return;
  }
  
  public void setTimeStartDate(Date date)
  {
    m_timeStartDate = date;
  }
  
  public Date getTimeStartDate()
  {
    return m_timeStartDate;
  }
  
  /**
   * Converts from the server's default zone to the target's region and formats it with a fixed
   * date-time pattern; a null date gives an empty string.
   */
  public String getTimeStartDateString()
  {
    if(m_timeStartDate == null)
      m_timeStartDateString = "";
    else
    {
      if(m_targetTZRegion == null)
        m_targetTZRegion = DbMachineUtil.getTargetTimezoneRegion(getTargetType(),getTargetName());
      Date targetTime = NLSUtil.getConvertedTimestamp(m_timeStartDate, omsTimezone.getID(), m_targetTZRegion);
      m_timeStartDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", getLocale()).format(targetTime);
    }    
    return m_timeStartDateString;
  }
  
  public void setTimeEndDate(Date date)
  {
    m_timeEndDate = date;
  }
  
  public Date getTimeEndDate()
  {
    return m_timeEndDate;
  }
  
  /**
   * Same conversion and format as getTimeStartDateString, applied to the end date.
   */
  public String getTimeEndDateString()
  {
    if(m_timeEndDate == null)
      m_timeEndDateString = "";
    else
    {
      if(m_targetTZRegion == null)
        m_targetTZRegion = DbMachineUtil.getTargetTimezoneRegion(getTargetType(),getTargetName());
      Date targetTime = NLSUtil.getConvertedTimestamp(m_timeEndDate, omsTimezone.getID(), m_targetTZRegion);
      m_timeEndDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", getLocale()).format(targetTime);
    }    
    return m_timeEndDateString;
  }
  
  /**
   * Takes the start and end (epoch milliseconds) from the graph's time selector as the new window.
   * The caches and m_winSize stay unchanged, so only the title and the detail table are refreshed.
   */
  public void changeTimeSelectorRange(TimeSelectorEvent event)
  {
    ExaCommon.traceFinest(m_log, "enter changeTimeSelectorRange");
    m_timeStartDate = new Date(event.getStartTime());
    m_timeEndDate = new Date(event.getEndTime());    
    
    AdfUtil.addPartialTarget("emT:detailTitle");
    
    if (m_isFC)
    {
      AdfUtil.invokeEL("#{bindings.ExecuteWithParams1.execute}");      
      
      AdfUtil.addPartialTarget("emT:tb1");
    }
    else if (m_isCpu)
    {
      AdfUtil.invokeEL("#{bindings.ExecuteWithParams2.execute}");      
      
      AdfUtil.addPartialTarget("emT:CPUTbl");
    }
    else
    {          
      AdfUtil.invokeEL("#{bindings.ExecuteWithParams.execute}");
      
      AdfUtil.addPartialTarget("emT:dTable");
    }
    
    ExaCommon.traceFinest(m_log, "enter changeTimeSelectorRange",
        "start: "+(m_timeStartDate == null ? "NULL" : m_timeStartDate.toString()),
        "end:"+(m_timeEndDate == null ? "NULL" : m_timeEndDate.toString()),
        Boolean.toString(m_isFC), Boolean.toString(m_isCpu));
  }
  
  public void setIsMbps(boolean mbps)
  {
    m_isMbps = mbps;
  }

  public boolean getIsMbps()
  {
    return m_isMbps;
  }

  public void setIsIops(boolean iops)
  {
    m_isIops = iops;
  }

  public boolean getIsIops()
  {
    return m_isIops;
  }

  public void setChartTitle(String title)
  {
    m_chartTitle = title;
  }

  public String getChartTitle()
  {
    return m_chartTitle;
  }
  
  /**
   * True for every type except CPU and FC, the same types whose updates refresh the default table.
   */
  public boolean getShowDefaultTable()
  {
    return !m_isCpu && !m_isFC;
  }
  
  /**
   * Fills the message pattern with the window length in whole minutes. An end minus start of
   * 300,000 ms gives "5", and 90,000 ms truncates to "1". If either date is null, the result is an
   * empty string.
   */
  public String getDetailTitle()
  { 
    ResourceBundle rb = getBundle();
    MessageFormat mf = null;
    if(m_isFC)      
      mf = new MessageFormat(rb.getString("FLASHCACHE_USAGE"), getLocale());      
    else     
      mf = new MessageFormat(rb.getString("SELECTED_INTERVAL_DETAIL"), getLocale());
 
    if (m_timeEndDate!=null && m_timeStartDate!=null && mf !=null)
    {
      String[] mins = {""+(m_timeEndDate.getTime() - m_timeStartDate.getTime())/60000};  
      return mf.format(mins);
    }
    else
    {
      ExaCommon.traceFinest(m_log, "getDetailTitle",
          "NULL exists -- startDate="+m_timeStartDate,
          "endDate="+ m_timeEndDate);
      return "";
    }
  }
  
  public Long getBarLine()
  {
    return m_barLine;
  }
  
  /**
   * Reads the distinct first key part of the IORMDB_Metric group for this target's latest values,
   * sorted. NVL turns a null key into a single space, so the list can contain a " " entry. On an
   * SQL error the failure is logged, and the list keeps any rows added before it.
   */
  private void getIormdbList()
  {
  
    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String query = "SELECT distinct  NVL(data.key_part_1,  ' ') as keyValue "
        + " FROM gc_metric_values_latest data  WHERE data.metric_group_name = 'IORMDB_Metric' AND "
        + " data.entity_type='oracle_exadata' and data.entity_name=? order by keyValue";
    
    try
    {
      connection = getConnection();
      ps = connection.prepareStatement(query);
      ps.setString(1, getTargetName());
      rs = ps.executeQuery();
      
      while (rs.next())
      {       
        String keyName = rs.getString("keyValue");        
        m_iormdbs.add(keyName);
      }
    }
    catch(SQLException ex)
    {
      m_log.severe(ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    ExaCommon.traceFinest(m_log, "getIormdbList", m_iormdbs.toString());   
    return;
  }
  
  /**
   * Maps the two flash cache usage columns to localized labels; any other column gets the Unused
   * label.
   */
  public String getFCMetricColumn(String metricColumn)
  {   
    ResourceBundle rb = getBundle();
    String fcColumn = rb.getString("Unused");    
     
    if (metricColumn.equals("fc_default_used"))
        fcColumn = rb.getString("Default");
    else if (metricColumn.equals("fc_keeppool_used"))
        fcColumn = rb.getString("Keep Pool");
    
    return fcColumn;  
  }
  
  
  /**
   * Matching uses exact, case-sensitive equals; for example, "IOPS1" sets m_isIops and clears
   * m_isTotal, which selects the avg_ columns. m_isTotal and m_isHD are written only by their own
   * chart families, so they keep earlier values for the others.
   */
  protected void mapToBoolean()
  {
    // Only these six type flags are cleared before matching. An unrecognised chart type leaves
    // all six false, so no series is set up in getPerformDataSource.
    m_isIops = false;
    m_isIoLoad = false;
    m_isMbps = false;
    m_isLatency = false;
    m_isCpu = false;
    m_isFC = false;
    
    ExaCommon.traceFinest(m_log,"enter mapToBoolean","chartType="+m_chartType);  
   
    if(m_chartType.equals("IOPS"))
    {
      m_isIops = true;
      m_isTotal = true;
    }
    else if(m_chartType.equals("IOPS1"))
    {
      m_isIops = true;
      m_isTotal = false;
    }
    else if(m_chartType.equals("MBPS"))
    {
      m_isMbps = true;
      m_isTotal = true;
    }
    else if(m_chartType.equals("MBPS1"))
    {
      m_isMbps = true;
      m_isTotal = false;
    }
    else if(m_chartType.equals("IoLoad"))
    {
      m_isIoLoad = true;
      m_isTotal = true;
    }
    else if(m_chartType.equals("IoLoad1"))
    {
      m_isIoLoad = true;
      m_isTotal = false;
    }
    else if(m_chartType.equals("Latency"))
    {
      m_isLatency = true;
      m_isHD = true;
    }
    else if(m_chartType.equals("Latency1"))
    {
      m_isLatency = true;
      m_isHD = false;
    }
    else if(m_chartType.equals("CPU"))
    {
      m_isCpu = true;
      m_barLine = new Long(100);
    }
    else if(m_chartType.equals("FC"))
    {
      m_isFC = true;
    }
   
    ExaCommon.traceFinest(m_log,"exit mapToBoolean","chartType="+m_chartType, 
        Boolean.toString(m_isIops),
        Boolean.toString(m_isMbps), 
        Boolean.toString(m_isLatency), 
        Boolean.toString(m_isCpu), 
        Boolean.toString(m_isFC));
  }
  
  /**
   * A static initializer runs at class load, before any constructor, so initializeData can use the
   * logger even though it is declared last.
   */
  private static Logger m_log = Logger.getLogger(PerformDetailBean.class);
}
