/*
 * Prepares the variables for a host deprovisioning step by turning the given host target names
 * into deprovision action parameters stored in the step's config data. It first looks up the
 * adapter type for the adapter instance. It then gathers the hosts' virtual machines, plus storage
 * and network details under the same keys, and packs them into an action parameter object. A
 * handler chosen by adapter type marshals that object into a string. The string is saved with the
 * adapter id, action name and host list as variables, then echoed to output.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.deprovisioning.host;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.action.ActionUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.ActionParamObject;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.ProvisionedResources;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * This command will execute the prerequisites for operations.
 * 
 */
public class PreProcessingCommand extends AbstractHostDeProvisioningCommand {

	@Override
	public Object execute(final Object[] params) throws CfwException {
		String opType = null;
		long adapterInstanceId = 0;
		long executionInstanceId = 0;
		ConfigData cfgData = null;

		VirtualMachineAdapterManager pzAdapterManager = null;
		List hostList = null;
		try {

			// params[0] carries the adapter instance id as text, params[1] the host names and
			// params[3] the config data to write into; a non-numeric id throws here and reaches
			// the caller as a CfwException from the catch below.
			adapterInstanceId = Long.parseLong((String) params[0]);
			hostList = (List) params[1];
			cfgData = (ConfigData) params[3];

			pzAdapterManager = VirtualMachineAdapterManagerFactory
					.getFactoryInstance().getVirtualMachineAdapterManager();

			// Get the adapter type, used to look up the action handler
			opType = pzAdapterManager.getAdapterType(adapterInstanceId);

			// Elements may be ScalarValue or plain String; for example [ScalarValue("h1"), "h2"]
			// gives ["h1", "h2"]. A null list leaves the names empty, and any other element type
			// fails the cast.
			List<String> targetNames = new LinkedList<String>();
			if (hostList != null) {
				for (Object value : hostList) {
					if (value instanceof ScalarValue) {
						targetNames.add(((ScalarValue)value).getActualValue());
					}else{
						targetNames.add((String)value);
					}
				}
			}

			ActionParamObject actionParams = null;			
			StringBuilder largeData = new StringBuilder();

			 actionParams = new ActionParamObject(
							CfwActionType.ADAPTER_ACTION_DE_PROVISION,
							CfwActionType.ADAPTER_ACTION_DE_PROVISION.getType(),
							executionInstanceId, adapterInstanceId);
			 // Each ProvisionedResources built below is put into this map under the same key as
			 // its entry in the VM map.
			 Map<Long, ProvisionedResources> resourceMap = actionParams
					.getProvisionedResources();

			// Get VM details, Storage and Network details using ActionUtil
			Map<Long, List<VirtualMachine>> vmMap = ActionUtil
					.getVirtualMachinesByName(connection, targetNames);
			// Storage and network are fetched for the VM map's key set, so the keys line up; a key
			// absent from either result map gives null for that part of its resources.
			Map<Long, Map<String, List<Storage>>> globalStorageMap = ActionUtil
					.getGlobalStorages(connection, vmMap.keySet());
			Map<Long, Map<String, List<Network>>> globalNetworkMap = ActionUtil
				.getGlobalNetworks(connection, vmMap.keySet());
			
			for (Map.Entry<Long, List<VirtualMachine>> entry : vmMap
					.entrySet()) {
				ProvisionedResources resources = new ProvisionedResources();

				resources.setVirtualMachines(entry.getValue());
				resources.setNetworkForCluster(globalNetworkMap.get(entry.getKey()));
				resources.setStorageForCluster(globalStorageMap.get(entry.getKey()));

				resourceMap.put(entry.getKey(), resources);
			}

			// get the object that will parse the action parameter object and
			// tranform into a string
			HandlerType handlerType = new HandlerType(
					CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, opType);
			// The handler is looked up by the adapter type read above, so opType decides which
			// implementation writes the parameters into largeData.
			AdapterActionHandler handler = (AdapterActionHandler) HandlerManager
					.getHandler(handlerType);
			handler.marshall(connection, actionParams, largeData);

				// Set the various scalar variables needed
			this.setScalarData(ADAPTER_INSTANCE_ID, adapterInstanceId + "",
					cfgData);
			this.setScalarData(ACTION_NAME, CfwActionType.ADAPTER_ACTION_DE_PROVISION.getType(),
					cfgData);
			this.setScalarData(ACTION_PARAMETERS, largeData.toString(), cfgData);

			// Adding TargetNames as ListValue to the variable
			this.setListData(HOST_TARGET_NAME_LIST, hostList, cfgData);

			//Logging
			this.writeOutput(ADAPTER_INSTANCE_ID+"="+this.getVariableValueAsString(ADAPTER_INSTANCE_ID, cfgData));
			this.writeOutput(ACTION_NAME+"="+this.getVariableValueAsString(ACTION_NAME, cfgData));
			this.writeOutput(ACTION_PARAMETERS+"="+this.getVariableValueAsString(ACTION_PARAMETERS, cfgData));

			// Reading the list back from cfgData logs what was actually stored rather than the
			// input list, flattened with the same ScalarValue-or-String rule.
			hostList = this.getListData(HOST_TARGET_NAME_LIST, cfgData);
			targetNames = new LinkedList<String>();
			if (hostList != null) {
				for (Object value : hostList) {
					if (value instanceof ScalarValue) {
						targetNames.add(((ScalarValue)value).getActualValue());
					}else{
						targetNames.add((String)value);
					}
				}
			}

			this.writeOutput(HOST_TARGET_NAME_LIST+"="+targetNames);

			return null;
		} catch (Exception e) {
			// Every failure, runtime ones included, leaves as a CfwException with the original as
			// its cause.
			throw new CfwException(e.getMessage(), e);
		}
	}

}
