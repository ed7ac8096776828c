/*
 * Serves the host OS patching features of the management repository. It reads channel, repository,
 * package and advisory rows through JDBC, compares a host's installed packages with the newest
 * channel packages, and stores or removes CSI values, stage servers, custom channels and
 * repositories. It also fills deployment procedure configurations with targets, credentials,
 * blackouts, package chunks, repository URLs and bundled scripts, then submits them or plain jobs
 * through the procedure and job managers. Most reads go through SQLQueryUtils with an anonymous
 * parameter setter and a row handler that appends to a final local list. Writes are serialized on
 * one static lock, and host names are cached in a static map.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.dp.PCBlackout;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.AdvisoryData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.BundledPayloadData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.BundledScript;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.DeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.DownloadULNChannelsDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.EngSysDPScriptData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.EngSystemDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackage;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageChannelInfo;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageRepoChannelInfo;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageRepoData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchingDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchingTarget;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.RegisterHostDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.RepoServer;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emcp.lib.BasicRuntimeExecutor;
import oracle.sysman.eml.ecm.hostpatch.HostPatchHost;
import oracle.sysman.eml.ecm.hostpatch.HostPatchManager;
import oracle.sysman.eml.ecm.hostpatch.PackageVersion;
import oracle.sysman.pp.pa.ospatch.OSPatchUIConstants;
import oracle.sysman.pp.pa.ospatch.OSPatchUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Holds no per-instance state: the host-name cache and both locks are static, so every instance
 * shares them. Each public method takes the caller's Connection. Many of them catch checked
 * exceptions, log them and return null or a partial result instead of throwing.
 */
public class OSPatchServiceImpl
  implements OSPatchService
{
  /**
   * Logger used by every method here except getCredentialReference, which logs through
   * OSPatchUtil.getLogger().
   */
  private static final Log4jLogger logger = Log4jLogger.getInstance(OSPatchServiceImpl.class);
  
  /**
   * These three names equal the configuration variable names that
   * submitDownloadULNChannelsDeploymentProcedure fills with software library URNs. That method
   * uses the literals, so a rename must change both places.
   */
  public static final String COMMON_SCRIPT_COMP = "common_script_comp";
  public static final String REPO_UTIL_COMP = "repo_util_comp";
  public static final String ADVISORY_UTIL_COMP = "advisory_util_comp";
  /**
   * Wrapper script name and shared utility script name that submitDeploymentProcedure places in
   * front of each bundled script call; that method uses the same literals.
   */
  public static final String PATCH_WRAPPER = "patch-wrapper.sh";
  public static final String COMMON_UTILS = "hostpatch-common.sh";
  /**
   * Single static monitor that serializes the CSI, stage server, repository, channel and delete
   * writes across all instances. Java monitors are reentrant, which lets saveCSI call deleteCSI
   * while already holding it.
   */
  private static Object lock = new Object();
  /**
   * Separate static monitor returned by getPasswordFileLock; getULNChannels holds it for as long
   * as the password file and the channel output file exist.
   */
  private static Object _passwordFileLock = new Object();
  private static final String TARGET_TYPE_HOST = "host";
  /**
   * Chunk length limit and chunk count limit for the package list; setDPPackages applies the same
   * numbers as literals.
   */
  private static final int MAX_JOB_PARAM_LENGTH = 4000;
  private static final int MAX_JOB_VECTOR_PARAM_LENGTH = 5000;
  /**
   * Cache from host target GUID to host name, filled only by getHostName. It is static, so entries
   * last as long as the class, and nothing here removes them.
   */
  private static Map<String, String> hostMap = new HashMap();
  
  /**
   * Prefix for the job name in submitCleanDirJob, trailing space included, followed by a
   * timestamp.
   */
  private static final String UNCONFIGURE = "UNCONFIGURE ";
  /**
   * Credential usage name under which submitCleanDirJob attaches the host credential to its job.
   */
  private static final String PRIV_USER_IN_JOB = "superHostUser";
  /**
   * Interpreter path and class-path resource name that getULNChannels uses to load and run the
   * channel listing script.
   */
  private static final String PYTHON_COMMAND = "/usr/bin/python";
  private static final String LIST_CHANNELS_PY = "list-channels.py";
  /**
   * Fixed path under TMP_DIR where the listing script writes its results. Because every call
   * shares this path, getULNChannels runs the script while holding the password file lock.
   */
  public static final String ULN_CHANNELS_FILE = TMP_DIR + File.separator + "em.oms.uln.channels.tmp";
  
  /**
   * Loads every package row of one repository twice: into a flat list, and into a map from name to
   * arch to newest package. getNonCompliantPackages compares against the map; the list keeps every
   * version.
   */
  public OSPackageRepoData getOSPackageRepoData(Connection conn, final String repoGuid)
  {
    final List<OSPackage> allPackages = new ArrayList();
    final Map<String, Map<String, OSPackage>> pkgVerMap = new HashMap();
    String query = "SELECT pkg_name, pkg_version, pkg_release, pkg_epoch, pkg_arch, advisory_id  FROM mgmt_ecm_hostpatch_repos_pkgs  WHERE repos_guid = ?";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, repoGuid);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String name = rs.getString(1);
        String version = rs.getString(2);
        String release = rs.getString(3);
        rs.getString(4);
        String arch = rs.getString(5);
        String adv_id = rs.getString(6);
        // A null advisory id becomes "-", so every package built here carries a non-null advisory
        // id.
        if (adv_id == null) {
          adv_id = "-";
        }
        OSPackage osPackage = new OSPackageImpl(name, version, release, arch, adv_id);
        allPackages.add(osPackage);
        // Groups by package name and then by architecture, creating the inner map the first time a
        // name is seen.
        Map<String, OSPackage> archVerMap = (Map)pkgVerMap.get(name);
        if (archVerMap == null)
        {
          archVerMap = new HashMap();
          pkgVerMap.put(name, archVerMap);
        }
        OSPackage oldPackage = archVerMap.get(arch);
        if (oldPackage == null)
        {
          archVerMap.put(arch, osPackage);
        }
        else
        {
          // A later row replaces the mapped one only when PackageVersion ranks its version higher,
          // so on equal versions the first row read stays. For example, versions 2.1 then 2.0 for
          // the same name and arch keep 2.1. Release is not part of the comparison.
          PackageVersion mappedVer = new PackageVersion(oldPackage.getVersion());
          PackageVersion foundVer = new PackageVersion(version);
          if (mappedVer.compareTo(foundVer) < 0) {
            archVerMap.put(arch, osPackage);
          }
        }
      }
    });
    return new OSPackageRepoDataImpl(allPackages, pkgVerMap);
  }
  
  /**
   * Reports the channel packages a host should update. For each package name and host-compatible
   * arch in the repository map, the newest channel package is returned when the host lacks that
   * name or has an older version. repoData must be the OSPackageRepoDataImpl built by
   * getOSPackageRepoData, because it is cast to reach the map. Each result carries hostGuid in the
   * constructor's last slot.
   */
  public OSPackage[] getNonCompliantPackages(Connection conn, OSPackageRepoData repoData, final String hostGuid)
  {
    Map<String, Map<String, OSPackage>> channelPackages = ((OSPackageRepoDataImpl)repoData).getMap();
    final Map<String, OSPackage> hostPackages = new HashMap();
    List<OSPackage> nonCompliantPackages = new ArrayList();
    
    String query = "SELECT name, version FROM mgmt$os_components  WHERE ctype = 'Package' AND target_guid = ?";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, hostGuid);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        // Installed packages are keyed by name only. If the host lists one name twice, for example
        // for two arches, the later row overwrites the earlier one.
        String name = rs.getString(1);
        String version = rs.getString(2);
        hostPackages.put(name, new OSPackageImpl(name, version, null, null, null, null));
      }
    });
    // The host name comes from the cache or from mgmt$os_components; HostPatchHost then reads that
    // host's architecture.
    String hostName = getHostName(conn, hostGuid);
    HostPatchHost hph = new HostPatchHost(hostName);
    String hostArch = null;
    try
    {
      hostArch = hph.getArch(conn);
    }
    catch (SQLException sqle)
    {
      // Without the arch no compatibility test is possible, so the method returns an empty array
      // instead of reporting any packages.
      logger.error("Cannot obtain host arch " + sqle);
      
      return new OSPackage[0];
    }
    for (String name : channelPackages.keySet())
    {
      Map<String, OSPackage> archPkgs = (Map)channelPackages.get(name);
      for (String arch : archPkgs.keySet())
      {
        // Skips channel builds the host cannot use, as decided by
        // HostPatchHost.isCompatiblePackage from the host arch and the package arch.
        if (!HostPatchHost.isCompatiblePackage(hostArch, arch)) {
          continue;
        }
        OSPackage channelPackage = archPkgs.get(arch);
        OSPackage hostPackage = hostPackages.get(name);
        // A package the host does not have at all counts as non-compliant, and the channel package
        // is reported.
        if (hostPackage == null)
        {
          nonCompliantPackages.add(new OSPackageImpl(
            channelPackage.getName(), 
            channelPackage.getVersion(), 
            channelPackage.getRelease(), 
            channelPackage.getEpoch(), 
            channelPackage.getArch(), 
            hostGuid));
        }
        else
        {
          PackageVersion channelVer = new PackageVersion(channelPackage.getVersion());
          PackageVersion hostVer = new PackageVersion(hostPackage.getVersion());
          // Only version strings are compared. For example, channel 1.2 against host 1.1 compares
          // below zero and is reported, while host 1.2 or 1.3 is left out.
          if (hostVer.compareTo(channelVer) < 0) {
            nonCompliantPackages.add(new OSPackageImpl(
              channelPackage.getName(), 
              channelPackage.getVersion(), 
              channelPackage.getRelease(), 
              channelPackage.getEpoch(), 
              channelPackage.getArch(), 
              hostGuid));
          }
        }
      }
    }
    return (OSPackage[])nonCompliantPackages.toArray(new OSPackage[0]);
  }
  
  /**
   * Returns the URL from the first matching repository row, or null when the GUID has no row.
   */
  private String getRepoURL(Connection conn, final String repoGuid)
  {
    final List<String> ret = new ArrayList();
    String query = "SELECT repos_url  FROM mgmt_ecm_hostpatch_repos  WHERE repos_guid = ?";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, repoGuid);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String url = rs.getString(1);
        
        ret.add(url);
      }
    });
    if (ret.size() > 0) {
      return ret.get(0);
    }
    return null;
  }
  
  /**
   * Returns every channel GUID stored under the given name, possibly an empty array; setDPRepoURLs
   * uses only the first one.
   */
  public String[] getRepoGUIDs(Connection conn, final String channelName)
  {
    final List<String> ret = new ArrayList();
    String query = "SELECT channel_guid FROM mgmt_ecm_uln_channels  WHERE channel_name = ?";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, channelName);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String guid = rs.getString(1);
        ret.add(guid);
      }
    });
    return (String[])ret.toArray(new String[0]);
  }
  
  /**
   * Checks the static cache first. On a miss it reads at most one row (rownum < 2) from
   * mgmt$os_components and caches the result. Null results are not cached, so an unknown GUID is
   * queried again on every call.
   */
  public String getHostName(Connection conn, final String hostGuid)
  {
    String hostName = hostMap.get(hostGuid);
    if (hostName != null) {
      return hostName;
    }
    final List<String> ret = new ArrayList();
    String query = "SELECT host FROM mgmt$os_components  WHERE target_guid = ? AND rownum < 2";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, hostGuid);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String host = rs.getString(1);
        ret.add(host);
      }
    });
    if (ret.size() > 0)
    {
      hostMap.put(hostGuid, ret.get(0));
      return ret.get(0);
    }
    return null;
  }
  
  /**
   * Builds a fresh configuration from the latest version of the named procedure. Each submit
   * helper below starts from one of these and then sets its variables.
   */
  private ProcedureConfiguration createDeploymentProcedureConfiguration(Connection conn, String procedureName)
    throws NamespaceException, PAFException
  {
    ProcedureManagerFactory procedureManagerFactory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procedureManager = procedureManagerFactory.getManager();
    Procedure procedure = procedureManager.getLatestProcedureByName(procedureName);
    
    ProcedureConfiguration procedureConfiguration = procedureManager.createProcedureConfiguration(procedure);
    
    return procedureConfiguration;
  }
  
  /**
   * Public entry point that turns the two checked procedure exceptions into a logged null result;
   * the private overload does the work.
   */
  public String submitRegisterHostDeploymentProcedure(Connection conn, RegisterHostDeploymentProcedureParams params)
  {
    String ret = null;
    try
    {
      ProcedureConfiguration pc = createDeploymentProcedureConfiguration(conn, "REGISTER_HOST_TO_ULN");
      ret = submitRegisterHostDeploymentProcedure(conn, params, pc);
    }
    catch (NamespaceException ne)
    {
      ne.printStackTrace();
      logger.error("Error with procedure configuration namespace: " + ne, ne);
    }
    catch (PAFException pe)
    {
      pe.printStackTrace();
      logger.error("Error with procedure creation: " + pe, pe);
    }
    return ret;
  }
  
  /**
   * Puts the hosts into the "hostsBeingRegistered" target list, copies user, password and CSI into
   * their scalar variables, and submits. The instance name is the procedure name plus
   * Date.toString(). The value returned is the execution GUID looked up from the submission ID,
   * not the submission ID itself.
   */
  private String submitRegisterHostDeploymentProcedure(Connection conn, RegisterHostDeploymentProcedureParams params, ProcedureConfiguration procedureConfiguration)
    throws NamespaceException, PAFException
  {
    ConfigData configData = procedureConfiguration.getConfigData();
    
    addTargetsToDP(conn, params, "hostsBeingRegistered", configData);
    
    Variable variable = configData.getVariable("mosUser");
    ScalarValue value = (ScalarValue)variable.getValue();
    value.setActualValue(params.getMosUser());
    
    variable = configData.getVariable("mosPass");
    value = (ScalarValue)variable.getValue();
    value.setActualValue(params.getMosPass());
    
    variable = configData.getVariable("csi");
    value = (ScalarValue)variable.getValue();
    value.setActualValue(params.getCSI());
    
    String procedureInstanceName = procedureConfiguration.getProcedure().getName() + " " + new Date();
    
    ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(conn);
    ProcedureManager pm = pmf.getManager();
    String ret = pm.submitProcedure(procedureConfiguration, procedureInstanceName);
    
    ProcedureExecution pe = pm.getExecutionBySubmissionID(ret);
    
    return pe.getGUID();
  }
  
  /**
   * Same wrapper pattern as the register call: procedure exceptions are logged and null is
   * returned.
   */
  public String submitDownloadULNChannelsDeploymentProcedure(Connection conn, DownloadULNChannelsDeploymentProcedureParams params)
  {
    String ret = null;
    try
    {
      ProcedureConfiguration pc = createDeploymentProcedureConfiguration(conn, "DOWNLOAD_ULN_CHANNELS");
      ret = submitDownloadULNChannelsDeploymentProcedure(conn, params, pc);
    }
    catch (NamespaceException ne)
    {
      ne.printStackTrace();
      logger.error("Error with procedure configuration namespace: " + ne, ne);
    }
    catch (PAFException pe)
    {
      pe.printStackTrace();
      logger.error("Error with procedure creation: " + pe, pe);
    }
    return ret;
  }
  
  /**
   * Adds the download hosts, then resolves three software library components by internal path.
   * Their URNs go into the variables named by the COMMON_SCRIPT_COMP, REPO_UTIL_COMP and
   * ADVISORY_UTIL_COMP constants.
   */
  private String submitDownloadULNChannelsDeploymentProcedure(Connection conn, DownloadULNChannelsDeploymentProcedureParams params, ProcedureConfiguration procedureConfiguration)
    throws NamespaceException, PAFException
  {
    ConfigData configData = procedureConfiguration.getConfigData();
    
    addTargetsToDP(conn, params, "hostsForDownload", configData);
    try
    {
      // A DeplContext for the current EM user is installed as the provisioning context before the
      // component manager is obtained and queried.
      HostPatchManager.getInstance();
      String user = HostPatchManager.getCurrentEMUser(conn);
      ProvisionContext provContext = new DeplContext(conn, user);
      ProvisioningRequest.setContext(provContext);
      ComponentManagerFactory compMgrFact = ComponentManagerFactory.getInstance();
      ComponentManager compMgr = compMgrFact.getComponentManager();
      URN commonScriptURN = compMgr.getURNForInternalPath("Patching/Host Patch/10.2.0.5.0/Components/Common Host Patching script");
      
      URN repUtilityURN = compMgr.getURNForInternalPath("Patching/Stage Server Up2date Component/11.1.0.1.0/Components/RPM Repository Server Setup Utility script");
      URN downloadAdvisoriesURN = compMgr.getURNForInternalPath("Patching/Stage Server Up2date Component/10.2.0.4.0/Linux/Components/Download Advisories");
      
      Variable variable = configData.getVariable("common_script_comp");
      ScalarValue value = (ScalarValue)variable.getValue();
      value.setActualValue(commonScriptURN.toString());
      
      variable = configData.getVariable("repo_util_comp");
      value = (ScalarValue)variable.getValue();
      value.setActualValue(repUtilityURN.toString());
      
      variable = configData.getVariable("advisory_util_comp");
      value = (ScalarValue)variable.getValue();
      value.setActualValue(downloadAdvisoriesURN.toString());
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      logger.error("Error SQLException getting swlib components.", sqle);
    }
    catch (ComponentException ce)
    {
      ce.printStackTrace();
      logger.error("Error getting swlib components.", ce);
    }
    // This point is reached even after a failed component lookup, which was only logged. The
    // procedure is still submitted, with any unreached URN variables left as the configuration had
    // them.
    String procedureInstanceName = procedureConfiguration.getProcedure().getName() + " " + new Date();
    
    ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(conn);
    ProcedureManager pm = pmf.getManager();
    String ret = pm.submitProcedure(procedureConfiguration, procedureInstanceName);
    
    // Like the register call, this returns the execution GUID rather than the submission ID.
    ProcedureExecution pe = pm.getExecutionBySubmissionID(ret);
    return pe.getGUID();
  }
  
  /**
   * Restore needs only the host list. Unlike the register and download calls, it returns the
   * submission ID from submitProcedure directly, or null after a logged procedure exception.
   */
  public String submitRestoreDeploymentProcedure(Connection conn, DeploymentProcedureParams params)
  {
    String ret = null;
    try
    {
      ProcedureConfiguration pc = createDeploymentProcedureConfiguration(conn, "RESTORE_OS_PATCHING_TARGETS");
      ConfigData configData = pc.getConfigData();
      
      addTargetsToDP(conn, params, "hostsForRestore", configData);
      
      String procedureInstanceName = pc.getProcedure().getName() + " " + new Date();
      
      ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(conn);
      ProcedureManager pm = pmf.getManager();
      ret = pm.submitProcedure(pc, procedureInstanceName);
    }
    catch (NamespaceException ne)
    {
      ne.printStackTrace();
      logger.error("Error with procedure configuration namespace: " + ne, ne);
    }
    catch (PAFException pe)
    {
      pe.printStackTrace();
      logger.error("Error with procedure creation: " + pe, pe);
    }
    return ret;
  }
  
  /**
   * Submits a LinuxPatchingUpdateRecEngine job, named with the current Date, with user and
   * password as job variables. Returns the job id, or null if submission threw SQLException.
   */
  public String submitRecommendationEngineJob(Connection conn, String mosUser, String mosPass)
  {
    String jobId = null;
    try
    {
      String jobName = "LinuxPatchingUpdateRecEngine " + new Date();
      Job job = Job.createForNew(jobName, "LinuxPatchingUpdateRecEngine", "LinuxPatchingUpdateRecEngine");
      
      List<oracle.sysman.emSDK.job.model.Variable> variables = new ArrayList();
      variables.add(new JobVariable("mosUser", mosUser));
      variables.add(new JobVariable("mosPass", mosPass));
      
      job.addVariables(variables);
      JobManager.instance().submitJob(conn, job);
      
      jobId = job.getJobId();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      logger.error("Error SQLException submitting job.", sqle);
    }
    return jobId;
  }
  
  /**
   * Builds and submits the patching procedure named by params.getDPName(). Order matters: defaults
   * are written first so every later setter overrides them. Then come packages, repository URLs,
   * schedule, analyze and reboot flags, extra scripts, excluded packages and, for engineered
   * system params, the bundled payload variables. Returns the submission ID, or null after a
   * logged checked exception.
   */
  public String submitDeploymentProcedure(Connection conn, OSPatchingDeploymentProcedureParams params)
  {
    String ret = null;
    logger.error("DEBUG entering submitDeploymentProcedure()");
    try
    {
      ProcedureManagerFactory procedureManagerFactory = ProcedureManagerFactory.instance(conn);
      ProcedureManager procedureManager = procedureManagerFactory.getManager();
      
      String dpName = params.getDPName();
      logger.error("DEBUG DP name: " + dpName);
      // The instance name starts as the procedure name and is replaced by a descriptive name only
      // when an engineered system payload is present.
      String instanceName = dpName;
      
      Procedure procedure = procedureManager.getLatestProcedureByName(dpName);
      
      logger.error("DEBUG procedure version: " + procedure.getInfo().getVersion());
      
      ProcedureConfiguration procedureConfiguration = procedureManager.createProcedureConfiguration(procedure);
      
      ConfigData configData = procedureConfiguration.getConfigData();
      
      addTargetsToDP(conn, params, "hostBeingPatched", configData);
      
      setDefaultDPParameters(configData);
      
      List<String> packages = params.getPackages();
      
      setDPPackages(procedureManager, packages, configData);
      
      List<String> channels = params.getChannels();
      // An engineered system run with no channels writes "_dummy_" into both URL variables, a
      // value the defaults also use. Every other case derives the URLs from the channels.
      if ((dpName.equals("PATCH_ENGINEERED_SYSTEM")) && ((channels == null) || (channels.size() == 0)))
      {
        ((ScalarValue)configData.getVariable("reposURLs").getValue()).setActualValue("_dummy_");
        ((ScalarValue)configData.getVariable("updReposURLs").getValue()).setActualValue("_dummy_");
      }
      else
      {
        setDPRepoURLs(conn, channels, configData);
      }
      procedureConfiguration.setSchedule(params.getSchedule());
      
      Variable variable = null;
      ScalarValue value = null;
      // Analyze mode sets both the "--analyze-only" option and analyze_mode. Otherwise only
      // analyze_mode is written, as "false", and analyzeOption keeps its configured value.
      if (params.isAnalyze())
      {
        Variable variable1 = configData.getVariable("analyzeOption");
        ScalarValue value1 = (ScalarValue)variable1.getValue();
        value1.setActualValue("--analyze-only");
        
        variable1 = configData.getVariable("analyze_mode");
        value1 = (ScalarValue)variable1.getValue();
        value1.setActualValue("true");
      }
      else
      {
        variable = configData.getVariable("analyze_mode");
        value = (ScalarValue)variable.getValue();
        value.setActualValue("false");
      }
      // Only isRebootReq really changes here, because useManualReboot is already "false" from the
      // defaults. Without this option both keep their default values.
      if (params.isRebootEnabled())
      {
        variable = configData.getVariable("useManualReboot");
        value = (ScalarValue)variable.getValue();
        value.setActualValue("false");
        
        variable = configData.getVariable("isRebootReq");
        value = (ScalarValue)variable.getValue();
        value.setActualValue("true");
      }
      // User pre and post scripts are enabled with a location only. They get no arguments and do
      // not run as root, which setAdditionalScript writes as " " and "no".
      if (params.getPreScript() != null) {
        setAdditionalScript(configData, AdditionalScriptType.PRE, true, params.getPreScript(), null, false);
      }
      if (params.getPostScript() != null) {
        setAdditionalScript(configData, AdditionalScriptType.POST, true, params.getPostScript(), null, false);
      }
      // Excluded packages are joined with single spaces, so [a, b] becomes "a b". A null or empty
      // list keeps "_dummy_".
      String excludePkgStr = "_dummy_";
      if ((params.getExcludePkgs() != null) && (params.getExcludePkgs().size() > 0)) {
        excludePkgStr = constructPackageListString(params.getExcludePkgs(), " ");
      }
      ((ScalarValue)configData.getVariable("excludePkgs").getValue()).setActualValue(excludePkgStr);
      // Engineered system params add execution mode, backup, staging and payload settings. Most
      // flags are written only when true, leaving the "false" defaults otherwise.
      if ((params instanceof EngSystemDeploymentProcedureParams))
      {
        EngSystemDeploymentProcedureParams engSysParams = (EngSystemDeploymentProcedureParams)params;
        String executionMode = engSysParams.getExecutionMode();
        variable = configData.getVariable("executionMode");
        value = (ScalarValue)variable.getValue();
        value.setActualValue(executionMode);
        if (engSysParams.isCreateBackupSelected())
        {
          variable = configData.getVariable("create_backup");
          value = (ScalarValue)variable.getValue();
          value.setActualValue("true");
        }
        variable = configData.getVariable("run_standard_patching");
        value = (ScalarValue)variable.getValue();
        // run_standard_patching is "true" exactly when the params report user-selected packages,
        // and "false" otherwise.
        if (engSysParams.containsUserSelectedPackages()) {
          value.setActualValue("true");
        } else {
          value.setActualValue("false");
        }
        String stageLocation = engSysParams.getStageLocation();
        if (stageLocation != null)
        {
          variable = configData.getVariable("bundled_stage_location");
          value = (ScalarValue)variable.getValue();
          value.setActualValue(stageLocation);
        }
        if (engSysParams.isAlreadyStaged())
        {
          variable = configData.getVariable("already_staged");
          value = (ScalarValue)variable.getValue();
          value.setActualValue("true");
        }
        if (engSysParams.isSharedLocation())
        {
          variable = configData.getVariable("shared_staged");
          value = (ScalarValue)variable.getValue();
          value.setActualValue("true");
        }
        BundledPayloadData bundledPayloadData = engSysParams.getBundledPayloadData();
        String systemType = bundledPayloadData != null ? bundledPayloadData.getSystemType() : null;
        // When the payload gives no system type, a fixed default string is written instead, so the
        // variable is always set.
        if (systemType == null) {
          systemType = "Oracle Database";
        }
        variable = configData.getVariable(OSPatchUIConstants.SYSTEM_TYPE);
        value = (ScalarValue)variable.getValue();
        value.setActualValue(systemType);
        if (bundledPayloadData != null)
        {
          String subpatchID = bundledPayloadData.getSubpatchID();
          if (subpatchID != null)
          {
            variable = configData.getVariable("bundled_subpatch_id");
            value = (ScalarValue)variable.getValue();
            value.setActualValue(subpatchID);
          }
          String compositeID = bundledPayloadData.getCompositePatchID();
          if (compositeID != null)
          {
            variable = configData.getVariable("bundled_composite_patch_id");
            value = (ScalarValue)variable.getValue();
            value.setActualValue(compositeID);
          }
          String systemPatchID = bundledPayloadData.getSystemPatchID();
          if (systemPatchID != null)
          {
            variable = configData.getVariable("bundled_systempatch_id");
            value = (ScalarValue)variable.getValue();
            value.setActualValue(systemPatchID);
          }
          String patchtoolID = bundledPayloadData.getPatchtoolID();
          // With no patch tool id, stage_patch_tool is turned "false". Otherwise the id replaces
          // the "_dummy_" default and stage_patch_tool stays "true".
          if (patchtoolID != null)
          {
            variable = configData.getVariable("patching_tool_patchid");
            value = (ScalarValue)variable.getValue();
            value.setActualValue(patchtoolID);
          }
          else
          {
            variable = configData.getVariable("stage_patch_tool");
            value = (ScalarValue)variable.getValue();
            value.setActualValue("false");
          }
          String patchtoolLocation = bundledPayloadData.getPatchtoolLocation();
          if (patchtoolLocation != null)
          {
            variable = configData.getVariable("patching_tool_location");
            value = (ScalarValue)variable.getValue();
            value.setActualValue(patchtoolLocation);
          }
          String patchtoolCompositePatchID = bundledPayloadData.getPatchtoolCompositeID();
          if (patchtoolCompositePatchID != null)
          {
            variable = configData.getVariable("patching_tool_composite_patch_id");
            value = (ScalarValue)variable.getValue();
            value.setActualValue(patchtoolCompositePatchID);
          }
          String location = bundledPayloadData.getSubpatchLocation();
          logger.error("DEBUG setting bundled_subpatch_location " + location);
          if (location != null)
          {
            variable = configData.getVariable("bundled_subpatch_location");
            value = (ScalarValue)variable.getValue();
            value.setActualValue(location);
          }
          // Appends the payload URNs, one value per list element, to patchURNs.
          List<String> urns = bundledPayloadData.getURNList();
          setURNList(procedureManager, urns, configData);
          // The analyze and rollback flags choose mode, operation and context suffix. Deploy alone
          // gives deploy/patch/"deploy"; analyze gives analyze/patch/"analyze"; analyze with
          // rollback gives rollback/"rollbackanalyze"; rollback alone gives
          // rollback/"rollbackdeploy". The instance name follows the same choice.
          String mode = "deploy";
          String operation = "patch";
          String contextPostfix = "deploy";
          instanceName = "Deploy Compute Node Software Update";
          if (engSysParams.isAnalyze())
          {
            mode = "analyze";
            instanceName = "Analyze Compute Node Software Update";
            contextPostfix = "analyze";
            if (engSysParams.isRollbackMode())
            {
              operation = "rollback";
              instanceName = "Rollback Compute Node Software Update";
              contextPostfix = "rollbackanalyze";
            }
          }
          else if (engSysParams.isRollbackMode())
          {
            operation = "rollback";
            instanceName = "Rollback Compute Node Software Update";
            contextPostfix = "rollbackdeploy";
          }
          // The payload supplies the pre, patch, post and backup scripts for the chosen mode and
          // operation.
          EngSysDPScriptData dpScripts = bundledPayloadData.getEngSysDPScriptData(mode, operation);
          
          // Maps each script type to its name variable and its parameter variable. HashMap
          // iteration order is unspecified, but each pass writes only its own pair (plus the
          // reboot flag for patch), so the order has no effect.
          Map<String, String[]> scriptTypeMap = new HashMap();
          scriptTypeMap.put("pre", new String[] { "bundled_prescript", "bundled_prescript_params" });
          scriptTypeMap.put("patch", new String[] { "bundled_patch_script", "bundled_patch_script_params" });
          scriptTypeMap.put("post", new String[] { "bundled_postscript", "bundled_postscript_params" });
          scriptTypeMap.put("backup", new String[] { "bundled_backup_script", "bundled_backup_script_params" });
          
          String patchingContext = "deploy";
          for (String type : scriptTypeMap.keySet())
          {
            // Sets the context passed to the wrapper: the bare suffix for the patch script, and
            // type plus suffix for the others, for example "predeploy" or "backuprollbackanalyze".
            if (type.equals("patch")) {
              patchingContext = contextPostfix;
            } else {
              patchingContext = type + contextPostfix;
            }
            BundledScript bundledScript = dpScripts.getBundledScriptByType(type);
            String scriptName = null;
            List<String> scriptParams = null;
            if (bundledScript != null)
            {
              scriptName = bundledScript.getName();
              if (scriptName != null)
              {
                // the wrapper is invoked as: wrapper <common utils> <script> <context> <script params...>
                scriptParams = bundledScript.getParams();
                if (scriptParams == null) {
                  scriptParams = new ArrayList(0);
                }
                // The three inserts at index 0 run in reverse. For script s.sh with params [x] in
                // a pre deploy they give [hostpatch-common.sh, s.sh, predeploy, x], and the
                // wrapper name becomes the stored script.
                scriptParams.add(0, patchingContext);
                scriptParams.add(0, scriptName);
                scriptParams.add(0, "hostpatch-common.sh");
                scriptName = "patch-wrapper.sh";
              }
            }
            // reboot_after_patch_script is reset to "false". It becomes "true" only when the patch
            // script's internal params contain "reboot" and this is not an analyze run.
            if (type.equals("patch"))
            {
              List<String> internalParams = bundledScript != null ? bundledScript.getInternalParams() : null;
              Variable rebootVar = configData.getVariable("reboot_after_patch_script");
              ScalarValue rebootVal = (ScalarValue)rebootVar.getValue();
              
              rebootVal.setActualValue("false");
              if ((internalParams != null) && (internalParams.contains("reboot")) && (!params.isAnalyze())) {
                rebootVal.setActualValue("true");
              }
            }
            // A missing or empty script name becomes "_dummy_", so the name variable is never left
            // empty.
            if ((scriptName == null) || (scriptName.equals(""))) {
              scriptName = "_dummy_";
            }
            String[] tuple = scriptTypeMap.get(type);
            variable = configData.getVariable(tuple[0]);
            value = (ScalarValue)variable.getValue();
            value.setActualValue(scriptName);
            
            // Joins parameters with ", ", so the example above gives "hostpatch-common.sh, s.sh,
            // predeploy, x". No parameters gives a lone "," rather than an empty string.
            String paramStr = "";
            if (scriptParams != null) {
              for (String s : scriptParams)
              {
                if (!paramStr.equals("")) {
                  paramStr = paramStr + ", ";
                }
                paramStr = paramStr + s;
              }
            }
            if (paramStr.equals("")) {
              paramStr = ",";
            }
            variable = configData.getVariable(tuple[1]);
            value = (ScalarValue)variable.getValue();
            value.setActualValue(paramStr);
          }
          // A payload that needs a reboot switches on the same two reboot variables as the reboot
          // option, but never on analyze runs.
          if ((bundledPayloadData.isRebootRequired()) && (!params.isAnalyze()))
          {
            variable = configData.getVariable("useManualReboot");
            value = (ScalarValue)variable.getValue();
            value.setActualValue("false");
            
            variable = configData.getVariable("isRebootReq");
            value = (ScalarValue)variable.getValue();
            value.setActualValue("true");
          }
        }
      }
      Date currentDate = new Date();
      SimpleDateFormat df = new SimpleDateFormat("MMM dd HH:mm:ss z yyyy");
      SimpleDateFormat shortDF = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
      
      // fall back to the format without time zone when the name gets too long
      String procedureInstanceName = instanceName + " " + df.format(currentDate);
      // The limit is 64 characters. With a three-letter zone the long date is 24 characters, so
      // "Deploy Compute Node Software Update" (35) plus a space and the date gives 60 and keeps
      // the zone. A procedure name of 40 or more characters switches to the short form.
      if (procedureInstanceName.length() > 64) {
        procedureInstanceName = instanceName + " " + shortDF.format(currentDate);
      }
      ret = procedureManager.submitProcedure(procedureConfiguration, procedureInstanceName);
    }
    catch (NamespaceException ne)
    {
      logger.error("Error with procedure configuration namespace: " + ne, ne);
    }
    catch (PAFException pe)
    {
      logger.error("Error with procedure creation: " + pe, pe);
    }
    catch (RuntimeException re)
    {
      // Runtime failures are logged and rethrown, unlike the checked exceptions above, which end
      // in a null result.
      logger.error("Runtime error with procedure creation: " + re, re);
      throw re;
    }
    return ret;
  }
  
  /**
   * For each OSPatchingTarget, creates a host target in the named list with the cached host name,
   * attaches the privileged credential as "HostCreds_Priv", sets its blackout properties and adds
   * it. Any caught exception ends the loop, so the remaining targets are skipped and only a log
   * line records it. Callers go on to submit whatever list was built.
   */
  private void addTargetsToDP(Connection conn, DeploymentProcedureParams params, String targetListName, ConfigData configData)
  {
    try
    {
      TargetList targetList = configData.getTargetList(targetListName);
      EMCredentialReference normCred = null;
      EMCredentialReference privCred = null;
      List<OSPatchingTarget> osPatchingTargets = params.getOSPatchingTargets();
      for (OSPatchingTarget osPatchingTarget : osPatchingTargets)
      {
        Target hostTarget = targetList.createTarget();
        
        String hostname = getHostName(conn, osPatchingTarget.getTargetGuid());
        hostTarget.setName(hostname);
        hostTarget.setType("host");
        privCred = getCredentialReference(conn, osPatchingTarget.getPrivilegedCredGuid());
        hostTarget.addCredential("HostCreds_Priv", privCred);
        populateBlackOutTargetList(conn, hostTarget);
        targetList.add(hostTarget);
      }
    }
    catch (CredentialException ce)
    {
      logger.error("Error with credentials creating DP: " + ce, ce);
    }
    catch (LockedVariableException lve)
    {
      logger.error("Error with locked variables creating DP: " + lve, lve);
    }
    catch (SQLException sqe)
    {
      logger.error("Error with blackout list creating DP: " + sqe, sqe);
    }
    catch (ProcedureException pe)
    {
      logger.error("Error with blackout list creating DP: " + pe, pe);
    }
  }
  
  /**
   * Fills the blackout properties of one host target when the procedure defines them. Targets
   * hosted by this host are listed as "name|type" in blackoutTgtList. PCBlackout then initialises
   * the blackout with this call's timestamp, and the first paBlackoutGuid value is read back as
   * the blackout name. If stopBlackout is also defined, that name is appended to paBlackoutGuid.
   */
  public void populateBlackOutTargetList(Connection conn, Target pafTgt)
    throws LockedVariableException, SQLException, ProcedureException
  {
    // The procedure manager here comes from PCHelper.getConnection(); conn is used only for the
    // associated-target query.
    ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(PCHelper.getConnection());
    ProcedureManager pm = pmf.getManager();
    
    // Current time in milliseconds since the epoch, as a string, used as the blackout timestamp.
    String dpTimeStamp = Long.toString(new java.util.Date().getTime());
    
    Map<String, String> blackoutGuidsMap = new HashMap();
    int dpExistingBlkouts = 0;
    
    List<AssociatedTarget> associates = getAssociatedTargets(conn, pafTgt.getName(), pafTgt.getType());
    
    ListValue blackoutTgtListLV = (ListValue)pafTgt.getProperty("blackoutTgtList");
    if (blackoutTgtListLV != null)
    {
      for (AssociatedTarget tgt : associates) {
        blackoutTgtListLV.add(pm.createScalarValue(tgt.getTargetName() + "|" + tgt.getTargetType()));
      }
      PCBlackout.initBlackoutForTgt(pafTgt, 1, dpTimeStamp, dpExistingBlkouts, pm);
      ListValue blkoutGuidListLV = (ListValue)pafTgt.getProperty("paBlackoutGuid");
      if (blkoutGuidListLV != null)
      {
        ScalarValue blkOutNameSV = (ScalarValue)blkoutGuidListLV.getValues().get(0);
        String blackoutName = blkOutNameSV.getActualValue();
        blackoutGuidsMap.put(pafTgt.getName(), blackoutName);
      }
      dpExistingBlkouts++;
    }
    ScalarValue stopBlackoutSV = (ScalarValue)pafTgt.getProperty("stopBlackout");
    if (stopBlackoutSV != null)
    {
      ListValue blkoutGuidListLV = (ListValue)pafTgt.getProperty("paBlackoutGuid");
      if (blkoutGuidListLV != null) {
        blkoutGuidListLV.add(pm.createScalarValue(blackoutGuidsMap.get(pafTgt.getName())));
      }
    }
  }
  
  /**
   * Writes package names into the updPkgs list as comma-joined chunks of at most 4000 characters.
   * With "a" and "bb" the buffer becomes "a,bb,", and cutting the trailing comma gives one value,
   * "a,bb". When adding a name would push the buffer past 4000, the buffer minus its comma is
   * written as a value and a new chunk begins.
   */
  private void setDPPackages(ProcedureManager procedureManager, List<String> packages, ConfigData configData)
  {
    ListValue pkgList = (ListValue)configData.getVariable("updPkgs").getValue();
    int pkgListSize = 0;
    try
    {
      // packages are passed as comma separated chunks of limited length
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < packages.size(); i++)
      {
        String pkgName = packages.get(i);
        if (buffer.length() + pkgName.length() > 4000)
        {
          buffer.setLength(buffer.length() - 1);
          pkgList.add(procedureManager.createScalarValue(buffer.toString()));
          // The chunk count is capped at 5000, the MAX_JOB_VECTOR_PARAM_LENGTH value, and the loop
          // ends there.
          if (++pkgListSize >= 5000) {
            break;
          }
          buffer.setLength(0);
        }
        buffer.append(pkgName).append(",");
      }
      if (buffer.length() > 0)
      {
        buffer.setLength(buffer.length() - 1);
        pkgList.add(procedureManager.createScalarValue(buffer.toString()));
      }
    }
    catch (LockedVariableException lve)
    {
      logger.error("Error setting packages for OS Patching DP: " + lve, lve);
    }
  }
  
  /**
   * Appends each URN as one scalar value to the patchURNs list; a locked variable stops the
   * appends and is logged.
   */
  private void setURNList(ProcedureManager procedureManager, List<String> urnList, ConfigData configData)
  {
    ListValue swlibURNList = (ListValue)configData.getVariable("patchURNs").getValue();
    try
    {
      for (String urn : urnList) {
        swlibURNList.add(procedureManager.createScalarValue(urn));
      }
    }
    catch (LockedVariableException e)
    {
      e.printStackTrace();
      logger.error("Error setting component URNs for the Patching DP: " + e, e);
    }
  }
  
  /**
   * Joins names with the delimiter, with none before the first; an empty list gives "".
   */
  private String constructPackageListString(List<String> packageList, String delimiter)
  {
    StringBuffer buffer = new StringBuffer();
    for (String pkgName : packageList)
    {
      if (buffer.length() > 0) {
        buffer.append(delimiter);
      }
      buffer.append(pkgName);
    }
    return buffer.toString();
  }
  
  /**
   * Resolves each channel to the URL of its first repository GUID, adds a trailing slash if
   * missing, and skips channels with no GUID or URL. reposURLs is space separated with a trailing
   * space; updReposURLs is joined with backslash-comma. URLs A and B/ give "A/ B/ " and "A/\,B/".
   */
  private void setDPRepoURLs(Connection conn, List<String> channels, ConfigData configData)
  {
    List<String> urls = new ArrayList();
    for (String channel : channels)
    {
      String[] repoGuids = getRepoGUIDs(conn, channel);
      if ((repoGuids != null) && (repoGuids.length > 0))
      {
        String url = getRepoURL(conn, repoGuids[0]);
        if (url != null)
        {
          if (!url.endsWith("/")) {
            url = url + "/";
          }
          urls.add(url);
        }
      }
    }
    StringBuffer spaceSeparated = new StringBuffer();
    StringBuffer commaSeparated = new StringBuffer();
    for (int i = 0; i < urls.size(); i++)
    {
      spaceSeparated.append(urls.get(i)).append(" ");
      if (i > 0) {
        // The Java literal "\\," is the two characters backslash and comma, placed only between
        // entries.
        commaSeparated.append("\\,");
      }
      commaSeparated.append(urls.get(i));
    }
    try
    {
      ((ScalarValue)configData.getVariable("reposURLs").getValue()).setActualValue(spaceSeparated.toString());
      ((ScalarValue)configData.getVariable("updReposURLs").getValue()).setActualValue(commaSeparated.toString());
    }
    catch (LockedVariableException lve)
    {
      logger.error("Error setting repo URLs for OS Patching DP: " + lve, lve);
    }
  }
  
  /**
   * Lists targets whose 'hosted_by' association points at the target with this name and type,
   * excluding type oracle_emd. Each row becomes an AssociatedTarget with GUID, name and type.
   */
  private List<AssociatedTarget> getAssociatedTargets(Connection conn, final String tgtName, final String tgtType)
  {
    final List<AssociatedTarget> ret = new ArrayList();
    String query = "SELECT a.SOURCE_ME_GUID, m.target_name, m.target_type FROM mgmt_assoc_instances a, mgmt_targets m  WHERE a.SOURCE_ME_GUID = m.target_guid  AND a.assoc_type='hosted_by' AND m.target_type <> 'oracle_emd'  AND a.DEST_ME_GUID = (SELECT target_guid FROM mgmt_targets WHERE target_name=? AND target_type = ?) ";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, tgtName);
        ps.setString(2, tgtType);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String assoTgtGUID = rs.getString(1);
        String assoTgtName = rs.getString(2);
        String assoTgtType = rs.getString(3);
        
        OSPatchServiceImpl.AssociatedTarget asso = new AssociatedTarget(assoTgtGUID, assoTgtName, assoTgtType);
        ret.add(asso);
      }
    });
    return ret;
  }
  
  /**
   * Identity keys for the pre and post script variable sets. With no equals or hashCode override,
   * the map tells these two instances apart by identity.
   */
  private static class AdditionalScriptType
  {
    public static final AdditionalScriptType PRE = new AdditionalScriptType();
    public static final AdditionalScriptType POST = new AdditionalScriptType();
  }
  
  /**
   * For each script type, the four variable names written in order: enable flag, location,
   * arguments, and the run-as-root setting.
   */
  private static final Map<AdditionalScriptType, String[]> ADDITIONAL_SCRIPT_PARAMS_MAP = new HashMap();
  
  static
  {
    ADDITIONAL_SCRIPT_PARAMS_MAP.put(AdditionalScriptType.PRE, new String[] { "apply_prescript", "prescript", "prescript_args", "prescript_sumode" });
    ADDITIONAL_SCRIPT_PARAMS_MAP.put(AdditionalScriptType.POST, new String[] { "apply_postscript", "postscript", "postscript_args", "postscript_sumode" });
  }
  
  /**
   * Writes the four variables for one script type. A null location or null parameters become a
   * single space, and booleans become "yes" or "no". PRE, enabled, location L, no params, not root
   * writes apply_prescript=yes, prescript=L, prescript_args=" " and prescript_sumode=no.
   */
  private void setAdditionalScript(ConfigData configData, AdditionalScriptType type, boolean enabled, String location, String scriptParameters, boolean runAsRoot)
  {
    String[] dpParams = ADDITIONAL_SCRIPT_PARAMS_MAP.get(type);
    try
    {
      Variable variable = configData.getVariable(dpParams[0]);
      ScalarValue value = (ScalarValue)variable.getValue();
      value.setActualValue(enabled ? "yes" : "no");
      
      variable = configData.getVariable(dpParams[1]);
      value = (ScalarValue)variable.getValue();
      value.setActualValue(location == null ? " " : location);
      
      variable = configData.getVariable(dpParams[2]);
      value = (ScalarValue)variable.getValue();
      value.setActualValue(scriptParameters == null ? " " : scriptParameters);
      
      variable = configData.getVariable(dpParams[3]);
      value = (ScalarValue)variable.getValue();
      value.setActualValue(runAsRoot ? "yes" : "no");
    }
    catch (LockedVariableException lve)
    {
      logger.error("Error setting repo URLs for OS Patching DP: " + lve, lve);
    }
  }
  
  /**
   * Writes the baseline values before any request-specific setter: scripts disabled, a fixed
   * update command, option and distro, gpg check "0", no reboot, nothing staged or backed up,
   * patch tool staged, "_dummy_" for unset ids and lists, and timeouts "7200" and "1800". A locked
   * variable aborts the remaining defaults with a log line.
   */
  private void setDefaultDPParameters(ConfigData configData)
  {
    try
    {
      setAdditionalScript(configData, AdditionalScriptType.PRE, false, null, null, false);
      setAdditionalScript(configData, AdditionalScriptType.POST, false, null, null, false);
      
      ((ScalarValue)configData.getVariable("hpStageLocation").getValue()).setActualValue("%emd_emstagedir%");
      ((ScalarValue)configData.getVariable("excludePkgs").getValue()).setActualValue("_dummy_");
      ((ScalarValue)configData.getVariable("needRebootPkgs").getValue()).setActualValue("_dummy_");
      ((ScalarValue)configData.getVariable("updCmd").getValue()).setActualValue("yum");
      ((ScalarValue)configData.getVariable("updOpt").getValue()).setActualValue("install");
      ((ScalarValue)configData.getVariable("distro").getValue()).setActualValue("redhat");
      ((ScalarValue)configData.getVariable("gpgCheck").getValue()).setActualValue("0");
      ((ScalarValue)configData.getVariable("gpgKeyUrl").getValue()).setActualValue("_dummy_");
      ((ScalarValue)configData.getVariable("useManualReboot").getValue()).setActualValue("false");
      ((ScalarValue)configData.getVariable("isRebootReq").getValue()).setActualValue("false");
      ((ScalarValue)configData.getVariable("already_staged").getValue()).setActualValue("false");
      ((ScalarValue)configData.getVariable("shared_staged").getValue()).setActualValue("false");
      ((ScalarValue)configData.getVariable("create_backup").getValue()).setActualValue("false");
      
      ((ScalarValue)configData.getVariable("hostPatchConf").getValue()).setActualValue("hostpatch.conf");
      ((ScalarValue)configData.getVariable("alterNRlst").getValue()).setActualValue("true");
      ((ScalarValue)configData.getVariable("useEnableRepo").getValue()).setActualValue("--use-enablerepo");
      
      ((ScalarValue)configData.getVariable("stage_patch_tool").getValue()).setActualValue("true");
      ((ScalarValue)configData.getVariable("patching_tool_patchid").getValue()).setActualValue("_dummy_");
      ((ScalarValue)configData.getVariable("patching_tool_location").getValue()).setActualValue("_dummy_");
      ((ScalarValue)configData.getVariable("patching_tool_composite_patch_id").getValue()).setActualValue("_dummy_");
      
      ((ScalarValue)configData.getVariable("patchOpTimeout").getValue()).setActualValue("7200");
      ((ScalarValue)configData.getVariable("otherTimeout").getValue()).setActualValue("1800");
    }
    catch (LockedVariableException lve)
    {
      logger.error("Error setting default OS Patching DP params: " + lve, lve);
    }
  }
  
  /**
   * Resolves a credential GUID to a reference through EMCredentialUtil. On either exception it
   * logs and returns null, which addTargetsToDP attaches as is.
   */
  private EMCredentialReference getCredentialReference(Connection conn, String credGuid)
  {
    try
    {
      EMCredentialReference cred = EMCredentialUtil.getCredentialReference(conn, credGuid);
      return cred;
    }
    catch (EMCredentialException emce)
    {
      OSPatchUtil.getLogger().error("ERROR getting credential.", emce);
    }
    catch (SQLException sqle)
    {
      OSPatchUtil.getLogger().error("ERROR getting credential.", sqle);
    }
    return null;
  }
  
  /**
   * Joins channels with repositories where the channel GUID equals the repository GUID, which is
   * how addChannel stores them. Then adds advisory and package counts to each channel.
   */
  public List<OSPackageRepoChannelInfo> getOSPackageRepoChannelInfo(Connection conn)
  {
    final List<OSPackageRepoChannelInfo> ret = new ArrayList();
    String query = "SELECT channel_guid, channel_name, repos_url, channel_type FROM mgmt_ecm_uln_channels, mgmt_ecm_hostpatch_repos WHERE channel_guid = repos_guid";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String channelGUID = rs.getString(1);
        String channelName = rs.getString(2);
        String channelUrl = rs.getString(3);
        String channelType = rs.getString(4);
        
        OSPackageRepoChannelInfo info = new OSPackageRepoChannelInfoImpl(channelGUID, channelName, channelUrl, channelType);
        
        ret.add(info);
      }
    });
    setAdvPkgCounts(conn, ret);
    
    return ret;
  }
  
  /**
   * Runs two count queries per channel, so N channels cost 2N round trips. List elements must be
   * OSPackageRepoChannelInfoImpl, because they are cast to set the counts.
   */
  private void setAdvPkgCounts(Connection conn, List<OSPackageRepoChannelInfo> channelList)
  {
    String query = null;
    for (final OSPackageRepoChannelInfo prci : channelList)
    {
      query = "SELECT count(*) FROM mgmt_ecm_uln_ch_adv WHERE channel_guid=?";
      SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
      {
        public void setParams(PreparedStatement ps)
          throws SQLException
        {
          ps.setString(1, prci.getChannelGUID());
        }
      }, new SQLQueryResultHandler()
      {
        public void handleResult(ResultSet rs)
          throws SQLException
        {
          ((OSPackageRepoChannelInfoImpl)prci).setNumberOfAdvisories(rs.getInt(1));
        }
      });
      query = "SELECT count(*) FROM mgmt_ecm_hostpatch_repos_pkgs WHERE repos_guid=?";
      SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
      {
        public void setParams(PreparedStatement ps)
          throws SQLException
        {
          ps.setString(1, prci.getChannelGUID());
        }
      }, new SQLQueryResultHandler()
      {
        public void handleResult(ResultSet rs)
          throws SQLException
        {
          ((OSPackageRepoChannelInfoImpl)prci).setNumberOfPackages(rs.getInt(1));
        }
      });
    }
  }
  
  /**
   * Returns the advisories of one channel in query order, with id, type, summary and description.
   */
  public List<AdvisoryData> getAdvisories(Connection conn, final String channelGUID)
  {
    final List<AdvisoryData> ret = new ArrayList();
    String query = "SELECT advisory_id, advisory_type, summary, description FROM mgmt_ecm_uln_ch_adv WHERE channel_guid=?";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, channelGUID);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String advID = rs.getString(1);
        String advType = rs.getString(2);
        String summary = rs.getString(3);
        String desc = rs.getString(4);
        
        AdvisoryData adv = new AdvisoryDataImpl(advID, advType, summary, desc);
        
        ret.add(adv);
      }
    });
    return ret;
  }
  
  /**
   * Returns the packages of one advisory in one repository. Each gets the advisoryID argument as
   * its advisory, and no epoch is read.
   */
  public List<OSPackage> getPackagesInAdvisory(Connection conn, final String channelGUID, final String advisoryID)
  {
    final List<OSPackage> ret = new ArrayList();
    String query = "SELECT pkg_name, pkg_version, pkg_release, pkg_arch FROM mgmt_ecm_hostpatch_repos_pkgs WHERE repos_guid=? AND advisory_id=?";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, channelGUID);
        ps.setString(2, advisoryID);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String name = rs.getString(1);
        String version = rs.getString(2);
        String release = rs.getString(3);
        String arch = rs.getString(4);
        
        OSPackage pkg = new OSPackageImpl(name, version, release, arch, advisoryID);
        
        ret.add(pkg);
      }
    });
    return ret;
  }
  
  /**
   * Deletes the user's CSI row under the shared lock. Anything other than exactly one deleted row,
   * including none, is logged as an error.
   */
  public void deleteCSI(Connection conn, String mosUser)
  {
    synchronized (lock)
    {
      String sql = "DELETE FROM mgmt_ecm_hostpatch_csi  WHERE user_name = ?";
      
      PreparedStatement pStmt = null;
      try
      {
        pStmt = conn.prepareStatement(sql);
        pStmt.setString(1, mosUser);
        int count = pStmt.executeUpdate();
        if (count != 1) {
          logger.error("Error deleting csi for user " + mosUser);
        }
      }
      catch (SQLException sqle)
      {
        sqle.printStackTrace();
        logger.error("Exception deleting csi for user " + mosUser, sqle);
      }
      finally
      {
        JDBCUtil.close(pStmt);
      }
    }
  }
  
  /**
   * Replaces the user's CSI by a delete followed by an insert, holding the lock throughout so
   * another save cannot come between them. loadCSI runs inside the lock, and deleteCSI re-enters
   * the same monitor.
   */
  public void saveCSI(Connection conn, String mosUser, String csi)
  {
    synchronized (lock)
    {
      String oldCsi = loadCSI(conn, mosUser);
      if (oldCsi != null) {
        deleteCSI(conn, mosUser);
      }
      String sql = "INSERT INTO mgmt_ecm_hostpatch_csi    (user_name, csi)  VALUES    (?,?)";
      
      PreparedStatement pStmt = null;
      try
      {
        pStmt = conn.prepareStatement(sql);
        pStmt.setString(1, mosUser);
        pStmt.setString(2, csi);
        int count = pStmt.executeUpdate();
        if (count != 1) {
          logger.error("Error persisting csi " + csi + " for user " + mosUser);
        }
      }
      catch (SQLException sqle)
      {
        sqle.printStackTrace();
        logger.error("Exception persisting csi " + csi + " for user " + mosUser, sqle);
      }
      finally
      {
        JDBCUtil.close(pStmt);
      }
    }
  }
  
  /**
   * Returns the first CSI stored for the user, or null when none is stored.
   */
  public String loadCSI(Connection conn, final String mosUser)
  {
    final List<String> ret = new ArrayList();
    String query = "SELECT csi  FROM mgmt_ecm_hostpatch_csi  WHERE user_name = ?";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryParamSetter()
    {
      public void setParams(PreparedStatement ps)
        throws SQLException
      {
        ps.setString(1, mosUser);
      }
    }, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        ret.add(rs.getString(1));
      }
    });
    if (ret.size() > 0) {
      return ret.get(0);
    }
    return null;
  }
  
  /**
   * Builds one RepoServer per stage server that has local filesystem rows. Free and used bytes are
   * summed over its filesystems and the smallest target name is taken. Stage servers without such
   * rows drop out through the inner join.
   */
  public List<RepoServer> loadRepoServers(Connection conn)
  {
    final List<RepoServer> ret = new ArrayList();
    String query = "SELECT f.target_guid, min(f.target_name), sum(f.freeb), sum(f.usedb) FROM mgmt_ecm_uln_stage_servers s, mgmt$storage_report_localfs f WHERE s.stage_server_guid = f.target_guid GROUP BY f.target_guid";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        RepoServer server = new RepoServer(rs.getString(1), rs.getString(2), rs.getLong(3), rs.getLong(4), null);
        
        ret.add(server);
      }
    });
    return ret;
  }
  
  /**
   * Inserts one stage server row under the shared lock; failures and row counts other than one are
   * only logged.
   */
  public void saveRepoServer(Connection conn, String targetGUID)
  {
    synchronized (lock)
    {
      String sql = "INSERT INTO mgmt_ecm_uln_stage_servers (stage_server_guid) VALUES (?)";
      
      PreparedStatement pStmt = null;
      try
      {
        pStmt = conn.prepareStatement(sql);
        pStmt.setString(1, targetGUID);
        int count = pStmt.executeUpdate();
        if (count != 1) {
          logger.error("Error persisting ULN registered host " + targetGUID);
        }
      }
      catch (SQLException sqle)
      {
        sqle.printStackTrace();
        logger.error("Error persisting ULN registered host " + targetGUID, sqle);
      }
      finally
      {
        JDBCUtil.close(pStmt);
      }
    }
  }
  
  /**
   * Deletes stage servers in one statement by expanding the single "?" into one placeholder per
   * GUID, so two GUIDs give "IN (?,?)" bound as parameters 1 and 2. The quoted guids string feeds
   * only the log messages. A row count different from the list size is logged.
   */
  public void deleteRepoServers(Connection conn, List<String> targetGUIDs)
  {
    synchronized (lock)
    {
      String sql = "DELETE FROM mgmt_ecm_uln_stage_servers WHERE stage_server_guid IN (?)";
      String guids = "";
      String placeholders = "";
      for (String s : targetGUIDs) {
        guids = guids + "'" + s + "',";
        placeholders = placeholders + "?,";
      }
      if (guids.length() > 0) {
        guids = guids.substring(0, guids.length() - 1);
        placeholders = placeholders.substring(0, placeholders.length() - 1);
      }
      // one bind parameter per GUID
      sql = sql.replace("?", placeholders);
      
      PreparedStatement pStmt = null;
      try
      {
        pStmt = conn.prepareStatement(sql);
        int index = 1;
        for (String s : targetGUIDs) {
          pStmt.setString(index++, s);
        }
        int count = pStmt.executeUpdate();
        if (count != targetGUIDs.size()) {
          logger.error("Error deleting server with GUID " + guids);
        }
      }
      catch (SQLException sqle)
      {
        sqle.printStackTrace();
        logger.error("Exception deleting server with GUID " + guids, sqle);
      }
      finally
      {
        JDBCUtil.close(pStmt);
      }
    }
  }
  
  /**
   * Sums free bytes over the host's local filesystems and returns whole gigabytes as a string,
   * truncated. 5,905,580,032 bytes (5.5 GB) gives "5". A SQL NULL sum reads as 0 through getLong
   * and gives "0"; no row or an error leaves null.
   */
  public String getSpaceAvailableForHost(Connection conn, String targetGUID)
  {
    String ret = null;
    long GB = 1073741824L;
    String query = "SELECT sum(f.freeb) FROM mgmt$storage_report_localfs f WHERE f.target_guid = ?";
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.setString(1, targetGUID);
      rs = pStmt.executeQuery();
      if (rs.next()) {
        ret = rs.getLong(1) / 1073741824L + "";
      }
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      logger.error("Exception in getSpaceAvailableForHost() for " + targetGUID, sqle);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return ret;
  }
  
  /**
   * Lists custom channels only. No channel type is set on the info objects; counts are added as in
   * the other listings.
   */
  public List<OSPackageRepoChannelInfo> getCustomRepoChannels(Connection conn)
  {
    final List<OSPackageRepoChannelInfo> ret = new ArrayList();
    String query = "SELECT channel_guid, channel_name, repos_url FROM mgmt_ecm_uln_channels, mgmt_ecm_hostpatch_repos WHERE channel_guid = repos_guid AND channel_type='Custom'";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String channelGUID = rs.getString(1);
        String channelName = rs.getString(2);
        String channelUrl = rs.getString(3);
        
        OSPackageRepoChannelInfo info = new OSPackageRepoChannelInfoImpl(channelGUID, channelName, channelUrl, null);
        
        ret.add(info);
      }
    });
    setAdvPkgCounts(conn, ret);
    
    return ret;
  }
  
  /**
   * Lists ULN channels with their stage server. The download directory is stored as the channel
   * URL, and the stage server's host name comes from getHostName for each row. On a cache miss
   * that runs a nested query on conn while this result set is open.
   */
  public List<OSPackageRepoChannelInfo> getULNRepoChannels(final Connection conn)
  {
    final List<OSPackageRepoChannelInfo> ret = new ArrayList();
    String query = "SELECT ch.channel_guid, ch.channel_name, ssch.download_directory, ssch.stage_server_guid FROM mgmt_ecm_uln_channels ch, mgmt_ecm_uln_ss_channels ssch WHERE ch.channel_guid = ssch.channel_guid AND ch.channel_type='ULN Channel'";
    
    SQLQueryUtils.execute(conn, query, new SQLQueryResultHandler()
    {
      public void handleResult(ResultSet rs)
        throws SQLException
      {
        String channelGUID = rs.getString(1);
        String channelName = rs.getString(2);
        String channelUrl = rs.getString(3);
        String repoServerGUID = rs.getString(4);
        
        OSPackageRepoChannelInfo info = new OSPackageRepoChannelInfoImpl(channelGUID, channelName, channelUrl, null, repoServerGUID, OSPatchServiceImpl.this.getHostName(conn, repoServerGUID));
        
        ret.add(info);
      }
    });
    setAdvPkgCounts(conn, ret);
    
    return ret;
  }
  
  /**
   * Registers a custom channel and starts its first package refresh. The fixed GUID string in
   * DUMMY_HOST serves as the stage server for custom channels and is created on first use. If a
   * channel with this name already exists there, nothing changes and null is returned. Otherwise a
   * repository row is created, a refresh job scheduled, its job GUID stored, and the channel rows
   * added.
   */
  public String submitAddCustomChannel(Connection conn, String name, String url)
  {
    String jobGuid = null;
    String execGuid = null;
    String DUMMY_HOST = "0";
    try
    {
      if (!stageServerExists(conn, DUMMY_HOST)) {
        addStageServer(conn, DUMMY_HOST);
      }
      if (!channelExists(conn, DUMMY_HOST, name))
      {
        String reposGuid = addNewRepos(conn, url);
        if (reposGuid != null)
        {
          // Index 0 is taken as the job GUID and index 1 as the execution GUID, which is returned.
          // The channel is added only when a job GUID came back.
          List<String> ret = scheduleRefreshJob(conn, reposGuid, url);
          jobGuid = ret.get(0);
          execGuid = ret.get(1);
          if (jobGuid != null)
          {
            setRepoJobGuid(conn, reposGuid, jobGuid);
            addChannel(conn, name, reposGuid, DUMMY_HOST, url);
          }
        }
      }
    }
    catch (SQLException se)
    {
      se.printStackTrace();
      logger.error("Exception in submitAddCustomChannel()", se);
    }
    return execGuid;
  }
  
  /**
   * Returns true when a stage server row with this GUID exists; the string passes through hextoraw
   * before the comparison.
   */
  private boolean stageServerExists(Connection conn, String hostGuid)
    throws SQLException
  {
    boolean ret = false;
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String sql = "SELECT * FROM mgmt_ecm_uln_stage_servers WHERE stage_server_guid=hextoraw(?)";
    try
    {
      pStmt = conn.prepareStatement(sql);
      pStmt.setString(1, hostGuid);
      rs = pStmt.executeQuery();
      ret = rs.next();
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return ret;
  }
  
  private void addStageServer(Connection conn, String hostGuid)
    throws SQLException
  {
    synchronized (lock)
    {
      String sql = "INSERT INTO mgmt_ecm_uln_stage_servers (stage_server_guid) VALUES (hextoraw(?))";
      
      PreparedStatement pStmt = null;
      try
      {
        pStmt = conn.prepareStatement(sql);
        pStmt.setString(1, hostGuid);
        int count = pStmt.executeUpdate();
        if (count != 1) {
          logger.error("Error persisting stage server " + hostGuid);
        }
      }
      finally
      {
        JDBCUtil.close(pStmt);
      }
    }
  }
  
  /**
   * Returns true when the stage server already carries a channel with this name, found through the
   * stage-server-to-channel link table.
   */
  private boolean channelExists(Connection conn, String stageServerGUID, String channelName)
    throws SQLException
  {
    boolean retVal = false;
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String sql = "SELECT ss_ch.channel_guid FROM mgmt_ecm_uln_ss_channels ss_ch, mgmt_ecm_uln_channels ch WHERE ch.channel_guid=ss_ch.channel_guid AND ss_ch.stage_server_guid=hextoraw(?) AND ch.channel_name=?";
    
    try
    {
      pStmt = conn.prepareStatement(sql);
      pStmt.setString(1, stageServerGUID);
      pStmt.setString(2, channelName);
      rs = pStmt.executeQuery();
      retVal = rs.next();
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }
  
  /**
   * Inserts a repository with a database-generated SYS_GUID and reads the GUID back by URL,
   * because the insert does not return it. If several rows share the URL, the first row the query
   * returns is used.
   */
  private String addNewRepos(Connection conn, String repoURL)
    throws SQLException
  {
    String retVal = null;
    synchronized (lock)
    {
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      
      String sql = "INSERT INTO mgmt_ecm_hostpatch_repos (repos_guid, repos_url) VALUES(SYS_GUID(),?)";
      String sql2 = "SELECT repos_guid FROM mgmt_ecm_hostpatch_repos WHERE repos_url=?";
      try
      {
        pStmt = conn.prepareStatement(sql);
        pStmt.setString(1, repoURL);
        pStmt.executeUpdate();
        pStmt.close();
        
        pStmt = conn.prepareStatement(sql2);
        pStmt.setString(1, repoURL);
        rs = pStmt.executeQuery();
        if (rs.next()) {
          retVal = rs.getString(1);
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }
    return retVal;
  }
  
  /**
   * Schedules a RefreshPackagesInfo job with no targets and the repository GUID as its only
   * parameter, named with the current timestamp. Returns the first two elements of the manager's
   * result.
   */
  private List<String> scheduleRefreshJob(Connection conn, String reposGuid, String url)
    throws SQLException
  {
    oracle.sysman.emSDK.job.dtd.Target[] tgts = new oracle.sysman.emSDK.job.dtd.Target[0];
    Parameter[] params = new Parameter[1];
    params[0] = new Parameter("reposGUID", reposGuid);
    
    String jobName = "Packages Information " + getFormattedTimeStamp();
    JobManager jobMgr = JobManager.instance();
    
    String[] sa = jobMgr.scheduleJob(conn, jobName, "RefreshPackagesInfo", "Refresh packages information from " + url, tgts, params, null);
    List<String> ret = new ArrayList();
    ret.add(sa[0]);
    ret.add(sa[1]);
    return ret;
  }
  
  /**
   * Starts from the locale's short-date, long-time format and, when that is a SimpleDateFormat,
   * applies a fixed pattern; otherwise the locale format stays. The nine S letters zero-pad
   * milliseconds, so 45 ms prints as "000000045".
   */
  private String getFormattedTimeStamp()
  {
    DateFormat df = DateFormat.getDateTimeInstance(3, 1);
    try
    {
      ((SimpleDateFormat)df).applyPattern("yyyy-MM-dd HH:mm:ss.SSSSSSSSS");
    }
    catch (ClassCastException e) {}
    return df.format(new java.util.Date());
  }
  
  /**
   * Stores the refresh job GUID on the repository row. The connection is switched to auto-commit
   * first, so this and every later statement on conn commit at once, and the switch is not undone.
   */
  private void setRepoJobGuid(Connection conn, String reposGuid, String jobGuid)
    throws SQLException
  {
    synchronized (lock)
    {
      PreparedStatement pStmt = null;
      String sql = "UPDATE mgmt_ecm_hostpatch_repos SET refresher_job_guid=? WHERE repos_guid=?";
      try
      {
        if (!conn.getAutoCommit()) {
          conn.setAutoCommit(true);
        }
        pStmt = conn.prepareStatement(sql);
        pStmt.setString(1, jobGuid);
        pStmt.setString(2, reposGuid);
        
        pStmt.executeUpdate();
      }
      finally
      {
        JDBCUtil.close(pStmt);
      }
    }
  }
  
  /**
   * Creates the channel row with channel_guid equal to the repository GUID and type "Custom". Then
   * links it to the stage server, with the URL as download directory and a fresh SYS_GUID as
   * package-info job GUID. Under auto-commit, a failure in the second insert leaves the first one
   * committed.
   */
  private void addChannel(Connection conn, String channel, String reposGuid, String hostGuid, String url)
    throws SQLException
  {
    synchronized (lock)
    {
      PreparedStatement pStmt = null;
      String sql = "INSERT INTO mgmt_ecm_uln_channels(channel_guid, channel_name, channel_type) VALUES(?, ?, ?)";
      String sql2 = "INSERT INTO mgmt_ecm_uln_ss_channels(stage_server_guid, channel_guid, download_directory, get_pkgs_info_job_guid) VALUES(hextoraw(?), ?, ?, SYS_GUID())";
      try
      {
        if (!conn.getAutoCommit()) {
          conn.setAutoCommit(true);
        }
        pStmt = conn.prepareStatement(sql);
        pStmt.setString(1, reposGuid);
        pStmt.setString(2, channel);
        pStmt.setString(3, "Custom");
        pStmt.executeUpdate();
        pStmt.close();
        
        pStmt = conn.prepareStatement(sql2);
        pStmt.setString(1, hostGuid);
        pStmt.setString(2, reposGuid);
        pStmt.setString(3, url);
        pStmt.executeUpdate();
      }
      finally
      {
        JDBCUtil.close(pStmt);
      }
    }
  }
  
  /**
   * Deletes each repository and its related rows, all keyed by the same GUID: packages, advisories
   * (skipped when repoType is "custom"), stage-server links, channel, and finally the repository.
   * Under auto-commit, deletes done before a failure stay done. The first SQLException ends the
   * loop and is logged with the GUID being processed.
   */
  public void deleteRepo(Connection conn, List<String> repoGuids, String repoType)
  {
    String[] sqlArray = null;
    String sql1 = "DELETE FROM mgmt_ecm_hostpatch_repos_pkgs WHERE repos_guid=?";
    String sql2 = "DELETE FROM mgmt_ecm_uln_ch_adv WHERE channel_guid=?";
    String sql3 = "DELETE FROM mgmt_ecm_uln_ss_channels WHERE channel_guid=?";
    String sql4 = "DELETE FROM mgmt_ecm_uln_channels WHERE channel_guid=?";
    String sql5 = "DELETE FROM mgmt_ecm_hostpatch_repos WHERE repos_guid=?";
    if (repoType.equals("custom")) {
      sqlArray = new String[] { sql1, sql3, sql4, sql5 };
    } else {
      sqlArray = new String[] { sql1, sql2, sql3, sql4, sql5 };
    }
    synchronized (lock)
    {
      PreparedStatement pStmt = null;
      String repoGuid = null;
      try
      {
        if (!conn.getAutoCommit()) {
          conn.setAutoCommit(true);
        }
        for (String aRepoGuid : repoGuids)
        {
          repoGuid = aRepoGuid;
          for (String sql : sqlArray)
          {
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, repoGuid);
            
            pStmt.executeUpdate();
            pStmt.close();
          }
        }
      }
      catch (SQLException sqle)
      {
        sqle.printStackTrace();
        logger.error("Exception deleting the repository with GUID " + repoGuid, sqle);
      }
      finally
      {
        JDBCUtil.close(pStmt);
      }
    }
  }
  
  /**
   * Schedules one refresh job per custom channel, passing the channel GUID as the repository GUID,
   * and returns the execution GUIDs. A SQLException ends the loop with the GUIDs gathered so far.
   */
  public List<String> submitRefreshCustomRepos(Connection conn, List<OSPackageRepoChannelInfo> customRepos)
  {
    List<String> ret = new ArrayList();
    try
    {
      for (OSPackageRepoChannelInfo ch : customRepos)
      {
        List<String> ids = scheduleRefreshJob(conn, ch.getChannelGUID(), ch.getChannelURL());
        ret.add(ids.get(1));
      }
    }
    catch (SQLException se)
    {
      se.printStackTrace();
      logger.error("Exception in submitRefreshCustomRepos()", se);
    }
    return ret;
  }
  
  /**
   * Submits a DeleteChannelJob against the named host, with the credential under "superHostUser"
   * and the directory as a job variable, then commits conn explicitly.
   */
  public void submitCleanDirJob(Connection conn, String hostName, EMCredentialReference credRef, String channelDir)
  {
    String delChannelJobName = "UNCONFIGURE " + getFormattedTimeStamp();
    try
    {
      JobManager jobMgr = JobManager.instance();
      
      Job job = Job.createForNew(delChannelJobName, "DeleteChannelJob", "DeleteChannelJob");
      
      oracle.sysman.emSDK.job.model.Target target = new JobTarget(hostName, "host");
      job.addTarget(target);
      job.addJobCredential(target, "superHostUser", credRef);
      List<oracle.sysman.emSDK.job.model.Variable> variables = new ArrayList();
      variables.add(new JobVariable("channelDirectory", channelDir));
      job.addVariables(variables);
      
      jobMgr.submitJob(conn, job);
      conn.commit();
    }
    catch (SQLException se)
    {
      logger.error("Exception in submitCleanDirJob() for " + hostName + " " + channelDir, se);
    }
  }
  
  /**
   * Lists channels by running the Python script: its resource text goes in with -c, and the user
   * and a password file path go as arguments. Results come back through ULN_CHANNELS_FILE. A
   * missing resource, a read error, a missing output file or an unparsable line returns whatever
   * list was gathered up to that point.
   */
  public List<OSPackageChannelInfo> getULNChannels(Connection conn, String mosUser, String mosPass)
  {
    List<OSPackageChannelInfo> ret = new ArrayList();
    StringBuffer sb = new StringBuffer();
    try
    {
      InputStream is = getClass().getResourceAsStream("list-channels.py");
      if (is == null)
      {
        logger.error("Error loading resource: list-channels.py");
        
        return ret;
      }
      InputStreamReader isr = new InputStreamReader(is);
      // Reads the script in 1024-char blocks; this InputStreamReader decodes with the platform
      // default charset.
      char[] buf = new char[1024];
      int read = -1;
      while ((read = isr.read(buf, 0, 1024)) != -1) {
        sb.append(buf, 0, read);
      }
      isr.close();
      is.close();
    }
    catch (IOException ioe)
    {
      logger.error("Cannot obtain resource(s) " + ioe);
      ioe.printStackTrace();
      
      return ret;
    }
    String script = sb.toString();
    String output = null;
    String error = null;
    BasicRuntimeExecutor bre = BasicRuntimeExecutor.getOperator(Logger.getGlobal());
    
    int execRet = -1;
    // Holding this lock keeps concurrent calls from overwriting the shared password file and
    // output file while the script runs.
    Object passwordFileLock = getPasswordFileLock();
    synchronized (passwordFileLock)
    {
      File passwordFile = null;
      try
      {
        // The password reaches the script through a file rather than the command line;
        // OSPatchService.PASSWORD_FILE gives the fixed path.
        passwordFile = createPasswordFile(OSPatchService.PASSWORD_FILE, mosPass);
        
        // the script writes "label|name" lines to the channels file
        execRet = bre.runCommandBlocking("/usr/bin/python", new String[] { "-d", "-c", script, mosUser, passwordFile.getAbsolutePath(), ULN_CHANNELS_FILE }, new String[0], new String[0]);
        output = bre.getOutput();
        error = bre.getError();
        File outfile = new File(ULN_CHANNELS_FILE);
        if (!outfile.exists())
        {
          logger.error("Error calling Python API. No output.");
          
          return ret;
        }
        BufferedReader br = new BufferedReader(new FileReader(outfile));
        String line = null;
        while ((line = br.readLine()) != null)
        {
          // Each line must split on "|" into at least two fields, used as the two constructor
          // arguments. The first bad line stops parsing and returns the entries before it.
          String[] tuple = line.split("\\|");
          if (tuple.length <= 1)
          {
            logger.error("Error parsing: " + line);
            
            return ret;
          }
          ret.add(new OSPackageChannelInfoImpl(tuple[0], tuple[1]));
        }
        // The output file is removed only after a full parse; the password file is removed in
        // finally on every path.
        outfile.delete();
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
      }
      finally
      {
        if ((passwordFile != null) && (passwordFile.exists())) {
          passwordFile.delete();
        }
      }
    }
    // A non-zero exit code or null output is only logged; the parsed list is returned in either
    // case.
    if (execRet != 0)
    {
      logger.error("Error calling python API.");
      
      return ret;
    }
    if (output == null)
    {
      logger.error("No output from python API call.");
      
      return ret;
    }
    return ret;
  }
  
  /**
   * Returns the static monitor that getULNChannels holds around its password file use; any caller
   * taking it shares that serialization.
   */
  public Object getPasswordFileLock()
  {
    return _passwordFileLock;
  }
  
  /**
   * Deletes any existing file, creates it with the POSIX permission attribute in the same call,
   * and writes the password with no trailing newline. Files.createFile throws if the file
   * reappears between the delete and the create. The POSIX attribute is not supported on non-POSIX
   * file systems.
   */
  public File createPasswordFile(String filename, String password)
    throws IOException
  {
    File passwordFile = new File(filename);
    if (passwordFile.exists()) {
      passwordFile.delete();
    }
    // created readable and writable by the owner only
    Path path = passwordFile.toPath();
    Set<PosixFilePermission> perms = PosixFilePermissions.fromString("rw-------");
    FileAttribute<Set<PosixFilePermission>> attrs = PosixFilePermissions.asFileAttribute(perms);
    path = Files.createFile(path, new FileAttribute[] { attrs });
    passwordFile = path.toFile();
    
    PrintWriter pw = new PrintWriter(passwordFile);
    pw.print(password);
    pw.close();
    
    return passwordFile;
  }
  
  /**
   * Holds one row from getAssociatedTargets; populateBlackOutTargetList reads only name and type.
   * Being an inner class, each instance keeps a reference to the enclosing service.
   */
  private class AssociatedTarget
  {
    String targetGUID;
    String targetName;
    String targetType;
    
    private AssociatedTarget(String assoTgtGUID, String assoTgtName, String assoTgtType)
    {
      setTargetGUID(assoTgtGUID);
      setTargetName(assoTgtName);
      setTargetType(assoTgtType);
    }
    
    public void setTargetGUID(String targetGUID)
    {
      this.targetGUID = targetGUID;
    }
    
    public String getTargetGUID()
    {
      return this.targetGUID;
    }
    
    public void setTargetName(String targetName)
    {
      this.targetName = targetName;
    }
    
    public String getTargetName()
    {
      return this.targetName;
    }
    
    public void setTargetType(String targetType)
    {
      this.targetType = targetType;
    }
    
    public String getTargetType()
    {
      return this.targetType;
    }
  }
}
