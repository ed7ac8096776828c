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
  private static final String HOST_OS_FLAVOUR_SQL = "SELECT prop.property_value FROM MGMT_TARGETS tgt, MGMT_TARGET_PROPERTIES prop "
    + "WHERE tgt.target_name = ? AND tgt.target_type = 'host' AND prop.target_guid = tgt.target_guid AND prop.property_name = 'OS'";

  /**
   * @return true when the string is null or holds only whitespace
   */
  public static boolean isNullOrEmpty(String str)
  {
    return str == null || str.trim().length() == 0;
  }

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

  /**
   * The flavour of the host's operating system (such as Linux, SunOS or Windows), its target
   * property OS; null when the repository holds none or can't be read.
   */
  public static String getOSFlavour(Connection conn, String hostName)
  {
    try
    {
      PreparedStatement stmt = conn.prepareStatement(HOST_OS_FLAVOUR_SQL);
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
    catch (SQLException e)
    {
      return null;
    }
  }
}
