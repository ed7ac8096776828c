package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * This class counts the procedure instances: the top-level executions that are not deleted, and
 * of those, when asked, only the ones not yet completed, aborted or completed with errors.
 */
public class GetProcedureInstanceCount extends DataAccessObject
{
  private static final String QUERY =
    "SELECT COUNT(*)\n" +
    "FROM   EM_PAF_EXECUTIONS ex,\n" +
    "       EM_PAF_STATES     s\n" +
    "WHERE  ex.parent_execution_guid IS NULL\n" +
    "AND    NVL(ex.deleted, 0) = 0\n" +
    "AND    ex.execution_guid    = s.execution_guid (+)\n" +
    "AND    NVL(s.state_type, 0) = 0\n";

  private static final String NON_COMPLETED = "AND    NVL(s.status, 0) NOT IN (?, ?, ?)\n";

  public int getProcedureInstanceCount(Connection c, boolean nonCompleted) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = c.prepareStatement(nonCompleted ? QUERY + NON_COMPLETED : QUERY);
      if (nonCompleted)
      {
        stmt.setInt(1, StatusCode.COMPLETED.getCode());
        stmt.setInt(2, StatusCode.ABORTED.getCode());
        stmt.setInt(3, StatusCode.COMPLETED_WITH_ERROR.getCode());
      }
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : 0;
    }
    finally
    {
      closeResultSet(rs);
      closeStatement(stmt);
    }
  }
}
