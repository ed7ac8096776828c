package oracle.sysman.emo.adm.security.ols;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Queries about the label security option of a target database.
 */
public class PolicySQLUtil
{
  private static final PolicySQLUtil s_instance = new PolicySQLUtil();

  /** Label security's own property that records directory (OID) based administration. */
  private static final String OID_ENABLED_SQL =
    "SELECT COUNT(*) FROM lbacsys.lbac$props WHERE name = ? AND value$ = ?";

  public static PolicySQLUtil getInstance()
  {
    return s_instance;
  }

  /**
   * True when the database's label security policies are administered in the directory.
   */
  public boolean isOIDEnabled(EMConnection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(OID_ENABLED_SQL);
      stmt.setString(1, "OID_STATUS_FLAG");
      stmt.setString(2, "1");
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
