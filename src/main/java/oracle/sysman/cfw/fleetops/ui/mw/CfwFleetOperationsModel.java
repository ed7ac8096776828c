package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationActivityManager;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityDetObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model class holding the fleet operations data that the UI takes its data
 * from, together with the logic to search, filter and update them.
 */
public class CfwFleetOperationsModel {
	/**
	 * Holds the working set that the UI shows; initializeData replaces it and filterPrepared or
	 * filterDelayed narrow it in place.
	 */
	private List<FleetOperationActivityDetObj> fleetOperations = new ArrayList<FleetOperationActivityDetObj>();
	/**
	 * The searchTerm and searchType pair tells the UI what quick search matches the loaded set;
	 * initializeData sets it to STATUS plus the status whenever it filters by status.
	 */
	private String searchTerm = "";
	private String searchType = "NAME";
	private FleetOperationActivityDetObj selectedFleetOperation = null;

        private final static Logger logger = Logger.getLogger(CfwFleetOperationsModel.class);
	/**
	 * Initializes model's data by retrieving those from manager.
	 * This is the initial data set from which data will be searched or filtered.
	 *  
	 * @param status
	 * @param timePeriodStart
	 * @param timePeriodEnd
	 * @param serviceType
	 * @param opType
	 */
	public void initializeData(String status, Date timePeriodStart, Date timePeriodEnd, String serviceType, String opType) {
		try{
			FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());
			// PREPARE and DELAYED are not statuses the manager receives. They map to SCHEDULED and
			// COMPLETED, and the result is then filtered here in memory.
			if("PREPARE".equalsIgnoreCase(status)){
				setFleetOperations(fleetOperationActivityManager.getFleetOperationExecutionDetails(
						null, "SCHEDULED", null, opType, serviceType, null, timePeriodStart, timePeriodEnd));
				// This must run before calculateElapsedTime, because the filters parse the raw
				// start and end strings that calculateElapsedTime later overwrites.
				filterPrepared();
				searchTerm = "SCHEDULED";
				searchType = "STATUS";
			}else if("DELAYED".equalsIgnoreCase(status)){
				setFleetOperations(fleetOperationActivityManager.getFleetOperationExecutionDetails(
						null, "COMPLETED", null, opType, serviceType, null, timePeriodStart, timePeriodEnd));
				filterDelayed();
				searchTerm = "COMPLETED";
				searchType = "STATUS";
			}else{
				setFleetOperations(fleetOperationActivityManager.getFleetOperationExecutionDetails(
						null, status, null, opType, serviceType, null, timePeriodStart, timePeriodEnd));
				// Null or empty status keeps the search defaults, so the UI shows no status search
				// for an unfiltered load.
				if(null != status && !"".equalsIgnoreCase(status)){
					searchTerm = status;
					searchType = "STATUS";
				}
			}
			// This runs last because it rewrites each end time into an elapsed-time string, and
			// nothing after this point can parse that field as a date.
			calculateElapsedTime();
		}catch(SQLException e){
			// When the load fails, the error is logged and the model's list is emptied, so the
			// UI does not show the previous result as the new one.
			logger.severe("Unable to retrieve fleet operations instances.", e);
			setFleetOperations(new ArrayList<FleetOperationActivityDetObj>());
		}
	}
	
	/**
	 * Return a collection representing the result of performing quick search on
	 * the initial data set.
	 * 
	 * @param searchType
	 * @param searchTerm
	 * @param timePeriodStart
	 * @param timePeriodEnd
	 * @param serviceType
	 * @param opType
	 * @return a list from quick search
	 */
	public List<FleetOperationActivityDetObj> quickSearch(String searchType, String searchTerm, Date timePeriodStart, Date timePeriodEnd, String serviceType, String opType){
		String searchName = null;
		String searchCreated = null;
		String searchStatus = null;
		// Exactly one criterion gets the term and the others stay null. An unknown searchType
		// therefore queries with only the type and time filters.
		if("NAME".equalsIgnoreCase(searchType)){
			searchName = searchTerm;
		}
		if("CREATED_BY".equalsIgnoreCase(searchType)){
			searchCreated = searchTerm;
		}
		if("STATUS".equalsIgnoreCase(searchType)){
			searchStatus = searchTerm;
		}
		List<FleetOperationActivityDetObj> filteredFleetOperations = new ArrayList<FleetOperationActivityDetObj>();
		try{
			FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());
			filteredFleetOperations = fleetOperationActivityManager.getFleetOperationExecutionDetails(
					null, searchStatus, searchName, opType, serviceType, searchCreated, timePeriodStart, timePeriodEnd);
		}catch(SQLException e){
			logger.severe("Unable to retrieve fleet operations instances.", e);
		}
		// Returns an empty list when the query fails. The model's own list is never changed by a
		// quick search.
		return filteredFleetOperations;
	}
	
	/**
	 * Helper method that calculates the elapsed time of the loaded fleet
	 * operations. Elapsed time is stored in endTime property of {@link FleetOperationActivityDetObj}.
	 * 
	 */
	public void calculateElapsedTime(){
		// This pattern must match the format of the manager's time strings, such as "Jan 5,2020
		// 03:04:05 PM PST". Locale.US keeps month and AM/PM names parseable whatever the server
		// locale is.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
		for(FleetOperationActivityDetObj fleetOp : fleetOperations){
			// Ended operations measure start to end. Operations still running (EXECUTING,
			// ACTION_REQUIRED, QUEUED, WAITING) measure start to now, and all others keep their
			// end time. Status.valueOf throws on an unknown status string.
			if(!CfwFleetopsModelUtil.isEmpty(fleetOp.getMEndTime())){
				// This overwrites the end time with the elapsed value, so calling the method twice
				// would feed an elapsed string back in as an end time.
				fleetOp.setMEndTime(CfwFleetopsUiUtil.calculateElapsedTime(fleetOp.getMStartTime(), fleetOp.getMEndTime(), sdf));
			}else if(Status.EXECUTING.equals(Status.valueOf(fleetOp.getMStatus())) || 
					Status.ACTION_REQUIRED.equals(Status.valueOf(fleetOp.getMStatus())) ||
					Status.QUEUED.equals(Status.valueOf(fleetOp.getMStatus())) ||
					Status.WAITING.equals(Status.valueOf(fleetOp.getMStatus()))){
				fleetOp.setMEndTime(CfwFleetopsUiUtil.calculateElapsedTime(fleetOp.getMStartTime(), sdf.format(new Date()), sdf));
			}
		}
	}
	
	/**
	 * Method that determines whether a particular fleet operation can be
	 * perform a specific management operation that results in status change.
	 * 
	 * @param fleetOperationActivityDetObj
	 * @param operation
	 * @return true if fleet operation can be perform selected management job, else return false
	 */
	public boolean canAllowOperation(FleetOperationActivityDetObj fleetOperationActivityDetObj, 
			String operation){
		// Allowed transitions: SUSPEND applies only to active states, RESUME only to suspended
		// states, and STOP to active, suspended or SCHEDULED operations. Any other operation name
		// returns false.
		if("SUSPEND".equalsIgnoreCase(operation) && 
			(Status.EXECUTING.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) || 
			 Status.ACTION_REQUIRED.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
			 Status.QUEUED.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
			 Status.WAITING.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())))){
			return true;
		}else if("RESUME".equalsIgnoreCase(operation) &&
				(Status.SUSPENDED_USER.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
				 Status.SUSPENDED_AGENT_DOWN.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())))){
			return true;
		}else if("STOP".equalsIgnoreCase(operation) &&
					(Status.EXECUTING.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) || 
				 	 Status.ACTION_REQUIRED.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
					 Status.SUSPENDED_USER.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
					 Status.SUSPENDED_AGENT_DOWN.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
					 Status.QUEUED.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
			 		Status.WAITING.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
			 		Status.SCHEDULED.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())))){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Call manager's updateFleetOperationExecution method.
	 * 
	 * @param fleetOperationActivityDetObj
	 * @param operation
	 * @throws SQLException
	 * @throws PAFException
	 */
	public void updateFleetOperation(FleetOperationActivityDetObj fleetOperationActivityDetObj,
			String operation) throws SQLException, PAFException {
		FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());
		// The last two arguments are 0 and null. Exceptions go to the caller, unlike the load
		// methods, which log them.
		fleetOperationActivityManager.updateFleetOperationExecution(
				fleetOperationActivityDetObj.getMId(), operation, fleetOperationActivityDetObj.getMJobExecutionId(), 0, null);
	}
	
	/**
	 * Helper method that filters the model to show only prepared operations,
	 * i.e. those whose opt-in grace period has already started.
	 */
	private void filterPrepared(){
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
		List<FleetOperationActivityDetObj> fileredFleetOperations = new ArrayList<FleetOperationActivityDetObj>();
		for(FleetOperationActivityDetObj fleetOperation : fleetOperations){
			Date optInGrace;
			try {
				// The grace window opens optInGrace minutes before the start. For example, a start
				// at 10:00 with grace 30 opens at 09:30, and the operation is kept once now is
				// after 09:30.
				optInGrace = new Date(sdf.parse(fleetOperation.getMStartTime()).getTime()
						- (Integer.parseInt(fleetOperation.getMOptInGrace()) * 60 * 1000));
				if(optInGrace.before(new Date())){
					fileredFleetOperations.add(fleetOperation);
				}
			} catch (ParseException e) {
				// An operation whose start time cannot be parsed is logged and left out of the
				// result.
				logger.severe("Unable to check grace period started.", e);
			}
			
		}
		setFleetOperations(fileredFleetOperations);
	}
	
	/**
	 * Helper method that filters the model to show only delayed operations,
	 * i.e. those that ended after their projected processing time.
	 */
	private void filterDelayed(){
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
		List<FleetOperationActivityDetObj> fileredFleetOperations = new ArrayList<FleetOperationActivityDetObj>();
		for(FleetOperationActivityDetObj fleetOperation : fleetOperations){
			Date projTime;
			try {
				// For example, a start at 10:00 with projected time 45 gives a deadline of 10:45,
				// and an end at 10:50 counts as delayed.
				projTime = new Date(sdf.parse(fleetOperation.getMStartTime()).getTime()
						+ (Integer.parseInt(fleetOperation.getMProjProcessTime()) * 60 * 1000));
				// The end time must still be a raw date here, which holds only because this runs
				// before calculateElapsedTime.
				if(sdf.parse(fleetOperation.getMEndTime()).after(projTime)){
				fileredFleetOperations.add(fleetOperation);
				}
			} catch (ParseException e) {
				logger.severe("Unable to check grace period started.", e);
			}
		}
		setFleetOperations(fileredFleetOperations);
	}
	
	/**
	 * Sets the fleetOperations
	 */
	public void setFleetOperations(List<FleetOperationActivityDetObj> fleetOperations) {
		this.fleetOperations = fleetOperations;
	}

	/**
	 * Gets the fleetOperations
	 */
	public List<FleetOperationActivityDetObj> getFleetOperations() {
		return fleetOperations;
	}

	/**
	 * Sets the searchTerm
	 */
	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	/**
	 * Gets the searchTerm
	 */
	public String getSearchTerm() {
		return searchTerm;
	}

	/**
	 * Sets the searchType
	 */
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	/**
	 * Gets the searchType
	 */
	public String getSearchType() {
		return searchType;
	}

	/**
	 * Sets the selectedFleetOperation
	 */
	public void setSelectedFleetOperation(FleetOperationActivityDetObj selectedFleetOperation) {
		this.selectedFleetOperation = selectedFleetOperation;
	}

	/**
	 * Gets the selectedFleetOperation
	 */
	public FleetOperationActivityDetObj getSelectedFleetOperation() {
		return selectedFleetOperation;
	}
}
