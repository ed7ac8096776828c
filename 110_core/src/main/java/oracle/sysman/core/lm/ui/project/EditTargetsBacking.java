/*
 * Backs a popup for editing the targets (entities) of the task currently selected in the plan task
 * view. initEditTargets resets the bean, copies the selected task's entity set into a working
 * list, copies the parent task's entities when the task has a parent, and then shows the popup.
 * handleAddTargets and handleRemoveTargets change only that working list. handleOK writes the list
 * back to the task's project and refreshes the task display. The bean keeps its state between
 * requests, so initEditTargets must run before any other handler.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.lm.ui.util.ADFUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectAddEntityVORowImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.Entity;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class EditTargetsBacking
{
  private Task m_task;
  /**
   * Working copy of the task's targets; add and remove change only this list until handleOK
   * commits it to the project.
   */
  private List<Entity> m_entityList = new ArrayList<Entity>();
  /**
   * Targets inherited from the parent task, kept apart so they cannot be added again; null when
   * the task has no parent.
   */
  private List<Entity> m_parentEntityList = null; 
  
  private static final String S_SCOPE_BEAN_NAME = "#{pageFlowScope.EditTargetsBacking}";
  private static final String C_ETGTS = "etgts";
  private static final String C_EDITTARGETSPOPUP = "edittargetspopup";

 /**
  * Get the bean instance associated with this view
  *
  * @return The bean instance associated with this view
  */
  public static EditTargetsBacking getBean()
  {
   EditTargetsBacking uiBean = (EditTargetsBacking)AdfUtil.evaluateExpression(S_SCOPE_BEAN_NAME, EditTargetsBacking.class);
   return uiBean;
  }

  public oracle.adf.view.rich.component.rich.data.RichTable getSelTgtsTable()
  {
    RichTable table = null;
    table = (RichTable)ADFUtils.findComponentInRoot(C_ETGTS);
    return table;
  }

  public void initEditTargets(ActionEvent popupFetchEvent) 
  {
    // Clearing first keeps the targets of a previously edited task out of this session.
    clearBeanSettings();
    PlanTasksBacking targetsBean = PlanTasksBacking.getBean();
    m_task = targetsBean.getSelectedTask();
    if (m_task != null)
    {
      m_entityList.addAll(m_task.getEntitySet());  //Initialize bean variable with the targets data from the plan data control
      // To check what targets can be non-edited
      if (m_task.getParent() != null) {
        m_parentEntityList = new ArrayList<Entity>(m_task.getParentEntitySet());
      }
    }
    // The popup is shown even when no task is selected; its list is then empty.
    RichPopup popup = (RichPopup)ADFUtils.findComponentInRoot(C_EDITTARGETSPOPUP);
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    popup.show(ph);
  }

  public List getTaskSpecificTargets()
  {
    return m_entityList;
  }
  
  public String getTaskTargetCount()
  {
    // Put it in a string for EL to show up zero rows if needed
    return String.valueOf(m_entityList.size());
  }
  
  public List getParentTargets()
  {
    return m_parentEntityList;
  }
  
  public String getParentTargetCount()
  {
    int count = getParentTargets() != null ? getParentTargets().size() : 0;
    // Put it in a string for EL to show up zero rows if needed
    return String.valueOf(count); 
  }

  public void handleTargetSelection(SelectionEvent selectionEvent) 
  {
  }

  public int getSelTgtRowSel()
  {
    int selcount = 0;
    RichTable targetTable = getSelTgtsTable();
    if (targetTable != null)
    {
      // isRowAvailable(0) is false for an empty table, so a selection left over on an empty table
      // counts as 0.
      selcount = targetTable.isRowAvailable(0) ? targetTable.getSelectedRowKeys().size() : 0;
    }
    return selcount;
  }

  public void handleAddTargets(ActionEvent actionEvent)
  {
    PlanTargetsBacking targetsBean = PlanTargetsBacking.getBean();
    List<ProjectAddEntityVORowImpl> addedTargets = targetsBean.getSelectedAddRows();
    if(addedTargets != null && addedTargets.size() > 0)
    {
      for(ProjectAddEntityVORowImpl entityRow: addedTargets)
      {
         Entity e = new Entity(entityRow);
         // A row is added only if it is not already in the list and not inherited from the parent;
         // with no parent list only the first check applies, so picking the same row twice adds it
         // once.
         if (!m_entityList.contains(e))
         {
           if ((m_parentEntityList !=null && !m_parentEntityList.contains(e)) || (m_parentEntityList == null))
           {
             m_entityList.add(e);
           }
         }  
      }
    }
  }

  public void handleOK(DialogEvent dialogEvent) 
  {
    Project project = m_task.getProject();
    // The set drops any duplicates before the replace; m_task is the task captured by
    // initEditTargets, so that must have run with a task selected.
    Set<Entity> addEntitySet = new HashSet<Entity>(m_entityList);
    project.replaceTaskEntities(m_task, addEntitySet);
    
    refreshTaskDisplay();
  }

  public void handleRemoveTargets(ActionEvent actionEvent) 
  {
    RichTable targetTable = getSelTgtsTable();
    RowKeySet rks = targetTable.getSelectedRowKeys();
    // rks will be null when no target is available on remove.
    if (rks != null && !rks.isEmpty())
    {
      Entity rowData;
      ArrayList<Entity> remove = new ArrayList<Entity>();
      // The table's current row key is saved here so it can be restored after the selected keys
      // are walked.
      Object rk, oldRowKey = targetTable.getRowKey();
      try
      {
        Iterator iter = rks.iterator();
        while (iter.hasNext())
        {
          rk = iter.next();      
          // Moving the table's current row to each selected key is how its Entity is read; the
          // finally block restores the old key even if a read fails.
          targetTable.setRowKey(rk);
          rowData = (Entity) targetTable.getRowData();
          if (rowData != null)
            remove.add(rowData);
        }
      }
      finally
      {
        targetTable.setRowKey(oldRowKey);
      }
      // Removal waits until every selected key has been resolved, so the list does not change
      // during the lookup.
      for (Entity target: remove)
      {
          m_entityList.remove(target); 
      }
      // Re-renders the table so the removed rows disappear.
      AdfUtil.addPartialTarget(targetTable);
    }
  }

  // Common method calls
  private void clearBeanSettings() 
  {
    m_task = null;
    m_entityList.clear();
    m_parentEntityList = null;
  }
  
  private void refreshTaskDisplay()
  {
    PlanTasksBacking ptb = PlanTasksBacking.getBean();
    // Refreshes the plan task display so the task shows its new targets.
    ptb.refreshDisplay(false);
  }
  
  
}
