package oracle.sysman.xa.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the engineered systems' pages.
 */
public class DbMachineUtil
{
  private static final Logger s_log = Logger.getLogger(DbMachineUtil.class.getName());

  /**
   * The databases of the IORM plans of cells, for the database resource management hookup: the
   * top level databases whose name a plan lists (their parent is 'NO_Parent'), with the plan's
   * share, flash cache setting and ASM cluster, then their instances and their pluggable
   * databases. CELLS is the cells' query; each of the three parts binds the name of the cell,
   * storage grid or database storage system once.
   */
  private static final String FETCH_DATABASES_OF_CELLS =
    "SELECT db.target_name, db.target_type, 'NO_Parent' parent_name, 'NO_Parent' parent_type, " +
    "       NULL db_profile_name, MAX(d.disk_io_alloc_level1) iorm_share, NULL iorm_disk_share, " +
    "       MAX(d.flash_cache) iorm_flash_share, db.type_version version, MAX(d.asm_cluster_name) asm_cluster_name " +
    "  FROM mgmt$target db, mgmt$target_properties p, cm$em_exadata_iorm_dbplan d " +
    " WHERE db.target_type IN ('oracle_database', 'rac_database') " +
    "   AND p.target_guid = db.target_guid AND p.property_name = 'DBName' " +
    "   AND d.cm_target_type = 'oracle_exadata' AND UPPER(d.db_name) = UPPER(p.property_value) " +
    "   AND d.cm_target_name IN (CELLS) " +
    " GROUP BY db.target_name, db.target_type, db.type_version " +
    "UNION " +
    "SELECT m.member_target_name, m.member_target_type, m.aggregate_target_name, m.aggregate_target_type, " +
    "       NULL, NULL, NULL, NULL, NULL, NULL " +
    "  FROM mgmt$target_members m, mgmt$target_properties p, cm$em_exadata_iorm_dbplan d " +
    " WHERE m.aggregate_target_type = 'rac_database' AND m.member_target_type = 'oracle_database' " +
    "   AND p.target_name = m.aggregate_target_name AND p.target_type = m.aggregate_target_type " +
    "   AND p.property_name = 'DBName' " +
    "   AND d.cm_target_type = 'oracle_exadata' AND UPPER(d.db_name) = UPPER(p.property_value) " +
    "   AND d.cm_target_name IN (CELLS) " +
    "UNION " +
    "SELECT m.member_target_name, m.member_target_type, m.aggregate_target_name, m.aggregate_target_type, " +
    "       NULL, NULL, NULL, NULL, NULL, NULL " +
    "  FROM mgmt$target_members m, mgmt$target_properties p, cm$em_exadata_iorm_dbplan d " +
    " WHERE m.aggregate_target_type IN ('oracle_database', 'rac_database') AND m.member_target_type = 'oracle_pdb' " +
    "   AND p.target_name = m.aggregate_target_name AND p.target_type = m.aggregate_target_type " +
    "   AND p.property_name = 'DBName' " +
    "   AND d.cm_target_type = 'oracle_exadata' AND UPPER(d.db_name) = UPPER(p.property_value) " +
    "   AND d.cm_target_name IN (CELLS)";

  private static String cellsOf(String aggregateType)
  {
    return "SELECT c.member_target_name FROM mgmt$target_members c WHERE c.aggregate_target_name = ? " +
           "AND c.aggregate_target_type = '" + aggregateType + "' AND c.member_target_type = 'oracle_exadata'";
  }

  /** The databases of a cell's IORM plan, as above; binds the cell's name three times. */
  public static final String FETCH_CELL_DATABASES = FETCH_DATABASES_OF_CELLS.replace("CELLS", "?");

  /** The databases of the IORM plans of a storage grid's cells; binds the grid's name three times. */
  public static final String FETCH_EXADATA_GRID_DATABASES =
    FETCH_DATABASES_OF_CELLS.replace("CELLS", cellsOf("oracle_exadata_grid"));

  /**
   * The databases of the IORM plans of a database storage system's cells; binds the system's name
   * three times.
   */
  public static final String FETCH_DATABASE_STORAGE_SERVER_DATABASES =
    FETCH_DATABASES_OF_CELLS.replace("CELLS", cellsOf("oracle_exadata_dbsys"));

  /** The version of a plug-in's content deployed on a destination, such as an agent. */
  private static final String GET_PLUGIN_VERSION =
    "SELECT version FROM gc$current_deployed_plugin " +
    " WHERE plugin_id = ? AND content_type = ? AND destination_type = ? AND destination_name = ?";

  private static final String GET_OMS_PLUGIN_VERSION =
    "SELECT version FROM gc$current_deployed_plugin " +
    " WHERE plugin_id = ? AND content_type = ? AND destination_type = 'OMS'";

  /** The agent URL of the agent that monitors the target. */
  private static final String GET_MONITORING_AGENT_URL =
    "SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  /**
   * The target name of the agent of that URL, HOST:PORT; "" when the URL has neither.
   */
  public static String getEmdTargetName(String emdUrl)
  {
    String host = getEmdHostName(emdUrl);
    String port = getEmdPort(emdUrl);
    if (host.isEmpty() || port.isEmpty())
      return "";
    return host + ":" + port;
  }

  /**
   * The repository connection of the current security context, as an EM connection; null when
   * there is none.
   */
  public static EMConnection getConnection()
  {
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null || conn instanceof EMConnection)
        return (EMConnection)conn;
      return new ConnectionWrapper(conn.unwrap(OracleConnection.class), null);
    }
    catch (SQLException e)
    {
      s_log.severe("getConnection: no repository connection", e);
      return null;
    }
  }

  /**
   * The version of the plug-in's content (such as "Plugin" or "Discovery") deployed on the
   * destination (an agent, by its target name); null when the repository holds none.
   */
  public static String getPluginVersion(EMConnection conn, String pluginId, String contentType,
                                        String destinationType, String destinationName)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_PLUGIN_VERSION);
      stmt.setString(1, pluginId);
      stmt.setString(2, contentType);
      stmt.setString(3, destinationType);
      stmt.setString(4, destinationName);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The version of the plug-in's content (such as "Plugin") deployed on the management server;
   * null when the repository holds none.
   *
   * @throws IllegalStateException when the repository can't be queried
   */
  public static String getOmsPluginVersion(String pluginId, String contentType)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(GET_OMS_PLUGIN_VERSION);
      stmt.setString(1, pluginId);
      stmt.setString(2, contentType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The version of " + pluginId + " can't be read", e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  /**
   * The target name (HOST:PORT) of the agent that monitors the target, its master agent; ""
   * when the repository knows none.
   *
   * @throws IllegalStateException when the repository can't be queried
   */
  public static String getMasterMonitoringAgent(String targetName, String targetType)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(GET_MONITORING_AGENT_URL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return rs.next() && rs.getString(1) != null ? getEmdTargetName(rs.getString(1)) : "";
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The agent of " + targetName + " can't be read", e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  /**
   * Whether the target's packs license the component, a licensable page of the license
   * definitions (such as "/exadata_ib_throughput"); the license manager decides.
   */
  public static boolean isComponentLicensed(HttpServletRequest request, String targetName,
                                            String targetType, String component)
  {
    HashMap params = new HashMap();
    params.put("target", targetName);
    params.put("type", targetType);
    return LicenseUtil.isLicensed(request, component, params, new Vector());
  }

  /**
   * The host of an agent's URL, http[s]://HOST:PORT/emd/main; "" when it has none.
   */
  public static String getEmdHostName(String emdUrl)
  {
    int slashIndex = emdUrl.indexOf("//");
    int colonIndex = emdUrl.lastIndexOf(":");
    if (slashIndex > 0 && colonIndex > slashIndex)
      return emdUrl.substring(slashIndex + 2, colonIndex);
    return "";
  }

  /**
   * The port of an agent's URL, http[s]://HOST:PORT/emd/main; "" when it has none.
   */
  public static String getEmdPort(String emdUrl)
  {
    if (emdUrl == null)
      return "";
    int colonIndex = emdUrl.lastIndexOf(":");
    int slashIndex = colonIndex > 0 ? emdUrl.indexOf("/", colonIndex) : -1;
    return slashIndex > 0 ? emdUrl.substring(colonIndex + 1, slashIndex) : "";
  }

  /**
   * The operating system user that owns the home of the agent of that URL, from the repository;
   * "" when the repository knows none.
   *
   * @throws IllegalStateException when the repository can't be queried
   */
  public static String getAgentOwner(String emdUrl)
  {
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      String owner = PAUtils.getAgentOwner(conn, emdUrl);
      return owner == null ? "" : owner;
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The owner of the agent " + emdUrl + " can't be read", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * The time zone region of the target, as the repository knows it; GMT when the target can't be
   * found.
   */
  public static String getTargetTimezoneRegion(String targetType, String targetName)
  {
    try
    {
      return TargetManager.getInstance().getTargetInstance(targetName, targetType).getTZRegion();
    }
    catch (TargetException e)
    {
      return "GMT";
    }
  }
}
