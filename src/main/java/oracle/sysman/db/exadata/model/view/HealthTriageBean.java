package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.TimeSelectorEvent;
import oracle.sysman.db.exadata.model.admin.ExaIormPerfChartDataSource;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelUntranslatedMsg;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emInternalSDK.db.exadata.HealthTriage;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.model.graph.GraphUtil;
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

/**
 * Backing bean that provides data to the Exadata Health Triage page.
 */
@SuppressWarnings("boxing")
public class HealthTriageBean extends EMObject implements HealthTriage
{
  /**
   * Severity codes used by the health queries; the SQL filters on 20 and 25, the warning and
   * critical values.
   */
  public static final int G_SEVERITY_CLEAR = 15;

  public static final int G_SEVERITY_WARNING = 20;

  public static final int G_SEVERITY_CRITICAL = 25;

  //strings that indicate IO Load types
  public static final String HD = "harddisk";

  public static final String FD = "flashdisk";

  //strings that indicate IOPS and throughput types
  public static final String HDR = "harddiskreads";

  public static final String HDW = "harddiskwrites";

  public static final String FDR = "flashdiskreads";

  public static final String FDW = "flashdiskwrites";

  public static final String FCR = "flashcachereads";

  public static final String FCW = "flashcachewrites";

  private String CELL_GUID = "";

  private static Logger m_log = Logger.getLogger(HealthTriageBean.class);

  private boolean m_isIoLoad = true;

  private boolean m_isMbps = false;

  private boolean m_isIops = false;

  private String m_targetName;

  private String m_cellName;

  private String m_targetType;

  private String m_ioLoadType;

  private String m_mbpsType;

  private String m_iopsType;

  private String m_chartTitle = "Hard Disk IO Load";

  private String m_yTitle = "";

  private List<StateChange> m_asmHealth;

  private List<StateChange> m_networkHealth;

  private List<StateChange> m_configHealth;

  private List<StateChange> m_cellHealth;

  private List<StateChange> m_healthOverview;

  private List<Interval> asmAlertIntervals;

  private List<Interval> nwAlertIntervals;

  private List<Interval> cfgAlertIntervals;

  private List<Interval> cellAlertIntervals;

  private List<Interval> allAlertIntervals;

  private List<StateChange> m_loadImbalance;

  /**
   * Chart range in milliseconds: 2 h = 2 × 3,600,000 = 7,200,000.
   */
  private long m_timeRange = 7200000;//2 hours length

  private Date m_timeStartDate = null;

  private Date m_timeEndDate = null;

  private List<Object[]> m_performData;

  private ChartDataSource m_performDataSource;

  private long m_winSize;

  private Date m_firstCollTime = null;

  private String m_timeSelectorRange = null;

  /**
   * 25 hours in milliseconds: 1000 × 60 × 60 × 25 = 90,000,000.
   */
  private long reservedDuration = 1000L * 60 * 60 * 25;

  /**
   * Fallback start for the state charts when neither the time selector start nor a first
   * collection time is available. It is fixed when the bean is built, 25 hours before that moment.
   */
  private Date reservedPreTime = new Date(System.currentTimeMillis() - this.reservedDuration);

  /**
   * Timestamps read from the repository are interpreted in this zone and converted into it from
   * each target's own timezone region.
   */
  private static TimeZone omsTimezone = TimeZone.getDefault();

  private String m_dbTargetName = null;

  /**
   * Set only by the unit-testing constructor; while it is null, getConnection uses the inherited
   * connection.
   */
  private Connection m_connection = null;

  private StateDescriptor m_upDesc;

  private StateDescriptor m_downDesc;

  private boolean m_flashOnly = true;

  private List<Map<String, String>> m_filteredProblems;

  /**
   * Construct
   */
  public HealthTriageBean()
  {
    // Reads the target from the current page context, so this constructor needs a live EM page
    // context. Tests use the three-argument constructor instead.
    initializeData();
  }

  /**
   * A constructor suitable for unit testing that allows setting the JDBC connection. Test writers can pass in a properly configured JDBC connection to avoid issues with
   * the PageModel and ADF classes when the unit test is run outside of an ADF session.
   *
   * @param targetName
   */
  public HealthTriageBean(String targetName, String dbtarget, Connection conn)
  {
    // This constructor skips initializeData, so the time range listener, the state descriptors and
    // CELL_GUID stay unset until they are initialized separately.
    m_connection = conn;
    m_targetName = targetName;
    m_dbTargetName = dbtarget;
  }

  /**
   * Initialize data used by the page.
   */
  public void initializeData()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();

    m_targetName = pageContext.getName();
    m_targetType = pageContext.getType();
    // Must run before initializeData(String, String), which picks flash or hard disk chart
    // defaults from m_flashOnly.
    checkIsFlashOnly();
    initializeData(m_targetName, m_dbTargetName);
    // Loads the first collection time, which serves as the fallback chart start when the time
    // selector start cannot be read.
    getFirstMarker();
    ResourceBundle rb = this.getBundle(false);
    ResourceBundle rbUn = this.getBundle(true);
    // The up and down descriptors label every StateChange built by getStateTransitions, so they
    // must be set before any health getter runs.
    m_upDesc = XaModelUtil.getUpStateDescriptor(rbUn.getString("OK"));
    m_downDesc = XaModelUtil.getDownStateDescriptor(rb.getString("CRITICAL_ALERTS"));
  }

  /**
   * Returns the connection passed to the unit testing constructor if there is one, otherwise the connection of the super class.
   *
   * @return A JDBC connection.
   */
  @Override
  public Connection getConnection()
  {
    // If we're not unit testing return the default connection
    if (m_connection == null)
    {
      return super.getConnection();
    }
    // Otherwise return our "special" connection for unit testing
    return m_connection;
  }

  /**
   * Initialize data used by the page.
   *
   * @param targetName
   *          The target name.
   */
  public void initializeData(String targetName, String dbTargetName)
  {
    m_targetName = targetName;
    m_dbTargetName = dbTargetName;

    // Holds a comma-separated HEXTORAW(...) list of member cell GUIDs, or "' '" when the target
    // has no cells.
    CELL_GUID = getCellMemberGuid(m_targetName);

    // Default window of 5 minutes (300,000 ms), matching the default 2-hour range in the
    // listener's table.
    m_winSize = 300000;
    if (ExaCommon.isNullOrEmpty(m_timeSelectorRange))
    {
      // Minutes shown in the detail title until the user moves the time selector.
      m_timeSelectorRange = "5";
    }

    if (m_flashOnly)
    {
      setIoLoadType(FD);
      setIopsType(FDR);
      setMbpsType(FDR);

    }
    else
    {
      setIoLoadType(HD);
      setIopsType(HDR);
      setMbpsType(HDR);

    }
    // The bean range and the shared TimeSelectorModel range are both set to 2 hours, so the chart
    // window and the state charts start out aligned.
    setTimeRange(7200000); // defaults to 2 hours
    TimeSelectorModel.getInstance().getViewTimeRange().setLength(7200000); // defaults to 2 hours
    TimeSelectorModel.getInstance().setShowCustom(false);
    TimeSelectorModel.getInstance().setShowFifteenMinutes(false);

    // Setup a time range listener to update the chart
    TimeRangeListener updateListener = new TimeRangeListener()
    {
      @Override
      public void timeRangeChanged(TimeRangeEvent event)
      {
        try
        {
          // Clearing every cached list forces the getters to re-query for the new range on the
          // next render. The lazy getters only rebuild when their field is null.
          m_performData = null;
          m_performDataSource = null;
          m_asmHealth = null;
          m_networkHealth = null;
          m_configHealth = null;
          m_cellHealth = null;
          m_healthOverview = null;
          m_loadImbalance = null;
          asmAlertIntervals = null;
          nwAlertIntervals = null;
          cfgAlertIntervals = null;
          cellAlertIntervals = null;
          allAlertIntervals = null;

          // Reset the time selector start/end to null when the time range is changed
          UIGraph graph = (UIGraph) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:masterGraph");
          if (graph != null)
          {
            graph.getTimeSelector().setExplicitStart(null);
            graph.getTimeSelector().setExplicitEnd(null);
          }

          long timerange = event.getEnd().getTime() - event.getStart().getTime();

          // Pick the window size from the range, each allowing a 10% deviation
          if (Math.abs(timerange - 900000) < 90000)// 15 minutes
          {
            m_winSize = 1 * 60 * 1000;
          }
          else if (Math.abs(timerange - 7200000) < 720000) // 2 hours
          {
            m_winSize = 5 * 60 * 1000;
          }
          else if (Math.abs(timerange - 86400000) < 8640000) // 1 day
          {
            m_winSize = 30 * 60 * 1000;
          }
          else if (Math.abs(timerange - 604800000) < 60480000) // 7 days
          {
            m_winSize = 120 * 60 * 1000;
          }
          else
          {
            m_winSize = 720 * 60 * 1000;
          }
          AdfUtil.addPartialTarget("emT:masterGraph");
          AdfUtil.addPartialTarget("emT:detailTitle");
          AdfUtil.invokeEL("#{bindings.ExecuteWithParams.execute}");
          AdfUtil.addPartialTarget("emT:dTable");
        }
        catch (Exception e)
        {
          // Errors are only logged, so a failed refresh leaves the caches cleared and the page
          // re-queries on the next render.
          m_log.severe(e.getMessage(), e);
        }
      }
    };
    // End time range listener

    TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener(updateListener);
    ExaCommon.traceFinest(m_log, "initializeData", m_targetName, m_dbTargetName);
  }

  /**
   * Get the target name.
   *
   * @return The target name.
   */
  @Override
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Set the target name.
   *
   * @param targetName
   *          The target name.
   */
  @Override
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  /**
   * Get the cell name
   *
   * @return The cell name
   */
  public String getCellName()
  {
    return m_cellName;
  }

  /**
   * Set the cell name
   *
   * @param cellName
   *          The name of the cell
   */
  public void setCellName(String cellName)
  {
    m_cellName = cellName;
  }

  /**
   * Get the target type.
   *
   * @return The target type.
   */
  @Override
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Set the target type.
   *
   * @param targetType
   *          The target type.
   */
  @Override
  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  /**
   * Check if IO Load is selected
   *
   * @return if IO Load is selected
   */
  public boolean getIsIoLoad()
  {
    return m_isIoLoad;
  }

  /**
   * Set whether IO Load is selected
   *
   * @param isIoLoad
   *          Is IO Load selected
   */
  public void setIsIoLoad(boolean isIoLoad)
  {
    m_isIoLoad = isIoLoad;
  }

  /**
   * Check if Mbps is selected
   *
   * @return if Mbps is selected
   */
  public boolean getIsMbps()
  {
    return m_isMbps;
  }

  /**
   * Set whether Mbps is selected
   *
   * @param isMbps
   *          Is Mbps selected
   */
  public void setIsMbps(boolean isMbps)
  {
    m_isMbps = isMbps;
  }

  /**
   * Check if IOPS is selected
   * @return if IOPS is selected
   */
  public boolean getIsIops()
  {
    return m_isIops;
  }

  /**
   * Set whether IOPS is selected
   * @param isIops
   *          Is IOPS selected
   */
  public void setIsIops(boolean isIops)
  {
    m_isIops = isIops;
  }

  /**
   * get the IO Load type
   *
   * @return the IO Load type from HD or FD
   */
  public String getIoLoadType()
  {
    return m_ioLoadType;
  }

  /**
   * set the IO Load type to the specified value
   *
   * @param type
   *          HD or FD
   */
  public void setIoLoadType(String type)
  {
    m_ioLoadType = type;
  }

  public String getIopsType()
  {
    return m_iopsType;
  }

  public void setIopsType(String type)
  {
    m_iopsType = type;
  }

  public String getMbpsType()
  {
    return m_mbpsType;
  }

  public void setMbpsType(String type)
  {
    m_mbpsType = type;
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
   * Fetches the ASM health information from
   * the GC schema.  This returns List of StateChange.
   *
   * @return The ASM health information as a list of states.
   * For example:
   *    [OK] 5:00 am -> [CRITICAL] 6:00am -> [OK] 10:00am
   */
  public List<StateChange> getAsmHealth()
  {
    // The cached list is returned until the time range listener clears it.
    if (m_asmHealth != null)
    {
      return m_asmHealth;
    }

    // The first part of the query determines the ASM targets of the cells of the given system.
    // The second part then determines the corresponding severities and the rebalances in progress.
      String query =  new StringBuilder(" with asm_tgt AS")
      .append("(  SELECT distinct asm.entity_guid AS entity_guid, asm.timezone_region as timezone_region ")
      .append("     FROM gc_manageable_entities asm, gc_manageable_entities h, ")
      .append("          cm$em_exadata_cell c, cm$mgmt_asm_disk_ecm d, ")
      .append("          mgmt$target_flat_members dbm_host, gc$assoc_instances dbm_grid, ")
      .append("          gc$assoc_instances grid_cell ")
      .append("    WHERE d.cm_target_guid = asm.entity_guid ")
      .append("      AND d.library ='CELL' ")
      .append("      AND d.cell_ip = c.ip_address_1 ")
      .append("      AND asm.host_name = h.entity_name ")
      .append("      AND asm.entity_type in ('osm_cluster', 'osm_instance') ")
      .append("      AND dbm_host.aggregate_target_guid = dbm_grid.source_me_guid ")
      .append("      AND dbm_host.member_target_guid = h.entity_guid ")
      .append("      AND h.entity_type = 'host' ")
      .append("      AND dbm_grid.dest_me_guid = grid_cell.source_me_guid ")
      .append("      AND dbm_grid.assoc_type = 'app_composite_contains' ")
      .append("      AND grid_cell.dest_me_guid =  c.cm_target_guid ")
      .append("      AND grid_cell.assoc_type in ('cluster_contains', 'application_contains') ")
      .append("      AND c.cm_target_guid in ( ")
      .append(" select member_target_guid from mgmt$target_flat_members ")
      .append("  where aggregate_target_type='oracle_exadata_dbsys' ")
      .append("    and aggregate_target_name = ? and member_target_type='oracle_exadata')) ")
      .append(" SELECT s.collection_timestamp, s.severity_duration, s.severity_code, at.timezone_region as timezone_region")
      .append("   FROM mgmt_severity s, gc_metric_columns_target m, asm_tgt at ")
      .append("  WHERE s.metric_guid = m.metric_column_guid ")
      .append("   AND m.entity_guid = at.entity_guid and s.target_guid = at.entity_guid  AND s.severity_code in (20, 25) ")
      .append("   and m.metric_group_name in ('disk_status') ")
      .append(" union ")
      .append(" select d.last_collection_time, (current_date-d.last_collection_time)*24 severity_duration, 20 as severity_code, ")
      .append(" at.timezone_region as timezone_region ")
      .append("   from mgmt_targets a, gc_metric_str_values_latest d, asm_tgt at ")
      .append("  where a.type_meta_ver = d.type_meta_ver and a.target_guid = d.entity_guid and ")
      .append("        a.target_guid = at.entity_guid and ")
      .append("        d.metric_group_name ='diskgroup_imbalance' and ")
      .append("        d.metric_column_name ='rebalInProgress' and d.value='Yes' ")
      .toString();

    if (m_asmHealth == null)
    {
      m_asmHealth = new ArrayList<StateChange>();
    }
    if (asmAlertIntervals == null)
    {
      asmAlertIntervals = new ArrayList<Interval>();
    }
    ExaCommon.traceFinest(m_log, "begin AsmHealth...");
    // Fills m_asmHealth with states and asmAlertIntervals with the raw, unmerged alert intervals
    // that getHealthOverview combines later.
    getStateChange(m_asmHealth, query, 1, asmAlertIntervals);
    ExaCommon.traceFinest(m_log, "finish AsmHealth", query);

    return m_asmHealth;
  }

  /**
   * Fetches the cell health information from the cell generated alert events
   * and the current compliance violations.
   *
   * @return The cell health information as a list of states.
   * For example:
   *    [OK] 5:00 am -> [CRITICAL] 6:00am -> [OK] 10:00am
   */
  public List<StateChange> getCellHealth()
  {
    if (m_cellHealth != null)
    {
      return m_cellHealth;
    }

    // Cell alerts are always treated as critical (25). An open incident has a null duration, and a
    // current compliance violation always has a null duration; getStateChange turns a null
    // duration into an open interval.
    String query = new StringBuilder(" with cells AS ( select member_target_guid as cell_guid from mgmt$target_flat_members ")
      .append("  where aggregate_target_type='oracle_exadata_dbsys' ")
      .append("    and aggregate_target_name = ? and member_target_type='oracle_exadata') ")
      .append(" select mgmt_global.from_utc(inc.creation_date, t.timezone_region) ")
      .append("     as collection_timestamp, ")
      .append(" CASE WHEN inc.open_status = 0 THEN (inc.closed_date-inc.creation_date)*24 ")
      .append("    ELSE null  END AS severity_duration, ")
      .append(" 25 as severity_code, t.timezone_region as timezone_region ")
    .append("  from mgmt$events evt, mgmt$incidents inc, mgmt_targets t, cells ")
    .append(" where evt.incident_id = inc.incident_id ")
    .append(" and event_class='metric_alert' and inc.is_suppressed != 1 ")
    .append(" and event_name = 'Cell_Generated_Alert:alerttype' ")
    .append(" and evt.target_guid = t.target_guid ")
    .append(" and evt.target_guid = cells.cell_guid ")
    .append(" union ")
    .append(" select v.collection_timestamp ")
    .append("         as collection_timestamp, null as severity_duration, ")
    .append("         v.violation_level as severity_code, ")
    .append("         t.timezone_region as timezone_region ")
    .append(" from  mgmt$csr_current_violation v, mgmt$target_flat_members m, mgmt_targets t, cells ")
    .append(" where m.member_target_guid = cells.cell_guid ")
    .append(" and m.member_target_type = 'oracle_exadata' ")
    .append(" and m.aggregate_target_type = 'oracle_dbmachine' ")
    .append(" and m.aggregate_target_guid = t.target_guid ")
    .append(" and v.target_guid = m.aggregate_target_guid ")
    .append(" order by collection_timestamp ").toString();

    if (m_cellHealth == null)
    {
      m_cellHealth = new ArrayList<StateChange>();
    }
    if (cellAlertIntervals == null)
    {
      cellAlertIntervals = new ArrayList<Interval>();
    }
    ExaCommon.traceFinest(m_log, "begin cellHealth...");
    getStateChange(m_cellHealth, query, 1, cellAlertIntervals);
    ExaCommon.traceFinest(m_log, "finish cellHealth", query);

    return m_cellHealth;
  }

  /**
   * Fetches the network health information from, currently, GC schema. This returns the complete time range. (Not of duration interval.)
   *
   * @return The network health information as a list of states.
   * For example:
   *    [OK] 5:00 am -> [CRITICAL] 6:00am -> [OK] 10:00am
   */
  public List<StateChange> getNetworkHealth()
  {
    if (m_networkHealth != null)
    {
      return m_networkHealth;
    }

    String query = new StringBuilder(" with dbm_guid ")
      .append("   as ( select m.aggregate_target_guid as entity_guid ")
      .append("  from mgmt$target_flat_members m ")
      .append(" where m.member_target_guid in ( ")
      .append(" select member_target_guid from mgmt$target_flat_members ")
      .append("  where aggregate_target_type='oracle_exadata_dbsys' ")
      .append("    and aggregate_target_name = ? and member_target_type='oracle_exadata') ")
      .append("   and m.member_target_type = 'oracle_exadata' ")
      .append("   and m.aggregate_target_type='oracle_dbmachine'), ")
      .append(" guid_info as ( ")
      .append("  select members.member_target_guid as entity_guid ")
      .append("    from mgmt$target_flat_members members, dbm_guid dbm ")
      .append("   where members.member_target_type IN ('host', 'oracle_exadata', 'oracle_ibswitch', 'oracle_ibnetwork') ")
      .append("     and members.aggregate_target_guid = dbm.entity_guid ) ")
      .append(" select distinct s.collection_timestamp, s.severity_duration, s.severity_code, tgt.timezone_region as timezone_region ")
      .append("   from mgmt_severity s, gc$metric_columns_target  m, guid_info t, mgmt_targets tgt ")
      .append("  where s.target_guid =  m.entity_guid ")
      .append("    and m.entity_guid = t.entity_guid ")
      .append("    and s.metric_guid = m.metric_column_guid ")
      .append("    and s.target_guid = tgt.target_guid ")
      .append("    and s.severity_code IN (20, 25) ")
      .append("    and ( (m.entity_type='oracle_exadata' and m.metric_group_name in ('HCA_PortState','HCA_PortErrors') ) ")
      .append("       or (m.entity_type = 'host' and m.metric_group_name IN ('HCA_PortState', 'HCA_PortErrors')) ")
      .append("       or (m.entity_type IN ('oracle_ibswitch', 'oracle_ibnetwork'))  )")
      .append(" order by collection_timestamp ").toString();

    if (m_networkHealth == null)
    {
      m_networkHealth = new ArrayList<StateChange>();
    }
    if (nwAlertIntervals == null)
    {
      nwAlertIntervals = new ArrayList<Interval>();
    }
    ExaCommon.traceFinest(m_log, "begin networkHealth...");
    getStateChange(m_networkHealth, query, 1, nwAlertIntervals);
    ExaCommon.traceFinest(m_log, "finish networkHealth", query);

    return m_networkHealth;
  }

  /**
   * Fetches the config health information
   * Additionally, the states of the metric computed by RE are queried
   * and added.
   *
   * @return The config health information as a list of states
   */
  public List<StateChange> getConfigHealth()
  {
    if (m_configHealth != null)
    {
      return m_configHealth;
    }

    // This query has two ? placeholders, both bound to the target name, which is why bindCount is
    // 2.
    String query = new StringBuilder(" select s.collection_timestamp, s.severity_duration, s.severity_code, t.timezone_region as timezone_region ")
    .append("   from mgmt_severity s, gc_metric_latest m, mgmt_targets t ")
    .append("  where s.target_guid =  m.entity_guid ")
    .append("    and s.target_guid = t.target_guid ")
    .append("    and s.metric_guid = m.metric_column_guid ")
    .append("    and s.severity_code IN (20, 25) ")
    .append("    and m.entity_type='oracle_exadata' ")
    .append("    and m.metric_group_name ='Cell_Generated_Alert' ")
    .append("    and m.key_part_1 = 'Software' ")
    .append("    and t.target_guid in ( ")
    .append(" select member_target_guid from mgmt$target_flat_members ")
    .append("  where aggregate_target_type='oracle_exadata_dbsys' ")
    .append("    and aggregate_target_name = ? and member_target_type='oracle_exadata') ")
    .append(" union ")
    .append(" select s.collection_timestamp, s.severity_duration, s.severity_code, t.timezone_region as timezone_region ")
    .append("   from mgmt_severity s, gc$metric_columns_target  m, mgmt_targets t ")
    .append("  where s.target_guid =  m.entity_guid ")
    .append("    and s.target_guid = t.target_guid ")
    .append("    and s.metric_guid = m.metric_column_guid ")
    .append("    and s.severity_code IN (20, 25) ")
    .append("    and m.entity_type = 'rac_database' and m.metric_group_name = 'exadataModuleVersionFailure' ")
    .append("    and t.target_guid in ( ")
    .append("   select s.target_guid from gc_assoc_instances a, mgmt_targets s, mgmt_targets d ")
    .append("    where a.assoc_type='stores_on' and a.source_me_guid = s.target_guid ")
    .append("     and a.dest_me_guid=d.target_guid and  d.target_type='oracle_exadata_dbsys' ")
    .append("     and d.target_name= ? ) ")
    .append(" order by collection_timestamp ").toString();
    if (m_configHealth == null)
    {
      m_configHealth = new ArrayList<StateChange>();
    }
    if (cfgAlertIntervals == null)
    {
      cfgAlertIntervals = new ArrayList<Interval>();
    }
    ExaCommon.traceFinest(m_log, "begin configHealth...");
    getStateChange(m_configHealth, query, 2, cfgAlertIntervals);
    ExaCommon.traceFinest(m_log, "finish configHealth", query);

    return m_configHealth;
  }

  /**
   * Gets the Health Overview
   *
   * @return A list of the Health Overview intervals
   */
  public List<StateChange> getHealthOverview()
  {
    if (m_healthOverview != null)
    {
      return m_healthOverview;
    }
    // The cell GUID list can be empty when the bean was built by the unit-testing constructor, so
    // it is filled in lazily here.
    if (ExaCommon.isNullOrEmpty(CELL_GUID))
    {
      CELL_GUID = getCellMemberGuid(m_targetName);
    }
    ExaCommon.traceFinest(m_log, "begin healthOverview...");
    if (m_healthOverview == null)
    {
      m_healthOverview = new ArrayList<StateChange>();
    }
    if (allAlertIntervals == null)
    {
      allAlertIntervals = new ArrayList<Interval>();
    }
    // The four getters must run first, because they fill the per-category interval lists that are
    // combined below. A category that is already cached keeps its earlier intervals.
    getConfigHealth();
    getCellHealth();
    getAsmHealth();
    getNetworkHealth();
    // When the time selector start cannot be read, the first collection time is used, then the
    // reserved 25-hour fallback.
    Date masterStartTime = new Date();
    try
    {
      masterStartTime = TimeSelectorModel.getInstance().getViewTimeRange().getStart();
    }
    catch (Exception e)
    {
      // fall back to the first collection time
      getFirstMarker();
      if (m_firstCollTime == null)
      {
        m_firstCollTime = reservedPreTime;
      }
      masterStartTime = m_firstCollTime;
    }
    StateChange stateChange = new StateChange(masterStartTime, m_upDesc);
    m_healthOverview.add(stateChange);

    // allAlertIntervals is appended to, not replaced. It is rebuilt from scratch only after the
    // listener resets m_healthOverview and the lists are refilled.
    allAlertIntervals.addAll(asmAlertIntervals);
    allAlertIntervals.addAll(cellAlertIntervals);
    allAlertIntervals.addAll(cfgAlertIntervals);
    allAlertIntervals.addAll(nwAlertIntervals);

    // mergeIntervals requires its input sorted by start time; the categories are only sorted
    // individually, so the combined list is sorted here.
    Collections.sort(allAlertIntervals);
    allAlertIntervals = mergeIntervals(allAlertIntervals);

    getStateTransitions(allAlertIntervals, m_healthOverview);

    return m_healthOverview;
  }

  /**
   * Check if there is an alert during the specified time range
   *
   * @param startTime The start of the time range to check
   * @param endTime The end of the time range to check
   * @return 1 if there is no alert between startTime and endTime, otherwise 0
   */
  public int getHealthOverviewStatus(Date startTime, Date endTime)
  {
    // 1 means no alert touched the range [startTime, endTime]; 0 means at least one did.
    int healthStatus = 1;
    ExaCommon.traceFinest(m_log, "++GetHealthOverviewStatus, start Time: " + startTime + " End time: " + endTime);
    getHealthOverview();
    // An alert counts if it starts inside the range, covers the range start, or is still open and
    // started before the range end. For example, an open interval starting at 09:00 makes the
    // range 10:00–11:00 report 0.
    for (Interval pair : allAlertIntervals)
    {
      if ((pair.start >= startTime.getTime()) && (pair.start <= endTime.getTime()))
      {
        healthStatus = 0;
        break;
      }
      else if ((pair.start <= startTime.getTime()) && (pair.end >= startTime.getTime()))
      {
        healthStatus = 0;
        break;
      }
      else if ((pair.start <= endTime.getTime()) && (pair.end == -1))
      {
        healthStatus = 0;
        break;
      }
    }
    ExaCommon.traceFinest(m_log, "++health Status is " + healthStatus);
    return healthStatus;
  }

  /**
   * Get the state changes and duration for each state (UP/DOWN/WARNING) for the given query. Bind count 2 means need to bind 2 times.
   *
   * @param states list of resultant states over time for the given query. The list of states is of the format :   UP[5:00] -> DOWN[6:00] -> UP[10:00].
   *               It can assume 3 states: UP, DOWN, WARNING.
   * @param query to be executed on GC_severity table.
   * @param bindCount
   * @param alertIntervals to contain the list of intervals during which the health is either down or warning. It is required by the function getHealthOverview called by partial refresh. All the
   *          intervals passed to the function have to be merged and passed as an input to function getStateTransitions. (The intervals will then have only start time for those time periods for which
   *          the alert is still open.)
   */
  private void getStateChange(List<StateChange> states, String query, int bindCount, List<Interval> alertIntervals)
  {
    // The list is cleared and refilled, so repeated calls do not pile up states. The alert
    // interval list passed in is added to and sorted, never cleared.
    states.clear();
    Date masterStartTime = new Date();
    try
    {
      masterStartTime = TimeSelectorModel.getInstance().getViewTimeRange().getStart();
    }
    catch (Exception e)
    {
      // fall back to the first collection time
      getFirstMarker();
      if (m_firstCollTime == null)
      {
        m_firstCollTime = reservedPreTime;
      }
      masterStartTime = m_firstCollTime;
    }
    // Every state list begins UP at the chart start, so the first DOWN state always has an earlier
    // UP state before it.
    StateChange stateChange = new StateChange(masterStartTime, m_upDesc);
    states.add(stateChange);

    if (query == null)
    {
      return;
    }
    ExaCommon.traceFinest(m_log, "in getStateChange", m_targetName, m_firstCollTime == null ? "null" : m_firstCollTime.toString());
    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      connection = getConnection();
      ps = connection.prepareStatement(query);
      // Only 1 or 2 binds are supported. Any other count leaves the placeholders unbound and the
      // query fails, and that failure is only logged.
      if (bindCount == 1)
      {
        ps.setString(1, m_targetName);
      }
      else if (bindCount == 2)
      {
        ps.setString(1, m_targetName);
        ps.setString(2, m_targetName);
      }
      rs = ps.executeQuery();

      while (rs.next())
      {
        String tgtTimezone = rs.getString("timezone_region");//for example, PST/PDT
        // The timestamp is read using the OMS zone and then shifted from the target's timezone
        // region to the OMS zone.
        Calendar cal = new GregorianCalendar(omsTimezone, getLocale());
        Date collectTime = new Date(rs.getTimestamp("collection_timestamp", cal).getTime());
        Date convertedCollTime = NLSUtil.getConvertedTimestamp(collectTime, tgtTimezone, omsTimezone.getID());

        long periodStart = convertedCollTime.getTime();
        // duration is given in hours
        long duration = (long) (rs.getFloat("severity_duration") * (3600 * 1000));
        long periodEnd = 0;

        // A zero or null duration marks the alert as still open, which is stored as end = -1.
        if (duration == 0)
        {
          periodEnd = -1;
        }
        else
        {
          periodEnd = periodStart + duration;
        }
        // Add the time intervals when the severity query result indicates an alert
        alertIntervals.add(new Interval(periodStart, periodEnd));
      }
      // Merge intervals
      Collections.sort(alertIntervals);
      alertIntervals = mergeIntervals(alertIntervals);

      getStateTransitions(alertIntervals, states);
    }
    catch (SQLException ex)
    {
      m_log.severe(ex.getMessage(), ex);
    }
    catch (Exception e)
    {
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Input: A list of intervals sorted by start time. Output: A list of intervals that are merged if they are overlapping in time.
   *
   * @param intervals A list sorted by start time
   * @return A merged list of intervals
   */
  private List<Interval> mergeIntervals(List<Interval> intervals)
  {
    if (intervals.isEmpty() == true)
    {
      return intervals;
    }

    List<Interval> mergedIntervals = new ArrayList<Interval>();
    Interval curr = intervals.get(0);
    Interval next = null;

    for (int i = 1; i < intervals.size(); ++i)
    {
      next = intervals.get(i);
      // If there is no overlap
      if (next.start > curr.end && curr.end != -1)
      {
        mergedIntervals.add(curr);
        curr = next;
      }
      // If neither current nor next is an open interval
      else if (next.end != -1 && curr.end != -1)
      {
        // Overlap exists => merge intevals
        if (next.end > curr.end)
        {
          curr.end = next.end;
        }
      }
      else
      {
        // Either current or next are open intervals => end interval now is -1.
        curr.end = -1;
      }
    }
    mergedIntervals.add(curr);
    return mergedIntervals;
  }

  /**
   * @param intervals A list of disjoint intervals. Additionally, an open interval MUST BE the last interval in the list.
   *
   * @param states A list of states to which a DOWN state is added at the start of each interval and an UP state at the end of each closed interval.
   *
   * @return An updated states list.
   */
  private List<StateChange> getStateTransitions(List<Interval> intervals, List<StateChange> states)
  {
    // Each interval adds DOWN at its start and, if it is closed, UP at its end. An open interval
    // leaves the chart DOWN from then on.
    for (Interval i : intervals)
    {
      states.add(new StateChange(new Date(i.start), m_downDesc));
      if (i.end != -1)
      {
        states.add(new StateChange(new Date(i.end), m_upDesc));
      }
    }
    return states;
  }

  /**
   * Get load imbalance
   *
   * @return return the load imbalanace information
   */
  public List<StateChange> getLoadImbalance()
  {
    if (m_loadImbalance != null)
    {
      return m_loadImbalance;
    }

    if (m_loadImbalance == null)
    {
      m_loadImbalance = new ArrayList<StateChange>();
    }

    String query = new StringBuilder("select distinct s.collection_timestamp, s.severity_duration severity_duration, s.severity_code, ")
     .append("  t.timezone_region  as timezone_region ")
    .append("  from mgmt_severity s, gc$metric_columns_target  m, mgmt_targets t ")
    .append(" where s.target_guid =  m.entity_guid ")
    .append("   and s.metric_guid = m.metric_column_guid ")
    .append("   and s.severity_code IN (20, 25) ")
    .append("   and m.entity_type='oracle_exadata' and m.metric_group_name ='Load_Imbalance_Metric' ")
    .append("   and m.entity_guid = t.target_guid and m.entity_guid in (")
     .append(" select member_target_guid from mgmt$target_flat_members ")
     .append("  where aggregate_target_type='oracle_exadata_dbsys' ")
     .append("    and aggregate_target_name = ? and member_target_type='oracle_exadata' ")
    .append(" ) order by collection_timestamp ").toString();

    ExaCommon.traceFinest(m_log, "begin LoadImbalance...");
    // The alert intervals for load imbalance are not kept; only the state list is cached.
    List<Interval> list = new ArrayList<Interval>();
    getStateChange(m_loadImbalance, query, 1, list);
    ExaCommon.traceFinest(m_log, "finish LoadImbalance...", query);
    return m_loadImbalance;
  }

  private void setFilteredProblems(List<Map<String, String>> filteredProblems)
  {
    if (filteredProblems == null)
    {
      filteredProblems = new ArrayList<Map<String, String>>();
    }
    m_filteredProblems = filteredProblems;
  }

  public List<Map<String, String>> getFilteredProblems()
  {
    return m_filteredProblems;
  }

  //return the translated or untranslated ResourceBundle
  protected ResourceBundle getBundle(boolean untranslated)
  {
    Locale locale = NLSUtil.getClientLocale();

    if (untranslated)
    {
      return ResourceBundle.getBundle(DbExadataModelUntranslatedMsg.class.getName(), locale);
    }

    return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
  }

  /**
   * Gets the performance series data source
   *
   * @return the data source
   */
  public ChartDataSource getPerformDataSource()
  {
    // The data source is reused while it is non-null, and init is called again on every render
    // with the metric for the current selection. The select* callbacks null it so a new one is
    // created.
    if (m_performDataSource == null)
    {
      m_performDataSource = new ExaIormPerfChartDataSource();
    }

    ResourceBundle rb = this.getBundle(false);
    ResourceBundle untransRb = this.getBundle(true);
    
    ExaCommon.traceFinest(m_log, "need performDataSource", m_targetName, m_targetType);
    if (m_isIoLoad)
    {
      this.setTitle(rb.getString("IO_LOAD"));
      // An IO load type other than HD or FD leaves the data source uninitialized for this render.
      if (getIoLoadType().equals(HD))
      {
        this.setChartTitle(rb.getString("HARD_DISK_IO_LOAD"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_io_load" },
            new String[] { "HardDisk" });

      }
      else if (getIoLoadType().equals(FD))
      {
        this.setChartTitle(rb.getString("FLASH_DISK_IO_LOAD"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_io_load" },
            new String[] { "FlashDisk" });
      }
    }

    else if (m_isIops)
    {
      this.setTitle(untransRb.getString("IOPS"));
      if (getIopsType().equals(HDR))
      {
        this.setChartTitle(rb.getString("HARD_DISK_READ_IOPS"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_read_iops" },
            new String[] { "HardDisk" });
      }
      else if (getIopsType().equals(HDW))
      {
        this.setChartTitle(rb.getString("HARD_DISK_WRITE_IOPS"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_write_iops" },
            new String[] { "HardDisk" });
      }
      else if (getIopsType().equals(FDR))
      {
        this.setChartTitle(rb.getString("FLASH_DISK_READ_IOPS"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_read_iops" },
            new String[] { "FlashDisk" });
      }
      else if (getIopsType().equals(FDW))
      {
        this.setChartTitle(rb.getString("FLASH_DISK_WRITE_IOPS"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_write_iops" },
            new String[] { "FlashDisk" });
      }


    }
    else if (m_isMbps)
    {
      this.setTitle(untransRb.getString("MBPS"));
      if (getMbpsType().equals(HDR))
      {
        this.setChartTitle(rb.getString("HARD_DISK_READ_THROUGHPUT"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_read_throughput" },
            new String[] { "HardDisk" });
      }
      else if (getMbpsType().equals(HDW))
      {
        this.setChartTitle(rb.getString("HARD_DISK_WRITE_THROUGHPUT"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_write_throughput" },
            new String[] { "HardDisk" });
      }
      else if (getMbpsType().equals(FDR))
      {
        this.setChartTitle(rb.getString("FLASH_DISK_READ_THROUGHPUT"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_read_throughput" },
            new String[] { "FlashDisk" });
      }
      else if (getMbpsType().equals(FDW))
      {
        this.setChartTitle(rb.getString("FLASH_DISK_WRITE_THROUGHPUT"));
        m_performDataSource.init(new String[] { m_targetName }, new String[] { m_targetType }, new String[] { "Aggregated_HardNFlashDisk_Metric" }, new String[] { "avg_cd_write_throughput" },
            new String[] { "FlashDisk" });
      }
    }
    ExaCommon.traceFinest(m_log, "finish performDataSource");
    return m_performDataSource;
  }

  /*
   * Returns the performance chart data and positions the time selector window
   * (m_timeStartDate, m_timeEndDate) of m_winSize milliseconds, ending at the latest
   * collection time or at the current time.
   */
  public List<Object[]> getPerformanceData()
  {
    ChartDataSource dataSource = this.getPerformDataSource();
    List<MetricData> dataList = dataSource.getData();
    ExaCommon.traceFinest(m_log, "need performData -- timeSelector", String.valueOf(m_timeRange), m_timeStartDate == null ? "NULL" : m_timeStartDate.toString(), m_timeEndDate == null ? "NULL" : m_timeEndDate.toString());

    Date start = TimeSelectorModel.getInstance().getViewTimeRange().getStart();
    Date end = TimeSelectorModel.getInstance().getViewTimeRange().getEnd();
    ExaCommon.traceFinest(m_log, "inside performData -- wholeTimeWindow", start.toString(), end.toString());

    Date currDate = new Date(System.currentTimeMillis());

    // With no data, the window and m_performData keep their previous values, which may be null.
    if ((dataList == null) || (dataList.size() < 1))
    {
      //do nothing if there is no data
    }
    else
    {
      MetricData lastOne = dataList.get(dataList.size() - 1);
      Date firstDisplayDate = new Date(currDate.getTime() - m_timeRange);
      if (m_timeStartDate == null)
      {
        // On the first render, the window ends 1 minute before the last collected point if that
        // point is inside the range, otherwise at the current time. For example, with a 5-minute
        // window and a last point at 10:00, the window is 09:54–09:59.
        if ((lastOne.getCollectedTime() != null) && (lastOne.getCollectedTime().getTime() > firstDisplayDate.getTime()))
        {
          m_timeEndDate = new Date(lastOne.getCollectedTime().getTime() - 60 * 1000);//don't display the point at the right border
        }
        else
        {
          m_timeEndDate = new Date(currDate.getTime());
        }
        m_timeStartDate = new Date(m_timeEndDate.getTime() - m_winSize);
      }
      else if (m_timeStartDate.getTime() <= firstDisplayDate.getTime())
      {

        if (m_timeEndDate != null)
        {
          m_timeStartDate = new Date(m_timeEndDate.getTime() - m_winSize);
        }
        // the window still starts before the displayed range, so move it to the current time
        if (m_timeStartDate.getTime() <= firstDisplayDate.getTime())
        {
          m_timeEndDate = new Date(currDate.getTime());
          m_timeStartDate = new Date(m_timeEndDate.getTime() - m_winSize);
        }
      }
      else
      {
        // Keeps the user's end time and only resizes the window to m_winSize.
        m_timeStartDate = new Date(m_timeEndDate.getTime() - m_winSize);

      }

      m_performData = GraphUtil.convertADFmDataToMixedFrequencyBySeries(dataSource.getData());
    }
    ExaCommon.traceFinest(m_log, "finish performData", String.valueOf(m_timeRange), m_timeStartDate == null ? "NULL" : m_timeStartDate.toString(), m_timeEndDate == null ? "NULL"
        : m_timeEndDate.toString());
    return m_performData;
  }

  /**
   * Set the IO Load time start date
   *
   * @param date
   *          the start of the IO Load time
   */
  public void setTimeStartDate(Date date)
  {
    m_timeStartDate = date;
  }

  /**
   * Get the IO load time start date
   *
   * @return The date that is the IO Load time start
   */
  public Date getTimeStartDate()
  {
    return m_timeStartDate;
  }

  /**
   * Get y-axis title
   *
   * @return title of y-axis
   */
  public String getTitle()
  {
    return m_yTitle;
  }

  /**
   * set y-axis title
   *
   * @param title y-axis title
   */
  public void setTitle(String title)
  {
    m_yTitle = title;
  }

  private String m_timeStartDateString;

  /**
   * Return the start date and time of the time selector formatted as a String
   */
  public String getTimeStartDateString()
  {
    if (m_timeStartDate == null)
    {
      m_timeStartDateString = "";
    }
    else
    {
      m_timeStartDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", getLocale()).format(m_timeStartDate);
    }
    return m_timeStartDateString;
  }

  /**
   * Set the IO Load time end date
   *
   * @param date
   *          the end of the IO Load time
   */
  public void setTimeEndDate(Date date)
  {
    m_timeEndDate = date;
  }

  /**
   * Get the IO load time end date
   *
   * @return The date that is the IO Load time end
   */
  public Date getTimeEndDate()
  {
    return m_timeEndDate;
  }

  private String m_timeEndDateString;

  /**
   * Return the end date and time of the time selector formatted as a String
   */
  public String getTimeEndDateString()
  {
    if (m_timeEndDate == null)
    {
      m_timeEndDateString = "";
    }
    else
    {
      m_timeEndDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", getLocale()).format(m_timeEndDate);
    }
    return m_timeEndDateString;
  }

  /**
   * Call-back function to update the table if the time range changed
   *
   * @param event
   *          The time range selection event
   */
  public void changeTimeSelectorRange(TimeSelectorEvent event)
  {
    m_timeStartDate = new Date(event.getStartDate().getTime());
    m_timeEndDate = new Date(event.getEndDate().getTime());

    if ((m_timeEndDate != null) && (m_timeStartDate != null))
    {
      // Range in whole minutes for the detail title. For example, 600,000 ms / 60,000 = "10".
      m_timeSelectorRange = ((m_timeEndDate.getTime() - m_timeStartDate.getTime()) / (60 * 1000)) + "";
    }
    else
    {
      ExaCommon.traceFinest(m_log, "NULL exists -- startDate=" + m_timeStartDate, "endDate=" + m_timeEndDate);
      m_timeSelectorRange = "5";
    }
    AdfUtil.invokeEL("#{bindings.ExecuteWithParams.execute}");
    AdfUtil.addPartialTarget("emT:dTable");
    AdfUtil.addPartialTarget("emT:detailTitle");
    ExaCommon.traceFinest(m_log, "changeTimeSelectorRange", m_timeSelectorRange, m_timeStartDate == null ? "NULL" : m_timeStartDate.toString(), m_timeEndDate == null ? "NULL"
        : m_timeEndDate.toString());
  }

  private void printObject(List<Object[]> objs)
  {
    for (int i = 0; i < objs.size(); i++)
    {
      Object cols = objs.get(i);
      if (cols != null)
      {
        for (int j = 0; j < ((Object[]) cols).length; j++)
        {
          Object obj = ((Object[]) cols)[j];
          if (obj != null)
          {
            if (obj instanceof Date)
            {
              ExaCommon.traceFinest(m_log, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", getLocale()).format(((Date) obj)));
            }
            else
            {
              ExaCommon.traceFinest(m_log, obj.toString());
            }
          }
        }
      }
      ExaCommon.traceFinest(m_log, "---------space-------- ");
    }
  }

  /**
   * Call-back function called when IO Load is selected.
   *
   * @param event
   *          The event to process
   */
  public void selectIoLoad(ValueChangeEvent event)
  {
    ResourceBundle rb = this.getBundle(false);
    if (event.getNewValue() == null)
    {
      return;
    }
    // The new value is parsed from its string form, so any value other than "true" (ignoring case)
    // counts as not selected. Deselecting does nothing; the next selection clears the other flags.
    boolean selected = new Boolean(event.getNewValue().toString());
    if (selected)
    {
      setIsIoLoad(selected);
      setIsIops(false);
      setIsMbps(false);
      this.setChartTitle(rb.getString("IO_LOAD"));
      m_performDataSource = null;
      m_performData = null;
      AdfUtil.addPartialTarget("emT:chartPanel");
    }
  }

  /**
   * Call-back function called when Mbps is selected.
   *
   * @param event
   *          The event to process
   */
  public void selectMbps(ValueChangeEvent event)
  {
    ResourceBundle rb = this.getBundle(false);
    if (event.getNewValue() == null)
    {
      return;
    }
    boolean selected = new Boolean(event.getNewValue().toString());
    if (selected)
    {
      setIsIoLoad(false);
      setIsIops(false);
      setIsMbps(selected);
      this.setChartTitle(rb.getString("THROUGHPUT"));
      m_performDataSource = null;
      m_performData = null;
      AdfUtil.addPartialTarget("emT:chartPanel");
    }
  }

  /**
   * Call-back function called when IOPS is selected.
   *
   * @param event
   *          The event to process
   */
  public void selectIops(ValueChangeEvent event)
  {
    // The untranslated bundle is used because the IOPS label is read from it, as in
    // getPerformDataSource.
    ResourceBundle rb = this.getBundle(true);
    if (event.getNewValue() == null)
    {
      return;
    }
    boolean selected = new Boolean(event.getNewValue().toString());
    if (selected)
    {
      setIsIoLoad(false);
      setIsIops(selected);
      setIsMbps(false);
      this.setChartTitle(rb.getString("IOPS"));
      m_performDataSource = null;
      m_performData = null;
      AdfUtil.addPartialTarget("emT:chartPanel");
    }
  }

  /**
   * Set the chart title
   *
   * @param title the text for the title
   */
  public void setChartTitle(String title)
  {
    m_chartTitle = title;
  }

  /**
   * Get the chart title
   *
   * @return the text for the title
   */
  public String getChartTitle()
  {
    return m_chartTitle;
  }

  /**
   * Get whether to disable the IO Load chart
   *
   * @return whether to disable the CHART
   */
  public boolean getDisableIoLoad()
  {
    // The three chart kinds are mutually exclusive; each select* callback sets exactly one flag.
    if (m_isMbps || m_isIops)
    {
      return true;
    }
    return false;
  }

  /**
   * Get whether to disable the Iops chart
   *
   * @return whether to disable the Iops chart
   */
  public boolean getDisableIops()
  {
    if (m_isIoLoad || m_isMbps)
    {
      return true;
    }
    return false;
  }

  /**
   * Get whether to disable the Mbps chart
   *
   * @return whether to disable the Mbps Chart
   */
  public boolean getDisableMbps()
  {
    if (m_isIoLoad || m_isIops)
    {
      return true;
    }
    return false;
  }

  /**
   * Get the Alerts detail title
   *
   * @return the Detail Title for alerts table
   */
  public String getDetailTitle()
  {
    ResourceBundle rb = this.getBundle(false);
    MessageFormat mf = new MessageFormat(rb.getString("SELECTED_INTERVAL_DETAIL"), getLocale());
    if (ExaCommon.isNullOrEmpty(m_timeSelectorRange))
    {
      ExaCommon.traceFinest(m_log, "NULL or empty -- m_timeSelectorRange; return default 5");
      String[] mins =
      {
        "5"
      };
      return mf.format(mins);
    }
    String[] mins =
    {
      m_timeSelectorRange
    };
    return mf.format(mins);
  }

  /**
   * Call-back function used to set IOPS type
   *
   * @param event the event to process
   */
  public void selectIopsType(ValueChangeEvent event)
  {
    if (event.getNewValue() != null)
    {
      setIopsType(event.getNewValue().toString());
    }
    m_performDataSource = null;
    m_performData = null;
    AdfUtil.addPartialTarget("emT:chartPanel");
  }

  /**
   * Get the first marker for chart
   *
   */
  public void getFirstMarker()
  {
    if (allAlertIntervals == null)
    {
      allAlertIntervals = new ArrayList<Interval>();
    }
    // The first collection time is queried once per bean, and only while it is still null. If the
    // query finds no cells, it stays null and is tried again on the next call.
    if (m_firstCollTime == null)//only run the first time
    {
      Connection connection = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      String tgtTimezone = null;
      StringBuilder query = new StringBuilder("SELECT LOAD_TIMESTAMP AS COLLECTION_TIMESTAMP, TIMEZONE_REGION ")
      .append("  FROM MGMT_TARGETS WHERE TARGET_TYPE = 'oracle_exadata' ")
      .append("   AND target_guid in (")
      .append(" select member_target_guid from mgmt$target_flat_members ")
      .append("  where aggregate_target_type='oracle_exadata_dbsys' ")
      .append("    and aggregate_target_name = ? and member_target_type='oracle_exadata'")
      .append(" ) ORDER BY 1");

      try
      {
        connection = getConnection();
        ps = connection.prepareStatement(query.toString());
        ps.setString(1, m_targetName);
        rs = ps.executeQuery();
        // ORDER BY 1 makes the first row the earliest load timestamp among the system's cells.
        if ((rs != null) && rs.next())
        {
          tgtTimezone = rs.getString("timezone_region");//for example, PST/PDT
          Calendar cal = new GregorianCalendar(omsTimezone, getLocale());
          m_firstCollTime = new Date(rs.getTimestamp("collection_timestamp", cal).getTime());
        }
        m_firstCollTime = NLSUtil.getConvertedTimestamp(m_firstCollTime, tgtTimezone, omsTimezone.getID());
      }
      catch (SQLException ex)
      {
        m_log.severe(ex.getMessage(), ex);
      }
      catch (Exception e)
      {
        m_log.severe(e.getMessage(), e);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }

    ExaCommon.traceFinest(m_log, "firstMarker", m_firstCollTime == null ? "null" : m_firstCollTime.toString());
  }

  /**
   * Call-back function used to set throughput type
   *
   * @param event the event to process
   */
  public void selectThroughputType(ValueChangeEvent event)
  {
    if (event.getNewValue() != null)
    {
      setMbpsType(event.getNewValue().toString());
    }
    m_performDataSource = null;
    m_performData = null;
    AdfUtil.addPartialTarget("emT:chartPanel");
  }

  /**
   * Call-back function used to set Io Load type
   *
   * @param event the event to process
   */
  public void selectIoLoadType(ValueChangeEvent event)
  {
    if (event.getNewValue() != null)
    {
      setIoLoadType(event.getNewValue().toString());
    }
    m_performDataSource = null;
    m_performData = null;
    AdfUtil.addPartialTarget("emT:chartPanel");
  }

  /**
   * Get the comma separated list of guids for cell members
   *
   * @return the comma separated list of guids of members
   */
  private String getCellMemberGuid(String targetName)
  {
    // With no member rows, "' '" is returned. Otherwise the result looks like
    // HEXTORAW('A1'),HEXTORAW('B2'), meant for text that is spliced into an IN list.
    String cellGuidList = "' '";
    int count = 0;
    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String query = " select member_target_guid from mgmt$target_flat_members   where aggregate_target_type='oracle_exadata_dbsys'     and aggregate_target_name = ? and member_target_type='oracle_exadata'";
    try
    {
      connection = getConnection();
      ps = connection.prepareStatement(query);
      ps.setString(1, targetName);
      rs = ps.executeQuery();

      while (rs.next())
      {
        if (count == 0)
        {
          cellGuidList = "HEXTORAW('" + rs.getString("member_target_guid") + "')";
        }
        else
        {
          cellGuidList = cellGuidList + ",HEXTORAW('" + rs.getString("member_target_guid") + "')";
        }
        ++count;
      }
    }
    catch (SQLException ex)
    {
      m_log.severe(ex.getMessage(), ex);
    }
    catch (Exception e)
    {
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    ExaCommon.traceFinest(m_log, "Cell member guid list: " + cellGuidList);
    return cellGuidList;
  }

  private void checkIsFlashOnly()
  {
    m_flashOnly = XaModelUtil.isFlashOnly(m_targetName, m_targetType);
  }

  public boolean isFlashOnly()
  {
    return m_flashOnly;
  }

  /**
   * Represents an interval of time Interval can be open or closed. An interval is called open if end=-1
   */
  private static class Interval implements Comparable
  {
    long start;

    long end;

    Interval(long start, long end)
    {
      this.start = start;
      this.end = end;
    }

    /**
     * Orders intervals by start time, which is the order mergeIntervals requires.
     */
    @Override
    public int compareTo(Object in2)
    {
      Interval i2 = (Interval) in2;
      if (this.start < i2.start)
      {
        return -1;
      }
      else if (this.start > i2.start)
      {
        return 1;
      }

      if ((this.start == i2.start) && (this.end == i2.end))
      {
        return 0;
      }
      else
      {
        return (this.end < i2.end) ? -1 : 1;
      }
    }
  }
}
