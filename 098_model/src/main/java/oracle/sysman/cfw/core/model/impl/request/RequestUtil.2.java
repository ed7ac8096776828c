package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.executable.ExecutableImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

public class RequestUtil {

    private static Logger logger = Logger.getLogger(RequestUtil.class);

    /**
     * Checks whether any of the desired service instance names/display names
     *                         are already in use.
     * @param connection  database connection
     * @param owner       application that would be stored as the owner.
     * @param svcInstsToCheck  List of instances to be checked
     * @return List of instances which has name/display name clash or null.
     * @throws RequestException
     */
    public static java.util.List<CfwServiceInstance> checkReservedServiceInstances
    (Connection connection, String owner, java.util.List<CfwServiceInstance> svcInstsToCheck)
            throws RequestException {

        //given the service-types and service-instance-names, check CFW_REQUEST_INT_TARGETS and GC_MANAGEABLE_ENTITIES for collision.
        String sql = " select crit.service_instance_name, crit.service_instance_type from cfw_request_int_targets crit " +
                "where crit.service_instance_name in (select COLUMN_VALUE from table(?)) " +
                "and crit.service_instance_type = ? and is_created = 0 " +
                " union " +
                " select gcm.entity_name, gcm.entity_type" +
                " from gc_manageable_entities gcm where gcm.entity_name in (select COLUMN_VALUE from table(?)) " +
                "and gcm.entity_type = ? ";

        //given the service-types and server-display-names, check CFW_REQUEST_INT_TARGETS and GC_MANAGEABLE_ENTITIES for collision.
        String dispSql = "select service_display_name as displayname, service_instance_type as inst_type  " +
                "from cfw_requests r, cfw_request_int_targets itgt " +
                " where r.request_id = itgt.request_id " +
                "and is_created = 0 and r.created_by = ? " +
                "and  itgt.service_display_name in (select COLUMN_VALUE from table(?) ) " +
                "and  itgt.service_instance_type = ? " +
                " union " +
                "select display_name as displayname, entity_type as inst_type  from gc_manageable_entities " +
                " where owner = ? " +
                " and display_name in (select COLUMN_VALUE from table(?)) " +
                "and entity_type = ? ";

        List<CfwServiceInstance> existingInstances = null;
        String instanceName = "";
        String displayName = "";
        String serviceType = "";

        // A single IN clause cannot relate the names to their service types, so the names are
        // grouped per service type and one query per type is combined with UNION.

        ArrayList<String> typeInstNames = null; //string list to be passed to the IN clause.
        ArrayList<String> typeDipNames = null; //string displayname to be passed to the IN clause.
        List<String> types = null; // types in which a display name is used
        HashSet<CfwServiceInstance> instancesToCheckSet = null; // java.util.set of service instances to be checked
        Map<String, List<String>> dispNameToTypeChk = null; // map of displayname and the types in which this is used.
        HashMap<String, ArrayList<String>> typeToServiceNamesMap = null; // type to list of service instance names.
        HashMap<String, ArrayList<String>> typeToDisplayNamesMap = null; // type to list of displayname

        // The instances are grouped per service type because a single IN clause cannot tie each
        // name to its own type.
        if (svcInstsToCheck != null && !svcInstsToCheck.isEmpty()) {
            instancesToCheckSet = new HashSet<CfwServiceInstance>(svcInstsToCheck.size());
            dispNameToTypeChk = new HashMap<String, List<String>>();
            typeToServiceNamesMap = new HashMap<String, ArrayList<String>>();
            typeToDisplayNamesMap = new HashMap<String, ArrayList<String>>();
            for (CfwServiceInstance instance : svcInstsToCheck) {
                serviceType = instance.getTargetType();
                instanceName = instance.getTargetName();
                displayName = instance.getTargetDisplayName();

                typeInstNames = typeToServiceNamesMap.get(serviceType);
                typeDipNames = typeToDisplayNamesMap.get(serviceType);

                if (typeInstNames == null) {
                    typeInstNames = new ArrayList<String>();
                    typeToServiceNamesMap.put(serviceType, typeInstNames);
                }

                if (typeDipNames == null) {
                    typeDipNames = new ArrayList<String>();
                    typeToDisplayNamesMap.put(serviceType, typeDipNames);
                }

                // An empty string counts as absent, the same as null.
                boolean instNameAvail = (instanceName != null && !instanceName.isEmpty());
                boolean dispnameAvail = (displayName != null && !displayName.isEmpty());


                if (instNameAvail) {

                    typeInstNames.add(instance.getTargetName());
                    instancesToCheckSet.add(instance);

                    if (dispnameAvail) {
                        typeDipNames.add(displayName);
                        types = dispNameToTypeChk.get(displayName);
                        if (types == null) {
                            types = new ArrayList<String>();
                            dispNameToTypeChk.put(displayName, types);
                        }
                        types.add(serviceType);
                    } else {
                        // use the service instance name as display name
                        // to handle cases where only name specified but not display name
                        instance.setTargetDisplayName(instanceName);
                        displayName = instanceName;
                        typeDipNames.add(displayName);
                        types = dispNameToTypeChk.get(displayName);
                        if (types == null) {
                            types = new ArrayList<String>();
                            dispNameToTypeChk.put(displayName, types);
                        }
                        types.add(serviceType);

                    }
                } else if (!instNameAvail && dispnameAvail) {
                    typeDipNames.add(displayName);
                    types = dispNameToTypeChk.get(displayName);
                    if (types == null) {
                        types = new ArrayList<String>();
                        dispNameToTypeChk.put(displayName, types);
                    }
                    types.add(serviceType);
                    //use displayname as the instance name , to handle cases where instancename is not given.
                    instance.setTargetName(displayName);
                }
            }


        } else {

            // A null or empty list gives null, the same result as finding no clash.
            return null;

        }


        //Now form the query using UNION
        //get the count of target types.
        int noOfTargetTypes = typeToServiceNamesMap.size();

        String instSql = sql;
        // The statement must repeat the per-type query once per distinct service type, since each
        // entry of the map below binds its own four parameters; for three types the loop runs
        // twice and yields three copies joined by UNION.
        while (--noOfTargetTypes > 0) {
            sql = instSql + " union " + sql;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        //For service instance names.
        try {

            ps = connection.prepareStatement(sql);


            int paramIndex = 1;
            boolean excecuteInstQuery = false;

            String targetType = null;
            ArrayList<String> targets = null;
            ArrayDescriptor arrayDescriptor = null;
            Array nameArray = null;

            for (Map.Entry<String, ArrayList<String>> entry : typeToServiceNamesMap.entrySet()) {
                targetType = entry.getKey();
                targets = entry.getValue();

                // Every map entry gets a list when it is first created, but a list stays empty
                // when no instance of that type had a name; such an entry binds nothing and leaves
                // its copy of the query without values.
                if (targets != null && !targets.isEmpty()) {
                    //condition to check if there are servicenames for any of the types.
                    excecuteInstQuery = true;
                    // Each type binds the name array and the type twice, once for the
                    // reserved-request part and once for the managed-entity part, so the bind
                    // order must follow the placeholder order of the query text.
                    arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", connection);
                    nameArray = new ARRAY(arrayDescriptor, connection, targets.toArray());
                    ps.setArray(paramIndex++, nameArray);
                    ps.setString(paramIndex++, targetType);
                    ps.setArray(paramIndex++, nameArray);
                    ps.setString(paramIndex++, targetType);
                }

            }

            if (excecuteInstQuery) {
                rs = ps.executeQuery();

                while (rs.next()) {

                    CfwServiceInstance checkInstance = new CfwServiceInstance(rs.getString(1), rs.getString(2));


                    // A row only counts when an equal instance was among those checked, so the
                    // match relies on the equality of CfwServiceInstance built from name and type
                    // alone.
                    if (instancesToCheckSet.contains(checkInstance)) {
                        if (existingInstances == null)
                            existingInstances = new ArrayList<CfwServiceInstance>();

                        existingInstances.add(checkInstance);
                    }
                }
            }

        } catch (Exception e) {
            logger.warning(" Exception while checking the existance of instances", e);
            // Any failure in the name check is logged and rethrown as a RequestException, and the
            // display-name check is then not run.
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_USR", null, e);
        } finally {
            JDBCUtil.close(ps, rs);
        }


        //now check the existance of dislayNames

        try {
            //get the count of target types.
            int noOfTypes = typeToDisplayNamesMap.size();

            String typeDispSql = dispSql;
            // The display-name query is repeated once per key of the display-name map for the same
            // reason; that map has exactly the same keys as the name map because both get an entry
            // for every instance.
            while (--noOfTypes > 0) {
                dispSql = typeDispSql + " union " + dispSql;
            }

            ps = connection.prepareStatement(dispSql);

            int paramIndex = 1;
            boolean excecuteDispQuery = false;
            String targetType = null;
            ArrayList<String> dispnames = null;
            ArrayDescriptor arrayDescriptor = null;
            Array dispnameArray = null;

            for (Map.Entry<String, ArrayList<String>> entry : typeToDisplayNamesMap.entrySet()) {
                targetType = entry.getKey();
                dispnames = entry.getValue();

                // Six parameters are bound per type in the order of the query: owner for the
                // request creator, display names, type, then owner, display names and type again
                // for the managed entities.
                if (dispnames != null && !dispnames.isEmpty()) {
                    excecuteDispQuery = true;
                    ps.setString(paramIndex++, owner);
                    arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", connection);
                    dispnameArray = new ARRAY(arrayDescriptor, connection, dispnames.toArray());
                    ps.setArray(paramIndex++, dispnameArray);
                    ps.setString(paramIndex++, targetType);
                    ps.setString(paramIndex++, owner);
                    ps.setArray(paramIndex++, dispnameArray);
                    ps.setString(paramIndex++, targetType);
                }

            }

            CfwServiceInstance checkInstance = null;
            String svcDisplayName = null;
            String svcInstType = null;
            List<String> svcInstTypes = null;

            if (excecuteDispQuery) {
                rs = ps.executeQuery();

                while (rs.next()) {

                    // instance created with no instance name, hence pass argument no instance name.
                    svcDisplayName = rs.getString(1);
                    svcInstType = rs.getString(2);
                    // The literal "NULL" is used as the name because a display-name match does not
                    // identify an instance name.
                    checkInstance = new CfwServiceInstance("NULL", svcInstType);
                    checkInstance.setTargetDisplayName(svcDisplayName);
                    svcInstTypes = dispNameToTypeChk.get(svcDisplayName);

                    // Rows whose display name was never asked for are skipped, and a row only
                    // counts when the type matches one under which that display name was
                    // requested.
                    if (svcInstTypes == null || svcInstTypes.isEmpty())
                        continue;

                    if (svcInstTypes.contains(svcInstType)) {
                        if (existingInstances == null)
                            existingInstances = new ArrayList<CfwServiceInstance>();
                        existingInstances.add(checkInstance);
                    }

                }
            }

        } catch (Exception exp) {
            logger.warning("Exception while checking the existance of displayNames", exp);
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_USR", null, exp);
        } finally {
            JDBCUtil.close(ps, rs);
        }

        // Returns null when nothing clashes, so callers must check for null and not for an empty
        // list.
        return existingInstances;
    }

    /**
     * given the unique id for a executable, this method returns the executable params from DB.
     *
     * @param execGuid unique id of the executable.
     * @return executable impl , null if not found a matching executable.
     * @throws RequestException
     */
    public static Executable getExecutableConfig(String execGuid) throws RequestException {
        String sql = "select  f.name as familyname, f.family_id, " +
                "a.action_name,  t.name as svc_type_name, ed.internal_name, ed.plugin_id, " +
                " ed.allow_createlike allow_createlike, ed.allow_configured_lib as allow_cdp, " +
                " ed.executable_defn_name as executable_name,ey.type as executable_type, ed.version , " +
                "config_xml as configData, ed.executable_defn_id, " +
                "ed.executable_defn_guid, rsc.target_type as rsc_prov_type  " +
                "from  cfw_service_types t, cfw_service_families f, cfw_actions a, " +
                " cfw_action_executable_mapping aem, cfw_executable_defns ed, " +
                " cfw_executable_types ey,  cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc " +
                " where ed.executable_defn_guid = hextoraw(?) and t.service_type_id = a.service_type_id" +
                " and  t.family_id = f.family_id and a.action_id = aem.action_id" +
                " and aem.executable_defn_id = ed.executable_defn_id" +
                " and ed.executable_type_id = ey.executable_type_id" +
                " and ed.executable_defn_id = erm.executable_defn_id(+) " +
                " and erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id(+)";


        Connection conn = null;
        ExecutableImpl executable = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // A null or empty guid skips the query and returns null.
            if (execGuid != null && !execGuid.isEmpty()) {
                // use the execution context's connection when no CFW context is set
                if (!CfwContext.isContextSet()) {
                    conn = EMExecutionContext.getExecutionContext().getConnection();
                } else {
                    conn = CfwContext.getContext().getConnection();
                }
                ps = conn.prepareStatement(sql);
                ps.setString(1, execGuid);
                rs = ps.executeQuery();
                String svcTypeName = null;
                String actionName = null;
                String familyName = null;
                String familyId = null;
                String execInternalName = null;
                String pluginId = null;
                String execName = null;
                String execType = null;
                String version = null;
                String execDefGuid = null;
                String rscProvType = null;
                ExecutableType type = null;
                boolean allowCreateLike = false;
                boolean allowConfiguredLib = false;
                Long id = 0L;
                float ver = 0.0f;
                // When the query returns several rows, each builds a new executable and only the
                // one from the last row is returned.
                while (rs.next()) {
                    familyName = rs.getString("familyname");
                    familyId = rs.getString("family_id");
                    actionName = rs.getString("action_name");
                    svcTypeName = rs.getString("svc_type_name");

                    execInternalName = rs.getString("internal_name");
                    pluginId = rs.getString("plugin_id");
                    execName = rs.getString("executable_name");
                    execType = rs.getString("executable_type");
                    ExecutableType.getFromString(execType);

                    version = rs.getString("version");
                    // An empty or null version leaves ver at 0.0; a version that is not a number
                    // makes parseFloat throw, which becomes a RequestException.
                    if (version != null && !version.isEmpty()) {
                        ver = Float.parseFloat(version);
                    }
                    allowConfiguredLib = rs.getBoolean("allow_cdp");
                    allowCreateLike = rs.getBoolean("allow_createlike");
                    id = rs.getLong("executable_defn_id");

                    execDefGuid = rs.getString("executable_defn_guid");
                    rscProvType = rs.getString("rsc_prov_type");
                    type = ExecutableType.getFromString(execType);

                    executable = new ExecutableImpl(id,
                            execDefGuid, execInternalName, ver, pluginId, execInternalName,
                            null, type, execName, rscProvType, null, null, familyName, svcTypeName);

                    executable.setAllowConfiguredLib(allowConfiguredLib);
                    executable.setAllowCreateLike(allowCreateLike);
                    String configXml = rs.getString("configData");
                    if (configXml != null && !configXml.isEmpty()) {
                        executable.setConfiguration(configXml);
                    }
                    List<Characteristic> characteristics =
                            CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, id, false);
                    executable.setCharacteristics(characteristics);

                }

            }
        } catch (Exception exp) {

            // Every failure, including a bad version, is wrapped into a RequestException with the
            // cause's text only.
            throw new RequestException("Error loading executable details" + exp);
        } finally {

            JDBCUtil.close(ps, rs);
        }

        return executable;
    }

    /**
     * Adds the service instances for which the request is submitted
     *
     * @param requestId
     * @param svcInstances List of CfwServiceInstance objects
     * @throws Exception
     */
    public static void addToIntermediateTargets(int requestId,
                                                java.util.List<CfwServiceInstance> svcInstances)
            throws Exception {
        String sql = "insert into CFW_REQUEST_INT_TARGETS(request_id, service_instance_name,service_instance_type,SERVICE_DISPLAY_NAME) values (?, ? ,?, ?)";
        Connection conn = null;
        PreparedStatement ps = null;
        String displayName = "";
        String instName = null;
        try {
            if (svcInstances != null && !svcInstances.isEmpty()) {
                //use the current context's connection.
                conn = CfwContext.getContext().getConnection();
                ps = conn.prepareStatement(sql);
                for (CfwServiceInstance svcInst : svcInstances) {

                    instName = svcInst.getTargetName();
                    displayName = svcInst.getTargetDisplayName();

                    // With a name but no display name the name is stored as both; with a display
                    // name only it is stored as both.
                    if (instName != null && !instName.isEmpty()) {

                        if (displayName == null || displayName.isEmpty()) {

                            displayName = instName;
                        }
                    } else {

                        if (displayName == null || displayName.isEmpty()) {
                            // Throwing here stops the loop before executeBatch, so no row of the
                            // list is inserted.
                            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INST_NAME_ERR", null);
                        } else {

                            instName = displayName;
                        }
                    }

                    ps.setInt(1, requestId);
                    ps.setString(2, instName);
                    ps.setString(3, svcInst.getTargetType());
                    ps.setString(4, displayName);
                    ps.addBatch();
                }
                // All rows are sent in one batch and nothing here commits; the caller's
                // transaction decides.
                ps.executeBatch();
            }
        } finally {
            JDBCUtil.close(ps);
        }
    }


    /**
     * Marks the entries in CFW_REQUEST_INT_TARGETS of a request as completed.
     *
     * @param requestId
     * @param svcInstances
     * @throws Exception
     */
    public static void updateIntermediateTargetsToCompletion(int requestId,
                                                             Set<CfwServiceInstance> svcInstances)
            throws Exception {
        CfwRequestUtil.updateIntermediateTargetsToCompletion(requestId, svcInstances);
    }


    /**
     * Deletes the entries from CFW_REQUEST_INT_TARGETS for a list of request IDs.
     *
     * @param requestIds
     * @throws Exception
     */
    public static void deleteFromIntermediateTargets(List<Integer> requestIds)
            throws Exception {

        // A null or empty list makes the call do nothing.
        if (requestIds != null && !requestIds.isEmpty()) {
            String sql = "Delete from CFW_REQUEST_INT_TARGETS where request_id in (select COLUMN_VALUE from table(?))";
            Connection conn = null;
            PreparedStatement ps = null;
            try {
                conn = CfwContext.getContext().getConnection();
                ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
                // All IDs are passed as one array so one statement deletes the rows of every
                // request.
                Array idArray = new ARRAY(arrayDescriptor, conn, requestIds.toArray());

                ps = conn.prepareStatement(sql);
                ps.setArray(1, idArray);
                ps.executeUpdate();
            } finally {
                JDBCUtil.close(ps);
            }
        }
    }

    /**
     * Cancels the scheduled and in-progress requests matching the filter.
     * @param filterParam the filter
     * @param cancelInProgress specifies whether to cancel requests that are in progress.
     * @return the Operation result indicating the status of the cancellation of the requests
     * @throws Exception if the request cancellation posted an error
     */
    public static List<OperationResult> deleteRequests(CfwRequestFilterParam filterParam,
                                                       boolean cancelInProgress)
            throws Exception {
        List<Integer> inProgressRequestIds = null;
        List<Integer> scheduledRequestIds = null;
        List<OperationResult> result = new ArrayList<OperationResult>();

        // Ensure we have a CFW context.
        if (!CfwContext.isContextSet()) {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                    locale, EMExecutionContext.getExecutionContext().getEMUser());
        }

        //save the old status list, it is replaced by the statuses to cancel
        List<RequestStatus> oldStatusList = filterParam.getRequestStatus();

        try {
            RequestManager requestManager = RequestManagerFactory.getInstance().getRequestManager();
            List<RequestStatus> scheduledStatusList = new ArrayList<RequestStatus>();

            //cancel only the SCHEDULED, SCHEDULING, IN_PROGRESS and EXECUTING
            //REquests...
            scheduledStatusList.add(RequestStatus.SCHEDULED);
            scheduledStatusList.add(RequestStatus.SCHEDULING);
            scheduledStatusList.add(RequestStatus.EXECUTING);
            scheduledStatusList.add(RequestStatus.IN_PROGRESS);
            filterParam.setRequestStatus(scheduledStatusList);

            List<RequestSummary> reqSummaries = requestManager.getRequests(filterParam);
            if (reqSummaries != null && !reqSummaries.isEmpty()) {
                inProgressRequestIds = new ArrayList<Integer>();
                scheduledRequestIds = new ArrayList<Integer>();
                for (RequestSummary reqSummary : reqSummaries) {
                    inProgressRequestIds.add(reqSummary.getRequestId());
                }
                //leave out scheduled child requests whose parent request is cancelled as well
                for (RequestSummary reqSummary : reqSummaries) {
                    if (RequestStatus.SCHEDULED.equals(reqSummary.getStatus())) {
                        if (inProgressRequestIds.contains(reqSummary.getParentRequestId())) {
                            inProgressRequestIds.remove(reqSummary.getRequestId());
                        }
                    }
                }
                // Only IDs are collected into inProgressRequestIds; scheduledRequestIds stays
                // empty.
                result.addAll(requestManager.cancelRequests(inProgressRequestIds, cancelInProgress));
            }
        } finally {
            //restore back the oldStatusList
            filterParam.setRequestStatus(oldStatusList);
        }
        // An empty list means no request matched the active statuses.
        return result;
    }

    /**
     * Deletes the list of service instances given a filter.
*
     * @param serviceInstanceFilterParam the filter.
     * @return the Operation result indicating the status of the deletion of each service instance
     * @throws Exception if the service instance deletion posted an error.
     */
    public static List<OperationResult> deleteServiceInstances(CfwServiceInstanceFilterParam
                                                                       serviceInstanceFilterParam)
            throws Exception {
        List<OperationResult> results = new ArrayList<OperationResult>();
        boolean commitFlag = true;
        Connection conn = null;

        // Ensure we have a CFW context.
        if (!CfwContext.isContextSet()) {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                    locale, EMExecutionContext.getExecutionContext().getEMUser());
        }

        RequestManager requestManager = RequestManagerFactory.getInstance().getRequestManager();

        List<CfwServiceInstance> serviceInstances = requestManager.getServiceInstances(serviceInstanceFilterParam);
        // A null instance list returns an empty result list.
        if (serviceInstances != null) {
            try {
                conn = CfwContext.getContext().getConnection();
                // The caller's auto-commit setting is saved and put back in the finally block,
                // since each instance is committed on its own below.
                commitFlag = conn.getAutoCommit();
                conn.setAutoCommit(false);

                for (CfwServiceInstance serviceInstance : serviceInstances) {
                    RequestAction requestAction = requestManager
                            .getRequestAction(serviceInstance.getServiceType(), "DELETE");
                    RequestContext requestContext = requestManager.getRequestContext(serviceInstance, requestAction);
                    OperationResult operationResult = null;
                    CfwEntityInfo cfwEntityInfo = new CfwEntityInfo(serviceInstance.getTargetName());
                    cfwEntityInfo.setId(serviceInstance.getManagedEntityInfo().getId());
                    OperationContext operationContext = new OperationContext(OperationContext.OPERATION_TYPE.DELETE);
                    OperationStatus operationStatus = null;
                    // Each deletion is committed or rolled back by itself, so a failure for one
                    // instance does not undo the others and is reported as a FAILED result.
                    try {
                        Map<String, RequestExecutionData> map = requestManager.submitRequest(requestContext);
                        operationStatus = new OperationStatus("DELETE_SERVICE_INSTANCE_SUCCESS",
                                OperationStatus.StatusType.SUCCESS);
                        operationStatus.setOperationRequestId(map.get("DELETE").getRequestId().intValue());
                        conn.commit();
                    } catch (Exception e) {
                        JDBCUtil.forceTransactionRollback(conn);
                        logger.severe("Error deleting service instance:" + e);
                        operationStatus = new OperationStatus("DELETE_SERVICE_INSTANCE_FAILED",
                                OperationStatus.StatusType.FAILED);
                    }
                    operationResult = new OperationResult(cfwEntityInfo, operationContext);
                    operationResult.setStatus(operationStatus);
                    results.add(operationResult);
                }
            } catch (Exception e) {
                logger.severe("Error deleting service instance:", e);
            } finally {
                try {
                    if (conn != null) {
                        conn.setAutoCommit(commitFlag);
                    }
                } catch (SQLException ex) {
                }
            }
        }
        return results;
    }

    /**
     * Deletes the entries from CFW_REQUEST_INT_TARGETS for the given request ID.
     *
     * @param requestId
     * @throws Exception
     */
    public static void deleteFromIntermediateTargets(int requestId)
            throws Exception {

        // Wraps the single ID in a list so the same array-based delete is used.
        List<Integer> requestIds = new ArrayList<Integer>(1);
        requestIds.add(requestId);
        deleteFromIntermediateTargets(requestIds);
    }


}
