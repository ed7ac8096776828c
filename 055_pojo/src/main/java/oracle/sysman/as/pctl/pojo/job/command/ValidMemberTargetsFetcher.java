/*
 * Expands a process-control job target into the member targets the job will act on, and stores the
 * resulting settings as job parameters. executeJobCommand reads the command parameters and settles
 * the start/stop route, blackout, execution mode and timeout. It then picks a member lookup by
 * target type, drops unselected and rejected members, and splits admin servers from the other
 * members. When members remain, PCSProcessHelper.prepareJobVector adds further parameters, and
 * everything is written through manager.addJobParams. The three SQL lookups share
 * getValidPctlMemberTargetsForQuery, and all database work uses the inherited m_connection.
 */
package oracle.sysman.as.pctl.pojo.job.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.as.pctl.pojo.PCSProcessHelper;
import oracle.sysman.as.pctl.pojo.util.PCSPojoSqlUtil;
import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.logging.Logger;

public class ValidMemberTargetsFetcher extends FMWJobCommandExecutor {
  private static final Logger s_log = Logger.getLogger(ValidMemberTargetsFetcher.class);

  public ValidMemberTargetsFetcher() {
  }

  /**
   * Returns {status, exitCode}. Failures inside the later try blocks only change these codes, so
   * the parameters gathered so far are still written at the end. The two early returns of {6, 3}
   * leave before any parameter is written.
   */
  @Override
  public int[] executeJobCommand(String commandName, HashMap commandParameters, CommandManager manager) {
    // Starting codes. The checks below may overwrite them, and a later failure replaces an earlier
    // value.
    int status = 5;
    int exitCode = 0;
    String jobTargetName = (String)commandParameters.get("targetName");
    String jobTargetType = (String)commandParameters.get("targetType");
    String command = (String)commandParameters.get("command");
    String customTarget = (String)commandParameters.get("customTarget");
    String implClass = (String)commandParameters.get("implClass");
    String extraParams = (String)commandParameters.get("extraParams");
    String customScript = (String)commandParameters.get("customScript");
    String startupMode = (String)commandParameters.get("startup_mode");
    String shutdownType = (String)commandParameters.get("shutdown_type");
    String walletPassword = (String)commandParameters.get("wallet_password");
    String includeAdminServer = (String)commandParameters.get("include_admin_server");
    // Defaults that are used when the caller does not pass the matching parameter; each default is
    // also recorded as a parameter further down.
    String startStopOption = "viaAdminServer";
    String blackout = String.valueOf(true);
    String staggeredRestart = String.valueOf(false);
    String switchToDefaultScript = String.valueOf(false);
    String selectedMemberTargets[] = null;
    // Entries are compared below against "name:type" strings, so each element must use that form
    // to keep its member in the operation.
    selectedMemberTargets = (String[])commandParameters.get("selected_member_targets");
    boolean isIncludeAdminServer = false;
    if (includeAdminServer != null) {
      isIncludeAdminServer = isSelected(includeAdminServer);
    }
    int timeout = 5; // default timeout
    // The action id, not the raw command, drives the restart/start/shutdown checks and is passed
    // on to validation and job preparation.
    String actionId = getActionIdForCommand(command);
    Parameter params[] = null;
    List<Parameter> paramsList = new ArrayList<Parameter>();

    // Without a startStopOption parameter the default option is kept and no custom script applies
    if (commandParameters.get("startStopOption") != null) {
      startStopOption = (String)commandParameters.get("startStopOption");
      if ("viaAdminServer".equals(startStopOption)) {
        // The fallback logic applies only to a non-admin WebLogic server, domain or cluster that
        // has an admin server on record.
        boolean isAdminServer = ProcessControlHelper.isAdminServer(jobTargetName, jobTargetType, m_connection);
        if (!isAdminServer && (jobTargetType.equals("weblogic_j2eeserver") || jobTargetType.equals("weblogic_domain") ||
                               jobTargetType.equals("weblogic_cluster"))) {
          // Check if the target is asserted under Admin Server and get AS name
          String adminServer = ProcessControlHelper.getAdminServerTargetName(jobTargetName, jobTargetType, m_connection);
          // With no admin server found the option stays "viaAdminServer".
          if (adminServer != null) {
            try {
              boolean isAdminServerDown = ProcessControlHelper.isAdminServerDown(adminServer, m_connection);
              // Traced outcomes when the admin server is down. A managed server without a local
              // monitoring agent aborts the job. A restart of a managed server with Node Manager
              // switches to "viaNodeManager". Any other restart only writes a message and keeps
              // "viaAdminServer". Every other action switches to "viaDefaultScript".
              if (isAdminServerDown) {
                if (jobTargetType.equals("weblogic_j2eeserver") &&
                    !ProcessControlHelper.isMonitoringAgentLocalToTarget(jobTargetName, jobTargetType, m_connection)) {
                  String errorMessage = PCSPojoUtil.getMessage("ADMIN_SERVER_DOWN_AND_NO_LOCAL_AGENT", new Object[] { jobTargetName });
                  writeInfoMessage(errorMessage);
                  return new int[] { 6, 3 };
                } else if (ProcessControlHelper.isRestartOperation(actionId)) {
                  // Check if NM is configured for the managed server target
                  boolean isNodeManagerConfigured = ProcessControlHelper.isNodeManagerConfigured(jobTargetName, jobTargetType, m_connection);
                  if (jobTargetType.equals("weblogic_j2eeserver") && isNodeManagerConfigured) {
                    String errorMessage = PCSPojoUtil.getMessage("ADMIN_SERVER_DOWN_AND_SWITCH_TO_NM", new Object[] { jobTargetName });
                    writeInfoMessage(errorMessage);
                    startStopOption = "viaNodeManager";
                  } else {
                    String errorMessage = PCSPojoUtil.getMessage("ADMIN_SERVER_DOWN_AND_NO_RESTART_SUPPORT", new Object[] { jobTargetName });
                    writeInfoMessage(errorMessage);
                  }
                } else {
                  String errorMessage = PCSPojoUtil.getMessage("ADMIN_SERVER_DOWN_AND_SWITCH_TO_DEFAULT", new Object[] { jobTargetName });
                  writeInfoMessage(errorMessage);
                  startStopOption = "viaDefaultScript";
                }
              }
            } catch (Exception ee) {
              String errorMessage = ee.getMessage();
              writeErrorMessage(errorMessage, ee);
              return new int[]{ 6, 3 };
            }
          }
        }
      }

      // Added after the checks above, so the stored option is the one after any fallback.
      paramsList.add(new Parameter("startStopOption", startStopOption));
    } else {
      // Without a caller-supplied option no custom script applies, so the script is forced to "na"
      // for job preparation.
      customScript = "na";
      paramsList.add(new Parameter("startStopOption", startStopOption));
    }

    // 1. If the operation is on a custom target, then set the blackout to false
    // 2. If blackout parameter is passed, then use the value directly
    if (customTarget != null && (Boolean.parseBoolean(customTarget.trim()) == true)) {
      // A custom target always turns blackout off, even when the caller passed a blackout value.
      // The value is trimmed and parsed, so " TRUE " also counts as a custom target.
      blackout = "false";
      paramsList.add(new Parameter("blackout", blackout));
    } else if (commandParameters.get("blackout") != null) {
      // The caller already supplied this parameter, so nothing is added to the list here.
      blackout = (String)commandParameters.get("blackout");
    } else {
      paramsList.add(new Parameter("blackout", blackout));
    }

    // Computed after the overrides above, so a custom target always yields false here.
    boolean isBlackoutSelected = isSelected(blackout);

    // isIncludeAdminServer is already false in this case; only the parameter is recorded.
    if (includeAdminServer == null) {
      includeAdminServer = String.valueOf(false);
      paramsList.add(new Parameter("include_admin_server", includeAdminServer));
    }

    if (commandParameters.get("staggered_restart") != null) {
      staggeredRestart = (String)commandParameters.get("staggered_restart");
    }

    // Staggered restart applies only to a restart of a weblogic cluster
    if (!"weblogic_cluster".equals(jobTargetType)) {
      staggeredRestart = "false";
    } else {
      // Even for a cluster, serial execution needs an action id of "restart", compared
      // case-insensitively after trimming.
      if ((staggeredRestart == null) || (actionId.trim().equalsIgnoreCase("restart") == false)) {
        staggeredRestart = "false";
      }
    }

    // Example: a cluster restart with staggered_restart "on" gives "iterativeSerial". A domain
    // restart with "true" was reset above, so it gives "iterativeParallel".
    String execMode = (staggeredRestart.equalsIgnoreCase("true") || staggeredRestart.equalsIgnoreCase("on")) ? "iterativeSerial" : 
                      "iterativeParallel";

    paramsList.add(new Parameter("exec_mode", execMode));


    if (commandParameters.get("timeout") != null) {
      // A non-numeric value makes Integer.valueOf throw NumberFormatException, which no try here
      // catches, so it leaves this method.
      timeout = Integer.valueOf((String)commandParameters.get("timeout"));
    } else {
      paramsList.add(new Parameter("timeout", String.valueOf(timeout)));
    }
    // The seconds form is derived from whichever timeout was chosen and is added in both cases.
    paramsList.add(new Parameter("timeout_in_secs", String.valueOf(PCSPojoUtil.getTimeoutInSecs(timeout))));


    if (commandParameters.get("switch_to_default_script") != null) {
      switchToDefaultScript = (String)commandParameters.get("switch_to_default_script");
    } else {
      paramsList.add(new Parameter("switch_to_default_script", String.valueOf(switchToDefaultScript)));
    }

    String javaOptions = (String)commandParameters.get("java_options");

    String invokedFrom = (String)commandParameters.get("invokedFrom");
    // Only the exact value "sdk" marks the call as coming from the API.
    boolean invokedFromAPI = (invokedFrom != null && invokedFrom.equals("sdk"));
    // scheduler custom targets are stopped instead of shut down
    if (customTarget != null && customTarget.equals("true") &&
        (jobTargetType.equals("scheduler_service") || 
         jobTargetType.equals("scheduler_service_group")) &&
        (actionId.equals("shutdown"))) {
      actionId = "stop";
    }

    // Processing continues after this, and the codes set here can be replaced by a later failure.
    if (PCSPojoUtil.isNullOrEmpty(jobTargetName) || PCSPojoUtil.isNullOrEmpty(jobTargetType)) {
      exitCode = 1;
      status = 4;
    }

    writeInfoMessage(PCSPojoUtil.getMessage("FPJ_GETTING_VALID_MEMBER_TARGETS") + "\n");

    // Parallel lists: the name and type at the same index belong to the same validated member.
    List<String> remComTgtNamesTotal = new ArrayList<String>();
    List<String> remComTgtTypesTotal = new ArrayList<String>();

    try {
      // When the job target itself is an EM system member, no members are collected, so the no-op
      // branch below runs.
      if (ProcessControlHelper.isEMSytemMember(m_connection, jobTargetName, jobTargetType)) {
        String errorMessage = PCSPojoUtil.getMessage("EM_SYSTEM_SHUTDOWN", new Object[] { jobTargetName });
        writeInfoMessage(errorMessage);
      } else {
        List<String> selectedMemberTargetsList = new ArrayList<String>();
        if (selectedMemberTargets != null && selectedMemberTargets.length > 0) {
          // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and the
          // domain branch may append the admin server to it.
          selectedMemberTargetsList = new ArrayList<String>(Arrays.asList(selectedMemberTargets));
        }

        // Fetch the member targets according to the job target type
        Map<String, String> memberTargetsMap = null;
        // Lowercased with Locale.US so the prefix tests do not depend on the default locale.
        String lowerCaseJobTgtType = jobTargetType.toLowerCase(Locale.US);
        if (lowerCaseJobTgtType.startsWith("fusion_apps_pf")) {
          memberTargetsMap = PCSPojoSqlUtil.getMemberTargetsForFusionAppsProductFamily(jobTargetName, jobTargetType, m_connection);
        } else if (lowerCaseJobTgtType.startsWith("weblogic_domain_partition")) {
          memberTargetsMap = getMemberTargets(jobTargetName, jobTargetType);
        } else if (lowerCaseJobTgtType.startsWith("weblogic_domain")) {
          memberTargetsMap = getMemberTargetsForWlsDomain(jobTargetName, isIncludeAdminServer, m_connection);
          // Adds the first admin server found to the selection so the selection filter below keeps
          // it. This matters only when the caller sent a non-empty selection, because the filter
          // runs only then.
          if (isIncludeAdminServer) {
            String tgtName = null;
            String tgtType = null;
            Iterator<Map.Entry<String, String>> tgtItr = memberTargetsMap.entrySet().iterator();
            while (tgtItr.hasNext()) {
              Map.Entry<String, String> entry = tgtItr.next();
              tgtName = entry.getKey();
              tgtType =  entry.getValue();
              boolean isAdminServer = ProcessControlHelper.isAdminServer(tgtName, tgtType, m_connection);
              if (isAdminServer) {
                selectedMemberTargetsList.add(tgtName + ":" + tgtType);
                break;
              }
            }
          }
        } else if (lowerCaseJobTgtType.startsWith("weblogic_cluster")) {
          memberTargetsMap = getMemberTargetsForWlsCluster(jobTargetName, m_connection);
        } else if (lowerCaseJobTgtType.startsWith("oracle_otd_cluster")) {
          memberTargetsMap = getMemberTargetsForOTDCluster(jobTargetName, m_connection);
        } else {
          // Any other type is treated as its own single member.
          memberTargetsMap = getMemberTargets(jobTargetName, jobTargetType);
        }

        // Need to remove targets from Map other than which are selected by the user
        if (selectedMemberTargets != null && selectedMemberTargets.length > 0) {
          String tgtName = null;
          String tgtType = null;
          String tgtNameType = null;
          Iterator<Map.Entry<String, String>> tgtItr = memberTargetsMap.entrySet().iterator();
          while (tgtItr.hasNext()) {
            Map.Entry<String, String> entry = tgtItr.next();
            tgtName = entry.getKey();
            tgtType =  entry.getValue();
            tgtNameType = tgtName + ":" + tgtType;
            if (!selectedMemberTargetsList.contains(tgtNameType)) {
              String msg = "Target '" + tgtNameType + "' is not selected. So excluding from operation.";
              writeInfoMessage(msg);
              tgtItr.remove();
            }
          }
        }

        // The map is keyed by name, so each name appears once. HashMap order is unspecified, so
        // members are not kept in query order.
        Iterator<String> itr = memberTargetsMap.keySet().iterator();
        // Do the necessary checks to finally confirm which targets can be added
        boolean addTarget = false;
        while (itr.hasNext()) {
          String tgtName = (String)itr.next();
          String tgtType =  (String)memberTargetsMap.get(tgtName);
        
          // A member is added when validation passes or when it throws a non-INFO
          // EMSystemException. Any other exception type propagates to the outer catch, which ends
          // the loop, and the members already collected are still written.
          try {
            addTarget = false;
            PCSPojoUtil.validateRepoTask(actionId, tgtName, tgtType, m_connection, customTarget);
            addTarget = true;
          } catch (EMSystemException e) {
            // The messages are logged; only an INFO message excludes the target
            if (e.getConciseMessage() != null) {
              writeInfoMessage(e.getConciseMessage().getLocalizedMessage());
            }
            if (e.getDetailMessage() != null) {
              writeInfoMessage(e.getDetailMessage().getLocalizedMessage());
            }
            if (e.getMsgType() != MessageType.INFO) {
              addTarget = true;
            }
          }

          if (addTarget) {
            remComTgtNamesTotal.add(tgtName);
            remComTgtTypesTotal.add(tgtType);
          }
        }
      }
    } catch (Exception e) {
      writeErrorMessage(PCSPojoUtil.getMessage("FPJ_ERROR_GETTING_VALID_MEMBER_TARGETS", new Object[] { jobTargetName, jobTargetType }), e);
      exitCode = 6;
      status = 4;
    }

    // The "_all" lists still include admin servers; the lists below separate them out.
    paramsList.add(new Parameter("remote_command_target_names_all", PCSPojoUtil.toStringArray(remComTgtNamesTotal)));
    paramsList.add(new Parameter("remote_command_target_types_all", PCSPojoUtil.toStringArray(remComTgtTypesTotal)));

    // Separate out the Admin servers from other members targets which would be used to trigger the operation in different javatasks
    List<String> adminServerNames = new ArrayList<String>();
    List<String> adminServerTypes = new ArrayList<String>();
    List<String> remComTgtNames = new ArrayList<String>();
    List<String> remComTgtTypes = new ArrayList<String>();
    // Each member is checked again against the repository, so the split does not depend on how the
    // member was found.
    for (int i=0; i< remComTgtNamesTotal.size(); i++) {
      String target = remComTgtNamesTotal.get(i);
      String type = remComTgtTypesTotal.get(i);
      boolean isAdminServer = ProcessControlHelper.isAdminServer(target, type, m_connection);
      if (isAdminServer) {
        adminServerNames.add(target);
        adminServerTypes.add(type);
      } else {
        remComTgtNames.add(target);
        remComTgtTypes.add(type);
      }
    }
    paramsList.add(new Parameter("remote_command_target_names", PCSPojoUtil.toStringArray(remComTgtNames)));
    paramsList.add(new Parameter("remote_command_target_types", PCSPojoUtil.toStringArray(remComTgtTypes)));
    paramsList.add(new Parameter("admin_server_target_names", PCSPojoUtil.toStringArray(adminServerNames)));
    paramsList.add(new Parameter("admin_server_target_types", PCSPojoUtil.toStringArray(adminServerTypes)));

    // Neither list has members, so no operation runs and metrics collection is turned off.
    if (remComTgtNames.isEmpty() && adminServerNames.isEmpty()) {
      writeInfoMessage(PCSPojoUtil.getMessage("FPJ_NO_MEMBER_TARGETS_NO_OP", new Object[] { actionId }));
      paramsList.add(new Parameter("collect_metrics", "NO"));

      // The job target's own blackout is still handled: a start removes it and a shutdown creates
      // it. Any other action only records blackout "true".
      if (isBlackoutSelected) {
        // No member targets to operate on; the blackout of the job target is still handled
        if (!ProcessControlHelper.isEMSytemMember(m_connection, jobTargetName, jobTargetType)) {
          paramsList.add(new Parameter("blackout", "true"));

          if (ProcessControlHelper.isStartOperation(actionId)) {
            paramsList.add(new Parameter("blackout_command", "remove_blackout"));
            paramsList.add(new Parameter("execute_blackout_removal", "true"));
          } else if (ProcessControlHelper.isShutdownOperation(actionId)) {
            paramsList.add(new Parameter("blackout_command", "create_blackout"));
          }
        } else {
          s_log.info("do not start/end blackout on EM System member " + jobTargetName);
        }
      }
    } else {
      paramsList.add(new Parameter("collect_metrics", "YES"));
      // Builds a report that lists the non-admin members first and the admin servers after them.
      StringBuffer buffer = new StringBuffer("\n\n" + PCSPojoUtil.getMessage("FPJ_VALID_MEMBER_TARGETS_TO_OP", new Object[] { actionId }));
      buffer.append("\n***************************************");
      String name = null;
      String type = null;
      for (int i=0; i< remComTgtNames.size(); i++) {
        name = (String)remComTgtNames.get(i);
        type = (String)remComTgtTypes.get(i);
        buffer.append("\n");
        // Shows the part after the last "/" followed by the full identity. "/dom/srv1" of type
        // weblogic_j2eeserver gives "srv1  (/dom/srv1:weblogic_j2eeserver)". A name with no "/" is
        // shown whole, since lastIndexOf returns -1.
        buffer.append(name.substring(name.lastIndexOf("/") + 1) + "  (" + name + ":" + type + ")");
      }

      for (int i=0; i< adminServerNames.size(); i++) {
        name = (String)adminServerNames.get(i);
        type = (String)adminServerTypes.get(i);
        buffer.append("\n");
        buffer.append(name.substring(name.lastIndexOf("/") + 1) + "  (" + name + ":" + type + ")");
      }
      
      buffer.append("\n***************************************\n\n");
      writeInfoMessage(buffer.toString());

     // Prepare the job with all its dependencies
     try {
       writeInfoMessage("\n\n" + PCSPojoUtil.getMessage("FPJ_PREPARE_JOB_PARAMS") + "\n");

       // Gathers every setting settled above into one input object for prepareJobVector.
       JobParamsInput jobInput = new JobParamsInput();
       jobInput.setRemoteCommandTargetNames(remComTgtNames);
       jobInput.setRemoteCommandTargetTypes(remComTgtTypes);
       jobInput.setAdminServerTargetNames(adminServerNames);
       jobInput.setAdminServerTargetTypes(adminServerTypes);
       jobInput.setJobTargetName(jobTargetName);
       jobInput.setJobTargetType(jobTargetType);
       jobInput.setActionId(actionId);
       jobInput.setImplClass(implClass);
       jobInput.setExtraParams(extraParams);
       jobInput.setStartStopOption(startStopOption);
       jobInput.setCustomScript(customScript);
       jobInput.setTimeout(timeout);
       jobInput.setBlackout(isBlackoutSelected);
       jobInput.setSwitchToDefaultScript(Boolean.valueOf(switchToDefaultScript));
       jobInput.setJavaOptions(javaOptions);
       jobInput.setInvokedFromAPI(invokedFromAPI);
       jobInput.setStartupMode(startupMode);
       jobInput.setShutdownType(shutdownType);
       jobInput.setWalletPassword(walletPassword);
       jobInput.setIncludeAdminServer(isIncludeAdminServer);

       List<String> errorMessages = new ArrayList<String>();
       // Returns the prepared parameters and appends non-fatal messages to errorMessages; those
       // messages are written as info only and do not change the codes.
       params = PCSProcessHelper.prepareJobVector(m_connection, jobInput, errorMessages);

       if (!errorMessages.isEmpty()) {
         Iterator<String> it = errorMessages.iterator();
         while(it.hasNext()) {
           writeInfoMessage("\n" + it.next());
         }
       }
     } catch(EMSystemException es) {
       LocalizedMessage conMsg = es.getConciseMessage();
       LocalizedMessage detMsg = es.getDetailMessage();
       // The concise message is preferred over the detail message. If neither exists, nothing is
       // written, but the codes are still set.
       if (conMsg != null) {
         writeErrorMessage(conMsg.getLocalizedMessage(), es);
       } else if ( detMsg != null) {
         writeErrorMessage(detMsg.getLocalizedMessage(), es);
       }
       exitCode = 6;
       status = 3;
     } catch (Exception e) {
       writeErrorMessage(PCSPojoUtil.getMessage("FPJ_ERROR_IN_PREPARE_JOB_PARAMS", new Object[] { jobTargetName, jobTargetType }), e);
       exitCode = 6;
       status = 3;
     }
   }

    // Prepared parameters go first, then the local list continues from the same index. If
    // preparation failed or was skipped, only the local list is written.
    int i = 0;
    Parameter finalParams[] = null;
    if (params != null) {
      finalParams = new Parameter[paramsList.size() + params.length];
      for (Parameter param : params) {
        finalParams[i] = param;
        i++;
      }
    } else {
      finalParams = new Parameter[paramsList.size()];
    }

    for (Parameter param : paramsList) {
      finalParams[i] = param;
      i++;
    }

  // Runs after every earlier failure so the collected parameters are still recorded. Only an
  // SQLException here changes the codes.
  try {
      manager.addJobParams(m_connection, finalParams);
    } catch (SQLException ee) {
      writeErrorMessage(PCSPojoUtil.getMessage("FPJ_ERROR_ADDING_JOB_PARAMS", new Object[] { jobTargetName, jobTargetType }), ee);
      exitCode = 6;
      status = 3;
    }

    return new int[] {status, exitCode};
  }

  /**
   * Selects the WebLogic servers of the named domain that have a host name. Whether admin servers
   * are kept follows the caller's include_admin_server choice.
   */
  private Map<String, String> getMemberTargetsForWlsDomain(String jobTargetName, boolean includeAdminServer, Connection conn) throws SQLException {
    return getValidPctlMemberTargetsForQuery("SELECT  mt.target_name as member_target_name, mt.target_type as member_target_type FROM     mgmt_flat_target_memberships mem, mgmt_targets mt  WHERE     mem.member_target_type = 'weblogic_j2eeserver'     AND mem.composite_target_type = 'weblogic_domain'     AND mem.composite_target_name= ?     AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ",
        jobTargetName, includeAdminServer, conn);
  }

  /**
   * Passes true, so admin servers of a cluster are kept here and separated out later.
   */
  private Map<String, String> getMemberTargetsForWlsCluster(String jobTargetName, Connection conn) throws SQLException {
    return getValidPctlMemberTargetsForQuery("SELECT  mt.target_name as member_target_name, mt.target_type as member_target_type FROM     mgmt_flat_target_memberships mem, mgmt_targets mt  WHERE     mem.member_target_type = 'weblogic_j2eeserver'     AND mem.composite_target_type = 'weblogic_cluster'     AND mem.composite_target_name= ?     AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ",
        jobTargetName, true, conn);
  }

  /**
   * Passes false, but the admin server check in the helper only applies to weblogic_j2eeserver
   * rows, so it excludes nothing for OTD instances.
   */
  private Map<String, String> getMemberTargetsForOTDCluster(String jobTargetName, Connection conn) throws SQLException {
    return getValidPctlMemberTargetsForQuery("SELECT  mt.target_name as member_target_name, mt.target_type as member_target_type FROM     mgmt_flat_target_memberships mem, mgmt_targets mt  WHERE     mem.member_target_type = 'oracle_otd_instance'     AND mem.composite_target_type = 'oracle_otd_cluster'     AND mem.composite_target_name= ?     AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ",
        jobTargetName, false, conn);
  }

  /**
   * Returns a mutable HashMap so the selection filter can remove its only entry.
   */
  private Map<String, String> getMemberTargets(String jobTargetName, String jobTargetType) {
    Map<String, String> memberTargets = new HashMap<String, String>();
    memberTargets.put(jobTargetName, jobTargetType);
    return memberTargets;
  }

  /**
   * Runs the membership query bound to the trimmed target name and keeps each member that is
   * neither an excluded admin server nor an EM system member. A later row with the same name
   * replaces the earlier one. The statement and result set are closed even on failure.
   */
  private Map<String, String> getValidPctlMemberTargetsForQuery(String query, String jobTargetName, boolean includeAdminServer, Connection conn) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String memberTargetName = null;
    String memberTargetType = null;
    boolean excludeTarget = false;

    Map<String, String> memberTargets = new HashMap<String, String>();

    try {
      pstmt = conn.prepareStatement(query);
      pstmt.setString(1, jobTargetName.trim());

      rs = pstmt.executeQuery();

      while (rs.next()) {
        excludeTarget = false;
        memberTargetName = rs.getString("member_target_name");
        memberTargetType = rs.getString("member_target_type");

        // Exclude targets which are admin servers
        if (!includeAdminServer && "weblogic_j2eeserver".equals(memberTargetType) &&
            ProcessControlHelper.isAdminServer(memberTargetName, memberTargetType, conn)) {
          excludeTarget = true;
          writeInfoMessage(PCSPojoUtil.getMessage("GF_ADMINSERVER_EXCLUDE", new Object[]{memberTargetName}));
        }

        // Exclude targets which are EM system members
        if(!excludeTarget && ProcessControlHelper.isEMSytemMember(conn, memberTargetName, memberTargetType)) {
          excludeTarget = true;
          writeInfoMessage(PCSPojoUtil.getMessage("EM_SYSTEM_SHUTDOWN", new Object[] { memberTargetName }));
        }

        if (!excludeTarget) {
          memberTargets.put(memberTargetName, memberTargetType);
        }
      }
    } finally {
      JDBCUtil.close(pstmt, rs);
    }

    return memberTargets;
  }
}
