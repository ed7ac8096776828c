/*
 * Starts a discovery run by deciding whether staging servers need configuring. execute reads the
 * adapter instance id from queryConfigData, collects the ids of its associated staging servers,
 * and asks the database which of them are still unconfigured for the adapter's definition. If none
 * remain, configureStaging is set to false. Otherwise initializeStagingConfigData checks that the
 * adapter type has a staging setup action. If it does, configureStaging is set to true and
 * configuration data for a staging procedure is prepared; if not, configureStaging is false.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.discovery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DiscoverInitializeCommand extends AbstractDiscoveryCommand
{
    @Override
    public Object execute(final Object[] params) throws CfwException {
        // Keeps only ids that are in the bound array, have IS_CONFIGURED = 0, and belong to the
        // adapter definition of the instance given as the second parameter; table(?) turns the
        // array into rows.
        final String sql = "select STAGING_ID from CFW_VM_ADPR_STAGING_CNF_ST where STAGING_ID in (select column_value from table(?)) and IS_CONFIGURED = 0 AND ADAPTER_DEF_ID = (select def.adapter_def_id from cfw_vm_adpr_defns def ,cfw_vm_adpr_inst inst where inst.adapter_def_ID = def.adapter_def_id and inst.adapter_inst_id = ? ) ";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final List<String> stagingServersTobeConfigured = new LinkedList<String>();
        final List<Long> associateStagingIds = new LinkedList<Long>();
        ARRAY hostGuidARRAY = null;
        try {
            final VirtualMachineAdapterManager vmAdprMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
            final ConfigData queryCfgData = this.getConfigData("queryConfigData");
            this.adapterInstanceId = Long.parseLong(this.getVariableValueAsString("adapterInstanceId", queryCfgData));
            final List<StagingServer> stagingServers = vmAdprMgr.getAssociateStagingServer(this.adapterInstanceId);
            for (final StagingServer stagingServer : stagingServers) {
                associateStagingIds.add(stagingServer.getId());
            }
            ps = this.connection.prepareStatement(sql);
            // The ids are bound as the database collection type CFW_NUMBER_ARRAY. With no
            // associated servers the array is empty, the query returns nothing, and
            // configureStaging is set to false.
            hostGuidARRAY = JDBCUtil.getArray(this.connection, "CFW_NUMBER_ARRAY", associateStagingIds.toArray(new Long[0]));
            ps.setArray(1, hostGuidARRAY);
            ps.setLong(2, this.adapterInstanceId);
            rs = ps.executeQuery();
            while (rs.next()) {
                // Ids are collected as strings because they are later stored as list data.
                stagingServersTobeConfigured.add(rs.getString("STAGING_ID"));
            }
            if (stagingServersTobeConfigured.isEmpty()) {
                this.setScalarData("configureStaging", Boolean.FALSE.toString());
            }
            else {
                this.initializeStagingConfigData(stagingServersTobeConfigured);
            }
        }
        catch (Exception e) {
            throw new CfwException(e.getMessage(), e);
        }
        finally {
            // Closes both statement and result set whether or not the query succeeded.
            JDBCUtil.close(ps, rs);
        }
        return null;
    }
    
    /**
     * Reached only with a non-empty id list.
     */
    private void initializeStagingConfigData(final List<String> stagingServerIds) throws CfwException {
        final VirtualMachineAdapterManager pzAdapterManager = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
        final AdapterActionManager adprAcMgr = (AdapterActionManager)CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);
        try {
            // executionId is parsed before the action lookup, so a non-numeric value fails before
            // either configureStaging branch is reached.
            final long executionId = Long.parseLong(this.getVariableValueAsString("executionId"));
            final String adapterType = pzAdapterManager.getAdapterType(this.adapterInstanceId);
            // The action is resolved by adapter type and the staging setup action type. A null
            // result means this adapter type has no staging setup, so configureStaging is false.
            final CfwAction action = adprAcMgr.getAction(adapterType, CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, CfwActionType.ADAPTER_ACTION_STAGING_SETUP.getType());
            if (action != null) {
                this.setScalarData("configureStaging", Boolean.TRUE.toString());
                final ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(CfwContext.getContext().getConnection());
                final ProcedureManager procMgr = pmFactory.getManager();
                // A fresh configuration of the newest out-of-box CfwConfigStagingServerDP
                // procedure receives executionId, adapterInstanceId and the staging ids in its
                // config data, which is then stored as configureStagingConfigData.
                final Procedure proc = procMgr.getLatestOOBProcByName("CfwConfigStagingServerDP");
                final ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(proc);
                this.setScalarData("executionId", executionId + "", procConfig.getConfigData());
                this.setScalarData("adapterInstanceId", this.adapterInstanceId + "", procConfig.getConfigData());
                this.setListData("stagingIds", stagingServerIds, procConfig.getConfigData());
                this.setConfigData("configureStagingConfigData", procConfig.getConfigData());
            }
            else {
                this.setScalarData("configureStaging", Boolean.FALSE.toString());
            }
        }
        catch (Exception e) {
            throw new CfwException(e);
        }
    }
}
