/*
 * Gathers the repository lookups, constants and JSF helpers behind the Exadata IORM performance
 * pages. Most fetch methods take a JDBC connection and either a target name and type or a quoted
 * list of cell names built by getStrOfTypeSqlQueryParam. Each runs one query, fills a list, map or
 * count, and hands connection, statement and result set to JDBCUtil.close in a finally block.
 * Time-bounded fetches read raw metric rows for short ranges; from two days up they split the
 * range at midnights from getNextDateWithoutTS and getDateWithouTSC and also read the daily
 * rollup. The enums, bundles, day-boundary helpers and getTargetLoadTime all take the locale of
 * the current JSF view.
 */
package oracle.sysman.db.exadata.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.exadata.model.admin.ExaCellIormPerfBean;
import oracle.sysman.db.exadata.model.admin.ExaSysIormPerfBean;
import oracle.sysman.db.exadata.model.admin.IormPerfBean;
import oracle.sysman.db.exadata.model.admin.IormPerfModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

/**
 * Holds only static members and nested enums, so callers use it without creating instances.
 */
public class IormPerfUtil {
    private static final        Logger     s_log = Logger.getLogger(IormPerfUtil.class);
    public  static  final       String     DBPLAN_DELIM = "###";
    /**
     * Target type compared by getIormPerfBean, fetchIormStatus and fetchCellDBCount to tell a
     * single storage cell from an aggregate target; every other type takes the aggregate path in
     * those methods.
     */
    public  static  final       String     CELL_TARGET_TYPE  = "oracle_exadata";
    public  static  final       String     ORACLE_DATABASE_TYPE  = "oracle_database";
    public  static  final       String     RAC_DATABASE_TYPE  = "rac_database";
    public  static  final       String     ORACLE_PDB_TYPE  = "oracle_pdb";

    /**
     * Metric group and column names for per-database hard disk IORM metrics;
     * fetchCellIormDatabases writes this group and the utilization column into its SQL as literals
     * when flashOnlyEnv is false.
     */
    public  static  final       String     IORMDB_METRIC        = "IORMDB_Metric";
    public  static  final       String     DB_IO_UTILIZATION    = "db_io_util";
    public  static  final       String     DB_IOPS              = "db_iops";
    public  static  final       String     DB_MBPS              = "db_io_by_sec";
    public  static  final       String     DB_WAIT              = "db_rq_wait";

    /**
     * Flash disk counterparts of the database metric names, chosen by fetchCellIormDatabases when
     * flashOnlyEnv is true.
     */
    public  static  final       String     FLASH_DISK_IORM_DB_METRIC = "Flash_Disk_IORM_DB_Metric";
    public  static  final       String     DB_FD_IO_UTILIZATION      = "db_fd_io_util";
    public  static  final       String     DB_FD_IOPS                = "db_fd_iops";
    public  static  final       String     DB_FD_MBPS                = "db_fd_io_by_sec";
    public  static  final       String     DB_FD_WAIT                = "db_fd_io_wt_rq";

    /**
     * Pluggable database metric names. The group string IORM_PDB_Metric is also written out
     * literally in the queries of fetchCellIormCdbs and fetchCellCdbPdbs, so a change here does
     * not reach those queries.
     */
    public  static  final       String     IORM_PDB_METRIC         = "IORM_PDB_Metric";
    public  static  final       String     PDB_IO_UTILIZATION      = "pdb_io_util";
    public  static  final       String     PDB_IOPS                = "pdb_iops";
    public  static  final       String     PDB_MBPS                = "pdb_io_by_sec";
    public  static  final       String     PDB_WAIT                = "pdb_rq_wait";

    /**
     * Flash disk counterparts of the pluggable database metric names.
     */
    public  static  final       String     FLASH_DISK_IORM_PDB_METRIC = "Flash_Disk_IORM_PDB_Metric";
    public  static  final       String     PDB_FD_IO_UTILIZATION      = "pdb_fd_io_util";
    public  static  final       String     PDB_FD_IOPS                = "pdb_fd_iops";
    public  static  final       String     PDB_FD_MBPS                = "pdb_fd_io_by_sec";
    public  static  final       String     PDB_FD_WAIT                = "pdb_fd_io_wt_rq";


    /**
     * Consumer group metric names; the group string is also written literally in the queries of
     * fetchDbConsumerGroups.
     */
    public  static  final       String     IORM_CONSUMER_GROUP_METRIC        = "IORM_CONSUMER_GROUP_Metric";
    public  static  final       String     CG_IO_UTILIZATION                 = "cg_io_util";
    public  static  final       String     CG_IOPS                           = "cg_iops";
    public  static  final       String     CG_MBPS                           = "cg_io_by_sec";
    public  static  final       String     CG_WAIT                           = "cg_req_wait";

    /**
     * Flash disk counterparts of the consumer group metric names.
     */
    public  static  final       String     FLASH_DISK_IORM_CG_METRIC           = "Flash_Disk_IORM_CG_Metric";
    public  static  final       String     CG_FD_IO_UTILIZATION                = "cg_fd_io_util";
    public  static  final       String     CG_FD_IOPS                          = "cg_fd_iops";
    public  static  final       String     CG_FD_MBPS                          = "cg_fd_io_by_sec";
    public  static  final       String     CG_FD_WAIT                          = "cg_fd_io_wt_rq";

    // Version information
    public  static  final       String      FC_RESOURCE_MGMT_FIXED_ALLOC_CELL_VERSION   =  "12.1.2.2.0";
    /**
     * Minimum storage server version for both checkIormProfileMgmtSupport overloads.
     * FC_RESOURCE_MGMT_FIXED_ALLOC_CELL_VERSION above and INTER_DATABASE_PLAN_ROLE_BASED_SUPPORT
     * below serve their own check methods the same way, each compared with GREATER_THAN_OR_EQUAL.
     */
    public  static  final       String      IORM_PROFILE_MGMT_SUPPORT_VERSION           =  "12.1.2.3.0";
    public  static  final       String      INTER_DATABASE_PLAN_ROLE_BASED_SUPPORT      =  "12.1.2.4.0";
    public  static  final       String      DB_VERSION_PROFILE_SUPPORT                  =  "12.1.0.2.0";
    public static    final      String      DATABASE_DIRECTIVE_TYPE                     =  "Database";
    public static    final      String      PROFILE_DIRECTIVE_TYPE                      =  "Profile";

    /**
     * Map key under which fetchProfileMappedDatabases groups databases whose profile is empty or
     * carries the literal 'No Profile' label produced by its query.
     */
    public  static  final       String     NO_PROFILE_DBS = "Databases with no profile";
    public  static  final       String     ASM_RESTRICTED_IORM_PLAN_EXA_VERSION = "12.2.0.0.0";
    /**
     * Storage server threshold for both checkIormAsmScopedSecuritySupport overloads, which pair it
     * with an agent plugin threshold of 13.3.2.0.0.
     */
    public  static final        String     ASM_SCOPED_SECURITY_EXA_VERSION = "19.1.0.0.0";
    public static final         String     MIXED_VERSIONS = "MIXED_VERSIONS";
    public static final         String     NOT_AVAIL = "NOT_AVAIL";
    public static final         String     OTHER_DIRECTIVE_HD_UTIL_LIMIT_NOT_ALLOW_VERSION = "19.1.0.0.0";
    /**
     * Storage server threshold tested by checkDiskAndFlashShareSupport.
     */
    public static final         String     DISK_AND_FLASH_SHARE_DISPLAY_VERSION = "23.1.0.0.0";
    public static final         String     ALL_DATABASES = "All Databases";

    // SQLs
    public static final         String     QUERY_FETCH_ASM_CLUSTERS = " WITH targets AS      (          SELECT ? AS target_name FROM DUAL             WHERE 'oracle_exadata' = ?           UNION ALL        SELECT member_target_name AS target_name FROM mgmt$target_flat_members           WHERE aggregate_target_name = ?              AND aggregate_target_type= ?       )   SELECT DISTINCT asm_cluster_name FROM mgmt$xa_cell_databases    WHERE target_name IN (SELECT target_name FROM targets)     AND asm_cluster_name is not null";

    /**
     * Binds four values in the order name, type, name, type. The targets block yields the name
     * itself only when the type is 'oracle_exadata', and otherwise the flat members of the
     * aggregate, so one statement serves a cell or a system. QUERY_FETCH_ASM_CLUSTERS and
     * FC_SIZE_IN_GB use the same block. A profile row takes db_profile_name when it has no ASM
     * cluster and profile_name when it has one. The LEFT JOIN keeps profiles with no database, and
     * the UNION ALL appends databases labelled 'No Profile'.
     */
    public static final         String     QUERY_FETCH_CELL_PROFILE_MAPPED_DATABASE = "WITH targets AS (   SELECT ? AS target_name FROM DUAL     WHERE 'oracle_exadata'=?   UNION ALL   SELECT member_target_name AS target_name FROM mgmt$target_flat_members     WHERE aggregate_target_name=?       AND aggregate_target_type=? ), profile_names AS(  SELECT distinct DECODE(asm_cluster_name, NULL, db_profile_name, profile_name) db_profile_name, asm_cluster_name FROM mgmt$xa_cell_profile     WHERE target_name IN (SELECT target_name FROM targets)       AND target_type = 'oracle_exadata' ), database_profile AS (   SELECT distinct db_name, DECODE(db_profile_name, NULL, 'No Profile', db_profile_name) db_profile_name    FROM mgmt$xa_cell_databases     WHERE target_name IN (SELECT target_name FROM targets)       AND target_type = 'oracle_exadata'       AND db_name != 'ASM' ) SELECT DISTINCT p.db_profile_name, d.db_name   FROM profile_names p LEFT JOIN database_profile d   ON p.db_profile_name = d.db_profile_name UNION ALL SELECT db_profile_name, db_name FROM database_profile   WHERE db_profile_name = 'No Profile'";

    /**
     * Returns the smallest flash cache object_size over the selected cells; as an aggregate it
     * yields one row even when no cell matches, and getFCSizeInMegaBytes multiplies the value by
     * 1024.
     */
    public static final         String     FC_SIZE_IN_GB = "WITH targets AS (   SELECT ? AS target_name FROM DUAL     WHERE 'oracle_exadata'=?     UNION ALL   SELECT member_target_name AS target_name FROM mgmt$target_flat_members     WHERE aggregate_target_name=?       AND aggregate_target_type=? ) SELECT min(object_size) FROM cm$em_exadata_fcache   WHERE cm_target_name IN (SELECT target_name FROM targets)";

    /**
     * Lists the members of an aggregate; the aggregate type is bound first and its name second,
     * the reverse of the targets-block queries.
     */
    public static final String MEMBER_TARGETS_SQL =    "SELECT mem.target_name "
            + "FROM mgmt$target_members cellsystem, "
            + "mgmt_targets mem "
            + "WHERE cellsystem.aggregate_target_type = ? " 
            + " AND cellsystem.aggregate_target_name = ?"
            + " AND mem.target_guid = cellsystem.member_target_guid"
    ;   
    /**
     * Base names of the UI and model resource bundles, loaded for the view locale by
     * getIormMsgBundle and getIormModelMsgBundle.
     */
    public static final String UI_MSG_BUNDLE = "oracle.sysman.db.exadata.ui.rb.ExaIormMsg";
    public static final String MODEL_MSG_BUNDLE = "oracle.sysman.db.exadata.rb.ExaIormMsgID";
    /**
     * Reads the latest iorm_mode value of one entity, matching the entity name without regard to
     * case; binds entity type, then entity name.
     */
    public static final String QUERY_LATEST_IORM_OBJECTIVE = "select value from GC$METRIC_VALUES_LATEST where entity_type = ? and upper(entity_name) = upper(?) and " +
                                                              "METRIC_GROUP_NAME='Cell_Metric' and METRIC_COLUMN_NAME='iorm_mode'";
    /**
     * Counts distinct key_part_1 values, the database keys, across both the hard disk and flash
     * IORM database groups of one cell, so a database reported in both groups counts once.
     */
    public static final String QUERY_CELL_DB_COUNT  = "SELECT count(DISTINCT key_part_1) FROM gc$metric_values_latest           WHERE entity_type='oracle_exadata'             AND entity_name=?             AND metric_group_name in ('IORMDB_Metric', 'Flash_Disk_IORM_DB_Metric')";

    /**
     * Same count over every flat member of an aggregate; binds aggregate name, then aggregate
     * type.
     */
    public static final String QUERY_SYSTEM_DB_COUNT = "SELECT COUNT(DISTINCT key_part_1) FROM gc$metric_values_latest    WHERE entity_type='oracle_exadata'      AND entity_name IN (SELECT member_target_name FROM mgmt$target_flat_members                             WHERE aggregate_target_name=? AND aggregate_target_type=?)                               AND metric_group_name in ('IORMDB_Metric', 'Flash_Disk_IORM_DB_Metric')";

    /**
     * Returns the load timestamp and time zone region of one target; getTargetLoadTime reads only
     * the first column.
     */
    public static final String QUERY_TARGET_LOAD_TIME = "SELECT load_timestamp, timezone_region FROM mgmt_targets "
                                                       + " WHERE target_name=?  "
                                                       + " AND target_type = ?";

    /**
     * Cell members of an aggregate other than a DB machine; binds aggregate type, then name.
     */
    public  static final String QUERY_NON_DBM_CELL_MEMBER_TARGETS = "SELECT member_target_name  FROM mgmt$target_flat_members  WHERE aggregate_target_type=?   AND aggregate_target_name=?    AND member_target_type = 'oracle_exadata'";
    
    /**
     * Same selection from XA_DBM_FLAT_MEMBERS, which getMemberCellTargetNames uses when the type
     * is oracle_dbmachine.
     */
    public static  final String QUERY_DBM_CELL_MEMBER_TARGETS = "SELECT member_target_name  FROM XA_DBM_FLAT_MEMBERS  WHERE aggregate_target_type=?   AND aggregate_target_name=?    AND member_target_type = 'oracle_exadata'";
    
    /**
     * Returns a row in three cases: the target is a flat member of a cloud service aggregate; it
     * is a dbsys aggregate with a cell that belongs to a cloud service aggregate; or it is a flat
     * member of an infrastructure aggregate. Binds five values: name and type, the name alone as
     * the dbsys aggregate, then name and type again.
     */
    public static final String  QUERY_IS_MEMBER_EXACC =  "SELECT aggregate_target_name FROM mgmt$target_flat_members  WHERE member_target_name = ?    AND member_target_type = ?    AND aggregate_target_type = 'oracle_exadata_cloud_service' UNION SELECT aggregate_target_name FROM mgmt$target_flat_members  WHERE member_target_name IN ( SELECT member_target_name FROM mgmt$target_flat_members                                 WHERE aggregate_target_name = ?                                   AND aggregate_target_type = 'oracle_exadata_dbsys'                                   AND member_target_type = 'oracle_exadata')    AND aggregate_target_type = 'oracle_exadata_cloud_service'UNION SELECT aggregate_target_name FROM mgmt$target_flat_members WHERE member_target_name = ? AND member_target_type = ? AND aggregate_target_type = 'oracle_exadata_infrastructure'";
    
    /**
     * Tests only membership in an infrastructure aggregate; binds member name, then member type.
     */
    public static final String  QUERY_IS_MEMBER_EXACC_NEWGEN =  "SELECT aggregate_target_name FROM mgmt$target_flat_members "
                                                        + "WHERE member_target_name = ? "
                                                        + "AND member_target_type = ? "
                                                        + "AND aggregate_target_type = 'oracle_exadata_infrastructure'";
    
    /**
     * Storage layouts, each either physical or configured and each with hard drives only, flash
     * only, or both.
     */
    public enum StorageTypes {
        PHY_HARD_DRIVE_ONLY,
        PHY_FLASH_DRIVE_ONLY,
        PHY_HARD_FLASH_DRIVES,
        CONF_HARD_DRIVE_ONLY,
        CONF_FLASH_DRIVE_ONLY,
        CONF_HARD_FLASH_DRIVES,
    }
    
    /**
     * Chart choices for the monitoring page. The constructor argument is a UI bundle key, not
     * display text.
     */
    public enum MonitoringCharts{
        UTIL_CHART("UTILIZATION"),
        IOPS_CHART("IOPS"),
        MBPS_CHART("MBPS");

        private String ChartName;
        MonitoringCharts(String name){
            this.ChartName = name;
        }

        /**
         * Looks the label up on every call, so it follows the view locale and throws
         * MissingResourceException if the key is missing from the bundle.
         */
        public String getChartName(){
            return getIormMsgBundle().getString(this.ChartName);
        }
    }
    /**
     * Each objective carries a UI bundle key, the command text that sets it, and the lowercase
     * value used inside that command. getDispObj resolves the key on every call, so it needs an
     * active FacesContext.
     */
    public enum IormObjective {
        AUTO                  ("AUTO"             , "alter iormplan objective = 'auto'"           , "auto"),
        LOW_LATENCY           ("LOW_LATENCY"      , "alter iormplan objective = 'low_latency'"    , "low_latency"),
        BALANCED              ("BALANCED"         , "alter iormplan objective = 'balanced'"       , "balanced"),
        HIGH_THROUGHPUT       ("HIGH_THROUGHPUT"  , "alter iormplan objective = 'high_throughput'", "high_throughput"),
        OFF                   ("OFF"              , "alter iormplan objective = 'off'"            , "off"),
        BASIC                 ("BASIC"            , "alter iormplan objective = 'basic'"          , "basic");

        private String dispObj;
        private String cellCmd;
        private String cellVal;

        IormObjective(String obj, String cmd, String val){
            this.dispObj = obj;
            this.cellCmd = cmd;
            this.cellVal = val;
        }

        /**
         * Lowercase form of the objective, for example 'high_throughput' for HIGH_THROUGHPUT, the
         * same word that appears in the command text.
         */
        public String getCellVal() {
            return this.cellVal;
        }

        public String getDispObj() {
            return getIormMsgBundle().getString(this.dispObj);
        }

        public String getCellCmd() {
            return cellCmd;
        }
    }

    /**
     * Plan activation states with the same layout as IormObjective: bundle key, command text, and
     * a capitalised value such as 'Active' or 'Inactive'.
     */
    public enum IormPlanStatus{
        ACTIVE("ACTIVE", "alter iormplan active", "Active"),
        INACTIVE("INACTIVE", "alter iormplan inactive", "Inactive");

        private String dispStatus;
        private String cellCmd;
        private String cellVal;

        IormPlanStatus(String dispStatus, String cmd, String val){
            this.dispStatus = dispStatus;
            this.cellCmd = cmd;
            this.cellVal = val;
        }

        public String getDispStatus() {
            return getIormMsgBundle().getString(this.dispStatus);
        }

        public String getCellCmd() {
            return cellCmd;
        }

        public String getCellVal(){
            return this.cellVal;
        }
    }

    public static final MonitoringCharts getDefaultChart(){
        return MonitoringCharts.UTIL_CHART;
    }

    /**
     * Loads the bundle for the current view locale on each call; ResourceBundle caches loaded
     * bundles, so repeated calls do not reread the resource.
     */
    public static ResourceBundle getIormMsgBundle(){
        return ResourceBundle.getBundle(UI_MSG_BUNDLE, getLocale());
    }

    public static ResourceBundle getIormModelMsgBundle(){
        return ResourceBundle.getBundle(MODEL_MSG_BUNDLE, getLocale());
    }

    /**
     * Reads the locale of the current view root. Outside a JSF request,
     * FacesContext.getCurrentInstance() returns null and this throws NullPointerException. The
     * bundles, the enum labels, getTargetLoadTime and the two day-boundary helpers all depend on
     * it.
     */
    public static Locale getLocale(){
        return FacesContext.getCurrentInstance().getViewRoot().getLocale();
    }
    /**
     * Return List of CDBs for which IORM is enabled and IORM data is present 
     * in gc_metric_values or gc_metric_values_daily.
     * @param con
     * @param cellTargetNames
     * @return
     */
    public static  List<String> fetchCellIormCdbs(final Connection con, final String cellTargetNames, final Timestamp startTS, final Timestamp endTS,Calendar targetCal)
    {
        // The list stays empty on a null connection, an empty name list, or an SQLException, so a
        // caller cannot tell those cases apart from a window with no data.
        List<String> cellCdbs = new ArrayList<String>();
        final String objectName = "IormPerfUtil";
        final String methodName = "fetchCellIormCdbs";
        ResultSet rs = null;
        PreparedStatement ps = null;
        if (con == null)
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received connection is null..");
            return cellCdbs;
        }
        // cellTargetNames is written into the SQL text as it stands, so it must already be a
        // quoted, comma-separated list such as the output of getStrOfTypeSqlQueryParam.
        if (TextUtil.isNullOrEmpty(cellTargetNames))
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received target names:" + cellTargetNames);
            return cellCdbs;     
        }
        s_log.logp(Level.FINE, objectName, methodName, "Received target names:" + cellTargetNames);
        try
        {
            // param advances through the placeholders in the order they appear in the query text.
            int param = 1;
            String query = null;
            // Ranges of two days (in ms) or more also read the daily rollup for the whole days in between
            if (Math.abs(endTS.getTime() - startTS.getTime()) >= 172800000L)
            {
                // The first and last SELECTs read gc_metric_values from start to the next midnight
                // and from the last midnight to end; the middle one reads gc_metric_values_daily
                // for the days between. The column keeps the text of key_part_1 before its first
                // dot, so 'CDB1.PDB1' gives 'CDB1'. UNION drops names found in more than one
                // window, and ORDER BY sorts the merged result.
                query =                   
                        new StringBuilder(" SELECT DISTINCT SUBSTR(key_part_1, 1, INSTR(key_part_1, '.')-1) AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_PDB_Metric' ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" UNION ")
                        .append(" SELECT DISTINCT SUBSTR(key_part_1, 1, INSTR(key_part_1, '.')-1) AS db FROM gc_metric_values_daily")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_PDB_Metric' ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" UNION ")                        
                        .append(" SELECT DISTINCT SUBSTR(key_part_1, 1, INSTR(key_part_1, '.')-1) AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_PDB_Metric' ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" ORDER BY db ").toString();  


                ps = con.prepareStatement(query);
                // Day boundaries are taken in the target time zone. With start at 15:30 on day 1
                // and end at 10:00 on day 4, midStartTS is 00:00 of day 2 and midEndTS is 00:00 of
                // day 4. The windows are then 15:30 to 00:00 raw, day 2 to day 4 from the daily
                // rollup, and 00:00 to 10:00 raw.
                Timestamp midStartTS = IormPerfUtil.getNextDateWithoutTS(startTS, targetCal.getTimeZone().getID());
                Timestamp midEndTS = IormPerfUtil.getDateWithouTSC(endTS, targetCal.getTimeZone().getID());

                // The six timestamps follow the window order, start then end of each. targetCal
                // tells the driver to express each value in the target zone, which keeps them
                // comparable with the day boundaries above.
                ps.setTimestamp(param++, startTS,targetCal);
                ps.setTimestamp(param++, midStartTS,targetCal);
                ps.setTimestamp(param++, midStartTS,targetCal);
                ps.setTimestamp(param++, midEndTS,targetCal);
                ps.setTimestamp(param++, midEndTS,targetCal);
                ps.setTimestamp(param++, endTS,targetCal);

            } else {
                query =                   
                        new StringBuilder(" SELECT DISTINCT SUBSTR(key_part_1, 1, INSTR(key_part_1, '.')-1) AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_PDB_Metric' ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" ORDER BY db ").toString();  

                // Under two days only the raw table is read, with one start and end pair.
                ps = con.prepareStatement(query);
                ps.setTimestamp(param++, startTS,targetCal);
                ps.setTimestamp(param++, endTS,targetCal);
            }
            // Rows arrive distinct and sorted, and are added in that order.
            rs = ps.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                	String db = rs.getString(1);
                    cellCdbs.add(db);
                }
            }
        }
        catch (SQLException sqlExp)
        {
            // The exception is logged and whatever was read before it is returned.
            s_log.severe(sqlExp.getMessage(), sqlExp);
        }
        finally
        {
            // Runs on both the success and failure paths, but not on the two early returns above,
            // which exit before the try block.
            JDBCUtil.close(con, ps, rs);
        }
        s_log.logp(Level.FINE, objectName, methodName, "Fetched IORM CDBs " + cellCdbs);
        return cellCdbs;
    }
    
    
    /**
     * Return the list of DBs configured to the cell targets received through cellTargetNames
     * @param con
     * @param cellTargetNames
     * @return
     */
    public static  List<String> fetchCellConfiguredDbs(final Connection con, final String cellTargetNames)
    {
        // Reads every database row of the given cells, with no time bound. db_name values go to
        // the list in row order; non-empty internal names and ASM cluster names go to sets.
        List<String> dbNames = new ArrayList<String>();
        final String objectName = "IormPerfUtil";
        final String methodName = "fetchCellConfiguredDbs";
        HashSet<String> asmClusters = new HashSet<String>();
        HashSet<String> internalDbNames = new HashSet<String>();
        if (con == null)
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received connection is null..");
            return dbNames;
        }
        if (TextUtil.isNullOrEmpty(cellTargetNames))
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received target names:" + cellTargetNames);
            return dbNames;       
        }
        s_log.logp(Level.FINE, objectName, methodName, "Received target names:" + cellTargetNames);
        // DISTINCT applies to the whole triple, so a db_name appears more than once in dbNames
        // when it comes with different internal names or clusters.
        String query = new StringBuilder("SELECT DISTINCT db_name, internal_db_name, asm_cluster_name FROM mgmt$xa_cell_databases ")
                           .append("    WHERE target_name IN (").append(cellTargetNames).append(") ").toString();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = con.prepareStatement(query);
            rs = ps.executeQuery();
            if(rs != null) {
                while(rs.next()) {
                    dbNames.add(rs.getString(1));
                    if(!TextUtil.isNullOrEmpty(rs.getString(2))) {
                        internalDbNames.add(rs.getString(2));
                    }
                    if(!TextUtil.isNullOrEmpty(rs.getString(3))) {
                        asmClusters.add(rs.getString(3));
                    }

                }
            }
        }
        catch(SQLException sqle)
        {
            // After an SQLException, the rows read so far still feed the ASM decision below.
            s_log.logp(Level.SEVERE, objectName, methodName, "SQL Exception occurred: " +sqle.getMessage());
        }
        finally
        {
            JDBCUtil.close(con, ps, rs);
        }
        // If any row named an ASM cluster, the result switches to the distinct internal names, in
        // HashSet order rather than row order. Databases whose internal name is empty are then
        // left out.
        if(asmClusters.size() != 0) {
            //We would be showing Database configured to ASM cluster. 
            List<String> names = new ArrayList<String>(internalDbNames);
            return names;
        }
        // With no ASM cluster, the plain db_name list is returned, duplicates included.
        return dbNames;
    }
    
    
    /**
     * Returns List of databases for which IORM is enabled and IORM data is present 
     * in gc_metric_values or gc_metric_values_daily
     * @param con
     * @param cellTargetNames
     * @param flashOnlyEnv reads the flash disk metric group instead of the hard disk one
     * @return
     */
    public static  List<String> fetchCellIormDatabases(final Connection con, final String cellTargetNames, final Timestamp startTS, final Timestamp endTS,Calendar targetCal,
            boolean flashOnlyEnv)
    {
        // Follows the flow of fetchCellIormCdbs, but returns whole key_part_1 values and filters
        // on one metric column as well as on the group.
        List<String> cellDatabases = new ArrayList<String>();
        final String objectName = "IormPerfUtil";
        final String methodName = "fetchCellIormDatabases";
        ResultSet rs = null;
        PreparedStatement ps = null;
        if (con == null)
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received connection is null..");
            return cellDatabases;
        }
        if (TextUtil.isNullOrEmpty(cellTargetNames))
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received target name:" + cellTargetNames);
            return cellDatabases;       
        }
        s_log.logp(Level.FINE, objectName, methodName, "Received target name:" + cellTargetNames);
        // Only the utilization column is tested, so a database is listed only if it has
        // utilization samples in the window. With flashOnlyEnv true, the flash disk group and
        // column replace the hard disk ones.
        String metricGroupName=IORMDB_METRIC, metricColumnName=DB_IO_UTILIZATION;
        if (flashOnlyEnv){
        	metricGroupName=FLASH_DISK_IORM_DB_METRIC;
        	metricColumnName=DB_FD_IO_UTILIZATION;
        }
        try
        {
            int param = 1;
            String query = null;
            if (Math.abs(endTS.getTime() - startTS.getTime()) >= 172800000L)
            {
                // Group and column go into the text as literals taken from the constants, while
                // the cell list is inserted as passed. The three windows split the range as in
                // fetchCellIormCdbs.
                query =                   
                        new StringBuilder(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME = '").append(metricGroupName).append("' ")
                        .append("    AND METRIC_COLUMN_NAME = '").append(metricColumnName).append("' ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" UNION ")
                        .append(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values_daily")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME = '").append(metricGroupName).append("' ")
                        .append("    AND METRIC_COLUMN_NAME = '").append(metricColumnName).append("' ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" UNION ")                        
                        .append(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME = '").append(metricGroupName).append("' ")
                        .append("    AND METRIC_COLUMN_NAME = '").append(metricColumnName).append("' ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" ORDER BY db ").toString();  


                // Each window binds its start, then its end. The middle window runs from the
                // midnight after startTS to the midnight that begins endTS's day, both in the
                // target zone.
                ps = con.prepareStatement(query);
                Timestamp midStartTS = IormPerfUtil.getNextDateWithoutTS(startTS, targetCal.getTimeZone().getID());
                Timestamp midEndTS = IormPerfUtil.getDateWithouTSC(endTS, targetCal.getTimeZone().getID());

                ps.setTimestamp(param++, startTS,targetCal);
                ps.setTimestamp(param++, midStartTS,targetCal);
                ps.setTimestamp(param++, midStartTS,targetCal);
                ps.setTimestamp(param++, midEndTS,targetCal);
                ps.setTimestamp(param++, midEndTS,targetCal);
                ps.setTimestamp(param++, endTS,targetCal);

            } else {
                query =                   
                        new StringBuilder(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME = '").append(metricGroupName).append("' ")
                        .append("    AND METRIC_COLUMN_NAME = '").append(metricColumnName).append("' ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" ORDER BY db ").toString();  

                ps = con.prepareStatement(query);
                ps.setTimestamp(param++, startTS,targetCal);
                ps.setTimestamp(param++, endTS,targetCal);
            }
            rs = ps.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                    cellDatabases.add(rs.getString(1));
                }
            }
        }
        catch (SQLException sqlExp)
        {
            // The exception is logged and the databases read before it are returned.
            s_log.severe(sqlExp.getMessage(), sqlExp);
        }
        finally
        {
            JDBCUtil.close(con, ps, rs);
        }
        s_log.logp(Level.FINE, objectName, methodName, "Fetched IORM Databases " + cellDatabases);
        return cellDatabases;
    }

    /**
     * Return the list of PDBs for which IORM is enabled and IORM data is preset in gc_metric_values or
     * gc_metric_values_daily

     * @param con
     * @param cellTargetNames
     * @param cdb
     * @return
     */
    public static  List<String> fetchCellCdbPdbs(final Connection con, final String cellTargetNames, final String cdb, final Timestamp startTS, final Timestamp endTS,Calendar targetCal)
    {
        // Returns the full PDB keys of one CDB found in IORM_PDB_Metric over the window, sorted
        // and distinct.
        List<String> cellPdbDatabases = new ArrayList<String>();
        final String objectName = "IormPerfUtil";
        final String methodName = "fetchCellCdbPdbs";
        ResultSet rs = null;
        PreparedStatement ps = null;
        if (con == null)
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received connection is null..");
            return cellPdbDatabases;
        }
        if (TextUtil.isNullOrEmpty(cellTargetNames))
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received target name:" + cellTargetNames);
            return cellPdbDatabases;       
        }
        s_log.logp(Level.FINE, objectName, methodName, "Received target name:" + cellTargetNames);
        // Keys are matched by prefix: a cdb of 'CDB1' gives 'CDB1.%', which matches 'CDB1.PDB1'
        // but not 'CDB10.PDB1'. A null cdb produces the text 'null.%'.
        String pdbNameLike = cdb + ".%";
        try
        {
            int param = 1;
            String query = null;
            if (Math.abs(endTS.getTime() - startTS.getTime()) >= 172800000L)
            {
                // Each of the three SELECTs has its own LIKE placeholder ahead of its two
                // timestamps, so nine values are bound in all.
                query =                   
                        new StringBuilder(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_PDB_Metric' ")
                        .append("       AND KEY_PART_1 like ? ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" UNION ")
                        .append(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values_daily ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_PDB_Metric' ")
                        .append("       AND KEY_PART_1 like ? ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" UNION ")                        
                        .append(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_PDB_Metric' ")
                        .append("       AND KEY_PART_1 like ? ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" ORDER BY db ").toString();  

                ps = con.prepareStatement(query);
                Timestamp midStartTS = IormPerfUtil.getNextDateWithoutTS(startTS, targetCal.getTimeZone().getID());
                Timestamp midEndTS = IormPerfUtil.getDateWithouTSC(endTS, targetCal.getTimeZone().getID());

                // Bound per window as pattern, start, end; changing the placeholders of any SELECT
                // means reordering these calls to match.
                ps.setString(param++, pdbNameLike);
                ps.setTimestamp(param++, startTS,targetCal);
                ps.setTimestamp(param++, midStartTS,targetCal);

                ps.setString(param++, pdbNameLike);
                ps.setTimestamp(param++, midStartTS,targetCal);
                ps.setTimestamp(param++, midEndTS,targetCal);

                ps.setString(param++, pdbNameLike);
                ps.setTimestamp(param++, midEndTS,targetCal);
                ps.setTimestamp(param++, endTS,targetCal);

            } else {
                query =                   
                        new StringBuilder(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_PDB_Metric' ")
                        .append("       AND KEY_PART_1 like ? ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" ORDER BY db ").toString();  

                // Short range: pattern, start and end for the single raw-table SELECT.
                ps = con.prepareStatement(query);
                ps.setString(param++, pdbNameLike);
                ps.setTimestamp(param++, startTS,targetCal);
                ps.setTimestamp(param++, endTS,targetCal);
            }
            rs = ps.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                    cellPdbDatabases.add(rs.getString(1));
                }
            }
        }
        catch (SQLException sqlExp)
        {
            // The exception is logged and the PDB keys read before it are returned.
            s_log.severe(sqlExp.getMessage(), sqlExp);
        }
        finally
        {
            JDBCUtil.close(con, ps, rs);
        }
        s_log.logp(Level.FINE, objectName, methodName, "Fetched IORM Pluggable Databases " + cellPdbDatabases);
        return cellPdbDatabases;
    }

    /**
     * Returns list of database consumer groups for the database
     * @param con
     * @param cellTargetNames
     * @param database
     * @return
     */
    public static ArrayList<String> fetchDbConsumerGroups(Connection con,final String cellTargetNames,final String database,final Timestamp startTS, final Timestamp endTS,Calendar targetCal){
        final String objectName = "IormPerfUtil";
        final String methodName = "fetchDbConsumerGroups";
        // Same flow as fetchCellCdbPdbs, over IORM_CONSUMER_GROUP_Metric, returning consumer group
        // keys that begin with the database name and a dot.
        ArrayList<String> cellDbConsumerGroups = new ArrayList<String>();
        // For database 'DB1' the pattern is 'DB1.%'. It is built before the null checks, which
        // only log and return the empty list.
        String databaseNameLike = database + ".%";
        ResultSet rs = null;
        PreparedStatement ps = null;
        if (con == null)
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received connection is null..");
            return cellDbConsumerGroups;
        }
        if (TextUtil.isNullOrEmpty(cellTargetNames))
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received target name:" + cellTargetNames);
            return cellDbConsumerGroups;       
        }
        s_log.logp(Level.FINE, objectName, methodName, "Received target name:" + cellTargetNames);

        try
        {
            int param = 1;
            String query = null;
            if (Math.abs(endTS.getTime() - startTS.getTime()) >= 172800000L)
            {
                // Nine placeholders again: pattern, start and end for each of the raw, daily and
                // raw windows.
                query =                   
                        new StringBuilder(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_CONSUMER_GROUP_Metric' ")
                        .append("       AND KEY_PART_1 like ? ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" UNION ")
                        .append(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values_daily ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_CONSUMER_GROUP_Metric' ")
                        .append("       AND KEY_PART_1 like ? ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" UNION ")                        
                        .append(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_CONSUMER_GROUP_Metric' ")
                        .append("       AND KEY_PART_1 like ? ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" ORDER BY db ").toString();  

                ps = con.prepareStatement(query);
                Timestamp midStartTS = IormPerfUtil.getNextDateWithoutTS(startTS, targetCal.getTimeZone().getID());
                Timestamp midEndTS = IormPerfUtil.getDateWithouTSC(endTS, targetCal.getTimeZone().getID());

                // Each window binds pattern first, then its start and end; the order must match
                // the placeholders of the three SELECTs.
                ps.setString(param++, databaseNameLike);
                ps.setTimestamp(param++, startTS,targetCal);
                ps.setTimestamp(param++, midStartTS,targetCal);

                ps.setString(param++, databaseNameLike);
                ps.setTimestamp(param++, midStartTS,targetCal);
                ps.setTimestamp(param++, midEndTS,targetCal);

                ps.setString(param++, databaseNameLike);
                ps.setTimestamp(param++, midEndTS,targetCal);
                ps.setTimestamp(param++, endTS,targetCal);

            } else {
                query =                   
                        new StringBuilder(" SELECT DISTINCT key_part_1 AS db FROM gc_metric_values ")
                        .append("  WHERE entity_type = 'oracle_exadata' ")
                        .append("    AND entity_name IN (").append(cellTargetNames).append(") ")
                        .append("    AND METRIC_GROUP_NAME= 'IORM_CONSUMER_GROUP_Metric' ")
                        .append("       AND KEY_PART_1 like ? ")
                        .append("    AND collection_time BETWEEN ? AND ? ")
                        .append(" ORDER BY db ").toString();  

                ps = con.prepareStatement(query);
                ps.setString(param++, databaseNameLike);
                ps.setTimestamp(param++, startTS,targetCal);
                ps.setTimestamp(param++, endTS,targetCal);
            }
            rs = ps.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                    cellDbConsumerGroups.add(rs.getString(1));
                }
            }
        }
        catch (SQLException sqlExp)
        {
            // The exception is logged and the groups read before it are returned.
            s_log.severe(sqlExp.getMessage(), sqlExp);
        }
        finally
        {
            JDBCUtil.close(con, ps, rs);
        }
        s_log.logp(Level.FINE, objectName, methodName, "Fetched IORM Consumer Groups " + cellDbConsumerGroups);
        return cellDbConsumerGroups;
    }

    public static IormPerfModel getIormPerfModel(){
        // Fetches the model from view scope through EMObjectUtil and casts it to IormPerfModel, so
        // a different type stored under that name fails with ClassCastException.
        return (IormPerfModel)EMObjectUtil.getEMObject("viewScope.xa_exadata_cell_iorm_perf_model");
    }

    public static FacesContext getFacesContext(){
        return FacesContext.getCurrentInstance(); 
    }

    /**
     * Adds a global information message, not bound to any component, with msg as the summary and
     * an empty detail.
     */
    public static void addFacesInformationMessage(String msg) {
        FacesContext ctx = getFacesContext();
        FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_INFO, msg, "");
        ctx.addMessage(null, fm);
    }

    public static void addFacesErrorMessage(String msg) {
        FacesContext ctx = getFacesContext();
        FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, "");
        ctx.addMessage(null, fm);
    }

    /**
     * Unlike the one-argument form, attrName becomes the summary and msg the detail, and the
     * message is attached to the view root's id rather than being global.
     */
    public static void addFacesErrorMessage(String attrName, String msg) {
        FacesContext ctx = getFacesContext();
        FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, attrName, msg);
        ctx.addMessage(getRootViewComponentId(), fm);
    }

    public static String getRootViewComponentId(){
        return getFacesContext().getViewRoot().getId();
    }
    /**
     * Picks the view-scoped bean by the model's target type: the cell bean for oracle_exadata, the
     * system bean for any other type. The model and its target type must be present, or the equals
     * call throws NullPointerException.
     */
    public static IormPerfBean getIormPerfBean(){
        if(getIormPerfModel().getTargetType().equals(CELL_TARGET_TYPE)) {
            return (ExaCellIormPerfBean)EMObjectUtil.getEMObject("viewScope.xa_exadata_cell_iorm_perf_bean");
        }else {
             return (ExaSysIormPerfBean)EMObjectUtil.getEMObject("viewScope.xa_exadata_system_iorm_perf_bean");
        }
    }



    /**
     * Finds the EMD URL of a target in one of three ways: through TargetManager when there is no
     * repository; from the servlet context and request inside a JSF request; and otherwise from
     * the repository through conn.
     */
    public static String getEmdUrl(Connection conn, String targetName, String targetType) {
        String emdUrl = null;

        try {
            if (EMServletUtil.isEMRepositoryless()) {
                emdUrl = TargetManager.getInstance().getTargetInfo(targetName, targetType).getEmdUrl();
            } else {
                FacesContext context = FacesContext.getCurrentInstance();
                if (context != null) {
                    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
                    emdUrl = EMDLocator.locateEMD(request.getSession().getServletContext(), request, targetName, targetType);
                } else {
                        // conn is used, and handed to JDBCUtil.close, only on this last path; on
                        // the other two paths the caller keeps it open.
                        try {
                            if (null != conn)
                                emdUrl = EMDLocator.locateEMD(conn, targetName, targetType);
                        } finally {
                            JDBCUtil.close(conn);
                        }
                }
            }
        } catch (TargetNotFoundException e) {
            // A missing target is logged and leaves emdUrl null; other exceptions are not caught
            // here and reach the caller.
            s_log.log(Level.SEVERE, e.toString(), e);
        }
        // The caller gets null whenever none of the paths produced a URL.
        if (emdUrl == null) {
            s_log.info("Cannot locate EMD URL");
        }

        return emdUrl;
    }

    /**
     * Builds the quoted, comma-separated list that the fetch methods insert into their IN clauses.
     * ['CELL1', "O'X"] gives 'CELL1','O''X'. An empty list gives an empty string, which those
     * methods treat as no targets, and a null list gives null. A null element becomes the text
     * 'null' through String.valueOf.
     */
    public static String getStrOfTypeSqlQueryParam(List<String> list) {
        StringBuilder queryParamString = new StringBuilder();
        if (list != null) {
            for (String name : list) {
                // Single quotes are doubled so a name cannot end the SQL literal
                String quoted = String.valueOf(name).replace("'", "''");
                // Only the first name is written without a leading comma.
                if (queryParamString.length() == 0) {
                    queryParamString.append("'" + quoted + "'");
                } else {
                    queryParamString.append(",'" + quoted + "'");
                }
            }
        } else {
            return null;
        }
        return queryParamString.toString();
    }
    
    /**
     * Returns the member cell target names for the given targetName and targetType by querying the repository
     * @param targetName
     * @param targetType
     * @return
     */
    public static ArrayList<String> getMemberCellTargetNames(final  Connection con, final String targetName, final String targetType) {
        // Null arguments are rejected with IllegalArgumentException before any query runs, unlike
        // the fetch methods above, which log and return empty results.
        if((targetName == null) || (targetType == null)){
            throw new IllegalArgumentException("Received parameters: targetName-" + targetName + ",  targetType-" + targetType);
        }
        if(con == null){
            throw new IllegalArgumentException("Connection object is null");
        }
    
        ArrayList<String> list = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Cell members of a DB machine are read from XA_DBM_FLAT_MEMBERS, all others from mgmt$target_flat_members
            if("oracle_dbmachine".equals(targetType)) {
                ps = con.prepareStatement(QUERY_DBM_CELL_MEMBER_TARGETS);
            } else {
                ps = con.prepareStatement(QUERY_NON_DBM_CELL_MEMBER_TARGETS);
            }

            // Both member queries bind the aggregate type first and its name second.
            ps.setString(1, targetType);
            ps.setString(2, targetName);
            rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString(1));
            }

        } catch (Exception e) {
            s_log.severe("Error while getting member target names of target : "+ targetName);
            s_log.severe(e.getMessage(), e);
        } finally {
            JDBCUtil.close(con, ps, rs);
        }
        return list;
    }

    /**
     * Gets the IORM Status for all cells or for the passed cell
     * According to Target Type
     * @param con
     * @param targetName
     * @param targetType
     * @return
     */
    public static HashMap<String, String> fetchIormStatus(Connection con, String targetName, String targetType) {
        // Maps each cell name to its IORM status as stored in cm$em_exadata_iorm. A cell target
        // reads just that cell; any other type reads every oracle_exadata flat member of the
        // aggregate.
        HashMap<String, String> iormStatus = new HashMap<String, String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try{
            String query = "";
            if(CELL_TARGET_TYPE.equals(targetType)){
                query = "SELECT cm_target_name, status FROM cm$em_exadata_iorm WHERE cm_target_name=?";
                stmt = con.prepareStatement(query);
                stmt.setString(1, targetName);
            }else{
                // The member subquery binds aggregate name, then aggregate type.
                query = new StringBuffer(
                    "SELECT cm_target_name, status FROM cm$em_exadata_iorm ")
                    .append("WHERE cm_target_name IN (SELECT member_target_name ")
                    .append("   FROM mgmt$target_flat_members WHERE aggregate_target_name=? ")
                    .append("   AND aggregate_target_type=? AND member_target_type='oracle_exadata')").toString();
                stmt = con.prepareStatement(query);
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
            }
            
            rs = stmt.executeQuery();
            String name = "";
            String status = null;
            if (rs != null)
            {
                while (rs.next())
                {
                   name = rs.getString(1);
                   status = rs.getString(2);
                   // Rows with an empty name or status are skipped; if a name occurs twice, the
                   // later status replaces the earlier one.
                   if(!TextUtil.isNullOrEmpty(name) && !TextUtil.isNullOrEmpty(status)){
                       iormStatus.put(name, status);
                   }
                }
            }
        } catch (SQLException sqlExc){
            s_log.severe("Exception occured while trying to retrieve IORM Status for the target" + targetName);
            s_log.severe(sqlExc.getMessage(), sqlExc);
        } finally {
            JDBCUtil.close(con, stmt, rs);
        }
        return iormStatus;
    }

    /**
     * Fetches cell versions from repository
     * @param con
     * @param targetNames contains target names of cell targets as a string (with proper SQL formatting)
     * @return
     */
    public static HashMap<String, String> fetchCellTargetsReleaseVersion(final Connection con, final String targetNames)
    {
        // Maps cell name to release version; the map is empty when no names are given or the query
        // fails at once.
        HashMap<String, String> targetVersion = new HashMap<String, String>();
        if (TextUtil.isNullOrEmpty(targetNames))
        {
            return targetVersion;
        }

        // targetNames is inserted as it stands, so it must be in the quoted form from
        // getStrOfTypeSqlQueryParam, for example 'CELL1','CELL2'.
        String QUERY_TARGETS_VERSION = "SELECT cm_target_name, release_version FROM cm$em_exadata_cell WHERE cm_target_name IN (" + targetNames + ")";
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            stmt = con.prepareStatement(QUERY_TARGETS_VERSION);
            rs = stmt.executeQuery();
            if(rs != null) {
                while(rs.next()) {
                    String target = rs.getString(1);
                    String version = rs.getString(2);
                    // A null version is kept as a null value under the cell's name.
                    targetVersion.put(target, version);
                }
            }
        } catch (SQLException sqlExp) {
            s_log.severe(sqlExp.getMessage(), sqlExp);
            return targetVersion;
        } finally {
            JDBCUtil.close(con, stmt, rs);
        }
        return targetVersion;
    }
    
    /**
     * Logs the null-connection message at SEVERE, naming the target and type, under the caller's
     * object and method names.
     */
    public static void logConnNullMessage(final Logger log, final String objectName, final String methodName, final String targetName, final String targetType) {
        log.logp(Level.SEVERE, objectName, methodName, "Connection object is null for the target-" + targetName + " of type:" + targetType);
    }
    
    /**
     * Fetches the number of databases monitored from the cells for the passed target.
     * For a cell target only that cell is counted, otherwise all member cells of the target.
     * Returns -1 on a null connection or missing parameters.
     * 
     * @param con
     * @param targetName
     * @param targetType
     * @return
     */
    public static  int fetchCellDBCount(final Connection con, final String targetName, final String targetType) {
        final String objectName = "IormPerfUtil";
        final String methodName = "fetchCellDBCount";
        // -1 marks that no count has been read yet.
        Integer numberOfDbs = -1;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        if (con == null)
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received connection is null..Verify Target:" + targetName + " type:" + targetType);
            return numberOfDbs;
        }
        if (TextUtil.isNullOrEmpty(targetName) || TextUtil.isNullOrEmpty(targetType))
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Verify received parameters target name:" + targetName + " type:" + targetType);
            return  numberOfDbs;      
        }
        s_log.logp(Level.FINE, objectName, methodName, "Received parameters target name:" + targetName + " type:" + targetType);
        try
        {
            // A cell binds only its own name; any other type binds aggregate name, then type, for
            // the member subquery.
            if (CELL_TARGET_TYPE.equals(targetType)) {
                stmt = con.prepareStatement(QUERY_CELL_DB_COUNT);
                stmt.setString(1, targetName);
            } else {
                stmt = con.prepareStatement(QUERY_SYSTEM_DB_COUNT);
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
            }
            rs = stmt.executeQuery();
            if (rs != null)
            {
                // COUNT always returns one row, so the loop runs once and parses the count text,
                // for example '4' to 4.
                while (rs.next())
                {
                    String num = rs.getString(1);
                    numberOfDbs = Integer.parseInt(num);
                }
            }
            // If no row was read, the result becomes 0 instead of -1. A caller therefore sees -1
            // only after the early checks or an SQLException.
            if (numberOfDbs == -1) {
                return 0;
            }
        }
        catch (SQLException sqlExp)
        {
            s_log.severe(sqlExp.getMessage(), sqlExp);
        }
        finally
        {
            JDBCUtil.close(con, stmt, rs);
        }
        s_log.logp(Level.FINE, objectName, methodName, "Number of IORM Databases " + numberOfDbs);
        return numberOfDbs;
    }
    
    /**
     * Returns the first load time of the target received as parameter.
     * If some error occurred or could not load time then 30 day old date is returned.
     * @param con
     * @param targetType
     * @param targetName
     * @return
     */
    public static Date getTargetLoadTime(Connection con, final String targetType, final String targetName) {
        // The fallback is 30 days before now. (long)30 * 24 * 3600 * 1000 is 2,592,000,000 ms,
        // which exceeds Integer.MAX_VALUE, so the cast must come first or the product would
        // overflow. Calendar.getInstance with getLocale means this needs a JSF request even when a
        // connection is given.
        Date d = new Date((Calendar.getInstance(IormPerfUtil.getLocale()).getTimeInMillis() - (long)30 * 24 * 3600 * 1000));
        final String objectName = "IormPerfUtil";
        final String methodName = "getTargetLoadTime";
        PreparedStatement ps = null;
        ResultSet rs = null;
        if (con == null)
        {
            s_log.logp(Level.SEVERE, objectName, methodName, "Received connection is null..Verify Target:" + targetName + " type:" + targetType);
            return d;
        }
        try
        {
            ps = con.prepareStatement(QUERY_TARGET_LOAD_TIME);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            rs = ps.executeQuery();
            if (rs != null)
            {
                // Only the first row is read, since a name and type identify one target.
                if(rs.next())
                {
                    // The stored timestamp is read in the server's default time zone, not in the
                    // timezone_region column, which is left unread.
                    Calendar cal = new GregorianCalendar(TimeZone.getDefault(), IormPerfUtil.getLocale());
                    Timestamp ts = rs.getTimestamp(1, cal);
                    d = new Date(ts.getTime());
                }
            }
        }
        catch (SQLException sqle)
        {
            // On SQLException the 30-day fallback is returned.
            s_log.severe(sqle.getMessage(), sqle);
            return d;
        }
        finally
        {
            JDBCUtil.close(con, ps, rs);
        }
        return d;
    }

    /**
     * Get time stamp object for time supplied
     * @param days
     * @param targetTimeZone
     * @return
     */
    public static Timestamp getTimeStamp(final int days, final String targetTimeZone) {
        // Shifts the current instant from the server's default zone to targetTimeZone through
        // NLSUtil, then subtracts days whole days.
        Date targetD = NLSUtil.getConvertedTimestamp(new Date(), TimeZone.getDefault().getID(), targetTimeZone);
        // The 1000L literal makes the product a long, so days 7 subtracts 604,800,000 ms. The part
        // days * 24 * 60 * 60 is still int arithmetic, which holds up to 24,855 days.
        Timestamp ts = new Timestamp(targetD.getTime() - (days * 24 * 60 * 60 * 1000L));
        return ts;
    }
    /**
     * Get time stamp object for date supplied
     * @param date
     * @param targetTimeZone
     * @return
     */
    public static Timestamp getTimeStamp(final Date date, final String targetTimeZone){
        // Applies the same zone shift to a given date, with no offset.
        Date targetD = NLSUtil.getConvertedTimestamp(date, TimeZone.getDefault().getID(), targetTimeZone);
        Timestamp ts = new Timestamp(targetD.getTime());
        return ts;
    }
    /**
     * This function returns next day from date as timestamp without time stamp in the specified timezone.
     * This also gets converted in specified TZ
     * @param date
     * @param targetTimeZone
     * @return
     */
    public static Timestamp getNextDateWithoutTS(final Date date, final String targetTimeZone){
        // setTime fixes the instant; setTimeZone then makes the field changes below act on the
        // wall clock of targetTimeZone. An unknown zone ID falls back to GMT, as
        // TimeZone.getTimeZone does.
        Calendar nextDate = Calendar.getInstance(IormPerfUtil.getLocale()); 
        nextDate.setTime(date);
        nextDate.setTimeZone(TimeZone.getTimeZone(targetTimeZone));
        // The day is added before the time fields are cleared, so 15:30 on day 1 becomes 00:00 on
        // day 2, and an input already at midnight still moves on to the next midnight.
        nextDate.add(Calendar.DAY_OF_MONTH, 1);
        nextDate.set(Calendar.HOUR_OF_DAY, 0);
        nextDate.set(Calendar.MINUTE, 0);
        nextDate.set(Calendar.SECOND, 0);
        nextDate.set(Calendar.MILLISECOND, 0);
        Timestamp ts = new Timestamp(nextDate.getTime().getTime());
        return ts;
    }
    /**
     * This function returns date without time stamp in the specified timezone.
     * This also gets converted in specified TZ
     * @param date
     * @param targetTimeZone
     * @return
     */
    public static Timestamp getDateWithouTSC(final Date date, final String targetTimeZone){
        // Truncates to 00:00 of the same day in targetTimeZone: 10:00 on day 4 gives 00:00 on day
        // 4, and a midnight input comes back unchanged.
        Calendar nextDate = Calendar.getInstance(IormPerfUtil.getLocale()); 
        nextDate.setTime(date);
        nextDate.setTimeZone(TimeZone.getTimeZone(targetTimeZone));
        nextDate.set(Calendar.HOUR_OF_DAY, 0);
        nextDate.set(Calendar.MINUTE, 0);
        nextDate.set(Calendar.SECOND, 0);
        nextDate.set(Calendar.MILLISECOND, 0);
        Timestamp ts = new Timestamp(nextDate.getTime().getTime());
        return ts;
    }
    
    /**
     * Returns the minimum Flash-Cache size from all cells of the current page target,
     * multiplied by 1024, or -999 if it could not be read.
     * @return
     */
    public static long getFCSizeInMegaBytes() {
        // -999 marks a missing connection or a failed query.
        long size = -999;
        Connection con = getConnection();
        if(con == null) {
            s_log.severe("Connection is null in IORMPerfUtil.getFCSizeInMegaBytes() method");
            return size;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement(FC_SIZE_IN_GB);
            // The current page context supplies the target, whose name and type are bound twice to
            // fill the targets block of FC_SIZE_IN_GB.
            EMContext emc = EMContext.getCurrentEMContext();
            ContextObject pageContext = emc.getPageContext();
            String targetName = pageContext.getName();
            String targetType = pageContext.getType();
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, targetName);
            ps.setString(4, targetType);
            rs = ps.executeQuery();
            if (rs != null)
            {
                if(rs.next()) {
                    // MIN over no rows is SQL NULL, which getInt reads as 0, so with no matching
                    // cells the result is 0, not -999. A minimum of 5 becomes 5120.
                    size = rs.getInt(1);
                    size *= 1024L;
                }
            }
        }catch (SQLException sqle) {
            s_log.severe(sqle.getMessage(), sqle);
            return size;
        } finally {
            JDBCUtil.close(con, ps, rs);
        }
        return size;
    }


    /**
     * Returns the repository connection of the current execution context, or null on error.
     */
    public  static  Connection  getConnection() {
        // Returns the connection of the current execution context, or null after logging an
        // SQLException; the methods here that use it pass it to JDBCUtil.close when done.
        try{
                EMExecutionContext emec = EMExecutionContext.getExecutionContext();
                return emec.getConnection();
            }catch(SQLException sqle){
                s_log.severe("Exception occured while fetching repository connection", sqle);
                return null;
            }
    }



    /** This method checks if the IORM Profile Management capability is supported by a cell and agent targets. 
     * @param targetName
     * @param targetType
     * @return true if supported or false otherwise
     */
    @Deprecated
    public static boolean checkIormProfileMgmtSupport(final String targetName, final String targetType)
    {
        // Returns true only when the agent plugin is at 13.2.2.0.0 or later and the storage server
        // is at IORM_PROFILE_MGMT_SUPPORT_VERSION or later; the storage server is checked only if
        // the plugin check passes.
        boolean iormProfileMgmtSupport = false;
        if (XaModelUtil.isAgentExadataPluginVersion(targetName,targetType,"13.2.2.0.0",XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)){
            if (XaModelUtil.isExadataStorageServerVersion(targetName,targetType, IORM_PROFILE_MGMT_SUPPORT_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL))
            {
                iormProfileMgmtSupport = true;
            }
        }
        return iormProfileMgmtSupport;
    }
    /**
     * Takes two parameters: storage plugin versions collection and target instance collection.
     * Returns true if supported or false otherwise.
     * 
     * @param agentExadataPluginVersions a collection of all the exadata plugin versions
     * @param targets a collection of all the exadata cell targets
     * @return true if supported or false otherwise
     */
    public static boolean checkIormProfileMgmtSupport(final Collection<String> agentExadataPluginVersions, final Collection<TargetInstance> targets) {
        // Collection form of the same two-step test, applied to all plugin versions and cell
        // targets, with the same thresholds as the deprecated overload.
        boolean iormProfileMgmtSupport = false;
        if (XaModelUtil.isAgentExadataPluginVersion(agentExadataPluginVersions, 
            "13.2.2.0.0", XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
            if (XaModelUtil.isExadataStorageServerVersion(targets, IORM_PROFILE_MGMT_SUPPORT_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
                iormProfileMgmtSupport = true;
            }
        }
        return iormProfileMgmtSupport;
    }


    /** This method checks if the Flash Cache Resource Mgmt Fixed Alloc capability is supported by a cell and agent targets. 
     * @param targetName
     * @param targetType
     * @return true if supported or false otherwise
     */
    @Deprecated
    public static boolean checkFCResourceMgmtFixedLimitSupport(final String targetName, final String targetType)
    {
        // Same nested test, with FC_RESOURCE_MGMT_FIXED_ALLOC_CELL_VERSION as the storage server
        // threshold and 13.2.2.0.0 for the plugin.
        boolean fCResourceMgmtFixedLimitSupport = false;
        if (XaModelUtil.isAgentExadataPluginVersion(targetName,targetType,"13.2.2.0.0",XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)){
            if (XaModelUtil.isExadataStorageServerVersion(targetName,targetType, FC_RESOURCE_MGMT_FIXED_ALLOC_CELL_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL))
            {
                fCResourceMgmtFixedLimitSupport = true;
            }
        }
        return fCResourceMgmtFixedLimitSupport;
    }
    /**
     * Takes two parameters: storage plugin versions collection and target instance collection.
     * Returns true if supported or false otherwise.
     * 
     * @param agentExadataPluginVersions a collection of all the exadata plugin versions
     * @param targets a collection of all the exadata cell targets
     * @return true if supported or false otherwise
     */
    public static boolean checkFCResourceMgmtFixedLimitSupport(final Collection<String> agentExadataPluginVersions, final Collection<TargetInstance> targets) {
        // Collection form of the flash cache fixed-allocation test, with the same thresholds.
        boolean fCResourceMgmtFixedLimitSupport = false;
        if (XaModelUtil.isAgentExadataPluginVersion(agentExadataPluginVersions, "13.2.2.0.0",
            XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
            if (XaModelUtil.isExadataStorageServerVersion(targets, FC_RESOURCE_MGMT_FIXED_ALLOC_CELL_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
                fCResourceMgmtFixedLimitSupport = true;
            }
        }
        return fCResourceMgmtFixedLimitSupport;
    }
    
    /** This method checks if role based inter-database plan directives are supported by a cell and agent targets. 
     * @param targetName
     * @param targetType
     * @return true if supported or false otherwise
     */
    @Deprecated
    public static boolean checkInterDatabasePlanRoleSupport(final String targetName, final String targetType)
    {
        // Same nested test, with INTER_DATABASE_PLAN_ROLE_BASED_SUPPORT as the storage server
        // threshold and 13.2.2.0.0 for the plugin.
        boolean interDatabasePlanRoleSupport = false;
        if (XaModelUtil.isAgentExadataPluginVersion(targetName,targetType,"13.2.2.0.0",XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)){
            if (XaModelUtil.isExadataStorageServerVersion(targetName,targetType, INTER_DATABASE_PLAN_ROLE_BASED_SUPPORT, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)){
                interDatabasePlanRoleSupport = true;
            }
        }
        return interDatabasePlanRoleSupport;
    }
    /**
     * Takes two parameters: storage plugin versions collection and target instance collection.
     * Returns true if supported or false otherwise.
     * 
     * @param agentExadataPluginVersions a collection of all the exadata plugin versions
     * @param targets a collection of all the exadata cell targets
     * @return true if supported or false otherwise
     */
    public static boolean checkInterDatabasePlanRoleSupport(final Collection<String> agentExadataPluginVersions, final Collection<TargetInstance> targets) {
        // Collection form of the role-based directive test, with the same thresholds.
        boolean interDatabasePlanRoleSupport = false;
        if (XaModelUtil.isAgentExadataPluginVersion(agentExadataPluginVersions, "13.2.2.0.0",
            XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
            if (XaModelUtil.isExadataStorageServerVersion(targets, INTER_DATABASE_PLAN_ROLE_BASED_SUPPORT, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
                interDatabasePlanRoleSupport = true;
            }
        }
        return interDatabasePlanRoleSupport;
    }
    
	public static boolean checkDiskAndFlashShareSupport(final Collection<String> agentExadataPluginVersions, final Collection<TargetInstance> targets) {
		// Returns true when XaModelUtil finds the cell targets at
		// DISK_AND_FLASH_SHARE_DISPLAY_VERSION or later; no plugin threshold is tested here.
		boolean diskAndFlashShareSupport = false;
			if (XaModelUtil.isExadataStorageServerVersion(targets, DISK_AND_FLASH_SHARE_DISPLAY_VERSION,
					XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
				diskAndFlashShareSupport = true;
			}
		return diskAndFlashShareSupport;
	}
    
    /** This method checks if the ASM Scoped Security capability is supported by cell and agent targets. 
     * @param targetName
     * @param targetType
     * @return true if supported or false otherwise
     */
    @Deprecated
    public static  boolean checkIormAsmScopedSecuritySupport(final String targetName, final String targetType)
    {
        // Uses the higher plugin threshold of 13.3.2.0.0 together with
        // ASM_SCOPED_SECURITY_EXA_VERSION for the storage server.
        boolean iormAsmScopedSecuritySupport = false;
        if (XaModelUtil.isAgentExadataPluginVersion(targetName,targetType,"13.3.2.0.0",XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)){
            if (XaModelUtil.isExadataStorageServerVersion(targetName,targetType, ASM_SCOPED_SECURITY_EXA_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)){
                iormAsmScopedSecuritySupport = true;
            }
        }
        return iormAsmScopedSecuritySupport;
    }
    /**
     * Takes two parameters: storage plugin versions collection and target instance collection.
     * Returns true if supported or false otherwise.
     * 
     * @param agentExadataPluginVersions a collection of all the exadata plugin versions
     * @param targets a collection of all the exadata cell targets
     * @return true if supported or false otherwise
     */
    public static boolean checkIormAsmScopedSecuritySupport(final Collection<String> agentExadataPluginVersions, final Collection<TargetInstance> targets) {
        // Collection form of the ASM scoped security test, with the same two thresholds.
        boolean iormAsmScopedSecuritySupport = false;
        if (XaModelUtil.isAgentExadataPluginVersion(agentExadataPluginVersions, "13.3.2.0.0",
            XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
            if (XaModelUtil.isExadataStorageServerVersion(targets, ASM_SCOPED_SECURITY_EXA_VERSION, XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL)) {
                iormAsmScopedSecuritySupport = true;
            }
        }
        return iormAsmScopedSecuritySupport;
    }
    
    /**
     * Returns the profile mapped database from the storage cell for the passed target.
     * 
     * For ASM type scenarios the ASM type profiles are collected too.
     * 
     * Returns PROFILE_NAME mapped list of databases configured onto the storage cell;
     * databases without a profile are listed under NO_PROFILE_DBS.
     * @param targetName
     * @param targetType
     * @return storage cell mapped list of databases
     */

    public static  HashMap<String, ArrayList<String>> fetchProfileMappedDatabases(final String targetName, final String targetType) {
        // Returns an empty map when an argument is missing, when there is no connection, or when
        // the query fails at once.
        HashMap<String, ArrayList<String>> profileMappedDatabases = new HashMap<String, ArrayList<String>>();
        if (TextUtil.isNullOrEmpty(targetName) || TextUtil.isNullOrEmpty(targetType)) {
            return profileMappedDatabases;
        }
        // Unlike the methods that take a connection, this one gets its own from getConnection and
        // passes it to JDBCUtil.close when done.
        Connection con = getConnection();
        if (con == null) {
            return profileMappedDatabases;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement(QUERY_FETCH_CELL_PROFILE_MAPPED_DATABASE);
            // Four binds for the targets block: name, type, name, type.
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, targetName);
            ps.setString(4, targetType);
            rs = ps.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                    String profileName = rs.getString(1);
                    String databaseName = rs.getString(2);
                    // An empty profile and the query's 'No Profile' label both go under
                    // NO_PROFILE_DBS.
                    if(TextUtil.isNullOrEmpty(profileName) || "No Profile".equals(profileName)){
                        profileName = NO_PROFILE_DBS;
                    }
                    // Databases are appended per profile in row order. A profile for which the
                    // LEFT JOIN found no database gets a null entry in its list.
                    if(profileMappedDatabases.containsKey(profileName)){
                        ArrayList<String> dbNames = profileMappedDatabases.get(profileName);
                        dbNames.add(databaseName);
                    } else{
                        ArrayList<String> dbNames = new ArrayList<String>();
                        dbNames.add(databaseName);
                        profileMappedDatabases.put(profileName, dbNames);
                    }
                }
            }
        }catch (SQLException sqle) {
            s_log.severe(sqle.getMessage(), sqle);
            return profileMappedDatabases;
        } finally {
            JDBCUtil.close(con, ps, rs);
        }
        return profileMappedDatabases;
    }
    
    /**
     * Returns the list of ASM clusters under this target
     * Returns List of ASM clusters (NAMEs) configured onto the storage cell.
     * @param targetName
     * @param targetType
     * @return
     */
    public static  List<String> fetchAsmClusters(final String targetName, final String targetType) {
        // Returns an empty list when an argument is missing, when there is no connection, or when
        // the query fails at once.
        List<String> asmClusters = new ArrayList<String>();
        if (TextUtil.isNullOrEmpty(targetName) || TextUtil.isNullOrEmpty(targetType)) {
            return asmClusters;
        }
        Connection con = getConnection();
        if (con == null) {
            return asmClusters;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Same four binds as the profile query; the query itself drops null cluster names and
            // duplicates.
            ps = con.prepareStatement(QUERY_FETCH_ASM_CLUSTERS);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, targetName);
            ps.setString(4, targetType);
            rs = ps.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                    String asmName = rs.getString(1);
                    // Names are added in the order the rows arrive; the query has no ORDER BY.
                    asmClusters.add(asmName);
                }
            }
        }catch (SQLException sqle) {
            s_log.severe(sqle.getMessage(), sqle);
            return asmClusters;
        } finally {
            JDBCUtil.close(con, ps, rs);
        }
        return asmClusters;
    }
    
    
    /**
     * Returns true if given target is a member of Exadata Cloud at Customer.
     * @param con valid connection
     * @param targetName target name
     * @param targetType target type
     * @return true if given target is a member of Exadata Cloud at Customer
     */
    public static boolean isTargetIsExaCCMember(final  Connection con, final String targetName, final String targetType) {
        // Null arguments or a null connection raise IllegalArgumentException before any query
        // runs.
        if((targetName == null) || (targetType == null)){
            throw new IllegalArgumentException("isTargetIsExaCCMember: Received parameters: targetName-" + targetName + ",  targetType-" + targetType);
        }
        if(con == null){
            throw new IllegalArgumentException("isTargetIsExaCCMember: Connection object is null");
        }

        boolean isExaCcMember = false;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Five binds in the order the query expects: name and type for the cloud service
            // branch, the name alone for the dbsys branch, then name and type for the
            // infrastructure branch.
            ps = con.prepareStatement(QUERY_IS_MEMBER_EXACC);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, targetName);
            ps.setString(4, targetName);
            ps.setString(5, targetType);
            rs = ps.executeQuery();
            // One row from any branch is enough to return true.
            if (rs.next()) {
                isExaCcMember = true;
            }
        } catch (Exception e) {
            // Any exception is logged and the result stays false.
            s_log.severe("isTargetIsExaCCMember: Error while checking target is member of ExaCC: "+ targetName);
            s_log.severe(e.getMessage(), e);
        } finally {
            JDBCUtil.close(con, ps, rs);
        }
        return isExaCcMember;
    }
    
    /**
     * Narrower form of isTargetIsExaCCMember, with the same argument checks, that tests only
     * membership in an infrastructure aggregate.
     */
    public static boolean isTargetIsExaCCMemberNewGen(final  Connection con, final String targetName, final String targetType) {
        if((targetName == null) || (targetType == null)){
            throw new IllegalArgumentException("isTargetIsExaCCMemberNewGen: Received parameters: targetName-" + targetName + ",  targetType-" + targetType);
        }
        if(con == null){
            throw new IllegalArgumentException("isTargetIsExaCCMemberNewGen: Connection object is null");
        }

        boolean isExaCcMember = false;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Two binds: member name, then member type.
            ps = con.prepareStatement(QUERY_IS_MEMBER_EXACC_NEWGEN);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            rs = ps.executeQuery();
            if (rs.next()) {
                isExaCcMember = true;
            }
        } catch (Exception e) {
            // Any exception is logged and the result stays false.
            s_log.severe("isTargetIsExaCCMemberNewGen: Error while checking target is member of ExaCC New Gen: "+ targetName);
            s_log.severe(e.getMessage(), e);
        } finally {
            JDBCUtil.close(con, ps, rs);
        }
        return isExaCcMember;
    }


}
