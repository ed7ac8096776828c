package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Privileged values of plug-in deployment.
 */
public final class EMPluginPrivilegeUtil
{
  private static final String DECRYPT_SQL = "SELECT em_crypto.decrypt(?) FROM dual";

  /**
   * The role that lets a user see the plug-in pages. No file names it; the name is the one the
   * console's caller implies (a role to view plug-ins).
   */
  public static final String PLUGIN_VIEW_ROLE = "EM_PLUGIN_VIEWER";

  private static final String HAS_ROLE_TO_VIEW_SQL =
    "SELECT CASE WHEN mgmt_user.has_priv(?, 'SUPER_USER') = 1 OR mgmt_user.has_role(?, ?) = 1 THEN 1 ELSE 0 END FROM dual";

  private EMPluginPrivilegeUtil()
  {
  }

  /**
   * @param encrypted a value that the repository encrypted, such as a password given to a
   *        deployment job
   * @return the value in clear, decrypted by the repository; null for null
   */
  public static String decrypt(String encrypted, Connection conn) throws SQLException
  {
    if (encrypted == null)
    {
      return null;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DECRYPT_SQL);
      stmt.setString(1, encrypted);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Whether the console's user may see the plug-in pages: a super user, or a user granted the
   * plug-in view role.
   */
  public static boolean hasRoleToView(Connection conn) throws SQLException
  {
    String user = EMSecurityContext.getSecurityContext().getEMUser();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(HAS_ROLE_TO_VIEW_SQL);
      stmt.setString(1, user);
      stmt.setString(2, user);
      stmt.setString(3, PLUGIN_VIEW_ROLE);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) == 1;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
