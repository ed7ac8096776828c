package oracle.sysman.emInternalSDK.db.gis.targetoperations;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Checks whether a maintenance window is already in progress for the oracle homes of the target when no destination home is set, and records the result.
 *
 */
public class DeployOperation extends AbstractAutoScheduleTargetOperations{
	
	private GIManager mGIManager = null;
	private boolean isDeployOperationInProgress = false;
	/**
	 * These fields hide the inherited targetName and targetType; the two-argument constructor sets
	 * only these.
	 */
	public String targetName;
	public String targetType;
	
	
	 public DeployOperation() {
		
	}   
	 public DeployOperation(String targetName, String targetType) {       
	    this.targetName= targetName;
	    this.targetType= targetType;
	} 
	

	public void validateAutoScheduleOperation(List<TargetOperations> targetOperation){
		try {
			mGIManager      = new GIManager(getConnection());
		} catch (SQLException e) {
			logger.severe("Error while initializing connection to repos: " + e.getMessage(),e);		
			return;
		}
		
		try {
			String targetGuid = FleetOperationsUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType); 
			Connection mConnection=getConnection();
			String maintWindowId=null;
			logger.debug("\nTarget Guid = "+ targetGuid);					
			// mGIManager is initialized above; the method returns early if that fails.
			String destHome = mGIManager.getDestHomeProp(targetGuid, targetName, targetType, LOCATION);
			logger.debug("\nDestination home Location = "+ destHome);
			// Oracle homes are checked only when no destination home is set for the target.
			if(FleetOperationsUtil.isNullOrEmpty(destHome)){
				//Name of current oracle_homes 
				Set<String> oracleHomeTargetNames = FleetOperationsUtil.getOracleHomeTargetNames(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
				Iterator<String> ite = oracleHomeTargetNames.iterator();
				while(ite.hasNext()){
					String ohTargetGuid = FleetOperationsUtil.getTargetGuid(mConnection, ite.next(), "oracle_home");
					// The SQL string joins "hextoraw(?)" directly to "AND" with no space between
					// them.
					maintWindowId=FleetOperationsUtil.getMaintWindowId(mConnection, ohTargetGuid, "SELECT MAINT_WINDOW_ID FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = hextoraw(?)"
							+ "AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED')  AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'");	    			
					// The flag is set once any home has an active window, and the search stops there
					// so that maintWindowId keeps that window's id.
					if (!FleetOperationsUtil.isNullOrEmpty(maintWindowId)) {
						isDeployOperationInProgress = true;	    			
						break;
					}
				}
			}
			logger.debug("\nUpdating Deploy Operation Status");		
			// Inside the try block, so unlike the other validators no result is appended when an
			// SQL error occurs.
			updateOperationtatus(targetOperation, isDeployOperationInProgress,maintWindowId);		
		} catch (SQLException e) {			
			logger.severe("Error during execution of sql command " +  e.getMessage(),e);				
		}		
	    return;	  
	}

	@Override
	protected void updateOperationtatus(List<TargetOperations> tgtOpList,boolean operationInProgressStatus,String maintWindowId){
		
		TargetOperations tgtOpValidator=new TargetOperations();
		tgtOpValidator.setDeployOpInProgress(operationInProgressStatus);
		tgtOpValidator.setMaintWindowId(maintWindowId);
		tgtOpList.add(tgtOpValidator);
	}
}
