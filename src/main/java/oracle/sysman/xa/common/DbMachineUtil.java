package oracle.sysman.xa.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.am.br.ui.homePage.AmRegistry;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds.TestCredsOperationStatus;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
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

  /** Members of a DB machine on the infiniband engineered system types (oracle_si_*). */
  private static final String COUNT_SI_MEMBERS =
    "SELECT count(*) FROM mgmt$target_flat_members " +
    " WHERE aggregate_target_type='oracle_dbmachine' AND aggregate_target_name=? " +
    "   AND member_target_type LIKE '%_si_%'";

  /** Server maps that hold other server maps, their physical domains. */
  private static final String COUNT_PDOMS_OF_SERVER_MAP =
    "SELECT count(*) FROM mgmt$target_associations " +
    " WHERE source_target_type='oracle_si_server_map' AND source_target_name=? " +
    "   AND assoc_target_type='oracle_si_server_map'";

  /**
   * Whether the DB machine is built on the infiniband engineered system types, the layout with
   * racks and server maps, rather than the legacy one.
   */
  public static boolean isDbMachineSiBased(String dbmName)
  {
    return countOf(COUNT_SI_MEMBERS, dbmName) > 0;
  }

  /**
   * Whether the server map is a physical domain container: other server maps, its domains,
   * stand under it.
   */
  public static boolean isPdomContainer(String serverMapName)
  {
    return countOf(COUNT_PDOMS_OF_SERVER_MAP, serverMapName) > 0;
  }

  /**
   * Whether one of the DB machine's server maps is a physical domain container.
   */
  public static boolean isConstainsPdomContainer(String dbmName)
  {
    for (String serverMap : getDBMMembers(dbmName, "oracle_si_server_map", null)
                              .getOrDefault("oracle_si_server_map", new HashSet<String>()))
    {
      if (isPdomContainer(serverMap))
        return true;
    }
    return false;
  }

  /**
   * The members of a DB machine by target type; only those of the given type and name when
   * they are not null.
   */
  public static Map<String, Set<String>> getDBMMembers(String dbmName, String targetType,
                                                       String targetName)
  {
    Map<String, Set<String>> members = AmRegistry.getDBMMembers(dbmName);
    if (targetType != null)
      members.keySet().retainAll(Collections.singleton(targetType));
    if (targetName != null)
      for (Set<String> names : members.values())
        names.retainAll(Collections.singleton(targetName));
    return members;
  }

  /** The collection intervals, in minutes, of a collection on the members of one type of a target. */
  private static final String MEMBER_COLLECTION_INTERVALS =
    "SELECT c.max_interval FROM mgmt$target_flat_members m, mgmt_collections c " +
    " WHERE m.aggregate_target_name=? AND m.aggregate_target_type=? AND m.member_target_type=? " +
    "   AND c.object_guid=m.member_target_guid AND c.coll_name=?";

  /**
   * Whether the values of the IORM metrics of the machine's cells can be aligned in time: the
   * cells collect them at one common interval.
   */
  public static boolean isTimeAlignmentSupported(EMConnection conn, String targetName, String targetType)
    throws SQLException
  {
    Set<Integer> intervals = new HashSet<Integer>(getCollIntvls(conn, targetName, targetType,
        "oracle_exadata", "Exadata_IORM_Performance_Metrics_All"));
    return intervals.size() == 1;
  }

  /**
   * The longest interval, in minutes, at which the members of the type collect the collection;
   * 0 when none collects it.
   */
  public static int getMaxCollIntvl(EMConnection conn, String targetName, String targetType,
                                    String memberType, String collection)
    throws SQLException
  {
    int max = 0;
    for (int interval : getCollIntvls(conn, targetName, targetType, memberType, collection))
      max = Math.max(max, interval);
    return max;
  }

  private static List<Integer> getCollIntvls(EMConnection conn, String targetName,
      String targetType, String memberType, String collection) throws SQLException
  {
    List<Integer> intervals = new ArrayList<Integer>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MEMBER_COLLECTION_INTERVALS);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, memberType);
      stmt.setString(4, collection);
      rs = stmt.executeQuery();
      while (rs.next())
        intervals.add(rs.getInt(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return intervals;
  }

  private static int countOf(String sql, String name)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, name);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : 0;
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The members of " + name + " can't be read", e);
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

  /** The properties of a cell target by name, as the repository holds them. */
  private static final String GET_CELL_PROPERTIES =
    "SELECT property_name, property_value FROM mgmt$target_properties " +
    " WHERE target_name = ? AND target_type = 'oracle_exadata'";

  /**
   * The properties of the cell that a test of its RESTful API credential goes with.
   *
   * @throws IllegalStateException when the repository can't be queried
   */
  public static Map<String, String> getCellPropsForRestAPI(String cellName)
  {
    Map<String, String> props = new HashMap<String, String>();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(GET_CELL_PROPERTIES);
      stmt.setString(1, cellName);
      rs = stmt.executeQuery();
      while (rs.next())
        props.put(rs.getString(1), rs.getString(2));
      return props;
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The properties of the cell " + cellName + " can't be read", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Tests the cell's ExaCLI user and password through the credential service, which tests the
   * credentials of an Exadata cell through its monitoring agent. The reason of a failure is added
   * to failureReason.
   */
  public static TestCredsOperationStatus testCredOnCellByRestAPI(String cellName, String user,
                                                                 String password, String emdUrl,
                                                                 TMAuthScheme authScheme,
                                                                 List<String> failureReason,
                                                                 Map<String, String> cellProps)
  {
    if (emdUrl == null || emdUrl.isEmpty())
      return TestCredsOperationStatus.ABORT_AGENT_NOT_AVAIL;
    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
    atts.add(EMCredentialObjectFactory.createCredentialAttribute("ExaCLIUserName", user.toCharArray()));
    atts.add(EMCredentialObjectFactory.createCredentialAttribute("ExaCLIPassword", password.toCharArray()));
    try
    {
      EMCredential cred = EMCredentialObjectFactory.createCredential("oracle_exadata", "ExaCLICred", atts);
      EMTestResult result = EMSecurityContext.getCredentialService().testCredential(cellName, "oracle_exadata", cred);
      if (result != null && result.getExitCode() == 0)
        return TestCredsOperationStatus.SUCCESS;
      failureReason.add(result == null ? cellName : result.getError());
    }
    catch (EMCredentialException e)
    {
      failureReason.add(e.getMessage());
    }
    return TestCredsOperationStatus.FAIL;
  }
}
