/*
 * Serves rollup metric rows for BI server and application tables, fetching each table on its first
 * request and reusing it afterwards. A static registry maps four keys to table definitions, each
 * holding a table name, a column list and an optional key name and key value. getRollupRow checks
 * a per-instance cache; on a miss it calls MetricUtil.getMetrics with that definition, stores the
 * result and returns the first row, or a shared empty map when there are no rows. The obis, obips,
 * analytics and soa getters each pass one registry key.
 */
package oracle.sysman.emai.model.bi.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public class MetricsModel extends EMASObject {
  private static final Logger logger = Logger.getLogger(MetricsModel.class,
      BILogMsg.class.getName());

  public static final String BEAN_NAME = "viewScope.bi_metrics_model";
  /**
   * Shared by every instance and handed to callers whenever a table has no rows, so an entry put
   * into it would show up in every later empty result.
   */
  private static final Map<String, Object> EMPTY_MAP =
      new HashMap<String, Object>();
  /**
   * Filled once in the static block and only read afterwards; a key that is not registered here
   * makes getMetricTable throw.
   */
  private static final Map<String, MetricTable> METRIC_TABLES =
      new HashMap<String, MetricTable>();
  private static String DMSTABLE_OBIS = "oracle_bi_instance:obis_rollup";
  private static String DMSTABLE_OBIPS = "oracle_bi_instance:obips_rollup";

  private static String METADATA_TABLE_WLS_ANALYTICS =
      "wls_rollup_analytics";
  private static String METADATA_TABLE_WLS_SOA = "wls_rollup_soa";

  /**
   * Per-instance cache from registry key to fetched rows; it is null until initializeData runs or
   * the first lookup creates it.
   */
  private Map<String, List<Map<String, Object>>> tables;

  static {
    METRIC_TABLES.put(
        DMSTABLE_OBIS,
        new MetricTable(DMSTABLE_OBIS, Arrays.asList(new String[] {
            "AvgQueryTime",
            "QueriesPerSec",
            "TotalSessions" })));

    METRIC_TABLES.put(
        DMSTABLE_OBIPS,
        new MetricTable(DMSTABLE_OBIPS, Arrays.asList(new String[] {
            "CompletedRequestsPerSec",
            "CurrentRequests",
            "FailedRequests" })));

    // Both WebLogic application tables share these columns and pass key name appName.parameter
    // with a null key value, while the two DMS tables pass no keys at all.
    List<String> WLS_APP_COLS = Arrays.asList(new String[] {
        "service.throughput",
        "service.time",
        "session.active" });

    METRIC_TABLES.put(
        METADATA_TABLE_WLS_ANALYTICS,
        new MetricTable(METADATA_TABLE_WLS_ANALYTICS, WLS_APP_COLS,
            "appName.parameter", null));

    METRIC_TABLES.put(
        METADATA_TABLE_WLS_SOA,
        new MetricTable(METADATA_TABLE_WLS_SOA, WLS_APP_COLS,
            "appName.parameter", null));
  }

  @Override
  public void initializeData() {
    // Replaces the cache, so any table fetched before this call is fetched again on its next
    // request.
    tables = new HashMap<String, List<Map<String, Object>>>();
  }

  public Map<String, Object> getObis() {
    return getRollupRow(DMSTABLE_OBIS);
  }

  public Map<String, Object> getObips() {
    return getRollupRow(DMSTABLE_OBIPS);
  }

  public Map<String, Object> getAnalytics() {
    return getRollupRow(METADATA_TABLE_WLS_ANALYTICS);
  }

  public Map<String, Object> getSoa() {
    return getRollupRow(METADATA_TABLE_WLS_SOA);
  }

  /**
   * For example, a fetched list of three rows for "oracle_bi_instance:obis_rollup" yields only row
   * 0, while a null or empty list yields EMPTY_MAP.
   */
  public Map<String, Object> getRollupRow(String metricKey) {
    List<Map<String, Object>> table = getMetricTable(metricKey);
    if ((table != null) && (table.size() > 0)) {
      return table.get(0);
    } else {
      return EMPTY_MAP;
    }
  }

  private List<Map<String, Object>> getMetricTable(String metricKey) {

    // Creates the cache lazily in case initializeData has not been called yet.
    if (tables == null) {
      initializeData();
    }

    List<Map<String, Object>> metricTable = tables.get(metricKey);

    if (metricTable == null) {
      MetricTable tableDef = METRIC_TABLES.get(metricKey);
      // An unregistered key surfaces as an unchecked RuntimeException rather than as an empty row.
      if (tableDef == null)
        throw new RuntimeException("Could not find metric columns for "
            + metricKey);

      logger.fine("Calling getMetrics for " + tableDef.getTableName()
          + " ...");

      metricTable = MetricUtil.getMetrics(this, tableDef.getTableName(),
              tableDef.getColumns(), tableDef.getKeyNames(), tableDef.getKeys());

      // A null result is stored as well, but because the lookup above tests for null, such a key
      // is fetched again on every call.
      tables.put(metricKey, metricTable);   
    }
    return metricTable;
  }

  private static class MetricTable {
    private static final String[] EMPTY_ARR = new String[0];
    private String[] colsArr;
    private String tableName;
    private String[] keyNames;
    private String[] keys;

    public MetricTable(String tableName, List<String> cols) {
      this(tableName, cols, null, null);
    }

    public MetricTable(String tableName, List<String> cols, String keyName,
        String key) {
      this.tableName = tableName;
      // Names and keys are filled only when a key name is given, so "appName.parameter" with a
      // null key gives keyNames ["appName.parameter"] and keys [null]. With a null key name, both
      // arrays are the shared empty array and the key value is ignored.
      if (keyName != null) {
        this.keys = new String[] { key };
        this.keyNames = new String[] { keyName };
      } else {
        this.keys = EMPTY_ARR;
        this.keyNames = EMPTY_ARR;
      }
      // The columns are copied into an array once, so every getColumns call returns that same
      // array instance.
      this.colsArr = cols.toArray(new String[cols.size()]);
    }

    public String getTableName() {
      return tableName;
    }

    public String[] getColumns() {
      return colsArr;
    }

    public String[] getKeyNames() {
      return keyNames;
    }

    public String[] getKeys() {
      return keys;
    }
  }
}
