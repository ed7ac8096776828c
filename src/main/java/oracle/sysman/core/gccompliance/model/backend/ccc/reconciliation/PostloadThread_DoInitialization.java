/*
 * Scheduled background work that calls the parameterless em_ccc_reconciliation.do_initialization
 * procedure once per run and commits. The base constructor calls initializeCCCThread, which names
 * the work, attaches the logger and reads its period from the thread_postload_interval global.
 * Each run then reaches doBusiness through the base doWork.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.backend.ccc.thread.CCCThreadBase;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PostloadThread_DoInitialization extends CCCThreadBase {
	
	public static final String sqlProcessAll = 
		" begin em_ccc_reconciliation.do_initialization; end; " ;

	public PostloadThread_DoInitialization(String name) {
		super(name);
	}

	public PostloadThread_DoInitialization(String name, Connection dbConnection) {
		super(name, dbConnection);
	}

	/**
	 * The logger is set before setInterval because reading the global logs through it.
	 */
	protected void initializeCCCThread() {
        setThreadName("PostloadThread_DoInitialization");
        setLogger(Logger.getLogger(PostloadThread_DoInitialization.class));
        setInterval("thread_postload_interval");
	}

	public void doBusiness() throws Exception {
        
		Connection dbConnection = null;
		
		if ( logger.isFineEnabled() ) 
		{
			logger.fine(getThreadName() + ":doBusiness in progress");
		}
    
		CallableStatement callProcessAll = null;
		
		try {
		
			dbConnection = getDbConnection();
		
			// The call is prepared on each run because a connection from the connection service is
			// closed when the run ends.
			callProcessAll = dbConnection.prepareCall(sqlProcessAll);
		
			callProcessAll.clearParameters();
			
			callProcessAll.execute();
		 
			// SQL and other failures are logged as warnings and not rethrown, so doWork sees a
			// normal return.
			dbConnection.commit();
			
			if ( logger.isFineEnabled() ) 
			{
				logger.fine("Processing all pending data in the queue done");
			}  
		}
		catch ( SQLException sqle ) 
		{
			logger.warning(sqle.getMessage(),sqle);
		}
		catch (Exception e) {
			logger.warning(e.getMessage(),e);
		}
		finally
		{
			// The statement is closed before the connection; closeDbConnection leaves open a
			// connection that was handed to the constructor.
			JDBCUtil.close(callProcessAll);
			closeDbConnection(dbConnection);
		}
	}

	public String getDiagnosticsInfo() {
		return null;
	}

}
