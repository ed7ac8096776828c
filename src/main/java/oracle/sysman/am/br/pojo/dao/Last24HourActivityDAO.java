/*
 * Reads the last 24 hours of completed tasks from repository tables and views over a
 * caller-supplied JDBC connection and maps each result row to a Last24HourActivityEntityRow. One
 * method builds per-category totals for backup, tape, cloud, replication and restore. The others
 * list per-database SBT, backup and restore rows. Two version flags set in the constructor decide
 * which SQL text runs and which columns are read. Each listing method also stores the distinct
 * lowercased database names it saw in a field, and the matching getter returns that field
 * afterwards, so a getter has data only once its listing method has completed.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import oracle.sysman.am.br.pojo.dao.entity.Last24HourActivityEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DAO pojo to retrieve Last 24 activities from Repository
 */
public class Last24HourActivityDAO
{

    /**
     * Used only to log a null connection before the argument check throws.
     */
    private static final Logger mLogger   = Logger
                                                  .getLogger(Last24HourActivityDAO.class);

    /**
     * Counts completed, archived tasks of four types in the past day, grouped by type and library
     * key, then outer-joins the SBT library table. Every row reports lib_type as the literal
     * 'TAPE'. Any task on a library whose name starts with REP has its type rewritten to 'YES',
     * the value the summary loop treats as replication. A task with no library row has a null
     * lib_name, the LIKE test is not true, and the task keeps its own type.
     */
    private static final String  LIST_HOMEPAGE_TASKS =
    	"SELECT /*+ LEADING(x) USE_HASH(x) */\n" +
    	"       pieces\n" +
    	"     , databases\n" +
    	"     , 'TAPE' lib_type\n" +
    	"     , CASE WHEN lib_name LIKE 'REP%'\n" +
    	"                THEN 'YES'\n" +
    	"                ELSE task_type\n" +
    	"              END task_type\n" +
    	"  FROM (\n" +
    	"       SELECT task_type\n" +
    	"            , lib_key\n" +
    	"            , COUNT(db_key) pieces\n" +
    	"            , COUNT(DISTINCT db_key) databases\n" +
    	"         FROM ra_task\n" +
    	"        WHERE task_type IN ('RESTORE', 'INDEX_BACKUP', 'RESTORE_SBT', 'BACKUP_SBT')\n" +
    	"          AND state IN ('COMPLETED')\n" +
    	"          AND completion_time > SYSDATE - 1\n" +
    	"           AND ARCHIVED = 'Y'\n" +
    	"     GROUP BY task_type\n" +
    	"            , lib_key\n" +
    	"       ) x\n" +
    	"  LEFT OUTER JOIN ra_sbt_library r\n" +
    	"    ON (x.lib_key = r.lib_key)";

    /**
     * Same query as LIST_HOMEPAGE_TASKS except that lib_type comes from the library row, which
     * lets cloud libraries be told apart from tape; it runs when the 12.2.1.1.2 flag is set.
     */
    private static final String  LIST_HOMEPAGE_TASKS_122112 =
    	"SELECT /*+ LEADING(x) USE_HASH(x) */\n" +
    	"       pieces\n" +
    	"     , databases\n" +
    	"     , lib_type\n" +
    	"     , CASE WHEN lib_name LIKE 'REP%'\n" +
    	"                THEN 'YES'\n" +
    	"                ELSE task_type\n" +
    	"              END task_type\n" +
    	"  FROM (\n" +
    	"       SELECT task_type\n" +
    	"            , lib_key\n" +
    	"            , COUNT(db_key) pieces\n" +
    	"            , COUNT(DISTINCT db_key) databases\n" +
    	"         FROM ra_task\n" +
    	"        WHERE task_type IN ('RESTORE', 'INDEX_BACKUP', 'RESTORE_SBT', 'BACKUP_SBT')\n" +
    	"          AND state IN ('COMPLETED')\n" +
    	"          AND completion_time > SYSDATE - 1\n" +
    	"           AND ARCHIVED = 'Y'\n" +
    	"     GROUP BY task_type\n" +
    	"            , lib_key\n" +
    	"       ) x\n" +
    	"  LEFT OUTER JOIN ra_sbt_library r\n" +
    	"    ON (x.lib_key = r.lib_key)";
    
    /**
     * Shared select list for the SBT queries used before 12.2.1.1.2. For each database, library,
     * attribute set, template and replication value it counts pieces and keeps the newest
     * completion time. It has no FROM clause, so a tail part must be appended.
     */
    private static final String  LIST_CA_SBT_TASKS_PART_1 = 
        "    SELECT UNIQUE DB_UNIQUE_NAME DB_NAME\n" +
        "         , LIB_NAME\n" +
        "         , ATTRIBUTE_SET_NAME\n" +
        "         , TEMPLATE_NAME AS JOB_NAME\n" +
        "         , REPLICATION TASK_TYPE\n" +
        "         , COUNT(DB_KEY) AS PIECES\n" +
        "         , MAX(COMPLETION_TIME) AS COMPLETION_TIME\n";
    
    /**
     * Tail for the oldest form: keeps completed RA_SBT_TASK rows from the last day and groups by
     * the five non-aggregated columns of PART_1.
     */
    private static final String  LIST_CA_SBT_TASKS_PART_2 =
        "      FROM RA_SBT_TASK\n" +
        "     WHERE STATE='COMPLETED'\n" +
        "      AND COMPLETION_TIME > sysdate - 1\n" +
        " GROUP BY DB_UNIQUE_NAME\n" +
        "        , LIB_NAME\n" +
        "        , ATTRIBUTE_SET_NAME\n" +
        "        , TEMPLATE_NAME\n" +
        "        , REPLICATION\n";
    
    /**
     * Tail for the 12.1.1.1.8 form. It also joins RA_SBT_LIBRARY on the library name, and its
     * GROUP BY ends open so that LIST_CA_SBT_TASKS_LATEST can append three more grouping columns.
     */
    private static final String  LIST_CA_SBT_TASKS_PART_3 =
        "      FROM RA_SBT_TASK, (SELECT  LIB_NAME AS DESTINATION_NAME , LIB_TYPE FROM RA_SBT_LIBRARY) LIBRARY\n" +
        "     WHERE STATE='COMPLETED'\n" +
        "      AND LIB_NAME = DESTINATION_NAME\n" +
        "      AND COMPLETION_TIME > sysdate - 1\n" +
        " GROUP BY DB_UNIQUE_NAME\n" +
        "        , LIB_NAME\n" +
        "        , ATTRIBUTE_SET_NAME\n" +
        "        , TEMPLATE_NAME\n" +
        "        , REPLICATION\n";

    /**
     * Adds compression, encryption and destination columns to the select list. Encryption and
     * library type are selected as the literals 'NONE' and 'TAPE', while the appended GROUP BY
     * uses the real ENCRYPTION_ALGORITHM and LIB_TYPE columns.
     */
    private static final String  LIST_CA_SBT_TASKS_LATEST =
        LIST_CA_SBT_TASKS_PART_1 +
        ", COMPRESSION_ALGORITHM, 'NONE' ENCRYPTION_ALGORITHM, 'TAPE' LIB_TYPE\n"  
        + LIST_CA_SBT_TASKS_PART_3 
        + ", COMPRESSION_ALGORITHM, ENCRYPTION_ALGORITHM, LIB_TYPE";
   
    /**
     * Oldest form, with no compression, encryption or lib type columns; the reader asks for those
     * columns only when the 12.1.1.1.8 flag is set.
     */
    private static final String  LIST_CA_SBT_TASKS_121 = 
        LIST_CA_SBT_TASKS_PART_1 + LIST_CA_SBT_TASKS_PART_2;
    
     /**
      * Newest form. It starts from archived BACKUP_SBT rows in RA_TASK and outer-joins each task
      * to its job and library, matching on both library key and database key. The task type
      * becomes 'YES' for REPLICATION libraries and 'NO' otherwise, and the GROUP BY repeats that
      * CASE expression rather than its alias. A task with no matching job still appears, with null
      * library, job and algorithm columns.
      */
     private static final String  LIST_CA_SBT_TASKS_122112 =
     	"SELECT UNIQUE t.db_unique_name db_name\n" +
     	"               , r.lib_name\n" +
     	"               , r.attribute_set_name\n" +
     	"               , r.template_name AS job_name\n" +
     	"               , CASE WHEN lib_type = 'REPLICATION'\n" +
     	"                      THEN 'YES'\n" +
     	"                      ELSE 'NO'\n" +
     	"                 END task_type\n" +
     	"               , COUNT(t.db_key) AS pieces\n" +
     	"               , MAX(t.completion_time) AS completion_time\n" +
     	"               , r.compression_algorithm \n" +
     	"               , r.encryption_algorithm\n" +
     	"               , r.lib_type\n" +
     	"            FROM ra_task t\n" +
     	" LEFT OUTER JOIN (SELECT j.db_key\n" +
     	"                       , l.lib_name\n" +
     	"                       , l.lib_key\n" +
     	"                       , l.lib_type\n" +
     	"                       , j.attribute_set_name\n" +
     	"                       , j.encryption_algorithm\n" +
     	"                       , j.compression_algorithm\n" +
     	"                       , j.template_name\n" +
     	"                    FROM ra_sbt_library l\n" +
     	"                       , ra_sbt_job j\n" +
     	"                   WHERE l.lib_name = j.lib_name) r ON (t.lib_key = r.lib_key and t.db_key = r.db_key)\n" +
     	"           WHERE t.state='COMPLETED'\n" +
     	"             AND t.completion_time > sysdate - 1\n" +
     	"             AND t.archived = 'Y'\n" +
     	"             AND t.task_type IN ('BACKUP_SBT')\n" +
     	"        GROUP BY t.db_unique_name, r.lib_name, r.attribute_set_name, r.template_name, r.compression_algorithm, \n" +
     	"r.encryption_algorithm, CASE WHEN lib_type = 'REPLICATION' THEN 'YES' ELSE 'NO' END, r.lib_type";

    /**
     * For each database, counts completed, archived RESTORE tasks from the past day and attaches
     * the database's storage location. The left join keeps tasks that have no database row, giving
     * them a null location.
     */
    private static final String LIST_LAST24_RESTORE_TASKS = 
    	"              SELECT UNIQUE T.DB_UNIQUE_NAME DB_NAME\n" +
    	"                   , count(T.DB_KEY) PIECES\n" +
    	"                   , DB.STORAGE_LOCATION\n" +
    	"                FROM RA_TASK T\n" +
    	"           LEFT JOIN RA_DATABASE DB\n" +
    	"                  ON T.DB_KEY=DB.DB_KEY\n" +
    	"               WHERE T.STATE='COMPLETED'\n" +
    	"                 AND T.TASK_TYPE='RESTORE'\n" +
    	"                 AND T.COMPLETION_TIME > SYSDATE - 1\n" +
    	"                 AND T.ARCHIVED = 'Y'\n" +
    	"            GROUP BY T.DB_UNIQUE_NAME\n" +
    	"                   , DB.STORAGE_LOCATION\n";
    
    /**
     * First half of the per-database backup query. The inner select sums completed INDEX_BACKUP
     * task counts and elapsed seconds per database and storage location. That result is then
     * outer-joined to the bytes received from an sbt_catalog table. The text stops right after
     * FROM so the caller can insert the name of the schema that owns the catalog.
     */
    private static final String  LIST_LAST24_BACKUP_TASKS_START =
        "                  SELECT t.db_name\n" +
        "                       , t.pieces\n" +
        "                       , t.max_seconds\n" +
        "                       , t.total_seconds\n" +
        "                       , t.storage_location\n" +
        "                       , d.data_received\n" +
        "                    FROM (\n" +
        "                   SELECT UNIQUE t.db_unique_name db_name\n" +
        "                               , t.db_key\n" +
        "                               , COUNT(t.db_unique_name) pieces\n" +
    	"                               , MAX(elapsed_seconds) max_seconds\n" +
        "                               , SUM(t.elapsed_seconds) total_seconds\n" +
        "                               , d.storage_location\n" +
        "                            FROM ra_task t\n" +
        "                               , ra_database d" +
        "                           WHERE t.task_type IN ('INDEX_BACKUP')\n" +
        "                             AND t.state = 'COMPLETED'\n" +
        "                             AND t.archived='Y'\n" + 
        "                             AND t.db_unique_name is NOT NULL\n" +
        "                             AND t.completion_time > SYSDATE - 1\n" +
        "                             AND t.db_key = d.db_key" +
        "                        GROUP BY t.db_unique_name\n" +
        "                               , t.db_key\n" +
        "                               , d.storage_location) t\n" +
        "                 LEFT OUTER JOIN (SELECT UNIQUE db_key\n" +
        "                                       , SUM(filesize) data_received\n" +
        "                                   FROM ";
    
    /**
     * Second half: for each db_key, sums filesize over completed catalog entries whose last entry
     * falls in the past day. A database with no such entries gets a null data_received from the
     * outer join.
     */
    private static final String  LIST_LAST24_BACKUP_TASKS_END =
        ".sbt_catalog\n" +
        "                                  WHERE completed = 'Y'\n" +
        "                                    AND last_entry > SYSDATE-1\n" +
        "                               GROUP BY db_key) d ON t.db_key = d.db_key";
    
    /**
     * Reads rows from the rai_em_sbt_last24hours view. The reader takes the piece count from
     * completed and the last completion time from max_completion_time.
     */
    private static final String LIST_ALL_LAST24_TASKS = 
        "SELECT db_name\n" + 
        "     , db_key\n" +
        "     , lib_name\n" +
        "     , lib_key\n" +
        "     , job_name\n" +
        "     , template_key\n" +
        "     , attribute_set_name\n" +
        "     , attr_key\n" +
        "     , lib_type\n" +
        "     , compression_algorithm\n" +
        "     , encryption_algorithm\n" +
        "     , completed\n" +
        "     , max_completion_time\n" +
        "  FROM rai_em_sbt_last24hours";
    
    /**
     * Result-set column labels. They must match the aliases in the SQL above, because the getters
     * look columns up by label and an unknown label raises SQLException.
     */
    private static final String TASK_TYPE             = "TASK_TYPE";
    private static final String PIECES                = "PIECES";
    private static final String DATABASES             = "DATABASES";
    private static final String DB_NAME               = "DB_NAME";
    private static final String TOTAL_SECONDS         = "TOTAL_SECONDS";
    private static final String DATA_RECEIVED         = "DATA_RECEIVED";
    private static final String STORAGE_LOCATION      = "STORAGE_LOCATION";
    private static final String LIB_NAME              = "LIB_NAME";
    private static final String LIB_TYPE              = "LIB_TYPE";
    private static final String CLOUD              = "CLOUD";
    private static final String ATTRIBUTE_SET_NAME    = "ATTRIBUTE_SET_NAME";
    private static final String JOB_NAME              = "JOB_NAME";
    private static final String COMPLETION_TIME       = "COMPLETION_TIME";
    /**
     * Not a column label but a value: the task type the SQL produces for replication rows, both
     * from the REP% rewrite and from the newest SBT query's CASE.
     */
    private static final String REPLICATION_TASK_TYPE = "YES"; 
    private static final String COMPRESSION_ALGORITHM = "COMPRESSION_ALGORITHM";
    private static final String MAX_COMPLETION_TIME   = "MAX_COMPLETION_TIME";
    private static final String COMPLETED	  = "COMPLETED";
    
    /**
     * Library type values as they appear in LIB_TYPE; getLast24HourSBTActivitysData switches on
     * all three, and the cloud value also names a summary category.
     */
    public static final String LIB_TYPE_REPLICATION = "REPLICATION";
	public static final String LIB_TYPE_CLOUD = "CLOUD";
	public static final String LIB_TYPE_TAPE = "TAPE";
    
    /**
     * Distinct lowercased database names from the last SBT listing that completed. Both SBT
     * methods write this field, so whichever ran last decides its content, and it stays null until
     * one of them finishes.
     */
    private Object[] m_sbtDbUniqueNameList;
    /**
     * Filled only by getLast24HourBackupActivities, after all its rows have been read.
     */
    private Object[] m_backupDbUniqueNameList;
    /**
     * Filled only by getLast24HourRestoreActivities, after all its rows have been read.
     */
    private Object[] m_restoreDbUniqueNameList;
    
    /**
     * Repository version flags, read once per DAO instance. They pick the SQL text and the columns
     * read, and they are not refreshed during the object's life.
     */
    private boolean m_isVerEqlOrAbove12_1_1_1_8 = false;
    private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;
    
    /**
     * Constructor
     */
    public Last24HourActivityDAO()
    {
      m_isVerEqlOrAbove12_1_1_1_8 = AmBrUtil.isVerEqlOrAbove12_1_1_1_8();
      m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
    }
    
    /**
     * Method to Retrieve SBT activity from repository
     * 
     * @throws DAOException If any error occurs while retrieving the information
     */
    public List<Last24HourActivityEntityRow> getLast24HourSBTActivitysData( Connection connection, String target, String type )
            throws DAOException
    {
        // A null connection is logged and rejected with an unchecked IllegalArgumentException, not
        // with DAOException.
        if ( connection == null )
        {
            mLogger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }

        PreparedStatement prepStat = null;
        ResultSet resultSet = null;

        List<Last24HourActivityEntityRow> l24activities = new ArrayList<Last24HourActivityEntityRow>();
        List<String> dbUniqueNames = new ArrayList<String>();

        // Timer for this call only; the label passed in is the class name plus a method suffix,
        // together with the caller's target and type.
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(
        		Last24HourActivityDAO.class.toString() + ":getAllLast24HourActivitysData", target, type);
        
        try
        {
            prepStat = connection.prepareStatement(LIST_ALL_LAST24_TASKS);
            m_perfLogger.startTimer();
            resultSet = prepStat.executeQuery();

            // The calendar uses the client locale and the default time zone; getTimestamp uses its
            // zone to interpret the stored date values.
            Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
            while ( resultSet.next() )
            {
                String dbname = resultSet.getString(DB_NAME);
                Last24HourActivityEntityRow sbt = new Last24HourActivityEntityRow();
                sbt.setDbName        (dbname);
                sbt.setLibrary       ( resultSet.getString(LIB_NAME) );
                sbt.setAttributeSet  ( resultSet.getString(ATTRIBUTE_SET_NAME) );
                String lib_type = resultSet.getString(LIB_TYPE);
                // Tape is shown as SBT. A library type that matches no case leaves the row's type
                // unset.
                switch (lib_type){
                case LIB_TYPE_REPLICATION:
                	sbt.setType(LIB_TYPE_REPLICATION);
                	break;
                case LIB_TYPE_TAPE:
                	sbt.setType("SBT");
                	break;
                case LIB_TYPE_CLOUD:
                	sbt.setType(LIB_TYPE_CLOUD);
                	break;
                }
                // The view's completed column holds the piece count; getLong returns 0 for SQL
                // NULL.
                sbt.setPieces        (resultSet.getLong(COMPLETED));
                sbt.setLastCompletionTime(
                    resultSet.getTimestamp(MAX_COMPLETION_TIME, cal));
                sbt.setJobName       (resultSet.getString(JOB_NAME));
                sbt.setCompressionAlgorithm( resultSet.getString(COMPRESSION_ALGORITHM));
                sbt.setEncryptionAlgorithm( resultSet.getString("ENCRYPTION_ALGORITHM") );
                // Destination keeps the raw library type, for example TAPE, while type holds the
                // display form SBT.
                sbt.setDestination(resultSet.getString(LIB_TYPE));
                l24activities.add(sbt);
                
                // Names are compared lowercased with Locale.US so that casing does not follow the
                // default locale. For example, rows DB1, db1 and DB2 leave the list as [db1, db2],
                // in first-seen order. The contains check is a linear scan.
                if(dbname != null && !dbname.isEmpty() && !dbUniqueNames.contains(dbname.toLowerCase(Locale.US)))
                	dbUniqueNames.add(dbname.toLowerCase(Locale.US)); 
            }
            m_perfLogger.stopTimer();
            // Set only after every row has been read; if a SQLException is thrown, the field keeps
            // its earlier value.
            m_sbtDbUniqueNameList = dbUniqueNames.toArray();

        }
        catch (SQLException e)
        {
            // The SQLException is wrapped so that callers deal with a single checked type.
            throw new DAOException(e);
        }
        finally
        {
        	// Runs on success and on failure. Only the statement and result set are closed; the
        	// connection is not passed to close and stays with the caller.
        	m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }

        return l24activities;
    }    
    
    /**
     * Method to Retrieve the last 24 hour backup, SBT, replication and restore activity summary
     * 
     * @throws DAOException If any error occurs while retrieving the information
     */
    public List<Last24HourActivityEntityRow> getLast24HourActivitys( Connection connection, String target, String type )
            throws DAOException
    {
        if ( connection == null )
        {
            mLogger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }

        PreparedStatement prepStat = null;
        ResultSet resultSet = null;

        List<Last24HourActivityEntityRow> l24Activities = new ArrayList<Last24HourActivityEntityRow>();

        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(
        		Last24HourActivityDAO.class.toString(), target, type);

        try
        {
            // The older query always reports lib_type 'TAPE', so cloud totals can only be filled
            // by the 12.2.1.1.2 query.
            prepStat = connection.prepareStatement((m_isVerEqlOrAbove12_2_1_1_2)? LIST_HOMEPAGE_TASKS_122112 : LIST_HOMEPAGE_TASKS);
            m_perfLogger.startTimer();

            resultSet = prepStat.executeQuery();

            // All five category rows are created before the loop, so each one is returned even
            // when the query yields no rows. In that case each row keeps whatever counts the
            // entity starts with.
            Last24HourActivityEntityRow backups = new Last24HourActivityEntityRow(
            		"INDEX_BACKUP");
            Last24HourActivityEntityRow restores = new Last24HourActivityEntityRow("RESTORE");
            Last24HourActivityEntityRow tape = new Last24HourActivityEntityRow("SBT");
            Last24HourActivityEntityRow cloud = new Last24HourActivityEntityRow(LIB_TYPE_CLOUD);
            Last24HourActivityEntityRow replications = new Last24HourActivityEntityRow("REPLICATION");
            // Running totals for the summed categories. The setters below receive the new total
            // after every row, so the entity always holds the sum so far.
            long tapePieces = 0, cloudPieces = 0, replPieces = 0;
            int tapeDbs = 0, cloudDbs = 0, replDbs = 0;
            while ( resultSet.next() )
            {

                // The task type picks the category. A type that matches no branch below, such as
                // RESTORE_SBT or a null type, is dropped.
                String task_type = resultSet.getString(TASK_TYPE);
                // getLong and getInt return 0 for SQL NULL, so null counts add nothing.
                Long pieces = resultSet.getLong(PIECES);
                Integer pdbs = resultSet.getInt(DATABASES);
                
                // The query may return several rows of one type, for example one per lib_key.
                // Tape, cloud and replication rows are summed; for the other categories each
                // later row replaces the earlier counts.
                if ( task_type != null && task_type.equals("BACKUP_SBT"))
                {
                	// A row is cloud only when lib_type is CLOUD, ignoring case; everything else
                	// counts as tape. For example, tape rows (5 pieces, 2 dbs) and (3 pieces, 1
                	// db) give tape 8 pieces and 3 databases. The per-library distinct counts are
                	// summed, not re-counted.
                	String libType = resultSet.getString(LIB_TYPE);
                	if (libType != null && CLOUD.equalsIgnoreCase (libType)) {
                		cloudDbs += pdbs;
                		cloudPieces += pieces;
                		cloud.setDatabases(cloudDbs);
                		cloud.setPieces(cloudPieces);
                	}else {
                		tapeDbs += pdbs;
                		tapePieces += pieces;
                		tape.setDatabases(tapeDbs);
                		tape.setPieces(tapePieces);
                	}
                }else if ( task_type != null && task_type.equals(REPLICATION_TASK_TYPE))
                {
                	// Any task on a REP-named library reaches this branch, whatever its original
                	// type, because the SQL rewrote its type to YES.
                	replDbs += pdbs;
                	replPieces += pieces;
                	replications.setDatabases(replDbs);
                	replications.setPieces(replPieces);
                }
                else if ( task_type != null && task_type.equals("RESTORE") )
                {
                	restores.setDatabases(pdbs);
                	restores.setPieces(pieces);
                }
                else if ( task_type != null && task_type.equals("INDEX_BACKUP") )
                {
                    if (pdbs != null && pieces != null) {
                    	backups.setDatabases(pdbs);
    					backups.setPieces(pieces);
                    }
                }

            }

            m_perfLogger.stopTimer();
            // List order is fixed: backups, tape, optionally cloud, replications, restores. The
            // cloud row is included only with the 12.2.1.1.2 flag.
            l24Activities.add(backups);
            l24Activities.add(tape);
            if (m_isVerEqlOrAbove12_2_1_1_2) {
            	l24Activities.add(cloud);
            }
            l24Activities.add(replications);
            l24Activities.add(restores);

        }
        catch (SQLException e)
        {
            throw new DAOException(e);
        }
        finally
        {
        	m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }

        return l24Activities;
    }
    
    /**
     * Method to Retrieve SBT activity from repository
     * 
     * @throws DAOException If any error occurs while retrieving the information
     */
    public List<Last24HourActivityEntityRow> getLast24HourSBTActivities( Connection connection, String target, String type )
            throws DAOException
    {
        if ( connection == null )
        {
            mLogger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }

        PreparedStatement prepStat = null;
        ResultSet resultSet = null;

        List<Last24HourActivityEntityRow> l24activities = new ArrayList<Last24HourActivityEntityRow>();
        List<String> dbUniqueNames = new ArrayList<String>();

        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(
        		Last24HourActivityDAO.class.toString() + ":getLast24HourSBTActivities", target, type);
        
        try
        {
            String sql;
            // The newest flag is tested first, so a repository that meets both thresholds uses the
            // 12.2.1.1.2 query.
            if (m_isVerEqlOrAbove12_2_1_1_2)
            {
              sql = LIST_CA_SBT_TASKS_122112;
            }
            else if (m_isVerEqlOrAbove12_1_1_1_8)
            {
              sql = LIST_CA_SBT_TASKS_LATEST;
            }
            else
            {
              sql = LIST_CA_SBT_TASKS_121;
            }
            prepStat = connection.prepareStatement(sql);
            m_perfLogger.startTimer();
            resultSet = prepStat.executeQuery();

            Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
            while ( resultSet.next() )
            {
                String dbname = resultSet.getString(DB_NAME);
                Last24HourActivityEntityRow sbt = new Last24HourActivityEntityRow();
                sbt.setDbName        (dbname);
                sbt.setLibrary       ( resultSet.getString(LIB_NAME) );
                sbt.setAttributeSet  ( resultSet.getString(ATTRIBUTE_SET_NAME) );
                String task_type = resultSet.getString(TASK_TYPE);
                // The older queries return the raw REPLICATION column, while the newest returns
                // YES or NO. In either case only YES means replication, and null or any other
                // value is shown as SBT.
                if (REPLICATION_TASK_TYPE.equals(task_type)) {
                	sbt.setType("REPLICATION");
                }else{
                	sbt.setType("SBT");
                }
                sbt.setPieces        (resultSet.getLong(PIECES));
                sbt.setLastCompletionTime(
                    resultSet.getTimestamp(COMPLETION_TIME, cal));
                sbt.setJobName       (resultSet.getString(JOB_NAME));
                // Only the 12.1.1.1.8 and newer queries select these three columns. Reading them
                // from the 12.1 query would raise SQLException for an unknown label.
                if (m_isVerEqlOrAbove12_1_1_1_8) {
                	sbt.setCompressionAlgorithm( resultSet.getString(COMPRESSION_ALGORITHM));
                    sbt.setEncryptionAlgorithm( resultSet.getString("ENCRYPTION_ALGORITHM") );
                    sbt.setDestination(resultSet.getString(LIB_TYPE));       	
                }
                l24activities.add(sbt);
                
                if(dbname != null && !dbname.isEmpty() && !dbUniqueNames.contains(dbname.toLowerCase(Locale.US)))
                	dbUniqueNames.add(dbname.toLowerCase(Locale.US)); 
            }
            m_perfLogger.stopTimer();
            // Writes the same field as getLast24HourSBTActivitysData, replacing that method's
            // names.
            m_sbtDbUniqueNameList = dbUniqueNames.toArray();

        }
        catch (SQLException e)
        {
            throw new DAOException(e);
        }
        finally
        {
        	m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }

        return l24activities;
    }    
    
    /**
     * Method to Retrieve last 24 backup activity
     * 
     * @throws DAOException If any error occurs while retrieving the information
     */
    public List<Last24HourActivityEntityRow> getLast24HourBackupActivities( Connection connection, String target, String type )
            throws DAOException
    {
        if ( connection == null )
        {
            mLogger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }

        PreparedStatement prepStat = null;
        ResultSet resultSet = null;

        List<Last24HourActivityEntityRow> l24activities = new ArrayList<Last24HourActivityEntityRow>();
        List<String> dbUniqueNames = new ArrayList<String>();
        
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(
        		Last24HourActivityDAO.class.toString() + ":getLast24HourBackupActivities", target, type);
        
        try
        {
            // The schema name is spliced between the two halves. For example, outside development
            // view the result contains FROM RASYS.sbt_catalog.
            StringBuffer sql = new StringBuffer(LIST_LAST24_BACKUP_TASKS_START);
            // orsadmin is used only in development view when not in named-user mode; every other
            // case reads the RASYS schema.
            if(AmBrUtil.isDevelopmentView(target) && !AmBrUtil.isNamedUserMode(target))
            {
                sql.append("orsadmin");
            }
            else
            {
                sql.append("RASYS");
            }
            sql.append(LIST_LAST24_BACKUP_TASKS_END);
            prepStat = connection.prepareStatement(sql.toString());
            m_perfLogger.startTimer();
            resultSet = prepStat.executeQuery();
            // Called between running the query and reading its rows, so the fetch loop is measured
            // separately from execution.
            m_perfLogger.segmentTimer();
            while (resultSet.next())
            {
                String dbname = resultSet.getString(DB_NAME); 
                Last24HourActivityEntityRow backups = new Last24HourActivityEntityRow();
                backups.setDbName(dbname);
                backups.setStorageLocation(resultSet.getString(STORAGE_LOCATION));
                backups.setPieces(resultSet.getLong(PIECES));
                // Databases with no recent catalog entries have a null data_received, which
                // getDouble reports as 0.
                backups.setDataReceived(resultSet.getDouble(DATA_RECEIVED));
                backups.setTotalSeconds(resultSet.getDouble(TOTAL_SECONDS));
                l24activities.add(backups);
                
                if(dbname != null && !dbname.isEmpty() && !dbUniqueNames.contains(dbname.toLowerCase(Locale.US)))
                	dbUniqueNames.add(dbname.toLowerCase(Locale.US)); 
            }
            // Set before the timer stops, and only if the loop finished without a SQLException.
            m_backupDbUniqueNameList = dbUniqueNames.toArray();
            m_perfLogger.stopTimer();
        }
        catch (SQLException e)
        {
            throw new DAOException(e);
        }
        finally
        {
        	m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }

        return l24activities;
    }
    
    /**
     * Method to Retrieve last 24 restore activity
     * 
     * @throws DAOException If any error occurs while retrieving the information
     */
    public List<Last24HourActivityEntityRow> getLast24HourRestoreActivities( Connection connection, String target, String type )
            throws DAOException
    {
        if ( connection == null )
        {
            mLogger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }

        PreparedStatement prepStat = null;
        ResultSet resultSet = null;

        List<Last24HourActivityEntityRow> l24activities = new ArrayList<Last24HourActivityEntityRow>();
        List<String> dbUniqueNames = new ArrayList<String>();
        
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(
        		Last24HourActivityDAO.class.toString() + ":getLast24HourRestoreActivities", target, type);
        
        try
        {
            // The query takes no bind parameters; its time window comes from SYSDATE on the
            // database side.
            prepStat = connection.prepareStatement(LIST_LAST24_RESTORE_TASKS);
            m_perfLogger.startTimer(); 
            resultSet = prepStat.executeQuery();
            
            while (resultSet.next())
            {
                String dbname = resultSet.getString(DB_NAME); 
                Last24HourActivityEntityRow backups = new Last24HourActivityEntityRow();
                backups.setDbName(dbname);
                backups.setStorageLocation(resultSet.getString(STORAGE_LOCATION));
                // Pieces is the count of restore tasks for the database in the window.
                backups.setPieces(resultSet.getLong(PIECES));
                l24activities.add(backups);
                
                if(dbname != null && !dbname.isEmpty() && !dbUniqueNames.contains(dbname.toLowerCase(Locale.US)))
                	dbUniqueNames.add(dbname.toLowerCase(Locale.US)); 
            }
            m_perfLogger.stopTimer();
            
            // Written only after a full, successful read; otherwise the field keeps its previous
            // value, or null.
            m_restoreDbUniqueNameList = dbUniqueNames.toArray();
  
        }
        catch (SQLException e)
        {
            throw new DAOException(e);
        }
        finally
        {                
        	m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }

        return l24activities;
    }
    
    /**
     * Returns null until one of the two SBT listing methods has completed. The field's array
     * itself is returned, not a copy, and it holds lowercased names.
     */
    public Object[] getSbtDbUniqueNameList()
    {
    	return m_sbtDbUniqueNameList;
    }
    
    /**
     * Null until getLast24HourBackupActivities has completed without error.
     */
    public Object[] getBackupDbUniqueNameList()
    {
    	return m_backupDbUniqueNameList;
    }
    
    /**
     * Null until getLast24HourRestoreActivities has completed without error.
     */
    public Object[] getRestoreDbUniqueNameList()
    {
    	return m_restoreDbUniqueNameList;
    }
}
