package oracle.sysman.cfw.core.model.cloud.opc.xaas;

import oracle.sysman.cfw.core.model.cloud.discover.CfwCloudAbstractCommand;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class used as plugin to allow Cloud Discovery Process to construct the TargetInstances
 * required script output to be passed as standard output string.
 */
public class CloudServiceDiscoverPreScript extends CfwCloudAbstractCommand {

	/**
	 * Shared by all instances of this command.
	 */
	static Logger logger = Logger.getLogger(CloudServiceDiscoverPreScript.class);

	@Override
	public Object execute(Object[] arg) {
		// May be null; it is logged as-is before being defaulted below.
		String requestId = this.getVariableValueAsString("ssaRequestId");
		// A null argument array is reported as "null" instead of a length, so this line itself
		// never fails on null.
		writeOutput("execute args : " + ((arg == null) ? "null" : arg.length) + " " + arg + " RequestId : "
				+ requestId);
		
		String scriptDirectory = "/tmp";
		logger.info("Script Location directory :" + scriptDirectory);
		try {
			requestId = (requestId == null) ? "" : requestId;
			// Throws on a null or empty array, or a non-Target first element; the catch below logs
			// it and execution still reports success.
			Target hostTarget = (Target) arg[0];
			writeOutput("HostTarget :: " + hostTarget);
			
		} catch (Exception e) {
			logger.warning("Script Pre Run Failure", e);
			writeOutput("Exception " + e);
		}
		// Reached whether or not the block above threw, and the method always returns true.
		writeOutput("Execution Over");
		return true;
	}

}
