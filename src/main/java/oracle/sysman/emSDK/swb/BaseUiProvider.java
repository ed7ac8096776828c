package oracle.sysman.emSDK.swb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.core.app.events.EventADRManager;
import oracle.sysman.core.app.events.EventADRManagerException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.console.ISwbPageModel;
import oracle.sysman.emSDK.swb.console.ISwbPageView;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.emSDK.swb.console.TaskLink;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.swb.console.SwbMsg;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.console.common.TargetTopologyHelper;
import oracle.sysman.core.mosutil.MOSPunchoutURL;
import oracle.sysman.eml.swb.framework.util.PathUtil;
import oracle.sysman.eml.swb.objmanager.MultiTargetManager;

/**
 * Base implementation of {@link IUiProvider} that provides common functionalities
 */
public abstract class BaseUiProvider implements IUiProvider
{
  private static Logger s_logger = Logger.getLogger(BaseUiProvider.class);

  /*
   * Task links to SWB pages
   */
  protected static final TaskLink TASKLINK_VIEW_RELATED_PROBLEMS = new TaskLink(SwbMsg.class.getName(), 
                                                                                1,
                                                                                "PD_VIEW_RELATED_PROBLEMS",
                                                                                PageId.PRB_RELATED_PROBLEMS,
                                                                                null);
  protected static final TaskLink TASKLINK_VIEW_DIAGNOSTIC_DUMPS = new TaskLink(SwbMsg.class.getName(), 
                                                                                1,
                                                                                "PD_VIEW_DIAGNOSTIC_DUMPS",
                                                                                PageId.INC_TAB_USERACT,                                                                                
                                                                                "id,LAST_IID");
  protected static final TaskLink TASKLINK_SEARCH_MOS_KNOW_BASE = new TaskLink(SwbMsg.class.getName(), 
                                                                               1,
                                                                               "PD_SEARCH_KNOW_BASE",
                                                                               null,
                                                                               "^MOS_KB_LINK",
                                                                               true);
  protected static final TaskLink TASKLINK_MANAGE_CUSTOM_DIAGS = new TaskLink(SwbMsg.class.getName(), 
                                                                              1,
                                                                              "MANAGE_CUSTOM_DIAG",
                                                                              null,
                                                                              "^MANAGE_CUSTOM_DIAGS");                                                                                
  protected static final TaskLink TASKLINK_PACKAGE_PROBLEM = new TaskLink(SwbMsg.class.getName(), 
                                                                          3,
                                                                          "PD_PACKAGE_PROBLEM",
                                                                          PageId.PRB_PACKAGE,
                                                                          null, 
                                                                          null, 
                                                                          "DISABLE_PACKAGE_LINK");
  protected static final TaskLink TASKLINK_VIEW_PACKAGES = new TaskLink(SwbMsg.class.getName(),     
                                                                        3,
                                                                        "PD_VIEW_PACKAGES",
                                                                        PageId.PRB_SEL_PACKAGE,
                                                                        "id,PID",
                                                                        "PKGID");
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected static final TaskLink TASKLINK_UPLOAD_PACKAGE = new TaskLink(SwbMsg.class.getName(), 
                                                                         3,
                                                                         "PKG_UPLOAD_PHYFILE",
                                                                         PageId.PKG_UPLOAD,
                                                                         "id,PKGID",
                                                                         "PKGID");    
  protected static final TaskLink TASKLINK_MANAGE_PROBLEM_RESOLUTION = new TaskLink(SwbMsg.class.getName(),
                                                                                    4,
                                                                                    "PD_MANAGE_PROBLEM_RESOLUTION",
                                                                                    null, 
                                                                                    "^INCIDENT_CONSOLE",
                                                                                    null, 
                                                                                    "INCIDENT_CONSOLE_DISABLED");
  protected static final TaskLink TASKLINK_CHECK_SR = new TaskLink(SwbMsg.class.getName(),
                                                                   4,
                                                                   "PD_CHECK_SR",
                                                                   null, 
                                                                   "^MOS_SR_LINK",
                                                                   true);
  
  /**
   * These four values are the package task area indexes that the package task links refer to.
   */
  public static final int PACKAGE_TASKAREA_EDIT          = 0;
  public static final int PACKAGE_TASKAREA_SCRUB         = 1;
  public static final int PACKAGE_TASKAREA_ADD_DUMPS     = 2;
  public static final int PACKAGE_TASKAREA_SEND_TO_ORACLE= 3;
  
  protected static final TaskLink TASKLINK_PKG_ADD_PROBLEMS = new TaskLink(SwbMsg.class.getName(),
                                                                           PACKAGE_TASKAREA_EDIT,     
                                                                           "PKG_ADD_PROBLEM",
                                                                           PageId.PKG_ADD_PROBLEMS, null);
  protected static final TaskLink TASKLINK_PKG_REMOVE_PROBLEMS = new TaskLink(SwbMsg.class.getName(),
                                                                              PACKAGE_TASKAREA_EDIT,     
                                                                              "PKG_REMOVE_PROBLEM",
                                                                              PageId.PKG_REMOVE_PROBLEMS, null);
  protected static final TaskLink TASKLINK_PKG_VIEW_MANIFEST = new TaskLink(SwbMsg.class.getName(),    
                                                                            PACKAGE_TASKAREA_EDIT,     
                                                                            "PKG_VIEW_MANIFEST",
                                                                            PageId.PKG_MANIFEST, null);
  
  protected static final TaskLink TASKLINK_PKG_GATHER_ADD_DUMP = new TaskLink(SwbMsg.class.getName(),   
                                                                              PACKAGE_TASKAREA_ADD_DUMPS,
                                                                              "PKG_GATHER_ADD_DUMP",
                                                                              PageId.PKG_ADDITIONAL_DUMPS, null,
                                                                              null, "DISABLE_ADD_DUMPS");
  protected static final TaskLink TASKLINK_PKG_ADD_EXTERNAL_FILES = new TaskLink(SwbMsg.class.getName(),
                                                                             PACKAGE_TASKAREA_ADD_DUMPS,
                                                                             "PKG_DTBL_BTN_ADD_EXTERNAL_FILES",
                                                                             null, 
                                                                             "^ADD_EXT_FILE");
  protected static final TaskLink TASKLINK_PKG_REMOTE_PACKAGE = new TaskLink(SwbMsg.class.getName(),
                                                                             PACKAGE_TASKAREA_ADD_DUMPS,
                                                                             "PKG_CREATEUPDATE_REMOTE_PACKAGES",
                                                                             PageId.PKG_REMOTE_PACKAGES,
                                                                             null, 
                                                                             "REMOTE_PACKAGE");

  protected static final TaskLink TASKLINK_PKG_COPY_OUT_FILES = new TaskLink(SwbMsg.class.getName(),   
                                                                             PACKAGE_TASKAREA_SCRUB,
                                                                             "PKG_COPYOUT",
                                                                             PageId.PKG_COPYOUT, null);
  protected static final TaskLink TASKLINK_PKG_COPY_IN_FILES = new TaskLink(SwbMsg.class.getName(),   
                                                                            PACKAGE_TASKAREA_SCRUB,
                                                                            "PKG_COPYIN",
                                                                            PageId.PKG_COPYIN, null);
  
  protected static final TaskLink TASKLINK_PKG_FINALIZE = new TaskLink(SwbMsg.class.getName(),   
                                                                       PACKAGE_TASKAREA_SEND_TO_ORACLE,
                                                                       "PKG_FINISH_PREP",
                                                                       PageId.PKG_FINALIZE, 
                                                                       "!event,EVENT_FINALIZE");
  /*
   *  Generate package 
   */
  protected static final TaskLink TASKLINK_PKG_GENERATE = new TaskLink(SwbMsg.class.getName(),   
                                                                       PACKAGE_TASKAREA_SEND_TO_ORACLE,
                                                                       "PKG_GEN_PHYFILE",
                                                                       PageId.PKG_GENERATE,
                                                                       null, null,
                                                                       "DISABLE_GENERATE");
  /*
   * Upload package
  */
  protected static final TaskLink TASKLINK_PKG_UPLOAD = new TaskLink(SwbMsg.class.getName(),   
                                                                     PACKAGE_TASKAREA_SEND_TO_ORACLE,
                                                                     "PKG_UPLOAD_PHYFILE",
                                                                     PageId.PKG_UPLOAD,
                                                                     null, null, "DISABLE_UPLOAD");
  
  /**
   * The order of this array sets the order in which problem task links are passed to
   * TaskLink.prepare.
   */
  private static TaskLink[]  s_problemTaskLinks = new TaskLink[] {
    TASKLINK_VIEW_RELATED_PROBLEMS, 
    TASKLINK_VIEW_DIAGNOSTIC_DUMPS, 
    TASKLINK_SEARCH_MOS_KNOW_BASE, 
    TASKLINK_PACKAGE_PROBLEM, 
    TASKLINK_VIEW_PACKAGES,
    TASKLINK_MANAGE_PROBLEM_RESOLUTION,
    TASKLINK_CHECK_SR
  };
  private static TaskLink[]  s_packageTaskLinks = new TaskLink[] {
    TASKLINK_PKG_ADD_PROBLEMS, 
    TASKLINK_PKG_REMOVE_PROBLEMS, 
    TASKLINK_PKG_VIEW_MANIFEST,
    TASKLINK_PKG_GATHER_ADD_DUMP,
    TASKLINK_PKG_ADD_EXTERNAL_FILES,
    TASKLINK_PKG_REMOTE_PACKAGE, 
    TASKLINK_PKG_COPY_OUT_FILES, 
    TASKLINK_PKG_COPY_IN_FILES,
    TASKLINK_PKG_FINALIZE, 
    TASKLINK_PKG_GENERATE,
    TASKLINK_PKG_UPLOAD
  };
  
  /*
   * Pages that require login to host
   */
  protected static final List HOST_LOGIN_PAGES = Arrays.asList(new PageId[]{
    PageId.TRACE, 
    PageId.PKG_COPYOUT,
    PageId.PKG_ADD_EXTFILE,
    PageId.INC_FILE_DOWNLOAD
  });
  /*
   * Pages that require write access to trace metadata stored in the target's ADR
   */
  protected static final List ADR_WRITE_ACCESS_PAGES = Arrays.asList(new PageId[] {
    PageId.PACKAGE_PROBLEMS,
    PageId.CREATE_USER_REPORTED_PROBLEM,
    PageId.PRB_RUN_FURTHER_ASSESSMENT,
    PageId.PRB_PACKAGE, 
    PageId.PRB_ADV_PACKAGE, 
    PageId.PKG_TAB_INCIDENTS, 
    PageId.PKG_TAB_DUMPS,
    PageId.PKG_TAB_ACTLOGS, 
    PageId.PKG_ADDITIONAL_DUMPS,
    PageId.PKG_PHYSICAL_FILES,
    PageId.PKG_ADD_PROBLEMS,
    PageId.PKG_REMOVE_PROBLEMS,
    PageId.PKG_ADD_INCIDENTS,
    PageId.PKG_ADD_DUMPS,
    PageId.PKG_ADD_EXTFILE, 
    PageId.PKG_COPYOUT,
    PageId.PKG_COPYIN,
    PageId.PKG_FINALIZE,
    PageId.PKG_GENERATE,
    PageId.PKG_UPLOAD,
    PageId.PKG_REMOTE_PACKAGES,
    PageId.EDIT_IPS_CONFIG, 
    PageId.RUN_USER_ACTION
  });
  /*
   * Keys for obtaining context attributes.
   */
  protected static final String INFO_PENDING_KEY = "infoPending";
  protected static final String SHOW_FINDINGS_KEY = "showFindings";
  protected static final String SHOW_CHECKERS_KEY = "showCheckers";
  protected static final String SHOW_PACKAGES_KEY = "showPackages";

  private static final String INCIDENT_CONSOLE_PROBLEM_DETAILS_PAGE_ID = "sdk-core-event-console-detailProblem";
  private static final String INCIDENT_CONSOLE_PARAM_ISSUE_ID = "issueID";

  private static final String TARGET_PROP_ADR_BASE = "AdrBase";
  private static final String TARGET_PROP_ADR_HOME = "AdrHome";

  /*
   * Expiration of cached properties.
   */
  private static final long CACHE_EXPIRATION = 5 * 60 * 1000; // 5 min


  /**
   * File extension for trace files, used to determine whether a file is a trace file.
   */
  public final static String TRACE_EXT = "trc";

  /**
   * Message used when data is not available or not applicable. 
   * Messages can be used in cases when a value is not available (that is, value should have been
   * available but could not be retrieved from an external source) or not applicable 
   * (for example, certain information may exist for some targets but not for all).
   */
  private final static String NOT_APPLICABLE_STRING = "--";
  
  public final static String INC_CHART = "INC_CHART";

  /**
   * Query to validate if target is accessible.
   */
  private static final String QUERY_TARGET_STATUS = 
    "select a.current_status from mgmt_targets t, mgmt_current_availability a " +
    "where t.target_name = ? and t.target_type = ? and a.target_guid = t.target_guid";
  
  /**
   * instance variables.
   */
  private String m_targetType;
  private String m_targetName;
  private QuickPkgWizardDef m_quickPkgWizardDef = new QuickPkgWizardDef();
  
  /**
   * Sets target type  and name to this provider. If host, targetType should be "host".
   * 
   * @param targetType Type of target, such as oracle_database  or host
   * @param targetName Target name
   */
  @Override
  public void setContext(String targetType, String targetName)
  {
    // This sets the target that every lookup, cache key and URL in this class uses; it must be
    // called before any of them.
    m_targetType = targetType;
    m_targetName = targetName;
  }

  /**
   * Returns if target is swb supported or not.
   */
  @Override
  public boolean isSwbSupported(HttpServletRequest reqObj)
  {
    boolean isSupported = false;

    try
      {
        // With a null request, from the no-argument overload, the target lookup runs without
        // request context.
        TargetInstance targetInstance = 
          TargetManager.getInstance().getTargetInstance(reqObj, getTargetName(), getTargetType(), null);

        String adrBase = targetInstance.getProperty(TARGET_PROP_ADR_BASE);
        String adrHome = targetInstance.getProperty(TARGET_PROP_ADR_HOME);
        // Support requires both AdrBase and AdrHome to be non-empty; a missing target property
        // yields false.
        isSupported = !SwbUtil.isEmpty(adrBase) && !SwbUtil.isEmpty(adrHome);
      }
    catch (TargetException te)
      {
        // Failed to retrieve properties: Fall-back is false for isSupported
        s_logger.warning(te.getMessage(), te);
      }
    
    return isSupported;
  }

  /**
   * Returns if target is swb supported or not.
   */
  @Override
  public boolean isSwbSupported()
  {
    return isSwbSupported(null);
  }

  /**
   * Returns the target type.
   * 
   * @return the target type
   */
  @Override
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Returns the target name.
   * 
   * @return the target name
   */
  @Override
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Utility method to get target version.
   */
  @Override
  public String getTargetVersion()
  {
    return null;
  }

  /**
   * Utility method to get target version.
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getTargetVersion(HttpServletRequest request)
  {
    return null;
  }

  /**
   * Utility method to get localized name of target type.
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getTargetTypeLabel(HttpServletRequest request)
  {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(request, getTargetType());
  }

  /**
   * Gets the EM credential reference to the host supporting target, or <code>null</code> 
   * if credentials are not configured.
   * 
   * @return EMCrednetialReference to host, or <code>null</code> if not configured
   */
  @Override
  public EMCredentialReference getHostCredRef(HttpServletRequest request)
  {
    return null;
  }
  
  /**
   * Gets the preferred credential reference to the host supporting target, 
   * or <code>null</code> for default credentials.
   * 
   * @return EMCrednetialReference to host, or <code>null</code> for default, globally preferred creds
   */
  @Override
  public EMCredentialReference getHostPrefCreds()
  {
    return null;
  }

  /**
   * Gets the EM credential reference to the target, or <code>null</code> 
   * if credentials are not configured.
   * 
   * @return EMCrednetialReference to target, or <code>null</code> if not configured
   */
  @Override
  public EMCredentialReference getTargetCredRef(HttpServletRequest request)
  {
    return null;
  }

  /**
   * Gets the preferred credential reference to the target, 
   * or <code>null</code> for default credentials.
   * 
   * @return EMCrednetialReference to target, or <code>null</code> for default, globally preferred creds
   */
  @Override
  public EMCredentialReference getTargetPrefCreds()
  {
    return null;
  }

  /**
   * Should authentication to the target be passed to the driver.
   * @return if we should authenticate to the target
   */
  @Override
  public boolean adrRequiresTargetCreds()
  {
    return false;
  }
  
  /**
   * Returns the credentials segment bean used for gathering the ADR credentials.
   * 
   * @param instanceName Instance name of the credentials segment bean
   * 
   * @return credsSegment Credentials segment bean
   * @throws DiagException An exception thrown while constructing the credentials segment
   */
  public EMCredsSegmentBean getCredsSegmentBean(String instanceName) throws DiagException
  {
    try 
      {
        EMCredsSegmentBean credsSegmentBean = 
            EMCredentialObjectFactory.createCredsSegmentBean(instanceName);

        // Credentials are gathered against the host and stored in the TARGETS stripe, and the test
        // handler checks ADR write access.
        credsSegmentBean.setAuthenticatingTargetType("host");
        credsSegmentBean.setTarget(getTargetName(), getTargetType());
        credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegmentBean.setStripeName("TARGETS");
        credsSegmentBean.setInstruction("");
        credsSegmentBean.setTestHandler(new TestAdrWriteAccess());
        credsSegmentBean.applyInputSettings();

        return credsSegmentBean;
    }
    catch (EMCredentialException e)
      {
        // Credential store errors are rethrown in the current execution locale.
        throw new SwbCredException(EMExecutionContext.getExecutionContext().getLocale(), e);
      }
  }

  /**
   * Returns the implementation of topology manager registered to this pack target type.
   * 
   * @return topology manager, or <code>null</code> if not supported
   * @throws DiagException An exception thrown while retrieving the topology manager
   */
  public ITopologyManager getTopologyManager() throws DiagException
  {
    return null;
  }

  
  /**
   * Checks if target is available or not.
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isTargetAvailable(PageInfo pageInfo)
  {
    return isTargetAvailable();
  }
  
  /**
   * Checks if target is available or not.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isTargetAvailable(HttpServletRequest reqObj)
  {
    return isTargetAvailable();
  }

  /**
   * Return <code>true</code> if RODS (Run Diagnostic) menu item be disabled for read only access.
   * @return True if RODS menu item should be disabled. False otherwise (default).
   */
  public boolean disableRunDiagsReadOnly()
  {
    return false;
  }

  /**
   * Checks if target is available or not.  Note that this default doesn't account for 
   * all the different permutations of host/instance monitoring.  This may need to be
   * overridden.
   */
  @Override
  public boolean isTargetAvailable()
  {
    PreparedStatement statement = null;
    ResultSet result = null;
    
    try
      {
        // The connection comes from the security context and is not closed here; only the
        // statement and result set are released in finally.
        Connection connection = EMSecurityContext.getConnection();
  
        // Check availability in the repository
        statement = connection.prepareStatement(QUERY_TARGET_STATUS);
        statement.setString(1, getTargetName());
        statement.setString(2, getTargetType());
  
        result = statement.executeQuery();
        // A target with no availability row counts as unavailable.
        if (!result.next())
          return false;

        int status = result.getInt(1);

        // Target status must be up (1) in order to be available
        return (status == 1);
      }
    catch (SQLException e)
      {
        s_logger.severe(e.getMessage(), e);
        // A repository error counts as unavailable, so callers cannot tell it apart from a target
        // that is down.
        return false;
      }
    finally
      {
        JDBCUtil.close(statement, result);
      }
  }
  
  /**
   * Determines if the menu item for this target should be shown.
   * This should be overridden for targets that do not provide driver details.  If this is 
   * overridden to return false, then isMenuVisibleForRemote should also be overridden. 
   * @return True ifmenu should be shown 
   */
  public boolean isMenuVisible()
  {
    return true;
  }

  /**
   * Helper for determining if the menu item for this should be insvible if it is being monitored 
   * via a remote agent.  If the host is being monitored by a remote agent, the default driver implementation
   * will not be able to connect. If no driver implementation is available, this should return <code>false</code>.
   * @return True if the menu item should be visible if remote.  False, otherwise.
   */
  public boolean isMenuVisibleForRemote()
  {
    return false;
  }

  /**
   * Perform target-specific availability tests to see if the 
   * repository is deemed unavailable.  Useful for knowing not
   * to track operations for repositories that can't be contacted. 
   * Typically checks the driver or test availability of the target.
   * 
   * @param pageInfo pageInfo object
   * @return <code>true</code> if available, else <code>false</code>
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isRepositoryAvailable(PageInfo pageInfo)
  {
    return true;
  }
  
  /**
   * Retrieves if a page has checkers configured for it or not.
   */
  @Override
  public boolean hasCheckers(PageInfo pageInfo)
  {
    return false;
  }

  /**
   * Returns the quickpkg wizard definition for this pack.
   * 
   * @return m_quickPkgWizardDef Quick pkg wizard definition for this pack.
   */
  public QuickPkgWizardDef getQuickPkgWizardDef()
  {
    return m_quickPkgWizardDef;
  }

  /**
   * Returns the required privilege for this pack target.
   * 
   * @return required privilege for this pack target.
   */
  public String getRequiredPrivileges()
  {
    return "WRITE";
  }
  
  /**
   * Determine if the logged in user has write access to the 
   * ADR of the target. This can be tested via the driver and 
   * results for caching.
   * @param pageInfo PageInfo object
   * @return <code>true</code> if yes or <code>false</code> if no
   * @throws DiagException Any exception occuring retrieval of driver
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public final boolean hasWriteAccess(PageInfo pageInfo) throws DiagException 
  {
    return hasWriteAccess(pageInfo.getServletRequest());
  }

  /**
   * Determine if the logged in user has write access to the 
   * ADR of the target. This can be tested via the driver and 
   * results for caching.
   * @param request HttpServletRequest object
   * @return <code>true</code> if yes or <code>false</code> if no
   * @throws DiagException Any exception occuring retrieval of driver
   */
  @Override
  public final boolean hasWriteAccess(HttpServletRequest request) throws DiagException
  {
    // getSession(true) creates a session if none exists, because the cache is stored per session.
    HttpSession session = request.getSession(true);
    ServletContext servletContext = session.getServletContext();

    // Get cached value of "has write access"
    String cacheKey = String.format("has_write_access.%s.%s", getTargetType(), getTargetName());
    // The key includes the target type and name, so each target keeps a separate cached answer
    // within one session.
    CacheManager    cacheManager    = (CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());
    Boolean hasWriteAccess = (Boolean) cacheManager.getCachedObject(session, cacheKey);

    // If not cached, check the ADR
    if (hasWriteAccess == null)
    {
      // A cache miss reaches the driver, and its result is kept per session for CACHE_EXPIRATION,
      // so a credential change takes up to five minutes to show unless clearWriteAccessCache is
      // called.
      hasWriteAccess = this.getDriver(request).hasWriteAccess();
      cacheManager.setCachedObject(session, cacheKey, hasWriteAccess, CACHE_EXPIRATION);
    }

    return hasWriteAccess;
  }

  /**
   * Pages can change the credentials and hence the write access.
   * When such pages return success, this adapter should re-check
   * for writeAccess.
   * 
   * @param request Servlet Request
   * @throws DiagException if diag driver could not be instantiated
   */
  public final void clearWriteAccessCache(HttpServletRequest request) throws DiagException
  {
    HttpSession session = request.getSession(true);
    ServletContext servletContext = session.getServletContext();

    // Clear the cache
    String cacheKey = String.format("has_write_access.%s.%s", getTargetType(), getTargetName());
    CacheManager    cacheManager    = (CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());
    // The lookup before removal means removeCachedObject is called only when an entry exists; with
    // no entry, this method does nothing.
    Boolean hasWriteAccess = (Boolean) cacheManager.getCachedObject(session, cacheKey);
    if (hasWriteAccess != null)
    {
      cacheManager.removeCachedObject(session, cacheKey);
    }
  }

  /**
   * Gets a host login dialog link for the target.
   * 
   * @param request Servlet request
   * @param pageId The page to return to after login
   * @return The URL to host login dialog with the specified return URL
   */
  @Override
  public String getLoginUrl(HttpServletRequest request, PageId pageId)
  {
    return null;
  }
  
  /**
   * Sets the contents of the home page summary sections: problems, checkers (if the
   * page has checkers) and packages.
   * @param pageInfo 
   * @param diagSummary Target's diagnostic summary object
   * @param summarySections an instance of {@link ISummarySection}
   * @throws DiagException
   */
  @Override
  public void setHomeSummary(PageInfo pageInfo, IDiagSummary diagSummary, 
                             ISummarySection[] summarySections) throws DiagException
  {
    // The array must hold at least three sections, ordered problems, checkers, packages; slot 1 is
    // written only when checkers exist, but it is still indexed by position.
    setHomeProblemSummary(pageInfo, diagSummary, summarySections[0]);
    if (hasCheckers(pageInfo))
      {
        setHomeCheckerSummary(pageInfo, diagSummary, summarySections[1]);
      }
    setHomePackageSummary(pageInfo, diagSummary, summarySections[2]);
  }
  
  /**
   * Sets problem summary.
   */
  private void setHomeProblemSummary(PageInfo pageInfo, IDiagSummary diagSummary, 
                                    ISummarySection summarySection) throws DiagException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle     rsc     = ResourceBundle.getBundle(SwbMsg.class.getName(), request.getLocale());
    NumberFormat       nf      = NumberFormat.getInstance(request.getLocale());

    // Problem summary data
    int val;
    val = diagSummary.getNoNewProblems24();
    summarySection.addItem(rsc, "NEW_PROBLEMS24",nf.format(val));
    val = diagSummary.getNoNewIncidents24();
    summarySection.addItem(rsc, "NEW_INCIDENTSS24",nf.format(val));
    val = diagSummary.getNoActiveProblems();
    summarySection.addItem(rsc, "ACTIVE_PROBLEMS",nf.format(val));
    val = diagSummary.getNoActiveIncidents();
    summarySection.addItem(rsc, "ACTIVE_INCIDENTS",nf.format(val));
    val = diagSummary.getNoKnownProblems();
    summarySection.addItem(rsc, "KNOWN_PROBLEMS",nf.format(val));
    val = diagSummary.getNoKnownIncidents();
    summarySection.addItem(rsc, "KNOWN_INCIDENTS",nf.format(val));
  }
  
  /**
   * Sets Checker summary at home page
   */
  private void setHomeCheckerSummary(PageInfo pageInfo, IDiagSummary diagSummary,
                                    ISummarySection summarySection) throws DiagException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle     rsc     = ResourceBundle.getBundle(SwbMsg.class.getName(), request.getLocale());
    NumberFormat       nf      = NumberFormat.getInstance(request.getLocale());

    // Checker summary data
    String noFindings = rsc.getString("NO_CHECKER_FINDINGS");
    
     //need to get data for multiple target
    Map<String, Integer> values = MultiTargetManager.getCheckerFindingSummaries(pageInfo);
    Set<String> keys = values.keySet();
    // Each finding summary is added under the DATA_CORRUPTION label regardless of its key, and a
    // count of zero is shown as the "no findings" text.
    if (keys.size()>0)
      {
        Iterator<String> i = keys.iterator();
        while (i.hasNext())
          {
            String key = i.next();
            Integer v = values.get(key);
            // Unboxing v throws if the map holds a null count.
            summarySection.addItem(rsc, "DATA_CORRUPTION",(v==0)?noFindings:nf.format(v));
          }        
      }
    else
      { 
      //nothing was found for any target, just default 
        summarySection.addItem(rsc, "DATA_CORRUPTION", noFindings);
        summarySection.addItem(rsc, "SQL_FINDINGS",noFindings);
    }  
  }
  
  /**
   * Sets package summary at home page 
   */
  private void setHomePackageSummary(PageInfo pageInfo, IDiagSummary diagSummary, 
                                     ISummarySection summarySection) throws DiagException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle     rsc     = ResourceBundle.getBundle(SwbMsg.class.getName(), request.getLocale());
    NumberFormat       nf      = NumberFormat.getInstance(request.getLocale());

    // Package summary data
    int val;
    val = diagSummary.getNoActivePkgs();
    summarySection.addItem(rsc, "PKG_STATUS_READY",nf.format(val));
    val = diagSummary.getNoPackagedPkgs();
    summarySection.addItem(rsc, "PKG_STATUS_GENERATED",nf.format(val));
    val = diagSummary.getNoFinalizedPkgs();
    summarySection.addItem(rsc, "PKG_STATUS_FINALIZED",nf.format(val));
    val = diagSummary.getNoUploadedPkgs();
    summarySection.addItem(rsc, "PKG_STATUS_UPLOADED",nf.format(val));
  }
  
  /**
   * Sets the problem summary data on the summary sections: problem details on the first
   * section and details of the last incident on the second.
   * 
   * @param pageInfo pageInfo
   * @param pageModel model of the page for which problem summary needs to be returned
   * @param summarySections model of the summary data on driver. A convenient 
   * way to reference this is the number in the getData method
   * @param diagProblem Proxy problem instance
   * @param currentUrl URL of current page, to be appended to the URL of other page that can be launched from summary task area
   * @throws DiagException
   */
  @Override
  public void setProblemSummary(PageInfo pageInfo, ISwbPageModel pageModel, ISummarySection[] summarySections, IDiagProblem diagProblem, String currentUrl) throws DiagException
  {
    ISummarySection summarySection = summarySections[0];
    ISummarySection lastIncidentSummary = summarySections[1];

    long problemId = diagProblem.getProblemId();
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    NumberFormat      numberFormat    = NumberFormat.getInstance(servletRequest.getLocale());

    ResourceBundle    swbResourceBundle     = ResourceBundle.getBundle(SwbMsg.class.getName(), 
                                                                       servletRequest.getLocale());
    ResourceBundle    sdkResourceBundle     = ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                                                                       servletRequest.getLocale());

    // The leading "@" is kept in the button label text that is passed to the summary section.
    String editStr = "@"+sdkResourceBundle.getString("EDIT");
    
    boolean hasWriteAccess = hasWriteAccess(servletRequest);

    // Get Problem info
    
    // SR Number, value may be null
    String srNumber = diagProblem.getServiceRequest();
    String viewSrUrl = null;
    // A missing SR number is shown as "--", and no view URL is built for it.
    if (SwbUtil.isEmpty(srNumber))
    {
      srNumber = NOT_APPLICABLE_STRING;
    }
    else
    {
      //ensure to apply URL transformations
      viewSrUrl = MOSPunchoutURL.getServiceRequestURL(srNumber);
    }
    // Edit SR Number
    if (viewSrUrl != null)
    {  
      // punchout to the URL specified by this adapter
      String onClickString = String.format("window.open('%s','external');return false;", viewSrUrl);
      // The Edit button is offered only with write access; read-only users get the link alone.
      if (hasWriteAccess)
        {
          summarySection.addLinkWithButtonOnclick(swbResourceBundle, "PD_SRNO", "PD_SRNO", srNumber, editStr, "javascript:onEditSr()",onClickString); 
        }
      else
        {
          summarySection.addLinkOnclick(swbResourceBundle, "PD_SRNO", "PD_SRNO", srNumber, onClickString);
        }  
    }
    else
      {
        // add an "Edit SR#" button only for those with write access to ADR
        if (hasWriteAccess)
          summarySection.addItemWithButton(swbResourceBundle, "PD_SRNO", srNumber, editStr, "javascript:onEditSr()");
        else
          summarySection.addItem(swbResourceBundle, "PD_SRNO", srNumber);
      }
    // Bug Number, value may be null
    String bugNumber = diagProblem.getBugNumber();
    if (SwbUtil.isEmpty(bugNumber))
    {
      bugNumber = NOT_APPLICABLE_STRING;
    }
    if (hasWriteAccess)
      summarySection.addItemWithButton(swbResourceBundle, "PD_BUGNO", bugNumber, editStr, "javascript:onEditBugNo()");
    else
      summarySection.addItem(swbResourceBundle, "PD_BUGNO", bugNumber);
    // The tip is added only for read-only users, next to the SR and bug rows.
    if (!hasWriteAccess) 
      summarySection.addTip(swbResourceBundle,"PD_SR_BUGNO_HOST_LOGIN");
    
    summarySection.addItem(swbResourceBundle, "PD_PROBLEM_ID", numberFormat.format(diagProblem.getProblemId()));

    int numIncidents = diagProblem.getNoIncidents();
    summarySection.addItem(swbResourceBundle, "PD_NO_INCIDENTS", numberFormat.format(numIncidents));

    // First incident
    if (numIncidents > 1)
    {
      Date firstincTime = diagProblem.getFirstIncidentTime();
      long firstIncId   = diagProblem.getFirstIncidentId();
      String value      = SwbUtil.dateToLocaleString(servletRequest, firstincTime);
      String url        = SwbUrlFactory.getUrlID(servletRequest, PageId.INC_TAB_DUMPS, Long.valueOf(firstIncId));
      summarySection.addLink(swbResourceBundle, "PD_FIRST_INCIDENT", "PD_FIRST_INCIDENT_DESC", value, url);
    }

    // Problem status (active or inactive)
    summarySection.addItem(swbResourceBundle, "PTBL_COL_ACTIVE", swbResourceBundle.getString(diagProblem.isActive() ? "YES" : "NO"));

    // Packages: A problem link appearing for mulitple packages, for one and for none
    int pkgCount = diagProblem.getPackageCount();
    if (pkgCount > 0)
    {
      String urlId =  SwbUrlFactory.getUrlID(servletRequest, PageId.PRB_SEL_PACKAGE, Long.valueOf(problemId));
      // Attach current url to the url of packaging page, so that editing packages from summary text
      // will return to summary
      Map<Object, String> args = new HashMap<Object, String>();
      // Passing the current URL as returnurl brings the user back to this summary after editing
      // packages.
      args.put("returnurl", currentUrl);
      String url = URLUtil.appendQueryParams(urlId, args);
      String value = SwbUtil.getRscString(pageInfo, "YES");
      if (hasWriteAccess)
        summarySection.addLink(swbResourceBundle, "PD_PACKAGES", "PD_PACKAGES_DESC", value, url);
      else
        summarySection.addItem(swbResourceBundle, "PD_PACKAGES", value);
    }
    else
    {
      String value = SwbUtil.getRscString(pageInfo, "NO");
      summarySection.addItem(swbResourceBundle, "PD_PACKAGES", value);
    }

    // Last incident
    IDiagDriver diagDriver = getDriver(pageInfo);
    // The problem is expected to have a dumped incident; a null result would throw on the next
    // line.
    IDiagIncident diagIncident = diagDriver.getProblemManager().getLastDumpedIncident(problemId);
    long          lastIncidentId   = diagIncident.getIncidentId();
    // Creation time
    Date lastIncreationTime = diagIncident.getCreationTime();
    String value = SwbUtil.dateToLocaleString(servletRequest, lastIncreationTime);
    String url = SwbUrlFactory.getUrlID(servletRequest, PageId.INC_TAB_DUMPS, Long.valueOf(lastIncidentId));
    lastIncidentSummary.addLink(swbResourceBundle, "PD_LAST_INCIDENT", "PD_LAST_INCIDENT_DESC", value, url);
    
    // Source of incident
    String incidentSource = swbResourceBundle.getString(diagIncident.isUserGenerated()? 
                                                        "USER_GENERATED_INCIDENT" : "SYSTEM_GENERATED_INCIDENT");
    lastIncidentSummary.addItem(swbResourceBundle, "PD_INC_SRC", incidentSource);
     
    // Impact
    String impact = diagIncident.getImpactStr();
    lastIncidentSummary.addItem(swbResourceBundle, "PD_LAST_IMPACT", impact); 

    if (hasCheckers(pageInfo))
    {
      // Checkers and findings
      IDiagCheckerManager checkManager = diagDriver.getCheckerManager();
      Map<String, String> args = new HashMap<String, String>();
      args.put("incidentId", lastIncidentId+"");
   
      // Checkers
      List<IDiagCheckerRun> checkerRuns = checkManager.getCheckerRuns(lastIncidentId, 3);
      // A null checker-run list counts as zero; the findings list below is used without such a
      // check.
      int size      = (checkerRuns==null)? 0 : checkerRuns.size(); 
      value = numberFormat.format(size);
      url   = SwbUrlFactory.getUrl(servletRequest, PageId.PRB_VIEW_ASSESSMENTS, args);
      if (size != 0)
        lastIncidentSummary.addLink(swbResourceBundle, "PD_LAST_CHECKERS", "PD_LAST_CHECKERS", value, url);
      else
        lastIncidentSummary.addItem(swbResourceBundle, "PD_LAST_CHECKERS", value);

      // Checker Findings
      List<IDiagCheckerFinding> findings = checkManager.getCheckerFindings(lastIncidentId, 3);
      size = findings.size();
      value = numberFormat.format(size);
      url = SwbUrlFactory.getUrl(servletRequest, PageId.PRB_VIEW_ASSESSMENTS, args);
      if (size != 0)
        lastIncidentSummary.addLink(swbResourceBundle, "PD_LAST_FINDINGS", "PD_LAST_FINDINGS", value, url);
      else
        lastIncidentSummary.addItem(swbResourceBundle, "PD_LAST_FINDINGS", value);
    } 
  }

  /**
   * Sets Incident Summary.
   * @param pageInfo pageInfo for retrieving servlet request
   * @param pageModel a pageModel that was created for the page that invoked this method
   * @param summarySection list of data objects for summary section. A convenient 
   * way to reference this is the number in the getData method
   * @param diagIncident  the incident for which summary is being displayed
   * @param currentUrl Url of page from which this method was invooked
   * @throws DiagException
   */
  @Override
  public void setIncidentSummary(PageInfo pageInfo, ISwbPageModel pageModel,
                                 ListDataObjectList [] summarySection,
                                 IDiagIncident diagIncident, String currentUrl) throws DiagException
  {
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    // Both builders cast the incident to BaseIncident; any other IDiagIncident fails with
    // ClassCastException.
    List<DictionaryData>    leftSummarySectionItems = getLeftIncidentSummarySectionItems(servletRequest, diagIncident);
    for (DictionaryData item : leftSummarySectionItems)
    {
      summarySection[0].addItem(item);
    }
    List<DictionaryData>    rightSummarySectionItems = getRightIncidentSummarySectionItems(servletRequest, diagIncident);
    for (DictionaryData item : rightSummarySectionItems)
    {
      summarySection[1].addItem(item);
    }
  }
  

  /**
   * Get items that get displayed on the left summary section on incident page.
   * Ensure the diagIncident is an instance of {@link BaseIncident}.
   * @param servletRequest a request object.
   * @param diagIncident an incident that is being viewed
   * @return list of {@link DictionaryData} objects that represent left summary section
   * @throws DiagException
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected List<DictionaryData> getLeftIncidentSummarySectionItems(HttpServletRequest servletRequest, IDiagIncident diagIncident) throws DiagException
  {
    IncidentSummarySectionBuilder summarySectionBuilder = 
      new IncidentSummarySectionBuilder(this, (BaseIncident)diagIncident, servletRequest.getLocale());

    return summarySectionBuilder.buildLeftItems(servletRequest);
  }

  /**
   * Get items that get displayed on the right summary section on incident page.
   * Ensure the diagIncident is an instance of {@link BaseIncident}.
   * @param servletRequest HttpservletRequest
   * @param diagIncident an instance of {@link IDiagIncident} that is being viewed
   * @return list of {@link DictionaryData} objects that represent right summary section
   * @throws DiagException
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected List<DictionaryData> getRightIncidentSummarySectionItems(HttpServletRequest servletRequest, IDiagIncident diagIncident) throws DiagException
  {
    IncidentSummarySectionBuilder summarySectionBuilder = 
      new IncidentSummarySectionBuilder(this,(BaseIncident)diagIncident, servletRequest.getLocale());

    return summarySectionBuilder.buildRightItems(servletRequest);
  }

  /**
   * Initialization required for the page before invoking prepareDate.
   * Default implementation retrieves values of flags that control 
   * visibility of Problems, Checkers and Packages on Support Workbench home page.
   */
  @Override
  public void preparePage(PageInfo pageInfo, PageId id)
  {
    boolean hasCheckers = hasCheckers(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Findings and checkers share one flag, and both are stored as the strings "true" or "false".
    request.setAttribute(SHOW_FINDINGS_KEY, Boolean.toString(hasCheckers));
    request.setAttribute(SHOW_CHECKERS_KEY, Boolean.toString(hasCheckers));
    boolean hasWriteAccess = false;
    try {
      hasWriteAccess = hasWriteAccess(request);
    } catch ( DiagException e) {
      s_logger.severe("Unable to test write access", e);
    }
    request.setAttribute(SHOW_PACKAGES_KEY, Boolean.toString(hasWriteAccess));
  }
  
  /**
   * Handles an event raised on a page and returns the destination page.
   * Default implementation returns <code>null</code>.
   * 
   * @param pageInfo used to retrieve necessary query parameters and servet request
   * @param id {@link PageId} of the page from which event is invoked
   * @param event event that is identifying the action performed by user.
   * @return PageForward destination page
   * @throws DiagException IF there are underlying errors
   */
  @Override
  public PageForward handleEvent(PageInfo pageInfo, 
                                 PageId id, 
                                 String event) throws DiagException
  {
    return null;
  }

  /**
   * Prepares data required for display in a view. This is called by {@link IUiProvider}
   * and is intended to dellegate work to page-specific methods.
   * @param pageInfo page information
   * @param id {@link PageId} instance representing a logical page
   * @param pageModel an instance of implementation of {@link ISwbPageModel}, that will hold the data required for rendering the page
   * @throws DiagException Underlying exceptions
   */
  @Override
  public void prepareData(PageInfo pageInfo, PageId id, ISwbPageModel pageModel) throws DiagException
  {
  }

  /**
   * Retrieves an URL to a specific file viewer. For trace files, this returns 
   * link to trace file viewer; other files are downloaded, after host login if 
   * host credentials are not configured.
   * 
   * @param pageInfo PageInfo
   * @param filePath File to be viewed/downloaded.
   * @param source source
   * @param id id
   * @param backUrl return URL from this file viewer.
   * @return string representing the URL
   */
  @Override
  public String getFileViewerUrl(PageInfo pageInfo, String filePath, String source, 
                                 long id, String backUrl)
  {
    String     extension   = PathUtil.getExtension(filePath);
    HttpServletRequest servletRequest = pageInfo.getServletRequest(); 


    String url = null;
    Map<String, String> args = new HashMap<String, String>();
    // Only the exact lowercase extension "trc" opens the trace viewer; every other file goes
    // through download.
    if (TRACE_EXT.equals(extension))
    {
      args.put("file", filePath);
      args.put("src", source);
      args.put("id",  id +"");
      args.put("returnurl", backUrl);
      url = SwbUrlFactory.getUrl(servletRequest , PageId.TRACE, args);
    }
    else
    {
      EMCredentialReference adrCredentialRef = getHostCredRef(servletRequest);
      // Without host credentials the user is sent to host login first; the session attribute
      // loginSuccessUrl tells login where to go afterwards.
      if (adrCredentialRef == null)
      {
        HttpSession session = servletRequest.getSession();
        session.setAttribute("loginSuccessUrl", backUrl);
        args = new HashMap<String, String>();
        args.put("type", getTargetType());
        args.put("target", getTargetName());
        args.put("returnUrl", backUrl);

        // Chain back to the Support Workbench: after logging in successfully, return with these args
        ServletContext servletContext = pageInfo.getServletContext();
        String baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-hostLogin";
        url =  URLUtil.getURL(baseUrl, args);
      }
      else
      {
        args.put("file", filePath);
        args.put("src", source);
        args.put("id", id +"");
        args.put("returnurl", backUrl);
        url = SwbUrlFactory.getUrl(servletRequest, PageId.INC_FILE_DOWNLOAD, args);
      }
    }

    return url;
  }

  protected String getAddExtFileLink(PageInfo pageInfo, String backUrl, long packageId, String packageName)
  {
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    EMCredentialReference adrCredentialRef = getHostCredRef(servletRequest);

    Map<String, String> args = new HashMap<String, String>();

    args.put("type", getTargetType());
    args.put("target", getTargetName());
    args.put("returnurl", backUrl);
    args.put("packageId", Long.toString(packageId));
    args.put("packageName", packageName);

    // Chain back to the Support Workbench: we're not going to the HostLogin page
    ServletContext servletContext = pageInfo.getServletContext();
    String baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-addExtFile";
    String url =  URLUtil.getURL(baseUrl, args);

    // The add-file URL is built first so that it can be stored as the login success target when
    // host credentials are missing.
    if (adrCredentialRef == null)
      {
        args = new HashMap<String, String>();
      
        args.put("type", getTargetType());
        args.put("target", getTargetName());
        args.put("returnUrl", backUrl);

        // After logging in successfully, continue to the add external file page
        servletRequest.getSession().setAttribute("loginSuccessUrl", url);
        baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-hostLogin";
        url =  URLUtil.getURL(baseUrl, args);
      }
    return url;
  }

  public String getFileZipUrl(PageInfo pageInfo, String backUrl)
  {
    EMCredentialReference adrCredentialRef = null;
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    adrCredentialRef = getHostCredRef(servletRequest);

    if (adrCredentialRef == null)
      {
        servletRequest.getSession().setAttribute("loginSuccessUrl", backUrl);
        Map<String, String>  hostLoginArgs = new HashMap<String, String>();
      
        hostLoginArgs.put("type", getTargetType());
        hostLoginArgs.put("target", getTargetName());
        hostLoginArgs.put("returnUrl", backUrl);

        ServletContext servletContext = pageInfo.getServletContext();
        String baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-hostLogin";
        String url =  URLUtil.getURL(baseUrl, hostLoginArgs);
                                                      
        return url;
      }

    // A null return means host credentials exist and no login detour is needed.
    return null;
  }    


  /**
   * Gets the name of the host access credential set.
   * 
   * @return name of the host credential set
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getHostCredSetName()
  {
    return "HostCreds";
  }


  /**
   * Gets the target type supporting the access credential set
   * @return target type of this provider
   * @see IUiProvider#getHostCredSetName()
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getHostCredSetTargetType()
  {
    return getTargetType();
  }
  
  /**
   * Default implementation does not have repair checker findings.
   * @param pageInfo PageInfo
   * @param findingIds finding Ids
   * @return <code>null</code>
   * @throws DiagException
   */
  @Override
   public PageForward getRepairCheckerFindingsUrl(PageInfo pageInfo, List<Long> findingIds) throws DiagException
  {
    return null; 
  }
  
  /**
   * Default implementation does not return any URIs
   * @param pageName Page name
   * @return <code>null</code>
   */
  @Override
  public String getPageUri(String pageName)
  {
    return null;
  }


  /**
   * Return the username of the logged in user
   * @param pageInfo PageInfo
   * @return logged in username
   * @throws DiagException
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getLoggedInUsername(PageInfo pageInfo) throws DiagException
  {
    return getLoggedInUsername(pageInfo.getServletRequest());
  }
  
  /**
   * Return the username of the logged in user.
   * This call is a wrapper around {@link LoginUtil#getUserName(HttpServletRequest)}
   * @param request Servlet request
   * @return logged in username
   * @throws DiagException
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getLoggedInUsername(HttpServletRequest request) throws DiagException
  {
    return LoginUtil.getUserName(request);    
  }

  /**
   * Get the advisor URL.
   * @param pageInfo A PageInfo object
   * @param userIncType Type of user created incident. 
   * @return Advisor URL. Default implementation returns empty URL.
   */
  @Override
  public String getAdvisorUrl(PageInfo pageInfo, IDiagUserIncType userIncType)
  {
    return "";
  }

  /**
   * Returns the historical data segment from which to pull the graph 
   * data, else null.  Default is <code>INC_CHART</code>.
   * @param request servlet request
   * @return datalet
   */
  @Override
  public String getHomeChartSeg(HttpServletRequest request)
  {
    return INC_CHART;
  }

  protected Link getSwbHomeLink(PageInfo pageInfo, Target target)
  {
    Link swbHomeLink = new Link();

    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    ResourceBundle swbMsgs = ResourceBundle.getBundle(SwbMsg.class.getName(), servletRequest.getLocale());

    String targetName = target.getTargetName();
    swbHomeLink.setText(MessageFormat.format(swbMsgs.getString("SUPPORTWORKBENCH_TARGETNAME"), targetName));

    Map<String, String> args = new HashMap<String, String>();
    args.put("target", targetName);
    args.put("type", target.getTargetType());

    String destURL = SwbUrlFactory.getUrl(servletRequest, PageId.HOME_TAB_PROBLEMS, args);
    swbHomeLink.setDestination(destURL);

    return swbHomeLink;
  }

  /**
   * Returns list of problem task links
   */
  public ListDataObjectList [] getProblemTaskLinks(PageInfo pageInfo, ISwbPageView viewDefinition, 
                                                   BaseProblem problem, String currentUrl) throws DiagException
  {
    return getProblemTaskLinks(pageInfo, viewDefinition, (IDiagProblem)problem, currentUrl);
  }


  /**
   * Returns list of problem task links
   */
  @Override
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public ListDataObjectList [] getProblemTaskLinks(PageInfo pageInfo, ISwbPageView viewDefinition, 
                                                   IDiagProblem problem, String currentUrl) throws DiagException
  {
    Map<String, String> taskLinkVars = getProblemTaskLinkValues(pageInfo, viewDefinition, problem, currentUrl);

    // The value 5 is passed to TaskLink.prepare along with the problem link table.
    return TaskLink.prepare(pageInfo, viewDefinition, s_problemTaskLinks, 5, taskLinkVars);
  }

  /**
   * Provides information to be shown when the Create URPs button is disabled.
   */
  public String getCreateProblemInfoMsg()
  {
    return null;
  }

  /**
   * Returns true if the Create URPs button is disabled.
   * This function allows it to be manually disabled.
   */
  public boolean isUrpDisabled(HttpServletRequest request)
  {
    return false;
  }

  /**
   * Indicates if the "Select Trace Files" button on the
   * Add External Files dialog should be disabled.
   */
  public boolean isRemoteFileSelectDisabled()
  {
    return false;
  }

  /**
   * Retrieves a map with vars, that is used to determine if a task link is to be displayed
   * and the URL.
   */
  protected Map<String, String> getProblemTaskLinkValues(PageInfo pageInfo, ISwbPageView viewDefinition, 
                                                         IDiagProblem problem, String currentUrl) throws DiagException
  {
    Map<String, String> taskLinkVars = new HashMap<String, String>();
    taskLinkVars.put("SRC", "problem");
    taskLinkVars.put("PID", problem.getProblemId() + "");

    IDiagIncident diagIncident = problem.getLastDumpedIncident();
    // A problem is expected to have a last dumped incident; a null return would throw here before
    // any task link value is built.
    taskLinkVars.put("LAST_IID", diagIncident.getIncidentId() + "");

    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    boolean hasWriteAccess = hasWriteAccess(servletRequest);
    List<IDiagPackage> diagPackages = problem.getPackages();
    if (diagPackages.size() > 0  && hasWriteAccess)
    {
      // The last element of the package list supplies PKGID, and it is set only with write access;
      // without it, the View Packages link gets no PKGID value.
      IDiagPackage diagPackage = diagPackages.get(diagPackages.size() - 1);
      long packageId = diagPackage.getPackageId();
      taskLinkVars.put("PKGID", packageId + "");
    }

    String disabled = Boolean.toString(!hasWriteAccess);
    taskLinkVars.put("DISABLE_PACKAGE_LINK", disabled);
    // The same key is written twice with the same value; the second put only overwrites the first,
    // so the map holds one DISABLE_PACKAGE_LINK entry equal to the negation of write access.
    taskLinkVars.put("DISABLE_PACKAGE_LINK", disabled);

    // Incident console link
    String incidentConsoleUrl = generateIncidentConsoleUrl(pageInfo, problem);
    taskLinkVars.put("INCIDENT_CONSOLE", incidentConsoleUrl);
    // The incident console link is disabled exactly when no console URL could be built, for
    // example when no issue ID exists or a lookup failed.
    taskLinkVars.put("INCIDENT_CONSOLE_DISABLED", Boolean.toString(incidentConsoleUrl == null));

    // MOS KB link
    String mosKbUrl = MOSPunchoutURL.getKMSearchURL(problem.getProblemKey());
    // The URL is placed unescaped inside a single-quoted JavaScript string, so the link handler
    // receives it as-is.
    String mosKbPunchoutString = String.format("window.open('%s','external');return false;", mosKbUrl);
    taskLinkVars.put("MOS_KB_LINK", mosKbPunchoutString);

    // custom diagnostics
    if (!SwbUtil.isEmpty(((CoreDriver)getDriver(pageInfo)).getDaMenuName()))
    {
      String manageCustomDiagUrl = getManageCustomDiagnosticsUrl(servletRequest, currentUrl);
      taskLinkVars.put("MANAGE_CUSTOM_DIAGS", manageCustomDiagUrl);
    }

    // MOS SR link
    String srNumber = problem.getServiceRequest();
    if (!SwbUtil.isEmpty(srNumber))
    {
      String viewSrUrl = MOSPunchoutURL.getServiceRequestURL(srNumber);
      if (viewSrUrl!= null)
      {
        // punchout to the URL specified by this adapter
        String punchoutString = String.format("window.open('%s','external');return false;", viewSrUrl);
        taskLinkVars.put("MOS_SR_LINK", punchoutString);
      }
    }

    
    // Target availability
    taskLinkVars.put("TARGETUP", isTargetAvailable(pageInfo) + "");
    return taskLinkVars;
  }


  public ListDataObjectList [] getPackageTaskLinks(PageInfo pageInfo, ISwbPageView viewDefinition, 
                                                   BasePackage pkg, String currentUrl) throws DiagException
  {
    Map<String, String> taskLinkVars = getPackageTaskLinkValues(pageInfo, viewDefinition, pkg, currentUrl);

    // The package links are prepared with 4 as this argument, against 5 for the problem links.
    return TaskLink.prepare(pageInfo, viewDefinition, s_packageTaskLinks, 4, taskLinkVars);
  }

  protected Map<String, String> getPackageTaskLinkValues(PageInfo pageInfo, ISwbPageView viewDefinition, 
                                                         BasePackage pkg, String currentUrl) throws DiagException
  {
    Map<String, String> taskLinkVars = new HashMap<String, String>();
    taskLinkVars.put("EVENT_FINALIZE", "finalize");

    int status = pkg.getStatus();
    
    IDiagDriver driver = (new DriverFactory()).getDriver(pageInfo);
    List<IDiagPkgHistory> history = driver.getPackageManager().getPhysicalPackages(pkg.getPackageId());
    boolean wasGenerated = (history.size() > 0);
    // A package counts as finalized once any physical package exists for it, or when its status is
    // 2 or 3; for example, status 1 with one history row still enables the Generate link.
    boolean finalized = wasGenerated || status == 2 || status == 3;

    // The 65535 cap only bounds how many incidents are fetched; the result is used solely to test
    // emptiness, so one incident is enough to enable the gather dumps link.
    boolean emptyIncidentList = pkg.getIncidents(65535).isEmpty();
    
    taskLinkVars.put("DISABLE_GENERATE", Boolean.toString(!finalized));
    // Upload stays disabled until at least one physical package exists in the history, which is a
    // stricter rule than the one used for Generate.
    taskLinkVars.put("DISABLE_UPLOAD", Boolean.toString(!wasGenerated));
    taskLinkVars.put("DISABLE_ADD_DUMPS", Boolean.toString(emptyIncidentList));

    // Remote package link
    boolean isCorrelatedPackage = pkg.isCorrelated();
    boolean isStandalone = (new TargetTopologyHelper(pageInfo)).isStandalone();
    // The remote package link is enabled only when the target is part of a topology and the
    // package is not already correlated; a standalone target always disables it.
    boolean isRemote = !isStandalone && !isCorrelatedPackage;
    taskLinkVars.put("REMOTE_PACKAGE", Boolean.toString(isRemote));

    // Add the 'Add External Files' link
    String addExtFileUrl = getAddExtFileLink(pageInfo, currentUrl, pkg.getPackageId(), pkg.getName());
    taskLinkVars.put("ADD_EXT_FILE", addExtFileUrl);

    return taskLinkVars;
  }

  /**
   * Generates incident console URL for the selected problem. The problem ID is retrieved 
   * from request parameter ID, and the problem object is resolved using the driver.
   * 
   *  Returns <code>null</code> if the console URL cannot be generated: typically because 
   *  No corresponding issue ID is available in EM Event registry, or Problem ID could be retrieved 
   *  for example.
   *  
   *  @param pageInfo PageInfo
   *  @return URL for the icident console
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected String generateIncidentConsoleUrl(PageInfo pageInfo) 
  {
    String url = null;
    try
      {
        // The return value is not used; the problem ID is read from the page parameters on the
        // next line.
        pageInfo.getQueryParams();
        long problemId = SwbUrlFactory.getIDParam(pageInfo);

        IDiagDriver driver = (new DriverFactory()).getDriver(pageInfo);
        IDiagProblem problem = driver.getProblemManager().getProblem(problemId);
        
        url = generateIncidentConsoleUrl(pageInfo, problem);
      }
    catch (DiagException e)
      {
        // Driver failures are logged and give null, which disables the console link.
        s_logger.severe(e.getMessage(), e);
      }
    
    return url;
  }
  
  /**
   * Generates incident console URL for the given problem. 
   *  
   *  @param pageInfo PageInfo
   *  @param problem Problem
   *  @return URL for the icident console
   */
  protected String generateIncidentConsoleUrl(PageInfo pageInfo, IDiagProblem problem) {
    String url = null;
    Connection connection = null;
    try
      {
        HttpServletRequest servletRequest = pageInfo.getServletRequest();
        ServletContext servletContext = pageInfo.getServletContext();
        IntegrationManager integrationManager =  IntegrationManager.getInstance(servletContext);
        URLGenerator urlGenerator = integrationManager.getPageURLGenerator(INCIDENT_CONSOLE_PROBLEM_DETAILS_PAGE_ID);

        Map<String, String> pageProperties = pageInfo.getProperties();
        // Target type and name come from the page properties, not from this provider's context.
        String targetType = pageProperties.get("type");
        String targetName = pageProperties.get("target");
        // The repository connection is not closed in this method.
        connection = EMSecurityContext.getConnection(); 
        String targetGuid = SwbUtil.getTargetGuid(connection, targetType, targetName);
        
        EventADRManager eventManager = EventADRManager.getInstance();
        String issueId = eventManager.getProblemId(targetGuid, problem.getProblemKey(), problem.getProblemId(), connection);
        // A null issue ID means the event registry has no matching issue, so no console URL is
        // built.
        if (issueId == null)
          return null;
        
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("type", targetType);
        properties.put("target", targetName);
        properties.put(INCIDENT_CONSOLE_PARAM_ISSUE_ID, issueId);

        url = urlGenerator.getURL(servletContext, servletRequest, properties);
      }
    catch (SQLException e)
      {
        s_logger.severe(e.getMessage(), e);
      }
    catch (DiagException e)
      {
        s_logger.severe(e.getMessage(), e);
      }
    catch (EventADRManagerException e)
      {
        // Registry errors are logged at info level only, since a missing issue disables the link
        // instead of failing the page.
        s_logger.info(e.getMessage(), new Object[] {e});
      }
    
    return url;
  }

  /**
   * Retrieves related links.
   */
  @Override
  public Link [] getRelatedLinks(PageInfo pageInfo, PageId id, String currentUrl) throws DiagException
  {
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    Link ipsConfigLink = getIpsConfigLink(servletRequest, currentUrl);

    // The custom diagnostics link is added only when the driver reports a non-empty menu name and
    // the user has write access; the IPS config link is always first.
    if (!SwbUtil.isEmpty(((CoreDriver)getDriver(pageInfo)).getDaMenuName()) && 
        hasWriteAccess(servletRequest))
    {
      return new Link[] {
               ipsConfigLink,
               getManageCustomDiagnosticsLink(servletRequest, currentUrl)
      };
    }
    else
    {
      return new Link[] {
          ipsConfigLink,
      };
    }
  }

  protected Link getManageCustomDiagnosticsLink(HttpServletRequest servletRequest, String currentUrl) throws DiagException
  {
    Link manageCustomDiagnosticsLink = new Link();
    ResourceBundle swbResourceBundle = ResourceBundle.getBundle(SwbMsg.class.getName(), servletRequest.getLocale());

    manageCustomDiagnosticsLink.setText(swbResourceBundle.getString("MANAGE_CUSTOM_DIAG"));

    String destinationUrl = getManageCustomDiagnosticsUrl(servletRequest, currentUrl);
    manageCustomDiagnosticsLink.setDestination(destinationUrl);

    return manageCustomDiagnosticsLink;
  }
  
  public String getManageCustomDiagnosticsUrl(HttpServletRequest servletRequest, String currentUrl) throws DiagException
  {
    Map<String, String> pageArgs = new HashMap<String, String>();
    pageArgs.put("type", this.getTargetType());
    pageArgs.put("target", this.getTargetName());
    // The driver is cast to CoreDriver here too, which assumes a core driver for this pack.
    pageArgs.put("daMenuName", ((CoreDriver)getDriver(servletRequest)).getDaMenuName());
    pageArgs.put("returnurl", currentUrl);

    ServletContext servletContext = servletRequest.getSession().getServletContext();
    String baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-manageCustomDiagnostics";
    String destinationUrl = URLUtil.getURL(baseUrl, pageArgs);

    return destinationUrl;
  }

  protected Link getDownloadFilesLink(PageInfo pageInfo) throws DiagException
  {
    // Download files link
    Link downloadFilesLink = new Link();
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    ResourceBundle swbResourceBundle = ResourceBundle.getBundle(SwbMsg.class.getName(), 
                                                                servletRequest.getLocale());

    downloadFilesLink.setText(swbResourceBundle.getString("TRACE_FILE_BROWSER"));
    Map<String, String> pageArgs = new HashMap<String, String>();
    // The downloader always targets the host, and the credential GUID is passed only when a
    // reference and its GUID both exist.
    pageArgs.put("type", "host");
    pageArgs.put("target", SwbUtil.getHostTargetName(pageInfo));
    EMCredentialReference adrCredentialRef = getHostCredRef(servletRequest);
    if (adrCredentialRef != null)
      {
        String adrCredentialGuid = adrCredentialRef.getReferenceGuid();
        if (adrCredentialGuid != null)
          pageArgs.put("hostCredRefGuid", adrCredentialGuid);
      }

    ServletContext servletContext = servletRequest.getSession().getServletContext();
    String baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-hostFileDownloader";
    String destinationUrl = URLUtil.getURL(baseUrl, pageArgs);
    downloadFilesLink.setDestination(destinationUrl);

    return downloadFilesLink;
  }

  protected Link getIpsConfigLink(HttpServletRequest servletRequest, String currentUrl)
  {
    Link ipsConfigLink = new Link();
    ResourceBundle swbResourceBundle = ResourceBundle.getBundle(SwbMsg.class.getName(), servletRequest.getLocale());

    ipsConfigLink.setText(swbResourceBundle.getString("IPS_CONFIG"));
    Map<String, String> pageArgs = new HashMap<String, String>();
    pageArgs.put("type", this.getTargetType());
    pageArgs.put("target", this.getTargetName());
    pageArgs.put("returnurl", currentUrl);

    ServletContext servletContext = servletRequest.getSession().getServletContext();
    String baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-ipsConfig";
    String destinationUrl = URLUtil.getURL(baseUrl, pageArgs);
    ipsConfigLink.setDestination(destinationUrl);

    return ipsConfigLink;
  }

  /**
   * Gets a <code>sysman.PDPRuntime</code> from the properties of the given credential.
   * 
   * @param credential Credential with properties
   * 
   * @return <code>PDPRuntime</code> for the given credential
   * 
   * @throws EMCredentialException An exception occuring while retrieving the credential properties
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected PDPRuntime getPdpRuntime(EMCredential credential) throws EMCredentialException
  {
    try {
      String pdpType = charArrayToString(credential.getAttributeValue("PDPTYPE"));
      String runAs   = charArrayToString(credential.getAttributeValue("RUNAS"));
      
      PDPRuntime pdpRuntime = null;
      
      // A PDP runtime is built only when both PDPTYPE and RUNAS are set; otherwise the method
      // returns null.
      if (pdpType!=null && runAs!=null)
      {
        pdpRuntime = new PDPRuntime();
        pdpRuntime.setPDPName(pdpType);
        pdpRuntime.setRunAs(runAs);
        pdpRuntime.setTrusted(true);
        
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      
      pdpRuntime.addPDPProperty(new NVProperty("PLUGIN", activity.getPlugin()));
      pdpRuntime.addPDPProperty(new NVProperty("FUNCTIONALITY", activity.getFunctionality()));
      pdpRuntime.addPDPProperty(new NVProperty("JOBNAME", activity.getAction()));
      pdpRuntime.addPDPProperty(new NVProperty("JOBTYPE", activity.getSubaction()));
      
      String profile = charArrayToString(credential.getAttributeValue("PROFILE"));
      
      // A profile made only of whitespace is left out.
      if (profile!=null && profile.trim().length() > 0)
      {
        pdpRuntime.addPDPProperty(new NVProperty("PROFILE", profile));
      }
    }

      return pdpRuntime;
    }
    catch (PDPException pdpe)
    {
      // PDP failures are rethrown as a credential error that carries only the message.
      throw new EMCredentialException(EMCredentialException.ErrorCode.PDPError, 
                                      pdpe.getMessage());
    }

  }

  
  /**
   * Gets the IDiagDriver instance for the pack.
   * 
   * @param pageInfo PageInfo
   * 
   * @return IDiagDriver instance
   * 
   * @throws DiagException
   */
  protected IDiagDriver getDriver(PageInfo pageInfo) throws DiagException
  {
    // A new factory is made on each call, and the driver is resolved from this provider's own
    // target context.
    return (new DriverFactory()).getDriver(pageInfo, this.getTargetType(), this.getTargetName());
  }

  /**
   * Gets the IDiagDriver instance for the pack.
   * 
   * @param servletRequest HttpServletRequest
   * 
   * @return IDiagDriver instance
   * 
   * @throws DiagException
   */
  protected IDiagDriver getDriver(HttpServletRequest servletRequest) throws DiagException
  {
    return (new DriverFactory()).getDriver(servletRequest, 
                                           this.getTargetType(), 
                                           this.getTargetName());
  }

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  private String charArrayToString(char[] charArray)
  {
    // A missing attribute maps to null so that the null checks in the caller can detect it.
    if (charArray==null)
      return null;
    
    return new String(charArray);
  }
}
