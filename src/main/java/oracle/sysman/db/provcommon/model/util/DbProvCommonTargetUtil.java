package oracle.sysman.db.provcommon.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.Platform;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * What the database provisioning steps read about their targets from the repository: names by
 * GUID, properties, the hosts and instances of clusters and RAC databases, the platforms of hosts;
 * and the checks of their inputs.
 */
public class DbProvCommonTargetUtil
{
  private static final Logger s_log = Logger.getLogger(DbProvCommonTargetUtil.class);

  private static final String HOMES_OF_TARGET =
    "select t.target_name, p.property_value from GC$ASSOC_INSTANCES a, MGMT$TARGET t, MGMT$TARGET_PROPERTIES p"
    + " where a.SOURCE_ME_GUID = hextoraw(?) and a.ASSOC_TYPE = 'installed_at' and t.target_guid = a.DEST_ME_GUID"
    + " and p.target_guid = t.target_guid and p.property_name = 'INSTALL_LOCATION'";
  private static final String ORACLE_BASE_OF_HOME =
    "select p.property_value from MGMT$OH_CLONE_PROPERTIES p, MGMT$TARGET t where p.PROPERTY_NAME = 'ORACLE_BASE'"
    + " and p.HOME_LOCATION = ? and t.target_guid = p.target_guid and t.host_name = ?";
  private static final String TARGET_NAME_BY_GUID =
    "SELECT target_name FROM mgmt$target WHERE target_guid = HEXTORAW(?)";

  private static final String TARGET_DISPLAY_NAME =
    "SELECT display_name FROM mgmt$target WHERE target_name = ? AND target_type = ?";

  private static final String TARGET_PROPERTY =
    "SELECT property_value FROM mgmt$target_properties WHERE target_name = ? AND target_type = ? "
    + "AND property_name = ?";

  /** The hosts that the cluster target contains. */
  private static final String CLUSTER_HOSTS =
    "SELECT DISTINCT m.member_target_name FROM mgmt$target_members m WHERE m.aggregate_target_name = ? "
    + "AND m.aggregate_target_type = 'cluster' AND m.member_target_type = 'host' ORDER BY 1";

  /** The hosts of the instances of the RAC database. */
  private static final String RAC_HOSTS =
    "SELECT DISTINCT t.host_name FROM mgmt$target_members m, mgmt$target t WHERE m.aggregate_target_name = ? "
    + "AND m.aggregate_target_type = 'rac_database' AND m.member_target_type = 'oracle_database' "
    + "AND t.target_name = m.member_target_name AND t.target_type = m.member_target_type ORDER BY 1";

  /** The instances of the RAC database, with their hosts and SIDs. */
  private static final String RAC_INSTANCES =
    "SELECT t.target_name, t.host_name, (SELECT p.property_value FROM mgmt$target_properties p "
    + "WHERE p.target_guid = t.target_guid AND p.property_name = 'SID') FROM mgmt$target_members m, mgmt$target t "
    + "WHERE m.aggregate_target_name = ? AND m.aggregate_target_type = 'rac_database' "
    + "AND m.member_target_type = 'oracle_database' AND t.target_name = m.member_target_name "
    + "AND t.target_type = m.member_target_type ORDER BY t.target_name";

  /** The cluster's own name (its ClusterName property), from the name of its target. */
  private static final String CLUSTER_NAME_OF_TARGET =
    "SELECT property_value FROM mgmt$target_properties WHERE target_name = ? AND target_type = 'cluster' "
    + "AND property_name = 'ClusterName'";

  /** The Oracle home target that the cluster's Clusterware runs from. */
  private static final String CLUSTER_HOME =
    "SELECT h.target_name FROM mgmt$target c, mgmt$target_properties p, mgmt$target_properties hp, mgmt$target h "
    + "WHERE c.target_name = ? AND c.target_type = 'cluster' AND p.target_guid = c.target_guid "
    + "AND p.property_name = 'OracleHome' AND h.target_type = 'oracle_home' AND h.host_name = c.host_name "
    + "AND hp.target_guid = h.target_guid AND hp.property_name = 'INSTALL_LOCATION' "
    + "AND hp.property_value = p.property_value";

  private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

  /** A heap size: a number of bytes with an optional K, M or G. */
  private static final Pattern HEAP_SIZE = Pattern.compile("^[0-9]+[kKmMgG]?$");

  private DbProvCommonTargetUtil()
  {
  }

  /** The version of the Oracle home target with the GUID. */
  public static String getHomeVersionbyGUID(Connection conn, String homeGuid) throws SQLException
  {
    return oracle.sysman.emo.config.util.ConfigUtil.getHomeVersionbyGUID(conn, homeGuid);
  }

  /** The value of the property of the database target; null when it has none. */
  public static String getDBTargetPropertyValue(Connection conn, String targetName, String targetType,
                                                String propertyName)
    throws SQLException
  {
    return getTargetPropertyValue(conn, targetName, targetType, propertyName);
  }

  /** The values of the column in the rows that the query gives for the GUID, its one parameter. */
  public static List<String> getColumnDataFromTable(Connection conn, String guid, String query, String column)
    throws SQLException
  {
    List<String> values = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, guid);
      rs = stmt.executeQuery();
      while (rs.next())
        values.add(rs.getString(column));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return values;
  }

  /**
   * The Oracle homes that the target with the GUID (hex) is installed at: their target names
   * with their locations.
   */
  public static Map<String, String> getOracleHomeLocation(Connection conn, String targetGuid) throws SQLException
  {
    Map<String, String> homes = new LinkedHashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(HOMES_OF_TARGET);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      while (rs.next())
        homes.put(rs.getString(1), rs.getString(2));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return homes;
  }

  /** The ORACLE_BASE of the Oracle home at the location on the host; null when it is not known. */
  public static String getOracleBase(Connection conn, String hostName, String homeLocation) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ORACLE_BASE_OF_HOME);
      stmt.setString(1, homeLocation);
      stmt.setString(2, hostName);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The type of the target with the GUID (hex); null when there is none. */
  public static String getTargetTypebyGUID(Connection conn, String targetGuid) throws SQLException
  {
    return oracle.sysman.emInternalSDK.fleetops.common.util.GICommonUtils.getTargetTypebyGUID(conn, targetGuid);
  }

  /** The name of the target with the GUID (hex); null when there is none. */
  public static String getTargetNamebyGUID(Connection conn, String targetGuid) throws SQLException
  {
    return queryString(conn, TARGET_NAME_BY_GUID, targetGuid);
  }

  /** The display name of the target; null when there is none. */
  public static String getTargetDisplayName(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    return queryString(conn, TARGET_DISPLAY_NAME, targetName, targetType);
  }

  /** The value of the target's property; null when it has none. */
  public static String getTargetPropertyValue(Connection conn, String targetName, String targetType,
                                              String propertyName)
    throws SQLException
  {
    return queryString(conn, TARGET_PROPERTY, targetName, targetType, propertyName);
  }

  /** The host that the target runs on; null when it is unknown. */
  public static String getRefTargetHostName(Connection conn, String targetName, String targetType)
  {
    return FPPUtil.getRefTargetHostName(conn, targetName, targetType);
  }

  /** The hosts of the cluster target. */
  public static List<String> getClusterMemberTargetList(Connection conn, String clusterName) throws SQLException
  {
    return queryStrings(conn, CLUSTER_HOSTS, clusterName);
  }

  /** The hosts that the instances of the RAC database run on. */
  public static List<String> getClusterMemberTargets(Connection conn, String racDbName) throws SQLException
  {
    return queryStrings(conn, RAC_HOSTS, racDbName);
  }

  /**
   * The instances of the RAC database, by their target names, each with its host and its SID, in
   * that order.
   */
  public static Map<String, List<String>> getInstanceInfo(Connection conn, String racDbName) throws SQLException
  {
    Map<String, List<String>> instances = new LinkedHashMap<String, List<String>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(RAC_INSTANCES);
      stmt.setString(1, racDbName);
      rs = stmt.executeQuery();
      while (rs.next())
        instances.put(rs.getString(1), new ArrayList<String>(Arrays.asList(rs.getString(2), rs.getString(3))));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return instances;
  }

  /**
   * The cluster's own name, from the name that its target was given; the target's name when it
   * has no ClusterName property, null when it can't be read.
   */
  public static String getClusterNameByCustClusterName(String clusterTargetName)
  {
    try
    {
      String name = queryString(EMExecutionContext.getExecutionContext().getConnection(), CLUSTER_NAME_OF_TARGET,
                                clusterTargetName);
      return name != null ? name : clusterTargetName;
    }
    catch (SQLException e)
    {
      s_log.severe("The cluster name of target " + clusterTargetName + " can't be read", e);
      return null;
    }
  }

  /** The Oracle home target that the cluster's Clusterware runs from; null when it is unknown. */
  public static String getOracleHomeTargetName(Connection conn, String clusterName) throws SQLException
  {
    return queryString(conn, CLUSTER_HOME, clusterName);
  }

  /** The Oracle home target installed at the location on the host; "" when there is none. */
  public static String getOracleHomeTargetName(Connection conn, String hostName, String homeLocation)
    throws SQLException
  {
    return PCHelper.getOracleHomeTargetName(conn, hostName, homeLocation);
  }

  /** The platforms of the hosts, in their order; a host whose platform is unknown is left out. */
  public static List<DbProvCommonPlatform> getPlatformDetails(Connection conn, List<String> hostNames)
  {
    List<DbProvCommonPlatform> platforms = new ArrayList<DbProvCommonPlatform>();
    for (String hostName : hostNames)
    {
      Platform platform = ProvCommonDAO.getPlatformDetails(conn, hostName);
      if (platform != null)
        platforms.add(new DbProvCommonPlatform(platform.getAruId(), platform.getName()));
    }
    return platforms;
  }

  /** Whether the ARU platform id is one of Windows. */
  public static boolean isWindows(String aruId)
  {
    return FleetOperationExecuter.isWindows(aruId);
  }

  /** Whether the address is no e-mail address; an empty one is none. */
  public static boolean isInValidEmail(String email)
  {
    return email == null || !EMAIL.matcher(email.trim()).matches();
  }

  /** Whether the value is no heap size (digits with an optional K, M or G); an empty one is none. */
  public static boolean isInValidHeapSizeValue(String heapSize)
  {
    return heapSize == null || !HEAP_SIZE.matcher(heapSize.trim()).matches();
  }

  private static String queryString(Connection conn, String sql, String... binds) throws SQLException
  {
    List<String> values = queryStrings(conn, sql, binds);
    return values.isEmpty() ? null : values.get(0);
  }

  private static List<String> queryStrings(Connection conn, String sql, String... binds) throws SQLException
  {
    List<String> values = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      rs = stmt.executeQuery();
      while (rs.next())
        values.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return values;
  }
}
