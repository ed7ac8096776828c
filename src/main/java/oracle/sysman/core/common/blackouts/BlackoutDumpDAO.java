/*
 * Reads and writes the one row of mgmt_parameters that switches the blackouts' diagnostic dumps on
 * or off, through a single shared instance that keeps no state of its own. The caller supplies the
 * connection and commits any write. The read turns database errors into an unchecked
 * IllegalStateException, while the write lets SQLException reach the caller.
 */
package oracle.sysman.core.common.blackouts;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The repository's setting that turns the blackouts' diagnostic dumps on or off
 * (ENABLE_BLACKOUT_DIAGNOSTICS in mgmt_parameters, "true" or not; off when not set).
 */
public final class BlackoutDumpDAO
{
  private static final String CHECK_DIAGNOSTICS_ENABLED_FLAG =
    "SELECT parameter_value FROM mgmt_parameters WHERE parameter_name = 'ENABLE_BLACKOUT_DIAGNOSTICS'";

  /**
   * Inserts the row when none exists and otherwise updates it, so one call sets the flag whether
   * or not it was ever stored; both placeholders take the same value.
   */
  private static final String UPDATE_DIAGNOSTICS_ENABLED_FLAG =
    "BEGIN DECLARE cnt NUMBER; BEGIN SELECT COUNT(*) INTO cnt FROM mgmt_parameters "
    + "WHERE parameter_name = 'ENABLE_BLACKOUT_DIAGNOSTICS'; IF cnt = 0 THEN "
    + "INSERT INTO mgmt_parameters (parameter_name, parameter_value) VALUES ('ENABLE_BLACKOUT_DIAGNOSTICS', ?); "
    + "ELSE UPDATE mgmt_parameters SET parameter_value = ? WHERE parameter_name = 'ENABLE_BLACKOUT_DIAGNOSTICS'; "
    + "END IF; END; END;";

  private static final BlackoutDumpDAO s_instance = new BlackoutDumpDAO();

  private BlackoutDumpDAO()
  {
  }

  public static BlackoutDumpDAO getInstance()
  {
    return s_instance;
  }

  public boolean isBlackoutDiagnosticsEnabled(Connection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(CHECK_DIAGNOSTICS_ENABLED_FLAG);
      rs = stmt.executeQuery();
      // No row, a null value or any text other than "true" in any letter case reads as false; for
      // example "TRUE" gives true and "yes" gives false.
      return rs.next() && Boolean.parseBoolean(rs.getString(1));
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** Sets the flag; the caller commits. */
  public void setBlackoutDiagnosticsFlag(Connection conn, boolean enabled) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(UPDATE_DIAGNOSTICS_ENABLED_FLAG);
      stmt.setString(1, Boolean.toString(enabled));
      stmt.setString(2, Boolean.toString(enabled));
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
