/*
 * Fetches the flattened list of targets a blackout covers by joining em_blackout_flat_targets with
 * mgmt_targets, and turns each row into a BlackoutTarget. Guids travel as hex strings in both
 * directions. SQL errors become EMBlackoutException through BlackoutReasonDAO.failure.
 */
package oracle.sysman.core.common.blackouts;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Reads the targets of a blackout from the repository.
 */
public final class BlackoutTargetDAO
{
  /**
   * HEXTORAW turns the hex guid argument into the raw key, and rawtohex turns each target guid
   * back into hex, so callers handle only strings.
   */
  private static final String ALL_TARGETS_SQL =
    "SELECT rawtohex(t.target_guid), t.target_name, t.target_type FROM mgmt_targets t, em_blackout_flat_targets b "
    + "WHERE b.blackout_guid = HEXTORAW(?) AND b.target_guid = t.target_guid ORDER BY t.target_type, t.target_name";

  private static final BlackoutTargetDAO s_instance = new BlackoutTargetDAO();

  private BlackoutTargetDAO()
  {
  }

  public static BlackoutTargetDAO getInstance()
  {
    return s_instance;
  }

  /** Every target that the blackout (its guid in hex) covers, members included, by type and name. */
  public List<BlackoutTarget> getAllBlackoutTargets(Connection conn, String blackoutGuid) throws EMBlackoutException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<BlackoutTarget> targets = new ArrayList<BlackoutTarget>();
    try
    {
      stmt = conn.prepareStatement(ALL_TARGETS_SQL);
      stmt.setString(1, blackoutGuid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        BlackoutTarget target = new BlackoutTarget();
        target.setTargetGuid(rs.getString(1));
        target.setTargetName(rs.getString(2));
        target.setTargetType(rs.getString(3));
        targets.add(target);
      }
      // An unknown guid or a blackout without targets yields an empty list.
      return targets;
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
