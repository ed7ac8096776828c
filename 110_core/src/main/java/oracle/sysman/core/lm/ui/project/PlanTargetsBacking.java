/*
 * Lets the user attach targets to the tasks selected in a plan. The selected tasks always come
 * from PlanTasksBacking, and the project comes from the page-flow train bean. launchAddTargets
 * works out type filters from that selection, passes them to AddEntitySearchBean and opens the add
 * popup. handleAddTargets then does one of two things based on the launch point stored through the
 * setter: it hands the popup's result to EditTargetsBacking, or it adds the rows picked in the
 * popup table to the in-memory project. In both cases it then redraws the task display. The
 * button-state getters run at render time, so selection events need no handling.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTableUtil;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTreeUtil;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectAddEntityVORowImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.EntityType;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class PlanTargetsBacking {
  
  /**
   * Set from outside this class; the value S_LAUNCHED_FROM_EDIT sends handleAddTargets to the edit
   * bean, and any other value, null included, takes the add path.
   */
  private String m_addTargetsLaunchPoint;

  // launch point value used when the add targets popup was opened
  // via the Edit Targets button
  private static final String S_LAUNCHED_FROM_EDIT =
    "edit";

  /**
   * Client id of the table inside the add popup whose selected rows become the new targets.
   */
  private static final String C_TGTTAB =
    "addTsv:pc1:tgtTab";

  // Add target ids
  private static final String C_ADDTARG =
    "addTsv:addTarg";

  private static final String S_SCOPE_BEAN_NAME =
    "#{pageFlowScope.PlanTargetsBacking}";

  public static PlanTargetsBacking getBean()
  {
    PlanTargetsBacking uiBean =
      (PlanTargetsBacking)AdfUtil.evaluateExpression(S_SCOPE_BEAN_NAME, PlanTargetsBacking.class);
    return uiBean;
  }
  
  public void launchAddTargets(ActionEvent actionEvent) 
  {
    // Set up the target search for the selected tasks & reset it
    AddEntitySearchBean searchBean = AddEntitySearchBean.getBean();
    // Both filters can come back null, for example when the selected tasks mix the project's type
    // with other types.
    searchBean.setTaskTargetTypes(getSelectedTargetTypes());
    searchBean.setTaskMemberTargetTypes(getSelectedMemberTargetTypes());
    searchBean.handleReset(true);
    RichPopup popup =
      (RichPopup)AdfUtil.findComponent(C_ADDTARG);
    
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    popup.show(ph);
  }
  
  /**
   * Gives the rows selected in the popup table; handleAddTargetsFromAddButton treats each as a
   * ProjectAddEntityVORowImpl.
   */
  public ArrayList getSelectedAddRows() 
  {
    ArrayList selectedRows =
      EcmSdkTableUtil.getSelectedTableRows(C_TGTTAB);
    return selectedRows;
  }
  
  public void handleAddTargets(ActionEvent actionEvent) 
  {
    // Refresh the task display after we have finished dealing with the add
    // or edit targets popup window
    String launchPoint = getAddTargetsLaunchPoint();
    if (S_LAUNCHED_FROM_EDIT.equals(launchPoint)) {
      EditTargetsBacking editBean = EditTargetsBacking.getBean();
      editBean.handleAddTargets(actionEvent);
    }
    else {
      handleAddTargetsFromAddButton();
    }

    // Runs after either branch so the task view shows the targets just added or edited.
    PlanTasksBacking ptb = PlanTasksBacking.getBean();
    ptb.refreshDisplay(true);
  }

  private void handleAddTargetsFromAddButton() 
  {
    // Add the selected targets to the project but do not save to the data base yet.
    Project project = getTrainBean().getProject();
    ArrayList<ProjectAddEntityVORowImpl> addedTargetRows = getSelectedAddRows();
    List<Task> tasks = getSelectedTasks();
    // Changes only the Project object held by the train bean; nothing is written to the database
    // here.
    project.addTaskEntitiesFromRows(tasks, addedTargetRows);
  }

  public void handleTaskSelection(SelectionEvent selectionEvent) 
  {
    // don't need to do anything here as the disabled state of the Add Targets/Edit Targets
    // buttons is computed at render time (see getters below)
  }

  /**
   * Used to do expandAllTreeNodes
   * @param phaseEvent
   */
  public void beforeViewLoadExpandTree(PhaseEvent phaseEvent) 
  {
    // Acts only in the render phase of a page's first render, so nodes the user collapses later
    // are not expanded again on postbacks.
    if (phaseEvent.getPhaseId() == PhaseId.RENDER_RESPONSE) {
      AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
      boolean initRender = adfFacesContext.isInitialRender();
      if (initRender && (getTaskTree() != null))
        EcmSdkTreeUtil.expandAllTreeNodes(getTaskTree());
    }
  }

  private RichTreeTable getTaskTree()
  {
    PlanTasksBacking taskBean = PlanTasksBacking.getBean();
    return taskBean.getSelTsksTable();
  }

  public List<Task> getSelectedTasks()
  {
    PlanTasksBacking taskBean = PlanTasksBacking.getBean();
    List<Task> selections = taskBean.getSelectedTasks();
    return selections;
  }

  public boolean isAddTargetsDisabled()
  {
    boolean addTargetsDisabled = true;
    List<Task> selections = getSelectedTasks();
    if (selections != null) {
      for (Task task : selections) {
        if (task != null) {
          // A task can take targets if it has an entity type or is a type group; one such task
          // among the selection is enough to enable the button.
          if ((task.getEntityType() != null) ||
              task.isTypeGroup()) {
            addTargetsDisabled = false;
            break;
          }
        }
      }
    }

    return addTargetsDisabled;
  }

  public boolean isEditTargetsDisabled()
  {
    boolean editDisabled = true;
    List<Task> selections = getSelectedTasks();
    // Editing needs exactly one selected task, so a multi-selection keeps the button disabled even
    // when every task qualifies.
    if ((selections != null) && (selections.size() == 1)) {
      Task task = selections.get(0);
      if (task != null) {
        if ((task.getEntityType() != null) ||
            task.isTypeGroup()) {
          editDisabled = false;
        }
      }
    }

    return editDisabled;
  }
  
  /**
   * Returns null, meaning no type filter, unless every selected task has the project's own entity
   * type; a task with a null or different type stops the method at once. Null is also returned
   * when any of those tasks has neither a version nor a platform id. Example: project type "host"
   * with two host tasks that both carry versions gives a set holding their two type objects.
   */
  public TreeSet<EntityType> getSelectedTargetTypes()
  {
    TreeSet<EntityType> targetTypeFilters = null;
    String projectTargetType = (PlanTrainBean.getBean()).getProject().getEntityType();
    List<Task> selectedTasks = getSelectedTasks();
    if (selectedTasks != null)
    {
      for (Task task:selectedTasks)
      {
        String taskTargetType = task.getEntityType();
        if (!projectTargetType.equals(taskTargetType))
          return targetTypeFilters;
      }
      for (Task task:selectedTasks)
      {
        String taskTargetType = task.getEntityType();
        if ((taskTargetType != null) && (projectTargetType.equals(taskTargetType)))
        {
          if ( (task.getEntityVersion() == null) &&
              (task.getEntityPlatformId() == null) )
          {
            targetTypeFilters = null;
            return targetTypeFilters;
          }
          // The set is created only on the first qualifying task, so an empty selection list
          // yields null rather than an empty set.
          if (targetTypeFilters == null)
            targetTypeFilters = new TreeSet<EntityType>();
          targetTypeFilters.add(task.getEntityTypeObject());
        }
      }
    }
    return targetTypeFilters;
  }
  
  /**
   * Gives the reverse of getSelectedTargetTypes: null as soon as any selected task has the
   * project's type, otherwise the sorted set of the non-null task types that differ from it.
   * Example: project "group" with tasks typed "host" and "database" gives both type objects, while
   * tasks with a null type are skipped.
   */
  public TreeSet<EntityType> getSelectedMemberTargetTypes()
  {
    TreeSet<EntityType> m_memberTargetTypeFilters = null;
    String projectTargetType = (PlanTrainBean.getBean()).getProject().getEntityType();
    List<Task> selectedTasks = getSelectedTasks();
      for (Task task:selectedTasks)
      {
        String taskTargetType = task.getEntityType();
        if (projectTargetType.equals(taskTargetType))
          return m_memberTargetTypeFilters;
      }
      for (Task task:selectedTasks)
      {
        String taskTargetType = task.getEntityType();
        if ((taskTargetType != null) && (!projectTargetType.equals(taskTargetType)))
        {
          if (m_memberTargetTypeFilters == null)
            m_memberTargetTypeFilters = new TreeSet<EntityType>();
          m_memberTargetTypeFilters.add(task.getEntityTypeObject());
        }
      }
    return m_memberTargetTypeFilters;
  }

  private PlanTrainBean getTrainBean()
  {
    PlanTrainBean tb =
      (PlanTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", Object.class);
    return tb;
  }

  public void setAddTargetsLaunchPoint(String m_addTargetsLaunchPoint)
  {
    this.m_addTargetsLaunchPoint = m_addTargetsLaunchPoint;
  }

  public String getAddTargetsLaunchPoint()
  {
    return m_addTargetsLaunchPoint;
  }
  public String getTargetColumnName()
  {
    String targetColumnName = UiUtil.getRB().getString("SELECTED_TARGETS");
    // Composite projects show the generic "SELECTED_TARGETS" heading; other projects use the train
    // bean's display name for the project target type.
    if (!isCompositeType())
    {
      PlanTrainBean trainBean = getTrainBean();
      targetColumnName = trainBean.getProjectDisplayTargetType();
    }
    return targetColumnName;
  }

  public boolean isCompositeType()
  {
    PlanTrainBean trainBean = getTrainBean();
    return trainBean.isCompositeTargetType();
  }
}
