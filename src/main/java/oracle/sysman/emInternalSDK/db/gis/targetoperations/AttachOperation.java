/*
 * Checks whether the target itself already has an active attach maintenance window:
 * validateAutoScheduleOperation resolves the target GUID, queries the window tables, and appends
 * one TargetOperations entry with the in-progress flag and any window id to the caller's list.
 */
package oracle.sysman.emInternalSDK.db.gis.targetoperations;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Checks whether an attach maintenance window is already in progress for the target, and records the result.
 *
 */
public class AttachOperation  extends AbstractAutoScheduleTargetOperations {
	
	private GIManager mGIManager = null;
	/**
	 * Not reset between calls, so a true result persists on this instance.
	 */
	private boolean isAttachOperationInProgress = false;
	public String targetName;
	public String targetType;
	
	
	 public AttachOperation() {
		
	}   
	 public AttachOperation(String targetName, String targetType) {       
	    this.targetName= targetName;
	    this.targetType= targetType;
	} 
	 


	public void validateAutoScheduleOperation(List<TargetOperations> targetOperation){
		try {
			mGIManager      = new GIManager(getConnection());
		} catch (SQLException e) {
			logger.severe("Error while initializing connection to repos: " + e.getMessage(),e);		
		}

		String maintWindowId=null;

		try {						
			String targetGuid = FleetOperationsUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType); 
			// Only ATTACH_CDB windows that are running, scheduled or suspended count; the GUID is
			// bound as hex text for hextoraw, and runs whose uppercased input contains
			// PREREQS_ONLY=TRUE are excluded.
			maintWindowId=FleetOperationsUtil.getMaintWindowId(getConnection(), targetGuid, "SELECT MAINT_WINDOW_ID FROM DB_GI_TGT_MAINT_WINDOW_TGTS , DB_GI_TGT_MAINT_WINDOW_DEF_E "
					+ "WHERE DB_GI_TGT_MAINT_WINDOW_TGTS.TARGET_GUID = hextoraw(?) \n"
					+ "AND DB_GI_TGT_MAINT_WINDOW_TGTS.STATUS in ('RUNNING','SCHEDULED','SUSPENDED') AND MAINT_WINDOW_ID=ID AND PURPOSE='ATTACH_CDB'  AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%' ");

			if (!FleetOperationsUtil.isNullOrEmpty(maintWindowId))
				isAttachOperationInProgress = true;	    			

			logger.debug("\nTarget Guid = "+ targetGuid);					

		} catch (SQLException e) {			
			logger.severe("Error during execution of sql command " +  e.getMessage(),e); 
		}		
		logger.debug("\nUpdating Operation Status \n");
		// Reached even after an SQLException is logged, so a caught failure still leaves one entry
		// in the list.
		updateOperationtatus(targetOperation, isAttachOperationInProgress,maintWindowId);	
	}
	
	@Override
	protected void updateOperationtatus(List<TargetOperations> tgtOpList,boolean operationInProgressStatus,String maintWindowId){
		// Each call adds a new entry rather than updating an earlier one, so the list grows by one
		// per validation.
		TargetOperations tgtOpValidator=new TargetOperations();		
		tgtOpValidator.setAttachOpInProgress(operationInProgressStatus);
		tgtOpValidator.setMaintWindowId(maintWindowId);
		tgtOpList.add(tgtOpValidator);
	}
}
