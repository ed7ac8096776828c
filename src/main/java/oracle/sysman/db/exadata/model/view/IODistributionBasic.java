package oracle.sysman.db.exadata.model.view;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCControlBinding;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.CacheUtil;

public class IODistributionBasic extends EMObject
{
  private String                     m_targetName               = null;
  private String                     m_targetType               = null;

  private DCControlBinding           m_IOUtilGraphBinding       = null;            // Control Binding to IOUtilDBVO of the Utilization Graph
  private DCControlBinding           m_IOWaitGraphBinding        = null;
  private DCControlBinding           m_HDIOTimeBreakdownBinding        = null;
  private DCControlBinding           m_FDIOTimeBreakdownBinding        = null;

  private String                     m_collectionTime           = null;              // Last Collection Time of Latest Entry
  private boolean                    m_hDFDLatencySupport       = false;           // Variable to check if HD FD Laatency metrics are supported
  private boolean                    m_fDResourceMgmtSupport   = false;           // Variable to check if DB FD IO Util metrics are supported
  private boolean                    m_flashOnly       = false;           // Variable to check if diskgroup is flash only
  private boolean                    m_capacityFlash       = false;           // Variable to check if flash used is capactiy flash
  private String                     m_IORequestSize            = "All";

  private int                        m_intvl                    = 15;
  private Map                        m_ioDistUtilChartColorMap             = null;
  private Map                        m_ioDistLatencyChartColorMap = null;
  private Map                        m_ioDistHDIOTimeBreakdownColorMap = null;
  private Map                        m_ioDistFDIOTimeBreakdownColorMap = null;
  private int                        m_startLimit;
  private int                        m_endLimit;
  private boolean m_bHardDriveOnly = false;
  private boolean m_exaStorageTypeConfigAvail = true;

  private static final String        HD_IO_TIME_BREAKDOWN_ACTION  = "HDIOTimeBreakdownVOParams";
  private static final String         FD_IO_TIME_BREAKDOWN_ACTION = "FDIOTimeBreakdownVOParams";
  private static final String         IO_TIME_BREAKDOWN_ACTION    = "IOTimeBreakdownVOParams";
  private static Logger              m_log                      = Logger.getLogger(IODistributionBasic.class);

  public IODistributionBasic(String targetName, String targetType, String iORequestSize,int startLimit,int endLimit)
  {
    // Set the State determinig variables
    m_targetType = targetType;
    m_targetName = targetName;
    m_IORequestSize = iORequestSize;
    m_startLimit = startLimit;
    m_endLimit = endLimit;
    // Must run before initData: the flash, capacity flash, hard-drive-only and flash resource
    // management flags decide which queries, bind values and color maps initData sets up.
    prelimEnvChecks();
    initData();
  }

  /*
   * This is the global method through which all data is initialized both during constuction as well as during refresh
   */
  private void initData()
  {
    initGraphData();
    fetchCollectionTime();
    prepareSeriesColorsForGraphs();
  }
  
  public int getIntvl(){
      return m_intvl;
  }

  /**
   * Set boolean variables like hDFDLatencySupport and IOUtilSupport as per target environment
   */
  private void prelimEnvChecks()
  {
    m_flashOnly = XaModelUtil.isFlashOnly(m_targetName, m_targetType);
    // Capacity flash can only be true when the diskgroup is flash only; a target that is not flash
    // only never counts as capacity flash.
    m_capacityFlash = m_flashOnly && XaModelUtil.isCapacityFlashSupported(m_targetName, m_targetType)? true: false;
    m_hDFDLatencySupport = IODistributionUtil.checkHDFDLatencySupport(m_targetName, m_targetType);
    m_fDResourceMgmtSupport = IODistributionUtil.checkFlashResourceMgmtSupport(m_targetName, m_targetType);
    m_exaStorageTypeConfigAvail =
          XaModelUtil.isExaStorageTypeConfigAvail(m_targetName, m_targetType) != XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE;
    // The cached hard-drive-only property is read only when the storage type configuration is
    // available; otherwise m_bHardDriveOnly keeps its false default.
    if(m_exaStorageTypeConfigAvail)
    {
      Object isHardDiskOnly = CacheUtil.getCachedProp(m_targetName, m_targetType, "isHardDriveOnly");
      if(isHardDiskOnly!=null)
      {
        m_bHardDriveOnly = (Boolean)isHardDiskOnly;
      }
    }
    
  }

  /**
   * Initializes both Latency and Util Graph's Bindings
   */

  private void initGraphData()
  {
    // Fetch Interval in which metrics are collected, falling back to a default of 15 minutes
    m_intvl = XaModelUtil.fetchMembersMaxCollIntvlInMin(m_targetType, m_targetName, "Exadata_IORM_Performance_Metrics_All");
    
    // A result of -1 falls back straight to the 15 minute default, while 0 first retries with the
    // broader metric group; both retries end at the check below.
    if (m_intvl == -1)
    {
      m_intvl = 15;
    }
    else if (m_intvl == 0)
    {
      m_intvl = XaModelUtil.fetchMembersMaxCollIntvlInMin(m_targetType, m_targetName, "Exadata_Performance_Metrics_All");
    }

    // Guards against the second lookup also returning 0 or a negative value, so q_intvl is always
    // a positive number of minutes.
    if(m_intvl <= 0)
       m_intvl = 15;

    initUtilGraph();

    initIOTimeBreakdownGraph();
  }

  /**
   * Set colors for series of the latency graphs and the Util Graph using appropriate function
   * from Util theClass
   */
  private void prepareSeriesColorsForGraphs()
  {

    // fetch string containing Color/Series Mapping for Latency graph and get colormap
    if(!m_fDResourceMgmtSupport)
    {
      m_ioDistLatencyChartColorMap =
          IODistributionUtil.prepareIoDistLatencyChartColorMap(m_IORequestSize,
                                                               m_hDFDLatencySupport);
    }
    else
    {
      m_ioDistHDIOTimeBreakdownColorMap = IODistributionUtil.prepareHDIOTimeBreakdownColorMap();
      m_ioDistFDIOTimeBreakdownColorMap = IODistributionUtil.prepareFDIOTimeBreakdownColorMap();
    }

    // fetch string containing Color/Series Mapping for Util graph and get colormap
    m_ioDistUtilChartColorMap = IODistributionUtil.prepareIODistUtilChartColorMap(m_flashOnly,
                                                                                  m_fDResourceMgmtSupport,
                                                                                  m_bHardDriveOnly,
                                                                                  m_capacityFlash);
  }

  /**
   * Initializes IODistribution View Object and Binding for Utility Graph
   *
   */

  private void initUtilGraph()
  {    
    // The utilization graph is skipped only for flash only targets without flash resource
    // management, which matches isDispUtilGraph; in that case m_IOUtilGraphBinding stays null.
    if (!m_flashOnly || (m_flashOnly && m_fDResourceMgmtSupport))
    {
      // Initialize the View Object IOUtilDBVO
      BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
      m_IOUtilGraphBinding =
          (DCControlBinding)bindings.getControlBinding("IOUtilDBVO");
      ViewDefImpl IOUtilVODefImpl =
        ViewDefImpl.findDefObject("oracle.sysman.db.exadata.model.view.IOUtilDBVO");
      if (IOUtilVODefImpl != null)
      {
        if (!"oracle_exadata".equals(m_targetType))
        {
          // The query text on the shared view definition must be replaced before ExecuteWithParams
          // runs below, so the execution picks up the grid or cell variant chosen here.
          if (isCapacityFlash())
            IOUtilVODefImpl.setQuery(IODistributionUtil.FLASHONLY_GRID_TOP_M_TO_N_DBS_UTIL);
          else            
            IOUtilVODefImpl.setQuery(IODistributionUtil.FETCH_GRID_TOP_M_TO_N_DBS_UTIL);
        }
        else
        {
          if (isCapacityFlash())
            IOUtilVODefImpl.setQuery(IODistributionUtil.FLASHONLY_CELL_TOP_M_TO_N_DBS_UTIL);
          else
            IOUtilVODefImpl.setQuery(IODistributionUtil.FETCH_CELL_TOP_M_TO_N_DBS_UTIL);
        }

      }

      // Fetch binding corresponding to View Object IOUtilDBVO and pass bind variable values
      OperationBinding ioUtilExecuteWithParams = null;
      ioUtilExecuteWithParams =
          (OperationBinding)bindings.getOperationBinding("ExecuteWithParams");
      Map ioUtilParamsMap = (Map)ioUtilExecuteWithParams.getParamsMap();
      ioUtilParamsMap.put("q_ttype", m_targetType);
      ioUtilParamsMap.put("q_tname", m_targetName);
      // Both IORM metric names start empty so that a branch which doesn't set one still passes a
      // defined value instead of a value left over from an earlier execution.
      ioUtilParamsMap.put("q_cf_iormdb_metric","");
      ioUtilParamsMap.put("q_iormdb_metric","");
      if (!m_flashOnly)
      {
        ioUtilParamsMap.put("q_iormdb_metric", "IORMDB_Metric");
        ioUtilParamsMap.put("q_hd_io_util_metric_column",
                            IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get(m_IORequestSize));
      }
      else if (m_capacityFlash)
      {
        ioUtilParamsMap.put("q_cf_iormdb_metric", "CF_IORMDB_Metric");
        ioUtilParamsMap.put("q_hd_io_util_metric_column", IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get(m_IORequestSize));
      }
      else
      {
        ioUtilParamsMap.put("q_hd_io_util_metric_column","");
      }
      ioUtilParamsMap.put("q_start", m_startLimit + "");
      ioUtilParamsMap.put("q_end", m_endLimit + "");
      ioUtilParamsMap.put("q_intvl", m_intvl);
      // The flash disk columns are bound only when flash resource management is supported and the
      // target is not hard drive only.
      if (m_fDResourceMgmtSupport && !m_bHardDriveOnly)
      {
        ioUtilParamsMap.put("q_fd_iormdb_metric", "Flash_Disk_IORM_DB_Metric");
        ioUtilParamsMap.put("q_fd_io_util_metric_column", IODistributionUtil.IO_FD_UTIL_PERCENTAGE.get(m_IORequestSize));

      }
      // Executes with the values just put in the params map; any key added after this call has no
      // effect until the next execution.
      ioUtilExecuteWithParams.execute();
    }
  }

  /**
   * Initializes IODistribution View Object and Binding for Latency Graph by calling appropriate
   * function based on environment
   */
  private void initIOTimeBreakdownGraph()
  {
    // Initialize the View Object IOWaitTimeVODefImpl
    ViewDefImpl IOWaitTimeVODefImpl =
      ViewDefImpl.findDefObject("oracle.sysman.db.exadata.model.view.IOTimeBreakdownDBVO");
    if (IOWaitTimeVODefImpl != null)
    {
        if (!"oracle_exadata".equals(m_targetType))
        {
          if (isCapacityFlash())
            IOWaitTimeVODefImpl.setQuery(IODistributionUtil.FLASHONLY_GRID_TOP_M_TO_N_DBS_LATENCY);
          else
            IOWaitTimeVODefImpl.setQuery(IODistributionUtil.FETCH_GRID_TOP_M_TO_N_DBS_LATENCY);
        }
        else
        {
          if (isCapacityFlash())
            IOWaitTimeVODefImpl.setQuery(IODistributionUtil.FLASHONLY_CELL_TOP_M_TO_N_DBS_LATENCY);
          else
            IOWaitTimeVODefImpl.setQuery(IODistributionUtil.FETCH_CELL_TOP_M_TO_N_DBS_LATENCY);
        }
    }

    // Fetch bindings corresponding to the time breakdown View Objects and pass bind variable values
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    // With flash resource management the graph is split into separate hard disk and flash disk
    // breakdowns; otherwise a single combined IOWaitTimeVO is used.
    if (m_fDResourceMgmtSupport)
    {
      // The hard disk breakdown is bound for mixed targets and for capacity flash; a flash only
      // target without capacity flash gets only the flash disk breakdown, so
      // m_HDIOTimeBreakdownBinding stays null.
      if (!m_flashOnly || m_capacityFlash)
      {
        m_HDIOTimeBreakdownBinding =
            (DCControlBinding)bindings.getControlBinding("HDIOTimeBreakdownVO");
        executeVOWithParams(HD_IO_TIME_BREAKDOWN_ACTION);
      }

      m_FDIOTimeBreakdownBinding =
          (DCControlBinding)bindings.getControlBinding("FDIOTimeBreakdownVO");
      executeVOWithParams(FD_IO_TIME_BREAKDOWN_ACTION);
    }
    else
    {
      m_IOWaitGraphBinding = (DCControlBinding)bindings.getControlBinding("IOWaitTimeVO");
      executeVOWithParams(IO_TIME_BREAKDOWN_ACTION);
    }
  }

  /**
   * Runs one of the three time breakdown operation bindings, chosen by actionID, with bind values
   * that depend on that action and on the storage flags.
   */
  private void executeVOWithParams(String actionID)
  {
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding ioTimeBreakdownExecuteWithParams = null;
    ioTimeBreakdownExecuteWithParams =
        (OperationBinding)bindings.getOperationBinding(actionID);
    Map ioTimeBreakdownParamsMap = (Map)ioTimeBreakdownExecuteWithParams.getParamsMap();
    // Every bind variable is reset to an empty string first, because the operation's params map is
    // shared between executions and each action only fills in the columns it needs.
    ioTimeBreakdownParamsMap.put("q_hd_io_util_metric_column","");
    ioTimeBreakdownParamsMap.put("q_hd_latency_metric_column","");
    ioTimeBreakdownParamsMap.put("q_hd_iorm_wt_metric_column","");
    ioTimeBreakdownParamsMap.put("q_fd_iormdb_metric","");
    ioTimeBreakdownParamsMap.put("q_fd_io_util_metric_column","");
    ioTimeBreakdownParamsMap.put("q_fd_latency_metric_column","");
    ioTimeBreakdownParamsMap.put("q_fd_iorm_wt_metric_column","");
    ioTimeBreakdownParamsMap.put("q_iormdb_metric","");
    ioTimeBreakdownParamsMap.put("q_cf_iormdb_metric","");
    ioTimeBreakdownParamsMap.put("q_ttype", m_targetType);
    ioTimeBreakdownParamsMap.put("q_tname", m_targetName);
    ioTimeBreakdownParamsMap.put("q_start", m_startLimit + "");
    ioTimeBreakdownParamsMap.put("q_end", m_endLimit + "");
    ioTimeBreakdownParamsMap.put("q_intvl", m_intvl);
    // Exactly one of the two IORM metric names gets a value; the other keeps the empty string set
    // above.
    if(m_capacityFlash)
      ioTimeBreakdownParamsMap.put("q_cf_iormdb_metric", "CF_IORMDB_Metric");
    else
      ioTimeBreakdownParamsMap.put("q_iormdb_metric", "IORMDB_Metric");
    
    if (IO_TIME_BREAKDOWN_ACTION.equals(actionID))
    {
      ioTimeBreakdownParamsMap.put("q_hd_io_util_metric_column",
                          IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get(m_IORequestSize));
      ioTimeBreakdownParamsMap.put("q_hd_iorm_wt_metric_column",
                          IODistributionUtil.IO_HD_WAIT_VALUE.get(m_IORequestSize));
      // Latency columns are bound only when HD/FD latency metrics are supported; without that
      // support the latency columns stay empty.
      if (m_hDFDLatencySupport)
      {
        if (!m_flashOnly)
        {
          ioTimeBreakdownParamsMap.put("q_hd_latency_metric_column",
                              IODistributionUtil.IO_HD_LATENCY.get(m_IORequestSize));
        }
        else if (m_capacityFlash)
        {
          ioTimeBreakdownParamsMap.put("q_hd_latency_metric_column",
                              IODistributionUtil.IO_HD_LATENCY.get(m_IORequestSize));
        }
        // The flash latency column is skipped for hard drive only targets.
        if (!m_bHardDriveOnly)
        {
          ioTimeBreakdownParamsMap.put("q_fd_latency_metric_column",
                              IODistributionUtil.IO_FD_LATENCY.get(m_IORequestSize));
        }
      }
    }
    else if(HD_IO_TIME_BREAKDOWN_ACTION.equals(actionID)){
        ioTimeBreakdownParamsMap.put("q_hd_io_util_metric_column",
                          IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get(m_IORequestSize));
        ioTimeBreakdownParamsMap.put("q_fd_io_util_metric_column",
                          IODistributionUtil.IO_FD_UTIL_PERCENTAGE.get(m_IORequestSize));
        ioTimeBreakdownParamsMap.put("q_hd_iorm_wt_metric_column",
                          IODistributionUtil.IO_HD_WAIT_VALUE.get(m_IORequestSize));
        ioTimeBreakdownParamsMap.put("q_hd_latency_metric_column",
                          IODistributionUtil.IO_HD_LATENCY.get(m_IORequestSize));
    } else if (FD_IO_TIME_BREAKDOWN_ACTION.equals(actionID)){
        ioTimeBreakdownParamsMap.put("q_hd_io_util_metric_column",
                          IODistributionUtil.IO_HD_UTIL_PERCENTAGE.get(m_IORequestSize));
        ioTimeBreakdownParamsMap.put("q_fd_io_util_metric_column",
                          IODistributionUtil.IO_FD_UTIL_PERCENTAGE.get(m_IORequestSize));
        ioTimeBreakdownParamsMap.put("q_fd_iormdb_metric","Flash_Disk_IORM_DB_Metric");
        ioTimeBreakdownParamsMap.put("q_fd_iorm_wt_metric_column",
                          IODistributionUtil.IO_FD_WAIT_VALUE.get(m_IORequestSize));
        ioTimeBreakdownParamsMap.put("q_fd_latency_metric_column",
                          IODistributionUtil.IO_FD_LATENCY.get(m_IORequestSize));
    }        
    ioTimeBreakdownExecuteWithParams.execute();
  }

  /**
   * Fetch last Collection Time based on latest data from both View Objects
   */
  private void fetchCollectionTime()
  {
    /**
     * Assuming Collection Time is same in both views if graphs are initialises together i.e. Data is refreshed
     * Fetch collection time from either of the binding's View Object
     * In case Binding is null for any of the View Objects
     */

    if (m_IOUtilGraphBinding != null)
    {
      // Fetch View Object from the binding
      ViewObject IOUtilVO = m_IOUtilGraphBinding.getViewObject();

      // Call util function to fetch last collection time
      if (IOUtilVO != null && IOUtilVO.first() != null)

        m_collectionTime =
            IODistributionUtil.getLastCollectionTime(IOUtilVO, m_targetName, m_targetType);
    }
  }

  /**
   * Return Model for Utility Graph's collections model
   *
   * @return utilizationGraphModel
   */
  public Object getIOUtilGraphModel()
  {
    // Only the utilization graph is rebuilt here, not the full data set, because only this binding
    // is read below.
    if(m_IOUtilGraphBinding == null || m_IOUtilGraphBinding.getBindingContainer() == null)
    {
      initUtilGraph();
    }
    // This can still throw when the utilization graph is not shown, since initUtilGraph leaves the
    // binding null for flash only targets without flash resource management.
    return m_IOUtilGraphBinding.get("collectionModel");
  }

  /**
   * Return Model for Latency Graph's collections model
   *
   * @return latencyGraphModel
   */
  public Object getIOWaitGraphModel()
  {
    // A lost binding container triggers a full initData, which also re-executes the other graphs
    // and rebuilds the color maps.
    if(m_IOWaitGraphBinding == null || m_IOWaitGraphBinding.getBindingContainer() == null)
    {
      initData();
    }
    // This binding is set only when flash resource management is not supported; otherwise it stays
    // null even after initData.
    return m_IOWaitGraphBinding.get("collectionModel");
  }

  public Object getHDIOTimeBreakdownGraphModel()
  {
    if(m_HDIOTimeBreakdownBinding == null || m_HDIOTimeBreakdownBinding.getBindingContainer() == null)
    {
      initData();
    }
    // This binding is set only with flash resource management on a mixed or capacity flash target.
    return m_HDIOTimeBreakdownBinding.get("collectionModel");
  }

  public Object getFDIOTimeBreakdownGraphModel()
  {
    if(m_FDIOTimeBreakdownBinding == null || m_FDIOTimeBreakdownBinding.getBindingContainer() == null)
    {
      initData();
    }
    // This binding is set only when flash resource management is supported.
    return m_FDIOTimeBreakdownBinding.get("collectionModel");
  }

  public boolean isDispHDIOTimeBreakdownGraph(){
      // Matches the condition under which the hard disk breakdown binding exists, except that it
      // leaves out capacity flash, which isDispCFIOTimeBreakdownGraph reports separately.
      if (!m_flashOnly && m_fDResourceMgmtSupport){
          return true;
      }else
          return false;
  }

  public boolean isDispCFIOTimeBreakdownGraph(){
      if (m_capacityFlash)
          return true;
      else
          return false;
  }

  /**
   * Return last Collection Time for Target we are looking at
   *
   * @return collectionTime
   */
  public String getCollectionTime()
  {
    // A null value means either no fetch has run yet or the utilization view had no rows, so each
    // call retries the fetch.
    if (m_collectionTime == null)
    {
      fetchCollectionTime();
    }
    return m_collectionTime;
  }

  /**
   * Returns whether HD/FD Latency metrics are supported in the environment
   *
   * @return hDFDLatencySupport
   */
  public boolean isHDFDLatencySupport()
  {
    return m_hDFDLatencySupport;
  }



  /**
   * Returns whether diskgroup used is flash only
   *
   * @return flashOnly
   */
  public boolean isFlashOnly()
  {
    return m_flashOnly;
  }
  

  /**
   * Returns whether diskgroup used is capacityflash
   *
   * @return capacityFlash
   */
  public boolean isCapacityFlash()
  {
    return m_capacityFlash;
  }

   /**
   * @return true if the utilization graph needs to be displayed
   */
  public boolean isDispUtilGraph()
  {
      // Flash resource management overrides the flash only rule; this is the same condition
      // initUtilGraph uses to decide whether it binds the graph.
      if(m_fDResourceMgmtSupport)
      { 
         return true;
      }
      else if (m_flashOnly)
      { 
         return false;
      }
      return true;
  }

  /**
   * Returns boolean value which is true when IOUtilization metrics are supported in environment
   *
   * @return IOUtilizationSupport
   */
  public boolean isFDResourceMgmtSupport()
  {
    return m_fDResourceMgmtSupport;
  }

  /**
   * Returns color map for Latency Graph series when Latency metrics are supported in the environment
   *
   * @return IODistLatencyChartColorMap
   */
  public Map getIoDistLatencyChartColorMap()
  {

    // Set only without flash resource management; otherwise it is null and the HD/FD breakdown
    // color maps are used instead.
    return m_ioDistLatencyChartColorMap;
  }

  /**
   * Returns color map for utility Graph series i.e  when IO Utilization metrics are supported in
   * environment
   *
   * @return ioDistUtilChartColorMap
   */
  public Map getIoDistUtilChartColorMap()
  {
    return m_ioDistUtilChartColorMap;
  }

  /**
   * return IOUtil Graph Binding
   *
   * @return iOUtilGraphBinding
   */
  public DCControlBinding getIOUtilGraphBinding()
  {
    return m_IOUtilGraphBinding;
  }

  public DCControlBinding getHDIOTimeBreakdownBinding()
  {
    return m_HDIOTimeBreakdownBinding;
  }

  public DCControlBinding getFDIOTimeBreakdownBinding()
  {
    return m_FDIOTimeBreakdownBinding;
  }

  /**
   * @return the m_ioDistHDIOTimeBreakdownColorMap
   */
  public Map getIoDistHDIOTimeBreakdownColorMap()
  {
    // Set only when flash resource management is supported; null otherwise.
    return m_ioDistHDIOTimeBreakdownColorMap;
  }

  /**
   * @return the m_ioDistFDIOTimeBreakdownColorMap
   */
  public Map getIoDistFDIOTimeBreakdownColorMap()
  {
    return m_ioDistFDIOTimeBreakdownColorMap;
  }

  public boolean isHardDriveOnly()
  {
    return this.m_bHardDriveOnly;
  }

  /**
   * @param m_exaStorageTypeConfigAvail the m_exaStorageTypeConfigAvail to set
   */
  public void setExaStorageTypeConfigAvail(boolean m_exaStorageTypeConfigAvail)
  {
    // Changes only the reported flag; m_bHardDriveOnly and the graphs already built from it are
    // not recomputed.
    this.m_exaStorageTypeConfigAvail = m_exaStorageTypeConfigAvail;
  }

  /**
   * @return the m_exaStorageTypeConfigAvail
   */
  public boolean isExaStorageTypeConfigAvail()
  {
    return m_exaStorageTypeConfigAvail;
  }
}
