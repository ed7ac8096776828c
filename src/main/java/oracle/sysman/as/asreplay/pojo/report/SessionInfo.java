/*
 * Fetches per-session replay statistics for one trial through a stored procedure that returns a
 * cursor, and turns each cursor row into a Session holding start and end times, requests played
 * and divergence counts by type. The cursor's row order is kept in the returned list.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SessionInfo {
  private SessionInfo()
  {
  }

  /**
   * The first placeholder is the trial id, the second an out parameter that receives a ref cursor.
   */
  private static String sql = "BEGIN EM_ASREPLAY_STATS.GET_SESSION_DATA(?,?); END;";
   
  public static List<Session> getTrialSession(OracleConnection conn, long trialId) throws SQLException
  {
    ArrayList<Session> result = new ArrayList<Session>();
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setInt(1, (int)trialId);
      // The cursor must be registered before execute and is read back with getCursor(2) rather
      // than getResultSet.
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.execute();
      rs = stmt.getCursor(2);
      // A null cursor or one with no rows yields an empty list.
      while((rs != null) && rs.next())
      {
        String sessionId = rs.getString("session_id");
        int start_ts = rs.getInt("start_ts"); // seconds
        // start_ts is in epoch seconds; widening to long before multiplying keeps the millisecond
        // value from overflowing int, since for example 1700000000 seconds times 1000 exceeds the
        // int maximum of about 2.1 billion.
        Date start = new Date((long)start_ts*(long)1000); 
        int end_ts = rs.getInt("end_ts"); // seconds
        Date end = new Date((long)end_ts*(long)1000); 
        int requests = rs.getInt("requests");
        int access_err = rs.getInt("access_err");
        int server_err = rs.getInt("server_err");
        int network_err = rs.getInt("network_err");
        int content_err = rs.getInt("content_err");
        int total_err = rs.getInt("total_err");
        // The constructor takes total_err before the per-type counts.
        result.add(new Session(sessionId, start, end,
                               requests, total_err, access_err, 
                               server_err, network_err, content_err));
      }
    }
    finally
    {
      // Closes the statement and cursor even when the call or a read fails.
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /**
   * Holds one session's values as read; it has no setters.
   */
  public static class Session
  {
    private String sessionId ;
    private Date sessionStart;
    private Date sessionEnd;
    private int  reqPlayed;
    private int totalErrNum;
    private int accessErrNum;
    private int serverErrNum;
    private int networkErrNum;
    private int contentErrNum;

    public Session(String sessionId, Date sessionStart, Date sessionEnd,
                   int reqPlayed, int totalErrNum, 
    						   int accessErrNum, int serverErrNum, 
    						   int networkErrNum, int contentErrNum)
    {
      this.sessionId = sessionId;
      this.sessionStart = sessionStart;
      this.sessionEnd = sessionEnd;
      this.reqPlayed= reqPlayed;
      this.totalErrNum = totalErrNum;
      this.accessErrNum = accessErrNum;
      this.serverErrNum = serverErrNum;
      this.networkErrNum = networkErrNum;
      this.contentErrNum = contentErrNum;
    }

    public String getSessionId()
    {
      return sessionId;
    }

    public Date getSessionStart()
    {
      return sessionStart;
    }

    public Date getSessionEnd()
    {
      return sessionEnd;
    }

    public int getReqPlayed()
    {
      return reqPlayed;
    }

    public int getTotalErrNum()
    {
      return totalErrNum;
    }

    public int getAccessErrNum()
    {
      return accessErrNum;
    }

    public int getServerErrNum()
    {
      return serverErrNum;
    }

    public int getNetworkErrNum()
    {
      return networkErrNum;
    }

    public int getContentErrNum()
    {
      return contentErrNum;
    }

  }
}
