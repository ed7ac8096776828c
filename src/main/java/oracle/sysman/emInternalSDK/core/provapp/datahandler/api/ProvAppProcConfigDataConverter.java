package oracle.sysman.emInternalSDK.core.provapp.datahandler.api;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;

/**
 * This interface is implemented by the following:<br>
 * 1- Each product which uses non-sf-interviewparams driven generic deployment procedures<br>
 * 2- Each product which has complex UI flows for their deployments. <br>
 * 
 * This interface defines methods to populate procedure configuration from a interview parameter object.
 * This specific method should be called from those product specific procedures which completes their procedures using this
 * interface rather than sf defaultProcedureImplmentation.
 */

public interface ProvAppProcConfigDataConverter {
	
	/**
	 * @param interviewParams
	 * @param procedureConfiguration
	 * @throws ProvAppMetadataNotFoundException
	 */
	public void loadProcConfigFromInterviewParams(InterviewParams interviewParams, ProcedureConfiguration procedureConfiguration) throws ProvAppMetadataNotFoundException;
}
