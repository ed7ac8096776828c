package oracle.sysman.emInternalSDK.core.provapp.datahandler.api;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;

/**
 * Interface for a data handler manager class.
 * The DataHandler provides the metadata needed by Deployment procedures 
 * Any products / samples who would like to customize their specific needs can use this implementation
 */
public interface ProvAppDataHandlerManager {
	
	/**
	 * Key names callers are expected to put in the data maps passed to these methods.
	 */
	public static final String TARGET_NAME = "TARGET_NAME";
	public static final String TARGET_TYPE = "TARGET_TYPE";
	public static final String DP_SUB_TYPE = "DP_SUB_TYPE";
	public static final String APP_TYPE = "APP_TYPE";
	public static final String PLUGIN_VERSION = "PLUGIN_VERSION";
	public static final String PROPERTY_PROC_CONFIG_DATA_CONVERETER = "PROC_CONFIG_DATA_CONVERTER";
	public static final String PROPERTY_DATA_HANDLER = "DATA_HANDLER";
	
	
	/**
	 * This method returns the list of procedures for the particular appType of domain.
	 * Particular appType is determined based on the properties passed.
	 *  
	 * @param appType
	 * @param data
	 * @return
	 * @throws SQLException
	 * @throws ProvAppMissingDataException
	 */
	@Deprecated
	@DeprecatedSince(value="12.1.0.1.0")	
	public List<ProvAppProcedureInfo> getProcedureList(String appType, Map<String, String> data) throws SQLException, ProvAppMissingDataException, PAFException;

	/**
	 * This method returns the list of procedures for the particular appType of domain.
	 * Particular appType is determined based on the properties passed.
	 *  
	 * @param appType
	 * @param data
	 * @param isOOBSupported
	 * @return
	 * @throws SQLException
	 * @throws ProvAppMissingDataException
	 */
	public List<ProvAppProcedureInfo> getProcedureList(String appType, Map<String, String> data,boolean isOOBSupported) throws SQLException, ProvAppMissingDataException, PAFException;

	/**
	 * This method invokes the custom data handler implementation for the particular appType and domain.
	 * Implementation is determined based on the properties passed.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param dpSubType
	 * @param appType
	 * @param appVersion
	 * @param data
	 * @return
	 * @throws SQLException
	 * @throws ProvAppMetadataNotFoundException
	 */
	public InterviewParams invokeCustomDataHandler(String targetName, String targetType, String dpSubType, String appType, String appVersion, Map<String, String> data) throws SQLException, ProvAppMetadataNotFoundException;
	
	
	/**
	 * Invoke the custom data handler to get procedure configuration object for the data to populate via non interview params
	 * (for example, populating procedure configuration based on complex UI flows)
	 * 
	 * @param selectedProcedure
	 * @param targetName
	 * @param targetType
	 * @param dpSubType
	 * @param appType
	 * @param subAppType
	 * @param data
	 * @return
	 * @throws SQLException
	 * @throws ProvAppMetadataNotFoundException
	 */
	public ProcedureConfiguration invokeCustomDataHandlerForSubmit(ProvAppProcedureInfo selectedProcedure, String targetName, String targetType, String dpSubType, String appType, String subAppType, Map<String, String> data) throws SQLException, ProvAppMetadataNotFoundException, PAFException;

	/**
	 * Invoke the custom data handler to populate the procedure configuration data from the interview params for that particular
	 * procedure.
	 * 
	 * @param interviewParams
	 * @param procedureConfiguration
	 * @throws SQLException
	 * @throws ProvAppMetadataNotFoundException
	 */
	public void invokeCustomInterViewParamsProcedureDataLoader(InterviewParams interviewParams, ProcedureConfiguration procedureConfiguration) throws SQLException, ProvAppMetadataNotFoundException, ProvAppMissingDataException;

}
