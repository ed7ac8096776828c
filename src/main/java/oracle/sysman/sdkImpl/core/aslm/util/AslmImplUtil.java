package oracle.sysman.sdkImpl.core.aslm.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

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

  private static final String SERVICE_TARGET_TYPES_SQL =
    "SELECT DISTINCT target_type FROM mgmt_type_properties " +
    " WHERE UPPER(property_name) = UPPER('is_service') AND property_value = '1' ORDER BY target_type";

  /**
   * The target types that are services.
   */
  public static List<String> getAllTargetTypesOfTypeService(Connection conn) throws SQLException
  {
    List<String> types = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SERVICE_TARGET_TYPES_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
        types.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return types;
  }

  private static final String BEACON_NAMES_SQL =
    "SELECT t2.target_name FROM mgmt_bcn_target b, mgmt_targets t1, mgmt_targets t2 " +
    " WHERE t1.target_guid = b.target_guid AND t1.target_name = ? AND t1.target_type = ? " +
    "   AND b.beacon_target_guid = t2.target_guid AND t2.target_type = 'oracle_beacon' " +
    " ORDER BY t2.target_name";

  /**
   * The names of the beacons that monitor the service target.
   */
  public static List<String> getBeaconNameList(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    List<String> beacons = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(BEACON_NAMES_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
        beacons.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return beacons;
  }
}
