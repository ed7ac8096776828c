/*
 * Discovers monitored web-service entities from the management repository and fetches their
 * descriptive properties or statistics, keyed by composite ids whose fields are joined by
 * COLUMN_SEPATOR. Discovery maps an entity type to a target type and lists the matching targets,
 * either all of them or only those loaded since a given date through getTargetbyTypeModifiedSince.
 * It then hands each target to a per-kind collector (WSEndpoint, SOAService, OSBService,
 * WebService or BPELProcess), and every collector adds entries to one shared result map. Fetching
 * splits each id, uses its first field to pick the collector, and passes the remaining fields plus
 * a property group to it. The static database helpers resolve targets by GUID and back and build a
 * server URL, and each one opens its own connection from EMSecurityContext and closes it in a
 * finally block.
 */
package oracle.sysman.emas.sdk.wsm.oer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.wsm.oer.exception.OERDataServiceException;

/**
 * Has no instance fields, so one instance can serve any number of calls. The collector objects are
 * created fresh for each discovery call, or for each id when fetching.
 */
public class OERDataService
{
    /*************************************************************************
     Properties keys
     *************************************************************************/
    // Webservice endpoint properties whose values returned by webservices
    // endpoint apis
    public static final String PROPERTY_WSDL_URI = "WsdlURI";

    public static final String PROPERTY_ENDPOINT_URI = "EndpointURI";

    public static final String PROPERTY_SERVICE_NAME = "ServiceName";

    public static final String PROPERTY_ENDPOINT_NAME = "EndpointName";

    public static final String PROPERTY_WEBSERVICE_TYPE = "WebServiceType";

    // Webservice endpoint properties whose values are set at SDK side
    public static final String PROPERTY_GUID = "TargetGUID ";

    public static final String PROPERTY_CONTAINER_NAME = "ContainerName";

    public static final String PROPERTY_CONTAINER_TYPE = "ContainerType";

    // Webservice endpoint properties whose values are set at EE side
    public static final String PROPERTY_SERVER_NAME = "ServerName";

    // Endpoint statistics
    public static final String AVG_RESPONSE_24_HRS = "AVG_RESPONSE_24_HRS";

    public static final String AVG_RESPONSE_7_DAYS = "AVG_RESPONSE_7_DAYS";

    public static final String AVG_RESPONSE_31_DAYS = "AVG_RESPONSE_31_DAYS";

    public static final String AVAILABILITY_24_HRS = "AVAILABILITY_24_HRS  ";

    public static final String AVAILABILITY_7_DAYS = "AVAILABILITY_7_DAYS";

    public static final String AVAILABILITY_31_DAYS = "AVAILABILITY_31_DAYS";

    public static final String TOTAL_REQUEST_24_HRS = "TOTAL_REQUEST_24_HRS";

    public static final String TOTAL_REQUEST_7_DAYS = "TOTAL_REQUEST_7_DAYS";

    public static final String TOTAL_REQUEST_31_DAYS = "TOTAL_REQUEST_31_DAYS";

    public static final String TOTAL_FAULT_24_HRS = "TOTAL_FAULT_24_HRS";

    public static final String TOTAL_FAULT_7_DAYS = "TOTAL_FAULT_7_DAYS";

    public static final String TOTAL_FAULT_31_DAYS = "TOTAL_FAULT_31_DAYS";

    public static final String TOTAL_POLICY_VIOLATIONS_24_HRS = "TOTAL_POLICY_VIOLATIONS_24_HRS";

    public static final String TOTAL_POLICY_VIOLATIONS_7_DAYS = "TOTAL_POLICY_VIOLATIONS_7_DAYS";

    public static final String TOTAL_POLICY_VIOLATIONS_31_DAYS = "TOTAL_POLICY_VIOLATIONS_31_DAYS";

    public static final String SLA_24_HRS = "SLA_24_HRS";

    public static final String SLA_7_DAYS = "SLA_7_DAYS";

    public static final String SLA_31_DAYS = "SLA_31_DAYS";


    /*************************************************************************
     Entity types for discovery
     *************************************************************************/

    public static final String ENTITY_TYPE_J2EE_WEB_SERVICE = "j2ee_web_service";

    /**
     * These ENTITY_TYPE_ strings are both the entityType argument of discovery and the first field
     * of every id that the fetching overloads split to choose a collector.
     */
    public static final String ENTITY_TYPE_J2EE_WS_ENDPOINT = "j2ee_ws_endpoint";

    public static final String ENTITY_TYPE_SOA_SERVICE = "soa_service";

    public static final String ENTITY_TYPE_BPEL_PROCESS = "bpel_process";

    public static final String ENTITY_TYPE_OSB_SERVICE = "osb_service";


    /*************************************************************************
     Target types
     *************************************************************************/
    public static final String TARGET_TYPE_J2EE_WEB_SERVICE_ENDPOINT = "j2ee_application";

    /**
     * Used by discovery for ENTITY_TYPE_SOA_SERVICE. The J2EE target type above serves both
     * ENTITY_TYPE_J2EE_WS_ENDPOINT and ENTITY_TYPE_J2EE_WEB_SERVICE; only the collector that reads
     * each target differs between them.
     */
    public static final String TARGET_TYPE_SOA_SERVICE = "oracle_soa_composite";

    public static final String TARGET_TYPE_OSB_SERVICE = "bea_alsb";

    public static final String TARGET_TYPE_BPEL_PROCESS = "oracle_integrationbpm";

    public static final String TARGET_TYPE_SOA_SERVICE_CHILD_ENTITYTYPE = "soa_composite_service";

    public static final String TARGET_TYPE_OSB_SERVICE_CHILD_ENTITYTYPE = "";

    public static final String TARGET_TYPE_BPEL_PROCESS_CHILD_ENTITYTYPE = "";

    /*************************************************************************
     WebService type, like WLS or JRF
     *************************************************************************/
    public static final String WS_TYPE_JRF = "JRF";

    public static final String WS_TYPE_WLS = "WLS";


    /*************************************************************************
     Separator
     *************************************************************************/
    public static final String COLUMN_SEPATOR = "$$$";

    /**
     * Regular-expression form of COLUMN_SEPATOR for String.split. Each dollar sign sits in a
     * character class because a bare $ is an end-of-input anchor. For example,
     * "osb_service$$$a$$$b" splits into the three fields osb_service, a and b. Because split drops
     * trailing empty strings, an id made only of separators, such as "$$$$$$", yields an empty
     * array.
     */
    public static final String COLUMN_SEPATOR_PATTERN = "[\\$][\\$][\\$]";

    /*************************************************************************
     Group to be fetched
     *************************************************************************/
    public static final String GROUP_DESCRIPTIVE = "GROUP_DESCRIPTIVE";

    /**
     * The group names steer the fetching overloads. GROUP_DESCRIPTIVE selects a collector's
     * property call, the GROUP_STAT variants select its statistics call, and any other string adds
     * no entry for the id.
     */
    public static final String GROUP_STAT = "GROUP_STAT";

    /**
     * Without durations, only endpoints and J2EE web services honour this group and
     * GROUP_STAT_SLA. With durations, SOA and OSB services honour both as well, while BPEL
     * processes honour GROUP_STAT_SLA but not this group.
     */
    public static final String GROUP_STAT_POLICY = "GROUP_STAT_POLICY";

    public static final String GROUP_STAT_SLA = "GROUP_STAT_SLA";

    /*************************************************************************
     Return value if not apply
     *************************************************************************/
    public static final String NOT_APPLICABLE = "NOT_APPLICABLE";

    /*************************************************************************
     Return value if not available
     *************************************************************************/
    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";

    /*************************************************************************
     Status messages
     *************************************************************************/

    public static final String STATUS_MSG_SEPARATOR = ": ";

    public static final String STATUS_MSG_OPEN_SIGN = "{";

    /**
     * Differs from STATUS_MSG_FIN_CLOSE_SIGN only by its trailing comma.
     */
    public static final String STATUS_MSG_CLOSE_SIGN = "},";

    public static final String STATUS_MSG_FIN_CLOSE_SIGN = "}";

    public static final String STATUS_MSG_TYPE = "messageType";

    public static final String STATUS_MSG_TYPE_ERR = "ERROR";

    public static final String STATUS_MSG_TYPE_WARN = "WARNING";

    public static final String STATUS_MSG_TYPE_INFO = "INFORMATION";

    public static final String STATUS_MSG_EQ_SIGN = "=";

    public static final String STATUS_MSG = "message";

    public static final String FIELD_SEP = "::";

    /**
     * Key under which handleGetEntityInstanceExceptions stores a localized failure message. The
     * Properties holding it is put into the result map under the entity type name rather than
     * under an instance id.
     */
    public static final String ENITITY_TYPE_STATUS = "ENITITY_TYPE_STATUS";

    public static final String ENITITY_INSTANCE_STATUS = "ENITITY_INSTANCE_STATUS";

    /**
     * Has the same text as the literal key getTargetbyGUID writes, so callers can read that result
     * with this constant and TARGET_TYPE.
     */
    public static final String TARGET_NAME = "TARGET_NAME";

    public static final String TARGET_TYPE = "TARGET_TYPE";

    public static final String ORACLE_EP_SERVICE = "oracle_ep_service";

    public static final String GENERIC_SERVICE = "generic_service";

    /**
     * Takes one bind parameter, the GUID. UNIQUE drops duplicate rows, and if several rows still
     * come back, getTargetbyGUID keeps the values of the last one read.
     */
    private static final String sqlGetTargetByGUID =
    		"  SELECT UNIQUE t.target_name, t.target_type \n"
    				+ "  FROM mgmt_targets  t \n" +
    				"  WHERE t.target_guid = ? ";

    /**
     * Binds the target name first and the target type second, matching the order of the setString
     * calls in getGUID.
     */
    private static final String sqlGetGUID =
    		"  SELECT UNIQUE t.target_guid \n"
    				+ "  FROM mgmt_targets  t \n"
    				+ "  WHERE t.target_name = ? \n"
    				+ "  AND t.target_type = ? ";


    /**
     * Binds the target type, then a timestamp. The >= test includes targets whose load_timestamp
     * equals the given instant exactly; the embedded newlines only format the statement text.
     */
    private static final String sqlGetTargetNamesModifiedSince = "select UNIQUE target_name from mgmt_targets " +
    "\nWHERE target_type = ? " + "\nand load_timestamp >= ? ";

    /*************************************************************************
     Constructors
     *************************************************************************/

    /**
     * Default constructor for general web service related operation..
     */
    public OERDataService()
    {

    }


    /*************************************************************************
     OER Data Service apis
     *************************************************************************/
    /**
     * Return all entity instances and their descriptive properties of given entity type. The collected properties should
     * be stored in Properties and set to the return as argument as well.
     *
     * @param entityType
     * @param modifiedSince discover only those instances which were modifies since given date
     * @param log,          everyone shall log used this log for unified log
     * @return a set of Properties, if there is any, which holds descriptive properties for given entity type, including
     *         entity instance name, entity instance ID and other metadata. Each endpoint should have an ID as its key in
     *         the returned Map, or empty Map if there is no entity type. The Properties include PROPERTY_ENDPOINT_NAME
     *         whose pattern shall be entity_instance_name + COLUMN_SEPATOR + owning_target_name + COLUMN_SEPATOR +
     *         owning_target_type + COLUMN_SEPATOR + container_name + COLUMN_SEPATOR + container_type all other scalar
     *         properties defined above.
     */
    public Map<String, Properties> getEntityInstance(String entityType,
    		Date modifiedSince, Logger log)
    {
        // Shared across the chosen branch: the catch handler may add a status entry to it, and
        // each collector receives it and has its result merged back in.
        Map<String, Properties> endpoints = new HashMap<String, Properties>();

        // Declared outside the branches so each finally block can close whichever connection was
        // opened. Closing happens before the collectors run, so none of them is handed this
        // connection.
        Connection conn = null;
        // Entity types are matched exactly and case-sensitively. Each branch takes the same steps
        // in the same order: open a connection, list targets, close the connection, run the
        // collector on every target, then return.
        if (entityType.equals(OERDataService.ENTITY_TYPE_J2EE_WS_ENDPOINT))
        {
            // Starts empty so that if getTargetsByType throws, the loop below runs zero times and
            // only the status entry from the catch remains.
            Collection<TargetInstance> j2eeAppCollection = new ArrayList<TargetInstance>();
            try
            {
                // Obtained inside the try, so a failure here is also reported through
                // handleGetEntityInstanceExceptions instead of reaching the caller.
                conn = EMSecurityContext.getConnection();

                // A null date means full discovery of every target of the mapped type. Otherwise
                // only targets whose repository load time is at or after the date are included.
                if (modifiedSince == null)
                {
                    // Replaces the empty starting list with whatever the target manager returns
                    // for this type, using the connection just opened.
                    j2eeAppCollection =
                    	TargetManager.getInstance().getTargetsByType(conn,
                    			OERDataService.TARGET_TYPE_J2EE_WEB_SERVICE_ENDPOINT);
                }
                // if modifiedSince is not null...then query target names unique
                // on certian types
                else
                {
                    // Replaced with a fresh list that is filled one target at a time. If a lookup
                    // throws part way, the targets already added are still handed to the collector
                    // after the catch.
                    j2eeAppCollection = new ArrayList<TargetInstance>();
                    // This helper opens and closes its own connection, so two connections are held
                    // at once for a moment. An SQLException it rethrows lands in the catch below
                    // as the SQL failure case.
                    List<String> targetNamesModifiedSince =
                        getTargetbyTypeModifiedSince(OERDataService.TARGET_TYPE_J2EE_WEB_SERVICE_ENDPOINT,  
                        		modifiedSince, log);
                    // Reused for each name; it only carries the lookup result until the null test.
                    TargetInstance targetIns = null;
                    for (String targetName : targetNamesModifiedSince)
                    {
                        // Resolves each name to a full TargetInstance over the already-open
                        // connection. A null result is skipped rather than added.
                        targetIns =
                            TargetManager.getInstance().getTargetInstance(targetName,
                                                                          OERDataService.TARGET_TYPE_J2EE_WEB_SERVICE_ENDPOINT,
                                                                          conn);
                        // add to the collection
                        if (targetIns != null)
                            j2eeAppCollection.add(targetIns);
                    }
                }//else
            }//try
            catch (Exception e)
            {
                // Errors are not rethrown. A status Properties is stored under the entity type
                // name, and discovery continues with whatever targets were gathered before the
                // failure.
                handleGetEntityInstanceExceptions(e,
                                                  OERDataService.ENTITY_TYPE_J2EE_WS_ENDPOINT,
                                                  endpoints, log);
            }//catch
            finally
            {
                // Runs on success and failure alike, so the connection is released before the
                // collector loop starts.
                JDBCUtil.close(conn);
            }//finally

            // One collector instance serves all targets of this call.
            WSEndpoint wsEndpoint = new WSEndpoint();
            for (TargetInstance ins : j2eeAppCollection)
            {
                // Passing endpoints lets the collector see the entries gathered so far. putAll
                // then merges its result, and a key that is already present is overwritten by the
                // later value.
                endpoints.putAll(wsEndpoint.getEndpointInstances(ins, endpoints, log));
            }

            // The map is keyed by instance id. When listing failed, it also holds one status entry
            // keyed by ENTITY_TYPE_J2EE_WS_ENDPOINT.
            return endpoints;
        }

        // handle SOA service
        if (entityType.equals(OERDataService.ENTITY_TYPE_SOA_SERVICE))
        {
            // Follows the same steps as the endpoint branch, but targets of
            // TARGET_TYPE_SOA_SERVICE go to SOAService.
            SOAService soaService = new SOAService();
            Collection<TargetInstance> soaCompositeCollection = new ArrayList<TargetInstance>();

            try
            {

                conn = EMSecurityContext.getConnection();
                if (modifiedSince == null)
                {
                    soaCompositeCollection =
                    	TargetManager.getInstance().getTargetsByType(conn,
                    			OERDataService.TARGET_TYPE_SOA_SERVICE);
                }
                else
                {
                    soaCompositeCollection = new ArrayList<TargetInstance>();
                    List<String> targetNamesModifiedSince =
                        getTargetbyTypeModifiedSince(OERDataService.TARGET_TYPE_SOA_SERVICE,
                        		modifiedSince, log);
                    TargetInstance targetIns = null;
                    for (String targetName : targetNamesModifiedSince)
                    {
                        targetIns =
                            TargetManager.getInstance().getTargetInstance(targetName,
                                                                          OERDataService.TARGET_TYPE_SOA_SERVICE,
                                                                          conn);
                        // add to the collection
                        if (targetIns != null)
                            soaCompositeCollection.add(targetIns);
                    }
                }

            }
            catch (Exception e)
            {
                // The status key is ENTITY_TYPE_SOA_SERVICE, so the entry shows which listing
                // failed.
                handleGetEntityInstanceExceptions(e,
                                                  OERDataService.ENTITY_TYPE_SOA_SERVICE,
                                                  endpoints, log);

            }
            finally
            {
                JDBCUtil.close(conn);
            }

            for (TargetInstance ins : soaCompositeCollection)
            {
                endpoints.putAll(soaService.getSOAServiceInstances(ins, endpoints,
                                                                   log));
            }

            return endpoints;
        }

        // handle OSB service

        if (entityType.equals(OERDataService.ENTITY_TYPE_OSB_SERVICE))
        {
            // Follows the same steps again, for TARGET_TYPE_OSB_SERVICE targets and the OSBService
            // collector.
            OSBService osbService = new OSBService();
            Collection<TargetInstance> osbServiceCollection = new ArrayList<TargetInstance>();
            try
            {

                conn = EMSecurityContext.getConnection();
                if (modifiedSince == null)
                {
                    osbServiceCollection =
                    	TargetManager.getInstance().getTargetsByType(conn,
                    			OERDataService.TARGET_TYPE_OSB_SERVICE);
                }
                else
                {
                    osbServiceCollection = new ArrayList<TargetInstance>();
                    List<String> targetNamesModifiedSince =
                        getTargetbyTypeModifiedSince(OERDataService.TARGET_TYPE_OSB_SERVICE,
                        		modifiedSince, log);
                    TargetInstance targetIns = null;
                    for (String targetName : targetNamesModifiedSince)
                    {
                        targetIns =
                            TargetManager.getInstance().getTargetInstance(targetName,
                                                                          OERDataService.TARGET_TYPE_OSB_SERVICE,
                                                                          conn);
                        // add to the collection
                        if (targetIns != null)
                            osbServiceCollection.add(targetIns);
                    }
                }
            }// try
            catch (Exception e)
            {
                handleGetEntityInstanceExceptions(e,
                                                  OERDataService.ENTITY_TYPE_OSB_SERVICE,
                                                  endpoints, log);
            }// catch
            finally
            {
                JDBCUtil.close(conn);
            }

            for (TargetInstance ins : osbServiceCollection)
            {
                endpoints.putAll(osbService.getOSBServiceInstances(ins, endpoints,
                                                                   log));
            }

            return endpoints;
        }

        // handle web service

        if (entityType.equals(OERDataService.ENTITY_TYPE_J2EE_WEB_SERVICE))
        {

            // Lists the same TARGET_TYPE_J2EE_WEB_SERVICE_ENDPOINT targets as the endpoint branch;
            // only the WebService collector and the status key differ.
            WebService webService = new WebService();
            Collection<TargetInstance> webServiceCollection = new ArrayList<TargetInstance>();

            try
            {
                conn = EMSecurityContext.getConnection();
                if (modifiedSince == null)
                {
                    webServiceCollection =
                    	TargetManager.getInstance().getTargetsByType(conn,
                    			OERDataService.TARGET_TYPE_J2EE_WEB_SERVICE_ENDPOINT);
                }
                else
                {
                    webServiceCollection = new ArrayList<TargetInstance>();
                    List<String> targetNamesModifiedSince =
                        getTargetbyTypeModifiedSince(OERDataService.TARGET_TYPE_J2EE_WEB_SERVICE_ENDPOINT,
                        		modifiedSince, log);
                    TargetInstance targetIns = null;
                    for (String targetName : targetNamesModifiedSince)
                    {
                        targetIns =
                            TargetManager.getInstance().getTargetInstance(targetName,
                                                                          OERDataService.TARGET_TYPE_J2EE_WEB_SERVICE_ENDPOINT,
                                                                          conn);
                        // add to the collection
                        if (targetIns != null)
                            webServiceCollection.add(targetIns);
                    }
                }

            }
            catch (Exception e)
            {
                handleGetEntityInstanceExceptions(e,
                                                  OERDataService.ENTITY_TYPE_J2EE_WEB_SERVICE,
                                                  endpoints, log);
            }
            finally
            {
                JDBCUtil.close(conn);
            }

            for (TargetInstance ins : webServiceCollection)
            {
                endpoints.putAll(webService.getWebServiceInstances(ins, endpoints,
                                                                   log));
            }

            return endpoints;
        }

        // handle bpel processes
        if (entityType.equals(OERDataService.ENTITY_TYPE_BPEL_PROCESS))
        {
            // Follows the same steps for TARGET_TYPE_BPEL_PROCESS targets and the BPELProcess
            // collector.
            BPELProcess bpelProcess = new BPELProcess();
            Collection<TargetInstance> bpelProcessCollection = new ArrayList<TargetInstance>();


            try
            {
                conn = EMSecurityContext.getConnection();
                if (modifiedSince == null)
                {
                    bpelProcessCollection =
                    	TargetManager.getInstance().getTargetsByType(conn,
                    			OERDataService.TARGET_TYPE_BPEL_PROCESS);
                }
                else
                {
                    bpelProcessCollection = new ArrayList<TargetInstance>();
                    List<String> targetNamesModifiedSince =
                        getTargetbyTypeModifiedSince(OERDataService.TARGET_TYPE_BPEL_PROCESS,
                        		modifiedSince, log);
                    TargetInstance targetIns = null;
                    for (String targetName : targetNamesModifiedSince)
                    {
                        targetIns =
                            TargetManager.getInstance().getTargetInstance(targetName,
                                                                          OERDataService.TARGET_TYPE_BPEL_PROCESS,
                                                                          conn);
                        // add to the collection
                        if (targetIns != null)
                            bpelProcessCollection.add(targetIns);
                    }
                }
            }
            catch (Exception e)
            {
                handleGetEntityInstanceExceptions(e,
                                                  OERDataService.ENTITY_TYPE_BPEL_PROCESS,
                                                  endpoints, log);
            }
            finally
            {
                JDBCUtil.close(conn);
            }
            for (TargetInstance ins : bpelProcessCollection)
            {
                endpoints.putAll(bpelProcess.getBPELProcessInstances(ins, endpoints,
                                                                     log));
            }

            return endpoints;
        }

        // Reached only for an entity type that none of the five branches match. A new empty map is
        // returned and nothing is logged.
        return new HashMap<String, Properties>();
    }


    /**
     * Fetches given property group for given entity instances/IDs.
     *
     * @param ids
     *            IDs of requested entity instances. Based on the first field of ID, the steering of fetching is
     *            triggered.
     * @param propGroup
     *            Property group, only descriptive properties or statistics or both.
     * @param log
     *            everyone shall log used this log for unified log output.
     * @return Requested properties as Properties. Each property in the Properties result is described in one Properties
     *         object. The combination of column1 .. column5 is the key, location X is the value A specific and dedicated
     *         (not defined above) value is defined for given property X, if property X is not available for given
     *         property group.
     */
    public Map<String, Properties> getEntityInstance(List<String> ids,
                                                     String propGroup, Logger log)
    {

        // Reused for every id; keys holds the split fields of the current one.
        String[] keys = null;
        String idString = null;

        // Results are keyed by the full, unsplit id string, so an id that appears twice keeps only
        // its last fetch.
        Map<String, Properties> endpoints = new HashMap<String, Properties>();
        for (String id : ids)
        {
            idString = id;
            // For example, "bpel_process$$$a$$$b$$$c" splits into four fields. keys[0] chooses the
            // branch, and keys[1] onward are passed to the collector by position.
            keys = idString.split(OERDataService.COLUMN_SEPATOR_PATTERN);
            // String.split never returns null, so only the length test can fail here, for ids made
            // only of separators.
            if ((keys != null) && (keys.length != 0))
            {

                if (keys[0].equals(OERDataService.ENTITY_TYPE_J2EE_WS_ENDPOINT))
                {
                    // An id with too few fields ends the whole call, not just this id: later ids
                    // are never fetched, and the map holds only earlier results. Endpoint ids need
                    // five fields, the type plus four values.
                    if (keys.length < 5)
                    {
                        return endpoints;
                    }
                    WSEndpoint wsEndpoint = new WSEndpoint();
                    // The descriptive and statistics checks are separate ifs, but a single group
                    // string matches at most one of them.
                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      wsEndpoint.getEndpointProperties(idString,
                                                                       keys[1],
                                                                       keys[2],
                                                                       keys[3],
                                                                       keys[4],
                                                                       log));
                    }
                    if (propGroup.equals(OERDataService.GROUP_STAT) || propGroup.equals(OERDataService.GROUP_STAT_POLICY) || 
                    		propGroup.equals(OERDataService.GROUP_STAT_SLA))
                    {
                    	
                        // The trailing null means no duration set is given; the overload that
                        // takes durationSet passes its set here instead.
                        endpoints.put(idString, wsEndpoint.getEndpointStat(keys[1], keys[2],
                                                                           keys[3], keys[4],
                                                                           propGroup,
                                                                           log, null));
                    }

                }

               else if (keys[0].equals(OERDataService.ENTITY_TYPE_SOA_SERVICE))
                {
                    // SOA ids need six fields, and keys[1] through keys[5] go to the collector in
                    // order.
                    if (keys.length < 6)
                    {
                        return endpoints;
                    }
                    SOAService soaService = new SOAService();

                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      soaService.getSOAProperties(idString,
                                                                  keys[1], keys[2],
                                                                  keys[3], keys[4],
                                                                  keys[5], log));
                    }
                    // In this overload SOA services answer only GROUP_STAT. A POLICY or SLA group
                    // adds nothing for the id.
                    if (propGroup.equals(OERDataService.GROUP_STAT))
                    {
                        endpoints.put(idString,
                                      soaService.getSOAServiceStat(idString,
                                                                   keys[1], keys[2],
                                                                   keys[3], keys[4],
                                                                   keys[5], log));
                    }
                }
                else if (keys[0].equals(OERDataService.ENTITY_TYPE_OSB_SERVICE))
                {
                    // OSB ids need only three fields, the type plus two values; any further fields
                    // are ignored.
                    if (keys.length < 3)
                    {
                        return endpoints;
                    }
                    OSBService osbService = new OSBService();
                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      osbService.getOSBServiceDescProp(idString,
                                                                       keys[1],
                                                                       keys[2],
                                                                       log));
                    }
                    // As with SOA, only GROUP_STAT reaches the OSB statistics call in this
                    // overload.
                    if (propGroup.equals(OERDataService.GROUP_STAT))
                    {
                        endpoints.put(idString,
                                      osbService.getOSBServiceStat(idString,
                                                                   keys[1], keys[2],
                                                                   log));
                    }
                }

                // This is a separate if rather than an else-if, but the type strings all differ,
                // so at most one branch runs for each id.
                if (keys[0].equals(OERDataService.ENTITY_TYPE_J2EE_WEB_SERVICE))
                {
                    if (keys.length < 5)
                    {
                        return endpoints;
                    }
                    WebService webService = new WebService();
                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      webService.getWebServiceProperties(idString,
                                                                         keys[1],
                                                                         keys[2],
                                                                         keys[3],
                                                                         keys[4],
                                                                         log));
                    }
                    if (propGroup.equals(OERDataService.GROUP_STAT) || propGroup.equals(OERDataService.GROUP_STAT_POLICY) 
                    		|| propGroup.equals(OERDataService.GROUP_STAT_SLA))
                    {
                        endpoints.put(idString, webService.getWebServiceStat(keys[1], keys[2],
                                                                             keys[3], keys[4],
                                                                             propGroup,
                                                                             log,null));
                    }
                }
                else if (keys[0].equals(OERDataService.ENTITY_TYPE_BPEL_PROCESS))
                {

                    // BPEL ids need four fields, the type plus three values.
                    if (keys.length < 4)
                    {
                        return endpoints;
                    }
                    BPELProcess bpelProcess = new BPELProcess();
                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      bpelProcess.getBPELProcessDescProp(idString,
                                                                         keys[1],
                                                                         keys[2],
                                                                         keys[3],
                                                                         log));
                    }
                    // BPEL statistics in this overload answer only GROUP_STAT and receive no
                    // property group.
                    if (propGroup.equals(OERDataService.GROUP_STAT))
                    {
                        endpoints.put(idString,
                                      bpelProcess.getBPELProcessStat(idString,
                                                                     keys[1],
                                                                     keys[2],
                                                                     keys[3],
                                                                     log));
                    }
                }
            }
            else
            {
                // Only the empty-split case lands here. Unlike a short id, it skips just this id
                // and the loop continues.
                log.warning("id:" + idString + " is not valid.");
                continue;
            }

        }

        // An empty ids list returns an empty map.
        return endpoints;
    }
    /**
	 * Fetches given property group for given entity instances/IDs.
	 * 
	 * @param ids
	 *            IDs of requested entity instances. Based on the first field of
	 *            ID, the steering of fetching is triggered.
	 * @param propGroup
	 *            Property group, only descriptive properties or statistics or
	 *            both.
	 * @param log
	 *            everyone shall log used this log for unified log output.
	 * @return Requested properties as Properties. Each property in the
	 *         Properties result is described in one Properties object. The
	 *         combination of column1 .. column5 is the key, location X is the
	 *         value A specific and dedicated (not defined above) value is
	 *         defined for given property X, if property X is not available for
	 *         given property group.
	 */
    public Map<String, Properties> getEntityInstance(List<String> ids,
			String propGroup,Set<MetricUtil.Duration> durationSet, Logger log) {

        // Uses the same routing, field counts and early return on short ids as the overload
        // without durations. It differs in which groups each kind accepts, and it passes propGroup
        // and durationSet to every statistics call.
        String[] keys = null;
        String idString = null;

        Map<String, Properties> endpoints = new HashMap<String, Properties>();
        for (String id : ids)
        {
            idString = id;
            keys = idString.split(OERDataService.COLUMN_SEPATOR_PATTERN);
            if ((keys != null) && (keys.length != 0))
            {

                if (keys[0].equals(OERDataService.ENTITY_TYPE_J2EE_WS_ENDPOINT))
                {
                    if (keys.length < 5)
                    {
                        return endpoints;
                    }
                    WSEndpoint wsEndpoint = new WSEndpoint();
                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      wsEndpoint.getEndpointProperties(idString,
                                                                       keys[1],
                                                                       keys[2],
                                                                       keys[3],
                                                                       keys[4],
                                                                       log));
                    }
                    if (propGroup.equals(OERDataService.GROUP_STAT) || propGroup.equals(OERDataService.GROUP_STAT_POLICY) || 
                    		propGroup.equals(OERDataService.GROUP_STAT_SLA))
                    {
                    	
                        // durationSet is passed through unchanged, null included.
                        endpoints.put(idString, wsEndpoint.getEndpointStat(keys[1], keys[2],
                                                                           keys[3], keys[4],
                                                                           propGroup,
                                                                           log, durationSet));
                    }

                }

               else if (keys[0].equals(OERDataService.ENTITY_TYPE_SOA_SERVICE))
                {
                    if (keys.length < 6)
                    {
                        return endpoints;
                    }
                    SOAService soaService = new SOAService();

                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      soaService.getSOAProperties(idString,
                                                                  keys[1], keys[2],
                                                                  keys[3], keys[4],
                                                                  keys[5], log));
                    }
                    // Unlike the overload without durations, SOA services here accept all three
                    // statistics groups and receive propGroup.
                    if (propGroup.equals(OERDataService.GROUP_STAT) || propGroup.equals(OERDataService.GROUP_STAT_POLICY) || 
                    		propGroup.equals(OERDataService.GROUP_STAT_SLA))
                    {
                        endpoints.put(idString,
                                      soaService.getSOAServiceStat(idString,
                                                                   keys[1], keys[2],
                                                                   keys[3], keys[4],
                                                                   keys[5], propGroup, log, durationSet));
                    }
                }
                else if (keys[0].equals(OERDataService.ENTITY_TYPE_OSB_SERVICE))
                {
                    if (keys.length < 3)
                    {
                        return endpoints;
                    }
                    OSBService osbService = new OSBService();
                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      osbService.getOSBServiceDescProp(idString,
                                                                       keys[1],
                                                                       keys[2],
                                                                       log));
                    }
                    // OSB services likewise accept all three statistics groups here, and propGroup
                    // and durationSet go to the collector.
                    if (propGroup.equals(OERDataService.GROUP_STAT) || propGroup.equals(OERDataService.GROUP_STAT_POLICY) || 
                    		propGroup.equals(OERDataService.GROUP_STAT_SLA))
                    {
                        endpoints.put(idString,
                                      osbService.getOSBServiceStat(idString,
                                                                   keys[1], keys[2],
                                                                   propGroup, log, durationSet));
                    }
                }

                if (keys[0].equals(OERDataService.ENTITY_TYPE_J2EE_WEB_SERVICE))
                {
                    if (keys.length < 5)
                    {
                        return endpoints;
                    }
                    WebService webService = new WebService();
                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      webService.getWebServiceProperties(idString,
                                                                         keys[1],
                                                                         keys[2],
                                                                         keys[3],
                                                                         keys[4],
                                                                         log));
                    }
                    if (propGroup.equals(OERDataService.GROUP_STAT) || propGroup.equals(OERDataService.GROUP_STAT_POLICY) || 
                    		propGroup.equals(OERDataService.GROUP_STAT_SLA))
                    {
                        endpoints.put(idString, webService.getWebServiceStat(keys[1], keys[2],
                                                                             keys[3], keys[4],
                                                                             propGroup,
                                                                             log,durationSet));
                    }
                }
                else if (keys[0].equals(OERDataService.ENTITY_TYPE_BPEL_PROCESS))
                {

                    if (keys.length < 4)
                    {
                        return endpoints;
                    }
                    BPELProcess bpelProcess = new BPELProcess();
                    if (propGroup.equals(OERDataService.GROUP_DESCRIPTIVE))
                    {
                        endpoints.put(idString,
                                      bpelProcess.getBPELProcessDescProp(idString,
                                                                         keys[1],
                                                                         keys[2],
                                                                         keys[3],
                                                                         log));
                    }
                    // BPEL processes accept GROUP_STAT and GROUP_STAT_SLA here but not
                    // GROUP_STAT_POLICY, which adds no entry for a BPEL id.
                    if (propGroup.equals(OERDataService.GROUP_STAT) || propGroup.equals(OERDataService.GROUP_STAT_SLA))
                    {
                        endpoints.put(idString,
                                      bpelProcess.getBPELProcessStat(idString,
                                                                     keys[1],
                                                                     keys[2],
                                                                     keys[3],
                                                                     propGroup,
                                                                     log,
                                                                     durationSet));
                    }
                }
            }
            else
            {
                // Logs the invalid id and moves to the next one, while earlier results stay in the
                // map.
                log.warning("id:" + idString + " is not valid.");
                continue;
            }

        }

        return endpoints;
    }

    /**
     * Looks up the name and type of the target with the given GUID and returns empty Properties
     * when no row matches. It throws OERDataServiceException on an SQL failure, and also when
     * pTargetType and the stored type are both non-empty and differ; a null or empty pTargetType
     * skips that check.
     */
    public static Properties getTargetbyGUID(String guid,String pTargetType, Logger log)
        throws OERDataServiceException {

        // Stays empty unless a row with a non-null name is read.
        Properties ret = new Properties();
        String targetName = null;
        String targetType = null;
        OracleCallableStatement stmt = null;
        Connection conn = null;
        ResultSet rs = null;

        try {
            conn = EMSecurityContext.getConnection();
            // The plain SELECT runs through prepareCall, cast to the Oracle driver's callable
            // statement type; executeQuery returns its rows.
            stmt =
(OracleCallableStatement)conn.prepareCall(sqlGetTargetByGUID);
            stmt.setString(1,guid);
            rs = stmt.executeQuery();

            // With several rows, later rows overwrite earlier ones, so the last non-null name
            // wins. targetType comes from the last row even when that row's name is null.
            while (rs.next()) {
                targetName = rs.getString(1);
                targetType = rs.getString(2);
                if (targetName != null) {
                ret.put("TARGET_NAME",targetName);
                ret.put("TARGET_TYPE", targetType);
                }
            }
        } catch (SQLException ex) {
            log.severe(ex.getMessage(), ex);
            throw new OERDataServiceException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                    "FAILED_GETTARGET_FOR_GUID") + guid, ex);
        }
        finally {
            // The statement and result set are closed before the connection, and both close calls
            // run whether or not the query failed.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }

        // For example, a stored type oracle_soa_composite with pTargetType bea_alsb throws. The
        // Properties are returned as they are when pTargetType is null or empty, or when no row
        // was found and targetType is still null.
        if(((targetType !=null && !targetType.isEmpty()) && (pTargetType !=null && !pTargetType.isEmpty())) &&
        		(!targetType.equals(pTargetType))){
                    throw new OERDataServiceException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                            "INVALID_TARGETGUID_FOR_TARGETTYPE") +pTargetType);
        }

        return ret;
    }


    /**
     * Resolves a name and type pair to its GUID. It returns an empty string instead of null when
     * no row has a non-empty GUID, and throws OERDataServiceException on an SQL failure.
     */
    public static String getGUID(String targetName, String targetType , Logger log)
        throws OERDataServiceException {

        // Holds the latest value read; it stays null if the query returns no rows.
        String guid = null;
        OracleCallableStatement stmt = null;
        Connection conn = null;
        ResultSet rs = null;

        try {
            conn = EMSecurityContext.getConnection();
            stmt =
(OracleCallableStatement)conn.prepareCall(sqlGetGUID);
            stmt.setString(1,targetName);
            stmt.setString(2,targetType);
            rs = stmt.executeQuery();

            // Stops at the first non-empty GUID. A null or empty value keeps the loop reading, and
            // it remains the result if no later row replaces it.
            while (rs.next()) {
                guid = rs.getString(1);
                if (guid != null && guid.length() > 0) {
                    break;
                }
            }
        } catch (SQLException ex) {
           log.severe(ex.getMessage(), ex);
           // The message appends the target name, not the type, to the localized text.
           throw new OERDataServiceException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                   "FAILED_GETGUID_FOR_TARGET") + targetName, ex);
        }
        finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }


        // Turns the no-row case into an empty string, so callers test for emptiness rather than
        // null.
        return guid == null ? "" : guid;
    }

    /**
     * Builds an http URL from the first managed server associated with the given target. Its
     * failure paths for target access and SQL errors return an empty string instead of throwing.
     */
    public static String getServerPublicURL(EMASObject emas,
    		Logger log ) {
    	Collection<TargetInstance> targets = null;
    	Connection conn = null;
    	try {
    		conn = EMSecurityContext.getConnection();
    		// Asks the target manager, over this connection, for the targets associated with the
    		// given name and type under the association name managedServer.
    		targets = TargetManager.getInstance().
    		getAssociatedTargets(emas.getTargetName(),
    				emas.getTargetType(),
    				"managedServer",conn);
    		// With no associated managed server an empty URL is returned. A missing property
    		// shows up as "null" in the URL.
    		if (targets == null || targets.isEmpty()) {
    			return "";
    		}
    		// Only the first element the collection's iterator yields is used; with several
    		// associated servers, the choice follows that iteration order.
    		TargetInstance ins = targets.iterator().next();
    		String hostIp = ins.getProperty("ListenAddress");
    		String listenPort = ins.getProperty("ListenPort");
    		// The address and port are joined with a colon after the http scheme prefix, so
    		// address a and port 7001 become that prefix followed by a:7001.
    		String HTTPPublicUrl = "http://"
    				+ hostIp + ":" + listenPort;
    		return HTTPPublicUrl;
    	} catch(TargetException e) {
    		// On a target-access failure, the log is written only when one was supplied.
    		if (log != null) {
    			log.severe("Not able to get Server Public URL",e);
    		}
    		return "";
    	} catch (SQLException e) {
			log.severe(e.getMessage(), e);
			return "";
		} finally {
    		// Runs after every return in the try and catch blocks, so the connection is closed on
    		// each path.
    		JDBCUtil.close(conn);
    	}
    }

	/**
	 * Truncates toward zero to three decimal places rather than rounding. 3.14159f becomes
	 * 3141.59f, then 3141, then 3.141f, and -2.3456f becomes -2.345f. Because floats are binary, a
	 * product that lands just below a whole number loses one more thousandth.
	 */
	public static float trimPrecision(float value) {
		long temp = 0;
		float d = (float) 0.0;
		d = value * 1000;
		// The cast to long discards the fraction. Under Java rules NaN becomes 0, and magnitudes
		// beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
		temp = (long) d;
		// Dividing in float scales the truncated count back down, so 0 returns 0.
		return ((float) temp / 1000);
	}

    /**
     * Returns the distinct names of targets of one type whose load_timestamp is at or after
     * modifiedSince, which must be non-null. It logs and rethrows SQLException, so discovery's
     * catch records it as the SQL failure case.
     */
    public static List<String> getTargetbyTypeModifiedSince(String targetType,
    		Date modifiedSince, Logger log) throws SQLException {

    	// Stays empty when no target of the type was loaded since the date.
    	List<String> ret = new ArrayList<String>();
    	String targetName = null;
    	OracleCallableStatement stmt = null;
    	Connection conn = null;
    	ResultSet rs = null;

    	try {
    		// A separate connection from the caller's, opened here and closed in the finally block
    		// below.
    		conn = EMSecurityContext.getConnection();
    		stmt = (OracleCallableStatement) conn.prepareCall(sqlGetTargetNamesModifiedSince);
    		stmt.setString(1, targetType);
    		// The date is bound through java.sql.Timestamp built from the same millisecond value,
    		// so the time of day is kept. The comparison is done by the database against
    		// load_timestamp.
    		stmt.setTimestamp(2, new java.sql.Timestamp(modifiedSince.getTime()));
    		rs = stmt.executeQuery();

    		// Null names are skipped, and the list keeps the order in which the database returns
    		// the rows.
    		while (rs.next()) {
    			targetName = rs.getString(1);
    			if (targetName != null) {
    				ret.add(targetName);
    			}
    		}
    	} catch (SQLException ex) {
    		log.severe(ex.getMessage(), ex);
    		throw ex;
    	} finally {
    		JDBCUtil.close(stmt, rs);
    		JDBCUtil.close(conn);
    	}
    	return ret;
    }

    /**
     * Turns a discovery failure into a status entry. It logs the exception, then stores in
     * endpoints, under the entity type name, a Properties whose ENITITY_TYPE_STATUS holds a
     * localized message chosen by exception kind. TargetException is tested first, then
     * SQLException, and anything else gets the unknown-error message. The returned map is the one
     * passed in, and the callers here ignore the return value.
     */
    private Map<String, Properties> handleGetEntityInstanceExceptions(Exception e, 
    		String entityTypeName, Map<String, Properties> endpoints, Logger log) {
        Properties props;
        
        if (e instanceof TargetException) {
        	log.severe(e.getMessage(), e);
        	props = new Properties();
        	props.put(OERDataService.ENITITY_TYPE_STATUS,
        			OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
        			"FAILED_GETINSTANCES_FOR_ENTITYTYPE_TGTMANGER"));            
        	// Keyed by the type name, this entry sits alongside the instance entries, so callers
        	// reading the map tell it apart by its key.
        	endpoints.put(entityTypeName,props);
            return endpoints;
        }

        if (e instanceof SQLException) {
        	log.severe(e.getMessage(), e);
        	props = new Properties();
        	props.put(OERDataService.ENITITY_TYPE_STATUS,
                OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                "FAILED_GETINSTANCES_FOR_ENTITYTYPE_SQL"));
        	endpoints.put(entityTypeName,props);
            return endpoints;
        }

        // Covers any other exception, such as a runtime exception from a lookup, with the
        // unknown-error message.
        log.severe(e.getMessage(), e);
        props = new Properties();
        props.put(OERDataService.ENITITY_TYPE_STATUS, 
        		OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
        		"FAILED_GETINSTANCES_FOR_ENTITYTYPE_UNKNOWN_EX"));
    	endpoints.put(entityTypeName,props);
        return endpoints;
    }

}//OERDataService
