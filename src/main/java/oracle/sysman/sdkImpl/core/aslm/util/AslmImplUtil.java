package oracle.sysman.sdkImpl.core.aslm.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the service level management's implementation.
 */
public class AslmImplUtil
{
  private AslmImplUtil()
  {
  }

  /**
   * Logs the message and its exception at severe level in the caller's log.
   */
  public static void logSevereException(Logger log, String message, Throwable t)
  {
    log.severe(message, t);
  }

  private static final String TEST_TYPE_DISPLAY_LABEL_SQL =
    "SELECT type_display_name FROM mgmt_target_types WHERE target_type = ?";

  /**
   * The display label of a service test type, as its type's metadata names it; the test type
   * itself when the repository has none.
   */
  public static String getTestTypeDisplayLabel(Connection conn, String testType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(TEST_TYPE_DISPLAY_LABEL_SQL);
      stmt.setString(1, testType);
      rs = stmt.executeQuery();
      String label = rs.next() ? rs.getString(1) : null;
      return label == null ? testType : label;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
