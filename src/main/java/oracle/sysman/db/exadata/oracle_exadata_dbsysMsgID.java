/*
 * Declares the string keys under which oracle_exadata_dbsysMsg stores its display texts, so
 * callers can name a message by constant instead of by literal. Each constant's value is exactly
 * its own identifier (db_name is "db_name"), so code that only has the string still finds the same
 * text.
 */
package oracle.sysman.db.exadata;

/**
 * Every field is a public static final String set from a literal, so the compiler copies its value
 * into each class that uses it. A changed value reaches those classes only after they are
 * recompiled.
 */
public class oracle_exadata_dbsysMsgID
{

  /**
   * oracle_exadata_dbsysMsg pairs no text with this key or with the twelve unprefixed keys that
   * follow it. Looking any of them up in that bundle throws MissingResourceException unless a
   * parent bundle supplies the text.
   */
  public final static String exadata_system_disk_type = "exadata_system_disk_type";

  /**
   * Each measurement comes in three keys: the plain name for the average, then the same name with
   * max_ or min_ in front, e.g. max_exadata_system_avg_cd_read_iops.
   */
  public final static String exadata_system_avg_cd_read_iops = "exadata_system_avg_cd_read_iops";

  public final static String max_exadata_system_avg_cd_read_iops = "max_exadata_system_avg_cd_read_iops";

  public final static String min_exadata_system_avg_cd_read_iops = "min_exadata_system_avg_cd_read_iops";

  public final static String exadata_system_avg_cd_read_throughput = "exadata_system_avg_cd_read_throughput";

  public final static String max_exadata_system_avg_cd_read_throughput = "max_exadata_system_avg_cd_read_throughput";

  public final static String min_exadata_system_avg_cd_read_throughput = "min_exadata_system_avg_cd_read_throughput";

  public final static String exadata_system_avg_cd_write_iops = "exadata_system_avg_cd_write_iops";

  public final static String max_exadata_system_avg_cd_write_iops = "max_exadata_system_avg_cd_write_iops";

  public final static String min_exadata_system_avg_cd_write_iops = "min_exadata_system_avg_cd_write_iops";

  public final static String exadata_system_avg_cd_write_throughput = "exadata_system_avg_cd_write_throughput";

  public final static String max_exadata_system_avg_cd_write_throughput = "max_exadata_system_avg_cd_write_throughput";

  public final static String min_exadata_system_avg_cd_write_throughput = "min_exadata_system_avg_cd_write_throughput";

  /**
   * The hd_ keys repeat the same names with hd_ ahead of any max_ or min_, as in
   * hd_max_exadata_system_avg_cd_read_iops. The bundle labels them Hard Disk, e.g. "Maximum Hard
   * Disk Read IOPS".
   */
  public final static String hd_exadata_system_avg_cd_read_iops  = "hd_exadata_system_avg_cd_read_iops";

  public final static String hd_max_exadata_system_avg_cd_read_iops = "hd_max_exadata_system_avg_cd_read_iops";

  public final static String hd_min_exadata_system_avg_cd_read_iops = "hd_min_exadata_system_avg_cd_read_iops";

  public final static String hd_exadata_system_avg_cd_read_throughput =  "hd_exadata_system_avg_cd_read_throughput";

  public final static String hd_max_exadata_system_avg_cd_read_throughput = "hd_max_exadata_system_avg_cd_read_throughput";

  public final static String hd_min_exadata_system_avg_cd_read_throughput = "hd_min_exadata_system_avg_cd_read_throughput";

  public final static String hd_exadata_system_avg_cd_write_iops = "hd_exadata_system_avg_cd_write_iops";

  public final static String hd_max_exadata_system_avg_cd_write_iops = "hd_max_exadata_system_avg_cd_write_iops";

  public final static String hd_min_exadata_system_avg_cd_write_iops =  "hd_min_exadata_system_avg_cd_write_iops";

  public final static String hd_exadata_system_avg_cd_write_throughput = "hd_exadata_system_avg_cd_write_throughput";

  public final static String hd_max_exadata_system_avg_cd_write_throughput = "hd_max_exadata_system_avg_cd_write_throughput";

  public final static String hd_min_exadata_system_avg_cd_write_throughput = "hd_min_exadata_system_avg_cd_write_throughput";

  /**
   * The fd_ keys follow the same order, and the bundle labels them Flash Disk.
   */
  public final static String fd_exadata_system_avg_cd_read_iops  = "fd_exadata_system_avg_cd_read_iops";

  public final static String fd_max_exadata_system_avg_cd_read_iops = "fd_max_exadata_system_avg_cd_read_iops";

  public final static String fd_min_exadata_system_avg_cd_read_iops = "fd_min_exadata_system_avg_cd_read_iops";

  public final static String fd_exadata_system_avg_cd_read_throughput =  "fd_exadata_system_avg_cd_read_throughput";

  public final static String fd_max_exadata_system_avg_cd_read_throughput = "fd_max_exadata_system_avg_cd_read_throughput";

  public final static String fd_min_exadata_system_avg_cd_read_throughput = "fd_min_exadata_system_avg_cd_read_throughput";

  public final static String fd_exadata_system_avg_cd_write_iops = "fd_exadata_system_avg_cd_write_iops";

  public final static String fd_max_exadata_system_avg_cd_write_iops = "fd_max_exadata_system_avg_cd_write_iops";

  public final static String fd_min_exadata_system_avg_cd_write_iops =  "fd_min_exadata_system_avg_cd_write_iops";

  public final static String fd_exadata_system_avg_cd_write_throughput = "fd_exadata_system_avg_cd_write_throughput";

  public final static String fd_max_exadata_system_avg_cd_write_throughput = "fd_max_exadata_system_avg_cd_write_throughput";

  public final static String fd_min_exadata_system_avg_cd_write_throughput = "fd_min_exadata_system_avg_cd_write_throughput";

  /**
   * The io_load keys exist only in the fd_ and hd_ forms, with no unprefixed counterpart.
   */
  public final static String  fd_exadata_system_avg_cd_io_load = "fd_exadata_system_avg_cd_io_load";

  public final static String  fd_max_exadata_system_avg_cd_io_load = "fd_max_exadata_system_avg_cd_io_load";

  public final static String  fd_min_exadata_system_avg_cd_io_load = "fd_min_exadata_system_avg_cd_io_load";

  public final static String  hd_exadata_system_avg_cd_io_load = "hd_exadata_system_avg_cd_io_load";

  public final static String   hd_max_exadata_system_avg_cd_io_load = "hd_max_exadata_system_avg_cd_io_load";

  public final static String   hd_min_exadata_system_avg_cd_io_load = "hd_min_exadata_system_avg_cd_io_load";

  public final static String agg_exadata_system_celldisk_metric  = "agg_exadata_system_celldisk_metric";

  /**
   * These four message keys hold the same strings as the like-named fields of
   * oracle_exadata_gridMsgID, and both bundles map them to identical templates. The _WITH_KEY
   * forms take one more argument: "The value of {0} for {1} is {2}" against "The value of {0} is
   * {1}".
   */
  public final static  String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";

  public final static String  EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

  public final static String  EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";

  public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY  = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

  public static final String oracle_exadata_dbsys = "oracle_exadata_dbsys";

  public static final String exadata_dbsys = "exadata_dbsys";

  public static final String db_name = "db_name";
}
