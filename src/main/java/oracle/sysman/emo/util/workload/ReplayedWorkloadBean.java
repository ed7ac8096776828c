package oracle.sysman.emo.util.workload;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A replay of a database's workload, as its DBA_WORKLOAD_REPLAYS view lists it: populate reads
 * the capture that the replay replays.
 */
public class ReplayedWorkloadBean
{
  private static final String GET_CAPTURE_ID_SQL =
    "SELECT capture_id FROM dba_workload_replays WHERE id = ?";

  private int m_id;
  private int m_captureId;

  public void setId(int id)
  {
    m_id = id;
  }

  public int getId()
  {
    return m_id;
  }

  public int getCaptureId()
  {
    return m_captureId;
  }

  public void populate(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_CAPTURE_ID_SQL);
      stmt.setInt(1, m_id);
      rs = stmt.executeQuery();
      if (rs.next())
        m_captureId = rs.getInt(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
