/*
 * Asks EM_PAF_CONFIG.stop_all_dp_inst_execs to stop the executions of the named procedure instance
 * for the given owner.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class StopExecutions extends DataAccessObject
{
  public void stopAllDPInstExecutions(Connection conn, String dpInstName, String owner) throws SQLException
  {
    String sql = null;
    OracleCallableStatement stmt = null;
    try
    {
      sql = "BEGIN EM_PAF_CONFIG.stop_all_dp_inst_execs(?,?); END;";
      stmt = (OracleCallableStatement) conn.prepareCall(sql);

      // Pre-increment makes the binds 1 and 2; no commit is issued, so the caller's transaction
      // settles the change.
      int bindIndex = 0;
      stmt.setString(++bindIndex, dpInstName);
      stmt.setString(++bindIndex, owner);

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
