package oracle.sysman.am.br.pojo.procedure.log;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

/**
 * 
 * A helper class to provide writing DP output capability
 *
 */
class DPOutputWriter implements OutputWriter {
	ExecutionContext mDPExecutionContext;
	
    DPOutputWriter(ExecutionContext ec) {
    	mDPExecutionContext = ec;
    }

	@Override
	public void write(String message) throws Exception {
		// Every message is passed straight to the execution context, so it shows in the DP step
		// output rather than in the log file.
		mDPExecutionContext.writeOutput(message);
	}
	
}
