/*
 * Static helpers over the Enterprise Manager repository for Big Data Appliance targets. They read
 * target status, agent URLs and plugin versions with JDBC queries, list IB networks with the
 * Hadoop clusters they hold, and move or delete targets. Agent names come from a target's emd_url,
 * split on slashes, keeping the host:port part. Moves are handed to TargetRelocate; deleteCluster
 * builds on relocateSharedTargets and getEmdURL to clear shared and poller targets off a cluster's
 * hosts before deleting targets through EntityManager. The querying methods take their connection
 * from the execution or security context and close their statements and result sets in a finally
 * block.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.TargetRelocate;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Bda machine specific utility class
 */
public class BdaUtils
{

  /**
   * Base name of the resource bundle holding the localized error texts (INVALID_HOST,
   * INVALID_CLUSTER, INVALID_TARGET, RELOCATION_NOT_POSSIBLE) used in the exceptions thrown below.
   */
  public static final String MODEL_MSG_BUNDLE = "oracle.sysman.bda.discovery.model.applicationModule.rsc.BDADiscoveryModelMsg";

  private static Logger m_log = Logger.getLogger(BdaUtils.class);

  /**
   * Loaded once, when the class is initialized, with the locale of whatever execution context is
   * current at that moment; later callers with another locale still get messages in that first
   * locale. If the bundle cannot be found, class initialization fails.
   */
  private static ResourceBundle msgBundle = ResourceBundle.getBundle(
        MODEL_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());

  private BdaUtils()
  {
    // Blocks instantiation even through reflection; the class only holds static helpers.
    throw new AssertionError();
  }

  /**
   * Tells if host is running or not.
   * 
   * @param host
   *          target name
   * @return true, if the host's current status is up
   */
  public static boolean isHostRunning(String host) throws SQLException
  {
    // getHostStatus yields -1 when no host of that name exists, so only a repository status of
    // exactly 1 counts as running; any other value, including that -1, gives false.
    if (BdaUtils.getHostStatus(host) == 1)
      return true;

    return false;
  }

  /**
   * Reads the current availability status of the host target with the given name by joining
   * MGMT_TARGETS with mgmt_current_availability on target_guid; the first row's status is
   * returned, or -1 when no such host exists.
   */
  public static int getHostStatus(String hostName) throws SQLException
  {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT b.current_status FROM MGMT_TARGETS a, mgmt_current_availability b"
          + " WHERE target_name = ? AND target_type = '"
          + "host"
          + "' and a.target_guid = b.target_guid";
    // Sentinel kept when the query returns no row.
    int status = -1;
    Connection conn = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();

      // Only the first row is read; a name together with target type host is expected to match a
      // single target.
      if (rs.next())
      {
        status = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return status;
  }

  /**
   * Retrieves the emd_url for a target.
   * 
   * @param targetName
   *          target name.
   * @param targetType
   *          target type.
   * @return emd_url
   */
  public static String getEmdURL(String targetName, String targetType)
        throws SQLException
  {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT emd_url FROM MGMT_TARGETS"
          + " WHERE target_name = ? AND target_type = ? ";
    // Stays null when no target of that name and type exists; getAgent turns that null into an
    // IllegalArgumentException.
    String emd_url = null;
    Connection conn = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();

      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      // If several rows match, only the first emd_url is used.
      if (rs.next())
      {
        emd_url = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return emd_url;
  }

  /**
   * Compares the plugin version deployed on the agent with the plugin version
   * deployed on the OMS.
   * 
   * @param agent
   *          emd_url of the agent
   * @return true, if destination agent version is the same as OMS.
   */
  public static boolean comparePluginVersionsForAgent(String agent)
        throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    PreparedStatement stmt2 = null;
    ResultSet rs2 = null;
    String omsVersion = null;
    String agentVersion = null;

    Connection conn = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();

      // OMS side: version of the oracle.sysman.bda plugin deployed on the management server.
      stmt = conn
            .prepareStatement("select version from GC_CURRENT_DEPLOYED_PLUGIN"
                  + " where plugin_id = '" + "oracle.sysman.bda" + "'"
                  + " and destination_type = 'OMS'");
      rs = stmt.executeQuery();

      if (rs.next())
        omsVersion = rs.getString(1);

      // Agent side: version of the same plugin on the agent identified by its emd_url, so the
      // argument must be a full emd_url as stored in the repository, not a host name.
      stmt2 = conn
            .prepareStatement("select version from GC_CURRENT_DEPLOYED_PLUGIN_AGT"
                  + " where plugin_id = '" + "oracle.sysman.bda" + "'"
                  + " and emd_url = ?");
      stmt2.setString(1, agent);
      rs2 = stmt2.executeQuery();

      if (rs2.next())
        agentVersion = rs2.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(stmt2, rs2);
      JDBCUtil.close(conn);
    }
    // String.equals compares exact text, so any differing character gives false; a null
    // agentVersion, when the plugin has no row for that agent, also gives false.
    return omsVersion.equals(agentVersion);
  }

  /**
   * Retrieves target's agent name from database given target host name
   * 
   * @param hostname
   * @return agent name
   */
  public static String getAgent(String hostname)
        throws IllegalArgumentException, NullPointerException, SQLException
  {
    // Null is rejected up front with a bare NullPointerException instead of querying for a null
    // name.
    if (hostname == null)
      throw new NullPointerException();

    final String destEmdUrl = BdaUtils.getEmdURL(hostname,
          "host");

    // No host target of that name: the localized INVALID_HOST text followed by the name becomes
    // the message.
    if (destEmdUrl == null)
      throw new IllegalArgumentException(msgBundle.getString("INVALID_HOST")
            + " : " + hostname);

    // Format https://host.example:3872/emd/main/
    final String[] dest = destEmdUrl.trim().split("/");
    return dest[2];
  }

  /**
   * Moves targets of the shared types (PDU, Cisco switch, IB switch, IB network, BDA and BDA
   * cluster) off the agents on a Hadoop cluster's hosts onto agents of hosts that share the same
   * composite (bda_guid) but are outside the cluster. Rows are grouped per composite, and each
   * group is spread round robin over that composite's running outside hosts. A null rack handles
   * every composite touched by the cluster; a rack name restricts it to that one. Returns all rows
   * reported by TargetRelocate.
   */
  public static Vector<String[]> relocateSharedTargets(String user,
        String srcCluster, String rack) throws Exception
  {
    Connection conn = null;
    PreparedStatement stmt1 = null;
    ResultSet rs1 = null;
    PreparedStatement stmt3 = null;
    ResultSet rs3 = null;
    PreparedStatement stmt2 = null;
    ResultSet rs2 = null;
    // resultVector gathers the rows of every relocation across all composites; targetMap groups
    // the shared targets by the composite guid that holds their agent's host.
    Vector<String[]> resultVector = new Vector<String[]>();
    Map<String, List<SharedTarget>> targetMap = new HashMap<String, List<SharedTarget>>();
    Map<String, List<String>> srcHostMap = new HashMap<String, List<String>>();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    try
    {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      String query;
      // With no rack given, the cluster name is checked first, so an unknown name fails with
      // INVALID_CLUSTER instead of quietly relocating nothing.
      if (rack == null)
      {
        query = "select target_guid from mgmt_targets \nwhere target_name=? \nand target_type=?";
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, srcCluster);
        stmt1.setString(2, "oracle_hadoop_cluster");
        rs1 = stmt1.executeQuery();
        if (!rs1.next())
          throw new IllegalArgumentException(
                msgBundle.getString("INVALID_CLUSTER"));
        // Closed here because stmt1 and rs1 are reused for the main query below, and the finally
        // block only closes the last pair.
        JDBCUtil.close(stmt1, rs1);
        // table1 collects the cluster's hosts by following internal_contains from the cluster and
        // then cluster_contains to host targets; table2 maps each of those hosts to the composite
        // that holds it through app_composite_contains. The select keeps shared-type targets whose
        // monitoring agent runs on such a host, together with that host's composite guid.
        query = "with \n"
              + "table1 as \n"
              + "(select unique(dest.host_name) host \n"
              + "from gc_assoc_instances i, mgmt_targets src,   gc_assoc_instances i2, mgmt_targets dest \n"
              + "where i.source_me_guid=src.target_guid  \n"
              + "and src.target_name=?\n"
              + "and src.target_type='"
              + "oracle_hadoop_cluster"
              + "'  \n"
              + "and i.assoc_type='internal_contains' \n"
              + "and i2.source_me_guid = i.dest_me_guid \n"
              + "and i2.assoc_type='cluster_contains' \n"
              + "and dest.target_guid = i2.dest_me_guid), \n"
              + "\n"
              + "table2 as  \n"
              + "(select i.source_me_guid bda_guid, \n"
              + "src.target_name as host \n"
              + "from  gc_assoc_instances i, mgmt_targets src \n"
              + "where assoc_type='app_composite_contains' \n"
              + "and src.target_name in (select host from table1) \n"
              + "and src.target_guid=i.dest_me_guid) \n" + "\n"
              + "select agt.target_name, agt.target_type, "
              + "agt.agent_name, agt.agent_host_name, table2.bda_guid, agt.agent_is_master \n"
              + "from mgmt$agents_monitoring_targets agt , table2\n"
              + "where agt.target_type in ('" + "oracle_exa_pdu" + "','"
              + "oracle_exa_cisco_switch" + "','" + "oracle_ibswitch"
              + "', '" + "oracle_ibnetwork" + "', '"
              + "oracle_bda" + "', '"
              + "oracle_bda_cluster" + "') \n"
              + "and table2.host=agt.agent_host_name\n"
              + "and agt.agent_host_name in (select host from table1)\n"
              + "order by target_name";
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, srcCluster);
      }
      else
      {
        // Same shared-target selection limited to one rack: the second bind restricts the
        // composite source target to the given name, while the subquery still limits agent hosts
        // to the cluster's hosts.
        query = "select agt.target_name, agt.target_type, agt.agent_name, agt.agent_host_name, i.source_me_guid bdaGUID, agt.agent_is_master   \n"
              + "from gc_assoc_instances i, mgmt$agents_monitoring_targets agt , mgmt_targets src , mgmt_targets host\n"
              + "where i.source_me_guid=src.target_guid     \n"
              + "and host.target_name=agt.agent_host_name\n"
              + "and agt.target_type in ('"
              + "oracle_exa_pdu"
              + "','"
              + "oracle_exa_cisco_switch"
              + "','"
              + "oracle_ibswitch"
              + "', '"
              + "oracle_ibnetwork"
              + "', '"
              + "oracle_bda"
              + "', '"
              + "oracle_bda_cluster"
              + "')   \n"
              + "and agt.agent_host_name in (select unique(dest.host_name) host   \n"
              + "                            from gc_assoc_instances i, mgmt_targets src,   gc_assoc_instances i2, mgmt_targets dest   \n"
              + "                            where i.source_me_guid=src.target_guid    \n"
              + "                            and src.target_name=? \n"
              + "                            and src.target_type='"
              + "oracle_hadoop_cluster"
              + "'    \n"
              + "                            and i.assoc_type='internal_contains'   \n"
              + "                            and i2.source_me_guid = i.dest_me_guid   \n"
              + "                            and i2.assoc_type='cluster_contains'   \n"
              + "                            and dest.target_guid = i2.dest_me_guid)   \n"
              + "and src.target_name=? \n"
              + "and assoc_type='app_composite_contains' \n"
              + "and host.target_guid=dest_me_guid\n" + "order by target_name";
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, srcCluster);
        stmt1.setString(2, rack);
      }
      rs1 = stmt1.executeQuery();

      // Each row becomes a SharedTarget filed under its composite guid, keeping the query's
      // target_name order within a guid; a guid seen for the first time gets fresh lists, and a
      // repeat appends to the existing ones.
      while (rs1.next())
      {
        String targetName = rs1.getString(1);
        String targetType = rs1.getString(2);
        String srcAgent = rs1.getString(3);
        String srcAgentHostName = rs1.getString(4);
        String srcBdaGuid = rs1.getString(5);
        int isMasterAgent = rs1.getInt(6);
        SharedTarget st;
        st = new SharedTarget(targetName, targetType, srcAgent, isMasterAgent);
        if (targetMap.containsKey(srcBdaGuid))
        {
          List<SharedTarget> list = new ArrayList<SharedTarget>();
          list = targetMap.get(srcBdaGuid);
          list.add(st);
          targetMap.put(srcBdaGuid, list);

          List<String> hlist = new ArrayList<String>();
          hlist = srcHostMap.get(srcBdaGuid);
          hlist.add(srcAgentHostName);
          srcHostMap.put(srcBdaGuid, hlist);

        }
        else
        {
          List<SharedTarget> list = new ArrayList<SharedTarget>();
          list.add(st);
          targetMap.put(srcBdaGuid, list);

          List<String> hlist = new ArrayList<String>();
          hlist.add(srcAgentHostName);
          srcHostMap.put(srcBdaGuid, hlist);
        }

      }

      // A new statement and result set are opened per rack; the previous pair is closed before
      // each is reopened, and the last pair is closed in the finally block.
      for (String bdaGuid : targetMap.keySet())
      {

        // list starts as all hosts of this composite and ends as only those outside the cluster;
        // clusterHostList holds the composite's hosts that are in the cluster; destAgentList
        // receives one agent name per running outside host.
        List<String> list = new ArrayList<String>();
        List<String> clusterHostList = new ArrayList<String>();
        List<String> destAgentList = new ArrayList<String>();

        // Intersection of the composite's host targets (bdaHost) with the cluster's hosts
        // (clusterHost), bound to the cluster name and the composite guid.
        query = "with\n"
              + "clusterHost as\n"
              + "(select unique(dest.host_name) host  \n"
              + "from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n"
              + "where i.source_me_guid=src.target_guid   \n"
              + "and src.target_name=?\n"
              + "and src.target_type='"
              + "oracle_hadoop_cluster"
              + "'   \n"
              + "and i.assoc_type='internal_contains'  \n"
              + "and i2.source_me_guid = i.dest_me_guid  \n"
              + "and i2.assoc_type='cluster_contains'  \n"
              + "and dest.target_guid = i2.dest_me_guid),\n"
              + "\n"
              + "bdaHost as \n"
              + "(select unique(dest.target_name) host\n"
              + "from gc_assoc_instances i, mgmt_targets dest\n"
              + "where i.source_me_guid=? \n"
              + "and i.assoc_type='app_composite_contains'  \n"
              + "and dest.target_type='host' \n"
              + "and dest.target_guid=i.dest_me_guid)\n" + "\n"
              + "select bdaHost.host from bdaHost, clusterHost "
              + "where clusterHost.host=bdaHost.host";

        JDBCUtil.close(stmt3, rs3);
        stmt3 = conn.prepareStatement(query);
        stmt3.setString(1, srcCluster);
        stmt3.setString(2, bdaGuid);
        rs3 = stmt3.executeQuery();

        while (rs3.next())
          clusterHostList.add(rs3.getString(1));

        // All host targets of the composite, whichever cluster they belong to.
        query = "select unique(dest.target_name)\n"
              + "from gc_assoc_instances i, mgmt_targets dest\n"
              + "where i.source_me_guid=?\n"
              + "and assoc_type='app_composite_contains' \n"
              + "and dest.target_type='host'\n"
              + "and dest.target_guid=dest_me_guid";

        JDBCUtil.close(stmt2, rs2);
        stmt2 = conn.prepareStatement(query);
        stmt2.setString(1, bdaGuid);
        rs2 = stmt2.executeQuery();
        while (rs2.next())
          list.add(rs2.getString(1));

        // Example: a composite with hosts h1 to h6, of which h1 to h3 are in the cluster, leaves
        // h4, h5 and h6 as candidate destinations.
        list.removeAll(clusterHostList);

        for (String host : list)
        {
          // Only hosts whose status is exactly 1 supply a destination agent.
          if (BdaUtils.isHostRunning(host))
          {
            final String destEmdUrl = BdaUtils.getEmdURL(host,
                  "host");
            // Same host:port extraction as getAgent.
            final String[] dest = destEmdUrl.trim().split("/");
            destAgentList.add(dest[2]);
          }
        }

        int size = destAgentList.size();
        int pickDest = 0;
        // If no outside host is running, the call stops with RELOCATION_NOT_POSSIBLE; composites
        // handled earlier in the loop have already been moved, because each relocation is issued
        // as soon as its target is reached.
        if (size > 0)
        {
          // spread the shared targets over the available agents
          for (SharedTarget sht : targetMap.get(bdaGuid))
          {

            TargetRelocate tgtRel = new TargetRelocate();
            // Round robin: with agents A, B, C and five shared targets the indexes are 0, 1, 2, 0,
            // 1, giving A, B, C, A, B. pickDest starts again at 0 for each composite.
            String destAgent = destAgentList.get(pickDest % size);
            pickDest++;
            TargetInstance tgtInst = new TargetInstance(sht.getTargetType(),
                  sht.getTargetName());
            // Each target is moved by itself, from the agent that monitors it now, on the same
            // connection and in the caller's locale.
            Vector<String[]> v = tgtRel.relocateTarget(
                  new TargetInstance[]
                  { tgtInst }, sht.getAgent(), destAgent, user, conn, locale);

            String s = "";
            // A null result from TargetRelocate adds nothing to the returned rows.
            if (v != null)
            {
              for (String[] strArray : v)
                s = s + strArray[0] + "\t";

              resultVector.addAll(v);
            }
          }
        }
        else
          throw new Exception(msgBundle.getString("RELOCATION_NOT_POSSIBLE"));

      }

    }
    finally
    {
      JDBCUtil.close(stmt1, rs1);
      JDBCUtil.close(stmt2, rs2);
      JDBCUtil.close(stmt3, rs3);
    }

    return resultVector;
  }

  /**
   * Moves one target, found by name, from the agent on its own host to the agent on destHost, and
   * returns the rows TargetRelocate reports.
   */
  public static Vector<String[]> realocateTargets(String user, String destHost,
        String targetName) throws Exception
  {
    String srcAgent = null;
    String srcHost = null;
    String targetType = null;
    String destAgent = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector<String[]> resultVector = new Vector<String[]>();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Matches by name only, across all target types; the first row decides type and host when
      // several targets share the name.
      String query = "select target_type, host_name from mgmt_targets where target_name = ?";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        targetType = rs.getString(1);
        srcHost = rs.getString(2);
      }
      // No row, or a row without host_name, stops the call with INVALID_TARGET.
      if (srcHost == null)
        throw new Exception(msgBundle.getString("INVALID_TARGET"));

      // Both ends resolve through getAgent, so an unknown destHost raises IllegalArgumentException
      // before anything is moved.
      srcAgent = getAgent(srcHost);
      destAgent = getAgent(destHost);

      TargetInstance tgtInst = new TargetInstance(targetType, targetName);
      TargetRelocate tgtRel = new TargetRelocate();
      resultVector = tgtRel.relocateTarget(new TargetInstance[]
      { tgtInst }, srcAgent, destAgent, user, conn, locale);

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return resultVector;
  }

  /**
   * Lists every BDA cluster (IB network) target with the Hadoop cluster targets it holds through
   * app_composite_contains. The query orders by network name and the LinkedHashMap keeps that
   * order; an empty map means no such association exists.
   */
  public static Map<String, List<String>> showBdaCluster() throws Exception
  {
    Connection conn = null;

    PreparedStatement stmt1 = null;
    ResultSet rs1 = null;

    Map<String, List<String>> bdaNetworkMap = new LinkedHashMap<String, List<String>>();

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String query = "select   src.target_name \"IB NETWORK\", dest.target_name \"Hadoop Cluster\" \n"
            + "from gc_assoc_instances, mgmt_targets src, mgmt_targets dest\n"
            + "where dest_me_guid = dest.target_guid \n"
            + "and source_me_guid = src.target_guid \n"
            + "and src.target_type='"
            + "oracle_bda_cluster"
            + "'\n"
            + "and dest.target_type='"
            + "oracle_hadoop_cluster"
            + "'\n"
            + "and assoc_type in ('app_composite_contains' ) order by \"IB NETWORK\"";
      stmt1 = conn.prepareStatement(query);
      rs1 = stmt1.executeQuery();
      while (rs1.next())
      {
        String bdaNetwork = rs1.getString(1);
        String cluster = rs1.getString(2);
        // The ORDER BY makes rows of one network arrive together; the first row creates its list
        // and later rows append to it.
        if (bdaNetworkMap.containsKey(bdaNetwork))
        {
          List<String> list = new ArrayList<String>();
          list = bdaNetworkMap.get(bdaNetwork);
          list.add(cluster);

          bdaNetworkMap.put(bdaNetwork, list);
        }
        else
        {
          List<String> list = new ArrayList<String>();
          list.add(cluster);
          bdaNetworkMap.put(bdaNetwork, list);
        }

      }

    }
    finally
    {
      JDBCUtil.close(stmt1, rs1);
    }
    return bdaNetworkMap;
  }

  /**
   * Same shape as showBdaCluster() but only for the network reached from the given host, so the
   * map holds at most one entry.
   */
  public static Map<String, List<String>> showBdaCluster(String host)
        throws Exception
  {
    Connection conn = null;
    PreparedStatement stmt1 = null;
    PreparedStatement stmt2 = null;
    PreparedStatement stmt3 = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;
    ResultSet rs3 = null;
    Map<String, List<String>> bdaNetworkMap = new HashMap<String, List<String>>();
    String bdaNetwork = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String query = "select target_guid from mgmt_targets \n"
            + "where target_name=? \nand target_type=?";
      stmt3 = conn.prepareStatement(query);
      stmt3.setString(1, host);
      stmt3.setString(2, "host");
      rs3 = stmt3.executeQuery();
      // An unknown host is an error, whereas a known host without a network yields an empty map
      // further down.
      if (!rs3.next())
        throw new IllegalArgumentException(
              msgBundle.getString("INVALID_HOST"));

      // Walks up two associations from the host: to the target whose app_composite_contains
      // includes the host, then to the target whose cluster_contains includes that one; the last
      // target's name is taken as the network, and only the first row is used.
      query = "select dest.target_name\n"
            + "from gc_assoc_instances i, mgmt_targets src, mgmt_targets dest,  gc_assoc_instances i2\n"
            + "where src.target_name=?\n"
            + "and i. assoc_type='app_composite_contains'\n"
            + "and i.dest_me_guid=src.target_guid\n"
            + "and i2.assoc_type='cluster_contains'\n"
            + "and i2.dest_me_guid=i.source_me_guid\n"
            + "and i2.source_me_guid=dest.target_guid";

      stmt2 = conn.prepareStatement(query);
      stmt2.setString(1, host);
      rs2 = stmt2.executeQuery();
      // The host belongs to no network: return the empty map; the finally block still closes what
      // was opened.
      if (!rs2.next())
        return bdaNetworkMap;
      bdaNetwork = rs2.getString(1);

      // All Hadoop clusters of that network, each name once through DISTINCT.
      query = "select distinct (dest.target_name) \n"
            + "from gc_assoc_instances, mgmt_targets src, mgmt_targets dest\n"
            + "where dest_me_guid = dest.target_guid \n"
            + "and source_me_guid = src.target_guid \n"
            + "and src.target_type='"
            + "oracle_bda_cluster"
            + "'\n"
            + "and src.target_name=?\n"
            + "and dest.target_type='"
            + "oracle_hadoop_cluster"
            + "'\n"
            + "and assoc_type in ('app_composite_contains' )";

      stmt1 = conn.prepareStatement(query);
      stmt1.setString(1, bdaNetwork);
      rs1 = stmt1.executeQuery();

      List<String> list = new ArrayList<String>();
      while (rs1.next())
      {
        String cluster = rs1.getString(1);
        list.add(cluster);

      }
      // Put even when the list is empty, so a network without clusters maps to an empty list.
      bdaNetworkMap.put(bdaNetwork, list);
    }
    finally
    {
      JDBCUtil.close(stmt1, rs1);
      JDBCUtil.close(stmt2, rs2);
      JDBCUtil.close(stmt3, rs3);
    }
    return bdaNetworkMap;
  }

  /**
   * Deletes a Hadoop cluster and the targets on its hosts. When its network holds exactly one
   * cluster, the network target is deleted directly. Otherwise racks that still have other hosts
   * get their shared targets moved, the remaining racks are deleted, and the network's poller
   * targets move if their agent sits on this cluster; then the cluster and its ILOM targets are
   * deleted. Both paths end by deleting the host, oracle_home and agent targets on the cluster's
   * hosts.
   */
  public static void deleteCluster(String user, String cluster)
        throws IllegalArgumentException, Exception
  {
    Connection conn = null;
    PreparedStatement stmt1 = null;
    PreparedStatement stmt2 = null;
    PreparedStatement stmt3 = null;
    PreparedStatement stmt4 = null;
    PreparedStatement stmt5 = null;
    PreparedStatement stmt6 = null;
    PreparedStatement stmt7 = null;
    PreparedStatement stmt8 = null;
    PreparedStatement stmt9 = null;
    PreparedStatement stmt10 = null;

    ResultSet rs1 = null;
    ResultSet rs2 = null;
    ResultSet rs3 = null;
    ResultSet rs4 = null;
    ResultSet rs5 = null;
    ResultSet rs6 = null;
    ResultSet rs7 = null;
    ResultSet rs8 = null;
    ResultSet rs9 = null;
    ResultSet rs10 = null;

    Map<String, Integer> relocateRackList = new HashMap<String, Integer>();
    EntityManager mgr = EntityManager.instance();
    // Stays empty when no network contains the cluster.
    String bdaNetwork = "";
    // Any count other than exactly 1, including 0, leads to the relocation branch below.
    int clustersCount = 0;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    Vector<String[]> resultVector = new Vector<String[]>();
    List<String> agentList = new ArrayList<String>();

    try
    {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      String query = "select target_guid from mgmt_targets \n"
            + "where target_name=? \nand target_type=?";
      stmt7 = conn.prepareStatement(query);
      stmt7.setString(1, cluster);
      stmt7.setString(2, "oracle_hadoop_cluster");
      rs7 = stmt7.executeQuery();
      // An unknown name fails here, before anything is moved or deleted.
      if (!rs7.next())
        throw new IllegalArgumentException(
              msgBundle.getString("INVALID_CLUSTER"));

      // find the IB network containing this cluster
      query = "select unique(dest.target_name) \n"
            + "from gc_assoc_instances i, mgmt_targets src, mgmt_targets dest   \n"
            + "where i.dest_me_guid=src.target_guid    \n"
            + "and src.target_name=? \n"
            + "and src.target_type='"
            + "oracle_hadoop_cluster"
            + "'    \n"
            + "and i.assoc_type='internal_contains'   \n"
            + "and dest.target_guid = i.source_me_guid";

      stmt3 = conn.prepareStatement(query);
      stmt3.setString(1, cluster);
      rs3 = stmt3.executeQuery();

      // If more than one network contains the cluster, only the first is used.
      if (rs3.next())
        bdaNetwork = rs3.getString(1);

      // How many clusters does this ib network have ?
      query = "select count(dest.target_name)\n"
            + "from gc_assoc_instances i, mgmt_targets src, mgmt_targets dest   \n"
            + "where i.source_me_guid=src.target_guid    \n"
            + "and src.target_name=? \n"
            + "and src.target_type='"
            + "oracle_bda_cluster"
            + "'    \n"
            + "and i.assoc_type='internal_contains'\n"
            + "and dest.target_type='"
            + "oracle_hadoop_cluster"
            + "'\n"
            + "and dest.target_guid = i.dest_me_guid";

      stmt4 = conn.prepareStatement(query);
      stmt4.setString(1, bdaNetwork);
      rs4 = stmt4.executeQuery();

      if (rs4.next())
        clustersCount = rs4.getInt(1);

      // get cluster members
      query = "select target_name, target_type \n"
            + "from mgmt_targets \n"
            + "where host_name in (select unique(dest.host_name)  \n"
            + "                    from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n"
            + "                    where i.source_me_guid=src.target_guid  \n"
            + "                    and src.target_name=? \n"
            + "                    and src.target_type='"
            + "oracle_hadoop_cluster"
            + "'  \n"
            + "                    and i.assoc_type='internal_contains'   \n"
            + "                    and i2.source_me_guid = i.dest_me_guid   \n"
            + "                    and i2.assoc_type='cluster_contains'   \n"
            + "                    and dest.target_guid = i2.dest_me_guid)\n"
            + "and target_type in ('" + "host" + "', '"
            + "oracle_home" + "') \n"
            + "order by target_type desc";

      // rs2 is opened now but read only at the end, after the racks and the cluster have been
      // handled. Sorting target_type descending puts oracle_home rows before host rows, since o
      // sorts after h, so homes are deleted before their hosts.
      stmt2 = conn.prepareStatement(query);
      stmt2.setString(1, cluster);
      rs2 = stmt2.executeQuery();

      // Agent (oracle_emd) targets on the cluster's hosts, read fully into agentList before
      // anything is deleted.
      query = "select target_name \n"
            + "from mgmt_targets \n"
            + "where host_name in (select unique(dest.host_name)  \n"
            + "                    from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n"
            + "                    where i.source_me_guid=src.target_guid  \n"
            + "                    and src.target_name=? \n"
            + "                    and src.target_type='"
            + "oracle_hadoop_cluster"
            + "'  \n"
            + "                    and i.assoc_type='internal_contains'   \n"
            + "                    and i2.source_me_guid = i.dest_me_guid   \n"
            + "                    and i2.assoc_type='cluster_contains'   \n"
            + "                    and dest.target_guid = i2.dest_me_guid)\n"
            + "and target_type='" + "oracle_emd" + "'";

      stmt5 = conn.prepareStatement(query);
      stmt5.setString(1, cluster);
      rs5 = stmt5.executeQuery();

      while (rs5.next())
      {
        agentList.add(rs5.getString(1));
      }

      if (clustersCount != 1)
      {

        // Relocate shared targets before you delete. get cluster size from
        // each rack
        query = "with\n"
              + "table1 as \n"
              + "(select dest.target_name rack, count(src.target_name) clusterSize\n"
              + "from  gc_assoc_instances i, mgmt_targets src, mgmt_targets dest\n"
              + "where i.assoc_type='app_composite_contains'  \n"
              + "and src.target_name in (select unique(dest.host_name) host  \n"
              + "                        from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n"
              + "                        where i.source_me_guid=src.target_guid   \n"
              + "                        and src.target_name=?\n"
              + "                        and src.target_type='"
              + "oracle_hadoop_cluster"
              + "'   \n"
              + "                        and i.assoc_type='internal_contains'  \n"
              + "                        and i2.source_me_guid = i.dest_me_guid  \n"
              + "                        and i2.assoc_type='cluster_contains'  \n"
              + "                        and dest.target_guid = i2.dest_me_guid)  \n"
              + "and src.target_guid=i.dest_me_guid\n"
              + "and i.source_me_guid=dest.target_guid group by dest.target_name),\n"
              + "\n"
              + "table2 as\n"
              + "( select src.target_name rack, count(dest.target_name) rackSize\n"
              + "from mgmt_targets src, gc_assoc_instances i, mgmt_targets dest\n"
              + "where src.target_name in (select unique(rack) from table1)\n"
              + "and src.target_guid = i.source_me_guid\n"
              + "and i.dest_me_guid = dest.target_guid\n"
              + "and dest.target_type='" + "host" + "'\n"
              + "and i.assoc_type='app_composite_contains' group by src.target_name )\n"
              + "\n"
              + "select table1.rack, SIGN(rackSize - clusterSize) doRelocate from table1, table2"
              + " where table1.rack=table2.rack";

        // Per rack, clusterSize counts the rack's hosts that are in this cluster and rackSize
        // counts all its host targets; SIGN gives 1 when the rack also holds other hosts. Example:
        // 18 hosts with 6 in the cluster gives SIGN(12) = 1, while 6 of 6 gives 0.
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, cluster);
        rs1 = stmt1.executeQuery();

        while (rs1.next())
        {
          String rackName = rs1.getString(1);
          Integer doRelocate = rs1.getInt(2);
          relocateRackList.put(rackName, doRelocate);
        }

        for (String rack : relocateRackList.keySet())
        {
          // A rack that still has hosts outside the cluster keeps its shared targets by moving
          // them to those hosts' agents; a rack with none left (value 0 or -1) is deleted as an
          // oracle_bda target.
          if (relocateRackList.get(rack) > 0)
          {
            // Throws RELOCATION_NOT_POSSIBLE when none of the outside hosts is running, which ends
            // the whole delete at this point.
            BdaUtils.relocateSharedTargets(user, cluster, rack);
          }
          else
          {
            ManageableEntity rackEntity = new ManageableEntity(
                  "oracle_bda", rack);
            mgr.deleteEntity(conn, rackEntity, true);

          }

        }

        // relocate other targets to EMD from other clusters. Pick this
        // cluster's
        // IBNetwork to move the target.
        // Get Agent belonging to it.
        final String bdaNetworkEmdUrl = BdaUtils.getEmdURL(bdaNetwork,
              "oracle_bda_cluster");
        // Stays null when the network target has no emd_url; then no agent in agentList equals it
        // and the poller move is skipped.
        String bdaNetworkAgent = null;
        if (bdaNetworkEmdUrl != null)
        {
          final String[] temp = bdaNetworkEmdUrl.trim().split("/");
          bdaNetworkAgent = temp[2];
        }

        List<String> otherAgentList = new ArrayList<String>();

        // The poller move is only needed when the network's agent is one of the agents on this
        // cluster's hosts; the loop stops after the first match.
        for (String agent : agentList)
        {
          if (agent.equals(bdaNetworkAgent))
          {

            // The poller agent belongs to this cluster; move its targets to
            // the agents of another cluster of the same IB network
            query = "select distinct (dest.target_name) \n"
                  + "from gc_assoc_instances, mgmt_targets src, mgmt_targets dest\n"
                  + "where dest_me_guid = dest.target_guid \n"
                  + "and source_me_guid = src.target_guid \n"
                  + "and src.target_type='"
                  + "oracle_bda_cluster"
                  + "'\n"
                  + "and src.target_name=?\n"
                  + "and dest.target_type='"
                  + "oracle_hadoop_cluster"
                  + "'\n"
                  + "and assoc_type in ('app_composite_contains' )";
            stmt8 = conn.prepareStatement(query);
            stmt8.setString(1, bdaNetwork);
            rs8 = stmt8.executeQuery();

            List<String> clusterList = new ArrayList<String>();
            while (rs8.next())
            {
              clusterList.add(rs8.getString(1));
            }

            // The cluster being deleted is dropped, so get(0) below picks another cluster of the
            // same network as the new home for the poller targets.
            clusterList.remove(cluster);

            query = "select target_name \n"
                  + "from mgmt_targets \n"
                  + "where host_name in (select unique(dest.host_name)  \n"
                  + "                    from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n"
                  + "                    where i.source_me_guid=src.target_guid  \n"
                  + "                    and src.target_name=? \n"
                  + "                    and src.target_type='"
                  + "oracle_hadoop_cluster"
                  + "'  \n"
                  + "                    and i.assoc_type='internal_contains'   \n"
                  + "                    and i2.source_me_guid = i.dest_me_guid   \n"
                  + "                    and i2.assoc_type='cluster_contains'   \n"
                  + "                    and dest.target_guid = i2.dest_me_guid)\n"
                  + "and target_type='" + "oracle_emd" + "'";

            stmt9 = conn.prepareStatement(query);
            stmt9.setString(1, clusterList.get(0));
            rs9 = stmt9.executeQuery();

            while (rs9.next())
            {
              otherAgentList.add(rs9.getString(1));
            }
            // i indexes otherAgentList: the network target takes the first agent and each IB
            // network target the next one in turn, so the list needs one agent more than there are
            // IB network rows.
            int i = 0;

            // move the bdanetwork target to new Poller agent
            TargetInstance tgtInst = new TargetInstance(
                  "oracle_bda_cluster", bdaNetwork);
            TargetRelocate tgtRel = new TargetRelocate();
            resultVector = tgtRel.relocateTarget(
                  new TargetInstance[]
                  { tgtInst }, bdaNetworkAgent, otherAgentList.get(i++),
                  user, conn, locale);

            // IB network targets held by the network through app_composite_contains, each with the
            // agent that monitors it now.
            query = "select agt.target_name, agt.target_type, agt.agent_name, agt.agent_host_name, agt.agent_is_master \n"
                  + "      from gc_assoc_instances, mgmt_targets src, mgmt_targets dest , mgmt$agents_monitoring_targets agt\n"
                  + "      where dest_me_guid = dest.target_guid  \n"
                  + "      and source_me_guid = src.target_guid  \n"
                  + "      and src.target_type='"
                  + "oracle_bda_cluster"
                  + "' \n"
                  + "      and src.target_name=?\n"
                  + "      and dest.target_type='"
                  + "oracle_ibnetwork"
                  + "' \n"
                  + "      and assoc_type = 'app_composite_contains' \n"
                  + "      and agt.target_name = dest.target_name\n"
                  + "      and agt.target_type = dest.target_type";

            stmt10 = conn.prepareStatement(query);
            stmt10.setString(1, bdaNetwork);
            rs10 = stmt10.executeQuery();

            while (rs10.next())
            {
              String ibNetwork = rs10.getString(1);
              String ibNetworkAgent = rs10.getString(3);
              // move the Client,Internal target to other poller

              tgtInst = new TargetInstance("oracle_ibnetwork",
                    ibNetwork);
              tgtRel = new TargetRelocate();
              resultVector = tgtRel.relocateTarget(new TargetInstance[]
              { tgtInst }, ibNetworkAgent, otherAgentList.get(i++), user,
                    conn, locale);

            }

            // moved the ib network to some other agent
            break;
          }
        }

        // get ilom names before deleting the cluster
        query = "select target_name\n"
              + "from mgmt_targets \n"
              + "where host_name in (select unique(dest.host_name)  \n"
              + "                    from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n"
              + "                    where i.source_me_guid=src.target_guid  \n"
              + "                    and src.target_name=? \n"
              + "                    and src.target_type='"
              + "oracle_hadoop_cluster"
              + "'  \n"
              + "                    and i.assoc_type='internal_contains'   \n"
              + "                    and i2.source_me_guid = i.dest_me_guid   \n"
              + "                    and i2.assoc_type='cluster_contains'   \n"
              + "                    and dest.target_guid = i2.dest_me_guid)\n"
              + "and target_type='" + "oracle_exa_ilom" + "'";

        // Run while the cluster target still exists, since the subquery reaches the ILOM hosts
        // starting from the cluster by name.
        stmt6 = conn.prepareStatement(query);
        stmt6.setString(1, cluster);
        rs6 = stmt6.executeQuery();

        // delete the Hadoop cluster target
        ManageableEntity clusterEntity = new ManageableEntity(
              "oracle_hadoop_cluster", cluster);
        mgr.deleteEntity(conn, clusterEntity, true);

        // ILOM targets are deleted one by one after the cluster.
        while (rs6.next())
        {
          String ilom = rs6.getString(1);
          ManageableEntity ilomEntity = new ManageableEntity(
                "oracle_exa_ilom", ilom);
          mgr.deleteEntity(conn, ilomEntity, false);
        }
      }
      else
      {
        // we can directly delete IBNetwork
        ManageableEntity ibNetowrkEntity = new ManageableEntity(
              "oracle_bda_cluster", bdaNetwork);
        // This branch deletes only the network target; no relocation, rack, cluster or ILOM step
        // runs here.
        mgr.deleteEntity(conn, ibNetowrkEntity, true);

      }

      // delete hosts
      while (rs2.next())
      {
        // Rows arrive in the oracle_home-then-host order set by the query behind rs2.
        String targetName = rs2.getString(1);
        String targetType = rs2.getString(2);

        ManageableEntity targetEntity = new ManageableEntity(targetType,
              targetName);
        mgr.deleteEntity(conn, targetEntity, false);

      }

      // Agent targets are deleted last, after the targets on those hosts.
      for (String targetName : agentList)
      {
        ManageableEntity targetEntity = new ManageableEntity("oracle_emd",
              targetName);
        mgr.deleteEntity(conn, targetEntity, false);

      }

    }
    finally
    {

      JDBCUtil.close(stmt1, rs1);
      JDBCUtil.close(stmt2, rs2);
      JDBCUtil.close(stmt3, rs3);
      JDBCUtil.close(stmt4, rs4);
      JDBCUtil.close(stmt5, rs5);
      JDBCUtil.close(stmt6, rs6);
      JDBCUtil.close(stmt7, rs7);
      JDBCUtil.close(stmt8, rs8);
      JDBCUtil.close(stmt9, rs9);
      JDBCUtil.close(stmt10, rs10);

    }

  }

  /**
   * Parse the NV string & get value.
   * 
   * @param arg
   *          string of type nv:xxx
   * @return xxx
   */
  private static String getValueForNVPair(String arg)
  {
    // Returns the text between the first and second colon: nv:xxx splits into nv and xxx and gives
    // xxx. Input without a colon throws ArrayIndexOutOfBoundsException.
    return arg.split(":")[1];
  }

  /**
   * Immutable row of the shared-target query: the target's name and type, the agent that monitors
   * it now (the relocation source), and the agent_is_master column value.
   */
  private static class SharedTarget
  {
    private final String targetName;
    private final String targetType;
    private final String agent;
    private final int isMasterAgent;

    SharedTarget(String targetName, String targetType, String agent,
          int isMasterAgent)
    {
      this.targetName = targetName;
      this.targetType = targetType;
      this.agent = agent;
      this.isMasterAgent = isMasterAgent;
    }

    public String getTargetName()
    {
      return targetName;
    }

    public String getTargetType()
    {
      return targetType;
    }

    public String getAgent()
    {
      return agent;
    }

    public int getIsMasterAgent()
    {
      return isMasterAgent;
    }
  }
}
