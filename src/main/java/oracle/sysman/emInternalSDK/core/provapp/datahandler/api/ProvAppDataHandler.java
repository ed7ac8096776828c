package oracle.sysman.emInternalSDK.core.provapp.datahandler.api;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * This interface needs to be implemented by all the products
 * 
 * @see ProvAppDataHandlerManager
 */
public interface ProvAppDataHandler {
	
	/**
	 * This method needs to be implemented for the domain which is not getting handled in the metadata properties
	 * The products has to put their implementation to the XYZDataHanlder class, which implements this interface
	 * 
	 * @param targetName
	 * @param targetType
	 * @param data
	 */
	public Map<String, String> setData(String targetName, String targetType, Map<String, String> data);
	
    /**
     * Once the Interview Params are filled by the user, and user clicks on Continue or Finish,
     * Framework invokes the procedureComplete method  (DefaultProcedureImplementation),
     * calls this method to populate procedure configuration object.
     * 
     * @param procConfig
     * @param targetName
     * @param targetType
     * @param data
     * @return
     */
    public ProcedureConfiguration getConfigDataForSubmission(ProcedureConfiguration procConfig, String targetName, String targetType, Map<String, String> data);
}
