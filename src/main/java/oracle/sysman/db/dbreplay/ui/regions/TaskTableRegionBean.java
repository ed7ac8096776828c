package oracle.sysman.db.dbreplay.ui.regions;

import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.DbreplayTask;
import oracle.sysman.db.dbreplay.ui.util.DbreplayPrivilegeUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/***
 * 
 * 
 * Managed bean maintaining states of the 'Task' table region.
 * 
 * 
 */
public class TaskTableRegionBean
{

  // //////////////////////////////////////////////////////////
  //
  // Attributes
  //
  // //////////////////////////////////////////////////////////
  private RichTreeTable taskTreeTable;
  private RichToolbar taskTableToolbar;
  private RichPopup deleteTaskPopup;

  private TaskTableRegionModel regionModel;

  // //////////////////////////////////////////////////////////
  //
  // Properties
  //
  // //////////////////////////////////////////////////////////
  /**
   * Sets component for taskTreeTable
   * 
   * @param taskTreeTable -
   *          the rich component
   */
  public void setTaskTreeTable(RichTreeTable taskTreeTable)
  {
    this.taskTreeTable = taskTreeTable;
  }

  /**
   * Gets component for taskTreeTable
   * 
   * @return - the rich component
   */
  public RichTreeTable getTaskTreeTable()
  {
    return taskTreeTable;
  }

  /**
   * Sets component for taskTableToolbar
   * 
   * @param taskTableToolbar -
   *          the rich component
   */
  public void setTaskTableToolbar(RichToolbar taskTableToolbar)
  {
    this.taskTableToolbar = taskTableToolbar;
  }

  /**
   * Gets component for taskTableToolbar
   * 
   * @return - the rich component
   */
  public RichToolbar getTaskTableToolbar()
  {
    return taskTableToolbar;
  }

  /**
   * Checks whether the user has the replay viewer privilege.
   * 
   * @return true if the user has the viewer privilege, otherwise false
   */
  public boolean getHasPriv()
  {
    return DbreplayPrivilegeUtil.hasDbreplayViewerPrivilege();
  }

  // //////////////////////////////////////////////////////////
  //
  // actions
  //
  // //////////////////////////////////////////////////////////

  /**
   * Processing table cell selection events, and refresh related content.
   * 
   * @param selectionEvent -
   *          the selection event.
   */
  public void processTaskSelection(SelectionEvent selectionEvent)
  {
    RowKeySet removedKeys = selectionEvent.getRemovedSet();
    RowKeySet addedKeys = selectionEvent.getAddedSet();

    // A selection event can add no keys and remove none. Only a real change updates the model and
    // the toolbar.
    if (removedKeys.isEmpty() == false || addedKeys.isEmpty() == false)
    {
      Object selectedRowKey = null;
      // Only the first added key is used, so the table is treated as single-select. If keys were
      // only removed, the selection is cleared to null.
      Iterator addedKeyItr = addedKeys.iterator();
      if (addedKeyItr.hasNext())
      {
        selectedRowKey = addedKeyItr.next();
      }
      regionModel.setSelectedTableRow(selectedRowKey);
      // Refresh the task table toolbar after a new task, trial or workload is selected.
      refreshTaskTableToolbar();
    }
  }

  /**
   * Displays the task delete dialog.
   * 
   * @param event -
   *          the action event.
   */
  public void showDeleteTaskPopupActionListener(ActionEvent event)
  {
    if (regionModel.isTableRowSelected())
    {
      Object selectedRow = regionModel.getSelectedTableRow();
      if (selectedRow instanceof TaskTableDbReplayTaskBean)
      {
        // The task is fetched fresh from the model because another session may have deleted it
        // after the table was built.
        DbReplayTaskVORow task = ((TaskTableDbReplayTaskBean) selectedRow).getDbreplayTaskVORow();
        if (task != null)
        {
          RichPopup deleteTaskPopup = getDeleteTaskPopup();
          RichPopup.PopupHints hints = new RichPopup.PopupHints();
          UIComponent source = (UIComponent) event.getSource();
          hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source);
          deleteTaskPopup.show(hints);
        }
        else
        {
          // The task is gone, so its row is dropped, an error is shown, and the toolbar and table
          // are repainted. No popup is opened in this case.
          removeSelectedNonexistentTableRow();
          refreshTaskTableToolbar();
          refreshTaskTableContent();
        }
      }
    }
  }

  /**
   * Get the title of the delete task dialog.
   * 
   * @return the dialog title.
   */
  public String getDeleteTaskDialogTitle()
  {
    String title = DbreplayUiUtil.getString("ENTITY_DELETE_TITLE",
                                            DbreplayUiUtil.getString("TASK"));
    return title;
  }

  /**
   * Get the message shown in the delete task dialog.
   * 
   * @return the task delete dialog message.
   */
  public String getDeleteTaskDialogMessage()
  {
    String taskName = "";
    if (regionModel.isTableRowSelected())
    {
      Object selectedRow = regionModel.getSelectedTableRow();
      if (selectedRow instanceof TaskTableDbReplayTaskBean)
      {
        // If the task has been deleted in the meantime, the name is left empty.
        DbReplayTaskVORow task = ((TaskTableDbReplayTaskBean) selectedRow).getDbreplayTaskVORow();
        if (task != null)
        {
          taskName = task.getName();
        }
      }
    }
    String msg = DbreplayUiUtil.getString("TASK_DELETE_CONFIRM", taskName);
    return msg;
  }

  /**
   * Handles the task delete dialog closing event, and performs related actions.
   * 
   * @param dialogEvent -
   *          the dialog event used for checking the outcome of the dialog.
   */
  public void processDeleteTaskDialog(DialogEvent dialogEvent)
  {
    // Any outcome other than ok, for example cancel, leaves everything unchanged.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      deleteSelectedTasks();
    }
  }

  /**
   * Perform the task deletion.
   */
  private void deleteSelectedTasks()
  {
    if (regionModel.isTableRowSelected())
    {
      Object selectedRow = regionModel.getSelectedTableRow();
      if (selectedRow instanceof TaskTableDbReplayTaskBean)
      {

        // A task that no longer exists is dropped from the table and reported as missing.
        DbReplayTaskVORow task = ((TaskTableDbReplayTaskBean) selectedRow).getDbreplayTaskVORow();
        if (task == null)
        {
          removeSelectedNonexistentTableRow();
          refreshTaskTableToolbar();
          refreshTaskTableContent();
          return;
        }

        // The name is read before the delete, because after deletion the row can no longer be used
        // for the success message.
        String taskName = task.getName();
        boolean taskDeleted = DbreplayTask.delete(task);
        if (taskDeleted)
        {
          // The commit happens only after a successful delete, and the row is removed only after
          // the commit. A failed delete is rolled back and the row stays selected.
          DbreplayUiUtil.getApplicationModule().getTransaction().commit();
          regionModel.removeSelectedTableRow();
          DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                "ENTITY_DELETE_SUC",
                                                DbreplayUiUtil.getString("TASK"), taskName);
        }
        else
        {
          DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
        }
      }
      // The toolbar and table are repainted on both success and failure so the buttons match the
      // new selection.
      refreshTaskTableToolbar();
      refreshTaskTableContent();
    }
  }

  /**
   * Checks whether the create button should be disabled.
   * 
   * @return true if button should be disabled otherwise false
   */
  public boolean isTaskCreateButtonDisabled()
  {
    return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege();
  }

  /**
   * Checks whether the create like button should be disabled.
   * 
   * @return true if button should be disabled otherwise false
   */
  public boolean isTaskCreateLikeButtonDisabled()
  {
    // The create-like button is always disabled, whatever the privilege or selection.
    return true;
  }

  /**
   * Checks whether the edit button should be disabled.
   * 
   * @return true if button should be disabled otherwise false
   */
  public boolean isTaskEditButtonDisabled()
  {
    if (!DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() || !regionModel.isTableRowSelected())
    {
      return true;
    }
    Object selectedRow = regionModel.getSelectedTableRow();
    // Edit is only enabled for task rows. Trial rows and other rows leave it disabled.
    return !(selectedRow instanceof TaskTableDbReplayTaskBean);
  }

  /**
   * Checks whether the delete button should be disabled.
   * 
   * @return true if button should be disabled otherwise false
   */
  public boolean isTaskDeleteButtonDisabled()
  {
    if (!DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() || !regionModel.isTableRowSelected())
    {
      return true;
    }
    Object selectedRow = regionModel.getSelectedTableRow();
    if (selectedRow instanceof TaskTableDbReplayTaskBean)
    {
      DbReplayTaskVORow task = ((TaskTableDbReplayTaskBean) selectedRow).getDbreplayTaskVORow();
      // A task that has disappeared counts as deletable, because isTaskDeletable returns true for
      // null. The click is then sent to the missing-task path.
      return !isTaskDeletable(task);
    }
    return true;
  }

  /**
   * Checks if the specified task is deletable.
   * 
   * @param task the task.
   * @return true, if it is deletable, otherwise, false.
   */
  private boolean isTaskDeletable(DbReplayTaskVORow task)
  {
    if (task != null)
    {
      RowIterator trialItr = task.getDbReplayTrials();
      while (trialItr.hasNext())
      {
        DbReplayTrialVORow trial = (DbReplayTrialVORow) trialItr.next();
        // A task with any trial whose status equals 1 cannot be deleted. Because the status is
        // compared with equals, it must be a boxed value equal to 1, and a null status throws.
        if (trial.getStatus().equals(1))
        {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Page flow Navigation for opening Create task wizard.
   * 
   * @return - page flow outcome.
   */
  public String taskCreateButton()
  {
    
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    Map<String, Object> keyAttrs = pageContext.getParamMap();
    // The workload id is taken from the current page's parameters. It is null when the page has no
    // wkldId.
    oracle.jbo.domain.Number wkldId = (oracle.jbo.domain.Number) keyAttrs.get("wkldId");

    /* Set the page flow variable */
    RegionUtil.addObjectIntoPageFlowScope("rootActionOutcome",
                                          "goto_db-dbreplay-task-create-task-flow");

    InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
    // The task id is set to null and edit mode to false so that the wizard does not reuse values
    // left from an earlier edit.
    ipmBean_current.getParams().put("taskId", null);
    ipmBean_current.getParams().put("editMode", false);
    ipmBean_current.getParams().put("wkldId", wkldId);
    return "navigateToRootAction";
  }

  /**
   * Page flow Navigation for opening edit task wizard.
   * 
   * @return - page flow outcome.
   */
  public String taskEditButton()
  {
    if (regionModel.isTableRowSelected())
    {
      Object selectedRow = regionModel.getSelectedTableRow();

      if (selectedRow instanceof TaskTableDbReplayTaskBean)
      {
        DbReplayTaskVORow task = ((TaskTableDbReplayTaskBean) selectedRow).getDbreplayTaskVORow();
        if (task != null)
        {
          oracle.jbo.domain.Number taskId = task.getId();

          DbReplayWorkloadVORow wkld = regionModel.getWorkload();
    
          // With no workload in the region model, the wizard gets a null workload id.
          oracle.jbo.domain.Number wkldId = wkld != null ? wkld.getId() : null;

          /* Set the inter-page message parameters */
          InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
          ipmBean.getParams().put("taskId", taskId);
          ipmBean.getParams().put("wkldId", wkldId);
          ipmBean.getParams().put("editMode", true);

          /* Set the page flow variable */
          RegionUtil.addObjectIntoPageFlowScope("rootActionOutcome",
                                                "goto_db-dbreplay-task-create-task-flow");

          return "navigateToRootAction";
        }
        else
        {
          // The task has been deleted since the table loaded, so no navigation happens. The row is
          // dropped and the error dialog is shown instead.
          removeSelectedNonexistentTableRow();
          refreshTaskTableToolbar();
          refreshTaskTableContent();
        }
      }
    }
    // Returning null means no navigation, and the user stays on the current page.
    return null;
  }

  /**
   * Refresh the task table toolbar.
   */
  private void refreshTaskTableToolbar()
  {
    AdfUtil.addPartialTarget(getTaskTableToolbar());
  }

  /**
   * Refresh the task table.
   */
  private void refreshTaskTableContent()
  {
    AdfUtil.addPartialTarget(getTaskTreeTable());
  }

  // //////////////////////////////////////////////////////////
  //
  // Region model
  //
  // //////////////////////////////////////////////////////////
  /**
   * Sets the region model.
   * 
   * @param regionModel the region model.
   */
  public void setRegionModel(TaskTableRegionModel regionModel)
  {
    this.regionModel = regionModel;
  }

  /**
   * Gets the region model.
   * 
   * @return the region model.
   */
  public TaskTableRegionModel getRegionModel()
  {
    return regionModel;
  }

  /**
   * Gets the link navigation action. This action is to be invoked from the task/trial table link.
   * It will navigate to task home page or trial home page.
   * 
   * @return the navigation action.
   */
  public String getLinkNavigationAction()
  {
    if (regionModel.isTableRowSelected())
    {
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      Object selectedRow = regionModel.getSelectedTableRow();

      // If a trial row is selected, we navigate to replay home.
      if (selectedRow instanceof TaskTableDbReplayTrialBean)
      {
        DbReplayTrialVORow trial = ((TaskTableDbReplayTrialBean) selectedRow).getDbReplayTrialVORow();

        // Assumes the trial still exists and has a parent task. A null row or a null parent would
        // throw here.
        ipmBean.getParams().put("taskId", trial.getDbReplayTask().getId());
        ipmBean.getParams().put("trialId", trial.getId());

        AdfUtil.pageFlowScope().put("rootActionOutcome",
                                    "goto_db-dbreplay-replayHome");

        return "navigateToRootAction";
      }
      else if (selectedRow instanceof TaskTableDbReplayTaskBean)
      {
        DbReplayTaskVORow task = ((TaskTableDbReplayTaskBean) selectedRow).getDbreplayTaskVORow();

        // Like the edit path, a deleted task is dropped from the table and no navigation happens.
        if (task == null)
        {
          removeSelectedNonexistentTableRow();
          refreshTaskTableToolbar();
          refreshTaskTableContent();
          return null;
        }
        ipmBean.getParams().put("taskId", task.getId());

        AdfUtil.pageFlowScope().put("rootActionOutcome",
                                    "goto_db-dbreplay-taskHome");

        return "navigateToRootAction";
      }
    }

    return null;
  }

  // ////////////////////////////////////////////////////
  //
  // Delete task popup
  //
  // ////////////////////////////////////////////////////
  /**
   * Sets component for delete task popup.
   * 
   * @param popup -
   *          task delete popup.
   */
  public void setDeleteTaskPopup(RichPopup popup)
  {
    deleteTaskPopup = popup;
  }

  /**
   * Gets component for delete task popup.
   * 
   * @return - the task delete popup.
   */
  public RichPopup getDeleteTaskPopup()
  {
    return deleteTaskPopup;
  }

  /**
   * Remove the selected row that has become nonexistent from the table.
   */
  private void removeSelectedNonexistentTableRow()
  {
    if (regionModel.isTableRowSelected())
    {
      Object selectedRow = regionModel.getSelectedTableRow();
      if (selectedRow instanceof TaskTableDbReplayTaskBean)
      {
        TaskTableDbReplayTaskBean selectedTask = (TaskTableDbReplayTaskBean) selectedRow;

        // The row is removed before the message is built, so the name must come from the bean and
        // not from the model row, which no longer exists.
        regionModel.removeSelectedTableRow();

        String taskName = selectedTask.getName();

        String msg = DbreplayUiUtil.getString("ENTITY_NOT_FOUND",
                                              DbreplayUiUtil.getString("TASK"), taskName);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg);
      }
    }
  }
}
