/*
 * Backs a cluster database home page and decides what it shows. initialize runs once per bean. It
 * reads the target from the page context and resets the PDB container cache for consolidated
 * targets. It validates the target and may start a background thread that reloads the target's
 * configuration. It then works out database status and pack licensing. The status check runs
 * through a metric collector connection and sets the shared fields version, isDbUnReachable,
 * m_dbStateOpen and doPgLoadRefresh, which most region and tile getters read. Poll events rerun
 * that check and count refreshes, and the poll-interval getters use the count to slow polling and
 * then stop it. Privilege checks and several render decisions are cached on the bean after first
 * use.
 */
package oracle.sysman.db.rac.homepg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.page.editor.mode.ModeContext;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.homepage.model.DbHomepagePageTileBean;
import oracle.sysman.db.homepage.ui.DbHomeBean;
import oracle.sysman.db.homepage.ui.DbHomePageOCIBean;
import oracle.sysman.db.homepage.ui.DbHomePageWlaBean;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

public class RacDbHomepageBean extends EMObject {

  /**
   * Name given to the background configuration loader thread; it also appears in that thread's log
   * lines.
   */
  private static final String CONF_LOADER_THREADID                = "RACHOMEPG_ONDEMAND_CONFIG_LOADER";
  /**
   * Upper bound on page-load polls while a connection is pending. checkAndSetDbStatus and
   * getPollInterval both compare initialPgLoadRefreshCnt against it, so polling ends once 15 poll
   * events have been counted.
   */
  private static final int    PAGELOAD_MAX_AUTO_REFRESH_COUNT     = 15;
  /**
   * Collection name sent to the agent in the single MetricQuery built by the loader thread.
   */
  private static final String RAC_DATABASE_CONFIG_COLL            = "rac_database_config";

  /**
   * Values returned to the view by the two region expansion-mode getters. Normal is used when the
   * pack is licensed or target access checks are unavailable, minimized otherwise.
   */
  private static final String REGION_EXPANSION_MODE_NORMAL        = "normal";
  private static final String REGION_EXPANSION_MODE_MINIMIZED     = "minimized";
  private static final String DBSTATUS_OPEN                       = "OPEN";

  /**
   * Bundle for the tile titles in createInfoTileList.
   */
  public static String SI_HOMEPG_RES_BUNDLE = "oracle.sysman.db.homepage.ui.DbHomepageUiMsg";

  /**
   * Bundle for the error and connection-attempt texts in checkAndSetDbStatus, and the bundle whose
   * locale becomes m_currentLocale.
   */
  public static String RAC_HOMEPG_RES_BUNDLE = "oracle.sysman.db.rac.ui.DbRacUiMsg";

  private static final Logger logger               = Logger.getLogger(RacDbHomepageBean.class);

  private String targetName;
  private String targetType;
  /**
   * isDbUnReachable, dbUnreachableMsg and version are only written together, through
   * setDbUnreachableState.
   */
  private Boolean isDbUnReachable = Boolean.FALSE;
  private String dbUnreachableMsg = "";
  /**
   * Empty until a status check reads the database version, and set back to empty whenever the
   * database is marked unreachable. The version getters return false for an empty value.
   */
  private String version = "";
  /**
   * Starts at OFF; the view sets it by choice id through setAutoRefresh.
   */
  private DbHomeBean.AutoRefreshChoiceItem autoRefresh = DbHomeBean.AutoRefreshChoiceItem.OFF;
  private String emdUrl;  // used for on-demand config loading.
  private boolean isDiagPackLicensed = false;
  private boolean isTuningPackLicensed = false;
  /**
   * True only while a connection attempt is still pending. getPollInterval returns a positive
   * interval only while it is true.
   */
  private Boolean doPgLoadRefresh = Boolean.FALSE;
  /**
   * The field is a Boolean, and initializeData unboxes it, so initialize must set it before any
   * poll event calls initializeData.
   */
  private Boolean inParamsValid;  //true if RAC DB target parameters (targetName/targetType) are valid.
  /**
   * Counts poll events since the page loaded. It is reset to 0 only when checkAndSetDbStatus gives
   * up on connecting.
   */
  private int initialPgLoadRefreshCnt;
  /**
   * Set in setupLicensingCheck from the target's own name and type, even when the licence checks
   * used a parent CDB.
   */
  private boolean m_cdb = false;
  private PDBPickerOption m_pdbPickerOption;
  private Map        m_pdbPickerResultMap;
  /**
   * These three fields hold the outcome of the last checkAndSetDbStatus: whether the target was
   * found up, whether the collector had already tried to connect, and the collector's connection
   * error text.
   */
  private boolean m_isTargetUp = false;
  private boolean m_bIsConnectionAttempted = false;
  private String m_connectionErrorMessage = null;
  /**
   * Holds the last version read from the repository property "Version" before it is copied into
   * version.
   */
  private String dbVersion = null;
  private String m_dbVersion = null;
  /**
   * Filled lazily by getTargetGuid; it stays null after a failed lookup, so the next call tries
   * again.
   */
  private String m_targetGuid = null;
  private String m_credGuid = null;
  private String m_domainBase = null;
  /**
   * Filled once by setParent. includeInfoTile1B reads these for PDB targets.
   */
  private String m_parentTargetName = null;
  private String m_parentTargetType = null;
  private boolean m_dbStateOpen = false;
  /**
   * Holds the raw state from DbHomepageUtil.getDBState. It is set to the string "true" when target
   * access checks are unavailable.
   */
  private String m_dbState = null;
  /**
   * Built on first getInfoTiles call; m_selectedTile and m_selectedTileIndex always refer to a row
   * of this model.
   */
  private CollectionModel m_infoTiles;
  private InfoTile m_selectedTile;
  private int         m_selectedTileIndex;
  /**
   * refreshCount and isTargetFetchingData drive the tile poll in getPollIntervalTile, separately
   * from the page-load poll counter.
   */
  private static final int MAX_REFRESH_COUNT = 10;
  private int refreshCount = 0;
  private boolean isTargetFetchingData = true;
  /**
   * Null in these Boolean caches means not yet decided. Once set, the getters return the stored
   * value without checking again.
   */
  private Boolean m_isRootPdb = null;
  private Boolean m_renderAutoSQLTuning = null;
  private Boolean m_renderADDMFindings = null;
  private Boolean m_renderWLA = null;
  private DbHomePageWlaBean m_wlaBean = null;
  private DbHomePageOCIBean m_OCIBean = null;
  private String m_currentLocale = null;
  /**
   * Privilege results keyed by action name, filled in one batch by the first hasPrivilege call.
   */
  private Hashtable<String, Boolean> m_privilegesArray = null;

  /**
   * The order matters. Target name and type come first because every later step reads them. The
   * parameter check guards initializeData, which returns early when the parameters are invalid.
   * Licensing runs last, after the status check has set the fields that later getters combine with
   * the licence flags.
   */
  @PostConstruct
  public void initialize() {

    // Get the current EM Context object
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();

    setTargetName(pageContext.getName());

    setTargetType(pageContext.getType());

    FacesContext facesContext = FacesContext.getCurrentInstance();

    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    HttpSession session = request.getSession();

    // getHeader("Host") includes the port when the client sent one, so the port is carried into
    // the base.
    m_domainBase = request.getScheme() + "://" + request.getHeader("Host");
    // Clear the pluggable database container and save this page as the last visited URL of the target
    try {
      // PDB targets skip the cache reset; only consolidated non-PDB targets have their current
      // container cleared and this page recorded.
      if (!"oracle_pdb".equals(this.getTargetType()))
      {
        if (TargetUtils.isConsolidatedDB(getTargetName(), getTargetType(), session)) {
          PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
          pdbCache.clearCurrentContainer(getTargetName(), getTargetType());

          // Remember the last visited link for restoring the container
          String pageView = PDBUtil.getUixPageName();
          // The stored URL is "/em/faces" followed by the page name, so a page named "/db/home"
          // would be stored as "/em/faces/db/home".
          String lastVisitedURL = "/em/faces" + pageView;
          pdbCache.setLastVisitedURL(getTargetName(), getTargetType(), lastVisitedURL);
        }
      }
    } catch (PDBException pdbe)
    {
      // A failure here is only logged; validation and data loading still run.
      logger.severe("Exception while clearing current container in RacDbHomepageBean", pdbe);
    }

    // Perform target parameters validation.  If they are invalid, log appropriate messages and avoid further processing.
    inParamsValid = RacDbSummaryRegionAttrs.checkRACDbTargetParamsValidity(targetName, targetType, RacDbHomepageBean.class);
    // The background configuration check runs only for valid parameters. initializeData applies
    // the same guard on its own.
    if(inParamsValid)
    {
      // Target parameters are valid, proceed with on-demand data loading startup.
      handleDelayedRACConfigDataAvailability();

    }

    // The WLA and OCI beans are built lazily from the current version, so clearing them here lets
    // their getters rebuild them after initializeData has set the version.
    m_wlaBean = null;
    m_OCIBean = null;

    initializeData();
    setupLicensingCheck();
  }

  /**
     Initializes internal data structures.
  */
  public void initializeData()
  {
    // if RAC DB target params are invalid, avoid any further processing
    // as fetching data maybe impacted.
    if(!inParamsValid)
    {
        // Returning here leaves version empty and the state flags false, so the version- and
        // state-dependent region getters report false while access checks are available.
        logger.severe("Cannot proceed with Cluster Database home page initialization due to invalid target parameters (target/type): " + targetName + "/" + targetType);
        return;
    }

    HttpServletRequest request = getRequest();
    ResourceBundle rb = getBundle(RAC_HOMEPG_RES_BUNDLE);
    // ResourceBundle.getLocale gives the locale of the bundle actually found. A view locale of
    // fr_CA served only by a French bundle yields "fr" here.
    m_currentLocale = rb.getLocale().toString();
    // setParent runs before the status check so the parent fields are ready for the tile decisions
    // made later on the page.
    setParent();

    checkAndSetDbStatus();

    // The message setup runs only when the status check marked the database unreachable.
    if (this.getIsDbUnReachable())
    {
      setupDatabaseUnreachableMsg();
    }
  }

  /**
   * Licence checks use the parent CDB's name and type when the target is a PDB. If the parent
   * lookup throws, the error is logged and the PDB's own name and type are used. Each pack gets
   * its own call with a one-element pack list.
   */
  private void setupLicensingCheck()
  {
    String tmptargetName = targetName;
    String tmpTargetType = targetType;

    if(getIsPDB()) {
      try {
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(tmptargetName);
        tmptargetName = cdb.getTargetName();
        tmpTargetType = cdb.getTargetType();
      }
      catch (Exception e)
      {
        logger.severe("getParentConsolidatedDB:" + e.getMessage(), e);
      }
    }
    ArrayList packList = new ArrayList();
    packList.add("db_diag");
    // Diagnostics licensing also drives getPerformanceRegionExpansionMode.
    isDiagPackLicensed = LicenseUtil.isTargetLicensedForPacks(tmpTargetType, tmptargetName, packList, getRequest(), new HashMap());

    // Pass only Tuning Pack for packList for checking the license.
    packList = new ArrayList();
    packList.add("db_tuning");
    // Tuning licensing also drives getSqlMonitoringRegionExpansionMode.
    isTuningPackLicensed = LicenseUtil.isTargetLicensedForPacks(tmpTargetType, tmptargetName, packList, getRequest(), new HashMap());
    try
    {
      // The CDB flag is checked for this target itself, not the parent used above. On failure it
      // keeps its previous value, false on first load.
      m_cdb = TargetUtils.isConsolidatedDB(this.targetName, this.targetType, getRequest().getSession());
    } catch (PDBException e)
    {
      logger.severe("Exception in isCDB() ", e);
    }
  }

  /**
     If database is not reachable, an error message may be propagated via request attribute 'msgBox'.
     Add that error message to the page if available.
  */
  private void setupDatabaseUnreachableMsg()
  {
    // Up to three INFO messages may be added: the bean's own unreachable text, the collector's
    // "mainText" from the "msgBox" request attribute, and the summary of a pending page message
    // box. Each is added with a null client id, which JSF treats as a global message.
    HttpServletRequest request = getRequest();
    if (getIsDbUnReachable())
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      FacesMessage fm = new FacesMessage();
      fm.setSeverity(FacesMessage.SEVERITY_INFO);
      fm.setDetail(dbUnreachableMsg);
      FacesContext.getCurrentInstance().addMessage(null, fm);
    }

    /*
     *  If metric collection is not successful then the requestScope.msgBox attribute contains
     *  message box information; its "mainText" entry holds the main message.
     */
    HashMap errors = (HashMap)request.getAttribute("msgBox");
    // The attribute is absent when nothing was reported, and then this source is skipped.
    if (errors != null)
    {
      String msg = (String)(errors.get("mainText"));
      if (msg != null)
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_INFO);
        fm.setDetail(msg);
        FacesContext.getCurrentInstance().addMessage(null, fm);
      }
    }
    MessageManager messageManager = MessageManager.getInstance(request.getSession());
    InterPageMessage messagesIPM = messageManager.peekMessage(request);
    // Only page messages whose body is a PageMsgBoxData contribute; other message bodies are
    // ignored.
    if (messagesIPM != null && messagesIPM.getBody() instanceof PageMsgBoxData)
    {
      PageMsgBoxData pageMsgBoxData = (PageMsgBoxData)messagesIPM.getBody();
      if (pageMsgBoxData != null)
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_INFO);
        fm.setDetail(pageMsgBoxData.getSummaryMessageText());
        FacesContext.getCurrentInstance().addMessage(null, fm);
      }
    }
  }

  /**
   * Reads the request from the current FacesContext, so it works only during a JSF request.
   */
  private HttpServletRequest getRequest()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
    return request;
  }
  /**
   * Uses the view root's locale, so messages follow the locale of the page being rendered.
   */
  private ResourceBundle getBundle(String resourceClass)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    Locale l = fc.getViewRoot().getLocale();
    return ResourceBundle.getBundle(resourceClass, l);
  }

  public boolean getDbVersionGte19()
  {
    if ("oracle_cloud_adw".equals(targetType))
      return true;
    return DbHomepageUtil.getCompareVersion(version, "19.0.0.0");
  }


  public boolean getDbVersionGte11()
  {
    if(ClusterUtil.isValidStringValue(version))
      return VersionUtil.compareVersion(this.version, "11") >= 0;
    else
      return false;
  }

  /**
     Returns true if the database version is 10 or later.
  */
  public boolean getDbVersionGte10()
  {
    if(ClusterUtil.isValidStringValue(this.version))
      return VersionUtil.compareVersion(this.version, "10") >= 0;
    else
      return false;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  /**
   * A null flag counts as reachable.
   */
  public boolean getIsDbUnReachable() {
    return this.isDbUnReachable != null? this.isDbUnReachable:false;
  }

  /* Looks up the parent container once and keeps it for later page loads. */
  private void setParent()
  {
    // The lookup runs only while no parent is known. A null result leaves the fields null, so the
    // next page load tries again.
    if (m_parentTargetName == null)
    {
      ConsolidatedDB cdb =  DbHomepageUtil.getParent(targetName, targetType);
      if (cdb != null)
      {
        m_parentTargetName = cdb.getTargetName();
        m_parentTargetType = cdb.getTargetType();
      }
    }
  }

  public String getVersion() {
    return version;
  }

  /**
   * When target access checks are available, the state comes from a metric collector connection.
   * Success stores the state and version and stops the page-load refresh. A known connection
   * error, or reaching the refresh cap, marks the database unreachable. Otherwise the attempt is
   * left pending and polling continues. When access checks are unavailable, the target is treated
   * as up and open. Any throwable marks it unreachable with the bundle's error prefix.
   */
  public void checkAndSetDbStatus()
  {
    if (DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      try {
        HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        MetricCollectorTarget collTarget = null;
        if (getIsPDB())
        {
          // Start from the PDB's own name and type so the collector call still gets values if the
          // parent lookup throws.
          String m_parentTargetName = targetName;
          String m_parentTargetType = targetType;
          try {
            ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(m_parentTargetName);
            m_parentTargetName = cdb.getTargetName();
            m_parentTargetType = cdb.getTargetType();
          } catch (Exception e) {
            logger.severe("getParentConsolidatedDB:" + e.getMessage(), e);
          }
          collTarget = DBUtil.getCollectorTarget(request, targetName, targetType, m_parentTargetName, m_parentTargetType, true);
        } else {
          collTarget = DBUtil.getCollectorTarget(request, targetName, targetType);
        }
        // Without a collector target the method returns early and every previous state field is
        // left as it was.
        if (collTarget == null)
          return;

        // Check for a connection only the first time and retrieve it thereafter.
        if (! collTarget.isConnectionAttempted())
        {
          initiateMetricCollection();
        }
        EMConnection conn = (EMConnection) collTarget.getAvailableConnection();
        m_connectionErrorMessage = collTarget.getConnectionErrorMessage();
        if (conn != null)
        {
          // A null state means the database gave no answer, so the target counts as down even
          // though a connection exists.
          m_dbState = DbHomepageUtil.getDBState(conn, targetName, targetType);
          m_dbStateOpen = DbHomepageUtil.isDBStateOpen(m_dbState);
          // A null state from the database means the target is not up.
          m_isTargetUp = (m_dbState != null);
        }
        else
        {
          m_isTargetUp = false;
          m_dbStateOpen = false;
        }
        if (m_isTargetUp)
        {
          // Target is up, connection attempt was successful.
          if (logger.isFineEnabled())
            logger.fine(String.format("Connection to target database %s/%s successful.", new Object[]{targetName, targetType}));
          // The version comes from the repository target property, not from the connection used
          // above.
          dbVersion = ClusterUtil.getPropValue(EMSecurityContext.getConnection(), targetName, targetType, "Version");
          setDbUnreachableState(dbVersion, Boolean.FALSE, "");
          doPgLoadRefresh = Boolean.FALSE;
          return;
        }
        // Keep trying to connect until a connection is available or the refresh limit is reached
        m_bIsConnectionAttempted = collTarget.isConnectionAttempted();
        // The && binds tighter than ||, so the condition reads: no attempt made yet with an error
        // already recorded, or the counter at 15 or more. With the counter at 15, the code gives
        // up whatever the collector reports.
        if (! m_bIsConnectionAttempted && m_connectionErrorMessage != null || initialPgLoadRefreshCnt >= PAGELOAD_MAX_AUTO_REFRESH_COUNT)
        {
          // Resetting the counter here and clearing doPgLoadRefresh stops page-load polling.
          // version becomes empty through setDbUnreachableState.
          initialPgLoadRefreshCnt = 0;
          doPgLoadRefresh = Boolean.FALSE;
          if (logger.isFineEnabled())
            logger.fine("Could not connect to target database: " + targetName + " using DbMetricCollectorTarget.getTargetMonitorConnection(). Setting database status to Down.");
          String errorMsg = getBundle(RAC_HOMEPG_RES_BUNDLE).getString("RAC_HOME_ERR_MSG_PREFIX") + m_connectionErrorMessage;
          setDbUnreachableState("", Boolean.TRUE, errorMsg);
          m_dbStateOpen = false;
          return;
        }
        // Attempting connection
        doPgLoadRefresh = Boolean.TRUE;
        setDbUnreachableState("", Boolean.TRUE, getBundle(RAC_HOMEPG_RES_BUNDLE).getString("CONNECTION_ATTEMPT"));
        logger.fine(String.format("Connection to target database %s/%s Attempting.", new Object[]{targetName, targetType}));
      }
      catch (Throwable th)
      {
        // Any failure in the steps above, including bundle or collector errors, ends here.
        // doPgLoadRefresh keeps whatever value it had before the failure.
        String errorMsg = getBundle(RAC_HOMEPG_RES_BUNDLE).getString("RAC_HOME_ERR_MSG_PREFIX");
        if (th != null)
        {
          errorMsg = errorMsg + th.getMessage();
          if (logger.isFineEnabled())
            logger.fine(errorMsg, th);
        }
        else if (logger.isFineEnabled())
          logger.fine("Throwable is null. " + errorMsg);
        setDbUnreachableState("", Boolean.TRUE, errorMsg);
      }
    }
    else
    {
      try
      {
        // Without access checks the page assumes an open, running database. m_dbState holds the
        // literal "true" rather than a real state name.
        m_dbState = "true";
        m_dbStateOpen = true;
        m_isTargetUp = true;
        dbVersion = ClusterUtil.getPropValue(EMSecurityContext.getConnection(), targetName, targetType, "Version");
        setDbUnreachableState(dbVersion, Boolean.FALSE, "");
        doPgLoadRefresh = Boolean.FALSE;
      }
      catch (Throwable th)
      {
        // In case of failure display an error so the user can take action.
        String errorMsg = getBundle(RAC_HOMEPG_RES_BUNDLE).getString("RAC_HOME_ERR_MSG_PREFIX");
        if (th != null)
        {
          errorMsg = errorMsg + th.getMessage();
          if (logger.isFineEnabled())
            logger.fine(errorMsg, th);
        }
        else if (logger.isFineEnabled())
          logger.fine("Throwable is null. " + errorMsg);
        setDbUnreachableState("", Boolean.TRUE, errorMsg);
      }
    }
  }

  private void initiateMetricCollection()
  {
    // The method starts metric collection through DBUtil.getMetricHistory. Timeouts are logged at
    // fine level and other exceptions at severe, and neither is rethrown, so checkAndSetDbStatus
    // always goes on to ask for a connection.
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    Vector metricHistory = null;
    try
    {
      if (getIsPDB())
      {
        String m_parentTargetName = null;
        String m_parentTargetType = null;
        // If no parent is found, null parent name and type are passed to the collector call.
        ConsolidatedDB cdb = DbHomepageUtil.getParent(targetName, targetType);
        if (cdb != null)
        {
          m_parentTargetName = cdb.getTargetName();
          m_parentTargetType = cdb.getTargetType();
        }
        metricHistory = DBUtil.getMetricHistory((HttpServletRequest)request, targetName, targetType, m_parentTargetName, m_parentTargetType, "PDB_HOME_PERFREGION_ACTIVITY_METRIC", null);
      }
      else
      {
        // On the first status check m_dbState is still null when it is passed here.
        metricHistory = DBUtil.getMetricHistory((HttpServletRequest)request, targetName, targetType, "HOMEPAGE_COMMON_METRIC",m_dbState);
      }
    }
    catch (MetricCollectorTimeoutException tout)
    {
      if (logger.isFineEnabled())
        logger.fine("Target: " + getTargetName() + ", Type: " + getTargetType() + ": Home Summary Metric Timeout");
    }
    catch (Exception e)
    {
      logger.severe("RacDbHomepageBean:initiateMetricCollection:", e);
    }
  }

  /**
   * Each call replaces all three values. Every unreachable outcome therefore also clears the
   * version, and every successful check clears the message.
   */
  private void setDbUnreachableState(String dbVersion, Boolean dbState, String dbUnreachableMsg)
  {
    this.version = dbVersion;
    this.isDbUnReachable = dbState;
    this.dbUnreachableMsg = dbUnreachableMsg;
  }

  public List<SelectItem> getAutoRefreshList()
  {
    // Choices come from DbHomeBean, so the ids accepted by setAutoRefresh match those it lists.
    return DbHomeBean.refreshIntervalOptionsList();
  }

  public void setAutoRefresh(String autoRefresh) {
    this.autoRefresh = DbHomeBean.AutoRefreshChoiceItem.valueOfId(autoRefresh);
  }

  public String getAutoRefresh() {
    // Returns the id of the current choice.
    return autoRefresh.getId();
  }

  public String getCurrentLocale()
  {
     return m_currentLocale;
  }

  /**
   * Each poll reruns the status check and then counts the poll. Because the counter is raised
   * after the check, the check during the 15th poll still sees 14. After that poll getPollInterval
   * sees 15 and returns -1. The layout component is refreshed only if it exists in the view.
   */
  public void processPollEvent(PollEvent pollEvent) {

    /* Reinitialize the required data that can be modified/ changed such as
    DB go down, go up etc.
    */

    initializeData();

    // Refresh the page layout component if it is present
    if (AdfUtil.findComponent("emT:pgl1") != null)
    {
      // Adding the layout as a partial target re-renders it with the state just recomputed.
      AdfUtil.addPartialTarget("emT:pgl1");
    }

    this.initialPgLoadRefreshCnt += 1;
  }

  /**
   * Returns -1 to stop polling in edit mode, when no connection attempt is pending, on a known
   * connection error, or at the cap. Otherwise polls 0 to 3 use 300 ms and polls 4 to 14 use 2000
   * ms.
   */
  public int getPollInterval()
  {
    int pollInterval = -1;
    if (! ModeContext.getCurrent().isInEditMode() && doPgLoadRefresh)
    {
      if ((! m_bIsConnectionAttempted && m_connectionErrorMessage != null) || initialPgLoadRefreshCnt >= PAGELOAD_MAX_AUTO_REFRESH_COUNT)
      {
        // Connection error or refresh limit reached; stop polling.
        pollInterval = -1;
      }
      else if (initialPgLoadRefreshCnt < 4)
      {
        pollInterval = 300;
      }
      else
      {
        pollInterval = 2000;
      }
    }
    return pollInterval;
  }

  /**
   * Each evaluation of this getter counts as one refresh. The first call raises the count to 1 and
   * returns 1000 ms. Counts 4 to 9 return 3000 ms, and count 10 returns -1. A connection error, or
   * tile data no longer fetching, also returns -1. Tile data is reloaded only when polling
   * continues.
   */
  public int getPollIntervalTile()
  {
    int pollInterval = -1;
    this.refreshCount += 1;
    if (m_connectionErrorMessage == null && isTargetFetchingData && this.refreshCount < MAX_REFRESH_COUNT )
    {
      if (this.refreshCount < 4)
      {
        pollInterval = 1000;
      }
      else
      {
        pollInterval = 3000;
      }
      initializeTileDataFromTarget();
    }
    return pollInterval;
  }

  /**
   * Fetches the tile metric for the target, or for a PDB through its parent CDB, then decides
   * whether tiles are still loading. Any failure, including a parent lookup error or an empty
   * history, leaves metricResult null and the flag true.
   */
  public void initializeTileDataFromTarget()
  {
    Vector metricHistory = null;
    MetricResult metricResult = null;
    HttpServletRequest request = ((HttpServletRequest)AdfUtil.servletRequest());
    String m_parentTargetName = targetName;
    String m_parentTargetType = targetType;
    try
    {
      if (getIsPDB()) {
        ConsolidatedDB cdb =  TargetUtils.getParentConsolidatedDB(m_parentTargetName);
        m_parentTargetName = cdb.getTargetName();
        m_parentTargetType = cdb.getTargetType();
        metricHistory = DBUtil.getMetricHistory((HttpServletRequest)request, this.targetName, this.targetType, m_parentTargetName, m_parentTargetType, "PDB_HOME_SUMMARY_TILE_METRIC", null);
      } else {
        metricHistory = DBUtil.getMetricHistory((HttpServletRequest)request, this.targetName, this.targetType, "HOMEPAGE_DATA_FROM_TARGET_METRIC");
      }
      // An empty history throws here, and the generic catch below handles it the same way as a
      // failed collection.
      metricResult = (MetricResult)metricHistory.get(0);
    }
    catch (MetricCollectorTimeoutException tout) {
      if (logger.isFineEnabled())
        logger.exiting(((Object)this).getClass().getName(), "RacDbHomeBean:initializeTileDataFromTarget", "Target: " + targetName + ", Type: " + targetType);
    }
    catch (Exception ex) {
      logger.severe(((Object)this).getClass().getName(), new Object[] { "RacDbHomeBean:initializeTileDataFromTarget", "Target: " + targetName + ", Type: " + targetType });
    }

    if (metricResult == null)
    {
      isTargetFetchingData = true;
    }
    else
    {
      //See if Tile Bean found fetching data again
      Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
      // Once a result exists, the shared page tile bean in view scope decides. If that bean is
      // missing, the flag stays true.
      if (obj != null && obj instanceof DbHomepagePageTileBean)
      {
        if (((DbHomepagePageTileBean)obj).getIsTargetFetchingData())
        {
          isTargetFetchingData = true;
        }
        else
        {
          isTargetFetchingData = false;
        }
      }
      else
      {
        isTargetFetchingData = true;
      }
    }
  }

  /**
   * With access checks available, the region needs the SQL monitor privilege, version 11 or later,
   * a reachable open database, and PDB info not hidden. Without access checks it is always shown.
   */
  public Boolean getDisplaySQLMonitorRegion() {
    if (DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      return getHasSQLMonitorPriv() && getDbVersionGte11() && !getIsDbUnReachable() && !isHidingPDBInfo() && isDBStateOpen();
    }
    else
    {
      return true;
    }
  }

  /*
    Checks if the RAC Database target configuration data is complete. Incomplete configuration data
    implies the discovery has not been performed yet. For this scenario, we will start a background
    config loader job to refresh the configuration data in on-demand mode and return.

    Approach:
      1. Check if rac DB target configuration data is complete.
      2. If incomplete, get EMD URL for target and pass it on to the thread that will
         trigger a on-demand refresh of config data (rac_database_config collection).
         We do NOT need the repository connection context in the thread.
      3. Return right away.
  */
  private void handleDelayedRACConfigDataAvailability()
  {
    // Nothing is fetched unless the configuration is empty. The repository connection serves only
    // to find the agent URL, and it is closed in finally whatever happens.
    Connection repConn = null;
    try
    {

      // Check if the configuration data is not available, then kick-off configuration reloading
      // thread that will collect the config data in on-demand mode.
      if(RacDatabaseUtil.isRACDbConfigurationEmpty(this.targetName))
      {
          repConn = ConnectionService.getInstance().getPrivateConnection();
          if(repConn == null)
          {
            logger.warning("Could not get connection to repository. Rac Home page On-Demand Config loader thread cannot be started.");
            return;
          }
          // The URL is stored on the bean before the thread starts, because the thread reads this
          // field.
          this.emdUrl = ClusterUtil.getEMDFromRep(repConn, this.targetName, this.targetType);
          startOnDemandConfigLoader();
      }
      else
      {
        if(logger.isFineEnabled())
          logger.fine("Rac Database target configuration is available.");
      }
    }
    catch(Exception e)
    {
      // Failures are logged without detail, and the page load goes on without a refreshed
      // configuration.
      logger.warning("Attempt to load RAC Database target configuration data during home page start failed.");
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /*
   * Start the collector thread and return without waiting for it.
   */
  private void startOnDemandConfigLoader()
  {
    // This returns immediately
    Thread configLoader = new Thread(CONF_LOADER_THREADID)
    {
      @Override
      public void run()
      {
        if(logger.isFineEnabled())
          logger.fine(String.format("%s thread started for rac database target %s and emd url [%s].", CONF_LOADER_THREADID, targetName, emdUrl));
        // The run requests one collection through a remote agent client built from emdUrl. It
        // reads the bean's target name and type when it runs. Errors are logged as warnings, with
        // the exception detail only at fine level.
        try
        {
          // Reload the latest configuration from target's EMD.
          EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
          Vector<MetricQuery> queries = new Vector<MetricQuery>(1);
          queries.add(new MetricQuery(targetType, targetName, RAC_DATABASE_CONFIG_COLL));
          emdClient.collectDefinedColls(queries);
        }
        catch(Exception e)
        {
          logger.warning("RAC Home Page On-Demand Configuration loader thread failed to load configuration data.");
          if(logger.isFineEnabled())
            logger.fine("Exception: " + e.getMessage(), e);
        }
        if(logger.isFineEnabled())
          logger.fine(String.format("%s thread ended.", CONF_LOADER_THREADID));
      }
    };
    // start returns without waiting, so the page renders before any refreshed configuration
    // arrives.
    configLoader.start();
  }

  /**
   * With access checks available, the region needs the performance privilege, version 10 or later,
   * and a reachable open database. Without access checks it is always shown.
   */
  public Boolean getDisplayPerformanceRegion() {
    if (DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      return getHasPerformancePriv() && getDbVersionGte10() && !getIsDbUnReachable() && isDBStateOpen();
    }
    else
    {
      return true;
    }
  }


  /**
   * PDB targets never get the resources region, with or without access checks.
   */
  public Boolean getDisplayResourcesRegion() {
    if (DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      return getHasResourcePriv() && !getIsDbUnReachable() && !getIsPDB() && isDBStateOpen();
    }
    else
    {
      if(getIsPDB())
      {
        return false;
      }
      return true;
    }
  }

  /**
   * Returned as text for the view. Without access checks the diagnostics pack is reported as
   * licensed.
   */
  public String getIsDiagPackLicensed() {
    if(DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      return Boolean.toString(this.isDiagPackLicensed);
    }
    else
    {
      return Boolean.toString(true);
    }
  }

  /**
   * Same rule as the diagnostics flag, but for the tuning pack.
   */
  public String getIsTuningPackLicensed() {
    if(DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      return Boolean.toString(this.isTuningPackLicensed);
    }
    else
    {
      return Boolean.toString(true);
    }
  }

  /**
   * Minimized only when access checks are available and the diagnostics pack is not licensed.
   */
  public String getPerformanceRegionExpansionMode() {
    if(DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      if(this.isDiagPackLicensed)
      {
        return RacDbHomepageBean.REGION_EXPANSION_MODE_NORMAL;
      }
      else
      {
        return RacDbHomepageBean.REGION_EXPANSION_MODE_MINIMIZED;
      }
    }
    else
    {
      return RacDbHomepageBean.REGION_EXPANSION_MODE_NORMAL;
    }
  }

  /**
   * Same rule as the performance region, keyed on the tuning pack.
   */
  public String getSqlMonitoringRegionExpansionMode() {
    if(DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      if(this.isTuningPackLicensed)
      {
        return RacDbHomepageBean.REGION_EXPANSION_MODE_NORMAL;
      }
      else
      {
        return RacDbHomepageBean.REGION_EXPANSION_MODE_MINIMIZED;
      }
    }
    else
    {
      return RacDbHomepageBean.REGION_EXPANSION_MODE_NORMAL;
    }
  }

  public boolean getIsPDB()
  {
    return "oracle_pdb".equals(targetType);
  }

  public boolean getIsRootPdb()
  {
    // Decided once per bean from the container currently cached for this target. Any exception
    // also caches false.
    if (m_isRootPdb == null)
    {
      try
      {
        HttpSession session = getRequest().getSession();
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);

        PluggableDB pdb = pdbCache.getCurrentContainer(targetName, targetType);
        if((pdb != null) && pdb.isRoot())
        {
          m_isRootPdb = new Boolean(true);
        }
        else
        {
          m_isRootPdb = new Boolean(false);
        }

      } catch (Exception e)
      {
        m_isRootPdb = new Boolean(false);
        logger.warning("Exception checking if root PDB", e);
      }
    }
    return m_isRootPdb;
  }

  /**
   * Delegates to DbHomeBean. getDisplaySQLMonitorRegion uses it to suppress the SQL monitor
   * region.
   */
  public boolean isHidingPDBInfo() {
    return DbHomeBean.getHidePDBInfo(targetName, targetType);
  }

  /**
   * Text form of m_cdb for the view.
   */
  public String getIsCDB()
  {
    return Boolean.toString(m_cdb);
  }

  public boolean isCdb()
  {
    return m_cdb;
  }

  public void setPdbPickerOption(PDBPickerOption m_pdbPickerOption) {
    this.m_pdbPickerOption = m_pdbPickerOption;
  }

  public PDBPickerOption getPdbPickerOption() {
    // Built on first use as a PDB listing that does not show the root container.
    if (m_pdbPickerOption == null)
    {
      boolean showRoot = false;
      m_pdbPickerOption = PDBPickerUtils.getPdbListingPDBPickerOption(getTargetName(), getTargetType(), showRoot);
    }
    return m_pdbPickerOption;
  }

  public void setPdbPickerResultMap(Map m_pdbPickerResultMap) {
    this.m_pdbPickerResultMap = m_pdbPickerResultMap;
  }

  public Map getPdbPickerResultMap()
  {
    // Created empty on first read so the view always receives a map.
    if (m_pdbPickerResultMap == null)
      m_pdbPickerResultMap  = new HashMap();
    return m_pdbPickerResultMap;
  }

  public void setCdb(boolean m_isCDB) {
    this.m_cdb = m_isCDB;
  }

  /*
    Returns the database open state.
   */
  public boolean isDBStateOpen()
  {
    return m_dbStateOpen;
  }

  /*
   * Return open state of database when target is accessible otherwise return true.
   */
  public String getOpenState()
  {
    // Without access checks the database is reported open; otherwise the flag from the last status
    // check is returned.
    if(DBUtil.isDBTargetAccessAvailable(targetName, targetType))
    {
      return Boolean.toString(isDBStateOpen());
    }
    else
    {
      return Boolean.toString(true);
    }
  }

  public CollectionModel getInfoTiles()
  {
    // Built once per bean, so the tile set reflects privileges and state at first render.
    if(m_infoTiles == null) 
    {
      createInfoTileList();
    }
    return m_infoTiles;
  }

  /**
   * Tiles are added in a fixed order: 1, 1B, 1A, 2, 3, 4, 5. Tiles 2 and 5 are always added, so
   * the list is never empty and index 0 is always valid. A user with none of the three tile-1
   * privileges also loses 1B, so the list then opens at 1A if shown, otherwise at tile 2.
   */
  private void createInfoTileList()
  {
    if (logger.isFineEnabled())
    {
      logger.fine("Creating rachome infotile list for target/type: " + targetName + "/" + targetType);
    }
    ResourceBundle rb = getBundle(SI_HOMEPG_RES_BUNDLE);
    List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();

    if (includeInfoTile1())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE1_TITLE"), "DBHOME_TILE1");
      infoTileItemList.add(infoTile);
    }

    // OCI tile
    if (includeInfoTile1B())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE1B_TITLE"), "DBHOME_TILE1B", "/images/cloud_icon.svg");
      infoTileItemList.add(infoTile);
    } 

    if (includeInfoTile1a())
    {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE1A_TITLE"), "DBHOME_TILE1A");
      infoTileItemList.add(infoTile);
    }

    // this is always displayed
    InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE2_TITLE"), "DBHOME_TILE2");
    infoTileItemList.add(infoTile);

    if (includeInfoTile3())
    {
      infoTile = new InfoTile(rb.getString("DBHOME_TILE3_TITLE"), "DBHOME_TILE3");
      infoTileItemList.add(infoTile);
    }

    if (includeInfoTile4())
    {
      infoTile = new InfoTile(rb.getString("DBHOME_TILE4_TITLE"), "DBHOME_TILE4");
      infoTileItemList.add(infoTile);
    }

    // this is always displayed
    infoTile = new InfoTile(rb.getString("DBHOME_TILE5_TITLE"), "DBHOME_TILE5");
    infoTileItemList.add(infoTile);
    m_selectedTileIndex = 0;
    m_selectedTile = infoTileItemList.get(0);

    // Rows are keyed by the tile's "type" property, which getSelectedTileType returns.
    m_infoTiles =  new RowKeyPropertyModel(infoTileItemList, "type");
  }

  public int getSelectedTileIndex()
  {
    return m_selectedTileIndex;
  }

  public void infoTileSelect(ClientEvent clientEvent)
  {
     // Only "tileSelected" events change the selection. The "index" parameter must be a position
     // in the list built above, in the same order.
     if ("tileSelected".equals(clientEvent.getType()))
     {
       int index = ((Number)clientEvent.getParameters().get("index")).intValue();
       m_selectedTileIndex = index;
       // getInfoTiles must have built the model before a selection event arrives.
       m_selectedTile = (InfoTile)m_infoTiles.getRowData(index);
     }
  }

  public InfoTile getSelectedInfoTile()
  {
    return m_selectedTile;
  }

  public String getSelectedTileType()
  {
    // Returns an empty string, not null, when no tile or no type is set.
    String type = "";
    if (m_selectedTile != null && m_selectedTile.getType() != null)
    {
      type = m_selectedTile.getType();
    }
    return type;
  }

  private boolean includeInfoTile1()
  {
    // The tile is shown if the user holds any one of the three listed privileges.
    if (!hasPrivilege("DB_PERFORMANCE_HOME_VIEW") && !hasPrivilege("DB_RESOURCE_VIEW") && !hasPrivilege("DB_SQLMONITOR_VIEW"))
    {
      return false;
    }

    return true;
  }

  /**
   * The WLA tile is excluded for the ATP and ADW cloud types and for the root PDB. It is also
   * excluded when the target, or its cached parent instance, resolves to a RAC instance or host,
   * or when the user lacks DB_SPA_VIEW. Otherwise the WLA bean decides.
   */
  private boolean includeInfoTile1a()
  {
    // Not shown for ATP/ADW targets or the root container.
    if("oracle_cloud_atp".equals(this.targetType))
    {
      return false;
    }
    else if("oracle_cloud_adw".equals(this.targetType))
    {
      return false;
    }
    else if (getIsPDB() && getIsRootPdb())
    {
      return false;
    }
    else
    {
      HttpServletRequest request = getRequest();
      HttpSession session = request.getSession();
      ServletContext context = session.getServletContext();

      // A non-empty name back from this lookup marks a RAC instance or host.
      String racTargetName = ClusterUtil.isRacInstanceOrHost(context, request, this.targetName, this.targetType);
      if (null != racTargetName && racTargetName.length() > 0)
      {
        return false;
      }

      ConsolidatedDB cdbParent = null;
      try
      {
        PDBContainerCache pdbCache = null;
        PluggableDB pluggableDB = null;
        pdbCache = PDBContainerCache.getPDBContainerCache(session);
        pluggableDB = pdbCache.getCurrentContainer(targetName, targetType);
        // If the container cache lookup throws, cdbParent stays null and the parent check is
        // skipped.
        cdbParent = pdbCache.getCurrentParentInstance(targetName, targetType);
      }
      catch(Exception e)
      {
       // no parent container available; continue without it
      }

      if (null!=cdbParent)
      {
        String parentTargetRacName = ClusterUtil.isRacInstanceOrHost(context, request, cdbParent.getTargetName(), cdbParent.getTargetType());
        if (null != parentTargetRacName && parentTargetRacName.length() > 0)
        {
          return false;
        }
      }

      if (!hasPrivilege("DB_SPA_VIEW"))
      {
        return false;
      }

      DbHomePageWlaBean wlaBean = getWlaBean();
      return wlaBean.displayWlaTile();
    }
  }

  private boolean includeInfoTile3()
  {
    // Only non-PDB targets and the root PDB can get this tile; it then needs any one of the three
    // privileges.
    if (getIsPDB() && !getIsRootPdb())
    {
      return false;
    }

    if (!hasPrivilege("DB_ADDM_VIEW") && !hasPrivilege("DB_AMT_VIEW") && !hasPrivilege("OPERATOR_TARGET"))
    {
      return false;
    }
    return true;
  }

  private boolean includeInfoTile4()
  {
    // PDB targets never get this tile. Others need backup view, recovery view, or Data Guard admin
    // in the DATAGUARD class.
    if (getIsPDB())
    {
      return false;
    }

    if (!hasPrivilege("DB_BACKUP_VIEW") && !hasPrivilege("DB_RECOVERY_VIEW") && !hasPrivilege("DB_DATAGUARD_ADMIN", "DATAGUARD"))
    {
      return false;
    }
    return true;
  }

  private boolean hasPrivilege(String name)
  {
    return hasPrivilege(name, null);
  }

  /**
   * The first call asks the authorization service for all eleven listed privileges at once. The
   * results are stored by permission action name. Later calls, for any name, just read that cache.
   */
  private boolean hasPrivilege(String name, String securityClass)
  {
    Boolean privilegeValue = null;
    if (m_privilegesArray == null)
    {
      m_privilegesArray = new Hashtable();

      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMAuthzService secService = sc.getEMAuthzService();
      HashMap<PermissionDescriptor, Boolean> mapPrivilegesArray = new HashMap<PermissionDescriptor, Boolean>();
      mapPrivilegesArray = secService.checkEMPermission(new EMAuthzService.SecClassPrivName[] {
                                                              new EMAuthzService.SecClassPrivName(null, "DB_PERFORMANCE_HOME_VIEW"),
                                                              new EMAuthzService.SecClassPrivName(null, "DB_RESOURCE_VIEW"),
                                                              new EMAuthzService.SecClassPrivName(null, "DB_SQLMONITOR_VIEW"),
                                                              new EMAuthzService.SecClassPrivName(null, "OPERATOR_TARGET"),
                                                              new EMAuthzService.SecClassPrivName(null, "DB_BACKUP_VIEW"),
                                                              new EMAuthzService.SecClassPrivName(null, "DB_RECOVERY_VIEW"),
                                                              new EMAuthzService.SecClassPrivName("DATAGUARD", "DB_DATAGUARD_ADMIN"),
                                                              new EMAuthzService.SecClassPrivName(null, "DB_ADDM_VIEW"),
                                                              new EMAuthzService.SecClassPrivName(null, "DB_SPA_VIEW"),
                                                              new EMAuthzService.SecClassPrivName(null, "DB_AMT_VIEW"),
                                                              new EMAuthzService.SecClassPrivName(null, "MANAGE_TARGET_COMPLIANCE")
                                                              });
       Set set = mapPrivilegesArray.entrySet();
       Iterator iterator = set.iterator(); 
       while(iterator.hasNext()) 
       {
         Map.Entry entry = (Map.Entry)iterator.next();
         PermissionDescriptor pd = (PermissionDescriptor)entry.getKey();  
         Boolean bool = (Boolean)entry.getValue();

         String action = pd.getAction();
         m_privilegesArray.put(action, bool);
       }
    }
 
    privilegeValue = m_privilegesArray.get(name);

    return privilegeValue; 
  }


  /**
   * These getters read the shared privilege cache, so each costs one map lookup after the first
   * privilege check.
   */
  public boolean getHasPerformancePriv()
  {
    return hasPrivilege("DB_PERFORMANCE_HOME_VIEW");
  }

  public boolean getHasResourcePriv()
  {
    return hasPrivilege("DB_RESOURCE_VIEW");
   }

  public boolean getHasSQLMonitorPriv()
  {
    return hasPrivilege("DB_SQLMONITOR_VIEW");
   }

  public boolean getHasOperatorPriv()
  {
    return hasPrivilege("OPERATOR_TARGET");
  }

  public boolean getHasHABackupPriv()
  {
   return hasPrivilege("DB_BACKUP_VIEW");
  }
  public boolean getHasHARecoveryPriv()
  {
   return hasPrivilege("DB_RECOVERY_VIEW");
  }

  public boolean getHasHADataGuardPriv()
  {
   return hasPrivilege("DB_DATAGUARD_ADMIN", "DATAGUARD");
  }

  public boolean getHasManageCompliancePriv()
  {
   return hasPrivilege("MANAGE_TARGET_COMPLIANCE");
  }

  /**
   * The result is cached once decided. When the version is still invalid it returns false without
   * caching, so a later call, after a status check has read the version, decides again. A PDB gets
   * ADDM findings only when it is the root container.
   */
  public boolean getRenderADDMFindings()
  {
     if (m_renderADDMFindings == null)
     {
       if(! hasPrivilege("DB_ADDM_VIEW"))
       {
         m_renderADDMFindings = new Boolean(false);
       }
       else
       {
         if(!ClusterUtil.isValidStringValue(version))
         {
           return false;
         }
         else if (! getDbVersionGte10())
         {
           m_renderADDMFindings = new Boolean(false);
         }
         else if (getIsPDB())
         {
           if (getIsRootPdb())
           {
             m_renderADDMFindings = new Boolean(true);
           }
           else
           {
             m_renderADDMFindings = false;
           }
         }
         else
         {
           m_renderADDMFindings = new Boolean(true);
         }
       }
     }
     return m_renderADDMFindings;
  }

  /**
   * A null version or state returns false without caching. An unreachable database has an empty,
   * non-null version, so it is cached as false through the reachability test. Otherwise version 11
   * or later is needed, and a PDB must be the root.
   */
  public boolean getRenderAutoSQLTuning()
  {
     if (m_renderAutoSQLTuning == null)
     {
       if(! hasPrivilege("DB_AMT_VIEW"))
       {
         m_renderAutoSQLTuning = new Boolean(false);
       }
       else
       {
         if (version == null || m_dbState == null)
           return false;
         if (getIsDbUnReachable() || !isDBStateOpen())
         {
           m_renderAutoSQLTuning = new Boolean(false);
         }
         else if (! getDbVersionGte11())
         {
           m_renderAutoSQLTuning = new Boolean(false);
         }
         else
         {
           if (getIsPDB())
           {
             if (getIsRootPdb())
               m_renderAutoSQLTuning = new Boolean(true);
             else
               m_renderAutoSQLTuning = new Boolean(false);
           } else
           {
             m_renderAutoSQLTuning = new Boolean(true);
           }
         }
       }
     }
    return m_renderAutoSQLTuning;
  }

  
  public boolean getRenderWLA()
  {
     if (m_renderWLA == null)
     {
       // Without DB_SPA_VIEW the result is cached false at once, whatever the version.
       if(! hasPrivilege("DB_SPA_VIEW"))
       {
         m_renderWLA = false;
       }
       else
       {
         // As above, a null or empty version defers the decision; 19 or later is required, and Autonomous
         // Data Warehouse targets always pass the version check.
         if(!ClusterUtil.isValidStringValue(version))
           return false;
         if(! getDbVersionGte19())
           m_renderWLA = false;
         else
           m_renderWLA = true;
       }
     }
     return m_renderWLA;
  }


  public DbHomePageWlaBean getWlaBean()
  {
    // Built once with the version known at first use. initialize clears it so it is rebuilt after
    // the status check.
    if (m_wlaBean == null)
    {
      m_wlaBean = new DbHomePageWlaBean(targetName, targetType, version);
    }
    return m_wlaBean;
  }

  public DbHomePageOCIBean getOCIBean()
  {
    if (m_OCIBean == null)
    {
      // Passes the version known at this point.
      m_OCIBean = new DbHomePageOCIBean(targetName, targetType, version);
    }
    return m_OCIBean;
  }

  /**
   * True when ClusterUtil resolves the given target to a non-empty RAC instance or host name.
   */
  private boolean isTargetRacInstance(String targetDatabaseName, String targetDatabaseType)
  {
    HttpServletRequest request = getRequest();
    ServletContext context = request.getSession().getServletContext();
    String racTarget = ClusterUtil.isRacInstanceOrHost(context, request, targetDatabaseName, targetDatabaseType);
    if (null != racTarget && racTarget.length() > 0)
    {
      return true;
    }
    return false;
  }

  public String getTargetGuid()
  {
    if (m_targetGuid == null)
    {
      // The repository connection is closed in finally on both success and failure. A failed
      // lookup is logged and retried on the next call.
      EMConnection repoConn = null;
      try {
        repoConn = (EMConnection)EMSecurityContext.getConnection();
        m_targetGuid =  DBIntgUtils.getTargetGuid(repoConn, this.targetName, this.targetType);
      } catch (SQLException e)
      {
        logger.severe("RacDbHomeBean:getGuid SQLexception:" + e.getMessage(), e);
      } catch (Exception e)
      {
        logger.severe("RacDbHomeBean:getGuid Exception:" + e.getMessage(), e);
      }
      finally
      {
        JDBCUtil.close(repoConn);
      }
    }
    return m_targetGuid;
  }

  private boolean includeInfoTile1B()
  {
    // Not shown for ATP/ADW targets, RAC instances or CDB-based non-PDB targets.
    if(getOCIBean().displayDbHomeOCITile() && !getIsRootPdb() && includeInfoTile1())
    {
      if("oracle_cloud_atp".equals(this.targetType))
      {
        return false;
      }
      else if("oracle_cloud_adw".equals(this.targetType))
      {
        return false;
      }
      try
      {
        if("oracle_database".equals(this.targetType) && !TargetUtil.isTargetDatabaseCDB(this.targetName, this.targetType) && !this.isTargetRacInstance(this.targetName, this.targetType)) {
          return true;
        }
        else if("rac_database".equals(this.targetType) && !TargetUtil.isTargetDatabaseCDB(this.targetName, this.targetType)) {
          return true;
        }
        else if("oracle_pdb".equals(this.targetType) && TargetUtil.isTargetDatabaseCDB(this.m_parentTargetName, this.m_parentTargetType) && !this.isTargetRacInstance(this.m_parentTargetName, this.m_parentTargetType)) {
          return true;
        }
        else
        {
          return false;
        }
      }
      catch(Exception e)
      {
        logger.severe("RacDbHomeBean:includeInfoTile1B:" + e.getMessage(), e);
        return false;
      }
    }
    else
    {
      return false;
    }
  }

  public String getDomainBase()
  {
    // Set in initialize from the request's scheme and Host header.
    return m_domainBase;
  }

}
