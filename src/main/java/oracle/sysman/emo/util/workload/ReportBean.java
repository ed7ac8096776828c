package oracle.sysman.emo.util.workload;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The captures and replays that a replay's reports compare: the capture that it replays and the
 * other finished replays of that capture, or, for a consolidated replay, the captures of its
 * schedule and the replays of that schedule.
 */
public class ReportBean
{
  /** The finished capture of the replay (type 0) and the finished replays of that capture (type 1). */
  private static final String GET_CAPTURE_REPLAYS_SQL =
    "SELECT 0 AS type, c.id, c.name " +
    "FROM dba_workload_captures c " +
    "WHERE c.id = ? " +
    "  AND NOT c.name IS NULL AND NOT c.start_time IS NULL AND NOT c.end_time IS NULL " +
    "  AND NOT c.status = 'IN PROGRESS' AND NOT c.awr_exported = 'NOT POSSIBLE' " +
    "UNION " +
    "SELECT 1 AS type, r.id, r.name " +
    "FROM dba_workload_replays r " +
    "WHERE r.capture_id = ? " +
    "  AND NOT r.name IS NULL AND NOT r.start_time IS NULL AND NOT r.end_time IS NULL " +
    "  AND NOT r.status = 'IN PROGRESS' AND NOT r.awr_exported = 'NOT POSSIBLE' " +
    "ORDER BY type";

  /** The finished captures of the schedule (type 0) and the finished replays of the schedule (type 1). */
  private static final String GET_CONSOLIDATED_CAPTURE_REPLAYS_SQL =
    "SELECT 0 AS type, c.id, c.name " +
    "FROM dba_workload_schedule_captures b, dba_workload_captures c " +
    "WHERE b.capture_id = c.id AND b.schedule_name = ? " +
    "  AND NOT c.name IS NULL AND NOT c.start_time IS NULL AND NOT c.end_time IS NULL " +
    "  AND NOT c.status = 'IN PROGRESS' AND NOT c.awr_exported = 'NOT POSSIBLE' " +
    "UNION " +
    "SELECT 1 AS type, r.id, r.name " +
    "FROM dba_workload_replays r " +
    "WHERE r.schedule_name = ? AND r.capture_id = 0 " +
    "  AND NOT r.name IS NULL AND NOT r.start_time IS NULL AND NOT r.end_time IS NULL " +
    "  AND NOT r.status = 'IN PROGRESS' AND NOT r.awr_exported = 'NOT POSSIBLE' " +
    "ORDER BY type";

  /** The schedule of a replay. */
  private static final String GET_SCHEDULE_NAME_SQL =
    "SELECT schedule_name FROM dba_workload_replays WHERE id = ?";

  private int m_replayId;
  private int m_captureId;
  private boolean m_consolidatedReplay;
  private String m_replayScheduleName;

  public void setReplayId(int replayId)
  {
    m_replayId = replayId;
  }

  public int getReplayId()
  {
    return m_replayId;
  }

  public void setCaptureId(int captureId)
  {
    m_captureId = captureId;
  }

  public void setConsolidatedReplay(boolean consolidatedReplay)
  {
    m_consolidatedReplay = consolidatedReplay;
  }

  public void setReplayScheduleName(String replayScheduleName)
  {
    m_replayScheduleName = replayScheduleName;
  }

  /** Reads the schedule of a consolidated replay whose schedule was not given. */
  public void populate(Connection conn) throws SQLException
  {
    if (!m_consolidatedReplay || m_replayScheduleName != null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_SCHEDULE_NAME_SQL);
      stmt.setInt(1, m_replayId);
      rs = stmt.executeQuery();
      if (rs.next())
        m_replayScheduleName = rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The captures and replays whose AWR data the replay's reports import, captures first: each
   * an array of its type (0 for a capture, 1 for a replay), its id and its name.
   */
  public List<Object[]> getImportAwrCaptureReplayList(Connection conn) throws SQLException
  {
    List<Object[]> list = new ArrayList<Object[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (m_consolidatedReplay)
      {
        stmt = conn.prepareStatement(GET_CONSOLIDATED_CAPTURE_REPLAYS_SQL);
        stmt.setString(1, m_replayScheduleName);
        stmt.setString(2, m_replayScheduleName);
      }
      else
      {
        stmt = conn.prepareStatement(GET_CAPTURE_REPLAYS_SQL);
        stmt.setInt(1, m_captureId);
        stmt.setInt(2, m_captureId);
      }
      rs = stmt.executeQuery();
      while (rs.next())
        list.add(new Object[] { Integer.valueOf(rs.getInt(1)), Integer.valueOf(rs.getInt(2)), rs.getString(3) });
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return list;
  }
}
