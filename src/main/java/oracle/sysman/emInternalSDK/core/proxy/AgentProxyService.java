package oracle.sysman.emInternalSDK.core.proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.proxy.AddProxyHelper;
import oracle.sysman.core.proxy.DeleteProxyHelper;
import oracle.sysman.core.proxy.Helper;
import oracle.sysman.core.proxy.ListProxiesHelper;
import oracle.sysman.core.proxy.ModifyProxyHelper;
import oracle.sysman.core.proxy.Proxy;
import oracle.sysman.core.proxy.ProxyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Singleton class
 */
public final class AgentProxyService
{
  /**
   * Instance variable
   */
  private volatile static AgentProxyService instance;

  /**
   * Private constructor for singleton class.
   */
  private AgentProxyService()
  {

  }

  /**
   * Thread safe singleton.
   * @return AgentProxyService
   */
  public static AgentProxyService getInstance()
  {
    // Double-checked locking. The volatile field ensures other threads see a fully built instance.
    if (instance == null)
    {
      synchronized (AgentProxyService.class)
      {
        if (instance == null)
        {
          instance = new AgentProxyService();
        }
      }
    }
    return instance;
  }

  /**
   * Get the Proxy targets list 
   * @param conn
   * @return proxyList Collection ManageableEntity
   * @throws SQLException if error occurred
   */
  public List<ManageableEntity> getProxyTargetsList(Connection conn)
      throws SQLException
  {
    ResultSet rs = null;
    List<ManageableEntity> proxyList = new ArrayList<>();

    String query = "SELECT target_name,target_guid"
        + " FROM mgmt_targets WHERE target_type = 'oracle_em_proxy'";

    PreparedStatement stmt = null;

    try
    {
      String target_name;
      String target_guid;
      stmt = conn.prepareStatement(query);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        target_name = rs.getString("target_name");
        // The type string matches the one in the query, so every entity is built as an
        // oracle_em_proxy target.
        ManageableEntity proxyEntity = new ManageableEntity(
            "oracle_em_proxy", target_name);

        target_guid = rs.getString("target_guid");
        proxyEntity.setEntityGuid(target_guid);
        proxyList.add(proxyEntity);
      }

    }
    finally
    {
      JDBCUtil.close(stmt, rs);

    } // finally

    return proxyList;
  }

  /**
   * Adds an agent proxy, receiving from the agents, to OMS repository
   *
   * @param omsRepoConnection OMS Repository connection
   * @param proxyName Proxy target name
   * @param host Proxy host name
   * @param port Proxy port
   * @param protocol HTTP / HTTPS
   * @param namedCredential Name of the proxy credential to be used to access proxy server; can be null
   * @param namedCredentialOwner Owner of the named credential
   * @param agents CSV of agent names; can be null
   * @param agentPatterns CSV of agent matching patterns; can be null
   * @param excludedAgentPatterns CSV of agent matching patterns to be excluded; can be null
   *
   * @return returns the id of proxy that was added
   *
   * @throws Exception if the proxy could not be added
   */
  public int addProxy(Connection omsRepoConnection, String proxyName,
      String host, int port, String protocol, String namedCredential,
      String namedCredentialOwner, String agents, String agentPatterns,
      String excludedAgentPatterns) throws Exception
  {

    // The type is fixed to AGENT and the direction to RECEIVE_FROM; callers cannot choose either.
    return AddProxyHelper.addProxy(omsRepoConnection, proxyName, host,
        port, protocol, AgentProxy.Type.AGENT.name(),
        AgentProxy.Direction.RECEIVE_FROM.name(), namedCredential,
        namedCredentialOwner, agents, agentPatterns,
        excludedAgentPatterns);
  }

  /**
   * Deletes proxy information from OMS repository.
   *
   * @param omsRepoConnection
   * @param proxyName
   *
   * @return Errorcode from ProxyException. returns success if there are no errors
   * @throws java.sql.SQLException
   */
  public int deleteProxy(Connection omsRepoConnection, String proxyName)
      throws SQLException
  {

    return DeleteProxyHelper.deleteProxy(omsRepoConnection, proxyName);
  }

  /**
   * Get a list of available proxies.
   * @param omsRepoConnection
   * @param searchProxyName
   * @return list of available proxy
   * @throws java.sql.SQLException
   */
  public List<AgentProxy> getProxyList(Connection omsRepoConnection,
      String searchProxyName) throws SQLException
  {
    // Each Proxy is added through a raw List. This compiles only because the type check is
    // bypassed; a Proxy that is not an AgentProxy would fail later with ClassCastException when an
    // element is read.
    List<Proxy> proxies = ListProxiesHelper.getProxyListForUi(
        omsRepoConnection, searchProxyName);
    List<AgentProxy> agentProxies = new ArrayList<AgentProxy>();
    for (Proxy proxy : proxies)
    {
      ((List) agentProxies).add(proxy);
    }
    return agentProxies;
  }

  /**
   * Modify to proxy
   * @param omsRepoConnection
   * @param proxyId
   * @param proxyName
   * @param host
   * @param port
   * @param protocol
   * @param namedCredential
   * @param namedCredentialOwner
   * @param agents
   * @param agentPatterns
   * @param excludedAgentPatterns
   * @return error code of the last modification
   * @throws Exception
   */
  public int modifyProxy(Connection omsRepoConnection, int proxyId,
      String proxyName, String host, int port, String protocol,
      String namedCredential, String namedCredentialOwner, String agents,
      String agentPatterns, String excludedAgentPatterns) throws Exception
  {
    // The return value is checked here, like the calls that follow, so a failure at this step
    // stops the update.
    int patternsErrorCode = ModifyProxyHelper.overwriteAgentPatterns(omsRepoConnection, proxyId,
        agentPatterns);
    if (patternsErrorCode != 0)
    {
      throw new ProxyException(patternsErrorCode);
    }

    // Steps run in a fixed order and stop at the first nonzero code. Earlier steps are not rolled
    // back here, so a failure can leave the proxy partly updated.
    int errorCode = 0;
    errorCode = ModifyProxyHelper.overwriteAgents(omsRepoConnection,
        proxyId, agents);
    if (errorCode != 0)
    {
      throw new ProxyException(errorCode);
    }

    errorCode = ModifyProxyHelper.overwriteExcludedAgentPatterns(
        omsRepoConnection, proxyId, excludedAgentPatterns);
    if (errorCode != 0)
    {
      throw new ProxyException(errorCode);
    }

    errorCode = ModifyProxyHelper.modifyProxyProperties(
        omsRepoConnection, proxyId, proxyName, port, protocol);
    if (errorCode != 0)
    {
      throw new ProxyException(errorCode);
    }

    // Runs after agents and patterns have been overwritten, so the map is built from the new
    // values.
    Helper.recreateAgentProxyMap(omsRepoConnection, proxyId);

    // If either the credential or its owner is empty, the credential is cleared (set to null), not
    // kept.
    if (!LangUtil.isEmpty(namedCredential)
        && !LangUtil.isEmpty(namedCredentialOwner))
    {
      errorCode = ModifyProxyHelper.modifyProxyNamedCredential(
          omsRepoConnection, proxyId, namedCredential, namedCredentialOwner, proxyName);
      if (errorCode != 0)
      {
        throw new ProxyException(errorCode);
      }
    }
    else
    {
      errorCode = ModifyProxyHelper.modifyProxyNamedCredential(
          omsRepoConnection, proxyId, null, null, proxyName);
      if (errorCode != 0)
      {
        throw new ProxyException(errorCode);
      }
    }
    // This point is reached only when every step returned 0, so the result is always 0.
    return errorCode;
  }

}
