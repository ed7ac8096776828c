/*
 * Creates a proxy. It validates the input, registers an oracle_em_proxy target on the agent of the
 * first OMS, inserts the em_proxy row, then adds the agent list and pattern rows, and finally
 * rebuilds the agent-proxy map. All SQL runs on the caller's connection, and no method here calls
 * commit or rollback, so any writes made before a failure are left for the caller to handle.
 * Results are int codes: 0 for success, a DataValidator or privilege code, or 41 when target
 * creation fails or its GUID cannot be read back.
 */
package oracle.sysman.core.proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.proxy.AgentProxy;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public final class AddProxyHelper
{
  /**
   * These keys name the entries of the map built by getOmsAgentInfo, matching the selected column
   * names.
   */
  public static final String  TIMEZONE_REGION = "timezone_region";
  public static final String  EMD_URL         = "emd_url";
  public static final String  HOST_NAME       = "host_name";

  /**
   * Privilege name passed to Helper.checkPrivileges before any other check.
   */
  private static final String CREATE_TARGET   = "CREATE_TARGET";

  private AddProxyHelper() {}

  /**
   * Checks run in a fixed order: privilege, name format, name uniqueness, host, port, protocol,
   * named credential, include patterns, then excluded patterns. The first nonzero code is
   * returned. For example, a valid name and host with port 0 returns 12, and protocol is never
   * checked.
   */
  private static int validateData(Connection omsRepoConnection, String proxyName, String host,
                                  int port, String protocol,
                                  String namedCredential, String namedCredentialOwner,
                                  String agentPatterns, String excludedAgentPatterns)
      throws ProxyException, SQLException
  {
    int returnCode = Helper.checkPrivileges(CREATE_TARGET);
    if (returnCode != 0)
    {
      return returnCode;
    }

    returnCode = DataValidator.isProxyNameValid(proxyName);
    if (returnCode != 0)
    {
      return returnCode;
    }
    returnCode = DataValidator.isProxyNameUnique(omsRepoConnection, proxyName);
    if (returnCode != 0)
    {
      return returnCode;
    }

    returnCode = DataValidator.isProxyHostValid(host);
    if (returnCode != 0)
    {
      return returnCode;
    }
    returnCode = DataValidator.isPortValid(port);
    if (returnCode != 0)
    {
      return returnCode;
    }
    returnCode = DataValidator.isProxyProtocolValid(protocol);
    if (returnCode != 0)
    {
      return returnCode;
    }

    returnCode = DataValidator.isNamedCredentialValid(namedCredential, namedCredentialOwner);
    if (returnCode != 0)
    {
      return returnCode;
    }

    returnCode = DataValidator.isAgentPatternValid(agentPatterns);
    if (returnCode != 0)
    {
      return returnCode;
    }
    returnCode = DataValidator.isExcludedAgentPatternValid(excludedAgentPatterns);
    if (returnCode != 0)
    {
      return returnCode;
    }
    return returnCode;
  }

  public static int addProxy(Connection omsRepoConnection, String proxyName, String host, int port,
                             String protocol, String type, String direction,
                             String namedCredential, String namedCredentialOwner,
                             String agents,
                             String agentPatterns, String excludedAgentPatterns)
      throws ProxyException, SQLException
   {
    // Patterns are de-duplicated before validation, so the 4000-character limit applies to the
    // cleaned list, which is also the list stored. For example, "a*, a*,b" becomes "a*,b".
    agentPatterns = CsvHelper.removeDuplicates(agentPatterns);
    excludedAgentPatterns = CsvHelper.removeDuplicates(excludedAgentPatterns);
    int returnCode = validateData(omsRepoConnection, proxyName, host, port, protocol,
                                  namedCredential, namedCredentialOwner, agentPatterns,
                                  excludedAgentPatterns);
    if (returnCode != 0)
    {
      return returnCode;
    }
    // The target must exist before its GUID can be looked up, because the em_proxy row stores
    // proxy_target_guid.
    returnCode = addProxyTarget(omsRepoConnection, proxyName, host, port);
    if (returnCode != 0)
    {
      return returnCode;
    }
    // Null means no oracle_em_proxy target with this name could be read back.
    byte[] proxyTargetGuid = getProxyTargetGuid(omsRepoConnection, proxyName);
    if (proxyTargetGuid == null)
    {
      return 41;
    }

    // Used by the em_proxy insert to stamp LAST_UPDATED in this time zone.
    String timezone = Helper.getProxyTimeZone(omsRepoConnection, proxyName);

    int proxyId = addProxyProperties(omsRepoConnection, port, protocol, type, direction,
                                     namedCredential, namedCredentialOwner, proxyTargetGuid,
                                     timezone);
    // Agent and pattern rows are keyed by the id returned from the em_proxy insert, so they must
    // follow it.
    addProxyAgents(omsRepoConnection, proxyId, agents);
    addProxyAgentPattern(omsRepoConnection, proxyId, agentPatterns, excludedAgentPatterns);

    // The map is rebuilt only when explicit agents or include patterns were given. Excluded
    // patterns alone do not trigger a rebuild.
    if (!Helper.eitherNullOrEmpty(agents, agentPatterns))
    {
      Helper.recreateAgentProxyMap(omsRepoConnection, proxyId);
    }
    return 0;
  }

  private static int addProxyTarget(Connection omsRepoConnection, String proxyName, String host,
                                    int port)
      throws SQLException
  {
    // createEntities takes an array. The target carries host and port properties and is placed on
    // the first OMS's agent, with that agent's time zone and host name.
    ManageableEntity[] entities = new ManageableEntity[1];
    entities[0] = new ManageableEntity("oracle_em_proxy", proxyName);
    entities[0].setProperties(getProxyTargetProperties(host, port));
    Map<String, String> omsAgentInfo = getOmsAgentInfo(omsRepoConnection);
    entities[0].setTimeZone(omsAgentInfo.get(TIMEZONE_REGION));
    entities[0].setAgent(omsAgentInfo.get(EMD_URL));
    entities[0].setHostName(omsAgentInfo.get(HOST_NAME));
    
    try
    {
      EntityManager mgr = EntityManager.instance();
      mgr.createEntities(omsRepoConnection, entities, false);
    }
    catch (Exception e)
    {
      // Any exception from entity creation is returned as 41, the same code used when the GUID is
      // missing.
      return 41;
    }
    return 0;
  }

  private static Map<String, String> getOmsAgentInfo(Connection omsRepoConnection)
      throws SQLException
  {
    // Finds the oracle_emd target whose emd_url equals that of the mgmt_targets row named after
    // the host of the OMS flagged is_first_oms = 'true'.
    String sql = "select timezone_region, emd_url, host_name"
        + " from em_targets"
        + " where emd_url ="
        + "     ("
        + "         select emd_url"
        + "         from mgmt_targets"
        + "         where target_name = (select host_name from gc_oms_info where is_first_oms = 'true')"
        + "     )"
        + "     and target_type = 'oracle_emd'";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      Map<String, String> agentInfo = null;
      rs = stmt.executeQuery();
      // Only the first row is read. The map stays null when no such agent exists.
      if (rs.next())
      {
        agentInfo = new HashMap<String, String>();
        agentInfo.put(TIMEZONE_REGION, rs.getString(1));
        agentInfo.put(EMD_URL, rs.getString(2));
        agentInfo.put(HOST_NAME, rs.getString(3));
      }
      return agentInfo;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static TargetProperty[] getProxyTargetProperties(String host, int port)
  {
    TargetProperty[] props = new TargetProperty[2];
    props[0] = new TargetProperty("host", host);
    props[1] = new TargetProperty("port", String.valueOf(port));
    return props;
  }

  private static byte[] getProxyTargetGuid(Connection omsRepoConnection, String proxyName)
      throws SQLException
  {
    // The name and the oracle_em_proxy type together select the target. Its GUID is read as raw
    // bytes from the first row.
    String sql = "select target_guid from em_targets"
        + " where target_name = ?"
        + "     and target_type = 'oracle_em_proxy'";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      stmt.setString(1, proxyName);
      rs = stmt.executeQuery();
      byte[] proxyTargetGuid = null;
      if (rs.next())
      {
        proxyTargetGuid = rs.getBytes(1);
      }
      return proxyTargetGuid;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static int addProxyProperties(Connection omsRepoConnection, int port, String protocol, String type,
                                        String direction, String namedCredential,
                                        String namedCredentialOwner, byte[] proxyTargetGuid, String timezone)
      throws ProxyException, SQLException
  {
    // The timezone string is placed in the SQL text, while all other values are bound.
    // LAST_UPDATED_BY comes from the current EM user.
    String sql = "insert into em_proxy (proxy_id, port, protocol_id, type, direction, "
                 + "named_credential_guid, proxy_target_guid, LAST_UPDATED_BY , LAST_UPDATED) "
                 + "values (?, ?, ?, ?, ?, ?, hextoraw(?), MGMT_USER.GET_CURRENT_EM_USER(), SYSTIMESTAMP AT TIME ZONE '"
                 + timezone + "' )";
    PreparedStatement stmt = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      // The new id is both inserted and returned, so callers can key child rows by it.
      int newProxyId = Helper.getNewProxyId(omsRepoConnection);
      stmt.setInt(1, newProxyId);
      stmt.setInt(2, port);
      // Protocol is upper-cased before the enum lookup, but type and direction must already match
      // their enum constant names exactly, or valueOf throws IllegalArgumentException.
      stmt.setInt(3, AgentProxy.Protocol.valueOf(protocol.toUpperCase()).getId());
      stmt.setInt(4, AgentProxy.Type.valueOf(type).getId());
      stmt.setInt(5, AgentProxy.Direction.valueOf(direction).getId());

      // With no credential name, named_credential_guid is stored as NULL.
      if (Helper.eitherNullOrEmpty(namedCredential))
      {
        stmt.setString(6, null);
      }
      else
      {
        stmt.setString(6, Helper.getNamedCredentialGuid(namedCredential,
            namedCredentialOwner));
      }
      stmt.setBytes(7, proxyTargetGuid);
      stmt.executeUpdate();
      return newProxyId;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static void addProxyAgents(Connection omsRepoConnection, int proxyId, String agents)
                                throws SQLException
  {
    // A null or empty agent list inserts nothing.
    if (Helper.eitherNullOrEmpty(agents))
    {
      return;
    }
    // toSet drops duplicates, so the number of placeholders equals the number of distinct names.
    // For example, "a,b,a" gives 2.
    Set<String> agentsList = CsvHelper.toSet(agents);
    // Insert-select: one row is written per oracle_emd target picked by the clause Helper builds
    // for that many values.
    String sql = "insert into em_proxy_agents (proxy_id, agent_target_guid)"
        + " ("
        + "     select ?, target_guid"
        + "     from em_targets"
        + "     where target_type = 'oracle_emd'"
        + "         and " + Helper.getAgentTargetNameInClause(agentsList.size())
        + " )"; // pass no. of elements in this clause
    PreparedStatement stmt = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      stmt.setInt(1, proxyId);
      int hostNameIndex = 2; // Look at the sql. The parameters start after the proxy id
      // Names bind in the set's iteration order, starting at placeholder 2. For example, two
      // agents bind to 2 and 3.
      for (String agent : agentsList)
      {
        stmt.setString(hostNameIndex++, agent);
      }
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  private static void addProxyAgentPattern(Connection omsRepoConnection, int proxyId, String agentPatterns,
                                      String excludedAgentPatterns) throws SQLException
  {
    // A row is written only when at least one list is non-empty; eitherNullOrEmpty is true only when
    // every argument is null or empty.
    if (Helper.eitherNullOrEmpty(agentPatterns, excludedAgentPatterns))
    {
      return;
    }
    // Both columns are written as given, so one of them may be null when only the other list was
    // supplied.
    String sql = "insert into em_proxy_agent_pattern (proxy_id, agent_patterns, excluded_agent_patterns)"
                 + " values (?, ?, ?)";

    PreparedStatement stmt = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      stmt.setInt(1, proxyId);
      stmt.setString(2, agentPatterns);
      stmt.setString(3, excludedAgentPatterns);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
