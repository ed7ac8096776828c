/*
 * Loads the latest Usage metric values for one target from the repository's gc_metric_latest view
 * into a map keyed by metric key, then exposes selected entries as typed values for a storage
 * region. initStorageRegionData queries with the targetName and targetType fields, so those
 * setters must run first; until the query runs the map is null, and the numeric getters return
 * zero or null. Each numeric getter parses its stored string, so a missing key gives zero and a
 * non-numeric value throws NumberFormatException.
 */
package oracle.sysman.db.svc.model.region;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class StorageRgnModel implements Serializable {

  private String targetName;
  private String targetType;
  private String schemaName;
  private String tablespaceName;
  private String pdbName;
  /**
   * Replaced by a fresh empty map on every getSvcUsageMetricData call, so entries from an earlier
   * target never remain; a duplicate key keeps the last row's value.
   */
  HashMap        svcUsageMetricHash;
  private String dbName;
  private String dbType;

  private static Logger s_log = Logger.getLogger(StorageRgnModel.class);

  public String initStorageRegionData() {

    // The query's return value is ignored and "success" is returned even when the query failed,
    // because errors are only logged; callers read results through the getters.
    getSvcUsageMetricData(targetName, targetType);

    return "success";
  }

  /**
   * Returns the value column of the last row read, or null when no row was read, including when no
   * connection is available.
   */
  public String getSvcUsageMetricData(String target, String type) {
    PreparedStatement stmt    = null;
    ResultSet         result  = null;
    EMConnection      reposConn = null;
    String            value = null;
    String            key = null;
    try {
      svcUsageMetricHash = new HashMap();
      Connection rConn = EMExecutionContext.getExecutionContext().getConnection();
      if (rConn == null)
        return null;
      reposConn = (EMConnection)rConn;
      // The two placeholders are bound in order: entity name, then entity type.
      stmt      = (PreparedStatement)reposConn.prepareCall(getSvcUsageMetricsSQL);
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result.next()) {
        key   = result.getString(1);
        value = result.getString(2);
        // Rows with a null key are skipped, but a null value is still stored under its key.
        if (key != null) {
          svcUsageMetricHash.put(key, value);
        }
      }
    } catch (Exception e) {
      // Exceptions are logged, not rethrown; the map keeps whatever rows were added before the
      // failure.
      s_log.severe("Error in getSvcUsageMetricData " + e.toString(), e);
    } finally {
      // The statement and result set are closed before the connection they came from.
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(reposConn);
    }
    return value;
  }

  public String getTargetName() {
    return this.targetName;
  }

  public String getTargetType() {
    return this.targetType;
  }

  public String getSchemaName() {
    return this.schemaName;
  }

  public String getTablespaceName() {
    return this.tablespaceName;
  }

  public void setTablespaceName(String tablespaceName) {
    this.tablespaceName = tablespaceName;
  }

  public String getPdbName() {
    return this.pdbName;
  }

  public void setPdbName(String pdbName) {
    this.pdbName = pdbName;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTablespaceUsedSpace() {
    String tbspUsed = null;
    if (svcUsageMetricHash != null) {
      // Returned as the raw stored string, unparsed, unlike the other metric getters.
      tbspUsed = (String)svcUsageMetricHash.get("Tablespace Used Space (MB)");
    }
    return tbspUsed;
  }

  /**
   * True whenever the query returned a row for this key, even with a null value; for example, a
   * row ("Table Count", null) makes this true while getTableCount returns 0.
   */
  boolean getTableCountVisible() {
    return svcUsageMetricHash.containsKey("Table Count");
  }

  boolean getObjectCountVisible() {
    return svcUsageMetricHash.containsKey("Object Count");
  }

  public int getTableCount() {
    String tblStr = null;
    int    tbl    = 0;
    if (svcUsageMetricHash != null) {
      tblStr = (String)svcUsageMetricHash.get("Table Count");
      if (tblStr != null) {
        // For example, a stored "42" gives 42; a missing key leaves the default 0.
        tbl = Integer.parseInt(tblStr);
      }
    }
    return tbl;
  }

  public int getObjectCount() {
    String objStr = null;
    int    obj    = 0;
    if (svcUsageMetricHash != null) {
      objStr = (String)svcUsageMetricHash.get("Object Count");
      if (objStr != null) {
        obj = Integer.parseInt(objStr);
      }
    }
    return obj;
  }

  public double getCurrentUsage() {
    String curTotStr = null;
    double usg       = 0.0;
    if (svcUsageMetricHash != null) {
      curTotStr = (String)svcUsageMetricHash.get("Current Usage (GB)");
      if (curTotStr != null) {
        usg = Double.parseDouble(curTotStr);
      }
    }
    return usg;
  }

  public double getMaxStorage() {
    String maxStoStr = null;
    double max       = 0.0;
    if (svcUsageMetricHash != null) {
      maxStoStr = (String)svcUsageMetricHash.get("Maximum Storage (GB)");
      if (maxStoStr != null) {
        max = Double.parseDouble(maxStoStr);
      }
    }
    return max;
  }

  /**
   * Reads the stored percentage directly, for example "37.5" gives 37.5, rather than computing it
   * from current usage and maximum storage.
   */
  public double getSpaceUsagePercentage() {
    String spcUsgPer = null;
    double usagePer  = 0.0;
    if (svcUsageMetricHash != null) {
      spcUsgPer = (String)svcUsageMetricHash.get("Space Usage Percentage");
      if (spcUsgPer != null) {
        usagePer = Double.parseDouble(spcUsgPer);
      }
    }
    return usagePer;
  }

  public void setDbName(String dbName) {
    this.dbName = dbName;
  }

  public String getDbName() {
    return this.dbName;
  }

  public void setDbType(String dbType) {
    this.dbType = dbType;
  }

  public String getDbType() {
    return this.dbType;
  }

  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  /**
   * Fixes the metric group and column, so each returned row is one metric key with its value for
   * the bound target.
   */
  public final static String getSvcUsageMetricsSQL = "SELECT met.metric_key_value, met.value FROM       gc_metric_latest met WHERE met.entity_name= ? AND met.entity_type= ? AND       met.metric_group_name='Usage' AND  met.metric_column_name = 'UsageValue'";
}
