package oracle.sysman.as.asreplay.ui;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.sysman.as.asreplay.ui.pagemodel.CreateTrialMainPageModel;
import oracle.sysman.as.asreplay.ui.pagemodel.CreateTrialMainPageModel.Task;
import oracle.sysman.as.asreplay.ui.util.TableUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View Bean for Create Trial page.
 */

public class CreateTrialMainNewPageView
{
  /**
   * Property model for this page view.
   */
  private CreateTrialMainPageModel pageModel;

  /**
   * Panel group layout for Page Content.
   */
  private RichPanelGroupLayout pageContent;

  /**
   * Task SideBar
   */
  private RichTable taskSidebar;
  
  /**
   * Panel RichRegion for Review Schedule Page
   */
  private RichRegion trialReviewRegion;
  
  /**
   * Navigation Toolbar at the bottom of the page.
   */
  private RichToolbar navigationToolbar;

  /**
   * Constructor.
   */
  public CreateTrialMainNewPageView()
  {
  }

  /**
   * Handles a click in the task sidebar table. Only acts when the event carries both a selected
   * and a deselected row, so a click that only selects or only deselects does nothing. Only the
   * first row of each collection is used.
   */
  public void handleTaskSelection(SelectionEvent se)
  {
    Collection deselectedRowData;
    Collection selectedRowData;

    // Retrieve deselected rows.
    deselectedRowData = TableUtil.getDeselectedRowData(se);
    selectedRowData = TableUtil.getSelectedRowData(se);
    if (!selectedRowData.isEmpty() && ! deselectedRowData.isEmpty())
    {
      Task selectedTask;
      Task deselectedTask;

      selectedTask = (Task)selectedRowData.iterator().next();
      deselectedTask = (Task)deselectedRowData.iterator().next();

      // Get the task to validate from the deselected task
      // if it is visible. If not, default to the displayed task.
      Task displayedTask;
      @SuppressWarnings("unchecked")
      Map<String, Boolean> regionDisplayMap = pageModel.getRegionDisplayMap();
      
      // Unboxes the map value, so a task name with no entry in the region display map throws a
      // NullPointerException here. A deselected task whose region is hidden falls back to the task
      // actually on screen, so validation always runs on the region the user was looking at.
      if (regionDisplayMap.get(deselectedTask.getName()))
      {
        displayedTask = deselectedTask;
      }
      else
      {
        displayedTask = pageModel.getDisplayedTask();
      }
      
      showOneRegion(displayedTask, selectedTask);
    }
  }

  /**
   * For a specified "Task", update the component that needs
   * to be displayed; update the task indicator bar.
   *
   * @param oldTask old task to be hidden.
   * @param newTask new task to be displayed.
   */
  private void showOneRegion(Task oldTask, Task newTask)
  {
    // Validation of the old task must run before the error check below. Errors are read from the
    // FacesContext message queue, so any message already queued in this request also blocks the
    // move.
    processTask(oldTask);

    if (!hasErrorMessages())
    {
      // No errors. Update interface.
      switch (newTask)
      {
        case REVIEW:
          refreshReviewScheduleRegion();
          break;
        default:
          break;
      }

      // Process complete. Complete previous (2), begin current (0 -> 1).
      pageModel.updateTaskStatus(oldTask, 2);
      if (pageModel.getTaskFlowBean().getTaskStatus(newTask.getIndex()) == 0)
      {
        pageModel.updateTaskStatus(newTask, 1);
      }
      
      pageModel.setTaskVisited(oldTask);
      pageModel.showOneRegion(newTask);
    }
    else
    {
      // On failure the sidebar selection is forced back to the old task. Otherwise the table would
      // highlight a task whose region is not shown.
      setTaskTableSelectionState(oldTask);
      // Errors occurred. Task remains in process.
      pageModel.updateTaskStatus(oldTask, 1);
    }
    // The sidebar, content and toolbar are refreshed on both paths, so the selection reset and the
    // button states reach the client even when validation fails.
    refreshTaskSidebar();
    refreshPageContent();
    refreshNavigationToolbar();
  }

  /**
   * For a specified "Task", update the component that needs
   * to be displayed; update the task indicator bar. Do NOT
   * attempt to process the old task.
   *
   * @param oldTask old task to be hidden.
   * @param newTask new task to be displayed.
   */
  private void showOneRegionWithoutProcessing(Task oldTask, Task newTask)
  {
    if (!hasErrorMessages())
    {
      // No errors. Update interface.
      switch (newTask)
      {
        case REVIEW:
          refreshReviewScheduleRegion();
          break;
        default:
          break;
      }

      // Begin current task if it has not been started yet.
      if (pageModel.getTaskFlowBean().getTaskStatus(newTask.getIndex()) == 0)
      {
        pageModel.updateTaskStatus(newTask, 1);
      }
      
      pageModel.showOneRegion(newTask);
    }
    else
    {
      // Errors occurred. Task remains in process.
      pageModel.updateTaskStatus(oldTask, 1);
    }
    refreshTaskSidebar();
    refreshPageContent();
    refreshNavigationToolbar();
  }
  
  /**
   * Method to execute the validation of a the specified "Task".
   * This method thus needs to map "Task->Validation Code".
   */
  private void processTask(Task currentTask)
  {
    TrialValidator validator = getValidator();
    
    switch (currentTask)
    {
      case OVERVIEW:
        pageModel.validatePrerequisiteAcknowledgements();
        validator.scrubOverviewTask();
        validator.validateOverviewTask(true);
        break;
      case SYSTEM:
        validator.validateSystemTask(true);
        pageModel.processFeatureUsageTargets();
        break;
      case WORKLOAD_STORAGE:
        pageModel.processWorkloadStorageHostCredential();
        validator.validateWorkloadStorageTask(true);
        break;
      case CLIENTS:
        validator.scrubClientsTask();
        validator.validateClientTask(true);
        pageModel.processDeleteWkldAfterTrial();
        break;
      case URL_MAPPINGS:
        validator.scrubUrlMappingsTask();
        validator.validateUrlMappingsTask(true);
        break;
      case MASKED_DATA:
        validator.scrubMaskedDataTask();
        validator.validateMaskedDataTask(true);
        break;
      case PARAMETERS:
        validator.scrubParametersTask();
        validator.validateParametersTask(true);
        break;
      case SCHEDULE:
        pageModel.processScheduleData();
        validator.validateScheduleTask(true);
        break;
    }
  }
  
  /**
   * Get task table RowKeySet and set the selection state so that only the specified task
   * is selected.
   */
  private void setTaskTableSelectionState(Task task)
  {
    // Clears the set before adding, so exactly one row is selected afterwards. The table row key
    // is assumed to equal the task index.
    RowKeySet tableRowKeySet = pageModel.getTableRowKeySet();
    tableRowKeySet.clear();
    tableRowKeySet.add(task.getIndex());
  }

  public String processSubmit()
  {
    // Runs whole-page processing first. Any message it queues stops the submit before any status
    // change is made.
    pageModel.processData();
    
    if (hasErrorMessages())
    {
      // Can't submit; validation messages reported.
      return null;
    }

    Task currentTask = pageModel.getDisplayedTask();
    pageModel.updateTaskStatus(currentTask, 2);
    pageModel.setTaskVisited(currentTask);
    pageModel.getTaskFlowBean().processSubmit(null);

    // The task flow bean's submit may itself queue messages. The "submit" outcome is returned only
    // if none were added.
    if (hasErrorMessages())
    {
      return null;
    }
    else
    {
      return "submit";
    }
  }
  
  public String processSave()
  {
    Task currentTask = pageModel.getDisplayedTask();
    // Start with a general Task Module page processing.
    processTask(currentTask);
    if (hasErrorMessages())
    {
      return null;
    }
    
    pageModel.updateTaskStatus(currentTask, 2);
    pageModel.setTaskVisited(currentTask);
    pageModel.getTaskFlowBean().processSave(null);

    if (hasErrorMessages())
    {
      return null;
    }
    else
    {
      return "submit";
    }
  }

  /**
   * Event handler for back button.
   */
  public void processBack(ActionEvent ae)
  {
    Task currentTask = pageModel.getDisplayedTask();
    int currentTaskIndex = currentTask.getIndex();
    List<Task> tasks = pageModel.getTasks();
    Task backTask;
    
    // The first task has no predecessor. The upper bound guards against an index beyond the task
    // list.
    if ((currentTaskIndex > 0) &&
        (currentTaskIndex < tasks.size()))
    {
      backTask = tasks.get(currentTaskIndex - 1);
      showOneRegion(currentTask, backTask);
      if (!hasErrorMessages())
      {
        // Update task table selection
        setTaskTableSelectionState(backTask);
        refreshTaskSidebar();
      }
    }

  }

  /**
   * Event handler for next button.
   */
  public void processNext(ActionEvent ae)
  {
    Task currentTask = pageModel.getDisplayedTask();
    int currentTaskIndex = currentTask.getIndex();
    List<Task> tasks = pageModel.getTasks();
    Task nextTask;

    // The last task has no successor, so Next does nothing there.
    if ((currentTaskIndex >= 0) &&
        (currentTaskIndex < tasks.size() - 1))
    {
      nextTask = tasks.get(currentTaskIndex + 1);
      showOneRegion(currentTask, nextTask);
      if (!hasErrorMessages())
      {
        // Update task table selection
        setTaskTableSelectionState(nextTask);
        refreshTaskSidebar();
      }
    }
  }

  public boolean isBackButtonDisabled()
  {
    Task currentTask = pageModel.getDisplayedTask();
    return Task.OVERVIEW.equals(currentTask);
  }

  public boolean isNextButtonDisabled()
  {
    Task currentTask = pageModel.getDisplayedTask();
    return Task.REVIEW.equals(currentTask);
  }
  
  /**
   * Submit is enabled only on REVIEW and only when every required task is either completed or is
   * the one currently displayed. For example, if the required tasks are OVERVIEW and SYSTEM,
   * OVERVIEW is completed and SYSTEM is showing, Submit stays disabled because the displayed task
   * is not REVIEW.
   */
  public boolean isSubmitButtonDisabled()
  {
    // Build a set of completed tasks.
    Map<String, Boolean> completedMap = pageModel.getCompletedDisplayMap();
    Set<String> completedTasks = new HashSet<String>();
    for (Map.Entry<String, Boolean> completedMapEntry : completedMap.entrySet())
    {
      // Unboxing means a null value in the completed map throws a NullPointerException here.
      if (completedMapEntry.getValue())
        completedTasks.add(completedMapEntry.getKey());
    }
    
    Task currentTask = pageModel.getDisplayedTask();
    // Add current task name.
    completedTasks.add(currentTask.getName());

    return !(completedTasks.containsAll(pageModel.getRequiredTasks()) && Task.REVIEW.equals(currentTask));  
  }

  public boolean isSaveButtonRendered()
  {
    return !pageModel.getTaskFlowBean().isTrialScheduled();
  }

  /**
   * Partial refresh the Review Schedule Region.
   */
  private void refreshReviewScheduleRegion()
  {
    trialReviewRegion.refresh(FacesContext.getCurrentInstance());
  }

  /**
   * Partial refresh the Task Sidebar.
   */
  private void refreshTaskSidebar()
  {
    AdfUtil.addPartialTarget(getTaskSidebar());
  }

  /**
   * Partial refresh the Page Content.
   */
  private void refreshPageContent()
  {
    AdfUtil.addPartialTarget(getPageContent());
  }

  /**
   * Partial refresh the Navigation Toolbar.
   */
  private void refreshNavigationToolbar()
  {
    AdfUtil.addPartialTarget(getNavigationToolbar());
  }

  /**
   * True if any message of any severity, including info, is queued in the current request.
   */
  private boolean hasErrorMessages()
  {
    return FacesContext.getCurrentInstance().getMessages().hasNext();
  }

  public void setPageModel(CreateTrialMainPageModel pageModel)
  {
    this.pageModel = pageModel;
  }

  /**
   * Return a validator object.
   *
   * @return TrialValidator
   */
  public TrialValidator getValidator()
  {
    return pageModel.getTaskFlowBean().getTrialValidator();
  }

  public void setPageContent(RichPanelGroupLayout pageContent)
  {
    this.pageContent = pageContent;
  }

  public RichPanelGroupLayout getPageContent()
  {
    return pageContent;
  }

  public void setTaskSidebar(RichTable taskSidebar)
  {
    this.taskSidebar = taskSidebar;
  }

  public RichTable getTaskSidebar()
  {
    return taskSidebar;
  }

  public void setTrialReviewRegion(RichRegion trialReviewRegion)
  {
    this.trialReviewRegion = trialReviewRegion;
  }

  public RichRegion getTrialReviewRegion()
  {
    return trialReviewRegion;
  }

  public void setNavigationToolbar(RichToolbar navigationToolbar)
  {
    this.navigationToolbar = navigationToolbar;
  }

  public RichToolbar getNavigationToolbar()
  {
    return navigationToolbar;
  }

}
