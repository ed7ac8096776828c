/*
 * Defines the string keys that name analytics queries, one public constant per query, with no
 * behaviour. Each constant's value is spelled exactly like its field name, so the text a caller
 * passes and the constant it matches read the same. Renaming a field alone keeps the key text,
 * while editing a value changes the key itself.
 */
package oracle.sysman.db.restfulapi.analytics;

public class AnalyticsQueryListKey
{
  /**
   * CPU, memory and sub-target keys. Two of them have a twin ending in
   * _ORACLE_EXADATA_INFRASTRUCTURE, which is a separate constant with its own full literal.
   */
  public static final String GET_CPU_MEMORY_HIST_DATA = "GET_CPU_MEMORY_HIST_DATA";
  public static final String GET_CPU_MEMORY_MIX_DATA = "GET_CPU_MEMORY_MIX_DATA";
  public static final String GET_CPU_MEMORY_MIX_DATA_ORACLE_EXADATA_INFRASTRUCTURE = "GET_CPU_MEMORY_MIX_DATA_ORACLE_EXADATA_INFRASTRUCTURE";
  public static final String GET_METRIC_COLUMNS_PER_TYPE = "GET_METRIC_COLUMNS_PER_TYPE";
  public static final String GET_SUBTARGET_TYPES_PER_DBM = "GET_SUBTARGET_TYPES_PER_DBM";
  public static final String GET_SUBTARGET_NAMES = "GET_SUBTARGET_NAMES";
  public static final String GET_SUBTARGET_NAMES_ORACLE_EXADATA_INFRASTRUCTURE = "GET_SUBTARGET_NAMES_ORACLE_EXADATA_INFRASTRUCTURE";

  /**
   * Cell and storage keys. The storage keys come in HIST and MIX pairs that differ only in that
   * word, such as GET_STORAGE_HIST_USED_RAW_DATA and GET_STORAGE_MIX_USED_RAW_DATA. The two cell
   * keys differ by _FORECAST instead.
   */
  public static final String GET_HOST_NAME_TYPE_PER_DBM = "GET_HOST_NAME_TYPE_PER_DBM";
  public static final String GET_CELL_HIST_DATA = "GET_CELL_HIST_DATA";
  public static final String GET_CELL_HIST_FORECAST_DATA = "GET_CELL_HIST_FORECAST_DATA";
  public static final String GET_STORAGE_HIST_USED_RAW_DATA = "GET_STORAGE_HIST_USED_RAW_DATA";
  public static final String GET_STORAGE_MIX_USED_RAW_DATA = "GET_STORAGE_MIX_USED_RAW_DATA";
  public static final String GET_STORAGE_HIST_TS_USAGE_RAW_DATA = "GET_STORAGE_HIST_TS_USAGE_RAW_DATA";
  public static final String GET_STORAGE_HIST_TS_USAGE_USB_DATA = "GET_STORAGE_HIST_TS_USAGE_USB_DATA";
  public static final String GET_STORAGE_MIX_TS_USAGE_RAW_DATA = "GET_STORAGE_MIX_TS_USAGE_RAW_DATA";
  public static final String GET_STORAGE_MIX_TS_USAGE_USB_DATA = "GET_STORAGE_MIX_TS_USAGE_USB_DATA";

  /**
   * Five HIST and MIX pairs for I/O capacity; the two keys in each pair share the same tail after
   * that word.
   */
  public static final String GET_IO_CAPACITY_HIST_IO_UTIL_DATA = "GET_IO_CAPACITY_HIST_IO_UTIL_DATA";
  public static final String GET_IO_CAPACITY_MIX_IO_UTIL_DATA = "GET_IO_CAPACITY_MIX_IO_UTIL_DATA";
  public static final String GET_IO_CAPACITY_HIST_IO_UTIL_LOAD_DATA = "GET_IO_CAPACITY_HIST_IO_UTIL_LOAD_DATA";
  public static final String GET_IO_CAPACITY_MIX_IO_UTIL_LOAD_DATA = "GET_IO_CAPACITY_MIX_IO_UTIL_LOAD_DATA";
  public static final String GET_IO_CAPACITY_HIST_IO_LOAD_DATA = "GET_IO_CAPACITY_HIST_IO_LOAD_DATA";
  public static final String GET_IO_CAPACITY_MIX_IO_LOAD_DATA = "GET_IO_CAPACITY_MIX_IO_LOAD_DATA";
  public static final String GET_IO_CAPACITY_HIST_IOPS_DATA = "GET_IO_CAPACITY_HIST_IOPS_DATA";
  public static final String GET_IO_CAPACITY_MIX_IOPS_DATA = "GET_IO_CAPACITY_MIX_IOPS_DATA";
  public static final String GET_IO_CAPACITY_HIST_THROUGHPUT_DATA = "GET_IO_CAPACITY_HIST_THROUGHPUT_DATA";
  public static final String GET_IO_CAPACITY_MIX_THROUGHPUT_DATA = "GET_IO_CAPACITY_MIX_THROUGHPUT_DATA";

  /**
   * The response time pair sits apart from the other I/O capacity pairs but follows the same HIST
   * and MIX naming.
   */
  public static final String GET_IO_CAPACITY_HIST_RESPONSE_TIME_DATA = "GET_IO_CAPACITY_HIST_RESPONSE_TIME_DATA";
  public static final String GET_IO_CAPACITY_MIX_RESPONSE_TIME_DATA = "GET_IO_CAPACITY_MIX_RESPONSE_TIME_DATA";

  /**
   * A network pair in the same pattern, followed by a lone CPU and memory summary key with no MIX
   * twin.
   */
  public static final String GET_NETWORK_HIST_ALLINTERFACES_DATA = "GET_NETWORK_HIST_ALLINTERFACES_DATA";
  public static final String GET_NETWORK_MIX_ALLINTERFACES_DATA = "GET_NETWORK_MIX_ALLINTERFACES_DATA";
  public static final String GET_CPU_MEMORY_GLOBAL_SUMMARY = "GET_CPU_MEMORY_GLOBAL_SUMMARY";

  /**
   * Single keys without a HIST or MIX partner.
   */
  public static final String GET_NETWORK_CAPACITY_PLANNING_SUMMARY = "GET_NETWORK_CAPACITY_PLANNING_SUMMARY";

  public static final String GET_CURRENT_SPACE_USAGE_BY_DISKGROUP = "GET_CURRENT_SPACE_USAGE_BY_DISKGROUP";

  /**
   * Customized keys: the forecast key has a plain twin, and the _WITH_KEY pair repeats both with
   * that suffix.
   */
  public static final String GET_CUSTOMIZED_HIST_FORECAST_DATA = "GET_CUSTOMIZED_HIST_FORECAST_DATA";
  public static final String GET_CUSTOMIZED_HIST_DATA = "GET_CUSTOMIZED_HIST_DATA";
  
  public static final String GET_CUSTOMIZED_HIST_FORECAST_DATA_WITH_KEY = "GET_CUSTOMIZED_HIST_FORECAST_DATA_WITH_KEY";
  public static final String GET_CUSTOMIZED_HIST_DATA_WITH_KEY = "GET_CUSTOMIZED_HIST_DATA_WITH_KEY";
  
  /**
   * Keys named for metric columns, display names and key parts, including a cell variant.
   */
  public static final String GET_METRIC_COLUMN_AND_DISPLAY_NAME = "GET_METRIC_COLUMN_AND_DISPLAY_NAME";
  public static final String GET_KEY_PART_PER_METRIC = "GET_KEY_PART_PER_METRIC";
  public static final String GET_CELL_METRIC_COLUMN_AND_DISPLAY_NAME = "GET_CELL_METRIC_COLUMN_AND_DISPLAY_NAME";

  /**
   * GET_HOSTS_QUERY has one key ending in _ORACLE_DBMACHINE and one ending in
   * _ORACLE_EXADATA_INFRASTRUCTURE, matching the twin pattern of the CPU and sub-target keys.
   */
  public static final String GET_DBM_TARGET_FROM_ZDLRA = "GET_DBM_TARGET_FROM_ZDLRA";
  public static final String GET_HOSTS_QUERY_ORACLE_DBMACHINE = "GET_HOSTS_QUERY_ORACLE_DBMACHINE";
  public static final String GET_HOSTS_QUERY_ORACLE_EXADATA_INFRASTRUCTURE = "GET_HOSTS_QUERY_ORACLE_EXADATA_INFRASTRUCTURE";
}
