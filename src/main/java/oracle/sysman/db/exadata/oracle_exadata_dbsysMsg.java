/*
 * Supplies the display text for the message keys defined in oracle_exadata_dbsysMsgID as a
 * java.util ResourceBundle. Callers ask ResourceBundle.getBundle for this class's fully qualified
 * name and look keys up with getString, and ListResourceBundle answers from the pairs returned by
 * getContents. The {0}, {1} and {2} markers in some texts are returned untouched; filling them in
 * by argument position is left to whoever formats the string.
 */
package oracle.sysman.db.exadata;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates the bundle through the implicit public no-argument constructor,
 * so adding only a constructor with parameters would stop the bundle from loading. A class named
 * with a locale suffix, such as oracle_exadata_dbsysMsg_fr, would be picked for that locale and
 * fall back to this bundle for keys it lacks.
 */
public class oracle_exadata_dbsysMsg extends ListResourceBundle
{

  /**
   * Message keys paired with their display text.
   */
  static final Object[][] contents =
  {
    { oracle_exadata_dbsysMsgID.hd_exadata_system_avg_cd_read_iops,"Average Hard Disk Read IOPS"},
    { oracle_exadata_dbsysMsgID.hd_max_exadata_system_avg_cd_read_iops,"Maximum Hard Disk Read IOPS"},
    { oracle_exadata_dbsysMsgID.hd_min_exadata_system_avg_cd_read_iops,"Minimum Hard Disk Read IOPS"},
    { oracle_exadata_dbsysMsgID.hd_exadata_system_avg_cd_read_throughput,"Average Hard Disk Read Throughput"},
    { oracle_exadata_dbsysMsgID.hd_max_exadata_system_avg_cd_read_throughput,"Maximum Hard Disk Read Throughput"},
    { oracle_exadata_dbsysMsgID.hd_min_exadata_system_avg_cd_read_throughput,"Minimum Hard Disk Read Throughput"},
    { oracle_exadata_dbsysMsgID.hd_exadata_system_avg_cd_write_iops,"Average Hard Disk Write IOPS"},
    { oracle_exadata_dbsysMsgID.hd_max_exadata_system_avg_cd_write_iops,"Maximum Hard Disk Write IOPS"},
    { oracle_exadata_dbsysMsgID.hd_min_exadata_system_avg_cd_write_iops,"Minimum Hard Disk Write IOPS"},
    { oracle_exadata_dbsysMsgID.hd_exadata_system_avg_cd_write_throughput,"Average Hard Disk Write Throughput"},
    { oracle_exadata_dbsysMsgID.hd_max_exadata_system_avg_cd_write_throughput,"Maximum Hard Disk Write Throughput"},
    { oracle_exadata_dbsysMsgID.hd_min_exadata_system_avg_cd_write_throughput,"Minimum Hard Disk Write Throughput"},
    { oracle_exadata_dbsysMsgID.fd_exadata_system_avg_cd_read_iops,"Average Flash Disk Read IOPS"},
    { oracle_exadata_dbsysMsgID.fd_max_exadata_system_avg_cd_read_iops,"Maximum Flash Disk Read IOPS"},
    { oracle_exadata_dbsysMsgID.fd_min_exadata_system_avg_cd_read_iops,"Minimum Flash Disk Read IOPS"},
    { oracle_exadata_dbsysMsgID.fd_exadata_system_avg_cd_read_throughput,"Average Flash Disk Read Throughput"},
    { oracle_exadata_dbsysMsgID.fd_max_exadata_system_avg_cd_read_throughput,"Maximum Flash Disk Read Throughput"},
    { oracle_exadata_dbsysMsgID.fd_min_exadata_system_avg_cd_read_throughput,"Minimum Flash Disk Read Throughput"},
    { oracle_exadata_dbsysMsgID.fd_exadata_system_avg_cd_write_iops,"Average Flash Disk Write IOPS"},
    { oracle_exadata_dbsysMsgID.fd_max_exadata_system_avg_cd_write_iops,"Maximum Flash Disk Write IOPS"},
    { oracle_exadata_dbsysMsgID.fd_min_exadata_system_avg_cd_write_iops,"Minimum Flash Disk Write IOPS"},
    { oracle_exadata_dbsysMsgID.fd_exadata_system_avg_cd_write_throughput,"Average Flash Disk Write Throughput"},
    { oracle_exadata_dbsysMsgID.fd_max_exadata_system_avg_cd_write_throughput,"Maximum Flash Disk Write Throughput"},
    { oracle_exadata_dbsysMsgID.fd_min_exadata_system_avg_cd_write_throughput,"Minimum Flash Disk Write Throughput"},
    { oracle_exadata_dbsysMsgID.fd_exadata_system_avg_cd_io_load,"Average Flash Disk IO Load"},
    { oracle_exadata_dbsysMsgID.fd_max_exadata_system_avg_cd_io_load,"Maximum Flash Disk IO Load"},
    { oracle_exadata_dbsysMsgID.fd_min_exadata_system_avg_cd_io_load,"Minimum Flash Disk IO Load"},
    { oracle_exadata_dbsysMsgID.hd_exadata_system_avg_cd_io_load,"Average Hard Disk IO Load"},
    { oracle_exadata_dbsysMsgID.hd_max_exadata_system_avg_cd_io_load,"Maximum Hard Disk IO Load"},
    { oracle_exadata_dbsysMsgID.hd_min_exadata_system_avg_cd_io_load,"Minimum Hard Disk IO Load"},
    { oracle_exadata_dbsysMsgID.agg_exadata_system_celldisk_metric,"Aggregated Exadata System Celldisk Metric"},
    { oracle_exadata_dbsysMsgID.EMAGENT_DEFAULT_MESSAGE , "The value of {0} is {1}"},
    { oracle_exadata_dbsysMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY , "The value of {0} for {1} is {2}"},
    { oracle_exadata_dbsysMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE , "Alert for {0} is cleared"},
    { oracle_exadata_dbsysMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY , "Alert for {0} for {1} is cleared"},
    { oracle_exadata_dbsysMsgID.oracle_exadata_dbsys , "Oracle Database Exadata Storage Server System"},
    { oracle_exadata_dbsysMsgID.exadata_dbsys, "Database Exadata Storage Server System"},
    { oracle_exadata_dbsysMsgID.db_name, "Database Name"},
  };

  /**
   * Each row is a two-element array of key then text. On first lookup ListResourceBundle copies
   * the rows into a map, throwing NullPointerException if a key or text is null, and a repeated
   * key keeps the text of its later row. Only keys listed here resolve: getString on any other,
   * for example exadata_system_disk_type, throws MissingResourceException unless a parent bundle
   * supplies it.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy; ListResourceBundle reads it once
    // when it builds its lookup table.
    return contents;
  }
}
