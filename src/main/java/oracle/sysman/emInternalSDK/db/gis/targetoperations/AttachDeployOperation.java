/*
 * Checks whether the CDB of the target already has an active attach or deploy maintenance window:
 * validateAutoScheduleOperation resolves the target GUID, looks up the CDB, queries the window
 * tables for it, and appends one TargetOperations entry with the flag and any window id.
 */
package oracle.sysman.emInternalSDK.db.gis.targetoperations;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Checks whether an attach or deploy maintenance window is already in progress for the CDB of the target, and records the result.
 *
 */
public class AttachDeployOperation extends AbstractAutoScheduleTargetOperations {
	
	private GIManager mGIManager = null;
	/**
	 * Never reset, so once a call finds a window the flag stays true for later calls on this
	 * instance.
	 */
	private boolean isAttachOperationInProgress = false;
	public String targetName;
	public String targetType;
	
	private static final String  CDB_GUID= "CDB_GUID";
	
	 public AttachDeployOperation() {
		
	}   
	 public AttachDeployOperation(String targetName, String targetType) {       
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
		String  cdbTargetGuid   = null;
		try {						
			String targetGuid = FleetOperationsUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType); 
			
            // When no CDB details come back, the query is skipped and the result records no window
            // and false.
            Map<String ,String> cdbDetails=FleetOperationsUtil.getCDBDetailsForPDBTarget(targetGuid, EMExecutionContext.getExecutionContext().getConnection());
			
			if (null != cdbDetails && !cdbDetails.isEmpty() && cdbDetails.size()>0) {
				  cdbTargetGuid=cdbDetails.get(CDB_GUID);
				   // Matches ATTACH_CDB or DEPLOY_CDB windows that are running, scheduled or
				   // suspended; the GUID is bound as hex text for hextoraw, and windows whose
				   // uppercased input contains PREREQS_ONLY=TRUE are left out.
				   maintWindowId=FleetOperationsUtil.getMaintWindowId(getConnection(), cdbTargetGuid,
                           "SELECT MAINT_WINDOW_ID FROM DB_GI_TGT_MAINT_WINDOW_TGTS , DB_GI_TGT_MAINT_WINDOW_DEF_E "
                           + "WHERE DB_GI_TGT_MAINT_WINDOW_TGTS.TARGET_GUID = hextoraw(?) \n"
                           + "AND DB_GI_TGT_MAINT_WINDOW_TGTS.STATUS in ('RUNNING','SCHEDULED','SUSPENDED') AND MAINT_WINDOW_ID=ID AND PURPOSE in ('ATTACH_CDB','DEPLOY_CDB' ) AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'  ");	   
				
			}
			

			
			if (!FleetOperationsUtil.isNullOrEmpty(maintWindowId))
				isAttachOperationInProgress = true;	    			
		
			logger.debug("\nTarget Guid = "+ targetGuid);					
			
		} catch (SQLException e) {			
			logger.severe("Error during execution of sql command " +  e.getMessage(),e); 
		} 
		// Runs even after an SQLException is logged, so the caller's list still gains one entry.
		updateOperationtatus(targetOperation, isAttachOperationInProgress,maintWindowId);	
	}
	
	
	@Override
	protected void updateOperationtatus(List<TargetOperations> tgtOpList,boolean operationInProgressStatus,String maintWindowId){
		TargetOperations tgtOpValidator=new TargetOperations();
		// The attach flag is set even though the query also covers deploy windows.
		tgtOpValidator.setAttachOpInProgress(operationInProgressStatus);
		tgtOpValidator.setMaintWindowId(maintWindowId);
		tgtOpList.add(tgtOpValidator);
	}

  
}
