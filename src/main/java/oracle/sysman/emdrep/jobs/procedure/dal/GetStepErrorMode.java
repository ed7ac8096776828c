/*
 * Reads the ERRORMODE column of one state row in EM_PAF_STATES.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class reads the error mode of a state from the repository.
 */
public class GetStepErrorMode extends DataAccessObject
{
  /**
   * Returns null both when the state row is absent and when ERRORMODE is NULL; callers cannot tell
   * these apart.
   */
  public String getStepErrorMode(Connection conn, String stateGUID) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;

    try
    {
      stmt = conn.prepareStatement("select ERRORMODE from EM_PAF_STATES where STATE_GUID  = :1");
      setRawParam(stmt, 1, stateGUID);
      set = stmt.executeQuery();

      if (!set.next())
        return null;

      String errorMode = set.getString(1);
      return errorMode;
    }
    finally
    {
      closeResultSet(set);
      closeStatement(stmt);
    }
  }
}
