/*
 * Handles user actions in the updates view: tree-table row selection, per-update and select-all
 * checkboxes, filter changes, switching between list and tree-table layout, and download requests.
 * Handlers read the target Update or a flag from the clicked component's attributes and write
 * state into the shared UpdatesViewModel and UpdatesViewPageModel, which they get from static
 * helpers. Checkbox changes are copied to child updates through selectChildUpdates.
 * sendSelectionNotification then broadcasts a SELECT_UPDATES context and refreshes the downloads
 * component. Download actions build a list of updates and send it in a DOWNLOAD_UPDATES context.
 */
package oracle.sysman.core.omsupdatemgr.ui.view;

import static oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils.getSelectedTreeTableData;
import static oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils.getUpdatesPageModel;
import static oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils.getUpdatesViewModel;
import static oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils.refreshUIComponent;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.omsupdatemgr.ui.model.UpdatesViewModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.Update;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.UpdatesViewPageModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.UpdatesViewRegionContext;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class UpdatesViewCtrl 
{


  /**
   * Stores the tree table's selected row data as the view model's selected update; the cast
   * expects that row data to be an Update.
   */
  public void treeTableSelectionListener(SelectionEvent selectionEvent)
  {   
    RichTreeTable treeTable     = (RichTreeTable) selectionEvent.getSource();
    Update        upd           = (Update) getSelectedTreeTableData(treeTable);
    UpdatesViewModel  updViewModel  = getUpdatesViewModel();
    
    updViewModel.setSelectedUpdate(upd);
  }
  
  /**
   * Updates the "select all" state from the filtered list and propagates
   * the checkbox state of the clicked update to its children.
   */
  public void selectedActionListener(ActionEvent actionEvent)
  {
    Update selectedUpdate = (Update) actionEvent.getComponent().getAttributes().get("SELECTED_UPDATE");

    Boolean checkBoxIsSelected  = selectedUpdate.getSelected();
    boolean selectAllUpdates    = false;
    
    // Only checking a box can complete the set, so unchecking any update leaves select-all false.
    // Example: with three filtered updates of which two are checked, checking the third makes the
    // loop find no unchecked entry, so select-all becomes true.
    if (checkBoxIsSelected)
    {
      UpdatesViewPageModel updViewPageModel = getUpdatesPageModel();
      List<Update>         updList          = updViewPageModel.getFilteredUpdateList();
      
      boolean allAreSelected = true;
      // Stops at the first unchecked update; an empty filtered list leaves allAreSelected true.
      for (Update upd : updList)
      {
        if (!upd.getSelected())
        {
          allAreSelected = false;
          break;
        }
      }
      selectAllUpdates = allAreSelected;
    }
    UpdatesViewModel  updViewModel  = getUpdatesViewModel();
    
    updViewModel.setSelectAllUpdates(selectAllUpdates);
    
    // Children take the clicked update's new state after the select-all flag has been computed
    // from the filtered list.
    selectChildUpdates(selectedUpdate, checkBoxIsSelected);
    sendSelectionNotification();
  }

  public void selectAllActionListener(ActionEvent actionEvent)
  {
    Boolean selectAllUpdates    = (Boolean) actionEvent.getComponent().getAttributes().get("SELECT_ALL");

    UpdatesViewModel  updViewModel  = getUpdatesViewModel();
    
    updViewModel.setSelectAllUpdates(selectAllUpdates);
    UpdatesViewPageModel updViewPageModel = getUpdatesPageModel();

    List<Update>         updList          = updViewPageModel.getFilteredUpdateList();
    
    // A null update list from UpdatesViewModel has nothing to select.
    for (Update upd : (updList == null ? new ArrayList<Update>() : updList))
    {
      // Only updates whose state differs are changed and have their children reset. Example:
      // selecting all when A is checked and B is not changes B and B's children only, so A's
      // children keep their current state.
      if (upd.getSelected() != selectAllUpdates.booleanValue())
      {
        upd.setSelected(selectAllUpdates);
        selectChildUpdates(upd, selectAllUpdates);
      }
    }
      
    sendSelectionNotification();     
  }

  public void filterUpdates(ActionEvent actionEvent)
  {
    UpdatesViewPageModel updViewPageModel = getUpdatesPageModel();
    updViewPageModel.clearCacheAndRefresh();
  }
  
  /**
   * Performs the same cache clear and refresh as filterUpdates, but is driven by a client event
   * rather than an action event.
   */
  public void filterUpdatesOnEnter(ClientEvent clientEvent)
  {
    UpdatesViewPageModel updViewPageModel = getUpdatesPageModel();
    updViewPageModel.clearCacheAndRefresh();
  }

  public void filterUpdateType(ValueChangeEvent valueChangeEvent)
  {
    String updateTypeFilter = (String) valueChangeEvent.getNewValue();

    UpdatesViewPageModel updViewPageModel = getUpdatesPageModel();

    // The filter is stored before the refresh so the reloaded list is built with the new value.
    updViewPageModel.setUpdateTypeFilter(updateTypeFilter);
    updViewPageModel.clearCacheAndRefresh();
  }

  public void filterDeploymentModeType(ValueChangeEvent valueChangeEvent)
  {
    String deploymentModeFilter = (String) valueChangeEvent.getNewValue();
    
    UpdatesViewPageModel updViewPageModel = getUpdatesPageModel();
    updViewPageModel.setDeploymentModeFilter(deploymentModeFilter);
    updViewPageModel.clearCacheAndRefresh();
  }

  public void changeUpdatesView(ActionEvent actionEvent)
  {
    String isListViewStr = (String) actionEvent.getComponent().getAttributes().get("IS_LIST_VIEW");
    // Boolean.valueOf yields true only for the string "true" in any case; a missing attribute
    // gives false and selects the tree-table view.
    Boolean isListView = Boolean.valueOf(isListViewStr);
    
    UpdatesViewPageModel updViewPageModel = getUpdatesPageModel();
    updViewPageModel.setIsListView(isListView);
    
    // Clears any row selection left in the view being switched to, and then clears the selected
    // update, so no earlier selection carries over into the new layout.
    if (isListView)
    {
      RichListView listView = updViewPageModel.getListView();
      if (listView != null && listView.getSelectedRowKeys() != null)
      {
        listView.getSelectedRowKeys().clear();
      }
    }
    else
    {
      RichTreeTable treeTable = updViewPageModel.getTreeTable();
      if (treeTable != null && treeTable.getSelectedRowKeys() != null)
      {
        treeTable.getSelectedRowKeys().clear();
      }
    }
    getUpdatesViewModel().setSelectedUpdate(null);
  }



  public void startUpdateDownload(ActionEvent actionEvent)
  {    
    // The single update carried on the clicked component is sent as a one-element download list.
    Update         selectedUpdate   = (Update) actionEvent.getComponent().getAttributes().get("SELECTED_UPDATE");
    List<Update>   selectedUpdates  = new ArrayList<Update>();
    
    selectedUpdates.add(selectedUpdate);
    sendDownloadNotification(selectedUpdates);
  }

  public void startUpdatesDownload(ActionEvent actionEvent)
  {
    UpdatesViewPageModel pm              = getUpdatesPageModel();
    List<Update>         allUpdates      = pm.getFilteredUpdateList();
    List<Update>         selectedUpdates = new ArrayList<Update>();
    
    // Collects the checked updates from the filtered list; a null list produces an empty list,
    // which is still sent.
    for (Update upd : (allUpdates == null ? new ArrayList<Update>() : allUpdates))
    {
      if (upd.getSelected())
      {
        selectedUpdates.add(upd);
      }
    }    
    sendDownloadNotification(selectedUpdates);
  }

  private void selectChildUpdates(Update upd, boolean selected)
  {
     // Every update in the helper's child list is set to the parent's state.
     List<Update> childUpdates  = OmsUpdateMgrUtils.getChildUpdatesAsList(upd);
    
     for (Update child : childUpdates)
     {
        child.setSelected(selected);
     }    
  }
  
  private void sendSelectionNotification()
  {    
     UpdatesViewRegionContext context = new UpdatesViewRegionContext();
    
    // The context carries only the state, without an update list; listeners are notified only when
    // an event handler manager is present.
    context.setUpdMgrState(OmsUpdateMgrUtils.UpdateManagerState.SELECT_UPDATES);
        
    EventHandlerMgr eventHandlerMgr = OmsUpdateMgrUtils.getUpdatesViewModel().getEventHandlerMgr();
    
    if (eventHandlerMgr != null)
    {
      eventHandlerMgr.sendNotifications(context);
    }
    
    UpdatesViewPageModel pm  = getUpdatesPageModel();
    // The downloads component is refreshed whether or not a notification was sent, so it reflects
    // the new checkbox states.
    refreshUIComponent(pm.getDownloadsReqComp());
  }
  
  private void sendDownloadNotification(List<Update> selectedUpdates)
  {    
     UpdatesViewRegionContext context = new UpdatesViewRegionContext();
    
    context.setUpdMgrState(OmsUpdateMgrUtils.UpdateManagerState.DOWNLOAD_UPDATES);
    // Unlike the selection notification, no UI component is refreshed after this notification is
    // sent.
    context.setUpdateList(selectedUpdates);    
    
    EventHandlerMgr eventHandlerMgr = OmsUpdateMgrUtils.getUpdatesViewModel().getEventHandlerMgr();
    
    if (eventHandlerMgr != null)
    {
      eventHandlerMgr.sendNotifications(context);
    }
  }
}
