/*
 * Backs a page that monitors and administers IORM for a single cell target ("oracle_exadata") or a
 * group of cells ("oracle_exadata_grid", "oracle_exadata_dbsys"), and leaves chart building,
 * config parsing and plan writes to subclasses. initializeData works out storage-type and feature
 * flags from agent plugin versions and cell release versions. It then loads the admin data, the
 * target's time-zone calendar, a two-hour window, the monitored databases and the ranking. IORM
 * configuration comes from repository tables or, on demand, from one agent thread per cell, and
 * lands in m_iormConfigPlaceHolder before processFetchedConfig runs. This class only reads the
 * cell instances, m_cellNamesForQuery and m_agentExadataPluginVersion, so a subclass must fill
 * them before initializeData.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.db.exadata.model.admin.model.TrainRequestBean;
import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Target name, type, locale and repository connection used throughout are inherited rather than
 * defined here; every query and message below is scoped by them.
 */
public abstract class IormPerfBean extends EMObject
{

  private final static Logger s_log = Logger.getLogger(IormPerfBean.class);

  // List of databases configured for All targets.
  private List<String> m_cellConfiguredDbs = new ArrayList<String>();

  /**
   * Result of fetchProfileMappedDatabases; it is replaced only when profile management is
   * supported and otherwise stays the empty map created here.
   */
  private HashMap<String, ArrayList<String>> m_profileMappedDatabases = new HashMap<String, ArrayList<String>>();

  // list of databases that have IORM monitoring for the selected Cell(s).
  protected List<String> m_monitoringDbs;

  // List of container databases for which pluggable database IORM monitoring is available on the selected Cell(s).
  protected List<String> m_monitoringCdbs;

  /**
   * Replaced by fetchAsmClusters only when ASM scoped security is supported, so the page sees an
   * empty list otherwise.
   */
  private List<String> m_asmClusters = new ArrayList<String>();// asm names which in turn also indicate the cluster names.

  // Rank Dbs bean which has the logic for ranking the databases based on load across the IORM metrics.
  private RankDbs m_rankDbs = null;

  /**
   * Each chart data source field below is filled lazily by its getter through the matching
   * abstract prepare method and reused while it stays non-null.
   */
  protected IormPerfChartDataSource m_iormPerfChartDataSource = null;

  protected IormPerfChartDataSource m_iormPerfFDChartDataSource = null;

  protected IormPerfChartDataSource m_iormPerfOtherChartDataSource = null;

  /* Admin chart data sources */
  protected IormPerfChartDataSource m_iormHDWaitTimeChartDataSource = null;

  protected IormPerfChartDataSource m_iormFDWaitTimeChartDataSource = null;

  protected IormPerfChartDataSource m_iormHDMultiChartChartDataSource = null;

  protected IormPerfChartDataSource m_iormFDMultiChartChartDataSource = null;

  protected IormPerfChartDataSource m_iormHDSmallIOTimeChartDataSource = null;

  protected IormPerfChartDataSource m_iormFDSmallIOTimeChartDataSource = null;

  protected IormPerfChartDataSource m_iormObjectiveChartDataSource = null;

  protected String m_dbPlanMsg = "";

  protected boolean m_dispDbPlanMsg = false;

  protected boolean m_commonPlanConfigured = false;

  protected String m_iormObjMsg = "";

  protected boolean m_commonObjective = true;

  /**
   * Current inter-database plan as configured on the cell(s); assign it through setIormDbPlan,
   * which also rebuilds both editable copies from it.
   */
  protected DbPlan m_iormDbPlan = null;

  protected String m_iormObjective;// current iorm objective.

  protected String m_iormPlanStatus;// current iorm plan status.

  /**
   * Pending status the user picked; null means no pick yet, in which case getModifyIormPlanStatus
   * seeds it from the current status and isIormPlanStatusChange reports no change.
   */
  protected IormPerfUtil.IormPlanStatus m_modifyIormPlanStatus = null;

  /**
   * Pending objective the user picked; null means no pick yet, and setIormObjective or
   * getModifyIormObjective seed it from the current objective.
   */
  protected IormPerfUtil.IormObjective m_modifyIormObjective = null;

  /**
   * Editable copies, one per plan kind: setIormDbPlan recreates both empty and fills only the one
   * matching the current plan's type, while m_userSelectedPercentageDbPlan decides which one is
   * edited, compared and turned into a command.
   */
  private DbPlan m_iormModifiedPercentageDbPlan = null;

  private DbPlan m_iormModifiedShareDbPlan = null;

  protected boolean m_commonIormPlanStatus = true;

  /**
   * True routes edits, change detection and command generation to the percentage plan; false
   * routes them to the share plan.
   */
  private boolean m_userSelectedPercentageDbPlan = false;

  /**
   * Starts true and is only ever cleared, by prepareDbPlanOptionToDisplay, when a relevant cell
   * has an empty release version or one below IORM_SHARE_PLAN_SUPPORT_VERSION.
   */
  private boolean m_shareDbPlanSupport = true;

  private boolean m_disableSharePlanDisplay = false;

  // targets (names) incompatible for supporting
  // share based plan.
  private List<String> m_targetsIncomaptibleForSharePlan = new ArrayList<String>(0);

  /**
   * Plan-type codes compared with DbPlan.getTypeOfDbPlan results and stored in m_availableDbPlan;
   * only the percentage and share codes lead to a parsed plan anywhere in this class.
   */
  protected static int NO_DBPLAN_CONFIGURED = 0;

  public static int PERCENTAGE_DBPLAN_CONFIGURED = 1;

  public static int SHARE_DBPLAN_CONFIGURED = 2;

  protected static int MIXED_DBPLAN_CONFIGURED = 3;

  protected static int CONFIG_NOT_AVAIL = 4;

  /**
   * Type of plan currently configured; setAvailableDbPlan also resets the user's plan kind to
   * match it.
   */
  private int m_availableDbPlan = NO_DBPLAN_CONFIGURED;

  /**
   * Null until initializeData loads it, so the invalid-type dialog and refreshIormConfig depend on
   * initializeData having run first.
   */
  protected ResourceBundle m_modelExaIormMsgRsb = null;

  protected String m_dbPlanErrInfo = "";

  protected boolean m_dispDbErrPlanInfo = false;

  /** Message displayed when configuration collection is submitted. */
  protected String m_configCollInfo = "";

  /** Flag determining whether to display the above message or not. */
  protected boolean m_dispConfigCollInfo = false;

  /**
   * To indicate that all the basic data required to display the page is retrieved and fetched.
   */
  protected boolean m_pageBasicDataPrepared = false;

  /**
   * Formatted time of the last config collection followed by a zone abbreviation; each fetch
   * resets it to empty so that the first thread or repository pass to finish sets it and later
   * ones leave it alone.
   */
  private String m_iormConfigRefreshedTimeStamp = null;

  protected boolean m_supportIormLiteFeatures = false;

  /**
   * Member cells used when the page target is a group; single-cell paths use
   * m_exaServerTargetInstance instead, and neither field is assigned in this class.
   */
  protected Collection<TargetInstance> m_memberExaServerTargetInstances = null;

  protected TargetInstance m_exaServerTargetInstance = null;

  protected List<String> m_cellNames = null;

  /**
   * Cell names already in the form the repository queries expect; passed unchanged to
   * IormPerfUtil, RankDbs and IormMonTableView.
   */
  protected String m_cellNamesForQuery = null;

  /**
   * Per-cell configuration keyed by cell target name; recreated by prepareAdminSectionData and
   * refreshIormConfig, and written by agent fetch threads only while holding the bean's lock.
   */
  protected Map<String, IormConfig> m_iormConfigPlaceHolder = null;

  // list of IORM objective and IORM status for the
  // targets for which the values are different on the targets.
  protected List<IormStatus> m_cellsIormStatus = new ArrayList<IormStatus>(0);

  // Error messages specific to IORM page - e.g. input format, xm write errors
  protected StringBuilder m_dbPlanErrMsgs = new StringBuilder();

  protected IormDbrmHookupBean m_iormDbrmHookupBean = null;

  protected boolean m_objectInitialized = false;

  /* hash map to store target name and its corresponding exadata plugin agent versions */
  protected HashMap<String, String> m_agentExadataPluginVersion = new HashMap<String, String>();

  /**
   * Set by checkToDisplay112CellIncompatible and never cleared afterwards.
   */
  private boolean m_disp112CellIncompatibleDBsTip = false;

  /**
   * Marker stored in the dbPlan column in place of the plan text; when it appears, the full plan
   * is read from the separate plan metric or the plan table instead.
   */
  public static final String PLAN_EXCEEDS_4000_CHARS_MNEMONIC = "PLAN_EXCEEDS_4000_CHARS";

  public static final String MODEL_IORM_RSB_CLASS = "oracle.sysman.db.exadata.rb.ExaIormMsg";

  protected static final String ERROR = "error";

  protected static final String OTHER_DATABASE = "other";

  /**
   * Release thresholds compared through VersionUtil.compareVersion, against cell release versions
   * or against agent plugin versions depending on the caller.
   */
  public static final String IORM_SHARE_PLAN_SUPPORT_VERSION = "11.2.3.1.0";

  public static final String IORM_LITE_FEATURES_SUPPORT_VERSION = "11.2.3.2.0";

  public static final String VERSION_12_1_0_2_0 = "12.1.0.2.0";

  public static final String VERSION_12_1_0_4_0 = "12.1.0.4.0";

  public static final String EXA_PLUGIN = "oracle.sysman.xa";

  public static final String PLUGIN_CONTENT_TYPE = "Plugin";

  public static final String AGENT_DEST_TYPE = "Agent";

  public static final String TARGET_VERSION_SUPPORTS_FLASHLOG = "11.2.2.4.0";

  public static final String TARGET_INSTANCE_RELEASE_VERSION = "releaseVersion";

  public static final String VERSION_12_1_0_0_0 = "12.1.0.0.0";

  public static final String VERSION_11_2_3_3_0 = "11.2.3.3.0";

  /**
   * Metric and column names passed to ExaAdminUtil.fetchMetricResult and read from its first value
   * row by the on-demand fetch threads.
   */
  public static final String EXADATA_IORM_CONFIG_METRIC = "Exadata_IORM_Config";

  public static final String EXADATA_IORM_CONFIG_METRIC_IORMOBJ_COLUMN = "iormObj";

  public static final String EXADATA_IORM_CONFIG_METRIC_STATUS_COLUMN = "status";

  public static final String EXADATA_IORM_CONFIG_METRIC_DBPLAN_COLUMN = "dbPlan";

  public static final String EXADATA_IORM_DBPLAN_CONFIG_METRIC = "Exadata_IORM_DbPlan_Config";

  /**
   * Column labels read from the repository IORM table by fetchIormConfigFromRepos.
   */
  public static final String IORM_OBJ = "IORM_OBJ";

  public static final String STATUS = "STATUS";

  public static final String DB_PLAN = "DB_PLAN";

  /**
   * Source tags for processFetchedConfig; in this class only the on-demand fetch calls it, with
   * CONFIG_ON_DEMAND.
   */
  public static final String CONFIG_REPOS = "CONFIG_REPOS";

  public static final String CONFIG_ON_DEMAND = "CONFIG_ON_DEMAND";

  /**
   * Calendar in the target's time-zone region, set by fetchTZRegionCalendar; it supplies "now" for
   * the default window, reads repository timestamps and is handed to RankDbs and IormMonTableView.
   */
  private Calendar m_tzRegionCalendar = null;

  /**
   * Window the monitoring data was last loaded for; resetMonitoringSection compares it with the
   * time selector to decide whether anything must be reloaded.
   */
  private Timestamp m_startDate;

  private Timestamp m_endDate;

  private Date m_targetLoadTime; // target last load Time in repository.

  private IormMonTableView m_iormMonTableView = null;

  private boolean m_iormMonTableViewIntialized = false;

  /**
   * Holds the maximum of the collection intervals of all members for the
   * Exadata_IORM_Performance_Metrics_All item in the system/exadata grid.
   */
  private int m_iormPerfCollItemMaxCollInterval;

  /**
   * Set together in initializeData so that at most one of the two is true there; flash-only is
   * also passed to the monitoring-database query.
   */
  private boolean m_flashOnly = false;

  private boolean m_hardDriveOnly = false;

  /*
   * Availability of the storage type configuration of the target.
   */
  private XaModelUtil.ExaStorageTypeIsAvail m_storageTypeAvail = XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE;

  private boolean m_isExaStorageTypeConfigAvail = false;// consolidated result value

  /**
   * Feature flags worked out once in initializeData from plugin versions, cell versions and
   * storage type; later code only reads them or lets setters override them.
   */
  private boolean m_fDResourceMgmtSupport = false;

  private boolean m_fcResourceMgmtFixedLimitSupport = false;

  // Flag that can be used to enable/disable "Profile management" section on
  // the admin page.
  private boolean m_iormProfileMgmtSupport = false;

  private boolean m_interDatabasePlanRoleSupport = false;

  // Flag that can be used to enable/disable "Asm scoped security" section on
  // the admin page.
  private boolean m_iormAsmScopedSecuritySupport = false;

  private boolean m_dbShare = false;

  private boolean m_diskAndFlashShareSupport = false;

  private boolean m_asmSupportInInterDatabasePlan = true;

  private long m_flashCachePhysicalSize = 0;

  /**
   * Starts true and is raised again whenever setIormDbPlan receives a non-null plan.
   */
  private boolean m_iormPlanChanged = true;

  /**
   * True when a group has storage-type config but not every cell has flash; see
   * computeIsMixedXTServers.
   */
  private boolean m_isMixedXTServers = false;

  /**
   * Private copies built by computeFDServers and computeHDServers, never null once initializeData
   * has run.
   */
  private ArrayList<String> m_cellsWithFlash;

  private ArrayList<String> m_cellsWithHardDrive;

  /**
   * Warning flags set by checkToDisplayPmemWarning; at most one becomes true for a given cell.
   */
  private boolean m_displayPmemWarnMsg = false;

  private boolean m_displayXrmemWarnMsg = false;

  /**
   * Each abstract prepare method builds one chart's data for the current window; its getter calls
   * it again only while the cached field is null.
   */
  public abstract IormPerfChartDataSource prepareIormHDWaitTimeChartDataSource();

  public abstract IormPerfChartDataSource prepareIormFDWaitTimeChartDataSource();

  public abstract IormPerfChartDataSource prepareIormHDMultiChartChartDataSource();

  public abstract IormPerfChartDataSource prepareIormFDMultiChartChartDataSource();

  public abstract IormPerfChartDataSource prepareIormHDSmallIOTimeChartDataSource();

  public abstract IormPerfChartDataSource prepareIormFDSmallIOTimeChartDataSource();

  public abstract IormPerfChartDataSource prepareIormObjectiveChartDataSource();

  public abstract IormPerfChartDataSource prepareIormPerfChartDataSource();

  public abstract IormPerfChartDataSource prepareIormPerfFDChartDataSource();

  public abstract IormPerfChartDataSource prepareIormPerfOtherChartDataSource();

  public abstract boolean isFlashLogDisplay();

  /**
   * Called from prepareAdminSectionData right after m_iormConfigPlaceHolder is recreated, so an
   * implementation can fill that map.
   */
  protected abstract void fetchInitialIormConfig();

  /**
   * Called with CONFIG_ON_DEMAND only after every agent fetch thread has been joined, so the map
   * is complete when it runs.
   */
  protected abstract void processFetchedConfig(final String configLocation);

  public abstract String updateIormConfigOnCell();

  /**
   * Order matters: storage flags come first because computeIsMixedXTServers needs the flash list,
   * and feature flags come next because prepareAdminSectionData reads them. The calendar then
   * precedes the window, and the window precedes fetchMonitoringDatabases and RankDbs. An invalid
   * name or type stops right after its dialog with nothing else set.
   */
  public void initializeData()
  {
    s_log.logp(Level.INFO, this.getObjectName(), "initializeData", "bean initalize");

    // 2 × 60 × 60 × 1000 = 7,200,000 ms; set before validation, so the selector length changes
    // even when the target check fails.
    TimeSelectorModel.getInstance().getViewTimeRange().setLength(2 * (60 * 60 * 1000)); // 2 hours in milliseconds.
    m_modelExaIormMsgRsb = ResourceBundle.getBundle(MODEL_IORM_RSB_CLASS, this.getLocale());

    // validate the target name and type
    try
    {
      // The instance is built only for its constructor's argument check; an
      // IllegalArgumentException shows its localized message and ends initialization early, before
      // the feature flags and flash cache size are computed.
      new TargetInstance(this.getTargetType(), this.getTargetName());
    }
    catch (IllegalArgumentException iae)
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, iae.getLocalizedMessage(), null);
      return;
    }

    m_storageTypeAvail = XaModelUtil.isExaStorageTypeConfigAvail(this.getTargetName(), this.getTargetType());
    m_isExaStorageTypeConfigAvail = (m_storageTypeAvail != XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE);
    // Hard-drive-only is asked only when storage-type config exists, and flash-only only when
    // hard-drive-only is false, so this method never sets both; with no storage-type config
    // flash-only is still queried.
    if (m_isExaStorageTypeConfigAvail)
    {
      m_hardDriveOnly = XaModelUtil.isHardDriveOnly(this.getTargetName(),this.getTargetType());
    }
    if (!(m_hardDriveOnly))
    {
      m_flashOnly = XaModelUtil.isFlashOnly(this.getTargetName(), this.getTargetType());
    }
    // Both lists are computed for every target type; the flash list feeds the mixed-server check
    // right below.
    computeHDServers();
    computeFDServers();

    // Only a group with known storage that is neither all hard drive nor all flash can count as
    // mixed; a single cell target never does. Example: 4 cells with flash on 3 gives
    // m_isMixedXTServers true.
    if (m_isExaStorageTypeConfigAvail && !m_hardDriveOnly && !m_flashOnly && !"oracle_exadata".equalsIgnoreCase(this.getTargetType()))
    {
      computeIsMixedXTServers();
    }

    // The flags cascade from the broadest support. Role support implies share, profile management
    // and flash limits; without it, profile support still implies flash limits; otherwise the
    // fixed-limit check and finally IODistributionUtil decide. Hard-drive-only sets the
    // fixed-limit flag false in every branch, and in the first two also the flash-management flag.
    m_interDatabasePlanRoleSupport =
              IormPerfUtil.checkInterDatabasePlanRoleSupport(m_agentExadataPluginVersion.values(), m_memberExaServerTargetInstances);
    m_iormAsmScopedSecuritySupport = IormPerfUtil.checkIormAsmScopedSecuritySupport(this.m_agentExadataPluginVersion.values(),
                                                                                    this.m_memberExaServerTargetInstances);
    m_diskAndFlashShareSupport = IormPerfUtil.checkDiskAndFlashShareSupport(this.m_agentExadataPluginVersion.values(),
                                                                            this.m_memberExaServerTargetInstances);
    if (m_interDatabasePlanRoleSupport)
    {
      m_dbShare = true;
      m_iormProfileMgmtSupport = true;
      m_fcResourceMgmtFixedLimitSupport = true;
      if (m_hardDriveOnly)
      {
        m_fcResourceMgmtFixedLimitSupport = false;
        m_fDResourceMgmtSupport = false;
      }
      else
      {
        m_fDResourceMgmtSupport = true;
      }
    }
    else
    {
      m_iormProfileMgmtSupport = IormPerfUtil.checkIormProfileMgmtSupport(this.m_agentExadataPluginVersion.values(),
                                                                          this.m_memberExaServerTargetInstances);
      if (m_iormProfileMgmtSupport)
      {
        m_fcResourceMgmtFixedLimitSupport = true;
        if (m_hardDriveOnly)
        {
          m_fcResourceMgmtFixedLimitSupport = false;
          m_fDResourceMgmtSupport = false;
        }
        else
        {
          m_fDResourceMgmtSupport = true;
        }
      }
      else
      {
        // No role or profile support: hard-drive storage gets no fixed limits, and other storage
        // gets flash management either through fixed-limit support or through the separate
        // IODistributionUtil check.
        if (m_hardDriveOnly)
        {
          m_fcResourceMgmtFixedLimitSupport = false;
        }
        else
        {
          m_fcResourceMgmtFixedLimitSupport = IormPerfUtil.checkFCResourceMgmtFixedLimitSupport(this.m_agentExadataPluginVersion.values(),
                                                                                                this.m_memberExaServerTargetInstances);
          if (m_fcResourceMgmtFixedLimitSupport)
          {
            m_fDResourceMgmtSupport = true;
          }
          else
          {
            m_fDResourceMgmtSupport = IODistributionUtil.checkFlashResourceMgmtSupport(this.getTargetName(), this.getTargetType());
          }
        }
      }
    }


    // Everything in this branch needs one of the three supported types; other types get only the
    // error dialog, a log entry and the flash cache size.
    if (isIormPageValidTargetType())
    {
      // Prepare data required to display the "Administer" section of the page
      this.prepareAdminSectionData();
      
      // Show the incompatible databases tip only if a cell has an 11.2 version.
      checkToDisplay112CellIncompatible();

      // Fetch the time zone region calendar,
      // which would be used to format the dates from the server displayed in local timezone.
      this.fetchTZRegionCalendar();

      // Defaulting Start date and End Date to last 2 hrs.
      TimeSelectorModel.getInstance().setPersistInSession(false); // IORM page should not persist time
      // selection accross pages

      // Fetch the last 2 hrs times range from the server local time
      Timestamp now = new Timestamp(m_tzRegionCalendar.getTime().getTime());
      // The window is [now − 7,200,000 ms, now] with now taken from the region calendar; for
      // example, now at 14:00 gives 12:00 to 14:00.
      m_startDate = new Timestamp(now.getTime() - (2 * 60 * 60 * 1000));

      m_endDate = new Timestamp(now.getTime());

      // The selector gets exactly the page window, so the first resetMonitoringSection call sees
      // no difference and reloads nothing.
      TimeSelectorModel.getInstance().getViewTimeRange().setRange(m_startDate, m_endDate);

      TimeSelectorModel.getInstance().setShowFifteenMinutes(false); // Hide the 15 minutes interval option.

      // fetch the list of databases from IORM metric
      // and monitoring database(s) in the IORM scope.
      this.fetchMonitoringDatabases();

      // Interval fallback: a result of -1 becomes 15 minutes, and 0 (IORM collection off) falls
      // back to the general performance metric. Any value still ≤ 0 becomes 15: IORM 0 with
      // general 0 ends at 15, while IORM 0 with general 5 ends at 5.
      m_iormPerfCollItemMaxCollInterval = XaModelUtil.fetchMembersMaxCollIntvlInMin(this.getTargetType(), this.getTargetName(),
                                                                                    "Exadata_IORM_Performance_Metrics_All");
      if (m_iormPerfCollItemMaxCollInterval == -1)
      {
        m_iormPerfCollItemMaxCollInterval = 15;// Setting to 15 - min for IORM page.
      }
      else if (m_iormPerfCollItemMaxCollInterval == 0)
      { // If IORM metrics collection interval are disabled,
        // fall back to the Exadata performance metrics collection interval.
        m_iormPerfCollItemMaxCollInterval = XaModelUtil.fetchMembersMaxCollIntvlInMin(this.getTargetType(), this.getTargetName(),
                                                                                      "Exadata_Performance_Metrics_All");
      }

      if (m_iormPerfCollItemMaxCollInterval <= 0)
      {
        m_iormPerfCollItemMaxCollInterval = 15;// Setting to 15 - min for IORM page.
      }
      // RankDbs is built whenever the database query returned a list, even an empty one; on null
      // m_rankDbs keeps its old value, which is null on first load.
      if (m_monitoringDbs != null)
      { // fetched IORM metric.
        // prepare the rank dbs.
        m_rankDbs = new RankDbs(this.getTargetName(), this.getTargetType(), m_cellNamesForQuery, m_startDate, m_endDate, m_tzRegionCalendar,
                                m_iormPerfCollItemMaxCollInterval);
      }

      // target last load time in the repository.
      m_targetLoadTime = IormPerfUtil.getTargetLoadTime(this.getConnection(), this.getTargetType(), this.getTargetName());
      // Only sets warning display flags, so its position after the data loads has no effect on
      // them.
      checkToDisplayPmemWarning();

    }
    else
    {
      // The message pattern receives the target name as {0} and the type as {1}.
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(m_modelExaIormMsgRsb.getString("IORM_PAGE_INVALID_TARGET_TYPE"),
                                                                                       this.getTargetName(),
                                                                               this.getTargetType()),
                                null);
      s_log.logp(Level.SEVERE, this.getObjectName(), "initalizeData", "Illegal target of name:" + this.getTargetName() + ", of type:"
                                                                      + this.getTargetType());
    }

    // Fetched on every path that passes target validation, including invalid target types.
    m_flashCachePhysicalSize = IormPerfUtil.getFCSizeInMegaBytes();

  }

  /**
   * Refresh the IORM monitoring section.
   * 
   * @return true, if the monitoring section was rebuilt for a newly selected time range.
   */
  public boolean resetMonitoringSection()
  {
    s_log.logp(Level.INFO, this.getObjectName(), "resetMonitoringSection", "Enter");

    // Query for the available databases only when the range on the time selector changes.
    TimeSelectorModel tsm = TimeSelectorModel.getInstance();
    Date currentStartDate = tsm.getViewTimeRange().getStart();
    Date currentEndDate = tsm.getViewTimeRange().getEnd();

    // Nothing is reloaded when both ends match to the millisecond.
    if (!((m_startDate.getTime() == currentStartDate.getTime()) && (m_endDate.getTime() == currentEndDate.getTime())))
    {
      // the start and end time of the time model is different
      // than those under the page.
      if (tsm.getViewTimeRange().isStayCurrent() && Math.abs(currentStartDate.getTime() - m_startDate.getTime()) < (15 * 60 * 1000))
      {
        // Setting the time range on Model to those on the page
        // inorder to handle the soft refresh.
        m_startDate = new Timestamp(currentStartDate.getTime());
        m_endDate = new Timestamp(currentEndDate.getTime());
        // A "stay current" range whose start moved by less than 900,000 ms (15 minutes) is treated
        // as a soft refresh: the new window is adopted without reloading. A start move from 12:00
        // to 12:05 is adopted this way, while a 20-minute move reloads.
        return false;
      }
      s_log.logp(Level.INFO, this.getObjectName(), "resetMonitoringSection", "Perform reset for the time stamps start:" + m_startDate + ", end:"
                                                                             + m_endDate);
      m_startDate = new Timestamp(currentStartDate.getTime());// resetting the start and end date
      m_endDate = new Timestamp(currentEndDate.getTime());

      // The window fields are updated first because the database fetch, RankDbs and the table view
      // all read them.
      this.fetchMonitoringDatabases();
      if (m_monitoringDbs != null)
      {
        // prepare the rank dbs.
        m_rankDbs = new RankDbs(this.getTargetName(), this.getTargetType(), m_cellNamesForQuery, m_startDate, m_endDate, m_tzRegionCalendar,
                                m_iormPerfCollItemMaxCollInterval);
        // refresh the IORM metrics table with the selected time range.
        m_iormMonTableView = new IormMonTableView(this.getTargetName(), this.getTargetType(), m_cellNamesForQuery, m_tzRegionCalendar.getTimeZone(),
                                                  m_iormPerfCollItemMaxCollInterval, m_targetLoadTime, m_endDate);
        if (m_rankDbs != null && m_iormMonTableView != null)
        {
          return true;
        }
        s_log.logp(Level.SEVERE, this.getObjectName(), "resetMonitoringSection", "RankDbs object is null");
      }
    }

    // Also reached when the database fetch returns null; RankDbs and the table view then keep
    // their previous objects.
    return false;
  }

  /**
   * Rebuilds the table view anchored at userSelectedTime instead of the window end; it does not
   * set the initialized flag, so if getIormMonTableView has not run yet, its first call replaces
   * this view with one anchored at m_endDate.
   */
  public void resetIormMonTableView(final Date userSelectedTime)
  {
    m_iormMonTableView = new IormMonTableView(this.getTargetName(), this.getTargetType(), this.m_cellNamesForQuery, this.m_tzRegionCalendar.getTimeZone(), this.m_iormPerfCollItemMaxCollInterval, this.m_targetLoadTime, userSelectedTime);
  }

  /**
   * Raises the tip flag when the single cell, or any member of a group, has a release version
   * starting with "11.2"; empty versions are ignored and the flag is never lowered here.
   */
  private void checkToDisplay112CellIncompatible()
  {
    String targetType = this.getTargetType();
    if (!TextUtil.isNullOrEmpty(targetType))
    {
      if ("oracle_exadata".equals(targetType))
      {
        if (m_exaServerTargetInstance != null)
        {
          String targetVersion = m_exaServerTargetInstance.getProperty(this.TARGET_INSTANCE_RELEASE_VERSION);
          if (!TextUtil.isNullOrEmpty(targetVersion) && targetVersion.startsWith("11.2"))
          {
            m_disp112CellIncompatibleDBsTip = true;
          }
        }
      }
      else
      {
        if (m_memberExaServerTargetInstances != null)
        {
          for (TargetInstance ti : m_memberExaServerTargetInstances)
          {
            String targetVersion = ti.getProperty(this.TARGET_INSTANCE_RELEASE_VERSION);
            if (!TextUtil.isNullOrEmpty(targetVersion))
            {
              if (targetVersion.startsWith("11.2"))
              {
                m_disp112CellIncompatibleDBsTip = true;
                break;
              }
            }
          }
        }
      }
    }
  }

  /**
   * Exact, case-sensitive match against the three supported type strings; a null type gives false.
   */
  public boolean isIormPageValidTargetType()
  {
    String targetType = this.getTargetType();
    if (targetType != null && (targetType.equals("oracle_exadata_dbsys") || targetType.equals("oracle_exadata_grid") ||
        targetType.equals("oracle_exadata")))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /* Chart Data Sources */
  public IormPerfChartDataSource getIormHDWaitTimeChartDataSource()
  {
    // Built on first request and cached; if the prepare method returns null it runs again on the
    // next request. The nine getters that follow use the same pattern.
    if (m_iormHDWaitTimeChartDataSource == null)
    {
      m_iormHDWaitTimeChartDataSource = prepareIormHDWaitTimeChartDataSource();
    }
    return m_iormHDWaitTimeChartDataSource;
  }

  public IormPerfChartDataSource getIormFDWaitTimeChartDataSource()
  {
    if (m_iormFDWaitTimeChartDataSource == null)
    {
      m_iormFDWaitTimeChartDataSource = prepareIormFDWaitTimeChartDataSource();
    }
    return m_iormFDWaitTimeChartDataSource;
  }

  public IormPerfChartDataSource getIormHDMultiChartChartDataSource()
  {
    if (m_iormHDMultiChartChartDataSource == null)
    {
      m_iormHDMultiChartChartDataSource = prepareIormHDMultiChartChartDataSource();
    }
    return m_iormHDMultiChartChartDataSource;
  }

  public IormPerfChartDataSource getIormFDMultiChartChartDataSource()
  {
    if (m_iormFDMultiChartChartDataSource == null)
    {
      m_iormFDMultiChartChartDataSource = prepareIormFDMultiChartChartDataSource();
    }
    return m_iormFDMultiChartChartDataSource;
  }

  public IormPerfChartDataSource getIormHDSmallIOTimeChartDataSource()
  {
    if (m_iormHDSmallIOTimeChartDataSource == null)
    {
      m_iormHDSmallIOTimeChartDataSource = prepareIormHDSmallIOTimeChartDataSource();
    }
    return m_iormHDSmallIOTimeChartDataSource;
  }

  public IormPerfChartDataSource getIormFDSmallIOTimeChartDataSource()
  {
    if (m_iormFDSmallIOTimeChartDataSource == null)
    {
      m_iormFDSmallIOTimeChartDataSource = prepareIormFDSmallIOTimeChartDataSource();
    }
    return m_iormFDSmallIOTimeChartDataSource;
  }

  public IormPerfChartDataSource getIormObjectiveChartDataSource()
  {
    if (m_iormObjectiveChartDataSource == null)
    {
      m_iormObjectiveChartDataSource = prepareIormObjectiveChartDataSource();
    }
    return m_iormObjectiveChartDataSource;
  }

  public IormPerfChartDataSource getIormPerfChartDataSource()
  {
    if (m_iormPerfChartDataSource == null)
    {
      m_iormPerfChartDataSource = prepareIormPerfChartDataSource();
    }
    return m_iormPerfChartDataSource;
  }

  public IormPerfChartDataSource getIormPerfFDChartDataSource()
  {
    if (m_iormPerfFDChartDataSource == null)
    {
      m_iormPerfFDChartDataSource = prepareIormPerfFDChartDataSource();
    }
    return m_iormPerfFDChartDataSource;
  }

  public IormPerfChartDataSource getIormPerfOtherChartDataSource()
  {
    if (m_iormPerfOtherChartDataSource == null)
    {
      m_iormPerfOtherChartDataSource = prepareIormPerfOtherChartDataSource();
    }
    return m_iormPerfOtherChartDataSource;
  }

  /**
   * Prepare data required to display the "Administer" section of the page.
   */
  protected void prepareAdminSectionData()
  {
    // Check whether the initial/basic data is prepared.
    if (!m_pageBasicDataPrepared)
    {
      m_iormConfigPlaceHolder = new HashMap<String, IormConfig>();

      // retrieve the Iorm Config value and populate it
      fetchInitialIormConfig();
      // For a single cell the configured-database list needs a release of 11.2.3.3.0 or later; a
      // missing instance or empty version skips the fetch.
      if (this.getTargetType().equals("oracle_exadata"))
      {
        if (m_exaServerTargetInstance != null &&
            !TextUtil.isNullOrEmpty(m_exaServerTargetInstance.getProperty(TARGET_INSTANCE_RELEASE_VERSION)) &&
            VersionUtil.compareVersion(m_exaServerTargetInstance.getProperty(TARGET_INSTANCE_RELEASE_VERSION),
                                     VERSION_11_2_3_3_0) >= 0)
        {
          // fetch the list of databases configured for --All--
          fetchCellConfiguredDbs();
        }
      }
      else
      {
        // For a group every member must be at 11.2.3.3.0 or later; one empty or lower version, or
        // a null member collection, skips the fetch. Members at 12.1.2.1.0 and 11.2.3.2.0, for
        // example, skip it.
        boolean cmdToProvideListDbs = true;
        if (m_memberExaServerTargetInstances != null)
        {
          String cellVersion = "";
          for (TargetInstance ti : m_memberExaServerTargetInstances)
          {
            cellVersion = ti.getProperty(TARGET_INSTANCE_RELEASE_VERSION);
            if (TextUtil.isNullOrEmpty(cellVersion) || VersionUtil.compareVersion(cellVersion, VERSION_11_2_3_3_0) < 0)
            {
              cmdToProvideListDbs = false;
              break;
            }
          }
          if (cmdToProvideListDbs)
          {// fetch the list of databases configured for --All--
            fetchCellConfiguredDbs();
          }
        }
      }

      // These optional fetches read flags set in initializeData, so they must run after the flag
      // cascade there.
      if (m_iormProfileMgmtSupport)
      {
        this.fetchProfileMappedDatabases(); // databases mapped to IORM profiles.
      }

      if (m_iormAsmScopedSecuritySupport)
      {
        fetchAsmClusters(); // ASM cluster names.
      }

      m_pageBasicDataPrepared = true;
    }
  }

  /**
   * Share plans need every relevant cell at 11.2.3.1.0 or later; compareVersion(threshold,
   * version) > 0 means the cell is older, so a cell at 11.2.3.0.0 clears support. Without support
   * the percentage plan is forced. With support, the user's kind follows the configured plan type,
   * and only when a current plan exists.
   */
  protected void prepareDbPlanOptionToDisplay()
  {
    // For groups m_memberExaServerTargetInstances must be non-null, and for a single cell
    // m_exaServerTargetInstance must be set; neither is checked in this method.
    String version = null;
    if (!isExadataCellTarget())
    {// iterate over all members and find out if
      // machine cells have at-least 11.2.3.1.0 version.
      for (TargetInstance target : m_memberExaServerTargetInstances)
      {
        version = target.getProperty(TARGET_INSTANCE_RELEASE_VERSION);
        if (TextUtil.isNullOrEmpty(version) || VersionUtil.compareVersion(IORM_SHARE_PLAN_SUPPORT_VERSION, version) > 0)
        {
          m_shareDbPlanSupport = false;
          break;
        }
      }
    }
    else
    {
      version = m_exaServerTargetInstance.getProperty(TARGET_INSTANCE_RELEASE_VERSION);
      if (TextUtil.isNullOrEmpty(version) || VersionUtil.compareVersion(IORM_SHARE_PLAN_SUPPORT_VERSION, version) > 0)
      {
        m_shareDbPlanSupport = false;
      }
    }
    if (m_shareDbPlanSupport)
    {
      if (m_iormDbPlan != null)
      {
        if (m_availableDbPlan == PERCENTAGE_DBPLAN_CONFIGURED)
        {
          m_userSelectedPercentageDbPlan = true;
        }
        else
        {
          m_userSelectedPercentageDbPlan = false;
        }
      }
    }
    else
    {
      // by default consider percentage based plan is the configured plan.
      m_userSelectedPercentageDbPlan = true;
    }
  }

  /**
   * Runs only while share plans are supported: every target whose agent plugin version is below
   * 12.1.0.4.0 is appended to the incompatible list, and any entry disables the share plan
   * display. The list is appended to, not cleared first.
   */
  protected void prepareSharePlanDispaly()
  {
    if (m_shareDbPlanSupport)
    {// If any target has an exadata plugin version below 12.1.0.4.0,
     // disable the share based plan display.
      java.util.Iterator iter = m_agentExadataPluginVersion.entrySet().iterator();
      String targetName = "";
      String agentExadataPluginVersion = "";
      while (iter.hasNext())
      {
        Map.Entry entry = (Map.Entry)iter.next();
        targetName = (String)entry.getKey();
        agentExadataPluginVersion = (String)entry.getValue();
        if (VersionUtil.compareVersion(agentExadataPluginVersion, VERSION_12_1_0_4_0) < 0)
        {
          m_targetsIncomaptibleForSharePlan.add(targetName);
        }
      }
      if (!m_targetsIncomaptibleForSharePlan.isEmpty())
      {
        // don't show share plan display
        m_disableSharePlanDisplay = true;
      }
    }
  }

  public boolean isShareDbPlanSupport()
  {
    return m_shareDbPlanSupport;
  }

  /**
   * True only when the share plan is selected and prepareSharePlanDispaly found at least one
   * incompatible agent; with the percentage plan selected it is always false.
   */
  public boolean isDisableDbPlanTable()
  {// if the user has selected percentage based
   // plan no need to check for
   // m_disableSharePlanDisplay flag.
   // don't disable the db-plan table.
    return (!(m_userSelectedPercentageDbPlan) && m_disableSharePlanDisplay);
  }

  public void setMonitoringDbs(List<String> m_monitoringDbs)
  {
    this.m_monitoringDbs = m_monitoringDbs;
  }

  public List<String> getMonitoringDbs()
  {
    return m_monitoringDbs;
  }

  /**
   * A null or empty CDB list gives false, as happens before fetchMonitoringDatabases runs or when
   * every plugin version is below 12.1.0.0.0.
   */
  public boolean isCdb(String dbName)
  {
    if (m_monitoringCdbs == null || m_monitoringCdbs.isEmpty())
    {
      return false;
    }
    else
    {
      return m_monitoringCdbs.contains(dbName);
    }
  }

  /**
   * Pairs a target name with the status text shown for it; both fields can be changed after
   * construction through the setters.
   */
  public class IormStatus
  {
    String target;

    String dispIormStatus;

    public IormStatus(final String name, final String dispStatus)
    {
      target = name;
      dispIormStatus = dispStatus;
    }

    public void setTarget(String target)
    {
      this.target = target;
    }

    public String getTarget()
    {
      return target;
    }

    public void setDispIormStatus(String dispIormStatus)
    {
      this.dispIormStatus = dispIormStatus;
    }

    public String getDispIormStatus()
    {
      return dispIormStatus;
    }
  }


  public DbPlan getIormDbPlan()
  {
    return m_iormDbPlan;
  }

  /**
   * Recreates both editable plans empty, then hands the one of the same type as the new plan to
   * that plan's copy method, so edits start from the current values. A plan of any other type
   * leaves both empty; only a non-null plan raises m_iormPlanChanged.
   */
  public void setIormDbPlan(DbPlan iormDbPlan)
  {
    m_iormDbPlan = iormDbPlan;
    m_iormModifiedPercentageDbPlan = new PercentageDbPlan();
    m_iormModifiedShareDbPlan = new ShareDbPlan();
    if (m_iormDbPlan != null)
    {
      int typeOfDbPlan = DbPlan.getTypeOfDbPlan(iormDbPlan);
      if (typeOfDbPlan == PERCENTAGE_DBPLAN_CONFIGURED)
      {
        ((PercentageDbPlan)iormDbPlan).copy(m_iormModifiedPercentageDbPlan);
      }
      else if (typeOfDbPlan == SHARE_DBPLAN_CONFIGURED)
      {
        ((ShareDbPlan)iormDbPlan).copy(m_iormModifiedShareDbPlan);
      }
      m_iormPlanChanged = true;
    }
  }

  /**
   * Take the DbPlanMetricResult and parse it to corresponding PercentageDbPlan or ShareDbPlan
   * Object.
   * 
   * @param dbPlanMetricResult
   * @param agentExadataPluginVersion
   * @return the parsed plan, or null if the plan type is not recognized.
   */
  public DbPlan parseDbPlan(MetricResult dbPlanMetricResult, final String agentExadataPluginVersion)
  {
    DbPlan dbPlan = null;
    if (dbPlanMetricResult == null)
    {
      return dbPlan;
    }
    int typeOfDbPlan = DbPlan.getTypeOfDbPlan(dbPlanMetricResult);
    if (typeOfDbPlan == PERCENTAGE_DBPLAN_CONFIGURED)
    {
      dbPlan = new PercentageDbPlan(dbPlanMetricResult, agentExadataPluginVersion);
    }
    else if (typeOfDbPlan == SHARE_DBPLAN_CONFIGURED)
    {
      dbPlan = new ShareDbPlan(dbPlanMetricResult, agentExadataPluginVersion);
    }
    return dbPlan;
  }

  /**
   * Stores the current objective and points the pending choice at it when there was no choice yet
   * or the choice's cell value differs. The enum lookup ignores case, and an unmatched value keeps
   * the old choice. A null or empty objective is stored without touching the pending choice.
   */
  public void setIormObjective(String objective)
  {
    m_iormObjective = objective;
    if ((!TextUtil.isNullOrEmpty(m_iormObjective) && m_modifyIormObjective == null) ||
        (m_modifyIormObjective != null && !TextUtil.isNullOrEmpty(m_iormObjective) &&
         !m_iormObjective.equals(m_modifyIormObjective.getCellVal())))
    {
      for (IormPerfUtil.IormObjective obj : IormPerfUtil.IormObjective.values())
      {
        if (obj.getCellVal().equalsIgnoreCase(m_iormObjective))
        {
          m_modifyIormObjective = obj;
          break;
        }
      }
    }
    // else don't take the value.
  }

  public String getIormObjective()
  {
    return m_iormObjective;
  }

  public String getIormPlanStatus()
  {
    return m_iormPlanStatus;
  }

  public void setIormPlanStatus(String status)
  {
    m_iormPlanStatus = status;
  }

  /**
   * Case-insensitive lookup over the status values; an unknown or null value leaves the previous
   * choice in place.
   */
  public void setModifyIormPlanStatus(String m_modifyIormPlanStatus)
  {
    for (IormPerfUtil.IormPlanStatus obj : IormPerfUtil.IormPlanStatus.values())
    {

      if (obj.getCellVal().equalsIgnoreCase(m_modifyIormPlanStatus))
      {
        this.m_modifyIormPlanStatus = obj;
        break;
      }
    }
  }

  /**
   * On first read the pending choice is seeded from the current status; if no status value
   * matches, the raw current status string is returned instead.
   */
  public String getModifyIormPlanStatus()
  {
    String planStatus = getIormPlanStatus();
    if (m_modifyIormPlanStatus == null)
    {// initialize the default from the current IORM plan status.
      for (IormPerfUtil.IormPlanStatus obj : IormPerfUtil.IormPlanStatus.values())
      {
        if (obj.getCellVal().equalsIgnoreCase(planStatus))
        {
          m_modifyIormPlanStatus = obj;
          break;
        }
      }
    }
    if (m_modifyIormPlanStatus != null)
    {
      return m_modifyIormPlanStatus.getCellVal();
    }
    return planStatus;
  }

  /**
   * Returns "" when there is neither a pending choice nor a current objective matching one of the
   * objective values.
   */
  public String getModifyIormObjective()
  {
    if (m_modifyIormObjective == null)
    {
      String objective = this.getIormObjective();
      for (IormPerfUtil.IormObjective obj : IormPerfUtil.IormObjective.values())
      {
        if (obj.getCellVal().equalsIgnoreCase(objective))
        {
          m_modifyIormObjective = obj;
          break;
        }
      }
    }
    if (m_modifyIormObjective != null)
    {
      return m_modifyIormObjective.getCellVal();
    }
    return "";
  }

  /**
   * Null, empty and unmatched values are ignored, so the previous choice stays.
   */
  public void setModifyIormObjective(final String objective)
  {
    if (!TextUtil.isNullOrEmpty(objective))
    {
      for (IormPerfUtil.IormObjective obj : IormPerfUtil.IormObjective.values())
      {
        if (obj.getCellVal().equalsIgnoreCase(objective))
        {
          m_modifyIormObjective = obj;
          break;
        }
      }
    }
  }

  /**
   * A change is reported only for a pending choice whose cell value differs from the current
   * objective ignoring case; a pending "x" against a current "X" counts as no change.
   */
  public boolean isIormObjectiveChange()
  {
    if (m_modifyIormObjective == null)
    {
      return false;
    }
    if (m_modifyIormObjective.getCellVal().equalsIgnoreCase(m_iormObjective))
    {
      return false;
    }
    return true;
  }

  public boolean isIormPlanStatusChange()
  {
    if (m_modifyIormPlanStatus == null)
    {
      return false;
    }
    if (m_modifyIormPlanStatus.getCellVal().equalsIgnoreCase(m_iormPlanStatus))
    {
      return false;
    }
    return true;
  }

  /**
   * Compares the current plan with the editable plan of the selected kind. When both are of that
   * kind, the answer is whether equals fails. Otherwise, for example with no current plan or one
   * of the other kind, any directive in the editable plan counts as a change, so switching from a
   * share plan to a non-empty percentage plan reports true.
   */
  public boolean isIormInterDatabasePlanChange()
  {
    if (m_userSelectedPercentageDbPlan)
    {
      if (m_iormDbPlan instanceof PercentageDbPlan && m_iormModifiedPercentageDbPlan instanceof PercentageDbPlan)
      {
        if ((m_iormDbPlan == null && m_iormModifiedPercentageDbPlan == null) ||
            (m_iormDbPlan == null && m_iormModifiedPercentageDbPlan != null &&
             ((PercentageDbPlan)m_iormModifiedPercentageDbPlan).getDbPlanDirectives().size() == 0) ||
            (m_iormModifiedPercentageDbPlan == null && m_iormDbPlan != null &&
             ((PercentageDbPlan)m_iormDbPlan).getDbPlanDirectives().size() == 0) ||
            ((PercentageDbPlan)m_iormDbPlan).equals(m_iormModifiedPercentageDbPlan))
        {
          return false;
        }
        return true;
      }
      if (m_iormModifiedPercentageDbPlan != null &&
          ((PercentageDbPlan)m_iormModifiedPercentageDbPlan).getDbPlanDirectives().size() != 0)
      {
        return true;
      }
      return false;
    }
    if (m_iormDbPlan instanceof ShareDbPlan && m_iormModifiedShareDbPlan instanceof ShareDbPlan)
    {
      if ((m_iormDbPlan == null && m_iormModifiedShareDbPlan == null) ||
          (m_iormDbPlan == null && m_iormModifiedShareDbPlan != null &&
           ((ShareDbPlan)m_iormModifiedShareDbPlan).getDbPlanDirectives().size() == 0) ||
          (m_iormModifiedShareDbPlan == null && m_iormDbPlan != null &&
           ((ShareDbPlan)m_iormDbPlan).getDbPlanDirectives().size() == 0) ||
          ((ShareDbPlan)m_iormDbPlan).equals(m_iormModifiedShareDbPlan))
      {
        return false;
      }
      return true;
    }
    if (m_iormModifiedShareDbPlan != null &&
        ((ShareDbPlan)m_iormModifiedShareDbPlan).getDbPlanDirectives().size() != 0)
    {
      return true;
    }
    return false;
  }

  public boolean isUserSelectedPercentageDbPlan()
  {
    return m_userSelectedPercentageDbPlan;
  }

  public boolean getUserSelectedPercentageDbPlan()
  {
    return m_userSelectedPercentageDbPlan;
  }

  public void setUserSelectedPercentageDbPlan(boolean userSelectedPercentageDbPlan)
  {
    m_userSelectedPercentageDbPlan = userSelectedPercentageDbPlan;
  }

  public int getAvailableDbPlan()
  {
    return m_availableDbPlan;
  }

  /**
   * Also resets the user's plan kind: percentage only for PERCENTAGE_DBPLAN_CONFIGURED, share for
   * every other code including none and mixed.
   */
  public void setAvailableDbPlan(int availableDbPlan)
  {
    m_availableDbPlan = availableDbPlan;
    if (availableDbPlan == PERCENTAGE_DBPLAN_CONFIGURED)
    {
      m_userSelectedPercentageDbPlan = true;
    }
    else
    {
      m_userSelectedPercentageDbPlan = false;
    }
  }

  /**
   * Unlike the typed getters further down, this does not create a missing plan, so it returns null
   * until setIormDbPlan or one of those getters has run.
   */
  public DbPlan getIormModifiedDbPlan()
  {
    if (m_userSelectedPercentageDbPlan)
    {
      return m_iormModifiedPercentageDbPlan;
    }
    return m_iormModifiedShareDbPlan;
  }

  public boolean isCommonObjective()
  {
    return m_commonObjective;
  }

  public String getDbPlanMsg()
  {
    return m_dbPlanMsg;
  }

  public void setDbPlanMsg(String m_dbPlanMsg)
  {
    this.m_dbPlanMsg = m_dbPlanMsg;
  }

  public String getIormObjMsg()
  {
    return m_iormObjMsg;
  }

  public boolean isExadataCellTarget()
  {
    if ("oracle_exadata".equals(this.getTargetType()))
    {
      return true;
    }
    return false;
  }

  /**
   * One cell's objective, status and parsed plan, collected from an agent or from the repository
   * and stored per cell name in m_iormConfigPlaceHolder.
   */
  protected class IormConfig
  {

    String iormObj = "";// IORM objective of the IORM config.

    DbPlan dbPlan = null; // Database plan configuration of the IORM config.

    String iormStatus = ""; // IORM plan status of the IORM config.

    public void setIormObj(String iormObj)
    {
      this.iormObj = iormObj;
    }

    public String getIormObj()
    {
      return iormObj;
    }

    public DbPlan getDbPlan()
    {
      return dbPlan;
    }

    /**
     * Parses plan text by its detected type; any other type sets the plan to null, replacing an
     * earlier one.
     */
    public void setDbPlan(String dbPlan, final String agentExadataPluginVersion)
    {
      int typeOfDbPlan = DbPlan.getTypeOfDbPlan(dbPlan);
      if (typeOfDbPlan == PERCENTAGE_DBPLAN_CONFIGURED)
      {
        this.dbPlan = new PercentageDbPlan(dbPlan, agentExadataPluginVersion);
      }
      else if (typeOfDbPlan == SHARE_DBPLAN_CONFIGURED)
      {
        this.dbPlan = new ShareDbPlan(dbPlan, agentExadataPluginVersion);
      }
      else
      {
        this.dbPlan = null;
      }
    }

    /**
     * Same type-based choice for a plan delivered as a metric result.
     */
    public void setDbPlan(MetricResult dbPlan, final String agentExadataPluginVersion)
    {
      int typeOfDbPlan = DbPlan.getTypeOfDbPlan(dbPlan);
      if (typeOfDbPlan == PERCENTAGE_DBPLAN_CONFIGURED)
      {
        this.dbPlan = new PercentageDbPlan(dbPlan, agentExadataPluginVersion);
      }
      else if (typeOfDbPlan == SHARE_DBPLAN_CONFIGURED)
      {
        this.dbPlan = new ShareDbPlan(dbPlan, agentExadataPluginVersion);
      }
      else
      {
        this.dbPlan = null;
      }
    }

    public void setDbPlan(DbPlan dbPlan)
    {
      this.dbPlan = dbPlan;
    }

    public void setIormStatus(String iormStatus)
    {
      this.iormStatus = iormStatus;
    }

    public String getIormStatus()
    {
      return iormStatus;
    }
  }

  /**
   * Action to redirect to cell admin page
   * 
   * @return navigation outcome
   */
  public String launchAdminPage(TrainRequestBean trainReqBean)
  {
    Map<String, Object> pageFlowScopeMap = RequestContext.getCurrentInstance().getPageFlowScope();

    trainReqBean.setSourceTargetName(this.getTargetName());
    trainReqBean.setSourceTargetType(this.getTargetType());
    trainReqBean.setSourceViewId(ExaAdminUtil.getCurrentViewId());

    pageFlowScopeMap.put("taskFlowTrainRequestBean", trainReqBean);

    TrainNavigationUtil.storeCurrentURL();
    return "goto_cell_admin_train_taskflow";
  }

  /**
   * Null when the user has made no objective choice; the status variant below behaves the same
   * way.
   */
  public String getIormObjectiveCmd()
  {
    if (m_modifyIormObjective != null)
    {
      return m_modifyIormObjective.getCellCmd();
    }
    return null;
  }

  public String getIormPlanStatusCmd()
  {
    if (m_modifyIormPlanStatus != null)
    {
      return m_modifyIormPlanStatus.getCellCmd();
    }
    return null;
  }

  /**
   * Defaults to the hard-plus-flash storage type when the caller gives none.
   */
  public String getIormInterDatabasePlanCmd()
  {
    return getIormInterDatabasePlanCmd(IormPerfUtil.StorageTypes.CONF_HARD_FLASH_DRIVES);
  }

  /**
   * Dispatches on the selected plan kind and returns null when that kind's editable plan was never
   * created.
   */
  public String getIormInterDatabasePlanCmd(IormPerfUtil.StorageTypes configuredStorage)
  {
    if (m_userSelectedPercentageDbPlan && m_iormModifiedPercentageDbPlan != null)
    {
      return ((PercentageDbPlan)m_iormModifiedPercentageDbPlan).getIormInterDatabasePlanCmd(configuredStorage);
    }
    else if (!m_userSelectedPercentageDbPlan && m_iormModifiedShareDbPlan != null)
    {
      return ((ShareDbPlan)m_iormModifiedShareDbPlan).getIormInterDatabasePlanCmd(configuredStorage);
    }
    return null;
  }

  public PercentageDbPlan getIormModifiedPercentageDbPlan()
  {
    if (m_iormModifiedPercentageDbPlan == null)
    {
      m_iormModifiedPercentageDbPlan = new PercentageDbPlan();
    }
    return (PercentageDbPlan)m_iormModifiedPercentageDbPlan;
  }

  public ShareDbPlan getIormModifiedShareDbPlan()
  {
    if (m_iormModifiedShareDbPlan == null)
    {
      m_iormModifiedShareDbPlan = new ShareDbPlan();
    }
    return (ShareDbPlan)m_iormModifiedShareDbPlan;
  }

  /**
   * Fetch the exadata plugin version of the agent monitoring through the given emd url.
   * 
   * @param emdUrl : url of the monitoring agent
   * @return a plugin version as string, or null if it cannot be determined
   */
  protected String getAgentExaPlugVersion(String emdUrl)
  {
    if (TextUtil.isNullOrEmpty(emdUrl))
    {
      s_log.logp(Level.SEVERE, this.getObjectName(), "getAgentExaPlugVersion", "Agent URL is null");
      return null;
    }

    String monAgentName = null;
    String agentExadataPluginVersion = null;

    // extract monitoring agent name from the emd url.
    monAgentName = DbMachineUtil.getEmdTargetName(emdUrl);
    if (TextUtil.isNullOrEmpty(monAgentName))
    {
      s_log.logp(Level.SEVERE, this.getObjectName(), "getAgentExaPlugVersion", "EmdUrl:" + emdUrl + " and the monitoring agent name is null");
      return null;
    }

    EMConnection conn = DbMachineUtil.getConnection();
    if (conn == null)
    {
      String emConnNull = "Trying to fetch EMConnection returns null by DbMachineUtil::getConnection()";
      s_log.logp(Level.SEVERE, this.getObjectName(), "getAgentExaPlugVersion", emConnNull);
      return null;
    }

    try
    {
      // get the agent's plugin version
      agentExadataPluginVersion = DbMachineUtil.getPluginVersion(conn, EXA_PLUGIN, PLUGIN_CONTENT_TYPE, AGENT_DEST_TYPE,
                                                                 monAgentName);
    }
    catch (SQLException sqlExc)
    {
      s_log.log(Level.SEVERE, this.getObjectName(),
                new Object[] {"getAgentExaPlugVersion",
                              "Exception occured while trying to fetch agent:" + monAgentName + " exadata plugin verion", sqlExc});
    }
    return agentExadataPluginVersion;
  }

  public HashMap<String, String> getAgentExadataPluginVersion()
  {
    return m_agentExadataPluginVersion;
  }

  /**
   * Runtime class name, so log entries name the concrete subclass.
   */
  protected String getObjectName()
  {
    return this.getClass().getName();
  }

  /*
   * Collect the IORM configuration of the cell(s) on demand from the monitoring agents.
   */
  public void fetchIormConfigOnDemand()
  {

    // Emptied first so that the first fetch to finish can set it.
    m_iormConfigRefreshedTimeStamp = "";

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    String targetName = null;
    String targetType = null;
    String agentExadataPluginVersion = null;
    String emdUrl = null;

    if ("oracle_exadata".equals(this.getTargetType()))
    {

      Collection<TargetInstance> targetInstance = new ArrayList<TargetInstance>();

      // Requires m_exaServerTargetInstance to be set for a single cell.
      targetInstance.add(m_exaServerTargetInstance);
      ExaAdminUtil.submitJobToRefreshConfig(targetInstance, this.getTargetName());

      targetName = this.getTargetName();
      targetType = this.getTargetType();
      try
      {
        if (TextUtil.isNullOrEmpty(targetName) || TextUtil.isNullOrEmpty(targetType))
        {
          s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "Invalid target - target:" + targetName + ", type:" +
                                                                                    targetType);
          return;
        }
        emdUrl = m_exaServerTargetInstance.getEmdUrl();
        if (TextUtil.isNullOrEmpty(emdUrl))
        {
          s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "Agent URL is null for the target:" + targetName +
                                                                                    ", type:" + targetType);
          return;
        }
        agentExadataPluginVersion = m_agentExadataPluginVersion.get(targetName);
        if (TextUtil.isNullOrEmpty(agentExadataPluginVersion))
        {
          s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "Unable to fetch IORM configuration due to target:" +
                                                                                    targetName + ", type:" + targetType +
                                                                                    ", agentExadataPluginVersion:" +
                                                                                    agentExadataPluginVersion);
          return;
        }
        FetchIormConfig t1 = new FetchIormConfig(targetName, targetType, emdUrl, agentExadataPluginVersion);
        t1.start();
        // Joining right after start makes the single fetch wait here just as a direct call would.
        t1.join();
      }
      catch (InterruptedException intExc)
      {
        s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "Failed while fetching configuration for the target -" +
                                                                                  targetName + " of type - " + targetType +
                                                                                  ", agent monitoring url - " + emdUrl +
                                                                                  "agent exadata plugin version -" +
                                                                                  agentExadataPluginVersion, intExc.getStackTrace());
      }
    }
    else if (this.getTargetType().equals("oracle_exadata_grid") || this.getTargetType().equals("oracle_exadata_dbsys"))
    {
      if (m_memberExaServerTargetInstances == null || m_memberExaServerTargetInstances.size() == 0)
      {
        s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "No member targets for the Target:" + this.getTargetName() +
                                                                                  ", type:" + this.getTargetType());
        return;
      }

      ExaAdminUtil.submitJobToRefreshConfig(m_memberExaServerTargetInstances, this.getTargetName());

      // The array is sized for every member, but counter counts only started threads. With 4
      // members and 1 skipped, counter ends at 3 and threads[2], [1] and [0] are joined while the
      // last slot stays null.
      Thread threads[] = new Thread[m_memberExaServerTargetInstances.size()];
      int counter = 0;
      for (TargetInstance entity : m_memberExaServerTargetInstances)
      {
        targetName = entity.getName();
        targetType = entity.getType();
        if (TextUtil.isNullOrEmpty(targetName) || TextUtil.isNullOrEmpty(targetType))
        {
          s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "Invalid target - target:" + targetName + ", type:" +
                                                                                    targetType);
          continue;
        }
        emdUrl = entity.getEmdUrl();
        if (TextUtil.isNullOrEmpty(emdUrl))
        {
          s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "Agent URL is null for the target:" + targetName +
                                                                                    " of type:" + targetType);
          continue;
        }
        agentExadataPluginVersion = m_agentExadataPluginVersion.get(targetName);
        if (TextUtil.isNullOrEmpty(agentExadataPluginVersion))
        {
          s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "Unable to fetch IORM configuration due to target:" +
                                                                                    targetName + ", type:" + targetType +
                                                                                    ", agentExadataPluginVersion:" +
                                                                                    agentExadataPluginVersion);
          continue;
        }

        threads[counter] = new FetchIormConfig(targetName, targetType, emdUrl, agentExadataPluginVersion);
        threads[counter].start();
        counter++;
      }
      // An interrupted join is logged and the loop moves on to the next thread without waiting
      // again for the interrupted one.
      while (counter > 0)
      {
        try
        {
          counter--;
          threads[counter].join();
        }
        catch (InterruptedException intExc)
        {
          s_log.logp(Level.SEVERE, this.getObjectName(), "fetchIormConfigOnDemand", "Failed while fetching configuration for the target -" +
                                                                                    targetName + " of type - " + targetType +
                                                                                    ", agent monitoring url - " + emdUrl +
                                                                                    "agent exadata plugin version -" +
                                                                                    agentExadataPluginVersion, intExc.getStackTrace());
        }
      }
    }

    processFetchedConfig(this.CONFIG_ON_DEMAND);

    ph.setStatus(ProgressHandler.Status.COMPLETED);
    ph.setValue(0L);

    // Re-renders the component with this client id so the page shows the new data.
    AdfUtil.addPartialTarget("emT:config:pb1");
  }

  /**
   * Fetch thread for one cell: reads the config metric from the cell's agent, reads the plan
   * metric when the plugin version or plan size requires it, and stores a config in the shared map
   * under the bean's lock.
   */
  private class FetchIormConfig extends Thread
  {
    String targetName;

    String targetType;

    String emdUrl;

    String agentExadataPluginVersion;

    public FetchIormConfig(final String targetName, final String targetType, final String emdUrl, final String agentExadataPluginVersion)
    {
      this.targetName = targetName;
      this.targetType = targetType;
      this.emdUrl = emdUrl;
      this.agentExadataPluginVersion = agentExadataPluginVersion;
    }

    @Override
    public void run()
    {
      MetricResult exadataIormConfigMetricResult = ExaAdminUtil.fetchMetricResult(this.targetType, this.targetName, EXADATA_IORM_CONFIG_METRIC, this.emdUrl);

      // For plugin versions below 12.1.0.2.0 the dbPlan column is never read; the plan comes only
      // from the separate plan metric further down.
      boolean isOlderThan_12_1_0_2_0 = (VersionUtil.compareVersion(agentExadataPluginVersion, VERSION_12_1_0_2_0) < 0);

      IormConfig config = null;
      if (exadataIormConfigMetricResult != null && exadataIormConfigMetricResult.getValueRows().size() > 0)
      {
        config = new IormConfig();

        // Only the first value row is used for objective, status and plan.
        config.setIormObj(((ValueRow)exadataIormConfigMetricResult.getValueRows().get(0)).getValue(EXADATA_IORM_CONFIG_METRIC_IORMOBJ_COLUMN));

        config.setIormStatus(((ValueRow)exadataIormConfigMetricResult.getValueRows().get(0)).getValue(EXADATA_IORM_CONFIG_METRIC_STATUS_COLUMN));

        if (!isOlderThan_12_1_0_2_0)
        { // 12.1.0.2.0 or above

          String dbPlanStr = ((ValueRow)exadataIormConfigMetricResult.getValueRows().get(0)).getValue(EXADATA_IORM_CONFIG_METRIC_DBPLAN_COLUMN);

          if (!TextUtil.isNullOrEmpty(dbPlanStr))
          {
            // The marker means the plan did not fit in the column, so the full plan is fetched
            // from the separate plan metric.
            if (PLAN_EXCEEDS_4000_CHARS_MNEMONIC.equals(dbPlanStr))
            {

              MetricResult dbPlanMetricResult = ExaAdminUtil.fetchMetricResult(this.targetType, this.targetName, EXADATA_IORM_DBPLAN_CONFIG_METRIC,
                                                                               this.emdUrl);

              config.setDbPlan(dbPlanMetricResult, agentExadataPluginVersion);
            }
            else
            {
              config.setDbPlan(dbPlanStr, agentExadataPluginVersion);
            }
          }
          // Locked on the outer bean so that only the first thread to get here sets the timestamp,
          // formatted in the target's region; threads for older plugin versions never set it.
          synchronized (IormPerfBean.this)
          {
            if (TextUtil.isNullOrEmpty(m_iormConfigRefreshedTimeStamp))
            {
              prepareIormConfigRefreshedTimeStamp(exadataIormConfigMetricResult.getComputeTime(), false);
            }
          }
        }
      }

      if (isOlderThan_12_1_0_2_0)
      { // older than 12.1.0.2.0

        MetricResult iormDbPlanMetricResult = ExaAdminUtil.fetchMetricResult(this.targetType, this.targetName, EXADATA_IORM_DBPLAN_CONFIG_METRIC, this.emdUrl);

        if (iormDbPlanMetricResult != null && iormDbPlanMetricResult.getValueRows().size() > 0)
        {

          // An older agent with no config rows still yields a config holding only the plan.
          if (config == null)
          {
            config = new IormConfig();
          }

          DbPlan dbPlan = parseDbPlan(iormDbPlanMetricResult, agentExadataPluginVersion);

          // A plan of unrecognised type leaves the config without a plan rather than storing null
          // over nothing.
          if (dbPlan != null)
          {
            config.setDbPlan(dbPlan);
          }
        }

      }
      // Nothing is stored when neither metric returned rows, so that cell has no map entry.
      if (config != null)
      {
        synchronized (IormPerfBean.this)
        {
          m_iormConfigPlaceHolder.put(targetName, config);
        }
      }
    }
  }

  /**
   * targetNames is spliced verbatim into the IN list, so it must already be quoted and
   * comma-separated, for example 'cellA','cellB'. One config is built and stored per returned row,
   * keyed by cm_target_name.
   */
  protected void fetchIormConfigFromRepos(String targetNames)
  {
    m_iormConfigRefreshedTimeStamp = "";
    String query =
      new StringBuilder("SELECT cm_target_name, status, iorm_obj, db_plan, ").append("cat_plan, last_collection_timestamp FROM cm$em_exadata_iorm ").append("WHERE cm_target_name in (").append(targetNames)
                                                                             .append(") AND cm_target_type='").append("oracle_exadata")
                                                                             .append("'").toString();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = getConnection();
      if (con == null)
      {
        IormPerfUtil.logConnNullMessage(s_log, this.getObjectName(), "fetchIormConfigFromRepos", this.getTargetName(), this.getTargetType());
        return;
      }
      ps = con.prepareStatement(query);
      rs = ps.executeQuery();
      if (rs != null)
      {

        Timestamp lastCollTimestamp = null;
        while (rs.next())
        {

          IormConfig config = new IormConfig();

          config.setIormObj(rs.getString(IORM_OBJ));

          config.setIormStatus(rs.getString(STATUS));

          String dbPlanStr = rs.getString(DB_PLAN);
          // Keeps the earliest collection time: the stored value is replaced whenever it is after
          // the row's. Rows at 10:05, 09:50 and 10:10 leave 09:50.
          if (lastCollTimestamp == null ||
              lastCollTimestamp.after(rs.getTimestamp("last_collection_timestamp", m_tzRegionCalendar)))
          {
            lastCollTimestamp = rs.getTimestamp("last_collection_timestamp", m_tzRegionCalendar);
          }
          String targetName = rs.getString("cm_target_name");
          if (!TextUtil.isNullOrEmpty(dbPlanStr))
          {
            if (PLAN_EXCEEDS_4000_CHARS_MNEMONIC.equals(dbPlanStr))
            {
              // The marker means the plan is held row by row in the plan table, so it is read
              // whole from there.
              config.setDbPlan(fetchIormDbPlanFromRepos(targetName));
            }
            else
            {
              // Parsing uses the cell's plugin version from the map, which is null for a cell
              // without an entry.
              config.setDbPlan(dbPlanStr, m_agentExadataPluginVersion.get(targetName));
            }
          }

          m_iormConfigPlaceHolder.put(targetName, config);

        }
        // true marks a repository time already read through the region calendar; the formatter is
        // then left without an explicit zone.
        if (lastCollTimestamp != null && TextUtil.isNullOrEmpty(m_iormConfigRefreshedTimeStamp))
        {
          prepareIormConfigRefreshedTimeStamp(lastCollTimestamp.getTime(), true);
        }
      }

    }
    catch (SQLException sqlExc)
    {
      s_log.log(Level.SEVERE,
                new StringBuilder().append("Exception occured while fetching IORM configuration from Repos for the targets:")
                                   .append(targetNames).append(", type:").append("oracle_exadata").toString(),
                sqlExc);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }

  }


  /**
   * Fetch the entire database plan of the given target from the repository.
   */
  public DbPlan fetchIormDbPlanFromRepos(String targetName)
  {
    DbPlan dbPlan = null;

    final String QUERY_TO_FETCH_ENTIRE_DBPLAN =
      "SELECT * FROM cm$em_exadata_iorm_dbplan" + " where  cm_target_name=?";

    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection con = getConnection();
    if (con == null)
    {
      IormPerfUtil.logConnNullMessage(s_log, this.getObjectName(), "fetchIormDbPlanFromRepos", this.getTargetName(), this.getTargetType());
      return null;// should be returned.Don't continue
    }

    try
    {
      ps = con.prepareStatement(QUERY_TO_FETCH_ENTIRE_DBPLAN, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      ps.setString(1, targetName);
      rs = ps.executeQuery();
      if (rs != null)
      {
        int typeOfDbPlan = DbPlan.getTypeOfDbPlan(rs);
        if (typeOfDbPlan == SHARE_DBPLAN_CONFIGURED)
        {
          rs.beforeFirst();
          dbPlan = new ShareDbPlan(rs, m_agentExadataPluginVersion.get(targetName));
        }
        else if (typeOfDbPlan == PERCENTAGE_DBPLAN_CONFIGURED)
        {
          rs.beforeFirst();
          dbPlan = new PercentageDbPlan(rs, m_agentExadataPluginVersion.get(targetName));
        }
      }
    }
    catch (SQLException sqle)
    {
      s_log.log(Level.SEVERE,
                "SQLException occured in method fetchIormDbPlanFromRepos for the target-" + this.getTargetName() + " of type:" + this.getTargetType(),
                sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
    return dbPlan;
  }


  /**
   * Clears the config map and the per-cell status list, then launches a progress dialog whose
   * method expression runs fetchIormConfigOnDemand; task and success texts differ for a single
   * cell and a group, while the failure text is shared.
   */
  public String refreshIormConfig()
  {
    m_iormConfigPlaceHolder = new HashMap<String, IormConfig>();
    // refresh the target status for the same.
    m_cellsIormStatus = new ArrayList<IormStatus>(0);

    ProgressHandler ph = new ProgressHandler();

    // The fetch itself runs later through this expression, not directly from this method.
    ph.setMethod("#{viewScope.xa_exadata_cell_iorm_perf_model.iormPerfBean.fetchIormConfigOnDemand}");

    if ("oracle_exadata".equals(this.getTargetType()))
    {
      ph.setTaskName(m_modelExaIormMsgRsb.getString("CELL_IORM_CONFIGURATION_COLLECTION"));

      ph.setSuccessMessage(m_modelExaIormMsgRsb.getString("CELL_CONFIGURATION_COLLECTED"));
    }
    else if (this.getTargetType().equals("oracle_exadata_grid") || this.getTargetType().equals("oracle_exadata_dbsys"))
    {
      ph.setTaskName(m_modelExaIormMsgRsb.getString("SYSTEM_IORM_CONFIGURATION_COLLECTION"));

      ph.setSuccessMessage(m_modelExaIormMsgRsb.getString("SYSTEM_CONFIGURATION_COLLECTED"));
    }
    ph.setFailureMessage(m_modelExaIormMsgRsb.getString("FAIL_COLLECT_CONFIG"));

    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
    ph.setSuccessAction(null);
    ph.launchProgress();
    return null; // Not close the window.
  }

  public String getIormConfigTimeStamp()
  {
    return m_iormConfigRefreshedTimeStamp;
  }

  /**
   * Reads the target's time-zone region from mgmt_targets and formats milliSeconds as month
   * abbreviation, day, year and 12-hour time with AM/PM. Agent times (isTargetTime false) use the
   * region's zone, while repository times keep the formatter's default zone. A zone abbreviation
   * for the region at the current moment is appended; the delta column is only logged.
   */
  private void prepareIormConfigRefreshedTimeStamp(final Long milliSeconds, final boolean isTargetTime)
  {

    final String qry = "select timezone_region, timezone_delta from mgmt_targets" + " where" + " target_name= ? and target_type = ? ";

    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;
    String timeZoneRegion = null;
    String timeZoneDelta = null;

    try
    {
      ConnectionService cs = ConnectionService.getInstance();
      conn = cs.getPrivateConnection();
      if (conn == null)
      {
        IormPerfUtil.logConnNullMessage(s_log, this.getObjectName(), "prepareIormConfigRefreshedTimeStamp", this.getTargetName(), this.getTargetType());
        // Leaves the timestamp unchanged, which is empty after a fetch reset.
        return;
      }
      pstmt = conn.prepareStatement(qry);
      pstmt.setString(1, this.getTargetName());
      pstmt.setString(2, this.getTargetType());
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        timeZoneRegion = rs.getString("timezone_region");
        timeZoneDelta = rs.getString("timezone_delta");
      }
    }
    catch (SQLException sqle)
    {
      s_log.logp(Level.SEVERE, this.getObjectName(), "prepareIormConfigRefreshedTimeStamp", sqle.getMessage());
    }

    finally
    {
      JDBCUtil.close(conn, pstmt, rs);
    }

    /*
     * DateFormat Pattern indicating month, date, year, hour, min, seconds, AM or PM
     */
    DateFormat formatter = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", this.getLocale());
    s_log.logp(Level.FINE, this.getObjectName(), "prepareIormConfigRefreshedTimeStamp", "TIMZONE_REGION: " + timeZoneRegion + ", TIMEZONE_DELTA:" +
                                                                                        timeZoneDelta);

    if (!isTargetTime)
    {
      formatter.setTimeZone(TimeZone.getTimeZone(timeZoneRegion));
      m_iormConfigRefreshedTimeStamp = formatter.format(new Date(milliSeconds));
    }
    else
    {
      m_iormConfigRefreshedTimeStamp = formatter.format(new Date(milliSeconds));
    }

    DateFormat zoneFormatter = new SimpleDateFormat("z", this.getLocale());

    zoneFormatter.setTimeZone(TimeZone.getTimeZone(timeZoneRegion));

    String timeZoneIDToDisplay = zoneFormatter.format(new Date());

    m_iormConfigRefreshedTimeStamp = m_iormConfigRefreshedTimeStamp + " " + timeZoneIDToDisplay;

  }

  /**
   * Builds each cell's plan directive by directive from the plan table, then fills objective and
   * status from the IORM table, both filtered by the same pre-quoted name list. The connection
   * serves both queries: the first close releases only its statement and result set, and the
   * connection is closed after the second.
   */
  protected void fetchIormConfigFor121020LowerVersionFromRepos(String targetNames)
  {
    m_iormConfigRefreshedTimeStamp = "";
    final String QUERY_TO_FETCH_DBPLAN =
      new StringBuilder("SELECT cm_target_name, db_name, disk_io_alloc_level1, ").append("disk_io_alloc_level2, disk_io_alloc_level3, disk_io_alloc_level4, ")
                                                                                  .append("disk_io_alloc_level5, disk_io_alloc_level6,disk_io_alloc_level7, ")
                                                                                  .append("disk_io_alloc_level8, disk_util_limit, role,")
                                                                                  .append("flash_cache, flash_log ")
                                                                                  .append("FROM cm$em_exadata_iorm_dbplan  ")
                                                                                  .append("WHERE cm_target_name IN (").append(targetNames)
                                                                                  .append(") AND cm_target_type='").append("oracle_exadata")
                                                                                  .append("' ").append("ORDER BY cm_target_name").toString();

    PreparedStatement ps = null;
    ResultSet rs = null;

    DbPlanDirective directive = null;
    String[] levelAlloc = null;
    DbPlan dbplan = null;

    // With no connection nothing is loaded and the refreshed timestamp stays empty.
    Connection con = getConnection();
    if (con == null)
    {
      IormPerfUtil.logConnNullMessage(s_log, this.getObjectName(), "fethIormConfigFor121020LowerVersionFromRepos", this.getTargetName(), this.getTargetType());
      return;
    }

    try
    {
      ps = con.prepareStatement(QUERY_TO_FETCH_DBPLAN, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      rs = ps.executeQuery();
      if (rs != null)
      {
        // The plan type is decided per target: if any row of a target names the
        // pseudo-database 'other', its directives are built as percentage directives, otherwise
        // as share directives.
        boolean isPercentageBasedPlan = false; // default to Share Plan.
                                               // If the plan doesn't have pseudo-database 'other' it
                                               // is considered as Share based plan.
        List<String> percentagePlanTargets = new ArrayList<String>();
        while (rs.next())
        {
          if (OTHER_DATABASE.equals(rs.getString("db_name")))
          {
            percentagePlanTargets.add(rs.getString("cm_target_name"));
          }
        }
        // The first pass reads every row, so the cursor is rewound to let the
        // second pass build a directive from every row.
        rs.beforeFirst();

        String targetName = null;
        while (rs.next())
        { // Create preferred dbplan.
          isPercentageBasedPlan = percentagePlanTargets.contains(rs.getString("cm_target_name"));
          if (!isPercentageBasedPlan)
          {
            // Share directives take their share from disk_io_alloc_level1, while percentage
            // directives take all eight levels in order, from 1 to 8.
            directive = new ShareDbPlanDirective();
            ((ShareDbPlanDirective)directive).setShare(rs.getString("disk_io_alloc_level1"));
          }
          else
          {
            directive = new PercentageDbPlanDirective();
            levelAlloc =
              new String[] {rs.getString("disk_io_alloc_level1"), rs.getString("disk_io_alloc_level2"), rs.getString("disk_io_alloc_level3"),
                            rs.getString("disk_io_alloc_level4"), rs.getString("disk_io_alloc_level5"), rs.getString("disk_io_alloc_level6"),
                            rs.getString("disk_io_alloc_level7"), rs.getString("disk_io_alloc_level8")};
            ((PercentageDbPlanDirective)directive).setLevelAlloc(levelAlloc);
          }
          directive.setDbName(rs.getString("db_name"));
          directive.setDiskUtilLimit(rs.getString("disk_util_limit"));
          directive.setRole(rs.getString("role"));
          if (TextUtil.isNullOrEmpty(rs.getString("flash_cache")))
          {// If there is no explicitly specified value
           // for a db, flash cache defaults to "on"
            directive.setFlashCacheVal("on");
          }
          else
          {
            directive.setFlashCacheVal(rs.getString("flash_cache"));
          }
          // Flash log gets the same "on" default as flash cache when the column is empty.
          if (TextUtil.isNullOrEmpty(rs.getString("flash_log")))
          {
            directive.setFlashLogVal("on");
          }
          else
          {
            directive.setFlashLogVal(rs.getString("flash_log"));
          }

          targetName = rs.getString("cm_target_name");

          // The first row of a target creates its plan of the target's kind plus its config, and
          // later rows of that target only add directives.
          if (m_iormConfigPlaceHolder.get(targetName) == null)
          {// create plan
            if (!isPercentageBasedPlan)
            {
              dbplan = new ShareDbPlan();
            }
            else
            {
              dbplan = new PercentageDbPlan();
            }
            IormConfig config = new IormConfig();// create config
            m_iormConfigPlaceHolder.put(targetName, config);
            config.setDbPlan(dbplan);
          }
          // The plan type of the current row's target decides the cast, so it matches the plan
          // stored for this target.
          if (isPercentageBasedPlan)
          {
            ((PercentageDbPlan)m_iormConfigPlaceHolder.get(targetName).getDbPlan()).getDbPlanDirectives().add((PercentageDbPlanDirective)directive);
          }
          else
          {
            ((ShareDbPlan)m_iormConfigPlaceHolder.get(targetName).getDbPlan()).getDbPlanDirectives().add((ShareDbPlanDirective)directive);
          }
        }
      }
    }
    catch (SQLException sqlExp)
    {
      s_log.log(Level.SEVERE,
                "SQLException occured in method fetchIormConfigFor121020LowerVersionFromRepo for the target-" + this.getTargetName() + " of type:" +
                this.getTargetType(),
                sqlExp);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    // Populate object.
    final String QUERY_IORM_OBJ_STATUS =
      new StringBuilder("SELECT cm_target_name, status, iorm_obj,").append("last_collection_timestamp FROM cm$em_exadata_iorm ")
                                                                   .append("WHERE cm_target_name in (").append(targetNames)
                                                                   .append(") AND cm_target_type='").append("oracle_exadata").append("'")
                                                                   .toString();

    try
    {
      ps = con.prepareStatement(QUERY_IORM_OBJ_STATUS);
      rs = ps.executeQuery();
      if (rs != null)
      {
        Timestamp lastCollTimestamp = null;

        // A target with no plan rows still gets a config here, holding objective and status but no
        // plan.
        while (rs.next())
        {
          String targetName = rs.getString("cm_target_name");
          IormConfig config = m_iormConfigPlaceHolder.get(targetName);

          if (config == null)
          {
            config = new IormConfig();
            m_iormConfigPlaceHolder.put(targetName, config);
          }

          config.setIormObj(rs.getString("iorm_obj"));
          config.setIormStatus(rs.getString("status"));

          // Keeps the earliest collection time across all rows, as in fetchIormConfigFromRepos.
          if (lastCollTimestamp == null)
          {
            lastCollTimestamp = rs.getTimestamp("last_collection_timestamp", m_tzRegionCalendar);
          }
          else
          {
            if (lastCollTimestamp.after(rs.getTimestamp("last_collection_timestamp", m_tzRegionCalendar)))
            {
              lastCollTimestamp = rs.getTimestamp("last_collection_timestamp", m_tzRegionCalendar);
            }
          }
        }

        if (TextUtil.isNullOrEmpty(m_iormConfigRefreshedTimeStamp) && lastCollTimestamp != null)
        {
          prepareIormConfigRefreshedTimeStamp(lastCollTimestamp.getTime(), true);
        }
      }
    }
    catch (SQLException sqle)
    {
      s_log.log(Level.SEVERE,
                "SQLException occured in method fetchIormConfigFor121020LowerVersionFromRepo for the target-" + this.getTargetName() + " of type:" +
                this.getTargetType(),
                sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Applies to cells whose release string sorts at or after "21.1.0.0.0" when
   * XaModelUtil.isRoceEnv holds. Releases from "23.1.0.0.0" set the Xrmem flag, and older ones set
   * the Pmem flag only if a Pmem drive is present and configured. For groups, the queries use this
   * page's target name and type, and the loop stops at the first flag set.
   */
  private void checkToDisplayPmemWarning()
  {
    String targetType = this.getTargetType();
    String targetName = this.getTargetName();
    String xrmemSupportVer = "23.1.0.0.0";
    if (!TextUtil.isNullOrEmpty(targetType))
    {
      if ("oracle_exadata".equals(targetType))
      {
        if (m_exaServerTargetInstance != null)
        {
          String targetVersion = m_exaServerTargetInstance.getProperty(this.TARGET_INSTANCE_RELEASE_VERSION);
          if (!TextUtil.isNullOrEmpty(targetVersion) && targetVersion.compareTo("21.1.0.0.0") >= 0)
          {
            boolean isPmemDrivePresent = false;
            boolean isPmemDriveConfigured = false;
            boolean isRoceEnv = XaModelUtil.isRoceEnv(targetName, targetType);
            if(isRoceEnv && targetVersion.compareTo(xrmemSupportVer) >= 0)
            {
                m_displayXrmemWarnMsg = true;
            }
            else if (isRoceEnv)
            {
              isPmemDrivePresent = XaModelUtil.isPmemDrivePresentInPhyDisk(targetName, targetType);
              if (isPmemDrivePresent)
              {
                isPmemDriveConfigured = XaModelUtil.isPmemDriveConfigured(targetName, targetType);
              }
              if (isPmemDriveConfigured)
              {
                m_displayPmemWarnMsg = true;
              }
            }
          }
        }
      }
      else
      {
        if (m_memberExaServerTargetInstances != null)
        {
          for (TargetInstance ti : m_memberExaServerTargetInstances)
          {
            String targetVersion = ti.getProperty(this.TARGET_INSTANCE_RELEASE_VERSION);
            if (!TextUtil.isNullOrEmpty(targetVersion) && targetVersion.compareTo("21.1.0.0.0") >= 0)
            {
              boolean isPmemDrivePresent = false;
              boolean isPmemDriveConfigured = false;
              boolean isRoceEnv = XaModelUtil.isRoceEnv(targetName, targetType);
              if(isRoceEnv && targetVersion.compareTo(xrmemSupportVer) >= 0)
              {
                  m_displayXrmemWarnMsg = true;
                  break;
              }
              else if (isRoceEnv)
              {
                isPmemDrivePresent = XaModelUtil.isPmemDrivePresentInPhyDisk(targetName, targetType);
                if (isPmemDrivePresent)
                {
                  isPmemDriveConfigured = XaModelUtil.isPmemDriveConfigured(targetName, targetType);
                }
                if (isPmemDriveConfigured)
                {
                  m_displayPmemWarnMsg = true;
                  break;
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * A single cell uses its own region, and a group uses the first member its collection's iterator
   * returns. The JVM default zone is used only when no calendar was built, as for a group with no
   * members; an unrecognised region ID gives GMT through TimeZone.getTimeZone.
   */
  protected void fetchTZRegionCalendar()
  {
    if ("oracle_exadata".equals(this.getTargetType()))
    {
      m_tzRegionCalendar =
              new GregorianCalendar(TimeZone.getTimeZone(m_exaServerTargetInstance.getTZRegion()), this.getLocale());
    }
    else
    {
      Iterator<TargetInstance> iterator = m_memberExaServerTargetInstances.iterator();
      if (iterator.hasNext())
      {
        TargetInstance ti = iterator.next();
        m_tzRegionCalendar = new GregorianCalendar(TimeZone.getTimeZone(ti.getTZRegion()), this.getLocale());
      }
    }
    if (m_tzRegionCalendar == null)
    {// If null fall back to the server time zone.
      m_tzRegionCalendar = new GregorianCalendar(TimeZone.getDefault(), this.getLocale());
    }
  }

  /**
   * Fetch the unique list of databases from the IORM metrics.
   */
  public void fetchMonitoringDatabases()
  {

    m_monitoringDbs =
            IormPerfUtil.fetchCellIormDatabases(IODistributionUtil.getConnection(), m_cellNamesForQuery, m_startDate, m_endDate,
                                                m_tzRegionCalendar, this.m_flashOnly);

    if (m_monitoringDbs != null && !m_monitoringDbs.isEmpty())
    {
      Collections.sort(m_monitoringDbs);
      s_log.logp(Level.FINE, this.getObjectName(), "fetchMonitoringDatabases", "Fetched databases:" + m_monitoringDbs);
    }

    // check if version qualifies pdb support
    boolean pdbsAvailable = false;
    for (String cellVersion : m_agentExadataPluginVersion.values())
    {
      if (VersionUtil.compareVersion(cellVersion, VERSION_12_1_0_0_0) >= 0)
      {
        pdbsAvailable = true;
        break;
      }
    }
    if (!(pdbsAvailable))
    {
      s_log.logp(Level.FINE, this.getObjectName(), "fetchMonitoringDatabases", "All cell version are less than 12.1.0.0.0. CDB,PDB's support is not available");
      // no CDB monitoring available
      m_monitoringCdbs = new ArrayList<String>();
    }
    else
    {
      m_monitoringCdbs =
              IormPerfUtil.fetchCellIormCdbs(this.getConnection(), m_cellNamesForQuery, m_startDate, m_endDate, m_tzRegionCalendar);
      s_log.logp(Level.INFO, this.getObjectName(), "fetchMonitoringDatabases",
                 "CDB names retrieved using IORM_PDB_Metric:" + m_monitoringCdbs.toString());
    }
  }

  /**
   * Fetch the databases available in the cell config.
   */
  public void fetchCellConfiguredDbs()
  {

    m_cellConfiguredDbs = IormPerfUtil.fetchCellConfiguredDbs(IODistributionUtil.getConnection(), m_cellNamesForQuery);

  }

  public void fetchProfileMappedDatabases()
  {
    m_profileMappedDatabases = IormPerfUtil.fetchProfileMappedDatabases(this.getTargetName(), this.getTargetType());
  }

  public void fetchAsmClusters()
  {
    m_asmClusters = IormPerfUtil.fetchAsmClusters(this.getTargetName(), this.getTargetType());
  }


  /**
   * @param m_dispConfigCollInfo the m_dispConfigCollInfo to set
   */
  public void setDispConfigCollInfo(boolean m_dispConfigCollInfo)
  {
    this.m_dispConfigCollInfo = m_dispConfigCollInfo;
  }

  /**
   * @return the m_dispConfigCollInfo
   */
  public boolean isDispConfigCollInfo()
  {
    return m_dispConfigCollInfo;
  }

  /**
   * @param m_configCollInfo the m_configCollInfo to set
   */
  public void setConfigCollInfo(String m_configCollInfo)
  {
    this.m_configCollInfo = m_configCollInfo;
  }

  /**
   * @return the m_configCollInfo
   */
  public String getConfigCollInfo()
  {
    return m_configCollInfo;
  }


  public boolean isDispDbPlanMsg()
  {
    return m_dispDbPlanMsg;
  }

  /**
   * @param m_dispDbPlanMsg the m_dispDbPlanMsg to set
   */
  public void setDispDbPlanMsg(boolean m_dispDbPlanMsg)
  {
    this.m_dispDbPlanMsg = m_dispDbPlanMsg;
  }

  /**
   * @param m_cellsIormStatus the m_cellsIormStatus to set
   */
  public void setCellsIormStatus(List<IormStatus> m_cellsIormStatus)
  {
    this.m_cellsIormStatus = m_cellsIormStatus;
  }

  /**
   * @return the m_cellsIormStatus
   */
  public List<IormStatus> getCellsIormStatus()
  {
    return m_cellsIormStatus;
  }

  /**
   * @param m_dbPlanErrMsgs the m_dbPlanErrMsgs to set
   */
  public void setDbPlanErrMsgs(StringBuilder m_dbPlanErrMsgs)
  {
    this.m_dbPlanErrMsgs = m_dbPlanErrMsgs;
  }

  /**
   * @return the m_dbPlanErrMsgs
   */
  public StringBuilder getDbPlanErrMsgs()
  {
    return m_dbPlanErrMsgs;
  }

  /**
   * @return the m_iormDbrmHookupBean
   */
  public IormDbrmHookupBean getIormDbrmHookupBean()
  {
    return m_iormDbrmHookupBean;
  }

  /**
   * @param m_disableSharePlanDisplay the m_disableSharePlanDisplay to set
   */
  public void setDisableSharePlanDisplay(boolean m_disableSharePlanDisplay)
  {
    this.m_disableSharePlanDisplay = m_disableSharePlanDisplay;
  }

  /**
   * @return the m_disableSharePlanDisplay
   */
  public boolean isDisableSharePlanDisplay()
  {
    return m_disableSharePlanDisplay;
  }

  /**
   * @param m_targetsIncomaptibleForSharePlan the m_targetsIncomaptibleForSharePlan to set
   */
  public void setTargetsIncomaptibleForSharePlan(List<String> m_targetsIncomaptibleForSharePlan)
  {
    this.m_targetsIncomaptibleForSharePlan = m_targetsIncomaptibleForSharePlan;
  }

  /**
   * @return the m_targetsIncomaptibleForSharePlan
   */
  public List<String> getTargetsIncomaptibleForSharePlan()
  {
    return m_targetsIncomaptibleForSharePlan;
  }

  /**
   * @return the m_disp112CellIncompatibleDBsTip
   */
  public boolean isDisp112CellIncompatibleDBsTip()
  {
    return m_disp112CellIncompatibleDBsTip;
  }

  public RankDbs getRankDbs()
  {
    return m_rankDbs;
  }

  /**
   * Built once, with the window end as anchor; later rebuilds come only from
   * resetMonitoringSection and resetIormMonTableView, since this flag is never cleared.
   */
  public IormMonTableView getIormMonTableView()
  {
    // initialize only once.
    if (!m_iormMonTableViewIntialized)
    {
      m_iormMonTableView =
                new IormMonTableView(this.getTargetName(), this.getTargetType(), m_cellNamesForQuery, m_tzRegionCalendar.getTimeZone(), m_iormPerfCollItemMaxCollInterval,
                                     m_targetLoadTime, m_endDate);
      m_iormMonTableViewIntialized = true;
    }

    return m_iormMonTableView;
  }

  public void setCellConfiguredDbs(List<String> m_cellConfiguredDbs)
  {
    this.m_cellConfiguredDbs = m_cellConfiguredDbs;
  }

  public List<String> getCellConfiguredDbs()
  {
    return m_cellConfiguredDbs;
  }

  public boolean isHardDriveOnly()
  {
    return m_hardDriveOnly;
  }


  public void setFlashOnly(boolean m_flashOnly)
  {
    this.m_flashOnly = m_flashOnly;
  }

  public boolean isFlashOnly()
  {
    return m_flashOnly;
  }


  public boolean isFDResourceMgmtSupport()
  {
    return m_fDResourceMgmtSupport;
  }
  
  /**
   * False only for flash-only storage without flash resource management: flash-only with that
   * support gives true, and any storage with hard drives gives true.
   */
  public boolean isEnableUpdateButton()
  {
    if (this.m_fDResourceMgmtSupport)
    {
      return true;
    }
    if (this.m_flashOnly)
    {
      return false;
    }
    return true;
  }

  public void setCommonPlanConfigured(boolean m_commonPlanConfigured)
  {
    this.m_commonPlanConfigured = m_commonPlanConfigured;
  }

  public boolean isCommonPlanConfigured()
  {
    return m_commonPlanConfigured;
  }

  public void setCommonIormPlanStatus(boolean m_commonIormPlanStatus)
  {
    this.m_commonIormPlanStatus = m_commonIormPlanStatus;
  }

  public boolean isCommonIormPlanStatus()
  {
    return m_commonIormPlanStatus;
  }

  public void setIormProfileMgmtSupport(boolean m_iormProfileMgmtSupport)
  {
    this.m_iormProfileMgmtSupport = m_iormProfileMgmtSupport;
  }

  public boolean isIormProfileMgmtSupport()
  {
    return m_iormProfileMgmtSupport;
  }

  public boolean isFcResourceMgmtFixedLimitSupport()
  {
    return m_fcResourceMgmtFixedLimitSupport;
  }

  public void setFDResourceMgmtSupport(boolean m_fDResourceMgmtSupport)
  {
    this.m_fDResourceMgmtSupport = m_fDResourceMgmtSupport;
  }

  public void setFcResourceMgmtFixedLimitSupport(boolean m_fcResourceMgmtFixedLimitSupport)
  {
    this.m_fcResourceMgmtFixedLimitSupport = m_fcResourceMgmtFixedLimitSupport;
  }

  public void setInterDatabasePlanRoleSupport(boolean m_interDatabasePlanRoleSupport)
  {
    this.m_interDatabasePlanRoleSupport = m_interDatabasePlanRoleSupport;
  }

  public boolean isInterDatabasePlanRoleSupport()
  {
    return m_interDatabasePlanRoleSupport;
  }

  public void setDbShare(boolean m_dbShare)
  {
    this.m_dbShare = m_dbShare;
  }

  public boolean isDbShare()
  {
    return m_dbShare;
  }

  public boolean isDiskAndFlashShareSupport()
  {
    return m_diskAndFlashShareSupport;
  }

  public HashMap<String, ArrayList<String>> getProfileMappedDatabases()
  {
    return m_profileMappedDatabases;
  }

  public List<String> getExaTargetNames()
  {
    return m_cellNames;
  }

  public void setAsmSupportInInterDatabasePlan(boolean m_asmSupportInInterDatabasePlan)
  {
    this.m_asmSupportInInterDatabasePlan = m_asmSupportInInterDatabasePlan;
  }

  public boolean isAsmSupportInInterDatabasePlan()
  {
    return m_asmSupportInInterDatabasePlan;
  }

  public List<String> getAsmClusters()
  {
    return m_asmClusters;
  }

  public boolean isIormAsmScopedSecuritySupport()
  {
    return m_iormAsmScopedSecuritySupport;
  }

  public int getIormPerfCollItemMaxCollInterval()
  {
    return m_iormPerfCollItemMaxCollInterval;
  }

  public boolean isDisplayPmemWarnMsg()
  {
    return m_displayPmemWarnMsg;
  }

  public boolean isDisplayXrmemWarnMsg()
  {
    return m_displayXrmemWarnMsg;
  }

  public void setSupportIormLiteFeatures(boolean supportIormLiteFeatures)
  {
    this.m_supportIormLiteFeatures = supportIormLiteFeatures;
  }

  public boolean isSupportIormLiteFeatures()
  {
    return m_supportIormLiteFeatures;
  }

  protected void setObjectInitialized(boolean objectInitialized)
  {
    this.m_objectInitialized = objectInitialized;
  }

  protected boolean isObjectInitialized()
  {
    return m_objectInitialized;
  }

  public long getFlashCachePhysicalSize()
  {
    return m_flashCachePhysicalSize;
  }

  /**
   * Delegates to IormPerfUtil to locate the bean instance; this class holds no static reference to
   * it.
   */
  public static IormPerfBean getIormPerfBean()
  {
    return IormPerfUtil.getIormPerfBean();
  }

  public void setIormPlanChanged(boolean m_iormPlanChanged)
  {
    this.m_iormPlanChanged = m_iormPlanChanged;
  }

  public boolean isIormPlanChanged()
  {
    return m_iormPlanChanged;
  }

  /**
   * A null result becomes an empty list, so later code never sees null here.
   */
  private void computeHDServers()
  {
    List<String> cellsWithHDConfigured = XaModelUtil.getCellsWithHardDriveConfigured(this.getTargetName(), this.getTargetType());
    // copy the result so that changes to the returned list don't affect the class variable.
    if (cellsWithHDConfigured != null)
    {
      m_cellsWithHardDrive = new ArrayList<String>(cellsWithHDConfigured);
    }
    else
    {
      m_cellsWithHardDrive = new ArrayList<String>();
    }
  }

  private void computeFDServers()
  {
    List<String> cellsWithFlash = XaModelUtil.getCellsWithFlash(this.getTargetName(), this.getTargetType());
    // copy the result so that changes to the returned list don't affect the class variable.
    if (cellsWithFlash != null)
    {
      m_cellsWithFlash = new ArrayList<String>(cellsWithFlash);
    }
    else
    {
      m_cellsWithFlash = new ArrayList<String>();
    }
  }

  /**
   * Needs getExaTargetNames to be set, and compares only counts: 2 of 3 cells with flash gives
   * true. The flag is never cleared once raised.
   */
  private void computeIsMixedXTServers()
  {
    int availableCellsCount = this.getExaTargetNames().size();
    // if not all cells have flash, mixed servers are present.
    if (m_cellsWithFlash.size() != availableCellsCount)
    {
      m_isMixedXTServers = true;
    }
  }

  public boolean isIsMixedXTServers()
  {
    return m_isMixedXTServers;
  }

  public ArrayList<String> getCellsWithFlash()
  {
    return m_cellsWithFlash;
  }

  public ArrayList<String> getCellsWithHardDrive()
  {
    return m_cellsWithHardDrive;
  }

  /**
   * Same collection the feature checks and config fetches iterate; callers receive the field
   * itself, not a copy.
   */
  public Collection<TargetInstance> getMemberExaServerTargetInstances()
  {
    return m_memberExaServerTargetInstances;
  }
}
