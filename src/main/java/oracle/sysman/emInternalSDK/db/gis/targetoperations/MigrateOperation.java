/*
 * Checks whether an active maintenance window exists for the listener serving a database target,
 * and reports the result by adding one TargetOperations entry to the caller's list.
 * validateAutoScheduleOperation opens a GIManager on the repository connection. It then resolves
 * the target guid, its listener, that listener's home location and the destination home location.
 * It looks for a window only when the listener home is set and differs from the destination home.
 * updateOperationtatus then builds the entry from the flag and the window id.
 */
package oracle.sysman.emInternalSDK.db.gis.targetoperations;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class MigrateOperation extends AbstractAutoScheduleTargetOperations {

	/**
	 * Set only by the two-argument constructor; the no-argument constructor leaves both null, and
	 * they are passed as they are to the guid and destination home lookups.
	 */
	public String targetName;
	public String targetType;
	
	private GIManager mGIManager = null;
	/**
	 * Starts false and is never cleared, so an object reused for several calls keeps a true result
	 * from an earlier call.
	 */
	private boolean isMigrateOperationInProgress = false;

	public MigrateOperation(){
		
	}
	
	public MigrateOperation(String targetName, String targetType){
		this.targetName = targetName;
		this.targetType = targetType;
	}
	
	@Override
	public void validateAutoScheduleOperation(List<TargetOperations> targetOperation) {

		try {
			// A SQLException here is logged and the check is skipped, so no entry is added to the
			// list.
			mGIManager = new GIManager(getConnection());
		} 
		catch (SQLException e) {
			logger.severe("Error while initializing connection to repos: "+e.getMessage(), e);
			return;
		
		}
		
		try{
			String maintWindowId = null;
			String targetGuid = FleetOperationsUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
			logger.debug("\nTarget Guid = "+targetGuid);
			String lsnrName = FleetOperationsUtil.getListenerForDatabase(getConnection(), targetGuid);
			logger.debug("\nListener Target  = "+lsnrName);
			String lsnrHomeLocation = FleetOperationsUtil.getListenerHomeLocation(getConnection(), lsnrName);
			logger.debug("\nListener Home Location  = "+lsnrHomeLocation);
			String newLocation = mGIManager.getDestHomeProp(targetGuid, targetName, targetType, LOCATION);
		
			// The window lookup is skipped when the listener home is null or empty, or equals the
			// destination home ignoring case (for example /u01/db and /U01/DB); the entry then
			// carries the current flag and a null window id.
			if(!FleetOperationsUtil.isNullOrEmpty(lsnrHomeLocation) && !lsnrHomeLocation.equalsIgnoreCase(newLocation)){
				String listenerTargetGuid = FleetOperationsUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), lsnrName, "oracle_listener");
				maintWindowId = FleetOperationsUtil.getMaintWindowId(EMExecutionContext.getExecutionContext().getConnection(),listenerTargetGuid,  "SELECT MAINT_WINDOW_ID FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = hextoraw(?)"+
						"AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED')  AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'");
				if(!FleetOperationsUtil.isNullOrEmpty(maintWindowId)){
					isMigrateOperationInProgress = true;
				}
			}
			logger.debug("\nUpdating Migrate Operation Status");
			updateOperationtatus(targetOperation, isMigrateOperationInProgress, maintWindowId);
		}
		catch(SQLException e){
			 logger.severe("Error during execution of sql command "+e.getMessage(), e);
		}
		catch (ProcedureException e) {
			 logger.severe("Error during execution of sql command "+e.getMessage(), e);
		}
	}
	
	@Override
	protected void updateOperationtatus(List<TargetOperations> tgtOpList, boolean operationInProgressStatus, String maintWindowId){
		TargetOperations tgtOpValidator = new TargetOperations();
		tgtOpValidator.setMigrateOpInProgress(operationInProgressStatus);
		tgtOpValidator.setMaintWindowId(maintWindowId);
		tgtOpList.add(tgtOpValidator);
	}

}
