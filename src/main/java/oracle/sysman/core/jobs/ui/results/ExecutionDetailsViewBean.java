package oracle.sysman.core.jobs.ui.results;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.binding.BindingContainer;
import oracle.sysman.core.jobs.ui.utils.ADFUtils;
import oracle.sysman.core.jobs.uimodel.results.pageModel.ExecutionDetailsPageModel;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyMenuModel;
import org.apache.myfaces.trinidad.model.MenuModel;

/**
 * Backing bean for the execution details page. The page model and updates listener are looked up
 * on each call; only the breadcrumb model is cached on the bean.
 */
public class ExecutionDetailsViewBean
{

  /**
   * Crumb hierarchy model for trail.
   */
  private MenuModel breadCrumbModel;

  public ExecutionDetailsViewBean()
  {
    // Get and display msg if create/ edit of job was just completed
    final HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
    // The message is consumed, so a create or edit confirmation is shown at most once, when this
    // bean is built for the request that follows the job change.
    final InterPageMessage ipmBean = MessageManager.consumeMessage(request);
    if (ipmBean != null)
    {
      final Object possibleJobMessage = ipmBean.getBody();
      // Only job messages are shown here; a message with any other body is consumed and dropped.
      if (possibleJobMessage instanceof JobMessage)
      {
        ADFUtils.showCreateEditMessage((JobMessage) possibleJobMessage, "ADF_EXECUTION_DETAILS");
      }
    }
  }

  /**
   * This method will disable operation success confirmation.
   */
  public void disableOperSuccConfirm()
  {
    ExecutionDetailsPageModel execPageModel = getResultsPageModel();
    execPageModel.setToDisplayOperSuccConfirm(false);
    // Clearing the create-like execution goes with hiding the confirmation, so getActionOutcome
    // must not be called after this, since it reads that execution.
    execPageModel.setCreateLikedExec(null);
  }

  /**
   * Action listener for disableOperSuccConfirm button.
   * @param actionEvent actionevent for the dialog close button
   */
  public void disableOperSuccConfirm(ActionEvent actionEvent)
  {
    disableOperSuccConfirm();
  }

  /**
   * Cancel listener for operation success confirmation dialog.
   * @param cancelEvent popupcanceled event
   */
  public void cancelConfPopup(PopupCanceledEvent cancelEvent)
  {
    disableOperSuccConfirm();
  }

  /**
   * This method will return the outcome of the action, i.e. the view
   * to navigate to for the create-like execution.
   * @return outcome of the action.
   */
  public String getActionOutcome()
  {
    ExecutionDetailsPageModel execPageModel = getResultsPageModel();
    // Requires a create-like execution to have been set on the page model; after
    // disableOperSuccConfirm it is null.
    return execPageModel.getCreateLikedExec().getNavigateToView();
  }

  /**
   * Return current binding container
   * Use binding container to directly access page definition
   * @return binding container
   */
  public BindingContainer getBindings()
  {
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  /**
   * Getter for the pagemodel.
   */
  public ExecutionDetailsPageModel getResultsPageModel()
  {
    return (ExecutionDetailsPageModel) AdfUtil.resolveVariable("viewScope.core_jobs_results_executionDetailsPageModel");
  }

  /**
   * Resets the data by refreshing the full page.
   */
  public void resetData()
  {
    // Full page refresh
    RefreshBean.refreshPage();

  }

  /**
   * @return breadCrumbModel
   */
  public MenuModel getBreadCrumbModel()
  {
    // Built once from the page model's breadcrumb links and focus row key, then reused; later
    // changes to those links are not picked up by this bean instance.
    if (breadCrumbModel == null)
    {
      breadCrumbModel = new ChildPropertyMenuModel(getResultsPageModel().getBreadcrumbLinks(),
          "children", getResultsPageModel().getBreadCrumbFocusRowKey());

    }
    return breadCrumbModel;
  }

  /**
   * PollEvent listener method , this will be called whenever a PollEvent is fired.
   * @param pollEvent event
   */
  public void handlePollEvent(PollEvent pollEvent)
  {
    RefreshBean.refreshPage();
  }
  
  /**
   * This method handles the list item change events of refresh options 
   * on the Execution Details Page.
   * 
   * @param valueChangeEvent ValueChangeEvent
   */
  public void handleRefreshOptionChange(ValueChangeEvent valueChangeEvent)
  {
    // Changing the refresh option restarts the count of updates kept by the listener.
    getUpdatesListener().resetCounter();
  }

  /**
   * Returns the UpdatesListener object which is
   * used to keep count of the updates during the execution.
   * 
   * @return UpdatesListener
   */
  private UpdatesListener getUpdatesListener()
  {
    return (UpdatesListener) AdfUtil.resolveVariable("core_jobs_results_updates_listener");
  }
}
