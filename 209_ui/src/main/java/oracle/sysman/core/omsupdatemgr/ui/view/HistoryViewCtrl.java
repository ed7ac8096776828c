package oracle.sysman.core.omsupdatemgr.ui.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants;
import oracle.sysman.core.common.updatemanager.deployment.OmsUpdateManagerActivityStatus;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerSearchCriteria;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;

public class HistoryViewCtrl {

	/**
	 * Default constructor.
	 */
	public HistoryViewCtrl() {
	}

	/**
	 * Gets a list of activity select items.
	 * 
	 * @return
	 */
	public List<SelectItem> getActivityStatusItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		List<EMUpdateManagerConstants.ACTIVITY_STATUS> activityList = new ArrayList<EMUpdateManagerConstants.ACTIVITY_STATUS>();
		// The dropdown offers only these four statuses, in this order, with STATUS_ALL first.
		activityList.add(EMUpdateManagerConstants.ACTIVITY_STATUS.STATUS_ALL);
		activityList.add(EMUpdateManagerConstants.ACTIVITY_STATUS.DEPLOYED);
		activityList.add(EMUpdateManagerConstants.ACTIVITY_STATUS.DEPLOY_NOT_STARTED);
		activityList.add(EMUpdateManagerConstants.ACTIVITY_STATUS.DEPLOY_FAILED);

		for (EMUpdateManagerConstants.ACTIVITY_STATUS status : activityList) {
			selectItems.add(new SelectItem(status, OmsUpdateMgrUtils.getEMUpdMgrResourceString(status.getNlsId())));
		}
		return selectItems;
	}
	
	/**
	 * Gets a list of time range select items.
	 * 
	 * @return
	 */
	public List<SelectItem> getTimeRangeItems() {
		// Gives one item per TIMERANGE constant, in declaration order.
		List<SelectItem> selectItems = new ArrayList<SelectItem>(UpdateManagerSearchCriteria.TIMERANGE.values().length);
		for (UpdateManagerSearchCriteria.TIMERANGE timeRange : UpdateManagerSearchCriteria.TIMERANGE.values()) {
			selectItems.add(new SelectItem(timeRange, OmsUpdateMgrUtils.getEMUpdMgrResourceString(timeRange.getNlsId())));
		}
		return selectItems;
	}

	/**
	 * Switch to the deploy progress page.
	 * 
	 * @param event
	 */
	public void switchToDeployProgressPage(ActionEvent event) {
		// The activity comes from the "ACTIVITY" attribute on the component that fired the event.
		OmsUpdateManagerActivityStatus deployStatus = (OmsUpdateManagerActivityStatus) event.getComponent().getAttributes()
				.get("ACTIVITY");
		// switch to the deploy progress page
		OmsUpdateMgrUtils.switchToDeployProgressPage(deployStatus);

	}
	
    /**
     * search the activities done on the OMS
     * 
     * @param event
     */
    public void searchActivities(ActionEvent event) {
        
        // The filter type is cleared before filtering, so a new search is not narrowed by an
        // earlier status filter.
        OmsUpdateMgrUtils.getHistoryPageModel().setFilterType("");
        OmsUpdateMgrUtils.getHistoryPageModel().filterActivities();
    }
    
    /**
     * filter the activities done on the OMS based on {@literal ACTIVITY_STATUS} specified by the user.
     * 
     * @param event
     */
    public void filterActivities(ActionEvent event) {
        // The status comes from the "FILTER_TYPE" attribute on the component that fired the event.
        String filterType = (String)(event.getComponent().getAttributes().get("FILTER_TYPE"));
        OmsUpdateMgrUtils.getHistoryPageModel().setFilterType(filterType);
        OmsUpdateMgrUtils.getHistoryPageModel().filterActivitiesForSearchFilter();
    }
    
    public void resetSearchFilters(ActionEvent actionEvent) {
        OmsUpdateMgrUtils.getHistoryPageModel().resetSearchFilters();
    }
    

    public static final String BEAN_NAME = "core_omsupdatemgr_view_history";
}
