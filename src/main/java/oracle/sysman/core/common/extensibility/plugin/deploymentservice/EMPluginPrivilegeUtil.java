package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Privileged values of plug-in deployment.
 */
public final class EMPluginPrivilegeUtil
{
  private static final String DECRYPT_SQL = "SELECT em_crypto.decrypt(?) FROM dual";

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
}
