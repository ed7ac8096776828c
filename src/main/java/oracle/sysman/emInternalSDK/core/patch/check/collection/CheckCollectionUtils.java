/*
 * Looks up job-procedure executions by instance GUID through the ProcedureManager obtained from
 * the connection, instantiates classes by name for the collection factories, and classifies step
 * types and run statuses. getExecutionData, getRootStepState and getProcedure all go through
 * getProcedureExecution and turn a missing execution into InvalidInstanceException, so they either
 * return a value or throw.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

public class CheckCollectionUtils
{

  private static final Logger LOGGER = Logger.getLogger(CheckCollectionUtils.class);

  /**
   * Throws when no execution matches the GUID; the execution data that is returned is not itself
   * checked for null.
   */
  public static ExecutionData getExecutionData(String dpInstGUID, Connection conn)
      throws InvalidInstanceException
  {
    ProcedureExecution procExecution = getProcedureExecution(dpInstGUID, conn);

    if (procExecution != null) {
      ExecutionData execData = procExecution.getExecutionData();
      return execData;
    }
    else {
      // generate an error if execution instance was not located
      throw new InvalidInstanceException(PCHelper.getString("GET_EXEC_INST_FAILED"));
    } // end of if (procExecution != null)

  }


  /**
   * Follows the same lookup-then-throw pattern as getExecutionData, returning the state of the
   * execution root.
   */
  public static StepState getRootStepState(String dpInstGUID, Connection conn)
      throws InvalidInstanceException
  {
    ProcedureExecution procExecution = getProcedureExecution(dpInstGUID, conn);

    if (procExecution != null) {
      StepState rootState = procExecution.getExecutionRoot();
      return rootState;
    }
    else {
      // generate an error if execution instance was not located
      throw new InvalidInstanceException(PCHelper.getString("GET_EXEC_INST_FAILED"));
    } // end of if (procExecution != null)

  }

  /**
   * @param dpInstGUID
   * @param conn
   * @return
   * @throws InvalidInstanceException
   */
  public static ProcedureExecution getProcedureExecution(String dpInstGUID, Connection conn)
      throws InvalidInstanceException
  {
    // Any exception from the factory or the manager is logged and wrapped, but a null returned by
    // getExecution is passed back as null, so callers must check for it.
    ProcedureExecution procExecution = null;
    try {
      ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
      ProcedureManager procedureMgr = procedureMgrFactory.getManager();
      procExecution = procedureMgr.getExecution(dpInstGUID);
    }
    catch (Exception e) {
      LOGGER.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
      throw new InvalidInstanceException(e);
    }
    return procExecution;
  }

  /**
   * Returns the Procedure from execution instance
   * 
   * @param dpInstGUID
   * @param conn
   * @return
   * @throws InvalidInstanceException
   */
  public static Procedure getProcedure(String dpInstGUID, Connection conn) throws InvalidInstanceException
  {
    // A missing execution and a missing procedure raise the same PROCEDURE_NOT_AVAILABLE message.
    ProcedureExecution procExecution = getProcedureExecution(dpInstGUID, conn);
    if (procExecution == null) {
      throw new InvalidInstanceException(PCHelper
          .getString("PROCEDURE_NOT_AVAILABLE"));
    }
    Procedure procedure = procExecution.getProcedure();
    if (procedure == null) {
      throw new InvalidInstanceException(PCHelper
          .getString("PROCEDURE_NOT_AVAILABLE"));
    }
    return procedure;
  }

  /**
   * Returns null, rather than throwing, for a null or empty class name. Otherwise it loads the
   * class and calls its no-argument constructor; any failure, such as an unknown class, no
   * accessible no-argument constructor or a failing constructor, becomes CHK-013 with the class
   * name as its argument.
   */
  public static Object newObject(String className) throws CheckCollectionException
  {
    Object object = null;
    if (className != null && !className.isEmpty()) {
      try {
        Class clazz = Class.forName(className);
        object = clazz.newInstance();
      }
      catch (Exception e) {
        throw new CheckCollectionException("CHK-013",
            new Object[] { className }, e);
      }
    }
    return object;
  }

  /**
   * A step counts as a phase step only if its type is a parallel or a rolling phase; the step must
   * not be null.
   */
  public static boolean isPhaseStep(Step step)
  {
    StepType stepType = step.getStepType();
    return StepType.PARALLEL_PHASE_STEP == stepType || StepType.ROLLING_PHASE_STEP == stepType;
  }

  /**
   * Exactly these six statuses count as failed; every other status, null included, returns false.
   */
  public static boolean isFailedStatus(Status status)
  {
    return Status.FAILED == status || Status.ABORTED == status || Status.STOPPED == status
        || Status.INACTIVE == status || Status.REASSIGNED == status || Status.MISSING_CREDS == status;
  }

}
