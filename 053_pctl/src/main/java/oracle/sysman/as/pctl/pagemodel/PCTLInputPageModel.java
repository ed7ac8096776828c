/*
 * Backs an input page for starting, stopping or restarting a target and its members.
 * initializeData runs once per page. It resolves the target, type and action from inter-page
 * parameters or the page context into pcsMap. It then uses one database connection to learn
 * whether the target is an admin server, has a local monitoring agent, has a configured node
 * manager, and whether its admin server is up. From those facts it preselects one start/stop
 * method, builds the host and domain credential beans, and builds a member tree whose checked
 * leaves getSelectedMemberTargets later returns. Most UI getters read fields set by that pass, so
 * they are meaningful only after initializeData has run.
 */
package oracle.sysman.as.pctl.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.as.pctl.model.PCSProcessUtil;
import oracle.sysman.as.pctl.model.PCSSqlUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ShutdownType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.StartupMode;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Target name, target type and getConnection come from EMASObject. getTargetName and getTargetType
 * are overridden below to fall back to the local target and type fields.
 */
public class PCTLInputPageModel extends EMASObject {

  public static final String BEAN_NAME = "viewScope.as_pctl_pagemodel_PCTLInputPageModel";
  private static Logger s_log = Logger.getLogger(PCTLInputPageModel.class);
  private String target;
  private String type;
  private String actionId;
  private String customTarget;
  private String implClass;
  private String returnOutcome;
  private String returnTargetName;
  private String returnTargetType;
  /**
   * Raw parameter map shared with the job flow. It holds keys such as "target", "type", "actionId"
   * and "sourceURL". initializeData fills it only while it is null, so a map supplied through
   * setPcsMap beforehand is used as it is.
   */
  private Map pcsMap;
  private Connection m_connection = null;
  private EMCredsSegmentBean hostCredsBean;
  private EMCredsSegmentBean domainCredsBean;
  private String jobTargetName;
  private String jobTargetType;
  private String domainTargetName;
  private String agentHost;
  private String targetHost;
  /**
   * The four via flags are set together by the select helpers near the end of the class, so at
   * most one is true after initialization. The public setters write them one at a time.
   */
  private boolean viaAdminServer = true;
  private boolean viaNodeManager = false;
  private boolean viaDefaultScript;
  private boolean viaCustomScript;
  private String customScript;


  /**
   * Only forcedShutdown decides getShutdownType, and only startInAdminMode decides getStartupMode.
   * The normal counterparts are kept for the page but are not consulted there.
   */
  private boolean forcedShutdown = false;
  private boolean normalShutdown = true;

  private boolean startInNormalMode = true;
  private boolean startInAdminMode = false;

  /**
   * Defaults to true and is recomputed only for weblogic_j2eeserver targets, so every other type
   * keeps true.
   */
  private boolean localAgentInstalled = true;
  private boolean nodeManagerConfigured = false;
  private boolean staggeredRestart = false;
  /**
   * Cleared in initializeData for custom targets; otherwise a blackout is requested by default.
   */
  private boolean blackout = true;
  private boolean normalBlackout = true;
  private boolean notificationBlackout = false;
  private boolean notifySla = false;
  private boolean notifyNoSla = true;
  private boolean includeAdminServer = false;
  private int timeoutInMins = 5;
  private boolean adminServer = false;
  private boolean is11Otd;
  /**
   * Queried only for non-admin servers, clusters and domains. For other targets it stays true, so
   * isDisableViaAdminServerOption then depends only on nodeManagerConfigured and adminServer.
   */
  private boolean isAdminServerRunning = true;
  private boolean stdApache;
  private boolean nodeManager;
  private String walletPassword;

  /**
   * Becomes false only when the first initialization finds no nested "PCSMap" entry. In that case
   * the target data is rebuilt from the page context.
   */
  private boolean pcsMapExists = true;

  /**
   * Holds at most one root node after initTargetData. It stays empty when initializeData returns
   * early.
   */
  private List<ProcessControlTarget> pctlTargets = new ArrayList<>();

  @Override
  public void initializeData() {

    // The superclass is initialized first, since the target name and connection used below come
    // from it.
    super.initializeData();

    // Reset before initDomain and the credential setup read it, and recomputed once the connection
    // is available.
    is11Otd = false;
    try {
      if (pcsMap == null) {
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        pcsMap = ipmb.getParams();

        // Without a nested "PCSMap" the target data is taken from the page context below
        if (pcsMap.get("PCSMap") == null) {
          pcsMapExists = false;
        }
        else {
          // Copies the nested map's entries to the top level, so "target", "type" and "actionId"
          // can be read directly. The nested map itself stays under "PCSMap".
          pcsMap.putAll((Map)pcsMap.get("PCSMap"));
        }
      }
      if (!pcsMapExists) {
        // Page-context path: values are read from the context's parameter map and written into
        // pcsMap, so the code after this block reads from a single source whichever path was
        // taken.
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        jobTargetType = pageContext.getType();
        jobTargetName = pageContext.getName();
        Map<String, Object> ctxParamMap = pageContext.getParamMap();

        actionId = (String)ctxParamMap. get("actionId");
        customTarget = (String)ctxParamMap. get("customTarget");
        implClass = (String)ctxParamMap. get("implClass");
        returnOutcome = (String)ctxParamMap. get("returnOutcome");
        returnTargetName = (String)ctxParamMap. get("returnTargetName");
        returnTargetType = (String)ctxParamMap. get("returnTargetType");

        pcsMap.put("target", jobTargetName);
        pcsMap.put("type", jobTargetType);
        pcsMap.put("actionId", actionId);
        pcsMap.put("customTarget", customTarget);
        pcsMap.put("implClass", implClass);
        pcsMap.put("returnOutcome", returnOutcome);
        pcsMap.put("returnTargetName", returnTargetName);
        pcsMap.put("returnTargetType", returnTargetType);
      }

      // Re-read from pcsMap on both paths, overwriting whatever the context branch assigned.
      jobTargetName = (String)pcsMap.get("target");
      jobTargetType = (String)pcsMap.get("type");
      actionId = (String)pcsMap.get("actionId");
      String sourceURL = (String)pcsMap.get("EM_TRAIN_LAUNCH_PAGE_URL");
      // Re-exposes the launching page URL under "sourceURL". The value may be null if the key is
      // absent.
      pcsMap.put("sourceURL", sourceURL);

      // no blackout for custom targets
      if (pcsMap.get("customTarget") != null) {
        customTarget = (String)pcsMap.get("customTarget");
        // Boolean.parseBoolean accepts any case, so "TRUE" disables blackout while "yes" leaves it
        // on.
        if (isCustomTarget()) {
          blackout = false;
        }
      }

      // fall back to targetName/targetType when target/type were not passed
      if (jobTargetName == null) {
        // The overridden getTargetName prefers the superclass value and otherwise uses the target
        // field. The resolved pair is written back into pcsMap so later readers see it.
        jobTargetName = getTargetName();
        jobTargetType = getTargetType();
        pcsMap.put("actionId", actionId);
        pcsMap.put("target", jobTargetName);
        pcsMap.put("type", jobTargetType);
      }

      // After this, getTargetName and getTargetType return the job target, which
      // getSupportedOperationInfo, isDisplayNmOptions and initTargetData rely on.
      setTargetName(jobTargetName);
      setTargetType(jobTargetType);

      // One connection is fetched here and reused by all the helper lookups that follow, so it
      // must be obtained before them.
      m_connection = getConnection();
      is11Otd = ProcessControlHelper.is11Otd(m_connection, jobTargetName, jobTargetType);
      stdApache = ProcessControlHelper.isStdApache(m_connection, jobTargetName, jobTargetType);
      // jobTargetType must be non-null by this point. A null would surface through the catch below
      // as the generic initialization-failed error.
      nodeManager = jobTargetType.equals("weblogic_nodemanager");
      // The domain lookup is skipped for standard Apache and node manager targets, so
      // domainTargetName stays null for them.
      if (!stdApache && !nodeManager) {
        initDomain();
      }
      adminServer = ProcessControlHelper.isAdminServer(jobTargetName, jobTargetType, m_connection);
      // agentHost must be known before createNewCredentialSegmentBeans, because the host
      // credential bean is bound to this host rather than to targetHost.
      agentHost = ProcessControlHelper.getAgentHost(jobTargetName, jobTargetType, m_connection);
      targetHost = ProcessControlHelper.getHostNameForTarget(jobTargetName, jobTargetType, m_connection);

      if (jobTargetType.equals("weblogic_j2eeserver")) {
        localAgentInstalled = ProcessControlHelper.isMonitoringAgentLocalToTarget(jobTargetName, jobTargetType, m_connection);
      }

      // Runs after initDomain and the host lookup, since the beans are bound to domainTargetName
      // and agentHost.
      createNewCredentialSegmentBeans();

      nodeManagerConfigured = ProcessControlHelper.isNodeManagerConfigured(jobTargetName, jobTargetType, m_connection);

      // Example: for an admin server with a local agent, a restart preselects the custom script
      // and a start or stop preselects the default script. Without a local agent the error is
      // shown and the method returns, leaving viaAdminServer at its default of true.
      if (adminServer) {
        if (!localAgentInstalled) {

          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                    null,
                                    PCSProcessUtil.getMessage("STOP_ERROR_NO_LOCAL_AGENT_FOR_ADMIN_SERVER",
                                                              new Object[] {jobTargetName}),
                                    true);
          // Returning here skips initTargetData, so pctlTargets stays empty and
          // getSelectedMemberCount reports 0.
          return;
        }
        if (isRestartOperation()) {
          selectViaCustomScript();
        }
        else {
          selectViaDefaultScript();
        }

      }
      else if (jobTargetType.equals("weblogic_j2eeserver") ||
               jobTargetType.equals("weblogic_cluster") ||
               jobTargetType.equals("weblogic_domain")) {
        // Asked only for these three types; other non-admin targets fall through to the
        // admin-server option.
        isAdminServerRunning = PCSProcessUtil.isAdminServerRunning(jobTargetName, jobTargetType, m_connection);
        if (!isAdminServerRunning) {
          if (jobTargetType.equals("weblogic_j2eeserver")) {
            if (!localAgentInstalled) {
              // All four options are cleared before the error so nothing appears preselected on
              // the page.
              selectNone();
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        null,
                                        PCSProcessUtil.getMessage("ADMIN_SERVER_DOWN_AND_NO_LOCAL_AGENT",
                                                                  new Object[] {jobTargetName}),
                                        true);
              return;
            }

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      null,
                                      PCSProcessUtil.getMessage("ADMIN_SERVER_DOWN_INFO", new Object[] {jobTargetName}),
                                      true);

            if (isRestartOperation()) {
              selectViaCustomScript();
            }
            else {
              selectViaDefaultScript();
            }
          }
          else {
            // For a cluster or domain whose admin server is down, the default script is chosen for
            // every action, restart included.
            selectViaDefaultScript();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      null,
                                      PCSProcessUtil.getMessage("ADMIN_SERVER_DOWN_INFO", new Object[] {jobTargetName}),
                                      true);
          }
        }
        else {
          // Admin Server is running (Domain/Cluster/Server...)
          if (!nodeManagerConfigured) {
            // With no node manager and no local agent, no method can be offered. The error is
            // shown and initialization stops before the member tree is built.
            if (!localAgentInstalled) {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        null,
                                        PCSProcessUtil.getMessage("NO_NODE_MANAGER_NO_LOCAL_AGENT", new Object[] {jobTargetName}),
                                        true);
              return;
            }
            else {
              // The default script is preferred unless PCSProcessUtil disables it for this action;
              // the custom script is the fallback.
              if (!isDisableViaDefaultScriptOption()) {
                selectViaDefaultScript();
              }
              else {
                selectViaCustomScript();
              }
            }
          }
          else {
            // nmConfigured
            selectViaAdminServer();
          }
        }
      }
      else {
        // Every other target type, including standard Apache and node manager targets, preselects
        // the admin-server route.
        selectViaAdminServer();
      }

      // All options disabled
      if (!isCustomTarget() && isDisableViaAdminServerOption() && isDisableViaDefaultScriptOption() &&
          isDisableViaCustomScriptOption()) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                  null,
                                  PCSProcessUtil.getMessage("NO_NODE_MANAGER_NO_LOCAL_AGENT", new Object[] {jobTargetName}),
                                  true);
      }

      // Built last, because it reads getTargetName and getTargetType as set earlier and needs the
      // connection.
      initTargetData();

    }
    catch (EMApplicationException ae) {
      // Application exceptions pass through unchanged so their own message reaches the page. Any
      // other failure is wrapped below with a generic message and the original as cause.
      throw ae;
    }
    catch (Exception ee) {
      String errorMessage = PCSProcessUtil.getMessage("PCS_INPUT_PAGE_INITIALIZATION_FAILED");
      LocalizedMessage conciseMessage = new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.ERROR, null, conciseMessage, ee);
    }

  }

  private void initDomain() {

    // The Glassfish prefix is tested before is11Otd, so a Glassfish type never takes the OTD
    // branch even if is11Otd were true.
    if (jobTargetType.startsWith("glassfish")) {
      initGlassfishDomain();
    }
    else if (is11Otd) {
      initOtdDomain();
    }
    else {
      initWeblogicDomain();
    }
  }

  /**
   * A Glassfish domain target is its own domain; any other Glassfish type is resolved to its
   * owning domain through PCSProcessUtil.
   */
  private void initGlassfishDomain() {

    if ("glassfish_domain".equals(jobTargetType)) {
      domainTargetName = jobTargetName;
    }
    else {
      domainTargetName = PCSProcessUtil.getGlassFishDomain(jobTargetName, jobTargetType, m_connection);
    }
  }

  private void initOtdDomain() {

    // For OTD the target itself stands in as the domain, and it becomes the credential bean's
    // oracle_otd_instance target.
    domainTargetName = jobTargetName;
  }

  private void initWeblogicDomain() {

    if ("weblogic_domain".equals(jobTargetType)) {
      domainTargetName = jobTargetName;
    }
    else {
      // Non-domain WebLogic targets are mapped to their domain through ProcessControlHelper. The
      // result may be whatever the helper returns for an unknown target.
      domainTargetName = ProcessControlHelper.getWebLogicDomain(jobTargetName, jobTargetType, m_connection);

    }
  }

  /**
   * Any failure in either bean is logged with the original exception and rethrown as an
   * EMSystemException with the CRED_INIT_ERROR message.
   */
  public void createNewCredentialSegmentBeans() {

    try {
      initializeHostCredentials();
      initializeDomianCredentials();
    }
    catch (Exception e) {
      String errorMessage = PCSProcessUtil.getMessage("CRED_INIT_ERROR");
      s_log.severe(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.INFO, conciseMesage, null);
    }

  }

  private void initializeHostCredentials() throws EMCredentialException {

    // Created only once; later calls keep the existing bean and any values entered in it.
    if (hostCredsBean == null) {
      hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      hostCredsBean.setStripeName("TARGETS");
      hostCredsBean.setAuthenticatingTargetType("host");
      hostCredsBean.setNewCredAllowed(true);
      hostCredsBean.setSearchByCredName(true);
      hostCredsBean.setSearchByCredSet(true);
      hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      hostCredsBean.setSupportedCredTypes(new String[] { "HostCreds", "HostSSHCreds" });
      hostCredsBean.setPasswordVerificationAllowed(true);
      hostCredsBean.setTitle("");
      hostCredsBean.setInstruction("");
      hostCredsBean.setTarget(agentHost, "host");
      hostCredsBean.applyInputSettings();
      hostCredsBean.setAlwaysSaveNewCred(true);
    }
  }

  private void initializeDomianCredentials() throws EMCredentialException {

    // The Glassfish and OTD branches build a new domain bean on every call. The WebLogic branch
    // below reuses an existing one.
    if (jobTargetType.startsWith("glassfish")) {
      domainCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
      domainCredsBean.setStripeName("TARGETS");
      domainCredsBean.setTarget(domainTargetName, "glassfish_domain");
      domainCredsBean.setAuthenticatingTargetType("glassfish_domain");
      domainCredsBean.setSearchByCredName(true);
      domainCredsBean.setSearchByCredSet(true);
      domainCredsBean.setTitle("");
      domainCredsBean.setInstruction("");
      domainCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      domainCredsBean.setSupportedCredSets(new String[] { "GFCredsNormal" });
      domainCredsBean.setSupportedCredTypes(new String[] { "GFMCreds" });
      domainCredsBean.applyInputSettings();
      domainCredsBean.setAlwaysSaveNewCred(true);
      domainCredsBean.setPasswordVerificationAllowed(true);
      domainCredsBean.setNewCredAllowed(true);
      domainCredsBean.setShowTestButton(true);
    }
    else if (is11Otd) {
      domainCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
      domainCredsBean.setStripeName("TARGETS");
      domainCredsBean.setTarget(domainTargetName, "oracle_otd_instance");
      domainCredsBean.setAuthenticatingTargetType("oracle_otd_instance");
      domainCredsBean.setNewCredAllowed(true);
      domainCredsBean.setSearchByCredName(true);
      domainCredsBean.setSearchByCredSet(true);
      domainCredsBean.setTitle("");
      domainCredsBean.setInstruction("");
      domainCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      domainCredsBean.setSupportedCredSets(new String[] { "OTDCreds" });
      domainCredsBean.setSupportedCredTypes(new String[] { "OTDCreds" });
      domainCredsBean.applyInputSettings();
      domainCredsBean.setAlwaysSaveNewCred(true);
    }
    else {
      if (domainCredsBean == null) {
        domainCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
        domainCredsBean.setStripeName("TARGETS");
        domainCredsBean.setTarget(domainTargetName, "weblogic_domain");
        domainCredsBean.setAuthenticatingTargetType("weblogic_domain");
        domainCredsBean.setNewCredAllowed(true);
        domainCredsBean.setSearchByCredName(true);
        domainCredsBean.setSearchByCredSet(true);
        domainCredsBean.setTitle("");
        domainCredsBean.setInstruction("");
        domainCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        domainCredsBean.setSupportedCredSets(new String[] { "WLCredsNormal" });
        domainCredsBean.setSupportedCredTypes(new String[] { "WLMCreds" });
        domainCredsBean.applyInputSettings();
        domainCredsBean.setAlwaysSaveNewCred(true);
      }
    }
  }

  public boolean isDisableViaAdminServerOption() {
    // Example: a managed server with node manager configured and its admin server up gives false
    // (option enabled). Any of the three conditions alone disables it.
    return !nodeManagerConfigured || !isAdminServerRunning || adminServer;
  }

  public boolean isDisableViaNodeManagerOption() {

    // The node manager route needs both a configured node manager and a local monitoring agent.
    return !nodeManagerConfigured || !localAgentInstalled;
  }

  public boolean isDisableViaDefaultScriptOption() {

    // The outcome depends on the action and on whether a local agent exists; initializeData also
    // uses it to choose between default and custom script.
    return PCSProcessUtil.isDisableDefaultScriptOption(actionId, localAgentInstalled);
  }

  public boolean isDisableViaCustomScriptOption() {

    return PCSProcessUtil.isDisableCustomScriptOption(localAgentInstalled);
  }


  public String getBlackoutLabel() {
    // A start ends a blackout, while stop, restart and any other action create one; the same split
    // drives getBlackoutDescription.
    if (isStartOperation()) {
      return PCSProcessUtil.getMessage("END_BLACKOUT");
    }
    else {
      return PCSProcessUtil.getMessage("CREATE_BLACKOUT");
    }
  }


  public String getBlackoutDescription() {
    if (isStartOperation()) {
      return PCSProcessUtil.getMessage("END_BLACKOUT_DESC");
    }
    else {
      return PCSProcessUtil.getMessage("CREATE_BLACKOUT_DESC");
    }
  }

  public String getSupportedOperationInfo() {
    // Display information about the starting/stopping operation
    // for the target

    if ("weblogic_j2eeserver".equals(getTargetType())) {

      // Only weblogic_j2eeserver gets a message, and the checks are ordered. Example: no local
      // agent but node manager configured yields MONITORING_AGENT_INFO. An admin server with an
      // agent and no node manager yields "".
      if (!localAgentInstalled && !nodeManagerConfigured) {
        return PCSProcessUtil.getMessage("NO_NODE_MANAGER_NO_LOCAL_AGENT", new Object[] { getTargetName() });
      }
      else if (!localAgentInstalled) {
        return PCSProcessUtil.getMessage("MONITORING_AGENT_INFO", new Object[] { getTargetName() });
      }
      else if (!adminServer && !nodeManagerConfigured) {
        return PCSProcessUtil.getMessage("NM_NOT_CONFIGURED_INFO", new Object[] { getTargetName() });
      }
    }
    return "";
  }

  public boolean isDisplaySupportedOperationInfo() {

    // An admin server with a local agent never shows the info, which matches
    // getSupportedOperationInfo returning "" in that case.
    if (adminServer && localAgentInstalled) {
      return false;
    }
    if ("weblogic_j2eeserver".equals(getTargetType())) {
      return !localAgentInstalled || !nodeManagerConfigured;
    }
    return false;
  }

  public String getDomainCredsTitle() {

    // OTD is tested before the Glassfish prefix here, the reverse of initDomain. jobTargetType
    // must already be set by initializeData.
    if (is11Otd) {
      return PCSProcessUtil.getMessage("OTDADMIN_CRED");
    }
    else if (jobTargetType.startsWith("glassfish")) {
      return PCSProcessUtil.getMessage("GFDOMAIN_CRED");
    }
    else {
      return PCSProcessUtil.getMessage("WLDOMAIN_CRED");
    }

  }

  public String getCredentialHelpText() {
    if (is11Otd) {
      return PCSProcessUtil.getMessage("CRED_INSTRUCTION_TEXT_OTD");
    }
    else if (jobTargetType.startsWith("glassfish")) {
      return PCSProcessUtil.getMessage("CRED_INSTRUCTION_TEXT_GF");
    }
    else if (isDisplayDomainCredentials()) {
      return PCSProcessUtil.getMessage("CRED_INSTRUCTION_TEXT");
    }
    else if (isDisplayNodeManagerCredentials()) {
      return PCSProcessUtil.getMessage("NM_CRED_INSTRUCTION_TEXT");
    }
    else {
      if (nodeManager) {
        return PCSProcessUtil.getMessage("CRED_INSTRUCTION_TEXT_NM");
      }
      // some job targets don't have both Domain or NM credentials
      return PCSProcessUtil.getMessage("CRED_INSTRUCTION_TEXT_NO_NM");
    }
  }

  /**
   * show/hide NM options section based on target type
   */
  public boolean isDisplayNmOptions() {

    String type = getTargetType();
    // Reads getTargetType, so it still answers when only the type field was set.
    return ("weblogic_j2eeserver".equals(type) || "weblogic_cluster".equals(type) || "weblogic_domain".equals(type));
  }

  public boolean isShowStartStopMode() {
    String type = getTargetType();
    // Start/stop mode choices apply only to domain partitions being started; isShowShutdownType is
    // the matching shutdown case.
    return ("weblogic_domain_partition".equals(type) && isStartOperation());
  }

  public boolean isShowShutdownType() {
    String type = getTargetType();
    return ("weblogic_domain_partition".equals(type) && isShutdownOperation());
  }

  public boolean isShowWalletPassword() {
    // The && means the CAM-based OTD query, with its own getConnection call, runs only for start
    // operations.
    return isStartOperation() && ProcessControlHelper.isCamBasedOtd(getConnection(), getTargetName(), getTargetType());
  }

  public boolean isDisplayStaggeredRestart() {
    String type = getTargetType();
    return isRestartOperation() && "weblogic_cluster".equals(type);
  }

  /**
   * Display blackout section if:
   * <ul>
   * <li>User did not come from custom target declaration</li>
   * <li>Operation is not restart</li>
   * </ul>
   */
  public boolean isDisplayBlackout() {

    return !isCustomTarget() && !isRestartOperation();
  }

  /**
   * Decide when to display "Also include admin server of domain" checkbox.
   */
  public boolean isDisplayIncludeAdminServer() {
    return "weblogic_domain".equals(getTargetType());
  }

  public String getDisplayOperation() {
    // Unrecognized actions fall back to the raw actionId as the label, which may be null.
    if (isStartOperation()) {
      return PCSProcessUtil.getMessage("STARTUP");
    }
    else if (isShutdownOperation()) {
      return PCSProcessUtil.getMessage("SHUTDOWN_TARGET");
    }
    else if (isRestartOperation()) {
      // use the Button label so the description matches it
      return PCSProcessUtil.getMessage("CONFIRM_MENU_RESTART_BUTTON");
    }
    else {
      return actionId;
    }

  }

  public void setActionId(String actionId) {
    this.actionId = actionId;
  }

  // "target"/"type" and "targetName"/"targetType" are both kept;
  // each getter falls back to the other if the original is not set.

  public void setTarget(String target) {
    this.target = target;
  }

  public String getTarget() {
    return target;
  }

  @Override
  public String getTargetName() {
    // A non-null superclass name always wins; the local target field is consulted only when the
    // superclass has none.
    return super.getTargetName() == null ? target : super.getTargetName();
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  @Override
  public String getTargetType() {
    return super.getTargetType() == null ? type : super.getTargetType();
  }

  public void setCustomTarget(String customTarget) {
    this.customTarget = customTarget;
  }

  public String getCustomTarget() {
    return customTarget;
  }

  private boolean isCustomTarget() {
    // True only when the string parses as true, which ignores case; null and any other text give
    // false.
    return customTarget != null && Boolean.parseBoolean(customTarget);
  }

  public void setImplClass(String implClass) {
    this.implClass = implClass;
  }

  public String getImplClass() {
    return implClass;
  }

  public void setReturnOutcome(String returnOutcome) {
    this.returnOutcome = returnOutcome;
  }

  public String getReturnOutcome() {
    return returnOutcome;
  }

  public void setReturnTargetName(String returnTargetName) {
    this.returnTargetName = returnTargetName;
  }

  public String getReturnTargetName() {
    return returnTargetName;
  }

  public void setReturnTargetType(String returnTargetType) {
    this.returnTargetType = returnTargetType;
  }

  public String getReturnTargetType() {
    return returnTargetType;
  }


  public Map getPcsMap() {
    return pcsMap;
  }

  public void setPcsMap(Map map) {
    this.pcsMap = map;
  }

  public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) {
    this.hostCredsBean = hostCredsBean;
  }

  public EMCredsSegmentBean getHostCredsBean() {
    return hostCredsBean;
  }

  public String getDomainTargetName() {
    return domainTargetName;
  }

  public String getAgentHost() {
    return agentHost;
  }

  public String getJobTargetName() {
    return this.jobTargetName;
  }

  public String getJobTargetType() {
    return this.jobTargetType;
  }

  public void setViaAdminServer(boolean viaAdminServer) {
    this.viaAdminServer = viaAdminServer;
  }

  public boolean isViaAdminServer() {

    // Types without node manager options always report true, whatever the field holds. Example: a
    // weblogic_domain_partition target reports true even after the field is cleared.
    if (isDisplayNmOptions()) {
      return viaAdminServer;
    }
    else {
      return true;
    }
  }

  public void setViaNodeManager(boolean viaNodeManager) {
    this.viaNodeManager = viaNodeManager;
  }

  public boolean isViaNodeManager() {
    return viaNodeManager;
  }

  public void setViaDefaultScript(boolean useDefaultScript) {
    this.viaDefaultScript = useDefaultScript;
  }

  public boolean isViaDefaultScript() {
    return viaDefaultScript;
  }

  public void setViaCustomScript(boolean useCustomScript) {
    this.viaCustomScript = useCustomScript;
  }

  public boolean isViaCustomScript() {
    return viaCustomScript;
  }

  public void setCustomScript(String customScript) {
    this.customScript = customScript;
  }

  public String getCustomScript() {
    return customScript;
  }

  public void setDomainCredsBean(EMCredsSegmentBean domainCredsBean) {
    this.domainCredsBean = domainCredsBean;
  }

  public EMCredsSegmentBean getDomainCredsBean() {
    return domainCredsBean;
  }

  public boolean isRenderCustomScriptCedentials() {
    // Always false, so the custom-script credential region never renders.
    return false;
  }

  public String getCommaSeparatedHostsList() {
    // Returns the single agent host, not a joined list.
    return this.getAgentHost();
  }

  /**
   * Get appropriate description of 'Via default script' option - 'using default start/stop script
   * on <hosts>'
   */
  public String getDefaultScriptDescription() {
    if (adminServer) {
      return PCSProcessUtil.getMessage("VIA_DEFAULT_SCRIPT_ADMIN_SERVER_DESC");
    }

    return PCSProcessUtil.getMessage("VIA_DEFAULT_SCRIPT_DESC");
  }

  public void setStdApache(boolean stdApache) {
    this.stdApache = stdApache;
  }

  public boolean isStdApache() {
    return stdApache;
  }

  public void setNodeManager(boolean nodeManager) {
    this.nodeManager = nodeManager;
  }

  public boolean isNodeManager() {
    return nodeManager;
  }

  /**
   * decide when to display domain credentials region defined in jsf
   */
  public boolean isDisplayDomainCredentials() {        
    // Uses the raw viaAdminServer field rather than isViaAdminServer, so the type-based override
    // in that getter has no effect here.
    if (viaAdminServer && !stdApache && !nodeManager) {
      return true;
    }

    return false;
  }

  /**
   * decide when to display NM credentials region defined in jsf
   */
  public boolean isDisplayNodeManagerCredentials() {

    return this.viaNodeManager;
  }

  public void setStaggeredRestart(boolean parallelRestart) {
    this.staggeredRestart = parallelRestart;
  }

  public boolean isStaggeredRestart() {
    return staggeredRestart;
  }

  public void setBlackout(boolean blackout) {
    this.blackout = blackout;
  }

  public boolean isBlackout() {
    return blackout;
  }

  public void setNormalBlackout(boolean normalBlackout) {
    this.normalBlackout = normalBlackout;
  }

  public boolean isNormalBlackout() {
    return normalBlackout;
  }

  public void setNotificationBlackout(boolean notificationBlackout) {
    this.notificationBlackout = notificationBlackout;
  }

  public boolean isNotificationBlackout() {
    return notificationBlackout;
  }

  public void setNotifySla(boolean notifySla) {
    this.notifySla = notifySla;
  }

  public boolean isNotifySla() {
    return notifySla;
  }

  public void setNotifyNoSla(boolean notifyNoSla) {
    this.notifyNoSla = notifyNoSla;
  }

  public boolean isNotifyNoSla() {
    return notifyNoSla;
  }

  public void setIncludeAdminServer(boolean includeAdminServer) {
    this.includeAdminServer = includeAdminServer;
  }

  public boolean isIncludeAdminServer() {
    return includeAdminServer;
  }

  public void setTimeoutInMins(int timeoutInMins) {
    this.timeoutInMins = timeoutInMins;
  }

  public int getTimeoutInMins() {
    return timeoutInMins;
  }

  public boolean isNodeManagerConfigured() {
    return nodeManagerConfigured;
  }

  public boolean isLocalAgentInstalled() {
    return localAgentInstalled;
  }

  public boolean isAdminServer() {
    return adminServer;
  }

  public String getActionId() {
    return actionId;
  }

  // Start/Stop Options

  private void selectViaAdminServer() {
    // Each select helper writes all four flags, so a previous choice cannot remain set alongside
    // the new one.
    viaAdminServer = true;
    viaNodeManager = false;
    viaDefaultScript = false;
    viaCustomScript = false;
  }

  private void selectViaDefaultScript() {
    viaAdminServer = false;
    viaNodeManager = false;
    viaDefaultScript = true;
    viaCustomScript = false;
  }

  private void selectViaCustomScript() {

    viaAdminServer = false;
    viaNodeManager = false;
    viaDefaultScript = false;
    viaCustomScript = true;
  }

  private void selectNone() {

    viaAdminServer = false;
    viaNodeManager = false;
    viaDefaultScript = false;
    viaCustomScript = false;
  }

  public void setForcedShutdown(boolean forcedShutdown) {
    this.forcedShutdown = forcedShutdown;
  }

  public boolean isForcedShutdown() {
    return forcedShutdown;
  }

  public void setNormalShutdown(boolean normalShutdown) {
    this.normalShutdown = normalShutdown;
  }

  public boolean isNormalShutdown() {
    return normalShutdown;
  }

  public void setStartInNormalMode(boolean startInNormalMode) {
    this.startInNormalMode = startInNormalMode;
  }

  public boolean isStartInNormalMode() {
    return startInNormalMode;
  }

  public void setStartInAdminMode(boolean startInAdminMode) {
    this.startInAdminMode = startInAdminMode;

  }

  public boolean isStartInAdminMode() {
    return startInAdminMode;
  }

  public boolean isStartOperation() {
    return PCSProcessUtil.isStartOperation(actionId);
  }

  public boolean isShutdownOperation() {
    return PCSProcessUtil.isShutdownOperation(actionId);
  }

  public boolean isRestartOperation() {
    return PCSProcessUtil.isRestartOperation(actionId);
  }

  public StartupMode getStartupMode() {
    // Admin mode only when startInAdminMode is set; every other combination, including both flags
    // false, maps to NORMAL.
    return startInAdminMode ? StartupMode.ADMIN : StartupMode.NORMAL;
  }

  public ShutdownType getShutdownType() {
    // A forced shutdown wins whenever forcedShutdown is true, even if normalShutdown is also true.
    return forcedShutdown ? ShutdownType.FORCED : ShutdownType.NORMAL;
  }

  public void setWalletPassword(String walletPassword) {
    this.walletPassword = walletPassword;
  }

  public String getWalletPassword() {
    return walletPassword;
  }

  /**
   * Fills the root's children first, then sets statuses. A root with no members (for example a
   * single server) gets its own status; otherwise only the descendants are updated. The tree is
   * changed in place, so callers can ignore the return value.
   */
  private ProcessControlTarget prepareTreeMemberTargets(ProcessControlTarget pctlTgt, List<ProcessControlTarget> serversInClusters) {
    Connection conn = getConnection();
    ProcessControlTarget treeTgt = getTreeMemberTargets(pctlTgt, serversInClusters);

    if (treeTgt.getChildren().isEmpty()) {
      int targetStatus = getTargetStatus(conn, treeTgt.getTargetName(), treeTgt.getTargetType());
      treeTgt.setStatus(targetStatus);
    }
    else {
      setStatusAndSelection(treeTgt, conn);
    }
    return treeTgt;
  }

  private void setStatusAndSelection(ProcessControlTarget treeTgt, Connection conn) {
    // Walks children depth-first. Cluster nodes are unchecked and get no status of their own; each
    // leaf gets its status and is unchecked when it is already in the state the action would
    // produce.
    Iterator<ProcessControlTarget> pctlChildrenItr = treeTgt.getChildren().listIterator();
    while (pctlChildrenItr.hasNext()) {
      ProcessControlTarget child = pctlChildrenItr.next();

      if (child.isParent()) {
        setStatusAndSelection(child, conn);
        // A parent node is never checked itself; only its leaf servers can be selected.
        child.setTgtSelectedForPctl(false);
      }
      else {
        int targetStatus = getTargetStatus(conn, child.getTargetName(), child.getTargetType());
        child.setStatus(targetStatus);

        // if target status is same as the current operation, reset target chekbox
        // status as false (1 = up, 0 = down)
        if ((isStartOperation() && targetStatus == 1) ||
            (isShutdownOperation() && targetStatus == 0) ||
            (isRestartOperation() && targetStatus == 0)) {

          child.setTgtSelectedForPctl(false);
        }
      }
    }
  }


  /**
   * Domains get servers plus clusters, with clusters expanded one level. Any other type gets all
   * its members as leaves, and a cluster also records its servers in serversInClusters for
   * duplicate removal.
   */
  private ProcessControlTarget getTreeMemberTargets(ProcessControlTarget pctlTgt, List<ProcessControlTarget> serversInClusters) {

    String tgtName = pctlTgt.getTargetName();
    String tgtType = pctlTgt.getTargetType();

    s_log.info("Get member targets for target " + tgtName + ":" + tgtType);
    Connection conn = getConnection();

    // get member servers and clusters
    if (tgtType.equals("weblogic_domain")) {

      // Recursing into each member cluster appends that cluster's servers to serversInClusters
      // before the duplicate pass below.
      getMemberTargetsForDomain(pctlTgt, serversInClusters);

      s_log.info("Remove duplicate targets in cluster : " + serversInClusters);
      // A server listed both directly under the domain and inside a cluster is removed from the
      // domain level, so it appears only under its cluster.
      Iterator<ProcessControlTarget> pctlChildrenItr = pctlTgt.getChildren().listIterator();
      while (pctlChildrenItr.hasNext()) {
        ProcessControlTarget directChild = pctlChildrenItr.next();
        if (directChild.getTargetType().equals("weblogic_j2eeserver")) {
          for (ProcessControlTarget srInCls : serversInClusters) {
            if (directChild.getTargetName().equals(srInCls.getTargetName())) {
              pctlChildrenItr.remove();
            }
          }
        }
      }
    }
    else {

      // Member types are not filtered here. Types that getMemberTargets does not handle return an
      // empty map and leave the node childless.
      Map<String, String> memberTargetsMap = getMemberTargets(tgtName, tgtType, conn);
      Iterator<String> itr = memberTargetsMap.keySet().iterator();
      String memName = null;
      String memType = null;
      ProcessControlTarget memTgt = null;
      while (itr.hasNext()) {
        memName = itr.next();
        memType = memberTargetsMap.get(memName);
        memTgt = new ProcessControlTarget(memName, memType);
        memTgt.setParent(false);
        pctlTgt.addChild(memTgt);
        // Only members of a cluster are recorded, so the domain can remove them from its direct
        // children.
        if (pctlTgt.getTargetType().equals("weblogic_cluster")) {
          serversInClusters.add(memTgt);
        }
      }
    }

    return pctlTgt;
  }

  private int getTargetStatus(Connection conn, String memName, String memType) {
    try {

      // Callers treat 1 as up and 0 as down.
      return ProcessControlHelper.getTargetCurrentStatus(memName, memType, conn);
    }
    catch (Exception ee) {
      s_log.severe("Error getting status for target " + memName + ":" + memType, ee);
      // -1 marks a failed lookup. setStatusAndSelection treats it as neither up nor down.
      return -1;
    }
  }

  /**
   * The returned map is unused by its caller. Any failure is logged and swallowed, leaving
   * whatever children were already added. The result is null only when the failure happens before
   * the lookup returns.
   */
  private Map<String, String> getMemberTargetsForDomain(ProcessControlTarget parentTarget, List<ProcessControlTarget> serversInClusters) {

    Map<String, String> memberTargetsMap = null;

    try {
      Connection conn = getConnection();

      memberTargetsMap = getMemberTargets(parentTarget.getTargetName(), parentTarget.getTargetType(), conn);
      Iterator<String> itr = memberTargetsMap.keySet().iterator();
      String memName = null;
      String memType = null;

      while (itr.hasNext()) {
        memName = itr.next();
        memType = memberTargetsMap.get(memName);

        // Only servers and clusters become nodes; members of any other type are skipped.
        if (memType.equals("weblogic_j2eeserver") || memType.equals("weblogic_cluster")) {

          ProcessControlTarget memTarget = new ProcessControlTarget(memName, memType);

          if (memType.equals("weblogic_j2eeserver")) {
            memTarget.setParent(false);
            parentTarget.addChild(memTarget);
          }
          else {
            // A cluster is marked as a parent before expansion, so its children are processed by
            // setStatusAndSelection and it is never collected itself.
            memTarget.setParent(true);

            getTreeMemberTargets(memTarget, serversInClusters);
            parentTarget.addChild(memTarget);
          }
        }
      }

    }
    catch (Exception e) {
      s_log.severe("Error getting member targets for target " + parentTarget.getTargetName() + ":" + parentTarget.getTargetType(),
                   e);
    }

    return memberTargetsMap;
  }

  /**
   * Never returns null. Unhandled types and failed queries give an empty map. Example:
   * "weblogic_j2eeserver" yields no members, so a server root stays a leaf.
   */
  private Map<String, String> getMemberTargets(String targetName, String targetType, Connection connection) {

    Map<String, String> memberTargetsMap = new HashMap<String, String>();

    // Lowercasing with Locale.US makes the prefix tests independent of the default locale and of
    // input case.
    String lowerCaseJobTgtType = targetType.toLowerCase(Locale.US);

    try {
      if (lowerCaseJobTgtType.startsWith("weblogic_domain") ||
          lowerCaseJobTgtType.startsWith("weblogic_cluster")) {
        memberTargetsMap = PCSSqlUtil.getMemberServersAndClusters(targetName, targetType, connection);
      }
      else if (lowerCaseJobTgtType.startsWith("oracle_otd_cluster")) {
        memberTargetsMap = PCSSqlUtil.getMemberTargetsForOTDCluster(targetName, targetType, connection);
      }

    }
    catch (Exception ee) {
      s_log.severe("Error getting the member targets for target " + targetName + ":" + targetType, ee);
    }

    return memberTargetsMap;
  }

  private void initTargetData() {
    // A fresh single-root list replaces pctlTargets. The root is marked as a parent, so
    // addSelectedTargets never returns the root itself.
    List<ProcessControlTarget> targets = new ArrayList<>();

    ProcessControlTarget t = new ProcessControlTarget(this.getTargetName(), this.getTargetType());
    t.setParent(true);
    prepareTreeMemberTargets(t, new ArrayList<ProcessControlTarget>());
    targets.add(t);

    this.pctlTargets = targets;

  }

  public List<ProcessControlTarget> getPctlTargets() {
    return this.pctlTargets;
  }

  public int getSelectedMemberCount() {

    // Counts only the root's direct children, selected or not. A domain's cluster counts as one,
    // whatever its size.
    return !pctlTargets.isEmpty() ? pctlTargets.get(0).getChildren().size() : 0;
  }

  // Show member check list only for cluster or domain
  public boolean isShowMemberSelection() {
    return getTargetType().equals("weblogic_cluster") || getTargetType().equals("weblogic_domain");
  }

  public Map<String, String> getSelectedMemberTargets() {

    // Flattens every checked leaf of the tree into a name-to-type map.
    Map<String, String> memberTargets = new HashMap<String, String>();
    List<ProcessControlTarget> inputTgts = getPctlTargets();
    addSelectedTargets(memberTargets, inputTgts);

    return memberTargets;

  }

  private void addSelectedTargets(Map<String, String> memberTargets, List<ProcessControlTarget> inputTgts) {

    // Children are walked even under an unchecked parent, because parents are always unchecked.
    // Leaves sharing a name collapse to one entry, and the last type visited wins.
    for (ProcessControlTarget tgt : inputTgts) {
      boolean isSelected = tgt.isTgtSelectedForPctl();
      if (isSelected && !tgt.isParent()) {
        memberTargets.put(tgt.getTargetName(), tgt.getTargetType());
      }
      List<ProcessControlTarget> childTgts = tgt.getChildren();
      addSelectedTargets(memberTargets, childTgts);
    }
  }
}
