package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/***
 * {@link CommandExecutor} for retrieving AWR snapshots associated with a workload capture.
 *
 */
public class RetrieveCaptureSnapshots implements CommandExecutor
{
  private static final Logger m_log = Logger.getLogger(RetrieveCaptureSnapshots.class);

  /* 
   * Retrieve the AWR snapshot ids and end times of the capture as a '|' separated list
   * of "snap_id,end_time" entries.
   */
  private static final String GET_CAPTURE_SNAPSHOTS_SQL =
      "SELECT RTrim(xmlagg(xmlelement(e, snapshot_info ||'|') ORDER BY snap_id)" +
      ".extract('//text()'))" +
      " FROM (" +
      "  SELECT b.snap_id snap_id, b.snap_id || ','||To_Char(min(b.end_interval_time), " +
      "'yyyy-mm-dd hh24:mi:ss') snapshot_info" +
      "  FROM dba_workload_captures a, dba_hist_snapshot b" +
      "  WHERE a.id = ?" +
      "  AND a.awr_exported = 'YES'" +
      "  AND a.awr_begin_snap is not null" +
      "  AND a.awr_end_snap is not null" +
      "  AND a.awr_dbid = b.dbid" +
      "  AND b.snap_id BETWEEN a.awr_begin_snap AND a.awr_end_snap" +
      "  GROUP BY b.snap_id" +
      "  ORDER BY b.snap_id" +
      ")";

  /**
   * {@inheritDoc}
   */
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    // setup procedure parameters/variables
    String targetName = (String) commandParameters.get("targetName");
    String targetType = (String) commandParameters.get("targetType");
    String dbCredRefGuid = (String) commandParameters.get("dbCredRefGUID");
    String workloadName = (String) commandParameters.get("workloadName");
    String captureIdString = (String) commandParameters.get("captureId");
    // Long.valueOf throws NumberFormatException on a missing or non-numeric captureId, and this
    // happens before any try block, so the job does not return a status array in that case.
    long captureId = Long.valueOf(captureIdString).longValue();
    
    // setup return status codes and error information
    Connection targetConnection = null;
    Connection repositoryConnection = null;
    Exception exception = null;
    // -1 means "no error so far"; every failure step sets a non-negative code, and each check
    // below returns {4, errorCode} as soon as one is set.
    int errorCode = -1;
    String resultString = null;
    
    try {
      // create the target connection
      try {
        targetConnection = DbreplayPojoUtil.createTargetConnection(targetName, targetType,
            dbCredRefGuid);
        if (targetConnection == null) {
          errorCode = 2;
        }
      } catch (Exception e) {
        errorCode = 2;
        exception = e;
      }
      
      // check connection was created
      if (errorCode > -1) {
        String errorMessage = "Could not get connection to target " + targetName + " (" +
            targetType + ")";
        logError(errorMessage, exception, manager);
        // Status 4 marks failure; the second element is the error code: 2 for a connection
        // problem, 7 for a SQL error, 3 for any other error or an empty result.
        return new int[]{4, errorCode};
      }
      
      // create the test console repository connection
      try {
        repositoryConnection = DbreplayPojoUtil.getConnection();
        if (repositoryConnection == null) {
          errorCode = 2;
        }
      } catch (Exception e) {
        errorCode = 2;
        exception = e;
      }
      
      // check test console connection was created
      if (errorCode > -1) {
        String errorMessage = "Could not get connection to EM repository";
        logError(errorMessage, exception, manager);
        return new int[]{4, errorCode};
      }
      
      // retrieve the information from the target
      try {
        // The string has the form "snap_id,end_time|snap_id,end_time", ordered by snap_id, for
        // example "101,2020-01-01 10:00:00|102,2020-01-01 11:00:00".
        resultString = getCaptureSnapshots(targetConnection, captureId);
      } catch (SQLException sqle) {
        errorCode = 7;
        exception = sqle;
      } catch (Exception e) {
        errorCode = 3;
        exception = e;
      }
      
      // The aggregate query returns one row with NULL when the capture has no exported AWR range,
      // so a null result counts as a failure (code 3) even without an exception.
      if (resultString == null) {
        errorCode = 3;
      }
      if (errorCode > -1) {
        String errorMessage = "Could not retrieve snapshot information.";
        logError(errorMessage, exception, manager);
        return new int[]{4, errorCode};
      }
      
      // save the snapshot information to the test console
      try {
        // The save runs only after both connections exist and the string is non-null, so the
        // repository is never written with an empty value.
        saveCaptureSnapshots(repositoryConnection, resultString, workloadName);
      } catch (SQLException sqle) {
        errorCode = 7;
        exception = sqle;
      } catch (Exception e) {
        errorCode = 3;
        exception = e;
      }
      
      // check for any errors
      if (errorCode > -1) {
        String errorMessage = "Could not save snapshot information to test console";
        logError(errorMessage, exception, manager);
        return new int[]{4, errorCode};
      }
    } finally {
      // close DB connections before exiting job
      JDBCUtil.close(targetConnection);
    }
    
    // job completed successfully
    return new int[]{5, 0};
  }

  /* 
   * Return the snapshot list for the snapshots associated with the specified capture.
   */
  private String getCaptureSnapshots(Connection targetConnection, long captureId) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    String resultString = null;
    
    try {
      // set the statement parameters
      stmt = targetConnection.prepareStatement(GET_CAPTURE_SNAPSHOTS_SQL);
      if (stmt == null) {
        // Returns null, which the caller treats as error code 3.
        return resultString;
      }
      stmt.setLong(1, captureId);
      
      // make the call
      resultSet = stmt.executeQuery();
      if (resultSet != null) {
        // The query aggregates into a single row, so the loop keeps the last (only) value; with no
        // rows the result stays null.
        while (resultSet.next()) {
          resultString = resultSet.getString(1);
        }
      }
    } finally {
      // close JDBC resources
      JDBCUtil.close(stmt, resultSet);
    }
    
    return resultString;
  }
  
  /* 
   * Save the snapshot information to the test console.
   */
  private void saveCaptureSnapshots(Connection repositoryConnection, String results,
      String workloadName) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try {
      // create the statement and set the parameters
      stmt = (OracleCallableStatement) repositoryConnection.prepareCall(
          DBReplayCaptureSQLs.getUpdateCaptureReportSql());
      if (stmt != null) {
        stmt.setString(1, workloadName);
        // "capture_snapshots" is the report type key under which the snapshot list is stored for
        // this workload.
        stmt.setString(2, "capture_snapshots");
        stmt.setString(3, results);
        
        // call the procedure
        stmt.execute();
      }
    } finally {
      // close JDBC objects
      JDBCUtil.close(stmt);
    }
  }
  
  private void logError(String errorMessage, Exception exception, CommandManager manager)
  {
    String exceptionMessage = null;
    
    // log the message
    if (exception != null) {
      if (m_log.isLoggable(Level.WARNING)) {
        // Logging is guarded by the level check, but the job output below is always written.
        m_log.warning(errorMessage, exception);
      }
      
      exceptionMessage = exception.getMessage();
    } else {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning(errorMessage);
      }
    }
    
    // write to the job output
    if (exceptionMessage != null && !exceptionMessage.isEmpty()) {
      errorMessage = errorMessage + ": " + exceptionMessage;
    }
    CommandHelper.writeOutput(manager, errorMessage);
  }
}
