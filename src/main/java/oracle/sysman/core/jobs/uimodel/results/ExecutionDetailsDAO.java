/*
 * Static data-access helpers for the job execution results pages, each answering one question
 * about an execution, a step or a large parameter. The SELECT queries take their id as hex text
 * and convert it with HEXTORAW. Connections come from getConnection and the security context,
 * except that fetchExecutionDetails loads the ResultsBean through the caller's connection after
 * fetching the cigar chart bounds. Statements and result sets are closed in finally blocks, and
 * SQL errors reach the caller except in fetchLargeParameterData and isExecutionInDebugLevel.
 */
package oracle.sysman.core.jobs.uimodel.results;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.core.jobs.uimodel.utils.ModelUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.results.ResultsBean;

public class ExecutionDetailsDAO {

  private static final Logger s_log = Logger.getLogger(ExecutionDetailsDAO.class);

  /**
   * This method returns the ResultsBean corresponding to the selected execution id. It loads the bean with all the
   * partial details details. For more description of the partial details. see ResultsBean.load api
   * 
   * @param executionId
   * @return
   * @throws SQLException
   */
  public static ResultsBean fetchExecutionDetails(String executionId, Connection conn) throws SQLException {
    ResultsBean resultBean = new ResultsBean();

    // The bounds come from a separate call on the security-context connection; a null end bound
    // has already been replaced with the current time there, while a null start bound passes
    // through.
    Map<String, Timestamp> cigarChartBounds = getCigarChartBounds(executionId);
    resultBean.setCigarChartStartBound(cigarChartBounds.get("START_BOUND"));
    resultBean.setCigarChartEndBound(cigarChartBounds.get("END_BOUND"));

    /*
     * IMP NOTE: The partial load flag shall be set to true always, since actual loading is done on the basis of the ResultLayout
     */
    resultBean.load(conn, executionId, true);

    if (s_log.isFinestEnabled())
      s_log.finest("Completed loading the Execution details from the databae.");
      
    return resultBean;
  }

  /**
   * This method fetches data for the large parameters.
   * 
   * @param largeParamId
   * @return
   */
  public static List<String> fetchLargeParameterData(String largeParamId) {

    // The id arrives as hex text; HEXTORAW converts it to compare with the raw param_id column.
    String sql = ("SELECT param_value FROM MGMT_JOB_LARGE_PARAMS WHERE param_id = HEXTORAW(?)");
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    CLOB output = null;
    Connection conn = null;
    List<String> largeParamData = new ArrayList<String>();

    try {
      conn = getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(sql);
      stmt.setString(1, largeParamId);
      rs = stmt.executeQuery();
      // Only the first matching row is read; no row leaves the list empty.
      if (rs.next()) {
        output = ((OracleResultSet) rs).getCLOB(1);
        // Scanner splits the CLOB's ASCII stream on line terminators, so each element is one line
        // without its terminator.
        Scanner reader = new Scanner(output.getAsciiStream());
        // Every line is returned, trailing blank lines included.
        while (reader.hasNextLine())
          largeParamData.add(reader.nextLine());
      }
    } catch (SQLException ex) {
      s_log.severe("Exception while loading large parameter data from database", ex);
      // Unlike most helpers here this one swallows SQL errors, so callers must expect null on
      // failure but an empty list when the id matches nothing.
      largeParamData = null;
    } finally {
      if (output != null) {
        try {
          // The CLOB is freed before the statement and result set are closed; a failure to free is
          // only logged.
          output.free();
        } catch (SQLException ex) {
          s_log.warning("Exception while closing large parameter clob", ex);
        }
      }
      JDBCUtil.close(stmt, rs);
    }
    return largeParamData;
  }

  public static boolean isExecutionInDebugLevel(String executionId) {
    try {
      int loggingLevel = JobEngine.instance().getObjectLoggingLevel(getConnection(), executionId);
      // True only when the stored logging level equals the numeric message type of FINE; any other
      // level, or an SQL error, which is logged at finest, yields false.
      if (Level.FINE.getMessageType().intValue() != loggingLevel) {
        return false;
      } else {
        return true;
      }
    } catch (SQLException ex) {
      if (s_log.isFinestEnabled())
        s_log.finest("Error while obtaining the logging level", ex);
    }
    return false;

  }

  /**
   * Returns just target names, one per target row joined through the execution summary's job id,
   * in the order the database returns them; an unknown execution gives an empty list.
   */
  public static List<String> getExecutionTargets(String executionId) throws SQLException {
    String SQL =
      ("SELECT       mt.target_name,       mt.target_type  FROM mgmt_targets mt,       mgmt_job_ext_targets mjet,       mgmt_job_exec_summary mjes  WHERE  mjes.execution_id = HEXTORAW(?)    AND  mjes.execution_id = mjet.execution_id    AND  mjet.job_id = mjes.job_id    AND  mjet.target_guid = mt.target_guid");

    PreparedStatement ps = null;
    ResultSet rs = null;
    List<String> targetList = new ArrayList<String>();
    try {
      Connection conn = getConnection();
      ps = conn.prepareStatement(SQL);
      ps.setString(1, executionId);
      rs = ps.executeQuery();
      while (rs.next()) {
        String targetName = rs.getString("target_name");
        rs.getString("target_type");
        targetList.add(targetName);
      }

    } finally {
      JDBCUtil.close(ps, rs);
    }
    return targetList;
  }

  /**
   * Picks the most recently started step of type 1 whose status is in the listed set; the map
   * holds stepId and stepName for that step, or stays empty if none match.
   */
  public static Map<String, String> getLastFailedStepId(String executionId) throws SQLException {
    String SQL =
      ("SELECT * " +
       " FROM (" +
       "     SELECT step_id, step_name " +
       "       FROM mgmt_job_history " +
       "       WHERE execution_id=HEXTORAW(?) " +
       "       AND step_status IN ( 3 , 4 , 8 , 20 , 21) " +
       "       AND step_type = 1 " +
       "      ORDER BY start_time DESC " +
       "  ) " +
       "  WHERE ROWNUM <= 1");
    PreparedStatement ps = null;
    ResultSet rs = null;
    String stepId = null;
    String stepName = null;
    Map<String, String> stepMap = new HashMap<String, String>();
    try {
      Connection conn = getConnection();
      ps = conn.prepareStatement(SQL);
      ps.setString(1, executionId);
      rs = ps.executeQuery();
      if (rs.next()) {
        stepMap.put("stepId", rs.getString("step_id"));
        stepMap.put("stepName", rs.getString("step_name"));
      }

    } finally {
      JDBCUtil.close(ps, rs);
    }
    return stepMap;
  }

  public static Map<String, Timestamp>  getCigarChartBounds(String executionId) throws SQLException {
    String SQL = "BEGIN MGMT_JOB_UI.get_cigar_init_values_for_exec(?,?,?); END;";
    CallableStatement cs = null;
    Map<String, Timestamp> cigarChartBounds = new HashMap<String, Timestamp>();
    try {
      Connection conn = getConnection();
      cs = conn.prepareCall(SQL);
      cs.setString(1, executionId);
      cs.registerOutParameter(2, Types.TIMESTAMP); // start_bound
      cs.registerOutParameter(3, Types.TIMESTAMP); // end_bound
      cs.execute();
      Timestamp startTime = cs.getTimestamp(2);
      Timestamp endTime  = cs.getTimestamp(3);
      // A null end bound is replaced with the current UTC time so the chart always has a right
      // edge; if that time cannot be parsed, the local time is used instead.
      if(endTime == null) {
        try {
          endTime = ModelUtils.getCurrentUTCTimestamp();
        } catch (ParseException e) {
          // Fall back to the local timestamp if the UTC one cannot be parsed
          endTime = ModelUtils.getCurrentLocalTimestamp();
          s_log.warning("Error in parsing Date Object", e);
        }
      }
      
      cigarChartBounds.put("START_BOUND",startTime);      
      cigarChartBounds.put("END_BOUND",endTime);
    } finally {
      JDBCUtil.close(cs);
    }
    return cigarChartBounds;
  }

  public static boolean allowStepKill(String stepId) throws SQLException {
    String SQL = "BEGIN ? := MGMT_JOB_UI.allow_step_kill(?); END;";
    CallableStatement stmt = null;
    try {
      Connection conn = getConnection();
      stmt = conn.prepareCall("BEGIN ? := MGMT_JOB_UI.allow_step_kill(?); END;");
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.setString(2, stepId);
      stmt.execute();
      // The function's result must equal 1 to allow the kill; any other value, including an SQL
      // NULL that getInt reads as 0, gives false.
      if (1 != stmt.getInt(1))
        return false;
    } finally {
      JDBCUtil.close(stmt);
    }
    return true;
  }

  /**
   * The single source of connections for every helper here except the ResultsBean load.
   */
  private static Connection getConnection() throws SQLException {
    return EMSecurityContext.getConnection();
  }
}
