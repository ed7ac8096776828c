/*
 * Supplies the input page's choices (JBoss versions and authentication types, all labelled from
 * this class's resource bundle), checks that an agent exists, answers and carries a new enough
 * discovery plug-in, and then runs the JBoss discovery on that agent. The discovery builds a
 * category of environment variables from the input, resolves the agent URL once and keeps it in
 * emdUrl for later calls, turns the first agent warning into a JBossDiscoveryException, and hands
 * the returned targets to parseResult. parseResult first indexes every target by name and type,
 * then builds table rows, nesting servers under their partition, or under server groups under
 * their domain.
 */
package oracle.sysman.as.jboss.uimodel.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The first step of the JBoss discovery: the choices of the input page, the check of the agent
 * that runs the discovery, and the discovery itself, through the agent, of the servers, partitions
 * or domain found at the host and port given. The later steps log under its name.
 */
public class JBossDiscoveryStep1
{
  public static final String UI_MSG_BUNDLE = "oracle.sysman.as.jboss.uimodel.rsc.JBossMsg";

  private static LoggerWrapper m_log = LoggerWrapper.getLogger(JBossDiscoveryStep1.class);
  /**
   * Marker message only: the inner version checks throw it so that the outer generic catch can
   * tell a version failure apart from any other exception and report it with the agent's name.
   */
  private static final String PLUGIN_VERSION_ERROR = "pluginVersionError";
  /**
   * Reads the agent target's Version property; getAgentPlatformVersion uses only the first row,
   * and gets null when the agent has no such property.
   */
  private static final String s_getAgentVersionDetailsSQL = " select t.property_value from gc$target_properties t, mgmt_targets p where t.target_guid = p.target_guid and p.target_name = ? and p.target_type = ? and t.property_name ='Version'";

  // the discovery's environment, as the partition refresh passes it to the agent
  private static final String JBOSS_HOST = "JBOSS_HOST";
  private static final String JBOSS_PORT = "JBOSS_PORT";
  private static final String USERNAME = "USERNAME";
  private static final String PASSWORD_STDIN = "PASSWORD_STDIN";
  private static final String JBOSS_TGT_VERSION = "JBOSS_VERSION";
  private static final String JBOSS_AUTH_TYPE = "JBOSS_AUTH_TYPE";
  private static final String DISCO_CATEGORY_JBOSS_AS = "JBOSS";

  /**
   * Loaded once in the constructor's locale; every label and discovery error here comes from it,
   * while validateAgent reports through the bundle it is given.
   */
  private ResourceBundle m_bundle;

  /*
   * URL of the agent used for discovery
   */
  private String emdUrl;

  public JBossDiscoveryStep1(Locale locale)
  {
    m_bundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
  }

  /**
   * Once set, discoveredJBossTargets no longer resolves the URL, so later discoveries go to the
   * same agent.
   */
  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  /**
   * The JBoss versions that can be discovered; the value is the major version.
   */
  public List<JBossLabelValue> getJBossVersionDropDown()
  {
    // discoveredJBossTargets compares the chosen value with "7" to pick the HTTP management port
    // instead of the JMX port.
    List<JBossLabelValue> versions = new ArrayList<JBossLabelValue>();
    versions.add(new JBossLabelValue(m_bundle.getString("FOUR"), "4"));
    versions.add(new JBossLabelValue(m_bundle.getString("FIVE"), "5"));
    versions.add(new JBossLabelValue(m_bundle.getString("SIX"), "6"));
    versions.add(new JBossLabelValue(m_bundle.getString("SEVEN"), "7"));
    return versions;
  }

  /**
   * The authentication types of a JMX connection (JBoss 4 to 6). The value is the text shown, as
   * the discovery input's default ("NONE") is.
   */
  public List<JBossLabelValue> getJBossAuthTypes()
  {
    return authTypes("NONE", "BASIC_AUTH");
  }

  /**
   * The authentication types of the HTTP management connection (JBoss 7).
   */
  public List<JBossLabelValue> getJBoss7AuthTypes()
  {
    return authTypes("NONE", "BASIC_AUTH", "DIGEST_AUTH");
  }

  /**
   * Rows follow the order of the keys; with no keys the list is empty.
   */
  private List<JBossLabelValue> authTypes(String... keys)
  {
    List<JBossLabelValue> types = new ArrayList<JBossLabelValue>();
    for (String key : keys)
      types.add(new JBossLabelValue(m_bundle.getString(key), m_bundle.getString(key)));
    return types;
  }

  /**
   * The agent's instance, when the agent is known, can be reached and its discovery plug-in (or,
   * without one, the agent itself) is at least of the minimum version, whatever the JBoss version
   * chosen. Otherwise an exception whose message is the summary and the detail joined by "/".
   */
  public TargetInstance validateAgent(Object value, String version, ResourceBundle pBundle,
                                      String minFmwPluginVersion, String minAgentVersion)
    throws Exception
  {
    Connection conn = null;
    // A value that is not a String, or is null, fails here, and the generic catch below rethrows
    // that failure unchanged.
    String lAgentName = ((String) value).trim();
    TargetInstance agentInstance = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // An unknown agent name raises TargetException, reported as AGENT_NOT_FOUND.
      agentInstance = TargetManager.getInstance().getTargetInstance(lAgentName, "oracle_emd", conn);
      String pluginVersion = null;
      try
      {
        pluginVersion = FMWPlugin.getAgentDiscoveryPluginVersion(lAgentName);
      }
      catch (IllegalArgumentException e)
      {
        // Fallback when the plug-in version can't be read: the agent's own platform version from
        // the repository must be at least minAgentVersion. pluginVersion stays null, so the
        // plug-in check below is skipped.
        String agentVersion = getAgentPlatformVersion(lAgentName, conn);
        // Plain string comparison: with minimum "13.2.0" an agent at "13.1.0" compares positive
        // and is rejected, while an equal version gives 0 and passes.
        if (agentVersion == null || minAgentVersion.compareTo(agentVersion) > 0)
          throw new Exception(PLUGIN_VERSION_ERROR);
      }
      if (pluginVersion != null && minFmwPluginVersion.compareTo(pluginVersion) > 0)
        throw new Exception(PLUGIN_VERSION_ERROR);

      // Obtaining a remote client for the agent's URL is the reachability check; the client itself
      // is not kept, and a CommException raised in this try is reported as the agent being
      // unreachable.
      TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
      TMClientFactory.getTMClient(agentInstance.getEmdUrl());
    }
    catch (TargetException ex)
    {
      // Exceptions thrown inside a catch block are not caught by the sibling catches, so this and
      // the unreachable error leave the method as built.
      throw getValidationException(pBundle.getString("AGENT_NOT_FOUND"),
                                   pBundle.getString("AGENT_NOT_FOUND_DETAILS"));
    }
    catch (CommException ex)
    {
      throw getValidationException(pBundle.getString("ERR_STEP1_FAIL_AGENT_CON_1"),
                                   pBundle.getString("AGENT_UNREACHABLE_DETAILS"));
    }
    catch (Exception e)
    {
      // Every other exception, including SQLException from the version query, is rethrown as it
      // came.
      if (PLUGIN_VERSION_ERROR.equals(e.getMessage()))
        throw getValidationException(pBundle.getString("OLDER_PLUGIN_ON_AGENT_MSG"), lAgentName);
      throw e;
    }
    finally
    {
      // The connection is closed on every path, whether the check passed or failed.
      JDBCUtil.close(conn);
    }
    return agentInstance;
  }

  private static Exception getValidationException(String pSummaryMsg, String pDtlMsg)
  {
    // The log joins summary and detail directly, while the exception puts "/" between them: "X"
    // and "Y" give "X/Y".
    m_log.error("JBoss DISCOVERY MSG: " + pSummaryMsg + pDtlMsg);
    return new Exception(pSummaryMsg + "/" + pDtlMsg);
  }

  private String getAgentPlatformVersion(String agentTargetName, Connection conn) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = conn.prepareStatement(s_getAgentVersionDetailsSQL);
      pstmt.setString(1, agentTargetName);
      pstmt.setString(2, "oracle_emd");
      rs = pstmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      // Null is passed as the connection, so only the statement and result set are released here;
      // validateAgent still owns conn and closes it.
      JDBCUtil.close(null, pstmt, rs);
    }
  }

  /**
   * Runs the discovery on the agent and returns the targets found: a partition with its servers,
   * a standalone server, or (JBoss 7) a domain with its server groups and their servers.
   */
  public List<JBossTargetTableInfo> discoveredJBossTargets(JBossDiscoveryInput pDiscInput) throws Exception
  {
    // Only "7" selects the HTTP management port for JBOSS_PORT; "4", "5" and "6" send the JMX
    // port.
    boolean seven = "7".equals(pDiscInput.getJbossVersion());
    DiscoveryCategory lDiscCat = new DiscoveryCategory(DISCO_CATEGORY_JBOSS_AS);
    lDiscCat.setPluginId(FMWPlugin.getPluginId());
    lDiscCat.addEnvVariable(new EnvVariable(JBOSS_HOST, pDiscInput.getHostname()));
    lDiscCat.addEnvVariable(new EnvVariable(JBOSS_PORT, seven ? pDiscInput.getHttpMgmtPort() : pDiscInput.getJmxPort()));
    lDiscCat.addEnvVariable(new EnvVariable(USERNAME, pDiscInput.getUsername()));
    lDiscCat.addEnvVariable(new EnvVariable(PASSWORD_STDIN, pDiscInput.getPassword(), true));
    lDiscCat.addEnvVariable(new EnvVariable(JBOSS_TGT_VERSION, pDiscInput.getJbossVersion()));
    lDiscCat.addEnvVariable(new EnvVariable(JBOSS_AUTH_TYPE, pDiscInput.getAuthType()));

    // An agent URL in the input wins; otherwise the URL is looked up by the agent's display name,
    // which throws when no agent matches.
    if (emdUrl == null)
      setEmdUrl(pDiscInput.getAgentURL() != null ? pDiscInput.getAgentURL() : getEmdUrl(pDiscInput.getAgentDisplayName()));
    // Writes the URL actually used back into the input so it travels with the input to later
    // steps.
    pDiscInput.setAgentURL(emdUrl);

    // Raw vectors that discoverTargetsNow fills with TargetInstance and DiscoveryWarning objects.
    Vector targets = new Vector();
    Vector warnings = new Vector();
    try
    {
      DiscoveryUtils.discoverTargetsNow(EMSecurityContext.getSecurityContext(), lDiscCat.getPluginId(),
                                        emdUrl, targets, warnings, lDiscCat, true, 1000);
    }
    catch (CommException e)
    {
      // The three failures are rethrown as plain Exceptions carrying only the original message, so
      // the cause and its type do not reach the caller.
      throw new Exception(e.getMessage());
    }
    catch (TargetDiscoveryException e)
    {
      throw new Exception(e.getMessage());
    }
    catch (DeployDiscoveryPluginException e)
    {
      throw new Exception(e.getMessage());
    }
    // Warnings are checked before targets, so a warning fails the discovery even when targets came
    // back.
    if (!warnings.isEmpty())
      processWarnings(warnings, pDiscInput.getHostname());
    // No targets and no warning is still reported as a port where no server answers.
    if (targets.isEmpty())
      throw new JBossDiscoveryException(m_bundle.getString("INVALID_PORT"));
    return parseResult(pDiscInput, targets);
  }

  private String getEmdUrl(String agentName) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(JBossDiscoveryStep2.EMD_URL_SQL);
      stmt.setString(1, agentName);
      rs = stmt.executeQuery();
      // No matching agent gives NO_AGENT's text with the agent name appended directly after it.
      if (!rs.next())
        throw new JBossDiscoveryException(m_bundle.getString("NO_AGENT") + agentName);
      return rs.getString(1);
    }
    finally
    {
      // Only the statement and result set are closed; the connection comes from the execution
      // context and stays open.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The agent's warnings as the discovery's error: a failed login (error code 50), an unknown host,
   * a port where no server answers, else the warning's own text.
   */
  private void processWarnings(Vector warnings, String host) throws JBossDiscoveryException
  {
    // Only the first warning is looked at; any later ones are ignored.
    DiscoveryWarning lWarn = (DiscoveryWarning) warnings.get(0);
    String warnErr = lWarn.getWarning();
    if ("INCORRECT_LOGIN".equals(warnErr))
      throw new JBossDiscoveryException(m_bundle.getString("EJB_INCORRECT_LOGIN"), "50");
    if ("UNKNOWN_HOST".equals(warnErr))
      throw new JBossDiscoveryException(MessageFormat.format(m_bundle.getString("UNKNOWN_HOST"), host));
    if ("INVALID_PORT".equals(warnErr))
      throw new JBossDiscoveryException(m_bundle.getString("INVALID_PORT"));
    throw new JBossDiscoveryException(warnErr);
  }

  private List<JBossTargetTableInfo> parseResult(JBossDiscoveryInput input, Vector targets)
  {
    // First pass: every target indexed by name and type, so a composite's members can be resolved
    // whatever order the agent returned them in.
    Map<TargetKey, TargetInstance> keys = new HashMap<TargetKey, TargetInstance>();
    boolean inComposite = false;
    for (Object o : targets)
    {
      TargetInstance target = (TargetInstance) o;
      keys.put(new TargetKey(target.getName(), target.getType()), target);
      // Once any partition or domain is present, standalone servers are not listed as their own
      // rows, because they appear nested under that composite.
      inComposite |= "jboss_partition".equals(target.getType()) || "jboss_domain".equals(target.getType());
    }
    List<JBossTargetTableInfo> tgtList = new ArrayList<JBossTargetTableInfo>();
    // Second pass: rows follow the agent's order; other types, such as server groups, appear only
    // through their domain.
    for (Object o : targets)
    {
      TargetInstance target = (TargetInstance) o;
      String type = target.getType();
      if ("jboss_partition".equals(type))
      {
        JBossTargetTableInfo p = newRow(target.getName(), type, "JBOSS_PARTITION_DISPLAY_NAME", input);
        p.setNotPartition(false);
        p.setVersion(target.getProperty(JBossDiscoveryStep3.VERSION));
        p.setUserOption(target.getName());
        // Each member server is looked up in the index and named from its partition, e.g.
        // HOST_PARTITION_JNDIPORT.
        for (Member m : target.getMembers())
          p.addMembers(newServer(keys.get(new TargetKey(m.getName(), m.getType())), target.getName(), input));
        tgtList.add(p);
      }
      else if ("jboss_domain".equals(type))
      {
        JBossTargetTableInfo d = newRow(target.getName(), type, "JBOSS_DOMAIN_DISPLAY_NAME", input);
        d.setNotDomain(false);
        d.setDomainEntity(true);
        d.setHttpMgmtPort(input.getHttpMgmtPort());
        d.setVersion(target.getProperty(JBossDiscoveryStep3.VERSION));
        d.setBaseURL(target.getProperty(JBossDiscoveryStep3.BASEURL));
        for (Member g : target.getMembers())
        {
          // Each group row collects its servers as JBoss 7 rows tagged with the group's name.
          TargetInstance group = keys.get(new TargetKey(g.getName(), g.getType()));
          JBossTargetTableInfo sg = newRow(group.getName(), group.getType(), "JBOSS_SERVER_GROUP_DISPLAY_NAME", input);
          for (Member s : group.getMembers())
          {
            JBossTargetTableInfo server = newAppServer(keys.get(new TargetKey(s.getName(), s.getType())), input);
            server.setServerGroup(group.getName());
            server.setNotDomain(false);
            sg.addMembers(server);
          }
          d.addMembers(sg);
        }
        tgtList.add(d);
      }
      else if (!inComposite && ("jboss_app_server".equals(type) || "jboss_j2eeserver".equals(type)))
      {
        // A standalone jboss_app_server becomes a JBoss 7 row; a jboss_j2eeserver becomes a JMX
        // row with no partition.
        tgtList.add("jboss_app_server".equals(type) ? newAppServer(target, input) : newServer(target, null, input));
      }
    }
    return tgtList;
  }

  /**
   * Every row, nested or not, copies the host, user name, password and authentication type from
   * the input; typeKey is resolved in this class's bundle for the type label.
   */
  private JBossTargetTableInfo newRow(String name, String type, String typeKey, JBossDiscoveryInput input)
  {
    JBossTargetTableInfo row = new JBossTargetTableInfo();
    row.setName(name);
    row.setType(type);
    row.setMsgType(m_bundle.getString(typeKey));
    row.setHostname(input.getHostname());
    row.setUsername(input.getUsername());
    row.setPassword(input.getPassword());
    row.setAuthType(input.getAuthType());
    return row;
  }

  /**
   * A server reached over JMX (JBoss 4 to 6): in a partition it is named HOST_PARTITION_JNDIPORT,
   * its JNDI port the text after the last underscore of the name the agent gives.
   */
  private JBossTargetTableInfo newServer(TargetInstance target, String partition, JBossDiscoveryInput input)
  {
    String hostname = target.getProperty(JBossDiscoveryStep3.HOST_NAME);
    String name = target.getName();
    String userOption = name;
    if (partition != null)
    {
      // For agent name "node_1099" the port is "1099"; with partition "P" and host "h" the row is
      // named "h_P_1099" and its user option is "h#P_1099". A name without "_" is taken whole as
      // the port.
      String jndiport = name.substring(name.lastIndexOf('_') + 1);
      name = hostname + "_" + partition + "_" + jndiport;
      userOption = hostname + "#" + partition + "_" + jndiport;
    }
    JBossTargetTableInfo m = newRow(name, "jboss_j2eeserver", "JBOSS_J2EESERVER_DISPLAY_NAME", input);
    m.setState(1);
    m.setUseJMX("TRUE");
    m.setNotPartition(true);
    // The agent's host and JMX port win; the input's values fill in when the agent gives none.
    m.setHostname(hostname != null ? hostname : input.getHostname());
    m.setPort(target.getProperty(JBossDiscoveryStep3.JMX_PORT) != null ? target.getProperty(JBossDiscoveryStep3.JMX_PORT) : input.getJmxPort());
    m.setVersion(target.getProperty(JBossDiscoveryStep3.VERSION));
    m.setServiceURL(target.getProperty(JBossDiscoveryStep3.SERVICE_URL));
    m.setConfDir(target.getProperty("confDir"));
    m.setNodetype("server");
    m.setUserOption(userOption);
    return m;
  }

  /**
   * A JBoss 7 server, standalone or of a domain, with the ports the agent found.
   */
  private JBossTargetTableInfo newAppServer(TargetInstance target, JBossDiscoveryInput input)
  {
    // The server-name property is preferred; without it the agent's target name names the row.
    String name = target.getProperty(JBossDiscoveryStep3.SERVER_NAME);
    JBossTargetTableInfo s = newRow(name != null ? name : target.getName(), target.getType(),
                                    "JBOSS_APP_SERVER_DISPLAY_NAME", input);
    String hostname = target.getProperty(JBossDiscoveryStep3.HOST_NAME);
    // Without a host from the agent, the input's host set by newRow stays.
    if (hostname != null)
      s.setHostname(hostname);
    s.setState(1);
    s.setNotDomain(true);
    // The management port comes from the input, since that is the port the discovery connected
    // through.
    s.setHttpMgmtPort(input.getHttpMgmtPort());
    s.setHttpListenPort(target.getProperty(JBossDiscoveryStep3.HTTP_LISTEN_PORT));
    s.setHttpsListenPort(target.getProperty(JBossDiscoveryStep3.HTTPS_LISTEN_PORT));
    s.setVersion(target.getProperty(JBossDiscoveryStep3.VERSION));
    s.setBaseURL(target.getProperty(JBossDiscoveryStep3.BASEURL));
    s.setAliasHost(target.getProperty(JBossDiscoveryStep3.HOST_ALIAS));
    return s;
  }
}
