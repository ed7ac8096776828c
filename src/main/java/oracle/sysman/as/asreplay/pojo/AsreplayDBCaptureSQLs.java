package oracle.sysman.as.asreplay.pojo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AsreplayDBCaptureSQLs {

  /**
   * Prefix for directory object name
   */
  private static final String DIRECTORY_OBJECT_PREFIX        = "ASREPLAY_DO";

  /**
   * Constants of PL/SQL blocks
   */
  private static final String SQLERROR_EXIT_FAILURE          = "WHENEVER SQLERROR EXIT FAILURE;";
  private static final String SET_SERVEROUTPUT_ON            = "SET SERVEROUTPUT ON";
  private static final String SQL_END                        = "END; \n/\n";

  private static final String EXCEPTION_NO_DATA_FOUND        = "NO_DATA_FOUND";
  private static final String EXCEPTION_OTHERS               = "OTHERS";

  /**
   * Methods for getting PL/SQL blocks
   */

  /**
   * Returns the PL/SQL block that checks if the database can start capturing DB SQLs.
   * Only one capture or replay can be in progress.
   *
   * @return A PL/SQL block that checks if the database can start capturing DB SQLs.
   */
  public static String getCheckDBSql() {
    String checkDBSql = SQLERROR_EXIT_FAILURE + " \n"
                    + SET_SERVEROUTPUT_ON + " \n"
                    + "DECLARE \n"
                    + "l_count NUMBER; \n"
                    + "BEGIN \n"
                    + "SELECT count(*) into l_count from "
                    + "(SELECT name from dba_workload_captures WHERE status = 'IN PROGRESS' "
                    + "UNION SELECT name from dba_workload_replays WHERE status = 'IN PROGRESS') HAVING count(*)=0; \n"
                    + getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Other capture or replay is running.")
                    + SQL_END;
    return checkDBSql;
  }

  /**
   * Returns the PL/SQL block that creates the directory object used to store
   * the DB capture files. If the object already exists, the PL/SQL block will
   * replace the directory path.
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @param dbTempStorageRootDir The root directory used to store the directory
   *                            in the database file system.
   * @param captureStartTimeInMs The capture start time (in milliseconds).
   * @return A PL/SQL block that creates the directory object used to store
   *         the DB capture files.
   */
  public static String getCreateDirObjectSql(String workloadId, String workloadName,
      String workloadType, String dbTempStorageRootDir, long captureStartTimeInMs) {

    String dbTempStorageDir = dbTempStorageRootDir + "/"
                    + getDBTempStorageFolder(workloadId, workloadName, workloadType);
    String dirObjectName = getDirObjectName(captureStartTimeInMs);

    String createDirObjectSql = SQLERROR_EXIT_FAILURE + " \n"
                    + SET_SERVEROUTPUT_ON + " \n"
                    + "DECLARE \n"
                    + "l_dir VARCHAR2(4000) := '" + escapeSqlLiteral(dbTempStorageDir) + "'; \n"
                    + "BEGIN \n"
                    + "EXECUTE IMMEDIATE 'CREATE or REPLACE directory "
                    + dirObjectName + " AS ''' || REPLACE(l_dir, '''', '''''') || ''''; \n"
                    + getExceptionHandlerStr(EXCEPTION_OTHERS, "Directory object creation failed.")
                    + SQL_END;
    return createDirObjectSql;
  }

  /**
   * Returns the PL/SQL block that starts the capture.
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @param captureStartTimeInMs The capture start time (in milliseconds).
   * @param durationInSeconds The duration of capturing database SQLs in
   *                          seconds. The duration is only used for bounded
   *                          capture. For unbounded capture, "durationInSeconds"
   *                          will be NULL instead of an integer.
   * @return A PL/SQL block that starts the capture.
   */
  public static String getStartDBCaptureSql(String workloadId, String workloadName,
      String workloadType, long captureStartTimeInMs, Long durationInSeconds) {

    String dbCaptureName = escapeSqlLiteral(getDBCaptureName(workloadId, workloadName, workloadType, captureStartTimeInMs));
    String dirObjectName = getDirObjectName(captureStartTimeInMs);
    String cmd = null;
    if (durationInSeconds == null) {
      cmd = "DBMS_WORKLOAD_CAPTURE.start_capture('" + dbCaptureName + "', '" + dirObjectName + "');";
    } else {
      cmd = "DBMS_WORKLOAD_CAPTURE.start_capture('" + dbCaptureName + "', '" + dirObjectName
                      + "', " + durationInSeconds.toString() + ");";
    }
    String startDBCaptureSql =
        SQLERROR_EXIT_FAILURE + " \n"
                        + SET_SERVEROUTPUT_ON + " \n"
                        + "BEGIN \n"
                        + cmd + " \n"
                        + getExceptionHandlerStr(EXCEPTION_OTHERS, "Can not start database capture.")
                        + SQL_END;
    return startDBCaptureSql;
  }

  /**
   * Returns the PL/SQL block that monitors the status of the capture.
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @param captureStartTimeInMs The capture start time (in milliseconds).
   * @param dbCaptureMonitorFreq The interval of checking capture status (in seconds).
   * @return A PL/SQL block that monitors the status of the capture.
   */
  public static String getMonitorDBCaptureSql(String workloadId, String workloadName, String workloadType,
      long captureStartTimeInMs, int dbCaptureMonitorFreq) {
    String dbCaptureName = escapeSqlLiteral(getDBCaptureName(workloadId, workloadName, workloadType, captureStartTimeInMs));
    String monitorDBCaptureSql = SQLERROR_EXIT_FAILURE + " \n"
                    + SET_SERVEROUTPUT_ON + " \n"
                    + "DECLARE \n"
                    + "l_status VARCHAR2(40); \n"
                    + "BEGIN \n"
                    + "SELECT status into l_status from dba_workload_captures WHERE name='" + dbCaptureName + "'; \n"
                    + "WHILE l_status='IN PROGRESS' \n"
                    + "LOOP \n"
                    + "dbms_lock.sleep(" + String.valueOf(dbCaptureMonitorFreq) + "); \n"
                    + "SELECT status into l_status from dba_workload_captures WHERE name='" + dbCaptureName + "'; \n"
                    + "END LOOP; \n"
                    + "SELECT status into l_status from dba_workload_captures WHERE name='" + dbCaptureName+ "' and status='COMPLETED'; \n"
                    + getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Database capture failed.")
                    + SQL_END;
    return monitorDBCaptureSql;
  }

  /**
   * Returns the PL/SQL block that exports the capture AWR.
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @param captureStartTimeInMs The capture start time (in milliseconds).
   * @return A PL/SQL block that exports the capture AWR.
   */
  public static String getExportAwrSql(String workloadId, String workloadName,
      String workloadType, long captureStartTimeInMs) {
    String dbCaptureName = escapeSqlLiteral(getDBCaptureName(workloadId, workloadName, workloadType, captureStartTimeInMs));
    String exportAwrSql = SQLERROR_EXIT_FAILURE + " \n"
                    + SET_SERVEROUTPUT_ON + " \n"
                    + "DECLARE \n"
                    + "l_capture_id NUMBER; \n"
                    + "BEGIN \n"
                    + "SELECT id into l_capture_id from dba_workload_captures WHERE name='" + dbCaptureName + "'; \n"
                    + "DBMS_WORKLOAD_CAPTURE.export_awr(l_capture_id); \n"
                    + getExceptionHandlerStr(EXCEPTION_OTHERS, "AWR exporting failed.")
                    + SQL_END;
    return exportAwrSql;
  }

  /**
   * Returns the PL/SQL block that stops the capture.
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @param captureStartTimeInMs The capture start time (in milliseconds).
   * @return A PL/SQL block that stops the capture.
   */
  public static String getStopDBCaptureSql(String workloadId, String workloadName,
      String workloadType, long captureStartTimeInMs) {
    String dbCaptureName = escapeSqlLiteral(getDBCaptureName(workloadId, workloadName, workloadType, captureStartTimeInMs));
    String stopDBCaptureSql = SQLERROR_EXIT_FAILURE + " \n"
                    + SET_SERVEROUTPUT_ON + " \n"
                    + "DECLARE \n"
                    + "l_status VARCHAR2(40); \n"
                    + "BEGIN \n"
                    + "BEGIN \n"
                    + "SELECT status into l_status from dba_workload_captures WHERE name='" + dbCaptureName + "'; \n"
                    + "EXCEPTION \n"
                    // No data found means no capture was started, set "l_status" to NULL and
                    // proceed rather than exiting the process.
                    + "WHEN NO_DATA_FOUND THEN \n"
                    + "l_status := NULL; \n"
                    + "DBMS_OUTPUT.PUT_LINE('" + "No database capture was started." + "'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('$$$--*$$'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<commandBlock>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<executeProc name=\"EM_ASREPLAY.UPDATE_DB_STARTED_PROP\">'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>" + escapeSqlLiteral(escapeMarkup(workloadName)) + "</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>" + escapeSqlLiteral(escapeMarkup(workloadType)) + "</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>false</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('</executeProc>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('</commandBlock>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('$$$*--$$'); \n"
                    + "END; \n"
                    + "IF l_status IS NOT NULL THEN \n"
                    // If status of the capture is "IN PROGRESS", stop the capture.
                    + "IF l_status='IN PROGRESS' THEN \n"
                    + "DBMS_WORKLOAD_CAPTURE.finish_capture(); \n"
                    + "END IF; \n"
                    + "BEGIN \n"
                    + "SELECT status into l_status from dba_workload_captures WHERE name='" + dbCaptureName+ "' and status='COMPLETED'; \n"
                    + getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Can not stop database capture.")
                    + "END; \n"
                    + "END IF; \n"
                    + SQL_END;
    return stopDBCaptureSql;
  }

  /**
   * Returns the PL/SQL block that deletes the capture.
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @param captureStartTimeInMs The capture start time (in milliseconds).
   * @return A PL/SQL block that deletes the capture.
   */
  public static String getDeleteDBCaptureSql(String workloadId, String workloadName,
      String workloadType, long captureStartTimeInMs) {
    String dbCaptureName = escapeSqlLiteral(getDBCaptureName(workloadId, workloadName, workloadType, captureStartTimeInMs));
    String deleteDBCaptureSql = SQLERROR_EXIT_FAILURE + " \n"
                    + SET_SERVEROUTPUT_ON + " \n"
                    + "DECLARE \n"
                    + "l_id NUMBER; \n"
                    + "BEGIN \n"
                    + "BEGIN \n"
                    + "SELECT id into l_id from dba_workload_captures WHERE name='" + dbCaptureName + "'; \n"
                    + getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Database capture does not exist.")
                    + "END; \n"
                    + "DBMS_WORKLOAD_CAPTURE.delete_capture_info(l_id); \n"
                    + getExceptionHandlerStr(EXCEPTION_OTHERS, "Deleting database capture failed.")
                    + SQL_END;
    return deleteDBCaptureSql;
  }

  /**
   * Returns the PL/SQL block that deletes the directory object.
   *
   * @param captureStartTimeInMs The capture start time (in milliseconds) as the identifier
   * of the directory object.
   * @return A PL/SQL block that deletes the directory object.
   */
  public static String getDeleteDirObjectSql(long captureStartTimeInMs) {
    String dirObjectName = getDirObjectName(captureStartTimeInMs);
    String deleteDBCaptureSql = SQLERROR_EXIT_FAILURE + " \n"
                    + SET_SERVEROUTPUT_ON + " \n"
                    + "DECLARE \n"
                    + "l_count NUMBER; \n"
                    + "BEGIN \n"
                    + "SELECT count(directory_name) into l_count from dba_directories WHERE directory_name='" + dirObjectName + "'; \n"
                    + "IF l_count > 0 THEN \n"
                    + "EXECUTE IMMEDIATE 'DROP directory " + dirObjectName + "'; \n"
                    + "END IF; \n"
                    + getExceptionHandlerStr(EXCEPTION_OTHERS, "Deleting directory object failed.")
                    + SQL_END;
    return deleteDBCaptureSql;
  }

  /**
   * Returns the PL/SQL block that collects capture statistics.
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @param captureStartTimeInMs The capture start time (in milliseconds).
   * @return A PL/SQL block that collects capture statistics.
   */
  public static String getCollectDBStatsSql(String workloadId, String workloadName,
      String workloadType, long captureStartTimeInMs) {
    String dbCaptureName = escapeSqlLiteral(getDBCaptureName(workloadId, workloadName, workloadType, captureStartTimeInMs));
    String collectDBStatsSql = SQLERROR_EXIT_FAILURE + " \n"
                    + SET_SERVEROUTPUT_ON + " \n"
                    + "DECLARE \n"
                    + "l_dbversion VARCHAR2(30); \n"
                    + "l_duration_secs NUMBER; \n"
                    + "l_start_scn NUMBER; \n"
                    + "l_end_scn NUMBER; \n"
                    + "l_capture_size NUMBER; \n"
                    + "BEGIN \n"
                    + "SELECT dbversion, \n"
                    + "duration_secs, \n"
                    + "start_scn, \n"
                    + "end_scn, \n"
                    + "capture_size \n"
                    + "INTO l_dbversion, \n"
                    + "l_duration_secs, \n"
                    + "l_start_scn, \n"
                    + "l_end_scn, \n"
                    + "l_capture_size \n"
                    + "from dba_workload_captures WHERE \n"
                    + "name='" + dbCaptureName + "'; \n"
                    + "DBMS_OUTPUT.PUT_LINE('$$$--*$$'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<commandBlock>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<executeProc name=\"EM_ASREPLAY.UPDATE_DB_STATS\">'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>" + escapeSqlLiteral(escapeMarkup(workloadName)) + "</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>" + escapeSqlLiteral(escapeMarkup(workloadType)) + "</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>' || l_dbversion || '</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>' || l_duration_secs || '</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>' || l_start_scn || '</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>' || l_end_scn || '</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('<scalar>' || l_capture_size || '</scalar>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('</executeProc>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('</commandBlock>'); \n"
                    + "DBMS_OUTPUT.PUT_LINE('$$$*--$$'); \n"
                    + getExceptionHandlerStr(EXCEPTION_NO_DATA_FOUND, "Collecting database statistics failed.")
                    + SQL_END;
    return collectDBStatsSql;
  }

  /**
   * Helper methods for getting PL/SQL block components/partials and file names
   * START
   */

  /**
   * Returns the DB capture name (or the DB replay name).
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @param captureTimeInMs The capture start time (in milliseconds).
   * @return The DB capture name (or the DB replay name).
   */
  public static String getDBCaptureName(String workloadId, String workloadName, String workloadType, long captureTimeInMs) {
    String startTime = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(captureTimeInMs));
    String captureName = workloadType + "_" + workloadName + "_" + workloadId + "_" + startTime;
    return captureName;
  }

  /**
   * Returns the directory object name.
   *
   * @param captureStartTimeInMs The capture start time (in milliseconds).
   * @return The directory object name.
   */
  public static String getDirObjectName(long captureStartTimeInMs) {
    // The name is built from a short prefix and the start time only, so it
    // stays within 30 characters.
    String startTime = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(captureStartTimeInMs));
    String dirObjectName = DIRECTORY_OBJECT_PREFIX + "_" + startTime;
    return dirObjectName;
  }

  /**
   * Returns the directory name in the file system of database hosts
   * for storing workload capture files.
   *
   * @param workloadId Workload ID.
   * @param workloadName Workload name.
   * @param workloadType Workload type.
   * @return The directory name in the file system of database hosts
   * for storing workload capture files.
   */
  public static String getDBTempStorageFolder(String workloadId, String workloadName, String workloadType) {
    String folderName = workloadType + "_" + workloadName + "_" + workloadId;
    return folderName;
  }

  /**
   * Helper methods for getting PL/SQL block components/partials and file names
   * END
   */

  /**
   * Returns the exception handler text block.
   *
   * @param exception The exception type.
   * @param errMsg Error message
   * @return The exception handler text block.
   */
  private static String getExceptionHandlerStr(String exception, String errMsg) {
    String exceptionHandlerStr
      = "EXCEPTION \n"
               + "WHEN " + exception + " THEN \n"
               + "DBMS_OUTPUT.PUT_LINE('" + errMsg + "'); \n"
               + "RAISE; \n";
    return exceptionHandlerStr;
  }

  /**
   * Doubles single quotes so the text can sit inside a SQL string literal.
   */
  private static String escapeSqlLiteral(String s) {
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Escapes markup characters so the text can sit inside an element body.
   */
  private static String escapeMarkup(String s) {
    return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
