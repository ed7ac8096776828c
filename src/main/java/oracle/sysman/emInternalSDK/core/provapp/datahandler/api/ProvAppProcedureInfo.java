package oracle.sysman.emInternalSDK.core.provapp.datahandler.api;

import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;

/**
 * ProcedureInfo object is needed by the deployment procedure framework.
 * Deployment procedure framework provides a method to users to create their procedure managers and procedure
 * implementation in the same plugins where they provide metadata, lifecylemanager
 * but ProcedureInfo needs to be provided by them that manager has to be implemented by the deployment
 * procedure impl provided by users as well as the deployment procedure framework.
 */
public interface ProvAppProcedureInfo extends ProcedureInfo {
	
	/**
	 * Check if the DP enforces reference constraints between DPs and their configuration
	 * usually true in case of multiple deployment procedures being invoked from a default deployment procedures
	 * @return
	 */
	public boolean isConfiguredDP();
	
	/**
	 * Get the corresponding default deployment procedures instance associated with the DP passed
	 * @return
	 */
	public ProcedureInfo getOutOfBoxDPForThisConfiguredDP();
	
}
