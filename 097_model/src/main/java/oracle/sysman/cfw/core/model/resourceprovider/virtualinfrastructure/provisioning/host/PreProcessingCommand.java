/*
 * Prepares the procedure configuration for a provisioning run on host infrastructure. execute
 * loads the adapter instance named by params[0] and gets the ConfigData of its provision action,
 * then writes scalar variables into it. It also builds an ActionParamObject from the list
 * variables for storage, networks, instance sizes, server templates and custom parameters. The
 * adapter-type handler marshalls those parameters into a string, which is stored as
 * actionParameters before the ConfigData is saved as provisioningConfig. The process helpers
 * resolve entries through the pzAdapterManager and adapterInstanceId fields, so they work only
 * after execute has set both.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.provisioning.host;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.common.Tag;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.ActionParamObject;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.ProvisioingConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfigurationType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * Pre-processing Command implementation for provisioning Host infrastructure
 */

@SuppressWarnings ("nls")
public class PreProcessingCommand extends AbstractHostProvisioningCommand
{
    // Set at the start of execute and read by every process helper to look up adapter elements.
    VirtualMachineAdapterManager pzAdapterManager = null;
    Long adapterInstanceId = null;
    // Tag name put on each storage and network entry, carrying the third colon-separated part of
    // its variable value.
    final String CONFIG_WHILE_PROVISIONING = "ConfigWhileProvisioning";


    public PreProcessingCommand()
    {
        super();
    }

    // Failures other than CfwException, including ClassCastException from the configuration casts
    // and RuntimeException from the helpers, are wrapped in a CfwException.
    @Override
    public Object execute(final Object[] params) throws CfwException
    {
        AdapterActionManager actionManager = null;
        ProcedureConfiguration procConfig = null;
        CfwActionContext context = null;
        CfwActionConfiguration configuration = null;
        ConfigData cfgData = null;
        String adapterType = null;
        VirtualMachineAdapter adapterInstance = null;
        try {
            // params[0] is the adapter instance id and params[1] the execution instance id, both
            // as strings parsed to long.
            this.adapterInstanceId = Long.parseLong((String) params[0]);

            this.pzAdapterManager = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
            actionManager = (AdapterActionManager) CfwActionManagerFactory.getFactoryInstance()
                    .getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);
            adapterInstance = this.pzAdapterManager.getAdapterDetails(this.adapterInstanceId);
            adapterType = adapterInstance.getAdapterType();
            final CfwAction provisionAction = actionManager.getAction(adapterType, CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER,
                    CfwActionType.ADAPTER_ACTION_PROVISION.getType());
            context = actionManager.createContext(adapterInstance, provisionAction);
            configuration = context.getOperationDetails().getConfiguration();
            // Assumes the provision action's configuration is a ServiceTemplateConfiguration
            // holding a ProcedureConfiguration. The ConfigData taken from it is edited below and
            // saved at the end.
            procConfig = (ProcedureConfiguration) ((ServiceTemplateConfiguration) configuration).getConfigDataObject();

            // Get ConfigData
            cfgData = procConfig.getConfigData();

            // Reset all the Scalar variables
            final Long executionInstanceId = Long.parseLong((String) params[1]);
            final String hostPrefix = getVariableValueAsString("hostPrefix");
            final String noOfHost = getVariableValueAsString("numberOfHost");

            // Every scalar is stored as a string, so the Long ids are converted by concatenating
            // with an empty string.
            setScalarData("adapterInstanceId", this.adapterInstanceId + "", cfgData);
            setScalarData("executionId", executionInstanceId + "", cfgData);
            setScalarData("hostPrefix", hostPrefix, cfgData);
            setScalarData("numberOfHost", noOfHost, cfgData);
            setScalarData("actionName", CfwActionType.ADAPTER_ACTION_PROVISION.getType(), cfgData);

            final StringBuilder largeData = new StringBuilder();
            final ActionParamObject actionParams = new ActionParamObject(CfwActionType.ADAPTER_ACTION_PROVISION,
                    CfwActionType.ADAPTER_ACTION_PROVISION.getType(), executionInstanceId, this.adapterInstanceId);

            // Fills the provisioning configuration first. The extra host and credential entries
            // are then added to the same parameter map that the handler marshalls.
            setProvisioningConfigurations(actionParams);

            final Map<String, Object> paramMap = actionParams.getParamList();

            paramMap.put("hostPrefix", hostPrefix);
            paramMap.put("numberOfHost", noOfHost);

            String credName = null;
            // The credential is resolved only when agentPushRequired equals true in any letter
            // case. Otherwise null is put into both the parameter map and the scalar.
            if (getVariableValueAsString("agentPushRequired").equalsIgnoreCase("true")) {
                credName = getCredentialName(getVariableValueAsString("agent_install_creds"));
            }

            paramMap.put("agent_install_creds", credName);
            setScalarData("agent_install_creds", credName, cfgData);

            final HandlerType handlerType = new HandlerType(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, adapterType);
            final AdapterActionHandler handler = (AdapterActionHandler) HandlerManager.getHandler(handlerType);
            // The handler appends the serialized parameters to largeData. That text is logged and
            // then stored as the actionParameters scalar.
            handler.marshall(this.connection, actionParams, largeData);
            writeOutput("Large Param Data: " + largeData.toString());
            setScalarData("actionParameters", largeData.toString(), cfgData);

            writeOutput("adapterInstanceId = " + getVariableValueAsString("adapterInstanceId"));
            writeOutput("executionId = " + getVariableValueAsString("executionId"));
            writeOutput("hostPrefix = " + getVariableValueAsString("hostPrefix"));
            writeOutput("numberOfHost = " + getVariableValueAsString("numberOfHost"));
            writeOutput("actionName = " + getVariableValueAsString("actionName"));
            writeOutput("actionParameters = " + getVariableValueAsString("actionParameters"));

            // Nothing above persists the edited ConfigData. This call stores it as
            // provisioningConfig.
            setConfigData("provisioningConfig", cfgData);
        }
        catch (final Exception e) {
            if (e instanceof CfwException) {
                throw (CfwException) e;
            }
            throw new CfwException(e.getMessage(), e);
        }

        return null;
    }


    // Each list variable is optional, and a null or empty list leaves its setter uncalled. Storage
    // and network lists exist in a VM form and a cluster form that go to different targets.
    // Instance sizes, server templates and custom params apply to the VM configuration only, which
    // is marked as a provisioning configuration.
    private void setProvisioningConfigurations(final ActionParamObject actionParams) throws LockedVariableException,
    CfwException
    {
        // Get storage values
        final ProvisioingConfiguration provisioingConfiguration = actionParams.getProvisioningConfiguration();
        final VMConfiguration vmConfiguration = provisioingConfiguration.getVMConfiguration();
        vmConfiguration.setVmConfigurationType(VMConfigurationType.PROVISIONING_CONFIGURATION);

        List<ScalarValue> elementList = getListData("vm_storages");

        if ((null != elementList) && !elementList.isEmpty()) {
            vmConfiguration.setStorages(processStorage(elementList));
        }

        elementList = getListData("cluster_storages");

        if ((null != elementList) && !elementList.isEmpty()) {
            provisioingConfiguration.setStorageForCluster(processStorage(elementList));
        }

        elementList = getListData("vm_instance_sizes");
        if ((null != elementList) && !elementList.isEmpty()) {
            vmConfiguration.setInstanceSizes(processInstanceSize(elementList));
        }

        elementList = getListData("vm_networks");

        if ((null != elementList) && !elementList.isEmpty()) {
            vmConfiguration.setNetworks(processNetwork(elementList));
        }
        elementList = getListData("cluster_networks");

        if ((null != elementList) && !elementList.isEmpty()) {
            provisioingConfiguration.setNetworkForCluster(processNetwork(elementList));
        }

        elementList = getListData("vm_server_templates");

        if ((null != elementList) && !elementList.isEmpty()) {
            vmConfiguration.setServerTemplates(processServerTemplate(elementList));
        }

        elementList = getListData("custom_params");

        if ((null != elementList) && !elementList.isEmpty()) {
            vmConfiguration.setCustomConfigurationParameters(processCustomConfiguration(elementList));
        }
    }


    // Each entry has three colon-separated parts. Entries with fewer parts are logged and skipped,
    // and parts beyond the third are ignored. The second part is the lookup key for an existing
    // adapter storage. If none is found, a new Storage named after the first part is built with
    // its size parsed from the second part. For example, disk1:20:yes with no match gives a
    // Storage disk1 of size 20, tagged yes, grouped under disk1. Entries sharing a first part are
    // collected into one list.
    private Map<String, List<Storage>> processStorage(final List<ScalarValue> elementList) throws CfwException
    {
        final Map<String, List<Storage>> map = new HashMap<String, List<Storage>>();
        List<Storage> list = null;

        for (final ScalarValue element : elementList) {
            final String[] vals = element.getActualValue().split(":");
            if (vals.length < 3) {
                this.logger.warning("Skipping as value is not in expected format: " + element.getActualValue(),
                        new Object[0]);
                continue;
            }

            Storage storage = this.pzAdapterManager.getStorage(this.adapterInstanceId, vals[1]);
            if (null == storage) {
                storage = new Storage(vals[0], vals[0], vals[0]);
                storage.setTags(new HashMap<String, Tag>());
                // A second part that is not numeric throws NumberFormatException here, and execute
                // wraps it.
                storage.setSize(Long.parseLong(vals[1]));
            }

            final Tag sharedTag = new Tag();
            sharedTag.setName(this.CONFIG_WHILE_PROVISIONING);
            sharedTag.setValue(vals[2]);
            // put replaces any earlier ConfigWhileProvisioning tag on a storage returned by the
            // adapter manager.
            storage.getTags().put(this.CONFIG_WHILE_PROVISIONING, sharedTag);

            list = map.get(vals[0]);
            if (null == list) {
                list = new LinkedList<Storage>();
                map.put(vals[0], list);
            }

            list.add(storage);
        }

        return map;
    }


    // Uses the same three-part format as processStorage, but a network not found for the second
    // part throws instead of creating one. The tag is added to the returned network's own tag map,
    // and networks are grouped by the first part.
    private Map<String, List<Network>> processNetwork(final List<ScalarValue> elementList) throws CfwException
    {
        final Map<String, List<Network>> map = new HashMap<String, List<Network>>();
        List<Network> list = null;

        for (final ScalarValue element : elementList) {
            final String[] vals = element.getActualValue().split(":");
            if (vals.length < 3) {
                this.logger.warning("Skipping as value is not in expected format: " + element.getActualValue(),
                        new Object[0]);
                continue;
            }

            final Network network = this.pzAdapterManager.getNetwork(this.adapterInstanceId, vals[1]);
            if (null == network) {
                throw new RuntimeException("Invalid Network Reference for adapater Id: " + this.adapterInstanceId + " " + vals[1]);
            }

            final Tag sharedTag = new Tag();
            sharedTag.setName(this.CONFIG_WHILE_PROVISIONING);
            sharedTag.setValue(vals[2]);
            network.getTags().put(this.CONFIG_WHILE_PROVISIONING, sharedTag);

            list = map.get(vals[0]);
            if (null == list) {
                list = new LinkedList<Network>();
                map.put(vals[0], list);
            }

            list.add(network);
        }

        return map;
    }


    // Each whole entry value is a template reference. An unknown one throws, and otherwise input
    // order is kept.
    private List<ServerTemplate> processServerTemplate(final List<ScalarValue> elementList) throws CfwException
    {
        final List<ServerTemplate> serverTemplateList = new LinkedList<ServerTemplate>();

        for (final ScalarValue element : elementList) {
            final ServerTemplate st = this.pzAdapterManager.getServerTemplate(this.adapterInstanceId, element.getActualValue());
            if (null == st) {
                throw new RuntimeException("Invalid Server Template Reference for adapater Id: " + this.adapterInstanceId + " "
                        + element.getActualValue());
            }

            serverTemplateList.add(st);
        }
        return serverTemplateList;
    }


    // Each whole entry value is an instance size reference. An unknown one throws, and otherwise
    // input order is kept.
    private List<InstanceSize> processInstanceSize(final List<ScalarValue> elementList) throws CfwException
    {
        final List<InstanceSize> instanceSizeList = new LinkedList<InstanceSize>();

        for (final ScalarValue element : elementList) {
            final InstanceSize instanceSize = this.pzAdapterManager.getInstanceSize(this.adapterInstanceId, element.getActualValue());
            if (null == instanceSize) {
                throw new RuntimeException("Invalid Instance Size Reference for adapater Id: " + this.adapterInstanceId + " "
                        + element.getActualValue());
            }

            instanceSizeList.add(instanceSize);
        }

        return instanceSizeList;
    }

    // Entries are split on semicolons, and an entry made only of semicolons splits to an empty
    // array and is skipped. The adapter lookup happens only when there are exactly three parts,
    // keyed by the third. When the lookup finds nothing, a new element named after the first part
    // is built with the third part as its custom value, or an empty one. For example, p;x;v gives
    // custom value v, while p or p;x gives an empty one. The second part is never read.
    private Map<String, List<VirtualMachineElement>> processCustomConfiguration(final List<ScalarValue> elementList)
            throws CfwException
            {
        VirtualMachineElement vmCustomElement = null;
        final Map<String, List<VirtualMachineElement>> customConfigMap = new HashMap<String, List<VirtualMachineElement>>();
        List<VirtualMachineElement> list = null;

        for (final ScalarValue element : elementList) {
            final String[] vals = element.getActualValue().split(";");
            if (null != vals && vals.length > 0) {
                vmCustomElement = null;
                try{
                if(vals.length == 3){
                    vmCustomElement = this.pzAdapterManager.getCustomConfiguration(this.adapterInstanceId, vals[2]);
                }
                }
                catch (final CfwException e) {}
                if (null == vmCustomElement) {
                    vmCustomElement = new VirtualMachineElement(vals[0], null, null);
                    if(vals.length == 3){
                        vmCustomElement.setCustomValue(vals[2]);
                    }
                    else{
                        vmCustomElement.setCustomValue("");
                    }
                }

                // Each key gets a fresh one-element list, so a later entry with the same first
                // part replaces the earlier one.
                list = new LinkedList<VirtualMachineElement>();
                list.add(vmCustomElement);
                customConfigMap.put(vals[0], list);
            }
        }

        return customConfigMap;
            }

}
