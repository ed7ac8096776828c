/*
 * Stores service templates in repository tables and serves them back: listing, loading full
 * details, creating, updating, deleting, publishing, sharing and changing the owner. Most SQL here
 * runs on the connection of the current CfwContext; the executable lookups use the
 * EMExecutionContext connection, either always or when no CfwContext is set. Template
 * configuration is read and written through the ExecutableProcessor chosen for the template's
 * executable. A ServiceTemplateHandler looked up by service type gets validation and pre or post
 * calls around create, update, delete, sharing and owner changes. Properties and payloads are
 * name/value rows keyed by template GUID, and loading a context records the originals so an update
 * can diff against them.
 */
package oracle.sysman.cfw.core.model.impl.servicetemplate;

import java.io.Serializable;
import java.sql.Array;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.executable.CfwExecutableInstance;
import oracle.sysman.cfw.core.model.impl.executable.ExecutableImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwTargetTypeDefn;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutablePayload;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutablePayloadType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateOperation;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.handler.ServiceTemplateHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwSwlibCompUtil;
import oracle.sysman.emInternalSDK.cfw.core.value.CfwSwlibCompValueSelector;
import oracle.sysman.emInternalSDK.cfw.core.value.CfwTargetValueSelector;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.request.executor.CfwConfigDataImpl;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRolesUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * Reference implementation of ServiceTemplateManager
 */
public class ServiceTemplateManagerImpl
        extends ServiceTemplateValidator
        implements ServiceTemplateManager
{
    private static final Logger LOGGER = Logger.getLogger(ServiceTemplateManagerImpl.class);
    /**
     * Purpose key under which resource provider targets are filed when the lookup characteristics
     * carry no per-purpose map. createTemplate, updateServiceTemplate and fetchRscProvOfTemplates
     * all fall back to it, so the shared characteristic list always lands under purpose 1.
     */
    public static final Integer  DEFAULT_PURPOSE_ID = 1;

    /**
     * Returns an entity info for every template, or only for templates whose service type belongs
     * to the named family. A null or empty family means no filter at all. The SQL is assembled in
     * three pieces (select list, FROM clause, WHERE clause), and the family tables and the bind
     * parameter are added only in the filtered case.
     */
    public List<CfwEntityInfo> getServiceTemplatesForFamily(String serviceFamily)
            throws CfwException
    {
        List<CfwEntityInfo> infos = new ArrayList<CfwEntityInfo>();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuilder getSvcTemplateDetailsSQL = new StringBuilder(
                " SELECT temp.SERVICE_TEMPLATE_ID, temp.INTERNAL_NAME, temp.ST_GUID, "
                        + " nvl(temp.DESCRIPTION,metadata.DEFAULT_DESCRIPTION) as DESCRIPTION, "
                        + " nvl(temp.DISPLAY_NAME,metadata.DEFAULT_NAME) as DISPLAY_NAME ");

        // The family and service type tables are listed only when a filter follows. Listing them
        // without the join conditions added further down would multiply every template row by
        // every row of those tables.
        if (null != serviceFamily && !"".equals(serviceFamily)) {
            getSvcTemplateDetailsSQL
                    .append(" FROM CFW_SERVICE_TEMPLATES temp, CFW_ENTITY_METADATA metadata, CFW_SERVICE_FAMILIES svf, CFW_SERVICE_TYPES svc ");
        }
        else {
            getSvcTemplateDetailsSQL.append(" FROM CFW_SERVICE_TEMPLATES temp, CFW_ENTITY_METADATA metadata ");
        }
        // The (+) marker makes the metadata join an outer join, so templates without a metadata
        // row are still returned. The nvl calls in the select list fall back to the metadata
        // defaults only when the template's own description or display name is null.
        getSvcTemplateDetailsSQL.append(" WHERE temp.METADATA_ID = metadata.ENTITY_METADATA_ID(+) ");

        if (null != serviceFamily && !"".equals(serviceFamily)) {
            // The chain runs from template to service type to family and finally compares the
            // family name with the single bind parameter.
            getSvcTemplateDetailsSQL
                    .append(" AND temp.SERVICE_TYPE_ID = svc.SERVICE_TYPE_ID AND svc.FAMILY_ID = svf.FAMILY_ID AND svf.NAME = ? ");
        }

        Long serviceTemplateId = null;
        String serviceTemplateInternalName = null;
        String serviceTemplateDisplayName = null;
        String serviceTemplateDescription = null;
        String serviceTemplateGuid = null;

        try {
            // Both checks run before any statement is prepared. The CfwException they throw is
            // caught by the generic catch below, so the caller receives it wrapped inside another
            // CfwException.
            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is not set");
                throw new CfwException("Context is not set");
            }
            if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Connection is null");
                throw new CfwException("Connection is null");
            }

            stmt = CfwContext.getContext().getConnection().prepareStatement(getSvcTemplateDetailsSQL.toString());

            if (null != serviceFamily && !"".equals(serviceFamily)) {
                // The family name is upper-cased with English casing rules before binding, and the
                // comparison in SQL is exact. A family therefore matches only if its stored name
                // is upper case. For example, "dbaas" is bound as "DBAAS".
                stmt.setString(1, serviceFamily.toUpperCase(Locale.ENGLISH));
            }
            rs = stmt.executeQuery();
            CfwEntityInfo entityInfo = null;
            if (null != rs) {
                // Each row becomes one CfwEntityInfoExt in the order the database returns the
                // rows. There is no ORDER BY, so callers must not rely on any order. No rows gives
                // an empty list, never null.
                while (rs.next()) {
                    serviceTemplateId = rs.getLong(1);
                    serviceTemplateInternalName = rs.getString(2);
                    serviceTemplateGuid = rs.getString(3);

                    serviceTemplateDescription = rs.getString(4);

                    serviceTemplateDisplayName = rs.getString(5);

                    entityInfo = new CfwEntityInfoExt(serviceTemplateId, serviceTemplateGuid, serviceTemplateInternalName,
                            serviceTemplateDisplayName, serviceTemplateDescription);
                    infos.add(entityInfo);
                }
            }
        }
        catch (SQLException sqe) {
            LOGGER.severe(sqe.getMessage(), sqe);
            throw new CfwException(sqe);
        }
        catch (Exception e) {
            LOGGER.severe(e.getMessage(), e);
            throw new CfwException(e);
        }
        finally {
            // The result set and the statement are closed on every path. The connection stays open
            // because it belongs to the CfwContext.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return infos;
    }

    /**
     * Same lookup as getServiceTemplatesForFamily, but filtered by service type name rather than
     * by family. A null or empty type returns every template.
     */
    public List<CfwEntityInfo> getServiceTemplates(String serviceType)
            throws CfwException
    {
        List<CfwEntityInfo> infos = new ArrayList<CfwEntityInfo>();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuilder getSvcTemplateDetailsSQL = new StringBuilder(
                " SELECT temp.SERVICE_TEMPLATE_ID, temp.INTERNAL_NAME, temp.ST_GUID, "
                        + " nvl(temp.DESCRIPTION,metadata.DEFAULT_DESCRIPTION) as DESCRIPTION, "
                        + " nvl(temp.DISPLAY_NAME,metadata.DEFAULT_NAME) as DISPLAY_NAME ");

        // The service type table joins in only for the filtered query. Otherwise the unconstrained
        // table would multiply the rows.
        if (null != serviceType && !"".equals(serviceType)) {
            getSvcTemplateDetailsSQL.append(" FROM CFW_SERVICE_TEMPLATES temp, CFW_ENTITY_METADATA metadata, CFW_SERVICE_TYPES svc ");
        }
        else {
            getSvcTemplateDetailsSQL.append(" FROM CFW_SERVICE_TEMPLATES temp, CFW_ENTITY_METADATA metadata ");
        }

        getSvcTemplateDetailsSQL.append(" WHERE temp.METADATA_ID = metadata.ENTITY_METADATA_ID(+) ");

        if (null != serviceType && !"".equals(serviceType)) {
            // The type name is compared exactly, after the English upper-casing applied when it is
            // bound below.
            getSvcTemplateDetailsSQL.append(" AND temp.SERVICE_TYPE_ID = svc.SERVICE_TYPE_ID AND svc.NAME=? ");
        }

        Long serviceTemplateId = null;
        String serviceTemplateInternalName = null;
        String serviceTemplateDisplayName = null;
        String serviceTemplateDescription = null;
        String serviceTemplateGuid = null;

        try {
            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is not set");
                throw new CfwException("Context is not set");
            }
            if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Connection is null");
                throw new CfwException("Connection is null");
            }

            stmt = CfwContext.getContext().getConnection().prepareStatement(getSvcTemplateDetailsSQL.toString());

            if (null != serviceType && !"".equals(serviceType)) {
                // Binding happens only when the filter clause was appended, which keeps the
                // parameter count in step with the SQL text.
                stmt.setString(1, serviceType.toUpperCase(Locale.ENGLISH));
            }
            rs = stmt.executeQuery();
            CfwEntityInfo entityInfo = null;
            if (null != rs) {
                // One entity info is produced per template row. Missing metadata falls back
                // through nvl to the default name and description.
                while (rs.next()) {
                    serviceTemplateId = rs.getLong(1);
                    serviceTemplateInternalName = rs.getString(2);
                    serviceTemplateGuid = rs.getString(3);

                    serviceTemplateDescription = rs.getString(4);

                    serviceTemplateDisplayName = rs.getString(5);

                    entityInfo = new CfwEntityInfoExt(serviceTemplateId, serviceTemplateGuid, serviceTemplateInternalName,
                            serviceTemplateDisplayName, serviceTemplateDescription);
                    infos.add(entityInfo);
                }
            }
        }
        catch (SQLException sqe) {
            LOGGER.severe(sqe.getMessage(), sqe);
            throw new CfwException(sqe);
        }
        catch (Exception e) {
            LOGGER.severe(e.getMessage(), e);
            throw new CfwException(e);
        }
        finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return infos;
    }

    
    /**
     * Resolves the GUID from the internal name and service type, then delegates to
     * getServiceTemplateDetailsByGuid. If no template matches, the GUID is null and the delegate
     * returns null. A null name or type fails inside getServiceTemplateGuid and surfaces as a
     * CfwException.
     */
    public ServiceTemplate getServiceTemplateDetails(String templateName, String serviceType)
            throws CfwException
    {
        String templateGuid = getServiceTemplateGuid(templateName, serviceType);
        return getServiceTemplateDetailsByGuid(templateGuid);
    }

    /**
     * Loads the child template that hangs under a parent template, identified by the parent GUID,
     * and is bound to the named action. The result carries its executable, configuration,
     * characteristics, published roles and request action. Properties, payloads and instance count
     * are not filled here, unlike getServiceTemplateDetailsByGuid.
     */
    @Override
    public ServiceTemplate getActionTemplateDetails(String parentTemplateGuid, String actionInternalName)
            throws CfwException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ServiceTemplate serviceTemplate = null;

        // hextoraw converts the parent GUID string into the raw value stored in ST_GUID, and the
        // action name is matched exactly. The child must have rows in every inner-joined table
        // (executable instance, definition, type, resource provider mapping, family, action) or it
        // is not found. Only the template metadata join is outer.
        String getSvcTemplateDetailsSQL = "SELECT temp.CONFIG_XML, temp.OWNER, temp.SERVICE_TEMPLATE_ID, temp.ST_GUID, "
                + " temp.INTERNAL_NAME as template_name, nvl(temp.DESCRIPTION,metadata.DEFAULT_DESCRIPTION) as DESCRIPTION, "
                + " nvl(temp.DISPLAY_NAME,metadata.DEFAULT_NAME) as DISPLAY_NAME, temp.VERSION, temp.PLUGIN_ID, temp.OUT_OF_BOX, "
                + " execInsts.EXECUTABLE_INST_GUID, svc.NAME as svc_type_name, execTypes.TYPE, execDefns.EXECUTABLE_DEFN_NAME, "
                + " execDefns.internal_name, execDefns.plugin_id as exec_plugin_id, execDefns.version as exec_version, "
                + " execDefns.config_xml as exec_configData, execDefns.executable_defn_id, execDefns.executable_defn_guid, "
                + " rsc.target_type as rsc_prov_type, f.name as family_name, actions.action_name "
                + " FROM CFW_SERVICE_TEMPLATES temp, CFW_SERVICE_TEMPLATES ptemp, CFW_SERVICE_TYPES svc, "
                + " CFW_ENTITY_METADATA metadata, CFW_EXECUTABLE_INSTS execInsts, "
                + " CFW_EXECUTABLE_DEFNS execDefns, "
                + " CFW_EXECUTABLE_TYPES execTypes, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc, "
                + " cfw_service_families f, CFW_ACTIONS actions "
                + " WHERE "
                + " ptemp.ST_GUID=hextoraw(?) AND temp.PARENT_TEMPLATE_ID = ptemp.SERVICE_TEMPLATE_ID AND "
                + " temp.METADATA_ID = metadata.ENTITY_METADATA_ID(+) AND "
                + " temp.SERVICE_TEMPLATE_ID = execInsts.SERVICE_TEMPLATE_ID AND "
                + " execInsts.executable_defn_id = execDefns.executable_defn_id AND "
                + " execDefns.SERVICE_TYPE_ID = svc.SERVICE_TYPE_ID "
                + " AND svc.family_id = f.family_id and execDefns.EXECUTABLE_TYPE_ID = execTypes.EXECUTABLE_TYPE_ID AND "
                + " execDefns.executable_defn_id = erm.executable_defn_id AND erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id "
                + " AND execInsts.ACTION_ID = actions.ACTION_ID and actions.ACTION_NAME = ?";
       
        Clob serviceTemplateConfiguration = null;
        String serviceTemplateOwner = null;
        Long serviceTemplateId = null;
        String serviceTemplateGuid = null;
        String serviceTemplateInternalName = null;
        String serviceTemplateDisplayName = null;
        String serviceTemplateDescription = null;
        float version = 0;
        String pluginId = null;
        boolean outOfBoxTemplate = true;
        
        String serviceInternalName = null;
        String executableType = null;
        String executableDefnName = null;
        String executableInstGuid = null;
        Long execDfnId = 0L;
        String execInternalName = null;
        String execPluginId = null;
        float execVersion = 0;
        String execDefGuid = null;
        String rscProvType = null;
        String serviceFamily = null;
      
        ExecutableType type = null;
        Executable executable = null;
        ServiceTemplateConfiguration configuration = null;
        
        Object[] params = new Object[1];
        List<Characteristic> characteristics = null;
        ResourceProviderLookupCharacteristics rscProvCharacs = null;
        List<Role> roles =  null;
        RequestManager reqMgr = null;
        RequestAction reqAction = null;
        ExecutableProcessor execProc = null;
        CfwExecutableOperationInfo opInfo = null;
        
        try {
            // Blank inputs return null instead of raising, so callers must null-check the result.
            if (parentTemplateGuid == null || parentTemplateGuid.isEmpty()) {
                return null;
            }
            
            if (actionInternalName == null || actionInternalName.isEmpty()) {
                return null;
            }
            
            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is not set");
                throw new CfwException("Context is not set");
            }
            if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Connection is null");
                throw new CfwException("Connection is null");
            }
            
            stmt = CfwContext.getContext().getConnection().prepareStatement(getSvcTemplateDetailsSQL);
            stmt.setString(1, parentTemplateGuid);
            stmt.setString(2, actionInternalName);
            rs = stmt.executeQuery();
            if (null != rs) {
                
                // Every column is reassigned on each row, so when several rows match, the values
                // of the last row win. No rows leaves the GUID null.
                while (rs.next()) {
                     serviceTemplateOwner = rs.getString("OWNER");
                     serviceTemplateId = rs.getLong("SERVICE_TEMPLATE_ID");
                     serviceTemplateInternalName = rs.getString("template_name");
                     serviceTemplateDisplayName = rs.getString("DISPLAY_NAME");
                     serviceTemplateGuid = rs.getString("ST_GUID");
                     
                     version = rs.getFloat("VERSION");
                     pluginId = rs.getString("PLUGIN_ID");
                       
                     outOfBoxTemplate = (rs.getInt("OUT_OF_BOX")==1);
                    
                    executableInstGuid = rs.getString("EXECUTABLE_INST_GUID");
                    
                    serviceTemplateDescription = rs.getString("DESCRIPTION");
                    serviceInternalName = rs.getString("svc_type_name");
                    executableType = rs.getString("TYPE");
                    executableDefnName = rs.getString("EXECUTABLE_DEFN_NAME");
                    execDfnId = rs.getLong("executable_defn_id");
                    execInternalName = rs.getString("internal_name");
                    execPluginId = rs.getString("exec_plugin_id");
                    execVersion = rs.getFloat("exec_version");
                    execDefGuid = rs.getString("executable_defn_guid");
                    rscProvType = rs.getString("rsc_prov_type");
                    serviceFamily = rs.getString("family_name");
                    // actionInternalName is overwritten with the stored action name, which is what
                    // the request action lookup below then uses.
                    actionInternalName = rs.getString("action_name");
                }
            }
            
            // A null GUID here means the query found nothing, and the method returns null before
            // any executable or configuration work.
            if (serviceTemplateGuid == null) {
                return null;
            }
            // retrieve executable
            
            type = ExecutableType.getFromString(executableType);
            // This executable carries no definition characteristics or lookup characteristics
            // (both are passed as null). getServiceTemplateDetailsByGuid loads them.
            executable = new ExecutableImpl(execDfnId, execDefGuid, execInternalName, execVersion, execPluginId, execInternalName, null,
                    type, executableDefnName, rscProvType, null, null,
                    serviceFamily, serviceInternalName);
            // retrieve Configuration
            execProc = ExecutableProcessorFactory.getProcessor(executable);
           
            // The template's own characteristics and resource lookup characteristics are read by
            // template id. They go into the VIEW operation info and are also stored on the result.
            characteristics = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.SERVICE_TEMPLATE, serviceTemplateId, false);
            rscProvCharacs = CharacteristicUtil.getResourceLookupCharacteristics(CfwEntityType.SERVICE_TEMPLATE, serviceTemplateId);
            
            reqMgr = RequestManagerFactory.getInstance().getRequestManager();
            reqAction = reqMgr.getRequestAction(serviceInternalName, actionInternalName);
            
            opInfo = new CfwExecutableOperationInfo( OperationContext.OPERATION_TYPE.VIEW, CfwEntityType.SERVICE_TEMPLATE, reqAction, characteristics ,rscProvCharacs);
            
            // Here a failure to fetch the configuration propagates and aborts the whole load.
            // getServiceTemplateDetailsByGuid instead logs it and continues without configuration.
            configuration = (ServiceTemplateConfiguration) execProc.fetchConfiguration(null, executableInstGuid, null, opInfo);

            roles = getPublishedRoles(serviceTemplateGuid);
            
            serviceTemplate = new ServiceTemplate(new CfwEntityInfoExt(serviceTemplateId, serviceTemplateGuid,
                    serviceTemplateInternalName, serviceTemplateDisplayName, serviceTemplateDescription), version, pluginId, executable, configuration, executableInstGuid, serviceTemplateOwner, outOfBoxTemplate);
            serviceTemplate.setCharacteristics(characteristics);
            serviceTemplate.setResourceLookUpCharactersitics(rscProvCharacs);
            serviceTemplate.setRoles(roles);
            serviceTemplate.setRequestAction(reqAction);
            
        }
        catch (CfwException sqe) {
            throw sqe;
        }
        catch (Exception e) {
            LOGGER.severe(e.getMessage(), e);
            throw new CfwException(e);
        }
        finally {
            // Closes the statement and the result set on every path.
            JDBCUtil.close(stmt, rs);
        }

        return serviceTemplate;
    }
 
    
    /**
     * Loads one template with everything an editor needs. That covers the executable with its
     * flags and labels, configuration, characteristics, roles, request action, payload values,
     * custom properties, the flags held in reserved properties, and the number of instances
     * created from it. Returns null for a blank GUID or when no row matches.
     */
    @Override
    public ServiceTemplate getServiceTemplateDetailsByGuid(String templateGuid)
            throws CfwException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ServiceTemplate serviceTemplate = null;

        // The template and executable metadata joins are outer, through (+), and all other joins
        // are inner. A template missing its executable instance, definition, type, provider
        // mapping, family or action row therefore loads as null.
        String getSvcTemplateDetailsSQL = " SELECT temp.CONFIG_XML, temp.OWNER, temp.SERVICE_TEMPLATE_ID, temp.ST_GUID ,"
                + "temp.INTERNAL_NAME as template_name, "
                + " nvl(temp.DESCRIPTION,metadata.DEFAULT_DESCRIPTION) as DESCRIPTION, nvl(temp.DISPLAY_NAME,metadata.DEFAULT_NAME) as DISPLAY_NAME, "
                + " temp.VERSION, temp.PLUGIN_ID, temp.OUT_OF_BOX, temp.CREATED_DATE, temp.LAST_MODIFIED_DATE, temp.LAST_MODIFIED_BY, "
                + " execInsts.EXECUTABLE_INST_GUID, "
                + " svc.NAME as svc_type_name, svc.SERVICE_TYPE_ID as svc_typeid, execTypes.TYPE, execDefns.EXECUTABLE_DEFN_NAME,execDefns.internal_name, "
                + "execDefns.plugin_id as exec_plugin_id, execmeta.resource_bundle as exec_resource_bundle, "
                + "execmeta.default_name as exec_default_name, execmeta.default_description as exec_default_desc, "
                + "execmeta.name_rsrc_id as exec_name_rsrc_id, execmeta.desc_rsrc_id as exec_desc_rsrc_id, "
                + " execDefns.version as exec_version, execDefns.config_xml as exec_configData, execDefns.executable_defn_id, "
                + "execDefns.allow_createlike as allow_createlike, execDefns.allow_configured_lib as allow_cdp, execDefns.executable_defn_guid, "
                + "rsc.target_type as rsc_prov_type, f.name as family_name, actions.action_name, actions.allow_admin_template "
                + "FROM CFW_SERVICE_TEMPLATES temp, CFW_SERVICE_TYPES svc, CFW_ENTITY_METADATA metadata, "
                + " CFW_EXECUTABLE_INSTS execInsts, "
                + " CFW_EXECUTABLE_DEFNS execDefns, CFW_EXECUTABLE_TYPES execTypes, CFW_ENTITY_METADATA execmeta, "
                + " cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc, cfw_service_families f, CFW_ACTIONS actions "
                + " WHERE "
                + " temp.ST_GUID=? AND "
                + " temp.METADATA_ID = metadata.ENTITY_METADATA_ID(+) AND "
                + " temp.SERVICE_TEMPLATE_ID = execInsts.SERVICE_TEMPLATE_ID AND "
                + " execInsts.executable_defn_id = execDefns.executable_defn_id AND "
                + " execDefns.SERVICE_TYPE_ID = svc.SERVICE_TYPE_ID AND svc.family_id = f.family_id and "
                + " execDefns.EXECUTABLE_TYPE_ID = execTypes.EXECUTABLE_TYPE_ID AND "
                + " execDefns.executable_defn_id = erm.executable_defn_id AND erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id AND "
                + "execInsts.ACTION_ID = actions.ACTION_ID and execDefns.METADATA_ID=execmeta.ENTITY_METADATA_ID(+) ";

        Clob serviceTemplateConfiguration = null;
        String serviceTemplateOwner = null;
        Long serviceTemplateId = null;
        String serviceTemplateGuid = null;
        String serviceTemplateInternalName = null;
        String serviceTemplateDisplayName = null;
        String serviceTemplateDescription = null;
        float version = 0;
        String pluginId = null;
        boolean outOfBoxTemplate = true;
        
        String serviceInternalName = null;
        String executableType = null;
        String executableDefnName = null;
        String executableInstGuid = null;
        Long execDfnId = 0L;
        String execInternalName = null;
        String execPluginId = null;
        float execVersion = 0;
        String execDefGuid = null;
        String rscProvType = null;
        String serviceFamily = null;
        long serviceTypeId = 0;
        ExecutableType type = null;
        ExecutableImpl executable = null;
        ServiceTemplateConfiguration configuration = null;
        
        Object[] params = new Object[1];
        List<Characteristic> characteristics = null;
        ResourceProviderLookupCharacteristics rscCharacs = null;
        List<Role> roles =  null;
        String actionInternalName = null;
        ExecutableProcessor execProc = null;
        CfwExecutableOperationInfo opInfo = null;
        RequestManager reqMgr = null;
        RequestAction reqAction = null;
        int admntempallow = -1;
        boolean allowCreateLike = false;
        boolean allowConfiguredLib = false;
        String lastModifiedBy = null;
        Timestamp creationDate = null;
        Timestamp lastModified = null;
        LocalizableString execDisplayName = null;
        LocalizableString execDescription = null;
        
        try {
            // Blank GUIDs return null rather than raising.
            if (templateGuid == null || templateGuid.isEmpty()) {
                return null;
            }

            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is not set");
                throw new CfwException("Context is not set");
            }
            if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Connection is null");
                throw new CfwException("Connection is null");
            }
            stmt = CfwContext.getContext().getConnection().prepareStatement(getSvcTemplateDetailsSQL);
            stmt.setString(1, templateGuid);
            rs = stmt.executeQuery();
            if (null != rs) {
                
                // Columns are overwritten on each row, so if the joins yield several rows, the
                // last one determines the result.
                while (rs.next()) {
                     serviceTemplateOwner = rs.getString("OWNER");
                     serviceTemplateId = rs.getLong("SERVICE_TEMPLATE_ID");
                     serviceTemplateInternalName = rs.getString("template_name");
                     serviceTemplateDisplayName = rs.getString("DISPLAY_NAME");
                     serviceTemplateGuid = rs.getString("ST_GUID");
                     
                     version = rs.getFloat("VERSION");
                     pluginId = rs.getString("PLUGIN_ID");
                       
                     outOfBoxTemplate = (rs.getInt("OUT_OF_BOX")==1);
                    
                    executableInstGuid = rs.getString("EXECUTABLE_INST_GUID");
                    
                    serviceTemplateDescription = rs.getString("DESCRIPTION");
                    serviceInternalName = rs.getString("svc_type_name");
                    executableType = rs.getString("TYPE");
                    executableDefnName = rs.getString("EXECUTABLE_DEFN_NAME");
                    execDfnId = rs.getLong("executable_defn_id");
                    execInternalName = rs.getString("internal_name");
                    execPluginId = rs.getString("exec_plugin_id");
                    execVersion = rs.getFloat("exec_version");
                    execDefGuid = rs.getString("executable_defn_guid");
                    rscProvType = rs.getString("rsc_prov_type");
                    serviceFamily = rs.getString("family_name");
                    actionInternalName = rs.getString("action_name");
                    // allow_admin_template is read as an int, and only the value 1 turns on admin
                    // template creation for the executable further down.
                    admntempallow = rs.getInt("allow_admin_template");
                    allowCreateLike = rs.getBoolean("allow_createlike");
                    allowConfiguredLib = rs.getBoolean("allow_cdp");
                    serviceTypeId=rs.getLong("svc_typeid");
                    lastModifiedBy = rs.getString("LAST_MODIFIED_BY");
                    // The calendar in the JVM default zone and locale is passed to getTimestamp,
                    // so the JDBC driver interprets the stored date-times in that zone.
                    Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());
                    creationDate = rs.getTimestamp("CREATED_DATE", cal);
                    lastModified = rs.getTimestamp("LAST_MODIFIED_DATE", cal);
                    
                    // Each label is built from a resource id, a bundle and a default text taken
                    // from the executable metadata columns. These may be null when the outer join
                    // found no metadata.
                    execDisplayName = LocalizableString.getLocalizableString(rs.getString("exec_name_rsrc_id"),rs.getString("exec_resource_bundle"), rs.getString("exec_default_name"));
                    execDescription = LocalizableString.getLocalizableString(rs.getString("exec_desc_rsrc_id"),rs.getString("exec_resource_bundle"), rs.getString("exec_default_desc"));
                }
            }
            
            // No matching row leaves the GUID null, and nothing further is loaded.
            if (serviceTemplateGuid == null) {
                return null;
            }
            // retrieve executable
            
            type = ExecutableType.getFromString(executableType);
            // Unlike the action lookup, this executable gets the characteristics and resource
            // lookup characteristics of its own definition. They are read by definition id.
            List<Characteristic> execDefCharacs= CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, execDfnId, false);
            ResourceProviderLookupCharacteristics execDefnRscCharacs = CharacteristicUtil.getResourceLookupCharacteristics(CfwEntityType.EXECUTABLE,execDfnId);
            executable = new ExecutableImpl(execDfnId, execDefGuid, execInternalName, execVersion, execPluginId, execInternalName, null,
                    type, executableDefnName, rscProvType, execDefCharacs, execDefnRscCharacs, serviceFamily, serviceInternalName);
            executable.setAllowCreateLike(allowCreateLike);
            executable.setAllowConfiguredLib(allowConfiguredLib);
            executable.setServiceTypeId(serviceTypeId);
            executable.setDisplayName(execDisplayName);
            executable.setDescription(execDescription);
            if (admntempallow == 1) {
                executable.setAdminTemplateAllowed(true);
            }
            // retrieve Configuration
            execProc = ExecutableProcessorFactory.getProcessor(executable);
            // The template-level characteristics are separate from the definition ones above. They
            // feed the VIEW operation info and are stored on the template.
            characteristics= CharacteristicUtil.getEntityCharacteristics(CfwEntityType.SERVICE_TEMPLATE,
                    serviceTemplateId, false);
            //fill rscProvCharacs
            rscCharacs = CharacteristicUtil.getResourceLookupCharacteristics(CfwEntityType.SERVICE_TEMPLATE,
                    serviceTemplateId);
                        
            reqMgr= RequestManagerFactory.getInstance().getRequestManager();
            reqAction = reqMgr.getRequestAction(serviceInternalName, actionInternalName);
          
            
            opInfo = new CfwExecutableOperationInfo( OperationContext.OPERATION_TYPE.VIEW, CfwEntityType.SERVICE_TEMPLATE, reqAction, characteristics ,rscCharacs);
            
            // a user without privileges on the config library still gets the template, without configuration
            try {
                configuration = (ServiceTemplateConfiguration) execProc.fetchConfiguration(null, executableInstGuid, null, opInfo);
                }
            catch (Exception exp){
                LOGGER.warning("Error loading config for template. User Doesn't have prive on ConfigLibGuid",exp);
            }
                       
            serviceTemplate = new ServiceTemplate(new CfwEntityInfoExt(serviceTemplateId, serviceTemplateGuid,
                    serviceTemplateInternalName, serviceTemplateDisplayName, serviceTemplateDescription), version, pluginId, executable,
                    configuration, executableInstGuid, serviceTemplateOwner, outOfBoxTemplate);
            
            // JDBC timestamps are copied into plain Dates, and a null column stays null.
            serviceTemplate.setLastModifiedDate(lastModified==null?null:new Date(lastModified.getTime()));
            serviceTemplate.setLastModifiedBy(lastModifiedBy);
            serviceTemplate.setCreatedDate(creationDate==null?null:new Date(creationDate.getTime()));
             
            serviceTemplate.setCharacteristics(characteristics);
            serviceTemplate.setResourceLookUpCharactersitics(rscCharacs);
            
            //publishing code
            roles = getPublishedRoles(serviceTemplateGuid);
            
            serviceTemplate.setRoles(roles);
            
            serviceTemplate.setRequestAction(reqAction);
            // payloads
            Map<String, Property> payloadProps = getPayloadsAsProperty(templateGuid);
            Map<String, ValueDescriptor> payloadVds = getPayloadVds(executable.getPayloads());
            Map<String, ValueHolder> payloads = getPayloadVhs(payloadProps, payloadVds);
            serviceTemplate.setPayloads(payloads);
            
            //get properties using templateGuid , and create templateProperties.
            Map<String, Property> propMap = getTemplateProperties(templateGuid);
            
            Property isInstAssocProp= null;
            String val = null;
            //compute booleans flags for serviceTemplate
            if (propMap != null && !propMap.isEmpty()) {
                isInstAssocProp = propMap.get("IS_PROV_INSTANCE");
                if (isInstAssocProp != null) {
                    val = isInstAssocProp.getValue();
                    if (val != null) {
                        // Boolean.parseBoolean yields true only for "true" in any letter case. Any
                        // other stored value clears the flag.
                        serviceTemplate.setRscProvInstanceAssociated(Boolean.parseBoolean(val));
                    }
                    propMap.remove("IS_PROV_INSTANCE");
                }

                //FetchSelecetdExecutableName.
                if (executable.isAllowConfiguredLib() || executable.isAllowCreateLike()) {
                    Property seldExecProp = propMap.get("PROV_EXEC_LIB_NAME");
                    if (seldExecProp != null) {
                        String execName = seldExecProp.getValue();
                        ValueHolder vh = getExecutableNameVH(executable, execName);
                        serviceTemplate.setExecutableName(vh);
                        propMap.remove("PROV_EXEC_LIB_NAME");
                    }
                }

                Property activeTempProp = propMap.get("PUBLISH_TO_SSA");
                if (activeTempProp != null) {
                    val = activeTempProp.getValue();
                    if (val != null) {
                        serviceTemplate.setActive(Boolean.parseBoolean(val));
                    }
                    propMap.remove("PUBLISH_TO_SSA");
                }
                
                // The custom properties are whatever is left after the reserved keys were removed.
                // An empty remainder gives an empty list, not null.
                List<Property> props = new ArrayList<Property>();
                if(!propMap.isEmpty()) {
                    props.addAll(propMap.values());
                }
                serviceTemplate.setProperties(props);
            }
            else
            //set defaults
            {
                // When there are no property rows at all, only out-of-box templates get defaults:
                // no resource provider association and the executable's own name. Other templates
                // keep their initial values.
                if (outOfBoxTemplate) {
                    serviceTemplate.setRscProvInstanceAssociated(false);
                    ValueHolder vh = getExecutableNameVH(executable, null);
                    serviceTemplate.setExecutableName(vh);
                }
            }
            // Every loaded template ends up with an executable name holder, falling back to the
            // executable's own name when no stored selection exists.
            if (serviceTemplate.getExecutableName() == null) {
                ValueHolder vh = getExecutableNameVH(executable, null);
                serviceTemplate.setExecutableName(vh);
            }
            // The instance count comes from the GP_CFW_SVC_INSTANCES rows that point at this
            // template GUID.
            serviceTemplate.setInstanceCount(getServiceInstancesCount(serviceTemplateGuid));
        }
        catch (SQLException sqe) {
            LOGGER.severe(sqe.getMessage(), sqe);
            throw new CfwException(sqe);
        }
        catch (Exception e) {
            LOGGER.severe(e.getMessage(), e);
            throw new CfwException(e);
        }
        finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return serviceTemplate;
    }
    
    /**
     * Sets the PUBLISH_TO_SSA property of every given template to the activate flag. The caller
     * must be a super user or hold cloud or SSA admin access. Non-super users also need
     * MANAGE_CFW_SVC_TEMPLATE on every GUID. It returns true whenever it returns at all, because
     * every failure throws.
     */
    public boolean publishTemplatesToSsa(Set<String> templateGuids, boolean activate) throws CfwException
    {
        boolean updated = false;
        Set<String> validSecObjs = null;

        // An empty or null set is rejected before any privilege work.
        if (templateGuids == null || templateGuids.isEmpty()) {
            throw new CfwException(CfwCoreModelUtil.getLocalizableString("SVC_TEMPL_INVALID_INPUTS"));
        }

        EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
        boolean isSuperUsr = secCtx.isSuperUser();
        

        if (!isSuperUsr && !PrivilegesUtil.hasCloudAdminAccess() && !PrivilegesUtil.hasSsaAdminAccess()) {
            throw new CfwException(CfwCoreModelUtil.getLocalizableString("SVC_TEMPL_PRIV_ERR"));
        }
        Connection conn = CfwContext.getContext().getConnection();
        String currentUser = secCtx.getEMUser();
        boolean adminOnly = false;
        // containsAll makes the batch all-or-nothing. If the user lacks the privilege on even one
        // GUID, nothing is published.
        if (!isSuperUsr) {
            adminOnly = true;
            validSecObjs = PrivilegesUtil.fetchRscsWithPriv(conn, currentUser, "MANAGE_CFW_SVC_TEMPLATE", templateGuids); 
            if ((validSecObjs == null) || (validSecObjs.isEmpty()) || !(validSecObjs.containsAll(templateGuids))) {
                throw new CfwException(CfwCoreModelUtil.getLocalizableString("SVC_TEMPL_PRIV_ERR"));
            }
        }
        
        List<Property> props = new ArrayList<Property>();
        Property prop = new Property("PUBLISH_TO_SSA", activate + "");
        props.add(prop);
        
        // All GUIDs share the same one-element list. The property helpers only read it.
        Map<String, List<Property>> map = new HashMap<String, List<Property>>();
        for (String guid : templateGuids) {
            map.put(guid, props);
        }
             
        try {
            // Deleting by name first and then inserting replaces any earlier PUBLISH_TO_SSA row.
            // The values "true" and "false" are never blank, so saveTemplateProps never skips
            // them.
            deleteTemplateProps(map);
            saveTemplateProps(map);

            updated = true;
            
        }
        catch (Exception exp) {
            LOGGER.severe("Error process publish of templates", exp);
            CfwException cExp= new CfwException (exp);
            cExp.addLocalizedMessage(CfwCoreModelUtil.getLocalizableString("SVC_TEMPL_UNEXPECTED_ERR"));
            throw cExp;
        }
        
        return updated;
        
    }
    
    /**
     * Builds the value holder that names the executable a template uses. execValue, when present,
     * overrides the executable's own name. The label resource depends on the executable type. For
     * example, a JOB executable with a null execValue gets SERVICE_TEMPLATE_EXEC_JOB_LBL and holds
     * executable.getExecutableName(). A null executable gives null.
     */
    private ValueHolder getExecutableNameVH(Executable executable, Object execValue) {
        ValueHolder execVh = null;
        ValueDescriptor vd = null;
        LocalizableString execDescLoc = null;
        LocalizableString execNameLoc = null;
        String execName = null;
        String rscId = null;
        ExecutableType type = null;

        if (executable != null) {
            String executableName = executable.getExecutableName();
            type = executable.getExecutableType();
            execName = (execValue != null) ? execValue.toString() : executableName;
            rscId = (type == ExecutableType.DP) ? "SERVICE_TEMPLATE_EXEC_DP_LBL"
                    : ((type == ExecutableType.JOB) ? "SERVICE_TEMPLATE_EXEC_JOB_LBL" : "SERVICE_TEMPLATE_EXEC_LBL");
            execNameLoc = LocalizableString.getLocalizableString(rscId, "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
            execDescLoc = LocalizableString.getLocalizableString("SERVICE_TEMPLATE_EXEC_DESC_LBL",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
            // The descriptor is keyed by executable.getName() and marked mandatory. The chosen
            // name serves both as the descriptor default and as the held value.
            vd = new ValueDescriptor(executable.getName(), execNameLoc, execDescLoc, true, false, execName);
            execVh = new ValueHolder(vd, execName);
        }
        
        return execVh;

    }
    
    //publishing code
     private List<Role> getPublishedRoles(String serviceTemplateGuid)
            throws CfwException
    {
        // Collects the distinct grantees of normal-role access policies on the template and
        // resolves them to Role objects. When no policies come back, it returns null rather than
        // an empty list.
        List<Role> roles = null;
        List<String> roleNames = new ArrayList<String>();
        String grantee = null;

        Connection conn = CfwContext.getContext().getConnection();
        EMAccessPolicy[] emAccessPolicies = PrivilegesUtil.getEMAccessPoliciesForEntity(
                "CFW_SVC_TEMPLATES", serviceTemplateGuid);

        if (null != emAccessPolicies) {
            for (int i = 0; i < emAccessPolicies.length; i++) {
                grantee = emAccessPolicies[i].getGrantee();
                // Only grantees of type NORMAL_ROLE count, and direct user grants are ignored.
                // contains() skips a role that several policies name.
                if (EMAccessPolicy.TYPE.NORMAL_ROLE.ordinal() == emAccessPolicies[i].getGranteeType()) {
                    if (!roleNames.contains(grantee))
                            roleNames.add(grantee);
                }
            }
            
            // A failure to resolve names is logged and rethrown as a CfwException with its cause.
            try {
                roles = CfwRolesUtil.getRolesFromNames(conn, roleNames);
            }
            catch (Exception exp) {
                LOGGER.warning("Error loading published roles", exp);
                throw new CfwException("Error loading published roles", exp);
            }

        }
        return roles;
    }

    /**
     * Deletes a non-out-of-box template after a series of gates: enabled service type, no active
     * or scheduled requests, admin access, and FULL_CFW_SVC_TEMPLATE for non-super users. The
     * handler then validates and runs its pre-delete hook. After that come the characteristics,
     * the template row and finally the configuration library through the executable processor.
     */
    public void deleteServiceTemplate(ServiceTemplate template)
            throws CfwException
    {
        CfwEntityInfo tempInfo = null;
        Long templateId = 0L;
        String stGuid = null;
        Executable executable=null;
        RequestActionSummary reqAction = null;
        String svcTypeIntName = null;
        ExecutableProcessor execProcr = null;
        HandlerType hType = null;
        ServiceTemplateHandler svcHandler = null;
        String libGuid = null;
        List<Characteristic> svcCharacs = null;
        ResourceProviderLookupCharacteristics rscCharacs = null;
        Connection conn = null;
        String sql = "delete from CFW_SERVICE_TEMPLATES where st_guid = hextoraw(?)";
        PreparedStatement ps = null;
        boolean isSuperUsr = false;
        EMSecurityContext secCtx = null;
        String currentUser = null;
        Set<String> validSecObjs = null;
        Set<String> templateGuids = null;
        String sdkUiBundle = "oracle.sysman.sdkImpl.cfw.service.ui.SdkcfwServicePublicUiMsg";

        // A null template is rejected before the try block, with the localized invalid-input
        // message.
        if (template == null) {
            throw new CfwException(LocalizableString.getLocalizableString("CFW_SERVICE_TEMPLATE_DELETE_INVALID_INPUT", sdkUiBundle));
        }
        try {
            if(template.isOutOfBox()) {
                throw new CfwException(LocalizableString.getLocalizableStringWithParams("CFW_SERVICE_TEMPLATE_OOB_DELETE_UNABLE", sdkUiBundle, new String[] { template.getSummary().getName() }));
            }
            // checkIfEntityIsEnabled, inherited from the validator, rejects deletion when the
            // template's service type is not enabled.
            checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, template.getAction().getServiceFamily().getInternalName(),
                    template.getAction().getServiceType().getInternalName());
            
            tempInfo = template.getSummary();
            templateId = tempInfo.getId();
            stGuid = tempInfo.getGuid();

            // The counts array is read positionally: index 0 holds active requests, 1 scheduled
            // and 2 failed. For example, {0, 2, 5} passes the active check and then fails on the
            // two scheduled requests. Failed requests do not block deletion.
            int[] counts = CfwRequestUtil.getRequestCountsForTemplate(stGuid);
            int activeCount = counts[0];
            int scheduledCount = counts[1];
            int failedCount = counts[2];

            if (activeCount > 0) {
                LOGGER.warning("Service instances are associated with this template, can't delete the template");
                throw new CfwException(LocalizableString.getLocalizableStringWithParams("CFW_SERVICE_TEMPLATE_UNABLE_DELETE_WITH_INSTANCES", sdkUiBundle, new String[] { tempInfo.getName() }));
            }

            if (scheduledCount > 0) {
                LOGGER.warning("Request to create service instances are scheduled for this template.");
                throw new CfwException(LocalizableString.getLocalizableStringWithParams("CFW_SERVICE_TEMPLATE_DELETE_WITH_INSTANCES_SCHEDULED", sdkUiBundle, new String[] { tempInfo.getName() }));
            }
            
            templateGuids = new HashSet<String>();
            templateGuids.add(stGuid);
            libGuid = template.getExecutableInstGuid();
            executable = template.getExecutable();
            reqAction = template.getAction();
            svcTypeIntName = executable.getServiceType().getInternalName();

            secCtx = EMSecurityContext.getSecurityContext();
            isSuperUsr = secCtx.isSuperUser();
            
            // Admin access is required even from super users' peers. Only a super user, a cloud
            // admin or an SSA admin gets past this line.
            if (!isSuperUsr && !PrivilegesUtil.hasCloudAdminAccess() && !PrivilegesUtil.hasSsaAdminAccess()) {
                LOGGER.warning("User doesn't have privs to delete the templates.");
                  throw new CfwException(LocalizableString.getLocalizableStringWithParams("CFW_SERVICE_TEMPLATE_UNABLE_DELETE_PRIVELEGE", sdkUiBundle, new String[] { tempInfo.getName() }));
            }

            conn = CfwContext.getContext().getConnection();
            currentUser = secCtx.getEMUser();
            if (!isSuperUsr) {
                // Non-super users also need FULL_CFW_SVC_TEMPLATE on this template, which the
                // message describes as the owner or super admin level.
                validSecObjs = PrivilegesUtil.fetchRscsWithPriv(conn, currentUser, "FULL_CFW_SVC_TEMPLATE", templateGuids); 
                if ((validSecObjs == null) || (validSecObjs.isEmpty()) || !(validSecObjs.containsAll(templateGuids))) {
                    LOGGER.warning("User doesn't have PRIV to delete the templates. Owner or SUPER_ADMIN can delete templates.");
                    throw new CfwException(LocalizableString.getLocalizableStringWithParams("CFW_SERVICE_TEMPLATE_UNABLE_DELETE_PRIVELEGE", sdkUiBundle, new String[] { tempInfo.getName() }));
                }
            }
            
            hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcTypeIntName);
            svcHandler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
            // The handler may veto with an exception before any row is touched. handlePreDelete
            // runs only once the veto has passed.
            svcHandler.validateTemplateDelete(template);
            svcHandler.handlePreDelete(template);
            
            svcCharacs = template.getCharacteristics();
            rscCharacs = template.getResourceLookUpCharactersitics();

            // Characteristic rows are removed before the template row they belong to.
            CharacteristicUtil.deleteEntityCharacteristics(CfwEntityType.SERVICE_TEMPLATE, templateId, svcCharacs, rscCharacs, conn);

            ps = conn.prepareStatement(sql);
            ps.setString(1, stGuid);
            ps.execute();

            execProcr = ExecutableProcessorFactory.getProcessor(executable);
            // The configuration library is deleted last, after the template row is gone. The
            // super-user flag is passed along to the processor.
            execProcr.deleteLib(libGuid, isSuperUsr);
            
        }
        catch (CfwException cExp) {
            throw cExp;
        }
        catch (Exception exp) {
            LOGGER.severe("Error while delete serviceTemplate : " + stGuid, exp);
            throw new CfwException("Unexpected error occurred while deleting ServiceTemplate. Check log for details");
        }
        finally {
            JDBCUtil.close(ps);
        }
        

    }

    /**
     * Saves an edited template held in the context. A null context does nothing. The steps run in
     * order: enabled check, validation by the base class and the handler, configuration save for
     * non-out-of-box templates, name and description, payload diff, property diff, resource
     * providers, role grants, admin library grants, characteristics, and finally the handler's
     * post-update call.
     */
    public void updateServiceTemplate(ServiceTemplateContext templateContext) throws CfwException
    {
        ServiceTemplateHandler svcHandler = null;

        CfwExecutableOperationInfo opInfo = null;
        HandlerType hType = null;
        String svcTypeIntName = null;
        ServiceTemplate serviceTemplate = null;
        boolean isOob = false;
        Executable executable = null;
        ExecutableProcessor execProc = null;
        CfwEntityInfo templateInfo = null;
        String stGuid = null;
        RequestActionSummary reqAct = null;
        Long serviceTemplateID = null;
        Connection conn = null;
        String user = null;
        List<Characteristic> execCharacs = null;
        ResourceProviderLookupCharacteristics rscCharacs = null;
        
        try {
            if(null != templateContext){
                serviceTemplate = templateContext.getCurrentTemplate();
                // The service family and type come from the template's request action, and the
                // type must be enabled before anything is saved.
                checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE,
                        serviceTemplate.getAction().getServiceFamily().getInternalName(),
                        serviceTemplate.getAction().getServiceType().getInternalName());
                isOob = (templateContext.getCurrentTemplate().isOutOfBox());
                conn = CfwContext.getContext().getConnection();
                user =  CfwContext.getContext().getUserName();
                executable = serviceTemplate.getExecutable();
                svcTypeIntName = executable.getServiceType().getInternalName();
                reqAct = serviceTemplate.getAction();
                //validate
                validateServiceTemplateUpdate(templateContext);
                
                //pre Handler Validation.
                hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcTypeIntName);
                // The handler is looked up by the service type of the executable, and its own
                // validation runs after the base class checks.
                svcHandler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
                //validate . Handler has to do its validation.
                svcHandler.validateTemplateUpdate(templateContext);
                
                //ServiceTemplate details
                templateInfo = serviceTemplate.getSummary();
                serviceTemplateID = templateInfo.getId();
                stGuid = templateInfo.getGuid();
                execCharacs = serviceTemplate.getCharacteristics();
                rscCharacs = serviceTemplate.getResourceLookUpCharactersitics();
                
                //configuration is saved only for non out-of-box templates
                if (!isOob) {
                    execProc = ExecutableProcessorFactory.getProcessor(executable);
                    opInfo = new CfwExecutableOperationInfo( OperationContext.OPERATION_TYPE.UPDATE, CfwEntityType.SERVICE_TEMPLATE, reqAct, execCharacs ,rscCharacs);
                    execProc.saveConfig(null, serviceTemplate.getConfiguration(), opInfo);
                   
                }
                
                //update Name and description in cfw_template
                updateNameAndDesc(templateInfo);

                //saving payloads
                Map<String, ValueHolder> opPayloads = serviceTemplate.getPayloads();
                Map<String, ValueHolder> origPayloads = templateContext.getOrigPayloads();
                // Only differences between the current and the original payloads reach the
                // database. The original map is changed in place by processPayloadUpdate.
                processPayloadUpdate(stGuid, opPayloads, origPayloads);
                
                //save properties.
                
                List<Property> cfwProps = new ArrayList<Property>();
                // The reserved properties are rebuilt from the template's flags on every save and
                // passed as cfwProps, which processPropertiesUpdate always deletes and reinserts.
                Property rscProvConfigProp = new Property("IS_PROV_INSTANCE", serviceTemplate.isRscProvInstanceAssociated() + "");
                cfwProps.add(rscProvConfigProp);
                Property activeProp = new Property("PUBLISH_TO_SSA", serviceTemplate.isActive() + "");
                cfwProps.add(activeProp);
                
                Property seldExecNameProp= null;
                // When the executable allows a configured library or create-like, the chosen
                // executable name must be present. Its value is stored as text.
                if(executable.isAllowConfiguredLib() || executable.isAllowCreateLike()){
                    seldExecNameProp = new Property ("PROV_EXEC_LIB_NAME", serviceTemplate.getExecutableName().getValue().toString());
                    cfwProps.add(seldExecNameProp);
                }
                processPropertiesUpdate(stGuid, templateContext.getOrigTemplateProperties(), serviceTemplate.getProperties(), cfwProps);
                
                
                //resourceProv update
                if(serviceTemplate.isRscProvInstanceAssociated()){
                    List<Characteristic> tgtTypeCharac = rscCharacs.getCharacteristics();
                    Map<Integer, List<Characteristic>> specCharacs = rscCharacs.getSpecificResourceLookupCharacteristics();
                    Map <String, String> oobCharacMap = RequestUtil.fetchRscProvOobCharacNames();
                    Map<Integer, List<CfwManagedEntityInfo>> purposeToTargetsMap = new HashMap<Integer, List<CfwManagedEntityInfo>>();
                    if (specCharacs != null) {
                        for (Map.Entry<Integer, List<Characteristic>> entry : specCharacs.entrySet()) {
                            Integer purposeId = entry.getKey();
                            List<Characteristic> characs = entry.getValue();
                            fetchRscProviderInstancesFromCharacs(oobCharacMap, purposeToTargetsMap, purposeId, characs);
                        }
                    } else if (tgtTypeCharac != null) {
                        fetchRscProviderInstancesFromCharacs(oobCharacMap, purposeToTargetsMap, DEFAULT_PURPOSE_ID, tgtTypeCharac);
                    }
                    //delete and insert the Prov Instances.
                    deleteRscProvsForTemplate(stGuid);
                    RequestUtil.insertResourceProvidersForTemplate(stGuid, purposeToTargetsMap);
                }
                
               

                // The role deltas in the context are reduced to display names, which are used as
                // the role names for granting and revoking.
                ArrayList<String> privileges = new ArrayList<String>();
                Set<String> rolesRemoved= null;
                Set<String> rolesAdded = null;

                privileges.add("VIEW_CFW_SVC_TEMPLATE");
                
                if (null != templateContext.getRolesRemoved() && templateContext.getRolesRemoved().size() > 0) {
                    rolesRemoved= new HashSet<String>();
                    for (Role role : templateContext.getRolesRemoved()) {
                        rolesRemoved.add(role.getDisplayName());
                    }
                }
                if (null != templateContext.getRolesAdded() && templateContext.getRolesAdded().size() > 0) {
                    rolesAdded= new HashSet<String>();
                    for (Role role : templateContext.getRolesAdded()) {
                        rolesAdded.add(role.getDisplayName());
                    }
                }
                String templateGuid = serviceTemplate.getSummary().getGuid();

                // The same added and removed role names get VIEW_CFW_SVC_TEMPLATE on the template
                // and then VIEW_JOB on its configuration library. The list is cleared and reused
                // between the two calls.
                PrivilegesUtil.grantRevokePrivilegesFromRoles(conn, templateGuid, "CFW_SVC_TEMPLATES", privileges, rolesAdded, rolesRemoved);

                privileges.clear();
                privileges.add("VIEW_JOB");
                
                String libGuid = serviceTemplate.getExecutableInstGuid();

                PrivilegesUtil.grantRevokePrivilegesFromRoles(conn, libGuid, "JOB", privileges, rolesAdded,
                        rolesRemoved);

                //grant privs to roles. cloud and ssa_cloud admins
                Set<String> libGuids = new HashSet<String>();
                libGuids.add(libGuid);
                Set<String> consolAdmins = new HashSet<String>();
                // Cloud admin and SSA admin users are merged into one set, and each of them gets
                // VIEW_JOB on the library.
                Set<String> admins = PrivilegesUtil.getCloudAdminUsers(conn, user);
                if (admins != null && !admins.isEmpty()) {
                    consolAdmins.addAll(admins);
                }
                admins = PrivilegesUtil.getSSAAdminUsers(conn, user);
                if (admins != null && !admins.isEmpty()) {
                    consolAdmins.addAll(admins);
                }

                PrivilegesUtil.grantPrivilegesToUsrRoles(conn, consolAdmins, libGuids, "VIEW_JOB");
        
                //updateCharacteristics

                ResourceProviderLookupCharacteristics lookUpCharacs = serviceTemplate.getResourceLookUpCharactersitics();
                // The characteristics are written near the end, after the grants. The handler's
                // post-update call comes last.
                CharacteristicUtil.updateCharacteristics(CfwEntityType.SERVICE_TEMPLATE, serviceTemplateID, execCharacs, lookUpCharacs, conn);
                
                //PostHandler Validation
                svcHandler.handlePostUpdate(templateContext);
            }
            
                   
        }
        catch (CfwException cExp) {
            throw cExp;
        }
        catch (Exception exp) {
            LOGGER.severe("Error Updating service Template ", exp);
            throw new CfwException("Unexpected Error while processin template Update.", exp);
        }
    }
    
    /**
     * Deletes every stored resource provider row of the template. A null GUID does nothing. Errors
     * are logged and rethrown with the same message the update path uses.
     */
    private void deleteRscProvsForTemplate(String stGuid)
            throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "delete from CFW_SVC_TMPL_RSRC_PROVS where st_guid = hextoraw(?)";
        try {
            if (stGuid != null) {
                conn = CfwContext.getContext().getConnection();
                ps = conn.prepareStatement(sql);
                ps.setString(1, stGuid);
                ps.execute();
            }
        }
        catch (Exception exp) {
            LOGGER.warning("Error deleting Resource Providers service Template ", exp);
            throw new CfwException("Unexpected Error while processin template Update.", exp);
        }
        finally {
            JDBCUtil.close(ps);
        }

    }
    /**
     * Works out which property rows to delete and which to insert, then deletes before inserting,
     * so a name that is both deleted and inserted ends up holding its new value. Example with old
     * [A,B], new [A,C] and cfw [P]: delete [P,A,B] and insert [P,A,C]. Matching relies on
     * Property.equals.
     */
    private void processPropertiesUpdate(String stGuid, List<Property> oldProps, List<Property> newProps, List<Property> cfwProps)
            throws Exception
    {
        List<Property> propsToBeDeld = new ArrayList<Property>();
        List<Property> propsToBeInstd = new ArrayList<>();
        
        // The reserved properties are always both deleted and reinserted, whatever their previous
        // values were.
        if (cfwProps != null && !cfwProps.isEmpty()) {
            propsToBeDeld.addAll(cfwProps);
            propsToBeInstd.addAll(cfwProps);
        }
        if (newProps != null && !newProps.isEmpty()) {
            if (oldProps != null && !oldProps.isEmpty()) {
                for (Property newProp : newProps) {

                    if (!oldProps.isEmpty() && (oldProps.contains(newProp))) {
                        propsToBeDeld.add(newProp);
                        propsToBeInstd.add(newProp);
                        // oldProps is the caller's list and loses every matched entry here. What
                        // remains afterwards are the old properties the new list no longer
                        // contains.
                        oldProps.remove(newProp);
                    }
                    else {
                        propsToBeInstd.add(newProp);
                    }
                }
            }
            else {
                propsToBeInstd.addAll(newProps);
            }
        }
        // Old properties absent from the new list are only deleted.
        if (oldProps != null && !oldProps.isEmpty()) {
            propsToBeDeld.addAll(oldProps);
        }
        // Both helpers return without touching the database when their list is empty or the GUID
        // is blank.
        deleteTemplateProps(stGuid, propsToBeDeld);
        saveTemplateProps(stGuid, propsToBeInstd);
        
    }
   
      
    /**
     * Diffs current payloads against the originals by purpose and deletes or inserts only what
     * changed. With old {A:"1",B:"2",C:"3"} and new {A:"1",B:"5"}, A is kept, B is deleted and
     * reinserted with "5", and C is deleted. A null or empty new map returns at once and deletes
     * nothing.
     */
    private void processPayloadUpdate(String stGuid, Map<String, ValueHolder> newPayloads, Map<String, ValueHolder> oldPayloads)
            throws Exception
    {

        Map<String, ValueHolder> toBeInserted = new HashMap<String, ValueHolder>();
        Map<String, ValueHolder> toBeDeleted = new HashMap<String, ValueHolder>();
        Map<String, ValueHolder> oldPayloadsNotToBeDeleted = new HashMap<String, ValueHolder>();
        int newSize = -1, oldSize = -1;

        ValueHolder newVh = null;
        ValueHolder oldVh = null;
        Object newVal = null;
        Object oldVal = null;

        if (newPayloads == null || newPayloads.isEmpty()) {
            return;
        }

        newSize = newPayloads.size();
        if (oldPayloads != null && !oldPayloads.isEmpty()) {
            oldSize = oldPayloads.size();

            for (String pur : newPayloads.keySet()) {
                newVh = newPayloads.get(pur);
                oldVh = oldPayloads.get(pur);

                // Values are compared through toString. Both null, or equal text, keeps the stored
                // row. A value that became null is only deleted. Any other change, including null
                // to a value, is deleted and then inserted.
                if (oldVh != null) {
                    oldVal = oldVh.getValue();
                    newVal = newVh.getValue();
                    if (oldVal == null && newVal == null) {
                        oldPayloadsNotToBeDeleted.put(pur, oldVh);
                    }
                    else if (oldVal != null && newVal != null && oldVal.toString().equals(newVal.toString())) {
                        oldPayloadsNotToBeDeleted.put(pur, oldVh);
                    }
                    else if (oldVal != null && newVal == null) {
                        toBeDeleted.put(pur, oldVh);
                        // oldPayloads is the caller's map and is trimmed in place while the new
                        // keys are iterated.
                        oldPayloads.remove(pur);
                    }
                    else {
                        toBeDeleted.put(pur, oldVh);
                        oldPayloads.remove(pur);
                        toBeInserted.put(pur, newVh);
                    }

                }
                else {
                    // A purpose missing from the originals is inserted as new.
                    toBeInserted.put(pur, newVh);
                }
            }

            // Kept purposes are removed too, so the map ends up holding only purposes that the new
            // payloads no longer name.
            for (String key : oldPayloadsNotToBeDeleted.keySet()) {
                oldPayloads.remove(key);
            }

            // Leftover old purposes are deleted, since no new payload names them.
            // Example: old size 3 and new size 2 removes the one purpose no longer present.
            if (!oldPayloads.isEmpty()) {
                for (String pur : oldPayloads.keySet()) {
                    toBeDeleted.put(pur, oldPayloads.get(pur));
                }
            }

        }
        else {
            // Without originals, every new payload is inserted. saveTemplatePayloads skips those
            // whose value is null.
            toBeInserted = newPayloads;
        }

        deleteTemplatePayloads(stGuid, toBeDeleted);
        saveTemplatePayloads(stGuid, toBeInserted);

    }
    
    /**
     * Deletes property rows by template GUID and property name for every pair in the map, using
     * one batched statement. The property values play no part. A null or empty map does nothing,
     * the batch runs only if at least one pair was added, and errors propagate to the caller.
     */
    private void deleteTemplateProps(Map<String, List<Property>> guidToProps)
            throws Exception
    {
        PreparedStatement ps = null;
        Connection conn = null;
        List<Property> propsToBeDel = null;
        
        String sql = "delete from  cfw_service_template_props where st_guid = hextoraw(?) and property_name = ?";
        boolean flag=false;
        try {
            if(guidToProps ==null || guidToProps.isEmpty()){
                return ;
            }
            conn = CfwContext.getContext().getConnection();
           
            ps = conn.prepareStatement(sql);
            for(String stGuid: guidToProps.keySet()){
            
            propsToBeDel = guidToProps.get(stGuid);
            if (propsToBeDel != null && !propsToBeDel.isEmpty()) {
                for (Property prop:propsToBeDel) {
                        flag=true;
                        ps.setString(1, stGuid);
                        ps.setString(2, prop.getKey());
                        ps.addBatch();
                    }
                }
            }
            if(flag){
                ps.executeBatch();
            }
               
        }
        finally {
            JDBCUtil.close(ps);
        }
    }
    
    /**
     * Wraps a single GUID and its property list into a map for the batch delete. A blank GUID or
     * an empty list does nothing. Failures are logged with the GUID and rethrown as they are.
     */
    private void deleteTemplateProps (String stGuid, List<Property> propsToBeDel) throws Exception{

        try{
        if (propsToBeDel != null && !propsToBeDel.isEmpty() && stGuid !=null && !stGuid.isEmpty()) {
            Map<String, List<Property>> guidToProps = new HashMap<String, List<Property>>();
            guidToProps.put(stGuid, propsToBeDel);
            
            deleteTemplateProps(guidToProps);
            }
        }
        catch(Exception exp){
            LOGGER.warning("Error deleting Template properties for service template: "+stGuid, exp);
            throw exp;
        }
        
    }
    
    /**
     * Deletes payload rows by template GUID and purpose name in one batch, ignoring the value
     * holders. An empty or null map does nothing, and failures are logged and rethrown.
     */
    private void deleteTemplatePayloads(String stGuid, Map<String, ValueHolder> toBeDeleted)
            throws Exception
    {
        PreparedStatement ps = null;
        Connection conn = null;
        String  sql = "delete from CFW_SERVICE_TEMPLATE_PAYLOADS where st_guid = hextoraw(?) and payload_name = ?";
        try {
            if(toBeDeleted == null || toBeDeleted.isEmpty()){
                return;
            }
            conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(sql);
            
            for (String purpose : toBeDeleted.keySet()) {
                ps.setString(1, stGuid);
                ps.setString(2, purpose);
                ps.addBatch();
            }
            ps.executeBatch();
        }
        catch(Exception exp){
            LOGGER.warning("Error deleting Payloads for service template: "+stGuid, exp);
            throw exp;
        }
        finally {
            JDBCUtil.close(ps);
        }
        
    }
    
    /**
     * Writes the localized display name and description, the current user and the database's UTC
     * time into the template row. A null info does nothing. Both getDisplayName() and
     * getDescription() are dereferenced, so each must be non-null. Zero updated rows means the
     * GUID is unknown and raises a CfwException.
     */
    private void updateNameAndDesc(CfwEntityInfo templateInfo)
            throws Exception
    {
        PreparedStatement ps = null;
        Connection conn = null;
        String displayName = null;
        String description = null;
        StringBuilder updateTemplateQuery = null;
        String stGuid = null;
        String user = null;
       
        try{
        if(templateInfo != null){
            conn = CfwContext.getContext().getConnection();
            user = CfwContext.getContext().getUserName();
            displayName= templateInfo.getDisplayName().getLocalizedString();
            description = templateInfo.getDescription().getLocalizedString();
            stGuid= templateInfo.getGuid();

            updateTemplateQuery = new StringBuilder("UPDATE CFW_SERVICE_TEMPLATES SET display_name = ? ,"
                    + " description = ? , LAST_MODIFIED_BY = ? , LAST_MODIFIED_DATE = mgmt_global.sysdate_utc"
                    + " where st_guid = hextoraw(?) ");
            int updatedRowCount = 0;

           ps = conn.prepareStatement(updateTemplateQuery.toString());

            ps.setString(1, displayName);
            ps.setString(2, description);
            ps.setString(3, user);
            ps.setString(4, stGuid);
            
            updatedRowCount = ps.executeUpdate();
            if (updatedRowCount == 0) {
                String errMsg = "Invalid Service template with template guid " + stGuid
                        ;
                throw new CfwException(errMsg);
            }
        }
        }
        finally {
            JDBCUtil.close(ps);
        }
    }
    

    /**
     * Applies an operation by name or GUID. Missing GUIDs are first resolved by internal name and
     * service type and written back into the operation. Only out-of-box operations go further:
     * role grants and revokes on the template and its library, then an optional name and
     * description update in its own transaction.
     */
    public void updateServiceTemplate(ServiceTemplateOperation serviceTemplateOperation)
            throws CfwException
    {
        if (null != serviceTemplateOperation) {
            Connection conn = CfwContext.getContext().getConnection();
            String serviceTemplateGuid = serviceTemplateOperation.getGuid();
            String executableInstGuid = serviceTemplateOperation.getExecutableGuid();
            // If either GUID is missing, both are taken from the loaded template. An unknown name
            // or type raises a CfwException.
            if (null == serviceTemplateGuid || null == executableInstGuid) {
                ServiceTemplate serviceTemplate = getServiceTemplateDetails(serviceTemplateOperation.getName(),
                        serviceTemplateOperation.getServiceType());
                if (null == serviceTemplate) {
                    throw new CfwException("Service template with internal name " + serviceTemplateOperation.getName()
                            + " and service type " + serviceTemplateOperation.getServiceType() + " is invalid");
                }
                serviceTemplateGuid = serviceTemplate.getSummary().getGuid();
                executableInstGuid = serviceTemplate.getExecutableInstGuid();
                serviceTemplateOperation.setGuid(serviceTemplateGuid);
                serviceTemplateOperation.setExecutableGuid(executableInstGuid);
            }
            if (serviceTemplateOperation.isOutOfBox()) {
                ArrayList<String> privileges = new ArrayList<String>();
                privileges.add("VIEW_CFW_SVC_TEMPLATE");
                // Added roles get VIEW_CFW_SVC_TEMPLATE on the template and removed roles lose it.
                // The same is then done with VIEW_JOB on the executable instance.
                if (null != serviceTemplateOperation.getRolesAdded() && serviceTemplateOperation.getRolesAdded().size() > 0) {
                    PrivilegesUtil.grantPrivilegesToRoles(conn, "CFW_SVC_TEMPLATES",
                            serviceTemplateGuid, privileges, serviceTemplateOperation.getRolesAdded());
                }
                if (null != serviceTemplateOperation.getRolesRemoved() && serviceTemplateOperation.getRolesRemoved().size() > 0) {
                    PrivilegesUtil.revokePrivilegesFromRoles(conn, "CFW_SVC_TEMPLATES",
                            serviceTemplateGuid, privileges, serviceTemplateOperation.getRolesRemoved());
                }
                privileges.clear();
                privileges.add("VIEW_JOB");
                if (null != serviceTemplateOperation.getRolesAdded() && serviceTemplateOperation.getRolesAdded().size() > 0) {
                    PrivilegesUtil.grantPrivilegesToRoles(conn, "JOB", executableInstGuid,
                            privileges, serviceTemplateOperation.getRolesAdded());
                }
                if (null != serviceTemplateOperation.getRolesRemoved() && serviceTemplateOperation.getRolesRemoved().size() > 0) {
                    PrivilegesUtil.revokePrivilegesFromRoles(conn, "JOB", executableInstGuid,
                            privileges, serviceTemplateOperation.getRolesRemoved());
                }
                String displayName = serviceTemplateOperation.getDisplayName();
                String description = serviceTemplateOperation.getDescription();
                // The name and the type are upper-cased with English rules because the WHERE
                // clause compares them exactly.
                String internalName = serviceTemplateOperation.getName().toUpperCase(Locale.ENGLISH);
                String serviceType = serviceTemplateOperation.getServiceType().toUpperCase(Locale.ENGLISH);

                // The update runs when a non-empty display name or any non-null description is
                // supplied.
                if (!(CfwCoreModelUtil.isNullOrEmpty(displayName)) || description != null) {
                    conn = null;
                    boolean commitFlag = false;
                    try {
                    	if(null == CfwContext.getContext()) {
                        	LOGGER.warning("Cfw Context is not set");
                        	throw new CfwException("Cfw Context is not set");
                        }
                        if (null == CfwContext.getContext().getConnection()) {
                            LOGGER.warning("Connection is null");
                            throw new CfwException("Connection is null");
                        }
                        
                        conn = CfwContext.getContext().getConnection();
                        // The original auto-commit mode is saved, auto-commit is turned off for
                        // this update, and the finally block restores the saved mode.
                        commitFlag = conn.getAutoCommit();
                        conn.setAutoCommit(false);
                        StringBuilder updateTemplateQuery = new StringBuilder("UPDATE CFW_SERVICE_TEMPLATES SET");
                        // An empty display name with a null description does not reach here.
                        if (!(CfwCoreModelUtil.isNullOrEmpty(displayName)) && null == description) {
                            updateTemplateQuery.append(" display_name=?");
                        }
                        else {
                            // A non-null description with an empty display name reaches the last
                            // branch. For example, displayName "" and description "d" sets
                            // display_name to "" and description to "d".
                            if (null != description && null == displayName) {
                                updateTemplateQuery.append(" description=?");
                            }
                            else {
                                if (null != description && null != displayName) {
                                    updateTemplateQuery.append(" display_name=?");
                                    updateTemplateQuery.append(",");
                                    updateTemplateQuery.append(" description=?");
                                }
                            }
                        }
                        
                        updateTemplateQuery.append(" WHERE ");
                        // The service type id comes from a subquery on the type name, so a single
                        // bound name selects the type.
                        updateTemplateQuery.append(" internal_name=? AND service_type_id=(");
                        updateTemplateQuery.append(" SELECT service_type_id FROM CFW_SERVICE_TYPES WHERE name=? )");
                        
                        PreparedStatement pstmt = null;
                        ResultSet rs = null;
                        int updatedRowCount = 0;

                        try {
                            pstmt = conn.prepareStatement(updateTemplateQuery.toString());
                            // The binding repeats the clause selection above, so parameter
                            // positions match the SQL. That means three parameters for a single
                            // column and four when both are set.
                            if (!(CfwCoreModelUtil.isNullOrEmpty(displayName)) && null == description) {
                                pstmt.setString(1, displayName);
                                pstmt.setString(2, internalName);
                                pstmt.setString(3, serviceType);
                            }
                            else {
                                if (null != description && null == displayName) {
                                    pstmt.setString(1, description);
                                    pstmt.setString(2, internalName);
                                    pstmt.setString(3, serviceType);
                                }
                                else {
                                    if (null != description && null != displayName) {
                                        pstmt.setString(1, displayName);
                                        pstmt.setString(2, description);
                                        pstmt.setString(3, internalName);
                                        pstmt.setString(4, serviceType);
                                    }
                                }
                            }
                            updatedRowCount = pstmt.executeUpdate();
                            
                            // Zero rows raises without committing. More than one row rolls back
                            // first, so a name and type matching several templates changes
                            // nothing.
                            if (updatedRowCount == 0) {
                                String errMsg = "Service template with internal name " + internalName + " and service type "
                                        + serviceType + " is invalid";
                                throw new CfwException(errMsg);
                            }
                            if (updatedRowCount > 1) {
                                conn.rollback();
                                throw new CfwException("System error: multiple service templates matched");
                            }
                        }
                        catch (SQLException e) {
                            throw new CfwException("Database error occured in update service template " + internalName + " "
                                    + e);
                        }
                        finally {
                            if (null != rs) {
                                JDBCUtil.close(rs);
                            }
                            if (null != pstmt) {
                                JDBCUtil.close(pstmt);
                            }
                        }
                        // Commit happens only after exactly one row was updated; a CfwException
                        // thrown above skips the commit, and a multi-row update is rolled back.
                        conn.commit();
                    }
                    catch (SQLException e) {
                        LOGGER.fine(e.getMessage(), e);
                        if (null != conn) {
                            try {
                                conn.rollback();
                            }
                            catch (SQLException f) {
                                LOGGER.warning("Unable to rollback service template update", f);
                            }
                        }
                        throw new CfwException(e);
                    }
                    finally {
                        try {
                            // Restores the caller's auto-commit mode whatever happened. A failure
                            // here is only logged.
                            conn.setAutoCommit(commitFlag);
                        }
                        catch (SQLException sqe) {
                            LOGGER.fine(sqe.getMessage(), sqe);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns the GUID of the template with the given internal name under the given service type,
     * or null when none matches. If several rows match, the last one wins. A null name or type
     * fails in toUpperCase and comes back wrapped in a CfwException.
     */
    String getServiceTemplateGuid(String templateInternalName, String serviceType)
            throws CfwException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String getSvcTemplateGuidSQL = " SELECT temp.ST_GUID "
                + " FROM CFW_SERVICE_TEMPLATES temp "
                + " WHERE UPPER(temp.INTERNAL_NAME)=? "
                + " AND temp.SERVICE_TYPE_ID=(SELECT SERVICE_TYPE_ID FROM CFW_SERVICE_TYPES WHERE NAME=?) ";

        String serviceTemplateGuid = null;

        try {
            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is not set");
                throw new CfwException("Context is not set");
            }
            if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Connection is null");
                throw new CfwException("Connection is null");
            }

            stmt = CfwContext.getContext().getConnection().prepareStatement(getSvcTemplateGuidSQL);
            // The template name and the service type are upper-cased with English casing; the
            // query compares UPPER(INTERNAL_NAME).
            stmt.setString(1, templateInternalName.toUpperCase(Locale.ENGLISH));
            stmt.setString(2, serviceType.toUpperCase(Locale.ENGLISH));
            rs = stmt.executeQuery();
            
            if (null != rs) {
                while (rs.next()) {
                    serviceTemplateGuid = rs.getString(1);
                                        
                }
            }
        }
        catch (SQLException sqe) {
            LOGGER.severe(sqe.getMessage(), sqe);
            throw new CfwException(sqe);
        }
        catch (Exception e) {
            LOGGER.severe(e.getMessage(), e);
            throw new CfwException(e);
        }
        finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
       
        return serviceTemplateGuid;
    }
  
    
    /**
     * Looks up a template GUID by its numeric id and returns null when there is no such template.
     * A null id fails when it is unboxed for setLong and comes back wrapped in a CfwException.
     */
    public String getServiceTemplateGuid(Long serviceTemplateId) throws CfwException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String getSvcTemplateGuidSQL = " SELECT temp.ST_GUID "
                + " FROM CFW_SERVICE_TEMPLATES temp"
                + " Where temp.SERVICE_TEMPLATE_ID=? ";

        String serviceTemplateGuid = null;

        try {
            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is not set");
                throw new CfwException("Context is not set");
            }
            if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Connection is null");
                throw new CfwException("Connection is null");
            }

            stmt = CfwContext.getContext().getConnection().prepareStatement(getSvcTemplateGuidSQL);
            stmt.setLong(1, serviceTemplateId);
            rs = stmt.executeQuery();

            if (null != rs) {
                while (rs.next()) {
                    serviceTemplateGuid = rs.getString(1);
                }
            }
        }
        catch (SQLException sqe) {
            LOGGER.severe(sqe.getMessage(), sqe);
            throw new CfwException(sqe);
        }
        catch (Exception e) {
            LOGGER.severe(e.getMessage(), e);
            throw new CfwException(e);
        }
        finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return serviceTemplateGuid;
    }
   
    /**
     * Inserts property rows for every GUID in the map using one batched statement. Properties with
     * a null or blank value are skipped. For example, a value of "   " is not stored, which also
     * means a property cannot be saved with an empty value. The batch runs only if at least one
     * row was added.
     */
    private void saveTemplateProps(Map<String, List<Property>> guidToProps) throws Exception
    {

        String sql = "insert into cfw_service_template_props(ST_GUID,PROPERTY_NAME,PROPERTY_VALUE) values(?,?,?)";

        Connection conn = null;
        PreparedStatement ps = null;
        String propVal = null;
        boolean flag = false;
        List<Property> props = null;
        if(guidToProps == null || guidToProps.isEmpty()){
            return;
        }
        try {
            conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(sql);

            for (String templateGuid : guidToProps.keySet()) {
                props = guidToProps.get(templateGuid);
                if (props != null && !props.isEmpty()) {
                    for (Property prop : props) {
                        propVal = prop.getValue();
                        if (propVal != null && !propVal.trim().isEmpty()) {
                            flag = true;
                            ps.setString(1, templateGuid);
                            ps.setString(2, prop.getKey());
                            ps.setString(3, propVal);
                            ps.addBatch();
                        }
                    }
                }
            }
            if (flag) {
                ps.executeBatch();
            }

        }
        finally {
            JDBCUtil.close(ps);
        }
    }
    /**
     * Wraps one GUID and its properties for the batch insert. An empty list or a blank GUID does
     * nothing, and failures are logged with the GUID and rethrown.
     */
    private void saveTemplateProps(String templateGuid, List<Property> props)
            throws Exception
    {
        try {
            if (props == null || props.isEmpty()) {
                return;
            }
            if (templateGuid == null || templateGuid.trim().isEmpty()) {
                return;
            }
            Map<String, List<Property>> guidToProps = new HashMap<String, List<Property>>();
            guidToProps.put(templateGuid, props);
            saveTemplateProps(guidToProps);
        }
        catch (Exception exp) {
            LOGGER.warning("Error saving props for template:" + templateGuid, exp);
            throw exp;
        }
       
    }
    
    /**
     * Inserts one payload row per purpose whose holder and value are non-null, storing the value's
     * toString. The batch runs only if a row was added. Errors are logged and rethrown.
     */
    private void saveTemplatePayloads(String templateGuid, Map<String, ValueHolder> payloads)
            throws Exception
    {

        String sql = "insert into cfw_service_template_payloads(ST_GUID,PAYLOAD_NAME,PAYLOAD_VALUE) values(?,?,?)";

        Connection conn = null;
        PreparedStatement ps = null;
        String payloadVal = null;
        ValueHolder vh = null;
        ValueType valType = null;
        boolean flag = false;

        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        try {
            conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(sql);

            for (String key : payloads.keySet()) {
                vh = payloads.get(key);
                if (vh != null) {

                    valType = vh.getValueDescriptor().getValueType();
                    // payloads without a value are not stored
                    if (vh.getValue() != null) {
                        flag = true;
                        payloadVal = vh.getValue().toString();

                        ps.setString(1, templateGuid);
                        ps.setString(2, key);
                        ps.setString(3, payloadVal);
                        ps.addBatch();
                    }

                }
            }
            if (flag) {
                ps.executeBatch();
            }

        }
        catch (Exception exp) {
            LOGGER.severe("Error saving payloads to repos", exp);
            throw exp;
        }
        finally {
            JDBCUtil.close(ps);
        }
    }

    /**
     * Inserts a row into the CFW executable instance table.
     *
     * @param connection Database connection
     * @param cfwexecinstance the CFWExecutableInstance object which is to be added to the Repository.
     * @return the generated executable instance id
     * @throws CfwException
     * @throws SQLException
     */

    private long saveCfwExecutableInstance(Connection connection, CfwExecutableInstance cfwexecinstance)
            throws CfwException, SQLException
    {

        // Requesting the EXECUTABLE_INST_ID column makes the driver return the id that the
        // sequence NEXTVAL produced for the inserted row.
        PreparedStatement pstmpl = null;
        try {
            String[] columns = { "EXECUTABLE_INST_ID" };
           
            pstmpl = connection
            .prepareStatement(
                    "INSERT into CFW_EXECUTABLE_INSTS (EXECUTABLE_INST_ID,"
                            + "action_id, service_template_id, executable_defn_id, executable_inst_guid) VALUES (CFW_EXECUTABLE_INST_ID_SEQ.NEXTVAL,?,?,?,?)",columns);

            // The action id, template id, definition id and library GUID link the new template to
            // its configuration library for that action.
            pstmpl.setInt(1, cfwexecinstance.getActionId());
            pstmpl.setLong(2, cfwexecinstance.getServiceTemplateId());
            pstmpl.setLong(3, cfwexecinstance.getExecutableDefinitionId());
            pstmpl.setString(4, cfwexecinstance.getExecutableInstanceGUID());

            pstmpl.executeUpdate();
            // Exactly one row is inserted, so the first generated key row holds its id.
            ResultSet tableKeys = pstmpl.getGeneratedKeys();                    
            tableKeys.next();
            long instanceId = tableKeys.getLong(1);
            return instanceId;
        } finally {
            JDBCUtil.close(pstmpl);
        }
    }
    
    /**
     * Creates a template from the context. The steps, in order: admin-template permission and
     * validation, saving the configuration to obtain a library GUID, inserting the template row
     * and the executable instance row, role and admin grants, properties, payloads,
     * characteristics and resource providers, then the handler's post-create call. On success the
     * new id and GUID are written back into the template summary.
     */
    @Override
    public void createTemplate(ServiceTemplateContext templateContext)
            throws CfwException
    {
        ExecutableProcessor processor = null;
        ServiceTemplateHandler svcHandler = null;
        ServiceTemplate template = null;
        ExecutableImpl executable = null;
        CfwExecutableOperationInfo opInfo = null;
        HandlerType hType = null;
        String svcTypeIntName = null;
        RequestActionSummary reqAction = null;
        CfwEntityInfo templateEntity = null;
        ServiceTemplateConfiguration svcConfig = null;
        List<Property> props = null;
        Map<String, ValueHolder> payloads = null;
        // The insert returns two generated columns, read back by position: 1 is the numeric id and
        // 2 is the GUID.
        String[] columnNames = { "SERVICE_TEMPLATE_ID", "ST_GUID" };
        // New templates start at version 0 and are never out-of-box (0). Both dates come from the
        // database's UTC time function.
        String insertSql = "INSERT into cfw_service_templates (SERVICE_TEMPLATE_ID, plugin_id, version, " + " owner, service_type_id,"
                + "internal_name, display_name, description," + "out_of_box,CREATED_DATE,LAST_MODIFIED_BY,LAST_MODIFIED_DATE)  "
                + "VALUES(CFW_SERVICE_TEMP_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,mgmt_global.sysdate_utc,?,mgmt_global.sysdate_utc)";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String user = null;
        Locale locale = null;
        CfwSavedExecData cfwSavedExecData = null;
        CfwExecutableInstance execInst = null;
        List<Characteristic> execCharacs = null;
        ResourceProviderLookupCharacteristics rscCharacs = null;

        try {
            conn = CfwContext.getContext().getConnection();
            user = CfwContext.getContext().getUserName();
            locale = CfwContext.getContext().getLocale();
            template = templateContext.getCurrentTemplate();
            templateEntity = template.getSummary();
            svcConfig = template.getConfiguration();
            payloads = template.getPayloads();
            executable = (ExecutableImpl) template.getExecutable();
            reqAction = template.getAction();
            svcTypeIntName = executable.getServiceType().getInternalName();
            // Executables that do not allow admin templates are rejected with a validation
            // exception before any other work.
            if(!executable.isAdminTemplateAllowed()) {
                throw new CfwValidationException(CfwCoreModelUtil.getLocalizedString("SERVICE_TEMPLATE_ADMIN_CREATE_NOT_ALLOWED"));
            }
            hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcTypeIntName);
            svcHandler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
            // Client-side checks, server-side checks and the handler's checks all run before
            // anything is written.
            validateClientSideTemplateCreate(templateContext);
            // ServiceSide validation
            validateServerSideTemplateCreate(this, templateContext);
            svcHandler.validateTemplateCreation(templateContext);
            props = template.getProperties();

            String templateName = templateEntity.getInternalName();
            // A blank internal name is replaced by the handler's default for this executable and
            // action.
            if (templateName == null || templateName.isEmpty()) {
                templateName = svcHandler.getDefaultTemplateName(executable, reqAction);
            }
            processor = ExecutableProcessorFactory.getProcessor(executable);

            execCharacs = template.getCharacteristics();
            rscCharacs = template.getResourceLookUpCharactersitics();
            opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.SERVICE_TEMPLATE, reqAction,
                    execCharacs, rscCharacs);
            
            // The configuration is saved first because its submission GUID becomes the library
            // GUID that the instance row and the VIEW_JOB grants refer to.
            cfwSavedExecData = processor.saveConfig(templateName, svcConfig, opInfo);
            String libGuid = cfwSavedExecData.getSubmissionGuid();
            // insert into ServiceTemplate.
            ps = conn.prepareStatement(insertSql, columnNames);

            ps.setString(1, executable.getPluginId());
            ps.setFloat(2, 0);
            ps.setString(3, user);
            ps.setLong(4, executable.getServiceTypeId());
            ps.setString(5, templateName);
            // The display name is localized in the context locale and falls back to the internal
            // name when null or empty. For example, an empty display name with the name
            // DB_TEMPLATE stores DB_TEMPLATE.
            String templateDispName = templateEntity.getDisplayName() != null ? templateEntity.getDisplayName().getLocalizedString(
                    locale) : null;
            if (templateDispName == null || templateDispName.isEmpty()) {
                templateDispName = templateName;
            }
            ps.setString(6, templateDispName);
            String tempDesc = templateEntity.getDescription() != null ? templateEntity.getDescription().getLocalizedString(locale)
                    : null;
            ps.setString(7, tempDesc);
            ps.setInt(8, 0);
            ps.setString(9, user);
            ps.executeUpdate();
            // Generated key position 1 is the template id and position 2 is the GUID, matching the
            // order in columnNames.
            ResultSet tableKeys = ps.getGeneratedKeys();
            tableKeys.next();
            long serviceTemplateID = tableKeys.getLong(1);
            long id = executable.getSummary().getId();
            String templateGuid = tableKeys.getString(2);
            // InsertIntoExecInstance.
            execInst = new CfwExecutableInstance();
            // The action id is a string and is parsed to int. A non-numeric value fails and is
            // reported through the generic error.
            execInst.setActionId(Integer.parseInt(reqAction.getActionId()));
            execInst.setExecutableDefinitionId(id);
            execInst.setExecutableInstanceGUID(libGuid);
            execInst.setServiceTemplateId(serviceTemplateID);

            saveCfwExecutableInstance(conn, execInst);
            
            //publishing code
            List<Role> rolesAdded = templateContext.getRolesAdded();

            List<Role> originalRoles = templateContext.getOrignalRoles();
            List<Role> rolesRemoved = templateContext.getRolesRemoved();

            // The effective roles are the original roles plus the added roles minus the removed
            // ones. For example, original {R1,R2}, added {R3} and removed {R2} gives {R1,R3}. Set
            // semantics rely on Role.equals.
            Set<Role> allRoles = new HashSet<Role>();

            if (originalRoles != null && !originalRoles.isEmpty()) {
                allRoles.addAll(originalRoles);
            }
            if (rolesAdded != null && !rolesAdded.isEmpty()) {
                allRoles.addAll(rolesAdded);
            }
            if (rolesRemoved != null && !rolesRemoved.isEmpty()) {
                allRoles.removeAll(rolesRemoved);
            }
            // grant template view
            Set<String> roleNames = CfwRolesUtil.getRoleNamesFromRoles(new ArrayList<Role>(allRoles));
            // A single grant call gives those roles VIEW_CFW_SVC_TEMPLATE on the new template and
            // VIEW_JOB on its library.
            Map<String, Set<String>> privToGuids = new HashMap<String, Set<String>>();
            Set<String> guids = new HashSet<String>();
            guids.add(templateGuid);
            privToGuids.put("VIEW_CFW_SVC_TEMPLATE", guids);
          
            
            //grant job_view
            guids = new HashSet<String>();
            guids.add(libGuid);
            privToGuids.put("VIEW_JOB", guids);
           
            
            PrivilegesUtil.grantPrivilegesToUsrRoles(conn, roleNames, privToGuids);

            //grant privs to roles. cloud and ssa_cloud admins
            Set<String> consolAdmins = new HashSet<String>();
            Set<String> admins = PrivilegesUtil.getCloudAdminUsers(conn, user);
            if (admins != null && !admins.isEmpty()) {
                consolAdmins.addAll(admins);
            }
            admins = PrivilegesUtil.getSSAAdminUsers(conn, user);
            if (admins != null && !admins.isEmpty()) {
                consolAdmins.addAll(admins);
            }

            PrivilegesUtil.grantPrivilegesToUsrRoles(conn, consolAdmins, guids, "VIEW_JOB");
            
            //save props
            if (props == null) {
                props = new ArrayList<Property>();
            }
            Property rscProvConfigProp = new Property("IS_PROV_INSTANCE", template.isRscProvInstanceAssociated() + "");
            props.add(rscProvConfigProp);
            
            if (executable.isAllowConfiguredLib() || executable.isAllowCreateLike()) {
                Property seldExecName = new Property("PROV_EXEC_LIB_NAME", template.getExecutableName().getValue().toString());
                props.add(seldExecName);
            }
            
            //replace any existing publish property with the current one
            Property publishToSsa = new Property("PUBLISH_TO_SSA", template.isActive()+"");
            int idx = props.indexOf(publishToSsa);
            if(idx == -1 ){
                props.add(publishToSsa);
            }
            else{
                props.remove(publishToSsa);
                props.add(publishToSsa);
            }
            saveTemplateProps(templateGuid, props);
           
            
            //save payloads
            saveTemplatePayloads(templateGuid, payloads);
            // The caller's template summary now carries the new GUID and id, so later calls with
            // the same template object address the stored row.
            templateEntity.setGuid(templateGuid);
            templateEntity.setId(serviceTemplateID);
            //update characs
            CharacteristicUtil.addEntityCharacteristics(CfwEntityType.SERVICE_TEMPLATE, serviceTemplateID, execCharacs, conn);
            ResourceProviderLookupCharacteristics lookUpCharacs = template.getResourceLookUpCharactersitics();
            CharacteristicUtil.saveEntityLookupCharacteristics(CfwEntityType.SERVICE_TEMPLATE, serviceTemplateID, lookUpCharacs, conn);
            
            // Provider targets are stored per purpose. The specific map wins, and otherwise the
            // shared list is filed under the default purpose.
            if(template.isRscProvInstanceAssociated()){
                rscCharacs = template.getResourceLookUpCharactersitics();
                List<Characteristic> tgtTypeCharac = rscCharacs.getCharacteristics();
                Map<Integer, List<Characteristic>> specCharacs = rscCharacs.getSpecificResourceLookupCharacteristics();
                Map <String, String> oobCharacMap = RequestUtil.fetchRscProvOobCharacNames();
                Map<Integer, List<CfwManagedEntityInfo>> purposeToTargetsMap = new HashMap<Integer, List<CfwManagedEntityInfo>>();
                if (specCharacs != null) {
                    for (Map.Entry<Integer, List<Characteristic>> entry : specCharacs.entrySet()) {
                        Integer purposeId = entry.getKey();
                        List<Characteristic> characs = entry.getValue();
                        fetchRscProviderInstancesFromCharacs(oobCharacMap, purposeToTargetsMap, purposeId, characs);
                    }
                } else if (tgtTypeCharac != null) {
                    fetchRscProviderInstancesFromCharacs(oobCharacMap, purposeToTargetsMap, DEFAULT_PURPOSE_ID, tgtTypeCharac);
                }
                RequestUtil.insertResourceProvidersForTemplate(templateGuid, purposeToTargetsMap);
            }
            
            // The handler's post-create call runs only after every row has been written.
            svcHandler.handlePostCreate(templateContext);
        }
        catch (CfwException cExp) {
            throw cExp;
        }
        catch (Exception exp) {
            LOGGER.severe("Error while creating ServiceTemplate", exp);
            throw new CfwException("Unexpected error while creating serviceTemplate.");
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
    }
    
    /*
     * Collects the resource provider targets of the first out-of-box characteristic in characs under the given purpose.
     */
    private Map<Integer, List<CfwManagedEntityInfo>> fetchRscProviderInstancesFromCharacs(Map<String, String> oobCharacMap,
            Map<Integer, List<CfwManagedEntityInfo>> purposeToTargetsMap, Integer purposeId, List<Characteristic> characs)
            throws Exception
    {

        CfwManagedEntityInfo target = null;
        List<CfwManagedEntityInfo> cfwMeList = null;
        Map<String, CfwManagedEntityInfo> guidToCfwMes = null;

        // Empty input leaves the map untouched and returns it.
        if (characs == null || characs.isEmpty()) {
            return purposeToTargetsMap;
        }
        for (Characteristic charac : characs) {
            // Names are upper-cased with US rules before the lookup, so only characteristics whose
            // upper-cased name is a key of the out-of-box map are used.
            String characName = charac.getSummary().getName().toUpperCase(Locale.US);
            if (!oobCharacMap.containsKey(characName)) {
                continue;
            }
            List<String> targetGuids = CharacteristicUtil.getValueList(charac);
            if (targetGuids != null && !targetGuids.isEmpty()) {
                guidToCfwMes = RequestUtil.fetchCfwMesForTgtGuids(new HashSet<String>(targetGuids));
                if (guidToCfwMes != null) {
                    // The list for a purpose is created the first time it is needed and appended
                    // to on later calls. The caller's map is changed in place and also returned.
                    cfwMeList = purposeToTargetsMap.get(purposeId);
                    if (cfwMeList == null) {
                        cfwMeList = new ArrayList<CfwManagedEntityInfo>();
                        purposeToTargetsMap.put(purposeId, cfwMeList);
                    }
                    // GUIDs not present in guidToCfwMes are skipped.
                    for (String targetGuid : targetGuids) {
                        target = guidToCfwMes.get(targetGuid);
                        if (target == null) {
                            continue;
                        }
                        target.setTargetGuid(targetGuid);
                        cfwMeList.add(target);
                    }
                }
            }
            // The loop stops at the first matching characteristic, whether or not it produced
            // targets. For example, with [X (not out-of-box), Y (out-of-box), Z (out-of-box)], X
            // is skipped, Y is used and Z is never read.
            break;
        }
        
        return purposeToTargetsMap;
    }
    
    
  
    /**
     * Runs the inherited privilege validation and reports its outcome as a boolean. Any exception,
     * whatever its cause, gives false.
     */
    public boolean hasRequiredPrivileges(ServiceTemplateContext ctx)
    {
        boolean canPerformop = false;
        try {
            validatePrivileges(ctx);
            canPerformop = true;
        }
        catch (Exception e) {
            canPerformop = false;
        }
        
        return canPerformop;
    }
    
    /**
     * Returns the executable's configuration definition as produced by the processor chosen for
     * that executable.
     */
    public ExecutableConfiguration getExecutableConfig(Executable executable)
            throws CfwException
    {
        ExecutableProcessor execProcr;

        execProcr = ExecutableProcessorFactory.getProcessor(executable);

        return execProcr.getExecutableConfig();
    }

    @Override
    /* load template configuration for a new template
     * @return loaded templatecontext with resolved payloads and config, or null when executable is null.
     * @called On create Serviceside 
     */
    public ServiceTemplateContext getTemplateContext(Executable executable) throws CfwException
    {
        ServiceTemplateContextImpl templateCtx = null;
        
        ServiceTemplateConfiguration templateConfig = null;
        CfwEntityInfo entityInfo = null;                
        ServiceTemplate template = null;
        OperationContext opCtx = null;
        ExecutableProcessor executableProcessor = null;
        RequestAction reqAction = null;
        RequestManager reqMgr = null;        
        HandlerType hType = null;
        String svcTypeIntName = null;
        ServiceTemplateHandler handler = null;
        String defName = null;
        
        List<Characteristic> execCharacs = null;
        ResourceProviderLookupCharacteristics rscProvCharacs = null;
        
        Map<String, ValueHolder> payloads = null;
        
        ValueHolder execVh = null;
    
        // A null executable returns null without touching any context.
        if(executable == null) {
            return templateCtx;
        }
        try{
            svcTypeIntName = executable.getServiceType().getInternalName();
            hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcTypeIntName);
            reqMgr = RequestManagerFactory.getInstance().getRequestManager();
            // A new template is always prepared for the CREATE action of the executable's service
            // type.
            reqAction = reqMgr.getRequestAction(svcTypeIntName, "CREATE");
                               
            opCtx = new OperationContext(OperationContext.OPERATION_TYPE.CREATE);
            executableProcessor = ExecutableProcessorFactory.getProcessor(executable);
            templateConfig = executableProcessor.initiateTemplateConfig();
            handler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
            defName = handler.getDefaultTemplateName(executable, reqAction);
            entityInfo = new CfwEntityInfo (defName);                
            // The draft starts at version 0 with no plugin and no library GUID. It is owned by the
            // current user and marked not out-of-box.
            template = new ServiceTemplate(entityInfo, 0, null, executable, templateConfig, null, CfwContext.getContext().getUserName(),false);
            
            //populate selector.
            execVh = getExecutableNameVH(executable,null);
            template.setExecutableName(execVh);
         
            
            //populate the purposes.
            
            Map<String, ValueDescriptor> payloadVds = getPayloadVds(executable.getPayloads());
            // With no stored rows to merge, every declared payload gets a holder with a null
            // value.
            payloads = getPayloadVhs(null, payloadVds);
            template.setPayloads(payloads);
            
            //populate request 
            
            template.setRequestAction(reqAction);
            //populate charac
            execCharacs = ((ExecutableImpl)executable).getCharacteristics();
            rscProvCharacs = executable.getResourceLookUpCharactersitics();
            
            template.setResourceLookUpCharactersitics(rscProvCharacs);            
            template.setCharacteristics(execCharacs);
            
            // Besides answering whether providers are configurable, this call may set the draft's
            // resource provider association flag.
            boolean isConfigRsProv = isRscProvConfigurable (executable, template);
            
            templateCtx = new ServiceTemplateContextImpl(template, opCtx, isConfigRsProv, null);
            
            templateCtx.setExecutableCharacs(execCharacs);            
            templateCtx.setRscProvLookUpChars(rscProvCharacs);

           // The handler's load call runs last, once the context is fully built, so it can adjust
           // anything set above.
           handler.handleLoadContext(templateCtx);
            
        }catch(CfwException cExp){
            throw cExp;
        }
        catch(Exception exp){
            LOGGER.severe("Error loading serviceTemplateContext",exp);
            throw new CfwException(exp);
        }
        return templateCtx;
    }
            
    
    
    /**
     * Loads a context for editing an existing template. That requires MANAGE_CFW_SVC_TEMPLATE on
     * it.
     */
    public ServiceTemplateContext getTemplateContext(String templateGuid) throws CfwException
    {
        return getTemplateContext(templateGuid, false);
        
    }
        
    /**
     * Loads a context either to edit a template or to create a new one like it. Editing needs
     * MANAGE_CFW_SVC_TEMPLATE on the template and an existing configuration. Create-like needs
     * VIEW_JOB on the source library and the system privilege CREATE_ANY_CFW_SVC_TEMPLATE. It
     * copies the configuration and marks the result active.
     */
    public ServiceTemplateContext getTemplateContext(String templateGuid, boolean isCreateLike) throws CfwException
    {
        ServiceTemplateContextImpl templateCtx = null;                
        ServiceTemplate template = null;
        Executable executable = null;
        OperationContext opCtx = null;
        
        ResourceProviderLookupCharacteristics rscLookUpCharacs = null;
        
        OperationContext.OPERATION_TYPE opType = null;
        CfwExecutableOperationInfo opInfo = null;
        
        List<ValueHolder> payloadsList = null;
        Map<String, ValueHolder> payloadsMap = null;
        ExecutableProcessor execPrcr = null;
        Object configObj = null;
        ServiceTemplateConfiguration svcConfig = null;
       
        HandlerType hType = null;
        ServiceTemplateHandler handler = null;
        ServiceTemplateConfiguration tempConfig = null;
        
        List<Characteristic> svcCharacs = null;
        
        Connection conn= null;
        String svcTypeIntName = null;
        
        try {
            if (!CfwContext.isContextSet()) {
                throw new CfwException("Context not set");
            }
            if (templateGuid == null || templateGuid.isEmpty()) {
                throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_INPUTS"));
            }
            conn = CfwContext.getContext().getConnection();
            //priv check to edit/view the template.
            if(!isCreateLike){
                if(!(PrivilegesUtil.checkPrivilegeOnRsc(conn, templateGuid, "MANAGE_CFW_SVC_TEMPLATE"))){
                    throw new CfwException(CfwCoreModelUtil.getLocalizedString("MANAGE_PRIV_ERR")); 
                }
            }
            
            // An unknown GUID yields null here. The null then fails on first use below and comes
            // back as the wrapped "Error loading context" exception.
            template = getServiceTemplateDetailsByGuid(templateGuid);
            if(isCreateLike) {
                boolean hasViewPriv = PrivilegesUtil.checkPrivilegeOnRsc(conn, template.getExecutableInstGuid(), "VIEW_JOB");
                if(!hasViewPriv){
                     throw new CfwException(CfwCoreModelUtil.getLocalizedString("CREATE_LIKE_PRIV_ERR")); 
                }
                boolean hasPriv = PrivilegesUtil.checkSystemPrivilege("CREATE_ANY_CFW_SVC_TEMPLATE");
                if(!hasPriv) {
                    throw new CfwException(CfwCoreModelUtil.getLocalizedString("CREATE_PRIV_ERR")); 
                }
            }

            
            //process payloads
            payloadsMap = template.getPayloads();
           // The payload holders are passed to the processor as a list. No payloads means the list
           // stays null.
           if(payloadsMap !=null && !payloadsMap.isEmpty()){
               payloadsList = new ArrayList<ValueHolder>();
               payloadsList.addAll(payloadsMap.values());
           }
          
           
           //handle config.
            executable = template.getExecutable();
            execPrcr = ExecutableProcessorFactory.getProcessor(executable);
            
            tempConfig = template.getConfiguration();
            rscLookUpCharacs = template.getResourceLookUpCharactersitics();

            svcCharacs = template.getCharacteristics();
            svcTypeIntName = executable.getServiceType().getInternalName();
            hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcTypeIntName);
            handler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
            // Create-like copies the configuration object through the processor, so the new
            // template does not share it with the source. When the configuration could not be
            // loaded during fetch, a fresh initial configuration is used instead.
            if(isCreateLike){
                opType = OperationContext.OPERATION_TYPE.CREATE_LIKE;
                if(tempConfig != null) {
                    configObj = tempConfig.getConfigDataObject();
                    configObj = execPrcr.copyConfig(configObj);
                }
                else{
                    opInfo = new CfwExecutableOperationInfo(opType, CfwEntityType.SERVICE_TEMPLATE, null, svcCharacs, rscLookUpCharacs);
                    configObj = execPrcr.initiateTemplateConfig().getConfigDataObject();
                }
                template.setActive(true);
            }else {
                
                // getServiceTemplateDetailsByGuid leaves the configuration null when fetching it
                // failed. Editing requires it, so the load stops here.
                if(tempConfig == null ){
                    //usr hasPriv to template. but not on job
                    throw new CfwException("Error loading templateConfiguration. User doesn't have priv to Edit template config."); 
                }
                else {
                    configObj = tempConfig.getConfigDataObject();
                }
                opType = OperationContext.OPERATION_TYPE.UPDATE;
            }
            
            opCtx = new OperationContext(opType);
            
            opInfo = new CfwExecutableOperationInfo(opType, CfwEntityType.SERVICE_TEMPLATE, template.getAction(), svcCharacs, rscLookUpCharacs);
            
            // The processor builds the editable configuration from the payload list and the
            // configuration object under the chosen operation type.
            svcConfig = (ServiceTemplateConfiguration) execPrcr.fetchConfiguration(payloadsList, configObj, null, opInfo);
            template.setConfiguration(svcConfig);  
            
            boolean isConfigRsProv = isRscProvConfigurable (executable, template);
                       
            templateCtx = new ServiceTemplateContextImpl(template, opCtx, isConfigRsProv, template.getRoles());
            
            //set originalExecutables filled.
            List<Characteristic> origExecutableCharacs = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, executable.getSummary().getId(), false);
            templateCtx.setExecutableCharacs(origExecutableCharacs);
            templateCtx.setRscProvLookUpChars(template.getResourceLookUpCharactersitics());
            
            // The original payloads and properties are kept in the context. updateServiceTemplate
            // later diffs against them, and both diff routines remove entries from these originals
            // in place.
            templateCtx.setOrigPayloads(template.getPayloads());
            
            templateCtx.setOrigTemplateProperties(template.getProperties());

            // get instances for given template.
            if (template.isRscProvInstanceAssociated()) {
                // Provider instances are derived from the lookup characteristic values, grouped by
                // purpose.
                templateCtx.setResourceProviderInstances(fetchRscProvOfTemplates(templateGuid, executable, rscLookUpCharacs));
            }
            
            handler.handleLoadContext(templateCtx);
            
        }
        catch (CfwException cExp) {
            throw cExp;
        }
        catch (Exception exp) {
            throw new CfwException("Error loading context for template :" + templateGuid, exp);
        }

        return templateCtx;
    }
    
    /**
     * Decides whether the user must pick resource providers. The answer is true only when the
     * executable has no per-purpose lookup characteristics and its shared list holds more than one
     * entry, one of which has an out-of-box name. A single out-of-box entry instead marks the
     * template as associated and returns false. For example, [OOB] gives false plus association,
     * [OOB, other] gives true, and [a, b] gives false.
     */
    private boolean isRscProvConfigurable(Executable executable, ServiceTemplate template) {
        boolean config = false;
        List<Characteristic> characs = null;
        Map<Integer, List<Characteristic>> specificCharacs = null;
        String characName = null;
        Map <String, String> charNameToTypeMap = null;
        boolean specific = false;
        try{
            ResourceProviderLookupCharacteristics rscLookUpChars = executable.getResourceLookUpCharactersitics();

        if(rscLookUpChars != null) {
            characs = rscLookUpChars.getCharacteristics();
            specificCharacs = rscLookUpChars.getSpecificResourceLookupCharacteristics();
            charNameToTypeMap = RequestUtil.fetchRscProvOobCharacNames();

            if (specificCharacs != null && !specificCharacs.isEmpty()) {
                specific = true;
            }
            if (!specific && (characs != null && !characs.isEmpty())) {
                int size = characs.size();
                for (Characteristic charac : characs) {
                    characName = charac.getSummary().getName();
                    if (charNameToTypeMap.get(characName.toUpperCase(Locale.US)) == null) {
                        continue;
                    }
                    if (size != 1) {
                        config = true;
                        break;
                    }
                    else if (size == 1) {
                        template.setRscProvInstanceAssociated(true);
                        config = false;
                        break;

                    }

                }

            }
            
        }
        } catch(Exception exp){
            // Errors are logged and the method returns whatever the flag held so far, false unless
            // it was already set.
            LOGGER.warning("Error loading ResourceProvider OOB characs for Template Association", exp);
            //eat this.
        }
        return config;
    }

    /**
     * Rebuilds the purpose-to-target map from the lookup characteristic values passed in. Null
     * characteristics give null. Otherwise a map is returned, empty when nothing matches.
     */
    private Map<Integer, List<CfwManagedEntityInfo>> fetchRscProvOfTemplates(String templateGuid,Executable executable, ResourceProviderLookupCharacteristics rscCharacs) throws Exception 
    {
        List<Characteristic> tgtTypeCharac = null;
        Map<Integer, List<Characteristic>> specCharacs = null;
        Map <String, String> oobCharacMap = null;
        Map<Integer, List<CfwManagedEntityInfo>> purposeToTargetsMap = null;

        if (rscCharacs != null) {
            tgtTypeCharac = rscCharacs.getCharacteristics();
            specCharacs = rscCharacs.getSpecificResourceLookupCharacteristics();
            oobCharacMap = RequestUtil.fetchRscProvOobCharacNames();
            purposeToTargetsMap = new HashMap<Integer, List<CfwManagedEntityInfo>>();

            if (specCharacs != null) {
                for (Map.Entry<Integer, List<Characteristic>> entry : specCharacs.entrySet()) {
                    Integer purposeId = entry.getKey();
                    List<Characteristic> characs = entry.getValue();
                    fetchRscProviderInstancesFromCharacs(oobCharacMap, purposeToTargetsMap, purposeId, characs);
                }
            } else if (tgtTypeCharac != null) {
                fetchRscProviderInstancesFromCharacs(oobCharacMap, purposeToTargetsMap, DEFAULT_PURPOSE_ID, tgtTypeCharac);
            }
        }
        return purposeToTargetsMap;
    }
        
    /**
     * Reads every property row of a template into a map keyed by property name. A null GUID gives
     * null, while an unknown GUID gives an empty map. If a name appeared twice, the later row
     * would overwrite the earlier one.
     */
    public Map<String, Property> getTemplateProperties(String templateGuid) throws CfwException
    {
        String sql = "select PROPERTY_NAME,PROPERTY_VALUE from cfw_service_template_props where st_guid = hextoraw(?)";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        Property prop = null;
        Map<String, Property> props = null;
        String name = null;
        try {
            if (templateGuid != null) {
                conn = CfwContext.getContext().getConnection();
                ps = conn.prepareStatement(sql);
                ps.setString(1, templateGuid);
                rs = ps.executeQuery();
                props = new HashMap<String, Property>();
                while (rs.next()) {
                    name = rs.getString("PROPERTY_NAME");
                    prop = new Property(name, rs.getString("PROPERTY_VALUE"));
                    props.put(name, prop);

                }
            }
        }
        catch (Exception exp) {
            LOGGER.warning("Error loading template props", exp);
            throw new CfwException("Error loading template props", exp);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return props;
    }
    
    
    /**
     * Reads the stored payload rows of a template as name/value properties keyed by payload name,
     * with the same null and empty rules as getTemplateProperties.
     */
    public Map<String, Property> getPayloadsAsProperty(String templateGuid) throws CfwException
    {
        String sql = "select PAYLOAD_NAME,PAYLOAD_VALUE from cfw_service_template_payloads where st_guid = hextoraw(?)";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        Property prop = null;
        Map<String, Property> props = null;
        String name = null;
        try {
            if (templateGuid != null) {
                conn = CfwContext.getContext().getConnection();
                ps = conn.prepareStatement(sql);
                ps.setString(1, templateGuid);
                rs = ps.executeQuery();
                props = new HashMap<String, Property>();
                while (rs.next()) {
                    name = rs.getString("PAYLOAD_NAME");
                    prop = new Property(name, rs.getString("PAYLOAD_VALUE"));
                    props.put(name, prop);

                }
            }
        }
        catch (Exception exp) {
            LOGGER.warning("Error loading template payloads", exp);
            throw new CfwException("Error loading template payloads", exp);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return props;
    }
    
    /**
     * Produces one holder per payload descriptor, filled from the property with the same key or
     * left null. Properties without a descriptor are ignored. Null or empty descriptors give null,
     * not an empty map.
     */
    public Map<String, ValueHolder> getPayloadVhs(Map<String, Property> paylaodProps, Map<String, ValueDescriptor> payloadVds)  
    {
        Map<String, ValueHolder> vhs = null;
        ValueDescriptor vd = null;
        ValueHolder vh = null;
        boolean flag = false;
        Object val = null;
        Property prop = null;
        if (payloadVds != null && !payloadVds.isEmpty()) {

            vhs = new HashMap<String, ValueHolder>();
            flag = paylaodProps!=null && !paylaodProps.isEmpty();
            for (String key : payloadVds.keySet()) {
                vd = payloadVds.get(key);
                val = null;
                if (flag) {
                    prop = paylaodProps.get(key);
                    if (prop != null) {
                        val = prop.getValue();
                    }
                }
                vh = new ValueHolder(vd, val);
                vhs.put(key, vh);
            }
        }
        return vhs;

    }
    
     /**
      * Builds a value descriptor for each non-null declared payload, keyed by the payload's own
      * name rather than by the input map key. For example, input key k1 holding payload DB_HOME
      * appears under DB_HOME. Two payloads with the same name leave only the later one. Null or
      * empty input gives null.
      */
     public Map<String, ValueDescriptor> getPayloadVds(Map<String, ExecutablePayload> executablePayload)
    {
        Map<String, ValueDescriptor> purToPayloadVd = null;
        ExecutablePayload payload = null;
        String purposeName = null;
        ValueDescriptor vd = null;

        if (executablePayload != null && !executablePayload.isEmpty()) {
            purToPayloadVd = new HashMap<String, ValueDescriptor>();
            for (String key : executablePayload.keySet()) {
                payload = executablePayload.get(key);
                if (payload != null) {
                    purposeName = payload.getName();
                    // Only SWLIB payloads, and TARGET payloads with at least one target type, get
                    // a typed descriptor with a selector; any other payload gets a plain
                    // descriptor of its own.
                    if ((payload.getType() == ExecutablePayloadType.SWLIB)) {
                        String componentType = payload.getSwlibType().getSwComp();
                        String componentSubType = payload.getSwlibType().getSwSubcomp();
                        ValueDescriptor.Selector selector = new CfwSwlibCompValueSelector(componentType, componentSubType);
                        vd = new ValueDescriptor(purposeName, payload.getDisplayName(), payload.getDescription(), payload.isMandatory(),
                                false, null, ValueType.SWLIB);
                        vd.setSelector(selector);
                    }
                    else if (payload.getType() == ExecutablePayloadType.TARGET && payload.getTargetTypes() != null
                            && payload.getTargetTypes().size() > 0) {
                        // The target type names are collected in declared order and become the
                        // choices the selector offers.
                        List<String> tgts = new ArrayList<String>();

                        for (CfwTargetTypeDefn tgtDefn : payload.getTargetTypes()) {
                            tgts.add(tgtDefn.getTargetTypeName());
                        }
                        ValueDescriptor.Selector selector = new CfwTargetValueSelector(tgts);
                        vd = new ValueDescriptor(purposeName, payload.getDisplayName(), payload.getDescription(), payload.isMandatory(),
                                false, null, ValueType.TARGET);
                        vd.setSelector(selector);
                    }
                    else {
                        vd = new ValueDescriptor(purposeName, payload.getDisplayName(), payload.getDescription(), payload.isMandatory(),
                                false, (String) null);
                    }
                    purToPayloadVd.put(purposeName, vd);
                }
            }
        }
        return purToPayloadVd;

    }
    
    public ServiceTemplateContext getTemplateContext(String templateGuid, RequestAction reqAction)
    {
        ServiceTemplateContextImpl templateCtx = null;
        return templateCtx;
    }

    /**
     * Builds a configuration for the executable from an initial configuration and payload values.
     * The initial configuration's data is wrapped as CfwConfigData and passed to the processor.
     * initConfig must be non-null whenever executable is. A null executable returns null.
     */
    public ServiceTemplateConfiguration getTemplateConfiguration(Executable executable, List<ValueHolder> payloads,
            ServiceTemplateConfiguration initConfig, CfwExecutableOperationInfo opInfo)
            throws CfwException
    {
        ExecutableProcessor processor = null;
        ServiceTemplateConfiguration config = null;
        if (executable != null) {
            processor = ExecutableProcessorFactory.getProcessor(executable);
            CfwConfigData cfwConfigData = new CfwConfigDataImpl(null, initConfig.getConfiguration());
            config = (ServiceTemplateConfiguration) processor.fetchConfiguration(payloads, initConfig.getConfigDataObject(),
                    cfwConfigData, opInfo);
        }
        return config;
    }

    /**
     * Lists executables per service type for the action, without filtering on whether admin
     * templates are allowed.
     */
    public Map<String, List<Executable>> getExecutables(Set<String> serviceTypes, String actionInternalName)
            throws CfwException
    {
      return getServiceToExecutablesMap(serviceTypes, actionInternalName, false,false);
    }
    
    /**
     * Same listing, but keeps only executables whose action flag allow_admin_template equals the
     * requested value, stored as 1 or 0.
     */
    public Map<String, List<Executable>> getExecutables(Set<String> serviceTypes, String actionInternalName, boolean allowAdminTemplate)
            throws CfwException
    {
        return getServiceToExecutablesMap(serviceTypes, actionInternalName, true, allowAdminTemplate);
    }

    /**
     * Returns, for each requested service type name, the executables mapped to the named action,
     * each with its characteristics, flags and labels. Null or empty types, or a null action,
     * return an empty immutable map. The first matching row replaces that map with a HashMap.
     */
    private Map<String, List<Executable>> getServiceToExecutablesMap(Set<String> serviceTypes, String actionInternalName, boolean checkAllowAdminTemplate, boolean allowAdminTemplate)
            throws CfwException
    {
        // table(?) turns the bound string array into rows, so t.name in (...) tests membership in
        // the requested set. The entity metadata join is outer, and all others are inner.
        String sql = "select  t.name as SERVICE_TYPE, f.name as familyname, f.family_id, a.action_name, " + 
    			" a.allow_admin_template, " + 
    			" ed.internal_name, ed.plugin_id, ed.executable_defn_name as executable_name,ey.type as executable_type, " + 
    			" ed.version , ed.allow_createlike as allow_createlike, ed.allow_configured_lib as allow_cdp, config_xml as configData, ed.executable_defn_id, ed.executable_defn_guid, " + 
    			" rsc.target_type as rsc_prov_type, t.SERVICE_TYPE_ID as svc_typeid , em.resource_bundle as resource_bundle, em.default_name as default_name, " + 
    			" em.default_description as default_desc, em.name_rsrc_id as name_rsrc_id, em.desc_rsrc_id as desc_rsrc_id " + 
    			" from " + 
    			" cfw_service_types t, cfw_service_families f, cfw_actions a, cfw_action_executable_mapping aem, cfw_executable_defns ed, " + 
    			" cfw_executable_types ey, " + 
    			" cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc " + 
    			" , cfw_entity_metadata em " + 
    			"  where " + 
    			"  t.name in (select COLUMN_VALUE from table(?)) and a.action_name = ? and t.service_type_id = a.service_type_id " + 
    			" and   t.family_id = f.family_id and a.action_id = aem.action_id and " + 
    			" aem.executable_defn_id = ed.executable_defn_id and ed.executable_type_id = ey.executable_type_id and " + 
    			" ed.executable_defn_id = erm.executable_defn_id and erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id and ed.metadata_id = em.entity_metadata_id(+) ";
      if (checkAllowAdminTemplate) {
          // The admin-template filter adds a third parameter, which is bound further down only in
          // the same case.
          sql=sql+ " and a.allow_admin_template = ? ";
      }
      
        Connection conn = null;
        ExecutableImpl executable = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String, List<Executable>> serviceTypeToExecutablesMap = Collections.emptyMap();

        try {
            if (serviceTypes != null && !serviceTypes.isEmpty() && actionInternalName != null) {
            	// Without a CfwContext, the connection of the EMExecutionContext is used, so this
            	// lookup also works outside a CfwContext.
            	if(!CfwContext.isContextSet()) {
            		conn = EMExecutionContext.getExecutionContext().getConnection();
            	} else {
            		conn = CfwContext.getContext().getConnection();
            	}
                ps = conn.prepareStatement(sql);
                // The service type names are sent as one SQL array of the SMP_EMD_STRING_ARRAY
                // collection type, built by that descriptor.
                ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
                Array serviceTypeArray = new ARRAY(arrayDescriptor, conn, serviceTypes.toArray());
                ps.setArray(1, serviceTypeArray);
                ps.setString(2, actionInternalName);
                if(checkAllowAdminTemplate){
                    int flag = allowAdminTemplate?1:0;
                    ps.setInt(3, flag);
                }
                rs = ps.executeQuery();
                
                String familyName = null;
                String familyId = null;
                String execInternalName = null;
                String pluginId = null;
                String execName = null;
                String execType = null;
                String version=null;
                String execDefGuid=null;
                String rscProvType = null;
                String serviceType = null;
                ExecutableType type = null;
                Long id = null;
                
                boolean allowCreateLike = false;
                boolean allowConfiguredLib = false;
                long serviceTypeId=0;
                float ver=0.0f;
                // Each result row produces its own ExecutableImpl. A definition that joins to
                // several provider type rows is therefore listed once per row.
                while(rs.next()){
                    familyName = rs.getString("familyname");
                    familyId =  rs.getString("family_id");
                    execInternalName = rs.getString("internal_name");
                    pluginId = rs.getString("plugin_id");
                    execName = rs.getString("executable_name");
                    execType = rs.getString("executable_type");
                    type = ExecutableType.getFromString(execType);
                    
                    serviceType = rs.getString("SERVICE_TYPE");
                    id = rs.getLong("executable_defn_id");
                    version =  rs.getString("version");
                    // A null or empty version gives 0.
                    if(version != null && !version.isEmpty()) {
                        // A stored version that is not numeric throws a NumberFormatException,
                        // which reaches the caller as a CfwException.
                        ver = Float.parseFloat(version);
                    } else {
                        ver = 0.0f;
                    }
                    serviceTypeId = rs.getLong("svc_typeid");
                    execDefGuid = rs.getString("executable_defn_guid");
                    rscProvType = rs.getString("rsc_prov_type");
                    int admntempallow = rs.getInt("allow_admin_template");
                    allowCreateLike = rs.getBoolean("allow_createlike");
                    allowConfiguredLib = rs.getBoolean("allow_cdp");
                    // Characteristics are fetched with two further lookups per row, keyed by the
                    // definition id.
                    List<Characteristic> characteristics = CharacteristicUtil.getEntityCharacteristics (CfwEntityType.EXECUTABLE, id, false);
                    ResourceProviderLookupCharacteristics lookUpCharacs = CharacteristicUtil.getResourceLookupCharacteristics(CfwEntityType.EXECUTABLE, id);
                    
                    executable = new ExecutableImpl (id, execDefGuid, execInternalName, ver, pluginId, execInternalName, null, type, execName, rscProvType, characteristics, lookUpCharacs, familyName, serviceType);
                    executable.setServiceTypeId(serviceTypeId);
                    executable.setAllowConfiguredLib(allowConfiguredLib);
                    executable.setAllowCreateLike(allowCreateLike);
                    LocalizableString nlsId_name = LocalizableString.getLocalizableString(rs.getString("name_rsrc_id"), rs.getString("resource_bundle"), rs.getString("default_name"));
                    LocalizableString nlsId_desc = LocalizableString.getLocalizableString(rs.getString("desc_rsrc_id"), rs.getString("resource_bundle"), rs.getString("default_desc"));
                    executable.setDisplayName(nlsId_name);
                    executable.setDescription(nlsId_desc);
                    if(admntempallow==1){
                        executable.setAdminTemplateAllowed(true);
                    }
                    
                    //go thro service Types and put into respective
                    if(serviceTypeToExecutablesMap== null || serviceTypeToExecutablesMap.isEmpty()){
                        serviceTypeToExecutablesMap = new HashMap<String, List<Executable>>();
                    }
                    // Executables are grouped by the service type name returned by the query,
                    // keeping the row order within each type.
                    List<Executable> executableList = serviceTypeToExecutablesMap.get(serviceType);
                    if (executableList == null){
                        executableList = new ArrayList<Executable>();
                    }
                    executableList.add(executable);
                    serviceTypeToExecutablesMap.put(serviceType, executableList);
                   
                }
                   
            }
        }
        catch (Exception exp) {
            // The error text is appended to the message and the cause is not attached.
            throw new CfwException("Error loading executable details" + exp);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        
        return  serviceTypeToExecutablesMap;
    }
    
    
    /**
     * Convenience for a single service type. A null type or action returns null, and a type with
     * no executables also returns null.
     */
    public List<Executable> getExecutables(String svcType, String actionInternalName) throws CfwException
    {
     List<Executable> executables = null;
     if(svcType!= null && actionInternalName!= null){
         HashSet<String> serviceSet = new HashSet<String>(1);
         serviceSet.add(svcType);
         Map<String, List<Executable>> execMap = getExecutables(serviceSet, actionInternalName);
         if(execMap!=null){
             executables= execMap.get(svcType);
         }
     }
     
     return  executables;
  }
    
    /**
     * Loads the executable definition with the given numeric id, as mapped to the request action's
     * name (upper-cased in SQL). It always uses the EMExecutionContext connection. It returns null
     * for a null id or when nothing matches, and the last row wins when several match.
     */
    @Override
    public Executable getExecutable(String id, RequestActionSummary reqAction) throws CfwException
    {
        ExecutableImpl executable = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            if (null != id) {
                String sql = "select  t.name as SERVICE_TYPE, f.name as familyname, f.family_id, a.action_name, " + " a.allow_admin_template, "
                        + " ed.internal_name, ed.plugin_id, ed.executable_defn_name as executable_name,ey.type as executable_type, "
                        + " ed.version , ed.allow_createlike as allow_createlike, ed.allow_configured_lib as allow_cdp, config_xml as configData, ed.executable_defn_id, ed.executable_defn_guid, "
                        + " rsc.target_type as rsc_prov_type, t.SERVICE_TYPE_ID as svc_typeid , em.resource_bundle as resource_bundle, em.default_name as default_name, "
                        + " em.default_description as default_desc, em.name_rsrc_id as name_rsrc_id, em.desc_rsrc_id as desc_rsrc_id "
                        + " from "
                        + " cfw_service_types t, cfw_service_families f, cfw_actions a, cfw_action_executable_mapping aem, cfw_executable_defns ed, "
                        + " cfw_executable_types ey, "
                        + " cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc "
                        + " , cfw_entity_metadata em"
                        + "  where "
                        + " ed.executable_defn_id= ? and a.action_name = upper(?) and t.service_type_id = a.service_type_id "
                        + " and   t.family_id = f.family_id and a.action_id = aem.action_id and "
                        + " aem.executable_defn_id = ed.executable_defn_id and ed.executable_type_id = ey.executable_type_id "
                        + " and  ed.executable_defn_id = erm.executable_defn_id and erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id and ed.metadata_id = em.entity_metadata_id(+)";               
                ps = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(sql);
                // The id must parse as a long, and reqAction must be non-null. Both failures are
                // wrapped in a CfwException.
                ps.setLong(1, Long.parseLong(id));
                ps.setString(2, reqAction.getName());
                rs = ps.executeQuery();

                String familyName = null;
                String familyId = null;
                String execInternalName = null;
                String pluginId = null;
                String execName = null;
                String execType = null;
                String version = null;
                String execDefGuid = null;
                String rscProvType = null;
                String serviceType = null;
                ExecutableType type = null;

                boolean allowCreateLike = false;
                boolean allowConfiguredLib = false;
                long serviceTypeId = 0;
                float ver = 0.0f;
                while (rs.next()) {
                    familyName = rs.getString("familyname");
                    familyId = rs.getString("family_id");
                    execInternalName = rs.getString("internal_name");
                    pluginId = rs.getString("plugin_id");
                    execName = rs.getString("executable_name");
                    execType = rs.getString("executable_type");
                    type = ExecutableType.getFromString(execType);

                    serviceType = rs.getString("SERVICE_TYPE");

                    version = rs.getString("version");
                    if (version != null && !version.isEmpty()) {
                        ver = Float.parseFloat(version);
                    } else {
                        ver = 0.0f;
                    }
                    serviceTypeId = rs.getLong("svc_typeid");
                    execDefGuid = rs.getString("executable_defn_guid");
                    rscProvType = rs.getString("rsc_prov_type");
                    int admntempallow = rs.getInt("allow_admin_template");
                    allowCreateLike = rs.getBoolean("allow_createlike");
                    allowConfiguredLib = rs.getBoolean("allow_cdp");
                    // The characteristics are read using the requested id, which is the same id
                    // the query filtered on.
                    List<Characteristic> characteristics = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE,
                            Long.parseLong(id), false);
                    ResourceProviderLookupCharacteristics lookUpCharacs = CharacteristicUtil.getResourceLookupCharacteristics(
                            CfwEntityType.EXECUTABLE, Long.parseLong(id));
                    executable = new ExecutableImpl(Long.parseLong(id), execDefGuid, execInternalName, ver, pluginId, execInternalName, null,
                            type, execName, rscProvType, characteristics, lookUpCharacs, familyName, serviceType);
                    executable.setServiceTypeId(serviceTypeId);
                    executable.setAllowConfiguredLib(allowConfiguredLib);
                    executable.setAllowCreateLike(allowCreateLike);
                    LocalizableString nlsId_name = LocalizableString.getLocalizableString(rs.getString("name_rsrc_id"), rs.getString("resource_bundle"), rs.getString("default_name"));
                    LocalizableString nlsId_desc = LocalizableString.getLocalizableString(rs.getString("desc_rsrc_id"), rs.getString("resource_bundle"), rs.getString("default_desc"));
                    executable.setDisplayName(nlsId_name);
                    executable.setDescription(nlsId_desc);
                    if (admntempallow == 1) {
                        executable.setAdminTemplateAllowed(true);
                    }
                    
                }

            }
        }
        catch (Exception exp) {
            throw new CfwException("Error loading executable details" + exp);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }

        return executable;
    }

        
    /*
     * Synchronizes the template configuration map, payloads and config data through the executable processor.
     */
    public void syncConfiguration(ServiceTemplateContext templateContext)
            throws CfwException
    {
        // Nothing is synchronized without a context or a current template. Otherwise the template
        // must carry a configuration, whose definition supplies the executable and thus the
        // processor. The operation type comes from the context's operation context.
        if (templateContext == null) {
            return;
        }
        ServiceTemplate template = templateContext.getCurrentTemplate();
        
        if(template == null)
            return;
        
        CfwExecutableOperationInfo opInfo = null;
        ResourceProviderLookupCharacteristics rscCharacs = null;
        List<Characteristic> characteristics = null;
        ServiceTemplateConfiguration templateConfig = template.getConfiguration();
        ExecutableConfiguration execConfig = templateConfig.getDefinition();

        Executable executable = execConfig.getExecutable();
        ExecutableProcessor execProcr = ExecutableProcessorFactory.getProcessor(executable);
        
        characteristics = templateContext.getCurrentTemplate().getCharacteristics();
        rscCharacs = templateContext.getCurrentTemplate().getResourceLookUpCharactersitics();
        opInfo = new CfwExecutableOperationInfo(templateContext.getOperationContext().getOperationType(),
                CfwEntityType.SERVICE_TEMPLATE, template.getAction(), characteristics, rscCharacs);
            // Payload holders go to the processor as a list, or as null when the template has
            // none.
            List<ValueHolder> payloads = null;
            if(template.getPayloads()!=null && !template.getPayloads().isEmpty()) {
                payloads = new ArrayList<ValueHolder>(template.getPayloads().values());
            }
            execProcr.syncConfiguration(templateConfig.getConfigurationMap(), payloads, templateConfig.getConfigDataObject(), templateContext.getCustomMap(), opInfo);
        
    }
    
    /**
     * Returns the definition id, as text, for an internal name, matching on the name after
     * trimming it. A null name or an unknown name gives null, and the last row wins if several
     * match.
     */
    public String getExecutableDefId(String executableInternalName) throws CfwException
    {
        String sql = "SELECT EXECUTABLE_DEFN_ID FROM CFW_EXECUTABLE_DEFNS WHERE INTERNAL_NAME = ?";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String executableDefnId = null;

        try {
            if (executableInternalName != null) {
                conn = CfwContext.getContext().getConnection();
                ps = conn.prepareStatement(sql);
                ps.setString(1, executableInternalName.trim());
                rs = ps.executeQuery();
                while (rs.next()) {
                    executableDefnId = rs.getString("EXECUTABLE_DEFN_ID");
                }
            }
        }
        catch (Exception exp) {
            LOGGER.warning("Error retrieving executable definition id", exp);
            throw new CfwException("Error retrieving executable definition id", exp);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return executableDefnId;
    }
    
    /**
     * Returns the name of the service type that owns the given executable definition id, or null
     * when the id is null or unknown.
     */
    public String retrieveServiceTypeFromExecutable(String executableId) throws CfwException
    {
        String sql = "SELECT s.name FROM CFW_EXECUTABLE_DEFNS e, CFW_SERVICE_TYPES s WHERE EXECUTABLE_DEFN_ID = ? AND s.service_type_id = e.service_type_id ";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String serviceType = null;

        try {
            if (executableId != null) {
                conn = CfwContext.getContext().getConnection();
                ps = conn.prepareStatement(sql);
                ps.setString(1, executableId);
                rs = ps.executeQuery();
                while (rs.next()) {
                    serviceType = rs.getString("NAME");
                }
            }
        }
        catch (Exception exp) {
            LOGGER.warning("Error retrieving executable definition id", exp);
            throw new CfwException("Error retrieving executable definition id", exp);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return serviceType;
    }

    /**
     * Counts the service instances created from the given template.
     * 
     * @param servicetemplateGUID
     * @return
     * @throws SQLException
     */
    private int getServiceInstancesCount(String servicetemplateGUID) throws SQLException
    {
        // The count query always returns a single row, so the loop reads it exactly once. An
        // unknown GUID counts 0.
        int count = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = CfwContext.getContext().getConnection()
                    .prepareStatement("select count(instance_guid) from GP_CFW_SVC_INSTANCES where st_guid=hextoraw(?) ");
            ps.setString(1, servicetemplateGUID);
            rs = ps.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                    count = rs.getInt(1);
                }
            }
        }finally {
            JDBCUtil.close(ps, rs);
        }
        return count;
    }
    
    /**
     * Grants a template privilege (VIEW_CFW_SVC_TEMPLATE by default) to users or roles on the
     * given templates. It then grants the mapped job privilege on their libraries and view access
     * on their SWLIB payloads, and calls each service type's handler. Callers need super user,
     * cloud admin or SSA admin status. Non-super callers also need FULL_CFW_SVC_TEMPLATE and must
     * own every template.
     */
    public void grantAccessToTemplates(Set<String> templateGuids, Set<String> userOrRoles, String priv) throws CfwException {
        List<CfwEntitySecureObj> templSecObjs = null;
        Connection conn = null;
        String currentUser = null;
        EMSecurityContext secCtx = null;
        Set<String> validSecObjs = null;
        String jobPriv = null;
        Set<String> libGuids = null;
        boolean isSuperUsr = false;
        Map<String, Set<String>> svcTypeToTempGuids = null;
        HandlerType hType = null;
        ServiceTemplateHandler tHandler = null;
        try {

            if (templateGuids == null || templateGuids.isEmpty()) {
                throw new CfwException("Template Object Guids NuLL");
            }
            if (userOrRoles == null || userOrRoles.isEmpty()) {
                throw new CfwException("USER or Roles NuLL");
            }

            // A null or blank privilege falls back to VIEW_CFW_SVC_TEMPLATE.
            if (priv == null || priv.trim().isEmpty()) {
                priv="VIEW_CFW_SVC_TEMPLATE";
            }
            secCtx = EMSecurityContext.getSecurityContext();
            isSuperUsr = secCtx.isSuperUser();
            if (!isSuperUsr && !PrivilegesUtil.hasCloudAdminAccess() && !PrivilegesUtil.hasSsaAdminAccess()) {
                throw new CfwException("User doesn't have privs to share the templates.");
            }
            conn = CfwContext.getContext().getConnection();
            currentUser = secCtx.getEMUser();
            boolean adminOnly = false;
            if (!isSuperUsr) {
                adminOnly = true;
                validSecObjs = PrivilegesUtil.fetchRscsWithPriv(conn, currentUser, "FULL_CFW_SVC_TEMPLATE", templateGuids);
                // containsAll makes the call all-or-nothing, so missing the privilege on any
                // single template rejects every template.
                if ((validSecObjs == null) || (validSecObjs.isEmpty()) || !(validSecObjs.containsAll(templateGuids))) {
                    throw new CfwException("User doesn't have PRIV to share the templates. Owner or SUPER_ADMIN can share templates.");
                }
            }
            
            templSecObjs = CfwRequestUtil.getTemplateSecureObjs(templateGuids, true);
            
            //owner check
            if(adminOnly){
                // The ownership check runs before the existence check. It does nothing on an empty
                // list, so unknown GUIDs reach the error below.
                checkOwnerOnly(templSecObjs, currentUser);
            }
            
            if (templSecObjs == null || templSecObjs.isEmpty()) {
                throw new CfwException("Invalid templateGuids. TemplateGuids doesn't exist");
            }
            
            // grant Priv to templates
            jobPriv = (String) PrivilegesUtil.CFW_TEMPLATE_TO_JOB_PRIV_MAP.get(priv);
            svcTypeToTempGuids = getTemplateGuids(templSecObjs);
            Set<String> temGuids=new HashSet<String>();
            
            for (Set<String> svcTemGuids : svcTypeToTempGuids.values()) {
                temGuids.addAll(svcTemGuids);
            }
            // Existing grants of this privilege for these grantees are revoked first and then
            // granted again, so each grantee ends with exactly this grant.
            CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, priv, temGuids, userOrRoles);
           
            PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, temGuids, priv);
            // grant Priv to jobs
            CfwJobUtil.grantRevokeJobPrivsToRoles(conn, templSecObjs, userOrRoles, jobPriv, true, isSuperUsr, true, false);
            
            //grant custom privs.
            Map<ExecutablePayloadType,Set<String>> consolPayLoad = getPayloads(templSecObjs);
                       
            // Only SWLIB payloads receive view grants. Errors in this step are logged and
            // swallowed, so the sharing still completes.
            if(consolPayLoad != null && !consolPayLoad.isEmpty()){
                 try {
                    Set<String> grantees= userOrRoles;
                    for (ExecutablePayloadType type : consolPayLoad.keySet()) {
                        Set<String> payloads = consolPayLoad.get(type);
                        
                        if(type == ExecutablePayloadType.SWLIB  && payloads != null && !payloads.isEmpty()) {
                            CfwSwlibCompUtil.grantViewPrivToUsrRole(conn, currentUser, grantees, payloads);
                        }
                        
                    }
                } catch (Exception exp) {
                    LOGGER.warning("Error granting privs on ");
                }                
            }
            
            //handler logic.
             for (String svcType : svcTypeToTempGuids.keySet()) {
                hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcType);
                tHandler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
                tHandler.handleGrantOnTemplates(svcTypeToTempGuids.get(svcType), userOrRoles, priv);
            }
            
        }
        catch (CfwException cExp) {
            throw cExp;
        }
        catch (Exception exp) {
            LOGGER.warning("Error sharing templates to given user/roles", exp);
            throw new CfwException("Error sharing templates to given user/roles", exp);
        }
        
    }
    
    /**
     * Collects one localized INSUFFICIENT_PRIV_ERR message per template not owned by currentUser
     * and throws them all together in one exception. For example, with three templates of which
     * two are owned by someone else, two messages are thrown. The owner comparison is exact, and
     * currentUser must be non-null.
     */
    private void checkOwnerOnly(List<CfwEntitySecureObj> templSecObjs, String currentUser) throws CfwException {
        String owner = null;
        List<LocalizableString> errMsgs = new ArrayList<LocalizableString> ();
        LocalizableString locMsg = null;
        
        if(templSecObjs != null && !templSecObjs.isEmpty()){
            for(CfwEntitySecureObj secObj: templSecObjs){
                owner = secObj.getOwner();
                if(!currentUser.equals(owner)){
                    Serializable[] params = new Serializable[1];
                    params[0] = secObj.getEntityInternalName();
                    locMsg = CfwCoreModelUtil.getLocalizableStringWithParams("INSUFFICIENT_PRIV_ERR",params);
                    errMsgs.add(locMsg);
                }
            }
            if(!errMsgs.isEmpty()){
                throw new CfwException(errMsgs);
            }
        }
        
    }
     /**
      * Revokes a template privilege and its mapped job privilege from users or roles, then calls
      * each service type's handler. The default privilege and the access rules are the same as for
      * grantAccessToTemplates. Unlike granting, there is no prior revoke and no payload step.
      */
     public void revokeAccessToTemplates(Set<String> templateGuids, Set<String> userOrRoles, String priv) throws CfwException {
       List<CfwEntitySecureObj> templSecObjs = null;
       Connection conn = null;
        String currentUser = null;
        EMSecurityContext secCtx = null;
        Set<String> validSecObjs = null;
        String jobPriv = null;
        Set<String> libGuids = null;
        boolean isSuperUsr = false;
        Map<String, Set<String>> svcTypeToTempGuids = null;
        HandlerType hType = null;
        ServiceTemplateHandler tHandler = null;
        try {

            if (templateGuids == null || templateGuids.isEmpty()) {
                throw new CfwException("Template Object Guids NuLL");
            }
            if (userOrRoles == null || userOrRoles.isEmpty()) {
                throw new CfwException("USER or Roles NuLL");
            }

            if (priv == null || priv.trim().isEmpty()) {
                priv="VIEW_CFW_SVC_TEMPLATE";
            }
            secCtx = EMSecurityContext.getSecurityContext();
            isSuperUsr = secCtx.isSuperUser();
            if (!isSuperUsr && !PrivilegesUtil.hasCloudAdminAccess() && !PrivilegesUtil.hasSsaAdminAccess()) {
                throw new CfwException("User doesn't have privs to grant access to the templates.");
            }
            conn = CfwContext.getContext().getConnection();
            currentUser = secCtx.getEMUser();
            boolean adminOnly = false;
            if (!isSuperUsr) {
                adminOnly = true;
                validSecObjs = PrivilegesUtil.fetchRscsWithPriv(conn, currentUser, "FULL_CFW_SVC_TEMPLATE", templateGuids);
                if ((validSecObjs == null) || (validSecObjs.isEmpty()) || !(validSecObjs.containsAll(templateGuids))) {
                    throw new CfwException("User doesn't have PRIV to revoke access on the templates. Owner or SUPER_ADMIN can grant/revoke access to templates.");
                }
            }
            
            templSecObjs = CfwRequestUtil.getTemplateSecureObjs(templateGuids, false);
            
            //owner check
            if(adminOnly){
                checkOwnerOnly(templSecObjs, currentUser);
            }
            
            if (templSecObjs == null || templSecObjs.isEmpty()) {
                throw new CfwException("Invalid templateGuids. TemplateGuids doesn't exist");
            }
            svcTypeToTempGuids = getTemplateGuids(templSecObjs);
            jobPriv = (String) PrivilegesUtil.CFW_TEMPLATE_TO_JOB_PRIV_MAP.get(priv);
            svcTypeToTempGuids = getTemplateGuids(templSecObjs);
            
            Set<String> tempGuids =new HashSet<String>();
            for (Set<String> svcTemGuids : svcTypeToTempGuids.values()) {
               tempGuids.addAll(svcTemGuids);
            }
            // The template privilege is removed from every listed grantee on every template, and
            // the library privileges are revoked next.
            PrivilegesUtil.revokePrivilegesToUsrRoles(conn, userOrRoles, tempGuids, priv);
            CfwJobUtil.grantRevokeJobPrivsToRoles(conn, templSecObjs, userOrRoles, jobPriv, false, isSuperUsr, true, false);
            
             //handler logic.
             for (String svcType : svcTypeToTempGuids.keySet()) {
                hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcType);
                tHandler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
                tHandler.handleRevokeOnTemplates(svcTypeToTempGuids.get(svcType), userOrRoles, priv);
            }
            
        }
        catch (CfwException cExp) {
            throw cExp;
        }
        catch (Exception exp) {
            LOGGER.warning("Error Revoking privs on templates to given user/roles", exp);
            throw new CfwException("Error sharing templates to given user/roles", exp);
        }
       
     }
    
     /**
      * Groups template GUIDs by the internal name of their service type. For example, templates t1
      * and t2 of type A and t3 of type B give {A:[t1,t2], B:[t3]}.
      */
     private Map<String, Set<String>> getTemplateGuids(List<CfwEntitySecureObj> templSecObjs) {
         Map<String, Set<String>> svcTypeToGuids = new HashMap<String, Set<String>>();
         String svcType = null;
         Set<String> guids = null;
         for(CfwEntitySecureObj secObj: templSecObjs){
             svcType = secObj.getServiceTypeInternalName();
             guids = svcTypeToGuids.get(svcType);
             if(guids==null){
                guids = new HashSet<String>();
                svcTypeToGuids.put(svcType, guids);
             }
             guids.add(secObj.getEntityGuid());
         }
          return svcTypeToGuids;
     }

     
     /**
      * Merges the payload objects of all templates into one set per payload type. A type that
      * appears with a null set still gets an empty set.
      */
     private Map<ExecutablePayloadType,Set<String>> getPayloads(List<CfwEntitySecureObj> templSecObjs) {
         Map<ExecutablePayloadType, Set<String>> consolidatedMap = new HashMap<ExecutablePayloadType, Set<String>>();
         Map<ExecutablePayloadType,Set<String>> secMap = null;
         Set<String> consolidateSet = null;
         Set<String> secSet = null;
         
        for (CfwEntitySecureObj secObj : templSecObjs) {
            secMap = secObj.getPayloadTypeToObjs();
            if (secMap != null && !secMap.isEmpty()) {
                for (ExecutablePayloadType type : secMap.keySet()) {
                    secSet = secMap.get(type);
                    consolidateSet = consolidatedMap.get(type);
                    if (consolidateSet == null) {
                        consolidateSet = new HashSet<String>();
                        consolidatedMap.put(type, consolidateSet);
                    }
                    if (secSet != null) {
                        consolidateSet.addAll(secSet);
                    }
                }
            }

        }
         return consolidatedMap;
     }
     
     /**
      * Returns the access policies on a template, or null for a null or blank GUID.
      */
     public EMAccessPolicy[] getAccessPolicies(String templateGuid) throws CfwException {
          EMAccessPolicy[] accPolicies=null;
         if(templateGuid==null || templateGuid.trim().isEmpty()){
         }else{
              accPolicies=PrivilegesUtil.getEMAccessPoliciesForEntity("CFW_SVC_TEMPLATES", templateGuid);
         }
         return accPolicies;
    }
     
     /**
      * Moves a template and its configuration library to a new owner. Only super users may do
      * this, and the new owner must differ from the current one. The handler's pre call runs
      * before ownership of both security objects changes and the owner column is rewritten, and
      * its post call runs afterwards.
      */
     public void changeowner(String templateGuid, String newOwner) throws CfwException {
         List<CfwEntitySecureObj> templSecObjs = null;
         CfwEntitySecureObj templSecObj = null;
         Connection conn = null;
         String currentUser = null;
         EMSecurityContext secCtx = null;
         boolean isSuperUsr = false;
         HandlerType hType = null;
         ServiceTemplateHandler tHandler = null;
         String currOwner = null;
         String svcType = null;
         Map<String, Set<String>> secClassToEntitGuids = null;
         Set<String> templateGuids = null;
         Set<String> libGuids = null;
         try{
                 if (templateGuid == null || templateGuid.isEmpty()) {
                     throw new CfwException("Template Object cannot be NULL");
                 }
                 if (newOwner == null || newOwner.trim().isEmpty()) {
                     throw new CfwException("USER cannot be NULL");
                 }
                 if (!CfwContext.isContextSet()) {
                     throw new CfwException("CfwContext is NULL");
                 }

                 secCtx = EMSecurityContext.getSecurityContext();
                 isSuperUsr = secCtx.isSuperUser();

                conn = CfwContext.getContext().getConnection();
                currentUser = secCtx.getEMUser();

                templateGuids = new HashSet<String>();
                templateGuids.add(templateGuid);
                
                //Fetch templSecObjs
                templSecObjs = CfwRequestUtil.getTemplateSecureObjs(templateGuids, false);
                
                if (templSecObjs == null || templSecObjs.isEmpty()) {
                    throw new CfwException("Invalid templateGuids. TemplateGuids doesn't exist");
                }
                
                // The first secure object is taken as the only template, since a single GUID was
                // requested.
                templSecObj= templSecObjs.get(0);
                currOwner = templSecObj.getOwner();
                svcType = templSecObj.getServiceTypeInternalName();
                // The owner comparison is exact and case-sensitive, and the stored owner must be
                // non-null.
                if(currOwner.equals(newOwner)){
                     throw new CfwException("New Owner cannot be same as the current Owner.");        
                }
                //priv check
                if (!isSuperUsr ) {
                    //currentUser not SuperUser
                    throw new CfwException("User doesn't have privs to Re-Assign templates to new users.");       
                }
                
               
                // handler call
                hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcType);
                tHandler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
                tHandler.handlePreOwnershipChange(templateGuid, currOwner, newOwner);
                
                // alter ownership.                
                libGuids = new HashSet<String>();
                // Ownership changes in the template security class and in the job security class
                // for the library GUID, in a single call.
                libGuids.add(templSecObj.getConfigLibGuid());
                secClassToEntitGuids = new HashMap<String, Set<String>> ();
                secClassToEntitGuids.put("CFW_SVC_TEMPLATES", templateGuids);
                secClassToEntitGuids.put("JOB", libGuids);
                
                PrivilegesUtil.changeOwnerShipOfObject(secClassToEntitGuids, currOwner, newOwner);
               
                    
                //update template owner
                updateTemplateOwner(conn, templateGuid, newOwner);
                
                // handler call
                hType = new HandlerType(CfwEntityType.SERVICE_TEMPLATE, svcType);
                tHandler = (ServiceTemplateHandler) HandlerManager.getHandler(hType);
                tHandler.handlePostOwnershipChange(templateGuid, currOwner, newOwner);
              
                
         }catch(CfwException cExp) {
             throw cExp;
         }catch(Exception exp) {
             LOGGER.warning("Error Revoking privs on templates to given user/roles", exp);
             throw new CfwException("Error sharing templates to given user/roles", exp);
         }
     }

    /**
     * Sets the owner, the last-modified user and the UTC time on the template row. The filter
     * out_of_box = 0 leaves out-of-box templates unchanged. The updated row count is not checked,
     * so an out-of-box or unknown GUID updates zero rows without raising.
     */
    private void updateTemplateOwner(Connection conn, String templateGuid, String newOwner)
            throws Exception
    {
        String sql = "update cfw_service_templates set owner = ? , "
                + " last_modified_by = ?, "
                + " last_modified_date = mgmt_global.sysdate_utc where st_guid = hextoraw(?) and out_of_box = 0";
        PreparedStatement ps = null;
        String loginUsr = null;
        try {
            loginUsr = EMSecurityContext.getSecurityContext().getEMUser();
            ps = conn.prepareStatement(sql);
            ps.setString(1, newOwner);
            ps.setString(2, loginUsr);
            ps.setString(3, templateGuid);
            
            ps.executeUpdate();
        }
        finally {
            JDBCUtil.close(ps);
        }
    }

}
