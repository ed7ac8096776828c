package oracle.sysman.core.jobs.ui.results;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

/**
 * This class will keep track of all operation that can be performed on execution.
 * 
 * For each operation, there is separate instance, which help in implementing the operation. These operation instances are configured
 * in the map. 
 * 
 */
public class ExecutionOperationManager
{

  /**
   * These names are both the keys of the handler map and the message keys for each operation's
   * display name.
   */
  public static final String SUSPEND_EXECUTION = "SUSPEND_EXECUTION";
  public static final String RESUME_EXECUTION  = "RESUME_EXECUTION";
  public static final String DEBUG_EXECUTION   = "DEBUG_EXECUTION";
  public static final String DELETE_EXECUTION  = "DELETE_EXECUTION";
  public static final String STOP_EXECUTION    = "STOP_EXECUTION";
  public static final String RETRY_EXECUTION   = "RETRY_EXECUTION";

  private final static Logger s_log = Logger.getLogger(ExecutionOperationHandler.class);

  /**
   * One shared instance, built eagerly; each handler lookup builds handlers for that caller only.
   */
  private static ExecutionOperationManager    execOpManager        = new ExecutionOperationManager();
  private Map<String, ExecutionOperationHandler> executionOperationMap;

  /**
   * Default empty constructor.
   */
  private ExecutionOperationManager()
  {
    initOperationMap();
  }

  /**
   * Static method to obtain instance of ExecutionOperationManager.
   * @return the manager
   */
  public static ExecutionOperationManager getInstance()
  {
    return execOpManager;
  }

  /**
   * This map contains different instance of execution operation, which can be called based on the
   * need.
   */
  private void initOperationMap()
  {
    // Each map built here belongs to a single lookup, so operationSuccess, exceptionMessage and
    // the cached texts are not shared between users and requests.
    executionOperationMap = new HashMap<String, ExecutionOperationHandler>();
    /********************* SUSPEND OPERATION *********************/

    // here we create ExecutionOperationHandler for suspending the job execution user wants to perform.
    ExecutionOperationHandler suspendExecOper = new ExecutionOperationHandler()
    {

      @Override
      public String getConfirmationMessage(String jobName, String[] targetData)
      {
        // get msg to show that user should confirm the operation
        String confirmationMessage = null;
        // With target data, only the first target is named in the message; otherwise the job-only
        // form is used.
        if (!LangUtil.isEmpty(targetData))
        {
          confirmationMessage = MessageFormat.format(rb.getString("SUSPEND_CONFIRM_EXEC_TGT_FMT"),
              jobName, targetData[0]);
        }
        else
        {
          confirmationMessage = MessageFormat.format(rb.getString("SUSPEND_CONFIRM_EXEC_FMT"), jobName);
        }

        return confirmationMessage;
      }

      @Override
      public boolean performOperation(String executionId, String jobName)
      {
        try
        {
          final Connection conn = EMSecurityContext.getConnection();

          // call the job engine to suspend the execution
          JobManager.instance().suspendJobExecution(conn, executionId);

          // execution is successfully suspended, so commit the changes.
          conn.commit();
          // The suspend handler does not reset operationSuccess before the call, unlike resume,
          // stop, debug and retry.
          operationSuccess = true;

        }
        catch (SQLException ex)
        {
          // The SQL error text is localized into the failure message, and the exception itself is
          // logged only at finest level.
          operationSuccess = false;
          // get the message from the generic SQL exception
          exceptionMessage = new LocalizedMessage(JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale()));
          if (ExecutionOperationManager.s_log.isFinestEnabled())
          {
            ExecutionOperationManager.s_log.finest("Unable to perform operation on execution: " + executionId, ex);
          }
        }
        return operationSuccess;
      }

      @Override
      protected String getOperationName()
      {
        return SUSPEND_EXECUTION;
      }

      @Override
      public String getNewExecutionId()
      {
        return null;
      }
    };
    executionOperationMap.put(SUSPEND_EXECUTION, suspendExecOper);
    /********************* RESUME OPERATION *********************/

    // here we create ExecutionOperationhandler for resuming the job execution user wants to perform.
    ExecutionOperationHandler resumeExecOper = new ExecutionOperationHandler()
    {
      @Override
      public String getConfirmationMessage(String jobName, String[] targetData)
      {
        // get msg to show that user should confirm the operation
        String confirmationMessage = null;
        // Resume, debug and delete load their own bundle from the UI message resource instead of
        // the inherited one used by suspend, stop and retry.
        ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
        if (!LangUtil.isEmpty(targetData))
        {
          confirmationMessage = MessageFormat.format(rb.getString("RESUME_EXECUTION_CONFIRMATION_TGT_MSG"),
              jobName, targetData[0]);
        }
        else
        {
          confirmationMessage = MessageFormat.format(rb.getString("RESUME_EXECUTION_CONFIRMATION_MSG"), jobName);
        }
        return confirmationMessage;
      }

      @Override
      public boolean performOperation(String executionId, String jobName)
      {
        operationSuccess = false;
        try
        {
          final Connection conn = EMSecurityContext.getConnection();

          // invoke the job engine to resume the execution
          JobManager.instance().resumeJobExecution(conn, executionId);

          // execution is successfully resumed, so commit the changes.
          conn.commit();
          operationSuccess = true;

        }
        catch (SQLException ex)
        {
          operationSuccess = false;
          // get the message from the generic SQL exception
          exceptionMessage = new LocalizedMessage(JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale()));
          if (ExecutionOperationManager.s_log.isFinestEnabled())
          {
            ExecutionOperationManager.s_log.finest("Unable to perform operation on execution: " + executionId, ex);
          }
        }
        return operationSuccess;
      }

      @Override
      protected String getOperationName()
      {
        return RESUME_EXECUTION;
      }

      @Override
      public String getNewExecutionId()
      {
        return null;
      }
    };
    executionOperationMap.put(RESUME_EXECUTION, resumeExecOper);
    /********************* ENABLE DEBUGGING OPERATION *********************/

    // here we create ExecutionOperationHandler for enabling debug logging
    ExecutionOperationHandler debugExecOper = new ExecutionOperationHandler()
    {
      @Override
      public String getConfirmationMessage(String jobName, String[] targetData)
      {
        // get msg to show that user should confirm the operation
        String confirmationMessage = null;
        ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
        if (!LangUtil.isEmpty(targetData))
        {
          confirmationMessage = MessageFormat.format(rb.getString("DEBUG_EXECUTION_CONFIRMATION_TGT_MSG"),
              jobName, targetData[0]);
        }
        else
        {
          confirmationMessage = MessageFormat.format(rb.getString("DEBUG_EXECUTION_CONFIRMATION_MSG"), jobName);
        }

        return confirmationMessage;
      }

      @Override
      public boolean performOperation(String executionId, String jobName)
      {
        operationSuccess = false;
        try
        {
          // Debug logging is enabled only when the execution allows it; otherwise the execution
          // status chooses between the terminal and non-terminal failure messages.
          if (JobUtil.canSetExecutionToDebug(executionId, EMSecurityContext.getConnection()))
          {
            // The result comes from the engine call and no commit is made here, unlike the other
            // operations.
            operationSuccess = JobEngine.instance().debugJobExecution(EMSecurityContext.getConnection(),
                executionId, jobName);
          }
          else
          {
            operationSuccess = false;
            int executionStatus = JobUtil.getExecutionStatus(EMSecurityContext.getConnection(), executionId);
            if (JobUtil.isATerminalStatus(executionStatus))
            {
              exceptionMessage = new LocalizedMessage(JobsResourceMsg.class.getName(),
                  "ENABLE_DEBUG_FAILED_MSG_1");
            }
            else
            {
              exceptionMessage = new LocalizedMessage(JobsResourceMsg.class.getName(),
                  "ENABLE_DEBUG_FAILED_MSG_2");
            }
          }
        }
        catch (SQLException ex)
        {
          operationSuccess = false;
          // use the generic debug logging failure message
          exceptionMessage = new LocalizedMessage(JobsResource.class.getName(), "DEBUG_LOGGING_FAILURE_MSG");
          if (ExecutionOperationManager.s_log.isFinestEnabled())
          {
            ExecutionOperationManager.s_log.finest("Unable to perform operation on execution: " + executionId, ex);
          }
        }
        return operationSuccess;
      }

      @Override
      protected String getOperationName()
      {
        return DEBUG_EXECUTION;
      }

      @Override
      public String getNewExecutionId()
      {
        return null;
      }
    };
    executionOperationMap.put(DEBUG_EXECUTION, debugExecOper);

    /********************* DELETE EXECUTION OPERATION *********************/
    // here we create ExecutionOperationHandler for deleting the job execution user wants to perform.
    ExecutionOperationHandler deleteExecOper = new ExecutionOperationHandler()
    {
      @Override
      public String getConfirmationMessage(String jobName, String[] targetData)
      {
        // get msg to show that user should confirm the operation
        String confirmationMessage = null;
        ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");

        if (!LangUtil.isEmpty(targetData))
        {
          confirmationMessage = MessageFormat.format(rb.getString("DELETE_EXECUTION_CONFIRMATION_TGT_MSG"),
              jobName, targetData[0]);
        }
        else
        {
          confirmationMessage = MessageFormat.format(rb.getString("DELETE_EXECUTION_CONFIRMATION_MSG"), jobName);
        }
        return confirmationMessage;
      }

      @Override
      public boolean performOperation(String executionId, String jobName)
      {
        try
        {
          final Connection conn = EMSecurityContext.getConnection();

          JobManager.instance().deleteJobExecution(conn, executionId);

          // execution is successfully deleted, so commit the changes.
          conn.commit();
          // A successful delete is committed just like the suspend, resume and stop operations.
          operationSuccess = true;

        }
        catch (SQLException ex)
        {
          operationSuccess = false;
          // get the message from the generic SQL exception
          String message = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          exceptionMessage = new LocalizedMessage(message);
          if (ExecutionOperationManager.s_log.isFinestEnabled())
          {
            ExecutionOperationManager.s_log.finest("Unable to perform operation on execution: " + executionId, ex);
          }
        }
        return operationSuccess;
      }

      @Override
      protected String getOperationName()
      {
        return DELETE_EXECUTION;
      }

      @Override
      public String getNewExecutionId()
      {
        return null;
      }
    };
    executionOperationMap.put(DELETE_EXECUTION, deleteExecOper);

    /********************* STOP OPERATION *********************/
    // here we create the ExecutionOperationHandler for stopping the job.
    ExecutionOperationHandler stopExecOper = new ExecutionOperationHandler()
    {
      @Override
      public String getConfirmationMessage(String jobName, String[] targetData)
      {
        String confirmationMessage = null;
        if (!LangUtil.isEmpty(targetData))
        {
          confirmationMessage = MessageFormat.format(rb.getString("STOP_ONE_EXEC_CONFIRM_TGT_FMT"), jobName,
              targetData[0]);
        }
        else
        {
          // In the branch without targets, the target data is still passed as a second format
          // argument.
          confirmationMessage = MessageFormat.format(rb.getString("STOP_ONE_EXEC_CONFIRM_FMT"), jobName,
              targetData);
        }
        return confirmationMessage;
      }

      @Override
      public boolean performOperation(String executionId, String jobName)
      {
        operationSuccess = false;
        try
        {
          final Connection conn = EMSecurityContext.getConnection();

          // invoke the job engine to stop the execution
          JobManager.instance().stopJobExecution(conn, executionId);

          // execution is successfully stopped, so commit the changes.
          conn.commit();
          operationSuccess = true;
        }
        catch (SQLException ex)
        {
          operationSuccess = false;
          // get the message from the generic SQL exception
          String message = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          exceptionMessage = new LocalizedMessage(message);
          if (ExecutionOperationManager.s_log.isFinestEnabled())
          {
            ExecutionOperationManager.s_log.finest("Unable to perform the operation on execution: " + executionId, ex);
          }
        }
        return operationSuccess;
      }

      @Override
      protected String getOperationName()
      {
        return STOP_EXECUTION;
      }

      @Override
      public String getNewExecutionId()
      {
        return null;
      }
    };
    executionOperationMap.put(STOP_EXECUTION, stopExecOper);

    /********************* RETRY OPERATION *********************/
    // here we create the ExecutionOperationHandler for retry the job.
    ExecutionOperationHandler retryExecutionOper = new ExecutionOperationHandler()
    {
      // Stores the id returned by this handler's restart; it is null when the restart fails.
      private String executionIdOfRetriedExecution;

      @Override
      public String getConfirmationMessage(String jobName, String[] targetData)
      {
        String confirmationMessage = null;
        if (!LangUtil.isEmpty(targetData))
        {
          confirmationMessage = MessageFormat.format(rb.getString("RETRY_CONFIRM_WARN_TGT_FMT"), jobName,
              targetData[0]);
        }
        else
        {
          confirmationMessage = MessageFormat.format(rb.getString("RETRY_CONFIRM_WARN_FMT"), jobName, targetData);
        }
        return confirmationMessage;
      }

      @Override
      public boolean performOperation(String executionId, String jobName)
      {
        operationSuccess = false;
        executionIdOfRetriedExecution = null;
        try
        {
          final Connection conn = EMSecurityContext.getConnection();

          // invoke the job engine to restart the execution
          executionIdOfRetriedExecution = JobManager.instance().restartJobExecution(conn, executionId);

          // execution is successfully restarted, so commit the changes.
          conn.commit();
          operationSuccess = true;
        }
        catch (SQLException ex)
        {
          operationSuccess = false;
          // get the message from the generic SQL exception
          String message = JobUtil.getSQLExceptionMessage(ex, AdfUtil.getClientLocale());
          exceptionMessage = new LocalizedMessage(message);
          if (ExecutionOperationManager.s_log.isFinestEnabled())
          {
            ExecutionOperationManager.s_log.finest("Unable to perform operation on execution: " + executionId, ex);
          }
        }
        return operationSuccess;
      }

      @Override
      protected String getOperationName()
      {
        return RETRY_EXECUTION;
      }

      @Override
      public String getNewExecutionId()
      {
        return executionIdOfRetriedExecution;
      }
    };
    executionOperationMap.put(RETRY_EXECUTION, retryExecutionOper);
  }

  /**
   * Returns the handler registered for the given operation.
   * 
   * @param executionOperation is operation that user wants to perform on execution.
   * @return ExecutionOperationHandler which implements the operation, or null if none is registered.
   */
  public ExecutionOperationHandler getExecutionOperationHandler(String executionOperation)
  {
    // Returns null for any name that is not one of the six operation constants.
    return new ExecutionOperationManager().executionOperationMap.get(executionOperation);
  }
}
