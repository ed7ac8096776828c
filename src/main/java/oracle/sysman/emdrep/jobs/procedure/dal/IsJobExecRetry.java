package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * check to see if there is an entry in MGMT_JOB_EXEC_SUMMARY for
 * the given execution that is its own source execution.<br>
 * 
 * If there is no such row, the execution is treated as a retry.<br>
 *
 */
public class IsJobExecRetry extends DataAccessObject {
  
  /**
   * A null guid always answers false without touching the database.
   */
  public Boolean isJobExecRetry(Connection conn, String guid) throws SQLException {
    if ( guid != null ) {
      PreparedStatement stmt = null;
      ResultSet     rset = null;
      
      try {
        String sql = "SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY " +
          "WHERE   EXECUTION_ID=? " +
          "AND SOURCE_EXECUTION_ID=EXECUTION_ID ";
        
        stmt = conn.prepareStatement(sql);
        setRawParam(stmt, 1, guid);
        rset = stmt.executeQuery(); 
        
        // No matching row is reported as a retry, including when the execution id does not exist
        // at all.
        if ( !rset.next() ) {
          // not its own source execution, so this is a retry
          return true;
        }
      }
      catch (SQLException e) {
        // SQL errors are rewrapped as DALException, so callers see the DAL error type.
        throw new DALException(e);
      }
      finally {
        closeResultSet(rset);
        closeStatement(stmt);
      }
    }
    
    // no source exec id or not retry.
    return false;
  }
}
