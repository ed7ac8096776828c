package oracle.sysman.core.lm.ui.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.task.TaskActionType;
import oracle.sysman.eml.ecm.lm.task.TaskWorkItemStatus;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.task.TaskManager;
import oracle.sysman.sdkImpl.core.lm.model.task.WiResultSummary;
import oracle.sysman.sdkImpl.core.lm.model.task.WorkItem;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Backing bean for the work item table. It keeps the selection-dependent button and menu state and
 * runs the bulk actions on the work items that the page bean holds as selected.
 */
public class WiTableBean 
{    
  // Reference to the bean for the main page
  private WorkItemViewerBean m_pageBean = null;
  
  
  /**
   * These flags start as true so that every action stays disabled until a selection has been
   * processed. The selection listener and enableBulkOperations recompute them.
   */
  private boolean m_isAckButtonDisabled          = true;
  private boolean m_isSelectedWiListReadOnly     = true;
  private boolean m_isJobOpsDisabled      		 = true;
  private boolean m_isPatchOpsDisabled    		 = true;
  private boolean m_isDpOpsDisabled       		 = true;
  
  private Date m_bulkStartDate                  = null;
  private Date m_bulkEndDate                    = null;
  private List<SelectItem> m_assignByList       = null;
  private String m_assignByParamName            = null;
  
  /**
   * This is the client id used to look the table up with AdfUtil.findComponent and to refresh it
   * as a partial target. It must match the component path on the page, or every lookup returns
   * null.
   */
  private static final String S_TABLE_ID = "emT:wivInc:wivTbl:pc1:t1";
  
  // Nlsids 
  private static final String S_ONE_TASK_OWNER_CHANGE_MSGID = "ONE_TASK_OWNER_CHANGED";
  private static final String S_ONE_TASK_ACKNOWLEDGED_MSGID = "ONE_TASK_ACKNOWLEDGED";
  private static final String S_ONE_TASK_CANCELLED_MSGID    = "ONE_TASK_CANCELLED";
  private static final String S_ONE_TASK_START_CHANGED_MSGID = "ONE_TASK_START_CHANGED";
  private static final String S_ONE_TASK_END_CHANGED_MSGID   = "ONE_TASK_END_CHANGED";
  private static final String S_ONE_TASK_AUTO_ASSIGNED_MSGID = "ONE_TASK_AUTO_ASSIGNED";
  private static final String S_ONE_TASK_UNASSIGNED_MSGID = "ONE_TASK_UNASSIGNED";
  private static final String S_MULTI_TASK_OWNER_CHANGE_MSGID = "MULTI_TASK_OWNER_CHANGED";
  private static final String S_MULTI_TASK_ACKNOWLEDGED_MSGID = "MULTI_TASK_ACKNOWLEDGED";
  private static final String S_MULTI_TASK_CANCELLED_MSGID    = "MULTI_TASK_CANCELLED";
  
  private static final String S_MULTI_TASK_START_CHANGED_MSGID = "MULTI_TASK_START_CHANGED";
  private static final String S_MULTI_TASK_END_CHANGED_MSGID   = "MULTI_TASK_END_CHANGED";
  private static final String S_MULTI_TASK_AUTO_ASSIGNED_MSGID = "MULTI_TASK_AUTO_ASSIGNED";
  private static final String S_MULTI_TASK_UNASSIGNED_MSGID    = "MULTI_TASK_UNASSIGNED";
  
  private static final String S_IGNORE_UPDATE_MSGID = "ONE_IGNORE_TASK_UPDATE";
  private static final String S_MULTI_IGNORE_UPDATE_MSGID = "MULTI_IGNORE_TASK_UPDATE";
  private static final String S_IGNORE_ACKNOWLEDGED_MSGID = "ONE_IGNORE_TASK_ACKNOWLEDGED";
  private static final String S_MULTI_IGNORE_ACKNOWLEDGED_MSGID = "MULTI_IGNORE_TASK_ACKNOWLEDGED";  
  private static final String S_IGNORE_AUTO_ASSIGNED_MSGID = "ONE_IGNORE_TASK_AUTO_ASSIGNED";
  private static final String S_MULTI_IGNORE_AUTO_ASSIGNED_MSGID = "MULTI_IGNORE_TASK_AUTO_ASSIGNED";
  
  /**
   * All work item data and the selected work item list belong to the page bean; this bean only
   * reads and updates them through it.
   */
  public WiTableBean(WorkItemViewerBean pageBean)
  {
    super();
    m_pageBean = pageBean;
  }
  
  public List<WorkItem> getData()
  {
    return m_pageBean.getUserWorkItems();
  }

  public void setBulkStartDate(Date date)
  {
    m_bulkStartDate = date;
  }

  public Date getBulkStartDate()
  {
    return m_bulkStartDate;
  }

  public void setBulkEndDate(Date date)
  {
    m_bulkEndDate = date;
  }

  public Date getBulkEndDate()
  {
    return m_bulkEndDate;
  }

  public boolean isSelectedWiListReadOnly()
  {
    // The list also counts as read-only when nothing is selected, even if the last selection had
    // left the flag false.
    return m_isSelectedWiListReadOnly || m_pageBean.getSelectedCount() == 0;
  }
  
  public boolean isAcknowledgeButtonDisabled()
  {
    int selCount = m_pageBean.getSelectedCount();
    
    // The button stays disabled with an empty selection, whatever the flag last held.
    return ((m_isAckButtonDisabled) || (selCount == 0));
    
  }

  public void wiTableSelectionListener(SelectionEvent selectionEvent)
  {
    // Both flags start disabled, and the loop below only turns them on, so a work item that was
    // selected earlier cannot leave them enabled.
    m_isAckButtonDisabled = true;
    m_isSelectedWiListReadOnly = true;

    RichTable wiTable = (RichTable)AdfUtil.findComponent(S_TABLE_ID);
    
    // A null event means this was called from code such as resetSelection or
    // setFirstRowAsSelected. In that case processing continues. Only a real event with no table on
    // the page returns early.
    if ( selectionEvent != null && wiTable == null)
    {
      // if there isn't a select listener already registered
      // then this listener will be invoked when rows are
      // removed (as they must have been removed because
      // they were generated from previously selected rows
      // therefore, bail out.
      return;
    }      
    
    // clear out the workitems in case the selection changed
    m_pageBean.clearSelectedWis();
    
    // get the new selection
    RowKeySet rks = wiTable.getSelectedRowKeys();

    // The current row key is changed while the loop walks the selection, so it is saved first and
    // restored afterwards.
    if ((rks != null) && (!rks.isEmpty()))
    {
      // store the existing setting so that we don't end up
      // causing a bunch of change/select events
      Object origRowKey = wiTable.getRowKey();
      
      // loop through the current selection and process
      // any workitems there
      for (Object rowIndex : rks)
      {
        // go to the row
        wiTable.setRowKey(rowIndex);
        
        // retrieve the row as a workitem
        WorkItem wi = (WorkItem) wiTable.getRowData();
        
        // check for valid selection
        if (wi != null)
        {
          // add to workitem list
          m_pageBean.addSelectedWi(wi);
          
          // update our read only administration
          // The acknowledge button will be enabled if ANY selected
          // WIs are in NEW state.
          if (!wi.isReadOnly())
          {
            // One editable work item is enough to make the whole selection editable.
            m_isSelectedWiListReadOnly = false;
            
            // enable acknowledge if ANY WI in NEW state
            if (TaskWorkItemStatus.NEW.equals(wi.getStatus()))
            {
              // Acknowledge is enabled only when at least one editable work item has the NEW
              // status. Read-only work items never enable it.
              m_isAckButtonDisabled = false;
            }
          }
        }
      }
      
      // restore the original setting so that we are back
      // at our unselected row.
      wiTable.setRowKey(origRowKey);
    }

    //Job
    if ((rks != null) && (rks.size() == 1))
    {
      //It's possible I need to update the completed status
      WorkItem wi = m_pageBean.getEditableWi();
      
      if (wi != null)
      {
        // This check runs only for a single selection. If the job behind the editable work item
        // has finished, the item is marked COMPLETED and the table is redrawn.
        boolean jobCompleted = TaskManager.checkCompletedJobTask(wi);
        if (jobCompleted)
        { 
          //Add the work item to a work item list
          ArrayList<WorkItem> updateJobWorkItems = new ArrayList<WorkItem>(1);
          // markWorkItemsAsComplete takes a list, so the single work item is wrapped in a
          // one-element list.
          updateJobWorkItems.add(wi);
          //Set the status to COMPLETED before doing the update
          wi.setStatus(TaskWorkItemStatus.COMPLETED);
          //Now mark Completed
          TaskManager.markWorkItemsAsComplete((SdkLmAMImpl)SdkUiUtil.getSdkLmAM(),updateJobWorkItems);
          // The table and details are redrawn because the status shown for this row has just
          // changed.
          AdfUtil.addPartialTarget(S_TABLE_ID);
          m_pageBean.refreshDetails(true);
        }
      }
    }

    // Enable the bulk operations if we meet criteria
    enableBulkOperations();
    
    // update the details if necessary
    m_pageBean.refreshDetails(false);
  }
  
  protected void resetSelection()
  {
    // If the table is not on the page, no selection needs restoring.
    RichTable wiTable = (RichTable)AdfUtil.findComponent(S_TABLE_ID);

    // we won't be refreshing the screen, so
    // no need to do any additional processing.
    if (null == wiTable)
    {
      return;
    }
    
    // get the new selection
    RowKeySet rks = wiTable.getSelectedRowKeys();
    
    // verify that we actually have an selected rows
    if (rks != null)
    {
      // store the currently selected Workitem
      WorkItem singleSelectedWI = null;
      
      // if we have only a single selected WI then we want
      // to find it again on the page
      if (0 + m_pageBean.getSelectedCount() ==  1)
      {
        // The single selected work item must be read before clearSelectedWis below, because that
        // call empties the list it comes from.
        singleSelectedWI = (WorkItem) m_pageBean.getSelectedWis().get(0);
      }
      
      // remember the previously selected row key before clearing
      Object firstKey = rks.iterator().hasNext() ? rks.iterator().next() : null;
      
      // clear all the selections, so that headers are
      // accurate again.
      rks.clear();
      // Both the table's row keys and the page bean's list are cleared, so the two stay consistent
      // before any row is selected again.
      m_pageBean.clearSelectedWis();
      
      // restore the correct selected row
      if (singleSelectedWI != null)
      {
        // This becomes true only when the first key still maps to the same work item.
        boolean foundSelection = false;
        
        // see if the workitem is on the page
        // typical use case will be that it will be
        // on the first page
        if(firstKey != null)
        {
          // go to the first row
          Object key = firstKey;
          wiTable.setRowKey(key);

          Object nowWi = wiTable.getRowData();
          if (singleSelectedWI.equals(nowWi))
          {
            // add it to the selection once again and process
            // it as though the user just selected it
            rks.add(key);
            wiTableSelectionListener(null);
            
            foundSelection = true;
          }
        }
        
        // didn't find it on the page on the first time, means
        // that we probably have a refresh occurring  after
        // multiple WIs have been accepted or cancelled.
        if (!foundSelection)
        {
          // find out which page we were on before
          int firstIndex = wiTable.getFirst();

          // try to put the highlight back on the same
          // workitem
          int lastIndex = firstIndex;
          
          // want to look for at least the database page size, so
          // adjust first and last indices to cover that range
          firstIndex = (firstIndex - 25 < 0) 
              ? 0 
              : firstIndex - 25;
              
          // the last index is capped at the size of the collection
          lastIndex  = (lastIndex + 25 > m_pageBean.getUserWorkItemCount())
              ? m_pageBean.getUserWorkItemCount()  
              : lastIndex + 25;
          
          // look for the selected workitem around the previous page
          for (int i=firstIndex; i < lastIndex ;i++)
          {
            wiTable.setRowKey(i);
            Object nowWi = wiTable.getRowData();
            
            // no more rows defined, stop looking
            if (nowWi == null)
            {
              // A null row means the rows have run out, so the search stops without selecting
              // anything.
              return;
            }
            
            // row found, add to selection and process
            if (singleSelectedWI.equals(nowWi))
            {
              // Matching rows are re-selected by index and run through the listener as if the user
              // had clicked them.
              rks.add(i);
              wiTableSelectionListener(null);
            }            
          }
          
          // since this is just a GUI navigation convenience, we're not
          // going to process any further navigation logic here.
          return;
        }
      }
      else
      {
        // user had selected multiple tasks, they may want to
        // do sequential accept/cancel from the top. We'll
        // set the selection to the first row in the set
        setFirstRowAsSelected();
      }
    }
  }
  
  /**
   * Selects the first row of the currently displayed page, but only when the table exists, has
   * data and has no selection yet.
   */
  protected void setFirstRowAsSelected()
  {
    RichTable wiTable = (RichTable)AdfUtil.findComponent(S_TABLE_ID);
    
    if ( (null != wiTable) &&
        (getData().size() != 0))
    {
      // get the new selection
      RowKeySet rks = wiTable.getSelectedRowKeys();
      
      // An existing non-empty selection is left untouched.
      if (rks == null || rks != null && rks.size() == 0)
      {
        // create selection if non-existent
        if (rks == null)
        {
          // When the table has no selection set, a new one is attached to it before the row key is
          // added.
          rks = new RowKeySetImpl();
          wiTable.setSelectedRowKeys(rks);
        }
        
        // find out which page we were on before
        int firstIndex = wiTable.getFirst();
        // getFirst is the index of the first visible row, so the selection lands on the top row of
        // the current page rather than on row 0.
        rks.add(firstIndex);
        
        // process even though it was not an interactive
        // selection
        wiTableSelectionListener(null);
      }  
    }
  }

  public List<SelectItem> getAssignByList()
  {
    if (m_assignByList == null)
    {
      // The list is built once on first use and reused for the life of this bean.
      m_assignByList = UiUtil.initAssignByList(); 
    }
    return m_assignByList;
  }

  public boolean isAssignByListHasProperties()
  {
    return (getAssignByList().size() > 0);
  }

  public String getAssignByParamName()
  {    
    // init up the assignByParamName to the first entry in the list
    if ((m_assignByParamName == null) && isAssignByListHasProperties())
    {
      // When nothing has been chosen yet, the first entry in the list becomes the default
      // parameter. A null entry leaves it null.
      SelectItem si = m_assignByList.get(0);
      m_assignByParamName = (si != null) ? (String) si.getValue() : null;
    }

    return m_assignByParamName;
  }
  
  public void setAssignByParamName(String assignByParamName)
  {
    m_assignByParamName = assignByParamName;
  }
  
  public String getDisplayAssignByParamName()
  {
    String selectedParamName = getAssignByParamName();    
    String displayParamName = null;
    
    if (selectedParamName != null)
    {
      // determine the display name for the parameter used 
      // for assignment (that is, convert from name to display name).
      List<SelectItem> sil = getAssignByList();
      for (SelectItem si : sil)
      {
        // The parameter name is matched against each item's value, and the item's label is used
        // for display.
        if (si.getValue() != null && si.getValue().equals(selectedParamName))
        {
          displayParamName = si.getLabel();
          break;
        }
      }      
    }
    else
    {
      // With no parameter, the display name falls back to an empty string, never null.
      selectedParamName = ""; 
    }

    // if we were unable to get the display name for the property use the name
    if (displayParamName == null)
    {
      // If no list entry matches, the raw parameter name is shown instead.
      displayParamName = selectedParamName;
    }
    
    return displayParamName;
  }
  
  /* handlers  **/
  
  public void handleCancelButton(DialogEvent dialogEvent)
  {
    // Only the "no" outcome aborts. Any other dialog outcome goes ahead with the change.
    if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome()))
    {
      return;
    }
    SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();
    WiResultSummary result = 
      TaskManager.changeWiStatus(lmAM, 
          m_pageBean.getSelectedWis(),
          TaskWorkItemStatus.CANCELLED);      

    // The multi-item message takes the number of work items that changed successfully as its
    // argument.
    Object args[] = { result.getSuccessCount() };    
    m_pageBean.showInlineMessage(result, 
        UiNLSUtil.getString(S_ONE_TASK_CANCELLED_MSGID),
        UiNLSUtil.getString(S_MULTI_TASK_CANCELLED_MSGID, args));
    
    // The page reloads fully only when at least one work item changed. Otherwise only the details
    // are refreshed.
    boolean fullRefresh = false;
    
    // reload the page if anything was actually cancelled
    if (result.getSuccessCount() > 0)
    {
      fullRefresh = true;
    }
    m_pageBean.refreshDetails(fullRefresh);
  }
  
  public void handleStartDateButton(DialogEvent dialogEvent)
  {
    Date newStartDate = getBulkStartDate(); 
    
    // A confirmed dialog with no start date chosen does nothing.
    if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome()) || (newStartDate == null) )
    {
      return;
    }
    
    SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();
    WiResultSummary result = 
      TaskManager.changeWiStartDate(lmAM, 
          m_pageBean.getSelectedWis(), newStartDate);      

    // display the result of the operation
    Object args1[] = { UiNLSUtil.getShortDisplayDate(newStartDate, true) };    
    // The multi-item message shows the success count followed by the new date.
    Object argsN[] = { result.getSuccessCount(), UiNLSUtil.getShortDisplayDate(newStartDate, true) };
    
    m_pageBean.showInlineMessage(result, 
        UiNLSUtil.getString(S_ONE_TASK_START_CHANGED_MSGID, args1),
        UiNLSUtil.getString(S_MULTI_TASK_START_CHANGED_MSGID, argsN));
    
    boolean fullRefresh = false;
    
    // reload the page if anything was actually changed
    if (result.getSuccessCount() > 0)
    {
      fullRefresh = true;
    }
    
    m_pageBean.refreshDetails(fullRefresh);
  }

  public void handleEndDateButton(DialogEvent dialogEvent)
  {
    Date newEndDate = getBulkEndDate(); 
    
    // A confirmed dialog with no end date chosen does nothing.
    if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome()) || (newEndDate == null) )
    {
      return;
    }
    
    SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();
    WiResultSummary result = 
      TaskManager.changeWiEndDate(lmAM, 
          m_pageBean.getSelectedWis(), newEndDate);      

    // display the result of the operation
    Object args1[] = { UiNLSUtil.getShortDisplayDate(newEndDate, true) };    
    Object argsN[] = { result.getSuccessCount(), UiNLSUtil.getShortDisplayDate(newEndDate, true) };
   
    m_pageBean.showInlineMessage(result, 
        UiNLSUtil.getString(S_ONE_TASK_END_CHANGED_MSGID, args1),
        UiNLSUtil.getString(S_MULTI_TASK_END_CHANGED_MSGID, argsN));
    
    boolean fullRefresh = false;
    
    // reload the page if anything was actually changed
    if (result.getSuccessCount() > 0)
    {
      fullRefresh = true;
    }
    
    m_pageBean.refreshDetails(fullRefresh);
  }

  public void handleAcknowledgeButton(DialogEvent dialogEvent)
  {
    if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome()))
    {
      return;
    }
    SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();
    WiResultSummary result = 
      TaskManager.changeWiStatus(lmAM, m_pageBean.getSelectedWis(),
          TaskWorkItemStatus.ACKNOWLEDGED);      

    Object argsN[] = { result.getSuccessCount() };
    // The ignored count feeds the messages for work items the operation skipped.
    Object argsIgnoreN[] = { result.getIgnoredCount() };
    
    m_pageBean.showInlineMessage(result, 
        UiNLSUtil.getString(S_ONE_TASK_ACKNOWLEDGED_MSGID),
        UiNLSUtil.getString(S_MULTI_TASK_ACKNOWLEDGED_MSGID, argsN),
        UiNLSUtil.getString(S_IGNORE_ACKNOWLEDGED_MSGID),
        UiNLSUtil.getString(S_MULTI_IGNORE_ACKNOWLEDGED_MSGID, argsIgnoreN));
    
    boolean fullRefresh = false;
    
    // reload the page if anything was actually acknowledged
    if (result.getSuccessCount() > 0)
    {
      fullRefresh = true;
    }
    m_pageBean.refreshDetails(fullRefresh);
  }  
  
  /**
   * Handle owner return event (TARGET_OWNER property name doesn't really matter here)
   * @param returnEvent
   */
  public void returnFromAssignToUser(ReturnEvent returnEvent)
  {   
    // A null owner means the user closed the picker without choosing anyone.
    String newOwner = m_pageBean.getSelectedOwner(returnEvent);
    
    // did the user cancel the operation
    if (newOwner == null)
    {
      return;
    }
    
    SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();
    WiResultSummary result = 
      TaskManager.changeWiOwner(lmAM, m_pageBean.getSelectedWis(), newOwner);
    
    // grab the new owner's name so that we can set the translated value
    Object args1[] = { newOwner };
    Object argsN[] = { result.getSuccessCount(), newOwner };
    Object argsIgnoreN[] = { result.getIgnoredCount() };
    
    m_pageBean.showInlineMessage(result,
        UiNLSUtil.getString(S_ONE_TASK_OWNER_CHANGE_MSGID, args1),
        UiNLSUtil.getString(S_MULTI_TASK_OWNER_CHANGE_MSGID, argsN),
        UiNLSUtil.getString(S_IGNORE_UPDATE_MSGID),
        UiNLSUtil.getString(S_MULTI_IGNORE_UPDATE_MSGID, argsIgnoreN));
        
    boolean fullRefresh = false;
    
    // reload the page if anything was actually assigned
    if (result.getSuccessCount() > 0)
    {
      fullRefresh = true;
    }
    
    m_pageBean.refreshDetails(fullRefresh);
  }

  /**
   * Automatically assign WI based on TARGET_OWNER constraints 
   * @param dialogEvent
   */
  public void handleAssignToTargetOwner(DialogEvent dialogEvent)
  {
    if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome()))
    {
      return;
    }    

    SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();

    // The property name is translated for the messages only; the assignment call does not use it.
    String translatedProperty = UiNLSUtil.getString("TARGET_OWNER");
    WiResultSummary result = TaskManager.assignTaskWorkItemByOwner(lmAM, m_pageBean.getSelectedWis());

    Object args[] = { translatedProperty };
    Object argsN[] = { result.getSuccessCount(), translatedProperty };
    Object argsIgnoreN[] = { result.getIgnoredCount() };
    
    m_pageBean.showInlineMessage(result,
        UiNLSUtil.getString(S_ONE_TASK_AUTO_ASSIGNED_MSGID, args),
        UiNLSUtil.getString(S_MULTI_TASK_AUTO_ASSIGNED_MSGID, argsN),
        UiNLSUtil.getString(S_IGNORE_AUTO_ASSIGNED_MSGID),
        UiNLSUtil.getString(S_MULTI_IGNORE_AUTO_ASSIGNED_MSGID, argsIgnoreN));
        
    boolean fullRefresh = false;
    
    // reload the page if anything was actually assigned
    if (result.getSuccessCount() > 0)
    {
      fullRefresh = true;
    }
    
    m_pageBean.refreshDetails(fullRefresh);
  }

  /**
   * Automatically assign WI based on the selected target property
   * @param dialogEvent
   */
  public void handleAssignToTargetProperty(DialogEvent dialogEvent)
  {
    if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome()))
    {
      return;
    }    

    SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();

    String translatedProperty = "";
    WiResultSummary result = null;
    // The target owner parameter uses the dedicated owner assignment. Any other parameter is
    // passed by name to property-based assignment.
    if ("TARGET_OWNER".equals(getAssignByParamName()))
    {
      translatedProperty = UiNLSUtil.getString("TARGET_OWNER");
      result = TaskManager.assignTaskWorkItemByOwner(lmAM, m_pageBean.getSelectedWis()); 
    }
    else
    {
      translatedProperty = getDisplayAssignByParamName();
      result = TaskManager.assignTaskWorkItemByProperty(lmAM, 
                m_pageBean.getSelectedWis(), getAssignByParamName()); 
    }

    Object args[] = { translatedProperty };
    Object argsN[] = { result.getSuccessCount(), translatedProperty };
    Object argsIgnoreN[] = { result.getIgnoredCount() };
    
    m_pageBean.showInlineMessage(result,
        UiNLSUtil.getString(S_ONE_TASK_AUTO_ASSIGNED_MSGID, args),
        UiNLSUtil.getString(S_MULTI_TASK_AUTO_ASSIGNED_MSGID, argsN),
        UiNLSUtil.getString(S_IGNORE_AUTO_ASSIGNED_MSGID),
        UiNLSUtil.getString(S_MULTI_IGNORE_AUTO_ASSIGNED_MSGID, argsIgnoreN));
        
    boolean fullRefresh = false;
    
    // reload the page if anything was actually assigned
    if (result.getSuccessCount() > 0)
    {
      fullRefresh = true;
    }
    
    m_pageBean.refreshDetails(fullRefresh);
  }

  /**
   * Un-assign selected wis
   * @param dialogEvent
   */
  public void handleUnassign(DialogEvent dialogEvent)
  {
    if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome()))
    {
      return;
    }

    SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();

    // Passing a null owner is how the work items are unassigned.
    WiResultSummary result = TaskManager.changeWiOwner(lmAM, m_pageBean.getSelectedWis(), null); 

    Object argsN[] = { result.getSuccessCount() };
    Object argsIgnoreN[] = { result.getIgnoredCount() };
    
    m_pageBean.showInlineMessage(result,
        UiNLSUtil.getString(S_ONE_TASK_UNASSIGNED_MSGID),
        UiNLSUtil.getString(S_MULTI_TASK_UNASSIGNED_MSGID, argsN),
        UiNLSUtil.getString(S_IGNORE_UPDATE_MSGID),
        UiNLSUtil.getString(S_MULTI_IGNORE_UPDATE_MSGID, argsIgnoreN));
        
    boolean fullRefresh = false;
    
    // reload the page if anything was actually unassigned
    if (result.getSuccessCount() > 0)
    {
      fullRefresh = true;
    }
    
    m_pageBean.refreshDetails(fullRefresh);
  }
  
  /**
   * Do we disable Job Operations.  Used for menu item disablement
   * @param isJobOpsDisabled
   */
  public void setIsJobOpsDisabled(boolean isJobOpsDisabled)
  {
    m_isJobOpsDisabled = isJobOpsDisabled;
  }
  
  public boolean isJobOpsDisabled()
  {
    return m_isJobOpsDisabled;
  }

  /**
   * Do we disable Patch Operations.  Used for menu item disablement
   * @param isPatchOpsDisabled
   */
  public void setIsPatchOpsDisabled(boolean isPatchOpsDisabled)
  {
    m_isPatchOpsDisabled = isPatchOpsDisabled;
  }
  
  public boolean isPatchOpsDisabled()
  {
    return m_isPatchOpsDisabled;
  }
  
  /**
   * Do we disable DP Operations
   * @param isDpOpsDisabled
   */
  public void setIsDpOpsDisabled(boolean isDpOpsDisabled)
  {
    m_isDpOpsDisabled = isDpOpsDisabled;
  }
  
  public boolean isDpOpsDisabled()
  {
    return m_isDpOpsDisabled;
  }
  
  /**
   * Enable Job, DP or Patch operations only if all selected WIs
   * belong to the same task of that action type
   */
  private void enableBulkOperations()
  {
    // Reset everything
    setIsDpOpsDisabled(true);
    setIsJobOpsDisabled(true);
    setIsPatchOpsDisabled(true);

    //Quick out
    Task task = null;
    List<WorkItem> selectedWis = m_pageBean.getSelectedWis();

    // With an empty or missing selection, all bulk operations stay disabled.
    if (selectedWis == null || selectedWis.isEmpty())
    {
      return;
    }

    boolean sameTask = true;
    //Get the first task, then check that every other workitem has the same task
    WorkItem wi = selectedWis.get(0);
    task = wi.getTask();
    int numWis = selectedWis.size();
    for (int i = 1; i < numWis; i++)
    {
      wi = selectedWis.get(i);
      Task wiTask = wi.getTask();
      // Every work item is compared with the first one's task. The loop stops at the first
      // mismatch.
      if (!task.equals(wiTask))
      {
        sameTask = false;
        break;
      }
    }
    
    // menu items are enabled only if all selected WIs share a single
    // Job, DP or Patch Plan task
    if (sameTask)
    {
      // At most one operation group is enabled, chosen by the shared task's action type. Other
      // action types leave all three disabled.
      TaskActionType tat = task.getActionType();
      if (TaskActionType.JOB.equals(tat))
      {
        setIsJobOpsDisabled(false);
        return;
      }
      if (TaskActionType.DEPLOYMENT_PROCEDURE.equals(tat))
      {
        setIsDpOpsDisabled(false);
        return;
      }
      if (TaskActionType.PATCH_PLAN.equals(tat))
      {
        setIsPatchOpsDisabled(false);
        return;
      }
    }
  }
}
