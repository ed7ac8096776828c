/*
 * Constants and helpers for the Exadata storage-server I/O distribution pages. It holds chart
 * series with fixed colors, maps from an I/O size option to metric column names, SQL that ranks
 * databases by cell I/O utilization, and a few repository lookups. The SQL strings are built once
 * in static initializers. The cell variants read one entity from gc_metric_values_latest, while
 * the grid variants splice MEMBER_QUERY in right after WITH and average per-cell samples into a
 * single time bucket. fetchIormObj and fetchAvgDBRespTime each take a connection from
 * getConnection, run a positional query and pass the connection to JDBCUtil.close; the prepare
 * methods number the shared Series from zero in chart order.
 */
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
import oracle.jbo.Row;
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
 * All members are static and no instance state exists, so every caller shares the same Series
 * objects, column maps and SQL strings.
 */
public class IODistributionUtil
{
  /**
	* Colors for the flash and hard drive utilization/latency and IORM wait time series
	*/
  public static final Color FD_U_L_C =  ((Color) GraphConstants.COLOR_PALETTE
                                            .get(3));
  /**
   * Each color is a palette entry cast to Color: index 3 for flash and 0 for hard drive
   * utilization/latency, 4 for hard drive wait and 1 for flash wait. A palette entry at these
   * indexes that is not a Color would throw during class initialization, making the whole class
   * unusable.
   */
  public static final Color HD_U_L_C =  ((Color) GraphConstants.COLOR_PALETTE
                                            .get(0));
  public static final Color HD_WT_C =  ((Color) GraphConstants.COLOR_PALETTE
                                            .get(4));
  public static final Color FD_WT_C =  ((Color) GraphConstants.COLOR_PALETTE
                                            .get(1));                                      
  
  /**
   * These four Series are single shared instances whose colors are set in the static block below.
   * Every map returned by the prepare methods holds these same objects, so changing one through
   * any map changes it for every chart that uses it.
   */
  public static final Series HD_U_L_S = new Series();
  
  public static final Series FD_U_L_S = new Series();
  
  public static final Series HD_WT_S = new Series();
  
  public static final Series FD_WT_S = new Series();

  /**
   * Must stay below the Color fields, because a static initializer cannot read a static field by
   * simple name before its declaration; it runs once at class load, before any prepare method can
   * hand these Series out.
   */
  static
  {
    HD_U_L_S.setColor(HD_U_L_C);
    FD_U_L_S.setColor(FD_U_L_C);
    HD_WT_S.setColor(HD_WT_C);
    FD_WT_S.setColor(FD_WT_C); 
  }

  /**
   * Logger shared by getConnection, fetchIormObj, fetchAvgDBRespTime and getLastCollectionTime to
   * report failures and missing data.
   */
  private static Logger m_log = Logger.getLogger(IODistributionUtil.class);

  /**
   * TARGET_NAME and IORM_OBJ are the column labels fetchIormObj reads by name from the
   * IORM_OBJECTIVE result set, so they must match that query's select list.
   */
  public static final String TARGET_NAME = "target_name";
  public static final String IORM_OBJ = "iorm_obj";
  /**
   * LARGE, SMALL and ALL are the I/O size options. They are the keys of the six column maps filled
   * below, and prepareIoDistLatencyChartColorMap compares its option argument against LARGE.
   */
  public static final String LARGE = "Large";
  public static final String SMALL = "Small";
  public static final String ALL = "All";

  /* SQL to fetch the IORM Objective of the given cell or of every
   * Exadata cell member of the given aggregate target
   */
  public static final String IORM_OBJECTIVE = (new StringBuilder("WITH targets AS ")
                                                      .append("  ( SELECT ? AS target_name FROM dual ")
                                                      .append("     WHERE  'oracle_exadata' = ? ")
                                                      .append("    UNION ")
                                                      .append("    SELECT member_target_name AS target_name FROM mgmt$target_flat_members ")
                                                      .append("     WHERE aggregate_target_name = ? ")
                                                      .append("       AND aggregate_target_type = ? ")
                                                      .append("       AND member_target_type = 'oracle_exadata' ")
                                                      .append("  ) ")
                                                      .append("SELECT target_name,iorm_obj FROM cm$em_exadata_iorm, targets ")
                                                      .append(" WHERE cm_target_name(+) = target_name ")).toString();
  /**
   * Alias of the only column AVG_RESPONSE_TIME selects; fetchAvgDBRespTime reads the value by this
   * name, so the two must stay equal.
   */
  public static final String AVG_RESP = "avg_resp";
  /* SQL to fetch the average cell disk read/write latency
   */
  public static final String AVG_RESPONSE_TIME = (new StringBuilder("WITH targets AS ")
                                                      .append("( SELECT ? AS target_name FROM dual ")
                                                      .append("   WHERE 'oracle_exadata' = ? ")
                                                      .append("  UNION ")
                                                      .append("  SELECT member_target_name AS target_name ")
                                                      .append("    FROM mgmt$target_flat_members ")
                                                      .append("   WHERE aggregate_target_name = ? ")
                                                      .append("     AND aggregate_target_type   = ? ")
                                                      .append("     AND member_target_type      = 'oracle_exadata' ")
                                                      .append(") ")
                                                      .append("SELECT AVG(NVL(value,0)) AS avg_resp ")
                                                      .append("      FROM gc$metric_values_latest, targets ")
                                                      .append("     WHERE target_name = entity_name ")
                                                      .append("       AND metric_group_name   = 'Aggregated_CellDisk_Metric' ")
                                                      .append("       AND metric_column_name IN ('avg_cd_read_latency', 'avg_cd_write_latency') ")).toString();


  /**
   * Version strings passed to XaModelUtil with GREATER_THAN_OR_EQUAL. This one and
   * HD_FD_LATENCY_SUPPORT_VERSION gate checkHDFDLatencySupport; FD_RESOURCE_MGMT_CELL_VERSION
   * gates checkFlashResourceMgmtSupport together with a plug-in version written inline there.
   */
  public static final String XA_PLUGIN_VERSION_121060 = "12.1.0.6.0";
  public static final String HD_FD_LATENCY_SUPPORT_VERSION = "12.1.0.1.0";
  public static final String FD_RESOURCE_MGMT_CELL_VERSION = "12.1.2.1.0";
  
  /**
   * Hard drive and flash metric group and utilization column names. The two column names equal the
   * ALL entries placed in IO_HD_UTIL_PERCENTAGE and IO_FD_UTIL_PERCENTAGE in the static block.
   */
  public static final String IORMDB_METRIC_UTIL_COLUMN = "db_io_util";
  public static final String FLASH_DISK_IORM_DB_METRIC_UTIL_COLUMN = "db_fd_io_util";
  public static final String IORMDB_METRIC = "IORMDB_Metric";
  public static final String FLASH_DISK_IORM_DB_METRIC = "Flash_Disk_IORM_DB_Metric";

  
  /**
   * Public mutable maps filled only in the static block. A lookup with an option that has no entry
   * returns null: this happens for LARGE in IO_FD_LATENCY, and for SMALL and LARGE in
   * IO_FD_UTIL_PERCENTAGE.
   */
  public static final Map<String, String> IO_HD_UTIL_PERCENTAGE = new HashMap<String, String>();
  public static final Map<String, String> IO_HD_WAIT_VALUE = new HashMap<String, String>();
  public static final Map<String, String> IO_HD_LATENCY = new HashMap<String, String>();
  public static final Map<String, String> IO_FD_LATENCY = new HashMap<String, String>();
  public static final Map<String, String> IO_FD_UTIL_PERCENTAGE = new HashMap<String, String>();
  public static final Map<String, String> IO_FD_WAIT_VALUE = new HashMap<String, String>();
  
  
 
  /**
   * The six query strings are blank finals, each assigned exactly once in the static block. The
   * utilization pair (cell and grid) uses the same nine named binds: :q_iormdb_metric,
   * :q_fd_iormdb_metric, :q_hd_io_util_metric_column, :q_fd_io_util_metric_column, :q_ttype,
   * :q_tname, :q_intvl, :q_start and :q_end. A bind name that appears several times in one string
   * takes one value.
   */
  public static final String FETCH_CELL_TOP_M_TO_N_DBS_UTIL;
  
  /**
   * A WITH-clause fragment, not a statement: it starts with a CTE name and ends with a comma. It
   * only parses when spliced directly after WITH and before further CTEs, as the three grid
   * queries do.
   */
  public static final String MEMBER_QUERY;
  public static final String FETCH_GRID_TOP_M_TO_N_DBS_UTIL;
  
  /**
   * Both latency queries use the nine utilization binds plus :q_hd_iorm_wt_metric_column,
   * :q_fd_iorm_wt_metric_column, :q_hd_latency_metric_column and :q_fd_latency_metric_column,
   * thirteen names in all.
   */
  public static final String FETCH_CELL_TOP_M_TO_N_DBS_LATENCY;
  public static final String FETCH_GRID_TOP_M_TO_N_DBS_LATENCY;
  
  /**
   * Both table-view queries take the same thirteen named binds as the latency pair but return one
   * pivoted row per database and time instead of one row per metric.
   */
  public static final String FETCH_CELL_TOP_M_TO_N_DBS_TABLE_VIEW;
  public static final String FETCH_GRID_TOP_M_TO_N_DBS_TABLE_VIEW;


  /**
   * Fills the column maps and builds the SQL strings. MEMBER_QUERY has to be assigned before any
   * grid query appends it, because a blank final cannot be read before it is definitely assigned.
   */
  static
  {
   
    /**
     * Maps from I/O request size (All, Small, Large) to the matching
     * hard drive and flash metric columns
     */
    IO_HD_UTIL_PERCENTAGE.put(ALL, "db_io_util");
    IO_HD_UTIL_PERCENTAGE.put(SMALL, "db_io_util_sm");
    IO_HD_UTIL_PERCENTAGE.put(LARGE, "db_io_util_lg");
    
    // Hard drive IORM wait columns, one for each size option.
    IO_HD_WAIT_VALUE.put(ALL, "db_rq_wait");
    IO_HD_WAIT_VALUE.put(SMALL, "db_io_wt_sm_rq");
    IO_HD_WAIT_VALUE.put(LARGE, "db_io_wt_lg_rq");
    
    // Hard drive I/O time columns, one for each size option.
    IO_HD_LATENCY.put(ALL, "db_io_tm_rq");
    IO_HD_LATENCY.put(SMALL, "db_io_tm_sm_rq");
    IO_HD_LATENCY.put(LARGE, "db_io_tm_lg_rq");
    
    
    // Flash I/O time is not split by size: ALL and SMALL map to the same column and LARGE has no
    // entry. This matches prepareIoDistLatencyChartColorMap, which leaves out the flash series
    // when the option is LARGE.
    IO_FD_LATENCY.put(ALL, "db_fd_io_tm_rq");
    IO_FD_LATENCY.put(SMALL, "db_fd_io_tm_rq");
    
    
    // Flash wait columns are split by size for all three options, unlike flash I/O time above.
    IO_FD_WAIT_VALUE.put(ALL, "db_fd_io_wt_rq");
    IO_FD_WAIT_VALUE.put(SMALL, "db_fd_io_wt_sm_rq");
    IO_FD_WAIT_VALUE.put(LARGE, "db_fd_io_wt_lg_rq");
    
    // Flash utilization is mapped only for ALL; get with SMALL or LARGE returns null.
    IO_FD_UTIL_PERCENTAGE.put(ALL, "db_fd_io_util");
    
    
    
    // Ranks one cell's databases by latest utilization. The ranking sums HD and FD per database
    // and time, leaves out '_OTHER_DATABASE_', orders by utilization descending then name, and
    // keeps ranks :q_start to :q_end. All other rows, including '_OTHER_DATABASE_', are summed per
    // column into 'Others' with rank 999999, so they sort last. Example: A has HD 30 and FD 10
    // (40), B has 25 and 20 (45), C has 5; with start 1 and end 2, B is 1, A is 2 and C is Others.
    // Labels are 'Hard Drive' or 'Flash', so Flash sorts first within a rank.
    FETCH_CELL_TOP_M_TO_N_DBS_UTIL = (new StringBuilder("        WITH require_data AS(   ")
                                                            .append( "          SELECT collection_time AS agg_rounded_time, data.key_part_1 AS database, metric_column_name AS metric_column, NVL(value,0) AS utilization    ")
                                                            .append( "            FROM gc_metric_values_latest data    ")
                                                            .append( "            WHERE data.metric_group_name IN (:q_iormdb_metric, :q_fd_iormdb_metric)    ")
                                                            .append( "              AND data.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   ")
                                                            .append( "              AND data.entity_type= :q_ttype    ")
                                                            .append( "              AND data.entity_name=:q_tname    ")
                                                            .append( "              AND :q_intvl = :q_intvl   ")
                                                            .append( "          ),   ")
                                                            .append( "          top_M_to_N_dbs_util AS (    ")
                                                            .append( "                    SELECT database, row_num   ")
                                                            .append( "                      FROM ( SELECT database, ROW_NUMBER() OVER ( ORDER BY util DESC, database ASC ) row_num    ")
                                                            .append( "                                FROM ( SELECT agg_rounded_time, database, SUM(utilization) AS util     ")
                                                            .append( "                                          FROM require_data    ")
                                                            .append( "                                          GROUP BY agg_rounded_time, database   ")
                                                            .append( "                                      ) util    ")
                                                            .append( "                                WHERE database != '_OTHER_DATABASE_'   ")
                                                            .append( "                            )    ")
                                                            .append( "                       WHERE row_num BETWEEN :q_start AND :q_end    ")
                                                            .append( "          ),   ")
                                                            .append( "          top_dbs_util AS(   ")
                                                            .append( "            SELECT rd.database, rd.metric_column, rd.utilization, rd.agg_rounded_time, top.row_num   ")
                                                            .append( "              FROM top_M_to_N_dbs_util top, require_data rd   ")
                                                            .append( "              WHERE top.database = rd.database   ")
                                                            .append( "          ),   ")
                                                            .append( "          other_db AS    ")
                                                            .append( "           ( SELECT database, metric_column, utilization, agg_rounded_time, 999999 AS row_num     ")
                                                            .append( "                  FROM ( SELECT agg_rounded_time, 'Others' AS database, metric_column, SUM(NVL(utilization,0)) AS utilization    ")
                                                            .append( "                           FROM require_data data    ")
                                                            .append( "                          WHERE NOT EXISTS (SELECT database FROM top_dbs_util WHERE database=data.database )    ")
                                                            .append( "                          GROUP BY agg_rounded_time, metric_column    ")
                                                            .append( "                        )    ")
                                                            .append( "                        WHERE utilization IS NOT NULL    ")
                                                            .append( "           ),    ")
                                                            .append( "          result AS    ")
                                                            .append( "           ( SELECT database, metric_column, utilization, agg_rounded_time, row_num    ")
                                                            .append( "                  FROM top_dbs_util  ")
                                                            .append( "                UNION ALL    ")
                                                            .append( "                SELECT database, metric_column, utilization, agg_rounded_time, row_num FROM other_db    ")
                                                            .append( "           )    ")
                                                            .append( "          SELECT database,(CASE(metric_column) WHEN :q_hd_io_util_metric_column THEN 'Hard Drive'   ")
                                                            .append( "                                               WHEN :q_fd_io_util_metric_column THEN 'Flash' END ) AS metric_column,    ")
                                                            .append( "                 utilization, agg_rounded_time FROM result    ")
                                                            .append( "           ORDER BY row_num, metric_column ")).toString();
            
    
    
    // Lists the aggregate's oracle_exadata members whose current availability status is 1, plus
    // :q_tname itself through UNION ALL from DUAL. The grid queries also require entity_type
    // 'oracle_exadata', so the added name matches data only when the target is itself a cell. This
    // uses MGMT$TARGET_MEMBERS, whereas IORM_OBJECTIVE and AVG_RESPONSE_TIME use
    // mgmt$target_flat_members.
    MEMBER_QUERY = (new StringBuilder("         members AS (")
    					.append("           SELECT m.member_target_name")
    					.append("           FROM MGMT$TARGET_MEMBERS m, mgmt_current_availability a ")
    					.append("           WHERE m.member_target_type = 'oracle_exadata' ")
    					.append("           AND m.aggregate_target_type = :q_ttype ")
    					.append("           AND m.aggregate_target_name = :q_tname ")
    					.append("           AND m.member_target_guid = a.target_guid ")
    					.append("           AND a.current_status = 1 ")
    					.append("           UNION ALL ")
    					.append("           SELECT :q_tname from DUAL), ")).toString();
                                         
     // Grid utilization ranking over the MEMBER_QUERY cells. upto_ts_consider subtracts
     // (2*:q_intvl+20)/(60*24) days, that is 2*intvl+20 minutes, from the current UTC time; with
     // intvl 5 only the last 30 minutes are read. Sample times round to the nearest intvl-minute
     // mark of their hour: 10:17:40 with intvl 5 gives 17.67/5 = 3.53, rounded to 4, so 10:20. Per
     // bucket, cell, database and column only the newest sample is kept, then the cells are
     // averaged. Unlike the cell query, databases rank on the average of their HD and FD rows: HD
     // 30 and FD 10 score 20.
     FETCH_GRID_TOP_M_TO_N_DBS_UTIL = (new StringBuilder("  WITH  ")
     													.append(MEMBER_QUERY)
                                                      .append("          upto_ts_consider AS(   ")
                                                      .append("          SELECT ((SYSTIMESTAMP at TIME ZONE 'UTC')-((2*:q_intvl+20)/(60*24))) AS ts FROM DUAL   ")
                                                      .append("      ),   ")
                                                      .append("      round_agg_data AS(   ")
                                                      .append("           SELECT agg_rounded_time, database, metric_column, AVG(utilization) AS utilization, COUNT(DISTINCT entity_name) num_of_cells   ")
                                                      .append("                FROM ( SELECT agg_rounded_time, entity_name, database, metric_column, utilization,   ")
                                                      .append("                              ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, database, metric_column ORDER BY collection_time DESC) AS row_num    ")
                                                      .append("                        FROM ( SELECT collection_time,   ")
                                                      .append("                                      TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')   ")
                                                      .append("                                      AS agg_rounded_time, data.entity_name AS entity_name, data.key_part_1 AS database,   ")
                                                      .append("                                      data.metric_column_name AS metric_column, NVL(value,0) AS utilization   ")
                                                      .append("                                  FROM gc_metric_values data, upto_ts_consider   ")
                                                      .append("                                  WHERE data.metric_group_name IN (:q_iormdb_metric, :q_fd_iormdb_metric)  ")
                                                      .append("                                  AND data.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   ")
                                                      .append("                                  AND data.entity_type = 'oracle_exadata'   ")
                                                      .append("                                  AND data.entity_name IN (SELECT * FROM members) ")
                                                      .append("                                  AND collection_time_utc >= ts   ")
                                                      .append("                          )   ")
                                                      .append("                      )   ")
                                                      .append("                WHERE row_num = 1   ")
                                                      .append("                GROUP BY agg_rounded_time, database, metric_column  ")
                                                      .append("      ),   ")
                                                      .append("      l_coll_time AS (  ")
                                                      .append("            select  l_compl_coll_time from (   ")
                                                      .append("               SELECT agg_rounded_time AS l_compl_coll_time FROM round_agg_data   ")
                                                      .append("                  ORDER BY num_of_cells DESC, agg_rounded_time DESC   ")
                                                      .append("               ) where rownum =1   ")
                                                      .append("      ),   ")
                                                      .append("      require_data AS (   ")
                                                      .append("              SELECT agg_rounded_time, database, metric_column, utilization   ")
                                                      .append("                FROM round_agg_data r, l_coll_time l   ")
                                                      .append("                WHERE r.agg_rounded_time = l.l_compl_coll_time   ")
                                                      .append("      ),   ")
                                                      .append("      top_M_to_N_dbs_util AS (  ")
                                                      .append("            SELECT database, row_num   ")
                                                      .append("              FROM (  ")
                                                      .append("                      SELECT database, ROW_NUMBER() OVER (ORDER BY utilization DESC, database ASC) row_num  ")
                                                      .append("                        FROM (   ")
                                                      .append("                                SELECT database, AVG(utilization) AS utilization   ")
                                                      .append("                                  FROM require_data  ")
                                                      .append("                                  WHERE database != '_OTHER_DATABASE_'  ")
                                                      .append("                                  GROUP BY database  ")
                                                      .append("                              )  ")
                                                      .append("                    )  ")
                                                      .append("              WHERE row_num BETWEEN :q_start AND :q_end  ")
                                                      .append("      ),  ")
                                                      .append("      result AS (  ")
                                                      .append("            SELECT r.database, r.metric_column, r.utilization, r.agg_rounded_time, t.row_num   ")
                                                      .append("              FROM top_M_to_N_dbs_util t, require_data r  ")
                                                      .append("              WHERE r.database = t.database  ")
                                                      .append("            UNION ALL     ")
                                                      .append("            SELECT  database, metric_column, utilization, agg_rounded_time, 999999 AS row_num    ")
                                                      .append("              FROM (  ")
                                                      .append("                      SELECT agg_rounded_time, metric_column, 'Others' AS database, SUM(NVL(utilization,0)) AS utilization     ")
                                                      .append("                        FROM require_data data     ")
                                                      .append("                        WHERE NOT EXISTS (SELECT database FROM top_M_to_N_dbs_util WHERE database=data.database)     ")
                                                      .append("                        GROUP BY agg_rounded_time, metric_column  ")
                                                      .append("                    )  ")
                                                      .append("                    WHERE utilization IS NOT NULL  ")
                                                      .append("      )    ")
                                                      .append("      SELECT  database, (CASE(metric_column) WHEN :q_hd_io_util_metric_column THEN 'Hard Drive'   ")
                                                      .append("                                                 WHEN :q_fd_io_util_metric_column THEN 'Flash' END ) AS metric_column,  ")
                                                      .append("                  utilization, agg_rounded_time   ")
                                                      .append("            FROM result  ")
                                                      .append("            ORDER BY row_num, metric_column ")).toString();
         
         
         
         // Latency breakdown for one cell. Utilization rows only drive the ranking, summed per
         // database, with '_OTHER_DATABASE_' left out and ranks :q_start to :q_end kept. The NOT
         // EXISTS on DUAL then drops them, so each output row is a wait or I/O time labelled by
         // the bind it matched. Unranked databases are summed per time and column into 'Others' at
         // rank 999999. The :q_intvl = :q_intvl test filters nothing for a non-null bind but
         // returns no rows when it is null. Rows sort by rank, then label.
         FETCH_CELL_TOP_M_TO_N_DBS_LATENCY = (new StringBuilder(" WITH require_data AS(  ")
                                                                            .append( "       SELECT collection_time AS agg_rounded_time,  d.key_part_1 AS db, d.metric_column_name AS mcn ,NVL(value,0) AS stats   ")
                                                                            .append( "         FROM gc_metric_values_latest d        ")
                                                                            .append( "         WHERE d.metric_group_name IN (:q_iormdb_metric, :q_fd_iormdb_metric)   ")
                                                                            .append( "         AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,    ")
                                                                            .append( "                                       :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,    ")
                                                                            .append( "                                       :q_hd_latency_metric_column, :q_fd_latency_metric_column)   ")
                                                                            .append( "         AND d.entity_type=:q_ttype   ")
                                                                            .append( "         AND d.entity_name=:q_tname   ")
                                                                            .append( "         AND :q_intvl = :q_intvl            ")
                                                                            .append( "     ),   ")
                                                                            .append( "     top_M_TO_N_dbs_util AS(   ")
                                                                            .append( "       SELECT db, util_rank   ")
                                                                            .append( "         FROM ( SELECT db, ROW_NUMBER() OVER ( ORDER BY utilization DESC, db ASC ) util_rank   ")
                                                                            .append( "                 FROM ( SELECT db, SUM(stats) AS utilization     ")
                                                                            .append( "                           FROM require_data   ")
                                                                            .append( "                           WHERE mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   ")
                                                                            .append( "                           GROUP BY db   ")
                                                                            .append( "                       )util    ")
                                                                            .append( "                 WHERE db != '_OTHER_DATABASE_'   ")
                                                                            .append( "               )   ")
                                                                            .append( "         WHERE util_rank BETWEEN :q_start AND :q_end ")
                                                                            .append( "     )   ")
                                                                            .append( "     SELECT database, io_type, io_time, agg_rounded_time    ")
                                                                            .append( "       FROM ( SELECT database, io_type, io_time, agg_rounded_time,     ")
                                                                            .append( "                     ROW_NUMBER() OVER (ORDER BY util_rank ASC, io_type ASC) row_num    ")
                                                                            .append( "                FROM ( SELECT  rd.db AS database,  ")
                                                                            .append( "                               (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Hard Drive IORM Wait Time'     ")
                                                                            .append( "                                                             WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'     ")
                                                                            .append( "                                                             WHEN :q_hd_latency_metric_column THEN 'Hard Drive I/O Time'    ")
                                                                            .append( "                                                             WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,   ")
                                                                            .append( "                               rd.stats AS io_time, agg_rounded_time, util_rank   ")
                                                                            .append( "                         FROM require_data rd, top_M_TO_N_dbs_util t    ")
                                                                            .append( "                         WHERE rd.db = t.db    ")
                                                                            .append( "                           AND NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) ")
                                                                            .append( "                       UNION ALL    ")
                                                                            .append( "                       SELECT 'Others' as database, ")
                                                                            .append( "                               (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Hard Drive IORM Wait Time'   ")
                                                                            .append( "                                                               WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'     ")
                                                                            .append( "                                                               WHEN :q_hd_latency_metric_column THEN 'Hard Drive I/O Time'    ")
                                                                            .append( "                                                               WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,   ")
                                                                            .append( "                               SUM(stats) AS io_time, agg_rounded_time, 999999 AS util_rank   ")
                                                                            .append( "                         FROM require_data rd   ")
                                                                            .append( "                         WHERE NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) ")
                                                                            .append( "                           AND NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)  ")
                                                                            .append( "                         GROUP BY agg_rounded_time, mcn  ")
                                                                            .append( "                       )   ")
                                                                            .append( "               )ORDER BY row_num, io_type ")).toString();     
         
         
         // Grid latency breakdown, with the same window, rounding and newest-sample pick as the
         // grid utilization query. l_coll_time keeps one bucket: the one with the highest per-row
         // cell count, with ties going to the later time. So an older bucket every cell reported
         // beats a newer partial one. Rounding can cross the hour: 10:58 with intvl 5 becomes 60
         // minutes past 10:00, that is 11:00. Databases rank on the average of their HD and FD
         // utilization in that bucket. The output then follows the cell variant: only wait and I/O
         // time rows, with four labels and an 'Others' sum per column.
         FETCH_GRID_TOP_M_TO_N_DBS_LATENCY = (new StringBuilder("  WITH  ")
         														.append(MEMBER_QUERY)
                                                      .append("         upto_ts_consider AS(   ")
                                                      .append("         SELECT ((SYSTIMESTAMP at TIME ZONE 'UTC')-((2*:q_intvl+20)/(60*24))) AS ts FROM DUAL   ")
                                                      .append("         ),   ")
                                                      .append("         partition_agg_data AS(   ")
                                                      .append("           SELECT agg_rounded_time, db, mcn, AVG(stats) AS stats, COUNT(DISTINCT entity_name) num_of_cells   ")
                                                      .append("               FROM (SELECT agg_rounded_time, entity_name, db, mcn, stats,   ")
                                                      .append("                                 ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, db, mcn ORDER BY collection_time DESC) AS row_num    ")
                                                      .append("                               FROM (SELECT collection_time,   ")
                                                      .append("                                           TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')   ")
                                                      .append("                                             AS agg_rounded_time, d.entity_name AS entity_name, d.key_part_1 AS db, d.metric_column_name AS mcn , NVL(value,0) AS stats   ")
                                                      .append("                                       FROM gc_metric_values d, upto_ts_consider   ")
                                                      .append("                                       WHERE d.metric_group_name IN (:q_iormdb_metric, :q_fd_iormdb_metric)  ")
                                                      .append("                                         AND d.metric_column_name IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column,  ")
                                                      .append("                                                                      :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,  ")
                                                      .append("                                                                      :q_hd_latency_metric_column, :q_fd_latency_metric_column)  ")
                                                      .append("                                         AND d.entity_type='oracle_exadata'   ")
                                                      .append("                                         AND d.entity_name IN (SELECT * FROM members)  ")
                                                      .append("                                         AND collection_time_utc >= ts   ")
                                                      .append("                                    )   ")
                                                      .append("                            )   ")
                                                      .append("                     WHERE row_num = 1   ")
                                                      .append("               GROUP BY agg_rounded_time, db, mcn   ")
                                                      .append("         ),   ")
                                                      .append("         l_coll_time AS   ")
                                                      .append("         (   ")
                                                      .append("           select  l_compl_coll_time from (   ")
                                                      .append("              SELECT agg_rounded_time AS l_compl_coll_time FROM partition_agg_data   ")
                                                      .append("                 ORDER BY num_of_cells DESC, agg_rounded_time DESC   ")
                                                      .append("              ) where rownum =1   ")
                                                      .append("         ),   ")
                                                      .append("         require_data AS    ")
                                                      .append("         (   ")
                                                      .append("           SELECT agg_rounded_time, db, mcn, stats   ")
                                                      .append("             FROM partition_agg_data p, l_coll_time l   ")
                                                      .append("             WHERE p.agg_rounded_time = l.l_compl_coll_time   ")
                                                      .append("         ),   ")
                                                      .append("         top_M_TO_N_dbs_util AS (  ")
                                                      .append("           SELECT db, util_rank   ")
                                                      .append("             FROM (  ")
                                                      .append("                   SELECT db, ROW_NUMBER() OVER (ORDER BY stats DESC, db ASC) util_rank  ")
                                                      .append("                     FROM (   ")
                                                      .append("                             SELECT db, AVG(stats) AS stats    ")
                                                      .append("                               FROM require_data  ")
                                                      .append("                               WHERE db != '_OTHER_DATABASE_'  ")
                                                      .append("                               AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)  ")
                                                      .append("                               GROUP BY db  ")
                                                      .append("                            )  ")
                                                      .append("                 )  ")
                                                      .append("             WHERE util_rank BETWEEN :q_start AND :q_end  ")
                                                      .append("         )  ")
                                                      .append("         SELECT database, io_type, io_time, agg_rounded_time   ")
                                                      .append("           FROM ( SELECT database, io_type, io_time, agg_rounded_time,    ")
                                                      .append("                         ROW_NUMBER() OVER (ORDER BY util_rank ASC, io_type ASC) row_num   ")
                                                      .append("                   FROM (SELECT  rd.db AS database, (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Hard Drive IORM Wait Time'     ")
                                                      .append("                                                                WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'  ")
                                                      .append("                                                                WHEN :q_hd_latency_metric_column THEN 'Hard Drive I/O Time'  ")
                                                      .append("                                                                WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,  ")
                                                      .append("                                  rd.stats AS io_time, agg_rounded_time, util_rank   ")
                                                      .append("                             FROM require_data rd, top_M_TO_N_dbs_util t   ")
                                                      .append("                             WHERE rd.db = t.db   ")
                                                      .append("                               AND NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) ")
                                                      .append("                         UNION ALL  ")
                                                      .append("                         SELECT 'Others' as database, (CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN 'Hard Drive IORM Wait Time'  ")
                                                      .append("                                                                 WHEN :q_fd_iorm_wt_metric_column THEN 'Flash IORM Wait Time'  ")
                                                      .append("                                                                 WHEN :q_hd_latency_metric_column THEN 'Hard Drive I/O Time'    ")
                                                      .append("                                                                 WHEN :q_fd_latency_metric_column THEN 'Flash I/O Time' END) AS io_type,  ")
                                                      .append("                                SUM(stats) AS io_time, agg_rounded_time, 999999 AS util_rank    ")
                                                      .append("                           FROM require_data rd   ")
                                                      .append("                           WHERE NOT EXISTS (SELECT 1 FROM DUAL WHERE rd.mcn=:q_hd_io_util_metric_column OR rd.mcn=:q_fd_io_util_metric_column) ")
                                                      .append("                             AND NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   ")
                                                      .append("                           GROUP BY agg_rounded_time, mcn    ")
                                                      .append("                         )  ")
                                                      .append("                 )ORDER BY row_num, io_type  ")).toString();        


           // Table form for one cell. A SUM over a CASE for each column bind pivots the six
           // columns into one row per database and time, with 0 where a column has no row. The
           // ranking sums HD and FD utilization, and the ranked rows join back to it to carry
           // row_num. Unranked databases, including '_OTHER_DATABASE_', collapse into one 'Others'
           // row per time with row_num 999999. Oracle upper-cases unquoted aliases, so the result
           // columns read as DATABASE, HARD_DRIVE_UTILIZATION, FLASH_UTILIZATION and so on.
           FETCH_CELL_TOP_M_TO_N_DBS_TABLE_VIEW = (new StringBuilder("  WITH  ")
                                                                    .append("    require_data AS(  ")
                                                                    .append("      SELECT collection_time AS agg_rounded_time,  d.key_part_1 AS db, d.metric_column_name AS mcn ,NVL(value,0) AS stats  ")
                                                                    .append("        FROM gc_metric_values_latest d ")
                                                                    .append("        WHERE d.metric_group_name IN (:q_iormdb_metric, :q_fd_iormdb_metric) ")
                                                                    .append("          AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,  ")
                                                                    .append("                                        :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column, ")
                                                                    .append("                                        :q_hd_latency_metric_column, :q_fd_latency_metric_column)  ")
                                                                    .append("          AND d.entity_type=:q_ttype  ")
                                                                    .append("          AND d.entity_name=:q_tname  ")
                                                                    .append("    ),  ")
                                                                    .append("    top_M_TO_N_dbs_util AS(   ")
                                                                    .append("           SELECT db, row_num FROM ( ")
                                                                    .append("              SELECT db, stats , ROW_NUMBER() OVER ( ORDER BY stats DESC, db ASC ) row_num  ")
                                                                    .append("                FROM ( ")
                                                                    .append("                        SELECT db, sum(stats) AS stats FROM require_data rd ")
                                                                    .append("                          WHERE rd.db != '_OTHER_DATABASE_' ")
                                                                    .append("                            AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)   ")
                                                                    .append("                            AND :q_intvl = :q_intvl ")
                                                                    .append("                          GROUP BY db ")
                                                                    .append("              )   ")
                                                                    .append("            )WHERE row_num BETWEEN :q_start AND :q_end ")
                                                                    .append("    ),  ")
                                                                    .append("    top_M_TO_N_dbs_stats AS  ")
                                                                    .append("        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  ")
                                                                    .append("                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, util.row_num   ")
                                                                    .append("          FROM ( SELECT rd.db AS Database,   ")
                                                                    .append("            SUM(NVL((CASE(rd.mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization, ")
                                                                    .append("            SUM(NVL((CASE(rd.mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization, ")
                                                                    .append("            SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,   ")
                                                                    .append("            SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,   ")
                                                                    .append("            SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,   ")
                                                                    .append("            SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  ")
                                                                    .append("            FROM require_data rd,top_M_TO_N_dbs_util t  ")
                                                                    .append("            WHERE rd.db = t.db   ")
                                                                    .append("            GROUP BY rd.db,agg_rounded_time  ")
                                                                    .append("            ), top_M_TO_N_dbs_util util  ")
                                                                    .append("          WHERE Database = util.db  ")
                                                                    .append("        ),  ")
                                                                    .append("    other_db AS  ")
                                                                    .append("        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  ")
                                                                    .append("                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, 999999 AS row_num   ")
                                                                    .append("          FROM ( SELECT 'Others' AS Database,   ")
                                                                    .append("            SUM(NVL((CASE(rd.mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization, ")
                                                                    .append("            SUM(NVL((CASE(rd.mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization, ")
                                                                    .append("            SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,   ")
                                                                    .append("            SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,   ")
                                                                    .append("            SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,   ")
                                                                    .append("            SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  ")
                                                                    .append("            FROM require_data rd  ")
                                                                    .append("            WHERE NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   ")
                                                                    .append("            GROUP BY agg_rounded_time)  ")
                                                                    .append("        ),  ")
                                                                    .append("    result AS  ")
                                                                    .append("        (  ")
                                                                    .append("          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  ")
                                                                    .append("                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num  FROM top_M_TO_N_dbs_stats  ")
                                                                    .append("          UNION ALL  ")
                                                                    .append("          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  ")
                                                                    .append("                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num FROM other_db  ")
                                                                    .append("        )  ")
                                                                    .append("    SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,  ")
                                                                    .append("            Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time FROM result  ")
                                                                    .append("      ORDER BY row_num ")).toString();


    // Grid table form: the same window, rounding, newest-sample pick, cell averaging and
    // single-bucket choice as the other grid queries, followed by the pivot of the cell table
    // view. This ranking sums the averaged HD and FD utilization, while
    // FETCH_GRID_TOP_M_TO_N_DBS_UTIL ranks on their average. The two disagree when databases have
    // different numbers of rows. Example: A with HD 30 and FD 10 sums to 40 and averages 20; B
    // with only HD 35 has 35 for both. So A ranks first here but second in the utilization chart.
    FETCH_GRID_TOP_M_TO_N_DBS_TABLE_VIEW = (new StringBuilder("  WITH  ")
    																.append(MEMBER_QUERY)
                                                                    .append("    upto_ts_consider AS(  ")
                                                                    .append("    SELECT ((SYSTIMESTAMP at TIME ZONE 'UTC')-((2*:q_intvl+20)/(60*24))) AS ts FROM DUAL  ")
                                                                    .append("    ),  ")
                                                                    .append("    partition_agg_data AS(  ")
                                                                    .append("      SELECT agg_rounded_time, db, mcn, AVG(stats) AS stats, COUNT(DISTINCT entity_name) num_of_cells  ")
                                                                    .append("          FROM (SELECT agg_rounded_time, entity_name, db, mcn, stats,  ")
                                                                    .append("                       ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, db, mcn ORDER BY collection_time DESC) AS row_num   ")
                                                                    .append("                  FROM (SELECT collection_time,  ")
                                                                    .append("                               TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/:q_intvl)* :q_intvl)/1440,'MI')  ")
                                                                    .append("                                AS agg_rounded_time, d.entity_name AS entity_name, d.key_part_1 AS db, d.metric_column_name AS mcn , NVL(value,0) AS stats  ")
                                                                    .append("                          FROM gc_metric_values d, upto_ts_consider ")
                                                                    .append("                          WHERE d.metric_group_name IN (:q_iormdb_metric, :q_fd_iormdb_metric)  ")
                                                                    .append("                            AND d.metric_column_name IN ( :q_hd_io_util_metric_column, :q_fd_io_util_metric_column,   ")
                                                                    .append("                                                          :q_hd_iorm_wt_metric_column, :q_fd_iorm_wt_metric_column,  ")
                                                                    .append("                                                          :q_hd_latency_metric_column, :q_fd_latency_metric_column) ")
                                                                    .append("                            AND d.entity_type='oracle_exadata'  ")
                                                                    .append("                            AND d.entity_name IN (SELECT * FROM members ) ")
                                                                    .append("                            AND collection_time_utc >= ts  ")
                                                                    .append("                          )  ")
                                                                    .append("                       )  ")
                                                                    .append("                WHERE row_num = 1  ")
                                                                    .append("          GROUP BY agg_rounded_time, db, mcn  ")
                                                                    .append("    ),  ")
                                                                    .append("    l_coll_time AS  ")
                                                                    .append("    (  ")
                                                                    .append("      select  l_compl_coll_time from (  ")
                                                                    .append("         SELECT agg_rounded_time AS l_compl_coll_time FROM partition_agg_data  ")
                                                                    .append("            ORDER BY num_of_cells DESC, agg_rounded_time DESC  ")
                                                                    .append("         ) where rownum =1  ")
                                                                    .append("    ),  ")
                                                                    .append("    require_data AS   ")
                                                                    .append("    (  ")
                                                                    .append("      SELECT agg_rounded_time, db, mcn, stats  ")
                                                                    .append("        FROM partition_agg_data p, l_coll_time l  ")
                                                                    .append("        WHERE p.agg_rounded_time = l.l_compl_coll_time  ")
                                                                    .append("    ),  ")
                                                                    .append("    top_M_TO_N_dbs_util AS(  ")
                                                                    .append("               SELECT db, row_num FROM (  ")
                                                                    .append("                  SELECT db, stats , ROW_NUMBER() OVER ( ORDER BY stats DESC, db ASC ) row_num   ")
                                                                    .append("                    FROM (  ")
                                                                    .append("                            SELECT db, sum(stats) AS stats FROM require_data rd  ")
                                                                    .append("                              WHERE rd.db != '_OTHER_DATABASE_'  ")
                                                                    .append("                                AND mcn IN (:q_hd_io_util_metric_column, :q_fd_io_util_metric_column)    ")
                                                                    .append("                                AND :q_intvl = :q_intvl  ")
                                                                    .append("                              GROUP BY db  ")
                                                                    .append("                  ) ")
                                                                    .append("                )WHERE row_num BETWEEN :q_start AND :q_end ")
                                                                    .append("    ),  ")
                                                                    .append("    top_M_TO_N_dbs_stats AS  ")
                                                                    .append("        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time,  ")
                                                                    .append("                Hard_Drive_Latency_Time, Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, util.row_num  ")
                                                                    .append("          FROM ( SELECT rd.db AS Database,   ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization,  ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization,  ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,    ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,    ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,    ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time,  agg_rounded_time  ")
                                                                    .append("            FROM require_data rd,top_M_TO_N_dbs_util t  ")
                                                                    .append("            WHERE rd.db = t.db   ")
                                                                    .append("            GROUP BY rd.db,agg_rounded_time  ")
                                                                    .append("            ), top_M_TO_N_dbs_util util  ")
                                                                    .append("          WHERE Database = util.db  ")
                                                                    .append("        ),  ")
                                                                    .append("    other_db AS  ")
                                                                    .append("        (SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time,  ")
                                                                    .append("                Hard_Drive_Latency_Time, Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, 999999 AS row_num  ")
                                                                    .append("          FROM ( SELECT 'Others' AS Database,   ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_hd_io_util_metric_column THEN rd.stats END),0)) AS Hard_Drive_Utilization,  ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_fd_io_util_metric_column THEN rd.stats END),0)) AS Flash_Utilization,  ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_hd_iorm_wt_metric_column THEN rd.stats END),0)) AS Hard_Drive_IORM_Wait_Time,    ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_hd_latency_metric_column THEN rd.stats END),0)) AS Hard_Drive_Latency_Time,    ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_fd_latency_metric_column THEN rd.stats END),0)) AS Flash_Latency_Time,    ")
                                                                    .append("                SUM(NVL((CASE(mcn) WHEN :q_fd_iorm_wt_metric_column THEN rd.stats END),0)) AS Flash_IORM_Wait_Time, agg_rounded_time  ")
                                                                    .append("            FROM require_data rd  ")
                                                                    .append("            WHERE NOT EXISTS (SELECT db FROM top_M_TO_N_dbs_util t WHERE rd.db=t.db)   ")
                                                                    .append("            GROUP BY agg_rounded_time)  ")
                                                                    .append("        ),  ")
                                                                    .append("    result AS   ")
                                                                    .append("        (   ")
                                                                    .append("          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   ")
                                                                    .append("                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num  FROM top_M_TO_N_dbs_stats   ")
                                                                    .append("          UNION ALL   ")
                                                                    .append("          SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   ")
                                                                    .append("                Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time, row_num FROM other_db   ")
                                                                    .append("        )   ")
                                                                    .append("    SELECT Database, Hard_Drive_Utilization, Flash_Utilization, Hard_Drive_IORM_Wait_Time, Hard_Drive_Latency_Time,   ")
                                                                    .append("            Flash_Latency_Time, Flash_IORM_Wait_Time, agg_rounded_time FROM result   ")
                                                                    .append("      ORDER BY row_num  ")).toString();    
    
    
    

  }

 

  /**
   * Takes the repository connection from the current EM execution context. On SQLException it logs
   * the error and returns null, so callers must test for null; both fetch methods do and return
   * their default value.
   */
  public static Connection getConnection()
  {
    try
      {
        return EMExecutionContext.getExecutionContext().getConnection();
      } 
    catch (SQLException sqex)
      {
        m_log.severe("Exception occured while fetching repository connection",
                     sqex);
      }
    return null;
  }

  /**
   * Returns a localized label for the IORM objective of one cell or of all cells in an aggregate.
   * The label is NA when there is no connection or nothing usable is found, NON_UNIFORM when the
   * cells hold different objectives, and otherwise the message for the single objective.
   */
  public static String fetchIormObj(String targetName, String targetType)
  {

    // Loaded first because the no-connection, empty-result and all-blank paths all return this
    // bundle's NA message.
    ResourceBundle dbExadataModelRsb = getDbExadataModelMsgBundle();

    // Keyed by target name, so a name the query returns twice keeps only its last objective; only
    // the values are examined after the query.
    HashMap<String, String> iormObjMap = new HashMap<String, String>();
    Connection con = getConnection();
    if (con == null)
      return dbExadataModelRsb.getString("NA");
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
      {
        // The four positional binds follow the ? order: name and type for the single-cell branch,
        // then name and type again as aggregate name and type for the member branch. The first
        // branch yields the name only when the type is 'oracle_exadata'. UNION merges a name
        // produced by both branches. The outer join on cm_target_name keeps cells that have no
        // objective row, with iorm_obj as null.
        stmt = con.prepareStatement(IORM_OBJECTIVE);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, targetName);
        stmt.setString(4, targetType);
        rs = stmt.executeQuery();
        // Each row adds or replaces one entry; a null result set leaves the map empty, which
        // yields NA below.
        if(rs!=null){
          while (rs.next())
            {
              iormObjMap.put(rs.getString(TARGET_NAME), rs.getString(IORM_OBJ));
            }
        }
      } 
    catch (SQLException sqlExc)
      {
        m_log.severe("Exception occured while trying to fetch IORM Objective",
                     sqlExc);
      } 
    finally
      {
        // Passes the result set, statement and connection to JDBCUtil.close on every path. A
        // failed query only leaves the map empty, which also leads to NA.
        JDBCUtil.close(con, stmt, rs);
      }
    // An empty map means no cell matched or the query failed.
    if (iormObjMap.size() == 0)
      return dbExadataModelRsb.getString("NA");

    // Objective labels come from IormPerfUtil's bundle, while NA comes from this class's model
    // bundle.
    ResourceBundle iormMsgRsb = IormPerfUtil.getIormMsgBundle();
    Collection iormObj = iormObjMap.values();
    Iterator iter = iormObj.iterator();
    // temp1 holds the first non-blank objective seen; temp2 holds the value under test.
    String temp1 = null;
    String temp2 = null;
    boolean nonUniformConfig = false;
    // Blank values are skipped, so a cell with no objective never makes the result non-uniform;
    // the first differing non-blank value ends the scan. Example: values null, 'auto', 'auto' give
    // the message for AUTO; 'auto' and 'basic' give NON_UNIFORM.
    while (iter.hasNext())
      {
        temp2 = (String)iter.next();
        if (TextUtil.isNullOrEmpty(temp2))
          continue;
        if (TextUtil.isNullOrEmpty(temp1))
          temp1 = temp2;
        // temp1 is non-blank by this point, so the comparison runs for every non-blank value; for
        // the first such value it compares the value with itself and matches.
        if(!TextUtil.isNullOrEmpty(temp1)){
          if(!temp2.equals(temp1)){
            nonUniformConfig = true;
            break;
          }
        }
      }
    if (nonUniformConfig)
      return iormMsgRsb.getString("NON_UNIFORM");
    // Every value was null or empty, so the objective is reported as NA.
    if (TextUtil.isNullOrEmpty(temp1))
      return dbExadataModelRsb.getString("NA");
    // The objective, upper-cased with Locale.US so the default locale cannot change letters (as a
    // Turkish locale would with 'i'), is used as the message key. A value with no such key makes
    // getString throw MissingResourceException.
    return iormMsgRsb.getString(temp1.toUpperCase(Locale.US));
  }


  /**
   * Returns one figure: the average of the latest read and write cell disk latency values across
   * the cell or the aggregate's member cells. The result is 0 when there is no connection, no row
   * or an SQL error, so a 0 result also covers those cases.
   */
  public static float fetchAvgDBRespTime(String targetName, String targetType)
  {

    Connection con = getConnection();
    if (con == null)
      return 0.0F;
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try
      {
        // Same four-bind order as IORM_OBJECTIVE. AVG covers both latency columns of every matched
        // cell at once, and NVL counts a null value as 0. With no matching rows the aggregate
        // still returns one row whose value is SQL NULL, and getFloat reads that as 0.
        stmt = con.prepareStatement(AVG_RESPONSE_TIME);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, targetName);
        stmt.setString(4, targetType);
        rs = stmt.executeQuery();
        if (rs==null || !rs.next())
          return 0.0F;

        return (rs.getFloat(AVG_RESP));
      } catch (SQLException sqlExc)
      {
        m_log.severe("Exception occured while trying to fetch Average Response time",
                     sqlExc);
      } finally
      {
        // The finally block also runs for the returns inside try, so the connection is passed to
        // JDBCUtil.close on every path.
        JDBCUtil.close(con, stmt, rs);
      }
    return 0.0F;
  }
  

  
  
  /**
   * Resolves the bundle named after DbExadataModelMsg for the client locale from NLSUtil on each
   * call; fetchIormObj takes its NA text from it.
   */
  public static ResourceBundle getDbExadataModelMsgBundle()
  {
    return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(),
                                    NLSUtil.getClientLocale());
  }


  /**
   * Resolves the home-page I/O model bean through an EL expression in page-flow scope; the cast
   * assumes the expression yields a StorageServerHomeIO.
   */
  public static StorageServerHomeIO getStorageServerHomeIOModelBean()
  {
    return (StorageServerHomeIO)AdfUtil.evaluateExpression(
            "#{pageFlowScope.xa_exadata_home_io_model}", StorageServerHomeIO.class);
  }

  /**
   * Same lookup for the region-detail model, but from view scope, so the bean found is the one
   * held by the current view.
   */
  public static StorageServerIORegionDetail getStorageServerIORegionDetailModelBean()
  {
    return (StorageServerIORegionDetail)AdfUtil.evaluateExpression(
           "#{viewScope.xa_exadata_storage_server_io_region_detail_model}", StorageServerIORegionDetail.class);
  }

  /**
   * Check if hard drive and flash disk latency metrics are available for the
   * agent plugin and storage server versions of the target
   * @param targetName
   * @param targetType
   * @return true if the latency metrics are supported
   */
  public static boolean checkHDFDLatencySupport(String targetName, String targetType){
    
    // Both the agent plug-in and the storage server must be at or above their minimum version.
    // Because && short-circuits, the server check runs only when the plug-in check passes.
    boolean hDFDLatencySupport = false;
    if(XaModelUtil.isAgentExadataPluginVersion(targetName, targetType, XA_PLUGIN_VERSION_121060, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL) &&
       XaModelUtil.isExadataStorageServerVersion(targetName, targetType, HD_FD_LATENCY_SUPPORT_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)){
      hDFDLatencySupport = true;
    }
    return hDFDLatencySupport;
  }
  
  /**
   * FD Resource Management requires agent plugin 13.1.0.0.0 and
   * storage server 12.1.2.1.0 or later versions
   * 
   * @param targetName
   * @param targetType
   * @return true if flash resource management is supported
   */
  public static boolean checkFlashResourceMgmtSupport(String targetName, String targetType){
    // Same two-step check with the flash resource management thresholds; the plug-in threshold is
    // an inline literal here rather than a constant of this class.
    boolean fDResourceMgmtSupport = false;
    if(XaModelUtil.isAgentExadataPluginVersion(targetName, targetType, "13.1.0.0.0", XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL) &&
       XaModelUtil.isExadataStorageServerVersion(targetName, targetType, FD_RESOURCE_MGMT_CELL_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)){
      fDResourceMgmtSupport = true;
    }
    return fDResourceMgmtSupport;
  }
  
  /**
   * Builds a map from series index to Series for the latency chart. Keys are Integers autoboxed
   * from count, assigned 0, 1, 2 in the order the series are added, so the map fits only a chart
   * whose series come in that order. With support and All or Small the result is {0 flash, 1 hard
   * drive, 2 hard drive wait}. With support and Large it is {0 hard drive, 1 hard drive wait}.
   * Without support it is {0 hard drive wait}.
   */
  public static Map prepareIoDistLatencyChartColorMap(String option, boolean hDFDLatencySupport){
    
    Map ioDistLatencyChartColorMap = new HashMap(3);
    
    int count = 0;
    
    if(hDFDLatencySupport)
    {
      // The flash series is left out for Large, matching IO_FD_LATENCY, which has no LARGE column.
      if (!IODistributionUtil.LARGE.equals(option))
      {
        ioDistLatencyChartColorMap.put(count++,
                                       FD_U_L_S);
      }
      ioDistLatencyChartColorMap.put(count++, HD_U_L_S);
    }
    // The hard drive wait series is added in every case, so this map is never empty.
    ioDistLatencyChartColorMap.put(count++, HD_WT_S);
    return ioDistLatencyChartColorMap;
  }
  
  /**
   * Utilization chart map, numbered from 0 like the latency map. Flash comes first only when flash
   * resource management is supported and the view is not hard-drive-only, and hard drive follows
   * unless flashOnly is set. Examples: (false, true, false) gives {0 flash, 1 hard drive}; (true,
   * true, false) gives {0 flash}; (true, false, any) gives an empty map.
   */
  public static Map prepareIODistUtilChartColorMap(boolean flashOnly, boolean fDResourceMgmtSupport, boolean hardDriveOnly){
    
    Map ioDistUtilChartColorMap = new HashMap(2);
    
    int count = 0;
    if(fDResourceMgmtSupport && !hardDriveOnly){
      ioDistUtilChartColorMap.put(count++, FD_U_L_S);
    }
    if(!flashOnly){
      ioDistUtilChartColorMap.put(count++, HD_U_L_S);
    }
    return ioDistUtilChartColorMap;
  }
  
  /**
   * Fixed two-entry map for the hard drive I/O time breakdown: index 0 uses the
   * utilization/latency series and index 1 the hard drive wait series.
   */
  public static Map prepareHDIOTimeBreakdownColorMap()
  {
    Map hDIOTimeBreakdownColorMap = new HashMap(2);
    int count = 0;
    hDIOTimeBreakdownColorMap.put(count++, HD_U_L_S);
    hDIOTimeBreakdownColorMap.put(count++, HD_WT_S);
    return hDIOTimeBreakdownColorMap;
  }
  
  /**
   * Flash counterpart: index 0 is the flash utilization/latency series and index 1 the flash wait
   * series, the only place in this class that uses FD_WT_S.
   */
  public static Map prepareFDIOTimeBreakdownColorMap(){
    Map fDIOTimeBreakdownColorMap = new HashMap(2);
    int count = 0;
    fDIOTimeBreakdownColorMap.put(count++, FD_U_L_S);
    fDIOTimeBreakdownColorMap.put(count++, FD_WT_S);
    return fDIOTimeBreakdownColorMap;
  }
  
  /**
   * Get the last collection time
   * @param iOUtilVO
   * @param targetName
   * @param targetType
   */
  public static String getLastCollectionTime(ViewObject iOUtilVO, String targetName, String targetType){
    
    // Stays empty when the view object has no first row or its AggRoundedTime is null, so callers
    // receive an empty string and a warning is logged.
    String collectionTime = "";
    
    // first() makes the first row the view object's current row and returns it, or null when the
    // row set is empty, so the caller's row position changes as a side effect.
    Row firstRow = iOUtilVO.first();
    // The attribute is cast to the ADF Date domain type; an attribute of any other type would
    // throw ClassCastException here.
    Date aggRoundedTime = firstRow != null ? (Date)firstRow
                                     .getAttribute("AggRoundedTime") : null;
    // The pattern gives the abbreviated month, day, year and a 12-hour time with AM/PM in the
    // execution-context locale. The formatter keeps the JVM default time zone, so the clock time
    // shown is the stored instant in that zone, and only the appended label comes from the target.
    DateFormat formatter = new SimpleDateFormat("MMM d, yyyy h:mm:ss a",EMExecutionContext.getExecutionContext()
                                                                                          .getLocale());
    if (aggRoundedTime != null)
      {
        collectionTime = formatter.format(aggRoundedTime.getValue());
        String trgtRegion = DbMachineUtil.getTargetTimezoneRegion(targetType,
                                                                  targetName);
        // The zone label uses IormPerfUtil's locale rather than the execution-context locale
        // above. Pattern "z" yields the short zone name, and TimeZone.getTimeZone falls back to
        // GMT for an ID it does not recognize.
        DateFormat zoneFormatter = new SimpleDateFormat("z", IormPerfUtil.getLocale());
        zoneFormatter.setTimeZone(TimeZone.getTimeZone(trgtRegion));
        // The label is computed for the current moment, not for the collection time, so when
        // daylight saving differs between the two, the label shows the current period's name.
        String timeZoneIDToDisplay = zoneFormatter.format(new java.util.Date());
        collectionTime = collectionTime + " " + timeZoneIDToDisplay;

      }
    else
      {
        // Logged as a warning rather than an error; the method still returns the empty string.
        m_log.warning("Collection time is null for the target-" +
                      targetName + " of type-" + targetType,
                      new Object[0]);

      }
    return collectionTime;
    
  }  
  
  
  
  

}
