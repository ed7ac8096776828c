/*
 * Fetches one new database-generated GUID as a hexadecimal string over the caller's connection,
 * passing the statement and result set to the inherited close helpers afterwards.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class reads a new GUID from the database.
 */
public class GetGUID extends DataAccessObject
{
  /**
   * The caller's connection stays open here; query failures propagate as SQLException.
   */
  public String getGUID(Connection c) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = c.prepareStatement("SELECT RAWTOHEX(SYS_GUID()) FROM dual");
      rs = stmt.executeQuery();
      // Yields null if no row comes back.
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      closeResultSet(rs);
      closeStatement(stmt);
    }
  }
}
