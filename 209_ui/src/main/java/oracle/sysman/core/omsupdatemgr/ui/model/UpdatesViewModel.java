package oracle.sysman.core.omsupdatemgr.ui.model;

import java.util.List;

import oracle.sysman.core.omsupdatemgr.ui.pagemodel.Update;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;
import oracle.sysman.core.omsupdatemgr.ui.view.EventHandlerMgr;

/**
 * View state for one list of updates: the list, its category, the event handler and the selection.
 */
public class UpdatesViewModel { 

	public static final String BEAN_NAME = "core_omsupdatemgr_model_updatesview";
	
	// property that stores the whole list of updates
	private List<Update> updateList;
	
	// type of updates into which all updates are categorized into
	private OmsUpdateMgrUtils.UpdateViewType updateViewType;
	
	// event handler manager to handle events on the updates
	private EventHandlerMgr eventHandlerMgr;
	
	// the selected update
	private Update selectedUpdate;
	
	// select all updates
	private boolean selectAllUpdates;
	
	public void setUpdateList(List<Update> updateList) {
		this.updateList = updateList;
	}

	public List<Update> getUpdateList() {
		return updateList;
	}
	
	public void setUpdateViewType(OmsUpdateMgrUtils.UpdateViewType updateViewType){
		this.updateViewType = updateViewType;
		// Choosing the RECOMMENDED view turns select-all on, matching the preselection done when
		// recommended updates are fetched. Other view types leave the flag as it was rather than
		// clearing it.
		if (OmsUpdateMgrUtils.UpdateViewType.RECOMMENDED == updateViewType){
			selectAllUpdates = true;
		}		
	}
	
	public OmsUpdateMgrUtils.UpdateViewType getUpdateViewType(){
		return updateViewType;
	}

	public void setEventHandlerMgr(EventHandlerMgr eventHandlerMgr) {
		this.eventHandlerMgr = eventHandlerMgr;
	}

	public EventHandlerMgr getEventHandlerMgr() {
		return eventHandlerMgr;
	}

	public void setSelectedUpdate(Update selectedUpdate) {
		this.selectedUpdate = selectedUpdate;
	}

	public Update getSelectedUpdate() {
		return selectedUpdate;
	}

	/**
	 * Set explicitly after setUpdateViewType to override the select-all turned on for the
	 * RECOMMENDED view.
	 */
	public void setSelectAllUpdates(boolean selectAllUpdates) {
		this.selectAllUpdates = selectAllUpdates;
	}

	public boolean isSelectAllUpdates() {
		return selectAllUpdates;
	}
	


}//UpdatesViewModel
