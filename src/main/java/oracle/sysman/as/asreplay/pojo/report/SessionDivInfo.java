/*
 * Counts divergences per session for one trial, split by divergence type, and returns them as
 * SessionDiv objects ordered from most to fewest divergences. getTrialSession runs one grouped
 * query and copies each result row into a holder that offers only getters.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SessionDivInfo {
  /**
   * The private constructor prevents instances; callers use the static method.
   */
  private SessionDivInfo()
  {
  }

  /**
   * decode maps a matching div_type to 1 and anything else to null, and count skips nulls, so each
   * column counts one type; a session with types 0, 0 and 3 yields access 2, content 1, total 3.
   * total_err counts every row, including types outside 0 to 3.
   */
  private static String sql = 
    "SELECT session_id, " +
    "     count(decode(div_type, 0, 1)) as access_err, " +
    "     count(decode(div_type, 1, 1)) as server_err, " +
    "     count(decode(div_type, 2, 1)) as network_err, " +
    "     count(decode(div_type, 3, 1)) as content_err, " +
    "     count(1) as total_err " +
    "FROM EM_ASREPLAY_DIV_INSTANCES " +
    "WHERE trial_id = ? " +
    "GROUP BY session_id " +
    "ORDER BY total_err DESC";
   
  // Given a trial Id, return all sessions with divergences and their divergent stats.
  public static List<SessionDiv> getTrialSession(OracleConnection conn, long trialId) throws SQLException
  {
    ArrayList<SessionDiv> result = new ArrayList<SessionDiv>();
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      // The long id is narrowed to int before binding.
      stmt.setInt(1, (int)trialId);
      stmt.execute();
      rs = stmt.getResultSet();
      // Sessions with no divergence rows for the trial do not appear; with none at all the list is
      // empty.
      while((rs != null) && rs.next())
      {
        String sessionId = rs.getString("session_id");
        int access_err = rs.getInt("access_err");
        int server_err = rs.getInt("server_err");
        int network_err = rs.getInt("network_err");
        int content_err = rs.getInt("content_err");
        int total_err = rs.getInt("total_err");
        result.add(new SessionDiv(sessionId, total_err, access_err, 
                                   server_err, network_err, content_err));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /**
   * Per-session counts as read from one query row; getters only, no setters.
   */
  public static class SessionDiv
  {
    private String sessionId ;
    private int totalErrNum;
    private int accessErrNum;
    private int serverErrNum;
    private int networkErrNum;
    private int contentErrNum;

    public SessionDiv(String sessionId, int totalErrNum, 
    									int accessErrNum, int serverErrNum, 
    									int networkErrNum, int contentErrNum)
    {
      this.sessionId = sessionId;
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
