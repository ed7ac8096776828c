/*
 * Finishes an adapter discovery run by recording the outcome of earlier sibling steps on the
 * adapter instance row, then building and saving a default virtual machine service template for
 * that adapter. execute parses the adapter instance id from the first parameter into the inherited
 * adapterInstanceId field, updates CFW_VM_ADPR_INST.CREATED, and then calls createServiceTemplate
 * with the same id. createServiceTemplate reads the adapter's discovered networks, storages,
 * server templates, instance sizes and custom values, fills the CREATE template's configuration
 * and characteristics with them, and persists the template. The template is built whether the
 * recorded outcome is success or failure.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.discovery;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.ReferencedSimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.sdkImpl.cfw.core.virtualinfrastructure.vmtemplate.VMAdapterTemplateUtil;

public class PostDiscoveryCommand extends AbstractDiscoveryCommand
{
    @Override
    public Object execute(final Object[] params) throws CfwException {
        // params[0] must be a String holding a decimal long; any other object or text fails with
        // an unchecked exception before any database work starts.
        this.adapterInstanceId = Long.parseLong((String)params[0]);
        boolean op_status = false;
        // The siblings of this step under its parent, in order; indexes 0 to 3 are the ones read
        // below.
        final List<StepState> currentExecutionState = this.executionContext.getCurrentState().getParent().getChildren();
        // the outcome is taken from the last preceding sibling step that was not skipped
        int i = 3;
        // Walks from index 3 down to 0. Example: statuses FAILED, COMPLETED, SKIPPED, SKIPPED give
        // i=3 skip, i=2 skip, i=1 COMPLETED, so op_status is true. If all four are SKIPPED the
        // loop ends with op_status still false.
        while (i >= 0) {
            if (Status.SKIPPED.equals(currentExecutionState.get(i).getStatus())) {
                --i;
            }
            else {
                if (Status.COMPLETED.equals(currentExecutionState.get(i).getStatus())) {
                    op_status = true;
                    break;
                }
                op_status = false;
                break;
            }
        }
        final String sql = "update CFW_VM_ADPR_INST set CREATED = ? where ADAPTER_INST_ID = ?";
        PreparedStatement stmt = null;
        try {
            stmt = this.connection.prepareStatement(sql);
            // The adapter id is bound before the branch because both outcomes update the same row;
            // parameter 1 then becomes 1 for success or 2 for failure.
            stmt.setLong(2, this.adapterInstanceId);
            if (op_status) {
                this.writeOutput("Updating the Status to Successful");
                stmt.setInt(1, 1);
            }
            else {
                this.writeError("Updating the Status to Failed");
                stmt.setInt(1, 2);
            }
            stmt.executeUpdate();
            // Runs after executeUpdate, so the CREATED value is written first; a CfwException from
            // template creation propagates unwrapped, and the finally block still closes the
            // statement.
            this.createServiceTemplate(this.adapterInstanceId);
        }
        catch (SQLException e) {
            // Only SQL failures are wrapped here, keeping the driver message as the CfwException
            // message.
            throw new CfwException(e.getMessage(), e);
        }
        finally {
            JDBCUtil.close(stmt);
        }
        return null;
    }
    
    /**
     * Every manager is fetched fresh from its factory, and all adapter reads use rpId or data
     * taken from its adapter details.
     */
    private void createServiceTemplate(final long rpId) throws CfwException {
        ServiceTemplateManager stMgr = null;
        RequestManager reqMgr = null;
        RequestAction action = null;
        String serviceTemplateName = null;
        VirtualMachineAdapterManager vmAdprMgr = null;
        VirtualMachineAdapterTypeManager vmAdprTypeMgr = null;
        ResourceProviderManager rsrcProvMgr = null;
        VirtualMachineAdapter adprInst = null;
        VirtualMachineAdapterType adapterType = null;
        try {
            vmAdprMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
            reqMgr = RequestManagerFactory.getInstance().getRequestManager();
            stMgr = ServiceTemplateManagerFactory.getFactoryInstance().getServiceTemplateManager(CfwContext.getContext());
            rsrcProvMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
            vmAdprTypeMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterTypeManager();
            adprInst = vmAdprMgr.getAdapterDetails(rpId);
            serviceTemplateName = adprInst.getSummary().getInternalName();
            final String rpGuid = adprInst.getSummary().getTargetGuid();
            // The request action is found by the adapter type name and the fixed action name
            // CREATE. Only its first executable is used, reloaded through the template manager by
            // its id as a string, and the template context comes from that reloaded executable.
            action = reqMgr.getRequestAction(adprInst.getAdapterType(), "CREATE");
            Executable executable = (Executable)action.getExecutables().get(0);
            executable = stMgr.getExecutable(executable.getSummary().getId() + "", action);
            final ServiceTemplateContext ctx = stMgr.getTemplateContext(executable);
            final ServiceTemplate st = ctx.getCurrentTemplate();
            // Name and display name join the adapter's internal name and the job's executionId.
            // For example, internal name vmA and executionId 42 give vmA Default Template#42, so
            // runs with different execution ids get different names.
            st.getSummary().setName(serviceTemplateName + " Default Template#" + this.getVariableValueAsString("executionId"));
            st.getSummary().setDisplayName(serviceTemplateName + " Default Template#" + this.getVariableValueAsString("executionId"));
            st.getSummary().setDescription("Default Virtual Machine Template created along with " + adprInst.getSummary().getTargetName());
            final Map<String, List<Network>> adapterNetworks = vmAdprMgr.getAllNetworks(rpId);
            final Map<String, List<Storage>> adapterStorages = vmAdprMgr.getAllStorages(rpId);
            final List<ServerTemplate> adapterServerTemplates = vmAdprMgr.getServerTemplates(rpId);
            final List<InstanceSize> adapterInstanceSizes = vmAdprMgr.getInstanceSizes(rpId);
            final Map<String, List<VirtualMachineElement>> adapterCustomValues = vmAdprMgr.getAllCustomConfigurations(rpId);
            adapterType = vmAdprTypeMgr.getAdapterTypeDetails(adprInst.getAdapterType());
            // Parameter names come from the adapter type's declared custom configuration, while
            // the values come from what was discovered for this adapter instance.
            final Map<String, List<VirtualMachineElement>> customConfiguration = adapterType.getVMConfiguration().getCustomConfigurationParameters();
            final CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.SERVICE_TEMPLATE, ctx.getCurrentTemplate().getAction(), null, null);
            final Map<String, ValueHolder> customParamsMap = new HashMap<String, ValueHolder>();
            List<String> selectedItems = null;
            if (null != customConfiguration && !customConfiguration.isEmpty()) {
                for (final String customParamName : customConfiguration.keySet()) {
                    final List<VirtualMachineElement> vmElemList = customConfiguration.get(customParamName);
                    // Reset for every parameter, so a parameter without discovered values passes
                    // null rather than the previous parameter's list. Otherwise it holds the
                    // discovered element names in list order.
                    selectedItems = null;
                    if (adapterCustomValues.get(customParamName) != null && !adapterCustomValues.get(customParamName).isEmpty()) {
                        selectedItems = new LinkedList<String>();
                        for (final VirtualMachineElement element : adapterCustomValues.get(customParamName)) {
                            selectedItems.add(element.getName());
                        }
                    }
                    VMAdapterTemplateUtil.generateCustomParamVH(customParamsMap, customParamName, vmElemList, false, adapterCustomValues, selectedItems, opInfo);
                }
            }
            // The key set is copied first because the loop below removes and adds map entries,
            // which would break iteration over the live key set.
            final List<String> list = new LinkedList<String>();
            list.addAll(customParamsMap.keySet());
            for (final String key : list) {
                final String[] vals = key.split(":");
                // Only keys that split on colons into exactly two parts are renamed to the second
                // part, e.g. group:disk becomes disk. A key with no colon stays as it is. If the
                // short name already exists, its entry is overwritten.
                if (vals.length == 2) {
                    customParamsMap.put(vals[1], customParamsMap.remove(key));
                }
            }
            final List<String> paasZones = adprInst.getAssociatedPaasZones();
            String credentialGUID = null;
            // Only the first associated PaaS zone is read. Without any zone, credentialGUID stays
            // null and resourceOwner is left unchanged.
            if (null != paasZones && !paasZones.isEmpty()) {
                final ResourceProvider paasZone = rsrcProvMgr.getResourceProviderDetail(paasZones.get(0), "self_service_zone");
                final List<Credential> credentials = paasZone.getCredentials();
                if (null != credentials && !credentials.isEmpty()) {
                    // There is no break, so if several credentials carry normal_credential_guid,
                    // the last one in the list wins.
                    for (final Credential cred : credentials) {
                        if ("normal_credential_guid".equals(cred.getTargetPropertyName())) {
                            credentialGUID = cred.getCredentialGuid();
                        }
                    }
                }
                // The zone owner is copied only when the template configuration already contains a
                // resourceOwner entry.
                final ValueHolder resourceOwner = (ValueHolder)ctx.getCurrentTemplate().getConfiguration().getConfigurationMap().get("resourceOwner");
                if (resourceOwner != null) {
                    resourceOwner.setValue(paasZone.getOwner());
                }
            }
            // Fills the template configuration map in place from the discovered adapter data, the
            // merged custom parameters, fixed literal values, the credential GUID (possibly null)
            // and the adapter target name.
            VMAdapterTemplateUtil.generateVMTemplateConfiguration(ctx.getCurrentTemplate().getConfiguration().getConfigurationMap(), adapterNetworks, adapterStorages, adapterServerTemplates, adapterInstanceSizes, "/scratch/oracle/", "3872", "/usr/bin/sudo -u %RUNAS% %COMMAND%", credentialGUID, adprInst.getSummary().getTargetName(), opInfo, customParamsMap);
            final List<Characteristic> charList = st.getResourceLookUpCharactersitics().getCharacteristics();
            for (final Characteristic characteristic : charList) {
                // The first characteristic whose name matches, ignoring case, gets the adapter
                // target GUID as a referenced value; later matches are not touched.
                if (characteristic.getSummary().getName().equalsIgnoreCase("ORACLE.SYSMAN.CFW.IAAS_ADAPTER")) {
                    final ReferencedSimpleValue value = new ReferencedSimpleValue();
                    value.setSingleValue(rpGuid);
                    characteristic.setSimpleValue(value);
                    break;
                }
            }
            // The adapter is looked up again as a resource provider, by target name and type, to
            // read its characteristics.
            final ResourceProvider adapterRsrcProv = rsrcProvMgr.getResourceProviderDetail(adprInst.getSummary().getTargetName(), adprInst.getSummary().getTargetType());
            final List<Characteristic> adapterCharList = adapterRsrcProv.getCharacteristics();
            final List<Characteristic> svcTmpltCharList = st.getCharacteristics();
            // For each adapter characteristic, the first template characteristic with the same
            // internal name (case-sensitive) takes its simple value. The step is skipped when
            // either list is null or empty.
            if (null != adapterCharList && !adapterCharList.isEmpty() && null != svcTmpltCharList && !svcTmpltCharList.isEmpty()) {
                for (final Characteristic adprCharacteristic : adapterCharList) {
                    for (final Characteristic svcTmpltCharacteristic : svcTmpltCharList) {
                        if (svcTmpltCharacteristic.getSummary().getInternalName().equals(adprCharacteristic.getSummary().getInternalName())) {
                            svcTmpltCharacteristic.setSimpleValue(adprCharacteristic.getSimpleValue());
                            break;
                        }
                    }
                }
            }
            // Persists the template from the context once all edits above are done. Only
            // RequestException is wrapped; CfwException from the managers propagates as thrown.
            stMgr.createTemplate(ctx);
        }
        catch (RequestException e) {
            throw new CfwException(e);
        }
    }
}
