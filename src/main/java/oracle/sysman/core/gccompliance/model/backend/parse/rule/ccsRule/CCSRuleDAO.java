/*
 * Reads the CCS mapping for one check and copies it into a caller-supplied CCSInfo over the
 * connection held by BaseDAO; CCSRuleHelper's export builds a fresh instance for each lookup.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.ccsRule;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCSInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Data Access Object for CCS rule information
 *
 */
public class CCSRuleDAO extends BaseDAO
{
  private static Logger log = Logger.getLogger(CCSRuleDAO.class);

  public CCSRuleDAO(Connection connection)
  {
    super(connection);
  }

  /**
   * Copies snapshot type, target type and alias from the first row GET_CCS_INFO returns for
   * checkGuid; later rows are ignored, and with no row the object comes back unchanged. It returns
   * the object it was given, so calls can be chained.
   */
  public CCSInfo set(CCSInfo ccsInfo, RAW checkGuid) throws SQLException
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.GET_CCS_INFO);
      stmt.setRAW(1, checkGuid);
      rs = (OracleResultSet) stmt.executeQuery();

      if (rs.next())
      {
        ccsInfo.setSnapshotType(rs.getString("snapshot_type"));
        ccsInfo.setTargetType(rs.getString("target_type"));
        ccsInfo.setAlias(rs.getString("alias"));
      }

    }
    catch (SQLException x)
    {
      // Logged and rethrown unchanged; the finally block closes the result set and statement on
      // both paths.
      log.severe("got exception " + x.getMessage());
      throw x;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return ccsInfo;
  }
}
