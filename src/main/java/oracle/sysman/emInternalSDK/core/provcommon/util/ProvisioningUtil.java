package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Repository look-ups shared by the provisioning features.
 */
public class ProvisioningUtil
{
  private static final String HOST_OS_NAME_SQL = "SELECT name FROM mgmt$os_summary WHERE host = ?";

  /**
   * The name of the operating system of the host (such as Linux or Windows), as its latest
   * configuration records it; null when the repository holds none.
   */
  public static String getHostOSName(Connection conn, String hostName) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(HOST_OS_NAME_SQL);
    try
    {
      stmt.setString(1, hostName);
      ResultSet rs = stmt.executeQuery();
      try
      {
        return rs.next() ? rs.getString(1) : null;
      }
      finally
      {
        rs.close();
      }
    }
    finally
    {
      stmt.close();
    }
  }
}
