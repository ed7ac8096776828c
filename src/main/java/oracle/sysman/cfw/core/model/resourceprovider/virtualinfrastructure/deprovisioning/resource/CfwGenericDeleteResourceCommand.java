/*
 * Registers the resources of a resource provider for deletion, starting from a list of input
 * target names. It reads the execution id and provider id variables and the input name list from
 * the execution data. It then loads the provider and its type to get the association name, and
 * queries for the provider's member targets that are linked to any of the named targets. If that
 * finds nothing and the member type is host, a second query looks up the named targets themselves.
 * Any targets found are registered with the resource provider action manager under the execution
 * id and the current procedure's GUID.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.deprovisioning.resource;

import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CfwGenericDeleteResourceCommand extends AbstractResourceDeProvisioningCommand {

    @Override
    public Object execute(Object[] params) throws CfwException {
        // Parameters are 1 the association name, compared case-insensitively; 2 the array of input
        // names; 3 the source target type; 4 the destination target type. Only rows whose
        // association starts at one of the named targets of type 3 and ends at a target of type 4
        // are returned.
        String sql = "select tgt.target_name, tgt.target_type, " + "tgt.target_guid from gc_assoc_instances assoc, "
                + "mgmt_targets tgt where lower(assoc_type)= lower(?) "
                + "and assoc.dest_me_guid = tgt.target_guid "
                + "and source_me_guid in (select target_guid from mgmt_targets " + "where target_name in "
                + "(select column_value from table(?)) and target_type = ?) " + "and tgt.target_type = ? ";

        // The fallback query takes the names as the targets themselves, with 1 the name array and
        // 2 the member target type, so it skips the association step.
        String resourceSQL = "select target_name, target_type, " + "target_guid from mgmt_targets "
                + "where target_name in " + "(select column_value from table(?)) and target_type = ?";

        PreparedStatement ps = null;
        PreparedStatement resourcePS = null;
        ResultSet rs = null;
        ResultSet resourceRS = null;
        ResourceProviderManager rpMgr = null;
        ResourceProviderTypeManager rptMgr = null;
        ResourceProvider resourceProvider = null;
        ResourceProviderType resourceProviderType = null;
        try {
            // A missing or non-numeric value makes parseLong throw a NumberFormatException, which
            // the catch below wraps in a CfwException.
            long executionId = Long.parseLong(this.getVariableValueAsString(this.EXECUTION_ID));
            this.writeOutput("executionId = " + executionId);

            long resourceProviderId = Long.parseLong(this.getVariableValueAsString(this.RESOURCE_PROVIDER_ID));
            this.writeOutput("resourceProviderId = " + resourceProviderId);
            // store targets to register
            List<CfwManagedEntityInfo> targetToRegister = new LinkedList<CfwManagedEntityInfo>();
            // Kept in step with targetToRegister and used only for the output message.
            List<String> targetNames = new LinkedList<String>();

            List targetGuidList = null;
            CfwManagedEntityInfo entity = null;
            // Both the execution data and the variable may be absent, so each is checked before
            // its value is read.
            if (null != executionContext.getExecutionData()) {
                @SuppressWarnings("unchecked")
                Variable<ListValue> v = executionContext.getExecutionData().getVar(this.HOST_TARGET_NAME_LIST);
                if (v != null) {
                    targetGuidList = (v.getValue() == null) ? null : v.getValue().getValues();
                }
            }
            List<String> names = new LinkedList<String>();
            // Each element is cast to ScalarValue, so any other element type ends in a
            // ClassCastException that the catch wraps.
            for (Object name : targetGuidList) {
                names.add(((ScalarValue) name).getActualValue());
            }

            // get resource provider details
            rpMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(
                    CfwContext.getContext());
            resourceProvider = rpMgr.getResourceProviderDetail(Long.valueOf(resourceProviderId));

            // get resource provider type
            rptMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderTypeManager(
                    CfwContext.getContext());
            // The provider type is looked up by the provider's own target type, and it supplies
            // the association name bound as parameter 1.
            resourceProviderType = rptMgr.getResourceProviderType(resourceProvider.getSummary().getTargetType());
            String assoc = resourceProviderType.getMemberAssocWithParentProviderMember();

            ps = connection.prepareStatement(sql);

            // The same array is bound in both queries, so it is built once here.
            Array hostGuidARRAY = JDBCUtil.getArray(connection, "SMP_EMD_STRING_ARRAY",
                    names.toArray(new String[0]));

            ps.setString(1, assoc);
            ps.setArray(2, hostGuidARRAY);
            ps.setString(3, resourceProvider.getMemberTargetType());

            // Source and destination are both bound to the member target type, so only
            // associations between members of that type match.
            ps.setString(4, resourceProvider.getMemberTargetType());
            rs = ps.executeQuery();
            // Rows are appended to both lists in the order the query returns them.
            processResultSet(rs, targetToRegister, targetNames);

            // if no target, check if requested target exists.
            // this may be applicbable to host scenario.
            if (targetToRegister.isEmpty() && resourceProvider.getMemberTargetType() != null
                    && resourceProvider.getMemberTargetType().equalsIgnoreCase("host")) {
                // query mgmt_targets
                resourcePS = connection.prepareStatement(resourceSQL);
                // Reuses the name array built for the first query.
                resourcePS.setArray(1, hostGuidARRAY);
                resourcePS.setString(2, resourceProvider.getMemberTargetType());
                resourceRS = resourcePS.executeQuery();
                processResultSet(resourceRS, targetToRegister, targetNames);
            }

            // register the targets with the provisioning engine
            if (!targetToRegister.isEmpty()) {
                ResourceProviderActionManager rpAcMgr = (ResourceProviderActionManager) CfwActionManagerFactory
                        .getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
                rpAcMgr.registerTargets(targetToRegister, executionId, this.executionContext.getCurrentProcedure()
                        .getGUID());
                this.writeOutput("Registered " + targetNames.toString() + " with Provisioning Engine");
            }
        } catch (Exception e) {
            // Every failure, including parse, cast and SQL errors, reaches the caller as a
            // CfwException.
            throw new CfwException(e);
        } finally {
            // Both statement and result set pairs are closed here, even when the fallback query
            // did not run.
            JDBCUtil.close(ps, rs);
            JDBCUtil.close(resourcePS, resourceRS);
        }
        // Always returns null; the work shows only through the registration and the output lines.
        return null;
    }

    /**
     * Turns each row into an entity with its name, type and GUID, and adds it to the entity list
     * while adding its name to the name list, so the two lists stay the same length. The result
     * set is not closed here; the caller closes it.
     */
    private void processResultSet(ResultSet rs, List<CfwManagedEntityInfo> targetToRegister, List<String> targetNames)
            throws SQLException {
        while (rs.next()) {
            // Update entity list for registration
            CfwManagedEntityInfo entity = new CfwManagedEntityInfo(rs.getString("target_name"),
                    rs.getString("target_type"));
            entity.setTargetGuid(rs.getString("target_guid"));

            targetToRegister.add(entity);

            targetNames.add(entity.getTargetName());
        }
    }
}
