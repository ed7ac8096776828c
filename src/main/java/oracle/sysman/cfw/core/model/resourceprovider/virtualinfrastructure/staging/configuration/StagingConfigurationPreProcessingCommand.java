/*
 * Builds the staging setup parameters for one staging server and stores the adapter's marshalled
 * form of them in the step's config data. execute looks up the staging server by id and puts its
 * host, location, target GUID and credential name into an ActionParamObject. The handler
 * registered for the adapter type then marshalls them into a StringBuilder. The result is written
 * as scalar values of the ConfigData passed in params[3], along with the server's host name and
 * credential GUID.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.staging.configuration;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.ActionParamObject;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * PreProcessingCommand invokes CFW Core's Stage setup marshaling API to obtain the marshalled staging configuration.
 * Fetches the required value of ST parameters for the given staging id.
 */
public class StagingConfigurationPreProcessingCommand extends AbstractStagingConfigurationCommand
{
	@Override
	public Object execute(Object[] params)  throws CfwException
	{
		long                      executionId = -1L;
		long                      stagingId   = -1L;
		VirtualMachineAdapterTypeManager vmAdapterTypeManager = null; 
		AdapterActionHandler      handler     = null;
		StagingServer             stageServer = null;
		VirtualMachineAdapterManager vmAdapterManager   = null;
		ConfigData                cfgData     = null;
		try {
			
			vmAdapterTypeManager = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterTypeManager();
			vmAdapterManager     = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
			// params holds the staging id, adapter instance id and execution id as strings at
			// indexes 0 to 2, and the ConfigData at index 3.
			stagingId            = Long.parseLong((String) params[0]);
			adapterInstanceId    = Long.parseLong((String) params[1]);
			executionId          = Long.parseLong((String) params[2]);
			cfgData              = (ConfigData)params[3];
			
			if (adapterTypeName == null || adapterTypeName.isEmpty()) {
				adapterTypeName   = vmAdapterManager.getAdapterType(adapterInstanceId);
			}
			
			// The staging setup action serves as both action type and action name, and the ids tie
			// the marshalled output to this execution and adapter.
			final ActionParamObject actionParams  = new ActionParamObject(CfwActionType.ADAPTER_ACTION_STAGING_SETUP, CfwActionType.ADAPTER_ACTION_STAGING_SETUP.getType(), executionId, adapterInstanceId);
			final Map<String, Object> paramMap    = actionParams.getParamList();
			stageServer                           = vmAdapterTypeManager.getStagingServerDetails(stagingId);
			
			paramMap.put(STAGE_HOST,        stageServer.getTargetName());
			paramMap.put(STAGE_LOCATION,    stageServer.getLocation());
			paramMap.put(STAGE_TARGET_GUID, stageServer.getTargetGuid());
			// getCredentialName yields "name:owner" for a named credential and null otherwise, so
			// stageCredential may be null in the map.
			String credName = getCredentialName(stageServer.getCredentialGuid());
			paramMap.put(STAGE_CRED, credName);

			StringBuilder largeData = new StringBuilder();
			
			HandlerType handlerType = new HandlerType(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, adapterTypeName);

			handler = (AdapterActionHandler) HandlerManager.getHandler(handlerType);
			// The handler writes into largeData, and that text becomes the actionParameters scalar
			// below.
			handler.marshall(connection, actionParams, largeData);

			writeOutput("stageHost: "        + stageServer.getTargetName());
			writeOutput("stageLocation: "    + stageServer.getLocation());
			writeOutput("stageCredential: "  + credName); 			
			writeOutput(ACTION_PARAMETERS   + ": "  +  largeData.toString());
			setScalarData(ACTION_PARAMETERS, largeData.toString(), cfgData);
			setScalarData("STAGE_SERVER_HOST_NAME", stageServer.getTargetName(), cfgData);
			// HOST_CREDS holds the credential GUID, not the "name:owner" form placed in the action
			// parameters.
			setScalarData("HOST_CREDS", stageServer.getCredentialGuid(), cfgData);
		} catch (Exception e) {
			// Every failure, including number parsing and casts of params, is wrapped in
			// CfwException.
			throw new CfwException(e);
		}
		return null;
	}
}
