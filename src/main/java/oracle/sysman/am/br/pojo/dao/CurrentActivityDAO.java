/*
 * Reads the live and summary tables of a backup appliance for running backup, restore, tape, cloud
 * and replication tasks, and turns each result row into a CurrentActivityEntityRow. The
 * constructor reads two version checks once. These flags pick the query variant and decide which
 * columns are read. Each list method prepares its SQL, times the run with DBLRAPerformanceUtil,
 * maps the rows, wraps any SQLException in a DAOException, and closes the statement and result set
 * in finally. Several list methods also store the lowercased database names they saw in instance
 * arrays, which callers read through the getters after the matching list call.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.am.br.pojo.dao.entity.CurrentActivityEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * An instance holds two things: the version flags fixed when it was built, and the name arrays
 * from the latest list calls. A getter therefore reflects whichever list method last ran on this
 * same instance.
 */
public class CurrentActivityDAO {
    private final static Logger mLogger = Logger.getLogger(CurrentActivityDAO.class);
    /**
     * Labels passed to the CurrentActivityEntityRow constructor or to setType. BACKUP is
     * "INDEX_BACKUP", the same string as the ra_task task type for disk backups.
     */
    private final static String RESTORE = "RESTORE";
    private final static String SBT = "SBT";
    private final static String CLOUD= "CLOUD";
    private final static String REPLICATION = "REPLICATION";
    private final static String BACKUP = "INDEX_BACKUP";
    /**
     * Result-set column labels. Each must match an alias or column name in the SQL below, or the
     * getter throws SQLException.
     */
    private final static String TASK_TYPE = "TASK_TYPE";
    private final static String PIECES = "PIECES";
    private final static String DATABASES = "DATABASES";
    private final static String ELAPSED_SECONDS = "ELAPSED_SECONDS";
    private final static String DB_NAME = "DB_NAME";
    private final static String DATA_RECEIVED = "DATA_RECEIVED";
    private final static String STORAGE_LOCATION = "STORAGE_LOCATION";
    private final static String LIB_NAME = "LIB_NAME";
    private final static String LIB_TYPE = "LIB_TYPE";
    private final static String ATTRIBUTE_SET_NAME = "ATTRIBUTE_SET_NAME";
    private final static String COPIES = "COPIES";
    private final static String BYTES = "BYTES";
    private final static String JOB_NAME = "JOB_NAME";
    private final static String TOTAL = "TOTAL";
    private final static String TOTAL_SECONDS = "TOTAL_SECONDS";
    private final static String MAX_SECONDS = "MAX_SECONDS";
    private final static String COMPRESSION_ALGORITHM = "COMPRESSION_ALGORITHM";

    /**
     * Values of the LIB_TYPE column. getCaSbtActivitysData matches them exactly in its switch,
     * while getCurrentActivitys compares only CLOUD and ignores case.
     */
    public final static String LIB_TYPE_REPLICATION = "REPLICATION";
    public final static String LIB_TYPE_CLOUD= "CLOUD";
    public final static String LIB_TYPE_TAPE = "TAPE";


    /**
     * Groups running, unarchived ra_task rows by task type and library, counting db_key as pieces
     * and distinct db_key as databases. The left join keeps tasks with no library. For those,
     * lib_name is null, so neither LIKE nor NOT LIKE is true and the CASE falls back to the raw
     * task_type, such as RESTORE or INDEX_BACKUP. An SBT task on library 'REP_X' becomes YES, and
     * one on 'TAPE1' becomes NO. LIB_TYPE is the literal 'TAPE', so this variant never feeds the
     * cloud bucket.
     */
    private static final String LIST_HOMEPAGE_TASKS =
        "SELECT /*+ LEADING(x) USE_HASH(x) */\n" +
        "       pieces\n" +
        "     , databases\n" +
        "     , elapsed_seconds\n" +
        "     , 'TAPE' LIB_TYPE\n" +
        "         , CASE WHEN lib_name LIKE 'REP%' THEN 'YES' ELSE\n" +
        "           (CASE WHEN lib_name NOT LIKE 'REP%' THEN 'NO' ELSE task_type END) END task_type" +
        "  FROM (\n" +
        "       SELECT task_type\n" +
        "            , lib_key\n" +
        "            , COUNT(db_key) pieces\n" +
        "            , COUNT(DISTINCT db_key) databases\n" +
        "            , MAX(elapsed_seconds) elapsed_seconds\n" +
        "         FROM ra_task\n" +
        "        WHERE task_type IN ('RESTORE', 'INDEX_BACKUP', 'RESTORE_SBT', 'BACKUP_SBT')\n" +
        "          AND state = 'RUNNING'\n" +
        "          AND archived='N'\n" +
        "     GROUP BY task_type\n" +
        "            , lib_key\n" +
        "       ) x\n" +
        "  LEFT OUTER JOIN ra_sbt_library r\n" +
        "    ON (x.lib_key = r.lib_key)";

    /**
     * Same shape as LIST_HOMEPAGE_TASKS, with two differences: it reads the real lib_type from
     * ra_sbt_library, and it drops the archived='N' filter. It is used when the 12.2.1.1.2 flag is
     * set.
     */
    private static final String LIST_HOMEPAGE_TASKS_122112 =
        "SELECT /*+ LEADING(x) USE_HASH(x) */\n" +
        "       pieces\n" +
        "     , databases\n" +
        "     , elapsed_seconds\n" +
        "     , lib_type\n" +
        "         , CASE WHEN lib_name LIKE 'REP%' THEN 'YES' ELSE\n" +
        "           (CASE WHEN lib_name NOT LIKE 'REP%' THEN 'NO' ELSE task_type END) END task_type" +
        "  FROM (\n" +
        "       SELECT task_type\n" +
        "            , lib_key\n" +
        "            , COUNT(db_key) pieces\n" +
        "            , COUNT(DISTINCT db_key) databases\n" +
        "            , MAX(elapsed_seconds) elapsed_seconds\n" +
        "         FROM ra_task\n" +
        "        WHERE task_type IN ('RESTORE', 'INDEX_BACKUP', 'RESTORE_SBT', 'BACKUP_SBT')\n" +
        "          AND state = 'RUNNING'\n" +
        "     GROUP BY task_type\n" +
        "            , lib_key\n" +
        "       ) x\n" +
        "  LEFT OUTER JOIN ra_sbt_library r\n" +
        "    ON (x.lib_key = r.lib_key)";

    /**
     * Select list shared by every SBT variant. It has no trailing comma, so a variant can append
     * ", column" entries before the FROM part.
     */
    private static final String LIST_CA_SBT_TASKS_PART_1 =
        "            SELECT DB_UNIQUE_NAME AS DB_NAME\n" +
        "                 , LIB_NAME\n" +
        "                 , ATTRIBUTE_SET_NAME\n" +
        "                 , TEMPLATE_NAME AS JOB_NAME\n" +
        "                 , COPIES\n" +
        "                 , count(DB_KEY) AS PIECES\n" +
        "                 , SUM(BYTES) AS BYTES\n" +
        "                 , SUM(TOTAL) AS TOTAL\n" +
        "                 , SUM(ELAPSED_SECONDS) AS ELAPSED_SECONDS\n" +
        "                 , MAX(ELAPSED_SECONDS) MAX_SECONDS\n";

    /**
     * FROM, WHERE and GROUP BY for running non-replication tasks with no library join. It ends
     * inside GROUP BY so a variant can append more grouping columns.
     */
    private static final String LIST_CA_SBT_TASKS_PART_2 =
        "              FROM RA_SBT_TASK\n" +
        "             WHERE state='RUNNING'\n" +
        "               AND REPLICATION='NO'\n" +
        "          GROUP BY DB_UNIQUE_NAME\n" +
        "                 , LIB_NAME\n" +
        "                 , ATTRIBUTE_SET_NAME\n" +
        "                 , TEMPLATE_NAME\n" +
        "                 , COPIES";

    /**
     * Joins RA_SBT_TASK to the library list by name. Because this is an inner join, a task whose
     * LIB_NAME has no RA_SBT_LIBRARY row is dropped from the result.
     */
    private static final String LIST_CA_SBT_TASKS_PART_3 =
        "         FROM RA_SBT_TASK, (SELECT  LIB_NAME AS DESTINATION_NAME, LIB_TYPE FROM RA_SBT_LIBRARY) LIBRARY\n" +
        "             WHERE state='RUNNING'\n" +
        "               AND LIB_NAME = DESTINATION_NAME\n" +
        "               AND REPLICATION='NO'\n" +
        "          GROUP BY DB_UNIQUE_NAME\n" +
        "                 , LIB_NAME\n" +
        "                 , ATTRIBUTE_SET_NAME\n" +
        "                 , TEMPLATE_NAME\n" +
        "                 , COPIES";

    /**
     * Appends the same three columns to the select list and to GROUP BY. Every non-aggregated
     * selected column must be grouped, or Oracle rejects the statement.
     */
    private static final String LIST_CA_SBT_TASKS_122112 =
        LIST_CA_SBT_TASKS_PART_1 +
            ", COMPRESSION_ALGORITHM, ENCRYPTION_ALGORITHM, LIBRARY.LIB_TYPE \n" +
            LIST_CA_SBT_TASKS_PART_3 +
            ", COMPRESSION_ALGORITHM, ENCRYPTION_ALGORITHM, LIBRARY.LIB_TYPE";

    /**
     * PART_2 has no library join, so the type is the literal 'TAPE' and encryption is 'NONE'. Only
     * COMPRESSION_ALGORITHM is added to GROUP BY.
     */
    private static final String LIST_CA_SBT_TASKS_LATEST =
        LIST_CA_SBT_TASKS_PART_1 +
            ", COMPRESSION_ALGORITHM, 'NONE' ENCRYPTION_ALGORITHM, 'TAPE' LIB_TYPE \n" +
            LIST_CA_SBT_TASKS_PART_2 + ", COMPRESSION_ALGORITHM";

    /**
     * Oldest variant: no compression, encryption or library type columns. getCurrentTapeActivitys
     * reads those columns only when the 12.1.1.1.8 flag is set, and this variant is chosen only
     * when both flags are false.
     */
    private static final String LIST_CA_SBT_TASKS_121 =
        LIST_CA_SBT_TASKS_PART_1 +
            LIST_CA_SBT_TASKS_PART_2;


    //  Get current replication activity
    private static final String LIST_CA_REPLICATION_TASKS =
        "            SELECT DB_UNIQUE_NAME AS DB_NAME\n" +
        "                 , LIB_NAME\n" +
        "                 , COPIES\n" +
        "                 , count(DB_KEY) AS PIECES\n" +
        "                 , SUM(BYTES) AS BYTES\n" +
        "                 , SUM(TOTAL) AS TOTAL\n" +
        "                 , SUM(ELAPSED_SECONDS) AS ELAPSED_SECONDS\n" +
        "                 , MAX(ELAPSED_SECONDS) AS MAX_SECONDS\n" +
        "              FROM RA_SBT_TASK\n" +
        "             WHERE state='RUNNING'\n" +
        "               AND REPLICATION='YES'\n" +
        "          GROUP BY DB_UNIQUE_NAME\n" +
        "                 , LIB_NAME\n" +
        "                 , COPIES";

    //  Get current backup activity
    private static final String LIST_CA_BACKUP_TASKS_START =
        "SELECT db_unique_name AS DB_NAME\n" +
        "     , pieces\n" +
        "     , max_seconds\n" +
        "     , total_seconds\n" +
        "     , storage_location\n" +
        "     , data_received\n" +
        "     , (CASE WHEN total_seconds > 0 THEN DECODE(data_received, 0, 0, (data_received/total_seconds)) \n" +
        "             ELSE 0\n" +
        "        END) rate\n" +
        "  FROM (SELECT UNIQUE t.db_unique_name\n" +
        "                  , COUNT(t.db_unique_name) pieces\n" +
        "                  , MAX(elapsed_seconds) max_seconds\n" +
        "                  , SUM(t.elapsed_seconds) total_seconds\n" +
        "                  , d.storage_location\n" +
        "                  , d.data_received\n" +
        "               FROM ra_task t\n" +
        "          LEFT JOIN (SELECT UNIQUE db_key\n" +
        "                          , SUM(filesize) data_received\n" +
        "                          , s.name storage_location\n" +
        "                       FROM ";

    /**
     * Completes the text begun in LIST_CA_BACKUP_TASKS_START. The caller puts a schema name
     * between the two parts, which forms "<schema>.sbt_catalog". The inner query sums filesize of
     * incomplete catalog entries per db_key and storage location. The outer grouping gives one row
     * per database, location and received total. The SQL also computes a rate column, but
     * getCurrentActivityBackups recomputes the rate itself and never reads that column.
     */
    private static final String LIST_CA_BACKUP_TASKS_END =
     ".sbt_catalog c\n" + 
     "                          , ra_storage_location s\n" +
     "                      WHERE completed = 'N'\n" +
     "                        AND filesize IS NOT NULL\n" +
     "                        AND c.sl_key=s.sl_key\n" +
     "                   GROUP BY db_key\n" +
     "                          , s.name) d\n" +
     "                         ON t.db_key = d.db_key\n" +
     "              WHERE t.task_type IN ('INDEX_BACKUP')\n" +
     "                AND t.state = 'RUNNING'\n" +
     "                AND t.archived='N'\n" +
     "                AND t.db_unique_name is NOT NULL\n" +
     "           GROUP BY t.db_unique_name\n" +
     "                  , d.storage_location\n" +
     "                  , d.data_received)";

    //  Get current restore activity
    private static final String LIST_CA_RESTORE_TASKS_START =
        "SELECT UNIQUE t.db_unique_name db_name\n" +
        "                  , COUNT(t.db_unique_name) pieces\n" +
        "                  , MAX(t.elapsed_seconds) elapsed_seconds\n" +
        "                  , d.storage_location\n" +
        "              FROM ra_task t\n" +
        "         LEFT JOIN (SELECT UNIQUE db_key\n" +
        "                          , s.name storage_location\n" +
        "                       FROM ";
    /**
     * Same catalog join as the backup query, but for RESTORE tasks. It also requires instance_id
     * and ospid to be present, so only restores with an attached process are counted. The caller
     * again supplies the schema name that precedes ".sbt_catalog".
     */
    private static final String LIST_CA_RESTORE_TASKS_END =
     ".sbt_catalog c\n" + 
     "                          , ra_storage_location s\n" +
     "                      WHERE completed = 'N'\n" +
     "                        AND filesize IS NOT NULL\n" +
     "                        AND c.sl_key=s.sl_key\n" +
     "                   GROUP BY db_key\n" +
     "                          , s.name) d\n" +
     "                         ON t.db_key = d.db_key\n" +
     "              WHERE t.task_type IN ('RESTORE')\n" +
     "                AND t.state = 'RUNNING'\n" +
     "                AND t.archived='N'\n" +
     "                AND t.db_unique_name is NOT NULL\n" +
     "                AND instance_id IS NOT NULL\n" +
     "                AND ospid IS NOT NULL\n" +
     "           GROUP BY t.db_unique_name\n" +
     "                  , d.storage_location";

    /**
     * Reads precomputed activity rows rather than the live task views. Both inner selects add a
     * constant dkey of 0, so the equality on dkey pairs every activity row with every refresh_time
     * row. With one refresh row, each activity row gains that refresh time. rai_em_agg_sbt_flat is
     * joined by lib_key, and its bytes_in_queue is returned as TOTAL.
     */
    private static final String LIST_ALL_CA_SBT_TASKS =
        "SELECT db_name\n" +
        "           , rai_em_sbt_activity_page.db_key\n" +
        "           , lib_name\n" +
        "           , rai_em_sbt_activity_page.lib_key\n" +
        "           , job_name\n" +
        "           , rai_em_sbt_activity_page.template_key\n" +
        "           , attribute_set_name\n" +
        "           , lib_type\n" +
        "           , server_key\n" +
        "           , compression_algorithm\n" +
        "           , encryption_algorithm\n" +
        "           , pieces\n" +
        "           , bytes\n" +
        "           , total_seconds\n" +
        "           , max_seconds\n" +
        "           , refresh_time.refresh_time\n" +
        "           , rai_em_agg_sbt_flat.bytes_in_queue total\n" +
        "        FROM (SELECT db_name\n" +
        "                   , db_key\n" +
        "                   , lib_name\n" +
        "                   , lib_key\n" +
        "                   , job_name\n" +
        "                   , template_key\n" +
        "                   , attribute_set_name\n" +
        "                   , lib_type\n" +
        "                   , server_key\n" +
        "                   , compression_algorithm\n" +
        "                   , encryption_algorithm\n" +
        "                   , pieces\n" +
        "                   , bytes\n" +
        "                   , total_seconds\n" +
        "                   , max_seconds\n" +
        "                   , 0 dkey\n" +
        "                  FROM rai_em_sbt_activity_page) rai_em_sbt_activity_page\n" +
        "           , (SELECT refresh_time, 0 dkey FROM rai_em_agg_refresh_time) refresh_time\n" +
        "           , rai_em_agg_sbt_flat\n" +
        "       WHERE rai_em_sbt_activity_page.dkey = refresh_time.dkey\n" +
        "         AND rai_em_agg_sbt_flat.lib_key = rai_em_sbt_activity_page.lib_key";

    /**
     * Lowercased database names set as a side effect of the list methods. Each stays null until
     * its list method first completes, and each later call replaces it.
     */
    Object []m_sbtDbUniqueNameList;
    Object []m_backupDbUniqueNameList;
    Object []m_repDbUniqueNameList;
    Object []m_restoreDbUniqueNameList;

    /**
     * Version checks that choose the query text and which optional columns are read.
     */
    private boolean m_isVerEqlOrAbove12_1_1_1_8 = false;
    private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;

    /**
     * Both checks run once here, so every query this instance issues uses the values seen at
     * construction.
     */
    public CurrentActivityDAO() {
        m_isVerEqlOrAbove12_1_1_1_8 = AmBrUtil.isVerEqlOrAbove12_1_1_1_8();
        m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
    }

    public List<CurrentActivityEntityRow> getCurrentActivitys(Connection connection, String target_name, String target_type)
            throws DAOException {
        // A null connection raises IllegalArgumentException before the try block, so it is not
        // wrapped in a DAOException.
        if (connection == null) {
            mLogger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<CurrentActivityEntityRow> currentActivities = new ArrayList<CurrentActivityEntityRow>();
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(CurrentActivityDAO.class.toString() + ":getCurrentActivitys:", target_name, target_type);
        try {
            // The 12.2.1.1.2 flag alone decides between the two homepage queries. The 12.1.1.1.8
            // flag plays no part in this method.
            prepStat = connection.prepareStatement(m_isVerEqlOrAbove12_2_1_1_2 ? LIST_HOMEPAGE_TASKS_122112 : LIST_HOMEPAGE_TASKS);
            // Five summary rows, one per activity kind, are created up front. They are returned
            // even when the query yields no rows.
            CurrentActivityEntityRow backups = new CurrentActivityEntityRow(BACKUP);
            CurrentActivityEntityRow restores = new CurrentActivityEntityRow(RESTORE);
            CurrentActivityEntityRow tape     = new CurrentActivityEntityRow(SBT);
            CurrentActivityEntityRow cloud     = new CurrentActivityEntityRow(CLOUD);
            CurrentActivityEntityRow replications = new CurrentActivityEntityRow(REPLICATION);
            String type;
            Long pieces;
            Long pdbs;
            // SBT buckets can receive several rows, one per task type and library group, so
            // running totals are kept in locals. Each setter gets the updated sum. For example,
            // two NO rows on tape libraries with 3 and 5 pieces call setPieces(3) and then
            // setPieces(8).
            long tapePieces = 0, tapeDbs = 0, cloudPieces = 0, cloudDbs = 0, replPieces = 0, replDbs = 0;
            double tapeLongest = 0, cloudLongest = 0, replLongest = 0;
            m_perfLogger.startTimer();

            resultSet = prepStat.executeQuery();
            while (resultSet.next()) {
                // Get the results and populate our backups and restores areas.
                type = resultSet.getString(TASK_TYPE);
                pieces = resultSet.getLong(PIECES);
                pdbs = resultSet.getLong(DATABASES);
                // "NO" and "YES" are produced by the SQL CASE for tasks that have a library. Rows
                // that fell back to RESTORE_SBT or BACKUP_SBT, because their library name was
                // null, match no branch here and are ignored.
                if (type != null && type.equals("NO")) {
                    // backup to SBT (tape or cloud)
                    String libType = resultSet.getString(LIB_TYPE) ;
                    // Any lib type other than CLOUD, compared without case, counts as tape, and so
                    // does a null lib type. With LIST_HOMEPAGE_TASKS every row reads 'TAPE', so
                    // all SBT work lands in the tape bucket.
                    if(libType != null && LIB_TYPE_CLOUD.equalsIgnoreCase(libType)){
                        // Each matching row is added to the bucket's totals. When several
                        // task-type and library groups map to the same bucket, the longest run
                        // time is the maximum across them.
                        cloud.setDatabases(cloudDbs += pdbs);
                        cloud.setPieces(cloudPieces += pieces);
                        cloud.setLongestRunTime(cloudLongest = Math.max(cloudLongest, resultSet.getDouble(ELAPSED_SECONDS)));
                    } else {
                        tape.setDatabases(tapeDbs += pdbs);
                        tape.setPieces(tapePieces += pieces);
                        tape.setLongestRunTime(tapeLongest = Math.max(tapeLongest, resultSet.getDouble(ELAPSED_SECONDS)));
                    }
                } else if (type != null && type.equals("YES")) {
                    //pdb backup to replication, summed over replication libraries like tape and cloud
                    replications.setDatabases(replDbs += pdbs);
                    replications.setPieces(replPieces += pieces);
                    replications.setLongestRunTime(replLongest = Math.max(replLongest, resultSet.getDouble(ELAPSED_SECONDS)));
                } else if (type != null && type.equals("RESTORE")) {
                    //pdb restore
                    restores.setDatabases(pdbs);
                    restores.setPieces(pieces);
                    restores.setLongestRunTime(resultSet.getDouble(ELAPSED_SECONDS));
                } else if (type != null && type.equals("INDEX_BACKUP")) {
                    //pdb backup to disk.
                    if (pdbs != null && pieces != null) {
                        backups.setDatabases(pdbs);
                        backups.setPieces(pieces);
                        backups.setLongestRunTime(resultSet.getDouble(ELAPSED_SECONDS));
                    }
                }
            }
            // The timer is stopped before the list is built. logTimerValue in finally runs even
            // when the query fails.
            m_perfLogger.stopTimer();
            // Output order is fixed: backups, tape, optionally cloud, replications, restores.
            // Callers that index into the list depend on this order, and it has four or five
            // entries depending on the flag.
            currentActivities.add(backups);
            currentActivities.add(tape);
            // Cloud is listed only for the newer query, because only that query returns a real
            // library type that can read CLOUD.
            if (m_isVerEqlOrAbove12_2_1_1_2) {
              currentActivities.add(cloud);
            }
            currentActivities.add(replications);
            currentActivities.add(restores);
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }
        return currentActivities;
    }
    /*
     * Get the tape data from RA_SBT_TASK.
    */
    public List<CurrentActivityEntityRow> getCurrentTapeActivitys(Connection connection, String target_name, String target_type)
            throws DAOException {
        if (connection == null) {
            mLogger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(CurrentActivityDAO.class.toString() + ":getCurrentTapeActivitys:", target_name, target_type);
        List<CurrentActivityEntityRow> currentActivities = new ArrayList<CurrentActivityEntityRow>();
        // One entry per result row, without removing duplicates. A database with tasks on two
        // libraries appears twice, unlike in getCaSbtActivitysData.
        List<String> dbUniqueNames = new ArrayList<String>();
        String sql = null;
        try {
            // The newer check is tested first: 12.2.1.1.2 reads the real library type and
            // encryption algorithm through a join with RA_SBT_LIBRARY. The 12.1.1.1.8 query
            // selects literal 'NONE' and 'TAPE', which are not named in its GROUP BY.
            if (m_isVerEqlOrAbove12_2_1_1_2) {
                sql = LIST_CA_SBT_TASKS_122112;
            }
            else if (m_isVerEqlOrAbove12_1_1_1_8) {
                sql = LIST_CA_SBT_TASKS_LATEST;
            } else {
                sql = LIST_CA_SBT_TASKS_121;
            }

            mLogger.fine("SBT sql: " + sql);

            // The statement is prepared before the timer starts, so the logged time covers
            // execution and row reading only.
            prepStat = connection.prepareStatement(sql);
            m_perfLogger.startTimer();

            resultSet = prepStat.executeQuery();
            String dbname;
            while (resultSet.next()) {
                CurrentActivityEntityRow tape = new CurrentActivityEntityRow();
                dbname = resultSet.getString(DB_NAME);
                dbUniqueNames.add(dbname.toLowerCase(Locale.US));
                tape.setDbName(dbname);
                tape.setLibrary(resultSet.getString(LIB_NAME));
                tape.setAttributeSet(resultSet.getString(ATTRIBUTE_SET_NAME));
                tape.setCopies(resultSet.getInt(COPIES));
                tape.setPieces(resultSet.getLong(PIECES));
                tape.setJobName(resultSet.getString(JOB_NAME));
                // JDBC getDouble returns 0 for SQL NULL, so a null BYTES or TOTAL arrives as 0.0
                // and fails the greater-than-zero tests below.
                Double bytes = resultSet.getDouble(BYTES);
                Double totals = resultSet.getDouble(TOTAL);
                Double seconds = resultSet.getDouble(ELAPSED_SECONDS);
                if (seconds != null && seconds > 0 && bytes != null && bytes > 0) {
                    // ELAPSED_SECONDS here is the sum over the group's tasks, and 1.048576E06
                    // equals 1024*1024, so the result is megabytes per second. For example,
                    // 2,097,152,000 bytes over 100 seconds gives 2000 MB / 100 = 20.0.
                    tape.setOutRate(new Double(bytes / 1.048576E06 / seconds));
                }
                if (bytes != null) {
                    // 1.073741824E09 equals 1024^3, so this is gigabytes. For example,
                    // 3,221,225,472 bytes gives 3.0.
                    tape.setDataSent(new Double(bytes / 1.073741824E09));
                }
                if (totals != null && totals > 0 && bytes != null && bytes > 0) {
                    // Stored as a fraction from 0 to 1, not a percentage. For example, 50 bytes of
                    // a 200-byte total gives 0.25. getCaSbtActivitysData multiplies the same ratio
                    // by 100.
                    tape.setPercentComplete(new Double((bytes / totals)));
                }
                // MAX_SECONDS is the longest single task in the group, while ELAPSED_SECONDS above
                // is their sum.
                tape.setLongestRunTime(resultSet.getDouble(MAX_SECONDS));
                // Guarded because the 121 query selects none of these columns. Reading an absent
                // label would throw SQLException and fail the whole call.
                if (m_isVerEqlOrAbove12_1_1_1_8) {
                    tape.setCompressionAlgorithm(resultSet.getString(COMPRESSION_ALGORITHM));
                    tape.setEncryptionAlgorithm(resultSet.getString("ENCRYPTION_ALGORITHM"));
                    tape.setDestination(resultSet.getString(LIB_TYPE));
                }
                currentActivities.add(tape);
            }
            m_perfLogger.stopTimer();
            // Replaced on every successful call, with an empty array when no rows came back.
            setSbtDbUniqueNameList(dbUniqueNames.toArray());
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }
        return currentActivities;
    }

    /*
     * Get current replication activity
    */
    public List<CurrentActivityEntityRow> getCurrentReplicationActivity(Connection connection, String target_name, String target_type)
            throws DAOException {
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<CurrentActivityEntityRow> currentActivities = new ArrayList<CurrentActivityEntityRow>();
        List<String> dbUniqueNames = new ArrayList<String>();
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(CurrentActivityDAO.class.toString() + ":getCurrentReplicationActivity:", target_name, target_type);

        try {
            // One row per database, replication library and copy count for running SBT tasks
            // marked REPLICATION='YES'.
            prepStat = connection.prepareStatement(LIST_CA_REPLICATION_TASKS);
            String dbname = null;
            m_perfLogger.startTimer();

            resultSet = prepStat.executeQuery();
            while (resultSet.next()) {
                CurrentActivityEntityRow bean = new CurrentActivityEntityRow();
                //set the DB_NAME
                dbname = resultSet.getString(DB_NAME);
                // Names are kept in row order with duplicates, the same as in the tape method.
                dbUniqueNames.add(dbname.toLowerCase(Locale.US));
                bean.setDbName(dbname);
                //Set the Library
                bean.setLibrary(resultSet.getString(LIB_NAME));
                //Set the copies
                bean.setCopies(resultSet.getInt(COPIES));
                //Set the pieces
                bean.setPieces(resultSet.getLong(PIECES));
                Double bytes = resultSet.getDouble(BYTES);
                Double totals = resultSet.getDouble(TOTAL);
                Double seconds = resultSet.getDouble(ELAPSED_SECONDS);
                // Same conversions as the tape method: bytes divided by 1024*1024 and by summed
                // seconds gives MB/s, bytes divided by 1024^3 gives GB, and bytes divided by total
                // gives a fraction from 0 to 1.
                if (seconds != null && seconds > 0 && bytes != null && bytes > 0) {
                    bean.setOutRate(new Double(bytes / 1.048576E06 / seconds));
                }
                if (bytes != null)
                    bean.setDataSent(new Double(bytes / 1.073741824E09));
                if (totals != null && totals > 0 && bytes != null && bytes > 0) {
                    bean.setPercentComplete(new Double((bytes / totals)));
                }

                bean.setLongestRunTime(resultSet.getDouble(MAX_SECONDS));
                currentActivities.add(bean);
            }
            m_perfLogger.stopTimer();
            // Set only after every row has been read. A SQLException skips this, so the previous
            // array stays.
            setRepDbUniqueNameList(dbUniqueNames.toArray());
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }
        return currentActivities;
    }
    /*
     * This method is used to get current CA SBT activity from Repository table.
    */
    public List<CurrentActivityEntityRow> getCaSbtActivitysData(Connection connection, String target, String type) throws DAOException {
        if (connection == null) {
            mLogger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<CurrentActivityEntityRow> activities = new ArrayList<CurrentActivityEntityRow>();
        List<String> dbUniqueNames = new ArrayList<String>();

        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(CurrentActivityDAO.class.toString() + ":getCaSbtActivitysData", target, type);
        try {
            // This query does not depend on the version flags, because the summary tables already
            // carry library type, compression and encryption.
            prepStat = connection.prepareStatement(LIST_ALL_CA_SBT_TASKS);
            m_perfLogger.startTimer();

            resultSet = prepStat.executeQuery();
            String dbname;
            while (resultSet.next()) {
                // Labels are written as literals here and match the lowercase aliases of
                // LIST_ALL_CA_SBT_TASKS, because Oracle reports unquoted aliases in upper case.
                dbname = resultSet.getString("DB_NAME");

                CurrentActivityEntityRow sbt = new CurrentActivityEntityRow();
                sbt.setDbName(dbname);
                sbt.setLibrary(resultSet.getString("LIB_NAME"));
                sbt.setAttributeSet(resultSet.getString("ATTRIBUTE_SET_NAME"));
                String lib_type = resultSet.getString("LIB_TYPE");
                // A String switch compares with equals, so matching is case-sensitive. A type that
                // matches no constant leaves the row's type unset, but the raw value is still
                // stored as the destination below.
                switch (lib_type) {
                    case CurrentActivityDAO.LIB_TYPE_REPLICATION:
                        sbt.setType(CurrentActivityDAO.REPLICATION);
                        break;
                    case CurrentActivityDAO.LIB_TYPE_TAPE:
                        sbt.setType(CurrentActivityDAO.SBT);
                        break;
                    case CurrentActivityDAO.LIB_TYPE_CLOUD:
                        sbt.setType(CurrentActivityDAO.CLOUD);
                        break;
                    default:
                        break;
                }
                sbt.setJobName(resultSet.getString("JOB_NAME"));
                sbt.setCompressionAlgorithm(resultSet.getString("COMPRESSION_ALGORITHM"));
                sbt.setEncryptionAlgorithm(resultSet.getString("ENCRYPTION_ALGORITHM"));
                sbt.setDestination(lib_type);

                sbt.setPieces(resultSet.getLong("PIECES"));
                Double bytes = resultSet.getDouble("BYTES");
                // Here the rate divides by TOTAL_SECONDS from the summary table. For example,
                // 104,857,600 bytes over 10 seconds gives 10.0 MB/s.
                Double seconds = resultSet.getDouble("TOTAL_SECONDS");
                if (seconds != null && seconds > 0 && bytes != null && bytes > 0) {
                    sbt.setOutRate(new Double(bytes / 1.048576E06 / seconds));
                }
                if (bytes != null)
                    sbt.setDataSent(new Double(bytes / 1.073741824E09));
                sbt.setLongestRunTime(resultSet.getDouble("MAX_SECONDS"));
                // TOTAL is the library's bytes_in_queue. This ratio is multiplied by 100, so 50
                // bytes of 200 gives 25.0, unlike the 0 to 1 fraction in the tape and replication
                // methods.
                Double totals = resultSet.getDouble("TOTAL");
                if (totals != null && totals > 0 && bytes != null && bytes > 0)
                    sbt.setPercentComplete(new Double((bytes / totals)*100));
                activities.add(sbt);

                // Unlike the other list methods, names are deduplicated case-insensitively here,
                // and null or empty names are skipped. The contains check scans the list each
                // time.
                if (dbname != null && !dbname.isEmpty() && !dbUniqueNames.contains(dbname.toLowerCase(Locale.US)))
                    dbUniqueNames.add(dbname.toLowerCase(Locale.US));
            }
            m_perfLogger.stopTimer();
            // Writes the same field that setSbtDbUniqueNameList sets, so this call and
            // getCurrentTapeActivitys overwrite each other's result.
            this.m_sbtDbUniqueNameList = dbUniqueNames.toArray();
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }
        return activities;
    }

    public List<CurrentActivityEntityRow> getCurrentActivityBackups(Connection connection, String target_name, String target_type)
            throws DAOException {
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<CurrentActivityEntityRow> currentActivities = new ArrayList<CurrentActivityEntityRow>();
        List<String> dbUniqueNames = new ArrayList<String>();
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(CurrentActivityDAO.class.toString() + ":getCurrentActivityBackups:", target_name, target_type);

        try {
            // The schema goes between the two query parts to form "orsadmin.sbt_catalog" or
            // "RASYS.sbt_catalog". orsadmin is used only when the target is a development view and
            // is not in named-user mode.
            StringBuffer sql = new StringBuffer(LIST_CA_BACKUP_TASKS_START);
            if (AmBrUtil.isDevelopmentView(target_name) && !AmBrUtil.isNamedUserMode(target_name))
                sql.append("orsadmin");
            else
                sql.append("RASYS");
            sql.append(LIST_CA_BACKUP_TASKS_END);

            prepStat = connection.prepareStatement(sql.toString());
            String dbname;
            m_perfLogger.startTimer();

            resultSet = prepStat.executeQuery();
            while (resultSet.next()) {
                CurrentActivityEntityRow backup = new CurrentActivityEntityRow();
                dbname = resultSet.getString(DB_NAME);
                //set the DB_NAME
                dbUniqueNames.add(dbname.toLowerCase(Locale.US));
                backup.setDbName(dbname);

                //Set the storage location
                backup.setStorageLocation(resultSet.getString(STORAGE_LOCATION));

                //Set the pieces
                backup.setPieces(resultSet.getLong(PIECES));

                //Set the longest
                backup.setLongestRunTime(resultSet.getDouble(MAX_SECONDS));

                // Rate is computed here from TOTAL_SECONDS and DATA_RECEIVED rather than read from
                // the query. A database with no incomplete catalog rows reads 0 for both, through
                // getDouble's NULL handling, and gets a rate of 0.0.
                Double totalElapsedSeconds = resultSet.getDouble(TOTAL_SECONDS);
                //Set the data received
                Double dataReceived = resultSet.getDouble(DATA_RECEIVED);
                Double rate = totalElapsedSeconds > 0 ? (dataReceived / totalElapsedSeconds) : 0.0;

                //Set data Received
                backup.setDataReceived(dataReceived / 1.073741824E09);
                backup.setIncomingRate(rate / (1024 * 1024));

                currentActivities.add(backup);
            }
            m_perfLogger.stopTimer();
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }
        // Set after the finally block, so it runs only when no exception escaped. A failed query
        // leaves the earlier array in place.
        setBackupDbUniqueNameList(dbUniqueNames.toArray());
        return currentActivities;
    }

    public List<CurrentActivityEntityRow> getCurrentActivityRestores(Connection connection, String target_name, String target_type)
            throws DAOException {
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<CurrentActivityEntityRow> currentActivities = new ArrayList<CurrentActivityEntityRow>();
        List<String> dbUniqueNames = new ArrayList<String>();
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(CurrentActivityDAO.class.toString() + ":getCurrentActivityRestores:", target_name, target_type);

        try {
            // Same schema rule as getCurrentActivityBackups, and the name is placed between the
            // same kind of start and end fragments.
            StringBuffer sql = new StringBuffer(LIST_CA_RESTORE_TASKS_START);
            if (AmBrUtil.isDevelopmentView(target_name) && !AmBrUtil.isNamedUserMode(target_name))
                sql.append("orsadmin");
            else
                sql.append("RASYS");
            sql.append(LIST_CA_RESTORE_TASKS_END);
            prepStat = connection.prepareStatement(sql.toString());
            String dbname;
            m_perfLogger.startTimer();

            resultSet = prepStat.executeQuery();
            while (resultSet.next()) {
                CurrentActivityEntityRow restores = new CurrentActivityEntityRow();
                dbname = resultSet.getString(DB_NAME);
                //set the DB_NAME
                dbUniqueNames.add(dbname.toLowerCase(Locale.US));
                restores.setDbName(dbname);

                //Set the storage location
                restores.setStorageLocation(resultSet.getString(STORAGE_LOCATION));

                //Set the pieces
                restores.setPieces(resultSet.getLong(PIECES));

                //Set the longest
                restores.setLongestRunTime(resultSet.getDouble(ELAPSED_SECONDS));

                currentActivities.add(restores);
            }
            m_perfLogger.stopTimer();
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }
        // As with backups, the name list changes only after a successful query and full read.
        setRestoreDbUniqueNameList(dbUniqueNames.toArray());
        return currentActivities;
    }

    /**
     * Setters store the given array reference, and the getters return that same array. Changes
     * made through either side are visible to the other.
     */
    public void setSbtDbUniqueNameList(Object []m_sbtDbUniqueNameList) {
        this.m_sbtDbUniqueNameList = m_sbtDbUniqueNameList;
    }

    public Object []getSbtDbUniqueNameList() {
        return m_sbtDbUniqueNameList;
    }

    public void setBackupDbUniqueNameList(Object []m_backupDbUniqueNameList) {
        this.m_backupDbUniqueNameList = m_backupDbUniqueNameList;
    }

    public Object []getBackupDbUniqueNameList() {
        return m_backupDbUniqueNameList;
    }

    public void setRepDbUniqueNameList(Object []m_repDbUniqueNameList) {
        this.m_repDbUniqueNameList = m_repDbUniqueNameList;
    }

    public Object []getRepDbUniqueNameList() {
        return m_repDbUniqueNameList;
    }

    public void setRestoreDbUniqueNameList(Object []m_restoreDbUniqueNameList) {
        this.m_restoreDbUniqueNameList = m_restoreDbUniqueNameList;
    }

    public Object []getRestoreDbUniqueNameList() {
        return m_restoreDbUniqueNameList;
    }
}
