package oracle.sysman.core.lm.ui.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.task.TaskType;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.task.view.TaskVOImpl;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class provides the task tree model and related helpers
 * for the plan task tree table.
 */
public class TaskTreeModel
{
  private ChildPropertyTreeModel taskTreeModel;
  private List<Task> selectedTasks;
  // root node property name
  private static final String C_CHILDTASKS = "childTasks";

  // Tree UI component
  private final static String C_SELTSKS       = "seltsks";

  // Components that need refresh.
  private final static String C_PGL1          = "pgl1";
  private final static String C_BTNGTOP       = "btngtop";
  private final static String C_BTNTTOP       = "btnttop";
  private final static String C_BTNGBG        = "btngbg";
  private final static String C_BTNGAG        = "btngag";
  private final static String C_BTNGIG        = "btngig";
  private final static String C_BTNGBT        = "btngbt";
  private final static String C_BTNGAT        = "btngat";
  private final static String C_BTNTBG        = "btntbg";
  private final static String C_BTNTAG        = "btntag";
  private final static String C_BTNTIG        = "btntig";
  private final static String C_BTNTAT        = "btntat";
  private final static String C_BTNTBT        = "btntbt";
  private final static String C_BTNINSERTGRP  = "btnInsertGrp";
  private final static String C_BTNINSERTTASK = "btnInsertTask";
  private final static String C_TB1           = "tb1";
  private final static String C_TOOLBAR       = "toolbar";

  /* This is the AM that is needed for database access */
  private SdkLmAMImpl getSdkLmAM()
  {
    SdkLmAMImpl retAM = UiUtil.getSdkLmDataControl();
    return retAM;

  }

  public TreeModel getTreeModel()
  {
    // With no project id no tree is built, so callers get null.
    if(getProjectId() == null)
    {
      return null;
    }
    TreeModel treeModel = getTaskTreeModel();
    return treeModel;
  }

  private TreeModel getTaskTreeModel()
  {

    // The model is built once from the project's root tasks and cached until reset.
    if(taskTreeModel == null)
    {
      setTaskTreeModel(new ChildPropertyTreeModel(getProject().getRootTaskDefs(),
                                                  C_CHILDTASKS));
    }
    return taskTreeModel;
  }

  

  private void setTaskTreeModel(ChildPropertyTreeModel treeModel)
  {
    taskTreeModel = treeModel;
  }


  private void resetTables()
  {
    SdkLmAMImpl am = getSdkLmAM();
    TaskVOImpl tvo = am.getTaskVO();
    removeRows(tvo);
  }

  /**
   * Removes all rows in range from a VO and clears its row set.
   */
  private void removeRows(EMViewObjectImpl clrVO)
  {
    Row[] allrows = clrVO.getAllRowsInRange();
    for(int i = 0; i < allrows.length; i++)
    {
      allrows[i].remove();
    }
    clrVO.executeEmptyRowSet();
  }

  /**
   * Used to check if a task type is a Group.
   *
   * @param type type to examine
   * @return true if type is a group task
   */
  public boolean isGroup(String type)
  {

    boolean isg = false;

    // "G" is the type code treated as a group.
    isg = (type != null) && (type.equals("G"));

    return isg;
  }

  /**
   * Provides entry point to manage highlight of a specified row in
   * treetable.
   */
  public void highlightTask(RichTreeTable tree, Task focusRow)
  {
    if(focusRow == null)
    {
      return;
    }

    // Uses the cached model directly, so it must have been built by getTreeModel first.
    TreeModel model = taskTreeModel;
    Object oldRowKey = model.getRowKey();
    // A null row key puts the model at the top level before the roots are read.
    model.setRowKey(null);
    // Traverse the tree using a stack to preserve an order.
    Stack<Object> nodeStack = new Stack<Object>();
    // Children are pushed in reverse so they pop in display order, keeping the traversal in
    // preorder.
    for(int i = model.getRowCount() - 1; i >= 0; i--)
    {
      model.setRowIndex(i);
      nodeStack.push(model.getRowKey());
    }

    while(!nodeStack.isEmpty())
    {
      Object retRk = nodeStack.pop();
      model.setRowKey(retRk);
      Task row = (Task)model.getRowData();
      if((row != null) && row.getId().equals(focusRow.getId()))
      {
        Object key = model.getRowKey();
        highlightRow(tree, key);
        break;
      }
      else
      {
        if(model.isContainer())
        {
          // Each container is entered only long enough to collect its child keys, which are
          // visited later.
          model.enterContainer();
          for(int i = model.getRowCount() - 1; i >= 0; i--)
          {
            model.setRowIndex(i);
            nodeStack.push(model.getRowKey());
          }
          model.exitContainer();
        }
      }
    }

    // Restore original rowkey
    model.setRowKey(oldRowKey);
  }

  /**
   * Selects the specified row key in the tree table.
   */
  private void highlightRow(RichTreeTable tree, Object key)
  {
    // Reuses the table's selection set when present so only the found row stays selected.
    RowKeySet rks = tree.getSelectedRowKeys();
    if(rks != null)
    {
      rks.removeAll();
    }
    else
    {
      rks = new RowKeySetImpl();
    }
    rks.add(key);
    tree.setRowKey(key);
    tree.setSelectedRowKeys(rks);
  }

  /**
   * Exported method to do a refresh of tree table and its related
   * components.
   */
  public void refreshTreeTable()
  {
    UiUtil.doRefresh(C_SELTSKS);
    UiUtil.doRefresh(C_PGL1);
    UiUtil.doRefresh(C_BTNGTOP);
    UiUtil.doRefresh(C_BTNTTOP);
    UiUtil.doRefresh(C_BTNGBG);
    UiUtil.doRefresh(C_BTNGAG);
    UiUtil.doRefresh(C_BTNGIG);
    UiUtil.doRefresh(C_BTNGBT);
    UiUtil.doRefresh(C_BTNGAT);
    UiUtil.doRefresh(C_BTNTBG);
    UiUtil.doRefresh(C_BTNTAG);
    UiUtil.doRefresh(C_BTNTIG);
    UiUtil.doRefresh(C_BTNTAT);
    UiUtil.doRefresh(C_BTNTBT);
    UiUtil.doRefresh(C_BTNINSERTGRP);
    UiUtil.doRefresh(C_BTNINSERTTASK);
    UiUtil.doRefresh(C_TB1);
    UiUtil.doRefresh(C_TOOLBAR);
  }

  /**
   * Only earlier siblings are returned; a task with no preceding sibling gets an empty list.
   */
  public ArrayList<Task> getDependencyList(Task selRow)
  {
    // Provides the list of possible dependency nodes for the
    // selected node: the siblings that precede it.
    Task parent = (Task)selRow.getParent();

    ArrayList<Task> deps = new ArrayList<Task>();

    if(parent == null)
    {
      // this is a root node so preceding root nodes may be a dep.
      for(Task root : getProject().getRootTaskDefs())
      {
        if(root.getId().equals(selRow.getId()))
        {
          break;
        }
        deps.add(root);
      }
    }
    else
    {
      List<Task> children = parent.getChildTasks();
      for(Task row : children)
      {
        if(row.getId().equals(selRow.getId()))
        {
          break;
        }
        deps.add(row);
      }
    }
    return deps;
  }

  /**
   * Provides a check to see if the project has any item tasks.
   * 
   * @return true if there are any item tasks, false otherwise.
   */

  public boolean tasksExist()
  {

    boolean hasTasks = false;

    // Only ITEM tasks count; the loop stops at the first one found.
    Map<Long, Task> allTasks = getProject().getAllTaskDefs();
    if(allTasks != null)
    {
      Iterator<Task> tasks = allTasks.values().iterator();
      Task task;
      while(tasks.hasNext() && !hasTasks)
      {
    
        task = tasks.next();
        if(task.getType() == TaskType.ITEM)
        hasTasks = true;
      }
    }

    return hasTasks;
  }

  /**
   * Does targets assigned check for all tasks except group tasks and
   * TYPE_TARGETLESS tasks with no entity specified.
   *
   * @return true if all relevent tasks have a target.
   */

  public boolean targetsAssigned()
  {

    boolean assigned = true;
    for(Task row : getProject().getAllTaskDefs().values())
    {
      if(taskRequiresTarget(row) && (row.getEntityCount() == 0))
      {
        assigned = false;
        break;
      }
    }
    return assigned;
  }

  /**
   * Provides the choice list with hierarchy for the complete task tree,
   * in ordinal order. Child task names are prefixed with dashes for
   * each level of nesting.
   */

  public ArrayList<SelectItem> getCopyMoveChoiceList()
  {
    SelectItem choice = new SelectItem();
    ArrayList<SelectItem> choiceList = new ArrayList<SelectItem>();
    HashMap<Number, String> prefix = new HashMap<Number, String>();

    final String empty = "";
    final String appenddash = "----";
    List<Task> allrows = getProject().getTaskDefsInOrdinalOrder();
    for(Task row : allrows)
    {
      String tname = row.getName();
      Number tid = row.getIdAsNumber();
      Number pid = row.getParentIdAsNumber();
      if(row.isRootTask())
      {
        choice = new SelectItem(tid, tname);
      }
      else
      {
        String parentprefix = empty;
        if(pid != null)
        {
          // A parent with no stored prefix, which is a root, gives null and the child gets a
          // single dash group.
          parentprefix = prefix.get(pid);
        }

        StringBuilder newdash = new StringBuilder();
        if(parentprefix != null)
        {
          newdash.append(parentprefix);
        }
        newdash.append(appenddash);
        // Each level adds four dashes, so a grandchild of a root gets "--------" before its name.
        prefix.put(tid, newdash.toString());
        String add = newdash.toString() + tname;
        choice = new SelectItem(tid, add);
      }
      choiceList.add(choice);
    }
    return choiceList;
  }

  /**
   * Gets if this is a unique name, ignoring the task with the given Id.
   * A null name is treated as unique.
   *
   * @param unqname the task name to test
   * @param unqid   the task Id to test
   * @return true if no other task has this name
   */

  public boolean isUniqueName(String unqname, Number unqid)
  {
    boolean isu = true;

    // Ids are compared as Number, so the task being renamed does not count against itself.
    for(Task treenode : getUnorderedTaskDefs())
    {
      // Calling equals on the stored name makes a null argument return false, so a null name
      // counts as unique.
      if(treenode.getName().equals(unqname) &&
         !treenode.getIdAsNumber().equals(unqid))
      {
        isu = false;
        break;
      }
    }
    return isu;
  }

  /**
   * Provides a check to see if a task requires targets.
   * A task does not require targets if it is a group task, or if it
   * is marked targetless and has no entity type assigned.
   */

  private boolean taskRequiresTarget(Task row)
  {
    // First set the default and let the following code
    // determine if this is overridden.
    boolean requiresTargets = true;

    // A targetless task with an entity type set still requires a target.
    if(row.isTypeGroup() ||
       (row.getIsTargetless() && (row.getEntityType() == null)))
    {
      requiresTargets = false;
    }
    return requiresTargets;
  }

  /**
   * Clears the task VO rows and rebuilds the tree model.
   */

  public void reset()
  {
    resetTables();
    setTaskTreeModel(new ChildPropertyTreeModel(getProject().getRootTaskDefs(),
                                                C_CHILDTASKS));
  }

  private PlanTrainBean getPlanTrainBean()
  {
    PlanTrainBean tb =
      (PlanTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}",
                                                Object.class);
    return tb;

  }

  
  private Number getProjectId()
  {
    return getPlanTrainBean().getProjectId();
  }

  private Project getProject()
  {
    return getPlanTrainBean().getProject();
  }

  public void setSelectedTasks(List<Task> selnodes)
  {
    this.selectedTasks = selnodes;
  }

  /**
   * Replaces any current selection with a one element list.
   */
  public void setSelectedTask(Task selnode)
  {
    ArrayList<Task> selnodes =
      new ArrayList<Task>(1);
    selnodes.add(selnode);
    this.selectedTasks = selnodes;
  }

  public List<Task> getSelectedTasks()
  {
    return selectedTasks;
  }

  /**
   * Returns a task only when exactly one is selected; no selection or several give null.
   */
  public Task getSelectedTask()
  {
    Task selTask = null;
    List<Task> selections = getSelectedTasks();
    if((selections != null) && (selections.size() == 1))
    {
      selTask = selections.get(0);
    }
    return selTask;
  }

  public List<Task> getTreeRootList()
  {
    return getProject().getRootTaskDefs();
  }

  /**
   * Counts every task definition in the project, not only visible rows.
   */
  public int getRowCount()
  {
    return getProject().getAllTaskDefs().size();
  }

  private Collection<Task> getUnorderedTaskDefs()
  {
    return getProject().getAllTaskDefs().values();
  }
}
