/*
 * Calls the PL/SQL procedure mgmt_rca.get_svcs_aff_count_byname over a connection the caller owns,
 * passing one target's name and type, and returns the int the procedure writes to its fourth
 * parameter.
 */
package oracle.sysman.emSDK.rca;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

public class RcaUtil {
	  public static int getServicesImpacted(OracleConnection conn,String pTargetName,String pTargetType)
      throws SQLException
  {
    OracleCallableStatement stmt = null;
    int svcsAffected = 0;

    try
    {
      String query = 
        "begin mgmt_rca.get_svcs_aff_count_byname(?,?,?,?); end;";

      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.setString(1, pTargetName);
      stmt.setString(2, pTargetType);
      stmt.setInt(3, 1);
      // Marks the fourth placeholder as the out value that getInt reads after execute.
      stmt.registerOutParameter(4, 2);
      stmt.execute();
      svcsAffected = stmt.getInt(4); 
    }
    finally
    {
      // Runs even when execute throws, so the statement is closed before any SQLException reaches
      // the caller; the connection is left open.
      JDBCUtil.close(stmt);
    }
    return svcsAffected;
  }
}
