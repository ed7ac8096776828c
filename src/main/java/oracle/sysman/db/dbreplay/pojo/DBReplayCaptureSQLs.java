package oracle.sysman.db.dbreplay.pojo;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains SQLs and some SQL segment builder used for database capture.
 *
 */
public class DBReplayCaptureSQLs
{
    // Logger
    private static final Logger m_log = Logger.getLogger(DBReplayCaptureSQLs.class);

    private static final String TEMP_DIRECTORY_OBJECT_NAME_PREFIX = "EM_TEMP";
    private static final String CAPTURE_DIRECTORY_OBJECT_NAME_PREFIX = "EM_CAPTURE";

    private static final String SQLERROR_EXIT_FAILURE = "WHENEVER SQLERROR EXIT FAILURE;";
    private static final String SET_APPINFO_TEXT = "SET APPINFO emagent_SQL";
    private static final String SET_SERVEROUTPUT_ON = "SET SERVEROUTPUT ON";
    private static final String SET_LINESIZE_1024 = "SET LINESIZE 1024";
    private static final String SQL_END = "END; \n/\n";

    private static final String EXCEPTION_NO_DATA_FOUND = "NO_DATA_FOUND";
    private static final String EXCEPTION_OTHERS = "OTHERS";

    private static final String IN_PROGRESS_STATUS = "IN PROGRESS";

    private static final String NULL_VALUE_SQL = "DBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');";

    private static final String UPDATE_CAPTURE_REPORT_SQL = 
            new StringBuilder().append("DECLARE \n")
                               .append("l_capture_name gc_rat_resources.name%TYPE := ?; \n")
                               .append("l_data_name em_dbreplay_capture_result.data_name%TYPE := ?; \n")
                               .append("l_data_value em_dbreplay_capture_result.data_value_clob%TYPE := ?; \n")
                               .append("BEGIN \n")
                               .append("em_dbreplay.update_capture_result(p_capture_name => l_capture_name, p_data_name => l_data_name, p_data_value => l_data_value); \n")
                               .append("END;")
                               .toString();

    // Hide the constructor
    private DBReplayCaptureSQLs() {}

    /**
     * Doubles the single quotes of a value that is placed inside a quoted PL/SQL string literal.
     *
     * @param value     Value placed inside the literal
     * @return Value with its single quotes doubled
     */
    private static String escapeLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * This method returns SQL that checks the capture requirements on the
     * specified database.
     *
     * @param replaySupported         true to also check for running replays
     * @param pre11gEnableCaptureRequired true to enforce the 11.1 specific requirement
     * @return SQL that checks the capture requirements on the specified database
     */
    public static String getCheckDBSql(boolean replaySupported, boolean pre11gEnableCaptureRequired)
    {
        // Each check raises its own exception so that the script stops at the first failed requirement.

        final String checkDBSql = new StringBuilder().append(SQLERROR_EXIT_FAILURE).append(" \n")
                                    .append(SET_APPINFO_TEXT).append(" \n")
                                    .append(SET_SERVEROUTPUT_ON).append(" \n")
                                    .append("DECLARE \n")
                                    .append("l_count NUMBER; \n")
                                    .append("BEGIN \n")
                                    .append("BEGIN \n")
                                    .append("SELECT count(*) INTO l_count FROM ")
                                    .append("v$option WHERE upper(parameter) = 'REAL APPLICATION TESTING' AND upper(value) = 'TRUE' HAVING count(*) > 0; \n")
                                    .append(getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "The Real Application Testing database option is not enabled"))
                                    .append("END; \n")
                                    .append(pre11gEnableCaptureRequired ? 
                                            ("BEGIN \n" + 
                                            "SELECT count(*) INTO l_count FROM " +
                                            "v$parameter WHERE upper(name) = 'PRE_11G_ENABLE_CAPTURE' AND upper(value) = 'TRUE' HAVING count(*) > 0; \n" +
                                            getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "The PRE_11G_ENABLE_CAPTURE database parameter is not enabled") +
                                            "END; \n") : "")
                                    .append("BEGIN \n")
                                    .append("SELECT count(*) INTO l_count FROM ")
                                    .append("(SELECT name FROM dba_workload_captures WHERE status = '")
                                    .append(IN_PROGRESS_STATUS)
                                    .append(replaySupported ? ("' UNION SELECT name FROM dba_workload_replays WHERE status = 'IN PROGRESS") : "")
                                    .append("') HAVING count(*) = 0; \n")
                                    .append(getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Another capture or replay is running."))
                                    .append("END; \n")
                                    .append(SQL_END)
                                    .toString();

        if (m_log.isFinestEnabled())
        {
            m_log.finest("checkDBSql: " + checkDBSql);
        }

        return checkDBSql;
    }

    /**
     * This method returns an SQL segment (exception handler) that can be attached to a SQL in EXCEPTION block.
     *
     * @param exception      Exception name
     * @param errMsg         Error message
     * @return SQL segment (exception handler) that can be attached to a SQL in EXCEPTION block
     */
    private static String getExceptionHandlerStr(String exception, String errMsg)
    {
        final String exceptionHandlerStr = "EXCEPTION \n" +
                                     "WHEN " + exception + " THEN \n" +
                                     "DBMS_OUTPUT.PUT_LINE('" + errMsg + "'); \n" +
                                     "RAISE; \n";

        return exceptionHandlerStr;
    }

    /**
     * This method returns the PL/SQL code that creates directory object for use of storing capture temp files.
     *
     * @param workloadId              Workload ID
     * @param workloadName            Workload name
     * @param workloadType            Workload type. (CAPTURE or REPLAY)
     * @param directoryObjectName     Directory object name
     * @param dbTempStorageRootDir    Root directory name of the storage on the Oracle Database host
     * @param createSubDirectory      Flag to create subdirectory under the root directory
     * @return string containing PL/SQL code that creates the directory object
     */
    public static String getCreateDirObjectSql(String workloadId, String workloadName, String workloadType, String directoryObjectName, String dbTempStorageRootDir, boolean createSubDirectory)
    {
        final String dbTempStorageDir = createSubDirectory ? 
        		(dbTempStorageRootDir + "/" + getDBTempStorageFolder(workloadId, workloadName, workloadType)) 
        		: dbTempStorageRootDir;
        final String createDirObjectSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                    SET_APPINFO_TEXT + " \n" + 
                                    SET_SERVEROUTPUT_ON + " \n" +
                                    "DECLARE \n" +
                                    "l_name VARCHAR2(128) := '" + escapeLiteral(directoryObjectName) + "'; \n" +
                                    "l_dir VARCHAR2(4000) := '" + escapeLiteral(dbTempStorageDir) + "'; \n" +
                                    "BEGIN \n" +
                                    "l_dir := q'[']' || l_dir || q'[']'; " +
                                    "EXECUTE IMMEDIATE 'CREATE or REPLACE DIRECTORY ' || SYS.DBMS_ASSERT.simple_sql_name(l_name) || ' AS ' || SYS.DBMS_ASSERT.enquote_literal(l_dir); \n" +
                                    getExceptionHandlerStr(EXCEPTION_OTHERS, "Directory object creation failed.") +
                                    SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("createDirObjectSql: " + createDirObjectSql);
        }

        return createDirObjectSql;
    }

    /**
     * This method returns the PL/SQL code that adds filters to a database capture in new status.
     *
     * @param addFilterParams       params for adding filters
     * @return PL/SQL code that removes the new capture filters and adds the given ones
     */
    public static String getAddWorkloadFilterSql(List<String> addFilterParams)
    {
        final String clearFilterCmd = "FOR i in (SELECT name FROM dba_workload_filters WHERE type = 'CAPTURE' AND status = 'NEW')\nLOOP\nDBMS_WORKLOAD_CAPTURE.delete_filter(i.name);\nEND LOOP;\n";
        final StringBuilder addFilterCmd = new StringBuilder();
        for (String param : addFilterParams)
        {
            addFilterCmd.append("DBMS_WORKLOAD_CAPTURE.add_filter(").append(param).append(");\n");
        }
        final String addWorkloadFilterSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                            SET_APPINFO_TEXT + " \n" + 
                                            SET_SERVEROUTPUT_ON + " \n" +
                                            "BEGIN \n" +
                                            clearFilterCmd + " \n" +
                                            addFilterCmd.toString() + " \n" +
                                            getExceptionHandlerStr(EXCEPTION_OTHERS, "Cannot start database capture.") +
                                            SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("addWorkloadFilterSql: " + addWorkloadFilterSql);
        }

        return addWorkloadFilterSql;
    }

    /**
     * This method returns the PL/SQL code that starts a database capture.
     *
     * @param workloadName            Database capture name
     * @param workloadType            Workload type. (CAPTURE or REPLAY)
     * @param directoryObjectName     Capture directory object name
     * @param durationInSeconds       Capture duration (seconds)
     * @param filterMode              Special filter mode for the "default action" parameter
     * @param relativeToDbTimeZone    True if capture start time is relative to the time zone of the selected database
     * @param createSts               Flag to create STS after the capture completes.
     * @param plsqlModeSupported      True if plsql_mode parameter is supported
     * @param plsqlMode               Lowest level PL/SQL constructs that will be captured
     * @return PL/SQL code that starts the capture and prints its initial statistics
     */
    public static String getStartDBCaptureSql(String workloadName, String workloadType, String directoryObjectName, Long durationInSeconds, String filterMode, 
    		boolean relativeToDbTimeZone, boolean createSts, boolean plsqlModeSupported, String plsqlMode)
    {
        String cmd = "DBMS_WORKLOAD_CAPTURE.start_capture(name => '" + escapeLiteral(workloadName) + "', dir => '" + escapeLiteral(directoryObjectName) +
        			 "', duration => " + durationInSeconds.toString() + ", default_action => '" + escapeLiteral(filterMode) + "'";
        if (createSts)
        {
        	cmd += ", capture_sts => TRUE";
        }
        if (plsqlModeSupported && null != plsqlMode)
        {
        	cmd += ", plsql_mode => '" + escapeLiteral(plsqlMode) + "'";
        }
        cmd += ");";
        
        final String startDBCaptureSql = new StringBuilder().append(SQLERROR_EXIT_FAILURE).append("\n")
                                    .append(SET_APPINFO_TEXT).append("\n")
                                    .append(SET_SERVEROUTPUT_ON).append("\n")
                                    .append(SET_LINESIZE_1024).append("\n")
                                    .append("DECLARE").append("\n")
                                    .append("l_db_time_zone VARCHAR2(64);").append("\n")
                                    .append("l_ash_time_zone VARCHAR2(64);").append("\n")
                                    .append("l_utc_offset INTERVAL DAY TO SECOND;").append("\n")
                                    .append("l_offset_hour NUMBER; ")
                                    .append("l_offset_minute NUMBER; ")
                                    .append("l_offset_sign VARCHAR2(1); ")
                                    .append("CURSOR dbc IS SELECT * FROM dba_workload_captures WHERE name = '").append(escapeLiteral(workloadName))
                                    .append("' AND directory = '").append(escapeLiteral(directoryObjectName)).append("' AND ROWNUM = 1;").append("\n")
                                    .append("BEGIN").append("\n")
                                    .append(cmd).append("\n")
                                    .append(relativeToDbTimeZone ? "SELECT dbtimezone INTO l_db_time_zone FROM dual;" : "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_db_time_zone FROM DUAL;")
                                    .append("\n")
                                    .append("SELECT FROM_TZ(CAST(MAX(sample_time) AS TIMESTAMP), 'UTC') - SYSTIMESTAMP INTO l_utc_offset FROM gv$active_session_history;").append("\n")
                                    .append("IF l_utc_offset IS NOT NULL THEN ")
                                    .append("l_offset_hour := EXTRACT(HOUR FROM l_utc_offset);")
                                    .append(" l_offset_minute := EXTRACT(MINUTE FROM l_utc_offset);")
                                    .append(" END IF; ")
                                    .append("IF l_offset_hour IS NOT NULL AND l_offset_minute IS NOT NULL AND ")
                                    .append("l_offset_hour >= -12 AND l_offset_hour <= 12 AND ")
                                    .append("l_offset_minute >= -59 AND l_offset_minute <= 59 THEN ")
                                    .append("IF l_offset_hour = 0 AND l_offset_minute < 0 THEN ")
                                    .append("l_offset_sign := '-';") //Manually add the minus sign because TO_CHAR would drop it
                                    .append(" ELSIF l_offset_hour >= 0 THEN ")
                                    .append("l_offset_sign := '+';")
                                    .append(" END IF; ")
                                    .append("l_offset_minute := ROUND(ABS(l_offset_minute) / 5) * 5; ") //Round this number to the nearest multiple of 5 to ensure that the timezone corresponds to a real timezone
                                    .append("IF l_offset_minute > 59 THEN ")
                                    .append("l_offset_minute := 0; ")
                                    .append("IF l_offset_hour < 0 OR l_offset_sign = '-' THEN ")
                                    .append("l_offset_hour := l_offset_hour - 1; ")
                                    .append("ELSE ")
                                    .append("l_offset_hour := l_offset_hour + 1; ")
                                    .append("END IF; ")
                                    .append("END IF; ")
                                    .append("SELECT l_offset_sign || TO_CHAR(l_offset_hour, 'FM09') || ':' || TO_CHAR(l_offset_minute, 'FM09') INTO l_ash_time_zone FROM DUAL; ")
                                    .append("END IF; ")
                                    .append("IF l_ash_time_zone IS NULL THEN ")
                                    .append("SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_ash_time_zone FROM DUAL; ")
                                    .append("END IF; ")
                                    .append("DBMS_OUTPUT.PUT_LINE('$$$--*$$');").append("\n")
                                    .append("FOR r IN dbc LOOP").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<commandBlock>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<executeProc name=\"EM_DBREPLAY_JOB.COLLECT_DB_STATS_UPON_START\">');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>").append(escapeLiteral(workloadName)).append("</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>").append(escapeLiteral(workloadType)).append("</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || r.id || '</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || l_db_time_zone || '</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || l_ash_time_zone || '</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || r.dbid || '</scalar>');").append("\n")
                                    .append("IF (r.parallel IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.parallel || '</scalar>');").append("\n")
                                    .append("ELSE ").append(NULL_VALUE_SQL).append("\n").append("END IF;").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || r.directory || '</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || TO_CHAR(r.start_time, 'MM/DD/YYYY HH24:MI:SS') || '</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || r.start_scn || '</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || r.default_action || '</scalar>');").append("\n")
                                    .append("IF (r.filters_used IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.filters_used || '</scalar>');").append("\n")
                                    .append("ELSE ").append(NULL_VALUE_SQL).append("\n").append("END IF;").append("\n")
                                    .append("IF (r.awr_begin_snap IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.awr_begin_snap || '</scalar>');").append("\n")
                                    .append("ELSE ").append(NULL_VALUE_SQL).append("\n").append("END IF;").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || r.dir_path || '</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || r.dir_path_shared || '</scalar>');").append("\n")
                                    .append(createSts ? (
                                    		"IF (r.sqlset_name IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.sqlset_name || '</scalar>');" + 
                                    		"\nELSE DBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\nEND IF;\n" + 
                                    		"IF (r.sqlset_owner IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.sqlset_owner || '</scalar>');" + 
                                    		"\nELSE DBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\nEND IF;\n"
                                    		) : (
                                    		"DBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\nDBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\n"
                                    		))
                                    .append("DBMS_OUTPUT.PUT_LINE('<scalar>' || r.dbname || '</scalar>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('</executeProc>');").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('</commandBlock>');").append("\n")
                                    .append("END LOOP;").append("\n")
                                    .append("DBMS_OUTPUT.PUT_LINE('$$$*--$$');")
                                    .append("\n")
                                    .append(getExceptionHandlerStr(EXCEPTION_OTHERS, "Cannot start database capture."))
                                    .append(SQL_END)
                                    .toString();

        if (m_log.isFinestEnabled())
        {
            m_log.finest("startDBCaptureSql: " + startDBCaptureSql);
        }

        return startDBCaptureSql;
    }

    /**
     * This method returns the PL/SQL code that monitors a database capture and collects its info for the collection job.
     *
     * @param workloadName                 Database capture name
     * @param workloadType                 Workload type. (CAPTURE or REPLAY)
     * @param directoryObjectName          Capture directory object name
     * @param dbCaptureMonitorFreqInSec    Monitor frequency (seconds)
     * @param relativeToDbTimeZone         True if capture start time is relative to the time zone of the selected database
     * @param createSts                    Flag to create STS after the capture completes.
     * @return PL/SQL code that monitors the capture
     */
    public static String getMonitorDBCaptureSql(String workloadName, String workloadType, String directoryObjectName, int dbCaptureMonitorFreqInSec,
    		boolean relativeToDbTimeZone, boolean createSts)
    {
        return getMonitorDBCaptureSql(workloadName, workloadType, 0, workloadName, directoryObjectName, dbCaptureMonitorFreqInSec, relativeToDbTimeZone, createSts);
    }
    
    /**
     * This method returns the PL/SQL code that monitors a database capture and collects its info for the collection job.
     *
     * @param workloadName                 Database capture name
     * @param workloadType                 Workload type. (CAPTURE or REPLAY)     
     * @param dbCaptureId                  Database capture ID; below 1 the capture is looked up by name and directory
     * @param dbCaptureName                Database capture name used for the lookup
     * @param directoryObjectName          Capture directory object name
     * @param dbCaptureMonitorFreqInSec    Monitor frequency (seconds)
     * @param relativeToDbTimeZone         True if capture start time is relative to the time zone of the selected database
     * @param createSts                    Flag to create STS after the capture completes.
     * @return PL/SQL code that monitors the capture
     */
    public static String getMonitorDBCaptureSql(String workloadName, String workloadType, long dbCaptureId, String dbCaptureName, 
    		String directoryObjectName, int dbCaptureMonitorFreqInSec, boolean relativeToDbTimeZone, boolean createSts)
    {
        final String monitorDBCaptureSql   = SQLERROR_EXIT_FAILURE + "\n" + 
                                             SET_APPINFO_TEXT + "\n" + 
                                             SET_SERVEROUTPUT_ON + "\n" +
                                             SET_LINESIZE_1024 + "\n" +
                                             "DECLARE\n" +
                                             "l_capture_start_time TIMESTAMP;\n" +
                                             "l_current_time TIMESTAMP;\n" +
                                             "l_duration_sec NUMBER;\n" +
                                             "l_db_time_zone VARCHAR2(64);\n" +
                                             (createSts ? ("l_sqlset_running NUMBER := 0;\n") : "") +
                                             "BEGIN\n" +
                                             "DBMS_LOCK.SLEEP("+ String.valueOf(dbCaptureMonitorFreqInSec) +");\n" +
                                             "DBMS_OUTPUT.PUT_LINE('$$$--*$$');\n" +
                                             "FOR r IN (SELECT * FROM dba_workload_captures " +
                                             (dbCaptureId < 1 ? 
                                             ("WHERE name = '"+ escapeLiteral(dbCaptureName) +"' AND directory = '" + escapeLiteral(directoryObjectName) + "' AND rownum = 1) LOOP\n") : 
                                             "WHERE id = " + String.valueOf(dbCaptureId) +") LOOP\n")
                                             + "IF (r.status <> 'IN PROGRESS') THEN\n" +
                                             "l_duration_sec := r.duration_secs;\n" +
                                             (createSts ? ("IF r.sqlset_name IS NOT NULL THEN\n") +
                                             "BEGIN\n" +
                                             "EXECUTE IMMEDIATE\n" +
                                             "'SELECT DECODE(COUNT(*), 0, 0, 1) ' ||\n" +
                                             "'FROM dba_scheduler_running_jobs ' ||\n" +
                                             "'WHERE UPPER(job_name) = UPPER(:1)' \n" +
                                             "INTO l_sqlset_running USING r.sqlset_name;\n" +
                                             "EXCEPTION\n" +
                                             "WHEN OTHERS THEN NULL;\n" +
                                             "END;\n" +
                                             "END IF;\n" : "") +
                                             "ELSE\n" +
                                             (relativeToDbTimeZone ? "SELECT dbtimezone INTO l_db_time_zone FROM DUAL;\n" : "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_db_time_zone FROM DUAL;\n") +
                                             "l_capture_start_time := FROM_TZ(CAST(r.start_time AS TIMESTAMP), l_db_time_zone);\n" +
                                             "SELECT SYSTIMESTAMP AT TIME ZONE (l_db_time_zone) INTO l_current_time FROM DUAL;\n" +
                                             "l_duration_sec := TRUNC((CAST(l_current_time AS DATE) - CAST(l_capture_start_time AS DATE))*24*60*60);\n" +
                                             "END IF;\n" +
                                             "DBMS_OUTPUT.PUT_LINE('<commandBlock>');\n" +
                                             "DBMS_OUTPUT.PUT_LINE('<executeProc name=\"EM_DBREPLAY_JOB.COLLECT_DB_STATS_ON_MONITOR\">');\n" +
                                             "DBMS_OUTPUT.PUT_LINE('<scalar>" + escapeLiteral(workloadName) + "</scalar>');\n" +
                                             "DBMS_OUTPUT.PUT_LINE('<scalar>" + escapeLiteral(workloadType) + "</scalar>');\n" +
                                             "DBMS_OUTPUT.PUT_LINE('<scalar>' || r.status || '</scalar>');\n" +
                                             "IF (r.capture_size IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.capture_size || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.dbtime IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.dbtime || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.dbtime_total IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.dbtime_total || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.user_calls IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.user_calls || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.user_calls_total IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.user_calls_total || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.user_calls_unreplayable IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.user_calls_unreplayable || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.transactions IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.transactions || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.transactions_total IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.transactions_total || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.connects IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.connects || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.connects_total IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.connects_total || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" +
                                             "END IF;\n" +
                                             "IF (r.errors IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.errors || '</scalar>');\n" +
                                             "ELSE " + NULL_VALUE_SQL + "\n" + "END IF;\n" +
                                             (createSts ? "DBMS_OUTPUT.PUT_LINE('<scalar>' || l_sqlset_running || '</scalar>');\n" : "DBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\n") +
                                             "DBMS_OUTPUT.PUT_LINE('<scalar>' || l_duration_sec || '</scalar>');\n" +
                                             "DBMS_OUTPUT.PUT_LINE('</executeProc>');\n" +
                                             "DBMS_OUTPUT.PUT_LINE('</commandBlock>');\n" +
                                             "END LOOP;\n" +
                                             "DBMS_OUTPUT.PUT_LINE('$$$*--$$');\n" +
                                             getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Database capture failed.") +
                                             SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("monitorDBCaptureSql: " + monitorDBCaptureSql);
        }

        return monitorDBCaptureSql;
    }

    /**
     * This method returns the PL/SQL code that exports AWR info for the database capture.
     *
     * @param workloadName              Database capture name
     * @param directoryObjectName       Capture directory object name
     * @return PL/SQL code that exports AWR info for the database capture
     */
    public static String getExportAwrSql(String workloadName, String directoryObjectName)
    {
        final String exportAwrSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                    SET_APPINFO_TEXT + " \n" + 
                                    SET_SERVEROUTPUT_ON + " \n" +
                                    "DECLARE \n" +
                                    "l_capture_id NUMBER; \n" +
                                    "BEGIN \n" +
                                    "SELECT id INTO l_capture_id FROM dba_workload_captures WHERE name = '" + escapeLiteral(workloadName) + "' AND directory = '" + escapeLiteral(directoryObjectName) + "' AND rownum = 1; \n" +
                                    "DBMS_WORKLOAD_CAPTURE.export_awr(l_capture_id); \n" +
                                    getExceptionHandlerStr(EXCEPTION_OTHERS, "Exporting AWR data failed.") +
                                    SQL_END; 

        if (m_log.isFinestEnabled())
        {
            m_log.finest("exportAwrSql: " + exportAwrSql);
        }

        return exportAwrSql;
    }

    /**
     * This method returns the PL/SQL code that exports AWR info for the database capture.
     *
     * @param dbCaptureId               Database capture ID
     * @return PL/SQL code that exports AWR info for the database capture
     */
    public static String getExportAwrSql(long dbCaptureId)
    {
        final String exportAwrSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                    SET_SERVEROUTPUT_ON + " \n" +
                                    "BEGIN \n" +
                                    "DBMS_WORKLOAD_CAPTURE.export_awr(" + String.valueOf(dbCaptureId) + "); \n" +
                                    getExceptionHandlerStr(EXCEPTION_OTHERS, "Exporting AWR data failed.") +
                                    SQL_END; 

        if (m_log.isFinestEnabled())
        {
            m_log.finest("exportAwrSql: " + exportAwrSql);
        }

        return exportAwrSql;
    }

    /**
     * This method returns the PL/SQL code that imports AWR info for the database capture.
     *
     * @param dbCaptureId               Database capture ID
     * @return PL/SQL code that imports AWR info for the database capture
     */
    public static String getImportCaptureAwrSql(long dbCaptureId)
    {
        final String importAwrSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                    SET_SERVEROUTPUT_ON + " \n" +
                                    "DECLARE \n" +
                                    "l_id NUMBER; \n" +
                                    "l_awr_dbid NUMBER; \n" +
                                    "l_awr_exported VARCHAR2(32); \n" +
                                    "l_staging_schema VARCHAR2(128); \n" +
                                    "BEGIN \n" +
                                    "SELECT id, awr_dbid, awr_exported, user INTO l_id, l_awr_dbid, l_awr_exported, l_staging_schema FROM dba_workload_captures WHERE id = " + String.valueOf(dbCaptureId) + "; \n" +
                                    "IF l_awr_dbid IS NULL AND l_awr_exported = 'YES' THEN \n" +
                                    "IF upper(l_staging_schema) = 'SYS' THEN \n" +
                                    "l_staging_schema := 'SYSTEM'; \n" +
                                    "END IF; \n" +
                                    "l_awr_dbid := DBMS_WORKLOAD_CAPTURE.import_awr(l_id, l_staging_schema, TRUE); \n" +
                                    "END IF; \n" +
                                    getExceptionHandlerStr(EXCEPTION_OTHERS, "Importing AWR data failed.") +
                                    SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("importAwrSql: " + importAwrSql);
        }

        return importAwrSql;
    }

    /**
     * This method returns the PL/SQL code that imports AWR info for the database replay.
     *
     * @param dbCaptureId               Database replay ID
     * @return PL/SQL code that imports AWR info for the database replay
     */
    public static String getImportReplayAwrSql(long dbCaptureId)
    {
        final String importAwrSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                    SET_SERVEROUTPUT_ON + " \n" +
                                    "DECLARE \n" +
                                    "l_id NUMBER; \n" +
                                    "l_awr_dbid NUMBER; \n" +
                                    "l_awr_exported VARCHAR2(32); \n" +
                                    "l_staging_schema VARCHAR2(128); \n" +
                                    "BEGIN \n" +
                                    "SELECT id, awr_dbid, awr_exported, user INTO l_id, l_awr_dbid, l_awr_exported, l_staging_schema FROM dba_workload_replays WHERE id = " + String.valueOf(dbCaptureId) + "; \n" +
                                    "IF l_awr_dbid IS NULL AND l_awr_exported = 'YES' THEN \n" +
                                    "IF upper(l_staging_schema) = 'SYS' THEN \n" +
                                    "l_staging_schema := 'SYSTEM'; \n" +
                                    "END IF; \n" +
                                    "l_awr_dbid := DBMS_WORKLOAD_REPLAY.import_awr(l_id, l_staging_schema, TRUE); \n" +
                                    "END IF; \n" +
                                    getExceptionHandlerStr(EXCEPTION_OTHERS, "Importing AWR data failed.") +
                                    SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("importAwrSql: " + importAwrSql);
        }

        return importAwrSql;
    }

    /**
     * This method returns the PL/SQL code that imports AWR info from the database capture for the database replay.
     *
     * @param dbReplayId               Database replay ID
     * @param consolidatedReplay       True for a consolidated replay
     * @return PL/SQL code that imports AWR info of the captures of the replay
     */
    public static String getImportCaptureAwrForReplaySql(long dbReplayId, boolean consolidatedReplay)
    {
        final String importAwrSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                    SET_SERVEROUTPUT_ON + " \n" +
                                    "DECLARE \n" +
                                    "l_capture_id NUMBER; \n" +
                                    (consolidatedReplay ? "l_schedule_name VARCHAR2(128); \n" : "") +
                                    "l_id NUMBER; \n" +
                                    "l_awr_dbid NUMBER; \n" +
                                    "l_awr_exported VARCHAR2(32); \n" +
                                    "l_staging_schema VARCHAR2(128); \n" +
                                    "PROCEDURE import_capture_awr(p_id IN NUMBER, p_awr_dbid IN NUMBER, p_awr_exported IN VARCHAR2, p_staging_schema IN VARCHAR2) \n" +
                                    "IS \n" +
                                    "l_new_awr_dbid NUMBER; \n" +
                                    "BEGIN \n" +
                                    "IF p_awr_dbid IS NULL AND p_awr_exported = 'YES' THEN \n" +
                                    "l_new_awr_dbid := DBMS_WORKLOAD_CAPTURE.IMPORT_AWR(p_id, p_staging_schema, TRUE); \n" +
                                    "END IF; \n" +
                                    "END; \n" +
                                    "BEGIN \n" +
                                    "SELECT capture_id, user" + (consolidatedReplay ? ", schedule_name " : " ") + "INTO l_capture_id, l_staging_schema " + (consolidatedReplay ? ", l_schedule_name " : " ") +
                                    "FROM dba_workload_replays WHERE id = " + String.valueOf(dbReplayId) + "; \n" +
                                    "IF upper(l_staging_schema) = 'SYS' THEN \n" +
                                    "l_staging_schema := 'SYSTEM'; \n" +
                                    "END IF; \n" +
                                    "IF l_capture_id <> 0 THEN \n" +
                                    "SELECT id, awr_dbid, awr_exported INTO l_id, l_awr_dbid, l_awr_exported FROM dba_workload_captures WHERE id = l_capture_id; \n" +
                                    "import_capture_awr(l_id, l_awr_dbid, l_awr_exported, l_staging_schema); \n" +
                                    (consolidatedReplay ? ("ELSIF l_schedule_name IS NOT NULL THEN \n" +
                                            "FOR i IN (SELECT c.id, c.awr_dbid, c.awr_exported FROM dba_workload_captures c, dba_workload_schedule_captures sc " +
                                            "WHERE sc.schedule_name = l_schedule_name AND c.id = sc.capture_id) LOOP \n" +
                                            "import_capture_awr(i.id, i.awr_dbid, i.awr_exported, l_staging_schema); \n" +
                                            "END LOOP; \n") : "") +
                                    "END IF; \n" +
                                    getExceptionHandlerStr(EXCEPTION_OTHERS, "Importing AWR data failed.") +
                                    SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("importAwrSql: " + importAwrSql);
        }

        return importAwrSql;
    }

    /**
     * This method returns the PL/SQL code that imports user call graph info for the database capture.
     *
     * @param dbCaptureId               Database capture ID
     * @return PL/SQL code that imports user call graph info for the database capture
     */
    public static String getImportCaptureUserCallGraphSql(long dbCaptureId)
    {
        final String importUserCallGraphSql = SQLERROR_EXIT_FAILURE + " \n" +
                                              SET_SERVEROUTPUT_ON + " \n" +
                                              "BEGIN \n" +
                                              "DBMS_WORKLOAD_CAPTURE.import_uc_graph(" + String.valueOf(dbCaptureId) + "); \n" +
                                              getExceptionHandlerStr(EXCEPTION_OTHERS, "Importing user call graph data failed.") +
                                              SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("importUserCallGraphSql: " + importUserCallGraphSql);
        }

        return importUserCallGraphSql;
    }

    /**
     * This method returns the PL/SQL code that imports user call graph info for the database replay.
     *
     * @param dbReplayId               Database replay ID
     * @return PL/SQL code that imports user call graph info for the database replay
     */
    public static String getImportReplayUserCallGraphSql(long dbReplayId)
    {
        final String importUserCallGraphSql = SQLERROR_EXIT_FAILURE + " \n" +
                                              SET_SERVEROUTPUT_ON + " \n" +
                                              "BEGIN \n" +
                                              "DBMS_WORKLOAD_REPLAY.import_uc_graph(" + String.valueOf(dbReplayId) + "); \n" +
                                              getExceptionHandlerStr(EXCEPTION_OTHERS, "Importing user call graph data failed.") +
                                              SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("importUserCallGraphSql: " + importUserCallGraphSql);
        }

        return importUserCallGraphSql;
    }

    /**
     * This method returns the PL/SQL code that stop a database capture.
     *
     * @param workloadName               Workload name
     * @param directoryObjectName        Workload directory object name
     * @param checkStsCapture            Wait the STS capture to complete if it exists
     * @return PL/SQL code that stops the database capture
     */
    public static String getStopDBCaptureSql(String workloadName, String directoryObjectName, boolean checkStsCapture)
    {
        final String stopDBCaptureSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                        SET_APPINFO_TEXT + " \n" + 
                                        SET_SERVEROUTPUT_ON + " \n" +
                                        "DECLARE \n" +
                                        "l_status VARCHAR2(40); \n" +
                                        (checkStsCapture ? "l_sqlset_running NUMBER := 0; \n" +
                                        "l_sqlset_name VARCHAR2(128); \n" : "") +
                                        "BEGIN \n" +
                                        "SELECT status" + (checkStsCapture ? ", sqlset_name " : " ") + "INTO l_status" + (checkStsCapture ? ", l_sqlset_name " : " ") +
                                        "FROM dba_workload_captures WHERE name = '" + escapeLiteral(workloadName) + "' AND directory = '" + escapeLiteral(directoryObjectName) + "' AND ROWNUM = 1; \n" +
                                        "IF l_status = '" + IN_PROGRESS_STATUS + "' THEN \n" +
                                        "DBMS_WORKLOAD_CAPTURE.FINISH_CAPTURE(); \n" +
                                        "END IF; \n" +
                                        (checkStsCapture ? "IF l_sqlset_name IS NOT NULL THEN \n" +
                                        "LOOP \n" +
                                        "SELECT DECODE(COUNT(*), 0, 0, 1) INTO l_sqlset_running FROM dba_scheduler_running_jobs WHERE UPPER(job_name) = UPPER(l_sqlset_name); \n" +
                                        "IF l_sqlset_running = 0 THEN \n" +
                                        "EXIT; \n" +
                                        "ELSE \n" +
                                        "DBMS_LOCK.SLEEP(60); \n" +
                                        "END IF; \n" +
                                        "END LOOP; \n" +
                                        "END IF; \n" : "") +
                                        getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Cannot stop database capture.") +
                                        SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("stopDBCaptureSql: " + stopDBCaptureSql);
        }

        return stopDBCaptureSql;
    }
    
    /**
     * This method returns the PL/SQL code that stop a database capture.
     *
     * @param dbCaptureId                Database capture ID
     * @param checkStsCapture            Wait the STS capture to complete if it exists
     * @return PL/SQL code that stops the database capture
     */
    public static String getStopDBCaptureSql(long dbCaptureId, boolean checkStsCapture)
    {
        final String stopDBCaptureSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                        SET_SERVEROUTPUT_ON + " \n" +
                                        "DECLARE \n" +
                                        "l_status VARCHAR2(40); \n" +
                                        (checkStsCapture ? "l_sqlset_running NUMBER := 0; \n" +
                                        "l_sqlset_name VARCHAR2(128); \n" : "") +
                                        "BEGIN \n" +
                                        "SELECT status" + (checkStsCapture ? ", sqlset_name " : " ") + "INTO l_status" + (checkStsCapture ? ", l_sqlset_name " : " ") +
                                        "FROM dba_workload_captures WHERE id = " + String.valueOf(dbCaptureId) + "; \n" +
                                        "IF l_status = '" + IN_PROGRESS_STATUS + "' THEN \n" +
                                        "DBMS_WORKLOAD_CAPTURE.FINISH_CAPTURE(); \n" +
                                        "END IF; \n" +
                                        (checkStsCapture ? "IF l_sqlset_name IS NOT NULL THEN \n" +
                                        "LOOP \n" +
                                        "SELECT DECODE(COUNT(*), 0, 0, 1) INTO l_sqlset_running FROM dba_scheduler_running_jobs WHERE UPPER(job_name) = UPPER(l_sqlset_name); \n" +
                                        "IF l_sqlset_running = 0 THEN \n" +
                                        "EXIT; \n" +
                                        "ELSE \n" +
                                        "DBMS_LOCK.SLEEP(60); \n" +
                                        "END IF; \n" +
                                        "END LOOP; \n" +
                                        "END IF; \n" : "") +
                                        getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Cannot stop database capture.") +
                                        SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("stopDBCaptureSql: " + stopDBCaptureSql);
        }

        return stopDBCaptureSql;
    }

    /**
     * This method returns the PL/SQL code that stop a database replay.
     *
     * @param dbReplayId                 Database replay ID
     * @param checkStsCapture            Wait the STS capture to complete if it exists
     * @return PL/SQL code that stops the database replay
     */
    public static String getStopDBReplaySql(long dbReplayId, boolean checkStsCapture)
    {
        final String stopDBReplaySql = SQLERROR_EXIT_FAILURE + " \n" + 
                                        SET_SERVEROUTPUT_ON + " \n" +
                                        "DECLARE \n" +
                                        "l_status VARCHAR2(40); \n" +
                                        (checkStsCapture ? "l_sqlset_running NUMBER := 0; \n" +
                                        "l_sqlset_name VARCHAR2(128); \n" : "") +
                                        "BEGIN \n" +
                                        "SELECT status" + (checkStsCapture ? ", sqlset_name " : " ") + "INTO l_status" + (checkStsCapture ? ", l_sqlset_name " : " ") +
                                        "FROM dba_workload_replays WHERE id = " + String.valueOf(dbReplayId) + "; \n" +
                                        "IF l_status = '" + IN_PROGRESS_STATUS + "' THEN \n" +
                                        "DBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \n" +
                                        "END IF; \n" +
                                        (checkStsCapture ? "IF l_sqlset_name IS NOT NULL THEN \n" +
                                        "LOOP \n" +
                                        "SELECT DECODE(COUNT(*), 0, 0, 1) INTO l_sqlset_running FROM dba_scheduler_running_jobs WHERE UPPER(job_name) = UPPER(l_sqlset_name); \n" +
                                        "IF l_sqlset_running = 0 THEN \n" +
                                        "EXIT; \n" +
                                        "ELSE \n" +
                                        "DBMS_LOCK.SLEEP(60); \n" +
                                        "END IF; \n" +
                                        "END LOOP; \n" +
                                        "END IF; \n" : "") +
                                        getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Cannot stop database replay.") +
                                        SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("stopDBReplaySql: " + stopDBReplaySql);
        }

        return stopDBReplaySql;
    }

    /**
     * This method returns the PL/SQL code that collects database capture statistics upon complete.
     *
     * @param workloadName              Database capture name
     * @param workloadType              Workload type. (CAPTURE or REPLAY)
     * @param directoryObjectName       Capture directory object name
     * @param stsCaptureSupported       Tells whether the STS columns are reported
     * @return PL/SQL code that collects the database capture statistics
     */
    public static String getCollectDBStatsSql(String workloadName, String workloadType, String directoryObjectName, boolean stsCaptureSupported)
    {
        return getCollectDBStatsSql(workloadName, workloadType, 0, workloadName, directoryObjectName, stsCaptureSupported);
    }
    
    /**
     * This method returns the PL/SQL code that collects database capture statistics upon complete.
     *
     * @param workloadName              Database capture name
     * @param workloadType              Workload type. (CAPTURE or REPLAY)
     * @param dbCaptureId               Database capture ID; below 1 the capture is looked up by name and directory
     * @param dbCaptureName             Database capture name used for the lookup
     * @param directoryObjectName       Capture directory object name
     * @param stsCaptureSupported       Tells whether the STS columns are reported
     * @return PL/SQL code that collects the database capture statistics
     */
    public static String getCollectDBStatsSql(String workloadName, String workloadType, long dbCaptureId, String dbCaptureName, 
    		String directoryObjectName, boolean stsCaptureSupported)
    {
        final String collectDBStatsSql = SQLERROR_EXIT_FAILURE + " \n" + 
                                         SET_APPINFO_TEXT + " \n" + 
                                         SET_SERVEROUTPUT_ON + " \n" +
                                         SET_LINESIZE_1024 + " \n" +
                                         "DECLARE \n" +
                                         "CURSOR dbc IS SELECT * FROM dba_workload_captures " +
                                         (dbCaptureId < 1 ? ("WHERE name = '" + escapeLiteral(dbCaptureName) + "' AND directory = '" + escapeLiteral(directoryObjectName) + "' AND rownum = 1; \n") : 
                                         ("WHERE id = " + String.valueOf(dbCaptureId) + "; \n")) +
                                         "BEGIN \n" +
                                         "DBMS_OUTPUT.PUT_LINE('$$$--*$$');\n" +
                                         "FOR r IN dbc LOOP\n" + 
                                         "DBMS_OUTPUT.PUT_LINE('<commandBlock>');\n" +
                                         "DBMS_OUTPUT.PUT_LINE('<executeProc name=\"EM_DBREPLAY_JOB.COLLECT_DB_STATS_UPON_COMPLETE\">'); \n" +
                                         "DBMS_OUTPUT.PUT_LINE('<scalar>" + escapeLiteral(workloadName) + "</scalar>');\n" +
                                         "DBMS_OUTPUT.PUT_LINE('<scalar>" + escapeLiteral(workloadType) + "</scalar>');\n" +
                                         "IF (r.capture_size IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.capture_size || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + " \n" +
                                         "END IF; \n" +
                                         "IF (r.end_time IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || to_char(r.end_time, 'MM/DD/YYYY HH24:MI:SS') || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + " \n" +
                                         "END IF; \n" +
                                         "IF (r.duration_secs IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.duration_secs || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + " \n" +
                                         "END IF; \n" +
                                         "IF (r.end_scn IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.end_scn || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + " \n" +
                                         "END IF; \n" +
                                         "IF (r.awr_dbid IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.awr_dbid || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + " \n" +
                                         "END IF; \n" +
                                         "IF (r.awr_begin_snap IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.awr_begin_snap || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + "\n" +
                                         "END IF; \n" +
                                         "IF (r.awr_end_snap IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.awr_end_snap || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + "\n" +
                                         "END IF; \n" +
                                         "IF (r.error_code IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.error_code || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + "\n" +
                                         "END IF; \n" +
                                         "IF (r.error_code IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.error_message || '</scalar>');\n" +
                                         "ELSE " + NULL_VALUE_SQL + "\n" + 
                                         "END IF; \n" +
                                         (stsCaptureSupported ? 
                                         "IF (r.sqlset_name IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.sqlset_name || '</scalar>');\n" + 
                                         "ELSE DBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\nEND IF;\n" + 
                                         "IF (r.sqlset_owner IS NOT NULL) THEN DBMS_OUTPUT.PUT_LINE('<scalar>' || r.sqlset_owner || '</scalar>');\n" + 
                                         "ELSE DBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\nEND IF;\n"
                                         : "DBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\nDBMS_OUTPUT.PUT_LINE('<scalar>null</scalar>');\n") +
                                         "DBMS_OUTPUT.PUT_LINE('</executeProc>');\n" +
                                         "DBMS_OUTPUT.PUT_LINE('</commandBlock>');\n" +
                                         "END LOOP;\n" +
                                         "DBMS_OUTPUT.PUT_LINE('$$$*--$$'); \n" +
                                         getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Collecting database capture statistics failed.") +
                                         SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("collectDBStatsSql: " + collectDBStatsSql);
        }

        return collectDBStatsSql;
    }

    /**
     * This method returns the name of the folder for storing the temp files of a database capture.
     *
     * @param workloadId                Workload ID
     * @param workloadName              Database capture name
     * @param workloadType              Workload type. (CAPTURE or REPLAY)
     * @return Name of the folder for storing the temp files of a database capture
     */
    public static String getDBTempStorageFolder(String workloadId, String workloadName, String workloadType)
    {
        final String folderName = workloadType + "_" + workloadName + "_" + workloadId;

        return folderName;
    }

    /**
     * This method returns the name of the capture directory object for a database capture.
     *
     * @param workloadId            Workload ID
     * @param timestamp             Workload creation time
     * @return Name of the capture directory object
     */
    public static String getCaptureDirectoryObjectName(String workloadId, long timestamp)
    {
        final String directoryObjectName = CAPTURE_DIRECTORY_OBJECT_NAME_PREFIX + "_" + workloadId + "_" + timestamp;
        String timeStr = Long.toString(timestamp);
        String retValue;

        retValue = directoryObjectName.length() > 30 ? directoryObjectName.substring(0, 30 - timeStr.length() - 1) + "_" + timeStr : directoryObjectName;

        return retValue;
    }

    /**
     * This method returns the name of the temp directory object for storing files needed to replay the ouput or
     * subset of the original capture.
     *
     * @param workloadName            Workload name of the original capture
     *
     * @return Name of the temp directory object for storing files needed to replay the ouput or subset of the original capture
     */
    public static String getTempDirObjNameForOrigCapture(String workloadName)
    {
        final String directoryObjectName = TEMP_DIRECTORY_OBJECT_NAME_PREFIX + "_" + workloadName.toUpperCase(Locale.US);
        String retValue;

        retValue = directoryObjectName.length() > 30 ? directoryObjectName.substring(0, 30) : directoryObjectName;

        return retValue;
    }

    /**
     * This method returns a PL/SQL code that exports AWR data for subsetted capture.
     *
     * @return PL/SQL code that exports AWR data for subsetted capture
     *
     */
    public static String getExportAwrForSubsetSql()
    {
        final String exportAwrForSubsetSql = "BEGIN \n" +
                                             "dbms_workload_capture.export_awr(l_capture_id); \n" +
                                             getExceptionHandlerStr(EXCEPTION_OTHERS, "Exporting AWR data failed.") +
                                             SQL_END;
        if (m_log.isFinestEnabled())
        {
            m_log.finest("exportAwrForSubsetSql: " + exportAwrForSubsetSql);
        }

        return exportAwrForSubsetSql;
    }

    /**
     * This method returns a PL/SQL code that imports AWR data for the original capture.
     *
     * @return PL/SQL code that imports AWR data for the original capture
     *
     */
    public static String getImportAwrForOrigCaptureSql()
    {
        final String importAwrForOrigCaptureSql = "l_dbid NUMBER; \n" +
                                                  "BEGIN \n" +
                                                  " l_dbid := dbms_workload_capture.import_awr(l_capture_id, 'SYSTEM', TRUE); \n" +
                                                  getExceptionHandlerStr(EXCEPTION_OTHERS, "Importing AWR data failed.") +
                                                  SQL_END;
        if (m_log.isFinestEnabled())
        {
            m_log.finest("importAwrForOrigCaptureSql: " + importAwrForOrigCaptureSql);
        }

        return importAwrForOrigCaptureSql;
    }

    /**
     * This method returns a PL/SQL code that cleans the original capture.
     *
     * @return PL/SQL code that cleans the original capture
     *
     */
    public static String getCleanOriginalCaptureSql()
    {
        final String deleteCaptureSql = "BEGIN \n" +
                                        " dbms_workload_capture.delete_capture_info(l_capture_id); \n" +
                                        getExceptionHandlerStr(EXCEPTION_OTHERS, "Deleting capture failed.") +
                                        SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("deleteCaptureSql: " + deleteCaptureSql);
        }

        return deleteCaptureSql;
    }
    
    /**
     * This method returns a PL/SQL that updates capture result data.
     * The capture name, data name and data value are bound in this order.
     *
     * @return PL/SQL that updates capture result data
     *
     */
    public static String getUpdateCaptureReportSql()
    {
        return UPDATE_CAPTURE_REPORT_SQL;
    }

    /**
     * This method returns a PL/SQL code that exports AWR data for the replay.
     *
     * @return PL/SQL code that exports AWR data for the replay
     *
     */
    public static String getExportAwrForReplaySql()
    {
        final String exportAwrForReplaySql = "BEGIN \n" +
                                             "DBMS_WORKLOAD_REPLAY.EXPORT_AWR(l_replay_id); \n" +
                                             getExceptionHandlerStr(EXCEPTION_OTHERS, "Exporting AWR data failed.") +
                                             SQL_END;

        if (m_log.isFinestEnabled())
        {
            m_log.finest("exportAwrForReplaySql: " + exportAwrForReplaySql);
        }

        return exportAwrForReplaySql;
    }
}
