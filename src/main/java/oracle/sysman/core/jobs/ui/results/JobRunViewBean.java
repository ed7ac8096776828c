/*
 * Backs the job run page. The constructor shows a job message handed over from the previous page;
 * the class also builds the breadcrumb, reloads the page on poll, and drives run-level operations
 * through a confirmation popup. handleShowConfirmationDialogEvent stores the clicked component's
 * "event" attribute as the page model's current action and fills the popup texts from the
 * RunOperationHandler for that action. handleConfirmationDialogClickEvent then reads that action
 * back from the model, performs the operation, and either redirects away after a run or job
 * deletion or posts a success message and refreshes the page. The page model lives in view scope
 * and carries the state shared between these steps.
 */
package oracle.sysman.core.jobs.ui.results;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.core.jobs.ui.utils.ADFUtils;
import oracle.sysman.core.jobs.uimodel.results.pageModel.JobRunPageModel;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyMenuModel;
import org.apache.myfaces.trinidad.model.MenuModel;

/**
 * The view bean for the JobRun.
 *
 */
public class JobRunViewBean
{  
  /**
   * Used in the shown code only to log a failed redirect after a delete.
   */
  private final static Logger s_log = Logger.getLogger(JobRunViewBean.class);

  private String executionId;
  private boolean rowChanged;

  private MenuModel breadCrumbModel;

  private RichPanelGroupLayout executionDetailsGroup;
  private RichRegion runSummaryRegion;

  private String confirmationPopupTitle;

  private String confirmationMessage;

  private String confirmationMessageDetail;

  private String confirmationAffirmButtonText;

  private RichPopup confirmationPopup;

  public JobRunViewBean()
  {
    // Inspect whether there are any messages to display, and act accordingly.
    HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
    // The message is read once, when this bean is created.
    InterPageMessage ipmBean = MessageManager.consumeMessage(request);
    // If the message carries a job message, show it.
    if (ipmBean != null) {
      Object possibleJobMessage = ipmBean.getBody();
      if (possibleJobMessage instanceof JobMessage) {
        // Only a JobMessage body is shown; any other body type is ignored.
        ADFUtils.showCreateEditMessage((JobMessage)possibleJobMessage, "ADF_JOB_RUN_DETAILS");
      }
    }
  }

  /**
   * A change is flagged only when an id was already set and the new one differs: "A" then "B" sets
   * rowChanged, "A" then "A" does not, and the first assignment from null never does. Assigning
   * null over an existing id also sets the flag, because equals(null) is false. Once set, the flag
   * stays true until setRowChanged(false) is called.
   */
  public void setExecutionId(String executionId)
  {
    if(this.executionId!=null)
    {
      if(!this.executionId.equals(executionId))
      {
        rowChanged =true;
      }
    }
    this.executionId = executionId;
  }

  public String getExecutionId()
  {
    return executionId;
  }

  public void setRowChanged(boolean rowChanged)
  {
    this.rowChanged = rowChanged;
  }

  public boolean isRowChanged()
  {
    return rowChanged;
  }
  
  /**
   * Resolved from view scope on every call rather than cached, so each caller sees the current
   * page model.
   */
  private JobRunPageModel getRunsPageModel(){
	  return (JobRunPageModel)AdfUtil.resolveVariable("viewScope.core_jobs_results_jobRunPageModel");
  }
  
  public MenuModel getBreadCrumbModel()
  {
		// Built once per bean from the model's breadcrumb links, with "children" as the child
		// property and the model's focus row key; later changes to the links are not picked up.
		if (breadCrumbModel == null) {
			breadCrumbModel = new ChildPropertyMenuModel(getRunsPageModel()
					.getBreadcrumbLinks(), "children",
					getRunsPageModel().getBreadCrumbFocusRowKey());
		}
    return breadCrumbModel;
  }

  public void handlePollEvent(PollEvent pollEvent)
  {
	  // Every poll reloads the whole page.
	  RefreshBean.refreshPage();
  }

  public void setExecutionDetailsGroup(RichPanelGroupLayout executionDetailsGroup)
  {
    this.executionDetailsGroup = executionDetailsGroup;
  }

  public RichPanelGroupLayout getExecutionDetailsGroup()
  {
    return executionDetailsGroup;
  }

  public void setRunSummaryRegion(RichRegion runSummaryRegion)
  {
    this.runSummaryRegion = runSummaryRegion;
  }

  public RichRegion getRunSummaryRegion()
  {
    return runSummaryRegion;
  }
  
  public void handleShowConfirmationDialogEvent(ActionEvent event) {
    // A missing "event" attribute becomes the text "null" through String.valueOf.
    String currentEvent = String.valueOf(event.getComponent().getAttributes().get(
      "event"));
    // Stored in the page model because the dialog listener reads the action back from there rather
    // than from this event.
    getRunsPageModel().setCurrentAction(currentEvent);
    
    RunOperationHandler handler = RunOperationManager.getRunOpManager().getRunOperationHandler(currentEvent);
    
    confirmationPopupTitle = handler.getConfirmationTitle();
    // The target count is passed as text, as the handler's varargs argument.
    String targetCountStr = String.valueOf(getRunsPageModel().getRunSummary().getTargetCount());
    
    confirmationMessage = handler.getConfirmationMessage(getRunsPageModel().getJobName(), targetCountStr);
    confirmationMessageDetail = handler.getConfirmationMessageDetail();
    // The affirm button shows the handler's localized operation name.
    confirmationAffirmButtonText = handler.getOperationName();
    confirmationPopup.show(new RichPopup.PopupHints());    
  }
  
  public void handleConfirmationDialogClickEvent(DialogEvent event){
    if (event.getOutcome() == DialogEvent.Outcome.yes){
      //Get the event name from the model.
      String currentEvent = getRunsPageModel().getCurrentAction();      
      Locale locale = AdfUtil.getClientLocale();
      
      //Perform the operation
      RunOperationHandler handler = RunOperationManager.getRunOpManager().getRunOperationHandler(currentEvent);
      JobRunPageModel pageModel = getRunsPageModel();
      // The job name comes from the page model, and the owner and scheduled time come from its run
      // summary.
      boolean outcome = handler.performOperation(pageModel.getJobName(), pageModel.getRunSummary().getJobOwner(),
                pageModel.getRunSummary().getScheduledTime());
      // Throwing here skips the redirect, the message and the refresh below.
      if(!outcome)
      {
          LocalizedMessage conciseMsg = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg","EXECUTION_OPERATION_FAIL_TITLE");
          LocalizedMessage detailMsg = new LocalizedMessage(handler.getExceptionMesage());
          throw new EMApplicationException(MessageType.ERROR, conciseMsg, detailMsg);
      }
      
      //Success
      String operationSuccessMessage = handler.getOperationSuccessMessage();
      // A handler-supplied success message wins. Otherwise the message is built from the operation
      // name, looked up with the current event as key, inside RUN_OPERATION_SUCCEEDED_MSG, or
      // inside JOB_OPERATION_SUCCEEDED_MSG for job-level handlers; the base handler reports false.
      if(operationSuccessMessage == null){
        LocalizedMessage operation = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",currentEvent);
        String messageId = "RUN_OPERATION_SUCCEEDED_MSG";
        if (handler.isJobLevelOperation()){
          messageId = "JOB_OPERATION_SUCCEEDED_MSG";
        }
        LocalizedMessage operationMessage = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",messageId,new Object[]{operation.getValue(locale)});
        operationSuccessMessage = operationMessage.getValue(locale);
      }      

      // handling different operations like delete job and delete run to redirect to appropriate pages
      if ("DELETE_RUN".equals(currentEvent) || "DELETE_JOB".equals(currentEvent))
      {
        // A successful redirect returns early, skipping the message and the refresh below. An
        // IOException is only logged, and control falls through to show the success message and
        // refresh this page.
        try
        {
          String jobName = pageModel.getJobName();
          
          // These parameters go into the destination URL, together with whatever target context
          // JobUtil adds from the current request.
          Map<String, String> pageParams = new HashMap<String, String>();
          pageParams.put("jobName", jobName);
          pageParams.put("action", "jobDeleted");
          
          // preserve target metadata in the new redirected page
          JobUtil.populateTargetContext((HttpServletRequest) AdfUtil.servletRequest(), pageParams);
          
          String destinationPage = null;
          
          // are we in the new activity page ? 
          // then always redirect back to it.
          if (JobUtil.isNavigateToNewActivityUi())
          {
            // On this path the confirmation text is handed to the destination page through
            // passMessage, not shown here.
            destinationPage = JobUtil.getJobActivityAdfUrl(AdfUtil.servletContext(), 
                                                           pageParams);

            // Show user a success message there..
            // get the message from the resource bundle
            String message = null;
            ResourceBundle rb = null;
            if ("DELETE_JOB".equals(currentEvent))
            {
              // this will be from JobsResource
              rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), 
                                     JobsResource.class.getName());
              String messageId = "JOBS_TABLE_JOB_DELETED_NAME";
              // MessageFormat inserts the job name into the resource string's first placeholder.
              message = MessageFormat.format(rb.getString(messageId), 
                                             jobName);
            }
            else
            {
              // this from the CoreJobsUiMsg
              rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), 
                                     "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
              message = rb.getString("RUN_DELETE_OPERATION_SUCCEEDED_MSG");
            }
            
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                                 null, 
                                 message, 
                                 true);
          }
          else
          {
            // Without the activity UI, the redirect goes to the console jobs table, built from the
            // console servlet path plus "/jobs/jobsTable", and no message is passed on.
            String pageName = "jobs/jobsTable";
            
            String contextPath =  EMServletUtil.getConsoleServletPath(AdfUtil.servletContext()) ;
            destinationPage= URLUtil.getURL(contextPath+"/"+pageName, pageParams);
          } 
          
          ExternalContext ec = AdfUtil.externalContext();
          ec.redirect(destinationPage);
          return;
          
        }
        catch (IOException e)
        {
          String errMsg = "Exception occured while navigating to jobs page Job Name : " + pageModel.getJobName() + "\n Execution Id:" + pageModel.getExecutionId();
          s_log.severe(errMsg, e);
        }
      }
       
      FacesMessage fMsg = new  FacesMessage(operationSuccessMessage);
      AdfUtil.facesContext().addMessage(null, fMsg);
      
      // The refreshed date is stamped and the execution id is put on the request before the
      // refresh, so both are in place when the page reloads.
      getRunsPageModel().getJobRunPageDTO().setRefreshedDate(new Date());
      
      HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
      request.setAttribute("execId", getRunsPageModel().getExecutionId());
      
      //Finally, refresh the page
      RefreshBean.refreshPage();      
    }
  }
  
  
  /**
   * Clears both the success-confirmation flag and the create-like execution; the OK action and the
   * popup cancel both end up here.
   */
  public void disableOperSuccConfirm()
  {
    // Reset the success confirmation state; called from both the OK action
    // and the popup cancel event.
    JobRunPageModel runPageModel = getRunsPageModel();
    runPageModel.setToDisplayOperSuccConfirm(Boolean.FALSE);
    runPageModel.setCreateLikedExec(null);
  }
  
  /**
   * Action listener variant of {@link #disableOperSuccConfirm()}.
   * 
   * @param actionEvent
   */
  public void disableOperSuccConfirm(ActionEvent actionEvent) 
  {
    disableOperSuccConfirm();
  }
  /**
   * Invoked when the popup is canceled.
   * 
   * @param cancelEvent
   */
  public void cancelConfPopup(PopupCanceledEvent cancelEvent) 
  {
    disableOperSuccConfirm();
  }
  
  /**
   *  Supplies the view to navigate to for the create-like execution.
   */
  public String getActionOutcome()
  {
    // Depends on the create-like execution being set in the page model, so it must be read before
    // disableOperSuccConfirm clears it.
    return getRunsPageModel().getCreateLikedExec().getNavigateToView();
  }
  
  public void setConfirmationPopup(RichPopup confirmationPopup)
  {
    this.confirmationPopup = confirmationPopup;
  }

  public RichPopup getConfirmationPopup()
  {
    return confirmationPopup;
  }

  public String getConfirmationPopupTitle()
  {
    return confirmationPopupTitle;
  }

  public String getConfirmationMessage()
  {
    return confirmationMessage;
  }

  public String getConfirmationMessageDetail()
  {
    return confirmationMessageDetail;
  }

  public String getConfirmationAffirmButtonText()
  {
    return confirmationAffirmButtonText;
  }
}
