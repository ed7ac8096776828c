package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.InvalidPluginException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentUpgradeHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentUpgradeOutput;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of plug-in deployment to management servers.
 */
public final class EMPluginDeploymentUtil
{
  private EMPluginDeploymentUtil()
  {
  }

  /**
   * The GUID that stands for a management server in the plug-in inventory: the MD5 digest of its
   * unique name, as 32 upper-case hex digits.
   */
  public static String getGuidFromOMSName(String omsUniqueName)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest(omsUniqueName.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest)
        sb.append(String.format("%02X", b & 0xff));
      return sb.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The GUID of this management server, the server of the given name in the domain of the
   * domain.name setting (else EM_DOMAIN_NAME of emgc.properties), at the release of the home.
   */
  public static String getThisOMSGuid(File oracleHome, String serverName) throws IOException
  {
    String domainName = ConfigManager.getDomainName();
    if (domainName == null)
      domainName = getEmgcProperties(oracleHome, System.getProperty("INSTANCE_HOME")).get("EM_DOMAIN_NAME");
    return getGuidFromOMSName(domainName + "#" + serverName + "#" + ConfigManager.getReleaseVersion(oracleHome));
  }

  /**
   * The settings of this management server's emgc.properties: the one in the given instance home,
   * else the one ConfigManager names.
   */
  public static Map<String, String> getEmgcProperties(File oracleHome, String instanceHome) throws IOException
  {
    File file = (instanceHome != null) ? new File(instanceHome, "emgc.properties")
                                       : new File(ConfigManager.getEmgcPropertiesFile());
    Properties props = new Properties();
    InputStream in = new FileInputStream(file);
    try
    {
      props.load(in);
    }
    finally
    {
      in.close();
    }
    Map<String, String> map = new HashMap<String, String>();
    for (String name : props.stringPropertyNames())
      map.put(name, props.getProperty(name));
    return map;
  }

  /**
   * Runs a command line, its words split at white space, in the current directory; see the other
   * form.
   */
  public static int execCommand(String command, String[] env, Logger log, String input, boolean quiet,
                                boolean sensitive)
    throws IOException, InterruptedException
  {
    return execCommand(Arrays.asList(command.trim().split("\\s+")), env, null, log, input, quiet, sensitive);
  }

  /**
   * Runs a command and waits for it to end.
   *
   * @param command the program and its arguments
   * @param env NAME=VALUE settings added to this process's environment, or null
   * @param dir the directory to run in, or null for the current one
   * @param log where the command line and its output (standard output and error together) are
   *        logged at FINE level
   * @param input the text handed to the command on its standard input, or null for none
   * @param quiet true to leave the command's output out of the log
   * @param sensitive true to leave the command line out of the log
   * @return the command's exit code
   */
  public static int execCommand(List<String> command, String[] env, File dir, Logger log, String input,
                                boolean quiet, boolean sensitive)
    throws IOException, InterruptedException
  {
    ProcessBuilder pb = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
    if (env != null)
    {
      for (String setting : env)
      {
        int eq = setting.indexOf('=');
        pb.environment().put(setting.substring(0, eq), setting.substring(eq + 1));
      }
    }
    if (!sensitive)
      log.fine("Running " + command);
    Process process = pb.start();
    OutputStream stdin = process.getOutputStream();
    try
    {
      if (input != null)
        stdin.write(input.getBytes(StandardCharsets.UTF_8));
    }
    finally
    {
      stdin.close();
    }
    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    try
    {
      for (String line = out.readLine(); line != null; line = out.readLine())
      {
        if (!quiet)
          log.fine(line);
      }
    }
    finally
    {
      out.close();
    }
    return process.waitFor();
  }

  private static final String AGENT_NAME_SQL =
    "SELECT target_name FROM mgmt_targets WHERE target_type = 'oracle_emd' AND emd_url = ?";

  private static final String REPO_PROPERTY_SQL =
    "SELECT property_value FROM mgmt_oms_property p, mgmt_oms_property_def d " +
    " WHERE p.property_id = d.property_id AND d.property_name = ?";

  private static final Logger s_log = Logger.getLogger(EMPluginDeploymentUtil.class);

  /**
   * @return the name of the agent target that listens at the URL, or null if the repository knows
   *         none
   */
  public static String getAgentNameFromEmdUrl(Connection conn, String emdUrl) throws SQLException
  {
    return queryString(conn, AGENT_NAME_SQL, emdUrl);
  }

  /**
   * @return the management servers' setting of that name in the repository, or null if it is not
   *         set
   */
  public static String getRepoProperty(String name, Connection conn) throws SQLException
  {
    return queryString(conn, REPO_PROPERTY_SQL, name);
  }

  private static final String AGENT_NAME_GUID_SQL =
    "SELECT target_name, RAWTOHEX(target_guid) FROM mgmt_targets WHERE target_type = 'oracle_emd' AND emd_url = ?";

  private static final String AGENT_VERSION_SQL =
    "SELECT p.property_value FROM mgmt_target_properties p, mgmt_targets t WHERE p.target_guid = t.target_guid " +
    " AND t.target_type = 'oracle_emd' AND t.emd_url = ? AND p.property_name = 'Version'";

  private static final String AGENT_ORACLE_HOME_TARGET_SQL =
    "SELECT oh.target_name FROM mgmt_targets ag, mgmt_target_properties agp, mgmt_targets oh, mgmt_target_properties ohp " +
    " WHERE ag.target_guid = HEXTORAW(?) AND agp.target_guid = ag.target_guid AND agp.property_name = 'OracleHome' " +
    " AND oh.target_type = 'oracle_home' AND oh.host_name = ag.host_name AND ohp.target_guid = oh.target_guid " +
    " AND ohp.property_name = 'INSTALL_LOCATION' AND ohp.property_value = agp.property_value";

  private static final String PLUGIN_ON_SHARED_SQL =
    "SELECT COUNT(*) FROM gc_current_deployed_plugin cdp, mgmt_targets mt, mgmt$oh_home_info oh " +
    " WHERE cdp.plugin_id = ? AND cdp.destination_name = mt.target_name AND mt.target_type = 'oracle_emd' " +
    " AND mt.emd_url = oh.emd_url AND oh.emd_url <> ? " +
    " AND oh.oui_home_guid IN (SELECT oui_home_guid FROM mgmt$oh_home_info WHERE emd_url = ?)";

  private static final String AGENT_DEPLOY_CALLBACK_SQL =
    "BEGIN em_plugin_util.submit_callbk_for_agt_deploy(HEXTORAW(?)); END;";

  /** How often, and how many milliseconds apart, a shared agent is checked for a plug-in. */
  static int s_sharedCheckTries = 3;

  static long s_sharedCheckWait = 60 * 1000L;

  /**
   * @return the name and the GUID of the agent target that listens at the URL, or null if the
   *         repository knows none
   */
  public static String[] getAgentNameAndGuid(String emdUrl, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(AGENT_NAME_GUID_SQL);
      stmt.setString(1, emdUrl);
      rs = stmt.executeQuery();
      return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static final String AGENT_ON_HOST_SQL =
    "SELECT emd_url, target_name, RAWTOHEX(target_guid) FROM mgmt_targets WHERE target_type = 'oracle_emd' AND host_name = ?";

  /**
   * @return the URL, the name and the GUID of the agent target of the host, or null if the
   *         repository knows none
   */
  public static String[] getAgentDetails(String hostName, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(AGENT_ON_HOST_SQL);
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      return rs.next() ? new String[] { rs.getString(1), rs.getString(2), rs.getString(3) } : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** @return the version of the agent that listens at the URL, as the agent target's Version property */
  public static String getAgentVersion(String emdUrl, Connection conn, Logger log) throws SQLException
  {
    String version = queryString(conn, AGENT_VERSION_SQL, emdUrl);
    if (log != null && log.isFineEnabled())
      log.fine("Version of agent " + emdUrl + ": " + version);
    return version;
  }

  /** @return the name of the Oracle home target of the agent's own home, or null */
  public static String getAgentOracleHomeTargetName(Connection conn, String agentGuid) throws SQLException
  {
    return queryString(conn, AGENT_ORACLE_HOME_TARGET_SQL, agentGuid);
  }

  private static final String ARCHIVELOG_MODE_SQL = "SELECT log_mode FROM v$database";

  private static final String DBA_ROLE_SQL =
    "SELECT COUNT(*) FROM dba_role_privs WHERE grantee = UPPER(?) AND granted_role = 'DBA'";

  /** The command that shows the plug-in deployment of a management server that is down or restarting. */
  public static String getPluginDeploymentStatusEmctlCommand()
  {
    return "emctl status oms -details";
  }

  /**
   * The command-line client's command that shows the latest plug-in deployments. No file names the
   * verb; the name is the one the console's callers imply (the deployment status of plug-ins).
   */
  public static String getPluginDeploymentStatusCommand()
  {
    return "emcli get_plugin_deployment_status";
  }

  /** The command that shows the latest deployments of one plug-in. */
  public static String getPluginDeploymentStatusCommand(EMPluginId pluginId)
  {
    return getPluginDeploymentStatusCommand() + " -plugin_id=" + pluginId.getId();
  }

  /**
   * Whether the repository database accepts the user and password: a connection to it (as SYSDBA
   * if asked) is opened and closed, through the connect descriptor of the management server's
   * emgc.properties.
   */
  public static boolean isReposCredsValid(String user, String password, File oracleHome, boolean isSysDba)
  {
    try
    {
      String descriptor = getEmgcProperties(oracleHome, System.getProperty("INSTANCE_HOME")).get("EM_REPOS_CONNECTDESCRIPTOR");
      Properties props = new Properties();
      props.put("user", user);
      props.put("password", password);
      if (isSysDba)
        props.put("internal_logon", "sysdba");
      java.sql.DriverManager.getConnection("jdbc:oracle:thin:@" + descriptor, props).close();
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
    catch (SQLException e)
    {
      return false;
    }
  }

  /** Whether the repository database keeps its redo logs (ARCHIVELOG mode); false when it can't be read. */
  public static boolean isArchivelogModeEnabled(Connection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ARCHIVELOG_MODE_SQL);
      rs = stmt.executeQuery();
      return rs.next() && "ARCHIVELOG".equalsIgnoreCase(rs.getString(1));
    }
    catch (SQLException e)
    {
      s_log.warning("Could not read the repository's log mode: " + e.getMessage(), e);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Checks that the user may administer the repository database for a plug-in deployment: SYS,
   * or a user granted the DBA role.
   * @throws EMPluginDeploymentException saying why when the user may not
   */
  public static void isDBAdminUserValid(String user, Connection conn, Logger log)
    throws SQLException, EMPluginDeploymentException
  {
    if (user == null || user.trim().length() == 0)
      throw new EMPluginDeploymentException("No database administrator user is given.");
    if ("SYS".equalsIgnoreCase(user.trim()))
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DBA_ROLE_SQL);
      stmt.setString(1, user.trim());
      rs = stmt.executeQuery();
      boolean dba = rs.next() && rs.getInt(1) > 0;
      if (log != null && log.isFineEnabled())
        log.fine("Database user " + user + " has the DBA role: " + dba);
      if (!dba)
        throw new EMPluginDeploymentException("The database user " + user + " is not SYS and has no DBA role.");
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** Whether every management server has the plug-in's version deployed. */
  public static boolean isPluginDeployedOnAllOMSes(EMPlugin plugin, Connection conn) throws SQLException
  {
    List<String> omsGuids = new java.util.ArrayList<String>();
    for (OMSInfo oms : OMSInfo.getAllOMSes(conn))
      omsGuids.add(oms.getOMSGuid());
    return new EMPluginInventoryManager().isPluginDeployedOnAllOMSes(plugin.getPluginId().getId(),
                                                                      plugin.getPluginVersion().getVersion(), omsGuids, conn);
  }

  private static final String UNBLOCK_AGENT_SQL = "BEGIN MGMT_ADMIN_DATA.UNBLOCK_AGENT(HEXTORAW(?)); END;";

  /** Lets the agent of that GUID upload again after it was blocked, e.g. for a plug-in mismatch. */
  public static void unblockAgent(String agentGuid, Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareCall(UNBLOCK_AGENT_SQL);
    try
    {
      stmt.setString(1, agentGuid);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Asks the repository to bring the deployments of an agent plug-in deployment job up to date
   * when the job ends.
   */
  public static void submitCallbkForAgtDeploy(String jobId, Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareCall(AGENT_DEPLOY_CALLBACK_SQL);
    try
    {
      stmt.setString(1, jobId);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Whether another agent that shares the agent's Oracle home still has the plug-in: checked
   * again after a wait while it has, as its own undeployment may be running.
   */
  public static boolean checkAndWaitForPluginExistOnShared(String emdUrl, EMPluginId pluginId, Connection conn)
    throws SQLException, InterruptedException
  {
    for (int tries = 1; ; tries++)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      int count;
      try
      {
        stmt = conn.prepareStatement(PLUGIN_ON_SHARED_SQL);
        stmt.setString(1, pluginId.getId());
        stmt.setString(2, emdUrl);
        stmt.setString(3, emdUrl);
        rs = stmt.executeQuery();
        count = rs.next() ? rs.getInt(1) : 0;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      if (count == 0)
        return false;
      if (tries >= s_sharedCheckTries)
        return true;
      Thread.sleep(s_sharedCheckWait);
    }
  }

  private static String queryString(Connection conn, String sql, String param) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, param);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The log level that the plug-in configuration assistant is given: the level at which plug-in
   * deployment itself logs (DEBUG, INFO, WARN or ERROR).
   */
  public static String getLogLevelForPluginDeployment()
  {
    if (s_log.isFineEnabled())
      return "DEBUG";
    if (s_log.isInfoEnabled())
      return "INFO";
    if (s_log.isWarningEnabled())
      return "WARN";
    return "ERROR";
  }

  /**
   * Whether deploying the plug-ins needs the repository administrator's password: it does when one
   * of them brings repository components.
   */
  public static boolean isSysPasswordRequired(List<? extends EMPlugin> plugins)
  {
    if (plugins != null)
    {
      for (EMPlugin plugin : plugins)
      {
        if (plugin.hasAnyRcuComponent())
          return true;
      }
    }
    return false;
  }

  /**
   * Whether the management server restarts to deploy the plug-ins: it does when one of them
   * requires it.
   */
  public static boolean shouldOMSBeBounced(List<? extends EMPlugin> plugins, Connection conn)
    throws SQLException
  {
    return shouldOMSBeBounced(plugins, conn, false);
  }

  /**
   * As the other form; a plug-in whose deployment restarts the management server restarts it when
   * it is undeployed too.
   * @param undeploy true for an undeployment
   */
  public static boolean shouldOMSBeBounced(List<? extends EMPlugin> plugins, Connection conn, boolean undeploy)
    throws SQLException
  {
    for (EMPlugin plugin : plugins)
    {
      try
      {
        if (plugin.doesDeploymentRequireBounce(conn))
          return true;
      }
      catch (InvalidPluginException e)
      {
        s_log.warning("Cannot tell whether " + plugin + " restarts the management server when it is " +
                      (undeploy ? "undeployed" : "deployed") + "; taking that it does: " + e.getMessage());
        return true;
      }
    }
    return false;
  }
  /**
   * Whether the agent has plug-ins that no version on the management servers can replace when it is
   * upgraded: those go into pluginsNotCertified, and the message that names them into errorMsg.
   */
  public static boolean isUnsupportedPluginExists(Integer aruId, String agentGuid, Set<EMPlugin> pluginsNotCertified,
                                                  StringBuffer errorMsg, Locale locale, Connection conn)
    throws EMPluginDeploymentException
  {
    for (EMPluginAgentUpgradeOutput p : EMPluginAgentUpgradeHelper.getPluginsForUpgrade(agentGuid, aruId, null, false,
                                                                                       null, false, locale, conn))
      if (p.getNewPlugin() == null)
        pluginsNotCertified.add(p.getOldPlugin());
    if (pluginsNotCertified.isEmpty())
      return false;
    errorMsg.append("These plug-ins on the agent are not deployed on the Management Servers and must be undeployed first:");
    for (EMPlugin plugin : pluginsNotCertified)
      errorMsg.append(' ').append(plugin.getPluginId()).append(' ').append(plugin.getPluginVersion());
    return true;
  }
}
