/*
 * Builds the fixed tables that name the metric-data columns behind the cell IO performance charts
 * and drill-down datasets. getMetricMapKey composes most column names from an aggregation, an
 * optional size, a request type and a metric name. Static blocks fill maps keyed by "read",
 * "write", "smallRead", "largeRead", "smallWrite" and "largeWrite", while the MAX_* maps hold
 * literal column names keyed by "metric", "read_flash", "read_hd" and "read_cf". Public getters
 * return these shared static maps themselves, so callers must treat them as read-only.
 * isCalculatedSumColumn marks the eight sized sum columns for IOPS and throughput.
 */
package oracle.sysman.db.exadata.model.view;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CellPerformanceMetricInfo
{
  /**
   * Public disk-type keys for callers; none of the maps in this class is keyed by them.
   */
  public static final String METRIC_KEY_HD = "HardDisk";
  public static final String METRIC_KEY_FD = "FlashDisk";
  public static final String METRIC_KEY_CF = "CapacityFlashDisk";
  /** The short name of the aggregated IO Load metric. */
  private static final String AGG_HF_METRIC_NAME = "Aggregated_HardNFlashDisk_Metric";

  // This is internal to this class. The methods below should be
  // used to refer to this constant
  private static final String METRIC_TYPE_AVG = "avg";
  /**
   * Aggregation prefixes that getMetricMapKey puts at the front of every generated column name.
   */
  private static final String METRIC_TYPE_MAX = "max";
  private static final String METRIC_TYPE_TOTAL = "sum";

  /**
   * Size parts of a column name; getMetricMapKey shortens them to "sm" or "lg" for latency columns
   * only.
   */
  private static final String SIZE_TYPE_SMALL = "small";
  private static final String SIZE_TYPE_LARGE = "large";

  /**
   * Request parts of a column name; a latency column with a size shortens them to "r" or "w".
   */
  private static final String REQUEST_TYPE_READ = "read";

  private static final String REQUEST_TYPE_WRITE = "write";

  /**
   * Metric suffixes that close each generated column name.
   */
  private static final String METRIC_IOPS = "iops";
  private static final String METRIC_THROUGHPUT = "throughput";
  private static final String METRIC_RESPONSE_TIME = "latency";
  private static final String METRIC_IOLOAD = "io_load";

  /**
   * Builds a column name as metricType + "_cd" + size part + request part + "_" + metricName. With
   * a null sizeType the size part is a single underscore. For example, ("latency", "avg", null,
   * "read") gives "avg_cd_read_latency", and ("throughput", "sum", "small", "read") gives
   * "sum_cd_small_read_throughput".
   */
  private static String getMetricMapKey(String metricName, String metricType, String sizeType, String reqType)
  {
    String size = "_";
    String req = reqType;

    if (sizeType != null) {

      // Latency columns use abbreviated size and request parts. For example, ("latency", "avg",
      // "large", "write") gives "avg_cd_lg_w_latency".
      if (METRIC_RESPONSE_TIME.equals(metricName)) {
        // Any size other than "small", including "large", maps to "lg".
        size = "_" + (SIZE_TYPE_SMALL.equals(sizeType) ? "sm" : "lg") + "_";
        // Any request other than "read" maps to "w".
        req = reqType.equals(REQUEST_TYPE_READ) ? "r" : "w";
      }
      else
        size = "_" + sizeType + "_";
    }

    // reqType is always inserted, so names without a request part, such as the IO load columns,
    // cannot come from this method.
    return metricType + "_cd" + size + req + "_" + metricName;
  }
  
  /**
   * Static initializers run in textual order, so each set or map field must stay declared above
   * the static block that fills it. The eight entries equal the names getMetricMapKey produces for
   * "sum" with a size for IOPS and throughput.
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
   * Maps for Drill down datasets
   */
  // For drill down page, the column names are the columns names of the DG
  // DS created on the table storing metric data.
  private static final Map<String, String> AVG_RESPONSE_TIME_MAP = new HashMap<String, String>();
  static {

    // The unsized keys "read" and "write" yield names such as "avg_cd_read_latency", while the
    // sized ones yield the abbreviated form such as "avg_cd_sm_r_latency".
    AVG_RESPONSE_TIME_MAP.put("read", getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG, null, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_RESPONSE_TIME_MAP.put("write", getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG, null, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    AVG_RESPONSE_TIME_MAP.put("smallRead", getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG, SIZE_TYPE_SMALL, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_RESPONSE_TIME_MAP.put("largeRead", getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG, SIZE_TYPE_LARGE, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_RESPONSE_TIME_MAP.put("smallWrite", getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG, SIZE_TYPE_SMALL, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    AVG_RESPONSE_TIME_MAP.put("largeWrite", getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_AVG, SIZE_TYPE_LARGE, REQUEST_TYPE_WRITE)); // $NON-NLS-N$

  }

  private static final Map<String, String> MAX_RESPONSE_TIME_MAP = new HashMap<String, String>();
  static {
    // Holds only the unsized read and write columns, so a lookup of "smallRead" or any other sized
    // key returns null.
    MAX_RESPONSE_TIME_MAP.put("read", getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_MAX, null, REQUEST_TYPE_READ));//$NON-NLS-N$
    MAX_RESPONSE_TIME_MAP.put("write", getMetricMapKey(METRIC_RESPONSE_TIME, METRIC_TYPE_MAX, null, REQUEST_TYPE_WRITE));//$NON-NLS-N$
  }

  private static final Map<String, String> AVG_IOPS_MAP = new HashMap<String, String>();
  static {
    AVG_IOPS_MAP.put("read", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, null, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_IOPS_MAP.put("write", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, null, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    AVG_IOPS_MAP.put("smallRead", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, SIZE_TYPE_SMALL, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_IOPS_MAP.put("largeRead", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, SIZE_TYPE_LARGE, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_IOPS_MAP.put("smallWrite", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, SIZE_TYPE_SMALL, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    AVG_IOPS_MAP.put("largeWrite", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_AVG, SIZE_TYPE_LARGE, REQUEST_TYPE_WRITE)); // $NON-NLS-N$

  }

  private static final Map<String, String> TOTAL_IOPS_MAP = new HashMap<String, String>();
  static {

    TOTAL_IOPS_MAP.put("read", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, null, REQUEST_TYPE_READ)); //$NON-NLS-N$ 
    TOTAL_IOPS_MAP.put("write", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, null, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    TOTAL_IOPS_MAP.put("smallRead", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, SIZE_TYPE_SMALL, REQUEST_TYPE_READ)); //$NON-NLS-N$
    TOTAL_IOPS_MAP.put("largeRead", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, SIZE_TYPE_LARGE, REQUEST_TYPE_READ)); //$NON-NLS-N$
    TOTAL_IOPS_MAP.put("smallWrite", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, SIZE_TYPE_SMALL, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    TOTAL_IOPS_MAP.put("largeWrite", getMetricMapKey(METRIC_IOPS, METRIC_TYPE_TOTAL, SIZE_TYPE_LARGE, REQUEST_TYPE_WRITE)); // $NON-NLS-N$

  }

  private static final Map<String, String> MAX_TOTAL_IOPS_MAP = new HashMap<String, String>();
  static {
    // Unlike the generated maps, these entries are literal column names, and the "metric" entry
    // carries the metric name "Cell_Metric" rather than a column.
    MAX_TOTAL_IOPS_MAP.put("metric","Cell_Metric");
    MAX_TOTAL_IOPS_MAP.put("read_flash", "sum_cl_maxfdiops");
    MAX_TOTAL_IOPS_MAP.put("read_hd", "sum_cl_maxpdiops");
    MAX_TOTAL_IOPS_MAP.put("read_cf", "sum_cl_maxcfiops");
  }

  private static final Map<String, String> MAX_AVG_IOPS_MAP = new HashMap<String, String>();
  static {
    // Same keys as MAX_TOTAL_IOPS_MAP, with avg_ columns in place of the sum_ ones.
    MAX_AVG_IOPS_MAP.put("metric", "Cell_Metric");
    MAX_AVG_IOPS_MAP.put("read_flash", "avg_cl_maxfdiops");
    MAX_AVG_IOPS_MAP.put("read_hd", "avg_cl_maxpdiops");
    MAX_AVG_IOPS_MAP.put("read_cf", "avg_cl_maxcfiops");
  }

  private static final Map<String, String> MAX_TOTAL_THROUGHPUT_MAP = new HashMap<String, String>();
  static {
    // Throughput counterpart of MAX_TOTAL_IOPS_MAP; the read_* keys point at sum_ mbps columns.
    MAX_TOTAL_THROUGHPUT_MAP.put("metric",  "Cell_Metric");
    MAX_TOTAL_THROUGHPUT_MAP.put("read_flash",  "sum_cl_maxfdmbps");
    MAX_TOTAL_THROUGHPUT_MAP.put("read_hd", "sum_cl_maxpdmbps");
    MAX_TOTAL_THROUGHPUT_MAP.put("read_cf", "sum_cl_maxcfmbps");
  }

  private static final Map<String, String> MAX_AVG_THROUGHPUT_MAP = new HashMap<String, String>();
  static {
    MAX_AVG_THROUGHPUT_MAP.put("metric", "Cell_Metric");
    MAX_AVG_THROUGHPUT_MAP.put("read_flash", "avg_cl_maxfdmbps");
    MAX_AVG_THROUGHPUT_MAP.put("read_hd", "avg_cl_maxpdmbps");
    MAX_AVG_THROUGHPUT_MAP.put("read_cf", "avg_cl_maxcfmbps");
  }

  private static final Map<String, String> AVG_THROUGHPUT_MAP = new HashMap<String, String>();
  static {
    AVG_THROUGHPUT_MAP.put("read", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, null, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_THROUGHPUT_MAP.put("write", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, null, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    AVG_THROUGHPUT_MAP.put("smallRead", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, SIZE_TYPE_SMALL, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_THROUGHPUT_MAP.put("largeRead", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, SIZE_TYPE_LARGE, REQUEST_TYPE_READ)); //$NON-NLS-N$
    AVG_THROUGHPUT_MAP.put("smallWrite", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, SIZE_TYPE_SMALL, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    AVG_THROUGHPUT_MAP.put("largeWrite", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_AVG, SIZE_TYPE_LARGE, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
  }

  private static final Map<String, String> TOTAL_THROUGHPUT_MAP = new HashMap<String, String>();
  static {
    // The sized entries of this map are four of the eight names in CALCULATED_COLUMNS_SET.
    TOTAL_THROUGHPUT_MAP.put("read", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, null, REQUEST_TYPE_READ)); //$NON-NLS-N$
    TOTAL_THROUGHPUT_MAP.put("write", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, null, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    TOTAL_THROUGHPUT_MAP.put("smallRead", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, SIZE_TYPE_SMALL, REQUEST_TYPE_READ)); //$NON-NLS-N$
    TOTAL_THROUGHPUT_MAP.put("largeRead", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, SIZE_TYPE_LARGE, REQUEST_TYPE_READ)); //$NON-NLS-N$
    TOTAL_THROUGHPUT_MAP.put("smallWrite", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, SIZE_TYPE_SMALL, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
    TOTAL_THROUGHPUT_MAP.put("largeWrite", getMetricMapKey(METRIC_THROUGHPUT, METRIC_TYPE_TOTAL, SIZE_TYPE_LARGE, REQUEST_TYPE_WRITE)); // $NON-NLS-N$
  }

  /**
   * Getters and helper methods for the map objects
   */

  public static Map<String, String> getThroughputMetricsMap(String metricType)
  {
    // Only an exact "avg" selects the average map; any other value, null included, returns the
    // total map.
    if (METRIC_TYPE_AVG.equals(metricType))
      return AVG_THROUGHPUT_MAP;
    else
      return TOTAL_THROUGHPUT_MAP;
  }

  public static Map<String, String> getIOPSMetricsMap(String metricType)
  {
    // Same rule as getThroughputMetricsMap: anything but "avg", including null, yields
    // TOTAL_IOPS_MAP.
    if (METRIC_TYPE_AVG.equals(metricType))
      return AVG_IOPS_MAP;
    else
      return TOTAL_IOPS_MAP;
  }

  public static Map<String, String> getResponseTimeMetricsMap(String metricType)
  {
    // The argument is not consulted; the average latency map is returned for every input.
    return AVG_RESPONSE_TIME_MAP;
  }

  public static Map<String, String> getMaxAvgIOPSMetricsMap()
  {
    return MAX_AVG_IOPS_MAP;
  }

  /**
   * Returns the map of summed maximum IOPS columns, keyed by disk type, plus the metric name
   * under the "metric" key.
   */

  public static Map<String, String> getMaxTotalIOPSMetricsMap()
  {
    return MAX_TOTAL_IOPS_MAP;
  }

  public static Map<String, String> getMaxAvgThroughputMetricsMap()
  {
    return MAX_AVG_THROUGHPUT_MAP;
  }

  public static Map<String, String> getMaxTotalThroughputMetricsMap()
  {
    return MAX_TOTAL_THROUGHPUT_MAP;
  }

  public static Map<String, String> getMaxResponseTimeMetricsMap()
  {
    return MAX_RESPONSE_TIME_MAP;
  }

  /**
   * Returns the short name of the aggregated disk load metric.
   * 
   * @return the aggregated disk load metric
   */
  public static String getAggHFDMetric()
  {
    return AGG_HF_METRIC_NAME;
  }

  /**
   * Fixed column names without a request part, which getMetricMapKey cannot produce.
   */
  public static String getAvgIOLoadCol()
  {
    return "avg_cd_io_load";
  }

  public static String getAvgIOUtilCol()
  {
    return "avg_cd_io_util";
  }

  public static String getTotalIOLoadCol()
  {
    return "sum_cd_io_load";
  }

  /**
   * Get the map required for drill down. Each enum holds the respective maps for the IO plots
   */
  public static Map<String, String> getMapsForDrillDown(DrillDownMetrics m)
  {
    // A null argument makes the switch throw NullPointerException before any case is tested.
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

    }

    // Reached for any constant without a case above, so callers must handle a null map.
    return null;
  }
  
  public static boolean isCalculatedSumColumn(String col) {
	  // True only for the eight sized sum columns. For example, "sum_cd_small_read_iops" gives
	  // true, while "sum_cd_read_iops" and "avg_cd_small_read_iops" give false.
	  return CALCULATED_COLUMNS_SET.contains(col);
  }
}
