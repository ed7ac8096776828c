/*
 * Prepares the discover action for an adapter instance. It reads the adapter id from
 * queryConfigData, writes the action name into that config data, serializes the discover
 * parameters with the handler for the adapter's type, and stores the result there as
 * actionParameters.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.discovery;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.ActionParamObject;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class PreDiscoveryCommand extends AbstractDiscoveryCommand
{
    @Override
    public Object execute(final Object[] params) throws CfwException {
        try {
            final VirtualMachineAdapterManager pzAdapterManager = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
            final long executionId = Long.parseLong(this.getVariableValueAsString("executionId"));
            final ConfigData cfgData = this.getConfigData("queryConfigData");
            this.adapterInstanceId = Long.parseLong(this.getVariableValueAsString("adapterInstanceId", cfgData));
            // Written as step scalar data, without a ConfigData argument, unlike actionName and
            // actionParameters, which go into queryConfigData.
            this.setScalarData("adapterInstanceId", this.adapterInstanceId + "");
            VMConfiguration vmConfiguration = null;
            final ActionParamObject actionParams = new ActionParamObject(CfwActionType.ADAPTER_ACTION_DISCOVER, CfwActionType.ADAPTER_ACTION_DISCOVER.getType(), executionId, this.adapterInstanceId);
            this.setScalarData("actionName", CfwActionType.ADAPTER_ACTION_DISCOVER.getType(), cfgData);
            final Map<String, Object> paramMap = actionParams.getParamList();
            // Added to the action's parameter map before marshalling, so the ALL query is part of
            // the serialized data.
            paramMap.put("queryParam", "ALL");
            final String adapterType = pzAdapterManager.getAdapterType(this.adapterInstanceId);
            // The handler is chosen by entity type plus the adapter type string read for this
            // instance, then cast to AdapterActionHandler.
            final HandlerType handlerType = new HandlerType(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, adapterType);
            final AdapterActionHandler handler = (AdapterActionHandler)HandlerManager.getHandler(handlerType);
            final StringBuilder largeData = new StringBuilder();
            // marshall appends the serialized parameters to largeData; the same text is logged and
            // then saved.
            handler.marshall(this.connection, actionParams, largeData);
            this.writeOutput("Large Param Data: " + largeData.toString());
            this.setScalarData("actionParameters", largeData.toString(), cfgData);
        }
        catch (Exception e) {
            // Any failure is rewrapped with its message.
            throw new CfwException(e.getMessage(), e);
        }
        return null;
    }
}
