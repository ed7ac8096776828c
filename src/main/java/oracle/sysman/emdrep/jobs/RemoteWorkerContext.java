package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The worker context of a step that the console runs for a remote job dispatcher (the job
 * service's executeStep): the step's connections come from the job connection service, and the
 * dispatcher that asked for the step receives its status in the answer, so nothing is queued here.
 */
public class RemoteWorkerContext extends BaseJobWorker
{
	public RemoteWorkerContext(final JobConnectionService connSvc, JobStep step)
	{
		super(new DispatcherContext()
		{
			public Connection getWorkerConnection(String user) throws SQLException
			{
				return connSvc.getWorkerConnection(user);
			}

			public void queueIncompleteStepStatus(long stepId, StepReturnStatus stepStatus)
			{
			}

			public void initializeStepContext(JobStep jobStep)
			{
			}
		}, step);
	}

	/**
	 * Closes the step's connections, rolling back what they left uncommitted.
	 */
	public void clear()
	{
		clearConnections();
	}
}
