/*
 * Holds the state of a multi-page wizard that either adds an existing database as a standby or
 * creates a new physical or logical standby or a backup, and reuses the clone bean it extends for
 * backup, storage and file-location settings. setEMConnection (or the job-step constructors) fixes
 * the primary session and the version flags. setPrmyTarget or setConfigInfo then resolve the
 * primary target, check for a SYSDBA login through needLogin, and pick a reachable instance when
 * the primary is clustered. initAddBean next chooses a version- and type-specific delegate,
 * addBean, to which many getters forward, so it must run before them. validate reads the bean's
 * own properties through introspection and checks them against request parameters and message
 * keys; it throws errors and returns warnings, and cleanup closes the primary and standby sessions
 * unless they are the context session.
 */
package oracle.sysman.db.dg.crt;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectException;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGCredentialsMgr;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.uix.DBCredentialsManager;
import oracle.sysman.db.util.dbclone.DBCloneBean;
import oracle.sysman.db.util.dbclone.DBCloneConstants;
import oracle.sysman.db.util.dbclone.DBCloneUIDataSource;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.db.util.convert.ConvertDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

/**
 * <p/>
 * Javabean holding the state of the Data Guard add standby database wizard.
 */

public class CreateBean extends DBCloneBean implements DBCloneConstants {
  /**
   * Public name constant for the bean; nothing inside this class reads it.
   */
  public static final String NAME = "dataguardCreateBean";

  /**
   * Values for createType, parsed from the request by setCreateTypeStr; EXISTING, PHYSICAL,
   * LOGICAL and BU_ONLY each select a delegate class in initAddBean, while SNAPSHOT is only
   * compared in getIsSnapshot and leaves addBean as it was.
   */
  public static final int EXISTING = 0;

  public static final int PHYSICAL = 1;

  public static final int LOGICAL = 2;

  public static final int BU_ONLY = 3;

  public static final int SNAPSHOT = 4;

  /**
   * REG_DEST and REC_AREA are the two values of destType; getUseOMFRecArea switches destType to
   * REG_DEST whenever the recovery area is not used, and validate only checks the recovery area
   * size when the request's destType is absent or REC_AREA.
   */
  public static final String REG_DEST = "REG_DEST";

  public static final String REC_AREA = "REC_AREA";

  /**
   * PRIMARY and STANDBY are the values of buLoc, telling on which host an existing backup sits;
   * getExistingBuHost and getExistingBuCredRef choose the source host for PRIMARY and the
   * destination host for any other value.
   */
  public static final String PRIMARY = "PRIMARY";

  public static final String STANDBY = "STANDBY";

  /**
   * Prefix of the generated job name; _setJobName appends the job sequence, so sequence "42" gives
   * CLONE_JOB_NAME followed by 42, and backup-only runs use CLONE_JOB_NAME_BU_ONLY instead.
   */
  public static final String CLONE_JOB_NAME = "DataGuardCreateStandby";

  public static final String CLONE_JOB_NAME_BU_ONLY = "DataGuardBackup";
  /**
   * Queried by checkFlashback on the primary session; the first column of the result is trimmed
   * and compared with YES ignoring case.
   */
  private static final String FLASH_CHECK_SQL = "select FLASHBACK_ON from v$database";
  /**
   * Instance name handed to createCredsSegmentBean when initStbyDBCredsBean builds the standby
   * database credential segment.
   */
  public static final String CREDS_INSTANCE_STBY_DB_CREDS = "stbyDBCreds";

  /**
   * Step counts for each wizard flavour; setCreateTypeStr copies one of them into NUM_PAGES, which
   * getNumPages reports and isLastPage compares against page.
   */
  private static int NUM_PAGES_NEW = 6;

  private static int NUM_PAGES_EXISTING = 3;

  private static int NUM_PAGES_BU_ONLY = 3;

  private static int NUM_PAGES = NUM_PAGES_NEW;

  /**
   * Current wizard step, starting at 1; getDisplayPage returns page - 1 and getIndex returns page
   * - 2, and validate ignores a submit whose "value" parameter is below this number.
   */
  private int page = 1;

  /**
   * Kind of wizard run, one of the int constants above; it defaults to a new physical standby
   * until setCreateTypeStr is called.
   */
  private int createType = PHYSICAL;

  /**
   * Set to the primary target name by setPrmyTarget (the cluster name for RAC, the instance target
   * otherwise).
   */
  private String configName;

  private String clusterName;

  /**
   * contextTarget and contextType describe the target the wizard was opened from; needLogin
   * returns contextSess directly when the requested target matches them.
   */
  private String contextTarget;

  /**
   * Not read or written anywhere in this class.
   */
  private String origContextTarget;

  private String contextType;

  /**
   * Cached result of needPrimaryLogin(); once it becomes true, later calls return true without
   * trying again, and setEMConnection resets it to false because a session then exists.
   */
  private boolean needPrimaryLogin;

  /**
   * Both flashback flags are turned on together by checkFlashback when the primary reports
   * flashback as on; the user can clear enableFlashback afterwards through its setter.
   */
  private boolean enableFlashback;

  private boolean showFlashback;

  /**
   * Version flags derived from the context session in setEMConnection; each is true when the
   * version is at least the named release, so a true later flag implies every earlier one is true
   * as well.
   */
  private boolean is10i;

  private boolean is102;

  private boolean is11g;

  private boolean is11107;

  private boolean is112;

  private boolean is120;

  private boolean is21c;

  private boolean is23c;

  /**
   * Set by setConfigInfo; when non-null the wizard adds a site to an existing configuration
   * (getIsAddSite), otherwise it creates a new configuration.
   */
  private ConfigInfo configInfo;

  /**
   * Number of databases in the existing configuration, taken from ConfigInfo.getDBSize in
   * setConfigInfo.
   */
  private int numSites;

  private String refererURL;

  /**
   * Cached copy of the delegate's table of existing databases, filled by getDbTable;
   * setSelectedExisting, getSelectedExisting and getStandbyTargetInfo all read it, so getDbTable
   * has to run first.
   */
  private DBTableUI dbTable;

  /**
   * Built lazily by getLogDestTable from the primary session.
   */
  private LogDestTable logTable;

  /**
   * Delegate created by initAddBean according to createType and the version flags; many getters
   * here dereference it without a null check, so initAddBean must run before the pages use them.
   */
  private CreateConfigBean addBean;

  /**
   * Target info of the primary instance (type oracle_database); prmyRACInfo holds the cluster-wide
   * rac_database info, and getTruePrmyInfo prefers the latter when it is set.
   */
  private StandbyTargetInfo prmyInfo;

  private StandbyTargetInfo prmyRACInfo;

  /**
   * Session on the standby, opened by loginStandby and handed to the delegate; cleanup closes it
   * unless it is the context session.
   */
  private EMConnection stbySess;

  /**
   * Primary session; set by setEMConnection and replaced by needPrimaryLogin when needLogin finds
   * or opens another connection.
   */
  private EMConnection prmySess;

  /**
   * Session given to setEMConnection; the version flags and the cluster_database lookups use it,
   * and cleanup never closes it.
   */
  private EMConnection contextSess;

  /**
   * Data Guard message bundle for the bean locale, loaded by initBundle; most message lookups here
   * go through it, so it must be loaded before those getters run.
   */
  public ResourceBundle m_DGBundle;

  /**
   * Absolute row index into dbTable, stored by setSelectedExisting after adding the table's first
   * visible row.
   */
  private int selectedExisting = 0;

  private int selectedHome = 0;

  /**
   * Per-bean cache of open connections keyed by target name and type; loginStandby registers the
   * standby session and needLogin reuses any match before trying credentials.
   */
  private DGConnectionMgr connMgr = new DGConnectionMgr();

  /**
   * Created once in initBundle with the message bundle; needLogin and getPrmyCreds read cached
   * credentials and credential references from it.
   */
  private DGCredentialsMgr dgCredMgr;

  /**
   * Previous non-empty SID, kept by setDestSid before a new SID replaces it.
   */
  private String destSidOrig;

  private String destType = REC_AREA;

  private String buLoc = PRIMARY;

  private String sizeUnits = "M";

  /**
   * UI flag telling the page a warning was already shown; only stored and returned here.
   */
  private boolean alreadyWarned;

  private boolean autoDelete = true;

  /**
   * destSet2 is set by setSpName and brokerSet by setUseBroker; getUseBroker reads both to decide
   * whether the broker checkbox was left unticked, then clears them.
   */
  private boolean destSet2;

  private boolean brokerSet;

  /**
   * Snapshot of m_destSid taken by resetOldDestDbName and returned by getOldDestDbName.
   */
  private String oldDestSid;

  /**
   * Destination home and host recorded by setDefaultBeanProperties the first time and again
   * whenever either one changes.
   */
  private String origDestOracleHome;

  private String origDestHostName;

  /**
   * Site name typed by the user; while null, getSpName falls back to the delegate's site name.
   */
  private String spName;

  private boolean overrideShowLogDestTable = false;

  private boolean metadataFilesWarn = false;

  /**
   * Standby connect identifier typed by the user; setDGAddress also pushes it into the delegate's
   * standby site.
   */
  private String dGAddress = "";

  private boolean advancedOptions;

  private boolean m_createSnapshot;

  private boolean m_usingBroker = true;

  private boolean m_useBroker = true;

  private boolean m_useSYSDBAMonCreds;

  private String m_mntrUserName = null;

  private String m_mntrPassword = null;

  private String m_mntrConfirmPassword = null;

  /**
   * Monitoring credential choice; only stored and returned here.
   */
  private String m_mntrCreds = "NORMAL_CREDS";

  /**
   * Primary credentials supplied directly by the caller; getPrmyCreds reads them only when there
   * is no page info, as in job steps.
   */
  private String[] m_bPrmyCreds = null;

  /**
   * Either EM_CONNECT_IDENTIFIER, which makes getPmryDGAddress ask for a descriptor built from the
   * repository, or a custom choice that uses the site's own descriptor; the standby selection
   * works the same way for checkStbyDGAddressValidity.
   */
  private String m_pmryDGAddressSelection = "EM_CONNECT_IDENTIFIER";

  private String m_stbyDGAddressSelection = "EM_CONNECT_IDENTIFIER";

  /**
   * Primary connect descriptor computed once by validate for the EM_CONNECT_IDENTIFIER choice and
   * reused on later submits.
   */
  private String m_defaultPmryDGAddress = null;

  /**
   * Cached new-files location on the primary with the source unique name appended; recomputed only
   * while it is empty.
   */
  private String m_newPrmyBrokerMetadataFilesLoc = null;

  private String m_prmyBrokerMetadataFilesLoc = "";

  /**
   * Tri-state cache: null means not yet computed; getShowPrimaryMetadataFilesLocation fills it on
   * first use.
   */
  private Boolean m_showPrmyBrokerMetadataFilesLoc = null;

  private String m_stbyBrokerMetadataFilesLoc = "";

  /**
   * Base directory from which the standby broker metadata location is built; setDestType clears it
   * so that the next getStbyBrokerMetadataFilesLocation recomputes both values.
   */
  private String m_stbyBrokerMetadataFilesLocOrig = "";

  /**
   * Tri-state cache filled once by getShowStandbyBrokerMetadataFilesLoc.
   */
  private Boolean m_showStbyBrokerMetadataFilesLoc = null;

  private String m_prmyArchDest = "";

  /**
   * Primary archive destination found by getShowPrmyArchDest; setPrmyArchDestOrig overwrites
   * m_prmyArchDest only when this original changes, so a user edit survives repeated checks of the
   * same value.
   */
  private String m_prmyArchDestOrig = "";

  /**
   * Tri-state cache for getShowPrmyArchDest; null means not yet computed, and setShowPrmyArchDest
   * can force either value.
   */
  private Boolean m_showPrmyArchDest = null;

  /**
   * True only for beans built by the job-step constructors; checkProtMode skips the
   * protection-mode query for them unless m_isEMCLIJobStep is also set.
   */
  private boolean m_isJobStep;
  private ServletContext m_dpServletContext;
  /**
   * Names of request parameters whose directories passed validateDir in validate; a name is added
   * once and never removed here.
   */
  public ArrayList<String> m_dirValidatedList = new ArrayList<>(4);
  /**
   * Credential segment for the standby database login, created by initStbyDBCredsBean and read by
   * loginStandby.
   */
  private EMCredsSegmentBean m_stbyDBCredsBean;

  /**
   * Default constructor.
   */
  public CreateBean() {
    // Each constructor runs initDG, so every bean starts with the same clone defaults.
    initDG();
  }

  /*
   * WARNING!!! THIS CONSTRUCTOR IS FOR USE BY JOB STEP ONLY
   */
  public CreateBean(OracleConnection repConn, EMConnection sess) {
    // initDG runs first, then setEMConnection fills the primary session and version flags, and
    // only then is the repository connection set.
    initDG();
    setEMConnection(sess);
    setRepConnection(repConn);
    m_isJobStep = true;
  }

  public CreateBean(OracleConnection repConn, EMConnection sess, boolean emcliJobStep) {
    // Runs the job-step constructor and then records whether the step comes from the command line;
    // checkProtMode runs its query for such steps.
    this(repConn, sess);
    m_isEMCLIJobStep = emcliJobStep;
  }

  public CreateBean(PageInfo pageInfo) {
    // Page info is stored before initDG; getRepConnection, needLogin and validate use it to reach
    // the request and session.
    m_pageInfo = pageInfo;
    initDG();

  }

  public CreateBean(ServletContext ctxt) {
    // Keeps the servlet context; no other code in this class reads it.
    m_dpServletContext = ctxt;
    initDG();
  }

  /**
   * Shared defaults: clone context off, no target registration, an RMAN backup-set backup type,
   * and a fresh schedule bean.
   */
  private void initDG() {
    m_cloneContext = false;
    setRegisterDatabase(false);
    setBackupType("BS_RMAN");
    initScheduleBean();

  }

  /**
   * Sets the primary (context) session and derives the database version flags
   * from it.
   */

  public void setEMConnection(EMConnection conn) {
    // The same connection becomes both the primary and the context session; the parent's bean
    // connection is set only if it has none yet.
    prmySess = conn;
    if (super.getBeanEMConnection() == null) {
      super.setBeanEMConnection(conn);
    }
    // A primary session now exists, so the cached need-login state is cleared.
    needPrimaryLogin = false;
    contextSess = conn;
    is10i = contextSess.isVersionEqualOrHigher("10.0.0");
    is102 = contextSess.isVersionEqualOrHigher("10.2.0");
    is11g = contextSess.isVersionEqualOrHigher("11.0.0");
    is11107 = contextSess.isVersionEqualOrHigher("11.1.0.7");
    is112 = contextSess.isVersionEqualOrHigher("11.2.0");
    is120 = contextSess.isVersionEqualOrHigher("12.0.0");
    is21c = contextSess.isVersionEqualOrHigher("21.0.0");
    is23c = contextSess.isVersionEqualOrHigher("23.0.0");

  }

  boolean isJobStep()
  {
      return m_isJobStep;
  }

  /**
   * With page info the repository connection comes from the page, otherwise from the parent bean;
   * an SQLException is logged and null is returned, so callers may receive null.
   */
  public OracleConnection getRepConnection() {
    try {
      if (m_pageInfo != null) {
        return StandbyUtil.getRepConnection(m_pageInfo);
      } else {
        return super.getRepConnection();
      }
    } catch (SQLException e) {
      StandbyUtil.logger.error("CreateBean.getRepConnection: " + e.getMessage());
    }
    return null;
  }

  public void initBundle() {
    // The bundle must be assigned before the credentials manager is built, because that manager is
    // constructed with it.
    m_DGBundle = ResourceBundle.getBundle("oracle.sysman.db.dg.rsc.DGMsg", getBeanLocale());

    super.initBundle();

    // The credentials manager is created only once and keeps the bundle of the first call even if
    // the locale changes later.
    if (dgCredMgr == null) {
      dgCredMgr = new DGCredentialsMgr(m_DGBundle);
    }
  }

  /**
   * Builds the DGCloneMsg bundle and feeds it, in turn, the contents of the clone and convert
   * bundles in the bean locale and then in English; only the last call passes done as true, which
   * marks the bundle as initialized.
   */
  protected ResourceBundle initConvertBundle() {
    if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.initConvertBundle()");

    ResourceBundle dgbundle = ResourceBundle.getBundle("oracle.sysman.db.dg.rsc.DGCloneMsg", getBeanLocale());
    ResourceBundle clonebundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.clone.DBCloneCommonMsg", getBeanLocale());
    ResourceBundle convbundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.convert.ConvertMsg", getBeanLocale());

    setContents(dgbundle, clonebundle, false);
    setContents(dgbundle, convbundle, false);

    ResourceBundle clonebundle_US = ResourceBundle.getBundle("oracle.sysman.db.rsc.clone.DBCloneCommonMsg", Locale.ENGLISH);
    ResourceBundle convbundle_US = ResourceBundle.getBundle("oracle.sysman.db.rsc.convert.ConvertMsg", Locale.ENGLISH);

    setContents(dgbundle, clonebundle_US, false);
    setContents(dgbundle, convbundle_US, true);

    return dgbundle;
  }

  /**
   * Copies a parent bundle's contents into a child by reflection: getContents on the parent, and
   * setContents(Object[][]) and setInitialized(Boolean) on the child; if any method is missing,
   * getMethod throws and the catch logs it at debug level, leaving the child unchanged.
   */
  private void setContents(ResourceBundle child, ResourceBundle parent, boolean done) {
    try {
      Method mget = parent.getClass().getMethod("getContents");
      Method iset = child.getClass().getMethod("setInitialized", new Class[]{Boolean.class});
      Method mset = child.getClass().getMethod("setContents", new Class[]{Object[][].class});
      if (mget != null && mset != null) {
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.getContents(): preparing content");
        Object content = mget.invoke(parent);
        Object[] arg = new Object[]{(Object[][]) content};
        mset.invoke(child, arg);
        if (done) {
          //last step in setting content for this locale
          Object[] arg2 = new Object[]{new Boolean(true)};
          iset.invoke(child, arg2);
        }
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.getContents(): returning content");
      } else {
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.getContents(): returning null");
      }
    } catch (Exception e) {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.getContents(): Exception: " + e.getMessage());
    }
  }

  /**
   * @return ResourceBundle
   */
  public ResourceBundle getCloneBundle() {
    return (getConvertBundle());
  }

  /**
   * Loads the bundle lazily, so later getters that use m_DGBundle directly depend on getBundle,
   * getHeader or initBundle having run first.
   */
  public ResourceBundle getBundle() {
    if (m_DGBundle == null) {
      initBundle();
    }

    return m_DGBundle;
  }

  /**
   * Getters and Setters
   */

  public String getConfigName() {
    return configName;
  }

  public void setConfigName(String _name) {
    configName = _name;
  }

  /**
   * Forwards to the delegate, so addBean must already exist.
   */
  public String getStbyArchDest() {
    return (addBean.getStbyArchDest());
  }

  public String getStbyArchDestDisplay() {
    String val = getStbyArchDest();

    // Drops everything up to and including the first plus sign: "+DATA" becomes "DATA", and a
    // value with no plus is returned whole because indexOf gives -1 and substring(0) is the full
    // string.
    return (val.substring(val.indexOf("+") + 1));
  }

  /**
   * Returns JavaScript for the field's browse button: the disk group picker when ASM conversion
   * applies, otherwise a directory-browse dialog bound to the stbyArchDest form field.
   */
  public String getStbyArchLOV() {
    if (getConvertASMFlag()) {
      return "startLov('stbyArchDest', 'ListDiskGroup')";
    } else {
      return "setLovName(document.forms[0].stbyArchDest.name); " +
        "setFetchType('dir'); " +
        "openWindow(window, '../../page/rfs/postBackWithEvent', 'lovWindow', " +
        "{width:750, height:550}, true, 'dialog', '');";
    }
  }

  /**
   * Same choice as getStbyArchLOV, bound to the primary archive destination field.
   */
  public String getPrmyArchLOV() {
    if (getConvertASMFlag()) {
      return "startLov('prmyArchDest', 'ListDiskGroup')";
    } else {
      return "setLovName(document.forms[0].prmyArchDest.name); " +
        "setFetchType('dir'); " +
        "openWindow(window, '../../page/rfs/postBackWithEvent', 'lovWindow', " +
        "{width:750, height:550}, true, 'dialog', '');";
    }
  }

  public void setStbyArchDest(String _name) {
    (addBean).setStbyArchDest(_name);
  }

  public String getDestType() {
    return (destType);
  }

  public void setDestType(String val) {
    // A changed destination type invalidates the derived standby broker metadata location, so its
    // base is cleared for recomputation.
    destType = val;

    m_stbyBrokerMetadataFilesLocOrig = "";
  }

  public String getBuLoc() {
    return (buLoc);
  }

  public void setBuLoc(String val) {
    buLoc = val;
  }

  /**
   * Shows the backup-set location unless an existing backup lives on the standby, and then only
   * for a new staged backup or an existing saved or RMAN backup.
   */
  public boolean getShowBackupSetLocation() {
    return (!getIsExBkpOnStby() && (getIsNewBackupStaging() || getIsExistingSavedBackup() || getIsExistingRMANBackup()));
  }

  public boolean getIsExBkpOnStby() {
    // True only for an existing backup whose location is STANDBY; a new backup never counts,
    // whatever buLoc holds.
    return (useExistingBackup() && buLoc.equals(STANDBY));
  }

  public boolean getShowExBkpLocOnSrc() {
    // Reduces to: show the source-side location for any new backup, and for an existing backup
    // only when it is an RMAN backup.
    return (!useExistingBackup() || (useExistingBackup() && getIsExistingRMANBackup()));
  }

  public boolean getShowNewBsStagingArea() {
    // A backup-only run always shows the staging area; a standby creation shows it only when a new
    // staging backup was chosen.
    return (!(getIsStandbyCreation()) || (super.getIsNewBackupStaging()));
  }

  public boolean getShowExBkpLocOnDest() {
    return (useExistingBackup() && !getIsExistingRMANBackup());
  }

  protected EMCredentialReference getExistingBuCredRef() throws EMCredentialException {
    // PRIMARY uses the source host credentials; any other buLoc uses the destination host
    // credentials.
    if (buLoc.equals(PRIMARY)) {
      return (getSrcHostCredRef());
    } else {
      return (getDestHostCredRef());
    }
  }

  protected String getExistingBuHost() {
    if (buLoc.equals(PRIMARY)) {
      return (getSrcHostName());
    } else {
      return (getDestHostName());
    }
  }

  public boolean getUseRecArea() {
    // True when the delegate offers a recovery area and destType is REC_AREA, or, for a new
    // standby with OMF or ASM conversion, when the OMF recovery area is used; for example adding
    // an existing database with destType REG_DEST gives false.
    if ((addBean.getShowRecArea() && destType != null && destType.equals(REC_AREA)) || (createType != EXISTING && (getUseOMFFlag() || getConvertASMFlag()) && getUseOMFRecArea())) {
      return (true);
    }

    return (false);
  }

  public boolean getUseRegDest() {
    return (!getUseRecArea());
  }

  public String getDestSize() {
    return (addBean.getDestSize());
  }

  /**
   * Both recovery-area size getters return the delegate's destination size, so the pages read one
   * stored value under different names.
   */
  public String getRecoveryAreaSizeOmf() {
    return getDestSize();
  }

  public String getRecoveryAreaSize() {
    return getDestSize();
  }

  public void setDestSize(String val) {
    addBean.setDestSize(val);
  }

  public boolean getAutoDelete() {
    return autoDelete;
  }

  public void setAutoDelete(boolean val) {
    autoDelete = val;
  }

  public String getSizeUnits() {
    return sizeUnits;
  }

  public void setSizeUnits(String val) {
    sizeUnits = val;
  }

  public String getRecAreaSize() {
    // Concatenates number and unit, so a size of "2048" with units "M" yields "2048M"; no check is
    // made that the number is valid here.
    return (addBean.getDestSize() + sizeUnits);
  }

  /**
   * Uses m_DGBundle directly, so the bundle must already be loaded; from 10g on the second name
   * message is appended after a space.
   */
  public String getStbyTargetNameMsg() {
    String ret = null;

    if (is10i) {
      ret = m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_NAME_MSG") + " " + m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_NAME_MSG2");
    } else {
      ret = m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_NAME_MSG");
    }

    return (ret);
  }

  /**
   * The first matching case wins: recovery area offered, recovery area already in use, logical
   * standby on 10.2 or later, and otherwise the plain description.
   */
  public String getStbyArchDestMsg() {
    if (getShowRecArea()) {
      return (m_DGBundle.getString("STANDBYARCHDEST_DESC_REC"));
    } else if (getUsingRecArea()) {
      return (m_DGBundle.getString("STANDBYARCHDEST_DESC_REC_IN_USE"));
    } else if (is102 && getIsLogical()) {
      return (m_DGBundle.getString("STANDBYARCHDEST_DESC_LOGICAL_102"));
    } else {
      return (m_DGBundle.getString("STANDBYARCHDEST_DESC"));
    }
  }

  public boolean getUsingRecArea() {
    // A logical standby never reports the recovery area as in use, whatever the delegate says.
    return (!getIsLogical() && addBean.getUsingRecArea());
  }

  public String getSpName() {
    // Falls back to the delegate's site name only while no name has been set here; once setSpName
    // stores any value, including null, the delegate is no longer consulted unless spName is null.
    if ((spName == null) && (addBean != null)) {
      return (addBean.getSiteName());
    }
    return (spName);
  }

  protected String getDbNameForSpfile() {
    return getSpName();
  }

  public void setSpName(String _name) {
    spName = _name;
    // Marks that the site name changed; getUseBroker reads this to treat an unset broker checkbox
    // as false.
    destSet2 = true;
  }

  public boolean getShowDBName() {
    return (addBean.getShowDBName());
  }

  public boolean getShowRecArea() {
    // The recovery area choice is hidden for OMF and ASM conversion even when the delegate would
    // offer it.
    return (!getUseOMFFlag() && !getConvertASMFlag() && addBean.getShowRecArea());
  }

  public boolean getIsDiffHost() {
    return (!m_isSameHost);
  }

  public boolean getShowSPName() {
    return (addBean.getShowSPName());
  }

  public String getBackupTypeStr() {
    if (useExistingBackup()) {
      return (m_DGBundle.getString("ADD_DRWIZ_SUMMARY_EXIST_BU"));
    } else {
      return (m_DGBundle.getString("ADD_DRWIZ_SUMMARY_NEW_BU"));
    }
  }

  public boolean getShowHost() {
    // Hides the host field only when adding an existing database for a RAC primary.
    if ((m_racTarget != null) && (createType == EXISTING)) {
      return (false);
    } else {
      return (true);
    }
  }

  public boolean getShowStbyHost() {
    return (addBean.getShowStbyHost());
  }

  public boolean getShowStbyCluster() {
    return (!getShowStbyHost());
  }

  public void setStbyTargetName(String _name) {
    if (addBean != null) {
      (addBean).setStbyTargetName(_name);
    }
  }

  public String getStbyTargetName() {
    return ((addBean == null) ? null : addBean.getStbyTargetName());
  }

  public int getPage() {
    return (page);
  }

  public boolean getIs10i() {
    return (is10i);
  }

  public boolean getIs101OrLower() {
    // Uses TemplateManager.compareVersion, so any version up to and including 10.1.0.0.0 counts as
    // 10.1 or lower.
    if (TemplateManager.compareVersion(contextSess.getDBVersion(), "10.1.0.0.0") <= 0) {
      return true;
    }
    return false;
  }

  public boolean getIs102() {
    return (is102);
  }

  public boolean getIs11g() {
    return (is11g);
  }

  public boolean getIs112() {
    return (is112);
  }

  public boolean getIs120() {
    return (is120);
  }

  public boolean getIs21c() {
    return (is21c);
  }


  public boolean getIs23c() {
    return (is23c);
  }

  public boolean getIs11107() {
    return (is11107);
  }

  public boolean getIsPre11g() {
    return (!is11g);
  }

  public boolean getIsLogical() {
    return (createType == LOGICAL);
  }

  public boolean getIsPhysical() {
    return (createType == PHYSICAL);
  }

  public boolean getIsSnapshot() {
    return (createType == SNAPSHOT);
  }

  public boolean getShowFlashback() {
    return (showFlashback);
  }

  public boolean getEnableFlashback() {
    return (enableFlashback);
  }

  public void setEnableFlashback(boolean _enableFlashback) {
    enableFlashback = _enableFlashback;
  }

  public int getDisplayPage() {
    // page is one ahead of the step shown to the user, so page 2 is displayed as step 1.
    return (page - 1);
  }

  public void setPage(int _page) {
    page = _page;
  }

  public int getIndex() {
    // Zero-based index of the step, two below page; page 2 gives index 0.
    return (page - 2);
  }

  public String getCreateTypeStr() {
    return (Integer.toString(createType));
  }

  public int getCreateType() {
    return (createType);
  }

  public void setCreateTypeStr(String val) {
    // A non-numeric value throws NumberFormatException; any number other than EXISTING and
    // BU_ONLY, including LOGICAL and SNAPSHOT, uses the six-page flow.
    createType = Integer.parseInt(val);
    if (createType == EXISTING) // Add Existing
    {
      NUM_PAGES = NUM_PAGES_EXISTING;
    } else if (createType == BU_ONLY) // BU Only
    {
      NUM_PAGES = NUM_PAGES_BU_ONLY;
    } else // Create New
    {
      NUM_PAGES = NUM_PAGES_NEW;
    }
  }

  public void setAlreadyWarned(boolean val) {
    alreadyWarned = val;
  }

  public boolean getAlreadyWarned() {
    return (alreadyWarned);
  }

  /**
   * Returns false only when the site limit is reached; invalid targets, a missing SYSDBA login or
   * a rolling upgrade raise VxxStandbyException instead.
   */
  public boolean setConfigInfo(ConfigInfo info) throws SQLException, VxxStandbyException {
    // Stored before the checks, so getIsAddSite is already true even if a check below throws.
    configInfo = info;
    if (configInfo != null) {
      DBInfo primary = configInfo.getPrimary();
      // Looks up the primary's target record in the repository; a primary with no record is
      // rejected at once.
      StandbyTargetInfo sti = StandbyTargetService.getDBTargetInfo(this.getRepConnection(), primary);

      if (sti == null) {
        StandbyUtil.logger.error("CreateBean.setConfigInfo: Cannot find target information for " + primary.getName());
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));
      }

      // A RAC primary fills the RAC target fields, any other fills the instance fields, and the
      // later steps branch on that choice.
      if (primary.isRAC()) {
        m_racTarget = sti.targetName;
        prmyRACInfo = sti;
      } else {
        m_srcDbName = sti.targetName;
        prmyInfo = sti;
      }

      if ((m_srcDbName == null) && (m_racTarget == null)) {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));
      }

      // needPrimaryLogin may open and keep a primary session as a side effect; the wizard cannot
      // proceed without SYSDBA access to the primary.
      boolean needlogin = this.needPrimaryLogin();

      if (needlogin) {
        throw new VxxStandbyException(m_DGBundle.getString("SYSDBA_REQUIRED_ERROR"));
      }
      // Called only after the login check, because rollingUpgradeCheck needs prmySess and raises
      // an internal error without it.
      if (this.rollingUpgradeCheck()) {
        throw new VxxStandbyException(m_DGBundle.getString("ROLLING_UPGRADE_STATUS"));
      }

      // Target was RAC DB, but not a RAC instance
      if (primary.isRAC() && !needlogin) {
        // resolve an instance only when page info is available
        if (m_pageInfo != null) {
          // Without page info m_srcDbName keeps whatever value it held before, and the lookup
          // below uses that value.
          m_srcDbName = getDBTargetFromRAC(m_racTarget);
        }
        // Refreshes the instance info for the chosen instance so later steps work against one
        // instance of the cluster.
        prmyInfo = StandbyTargetService.getDBTargetInfo(this.getRepConnection(), m_srcDbName, "oracle_database");
      }

      numSites = configInfo.getDBSize();
      // For pre-11.2 versions DataGuard supports upto 10 sites in a configuration,
      // with one primary and upto 9 standby sites
      if (!is112 && numSites == 10) {
        // Ten databases is the limit before 11.2, so a tenth site cannot be added; the error is
        // attached to the request only when page info exists, and false is returned either way.
        Hashtable<String, String> errors = new Hashtable<>();
        errors.put(m_DGBundle.getString("ERROR"), m_DGBundle.getString("ADD_DRWIZ_MAXSITES_ERROR"));
        HttpServletRequest request = null;
        if (m_pageInfo != null) {
          request = m_pageInfo.getServletRequest();
          request.setAttribute("errors", errors);
        }
        return false;
      }

      // Runs last, once prmySess is known, so the flashback default reflects the primary.
      this.checkFlashback();
    }
    // A null ConfigInfo skips every check and returns true, leaving the bean in
    // create-new-configuration mode.
    return true;
  }

  /**
   * Skips the query when there is no primary session or flashback is already shown, so once true
   * the flags are never queried again; an SQLException is logged at debug level and leaves both
   * flags unchanged.
   */
  protected void checkFlashback() {
    if (this.prmySess == null || showFlashback)
      return;

    try {
      String[] res = StandbyUtil.executeQuery(prmySess, FLASH_CHECK_SQL);

      if (res != null && res[0] != null && res[0].trim().equalsIgnoreCase("YES")) {
        showFlashback = true;
        enableFlashback = true;
      }
    } catch (SQLException e) {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.checkFlashback(): SQLException: " + e.getMessage());
    }
  }

  public void setPrmyTarget(String val, String type) throws SQLException, VxxStandbyException {
    setPrmyTarget(val, type, false);
  }

  /**
   * Sets the primary target by name; with skipLoginCheck it also records the target as the context
   * target and assumes the login is in place.
   */
  public void setPrmyTarget(String val, String type, boolean skipLoginCheck) throws SQLException, VxxStandbyException {
    // When no type is given, the context session's cluster_database parameter decides: TRUE (any
    // case) means rac_database, anything else oracle_database.
    if (type == null) {
      type = "oracle_database";

      String rac = this.contextSess.getDatabaseParameter("cluster_database");
      if (rac != null && rac.equalsIgnoreCase("TRUE")) {
        type = "rac_database";
      }
    }

    if (skipLoginCheck) {
      this.setContextTarget(val, type);
    }

    if (type.equals("rac_database")) {
      m_racTarget = val;
      configName = m_racTarget;
      // The cluster name comes from the RAC target record; if the repository has no record the
      // lookup yields null and this line throws NullPointerException.
      prmyRACInfo = StandbyTargetService.getDBTargetInfo(this.getRepConnection(), m_racTarget, "rac_database");
      clusterName = prmyRACInfo.ClusterName;
    } else {
      m_srcDbName = val;
      // For a single-instance primary, configName is the instance target name.
      prmyInfo = StandbyTargetService.getDBTargetInfo(this.getRepConnection(), m_srcDbName, "oracle_database");
      configName = m_srcDbName;
    }

    // needlogin is false when skipping, otherwise it comes from needPrimaryLogin, which may also
    // replace prmySess.
    boolean needlogin = true;
    if (skipLoginCheck) {
      needlogin = false;
    } else {
      needlogin = this.needPrimaryLogin();
    }

    // Target was RAC DB, but not a RAC instance
    if (type.equals("rac_database") && !needlogin) {
      // Once logged in, a RAC primary is narrowed to one reachable instance, and prmyInfo is
      // refreshed for that instance.
      m_srcDbName = getDBTargetFromRAC(m_racTarget);
      prmyInfo = StandbyTargetService.getDBTargetInfo(this.getRepConnection(), m_srcDbName, "oracle_database");
    }
  }

  /**
   * The type is derived from cluster_database exactly as in setPrmyTarget; needLogin compares both
   * fields against a target to decide whether contextSess can be reused.
   */
  public void setContextTarget(String val, String type) throws VxxStandbyException, SQLException {
    this.contextTarget = val;

    if (type == null) {
      type = "oracle_database";

      String rac = this.contextSess.getDatabaseParameter("cluster_database");
      if (rac != null && rac.equalsIgnoreCase("TRUE")) {
        type = "rac_database";
      }
    }

    this.contextType = type;
  }

  /**
   * Returns the first RAC member instance that accepts a connection with the primary SYSDBA
   * credentials; instances without target info or that refuse the connection are skipped, and an
   * error is raised when none succeeds.
   */
  private String getDBTargetFromRAC(String ractarget) throws VxxStandbyException, SQLException {

    // Member instance target names of the RAC database, from the repository.
    Vector instlist = RacTargetUtil.getComps(this.getRepConnection(), ractarget, "rac_database");
    String[] prmycreds = getPrmyCreds();

    // Without SYSDBA credentials no instance can be tried, so the search fails before the loop.
    if (prmycreds == null) {
      throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_CREDS_ERROR"));
    }

    for (int i = 0; i < instlist.size(); i++) {
      String dbtarget = (String) instlist.elementAt(i);

      // A member with no target record is skipped.
      StandbyTargetInfo info = StandbyTargetService.getDBTargetInfo(this.getRepConnection(), dbtarget, "oracle_database");
      if (info == null) {
        continue;
      }
      EMConnection conn = null;
      try {
        // Credentials are passed as user, password and role, the first three entries of the padded
        // array.
        conn = (EMConnection) DBConnectionUtil.getConnection(info.getTargetName(), info.getTargetType(),
          prmycreds[0], prmycreds[1], prmycreds[2]);
      } catch (SQLException | InvalidArgumentException e) {
        if (StandbyUtil.logger.isDebugEnabled()) {
          // it can come here, if we do not get a connection to the particular instance.
          // Alternatively, we can continue to search List for other instance in the
          // RAC DB.
          StandbyUtil.logger.debug("CreateBean.getDBTargetFromRAC(): Exception occurred while fetching Connection to DB target " +
            info.getTargetName() + " and type " + info.getTargetType(), e);
        }

        // Do not throw here: do not exit as soon as credentials cannot be
        // resolved.
        // We may encounter an instance that doesn't even exist anymore that
        // appears in version list
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateBean.getDBTargetFromRAC(): Connect to RAC inst " + info.targetName + " unsuccessful; trying a different instance");
        // A failed connection moves on to the next member instead of failing the whole search.
        continue;
      } finally {
        // The test connection is closed on every path, including the success path, since only the
        // instance name is needed.
        JDBCUtil.close(conn);
      }
      // First success wins, so the member order from the repository decides which instance is
      // used.
      return (info.targetName);
    }

    throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));
  }

  public String getPrmyDBName() {
    return (getPrmyTarget());
  }

  public String getSrcDbDisplayName() {
    return (getPrmyDBName());
  }

  public String getPrmyTarget() {
    // The cluster name takes precedence, so a RAC primary is always reported by its RAC target
    // name.
    if (m_racTarget != null) {
      return (m_racTarget);
    } else {
      return (m_srcDbName);
    }
  }

  public String getRACTarget() {
    return m_racTarget;
  }

  public String getClusterName() {
    return clusterName;
  }

  public String getPrmyType() {
    if (m_racTarget != null) {
      return "rac_database";
    } else {
      return "oracle_database";
    }
  }

  public EMCredsSegmentBean initPrimaryCreds() {
    // Always passes the instance name with the oracle_database type, even when the primary is a
    // RAC database.
    return initSrcHostCredsBean(m_srcDbName, "oracle_database");
  }

  public String getContextTarget() {
    return (this.contextTarget);
  }

  public String getContextType() {
    return (this.contextType);
  }

  public String getCreateTitle() {
    // Needs page info, since the title is formatted from the request.
    HttpServletRequest request = m_pageInfo.getServletRequest();
    return (StandbyUtil.formatOEMTitle(request, m_DGBundle.getString("ADD_DRWIZ_TITLE")));
  }

  /**
   * Warns about archive log mode only when a new backup will be taken; with no delegate it returns
   * false.
   */
  public boolean getArchModeWarn() {
    if (addBean == null) {
      return (false);
    }

    if (!useExistingBackup() && addBean.needArchLogMode()) {
      return true;
    }

    return false;
  }

  public boolean getForceLogWarn() {
    // Force logging is reported only when a new configuration is being created.
    return (!getIsAddSite() && addBean.needForceLog());
  }

  public String getReferer() {
    return (refererURL);
  }

  public void setReferer(String val) {
    refererURL = val;
  }

  public String getHeader() {
    if (m_DGBundle == null) {
      initBundle();
    }

    return (m_DGBundle.getString("ADD_DRWIZ_TITLE"));
  }

  public String getConfigHeader() {
    return (m_DGBundle.getString("DATA_GUARD"));
  }

  public int getSelectedExisting() {
    // Once the table has been scrolled past its first 10 rows, the absolute selection is converted
    // to a row of the visible page; with the first visible row 20, a selection of 23 gives 3, and
    // a selection of 5 gives -1 because it is before the page.
    if (dbTable.getIndexOfFirstVisibleRow() >= 10) {
      if ((selectedExisting < 10) && (selectedExisting < dbTable.getIndexOfFirstVisibleRow())) {
        return (-1);
      } else if ((selectedExisting > dbTable.getIndexOfFirstVisibleRow()) && (selectedExisting < (dbTable.getIndexOfFirstVisibleRow() + 10))) {
        return (selectedExisting - dbTable.getIndexOfFirstVisibleRow());
      } else {
        // Selections outside the visible window, including one equal to the first visible row, are
        // returned unchanged as absolute indexes.
        return (selectedExisting);
      }
    }

    return (selectedExisting);
  }

  public void setSelectedExisting(int selected) {
    // Negative indexes are ignored; otherwise the visible row is made absolute by adding the first
    // visible row, so row 3 with the first visible row 20 stores 23.
    if (selected >= 0) {
      selectedExisting = selected;

      if (dbTable.getIndexOfFirstVisibleRow() >= 0) {
        selectedExisting += dbTable.getIndexOfFirstVisibleRow();
      }
    }
  }

  public int getSelectedHome() {
    return (selectedHome);
  }

  public int getSelectedDest() {
    return (addBean.getSelectedDest());
  }

  public void clearSelectedDest() {
    addBean.clearSelectedDest();
  }

  public int getNumPages() {
    return (NUM_PAGES);
  }

  public boolean isLastPage() {
    // The last page is the one after the final numbered step; with six steps for a new standby,
    // page 7 is last.
    if (page == (NUM_PAGES + 1)) {
      return (true);
    }

    return (false);
  }

  public boolean getIsExisting() {
    return (addBean.getIsExisting());
  }

  public boolean getIsCreateNew() {
    return (!(addBean.getIsExisting()));
  }

  public ConfigInfo getConfigInfo() {
    return (configInfo);
  }

  public boolean getIsAddSite() {
    // Adding a site means a configuration was already set through setConfigInfo.
    if (configInfo == null) {
      return (false);
    }

    return (true);
  }

  public boolean getIsCreateConfig() {
    if (configInfo == null) {
      return (true);
    }

    return (false);
  }

  public CreateConfigBean getAddBean() {
    return (addBean);
  }

  public boolean getSelected(int val) {
    // Lets the type radio buttons ask whether their value is the chosen createType.
    if (val == createType) {
      return (true);
    }

    return (false);
  }

  /**
   * Picks the tip from what is known about the primary: nothing gives an empty string, only the OS
   * or only the version gives a one-argument message, and both give the two-argument message.
   */
  public String getFilterMsg() {
    if ((prmyInfo.Version == null) && (prmyInfo.OS == null)) {
      return ("");
    }

    if (prmyInfo.Version == null) {
      Object[] args = {prmyInfo.OS};

      return (StandbyUtil.getMessage("ADD_DRWIZ_CONNECT_STBY_TIP_OS", args, m_DGBundle));
    }

    if (prmyInfo.OS == null) {
      Object[] args = {prmyInfo.Version};

      return (StandbyUtil.getMessage("ADD_DRWIZ_CONNECT_STBY_TIP_VERSION", args, m_DGBundle));
    } else {
      Object[] args = {prmyInfo.Version, prmyInfo.OS};

      return (StandbyUtil.getMessage("ADD_DRWIZ_CONNECT_STBY_TIP", args, m_DGBundle));
    }
  }

  public DBTableUI getDbTable() {
    // Refreshes the cached table from the delegate on each call, so the selection methods see the
    // same table the page shows.
    dbTable = addBean.getDbTable();

    return (dbTable);
  }

  public void setLogicalTableChoice(String val) {
    addBean.setLogicalTableChoice(val);
  }

  public String getLogicalTableChoice() {
    return (addBean.getLogicalTableChoice());
  }

  public LogicalTableUI getLogicalTable() {
    return (addBean.getLogicalTable());
  }

  /**
   * Validates the current submit; errors are thrown as VxxStandbyException, and a non-empty
   * warnings table or null is returned.
   */
  public Hashtable validate() throws VxxStandbyException, SQLException {
    Hashtable<String, String> errors = new Hashtable<>();
    Hashtable<String, String> warnings = new Hashtable<>();
    // Error is the message type until the page reports otherwise.
    setMesgType("error");

    HttpServletRequest request = null;

    if (m_pageInfo != null) {
      request = m_pageInfo.getServletRequest();

      // Check if on right page
      String value = request.getParameter("value");
      // A "value" below the current page means a stale submit from an earlier step, so nothing is
      // checked and null is returned.
      if ((value != null) && (Integer.parseInt(value) < page)) {
        return (null);
      }
    }

    // Start Validating
    BeanInfo info = null;
    try {
      // Introspects this class to find every readable bean property, so a new property with a
      // matching message key is validated without any further code.
      info = Introspector.getBeanInfo(Class.forName("oracle.sysman.db.dg.crt.CreateBean"));

      int foo = 0;
      // Do we have getBeanInfo instance
      if (info != null) {
        // get list of properties
        PropertyDescriptor[] props = info.getPropertyDescriptors();

        // what request parms do we have?
        ArrayList req_params_names_list = Collections.list(request.getParameterNames());

        // Keys of the message bundle, used to see whether a property has an error message defined.
        ArrayList error_msg_keys_list = Collections.list(m_DGBundle.getKeys());

        // go through Property list and try to get param + error msg
        for (int i = 0; i < props.length; i++) {
          String name = props[i].getName();
          // A property is checked only if the bundle holds a key made of its name plus "Error";
          // for example destSize is checked only when destSizeError exists.
          String errmsg = (error_msg_keys_list.contains(name + "Error")) ? m_DGBundle.getString(name + "Error") : null;
          // skip if we don't have error msg defined
          if (StandbyUtil.checkEmpty(errmsg)) {
            continue;
          }

          // Get the read method
          Method method = props[i].getReadMethod();

          // Check if we received that parameter
          if (req_params_names_list.contains(name)) {
            // The property's current value is read through its getter and must be a String.
            String val = (String) method.invoke(this);

            // An empty value is an error, with the exceptions below for the recovery area size and
            // the two credential fields.
            if ((val == null) || val.equals("")) {
              // exception for recovery area on existing
              if (name.equals("destSize")) {
                // The size is required only when the request has no destType or asks for the
                // recovery area; a regular destination needs no size.
                String type = request.getParameter("destType");

                if ((type == null) || type.equals(REC_AREA)) // validate if
                // we are not
                // using FRA
                {
                  errors.put(m_DGBundle.getString(name + "Error"), errmsg);
                }
              } else if (name.equals("userName")) {
                // Credential fields are checked against the raw request parameter rather than the
                // bean value.
                if (StandbyUtil.checkEmpty(request.getParameter("userName"))) {
                  errors.put(m_DGBundle.getString(name + "Error"), errmsg);
                }
              } else if (name.equals("secretPassword")) {
                if (StandbyUtil.checkEmpty(request.getParameter("secretPassword"))) {
                  errors.put(m_DGBundle.getString(name + "Error"), errmsg);
                }
              } else {
                errors.put(m_DGBundle.getString(name + "Error"), errmsg);
              }
            }
          }
        }
        // for

        // Check for extended validation, if no errors so far
        if (!(errors.isEmpty())) {
          // Field errors stop validation before the more costly remote checks run.
          throw new VxxStandbyException(errors);
        }

        // Need to check for ROOH here for Page p > 2
        if (page == 3) {
          // if srcOracleHome has not been determined yet...of there was error
          // fetching it, get it now
          if (!(isSrcROOHConfigInitialized())) {
            // Page 3 needs ROOH data for the source home; it is fetched now if missing, and any
            // failure is recorded through errors and getSrcROOHErrMsg.
            _setSrcROOHConfig(errors);
          }

          // An undetermined ROOH state is only a warning here, followed by the specific message
          // when there is one.
          if (!(isSrcROOHConfigInitialized()) || (getSrcROOHErrMsg() != null)) {
            warnings.put(m_DGBundle.getString("ROOH_NOT_DETERMINED"), m_DGBundle.getString("ROOH_NOT_DETERMINED"));

            // put the error msg from _setSrcROOHConfig.
            if (getSrcROOHErrMsg() != null) {
              warnings.put(getSrcROOHErrMsg(), getSrcROOHErrMsg());
            }
          }
        } else if ((createType == EXISTING) || (page < 4)) {
          // we should be good.
        } else {
          // Remaining checks run only for a new standby from page 4 on; each request parameter
          // name selects at most one of the branches below.
          for (Iterator req_params = req_params_names_list.iterator(); req_params.hasNext(); ) {
            String reqparam = (String) req_params.next();

            // The standby target name must not already exist as an oracle_database target in the
            // repository.
            if (reqparam.equals("stbyTargetName")) {
              String target = request.getParameter(reqparam);

              if (!(StandbyUtil.checkEmpty(target))) {
                StandbyTargetInfo tmp = StandbyTargetService.getDBTargetInfo(this.getRepConnection(), target, "oracle_database");
                if (tmp != null) {
                  errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_NAME_ERROR"));
                }
              }
            } else if ((reqparam.equals("spName")) && (addBean != null)) {
              String name = request.getParameter(reqparam);

              if (!(StandbyUtil.checkEmpty(name))) {
                // The site name must be unique within an existing configuration and must pass the
                // name-format and byte-length checks.
                if (((addBean.getConfigInfo() != null) && !StandbyUtil.isSiteNameUnique(addBean.getConfigInfo(), name))) {
                  errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_SPNAME_ERROR"));
                } else if (!((StandbyUtil.isDbnameValid(name)) && (StandbyUtil.isValidNumBytes(name)))) {
                  errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_SPNAME_ERROR2"));
                }
              }
            } else if (reqparam.equals("destGlobalDbName")) {
              String name = request.getParameter(reqparam);

              // A global database name longer than 8 characters is rejected, so "standby01" (9
              // characters) fails.
              if (name.length() > 8) {
                errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_DBNAME_ERROR"));
              }

              // for LOGICAL case, db names should NOT be the same. check that.
              if (prmySess != null && createType == LOGICAL) {
                try {
                  // For a logical standby the name must differ from the primary's db_name,
                  // compared ignoring case; a failed parameter lookup is ignored.
                  String dbname = prmySess.getDatabaseParameter("db_name");

                  if (dbname.equalsIgnoreCase(name)) {
                    errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_DBNAME_ERROR"));
                  }
                } catch (Exception e) {
                  //do nothing
                }
              }
            } else if (reqparam.equals("destSid")) {
              String name = request.getParameter(reqparam);

              // SID limits: at most 12 characters on Unix and 64 on Windows, and no '$' or '_' on
              // either; for example "orcl_stby" is rejected because of the underscore.
              if (((isNT() == false) && (name.length() > 12)) || ((isNT() == true) && (name.length() > 64)) || (name.indexOf('$') != -1) || (name.indexOf('_') != -1)) {
                errors.put(m_DGBundle.getString(reqparam), (isNT() ? m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_INSTNAME_ERROR_NT") : m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_INSTNAME_ERROR")));
              }
            } else if (reqparam.equals("prmyArchDest")) {
              String name = request.getParameter(reqparam);
              // An ASM disk group gets a space check instead of a directory check; any other path
              // is validated on the source host.
              if (getConvertASMFlag() && StandbyUtil.isASMDiskgroup(name)) {
                DGVerify.checkDiskgroupSpace(name, getPrmyTarget(), "0", null, null, getBeanASMConnection(), true, m_DGBundle);
              } else {
                String warn = null;
                EMCredentialReference credRef = null;
                try {
                  credRef = getSrcHostCredRef();
                } catch (EMCredentialException e) {
                  // proceed without credentials
                }

                // validateDir returns a message on failure or null on success; a successful
                // directory is recorded in m_dirValidatedList.
                if ((warn = DGVerify.validateDir(m_pageInfo, name, getSrcHostName(), credRef, getBeanLocale(), m_DGBundle, true)) != null) {
                  // A failed directory inside the ROOH source home is either an error or a
                  // warning, depending on treatROOHIssuesAsErrors.
                  if (m_isSrcROOH && DBCloneUtil.isFileInDir(getSrcOracleHome(), name)) {
                    Object[] args = {name};
                    if (treatROOHIssuesAsErrors()) {
                      throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_DIR_INSIDE_ROOH_ERROR", args, m_DGBundle));
                    } else {
                      warnings.put(m_DGBundle.getString("prmyArchDest"), StandbyUtil.getMessage("ADD_DRWIZ_DIR_INSIDE_ROOH_ERROR", args, m_DGBundle));
                    }
                  }
                } else {
                  if (!this.m_dirValidatedList.contains(reqparam)) {
                    this.m_dirValidatedList.add(reqparam);
                  }
                }
              }
            } else if (reqparam.equals("stbyArchDest") && (!getConvertASMFlag() || !getUseOMFRecArea() || getIsLogical())) {
              String name = request.getParameter(reqparam);

              // Validate the directory
              if (!getConvertASMFlag()) {
                String warn = null;

                EMCredentialReference credRef = null;
                try {
                  credRef = getDestHostCredRef();
                } catch (EMCredentialException e) {
                  // proceed without credentials
                }

                // Validated on the destination host with the destination host credentials, when
                // they can be fetched.
                if ((warn = DGVerify.validateDir(m_pageInfo, name, getDestHostName(), credRef, getBeanLocale(), m_DGBundle, true)) != null) {
                  if (m_isDestROOH && DBCloneUtil.isFileInDir(m_destOracleHome, name)) {
                    Object[] args = {name};
                    if (treatROOHIssuesAsErrors()) {
                      throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_DIR_INSIDE_ROOH_ERROR", args, m_DGBundle));
                    } else {
                      warnings.put(m_DGBundle.getString("stbyArchDest"), StandbyUtil.getMessage("ADD_DRWIZ_DIR_INSIDE_ROOH_ERROR", args, m_DGBundle));
                    }
                  }

                  // warn only if the standby archive destination was changed
                  // from its original value.

                  boolean def = true;

                  // On a Windows primary the comparison with the original value ignores case,
                  // matching how Windows treats paths.
                  if (StandbyUtil.isArchNT(prmyInfo.OS)) {
                    def = addBean.getStbyArchDest().equalsIgnoreCase(addBean.getStbyArchDestOrig());
                  } else {
                    def = addBean.getStbyArchDest().equals(addBean.getStbyArchDestOrig());
                  }

                  // We cannot insist that STBY Arch dest be
                  // "<value>/archive/<sid>". we should still warn - but
                  // should continue
                  if (!def && (warnings.get(m_DGBundle.getString("stbyArchDest")) == null)) {
                    // A failed directory is only a warning, and only when the user changed the
                    // value and no ROOH warning is already recorded for this field.
                    warnings.put(m_DGBundle.getString("stbyArchDest"), warn);
                  }
                } else {
                  if (!this.m_dirValidatedList.contains(reqparam)) {
                    this.m_dirValidatedList.add(reqparam);
                  }
                }
              } else {
                // Under ASM conversion only the disk group space is checked.
                DGVerify.checkDiskgroupSpace(name, getStbyTargetName(), "0", null, null, getBeanASMConnection(), true, m_DGBundle);
              }

              // Before 11g a logical standby may not put its archive destination in the recovery
              // area's disk group; both sides are compared after the '+', so "+DATA" against
              // "+DATA" is an error.
              if (!is11g && getIsLogical() && getUseRecArea() && (getRecoveryArea() != null) && name.substring(name.indexOf("+") + 1).equals(getRecoveryArea().substring(getRecoveryArea().indexOf("+") + 1))) {
                // NO USING same disk group for arch dest and recovery area
                errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("STANDBYARCHDEST_DESC_LOGICAL_ERROR"));
              }
            } else if (reqparam.equals("prmyBrokerMetadataFilesLocation") || reqparam.equals("stbyBrokerMetadataFilesLocation")) {
              String name = request.getParameter(reqparam);
              // Broker metadata locations follow the same pattern for primary and standby: a disk
              // group space check, otherwise a directory check on that side's host.
              if (getConvertASMFlag() && StandbyUtil.isASMDiskgroup(name)) {
                DGVerify.checkDiskgroupSpace(name, reqparam.equals("prmyBrokerMetadataFilesLocation") ? getPrmyTarget()
                  : getStbyTargetName(), "0", null, null, this.getBeanASMConnection(), true, m_DGBundle);
              } else {
                String warn = null;
                EMCredentialReference srcCredRef = null;
                EMCredentialReference destCredRef = null;
                try {
                  srcCredRef = getSrcHostCredRef();
                  destCredRef = getDestHostCredRef();
                } catch (EMCredentialException e) {
                  // proceed without credentials
                }

                // The false argument asks validateDir for a different check than the archive
                // destinations use, which pass true.
                if ((warn = reqparam.equals("prmyBrokerMetadataFilesLocation") ?
                  DGVerify.validateDir(m_pageInfo, name, getSrcHostName(), srcCredRef, getBeanLocale(), m_DGBundle, false) :
                  DGVerify.validateDir(m_pageInfo, name, getDestHostName(), destCredRef, getBeanLocale(), m_DGBundle, false)) != null) {
                  if ((reqparam.equals("prmyBrokerMetadataFilesLocation") ? m_isSrcROOH : m_isDestROOH) &&
                    DBCloneUtil.isFileInDir((reqparam.equals("prmyBrokerMetadataFilesLocation") ? getSrcOracleHome() : m_destOracleHome), name)) {
                    Object[] args = {name};
                    if (treatROOHIssuesAsErrors()) {
                      throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_DIR_INSIDE_ROOH_ERROR", args, m_DGBundle));
                    } else {
                      warnings.put(m_DGBundle.getString(reqparam.equals("prmyBrokerMetadataFilesLocation") ? "prmyBrokerMetadataFilesLocation" :
                        "stbyBrokerMetadataFilesLocation"), StandbyUtil.getMessage("ADD_DRWIZ_DIR_INSIDE_ROOH_ERROR", args, m_DGBundle));
                    }
                  }
                } else {
                  if (!this.m_dirValidatedList.contains(reqparam)) {
                    this.m_dirValidatedList.add(reqparam);
                  }
                }
              }
            } else if (reqparam.equals("destSize") && !this.getConvertASMFlag()) {
              String val = request.getParameter(reqparam);

              // check the size and the available space of the recovery area
              if ((getUseOMFFlag() && getUseOMFRecArea()) || (destType).equals(REC_AREA)) {
                // A non-numeric size becomes an error; a numeric one is checked against free space
                // on the destination host.
                try {
                  Integer.parseInt(val);

                  String dir = addBean.getStbyArchDest();
                  // With OMF the space is measured in the recovery area rather than in the standby
                  // archive destination.
                  if (getUseOMFFlag()) {
                    dir = getRecoveryArea();
                  }

                  String warn = null;
                  EMCredentialReference credRef = null;
                  try {
                    credRef = getDestHostCredRef();
                  } catch (EMCredentialException e) {
                    // proceed without credentials
                  }

                  // Too little space is only a warning, keyed under destSize2.
                  if ((warn = DGVerify.checkSpace(m_pageInfo, dir, val, getDestHostName(), credRef, getBeanLocale(), m_DGBundle, sizeUnits)) != null) {
                    warnings.put(m_DGBundle.getString("destSize2"), warn);
                  }
                } catch (NumberFormatException e) {
                  errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("destSizeError"));
                }
              }
            } else if (reqparam.equals("pmryDGAddress")) {

              String selectedPmryDGAddress = null;
              String userPmryDGAddressSelection = request.getParameter("pmryDGAddressSelection");
              // For the EM choice the default descriptor is fetched once and reused; otherwise the
              // typed address is checked.
              if (userPmryDGAddressSelection.equals("EM_CONNECT_IDENTIFIER")) {
                if (this.m_defaultPmryDGAddress == null) {
                  this.m_defaultPmryDGAddress = this.getPmryDGAddress();
                }
                selectedPmryDGAddress = this.m_defaultPmryDGAddress;
              } else {
                selectedPmryDGAddress = request.getParameter(reqparam);
              }

              // The address is tried from the destination host; a failure is a warning rather than
              // an error.
              String warn = checkPrmyDGAddressValidity(selectedPmryDGAddress);
              if (warn != null) {
                warnings.put(m_DGBundle.getString("PrimaryDGConnectIdentifier"), warn);
              }
            } else if (reqparam.equals("DGAddress")) {

              String selectedStbyDGAddress = null;
              String userStbyDGAddressSelection = request.getParameter("stbyDGAddressSelection");
              // The EM choice is passed as the placeholder "<default>", which
              // checkStbyDGAddressValidity treats as missing only in custom mode.
              if (userStbyDGAddressSelection.equals("EM_CONNECT_IDENTIFIER")) {
                selectedStbyDGAddress = "<default>";
              } else {
                selectedStbyDGAddress = request.getParameter(reqparam);
              }

              String warn = checkStbyDGAddressValidity(selectedStbyDGAddress);
              if (warn != null) {
                warnings.put(m_DGBundle.getString("StandbyDGConnectIdentifier"), warn);
              }
            }
          }
        }
      }
    } catch (IntrospectionException e) {
      // Reflection failures are logged and validation continues to the finally block without those
      // checks.
      StandbyUtil.logger.error("CreateBean: IntrospectionException: " + e.getMessage());
    } catch (ClassNotFoundException e) {
      StandbyUtil.logger.error("CreateBean: ClassNotFoundException: " + e.getMessage());
    } catch (IllegalAccessException e) {
      StandbyUtil.logger.error("CreateBean: IllegalAccessException: " + e.getMessage());
    } catch (IllegalArgumentException e) {
      StandbyUtil.logger.error("CreateBean: IllegalArgumentException: " + e.getMessage());
    } catch (InvocationTargetException e) {
      StandbyUtil.logger.error("CreateBean: InvocationTargetException: " + e.getMessage());
    } finally {
      // Any errors collected, including those from the page-4 checks, are thrown here after the
      // try block ends.
      if ((errors != null) && !(errors.isEmpty())) {
        throw new VxxStandbyException(errors);
      }
    }

    // Warnings are returned only when present, so callers treat null as a clean submit.
    if (!(warnings.isEmpty())) {
      return (warnings);
    }

    return (null);
  }

  /*
   * This function returns the EM connection to the target if we already have the
   * credentials stored, else it returns null so that the user must login
   */
  public EMConnection needLogin(StandbyTargetInfo info) throws VxxStandbyException, SQLException {
    // Tries, in order, the context session, a cached open connection, a cached credential
    // reference, stored credentials and session credentials, and returns the first connection
    // obtained; null means the user must log in.
    if (info == null) {
      throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));
    }

    EMConnection conn = null;
    boolean force = false;
    String[] args = {info.targetName};
    String targetName = null;
    String targetType = null;
    String connmsg = StandbyUtil.getMessage("ADD_DRWIZ_STBY_LOGIN_MSG", args, this.getBundle());

    // For the RAC primary the login goes against the cluster target rather than an instance.
    if ((info == prmyRACInfo) && (m_racTarget != null)) {
      targetName = m_racTarget;
      targetType = "rac_database";
    } else {
      targetName = info.getTargetName();
      targetType = info.getTargetType();
    }

    String[] creds = null;

    // Check for Primary Credentials
    if ((info == prmyInfo) || (info == prmyRACInfo)) {
      // For the primary only SYSDBA credentials from getPrmyCreds count; without them the login is
      // forced, and the RAC message is used when the primary is clustered.
      connmsg = StandbyUtil.getMessage("ADD_DRWIZ_PRMY_LOGIN_MSG", args, m_DGBundle);

      // We don't have credentials, need login
      if ((creds = getPrmyCreds()) == null) {
        // force skips every cached path below, including the context session, and makes the method
        // return null.
        force = true;
        if (m_racTarget != null) {
          connmsg = StandbyUtil.getMessage("ADD_DRWIZ_RAC_LOGIN_MSG", args, m_DGBundle);
        }
      }
    }

    // A target matching the context target reuses contextSess rather than opening a new session.
    if (!force && StandbyUtil.targetMatch(contextTarget, contextType, info, m_pageInfo, m_DGBundle)) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateBean.needLogin(): login not needed; context session is " + targetName);
      // We use the context connection if it matches
      return (this.contextSess);
    }

    // avoid a DB login where there is already an existing DB
    // connection. Based on DB target name/type mapping.
    conn = connMgr.getConnection(targetName, targetType);

    // An earlier connection to the same name and type is reused, avoiding a second database login.
    if (null != conn) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateBean.needLogin(): login not needed; already connected to " + targetName + " previously");

      return (conn);
    }

    // see if we have a cached copy of the credentials
    EMCredentialReference credRef = dgCredMgr.getCredRef(info.targetName);
    // A cached credential reference is tried first; its errors are logged and the lookup falls
    // through to plain credentials.
    if (null != credRef) {
      try {
        EMCredential dbCreds = credRef.getCredential();
        if (null != dbCreds) {
          String connectDescriptor = DBJobObject.getConnectDescriptor(targetName, targetType, this.getRepConnection());
          StandbyUtil.logConnectDescriptor(CreateBean.class.getName(), (new Object() {
          }).getClass().getEnclosingMethod().getName(), connectDescriptor, " Constructed using DBJobObject.getConnectDescriptor API", targetName + " , " + targetType);
          conn = (EMConnection) DBConnectionUtil.getConnection(connectDescriptor, credRef.getCredential(), false);
        }
        if (conn != null) {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("CreateBean.needLogin(): DB login not needed; successfully established connection using cached credentials");

          return (conn);
        }
      } catch (EMCredentialException e) {
        StandbyUtil.logger.warn("CreateBean.needLogin(): Exception occurred while fetching the DB Credential reference for DB name " + targetName + " and type " + targetType, e);
      } catch (InvalidArgumentException e) {
        StandbyUtil.logger.warn("CreateBean.needLogin(): Exception occurred while fetching the DB Connection for DB name " + targetName + " and type " + targetType, e);
      }
    }

    // Credentials are sought first from the credential manager and then from those stored in the
    // HTTP session, which needs page info.
    if (creds == null) {
      creds = (String[]) (dgCredMgr.getCredentials(targetName, targetType, m_pageInfo));
    }

    // see if name matches any credentials we've collected, or we have a named credential in the repository
    if (creds == null) {
      creds = (DBCredentialsManager.getCredentials(m_pageInfo.getServletRequest().getSession(true), targetName, targetType));
    }

    // The empty branch leaves conn null, so the caller is asked to log in.
    if (force || (creds == null)) {
      // force a login, or return EMConnection
    } else {
      // pad the credentials to 4 elements
      if (creds.length == 3) {
        // Three-element credentials are padded to four so every array has the same shape; index 0
        // is the user, 1 the password and 2 the role.
        String[] tcreds = new String[4];
        for (int i = 0; i < creds.length; i++) {
          tcreds[i] = creds[i];
        }

        creds = tcreds;
      }

      try {
        String connectDescriptor = DBJobObject.getConnectDescriptor(targetName, targetType, this.getRepConnection());
        StandbyUtil.logConnectDescriptor(CreateBean.class.getName(), (new Object() {
        }).getClass().getEnclosingMethod().getName(), connectDescriptor, " Constructed using DBJobObject.getConnectDescriptor API", targetName + " , " + targetType);
        // Connects with the connect descriptor from the repository and the first three credential
        // entries.
        conn = (EMConnection) DBConnectionUtil.getConnection(connectDescriptor, creds[0], creds[1], creds[2], false);

      } catch (InvalidArgumentException e) {

        // creds stored in connstore invalid (changed since last succ login ?)
        // login is needed.
        StandbyUtil.logger.warn("CreateBean.needLogin(): Exception occurred while fetching the DB Connection using creds for DB name " + targetName + " and type " + targetType, e);
      }

      // Stale credentials leave conn null after the logged warning, so the method falls through
      // and returns null.
      if (conn != null) {
        if (StandbyUtil.logger.isDebugEnabled()) {
          StandbyUtil.logger.debug("CreateBean.needLogin(): login not needed; successfully connected with cached credentials");
        }
        return (conn);
      }

      // We need a login
    }

    return (conn);
  }

  public boolean getShowLogDestTable() {
    // The override wins over the delegate and hides the table.
    if (!overrideShowLogDestTable) {
      return (addBean.getShowLogDestTable());
    }

    return false;
  }

  public boolean getMaxSites() {
    // Nine existing log destination rows count as the maximum.
    if ((logTable != null) && (logTable.getRowCount() >= 9)) {
      return (true);
    }

    return (false);
  }

  public LogDestTable getLogDestTable() {
    // The table is kept even when its query failed; the first call then returns null, while later
    // calls return the cached table without checking its SQL error again.
    if (logTable == null) {
      logTable = new LogDestTable(prmySess, m_DGBundle, this);

      String sqlError = logTable.getSQLError();

      if (sqlError != null) {
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.getDBTable(): SQLException: " + sqlError);

        return (null);
      }
    }

    return (logTable);
  }

  public boolean getNeedPrimaryLogin() {
    return (needPrimaryLogin);
  }

  public String getDestSidOrig() {
    return (destSidOrig);
  }

  public void setDestSid(String sid) {
    // Keeps the old SID before the parent stores the new one, unless the old one was empty.
    if ((getDestSid() != null) && !(getDestSid().equals(""))) {
      destSidOrig = getDestSid();
    }

    super.setDestSid(sid);
  }

  public String getSummaryIntro() {
    return (addBean.getSummaryIntro());
  }

  public String getJobMsg() {
    return (addBean.getJobMsg());
  }

  public EMConnection getPrmySess() {
    return (prmySess);
  }

  public StandbyTargetInfo getPrmyInfo() {
    return (prmyInfo);
  }

  public boolean needStandbyLogin() throws VxxStandbyException, SQLException {
    return (addBean.needStandbyLogin());
  }

  public StandbyTargetInfo getTruePrmyInfo() {
    // The RAC info, when present, describes the primary as a whole and so takes priority over
    // instance info.
    if (prmyRACInfo != null) {
      return (prmyRACInfo);
    }

    return (prmyInfo);
  }

  public String getClonePurpose() {
    return (addBean.getClonePurpose());
  }

  /**
   * Sets prmySess to whatever needLogin returns, and caches true when no connection could be
   * found.
   */
  public boolean needPrimaryLogin() throws VxxStandbyException, SQLException {
    if (needPrimaryLogin) {
      return (needPrimaryLogin);
    }

    StandbyTargetInfo info = this.getTruePrmyInfo();
    EMConnection sess = needLogin(info);

    if (sess != null) {
      prmySess = sess;
      needPrimaryLogin = false;
      return (false);
    }

    needPrimaryLogin = true;

    return (needPrimaryLogin);
  }

  public String[] getBeanPrmyCreds() {
    return m_bPrmyCreds;
  }

  public void setBeanPrmyCreds(String[] creds) {
    m_bPrmyCreds = creds;
  }

  /**
   * Returns the primary's stored SYSDBA credentials as four entries with the connect descriptor
   * last, or null when none are found or the role is not SYSDBA.
   */
  private String[] getPrmyCreds() {
    String connstring = null;
    String targetName = null;
    String targetType = null;
    String type = "oracle_database";

    if (m_racTarget != null) {
      targetName = m_racTarget;
      targetType = "rac_database";
    } else {
      targetName = prmyInfo.getTargetName();
      targetType = prmyInfo.getTargetType();
    }

    try {
      // A failed descriptor lookup is logged, leaving connstring null.
      connstring = DBJobObject.getConnectDescriptor(targetName, targetType, this.getRepConnection());
      StandbyUtil.logConnectDescriptor(CreateBean.class.getName(), (new Object() {
      }).getClass().getEnclosingMethod().getName(), connstring, " Constructed using DBJobObject.getConnectDescriptor API", targetName + " , " + targetType);
    } catch (SQLException e) {
      StandbyUtil.logger.error("CreateBean.needLogin(): Exception occurred while fetching Connect Descriptor for DB name " + targetName + " and type " + targetType, e);
    }

    String[] creds = null;

    // Bean or manager credentials are used only when a connect descriptor was found; job steps use
    // those set through setBeanPrmyCreds.
    if (connstring != null) {
      if (m_pageInfo == null) {
        creds = this.getBeanPrmyCreds();

      } else {
        creds = (String[]) (dgCredMgr.getCredentials(targetName, targetType, m_pageInfo));
      }
    }

    // see if name matches any credentials we've collected, or we have a named
    // credential in the repository
    if ((creds == null) && (m_pageInfo != null)) {
      // With page info, credentials stored in the HTTP session are the last resort.
      creds = (DBCredentialsManager.getCredentials(m_pageInfo.getServletRequest().getSession(true), targetName, targetType));
    }

    if (creds != null) {
      // pad the credentials to 4 elements; the 4th element holds the
      // connect descriptor
      if (creds.length == 3) {
        String[] tcreds = new String[4];

        for (int i = 0; i < creds.length; i++) {
          tcreds[i] = creds[i];
        }

        creds = tcreds;
      }

      // The fourth entry holds the connect descriptor, which may be null when the descriptor
      // lookup failed.
      creds[3] = connstring;
    }

    // Anything but a SYSDBA role at index 2 is discarded, so callers only ever see SYSDBA
    // credentials.
    if ((creds != null) && (creds[2].equalsIgnoreCase("SYSDBA") == false)) {
      creds = null;
    }

    return (creds);
  }

  /**
   * Resolves the selected existing database and copies its SID, home and host into the destination
   * fields as a side effect.
   */
  public StandbyTargetInfo getStandbyTargetInfo() throws VxxStandbyException {
    HttpServletRequest request = m_pageInfo.getServletRequest();

    if (dbTable == null) {
      throw new VxxStandbyException(m_DGBundle.getString("NO_SELECTION_ERROR"));
    }

    StandbyTargetInfo dbinfo = null;
    // Uses the absolute index set by setSelectedExisting.
    dbinfo = dbTable.getDbInfo(selectedExisting);

    if (dbinfo == null) {
      throw new VxxStandbyException(m_DGBundle.getString("NO_SELECTION_ERROR"));
    }

    m_destSid = dbinfo.SID;
    m_destOracleHome = dbinfo.oHome;
    m_destHostName = dbinfo.hostName;

    return (dbinfo);
  }

  /**
   * Requires initStbyDBCredsBean to have set the credential segment; opens the standby session,
   * registers it for reuse and passes it to the delegate.
   */
  public void loginStandby() throws VxxStandbyException, ConnectException, EMCredentialException {
    HttpServletRequest request = m_pageInfo.getServletRequest();

    /*
     * this is first login for standby
     */

    if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.loginStandby(): connecting");

    // Each getStandbyTargetInfo call also resets the destination SID, home and host from the
    // selected row.
    String credTargetName = this.getStandbyTargetInfo().getTargetName();
    String credTargetType = this.getStandbyTargetInfo().getTargetType();
    String connectDescriptor = null;

    try {
      connectDescriptor = DBJobObject.getConnectDescriptor(credTargetName, credTargetType, this.getRepConnection());

      // Uses the credential currently chosen in the standby credential segment.
      stbySess = (EMConnection) DBConnectionUtil.getConnection(connectDescriptor, this.getStbyDBCredsBean().getCredentialReference().getCredential(), false);

      // Registering the session lets needLogin find it instead of asking for a login again.
      connMgr.addConnection(credTargetName, credTargetType, stbySess);

      if (addBean != null) {
        (addBean).setStbySess(stbySess);
      }
    } catch (InvalidArgumentException | SQLException ex) {
      StandbyUtil.logger.error("CreateBean:loginStandby, Exception occured while fetching the connection for DB name " + credTargetName + " and type " + credTargetType, ex);
      // Connection and SQL failures are rethrown as VxxStandbyException with the original message;
      // credential failures are rethrown unchanged.
      throw new VxxStandbyException(ex.getMessage());
    } catch (EMCredentialException e) {
      StandbyUtil.logger.error("CreateBean: loginStandby, Exception occured while fetching the credentials for DB name " + credTargetName + " and type " + credTargetType, e);
      throw e;
    }
  }

  public String validatePage(int page) throws VxxStandbyException, SQLException {
    return (addBean.validatePage(page));
  }

  public void populateStbyArchDest() {
    addBean.populateStbyArchDest();
  }

  public boolean creationInProgress() {
    return (addBean.getCreationInProgress());
  }

  public void doAdd() throws VxxStandbyException, SQLException, Exception {
    addBean.doAdd();
  }

  public void cancelProcess() {
    addBean.cancelProcess();
  }

  public String refreshProcess() throws VxxStandbyException {
    return (addBean.refreshProcess());
  }

  public void handleFailure() throws VxxStandbyException, SQLException {
    addBean.handleFailure();
  }

  /**
   * Runs the delegate's cleanup first, then closes sessions owned by this bean; every exception is
   * swallowed.
   */
  public void cleanup() {
    try {
      // cancel polling process and cancel dialogBox button will not call
      // cleanup-action however they are the two places where we must undo
      // previous action.
      addBean.cleanup();

      // we do not clean up if it is the same connection
      // as the context connections
      if ((prmySess != null) && (prmySess != contextSess)) {
        // The context session belongs to the caller and is left open.
        JDBCUtil.close(prmySess);
      }

      if ((stbySess != null) && (stbySess != contextSess)) {
        JDBCUtil.close(stbySess);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Blocks creation when the primary's protection setup fails the check; it is skipped when adding
   * to an existing configuration, without a primary session, or for non-command-line job steps.
   */
  private void checkProtMode() throws VxxStandbyException, SQLException {
    if ((getIsAddSite()) || (prmySess == null) || (m_isJobStep && !m_isEMCLIJobStep)) {
      return;
    }

    //only case where protect mode is valid is maximum performance
    //otherwise we also must make sure there are no destinations
    //not in maximum performance mode
    String PROTECTION_MODE_VALID_SQL = "select (case when lower(protection_mode) = 'maximum performance' then 1 \n" +
      "else (select count(1) from v$archive_dest_status where lower(protection_mode) != 'maximum performance') \n" +
      "end) from v$database";

    // The query returns 1 when the primary is in maximum performance mode, otherwise the number of
    // archive destinations whose mode differs from maximum performance; a result of "0" raises the
    // error.
    String[] res = StandbyUtil.executeQuery(prmySess, PROTECTION_MODE_VALID_SQL, 1);

    if (res != null && res.length == 1 && res[0].equals("0")) {
      throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_MAX_PROT_ERROR"));
    }
  }

  /**
   * Picks the delegate for the run type, newest version first: 11.2, 11g, 10.2 (create only), 10g,
   * else the 9i class; a SNAPSHOT type leaves addBean unchanged.
   */
  public void initAddBean() throws VxxStandbyException, SQLException {
    if (createType == EXISTING) {
      if (is112) {
        addBean = new AddExistingBean112(this);
      } else if (is11g) {
        addBean = new AddExistingBean11g(this);
      } else if (is10i) {
        addBean = new AddExistingBean10g(this);
      } else {
        addBean = new AddExistingBean9i(this);
      }
    } else if (createType == PHYSICAL) {
      // Physical and logical creation both check the protection mode before any delegate is built.
      checkProtMode();

      if (is112) {
        addBean = new CreateJob112(this);
      } else if (is11g) {
        addBean = new CreateJob11g(this);
      } else if (is102) {
        addBean = new CreateJob102(this);
      } else if (is10i) {
        addBean = new CreateJob10g(this);
      } else {
        addBean = new CreateJob9i(this);
      }
    } else if (createType == LOGICAL) {
      checkProtMode();

      if (is112) {
        addBean = new CreateJobLogical112(this);
      } else if (is11g) {
        addBean = new CreateJobLogical11g(this);
      } else if (is102) {
        addBean = new CreateJobLogical102(this);
      } else if (is10i) {
        addBean = new CreateJobLogical10g(this);
      } else {
        addBean = new CreateJobLogical9i(this);
      }
    } else if (createType == BU_ONLY) {
      // Backup-only runs keep their backup sets once the job finishes.
      addBean = new CreateJobBackup(this);

      // retain the backup sets after the job
      setBsDelete("RETAIN_BS");
    }
  }

  /**
   * Asks the destination host whether a directory exists; the result list holds exit value,
   * severity, error message and status, and only a status of "OK" counts as true.
   */
  private boolean dirExists(String dir) throws VxxStandbyException, SQLException {
    ArrayList params = new ArrayList();
    Connection repconn = StandbyUtil.getRepConnection(m_pageInfo);

    EMCredentialReference credRef = null;
    try {
      credRef = getDestHostCredRef();
    } catch (EMCredentialException e) {
      // proceed without credentials
    }
    params = DBVerifyRemoteOp.dirExists(repconn, getDestHostName(), "host", credRef, dir, getBeanLocale());

    String exitVal = (String) params.get(0);
    String severity = (String) params.get(1);
    String errMsg = (String) params.get(2);

    // Any error text from the remote check is thrown rather than read as a missing directory.
    if (errMsg.length() != 0) {
      StandbyUtil.logger.error("CreateBean.dirExists(): Error: " + errMsg);
      throw new VxxStandbyException(errMsg);
    }

    String retVal = (String) params.get(3);

    if (retVal.equals("OK")) {
      return (true);
    } else {
      return (false);
    }
  }

  public String getOFABase() {
    // Needs both the destination home and SID, else null.
    if ((m_destOracleHome == null) || (m_destSid == null)) {
      return (null);
    }

    String oracleBase = getOracleBase();
    if (StandbyUtil.checkEmpty(oracleBase)) {
      oracleBase = m_destOracleHome;
    }
    // With an Oracle base of /u01/app/oracle and SID stby this builds
    // /u01/app/oracle/oradata/stby; an empty base falls back to the destination home.
    return (new StringBuffer(oracleBase).append(this.getDirToken()).append("oradata").append(this.getDirToken()).append(m_destSid).toString());
  }

  /**
   * Bean population through the srcDbName property therefore cannot change the source name; only
   * _setSrcDbName reaches the parent setter.
   */
  public void setSrcDbName(String dbName) {
    // intentionally ignored; use _setSrcDbName
  }

  public void _setSrcDbName(String val) {
    super.setSrcDbName(val);
  }

  protected void _setSrcSID(String sid) {
    // A destination SID already chosen is kept, so only the first source SID seeds it.
    if (!(StandbyUtil.checkEmpty(m_destSid))) {
      return;
    }

    super._setSrcSID(sid);
    // The destination SID defaults to the source SID; for RAC it becomes the primary's db_name
    // instead, and a failed lookup keeps the SID.
    m_destSid = sid;
    try {
      if (getIsRac() && prmySess != null) {
        m_destSid = prmySess.getDatabaseParameter("db_name");
      }
    } catch (SQLException e) {

    }
  }

  protected DBCloneUIDataSource getLogFileListTable(ArrayList list, Hashtable errors) {
    // The log file table is backed by this bean through the DG-specific data source.
    return new DBCloneUIDataSource(new DGCloneDataSource(this, "logfileListTable", list, errors));
  }

  protected void _setJobName(String sequence) {
    // In test mode a fixed job name is used so runs are repeatable.
    if (StandbyUtil.getDGMode("DGTestMode")) {
      m_jobName = "DataGuardCreateStandby_REGTEST";
    } else if (createType == BU_ONLY) {
      m_jobName = CLONE_JOB_NAME_BU_ONLY + sequence;
    } else {
      m_jobName = CLONE_JOB_NAME + sequence;
    }
  }

  /**
   * Builds "existing backup" or "new backup" followed by a comma and same-host or different-host.
   */
  public String getBuType() {
    String msg = null;
    if (useExistingBackup()) {
      msg = StandbyUtil.getMessage("EXIST_BACKUP", m_DGBundle);
      if (getIsSameHost()) {
        msg += ", " + StandbyUtil.getMessage("SAME_HOST", m_DGBundle);
      } else {
        msg += ", " + StandbyUtil.getMessage("DIFF_HOST", m_DGBundle);
      }
    } else {
      msg = StandbyUtil.getMessage("NEW_BACKUP", m_DGBundle);

      if (getIsSameHost()) {
        msg += ", " + StandbyUtil.getMessage("SAME_HOST", m_DGBundle);
      } else {
        msg += ", " + StandbyUtil.getMessage("DIFF_HOST", m_DGBundle);
      }
    }

    return (msg);
  }

  public String getBuRetain() {
    // Backup sets are reported as retained for any value other than DELETE_BS, including null.
    if ("DELETE_BS".equals(getBsDelete())) {
      return (StandbyUtil.getMessage("NO", m_DGBundle));
    } else {
      return (StandbyUtil.getMessage("YES", m_DGBundle));
    }
  }

  public String getFormDestination() {
    return ("/console/database/dataguard/create");
  }

  // stop a lot of bad auto-fill processing
  protected void resetOldDestDbName() {
    oldDestSid = m_destSid;
  }

  protected String getOldDestDbName() {
    return (oldDestSid);
  }

  public String getCustomizeCompString() {
    return (this.getDestSid());
  }

  public String getSourceDBName() {
    // The source name is always shown in lower case.
    return (super.getSourceDBName().toLowerCase());
  }

  public String getReviewOverviewNewBS() {
    return (addBean.getSummaryIntro());
  }

  public void setDefaultBeanProperties(Hashtable errors, String type) {
    super.setDefaultBeanProperties(errors, type);
    // Records the destination home and host on first use and whenever either changes; host names
    // compare ignoring case, homes exactly.
    if (origDestOracleHome == null || origDestHostName == null || !this.getDestHostName().equalsIgnoreCase(origDestHostName) || !(m_destOracleHome.equals(origDestOracleHome))) {
      origDestOracleHome = m_destOracleHome;
      origDestHostName = this.getDestHostName();
    }
  }

  public void reInitTempFiles(Hashtable errors) {
    super.reInitTempFiles(errors);
  }

  public void setDefaultNetConfigFileLocation() {
    // In development mode on a non-Windows primary the network files go under the destination
    // home's work directory.
    if (StandbyUtil.getDevMode() && !(StandbyUtil.isArchNT(prmyInfo.OS))) {
      String location = m_destOracleHome + "/work";
      setNetConfigFileLocation(location);
    } else {
      super.setDefaultNetConfigFileLocation();
    }
  }

  public void resetSrcDefault() {
    m_isDefaultSrcPropSet = false;
  }

  public void setBsUsage(String bsUsage) {
    // A different backup-set usage clears the source defaults so they are set again for the new
    // usage.
    if ((bsUsage != null) && (!bsUsage.equals(getBsUsage()))) {
      resetSrcDefault();
    }

    super.setBsUsage(bsUsage);
  }

  public boolean getUseOMFFlag() {
    // OMF applies only from 10g on, and only when the delegate reports the primary as OMF.
    return (is10i && (addBean != null) && addBean.getIsPrmyOMF());
  }

  public boolean getConvertASMFlag() {
    // When the primary is on ASM, every call forces the ASM storage type and clears the ASM
    // context as a side effect; addBean must exist.
    if (is10i && (addBean.getIsPrmyASM())) {

      if (!(super.getStorageType().equalsIgnoreCase("ASM_STORAGE"))) {
        setStorageType("ASM_STORAGE"); // hack fix for setting again
      }
      this.setAsmContext(false);
      return true;
    }

    // Otherwise the parent's ASM choice counts only from 10g on.
    return (is10i && super.getConvertASMFlag());
  }

  public boolean getShowStorageOptions() {
    return (super.getIs10gOrHigher() && !(addBean.getIsPrmyASM()));
  }

  public boolean getFileSystemFlag() {
    return (!getConvertASMFlag() && super.getFileSystemFlag());
  }

  public String getAllDir() {
    // An OMF primary makes the destination directories come from OMF conversion.
    if (addBean != null && addBean.getIsPrmyOMF()) {
      return "CONVERT_OMF";
    }
    return super.getAllDir();
  }

  public boolean getShowDGOMF() {
    // OMF options are shown only for new standbys with OMF or ASM conversion.
    return ((createType != EXISTING) && (getUseOMFFlag() || getConvertASMFlag()));
  }

  public boolean getShowCustomize() {
    return (!getUseOMFFlag() && !getConvertASMFlag());
  }

  public boolean getShow10gFeatures() {
    return (is10i && !getUseOMFFlag() && !getConvertASMFlag());
  }

  public boolean getShowFileSysChoiceDiffHost10g() {
    return (!super.areSrcAndDestHostInSameCluster() && !this.getUseOMFFlag());
  }

  public String getStorageType() {
    // Under ASM conversion the storage type is always ASM, whatever the parent holds.
    if (this.getConvertASMFlag()) {
      return ("ASM_STORAGE");
    }

    return super.getStorageType();
  }

  public String getRecoveryArea() {
    // ASM conversion uses the backend disk group, OMF the parent's recovery area, and otherwise
    // the standby archive destination doubles as the recovery area.
    if (this.getConvertASMFlag()) {
      return getDiskGroupForRFForBackend();
    }


    if (this.getUseOMFFlag()) {
      return super.getRecoveryArea();
    } else {
      return (getStbyArchDest());
    }
  }

  public String getRecoveryAreaForReview() {
    // When the recovery area is offered, the review shows the standby archive destination as the
    // recovery area.
    if (this.getShowRecArea()) {
      return this.getStbyArchDest();
    } else {
      return super.getRecoveryAreaForReview();
    }
  }

  public String getDatabaseArea() {
    if (this.getConvertASMFlag()) {
      return getDiskGroupForDFForBackend();
    } else {
      return super.getDatabaseArea();
    }
  }

  public String getRecAreaHint() {
    if (getIsLogical()) {
      return (StandbyUtil.getMessage("LOGICAL_REC_AREA_HINT", m_DGBundle));
    } else {
      return (StandbyUtil.getMessage("PHYSICAL_REC_AREA_HINT", m_DGBundle));
    }
  }

  public boolean getShowSAL() {
    // A logical standby without a recovery area always shows the standby archive log option; a new
    // standby using the OMF recovery area hides it.
    if ((createType == LOGICAL) && !(addBean.getShowRecArea())) {
      return (true);
    }

    if ((createType != EXISTING) && (getUseOMFFlag() || getConvertASMFlag()) && getUseOMFRecArea()) {
      return (false);
    } else {
      return (true);
    }
  }

  public boolean getDisableSALChoice() {
    return (addBean.getDisableSALChoice());
  }

  public boolean getShowStbyArchDest() {
    // Shown when adding an existing database, when no recovery area is used, or for a logical
    // standby before 11g.
    return ((createType == EXISTING) || getUseRegDest() || (getIsLogical() && !is11g));
  }

  public OracleConnection getBeanEMConnection() {
    // The primary session wins over the parent's connection, so clone code runs against the
    // primary.
    if (prmySess != null) {
      return (prmySess);
    } else {
      return (super.getBeanEMConnection());
    }
  }

  protected void setOverrideShowLogDestTable(boolean value) {
    // Earlier versions ignore the call and keep the current value.
    if (prmySess.isVersionEqualOrHigher("10.1.0.3")) {
      overrideShowLogDestTable = value;
    }
  }

  protected boolean getOverrideShowLogDestTable() {
    // needed only for 10.1.0.3 or greater
    return overrideShowLogDestTable;
  }

  /**
   * Any call that gets false also switches destType to REG_DEST, so getUseRecArea, getShowSAL and
   * validate can change destType just by reading this.
   */
  public boolean getUseOMFRecArea() {
    boolean ret = super.getUseOMFRecArea();

    if (!ret) {
      destType = REG_DEST;
    }

    return (ret);
  }

  public String getFormName() {
    return ("createForm");
  }

  public void setMetadataFilesWarn(boolean value) {
    metadataFilesWarn = value;
  }

  public boolean getMetadataFilesWarn() {
    return (metadataFilesWarn);
  }

  public boolean getIsZDLRAinDGConfig() {

    // Checks the primary instance target with the source database credentials and the repository
    // connection.
    return (StandbyUtil.isZDLRAinDGConfig(prmyInfo.getTargetName(), prmyInfo.getTargetType(), getSrcDBCredRef(), getRepConnection()));

  }

  public boolean getIsPrimaryRAC() {
    // Reads the primary site held by the delegate.
    return addBean.primarySite.isRAC();
  }

  public boolean getIsPrimarySIDB() {
    return !addBean.primarySite.isRAC();
  }

  public boolean getIsStandbyRAC() {
    // for standby, we need to get the target type from standby discovery page
    return addBean.stbyInfo.getTargetType().equalsIgnoreCase("rac_database");
  }

  public boolean getIsStandbySIDB() {
    // for standby, we need to get the target type from standby discovery page
    return !addBean.stbyInfo.getTargetType().equalsIgnoreCase("rac_database");
  }

  public boolean getIsStandbyCreation() {
    // Every run type except BU_ONLY creates a standby.
    return (createType != BU_ONLY);
  }

  public boolean getShowBuOptions() {
    return (getIsStandbyCreation());
  }

  public String getSourcePageTitle() {
    if (getIsStandbyCreation()) {
      return StandbyUtil.getMessage("ADD_DRWIZ_BACKUP_PAGE_TITLE", m_DGBundle);
    } else {
      return StandbyUtil.getMessage("ADD_DRWIZ_BACKUP_PAGE_TITLE_BU_ONLY", m_DGBundle);
    }
  }

  public String getSummaryPageTitle() {
    if (getIsStandbyCreation()) {
      return StandbyUtil.getMessage("ADD_DRWIZ_SUMMARY_PAGE_PAGE_TITLE", m_DGBundle);
    } else {
      return StandbyUtil.getMessage("ADD_DRWIZ_SUMMARY_PAGE_PAGE_TITLE_BU_ONLY", m_DGBundle);
    }
  }

  public void setDGAddress(String dGAddress) {
    this.dGAddress = dGAddress;
    // Also stores the address as the delegate's standby site connect descriptor.
    addBean.getStbySite().setConnectDescriptor(dGAddress);
  }

  public String getDGAddress() {
    return dGAddress;
  }

  public void setPmryDGAddress(String pmryDGAddress) {
    // The primary's descriptor is only changed for a new configuration; an existing configuration
    // keeps its own.
    if (!this.getIsAddSite()) {
      addBean.getPrmySite().setConnectDescriptor(pmryDGAddress);
    }
  }

  /**
   * For the EM choice the descriptor is built from the repository; a lookup failure is logged and
   * null is returned, while a custom choice reads the primary site's descriptor.
   */
  public String getPmryDGAddress() {
    if (StandbyUtil.logger.isDebugEnabled()) {
      StandbyUtil.logger.debug("Inside getPmryDGAddress method of CreateBean class " + "Primary DG CI Address slection: " + this.m_pmryDGAddressSelection);
    }
    String prmyDGAddr = null;
    if (m_pmryDGAddressSelection.equalsIgnoreCase("EM_CONNECT_IDENTIFIER")) {
      try {
        prmyDGAddr = DBJobObject.getConnectDescriptorAgent(this.getPrmyTarget(), this.getPrmyType(), DBConnectionUtil.getReposConnection());
        StandbyUtil.logConnectDescriptor(CreateBean.class.getName(), (new Object() {
        }).getClass().getEnclosingMethod().getName(), prmyDGAddr, " Constructed using DBJobObject.getConnectDescriptorAgent API", this.getPrmyTarget() + " , " + this.getPrmyType());
      } catch (SQLException ex) {
        StandbyUtil.logger.error("Exception occurred while fetching Connect Descriptor for target " + this.getPrmyTarget() + " and type " + this.getPrmyType(), ex);
      }
    } else {
      prmyDGAddr = addBean.getPrmySite().getConnectDescriptor();
    }

    return prmyDGAddr;
  }

  public boolean getShowPmryDGAddress() {
    return (is11g && !this.getIsAddSite());
  }

  public CreateStandbyRedoLogsTable getStandbyRedoLogsTable() {
    return addBean.getStandbyRedoLogsTable();
  }

  public DBCloneUIDataSource getArchivedLogsTableForBackend() {
    return null;
  }

  /**
   * Tries to connect to the primary through the given address from the destination host, using the
   * destination home, the source SID and the source database credentials, and runs only exit; a
   * null or empty address or a failed attempt returns the warning text.
   */
  public String checkPrmyDGAddressValidity(String prmyDGAddress) throws VxxStandbyException, SQLException {
    String perlPath = DBStateUtil.getDBStatePerlPath(m_pageInfo);
    String[] sqlCommands = {"exit"};
    EMCredentialReference credRef = null;
    try {
      credRef = getDestHostCredRef();
    } catch (EMCredentialException e) {
      // proceed without credentials
    }
    if (prmyDGAddress != null && !prmyDGAddress.equals("") && DGRemoteCtrl.attemptDBConnectWithConnectStr(this.getRepConnection(), perlPath, getDestHostName(), "host", this.getDestOracleHome(), this.getSrcSID(), DBCloneUtil.getDBUserName(this.getSrcDBCredRef()), DBCloneUtil.getDBPassword(this.getSrcDBCredRef()),
      DBCloneUtil.getDBRole(this.getSrcDBCredRef()), prmyDGAddress, credRef, this.getIs10i(), sqlCommands, m_DGBundle)) {
      return null;
    } else {
      return m_DGBundle.getString("prmyDGAddressError");
    }
  }

  /**
   * Returns a warning text or null: an empty address always warns, and in custom mode the
   * placeholder warns, as does a new standby whose address fails a TNS ping from the source host.
   */
  public String checkStbyDGAddressValidity(String stbyDGAddress) throws VxxStandbyException, SQLException {
    boolean showWarning = false;
    String[] sqlCommands = {"exit"};

    OracleConnection repconn = StandbyUtil.getRepConnection(m_pageInfo);
    // Check if provided in text field
    if (StandbyUtil.checkEmpty(stbyDGAddress)) {
      showWarning = true;
    } else if (m_stbyDGAddressSelection.equals("CUSTOM_CONNECT_IDENTIFIER")) {
      // In custom mode the placeholder means no address was typed.
      if (stbyDGAddress.equalsIgnoreCase("<default>")) {
        showWarning = true;
      }
      else if (getIsCreateNew())
      {
        // check if we can tnsping...if yes, then no warning.
        EMCredentialReference credRef = null;
        try {
          credRef = getSrcHostCredRef();
        } catch (EMCredentialException e) {
          // proceed without credentials
        }
        // Only a new standby is pinged; adding an existing database skips the test.
        if (!DGRemoteCtrl.attemptTNSPingWithConnectStr(repconn, getSrcHostName(), "host", getSrcOracleHome(), credRef, stbyDGAddress, m_DGBundle)) {
          showWarning = true;
        }
      }
    }

    if (showWarning) {
      return m_DGBundle.getString("stbyDGAddressError");
    } else {
      return null;
    }
  }

  /*
   * This function checks if the passed monitoring creds can be authenticated on primary database. Also check if both password and confirm password match.
   */
  public Hashtable checkMonitoringCreds(String mntrUserName, String mntrPassword, String mntrConfirmPassword,
    Hashtable<String, String> errors) throws VxxStandbyException, SQLException {
    boolean proceedToOtherChecks = true;

    // check if user name is blank
    if (StandbyUtil.checkEmpty(mntrUserName)) {
      errors.put(m_DGBundle.getString("DGMntrUserName"), m_DGBundle.getString("DG_MNTR_USERNAME_BLANK_ERROR"));
      proceedToOtherChecks = false;
    }

    // check if password is blank
    if (StandbyUtil.checkEmpty(mntrPassword)) {
      errors.put(m_DGBundle.getString("DGMntrPassword"), m_DGBundle.getString("DG_MNTR_PASSWORD_BLANK_ERROR"));
      proceedToOtherChecks = false;
    }

    // check if confirm password is blank
    if (StandbyUtil.checkEmpty(mntrConfirmPassword)) {
      errors.put(m_DGBundle.getString("DGMntrConfirmPassword"), m_DGBundle.getString("DG_MNTR_CONFIRM_PASSWORD_BLANK_ERROR"));
      proceedToOtherChecks = false;
    }

    // check if both password and confirm passwords match
    if (proceedToOtherChecks && !(mntrPassword.equals(mntrConfirmPassword))) {
      errors.put(m_DGBundle.getString("DG_MNTR_PASSWORD_AND_CONFIRM_PASSWORD"), m_DGBundle.getString("DG_MNTR_PASSWORD_MISMATCH_ERROR"));
      proceedToOtherChecks = false;
    }

    String perlPath = DBStateUtil.getDBStatePerlPath(m_pageInfo);
    String[] sqlCommands = {"exit"};

    // The following check needs to be done only if all the above checks have passed.
    // check if the monitoring user name & password can be authenticated on primary database
    if (proceedToOtherChecks) {
      EMConnection conn = null;
      try {
        // The connection only proves the login works and is closed right away in the finally
        // block.
        conn = (EMConnection) DBConnectionUtil.getConnection(this.getTruePrmyInfo().getTargetName(), this.getTruePrmyInfo().getTargetType(),
          mntrUserName, mntrPassword, "normal");
      } catch (InvalidArgumentException | SQLException e) {
        StandbyUtil.logger.error("CreateBean.checkMonitoringCreds(): Exception occurred while fetching Connection to DB target " +
          this.getTruePrmyInfo().getTargetName() + " and type " + this.getTruePrmyInfo().getTargetType(), e);
        errors.put(m_DGBundle.getString("DGMonitoringCreds"), m_DGBundle.getString("DG_MNTR_CREDS_ERROR"));
      } finally {
        JDBCUtil.close(conn);
      }
    }

    return errors;
  }

  protected String getUseOmfString() {
    return (addBean.getUseOmfString());
  }

  protected boolean getConvertLogical() {
    // Only valid when the delegate is a create job; an add-existing delegate throws
    // ClassCastException.
    return ((CreateJob) addBean).getConvertLogical();
  }

  public boolean getShowNetConfig() {
    // Also stores the result in the inherited m_showNetConfig; only new standbys show network
    // settings.
    m_showNetConfig = getIsCreateNew();

    return (m_showNetConfig);
  }

  protected ArrayList getLogfileList() {
    if (addBean.getLogfileList() != null) {
      return (addBean.getLogfileList());
    }

    return (super.getLogfileList());
  }

  public void setAdvancedOptions(boolean option) {
    advancedOptions = option;
  }

  public boolean getAdvancedOptions() {
    return (advancedOptions);
  }

  public boolean getShowRacConversionWarning() {
    return (getIsRac() && getIsPhysical());
  }

  public void setUpTableInitialSettings(Hashtable errors) {
    // After the parent's setup the log file table is rebuilt from the delegate when the job asks
    // for it; failures go to the page error handler.
    super.setUpTableInitialSettings(errors);

    try {
      if (((CreateJob) addBean).getReinitTables()) {
        super._initLogfileListTable(addBean.getLogfileList(), errors);
      }
    } catch (Exception e) {
      StandbyUtil.handleError(m_pageInfo, e, m_DGBundle);
    }
  }

  public String getMntrUserName() {
    return m_mntrUserName;
  }

  public void setMntrUserName(String mntrUserName) {
    this.m_mntrUserName = mntrUserName;
  }

  public String getMntrPassword() {
    return m_mntrPassword;
  }

  public void setMntrPassword(String mntrPassword) {
    // The masked value is ignored so that a re-posted mask does not overwrite the stored password.
    mntrPassword = DBCloneUtil.trimReqParam(mntrPassword);
    // Don't allow '******' as password ever
    if (!(mntrPassword.equals("******"))) {
      this.m_mntrPassword = mntrPassword;
    }
  }

  public String getMntrConfirmPassword() {
    return m_mntrConfirmPassword;
  }

  public void setMntrConfirmPassword(String mntrConfirmPassword) {
    mntrConfirmPassword = DBCloneUtil.trimReqParam(mntrConfirmPassword);
    // Don't allow '******' as password ever
    if (!(mntrConfirmPassword.equals("******"))) {
      this.m_mntrConfirmPassword = mntrConfirmPassword;
    }
  }

  public String getMntrCreds() {
    return m_mntrCreds;
  }

  public void setMntrCreds(String mntrCreds) {
    this.m_mntrCreds = mntrCreds;
  }

  public String getPmryDGAddressSelection() {
    return m_pmryDGAddressSelection;
  }

  public void setPmryDGAddressSelection(String pmryDGAddressSelection) {
    this.m_pmryDGAddressSelection = pmryDGAddressSelection;
  }

  public String getStbyDGAddressSelection() {
    return m_stbyDGAddressSelection;
  }

  public void setStbyDGAddressSelection(String stbyDGAddressSelection) {
    this.m_stbyDGAddressSelection = stbyDGAddressSelection;
  }

  public void setUsingBroker(boolean val) {
    this.m_usingBroker = val;
  }

  public boolean getUsingBroker() {
    return this.m_usingBroker;
  }

  public boolean getShowBrokerOption() {
    // The broker choice is offered only for new standbys on 10.2 or later when the configuration
    // does not already use the broker.
    return ((getIsCreateNew() && is102) && !this.m_usingBroker);
  }

  public boolean getShowBrokerHeaderSection() {
    return (getShowBrokerOption() || (getIsCreateNew() && getShowBrokerMetadataFilesLocIntro()));
  }

  public void setUseBroker(boolean val) {
    // Marks that the user made a choice, whatever value it was.
    this.brokerSet = true; // eithr way u set the value, that's enough (true or false)
    this.m_useBroker = val;
  }

  public boolean getUseBroker(boolean ignoreDestSet) {
    // true returns the stored choice without getUseBroker's side effects.
    if (ignoreDestSet == true) {
      return m_useBroker;
    } else {
      return getUseBroker();
    }
  }

  public void setUseSYSDBAMonCreds(boolean val) {
    this.m_useSYSDBAMonCreds = val;
  }

  public boolean getUseSYSDBAMonCreds() {
    return this.m_useSYSDBAMonCreds;
  }

  /**
   * When the option is hidden the broker is forced on; when shown, a site-name change without a
   * broker choice means an unticked box, so the answer is false, and both markers are then
   * cleared, for example setSpName then getUseBroker gives false, while setSpName,
   * setUseBroker(true), getUseBroker gives true.
   */
  public boolean getUseBroker() {
    if (!(this.getShowBrokerOption())) {
      m_useBroker = true;
      brokerSet = true;
    } else {
      if (destSet2 && !brokerSet) {
        m_useBroker = false;

        // brokerSet here should be false, and so now, we should use
        // m_useBroker as whatever the servlet gives us
      }

      brokerSet = false;
      destSet2 = false;
    }
    return (m_useBroker);
  }

  public void setCreateSnapshot(boolean val) {
    this.m_createSnapshot = val;
  }

  public boolean getCreateSnapshot() {
    return m_createSnapshot;
  }

  public String getCreateSnapshotMsg() {
    // Names the primary instance target in the message.
    String[] args = {prmyInfo.targetName};

    return (StandbyUtil.getMessage("ADD_STBY_CREATE_SNAPSHOT_INFO", args, m_DGBundle));
  }

  public String getTypeString() {
    // A snapshot request overrides the site's own type string.
    if (this.m_createSnapshot) {
      return (m_DGBundle.getString("SNAPSHOT_STANDBY"));
    }

    return (addBean.getStbySite().getTypeString());
  }

  public String getNormalCredsMsg() {
    // The normal-credentials tip applies only to physical standbys.
    if (this.getIsPhysical()) {
      return StandbyUtil.getMessage("DGMntrNormalCredsTip", m_DGBundle);
    } else {
      return "";
    }
  }

  public boolean getShowPrimaryMetadataFilesLocation() {
    // Computed once: shown when the broker option is offered and the primary has no new-files
    // location.
    if (this.m_showPrmyBrokerMetadataFilesLoc == null) {
      this.m_showPrmyBrokerMetadataFilesLoc = this.getShowBrokerOption() && StandbyUtil.checkEmpty(this.getNewPrmyBrokerMetadataFilesLoc());
    }
    return this.m_showPrmyBrokerMetadataFilesLoc;
  }

  public String getPrmyBrokerMetadataFilesLocation() {
    // When empty, the primary's new-files location is used, otherwise a default read from the
    // primary session; a non-empty value is kept as set.
    if (StandbyUtil.checkEmpty(m_prmyBrokerMetadataFilesLoc)) {
      String newPrmyBrokerMetadataFilesLoc = getNewPrmyBrokerMetadataFilesLoc();
      this.m_prmyBrokerMetadataFilesLoc = ((StandbyUtil.checkEmpty(newPrmyBrokerMetadataFilesLoc)) ? (StandbyUtil.checkEmpty(m_prmyBrokerMetadataFilesLoc) ? StandbyUtil
        .getDefaultBrokerMetadataFilesLoc(this.prmySess) : m_prmyBrokerMetadataFilesLoc) : newPrmyBrokerMetadataFilesLoc);
    }
    return (this.m_prmyBrokerMetadataFilesLoc);
  }

  public void setPrmyBrokerMetadataFilesLocation(String prmyBrokerMetadataFilesLoc) {
    this.m_prmyBrokerMetadataFilesLoc = prmyBrokerMetadataFilesLoc;
  }

  public String getPrmyBrokerMetadataFileLocTip() {
    if (this.getIsRac()) {
      return StandbyUtil.getMessage("prmyBrokerMetadataFilesLocationRACTip", m_DGBundle);
    } else {
      return StandbyUtil.getMessage("prmyBrokerMetadataFilesLocationTip", m_DGBundle);
    }
  }

  public String getStbyBrokerMetadataFilesLocation() {
    // The base is the database area; without one, it is the recovery area or the standby archive
    // destination depending on getUseRecArea, or the user's own location when set; recomputation
    // happens only while the base is empty.
    if (StandbyUtil.checkEmpty(m_stbyBrokerMetadataFilesLocOrig)) {
      m_stbyBrokerMetadataFilesLocOrig = ((StandbyUtil.checkEmpty(this.getDatabaseArea())) ?
        (StandbyUtil.checkEmpty(this.getRecoveryArea()) ? ((getUseRecArea()) ? getStbyArchDest() :
          (StandbyUtil.checkEmpty(this.m_stbyBrokerMetadataFilesLoc) ? getStbyArchDest() : this.m_stbyBrokerMetadataFilesLoc)) :
          ((getUseRecArea()) ? getRecoveryArea() : (StandbyUtil.checkEmpty(this.m_stbyBrokerMetadataFilesLoc) ?
            getStbyArchDest() : this.m_stbyBrokerMetadataFilesLoc))) : getDatabaseArea());
      // The separator follows the destination platform.
      String destSep = (!(isNT()) ? "/" : "\\");

      if (!(StandbyUtil.checkEmpty(m_stbyBrokerMetadataFilesLocOrig))) {
        // The upper-cased site name is appended, so a database area of "/u02/oradata" and site
        // "boston" give "/u02/oradata/BOSTON".
        m_stbyBrokerMetadataFilesLoc = (m_stbyBrokerMetadataFilesLocOrig + destSep + this.getSpName().toUpperCase());
      }
    }
    return (this.m_stbyBrokerMetadataFilesLoc);
  }

  public String getDirectStbyBrokerMetadataFilesLocation() {
    // Returns the stored location when set, else derives it.
    return ((StandbyUtil.checkEmpty(this.m_stbyBrokerMetadataFilesLoc)) ? this.getStbyBrokerMetadataFilesLocation() : this.m_stbyBrokerMetadataFilesLoc);
  }

  public void setStbyBrokerMetadataFilesLocation(String stbyBrokerMetadataFilesLoc) {
    this.m_stbyBrokerMetadataFilesLoc = stbyBrokerMetadataFilesLoc;
  }

  public boolean getShowStandbyBrokerMetadataFilesLoc() {
    if (this.m_showStbyBrokerMetadataFilesLoc == null) {
      // Computed once: the standby location is shown only when the primary has no new-files
      // location.
      this.m_showStbyBrokerMetadataFilesLoc = StandbyUtil.checkEmpty(this.getNewPrmyBrokerMetadataFilesLoc());
    }
    return (this.m_showStbyBrokerMetadataFilesLoc);
  }

  public boolean getShowBrokerMetadataFilesLocIntro() {
    // The metadata intro needs 10.2 or later and at least one location field shown.
    return (getIs102() && (this.getShowStandbyBrokerMetadataFilesLoc() || this.getShowPrimaryMetadataFilesLocation()));
  }

  private String getNewPrmyBrokerMetadataFilesLoc() {
    if (StandbyUtil.checkEmpty(m_newPrmyBrokerMetadataFilesLoc)) {
      // New-files location on the primary plus the upper-cased source unique name, for example
      // "+DATA" and "prod" give "+DATA/PROD" on Unix.
      m_newPrmyBrokerMetadataFilesLoc = StandbyUtil.getNewFilesLocation(prmySess, false);
      String destSep = (!(isNT()) ? "/" : "\\");

      if (!(StandbyUtil.checkEmpty(this.m_newPrmyBrokerMetadataFilesLoc))) {
        this.m_newPrmyBrokerMetadataFilesLoc = this.m_newPrmyBrokerMetadataFilesLoc + destSep + this.getSourceDBUniqueName().toUpperCase();
      }
    }
    return (m_newPrmyBrokerMetadataFilesLoc);
  }

  public DBCloneUIDataSource getDirectoryObjListTable()
  {
    DBCloneUIDataSource ds = super.getDirectoryObjListTable();
    // Physical standbys and same-host logical standbys get a read-only directory object table.
    if (getIsPhysical() || (getIsLogical() && m_isSameHost))
      m_directoryObjListTable.setReadOnly(true);
    return ds;
  }

  public boolean getShowDirObjInstruction()
  {
    boolean result = false;
    // The instruction shows only for physical standbys when the parent would show the override.
    if (super.getShowOverrideDirObj())
      if (getIsPhysical())
        result = true;
    return result;
  }

  public boolean getShowOverrideDirObj() {
    // Overrides are hidden for physical standbys and same-host logical standbys.
    if (getIsPhysical() || (getIsLogical() && m_isSameHost))
      return false;
    return super.getShowOverrideDirObj();
  }

  public boolean getShowOverrideEfDir() {
    // External file directory overrides are hidden for physical standbys.
    if (getIsPhysical())
      return false;
    return super.getShowOverrideEfDir();
  }

  public String getPrmyArchDest() {
    return (this.m_prmyArchDest);
  }

  public void setPrmyArchDest(String prmyArchDest) {
    this.m_prmyArchDest = prmyArchDest;
  }

  private void setPrmyArchDestOrig(String prmyArchDest) {
    // The current value is reset only when the original changes, keeping any user edit.
    if (!(this.m_prmyArchDestOrig.equals(prmyArchDest))) {
      this.m_prmyArchDestOrig = prmyArchDest;
      this.m_prmyArchDest = prmyArchDest;
    }
  }

  public String getPrmyArchDestOrig() {
    return (this.m_prmyArchDestOrig);
  }

  public void setShowPrmyArchDest(boolean showPrmyArchDest) {
    if (showPrmyArchDest) {
      this.m_showPrmyArchDest = Boolean.TRUE;
    } else {
      this.m_showPrmyArchDest = Boolean.FALSE;
    }
  }

  public boolean getShowPrmyArchDest() {

    // Show this textfield only if:
    //  1. Add new mode
    //  2. Version of primary database is >= 10gR2
    //  3. No new files location is set on the primary
    //  4. The only primary archive destination is dest_id 1 and
    //     log_archive_dest_1 is not set

    if (m_showPrmyArchDest == null) {
      // FALSE is cached before the checks, so every early exit, including an SQL failure, leaves
      // the field hidden on later calls.
      m_showPrmyArchDest = Boolean.FALSE;
      boolean bResult = m_showPrmyArchDest.booleanValue();

      if (getIsCreateNew() && getIs102()) {
        // A new-files location on the primary hides the field.
        if (!(StandbyUtil.checkEmpty(StandbyUtil.getNewFilesLocation(prmySess, true)))) {
          return bResult;
        }

        try {
          // Exactly one primary archive destination must exist and its dest_id must be 1.
          String sql = "select dest_id, destination from v$archive_dest where target='PRIMARY' and destination is not null";
          String[][] result = StandbyUtil.executeMultiColQuery(prmySess, sql, 2);
          if (result.length > 1) {
            return bResult;
          } else // check  if dest_id is 1
          {
            if (result.length == 1) {
              if (!(result[0][0].equals("1"))) {
                return bResult;
              }
            } else {
              return bResult;
            }

            if (result.length == 1) {
              if (!(result[0][0].equals("1"))) {
                return bResult;
              }
            } else {
              return bResult;
            }

            // check if log_archive_dest_1 is not set.

            if (!(StandbyUtil.checkEmpty(prmySess.getDatabaseParameter("log_archive_dest_1")))) {
              // log_archive_dest_1 must be unset for the field to appear.
              return bResult;
            }

            // it's oK, save it, so that we can reuse in review if the user makes some changes in the same primdb

            this.setPrmyArchDestOrig(result[0][1]);

            // On success the found destination becomes the original and current value, TRUE is
            // cached, and true is returned.
            m_showPrmyArchDest = Boolean.TRUE;
            return (!bResult);
          }
        } catch (SQLException e) {
          return bResult;
        }
      } else {
        return bResult;
      }
    } else {
      return (m_showPrmyArchDest.booleanValue());
    }
  }

  /**
   * Each needed standby log entry is flattened into one string; an empty array comes back when the
   * table or its entries are missing.
   */
  public String[] getSRLs() {
    CreateStandbyRedoLogsTable srlsTable = addBean.getStandbyRedoLogsTable();
    if (srlsTable == null)
      return new String[0];

    Vector neededSRLs = srlsTable.getNeededStandbyLogs();
    if (neededSRLs != null && neededSRLs.size() > 0) {
      String srls[] = new String[neededSRLs.size()];
      for (int i = 0; i < neededSRLs.size(); i++) {
        String[] logEntry = (String[]) neededSRLs.elementAt(i);
        srls[i] = oracle.sysman.emo.util.dbclone.DBCloneUtil.convertStringArrayToString(logEntry);
      }
      return srls;
    }
    return new String[0];
  }

  public String[] getTotalNeededSRLSize() {
    // Empty when the delegate has no standby redo log table.
    CreateStandbyRedoLogsTable srlsTable = addBean.getStandbyRedoLogsTable();
    if (srlsTable == null)
      return new String[0];

    return srlsTable.getTotalNeeded();
  }

  public String[] getPhysicalApplyOnline() {
    CreateStandbyRedoLogsTable srlsTable = addBean.getStandbyRedoLogsTable();
    if (srlsTable == null)
      return new String[0];

    return srlsTable.getPhysicalApplyOnline();
  }

  public String[] getLogicalApplyOnline() {
    CreateStandbyRedoLogsTable srlsTable = addBean.getStandbyRedoLogsTable();
    if (srlsTable == null)
      return new String[0];

    return srlsTable.getLogicalApplyOnline();
  }

  public EMCredsSegmentBean getStbyDBCredsBean() {
    return (m_stbyDBCredsBean);
  }

  /**
   * Creates the segment once but reapplies its settings on each call; the target comes from the
   * selected standby row, an empty name is used when no row is selected, and any failure is logged
   * while the bean is still returned.
   */
  public EMCredsSegmentBean initStbyDBCredsBean() {
    if (m_stbyDBCredsBean == null) {
      /*
      * Set up credential segment bean for standby database
      * credentials.
      */
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateBean.initStbyDBCredsBean(): Creating new standby db creds bean.");

      m_stbyDBCredsBean = createCredsSegmentBean(CREDS_INSTANCE_STBY_DB_CREDS);
    }
    m_stbyDBCredsBean.setSearchByCredSet(false);
    // Only database credentials, in the normal and SYSDBA sets, are offered.
    m_stbyDBCredsBean.setSupportedCredTypes(new String[]{
      "DBCreds"});
    m_stbyDBCredsBean.setSupportedCredSets(new String[]{
      "DBCredsNormal",
      "DBCredsSYSDBA"});
    m_stbyDBCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
    try {
      m_stbyDBCredsBean = (EMCredsSegmentBean) initCommonCredsAttributes(m_stbyDBCredsBean);
      try
      {
        String targetName = this.getStandbyTargetInfo().getTargetName();
        String targetType = this.getStandbyTargetInfo().getTargetType();
        if ((targetName != null) && (targetType != null))
          m_stbyDBCredsBean.setTarget(targetName, targetType);
      }
      catch (VxxStandbyException e) {
        StandbyUtil.logger.debug("Cannot get Standby DB TargetName : " + e.getMessage());
        m_stbyDBCredsBean.setTarget("", "oracle_database");
      }
      m_stbyDBCredsBean.setAuthenticatingTargetType("oracle_database");
      m_stbyDBCredsBean.applyInputSettings();
    }
    catch (Exception e) {
      StandbyUtil.logger.error("CreateBean: initStbyDBCredsBean: ", e);
    }

    return m_stbyDBCredsBean;
  }
  public String[] getAdminDumpDirs() {
    // The admin location is the Oracle base, or the destination home when the base is blank, plus
    // admin and the site name, for example /u01/app/oracle/admin/boston.
    String oracleBase = getOracleBase();
    if (oracleBase.trim().equals("")) {
      oracleBase = this.m_destOracleHome;
    }
    this.setAdminLocation(oracleBase + this.getDirToken() + "admin" +
      this.getDirToken() + this.getSpName());
    return super.getAdminDumpDirs();
  }

  public boolean getIsShowMonCreds() {
    // Only new standbys may ask for monitoring credentials.
    if (!getIsCreateNew())
      return false;

    try {
      OracleConnection repConn = StandbyUtil.getRepConnection(m_pageInfo);
      // Shown when no monitoring credential is stored for the primary, or when the stored one is
      // not SYSDBA; a query failure also shows the fields.
      EMCredential emCred = DBCloneUtil.getMonCreds(repConn, this.getPrmyTarget(), this.getPrmyType());
      if (emCred == null) {
        return true;
      }
      String dbRole = DBCloneUtil.getDBRole(emCred);
      if(!"SYSDBA".equalsIgnoreCase(dbRole))
      {
    	return true;
      }
      return false;
    } catch (SQLException e) {
      // Exception is silently ignorable, in worst case user will have option of entering the monitoring user/password
     return true;
    }
  }
  /** for the search box on existing db page of add dr config wizard */
  private String m_searchDatabase = "";
  public void setSearchDatabase(String searchDatabase) {
    // Search text is trimmed; null is stored as null.
    if(searchDatabase != null) {
      m_searchDatabase = searchDatabase.trim();
    } else {
      m_searchDatabase = searchDatabase;
    }
  }

  public String getSearchDatabase() {
    return m_searchDatabase;
  }

/**
 * Valid only when the delegate is an add-existing bean.
 */
public void initDbTable() {
    ((AddExistingBean)addBean).initDbTable();
}

/**
 * Needs configInfo, prmySess and the matching target info; missing info or session raises an
 * internal error rather than answering false.
 */
private boolean rollingUpgradeCheck() throws SQLException, VxxStandbyException {
	StandbyTargetInfo info;
	if (configInfo.getPrimary().isRAC()) {
    info = prmyRACInfo;
  } else {
    info = prmyInfo;
  }
	if (info != null && prmySess != null) {
		if (StandbyUtil.isRollingUpgradeRunning(info.getTargetName(), info.getTargetType(), prmySess)) {
			return true;
		}
	} else {
    throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", m_DGBundle));
  }
	return false;
}
  /**
   * Cached wallet path; getWalletLocation derives one only while it is null or empty.
   */
  String walletLocation = null;
  
  @Override
  public void setWalletLocation(String walletLocation) {
    this.walletLocation = walletLocation;
  }
  
  @Override
  public String getWalletLocation() {
    // For file system storage on a cluster the wallet goes in the database area if it is shared by
    // all cluster hosts, else the recovery area, else under the Oracle base; without CRS it goes
    // under the Oracle base.
    if (getFileSystemFlag() && StandbyUtil.checkEmpty(walletLocation)) {
      try {
        // The destination platform is looked up once and cached in isDestUnix.
        if(isDestUnix == null) {
          isDestUnix = getIsDestUnix();
        }      
        String destSep = (isDestUnix.booleanValue() ? "/" : "\\");
        // The literal text $ORACLE_UNQNAME is written into the path instead of a database name.
        String dbUniqueName  = "$ORACLE_UNQNAME";
        if(getIsCRSRunningOnDest()) {
          // Finds the cluster the destination host belongs to and lists its member hosts for the
          // shared-location check.
          String clusterTargetName = ClusterUtil.isRacInstanceOrHost(getRepConnection(), getDestHostName(), "host");
          List<String> hostList = new ArrayList<String>(ClusterUtil.getMembers(getRepConnection(), clusterTargetName, "cluster"));
          if(StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("Inside getWalletLocation method, Cluster Name :"+clusterTargetName);
            StandbyUtil.logger.debug("Inside getWalletLocation method, Hosts part of cluster:");
            for( String host : hostList  )
            {
              StandbyUtil.logger.debug("Host: "+host);
            }
          }
          if(StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("Inside getWalletLocation method, Database Area: "+getDatabaseArea());
          }
          walletLocation = getFileSystemSharedLocForWallet(getDatabaseArea(), destSep, dbUniqueName, clusterTargetName, hostList);
          if(walletLocation == null) {
            if(StandbyUtil.logger.isDebugEnabled()) {
              StandbyUtil.logger.debug("Inside getWalletLocation method, Fast Recovery Area: "+getRecoveryArea());
            }
            walletLocation = getFileSystemSharedLocForWallet(getRecoveryArea(), destSep, dbUniqueName, clusterTargetName, hostList);
          }
          if(walletLocation == null) {
            // With base /u01/app/oracle on Unix this gives
            // /u01/app/oracle/admin/$ORACLE_UNQNAME/wallet/.
            walletLocation = getOracleBase() + destSep + "admin" + destSep + dbUniqueName + destSep + "wallet" + destSep;
          }
        } else {
          walletLocation = getOracleBase() + destSep + "admin" + destSep + dbUniqueName + destSep + "wallet" + destSep;
        }
        if(StandbyUtil.logger.isDebugEnabled()) {
          StandbyUtil.logger.debug("Inside getWalletLocation method, Wallet location derived for file system :"+walletLocation);
        }
      } catch (Exception e) {
        // Any failure is logged and walletLocation keeps whatever it held, which may still be
        // empty.
        StandbyUtil.logger.error("Error fetching destination platform.", e);
      }
    } else if (getConvertASMFlag() && StandbyUtil.checkEmpty(walletLocation)) {
      try {
        if(isDestUnix == null) {
          isDestUnix = getIsDestUnix();
        }
        String destSep = (isDestUnix.booleanValue() ? "/" : "\\");
        String dbUniqueName  = "$ORACLE_UNQNAME";
        // Under ASM conversion the wallet sits in the data disk group, for example
        // "+DATA/$ORACLE_UNQNAME/wallet/".
        walletLocation = getDiskGroupForDFForBackend() + destSep + dbUniqueName + destSep + "wallet" + destSep;
        if(StandbyUtil.logger.isDebugEnabled()) {
          StandbyUtil.logger.debug("Inside getWalletLocation method, Wallet location derived for ASM :"+walletLocation);
        }
      } catch (SQLException e) {
        StandbyUtil.logger.error("Error fetching Destination Platform."+e);
      }
    } 
    return walletLocation;
  }
  
  /**
   * Returns mainDir plus the unique name and wallet with a trailing separator when mainDir is
   * reported shared across the cluster hosts, otherwise null.
   */
  private String getFileSystemSharedLocForWallet(String mainDir, String destSep, String dbUniqueName, String clusterTargetName, List<String> hostList) {
    // check if the directory specified in mainDir is shared across all the instances of the cluster //
    if(StandbyUtil.logger.isDebugEnabled()) {
      StandbyUtil.logger.debug("Inside getFileSystemSharedLocForWallet: Trying to fetch wallet location string with base location "+mainDir+" and database unique name "+dbUniqueName);
    }
    boolean isSharedLocationExists = false;
    try {
      Map sharedMap = StandbyUtil.isSharedLocationAcrossInstances(mainDir, getDestHostName(), getDestHostCredRef(), getRepConnection(), getBeanLocale(), clusterTargetName, "host", false, hostList);
      // A Warn entry that is false means the check was not conclusive and counts as not shared;
      // otherwise a Result entry of true counts as shared.
      if(sharedMap!=null && sharedMap.get("Warn")!= null && !(Boolean.valueOf((Boolean) sharedMap.get("Warn")))) {
        // This indicates that we did not get a definitive response whether the path was sharable or not
        isSharedLocationExists = false;
      } else if(sharedMap!=null && sharedMap.get("Result")!=null && Boolean.valueOf((Boolean) sharedMap.get("Result")))
      {
        isSharedLocationExists = true;
      }
    } catch (Exception e) {
      // A failed check is logged and treated as not shared.
      StandbyUtil.logger.error("Error while validating if the location "+mainDir+" is shared");
    }
    String locationString = null;
    if(isSharedLocationExists) {
      locationString = mainDir + destSep + dbUniqueName + destSep + "wallet" + destSep;
      if(StandbyUtil.logger.isDebugEnabled()) {
        StandbyUtil.logger.debug("Inside getFileSystemSharedLocForWallet: The directory "+mainDir+" is shared across all the instances of the cluster "+clusterTargetName);
        StandbyUtil.logger.debug("Inside getFileSystemSharedLocForWallet: Wallet location string: "+locationString);
      }
    } else {
      if(StandbyUtil.logger.isDebugEnabled()) {
        StandbyUtil.logger.debug("Inside getFileSystemSharedLocForWallet: The directory "+mainDir+" is not shared across all the instances of the cluster "+clusterTargetName);
      }
    }
    return locationString;
  }

  /**
   * Lists every disk group of the ASM instance with its total and free space in megabytes, sorted
   * by name.
   */
  private static final String SELECT_DISKGROUPS_SQL =
    "SELECT name, total_mb, free_mb FROM v$asm_diskgroup ORDER BY name";

  private String m_targetDbName;
  private String m_targetType;
  private String m_databaseState;
  private SimpleTableUIDataSource m_selectRfDiskGroupTable;

  public void setTargetDbName(String name) {
    m_targetDbName = name;
  }

  public String getTargetDbName() {
    return m_targetDbName;
  }

  public void setType(String type) {
    m_targetType = type;
  }

  public String getType() {
    return m_targetType;
  }

  public void setDatabaseState(String state) {
    m_databaseState = state;
  }

  public String getDatabaseState() {
    return m_databaseState;
  }

  /** The connection to the ASM instance whose disk groups are listed. */
  public OracleConnection getASMConnection(Hashtable errors, Locale locale) {
    return getBeanASMConnection();
  }

  /**
   * Lists the disk groups of the ASM instance (name, total and free MB) for the recovery area
   * choice; a failure of the query is put into errors.
   */
  public void initSelectRfDiskGroupTable(Hashtable errors) {
    List<Object[]> rows = new ArrayList<Object[]>();
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet rs = null;
    try {
      OracleConnection conn = getASMConnection(errors, getBeanLocale());
      if (conn == null)
        return;
      // Each row keeps name, total and free space as strings.
      stmt = conn.prepareStatement(SELECT_DISKGROUPS_SQL);
      rs = stmt.executeQuery();
      while (rs.next()) {
        rows.add(new Object[] { rs.getString(1), rs.getString(2), rs.getString(3) });
      }
    } catch (SQLException e) {
      // A query failure is reported under the diskGroup key rather than thrown.
      errors.put("diskGroup", e.getMessage());
    } finally {
      // Statement and result set are closed before the table is built.
      JDBCUtil.close(stmt, rs);
      m_selectRfDiskGroupTable = new SimpleTableUIDataSource(new ConvertDataSource(3, rows));
    }
  }

  public SimpleTableUIDataSource getSelectRfDiskGroupTable() {
    return m_selectRfDiskGroupTable;
  }
}
