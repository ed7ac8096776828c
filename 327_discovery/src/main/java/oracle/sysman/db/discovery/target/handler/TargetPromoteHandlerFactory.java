package oracle.sysman.db.discovery.target.handler;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Singleton that picks the promote handler from where the selected targets live: several hosts or
 * clusters, a single cluster, or a single host.
 */
public class TargetPromoteHandlerFactory
{
  private static final Log4jLogger m_log = Log4jLogger
      .getLogger(TargetPromoteHandlerFactory.class);
  private static final TargetPromoteHandlerFactory inst = new TargetPromoteHandlerFactory();

  public static TargetPromoteHandlerFactory getInstance()
  {
    return inst;
  }

  /**
   * The guids are comma-separated with no trimming, so spaces around a comma become part of the
   * guid.
   */
  public IPromoteHandler getHandler(String entityGuids)
  {
    String[] entityGuidArray = entityGuids.split(",");
    String isMultiHostClusterPromote = null;

    Connection conn = null;
    HashMap<String, Set<String>> hostNClusterNamesMap = new HashMap<String, Set<String>>();
    try
    {
      // Needed only for the lookup, and closed before the handler is built.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      /*
       Map to hold host Name and cluster Name as values and type ("host" or
       "cluster") as Key. We will use this map to know whether promote is
       SingleClusterWide, multihost cluster wide or SingleHostWide.
       */
      hostNClusterNamesMap = getHostNClusterNames(conn, entityGuidArray);

      isMultiHostClusterPromote = checkForMultiHostClusterPromote(hostNClusterNamesMap);
      m_log.info("isMultiHostClusterPromote : " + isMultiHostClusterPromote);
    }
    catch (Exception ex)
    {
      m_log
          .error("TargetPromoteHandlerFactory-getHandler-error", ex);
      throw new RuntimeException(ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    // A non-null value names the SDK promote flow the multi-host handler should use.
    if (isMultiHostClusterPromote != null)
    {
      return new MultiHostClusterWidePromoteHandler(hostNClusterNamesMap,
          entityGuidArray, isMultiHostClusterPromote);
    }

    // We will call check for single cluster promote only if multihost cluster
    // promote check returns null meaning cluster promotes are not in selected
    // targets.
    boolean isSingleClusterDiscovery = checkForSingleClusterDiscovery(
        hostNClusterNamesMap);
    if (isSingleClusterDiscovery)
    {
      return new SingleClusterWidePromoteHandler(hostNClusterNamesMap,
          entityGuidArray);

    }
    else
    {
      return new SingleHostWidePromoteHandler(hostNClusterNamesMap,
          entityGuidArray);
    }

  }

  /**
   * Returns a map from type ("host" or "cluster") to the set of host or
   * cluster names of the selected managed database targets. A target on a
   * host that is member of a cluster is reported under its cluster, otherwise
   * under its host.
   */
  private HashMap<String, Set<String>> getHostNClusterNames(Connection conn,
      String[] entityGuidArray)
  {
    HashMap<String, Set<String>> typeNameSetMap = new HashMap<String, Set<String>>();
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      String SQL = "SELECT Nvl(mem.composite_target_name, ent.host_name), Nvl(mem.composite_target_type, 'host') "
          + "   FROM gc_manageable_entities ent, mgmt$rac_memberships mem "
          + "   WHERE ent.entity_guid in ( "
          + "SELECT /*+ cardinality(en 50)*/* FROM "
          + "TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)"
          + "en ) AND ent.manage_status = 1 "
          + "    AND ent.host_name = mem.member_target_name(+) "
          + "   AND mem.member_target_type(+) = 'host' "
          + "   AND ent.entity_type IN ('rac_database', 'oracle_database', 'oracle_pdb', 'oracle_farsync')";

      stmt = (OraclePreparedStatement) conn.prepareStatement(SQL);
      JDBCUtil.setArray(conn, stmt, 1,
          "TARGET_GUID_ARRAY", entityGuidArray);
      result = (OracleResultSet) stmt.executeQuery();
      while (result.next())
      {
        String hostClusterTgtName = result.getString(1);
        String hostClusterTgtType = result.getString(2);
        if (!typeNameSetMap.containsKey(hostClusterTgtType))
        {
          typeNameSetMap.put(hostClusterTgtType, new HashSet<String>());
        }
        Set tgtNameSet = typeNameSetMap.get(hostClusterTgtType);
        tgtNameSet.add(hostClusterTgtName);
      }
    }
    catch (Exception ex)
    {
      m_log
          .error("TargetPromoteHandlerFactory-getTargetTypeNameSetMap-error",
              ex);
      throw new RuntimeException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return typeNameSetMap;
  }

  /**
   * Returns a promote flow id, or null when the selection is confined to at most one host and no
   * cluster, or to exactly one cluster and no host. More than one host takes priority over
   * everything else.
   */
  private String checkForMultiHostClusterPromote(
      HashMap<String, Set<String>> typeNameSetMap)
  {
    Set<String> hostNameSet = typeNameSetMap.get("host");
    if (Utils.isValidCollectionObject(hostNameSet) && hostNameSet.size() > 1)
    {
      return "sdk-db-oracle_database-promote";
    }
    Set<String> clusterTgtNameSet = typeNameSetMap.get("cluster");
    if (Utils.isValidCollectionObject(clusterTgtNameSet) && clusterTgtNameSet
        .size() > 1)
    {
      return "sdk-db-rac_database-promote";
    }

    // both a host and a cluster selected: promote as RAC cluster
    String[] tgtTypeArray =
    { "host", "cluster" };
    if (typeNameSetMap.keySet().containsAll(Arrays.asList(tgtTypeArray)))
    {
      return "sdk-db-rac_database-promote";
    }

    return null;
  }

  /**
   * True only for exactly one cluster name. It is reached only after the multi-host check returned
   * null, so no host can be present alongside it.
   */
  private boolean checkForSingleClusterDiscovery(
      HashMap<String, Set<String>> hostNClusterNamesMap)
  {
    Set<String> clusterTgtNameSet = hostNClusterNamesMap.get("cluster");
    if (Utils.isValidCollectionObject(clusterTgtNameSet) && clusterTgtNameSet
        .size() == 1)
    {
      return true;
    }
    return false;
  }
}
