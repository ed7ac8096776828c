package oracle.sysman.db.exadata.model.util;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.view.StorageServerHomeIO;
import oracle.sysman.db.exadata.model.view.StorageServerIORegionDetail;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

/**
 * Utility class to provide common utilities/variables for I/O distribution graphs.
 */
public class IODistributionUtil
{

  /**
   * Palette indices are fixed per series. Flash utilization or latency uses 3, hard drive uses 0,
   * hard drive wait uses 4, and flash wait uses 1.
   */
  public static final Color FD_U_L_C    = GraphConstants.COLOR_PALETTE.get(3);
  /**
   * One color serves both hard drive utilization and hard drive latency, because HD_U_L_S carries
   * it in the utilization map, the latency map and the hard drive breakdown map alike.
   */
  public static final Color HD_U_L_C    = GraphConstants.COLOR_PALETTE.get(0);
  /**
   * Carried by HD_WT_S, which appears in the latency chart map and in the hard drive I/O time
   * breakdown map.
   */
  public static final Color HD_WT_C     = GraphConstants.COLOR_PALETTE.get(4);
  /**
   * Carried by FD_WT_S, which in this class is placed only in the flash I/O time breakdown map.
   */
  public static final Color FD_WT_C=     GraphConstants.COLOR_PALETTE.get(1);

  /**
   * These Series objects are static and shared, so every map returned by the prepare methods holds
   * these same instances; a property set on one of them shows up in every chart that receives it.
   */
  public static final Series HD_U_L_S = new Series();
  /**
   * Flash utilization or latency series, colored FD_U_L_C in the static block; used at position 0
   * whenever a map includes flash.
   */
  public static final Series FD_U_L_S = new Series();
  /**
   * Hard drive wait series; prepareIoDistLatencyChartColorMap always adds it as its last entry.
   */
  public static final Series HD_WT_S = new Series();
  /**
   * Flash wait series; only the flash breakdown map uses it.
   */
  public static final Series FD_WT_S = new Series();

  /**
   * One logger for all static methods; connection and query failures go to severe, and a missing
   * collection time goes to warning.
   */
  private static Logger s_log = Logger.getLogger(IODistributionUtil.class);
  /**
   * Column label read back from the IORM_OBJECTIVE result; it must match the alias target_name in
   * that SQL.
   */
  public static final String TARGET_NAME                 = "target_name";
  /**
   * Column label of the objective in the IORM_OBJECTIVE result; the value is null for a cell that
   * has no row in the IORM table because of the outer join.
   */
  public static final String IORM_OBJ                    = "iorm_obj";

  /**
   * Besides being a map key, LARGE is the only option for which prepareIoDistLatencyChartColorMap
   * leaves out the flash series, which fits IO_FD_LATENCY having no LARGE entry.
   */
  public static final String LARGE                       = "Large";
  /**
   * Map key for the small I/O columns, which carry the _sm suffix in the static block.
   */
  public static final String SMALL                       = "Small";
  /**
   * Map key for the combined columns; it is the only key present in all six column maps, so it is
   * the one option that never yields null.
   */
  public static final String ALL                         = "All";

  /**
   * The two-branch targets CTE lets one statement serve both a single cell, where the type is
   * oracle_exadata, and an aggregate whose flat members are cells. UNION removes a name returned
   * by both branches.
   */
  public static final String IORM_OBJECTIVE              =
    "WITH targets AS " +
    " ( SELECT ? AS target_name FROM dual " +
    "    WHERE  'oracle_exadata' = ? " +
    "   UNION " +
    "   SELECT member_target_name AS target_name FROM mgmt$target_flat_members " +
    "    WHERE aggregate_target_name = ? " +
    "      AND aggregate_target_type = ? " +
    "      AND member_target_type = 'oracle_exadata' " +
    " ) " +
    "SELECT target_name,iorm_obj FROM cm$em_exadata_iorm, targets "+
    " WHERE cm_target_name(+) = target_name ";

  /**
   * Alias of the single averaged column in AVG_RESPONSE_TIME; fetchAvgDBRespTime reads it by this
   * name with getFloat.
   */
  public static final String AVG_RESP = "avg_resp";
  /**
   * Read and write latency rows are averaged together as a single mean, not per metric. A missing
   * value counts as 0 through NVL and so pulls the average down.
   */
  public static final String AVG_RESPONSE_TIME = 
    "WITH targets AS " +
    "( SELECT ? AS target_name FROM dual " +
    "   WHERE 'oracle_exadata' = ? " +
    "  UNION " +
    "  SELECT member_target_name AS target_name " +
    "    FROM mgmt$target_flat_members " +
    "   WHERE aggregate_target_name = ? " +
    "     AND aggregate_target_type   = ? " +
    "     AND member_target_type      = 'oracle_exadata' " +
    ") " +
    "SELECT AVG(NVL(value,0)) AS avg_resp " +
    "      FROM gc$metric_values_latest, targets " +
    "     WHERE target_name = entity_name " +
    "       AND metric_group_name   = 'Aggregated_CellDisk_Metric' " +
    "       AND metric_column_name IN ('avg_cd_read_latency', 'avg_cd_write_latency') ";

  /**
   * Constant used for minimum XA plugin required for collecting Flash disk and
   * Hard Disk IORM latency metrics (Cell version >= 12.1.0.1)
   */
  public static final String XA_PLUGIN_VERSION_121060           = "12.1.0.6.0";
  /**
   * Constant used for minimum Cell version required for collecting Flash disk and
   * Hard Disk IORM latency metrics (Cell version >= 12.1.0.1)
   */
  public static final String HD_FD_LATENCY_SUPPORT_VERSION      = "12.1.0.1.0";
  /**
   * Constant used for minimum Cell version required for collecting Flash disk
   * resource management metrics (Cell version >= 12.1.2.1.0)
   */
  public static final String FD_RESOURCE_MGMT_CELL_VERSION      = "12.1.2.1.0";

  /**
   * Has the same text as CF_IORMDB_METRIC_UTIL_COLUMN and as the ALL entry of
   * IO_HD_UTIL_PERCENTAGE, so all three name one metric column.
   */
  public static final String IORMDB_METRIC_UTIL_COLUMN           = "db_io_util";
  /**
   * Same column name as IORMDB_METRIC_UTIL_COLUMN; only the metric group it is read with would
   * tell them apart.
   */
  public static final String CF_IORMDB_METRIC_UTIL_COLUMN        = "db_io_util";
  /**
   * Same text as the ALL entry of IO_FD_UTIL_PERCENTAGE, the only flash utilization column in
   * these maps.
   */
  public static final String FLASH_DISK_IORM_DB_METRIC_UTIL_COLUMN = "db_fd_io_util";
  /**
   * Metric group name; the top M to N queries filter metric_group_name against three named binds,
   * :q_iormdb_metric, :q_cf_iormdb_metric and :q_fd_iormdb_metric.
   */
  public static final String IORMDB_METRIC                       = "IORMDB_Metric";
  /**
   * Second metric group name of that kind; because the queries use an IN list, one bind may repeat
   * another without changing the rows matched.
   */
  public static final String CF_IORMDB_METRIC                    = "CF_IORMDB_Metric";
  /**
   * Flash disk metric group name; rows from this group hold the db_fd_* columns listed in the
   * flash maps below.
   */
  public static final String FLASH_DISK_IORM_DB_METRIC           = "Flash_Disk_IORM_DB_Metric";

  /**
   * Hard drive utilization column per I/O size option; a caller binds the looked-up value to
   * :q_hd_io_util_metric_column in the queries.
   */
  public static final Map<String, String> IO_HD_UTIL_PERCENTAGE  = new HashMap<>();
  /**
   * Hard drive IORM wait column per option, the kind of value bound to
   * :q_hd_iorm_wt_metric_column.
   */
  public static final Map<String, String> IO_HD_WAIT_VALUE       = new HashMap<>();
  /**
   * Hard drive I/O time column per option, the kind of value bound to :q_hd_latency_metric_column.
   */
  public static final Map<String, String> IO_HD_LATENCY          = new HashMap<>();
  /**
   * Flash I/O time column per option; only ALL and SMALL are filled, so a LARGE look-up yields
   * null.
   */
  public static final Map<String, String> IO_FD_LATENCY          = new HashMap<>();
  /**
   * Flash utilization column per option; filled for ALL only.
   */
  public static final Map<String, String> IO_FD_UTIL_PERCENTAGE  = new HashMap<>();
  /**
   * Flash IORM wait column per option; all three options are filled, unlike the other two flash
   * maps.
   */
  public static final Map<String, String> IO_FD_WAIT_VALUE       = new HashMap<>();

  // chart series colors and metric column names per I/O size option
  static
  {
    // Each series keeps a fixed palette color, so the same metric has the same color across every
    // chart that reuses these shared Series instances.
    HD_U_L_S.setColor(HD_U_L_C);
    // Flash utilization and latency share one series and so one color, FD_U_L_C.
    FD_U_L_S.setColor(FD_U_L_C);
    // Hard drive wait gets its own color so it stays apart from hard drive utilization in stacked
    // charts.
    HD_WT_S.setColor(HD_WT_C);
    // Flash wait color, used only through FD_WT_S.
    FD_WT_S.setColor(FD_WT_C);

    // Each map is keyed by the I/O size option ALL, SMALL or LARGE and gives the metric column to
    // bind. A key that is not present returns null from get.
    IO_HD_UTIL_PERCENTAGE.put(ALL, "db_io_util");
    // Small-request variant of hard drive utilization, picked when the option is SMALL.
    IO_HD_UTIL_PERCENTAGE.put(SMALL, "db_io_util_sm");
    // Large-request variant, picked when the option is LARGE.
    IO_HD_UTIL_PERCENTAGE.put(LARGE, "db_io_util_lg");

    // The ALL wait column has no io_wt in its name, unlike the SMALL and LARGE columns that
    // follow; each key maps to its own exact column text.
    IO_HD_WAIT_VALUE.put(ALL, "db_rq_wait");
    // Small-request hard drive wait column.
    IO_HD_WAIT_VALUE.put(SMALL, "db_io_wt_sm_rq");
    // Large-request hard drive wait column.
    IO_HD_WAIT_VALUE.put(LARGE, "db_io_wt_lg_rq");

    // Hard drive I/O time for all requests.
    IO_HD_LATENCY.put(ALL, "db_io_tm_rq");
    // Small-request hard drive I/O time.
    IO_HD_LATENCY.put(SMALL, "db_io_tm_sm_rq");
    // Large-request hard drive I/O time.
    IO_HD_LATENCY.put(LARGE, "db_io_tm_lg_rq");

    // IO_FD_LATENCY maps both ALL and SMALL to the same column and has no LARGE entry.
    IO_FD_LATENCY.put(ALL, "db_fd_io_tm_rq");
    // SMALL reuses the ALL column, so a chart for small requests shows the same flash latency
    // values as one for all requests.
    IO_FD_LATENCY.put(SMALL, "db_fd_io_tm_rq");

    // Flash wait for all requests.
    IO_FD_WAIT_VALUE.put(ALL, "db_fd_io_wt_rq");
    // Small-request flash wait.
    IO_FD_WAIT_VALUE.put(SMALL, "db_fd_io_wt_sm_rq");
    // Large-request flash wait, the only flash column with a LARGE entry besides none in the other
    // flash maps.
    IO_FD_WAIT_VALUE.put(LARGE, "db_fd_io_wt_lg_rq");

    // Flash utilization has only an ALL entry, so SMALL and LARGE look-ups return null.
    IO_FD_UTIL_PERCENTAGE.put(ALL, "db_fd_io_util");
  }

  /**
   * Constant used for displaying Top M to N databases IORM metrics Cell charts.
   */
  public static final String FETCH_CELL_TOP_M_TO_N_DBS_UTIL      = 
    "        WITH require_data AS(   " +
    "          SELECT collection_time AS agg_rounded_time, data.key_part_1 AS database, metric_column_name AS metric_column, NVL(value,0) AS utilization    " +
    "            FROM gc_metric_values_latest data    " +
    "            WHERE data.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)    " +
    "              AND data.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   " +
    "              AND data.entity_type= :q_ttype    " +
    "              AND data.entity_name=:q_tname    " +
    "              AND :q_intvl = :q_intvl   " +
    "          ),   " +
    "          top_M_to_N_dbs_util AS (    " +
    "                    SELECT database, row_num   " +
    "                      FROM ( SELECT database, ROW_NUMBER() OVER ( ORDER BY util DESC, database ASC ) row_num    " +
    "                                FROM ( SELECT agg_rounded_time, database, SUM(utilization) AS util     " +
    "                                          FROM require_data    " +
    "                                          GROUP BY agg_rounded_time, database   " +
    "                                      ) util    " +
    "                                WHERE database != '_OTHER_DATABASE_'   " +
    "                            )    " +
    "                       WHERE row_num BETWEEN :q_start AND :q_end    " +
    "          ),   " +
    "          top_dbs_util AS(   " +
    "            SELECT rd.database, rd.metric_column, rd.utilization, rd.agg_rounded_time, top.row_num   " +
    "              FROM top_M_to_N_dbs_util top, require_data rd   " +
    "              WHERE top.database = rd.database   " +
    "          ),   " +
    "          other_db AS    " +
    "           ( SELECT database, metric_column, utilization, agg_rounded_time, 999999 AS row_num     " +
    "                  FROM ( SELECT agg_rounded_time, 'Others' AS database, metric_column, SUM(NVL(utilization,0)) AS utilization    " +
    "                           FROM require_data data    " +
    "                          WHERE NOT EXISTS (SELECT database FROM top_dbs_util WHERE database=data.database )    " +
    "                          GROUP BY agg_rounded_time, metric_column    " +
    "                        )    " +
    "                        WHERE utilization IS NOT NULL    " +
    "           ),    " +
    "          result AS    " +
    "           ( SELECT database, metric_column, utilization, agg_rounded_time, row_num    " +
    "                  FROM top_dbs_util  " +
    "                UNION ALL    " +
    "                SELECT database, metric_column, utilization, agg_rounded_time, row_num FROM other_db    " +
    "           )    " +
    "          SELECT database,(CASE(metric_column) WHEN :q_hd_io_util_metric_column THEN 'Hard Drive'   " +
    "                                               WHEN :q_fd_io_util_metric_column THEN 'Performance-Optimized Flash' END ) AS metric_column,    " +
    "                 utilization, agg_rounded_time FROM result    " +
    "           ORDER BY row_num, metric_column ";
  
  /**
   * Same result shape as FETCH_CELL_TOP_M_TO_N_DBS_UTIL. The only difference is that the column
   * bound to :q_hd_io_util_metric_column is labelled 'Capacity-Optimized Flash' instead of 'Hard
   * Drive'.
   */
  public static final String FLASHONLY_CELL_TOP_M_TO_N_DBS_UTIL =
    "        WITH require_data AS(   " +
    "          SELECT collection_time AS agg_rounded_time, data.key_part_1 AS database, metric_column_name AS metric_column, NVL(value,0) AS utilization    " +
    "            FROM gc_metric_values_latest data    " +
    "            WHERE data.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)    " +
    "              AND data.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   " +
    "              AND data.entity_type= :q_ttype    " +
    "              AND data.entity_name=:q_tname    " +
    "              AND :q_intvl = :q_intvl   " +
    "          ),   " +
    "          top_M_to_N_dbs_util AS (    " +
    "                    SELECT database, row_num   " +
    "                      FROM ( SELECT database, ROW_NUMBER() OVER ( ORDER BY util DESC, database ASC ) row_num    " +
    "                                FROM ( SELECT agg_rounded_time, database, SUM(utilization) AS util     " +
    "                                          FROM require_data    " +
    "                                          GROUP BY agg_rounded_time, database   " +
    "                                      ) util    " +
    "                                WHERE database != '_OTHER_DATABASE_'   " +
    "                            )    " +
    "                       WHERE row_num BETWEEN :q_start AND :q_end    " +
    "          ),   " +
    "          top_dbs_util AS(   " +
    "            SELECT rd.database, rd.metric_column, rd.utilization, rd.agg_rounded_time, top.row_num   " +
    "              FROM top_M_to_N_dbs_util top, require_data rd   " +
    "              WHERE top.database = rd.database   " +
    "          ),   " +
    "          other_db AS    " +
    "           ( SELECT database, metric_column, utilization, agg_rounded_time, 999999 AS row_num     " +
    "                  FROM ( SELECT agg_rounded_time, 'Others' AS database, metric_column, SUM(NVL(utilization,0)) AS utilization    " +
    "                           FROM require_data data    " +
    "                          WHERE NOT EXISTS (SELECT database FROM top_dbs_util WHERE database=data.database )    " +
    "                          GROUP BY agg_rounded_time, metric_column    " +
    "                        )    " +
    "                        WHERE utilization IS NOT NULL    " +
    "           ),    " +
    "          result AS    " +
    "           ( SELECT database, metric_column, utilization, agg_rounded_time, row_num    " +
    "                  FROM top_dbs_util  " +
    "                UNION ALL    " +
    "                SELECT database, metric_column, utilization, agg_rounded_time, row_num FROM other_db    " +
    "           )    " +
    "          SELECT database,(CASE(metric_column) WHEN :q_hd_io_util_metric_column THEN 'Capacity-Optimized Flash'   " +
    "                                               WHEN :q_fd_io_util_metric_column THEN 'Performance-Optimized Flash' END ) AS metric_column,    " +
    "                 utilization, agg_rounded_time FROM result    " +
    "           ORDER BY row_num, metric_column ";

  // utility queries for grid I/O distribution
  public static final String MEMBER_QUERY =
    "         members AS (" +
    "           SELECT m.member_target_name" +
    "           FROM MGMT$TARGET_MEMBERS m, mgmt_current_availability a " +
    "           WHERE m.member_target_type = 'oracle_exadata' " +
    "           AND m.aggregate_target_type = :q_ttype " +
    "           AND m.aggregate_target_name = :q_tname " +
    "           AND m.member_target_guid = a.target_guid " +
    "           AND a.current_status = 1 " +
    "           UNION ALL " +
    "           SELECT :q_tname from DUAL), ";

  // upto timestamp to consider when considering collected I/O distribution data
  public static final String UPTO_TS_CONSIDER_QUERY =
    "      upto_ts_consider AS( " +
    "           SELECT t.target_name, t.target_type, " +
    "                  CAST(from_tz(TO_TIMESTAMP(to_char(sys_extract_utc(systimestamp) -((2 * :q_intvl + 20) /(60 * 24)), " +
    "                                        'YYYY-MM-DD HH24:MI:SS'), " +
    "                       'YYYY-MM-DD HH24:MI:SS'), 'UTC')  " +
    "                       AT TIME ZONE ( t.timezone_region ) AS DATE " +
    "                      ) AS ts " +
    "          FROM  members c, mgmt$target t " +
    "          WHERE t.target_name = c.member_target_name " +
    "          AND t.target_type = 'oracle_exadata' " +
    "       ),   ";

  /**
   * Constant used for displaying Top M to N databases IORM metrics Grid charts.
   */
  public static final String FETCH_GRID_TOP_M_TO_N_DBS_UTIL      =

    "  WITH  " + MEMBER_QUERY + UPTO_TS_CONSIDER_QUERY +
    "      round_agg_data AS(   " +
    "           SELECT agg_rounded_time, database, metric_column, AVG(utilization) AS utilization, COUNT(DISTINCT entity_name) num_of_cells   " +
    "                FROM ( SELECT agg_rounded_time, entity_name, database, metric_column, utilization,   " +
    "                              ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, database, metric_column ORDER BY collection_time DESC) AS row_num    " +
    "                        FROM ( SELECT collection_time,   " +
    "                                      TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')   " +
    "                                      AS agg_rounded_time, data.entity_name AS entity_name, data.key_part_1 AS database,   " +
    "                                      data.metric_column_name AS metric_column, NVL(value,0) AS utilization   " +
    "                                  FROM gc_metric_values data, upto_ts_consider tc  " +
    "                                  WHERE data.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)  " +
    "                                  AND data.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   " +
    "                                  AND data.entity_type = 'oracle_exadata'   " +
    "                                  AND data.entity_name IN (SELECT * FROM members) " +
    "                                  AND data.entity_name = tc.target_name   " +
    "                                  AND data.entity_type = tc.target_type   " +
    "                                  AND collection_time >= tc.ts   " +
    "                          )   " +
    "                      )   " +
    "                WHERE row_num = 1   " +
    "                GROUP BY agg_rounded_time, database, metric_column  " +
    "      ),   " +
    "      l_coll_time AS (  " +
    "            select  l_compl_coll_time from (   " +
    "               SELECT agg_rounded_time AS l_compl_coll_time FROM round_agg_data   " +
    "                  ORDER BY num_of_cells DESC, agg_rounded_time DESC   " +
    "               ) where rownum =1   " +
    "      ),   " +
    "      require_data AS (   " +
    "              SELECT agg_rounded_time, database, metric_column, utilization   " +
    "                FROM round_agg_data r, l_coll_time l   " +
    "                WHERE r.agg_rounded_time = l.l_compl_coll_time   " +
    "      ),   " +
    "      top_M_to_N_dbs_util AS (  " +
    "            SELECT database, row_num   " +
    "              FROM (  " +
    "                      SELECT database, ROW_NUMBER() OVER (ORDER BY utilization DESC, database ASC) row_num  " +
    "                        FROM (   " +
    "                                SELECT database, AVG(utilization) AS utilization   " +
    "                                  FROM require_data  " +
    "                                  WHERE database != '_OTHER_DATABASE_'  " +
    "                                  GROUP BY database  " +
    "                              )  " +
    "                    )  " +
    "              WHERE row_num BETWEEN :q_start AND :q_end  " +
    "      ),  " +
    "      result AS (  " +
    "            SELECT r.database, r.metric_column, r.utilization, r.agg_rounded_time, t.row_num   " +
    "              FROM top_M_to_N_dbs_util t, require_data r  " +
    "              WHERE r.database = t.database  " +
    "            UNION ALL     " +
    "            SELECT  database, metric_column, utilization, agg_rounded_time, 999999 AS row_num    " +
    "              FROM (  " +
    "                      SELECT agg_rounded_time, metric_column, 'Others' AS database, SUM(NVL(utilization,0)) AS utilization     " +
    "                        FROM require_data data     " +
    "                        WHERE NOT EXISTS (SELECT database FROM top_M_to_N_dbs_util WHERE database=data.database)     " +
    "                        GROUP BY agg_rounded_time, metric_column  " +
    "                    )  " +
    "                    WHERE utilization IS NOT NULL  " +
    "      )    " +
    "      SELECT  database, (CASE(metric_column) WHEN :q_hd_io_util_metric_column THEN 'Hard Drive'   " +
    "                                                 WHEN :q_fd_io_util_metric_column THEN 'Performance-Optimized Flash' END ) AS metric_column,  " +
    "                  utilization, agg_rounded_time   " +
    "            FROM result  " +
    "            ORDER BY row_num, metric_column ";
    
    /**
     * Same as FETCH_GRID_TOP_M_TO_N_DBS_UTIL. Only the label for the :q_hd_io_util_metric_column
     * rows differs: 'Capacity-Optimized Flash'.
     */
    public static final String FLASHONLY_GRID_TOP_M_TO_N_DBS_UTIL =

    "  WITH  " + MEMBER_QUERY + UPTO_TS_CONSIDER_QUERY +
    "      round_agg_data AS(   " +
    "           SELECT agg_rounded_time, database, metric_column, AVG(utilization) AS utilization, COUNT(DISTINCT entity_name) num_of_cells   " +
    "                FROM ( SELECT agg_rounded_time, entity_name, database, metric_column, utilization,   " +
    "                              ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, database, metric_column ORDER BY collection_time DESC) AS row_num    " +
    "                        FROM ( SELECT collection_time,   " +
    "                                      TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')   " +
    "                                      AS agg_rounded_time, data.entity_name AS entity_name, data.key_part_1 AS database,   " +
    "                                      data.metric_column_name AS metric_column, NVL(value,0) AS utilization   " +
    "                                  FROM gc_metric_values data, upto_ts_consider  tc " +
    "                                  WHERE data.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)  " +
    "                                  AND data.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   " +
    "                                  AND data.entity_type = 'oracle_exadata'   " +
    "                                  AND data.entity_name IN (SELECT * FROM members) " +
    "                                  AND data.entity_name = tc.target_name   " +
    "                                  AND data.entity_type = tc.target_type   " +
    "                                  AND collection_time >= tc.ts   " +
    "                          )   " +
    "                      )   " +
    "                WHERE row_num = 1   " +
    "                GROUP BY agg_rounded_time, database, metric_column  " +
    "      ),   " +
    "      l_coll_time AS (  " +
    "            select  l_compl_coll_time from (   " +
    "               SELECT agg_rounded_time AS l_compl_coll_time FROM round_agg_data   " +
    "                  ORDER BY num_of_cells DESC, agg_rounded_time DESC   " +
    "               ) where rownum =1   " +
    "      ),   " +
    "      require_data AS (   " +
    "              SELECT agg_rounded_time, database, metric_column, utilization   " +
    "                FROM round_agg_data r, l_coll_time l   " +
    "                WHERE r.agg_rounded_time = l.l_compl_coll_time   " +
    "      ),   " +
    "      top_M_to_N_dbs_util AS (  " +
    "            SELECT database, row_num   " +
    "              FROM (  " +
    "                      SELECT database, ROW_NUMBER() OVER (ORDER BY utilization DESC, database ASC) row_num  " +
    "                        FROM (   " +
    "                                SELECT database, AVG(utilization) AS utilization   " +
    "                                  FROM require_data  " +
    "                                  WHERE database != '_OTHER_DATABASE_'  " +
    "                                  GROUP BY database  " +
    "                              )  " +
    "                    )  " +
    "              WHERE row_num BETWEEN :q_start AND :q_end  " +
    "      ),  " +
    "      result AS (  " +
    "            SELECT r.database, r.metric_column, r.utilization, r.agg_rounded_time, t.row_num   " +
    "              FROM top_M_to_N_dbs_util t, require_data r  " +
    "              WHERE r.database = t.database  " +
    "            UNION ALL     " +
    "            SELECT  database, metric_column, utilization, agg_rounded_time, 999999 AS row_num    " +
    "              FROM (  " +
    "                      SELECT agg_rounded_time, metric_column, 'Others' AS database, SUM(NVL(utilization,0)) AS utilization     " +
    "                        FROM require_data data     " +
    "                        WHERE NOT EXISTS (SELECT database FROM top_M_to_N_dbs_util WHERE database=data.database)     " +
    "                        GROUP BY agg_rounded_time, metric_column  " +
    "                    )  " +
    "                    WHERE utilization IS NOT NULL  " +
    "      )    " +
    "      SELECT  database, (CASE(metric_column) WHEN :q_hd_io_util_metric_column THEN 'Capacity-Optimized Flash'   " +
    "                                                 WHEN :q_fd_io_util_metric_column THEN 'Performance-Optimized Flash' END ) AS metric_column,  " +
    "                  utilization, agg_rounded_time   " +
    "            FROM result  " +
    "            ORDER BY row_num, metric_column ";

  
   // Cell Query to fetch throughput,latency stats FOR Top M to N databases CELL CHARTS  
  /**
   * Constant used for displaying Top M to N databases IORM metrics Cell charts.
   */
  public static final String FETCH_CELL_TOP_M_TO_N_DBS_LATENCY   =
    " WITH require_data AS(  " +
    "       SELECT collection_time AS agg_rounded_time,  d.key_part_1 AS db, d.metric_column_name AS mcn ,NVL(value,0) AS stats   " +
    "         FROM gc_metric_values_latest d        " +
    "         WHERE d.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)   " +
    "         AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,    " +
    "                                       :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,    " +
    "                                       :q_hd_latency_metric_column, :q_fd_latency_metric_column)   " +
    "         AND d.entity_type=:q_ttype   " +
    "         AND d.entity_name=:q_tname   " +
    "         AND :q_intvl = :q_intvl            " +
    "     ),   " +
    "     top_M_TO_N_dbs_util AS(   " +
    "       SELECT db, util_rank   " +
    "         FROM ( SELECT db, ROW_NUMBER() OVER ( ORDER BY utilization DESC, db ASC ) util_rank   " +
    "                 FROM ( SELECT db, SUM(stats) AS utilization     " +
    "                           FROM require_data   " +
    "                           WHERE mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   " +
    "                           GROUP BY db   " +
    "                       )util    " +
    "                 WHERE db != '_OTHER_DATABASE_'   " +
    "               )   " +
    "         WHERE util_rank BETWEEN :q_start AND :q_end " +
    "     )   " +
    "     SELECT database, io_type, io_time, agg_rounded_time    " +
    "       FROM ( SELECT database, io_type, io_time, agg_rounded_time,     " +
    "                     ROW_NUMBER() OVER (ORDER BY util_rank ASC, io_type ASC) row_num    " +
    "                FROM ( SELECT  rd.db AS database,  " +
    "                               (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Hard Drive IORM Wait Time'     " +
    "                                                             WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'     " +
    "                                                             WHEN :q_hd_latency_metric_column THEN 'Hard Drive I/O Time'    " +
    "                                                             WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,   " +
    "                               rd.stats AS io_time, agg_rounded_time, util_rank   " +
    "                         FROM require_data rd, top_M_TO_N_dbs_util t    " +
    "                         WHERE rd.db = t.db    " +
    "                           AND NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) " +
    "                       UNION ALL    " +
    "                       SELECT 'Others' as database, " +
    "                               (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Hard Drive IORM Wait Time'   " +
    "                                                               WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'     " +
    "                                                               WHEN :q_hd_latency_metric_column THEN 'Hard Drive I/O Time'    " +
    "                                                               WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,   " +
    "                               SUM(stats) AS io_time, agg_rounded_time, 999999 AS util_rank   " +
    "                         FROM require_data rd   " +
    "                         WHERE NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) " +
    "                           AND NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)  " +
    "                         GROUP BY agg_rounded_time, mcn  " +
    "                       )   " +
    "               )ORDER BY row_num, io_type ";
    
    /**
     * Same as FETCH_CELL_TOP_M_TO_N_DBS_LATENCY. Here both the hard drive and flash bind columns
     * map to the flash labels, so the two become one series name per metric kind.
     */
    public static final String FLASHONLY_CELL_TOP_M_TO_N_DBS_LATENCY   =
    " WITH require_data AS(  " +
    "       SELECT collection_time AS agg_rounded_time,  d.key_part_1 AS db, d.metric_column_name AS mcn ,NVL(value,0) AS stats   " +
    "         FROM gc_metric_values_latest d        " +
    "         WHERE d.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)   " +
    "         AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,    " +
    "                                       :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,    " +
    "                                       :q_hd_latency_metric_column, :q_fd_latency_metric_column)   " +
    "         AND d.entity_type=:q_ttype   " +
    "         AND d.entity_name=:q_tname   " +
    "         AND :q_intvl = :q_intvl            " +
    "     ),   " +
    "     top_M_TO_N_dbs_util AS(   " +
    "       SELECT db, util_rank   " +
    "         FROM ( SELECT db, ROW_NUMBER() OVER ( ORDER BY utilization DESC, db ASC ) util_rank   " +
    "                 FROM ( SELECT db, SUM(stats) AS utilization     " +
    "                           FROM require_data   " +
    "                           WHERE mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   " +
    "                           GROUP BY db   " +
    "                       )util    " +
    "                 WHERE db != '_OTHER_DATABASE_'   " +
    "               )   " +
    "         WHERE util_rank BETWEEN :q_start AND :q_end " +
    "     )   " +
    "     SELECT database, io_type, io_time, agg_rounded_time    " +
    "       FROM ( SELECT database, io_type, io_time, agg_rounded_time,     " +
    "                     ROW_NUMBER() OVER (ORDER BY util_rank ASC, io_type ASC) row_num    " +
    "                FROM ( SELECT  rd.db AS database,  " +
    "                               (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'     " +
    "                                                             WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'     " +
    "                                                             WHEN :q_hd_latency_metric_column THEN 'Flash I/O Time'    " +
    "                                                             WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,   " +
    "                               rd.stats AS io_time, agg_rounded_time, util_rank   " +
    "                         FROM require_data rd, top_M_TO_N_dbs_util t    " +
    "                         WHERE rd.db = t.db    " +
    "                           AND NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) " +
    "                       UNION ALL    " +
    "                       SELECT 'Others' as database, " +
    "                               (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'   " +
    "                                                               WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'     " +
    "                                                               WHEN :q_hd_latency_metric_column THEN 'Flash I/O Time'    " +
    "                                                               WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,   " +
    "                               SUM(stats) AS io_time, agg_rounded_time, 999999 AS util_rank   " +
    "                         FROM require_data rd   " +
    "                         WHERE NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) " +
    "                           AND NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)  " +
    "                         GROUP BY agg_rounded_time, mcn  " +
    "                       )   " +
    "               )ORDER BY row_num, io_type ";
  

    // Grid Query to fetch throughput,latency stats FOR Top M to N databases GRID CHARTS  
  public static final String FETCH_GRID_TOP_M_TO_N_DBS_LATENCY   =
    "  WITH  " + MEMBER_QUERY + UPTO_TS_CONSIDER_QUERY +
    "         partition_agg_data AS(   " +
    "           SELECT agg_rounded_time, db, mcn, AVG(stats) AS stats, COUNT(DISTINCT entity_name) num_of_cells   " +
    "               FROM (SELECT agg_rounded_time, entity_name, db, mcn, stats,   " +
    "                                 ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, db, mcn ORDER BY collection_time DESC) AS row_num    " +
    "                               FROM (SELECT collection_time,   " +
    "                                           TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')   " +
    "                                             AS agg_rounded_time, d.entity_name AS entity_name, d.key_part_1 AS db, d.metric_column_name AS mcn , NVL(value,0) AS stats   " +
    "                                       FROM gc_metric_values d, upto_ts_consider tc  " +
    "                                       WHERE d.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)  " +
    "                                         AND d.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column,  " +
    "                                                                      :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,  " +
    "                                                                      :q_hd_latency_metric_column, :q_fd_latency_metric_column)  " +
    "                                         AND d.entity_type='oracle_exadata'   " +
    "                                         AND d.entity_name IN (SELECT * FROM members)  " +
    "                                         AND d.entity_name = tc.target_name   " +
    "                                         AND d.entity_type = tc.target_type   " +
    "                                         AND collection_time >= tc.ts   " +
    "                                    )   " +
    "                            )   " +
    "                     WHERE row_num = 1   " +
    "               GROUP BY agg_rounded_time, db, mcn   " +
    "         ),   " +
    "         l_coll_time AS   " +
    "         (   " +
    "           select  l_compl_coll_time from (   " +
    "              SELECT agg_rounded_time AS l_compl_coll_time FROM partition_agg_data   " +
    "                 ORDER BY num_of_cells DESC, agg_rounded_time DESC   " +
    "              ) where rownum =1   " +
    "         ),   " +
    "         require_data AS    " +
    "         (   " +
    "           SELECT agg_rounded_time, db, mcn, stats   " +
    "             FROM partition_agg_data p, l_coll_time l   " +
    "             WHERE p.agg_rounded_time = l.l_compl_coll_time   " +
    "         ),   " +
    "         top_M_TO_N_dbs_util AS (  " +
    "           SELECT db, util_rank   " +
    "             FROM (  " +
    "                   SELECT db, ROW_NUMBER() OVER (ORDER BY stats DESC, db ASC) util_rank  " +
    "                     FROM (   " +
    "                             SELECT db, AVG(stats) AS stats    " +
    "                               FROM require_data  " +
    "                               WHERE db != '_OTHER_DATABASE_'  " +
    "                               AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)  " +
    "                               GROUP BY db  " +
    "                            )  " +
    "                 )  " +
    "             WHERE util_rank BETWEEN :q_start AND :q_end  " +
    "         )  " +
    "         SELECT database, io_type, io_time, agg_rounded_time   " +
    "           FROM ( SELECT database, io_type, io_time, agg_rounded_time,    " +
    "                         ROW_NUMBER() OVER (ORDER BY util_rank ASC, io_type ASC) row_num   " +
    "                   FROM (SELECT  rd.db AS database, (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Hard Drive IORM Wait Time'     " +
    "                                                                WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'  " +
    "                                                                WHEN :q_hd_latency_metric_column THEN 'Hard Drive I/O Time'  " +
    "                                                                WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,  " +
    "                                  rd.stats AS io_time, agg_rounded_time, util_rank   " +
    "                             FROM require_data rd, top_M_TO_N_dbs_util t   " +
    "                             WHERE rd.db = t.db   " +
    "                               AND NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) " +
    "                         UNION ALL  " +
    "                         SELECT 'Others' as database, (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Hard Drive IORM Wait Time'  " +
    "                                                                 WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'  " +
    "                                                                 WHEN :q_hd_latency_metric_column THEN 'Hard Drive I/O Time'    " +
    "                                                                 WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,  " +
    "                                SUM(stats) AS io_time, agg_rounded_time, 999999 AS util_rank    " +
    "                           FROM require_data rd   " +
    "                           WHERE NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) " +
    "                             AND NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   " +
    "                           GROUP BY agg_rounded_time, mcn    " +
    "                         )  " +
    "                 )ORDER BY row_num, io_type  " ;
                  
    /**
     * Same as FETCH_GRID_TOP_M_TO_N_DBS_LATENCY, with both hard drive and flash columns labelled
     * as flash.
     */
    public static final String FLASHONLY_GRID_TOP_M_TO_N_DBS_LATENCY   =
    "  WITH  " + MEMBER_QUERY + UPTO_TS_CONSIDER_QUERY +
    "         partition_agg_data AS(   " +
    "           SELECT agg_rounded_time, db, mcn, AVG(stats) AS stats, COUNT(DISTINCT entity_name) num_of_cells   " +
    "               FROM (SELECT agg_rounded_time, entity_name, db, mcn, stats,   " +
    "                                 ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, db, mcn ORDER BY collection_time DESC) AS row_num    " +
    "                               FROM (SELECT collection_time,   " +
    "                                           TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')   " +
    "                                             AS agg_rounded_time, d.entity_name AS entity_name, d.key_part_1 AS db, d.metric_column_name AS mcn , NVL(value,0) AS stats   " +
    "                                       FROM gc_metric_values d, upto_ts_consider tc  " +
    "                                       WHERE d.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)  " +
    "                                         AND d.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column,  " +
    "                                                                      :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,  " +
    "                                                                      :q_hd_latency_metric_column, :q_fd_latency_metric_column)  " +
    "                                         AND d.entity_type='oracle_exadata'   " +
    "                                         AND d.entity_name IN (SELECT * FROM members)  " +
    "                                         AND d.entity_name = tc.target_name   " +
    "                                         AND d.entity_type = tc.target_type   " +
    "                                         AND collection_time >= tc.ts   " +
    "                                    )   " +
    "                            )   " +
    "                     WHERE row_num = 1   " +
    "               GROUP BY agg_rounded_time, db, mcn   " +
    "         ),   " +
    "         l_coll_time AS   " +
    "         (   " +
    "           select  l_compl_coll_time from (   " +
    "              SELECT agg_rounded_time AS l_compl_coll_time FROM partition_agg_data   " +
    "                 ORDER BY num_of_cells DESC, agg_rounded_time DESC   " +
    "              ) where rownum =1   " +
    "         ),   " +
    "         require_data AS    " +
    "         (   " +
    "           SELECT agg_rounded_time, db, mcn, stats   " +
    "             FROM partition_agg_data p, l_coll_time l   " +
    "             WHERE p.agg_rounded_time = l.l_compl_coll_time   " +
    "         ),   " +
    "         top_M_TO_N_dbs_util AS (  " +
    "           SELECT db, util_rank   " +
    "             FROM (  " +
    "                   SELECT db, ROW_NUMBER() OVER (ORDER BY stats DESC, db ASC) util_rank  " +
    "                     FROM (   " +
    "                             SELECT db, AVG(stats) AS stats    " +
    "                               FROM require_data  " +
    "                               WHERE db != '_OTHER_DATABASE_'  " +
    "                               AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)  " +
    "                               GROUP BY db  " +
    "                            )  " +
    "                 )  " +
    "             WHERE util_rank BETWEEN :q_start AND :q_end  " +
    "         )  " +
    "         SELECT database, io_type, io_time, agg_rounded_time   " +
    "           FROM ( SELECT database, io_type, io_time, agg_rounded_time,    " +
    "                         ROW_NUMBER() OVER (ORDER BY util_rank ASC, io_type ASC) row_num   " +
    "                   FROM (SELECT  rd.db AS database, (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'     " +
    "                                                                WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'  " +
    "                                                                WHEN :q_hd_latency_metric_column THEN 'Flash I/O Time'  " +
    "                                                                WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,  " +
    "                                  rd.stats AS io_time, agg_rounded_time, util_rank   " +
    "                             FROM require_data rd, top_M_TO_N_dbs_util t   " +
    "                             WHERE rd.db = t.db   " +
    "                               AND NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) " +
    "                         UNION ALL  " +
    "                         SELECT 'Others' as database, (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'  " +
    "                                                                 WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'  " +
    "                                                                 WHEN :q_hd_latency_metric_column THEN 'Flash I/O Time'    " +
    "                                                                 WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,  " +
    "                                SUM(stats) AS io_time, agg_rounded_time, 999999 AS util_rank    " +
    "                           FROM require_data rd   " +
    "                           WHERE NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) " +
    "                             AND NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   " +
    "                           GROUP BY agg_rounded_time, mcn    " +
    "                         )  " +
    "                 )ORDER BY row_num, io_type  " ;
  
  // Cell Query to fetch table view data of chosen types of stats for Top M to N databases CELL CHARTS 
  public static final String FETCH_CELL_TOP_M_TO_N_DBS_TABLE_VIEW           =

    "  WITH  " +
    "    require_data AS(  " +
    "      SELECT collection_time AS agg_rounded_time,  d.key_part_1 AS db, d.metric_column_name AS mcn ,NVL(value,0) AS stats  " +
    "        FROM gc_metric_values_latest d " +
    "        WHERE d.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric) " +
    "          AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,  " +
    "                                        :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column, " +
    "                                        :q_hd_latency_metric_column, :q_fd_latency_metric_column)  " +
    "          AND d.entity_type=:q_ttype  " +
    "          AND d.entity_name=:q_tname  " +
    "    ),  " +
    "    top_M_TO_N_dbs_util AS(   " +
    "           SELECT db, row_num FROM ( " +
    "              SELECT db, stats , ROW_NUMBER() OVER ( ORDER BY stats DESC, db ASC ) row_num  " +
    "                FROM ( " +
    "                        SELECT db, sum(stats) AS stats FROM require_data rd " +
    "                          WHERE rd.db != '_OTHER_DATABASE_' " +
    "                            AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   " +
    "                            AND :q_intvl = :q_intvl " +
    "                          GROUP BY db " +
    "              )   " +
    "            )WHERE row_num BETWEEN :q_start AND :q_end " +
    "    ),  " +
    "    top_M_TO_N_dbs_stats AS  " +
    "        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, util.row_num   " +
    "          FROM ( SELECT rd.db AS Database,   " +
    "            SUM(NVL((CASE(rd.mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization, " +
    "            SUM(NVL((CASE(rd.mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization, " +
    "            SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  " +
    "            FROM require_data rd,top_M_TO_N_dbs_util t  " +
    "            WHERE rd.db = t.db   " +
    "            GROUP BY rd.db,agg_rounded_time  " +
    "            ), top_M_TO_N_dbs_util util  " +
    "          WHERE Database = util.db  " +
    "        ),  " +
    "    other_db AS  " +
    "        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, 999999 AS row_num   " +
    "          FROM ( SELECT 'Others' AS Database,   " +
    "            SUM(NVL((CASE(rd.mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization, " +
    "            SUM(NVL((CASE(rd.mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization, " +
    "            SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  " +
    "            FROM require_data rd  " +
    "            WHERE NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   " +
    "            GROUP BY agg_rounded_time)  " +
    "        ),  " +
    "    result AS  " +
    "        (  " +
    "          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num  FROM top_M_TO_N_dbs_stats  " +
    "          UNION ALL  " +
    "          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num FROM other_db  " +
    "        )  " +
    "    SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "            Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time FROM result  " +
    "      ORDER BY row_num ";
    
    /**
     * Same as FETCH_CELL_TOP_M_TO_N_DBS_TABLE_VIEW. Column names stay Hard_Drive_*, and the caller
     * decides how to label them.
     */
    public static final String FLASHONLY_CELL_TOP_M_TO_N_DBS_TABLE_VIEW           =

    "  WITH  " +
    "    require_data AS(  " +
    "      SELECT collection_time AS agg_rounded_time,  d.key_part_1 AS db, d.metric_column_name AS mcn ,NVL(value,0) AS stats  " +
    "        FROM gc_metric_values_latest d " +
    "        WHERE d.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric) " +
    "          AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,  " +
    "                                        :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column, " +
    "                                        :q_hd_latency_metric_column, :q_fd_latency_metric_column)  " +
    "          AND d.entity_type=:q_ttype  " +
    "          AND d.entity_name=:q_tname  " +
    "    ),  " +
    "    top_M_TO_N_dbs_util AS(   " +
    "           SELECT db, row_num FROM ( " +
    "              SELECT db, stats , ROW_NUMBER() OVER ( ORDER BY stats DESC, db ASC ) row_num  " +
    "                FROM ( " +
    "                        SELECT db, sum(stats) AS stats FROM require_data rd " +
    "                          WHERE rd.db != '_OTHER_DATABASE_' " +
    "                            AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   " +
    "                            AND :q_intvl = :q_intvl " +
    "                          GROUP BY db " +
    "              )   " +
    "            )WHERE row_num BETWEEN :q_start AND :q_end " +
    "    ),  " +
    "    top_M_TO_N_dbs_stats AS  " +
    "        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, util.row_num   " +
    "          FROM ( SELECT rd.db AS Database,   " +
    "            SUM(NVL((CASE(rd.mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization, " +
    "            SUM(NVL((CASE(rd.mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization, " +
    "            SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  " +
    "            FROM require_data rd,top_M_TO_N_dbs_util t  " +
    "            WHERE rd.db = t.db   " +
    "            GROUP BY rd.db,agg_rounded_time  " +
    "            ), top_M_TO_N_dbs_util util  " +
    "          WHERE Database = util.db  " +
    "        ),  " +
    "    other_db AS  " +
    "        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, 999999 AS row_num   " +
    "          FROM ( SELECT 'Others' AS Database,   " +
    "            SUM(NVL((CASE(rd.mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization, " +
    "            SUM(NVL((CASE(rd.mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization, " +
    "            SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,   " +
    "            SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  " +
    "            FROM require_data rd  " +
    "            WHERE NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   " +
    "            GROUP BY agg_rounded_time)  " +
    "        ),  " +
    "    result AS  " +
    "        (  " +
    "          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num  FROM top_M_TO_N_dbs_stats  " +
    "          UNION ALL  " +
    "          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num FROM other_db  " +
    "        )  " +
    "    SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  " +
    "            Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time FROM result  " +
    "      ORDER BY row_num ";
  
  // Grid Query to fetch table view data of chosen types of stats for Top M to N databases GRID CHARTS 
  public static final String FETCH_GRID_TOP_M_TO_N_DBS_TABLE_VIEW =
    "  WITH  " + MEMBER_QUERY + UPTO_TS_CONSIDER_QUERY +
    "    partition_agg_data AS(  " +
    "      SELECT agg_rounded_time, db, mcn, AVG(stats) AS stats, COUNT(DISTINCT entity_name) num_of_cells  " +
    "          FROM (SELECT agg_rounded_time, entity_name, db, mcn, stats,  " +
    "                       ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, db, mcn ORDER BY collection_time DESC) AS row_num   " +
    "                  FROM (SELECT collection_time,  " +
    "                               TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')  " +
    "                                AS agg_rounded_time, d.entity_name AS entity_name, d.key_part_1 AS db, d.metric_column_name AS mcn , NVL(value,0) AS stats  " +
    "                          FROM gc_metric_values d, upto_ts_consider tc " +
    "                          WHERE d.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)  " +
    "                            AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,   " +
    "                                                          :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,  " +
    "                                                          :q_hd_latency_metric_column, :q_fd_latency_metric_column) " +
    "                            AND d.entity_type='oracle_exadata'  " +
    "                            AND d.entity_name IN (SELECT * FROM members ) " +
    "                            AND d.entity_name = tc.target_name   " +
    "                            AND d.entity_type = tc.target_type   " +
    "                            AND collection_time >= tc.ts  " +
    "                          )  " +
    "                       )  " +
    "                WHERE row_num = 1  " +
    "          GROUP BY agg_rounded_time, db, mcn  " +
    "    ),  " +
    "    l_coll_time AS  " +
    "    (  " +
    "      select  l_compl_coll_time from (  " +
    "         SELECT agg_rounded_time AS l_compl_coll_time FROM partition_agg_data  " +
    "            ORDER BY num_of_cells DESC, agg_rounded_time DESC  " +
    "         ) where rownum =1  " +
    "    ),  " +
    "    require_data AS   " +
    "    (  " +
    "      SELECT agg_rounded_time, db, mcn, stats  " +
    "        FROM partition_agg_data p, l_coll_time l  " +
    "        WHERE p.agg_rounded_time = l.l_compl_coll_time  " +
    "    ),  " +
    "    top_M_TO_N_dbs_util AS(  " +
    "               SELECT db, row_num FROM (  " +
    "                  SELECT db, stats , ROW_NUMBER() OVER ( ORDER BY stats DESC, db ASC ) row_num   " +
    "                    FROM (  " +
    "                            SELECT db, sum(stats) AS stats FROM require_data rd  " +
    "                              WHERE rd.db != '_OTHER_DATABASE_'  " +
    "                                AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)    " +
    "                                AND :q_intvl = :q_intvl  " +
    "                              GROUP BY db  " +
    "                  ) " +
    "                )WHERE row_num BETWEEN :q_start AND :q_end " +
    "    ),  " +
    "    top_M_TO_N_dbs_stats AS  " +
    "        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time,  " +
    "                Hard_Drive_Latency_Time, Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, util.row_num  " +
    "          FROM ( SELECT rd.db AS Database,   " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization,  " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization,  " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time,  agg_rounded_time  " +
    "            FROM require_data rd,top_M_TO_N_dbs_util t  " +
    "            WHERE rd.db = t.db   " +
    "            GROUP BY rd.db,agg_rounded_time  " +
    "            ), top_M_TO_N_dbs_util util  " +
    "          WHERE Database = util.db  " +
    "        ),  " +
    "    other_db AS  " +
    "        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time,  " +
    "                Hard_Drive_Latency_Time, Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, 999999 AS row_num  " +
    "          FROM ( SELECT 'Others' AS Database,   " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization,  " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization,  " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  " +
    "            FROM require_data rd  " +
    "            WHERE NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   " +
    "            GROUP BY agg_rounded_time)  " +
    "        ),  " +
    "    result AS   " +
    "        (   " +
    "          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num  FROM top_M_TO_N_dbs_stats   " +
    "          UNION ALL   " +
    "          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num FROM other_db   " +
    "        )   " +
    "    SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   " +
    "            Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time FROM result   " +
    "      ORDER BY row_num  ";
    
    /**
     * Same as FETCH_GRID_TOP_M_TO_N_DBS_TABLE_VIEW. It only exists as a separate constant.
     */
    public static final String FLASHONLY_GRID_TOP_M_TO_N_DBS_TABLE_VIEW =
    "  WITH  " + MEMBER_QUERY + UPTO_TS_CONSIDER_QUERY +
    "    partition_agg_data AS(  " +
    "      SELECT agg_rounded_time, db, mcn, AVG(stats) AS stats, COUNT(DISTINCT entity_name) num_of_cells  " +
    "          FROM (SELECT agg_rounded_time, entity_name, db, mcn, stats,  " +
    "                       ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, db, mcn ORDER BY collection_time DESC) AS row_num   " +
    "                  FROM (SELECT collection_time,  " +
    "                               TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')  " +
    "                                AS agg_rounded_time, d.entity_name AS entity_name, d.key_part_1 AS db, d.metric_column_name AS mcn , NVL(value,0) AS stats  " +
    "                          FROM gc_metric_values d, upto_ts_consider tc " +
    "                          WHERE d.metric_group_name IN (:q_iormdb_metric, :q_cf_iormdb_metric, :q_fd_iormdb_metric)  " +
    "                            AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,   " +
    "                                                          :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,  " +
    "                                                          :q_hd_latency_metric_column, :q_fd_latency_metric_column) " +
    "                            AND d.entity_type='oracle_exadata'  " +
    "                            AND d.entity_name IN (SELECT * FROM members ) " +
    "                            AND d.entity_name = tc.target_name   " +
    "                            AND d.entity_type = tc.target_type   " +
    "                            AND collection_time >= tc.ts  " +
    "                          )  " +
    "                       )  " +
    "                WHERE row_num = 1  " +
    "          GROUP BY agg_rounded_time, db, mcn  " +
    "    ),  " +
    "    l_coll_time AS  " +
    "    (  " +
    "      select  l_compl_coll_time from (  " +
    "         SELECT agg_rounded_time AS l_compl_coll_time FROM partition_agg_data  " +
    "            ORDER BY num_of_cells DESC, agg_rounded_time DESC  " +
    "         ) where rownum =1  " +
    "    ),  " +
    "    require_data AS   " +
    "    (  " +
    "      SELECT agg_rounded_time, db, mcn, stats  " +
    "        FROM partition_agg_data p, l_coll_time l  " +
    "        WHERE p.agg_rounded_time = l.l_compl_coll_time  " +
    "    ),  " +
    "    top_M_TO_N_dbs_util AS(  " +
    "               SELECT db, row_num FROM (  " +
    "                  SELECT db, stats , ROW_NUMBER() OVER ( ORDER BY stats DESC, db ASC ) row_num   " +
    "                    FROM (  " +
    "                            SELECT db, sum(stats) AS stats FROM require_data rd  " +
    "                              WHERE rd.db != '_OTHER_DATABASE_'  " +
    "                                AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)    " +
    "                                AND :q_intvl = :q_intvl  " +
    "                              GROUP BY db  " +
    "                  ) " +
    "                )WHERE row_num BETWEEN :q_start AND :q_end " +
    "    ),  " +
    "    top_M_TO_N_dbs_stats AS  " +
    "        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time,  " +
    "                Hard_Drive_Latency_Time, Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, util.row_num  " +
    "          FROM ( SELECT rd.db AS Database,   " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization,  " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization,  " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time,  agg_rounded_time  " +
    "            FROM require_data rd,top_M_TO_N_dbs_util t  " +
    "            WHERE rd.db = t.db   " +
    "            GROUP BY rd.db,agg_rounded_time  " +
    "            ), top_M_TO_N_dbs_util util  " +
    "          WHERE Database = util.db  " +
    "        ),  " +
    "    other_db AS  " +
    "        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time,  " +
    "                Hard_Drive_Latency_Time, Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, 999999 AS row_num  " +
    "          FROM ( SELECT 'Others' AS Database,   " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization,  " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization,  " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,    " +
    "                SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  " +
    "            FROM require_data rd  " +
    "            WHERE NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   " +
    "            GROUP BY agg_rounded_time)  " +
    "        ),  " +
    "    result AS   " +
    "        (   " +
    "          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num  FROM top_M_TO_N_dbs_stats   " +
    "          UNION ALL   " +
    "          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   " +
    "                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num FROM other_db   " +
    "        )   " +
    "    SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   " +
    "            Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time FROM result   " +
    "      ORDER BY row_num  ";

  /**
     * Method will return the repository connection, or null if it could not be fetched.
     * @return con {Connection}
     */
    public static Connection getConnection()
    {
        // Returns the repository connection, or null after logging a SQLException. Callers must
        // check for null before use and close it through JDBCUtil.
        Connection con = null;
        // The try covers only the fetch; a failure leaves con null rather than passing the
        // exception on.
        try
        {
            // The connection comes from the current execution context, so this method depends on
            // being called where such a context is set up.
            con = EMExecutionContext.getExecutionContext().getConnection();
            // Normal path: returns the fetched connection straight from the try block.
            return con;
        }
        catch (SQLException sqle)
        {
            // The failure is logged with its stack trace and not rethrown, so the caller sees only
            // a null connection.
            s_log.severe("Exception occured while fetching repository connection", sqle);
        }
        // Reached only after a SQLException, so the value returned here is always null.
        return con;
    }

  // Read iorm objective from the response target repository
  public static String fetchIormObj(String targetName, String targetType)
  {
    // Supplies the "NA" text for the three outcomes with nothing to show: no connection, no rows,
    // or no non-empty objective.
    ResourceBundle dbExadataModelRsb = getDbExadataModelMsgBundle();
    // Collects one objective per target name; the values are reduced to a single string after the
    // query.
    Map<String, String> iormObjMap    = new HashMap<>();
    // The connection is taken before the try so that a null one can be handled without any JDBC
    // work; once non-null it is closed in the finally block.
    Connection con = getConnection();
    // Without a connection no query is attempted.
    if (con == null)
    {
      // Same text as the empty-result case, so the caller cannot tell the two apart.
      return dbExadataModelRsb.getString("NA"); 
    }
    // Declared outside the try so the finally block can close it; it stays null if
    // prepareStatement or executeQuery throws.
    ResultSet rs = null;
    // Likewise declared outside the try; a null statement is passed to JDBCUtil.close when
    // prepareStatement fails.
    PreparedStatement stmt = null;
    // Every JDBC call below sits inside this try, so a SQLException ends the read and control
    // moves to the catch and then the finally.
    try
    {
      // IORM_OBJECTIVE has four positional markers that take name, type, name, type. The first
      // branch returns the target itself only when its type is oracle_exadata. The second branch
      // expands an aggregate target into its oracle_exadata members. The outer join keeps targets
      // that have no IORM row, with a null iorm_obj.
      stmt = con.prepareStatement(IORM_OBJECTIVE);
      // Positional markers 1 and 3 both take the name, 2 and 4 both take the type, matching the
      // two branches of the targets CTE.
      stmt.setString(1, targetName);
      // The type at marker 2 is compared with 'oracle_exadata'; for an aggregate it fails that
      // test, so the first branch adds nothing.
      stmt.setString(2, targetType);
      // Marker 3 names the aggregate whose flat members are read.
      stmt.setString(3, targetName);
      // Marker 4 restricts the aggregate type; for a single cell no aggregate row matches and only
      // the first branch contributes.
      stmt.setString(4, targetType);
      // One row per target in the CTE, each with its objective or null.
      rs = stmt.executeQuery();
      // A defensive check; when it fails the map stays empty and the method returns "NA".
      if (rs != null)
      {
        // Reads every row before any decision, so the reduction below sees all cells at once.
        while (rs.next())
        {
          // The map is keyed by target name, so each cell contributes at most one objective. A
          // target returned twice keeps the last value read.
          iormObjMap.put(rs.getString(TARGET_NAME), rs.getString(IORM_OBJ));
        }
      }
    }
    catch (SQLException sqlExc)
    {
      // Rows read before the failure remain in the map, so a query that fails part way is reduced
      // from the partial result.
      s_log.severe("Exception occured while trying to fetch IORM Objective", sqlExc);
    }
    finally
    {
      // Closes the connection, statement and result set on every path, including after a failed
      // query.
      JDBCUtil.close(con, stmt, rs);
    }
    // No IORM rows were read. This covers a failed query, an empty result, or no matching target,
    // and the caller gets the same "NA" text as when there is no connection.
    if (iormObjMap.size() == 0)
    {
      // Returned both when no target matched and when the query failed before reading any row.
      return dbExadataModelRsb.getString("NA"); 
    }
    // This bundle holds the NON_UNIFORM text and one key per upper-cased objective value.
    ResourceBundle iormMsgRsb = IormPerfUtil.getIormMsgBundle();
    // The values come from a HashMap in no set order; the result does not depend on that order,
    // since equal non-empty values give that value and any two that differ give NON_UNIFORM
    // whichever comes first.
    Collection iormObj       = iormObjMap.values();
    // Raw iterator over the objectives; each element is cast to String below.
    Iterator   iter            = iormObj.iterator();
    // Reference objective: the first non-empty value seen, or null while none has been seen.
    String temp1 = null;
    // Objective of the cell now being looked at.
    String temp2 = null;
    // Set once two different non-empty objectives are found; it decides the first branch below.
    boolean nonUniformConfig = false;
    // Reduces the objectives of all member cells to one display value. Null or empty objectives
    // are skipped. The first non-empty one becomes the reference, and any later non-empty value
    // that differs from it stops the scan as non-uniform. For example, {null, "auto", "auto"}
    // gives the AUTO text, {"auto", "high"} gives NON_UNIFORM, and {null, ""} gives NA.
    while (iter.hasNext())
    {
      // Values in the map are the strings read by getString, possibly null.
      temp2 = (String)iter.next();
      // A cell with no objective is ignored, so it can neither set the reference nor cause a
      // mismatch.
      if (TextUtil.isNullOrEmpty(temp2))
      {
        // Moves to the next cell without touching temp1.
        continue;
      }
      // True only until the first non-empty value arrives.
      if (TextUtil.isNullOrEmpty(temp1))
      {
        // After this the comparison below compares temp2 with itself and passes, so the first
        // value never marks a mismatch.
        temp1 = temp2;
      }
      // temp1 is non-empty here whenever any earlier value was non-empty, so a cell with no
      // objective never counts as a mismatch.
      if (!TextUtil.isNullOrEmpty(temp1) && !temp2.equals(temp1))
      {
        // A single differing pair is enough; the remaining cells are not examined.
        nonUniformConfig = true;
        // Leaves the loop with temp1 still holding the first objective, which is then not used.
        break;
      }
    }
    // Mismatch takes priority over the other two outcomes.
    if (nonUniformConfig)
    {
      // Cells that disagree yield one localized string instead of any one cell's value.
      return iormMsgRsb.getString("NON_UNIFORM");
    }
    else if (TextUtil.isNullOrEmpty(temp1))
    {
      // Every value was null or empty, which is treated like no data at all.
      return dbExadataModelRsb.getString("NA");
    }
    else
    {
      // The objective is upper-cased with Locale.US so that the bundle key does not change under a
      // client locale with different casing rules, such as Turkish dotted and dotless i. Every
      // objective value needs a matching key in the IORM bundle, or ResourceBundle.getString
      // throws MissingResourceException.
      return iormMsgRsb.getString(temp1.toUpperCase(Locale.US));
    }
  }

  /**
   * Returns the average of the latest cell disk read and write latency values over the target, or
   * over its Exadata members. It returns 0 when there is no connection, the query fails, or no row
   * comes back.
   */
  public static float fetchAvgDBRespTime(String targetName, String targetType)
  {
    // Taken before the try; a null connection gives 0 without running the query.
    Connection con = getConnection();
    // Same fallback value as a failed query or an empty result.
    if (con == null)
    {
      // Returns before the try, so there is nothing to close on this path.
      return 0;
    }
    // Declared outside the try so the finally block can close it even after a failure.
    ResultSet rs = null;
    // Stays null if prepareStatement throws, and JDBCUtil.close then receives a null statement.
    PreparedStatement stmt = null;
    // Any SQLException from preparing, binding, executing or reading lands in the catch below and
    // the method returns 0.
    try
    {
      // The binding order matches IORM_OBJECTIVE: name, type, name, type.
      stmt = con.prepareStatement(AVG_RESPONSE_TIME);
      // Marker 1 is the single-cell branch's own target name.
      stmt.setString(1, targetName);
      // Marker 2 decides whether that branch applies, through the 'oracle_exadata' comparison.
      stmt.setString(2, targetType);
      // Marker 3 names the aggregate whose member cells are read.
      stmt.setString(3, targetName);
      // Marker 4 is the aggregate type that must match for the member branch.
      stmt.setString(4, targetType);
      // The result is one row holding the mean of read and write latency values over all selected
      // cells.
      rs = stmt.executeQuery();
      // AVG over no matching rows still returns one row with a NULL value. getFloat maps SQL NULL
      // to 0, so "no data" and a true zero average look the same to callers.
      if ((rs != null) && (rs.next()))
      {
        // Read through the alias, not by position; the float result may lose precision relative to
        // the numeric value in the database.
        return rs.getFloat(AVG_RESP);
      }
    }
    catch (SQLException sqlExc)
    {
      // Logged and swallowed; the caller receives 0 from the last line.
      s_log.severe("Exception occured while trying to fetch Average Response time",
          sqlExc);
    }
    finally
    {
      // The finally block runs after the early return of the average too, so the connection is
      // closed before the value reaches the caller.
      JDBCUtil.close(con, stmt, rs);
    }
    // Reached after an exception or when no row is returned; both give 0, like a missing
    // connection.
    return 0;
  }

  /**
   * Method to fetch db exadata model message resource bundle for required locale.
   * @return db exadata model message resource bundle
   */
  public static ResourceBundle getDbExadataModelMsgBundle()
  {
    // The bundle is resolved per call for the client locale, so one static utility serves users
    // with different languages.
    return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(),
        NLSUtil.getClientLocale());
  }

  /**
   * Method to get StorageServerHomeIO model bean
   * @return StorageServerHomeIO model bean
   */
  public static StorageServerHomeIO getStorageServerHomeIOModelBean()
  {
    // Reads the page-flow-scoped home I/O model through EL. The result is null when that scope
    // holds no such bean.
    StorageServerHomeIO model = (StorageServerHomeIO)AdfUtil.evaluateExpression("#{pageFlowScope.xa_exadata_home_io_model}",
        StorageServerHomeIO.class);
    // Returned as is; callers must be ready for null when the page flow scope lacks this bean.
    return model;
  }

  /**
   * Method to get StorageServerIORegionDetail View object for each
   * region
   * @return StorageServerIORegionDetail View Object
   */
  public static StorageServerIORegionDetail getStorageServerIORegionDetailModelBean()
  {
    // Reads the view-scoped region detail model through EL. The result is null when the current
    // view has none.
    StorageServerIORegionDetail model = (StorageServerIORegionDetail)AdfUtil.evaluateExpression("#{viewScope.xa_exadata_storage_server_io_region_detail_model}",
        StorageServerIORegionDetail.class);
    // Returned as is, null when the view scope has no such bean.
    return model;
  }

  /**
   * Method to check whether target is at version XA Exadata 12.1.0.6.0 or higher
   * to collect Flash disk and Hard Disk IORM latency metrics 
   * Conditions for the storage server : XA Exadata >= 12.1.0.6.0
   * Conditions for the storage cell version should be >= "12.1.0.1.0"
   * @param targetName type targetType
   * @return latency support {true|false}
   */
  public static boolean checkHDFDLatencySupport( String targetName, String targetType )
  {
    // Both checks must pass. The agent's Exadata plug-in must be at least
    // XA_PLUGIN_VERSION_121060, and the cell software must be at least
    // HD_FD_LATENCY_SUPPORT_VERSION.
    boolean hDFDLatencySupport = false;
    // The && short-circuits, so the storage server version is checked only when the plug-in
    // version check passes; both compare with greater than or equal, so the exact boundary
    // versions count as supported.
    if( XaModelUtil.isAgentExadataPluginVersion( targetName, targetType, XA_PLUGIN_VERSION_121060,XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL) &&  
    XaModelUtil.isExadataStorageServerVersion( targetName, targetType, HD_FD_LATENCY_SUPPORT_VERSION,XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL) )
    {
      // Set only when both version checks succeed.
      hDFDLatencySupport = true;
    }
    // False whenever either check fails, including for a target whose versions the helper cannot
    // confirm as high enough.
    return hDFDLatencySupport;
  }

  

  /**
   * Method to check whether target is at version XA Exadata 13.1.0.0.0 or higher
   * to collect Flash disk resource management metrics 
   * Conditions for the storage server : XA Exadata >= 13.1.0.0.0
   * Conditions for the storage cell version should be >= "12.1.2.1.0"
   * @param targetName type targetType
   * @return flash resource management support {true|false}
   */
  public static boolean checkFlashResourceMgmtSupport( String targetName, String targetType )
  {
    // Stays false unless both version checks pass.
    boolean fDResourceMgmtSupport = false;
    // Both checks must pass. The plug-in must be at least "13.1.0.0.0", and the cell must be at
    // least FD_RESOURCE_MGMT_CELL_VERSION.
    if( XaModelUtil.isAgentExadataPluginVersion( targetName, targetType, "13.1.0.0.0", XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL) &&
        XaModelUtil.isExadataStorageServerVersion(targetName, targetType, FD_RESOURCE_MGMT_CELL_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL))
    {
      // Set only when both conditions hold.
      fDResourceMgmtSupport = true;
    }
    // The result feeds decisions such as the fDResourceMgmtSupport argument of
    // prepareIODistUtilChartColorMap, where false removes the flash series.
    return fDResourceMgmtSupport;
  }

  /**
   * Keys are chart series positions that start at 0, in insertion order. When latency is
   * supported, flash comes first unless the option is LARGE, then hard drive, and the hard drive
   * wait series always comes last. For example, "Small" with support gives {0: flash, 1: HD, 2: HD
   * wait}, "Large" with support gives {0: HD, 1: HD wait}, and no support gives {0: HD wait}.
   */
  public static Map prepareIoDistLatencyChartColorMap( String option, boolean hDFDLatencySupport)
  {
    // Raw map; keys are Integer positions from autoboxed count and values are the shared Series
    // objects, and at most three entries are ever added.
    Map          ioDistLatencyChartColorMap  = new HashMap(3);
    // Next free series position; each put uses the current value and then increments it, so
    // positions stay dense from 0.
    int          count             = 0;
    // Without latency support neither utilization or latency series is added, leaving only the
    // wait series.
    if (hDFDLatencySupport)
    {
       // LARGE.equals(option) also handles a null option, which is not LARGE and so still gets the
       // flash series.
       if ( !LARGE.equals(option) )
    {
         // Flash series takes position 0 when present, matching IO_FD_LATENCY having entries for
         // ALL and SMALL only.
         ioDistLatencyChartColorMap.put(count++, FD_U_L_S);
       }
       // Position 0 or 1 depending on whether flash was added.
       ioDistLatencyChartColorMap.put(count++, HD_U_L_S);
    }
    // Added on every path, so the map is never empty; its position is 0, 1 or 2.
    ioDistLatencyChartColorMap.put(count++, HD_WT_S);
    
    // Size is 1 without support, 2 for LARGE with support, and 3 otherwise.
    return ioDistLatencyChartColorMap;
  }

  /**
   * The flash series comes first only with flash resource management support on a cell that is not
   * hard drive only. The hard drive series is added unless the cell is flash only without capacity
   * flash. For example, a flash only cell with capacity flash and support gives {0: flash, 1: HD},
   * and a flash only cell without capacity flash and without support gives an empty map.
   */
  public static Map prepareIODistUtilChartColorMap(boolean flashOnly,
                                                   boolean fDResourceMgmtSupport,
                                                   boolean hardDriveOnly, boolean capacityFlashSupported)
  {
    // Holds at most two entries, keyed by Integer position.
    Map          ioDistUtilChartColorMap  = new HashMap(2);
    // Positions are assigned in insertion order starting at 0, so the hard drive series moves to 0
    // when flash is absent.
    int          count             = 0;
  
    // Flash is included only with flash resource management support, and never for a
    // hard-drive-only cell.
    if (fDResourceMgmtSupport && !hardDriveOnly)
    {
      // Flash takes position 0 whenever it is present.
      ioDistUtilChartColorMap.put(count++, FD_U_L_S);
    }
    // The hard drive series is kept for any cell that is not flash only, and for a flash-only cell
    // when capacity flash is supported, where that column holds capacity flash rather than disk.
    if (!flashOnly || capacityFlashSupported)
    {
      // Position 1 after flash, or 0 alone; for example, a hard-drive-only cell gives {0: HD} even
      // with support.
      ioDistUtilChartColorMap.put(count++, HD_U_L_S);
    }

    // May be empty, as in the flash-only case without capacity flash and without support, so
    // callers must cope with no series.
    return ioDistUtilChartColorMap;
  }

  /**
   * Fixed two-series order: hard drive I/O time at 0, then hard drive wait at 1.
   */
  public static Map prepareHDIOTimeBreakdownColorMap()
  {
    // Always holds exactly two entries.
    Map          hDIOTimeBreakdownColorMap  = new HashMap(2);
    // Position counter starting at 0.
    int          count             = 0;

    // Hard drive I/O time uses the same series as hard drive utilization and latency, so it keeps
    // that color here too.
    hDIOTimeBreakdownColorMap.put(count++, HD_U_L_S);

    // Wait series at position 1.
    hDIOTimeBreakdownColorMap.put(count++, HD_WT_S);

    // The result is the same every call: {0: HD_U_L_S, 1: HD_WT_S}.
    return hDIOTimeBreakdownColorMap;
  }

  /**
   * Fixed two-series order: flash I/O time at 0, then flash wait at 1.
   */
  public static Map prepareFDIOTimeBreakdownColorMap()
  {
    // Always holds exactly two entries.
    Map          fDIOTimeBreakdownColorMap  = new HashMap(2);
    // Position counter starting at 0.
    int          count             = 0;

    // Flash I/O time uses FD_U_L_S, the same series used for flash utilization.
    fDIOTimeBreakdownColorMap.put(count++, FD_U_L_S);

    // Flash wait at position 1; this is the only map in the class that uses FD_WT_S.
    fDIOTimeBreakdownColorMap.put(count++, FD_WT_S);

    // The result is the same every call: {0: FD_U_L_S, 1: FD_WT_S}.
    return fDIOTimeBreakdownColorMap;
  }

  /**
   * Formats the AggRoundedTime of the first view row in the execution-context locale and appends
   * the cell's time zone abbreviation. It returns an empty string when that attribute is null.
   */
  public static String getLastCollectionTime( ViewObject iOUtilVO, String targetName, String targetType )
  {
    // Stays empty when the first row has no AggRoundedTime, which is the value returned in that
    // case.
    String                   collectionTime                    = "";
    // Reads only the first row of the view object, so the view object must have at least one row
    // and the attribute must hold an oracle.jbo.domain.Date.
    Date aggRoundedTime    = (Date)iOUtilVO.first().getAttribute("AggRoundedTime");
    // The pattern gives an abbreviated month name, day, four-digit year, 12-hour time with seconds
    // and an AM/PM marker, with names taken from the execution context locale.
    DateFormat               formatter                         = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", EMExecutionContext.getExecutionContext().getLocale());
    // A null attribute skips formatting and leads to the warning below.
    if (aggRoundedTime != null)
    {
      // getValue gives the underlying date value that SimpleDateFormat formats in the JVM default
      // time zone, since this formatter gets no zone of its own.
      collectionTime = formatter.format(aggRoundedTime.getValue());
      // The cell's time zone region string is looked up by target type and name and is used only
      // for the suffix.
      String trgtRegion     = DbMachineUtil.getTargetTimezoneRegion(targetType, targetName);
      // The abbreviation is computed for the current instant, not for the collection time. When
      // daylight saving changes between the two, the suffix shows the current offset's name.
      DateFormat zoneFormatter = new SimpleDateFormat("z", IormPerfUtil.getLocale());
      // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an unknown
      // region shows as GMT.
      zoneFormatter.setTimeZone(TimeZone.getTimeZone(trgtRegion));
      // Formats the current instant in the cell's zone, yielding only the zone abbreviation named
      // for the now-current offset.
      String timeZoneIDToDisplay = zoneFormatter.format(new java.util.Date());
      // The time and zone are joined with a single space.
      collectionTime = collectionTime + " " + timeZoneIDToDisplay;
    }
    else
    {
      // No exception is raised; the caller gets the empty string and the log records which target
      // lacked the value.
      s_log.warning("Collection time is null for the target-"+targetName+" of type-"+targetType);
    }
    
    // Either the formatted time with a zone suffix or an empty string, never null.
    return collectionTime;
  }
}
