/*
 * Reports whether multi-OMS setup counts as complete by checking whether the gc_oms_info table has
 * any row whose is_first_oms column is 'false'. queryStatusCompletion delegates to
 * isAdditionalOmsPresent, which takes a connection from the current execution context, runs a
 * count query, and closes the connection, statement and result set in the finally block.
 */
package oracle.sysman.core.multioms.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.core.common.initialsetup.AbstractSetupProcessor;
import oracle.sysman.core.common.initialsetup.InitialSetupException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MultiomsSetupProcessor extends AbstractSetupProcessor {
	private Logger m_logger = Logger
			.getLogger(MultiomsSetupProcessor.class);
	
	public boolean queryStatusCompletion() throws InitialSetupException {
		return isAdditionalOmsPresent();
	}
	
	public boolean isAdditionalOmsPresent() {
		Connection conn = null;
	    Statement lStmt = null;
	    ResultSet rs = null;
	    boolean isAdditionalOmsPresent = false;
	    try 
	    {
	      conn = EMExecutionContext.getExecutionContext().getConnection();
	      String sql = "select count(*) as count from gc_oms_info where is_first_oms ='false'";
	      lStmt = conn.createStatement();
	      lStmt.execute(sql);
	      rs = lStmt.getResultSet();
	      while (rs.next()){
	    	  int i = rs.getInt(1);
	    	  // count(*) yields exactly one row, so the loop runs once; for example a count of 2
	    	  // gives true and a count of 0 gives false.
	    	  isAdditionalOmsPresent = (i > 0) ? true : false;
	      }
	    } catch (SQLException se) {
	    	// On an SQL error the flag keeps whatever value it had, false unless the row was
	    	// already read, and that value is returned from the finally block.
	    	m_logger.warning("MulitomsSetupProcessor: Exception while checking for presence of additional OMS" + se.getMessage(), se);
	    } finally {
	      JDBCUtil.close(conn, lStmt, rs);
	      // any other failure is swallowed and the current result returned
	      return isAdditionalOmsPresent;
	    }
	}

}
