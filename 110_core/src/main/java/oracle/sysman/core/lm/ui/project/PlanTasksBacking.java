/*
 * Backs the plan task editor held in pageFlowScope, where a user adds, edits, deletes, copies,
 * moves and links tasks of the project owned by the train bean, shown either as a graph or as a
 * tree table. Most actions first resolve the selected task through getSelectedTask, which reads
 * the graph view bean's selection in graph mode and the TaskTreeModel's selection in table mode.
 * They then change the Project and finish with refreshDisplay, which rebuilds whichever view is
 * active and refreshes the toolbar. Add and edit pass a cloned Task to a dialog task flow through
 * pageFlowScope keys, and returnFromEditTaskDialog applies it. Copy and move popups must be
 * initialised before their dialogs fire, because handleCopy and handleMove read the destination id
 * and position those initialisers set.
 */
package oracle.sysman.core.lm.ui.project;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.domain.Number;
import oracle.jbo.server.SequenceImpl;
import oracle.sysman.core.lm.ui.util.ADFUtils;
import oracle.sysman.core.lm.ui.util.UiConst;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.task.TaskActionType;
import oracle.sysman.eml.ecm.lm.task.TaskMonitorType;
import oracle.sysman.eml.ecm.lm.task.TaskType;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTreeUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;
import oracle.sysman.sdkImpl.core.lm.model.task.RuleParam;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.task.view.TaskDepRefVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.util.Attachment;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class PlanTasksBacking implements AdvConfirmationDlgListener {
	
	/**
	 * Graph nodes selected in graph mode; null counts as no selection in getSelectedNodeCount, and
	 * refreshGraph sets it back to null.
	 */
	private List<GraphObject> m_selectedNodes = null;
    /**
     * When false, returning from the task dialog changes nothing in the project; it only clears
     * the table selection and refreshes.
     */
    private boolean doTaskUpdate = false;
    /**
     * Toolbar held through a ComponentReference rather than the component itself;
     * getTdtoolbarInternal resolves it on each use and gives null if setTdtoolbar was never
     * called.
     */
    private ComponentReference<RichToolbar> tdtoolbar;
    private List<SelectItem> dependencyList;
    private Number dependencyChoiceId;
    private String dependencyChoiceName;   
    /**
     * Id of the destination task for copy and move; it also drives whether the Into position is
     * offered (see isCopyMoveIntoDisabled).
     */
    private Number locCopyMoveTaskId;
    private ArrayList<SelectItem> copymoveList = new ArrayList();
    /**
     * String form of a Project.TaskLoc giving where a copied or moved task goes relative to the
     * destination task.
     */
    private String m_copyMovePos;
        
    /**
     * Ids of components looked up at runtime: the move and copy destination choices, the task tree
     * table, the dependency popup and the confirmation popup.
     */
    private static final String C_MVDEST = "mvdest";
    private static final String C_CPDEST = "cpdest";
    private static final String C_SELTSKS = "seltsks";
    private static final String C_DEP_TASK_POPUP = "dependenttaskpopup";
    private static final String C_CONFIRMPOPUP = "confirmPopup";
    
    private boolean childFolder = false;
    
    /**
     * Starts true, so the graph view is the active display until graphTableDisplayChangeListener
     * switches it.
     */
    private boolean m_graphMode = true;
    
    private static final String S_BEAN_NAME = "#{pageFlowScope.PlanTasksBacking}";

	
    /**
     * Expands every tree node once, during the render phase of the first render of the view, and
     * only when the tree table exists in the component tree.
     */
    public void beforeViewLoadExpandTree(PhaseEvent phaseEvent) {
        if (phaseEvent.getPhaseId() == PhaseId.RENDER_RESPONSE) {
            AdfFacesContext adfFacesContext =
                AdfFacesContext.getCurrentInstance();
            boolean initRender = adfFacesContext.isInitialRender();

            if (initRender &&  (getSelTsksTable() != null)) {
                 EcmSdkTreeUtil.expandAllTreeNodes(getSelTsksTable());
            }
        }
    }
	private SdkLmAMImpl getSdkLmAM() {

		            return UiUtil.getSdkLmDataControl();
	}

    /**
     * Empties the tree table's selected row keys in place, so that after a structural change no
     * row key points at a moved or removed task.
     */
    private void clearTableRowSelected() {
    	RichTreeTable taskTable = getSelTsksTable();
    	if (taskTable != null) {
    	RowKeySet rowKeySet = taskTable.getSelectedRowKeys();
    	if (rowKeySet != null)
    		rowKeySet.clear();
    	}
    }
    
    RichTreeTable getSelTsksTable() {
    	RichTreeTable table = null;
    	table = (RichTreeTable)ADFUtils.findComponentInRoot(C_SELTSKS);
		return table;
    }
    
	public void showTaskDialog(ActionEvent actionEvent) {
		String outcome = "dialog:goto_cap_task_dialog_task_flow_definition";
	        UIXCommand command = (UIXCommand)actionEvent.getSource();
	        command.setAction(new EMActionOutcome(outcome));
	}
    /**
     * Called from handleConfirmation after the user confirms; removes the selected task from the
     * project and rebuilds the display as a model change.
     */
    public void handleDelete() {
        Task selTask = getSelectedTask();
        Project project = getProject();
        project.removeTaskDefinition(selTask);
        clearTableRowSelected();
        refreshDisplay(true);
    }

    /**
     * The dialog gets a clone, so edits made there do not touch the live task until
     * returnFromEditTaskDialog copies them back through saveTaskData.
     */
    public void handleEdit(ActionEvent actionEvent) {
        Task selNode = getSelectedTask();
        Task copyNode = (Task)selNode.clone();
        UiUtil.getPFS().put("taskNode", copyNode);   
        UiUtil.getPFS().put("projectTargetType", getTrainBean().getProject().getEntityType());
        showTaskDialog(actionEvent);
    }

    /**
     * Builds a new task whose id comes from the EM_LM_TASK_SEQ database sequence and whose parent
     * id is read from the newParentId pageFlowScope entry. Groups get SUBTASK_COMPLETION monitor
     * and action types; plain items get UNKNOWN monitoring, MANUAL action and the project's entity
     * type. A clone is put in pageFlowScope together with the location and target type, and the
     * task dialog is opened.
     */
    public void handleAdd(ActionEvent actionEvent) {
        String loc = (String)UiUtil.getPFS().get("location");
        String typeOfTaskToAdd = (String)UiUtil.getPFS().get("taskaddtype");
        TaskType ttype = TaskType.ITEM;
        if (typeOfTaskToAdd.equals("taskGroup")) {
            ttype = TaskType.GROUP;
        }

      SequenceImpl seq = new SequenceImpl("EM_LM_TASK_SEQ", getSdkLmAM().getDBTransaction());
      Number taskId = seq.getSequenceNumber();
      Number parentId = (Number)UiUtil.getPFS().get("newParentId");
        Task newNode = new Task(SdkModelUtil.NumberToLong(taskId),getTrainBean().getProject());
        newNode.setParentId(SdkModelUtil.NumberToLong(parentId));
        newNode.setType(ttype);
        if (ttype == TaskType.GROUP) {
            newNode.setMonitorType(TaskMonitorType.SUBTASK_COMPLETION);
            newNode.setActionType(TaskActionType.SUBTASK_COMPLETION);
        } else {
            newNode.setMonitorType(TaskMonitorType.UNKNOWN);
            newNode.setActionType(TaskActionType.MANUAL);
        }
                        
        String etype = getTrainBean().getProject().getEntityType();
        if (!typeOfTaskToAdd.equals("taskGroup")) {
           newNode.setEntityType(etype);
       }
        Task copyNode = (Task)newNode.clone();
        UiUtil.getPFS().put("taskNode", copyNode);
        UiUtil.getPFS().put("location", loc);
        UiUtil.getPFS().put("projectTargetType", etype);
        showTaskDialog(actionEvent);
    }

    /**
     * On dialog return, the name uniqueness check passes the task's own id, so an edited task
     * keeps its own name without a clash.
     */
    public void returnFromEditTaskDialog(ReturnEvent returnEvent) {
        
        Task selNode = getSelectedTask();
        Task newNode = (Task)UiUtil.getPFS().get("taskNode");
        String loc =(String) UiUtil.getPFS().get("location");
        boolean isunq = getTaskTreeModel().isUniqueName(newNode.getName(), newNode.getIdAsNumber());
        if (!isunq) {
          String errHdr = UiUtil.getRB().getString("HDR_TASKNOTUNIQ");
          String errMsg = MessageFormat.format(UiUtil.getRB().getString("MSG_TASKNOTUNIQ"), newNode.getName());
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg, false, null);
        }
        // With updates enabled, a taskaction other than createTask or createTaskGroup means an
        // edit, which is copied into the selected task. A create inserts the new task relative to
        // the selected task at the location stored by handleAdd.
        if (isDoTaskUpdate()) {
            if (!getTaskAction().equals("createTask") && !getTaskAction().equals("createTaskGroup")){
                saveTaskData(selNode, newNode);
            } else {
                Project project = getTrainBean().getProject();
                Project.TaskLoc taskLoc = Project.TaskLoc.valueOfStr(loc);
                project.insertTaskDefinition(newNode,selNode,taskLoc);
           }
            // Clears the dialog hand-off keys so a later open of the dialog does not pick up this
            // task.
            UiUtil.getPFS().put("taskNode", null); 
            UiUtil.getPFS().put("location", null);
            UiUtil.getPFS().put("projectTargetType", null);
            newNode = null;
         }
       clearTableRowSelected();
       refreshDisplay(true);
    }
    /**
     * Takes the edited copy's rule params and attachments into new lists before updateTaskData
     * runs, then sets them on the selected task after it, so the selected task ends with the
     * copy's params and attachments in lists of its own.
     */
    private void saveTaskData(Task selNode, Task updateNode) {
        ArrayList<RuleParam> rp = new ArrayList();
        rp.addAll(updateNode.getRuleParams());
        ArrayList<Attachment> att = new ArrayList();
        att.addAll(updateNode.getAttachments());
        selNode.updateTaskData(updateNode);
        selNode.setRuleParams(rp);
        selNode.clearAttachments();
        selNode.setAttachments(att);
    }
    
    /** 
     * 
     * @return the selected Task rows in the tree table
     */
    private ArrayList<Task> getSelectedTreeRows() {
      ArrayList<Task> taskSelNode = new ArrayList();
      RichTreeTable taskTable = getSelTsksTable();
      if (taskTable != null) {
        RowKeySet rowKeySet = taskTable.getSelectedRowKeys();

        if (rowKeySet != null) {
          // iterate over all the selected rows in the tree
          Object oldkey = taskTable.getRowKey();
          for (Object rowKey : rowKeySet) {
            taskTable.setRowKey(rowKey);
            Task trow = (Task)taskTable.getRowData();
            taskSelNode.add(trow);
          }
          taskTable.setRowKey(oldkey);
        }
      }
      return taskSelNode;
}

    private void populateDependency() {
        TaskDepRefVOImpl taskDepRefVO = getSdkLmAM().getTaskDepRefVO();
        taskDepRefVO.executeQuery();
    }

    /**
     * Pushes the table's selected rows into the TaskTreeModel and refreshes the toolbar, whose
     * buttons depend on the selection count and type.
     */
    public void taskTreeSelectionListener(SelectionEvent selectionEvent) {
        List<Task> selectedRows = getSelectedTreeRows();
        if (selectedRows != null) {
            TaskTreeModel treemodel = getTaskTreeModel();
            treemodel.setSelectedTasks(selectedRows);
        }
        UiUtil.doRefresh(getTdtoolbarInternal());
    }

    /**
     * Set the dependency of the selected task from the popup choice
     */
    private void setDependency() {
      Task selectedTask = getSelectedTask();
      Number depId = getDependencyChoiceId();
      String depname = null;
      // With several choices the label is found by matching depId against each item's value. With
      // exactly one choice that item's id and label are used whatever was chosen. A null id at the
      // end clears the dependency.
      if (dependencyList.size() != 1) {
        for (SelectItem i:dependencyList) {
          if (i.getValue().equals(depId)) {
              depname = i.getLabel();
          break;
          }
      }
      } else { // single choice
           depname = dependencyList.get(0).getLabel();
           depId = (Number)dependencyList.get(0).getValue();
      }
      if (depId != null) {
        Long depIdLong = depId.longValue();
        Project project = getProject();
        Task depTask = project.getTaskDef(depIdLong);            
        selectedTask.setDependsOn(depTask);
      } else
         selectedTask.clearDependency();
    }

    /**
     * A dependency change does not alter the tree structure, so the display is refreshed with
     * modelChanged false, which skips the tree reset and re-expansion.
     */
    public void handleSetDependency(ActionEvent actionEvent) {
        setDependency();
        refreshDisplay(false);
        hideDependentTaskPopup();
    }

    private void doRemoveCurrentDependency() {
        Task selectedTask = getSelectedTask();
        selectedTask.setDependsOn(null);
    }
    
    public void handleRmvDependency(ActionEvent actionEvent) {      
        doRemoveCurrentDependency();
        refreshDisplay(true);
        hideDependentTaskPopup();
    }

    /**
     * 
     * @return true if only 1 choice is present for dependency 
     */
    public boolean isOneChoice() {
    boolean isOneChoice=false;
    List<SelectItem> depList = getDependencyList();
       if (depList != null) {
           isOneChoice=depList.size()==1;
       }
    return isOneChoice;        
    }
    
    /**
     * Changing the choice drops any dependency the task already had at once; the new choice is
     * only stored here and is applied later by handleSetDependency.
     */
    public void dependencyChange(ValueChangeEvent vce) {
        Number oldval = (Number)vce.getOldValue();
        Number newval = (Number)vce.getNewValue();
        if (oldval != null)
           doRemoveCurrentDependency();
        setDependencyChoiceId(newval != null ? newval: null);
    }
    
    /**
     * Re-runs the TaskDepRefVO query before building the choice list. The popup opens only when
     * there is at least one candidate; otherwise an information dialog says there is none.
     */
    public void initDependency(ActionEvent actionEvent) {
       populateDependency();
       boolean hasdep = populateDependencyList();
       if (hasdep) {
         showDependentTaskPopup();
       } else {
         String errHdr = UiUtil.getRB().getString("HDR_NODEP");
         String errMsg = UiUtil.getRB().getString("MSG_NODEP");
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, errHdr, errMsg, false, null);
       }
    }
    
    /**
     * When the popup is fetched, preloads the task's current dependency as the choice; if the task
     * has none, the values left by populateDependencyList stay.
     */
    public void initDepChoice(PopupFetchEvent popupFetchEvent) {
         Task selectedTask = getSelectedTask();          
         Number depId = selectedTask.getDepIdAsNumber();
         String depName = selectedTask.getDepTaskName();
         if (depId !=null && depName !=null) {
           dependencyChoiceName = depName;
           dependencyChoiceId = depId;
         }
    }

    /**
     * Resets the choice, then builds one SelectItem per candidate task from the tree model (value
     * is the task id, label the name). A single candidate is preselected. Returns true when at
     * least one candidate exists; with no selected task the list keeps its earlier content and
     * false is returned.
     */
    public boolean populateDependencyList() {
       boolean hasdep = false;
       setDependencyChoiceId(null);
       setDependencyChoiceName(null);
       Task selRow = getSelectedTask();
       if (selRow != null) {
        ArrayList<Task> dlist = getTaskTreeModel().getDependencyList(selRow);
        dependencyList = new ArrayList();
        for (Task dtask : dlist) {
          Number taskId = dtask.getIdAsNumber();
          String name = dtask.getName();
          dependencyList.add(new SelectItem(taskId, name));
          if (dlist.size()==1) {
              setDependencyChoiceId(taskId);
              setDependencyChoiceName(name);
           }
          hasdep = true;
         }       
       }
       return hasdep;
    }
       
    /**
     * Joins the names with commas and no spaces, e.g. tasks "A" and "B" give "A,B", and formats
     * MSG_HAS_DEPENDENTS with the moved task's name as the first argument and that list as the
     * second. Gives null for a null or empty list.
     */
    private FacesMessage getRemovedDependentOnMsg(List<Task> deps, String taskName) {
        FacesMessage msg = null;
        if (deps != null && deps.size() > 0) {
            StringBuilder sb = new StringBuilder();
          boolean first = true;
          for (Task depTask:deps) {
            if (!first)
                sb.append(",");
            sb.append(depTask.getName());
            first=false;
          }
          String msginfo = MessageFormat.format(UiUtil.getRB().getString("MSG_HAS_DEPENDENTS"), taskName, sb.toString());
         
          msg = new FacesMessage(FacesMessage.SEVERITY_WARN, null, msginfo);
      }
      return msg;
    }
    /**
     * Moves the selected task to the chosen position relative to the destination task. Tasks it
     * depended on that the move cut off are reported as a warning message not tied to any
     * component.
     */
    public void handleMove(DialogEvent dialogEvent) {
        Task selTask = getSelectedTask();
        String newPos = getCopyMovePos();
        Number toTaskIdNum = getLocCopyMoveTaskId();
        Long toid = null;
        Task toTask = null;
        if (toTaskIdNum != null) {
          toid = toTaskIdNum.longValue();
          toTask = getProject().getTaskDef(toid);
        }      
        
        List<Task> removedDependencies = null;
        removedDependencies = doMoveTask(selTask, newPos);
        if (removedDependencies != null && removedDependencies.size() != 0) {
          FacesContext context = FacesContext.getCurrentInstance();
          FacesMessage msg2 = getRemovedDependentOnMsg(removedDependencies, selTask.getName());
          if (msg2 != null) 
            context.addMessage(null, msg2);
        }
        clearTableRowSelected();
        refreshDisplay(true);
    }
    /**
     * Move a task into a group task
     * @param tasktomove - Task to be moved
     * @return - list of Tasks on which this task was dependent on that were along it's way
     */
    public List<Task> doMoveTaskInto(Task tasktomove) {
        Long fromid = tasktomove.getId(); 
        Long newParentId = getLocCopyMoveTaskId().longValue();
        List<Task> removedDependencies = null;        
        // Skips the move when the destination is the task itself; otherwise inserts it inside the
        // destination group and returns what insertTaskDefinition reports as dropped dependencies.
        if ((fromid != null) && !fromid.equals(newParentId)) { // cant move onto itself
            Task newParent = getProject().getTaskDef(newParentId);
            removedDependencies = getProject().insertTaskDefinition(tasktomove, newParent,Project.TaskLoc.INSIDE);
        }
        return removedDependencies;
    }
    
    /**
     * Move a Task to a new position in the Task list
     * @param tasktomove - Task to be moved
     * @param position - position to move it to
     * @return list of Tasks that were on the move path and on which this Task was dependent on
     * */
    public List<Task> doMoveTask(Task tasktomove, String position) {
      List<Task> removedDependencies = null;
      Long fromid = tasktomove.getId(); 
      Number toTaskIdNum = getLocCopyMoveTaskId();
      Long toid = null;
      if (toTaskIdNum != null) {
          toid = toTaskIdNum.longValue();
      }
      
      // A task cannot be placed relative to itself, so nothing happens and null is returned when
      // source and destination ids are equal.
      if ((fromid != null) && !fromid.equals(toid)) { // cant move onto itself
  	    Task contextTask = getProject().getTaskDef(toid);
 	    Project.TaskLoc pos = Project.TaskLoc.valueOfStr(position);
 	    removedDependencies = getProject().insertTaskDefinition(tasktomove, contextTask,pos);
     }
      return removedDependencies;
    }

    /**
     * Asks the tree model for the destination choices and defaults the destination to the first
     * entry and the position to AFTER. With no selected task an empty list is returned and the
     * defaults are left unchanged.
     */
    private ArrayList<SelectItem> initChoiceList() {
        ArrayList<SelectItem> choiceList = new ArrayList();
        if (getSelectedTask() != null) {
          choiceList = getTaskTreeModel().getCopyMoveChoiceList();
          Number ctxId = null;
          if (choiceList.size()>0)
             ctxId = (Number)choiceList.get(0).getValue();
          setLocCopyMoveTaskId(ctxId);
          setCopyMovePos(Project.TaskLoc.AFTER.getStrVal());
        }
       return choiceList;
    }

    /**
     * Drops the choice component's submitted and local value so the popup shows the freshly built
     * list instead of the previous pick, and marks it for partial refresh.
     */
    private void resetChoice(String chcId) {
        RichSelectOneChoice soc =
             (RichSelectOneChoice)AdfUtil.findComponent(chcId);
        if (soc != null) {
            soc.resetValue();
            AdfFacesContext.getCurrentInstance().addPartialTarget(soc);
        }
    }

    /**
     * Reset first, then rebuild the list, then refresh, so the reopened copy popup renders the new
     * choices with the default destination.
     */
    public void initializeCopyPopup(PopupFetchEvent popupFetchEvent) {
      resetChoice(C_CPDEST);
      setCopyMoveList(initChoiceList());
      UiUtil.doRefresh(C_CPDEST);
    }

    public void initializeMovePopup(PopupFetchEvent popupFetchEvent) {
      resetChoice(C_MVDEST);
      setCopyMoveList(initChoiceList());
      UiUtil.doRefresh(C_MVDEST);
    }
    
  /**
   * Copies the selected task next to, before, after or into the destination, according to the
   * position chosen in the copy popup; the destination id may be null when the choice list was
   * empty.
   */
  public void handleCopy(DialogEvent dialogEvent) {
      Task selTask = getSelectedTask();
      Number contextTaskIdNum = getLocCopyMoveTaskId();
      Long contextTaskId = null;
      if (contextTaskIdNum != null) {
          contextTaskId = contextTaskIdNum.longValue();
      }
      String position = getCopyMovePos();
      Project.TaskLoc pos = Project.TaskLoc.valueOfStr(position);
      getProject().copyTaskDef(selTask, contextTaskId, pos);
      clearTableRowSelected();
      refreshDisplay(true);
  }
  
    /**
     * Storing the id goes through setLocCopyMoveTaskId, which may switch the position away from
     * INSIDE when the new destination is not a usable group.
     */
    public void taskCopyChange(ValueChangeEvent vce) {
        Number newval = (Number)vce.getNewValue();
        setLocCopyMoveTaskId(newval != null ? newval: null);
    }

  
    public void taskMoveChange(ValueChangeEvent vce) {
        Number newval = (Number)vce.getNewValue();
        setLocCopyMoveTaskId(newval != null ? newval: null);

    }

    /**
     * Hands the current project to the topology view under the TOPO_PROJECT key.
     */
    public HashMap<String, Object> getTopologyCustomParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("TOPO_PROJECT", getTrainBean().getProject());
        return params;
    }
    
    private PlanTrainBean getTrainBean() {
    	PlanTrainBean tb = (PlanTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", Object.class);
    	return tb;
    }
    
    private TaskTreeModel getTaskTreeModel() {
    	TaskTreeModel ttm = (TaskTreeModel)AdfUtil.evaluateExpression("#{pageFlowScope.TaskTreeModel}", Object.class);
    	return ttm;
    }
   
    /***
     * Get the selected task
     * @return the selected task
     */
    public Task getSelectedTask() {
    	
    	Task task = null;
    	if(isGraphMode()) {
	        task = getGraphViewBean().getSelectedTask(getSelectedNodes());
    	} else {
    		task = getTaskTreeModel().getSelectedTask();
    	}
        
        return task;
    }
    /***
     * Get selected tasks
     * @return the selected tasks
     */
    public List<Task> getSelectedTasks() {
      List<Task> tasks = null;

      if(isGraphMode()) {
        tasks = getGraphViewBean().getSelectedTasks(getSelectedNodes());
      } else {
        tasks = getSelectedTreeRows();
      }

      return tasks;
  }
    private void selectTaskInTree(Task task) {
    	RichTreeTable treeTable = getSelTsksTable();
    	TaskTreeModel treeModel = getTaskTreeModel();
    	treeModel.highlightTask(treeTable, task);
    }
    
    /**
     * 
     * @return the number of selected nodes in the tree
     */
    public int getSelTskRowSel() {
      int selcount = 0;
      if (isGraphMode()) {
          selcount = getSelectedNodeCount();
      } else {
        RichTreeTable tree = getSelTsksTable();
        if (tree != null && tree.isRowAvailable(0)) {
            RowKeySet rks = tree.getSelectedRowKeys();
            if (rks != null)
               selcount =rks.size();
        }
      }
      return selcount; 
    }

    /**
     * Reacts only to the confirmation raised by delete, marked by the deleteTask user data, and
     * only when the yes button was pressed and a task is still selected. Returns null in every
     * case.
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {
       String   userData = (String)confirmInputData.get("USER_DATA");

       if ("deleteTask".equals(userData)) {
       if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
           Task selNode = getSelectedTask();
           if (selNode != null ) {
           handleDelete();
           }
       }
      }

      return null;
     }

  /**
   * Shows a confirmation dialog naming the task's display type and name. The bean expression
   * passed lets the dialog call back handleConfirmation on this bean, and the completion id names
   * the confirm popup.
   */
  public void delete(ActionEvent actionEvent) {
      Task selRow = getSelectedTask();      
      ConfirmationData cdata =
        new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.core.lm.ui.CoreLmUiMsg", null, null,
                                 NLSUtil.getClientLocale());
      String msg = UiUtil.getRB().getString("RMVTASK");
      String confirmMsg = MessageFormat.format(msg, selRow.getDisplayType(), selRow.getName());
      cdata.setQuestionText(confirmMsg);
      cdata.setCompleteId(C_CONFIRMPOPUP);
      String ud = "deleteTask";
      cdata.setUserData(ud);
      ConfirmationDlgUtil.showConfirmationDlg(cdata,"pageFlowScope.PlanTasksBacking");
  }
  
  
  /**
   * Builds the add-before menu label from its resource pattern and the selected task's name; the
   * three methods below do the same for parallel, after and inside.
   */
  public String getMenuBefore() {
      String menu = MessageFormat.format(UiUtil.getRB().getString("CHC_ADDBEFORE"), getSelectedTaskName());
      return menu;
  }
  
  public String getMenuParallel() {
      String menu = MessageFormat.format(UiUtil.getRB().getString("CHC_ADDPARALLEL"), getSelectedTaskName());
      return menu;
  }
  
  public String getMenuAfter() {
      String menu = MessageFormat.format(UiUtil.getRB().getString("CHC_ADDAFTER"), getSelectedTaskName());
      return menu;
  }
  
  public String getMenuInside() {
      String menu = MessageFormat.format(UiUtil.getRB().getString("CHC_ADDINSIDE"), getSelectedTaskName());
      return menu;
  }
  
  /**
   * 
   * @return true if this is a task group
   */
  public boolean isGroup() {
      boolean isg = false;
     isg = getSelectedTaskType() != null && getSelectedTaskType().equals("G");
      return isg;
  }
  
  /**
   * @return the selection count if a group task is selected, 0 otherwise
   */
  public int getSelGroup() {
      int val = isGroup() ? getSelTskRowSel() : 0; 
      return val;
  }
  /**
   * 
   * @return the selection count if a task is selected, 0 otherwise
   */
  public int getSelTask() {
      int val = !isGroup() ? getSelTskRowSel() : 0;
      return val;
  }
  
  /**
   * Used for making a distinction between task or task group selection for choice list
   * @return taskGroup or task according to the selection
   */
  public String getSwGroup() {
    if (getSelTskRowSel() == 0)
      return null;
    String val = (getSelGroup() > 0) ? "taskGroup" : "task";  
    return val;
  }
  
  public String getTaskAction() {
     return (String)UiUtil.getPFS().get("taskaction");
  }
  
 /**
  * Single-character type id of the selected task as a string, or null when none is selected.
  */
 private String getSelectedTaskType() {
      String type = null;
      if (getSelectedTask()!=null) {
         type = Character.toString(getSelectedTask()
                                              .getType()
                                              .getId());
      }
      return type; 
  }
  
  public String getSelectedTaskName() {
      String name = null;
      if (getSelectedTask() != null) {
          name = getSelectedTask().getName();
      }
      return name;
  }
  
  public List<SelectItem> getTaskChoiceList() {
     return getCopyMoveList();
  }
    public void setDoTaskUpdate(boolean doTaskUpdate) {
        this.doTaskUpdate = doTaskUpdate;
    }

    public boolean isDoTaskUpdate() {
        return doTaskUpdate;
    }
    
    public List<SelectItem> getDependencyList() {
        return dependencyList;
    }

    public void setDependencyChoiceId(Number dependencyChoiceId) {
        this.dependencyChoiceId = dependencyChoiceId;
    }

    public Number getDependencyChoiceId() {
        return dependencyChoiceId;
    }

    public void setDependencyChoiceName(String dependencyChoiceName) {
        this.dependencyChoiceName = dependencyChoiceName;
    }

    public String getDependencyChoiceName() {
        return dependencyChoiceName;
    }
    
    public void setCopyMoveList(ArrayList<SelectItem> copymoveList) {
        this.copymoveList = copymoveList;
    }

    public List<SelectItem> getCopyMoveList() {
        return copymoveList;
    }

    /**
     * Move is enabled only with exactly one task selected and at least one task definition in the
     * project.
     */
    public boolean isMoveDisabled() {
      boolean moveDisabled = true;
      Project project = getProject();
      if (project != null) {
         Map<Long, Task> tasks = project.getAllTaskDefs();
	     if (getSelTskRowSel() == 1 && tasks != null && tasks.size() >= 1) {
	        	 moveDisabled = false;
	       }
      }
      return moveDisabled;
    }

    public void setChildFolder(boolean childFolder) {
        this.childFolder = childFolder;
    }

    public boolean isChildFolder() {
        return childFolder;
    }   
    
    /**
     * Switches to graph mode only when the new value equals UiConst.S_DISPLAY_GRAPH; any other
     * value selects the table, and the newly active view is rebuilt.
     */
    public void graphTableDisplayChangeListener(ValueChangeEvent valueChangeEvent) {
    	Object val = valueChangeEvent.getNewValue();
    	setGraphMode(UiConst.S_DISPLAY_GRAPH.equals(val));
    	refreshDisplay(true);
    }
    
    private boolean isGraphMode() {
    	return m_graphMode;
    }
    
    private void setGraphMode(boolean isGraphMode) {
    	m_graphMode = isGraphMode;
    }
    
    private CreatePlanTopoViewImpl getGraphViewBean() {
    	return CreatePlanTopoViewImpl.getBean();
    }
 
    public void setSelectedNodes(List<GraphObject> selectedNodes) {

      m_selectedNodes = selectedNodes;
  }

  public List<GraphObject> getSelectedNodes() {
      return m_selectedNodes;
  }

  public int getSelectedNodeCount() {
      return m_selectedNodes == null ? 0 : m_selectedNodes.size();
  }
  
  /**
   * Looks up the instance of this bean stored in pageFlowScope.
   */
  public static PlanTasksBacking getBean() {
   	PlanTasksBacking uiBean = (PlanTasksBacking)AdfUtil.evaluateExpression(S_BEAN_NAME, PlanTasksBacking.class);
   	return uiBean;
  }

  /**
   * Refresh the tree display
   * @param modelChanged
   */
  private void refreshTree(boolean modelChanged) {
	  
    RichTreeTable table = getSelTsksTable();    
    TaskTreeModel treeModel = getTaskTreeModel();
    treeModel.setSelectedTask(null);
    if (modelChanged) {
    	EcmSdkTreeUtil.clearTreeSelectionsAndDisclosures(table, (ChildPropertyTreeModel)treeModel.getTreeModel());
    	treeModel.reset();
    	EcmSdkTreeUtil.expandAllTreeNodes(table);
    } 
    treeModel.refreshTreeTable();
  }
  
  /**
   * Refresh the graph display
   */
  private void refreshGraph() {
      // The graph is recreated from the project, so the old node selection is cleared first
      // because it would refer to nodes that no longer exist.
      setSelectedNodes(null);
      getGraphViewBean().recreateGraph();      
      UiUtil.doRefresh(getTdtoolbarInternal());
  }

  /**
   *  Refresh the display depending on mode (graph/table)
   * @param modelChanged  - hint as to whether the model has changed, if it has not the display does not need a full refresh
   */
  public void refreshDisplay(boolean modelChanged) {
	  if (isGraphMode()) { 
		  refreshGraph(); 
	  } else {
		  refreshTree(modelChanged);
	  }
     UiUtil.doRefresh(getTdtoolbarInternal());
  }  
  
  private Project getProject() {
     return getTrainBean().getProject();
  }
  
  /**
   * 
   * @return true if the 'Into' option of the copy/move Task menu should be disabled. 
   *         The menu should only be enabled if the destination is a taskgroup and its heirarchy does not contain the selected task
   */
  public boolean isCopyMoveIntoDisabled() {
    boolean disabled = true;
    Number contextTaskId = getLocCopyMoveTaskId();
    if (contextTaskId != null) {
        Project project = getProject();
        if (project!=null) {
        Task context = project.getTaskDef(contextTaskId.longValue());
          if (context.isTypeGroup()) {
              Task taskToMoveCopy = getSelectedTask();
              Task parent = context.getParent();
              boolean movingToChild = false; 
              while (parent != null) {
                if (parent == taskToMoveCopy) {
                  movingToChild = true;
                break;
                }
                parent=parent.getParent();
              }
              if (!movingToChild)
                disabled = false;
             return disabled;
          }
        }
    }
      return disabled;
  }

  
  /**
   * After the destination changes, a position of INSIDE becomes AFTER when Into is not allowed for
   * the new destination, so a move or copy never targets the inside of a plain task or of a task's
   * own descendant.
   */
  public void setLocCopyMoveTaskId(Number locCopyMoveTaskId) {
      this.locCopyMoveTaskId = locCopyMoveTaskId;
      if (isCopyMoveIntoDisabled() && Project.TaskLoc.INSIDE.getStrVal().equals(getCopyMovePos())) {
    	   setCopyMovePos(Project.TaskLoc.AFTER.getStrVal());
      }
      
  }

  public Number getLocCopyMoveTaskId() {
      return locCopyMoveTaskId;
  }
  
  /**
   * Show the Dependent Task dialog
   */
  private void showDependentTaskPopup() {
      RichPopup popup = (RichPopup)AdfUtil.findComponent(C_DEP_TASK_POPUP);
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popup.show(hints);
  }

  /**
   * Hide the Dependent Task dialog
   */
  private void hideDependentTaskPopup() {
      RichPopup popup = (RichPopup)AdfUtil.findComponent(C_DEP_TASK_POPUP);
      popup.hide();
  }

  /**
   * select the new node (typically after add/edit)
   * @param newNode
   */
  private void setSelectedTask(Task newNode) {
      selectTaskInTree(newNode);      
      getTaskTreeModel().setSelectedTask(newNode);
  }
  
  public void handleHideDependencyDlg(ActionEvent actionEvent) {
      hideDependentTaskPopup();      
  }

  
  public void setCopyMovePos(String copyMovePos) {
      m_copyMovePos = copyMovePos;
  }

  public String getCopyMovePos() {
      return m_copyMovePos;
  }
  
  public void setTdtoolbar(RichToolbar toolbar) {
      this.tdtoolbar = ComponentReference.newUIComponentReference(toolbar);
  }

  public RichToolbar getTdtoolbar() {
      return null; // the toolbar is held through the reference set in setTdtoolbar
  }
  private RichToolbar getTdtoolbarInternal(){
      return (tdtoolbar==null) ? null : (RichToolbar)tdtoolbar.getComponent();
  }
}
