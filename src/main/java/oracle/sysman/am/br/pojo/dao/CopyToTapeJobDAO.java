/*
 * Wraps the recovery appliance's SBT job templates and their tasks in JDBC calls, covering both
 * tape and cloud libraries. Each method takes a Connection that the caller owns and turns
 * SQLException into DAOException. Each method also closes the statements and result sets it opens.
 * Every method except getAttributeSets rejects a null connection with an EMSystemException. The
 * constructor reads three nested release flags once. Each method then uses those flags to choose
 * which SQL text or DBMS_RA call shape to send, so that the column lists and bound parameters
 * match the server. getSbtJobs also refills an instance list of lower-cased database names, which
 * getDBUniqueNameList later returns, so that list always reflects the most recent getSbtJobs call
 * on the same instance.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.INTERVALDS;
import oracle.sysman.am.br.pojo.dao.entity.CopyToTapeJobEntityBean;
import oracle.sysman.am.br.pojo.dao.entity.CopyToTapeTaskEntityBean;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.am.br.pojo.util.JdbcUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * An instance keeps m_dbUniqueNameList across calls, so its contents belong to whichever
 * getSbtJobs call on that instance ran last; the version flags are also fixed per instance at
 * construction.
 */
public class CopyToTapeJobDAO
{
  /** Priority indicators */
  public static final String    SBT_PRIORITY_LOW          = "Low";
  /**
   * These are priority labels as text; createSbtJob and editSbtJob take the priority as an int and
   * bind it directly, so no label-to-number conversion happens in this class.
   */
  public static final String    SBT_PRIORITY_MEDIUM       = "Medium";
  public static final String    SBT_PRIORITY_HIGH         = "High";
  public static final String    SBT_PRIORITY_CRITICAL     = "Critical";
  /** backup types */
  public static final String    BACKUP_FULL               = "FULL";
  /**
   * createSbtJob matches FULL and ALL as substrings of the backup type, and a type containing
   * either makes the template act as its own full template.
   */
  public static final String    BACKUP_ALL                = "ALL";
  /**
   * A compression or encryption value equal to exactly this string, compared case-sensitively, is
   * sent to DBMS_RA as SQL NULL, just as a null value is.
   */
  public static final String    NONE                      = "NONE";

  /** an error state that will be used to pass special error messages around */
  private LocalizedMessage      m_illegalArgumentError    = new LocalizedMessage(
                                                                  m_resourceBundle.getString("EXCEPTION_ERROR"));
  /** an array list of db unique names for looking up rman jobs */
  private ArrayList<String>     m_dbUniqueNameList        = new ArrayList<String>();

  /**
   * Logs argument errors at severe, the chosen SQL text at fine, and query failures in getSbtJobs
   * together with the failing SQL.
   */
  private Logger                m_logger                  = Logger.getLogger("oracle.sysman.am.br.pojo.dao.CopyToTapeJobDAO");

  /** Resource bundle instance. */
  private static ResourceBundle m_resourceBundle          = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());

  // attribute sets that are not used by a replication configuration
  private static final String   GET_ATTR_SETS             = "SELECT attribute_set_name"
                                                                  + " FROM ra_sbt_attribute_set WHERE attribute_set_name NOT IN (SELECT attribute_name FROM ra_replication_config)"
      + " ORDER BY attribute_set_name";

  /**
   * getSbtJobs uses this listing whenever AmBrUtil.isPerfViewsVersion1() is true, whatever the
   * version flags say. The byte_data subquery joins each ra_sbt_job to its library, but only when
   * the library type is TAPE or CLOUD, and to the aggregate row for its template key to get queued
   * bytes and completion time. Outer joins keep templates that have no matching library or
   * aggregate, and leave those columns null. The listing already returns LIB_TYPE,
   * COMPRESSION_ALGORITHM and ENCRYPTION_ALGORITHM, so the newer-server reads in getSbtJobs find
   * them.
   */
  private static final String   GET_ALL_SBT_JOBS_PERF = "WITH byte_data AS (\n" +
   " SELECT j.template_name\n" +
   "         , l.lib_type\n" +
   "         , b.bytes_in_queue bytes\n" +
   "         , b.completion_time\n" +
   "      FROM ra_sbt_job j\n" +
   "LEFT OUTER JOIN (SELECT lib_name, lib_type FROM ra_sbt_library WHERE lib_type IN ('TAPE', 'CLOUD')) l ON j.lib_name = l.lib_name\n" +
   "LEFT OUTER JOIN rai_em_agg_sbt_template_key b ON b.template_key = j.template_key)\n" +
   "SELECT /* MATERIALIZE */\n" +
   "       J.TEMPLATE_NAME \n" +
   "     , J.FULL_TEMPLATE_NAME \n" +
   "     , J.POLICY_NAME\n" +
   "     , J.DB_UNIQUE_NAME \n" +
   "     , J.ATTRIBUTE_SET_NAME \n" +
   "     , J.LIB_NAME \n" +
   "     , J.BACKUP_TYPE \n" +
   "     , J.PRIORITY \n" +
   "     , J.COPIES \n" +
   "     , J.WINDOW \n" +
   "     , J.FROM_TAG \n" +
   "     , J.ERROR_TEXT \n" +
   "     , J.ERROR_LAST_SEEN \n" +
   "     , J.EXECUTABLE \n" +
   "     , J.RUNNING \n" +
   "     , J.COMPLETED \n" +
   "     , t.COMPLETION_TIME \n" +
   "     , J.STATUS \n" +
   "     , t.bytes \n" +
   "     , t.lib_type \n" +
   "     , j.compression_algorithm\n" +
   "     , j.ENCRYPTION_ALGORITHM \n" +
    "  FROM ra_em_sbt_job_template j\n" +
   "LEFT OUTER JOIN byte_data t ON j.template_name = t.template_name";

  /**
   * This is the shared head of the non-performance job listing. BYTE_DATA sums TOTAL and takes the
   * latest COMPLETION_TIME per template, over non-replication tasks that are neither COMPLETED nor
   * RUNNING, so BYTES is the volume still waiting. The NO_MERGE hint keeps that aggregate as its
   * own step. The text ends after m.bytes with a newline and no trailing comma, so any column a
   * variant appends must begin with a comma.
   */
  private static final String   GET_ALL_SBT_JOBS_PART_1   =     " WITH BYTE_DATA AS (\n" +
      "                SELECT --+ NO_MERGE\n" +
      "                       SUM(TOTAL) AS BYTES\n" +
      "                     , MAX(COMPLETION_TIME) COMPLETION_TIME\n" +
      "                     , TEMPLATE_NAME\n" +
      "                  FROM RA_SBT_TASK\n" +
      "                 WHERE REPLICATION='NO'\n" +
      "                   AND STATE NOT IN ('COMPLETED' ,'RUNNING')\n" +
      "              GROUP BY TEMPLATE_NAME )\n" +
      "                SELECT J.TEMPLATE_NAME\n" +
      "                     , J.FULL_TEMPLATE_NAME\n" +
      "                     , J.POLICY_NAME\n" +
      "                     , J.DB_UNIQUE_NAME\n" +
      "                     , J.ATTRIBUTE_SET_NAME\n" +
      "                     , J.LIB_NAME\n" +
      "                     , J.BACKUP_TYPE\n" +
      "                     , J.PRIORITY\n" +
      "                     , J.COPIES\n" +
      "                     , J.WINDOW\n" +
      "                     , J.FROM_TAG\n" +
      "                     , J.ERROR_TEXT\n" +
      "                     , J.ERROR_LAST_SEEN\n" +
      "                     , J.EXECUTABLE\n" +
      "                     , J.RUNNING\n" +
      "                     , J.COMPLETED\n" +
      "                     , M.COMPLETION_TIME\n" +
      "                     , J.STATUS\n" +
      "                     , m.bytes\n";

  /**
   * This is the shared tail, and it inner-joins the template view to ra_sbt_job and
   * RA_SBT_LIBRARY. A template whose job or library row is missing therefore drops out. The left
   * join to BYTE_DATA keeps templates that have no pending tasks, with their BYTES and
   * COMPLETION_TIME left null.
   */
  private static final String   GET_ALL_SBT_JOBS_PART_2   =                    "                  FROM ra_sbt_job s, RA_SBT_LIBRARY l, ra_em_sbt_job_template j\n" +
      "             LEFT JOIN byte_data m ON j.template_name = m.template_name\n" +
      "                  WHERE l.LIB_NAME = j.LIB_NAME\n" +
      "                  AND s.TEMPLATE_NAME = j.TEMPLATE_NAME\n";


  /**
   * Used from 12.1.1.1.8 up to, but not including, 12.2.1.1.2. LIB_TYPE is the literal 'TAPE' and
   * ENCRYPTION_ALGORITHM is the literal 'NONE', so getSbtJobs can read all three newer columns on
   * this release.
   */
  private static final String   GET_ALL_SBT_JOBS_121118     =  GET_ALL_SBT_JOBS_PART_1
                                                                  +  "                     , 'TAPE' LIB_TYPE\n" +
                                                                  ", s.compression_algorithm COMPRESSION_ALGORITHM\n" +
                                                                  ", 'NONE' ENCRYPTION_ALGORITHM\n"
                                                                  +  GET_ALL_SBT_JOBS_PART_2;

  /**
   * Used for 12.2.1.1.2 and later; it reads the library type and both algorithms from the server's
   * own tables rather than from literals.
   */
  private static final String   GET_ALL_SBT_JOBS_122112     =  GET_ALL_SBT_JOBS_PART_1
                                                                  +  "                     , l.LIB_TYPE\n" +
                                                                  ", s.compression_algorithm COMPRESSION_ALGORITHM\n" +
                                                                  ", s.ENCRYPTION_ALGORITHM ENCRYPTION_ALGORITHM\n"
      +  GET_ALL_SBT_JOBS_PART_2;


  /**
   * This is the oldest variant, with no LIB_TYPE or algorithm columns. getSbtJobs reads those
   * columns only when m_isVerEqlOrAbove12_1_1_1_8 is true, and this text is chosen only when that
   * flag is false.
   */
  private static final String   GET_ALL_SBT_JOBS_121       =  GET_ALL_SBT_JOBS_PART_1
                                                                  +  GET_ALL_SBT_JOBS_PART_2;

  /**
   * Returns candidate full templates for a database: every template on the library whose backup
   * type contains FULL or ALL, bound in the order library, then db unique name.
   */
  private static final String   GET_FULL_TEMPLATE_NAMES_PDB = "select template_name from ra_em_sbt_job_template "
                                                                  + "where (backup_type like '%FULL%' or backup_type like '%ALL%') and "
      + "lib_name = ? and db_unique_name = ?";
  /**
   * Runs the same lookup keyed by protection policy, bound in the order library, then policy name;
   * getFullTemplateNames chooses between the two by its useDatabase flag.
   */
  private static final String   GET_FULL_TEMPLATE_NAMES_PP  = "select template_name from ra_em_sbt_job_template "
                                                                  + "where (backup_type like '%FULL%' or backup_type like '%ALL%') and "
      + "lib_name = ? and policy_name = ?";

  /**
   * Returns library names minus those used by ra_replication_server; used on servers before
   * 19.2.1.1.2.
   */
  private static final String   GET_ALL_SBT_LIB_NAME  = "SELECT LIB_NAME FROM RA_sbt_library where LIB_NAME NOT IN (SELECT sbt_library_name FROM RA_replication_server)";
  /**
   * From 19.2.1.1.2 on, the libraries to leave out are taken from ra_replication_config instead of
   * ra_replication_server.
   */
  private static final String   GET_ALL_SBT_LIB_NAME_192112  = "SELECT LIB_NAME FROM RA_sbt_library where LIB_NAME NOT IN (SELECT sbt_library_name FROM RA_replication_config)";
 
  /**
   * Returns name and type pairs for servers before 12.2.1.1.2, where every library is reported
   * with the literal type 'TAPE'.
   */
  private static final String   GET_ALL_SBT_LIB_NAME_TYPE     =  "SELECT LIB_NAME, 'TAPE' LIB_TYPE FROM RA_sbt_library where LIB_NAME NOT IN (SELECT sbt_library_name FROM RA_replication_server)";
  /**
   * From 12.2.1.1.2 on, the type comes from the library's own LIB_TYPE column, and the exclusion
   * still uses ra_replication_server.
   */
  private static final String   GET_ALL_SBT_LIB_NAME_TYPE_122112     =  "SELECT LIB_NAME,LIB_TYPE FROM RA_sbt_library where LIB_NAME NOT IN (SELECT sbt_library_name FROM RA_replication_server)";
  /**
   * From 19.2.1.1.2 on, the query uses both the real type and the ra_replication_config exclusion.
   */
  private static final String   GET_ALL_SBT_LIB_NAME_TYPE_192112     =  "SELECT LIB_NAME,LIB_TYPE FROM RA_sbt_library where LIB_NAME NOT IN (SELECT sbt_library_name FROM RA_replication_config)";
  
  /**
   * Takes one bound library name and returns every attribute set defined on that library.
   */
  private static final String   GET_SBT_ATTRIBUTE_SET_BASED_ON_LIBRARY_NAME = "select attribute_set_name from "
                                                                  + "RA_sbt_attribute_set where lib_name = ?";
  /**
   * Opens the call text with nine placeholders and no closing parenthesis; a variant adds its
   * extra placeholders here, before PART_2 closes the call.
   */
  private static final String   CREATE_SBT_JOB_PART_1     = "call DBMS_RA.create_sbt_job_template(?, ?, ?, ?, ?, ?, ?, ?, ?";
  private static final String   CREATE_SBT_JOB_PART_2     = ")";
  /**
   * Has ten placeholders. createSbtJob binds template, policy or db name, attribute set, backup
   * type, full template, from tag, priority, copies and window, which makes 9; compression brings
   * it to 10.
   */
  private static final String   CREATE_SBT_JOB_121118     = CREATE_SBT_JOB_PART_1
                                                                  + ", ?" + CREATE_SBT_JOB_PART_2;
  /**
   * Has eleven placeholders, with encryption_algorithm after compression; the count must equal the
   * named parameters that createSbtJob binds when both flags are true.
   */
  private static final String   CREATE_SBT_JOB_122112     = CREATE_SBT_JOB_PART_1
                                                                  + ", ?, ?" + CREATE_SBT_JOB_PART_2;
  /**
   * This nine-placeholder form is used for servers before 12.1.1.1.8, where no algorithm is bound.
   */
  private static final String   CREATE_SBT_JOB_121        = CREATE_SBT_JOB_PART_1
                                                                  + CREATE_SBT_JOB_PART_2;
  /**
   * Opens the update call with seven placeholders: template, attribute set, backup type, from tag,
   * priority, copies and window, which editSbtJob binds on every release.
   */
  private static final String   UPDATE_SBT_JOB_PART_1     = "call DBMS_RA.update_sbt_job_template(?, ?, ?, ?, ?, ?, ?";
  private static final String   UPDATE_SBT_JOB_PART_2     = ")";
  /**
   * Has eight placeholders: the seven base ones plus compression_algorithm.
   */
  private static final String   UPDATE_SBT_JOB_121118     = UPDATE_SBT_JOB_PART_1
                                                                  + ", ?" + UPDATE_SBT_JOB_PART_2;
  /**
   * Has nine placeholders: the seven base ones plus compression and encryption algorithms.
   */
  private static final String   UPDATE_SBT_JOB_122112     = UPDATE_SBT_JOB_PART_1
                                                                  + ", ?, ?" + UPDATE_SBT_JOB_PART_2;
  private static final String   UPDATE_SBT_JOB_121        = UPDATE_SBT_JOB_PART_1
                                                                  + UPDATE_SBT_JOB_PART_2;
  /**
   * Has one placeholder, which deleteSbtJob binds by name as template_name.
   */
  private static final String   DELETE_SBT_JOB            = "call DBMS_RA.delete_sbt_job_template(?)";

  /**
   * Lists the columns that getSbtTasks reads into each task bean; every task query it may run must
   * return at least these eight names.
   */
  private static final String   GET_TASK_BASED_ON_JOB_NAME_PART_1  ="SELECT TASK_ID, STATE, ELAPSED_SECONDS, ERROR_TEXT, template_name, DB_UNIQUE_NAME, BS_KEY, PIECE#";
  /**
   * Before the query is prepared, %s is replaced by one placeholder per template name. The query
   * keeps only RUNNING and EXECUTABLE tasks and lists the newest task id first.
   */
  private static final String   GET_TASK_BASED_ON_JOB_NAME_PART_2  =   " from RA_sbt_task where template_name in (%s) AND (STATE = 'RUNNING' OR STATE = 'EXECUTABLE') order by TASK_ID DESC";
  /**
   * Adds compression_algorithm to the select list for 12.1.1.1.8 and later; getSbtTasks does not
   * copy that column into the bean.
   */
  private static final String   GET_TASK_BASED_ON_JOB_NAME_121118 = GET_TASK_BASED_ON_JOB_NAME_PART_1
                                                                  + ", compression_algorithm COMPRESSION_ALGORITHM \n"
      + GET_TASK_BASED_ON_JOB_NAME_PART_2;
  private static final String   GET_TASK_BASED_ON_JOB_NAME_121 = GET_TASK_BASED_ON_JOB_NAME_PART_1
                                                                  +  GET_TASK_BASED_ON_JOB_NAME_PART_2;

  /**
   * Selects the same eight columns, for the lookup by an explicit status.
   */
  private static final String   GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_PART_1 =  "SELECT TASK_ID, STATE, ELAPSED_SECONDS, ERROR_TEXT, template_name, DB_UNIQUE_NAME, BS_KEY, PIECE#";
  /**
   * The STATE placeholder comes before the name list, so template names are bound from parameter 2
   * onward.
   */
  private static final String   GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_PART_2 =  " from RA_sbt_task where STATE = ? and template_name in (%s) order by TASK_ID DESC";
  private static final String   GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_121118 = GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_PART_1
                                                                  + ", compression_algorithm COMPRESSION_ALGORITHM \n"
      + GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_PART_2;
  private static final String   GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_121 = GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_PART_1
                                                                  + GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_PART_2;

  private static final String   GET_COMPLETED_TASK_PART_1    =  "SELECT TASK_ID, STATE, ELAPSED_SECONDS, ERROR_TEXT, template_name, DB_UNIQUE_NAME, BS_KEY, PIECE#";
  /**
   * Keeps completed tasks whose completion time falls within the past day, since sysdate - 1 is 24
   * hours back.
   */
  private static final String   GET_COMPLETED_TASK_PART_2    =  " from RA_sbt_task where template_name in (%s) AND STATE = 'COMPLETED' and COMPLETION_TIME > sysdate -1 order by TASK_ID DESC";
  /**
   * The inserted text has a leading comma and a trailing space, so it joins the select list
   * cleanly before " from".
   */
  private static final String   GET_COMPLETED_TASK_121118    =  GET_COMPLETED_TASK_PART_1 + ", compression_algorithm " + GET_COMPLETED_TASK_PART_2;
  private static final String   GET_COMPLETED_TASK_121        =  GET_COMPLETED_TASK_PART_1 +  GET_COMPLETED_TASK_PART_2;

  /**
   * This is the select list for completed tape tasks of one database. It has no trailing comma, so
   * the newer variant inserts ", t.compression_algorithm " after piece#.
   */
  private static final String   GET_COMPLETED_C2T_TASK_PART_1    =  "SELECT t.task_id \n" +
        "     , t.state\n" +
        "     , t.elapsed_seconds\n" +
        "     , t.error_text\n" +
        "     , t.template_name\n" +
        "     , t.db_unique_name\n" +
        "     , t.bs_key\n" +
        "     , t.piece#\n";
  /**
   * Takes one placeholder, the database unique name, and keeps non-replication tasks that
   * completed in the past day on libraries of type TAPE.
   */
  private static final String   GET_COMPLETED_C2T_TASK_PART_2    =        "  FROM ra_sbt_task t\n" +
         "     , ra_sbt_library l\n" +
         " WHERE t.state = 'COMPLETED'\n" +
         "   AND t.db_unique_name=?\n" +
        "   AND t.replication = 'NO'\n" +
        "   AND t.completion_time > SYSDATE - 1\n" +
        "   AND t.lib_name = l.lib_name\n" +
        "   AND l.lib_type = 'TAPE'\n" +
        "ORDER BY t.task_id  DESC";
    
  /**
   * Chosen in getSbtTasks when m_isVerEqlOrAbove12_1_1_1_8 is true; it is otherwise identical to
   * the 1211 form below.
   */
  private static final String   GET_COMPLETED_C2T_TASK_121118    =  GET_COMPLETED_C2T_TASK_PART_1 + ", t.compression_algorithm " + GET_COMPLETED_C2T_TASK_PART_2;
  private static final String   GET_COMPLETED_C2T_TASK_1211        =  GET_COMPLETED_C2T_TASK_PART_1 +  GET_COMPLETED_C2T_TASK_PART_2;

  /**
   * This is the cloud counterpart of the completed tape query and differs only in lib_type =
   * 'CLOUD'; getSbtTasks uses it for COMPLETED_C2C on every release.
   */
  private static final String  GET_COMPLETED_C2C_TASK_121118  =  "SELECT t.task_id \n" +
      "     , t.state\n" +
      "     , t.elapsed_seconds\n" +
      "     , t.error_text\n" +
      "     , t.template_name\n" +
      "     , t.db_unique_name\n" +
      "     , t.bs_key\n" +
      "     , t.piece#\n" +
      "  FROM ra_sbt_task t\n" +
      "     , ra_sbt_library l\n" +
      " WHERE t.state = 'COMPLETED'\n" +
      "   AND t.db_unique_name=?\n" +
      "   AND t.replication = 'NO'\n" +
      "   AND t.completion_time > SYSDATE - 1\n" +
      "   AND t.lib_name = l.lib_name\n" +
      "   AND l.lib_type = 'CLOUD'\n" +
      "ORDER BY t.task_id  DESC";

  /**
   * Selects columns for running tasks. It ends at t.piece# with no newline, so the two leading
   * spaces in PART_2 separate it from FROM.
   */
  private static final String   GET_RUNNING_TASK_PART_1    =  "SELECT t.task_id \n" +
      "     , t.state\n" +
      "     , t.elapsed_seconds\n" +
      "     , t.error_text\n" +
      "     , t.template_name\n" +
      "     , t.db_unique_name\n" +
      "     , t.bs_key\n" +
      "     , t.piece#";
  /**
   * The %s takes the template placeholders; the query keeps running non-replication tasks on TAPE
   * libraries, newest first.
   */
  private static final String   GET_RUNNING_TASK_PART_2    =     "  FROM ra_sbt_task t\n" +
      "     , ra_sbt_library l\n" +
      " WHERE t.state = 'RUNNING'\n" +
      "   AND template_name in (%s)\n" +
      "   AND t.replication = 'NO'\n" +
      "   AND t.lib_name = l.lib_name\n" +
      "   AND l.lib_type = 'TAPE'\n" +
      "ORDER BY t.task_id  DESC";
    
  /**
   * Places the compression column between piece# and FROM, separated by the spaces on either side
   * of the inserted text.
   */
  private static final String   GET_RUNNING_TASK_121118    =  GET_RUNNING_TASK_PART_1 + ", t.compression_algorithm " + GET_RUNNING_TASK_PART_2;
  private static final String   GET_RUNNING_TASK_121        =  GET_RUNNING_TASK_PART_1 +  GET_RUNNING_TASK_PART_2;


  /**
   * This is the cloud counterpart of the running tape query, filtered on lib_type = 'CLOUD', and
   * it is used for RUNNING_C2C on every release.
   */
  private static final String  GET_RUNNING_C2C_TASK_121118  =  "SELECT t.task_id \n" +
      "     , t.state\n" +
      "     , t.elapsed_seconds\n" +
      "     , t.error_text\n" +
      "     , t.template_name\n" +
      "     , t.db_unique_name\n" +
      "     , t.bs_key\n" +
      "     , t.piece#\n" +
      "  FROM ra_sbt_task t\n" +
      "     , ra_sbt_library l\n" +
      " WHERE t.state = 'RUNNING'\n" +
      "   AND template_name in (%s)\n" +
      "   AND t.replication = 'NO'\n" +
      "   AND t.lib_name = l.lib_name\n" +
      "   AND l.lib_type = 'CLOUD'\n" +
      "ORDER BY t.task_id  DESC";

  /**
   * Looks up an exact name; isJobNameExist decides the casing of the name it binds.
   */
  private static final String   GET_SBT_JOB_NAME          = "SELECT template_name FROM ra_sbt_job WHERE template_name = ?";

  /**
   * Takes one database unique name and returns that database's tasks in RUNNING or RETRYING state,
   * with no filter on the replication column.
   */
  private static final String   GET_RUNNING_REPLICATION_TASKS   =   "SELECT TASK_ID, STATE, ELAPSED_SECONDS, ERROR_TEXT, template_name, DB_UNIQUE_NAME, BS_KEY, PIECE# from RA_sbt_task where "
                                                                  + "DB_UNIQUE_NAME=? AND (STATE = 'RUNNING' OR STATE = 'RETRYING')"
                                                                  + " order by TASK_ID DESC";

  /**
   * Returns replication tasks of one database that completed within the past day, newest task id
   * first.
   */
  private static final String   GET_COMPLETED_REPLICATION_TASKS   =   "SELECT TASK_ID, STATE, ELAPSED_SECONDS, ERROR_TEXT, template_name, DB_UNIQUE_NAME, BS_KEY, PIECE# from RA_sbt_task where "
                                                                  + "DB_UNIQUE_NAME=? AND REPLICATION='YES' AND COMPLETION_TIME IS NOT NULL AND COMPLETION_TIME > sysdate - 1 AND STATE = 'COMPLETED'"
                                                                  + " order by TASK_ID DESC";

  /**
   * Set once in the constructor. Each later flag is read only when the one before it is true, so a
   * true 19.2.1.1.2 flag implies both others are true, and the else-if chains below rely on that
   * ordering.
   */
  private boolean m_isVerEqlOrAbove12_1_1_1_8 = false;
  private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;
  private boolean m_isVerEqlOrAbove19_2_1_1_2 = false;

/**
 * Reads the version flags that select the queries and procedure signatures.
 */
  public CopyToTapeJobDAO()
  {

      // AmBrUtil decides the server release. The flags are never refreshed, so an instance keeps
      // the release it saw at construction.
      m_isVerEqlOrAbove12_1_1_1_8  =  AmBrUtil.isVerEqlOrAbove12_1_1_1_8();

     if(m_isVerEqlOrAbove12_1_1_1_8) {
        m_isVerEqlOrAbove12_2_1_1_2  =  AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
            // A skipped check leaves the later flags false. For example, a 12.1.1.1.8 server gives
            // the values true, false, false.
            if(m_isVerEqlOrAbove12_2_1_1_2) {
                m_isVerEqlOrAbove19_2_1_1_2  =  AmBrUtil.isVerEqlOrAbove19_2_1_1_2();	
            }
     }
  }
  /**
   * This method is used to get all registered SBT job
   * 
   * @return List of CopyToTapeJobEntityBean object
   * @throws DAOException
   */
  public List<CopyToTapeJobEntityBean> getSbtJobs(Connection connection, String target_name, String target_type) throws DAOException
  {
    /** if there is no connection, throw an exception */
    if ((connection == null))
    {
      // String concatenation turns a null connection into the text "connection --> null" in the
      // logged message.
      Object[] args = { "getSbtJobs", "connection --> " + connection};
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      // Argument errors surface as EMSystemException rather than DAOException, and they are thrown
      // before any statement or timer exists.
      throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
    }

    OraclePreparedStatement callStat = null;
    ResultSet jobsRS = null;
    String sql = null;
    List<CopyToTapeJobEntityBean> jobs = new ArrayList<CopyToTapeJobEntityBean>();
    // Creates a per-call timer tagged with this class, the method, and the target name and type.
    // logTimerValue runs in finally, while stopTimer runs only after every row has been read.
    DBLRAPerformanceUtil m_perfLogger = new
      DBLRAPerformanceUtil(CopyToTapeJobDAO.class.toString() + ":getSbtJobs:", target_name, target_type);

    try
    {
      // The performance-view check takes precedence over all version flags; otherwise the newest
      // query the flags allow is chosen.
      if (AmBrUtil.isPerfViewsVersion1()) {
        sql = GET_ALL_SBT_JOBS_PERF;
      } else if(m_isVerEqlOrAbove12_2_1_1_2) {
        sql = GET_ALL_SBT_JOBS_122112;
      }
      else if(m_isVerEqlOrAbove12_1_1_1_8) {
        sql = GET_ALL_SBT_JOBS_121118;
      }
      else {
        sql = GET_ALL_SBT_JOBS_121;
      }
      m_logger.fine("getSbtJobs: sql:" + sql);
      // The cast needs the Oracle JDBC driver's statement type; any other statement type throws
      // ClassCastException, which the SQLException handler below does not catch.
      callStat = (OraclePreparedStatement)connection.prepareStatement(sql);

      // execute the query
      m_perfLogger.startTimer();
      jobsRS = callStat.executeQuery();
      // The list is cleared only after the query has run, so a failure while preparing or
      // executing leaves the previous call's names in place.
      m_dbUniqueNameList.clear();
      // pack each result coming in as a CopyToTapeJobEntityBean
      while (jobsRS.next())
      {
        CopyToTapeJobEntityBean jobBean = new CopyToTapeJobEntityBean();
        jobBean.setSbtJobName(jobsRS.getString("TEMPLATE_NAME"));
        jobBean.setFullTemplateName(jobsRS.getString("FULL_TEMPLATE_NAME"));
        jobBean.setProtectionPolicyName(jobsRS.getString("POLICY_NAME"));
        jobBean.setAttributeSetName(jobsRS.getString("ATTRIBUTE_SET_NAME"));
        jobBean.setPriority(jobsRS.getInt("PRIORITY"));
        jobBean.setLibraryName(jobsRS.getString("LIB_NAME"));
        jobBean.setBackupType(jobsRS.getString("BACKUP_TYPE"));
        String dbName = jobsRS.getString("DB_UNIQUE_NAME");
        jobBean.setDbUniqueName(dbName);

        if (! AmBrUtil.isEmpty(dbName)) {
           // Names are stored lower-case under Locale.US, so "PROD_DB" becomes "prod_db" whatever
           // the client locale is. Rows with an empty name are skipped, and duplicates are kept as
           // one entry per job row.
           m_dbUniqueNameList.add(dbName.toLowerCase(Locale.US));
        }

        // A new calendar in the client locale is built for each row and used for both timestamp
        // reads below.
        Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
        jobBean.setLastCopyTime(jobsRS.getTimestamp("COMPLETION_TIME", cal));
        jobBean.setCopies(jobsRS.getInt("COPIES"));
        jobBean.setErrorText(jobsRS.getString("ERROR_TEXT"));

        // WINDOW may be null; it is read as an INTERVALDS object, not as a string
        if (jobsRS.getObject("WINDOW") != null)
          jobBean.setWindow((INTERVALDS) jobsRS.getObject("WINDOW"));
        else
          jobBean.setWindow(null);
          
        jobBean.setFromTag(jobsRS.getString("FROM_TAG"));
        jobBean.setLibraryStatus(jobsRS.getString("STATUS"));
        jobBean.setRunTaskCount(jobsRS.getInt("RUNNING"));
        jobBean.setExeTaskCount(jobsRS.getInt("EXECUTABLE"));
        jobBean.setCompletedTaskCount(jobsRS.getInt("COMPLETED"));
        // For a template without pending tasks, BYTES is SQL NULL, and getDouble returns 0.0 for
        // it.
        jobBean.setBytes(jobsRS.getDouble("BYTES"));
        jobBean.setErrorTimestamp(jobsRS.getTimestamp("ERROR_LAST_SEEN", cal));
        // Only the three newer queries supply these columns; the oldest query lacks them, so these
        // reads must stay behind this flag.
        if(m_isVerEqlOrAbove12_1_1_1_8) {
          jobBean.setCompressionAlgorithm(jobsRS.getString("COMPRESSION_ALGORITHM"));
          jobBean.setEncryptionAlgorithm(jobsRS.getString("ENCRYPTION_ALGORITHM"));
          jobBean.setLibraryType(jobsRS.getString("LIB_TYPE"));
        }
        jobs.add(jobBean);
      }
      // Reached only when the loop finishes; after an SQLException the finally block logs the
      // timer without stopTimer having run.
      m_perfLogger.stopTimer();
    } catch (SQLException e)
    {
      m_logger.severe("getSbtJobs: failed (" + e.getMessage() + ") - sql:" + sql);
      // Logs the SQL text before wrapping the exception, so the log shows which query variant
      // failed.
      throw new DAOException(e);
    }
    finally
    {
      m_perfLogger.logTimerValue();
      // Closes both objects on every path; either may still be null here if prepare or execute
      // failed.
      JDBCUtil.close(callStat, jobsRS);
    }
    // Returns an empty list, never null, when the server holds no templates.
    return (jobs);
  }

  /**
   * 
   * @param connection
   * @param jobName
   * @param attrSet
   * @param type
   * @param priority
   * @param copies
   * @param window
   * @param fromTag
   * @param compressionAlgorithm
   * @param encryptionAlgorithm
   * @throws DAOException
   */
  public void editSbtJob(Connection connection, String jobName, String attrSet, String type, int priority, String copies,
                         String window, String fromTag, String compressionAlgorithm, String encryptionAlgorithm) throws DAOException
  {
    // if there is no connection or jobname, throw an exception
    if ((connection == null) || ((jobName == null) || (jobName.length() == 0)))
    {
      // Validation happens first: a null connection or a null or empty job name throws before any
      // call is prepared.
      Object[] args = { "editSbtJobs", "connection --> " + connection + "; jobName -->" + jobName };
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
    }

    // instantiate a CallableStatement object and assign it a null value
    CallableStatement callStat = null;
    try
    {
      // create a callable statement
      if(m_isVerEqlOrAbove12_2_1_1_2) {
         // The call shape follows the release flags and has seven, eight or nine placeholders,
         // matching the named parameters bound below for the same flags.
         callStat = connection.prepareCall(UPDATE_SBT_JOB_122112);
      }
      else if(m_isVerEqlOrAbove12_1_1_1_8) {
         callStat = connection.prepareCall(UPDATE_SBT_JOB_121118);
      }
      else {
         callStat = connection.prepareCall(UPDATE_SBT_JOB_121);
      }
      // Parameters are bound by the DBMS_RA procedure's parameter names, so each name string here
      // must match a formal parameter of the procedure.
      callStat.setString("template_name", jobName);
      callStat.setString("attribute_set_name", attrSet);

      // default backup type is FULL
      if ((type == null) || (type.length() == 0))
      {
        // A null or empty type becomes FULL before it is bound.
        type = BACKUP_FULL;
      }
      callStat.setString("backup_type", type);
      callStat.setString("from_tag", fromTag);
      // Priority is passed through unchecked. Copies arrives as text and a blank value becomes 1.
      // A non-numeric value makes Integer.valueOf throw NumberFormatException, which is not an
      // SQLException and so passes out without being wrapped.
      callStat.setInt("priority", priority);

      // default copies is 1
      if (!AmBrUtil.isEmpty(copies))
        callStat.setInt("copies", Integer.valueOf(copies));
      else
        callStat.setInt("copies", 1);

      // The window string is converted with INTERVALDS, and a blank window binds null. Only that
      // null binding belongs to the else branch; the algorithm bindings below run in both cases.
      if (!AmBrUtil.isEmpty(window))
        callStat.setObject("window", new INTERVALDS(window));
      else
        // if the window is not set, enter null
        callStat.setObject("window", null);
        // Compression is bound only when the chosen call text has its placeholder; a null value or
        // "NONE" is bound as a VARCHAR SQL NULL.
        if (m_isVerEqlOrAbove12_1_1_1_8) {
          if (! (compressionAlgorithm == null || compressionAlgorithm.equals(NONE)))
            callStat.setString("compression_algorithm", compressionAlgorithm);
          else
            callStat.setNull("compression_algorithm", java.sql.Types.VARCHAR);
        }
  
        // Only the 12.2.1.1.2 call text has the encryption placeholder, so encryption is bound
        // only under that flag.
        if (m_isVerEqlOrAbove12_2_1_1_2) {
          if (! (encryptionAlgorithm == null || encryptionAlgorithm.equals(NONE)))
            callStat.setString("encryption_algorithm", encryptionAlgorithm);
          else
            callStat.setNull("encryption_algorithm", java.sql.Types.VARCHAR);
        }

        // execute the statement
        callStat.executeUpdate();
    } catch (SQLException e)
    {
      // Wraps the DBMS_RA failure in DAOException; the finally block below still closes the call.
      throw new DAOException(e);
    }
    // close the statement
    finally
    {
      // Runs even when binding failed partway, and it also covers calls that prepareCall never
      // created.
      JDBCUtil.close(callStat);
    }
  }

  /**
   * 
   * @param connection
   * @param templateName
   * @param policyName
   * @param dbName
   * @param attrSet
   * @param type
   * @param priority
   * @param copies
   * @param window
   * @param usePolicy
   * @param fromTag
   * @param compressionAlgorithm
   * @param encryptionAlgorithm
   * @throws DAOException
   */
  public void createSbtJob(Connection connection, String templateName, String policyName, String dbName, String attrSet, String type,
  		                     String fullTemplateName, int priority, String copies, String window, boolean usePolicy,
  		                     String fromTag, String compressionAlgorithm, String encryptionAlgorithm)
      throws DAOException
  {
    /**
     * if there is no connection or job name or no attribute set, throw an exception
     */
    if ((connection == null) || ((templateName == null) || (templateName.length() == 0)) || ((attrSet == null)
        || (attrSet.length() == 0)))
    {
      // Unlike editSbtJob, creation also requires a non-empty attribute set.
      Object[] args = { "createSbtJobs", "connection --> " + connection + "; templateName -->" + templateName + "; attrSet -->" + attrSet};
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
    }

    // instantiate a CallableStatement object and assign it a null value
    CallableStatement callStat = null;
    try
    {
      // create a callable statement
      if(m_isVerEqlOrAbove12_2_1_1_2) {
         // The call has nine, ten or eleven placeholders, matching the names bound below under the
         // same flags.
         callStat = connection.prepareCall(CREATE_SBT_JOB_122112);
      }
      else if(m_isVerEqlOrAbove12_1_1_1_8) {
         callStat = connection.prepareCall(CREATE_SBT_JOB_121118);
      }
      else {
         callStat = connection.prepareCall(CREATE_SBT_JOB_121);
      }
      // usePolicy decides which owner is bound, either protection_policy_name or db_unique_name,
      // never both; the other owner parameter stays unbound.
      callStat.setString("template_name", templateName);
      if (usePolicy)
        callStat.setString("protection_policy_name", policyName);
      else
        callStat.setString("db_unique_name", dbName);
      callStat.setString("attribute_set_name", attrSet);

      // default backup type is FULL
      if ((type == null) || (type.length() == 0))
      {
        type = BACKUP_FULL;
      }
      callStat.setString("backup_type", type);

      // Uses a case-sensitive substring test. For example, type "FULL" makes the template name
      // itself as its full template, while any type without FULL or ALL falls to the else branch
      // and needs fullTemplateName.
      if ((type.indexOf(BACKUP_FULL) >= 0) || (type.indexOf(BACKUP_ALL) >= 0))
      {
        // just pass template name to full template name to satisfy dbms_ra
        callStat.setString("full_template_name", templateName);
      } else
      {
        // make sure we have real delta job if user chose some delta backup
        if ((fullTemplateName == null) || (fullTemplateName.length() == 0))
        {
          // This error is thrown inside the try, so the finally block still closes the prepared
          // call.
          Object[] args = { "createSbtJobs", "fulltemplateName -->" + fullTemplateName };
          String msg  = java.text.MessageFormat.format(
            "The {0} method has been passed illegal or inappropriate arguments."
             + "  Argument: {1}", args);
           m_logger.severe(msg);
          throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
        }

        // get full template name form the queried full template name from the get-query
        callStat.setString("full_template_name", fullTemplateName);
      }

      // set from tag even if its "" since its optional.
      callStat.setString("from_tag", fromTag);
      // Priority, copies, window and the algorithms follow the same rules as in editSbtJob,
      // including the default of 1 copy and NONE becoming NULL.
      callStat.setInt("priority", priority);

      // default copies is 1
      if (!AmBrUtil.isEmpty(copies))
        callStat.setInt("copies", Integer.valueOf(copies));
      else
        callStat.setInt("copies", 1);
      if (!AmBrUtil.isEmpty(window))
        callStat.setObject("window", new INTERVALDS(window));
      else
        // if the window is not set, enter null
        callStat.setObject("window", null);
      // Compression is bound only on 12.1.1.1.8 and later, matching the ten- and
      // eleven-placeholder call texts.
      if (m_isVerEqlOrAbove12_1_1_1_8) {
        if (! (compressionAlgorithm == null || compressionAlgorithm.equals(NONE)))
          callStat.setString("compression_algorithm", compressionAlgorithm);
        else
          callStat.setNull("compression_algorithm", java.sql.Types.VARCHAR);
      }

      // Encryption is bound only with the eleven-placeholder text used on 12.2.1.1.2 and later.
      if (m_isVerEqlOrAbove12_2_1_1_2) {
        if (! (encryptionAlgorithm == null || encryptionAlgorithm.equals(NONE)))
          callStat.setString("encryption_algorithm", encryptionAlgorithm);
        else
          callStat.setNull("encryption_algorithm", java.sql.Types.VARCHAR);
      }

      // execute the statement
      callStat.executeUpdate();
    } catch (SQLException e)
    {
      // Wraps the DBMS_RA failure unchanged in DAOException.
      throw new DAOException(e);
    }
    // close the statement
    finally
    {
      JDBCUtil.close(callStat);
    }
  }

  /**
   * 
   * @param connection
   * @param jobName
   * @throws DAOException
   */
  public void deleteSbtJob(Connection connection, String jobName) throws DAOException
  {
    // if there is no connection or jobname, throw an exception
    if ((connection == null) || ((jobName == null) || (jobName.length() == 0)))
    {
      Object[] args = { "deleteSbtJobs", "connection --> " + connection + "; jobName -->" + jobName };
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
    }

    // instantiate a CallableStatement object and assign it a null value
    CallableStatement callStat = null;
    try
    {
      // create a callable statement
      callStat = connection.prepareCall(DELETE_SBT_JOB);
      // The check above guarantees the name is non-empty, and it is passed to DBMS_RA as given,
      // without any case change.
      callStat.setString("template_name", jobName);

      // execute the statement
      callStat.executeUpdate();
    } catch (SQLException e)
    {
      throw new DAOException(e);
    }
    // close the statement
    finally
    {
      JDBCUtil.close(callStat);
    }
  }

  /**
   * isJobNameExist - checks whether a job exists in the DB VIEW.
   * 
   * @param jobName
   *          the SBT Job Name.
   * @return boolean true if the job name exists, false, otherwise.
   */
  public boolean isJobNameExist(Connection connection, String jobName) throws DAOException
  {
    // check if the database connection or the jobName passed in is null, if true,
    // generate an exception
    if ((connection == null) || ((jobName == null) || (jobName.length() == 0)))
    {
      // Rejects a null connection or a null or empty name before any query runs.
      Object[] args = { "isJobNameExist", "connection --> " + connection + "; jobName -->" + jobName };
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
    }

    // initialize the prepared statement
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;

    try
    {
      // create a prepared statement
      prepStat = connection.prepareStatement(GET_SBT_JOB_NAME);

      // names with an embedded space are used as given, others are upper-cased
      if (jobName.trim().contains(" "))
      {
        // A name with an inner space is bound exactly as given, so "tape job" stays "tape job",
        // while "job1" becomes "JOB1". Leading and trailing spaces do not count as inner spaces
        // but stay in the bound value, so " job1 " binds " JOB1 ".
        prepStat.setString(1, jobName);
      } else
      {
        prepStat.setString(1, jobName.toUpperCase(Locale.US));
      }

      // execute the prepared statement
      resultSet = prepStat.executeQuery();

      // check the queried result set
      if (resultSet.next())
      {
        // Returns from inside the try block; the finally block still closes the statement and the
        // result set.
        return true;
      }
    } catch (SQLException e)
    {
      throw new DAOException(e);
    }
    // close the prepared statement and the resultset
    finally
    {
      JDBCUtil.close(prepStat, resultSet);
    }
    // No row means the view has no template with exactly the bound name.
    return false;
  }

  /**
   * 
   * @param connection
   * @return
   * @throws DAOException
   */

  public List<String> getLibraryNames(Connection connection) throws DAOException
  {
    /**
     * if there is no connection, throw an exception
     */
    if ((connection == null))
    {
      Object[] args = { "getLibraryNames", "connection --> " + connection };
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
    }

    // initialize the prepared statement
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    // Returns an empty list, not null, when every library is excluded.
    List<String> libNames = new ArrayList<String>();

    try
    {
      // create a prepared statement
      if (m_isVerEqlOrAbove19_2_1_1_2) {
         // The source of the exclusion follows the release: ra_replication_config on 19.2.1.1.2
         // and later, ra_replication_server before it.
         prepStat = connection.prepareStatement(GET_ALL_SBT_LIB_NAME_192112);
      }
      else {
         prepStat = connection.prepareStatement(GET_ALL_SBT_LIB_NAME);
      }

      // execute the prepared statement
      resultSet = prepStat.executeQuery();

      // iterate over the queried result set and fill in the list
      while (resultSet.next())
      {
        // The list follows the order the database returns, because the query has no ORDER BY.
        libNames.add(resultSet.getString("LIB_NAME"));
      }
    } catch (SQLException e)
    {
      throw new DAOException(e);
    }
    // close the prepared statement and the resultset
    finally
    {
      JDBCUtil.close(prepStat, resultSet);
    }
    return (libNames);
  }

  /**
   * Maps each SBT library that is not used for replication to its type. The query is chosen by
   * checking the 19.2.1.1.2 flag first, then 12.2.1.1.2; on older servers every type is the
   * literal TAPE. The result is a HashMap, so iteration order is unspecified and a repeated
   * library name keeps the last type read. A null connection is logged under the getLibraryNames
   * label.
   */
  public Map<String, String> getLibraryNameAndTypes(Connection connection) throws DAOException
  {
    /**
     * if there is no connection, throw an exception
     */
    if ((connection == null))
    {
      Object[] args = { "getLibraryNames", "connection --> " + connection };
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
    }

    // initialize the prepared statement
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    Map<String, String> libNames = new HashMap<String, String>();

    try
    {
      // create a prepared statement
      if (m_isVerEqlOrAbove19_2_1_1_2)
         prepStat = connection.prepareStatement(GET_ALL_SBT_LIB_NAME_TYPE_192112);
      else if (m_isVerEqlOrAbove12_2_1_1_2)
         prepStat = connection.prepareStatement(GET_ALL_SBT_LIB_NAME_TYPE_122112);
      else
         prepStat = connection.prepareStatement(GET_ALL_SBT_LIB_NAME_TYPE);

      // execute the prepared statement
      resultSet = prepStat.executeQuery();

      // iterate over the queried result set and fill in the map
      while (resultSet.next())
      {
        // The library name is the key and its type the value, one entry per distinct name.
        libNames.put(resultSet.getString("LIB_NAME"), resultSet.getString("LIB_TYPE"));
      }
    } catch (SQLException e)
    {
      throw new DAOException(e);
    }
    // close the prepared statement and the resultset
    finally
    {
      JDBCUtil.close(prepStat, resultSet);
    }
    return (libNames);
  }

  /**
   * 
   * @param connection
   * @return
   * @throws DAOException
   */

  public List<String> getAttributeSetNamesBasedOnLibraryName(Connection connection, String libraryName) throws DAOException
  {
    /**
     * if there is no connection, throw an exception
     */
    if ((connection == null))
    {
      Object[] args = { "getAttributeSetNamesBasedOnLibraryName", "connection --> " + connection + "; libraryName --> " + libraryName };
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      // Unlike most methods here, this one passes the same message object as both message
      // arguments of EMSystemException.
      throw new EMSystemException(MessageType.ERROR, m_illegalArgumentError, m_illegalArgumentError);
    }

    // initialize the prepared statement
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    List<String> attrSetNames = new ArrayList<String>();

    // A blank library name returns the empty list without a query, but only after the connection
    // check has passed.
    if ((libraryName == null) || (libraryName.length() == 0))
      return (attrSetNames);

    try
    {
      // create a prepared statement
      prepStat = connection.prepareStatement(GET_SBT_ATTRIBUTE_SET_BASED_ON_LIBRARY_NAME);
      // The library name is bound as given, so a case mismatch finds no attribute sets.
      prepStat.setString(1, libraryName);

      // execute the prepared statement
      resultSet = prepStat.executeQuery();

      // iterate over the queried result set and fill in the list
      while (resultSet.next())
      {
        // Returns one entry per attribute set row, in the order the database returns them.
        attrSetNames.add(resultSet.getString("ATTRIBUTE_SET_NAME"));
      }
    } catch (SQLException e)
    {
      throw new DAOException(e);
    }
    // close the prepared statement and the resultset
    finally
    {
      JDBCUtil.close(prepStat, resultSet);
    }
    return (attrSetNames);
  }

  /**
   * 
   * @param connection
   * @param libraryName
   * @param useDatabase
   * @param policyOrDBName
   * @return
   * @throws DAOException
   */

  public List<String> getFullTemplateNames(Connection connection, String libraryName, boolean useDatabase, String policyOrDBName)
      throws DAOException
  {
    /**
     * if there is no connection, throw an exception
     */
    if ((connection == null))
    {
      // The null-connection message is logged under the getAttributeSetNamesBasedOnLibraryName
      // label and lists all four arguments.
      Object[] args = { "getAttributeSetNamesBasedOnLibraryName", "connection --> " + connection + "; libraryName -->" + libraryName
          + "; useDatabase -->" + useDatabase + "; policyOrDBName -->" + policyOrDBName };
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      throw new EMSystemException(MessageType.ERROR, m_illegalArgumentError, m_illegalArgumentError);
    }

    // initialize the prepared statement
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    List<String> templateNameList = new ArrayList<String>();

    // A blank library name returns the empty list without a query.
    if ((libraryName == null) || (libraryName.length() == 0))
      return (templateNameList);

    try
    {
      // create a prepared statement
      if (useDatabase)
        prepStat = connection.prepareStatement(GET_FULL_TEMPLATE_NAMES_PDB);
      else
        prepStat = connection.prepareStatement(GET_FULL_TEMPLATE_NAMES_PP);
      // Both query texts take the library first and the owner second. policyOrDBName is bound as
      // given; a null matches no row in an = comparison, so the result is then empty.
      prepStat.setString(1, libraryName);
      prepStat.setString(2, policyOrDBName);

      // execute the prepared statement
      resultSet = prepStat.executeQuery();

      // iterate over the queried result set and fill in the list
      while (resultSet.next())
      {
        templateNameList.add(resultSet.getString("TEMPLATE_NAME"));
      }
    } catch (SQLException e)
    {
      throw new DAOException(e);
    }
    // close the prepared statement and the resultset
    finally
    {
      JDBCUtil.close(prepStat, resultSet);
    }
    return (templateNameList);
  }

  /**
   * 
   * @param connection
   * @param jobName
   * @param taskStatus
   * @return
   * @throws DAOException
   */
  public List<CopyToTapeTaskEntityBean> getSbtTasks(Connection connection, String jobName, String taskStatus) throws DAOException
  {
    /**
     * if there is no connection or jobName, throw an exception
     */
    if ((connection == null) || ((jobName == null) || (jobName.length() == 0)))
    {
      Object[] args = { "getSbtTasks", "connection --> " + connection + "; jobName -->" + jobName };
      String msg  = java.text.MessageFormat.format(
        "The {0} method has been passed illegal or inappropriate arguments."
         + "  Argument: {1}", args);
       m_logger.severe(msg);
      throw new EMSystemException(MessageType.ERROR, null, m_illegalArgumentError);
    }

    // initialize the prepared statement
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    List<CopyToTapeTaskEntityBean> taskList = new ArrayList<CopyToTapeTaskEntityBean>();
    m_logger.fine("incoming jobname is " + jobName);
    // A value of "A;B;C" splits into three names and three placeholders. The COMPLETED_C2T,
    // COMPLETED_C2C and COMPLETED_REPLICATION branches instead bind the value whole, as one
    // database unique name.
    String content[] = jobName.split(";");
    String sql = null;
    try
    {
      // create a prepared statement
      if (taskStatus == null || taskStatus.length() == 0)
      {
        // query for RUNNING and EXECUTABLE tasks
        if (m_isVerEqlOrAbove12_1_1_1_8) {
          // preparePlaceHolders receives the count of names and its text replaces %s. setValues
          // then binds the names, with 1 as the starting index argument.
          sql = String.format(GET_TASK_BASED_ON_JOB_NAME_121118, JdbcUtils.preparePlaceHolders(content.length));
        }
        else {
          sql = String.format(GET_TASK_BASED_ON_JOB_NAME_121, JdbcUtils.preparePlaceHolders(content.length));
        }

        // The query runs only after both the status branch and the version branch have produced
        // one SQL text.
        prepStat = connection.prepareStatement(  sql);
        JdbcUtils.setValues(prepStat, content, 1);
      } else
      {
        // query for COMPLETED tasks within last 24 hours
        if (taskStatus.equalsIgnoreCase("COMPLETED"))
        {
          // A status of "completed" in any letter case selects the 24-hour completed-task query.
          if (m_isVerEqlOrAbove12_1_1_1_8) {
              sql = String.format(GET_COMPLETED_TASK_121118, JdbcUtils.preparePlaceHolders(content.length));
          }
          else {
              sql = String.format(GET_COMPLETED_TASK_121, JdbcUtils.preparePlaceHolders(content.length));
          }

          m_logger.fine("incoming jobname isql " + sql);
          prepStat = connection.prepareStatement(sql);
          JdbcUtils.setValues(prepStat, content, 1);

        } else if (taskStatus.equalsIgnoreCase("RUNNING"))
        {
          if (m_isVerEqlOrAbove12_1_1_1_8) {
            // Only running tasks on TAPE libraries are returned here; cloud tasks need
            // RUNNING_C2C.
            sql = String.format(GET_RUNNING_TASK_121118, JdbcUtils.preparePlaceHolders(content.length));
          }
          else {
            sql = String.format(GET_RUNNING_TASK_121, JdbcUtils.preparePlaceHolders(content.length));
          }

          m_logger.fine("incoming jobname isql " + sql);
          prepStat = connection.prepareStatement(sql);
          JdbcUtils.setValues(prepStat, content, 1);
        } 
        else if (taskStatus.equalsIgnoreCase("RUNNING_C2C")) {
            // There is no version check here, because the cloud query has no compression column
            // and one text serves every release.
            sql = String.format(GET_RUNNING_C2C_TASK_121118, JdbcUtils.preparePlaceHolders(content.length));
            m_logger.fine("incoming jobname isql " + sql);
            prepStat = connection.prepareStatement(sql);
            JdbcUtils.setValues(prepStat, content, 1);
        } 
        else if (taskStatus.equalsIgnoreCase("RUNNING_REPLICATION"))
        {
          // The query text has no %s, so String.format returns it unchanged; its one placeholder
          // takes a database unique name.
          sql = String.format(GET_RUNNING_REPLICATION_TASKS, JdbcUtils.preparePlaceHolders(content.length));
          m_logger.fine("incoming rep isql " + sql);
          prepStat = connection.prepareStatement(sql);
          JdbcUtils.setValues(prepStat, content, 1);
        } else if (taskStatus.equalsIgnoreCase("COMPLETED_C2T"))
        {
          // content is [dbname]
          if (m_isVerEqlOrAbove12_1_1_1_8) {
              // In this branch jobName carries a single database unique name rather than template
              // names.
              sql = GET_COMPLETED_C2T_TASK_121118;
          }
          else {
              sql = GET_COMPLETED_C2T_TASK_1211;
          }
          prepStat = connection.prepareStatement(sql);
          prepStat.setString(1, jobName);

        } 
        else if (taskStatus.equalsIgnoreCase("COMPLETED_C2C"))
        {
            // content is [dbname]
            sql = GET_COMPLETED_C2C_TASK_121118;
            // Binds the whole jobName as the database unique name for completed cloud tasks within
            // the past day.
            prepStat = connection.prepareStatement(sql);
            prepStat.setString(1, jobName);
        }
        else if (taskStatus.equalsIgnoreCase("COMPLETED_REPLICATION"))
        {
          // get all completed tasks in last 24 hours where replication='YES'
          prepStat = connection.prepareStatement(GET_COMPLETED_REPLICATION_TASKS);
          // The whole value is bound as a database unique name, with no splitting on semicolons.
          prepStat.setString(1, jobName);

        } else
        {
          // query with any other status and job name
          if (m_isVerEqlOrAbove12_1_1_1_8) {
            // Any other status value reaches this query and is matched against STATE exactly.
            sql = String.format(GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_121118, JdbcUtils.preparePlaceHolders(content.length));
          }
          else {
            sql = String.format(GET_TASK_BASED_ON_JOB_NAME_AND_STATUS_121, JdbcUtils.preparePlaceHolders(content.length));
          }
          prepStat = connection.prepareStatement(sql);
          // The status is bound exactly as given, with its case kept, even though the routing
          // above compares it ignoring case.
          prepStat.setString(1, taskStatus);
          // Template names start at index 2, because index 1 now holds the status.
          JdbcUtils.setValues(prepStat, content, 2);
        }
      }
      // execute the prepared statement
      resultSet = prepStat.executeQuery();

      // iterate over the queried result set and fill in the task list
      while (resultSet.next())
      {
        // Only the eight shared columns are read, so every branch produces task beans of the same
        // shape.
        CopyToTapeTaskEntityBean taskBean = new CopyToTapeTaskEntityBean();
        taskBean.setTaskID(resultSet.getString("TASK_ID"));
        taskBean.setState(resultSet.getString("STATE"));
        taskBean.setElapsedTime(resultSet.getInt("ELAPSED_SECONDS"));
        taskBean.setErrorText(resultSet.getString("ERROR_TEXT"));
        taskBean.setJobName(resultSet.getString("template_name"));
        taskBean.setDbUniqueName(resultSet.getString("DB_UNIQUE_NAME"));
        // BS_KEY and PIECE# are read with getInt, so a SQL NULL becomes 0.
        taskBean.setBackupSet(resultSet.getInt("BS_KEY"));
        taskBean.setBackupPiece(resultSet.getInt("PIECE#"));
        taskList.add(taskBean);
      }
    } catch (SQLException e)
    {
      throw new DAOException(e);
    }
    // close the prepared statement and the resultset
    finally
    {
      JDBCUtil.close(prepStat, resultSet);
    }
    return (taskList);
  }

 /**
  *
  * @param conn
  * @return attribute set names
  * @throws DAOException
  */
  public List<String> getAttributeSets(Connection conn) throws DAOException {
    // This method has no connection check, so a null connection throws NullPointerException at
    // prepareStatement instead of EMSystemException.
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    List<String> attrSetList = new ArrayList<String>();
    try {
        // Returns attribute sets that no replication configuration uses, sorted by name.
        stmt = conn.prepareStatement(GET_ATTR_SETS);
        resultSet = stmt.executeQuery();
        while (resultSet.next()) {
          attrSetList.add(resultSet.getString("attribute_set_name"));
        }
      } catch (SQLException e) {
        throw new DAOException(e);
      } finally {
        JDBCUtil.close(stmt, resultSet);
      }
    return (attrSetList);
  }

  /**
   * 
   * @return database unique names
   */
  public Object[] getDBUniqueNameList()
  {
    // Returns null rather than an empty array when getSbtJobs has not run on this instance or
    // found no names, so callers must check for null.
    if (m_dbUniqueNameList.size() > 0)
    {
      // toArray returns an Object[] of the lower-cased names in row order, duplicates included.
      return m_dbUniqueNameList.toArray();
    }
    return null;
  }
}
