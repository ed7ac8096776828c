/*
 * Backs a table of job executions: query, status-filter and target-name inputs write into the
 * shared JobRunSummaryBean and re-run its query, while row selection records the chosen execution
 * on that bean. After a query or a selection, the bean's selected step info node is published
 * through the "publishRowSelectionEvent" operation binding. Changes that need the parent page
 * reloaded go through "refreshParentPage". Operations on an execution take two calls:
 * performOperationOnExecution fills the popup title and text and shows the popup, then
 * confirmationDialogListener performs the operation through the handler registered for the bean's
 * current event.
 */
package oracle.sysman.core.jobs.ui.results;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.core.jobs.uimodel.results.JobRunSummaryBean;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.results.StepInfoNode;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class JobRunSummaryViewBean
{
  /**
   * Shared model holding filters, the execution list, the selection and the current event; it is
   * injected through setSummaryBean and must be set before any event handler here runs.
   */
  private JobRunSummaryBean                    summaryBean;
  
  private RichTable                            executionsTable;
  
  /**
   * Filled by performOperationOnExecution just before the popup is shown, and read back by the
   * popup through the getter.
   */
  private String                               confirmationPopupDetail;
  
  private String                               confirmationPopupTitle;

  private RichPopup                            confirmationPopup;

  public JobRunSummaryViewBean()
  {
  }

  public String regionPreTask()
  {
    return "init_model";
  }
  /**
   * Re-runs the query, then publishes the selection only if a selected execution id is still set
   * on the bean afterwards.
   */
  public void processQuery(QueryEvent event)
  {
    summaryBean.processQuery();
    if(!LangUtil.isEmpty(summaryBean.getSelectedExecutionId()))
    {
      fireContextualEvent(summaryBean.getSelectedExecutionId());
    }
  }

  public void setSummaryBean(JobRunSummaryBean summaryBean)
  {
    this.summaryBean = summaryBean;
  }

  public JobRunSummaryBean getSummaryBean()
  {
    return summaryBean;
  }

  /**
   * Calls reset() before reading the executions, then builds one suggestion per execution from its
   * targets string; duplicates are kept, so three executions on the same target give three equal
   * items. The context and hints arguments are not read.
   */
  public List suggestTargets(FacesContext context, AutoSuggestUIHints autoSuggest)
  {
    List<StepInfoNode> executions = null;
    List<SelectItem> targets = null;
    summaryBean.reset();
    executions = summaryBean.getExecutions();
    targets = new ArrayList();

    for (StepInfoNode s : executions)
    {
      SelectItem st = new SelectItem(s.getTargetsStr());
      targets.add(st);
    }

    return targets;
    
  }

  /**
   * Re-runs the bean's query for any action; unlike processQuery it publishes no contextual event.
   */
  public void handlleAction(ActionEvent action)
  {
    UIComponent comp = action.getComponent();
    comp.getId();
    summaryBean.processQuery();
    
  }
  public String getEmptyLabel()
  {
    return "";
  }
  /**
   * The choice value is parsed as an int; a null value (the empty entry) selects all statuses
   * before the query runs.
   */
  public void handleValueChangeEvent(ValueChangeEvent event)
  {
    RichSelectOneChoice comp = (RichSelectOneChoice)event.getComponent();
    String filterStatus = String.valueOf(comp.getValue());
    // The null check must come first, because String.valueOf(null) is the text "null", which
    // parseInt would reject. A choice value of "3", for example, sets filter status 3, and a
    // non-numeric value throws NumberFormatException.
    summaryBean.setFilterStatus(comp.getValue() == null ? Status.BUCKET_FILTER_ALL.getCode() : Integer.parseInt(filterStatus));
    summaryBean.processQuery();    
    if((!LangUtil.isEmpty(summaryBean.getSelectedExecutionId())))
    {
      fireContextualEvent(summaryBean.getSelectedExecutionId());
    }
  }

  public void handleRowSelection(SelectionEvent event)
  {
    RowKeySet keys = event.getAddedSet();
    summaryBean.setSelectedRowKeysOfExecutionsTable(keys);

   
    StepInfoNode selectedSin =null;
    RichTable rt = (RichTable)(event.getComponent());
    
    selectedSin = (StepInfoNode)rt.getSelectedRowData();
    String execId = selectedSin.getExecutionId();
    // The bean must hold the new id and node before refreshIfNeeded and fireContextualEvent run,
    // since both read their data from the bean.
    summaryBean.setSelectedExecutionId(execId);
    summaryBean.setSelectedStepInfoNode(selectedSin);
    summaryBean.setOperationsModelForSelectedExecution(execId);
    summaryBean.setExecutionRowSelected(true);
    if(rt!=null)
      refreshIfNeeded(rt);
    fireContextualEvent(execId);    
  }
  
  /**
   * Acts only when the selected row's step status is not terminal. It refreshes the data, and if
   * the current filter then leaves no executions it switches the filter to all statuses and
   * refreshes once more. For example, a non-ALL filter with an empty result is reset to ALL and
   * refreshed again, while an empty result under ALL is left as is.
   */
  public void refreshIfNeeded(RichTable rt)
  {
    StepInfoNode sin =(StepInfoNode)rt.getSelectedRowData();
    Status execStatus = Status.get(sin.getStepStatus());
    if(!Status.getAllTerminalStates().contains(execStatus))
    {
      summaryBean.refreshDataOnly();
      
      if(LangUtil.isEmpty(summaryBean.getExecutions()))
      {
        int statusAll =Status.BUCKET_FILTER_ALL.getCode();
        if(summaryBean.getFilterStatus()!=statusAll)
        {
          summaryBean.setFilterStatus(statusAll);
          summaryBean.refreshDataOnly();
        }
      }
      // Adds both the table and its parent as partial targets, so the partial response redraws the
      // refreshed rows and the surrounding container.
      AdfUtil.addPartialTarget(rt);
      AdfUtil.addPartialTarget(rt.getParent());
      invokeParentPageRefresh(summaryBean.getCurrentEvent()); 
    }
  }

/**
   * Shows the confirmation popup for the operation of the current event
   * on the selected execution, using the handler registered for that event.
   */ 
  public void performOperationOnExecution(ActionEvent event) 
  {
    String currentEvent = getSummaryBean().getCurrentEvent();
    ExecutionOperationHandler handler = ExecutionOperationManager.getInstance().getExecutionOperationHandler(currentEvent);
    JobRunSummaryBean summaryBean = getSummaryBean();
    String selectedTargetName = summaryBean.getSelectedTargetName();
    String [] targetData = null;
    // With no selected target name, targetData stays null and is passed to the handler unchanged.
    if(!LangUtil.isEmpty(selectedTargetName))
    {
      targetData = new String[]{selectedTargetName};
    }
    confirmationPopupDetail = handler.getConfirmationMessage(summaryBean.getJobName(), targetData);
    confirmationPopupTitle = handler.getConfirmationTitle();
    // The title and detail are assigned above because the popup reads them through the getters
    // when it renders.
    confirmationPopup.show(new RichPopup.PopupHints());
  }
  
  /**
  * This method is listener for the confirmation dialog.
  * This method does following:
  * a) execute the operation using the execution operation handler for the current event,
  * b) throw exception if handler says operation failed.   
  * c) select the new execution, if the handler created one, and run the query.
  * d) add message to client and refresh the parent page.
  */
  public void confirmationDialogListener(DialogEvent dialogEvent) throws IOException
  {
    // Any outcome other than yes leaves the execution and the page untouched.
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.yes)
    {
      String currentEvent = getSummaryBean().getCurrentEvent();
      ExecutionOperationHandler handler = ExecutionOperationManager.getInstance().getExecutionOperationHandler(currentEvent); 
      String executionId = getSummaryBean().getSelectedExecutionId();
      String jobName = getSummaryBean().getJobName();
      boolean outcome = handler.performOperation(executionId, jobName);
      // The exception stops the method here, so a failed operation triggers no query, no message
      // and no parent refresh.
      if(!outcome)
      {
          LocalizedMessage conciseMsg = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg","EXECUTION_OPERATION_FAIL_TITLE");
          LocalizedMessage detailMsg = handler.getExceptionMessage();
          throw new EMApplicationException(MessageType.ERROR, conciseMsg, detailMsg);
      }
      Locale locale = AdfUtil.getClientLocale();
      String newExecutionId = handler.getNewExecutionId();
      // A new execution id from the handler becomes the selection before the query runs, so the
      // query result follows that execution.
      if(!LangUtil.isEmpty(newExecutionId))
      {
        summaryBean.setSelectedExecutionId(newExecutionId);
      }
      
      summaryBean.processQuery();
      
      // The current event doubles as the message key for the operation name, which is inserted
      // into the generic success message.
      LocalizedMessage operation = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",currentEvent);
      LocalizedMessage operationMessage = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg","EXECUTION_OPERATION_SUCCEEDED_MSG",new Object[]{operation.getValue(locale)});
      FacesMessage fMsg = new  FacesMessage(operationMessage.getValue(locale));
      AdfUtil.facesContext().addMessage(null, fMsg);
      invokeParentPageRefresh(getSummaryBean().getCurrentEvent());
    }
  } 
  /**
   * This method asks the parent page to refresh, passing the current event.
   */
  private void invokeParentPageRefresh(String currentEvent)
  {
    // Requires a "refreshParentPage" operation in the current binding container; the payLoad
    // parameter must be put before execute so the operation receives the event.
    BindingContainer bContainer =BindingContext.getCurrent().getCurrentBindingsEntry(); 
    OperationBinding methodBinding = bContainer.getOperationBinding("refreshParentPage");
    methodBinding.getParamsMap().put("payLoad",currentEvent);
    methodBinding.execute();
  }
  /**
   * This method publishes the selected step info node to the parent page
   * as a row selection event.
   */
  private void fireContextualEvent(String executionId)
  {
    // The payload is the step info node held by the bean, so callers must store the selection on
    // the bean before calling this.
    StepInfoNode node = summaryBean.getSelectedStepInfoNode(); 
     BindingContainer bContainer =BindingContext.getCurrent().getCurrentBindingsEntry(); 
     OperationBinding methodBinding = bContainer.getOperationBinding("publishRowSelectionEvent");
     methodBinding.getParamsMap().put("payLoad",node);
     methodBinding.execute();
  }

  public void setExecutionsTable(RichTable executionsTable)
  {
    this.executionsTable = executionsTable;
  }

  public RichTable getExecutionsTable()
  {
    return executionsTable;
  }

  public void setConfirmationPopup(RichPopup confirmationPopup)
  {
    this.confirmationPopup = confirmationPopup;
  }

  public RichPopup getConfirmationPopup()
  {
    return confirmationPopup;
  }

  public void setConfirmationPopupDetail(String confirmationPopupDetail)
  {
    this.confirmationPopupDetail = confirmationPopupDetail;
  }

  public String getConfirmationPopupDetail()
  {
    return confirmationPopupDetail;
  }

  public void setConfirmationPopupTitle(String confirmationPopupTitle)
  {
    this.confirmationPopupTitle = confirmationPopupTitle;
  }

  public String getConfirmationPopupTitle()
  {
    return confirmationPopupTitle;
  }

  /**
   * Empty input clears the stored target name, and a value differing only in case from the stored
   * one is not stored.
   */
  public void searchTargetNameChanged(ValueChangeEvent valueChangeEvent)
  {
    RichInputText inputText = (RichInputText)valueChangeEvent.getComponent();
    String newValue = (String)inputText.getValue();
    if(!LangUtil.isEmpty(newValue))
    {
      // For example, with "Host1" stored, an input of "HOST1" is not stored and "host2" is; an
      // empty input is stored as is, clearing the name.
      if(!newValue.equalsIgnoreCase(summaryBean.getTargetName()))
        summaryBean.setTargetName(newValue);
    }
    else
      summaryBean.setTargetName(newValue);
  }
}
