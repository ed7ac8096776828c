/*
 * Builds the chart data behind a database home page performance panel, using metric history
 * fetched through DBUtil for one target. doInit resolves the parent container, the database
 * version and the CPU core count, then builds the model for the single tab named in tabClicked:
 * activity class, services, RAC instances or PDB breakdown. Each builder also records a maximum Y
 * value and an accessible text summary. The interval getters select a tab, rebuild it, count the
 * call and return a poll interval string. A per-tab refresh flag set by an empty fetch keeps
 * polling alive for a limited number of rounds.
 */
package oracle.sysman.db.homepage.view;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.homepage.ui.DbHomeBean;
import oracle.sysman.db.homepage.view.racextns.RacPerformanceModel;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbHomeCommonMetric;
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.metric.rt.RacGVServiceSummaryData;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.MetricUIAdaptor;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;

public class DbHomePerfRegion
{
  private static final oracle.sysman.emSDK.util.logging.Logger g_log = Logger.getLogger("dbhome.ui");

  private String m_targetName;
  private String m_targetType;
  private String m_parentTargetName;
  private String m_parentTargetType;
  /**
   * Each model is built by doInit only for the selected tab and stays null until then. The
   * matching getter returns an empty GraphDataModel while it is null.
   */
  private DataModel m_dataModel = null;
  private DataModel m_serviceModel = null;
  private DataModel m_instancesModel = null;
  private DataModel m_pdbBreakdownModel = null;
  /**
   * Null means not yet looked up. getAgentConnectionAvailable fills it lazily, and only once both
   * target name and type are set.
   */
  private Boolean isAgentConnAvailable = null;
  private String m_dbVersion = null;
  /**
   * -1 means unknown. getCpuCores reruns doInit whenever this is below 1, so a lookup that fails
   * is retried on each call.
   */
  private int m_cpuCores = -1;
  // Max Y Value for Activity Class Chart and Services Chart
  private float m_maxValue = -1.0f;
  // default label skip count for Services Chart
  private int m_tickLabelSkipCount = 9;
  /**
   * Set by setIsDiagPackLicensed and reported by getIsDiagPackLicensed only when an agent
   * connection is available.
   */
  private boolean m_isDiagPackLicensed = false;
  // Max Y Value for PDBs Panel
  private double m_maxPDBsValue = -1.0;
  // Is target a CDB?
  private boolean m_isCDB = false;
  /**
   * Compared against the tab ID constants in doInit to choose which single model to build. Set by
   * the interval getters and by tabDisclosed.
   */
  public String tabClicked = "";

  // auto refresh constants
  private static final String INTERVAL_3S = "3000", INTERVAL_NONE = "-1",
              INTERVAL_1S = "1000";
  /**
   * Once refreshCount reaches this value, refreshInterval returns the no-refresh interval whatever
   * the flags say.
   */
  private static final int MAX_REFRESH_COUNT = 10;
  /**
   * Shared by all four tabs and by refreshData, so polling on any tab uses up the same budget.
   */
  private int refreshCount = 0;
  /**
   * A flag is set true when its builder got no metric history. It is cleared when its getter hands
   * out a built model, at the start of refreshData, or when initCpuCores hits a non-timeout
   * exception.
   */
  private boolean refreshActivityClassTab = false, refreshServicesTab = false,
    refreshInstancesTab = false, refreshPDBBreakdownTab = false;

  // chart summaries
  private String m_activityClassChartSummary;
  private String m_servicesChartSummary;
  private String m_containersChartSummary;

  // Chart IDs
  public static final String ACTIVITY_TAB_ID = "ASH";
  public static final String SERVICE_TAB_ID  = "SERVICE";
  public static final String INSTANCE_TAB_ID = "INSTANCE";
  public static final String PDB_TAB_ID      = "sdpdb";
  
  /**
   * Alpha 0 makes the cores/threads line invisible when the user hides it, and
   * getLineCoresThreadsWidth also drops its width to 0.
   */
  private static final Color TRANSPARENT_RGB = new Color(0, 0, 0, 0);
  
  /**
   * Field initializers run before this body, so the bundle text assigned here replaces the
   * empty-string initializer of m_emptyModelText.
   */
  public DbHomePerfRegion() 
  {
    super();
    m_emptyModelText = getResourceBundle().getString("METRIC_DATA_UNAVAILABLE");
  }

  public DbHomePerfRegion(final String target, final String type) 
  {
    this();
    m_targetName = target;
    m_targetType = type;
  }
  
  /**
   * The key includes target name and type, so each target keeps its own show/hide choice within
   * one HTTP session.
   */
  private String getShowCoresTheadsKey() {
    return getTargetName() + "/" + getTargetType() + "/" + "CORESTHREADS_SHOW_SESSION";
  }
  
  /**
   * Defaults to shown. On first read it also stores TRUE in the session so later reads find a
   * value. Exceptions are logged, not thrown.
   */
  public boolean getShowCoresThreads() 
  {
    Boolean bShow = Boolean.TRUE;
    try 
    {
      HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
      HttpSession session = request.getSession();
      bShow = (Boolean)session.getAttribute(getShowCoresTheadsKey());
      if ( bShow == null)
      {
        session.setAttribute(getShowCoresTheadsKey(), Boolean.TRUE);
        return Boolean.TRUE;
      }
    }catch(Exception e)
    {
      g_log.severe("getShowCoresThreads Exception:" + e.getMessage(), e);
    }
    return bShow;
  }
  
  /**
   * Writes the user's choice under the same per-target key that getShowCoresThreads reads.
   */
  public void setShowCoresThreads(boolean bShow) 
  {
    try 
    {
      HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
      HttpSession session = request.getSession();
      session.setAttribute(getShowCoresTheadsKey(), bShow);
    }catch(Exception e)
    {
      g_log.severe("setShowCoresThreads Exception:" + e.getMessage(), e);
    }
  }
  
  /**
   * Red when shown and transparent when hidden, so the line can stay in the chart definition
   * without being seen.
   */
  public Color getLineCoresThreadsColor()
  {
    return getShowCoresThreads() ? DbHomeResourcesRegion.RED_RGB : TRANSPARENT_RGB;
  }
  
  public int getLineCoresThreadsWidth()
  {
    return getShowCoresThreads() ? 2 : 0;
  }
  
  /**
   * These colour getters pass the shared PerfColorUtil palette to the chart series, in the same
   * order as the activity class series.
   */
  public Color getCpuColor() 
  {
    return PerfColorUtil.CPU_COLOR;
  }

  public Color getIoColor() 
  {
    return PerfColorUtil.USERIO_COLOR;
  }

  public Color getWaitColor() 
  {
    return PerfColorUtil.getWaitColor();
  }

  public Color getClusterColor()
  {
    return PerfColorUtil.CLUSTER_COLOR;
  }
  
  /**
   * Sets the region title from the DbHomepageUiMsg bundle in the execution context locale and
   * returns the fixed outcome "init_model". For a PDB it also looks up the parent container and
   * logs any failure.
   */
  public String regionPreTask( Object targetName, Object targetType ) 
  {
    ResourceBundle rb =
      ProxyUtil.getBundle( "oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
                           EMExecutionContext.getExecutionContext().getLocale() );

    String title = rb.getString( "PERFORMANCE" );
    RegionUtil.setRegionTitle(title);
      
    String target = this.getTargetName();
    String type   = this.getTargetType();
    
    if (type.equals("oracle_pdb"))
    {
        try 
        {
          ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
          target = cdb.getTargetName();
          type = cdb.getTargetType();
        } 
        catch(Exception e) 
        {
          g_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
        }    
    }

    return "init_model";
  }
  
  /**
   * True only for the exact type string oracle_pdb. The PDB branches in the metric fetches rely on
   * this test.
   */
  public boolean isPDB()
  {
    return  ("oracle_pdb".equals(this.m_targetType));
  }
  
  /**
   * Loads the CPU cores and the chart model of the currently selected tab.
   */
  public void doInit()
  {
    if (g_log.isFineEnabled())
    {
      g_log.entering(this.getClass().getName(), "doInit", new Object[]{"Target: " + this.getTargetName() + ", Type: " + this.getTargetType()});
    }
    
    // The parent must be known first because the PDB metric fetches pass parent name and type. The
    // version must be loaded before initCpuCores, which passes m_dbVersion on for non-cloud
    // targets.
    setParent();
    
    initDbVersion();

    this.m_cpuCores = initCpuCores();

    // Only the selected tab's model is rebuilt. Models of other tabs keep whatever an earlier call
    // built.
    if (ACTIVITY_TAB_ID.equals(this.getTabClicked())) 
    {
      this.m_dataModel = initChartModel();
    }
    
    // The services tab is built only when the version check passes.
    if (this.getInstanceVersion_gte11g() && SERVICE_TAB_ID.equals(this.getTabClicked())) 
    {
      g_log.info("initializing service tab", new Object[]{});
      this.m_serviceModel = initServiceModel();
    }
   
    // m_isCDB is false until setIsCDB runs, so before that the PDB breakdown tab is never built.
    if ((this.m_isCDB) && (PDB_TAB_ID.equals(this.getTabClicked())))
    {
      this.m_pdbBreakdownModel = initPDBBreakdownModel();
    }
    
    // The instance model is built outside this class, which receives this region so it can read
    // target state.
    if (this.getIsRacDatabase() && INSTANCE_TAB_ID.equals(this.getTabClicked())) 
    {
      g_log.info("initializing instance tab", new Object[]{});
      this.m_instancesModel = RacPerformanceModel.initInstancesChartModel(this);
    }
    String target = this.getTargetName();
    String type   = this.getTargetType();
    
    // For a PDB, a failed parent lookup here turns into a RuntimeException, so doInit fails rather
    // than continuing.
    if ("oracle_pdb".equals(type))
    {
        try 
        {
          ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
          target = cdb.getTargetName();
          type   = cdb.getTargetType();
        } 
        catch (Exception e) 
        {
          g_log.severe("getParentConsolidatedDB:"+ e.getMessage(), e);
          throw new RuntimeException("Can not find parent", e);
        }    
      }
    
    if (g_log.isFineEnabled())
    {
      g_log.exiting(this.getClass().getName(), "doInit", "Target: " + this.getTargetName() + ", Type: " + this.getTargetType());
    }
  }

  private String m_emptyModelText = "";
  public String getEmptyModelText()
  {
    return m_emptyModelText;
  }
  
  /**
   * Looks up the parent once per region. If no parent is found the fields stay null and the lookup
   * repeats on the next doInit.
   */
  private void setParent()
  {
    if (this.m_parentTargetName == null)
    {
      ConsolidatedDB cdb = DbHomepageUtil.getParent(this.m_targetName, this.m_targetType);
      if(cdb != null)
      {
        this.m_parentTargetName = cdb.getTargetName();
        this.m_parentTargetType = cdb.getTargetType();
      }
    }
  }
  
  @SuppressWarnings("unchecked")
  private int initCpuCores()
  {
    Vector metricHistory = null;
    MetricResult metricResult = null;
    Map<String, String> regionResult = null;

    try
    {
        String regionMetricName = "HOMEPAGE_COMMON_METRIC";  //  default
        if (isPDB())
        {
            regionMetricName    = "PDB_GENERAL_REGION_METRIC";
            metricHistory =
                    DBUtil.getMetricHistory(
                        (HttpServletRequest)AdfUtil.servletRequest(),
                        this.m_targetName,
                        this.m_targetType,
                        this.m_parentTargetName,
                        this.m_parentTargetType,
                        regionMetricName,
                        null);
        }
        else if ("oracle_cloud_atp".equals(this.m_targetType) ||
                 "oracle_cloud_adw".equals(this.m_targetType))
        {
            regionMetricName    = "CLOUDDB_GENERAL_REGION_METRIC";
            metricHistory =
                    DBUtil.getMetricHistory(
                        (HttpServletRequest)AdfUtil.servletRequest(),
                        this.m_targetName,
                        this.m_targetType,
                        regionMetricName);
        }
        else
        {
            metricHistory =
                    DBUtil.getMetricHistory(
                        (HttpServletRequest)AdfUtil.servletRequest(),
                        this.m_targetName,
                        this.m_targetType,
                        regionMetricName);
        }
              
      // Only element 0 of the history is used for the core count.
      if ((metricHistory != null) && (metricHistory.size() > 0))
      {
        metricResult = (MetricResult)metricHistory.get(0);
        if (metricResult == null)
        {
          return -1;
        }
        if (DbHomeBean.isCloudDBTargetType(this.getTargetType()))
        {
            //  for Cloud DBs, return cpu_count
            Map<String,String> resultMap = (Map<String,String>)metricResult.getDataObject();
            // A missing result map leaves 1, while a map without cpu_count gives -1. A non-numeric
            // value throws, so the general catch returns -1.
            int cpuCores = 1;
            
            if (resultMap != null)
            {
                String cpuCnt = resultMap.get("cpu_count");
                cpuCores = (cpuCnt != null) ? Integer.parseInt(cpuCnt) : -1;
            }
            
            return cpuCores;
        }
        else
        {
            return DbHomeCommonMetric.initCpuCores(metricResult, this.m_dbVersion);
        }
      }
      else
      {
        return -1;
      }
    }
    catch (MetricCollectorTimeoutException tout)
    {
      g_log.info("DbHomePerfRegion:initCpuCores: ", new Object[] { tout });
    }
    catch (Exception e)
    {
      g_log.warning(e.getMessage(), e);
      refreshPDBBreakdownTab = false;
      refreshServicesTab     = false;
      refreshActivityClassTab= false;
      refreshInstancesTab    = false;
    }
    return -1;
  }

  /**
   * Calls doInit when the count is unknown (-1) or 0. Returns 0 when the user has hidden the cores
   * line, so callers get 0 instead of the real count.
   */
  public int getCpuCores()
  {
    if (this.m_cpuCores < 1)
    {
      this.doInit();
    }
    return getShowCoresThreads() ? this.m_cpuCores : 0;
  }

  public static Locale getLocale() 
  {
    return NLSUtil.getClientLocale();
  }
  
  /**
   * Loaded on each call with the client locale, not the execution context locale used in
   * regionPreTask.
   */
  private ResourceBundle getResourceBundle()
  {
    String rbID = "oracle.sysman.db.homepage.ui.DbHomepageUiMsg";
    return java.util.ResourceBundle.getBundle(rbID, getLocale());
  }
  
  /**
   * Builds the stacked activity class chart: one column per sample, and series for CPU, user I/O,
   * wait and, for RAC or a PDB in a RAC parent, cluster. Returns null and sets the refresh flag
   * when no history could be fetched.
   */
  protected DataModel initChartModel()
  {
    Vector metricHistory = null;
    
    String metricName = null;
    //  at most 3 executions
    for (int i=0;i<3;++i)
    {
        try
        {
            if ("oracle_pdb".equals(this.m_targetType))
            {
                metricName = "PDB_HOME_PERFREGION_ACTIVITY_METRIC";
                metricHistory =
                        DBUtil.getMetricHistory(
                          (HttpServletRequest)AdfUtil.servletRequest(),
                          this.m_targetName,
                          this.m_targetType,
                          this.m_parentTargetName,
                          this.m_parentTargetType,
                          metricName,
                          null);
                break;
            }
            else if ("oracle_cloud_atp".equals(this.m_targetType) ||
                     "oracle_cloud_adw".equals(this.m_targetType))
            {
                metricName = "CLOUD_DB_PERF_METRIC";
                metricHistory =
                        DBUtil.getMetricHistory(
                          (HttpServletRequest)AdfUtil.servletRequest(),
                          this.m_targetName,
                          this.m_targetType,
                          metricName);
                break;
            }
            else
            {
                metricName = "HOME_PERFREGION_METRIC";
                metricHistory =
                        DBUtil.getMetricHistory(
                          (HttpServletRequest) AdfUtil.servletRequest(),
                          this.m_targetName,
                          this.m_targetType,
                          metricName);
                break;
            }
        }
        catch (MetricCollectorTimeoutException tout)
        {
          g_log.info("Collection time out for " + metricName + " for target " + this.m_targetName, new Object[] { tout });
        }
        catch (Exception e)
        {
          g_log.warning("Exception querying Activity Class Data: " + e.getMessage(), e);
        }
    }

    //  if we do not have any activity metric data, return a blank chart
    if (metricHistory == null)
    {
      this.refreshActivityClassTab = true;
      return null;
    }
    else
    {
      this.refreshActivityClassTab = false;
    }

    ArrayList<String> colLabels = new ArrayList<String>();
    ArrayList<String> rowLabels = new ArrayList<String>();
    ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();
    ArrayList<Float> list;
    MetricResult result;
    ValueRow row;
    Vector valueRows;
    float baseline = 0;
    float maxValue = 0;
    // Column labels are hour and minute with AM/PM in the client locale, for example 3:05 PM.
    DateFormat dateFormat = new SimpleDateFormat("h:mm a", DbHomePerfRegion.this.getLocale());
    ResourceBundle rb = getResourceBundle();

    // The order of these labels must match the order values are added to each column list below,
    // or series would be mislabeled.
    rowLabels.add(rb.getString("CPU"));
    rowLabels.add(rb.getString("USER_IO"));
    rowLabels.add(rb.getString("WAIT"));
    if (this.getIsRacDatabase() || this.getIsParentRacDatabase())
    {
      rowLabels.add(rb.getString("CLUSTER"));
    }
    
    try
    {
      for (int i = 0; i < metricHistory.size(); i++)
      {
        result = (MetricResult) metricHistory.get(i);
        colLabels.add(dateFormat.format(result.getComputeDate()));
        list = new ArrayList<Float>();
        values.add(list);

        valueRows = result.getValueRows();
        float cluster = 0;
        float cpu = 0;
        float io = 0;
        float wait = 0;
        float dbTime = 0;
        float cpuTime = 0;
        int x;
        // Sums every value row of a sample. Each term is clamped at zero by checkForZero, and
        // baseline is 0, so it adds nothing.
        if (valueRows != null && valueRows.size() > 0)
        {
          int valSZ = valueRows.size();
          for (x = 0; x < valSZ; x++)
          {
            row = (ValueRow) valueRows.get(x);
            cluster += checkForZero(row.getNumValue("racDbClusterTime") + baseline);
            io += checkForZero(row.getNumValue("ioTime") + baseline);
            wait += checkForZero(row.getNumValue("waitTime") + baseline);
            // RAC rows give DB time and CPU time rather than a CPU value, so CPU is derived below.
            if (this.getIsRacDatabase())
            {
              dbTime += checkForZero(row.getNumValue("DBTime") + baseline);
              cpuTime += checkForZero(row.getNumValue("CPUTime") + baseline);
            }
            else
            {
              cpu += checkForZero(row.getNumValue("dbCpuTime") + baseline);
            }
          }
        }
        if (this.getIsRacDatabase())
        {
          // For example DBTime 10, wait 3, io 2 and CPUTime 4 give max(4, 10-3-2) = 5. The result
          // is clamped at zero.
          cpu = Math.max(cpuTime, dbTime - wait - io);
          cpu = checkForZero(cpu + baseline); 
        }
        list.add(cpu);
        list.add(io);
        list.add(wait);
       //CLUSTER we need to add for PDB only if it is RAC DB.
        if (this.getIsRacDatabase() || this.getIsParentRacDatabase()) 
        {
          list.add(cluster);
        }
        // The maximum is the stacked column height, including cluster even when no cluster series
        // is shown. For example cpu 2, io 1, wait 0.5 and cluster 0 give 3.5.
        maxValue = Math.max(cpu + io + wait + cluster, maxValue);
      }
    } 
    catch (Exception e)
    {
      g_log.severe("Target=" + getTargetName() + ", Type=" + getTargetType() + ": " + e.getMessage(), e);
    }
    setMaxValue(maxValue);

    // Set the chart summary
    this.m_activityClassChartSummary = generateChartSummary(colLabels, rowLabels, values, "ACTIVITY_CLASS", this.m_cpuCores);

    // Fewer than two sample columns yields an empty model instead of a chart.
    return createDataSource(colLabels, rowLabels, values);
  }
  
  /**
   * Protected, so a subclass can return a different metric name for the services fetch.
   */
  protected String getServiceMetric() 
  {
    return ("SERVICE_METRIC");
  }

  @SuppressWarnings("unchecked")
  protected DataModel initServiceModel() 
  {
    Vector data = null;

    try 
    {
      // Only a timeout leads to another try. Any other exception leaves the loop through the outer
      // catch with data still null.
      for (int i = 0; i < 3; i++)
      {
        try
        {
          data = DBUtil.getMetricHistory( (HttpServletRequest) AdfUtil.servletRequest(), 
                                          this.m_targetName, 
                                          this.m_targetType, 
                                          getServiceMetric());
          break;
        } catch(MetricCollectorTimeoutException tout) 
        {
          g_log.warning("services tabdata metrictimeout:" + i, new Object[0]);
        }
      }
    } 
    catch (Exception e) 
    {
      g_log.warning("Exception querying Service Performance Data: " + e.getMessage(), e);
    }
    
    if (data == null) 
    {
      setRefreshServicesTab(true);
      return null;
    }
    else
    {
        this.refreshServicesTab = false;
    }

    ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();
    ArrayList<String>  names = new ArrayList<String>();
    ArrayList<String>  times = new ArrayList<String>();
    DateFormat dateFormat = new SimpleDateFormat("h:mm a", DbHomePerfRegion.this.getLocale());
    ResourceBundle rb =
        ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    ArrayList adaptors = new ArrayList(270);
    HashSet keySet = new HashSet(15);
    HashSet topSet = new HashSet(15);
    String colSvcName = DbServiceSummary.COL_SERVICE_NAME;
    String colSvcTime = DbServiceSummary.COL_SERVICE_DBTIMEPERSEC;
    // Single-instance and the two cloud types use the generic adaptor builder with the
    // DbServiceSummary column names. RAC uses the RAC builder. Any other type leaves adaptors
    // empty, which gives an empty model.
    if (m_targetType.equals("oracle_database") ||
        m_targetType.equals("oracle_cloud_atp") ||
        m_targetType.equals("oracle_cloud_adw"))
    {
        // non-RAC DB
        DBInstanceInitializer.createMetricAdaptorsWithTop(
            data, adaptors, colSvcName, keySet, topSet, colSvcTime);
    }
    else if (this.getIsRacDatabase())
    {
        // RAC adaptors use these column names, so the value lookups below must use them too.
        colSvcName = "servName";
        colSvcTime = "servTime";
        RacGVServiceSummaryData.createMetricAdaptorsWithTop(data, 
                                                            adaptors, 
                                                            keySet,
                                                            topSet);
    }
    // RAC charts keep 6 top services, others use the constant from DBInstanceInitializer.
    int perfTopCount = this.getIsRacDatabase() ? 6 : DBInstanceInitializer.PERF_TOP_COUNT;
    // When more services exist than the top count, the services outside topSet are summed into one
    // extra series per column.
    boolean addRemainingKey = (keySet.size() > perfTopCount);
    float maxValue = -1.0f; //  max value for services chart
    
    for (int hist = 0; hist < adaptors.size(); hist++) 
    {
      MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(hist);
      
      Iterator iter = keySet.iterator();
      float remainingVal = 0;
      
      ArrayList<Float> list = new ArrayList<Float>();
      values.add(list);

      while (iter.hasNext())
      {
        String key = (String)iter.next();

        // Series names are collected only from the first adaptor. This works because the same
        // unmodified HashSet yields its keys in the same order on every pass.
        if (!addRemainingKey && hist == 0)
            names.add(key);
        
        if (topSet.contains(key))
        {
            float val = adaptor.getValue(key, colSvcTime);
            list.add(new Float(checkForZero(val)));
            // The maximum tracks the raw value, while the stored value is clamped at zero.
            maxValue = Math.max(val, maxValue);
            if (addRemainingKey && hist == 0)
              names.add(key);
        }
        else
        {
            remainingVal += (float)adaptor.getValue(key, colSvcTime);
        }
      }

      if (addRemainingKey == true)
      {
        list.add(new Float(checkForZero(remainingVal)));
        maxValue = Math.max(remainingVal, maxValue);
      }
      
      if (addRemainingKey == true && hist == 0)
        names.add(rb.getString("REMAINING_SERVICES"));

      times.add(dateFormat.format(adaptor.getComputeTime()));
    }
    this.setMaxValue(maxValue);
    // Aims at about six labelled ticks. For example 60 columns give 9 and 12 give 1, and fewer
    // than 6 give -1, which the setter raises to 0.
    this.setTickLabelSkipCount( (times.size() / 6) - 1);

    // Names and every column's value list are reversed together, so each value stays aligned with
    // its series name.
    Collections.reverse(names);
    for (int i = 0; i < values.size(); i++) 
    {
      Collections.reverse(values.get(i));
    }

    // Set the chart summary
    this.m_servicesChartSummary = generateChartSummary(times, names, values, "SERVICES", this.m_cpuCores);
    
    return createDataSource(times, names, values);
  }
  
  /**
   * Negative counts are stored as 0.
   */
  public void setTickLabelSkipCount(int tickLabelSkipCount)
  {
    if (tickLabelSkipCount >= 0)
    {
      this.m_tickLabelSkipCount = tickLabelSkipCount;
    }
    else
    {
      this.m_tickLabelSkipCount = 0;
    }
  }

  public int getTickLabelSkipCount()
  {
    return this.m_tickLabelSkipCount;
  }

  public void setMaxValue(float value)
  {
    this.m_maxValue = value;
  }

  /**
   * Returns the raw maximum after Y-axis scaling, so -1 (unset) becomes 0 unless the cores line
   * raises it.
   */
  public double getMaxValue()
  {
    return this.getYAxisMaxValue(this.m_maxValue);
  }

  /**
   * Does nothing once a non-empty version is known. On TargetException the version stays null, so
   * the next caller tries again.
   */
  private void initDbVersion()
  {
    if (this.m_dbVersion != null && !"".equals(this.m_dbVersion)) { return; }
    try
    {
      TargetInstance t =
        TargetManager.getInstance().getTargetInstance(this.m_targetName,
                                                      this.m_targetType);
      this.m_dbVersion = t.getProperty("Version");
    }
    catch (TargetException e)
    {
      g_log.warning("Error " + e.getMessage() + "TargetName: " +
                           this.m_targetName + "TargetType: " +
                           this.m_targetType, e);
    }
  }

  /**
   * Handing out a built model clears the tab's refresh flag, which makes the next interval getter
   * call stop polling that tab.
   */
  public DataModel getServiceChartModel()
  {
    if (this.m_serviceModel == null)
    {
      return new GraphDataModel();
    }
    this.refreshServicesTab = false;
    return this.m_serviceModel;
  }

  public DataModel getInstancesChartModel()
  {
    if (this.m_instancesModel == null)
    {
      return new GraphDataModel();
    }
    this.refreshInstancesTab = false;
    return this.m_instancesModel;
  }

  public DataModel getPDBBreakdownModel()
  {
    if (this.m_pdbBreakdownModel == null)
    {
      return new GraphDataModel();
    }
    this.refreshPDBBreakdownTab = false;
    return this.m_pdbBreakdownModel;
  }

  public DataModel getAreaChartModel() 
  {
    if (this.m_dataModel == null) 
    {
      return new GraphDataModel();
    }
    this.refreshActivityClassTab = false;
    return this.m_dataModel;
  }
  
  @SuppressWarnings("unchecked")
  protected DataModel initPDBBreakdownModel()
  {
    final String    MNAME       = "DbHomePerfRegion.initPDBBreakdownModel";

    Vector metricHistory = null;

    try
    {
        //  at most 3 executions
        for (int i=0;i<3;++i)
        {
            try
            {
                metricHistory =
                  DBUtil.getMetricHistory(
                            (HttpServletRequest) AdfUtil.servletRequest(), 
                            this.m_targetName,
                            this.m_targetType, 
                            "HOME_PERFREGION_PDB_METRIC");
                break;
            }
            catch (MetricCollectorTimeoutException tout)
            {
              g_log.warning(MNAME + " Target: " + this.m_targetName + "Type: " + this.m_targetType + 
                            "metrictimeout i: " + i, new Object[0]);
            }
        }
    }
    catch (Exception e)
    {
      g_log.warning("Exception querying  PDB Data: " + e.getMessage(), e);
    }

    if (metricHistory == null)
    {
      this.refreshPDBBreakdownTab = true;
      return null;
    }

    ArrayList<String> colLabels = new ArrayList<String>();
    ArrayList<String> rowLabels = new ArrayList<String>();
    ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();
    ArrayList<Float> list;
    MetricResult result;
    ValueRow row;
    Vector valueRows;
    float baseline = 0;
    float maxValue = 0;
    DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());

    for (int i=0;i<metricHistory.size();++i)
    {
      result = (MetricResult) metricHistory.get(i);
      // Labels come only from the first sample. If its header has no column types the method
      // returns null without setting the refresh flag.
      if ((i==0) && (!buildPDBNames(result,rowLabels)))
      {
          return null;
      }
      colLabels.add(dateFormat.format(result.getComputeDate()));
      list = new ArrayList<Float>();
      values.add(list);

      float totalValue = 0;

      valueRows = result.getValueRows();
      
      if ((valueRows != null) && (valueRows.size()>0))
      {
          // Each value index j is one container, matched to label j from the header. totalValue is
          // the stacked height used for the Y maximum.
          row = (ValueRow) valueRows.get(0);
          Vector vals = row.getValues();
          if (vals != null)
          {
              for (int j=0;j<vals.size();++j)
              {
                  float val = checkForZero(row.getNumValue(j));
                  list.add(val);
                  totalValue += val;
              }
              maxValue = Math.max(totalValue,maxValue);
          }
      }
    }

    this.setMaxPDBsValue(maxValue);

    this.m_containersChartSummary = generateChartSummary(colLabels, rowLabels, values, "CONTAINERS", this.m_cpuCores);

    return createDataSource(colLabels, rowLabels, values);
  }
  
  /**
   * Appends each non-null column name to rowLabels, skipping null column types and null names.
   * Returns false only when the header or its column types are missing, and true even if no name
   * was added.
   */
  private boolean buildPDBNames(MetricResult result, ArrayList<String> rowLabels)
  {
    TypeHeader header = result.getTypeHdr();
    
    if ((header != null) && (header.getColTypes() != null))
    {
        Vector colTypes = header.getColTypes();
        
        for (int i=0;i<colTypes.size();++i)
        {
            MetricColType colType = (MetricColType)colTypes.elementAt(i);
            if (colType == null)
            {
                continue;
            }
            
            String colName = colType.getName();
            
            if (colName != null)
            {
                rowLabels.add(colName);
            }
        }
        return true;
    }
    else
    {
        return false;
    }
  }
  
  /**
   * Takes the larger of the data maximum times 1.1 and cores+1 when the cores line is shown and
   * known, then rounds up. For example 8 cores and data 6.2 give max(9, 6.82) = 9. Hidden cores
   * and data 4.5 give 4.95, so 5. Both unknown gives -1.1, which returns 0.
   */
  private double getYAxisMaxValue(double maxResultValue) {
    //  max value for Y axis of multi-series bar charts
    
    final double INCREASE_VALUE = 1.1f;
    
    //  compute max Y Value for chart
    double maxValCoresThreads = (getShowCoresThreads() && (m_cpuCores != -1)) ? m_cpuCores + 1 : -1.1f;
    double maxVal = Math.max(maxValCoresThreads, maxResultValue * INCREASE_VALUE );
    if (maxVal < 0)
    {
      return 0;
    }
    else
    {    
        return Math.ceil(maxVal);
    }
  }

  public void setMaxPDBsValue(double value)
  {
    this.m_maxPDBsValue = value;
  }

  public double getMaxPDBsValue()
  {
    return this.getYAxisMaxValue(this.m_maxPDBsValue);
  }

  /**
   * Loads the version lazily if doInit has not run yet. Only oracle_cloud_adw skips the version
   * test.
   */
  public boolean getInstanceVersion_gte11g()
  {
    if (this.m_dbVersion == null || "".equals(this.m_dbVersion))
    {
      initDbVersion();
    }
    
    //  always return true for Cloud db targets
    if ("oracle_cloud_adw".equals(this.m_targetType))
        return true;
    
    return DbHomeCommonMetric.getInstanceVersion_gte11g(this.m_dbVersion);
  }

  /**
   * Clamps negatives to 0 so stacked areas never go below the axis.
   */
  public static float checkForZero(float value) 
  {
    if (value < 0) return 0;
    return value;
  }

  @SuppressWarnings("unchecked")
  public static DataModel createDataSource(ArrayList<String> cols, 
                                           ArrayList<String> rows, 
                                           ArrayList<ArrayList<Float>> data)
  {
    if ((cols.size() <= 1) || (rows.size() < 1))
    {
      return new GraphDataModel();
    }
    Object[] colLabels = cols.toArray();
    Object[] rowLabels = rows.toArray();
    Object[] dataList = data.toArray();
    Object[][] dataArray = new Object[dataList.length][];
    for (int i = 0; i < dataList.length; i++) 
    {
      dataArray[i] = ((ArrayList)dataList[i]).toArray();
    }
    LocalXMLDataSource dataSource =
      new LocalXMLDataSource(colLabels, rowLabels, dataArray);

    return new GraphDataModel(dataSource);
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return this.m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return this.m_targetType;
  }

  /**
   * Boxed Booleans built from a string comparison of the target type, so they are never null.
   */
  public Boolean getIsRacDatabase()
  {
    return "rac_database".equals(this.m_targetType);
  }
  
  public Boolean getIsParentRacDatabase()
  {
    return "rac_database".equals(this.m_parentTargetType);
  }

  /**
   * Poll listener that clears every refresh flag, rebuilds the selected tab and counts one more
   * refresh toward the shared limit.
   */
  public void refreshData(PollEvent event)
  {
    this.setRefreshInstancesTab(false);
    this.setRefreshPDBBreakdownTab(false);
    this.setRefreshServicesTab(false);
    this.setRefreshActivityClassTab(false);
    this.doInit();
    this.refreshCount++;
  }
  
  private void setAgentConnectionAvailable()
  {
    if (this.m_targetName != null && this.m_targetType != null)
    {
      this.isAgentConnAvailable =
      DBUtil.isDBTargetAccessAvailable(this.m_targetName, this.m_targetType);
    }
  }

  /**
   * The lookup runs only while the cached value is null.
   */
  private boolean getAgentConnectionAvailable()
  {
    if (this.isAgentConnAvailable == null) 
    {
      setAgentConnectionAvailable();
    }
    return this.isAgentConnAvailable;
  }

  /**
   * Without an agent connection this reports "true" regardless of the stored flag.
   */
  public String getIsDiagPackLicensed()
  {
    if (getAgentConnectionAvailable())
    {
      return Boolean.toString(this.m_isDiagPackLicensed);
    }
    else
      return Boolean.toString(true);
  }
  
  /**
   * Reads the current request from the Faces context, so it must be called during a JSF request.
   */
  public void setIsDiagPackLicensed(String value)
  {
    this.m_isDiagPackLicensed =
        DbHomepageUtil.getDiagPackLicensed(value,
                                           getTargetName(),
                                           getTargetType(),
                                           (HttpServletRequest)
                                           FacesContext
                                           .getCurrentInstance()
                                           .getExternalContext()
                                           .getRequest());
  }

  public void setIsCDB(String isCDB)
  {
    this.m_isCDB = DbHomepageUtil.getIsCDB(isCDB, getTargetName(), getTargetType());
  }

  public String getIsCDB()
  {
    return Boolean.toString(this.m_isCDB);
  }

  public boolean isHidingPDBInfo()
  {
    return DbHomeBean.getHidePDBInfo(this.m_targetName, this.m_targetType);
  }

  /**
   * Polls only while under the shared limit and the tab's flag is set. The first counted call
   * (count 1) returns 1000 ms, later ones 3000 ms, and the tenth onward returns "-1".
   */
  private String refreshInterval(Boolean shouldRefresh) 
  {
    boolean canRefresh = (this.refreshCount < MAX_REFRESH_COUNT && shouldRefresh);
    if (canRefresh) 
    {
      return (this.refreshCount == 1) ? INTERVAL_1S : INTERVAL_3S;
    }
    return INTERVAL_NONE;
  }
  
  /**
   * This getter has side effects: it selects its tab, rebuilds it and uses up one refresh count
   * before choosing the interval.
   */
  public String getIntervalActivitiyClassTab() 
  {
    this.setTabClicked(ACTIVITY_TAB_ID);
    this.doInit();
    this.refreshCount++;
    return refreshInterval(this.refreshActivityClassTab);
  }
  
  public String getIntervalServicesTab() 
  {
    this.setTabClicked(SERVICE_TAB_ID);
    this.doInit();
    this.refreshCount++;
    return refreshInterval(this.refreshServicesTab);
  }

  public String getIntervalInstancesTab()
  {
    this.setTabClicked(INSTANCE_TAB_ID);
    this.doInit();
    this.refreshCount++;
    return refreshInterval(this.refreshInstancesTab);
  }

  public String getIntervalPDBBreakdownTab()
  {
    this.setTabClicked(PDB_TAB_ID);
    this.doInit();
    this.refreshCount++;
    return refreshInterval(this.refreshPDBBreakdownTab);
  }

  public void setRefreshServicesTab(Boolean refreshServicesTab) 
  {
    this.refreshServicesTab = refreshServicesTab;
  }

  public void setRefreshActivityClassTab(Boolean refreshActivityClassTab)
  {
    this.refreshActivityClassTab = refreshActivityClassTab;
  }

  public void setRefreshPDBBreakdownTab(Boolean refreshPDBBreakdownTab) 
  {
    this.refreshPDBBreakdownTab = refreshPDBBreakdownTab;
  }

  public void setRefreshInstancesTab(Boolean refreshInstancesTab) 
  {
    this.refreshInstancesTab = refreshInstancesTab;
  }

  public void setTabClicked(String tabId) 
  {
    this.tabClicked = tabId;
  }
  
  public String getTabClicked() 
  {
    return this.tabClicked;
  }
  
  /**
   * Only an expanding disclosure changes the selected tab. Collapsing leaves it unchanged.
   */
  public void tabDisclosed(DisclosureEvent disclosureEvent) 
  {
    if (disclosureEvent.isExpanded()) 
    {
      String id = disclosureEvent.getComponent().getId();
      setTabClicked(id);
    }
  }
  
  public boolean getScreenReaderMode() 
  {
    return AccessibilityUtil.getScreenReaderEnabled();
  }
  
  /**
   * Cloud targets label the CPU line with a max-CPU string, others with a CPU-cores string.
   */
  public String getPerfCpuCategoryString()
  {
    ResourceBundle rb = this.getResourceBundle();
    if (DbHomeBean.isCloudDBTargetType(this.getTargetType()))
        return rb.getString("MAX_CPU");
    else
        return rb.getString("CPU_CORES");
  }
  
  public void setActivityClassChartSummary(String m_activityClassChartSummary)
  {
      this.m_activityClassChartSummary = m_activityClassChartSummary;
  }
  
  public String getActivityClassChartSummary()
  {
    return this.m_activityClassChartSummary;
  }
  
  public void setServicesChartSummary(String m_servicesChartSummary)
  {
      this.m_servicesChartSummary = m_servicesChartSummary;
  }
  
  public String getServicesChartSummary()
  {
    return this.m_servicesChartSummary;
  }

  public void setContainersChartSummary(String m_containersChartSummary)
  {
      this.m_containersChartSummary = m_containersChartSummary;
  }
  
  public String getContainersChartSummary()
  {
    return this.m_containersChartSummary;
  }
  
  /**
   * Writes the chart name and graph word, then one sentence per series and column with its value,
   * and finally the core count when above 0. Empty or null inputs give a data-not-available
   * message. Exceptions are logged and the text built so far is returned.
   */
  private String generateChartSummary(
      ArrayList<String> cols,
      ArrayList<String> rows,
      ArrayList<ArrayList<Float>> data,
      String chartName,
      int cpuCores
      )
  {
    ResourceBundle rb = getResourceBundle();
    StringBuilder summary = new StringBuilder(rb.getString(chartName));

    summary.append(" ").append(rb.getString("GRAPH")).append(" ");

    // If chart data missing or not available
    if ((cols == null || cols.isEmpty())
        || (rows == null || rows.isEmpty())
        || (data == null || data.isEmpty()))
    {
      return summary.append(rb.getString("DATA_NOT_AVAILABLE")).toString();
    }

    // Chart specific summary text is generated in the following format:
    // ChartName GRAPH SERIES: series1 GROUP: group1 VALUE: value1. SERIES: series2 GROUP: group2 VALUE: value2.  ...  CPU_CORES VALUE <value> 
    try
    {
      int seriesCount = rows.size();

      for (int row = 0; row < seriesCount; ++row)
      {
        // Limited to the shorter of labels and data, so a column without data or a label without
        // values is never indexed.
        int groupCount = Math.min(cols.size(), data.size());

        for (int col = 0; col < groupCount; ++col)
        {
          ArrayList<Float> groupData = data.get(col);

          // Columns whose list is missing or shorter than the series index are skipped, so ragged
          // data still yields a summary.
          if (groupData == null || row >= groupData.size())
          {
            continue;
          }

          String time = cols.get(col);
          Float value = groupData.get(row);
          
          if (value != null) {
            summary.append(rb.getString("SERIES")).append(": ").append(rows.get(row)).append(" ")
                   .append(rb.getString("GROUP")).append(": ").append(time).append(" ")
                   .append(rb.getString("VALUE")).append(": ").append(value).append(". ");
          }
        }
      }
      
      if (cpuCores > 0) {
        summary.append(rb.getString("CPU_CORES")).append(" ").append(rb.getString("VALUE")).append(cpuCores).append(" ");
      }

    }
    catch(Exception e)
    {
      g_log.info("Exception in generating Chart Summary for Performance Panel:" + e.getMessage(),new Object[]{e});
    }

    return summary.toString();
  }
}
