package oracle.sysman.db.rac.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.target.relocate.RacSql;
import oracle.sysman.emo.rac.ScanInfoBean;
import oracle.sysman.has.util.HASConstants.ClusterType;

/**
 * Helpers of the cluster database pages.
 */
public class ClusterUtil
{
  private static final String MEMBERS_SQL =
    "SELECT member_target_name FROM mgmt$target_members WHERE aggregate_target_name = ? "
    + "AND aggregate_target_type = ? AND member_target_type = 'host' ORDER BY member_target_name";

  private static final String PROP_VALUES_SQL =
    "SELECT p.property_name, p.property_value FROM mgmt_targets t, mgmt_target_properties p "
    + "WHERE t.target_name = ? AND t.target_type = ? AND p.target_guid = t.target_guid";

  private static final String PROP_VALUE_SQL =
    "SELECT p.property_value FROM mgmt_targets t, mgmt_target_properties p "
    + "WHERE t.target_name = ? AND t.target_type = ? AND p.target_guid = t.target_guid "
    + "AND p.property_name = ?";

  private static final String RAC_OF_INSTANCE_SQL =
    "SELECT rac.target_name FROM mgmt_targets rac, mgmt_targets si, gc_assoc_instances assoc "
    + "WHERE si.target_name = ? AND si.target_type = ? AND assoc.dest_me_guid = si.target_guid "
    + "AND assoc.assoc_type = 'cluster_contains' AND assoc.source_me_guid = rac.target_guid "
    + "AND rac.target_type = 'rac_database'";

  private static final String SIDB_CLUSTER_COUNT_SQL =
    "SELECT COUNT(*) FROM mgmt_targets cl, mgmt_targets si, gc_assoc_instances assoc "
    + "WHERE si.target_name = ? AND si.target_type = 'oracle_database' AND assoc.dest_me_guid = si.target_guid "
    + "AND assoc.assoc_type = 'cluster_contains' AND assoc.source_me_guid = cl.target_guid "
    + "AND cl.target_type = 'cluster'";

  private static final String EMD_URL_SQL =
    "SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  /**
   * The URL of the agent that monitors the target, as the repository holds it; null when the
   * repository holds no such target.
   */
  public static String getEMDFromRep(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(EMD_URL_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The high availability service target of a host: its name, agent and display name. */
  private static final String HAS_FOR_HOST_SQL =
    "SELECT target_name, emd_url, display_name FROM mgmt_targets WHERE target_type = 'has' AND host_name = ?";

  /** The host targets that an alias (the short name or the name itself) stands for. */
  private static final String HOST_FOR_ALIAS_SQL =
    "SELECT target_name FROM mgmt_targets WHERE target_type = 'host' " +
    "   AND (UPPER(target_name) = UPPER(?) OR UPPER(target_name) LIKE UPPER(?) || '.%')";

  /** The cluster that a high availability service target is a member of. */
  private static final String HAS_CLUSTER_GUID_SQL =
    "SELECT RAWTOHEX(m.aggregate_target_guid) FROM mgmt$target_members m " +
    " WHERE m.member_target_type = 'has' AND m.member_target_name = ? AND m.aggregate_target_type = 'cluster'";

  /**
   * The high availability service target of the host that the repository holds, as an entity of
   * its agent and host; null when it holds none.
   */
  public static ManageableEntity getHASForHost(Connection conn, String hostName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(HAS_FOR_HOST_SQL);
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      ManageableEntity has = new ManageableEntity("has", rs.getString(1));
      has.setAgent(rs.getString(2));
      has.setHostName(hostName);
      has.setDisplayName(rs.getString(3));
      return has;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The names of the host targets that the aliases (cluster node names, short or full) stand
   * for, in the aliases' order; aliases without a host target are left out. Null when the
   * repository can't be read, so that the caller takes the aliases themselves.
   */
  public static List<String> getHostTargetListFromAlias(Connection conn, List<String> aliases)
  {
    List<String> hosts = new ArrayList<String>();
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(HOST_FOR_ALIAS_SQL);
      for (String alias : aliases)
      {
        stmt.setString(1, alias);
        stmt.setString(2, alias);
        ResultSet rs = stmt.executeQuery();
        try
        {
          while (rs.next())
          {
            if (!hosts.contains(rs.getString(1)))
              hosts.add(rs.getString(1));
          }
        }
        finally
        {
          JDBCUtil.close(rs);
        }
      }
    }
    catch (SQLException e)
    {
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return hosts;
  }

  /**
   * The GUID (hex) of the cluster target whose member the high availability service target is;
   * null when it is in none, or when the repository can't be read.
   */
  public static String getHasClusterGUID(Connection conn, String hasTargetName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(HAS_CLUSTER_GUID_SQL);
      stmt.setString(1, hasTargetName);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * All properties of the target in the repository, by name; empty when it has none.
   */
  public static Hashtable<String, String> getPropValues(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    Hashtable<String, String> props = new Hashtable<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(PROP_VALUES_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if (rs.getString(1) != null && rs.getString(2) != null)
          props.put(rs.getString(1), rs.getString(2));
      }
      return props;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The type of the parent target (the cluster database of an instance, ...), as RacTargetUtil names it. */
  public static String getParentType(String targetType)
  {
    return RacTargetUtil.getParentType(targetType);
  }

  /** The cluster (or other parent) that has the target as a member, as RacTargetUtil finds it. */
  public static String getParent(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    return RacTargetUtil.getParent(conn, targetName, targetType);
  }

  /** YES when the target is managed by Oracle Restart (a single-instance HAS), as the repository says. */
  public static String getIsHasManaged(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    return queryHas(conn, RacSql.getIsHasManaged, targetName, targetType);
  }

  /** The Oracle home of the Oracle Restart that manages the target, as the repository says. */
  public static String getHasHome(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    return queryHas(conn, RacSql.getHasHome, targetName, targetType);
  }

  private static String queryHas(Connection conn, String sql, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The value of the target's property in the repository; null when it has none.
   */
  public static String getPropValue(Connection conn, String targetName, String targetType, String propName)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(PROP_VALUE_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, propName);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Whether every string is a value: not null, not blank and not the text "null" (trimmed);
   * false for no strings.
   */
  public static boolean isValidStringValue(String... strs)
  {
    if (strs == null || strs.length == 0)
      return false;
    for (String str : strs)
    {
      if (str == null || str.trim().length() == 0 || str.trim().equals("null"))
        return false;
    }
    return true;
  }

  /**
   * The SCAN name and port of the cluster target, or, for another target, of the cluster of its
   * host: the properties scanName and scanPort, else their collected values scanName_dynamic and
   * scanPort_dynamic. A name or port that the repository lacks stays null.
   */
  public static ScanInfoBean getScanInfo(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ScanInfoBean scanInfo = new ScanInfoBean();
    String dynamicName = null;
    String dynamicPort = null;
    try
    {
      stmt = conn.prepareStatement("cluster".equals(targetType) ? RacSql.SCAN_INFO_CLS_TGT
                                                                : RacSql.SCAN_INFO_RAC_TGT);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String name = rs.getString(1);
        String value = rs.getString(2);
        if ("scanName".equals(name))
          scanInfo.setScanName(value);
        else if ("scanPort".equals(name))
          scanInfo.setScanPort(value);
        else if ("scanName_dynamic".equals(name))
          dynamicName = value;
        else if ("scanPort_dynamic".equals(name))
          dynamicPort = value;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    if (scanInfo.getScanName() == null || scanInfo.getScanName().trim().isEmpty())
      scanInfo.setScanName(dynamicName);
    if (scanInfo.getScanPort() == null || scanInfo.getScanPort().trim().isEmpty())
      scanInfo.setScanPort(dynamicPort);
    return scanInfo;
  }

  /**
   * Whether the target's cluster runs in flex mode, as the repository's emd_rac.get_clustermode
   * tells ("flex" or "standard"); false when it tells no mode.
   */
  public static boolean isBigCluster(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(RacSql.GET_CLUSTER_MODE);
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.execute();
      String mode = stmt.getString(1);
      return mode != null && ClusterType.asClusterTypeEnum(mode).isFlexMode();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Whether the cluster target runs in flex mode.
   */
  public static boolean isBigCluster(Connection conn, String clusterName)
    throws SQLException
  {
    return isBigCluster(conn, clusterName, "cluster");
  }

  /**
   * The name of the cluster database whose instance the database target is; the target's own
   * name when it is no instance of a cluster database.
   */
  public static String isRacInstanceOrHost(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    String racName = queryFirst(conn, RAC_OF_INSTANCE_SQL, targetName, targetType);
    return racName != null ? racName : targetName;
  }

  /**
   * Whether the version of the target (its Version property) is the given version or newer;
   * false when the target or its version can't be had.
   */
  public static boolean isCRSVersionEqOrHigherVerX(String targetName, String targetType,
                                                   String version)
  {
    String targetVersion = null;
    try
    {
      TargetInstance t = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      targetVersion = t == null ? null : t.getProperty("Version");
    }
    catch (Exception e)
    {
      return false;
    }
    return isValidStringValue(targetVersion) && VersionUtil.compareVersion(version, targetVersion) <= 0;
  }

  /**
   * The names of the hosts that are members of the cluster (or other aggregate target), in
   * order.
   */
  public static List<String> getMembers(Connection conn, String aggregateName, String aggregateType)
    throws SQLException
  {
    List<String> members = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MEMBERS_SQL);
      stmt.setString(1, aggregateName);
      stmt.setString(2, aggregateType);
      rs = stmt.executeQuery();
      while (rs.next())
        members.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return members;
  }

  private static String queryFirst(Connection conn, String sql, String... binds)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The servlet request of the current faces request; null outside one.
   */
  public static HttpServletRequest getHttpRequest()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    return fc == null ? null : (HttpServletRequest) fc.getExternalContext().getRequest();
  }

  /**
   * The cluster database of which the target is an instance, or the cluster of which the host is
   * a member, as the repository's RAC memberships hold it; "" when it is neither.
   */
  public static String isRacInstanceOrHost(ServletContext context, HttpServletRequest request,
                                           String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = EMSecurityContext.getConnection().prepareStatement(RacSql.memberShipSql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, "host".equals(targetType) ? "cluster" : "rac_database");
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : "";
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  /** Whether the single-instance database is contained in a cluster, as the repository's associations hold it. */
  public static boolean isSIDBRegisteredWithCluster(Connection conn, String targetName)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SIDB_CLUSTER_COUNT_SQL);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
