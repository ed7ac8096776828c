/*
 * Asks the database which operations are allowed on one job run and exposes each answer as a
 * boolean flag. The constructor and reset both run the same PL/SQL call with the execution id and
 * read seven numeric out parameters, where 1 means allowed. If the call throws an SQLException,
 * every flag is set to false and the error is logged only at finest level. jobDeletable is the
 * only flag with a setter, so an overridden value lasts only until the next reset.
 */
package oracle.sysman.core.jobs.uimodel.results.model;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Results Class defining run-operations for UI model
 *
 */
public class RunOperationsModel
{
  private static final Logger s_log            = Logger.getLogger(RunOperationsModel.class);

  
  private String              executionId;
  
  private boolean             jobSuspendable;
  
  private boolean             jobResumeable;
  
  private boolean             jobStoppable;
  
  private boolean             runStoppable;
  
  private boolean             runDeletable;
  
  private boolean             runRestartable;
  
  private boolean             jobDeletable;
  
  /**
   * The database call runs inside the constructor, so building this model needs a connection from
   * EMSecurityContext.
   */
  public RunOperationsModel(String executionId)
  {
    this.executionId = executionId;
    populateActionsStatus();
  }
  
  /**
   * Recalculate available Run operations
   */
  public void reset()
  {
    // Runs the same query again and overwrites every flag, including any value set through
    // setJobDeletable.
    populateActionsStatus();
  }
  
  private void populateActionsStatus()
  {
    final String SQL = "BEGIN MGMT_JOB_UI.get_operations_on_run(?,?,?,?,?,?,?,?); END;";
    
    CallableStatement cs = null;
    
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      cs = conn.prepareCall(SQL);
      // Parameter 1 is the run's execution id. Parameters 2 to 8 are out parameters, read back
      // below in the same order.
      cs.setString(1, executionId);
      
      cs.registerOutParameter(2, java.sql.Types.NUMERIC);
      cs.registerOutParameter(3, java.sql.Types.NUMERIC);
      cs.registerOutParameter(4, java.sql.Types.NUMERIC);
      cs.registerOutParameter(5, java.sql.Types.NUMERIC);
      cs.registerOutParameter(6, java.sql.Types.NUMERIC);
      cs.registerOutParameter(7, java.sql.Types.NUMERIC);
      cs.registerOutParameter(8, java.sql.Types.NUMERIC);
      
      cs.execute();
      
      // Any value other than 1 means the operation is not offered. That includes 0 and SQL NULL,
      // which getInt returns as 0.
      jobSuspendable = cs.getInt(2) == 1;
      jobResumeable = cs.getInt(3) == 1;
      jobStoppable = cs.getInt(4) == 1;
      jobDeletable = cs.getInt(5) == 1;
      runStoppable = cs.getInt(6) == 1;
      runDeletable = cs.getInt(7) == 1;
      runRestartable = cs.getInt(8) == 1;
    }
    catch (SQLException ex)
    {
      if (s_log.isFinestEnabled())
        s_log.finest("SQL Exception while obtaining the operations status for Run", ex);
      // The status could not be read, so no operation is offered
      jobSuspendable = jobResumeable = jobStoppable = jobDeletable = false;
      runStoppable = runDeletable = runRestartable = false;
    }
    finally
    {
      // Close the statement to release the resources used
      JDBCUtil.close(cs);
    }
  }
  
  /**
   * @return suspendable
   */
  public boolean isJobSuspendable()
  {
    return jobSuspendable;
  }
  
  /**
   * @return resumable 
   */
  public boolean isJobResumeable()
  {
    return jobResumeable;
  }
  
  /**
   * @return stoppable
   */
  public boolean isJobStoppable()
  {
    return jobStoppable;
  }
  
  /**
   * @return stoppable
   */
  public boolean isRunStoppable()
  {
    return runStoppable;
  }
  
  /**
   * @return deletable
   */
  public boolean isRunDeletable()
  {
    return runDeletable;
  }
  
  /**
   * @return restartable
   */
  public boolean isRunRestartable()
  {
    return runRestartable;
  }

  /**
   * @param jobDeletable the jobDeletable to set
   */
  public void setJobDeletable(boolean jobDeletable)
  {
    this.jobDeletable = jobDeletable;
  }

  /**
   * @return the jobDeletable
   */
  public boolean isJobDeletable()
  {
    return this.jobDeletable;
  }
}
