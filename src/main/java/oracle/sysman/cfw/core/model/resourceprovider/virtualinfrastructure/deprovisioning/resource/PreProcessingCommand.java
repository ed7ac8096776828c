/*
 * Removes the targets being deprovisioned from a resource provider's members before they are
 * deleted. It takes the execution id and the configuration data from the call parameters and loads
 * the provider. It prefers the targets already registered under this execution for the provider's
 * member type, and otherwise falls back to the input target name list. These names are matched
 * against CFW_PROV_INT_TARGETS joined with mgmt_targets, and the matches are removed from the
 * provider through an UPDATE operation. The input list is then overwritten with the matched names,
 * and the execution id is written to the variable that CfwGenericDeleteResourceCommand reads.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.deprovisioning.resource;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class PreProcessingCommand extends AbstractResourceDeProvisioningCommand {

    @Override
    public Object execute(Object[] params) throws CfwException {
        ResourceProviderManager rpMgr = null;
        ResourceProviderOperation operation = null;
        ResourceProvider resourceProvider = null;
        ResourceProviderManagerFactory rpmFactory = null;
        ResourceProviderActionManager rpAcMgr = null;

        long executionId = 0;
        long resourceProviderId = 0;
        ConfigData cfgData = null;
        String configGuid = null;
        Set<CfwManagedEntityInfo> membersToRemoved = null;
        List filteredGuidList = null;
        List<CfwManagedEntityInfo> targetdToBeCleaned = null;

        try {
            // params must hold a numeric String at index 0 and a ConfigData at index 1. Otherwise
            // the parse, cast or index error is wrapped by the catch below.
            executionId = Long.parseLong((String) params[0]);
            cfgData = (ConfigData) params[1];

            configGuid = cfgData.getProcedure().getGUID();
            // The provider id is read from the passed configuration data rather than from the
            // execution context.
            resourceProviderId = Long.parseLong(this.getVariableValueAsString(this.RESOURCE_PROVIDER_ID, cfgData));

            // get resource provider details
            rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
            rpMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());
            // Starts empty, and is replaced only when there is a non-empty list of names to
            // resolve.
            membersToRemoved = new HashSet<CfwManagedEntityInfo>();
            resourceProvider = rpMgr.getResourceProviderDetail(Long.valueOf(resourceProviderId));

            rpAcMgr = (ResourceProviderActionManager) CfwActionManagerFactory.getFactoryInstance()
                    .getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
            
            // Fetches the targets of the member type that were already registered under this
            // execution id.
            targetdToBeCleaned = rpAcMgr.getRegisteredTargetByExecutionId(executionId, resourceProvider.getMemberTargetType());

            // prefer the targets registered for this execution,
            // otherwise fall back to the input target list.
            if (targetdToBeCleaned != null && !targetdToBeCleaned.isEmpty()) {

                // Only the target names are collected; getMembersToBeRemoved accepts both plain
                // Strings and ScalarValues.
                filteredGuidList = new LinkedList<Object>();

                for (CfwManagedEntityInfo entity : targetdToBeCleaned) {
                    // Null entries are skipped, so the list can end up shorter than the registered
                    // list.
                    if (entity != null) {
                        filteredGuidList.add(entity.getTargetName());
                    }
                }

            } else {
                filteredGuidList = this.getListData(this.HOST_TARGET_NAME_LIST, cfgData);
            }

            if (filteredGuidList != null && !filteredGuidList.isEmpty()) {

                // Only names found in both tables come back, so the set can be smaller than the
                // input or empty. For example, input names a and b with only a in
                // CFW_PROV_INT_TARGETS give a set holding a.
                membersToRemoved = this.getMembersToBeRemoved(filteredGuidList);
                List<String> names = new LinkedList<String>();
                for (CfwManagedEntityInfo entity : membersToRemoved) {
                    names.add(entity.getTargetName());
                }
                // remove selected targets
                operation = new ResourceProviderOperation(resourceProvider, new OperationContext(
                        OperationContext.OPERATION_TYPE.UPDATE));

                // The provider is updated even when the resolved set is empty, as long as the
                // input list was not empty.
                operation.setMembersRemoved(membersToRemoved);
                // Credentials are set to null for this update.
                operation.setCredentials(null);
                rpMgr.updateResourceProvider(operation);

                // reset input guid list
                this.setListData(this.HOST_TARGET_NAME_LIST, names, cfgData);
                this.writeOutput("Removed " + membersToRemoved.size() + " from Resource Provider: "
                                + resourceProvider.getSummary().getInternalName());
            } else {
                this.writeOutput("No member to remove from Resource Provider: "
                                + resourceProvider.getSummary().getInternalName());
            }

            // The execution id is stored as a string in every successful run, whether or not any
            // member was removed.
            this.setScalarData(this.EXECUTION_ID, executionId + "", cfgData);
            return null;
        } catch (Exception e) {
            // Any failure is wrapped with its original message and cause.
            throw new CfwException(e.getMessage(), e);
        }

    }

    /**
     * Accepts list elements that are either ScalarValues or Strings and binds them as a string
     * array. It returns one entity, with name, type and GUID, for each joined row.
     */
    private Set<CfwManagedEntityInfo> getMembersToBeRemoved(List targetGuidList) throws CfwException {
        ARRAY hostGuidARRAY = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Set<CfwManagedEntityInfo> result = new HashSet<CfwManagedEntityInfo>();
        CfwManagedEntityInfo entity = null;
        // Joins on both name and type so that a name shared by targets of different types matches
        // only the recorded type. Only the name, type and GUID columns are read from the result.
        String sql = "select ptgt.ID, ptgt.TARGET_GUID,ptgt.TARGET_NAME,ptgt.TARGET_TYPE, ptgt.STEP_GUID, ptgt.OP_ID, tgt.owner "
                + " from CFW_PROV_INT_TARGETS ptgt, mgmt_targets tgt "
                + " where tgt.target_name = ptgt.target_name "
                + " and tgt.target_type = ptgt.target_type " + " and tgt.target_name in " + "(select column_value from table(?))";

        List<String> guids = new LinkedList<String>();

        try {
            for (Object guid : targetGuidList) {

                if (guid instanceof ScalarValue) {
                    guids.add(((ScalarValue) guid).getActualValue());
                } else {
                    // Any element that is neither a ScalarValue nor a String raises a
                    // ClassCastException. That is not a SQLException, so it passes straight to the
                    // caller.
                    guids.add((String) guid);
                }
            }
            ps = connection.prepareStatement(sql);
            hostGuidARRAY = JDBCUtil.getArray(connection, "SMP_EMD_STRING_ARRAY", guids.toArray(new String[0]));

            ps.setArray(1, hostGuidARRAY);
            rs = ps.executeQuery();

            while (rs.next()) {
                entity = new CfwManagedEntityInfo(rs.getString("target_name"),
                        rs.getString("target_type"));
                entity.setTargetGuid(rs.getString("target_guid"));

                result.add(entity);
            }
            return result;
        } catch (SQLException e) {
            throw new CfwException(e);
        } finally {
            // Runs on both the return path and the exception path, so the statement is released
            // either way.
            JDBCUtil.close(ps, rs);
        }
    }

}
