package oracle.sysman.emas.model.logmgmt.nonjmx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.LogConfigUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWProviderFinder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.host.HostLogProvider;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.logmgmt.agent.WebLogicLogTarget;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logmgmt.MASUtil;
import oracle.sysman.emas.model.logmgmt.jmx.JMXSecureTarget;

/**
 * 
 * NonJRFAndDownServerProviderFinder holds targets which need to be provider targets - nonJRF, JRF, admin down and server down
 *
 */
public class NonJRFAndDownServerProviderFinder extends FMWProviderFinder
{
  private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");

  // input variables
  private HashMap<TargetInstance, JMXSecureTarget> m_targetSecureTargetMap;

  private HashMap<TargetInstance, HashMap<String, String>> m_targetPropsMap;

  private HashMap<String, LogTarget> m_serverTargetMap;

  // output variables
  private Map<String, FMWLogProvider> m_providerMap = new HashMap<String, FMWLogProvider>();

  private List<TargetInstance> m_nonRelatedTargets = new ArrayList<TargetInstance>();

  private List<TargetInstance> m_invalidTargets = new ArrayList<TargetInstance>();

  private List<LogMgmtInvalidTargetError> m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();

  private boolean m_hasAtleastOneDefaultAgentTargetExists = false;

  private final static String STR_FALSE = "false";

  private final static String STR_STATUS = "status";

  // host creds validation maps, one per user name.
  private Map<String, Map<String, Boolean>> m_userHostCredsValidationMap = new HashMap<String, Map<String, Boolean>>();

  /**
   * Initialize function.
   * Takes input as the list of targets and the db connection.
   * prepares lists of providers.
   *  Note : the input maps must be passed on via the setters before calling this function.
   * @param targets
   * @param conn
   */
  public void init(final List<TargetInstance> targets, final Connection conn)
  {
    // if any of the variable is NULL, throw all the targets into m_nonRelatedTargets
    if (MASUtil.isRepolessMode() || (m_targetSecureTargetMap == null) || (m_targetPropsMap == null))
    {
      // In repoless mode, or without the input maps, nothing is classified. Every target is
      // returned through getNonRelatedTargets.
      m_nonRelatedTargets.addAll(targets);
    }
    else
    {
      // prepare a list of target for each
      List<WebLogicLogTarget> nonJrfTargets = new ArrayList<WebLogicLogTarget>();
      List<WebLogicLogTarget> jrfTargets = new ArrayList<WebLogicLogTarget>();
      List<WebLogicLogTarget> downServerTargets = new ArrayList<WebLogicLogTarget>();
      List<WebLogicLogTarget> downAdminServerTargets = new ArrayList<WebLogicLogTarget>();

      // process targets
      processTargets(targets, nonJrfTargets, jrfTargets, downServerTargets, downAdminServerTargets, conn);

      // create targets
      createProviderTargets(nonJrfTargets, "nonJrf", conn);
      createProviderTargets(jrfTargets, "jrf", conn);
      createProviderTargets(downAdminServerTargets, "adminDown", conn);
      createProviderTargets(downServerTargets, "down", conn);
    }

  }

  private void createProviderTargets(final List<? extends LogTarget> logTargets, String module, Connection conn)
  {
    // Empty or null lists add no providers and no errors.
    if (logTargets == null || logTargets.size() <= 0)
    {
      return;
  	}
  	
    // Get navigation bundle msg 
    final String navBundleMsg =  MASUtil.getResourceBundleMsg("NAV_CONF_LOG_SETTINGS_PAGE", null);

    // Any module name other than "adminDown", "down" or "nonJrf" falls through to the JRF message
    // ids.
    final String noConfigId = module.equals("adminDown") ? "ADMINDOWNTGT_NO_HOST_SET" : module.equals("down") ? "DOWNTGT_NO_HOST_SET" : module.equals("nonJrf") ? "NONJRF_NO_HOST_SET" : "JRFTGT_NO_HOST_SET";
    final String invalidCredsId = module.equals("adminDown") ? "ADMINDOWNTGT_INVALID_CREDS" : module.equals("down") ? "DOWNTGT_INVALID_CREDS" : module.equals("nonJrf") ? "NONJRF_INVALID_CREDS" : "JRFTGT_INVALID_CREDS";
    final String authFailedCredsId = module.equals("adminDown") ? "ADMINDOWNTGT_AUTH_CREDS_FAILED" : module.equals("down") ? "DOWNTGT_AUTH_CREDS_FAILED" : module.equals("nonJrf") ? "NONJRF_AUTH_CREDS_FAILED" : "JRFTGT_AUTH_CREDS_FAILED";

    // Keep a reference to static strings, so that no need to pass messages again and again,
    // becoz, messages will be same for all the targets
    LogMgmtInvalidTargetError onlineLogConfigError = null, onlineInvalidCredsError = null, onlineAuthCredsFailedError = null;

    // Each host + user name combination is grouped into a HostLogProvider
    for (LogTarget target : logTargets)
    {
      final String hostName = target.getHostName();
      final EMCredential hostCreds = target.getHostCreds();
      final String userName = target.getHostCredUserName();
      // Log configuration not set. Error condition.
      // host name can't be empty and the cred ref type must be neither NOT_EXIST nor NOT_SET.
      if (hostName == null || hostName.length() <= 0 || target.getCredRefType() == LogTarget.CREDREF_TYPE.NOT_EXIST || target.getCredRefType() == LogTarget.CREDREF_TYPE.NOT_SET)
      {
        // One error object per failure kind per call. The first failing target creates and
        // registers it, and later ones are only appended, so each module reports each kind at most
        // once.
        if (onlineLogConfigError == null)
        {
          onlineLogConfigError = MASUtil.createInvalidTargetError(target.getTargetInstance(), LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, noConfigId, new String[] { navBundleMsg } );
          m_invalidTargetErrors.add(onlineLogConfigError);
        }
        else
          onlineLogConfigError.addTarget(target.getTargetInstance());

        m_invalidTargets.add(target.getTargetInstance());
        continue;
      }

      // creds not set. error condition.
      if (hostCreds == null|| userName == null || userName.length() <= 0)
      {
        if (onlineInvalidCredsError == null)
        {
          onlineInvalidCredsError = MASUtil.createInvalidTargetError(target.getTargetInstance(), LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, invalidCredsId, new String[] { navBundleMsg } );
          m_invalidTargetErrors.add(onlineInvalidCredsError);
        }
        else
          onlineInvalidCredsError.addTarget(target.getTargetInstance());

        m_invalidTargets.add(target.getTargetInstance());
        continue;
      }

      // validate the host creds
      Map<String, Boolean> userCredsValidationMap = m_userHostCredsValidationMap.get(userName);
      if (userCredsValidationMap == null)
      {
        userCredsValidationMap = new HashMap<String, Boolean>();
        m_userHostCredsValidationMap.put(userName, userCredsValidationMap);
      }
      validateHostCreds(hostName, hostCreds, userCredsValidationMap);
      // validateHostCreds always leaves an entry for hostName, false on any exception, so this
      // unboxing cannot hit a missing key. Results are cached per user name and host name, so each
      // user name on the same host is tested on its own.
      final boolean bHostCredsValid = userCredsValidationMap.get(hostName).booleanValue();
      if (bHostCredsValid == false)
      {
        if (onlineAuthCredsFailedError == null)
        {
          onlineAuthCredsFailedError = MASUtil.createInvalidTargetError(target.getTargetInstance(), LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, authFailedCredsId, new String[] { navBundleMsg } );
          m_invalidTargetErrors.add(onlineAuthCredsFailedError);
        }
        else
          onlineAuthCredsFailedError.addTarget(target.getTargetInstance());

        m_invalidTargets.add(target.getTargetInstance());
        continue;
      }

      // The key is host name and user name joined with no separator. m_providerMap lives across
      // all four createProviderTargets calls, so nonJrf, jrf, adminDown and down targets on the
      // same host and user end up in one provider.
      HostLogProvider logProvider = (HostLogProvider) m_providerMap.get(hostName + userName);
      if (logProvider == null)
      {
        // The provider takes the credential reference of the first target that creates it; later
        // targets with the same key are added without comparing references.
        logProvider = new HostLogProvider(hostName, target.getHostCredsReference(), LogProvider.PROVIDER_TYPE.ONLINE_LOGS);
        m_providerMap.put(hostName + userName, logProvider);
      }
      logProvider.addLogTarget(target);
    }
  }

  private void processTargets(List<TargetInstance> targets, List<WebLogicLogTarget> nonJrfTargets,
                              List<WebLogicLogTarget> jrfTargets, List<WebLogicLogTarget> downServerTargets,
                              List<WebLogicLogTarget> downAdminServerTargets, Connection conn)
  {
    // objects to store secure target details
    Map<String, ServerTarget> serverTargetNameMap = new HashMap<String, ServerTarget>();
    // ServerTarget defines no equals or hashCode, so these maps compare by identity. They work
    // only because serverTargetNameMap hands out one instance per name key.
    Map<ServerTarget, WebLogicLogTarget> serverWlsServerTargetMap = new HashMap<ServerTarget, WebLogicLogTarget>();
    Map<WebLogicLogTarget, ServerTarget> targetServerTargetMap = new HashMap<WebLogicLogTarget, ServerTarget>();

    for (TargetInstance targetInstance : targets)
    {
      String topologyNodeID = null;
      HashMap<String, String> props = m_targetPropsMap.get(targetInstance);
      if (props == null)
      {
        m_nonRelatedTargets.add(targetInstance);
        continue;
      }

      JMXSecureTarget secureTarget = m_targetSecureTargetMap.get(targetInstance);
      if (secureTarget == null || secureTarget.getDomainHome() == null)
      {
        m_nonRelatedTargets.add(targetInstance);
        continue;
      }

      // get the application name and object name
      final String appName = props.get("appName");
      // just handle weblogic_domain - leaving scope for other targets
      if ("weblogic_domain".equals(secureTarget.getTargetType()))
      {
        // Without an application name there is no application object name, so the domain-level
        // ObjectName is used instead.
        if (appName == null || appName.equals(""))
          ;
        else
          // it is JRF Application instance
          topologyNodeID = props.get("appObjectName");
        // An application target with a blank appObjectName also falls back to ObjectName.
        if (topologyNodeID == null || topologyNodeID.trim().equals(""))
          topologyNodeID = props.get("ObjectName");
      }

      // check if there is a valid topology node ID or not
      if (topologyNodeID == null || topologyNodeID.trim().equals(""))
      {
        m_nonRelatedTargets.add(targetInstance);
        continue;
      }

      // resolve the instance home of the target
      String instanceHome = null;
      // for registered mbean targets, use OracleInstance
      if (topologyNodeID.startsWith("oracle.as.management.mbeans.register"))
        instanceHome = props.get("OracleInstance");
      else
        instanceHome = props.get("DOMAIN_HOME");

      // if its null, settle for secure target's domain home
      if (instanceHome == null)
        instanceHome = secureTarget.getDomainHome();

      // create tgt
      WebLogicLogTarget tgt = new WebLogicLogTarget(targetInstance);
      tgt.setDomainHome(instanceHome);
      try
      {
        // A malformed object name is dropped, and the target continues without one.
        tgt.setTargetObjectName(new ObjectName(topologyNodeID));
      }
      catch (Exception e)
      {
        // ignore
      }
      boolean defaultAgentRoute = false;
      // Check if we already have routing exists
      String managedServer = props.get("ServerNames");
      if (managedServer != null)
      {
        // managed server
        String key = secureTarget.getTargetName() + ":" + secureTarget.getTargetType() + ":" + managedServer;
        // m_serverTargetMap must be set whenever any target carries ServerNames. init checks only
        // the other two maps for null.
        LogTarget serverTarget = m_serverTargetMap.get(key);
        if (serverTarget != null && serverTarget.isDefaultAgentRoute())
          defaultAgentRoute = true;
      }

      if (defaultAgentRoute)
        m_hasAtleastOneDefaultAgentTargetExists = true;
      
      // check if this tgt is a JRF tgt or not
      final boolean isTargetJrfEnabled = isTargetJrfEnabled(targetInstance);
      // JRF status is checked first, so a non-JRF target is never sorted into adminDown or down,
      // whatever its server state.
      if (isTargetJrfEnabled == false)
      {
        nonJrfTargets.add(tgt);
      }
      else
      {
        // check if admin server is down
        if (secureTarget.isAdminServerDown())
        {
          downAdminServerTargets.add(tgt);
        }
        else
        {
          // It has to be JRF. check if Target is up or not.
          // check status of server, if it is down, then only consider it in JRF - server is down section.
          // basically if status prop in mgmt_Target_property is set to anything other than 1 - then dont form group with host name. 
          final boolean isTargetUp = isTargetUp(targetInstance);
          if (isTargetUp == false)
          {
            downServerTargets.add(tgt);
          }
          else
          {
            // if default route is not available, and if target is also not JRF enabled, then it 
            // should not belong to any module, because the host creds is not set.
            if (defaultAgentRoute == false && (isTargetJrfEnabled == false))
              m_nonRelatedTargets.add(targetInstance);
            else 
              jrfTargets.add(tgt);
          }
        }
      }

      // add server to server target map. 
      final String serverTargetName = secureTarget.getTargetName()+":"+secureTarget.getTargetType()+":"+managedServer;
      ServerTarget serverTarget = serverTargetNameMap.get(serverTargetName);
      if (serverTarget == null)
      {
        serverTarget = new ServerTarget();
        serverTarget.setSecureTarget(secureTarget);
        serverTarget.setServerName(managedServer);
        serverTargetNameMap.put(serverTargetName, serverTarget);
      }

      // A weblogic_j2eeserver target is itself the server entry. Other targets are linked to their
      // server so they can copy its host settings below.
      if (tgt.getTargetInstance().getType().equals("weblogic_j2eeserver"))
      {
        serverWlsServerTargetMap.put(serverTarget, tgt);
      }
      else
      {
        targetServerTargetMap.put(tgt, serverTarget);
      }

    }

    // check if we need to fetch any details from repository
    if (serverTargetNameMap.size() <= 0)
      return;

    // check if we have managed server target, if we have not found any wls server associated with a managed server, then find out the wls server name from the repository
    // get all the secure targets participating

    List<String> secureTargetNameList = new ArrayList<String>();
    Iterator<String> serverNamesIterator = serverTargetNameMap.keySet().iterator();
    while (serverNamesIterator.hasNext())
    {
      String serverName = serverNamesIterator.next();
      ServerTarget serverTarget = serverTargetNameMap.get(serverName);
      // Domains whose server is already known from the input need no repository lookup. A domain
      // name can still be added more than once when several of its servers are missing.
      if (serverWlsServerTargetMap.containsKey(serverTarget))
        continue;
      secureTargetNameList.add(serverTarget.getSecureTarget().getTargetName());
    }

    // Only servers missing from the input are looked up here.
    if (secureTargetNameList.size() > 0)
    {
      updateServerWlsServerTargetMap(secureTargetNameList, serverWlsServerTargetMap, serverTargetNameMap, conn);
    }

    // get the log file locations of the managed servers
    try
    {
      // This fills host name, credentials and log locations on the server targets. On failure
      // those stay unset, and every copied target then has no host name and is reported as not
      // configured in createProviderTargets.
      if (serverWlsServerTargetMap.size() > 0)
        LogConfigUtil.queryTargetConfiguration(serverWlsServerTargetMap.values(), conn, false);
    }
    catch (Exception t)
    {
      // ignore this error
      m_log.severe("Failed to get the target configuration from repo", t);
    }

    // copy the target related details
    Iterator<WebLogicLogTarget> targetIterator = targetServerTargetMap.keySet().iterator();
    while (targetIterator.hasNext())
    {
      WebLogicLogTarget target = targetIterator.next();
      // A target whose server was never resolved keeps whatever host settings it already had.
      WebLogicLogTarget serverTarget = serverWlsServerTargetMap.get(targetServerTargetMap.get(target));
      if (serverTarget == null || target == serverTarget)
        continue;
      target.setHostName(serverTarget.getHostName());
      target.setHostCredsReference(serverTarget.getHostCredsReference());
      target.setHostCreds(serverTarget.getHostCreds());
      target.setCredRefType(serverTarget.getCredRefType());
      target.setExists(serverTarget.isExists());
      target.setLocations(serverTarget.getLocations());
    }
  }

  private void updateServerWlsServerTargetMap(List<String> secureTargetNameList,
                                              Map<ServerTarget, WebLogicLogTarget> serverWlsServerTargetMap,
                                              Map<String, ServerTarget> serverTargetNameMap, Connection conn)
  {
    StringBuffer secureTargetNameBuf = new StringBuffer("");
    Iterator<String> secureNameIterator = secureTargetNameList.iterator();
    while (secureNameIterator.hasNext())
    {
      String name = secureNameIterator.next();
      if (secureTargetNameBuf.length() > 0)
        secureTargetNameBuf.append(",");
      // One "?" per list entry, including duplicates, so the bind loop below sets exactly as many
      // parameters. For example, two names give "?,?".
      secureTargetNameBuf.append("?");
    }
    String query = "select members.aggregate_target_name, members.aggregate_target_type," +
      " members.member_target_name, prop.property_value from mgmt$target_flat_members members," +
      " mgmt_target_properties prop where members.aggregate_target_type='weblogic_domain' and members.aggregate_target_name in (" +
      secureTargetNameBuf.toString() +
      ") and members.member_target_type='weblogic_j2eeserver' and members.member_target_guid=prop.target_guid and prop.property_name='ServerNames'";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    int bindVar = 1;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      secureNameIterator = secureTargetNameList.iterator();
      while (secureNameIterator.hasNext())
      {
        String name = secureNameIterator.next();
        stmt.setString(bindVar++, name);
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String secureTargetName = rs.getString("aggregate_target_name");
        String secureTargetType = rs.getString("aggregate_target_type");
        String serverTargetName = rs.getString("member_target_name");
        String serverName = rs.getString("property_value");
        // Rows for servers that no input target referenced are skipped.
        ServerTarget serverTarget = serverTargetNameMap.get(secureTargetName+":"+secureTargetType+":"+serverName);
        if (serverTarget == null)
          continue;
        // Only the first matching member row is kept for each server, and servers found in the
        // input are never replaced.
        if (serverWlsServerTargetMap.containsKey(serverTarget))
          continue;
        // The new target starts with no host details. They are filled in only by the later
        // configuration query.
        WebLogicLogTarget tgt = new WebLogicLogTarget(new TargetInstance("weblogic_j2eeserver", serverTargetName));
        serverWlsServerTargetMap.put(serverTarget, tgt);
      }
    }
    catch (SQLException ex)
    {
      m_log.severe("Failed to get the server target details", ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void setTargetPropsMap(HashMap<TargetInstance, HashMap<String, String>> targetPropsMap)
  {
    m_targetPropsMap = targetPropsMap;
  }

  public void setSecureTargetMap(HashMap<TargetInstance, JMXSecureTarget> targetSecureTargetMap)
  {
    m_targetSecureTargetMap = targetSecureTargetMap;
  }

  public void setServerTargetMap(HashMap<String, LogTarget> serverTargetMap)
  {
    m_serverTargetMap = serverTargetMap;
  }

  public List<FMWLogProvider> getProviders()
  {
    // Returns a new list each call; the provider objects themselves are shared with this finder.
    return new ArrayList<FMWLogProvider>(m_providerMap.values());
  }

  /**
   * Get the list of non-related targets.
   * 
   * @return
   */
  public List<TargetInstance> getNonRelatedTargets()
  {
    // Returns the internal list itself, so callers' changes affect this finder.
    return m_nonRelatedTargets;
  }

  /**
   * Get the list of Invalid targets.
   * 
   * @return
   */
  public List<TargetInstance> getInvalidTargets()
  {
    return m_invalidTargets;
  }

  /**
   * Check if the target is JRF enabled or not. Valid values for property isJRFEnabled
   * are "true" & "false", if the values is "false" target is NONJRF enabled else it is JRF
   * enabled.
   * 
   * @return
   */
  private boolean isTargetJrfEnabled(final TargetInstance target)
  {
    // Defaults to JRF. Only a value equal to "false", ignoring case, marks a target as non-JRF; a
    // missing or null property counts as JRF.
    boolean isJrfEnabled = true;
    if ((m_targetPropsMap != null) && (m_targetPropsMap.get(target)) != null)
    {
      final HashMap<String, String> propsMap = m_targetPropsMap.get(target);
      final String value = propsMap.get("isJRFEnabled");
      if (propsMap.containsKey("isJRFEnabled") && (value != null) && STR_FALSE.equalsIgnoreCase(value))
        isJrfEnabled = false;
    }

    return isJrfEnabled;
  }

  /**
   * Check whether the belonging server is up or down.
   * @param target
   * @return
   */
  private boolean isTargetUp(final TargetInstance target)
  {
    // Defaults to up. A status present and not exactly "1" counts as down; a missing or null
    // status counts as up.
    boolean isTargetUp = true;
    if ((m_targetPropsMap != null) && (m_targetPropsMap.get(target)) != null)
    {
      final HashMap<String, String> propsMap = m_targetPropsMap.get(target);
      final String statusStr = propsMap.get(STR_STATUS);
      if (propsMap.containsKey(STR_STATUS) && (statusStr != null) && !statusStr.equals("1"))
        isTargetUp = false;
    }

    return isTargetUp;
  }

  /**
   * Validate host credentials for the host specified, once per host.
   * The result is recorded in the validation map; a failed verification is recorded as false.
   * 
   * @param hostName
   * @param hostCreds
   * @param hostCredsValidationMap
   */
  private void validateHostCreds(final String hostName, final EMCredential hostCreds, final Map<String, Boolean> hostCredsValidationMap)
  {
    try
    {
      // Check if we have verified this host before or not.
      if (hostCredsValidationMap.containsKey(hostName))
        return;

      TestHostCredential testHostCredential = new TestHostCredential();
      EMTestResult result = testHostCredential.testCredential(hostName, "host", hostCreds);
      // Only exit code 0 counts as valid credentials.
      hostCredsValidationMap.put(hostName, (result.getExitCode() == 0)? true :false);
    }
    catch (Exception ex)
    {
      m_log.severe("Invalid Credentials. Credentials verication failed for "+ hostName);
      hostCredsValidationMap.put(hostName, false);
    }
  }

  public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
  {
    return m_invalidTargetErrors;
  }
  
  public boolean hasAtleastOneDefaultAgentTargetExists()
  {
    return m_hasAtleastOneDefaultAgentTargetExists;
  }

  /**
   * Groups the targets that belong to one managed server of one secure target. It is used as an
   * identity key in processTargets.
   */
  private class ServerTarget
  {
    private JMXSecureTarget m_secureTarget;
    private String m_serverName;

    public ServerTarget()
    {
    }

    public void setSecureTarget(JMXSecureTarget m_secureTarget)
    {
      this.m_secureTarget = m_secureTarget;
    }

    public JMXSecureTarget getSecureTarget()
    {
      return m_secureTarget;
    }

    public void setServerName(String m_serverName)
    {
      this.m_serverName = m_serverName;
    }

    public String getServerName()
    {
      return m_serverName;
    }
  }
  
}
