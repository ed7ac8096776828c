/*
 * Calls two MGMT_JOB_UI PL/SQL procedures for a job execution id. One fills a RunSummaryModel from
 * scheduled time and time zone, a job-info cursor, a schedule object, submitted targets,
 * per-status execution counts and start and end times. The other returns the cigar chart's start
 * and end timestamps in a map under the CIGAR_* keys. Both take their connection from
 * EMSecurityContext, close their statements in finally and let SQLException reach the caller.
 */
package oracle.sysman.core.jobs.uimodel.results;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.jobs.uimodel.results.model.RunSummaryModel;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

public class RunDetailsDAO
{
  /**
   * JobRunSummaryBean reads these entries by the same literal strings, so the values must not
   * change.
   */
  public static final String CIGAR_START_BOUND = "START_BOUND";
  public static final String CIGAR_END_BOUND = "END_BOUND";

  /**
   * Retrieve summary information for a given job run, including job info, schedule
   * and the execution count per status.
   */
  public static RunSummaryModel getRunSummary(String executionId)
    throws SQLException
  {
    // Twelve placeholders: 1 takes the execution id, and 2 through 12 are outputs registered
    // below.
    String RUN_SUMMARY_QUERY = "BEGIN " + "MGMT_JOB_UI.get_run_summary" +
      "(?,?,?,?,?,?,?,?,?,?,?,?); END;";

    OracleCallableStatement statement = null;
    RunSummaryModel runSummary = null;
    ResultSet jobInfo = null;

    try
    {

      int i = 0;
      Connection conn = getConnection();
      int jobTypeCategory = 0;
      String submittedTargets = null;
      String jobOwner = null;
      String jobId = null;
      String jobName = null;
      String jobType = null;
      String description = null;

      statement = (OracleCallableStatement) conn.prepareCall(RUN_SUMMARY_QUERY);

      statement.setString(1, executionId);
      statement.registerOutParameter(2, java.sql.Types.TIMESTAMP);
      statement.registerOutParameter(3, java.sql.Types.VARCHAR);
      statement.registerOutParameter(4, OracleTypes.CURSOR);
      // A database object type that JobEngine.extractSchedule turns into a Schedule.
      statement.registerOutParameter(5, Types.STRUCT, "MGMT_JOB_SCHEDULE_RECORD");
      statement.registerOutParameter(6, java.sql.Types.NUMERIC);
      statement.registerOutParameter(7, java.sql.Types.VARCHAR);
      statement.registerOutParameter(8, java.sql.Types.NUMERIC);
      statement.registerOutParameter(9, java.sql.Types.NUMERIC);
      statement.registerOutParameter(10, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      statement.registerOutParameter(11, java.sql.Types.TIMESTAMP);
      statement.registerOutParameter(12, java.sql.Types.TIMESTAMP);

      //execute
      statement.execute();

      Timestamp scheduleTime =
          statement.getTimestamp(2);
      String scheduleTimeZone = statement.getString(3);
      jobInfo = statement.getCursor(4);

      Schedule scheduleObj =
          JobEngine.extractSchedule(statement, 5);
      jobTypeCategory = statement.getInt(6);
      submittedTargets = statement.getString(7);
      // Outputs 8 and 9 are read but their values are discarded.
      statement.getInt(8);
      statement.getInt(9);
      Timestamp startTime = statement.getTimestamp(11);
      Timestamp endTime = statement.getTimestamp(12);

      // Only the first cursor row is read, from columns 1, 2, 3, 5 and 6; with no row these fields
      // stay null in the model.
      if (jobInfo.next())
      {
        jobType = jobInfo.getString(1);
        jobOwner = jobInfo.getString(2);
        description = jobInfo.getString(3);
        jobName = jobInfo.getString(5);
        jobId = jobInfo.getString(6);
      }

      //Get status execution count map
      Map<Status, Integer> statusExecutionCountMap = new HashMap<Status, Integer>();
      ARRAY sExecCountArray = statement.getARRAY(10);
      // Each element is a STRUCT whose first attribute is a status code and second a count, both
      // parsed from their string form. For attributes 5 and 12, Status.get(5) maps to 12; a
      // non-numeric attribute throws NumberFormatException.
      Object[] sExecCountArrayObjs = (Object[]) sExecCountArray.getArray();
      for (i = 0; i < sExecCountArrayObjs.length; i++)
      {
        Object[] sExecCountArrayObj = ((STRUCT) sExecCountArrayObjs[i]).getAttributes();
        String name = String.valueOf(sExecCountArrayObj[0]);
        String value = String.valueOf(sExecCountArrayObj[1]);

        statusExecutionCountMap.put(Status.get(Integer.parseInt(name)), Integer.parseInt(value));
      }

      runSummary = new RunSummaryModel(scheduleTime, scheduleTimeZone, submittedTargets, jobName,
                                       jobType, jobOwner, description,
                                       jobId, scheduleObj, jobTypeCategory,
                                       statusExecutionCountMap,
                                       startTime, endTime);

    }
    finally
    {
      // Runs on success and failure alike, closing the statement and the job-info cursor.
      JDBCUtil.close(statement);
      JDBCUtil.close(jobInfo);

    }
    return runSummary;
  }


  /**
   * Get the cigar chart bounds for a given run.
   */
  public static Map<String, Timestamp> getCigarChartBounds(String executionId)
    throws SQLException
  {
    Map<String, Timestamp> cigarChartBounds = new HashMap<String, Timestamp>();
    String sql =
      "BEGIN MGMT_JOB_UI" + ".get_cigar_init_values_for_run" + "(?,?,?); END;";

    CallableStatement cs = null;

    Timestamp startBound, endBound;
    try
    {
      // Parameter 1 takes the execution id, and outputs 2 and 3 carry the start and end bounds.
      cs = getConnection().prepareCall(sql);
      cs.setString(1, executionId);
      cs.registerOutParameter(2, Types.TIMESTAMP);
      cs.registerOutParameter(3, Types.TIMESTAMP);

      cs.execute();

      startBound = cs.getTimestamp(2);
      endBound = cs.getTimestamp(3);

      cigarChartBounds.put(CIGAR_START_BOUND, startBound);
      cigarChartBounds.put(CIGAR_END_BOUND, endBound);

    }
    finally
    {
      JDBCUtil.close(cs);
    }

    return cigarChartBounds;
  }

  private static Connection getConnection()
    throws SQLException
  {
    return EMSecurityContext.getConnection();
  }


}
