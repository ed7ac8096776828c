/*
 * Upserts MGMT_PARAMETERS by name. It counts the rows with that name, inserts one with
 * internal_flag 1 when there are none, and otherwise updates parameter_value on every row with
 * that name, then commits.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

public class SetMGMTParam
{
  public void setMGMTParam(Connection conn, String name, String value) throws SQLException
  {
    PreparedStatement stmt = null;
    
    try
    {
      PreparedStatement getStmt = null;
      ResultSet rSet = null;
      int count = 0;
      
      try
      {
        getStmt = conn.prepareStatement("SELECT count(*) FROM MGMT_PARAMETERS WHERE parameter_name = ?");
        getStmt.setString(1, name);
        rSet = getStmt.executeQuery();
        
        if (rSet.next())
        {
          count = rSet.getInt(1);
        }
      }
      finally
      {
        // The count query's statement and result set are closed before the write statement is
        // prepared.
        JDBCUtil.close(getStmt, rSet);
      }
      
      // Only a new row gets internal_flag 1; an update leaves the flag of existing rows unchanged.
      if (count == 0)
      {
        stmt = conn.prepareStatement("INSERT INTO MGMT_PARAMETERS (parameter_name, parameter_value, internal_flag ) values ( ?, ?, 1 )");
        stmt.setString(1, name);
        stmt.setString(2, value);
      }
      else
      {
        stmt = conn.prepareStatement("UPDATE MGMT_PARAMETERS SET parameter_value = ? WHERE parameter_name = ?");
        stmt.setString(1, value);
        stmt.setString(2, name);
      }
      
      stmt.execute();
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
