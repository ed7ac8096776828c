/*
 * Sets the overall status of a batch operation once all its executables have been submitted. The
 * status comes from comparing the count of successful targets with the number of service instances
 * in the batch.
 */
package oracle.sysman.cfw.core.model.batchop.command;

import oracle.sysman.cfw.core.model.impl.batchop.CfwBatchOpUtil;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class CfwFinalizeBatchCommand extends AbstractBatchOpCommand {

	/*
	 * Helper function to finalize operation status which occurs post submission of all the executables. 
	 */
	@Override
	public Object execute(Object[] params) throws ProcedureException {
		int batchOpId =  Integer.parseInt((String)params[0]);
		String statusString = RequestStatus.EXECUTION_ERROR.name();
		try {
			int successCount = CfwBatchOpUtil.fetchSuccessCount(connection, batchOpId);
			// Example with 3 instances: 3 successes give SUCCESS, 2 give PARTIAL_SUCCEEDED, and 0
			// give EXECUTION_ERROR. A count above the instance total also gives SUCCESS.
			if (successCount < opDetails.getServiceInstances().size()) {
				if (successCount < 1) {
					statusString = RequestStatus.EXECUTION_ERROR.name();
				} else {
					statusString = RequestStatus.PARTIAL_SUCCEEDED.name();
				}
							
			} else {
				statusString = RequestStatus.SUCCESS.name();
			}
			// The completion is recorded under this step's execution GUID and committed.
			CfwBatchOpUtil.updateBatchExecCompletion(connection, batchOpId, executionContext.getExecutionGUID(), statusString );
			connection.commit();
		} catch (Exception e) {
			writeOutput("Failed to update the status: " + e);
			ProcedureException pe = new ProcedureException("Failed to upated the status");
			pe.initCause(e);
			throw pe;
		}
    
		return null;
	}

}
