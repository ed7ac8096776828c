package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.clean;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

/**
 * Deletes Coherence targets from the repository: a target may be deleted while it stands in the
 * repository and no delete of it is pending.
 */
public class DeleteUtils
{
  private static final String VALID_TARGET_SQL =
    "select 1 from mgmt_targets t where t.target_name = ? and t.target_type = ? " +
    "and not exists (select 1 from mgmt_targets_delete d where d.target_guid = t.target_guid)";

  private static final String DELETE_TARGET_SQL = "begin mgmt_admin.delete_target(?,?); end;";

  /** Whether the target stands in the repository and is not being deleted already. */
  public static boolean isValidTarget(String targetName, String targetType, OracleConnection conn)
    throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(VALID_TARGET_SQL);
    try
    {
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      ResultSet rs = stmt.executeQuery();
      return rs.next();
    }
    finally
    {
      stmt.close();
    }
  }

  /** Deletes the target (the repository deletes its members and data with it). */
  public static void deleteTarget(String targetName, String targetType, OracleConnection conn)
    throws SQLException
  {
    CallableStatement stmt = conn.prepareCall(DELETE_TARGET_SQL);
    try
    {
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.execute();
    }
    finally
    {
      stmt.close();
    }
  }
}
