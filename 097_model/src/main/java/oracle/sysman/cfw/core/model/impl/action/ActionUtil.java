/*
 * Records entity operations and reads back virtual machine data kept in database tables.
 * insertEntityOperationEntry writes one operation row, then batches detail rows through
 * insertOperationDetails for the context or its chain of resource provider parent contexts.
 * insertOperationDestTarget and getOperationDestTarget write and read the destination targets of
 * an operation. The VM readers share one path: processVMResultSet groups VMs by execution id, then
 * setVmConfiguration runs the network, storage, server template and instance size queries, whose
 * rows are folded into objects by processCustomAttributeTags. getConfigObject builds a
 * provisioning or deprovisioning procedure configuration with one target per resource provider
 * context in the parent chain.
 */
package oracle.sysman.cfw.core.model.impl.action;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.util.CfwUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.common.Tag;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineCustomConfigurationType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.DynamicIPNetwork;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.IPAddress;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.IPAddressAllocationType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.ListIPNetwork;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.StorageType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfigurationType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All members are static, and every database method works on a connection it is given (or, in
 * getConfigObject, the connection of the current CfwContext); the methods close only the
 * statements and result sets they open, never the connection.
 */
public class ActionUtil
{
    // ----------------------------------------------------------------------------------------------------------------
    // Class Constants
    // ----------------------------------------------------------------------------------------------------------------

    // Logger
    protected static final Logger logger = Logger.getLogger(ActionUtil.class);

    /**
     * Adds one row for the given context to the batch of ps without running it; ps must be the
     * statement prepared from dtlSQL in insertEntityOperationEntry, whose nine placeholders are
     * bound here in column order.
     */
    private static void insertOperationDetails(long opId, String entitytInstanceId, PreparedStatement ps, CfwActionContext context) throws java.sql.SQLException
    {
        // GUID of the service template, or of the bare executable when the operation has no
        // template; which one it is gets recorded in REF_TYPE.
        String stExecRefGuid;
        int counter;
        // Stays null unless both this context and its parent are resource provider contexts, so
        // PARENT_CONFIG_GUID is bound as null for top-level and non-provider contexts.
        String parentGuid = null;
        // Record the procedure GUID of the parent resource provider configuration, if any
        if (context instanceof ResourceProviderActionContext)
        {
            // Only the direct parent is looked at here; the caller walks the rest of the chain and
            // calls this method once per level.
            CfwActionContext parent = ((ResourceProviderActionContext) context).getParentContext();
            if (parent != null && parent instanceof ResourceProviderActionContext)
            {
                // Assumes the parent's configuration is a ServiceTemplateConfiguration wrapping a
                // ProcedureConfiguration; any other object makes these casts throw
                // ClassCastException.
                ProcedureConfiguration parentConfig = (ProcedureConfiguration) ((ServiceTemplateConfiguration) parent.getOperationDetails().getConfiguration())
                        .getConfigDataObject();
                parentGuid = parentConfig.getConfigData().getProcedure().getGUID();
            }
        }

        // A delete RP action without an id records no details
        CfwAction action = context.getAction();
        // Both conditions must hold: a delete action that has a non-negative id, or any other
        // action with a negative id, still gets a detail row. Returning here adds nothing to the
        // batch, so this context gets no detail row.
        if (action.getId() < 0 && CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType().equalsIgnoreCase(action.getName()))
        {
            return;
        }

        // Set in both branches below, and its enum name is what goes into REF_TYPE.
        CfwActionManager.ACTION_SERVICE_EXECUTABLE_TYPE type = null;

        // fill in ST_EXEC_REF_GUID
        ServiceTemplate template = context.getOperationDetails().getServiceTemplate();
        // With no service template, the executable GUID is taken from the configuration's
        // definition instead.
        if(template==null)
        {
          // The configuration must be a ServiceTemplateConfiguration whose definition and
          // executable are non-null, or this path fails with a cast or null error.
          ServiceTemplateConfiguration config = (ServiceTemplateConfiguration) context.getOperationDetails().getConfiguration();
          ExecutableConfiguration execDef = config.getDefinition();
          Executable exec = execDef.getExecutable();
          // now get the execxutable definition
          stExecRefGuid =  exec.getExecutableGuid();
          type = CfwActionManager.ACTION_SERVICE_EXECUTABLE_TYPE.EXECUTABLE;


        } else {
          // The template summary must be a CfwEntityInfoExt, since getGuid is read from that
          // subtype.
          CfwEntityInfoExt cfwEntityInfo = (CfwEntityInfoExt) template.getSummary();
          stExecRefGuid = cfwEntityInfo.getGuid();
          type = CfwActionManager.ACTION_SERVICE_EXECUTABLE_TYPE.SERVICE_TEMPLATE;
        }

        // fill in OP_ID
        counter = 0;
        // Pre-increment makes the first index 1, as JDBC requires; each later setter takes the
        // next index, so inserting or removing a setter shifts every following column of dtlSQL.
        ps.setLong(++counter, opId);
        // fill in ENTITY_ID
        ps.setString(++counter, entitytInstanceId);

        // Resource Provider actions have an entity action type of
        // RESOURCE_PROVIDER_TYPE
        switch (context.getAction().getEntityType())
        {
        // Provider and service actions are recorded under the entity types RESOURCE_PROVIDER and
        // SERVICE_INSTANCE; any other action type is stored by its own type string.
        case RESOURCE_PROVIDER_TYPE:
            // fill in ENTITY_TYPE
            ps.setString(++counter, CfwEntityType.RESOURCE_PROVIDER.getType());
            break;
        case SERVICE_TYPE:
            ps.setString(++counter, CfwEntityType.SERVICE_INSTANCE.getType());
            break;
        // For every other entity type the action's own type string is written unchanged.
        default:
            // fill in ENTITY_TYPE
            ps.setString(++counter, context.getAction().getEntityType().getType());
            break;
        }
        // fill in ACTION_ID
        ps.setLong(++counter, context.getAction().getId());
        // fill in ST_EXEC_REF_GUID
        ps.setString(++counter, stExecRefGuid);
        // fill in REF_TYPE
        ps.setString(++counter, type.name());
        // fill in CONFIG_NAME
        ps.setString(++counter, context.getOperationDetails().getConfiguration().getName());
        // fill in CONFIG_GUID
        ps.setString(++counter, context.getOperationDetails().getConfiguration().getSaveConfigurationGuid());
        // fill in PARENT_CONFIG_GUID
        ps.setString(++counter, parentGuid);

        // Only queues the row; nothing reaches the database until the caller's executeBatch.
        ps.addBatch();
    }

    /**
     * Inserts one CFW_ENTITY_OPERATIONS row keyed by executionId, then its detail rows, and
     * returns executionId so callers can use it as the operation id.
     */
    public static long insertEntityOperationEntry(Connection conn, CfwActionContext context, TimeZone tz, long executionId) throws CfwException
    {
        // Six placeholders: OP_ID, NAME, DESCRIPTION, CREATED_BY, LAST_MODIFIED_BY and a source
        // name. Both dates come from mgmt_global.SYSDATE_UTC() in the database, and SOURCE_ID is
        // looked up by the upper-cased source name; an unknown source makes the subselect return
        // no row, so SOURCE_ID is null.
        String sql = "INSERT INTO " + "CFW_ENTITY_OPERATIONS" + " (" +
        /*
         * 1
         */"OP_ID" + ", " +
        /*
         * 2
         */"NAME" + ", " +
        /*
         * 3
         */"DESCRIPTION" + ", " +
        /*
         * 4
         */"CREATED_BY" + ", " +
        /*
         * 5
         */"CREATED_DATE" + ", " +
        /*
         * 6
         */"LAST_MODIFIED_BY" + ", " +
        /*
         * 7
         */"LAST_MODIFIED_DATE" + ", " +
        /*
         * 8
         */"SOURCE_ID" + ") values(?, ?, ?, ?, mgmt_global.SYSDATE_UTC(),?, mgmt_global.SYSDATE_UTC(), (select SOURCE_ID from CFW_ENTITY_OP_SOURCES where source_name=upper(?)))";

        // OP_DETAIL_ID comes from CFW_ENTITY_OP_DETAILS_SEQ, so only the nine columns after it are
        // bound in insertOperationDetails.
        String dtlSQL = "INSERT INTO CFW_ENTITY_OP_DETAILS (" + "OP_DETAIL_ID, OP_ID, ENTITY_ID, ENTITY_TYPE, ACTION_ID, ST_EXEC_REF_GUID, REF_TYPE, "
                + "CONFIG_NAME, CONFIG_GUID, PARENT_CONFIG_GUID) VALUES (CFW_ENTITY_OP_DETAILS_SEQ.nextval, ?,?,?,?,?,?,?,?,?)";

        // Prepared statement
        PreparedStatement pstmt = null;
        PreparedStatement ps = null;
        ResultSet tableKeys = null;
        // Shared parameter index for pstmt, bumped before each setter so the values land at 1 to 6
        // in the order of sql.
        int i = 0;

        try
        {
            // The same execution-context user is written as both creator and last modifier.
            String user = EMExecutionContext.getExecutionContext().getEMUser();

            // Both statements are prepared before any binding so that the finally block closes
            // each one whether or not a later step throws.
            pstmt = conn.prepareStatement(sql);
            ps = conn.prepareStatement(dtlSQL);
            // fill in ReqId
            i++;
            // executionId is stored as OP_ID, which ties the detail rows below to this row.
            pstmt.setLong(i, executionId);
            // fill in Name
            i++;
            // The stored name is formatted with the execution id, so one operation definition
            // yields a distinct name for each run.
            pstmt.setString(i, context.getOperationDetails().getFormatedName(executionId));
            // fill in Description
            i++;
            pstmt.setString(i, context.getOperationDetails().getDescription());
            // fill in CREATED_BY
            i++;
            pstmt.setString(i, user);
            // fill in LAST_MODIFIED_BY
            i++;
            pstmt.setString(i, user);
            i++;
            // Sixth placeholder: matched case-insensitively against source_name through upper() in
            // the SOURCE_ID subselect.
            pstmt.setString(i, context.getSource());
            // The operation row is written before the details; if a detail insert then fails, that
            // row has already been executed, and undoing it is left to the caller's transaction.
            pstmt.execute();

            // For a resource provider context, one detail row is added for the context and for each
            // resource provider parent context, using the first associated entity (or "-1" if none).
            if (context instanceof ResourceProviderActionContext)
            {
                // Walks up the parent chain one resource provider context at a time, starting with
                // the context itself.
                CfwActionContext ctx = context;
                String entityInstanceId = null;
                while (ctx != null)
                {
                    if (ctx instanceof ResourceProviderActionContext)
                    {
                        // Only the first associated entity is recorded for each level. Example:
                        // child entities [e1, e2] and a parent with none give the rows (opId, e1)
                        // and (opId, "-1").
                        if(null != ctx.getAssociatedEntities() && !ctx.getAssociatedEntities().isEmpty()) {
                          entityInstanceId = ctx.getAssociatedEntities().get(0).getKey();
                        } else {
                          // "-1" stands in for a missing entity so each level of the chain still
                          // gets its own row.
                          entityInstanceId = "-1";
                        }
                        // Each level passes its own ctx, so its own configuration, action and
                        // parent GUID are written.
                        insertOperationDetails(executionId, entityInstanceId, ps, ctx);
                        // Check if there is a parent context
                        ctx = ((ResourceProviderActionContext) ctx).getParentContext();
                    }
                    else
                    {
                        // The walk stops at the first parent that is not a resource provider
                        // context; that parent gets no detail row.
                        ctx = null;
                    }
                }
            }
            // Otherwise one detail row per associated entity
            else if (context.getAssociatedEntities() != null)
            {
                String entityInstanceId = null;
                // Non-provider contexts get one row per associated entity, all sharing the same
                // context data; a null list gives no detail rows.
                for (EntityIdentifier entityinfo : context.getAssociatedEntities())
                {
                    entityInstanceId = entityinfo.getKey();
                    insertOperationDetails(executionId, entityInstanceId, ps, context);
                }
            }
            // All detail rows go to the database in one batch; when no row was queued, the batch
            // is empty and nothing is inserted.
            ps.executeBatch();
        }
        catch (SQLException e)
        {
            // Every SQL failure, from either statement, reaches the caller as a CfwException
            // wrapping the original.
            throw new CfwException(e);
        }
        finally
        {
            // Runs on success and on failure so neither statement is left open.
            JDBCUtil.close(pstmt, tableKeys);
            JDBCUtil.close(ps);
        }
        // The id passed in is returned unchanged.
        return executionId;
    }

    /**
     * Draws a fresh operation id from CFW_REQUEST_ID_SEQ and delegates; tz is only passed through.
     */
    public static long insertEntityOperationEntry(Connection conn, CfwActionContext context, TimeZone tz) throws CfwException
    {
        long executionId = -1;
        executionId = CfwUtil.getNextSequence("CFW_REQUEST_ID_SEQ", conn);
        return insertEntityOperationEntry(conn, context, tz, executionId);
    }

    /**
     * Records each destination resource provider of operation opId as one row, sent in a single
     * batch.
     */
    public static void insertOperationDestTarget(Connection conn, long opId, List<CfwManagedEntityInfo> associatedRsrcProv) throws CfwException
    {
        String sql = "insert into " + "CFW_ENTITY_OP_DEST_TARGETS" + "( " +
        // 1
                "OP_ID, " +
                // 2
                "DEST_TARGET_GUID, " +
                // 3
                "DEST_TARGET_NAME, " +
                // 4
                "DEST_TARGET_TYPE) " + "values(?,?,?,?)";

        // Prepared statement
        PreparedStatement ps = null;
        int i = 0;
        try
        {
            // Returns before any statement is prepared, so a null or empty list touches the
            // database not at all.
            if(associatedRsrcProv == null || associatedRsrcProv.isEmpty())
            {
                return;
            }
            ps = conn.prepareStatement(sql);
            // Each entity becomes one row of (opId, target GUID, internal name, target type).
            for (CfwManagedEntityInfo entity : associatedRsrcProv)
            {
                i++;
                ps.setLong(i , opId);
                i++;
                ps.setString(i, entity.getTargetGuid());
                i++;
                ps.setString(i, entity.getInternalName());
                i++;
                ps.setString(i, entity.getTargetType());
                // Resetting the index makes the next entity bind again from 1, since the
                // parameters of each batched row are numbered 1 to 4.
                i=0;
                ps.addBatch();
            }
            // Sends all queued rows at once; a failure is wrapped as a CfwException below.
            ps.executeBatch();
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(ps);
        }
    }

    /**
     * Reads the destination targets stored for operation opId by insertOperationDestTarget.
     */
    public static List<CfwManagedEntityInfo> getOperationDestTarget(Connection conn, long opId) throws CfwException
    {
        String sql = "select " +
        // 1
                "DEST_TARGET_GUID" + ", " +
                // 2
                "DEST_TARGET_NAME" + ", " +
                // 3
                "DEST_TARGET_TYPE " +
                // Add table name to the sql
                "from " + "CFW_ENTITY_OP_DEST_TARGETS" + " Where OP_ID =  ?";

        // Prepared statement
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The list is created up front, so an operation with no targets gives an empty list, never
        // null.
        List<CfwManagedEntityInfo> list = new LinkedList<CfwManagedEntityInfo>();
        try
        {
            ps = conn.prepareStatement(sql);
            ps.setLong(1, opId);
            rs = ps.executeQuery();

            while (rs.next())
            {
                // Each row becomes a CfwManagedEntityInfoExt built from the target GUID, name and
                // type columns.
                CfwManagedEntityInfo info = new CfwManagedEntityInfoExt(rs.getString("DEST_TARGET_GUID"), rs.getString("DEST_TARGET_NAME"), rs.getString("DEST_TARGET_TYPE"));
                list.add(info);
            }
            // Returned from inside try; the finally block still closes the statement and result
            // set before the method returns.
            return list;
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
    }


    /**
     * Looks up the resource providers matching a service template through the
     * ResourceProviderManager of the current CfwContext.
     */
    public static List<CfwManagedEntityInfo> getAssociatedResourProviders(ServiceTemplate serviceTemplate) throws CfwException
    {

        ResourceProviderLookupCharacteristics rscCharacs = null;
        Executable executable = null;
        String providerType = null;
        ResourceProviderManager rscMgr = null;
        List<CfwManagedEntityInfo> info = null;

        try
        {
            // The manager is fetched fresh on each call from the factory, for the current
            // CfwContext.
            rscMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());

            // Derive resource provider type from the executable
            rscCharacs = serviceTemplate.getResourceLookUpCharactersitics();
            executable = serviceTemplate.getExecutable();
            providerType = executable.getSupportedResourceProviderType();
            info = rscMgr.getResourceProviders(providerType, rscCharacs);

            // A null or empty lookup result falls through to Collections.emptyList(), which is
            // immutable, so callers must copy it before adding to it.
            if(info != null && !info.isEmpty())
            {
                return info;
            }
        }
        catch (CfwException e)
        {
            // A CfwException is rethrown unchanged; this catch does not alter or wrap it.
            throw e;
        }

        // Never return null
        return Collections.emptyList();
    }

    /**
     * Fetches the networks not bound to a VM, grouped by execution id and purpose.
     *
     * @param conn
     * @param executionIds
     * @throws SQLException
     */
    public static Map<Long, Map<String, List<Network>>> getGlobalNetworks(Connection conn, final Collection<Long> executionIds) throws SQLException
    {
        // Networks with no VM belong to the execution itself; aliasing EXECUTION_ID as VM_ID lets
        // getNetworks group them by execution id with the same code it uses for VM networks.
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT ST.EXECUTION_ID AS VM_ID, ST.PURPOSE, ST.NETWORK_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.GATEWAY, ");
        sql.append("  ST.SUBNET, ST.DHCP_ENABLED, ST.IP_VERSION, ST.IP_VALUE, CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, ");
        sql.append("  CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID ");
        sql.append("FROM CFW_VM_ADPR_VM_NETWORK ST, ");
        sql.append("  CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM ");
        // Keeps only networks not attached to any VM.
        sql.append("WHERE ST.VM_ID is null ");
        // The (+) marks make this an Oracle outer join, so a network with no custom attributes
        // still returns one row, with null CSTM columns.
        sql.append("AND CSTM.CONFIG_ID(+) = ST.VM_NETWORK_ID ");
        // The group filter is part of the outer join, so it limits which attributes are joined
        // instead of dropping networks that have none.
        sql.append("AND CSTM.CONFIG_GROUP(+) = '").append(VirtualMachineCustomConfigurationType.VM_NETWORK_INST.getValue());
        sql.append("' ");
        // The single placeholder takes an array of ids that table() turns into rows for the IN
        // list.
        sql.append("AND ST.EXECUTION_ID in (select column_value from table(?)) ");
        // getNetworks depends on this order: rows of one execution and one purpose must arrive
        // together to be grouped.
        sql.append("order by ST.EXECUTION_ID, ST.PURPOSE");

        // Returns a map from execution id to a purpose-keyed network map.
        return getNetworks(sql.toString(), conn, executionIds);



    }


    /**
     * Single-id form of the query above. Map.get gives null, not an empty map, when that execution
     * has no VM-less networks.
     */
    public static Map<String, List<Network>> getGlobalNetworks(Connection conn, Long executionId) throws SQLException
    {
        List<Long> executionIds = new LinkedList<Long>();
        executionIds.add(executionId);
        // The id is looked up as a Long key, matching the boxed VM_ID values that getNetworks
        // stores.
        return getGlobalNetworks(conn, executionIds).get(executionId);
    }

    /**
     * Fetches all networks of the VMs of the given executions.
     * @param conn
     * @param executionIds
     * @throws SQLException
     */
    public static Map<Long, Map<String, List<Network>>> getVMNetworks(final Connection conn, Collection<Long>executionIds) throws SQLException
    {
        // Returns the networks of every VM created by the given executions, keyed by VM id and
        // then by purpose.
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT ST.VM_ID, ST.PURPOSE, ST.NETWORK_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.GATEWAY, ");
        sql.append("  ST.SUBNET, ST.DHCP_ENABLED, ST.IP_VERSION, ST.IP_VALUE, CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, ");
        sql.append("  CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID ");
        // Joining CFW_VM_ADPR_VIRTUAL_MACHINE keeps only networks whose VM row exists.
        sql.append("FROM CFW_VM_ADPR_VM_NETWORK ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM, CFW_VM_ADPR_VIRTUAL_MACHINE VM ");
        sql.append("WHERE ST.VM_ID = VM.VM_ID ");
        sql.append("AND CSTM.CONFIG_ID(+) = ST.VM_NETWORK_ID ");
        sql.append("AND CSTM.CONFIG_GROUP(+) = '").append(VirtualMachineCustomConfigurationType.VM_NETWORK_INST.getValue());
        sql.append("' ");
        sql.append("AND ST.EXECUTION_ID in (select column_value from table(?)) ");
        // Sorting by VM_ID, then PURPOSE, lets getNetworks build each VM's map in one pass.
        sql.append("order by VM_ID, ST.PURPOSE");


        // The execution ids filter the rows, but the result is keyed by VM_ID.
        return getNetworks(sql.toString(), conn, executionIds);

    }

    /**
     * Runs the given network query and groups the networks by VM_ID and purpose.
     *
     * @param sql
     * @param conn
     * @param executionIds
     * @throws SQLException
     */
    private static Map<Long, Map<String, List<Network>>> getNetworks(String sql, Connection conn, Collection<Long> executionIds) throws SQLException
    {
      // Outer map keyed by the VM_ID column (an execution id for the global query); inner map
      // keyed by purpose.
      Map<Long,Map<String,List<Network>>> vmNetworks = new HashMap<Long,Map<String,List<Network>>>();
      // Map of the VM currently being read; replaced each time VM_ID changes.
      Map<String,  List<Network>> networks = null;

      PreparedStatement ps = null;
      ResultSet rs = null;

      Long vmId = null;
      Network networkEntity = null;
      String networkGroupKey = null;
      List<Network> networkList = null;
      // Binds the ids as a database array of the type SMP_EMD_INTEGER_ARRAY for the table(?)
      // clause in the query.
      Array executionIdARRAY = null;
      String ipValue = null;

      try {
          ps = conn.prepareStatement(sql.toString());
          // An empty collection gives an empty array, so the query returns no rows and an empty
          // map comes back.
          executionIdARRAY = JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", executionIds.toArray(new Long[]{}));
          ps.setArray(1, executionIdARRAY);
          rs = ps.executeQuery();

          // One pass over rows sorted by VM_ID and purpose. Example: rows (5, public), (5,
          // public), (5, private), (7, public) give {5: {public: [n1], private: [n2]}, 7: {public:
          // [n3]}}; the second public row only adds its attribute to n1.
          while (rs.next())
          {
              // Starting vm table
              if (vmId == null || !vmId.equals(rs.getLong("VM_ID")))
              {
                  // rs.getLong returns 0 for SQL NULL, so rows with no VM_ID are grouped under key
                  // 0.
                  vmId = rs.getLong("VM_ID");

                  // initialize everything at vm level
                  networks = new HashMap<String, List<Network>>();
                  vmNetworks.put(vmId, networks);
                  // Reset so the first purpose of a new VM always starts a new group, even when
                  // the previous VM ended with the same purpose.
                  networkGroupKey = null;
              }

              // Starting of Identifier table. All networks for particular purpose.
              if (networkGroupKey == null || !networkGroupKey.equalsIgnoreCase(rs.getString("PURPOSE")))
              {
                  // Purposes are compared ignoring case here but sorted by the database's own
                  // ordering, so two case variants grouped as one must still come out adjacent.
                  networkGroupKey = rs.getString("PURPOSE");
                  networkList = new LinkedList<Network>();
                  networks.put(networkGroupKey, networkList);

                  IPAddressAllocationType allocationType = null;

                  // 0 gives a static-IP network and 1 a dynamic one; any other value leaves
                  // allocationType null.
                  switch (rs.getInt("DHCP_ENABLED"))
                  {
                  // static IP
                  case 0:
                      // The static case carries the VM's single address, built from the IP_VERSION
                      // and IP_VALUE columns.
                      allocationType = new ListIPNetwork();
                      // IP_VERSION is mapped by IPAddress.IPVersion.getIpVersion, so the stored
                      // value must be one that mapping accepts.
                      IPAddress address = new IPAddress(IPAddress.IPVersion.getIpVersion(rs.getInt("IP_VERSION")));
                      ipValue = rs.getString("IP_VALUE");
                      if(ipValue != null && !ipValue.isEmpty()){
                        try {
                          // InetAddress.getByName takes a literal address or resolves a host name;
                          // when it fails, the exception is swallowed and the address keeps no IP.
                          address.setIp(InetAddress.getByName(ipValue));
                        } catch (UnknownHostException e) {
                          //The ip_value is invalid
                        }
                      }
                      ((ListIPNetwork) allocationType).setVirtualMachineIP(address);
                      break;
                  // Dynamic
                  case 1:
                      // A dynamic network gets no address here.
                      allocationType = new DynamicIPNetwork();
                      break;
                  }

                  // Only the first row of a purpose creates a Network, so each purpose list holds
                  // one entry and later rows of that purpose add only attributes.
                  networkEntity = new Network(null);
                  networkEntity.setGuid(rs.getString("NETWORK_KEY"));
                  networkEntity.setStatus(rs.getString("STATUS"));
                  networkEntity.setName(rs.getString("NAME"));
                  networkEntity.setDescription(rs.getString("DESCRIPTION"));
                  // Fresh maps are needed because processCustomAttributeTags puts into them
                  // directly.
                  networkEntity.setCustomParameters(new HashMap<>());
                  networkEntity.setTags(new HashMap<>());
                  networkEntity.setIpAddressAAllocationType(allocationType);
                  networkList.add(networkEntity);
              }

              // Runs for every row, including the one that created the network, so each joined
              // attribute lands on the current network.
              processCustomAttributeTags(rs, networkEntity);
          }

      }
      finally
      {
          // The statement and result set are closed on both paths; SQLExceptions go to the caller
          // unwrapped.
          JDBCUtil.close(ps, rs);
      }

      // Return the networks per VM
      return vmNetworks;

    }

    /**
     * Fetches the storages not bound to a VM for the given execution, grouped by purpose.
     *
     * @param conn
     * @param executionId
     * @throws SQLException
     */
    public static Map<String, List<Storage>> getGlobalStorages(Connection conn, Long executionId) throws SQLException
    {
        // Wraps the id in a one-element list for the batch query and returns that execution's
        // purpose map, or null when it has none.
        List<Long>  executionIds = new LinkedList<Long>();
        executionIds.add(executionId);

        return getGlobalStorages(conn, executionIds).get(executionId);

    }

    /**
     * Storage counterpart of getGlobalNetworks: storages with no VM, keyed by execution id through
     * the VM_ID alias, then by purpose.
     */
    public static Map<Long, Map<String, List<Storage>>> getGlobalStorages(Connection conn, Collection<Long> executionIds) throws SQLException
    {
      StringBuilder sql = new StringBuilder();

      // READ_ONLY is selected because getStorages builds the storage type from it.
      sql.append("SELECT ST.EXECUTION_ID AS VM_ID, ST.PURPOSE, ST.STORAGE_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.STORAGE_SIZE, ST.READ_ONLY, ");
      sql.append("  CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID ");
      sql.append("FROM CFW_VM_ADPR_VM_STORAGE ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM ");
      // Only storages not bound to a VM are returned.
      sql.append("WHERE ST.VM_ID is null ");
      sql.append("AND CSTM.CONFIG_ID(+) = ST.VM_STORAGE_ID ");
      sql.append("AND CSTM.CONFIG_GROUP(+) = '").append(VirtualMachineCustomConfigurationType.VM_STORAGE_INST.getValue());
      sql.append("' ");
      sql.append("AND ST.EXECUTION_ID in (select column_value from table(?)) ");
      sql.append("order by ST.EXECUTION_ID, ST.PURPOSE");


      // Same grouping code as the per-VM query; only the meaning of VM_ID differs.
      return getStorages(sql.toString(), conn, executionIds);
    }

    /**
     * Fetches all storages of the VMs of the given executions.
     * @param conn
     * @param executionIds
     * @throws SQLException
     */

    public static Map<Long, Map<String, List<Storage>>> getVMStorages(final Connection conn, Collection<Long>executionIds) throws SQLException
    {
      // Returns the storages of every VM created by the given executions, keyed by VM id and then
      // by purpose.
      StringBuilder sql = new StringBuilder();

      sql.append("SELECT ST.VM_ID, ST.PURPOSE, ST.STORAGE_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.STORAGE_SIZE, ");
      sql.append("  ST.READ_ONLY, CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, ");
      sql.append("  CSTM.CONFIG_ID ");
      sql.append("FROM CFW_VM_ADPR_VM_STORAGE ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM,CFW_VM_ADPR_VIRTUAL_MACHINE VM ");
      // The join to the VM table keeps only storages whose VM row exists; the custom attribute
      // join is outer.
      sql.append("Where ST.VM_ID = VM.VM_ID ");
      sql.append("AND CSTM.CONFIG_ID(+) = ST.VM_STORAGE_ID ");
      sql.append("AND CSTM.CONFIG_GROUP(+) = '").append(VirtualMachineCustomConfigurationType.VM_STORAGE_INST.getValue());
      sql.append("' ");
      sql.append("AND ST.EXECUTION_ID in (select column_value from table(?)) ");
      sql.append("order by ST.VM_ID,ST.PURPOSE");

      // Rows come sorted by VM_ID then PURPOSE, which the grouping in getStorages needs.
      return getStorages(sql.toString(), conn, executionIds);
    }
    /**
     * Runs the given storage query and groups the storages by VM_ID and purpose.
     *
     * @param sql
     * @param conn
     * @param executionIds
     * @throws SQLException
     */
    private static Map<Long, Map<String, List<Storage>>> getStorages(String sql, final Connection conn, Collection<Long>  executionIds) throws SQLException
    {

        // Keyed by VM_ID (or by execution id for the global query), then by purpose.
        Map<Long, Map<String, List<Storage>>> vmStorages = new HashMap<Long, Map<String, List<Storage>>>();
        // The initial map is never added to the result; the first row always replaces it because
        // vmId starts as null.
        Map<String, List<Storage>> storages = new HashMap<String, List<Storage>>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Long vmId = null;

        Storage storageEntity = null;
        String storageGroupKey = null;
        List<Storage> storageList = null;
        Array executionIdARRAY = null;

        try
        {
          ps = conn.prepareStatement(sql.toString());
          executionIdARRAY = JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", executionIds.toArray(new Long[] {}));
          ps.setArray(1, executionIdARRAY);
          rs = ps.executeQuery();

          while (rs.next())
          {
            // Starting vm table
            if (vmId == null || !vmId.equals(rs.getLong("VM_ID")))
            {
              // A null VM_ID is read as 0 and grouped under that key.
              vmId = rs.getLong("VM_ID");

              // initialize everything at vm level
              storages = new HashMap<String, List<Storage>>();
              // Each VM's map is placed in the result as soon as the VM starts, so it is filled by
              // reference as later rows arrive.
              vmStorages.put(vmId, storages);
              storageGroupKey = null;
            }

            // Starting of Identifier table. All Storages for particular purpose.
            if (storageGroupKey == null || !storageGroupKey.equalsIgnoreCase(rs.getString("PURPOSE")))
            {
              // As with networks, only the first row of each purpose creates a Storage; the list
              // for a purpose holds that single entry.
              storageGroupKey = rs.getString("PURPOSE");
              storageList = new LinkedList<Storage>();
              storages.put(storageGroupKey, storageList);
              // The storage type is chosen from the integer READ_ONLY column by
              // StorageType.getStorageType.
              storageEntity = new Storage(StorageType.getStorageType(rs.getInt("READ_ONLY")));
              storageEntity.setGuid(rs.getString("STORAGE_KEY"));
              // A null STORAGE_SIZE is read as 0 by getLong.
              storageEntity.setSize(rs.getLong("STORAGE_SIZE"));
              storageEntity.setStatus(rs.getString("STATUS"));
              storageEntity.setName(rs.getString("NAME"));
              storageEntity.setDescription(rs.getString("DESCRIPTION"));
              storageEntity.setCustomParameters(new HashMap<>());
              storageEntity.setTags(new HashMap<>());
              storageList.add(storageEntity);
            }

            // Adds this row's joined attribute, if any, to the storage of the current purpose.
            processCustomAttributeTags(rs, storageEntity);

          }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        // Return the maintained Storages.
        return vmStorages;
    }


    /**
     * Returns one InstanceSize per VM for the given executions, keyed by VM id.
     */
    private static Map<Long, List<InstanceSize>> getVMInstanceSize(final Connection conn, Collection<Long> executionIds) throws SQLException
    {

      // Unlike the network and storage queries, rows are filtered on the VM table's EXECUTION_ID.
      StringBuilder sql = new StringBuilder();
      sql.append("SELECT ST.VM_ID, ST.INST_SIZE_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.CPU_CORES,");
      sql.append("ST.MEMORY_SIZE, ST.STORAGE_SIZE, CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, ");
      sql.append("CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID ");
      sql.append("FROM CFW_VM_ADPR_VM_INSTANCE_SIZE ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM, CFW_VM_ADPR_VIRTUAL_MACHINE VM ");
      sql.append("WHERE ST.VM_ID = VM.VM_ID ");
      sql.append("AND CSTM.CONFIG_ID(+) = ST.VM_INST_SIZE_ID ");
      sql.append("AND CSTM.CONFIG_GROUP(+) = '").append(VirtualMachineCustomConfigurationType.VM_INSTANCE_SIZE_INST.getValue());
      sql.append("' ");
      sql.append("AND VM.EXECUTION_ID in (select column_value from table(?)) ");
      // Sorting by VM_ID keeps each VM's rows together, which the change check below needs.
      sql.append("order by VM_ID, ST.VM_INST_SIZE_ID");

        Map<Long, List<InstanceSize>> vmInstanceSize = new HashMap<Long, List<InstanceSize>>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Long vmId = null;

        InstanceSize instanceSize = null;
        List<InstanceSize> instanceSizeList = null;
        Array executionIdARRAY = null;
        try
        {
            ps = conn.prepareStatement(sql.toString());
            executionIdARRAY = JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", executionIds.toArray(new Long[]{}));
            ps.setArray(1, executionIdARRAY);
            rs = ps.executeQuery();

            while (rs.next())
            {
                // Only the first row of each VM creates an InstanceSize, so each list has one
                // element; the VM's other rows add only custom attributes.
                if (vmId == null || !vmId.equals(rs.getLong("VM_ID")))
                {
                    vmId = rs.getLong("VM_ID");
                    instanceSizeList = new LinkedList<InstanceSize>();
                    vmInstanceSize.put(vmId, instanceSizeList);
                    // A null MEMORY_SIZE, STORAGE_SIZE or CPU_CORES column is read as 0 by getLong
                    // or getInt.
                    instanceSize = new InstanceSize();
                    instanceSize.setGuid(rs.getString("INST_SIZE_KEY"));
                    instanceSize.setMemorySize(rs.getLong("MEMORY_SIZE"));
                    instanceSize.setStorageSize(rs.getLong("STORAGE_SIZE"));
                    instanceSize.setStatus(rs.getString("STATUS"));
                    instanceSize.setName(rs.getString("NAME"));
                    instanceSize.setDescription(rs.getString("DESCRIPTION"));
                    instanceSize.setCpuCoreCount(rs.getInt("CPU_CORES"));
                    instanceSize.setCustomParameters(new HashMap<>());
                    instanceSize.setTags(new HashMap<>());

                    instanceSizeList.add(instanceSize);
                }
                // Runs for every row; rows with no joined attribute have CUSTOM null and are
                // skipped inside.
                processCustomAttributeTags(rs, instanceSize);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return vmInstanceSize;
    }

    /**
     * Returns one ServerTemplate per VM for the given executions, keyed by VM id.
     */
    private static Map<Long, List<ServerTemplate>> getVMServerTemplates(final Connection conn, Collection<Long> executionIds) throws SQLException
    {
      StringBuilder sql = new StringBuilder();
      // Image size, image type, public flag and read-only flag are selected from the template row.
      sql.append("SELECT ST.VM_ID, ST.SERVER_TMPL_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.IMAGE_SIZE,");
      sql.append("ST.IMAGE_TYPE, ST.PUBLIC_FLAG, ST.READ_ONLY, CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME,");
      sql.append("CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID ");
      sql.append("FROM CFW_VM_ADPR_VM_SERVER_TMPL ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM, CFW_VM_ADPR_VIRTUAL_MACHINE VM ");
      sql.append("WHERE ST.VM_ID = VM.VM_ID ");
      sql.append("AND CSTM.CONFIG_ID(+) = ST.VM_SRVR_TMPL_ID ");
      sql.append("AND CSTM.CONFIG_GROUP(+) = '").append(VirtualMachineCustomConfigurationType.VM_SERVER_TEMPLATE_INST.getValue());
      sql.append("' ");
      sql.append("AND VM.EXECUTION_ID in (select column_value from table(?)) ");
      // Rows of one VM must be adjacent for the grouping below.
      sql.append("order by VM_ID, ST.VM_SRVR_TMPL_ID");

        Map<Long, List<ServerTemplate>> vmServerTemplate = new HashMap<Long, List<ServerTemplate>>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Long vmId = null;

        ServerTemplate serverTemplate = null;
        List<ServerTemplate> serverTemplateList = null;
        Array executionIdARRAY = null;
        try
        {
            ps = conn.prepareStatement(sql.toString());
            executionIdARRAY = JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", executionIds.toArray(new Long[]{}));
            ps.setArray(1, executionIdARRAY);
            rs = ps.executeQuery();
            while (rs.next())
            {
                // As for instance sizes, the first row of a VM builds its single template and
                // later rows only add attributes.
                if (vmId == null || !vmId.equals(rs.getLong("VM_ID")))
                {
                    vmId = rs.getLong("VM_ID");
                    serverTemplateList = new LinkedList<ServerTemplate>();
                    vmServerTemplate.put(vmId, serverTemplateList);
                    serverTemplate = new ServerTemplate();
                    serverTemplate.setGuid(rs.getString("SERVER_TMPL_KEY"));
                    serverTemplate.setSize(rs.getLong("IMAGE_SIZE"));
                    serverTemplate.setStatus(rs.getString("STATUS"));
                    serverTemplate.setName(rs.getString("NAME"));
                    serverTemplate.setDescription(rs.getString("DESCRIPTION"));
                    // getBoolean maps the stored numbers to flags: 0 gives false and other numbers
                    // give true.
                    serverTemplate.setReadOnly(rs.getBoolean("READ_ONLY"));
                    serverTemplate.setAccessibleToAll(rs.getBoolean("PUBLIC_FLAG"));
                    serverTemplate.setCustomParameters(new HashMap<>());
                    serverTemplate.setTags(new HashMap<>());

                    serverTemplateList.add(serverTemplate);
                }
                // Attaches this row's custom parameter or tag to the VM's template.
                processCustomAttributeTags(rs, serverTemplate);
            }
        }
        finally
        {
          JDBCUtil.close(ps, rs);
        }
        return vmServerTemplate;
    }

    /**
     * Files the custom attribute of the current row under ve, either as a custom parameter or as a
     * tag.
     */
    private static void processCustomAttributeTags(ResultSet rs, VirtualMachineElement ve) throws SQLException
    {
        // CUSTOM is null on rows where the outer join found no attribute, and those rows add
        // nothing.
        if (rs.getString("CUSTOM") != null)
        {
            // IS_TAG 0 makes the attribute a custom parameter; any other value makes it a tag.
            if (rs.getInt("IS_TAG") == 0)
            {
                // Keyed by attribute name, so a later row with the same name replaces the earlier
                // value.
                ValueHolder vh = getValueHolder(rs);
                ve.getCustomParameters().put(rs.getString("CUSTOM"), vh);
            }
            else
            {
                // Tags keep only name and value; display name and description are ignored.
                Tag tag = new Tag();
                tag.setName(rs.getString("CUSTOM"));
                tag.setValue(rs.getString("VALUE"));
                // Keyed by tag name; a duplicate name overwrites the earlier tag.
                ve.getTags().put(tag.getName(), tag);
            }
        }
    }

    /**
     * Wraps the row's custom attribute as a string value with its name, display name and
     * description.
     */
    private static ValueHolder<String> getValueHolder(ResultSet rs) throws SQLException
    {
        // Display name and description are wrapped as constant localizable strings taken as
        // stored.
        ValueDescriptor<String> vd =
                new ValueDescriptor(rs.getString("CUSTOM"), LocalizableString.getConstant(rs.getString("DISPLAY_NAME")),
                        LocalizableString.getConstant(rs.getString("C_DESC")), false, false, null);

        // The stored VALUE text is the held value as is, with no parsing or conversion.
        ValueHolder<String> vh = new ValueHolder(vd, rs.getString("VALUE"));
        return vh;
    }

    /**
     * Returns the virtual machines on the given hosts, grouped by execution id.
     *
     * @param conn
     *            - Database connection.
     * @param hostNames
     * @throws CfwException
     */
    public static Map<Long, List<VirtualMachine>> getVirtualMachinesByName(final Connection conn, List<String> hostNames) throws CfwException
    {
        // Selects the VMs on the named hosts together with their custom configurations and
        // attributes.
        StringBuilder sql = new StringBuilder();

        // The VM columns come first; the CC subquery supplies the custom configuration and
        // attribute columns read by processVMResultSet.
        sql.append("SELECT VM.VM_ID, VM.EXECUTION_ID, VM.ADAPTER_INST_ID, VM.VM_KEY, VM.HOST_GUID, VM.HOST_NAME, ");
        sql.append("  CC.CUSTOM_CFG_KEY, CC.NAME, CC.DESCRIPTION, CC.STATUS, CC.NAME CUSTOM, CC.DISPLAY_NAME, ");
        sql.append("  CC.C_DESC, CC.VALUE, CC.IS_TAG, CC.CONFIG_ID,CC.VM_CSTM_CFG_ID ");
        sql.append("FROM CFW_VM_ADPR_VIRTUAL_MACHINE VM, ");
        // The inline view joins each custom configuration to its attributes, outer joined so that
        // configurations without attributes are kept.
        sql.append("  (SELECT ST.VM_ID,ST.VM_CSTM_CFG_ID, ST.CUSTOM_CFG_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ");
        sql.append("    CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, ");
        sql.append("    CSTM.CONFIG_ID ");
        sql.append("  FROM CFW_VM_ADPR_VM_CSTM_CFG ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM, CFW_VM_ADPR_VIRTUAL_MACHINE CVM ");
        // CVM is joined with (+), so configuration rows are kept even without a matching VM in
        // this inner view.
        sql.append("  WHERE ST.VM_ID           = CVM.VM_ID(+) ");
        sql.append("  AND CSTM.CONFIG_ID(+)    = ST.VM_CSTM_CFG_ID ");
        sql.append("  AND CSTM.CONFIG_GROUP(+) = '" + VirtualMachineCustomConfigurationType.VM_CUSTOM_CONFIG_INST.getValue() + "' ");
        sql.append("  ) CC ");
        // The outer join keeps VMs that have no custom configuration, with null CC columns.
        sql.append("WHERE VM.VM_ID       = CC.VM_ID(+) ");
        // HOST_NAME is matched against the given names, bound as an SMP_EMD_STRING_ARRAY.
        sql.append("AND HOST_NAME in (select column_value from table(?)) ");
        sql.append("ORDER BY VM_ID, CC.VM_CSTM_CFG_ID");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Array hostNameARRAY = null;
        Map<Long, List<VirtualMachine>> result = null;

        try
        {
            pstmt = conn.prepareStatement(sql.toString());
            // An empty list makes an empty array, so no rows match and the result map is empty.
            hostNameARRAY = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", hostNames.toArray(new String[]{}));
            pstmt.setArray(1, hostNameARRAY);
            rs = pstmt.executeQuery();
            // Grouping and the extra per-VM queries all run while rs is open, on the same
            // connection.
            result = processVMResultSet(conn, rs);
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
        return result;
    }

    /**
     * Groups rows sorted by VM_ID into VirtualMachine objects keyed by execution id, then fills
     * each VM's configuration with setVmConfiguration.
     */
    private static Map<Long, List<VirtualMachine>> processVMResultSet(final Connection conn, final ResultSet rs) throws SQLException
    {
        // Keyed by EXECUTION_ID, so VMs of one execution share a list.
        Map<Long, List<VirtualMachine>> result = new HashMap<Long, List<VirtualMachine>>();
        VirtualMachine machine = null;
        VMConfiguration vmConfiguration = null;
        Map<String, List<VirtualMachineElement>> customParamMap = null;
        List<VirtualMachineElement> cusomConfigList = null;
        VirtualMachineElement customEntity = null;
        String customGroupKey = null;
        List<VirtualMachine> vmList = null;
        // Every VM summary gets this fixed target type.
        String targetType = "host";
        Long vmId = null;
        Long executionId = null;

        // Rows must be sorted by VM_ID and then VM_CSTM_CFG_ID; a VM whose rows were split would
        // be created twice.
        while (rs.next())
        {
            // Starting vm table
            if (vmId == null || !vmId.equals(rs.getLong("VM_ID")))
            {
                // A new VM_ID starts a new VirtualMachine.
                vmId = rs.getLong("VM_ID");
                executionId = rs.getLong("EXECUTION_ID");
                // VMs of one execution may be far apart in VM_ID order, so their list is looked up
                // in the map instead of being tracked like vmId.
                vmList = result.get(executionId);
                if (vmList == null)
                {
                    vmList = new LinkedList<VirtualMachine>();
                    result.put(executionId, vmList);
                }
                // The per-VM maps built later are keyed by VM_ID and looked up through this
                // summary's id, so VM_ID here is what links them.
                final CfwManagedEntityInfo summary = new CfwManagedEntityInfoExt(rs.getString("HOST_GUID"), Long.valueOf(rs.getLong("VM_ID")), rs.getString("HOST_NAME"), targetType);
                // VM_KEY becomes the machine key, with the host information in the summary.
                machine = new VirtualMachine(rs.getString("VM_KEY"), summary);
                vmConfiguration = new VMConfiguration();
                machine.setVmConfiguration(vmConfiguration);
                // Every VM read here is marked as a provisioning configuration.
                vmConfiguration.setVmConfigurationType(VMConfigurationType.PROVISIONING_CONFIGURATION);
                customParamMap = new HashMap<String, List<VirtualMachineElement>>();
                vmConfiguration.setCustomConfigurationParameters(customParamMap);
                // The machine is listed before its custom rows are read; later rows fill its map
                // by reference.
                vmList.add(machine);
                // No custom attributes present on this VM or it can be a result of left outer join where
                // there are null values.
                if (rs.getLong("VM_CSTM_CFG_ID") == 0)
                {
                    // getLong gives 0 for SQL NULL, so VMs without custom configuration keep an
                    // empty custom parameter map and skip the group step.
                    continue;
                }
            }

            // Starting of a custom configuration. All attributes for a particular config id.
            if (customGroupKey == null || !customGroupKey.equalsIgnoreCase(rs.getString("VM_CSTM_CFG_ID")))
            {
                // A new configuration id starts a new group, even if its name equals an earlier
                // one.
                customGroupKey = rs.getString("VM_CSTM_CFG_ID");
                cusomConfigList = new LinkedList<VirtualMachineElement>();
                // The map is keyed by configuration NAME, so two configurations of one VM with the
                // same name leave only the later list.
                customParamMap.put(rs.getString("NAME"), cusomConfigList);
                customEntity = new VirtualMachineElement();
                customEntity.setGuid(rs.getString("CUSTOM_CFG_KEY"));
                customEntity.setStatus(rs.getString("STATUS"));
                customEntity.setName(rs.getString("NAME"));
                customEntity.setDescription(rs.getString("DESCRIPTION"));
                customEntity.setCustomParameters(new HashMap<>());
                customEntity.setTags(new HashMap<>());
                cusomConfigList.add(customEntity);
            }

            // Adds the row's attribute, if any, to the current custom configuration.
            processCustomAttributeTags(rs, customEntity);
        }
        // Runs after the whole result set has been read, using all execution ids collected so far.
        setVmConfiguration(conn, result);
        return result;

    }

    /**
     * Same query and grouping as getVirtualMachinesByName, but selects VMs by adapter instance id.
     */
    public static Map<Long, List<VirtualMachine>> getVirtualMachinesByAdapterIds(final Connection conn, List<Long> adapterIds) throws CfwException
    {
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT VM.VM_ID, VM.EXECUTION_ID, VM.ADAPTER_INST_ID, VM.VM_KEY, VM.HOST_GUID, VM.HOST_NAME, ");
        sql.append("  CC.CUSTOM_CFG_KEY, CC.NAME, CC.DESCRIPTION, CC.STATUS, CC.NAME CUSTOM, CC.DISPLAY_NAME, ");
        sql.append("  CC.C_DESC, CC.VALUE, CC.IS_TAG, CC.CONFIG_ID,CC.VM_CSTM_CFG_ID ");
        sql.append("FROM CFW_VM_ADPR_VIRTUAL_MACHINE VM, ");
        sql.append("  (SELECT ST.VM_ID,ST.VM_CSTM_CFG_ID, ST.CUSTOM_CFG_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ");
        sql.append("    CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, ");
        sql.append("    CSTM.CONFIG_ID ");
        sql.append("  FROM CFW_VM_ADPR_VM_CSTM_CFG ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM, CFW_VM_ADPR_VIRTUAL_MACHINE CVM ");
        sql.append("  WHERE ST.VM_ID           = CVM.VM_ID(+) ");
        sql.append("  AND CSTM.CONFIG_ID(+)    = ST.VM_CSTM_CFG_ID ");
        sql.append("  AND CSTM.CONFIG_GROUP(+) = '" + VirtualMachineCustomConfigurationType.VM_CUSTOM_CONFIG_INST.getValue() + "' ");
        sql.append("  ) CC ");
        sql.append("WHERE VM.VM_ID       = CC.VM_ID(+) ");
        // Adapter ids are bound as an SMP_EMD_INTEGER_ARRAY and unnested with table(?).
        sql.append("AND VM.ADAPTER_INST_ID in (select column_value from table(?)) ");
        sql.append("ORDER BY VM_ID, CC.VM_CSTM_CFG_ID");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Array hostNameARRAY = null;
        Map<Long, List<VirtualMachine>> result = null;

        try
        {
            pstmt = conn.prepareStatement(sql.toString());
            // An empty id list gives an empty array and hence an empty result map.
            hostNameARRAY = JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", adapterIds.toArray(new Long[]{}));
            pstmt.setArray(1, hostNameARRAY);
            rs = pstmt.executeQuery();
            result = processVMResultSet(conn, rs);
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
        return result;
    }

    /**
     * Same query and grouping, selecting VMs by the execution that created them.
     */
    public static Map<Long, List<VirtualMachine>> getVirtualMachinesByExecutionIds(final Connection conn, List<Long> executionIds) throws CfwException
    {
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT VM.VM_ID, VM.EXECUTION_ID, VM.ADAPTER_INST_ID, VM.VM_KEY, VM.HOST_GUID, VM.HOST_NAME, ");
        sql.append("  CC.CUSTOM_CFG_KEY, CC.NAME, CC.DESCRIPTION, CC.STATUS, CC.NAME CUSTOM, CC.DISPLAY_NAME, ");
        sql.append("  CC.C_DESC, CC.VALUE, CC.IS_TAG, CC.CONFIG_ID,CC.VM_CSTM_CFG_ID ");
        sql.append("FROM CFW_VM_ADPR_VIRTUAL_MACHINE VM, ");
        sql.append("  (SELECT ST.VM_ID,ST.VM_CSTM_CFG_ID, ST.CUSTOM_CFG_KEY, ST.NAME, ST.DESCRIPTION, ST.STATUS, ");
        sql.append("    CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION C_DESC, CSTM.VALUE, CSTM.IS_TAG, ");
        sql.append("    CSTM.CONFIG_ID ");
        sql.append("  FROM CFW_VM_ADPR_VM_CSTM_CFG ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM, CFW_VM_ADPR_VIRTUAL_MACHINE CVM ");
        sql.append("  WHERE ST.VM_ID           = CVM.VM_ID(+) ");
        sql.append("  AND CSTM.CONFIG_ID(+)    = ST.VM_CSTM_CFG_ID ");
        sql.append("  AND CSTM.CONFIG_GROUP(+) = '" + VirtualMachineCustomConfigurationType.VM_CUSTOM_CONFIG_INST.getValue() + "' ");
        sql.append("  ) CC ");
        sql.append("WHERE VM.VM_ID       = CC.VM_ID(+) ");
        // Only this filter differs from the by-name and by-adapter queries.
        sql.append("AND VM.EXECUTION_ID in (select column_value from table(?)) ");
        sql.append("ORDER BY VM_ID, CC.VM_CSTM_CFG_ID");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Array hostNameARRAY = null;
        Map<Long, List<VirtualMachine>> result = null;

        try
        {
            pstmt = conn.prepareStatement(sql.toString());
            hostNameARRAY = JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", executionIds.toArray(new Long[]{}));
            pstmt.setArray(1, hostNameARRAY);
            rs = pstmt.executeQuery();
            result = processVMResultSet(conn, rs);
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
        return result;
    }

    /**
     * Runs the four per-VM lookups once for all executions in result and attaches the matching
     * entries to each machine's configuration.
     */
    private static void setVmConfiguration(final Connection conn, Map<Long, List<VirtualMachine>> result) throws SQLException
    {
        VirtualMachine machine = null;
        VMConfiguration vmConfiguration = null;
        Map<Long, Map<String, List<Network>>> networks = null;
        Map<Long, Map<String, List<Storage>>> storages = null;
        Map<Long, List<ServerTemplate>> serverTemplates = null;
        Map<Long, List<InstanceSize>> instanceSizes = null;

        /*
         * Process network, storage related information for the managed entities end of resultset.
         */
        networks = getVMNetworks(conn, result.keySet());
        // Each lookup is filtered by the execution ids in result's keys, but returns maps keyed by
        // VM id.
        storages = getVMStorages(conn, result.keySet());
        serverTemplates = getVMServerTemplates(conn, result.keySet());
        instanceSizes = getVMInstanceSize(conn, result.keySet());

        // Every VM in every execution list gets its four entries set.
        for (Map.Entry<Long, List<VirtualMachine>> entry : result.entrySet())
        {
            for (VirtualMachine m : entry.getValue())
            {
                machine = m;
                vmConfiguration = machine.getVmConfiguration();
                // A VM with no rows in a lookup gets null, not an empty collection, from Map.get.
                vmConfiguration.setStorages(storages.get(machine.getSummary().getId()));
                vmConfiguration.setNetworks(networks.get(machine.getSummary().getId()));
                vmConfiguration.setInstanceSizes(instanceSizes.get(machine.getSummary().getId()));
                vmConfiguration.setServerTemplates(serverTemplates.get(machine.getSummary().getId()));
            }
        }
    }

    /**
     * Adds provisioning targets for this context and its resource provider parents, parents first:
     * for a chain C, P, G with G at the top, the targets come out G, P, C.
     */
    private static void setTargetList(ResourceProviderActionContext cfwActionContext, TargetList tgtList, ProcedureLifecycleManager plcMgr, ProcedureManager procMgr) throws LockedVariableException,
            CfwException, PAFException {

        // Recursing before adding this context's own target is what puts ancestors ahead of
        // descendants.
        if (cfwActionContext.getParentContext() != null && cfwActionContext.getParentContext() instanceof ResourceProviderActionContext) {
            setTargetList((ResourceProviderActionContext) cfwActionContext.getParentContext(), tgtList, plcMgr, procMgr);
        }

        ServiceTemplateConfiguration configuration = (ServiceTemplateConfiguration) cfwActionContext.getOperationDetails().getConfiguration();
        ProcedureConfiguration config = (ProcedureConfiguration) configuration.getConfigDataObject();
        // The configuration is saved before its GUID is read into the target.
        plcMgr.saveProcedureConfiguration(config);

        // Each target is named after its configuration and has type provisionConfig.
        Target tgt = tgtList.createTarget(config.getName(), "provisionConfig");
        tgt.setProperty("DP_CONFIG_GUID", procMgr.createScalarValue(config.getGUID()));
        tgt.setProperty("DP_CONFIG_DATA", config.getConfigData());

    }

    /**
     * Adds this context's deprovisioning target first, then hands its parents to setTargetList;
     * for a chain C, P, G the order is C, G, P.
     */
    private static void setTargetListForDeProvisioning(ResourceProviderActionContext cfwActionContext, TargetList tgtList, ProcedureLifecycleManager plcMgr, ProcedureManager procMgr)
            throws LockedVariableException, CfwException, PAFException {

        ServiceTemplateConfiguration configuration = (ServiceTemplateConfiguration) cfwActionContext.getOperationDetails().getConfiguration();
        ProcedureConfiguration config = (ProcedureConfiguration) configuration.getConfigDataObject();
        plcMgr.saveProcedureConfiguration(config);

        // Only this context's target gets type deprovisionConfig; its parents are added by
        // setTargetList with type provisionConfig.
        Target tgt = tgtList.createTarget(config.getName(), "deprovisionConfig");
        tgt.setProperty("DP_CONFIG_GUID", procMgr.createScalarValue(config.getGUID()));
        tgt.setProperty("DP_CONFIG_DATA", config.getConfigData());

        // Parents are handled after this context's target, which puts the child ahead of its
        // ancestors.
        if (cfwActionContext.getParentContext() != null && cfwActionContext.getParentContext() instanceof ResourceProviderActionContext) {
            setTargetList((ResourceProviderActionContext) cfwActionContext.getParentContext(), tgtList, plcMgr, procMgr);
        }
    }

    /**
     * Builds the procedure configuration that runs a resource provider action, choosing the
     * procedure by whether the action is a delete.
     */
    public static ProcedureConfiguration getConfigObject(ResourceProviderActionContext context) throws CfwException {

        Procedure proc = null;
        ProcedureConfiguration dpConfig;
        ProcedureManagerFactory factory = null;
        ProcedureManager procMgr = null;
        TargetList tgtList;
        // Procedure names; the latest out-of-box version of each is fetched by name.
        String provisionDP = "CfwResourceProvisioningDP";
        String deProvisionDP = "CfwDeleteResourceDP";
        String targetList = "provisionConfigList";

        try {
            // The procedure manager uses the current CfwContext connection, not a connection
            // passed in.
            factory = ProcedureManagerFactory.instance(CfwContext.getContext().getConnection());
            procMgr = factory.getManager();
            // The delete check ignores case; a delete action selects the deprovisioning procedure
            // and its target list name.
            if (CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType().equalsIgnoreCase(context.getAction().getName())) {
                proc = procMgr.getLatestOOBProcByName(deProvisionDP);
                targetList = "deprovisionConfigList";
            } else {
                proc = procMgr.getLatestOOBProcByName(provisionDP);
            }

            // A new configuration is created from the chosen procedure; its target list is then
            // filled.
            dpConfig = procMgr.createProcedureConfiguration(proc);
            // The list name must match the procedure chosen above: deprovisionConfigList for
            // delete, provisionConfigList otherwise.
            tgtList = dpConfig.getConfigData().getTargetList(targetList);
            ProcedureLifecycleManager plcMgr = factory.getLifecycleManager();

            // Same case-insensitive delete test as above, so procedure, target list and fill order
            // stay in step.
            if (CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType().equalsIgnoreCase(context.getAction().getName())) {
                setTargetListForDeProvisioning(context, tgtList, plcMgr, procMgr);
            } else {
                setTargetList(context, tgtList, plcMgr, procMgr);
            }
        } catch (PAFException e) {
            throw new CfwException(e);
        }

        // dpConfig is always assigned when the try completes; a PAFException is rethrown as a
        // CfwException.
        return dpConfig;
    }


}
