/*
 * Finishes a host-provisioning run by turning the run's virtual machines into registered host
 * targets. execute first lets the adapter-type handler run its post-agent-push step, then matches
 * machines to host targets by name. getDiscoveredTargetGuids records each match on the machine
 * rows. createRegisterTargetToAdapterAssocs links every matched target to the adapter instance,
 * and the targets are then registered against the run and the current procedure. Query, update and
 * commit use the inherited connection, while associations are saved through the CfwContext
 * connection.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.provisioning.host;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * PostProcessing to be invoked as part of provisioning onto an existing host
 * infrastructure
 */
@SuppressWarnings ("nls")
public class PostProcessingCommand extends AbstractHostProvisioningCommand
{


    public PostProcessingCommand()
    {
        super();
    }


    // params[0] is the execution id as a string, and params[1] must also parse as a long or the
    // call fails. The adapter instance id is read from the procedure variable instead.
    @Override
    public Object execute(final Object[] params) throws CfwException
    {
        AdapterActionManager actionMgr = null;

        List<VirtualMachine> vmList = null;
        List<CfwManagedEntityInfo> targetToRegister = null;

        final Map<String, VirtualMachine> vmMap = new HashMap<String, VirtualMachine>();
        VirtualMachineAdapterManager pzAdapterManager = null;

        long adapterInstanceId = 0L;

        try {
            final long executionId = Long.parseLong((String) params[0]);
            final long profileId = Long.parseLong((String) params[1]);

            adapterInstanceId = Long.parseLong(getVariableValueAsString("adapterInstanceId"));
            actionMgr = (AdapterActionManager) CfwActionManagerFactory.getFactoryInstance()
                    .getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);
            vmList = actionMgr.getVirtualMachinesByExecutionId(executionId);
            pzAdapterManager = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
            final String adapterType = pzAdapterManager.getAdapterType(adapterInstanceId);
            final HandlerType handlerType = new HandlerType(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, adapterType);
            final AdapterActionHandler handler = (AdapterActionHandler) HandlerManager.getHandler(handlerType);
            // postAgentPush runs even when vmList is null or empty. Only the matching and
            // registration below are skipped in that case.
            handler.postAgentPush(this.connection, executionId, vmList);

            if ((null != vmList) && !vmList.isEmpty()) {
                for (final VirtualMachine vm : vmList) {
                    // Keys are internal names, which are matched against host TARGET_NAME. A
                    // repeated name overwrites the earlier machine, so vmMap can be smaller than
                    // vmList.
                    vmMap.put(vm.getSummary().getInternalName(), vm);
                }

                targetToRegister = getDiscoveredTargetGuids(vmMap);
                // Zero matches is fatal, but a partial match only writes an error and continues.
                // For example, with 3 machines and 2 hosts found, the message gets (2, 3) and 2
                // targets are registered.
                if (targetToRegister.isEmpty()) {
                    throw new CfwException(CfwCoreModelUtil.getLocalizedString("HP_DP_ZERO_VM_TARGET"));
                }
                else if (targetToRegister.size() != vmList.size()) {
                    final Object[] arr = {targetToRegister.size(), vmList.size()};
                    writeError(CfwCoreModelUtil.getLocalizedString("HP_DP_VM_TARGET_COUNT_DIFF", arr));
                }

                final ResourceProviderManager rpm = ResourceProviderManagerFactory.getFactoryInstance()
                        .getResourceProviderManager(CfwContext.getContext());
                // The cast to ResourceProviderManagerImpl is needed because the summary lookup by
                // id alone is on the implementation class.
                final ResourceProvider adapterInstance = ((ResourceProviderManagerImpl) rpm)
                        .getResourceProviderSummary(null, null, adapterInstanceId);

                // Associations are created before registration. If they fail, the exception skips
                // registration and the commit.
                createRegisterTargetToAdapterAssocs(targetToRegister, adapterInstance);

                final ResourceProviderActionManager rpAcMgr = (ResourceProviderActionManager) CfwActionManagerFactory.getFactoryInstance()
                        .getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
                rpAcMgr.registerTargets(targetToRegister, executionId, this.executionContext.getCurrentProcedure().getGUID());
                writeOutput("Registered " + vmMap.keySet().toString() + " with Provisioning Engine");
                // The commit covers the HOST_GUID batch update done earlier on this connection. No
                // commit happens if any step before it throws.
                this.connection.commit();
            }
        }
        catch (final Exception e) {
            // A CfwException is rethrown unchanged so its localized message survives. Anything
            // else is wrapped with its message and cause.
            if (e instanceof CfwException) {
                throw (CfwException) e;
            }
            throw new CfwException(e.getMessage(), e);
        }

        return null;
    }


    // Binds all machine names as one Oracle ARRAY of type SMP_EMD_STRING_ARRAY into table(?), so a
    // single query finds every 'host' target with a matching name. For each row it sets the target
    // GUID on the machine's summary, collects that summary, and batches an update of HOST_GUID by
    // machine id. The batch runs once after the loop and is not committed here. The returned list
    // follows result-row order.
    private List<CfwManagedEntityInfo> getDiscoveredTargetGuids(final Map<String, VirtualMachine> vmMap) throws SQLException
    {
        final String sql = "select TARGET_GUID,TARGET_NAME, TARGET_TYPE from mgmt_targets where TARGET_NAME in (select column_value from table(?)) and target_type = 'host'";
        final String updateSQL = "update CFW_VM_ADPR_VIRTUAL_MACHINE set HOST_GUID = ? where VM_ID = ?";

        PreparedStatement pstmt = null;
        PreparedStatement upPS = null;
        ResultSet rs = null;
        String targetName = null;
        VirtualMachine vm = null;

        final List<CfwManagedEntityInfo> hostList = new LinkedList<CfwManagedEntityInfo>();

        try {
            pstmt = this.connection.prepareStatement(sql);
            upPS = this.connection.prepareStatement(updateSQL);

            final ArrayDescriptor hostNameArrayDes = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", this.connection);
            final ARRAY hostNameArray = new ARRAY(hostNameArrayDes, this.connection, vmMap.keySet().toArray(new String[0]));
            pstmt.setArray(1, hostNameArray);

            rs = pstmt.executeQuery();
            while (rs.next()) {
                targetName = rs.getString("TARGET_NAME");
                vm = vmMap.get(targetName);
                // The summary object is changed in place, so the same VirtualMachine held in the
                // caller's list also carries the GUID afterwards.
                vm.getSummary().setTargetGuid(rs.getString("TARGET_GUID"));
                hostList.add(vm.getSummary());

                upPS.setString(1, vm.getSummary().getTargetGuid());
                upPS.setLong(2, vm.getSummary().getId());
                upPS.addBatch();
            }

            upPS.executeBatch();
        }
        finally {
            // Both statements and the result set are closed whether the query or batch succeeds or
            // throws.
            JDBCUtil.close(pstmt, rs);
            JDBCUtil.close(upPS);
        }

        return hostList;
    }


    /**
     * @param conn
     * @param assocs
     * @throws Exception
     */
    @SuppressWarnings ("static-method")
    private void createAssocs(final Connection conn, final List<AssocInstance> assocs) throws Exception
    {

        // A null or empty list is a no-op. Otherwise all associations are saved in one call, and a
        // failure is logged and rethrown.
        if ((null == assocs) || assocs.isEmpty()) {
            return;
        }

        try {
            AssociationManager.instance().saveAssocInstances(conn, assocs.toArray(new AssocInstance[assocs.size()]));
        }
        catch (final Exception e) {
            this.logger.severe(e.getMessage() + " : Failed to create association between adapter and the provisioned target", e);
            throw e;
        }
    }


    /**
     * @param targetToRegister
     * @param adapterInstance
     * @throws Exception
     */
    private void createRegisterTargetToAdapterAssocs(final List<CfwManagedEntityInfo> targetToRegister,
            final ResourceProvider adapterInstance) throws Exception
    {
        // Null input returns silently. The source of every association is the adapter's own target
        // (type and name). Each registered target becomes the destination of one
        // application_contains association, so n targets give n associations.
        if ((null == targetToRegister) || (null == adapterInstance)) {
            return;
        }

        ManageableEntity destME = null;
        final CfwManagedEntityInfo adapterSummary = adapterInstance.getSummary();

        final ManageableEntity sourceME = new ManageableEntity(adapterSummary.getTargetType(), adapterSummary.getTargetName());

        final List<AssocInstance> assocs = new ArrayList<AssocInstance>();
        for (final CfwManagedEntityInfo targetToReg : targetToRegister) {
            destME = new ManageableEntity(targetToReg.getTargetType(), targetToReg.getTargetName());
            final AssocInstance assoc = new AssocInstance();
            assoc.setAssocType("application_contains");
            assoc.setDestination(destME);
            assoc.setSource(sourceME);

            assocs.add(assoc);
        }

        createAssocs(CfwContext.getContext().getConnection(), assocs);
    }
}
