package oracle.sysman.core.lm.ui.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.project.TaskGraphBaseModelImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;

public class CreatePlanTopoViewImpl extends ViewImpl
{
  /** The id of the topology viewer toolbar component */
  private static final String  S_TOPO_TOOLBAR_COMP_ID = "emT:topocomp1:topoTB";
  /** The scope EL expression associated with this view's bean */
  private static final String  S_BEAN_NAME = "#{backingBeanScope.core_lm_create_plan_topo_view}";

  /**
   * Get the bean instance associated with this view
   *
   * @return The bean instance associated with this view
   */
  public static CreatePlanTopoViewImpl getBean()
  {
    // The cast relies on the EL expression resolving to an instance of this class; a null result
    // is returned as is.
    CreatePlanTopoViewImpl uiBean = (CreatePlanTopoViewImpl)AdfUtil.evaluateExpression(S_BEAN_NAME,
                                                                                       CreatePlanTopoViewImpl.class);
    return uiBean;
  }

  /*
   * Process a change of graph object selection in the viewer
   *
   * @param listGraphObjects
   */
  @Override
  public void selectionChange(List<GraphObject> listGraphObjects)
  {
    PlanTasksBacking         tasksBean = this.getPlanTaskBean();
    //Start and complete nodes are not tasks, so remove them from the selection
    //and only pass on the task node(s) to the table.
    List<GraphObject> selections = new ArrayList<GraphObject>(listGraphObjects);
    // The null check can never fail, because the copy above throws on a null list before reaching
    // it.
    if(selections != null && selections.size()>0)
    {
      TaskGraphBaseModelImpl model = (TaskGraphBaseModelImpl)this.getModel();
      // This iterates the caller's list and removes from the copy, so removal never disturbs the
      // loop. An empty input passes an empty list to the table.
      for(GraphObject node : listGraphObjects)
      {
        if(model.isStartOrCompleteNode(node))
        {
          selections.remove(node);
        }
      }
    }
    // The table always receives a list with no start or complete nodes, possibly empty.
    tasksBean.setSelectedNodes(selections);
    
    this.refreshToolbarAndMenus(); // re-evaluate toolbar/context menu availability
  }
  /** Get the selected task from the graph selection,
   *  or null if no task is currently selected
   *
   *  @param selections The nodes selected in the graph
   *  @return The selected task, or null if there is none
   */
  public Task getSelectedTask(List<GraphObject> selections)
  {
    Task task = null;
    // If there is a task selection, there will only be one node selected
    if (selections != null && selections.size() == 1)
    {
      // A single selection is assumed to be a Node carrying the task property; a start or complete
      // node yields a null task.
      Node node = (Node) selections.get(0);
      task = (Task)node.getProperty("core_ecm_lm_node_task");
    }
    return task;
    
  }
  /** Get the selected tasks from the graph selection,
   *  or null if there is no selection
   *
   *  @param selections The nodes selected in the graph
   *  @return The selected tasks, or null if there is no selection
   */
  public List<Task> getSelectedTasks(List<GraphObject> selections)
  {
    // This returns null for a null input and an empty list for an empty input. Nodes without a
    // task contribute null entries, so the size always matches the selection.
    ArrayList<Task> tasks = null;
    if (selections != null )
    {
      int numSelections = selections.size();
      tasks = new ArrayList<Task>(numSelections);
      for(int i=0; i<numSelections; i++)
      {
        Node node = (Node) selections.get(i);
        Task task = (Task)node.getProperty("core_ecm_lm_node_task");
        tasks.add(task);
      }
    }
    return tasks;
    
  }
  /** Re-create the graph */
  public void recreateGraph()
  {
    this.reloadData();
  }
  
  /** Refresh the availability of the selection dependent toolbar actions */
  private void refreshToolbarAndMenus()
  {
    AdfUtil.addPartialTarget(S_TOPO_TOOLBAR_COMP_ID);
  }

  /** Get the plan task bean instance */
  private PlanTasksBacking getPlanTaskBean()
  {
    return PlanTasksBacking.getBean();
  }
  
  /**
   * Select and focus a node and open the node details panel
   *
   * @param task The node's task
   */
  public void selectNode(Task task)
  {
	  TaskGraphBaseModelImpl model   = (TaskGraphBaseModelImpl)this.getModel();
	  HashMap<String,Node>   nodeMap = model.getNodes();
	  Collection<Node>       nodes   = nodeMap.values();
	  Long                   taskId  = task.getId();
	  Task                   nodeTask;
    for (Node node : nodes)
    {
      nodeTask = (Task)node.getProperty("core_ecm_lm_node_task");
      if (nodeTask != null)
      {
        // The comparison starts from taskId, so a node task with a null id does not throw; a task
        // with a null id does throw here. Only the first matching node is selected.
        if (taskId.equals(nodeTask.getId()))
        {
          // We found the node for task
          this.selectNodeLink(node);
          break;
        }
      }
    }
  }
  
	
  /** Get the hierarchical layout flow used by the graph.
   * @return hierarchical layout flow
   */
  public int getHierarachicalFlow()
  {
    // This is a fixed flow constant read by the graph layout.
    return 1;
  }
}
