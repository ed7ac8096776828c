package oracle.sysman.core.jobs.ui.results;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Abstract class that will perform all different kind of operation that can be done upon execution, eg. resume, suspend, stop etc as per execution status. 
 * 
 */

public abstract class ExecutionOperationHandler
{
  /**
   * Base for the per-operation handlers kept by ExecutionOperationManager. A subclass supplies the
   * operation name, confirmation text and the engine call, and records the outcome in
   * operationSuccess and exceptionMessage.
   */
  private static Logger s_log = Logger.getLogger(ExecutionOperationHandler.class);

  protected ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());

  protected String       confirmationMessage;
  protected String       confirmationTitle;
  /**
   * Set during construction, so getOperationName is called from here before the subclass
   * constructor body has run; an override must not depend on subclass fields. This default is
   * replaced when an operation records its own failure message.
   */
  protected LocalizedMessage exceptionMessage = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",
      "EXECUTION_OPERATION_FAIL_MSG", new Object[] { getOperationNlsedName() });
  protected boolean      operationSuccess;
  private String         affirmOperationButtonText;

  /**
   * Returns confirmation message that need to be displayed on confirmation dialog, so that user can affirms the outcome of the operation on
   * execution that user intends to perform.
   * @param jobName name of the job whose execution user wants to perform operation.
   * @param targets Name of the target(s) on which the operation would be performed.
   * @return confirmation message
   */
  public abstract String getConfirmationMessage(String jobName, String[] targets);

  /**
   * Returns confirmation message title (that is goes to title of the dialog). 
   * @return confirmationTitle of the dialog that is shown to the user, so that it can confirm about the operation being performed.
   */
  public String getConfirmationTitle()
  {
    // The title is resolved once with the client locale at first use and cached on the handler.
    if (confirmationTitle == null)
    {
      // get msg to show that user should confirm the operation
      ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
      confirmationTitle = rb.getString("CONFIRMATION_MSG_TITLE");
    }
    return confirmationTitle;
  }

  /**
   * Common logic to perform an operation to the execution.
   * @param executionId Id of the execution whose operation user wants to perform.
   * @param jobName the name
   * @return true if operation is successful and false otherwise. 
   */
  public abstract boolean performOperation(String executionId, String jobName);

  /**
   * If an operation fails then this method will return the exception message object which contains the information about the failure
   * @return localizedMessage containing the exception message.
   */
  public LocalizedMessage getExceptionMessage()
  {
    return exceptionMessage;
  }

  /**
   * get NLSIDs of the job operation, this will be used to populate the NLS resource bundle.
   * @return NLSIDs resource string
   */
  protected abstract String getOperationName();

  /**
   * Returns the text which is used to display on the button, affirming the user to perform the operation on job execution
   * @return affirmOperationButtonText text displayed on the button
   */
  public String getAffirmOperationButtonText()
  {
    // Built and cached on first use, so a handler serves this text in the locale of the first
    // caller.
    if (affirmOperationButtonText == null)
    {
      String operationName = getOperationNlsedName();
      // build the button text from the nlsed operation name
      LocalizedMessage operation = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",
          "EXEC_OPERATION_AFFIRM_BUTTON_TEXT", new Object[] { operationName });
      affirmOperationButtonText = operation.getValue(AdfUtil.getClientLocale());
    }
    return affirmOperationButtonText;
  }

  /**
   * Returns the new execution id of the retry execution operation.
   * @return execution id
   */
  public abstract String getNewExecutionId();

  /**
   * Get the nlsed name for the job operation
   * @return opertion name
   */
  protected String getOperationNlsedName()
  {
    // The operation name is used as the message key, for example SUSPEND_EXECUTION for the suspend
    // handler.
    LocalizedMessage operation = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", getOperationName());
    return operation.getValue(AdfUtil.getClientLocale());
  }
}
