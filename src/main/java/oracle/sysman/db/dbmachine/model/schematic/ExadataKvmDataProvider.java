/*
 * Looks up the current availability status and IPAddr property of the oracle_exa_kvm target named
 * by the context, and keeps both in fields for the getters. Until init succeeds, both getters
 * return empty strings.
 */
package oracle.sysman.db.dbmachine.model.schematic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider.DataProvider;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataKvmDataProvider extends DataProvider {
  String status = "";
  String ipAddr = "";

  private static Logger m_log = Logger.getLogger(ExadataKvmDataProvider.class);
  /**
   * The join yields a row only when the target also has an IPAddr property.
   */
  final static String TARGET_STATUS_QUERY =
    "select a.availability_status, p.property_value as ipaddr " +
    "from mgmt$availability_current a, mgmt$target_properties p " +
    "where " +
    "a.target_name=?" +
    "   and a.target_type='oracle_exa_kvm'" +
    "   and a.target_type=p.target_type" +
    "   and a.target_name=p.target_name" +
    "   and p.property_name='IPAddr'";

  public void init() {

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String kvmName = getKVMName();
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // With no connection, the query is skipped and both fields keep their prior values.
      if (null != conn) {
        ps = conn.prepareStatement(TARGET_STATUS_QUERY);
        ps.setString(1, kvmName);
        rs = ps.executeQuery();
        // Only the first row is read, and no row leaves the fields unchanged.
        if (rs.next()) {
          status = rs.getString(1);
          ipAddr = rs.getString(2);
        }
      }
    } catch (SQLException e) {
      m_log.severe("Exadata Cell data provider: Exception while initializing target " + kvmName + " information " +e.getMessage(), new Object[0]);
      return;
    } finally {
      // This runs on every exit, including the return in the catch block.
      JDBCUtil.close(conn, ps, rs);
    }
  }

  public String getKVMName() {
    String kvmName = getContext().getTargetName();
    // A null target name becomes "" before it is bound to the query.
    return (kvmName == null) ? "" : kvmName;
  }

  public String getStatus() {
    return status;
  }

  public String getIpAddr() {
    return ipAddr;
  }

}
