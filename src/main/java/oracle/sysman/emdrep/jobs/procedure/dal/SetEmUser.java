/*
 * Sets the EM user context for the session by calling SETEMUSERCONTEXT with op_in 1 and then
 * commits. SQL failures are rolled back and rethrown, while any other exception is wrapped in
 * DALException without a rollback.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * JDBC data access code for setting the EM user context
 */
public class SetEmUser extends DataAccessObject
{
  public void setEmUser(Connection conn, String username) throws SQLException
  {
    PreparedStatement stmt = null;
    
    try
    {
      stmt = conn.prepareStatement("BEGIN SETEMUSERCONTEXT( em_client_in => ? , op_in => 1 ); END;");
      stmt.setString(1, username);
      stmt.execute();
   
      conn.commit();
    }
    catch (SQLException e)
    {
      conn.rollback();
      throw e;
    }
    catch (Exception e)
    {
      throw new DALException(e);
    }
    finally
    {
      closeStatement(stmt);
    }
  }
}
