package oracle.sysman.db.discovery.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The repository queries of the database discovery pages.
 */
public class DiscoverySQLUtil
{
  private static final Logger s_log = Logger.getLogger(DiscoverySQLUtil.class);

  /**
   * The instance properties that the latest metadata version of a target type defines: name,
   * display name and whether it is required.
   */
  private static final String GET_TYPE_STATIC_PROPERTIES =
      "SELECT p.property_name, p.property_display_name, p.required_flag " +
      "  FROM mgmt_target_prop_defs p " +
      " WHERE p.target_type = ? " +
      "   AND NOT EXISTS (SELECT 1 FROM mgmt_target_prop_defs p2 " +
      "        WHERE p2.target_type = p.target_type " +
      "          AND p2.property_name = p.property_name " +
      "          AND em_target.compare_type_meta_vers(p2.type_meta_ver, p.type_meta_ver) = 1) " +
      " ORDER BY p.property_name";

  /**
   * The instance properties of the target type, each with an empty value for the page to fill;
   * a required flag of 1 makes the property required.
   */
  public static List<TargetEntityProperty> getTypeStaticProperties(Connection conn, String targetType)
    throws SQLException
  {
    List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_TYPE_STATIC_PROPERTIES);
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        properties.add(new TargetEntityProperty(rs.getString(1), "", rs.getString(2), rs.getInt(3) == 1));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return properties;
  }

  /** The instance properties of a target, with their values and their type's display names. */
  private static final String GET_TARGET_STATIC_PROPERTIES =
      "SELECT tp.property_name, tp.property_value, NVL(d.property_display_name, tp.property_name), " +
      "       NVL(d.required_flag, 0) " +
      "  FROM mgmt_targets t JOIN mgmt_target_properties tp ON tp.target_guid = t.target_guid " +
      "  LEFT OUTER JOIN mgmt_target_prop_defs d ON d.target_type = t.target_type " +
      "       AND d.type_meta_ver = t.type_meta_ver AND d.property_name = tp.property_name " +
      " WHERE t.target_name = ? AND t.target_type = ? " +
      " ORDER BY tp.property_name";

  /** The version of the agent that monitors a target. */
  private static final String GET_MONITORING_AGENT_VERSION =
      "SELECT ap.property_value " +
      "  FROM mgmt_targets t JOIN mgmt_targets a ON a.emd_url = t.emd_url AND a.target_type = 'oracle_emd' " +
      "  JOIN mgmt_target_properties ap ON ap.target_guid = a.target_guid AND ap.property_name = 'Version' " +
      " WHERE t.target_name = ? AND t.target_type = ?";

  /** The members of a cluster target (the cluster_contains association), with their properties. */
  private static final String GET_CLUSTER_NODES =
      "SELECT a.assoc_target_name, tp.property_name, tp.property_value " +
      "  FROM mgmt$target_associations a JOIN mgmt_targets n " +
      "       ON n.target_name = a.assoc_target_name AND n.target_type = a.assoc_target_type " +
      "  LEFT OUTER JOIN mgmt_target_properties tp ON tp.target_guid = n.target_guid " +
      " WHERE a.source_target_name = ? AND a.source_target_type = ? " +
      "   AND a.assoc_def_name = 'cluster_contains' " +
      " ORDER BY a.assoc_target_name";

  /**
   * The instance properties of the target, with their values; a required flag of 1 makes the
   * property required.
   */
  public static List<TargetEntityProperty> getTargetStaticProperties(Connection conn, String targetName,
                                                                     String targetType)
    throws SQLException
  {
    List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_TARGET_STATIC_PROPERTIES);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        properties.add(new TargetEntityProperty(rs.getString(1), rs.getString(2), rs.getString(3),
                                                rs.getInt(4) == 1));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return properties;
  }

  /** Whether the agent that monitors the target is of release 13 or later. */
  public static boolean isTargetMonitoredBy13cAgent(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_MONITORING_AGENT_VERSION);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (!rs.next() || rs.getString(1) == null)
        return false;
      String major = rs.getString(1).trim().split("\\.")[0];
      return major.matches("\\d+") && Integer.parseInt(major) >= 13;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The nodes of the cluster target, by node target name: each node's instance properties by
   * name, and its target name under "targetName". A failed query is logged and leaves the nodes
   * read so far.
   */
  public static LinkedHashMap<String, HashMap<String, TargetEntityProperty>> getOKVClusterNodes(Connection conn,
      String targetName, String targetType)
  {
    LinkedHashMap<String, HashMap<String, TargetEntityProperty>> nodes =
        new LinkedHashMap<String, HashMap<String, TargetEntityProperty>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_CLUSTER_NODES);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String nodeTarget = rs.getString(1);
        HashMap<String, TargetEntityProperty> node = nodes.get(nodeTarget);
        if (node == null)
        {
          node = new HashMap<String, TargetEntityProperty>();
          node.put("targetName", new TargetEntityProperty("targetName", nodeTarget, "targetName", true));
          nodes.put(nodeTarget, node);
        }
        if (rs.getString(2) != null)
          node.put(rs.getString(2), new TargetEntityProperty(rs.getString(2), rs.getString(3), rs.getString(2), false));
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Reading the nodes of " + targetName + " failed", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return nodes;
  }
}
