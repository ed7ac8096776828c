/*
 * Backing bean for the region that shows a single job execution summary and runs operations on it.
 * performOperation uses the current event in the taskflow model to pick an operation handler and
 * fills the confirmation popup's title, detail and button text from it. confirmationDialogListener
 * then runs that handler's operation. On failure it raises an application error. For a delete in
 * executions mode it redirects away. Otherwise it reloads the model and shows either the retry
 * popup or a success dialog, then fires a refresh event. Both popups must be bound through their
 * setters before these listeners run.
 */
package oracle.sysman.core.jobs.ui.results.regions;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.core.jobs.ui.results.ExecutionDetailsViewBean;
import oracle.sysman.core.jobs.ui.results.ExecutionOperationHandler;
import oracle.sysman.core.jobs.ui.results.ExecutionOperationManager;
import oracle.sysman.core.jobs.uimodel.results.RegionMode;
import oracle.sysman.core.jobs.uimodel.results.model.ExecutionSummaryModel;
import oracle.sysman.core.jobs.uimodel.results.pageModel.JobRunPageDTO;
import oracle.sysman.core.jobs.uimodel.results.region.ExecutionSummaryTaskflowModel;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;

/**
 *  Execution Summary Taskflow segment view bean
 *
 */
public class ExecutionSummaryTaskflowViewBean
{
  private static Logger s_log = Logger.getLogger(ExecutionSummaryTaskflowViewBean.class);
  /**
   * Bound popup component that performOperation shows; it is dereferenced without a null check.
   */
  private RichPopup m_confirmationPopup;
  /**
   * This and the next two fields are set only by performOperation and read by the popup through
   * getters, so they keep the text of the most recent operation.
   */
  private String m_confirmationPopupDetail;
  private String m_confirmationPopupTitle;
  private String m_confirmationAffirmButtonText;
  /**
   * Bound popup shown after a successful retry operation.
   */
  private RichPopup retryConfirmationPopup;

  
  /**
   * Constructor
   */
  public ExecutionSummaryTaskflowViewBean()
  {
  }
  

  /**
   * Obtain the Model for the Execution Summary region
   * 
   * @return
   */
  public ExecutionSummaryTaskflowModel getExecSummaryTaskflowModel() 
  {
    // Resolved from page flow scope on every call rather than cached, so each listener sees the
    // model instance currently held in scope.
    ExecutionSummaryTaskflowModel result = (ExecutionSummaryTaskflowModel) AdfUtil.resolveVariable("pageFlowScope.core_jobs_execSummaryTaskflowModel");
    return result; 
  }
  
  
  /**
   * Prepare and show the confirmation popup for the current operation on a
   *    single execution summary.
   * 
   * @param actionEvent
   */
  public void performOperation(ActionEvent actionEvent)
  {
    ExecutionSummaryTaskflowModel taskFlowModel = getExecSummaryTaskflowModel();
    ExecutionSummaryModel summaryModel = taskFlowModel.getExecSummaryModel();
    String currentEvent = taskFlowModel.getCurrentEvent();
    // The current event string selects the handler, so the same string must be registered with the
    // operation manager.
    ExecutionOperationHandler handler = ExecutionOperationManager.getInstance().getExecutionOperationHandler(currentEvent);

    String jobName      = summaryModel.getJobName();
    String targetName   = summaryModel.getTargetsStr();
    // Stays null when the targets string is empty, so the handler then receives no target data
    // instead of an array holding an empty string.
    String[] targetData = null;
    if (!LangUtil.isEmpty(targetName))
    {
      // The whole targets string goes in as the single element.
      targetData = new String[]{targetName};
    }  
    m_confirmationPopupDetail = handler.getConfirmationMessage(jobName, targetData);
    m_confirmationPopupTitle = handler.getConfirmationTitle();
    m_confirmationAffirmButtonText = handler.getAffirmOperationButtonText();

    // Shown only after the three fields are filled, so the popup renders this operation's text.
    m_confirmationPopup.show(new RichPopup.PopupHints());
  }
  
  
  /**
   * Perform the operation affirmed by the user
   */
  public void confirmationDialogListener(DialogEvent dialogEvent) throws IOException
  {
    
    // Any other outcome skips the operation but still reaches the refresh event at the end.
    if(dialogEvent.getOutcome() == DialogEvent.Outcome.yes)
    {
      String currentEvent = getExecSummaryTaskflowModel().getCurrentEvent();
      ExecutionOperationHandler handler = ExecutionOperationManager.getInstance().getExecutionOperationHandler(currentEvent);
      String executionId = getExecSummaryTaskflowModel().getExecutionId();
      String jobName = getExecSummaryTaskflowModel().getExecSummaryModel().getJobName();
      // The handler reports success as a boolean; on false, the details come from its
      // getExceptionMessage.
      boolean outcome = handler.performOperation(executionId, jobName);
      if(!outcome)
      {
        LocalizedMessage conciseMsg = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",
                                                       "EXECUTION_OPERATION_FAIL_TITLE");
        // translate the underlying exception to a displayable message
        LocalizedMessage detailMsg = handler.getExceptionMessage();
        // Throwing ends the method here, so no reload or refresh event follows a failed operation.
        throw new EMApplicationException(MessageType.ERROR, conciseMsg, detailMsg);
      }
      // A delete in other region modes falls through to the normal reload path. getModeString must
      // be non-null, since equals is called on it.
      if("DELETE_EXECUTION".equals(currentEvent) && getExecSummaryTaskflowModel().getModeString().equals(RegionMode.EXECUTIONS.getLabel()))
      {
        // redirect user to job activity page
        Map<String,String> pageParams = new HashMap<>();
        pageParams.put("jobName", jobName);
        pageParams.put("action", "jobDeleted");
        // Adds target context from the current request to the parameters carried on the redirect
        // URL.
        JobUtil.populateTargetContext((HttpServletRequest) AdfUtil.servletRequest(), pageParams);
        String destinationPage = null;
        // Picks between the newer activity page URL and the console jobs table page.
        if (JobUtil.isNavigateToNewActivityUi())
        {
          destinationPage =  JobUtil.getJobActivityAdfUrl(AdfUtil.servletContext(),
                                                                            pageParams);
          ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
          // The job name fills the first placeholder of the success message.
          String message =  MessageFormat.format(rb.getString("EXEC_DELETE_OPERATION_SUCCEEDED_MSG"), jobName);
          // pass the confirmation message on to the page shown after the redirect
          AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, message, true);
        }
        else
        {
          String pageName = "jobs/jobsTable";    
          String contextPath = EMServletUtil.getConsoleServletPath(AdfUtil.servletContext());                     
          // Builds the console servlet path plus "/jobs/jobsTable", with jobName and
          // action="jobDeleted" as query parameters.
          destinationPage  = URLUtil.getURL(contextPath+"/" + pageName, pageParams);
        }
        ExternalContext ec = AdfUtil.externalContext();
        ec.redirect(destinationPage);        
        // Returns so that neither the reload nor the refresh event runs while the page is being
        // left.
        return;
      }
      
      //actual refresh
      getExecSummaryTaskflowModel().initializeData();
     
      // Only a retry leads into a second popup; every other successful operation shows an
      // information dialog.
      if ("RETRY_EXECUTION".equals(currentEvent))
      {
        // For retry execution operation, remember the retry target and show the retry confirmation popup
        HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();           
        //get the target, type from request parameters .
        String retryTargetName = JobUtil.getProperty(request, "target");
        getExecSummaryTaskflowModel().getExecSummaryModel().setRetryTargetName(retryTargetName);
        String retryTargetType = JobUtil.getProperty(request, "type");
        getExecSummaryTaskflowModel().getExecSummaryModel().setRetryTargetType(retryTargetType);
        ExecutionDetailsViewBean viewBean = (ExecutionDetailsViewBean) AdfUtil.resolveVariable("backingBeanScope.core_jobs_results_executionDetailsViewBean");
        // Shown after the model reload, so the popup works on refreshed data.
        retryConfirmationPopup.show(new RichPopup.PopupHints());
      }
      else
      {
        // Operation succeeded - show confirmation dialog to the user
        Locale locale = AdfUtil.getClientLocale();

        // The event string doubles as a message key for the operation's display name. For example,
        // "DELETE_EXECUTION" in a non-executions mode is localized and inserted into
        // EXECUTION_OPERATION_SUCCEEDED_MSG.
        LocalizedMessage operation = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", currentEvent);
        LocalizedMessage operationMessage = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",
                                                                 "EXECUTION_OPERATION_SUCCEEDED_MSG",
                                                                 new Object[]{operation.getValue(locale)});
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, operationMessage.getValue(locale),
                                  null);
      }
    }
    
    // Reached for yes and non-yes outcomes alike; it is skipped only by the exception and the
    // delete redirect.
    sendContextualEvent();
  }
  
  
  /**
   * Runs the "sendRefreshEvent" operation binding of the current binding container with a
   * placeholder payload, so the page definition must declare that binding; otherwise the lookup
   * yields nothing to execute.
   */
  private void sendContextualEvent()
  {
    //refresh execution status Page
    BindingContainer bContainer = BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding methodBinding = bContainer.getOperationBinding("sendRefreshEvent");
    methodBinding.getParamsMap().put("payLoad", new Object());
    methodBinding.execute();
  }


  public void setConfirmationPopup(RichPopup confirmationPopup)
  {
    this.m_confirmationPopup = confirmationPopup;
  }


  public RichPopup getConfirmationPopup()
  {
    return m_confirmationPopup;
  }


  public void setConfirmationPopupDetail(String m_confirmationPopupDetail)
  {
    this.m_confirmationPopupDetail = m_confirmationPopupDetail;
  }


  public String getConfirmationPopupDetail()
  {
    return m_confirmationPopupDetail;
  }


  public void setConfirmationPopupTitle(String m_confirmationPopupTitle)
  {
    this.m_confirmationPopupTitle = m_confirmationPopupTitle;
  }


  public String getConfirmationPopupTitle()
  {
    return m_confirmationPopupTitle;
  }
  
  
  /**
   * Uses the "execId" attribute of the clicked link as the selected execution on the page DTO. A
   * missing attribute becomes the string "null" through String.valueOf.
   */
  public void handlePreviousNextRetryLink(ActionEvent event)
  {
    UIComponent comp = event.getComponent();
    Map<String, Object> attrs = comp.getAttributes();
    Object value = attrs.get("execId");
    String executionId = String.valueOf(value);
    // get the JobRunPageDTO through taskflow model, and set the 
    // selected execution Id paramter.
    ExecutionSummaryTaskflowModel model = getExecSummaryTaskflowModel();    
    JobRunPageDTO dto = model.getJobRunPageDto();
    dto.setSelectedExecutionId(executionId);
  }


  public String getConfirmationAffirmButtonText() 
  {
    return m_confirmationAffirmButtonText;
  }

  /**
   * Toggles between the general and detailed view of the execution summary
   * segment
   * @param actionEvent
   */
  public void toggleDetails(ActionEvent actionEvent) {
      // Delegates to the model, which holds the detailed-view flag.
      getExecSummaryTaskflowModel().toggleDetailedView();
  }

  public void setRetryConfirmationPopup(RichPopup retryConfirmationPopup) {
    this.retryConfirmationPopup = retryConfirmationPopup;
  }

  public RichPopup getRetryConfirmationPopup() {
    return retryConfirmationPopup;
  }
}
