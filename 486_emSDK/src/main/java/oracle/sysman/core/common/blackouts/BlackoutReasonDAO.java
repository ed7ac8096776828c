package oracle.sysman.core.common.blackouts;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.blackouts.model.BlackoutFactory;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.eml.admin.rep.blackout.BlackoutSql;

/**
 * Reads and changes the blackout reasons of the repository (mgmt_blackout_reason). A database
 * error is handed on as an EMBlackoutException with the database's error number.
 */
public final class BlackoutReasonDAO
{
  private static final String REASON_COLUMNS = "SELECT reason_id, reason, reason_nls_id FROM mgmt_blackout_reason";

  private static final String BLACKOUTS_WITH_REASON_SQL =
      "SELECT b.blackout_name FROM em_blackouts_ng b, mgmt_blackout_reason r"
      + " WHERE b.reason_id = r.reason_id AND r.reason = ? ORDER BY b.blackout_name";

  private static final BlackoutReasonDAO instance = new BlackoutReasonDAO();

  private BlackoutReasonDAO()
  {
  }

  public static BlackoutReasonDAO getInstance()
  {
    return instance;
  }

  public List<EMBlackoutReason> getBlackoutReasons(Connection conn) throws EMBlackoutException
  {
    return readReasons(conn, REASON_COLUMNS + " ORDER BY reason", null);
  }

  /**
   * @return the reason of the given text, or null when there is none
   */
  public EMBlackoutReason getBlackoutReason(Connection conn, String reasonString) throws EMBlackoutException
  {
    List<EMBlackoutReason> reasons = readReasons(conn, REASON_COLUMNS + " WHERE reason = ?", reasonString);
    return reasons.isEmpty() ? null : reasons.get(0);
  }

  /**
   * Adds the reason (mgmt_blackout.add_reason) and returns it with the id the repository gave it.
   */
  public EMBlackoutReason addBlackoutReason(Connection conn, String reasonString) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(BlackoutSql.addBlackoutReason);
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.setString(2, reasonString);
      stmt.execute();
      EMBlackoutReason reason = BlackoutFactory.getInstance().createBlackoutReasonInstance();
      reason.setReasonId(stmt.getInt(1));
      reason.setReason(reasonString);
      return reason;
    }
    catch (SQLException e)
    {
      throw new EMBlackoutException(e.getErrorCode(), e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * @return the names of the blackouts that give the reason
   */
  public List<String> getBlackoutsWithReason(Connection conn, String reason) throws EMBlackoutException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<String> names = new ArrayList<String>();
    try
    {
      stmt = conn.prepareStatement(BLACKOUTS_WITH_REASON_SQL);
      stmt.setString(1, reason);
      rs = stmt.executeQuery();
      while (rs.next())
        names.add(rs.getString(1));
      return names;
    }
    catch (SQLException e)
    {
      throw new EMBlackoutException(e.getErrorCode(), e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void deleteBlackoutReason(Connection conn, String reason) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(BlackoutSql.deleteBlackoutReason);
      stmt.setString(1, reason);
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw new EMBlackoutException(e.getErrorCode(), e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private List<EMBlackoutReason> readReasons(Connection conn, String sql, String bind) throws EMBlackoutException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<EMBlackoutReason> reasons = new ArrayList<EMBlackoutReason>();
    try
    {
      stmt = conn.prepareStatement(sql);
      if (bind != null)
        stmt.setString(1, bind);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        EMBlackoutReason reason = BlackoutFactory.getInstance().createBlackoutReasonInstance();
        reason.setReasonId(rs.getInt(1));
        reason.setReason(rs.getString(2));
        reason.setReasonNlsId(rs.getString(3));
        reasons.add(reason);
      }
      return reasons;
    }
    catch (SQLException e)
    {
      throw new EMBlackoutException(e.getErrorCode(), e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
