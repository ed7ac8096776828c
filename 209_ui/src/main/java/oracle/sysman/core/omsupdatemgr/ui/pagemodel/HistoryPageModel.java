package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.Collections;
import java.util.List;

import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants.ACTIVITY_STATUS;
import oracle.sysman.core.common.updatemanager.deployinf.UpdateManagerService;
import oracle.sysman.core.common.updatemanager.deployinf.UpdateManagerServiceFactory;
import oracle.sysman.core.common.updatemanager.deployment.OmsUpdateManagerActivityStatus;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerException;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerSearchCriteria;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerSearchCriteria.TIMERANGE;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
  * This is model for the OMS Update Manager History Activities page.
  * It gets the history activities and allows
  * filtering of them based on Activity Status, Activity Name and Time Range.
  */
 public class HistoryPageModel extends EMObject {
   
    public static final String BEAN_NAME = "core_omsupdatemgr_pagemodel_history";
 
    private static final Logger logger = Logger.getLogger(HistoryPageModel.class);
    
    // List of History Activities
    private List<OmsUpdateManagerActivityStatus> historyActivities;
    
    // Filter type name
    private String filterType;
    
    // Activity name to be filtered for
    private String activityName;

    // Activity status to be filtered for
    private ACTIVITY_STATUS activityStatus = ACTIVITY_STATUS.STATUS_ALL;
    
    // Time range to be filtered for
    private TIMERANGE timeRange;
      
    /**
     * Initialize data and set the required attributes for rendering
     * the history page.
     */
    public void initializeData(){
      filterType = "";
      activityName = "";
      activityStatus = ACTIVITY_STATUS.STATUS_ALL;
      timeRange = TIMERANGE.ALL;
      // The initial filter lists every status over all time, with an empty name.
      filterActivities();
    }
    
    /**
     * Populates the History page with all the History records matching various criteria.
     */
    public void filterActivities(){
      historyActivities = getHistoryData(activityName, activityStatus, timeRange);
    }
    
    /**
     * Resets the search filter
     */
    public void resetSearchFilters(){
      initializeData();
    }
    
    /**
     * Filter history data in favor for search filter
     */
    public void filterActivitiesForSearchFilter(){
      ACTIVITY_STATUS actStatus = null;
      for( ACTIVITY_STATUS status : ACTIVITY_STATUS.values()) {
        // When no status name matches filterType, the status filter becomes null rather than
        // STATUS_ALL.
        if(status.name().equals(filterType)) {
          actStatus = status;
          break;
        }
      }
      activityStatus = actStatus;
      activityName = "";
      // The search filter always limits results to the last month, whatever time range was set
      // before.
      timeRange = TIMERANGE.LAST_ONE_MONTH;
      filterActivities();
    }

    /**
     * Set history activities
     * @param activities history activities.
     */
    public void setHistoryActivities(List<OmsUpdateManagerActivityStatus> activities){

      historyActivities = activities;
    }

    /**
     * Get history activities.
     * @return history activities.
     */
    public List<OmsUpdateManagerActivityStatus> getHistoryActivities(){

      return historyActivities;
    }

    /**
     * Set filter type.
     * @param filter filter type.
     */
    public void setFilterType(String filter){

      filterType = filter;
    }

    /**
     * Get filter type.
     * @return filter type.
     */
    public String getFilterType(){

      return filterType;
    }
    
    /**
     * Set activityName.
     * @param name activityName.
     */
    public void setActivityName(String name){

      activityName = name;
    }

    /**
     * Get activityName.
     * @return activityName.
     */
    public String getActivityName(){

      return activityName;
    }
    
    /**
     * Set activityStatus.
     * @param status activityStatus.
     */
    public void setActivityStatus(ACTIVITY_STATUS status){

      activityStatus = status;
    }

    /**
     * Get activityStatus.
     * @return activityStatus.
     */
    public ACTIVITY_STATUS getActivityStatus(){

      return activityStatus;
    }
    
    /**
     * Set timeRange.
     * @param range timeRange.
     */
    public void setTimeRange(TIMERANGE range){

      timeRange = range;
    }

    /**
     * Get timeRange.
     * @return timeRange.
     */
    public TIMERANGE getTimeRange(){

      return timeRange;
    }
    
    /**
     * Get all the history data based on the specified criteria
     * @param activityName filtered activity Name
     * @param activityStatus filtered activity Status
     * @param timeRange filtered time range
     * @return list of history activities
     */
    private List<OmsUpdateManagerActivityStatus> getHistoryData(String activityName,ACTIVITY_STATUS activityStatus,TIMERANGE timeRange) {
      
      List<OmsUpdateManagerActivityStatus> historyData = null;
      
      try {
        UpdateManagerSearchCriteria searchData = new UpdateManagerSearchCriteria(timeRange, activityStatus, activityName);
        UpdateManagerService updatemgrservice = UpdateManagerServiceFactory.getInstance(false);
        historyData = updatemgrservice.getHistoryData(searchData, getConnection());
        // Sorting follows the natural order of the status class; a null result from the service
        // would throw here.
        Collections.sort(historyData);
      } catch (UpdateManagerException e) {
        logger.log(Level.SEVERE, "Exception when fetching history", e);
      }
      
      // Null when the service throws, so the page gets null rather than an empty list.
      return historyData;
    }
     
}
