/*
 * Builds and submits management-server jobs that deploy, upgrade or delete engines, returning the
 * job execution id or null on any failure. Each submit method first checks both credentials and
 * the connection. It then builds a job-target array, a separate credential-target array and a
 * Parameter array, wraps them in a Job, submits it through JobManager on the caller's connection
 * and commits. The upgrade and delete paths read engine lists that callers must set beforehand,
 * and resolve OMS targets through a lazily fetched EngineUpgradeModel bean. getOMSHostForEngine
 * widens an engine host string to a full OMS host name so per-host credentials can be looked up.
 */
package oracle.sysman.emas.model.ad4jMngrDeploy;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.cammmgr.CammManagerInfo;
import oracle.sysman.emas.model.diagagent.AD4JCommonUtils;
import oracle.sysman.emas.model.engineUpgrade.CredentialModelBean;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineUpgradeModel;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.HostList;
import oracle.sysman.emas.model.engineUpgrade.JVMDEngineInfo;
import oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jJobMsg;

public class APMEngineJobSubmitter
{
  /**
   * Shared by all instances; the INFO parameter dumps are wrapped in isLoggable so the long string
   * concatenation only happens when INFO is enabled.
   */
  private static Logger s_log = Logger.getLogger(APMEngineJobSubmitter.class);

  /**
   * Engines for a JVMD upgrade or delete; stays null until setJvmdEngineList is called, so callers
   * must set it before submitting with the JVMD engine type.
   */
  private ArrayList<JVMDEngineInfo> m_jvmdEngineList = null;

  /**
   * Engines for an ADP upgrade or delete; must be set through setAdpEngineList before submitting
   * with the ADP engine type.
   */
  private ArrayList<CammManagerInfo> m_adpEngineList = null;

  /**
   * Cached credential bean, filled lazily from the view scope by getCredentialBeanInst unless
   * setCredModelBeanInst supplied one first.
   */
  private CredentialModelBean m_credModelBeanInst = null;


  /**
   * Cached upgrade model whose domain members and host-to-server map are used to turn host names
   * into middleware targets.
   */
  private EngineUpgradeModel m_engineUpgareModelBeanInst = null;

  /**
   * @return the m_credModelBeanInst
   */
  CredentialModelBean getCredentialBeanInst()
  {
    // The lookup runs only while the field is null, so an injected bean wins; if the lookup yields
    // null the field stays null and the next call looks up again.
    if (m_credModelBeanInst == null) {
      m_credModelBeanInst = (CredentialModelBean) EMObjectUtil
          .getEMObject("viewScope.emas_model_engineUpgrade_CredentialModelBean");
    }
    return m_credModelBeanInst;
  }

  /**
   * @return the EngineUpgradeModel bean instance
   */
  EngineUpgradeModel getEngineUpgradeModelBeanInstance()
  {
    // Same lazy pattern as the credential bean: an injected model is kept, otherwise the
    // view-scope object is fetched on first use and reused afterwards.
    if (m_engineUpgareModelBeanInst == null) {
      m_engineUpgareModelBeanInst = (EngineUpgradeModel) EMObjectUtil
          .getEMObject("viewScope.emas_model_engineUpgrade_EngineUpgradeModel");
    }
    return m_engineUpgareModelBeanInst;
  }

  /**
   * Method to submit job for JVMDEngineDeployment
   * @param conn
   * @param oms_host_name
   * @param domainName
   * @param weblogicHome
   * @param portnumber
   * @param engineEmgcMachine
   * @param moduleDir
   * @param serverName
   * @param listenAddress
   * @param listenPort
   * @param sSLListenPort
   * @param connectiontype
   * @param existingOMSServerName
   * @param emgcDomainHome
   * @param oracleHome
   * @param adminHostName
   * @param admin_wl_home
   * @param isNewServer
   * @param managementAgentHostCreds
   * @param weblogicCreds
   * @param jobname
   * @param oms_server_target_name
   * @return
   */
  public String jobsubmitForJVMDEngineDeployment(Connection conn, String oms_host_name, String domainName,
      String weblogicHome, String portnumber, String engineEmgcMachine, String moduleDir, String serverName,
      String listenAddress, String listenPort, String sSLListenPort, String connectiontype,
      String existingOMSServerName, String emgcDomainHome, String oracleHome, String adminHostName,
      String admin_wl_home, boolean isNewServer, EMCredentialReference managementAgentHostCreds,
      EMCredentialReference weblogicCreds, String jobname, String oms_server_target_name)
  {
    // Every failure, including exceptions from parameter building, the resource bundle, submission
    // or commit, ends in the catch below and becomes a null return, so callers test for null
    // instead of catching.
    try {
      if (s_log.isLoggable(Level.INFO)) {
        s_log.log(
            Level.INFO,
            " APM JVMD Engine Deployment Job params :\n Domain : " + domainName + "\n Admin Host : " + adminHostName
                + "\n Weblogic Listen Port : " + portnumber + "\n Weblogic SSL Port : " + sSLListenPort
                + "\n Server Listen Address : " + listenAddress + "\n Server Name : " + serverName
                + "\n Module Directory :" + moduleDir + "\n Domain Home : " + emgcDomainHome + "\n Oracle Home "
                + oracleHome + "\n Connection Type : " + connectiontype + "\n Admin Weblogic Home : " + admin_wl_home
                + "\n Existing OMS Server Name : " + existingOMSServerName + "\n Job Name : " + jobname
                + "\n Matching OMS Server : " + oms_server_target_name + "\n Matching OMS Host : " + oms_host_name);
      }

      // These checks run before any targets are built, so a missing credential or connection
      // returns null without touching the job system.
      if (managementAgentHostCreds == null) {
        s_log.severe("Weblogic Host Credential not set.");
        return null;
      }
      if (weblogicCreds == null) {
        s_log.severe("Weblogic Credential not set.");
        return null;
      }
      if (conn == null) {
        s_log.severe("DB Connection not found.");
        return null;
      }
      /*
       * start fill the proper target list.
       */
      Target[] targets = new Target[1];
      // The job executes against one target only, the matching OMS server of type
      // weblogic_j2eeserver.
      targets[0] = new Target(oms_server_target_name, "weblogic_j2eeserver");
      // Credential targets are kept apart from job targets: slot 0 (host) is later bound to the
      // host credentials and slot 1 (domain) to the domain credentials.
      Target[] targets_for_cred = new Target[2];
      targets_for_cred[0] = new Target(oms_host_name, "host");
      targets_for_cred[1] = new Target(domainName, "weblogic_domain");

      // Exactly 24 slots, filled as indices 0 through 23 below; adding a parameter means growing
      // this size, or the write throws and the method returns null.
      Parameter[] params = new Parameter[24];
      // get the OMS host OS for the target
      String agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(oms_server_target_name, "weblogic_j2eeserver", conn);
      // form the temp_directory name
      String tempdir = "temp_ad4jdir";
      // Current time is taken once here so the directory suffix is fixed for the whole job.
      Calendar cal = Calendar.getInstance(Locale.getDefault());
      SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
      // The suffix has twelve digits: two-digit year, month, day, 24-hour hour, minute and second,
      // so two submissions in the same second share a directory name.
      tempdir += sdf.format(cal.getTime());
      String plugin_root_path = FMWPlugin.getEMPluginRoot();

      // Command strings come back keyed by parameter name and are built from the same tempdir that
      // goes into params[0], so both must use this one value.
      HashMap<String, String> commandMap = EngineUtil.jobCommandForEmAgent(agentHostOS, tempdir);
      params[0] = new Parameter("temp_ad4jdir", tempdir);
      params[1] = new Parameter("plugin_root_path", plugin_root_path);
      params[2] = new Parameter("admin_host_name", adminHostName);
      params[3] = new Parameter("admin_wl_home", admin_wl_home);
      params[4] = new Parameter("portnumber", portnumber);
      params[5] = new Parameter("connection_type", connectiontype);
      params[6] = new Parameter("emgc_machine", engineEmgcMachine);
      params[7] = new Parameter("modules_dir", moduleDir);
      params[8] = new Parameter("wl_home", weblogicHome);
      params[9] = new Parameter("existingOMSservername", existingOMSServerName);
      params[10] = new Parameter("domain_home", emgcDomainHome);
      params[11] = new Parameter("oracle_home", oracleHome);
      params[12] = new Parameter("newservername", serverName);
      params[13] = new Parameter("listenaddress", listenAddress);
      params[14] = new Parameter("listenport", listenPort);
      params[15] = new Parameter("ssllistenport", sSLListenPort);
      // Job parameters are strings, so the boolean is passed as "true" or "false".
      String flag_newserver = "false";
      if (isNewServer) {
        flag_newserver = "true";
      }

      params[16] = new Parameter("is_new_server", flag_newserver);
      final String troubleshoot_url = "http://download.oracle.com/docs/cd/E11857_01/install.111/e17558/ad4j_trouble.htm#CIAGCJBI";
      params[17] = new Parameter("troubleshoot_url", troubleshoot_url);

      // Domain name and type are passed as parameters so the job can refer to the domain alongside
      // its single server target.
      params[18] = new Parameter("domain_target_name", domainName);
      params[19] = new Parameter("domain_target_type", "weblogic_domain");

      // common commands.
      params[20] = new Parameter("job_remote_command_mkdir_args", commandMap.get("job_remote_command_mkdir_args"));
      // HashMap.get returns null for a key the OS-specific map lacks, and that null is stored in
      // the Parameter unchanged.
      params[21] = new Parameter("job_remote_command_rmdir_args", commandMap.get("job_remote_command_rmdir_args"));
      params[22] = new Parameter("job_remote_command_unzipjvmdenginezip_args",
          commandMap.get("job_remote_command_unzipjvmdenginezip_args"));
      // now set the script path

      params[23] = new Parameter("script_path", commandMap.get("script_path"));
      // All parameters are logged at FINER under the job name before submission.
      EngineUtil.logJobParamValue(params, jobname, Level.FINER);
      Locale locale = NLSUtil.getClientLocale();
      // The job description is localized with the client locale; a missing bundle or JOB_DESC key
      // throws and the method returns null.
      ResourceBundle rb = ResourceBundle.getBundle(Ad4jJobMsg.class.getName(), locale);
      String jobdesc = rb.getString("JOB_DESC");
      // The job type is a fixed string here, unlike the upgrade and delete paths, which take type
      // and description from the caller.
      Job myjob = new Job(jobname, "JVMD_Manager_Deployment", jobdesc);
      myjob.addVariables(params);
      myjob.addTargets(targets);
      // Each credential set name is paired with a credential target: the domain target gets the
      // domain credentials and the host target gets the host credentials.
      myjob.addJobCredential(targets_for_cred[1], "ad4jMgrWLCreds", weblogicCreds);
      myjob.addJobCredential(targets_for_cred[0], "ad4jMgrHostCreds", managementAgentHostCreds);
      // The execution id is read from the job after submitJob, and the submission is then
      // committed on the caller's connection before the id is returned.
      JobManager.instance().submitJob(conn, myjob);
      String id = myjob.getExecutionId();
      conn.commit();
      return id;
    }
    catch (Exception e) {
      s_log.severe("Exception in Deploysubmitjob : " + e.getMessage(), e);
      return null;
    }
  }

  /**
   * Method to submit JVMD/ADP Engine Upgrade Job
   * 
   * @param conn
   * @param domainName
   * @param portnumber
   * @param connectiontype
   * @param adminHostName
   * @param admin_wl_home
   * @param adminOmsMiddlewareHome
   * @param wlsHstCreds
   * @param wlsCreds
   * @param jobname
   * @param jobType
   * @param jobDesc
   * @param schedule
   * @param engineType
   * @return
   */
  public String jobsubmitForUpgrade(Connection conn, String domainName, String portnumber, String connectiontype,
      String adminHostName, String admin_wl_home, String adminOmsMiddlewareHome, EMCredentialReference wlsHstCreds,
      EMCredentialReference wlsCreds, String jobname, String jobType, String jobDesc, Schedule schedule,
      EngineEnum.EngineTypesEnum engineType, String admin_emgc_domain, HashMap<String, List<String>> omsServerPropMap,
      List<HostList> omsHostList, HashMap<String, EMCredentialReference> credMap)
  {
    // As in deployment, all exceptions are logged and turned into a null return.
    try {
      if (s_log.isLoggable(Level.INFO)) {
        s_log.log(
            Level.INFO,
            " Engine Upgrade Job params :\n Domain : " + domainName + "\n Admin Host : " + adminHostName
                + "\n Weblogic Port : " + portnumber + "\n Connection Type : " + connectiontype
                + "\n Admin Weblogic Home : " + admin_wl_home + "\n Admin OMS Middleware Home : "
                + adminOmsMiddlewareHome + "\n Job Name : " + jobname + "\n job Type : " + jobType + "\n Job Desc : "
                + jobDesc + "\n Engine Type : " + engineType);
      }

      if (wlsHstCreds == null) {
        s_log.severe("Weblogic Host Credential not set.");
        return null;
      }
      if (wlsCreds == null) {
        s_log.severe("Weblogic Credential not set.");
        return null;
      }
      if (conn == null) {
        s_log.severe("DB Connection not found.");
        return null;
      }

      /*
       * get the proper target list.
       */
      Target[] targets = null;
      int length = 0;
      // targetCnt walks the job-target array; credIndex starts at 2 because credential slots 0 and
      // 1 hold the admin host and the domain.
      int targetCnt = 0, credIndex = 2;
      String omsServer = null, targetName = null;
      Iterator itr = null;
      Parameter[] params = null;

      // get the iterator and the length on the basis of Engine type
      switch (engineType) {
      // The engine type picks which list is iterated; an engine type other than JVMD or ADP leaves
      // itr null and the guard below returns null.
      case JVMD:
        itr = m_jvmdEngineList.listIterator();
        length = m_jvmdEngineList.size();
        break;
      case ADP:
        itr = m_adpEngineList.listIterator();
        length = m_adpEngineList.size();
        break;
      }
      // An empty list gives length 0, so nothing is submitted for zero engines.
      if (length == 0 || itr == null) {
        s_log.log(Level.SEVERE, "No Engine found for Upgrade");
        return null;
      }
      // create the array of targets for One Admin Server OMS + traget of each engine needed to be updated.
      targets = new Target[length + 1];

      // The admin OMS target is found in two steps: admin host to server name through the
      // host-to-server map, then server name to a middleware target through the domain members.
      String adminOMS = EngineUtil.getEmTargetForWLS(getEngineUpgradeModelBeanInstance().getDomainMembers(),
          getEngineUpgradeModelBeanInstance().getOmsHostToServeMap().get(adminHostName));
      if (adminOMS == null) {
        s_log.log(Level.SEVERE, "Failed to get Admin OMS target for Domain : " + domainName + " and Host : "
            + adminHostName);
        return null;
      }
      else if (s_log.isLoggable(Level.FINER)) {
        s_log.log(Level.FINER, "Admin OMS target : " + adminOMS);
      }
      // Slot 0 always holds the admin OMS; for 3 engines the array has 4 slots and engines fill
      // slots 1 to 3.
      targets[targetCnt++] = new Target(adminOMS, "weblogic_j2eeserver");

      // Two fixed slots plus one host per engine; for 3 engines this is 5 slots, and the loop
      // fills indices 2 to 4.
      Target[] targets_for_cred = new Target[length + 2];
      int index = 0;
      targets_for_cred[index++] = new Target(adminHostName, "host");
      targets_for_cred[index++] = new Target(domainName, "weblogic_domain");

      String host = null;
      // Engines are visited in list order, and the credential loops below walk the same list in
      // the same order, so credential slot 2+i always corresponds to engine i.
      while (itr.hasNext()) {
        Object engineObj = itr.next();
        host = EngineUtil.getEngineHost(engineObj);
        // When the engine's host has no OMS server in the map, the engine's own server name is
        // used instead.
        omsServer = getEngineUpgradeModelBeanInstance().getOmsHostToServeMap().get(host);
        if (omsServer == null) {
          if (s_log.isLoggable(Level.FINER)) {
            s_log.log(Level.FINER, "No corresponding OMS server found for Engine Host : " + host);
          }
          //by default setting the server as the server in which the engine is running
          omsServer = EngineUtil.getEngineServer(engineObj);
        }

        /*
         * get EM Target for name in Weblogic dotted format
         */
        targetName = EngineUtil.getEmTargetForWLS(getEngineUpgradeModelBeanInstance().getDomainMembers(), omsServer);
        // A single unresolved engine aborts the whole upgrade with null, before any job is created
        // or submitted.
        if (targetName == null) {
          s_log.severe("No middleware target found for server : " + omsServer + "  in emgc domain : " + domainName);
          return null;
        }
        else if (s_log.isLoggable(Level.FINER)) {
          s_log.log(Level.FINER, "Using Server : " + omsServer + " and Target : " + targetName + " for upgrade job");
        }
        targets[targetCnt++] = new Target(targetName, "weblogic_j2eeserver");

        // The engine host is widened to a full OMS host name before it becomes a credential
        // target.
        String omsHostStr = getOMSHostForEngine(host, omsHostList);
        targets_for_cred[index++] = new Target(omsHostStr, "host");
      }
      Job myjob = new Job(jobname, jobType, jobDesc);
      switch (engineType) {
      case JVMD:
        // JobUtil builds the JVMD parameters from the same engine list and length used for the
        // targets.
        params = JobUtil.setParamsForJVMDJob(conn, portnumber, m_jvmdEngineList, connectiontype, adminHostName,
            admin_wl_home, length, domainName, omsServerPropMap);
        myjob.addJobCredential(targets_for_cred[0], "ad4jMgrAdminHostCreds", wlsHstCreds);
        myjob.addJobCredential(targets_for_cred[1], "WLCreds", wlsCreds);
        // One non-admin host credential is added per engine, looked up in credMap by the widened
        // OMS host name.
        for (JVMDEngineInfo engineInfo : m_jvmdEngineList) {

          String omsHostStr = getOMSHostForEngine(engineInfo.getManagerIpAd4j(), omsHostList);
          /*
           * get Credential for this host param
           */
          EMCredentialReference ref = credMap.get(omsHostStr);
          if (ref == null) {
            s_log.severe("Failed to get Credential reference for OMS Host : " + omsHostStr);
          }
          // The post-increment pairs the i-th engine with credential slot 2+i, which the target
          // loop above filled for the same engine.
          myjob.addJobCredential(targets_for_cred[credIndex++], "ad4jMgrNonAdminHostCreds", ref);
        }
        break;
      case ADP:
        // The ADP parameters also take the admin domain and middleware home, which the JVMD branch
        // does not use.
        params = JobUtil.setParamsForADPJob(conn, portnumber, connectiontype, adminHostName, admin_wl_home,
            admin_emgc_domain, adminOmsMiddlewareHome, m_adpEngineList, length, domainName, omsServerPropMap);
        myjob.addJobCredential(targets_for_cred[0], "adpMgrAdminHostCreds", wlsHstCreds);
        myjob.addJobCredential(targets_for_cred[1], "WLCreds", wlsCreds);
        // Same per-engine credential pairing as the JVMD branch, using the engine's host and the
        // ADP credential set names.
        for (CammManagerInfo engineInfo : m_adpEngineList) {

          String omsHostStr = getOMSHostForEngine(engineInfo.getHost(), omsHostList);
          /*
           * get Credential for this host param
           */
          EMCredentialReference ref = credMap.get(omsHostStr);
          if (ref == null) {
            s_log.severe("Failed to get Credential reference for OMS Host : " + omsHostStr);
          }
          myjob.addJobCredential(targets_for_cred[credIndex++], "adpMgrNonAdminHostCreds", ref);
        }
        break;
      }

      // Parameters are logged at FINER and then attached together with all engine targets.
      EngineUtil.logJobParamValue(params, jobname, Level.FINER);
      myjob.addVariables(params);
      myjob.addTargets(targets);
      // A schedule is applied only when one is given.
      if (schedule != null) {
        myjob.setSchedule(schedule);
      }
      // As in deployment, the execution id is read after submission and the submission is then
      // committed on the caller's connection.
      JobManager.instance().submitJob(conn, myjob);
      String id = myjob.getExecutionId();
      conn.commit();
      return id;
    }
    catch (Exception e) {
      s_log.severe("Exception in Deploysubmitjob : " + e.getMessage(), e);
      return null;
    }
  }

  /**
   * Method to submit engine delete job
   * 
   * @param conn
   * @param domainName
   * @param portnumber
   * @param connectiontype
   * @param adminHostName
   * @param admin_wl_home
   * @param adminOmsMiddlewareHome
   * @param wlsHstCreds
   * @param wlsCreds
   * @param jobname
   * @param jobType
   * @param jobDesc
   * @param schedule
   * @param engineType
   * @return
   */
  public String jobsubmitForEngineDelete(Connection conn, String domainName, String portnumber, String connectiontype,
      String adminHostName, String admin_wl_home, String adminOmsMiddlewareHome, EMCredentialReference wlsHstCreds,
      EMCredentialReference wlsCreds, String jobname, String jobType, String jobDesc, Schedule schedule,
      EngineEnum.EngineTypesEnum engineType, String admin_emgc_domain, HashMap<String, List<String>> omsServerPropMap)
  {
    // Failures are logged as a failed delete job and returned as null.
    try {
      if (s_log.isLoggable(Level.INFO)) {
        s_log
            .log(Level.INFO,
                " Engine Upgrade Job params :\n Domain : " + domainName + "\n Admin Host : " + adminHostName
                    + "\n Weblogic Port : " + portnumber + "\n Connection Type : " + connectiontype
                    + "\n Admin Weblogic Home : " + admin_wl_home + "\n Admin Emgc Domain : " + admin_emgc_domain
                    + "\n Admin OMS Middleware Home : " + adminOmsMiddlewareHome + "\n Job Name : " + jobname
                    + "\n job Type : " + jobType + "\n Job Desc : " + jobDesc + "\n Engine Type : " + engineType);
      }

      if (wlsHstCreds == null) {
        s_log.severe("Weblogic Host Credential not set.");
        return null;
      }
      if (wlsCreds == null) {
        s_log.severe("Weblogic Credential not set.");
        return null;
      }
      if (conn == null) {
        s_log.severe("DB Connection not found.");
        return null;
      }

      /*
       * get the proper target list.
       */
      Target[] targets = new Target[1];
      // length is set inside the switch below and passed to JobUtil as the engine count.
      int length = 0;

      // The admin OMS target is resolved the same way as in the upgrade path, and the method
      // returns null if it is missing.
      String adminOMS = EngineUtil.getEmTargetForWLS(getEngineUpgradeModelBeanInstance().getDomainMembers(),
          getEngineUpgradeModelBeanInstance().getOmsHostToServeMap().get(adminHostName));
      if (adminOMS == null) {
        s_log.log(Level.SEVERE, "Failed to get Admin OMS target for Domain : " + domainName + " and Host : "
            + adminHostName);
        return null;
      }
      // Unlike upgrade, the delete job targets only the admin OMS and carries just the two admin
      // credentials; engine details travel as parameters.
      targets[0] = new Target(adminOMS, "weblogic_j2eeserver");

      Target[] targets_for_cred = new Target[2];
      targets_for_cred[0] = new Target(adminHostName, "host");
      targets_for_cred[1] = new Target(domainName, "weblogic_domain");

      if (s_log.isLoggable(Level.FINER)) {
        s_log.log(Level.FINER, "Admin OMS target : " + adminOMS + " Admin Host : " + adminHostName + " Domain : "
            + domainName);
      }
      Parameter[] params = null;
      Job myjob = null;
      // The engine type selects which list JobUtil turns into delete parameters; the engine type
      // itself is also passed so JobUtil can handle either list.
      switch (engineType) {
      case JVMD:
        length = m_jvmdEngineList.size();
        params = JobUtil.setParamsForEngineDelete(conn, portnumber, connectiontype, adminHostName, admin_wl_home,
            length, domainName, omsServerPropMap, engineType, m_jvmdEngineList);
        break;
      case ADP:
        length = m_adpEngineList.size();
        params = JobUtil.setParamsForEngineDelete(conn, portnumber, connectiontype, adminHostName, admin_wl_home,
            length, domainName, omsServerPropMap, engineType, m_adpEngineList);
        break;
      }

      EngineUtil.logJobParamValue(params, jobname, Level.FINER);
      // The Job is built after the parameters, so a JobUtil exception returns null before any job
      // exists.
      myjob = new Job(jobname, jobType, jobDesc);
      myjob.addVariables(params);
      myjob.addTargets(targets);
      if (schedule != null) {
        myjob.setSchedule(schedule);
      }
      // The credential set names here differ from the upgrade ones, so they must stay in step with
      // whatever delete job type the caller passes.
      myjob.addJobCredential(targets_for_cred[0], "AdminHostCreds", wlsHstCreds);
      myjob.addJobCredential(targets_for_cred[1], "WLCreds", wlsCreds);

      // As in the other paths, the execution id is read after submission and the submission is
      // then committed on the caller's connection.
      JobManager.instance().submitJob(conn, myjob);
      String id = myjob.getExecutionId();
      conn.commit();
      return id;
    }
    catch (Exception e) {
      s_log.severe("Failed to submit Engine Delete job : " + e.getMessage(), e);
      return null;
    }
  }

  /**
   * Method to get OMS host for the engine passed
   * 
   * @param omsHostStr
   * @param omsHostList
   * @return
   */
  public String getOMSHostForEngine(String omsHostStr, List<HostList> omsHostList)
  {
    // replace the host name coming from the engine with the first OMS host name in the list that contains it
    for (HostList omsHost : omsHostList) {
      // The match is a substring test and the first hit wins; for engine host node1 and list
      // entries node1.domain and node12.domain, node1.domain is returned. With no match or an
      // empty list, the input comes back unchanged.
      if (omsHost.getOMSHostName().contains(omsHostStr)) {
        omsHostStr = omsHost.getOMSHostName();
        break;
      }
    }
    return omsHostStr;
  }

  /**
   * @param m_jvmdEngineList the m_jvmdEngineList to set
   */
  public void setJvmdEngineList(ArrayList<JVMDEngineInfo> m_jvmdEngineList)
  {
    // The caller's list reference is stored, not copied, so later changes to it show up in
    // submitted jobs.
    this.m_jvmdEngineList = m_jvmdEngineList;
  }

  /**
   * @param m_adpEngineList the m_adpEngineList to set
   */
  public void setAdpEngineList(ArrayList<CammManagerInfo> m_adpEngineList)
  {
    // Stores the caller's ADP list reference as is; the upgrade and delete paths read it when the
    // engine type is ADP.
    this.m_adpEngineList = m_adpEngineList;
  }

  public void setCredModelBeanInst(CredentialModelBean m_credModelBeanInst)
  {
    // Injecting a bean here stops getCredentialBeanInst from doing its view-scope lookup.
    this.m_credModelBeanInst = m_credModelBeanInst;
  }

  public void setEngineUpgareModelBeanInst(EngineUpgradeModel m_engineUpgareModelBeanInst)
  {
    // Injecting a model here stops the view-scope lookup, and all target resolution then uses this
    // instance.
    this.m_engineUpgareModelBeanInst = m_engineUpgareModelBeanInst;
  }
}
