/*
 * Stops a step on the caller's thread using one supplied connection, which the dispatcher context
 * and each command manager reuse.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Connection;

import oracle.sysman.emSDK.job.AbortException;

public class SyncJobWorker extends BaseJobWorker 
{	
	private final Connection m_conn;

	/** 
	 * Constructor 
	 */
	public SyncJobWorker(Connection conn, JobStep step)
	{
		super(new SyncDispatcher(conn), step);
		m_conn = conn;
	}	
	
  public void stopStepSync() throws AbortException
	{
		doStopStep();
	}

	/**
	 * The connection belongs to the caller, so returning it here does nothing.
	 */
	@Override
	protected void returnConnection(Connection conn) 
	{
	    // NOOP
	}

	@Override
	public CommandManager createCommandManager() 
	{
		CommandManager cmdManager = new SyncCommandManager(m_conn, this, m_step);
		return cmdManager;
	}
}
