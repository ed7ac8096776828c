/*
 * Holds what a running procedure step sees: the current procedure, step and target, the first and
 * the current traversed states, and a retry flag, all filled in by callers through setters. A
 * context built from ConfigDataImpl keeps its own submission and execution data; otherwise data
 * lookups go to the owning ProcedureExecutionImpl. Repository connection, user name and cache
 * manager come from the PAFDepot context when one exists and are null otherwise, while
 * getConnection asks PAFDepot directly. As a CommandManagerWrapper it starts with a null delegate
 * until setCommandManager supplies one. Failed targets are read from a map inside the execution
 * data.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emdrep.jobs.CommandManagerWrapper;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.DataConstants;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;

public class ExecutionContextImpl extends CommandManagerWrapper implements ExecutionContext, Cloneable
{

  private ProcedureExecutionImpl        m_execution;

  private Procedure                     m_procedure;

  private ConfigDataImpl                m_submissionData;

  /**
   * Set only by the ConfigDataImpl constructor; when null, getExecutionData asks the execution.
   */
  private ExecutionDataImpl             m_data;                      // inner procedure, uses different delegate,
                                                                      // cannot use exec's

  private Step                          m_step;

  private Target                        m_target;

  /**
   * Set by setCurrentState and returned by getCurrentState; getCurrentTraversedState also falls
   * back to it.
   */
  private BaseStateImpl                 m_baseState          = null;                // first state traversed by
                                                                                    // exec context
  private BaseStateImpl                 m_currentState       = null;                // state traversed for currently
                                                                                    // executed task / step / procedure

  private boolean                       m_isJobExecRetry     = false;

  public ExecutionContextImpl()
  {
    // Starts with a null command manager delegate; setCommandManager replaces it.
    super(null);
  }

  /**
   * For inner procedure.
   * 
   * @param data
   */
  public ExecutionContextImpl(ConfigDataImpl data)
  {
    this();
    m_submissionData = data;
    // Wraps the given data in an ExecutionDataImpl so the context has its own execution data and
    // needs no execution.
    m_data = new ExecutionDataImpl(data);
  }

  public ExecutionContextImpl(ProcedureExecutionImpl execution)
  {
    this();

    // Leaves both data fields null, so the data getters delegate to this execution.
    m_execution = execution;
  }

  public Object clone()
  {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException e) {
      // Callers get null only if the superclass clone throws.
      return null;
    }
  }

  public Procedure getCurrentProcedure()
  {
    return m_procedure;
  }

  public void setCurrentProcedure(Procedure p)
  {
    m_procedure = p;
  }

  public Step getCurrentStep()
  {
    return m_step;
  }

  public void setCurrentStep(Step s)
  {
    m_step = s;
  }

  public Target getCurrentTarget()
  {
    return m_target;
  }

  public void setCurrentTarget(Target t)
  {
    m_target = t;
  }

  public ExecutionDataImpl getExecutionData()
  {
    if (m_data != null) {
      return m_data;
    }

    // With neither own data nor an execution, as after the no-argument constructor, this throws
    // NullPointerException.
    return m_execution.getExecutionData();
  }

  /**
   * Returns the submission data set for an inner procedure, else the execution's.
   * 
   * @return
   */
  public ConfigDataImpl getSubmissionData()
  {
    if (m_submissionData != null) {
      return m_submissionData;
    }

    // setSubmissionData can give any context its own data, which then takes precedence over the
    // execution's.
    return m_execution.getSubmissionData();
  }

  public void setSubmissionData(ConfigDataImpl data)
  {
    m_submissionData = data;
  }

  public ProcedureExecutionImpl getExecution()
  {
    return m_execution;
  }

  public String getExecutionGUID()
  {
    // Needs an execution; a context built only from ConfigDataImpl has none and throws
    // NullPointerException here.
    return m_execution.getExecutionGUID();
  }

  public Connection getRepositoryConnection() throws PAFException
  {
    // Null when PAFDepot has no PAF context yet.
    if (PAFDepot.instance().getPAFContext() != null) {
      return PAFDepot.instance().getPAFContext().getRepositoryConnection();
    }
    return null;
  }

  public String getUserName()
  {
    if (PAFDepot.instance().getPAFContext() != null) {
      return PAFDepot.instance().getPAFContext().getUserName();
    }
    return null;
  }

  public CacheManager getCacheManager()
  {
    if (PAFDepot.instance().getPAFContext() != null) {
      return PAFDepot.instance().getPAFContext().getCacheManager();
    }
    return null;
  }

  public void setCurrentState(BaseStateImpl baseState)
  {
    // Despite its name, this sets the base state; setCurrentTraversedState sets the current one.
    this.m_baseState = baseState;
  }

  public StepState getCurrentState()
  {
    return this.m_baseState;
  }

  /**
   * Records state impl associated with currently executed task / step / procedure
   * 
   * @param currentState
   */
  public void setCurrentTraversedState(BaseStateImpl currentState)
  {
    this.m_currentState = currentState;
  }

  /**
   * Returns the current traversed state, if set, else returns the first state traversed by the ExecutionContext
   * 
   * @return
   */
  public BaseStateImpl getCurrentTraversedState()
  {
    // Before any traversed state is recorded, or after reset, the base state is returned.
    if (m_currentState == null) {
      return this.m_baseState;
    }
    return m_currentState;
  }

  // Start of following methods required for retry execution specific information
  public void setCommandManager(CommandManager cmdManager)
  {
    // Swaps the delegate that the inherited CommandManager calls go to.
    super.setDelegate(cmdManager);
  }

  public void setIsJobExecRetry(boolean jobExecRetry)
  {
    this.m_isJobExecRetry = jobExecRetry;
  }

  public boolean isJobExecRetry()
  {
    return this.m_isJobExecRetry;
  }

  // End of retry related info

  public void writeToLog(Level level, String msg)
  {
    // Log messages are dropped when the context has no execution.
    if (m_execution != null)
      m_execution.log(level, msg);
  }

  public void writeToLog(Level level, String msg, Throwable t)
  {
    if (m_execution != null)
      m_execution.log(level, msg, t);
  }

  @Override
  public Connection getConnection() throws SQLException
  {
    // Goes to PAFDepot directly, unlike getRepositoryConnection, which goes through the PAF
    // context.
    return PAFDepot.instance().getRepoConnection();
  }

  @Override
  public Connection getJobOwnerConnection() throws SQLException
  {
    // The job owner connection is the same repository connection.
    return getConnection();
  }

  // Failed target
  private SimpleMapImpl internalGetFailedTargets()
  {
    ExecutionDataImpl data = getExecutionData();
    // Failed targets sit in a map keyed by phase name, plus one combined entry under
    // ALL_FAILED_TARGETS.
    SimpleMapImpl failedTargets = data.getMap(DataConstants.FAILED_TARGETS.toString());
    return failedTargets;
  }

  public TargetList getFailedTargets()
  {
    return (TargetList) internalGetFailedTargets().get(DataConstants.ALL_FAILED_TARGETS.toString());
  }

  public TargetList getFailedTargets(String phaseName)
  {
    return (TargetList) internalGetFailedTargets().get(phaseName);
  }

  public void reset()
  {
    // Clears only the traversed state, so getCurrentTraversedState falls back to the base state
    // afterwards.
    this.m_currentState = null;

  }

}
