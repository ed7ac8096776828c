/*
 * Builds the one-row performance summary from the latest stats cursor of a trial or workload,
 * converting the times and deriving a request rate. Workloads get three extra values inserted
 * before TotalPageviews, matching workloadCols. getViewColumns picks the column array from the
 * same isWorkload field that getDBData reads.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class PerfSummView extends DataView
{

  @Override
  protected ViewName getViewName ()
  {
    return ViewName.PERFORMANCE_SUMMARY;
  }

  private static String[] cols = { "TotalTime", "ThinkTime", "RequestRate", "TotalRequests", "TotalPageviews"};
  private static String[] workloadCols = { "TotalTime", "ThinkTime", "RequestRate", "TotalRequests",
    "ErrorRequests", "TotalSessions", "CaptureDuration", "TotalPageviews"};

  @Override
  protected String[] getViewColumns ()
  {
    if (isWorkload)
      return workloadCols;
    else
      return cols;
  }

  private static String sql = "BEGIN EM_ASREPLAY_STATS.GET_LATEST_STATS(?,?,?); END;";
  
  @Override
  protected void getDBData (Data d) throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // get the latest stats
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setInt(1, trialId);
      stmt.setInt(2, isWorkload ? 1 : 0);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();
      
      rs = stmt.getCursor(3);
      ArrayList <Object> currentRow = null;
      // Only the first cursor row is used; an empty cursor leaves d without rows.
      if (rs != null && rs.next())
      {
        int tot_requests = rs.getInt("total_requests");
        // Request and think times are divided by 1000. The rate divides requests by time_stamp /
        // 60: a time_stamp of 600 gives durationMin 10.0, so 300 requests give 30.0. A zero
        // duration yields 0.0.
        double total_time = rs.getDouble("total_req_time") / 1000.0;
        double think_time = rs.getDouble("total_think_time") / 1000.0;
        double durationMin = rs.getDouble("time_stamp") / 60.0;
        double req_rate = durationMin == 0.0 ? 0.0 : (double) tot_requests / durationMin;
        
        currentRow = new ArrayList <Object> ();
        currentRow.add(total_time);
        currentRow.add(think_time);
        currentRow.add(req_rate);
        currentRow.add(tot_requests);
        
        if (isWorkload)
        {
          // CaptureDuration is the raw time_stamp as an int, not divided by 60.
          int duration = rs.getInt("time_stamp");
          int sessions = rs.getInt("total_sessions");
          int errors   = rs.getInt("total_errors");
          currentRow.add(errors);
          currentRow.add(sessions);
          currentRow.add(duration);
        }
        
        // TotalPageviews is added last in both branches, so it is the final entry of each column
        // array.
        currentRow.add(rs.getInt("total_pageviews"));

        Object[] dataRow = currentRow.toArray();
        d.addDataRows(dataRow);
      }      
    }
    finally
    {
      JDBCUtil.close (stmt, rs);
    }
  }

}
