/*
 * Reads facts about monitored targets from repository views over JDBC: the version of the plugin
 * with id 'oracle.sysman.xa' deployed on the agent that monitors a target, the type of an
 * engineered-system aggregate that contains the target, and its 'MetricSrc' property. The instance
 * method caches plugin versions and gets its connection from the security context. The static
 * methods use a caller's connection and close only their own statements and result sets. An
 * 'oracle_ibnetwork' target with no version of its own borrows the version of one of its member
 * 'oracle_ibswitch' targets.
 */
package oracle.sysman.core.infiniband.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class IBNetworkModel
{
  private static Logger s_log = Logger.getLogger(IBNetworkModel.class);

  /**
   * Checks the per-instance cache first, then queries the database. A null version is stored but
   * reads back as a miss, so it is queried again on every call. On SQLException nothing is cached
   * and null is returned.
   */
  public String getAgentXAPluginVersion(String targetName, String targetType)
  {
    String pgVer = agPluginVerMap.get(getKey(targetName, targetType));
    if (pgVer != null)
    {
      return pgVer;
    }
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      if ("oracle_ibnetwork".equals(targetType))
      {
        pgVer = _getIbNetAgentPluginVer(targetName, conn);
      }
      else
      {
        pgVer = getAgentXAPluginVersion(targetName, targetType, conn);
      }
      agPluginVerMap.put(getKey(targetName, targetType), pgVer);
    }
    catch (SQLException e)
    {
      s_log.fine("Exception while getting the agent plugin version - " + targetName + "," + targetType);
      s_log.fine(e.getMessage(), e);
    }
    return pgVer;
  }

  /**
   * Binds the name and the type to the two placeholders and returns the first row's version, or
   * null when no row matches. SQLException reaches the caller, and the statement and result set
   * are closed either way.
   */
  public static String getAgentXAPluginVersion(String targetName, String targetType, Connection conn)
    throws SQLException
  {
    PreparedStatement stmt = null;
    String pgVer = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(AGENT_PLUGIN_VER_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if ((rs != null) && (rs.next()))
      {
        pgVer = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return pgVer;
  }

  /**
   * Falls back when the network's own version is null or empty. It reads the first member switch
   * row, which can be any member because the query has no ORDER BY, and asks for that switch's
   * version. With no member rows, the original null or empty value is returned.
   */
  private static String _getIbNetAgentPluginVer(String targetName, Connection conn)
    throws SQLException
  {
    String memberName = null;
    String pluginVer = getAgentXAPluginVersion(targetName, "oracle_ibnetwork", conn);
    if ((pluginVer == null) || (pluginVer.isEmpty()))
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(GET_MEMBER_TARGETS_SQL);
        stmt.setString(1, targetName);
        rs = stmt.executeQuery();
        if ((rs != null) && (rs.next()))
        {
          memberName = rs.getString(1);
          pluginVer = getAgentXAPluginVersion(memberName, "oracle_ibswitch", conn);
        }
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    return pluginVer;
  }

  /**
   * Returns the type of the first matching aggregate of the three listed types. On SQLException it
   * logs at severe level and returns null instead of throwing.
   */
  public static String getParentEngSysType(String targetName, String targetType, Connection conn)
  {
    String parentType = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    try
    {
      statement = conn.prepareStatement(GET_PARENT_TYPE_SQL);
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      rs = statement.executeQuery();
      if (rs.next())
      {
        parentType = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Exception while getting parent type for (" + targetName + "," + targetType + ")" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return parentType;
  }

  /**
   * Returns the first 'MetricSrc' property value, or null when there is no row or on SQLException.
   */
  public static String getMetricSrc(String targetName, String targetType, Connection conn)
  {
    String metricSrc = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    try
    {
      statement = conn.prepareStatement(GET_METRIC_SRC_SQL);
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      rs = statement.executeQuery();
      if (rs.next())
      {
        metricSrc = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Exception while getting parent type for (" + targetName + "," + targetType + ")" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return metricSrc;
  }
  
  /**
   * For example, "ib1" and "oracle_ibnetwork" give the key "ib1:oracle_ibnetwork".
   */
  private String getKey(String targetName, String targetType)
  {
    return targetName + ":" + targetType;
  }

  /**
   * Belongs to each instance and has no removal path, so entries last as long as the model object.
   */
  private Map<String, String> agPluginVerMap = new HashMap();
  /**
   * The rownum = 1 filter keeps one row even if several agents or deployments match.
   */
  private static String AGENT_PLUGIN_VER_SQL =  "select p.version as xa_plugin_ver " +  "from mgmt$agents_monitoring_targets t, gc$current_deployed_plugin p " +  "where t.target_name = ? " +  "and t.target_type = ? " +  "and p.destination_name = t.agent_name " +  "and p.plugin_id = 'oracle.sysman.xa' " +  "and p.content_type = 'Plugin' " +  "and rownum = 1";

  private static String GET_MEMBER_TARGETS_SQL = "select member_target_name from mgmt$target_flat_members where aggregate_target_type = 'oracle_ibnetwork' and aggregate_target_name = ? and member_target_type = 'oracle_ibswitch'";
  private static String GET_PARENT_TYPE_SQL = "select aggregate_target_type from mgmt$target_flat_members where member_target_name=?   " +  "and member_target_type=?   " +  "and aggregate_target_type in ('oracle_dbmachine', 'oracle_bda_cluster', 'exalogic_system')   " +  "and rownum = 1";
  private static String GET_METRIC_SRC_SQL =  " select property_value  from gc$target_properties p, mgmt_targets mt  where mt.target_name=?  " +  "and mt.target_type=?  " +  "and mt.target_guid = p.target_guid  " +  "and p.property_name = 'MetricSrc'  " +  "and rownum = 1";
 }
