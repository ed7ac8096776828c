/*
 * Lists, looks up, adds and deletes blackout reasons, and reads or sets whether a reason is
 * required, all over a connection the caller supplies. The two reason queries share one private
 * reader that maps each row into a model object made by BlackoutFactory, while adding, deleting
 * and the required-reason setting go through PL/SQL calls. Most methods turn SQLException into
 * EMBlackoutException through failure, which BlackoutTargetDAO also uses. The required-reason read
 * throws IllegalStateException instead, and the setter lets SQLException through.
 */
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
import oracle.sysman.eml.admin.rep.blackout.BlackoutSql;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The reasons for blackouts that the repository holds (mgmt_blackout_reason).
 */
public final class BlackoutReasonDAO
{
  /**
   * Columns come in the order the reader maps them: id, text, translation key; each caller appends
   * its own ORDER BY or WHERE clause.
   */
  private static final String REASONS_SQL = "SELECT reason_id, reason, reason_nls_id FROM mgmt_blackout_reason";

  private static final BlackoutReasonDAO s_instance = new BlackoutReasonDAO();

  private BlackoutReasonDAO()
  {
  }

  public static BlackoutReasonDAO getInstance()
  {
    return s_instance;
  }

  /**
   * Keeps the database error code and message in the blackout exception and chains the original
   * exception as its cause, so the SQL failure's stack is not lost.
   */
  static EMBlackoutException failure(SQLException e)
  {
    EMBlackoutException x = new EMBlackoutException(e.getErrorCode(), e.getMessage());
    x.initCause(e);
    return x;
  }

  private List<EMBlackoutReason> query(Connection conn, String sql, String param) throws EMBlackoutException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<EMBlackoutReason> reasons = new ArrayList<EMBlackoutReason>();
    try
    {
      stmt = conn.prepareStatement(sql);
      // A null param means the statement has no placeholder to bind; otherwise the SQL is expected
      // to have its one placeholder at index 1.
      if (param != null)
        stmt.setString(1, param);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        EMBlackoutReason reason = BlackoutFactory.getInstance().createBlackoutReasonInstance();
        reason.setReasonId(rs.getInt(1));
        reason.setReason(rs.getString(2));
        reason.setReasonNlsId(rs.getString(3));
        reasons.add(reason);
      }
      // An empty result gives an empty list, never null.
      return reasons;
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public List<EMBlackoutReason> getBlackoutReasons(Connection conn) throws EMBlackoutException
  {
    return query(conn, REASONS_SQL + " ORDER BY reason", null);
  }

  /** The reason of this text; null when the repository holds none. */
  public EMBlackoutReason getBlackoutReason(Connection conn, String reasonString) throws EMBlackoutException
  {
    List<EMBlackoutReason> reasons = query(conn, REASONS_SQL + " WHERE reason = ?", reasonString);
    // When several rows share the text, the first row the database returns is used.
    return reasons.isEmpty() ? null : reasons.get(0);
  }

  /** Adds the reason (the repository keeps an existing one) and returns it with its id. */
  public EMBlackoutReason addBlackoutReason(Connection conn, String reasonString) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall("begin ? := mgmt_blackout.add_reason(?); end; ");
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.setString(2, reasonString);
      stmt.execute();
      EMBlackoutReason reason = BlackoutFactory.getInstance().createBlackoutReasonInstance();
      // The id is the function's NUMERIC result read as an int; the translation key is left unset,
      // so this object carries only the id and the text.
      reason.setReasonId(stmt.getInt(1));
      reason.setReason(reasonString);
      return reason;
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** The names of the blackouts given this reason. */
  public List<String> getBlackoutsWithReason(Connection conn, String reasonString) throws EMBlackoutException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<String> names = new ArrayList<String>();
    try
    {
      // Joins on reason_id so blackouts are found by the reason's text; names come back sorted,
      // and the list is empty when no blackout uses the reason.
      stmt = conn.prepareStatement("SELECT b.blackout_name FROM em_blackouts_ng b, mgmt_blackout_reason r " +
                                   "WHERE b.reason_id = r.reason_id AND r.reason = ? ORDER BY b.blackout_name");
      stmt.setString(1, reasonString);
      rs = stmt.executeQuery();
      while (rs.next())
        names.add(rs.getString(1));
      return names;
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void deleteBlackoutReason(Connection conn, String reasonString) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall("begin mgmt_blackout_ui.delete_blackout_reason(?); end; ");
      stmt.setString(1, reasonString);
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Whether a blackout must be given a reason (the repository's setting, "true" or not). */
  public boolean isBlackoutReasonMandatory(Connection conn)
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(BlackoutSql.getReasonRequired);
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.execute();
      // The match is case-sensitive: "TRUE" or a null value gives false, unlike the diagnostics
      // flag in BlackoutDumpDAO, which ignores case.
      return "true".equals(stmt.getString(1));
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Sets whether a blackout must be given a reason; the caller commits. */
  public void setBlackoutReasonRequiredFlag(Connection conn, boolean required) throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(BlackoutSql.updateReasonRequired);
      stmt.setString(1, Boolean.toString(required));
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
