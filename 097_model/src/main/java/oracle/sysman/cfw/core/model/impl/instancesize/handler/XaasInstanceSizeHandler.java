/*
 * Stores, reads and lists instance-size parameter groups for a service type, using database tables
 * and stored procedures through the connection and locale of the current CfwContext. Create and
 * update share one helper. It turns each group's value holders into an array of name, value and
 * UOM structs and adds one batch entry per group. Delete adds one batch entry per group name.
 * Reads run fixed SQL and walk rows sorted by group or service name, starting a new list whenever
 * that name changes, so the ORDER BY in each query keeps related rows together. The per-service
 * lookups reuse the all-services queries by replacing a marker in their WHERE clause with a name
 * filter.
 */
package oracle.sysman.cfw.core.model.impl.instancesize.handler;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeOperation;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.handler.AbstractInstanceSizeHandler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;

/**
 * Instance-size handler whose fields hold database type names and SQL text. No field is
 * reassigned, and every method takes its connection from CfwContext on each call.
 */
public class XaasInstanceSizeHandler extends AbstractInstanceSizeHandler
{
    /**
     * Name of the database object type that each parameter struct is built from. Its attributes
     * are bound in the order name, value, UOM.
     */
    private String INSTANCE_SIZE_VALUE_OBJECT = "CFW_NVPAIR_WITH_UOM";

    /**
     * Name of the collection type that holds those structs. It is bound as the second parameter of
     * the add and update procedure calls.
     */
    private String INSTANCE_SIZE_VALUE_OBJECT_ARRAY= "CFW_NVPAIR_WITH_UOM_ARRAY";

    /**
     * Query for fetchInstanceSizeParameterGroups, returning one row per stored parameter value. It
     * joins parameter metadata with stored values (B), the UOM mapping whose UOM equals the
     * value's UOM (C) and group metadata (D), then filters to one service type through UPPER(?).
     * Rows missing a value, a matching UOM mapping or a group drop out of these inner joins.
     * VALUE_TYPE is the raw stored column and is read as an int. Ordering by group name is what
     * lets the reader detect group boundaries.
     */
    private String fetchAllParamValuePairSQL = "select PARAM_INTERNAL_NAME,PARAM_NAME_RSRC_ID, "+
    "PARAM_DEFAULT_NAME, PARAM_ISDLF, PARAM_SUBSYSTEM, PARAM_resource_bundle, PARAM_DESC_RSRC_ID,  "+
    "      PARAM_DEFAULT_DESCRIPTION, DEFAULT_VALUE, VALUE_TYPE, VALUE, OUT_OF_BOX, GROUP_INTERNAL_NAME, GROUP_NAME_RSRC_ID, GROUP_DEFAULT_NAME,  "+
    "      GROUP_ISDLF, GROUP_SUBSYSTEM, GROUP_resource_bundle, GROUP_DESC_RSRC_ID, GROUP_DEFAULT_DESCRIPTION, UOM_INTERNAL_NAME, UOM_NAME_RSRC_ID, "+
    "     UOM_DEFAULT_NAME, UOM_ISDLF, UOM_SUBSYSTEM, UOM_resource_bundle, UOM_DESC_RSRC_ID, UOM_DEFAULT_DESCRIPTION  "+
    "  from  "+
    "   CFW_SERVICE_TYPES svc,   (select PARAM_ID, service_type_id, PARAM_INTERNAL_NAME, DEFAULT_VALUE, VALUE_TYPE, PARAM_NAME_RSRC_ID, PARAM_DEFAULT_NAME, PARAM_ISDLF, PARAM_SUBSYSTEM,           "+
    "			   PARAM_resource_bundle, PARAM_DESC_RSRC_ID,  PARAM_DEFAULT_DESCRIPTION, PARAM_METADATA_ID, UOM_INTERNAL_NAME, UOM_NAME_RSRC_ID, UOM_DEFAULT_NAME,	"+
    "				   UOM_ISDLF, UOM_SUBSYSTEM, UOM_resource_bundle, UOM_DESC_RSRC_ID, UOM_DEFAULT_DESCRIPTION, "+
    "                  value, OUT_OF_BOX, GROUP_INTERNAL_NAME, GROUP_NAME_RSRC_ID, 				"+
    "                  GROUP_DEFAULT_NAME, GROUP_ISDLF, GROUP_SUBSYSTEM, GROUP_resource_bundle, GROUP_DESC_RSRC_ID, GROUP_DEFAULT_DESCRIPTION      	"+
    "       from (select svc_type_inst_param_group_id as GROUP_ID, instsize.PARAM_ID, instsize.service_type_id, instsize.INTERNAL_NAME as PARAM_INTERNAL_NAME,	   "+
    "              instsize.DEFAULT_VALUE, instsize.VALUE_TYPE, NAME_RSRC_ID as PARAM_NAME_RSRC_ID, DEFAULT_NAME as PARAM_DEFAULT_NAME, ISDLF as PARAM_ISDLF,          "+
    "              SUBSYSTEM as PARAM_SUBSYSTEM, resource_bundle as PARAM_resource_bundle, DESC_RSRC_ID as PARAM_DESC_RSRC_ID, DEFAULT_DESCRIPTION as PARAM_DEFAULT_DESCRIPTION,  "+
    "              metadata.ENTITY_METADATA_ID as PARAM_METADATA_ID, instvalue.uom, instvalue.value  "+
    "              FROM CFW_ENTITY_METADATA metadata, CFW_SERVICE_INST_SIZE_PARAMS instsize, CFW_SERVICE_INST_SIZE_VALUES instvalue "+
    "              Where metadata.ENTITY_METADATA_ID = instsize.ENTITY_METADATA_ID  	"+
    "              and instvalue.svc_type_param_def_id = instsize.PARAM_ID) B, 	"+
    "       (select ENTITY_ID, UOM as UOM_INTERNAL_NAME, NAME_RSRC_ID as UOM_NAME_RSRC_ID, DEFAULT_NAME as UOM_DEFAULT_NAME, ISDLF as UOM_ISDLF, SUBSYSTEM as UOM_SUBSYSTEM,          "+
    "              resource_bundle as UOM_resource_bundle, DESC_RSRC_ID as UOM_DESC_RSRC_ID, DEFAULT_DESCRIPTION as UOM_DEFAULT_DESCRIPTION "+
    "              from CFW_ENTITY_UOM_MAPPING uom, cfw_entity_metadata metadata "+
    "              where uom.metadata_id = metadata.entity_metadata_id	"+
    "              and ENTITY_TYPE = 'SERVICEINSTANCEPARAMSIZE' ) C, "+
    "       (select GROUP_ID, OUT_OF_BOX, SERVICE_TYPE_ID as GROUP_SERVICE_TYPE_ID, GROUP_NAME as GROUP_INTERNAL_NAME, NAME_RSRC_ID as GROUP_NAME_RSRC_ID,       "+
    "              DEFAULT_NAME as GROUP_DEFAULT_NAME, ISDLF as GROUP_ISDLF, SUBSYSTEM as GROUP_SUBSYSTEM, resource_bundle as GROUP_resource_bundle,           "+
    "              DESC_RSRC_ID as GROUP_DESC_RSRC_ID, DEFAULT_DESCRIPTION as GROUP_DEFAULT_DESCRIPTION from CFW_SERVICE_INST_SIZE_GROUPS instgroup, cfw_entity_metadata metadata 					"+
    "      where instgroup.metadata_id = metadata.entity_metadata_id   ) D 		"+
    "           where B.PARAM_ID = C.ENTITY_ID and 		"+
    "           B.uom=C.UOM_INTERNAL_NAME and 		"+
    "           D.GROUP_ID = B.GROUP_ID) E Where svc.SERVICE_TYPE_ID = E.service_type_id and svc.name = UPPER(?) order by GROUP_INTERNAL_NAME";

    /**
     * Marker spliced into groupSQL and getParamDefSQL. Because 1=1 is always true, it leaves those
     * queries unchanged. The per-service methods replace it with a name filter followed by the
     * marker again. String.replace rewrites every occurrence, so this text must appear only once
     * in each query.
     */
    private String WHERE_CLAUSE_SEPARATOR = " AND 1=1 ";

    /**
     * Lists every group with its service type name, ordered by service name so that all rows for
     * one service arrive together. The map-building helper depends on that order.
     */
    private String groupSQL = "select svc.NAME, OUT_OF_BOX, GROUP_NAME as GROUP_INTERNAL_NAME, NAME_RSRC_ID as GROUP_NAME_RSRC_ID, " +
            "    DEFAULT_NAME as GROUP_DEFAULT_NAME, ISDLF as GROUP_ISDLF, SUBSYSTEM as GROUP_SUBSYSTEM, resource_bundle as GROUP_resource_bundle, " +
            "    DESC_RSRC_ID as GROUP_DESC_RSRC_ID, DEFAULT_DESCRIPTION as GROUP_DEFAULT_DESCRIPTION from CFW_SERVICE_INST_SIZE_GROUPS instgroup, cfw_entity_metadata metadata, CFW_SERVICE_TYPES svc where instgroup.metadata_id = metadata.entity_metadata_id and instgroup.SERVICE_TYPE_ID = svc.SERVICE_TYPE_ID " + WHERE_CLAUSE_SEPARATOR + "order by svc.NAME";

    /**
     * Lists parameter definitions without stored values, together with their UOM mapping and
     * service name, ordered by service name. Unlike the fetch query, VALUE_TYPE here is a type
     * name produced by a database function. The reader passes that name to ValueType.valueOf, so
     * it must match a ValueType constant exactly.
     */
    private String getParamDefSQL = "select A.NAME, PARAM_ID, D.service_type_id, PARAM_INTERNAL_NAME, DEFAULT_VALUE, VALUE_TYPE, PARAM_NAME_RSRC_ID, PARAM_DEFAULT_NAME, PARAM_ISDLF, PARAM_SUBSYSTEM, PARAM_resource_bundle, " +
            "        PARAM_DESC_RSRC_ID,  PARAM_DEFAULT_DESCRIPTION, PARAM_METADATA_ID, UOM_INTERNAL_NAME, UOM_NAME_RSRC_ID, UOM_DEFAULT_NAME, UOM_ISDLF, UOM_SUBSYSTEM, UOM_resource_bundle, " +
            "        UOM_DESC_RSRC_ID, UOM_DEFAULT_DESCRIPTION from " +
            "    CFW_SERVICE_TYPES  A, " +
            "    (select PARAM_ID, service_type_id, PARAM_INTERNAL_NAME, DEFAULT_VALUE, VALUE_TYPE, PARAM_NAME_RSRC_ID, PARAM_DEFAULT_NAME, PARAM_ISDLF, PARAM_SUBSYSTEM, " +
            "            PARAM_resource_bundle, PARAM_DESC_RSRC_ID,  PARAM_DEFAULT_DESCRIPTION, PARAM_METADATA_ID, UOM_INTERNAL_NAME, UOM_NAME_RSRC_ID, UOM_DEFAULT_NAME, UOM_ISDLF, UOM_SUBSYSTEM, " +
            "            UOM_resource_bundle, UOM_DESC_RSRC_ID, UOM_DEFAULT_DESCRIPTION " +
            "        from " +
            "        (select instsize.PARAM_ID, instsize.service_type_id, instsize.INTERNAL_NAME as PARAM_INTERNAL_NAME, instsize.DEFAULT_VALUE, " +
            "            case when instsize.VALUE_TYPE is not null then CFW_SERVICE_TYPE.get_value_data_type_name(instsize.VALUE_TYPE) else null end as VALUE_TYPE, " +
            "                       NAME_RSRC_ID as PARAM_NAME_RSRC_ID, DEFAULT_NAME as PARAM_DEFAULT_NAME, ISDLF as PARAM_ISDLF, SUBSYSTEM as PARAM_SUBSYSTEM, " +
            "            resource_bundle as PARAM_resource_bundle, DESC_RSRC_ID as PARAM_DESC_RSRC_ID, DEFAULT_DESCRIPTION as PARAM_DEFAULT_DESCRIPTION, " +
            "            metadata.ENTITY_METADATA_ID as PARAM_METADATA_ID, uom " +
            "            FROM CFW_ENTITY_METADATA metadata, CFW_SERVICE_INST_SIZE_PARAMS instsize " +
            "            Where metadata.ENTITY_METADATA_ID = instsize.ENTITY_METADATA_ID) B, " +
            "        (select ENTITY_ID, UOM as UOM_INTERNAL_NAME, NAME_RSRC_ID as UOM_NAME_RSRC_ID, DEFAULT_NAME as UOM_DEFAULT_NAME, ISDLF as UOM_ISDLF, SUBSYSTEM as UOM_SUBSYSTEM, " +
            "            resource_bundle as UOM_resource_bundle, DESC_RSRC_ID as UOM_DESC_RSRC_ID, DEFAULT_DESCRIPTION as UOM_DEFAULT_DESCRIPTION " +
            "            from CFW_ENTITY_UOM_MAPPING uom, cfw_entity_metadata metadata " +
            "            where uom.metadata_id = metadata.entity_metadata_id " +
            "            and ENTITY_TYPE = 'SERVICEINSTANCEPARAMSIZE' ) C " +
            "         where B.PARAM_ID = ENTITY_ID and " +
            "        B.uom=c.UOM_INTERNAL_NAME) D where A.SERVICE_TYPE_ID = D.service_type_id " + WHERE_CLAUSE_SEPARATOR +
            "order by A.NAME";

    private static final Logger LOGGER = Logger.getLogger(XaasInstanceSizeHandler.class);

    /**
     * Shared by create and update. For each map entry of the operation it binds the service type,
     * an array of the group's structs, the group internal name and the group description, then
     * runs the whole batch once. An empty map gives an empty batch. An SQLException is logged and
     * rethrown as CfwException. The statement is closed in finally, but the connection is not
     * closed here. Returns true whenever no exception escapes.
     */
    @SuppressWarnings({ "unused", "resource" })
    private boolean executeSQLQuery(String query,InstanceSizeOperation instanceSizeOperation) throws CfwException{
        CallableStatement statement = null;
        try{
            Connection conn=CfwContext.getContext().getConnection();
            // The struct descriptor is created once per call and reused for every parameter of
            // every group, since the type never changes.
            StructDescriptor prefDescriptor=StructDescriptor.createDescriptor(INSTANCE_SIZE_VALUE_OBJECT, conn);
            statement=conn.prepareCall(query);
             // One batch entry per group, in the map's own iteration order.
             Iterator<Entry<InstanceSizeParamGroup, List<ValueHolder>>> instanceSizeItr =instanceSizeOperation.getInstanceSizeMap().entrySet().iterator();    
            while (instanceSizeItr.hasNext()) {
                Entry<InstanceSizeParamGroup, List<ValueHolder>> entry = instanceSizeItr.next();
                
                 int counter = 0;
                // Sized to the group's value count, so a group with no values sends an empty
                // collection.
                STRUCT[] paramValueArray = new STRUCT[entry.getValue().size()];
                
                for(ValueHolder valueHolder: entry.getValue()){
                    // Slot order must match the object type's attribute order: the descriptor
                    // name, then the value object as held, then the UOM.
                    Object[] paramNameValuePair = new Object[3];
                    paramNameValuePair[0] = valueHolder.getValueDescriptor().getName();
                    paramNameValuePair[1] = valueHolder.getValue();
                    paramNameValuePair[2] = valueHolder.getValueUOM();
                    paramValueArray[counter++] = new STRUCT(prefDescriptor, conn, paramNameValuePair);
                }
                
                // The array descriptor does not depend on the group but is looked up again for
                // each group.
                ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor(INSTANCE_SIZE_VALUE_OBJECT_ARRAY, conn);
                ARRAY array_to_pass = new ARRAY(descriptor, CfwContext.getContext().getConnection(), paramValueArray);
                    
            // The four placeholders are bound in this order for both the add and update
            // procedures. addBatch keeps the current bindings, so all four are set again for every
            // group.
            statement.setString(1,  instanceSizeOperation.getServiceType());
            statement.setArray(2, array_to_pass);
            statement.setString(3, entry.getKey().getInternalName());
            statement.setString(4, entry.getKey().getDescription());
            statement.addBatch();
            }
            // All groups are sent in one round trip. A failing entry surfaces as a
            // BatchUpdateException, which is an SQLException and so is wrapped below.
            statement.executeBatch();
            
        }
        catch(SQLException e){
            LOGGER.severe("Problem in saving Parameters",e);
            throw new CfwException(e);
        } finally {
            JDBCUtil.close(statement);
        }
        return true;
    }
    
    /**
     * Update path: hands the update procedure call to executeSQLQuery, which binds service type,
     * values array, group name and description for each group.
     */
    @Override
    public boolean updateInstanceSizeParameterGroups(
            InstanceSizeOperation instanceSizeOperation) throws CfwException {
        return executeSQLQuery("{call GP_CFW_SERVICE_TYPE.update_srvc_inst_size_param(?,?,?,?)}",instanceSizeOperation);
    }

    /**
     * Create path: binds the same way through executeSQLQuery, using the add procedure.
     */
    @Override
    public boolean createInstanceSizeParameterGroups(
            InstanceSizeOperation instanceSizeOperation) throws CfwException {
        return executeSQLQuery("{call GP_CFW_SERVICE_TYPE.add_srvc_inst_size_param(?,?,?,?)}",instanceSizeOperation);
    }

    /**
     * Deletes each group named by a key of the operation's map; the value lists are ignored. Each
     * key adds one batch entry binding the service type and group internal name, so an empty map
     * runs an empty batch. Errors are logged and wrapped as on the write path.
     */
    @SuppressWarnings("resource")
    @Override
    public boolean deleteInstanceSizeParameterGroups(
            InstanceSizeOperation instanceSizeOperation) throws CfwException {
        CallableStatement statement = null;
        try{
            Connection conn=CfwContext.getContext().getConnection();
            
            statement=conn.prepareCall("{call GP_CFW_SERVICE_TYPE.delete_srvc_inst_size_param(?,?)}");
             Iterator<InstanceSizeParamGroup> instanceSizeItr =instanceSizeOperation.getInstanceSizeMap().keySet().iterator();    
            while (instanceSizeItr.hasNext()) {
                InstanceSizeParamGroup keyEntry = instanceSizeItr.next();
                    
            statement.setString(1,  instanceSizeOperation.getServiceType());
            statement.setString(2, keyEntry.getInternalName());
            statement.addBatch();
            }
            statement.executeBatch();
            
        }
        catch(SQLException e){
            LOGGER.severe("Problem in saving Parameters",e);
            throw new CfwException(e);
        } finally {
            JDBCUtil.close(statement);
        }
        return true;
    }

    /**
     * Returns a fixed task-flow document path, with the flow id after the '#'. No input or state
     * affects it.
     */
    public String getTaskFlowId() {
        return "/WEB-INF/cfw/samplexaas/setup/cfw-sample-xaas2-setup-inst-size-task-flow.xml#cfw-sample-xaas2-setup-inst-size-task-flow";
    }

    /**
     * Accepts every operation without inspecting it.
     */
    @Override
    public boolean validate(InstanceSizeOperation instanceSizeOperation)
            throws CfwValidationException {
        return true;
    }

    /**
     * Reports every operation as modified, without comparing anything.
     */
    @Override
    public boolean isModified(InstanceSizeOperation instanceSizeOperation)
            throws CfwValidationException {
        return true;
    }

    /**
     * Resolves a display string immediately instead of returning a LocalizableString. For DLF
     * entries it looks up the resource id in the subsystem, using the connection and current
     * locale. A null or empty id returns DefaultValue with no lookup at all. Otherwise it resolves
     * from the resource bundle for the current locale, with DefaultValue as the fallback argument
     * and null as the fourth argument.
     */
    private String getLocalizedString(boolean IsDlf, String NameRsrcId, String RscBundle, String SubSystem, String DefaultValue) {
        if (IsDlf) {
            return ((NameRsrcId != null) && !(NameRsrcId.isEmpty()) ? LocalizeUtil.getLocalizedString(
                    CfwContext.getContext().getConnection(),
                    CfwContext.getContext().getLocale(), NameRsrcId, SubSystem) : DefaultValue);
        } 
        return LocalizeUtil.getLocalizedString(CfwContext.getContext().getLocale(), NameRsrcId,
                RscBundle, null, DefaultValue);
    }
    
    /**
     * Reads every stored parameter value for the operation's service type into a map from group to
     * value holders. Rows arrive sorted by group internal name. The loop keeps the current group
     * key and list; when the name changes, it stores the finished list and builds a new group from
     * that row's group columns. The last group is stored after the loop. A service with no rows
     * yields an empty map. The result is a HashMap, so its iteration order is not the query's
     * order.
     */
    @Override
    public Map<InstanceSizeParamGroup, List<ValueHolder>> fetchInstanceSizeParameterGroups(InstanceSizeOperation instanceSizeOperation) throws CfwException {
        PreparedStatement statement = null;
        ResultSet rs = null;
        InstanceSizeParamGroup groupKey = null;
        String paramGroup = null;
        String groupDisplayName = null; 
        String groupDescription = null; 
        boolean groupOutOfBox = false;
        Map<InstanceSizeParamGroup, List<ValueHolder>> result = new HashMap<InstanceSizeParamGroup, List<ValueHolder>>();
        List<ValueHolder> valueList = null;
        
        try {
            Connection conn = CfwContext.getContext().getConnection();
            statement=  conn.prepareStatement(fetchAllParamValuePairSQL);

            statement.setString(1, instanceSizeOperation.getServiceType());
            rs = statement.executeQuery();
            if (null != rs) {
                while (rs.next()) {
                    String paramName = rs.getString("PARAM_INTERNAL_NAME");
                    String paramNameRsrcId = rs.getString("PARAM_NAME_RSRC_ID");
                    String paramDefaultName = rs.getString("PARAM_DEFAULT_NAME");
                    // 1 means DLF. Any other value is treated as not DLF, including SQL NULL,
                    // which getInt reads as 0.
                    boolean paramIsDlf = (rs.getInt("PARAM_ISDLF") == 1 ? true : false);
                    String paramSubSystem = rs.getString("PARAM_SUBSYSTEM");
                    String paramRscBundle = rs.getString("PARAM_RESOURCE_BUNDLE");
                    String paramDescRscId = rs.getString("PARAM_DESC_RSRC_ID");
                    String paramDefaultDesc = rs.getString("PARAM_DEFAULT_DESCRIPTION");
                    // Integer code that selects the switch case below. NULL reads as 0, and so do
                    // codes outside 1 to 4; neither matches a case, which leaves param null, and
                    // that null is still added to the group's list.
                    int paramValueType = rs.getInt("VALUE_TYPE");
                    String paramDefaultValue = rs.getString("DEFAULT_VALUE");
                    String paramValue = rs.getString("VALUE");
                    paramGroup = rs.getString("GROUP_INTERNAL_NAME");
                    String groupNameRsrcId = rs.getString("GROUP_NAME_RSRC_ID");
                    String groupDefaultName = rs.getString("GROUP_DEFAULT_NAME");
                    boolean groupIsDlf = (rs.getInt("GROUP_ISDLF") == 1 ? true : false);
                    String groupSubSystem = rs.getString("GROUP_SUBSYSTEM");
                    String groupRscBundle = rs.getString("GROUP_RESOURCE_BUNDLE");
                    String groupDescRscId = rs.getString("GROUP_DESC_RSRC_ID");
                    String groupDefaultDesc = rs.getString("GROUP_DEFAULT_DESCRIPTION");
                    groupOutOfBox = (rs.getInt("OUT_OF_BOX") == 1 ? true : false);
                    String uomName = rs.getString("UOM_INTERNAL_NAME");
                    String uomNameRsrcId = rs.getString("UOM_NAME_RSRC_ID");
                    String uomDefaultName = rs.getString("UOM_DEFAULT_NAME");
                    boolean uomIsDlf = (rs.getInt("UOM_ISDLF") == 1 ? true : false);
                    String uomSubSystem = rs.getString("UOM_SUBSYSTEM");
                    String uomRscBundle = rs.getString("UOM_RESOURCE_BUNDLE");
                    String uomDescRscId = rs.getString("UOM_DESC_RSRC_ID");
                    String uomDefaultDesc = rs.getString("UOM_DEFAULT_DESCRIPTION");
                    
                    LocalizableString l_displayName = null;
                    LocalizableString l_description = null;

                    Localizable uom = null;
                    // Parameter name and description stay as LocalizableString objects for later
                    // resolution. The DLF variant uses the subsystem, the other uses the resource
                    // bundle.
                    if (paramIsDlf) {
                         l_displayName = LocalizableString.getLocalizableStringForDLF(paramNameRsrcId, paramSubSystem,
                                 paramDefaultName);
                         l_description = LocalizableString.getLocalizableStringForDLF(paramDescRscId, paramSubSystem,
                                 paramDefaultDesc);
                     } else {
                         l_displayName = LocalizableString.getLocalizableString(paramNameRsrcId, paramRscBundle,
                                 paramDefaultName);
                         l_description = LocalizableString.getLocalizableString(paramDescRscId, paramRscBundle,
                                 paramDefaultDesc);
                     }
                    // The UOM is built as a Localizable. The DLF form takes the subsystem instead
                    // of a bundle and receives no default name.
                    if (uomIsDlf) {
                        uom = LocalizableImpl.getLocalizableForDlf(uomName, uomDefaultDesc, uomSubSystem,
                               uomNameRsrcId, uomDescRscId);
                    } else {
                        uom = LocalizableImpl.getLocalizable(uomName, uomDefaultDesc, uomRscBundle, uomNameRsrcId,
                                uomDescRscId, uomDefaultName);
                    }
                     // Group strings are resolved on every row, although only the first row of
                     // each group builds the group key.
                     groupDisplayName = getLocalizedString(groupIsDlf, groupNameRsrcId, groupRscBundle, groupSubSystem,
                        groupDefaultName); 
                     groupDescription = getLocalizedString(groupIsDlf, groupDescRscId, groupRscBundle, groupSubSystem,
                        groupDefaultDesc); 
                     ValueDescriptor vd = null;
                     ValueHolder param = null;
                     // Default and stored values are both parsed according to the code. For
                     // example, code 1 with "3" gives Integer 3. Code 3 gives true only for "true"
                     // in any case, and false for anything else, including null. Unparsable
                     // numbers throw NumberFormatException, which the SQLException handler does
                     // not catch.
                     switch (paramValueType) {
                     case 1: //int
                         vd = new ValueDescriptor(paramName, l_displayName, l_description, true, false, Integer.valueOf(Integer.parseInt(paramDefaultValue)), ValueType.INTEGER);
                         param = new ValueHolder(vd, Integer.valueOf(Integer.parseInt(paramValue)), uom);
                         break;
                     case 2: //float
                         vd = new ValueDescriptor(paramName, l_displayName, l_description, true, false, Float.valueOf(Float.parseFloat(paramDefaultValue)), ValueType.FLOAT);
                         param = new ValueHolder(vd, Float.valueOf(Float.parseFloat(paramValue)), uom);
                         break;
                     case 3: //boolean
                         vd = new ValueDescriptor(paramName, l_displayName, l_description, true, false, Boolean.valueOf(Boolean.parseBoolean(paramDefaultValue)), ValueType.BOOLEAN);
                         param = new ValueHolder(vd, Boolean.valueOf(Boolean.parseBoolean(paramValue)), uom);
                         break;    
                     case 4: //string
                         vd = new ValueDescriptor(paramName, l_displayName, l_description, true, false, paramDefaultValue, ValueType.STRING);
                         param = new ValueHolder(vd, paramValue, uom);
                         break;        
                     }

                    // Detects a group boundary using the query's ORDER BY. Example: rows for
                    // groups A, A, B store key A with two holders when the B row arrives; B is
                    // then stored after the loop.
                    if ( groupKey == null || !groupKey.getInternalName().equals(paramGroup)) {
                        if (groupKey != null) {
                            result.put(groupKey, valueList);
                        }
                        groupKey = new InstanceSizeParamGroup(paramGroup, groupOutOfBox, groupDisplayName, groupDescription);
                        groupKey.setServiceType(instanceSizeOperation.getServiceType());
                        valueList = new ArrayList<ValueHolder>();
                    }
                    valueList.add(param);
                }
                // Stores the final group; skipped when no rows were read.
                if (groupKey != null) {
                    result.put(groupKey, valueList);
                }
            }
        } catch (SQLException e) {
            LOGGER.severe("Problem in Fetching Parameters", e);
            throw new CfwException(e);
        } finally {
            // Closes the statement and result set; the context's connection is left open.
            JDBCUtil.close(statement, rs);
        }
        return result;
    }
    
    
    
    /**
     * Calls checkOpType with VIEW before querying. It then narrows groupSQL to one service by
     * inserting a filter in front of the marker. For example, "... AND 1=1 order by svc.NAME"
     * becomes "... AND svc.NAME = upper(?) AND 1=1 order by svc.NAME".
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<InstanceSizeParamGroup> getInstanceSizeParameterGroups(
            InstanceSizeOperation instanceSizeOperation) throws CfwException {
        instanceSizeOperation.checkOpType(OperationContext.OPERATION_TYPE.VIEW);
        String SQL = groupSQL.replace(WHERE_CLAUSE_SEPARATOR, " AND svc.NAME = upper(?) " + WHERE_CLAUSE_SEPARATOR);
        List<String> paramList = new ArrayList<String>();
        paramList.add(instanceSizeOperation.getServiceType());
     // The helper keys its map by the NAME column; the filter uses UPPER(?), so the lookup
     // upper-cases the requested type with the root locale to match, and a miss yields an empty
     // list rather than null.
     List<InstanceSizeParamGroup> result = getInstanceSizeParameterGroups(SQL, paramList).get(instanceSizeOperation.getServiceType().toUpperCase(Locale.ROOT));
       if (result != null) {
           return result;
    }
     
       else {
           return Collections.EMPTY_LIST;
        } 
    }
    
    /**
     * Runs groupSQL unfiltered and with no bind values, returning every service's groups keyed by
     * the stored service NAME.
     */
    @Override
    public Map<String, List<InstanceSizeParamGroup>> getAllInstanceSizeParameterGroups() throws CfwException{
        return getInstanceSizeParameterGroups(groupSQL, null);
    }
        
    /**
     * Runs the given group query and builds one InstanceSizeParamGroup per row, tagged with that
     * row's service name. It first throws CfwException if the context or its connection is null.
     * Rows must arrive sorted by NAME, because a new list starts only when the name changes. No
     * rows yields an empty map. Statement and result set are closed in finally.
     */
    private Map<String, List<InstanceSizeParamGroup>> getInstanceSizeParameterGroups(String SQL, List<String> params) throws CfwException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String, List<InstanceSizeParamGroup>> result = new HashMap<String, List<InstanceSizeParamGroup>>();
        String serviceKey = null;
        String serviceName = null;
        List<InstanceSizeParamGroup> groupList = new ArrayList<InstanceSizeParamGroup>();
       
        try {

            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is null While Fetching parameter Definition for All Service Types");
                throw new CfwException("Context is not set");
            }

            if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Context is null While Fetching parameter Definition for All Service Types");
                throw new CfwException("Connection is null");
            }
            
            ps = CfwContext.getContext().getConnection().prepareStatement(SQL);
            
            // Bind values start at index 1. The shown callers pass either null or a single service
            // type, matching the single placeholder the filter adds.
            if (params != null) {
                int counter = 1;
                for (String param : params) {
                    ps.setString(counter, param);
                }
            }
              rs = ps.executeQuery();
           if(null != rs) {
               groupList = new ArrayList<InstanceSizeParamGroup>();
               while(rs.next()){
                   serviceName = rs.getString("NAME");
                   String paramGroup = rs.getString("GROUP_INTERNAL_NAME");
                   String groupNameRsrcId = rs.getString("GROUP_NAME_RSRC_ID");
                   String groupDefaultName = rs.getString("GROUP_DEFAULT_NAME");
                   boolean groupIsDlf = (rs.getInt("GROUP_ISDLF") == 1 ? true : false);
                   String groupSubSystem = rs.getString("GROUP_SUBSYSTEM");
                   String groupRscBundle = rs.getString("GROUP_RESOURCE_BUNDLE");
                   String groupDescRscId = rs.getString("GROUP_DESC_RSRC_ID");
                   String groupDefaultDesc = rs.getString("GROUP_DEFAULT_DESCRIPTION");
                   boolean groupOutOfBox = (rs.getInt("OUT_OF_BOX") == 1 ? true : false);
 
                   String groupDisplayName = getLocalizedString(groupIsDlf, groupNameRsrcId, groupRscBundle, groupSubSystem,
                       groupDefaultName); 
                   String groupDescription = getLocalizedString(groupIsDlf, groupDescRscId, groupRscBundle, groupSubSystem,
                       groupDefaultDesc); 

                   InstanceSizeParamGroup instanceSizeParamGroup = new InstanceSizeParamGroup(paramGroup, groupOutOfBox, groupDisplayName, groupDescription);
                   instanceSizeParamGroup.setServiceType(serviceName);
                   // serviceKey holds the previous row's service name. When the name changes, the
                   // finished list is stored and a new one is started before the current group is
                   // added. Example: rows S1/g1, S1/g2, S2/g3 store S1 with [g1, g2] when g3
                   // arrives, and S2 with [g3] after the loop.
                   if (serviceKey == null || !serviceName.equals(serviceKey)) {
                       if (serviceKey != null) {
                           result.put(serviceKey, groupList);
                           groupList = new ArrayList<InstanceSizeParamGroup>();
                       }
                  }
                   groupList.add(instanceSizeParamGroup);
                   serviceKey = serviceName;

               }
               // serviceName is non-null only when at least one row was read, so an empty result
               // adds no key.
               if (serviceName != null) {
                   result.put(serviceName, groupList);
               }
          }
          } catch (SQLException e) {
           LOGGER.warning("Problem in Fetching Groups for All Service Types",e);
           throw new CfwException(e);
       } finally {
           JDBCUtil.close(ps, rs);
        }
      return result;   
    }
        
      
   /**
    * Calls checkOpType with VIEW, then narrows getParamDefSQL to one service by inserting an
    * A.NAME filter in front of the marker, in the same way the group lookup does.
    */
   @SuppressWarnings("unchecked")
      @Override
    public List<ValueHolder> getInstanceSizeParameterDefintions(
            InstanceSizeOperation instanceSizeOperation) throws CfwException {
        instanceSizeOperation.checkOpType(OperationContext.OPERATION_TYPE.VIEW);
        String SQL = getParamDefSQL.replace(WHERE_CLAUSE_SEPARATOR, " AND A.NAME = UPPER(?) " + WHERE_CLAUSE_SEPARATOR);
        List<String> queryParamList = new ArrayList<String>();
        queryParamList.add(instanceSizeOperation.getServiceType());
        // The result map is keyed by NAME as stored; the requested type is upper-cased with the
        // root locale to match UPPER(?) in the query.
        List<ValueHolder> result = getInstanceSizeParameterDefintions(SQL, queryParamList).get(instanceSizeOperation.getServiceType().toUpperCase(Locale.ROOT));
        if (result != null) {
            return result; 
        }
        else {
            return Collections.EMPTY_LIST;
        }
        
    }
      
    /**
     * Runs the definition query unfiltered and returns every service's parameter definitions keyed
     * by service NAME.
     */
    @Override
    public Map<String, List<ValueHolder>> getAllInstanceSizeParameterDefintions() throws CfwException{ 
        return getInstanceSizeParameterDefintions(getParamDefSQL, null);
    }
        
        
    /**
     * Turns each definition row into a ValueHolder with a descriptor and a UOM but no value,
     * grouped into lists by service NAME in the query's order. The context and connection checks
     * and the grouping logic match the group helper. The map is returned from inside the try; the
     * final EMPTY_MAP return is reached only when executeQuery gives null.
     */
    private Map<String, List<ValueHolder>> getInstanceSizeParameterDefintions(String SQL, List<String> params) throws CfwException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String serviceKey = null;
        String serviceName = null;
        Map<String, List<ValueHolder>> result = new HashMap<String, List<ValueHolder>>();
        List<ValueHolder> paramDefList = null;

    	try {
            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is null While Fetching parameter Definition for Service Type");
                throw new CfwException("Context is not set");
            }
            if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Connection is null While Fetching parameter Definition for Service Type");
                throw new CfwException("Connection is null");
            }
            ps = CfwContext.getContext().getConnection().prepareStatement(SQL);
            if (params != null) {
                int counter = 1;
                for (String param : params) {
                    ps.setString(counter, param);
                }
            }
            rs = ps.executeQuery();
            if (null != rs) {
                paramDefList = new ArrayList<ValueHolder>();
                while (rs.next()) {
                    serviceName = rs.getString("NAME");
                    Localizable uom = null;
                    LocalizableString displayName = null;
                    LocalizableString description = null;
                    // Same choice as the fetch path: a DLF flag of 1 resolves through the
                    // subsystem, any other value through the resource bundle.
                    if (rs.getInt("PARAM_ISDLF") == 1) {
                        displayName = LocalizableString.getLocalizableStringForDLF(rs.getString("PARAM_NAME_RSRC_ID"),
                                rs.getString("PARAM_SUBSYSTEM"), rs.getString("PARAM_DEFAULT_NAME"));
                        description = LocalizableString.getLocalizableStringForDLF(rs.getString("PARAM_DESC_RSRC_ID"),
                                rs.getString("PARAM_SUBSYSTEM"), rs.getString("PARAM_DEFAULT_DESCRIPTION"));
                    } else {
                        displayName = LocalizableString.getLocalizableString(rs.getString("PARAM_NAME_RSRC_ID"),
                                rs.getString("PARAM_resource_bundle"), rs.getString("PARAM_DEFAULT_NAME"));
                        description = LocalizableString.getLocalizableString(rs.getString("PARAM_DESC_RSRC_ID"),
                                rs.getString("PARAM_resource_bundle"), rs.getString("PARAM_DEFAULT_DESCRIPTION"));
                    }
                    if (rs.getInt("UOM_ISDLF") == 1) {
                        uom = LocalizableImpl.getLocalizableForDlf(rs.getString("UOM_INTERNAL_NAME"),
                                rs.getString("UOM_DEFAULT_DESCRIPTION"), rs.getString("UOM_SUBSYSTEM"),
                                rs.getString("UOM_NAME_RSRC_ID"), rs.getString("UOM_DESC_RSRC_ID"));
                    } else {
                        uom = LocalizableImpl.getLocalizable(rs.getString("UOM_INTERNAL_NAME"),
                                rs.getString("UOM_DEFAULT_DESCRIPTION"), rs.getString("UOM_resource_bundle"),
                                rs.getString("UOM_NAME_RSRC_ID"), rs.getString("UOM_DESC_RSRC_ID"),
                                rs.getString("UOM_DEFAULT_NAME"));
                    }
                    
                    // VALUE_TYPE here is the type name produced by the database function, so it
                    // must equal a ValueType constant name.
                    ValueType valueType = ValueType.valueOf(rs.getString("VALUE_TYPE"));
                    // The default value is kept as its raw string whatever the type, whereas the
                    // fetch path parses it.
                    ValueDescriptor vd = new ValueDescriptor(rs.getString("PARAM_INTERNAL_NAME"), displayName, description, true, false, rs.getString("DEFAULT_VALUE"), valueType);
                    // The value is null because definitions carry no stored value, only name,
                    // labels, default, type and UOM.
                    ValueHolder paramDef = new ValueHolder(vd, null, uom);
                    
                    // Same boundary detection on service NAME as the group helper; it relies on
                    // the ORDER BY A.NAME in the query.
                    if (serviceKey == null || !serviceName.equals(serviceKey)) {
                        if (serviceKey != null) {
                            result.put(serviceKey, paramDefList);
                            paramDefList = new ArrayList<ValueHolder>();
                        }
                    }
                    paramDefList.add(paramDef);
                    serviceKey = serviceName;
                }
                // Stores the last service's list. No rows means no key is added and the empty map
                // is returned.
                if (serviceName != null) {
                    result.put(serviceName, paramDefList);
                }
                return result;
            }
        } catch (SQLException e) {
            LOGGER.warning("Problem in Fetching Groups for Service Type", e);
            throw new CfwException(e);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        // Reached only when executeQuery returned null; every other path returns or throws inside
        // the try.
        return Collections.EMPTY_MAP;
    }
}
