/*
 * Reads the STATUS column of one state row in EM_PAF_STATES.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class is responsible for selecting state info information from the repository.
 */
public class GetStateStatus extends DataAccessObject
{
  /**
   * Returns -1 when no state row exists. If STATUS is NULL, JDBC getInt returns 0, which cannot be
   * told apart from a stored 0.
   */
  public int getStateStatus(Connection conn, String stateGUID) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;

    try
    {
      stmt = conn.prepareStatement("select STATUS from EM_PAF_STATES where STATE_GUID  = :1");
      setRawParam(stmt, 1, stateGUID);
      set = stmt.executeQuery();

      if (!set.next())
        return -1;

      int status = set.getInt(1);
      return status;
    }
    finally
    {
      closeResultSet(set);
      closeStatement(stmt);
    }
  }
}
