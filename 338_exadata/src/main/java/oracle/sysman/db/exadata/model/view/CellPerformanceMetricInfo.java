/*
 * Provides static lookup tables that turn request kinds such as "read", "smallRead" or
 * "largeWrite" into cell-disk metric column names, for averages, totals and maxima of latency,
 * IOPS and throughput. Most names are built once at class load by getMetricMapKey. The maximum
 * IOPS and throughput tables instead hold fixed column names under "metric", "read_flash" and
 * "read_hd" keys. Callers pick a table through the getters or getMapsForDrillDown, and
 * isCalculatedSumColumn checks membership in a fixed set of eight total columns.
 */
package oracle.sysman.db.exadata.model.view;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CellPerformanceMetricInfo {
  
  public static final String METRIC_KEY_HD = "HardDisk";
  public static final String METRIC_KEY_FD = "FlashDisk";
  private static final String AGG_HF_METRIC_NAME = "Aggregated_HardNFlashDisk_Metric";
  private static final String METRIC_TYPE_AVG = "avg";
  private static final String METRIC_TYPE_MAX = "max";
  private static final String METRIC_TYPE_TOTAL = "sum";
  private static final String SIZE_TYPE_SMALL = "small";
  private static final String SIZE_TYPE_LARGE = "large";
  private static final String REQUEST_TYPE_READ = "read";
  private static final String REQUEST_TYPE_WRITE = "write";
  private static final String METRIC_IOPS = "iops";
  private static final String METRIC_THROUGHPUT = "throughput";
  private static final String METRIC_RESPONSE_TIME = "latency";
  private static final String METRIC_IOLOAD = "io_load";
  
  /**
   * Builds a column name as metricType + "_cd" + size part + request part + "_" + metricName. With
   * no sizeType the size part is a single "_", so avg, read and iops give "avg_cd_read_iops". With
   * a size, latency uses short forms ("sm" or "lg", "r" or "w"): small read latency gives
   * "avg_cd_sm_r_latency". Other metrics keep the full words: large write throughput totals give
   * "sum_cd_large_write_throughput".
   */
  private static String getMetricMapKey(String metricName, String metricType,
                                        String sizeType, String reqType) {
    String size = "_";
    String req = reqType;
    if (sizeType != null) {
      if (METRIC_RESPONSE_TIME.equals(metricName)) {
        // Any sizeType other than "small" is treated as large here.
        size =  "_"+(SIZE_TYPE_SMALL.equals(sizeType)?"sm":"lg")+"_";
        // reqType is dereferenced only on this path, and every call in this class passes a
        // non-null request type.
        req = reqType.equals(REQUEST_TYPE_READ) ? "r" : "w";
      } else {
        size =  "_"+sizeType+"_";
      }
    }
    return metricType+"_cd"+size+req+"_"+metricName;
  }
  
  /**
   * Holds the eight total columns split by size and request type. They are the same strings
   * getMetricMapKey builds for the sized entries of TOTAL_IOPS_MAP and TOTAL_THROUGHPUT_MAP, so a
   * change to the naming scheme must be mirrored here.
   */
  private static final HashSet<String> CALCULATED_COLUMNS_SET = new HashSet<String>();
  
  static {
    CALCULATED_COLUMNS_SET.add("sum_cd_small_read_throughput");
    CALCULATED_COLUMNS_SET.add("sum_cd_large_read_throughput");
    CALCULATED_COLUMNS_SET.add("sum_cd_small_write_throughput");
    CALCULATED_COLUMNS_SET.add("sum_cd_large_write_throughput");
    CALCULATED_COLUMNS_SET.add("sum_cd_small_read_iops");
    CALCULATED_COLUMNS_SET.add("sum_cd_large_read_iops");
    CALCULATED_COLUMNS_SET.add("sum_cd_small_write_iops");
    CALCULATED_COLUMNS_SET.add("sum_cd_large_write_iops");
  }
  
  /**
   * The tables are filled once in the static block below and handed out directly by the getters.
   * Any change a caller makes to a returned map is therefore seen by every later caller.
   */
  private static final Map<String, String> AVG_RESPONSE_TIME_MAP;
  private static final Map<String, String> MAX_RESPONSE_TIME_MAP;
  private static final Map<String, String> AVG_IOPS_MAP;
  private static final Map<String, String> TOTAL_IOPS_MAP;
  private static final Map<String, String> MAX_TOTAL_IOPS_MAP;
  private static final Map<String, String> MAX_AVG_IOPS_MAP;
  private static final Map<String, String> MAX_TOTAL_THROUGHPUT_MAP;
  private static final Map<String, String> MAX_AVG_THROUGHPUT_MAP;
  private static final Map<String, String> AVG_THROUGHPUT_MAP;
  private static final Map<String, String> TOTAL_THROUGHPUT_MAP;

  static {
    // The request-type tables share the keys "read", "write", "smallRead", "largeRead",
    // "smallWrite" and "largeWrite". Unsized keys map to names such as "avg_cd_read_latency", and
    // sized ones to names such as "avg_cd_sm_r_latency".
    AVG_RESPONSE_TIME_MAP = new HashMap<String, String>();
    AVG_RESPONSE_TIME_MAP.put("read",
                              getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG, null,
                                              REQUEST_TYPE_READ));
    AVG_RESPONSE_TIME_MAP.put("write",
                              getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG, null,
                                              REQUEST_TYPE_WRITE));
    AVG_RESPONSE_TIME_MAP.put("smallRead",
                              getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG,
                                              SIZE_TYPE_SMALL,
                                              REQUEST_TYPE_READ));
    AVG_RESPONSE_TIME_MAP.put("largeRead",
                              getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG,
                                              SIZE_TYPE_LARGE,
                                              REQUEST_TYPE_READ));
    AVG_RESPONSE_TIME_MAP.put("smallWrite",
                              getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG,
                                              SIZE_TYPE_SMALL,
                                              REQUEST_TYPE_WRITE));
    AVG_RESPONSE_TIME_MAP.put("largeWrite",
                              getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG,
                                              SIZE_TYPE_LARGE,
                                              REQUEST_TYPE_WRITE));
    
    // The maximum latency table has only the unsized "read" and "write" entries, giving
    // "max_cd_read_latency" and "max_cd_write_latency".
    MAX_RESPONSE_TIME_MAP = new HashMap<String, String>();
    MAX_RESPONSE_TIME_MAP.put("read",
                              getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_MAX, null,
                                              REQUEST_TYPE_READ));
    MAX_RESPONSE_TIME_MAP.put("write",
                              getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_MAX, null,
                                              REQUEST_TYPE_WRITE));

    AVG_IOPS_MAP = new HashMap<String, String>();
    AVG_IOPS_MAP.put("read",
                     getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, null, REQUEST_TYPE_READ));
    AVG_IOPS_MAP.put("write",
                     getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, null, REQUEST_TYPE_WRITE));
    AVG_IOPS_MAP.put("smallRead",
                     getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, SIZE_TYPE_SMALL,
                                     REQUEST_TYPE_READ));
    AVG_IOPS_MAP.put("largeRead",
                     getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, SIZE_TYPE_LARGE,
                                     REQUEST_TYPE_READ));
    AVG_IOPS_MAP.put("smallWrite",
                     getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, SIZE_TYPE_SMALL,
                                     REQUEST_TYPE_WRITE));
    AVG_IOPS_MAP.put("largeWrite",
                     getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, SIZE_TYPE_LARGE,
                                     REQUEST_TYPE_WRITE));
    
    // Totals use the "sum" prefix, so "smallRead" maps to "sum_cd_small_read_iops", one of the
    // calculated columns.
    TOTAL_IOPS_MAP = new HashMap<String, String>();
    TOTAL_IOPS_MAP.put("read",
                       getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, null, REQUEST_TYPE_READ));
    TOTAL_IOPS_MAP.put("write",
                       getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, null, REQUEST_TYPE_WRITE));
    TOTAL_IOPS_MAP.put("smallRead",
                       getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, SIZE_TYPE_SMALL,
                                       REQUEST_TYPE_READ));
    TOTAL_IOPS_MAP.put("largeRead",
                       getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, SIZE_TYPE_LARGE,
                                       REQUEST_TYPE_READ));
    TOTAL_IOPS_MAP.put("smallWrite",
                       getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, SIZE_TYPE_SMALL,
                                       REQUEST_TYPE_WRITE));
    TOTAL_IOPS_MAP.put("largeWrite",
                       getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, SIZE_TYPE_LARGE,
                                       REQUEST_TYPE_WRITE));
    
    // The four maximum IOPS and throughput tables use their own key set and fixed "_cl_" column
    // names rather than getMetricMapKey, so they cannot be swapped with the request-type tables.
    // The "sum" or "avg" prefix separates total from average, and "read_flash" holds the "fd"
    // column while "read_hd" holds the "pd" column.
    MAX_TOTAL_IOPS_MAP = new HashMap<String, String>();
    MAX_TOTAL_IOPS_MAP.put("metric", "Cell_Metric");
    MAX_TOTAL_IOPS_MAP.put("read_flash", "sum_cl_maxfdiops");
    MAX_TOTAL_IOPS_MAP.put("read_hd", "sum_cl_maxpdiops");

    MAX_AVG_IOPS_MAP = new HashMap<String, String>();
    MAX_AVG_IOPS_MAP.put("metric", "Cell_Metric");
    MAX_AVG_IOPS_MAP.put("read_flash", "avg_cl_maxfdiops");
    MAX_AVG_IOPS_MAP.put("read_hd", "avg_cl_maxpdiops");

    MAX_TOTAL_THROUGHPUT_MAP = new HashMap<String, String>();
    MAX_TOTAL_THROUGHPUT_MAP.put("metric", "Cell_Metric");
    MAX_TOTAL_THROUGHPUT_MAP.put("read_flash", "sum_cl_maxfdmbps");
    MAX_TOTAL_THROUGHPUT_MAP.put("read_hd", "sum_cl_maxpdmbps");

    MAX_AVG_THROUGHPUT_MAP = new HashMap<String, String>();
    MAX_AVG_THROUGHPUT_MAP.put("metric", "Cell_Metric");
    MAX_AVG_THROUGHPUT_MAP.put("read_flash", "avg_cl_maxfdmbps");
    MAX_AVG_THROUGHPUT_MAP.put("read_hd", "avg_cl_maxpdmbps");

    AVG_THROUGHPUT_MAP = new HashMap<String, String>();
    AVG_THROUGHPUT_MAP.put("read",
                           getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, null,
                                           REQUEST_TYPE_READ));
    AVG_THROUGHPUT_MAP.put("write",
                           getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, null,
                                           REQUEST_TYPE_WRITE));
    AVG_THROUGHPUT_MAP.put("smallRead",
                           getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, SIZE_TYPE_SMALL,
                                           REQUEST_TYPE_READ));
    AVG_THROUGHPUT_MAP.put("largeRead",
                           getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, SIZE_TYPE_LARGE,
                                           REQUEST_TYPE_READ));
    AVG_THROUGHPUT_MAP.put("smallWrite",
                           getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, SIZE_TYPE_SMALL,
                                           REQUEST_TYPE_WRITE));
    AVG_THROUGHPUT_MAP.put("largeWrite",
                           getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, SIZE_TYPE_LARGE,
                                           REQUEST_TYPE_WRITE));

    TOTAL_THROUGHPUT_MAP = new HashMap<String, String>();
    TOTAL_THROUGHPUT_MAP.put("read",
                             getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, null,
                                             REQUEST_TYPE_READ));
    TOTAL_THROUGHPUT_MAP.put("write",
                             getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, null,
                                             REQUEST_TYPE_WRITE));
    TOTAL_THROUGHPUT_MAP.put("smallRead",
                             getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, SIZE_TYPE_SMALL,
                                             REQUEST_TYPE_READ));
    TOTAL_THROUGHPUT_MAP.put("largeRead",
                             getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, SIZE_TYPE_LARGE,
                                             REQUEST_TYPE_READ));
    TOTAL_THROUGHPUT_MAP.put("smallWrite",
                             getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, SIZE_TYPE_SMALL,
                                             REQUEST_TYPE_WRITE));
    TOTAL_THROUGHPUT_MAP.put("largeWrite",
                             getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, SIZE_TYPE_LARGE,
                                             REQUEST_TYPE_WRITE));
  }

  /**
   * Only an exact "avg" selects the average table; any other value, including null or "max",
   * returns the totals.
   */
  public static Map<String, String> getThroughputMetricsMap(String metricType) {
    if (METRIC_TYPE_AVG.equals(metricType)) {
      return AVG_THROUGHPUT_MAP;
    } else {
      return TOTAL_THROUGHPUT_MAP;
    }
  }

  /**
   * Follows the same rule as getThroughputMetricsMap: "avg" gives averages, and anything else
   * gives totals.
   */
  public static Map<String, String> getIOPSMetricsMap(String metricType) {
    if (METRIC_TYPE_AVG.equals(metricType)) {
      return AVG_IOPS_MAP;
    } else {
      return TOTAL_IOPS_MAP;
    }
  }

  /**
   * metricType is ignored and the average latency table is returned for every value. Maximum
   * latency is reachable only through getMaxResponseTimeMetricsMap.
   */
  public static Map<String, String> getResponseTimeMetricsMap(String metricType) {
    return AVG_RESPONSE_TIME_MAP;
  }

  public static Map<String, String> getMaxAvgIOPSMetricsMap() {
    return MAX_AVG_IOPS_MAP;
  }

  public static Map<String, String> getMaxTotalIOPSMetricsMap() {
    return MAX_TOTAL_IOPS_MAP;
  }
  
  public static Map<String, String> getMaxAvgThroughputMetricsMap() {
    return MAX_AVG_THROUGHPUT_MAP;
  }

  public static Map<String, String> getMaxTotalThroughputMetricsMap() {
    return MAX_TOTAL_THROUGHPUT_MAP;
  }
  
  public static Map<String, String> getMaxResponseTimeMetricsMap() {
    return MAX_RESPONSE_TIME_MAP;
  }

  public static String getAggHFDMetric() {
   return AGG_HF_METRIC_NAME; 
  }

  /**
   * These three getters return fixed column names that sit outside the tables above.
   */
  public static String getAvgIOLoadCol() {
    return "avg_cd_io_load";
  }

  public static String getAvgIOUtilCol() {
    return "avg_cd_io_util";
  }

  public static String getTotalIOLoadCol() {
    return "sum_cd_io_load";
  }

  /**
   * Covers five drill-down kinds and returns null for any other constant. A null argument makes
   * the switch throw NullPointerException.
   */
  public static Map<String, String> getMapsForDrillDown(DrillDownMetrics m) {
    switch (m) {
      case AVG_RESPONSE_TIME:
        return AVG_RESPONSE_TIME_MAP;
      case AVG_IOPS:
        return AVG_IOPS_MAP;
      case TOTAL_IOPS:
        return TOTAL_IOPS_MAP;
      case AVG_THROUGHPUT:
        return AVG_THROUGHPUT_MAP;
      case TOTAL_THROUGHPUT:
        return TOTAL_THROUGHPUT_MAP;
      default:
        return null;
    }
  }

  /**
   * Returns true only for the eight names in CALCULATED_COLUMNS_SET. The match is exact and
   * case-sensitive, so "avg_" names and sized latency names never match.
   */
  public static boolean isCalculatedSumColumn(String col) {
    return CALCULATED_COLUMNS_SET.contains(col);
  }
}
