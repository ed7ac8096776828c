/*
 * Holds execution-time data for a procedure run, built like ConfigDataImpl, either empty or copied
 * from other config data. createEmptyData marks an instance as an empty placeholder, which isEmpty
 * reports. The constructors leave that flag false. getInnerExecutionData finds the embedded data
 * recorded for a procedure step and loads that inner run's execution data through PAFDataSource.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;

public class ExecutionDataImpl extends ConfigDataImpl implements ExecutionData
{
  protected final static Logger s_log   = Logger.getLogger(ConfigDataImpl.class);
  private boolean               m_empty = false;

  public static ExecutionDataImpl createEmptyData()
  {
    ExecutionDataImpl data = new ExecutionDataImpl();
    data.m_empty = true;
    return data;
  }

  public ExecutionDataImpl()
  {
    super();
  }

  public ExecutionDataImpl(ConfigDataImpl data)
  {
    super(data, true);
  }

  public boolean isEmpty()
  {
    return m_empty;
  }

  public ExecutionData getInnerExecutionData(StepState stepState)
  {
    StepType stepType = stepState.getStep().getStepType();
    // Only procedure and dynamic procedure steps have inner data; every other step type gets null.
    if (StepType.PROC_STEP == stepType || StepType.DYNAMIC_PROC_STEP == stepType) {
      try {
        // The cast assumes these step types always carry an InnerProcedureStateImpl.
        InnerProcedureStateImpl procStepState = (InnerProcedureStateImpl) stepState;
        // Embedded procedure data is keyed by the step state's GUID.
        ConfigDataImpl configData = (ConfigDataImpl) m_embeddedProcData.get(stepState.getGUID());
        if (configData == null) {
          return null;
        }
        return PAFDataSource.instance().getExecutionData(configData.getGUID(),
            procStepState.getProcedure());
      }
      catch (SQLException sqe) {
        // A SQL failure is raised to the caller so it is not mistaken for missing data.
        if (s_log.isFineEnabled()) {
          s_log.fine("Error getting innerExecutionData data.", sqe);
        }
        // The SQL failure is rethrown unchecked rather than returned as null, so callers can tell
        // it apart from missing data.
        throw new RuntimeException("Error getting innerExecutionData data.", sqe);
      }
    }
    return null;
  }

  @Override
  public Object clone()
  {
    // Copies through the constructor, so the empty flag is not carried over and a clone of empty
    // data reports isEmpty false.
    return new ExecutionDataImpl(this);
  }

}
