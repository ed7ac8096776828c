/*
 * Builds a per-host capacity picture for one pool by reading limits and usage from the repository
 * database over one lazily fetched connection. getPoolHostsCapacity first reads the MAX_INSTANCES
 * limit from constraints on the pool target, then the CPU and memory limits from constraints on
 * the pool's parent provider, and keeps all three in instance fields. It then reads seven-day CPU
 * and memory averages for each host associated with the pool, and finally the summed reserved
 * instance counts per host, merging both into one map keyed by host name. The limit fields and the
 * map stay on the object between calls, so a limit not found in a later call keeps the value from
 * an earlier one.
 */
package oracle.sysman.emas.mwc.common.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.HostCapacityInfo;

public class CapacityUtil {

  private static final Logger logger =
                                       Logger.getLogger(CapacityUtil.class);

  /**
   * Returns name and value pairs for integer-typed constraint definitions set on the target whose
   * name and type match the two parameters. The subquery is compared with =, so Oracle raises an
   * error if more than one target matches.
   */
  private static final String LOAD_POOL_LEVEL_CONSTRAINTS =
                                                            "SELECT C.NAME, CV.VALUE "
                                                                + " FROM GP_CFW_RSRC_PROV_CNST_DEFNS C, GP_CFW_RSRC_PROV_CNST_INSTS CV"
                                                                + " WHERE C.VALUE_TYPE = 'Integer'"
                                                                + " AND C.NAME = CV.NAME AND CV.TARGET_GUID ="
                                                                + " (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ?"
                                                                + " AND TARGET_TYPE = ?)";

  /**
   * Matches constraint instances on the provider whose GUID is the parent of the provider named by
   * the two parameters. The values are still integer-typed here, but they are parsed as floats
   * later, which accepts them: "80" becomes 80.0.
   */
  private static final String LOAD_ZONE_LEVEL_CONSTRAINTS =
                                                            " SELECT C.NAME, CV.VALUE, cv.TARGET_NAME "
                                                                + " FROM  GP_CFW_RSRC_PROV_CNST_DEFNS C, GP_CFW_RSRC_PROV_CNST_INSTS CV, GP_CFW_RSC_PROV CP "
                                                                + " WHERE C.VALUE_TYPE = 'Integer'"
                                                                + " AND C.NAME = CV.NAME AND CP.RSC_PROV_TGT_GUID = CV.TARGET_GUID"
                                                                + " AND "
                                                                + " CP.RSC_PROV_TGT_GUID = "
                                                                + "(SELECT PARENT_RSC_PROV_TGT_GUID FROM GP_CFW_RSC_PROV WHERE RSC_PROV_NAME = ?"
                                                                + " AND RSC_PROV_TYPE = ?) ";

  /**
   * Selects hosts that the pool target is linked to through 'application_contains' associations.
   * It averages each Load metric sampled in the last seven days, since SYSDATE - 7 is a date seven
   * days back. For example, cpuUtil samples of 20, 40 and 60 give the row (host, cpuUtil, 40). A
   * host with no samples in that window returns no rows.
   */
  private static final String GET_POOL_HOST_METRICS =
                                                      " SELECT DE.TARGET_NAME , MV.METRIC_COLUMN_NAME, AVG(MV.VALUE) "
                                                          + " FROM GC_ASSOC_INSTANCES ASSOC, MGMT_TARGETS SE, MGMT_TARGETS DE,"
                                                          + " GC$METRIC_VALUES MV "
                                                          +

                                                          " WHERE ASSOC.ASSOC_TYPE = 'application_contains' AND ASSOC.SOURCE_ME_GUID = SE.TARGET_GUID "
                                                          + " and MV.ENTITY_NAME = DE.TARGET_NAME " +

                                                          " AND SE.TARGET_NAME = ? AND SE.TARGET_TYPE = ?"
                                                          + " AND ASSOC.DEST_ME_GUID = DE.TARGET_GUID"
                                                          + " and MV.METRIC_GROUP_NAME = 'Load' " +

                                                          " AND MV.METRIC_COLUMN_NAME IN ('cpuUtil','memUsedPct') " +

                                                          " AND MV.COLLECTION_TIME_UTC >= SYSDATE - 7" +

                                                          " GROUP BY DE.TARGET_NAME, MV.METRIC_COLUMN_NAME ";

  /**
   * Sums NUM_OF_INSTANCES over all reservation rows of each associated host, so reservations of 2
   * and 3 give 5. A host with no reservation rows returns no row.
   */
  private static final String GET_POOL_NUM_INSTANCES =
                                                       " SELECT DE.TARGET_NAME as hostName, SUM (MH.NUM_OF_INSTANCES)"
                                                           + " FROM GC_ASSOC_INSTANCES ASSOC, MGMT_TARGETS SE, MGMT_TARGETS DE, MWC_HOST_RESERVATIONS MH "
                                                           +

                                                           " WHERE ASSOC.ASSOC_TYPE = 'application_contains' AND ASSOC.SOURCE_ME_GUID = SE.TARGET_GUID "
                                                           + " AND MH.HOST_NAME = DE.TARGET_NAME " +

                                                           " AND SE.TARGET_NAME = ? AND SE.TARGET_TYPE = ?"
                                                           + " AND ASSOC.DEST_ME_GUID = DE.TARGET_GUID"
                                                           + " GROUP BY DE.TARGET_NAME ";


  /**
   * These two names must match the literals in the IN list of GET_POOL_HOST_METRICS; a row with
   * any other name would update no usage field.
   */
  private static final String METRIC_CPU_UTILIZATION = "cpuUtil";

  private static final String METRIC_MEMORY_UTILIZATION =
                                                          "memUsedPct";

  /**
   * Only the pool-level loader reads MAX_INSTANCES, and only the zone-level loader reads the CPU
   * and memory names.
   */
  private static final String CONSTRAINT_NUM_WEBLOGIC_SERVERS =
                                                                "MAX_INSTANCES";

  private static final String CONSTRAINT_MAX_CPU =
                                                   "MAX_CPU_UTILIZATION";

  private static final String CONSTRAINT_MAX_MEMORY =
                                                      "MAX_MEMORY_ALLOCATION";

  /**
   * The three limits start at 0 and change only when a matching constraint row is read.
   */
  private float maxCpuUsage;

  private float maxMemoryUsage;

  private int maxInstancesPerHost;

  /**
   * The map lives on this object, so results from earlier calls stay in it and hosts accumulate
   * across calls with different pools.
   */
  private Map<String, HostCapacityInfo> poolHostCapacityDetails =
                                                                  new HashMap<String, HostCapacityInfo>();

  private Connection conn;

  /**
   * Every query in this class goes through this method, so all statements share one connection.
   * This class closes only statements and result sets, never the connection.
   */
  public  Connection getConn() throws SQLException {
    try {
      // The connection is fetched lazily and cached for the life of this object. If fetching
      // fails, the error is logged and rethrown to the caller.
      if (conn == null) {
        conn = EMSecurityContext.getConnection() ;
      }
    } catch (SQLException e) {
      logger.severe("Exception in CapacityUtil ", e);
      throw e;
    }
    return conn;
  }

  public CapacityUtil() {
  }

  /**
   * The returned map is the field itself, not a copy, so later calls on this object change the map
   * a caller already holds. SQLException can come from any of the five queries, and
   * NumberFormatException from parsing any value.
   */
  public Map<String, HostCapacityInfo> getPoolHostsCapacity(String poolName,
                                                            String resourceProviderType) throws SQLException {

    // Constraints must be loaded before the metrics loop, because their values are copied into
    // every HostCapacityInfo. A constraint that is not found leaves its field at 0.
    loadPoolLevelConstraints(poolName, resourceProviderType);
    loadZoneLevelConstraints(poolName, resourceProviderType);

    // Both start as null so the finally block can pass whatever was opened before a failure.
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try {

      pStmt = getConn().prepareStatement(GET_POOL_HOST_METRICS);
      pStmt.setString(1, poolName);
      pStmt.setString(2, resourceProviderType);
      rSet = pStmt.executeQuery();
      // One row is returned per host and metric, holding the 7-day average. A host therefore
      // appears once for cpuUtil and once for memUsedPct, and both rows fill the same entry.
      while (rSet.next()) {
        // Host names come from the joined target rows, so the same name links the metric rows here
        // to the reservation rows later.
        String hostName = rSet.getString(1);

        HostCapacityInfo hostCapacityInfo =
                                            poolHostCapacityDetails.get(hostName);
        if (hostCapacityInfo == null) {
          hostCapacityInfo = new HostCapacityInfo();
          hostCapacityInfo.setHostName(hostName);
          poolHostCapacityDetails.put(hostName, hostCapacityInfo);
        }
        String metricName = rSet.getString(2);

        if (METRIC_CPU_UTILIZATION.equals(metricName)) {
          // The average comes back as text and is parsed, for example "42.5" gives 42.5f.
          hostCapacityInfo.setCurrentCpuUsage(Float.parseFloat(rSet.getString(3)));
        } else if (METRIC_MEMORY_UTILIZATION.equals(metricName)) {
          hostCapacityInfo.setCurrentMemoryUsage(Float.parseFloat(rSet.getString(3)));
        }

        // The limits are the same for every host, so rewriting them on each row is harmless.
        hostCapacityInfo.setMaxCpuUsage(this.maxCpuUsage);
        hostCapacityInfo.setMaxMemoryUsage(this.maxMemoryUsage);
        hostCapacityInfo.setMaxServersPerHost(this.maxInstancesPerHost);

      }
    } finally {

      // The statement and result set are closed even if parsing a value throws.
      JDBCUtil.close(pStmt, rSet);

    }
    // Instance counts are applied only after the metric loop has created the map entries.
    setCurrentInstancesForPoolHosts(poolName, resourceProviderType);

    return poolHostCapacityDetails;
  }

  /**
   * Hosts with reservations but no recent metrics are created here with the three limits and no
   * usage values. Hosts with metrics but no reservations never have setCurrentNumServers called.
   */
  private void setCurrentInstancesForPoolHosts(String poolName,
                                               String resourceProviderType) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    String hostName = null;
    int noOfCurrentInstances = -1;
    try {
      pStmt = getConn().prepareStatement(GET_POOL_NUM_INSTANCES);
      pStmt.setString(1, poolName);
      pStmt.setString(2, resourceProviderType);
      rSet = pStmt.executeQuery();
      while (rSet.next()) {
        hostName = rSet.getString(1);
        HostCapacityInfo hostCapacityInfo =
                                            poolHostCapacityDetails.get(hostName);
        // A new entry gets the limits here because the metric loop, which normally sets them,
        // never saw this host.
        if (hostCapacityInfo == null) {
          hostCapacityInfo = new HostCapacityInfo();
          hostCapacityInfo.setHostName(hostName);
          hostCapacityInfo.setMaxCpuUsage(this.maxCpuUsage);
          hostCapacityInfo.setMaxMemoryUsage(this.maxMemoryUsage);
          hostCapacityInfo.setMaxServersPerHost(this.maxInstancesPerHost);
          poolHostCapacityDetails.put(hostName, hostCapacityInfo);
        }
        // The sum must be a whole number within int range, or parseInt throws; a value such as
        // "2.5" fails.
        noOfCurrentInstances =
                               Integer.parseInt(rSet.getString(2));
        hostCapacityInfo.setCurrentNumServers(noOfCurrentInstances);
      }
    } finally {
      JDBCUtil.close(pStmt, rSet);
    }
  }



  /**
   * Loads the pool level constraints.
   * 
   * @param poolName
   * @param resourceProviderType
   * @throws SQLException
   * 
   */
  private void loadPoolLevelConstraints(String poolName,
                                        String resourceProviderType) throws SQLException {

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try {

      // The first parameter binds the pool's target name and the second its target type.
      pStmt = getConn().prepareStatement(LOAD_POOL_LEVEL_CONSTRAINTS);
      pStmt.setString(1, poolName);
      pStmt.setString(2, resourceProviderType);
      rSet = pStmt.executeQuery();
      while (rSet.next()) {
        String conName = rSet.getString(1);
        String conValue = rSet.getString(2);

        // Integer constraints with any other name are read but ignored.
        if (CONSTRAINT_NUM_WEBLOGIC_SERVERS.equals(conName)) {
          // If more than one row has this name, the last one read wins. A non-integer value throws
          // NumberFormatException.
          this.maxInstancesPerHost = Integer.valueOf(conValue);
        }

      }
    } finally {

      JDBCUtil.close(pStmt, rSet);
    }

  }

  /**
   * Loads the zone level constraints.
   * 
   * @param poolName
   * @param resourceProviderType
   * @throws SQLException
   * 
   */
  private void loadZoneLevelConstraints(String poolName,
                                        String resourceProviderType) throws SQLException {
    PreparedStatement pStmt = null;
    // The constraints are read from the parent provider of the named pool, not from the pool
    // itself.
    ResultSet rSet = null;

    try {
      // The same pool name and type are bound here, and the subquery resolves them to the parent
      // provider.
      pStmt = getConn().prepareStatement(LOAD_ZONE_LEVEL_CONSTRAINTS);
      pStmt.setString(1, poolName);
      pStmt.setString(2, resourceProviderType);

      rSet = pStmt.executeQuery();
      while (rSet.next()) {
        String conName = rSet.getString(1);
        String conValue = rSet.getString(2);

        // Float.valueOf accepts integer text as well as decimals, so "75" gives 75.0. A value that
        // is not numeric throws NumberFormatException.
        if (CONSTRAINT_MAX_CPU.equals(conName)) {
          // If several rows share a name, the last one read wins, because the query has no
          // ordering.
          this.maxCpuUsage = Float.valueOf(conValue);
        } else if (CONSTRAINT_MAX_MEMORY.equals(conName)) {
          // A missing MAX_MEMORY_ALLOCATION row leaves the earlier value, which is 0 on a new
          // object.
          this.maxMemoryUsage = Float.valueOf(conValue);
        }
      }
    } finally {
      JDBCUtil.close(pStmt, rSet);

    }

  }

}
