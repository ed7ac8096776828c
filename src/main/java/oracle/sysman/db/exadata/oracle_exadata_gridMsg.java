/*
 * Supplies display texts for the grid-level keys declared in oracle_exadata_gridMsgID through a
 * ListResourceBundle, which ResourceBundle.getBundle finds under this class's fully qualified
 * name. For each measurement the table holds four entries that work as a set: a short label, a
 * _desc sentence, a _msg template for when a threshold is crossed and a _clear_msg template for
 * when the value falls back below it. The templates carry only numbered {n} markers; the bundle
 * returns them as written, and any substitution is done by the caller.
 */
package oracle.sysman.db.exadata;

import java.util.ListResourceBundle;

/**
 * For each measurement the _msg and _clear_msg templates use the same argument positions, so one
 * argument array serves both. Arguments grid1, 5000, 4000 and 6000 in positions 0 to 3 give "Total
 * flash disk IOPS for grid1 is 5000, crossed warning (4000) or critical (6000) threshold." The
 * io_health templates take only {0}, what has the members, and {1}, how many, and their clear
 * texts name no thresholds. No text holds an apostrophe; if callers format with
 * java.text.MessageFormat, a single quote added later must be written twice to appear.
 */
public class oracle_exadata_gridMsg extends ListResourceBundle
{

  /**
   * Message keys paired with their display text.
   */
  static final Object[][] contents =
  {
    { oracle_exadata_gridMsgID.EMAGENT_DEFAULT_MESSAGE , "The value of {0} is {1}"},
    { oracle_exadata_gridMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY , "The value of {0} for {1} is {2}"},
    { oracle_exadata_gridMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE , "Alert for {0} is cleared"},
    { oracle_exadata_gridMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY , "Alert for {0} for {1} is cleared"},
    { oracle_exadata_gridMsgID.oracle_exadata_grid , "Oracle Exadata Storage Server Grid"},
    { oracle_exadata_gridMsgID.exadata_grid, "Exadata Storage Server Grid"},
    { oracle_exadata_gridMsgID.exadata_dbmachineid, "Database Machine ID"},
    { oracle_exadata_gridMsgID.exadata_kpi_metrics, "Exadata Key Performance Indicators"},
    { oracle_exadata_gridMsgID.total_flash_disk_iops, "Total Flash Disk IOPS"},
    { oracle_exadata_gridMsgID.total_hard_disk_iops, "Total Hard Disk IOPS"},
    { oracle_exadata_gridMsgID.total_flash_disk_throughput, "Total Flash Disk Throughput"},
    { oracle_exadata_gridMsgID.total_hard_disk_throughput, "Total Hard Disk Throughput"},
    { oracle_exadata_gridMsgID.avg_flash_disk_load, "Average Flash Disk IO Load"},
    { oracle_exadata_gridMsgID.avg_hard_disk_load, "Average Hard Disk IO Load"},
    { oracle_exadata_gridMsgID.avg_flash_disk_response_time, "Average Flash Disk Response Time"},
    { oracle_exadata_gridMsgID.avg_hard_disk_response_time, "Average Hard Disk Response Time"},
    { oracle_exadata_gridMsgID.flash_disk_io_health_exceptions, "Flash Disk IO Health Exceptions"},
    { oracle_exadata_gridMsgID.hard_disk_io_health_exceptions, "Hard Disk IO Health Exceptions"},
    { oracle_exadata_gridMsgID.grid_kpi_metrics_desc, "Key performance indicators for the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_total_flash_disk_iops_desc, "Aggregated total read and write IOPS of all flash disks on the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_total_hard_disk_iops_desc, "Aggregated total read and write IOPS of all hard disks on the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_total_flash_disk_throughput_desc, "Aggregated total read and write throughput of all flash disks on the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_total_hard_disk_throughput_desc, "Aggregated total read and write throughput of all hard disks on the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_avg_flash_disk_load_desc, "Average IO load across all flash disks on the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_avg_hard_disk_load_desc, "Average IO load across all hard disks on the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_avg_flash_disk_response_time_desc, "Average read and write latency across all flash disks on the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_avg_hard_disk_response_time_desc, "Average read and write latency across all hard disks on the Exadata Storage Server Grid."},
    { oracle_exadata_gridMsgID.grid_flash_disk_io_health_desc, "Number of members whose Exadata Key Performance Indicator Flash Disk IO Health Exceptions exceed their critical thresholds."},
    { oracle_exadata_gridMsgID.grid_hard_disk_io_health_desc, "Number of members whose Exadata Key Performance Indicator Hard Disk IO Health Exceptions exceed their critical thresholds."},
    { oracle_exadata_gridMsgID.total_flash_disk_iops_msg, "Total flash disk IOPS for {0} is {1}, crossed warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.total_hard_disk_iops_msg, "Total hard disk IOPS for {0} is {1}, crossed warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.total_flash_disk_throughput_msg, "Total flash disk throughput for {0} is {1}, crossed warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.total_hard_disk_throughput_msg, "Total hard disk throughput for {0} is {1}, crossed warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.avg_flash_disk_load_msg, "Average flash disk IO load for {0} is {1}, crossed warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.avg_hard_disk_load_msg, "Average hard disk IO load for {0} is {1}, crossed warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.avg_flash_disk_response_time_msg, "Average flash disk response time for {0} is {1}, crossed warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.avg_hard_disk_response_time_msg, "Average hard disk response time for {0} is {1}, crossed warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.grid_flash_disk_io_health_msg, "{0} has {1} member Exadata Storage Servers whose Key Performance Indicator Flash Disk IO Health Exceptions exceed their critical thresholds."},
    { oracle_exadata_gridMsgID.grid_hard_disk_io_health_msg, "{0} has {1} member Exadata Storage Servers whose Key Performance Indicator Hard Disk IO Health Exceptions exceed their critical thresholds."},
    { oracle_exadata_gridMsgID.total_flash_disk_iops_clear_msg, "Total flash disk IOPS for {0} is {1}, fallen below warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.total_hard_disk_iops_clear_msg, "Total hard disk IOPS for {0} is {1}, fallen below warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.total_flash_disk_throughput_clear_msg, "Total flash disk throughput for {0} is {1}, fallen below warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.total_hard_disk_throughput_clear_msg, "Total hard disk throughput for {0} is {1}, fallen below warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.avg_flash_disk_load_clear_msg, "Average flash disk IO load for {0} is {1}, fallen below warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.avg_hard_disk_load_clear_msg, "Average hard disk IO load for {0} is {1}, fallen below warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.avg_flash_disk_response_time_clear_msg, "Average flash disk response time for {0} is {1}, fallen below warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.avg_hard_disk_response_time_clear_msg, "Average hard disk response time for {0} is {1}, fallen below warning ({2}) or critical ({3}) threshold."},
    { oracle_exadata_gridMsgID.grid_flash_disk_io_health_clear_msg, "Number of member Exadata Storage Servers of {0} whose Key Performance Indicator Flash Disk IO Health Exceptions exceed their critical thresholds is {1}, fallen below warning or critical threshold."},
    { oracle_exadata_gridMsgID.grid_hard_disk_io_health_clear_msg, "Number of member Exadata Storage Servers of {0} whose Key Performance Indicator Hard Disk IO Health Exceptions exceed their critical thresholds is {1}, fallen below warning or critical threshold."},
  };

  /**
   * Each row pairs a key with its text. ListResourceBundle loads the rows into a map on first
   * lookup, throws NullPointerException for a null key or text, and keeps the later text when a
   * key repeats. A key missing from the rows makes getString throw MissingResourceException unless
   * a parent bundle supplies it, so a new ID in oracle_exadata_gridMsgID needs its row added here.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, which ListResourceBundle reads once
    // to build its lookup table.
    return contents;
  }
}
