package oracle.sysman.sdkImpl.core.ecm.model.cmp;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.NUMBER;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The comparison definitions of the configuration comparisons, kept in the repository's
 * em_ecm_cmp_def by their cmp_def_id.
 */
public class CmpDefManager
{
  /**
   * Deletes the comparison definition of the id; the caller commits. An id that no definition has
   * deletes nothing.
   */
  public static void deleteCmpDef(OracleConnection conn, NUMBER cmpDefId) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement("DELETE FROM em_ecm_cmp_def WHERE cmp_def_id = ?");
      ((OraclePreparedStatement)stmt).setNUMBER(1, cmpDefId);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
