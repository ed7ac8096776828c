package oracle.sysman.emdrep.paf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.paf.ExecutionContext;
import oracle.sysman.emSDK.core.paf.PAFException;
import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.RuntimeData;
import oracle.sysman.emSDK.core.paf.Step;
import oracle.sysman.emSDK.core.paf.Target;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.svc.cache.CacheManager;

/**
 * Maps calls into the jobs implementation of the PAF
 */
public class ExecutionContextImpl implements ExecutionContext
{
  /**
   * Every accessor goes through delegate(), so the wrapper holds no state of its own beyond this
   * reference.
   */
  private oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl m_delegate;
  
  public ExecutionContextImpl( oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl delegate )
  {
    m_delegate = delegate;
  }
  
  public oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl delegate()
  {
    return m_delegate;
  }

  public Procedure getCurrentProcedure()
  {
    // The jobs-side object is wrapped by MappingUtility; the cast fails if no mapping yields a
    // Procedure.
    return (Procedure )MappingUtility.convert(delegate().getCurrentProcedure());
  }

  public Step getCurrentStep()
  {
    return (Step )MappingUtility.convert(delegate().getCurrentStep());
  }

  public Target getCurrentTarget()
  {
    return (Target )MappingUtility.convert(delegate().getCurrentTarget());
  }

  public RuntimeData getRuntimeData()
  {
    // The delegate's execution data is a ConfigDataImpl in the mapping table, which converts to
    // RuntimeDataImpl.
    return (RuntimeData )MappingUtility.convert(delegate().getExecutionData());
  }

  public String getInstanceGUID()
  {
    return delegate().getExecutionGUID();
  }

  public void log(Level level, String msg)
  {
    delegate().writeToLog(level, msg);
  }

  public void log(Level level, String msg, Throwable t)
  {
    delegate().writeToLog(level, msg, t);
  }
  
  public CommandManager getCommandManager()
  {
    // since the delegate impl implements this anyway, just return the delegate
    return delegate();
  }

  /**
   * Checks whether this job execution is a retry.
   *
   * @return true if this job execution is being retried else false
   */
  public boolean isJobExecRetry() {
    return delegate().isJobExecRetry();
  }

  /**
   * Logs the message to the job output.
   * 
   * @param message The message that needs to be logged.
   */
  public void logToJobOutput(String message) throws PAFException {
    // Job output is written at CONFIG level through the same log path as log().
    delegate().writeToLog(Level.CONFIG, message);
  }

  /**
   * Get a connection to the repository.
   * 
   * @throws PAFException Will be thrown if any problem occurs during connection acquisition.
   */
  public Connection getRepositoryConnection() throws PAFException {
    
    // SQLException is rewrapped as PAFException, keeping the message and the cause.
    try {
      return delegate().getConnection();
    } catch (SQLException se) {
      throw new PAFException(se.getMessage(), se);
    }
  }

  /**
   * Get the userName of the user who triggered the action.
   * @return the userName.
   */
  public String getUserName() {
    return delegate().getUserName();
  }

  /**
   * Get the cachemanager for this procedure/job
   * @return the delegate's cache manager
   */
  public CacheManager getCacheManager()
  {
    return delegate().getCacheManager();
  }
}
