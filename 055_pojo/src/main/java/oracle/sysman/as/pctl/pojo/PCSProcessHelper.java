/*
 * Builds the parameter array for a process-control job that runs a Perl script through remote
 * command to start or stop middleware targets. prepareJobVector works out the owning WebLogic
 * domain, then calls getCommandArguments to build one comma-separated argument string for each
 * remote target and one for the first admin server. getCommandArguments picks a
 * TargetExtraProperties subclass and joins the script path, flags, target identity, domain
 * connection details and type-specific properties. The job also gets a credential-type hint, node
 * manager and domain monitoring credentials, and blackout instructions. All methods are static and
 * share only the logger, and the start/stop option written back into JobParamsInput is read again
 * by later argument building.
 */
package oracle.sysman.as.pctl.pojo;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.as.pctl.pojo.job.command.JobParamsInput;
import oracle.sysman.as.pctl.pojo.props.CAMTargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.CDBDomainExtraProperties;
import oracle.sysman.as.pctl.pojo.props.CustomTargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.DomainPartitionTargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.J2eeAppTargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.NodeManagerTargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.OPMNTargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.OTDTargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.StandaloneOHSTargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.TargetExtraProperties;
import oracle.sysman.as.pctl.pojo.props.WLSServerExtraProperties;
import oracle.sysman.as.pctl.pojo.util.PCSPojoSqlUtil;
import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.TypeExtension;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class PCSProcessHelper {
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(PCSProcessHelper.class);

  /**
   * Returns the full job parameter list built from jobInput, and adds user-facing notes to
   * messagesToPrint. Remote target names and types are paired by index, so the two arrays must be
   * the same length, and the admin server arrays likewise. Some lookups use the passed conn and
   * others use the connection from PCSPojoSqlUtil, so both must be usable. The result always holds
   * the fixed parameters from remote_command_string to extraParams and cred_types_required, and
   * adds the optional ones only when their conditions hold.
   */
  public static Parameter[] prepareJobVector(Connection conn, JobParamsInput jobInput, List<String> messagesToPrint)
    throws Exception {
    String[] remCmdTargetNames = PCSPojoUtil.toStringArray(jobInput.getRemoteCommandTargetNames());
    String[] remCmdTargetTypes = PCSPojoUtil.toStringArray(jobInput.getRemoteCommandTargetTypes());
    String[] adminServerTargetNames = PCSPojoUtil.toStringArray(jobInput.getAdminServerTargetNames());
    String[] adminServerTargetTypes = PCSPojoUtil.toStringArray(jobInput.getAdminServerTargetTypes());
    String jobTargetName = jobInput.getJobTargetName();
    String jobTargetType = jobInput.getJobTargetType();
    String operation = jobInput.getActionId();
    String implClass = jobInput.getImplClass();
    String extraParams = jobInput.getExtraParams();
    String startStopOption = jobInput.getStartStopOption();
    int timeout = jobInput.getTimeout();
    boolean blackout = jobInput.isBlackout();
    boolean switchToDefaultScript = jobInput.isSwitchToDefaultScript();

    s_log.debug("Fusion Middleware Process Control Prepare Job Parameters");
    Connection connection = PCSPojoSqlUtil.getDBConnection();

    // Both domain fields stay null for a standalone Apache target. Later, that null value skips
    // the WebLogic connection arguments in getCommandArguments and the monitoring credentials at
    // the end.
    String domainTargetName = null;
    String domainTargetType = null;

    // A weblogic_domain target or an 11 OTD target is its own domain. Any other target that is not
    // standalone Apache is resolved to its domain by name, and the type is fixed to
    // weblogic_domain.
    if ("weblogic_domain".equals(jobTargetType) || ProcessControlHelper.is11Otd(conn, jobTargetName, jobTargetType)) {
      domainTargetName = jobTargetName;
      domainTargetType = jobTargetType;
    } else if (!(ProcessControlHelper.isStdApache(connection, jobTargetName, jobTargetType))){
      domainTargetName = ProcessControlHelper.getWebLogicDomain(jobTargetName, jobTargetType, connection);
      domainTargetType = "weblogic_domain";
    }

    // Overwritten for each argument string built, so it reflects only the last string: the admin
    // server's if one is present, otherwise the last remote target's. It feeds
    // getCredTypesRequired.
    boolean useNodeManager = false;
    Vector<String> cmdArgs = new Vector<String>();
    for (int i = 0; i < remCmdTargetNames.length; i++) {
      String target = remCmdTargetNames[i];
      String type = remCmdTargetTypes[i];
      boolean isLocalAgentInstalled = ProcessControlHelper.isMonitoringAgentLocalToTarget(target, type, conn);
      boolean isNodeManagerConfigured = ProcessControlHelper.isNodeManagerConfigured(target, type, conn);
      // Fallback for a WebLogic server started through the admin server. If node manager is not
      // configured and a local agent exists, the option becomes viaDefaultScript and is stored
      // back into jobInput, because getCommandArguments reads the option from jobInput rather than
      // from this local variable. After the switch the viaAdminServer test fails for every later
      // target, so these messages appear at most once per switch.
      if (type.equals("weblogic_j2eeserver") && switchToDefaultScript &&
        "viaAdminServer".equals(startStopOption)) {
        messagesToPrint.add(PCSPojoUtil.getMessage("SWITCH_TO_DEFAULT_SCRIPT_TRUE"));
        if (!isNodeManagerConfigured) {
          messagesToPrint.add(PCSPojoUtil.getMessage("NODE_MANAGER_NOT_CONFIGURED", new Object[] { target, type }));

          if (isLocalAgentInstalled) {
            startStopOption = "viaDefaultScript";
            jobInput.setStartStopOption(startStopOption);
          } else {
            messagesToPrint.add(PCSPojoUtil.getMessage("LOCAL_AGENT_NOT_INSTALLED", new Object[] { target, type }));
          }
        }
      }

      String commandArguments = getCommandArguments(conn, target, type, domainTargetName, isLocalAgentInstalled,
                                                    isNodeManagerConfigured, jobInput);
      // Adds the separator only when there is a preceding argument, so the timeout always ends the
      // string, for example "...,Protocol#t3,timeout_in_secs#N".
      if (commandArguments.length() > 0)
        commandArguments = commandArguments + ",";
      commandArguments = commandArguments + "timeout_in_secs#" + PCSPojoUtil.getTimeoutInSecs(timeout);
      cmdArgs.add(commandArguments);
      // Detects node manager use from the text that WLArguements wrote. That text holds
      // useNodeManager#true only when the option is viaNodeManager and the domain arguments were
      // added.
      useNodeManager = (commandArguments != null && commandArguments.indexOf("useNodeManager#true") >= 0);
      // Optional plug-in hook. The class is loaded by name and created through its no-argument
      // constructor, and its getExtraParams(Connection, String, String) is called once per target.
      // Class.getDeclaredMethod finds only methods declared on that class itself, not inherited
      // ones.
      if (implClass != null && !implClass.trim().equals("")) {
        try {
          Class implementationClass = null;
          implementationClass = Class.forName(implClass);

          Object implInstance = implementationClass.newInstance();
          Class[] params = { Connection.class, String.class, String.class };
          Object[] arguments = { conn, target, type };
          String implMethod = "getExtraParams";
          Method method = implementationClass.getDeclaredMethod(implMethod, params);
          // Results from all targets are concatenated with no separator. The first result replaces
          // a null starting value instead of being appended to it.
          if (extraParams == null)
            extraParams = (String)method.invoke(implInstance, arguments);
          else {
            extraParams = extraParams + (String)method.invoke(implInstance, arguments);
          }
        }
        catch (Exception e) {
          s_log.error("Exception while executing getExtraParams method in custom implClass " + target, e);
        }
      }
    }

    List<Parameter> paramList = new ArrayList();
    // Every argument string is passed to the Perl interpreter on the agent. Each string therefore
    // begins with the script path chosen in getStartStopScript.
    paramList.add(new Parameter("remote_command_string", "%perlbin%/perl"));
    paramList.add(new Parameter("command_arguments", (String[])cmdArgs.toArray(new String[0])));

    paramList.add(new Parameter("remote_command_target_names", remCmdTargetNames));
    paramList.add(new Parameter("remote_command_target_types", remCmdTargetTypes));
    paramList.add(new Parameter("admin_server_target_names", adminServerTargetNames));
    paramList.add(new Parameter("admin_server_target_types", adminServerTargetTypes));
    paramList.add(new Parameter("domain_target_name", domainTargetName));
    paramList.add(new Parameter("domain_target_type", domainTargetType));
    paramList.add(new Parameter("command", operation));
    paramList.add(new Parameter("extraParams", extraParams));

    // Only the first admin server target is handled.
    int i = 0; if (i < adminServerTargetNames.length) {
      String target = adminServerTargetNames[i];
      String type = adminServerTargetTypes[i];
      boolean isLocalAgentInstalled = ProcessControlHelper.isMonitoringAgentLocalToTarget(target, type, conn);
      boolean isNodeManagerConfigured = ProcessControlHelper.isNodeManagerConfigured(target, type, conn);
      // Same fallback as in the remote target loop. If that loop already switched the option away
      // from viaAdminServer, this check is skipped.
      if (type.equals("weblogic_j2eeserver") && switchToDefaultScript &&
        "viaAdminServer".equals(startStopOption)) {
        messagesToPrint.add(PCSPojoUtil.getMessage("SWITCH_TO_DEFAULT_SCRIPT_TRUE"));
        if (!isNodeManagerConfigured) {
          messagesToPrint.add(PCSPojoUtil.getMessage("NODE_MANAGER_NOT_CONFIGURED", new Object[] { target, type }));

          if (isLocalAgentInstalled) {
            startStopOption = "viaDefaultScript";
            jobInput.setStartStopOption(startStopOption);
          } else {
            messagesToPrint.add(PCSPojoUtil.getMessage("LOCAL_AGENT_NOT_INSTALLED", new Object[] { target, type }));
          }
        }
      }
      String commandArguments = getCommandArguments(conn, target, type, domainTargetName, isLocalAgentInstalled,
                                                    isNodeManagerConfigured, jobInput);
      if (commandArguments.length() > 0)
        commandArguments = commandArguments + ",";
      commandArguments = commandArguments + "timeout_in_secs#" + PCSPojoUtil.getTimeoutInSecs(timeout);
      // The admin server's arguments are sent as a single string in their own parameter, not
      // merged into command_arguments.
      paramList.add(new Parameter("admin_server_command_arguments", commandArguments));
      useNodeManager = (commandArguments != null && commandArguments.indexOf("useNodeManager#true") >= 0);
      if (implClass != null && !implClass.trim().equals("")) {
        try {
          Class implementationClass = null;
          implementationClass = Class.forName(implClass);

          Object implInstance = implementationClass.newInstance();
          Class[] params = { Connection.class, String.class, String.class };
          Object[] arguments = { conn, target, type };
          String implMethod = "getExtraParams";
          Method method = implementationClass.getDeclaredMethod(implMethod, params);
          // Unlike the remote targets, the hook result for the admin server is not concatenated
          // into extraParams. It becomes a separate admin_server_extra_params parameter, and that
          // parameter is only added when the call succeeds.
          String adminServerExtraParams = ((String)method.invoke(implInstance, arguments));
          paramList.add(new Parameter("admin_server_extra_params", adminServerExtraParams));
        }
        catch (Exception e) {
          s_log.error("Exception while executing getExtraParams method in custom implClass " + target, e);
        }
      }
    }

    
	String credTypeRequired = null;
    // Standalone Apache takes node manager credentials only for the CAM-based version categories.
    // Every other target takes them from the domain, and only when the job target is a node
    // manager or the option is viaNodeManager.
    if(ProcessControlHelper.isStdApache(connection, jobTargetName, jobTargetType)){
      String versioncategory = ProcessControlHelper.getTargetProperty(connection, jobTargetName, jobTargetType, "VersionCategory", true);
      credTypeRequired = getCredTypesRequired(conn,  jobTargetName,  jobTargetType,  startStopOption,  useNodeManager,versioncategory);
      if(isCamBasedOHS(versioncategory)){
        addNodeManagerCredentialsForStdApache(jobTargetName, jobTargetType, connection, paramList);
      }    
    } else {
      // Stays null for any other start/stop option, and then no nm_user or nm_pwd parameters are
      // added.
      TargetInstance domainTgtInst = null;
      if (jobTargetType.equals("weblogic_nodemanager"))
        domainTgtInst = getWebLogicDomainTarget(jobTargetName, jobTargetType, connection);
      else if ("viaNodeManager".equals(startStopOption)) {
        domainTgtInst = getWebLogicDomainTarget(jobTargetName, jobTargetType, connection);
      }

      if (domainTgtInst != null) {
        addNodeManagerCredentialsToJob(domainTgtInst, connection, paramList);
      }
     credTypeRequired = getCredTypesRequired(conn,  jobTargetName,  jobTargetType,  startStopOption,  useNodeManager,"na");
   }
        
	
    paramList.add(new Parameter("cred_types_required",credTypeRequired));

    // Blackout handling covers only the two operation kinds. A start removes the blackout and a
    // shutdown creates one. Any other operation adds no blackout_command, even when blackout is
    // requested.
    if (blackout) {
      if (ProcessControlHelper.isStartOperation(operation))
        paramList.add(new Parameter("blackout_command", "remove_blackout"));
      else if (ProcessControlHelper.isShutdownOperation(operation)) {
        paramList.add(new Parameter("blackout_command", "create_blackout"));
      }
    }

    try
    {
      // Monitoring credentials are optional for the job. A null or empty domain skips them, and a
      // failure is logged without stopping job creation.
      if ((domainTargetName != null) && (!domainTargetName.equals(""))) {
        addMonitoriongCredentials(connection, paramList, domainTargetName);
      }
    } catch (Exception e) {
      s_log.error("Exception while extracting monitoring credentials for the domain " + domainTargetName + e);
    }

    Parameter[] params = (Parameter[])paramList.toArray(new Parameter[1]);
    return params;
  }

  /**
   * True only for the two exact version category strings. Null or any other value gives false.
   */
  public static boolean isCamBasedOHS(String versioncategory) { 
    return "StdApache12plus".equals(versioncategory) ||
           "StdApache1221plus".equals(versioncategory);
  }

  /**
   * Builds one target's argument string, for example
   * "<pluginRoot>/scripts/fusion_middleware_control.pl,<flag>,start,targetName#srv1,targetType#weblogic_j2eeserver,MachineName#h,Port#p,Protocol#t3".
   * An EMSystemException is rethrown unchanged. Any other exception is logged and wrapped in a new
   * EMSystemException whose message is the exception's toString, so callers see only
   * EMSystemException.
   */
  private static String getCommandArguments(Connection conn, String target, String type, String domainTargetName,
                                            boolean isLocalAgentInstalled, boolean isNodeManagerConfigured,
                                            JobParamsInput jobInput) {
    try {
      String operation = jobInput.getActionId();
      String implClass = jobInput.getImplClass();
      String startStopOption = jobInput.getStartStopOption();
      String customScript = jobInput.getCustomScript();
      String javaOptions = jobInput.getJavaOptions();
      boolean invokedFromAPI = jobInput.isInvokedFromAPI();
      String startupMode = jobInput.getStartupMode();
      String shutdownType = jobInput.getShutdownType();
      String walletPassword = jobInput.getWalletPassword();

      TargetInstance tgtInstance = null;
      try {
        TargetManager tgtManager = TargetManager.getInstance();

        tgtInstance = tgtManager.getTargetInstance(target, type, conn);
      } catch (Exception e) {
        s_log.error("Exception while preparing job params for target " + target, e);
        throw e;
      }

      String clusterName = tgtInstance.getProperty("ClusterName");
      boolean isJ2eeApp = isJ2eeApp(tgtInstance, type, conn);
      TargetExtraProperties extPropInst = getTargetPropertiesInstance(target, type, conn, isJ2eeApp, implClass, isCAMSystemComponent(conn, target, type));
      Map extraInput = new HashMap();
      // The extra input follows a priority order: a custom implClass first, then J2EE
      // applications, then the exact target types. Only the first matching branch adds keys, and a
      // target that matches none gets an empty map.
      if ((implClass != null) && (!implClass.trim().equals("")))
        extraInput.put("implClass", implClass);
      else if (isJ2eeApp)
        extraInput.put("ClusterName", clusterName);
      else if (type.equals("weblogic_j2eeserver")) {
        extraInput.put("actionId", operation);
        extraInput.put("startStopOption", startStopOption);
        extraInput.put("customScript", customScript);
        extraInput.put("local_agent_installed", Boolean.valueOf(isLocalAgentInstalled));
        extraInput.put("node_manager_configured", Boolean.valueOf(isNodeManagerConfigured));
        extraInput.put("java_options", javaOptions);
        extraInput.put("invokedFrom", Boolean.valueOf(invokedFromAPI));
      }
      else if (type.equals("weblogic_domain_partition")) {
        // A null or blank startup mode or shutdown type falls back to "normal".
        extraInput.put("startup_mode", startupMode != null && !startupMode.trim().isEmpty() ? startupMode : "normal");
        extraInput.put("shutdown_type", shutdownType != null && !shutdownType.trim().isEmpty() ? shutdownType : "normal");
      } else if ((type.equals("oracle_otd_cluster")) || (type.equals("oracle_otd_instance"))) {
        extraInput.put("wallet_password", walletPassword);
      } else if (type.equals("weblogic_nodemanager")) {
        extraInput.put("actionId", operation);
        extraInput.put("domain_target_name", domainTargetName);
      }
      extPropInst.setExtraInput(extraInput);
      // The flag type and the extra properties both come from the object chosen by
      // getTargetPropertiesInstance, after it has received the extra input map.
      String extraprops = extPropInst.getExtraProperties();
      String flagType = extPropInst.getFlagType();

      String wlprops = null;
      // Domain connection arguments are added only when a domain is known. They are left out for
      // node managers and 11 OTD targets, which the extra properties object handles instead.
      if ((domainTargetName != null) && (!type.equals("weblogic_nodemanager")) && (!ProcessControlHelper.is11Otd(conn, target, type))) {
        wlprops = WLArguements(conn, domainTargetName, startStopOption);
      }
      return formJobCommandArguments(wlprops, target, operation, type, extraprops, flagType, startStopOption);
    } catch (EMSystemException es) {
      s_log.error(es.getMessage(), es);
      throw es;
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
      LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
    }
  }

  /**
   * Order in the string is fixed: script path, flag type, command, targetName and targetType, then
   * the optional WebLogic and extra properties. The first three values are separated only by
   * commas, and the rest use name#value pairs. Each optional block is skipped when it is null or
   * empty, so no empty fields appear.
   */
  private static String formJobCommandArguments(String weblogicProps, String target, String cmd, String type, String extraTargetProperties, String flagType, String startStopOption)
    throws SQLException
  {
    String scriptLocation = getStartStopScript(target, type, startStopOption);
    StringBuffer propBuff = new StringBuffer(scriptLocation);
    propBuff.append(",");
    propBuff.append(flagType);
    propBuff.append(",");
    propBuff.append(cmd);
    appendPropertyValue(propBuff, "targetName", target);
    appendPropertyValue(propBuff, "targetType", type);

    if ((weblogicProps != null) && (!"".equals(weblogicProps))) {
      propBuff.append(",");
      propBuff.append(weblogicProps);
    }

    if ((extraTargetProperties != null) && (!"".equals(extraTargetProperties))) {
      propBuff.append(",");
      propBuff.append(extraTargetProperties);
    }

    s_log.debug("Fusion Middleware Process Control Job Command Arguements: " + propBuff.toString());
    return propBuff.toString();
  }

  /**
   * Reads node manager user and password from the job target's own "NMMonitorCredsSet" monitoring
   * credential. They are added as nm_user and nm_pwd, the same names the WebLogic path uses.
   */
  private static void addNodeManagerCredentialsForStdApache(String jobTargetName, String jobTargetType, Connection connection, List<Parameter> paramList)
    throws EMCredentialException
  {
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredential credentials = cs.getMonitoringCredential(connection, jobTargetName, jobTargetType, "NMMonitorCredsSet");
    String nmUser = new String(credentials.getAttributeValue("NMUser"));
    String nmPwd = new String(credentials.getAttributeValue("NMPwd"));
    paramList.add(new Parameter("nm_user", nmUser));
    paramList.add(new Parameter("nm_pwd", nmPwd));
  }

  /**
   * A domain target resolves to itself. Any other target is looked up through its "domain"
   * association, then its "farm" association. If neither is found, an EMSystemException is thrown
   * that names the job target.
   */
  private static TargetInstance getWebLogicDomainTarget(String jobTargetName, String jobTargetType, Connection connection)
    throws Exception
  {
    if (jobTargetType.equals("weblogic_domain")) {
      TargetManager tgtManager = TargetManager.getInstance();
      return tgtManager.getTargetInstance(jobTargetName, jobTargetType, connection);
    }

    TargetInstance instance = ProcessControlHelper.getAssocTargetInstance(connection, jobTargetName, jobTargetType, "domain");
    if (instance == null) {
      instance = ProcessControlHelper.getAssocTargetInstance(connection, jobTargetName, jobTargetType, "farm");
    }

    if (instance == null) {
      LocalizedMessage conciseMesage = new LocalizedMessage("Error getting associated domain for node manager " + jobTargetName);
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
    }
    return instance;
  }

  /**
   * Takes the node manager credentials from the domain target's "NMCredsMonitoring" monitoring
   * credential, using its typeUsername and typePassword attributes.
   */
  private static void addNodeManagerCredentialsToJob(TargetInstance targetInstance, Connection connection, List<Parameter> paramList) throws EMCredentialException
  {
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredential credentials = cs.getMonitoringCredential(connection, targetInstance.getName(), targetInstance.getType(), "NMCredsMonitoring");
    String nmUser = new String(credentials.getAttributeValue("typeUsername"));
    String nmPwd = new String(credentials.getAttributeValue("typePassword"));
    paramList.add(new Parameter("nm_user", nmUser));
    paramList.add(new Parameter("nm_pwd", nmPwd));
  }

  /**
   * The helper's result is indexed directly: element 0 goes to monitoring_user and element 1 to
   * monitoring_pwd.
   */
  private static void addMonitoriongCredentials(Connection connection, List<Parameter> paramList, String domainTargetName) throws EMCredentialException
  {
    String[] monitorCreds = ProcessControlHelper.getMonitoriongCredentials(connection, domainTargetName);
    paramList.add(new Parameter("monitoring_user", monitorCreds[0]));
    paramList.add(new Parameter("monitoring_pwd", monitorCreds[1]));
  }
  /**
   * Any one of four tests makes the target a J2EE application. The type is j2ee_application, the
   * type is equivalent to j2ee_application by type extension, isClusterApp is "true", or both
   * AppType and appName are non-blank.
   */
  private static boolean isJ2eeApp(TargetInstance tgtInstance, String type, Connection conn) throws SQLException {
    Boolean j2eeappEquivalent = Boolean.valueOf(TypeExtension.isEquivalentTargetType(conn, "j2ee_application", type));
    String appType = tgtInstance.getProperty("AppType");
    boolean j2eeapppropsexist = false;
    String appName = tgtInstance.getProperty("appName");
    if ((appType != null) && (appName != null) && (!appType.trim().equals("")) && (!appName.trim().equals(""))) {
      j2eeapppropsexist = true;
    }
    String clusterapp = tgtInstance.getProperty("isClusterApp");
    if ((("j2ee_application".equals(type)) || (j2eeappEquivalent.booleanValue())) || ("true".equals(clusterapp)) || (j2eeapppropsexist)) {
      return true;
    }
    return false;
  }

  /**
   * A target counts as a CAM system component when its ComponentType property is non-null and
   * non-blank.
   */
  private static boolean isCAMSystemComponent(Connection conn, String target, String type) {
    String componentType = ProcessControlHelper.getTargetProperty(conn, target, type, "ComponentType", false);
    return (componentType != null) && (!componentType.trim().equals(""));
  }

  /**
   * Picks the credential set the job must ask for, in this order. Standalone Apache needs
   * nm_and_host_creds for CAM versions and host_creds otherwise. A node manager target, or any job
   * whose arguments use node manager, needs nm_and_host_creds. Any option other than
   * viaAdminServer, null included, needs wlsmonitor_and_host_creds. For example, a WebLogic server
   * job through the admin server without node manager gets wls_and_host_creds.
   */
  private static String getCredTypesRequired(Connection conn, String jobTargetName, String jobTargetType, String startStopOption, boolean useNodeManager, String versionCategory) {
    if (ProcessControlHelper.isStdApache(conn, jobTargetName, jobTargetType)) {
      if(isCamBasedOHS(versionCategory)) {
        return "nm_and_host_creds";
      }
      return "host_creds";
    }
    else if (jobTargetType.equals("weblogic_nodemanager"))
      return "nm_and_host_creds";
    if (useNodeManager) {
      return "nm_and_host_creds";
    }

    if (!"viaAdminServer".equals(startStopOption)) {
      return "wlsmonitor_and_host_creds";
    }

    return "wls_and_host_creds";
  }

  /**
   * Copies MachineName, Port and Protocol from the weblogic_domain target with the given name. The
   * error text is prepared first so that a TargetException can be turned into an EMSystemException
   * that keeps the original as its cause.
   */
  private static HashMap<String, String> getWLDomainProperties(Connection conn, String domainTargetName)
  {
    String errorMessage = PCSPojoUtil.getMessage("WEBLOGIC_DOMAIN_PROPS_MISSING", new Object[] { domainTargetName });

    HashMap wldomainprop = new HashMap();
    try {
      TargetManager tgtManager = TargetManager.getInstance();
      TargetInstance tgtInstance = tgtManager.getTargetInstance(domainTargetName, "weblogic_domain", conn);
      wldomainprop.put("MachineName", tgtInstance.getProperty("MachineName"));
      wldomainprop.put("Port", tgtInstance.getProperty("Port"));
      wldomainprop.put("Protocol", tgtInstance.getProperty("Protocol"));
    } catch (TargetException te) {
      s_log.error(te.getMessage(), te);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null, te);
    }

    return wldomainprop;
  }

  /**
   * Builds the domain connection part of the arguments. With viaNodeManager the result is
   * "useNodeManager#true,MachineName#h,Port#p,Protocol#x". With any other option the first pair is
   * omitted and the result starts at MachineName.
   */
  private static String WLArguements(Connection conn, String domainTargetName, String startStopOption)
  {
    HashMap domainProps = getWLDomainProperties(conn, domainTargetName);
    String machineName = (String)domainProps.get("MachineName");
    String port = (String)domainProps.get("Port");
    String protocol = (String)domainProps.get("Protocol");
    StringBuffer propBuff = new StringBuffer();

    if ("viaNodeManager".equals(startStopOption)) {
      appendPropertyValue(propBuff, "useNodeManager", "true");
    }

    appendPropertyValue(propBuff, "MachineName", machineName);
    appendPropertyValue(propBuff, "Port", port);
    appendPropertyValue(propBuff, "Protocol", protocol);

    s_log.debug("Fusion Middleware Process Control Job Weblogic Domain Arguements: " + propBuff.toString());
    return propBuff.toString();
  }

  /**
   * Gives the path of the script the agent runs. The path is the target's plugin root plus
   * "/scripts/", plus "processcontrol/" when the plugin version check against the given threshold
   * passes. The file name is wlsstartstop_with_scripts.pl for the default or custom script options
   * and fusion_middleware_control.pl for all other options.
   */
  private static String getStartStopScript(String target, String type, String startStopOption)
    throws SQLException
  {
    String scriptName = "fusion_middleware_control.pl";
    if (("viaDefaultScript".equals(startStopOption)) || ("viaCustomScript".equals(startStopOption))) {
      scriptName = "wlsstartstop_with_scripts.pl";
    }

    Connection conn = PCSPojoSqlUtil.getDBConnection();
    String pluginRoot = ProcessControlHelper.getPluginRoot(target, type, conn);
    boolean isAgent12105OrGreater = ProcessControlHelper.isFmwPluginVersionGreaterThanExpected(target, type, "12.1.0.4");

    String scriptLocation = pluginRoot + "/scripts/";

    if (isAgent12105OrGreater) {
      scriptLocation = scriptLocation + "processcontrol/";
    }
    scriptLocation = scriptLocation + scriptName;
    return scriptLocation;
  }

  /**
   * Returns the first match in a fixed priority order. A custom implClass wins over the J2EE
   * application test, and that wins over the type checks. OPMNTargetExtraProperties is used when
   * nothing else matches, so the result is never null.
   */
  private static TargetExtraProperties getTargetPropertiesInstance(String target, String type, Connection conn, boolean isJ2eeApp, String implClass, boolean isCamComponent)
  {
    TargetExtraProperties extPropsInst = null;

    if ((implClass != null) && (!implClass.trim().equals("")))
      extPropsInst = new CustomTargetExtraProperties(target, type, conn);
    else if (isJ2eeApp)
      extPropsInst = new J2eeAppTargetExtraProperties(target, type, conn);
    else if (type.equals("weblogic_domain_partition"))
      extPropsInst = new DomainPartitionTargetExtraProperties(target, type, conn);
    else if (type.equals("weblogic_nodemanager"))
      extPropsInst = new NodeManagerTargetExtraProperties(target, type, conn);
    else if (ProcessControlHelper.is11Otd(conn, target, type))
      extPropsInst = new OTDTargetExtraProperties(target, type, conn);
    else if (type.equals("weblogic_j2eeserver"))
      extPropsInst = new WLSServerExtraProperties(target, type, conn);
    else if (type.equals("oracle_content"))
      extPropsInst = new CDBDomainExtraProperties(target, type, conn);
    else if (isCamComponent)
      extPropsInst = new CAMTargetExtraProperties(target, type, conn);
    else if (ProcessControlHelper.isStdApache(conn, target, type))
      extPropsInst = new StandaloneOHSTargetExtraProperties(target, type, conn);
    else {
      extPropsInst = new OPMNTargetExtraProperties(target, type, conn);
    }

    return extPropsInst;
  }

  /**
   * Writes one name#value pair, with a comma first only when the buffer already has content. A
   * null value becomes the text "null", because that is how StringBuffer.append handles a null
   * String.
   */
  private static void appendPropertyValue(StringBuffer propBuff, String property, String value)
  {
    if (propBuff.length() > 0) {
      propBuff.append(",");
    }

    propBuff.append(property);
    propBuff.append("#");
    propBuff.append(value);
  }
}
