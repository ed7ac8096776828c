/*
 * Post-processing step that deals with target blackouts once the procedure is done. It tries to
 * stop each blackout whose GUID is listed in the "blackoutguids" list. It then writes each
 * comma-separated entry of "existingblackoutdetails" to the job log as a blackout the user must
 * stop by hand. It always returns null.
 */
package oracle.sysman.db.provisioning.model.siha.dp.func;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class SihaSwitchPostProcessing
		extends DbProvCommonComputeStep 
{
	public Object execute() throws ProcedureException 
	{
		// stop the blacked out targets, if black-out exists mention to the user about it and ask him stop it explicitly
		List<String> blackGuids = getVariableValueAsList("blackoutguids", getExecData());
		
		// An empty or missing list skips the stop loop entirely.
		if(!DbProvCommonUtil.isNullOrEmpty(blackGuids))
		{
			for(String guid : blackGuids)
			{
				try 
				{
					writeDebugMsgToJobLog("\nStopping blackout for guid:" + guid);
					DbProvisioningUtil.stopBlackout(getConn(), guid);
				} 
				catch (Exception e) 
				{
					// A failed stop is only noted in the job log, and the exception detail is
					// dropped; the loop continues with the remaining GUIDs.
					writeDebugMsgToJobLog("\n\t Unable to stop blackout for guid :" + guid);
				}
			}
		}
		
		String exisitingBlackOutTargetDetails  = getVariableValueAsString("existingblackoutdetails");
		
		if(!DbProvCommonUtil.isNullOrEmpty(exisitingBlackOutTargetDetails))
		{
			// Each piece produced by splitting on "," is logged on its own line under the warning
			// below.
			List<String> targetDetails = DbProvCommonUtil.explodeString(exisitingBlackOutTargetDetails, ",");
			
			Iterator<String> ite = targetDetails.iterator();
			writeDebugMsgToJobLog("\nThe below blackout(s) for the target has to be explicitly stopped by the user" +
					" once the DP executuion is completed ..\n" +
					"Failing to do so will not run the collections on the target\n");
			while(ite.hasNext())
			{
				writeDebugMsgToJobLog("\n"+ ite.next());
			}
		}		
		
		return null;
	}
}
