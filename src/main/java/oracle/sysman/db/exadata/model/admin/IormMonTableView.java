/*
 * Finds, for a moment the user picks, the disk and flash I/O figures of databases, of the
 * pluggable databases of one container database, or of consumer groups. It does this by building
 * SQL over per-cell metric tables and ranking the rows. The constructor fixes the target, cell
 * lists, time zone, collection interval and picked time. prepareData then chooses the raw, hourly
 * or daily table by how old that moment is, joins a query head to a pivot tail, and hands it to
 * fetchStats, which binds, runs and caches the rows per mode. The getTop5By*, getAll and
 * getConsumerGroups readers must follow prepareData: they read those caches and set
 * m_dataCollStatus.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.convert.ClientConverter;

/**
 * One instance serves one target and one picked time. Its three caches fill lazily, per key,
 * through prepareData and are never cleared, so a new picked time only affects keys that have not
 * been fetched yet.
 */
public class IormMonTableView
{
    /**
     * Moment the user picked, in OMS time. Its age relative to now picks raw, hourly or daily data
     * in prepareData, and it is bound as the instant to which the nearest collection time is
     * sought. The constructor and setUserPickDateTime replace this default of the creation time.
     * prepareData calls getTime on it, so it must not be null.
     */
    private Date                                     m_userSelectedTime                = new Date();
    /**
     * One shared converter instance handed out by getCc; every call returns the same object.
     */
    private Converter                                m_cc                              = new Converter();
    /**
     * Locale from IormPerfUtil used to build the Calendar that reads the current time in
     * prepareData; also returned by getLocale.
     */
    private Locale                                   m_locale                          = IormPerfUtil.getLocale();
    /**
     * Target time zone. fetchStats converts the bound timestamps into it and reads collection_time
     * back with a calendar set to it, so it must be non-null before prepareData runs.
     */
    private TimeZone                                 m_timeZone                        = null;

    private String                                   m_targetName                      = "";

    /**
     * The literal oracle_exadata selects the single-list query heads and one set of bindings. Any
     * other value selects the heads with separate hard-disk and flash halves, whose filters are
     * bound twice.
     */
    private String                                   m_targetType                      = "";

    /**
     * Cell names spliced verbatim into an IN (...) list, so they must already be quoted and
     * comma-separated. Set only for oracle_exadata targets, otherwise left null.
     */
    private String                                   m_cellNameForQuery                = null;

    /**
     * Cells read by the hard-disk half of the two-half queries; spliced verbatim into IN (...), so
     * it must be a ready quoted, comma-separated list.
     */
    private String                                   m_cellNamesWithHDForQuery         = null;

    /**
     * Cells read by the flash half of the two-half queries; same list format as the hard-disk
     * list, and either one being empty stops prepareData.
     */
    private String                                   m_cellNamesWithFDForQuery         = null;

    /**
     * Collection interval in minutes. The raw-data window reaches six intervals each side of the
     * picked time, and the raw two-half query binds the interval as the rounding step for
     * collection times. A value of zero collapses that window to the picked instant itself.
     */
    private int                                      m_collIntvlInMin;

    /**
     * Collection time of the last row read by fetchStats, in the target zone. It is reset to null
     * whenever prepareData gets past its early returns, so it stays null when no row came back or
     * the fetch failed.
     */
    private Timestamp                                m_collectionTime                  = null;

    /**
     * Only stored and returned by getTargetLoadTime; no logic here reads it.
     */
    private Date                                     m_targetLoadTime                  = null;

    /**
     * Wall-clock time taken when prepareData reaches the time classification; the age of the
     * picked time is measured from it.
     */
    private Date                                     m_currentTime                     = null;

    /**
     * Outcome of the latest reader call, or OUT_OF_TARGET_TIME_RANGE set by prepareData, so read
     * getDataCollStatus right after the reader whose result it should describe. Any later reader
     * call overwrites it.
     */
    private DataCollStatus                           m_dataCollStatus                  = DataCollStatus.DATA_AVAILABLE;

    /**
     *  This list holds DB's IO stats, it is used when databases are ranked at database level.
     */
    private List<DbIoStats>                                                  m_dbsStats                        = new ArrayList<DbIoStats>();

    /**
     *  This map holds CDB's PDBs IO stats, the key of this map is CDB name and the value of this map is CDB's PDBs IO stats
     */
    private Map<String, List<DbIoStats>>                                     m_cdbPdbsStats                    = new HashMap<String, List<DbIoStats>>();

    /**
     * This map holds database's consumer groups IO stats, the key of this map is database name and the
     * value of this map is database's consumer groups IO stats
     * Consumer group stats of a database are either consolidated consumer group stats of a database
     * or consumer group stats of a specific pluggable database
     */
    private Map<String, List<DbIoStats>>                                     m_dbCgsStats                      = new HashMap<String, List<DbIoStats>>();

    /**
     * Quoted lists spliced into the metric_group_name and metric_column_name IN clauses of the
     * single-list heads when consumer groups are wanted. Each combined list equals the hard-disk
     * list below followed by the flash list, so the lists must be changed together.
     */
    public static final String                                               QUERY_CG_METRIC_NAMES             =
                                                                               "'IORM_CONSUMER_GROUP_Metric','Flash_Disk_IORM_CG_Metric'";
    /**
     * These are exactly the columns QUERY_CG_STATS pivots into its eight outputs; a column dropped
     * here makes its output 0 for every row.
     */
    public static final String                                               QUERY_CG_METRIC_COL_NAMES         =
                                                                               "'cg_io_util','cg_iops','cg_io_by_sec','cg_req_wait',"
                                                                                       + "'cg_fd_io_util','cg_fd_iops','cg_fd_io_by_sec','cg_fd_io_wt_rq'";
    /**
     * Hard-disk consumer-group group name for the first half of the two-half queries, which reads
     * only m_cellNamesWithHDForQuery.
     */
    public static final String                                               QUERY_HD_CG_METRIC_NAMES          =
                                                                               "'IORM_CONSUMER_GROUP_Metric'";
    public static final String                                               QUERY_HD_CG_METRIC_COL_NAMES      =
                                                                               "'cg_io_util','cg_iops','cg_io_by_sec','cg_req_wait'";
    /**
     * Flash consumer-group group name for the second half of the two-half queries, which reads
     * only m_cellNamesWithFDForQuery.
     */
    public static final String                                               QUERY_FD_CG_METRIC_NAMES          =
                                                                               "'Flash_Disk_IORM_CG_Metric'";
    public static final String                                               QUERY_FD_CG_METRIC_COL_NAMES      =
                                                                               "'cg_fd_io_util','cg_fd_iops','cg_fd_io_by_sec','cg_fd_io_wt_rq'";

    /**
     * Display pattern returned by getPattern: abbreviated month, day, year and 12-hour time with
     * seconds and an AM/PM marker.
     */
    final String                                                             m_pattern                         =
                                                                               "MMM d, yyyy h:mm:ss a";

    /**
     * Maximum number of rows getTop5 keeps from a sorted list.
     */
    final int                                                                TOP_5                             = 5;
    private static final Logger                                              s_log                             =
                                                                               Logger.getLogger(IormMonTableView.class);

    /**
     * Reported through getDataCollStatus. DATA_AVAILABLE means the requested list has rows,
     * NO_DATA_FOUND means it is empty, OUT_OF_TARGET_TIME_RANGE means the picked time is in the
     * future or over 30 days old, and ISSUE_OCCURED means no list was stored under the requested
     * key.
     */
    public enum DataCollStatus
    {
        DATA_AVAILABLE, NO_DATA_FOUND, OUT_OF_TARGET_TIME_RANGE, ISSUE_OCCURED
    };

    /**
     * Query to get IO stats of databases
     */

    private static final String QUERY_DB_STATS                         =

                                                                               new StringBuilder("").append(" SELECT collection_time, dbName, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'db_io_util' THEN value END,0))  AS ioUtil , ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'db_rq_wait' THEN value END,0)) AS ioLatency, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'db_iops' THEN value END,0)) AS ioIops, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'db_io_by_sec' THEN value END,0)) AS ioMbps,  ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'db_fd_io_util' THEN value END,0))  AS ioFDUtil , ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'db_fd_io_wt_rq' THEN value END,0)) AS ioFDLatency, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'db_fd_iops' THEN value END,0)) AS ioFDIops, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'db_fd_io_by_sec' THEN value END,0)) AS ioFDMbps  ")
                                                                                       .append("   FROM final_data ").append("   GROUP BY collection_time, dbName ")
                                                                                       .append("   ORDER BY dbName ASC ").append("  ").toString();

    /**
     * Same pivot as QUERY_DB_STATS, over pdb_ columns, used when the PDBs of one CDB are ranked.
     * Each CASE keeps one metric column per row, and SUM(NVL(...,0)) folds a (collection_time,
     * dbName) group into one row. Rows (t, X, pdb_io_util, 40) and (t, X, pdb_iops, 120) become
     * one row with ioUtil 40, ioIops 120 and 0 in the other six columns.
     */
    private static final String QUERY_PDB_STATS                        =

                                                                               new StringBuilder("").append(" SELECT collection_time, dbName, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'pdb_io_util' THEN value END,0))  AS ioUtil , ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'pdb_rq_wait' THEN value END,0)) AS ioLatency, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'pdb_iops' THEN value END,0)) AS ioIops, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'pdb_io_by_sec' THEN value END,0)) AS ioMbps,  ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'pdb_fd_io_util' THEN value END,0))  AS ioFDUtil , ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'pdb_fd_io_wt_rq' THEN value END,0)) AS ioFDLatency, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'pdb_fd_iops' THEN value END,0)) AS ioFDIops, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'pdb_fd_io_by_sec' THEN value END,0)) AS ioFDMbps  ")
                                                                                       .append("   FROM final_data ").append("   GROUP BY collection_time, dbName ")
                                                                                       .append("   ORDER BY dbName ASC ").append("  ").toString();

    /**
     * Pivot for consumer-group rows, used for a PDB's groups or for a named non-CDB database.
     * Every tail reads final_data, so each head must end by defining final_data, without a
     * trailing comma, with collection_time, mcn, dbName and value columns.
     */
    private static final String QUERY_CG_STATS                         =

                                                                               new StringBuilder("").append(" SELECT collection_time, dbName, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'cg_io_util' THEN value END,0))  AS ioUtil , ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'cg_req_wait' THEN value END,0)) AS ioLatency, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'cg_iops' THEN value END,0)) AS ioIops, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'cg_io_by_sec' THEN value END,0)) AS ioMbps,  ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'cg_fd_io_util' THEN value END,0))  AS ioFDUtil , ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'cg_fd_io_wt_rq' THEN value END,0)) AS ioFDLatency, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'cg_fd_iops' THEN value END,0)) AS ioFDIops, ")
                                                                                       .append("        SUM(NVL(CASE(mcn) WHEN 'cg_fd_io_by_sec' THEN value END,0)) AS ioFDMbps  ")
                                                                                       .append("   FROM final_data ").append("   GROUP BY collection_time, dbName ")
                                                                                       .append("   ORDER BY dbName ASC ").append("  ").toString();

    /**
     * Records the target and decides where cell names come from. For oracle_exadata,
     * cellNamesForQuery is the single list. For other types, separate flash and hard-disk lists
     * come from the IormPerfBean when IormPerfUtil supplies one; otherwise cellNamesForQuery
     * serves both halves.
     */
    public IormMonTableView(String targetName, String targetType, String cellNamesForQuery, TimeZone tz,
            int collIntvlInMin, Date targetLoadTime, Date userSelectedTime)
    {
        m_targetName = targetName;
        m_targetType = targetType;
        // prepareData and fetchStats repeat this same test to choose the query head and the
        // binding sequence, so all three places must agree on the target type.
        if (!("oracle_exadata".equals(m_targetType))) {
            IormPerfBean iormPerfBean = IormPerfUtil.getIormPerfBean();
            if (iormPerfBean != null) {
                // The bean's flash and hard-drive cell collections become SQL list strings through
                // IormPerfUtil. If either comes back empty, prepareData later stops with Cells are
                // empty and nothing is cached.
                m_cellNamesWithFDForQuery = IormPerfUtil.getStrOfTypeSqlQueryParam(iormPerfBean
                        .getCellsWithFlash());
                m_cellNamesWithHDForQuery = IormPerfUtil.getStrOfTypeSqlQueryParam(iormPerfBean
                        .getCellsWithHardDrive());
            }
            else {
                // Without a bean, both halves of the two-half queries read the same cells.
                m_cellNamesWithFDForQuery = cellNamesForQuery;
                m_cellNamesWithHDForQuery = cellNamesForQuery;
            }
            s_log.logp(Level.INFO, "IormMonTableView", "IormMonTableView",
                    "Object instantiated with param cell names contains HD:" + m_cellNamesWithHDForQuery
                            + ", cell names contains FD:" + m_cellNamesWithFDForQuery);
        }
        else {
            // For oracle_exadata the hard-disk and flash lists stay null; the cell check in
            // prepareData passes as long as this list is non-empty.
            m_cellNameForQuery = cellNamesForQuery;
            s_log.logp(Level.INFO, "IormMonTableView", "IormMonTableView", "Object instantiated with param cell name:"
                    + m_cellNameForQuery);
        }
        m_collIntvlInMin = collIntvlInMin;
        m_timeZone = tz;
        m_targetLoadTime = targetLoadTime;
        m_userSelectedTime = userSelectedTime;

        // tz must be non-null, since its ID is read here and again in fetchStats.
        s_log.logp(Level.INFO, "IormMonTableView", "IormMonTableView",
                ", TimeZone:" + tz.getID() + ", collection interval" + collIntvlInMin + ", target load time:"
                        + targetLoadTime + ", user selected time:" + userSelectedTime);
    }

    /**
     * This method prepares the IO stats data of either database or its pluggable database or consumer groups.
     * In case of databases, IO stats gets computed at database level and pluggable database level.
     * In case of PDBs, IO stats get computed at consolidated consumer groups level and per specific PDB level.
     * 
     * @param cdb Flag which tells whether database is CDB or not
     * @param pdb Flag which tells whether database is PDB or not
     * @param dbName Name of database; blank to compute the stats of all databases
     */
    public void prepareData(boolean cdb, boolean pdb, String dbName)
    {
        // Returns early when no cell list can feed the query, or when the list for the requested
        // mode and name is already cached. Otherwise it resets m_collectionTime, classifies the
        // age of the picked time, builds the matching query head and tail, and lets fetchStats
        // store the rows.
        s_log.logp(Level.INFO, "IormMonTableView", "prepareData", "invoked with params cdb:" + cdb + ", pdb:" + pdb
                + ", dbName" + dbName);

        // Continues only if the oracle_exadata list is set, or if both lists of the other target
        // types are set. A target with flash cells but no hard-disk cells stops here and caches
        // nothing, so later readers report ISSUE_OCCURED, or NO_DATA_FOUND for the database list.
        if (TextUtil.isNullOrEmpty(m_cellNameForQuery)
                && (TextUtil.isNullOrEmpty(m_cellNamesWithHDForQuery) || TextUtil
                        .isNullOrEmpty(m_cellNamesWithFDForQuery))) {
            s_log.logp(Level.SEVERE, "IormMonTableView", "prepareData", "Cells are empty");
            return;
        }

        // The cache checks mirror the four storage modes in fetchStats: (cdb, !pdb) for the PDBs
        // of CDB dbName, (cdb, pdb) for the consumer groups of PDB dbName, (!cdb, blank name) for
        // all databases, and (!cdb, name) for that database's consumer groups. A map entry, even
        // an empty list, is never fetched again.
        if (cdb && !pdb) {
            //If stats of PDBs of this CDB (i.e. dbName) is already computed, then no need to compute
            //it again
            if (m_cdbPdbsStats.containsKey(dbName)) {
                s_log.info("PDB stats for CDB:" + dbName + " is already computed.");
                return;
            }
        }
        else if (cdb && pdb) {
            //If consumer groups stats of this PDB (i.e. dbName) is already computed, then no need to compute
            //it again
            if (m_dbCgsStats.containsKey(dbName)) {
                s_log.info("Consumer stats for PDB:" + dbName + " is already computed.");
                return;
            }
        }
        else if (!cdb) {
            if (TextUtil.isNullOrEmpty(dbName)) {
                // The database list counts as computed only when non-empty, so a fetch that
                // returned no rows is tried again on the next call, unlike empty map entries.
                if (!(m_dbsStats.isEmpty())) {
                    s_log.info("Databases stats are already computed.");
                    return;
                }
            }
            else {
                // Shares m_dbCgsStats with the PDB consumer-group mode and uses the bare name as
                // key, so a PDB and a database with the same name share one entry.
                if (m_dbCgsStats.containsKey(dbName)) {
                    s_log.info("Consumer stats for DB:" + dbName + " is already computed.");
                    return;
                }
            }
        }

        Timestamp startRange = null;
        Timestamp endRange = null;
        // Cleared before fetching, so an empty, failed or out-of-range call does not keep the
        // collection time of an earlier call.
        m_collectionTime = null;

        Calendar cal = Calendar.getInstance(m_locale);
        m_currentTime = cal.getTime(); // Current Time in OMS time zone

        // All three windows are measured in milliseconds backward from this instant: 30 days, 7
        // days and 1 day per the comments below.
        long currentTimeInMillis = m_currentTime.getTime();
        long userSelectedTimeInMillis = m_userSelectedTime.getTime();
        // Only the raw two-half query rounds collection times and needs the interval bound; every
        // other branch leaves this false.
        boolean useCollIntvl = false;
        String query = "";

        // Only a user selected time within the last 30 days and not in the future is served
        if (userSelectedTimeInMillis <= currentTimeInMillis
                && currentTimeInMillis - 2592000000L <= userSelectedTimeInMillis) {
            // Picked 10 days ago: within 30 days but beyond 7, so daily rows up to 2 days either
            // side are searched. Picked exactly 7 days ago: the strict > fails and the hourly
            // branch takes it. Picked exactly 30 days ago: daily data is still used.
            if (currentTimeInMillis - 2592000000L <= userSelectedTimeInMillis
                    && currentTimeInMillis - 604800000L > userSelectedTimeInMillis) {
                // Older than 7 days: daily data within +/- 2 days of the user selected time
                startRange = new Timestamp(userSelectedTimeInMillis - 172800000L);
                // The window only limits the rows scanned. Each head then keeps just the rows at
                // the one collection time nearest the picked moment, so the result is a single
                // snapshot, not an aggregate over the window.
                endRange = new Timestamp(userSelectedTimeInMillis + 172800000L);
                // oracle_exadata targets read one cell list per query. Other target types read the
                // hard-disk and flash cell lists in two halves, which fetchStats then binds twice.
                if ("oracle_exadata".equals(m_targetType)) {
                    query = this.getCellDailySubQuery(cdb, pdb, dbName);
                    fetchStats(cdb, pdb, dbName, startRange, endRange, query, useCollIntvl);
                }
                else {
                    query = this.getGridDailySubQuery(cdb, pdb, dbName);
                    fetchStats(cdb, pdb, dbName, startRange, endRange, query, useCollIntvl);
                }
            }
            else if (currentTimeInMillis - 604800000L <= userSelectedTimeInMillis
                    && currentTimeInMillis - 86400000L >= userSelectedTimeInMillis) {
                // Between 1 and 7 days old: hourly data within +/- 3 hours of the user selected time
                startRange = new Timestamp(userSelectedTimeInMillis - 10800000L);
                // Picked 3 days ago: the window runs from 3 hours before to 3 hours after it, over
                // hourly rows. Picked exactly one day ago also lands here, since the test is >=.
                endRange = new Timestamp(userSelectedTimeInMillis + 10800000L);
                if ("oracle_exadata".equals(m_targetType)) {
                    query = this.getCellHourlySubQuery(cdb, pdb, dbName);
                    fetchStats(cdb, pdb, dbName, startRange, endRange, query, useCollIntvl);
                }
                else {
                    query = this.getGridHourlySubQuery(cdb, pdb, dbName);
                    fetchStats(cdb, pdb, dbName, startRange, endRange, query, useCollIntvl);
                }
            }
            else {
                // Within the last day: raw data within +/- 6 collection intervals of the user selected time
                startRange = new Timestamp(userSelectedTimeInMillis - 6 * m_collIntvlInMin * 60000L);
                // The window scales with the interval. With 5-minute collection, 6 * 5 * 60000 =
                // 1,800,000 ms, i.e. 30 minutes either side of the picked time.
                endRange = new Timestamp(userSelectedTimeInMillis + 6 * m_collIntvlInMin * 60000L);
                if ("oracle_exadata".equals(m_targetType)) {
                    query = this.getCellSubQuery(cdb, pdb, dbName);
                    fetchStats(cdb, pdb, dbName, startRange, endRange, query, useCollIntvl);
                }
                else {
                    // The raw two-half query snaps each row's time to an interval boundary in SQL,
                    // so the interval must be bound. The oracle_exadata raw query compares stored
                    // times directly and keeps the flag false.
                    useCollIntvl = true;
                    query = this.getGridSubQuery(cdb, pdb, dbName);
                    fetchStats(cdb, pdb, dbName, startRange, endRange, query, useCollIntvl);
                }
            }
        }
        else {
            // Future, or older than 30 days: nothing is fetched, caches stay as they were and
            // m_collectionTime stays null. The status holds only until the next reader call
            // replaces it.
            m_dataCollStatus = DataCollStatus.OUT_OF_TARGET_TIME_RANGE;
            return;

        }
        s_log.info("prepareData() completed");
    }

    /**
     * This method forms and returns the database name pattern to be used as a bind param in the query which gets IO stats
     * of databases or its pluggable databases or consumer groups.
     * 
     * @param dbName Name of database; blank for all databases
     * 
     * @return Query parameter (for database name) for purpose of fetching IO stats
     * of databases or its pluggable databases or consumer groups. 
     * 
     */
    private String getQueryDbName(String dbName)
    {
        String queryDbName = "";
        // The result is bound to every key_part_1 LIKE ?. A blank name matches all keys. A name
        // becomes a dotted prefix: SALES yields SALES.%, which matches keys starting with SALES.
        // but not SALES alone or SALESX.
        if (TextUtil.isNullOrEmpty(dbName)) {
            queryDbName = "%";
        }
        else {
            queryDbName = dbName + ".%";
        }
        return queryDbName;
    }

    /**
    * Method which forms the query on daily cell metric data which gives the IO stats of databases,
    * pdbs of a cdb or consumer groups, at the collection time nearest to the user selected time.
    * 
    * @param cdb Flag which tells whether database is CDB or not
    * @param pdb Flag which tells whether database is PDB or not
    * @param dbName Name of database; blank for all databases
    */
    private String getCellDailySubQuery(boolean cdb, boolean pdb, String dbName)
    {
        // Find the utilization details between the start and end of the time range.
        String metricNamesForQuery = this.getMetricNamesForQuery(cdb, pdb, dbName);
        String metricColumnNamesForQuery = this.getMetricsColumnNamesForQuery(cdb, pdb, dbName);
        // oracle_exadata head over daily averages. user_select_time turns the bound picked time
        // into a one-row CTE, and required_data filters by cells, groups, columns, key pattern and
        // window. req_ts ranks distinct collection times by distance in seconds (day difference
        // times 86400) and keeps the first. final_data keeps only rows at that time. Rows at 10:00
        // and 10:15 with a 10:07 pick give 420 and 480 seconds, so 10:00 wins.
        String query = new StringBuilder(" WITH user_select_time AS ").append(" (  ")
                .append("   SELECT ? AS user_ts FROM DUAL ").append(" ), ").append(" required_data AS  ")
                .append(" ( ")
                .append("   SELECT collection_time,metric_column_name AS mcn, key_part_1 AS dbName,  avg_value AS value")
                .append("     FROM  gc_metric_values_daily ").append("    WHERE entity_name IN (")
                .append(m_cellNameForQuery).append(") ").append("      AND entity_type = 'oracle_exadata'    ")
                .append("      AND metric_group_name IN (").append(metricNamesForQuery).append(") ")
                .append("      AND metric_column_name IN ( ").append(metricColumnNamesForQuery).append(" )")
                .append("      AND key_part_1 like ? ")
                .append("      AND collection_time between ? AND ? ")
                .append(" ),   ")
                //get nearest collection time of user selected time from required_data
                .append(" req_ts AS (   ").append("   SELECT collection_time  AS ts FROM ")
                .append("   (      ")
                .append("       SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num ")
                .append("         FROM (  ")
                .append("                 SELECT DISTINCT collection_time, user_ts,  ABS((collection_time - CAST (user_ts AS DATE))*24*60*60) diff ")
                .append("                 FROM required_data,  user_select_time ").append("               ) ")
                .append("   ) ").append("   WHERE row_num=1 ").append(" ), ")

                .append(" final_data AS ").append(" ( ")
                .append("   SELECT collection_time, mcn, dbName,  value ").append("     FROM req_ts,required_data ")
                .append("     WHERE collection_time = ts ").append("      ")
                .append(" ) ").toString();

        // Appends the pivot tail chosen with the same flags as the metric lists, so the column
        // prefixes it looks for are the ones the head kept.
        query += this.getComponentDataToDispQuery(cdb, pdb, dbName);

        return query;
    }

    /**
     * Two-half head over daily averages. Each half filters its own cell list and metric lists,
     * picks its own nearest collection time, counts the distinct cells reporting each group at
     * that time and sums values per group, column and key. final_data divides sum by count to get
     * the per-cell average and stacks both halves with UNION ALL. Three cells reporting 30, 60 and
     * 90 give 180 / 3 = 60.
     */
    private String getGridDailySubQuery(boolean cdb, boolean pdb, String dbName)
    {
        /**
        * Query to get daily collection time data for user selected timeframe
        */
        String hdMetricNamesForQuery = this.getHDMetricNamesForQuery(cdb, pdb, dbName);
        // All four lists come from the same flags and must agree with getComponentDataToDispQuery;
        // otherwise the pivot finds no matching column names and returns zeros.
        String hdMetricColumnNamesForQuery = this.getHDMetricsColumnNamesForQuery(cdb, pdb, dbName);
        String fdMetricNamesForQuery = this.getFDMetricNamesForQuery(cdb, pdb, dbName);
        String fdMetricColumnNamesForQuery = this.getFDMetricsColumnNamesForQuery(cdb, pdb, dbName);
        // Placeholder order: picked time, then hard-disk key pattern, start and end, then flash
        // key pattern, start and end. fetchStats binds in exactly this sequence. Equal distances
        // on both sides of the pick leave the choice of nearest time to the database.
        String query = new StringBuffer("")
                .append("          WITH user_select_time AS(  ")
                .append("           SELECT ? AS user_ts FROM DUAL  ")
                .append("          ),  ")
                .append("          partition_month_data_hd AS  ")
                .append("          (  ")
                .append("                  SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, avg_value  AS value ")
                .append("                    FROM gc_metric_values_daily  ")
                .append("                   WHERE entity_name IN (").append(m_cellNamesWithHDForQuery).append(") ")
                .append("                     AND entity_type = 'oracle_exadata'    ")
                .append("                     AND metric_group_name IN (").append(hdMetricNamesForQuery).append(") ")
                .append("                     AND metric_column_name IN ( ").append(hdMetricColumnNamesForQuery)
                .append(" )").append("                     AND key_part_1 like ? ")
                .append("                     AND collection_time between ? AND ? ")
                .append("          ),  ")
                .append("          req_ts_hd AS (    ")
                .append("            SELECT collection_time  AS ts FROM  ")
                .append("            (       ")
                .append("                SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num  ")
                .append("                  FROM (   ")
                .append("                          SELECT DISTINCT collection_time, user_ts, ABS((collection_time -  CAST (user_ts AS DATE))*24*60*60) diff ")
                .append("                          FROM partition_month_data_hd,  user_select_time  ")
                .append("                        )  ").append("            )  ").append("            WHERE row_num=1  ")
                .append("          ),  ").append("          required_data_hd AS  ").append("          (  ")
                .append("            SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, value  ")
                .append("              FROM req_ts_hd,partition_month_data_hd  ")
                .append("              WHERE collection_time = ts  ").append("                ")
                .append("          ),  ")
                .append("          cells_count_month_data_hd AS  ")
                .append("          (        ")
                .append("            SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt  ")
                .append("              FROM required_data_hd   ")
                .append("              GROUP BY collection_time, metric_group_name  ").append("          ),  ")
                .append("          month_data_sum_hd AS  ").append("          (        ")
                .append("            SELECT collection_time, metric_group_name, metric_column_name, metric_key_value, SUM(value) as sum_value        ")
                .append("              FROM required_data_hd  ")
                .append("              GROUP BY collection_time, metric_group_name, metric_column_name, metric_key_value  ")
                .append("          ), ")
                .append("          partition_month_data_fd AS  ")
                .append("          (  ")
                .append("                  SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, avg_value  AS value ")
                .append("                    FROM gc_metric_values_daily  ")
                .append("                   WHERE entity_name IN (").append(m_cellNamesWithFDForQuery).append(") ")
                .append("                     AND entity_type = 'oracle_exadata'    ")
                .append("                     AND metric_group_name IN (").append(fdMetricNamesForQuery).append(") ")
                .append("                     AND metric_column_name IN ( ").append(fdMetricColumnNamesForQuery)
                .append(" )").append("                     AND key_part_1 like ? ")
                .append("                     AND collection_time between ? AND ? ")
                .append("          ),  ")
                .append("          req_ts_fd AS (    ")
                .append("            SELECT collection_time  AS ts FROM  ")
                .append("            (       ")
                .append("                SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num  ")
                .append("                  FROM (   ")
                .append("                          SELECT DISTINCT collection_time, user_ts, ABS((collection_time - CAST (user_ts AS DATE))*24*60*60) diff ")
                .append("                          FROM partition_month_data_fd,  user_select_time  ")
                .append("                        )  ").append("            )  ").append("            WHERE row_num=1  ")
                .append("          ),  ").append("          required_data_fd AS  ").append("          (  ")
                .append("            SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, value  ")
                .append("              FROM req_ts_fd,partition_month_data_fd  ")
                .append("              WHERE collection_time = ts  ").append("                ")
                .append("          ),  ")
                .append("          cells_count_month_data_fd AS  ")
                .append("          (        ")
                .append("            SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt  ")
                .append("              FROM required_data_fd   ")
                .append("              GROUP BY collection_time, metric_group_name  ").append("          ),  ")
                .append("          month_data_sum_fd AS  ").append("          (        ")
                .append("            SELECT collection_time, metric_group_name, metric_column_name, metric_key_value, SUM(value) as sum_value        ")
                .append("              FROM required_data_fd  ")
                .append("              GROUP BY collection_time, metric_group_name, metric_column_name, metric_key_value  ")
                .append("          ), ")
                .append("          final_data AS ").append("          ( ")
                .append("            SELECT s.collection_time AS collection_time, s.metric_column_name AS mcn, s.metric_key_value AS dbName, sum_value/cells_cnt AS value  ")
                .append("              FROM month_data_sum_hd s, cells_count_month_data_hd c        ")
                .append("              WHERE c.collection_time = s.collection_time  ")
                .append("                AND c.metric_group_name = s.metric_group_name ").append("")
                .append("            UNION ALL ")
                .append("            SELECT s.collection_time AS collection_time, s.metric_column_name AS mcn, s.metric_key_value AS dbName, sum_value/cells_cnt AS value  ")
                .append("              FROM month_data_sum_fd s, cells_count_month_data_fd c        ")
                .append("              WHERE c.collection_time = s.collection_time  ")
                .append("                AND c.metric_group_name = s.metric_group_name ").append("         ) ")
                .toString();

        // The tail reads final_data, which here already holds per-cell averages, so the pivot's
        // SUM only merges the metric columns of one name.
        query += this.getComponentDataToDispQuery(cdb, pdb, dbName);

        return query;
    }

    /**
     * Same shape as getCellDailySubQuery but over hourly averages; binds the picked time, key
     * pattern, start and end in that order.
     */
    private String getCellHourlySubQuery(boolean cdb, boolean pdb, String dbName)
    {
        // Find the utilization details between the start and end of the time range.
        String metricNamesForQuery = this.getMetricNamesForQuery(cdb, pdb, dbName);
        String metricColumnNamesForQuery = this.getMetricsColumnNamesForQuery(cdb, pdb, dbName);
        String query = new StringBuilder(" WITH user_select_time AS ").append(" (  ")
                .append("   SELECT ? AS user_ts FROM DUAL ").append(" ), ").append(" required_data AS  ")
                .append(" ( ")
                .append("   SELECT collection_time,metric_column_name AS mcn, key_part_1 AS dbName,  avg_value AS value")
                .append("     FROM  gc_metric_values_hourly ").append("    WHERE entity_name IN (")
                .append(m_cellNameForQuery).append(") ").append("      AND entity_type = 'oracle_exadata'    ")
                .append("      AND metric_group_name IN (").append(metricNamesForQuery).append(") ")
                .append("      AND metric_column_name IN ( ").append(metricColumnNamesForQuery).append(" )")
                .append("      AND key_part_1 like ? ")
                .append("      AND collection_time between ? AND ? ")
                .append(" ),   ")
                //get nearest collection time of user selected time from required_data
                .append(" req_ts AS (   ").append("   SELECT collection_time  AS ts FROM ")
                .append("   (      ")
                .append("       SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num ")
                .append("         FROM (  ")
                .append("                 SELECT DISTINCT collection_time, user_ts, ABS((collection_time - CAST (user_ts AS DATE))*24*60*60) diff ")
                .append("                 FROM required_data,  user_select_time ").append("               ) ")
                .append("   ) ").append("   WHERE row_num=1 ").append(" ), ")

                .append(" final_data AS ").append(" ( ")
                .append("   SELECT collection_time, mcn, dbName,  value ").append("     FROM req_ts,required_data ")
                .append("     WHERE collection_time = ts ").append("      ")
                .append(" ) ").toString();

        query += this.getComponentDataToDispQuery(cdb, pdb, dbName);

        return query;
    }

    /**
     * Hourly form of getGridDailySubQuery. Each half ranks only its own rows, so the hard-disk and
     * flash halves can settle on different nearest collection times.
     */
    private String getGridHourlySubQuery(boolean cdb, boolean pdb, String dbName)
    {
        /**
        * Query to get hourly collection time data for user selected timeframe
        */
        String hdMetricNamesForQuery = this.getHDMetricNamesForQuery(cdb, pdb, dbName);
        String hdMetricColumnNamesForQuery = this.getHDMetricsColumnNamesForQuery(cdb, pdb, dbName);
        String fdMetricNamesForQuery = this.getFDMetricNamesForQuery(cdb, pdb, dbName);
        String fdMetricColumnNamesForQuery = this.getFDMetricsColumnNamesForQuery(cdb, pdb, dbName);
        // When the two halves settle on different times, final_data carries both. The pivot groups
        // by collection_time and name, so one name can come back as two rows, one with only
        // hard-disk values and one with only flash values.
        String query = new StringBuffer("")
                .append("          WITH user_select_time AS(  ")
                .append("           SELECT ? AS user_ts FROM DUAL  ")
                .append("          ),  ")
                .append("          partition_month_data_hd AS  ")
                .append("          (  ")
                .append("                  SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, avg_value  AS value ")
                .append("                    FROM gc_metric_values_hourly  ")
                .append("                   WHERE entity_name IN (").append(m_cellNamesWithHDForQuery).append(") ")
                .append("                     AND entity_type = 'oracle_exadata'    ")
                .append("                     AND metric_group_name IN (").append(hdMetricNamesForQuery).append(") ")
                .append("                     AND metric_column_name IN ( ").append(hdMetricColumnNamesForQuery)
                .append(" )").append("                     AND key_part_1 like ? ")
                .append("                     AND collection_time between ? AND ? ")
                .append("          ),  ")
                .append("          req_ts_hd AS (    ")
                .append("            SELECT collection_time  AS ts FROM  ")
                .append("            (       ")
                .append("                SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num  ")
                .append("                  FROM (   ")
                .append("                          SELECT DISTINCT collection_time, user_ts, ABS((collection_time - CAST (user_ts AS DATE))*24*60*60) diff ")
                .append("                          FROM partition_month_data_hd,  user_select_time  ")
                .append("                        )  ").append("            )  ").append("            WHERE row_num=1  ")
                .append("          ),  ").append("          required_data_hd AS  ").append("          (  ")
                .append("            SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, value  ")
                .append("              FROM req_ts_hd,partition_month_data_hd  ")
                .append("              WHERE collection_time = ts  ").append("                ")
                .append("          ),  ")
                .append("          cells_count_month_data_hd AS  ")
                .append("          (        ")
                .append("            SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt  ")
                .append("              FROM required_data_hd   ")
                .append("              GROUP BY collection_time, metric_group_name ").append("          ),  ")
                .append("          month_data_sum_hd AS  ").append("          (        ")
                .append("            SELECT collection_time, metric_group_name, metric_column_name, metric_key_value, SUM(value) as sum_value        ")
                .append("              FROM required_data_hd  ")
                .append("              GROUP BY collection_time, metric_group_name, metric_column_name, metric_key_value  ")
                .append("          ), ")
                .append("          partition_month_data_fd AS  ")
                .append("          (  ")
                .append("                  SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, avg_value  AS value ")
                .append("                    FROM gc_metric_values_hourly  ")
                .append("                   WHERE entity_name IN (").append(m_cellNamesWithFDForQuery).append(") ")
                .append("                     AND entity_type = 'oracle_exadata'    ")
                .append("                     AND metric_group_name IN (").append(fdMetricNamesForQuery).append(") ")
                .append("                     AND metric_column_name IN ( ").append(fdMetricColumnNamesForQuery)
                .append(" )").append("                     AND key_part_1 like ? ")
                .append("                     AND collection_time between ? AND ? ")
                .append("          ),  ")
                .append("          req_ts_fd AS (    ")
                .append("            SELECT collection_time  AS ts FROM  ")
                .append("            (       ")
                .append("                SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num  ")
                .append("                  FROM (   ")
                .append("                          SELECT DISTINCT collection_time, user_ts, ABS((collection_time - CAST (user_ts AS DATE))*24*60*60) diff  ")
                .append("                          FROM partition_month_data_fd,  user_select_time  ")
                .append("                        )  ").append("            )  ").append("            WHERE row_num=1  ")
                .append("          ),  ").append("          required_data_fd AS  ").append("          (  ")
                .append("            SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, value  ")
                .append("              FROM req_ts_fd,partition_month_data_fd  ")
                .append("              WHERE collection_time = ts  ").append("                ")
                .append("          ),  ")
                .append("          cells_count_month_data_fd AS  ")
                .append("          (        ")
                .append("            SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt  ")
                .append("              FROM required_data_fd   ")
                .append("              GROUP BY collection_time, metric_group_name  ").append("          ),  ")
                .append("          month_data_sum_fd AS  ").append("          (        ")
                .append("            SELECT collection_time, metric_group_name, metric_column_name, metric_key_value, SUM(value) as sum_value        ")
                .append("              FROM required_data_fd  ")
                .append("              GROUP BY collection_time, metric_group_name, metric_column_name, metric_key_value  ")
                .append("          ), ")
                .append("          final_data AS ").append("          ( ")
                .append("            SELECT s.collection_time AS collection_time, s.metric_column_name AS mcn, s.metric_key_value AS dbName, sum_value/cells_cnt AS value  ")
                .append("              FROM month_data_sum_hd s, cells_count_month_data_hd c        ")
                .append("              WHERE c.collection_time=s.collection_time  ")
                .append("                AND c.metric_group_name = s.metric_group_name ")
                .append("            UNION ALL ")
                .append("            SELECT s.collection_time AS collection_time, s.metric_column_name AS mcn, s.metric_key_value AS dbName, sum_value/cells_cnt AS value  ")
                .append("              FROM month_data_sum_fd s, cells_count_month_data_fd c        ")
                .append("              WHERE c.collection_time=s.collection_time  ")
                .append("                AND c.metric_group_name = s.metric_group_name ")
                .append("         ) ")
                .toString();

        query += this.getComponentDataToDispQuery(cdb, pdb, dbName);

        return query;
    }

    /**
     * oracle_exadata head over raw rows, reading value rather than avg_value. Collection times are
     * used as stored, so only rows at exactly the nearest time survive into final_data.
     */
    private String getCellSubQuery(boolean cdb, boolean pdb, String dbName)
    {
        // Find the utilization details between the start and end of the time range.
        String metricNamesForQuery = this.getMetricNamesForQuery(cdb, pdb, dbName);
        String metricColumnNamesForQuery = this.getMetricsColumnNamesForQuery(cdb, pdb, dbName);
        // Bound like the other single-list heads: picked time, key pattern, start, end, with no
        // interval parameters.
        String query = new StringBuilder(" WITH user_select_time AS ").append(" (  ")
                .append("   SELECT ? AS user_ts FROM DUAL ").append(" ), ").append(" required_data AS  ")
                .append(" ( ")
                .append("   SELECT collection_time,metric_column_name AS mcn, key_part_1 AS dbName,  value ")
                .append("     FROM  gc_metric_values ").append("    WHERE entity_name IN (")
                .append(m_cellNameForQuery).append(") ").append("      AND entity_type = 'oracle_exadata'    ")
                .append("      AND metric_group_name IN (").append(metricNamesForQuery).append(") ")
                .append("      AND metric_column_name IN ( ").append(metricColumnNamesForQuery).append(" )")
                .append("      AND key_part_1 like ? ")
                .append("      AND collection_time between ? AND ? ")
                .append(" ),   ")
                //get nearest collection time of user selected time from required_data
                .append(" req_ts AS (   ").append("   SELECT collection_time  AS ts FROM ")
                .append("   (      ")
                .append("       SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num ")
                .append("         FROM (  ")
                .append("                 SELECT DISTINCT collection_time, user_ts, ABS((collection_time - CAST (user_ts AS DATE))*24*60*60) diff ")
                .append("                 FROM required_data,  user_select_time ").append("               ) ")
                .append("   ) ").append("   WHERE row_num=1 ").append(" ), ")

                .append(" final_data AS ").append(" ( ")
                .append("   SELECT collection_time, mcn, dbName,  value ").append("     FROM req_ts,required_data ")
                .append("     WHERE collection_time = ts ").append("      ")
                .append(" ) ").toString();

        query += this.getComponentDataToDispQuery(cdb, pdb, dbName);

        return query;
    }

    /**
     * Two-half head over raw rows. Each row's time is snapped to the collection interval before
     * the nearest-time pick, so cells reporting a few seconds apart share one collection_time and
     * are counted and averaged together.
     */
    private String getGridSubQuery(boolean cdb, boolean pdb, String dbName)
    {

        String hdMetricNamesForQuery = this.getHDMetricNamesForQuery(cdb, pdb, dbName);
        String hdMetricColumnNamesForQuery = this.getHDMetricsColumnNamesForQuery(cdb, pdb, dbName);
        String fdMetricNamesForQuery = this.getFDMetricNamesForQuery(cdb, pdb, dbName);
        String fdMetricColumnNamesForQuery = this.getFDMetricsColumnNamesForQuery(cdb, pdb, dbName);
        // Snapping divides the minutes past the hour by the interval, rounds, multiplies back and
        // truncates to the minute. With a 5-minute interval, 10:07:40 is 7.67 minutes past; 7.67/5
        // = 1.53 rounds to 2 and 2*5 = 10, giving 10:10. 10:58 gives 11.6, rounding to 12 and
        // yielding 11:00. Each half has these two interval placeholders before its key pattern.
        String query =
                new StringBuffer("")
                        .append(" WITH user_select_time AS( ")
                        .append("   SELECT ? AS user_ts FROM DUAL ")
                        .append(" ), ")
                        .append(" partition_data_hd AS  ")
                        .append(" (  ")
                        .append("   SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, value,   ")
                        .append("          TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time - TRUNC(collection_time, 'HH'))*1440)/? )* ?)/1440,'MI') AS collection_time ")
                        .append("    FROM gc_metric_values ").append("   WHERE entity_name IN (")
                        .append(m_cellNamesWithHDForQuery).append(") ")
                        .append("     AND entity_type = 'oracle_exadata'    ")
                        .append("     AND metric_group_name IN (").append(hdMetricNamesForQuery).append(") ")
                        .append("     AND metric_column_name IN ( ").append(hdMetricColumnNamesForQuery)
                        .append(" )").append("     AND key_part_1 like ? ")
                        .append("     AND collection_time BETWEEN ? AND ? ")
                        .append(" ),    ")
                        .append("req_ts_hd AS ")
                        .append(" (    ")
                        .append("    SELECT collection_time  AS ts FROM  ")
                        .append("            (       ")
                        .append("                SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num  ")
                        .append("                  FROM (   ")
                        .append("                          SELECT DISTINCT collection_time, user_ts, ABS((collection_time - CAST (user_ts AS DATE))*24*60*60) diff ")
                        .append("                          FROM partition_data_hd,  user_select_time  ")
                        .append("                        )  ").append("            )  ").append("    WHERE row_num=1  ")
                        .append(" ),  ").append("required_data_hd AS  ").append("          (  ")
                        .append("            SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, value  ")
                        .append("              FROM req_ts_hd,partition_data_hd  ")
                        .append("              WHERE collection_time = ts  ").append("                ").append("),  ")
                        .append("cells_count_req_data_hd AS ").append(" ( ")
                        .append("   SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt")
                        .append("     FROM required_data_hd ").append("     GROUP BY metric_group_name, collection_time ")
                        .append(" ), ").append(" req_data_sum_hd AS ").append(" ( ")
                        .append("   SELECT collection_time, metric_group_name, metric_column_name, metric_key_value, SUM(value) as sum_value       ")
                        .append("     FROM required_data_hd ")
                        .append("     GROUP BY collection_time, metric_group_name, metric_column_name, metric_key_value ")
                        .append(" ), ").append(" partition_data_fd AS  ").append(" (  ")
                        .append("   SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, value,   ")
                        .append("          TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time - TRUNC(collection_time, 'HH'))*1440)/? )* ?)/1440,'MI') AS collection_time ")
                        .append("    FROM gc_metric_values ").append("   WHERE entity_name IN (")
                        .append(m_cellNamesWithFDForQuery).append(") ")
                        .append("     AND entity_type = 'oracle_exadata'    ")
                        .append("     AND metric_group_name IN (").append(fdMetricNamesForQuery).append(") ")
                        .append("     AND metric_column_name IN ( ").append(fdMetricColumnNamesForQuery)
                        .append(" )").append("     AND key_part_1 like ? ")
                        .append("     AND collection_time BETWEEN ? AND ? ")
                        .append(" ),    ")
                        .append("req_ts_fd AS ")
                        .append(" (    ")
                        .append("    SELECT collection_time  AS ts FROM  ")
                        .append("            (       ")
                        .append("                SELECT collection_time, user_ts, diff, ROW_NUMBER() OVER (ORDER BY diff ASC) row_num  ")
                        .append("                  FROM (   ")
                        .append("                          SELECT DISTINCT collection_time, user_ts, ABS((collection_time - CAST (user_ts AS DATE))*24*60*60) diff ")
                        .append("                          FROM partition_data_fd,  user_select_time  ")
                        .append("                        )  ").append("            )  ").append("    WHERE row_num=1  ")
                        .append(" ),  ").append("required_data_fd AS  ").append("          (  ")
                        .append("            SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, value  ")
                        .append("              FROM req_ts_fd,partition_data_fd  ")
                        .append("              WHERE collection_time = ts  ").append("                ").append("),  ")
                        .append("cells_count_req_data_fd AS ").append(" ( ")
                        .append("   SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt ")
                        .append("     FROM required_data_fd ").append("     GROUP BY metric_group_name, collection_time ")
                        .append(" ), ").append("req_data_sum_fd AS ").append(" ( ")
                        .append("   SELECT collection_time, metric_group_name, metric_column_name, metric_key_value, SUM(value) as sum_value       ")
                        .append("     FROM required_data_fd ")
                        .append("      GROUP BY collection_time, metric_group_name, metric_column_name, metric_key_value ")
                        .append(" ), ").append(" final_data AS ")
                        .append(" ( ")
                        .append("   SELECT s.collection_time AS collection_time, s.metric_column_name AS mcn, s.metric_key_value AS dbName, sum_value/cells_cnt AS value ")
                        .append("     FROM req_data_sum_hd s, cells_count_req_data_hd c ")
                        .append("     WHERE c.collection_time=s.collection_time ")
                        .append("       AND c.metric_group_name = s.metric_group_name ")
                        .append("   UNION ALL ")
                        .append("   SELECT s.collection_time AS collection_time, s.metric_column_name AS mcn, s.metric_key_value AS dbName, sum_value/cells_cnt AS value ")
                        .append("     FROM req_data_sum_fd s, cells_count_req_data_fd c ")
                        .append("     WHERE c.collection_time=s.collection_time ")
                        .append("       AND c.metric_group_name = s.metric_group_name ").append(" ) ")
                        .toString();

        // The same tail choice as every other head, so all six heads must define final_data with
        // identical column names.
        query += this.getComponentDataToDispQuery(cdb, pdb, dbName);

        return query;
    }

    /**
     * Metric groups for single-list heads, chosen by the four-way split used throughout. The
     * trailing !cdb test always holds when reached, so the empty default is never returned. A
     * dbName of % counts as blank here.
     */
    private String getMetricNamesForQuery(boolean cdb, boolean pdb, String dbName)
    {
        String metricNamesForQuery = "";
        if (cdb && !pdb) {
            metricNamesForQuery = RankDbs.QUERY_PDB_METRIC_NAMES;
        }
        else if (cdb && pdb) {
            metricNamesForQuery = IormMonTableView.QUERY_CG_METRIC_NAMES;
        }
        else if (!cdb) {
            if (!(TextUtil.isNullOrEmpty(dbName)) && !("%".equals(dbName))) {
                metricNamesForQuery = IormMonTableView.QUERY_CG_METRIC_NAMES;
            }
            else {
                metricNamesForQuery = RankDbs.QUERY_DB_METRIC_NAMES;
            }
        }
        return metricNamesForQuery;
    }

    /**
     * Hard-disk groups for the first half of the two-half heads, chosen by the same split as
     * getMetricNamesForQuery.
     */
    private String getHDMetricNamesForQuery(boolean cdb, boolean pdb, String dbName)
    {
        String metricNamesForQuery = "";
        if (cdb && !pdb) {
            metricNamesForQuery = RankDbs.QUERY_HD_PDB_METRIC_NAMES;
        }
        else if (cdb && pdb) {
            metricNamesForQuery = IormMonTableView.QUERY_HD_CG_METRIC_NAMES;
        }
        else if (!cdb) {
            if (!(TextUtil.isNullOrEmpty(dbName)) && !("%".equals(dbName))) {
                metricNamesForQuery = IormMonTableView.QUERY_HD_CG_METRIC_NAMES;
            }
            else {
                metricNamesForQuery = RankDbs.QUERY_HD_DB_METRIC_NAMES;
            }
        }
        return metricNamesForQuery;
    }

    /**
     * Flash groups for the second half of the two-half heads, chosen by the same split.
     */
    private String getFDMetricNamesForQuery(boolean cdb, boolean pdb, String dbName)
    {
        String metricNamesForQuery = "";
        if (cdb && !pdb) {
            metricNamesForQuery = RankDbs.QUERY_FD_PDB_METRIC_NAMES;
        }
        else if (cdb && pdb) {
            metricNamesForQuery = IormMonTableView.QUERY_FD_CG_METRIC_NAMES;
        }
        else if (!cdb) {
            if (!(TextUtil.isNullOrEmpty(dbName)) && !("%".equals(dbName))) {
                metricNamesForQuery = IormMonTableView.QUERY_FD_CG_METRIC_NAMES;
            }
            else {
                metricNamesForQuery = RankDbs.QUERY_FD_DB_METRIC_NAMES;
            }
        }
        return metricNamesForQuery;
    }

    /**
     * Metric columns for single-list heads; they must pair with the groups from
     * getMetricNamesForQuery under the same flags, or the filter keeps no rows.
     */
    private String getMetricsColumnNamesForQuery(boolean cdb, boolean pdb, String dbName)
    {
        String metricColumnNamesForQuery = "";
        if (cdb && !pdb) {
            metricColumnNamesForQuery = RankDbs.QUERY_PDB_METRIC_COL_NAMES;
        }
        else if (cdb && pdb) {
            metricColumnNamesForQuery = IormMonTableView.QUERY_CG_METRIC_COL_NAMES;
        }
        else if (!cdb) {
            if (!(TextUtil.isNullOrEmpty(dbName)) && !("%".equals(dbName))) {
                metricColumnNamesForQuery = IormMonTableView.QUERY_CG_METRIC_COL_NAMES;
            }
            else {
                metricColumnNamesForQuery = RankDbs.QUERY_DB_METRIC_COL_NAMES;
            }
        }
        return metricColumnNamesForQuery;
    }

    /**
     * Hard-disk columns for the first half; they pair with getHDMetricNamesForQuery.
     */
    private String getHDMetricsColumnNamesForQuery(boolean cdb, boolean pdb, String dbName)
    {
        String metricColumnNamesForQuery = "";
        if (cdb && !pdb) {
            metricColumnNamesForQuery = RankDbs.QUERY_HD_PDB_METRIC_COL_NAMES;
        }
        else if (cdb && pdb) {
            metricColumnNamesForQuery = IormMonTableView.QUERY_HD_CG_METRIC_COL_NAMES;
        }
        else if (!cdb) {
            if (!(TextUtil.isNullOrEmpty(dbName)) && !("%".equals(dbName))) {
                metricColumnNamesForQuery = IormMonTableView.QUERY_HD_CG_METRIC_COL_NAMES;
            }
            else {
                metricColumnNamesForQuery = RankDbs.QUERY_HD_DB_METRIC_COL_NAMES;
            }
        }
        return metricColumnNamesForQuery;
    }

    /**
     * Flash columns for the second half; they pair with getFDMetricNamesForQuery.
     */
    private String getFDMetricsColumnNamesForQuery(boolean cdb, boolean pdb, String dbName)
    {
        String metricColumnNamesForQuery = "";
        if (cdb && !pdb) {
            metricColumnNamesForQuery = RankDbs.QUERY_FD_PDB_METRIC_COL_NAMES;
        }
        else if (cdb && pdb) {
            metricColumnNamesForQuery = IormMonTableView.QUERY_FD_CG_METRIC_COL_NAMES;
        }
        else if (!cdb) {
            if (!(TextUtil.isNullOrEmpty(dbName)) && !("%".equals(dbName))) {
                metricColumnNamesForQuery = IormMonTableView.QUERY_FD_CG_METRIC_COL_NAMES;
            }
            else {
                metricColumnNamesForQuery = RankDbs.QUERY_FD_DB_METRIC_COL_NAMES;
            }
        }
        return metricColumnNamesForQuery;
    }

    /**
     * Picks the pivot tail. Each tail recognizes only its own column prefix (pdb_, cg_ or db_) and
     * turns unmatched columns into 0 through NVL, so a mismatch with the head gives rows of zeros
     * rather than an error.
     */
    private String getComponentDataToDispQuery(boolean cdb, boolean pdb, String dbName)
    {
        String componentDataToDispQuery = "";
        if (cdb && !pdb) {
            componentDataToDispQuery = IormMonTableView.QUERY_PDB_STATS;
        }
        else if (cdb && pdb) {
            componentDataToDispQuery = IormMonTableView.QUERY_CG_STATS;
        }
        else if (!cdb) {
            if (!(TextUtil.isNullOrEmpty(dbName)) && !("%".equals(dbName))) {
                componentDataToDispQuery = IormMonTableView.QUERY_CG_STATS;
            }
            else {
                componentDataToDispQuery = IormMonTableView.QUERY_DB_STATS;
            }
        }
        return componentDataToDispQuery;
    }

    /**
     * Method which fetches the IO stats of either database or its pluggable database
     * or consumer groups.
     *
     * @param cdb Flag which tells whether database is CDB or not
     * @param pdb Flag which tells whether database is PDB or not
     * @param dbName Name of database; blank for all databases
     * @param start Start of the time range, in OMS time
     * @param end End of the time range, in OMS time
     * @param query Query which gives the IO stats of either database or its pluggable database
     * or consumer groups.
     * @param useCollIntvl Flag which tells whether the query rounds collection times to the
     * collection interval, which then gets bound as a query parameter.
     */
    private void fetchStats(boolean cdb, boolean pdb, String dbName, Timestamp start, Timestamp end, String query,
            boolean useCollIntvl)
    {
        // Runs the composed query and caches its rows under the key the flags select. On a null
        // connection or SQLException it returns without caching, so the next prepareData for the
        // same key tries again.
        s_log.logp(Level.INFO, "IormMonTableView", "fetchStats", "Received params " + "cdb:" + cdb + ", pdb:" + pdb
                + ", dbName:" + dbName + ", start:" + start + ", end:" + end + ", Query:" + query + ", useCollIntvl"
                + useCollIntvl);
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<DbIoStats> data = new ArrayList<DbIoStats>();
        try {
            con = IODistributionUtil.getConnection();
            if (con == null) {
                s_log.logp(Level.SEVERE, "IormMonTableView", "fetchStats", "Connection is null");
                return;
            }

            // One counter runs through both halves, so each bind lands on the next ? in textual
            // order.
            int param = 1;
            // One key pattern serves both halves, since the same name filter applies to hard-disk
            // and flash rows.
            String queryDbName = this.getQueryDbName(dbName);
            s_log.logp(Level.INFO, "IormMonTableView", "fetchStats", "query:" + query);

            ps = con.prepareStatement(query);
            // omsTimeZoneCal keeps the default zone and goes with every setTimestamp. targetCal is
            // set to m_timeZone and reads collection_time back.
            Calendar omsTimeZoneCal = Calendar.getInstance(IormPerfUtil.getLocale());
            Calendar targetCal = Calendar.getInstance(IormPerfUtil.getLocale());
            targetCal.setTimeZone(m_timeZone);

            // The picked time and both window ends are converted by NLSUtil from the OMS zone ID
            // to the target zone ID before binding. The picked time and the window therefore stay
            // in the same zone as each other.
            Date userSelectedTimeInTargetTime = NLSUtil.getConvertedTimestamp(m_userSelectedTime, omsTimeZoneCal
                    .getTimeZone().getID(), m_timeZone.getID());
            Date startInTargetTime = NLSUtil.getConvertedTimestamp(start, omsTimeZoneCal.getTimeZone().getID(),
                    m_timeZone.getID());
            Date endInTargetTime = NLSUtil.getConvertedTimestamp(end, omsTimeZoneCal.getTimeZone().getID(), m_timeZone
                    .getID());

            // Bind order follows the placeholders of the query; grid queries repeat the filter for flash disks
            ps.setTimestamp(param++, new Timestamp(userSelectedTimeInTargetTime.getTime()), omsTimeZoneCal);
            // Raw two-half heads open each half with the interval twice, as divisor and multiplier
            // of the snapping expression.
            if (useCollIntvl) {
                ps.setInt(param++, m_collIntvlInMin);
                ps.setInt(param++, m_collIntvlInMin);
            }
            ps.setString(param++, queryDbName);
            ps.setTimestamp(param++, new Timestamp(startInTargetTime.getTime()), omsTimeZoneCal);
            ps.setTimestamp(param++, new Timestamp(endInTargetTime.getTime()), omsTimeZoneCal);

            // Only two-half heads have a second key pattern and window. Binding these for a
            // single-list head would pass more values than its placeholders, and the resulting
            // SQLException would leave the key uncached.
            if (!(m_targetType.equals("oracle_exadata"))) {
                if (useCollIntvl) {
                    ps.setInt(param++, m_collIntvlInMin);
                    ps.setInt(param++, m_collIntvlInMin);
                }
                ps.setString(param++, queryDbName);
                ps.setTimestamp(param++, new Timestamp(startInTargetTime.getTime()), omsTimeZoneCal);
                ps.setTimestamp(param++, new Timestamp(endInTargetTime.getTime()), omsTimeZoneCal);
            }

            rs = ps.executeQuery();
            if (rs != null) {
                // Extract data from result set
                DbIoStats dbIostats = null;
                while (rs.next()) {
                    // Overwritten on every row, so it ends as the last row's time in dbName order.
                    // Rows of single-list heads share one time; the two halves of the other heads
                    // may differ.
                    m_collectionTime = rs.getTimestamp("collection_time", targetCal);
                    String db = rs.getString("dbName");
                    double ioLatency = rs.getDouble("ioLatency");
                    double ioUtil = rs.getDouble("ioUtil");
                    double ioIops = rs.getDouble("ioIops");
                    double ioMbps = rs.getDouble("ioMbps");
                    double ioFDLatency = rs.getDouble("ioFDLatency");
                    double ioFDUtil = rs.getDouble("ioFDUtil");
                    double ioFDIops = rs.getDouble("ioFDIops");
                    double ioFDMbps = rs.getDouble("ioFDMbps");
                    // Arguments follow the constructor's order: name, then hard-disk latency,
                    // utilization, IOPS and MB/s, then the same four for flash.
                    dbIostats = new DbIoStats(db, ioLatency, ioUtil, ioIops, ioMbps, ioFDLatency, ioFDUtil, ioFDIops,
                            ioFDMbps);
                    data.add(dbIostats);
                }
            }
        }
        catch (SQLException sqle) {
            // Nothing is stored and the error goes only to the log; readers later report
            // ISSUE_OCCURED for map keys, or NO_DATA_FOUND for the database list.
            s_log.logp(Level.SEVERE, "IormMonTableView", "fetchStats", "SQL exception occurred:" + sqle.getMessage());
            return;
        }
        finally {
            // Runs on every exit, including the null-connection and SQLException returns, passing
            // whichever of the three objects were opened.
            JDBCUtil.close(con, ps, rs);
        }

        // Storage mirrors the cache checks in prepareData. An empty result is stored too, which
        // marks a map key as computed.
        if (cdb && !pdb) {
            //data would contain IO stats of PDBs of this CDB
            m_cdbPdbsStats.put(dbName, data);
        }
        else if (cdb && pdb) {
            //data would contain consumer group IO stats of this PDB
            m_dbCgsStats.put(dbName, data);
        }
        else if (!cdb) {
            if (TextUtil.isNullOrEmpty(dbName)) {
                m_dbsStats = data;
            }
            else {
                m_dbCgsStats.put(dbName, data);
            }
        }
    }

    /**
     * This method returns Top 5 Databases based on IO Utilization.
     * 
     * @param cdb Flag which tells whether target type database in table view instance is CDB or not
     * @param pdb Flag which tells whether target type database in table view instance is PDB or not
     * @param dbName Name of the CDB whose PDBs are ranked
     * 
     * @return A list of top 5 databases when cdb flag is false, or of top 5 PDBs of the CDB dbName
     * when cdb flag is true.
     * 
     * It returns an empty list if data is not available for user selected time. 
     * 
     */

    public List<DbIoStats> getTop5ByUtil(boolean cdb, boolean pdb, String dbName)
    {
        // Ranks the cached list for the flags: the database list when cdb is false, otherwise the
        // PDB list stored for CDB dbName. pdb is never read, and dbName only matters when cdb is
        // true. Only hard-disk utilization orders the rows; flash values play no part.
        s_log.info("Enter getTop5ByUtil() method with params" + " cdb:" + cdb + ", pdb:" + pdb + ", dbName:" + dbName);
        List<DbIoStats> temp = null;
        if (!cdb) {
            // m_dbsStats starts as an empty list and is only replaced by fetched lists, so this
            // branch always yields a list. A missing fetch therefore shows as NO_DATA_FOUND rather
            // than ISSUE_OCCURED.
            if (m_dbsStats != null) {
                temp = new ArrayList<DbIoStats>(m_dbsStats);
            }
        }
        else {
            // null means prepareData never cached PDB stats for this CDB name, which leads to
            // ISSUE_OCCURED below.
            temp = m_cdbPdbsStats.get(dbName);
            if (temp != null) {
                // Copied so that sorting does not reorder the cached list that getAll hands out.
                temp = new ArrayList<DbIoStats>(temp);
            }
        }
        if (temp != null) {
            if (temp.isEmpty()) {
                m_dataCollStatus = DataCollStatus.NO_DATA_FOUND;
                s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByUtil", "Data Not found");
            }
            else {
                // Highest first: utilizations 40, 75 and 10 sort to 75, 40, 10. Equal values
                // compare as 0, and because Collections.sort is stable they keep their fetched
                // dbName order.
                Collections.sort(temp, new Comparator<DbIoStats>() {
                    public int compare(DbIoStats o1, DbIoStats o2)
                    {
                        if (o1.getIoUtil() == o2.getIoUtil())
                            return 0;
                        return o1.getIoUtil() < o2.getIoUtil() ? 1 : -1;
                    }
                });
                // Keeps at most TOP_5 rows; a shorter list comes back whole.
                temp = this.getTop5(temp);
                m_dataCollStatus = DataCollStatus.DATA_AVAILABLE;
                s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByUtil", "Data Available");
            }
            return temp;
        }
        else {
            // Returns the shared immutable empty list, so callers cannot add to it.
            s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByUtil", "Issue occurred");
            m_dataCollStatus = DataCollStatus.ISSUE_OCCURED;
            return Collections.emptyList();
        }
    }

    /**
     * This method returns Top 5 Databases based on IO Latency.
     * 
     * @param cdb Flag which tells whether target type database in table view instance is CDB or not
     * @param pdb Flag which tells whether target type database in table view instance is PDB or not
     * @param dbName Name of the CDB whose PDBs are ranked
     * 
     * @return A list of top 5 databases when cdb flag is false, or of top 5 PDBs of the CDB dbName
     * when cdb flag is true.
     * 
     * It returns an empty list if data is not available for user selected time. 
     *
     */
    public List<DbIoStats> getTop5ByLatency(boolean cdb, boolean pdb, String dbName)
    {
        // Same flow as getTop5ByUtil, ranked by hard-disk latency with the highest first; flash
        // latency is ignored.
        s_log.info("Enter getTop5ByLatency() method with params" + " cdb:" + cdb + ", pdb:" + pdb + ", dbName:"
                + dbName);
        List<DbIoStats> temp = null;
        if (!cdb) {
            if (m_dbsStats != null) {
                temp = new ArrayList<DbIoStats>(m_dbsStats);
            }
        }
        else {
            // A CDB without cached PDB stats yields null here and ends as ISSUE_OCCURED.
            temp = m_cdbPdbsStats.get(dbName);
            if (temp != null) {
                temp = new ArrayList<DbIoStats>(temp);
            }
        }

        if (temp != null) {
            if (temp.isEmpty()) {
                m_dataCollStatus = DataCollStatus.NO_DATA_FOUND;
                s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByLatency", "Data Not found");
            }
            else {
                // Descending, so the slowest databases lead; equal latencies keep their fetched
                // order.
                Collections.sort(temp, new Comparator<DbIoStats>() {
                    public int compare(DbIoStats o1, DbIoStats o2)
                    {
                        if (o1.getIoLatency() == o2.getIoLatency())
                            return 0;
                        return o1.getIoLatency() < o2.getIoLatency() ? 1 : -1;
                    }
                });
                temp = this.getTop5(temp);
                m_dataCollStatus = DataCollStatus.DATA_AVAILABLE;
                s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByLatency", "Data Available");
            }
            return temp;
        }
        else {
            s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByLatency", "Issue occurred");
            m_dataCollStatus = DataCollStatus.ISSUE_OCCURED;
            return Collections.emptyList();
        }
    }

    /**
     * This method returns Top 5 Databases based on IO Iops.
     * 
     * @param cdb Flag which tells whether target type database in table view instance is CDB or not
     * @param pdb Flag which tells whether target type database in table view instance is PDB or not
     * @param dbName Name of the CDB whose PDBs are ranked
     * 
     * @return A list of top 5 databases when cdb flag is false, or of top 5 PDBs of the CDB dbName
     * when cdb flag is true.
     * 
     * It returns an empty list if data is not available for user selected time. 
     *
     */
    public List<DbIoStats> getTop5ByIops(boolean cdb, boolean pdb, String dbName)
    {
        // Same flow as getTop5ByUtil, ranked by hard-disk IOPS with the highest first.
        s_log
                .info("Enter getTop5ByIops() method with params" + " cdb:" + cdb + ", pdb:" + pdb + ", dbName:"
                        + dbName);
        List<DbIoStats> temp = null;
        if (!cdb) {
            if (m_dbsStats != null) {
                temp = new ArrayList<DbIoStats>(m_dbsStats);
            }
        }
        else {
            temp = m_cdbPdbsStats.get(dbName);
            if (temp != null) {
                temp = new ArrayList<DbIoStats>(temp);
            }
        }

        if (temp != null) {
            if (temp.isEmpty()) {
                m_dataCollStatus = DataCollStatus.NO_DATA_FOUND;
                s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByIops", "Data Not found");
            }
            else {
                // Descending by IOPS; equal values keep their fetched order.
                Collections.sort(temp, new Comparator<DbIoStats>() {
                    public int compare(DbIoStats o1, DbIoStats o2)
                    {
                        if (o1.getIoIops() == o2.getIoIops())
                            return 0;
                        return o1.getIoIops() < o2.getIoIops() ? 1 : -1;
                    }
                });
                temp = this.getTop5(temp);
                m_dataCollStatus = DataCollStatus.DATA_AVAILABLE;
                s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByIops", "Data Available");
            }
            return temp;
        }
        else {
            s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByIops", "Issue occurred");
            m_dataCollStatus = DataCollStatus.ISSUE_OCCURED;
            return Collections.emptyList();
        }
    }

    /**
     * This method returns Top 5 Databases based on IO Mbps.
     * 
     * @param cdb Flag which tells whether target type database in table view instance is CDB or not
     * @param pdb Flag which tells whether target type database in table view instance is PDB or not
     * @param dbName Name of the CDB whose PDBs are ranked
     * 
     * @return A list of top 5 databases when cdb flag is false, or of top 5 PDBs of the CDB dbName
     * when cdb flag is true.
     *
     */
    public List<DbIoStats> getTop5ByMbps(boolean cdb, boolean pdb, String dbName)
    {
        // Same flow ranked by hard-disk MB/s. Unlike the other three rankers, it logs nothing when
        // the list is empty.
        s_log
                .info("Enter getTop5ByMbps() method with params" + " cdb:" + cdb + ", pdb:" + pdb + ", dbName:"
                        + dbName);
        List<DbIoStats> temp = null;
        if (!cdb) {
            if (m_dbsStats != null)
                temp = new ArrayList<DbIoStats>(m_dbsStats);
        }
        else {
            temp = m_cdbPdbsStats.get(dbName);
            if (temp != null)
                temp = new ArrayList<DbIoStats>(temp);
        }

        if (temp != null) {
            if (temp.isEmpty()) {
                m_dataCollStatus = DataCollStatus.NO_DATA_FOUND;
            }
            else {
                // Descending by MB/s; equal values keep their fetched order.
                Collections.sort(temp, new Comparator<DbIoStats>() {
                    public int compare(DbIoStats o1, DbIoStats o2)
                    {
                        if (o1.getIoMbps() == o2.getIoMbps())
                            return 0;
                        return o1.getIoMbps() < o2.getIoMbps() ? 1 : -1;
                    }
                });
                temp = this.getTop5(temp);
                m_dataCollStatus = DataCollStatus.DATA_AVAILABLE;
                s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByMbps", "Data Available");
            }
            return temp;
        }
        else {
            s_log.logp(Level.INFO, "IormMonTableView", "getTop5ByMbps", "Issue occurred");
            m_dataCollStatus = DataCollStatus.ISSUE_OCCURED;
            return Collections.emptyList();
        }
    }

    /**
     * This method returns consumer group IO stats of either database or its pluggable database.
     * 
     * @param dbName Name of database (i.e. cdb or non-cdb but never pdb) or pdb
     * 
     * @return consumer group IO stats of either database or its pluggable database
     * 
     */
    public List<DbIoStats> getConsumerGroups(String dbName)
    {
        // Returns the cached list itself, not a copy, for a PDB or a named non-CDB database.
        // dbName must be the exact key given to prepareData, since no prefix or pattern is applied
        // here.
        s_log.info("Enter getConsumerGroups() method with param" + " dbName:" + dbName);
        List<DbIoStats> temp = m_dbCgsStats.get(dbName);
        // null means nothing was stored for this name: it was never prepared, the cells were
        // missing, the time was out of range or the query failed.
        if (temp == null) {
            s_log.logp(Level.INFO, "IormMonTableView", "getConsumerGroups", "Issue occurred");
            m_dataCollStatus = DataCollStatus.ISSUE_OCCURED;
            return Collections.emptyList();
        }
        else {
            if (temp.isEmpty()) {
                m_dataCollStatus = DataCollStatus.NO_DATA_FOUND;
                s_log.logp(Level.INFO, "IormMonTableView", "getConsumerGroups", "Data Not found");
            }
            else {
                m_dataCollStatus = DataCollStatus.DATA_AVAILABLE;
                s_log.logp(Level.INFO, "IormMonTableView", "getConsumerGroups", "Data Available");
            }
            return temp;
        }
    }

    /**
     * This method returns IO stats of databases or of the pluggable databases of a CDB.
     * 
     * @param cdb Flag which tells whether target type database in table view instance is CDB or not
     * @param pdb Flag which tells whether target type database in table view instance is PDB or not
     * @param dbName Name of the CDB whose PDBs stats are returned
     * 
     * @return IO stats
     */
    public List<DbIoStats> getAll(boolean cdb, boolean pdb, String dbName)
    {
        // Unsorted, unbounded counterpart of the rankers. It hands out the cached list itself, so
        // changes a caller makes are seen by later readers.
        s_log.info("Enter getAll() method with params" + " cdb:" + cdb + ", pdb:" + pdb + ", dbName:" + dbName);
        List<DbIoStats> temp = null;
        if (!cdb) {
            // Always taken when cdb is false, since m_dbsStats is never null.
            if (m_dbsStats != null)
                temp = m_dbsStats;
        }
        else {
            // Keyed by the CDB name exactly as passed to prepareData; pdb is not read.
            temp = m_cdbPdbsStats.get(dbName);
        }
        if (temp == null) {
            s_log.logp(Level.INFO, "IormMonTableView", "getAll", "Issue occurred");
            m_dataCollStatus = DataCollStatus.ISSUE_OCCURED;
            return Collections.emptyList();
        }
        else {
            if (temp.isEmpty()) {
                m_dataCollStatus = DataCollStatus.NO_DATA_FOUND;
                s_log.logp(Level.INFO, "IormMonTableView", "getAll", "Data Not found");
            }
            else {
                m_dataCollStatus = DataCollStatus.DATA_AVAILABLE;
                s_log.logp(Level.INFO, "IormMonTableView", "getAll", "Data Available");
            }
            return temp;
        }
    }

    /**
     * This method gets Top 5 IO stats from the given IO stats
     * 
     * @param list IO stats
     * 
     * @return Top 5 IO stats
     */
    private List<DbIoStats> getTop5(List<DbIoStats> list)
    {
        s_log.logp(Level.INFO, "IormMonTableView", "getTop5", "Entered");
        List<DbIoStats> result = new ArrayList<DbIoStats>();
        if (list != null) {
            Iterator it = list.iterator();
            DbIoStats dbIoStats = null;
            // Walks the already sorted list while count stays within TOP_5: from seven inputs the
            // first five are kept, from three all three. A null list gives an empty result.
            for (int count = 1; (count <= TOP_5) && (it.hasNext()); count++) {
                dbIoStats = (DbIoStats) it.next();
                s_log.logp(Level.INFO, "IormMonTableView", "getTop5", "Database Rank " + count + ": "
                        + dbIoStats.getDbName());
                result.add(dbIoStats);
            }
        }
        s_log.logp(Level.INFO, "IormMonTableView", "getTop5", "Done");
        return result;
    }

    /**
     * This class acts as a DataObject containing IO stats (I/O Utilization, I/O Latency, I/O Iops, I/O Mbps)
     * of DB object that can be a consumer group (within database or pluggable database) or pluggable database 
     * or non-CDB database. Here, it represents a database by imposing its name.
     */
    public class DbIoStats
    {
        /**
         * DbIoStats is an inner class, so each instance holds a reference to its IormMonTableView.
         * This name comes from the pivot's dbName column, that is key_part_1 or metric_key_value
         * of the metric rows.
         */
        String m_dbName;

        /**
         * Hard-disk latency, from the db_rq_wait, pdb_rq_wait or cg_req_wait column depending on
         * the tail.
         */
        double m_ioLatency;

        /**
         * Hard-disk utilization from the *_io_util column; sort key of getTop5ByUtil.
         */
        double m_ioUtil;

        double m_ioIops;

        double m_ioMbps;

        /**
         * Flash values come from the *_fd_ columns: latency from *_fd_io_wt_rq, utilization from
         * *_fd_io_util, IOPS from *_fd_iops and MB/s from *_fd_io_by_sec. They are 0 when no flash
         * rows matched the name.
         */
        double m_ioFDLatency;

        double m_ioFDUtil;

        double m_ioFDIops;

        double m_ioFDMbps;

        /**
         * Constructor of class - DbIoStats
         * 
         * @param dbName Name of a database or database consumer group (within database or pluggable database)
         *               or pluggable database
         * @param ioLatency I/O Latency of database belongs to HD
         * @param ioUtil I/O Uitlization of database belongs to HD
         * @param ioIops I/O Iops of database belongs to HD
         * @param ioMbps I/O Mbps of database belongs to HD
         * @param ioFDLatency I/O Latency of database belongs to FD
         * @param ioFDUtil I/O Uitlization of database belongs to FD
         * @param ioFDIops I/O Iops of database belongs to FD
         * @param ioFDMbps I/O Mbps of database belongs to FD
         */
        public DbIoStats(String dbName, double ioLatency, double ioUtil, double ioIops, double ioMbps,
                double ioFDLatency, double ioFDUtil, double ioFDIops, double ioFDMbps)
        {
            // Stored as given; metrics missing from the query arrive as 0 through the pivot's NVL.
            m_dbName = dbName;

            m_ioLatency = ioLatency;
            m_ioUtil = ioUtil;
            m_ioIops = ioIops;
            m_ioMbps = ioMbps;

            m_ioFDLatency = ioFDLatency;
            m_ioFDUtil = ioFDUtil;
            m_ioFDIops = ioFDIops;
            m_ioFDMbps = ioFDMbps;
        }

        public String getDbName()
        {
            return m_dbName;
        }

        /**
         * Sort key of getTop5ByLatency.
         */
        public double getIoLatency()
        {
            return m_ioLatency;
        }

        public double getIoUtil()
        {
            return m_ioUtil;
        }

        /**
         * Sort key of getTop5ByIops.
         */
        public double getIoIops()
        {
            return m_ioIops;
        }

        /**
         * Sort key of getTop5ByMbps.
         */
        public double getIoMbps()
        {
            return m_ioMbps;
        }

        public double getIoFDLatency()
        {
            return m_ioFDLatency;
        }

        public double getIoFDUtil()
        {
            return m_ioFDUtil;
        }

        public double getIoFDIops()
        {
            return m_ioFDIops;
        }

        public double getIoFDMbps()
        {
            return m_ioFDMbps;
        }
    }

    /**
     * Sets the start date and time that the user picks from the UI
     * @param m_userSelectedTime
     */
    public void setUserPickDateTime(Date m_userSelectedTime)
    {
        // Affects only later prepareData calls for keys not yet cached; cached lists keep the
        // values fetched for the earlier time. A null here would fail at the next computing
        // prepareData.
        this.m_userSelectedTime = m_userSelectedTime;
    }

    /**
     * Gets the start date and time that the user picks from the UI
     * @return Returns the user picked start date and time
     */
    public Date getUserPickDateTime()
    {
        return m_userSelectedTime;
    }

    /**
     * Gets the client converter
     * @return Returns the client converter
     */
    public Converter getCc()
    {
        return m_cc;
    }

    /**
     * Gets the user locale
     * @return Returns the user locale
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    /**
     * Gets the Target time zone
     * @return Returns the target timezone
     */
    public TimeZone getTimeZone()
    {
        // The constructor's tz, which fetchStats needs to be non-null.
        return m_timeZone;
    }

    /**
     * Gets the format to display date and time 
     * @return Returns the format
     */
    public String getPattern()
    {
        return m_pattern;
    }

    /**
     * Gets the last updated time known from the query
     * @return Returns the last updated time
     */
    public Timestamp getCollectionTime()
    {
        // null until a fetch returns a row, and reset to null whenever prepareData gets past its
        // early returns. It is expressed in the target zone.
        return m_collectionTime;
    }

    /**
     * Gets the current data collection status
     * @return Returns data collection status
     */
    public DataCollStatus getDataCollStatus()
    {
        // Reflects the latest reader call, or an out-of-range prepareData, and not necessarily the
        // list the caller is showing.
        return m_dataCollStatus;
    }

    /**
     * Gets the Target Load Time
     * @return Returns the target load time
     */
    public Date getTargetLoadTime()
    {
        return m_targetLoadTime;
    }

    /**
     * Gets the current time taken when the data was last prepared (in OMS time zone)
     * @return Returns the current time
     */
    public Date getCurrentTime()
    {
        // null until the first prepareData call that reaches the time classification; later calls
        // refresh it.
        return m_currentTime;
    }

    /**
     *  A client converter which provides no client side script or conversion.
     */
    public class Converter implements ClientConverter
    {
        /**
         * Every method returns null or an empty set, so this converter supplies no client-side
         * library, imports, script or conversion.
         */
        public String getClientLibrarySource(FacesContext context)
        {
            return null;
        }

        public Collection<String> getClientImportNames()
        {
            // Shared immutable empty set; no client imports are requested.
            return Collections.emptySet();
        }

        public String getClientScript(FacesContext context, UIComponent component)
        {
            return null;
        }

        public String getClientConversion(FacesContext context, UIComponent component)
        {
            return null;
        }
    }
}
