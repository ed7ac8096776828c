package oracle.sysman.emSDK.svc.houseKeeping;

import java.util.TimerTask;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * Wraps a housekeeping job so that one failing run is logged instead of propagating out of run().
 */
class HouseKeepingTask
extends TimerTask
{
	private static final Category m_log =
		Category.getInstance(HouseKeepingService.class);
	private Runnable m_task = null;
	private String   m_taskId = null;
	private static final String HK_THREAD_NAME = "HouseKeeping";

	public HouseKeepingTask(String taskId, Runnable task)
	{
		m_task = task;
		m_taskId = taskId;
	}

	@Override
	public void run()
	{
		if( m_log.isDebugEnabled() )
		{
			m_log.debug("Running task: " + m_taskId);
		}
          //ASSIGN SEC CONTEXT TO THIS THREAD
	EMSecurityContext.setSystemThread();         
	/* Set name of thread so the tid shows up in stack dumps, thread listings,
		   and log files.
			 */
	Thread.currentThread().setName(m_taskId);
		// Only Exception is caught; an Error still propagates and skips restoring the thread name
		// below.
		try
		{
			m_task.run();
		}
		catch( Exception ex )
		{
			m_log.error("Exception caught while running task: " +
			m_taskId, ex);
		}
		/* Set name back to HouseKeeping generic name, so the same tid does
		   not show up on another task in stack dumps, thread listings,
		   and log files.
			 */
		Thread.currentThread().setName(HK_THREAD_NAME);

		if( m_log.isDebugEnabled() )
		{
			m_log.debug("Done running task: " + m_taskId);
		}
	}
}
