/*
 * Gives workers the single connection passed in, for any user, and does nothing when steps are
 * reported incomplete or initialized.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Connection;

class SyncDispatcher implements DispatcherContext
{
	private Connection m_conn;
	
	SyncDispatcher(Connection conn)
	{
		m_conn = conn;
	}
	
	public Connection getWorkerConnection(String user)
	{
		return m_conn;
	}
	
	public void queueIncompleteStepStatus(long stepID, StepReturnStatus status)
	{
		
	}
	
	public void initializeStepContext(JobStep step)
	{
		
	}
}
