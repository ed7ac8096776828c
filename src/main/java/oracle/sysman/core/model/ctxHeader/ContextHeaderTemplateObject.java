/*
 * Builds the header shown at the top of a console page and stores it on the page template model.
 * initializeData runs setupContextHeader, which takes the target path when both target name and
 * type are set and the page context type is "target" (or unset), and the function path when the
 * target name or type is missing. The target path fills this object's fields from either a
 * repository stored procedure or repositoryless lookups, copies them onto a ContextHeaderModel,
 * adds the logged-in user and localized labels, then lets a per-type customizer adjust the model.
 * The function path takes a localized function name from the view's functional area definition.
 * Both paths then stamp the refresh time, and a target status listener registered in repository
 * mode is removed by the @PreDestroy method.
 */
package oracle.sysman.core.model.ctxHeader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PreDestroy;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.app.conf.FunctionalAreaDef;
import oracle.sysman.core.model.tgtctls.common.dataprovider.RepositorylessDataProvider;
import oracle.sysman.core.model.util.NLSUtilImpl;
import oracle.sysman.core.navigation.AdfNavUtil;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.ads.ActiveChannelProvider;
import oracle.sysman.emSDK.ads.ActiveDataUpdateUtil;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.ActivityTypeOutcomeManager;
import oracle.sysman.emSDK.app.viewpublishing.OutcomePreparer;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.ctxHeader.ContextHdrCustomizer;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.TargetConnectionException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.target.changelsnr.TargetStatusChangeListener;
import oracle.sysman.eml.app.EMTargetAuthConfigService;
import oracle.sysman.sdkImpl.core.uifwk.ui.ads.TargetStatusListener;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Fields below act as a staging area: the init methods write them, and setupContextHeader reads
 * them back through the getters when filling the ContextHeaderModel.
 */
public class ContextHeaderTemplateObject extends EMObject {
  private String hostName="";
  private String userName="";
  private String hostType="";
  private String displayTargetName="";
  private String cmeParentTarget="";
  private String cmeParentTargetType="";
  private String cmeParentDispName="";
  private boolean targetCme;
  /**
   * Holds the result of the most recent isWelcomePageView call; it is recomputed on every call
   * rather than read.
   */
  private boolean welcomePageView;
  @Deprecated
  private int imageName;
  private boolean hostTarget;
  private boolean opcTarget;
  private boolean fullpageRefresh;
  /**
   * Raw brownout code from the repository; getBrownoutStatusLabel turns it into a label through
   * AvailState.
   */
  private int brownoutStatus;
  /**
   * String form of an AvailState value, derived from the status, substatus and brownout codes in
   * repository mode, or from the status alone in repositoryless mode.
   */
  private String availStatus;

  private static final Log4jLogger log = Log4jLogger.getLogger(ContextHeaderTemplateObject.class);
  /**
   * Returns a row only when a target with exactly this name and type exists; getSingleTargetName
   * uses it as an existence test.
   */
  private static final String s_getTargetNameSQL = "select target_name " + " from mgmt_targets where target_name = ?" +
      "   and target_type = ? ";

  // Default to the timezone of the JVM
  private String timezone = TimeZone.getDefault().getID();
  /**
   * Set only on the repository-mode target path; unregisterTargetStatusListener does nothing while
   * it is null.
   */
  private TargetStatusListener tarStaChangLstnr = null;
  private final static String INVALID_TARGET_ERR_PAGE_MSG_BUNDLE = "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg";
  private final static String INVALID_TARGET_ERR_MSG_ID = "INVALID_TARGET_ERROR_MSG";
  /**
   * Configuration key for the invalid-target redirect; only a value that parses as true enables
   * it.
   */
  private final static String INVALID_TARGET_CHECK_ENABLE_KEY = "oracle.sysman.core.enableCheckForInvalidTarget";
  /**
   * Configuration key that decides whether the page opts in to active data updates before the
   * context type is handled.
   */
  private final static String TOASTER_OMS_PROPERTY = "oracle.sysman.core.uifwk.enableToaster";
  /**
   * Compared by exact string equality with the JSF view id in isWelcomePageView.
   */
  private final static String WELCOME_VIEWID = "/core-uifwk-console-home";

  /**
   * Full page refresh defaults to on; the flag is handed to the TargetStatusListener created in
   * setupContextHeader.
   */
  public ContextHeaderTemplateObject() {
    this.fullpageRefresh = true;
  }

  /**
   * Lets the caller turn off full page refresh for the status listener registered by this object.
   */
  public ContextHeaderTemplateObject(boolean fullpageRefresh) {
    this.fullpageRefresh = fullpageRefresh;
  }

  /**
   * All header setup happens here, so the page template model must be available when the framework
   * calls this.
   */
  @Override
  public void initializeData() {
    setupContextHeader();
  }

  /**
   * Calls the em_ctxheader.get_target_information PL/SQL procedure with the target name and type
   * as inputs 1 and 2, reads the twelve outputs 3 to 14, and copies them into this object's
   * fields. The finally block applies whatever was read before any SQLException, so a failed call
   * still leaves a usable state: status -9, brownout 0, substatus 99, empty host and CME fields,
   * and the display name falling back to targetName.
   */
  private void initCtxHdrRepo( String targetName, String targetType, ResourceBundle bundle) {
    if (log.isDebugEnabled())
      log.debug("ContextHeaderTemplateObject: in getStatusImage, targetName= " + targetName + "targetType=" + targetType);

    // Without a connection only the status and availability are set, to 4 and unreachable; the
    // early return leaves the host, display name, user, timezone and CME fields at their previous
    // values.
    OracleConnection conn = (OracleConnection) getConnection();
    OracleCallableStatement cStmt = null;
    if (conn == null) {
      log.debug("ContextHeaderTemplateObject: conn is null, will return up.gif");
      setStatusImage(4);
      setAvailStatus(AvailState.AVAIL_UNREACHABLE.toString());
      return;
    }

    // Placeholder status until the repository returns the real one
    int currentStatus = -9;
    // These defaults survive into the finally block if the procedure fails before the matching
    // output is read.
    int brownoutStatus = 0;
    int subStatus = 99;

    String hostName = "";
    // The host type is never read from the procedure, so it is always "host" on this path.
    String hostType = "host";
    String displayName = "";
    // Stays empty here; setupContextHeader later sets the real user name after this method
    // returns.
    String userName = "";
    // If the call fails, this empty string replaces the JVM default timezone held in the field,
    // because the finally block applies it.
    String timezone = "";
    String cmeParentTarget = "";
    String cmeParentTargetType = "";
    String cmeParentDispName = "";
    int cmeTarget = -1;
    int isTargetValid = 0;
    int isOpcTarget = 0;

    try {
      String shortStringType = "MGMT_SHORT_STRING_ARRAY";

      String authSuppTargetSql =
        "BEGIN " +
        "em_ctxheader.get_target_information( " + " p_target_name => ?, " +
        " p_target_type => ?, " + " p_display_name_out => ?, " + " p_time_zone_out => ?, " +
        " p_host_name_out => ?, " + " p_current_status_out => ?, " +
        " p_parent_cme_name_out => ?, " + " p_parent_cme_type_out => ?, " +
        " p_parent_cme_disp_name_out => ?, " + " p_isCME_out => ?, " +
        " p_isTargetValid_out => ?, " + " p_isOPCTarget_out => ?, " + " p_brownout_status_out => ?, " + " p_substatus_out => ? " +
        " ); " + "END;";
      // Output parameter positions follow the order of the named arguments in the block: 3 display
      // name, 4 timezone, 5 host, 6 status, 7 to 9 CME parent, 10 CME flag, 11 validity, 12 OPC,
      // 13 brownout, 14 substatus.
      cStmt = (OracleCallableStatement) conn.prepareCall(authSuppTargetSql);
      cStmt.clearParameters();

      cStmt.setString(1, targetName);
      cStmt.setString(2, targetType);
      EMTargetAuthConfigService.getInstance();
      // out parameters start from 3
      cStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
      cStmt.registerOutParameter(4, java.sql.Types.VARCHAR);
      cStmt.registerOutParameter(5, java.sql.Types.VARCHAR);
      cStmt.registerOutParameter(6, java.sql.Types.VARCHAR);
      cStmt.registerOutParameter(7, java.sql.Types.VARCHAR);
      cStmt.registerOutParameter(8, java.sql.Types.VARCHAR);
      cStmt.registerOutParameter(9, java.sql.Types.VARCHAR);
      cStmt.registerOutParameter(10, java.sql.Types.NUMERIC);
      cStmt.registerOutParameter(11, java.sql.Types.NUMERIC);
      cStmt.registerOutParameter(12, java.sql.Types.NUMERIC);
      cStmt.registerOutParameter(13, java.sql.Types.NUMERIC);
      cStmt.registerOutParameter(14, java.sql.Types.NUMERIC);

      cStmt.execute();


      displayName = cStmt.getString(3);

      timezone = cStmt.getString(4);
      hostName = cStmt.getString(5);

      cmeParentTarget = cStmt.getString(7);
      cmeParentTargetType = cStmt.getString(8);
      cmeParentDispName = cStmt.getString(9);

      // getInt returns 0 for an SQL NULL, so a null CME, validity or OPC flag reads as false,
      // invalid or non-OPC respectively.
      cmeTarget = cStmt.getInt(10);
      isTargetValid = cStmt.getInt(11);
      isOpcTarget = cStmt.getInt(12);

     // flag for checking invalid target, read from configuration; default is false
     boolean checkForInvalidTargetEnabled = false;
     // The check stays off when the configuration manager is missing or the property is absent or
     // empty; for example "TRUE" enables it and "yes" does not.
     ConfigManager configManager = ConfigManager.getInstance();
     if (configManager != null) {
         String strValidTgtChkEnabled = configManager.getProperty(INVALID_TARGET_CHECK_ENABLE_KEY);
         if (strValidTgtChkEnabled != null && !strValidTgtChkEnabled.isEmpty()) {
        	 checkForInvalidTargetEnabled = Boolean.parseBoolean(strValidTgtChkEnabled);
         }
     }
     /* Redirect to the error page when the target is invalid in the repository and the check is enabled. */
        if (isTargetValid==0 && checkForInvalidTargetEnabled) {
            // The redirect does not end this method; the remaining outputs are still read and the
            // finally block still runs.
            String[] messageParams = {targetName, targetType};
            AdfNavUtil.redirectToGenericErrorPage(INVALID_TARGET_ERR_PAGE_MSG_BUNDLE, INVALID_TARGET_ERR_MSG_ID, messageParams, null);
        }
      // A non-empty host name is tested with isHostRealTarget; any exception from that test is
      // logged and the host is treated as not a host target, so the header shows it as plain text.
      if ((hostName!=null)&&(hostName.length()>0)) {
        try{
          if(isHostRealTarget(hostName, bundle)){
            setHostTarget(true);
          }else{
            setHostTarget(false);
          }
        }catch(Exception ex){
          log.debug("Unexpected Exception!", ex);
          setHostTarget(false);
        }
      }else{
        setHostTarget(false);
      }
      // The status is read only after the host check; an SQLException here leaves currentStatus at
      // -9 and brownout and substatus at their defaults.
      currentStatus = cStmt.getInt(6);

      // Any non-zero value, not only 1, marks the target as OPC.
      if (isOpcTarget == 0) {
            setOpcTarget(false);
      } else {
            setOpcTarget(true);
      }

      brownoutStatus = cStmt.getInt(13);
      subStatus = cStmt.getInt(14);

    } catch (SQLException e) {
      log.debug("ContextHeaderTemplateObject: exceptionduring retrieval of the target information");
      e.printStackTrace();
    } finally {
      // The connection and statement are closed before the fields are applied, so the setters
      // below never touch JDBC resources.
      JDBCUtil.close(conn, cStmt);
      setStatusImage(currentStatus);
      setBrownoutStatus(brownoutStatus);
      // For example, on failure this becomes AvailState.getAvailState(-9, 99, 0), the placeholder
      // state.
      setAvailStatus(AvailState.getAvailState(currentStatus, subStatus, brownoutStatus).toString());

      setTargetHostName(hostName);
      setHostType(hostType);


      // A null or empty display name from the procedure falls back to the internal target name.
      if ((displayName != null) && (displayName.length() > 0))
        setDisplayTargetName(displayName);
      else
        setDisplayTargetName(targetName);

      setUserName(userName);
      setEmPageTimeZone(timezone);

      setCmeParentTarget(cmeParentTarget);
      setCmeParentTargetType(cmeParentTargetType);
      setCmeParentDispName(cmeParentDispName);

      // Only the exact value 1 marks the target as a CME; 0, -1 or any other number means it is
      // not.
      if (cmeTarget == 1)
        setTargetCme(true);
      else
        setTargetCme(false);

    }
  }

  public String getTargetHostName() {
    return hostName;
  }

  public void setTargetHostName(String hostName) {
    this.hostName = hostName;
  }

  /**
   * Returns the raw status code set by the init methods, for example 4 when no repository
   * connection was available or -1 when the repositoryless status lookup failed.
   */
  @Deprecated
  public int getStatusImage() {
    return imageName;
  }

  @Deprecated
  public void setStatusImage(int imageName) {
    this.imageName = imageName;
    if (log.isDebugEnabled())
      log.debug("ContextHeaderTemplateObject: in setStatusImage, image= " + imageName);
  }

  /**
   * Maps the stored brownout code through AvailState each time it is called, so it reflects the
   * last setBrownoutStatus.
   */
  public String getBrownoutStatusLabel() {
    return AvailState.getBrownoutLabel(this.brownoutStatus);
  }

  public int getBrownoutStatus() {
    return this.brownoutStatus;
  }

  public void setBrownoutStatus(int brownoutStatus) {
    this.brownoutStatus = brownoutStatus;
    if (log.isDebugEnabled())
      log.debug("ContextHeaderTemplateObject: in setBrownoutStatus, brownoutStatus = " + this.brownoutStatus);
  }

  /**
   * Get Functional Area info for current view
   */
  private static FunctionalAreaDef getFnAreaDefForView() {
    // Only one leading slash is removed, for example "/setup/home" becomes "setup/home"; a null
    // view id is passed on as null.
    String viewId = CoexistUtil.getLogicalViewId();
    // strip the leading "/" from the logical view id.
    if (viewId != null && viewId.startsWith("/")) {
      viewId = viewId.substring(("/").length());
    }
    // search using view to get the context header info for the view
    ApplicationManager am = ApplicationManager.getInstance();
    // May return null when no functional area matches the view; setupContextHeader then leaves
    // action, parameters and function name untouched.
    return am.getFunctionalAreaForViewPattern(viewId);
  }

  /**
   * Whether the current view is the console welcome page.
   */
  public boolean isWelcomePageView() {
    // Reads the current JSF view id on each call; for example "/core-uifwk-console-home" matches,
    // while any longer id under it does not.
    String viewId = FacesContext.getCurrentInstance().getViewRoot().getViewId();
    welcomePageView = viewId.equals(WELCOME_VIEWID);

    return welcomePageView;
  }

  public void setHostType(String hostType) {
    this.hostType = hostType;
  }

  public String getHostType() {
     return this.hostType;
  }

  public void setDisplayTargetName(String displayTargetName) {
    this.displayTargetName = displayTargetName;
  }

  public String getDisplayTargetName() {
    return displayTargetName;
  }

  /**
   * Fills the same fields as initCtxHdrRepo from repositoryless sources, using three independent
   * try blocks so a failure in one lookup does not stop the others. It does not set brownout,
   * substatus, CME, OPC or timezone fields, so those keep their current values, and the timezone
   * stays at the JVM default unless changed elsewhere.
   */
  private void initCtxHdrRepoless(String targetName, String targetType, ResourceBundle bundle) {

    try {
      // On any failure the status becomes -1 and availability becomes not applicable.
      int repolessStatus = RepositorylessDataProvider.getRepolessStatus(targetName, targetType);
      setStatusImage(repolessStatus);
      setAvailStatus(AvailState.getAvailState(repolessStatus).toString());
    } catch (Exception e) {
      log.debug("Unexpected Exception!", e);
      setStatusImage(-1);
      setAvailStatus(AvailState.AVAIL_STATE_NA.toString());
    }

    // Stays null if the target lookup throws, and that null is then stored by setTargetHostName
    // below.
    String hostName = null;
    try {
      hostName = TargetManager.getInstance()
                              .getTargetInfo(targetName, targetType)
                              .getHost();
      if((hostName!=null) && (hostName.length() > 0)){
          if(isHostRealTarget(hostName, bundle)){
            setHostTarget(true);
          }else{
            setHostTarget(false);
          }
      }else{
        // A null host from the target info is normalised to an empty string before it is stored.
        hostName = "";
        setHostTarget(false);
      }
    } catch (Exception ex) {
      log.debug("Unexpected Exception!", ex);
      setHostTarget(false);
    }
    try {
      // The target info is fetched a second time here, so a failure in the host lookup does not
      // block the display name.
      String displayName = TargetManager.getInstance()
                           .getTargetInfo(targetName, targetType)
                           .getDisplayName();
      if ((displayName != null) && (displayName.length() > 0)) {
        setDisplayTargetName(displayName);
      } else {
        setDisplayTargetName(targetName);
      }
    } catch (TargetNotFoundException e) {
      // An unknown target, like any other lookup error, shows the internal target name.
      setDisplayTargetName(targetName);
    } catch (Exception ex) {
      log.debug("Unexpected Exception!", ex);
      setDisplayTargetName(targetName);
    }

    // Applied after all three blocks, and the host type is always "host" on this path as well.
    setTargetHostName(hostName);
    setHostType("host");

  }

  /**
   * Lets a target-type specific customizer change the filled model, then copies the host name and
   * host type back from the model so this object matches it. Exceptions from the customizer are
   * logged and ignored, which can leave the model partly changed.
   */
  private void customizeHeader(String targetType,
                               ContextHeaderModel targetContextHeaderModel) {
        ApplicationManager am = ApplicationManager.getInstance();
        // A null customizer means the type has none registered and the model is left as filled.
        ContextHdrCustomizer custHdr = am.getCtxHdrCustomizer(targetType);

        if (custHdr != null) {
            try {
                // invoke the context header customizer for the target type
                custHdr.customizeContextHeader(targetContextHeaderModel);
                setTargetHostName(targetContextHeaderModel.getTargetHostName());
                setHostType(targetContextHeaderModel.getHostType());
            } catch (Exception ex) {
                log.debug("ContextHeaderTemplateObject Error - unable to invoke method",
                          ex);
            }
        }
  }

    /**
     * Chooses the header kind, prepares active data updates, fills the chosen ContextHeaderModel
     * and stores it on the page template model, finishing with the refresh time. A context type
     * other than "target" or "function" skips both branches and only updates the refresh time on
     * the existing header.
     */
    private void setupContextHeader() {
        // An existing header model from the page template is reused and mutated in place; a new
        // one is created only when none exists.
        ContextHeaderModel contextHeaderModel =
            EMObjectUtil.getPageTemplateModel().getContextHeader(); 
        String contextType = null;
        // Both target name and type must be non-null for the page context type to be used; if
        // either is missing the page is treated as a function page.
        if (getTargetName() != null && getTargetType() != null) {
            ContextObject contextObject =
                EMContext.getCurrentEMContext().getPageContext();            
            // use context type from the original model.
            contextType = contextObject.getContextType();
            // default to target context handler if we cannot retrieve context type from page content.
            if (contextType == null) {
                contextType = "target";
            }
        } else {
            contextType = "function";
        } // end else
        if (log.isDebugEnabled()) {
            log.debug("ContextHeaderTemplateObject: in initialize(), context type: " +
                      contextType);
        } // end if

        // prepare optional active data processes
        ActiveChannelProvider acp = null;
        // Boolean.parseBoolean never returns null and yields true only for "true" in any case, so
        // the null check never fails and an absent property means no opt-in.
        ConfigManager cm = ConfigManager.getInstance();
        if (cm != null) {
            // query for setting of core.uifwk.enableToaster
            Boolean enabled =
                Boolean.parseBoolean(cm.getProperty(ContextHeaderTemplateObject.TOASTER_OMS_PROPERTY));
            if (enabled != null && enabled.booleanValue() == true) {
                // toaster property setting set - opt in for active data updates
                acp = ActiveDataUpdateUtil.optInForActiveDataUpdate();
            }
        } // end if

        if (contextType.equals("target")) {
            ContextHeaderModel targetContextHeaderModel = null;
            if (log.isDebugEnabled()) {
              log.debug("ContextHeaderTemplateObject: context header is null, and type is target");
            }

            // create a new instance if none exists
            if (contextHeaderModel == null) {
                targetContextHeaderModel = new ContextHeaderModel();
            } else {
                targetContextHeaderModel = contextHeaderModel;
            }

            String ctxName = getTargetName();
            String ctxType = getTargetType();

            EMTargetInfo targetInfo = null;
            String secureTargetName = null;
            String secureTargetType = null;

            ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), 
              (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest()
            );

            // In repository mode the page always opts in here, even when the toaster property left
            // acp null above.
            if (!EMServletUtil.isEMRepositoryless()) {
                // prepare for toaster optin
                acp = ActiveDataUpdateUtil.optInForActiveDataUpdate();
                // register the target status listener; suppress the full page refresh
                // when the request carries noADSPageRefresh
                Map paramMap = new HashMap<String, Object>();
                CoexistUtil.getUixParams(paramMap);
                // Only the presence of noADSPageRefresh in the request parameters matters; any
                // value, even empty, makes the listener's third argument true.
                if (paramMap.containsKey("noADSPageRefresh")) {
                    tarStaChangLstnr =
                            new TargetStatusListener(acp, fullpageRefresh,
                                                     true);
                } else {
                    tarStaChangLstnr =
                            new TargetStatusListener(acp, fullpageRefresh,
                                                     false);
                }
                if (tarStaChangLstnr != null) {
                    if (log.isDebugEnabled()) {
                        log.debug("Registering Global Target Status listener: " +
                                  tarStaChangLstnr);
                    }
                    TargetStatusChangeListener.registerTargetStatusChangeListenerHandler(tarStaChangLstnr);
                }
                // Must run before the timezone is copied, because it sets the timezone field that
                // the next line reads.
                initCtxHdrRepo(ctxName, ctxType, bundle);
                targetContextHeaderModel.setEmPageTimeZone(timezone);

                // A second connection from the execution context is used only to resolve the
                // secure target name and type.
                Connection conn = null;
                try {
                    conn =
                            EMExecutionContext.getExecutionContext().getConnection();
                } catch (SQLException sqlEx) {
                    // Without this connection the raw target name and type are used as the secure
                    // identity; with a connection but no target info they stay null.
                    conn = null;
                }
                if (conn != null) {
                    targetInfo =
                            EMTargetInfoHelper.getTargetInfo(ctxName, ctxType,
                                                             conn);
                    if (targetInfo != null) {
                        secureTargetName =
                                targetInfo.getSecureTargetName();
                        secureTargetType =
                                targetInfo.getSecureTargetType();
                    }
                } else {
                    secureTargetName = ctxName;
                    secureTargetType = ctxType;
                }

            } else {
                initCtxHdrRepoless(ctxName, ctxType, bundle);
                targetContextHeaderModel.setEmPageTimeZone(timezone);
                
                // Repositoryless mode resolves the secure identity with no connection; if no
                // target info comes back, the secure name and type stay null.
                targetInfo =
                        EMTargetInfoHelper.getTargetInfo(ctxName, ctxType,
                                                         null);
                if (targetInfo != null) {
                    secureTargetName = targetInfo.getSecureTargetName();
                    secureTargetType = targetInfo.getSecureTargetType();
                }
            }

            // Starts empty so that a failed login lookup leaves no user shown.
            String userName = "";
            try {
                // Looks up the logged-in user for the secure identity and, when the target
                // connection details say read-only, appends the localized read-only label, for
                // example "admin" becomes "admin (" + label + ")".
                userName =
                        EMTargetLoginService.getLoggedInUser(secureTargetName,
                                                         secureTargetType);
                
                // mark the user as read-only when the target connection is read-only
                EMSecurityContext secCtxt =
                    EMSecurityContext.getSecurityContext();
                EMTargetLoginService tgtLoginSvc =
                    secCtxt.getTargetLoginService();
                EMTargetConnection tgtConn =
                    tgtLoginSvc.getTargetConnection(secureTargetName,
                                                    secureTargetType);
                if (tgtConn != null) {
                    EMTargetConnectionDetails tgtConndetails =
                        tgtConn.getConnectionDetails();
                    // isReadOnly returns a Boolean, so the null check avoids an unboxing error
                    // before its value is tested.
                    if (tgtConndetails != null &&
                        tgtConndetails.isReadOnly() != null &&
                        tgtConndetails.isReadOnly()) {
                        userName =
                                userName + " (" + bundle.getString("TGT_CTX_HEADER_READONLY_PRIV") + ")";
                    }
                }
            } catch (TargetConnectionException e) {
                // Any TargetConnectionException clears the name, even if getLoggedInUser had
                // already succeeded before a later call failed.
                userName = "";
            }

            // Overwrites the empty user name that initCtxHdrRepo stored.
            setUserName(userName);

            // Target changes here.
            targetContextHeaderModel.setUserName(getUserName());
            // All fields are copied onto the model before customizeHeader runs, so the customizer
            // sees complete values and may override them.
            targetContextHeaderModel.setTargetStatus(getStatusImage());
            targetContextHeaderModel.setTargetName(ctxName);
            targetContextHeaderModel.setTargetType(ctxType);
            targetContextHeaderModel.setTargetDisplayName(getDisplayTargetName());
            targetContextHeaderModel.setTargetCme(isTargetCme());
            targetContextHeaderModel.setCmeParentTarget(getCmeParentTarget());
            targetContextHeaderModel.setCmeParentTargetType(getCmeParentTargetType());
            targetContextHeaderModel.setCmeParentDispName(getCmeParentDispName());
            targetContextHeaderModel.setTargetHostName(getTargetHostName());
            targetContextHeaderModel.setHostTarget(isHostTarget());
            targetContextHeaderModel.setOpcTarget(isOpcTarget());
            targetContextHeaderModel.setBrownoutStatusLabel(getBrownoutStatusLabel());
            targetContextHeaderModel.setAvailStatus(getAvailStatus());

            // Allow further customization of the context header based on target type here
            customizeHeader(ctxType, targetContextHeaderModel);

            // Uses the localized type label when one exists and the raw type otherwise; both are
            // placed into the TGT_CTX_HEADER_TGTTYPE message pattern.
            String targetTypeFormatted = null;
            // get the localized target type label
            String disptargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetContextHeaderModel.getTargetType());

            if (disptargetType == null) {
                // fall back to the raw target type when no localized label exists.
                targetTypeFormatted =
                        MessageFormat.format(bundle.getString("TGT_CTX_HEADER_TGTTYPE"),
                                             new Object[] { targetContextHeaderModel.getTargetType() });
            } else {
                targetTypeFormatted =
                        MessageFormat.format(bundle.getString("TGT_CTX_HEADER_TGTTYPE"),
                                             new Object[] { disptargetType });
            }
            // Formatting with no arguments still applies MessageFormat quote rules, so a doubled
            // single quote in the bundle text comes out as one quote.
            String hostTypeFormatted =
                MessageFormat.format(bundle.getString("HOST"),
                                     new Object[] { });
            targetContextHeaderModel.setTargetTypeFormatted(targetTypeFormatted);
            targetContextHeaderModel.setHostTypeFormatted(hostTypeFormatted);

            String loginAs =
                MessageFormat.format(bundle.getString("LOGGED_IN_AS"),
                                     new Object[] { });
            targetContextHeaderModel.setLoggedInAs(loginAs);

            String genInfo =
                MessageFormat.format(bundle.getString("GENERAL_INFO"),
                                     new Object[] { });
            targetContextHeaderModel.setGenInfo(genInfo);

            String closeGenInfo =
                MessageFormat.format(bundle.getString("CLOSE"),
                                     new Object[] { });
            targetContextHeaderModel.setCloseGenInfo(closeGenInfo);

            // Make sure Target page is set.
            targetContextHeaderModel.setTargetPage(true);

            if (log.isDebugEnabled())
                log.debug("ContextHeaderTemplateObject: target name:" + ctxName +
                          " disp target type:" + disptargetType );

            // end of target changes.
            EMObjectUtil.getPageTemplateModel().setContextHeader(targetContextHeaderModel);

        }
        // get function name from the functional area definition and set the ContextHeaderModel object
        else if (contextType.equals("function")) {
            ContextHeaderModel functionContextHeaderModel = null;
            if (log.isDebugEnabled()) {
                log.debug("ContextHeaderTemplateObject: context header is null, and type is function");
            }

            // create a new instance if none exists
            if (contextHeaderModel == null) {
                functionContextHeaderModel = new ContextHeaderModel();
            } else {
                functionContextHeaderModel = contextHeaderModel;
            }

            // Guarantees a non-null function name; an earlier name on a reused model is kept
            // unless the bundle lookup below replaces it.
            if (functionContextHeaderModel.getFunctionName() == null) {
                functionContextHeaderModel.setFunctionName("");
            }
            // Clears the target flag in case the reused model came from a target page.
            functionContextHeaderModel.setTargetPage(false);
            functionContextHeaderModel.setFunctionPage(true);

            // get the functional area info for current view
            FunctionalAreaDef funcAreaDef = getFnAreaDefForView();
            // Action and parameter map are copied whenever a definition exists, even if the name
            // lookup below is skipped or fails.
            if (funcAreaDef != null) {
                String rbClass = funcAreaDef.getMessageBundle();
                String msgId = funcAreaDef.getMessageId();
                String action = funcAreaDef.getAction();
                functionContextHeaderModel.setAction(action);
                Map paramMap = funcAreaDef.getParamMap();
                // pass the functional area's parameter map on to the header model.
                functionContextHeaderModel.setParamMap(paramMap);
                // only display function name if we have both message bundle and message id values available.
                if (rbClass != null && msgId != null) {
                    // A missing bundle or message key is logged only, and the function name stays
                    // at its previous or empty value.
                    try {
                        ResourceBundle rb =
                            ResourceBundle.getBundle(rbClass, NLSUtil.getClientLocale());
                        functionContextHeaderModel.setFunctionName(rb.getString(msgId));
                    } catch (Exception e) {
                        log.debug("ContextHeaderTemplateObject Warning - cannot get message for class:" +
                                  rbClass + " msgid:" + msgId);
                    }
                }
            }

            // in C9 console mode, display times in the presentation timezone
            if (EMServletUtil.isC9ConsoleMode()) {
                // This replaces the timezone field itself, so later reads of the field on this
                // object also see the presentation timezone.
                timezone = NLSUtilImpl.getC9PresentationTimezone();
            }
            functionContextHeaderModel.setEmPageTimeZone(timezone);

            EMObjectUtil.getPageTemplateModel().setContextHeader(functionContextHeaderModel);

        }

        // Runs after the model is stored on the page template, because the refresh method reads
        // the header back from there.
        updateRefreshTimeInCtxHdr();
    }

    /**
     * Static so it can refresh the timestamp of whatever header the current page template holds,
     * without a ContextHeaderTemplateObject instance.
     */
    public static void updateRefreshTimeInCtxHdr() {
        ContextHeaderModel ctxHeader =
            EMObjectUtil.getPageTemplateModel().getContextHeader();
        // Get the refresh time
        String emPageTimeZone = ctxHeader.getEmPageTimeZone();
        String strTime = null;

           // Formats the current time with the client locale in the header's own timezone, which
           // was set from this object's timezone field during setup.
           strTime =
               NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
                                              new Date(), emPageTimeZone);

        // Set the Refresh time in the model
        ctxHeader.setTimeStamp(strTime);
    }

    private void setUserName(String userName) {
        this.userName = userName;
    }

    private String getUserName() {
        return this.userName;
    }

    /**
     * Written by the init methods and by the C9 console branch; setupContextHeader copies it onto
     * the model.
     */
    private void setEmPageTimeZone(String timezone) {
      this.timezone = timezone;
    }

    public void setHostTarget(boolean hostTarget) {
        this.hostTarget = hostTarget;
    }

    public boolean isHostTarget() {
        return hostTarget;
    }

    /**
     * A host counts as a real target only if its name differs from the localized not-applicable
     * text (ignoring case), a host target of that name exists, and either a host URL generator is
     * registered or a host home outcome can be prepared for it. Only TargetException is caught
     * here; other exceptions reach the callers, which catch them.
     */
    private boolean isHostRealTarget(String hostName, ResourceBundle bundle){
        String strNA = MessageFormat.format(bundle.getString("NOT_APPLICABLE_SHORT"), new Object[] { });
        //Verify if host name is "NOT_APPLICABLE_SHORT"
        if(hostName.equalsIgnoreCase(strNA)){
          return false;
        }

        //verify the host target exists
        try{
          // A TargetException while checking existence is treated the same as a missing target.
          boolean targetExist=doesTargetExist(hostName,"host");
          if(targetExist==false){
            return false;
          }
        }catch(TargetException e){
          return false;
        }

        //verify if can page to a host target?
        IntegrationManager im= IntegrationManager.getInstance();
        // This generator is looked up by type only, so once one exists for "host" every existing
        // host passes without the per-host outcome check.
        URLGenerator ug=im.getTargetURLGenerator("host");

        if (ug != null) {
          return true;
        }else{
          //check whether a host home outcome is registered
          if(isHostRegistered(hostName)){
             return true;
          }
          return false;
        }
    }

    /**
     * In repository mode existence is tested with an SQL query; otherwise by asking the
     * repositoryless TargetManager, where a TargetNotFoundException means missing. The mode check
     * uses the targetaccess TargetManager, a different class from the imported repositoryless one.
     */
    private boolean doesTargetExist(String targetName, String targetType) throws TargetException
    {
        boolean targetExist = false;

        //Check if repository mode exists !!
        if( oracle.sysman.emSDK.tgt.targetaccess.TargetManager.isRepositoryMode())
        {
            // Passing null makes getSingleTargetName open and close its own connection; a null or
            // empty result means the target does not exist.
            String temp= getSingleTargetName(targetName, targetType, null);
            if(temp!=null && temp.length()>0)
            {
                targetExist = true;
            }else{
               targetExist = false;
            }
        }
        else
        {
            // Only TargetNotFoundException is treated as missing; other exceptions from the lookup
            // propagate to the caller.
            try{
                TargetManager.getInstance().getTargetInfo(targetName, targetType);
                targetExist = true;
            }catch(TargetNotFoundException ne){
                targetExist = false;
            }
        }

        if(log.isInfoEnabled())
        {
            if(targetExist)
                log.info("Target "+targetName+"/"+targetType+" exists");
            else
                log.info("Target "+targetName+"/"+targetType+" doesn't exist");
        }

        return targetExist;
    }

    /**
     * Returns the target name from the first matching row, or null when no row matches; SQL errors
     * are wrapped in a TargetException with the SQL_EXCEPTION code.
     */
    private String getSingleTargetName(String targetName, String targetType, Connection pConn) throws TargetException
  {

        String singleTargetName = null;
        if (log.isInfoEnabled()) {
          log.info("target name is " + targetName);
          log.info("target type is " + targetType);
        }

        PreparedStatement targetNameSQLStatement = null;
        ResultSet rs = null;
        // Tracks whether the connection was opened here, so only a connection this method opened
        // gets closed.
        Connection _conn = pConn;
        boolean _close_conn = false;
        try
        {
            if (_conn == null)
            {
                _conn = getConnection();
                _close_conn = true;
            }

            targetNameSQLStatement = _conn.prepareStatement(s_getTargetNameSQL);
            targetNameSQLStatement.clearParameters();
            targetNameSQLStatement.setString(1, targetName);
            targetNameSQLStatement.setString(2, targetType);
            rs = targetNameSQLStatement.executeQuery();

            // The query matches on the exact name and type, so at most the first row is read.
            if (rs.next())
            {
                singleTargetName = rs.getString(1);
            }
        }
        catch (SQLException se)
        {
            // Callers such as doesTargetExist see this as a TargetException, which
            // isHostRealTarget treats as a missing host.
            throw new TargetException(TargetException.SQL_EXCEPTION, "SQL Exception", se);
        }
        finally
        {
            JDBCUtil.close(targetNameSQLStatement, rs);
            // A connection passed in by the caller is left open for the caller to close.
            if (_close_conn)
            {
                JDBCUtil.close(_conn);
            }
        }
        return singleTargetName;
    }

    /**
     * Builds the same parameters a target home navigation would use and asks the TARGET_HOME
     * outcome preparer for an outcome; a non-null outcome means the host page is reachable.
     */
    private boolean isHostRegistered(String hostName){
            Map params = new HashMap();
            params.put("target", hostName);
            params.put("type", "host");
            params.put("sdk_navi_param_activity_type", "TARGET_HOME");

            ApplicationManager am = ApplicationManager.getInstance();
            String activityType = (String)params.get("sdk_navi_param_activity_type");
            ActivityTypeOutcomeManager activityTypeOutcomeManager = am.getActivityTypeOutcomeManager(activityType);
            // The manager and preparer lookups are outside the try, so an exception from them
            // reaches isHostRealTarget's callers rather than returning false.
            OutcomePreparer outcomePreparer = activityTypeOutcomeManager.getOutcomePreparer(params);
            try{
              // An exception while preparing the outcome is treated as not registered.
              if(outcomePreparer.getOutcome(params)!=null){
                return true;
              }
            }catch(Exception e){
              return false;
            }
            return false;
    }

    public void setCmeParentTarget(String cmeParentTarget) {
      this.cmeParentTarget = cmeParentTarget;
    }

    public String getCmeParentTarget() {
      return cmeParentTarget;
    }

    public void setCmeParentTargetType(String cmeParentTargetType) {
      this.cmeParentTargetType = cmeParentTargetType;
    }

    public String getCmeParentTargetType() {
      return cmeParentTargetType;
    }

    public void setCmeParentDispName(String cmeParentDispName) {
      this.cmeParentDispName = cmeParentDispName;
    }

    public String getCmeParentDispName() {
      return cmeParentDispName;
    }

    public void setTargetCme(boolean targetCme) {
      this.targetCme = targetCme;
    }

    public boolean isTargetCme() {
      return targetCme;
    }

    public void setOpcTarget(boolean opcTarget) {
      this.opcTarget = opcTarget;
    }

    public boolean isOpcTarget() {
      return opcTarget;
    }

    /**
     * Called when the object is destroyed; unregisters by handler name the listener that
     * setupContextHeader registered, and does nothing on the repositoryless or function paths
     * where none was created.
     */
    @PreDestroy
    public void unregisterTargetStatusListener() {
        // unregister global target status change listener here
        if (tarStaChangLstnr != null) {
            if (log.isDebugEnabled()) {
                log.debug("Unregistering Global Target Status listener: " +
                          tarStaChangLstnr);
            }
            TargetStatusChangeListener.unregisterTargetStatusChangeListenerHandler(tarStaChangLstnr.getHandlerName());
        }
    }

  /**
   * Takes the string form of an AvailState value; setupContextHeader copies it unchanged onto the
   * model.
   */
  public void setAvailStatus(String availStatus) {
    this.availStatus = availStatus;
  }

  public String getAvailStatus() {
    return availStatus;
  }
}
