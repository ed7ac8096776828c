package oracle.sysman.emo.adm.security.dv.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The database vault roles that the session of a database connection holds: a policy owner
 * (DV_POLICY_OWNER) works on the vault through its policy owner views, a security analyst
 * (DV_SECANALYST) reads all of the vault's views.
 */
public class DVRolesCheckUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DVRolesCheckUtil.class);

  private static final String SESSION_ROLE_SQL = "SELECT COUNT(*) FROM SESSION_ROLES WHERE ROLE = ?";

  public static final String DV_POLICY_OWNER = "DV_POLICY_OWNER";
  public static final String DV_SECANALYST = "DV_SECANALYST";

  /** Whether the session holds the role; false when it can't be read. */
  public static boolean hasSessionRole(Connection conn, String role)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SESSION_ROLE_SQL);
      stmt.setString(1, role);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    catch (SQLException e)
    {
      s_log.debug("Session role " + role + " not read: " + e);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public static boolean hasDVPolicyOwner(Connection conn)
  {
    return hasSessionRole(conn, DV_POLICY_OWNER);
  }

  public static boolean hasDVSecAnalyst(Connection conn)
  {
    return hasSessionRole(conn, DV_SECANALYST);
  }
}
