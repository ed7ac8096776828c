/*
 * Prepares computed variables for a maintenance window patch or rollback run. execute reads the
 * MAINTENANCE_WINDOW_ID variable and looks up the window's target type. It then gets the window's
 * purpose from the first window definition, through setMaintenanceWindowsPurpose. For the update
 * and rollback purposes listed in execute, it takes the first GUID from DATABASE_TARGET_LIST,
 * finds its patch plan ID with getPlanId, and stores a one-element list of "guid#planId" in the
 * targetToPlanGuid variable. Failures in these lookups are logged and rethrown as
 * ProcedureException.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class MassDbPatchDpInit extends DbProvCommonComputeStep
{
	/**
	 * Set from the MAINTENANCE_WINDOW_ID job variable in execute and used by both maintenance
	 * window lookups.
	 */
	private String mMaintenanceWindowId = null;
	private String mMaintenanceWindowTargetType = null;
	
	private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	private GIManager mGIManager = null;
	/**
	 * Filled by setMaintenanceWindowsPurpose, which execute must call before comparing it.
	 */
	private String            mMaintenanceWindowPurpose;
	
	public Object execute() throws ProcedureException
	{
		try
		{
			this.giMaintenanceWindowManager = new GIMaintenanceWindowManager(this.getConn());
			mGIManager = new GIManager(this.getConn());
			writeDebugMsgToJobLog("\nStarting post procesessing routine...");
			writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
			this.mMaintenanceWindowId = this.getVariableValueAsString("MAINTENANCE_WINDOW_ID");
			writeDebugMsgToJobLog("\n\t \t Maintenance window ID = "+mMaintenanceWindowId);
			writeDebugMsgToJobLog("\n\t Getting Maintenance window target type...");
			this.mMaintenanceWindowTargetType = giMaintenanceWindowManager.getMaintenanceWindowTargetType( this.mMaintenanceWindowId);
			writeDebugMsgToJobLog("\n\t \t Maintenance window target type = "+this.mMaintenanceWindowTargetType);
			
			// An empty target type is only written to the job log as an error; execution goes on
			// to the purpose lookup.
			if(DbProvCommonUtil.isNullOrEmpty(this.mMaintenanceWindowTargetType))
			{
				writeErrMsgToJobLog("The Maintenance window target type is null. "
						+ "Please verify that the target with MaintenanceWindowTargetType = "+ this.mMaintenanceWindowTargetType + " exists in Enterprise Manager (EM)");
			}
			
			writeDebugMsgToJobLog("\n\t Getting Maintenance purpose...");
			setMaintenanceWindowsPurpose();
			
			// Purposes are matched case-insensitively; any other purpose leaves targetToPlanGuid
			// unset and the step returns null.
			if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB")) ||
					(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")) ||
					(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) ||
					(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB")) ||
					(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) ||
					(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) ||
					(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")))
			{
				
				try {
				
				List<String> targetToPlanGuidList = new ArrayList<String>();
				String str_targetList = getVariableValueAsString("DATABASE_TARGET_LIST");
				List<String> targetList = DbProvCommonUtil.explodeString(str_targetList, ",");
				// Only the first GUID is used, so for "G1,G2" the list holds the single entry
				// "G1#" followed by G1's plan ID.
				String targetGuid = targetList.get(0);
				targetToPlanGuidList.add(targetGuid+"#" + getPlanId(targetGuid));	
				setListValuetoDPVariable("targetToPlanGuid", targetToPlanGuidList,
						 getExecData());
				
				}
				catch(Exception e){
								
					  writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" +e.getMessage());
					  // Wraps every failure here, including the ProcedureException from getPlanId,
					  // and keeps the original as the cause.
					  throw new ProcedureException("\n Error Setting the Computed Variables",e);
				}
				
			}
			
		}
		catch(SQLException e)
		{
			// Handles SQL failures from the maintenance window lookups done earlier in execute.
			writeDebugMsgToJobLog("\n\n Error in getting plan Id" +e.getMessage());
			throw new ProcedureException("\n Error in getting plan Id",e);
			  
		}
		return null;
	}
	private void setMaintenanceWindowsPurpose() throws SQLException
	{

		// Only the first definition returned for the window supplies the purpose.
		this.mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(this.mMaintenanceWindowId).get(0).getmPurpose();
		writeDebugMsgToJobLog("\n\t \t Maintenance window purpose = "+this.mMaintenanceWindowPurpose);
	}

    private String getPlanId(String targetGuid) throws ProcedureException
    {
     PreparedStatement stmt = null;
	 ResultSet rs = null;
	 // Returned unchanged when no history row matches the GUID.
	 String planId = "NO_VAL_PROBABLY_WAS_NEVER_NEEDED";
	 
      try
      {
        stmt = this.getConn().prepareStatement("SELECT PATCH_PLAN_ID FROM DB_GI_TGT_LCM_HISTORY WHERE TARGET_GUID = ? ");
        stmt.clearParameters();
        stmt.setString(1, targetGuid);
        rs = stmt.executeQuery();
        // With several matching rows the last one read wins; the query has no ORDER BY, so which
        // row that is depends on the database.
        while (rs.next())
        {
          planId = rs.getString(1);
        }       
        
      }
      catch (SQLException e)
      {
    	  writeDebugMsgToJobLog("\nError in retrieving patch plan id");
        // The SQLException is not attached as the cause, so only this message reaches the caller.
        throw new ProcedureException("Error in retrieving patch plan id\"");
      }
      finally
      {
        // Closing in finally releases the result set and statement on both success and failure.
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);        
      }
      
      return planId;
    }
}
