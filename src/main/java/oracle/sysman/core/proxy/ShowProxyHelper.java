package oracle.sysman.core.proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Reads one proxy with its agents, and the agents that the proxies serve.
 */
public class ShowProxyHelper
{
  /**
   * The proxy of the id as the proxy list shows it, or null when there is none.
   */
  public static Proxy getProxyDetails(Connection omsRepoConnection, int proxyId)
      throws SQLException
  {
    for (Proxy p : ListProxiesHelper.getProxyListForUi(omsRepoConnection, null))
    {
      if (p.getId() == proxyId)
      {
        return p;
      }
    }
    return null;
  }

  /**
   * Fills in the agents explicitly given to the proxy: their names, and their names with their
   * target GUIDs.
   */
  public static void fetchProxyDetails(Connection omsRepoConnection, Proxy proxy)
      throws SQLException
  {
    String sql = "select T.target_name, rawtohex(T.target_guid)"
        + " from em_proxy_agents PA, em_targets T"
        + " where PA.agent_target_guid = T.target_guid"
        + "     and PA.proxy_id = ?"
        + " order by T.target_name";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      stmt.setInt(1, proxy.getId());
      rs = stmt.executeQuery();
      List<String> agents = new ArrayList<String>();
      List<NVPair> agentsAndGuids = new ArrayList<NVPair>();
      while (rs.next())
      {
        agents.add(rs.getString(1));
        agentsAndGuids.add(new NVPair(rs.getString(1), rs.getString(2)));
      }
      proxy.setAgents(agents);
      proxy.setAgentsAndGuids(agentsAndGuids);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The target GUIDs of the agents on the hosts of the management servers.
   */
  public static List<String> getAgentGuidsForOMS(Connection omsRepoConnection)
      throws SQLException
  {
    String sql = "select rawtohex(target_guid) from em_targets"
        + " where target_type = 'oracle_emd'"
        + "     and host_name in (select host_name from gc_oms_info)";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      rs = stmt.executeQuery();
      List<String> guids = new ArrayList<String>();
      while (rs.next())
      {
        guids.add(rs.getString(1));
      }
      return guids;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Each agent that a proxy serves, with the names of its proxies; only the agents whose name
   * holds the search text (any case), or all of them when it is empty.
   */
  public static Map<String, List<String>> getAgentAndProxies(String searchAgentName,
                                                            Connection omsRepoConnection)
      throws SQLException
  {
    String sql = "select A.target_name, P.target_name"
        + " from em_agent_proxy_map M, em_proxy PR, em_targets A, em_targets P"
        + " where M.agent_target_guid = A.target_guid"
        + "     and M.proxy_id = PR.proxy_id"
        + "     and PR.proxy_target_guid = P.target_guid";
    if (!LangUtil.isEmpty(searchAgentName))
    {
      sql = sql + "     and upper(A.target_name) like upper(?)";
    }
    sql = sql + " order by A.target_name, P.target_name";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      if (!LangUtil.isEmpty(searchAgentName))
      {
        stmt.setString(1, "%" + searchAgentName.trim() + "%");
      }
      rs = stmt.executeQuery();
      Map<String, List<String>> agentAndProxies = new HashMap<String, List<String>>();
      while (rs.next())
      {
        List<String> proxies = agentAndProxies.get(rs.getString(1));
        if (proxies == null)
        {
          proxies = new ArrayList<String>();
          agentAndProxies.put(rs.getString(1), proxies);
        }
        proxies.add(rs.getString(2));
      }
      return agentAndProxies;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The names of the agents that the proxy serves; only those whose name holds the search text
   * (any case), or all of them when it is empty.
   */
  public static List<String> getAgentsList(String searchAgentName, Proxy proxy,
                                           Connection omsRepoConnection)
      throws SQLException
  {
    String sql = "select A.target_name"
        + " from em_agent_proxy_map M, em_targets A"
        + " where M.agent_target_guid = A.target_guid"
        + "     and M.proxy_id = ?";
    if (!LangUtil.isEmpty(searchAgentName))
    {
      sql = sql + "     and upper(A.target_name) like upper(?)";
    }
    sql = sql + " order by A.target_name";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      stmt.setInt(1, proxy.getId());
      if (!LangUtil.isEmpty(searchAgentName))
      {
        stmt.setString(2, "%" + searchAgentName.trim() + "%");
      }
      rs = stmt.executeQuery();
      List<String> agents = new ArrayList<String>();
      while (rs.next())
      {
        agents.add(rs.getString(1));
      }
      return agents;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
