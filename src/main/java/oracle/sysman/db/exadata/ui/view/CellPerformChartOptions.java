/*
 * Backs the Exadata cell performance page. The constructor reads the target name and type from the
 * view scope, then asks the model once for version, metric and storage-layout facts that the view
 * reads through getters. The version checks, the max-value map, both guidance-line sources and
 * both chart data sources are built on first request and cached in fields, so later calls reuse
 * them. The average-or-total choice in m_showTotalOrAvg decides which metric maps, columns, titles
 * and drill-down metrics are returned. Drill-down handlers turn a clicked series id into a metric,
 * put it with the target into the inter-page message bean and return the navigation outcome.
 */
package oracle.sysman.db.exadata.ui.view;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.db.exadata.model.view.CellGridPerfCustomDataSource;
import oracle.sysman.db.exadata.model.view.CellPerfCustomDataSource;
import oracle.sysman.db.exadata.model.view.CellPerformanceMetricInfo;
import oracle.sysman.db.exadata.model.view.DrillDownMetrics;
import oracle.sysman.db.exadata.model.view.GuidanceLineDataSrc;
import oracle.sysman.db.exadata.ui.util.XaUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;

public class CellPerformChartOptions
{
  private static final String UI_MSG = "oracle.sysman.db.exadata.ExadataMsg";
  /**
   * The two values the average/total selector can post into m_showTotalOrAvg; the getters test
   * only for the average value, so any other value is treated as total.
   */
  private static final String AVG_VALUE = "avg";
  private static final String SUM_VALUE = "sum";
  /**
   * Facet names returned by getFcFacetName; the constructor picks the new one when write-back
   * metrics are supported.
   */
  private static final String FC_OLD_FACET = "old";
  private static final String FC_NEW_FACET = "new";
  private static final String VERSION_13_1_0_0_0 = "13.1.0.0.0";
  private static final String CELL_VERSION_11_2_3_3_0 = "11.2.3.3.0";
  
  /**
   * Taken once per class load from the JVM default zone and used as the source zone when the time
   * selector range is converted to the target's zone.
   */
  private static TimeZone omsTimezone = TimeZone.getDefault();

  /*
   * List of member variables
   */
  private boolean m_isShowSmNLgReq = false;
  /**
   * Passed to grid data sources by updateChartDataSources; it starts true, so incomplete data is
   * shown until the user turns it off.
   */
  private boolean m_isShowIncomplData = true;
  /**
   * Starts at average; a null value would make the equals checks in the getters throw
   * NullPointerException.
   */
  private String m_showTotalOrAvg = AVG_VALUE;
  
  /**
   * When set, getDiskChartHeight adds 20px for the max-value guidance line.
   */
  private boolean m_showMax = false;
  
  //Maximum Value Data Sources
  GuidanceLineDataSrc maxValueDataSrcFlash = null;
  /**
   * Created on first use by their getters from the shared max-value map, unless the setters inject
   * them first.
   */
  GuidanceLineDataSrc maxValueDataSrcHd = null;
  
  //Maximum Values
  protected Map<String, Float> maxValueMap = null;
  
  private String targetType = "";
  private String target = "";
  private List<SelectItem> avgTotalOptions = new ArrayList<SelectItem>();

  /*
   * Static member objects
   */
  private static Logger m_log = Logger.getLogger(CellPerformChartOptions.class);

  /*
   * Instance member variables 
   */
  private boolean supportSmLg;
  private boolean flashCacheAvailable;
  
  /**
   * Chart data sources for the flash and hard disk charts; null means not yet built, and
   * resetDataSrc returns them to that state so the getters build fresh ones.
   */
  private ChartDataSource m_chartDataSrc_fd = null;
  private ChartDataSource m_chartDataSrc_hd = null;

  private boolean hasIoUtilMetric = false;
  private boolean isGridContext = false;
  /**
   * Resolved in the constructor; the time string getters resolve it again from the view scope if
   * it is still null.
   */
  private String m_targetTZRegion = null;

  // Flag = true if the CPU and memory tab is visible.
  boolean isCpuMemtabVisible = false;
  
  //Flash Cache Facet Name
  private String fcFacetName = FC_OLD_FACET; 

  private boolean supportWBMtrs = false;
  private boolean skippedBufferAvailable = false;
  private boolean flashOnly = false;
  private boolean m_bHardDriveOnly = false;
  /**
   * Starts true and becomes false when the storage type configuration is reported NOT_AVAILABLE;
   * m_bHardDriveOnly is looked up only while it is true.
   */
  private boolean m_exaStorageTypeConfigAvail = true;
  
  /**
   * A null backing field means the question has not been answered yet, so the model is asked on
   * each call until it gives a non-null answer, which is then cached. It reads target and
   * targetType, so the constructor must set them before calling it.
   */
  public Boolean getIsCellSameOrMoreThan11_2_3_3_0()
  {
    if (isCellSameOrMoreThan11_2_3_3_0 == null)
    {
      isCellSameOrMoreThan11_2_3_3_0 = XaModelUtil.isCellOrGridSameOrNewerThan(target,  
          targetType, CELL_VERSION_11_2_3_3_0);
    }
    return isCellSameOrMoreThan11_2_3_3_0;
  }
  private Boolean isCellSameOrMoreThan11_2_3_3_0 = null;
  
  /**
   * Cached the same way as the cell version check, but against the agent plugin version.
   */
  public Boolean getAgentPluginSameOrMoreThan13_1_0_0_0()
  {
    if (agentPluginSameOrMoreThan13_1_0_0_0 == null)
    {
      agentPluginSameOrMoreThan13_1_0_0_0 = XaModelUtil.isAgentPluginVersionSameOrNewer(target, 
          targetType, VERSION_13_1_0_0_0);
    }
    return agentPluginSameOrMoreThan13_1_0_0_0;
  }
  private Boolean agentPluginSameOrMoreThan13_1_0_0_0 = null;
  
  /*
   * Getters
   */
  public boolean getSupportSmLg()
  {
    return supportSmLg;
  }

  public boolean isFlashCacheAvailable()
  {
    return flashCacheAvailable;
  }
  
  public boolean isSupportWBMtrs()
  {
    return supportWBMtrs;
  }
  
  /*
   * Default constructor
   */
  public CellPerformChartOptions()
  {
     // Target name and type must be resolved first, because every model query below, including the
     // cached version checks, reads them.
     targetType = (String)AdfUtil.resolveVariable("viewScope.keyAttrs.type");
     target = (String)AdfUtil.resolveVariable("viewScope.keyAttrs.target");

     hasIoUtilMetric = XaModelUtil.isIoUtilMetricAvailable(target, targetType);
     supportWBMtrs = supportWriteBackMtrs();
     // Write-back support switches the flash cache facet from the old layout to the new one.
     if (supportWBMtrs) fcFacetName = FC_NEW_FACET;
     // Same two version conditions as supportWriteBackMtrs, so skipped-buffer availability starts
     // equal to write-back support; the setter can change it later.
     if (getIsCellSameOrMoreThan11_2_3_3_0() && getAgentPluginSameOrMoreThan13_1_0_0_0())
     {
       skippedBufferAvailable = true;
     }

     // Get target TZ Region
     m_targetTZRegion = DbMachineUtil.getTargetTimezoneRegion(targetType, target);

     // Grid and database system targets both count as grid context; any other type, including a
     // single cell, does not.
     if ("oracle_exadata_grid".equals(targetType) ||
           "oracle_exadata_dbsys".equals(targetType))
     {
         isGridContext = true;
     }
     
     supportSmLg = XaUiUtil.supportSmLgMetrics(m_log, target, targetType);
     
     // Built in display order, average first; each option pairs the posted value with its
     // localized label.
     this.avgTotalOptions = new ArrayList<SelectItem>();
     SelectItem avg = new SelectItem(AVG_VALUE, XaUiUtil.getUiMsg("AVERAGE"));
     SelectItem sum = new SelectItem(SUM_VALUE, XaUiUtil.getUiMsg("TOTAL"));
     this.avgTotalOptions.add(avg);
     this.avgTotalOptions.add(sum);

     flashCacheAvailable = XaModelUtil.isFlashCacheEnabled(targetType, target);
     flashOnly = XaModelUtil.isFlashOnly(target, targetType);
     // Any answer other than NOT_AVAILABLE counts as available; when it is not available,
     // m_bHardDriveOnly keeps its false default.
     m_exaStorageTypeConfigAvail = XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE != XaModelUtil.isExaStorageTypeConfigAvail(target, targetType);
     if (m_exaStorageTypeConfigAvail) m_bHardDriveOnly = XaModelUtil.isHardDriveOnly(target, targetType);
  }
  
  public List<SelectItem> getAvgTotalOptions()
  {
    return this.avgTotalOptions;
  }

  /*
   * Setters and Getters
   */
  public void setIsShowSmNLgReq(boolean isShowSmNLgReq)
  {
    m_isShowSmNLgReq = isShowSmNLgReq;
  }

  public boolean isIsShowSmNLgReq()
  {
    return m_isShowSmNLgReq;
  }

  public void setShowTotalOrAvg(String showTotalOrAvg)
  {
    m_showTotalOrAvg= showTotalOrAvg;

  }

  public String getShowTotalOrAvg()
  {
    return m_showTotalOrAvg;
  }

  public void setIsShowIncomplData(boolean m_isShowIncomplData)
  {
    this.m_isShowIncomplData = m_isShowIncomplData;
  }


  public boolean isIsShowIncomplData()
  {
    return m_isShowIncomplData;
  }

  /**
   * Clearing both sources makes the next getChartDataSrc_fd or getChartDataSrc_hd call build a new
   * instance for the current target type.
   */
  private void resetDataSrc()
  {
    m_chartDataSrc_fd = null;
    m_chartDataSrc_hd = null;
  }

  public void setShowMax(boolean m_showMax)
  {
    this.m_showMax = m_showMax;
  }

  public boolean isShowMax()
  {
    return m_showMax;
  }
  
  public Map<String, String>  getThroughputMetricsMap()
  {
    return CellPerformanceMetricInfo.getThroughputMetricsMap(m_showTotalOrAvg);
  }

  public Map<String, String>  getIOPSMetricsMap()
  {
    return  CellPerformanceMetricInfo.getIOPSMetricsMap(m_showTotalOrAvg);
  }

  public Map<String, String>  getResponseTimeMetricsMap()
  {
    return CellPerformanceMetricInfo.getResponseTimeMetricsMap(m_showTotalOrAvg);
  }

  /**
   * Any value other than average selects the total map, as in the IOPS, title and IO load column
   * getters below.
   */
  public Map<String, String>  getMaxThroughputMetricsMap()
  {
    if (m_showTotalOrAvg.equals(AVG_VALUE))
      return CellPerformanceMetricInfo.getMaxAvgThroughputMetricsMap();
    else // SUM_VALUE
      return CellPerformanceMetricInfo.getMaxTotalThroughputMetricsMap();
  }

  public Map<String, String>  getMaxIOPSMetricsMap()
  {
    if (m_showTotalOrAvg.equals(AVG_VALUE))
      return CellPerformanceMetricInfo.getMaxAvgIOPSMetricsMap();
    else // SUM_VALUE
      return CellPerformanceMetricInfo.getMaxTotalIOPSMetricsMap();
  }

  /**
   * Returns the same map whatever the average/total choice is.
   */
  public Map<String, String>  getMaxResponseTimeMetricsMap()
  {
    return CellPerformanceMetricInfo.getMaxResponseTimeMetricsMap();
  }
  
  public String  getAggHFDMetric()
  {
    return CellPerformanceMetricInfo.getAggHFDMetric();
  }

  public String  getIOPSChartTitle()
  {
    if (m_showTotalOrAvg.equals(AVG_VALUE))
      return XaModelUtil.getModelMsg("AVG_IOPS");
    else // SUM_VALUE
      return XaModelUtil.getModelMsg("TOTAL_IOPS");
  }
  
  public String  getThroughputChartTitle()
  {    
    if (m_showTotalOrAvg.equals(AVG_VALUE))
      return XaModelUtil.getModelMsg("AVG_THROUGHPUT");
    else // SUM_VALUE
      return XaModelUtil.getModelMsg("TOTAL_THROUGHPUT");
  }
  
  public String getIOLOADChartTitle()
  {    
    if (m_showTotalOrAvg.equals(AVG_VALUE))
      return XaModelUtil.getModelMsg("AVG_IOLOAD");
    else // SUM_VALUE
      return XaModelUtil.getModelMsg("TOTAL_IOLOAD");
  }

  public String getIoloadCol()
  {
    if (m_showTotalOrAvg.equals(AVG_VALUE))
      return CellPerformanceMetricInfo.getAvgIOLoadCol();
    else // SUM_VALUE
      return CellPerformanceMetricInfo.getTotalIOLoadCol();
  }

  /**
   * Only an average IO utilisation title and column exist, so both stay the same when total is
   * chosen.
   */
  public String getIOUtilChartTitle()
  {
    return XaModelUtil.getModelMsg("AVG_IO_UTIL");
  }
  
  public String getIoUtilCol()
  {
    return CellPerformanceMetricInfo.getAvgIOUtilCol();
  }
  /*
   * Setter for Max Value Data Source flash
   */
  public void setMaxValueDataSrcFlash (GuidanceLineDataSrc maxValueDataSrc)
  {
    this.maxValueDataSrcFlash = maxValueDataSrc;
  }
  
  /*
   * Setter for Max Value Data Source hd
   */
  public void setMaxValueDataSrcHd (GuidanceLineDataSrc maxValueDataSrc)
  {
    this.maxValueDataSrcHd = maxValueDataSrc;
  }

  /*
   * Getter for Max Value Data Source Flash
   */
  public GuidanceLineDataSrc getMaxValueDataSrcFlash()
  {
    // Built only once. If the max-value map could not be loaded, the source is still created and
    // kept with a null map, so later calls do not try again.
    if (maxValueDataSrcFlash == null)
    {
      // The flash and hard disk sources receive the same cached map instance from getMaxValueMap.
      Map<String, Float> map = getMaxValueMap();
      maxValueDataSrcFlash = new GuidanceLineDataSrc();
      maxValueDataSrcFlash.setMaxValueMap(map);
    }
    return this.maxValueDataSrcFlash;
  }

  /*
   * Getter for Max Value Data Source HD
   */
  public GuidanceLineDataSrc getMaxValueDataSrcHd()
  {
    if (maxValueDataSrcHd == null)
    {
      Map<String, Float> map = getMaxValueMap();
      maxValueDataSrcHd = new GuidanceLineDataSrc();
      maxValueDataSrcHd.setMaxValueMap(map);
    }
    return this.maxValueDataSrcHd;
  }

  /*
   * This method returns the map of Max Values, computed on first use
   */
  public Map<String, Float> getMaxValueMap()
  {
    if (maxValueMap == null)
    {
      try
      {
        // The query uses a connection from the current execution context. If it throws
        // SQLException, the failure is logged and the map stays null and is returned as null, so
        // the next call tries again.
        maxValueMap = GuidanceLineDataSrc.computeMaxValueMap(target, 
            targetType, EMExecutionContext.getExecutionContext().getConnection());
      }
      catch(SQLException e)
      {
        m_log.severe("Not able to EM Connection");
      }
    }
    return maxValueMap;
  }
  
  public String getTimeStartDateString()
  {
    // An unset start of the time selector's view range gives an empty string instead of a
    // formatted date.
    Date masterStartTime = TimeSelectorModel.getInstance().getViewTimeRange().getStart();
    String timeStr = "";

    if (null == masterStartTime)
      return "";

    if (m_targetTZRegion == null)
    {
      String targetType = (String)AdfUtil.resolveVariable("viewScope.keyAttrs.type");
      String targetName = (String)AdfUtil.resolveVariable("viewScope.keyAttrs.target");
      m_targetTZRegion = DbMachineUtil.getTargetTimezoneRegion(targetType, targetName);
    }

    // Shifts the start instant from the OMS zone into the target's region so the shown time is
    // target-local, then formats it with the session locale in a fixed year-month-day
    // hour:minute:second pattern.
    Date targetTime = NLSUtil.getConvertedTimestamp(masterStartTime, omsTimezone.getID(), m_targetTZRegion);
  
    timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale()).format(targetTime);
    
    return timeStr;
  }
  
  public String getTimeEndDateString()
  {
    // Works like getTimeStartDateString for the end of the view range, with the same null handling
    // and zone conversion.
    Date masterEndTime = TimeSelectorModel.getInstance().getViewTimeRange().getEnd();
    String timeStr = "";

    if (null == masterEndTime)
      return "";

    if (m_targetTZRegion == null)
    {
      String targetType = (String)AdfUtil.resolveVariable("viewScope.keyAttrs.type");
      String targetName = (String)AdfUtil.resolveVariable("viewScope.keyAttrs.target");
      m_targetTZRegion = DbMachineUtil.getTargetTimezoneRegion(targetType, targetName);
    }
    Date targetTime = NLSUtil.getConvertedTimestamp(masterEndTime, omsTimezone.getID(), m_targetTZRegion);
  
    timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale()).format(targetTime);
    
    return timeStr;
  }
  
  /**
   * A single cell target gives just its name; other types add the type after a comma, so target g1
   * of type oracle_exadata_grid gives g1,oracle_exadata_grid.
   */
  public String getTargetStr()
  {
    String tgtStr = "";
    //need to change this if we add more modes to cell detail page
    if(targetType.equals("oracle_exadata"))
    {
      tgtStr = this.target;
    }
    else
    {
      tgtStr = this.target+","+this.targetType;
    }
    return tgtStr;
  }

  /**
   * Each navigate helper returns an empty outcome when no metric was resolved, so the page does
   * not navigate; otherwise it fills the message bean read by the drill-down page and returns that
   * page's outcome.
   */
  private String navigateToDetail(String metric)
  {
    if (metric != null)
    {
      InterPageMessageBean messageBean = InterPageMessageBean.getCurrentInstance();
      messageBean.getParams().put("target", this.target);
      messageBean.getParams().put("type", this.targetType);
      messageBean.getParams().put("metric", metric);
      // The small/large request breakdown is passed as 1 or 0 from the current checkbox state.
      messageBean.getParams().put("showSmLg", isIsShowSmNLgReq() ? "1" : "0");
      messageBean.getParams().put("objectType", "disk");
      return "goto_perf_drill_down";
    }
    return "";
  }
  
  private String navigateToFCDetail(String metric)
  {
    if (metric != null)
    {
      InterPageMessageBean messageBean = InterPageMessageBean.getCurrentInstance();
      messageBean.getParams().put("target", this.target);
      messageBean.getParams().put("type", this.targetType);
      messageBean.getParams().put("metric", metric);
      // No drill down to Red/Stripe Blue for Flash Cache
      messageBean.getParams().put("showSmLg", "0");
      messageBean.getParams().put("objectType", "flashcache");
      return "goto_perf_drill_down";
    }
    return "";
  }

  private String navigateToFLDetail(String metric)
  {
    if (metric != null)
    {
      InterPageMessageBean messageBean = InterPageMessageBean.getCurrentInstance();
      messageBean.getParams().put("target", this.target);
      messageBean.getParams().put("type", this.targetType);
      messageBean.getParams().put("metric", metric);
      // No drill down to Red/Stripe Blue for Flash Log
      messageBean.getParams().put("showSmLg", "0");
      messageBean.getParams().put("objectType", "flashlog");
      return "goto_perf_drill_down";
    }
    return "";
  }

  /**
   * The substring tests run in order and the first match wins, so an id containing both iops and
   * mbps maps to IOPS; in average mode, id fd_mbps gives AVG_THROUGHPUT. An id matching none of
   * the keywords leaves metric null and returns an empty outcome, and a null id throws.
   */
  public String drillDownToDetail(String seriesId)
  {
    String metric = null;
    boolean isAvg = m_showTotalOrAvg.equals(AVG_VALUE);
    
    if (seriesId.contains("iops"))
    {
      if (isAvg) {
        metric = DrillDownMetrics.AVG_IOPS.toString();
      }
      else {
        metric = DrillDownMetrics.TOTAL_IOPS.toString();
      }
    }
    else if (seriesId.contains("latency"))
    {
      // Latency always drills to the average response time, since there is no total variant.
      metric = DrillDownMetrics.AVG_RESPONSE_TIME.toString();
    }
    else if (seriesId.contains("io_util"))
    {
      metric = DrillDownMetrics.AVG_IO_UTIL.toString();
    }
    else if (seriesId.contains("throughput") || 
        seriesId.contains("mbps"))
    {
      if (isAvg) {
        metric = DrillDownMetrics.AVG_THROUGHPUT.toString();
      }
      else {
        metric = DrillDownMetrics.TOTAL_THROUGHPUT.toString();
      }
    }
    else if (seriesId.contains("io_load"))
    {
      if (isAvg) {
        metric = DrillDownMetrics.AVG_IOLOAD.toString();
      }
      else {
        metric = DrillDownMetrics.TOTAL_IOLOAD.toString();
      }
    }

    return navigateToDetail(metric);
    
  }

  public String drillDownToFCDetail(String seriesId)
  {
    return navigateToFCDetail(extractMetricColumn(seriesId));
  }

  /**
   * The metric is the text between the last comma and the first closing bracket, so [a,b,fl_reads]
   * gives fl_reads; with no bracket, or a bracket before the last comma, substring throws.
   */
  public String drillDownToFLDetail(String seriesId)
  {
    int lastComma = seriesId.lastIndexOf(',');
    int rightClose = seriesId.indexOf(']');
    
    return navigateToFLDetail(seriesId.substring(lastComma + 1, rightClose));
  }

  /**
   * For a,b,c,m,e it returns m; an id with fewer than four fields makes get(3) throw
   * IndexOutOfBoundsException.
   */
  private String extractMetricColumn(String seriesId)
  {
    // The metric is taken from the fourth comma-separated field of the series id
    List<String> mList = Arrays.asList(seriesId.split(","));
    return mList.get(3);
  }

  public boolean isHasIoUtilMetric()
  {
    return hasIoUtilMetric;
  }
  /**
   * Both getters run first so the sources exist before the flag is applied; only grid data sources
   * take the incomplete-data flag, and single-cell sources are left unchanged.
   */
  public void updateChartDataSources(boolean val)
  {
    getChartDataSrc_fd();
    getChartDataSrc_hd();
    if (m_chartDataSrc_fd instanceof CellGridPerfCustomDataSource)
    {
      ((CellGridPerfCustomDataSource)m_chartDataSrc_fd).setShowIncomplData(val);
    }
    if (m_chartDataSrc_hd instanceof CellGridPerfCustomDataSource)
    {
      ((CellGridPerfCustomDataSource)m_chartDataSrc_hd).setShowIncomplData(val);
    }
  }

  /**
   * The source type follows the target: single cell targets get CellPerfCustomDataSource and all
   * others the grid variant; getChartDataSrc_hd applies the same rule to its own field.
   */
  public ChartDataSource getChartDataSrc_fd()
  {
    if (m_chartDataSrc_fd == null)
    {
      if (XaModelUtil.isSingleCell(this.targetType))
      {
        m_chartDataSrc_fd = new CellPerfCustomDataSource();
      }
      else
      {
        m_chartDataSrc_fd = new CellGridPerfCustomDataSource();
      }
    }
    return m_chartDataSrc_fd;
  }

  public ChartDataSource getChartDataSrc_hd()
  {
    if (m_chartDataSrc_hd == null)
    {
      if (XaModelUtil.isSingleCell(this.targetType))
      {
        m_chartDataSrc_hd = new CellPerfCustomDataSource();
      }
      else
      {
        m_chartDataSrc_hd = new CellGridPerfCustomDataSource();
      }
    }
    return m_chartDataSrc_hd;
  }

  public boolean isIsGridContext()
  {
    return isGridContext;
  }

  public void setIsCpuMemtabVisible(boolean isCpuMemtabVisible)
  {
    this.isCpuMemtabVisible = isCpuMemtabVisible;
  }

  public boolean isIsCpuMemtabVisible()
  {
    return isCpuMemtabVisible;
  }

  public String getFcFacetName()
  {
    return fcFacetName;
  }

  /**
   * True only when both the cell version and the agent plugin version reach their thresholds; the
   * constructor calls it after target and type are set.
   */
  private boolean supportWriteBackMtrs()
  {
    return getIsCellSameOrMoreThan11_2_3_3_0() && getAgentPluginSameOrMoreThan13_1_0_0_0();
  }
  public void setSkippedBufferAvailable(boolean skippedBufferAvailable)
  {
    this.skippedBufferAvailable = skippedBufferAvailable;
  }

  public boolean isSkippedBufferAvailable()
  {
    return skippedBufferAvailable;
  }
  
  public boolean isPlugIn13OrLater()
  {
    return getAgentPluginSameOrMoreThan13_1_0_0_0();
  }

  public boolean isFlashOnly()
  {
    return flashOnly;
  }

  /**
   * Example: with small/large requests shown and IO utilisation available but max hidden, the
   * height is 700 + 40 + 160 = 900px; the largest possible result is 920px.
   */
  public String getDiskChartHeight()
  {
    // Total panel height, panel title height and Y axis text (side labels) height
    int height = 700;
    
    if (m_isShowSmNLgReq) height += 40;
    
    if (m_showMax) height += 20;

    if (hasIoUtilMetric) height += 160;

    return height+"px";
  }

  public boolean isHardDriveOnly()
  {
    return m_bHardDriveOnly;
  }

  public boolean isOneColumnOnly()
  {
    // Flash-only storage, or hard-drive-only storage known from an available configuration, needs
    // a single chart column; the availability test repeats the guard used when m_bHardDriveOnly
    // was set.
    return flashOnly || (m_exaStorageTypeConfigAvail && m_bHardDriveOnly);
  }

  public boolean isExaStorageTypeConfigAvail()
  {
    return m_exaStorageTypeConfigAvail;
  }
}
