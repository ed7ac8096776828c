/*
 * Reads protected-database data for a recovery appliance target from the repository and turns it
 * into ProtectedDatabaseRepoDbEntityRow beans. Two methods call EM_AM PL/SQL procedures that
 * return a ref cursor in parameter 1. They fold the cursor rows into one bean per database through
 * a HashMap, so repeated rows for a database add to its counts instead of creating duplicates. Two
 * other methods read the latest dblra_protdb_issues metric values and map each METRIC_COLUMN_NAME
 * to one counter setter, either for a single target or grouped by target GUID across all
 * appliances. One method combines a system backup lookup with job history to find the earliest
 * scheduled backup. Every public method rejects a null connection, wraps database failures in
 * DAOException and closes its statement and result set in finally, leaving the connection open for
 * the caller.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.am.br.pojo.dao.entity.IncidentsDetailEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is a DAO layer to access Protected database data from the Repository DB
 */
public class ProtectedDatabaseRepoDbDAO
{

    /**
     * Instance logger; argument errors are logged before the IllegalArgumentException is thrown,
     * at fine level in getProtectedDatabasesInfo and severe level in the other public methods.
     */
    private Logger mLogger = Logger.getLogger(ProtectedDatabaseRepoDbDAO.class);

    // SQL statements related to protected DB scenario
    private final static String SQL_PROTDB_COUNTS =
      "SELECT KEY_PART_1 as db_count\n" +
      "     , VALUE\n" +
      "     , METRIC_COLUMN_NAME\n" +
      "  FROM gc$metric_values_latest\n" +
      " WHERE entity_name=?\n" +
      "   AND entity_type=?\n" +
      "   AND metric_group_name='dblra_protdb_issues'";
    

    /**
     * Unparameterised counterpart of SQL_PROTDB_COUNTS: it reads the same metric group for every
     * oracle_dblra and oracle_vra entity and joins mgmt_targets on name and type to add
     * target_guid, which getProdbCountsPerDBLRA uses as its grouping key. Each result row carries
     * one metric column and its value.
     */
    private final static String SQL_PROTDB_COUNTS_PER_DBLRA =
      "SELECT m.KEY_PART_1 as db_count\n" +
      "     , m. VALUE\n" +
      "     , m.METRIC_COLUMN_NAME\n" +
      "     , m.ENTITY_NAME\n" +
      "     , m.ENTITY_TYPE\n" +
      "     , t.target_guid\n" +
      "  FROM gc$metric_values_latest m\n" +
      "     , mgmt_targets t\n" +
      " WHERE entity_type IN ('oracle_dblra','oracle_vra')\n" +
      "    AND metric_group_name='dblra_protdb_issues'\n" +
      "    AND t.target_name = m.entity_name\n" +
      "    AND t.target_type = m.entity_type";    
    
    /**
     * Both placeholders take the same trimmed target name. The CTE finds the earliest
     * scheduled_time of Backup jobs with status_internal 1 on the target as a database or RAC
     * database. The outer select returns the execution ids scheduled at exactly that time, so ties
     * give several rows and no matching job gives none.
     */
    private final static String READ_PDB_NEXTBKP_SQL =
      "with jobs as (" +
        " select cast(min(scheduled_time) as timestamp) ts from mgmt$jobs j," +
        " mgmt$job_execution_history s where  j.job_id=s.job_id and j.job_type='Backup'" +
        " and s.status_internal=1 and s.target_name=?" +
        " and (s.target_type='oracle_database' or s.target_type='rac_database')" +
        "  )" +
      " select ts, s.EXECUTION_ID from jobs, mgmt$jobs j, mgmt$job_execution_history s" +
        " where s.scheduled_time = jobs.ts and " +
        " j.job_id=s.job_id and j.job_type='Backup'" +
        " and s.status_internal=1 and s.target_name=?" +
        " and (s.target_type='oracle_database' or s.target_type='rac_database')" ;
    
    
    /**
     * In each block the first placeholder is a ref-cursor OUT parameter and the rest are IN
     * parameters bound in order; this drilldown call takes only the target name.
     */
    private final String PDB_DRILLDOWN_API = "begin EM_AM.get_drilldown_page_pdb_info(?,?); end;"; 
    /**
     * Takes entity name, entity type and a severity string as the fourth argument.
     */
    private final String GET_HOMEPAGE_PROTDBS = "begin EM_AM.get_home_page_pdb_info(?,?,?,?); end;"; 
    /**
     * Has no fourth argument, so the no-backups filter binds only name and type.
     */
    private final String GET_PROTDBS_NOT_BACKED_UP = "begin EM_AM.get_pdbs_not_backed_up(?,?,?); end;";
    /**
     * The fourth argument is the condition code WARNING_RWG or WARNING_UDW.
     */
    private final String GET_PROTDBS_WITH_ALERT = "begin EM_AM.get_protdbs_with_alert(?,?,?,?); end;";
      
    // Indicates the wanted nature of the PDBs Home page query
    private final static int FILTER_CRITICALS        = 1;
    /**
     * Filter codes for getProtectedDatabasesInfo; each picks a procedure and its fourth argument,
     * and any value not listed here is handled like FILTER_CRITICALS.
     */
    private final static int FILTER_WARNINGS         = 2;
    /**
     * The RWG and UDWG filters both go to get_protdbs_with_alert and differ only in the condition
     * code bound.
     */
    private final static int FILTER_NOT_MEETING_RWG  = 3;
    private final static int FILTER_NOT_MEETING_UDWG = 4;
    /**
     * Uses get_pdbs_not_backed_up and skips reading the incident columns.
     */
    private final static int FILTER_NO_BACKUPS       = 5;
    
    // Severity Status on PDB incidents compatible with Incidents APIs
    private final static String CRITICAL = "Critical";
    /**
     * Bound as the fourth argument of get_home_page_pdb_info and compared with the SEVERITY column
     * to decide whether a row's incident fills the warning fields or the error fields.
     */
    private final static String WARNING = "Warning";
    
    // Condition on PDB incidents to filter RWG or UDWG breaches
    private final static String WARNING_RWG  = "-45159";
    /**
     * Passed as text to get_protdbs_with_alert: WARNING_RWG for FILTER_NOT_MEETING_RWG and
     * WARNING_UDW for FILTER_NOT_MEETING_UDWG.
     */
    private final static String WARNING_UDW  = "-64740";
    
    /** AM home page metric column constants starts */
    private static final String TOTAL_CRITICALS = "total_criticals";
    /**
     * Values of METRIC_COLUMN_NAME that both count methods map to bean setters; a row whose column
     * name matches none of these or DB_COUNT is read but ignored.
     */
    private static final String TOTAL_WARNINGS = "total_warnings";
    private static final String TOTAL_WO_INCIDENTS = "total_wo_incidents";
    private static final String TOTAL_NOT_MEETING_RWG = "total_rw_incidents";
    private static final String TOTAL_NOT_MEETING_UPD = "total_pdl_incidents";
    private static final String TOTAL_WO_BACKUPS = "total_wo_backups";
  
    /** AM home page metric column constants ends */

    private static final String ENTITY_NAME = "ENTITY_NAME";
    /**
     * Column labels of SQL_PROTDB_COUNTS_PER_DBLRA; name and type are copied only when a GUID is
     * first seen.
     */
    private static final String ENTITY_TYPE = "ENTITY_TYPE";
    private static final String TARGET_GUID = "TARGET_GUID";
    
    /**
     * The metric value is read as text and parsed to an int, with null or blank text counting as
     * 0.
     */
    private static final String VALUE = "VALUE";

    /**
     * Compared with the METRIC_COLUMN_NAME value, not used as a result column label.
     */
    private static final String DB_COUNT = "db_count";
    private static final String METRIC_COLUMN_NAME = "METRIC_COLUMN_NAME";
    
    // Protected Database incidents constants
    private static final String DB_NAME                     = "DB_NAME";
    /**
     * Column labels of the EM_AM procedure cursors; the drilldown cursor also supplies KEY_VALUE,
     * SUMMARY and LAST_UPDATED by literal name.
     */
    private static final String STATE_CRITICAL              = "STATE_CRITICAL";
    private static final String STATE_WARNING               = "STATE_WARNING";
    private static final String MESSAGE                     = "MESSAGE";
    private static final String RECOVERY_WINDOW_GOAL        = "RECOVERY_WINDOW_GOAL";
    private static final String CURRENT_RECOVERY_WINDOW     = "CURRENT_RECOVERY_WINDOW";
    private static final String UNPROTECTED_DATA_WINDOW     = "UNPROTECTED_DATA_WINDOW";
    private static final String UDW_THRESHOLD               = "UDW_THRESHOLD";
    private static final String LAST_BACKUP_TIME            = "LAST_BACKUP_TIME";
    private static final String PDB_TARGET_NAME            = "PDB_TARGET_NAME";
    private static final String PDB_TARGET_TYPE            = "PDB_TARGET_TYPE";
    private static final String EVENT_INSTANCE_ID           = "EVENT_INSTANCE_ID";
    private static final String TIME_DELTA                  = "TIME_DELTA";
    private static final String SEVERITY                   = "SEVERITY";

  /**
   * This method returns list of protected databases related incidents for the selected DBLRA
   * This is to list down various DBs with various incidents rather than simple counts.
   * @param connection
   * @param target
   * @param type
   * @param filter
   * @return List<ProtectedDatabaseRepoDbEntityRow>
   */
  @SuppressWarnings("unchecked")
  public List<ProtectedDatabaseRepoDbEntityRow> getProtectedDatabasesInfo(final Connection connection, String target,
      String type, int filter) throws DAOException
  {
    // Only target and connection are checked; type is passed to the procedure as given.
    if (target == null || connection == null)
    {
      mLogger.fine("Illegal Argument: target: " + target + " connection: " + connection + " type: "+ type);
      throw new IllegalArgumentException("Illegal Argument: target: " + target + " connection: " + connection + " type: "+ type);
    }

    // Keyed by the trimmed DB_NAME, so a database on several cursor rows, such as one critical and
    // one warning incident, becomes one bean. The HashMap gives the returned list no particular
    // order.
    final Map<String,ProtectedDatabaseRepoDbEntityRow> pdbs = new HashMap<String,ProtectedDatabaseRepoDbEntityRow>();

    OracleCallableStatement cstmt = null;
    ResultSet resultSet = null;

    // The timer covers execution and reading of the cursor, and its value is logged in finally
    // even when the call fails.
    DBLRAPerformanceUtil m_perfLogger =
    new DBLRAPerformanceUtil(ProtectedDatabaseRepoDbDAO.class.toString() + ":getProtectedDatabasesInfo", target, type);
    try
    {
      // Prepare statement
      if ( filter == FILTER_NO_BACKUPS )
      {
        // This procedure takes three parameters, which is why the FILTER_NO_BACKUPS switch branch
        // binds nothing at index 4.
        cstmt = (OracleCallableStatement) connection.prepareCall(GET_PROTDBS_NOT_BACKED_UP);
      }
      else if ( filter == FILTER_NOT_MEETING_RWG || filter == FILTER_NOT_MEETING_UDWG )
      {
        cstmt = (OracleCallableStatement) connection.prepareCall(GET_PROTDBS_WITH_ALERT);
      }
      else
      {
        // Criticals, warnings and any unknown filter use the home-page procedure with a severity
        // string.
        cstmt = (OracleCallableStatement) connection.prepareCall(GET_HOMEPAGE_PROTDBS);
      }      
      
      // Parameter 1 must be registered as a cursor before execute so that getCursor(1) can return
      // the rows.
      cstmt.registerOutParameter(1, OracleTypes.CURSOR);
      cstmt.setString(2, target);               // DB entiy name
      cstmt.setString(3, type);                 // DB type
      
      // The fourth binding must match the chosen procedure: each four-parameter call gets exactly
      // one string here, and the no-backups call gets none.
      switch ( filter )                         // Incident title filtering
      {
        case FILTER_NOT_MEETING_RWG:
          cstmt.setString(4, WARNING_RWG);
          break;
        case FILTER_NOT_MEETING_UDWG:
          cstmt.setString(4, WARNING_UDW);
          break;
        case FILTER_WARNINGS:
          cstmt.setFetchSize(10);             // Setting fetch size to only incidents we render
          cstmt.setString(4, WARNING);
          break;
        case FILTER_NO_BACKUPS:
          cstmt.setFetchSize(100);            // Larger fetch size for the "noBackup" popup
          break;
        case FILTER_CRITICALS:
        // Unknown filter values fall through to the criticals case, matching the home-page
        // procedure chosen above.
        default:
          cstmt.setFetchSize(10);             // Setting fetch size to only incidents we render
          cstmt.setString(4, CRITICAL);
          break;
      }
      

      m_perfLogger.startTimer();

      // Query execution
      cstmt.execute();
      
      // Read results
      resultSet = (ResultSet) cstmt.getCursor(1);
      
      ProtectedDatabaseRepoDbEntityRow pdb;                 // Current PDB object
      String prodb;                                         // Protected db that is the unique identifier
      
      /** Set last backup end time column to clientside */
      Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
            
      // Each cursor row describes one database and possibly one incident; rows for the same
      // database update the same bean.
      while(resultSet.next())
      {
        // Get the current protected database name
        prodb = resultSet.getString(DB_NAME);
        // Rows without a usable name are skipped, so null or blank names never become keys;
        // trimming makes " DB1" and "DB1" merge.
        if (prodb == null) continue;
        prodb=prodb.trim();
        if (prodb.isEmpty()) continue;
        
        // select the corresponding PDB
        if ( pdbs.containsKey(prodb) )
        {
          // Get the pdb corresponding to the current protected database
          pdb = pdbs.get(prodb);
        }
        else
        {
          // Creating new PDB object to for hash table impact
          pdb = new ProtectedDatabaseRepoDbEntityRow();
          // The new bean is stored under the trimmed name only at the end of the loop body, after
          // the row is applied.
          pdb.setDbUniqueName(prodb);
        }

        // Fill PDB up with the current record
        pdb.setTargetName(resultSet.getString(PDB_TARGET_NAME));
        pdb.setTargetType(resultSet.getString(PDB_TARGET_TYPE));

        // Counts add up across rows: two rows for one database with STATE_WARNING 1 and 2 leave 3
        // warnings. getInt returns 0 for SQL NULL, which adds nothing.
        pdb.incrIncidentsWarnings(resultSet.getInt(STATE_WARNING));
        pdb.incrIncidentsErrors(resultSet.getInt(STATE_CRITICAL));

        // Scalar fields are overwritten, so the last row read for a database wins; a NULL goal
        // reads as 0.0.
        pdb.setRecoveryWindowGoal(resultSet.getDouble(RECOVERY_WINDOW_GOAL));
        
        // getDouble cannot tell NULL from 0, so the raw object is tested first and a missing
        // current window is stored as null instead of 0.0.
        Object test = resultSet.getObject(CURRENT_RECOVERY_WINDOW);
        
        if ( test != null  )
        {
          pdb.setRecoveryWindowCurrent(resultSet.getDouble(CURRENT_RECOVERY_WINDOW));
        }
        else
        {
          pdb.setRecoveryWindowCurrent(null);
        }

        Double pdlt = resultSet.getDouble(UDW_THRESHOLD);
        // wasNull refers to the getDouble just before it. On NULL the setter is skipped, so a
        // value set from an earlier row for this database stays.
        if (!resultSet.wasNull())
          pdb.setPotentialDataLossGoal(pdlt);

        Double udw = resultSet.getDouble(UNPROTECTED_DATA_WINDOW);
        if (!resultSet.wasNull())
          pdb.setPotentialDataLoss(udw);

        // Read with a GregorianCalendar built for the client locale; a NULL column gives null.
        pdb.setLastCompletedBackup(resultSet.getTimestamp(LAST_BACKUP_TIME,cal));

        // The not-backed-up cursor is not read for severity or incident columns.
        if ( filter != FILTER_NO_BACKUPS )
        {
          // Any severity other than "Warning", null included, fills the error fields; each such
          // row replaces the previous incident of the same severity.
          if ( WARNING.equals(resultSet.getString(SEVERITY)) )
          {
            // Set Warning incident details
            pdb.setWarningIncidentId(resultSet.getString(EVENT_INSTANCE_ID));
            
            // set string time for now
            pdb.setWarningTimeSinceLastUpdate(resultSet.getDouble(TIME_DELTA));
            
            // Set the warning message
            pdb.setWarningMessage(resultSet.getString(MESSAGE));
          }
          else
          {
            // Set Error incident details
            pdb.setErrorIncidentId(resultSet.getString(EVENT_INSTANCE_ID));
            
            // Set string time for now
            pdb.setErrorTimeSinceLastUpdate(resultSet.getDouble(TIME_DELTA));
            
            // Set the error message
            pdb.setErrorMessage(resultSet.getString(MESSAGE));
          }
        }
          
        // Re-putting an existing bean stores the same object again, so the map is unchanged for
        // repeated names.
        pdbs.put(prodb, pdb);
      }

      m_perfLogger.stopTimer();
    }
    catch (SQLException e)
    {
      // Only SQLException is wrapped. stopTimer is reached only when the loop completes, while
      // logTimerValue runs either way.
      throw new DAOException(e);
    }
    finally
    {
      // Log time taken
      m_perfLogger.logTimerValue();
      // Clean the statement and resultset memebers
      JDBCUtil.close(cstmt, resultSet);
    }
    
    // Copies the merged beans into a new list, which is empty when the cursor had no named rows.
    return new ArrayList(pdbs.values());
  }

  /**
   * Get Protected Databases info for the selected DBLRA using drilldown
   * database group from APEX, which lists down various incidents with
   * respect to each DB rather than simply counts
   * @param conn
   * @param target
   * @return List<ProtectedDatabaseRepoDbEntityRow>
   * @throws DAOException
   */
  public List<ProtectedDatabaseRepoDbEntityRow> getProtectedDatabasesDrilldownInfo(Connection conn,
                                                                            String target) throws DAOException
  { 
    // Validate input
    if (target == null || conn == null)
    {
      mLogger.severe("Illegal Argument: target: " + target +
                           " connection: " + conn, new Object[] {});
      throw new IllegalArgumentException("Illegal Argument: target: " + target +
                                         " connection: " + conn);
    }

    ResultSet resultSetIncidents = null;
    OracleCallableStatement cstmt = null;
    
    ProtectedDatabaseRepoDbEntityRow row;
    // Keyed by KEY_VALUE exactly as returned, with no trimming or null filtering; each bean
    // collects its incidents as a list of details.
    Map<String, ProtectedDatabaseRepoDbEntityRow> pdbMap = new HashMap<String, ProtectedDatabaseRepoDbEntityRow>();

    // Logged with type oracle_dblra whatever the target's actual type is.
    DBLRAPerformanceUtil m_perfLogger =
      new DBLRAPerformanceUtil(ProtectedDatabaseRepoDbDAO.class.toString() +
                               ":getProtectedDatabasesDrilldownInfo:SQL.execute()", target, "oracle_dblra");

    try
    {
      // Prepare statement
      cstmt = (OracleCallableStatement)conn.prepareCall(PDB_DRILLDOWN_API);
      
      // Set the out parameter
      cstmt.registerOutParameter(1, OracleTypes.CURSOR);
      
      // Set in parameters
      cstmt.setString(2, target);

      m_perfLogger.startTimer();
      
      // Query execution
      cstmt.execute();
      
      // Read results
      resultSetIncidents = (ResultSet) cstmt.getCursor(1);
      
      String keyValue;
      int critical, warning;
      String summary, severity, incidentId;
      List<IncidentsDetailEntityRow> returnedIncidents;
      Timestamp lastUpdated;

      /** Client side calendar for the last updated column */
      Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());

      
      // One cursor row per incident; rows sharing a KEY_VALUE add to one bean.
      while(resultSetIncidents.next())
      {
        keyValue = resultSetIncidents.getString("KEY_VALUE");
        
        row = null;
        // A bean is created the first time a key appears. HashMap accepts a null key, so all rows
        // with a null KEY_VALUE group together.
        if (pdbMap.isEmpty() || (!pdbMap.containsKey(keyValue)))
        {
          // Creating new object for hash table impact
          row = new ProtectedDatabaseRepoDbEntityRow();
          // set the unique db name
          row.setDbUniqueName(keyValue);
        } 
        else
        {
          // Get the object corresponding to the current pdb name
          row = pdbMap.get(keyValue);
        }
        
        // Only positive counts are added, so a NULL or 0 column leaves the total unchanged; a row
        // with STATE_CRITICAL 2 adds 2 errors.
        critical = resultSetIncidents.getInt(STATE_CRITICAL);
        if (critical > 0)
        {
          row.incrIncidentsErrors(critical);  
        }

        warning = resultSetIncidents.getInt(STATE_WARNING);
        if (warning > 0)
        {
          row.incrIncidentsWarnings(warning);
        }
        
        /** 
         * Set the Incidents details
         */
        summary = resultSetIncidents.getString("SUMMARY");
        severity = resultSetIncidents.getString(SEVERITY);
        incidentId = resultSetIncidents.getString(EVENT_INSTANCE_ID);
        // Read in the client-locale calendar, like the timestamps in the other methods.
        lastUpdated = resultSetIncidents.getTimestamp("LAST_UPDATED",cal);

        /**
         * Add each incidents details to the row object
         */
        returnedIncidents = row.getIncidentsDetailEntityRow();
        // Every row adds one incident detail, even when both of its counts were zero, through the
        // list the row returns.
        IncidentsDetailEntityRow ide = new IncidentsDetailEntityRow(summary,
                                                                    severity,
                                                                    lastUpdated,
                                                                    incidentId);
        returnedIncidents.add(ide);
        
        // Registers a new bean or stores the existing one again.
        pdbMap.put(keyValue, row);
      }
      
      m_perfLogger.stopTimer();
    }
    catch (Exception e)
    {
      // Any exception, runtime ones included, is logged with its stack and wrapped.
      mLogger.severe("Got exception", e);
      throw new DAOException(e);
    }
    finally
    {
      // Log time taken
      m_perfLogger.logTimerValue();
      
      // Close resources
      JDBCUtil.close(resultSetIncidents);
      // Closed one at a time, the result set first and then the statement.
      JDBCUtil.close(cstmt);
    }

    // Order follows the HashMap, not the cursor.
    return new ArrayList(pdbMap.values());
  }
  
  /**
   * Formats a timestamp with the client locale's medium date style and full time style, then drops
   * the seconds from the pattern.
   */
  private String getAsString(Timestamp time)
  {
    final SimpleDateFormat df = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, NLSUtil.getClientLocale());
    // Deletes every ":" followed by one or more "s" letters, so a time part such as "h:mm:ss a z"
    // becomes "h:mm a z".
    String newPattern = df.toPattern().replaceAll(":[s]+", "");
    if (newPattern != null)
    {
      df.applyPattern(newPattern.replaceAll(":[s]+", ""));
    }
    return df.format(time);
  }
  
  
  /**
   * This method returns the next scheduled backup for selected DB target.
   * @param connection
   * @param dbTargetName
   * @param dbTargetType
   * @return String - for a scheduled backup job, its start time (without seconds) and
   * execution details page separated by ';'; otherwise the execution tracking page of
   * the scheduled backup procedure, or null
   * @throws DAOException
   */
  public String getPdbNextBackupTime(final Connection connection, String dbTargetName, String dbTargetType) 
                                              throws DAOException
  {
    // Validate input
    if (dbTargetName == null || connection == null)
    {
      mLogger.severe("Illegal Argument: DatabaseTargetName: " + dbTargetName + " connection: " + connection, new Object[] {});
      throw new IllegalArgumentException("Illegal Argument: DatabaseTargetName: " + dbTargetName + " connection: " + connection);
    }
    
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    // nextScheduleTime holds the earliest time found so far and url holds the result string that
    // goes with it.
    Timestamp nextScheduleTime = null;
    String url   = null;

    try
    {
      try
      {
        // App agnostic jobs
        Object[] array = AmBrUtil.findLatestScheduledSystemBackupDPForDB(dbTargetName, dbTargetType);
        // Element 0 is read as the system procedure's next Timestamp and element 1 as its
        // execution GUID; either may be null.
        nextScheduleTime=(Timestamp)array[0];
        // When only the system procedure has a schedule, the result is just this tracking URL with
        // no time prefix.
        url = array[1] == null ? null : "/faces/core-jobs-procedureExecutionTracking?executionGUID=" + (String)array[1];
        
        // App specific jobs
        prepStat = connection.prepareStatement(READ_PDB_NEXTBKP_SQL);
        // Both placeholders get the trimmed name, one for the CTE and one for the outer select.
        prepStat.setString(1, dbTargetName.trim());
        prepStat.setString(2, dbTargetName.trim());
        
        // Query execution
        resultSet = prepStat.executeQuery();
        Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());

        // Returns null when neither the system lookup nor the job rows give a time.
        while(resultSet.next())
        {
          // Read the next record
          Timestamp t = resultSet.getTimestamp("ts",cal);
          String u = resultSet.getString("EXECUTION_ID");
          if (nextScheduleTime == null)
          {
            // With no time from the system lookup, the first job row is taken outright.
            nextScheduleTime = t;
            // Result format: the time formatted without seconds, then ";", then the job execution
            // details page for that execution id.
            url = getAsString(t) + ";/faces/core-jobs-results-executionDetails?execId=" + u;
            continue;
          }
          // Otherwise a job row replaces the current choice only when it is strictly earlier. For
          // example, a procedure at 10:00 and a job at 09:30 give the job's string, while a job at
          // 10:00 keeps the procedure URL.
          if ( t != null && (nextScheduleTime.compareTo(t) > 0) )
          {
            nextScheduleTime = t;
            url = getAsString(t) + ";/faces/core-jobs-results-executionDetails?execId=" + u;
          }
        }
        // Return next scheduled backup
        return url;
      }
      catch (Exception e)
      {
        // Log the error if getting job execution history fails
        mLogger.severe(e.toString(), new Object[] {});
        // Throw DAOException
        throw new DAOException(e);
      }
    }
    finally
    {
      // Clean the statement and resultset memebers
      JDBCUtil.close(prepStat, resultSet);
    }
  }

  /**
   * Returns one bean with the dblra_protdb_issues counters of a single target and type; each
   * metric row sets one counter, so an empty result gives a bean with its default values.
   */
  public ProtectedDatabaseRepoDbEntityRow getProdbCounts(Connection connection, String target, String type)
                                                      throws DAOException
  {
    // Validate input
    if (target == null || connection == null)
    {
      mLogger.severe("Illegal Argument: target: " + target + " connection: " + connection + " type: "+ type, new Object[] {});
      throw new IllegalArgumentException("Illegal Argument: target: " + target + " connection: " + connection + " type: "+ type);
    }
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;

    DBLRAPerformanceUtil m_perfLogger =
    new DBLRAPerformanceUtil(ProtectedDatabaseRepoDbDAO.class.toString() + ":getProdbCounts", target, type);

    ProtectedDatabaseRepoDbEntityRow bean = new ProtectedDatabaseRepoDbEntityRow();
    try
    {
      prepStat = connection.prepareStatement(SQL_PROTDB_COUNTS);
      // Binds the entity name and entity type in the order of the WHERE clause.
      prepStat.setString(1,target);
      prepStat.setString(2,type);
      
      m_perfLogger.startTimer();

      // Query execution
      resultSet = prepStat.executeQuery();
      // Here the timer covers only query execution, not the reading of rows.
      m_perfLogger.stopTimer();
      while (resultSet.next())
      {
        String column_name = resultSet.getString(METRIC_COLUMN_NAME);
        String value = resultSet.getString(VALUE);
        
        // Set int value always to zero if null returned from SQL
        int intValue = 0;
        // Null or blank values become 0; other text is parsed as a decimal integer, so "12" gives
        // 12.
        if (value != null && !value.trim().isEmpty())
        {
          intValue = new Integer(value);
        } 
        
        // A repeated column name overwrites the earlier value, and unknown names are ignored.
        if (DB_COUNT.equals(column_name))
        {
          bean.setPdbCount(intValue);
        } 
        else if (TOTAL_CRITICALS.equals(column_name))
        {
          bean.setIncidentsErrors(intValue);
        }
        else if (TOTAL_WARNINGS.equals(column_name))
        {
          bean.setIncidentsWarnings(intValue);
        }
        else if (TOTAL_WO_INCIDENTS.equals(column_name))
        {
          bean.setPdbsWithoutIncidents(intValue);
        } 
        else if (TOTAL_NOT_MEETING_RWG.equals(column_name))
        {
          bean.setPdbsNotMeetingRWG(intValue);
        }
        else if (TOTAL_NOT_MEETING_UPD.equals(column_name))
        {
          bean.setPdbsNotMeetingUDP(intValue);
        }
        else if (TOTAL_WO_BACKUPS.equals(column_name))
        {
          bean.setPdbsNotBackedUp(intValue);
        }
      }
    }
    catch (SQLException e)
    {
      // Logs the SQL text at fine level before wrapping the exception.
      mLogger.fine("getProdbCounts Exception: target:\t" + target + "\tSQL:\t" + SQL_PROTDB_COUNTS);
      throw new DAOException(e);
    }
    finally
    {
      // Log time taken
      m_perfLogger.logTimerValue();
      // Clean the statement and resultset memebers
      JDBCUtil.close(prepStat, resultSet);
    }

    return bean;
  }
  


  /**
   * Returns one bean per appliance target GUID across all oracle_dblra and oracle_vra targets,
   * each filled from its own metric rows; the connection is the only input.
   */
  public List<ProtectedDatabaseRepoDbEntityRow> getProdbCountsPerDBLRA(Connection connection)
                                                      throws DAOException
  {
    // Validate input
    if (connection == null)
    {
      mLogger.severe("Illegal Argument: connection: " + connection, new Object[] {});
      throw new IllegalArgumentException("Illegal Argument: connection: " + connection);
    }
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;

    DBLRAPerformanceUtil m_perfLogger =
    new DBLRAPerformanceUtil(ProtectedDatabaseRepoDbDAO.class.toString() + ":getProdbCounts", null, "oracle_dblra");

    // Keyed by target_guid; rows arrive one per metric column, so several rows fill the same bean.
    Map<String,ProtectedDatabaseRepoDbEntityRow> baMap = new HashMap<String,ProtectedDatabaseRepoDbEntityRow>();
    
    try
    {
      prepStat = connection.prepareStatement(SQL_PROTDB_COUNTS_PER_DBLRA);
      
      m_perfLogger.startTimer();

      // Query execution
      resultSet = prepStat.executeQuery();
      m_perfLogger.stopTimer();
      ProtectedDatabaseRepoDbEntityRow bean =null;
            
      while (resultSet.next())
      {
        String target_guid = resultSet.getString(TARGET_GUID);
        // Name and type are taken from the first row seen for a GUID.
        if (baMap.containsKey(target_guid))
        {
          bean = baMap.get(target_guid);
        }
        else
        {
          bean = new ProtectedDatabaseRepoDbEntityRow();
          bean.setTargetGuid(target_guid);
          bean.setTargetName(resultSet.getString(ENTITY_NAME));
          bean.setTargetType(resultSet.getString(ENTITY_TYPE));
        }
        
        String column_name = resultSet.getString(METRIC_COLUMN_NAME);
        String value = resultSet.getString(VALUE);
        
        // Set int value always to zero if null returned from SQL
        int intValue = 0;
        // Same parsing rule as getProdbCounts: null or blank text gives 0.
        if (value != null && !value.trim().isEmpty())
        {
          intValue = new Integer(value);
        } 
        
        if (DB_COUNT.equals(column_name))
        {
          bean.setPdbCount(intValue);
        } 
        else if (TOTAL_CRITICALS.equals(column_name))
        {
          bean.setIncidentsErrors(intValue);
        }
        else if (TOTAL_WARNINGS.equals(column_name))
        {
          bean.setIncidentsWarnings(intValue);
        }
        else if (TOTAL_WO_INCIDENTS.equals(column_name))
        {
          bean.setPdbsWithoutIncidents(intValue);
        } 
        else if (TOTAL_NOT_MEETING_RWG.equals(column_name))
        {
          bean.setPdbsNotMeetingRWG(intValue);
        }
        else if (TOTAL_NOT_MEETING_UPD.equals(column_name))
        {
          bean.setPdbsNotMeetingUDP(intValue);
        }
        else if (TOTAL_WO_BACKUPS.equals(column_name))
        {
          bean.setPdbsNotBackedUp(intValue);
        }
        // Stored after every row, so a new bean is registered and an existing one is stored again.
        baMap.put(target_guid, bean);
      }
    }
    catch (SQLException e)
    {
      mLogger.fine("getProdbCountsPerDBLRA Exception: target:\tSQL:\t" + SQL_PROTDB_COUNTS_PER_DBLRA);
      throw new DAOException(e);
    }
    finally
    {
      // Log time taken
      m_perfLogger.logTimerValue();
      // Clean the statement and resultset memebers
      JDBCUtil.close(prepStat, resultSet);
    }

    // One list entry per distinct GUID, in HashMap order.
    return new ArrayList(baMap.values());
  }
}
