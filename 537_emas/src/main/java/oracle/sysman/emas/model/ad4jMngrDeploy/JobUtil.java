/*
 * Builds the job parameter arrays for three kinds of job: deploying ADP managers, deploying JVMD
 * managers, and deleting either kind of engine from WebLogic servers. Each public method follows
 * the same path. It names a temp directory with the current time, puts the values shared by all
 * servers into one-element arrays, then walks the first length engines together with the OMS
 * server target names to fill parallel per-server arrays. For each server it looks up the agent
 * host OS and takes the OS-specific remote command strings from EngineUtil. The methods share no
 * state and can be called in any order.
 */
package oracle.sysman.emas.model.ad4jMngrDeploy;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emas.model.cammmgr.CammManagerInfo;
import oracle.sysman.emas.model.diagagent.AD4JCommonUtils;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.JVMDEngineInfo;

/**
 * Holds only static methods and no fields; the one private helper escapes text that is placed
 * inside quoted SQL literals.
 */
public class JobUtil
{
  /**
   * Returns 39 parameters for an ADP manager deployment job. The caller must make sure that
   * engineList and the "omsServerTargetNames" list each hold at least length entries, with entry i
   * of both describing the same server. Every map key read below must be present. A missing key
   * makes get return null, and the following toArray call then throws NullPointerException. conn
   * is used only for the per-server agent OS lookups.
   */
  public static Parameter[] setParamsForADPJob(Connection conn, String portnumber, String connectiontype, String adminHostName,
                                               String admin_wl_home, String emgc_domain, String adminOmsMiddlewareHome,
                                               ArrayList<CammManagerInfo> engineList, int length, String domainName,
                                               HashMap<String, List<String>> omsServerPropMap)
  {

    // The prefix is followed by a 12-digit stamp: two digits each for year, month, day, hour,
    // minute and second. Two jobs built within the same second therefore get the same directory
    // name.
    String tempdir = "temp_adpdir";
    // SimpleDateFormat uses the JVM default time zone, so the stamp reflects the local clock of
    // the machine building the job.
    final Calendar cal = Calendar.getInstance(Locale.getDefault());
    final SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
    tempdir = tempdir + sdf.format(cal.getTime());

    String plugin_root_path = FMWPlugin.getEMPluginRoot();

    // Values common to every server go into one-element arrays. Values that differ per server go
    // into arrays of size length, and slot i of each of them always refers to engine i.
    String plugin_root_paths[] = new String[1];
    String domainNames[] = new String[1];
    String domainTargetType[] = new String[1];
    String adminHostNames[] = new String[1];
    String admin_wl_homes[] = new String[1];
    String portnumbers[] = new String[1];
    String connection_types[] = new String[1];
    String serverNames[] = new String[length];
    String is_Remote[] = new String[length];
    String flag_newserver[] = new String[length];
    String is_DeployedApp[] = new String[length];
    String notFirstOMS[] = new String[length];
    String engineNameArray[] = new String[length];
    String cammPortArray[] = new String[length];
    String managerHostName[] = new String[length];
    String script_paths[] = new String[length];

    // The "Linux" default is overwritten on every loop pass, so it only remains when length is
    // zero, and in that case nothing reads it.
    String agentHostOS = "Linux";
    String job_remote_command_mkdir_args[] = new String[length];
    String job_remote_command_rmdir_args[] = new String[length];
    String job_remote_command_unzipjvmdenginezip_args[] = new String[length];
    // This array is replaced by the next statement, so target_names takes the length of the map's
    // list. The loop then reads target_names[i] for each i below length, and a shorter list throws
    // ArrayIndexOutOfBoundsException.
    String target_names[] = new String[length];

    //Get the wls server targets of the OMS servers
    target_names = omsServerPropMap.get("omsServerTargetNames").toArray(new String[0]);

    //Populating the Arrays which keeps the common propertied for all the servers
    plugin_root_paths[0] = plugin_root_path;
    domainNames[0] = domainName;
    // The domain target type is a constant, whichever servers are involved.
    domainTargetType[0] = "weblogic_domain";
    adminHostNames[0] = adminHostName;
    admin_wl_homes[0] = admin_wl_home;
    portnumbers[0] = portnumber;
    connection_types[0] = connectiontype;

    // Each pass copies one CammManagerInfo into slot i of the per-server arrays and picks the
    // remote commands for that server's own agent OS. A job spanning hosts with different
    // operating systems therefore gets a matching command set for each server.
    for (int i = 0; i < length; i++) {
      CammManagerInfo engineInfo = engineList.get(i);
      serverNames[i] = engineInfo.getServerName();
      engineNameArray[i] = engineInfo.getManagerName();
      cammPortArray[i] = engineInfo.getPort();
      managerHostName[i] = engineInfo.getHost();
      // This is a substring test, not an equality test. A manager host "h1" counts as the admin
      // host when adminHostName is "h10", which gives "false". Any host not found inside
      // adminHostName gives "true".
      notFirstOMS[i] = adminHostName.contains(engineInfo.getHost()) ? "false" : "true";
      // Boolean flags travel as the strings "true" and "false" because every job parameter value
      // here is a String.
      flag_newserver[i] = engineInfo.isIsNewServer() ? "true" : "false";
      is_Remote[i] = engineInfo.isIsRemote() ? "true" : "false";
      is_DeployedApp[i] = engineInfo.isAlreadyDeployedApp() ? "true" : "false";
      //Get the agent OS
      agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(target_names[i], "weblogic_j2eeserver", conn);

      //Get the jobs for the different types of agent os like linux/solaris/windows
      HashMap<String, String> commandMap = EngineUtil.jobCommandForEmAgent(agentHostOS, tempdir);
      // HashMap.get returns null for a key the OS-specific map does not contain, which leaves a
      // null in that server's slot.
      job_remote_command_mkdir_args[i] = commandMap.get("job_remote_command_mkdir_args");
      job_remote_command_rmdir_args[i] = commandMap.get("job_remote_command_rmdir_args");
      job_remote_command_unzipjvmdenginezip_args[i] = commandMap.get("job_remote_command_unzipjvmdenginezip_args");
      script_paths[i] = commandMap.get("script_path");
    }

    // The array size must equal the highest index assigned plus one. If an index is added without
    // growing the array, an ArrayIndexOutOfBoundsException is thrown; if the array is grown
    // without filling the new slot, a null slot remains.
    final Parameter[] params = new Parameter[39];
    // Unlike most entries, the temp directory is passed as a single String rather than as an
    // array.
    params[0] = new Parameter("temp_adpdir", tempdir);
    params[1] = new Parameter("plugin_root_path", plugin_root_paths);
    params[2] = new Parameter("admin_host_name", adminHostNames);
    params[3] = new Parameter("admin_wl_home", admin_wl_homes);
    params[4] = new Parameter("portnumber", portnumbers);
    params[5] = new Parameter("connection_type", connection_types);
    params[6] = new Parameter("serverName", serverNames);
    params[7] = new Parameter("target_type", "weblogic_j2eeserver");
    params[8] = new Parameter("target_name", target_names);
    params[9] = new Parameter("is_remote", is_Remote);
    // Each OMS property list is converted to an array in list order. Its position i is expected to
    // correspond to target_names[i].
    params[10] = new Parameter("local_modules_dir", omsServerPropMap.get("moduledirs").toArray(new String[0]));
    params[11] = new Parameter("existingOMSservername", omsServerPropMap.get("existingOMSServerNames").toArray(new String[0]));
    params[12] = new Parameter("oracleHome", omsServerPropMap.get("oracleHomes").toArray(new String[0]));
    params[13] = new Parameter("lib_folder", omsServerPropMap.get("libFolders").toArray(new String[0]));
    params[14] = new Parameter("listen_Port", omsServerPropMap.get("listen_Port").toArray(new String[0]));
    params[15] = new Parameter("sslListen_Port", omsServerPropMap.get("sslListen_Port").toArray(new String[0]));
    params[16] = new Parameter("is_new_server", flag_newserver);
    params[17] = new Parameter("emgcMachine", omsServerPropMap.get("emgcMachines").toArray(new String[0]));
    params[18] = new Parameter("host_Server_Name", omsServerPropMap.get("listenAddrs").toArray(new String[0]));
    params[19] = new Parameter("emgcDomain", omsServerPropMap.get("domainHomes").toArray(new String[0]));
    params[20] = new Parameter("domain_target_name", domainNames);
    params[21] = new Parameter("domain_target_type", domainTargetType);
    params[22] = new Parameter("weblogic_Home", omsServerPropMap.get("wlhomes").toArray(new String[0]));
    params[23] = new Parameter("is_deployed_app", is_DeployedApp);
    // The plugin id and version come from FMWPlugin static getters and are passed as single
    // values.
    params[24] = new Parameter("plugin_id", FMWPlugin.getPluginId());
    params[25] = new Parameter("plugin_version", FMWPlugin.getPluginVersion());
    params[26] = new Parameter("manager_Name", engineNameArray);
    params[27] = new Parameter("listen_Address_Admin", adminHostName);
    params[28] = new Parameter("server_host_address", omsServerPropMap.get("engineIpAddr").toArray(new String[0]));
    params[29] = new Parameter("local_middleware_home", adminOmsMiddlewareHome);
    // emgc_domain is wrapped in a fresh one-element array right here, instead of in a preallocated
    // array like the other common values.
    params[30] = new Parameter("admin_domain_home", new String[] { emgc_domain });
    // Carries the per-server results of the substring test against the admin host name.
    params[31] = new Parameter("is_notoms1", notFirstOMS);
    params[32] = new Parameter("camm_port", cammPortArray);
    params[33] = new Parameter("old_Emgc_Domain", omsServerPropMap.get("old_Emgc_Domain").toArray(new String[0]));
    params[34] = new Parameter("job_remote_command_mkdir_args", job_remote_command_mkdir_args);
    params[35] = new Parameter("job_remote_command_rmdir_args", job_remote_command_rmdir_args);
    params[36] = new Parameter("job_remote_command_unzipjvmdenginezip_args", job_remote_command_unzipjvmdenginezip_args);
    params[37] = new Parameter("script_path", script_paths);
    // Holds each manager's host, in engine order.
    params[38] = new Parameter("non_admin_host_name", managerHostName);
    return params;
  }

  /**
   * Returns 32 parameters for a JVMD manager deployment job. It has the same preconditions as the
   * ADP builder: engineList and the "omsServerTargetNames" list must each hold at least length
   * aligned entries, and every map key read must exist. Per-server values come from the Ad4j
   * getters of JVMDEngineInfo, and no admin-host comparison is made here.
   */
  public static Parameter[] setParamsForJVMDJob(Connection conn, String portnumber, ArrayList<JVMDEngineInfo> engineList,
                                                String connectiontype, String adminHostName, String admin_wl_home, int length,
                                                String domainName, HashMap<String, List<String>> omsServerPropMap)
  {

    String plugin_root_path = FMWPlugin.getEMPluginRoot();
    // The same reference URL is copied into every per-server slot, so each server's entry carries
    // its own copy.
    String troubleshoot_url =
      "http://download.oracle.com/docs/cd/E11857_01/install.111/e17558/ad4j_trouble.htm#CIAGCJBI";

    String plugin_root_paths[] = new String[1];
    String adminHostNames[] = new String[1];
    String admin_wl_homes[] = new String[1];
    String portnumbers[] = new String[1];
    String connection_types[] = new String[1];
    String listenportnumbers[] = new String[length];
    String ssllistenportnumbers[] = new String[length];
    String serverNames[] = new String[length];
    String troubleshoot_urls[] = new String[length];
    String is_Remote[] = new String[length];
    String mySourceZips[] = new String[length];
    String myDestZips[] = new String[length];
    String flag_newserver[] = new String[length];
    String domainNames[] = new String[length];
    String domainTargetType[] = new String[length];
    String is_DeployedApp[] = new String[length];
    String ad4jIpAddrs[] = new String[length];

    String script_paths[] = new String[length];
    String agentHostOS = "Linux";
    // A different prefix from the ADP job, with the same 12-digit local-time stamp appended.
    String tempdir = "temp_ad4jdir";
    final Calendar cal = Calendar.getInstance(Locale.getDefault());
    final SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
    tempdir = tempdir + sdf.format(cal.getTime());
    String job_remote_command_mkdir_args[] = new String[length];
    String job_remote_command_rmdir_args[] = new String[length];
    String job_remote_command_unzipjvmdenginezip_args[] = new String[length];
    String target_names[] = new String[length];

    // As in the ADP builder, this replaces the preallocated array. The list must hold at least
    // length names, aligned with engineList.
    target_names = omsServerPropMap.get("omsServerTargetNames").toArray(new String[0]);

    //Populating the Arrays which keeps the common propertied for all the servers
    plugin_root_paths[0] = plugin_root_path;
    domainNames[0] = domainName;
    domainTargetType[0] = "weblogic_domain";
    adminHostNames[0] = adminHostName;
    admin_wl_homes[0] = admin_wl_home;
    portnumbers[0] = portnumber;
    connection_types[0] = connectiontype;

    // Each pass fills slot i from engine i and fetches the command strings for the agent OS of
    // target_names[i].
    for (int i = 0; i < length; i++) {
      JVMDEngineInfo engineInfo = engineList.get(i);
      serverNames[i] = engineInfo.getServerAd4j();
      listenportnumbers[i] = engineInfo.getPortAd4j();
      ssllistenportnumbers[i] = engineInfo.getSslportAd4j();
      // The manager IP collected here is sent as non_admin_ip_addr.
      ad4jIpAddrs[i] = engineInfo.getManagerIpAd4j();
      flag_newserver[i] = engineInfo.isIsNewServer() ? "true" : "false";
      is_Remote[i] = engineInfo.isIsRemote() ? "true" : "false";
      is_DeployedApp[i] = engineInfo.isAlreadyDeployedApp() ? "true" : "false";

      troubleshoot_urls[i] = troubleshoot_url;

      // Every server gets the same fixed zip file names. Only the remote commands and the temp
      // directory vary per job.
      mySourceZips[i] = "mysource.zip";
      myDestZips[i] = "mydest.zip";

      //get the agent OS
      agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(target_names[i], "weblogic_j2eeserver", conn);

      //Get the jobs for the different types of agent os like linux/solaris/windows
      HashMap<String, String> commandMap = EngineUtil.jobCommandForEmAgent(agentHostOS, tempdir);
      job_remote_command_mkdir_args[i] = commandMap.get("job_remote_command_mkdir_args");
      job_remote_command_rmdir_args[i] = commandMap.get("job_remote_command_rmdir_args");
      job_remote_command_unzipjvmdenginezip_args[i] = commandMap.get("job_remote_command_unzipjvmdenginezip_args");

      script_paths[i] = commandMap.get("script_path");
    }

    // Indices 0 through 31 are all assigned, so the array size has to match that count.
    final Parameter[] params = new Parameter[32];
    params[0] = new Parameter("temp_ad4jdir", tempdir);
    params[1] = new Parameter("plugin_root_path", plugin_root_paths);
    params[2] = new Parameter("admin_host_name", adminHostNames);
    params[3] = new Parameter("admin_wl_home", admin_wl_homes);
    params[4] = new Parameter("portnumber", portnumbers);
    params[5] = new Parameter("connection_type", connection_types);
    // The server names go out under newservername here, while the ADP job uses serverName.
    params[6] = new Parameter("newservername", serverNames);
    params[7] = new Parameter("troubleshoot_url", troubleshoot_urls);
    params[8] = new Parameter("is_remote", is_Remote);
    params[9] = new Parameter("local_modules_dir", omsServerPropMap.get("moduledirs").toArray(new String[0]));
    params[10] = new Parameter("existingOMSservername", omsServerPropMap.get("existingOMSServerNames").toArray(new String[0]));
    params[11] = new Parameter("local_oracle_home", omsServerPropMap.get("oracleHomes").toArray(new String[0]));
    params[12] = new Parameter("source_zipfile", mySourceZips);
    params[13] = new Parameter("dest_zipfile", myDestZips);
    params[14] = new Parameter("lib_folder", omsServerPropMap.get("libFolders").toArray(new String[0]));
    params[15] = new Parameter("listenport", listenportnumbers);
    params[16] = new Parameter("ssllistenport", ssllistenportnumbers);
    params[17] = new Parameter("is_new_server", flag_newserver);
    params[18] = new Parameter("emgc_machine", omsServerPropMap.get("emgcMachines").toArray(new String[0]));
    params[19] = new Parameter("listenaddress", omsServerPropMap.get("listenAddrs").toArray(new String[0]));
    params[20] = new Parameter("domain_home", omsServerPropMap.get("domainHomes").toArray(new String[0]));
    params[21] = new Parameter("domain_target_name", domainNames);
    params[22] = new Parameter("domain_target_type", domainTargetType);
    params[23] = new Parameter("wl_home", omsServerPropMap.get("wlhomes").toArray(new String[0]));
    params[24] = new Parameter("is_deployed_app", is_DeployedApp);
    params[25] = new Parameter("target_type", "weblogic_j2eeserver");
    params[26] = new Parameter("target_name", target_names);
    params[27] = new Parameter("job_remote_command_mkdir_args", job_remote_command_mkdir_args);
    params[28] = new Parameter("job_remote_command_rmdir_args", job_remote_command_rmdir_args);
    params[29] = new Parameter("job_remote_command_unzipjvmdenginezip_args", job_remote_command_unzipjvmdenginezip_args);
    params[30] = new Parameter("script_path", script_paths);
    params[31] = new Parameter("non_admin_ip_addr", ad4jIpAddrs);

    return params;
  }

  /**
   * Returns 24 parameters for a job that deletes ADP or JVMD engines. engineList is a raw List,
   * and engineType decides whether its elements are read as CammManagerInfo or as JVMDEngineInfo.
   * For each server the job gets the SQL that removes the engine row, the name and type of the
   * target to remove, and a flag saying whether only the deployed application is removed. The same
   * alignment and map-key preconditions as the deploy builders apply.
   */
  public static Parameter[] setParamsForEngineDelete(Connection conn, String portnumber, String connectiontype,
                                                     String adminHostName, String admin_wl_home, int length, String domainName,
                                                     HashMap<String, List<String>> omsServerPropMap,
                                                     EngineEnum.EngineTypesEnum engineType, List engineList)
  {

    String tempdir = "temp_ad4jdir";
    final Calendar cal = Calendar.getInstance(Locale.getDefault());
    final SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
    tempdir = tempdir + sdf.format(cal.getTime());
    String plugin_root_path = FMWPlugin.getEMPluginRoot();

    String plugin_root_paths[] = new String[1];
    String adminHostNames[] = new String[1];
    String admin_wl_homes[] = new String[1];
    String portnumbers[] = new String[1];
    String connection_types[] = new String[1];
    // A single engine type value shared by the whole job.
    String apmEngineType[] = new String[1];
    // One SQL delete statement per server. The table it targets depends on the engine type.
    String deleteApmEngineQry[] = new String[length];

    String serverNames[] = new String[length];

    String domainNames[] = new String[length];
    String domainTargetType[] = new String[length];
    String deployedApmApp[] = new String[length];
    String is_Remote[] = new String[length];
    String flag_newserver[] = new String[length];
    String is_DeployedApp[] = new String[length];
    String deleteAppOnly[] = new String[length];
    String script_paths[] = new String[length];

    // These five arrays are parallel: for server i they hold the target removal call, the target's
    // name and type, the display name used to derive that name, and whether the target exists.
    String deleteTargetQry[] = new String[length];
    String deleteTargetName[] = new String[length];
    String deleteTargetType[] = new String[length];
    String displayName[] = new String[length];
    String targetExist[] = new String[length];

    String agentHostOS = "Linux";
    String job_remote_command_mkdir_args[] = new String[length];
    String job_remote_command_rmdir_args[] = new String[length];
    String job_remote_command_unzipmtmzip_args[] = new String[length];
    String target_names[] = new String[length];

    target_names = omsServerPropMap.get("omsServerTargetNames").toArray(new String[0]);

    //Populating the Arrays which keeps the common propertied for all the servers
    plugin_root_paths[0] = plugin_root_path;
    domainNames[0] = domainName;
    domainTargetType[0] = "weblogic_domain";
    adminHostNames[0] = adminHostName;
    admin_wl_homes[0] = admin_wl_home;
    portnumbers[0] = portnumber;
    connection_types[0] = connectiontype;
    // Uses whatever toString returns for the enum constant.
    apmEngineType[0] = engineType.toString();

    // For any engine type other than ADP or JVMD, the default branch does nothing. Every
    // per-server array then stays all null, while the common values are still returned.
    switch (engineType) {
    case ADP:
      // The cast is unchecked because of generic erasure. A list holding a different element type
      // fails with ClassCastException only when get(i) is assigned to the element variable.
      ArrayList<CammManagerInfo> m_adpEngineList = (ArrayList<CammManagerInfo>)engineList;
      for (int i = 0; i < length; i++) {
        CammManagerInfo engineInfo = m_adpEngineList.get(i);
        serverNames[i] = engineInfo.getServerName();
        // The ADP application name is the prefix, an underscore, then the server name. Server "S1"
        // gives "ADPManager_S1".
        deployedApmApp[i] = "ADPManager_" + serverNames[i];
        flag_newserver[i] = engineInfo.isIsNewServer() ? "true" : "false";
        is_Remote[i] = engineInfo.isIsRemote() ? "true" : "false";
        is_DeployedApp[i] = engineInfo.isAlreadyDeployedApp() ? "true" : "false";
        // An engine that is selected but not marked for deletion loses only its application. For
        // example, selected=true and toBeDeleted=false give app_only "true", type j2ee_application
        // and display name "ADPManager_S1". Any other combination removes the whole
        // weblogic_j2eeserver target named after the server.
        if (engineInfo.isSelected() && !engineInfo.isEngineToBeDeleted())

        {
          deleteAppOnly[i] = "true";
          deleteTargetType[i] = "j2ee_application";
          displayName[i] = deployedApmApp[i];
        } else {
          deleteAppOnly[i] = "false";
          deleteTargetType[i] = "weblogic_j2eeserver";
          displayName[i] = serverNames[i];
        }

        agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(target_names[i], "weblogic_j2eeserver", conn);

        //Get the jobs for the different types of agent os like linux/solaris/windows
        HashMap<String, String> commandMap = EngineUtil.jobCommandForEmAgent(agentHostOS, tempdir);
        job_remote_command_mkdir_args[i] = commandMap.get("job_remote_command_mkdir_args");
        job_remote_command_rmdir_args[i] = commandMap.get("job_remote_command_rmdir_args");
        job_remote_command_unzipmtmzip_args[i] = commandMap.get("job_remote_command_unzipmtmzip_args");

        script_paths[i] = commandMap.get("script_path");
        // The server name is escaped before it is quoted, so a name such as O'X becomes O''X
        // inside the literal.
        deleteApmEngineQry[i] =
            "delete from ocamm_manager_configuration where Server_Name = '" + sqlLiteral(serverNames[i]) + "'";

        // The target name is derived from both the display name and the chosen target type, so the
        // same server yields different names for the application case and the server case.
        deleteTargetName[i] = EngineUtil.getTargetName(displayName[i], deleteTargetType[i]);
        // A removal call is built only for a target that exists. Otherwise the job gets the
        // placeholder "n/a" and target_exist "false" for that slot.
        if (EngineUtil.isTargetExist(deleteTargetType[i], deleteTargetName[i], conn)) {
          targetExist[i] = "true";
          deleteTargetQry[i] =
              "emd_mntr_ias.delete_fmw_target_with_members ('" + sqlLiteral(deleteTargetName[i]) + "','" +
              sqlLiteral(deleteTargetType[i]) + "')";
        } else {
          targetExist[i] = "false";
          deleteTargetQry[i] = "n/a";
        }
      }
      break;
    case JVMD:
      ArrayList<JVMDEngineInfo> m_jvmdEngineList = (ArrayList<JVMDEngineInfo>)engineList;
      for (int i = 0; i < length; i++) {
        JVMDEngineInfo engineInfo = m_jvmdEngineList.get(i);
        serverNames[i] = engineInfo.getServerAd4j();
        // Unlike the ADP name, this prefix has no underscore: server "S1" gives "jammanagerS1".
        deployedApmApp[i] = "jammanager" + serverNames[i];
        flag_newserver[i] = engineInfo.isIsNewServer() ? "true" : "false";
        is_Remote[i] = engineInfo.isIsRemote() ? "true" : "false";
        is_DeployedApp[i] = engineInfo.isAlreadyDeployedApp() ? "true" : "false";
        // Follows the same app-only rule as the ADP branch, using the JVMD application name.
        if (engineInfo.isSelected() && !engineInfo.isEngineToBeDeleted())

        {
          deleteAppOnly[i] = "true";
          deleteTargetType[i] = "j2ee_application";
          displayName[i] = deployedApmApp[i];
        } else {
          deleteAppOnly[i] = "false";
          deleteTargetType[i] = "weblogic_j2eeserver";
          displayName[i] = serverNames[i];
        }

        agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(target_names[i], "weblogic_j2eeserver", conn);

        //Get the jobs for the different types of agent os like linux/solaris/windows
        HashMap<String, String> commandMap = EngineUtil.jobCommandForEmAgent(agentHostOS, tempdir);
        job_remote_command_mkdir_args[i] = commandMap.get("job_remote_command_mkdir_args");
        job_remote_command_rmdir_args[i] = commandMap.get("job_remote_command_rmdir_args");
        job_remote_command_unzipmtmzip_args[i] = commandMap.get("job_remote_command_unzipmtmzip_args");

        script_paths[i] = commandMap.get("script_path");
        // JVMD engines are removed from a different table and column than ADP engines, again with
        // an escaped literal.
        deleteApmEngineQry[i] =
            "delete from jam_managers  where MANAGED_SERVERNAME = '" + sqlLiteral(serverNames[i]) + "'";

        deleteTargetName[i] = EngineUtil.getTargetName(displayName[i], deleteTargetType[i]);
        // Follows the same existence rule as the ADP branch: either a quoted removal call is
        // built, or the "n/a" placeholder is used.
        if (EngineUtil.isTargetExist(deleteTargetType[i], deleteTargetName[i], conn)) {
          targetExist[i] = "true";
          deleteTargetQry[i] =
              "emd_mntr_ias.delete_fmw_target_with_members ('" + sqlLiteral(deleteTargetName[i]) + "','" +
              sqlLiteral(deleteTargetType[i]) + "')";
        } else {
          targetExist[i] = "false";
          deleteTargetQry[i] = "n/a";
        }
      }
      break;
    default:

      break;
    }

    // Indices 0 through 23 are each assigned exactly once.
    final Parameter[] params = new Parameter[24];
    params[0] = new Parameter("temp_ad4jdir", tempdir);
    params[1] = new Parameter("plugin_root_path", plugin_root_paths);
    params[2] = new Parameter("admin_host_name", adminHostNames);
    // The admin WebLogic home is sent under weblogic_Home here, while the deploy jobs send it as
    // admin_wl_home.
    params[3] = new Parameter("weblogic_Home", admin_wl_homes);
    params[4] = new Parameter("portnumber", portnumbers);
    params[5] = new Parameter("connection_type", connection_types);
    params[6] = new Parameter("serverName", serverNames);
    params[7] = new Parameter("is_new_server", flag_newserver);
    params[8] = new Parameter("is_deployed_app", is_DeployedApp);
    params[9] = new Parameter("domain_target_name", domainNames);
    params[10] = new Parameter("domain_target_type", domainTargetType);
    params[11] = new Parameter("target_type", "weblogic_j2eeserver");
    params[12] = new Parameter("target_name", target_names);
    params[13] = new Parameter("engineType", apmEngineType);
    params[14] = new Parameter("applicationName", deployedApmApp);
    // Carries the per-server engine-row delete statements built in the switch.
    params[15] = new Parameter("targetquery", deleteApmEngineQry);
    params[16] = new Parameter("script_path", script_paths);
    params[17] = new Parameter("is_remote", is_Remote);
    params[18] = new Parameter("job_remote_command_mkdir_args", job_remote_command_mkdir_args);
    params[19] = new Parameter("job_remote_command_rmdir_args", job_remote_command_rmdir_args);
    params[20] = new Parameter("job_remote_command_unzipmtmzip_args", job_remote_command_unzipmtmzip_args);
    // These three entries stay index-aligned with serverNames and tell the job, per server,
    // whether only the application goes, which removal call to run, and whether that call applies.
    params[21] = new Parameter("app_only", deleteAppOnly);
    params[22] = new Parameter("delete_target_query", deleteTargetQry);
    params[23] = new Parameter("target_exist", targetExist);

    return params;
  }

  /**
   * Doubles every single quote so the value can sit between quotes in SQL text, for example a'b
   * becomes a''b. A null value is returned unchanged as null, and text without quotes comes back
   * equal to the input.
   */
  private static String sqlLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }
}
