/*
 * Resolves a named target list from a job procedure's execution context into its single Target,
 * for callers that expect exactly one.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

public class ProcedureHelper {
	
	public ProcedureHelper() {
	}

		
	public static Target getSingleTarget(ExecutionContext ctx, String targetListName) throws BMPException {
		Target target = null; 
		try {			
			ExecutionData data = ctx.getExecutionData();
			TargetList targetList = data.getTargetList(targetListName);
			List targets = targetList.getValues();					
			// A null list or any size other than one, such as zero or two targets, is rejected;
			// that BMPException is caught by the block below and rethrown using its toString text.
			if ((targets == null) || (targets.size() != 1) ) {
				throw new BMPException("Invalid Target List Received:" + targetListName);	
			}
			target = ((Target) targets.get(0));
		} catch(Exception e) {
			throw new BMPException(e.toString());			
		}
		return target;
	}	

}
