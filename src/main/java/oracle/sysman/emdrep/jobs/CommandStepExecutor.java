package oracle.sysman.emdrep.jobs;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.audit.AuditManager;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;

/**
 * Class responsible for the execution of a Job Step.
 *
 */
public class CommandStepExecutor extends ParamSourceExecutor {


  /**
   * Constructs a StepExecutor for the provided step, utilizing the supplied context.
   */
  protected CommandStepExecutor(WorkerContext worker, JobStep step) {
    super(worker, step);
  }

  /**
   * Execute the step.
   */
  @Override
  public StepReturnStatus execute() throws AbortException {
    // Logged before trust validation so a failing step still leaves its description in the fine
    // log.
    m_step.logFine("Executing step: {0}", m_step);
    Logger logger = m_step.getSupportObjectLogger();
    // Validate the Step Trust Set
    validateTrust();

    // Attempt to instantiate the command class
    CommandExecutor executor = null;
    // A failure here ends in abortStep, which always throws, so executor is never null when
    // executeCommand runs below.
    try {
      executor = getCommandExecutor();
    } catch (RuntimeException e) {
      // Reports the underlying cause when getCommandExecutor wrapped one; a RuntimeException with
      // no cause is reported as itself.
      Throwable ex = e.getCause();
      if (ex == null) {
        ex = e;
      }
      logger.incident("EM-00162", new Object[] {m_step.commandName + "/" + m_step.getStepInfo(), m_step.getJobInfo(),
          ex});
      abortStep("Error instantiating command " + m_step.commandName + "[" +
          m_step.commandClassName + "]", ex);
    }
    // Execute the command and obtain the execute return status
    int[] status = { 3, 0 };
    CommandManager cmdManager = m_worker.createCommandManager();
    try {
      m_step.logFine("About to execute command {0} using classname {1} ", m_step.commandName,
          m_step.commandClassName);
      HashMap<String, Object> stepParams = m_step.getCommandParams();
      preExecuteCommand(stepParams);

      status = executor.executeCommand(m_step.commandName, stepParams, cmdManager);
    } catch (Throwable e) {
      logger.severe("EM-00163",
          new Object[] {m_step.commandName + "/" + m_step.getStepInfo(), m_step.getJobInfo(), e});

      // clear the repository state before aborting
      try {
        cmdManager.clearReposState(true);
      } catch (SQLException ex) {
        logger.finest("Ignoring SQLException clearing repos state", ex);
      }
      abortStep("Uncaught exception in command " + m_step.commandName, e);
    }

    // Release the repository resources.
    try {
      // Runs on the normal path only; a failure to release repository state aborts a step whose
      // command itself succeeded.
      cmdManager.clearReposState(true);
    } catch (SQLException e) {
      logger.finest("Aborting step unable to cleanup resources", e);
      abortStep("Error closing connection", e);
    }

    // Validate the status return array
    boolean async = cmdManager.wasAsyncOpRequested();
    validateStatusArray(status, async);

    // Determine the return status to return to the dispatcher
    StepReturnStatus retStatus = null;
    if (async) {
      m_step.logFine("Async op requested; done with step");
      retStatus = new StepReturnStatus(cmdManager.getAsyncEmdUrl());
    } else {
      // A first status value of 1 asks for a retry; the command's own retry exception is rethrown
      // when it set one.
      if (status[0] == 1) {
        if (cmdManager.getRetryException() == null) {
          throw new RetryCommandException(0);
        } else {
          throw cmdManager.getRetryException();
        }
      }

      // Built only after validateStatusArray accepted status[0], with status[1] and the manager's
      // category passed through.
      retStatus =
          new StepReturnStatus(status[0],
              status[1], cmdManager.getStatusCodeCategory());
    }

    return retStatus;
  }// end of method execute()


  /**
   * Audit information is recorded only when an AuditManager exists and auditing is on; otherwise
   * this does nothing.
   */
  protected void preExecuteCommand(HashMap stepParams) throws SQLException {
    AuditManager am = AuditManager.getInstance();
    if (null != am && am.isAuditOn()) {
      am.setJobStepInfo(m_step.commandName, m_step.jobIdStr, String.valueOf(m_step.stepId),
          stepParams);
    }
  }

  /**
   * Create a command executor from the method's classname.
   * @return the executor
   * @throws RuntimeException if the command class cannot be instantiated
   */
  protected CommandExecutor getCommandExecutor() throws RuntimeException {
    CommandExecutor executor = null;

    try {
      // Load the class using the classname
      Class cmdClass = Class.forName(m_step.commandClassName);
      // Needs a public no-argument constructor; the cast fails for classes that do not implement
      // CommandExecutor.
      executor = (CommandExecutor) cmdClass.newInstance();

      return executor;
    } catch (Throwable e) {
      m_step.logFine("Could not instantiate command class {0}:{1}", m_step.commandClassName,
          e.getMessage());
      throw new RuntimeException("Could not instantiate command class " + m_step.commandClassName +
          ":" + e.getMessage(), e);
    }
  }

  /**
   * Validates the trust set requirements for the current step. Currently performs no checks.
   * @throws AbortException
   */
  private void validateTrust() throws AbortException {
  }
  
  /**
   * Checks for errors in the status return array
   * 
   * @param status - a 2-element integer array with step execution status
   * @param async - boolean to check whether an async op has been requested
   * @throws AbortException if there is an error in the status return 
   */

  private void validateStatusArray(int[] status, boolean async) throws AbortException {
    String errMsg = null;
    int code = -1;

    // An array shorter than 2 is rejected even in async mode, because status[1] is read later.
    if (null == status || 2 > status.length) {
      if (null == status)
        errMsg = "null";
      else if (0 == status.length)
        errMsg = "<null>";
      else
        errMsg = "<" + status[0] + ", null>";

      m_step
          .getSupportObjectLogger()
          .incident("EM-00178",
              new Object[] {m_step.commandName, m_step.commandClassName, errMsg});
      errMsg = "Step aborted due to bad status value: " + errMsg;
    } else if (!async && !CommandHelper.isValidCommandStatus(status[0])) {
      m_step
          .getSupportObjectLogger()
          .incident(
              "EM-00178",
              new Object[] {m_step.commandName, m_step.commandClassName,
                  Integer.valueOf(status[0])});
      errMsg = "Step aborted due to bad status value: " + status[0];
      code = status[1];
    }
    if (null != errMsg)
      abortStep(code, errMsg);
  }

  /**
   * Cancels the current execution by throwing an AbortException containing the abort message.
   * @param abortCode - the error code related to this abort
   * @param abortMsg - the abort message
   * @throws AbortException containing the abort message
   */
  private void abortStep(int abortCode, String abortMsg) throws AbortException {
    throw new AbortException(abortCode, abortMsg);
  }

  /**
   * Cancels the current execution using the abort message defined by <code>prefix + ": "
   * + throwable message</code>.
   * @param prefix - the start of the abort message
   * @param e - the throwable object with the individual message
   * @throws AbortException containing the abort message
   */
  private void abortStep(String prefix, Throwable e) throws AbortException {
    // The abort text is "prefix: message", for example "Error closing connection: <throwable
    // message>".
    String message = ObjectLogger.getThrowableMessage(e);
    abortStep(prefix + ": " + message);
  }

  /**
   * Cancels the current execution by throwing an AbortException containing the abort message.
   * @param message - the abort message
   * @throws AbortException containing the abort message
   */
  private void abortStep(String message) throws AbortException {
    // Use a status code of -1 to indicate an error
    abortStep(-1, message);
  }


}// end of class
