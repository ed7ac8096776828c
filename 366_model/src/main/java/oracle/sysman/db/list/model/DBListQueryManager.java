/*
 * Runs a PL/SQL block that returns the database target summary as a ref cursor, and feeds that
 * cursor into a DBListTree. The package-private entry point takes a connection from the execution
 * context, passes it to the private overload, and closes it in every case.
 */
package oracle.sysman.db.list.model;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class  DBListQueryManager {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBListQueryManager.class);
    /**
     * Exceptions are logged and not rethrown, so the caller goes on with whatever rows were added
     * before a failure.
     */
    void executeQuery(DBListTree m_dbListTree) {
	OracleConnection conn = null;
    	try {
	    conn = (OracleConnection) EMExecutionContext.getExecutionContext()
		    .getConnection();
	    executeQuery(conn, m_dbListTree);
		} catch (SQLException sqlEx) {
			s_log.error("Caught Exception : "+sqlEx);

		} catch (Exception e) {
			s_log.error("Caught Exception : ", e);
		} finally {
			if (null != conn) {
				JDBCUtil.close(conn);
			}
		}
    }
    

    private void executeQuery(OracleConnection conn, DBListTree m_dbListTree) throws SQLException {
	 OracleCallableStatement stmt=null; 
	 OracleResultSet cursor = null;
	
	 try {
			String query = "begin db_list.get_db_targets_summary(summary_cur_out => ?); end;";
			
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setFetchSize(100);
			stmt.clearParameters();
			// The only bind is an OUT cursor. It is read with getCursor after execute and passed
			// whole to addDBRows, before finally closes the statement and the cursor.
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();
			cursor = (OracleResultSet) stmt.getCursor(1);
			
			 m_dbListTree.addDBRows( cursor);
			
			
	 }
		finally {
			if (stmt != null)
				JDBCUtil.close(stmt, cursor);
		}

    }
}
