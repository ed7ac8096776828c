/*
 * Declares the string keys whose texts oracle_exadata_gridMsg supplies, each value equal to its
 * own identifier, so a key can be named by constant or by the same literal. The constants fall
 * into runs that match the bundle: shared message keys, labels, _desc descriptions, _msg alert
 * templates and _clear_msg templates, with one entry of each run per measurement.
 */
package oracle.sysman.db.exadata;

/**
 * All fields are compile-time constants, so their values are copied into the classes that use
 * them. A changed value reaches those classes only when they are recompiled.
 */
public class oracle_exadata_gridMsgID
{
  /**
   * These hold the same strings as the like-named keys in oracle_exadata_dbsysMsgID, and both
   * bundles map them to the same four templates.
   */
  public final static  String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
  public final static String  EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
  public final static String  EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
  public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY  = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

  /**
   * Two labels are kept for the grid: a longer one under oracle_exadata_grid and a shorter one
   * under exadata_grid.
   */
  public static final String oracle_exadata_grid = "oracle_exadata_grid";
  public static final String exadata_grid = "exadata_grid";
  public static final String exadata_dbmachineid = "exadata_dbmachineid";
  public static final String exadata_kpi_metrics = "exadata_kpi_metrics";
  /**
   * The ten measurement labels from here to hard_disk_io_health_exceptions come in flash and hard
   * pairs. The _desc, _msg and _clear_msg runs below list their measurements in the same order.
   */
  public static final String total_flash_disk_iops = "total_flash_disk_iops";
  public static final String total_hard_disk_iops = "total_hard_disk_iops";
  public static final String total_flash_disk_throughput = "total_flash_disk_throughput";
  public static final String total_hard_disk_throughput = "total_hard_disk_throughput";
  public static final String avg_flash_disk_load = "avg_flash_disk_load";
  public static final String avg_hard_disk_load = "avg_hard_disk_load";
  public static final String avg_flash_disk_response_time = "avg_flash_disk_response_time";
  public static final String avg_hard_disk_response_time = "avg_hard_disk_response_time";
  public static final String flash_disk_io_health_exceptions = "flash_disk_io_health_exceptions";
  public static final String hard_disk_io_health_exceptions = "hard_disk_io_health_exceptions";
  /**
   * Describes the measurements as a group and goes with the exadata_kpi_metrics label rather than
   * with any single measurement.
   */
  public static final String grid_kpi_metrics_desc = "grid_kpi_metrics_desc";
  public static final String grid_total_flash_disk_iops_desc = "grid_total_flash_disk_iops_desc";
  public static final String grid_total_hard_disk_iops_desc = "grid_total_hard_disk_iops_desc";
  public static final String grid_total_flash_disk_throughput_desc = "grid_total_flash_disk_throughput_desc";
  public static final String grid_total_hard_disk_throughput_desc = "grid_total_hard_disk_throughput_desc";
  public static final String grid_avg_flash_disk_load_desc = "grid_avg_flash_disk_load_desc";
  public static final String grid_avg_hard_disk_load_desc = "grid_avg_hard_disk_load_desc";
  public static final String grid_avg_flash_disk_response_time_desc = "grid_avg_flash_disk_response_time_desc";
  public static final String grid_avg_hard_disk_response_time_desc = "grid_avg_hard_disk_response_time_desc";
  public static final String grid_flash_disk_io_health_desc = "grid_flash_disk_io_health_desc";
  public static final String grid_hard_disk_io_health_desc = "grid_hard_disk_io_health_desc";
  public static final String total_flash_disk_iops_msg = "total_flash_disk_iops_msg";
  public static final String total_hard_disk_iops_msg = "total_hard_disk_iops_msg";
  public static final String total_flash_disk_throughput_msg = "total_flash_disk_throughput_msg";
  public static final String total_hard_disk_throughput_msg = "total_hard_disk_throughput_msg";
  public static final String avg_flash_disk_load_msg = "avg_flash_disk_load_msg";
  public static final String avg_hard_disk_load_msg = "avg_hard_disk_load_msg";
  public static final String avg_flash_disk_response_time_msg = "avg_flash_disk_response_time_msg";
  public static final String avg_hard_disk_response_time_msg = "avg_hard_disk_response_time_msg";
  /**
   * The io_health keys drop the _exceptions ending of their labels and take a grid_ prefix. Their
   * templates take a name and a member count rather than thresholds.
   */
  public static final String grid_flash_disk_io_health_msg = "grid_flash_disk_io_health_msg";
  public static final String grid_hard_disk_io_health_msg = "grid_hard_disk_io_health_msg";
  public static final String total_flash_disk_iops_clear_msg = "total_flash_disk_iops_clear_msg";
  public static final String total_hard_disk_iops_clear_msg = "total_hard_disk_iops_clear_msg";
  public static final String total_flash_disk_throughput_clear_msg = "total_flash_disk_throughput_clear_msg";
  public static final String total_hard_disk_throughput_clear_msg = "total_hard_disk_throughput_clear_msg";
  public static final String avg_flash_disk_load_clear_msg = "avg_flash_disk_load_clear_msg";
  public static final String avg_hard_disk_load_clear_msg = "avg_hard_disk_load_clear_msg";
  public static final String avg_flash_disk_response_time_clear_msg = "avg_flash_disk_response_time_clear_msg";
  public static final String avg_hard_disk_response_time_clear_msg = "avg_hard_disk_response_time_clear_msg";
  public static final String grid_flash_disk_io_health_clear_msg = "grid_flash_disk_io_health_clear_msg";
  public static final String grid_hard_disk_io_health_clear_msg = "grid_hard_disk_io_health_clear_msg";

}
