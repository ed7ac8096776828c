package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;

class SyncCommandManager extends CommandManager
{
	/**
	 * One connection serves every request, so work done here shares the caller's transaction.
	 */
	private Connection m_conn;
	
	SyncCommandManager(Connection conn, WorkerContext worker, JobStep step)
	{
		super(worker, step, null);
		m_conn = conn;
	}
	
	public Connection getConnection() throws SQLException 
	{
		return m_conn;
	}
	
	public Connection getJobOwnerConnection() throws SQLException 
	{
		return m_conn;
	}
	
	/**
	 * Intentionally empty: the caller owns and closes the shared connection, so nothing is
	 * released or committed here.
	 */
	public void clearReposState(boolean commit) throws SQLException
	{
		// Don't release connection back to pool - it will be closed by caller
	}
}
