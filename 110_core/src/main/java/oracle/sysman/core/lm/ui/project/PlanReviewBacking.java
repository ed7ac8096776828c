/*
 * Supports the plan review step. doInitReview makes sure the page-flow TaskTreeModel has built its
 * tree, then initializes the schedule dates. getTasksAssign builds a localized summary of how
 * tasks will be assigned, from the project held by PlanTrainBean.
 */
package oracle.sysman.core.lm.ui.project;

import java.text.MessageFormat;

import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.task.TaskAssignmentType;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;

public class PlanReviewBacking
{
  private String tasksAssign;

  public PlanReviewBacking()
  {    
  }

  public void doInitReview()
  {
    // The tree is built only when the root list is null or empty, so an existing tree from earlier
    // steps is kept.
    if ( getTaskTreeModel().getTreeRootList() == null ||
      getTaskTreeModel().getTreeRootList().isEmpty() )
    {
      getTaskTreeModel().getTreeModel();
    }
    getPlanScheduleBacking().initDate();
  }

  private TaskTreeModel getTaskTreeModel()
  {
    TaskTreeModel ttm = (TaskTreeModel) AdfUtil.evaluateExpression("#{pageFlowScope.TaskTreeModel}",
                                                          Object.class);
    return ttm;
  }

  private PlanScheduleBacking getPlanScheduleBacking()
  {
    PlanScheduleBacking psb = (PlanScheduleBacking) AdfUtil.evaluateExpression("#{pageFlowScope.PlanScheduleBacking}",
                                                                 Object.class);
    return psb;
  }
  
  /**
   * Picks the message by assignment type: TARGET_OWNER and other types use fixed text, while
   * TARGET_PROPERTY inserts the owner name found for the property id. Returns null when there is
   * no project.
   */
  private String isAutoAssign()
  {
    String taskAssign = null;
    Project project = PlanTrainBean.getBean().getProject();  
    if ( project != null )
    {
      TaskAssignmentType ta = project.getTaskAssignmentType();
      String tpid = project.getTaskAssignmentProperty();
      String tpname = getPlanScheduleBacking().findTaskOwnerById(tpid);
      if ( ta.equals(TaskAssignmentType.TARGET_OWNER))
      {
        taskAssign = UiUtil.getRB().getString("ACTIVATE_ASSIGN");
      }
      else if ( ta.equals(TaskAssignmentType.TARGET_PROPERTY))
      {
        taskAssign = MessageFormat.format(UiUtil.getRB().getString("ACTIVATE_ASSIGN_TP"), tpname);
      }
      else
      {
        taskAssign = UiUtil.getRB().getString("ACTIVATE_UNASSIGN");
      }
    }
    return taskAssign;
  }
  public void setTasksAssign(String tasksAssign)
  {
    this.tasksAssign = tasksAssign;
  }

  /**
   * The value is recomputed on each call, so the field set by setTasksAssign is not what this
   * returns.
   */
  public String getTasksAssign()
  {
    return isAutoAssign();
  }


}
