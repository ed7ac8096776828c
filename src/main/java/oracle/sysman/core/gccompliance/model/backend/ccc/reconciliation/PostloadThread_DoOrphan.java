/*
 * Scheduled background work that calls the parameterless em_ccc_reconciliation.do_orphan procedure
 * on each run and commits. Its period is read from thread_postload_orphan_interval, which is a
 * separate global from the other post-load works. initializeCCCThread runs inside the base
 * constructor, so the period is fixed when the object is built.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.backend.ccc.thread.CCCThreadBase;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PostloadThread_DoOrphan extends CCCThreadBase {
	
	public static final String sqlProcessAll = 
		" begin em_ccc_reconciliation.do_orphan; end; " ;

	public PostloadThread_DoOrphan(String name) {
		super(name);
	}

	public PostloadThread_DoOrphan(String name, Connection dbConnection) {
		super(name, dbConnection);
	}

	/**
	 * The logger has to be set before setInterval, which logs while it reads the global.
	 */
	protected void initializeCCCThread() {
        setThreadName("PostloadThread_DoOrphan");
        setLogger(Logger.getLogger(PostloadThread_DoOrphan.class));
        setInterval("thread_postload_orphan_interval");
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
		
			// A fresh call is prepared on each run, because a pooled connection is closed at the
			// end of the previous run.
			callProcessAll = dbConnection.prepareCall(sqlProcessAll);
		
			callProcessAll.clearParameters();
			
			callProcessAll.execute();
		 
			// Failures in the call or the commit are logged here and swallowed, so the base doWork
			// still returns normally.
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
			// The statement is closed first; a constructor-supplied connection is kept open by
			// closeDbConnection.
			JDBCUtil.close(callProcessAll);
			closeDbConnection(dbConnection);
		}
	}

	public String getDiagnosticsInfo() {
		return null;
	}

}
