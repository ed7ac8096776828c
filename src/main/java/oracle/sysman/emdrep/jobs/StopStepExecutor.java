package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.model.Status;

public class StopStepExecutor extends StepExecutor
{
	private static final String STOP_STEP_FAILED_SQL = "BEGIN EM_JOB_DISPATCH.update_stop_step_failed(?,?,?,?); END;";
  protected StopStepExecutor(WorkerContext worker,JobStep step)
  {
    super(worker,step);    
  }
  
  public StepReturnStatus execute() throws AbortException
  {
    stopStep();
    // Status is reported through the repository, not the return value, so this always returns
    // null.
    return null;
  }

  protected StoppableJobCommand getStopCommandExecutor() throws AbortException
  {
    StoppableJobCommand stopExecutor = null;
    try 
    {
    	// The command class must have a public no-argument constructor and implement
    	// StoppableJobCommand, or the stop aborts.
    	Class<?> cmdClass = Class.forName(m_step.commandClassName);
      stopExecutor =  (StoppableJobCommand)cmdClass.newInstance();
    } 
    catch (Throwable e) 
    {
    	m_step.logFine("Could not instantiate stoppable command class {0}:{1}", m_step.commandClassName,e);
      throw new AbortException("Could not instantiate stoppable command class " + m_step.commandClassName + ":" + e.getMessage());
    }
    return stopExecutor;
  }
  
  /**
   * Stop the step
   */
  protected void doStopStep() throws AbortException
  {
  	CommandManager cmdManager = null;

  	// Step may have completed by the time we get around to killing it
    // So it is ok if we can't interrupt the thread 
    try 
    {
    	StoppableJobCommand stopExecutor = getStopCommandExecutor();
    	cmdManager = m_worker.createCommandManager();
      HashMap<String,Object> stepParams = m_step.getCommandParams();
      stopExecutor.stopCommand(cmdManager,m_step.commandName,stepParams);
    } 
    catch (AbortException e) 
    {	
      // Job completed successfully, no need to report error
      if ("STEP_LOG_KILL_ALREADY_COMPLETED".equals(e.getMessage()) && markStepStopped())
      {
        return;
      }
      throw e;
    }
    catch (Exception e) 
    {
    	m_step.logFine("Unable to stop step because of exception {0}", e);
    	throw new AbortException(e.toString());
    }
    finally 
    {
      try
      {
        // Repository state is cleared with commit even when stopping failed; a clear failure is
        // only logged so it does not hide the original error.
        if (cmdManager != null)
          cmdManager.clearReposState(true);        
      }
      catch (SQLException e)
      {
        m_step.getSupportObjectLogger().warning("EM-00175", e);
      }
    }     	
  }
  
  /**
   * Stop the step execution, and return appropriate status
   */
  protected void stopStep() throws AbortException
  {
  	try 
  	{
  		doStopStep();
  	}
  	catch (AbortException e)
  	{
  		// Stop failures are recorded in the repository rather than propagated; only a failure to
  		// record them throws.
  		updateStopStepFailed(e);
  	}
  }
  
  /**
   * Update the step status to stopped.  
   * (This is the status the JobDispatcher: cleanUpIncompleteJobs() looks for
   *   when determining the step's job status.)
   */  
  private boolean markStepStopped()
  {
  	Connection conn = null;
  	boolean done = false;
  	
  	try 
  	{
  		// Obtain connection from worker context,
  		// creating if necessary
  		conn = m_worker.getStepConnection(true);
  		  
  		// Both trailing zeros are passed with the STOPPED status code.
  		JobEngine.instance().updateStepStatus(conn, 
		                                      m_step.stepId,
		                                      Status.STOPPED.getCode(),
		                                      0,
		                                      0);
  		done = true;
  	}
  	catch (SQLException se)
  	{
    	m_step.getSupportObjectLogger().warning("Could not mark step as stopped because of error: {0}, {1}", m_step.stepId, Status.STOPPED.getCode(), se);
    	return false;
    }
    finally 
    {
    	// Cleanup using worker context
    	m_worker.cleanup(done, conn, null);  
    }
  	
  	return true;
 }
	
  /*---------------------------------------------------------*
   * Update stop step to failed.
   * @param e the failure that stopped the step
   *------------------------------------------------------------*/
  private void updateStopStepFailed(AbortException e) throws AbortException
	{
		m_step.logFine("Worker: updateStopStepFailed step {0}", m_step.stepId);
		
  	Connection conn = null;
  	OracleCallableStatement stmt = null;
  	boolean done = false;  	
    
  	try {
  		// Obtain connection from worker context,
			// creating if necessary  		
  		conn = m_worker.getStepConnection(true);
  		
			//Initialize the CallableStatement		
			stmt = JobEngine.createCallableStatement(conn, STOP_STEP_FAILED_SQL);  		
			// Parameter 1 is left unbound; binding starts at position 2 for the step id, message,
			// resource bundle and message array.
			int i = 1;
			i++;  	
			stmt.setLong(i, m_step.stepId);
			i++;
			stmt.setString(i, e.getMessage());
			i++;
			stmt.setString(i, e.getResourceBundle()); // Include info nessary for logging error upstack
			i++;
			JDBCUtil.setArray(conn, (OraclePreparedStatement)stmt, i, "MGMT_SHORT_STRING_ARRAY", e.getMessageParams());
			
			stmt.execute();
			conn.commit();
			done = true;
  	}	catch (SQLException se) {
  		m_step.logFine("Exception while trying to updateStopStepFailed {0}", m_step.stepId, se);
  		// The SQL cause is logged but not carried in the thrown exception.
  		throw new AbortException(0);
  	} finally {  		
  		// Cleanup using worker context
  		m_worker.cleanup(done, conn, stmt);    	
  	}
  }

}
