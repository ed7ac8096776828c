/*
 * Works out which pool hosts receive the new managed servers for one request, records a
 * reservation for each chosen host, and returns one list entry per server.
 * selectHostsFromMiddlewarePool drives the flow, under a JVM-wide lock. findResourceAvailability
 * first collects the pool's hosts and drops those that are not Up, over threshold or short of
 * capacity, and sets each host's remaining server capacity. The assign methods then hand out
 * servers one at a time, spread across racks when that mode is on. The fields maxCpuUsage,
 * maxMemoryUsage and maxInstancesPerHost are shared state: the constraint loaders fill them and
 * must run before any capacity arithmetic reads them.
 */
package oracle.sysman.emas.mwc.common.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.mwc.common.model.RackInfo;
import oracle.sysman.emas.mwc.common.model.SelectedHostInfo;
import oracle.sysman.emas.mwc.common.pojo.exception.InvalidParameterException;

/**
 * Middleware Load Optimizer Util Algorithm
 */
public class PlacementUtil {

    /**
     * Job-variable reads, the JDBC connection, job-log output and error wrapping all go through
     * this helper; only the rack lookup opens its own connection.
     */
    private BaseUtil baseUtil;

    /**
     * Returns a row only when the named pool carries a member_target_version property, so
     * isOldPool treats "any row" as the old pool layout.
     */
    private static final String GET_MEMBER_TARGET_VERSION_PROPERTY =
            " SELECT PROPERTY_VALUE FROM mgmt_target_properties WHERE PROPERTY_NAME='member_target_version' "
                    + " AND target_guid=(SELECT target_guid FROM mgmt_targets WHERE target_name=? AND target_type='mwaas_zone')";
    /**
     * Lists the pool's direct members over the app_composite_contains association, giving name,
     * GUID and host name in the same column order as the newer query below.
     */
    private static final String GET_HOMES_FROM_OLD_POOL =
            " SELECT DE.TARGET_NAME, DE.TARGET_GUID, DE.HOST_NAME FROM GC_ASSOC_INSTANCES ASSOC, "
                    + "MGMT_TARGETS SE, MGMT_TARGETS DE "
                    + " WHERE ASSOC.ASSOC_TYPE = 'app_composite_contains' AND ASSOC.SOURCE_ME_GUID = SE.TARGET_GUID AND "
                    + " SE.TARGET_NAME = ? AND SE.TARGET_TYPE = 'mwaas_zone' AND ASSOC.DEST_ME_GUID = DE.TARGET_GUID";
    /**
     * For each host in the pool, joins in any oracle_home on that host whose WebLogic component
     * version matches the LIKE pattern. The left outer join keeps hosts with no matching home,
     * with the home name and GUID as NULL, and "unique" collapses duplicate rows. The pool name is
     * bound twice, at positions 1 and 3.
     */
    private static final String GET_HOSTS_FROM_POOL =
            " SELECT unique mwHomeName, ohGuid, hostName FROM "
                    + " (SELECT DE.TARGET_NAME as hostName FROM GC_ASSOC_INSTANCES ASSOC, MGMT_TARGETS SE, MGMT_TARGETS DE"
                    + " WHERE ASSOC.ASSOC_TYPE = 'application_contains' AND ASSOC.SOURCE_ME_GUID = SE.TARGET_GUID "
                    + " AND SE.TARGET_NAME = ? AND SE.TARGET_TYPE = 'mwaas_zone' AND ASSOC.DEST_ME_GUID = DE.TARGET_GUID) members"
                    + " LEFT OUTER JOIN "
                    + " (SELECT OH.TARGET_NAME as mwHomeName, OH.TARGET_GUID as ohGuid, OH.HOST_NAME as ohHostName "
                    + " FROM MGMT_TARGETS OH, MGMT$OH_COMPONENT COMP, MGMT$TARGET_PROPERTIES PROP, GC_ASSOC_INSTANCES ASSOC, MGMT_TARGETS SE, MGMT_TARGETS DE "
                    + " WHERE COMP.HOST_NAME=OH.HOST_NAME AND ASSOC.DEST_ME_GUID = DE.TARGET_GUID AND ASSOC.SOURCE_ME_GUID = SE.TARGET_GUID "
                    + " AND ASSOC.ASSOC_TYPE = 'application_contains' AND OH.HOST_NAME = DE.TARGET_NAME AND OH.TARGET_TYPE='oracle_home' "
                    + " AND COMP.VERSION LIKE ? AND SE.TARGET_NAME = ? AND SE.TARGET_TYPE = 'mwaas_zone' "
                    + " AND (OH.CATEGORY_PROP_1='W' OR COMP.COMPONENT_NAME='oracle.wls.core.app.server') AND PROP.TARGET_GUID=OH.TARGET_GUID AND COMP.HOME_LOCATION=PROP.PROPERTY_VALUE AND PROP.PROPERTY_NAME='INSTALL_LOCATION') mwHomes "
                    + " ON members.hostName = mwHomes.ohHostName";

    /**
     * Reads only Integer-typed constraint values that are set on the target of type
     * self_service_zone with the given name.
     */
    private static final String LOAD_ZONE_LEVEL_CONSTRAINTS =
            "SELECT C.NAME, CV.VALUE FROM GP_CFW_RSRC_PROV_CNST_DEFNS C, GP_CFW_RSRC_PROV_CNST_INSTS CV "
                    + "WHERE C.VALUE_TYPE = 'Integer' AND C.NAME = CV.NAME AND CV.TARGET_GUID = "
                    + "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = 'self_service_zone')";
    /**
     * Same lookup as the zone query, but against the mwaas_zone target, which is the pool.
     */
    private static final String LOAD_POOL_LEVEL_CONSTRAINTS =
            "SELECT C.NAME, CV.VALUE "
                    + " FROM GP_CFW_RSRC_PROV_CNST_DEFNS C, GP_CFW_RSRC_PROV_CNST_INSTS CV "
                    + "WHERE C.VALUE_TYPE = 'Integer' AND C.NAME = CV.NAME AND CV.TARGET_GUID = "
                    + "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = 'mwaas_zone')";
    /**
     * Matches on DISPLAY_NAME rather than TARGET_NAME; getPlatform binds the host name and the
     * type "host".
     */
    private static final String GET_PLATFORM =
            "SELECT CATEGORY_PROP_1 FROM "
                    + "MGMT_TARGETS WHERE DISPLAY_NAME = ? AND TARGET_TYPE = ?";
    /**
     * Averages one Load metric column for a host over the last seven days; SYSDATE - 7 is Oracle
     * date arithmetic, in days.
     */
    private static final String GET_HOST_METRIC =
            "SELECT AVG(VALUE) FROM GC$METRIC_VALUES WHERE "
                    + "ENTITY_TYPE = 'host' AND COLLECTION_TIME_UTC >= SYSDATE - 7 AND ENTITY_NAME = ? AND "
                    + " METRIC_GROUP_NAME = 'Load' and METRIC_COLUMN_NAME = ?";
    /**
     * Finds the IN_PROGRESS SCALEUP requests that share a parent with the given request, which can
     * include the given request itself.
     */
    private static final String GET_PENDING_REQUESTS_FOR_INSTANCE =
            "SELECT REQUEST_ID "
                    + "FROM GP_CFW_REQUESTS WHERE REQUEST_STATUS = 'IN_PROGRESS' "
                    + "AND ACTION_INTERNAL_NAME = 'SCALEUP' AND PARENT_REQUEST_ID = (SELECT PARENT_REQUEST_ID "
                    + "FROM GP_CFW_REQUESTS WHERE REQUEST_ID = ?)";
    /**
     * getSelectedHostStatus compares the code this returns with the Up code from AvailState.
     */
    private static final String GET_HOST_TARGET_STATUS =
            "SELECT AVAILABILITY_STATUS_CODE FROM MGMT$AVAILABILITY_CURRENT WHERE "
                    + "TARGET_NAME = ? AND TARGET_TYPE = 'host'";

    /**
     * Zone limit from MAX_CPU_UTILIZATION, in the units of the cpuUtil metric. It stays 0 if the
     * zone sets no such value, and then no host with non-negative usage passes the check.
     */
    private float maxCpuUsage;
    /**
     * Zone limit from MAX_MEMORY_ALLOCATION, compared with memory usage as a percentage of total
     * memory.
     */
    private float maxMemoryUsage;
    /**
     * Pool limit from MAX_INSTANCES. Per-host capacity by pool limits is this value minus the
     * servers already reserved on the host.
     */
    protected int maxInstancesPerHost;

    /**
     * Constructor for Placement Utilities
     *
     * @param executionContext
     * @param configData
     * @throws ProcedureException
     */
    public PlacementUtil(ExecutionContext executionContext, ConfigData configData) throws ProcedureException {

        // Every later step reads job variables and the database through this helper, so it must
        // exist before performPlacement runs.
        baseUtil = new BaseUtil(executionContext, configData);

    }

    /**
     * Performs the Placement algorithm
     *
     * @return List of SelectedHostInfo objects representing each server to be created
     * @throws ProcedureException
     * @throws InvalidParameterException
     */
    public List<SelectedHostInfo> performPlacement() throws ProcedureException, InvalidParameterException {

        //1. Validate Configuration Data
        validateConfigData();
        // Read only after validation has passed; this count drives both the capacity check and the
        // assignment loop.
        int numOfServers = baseUtil.getNumberOfServers();

        //2. Determine capacity within pool
        List<SelectedHostInfo> selectedHostList = Collections.emptyList();

        // selectedHostList starts as an immutable empty list so there is a value to return if the
        // call fails and throwException returns. Each checked failure is wrapped with a message
        // naming its kind.
        try {

            //3. Select hosts from MW pool
            selectedHostList = selectHostsFromMiddlewarePool(numOfServers);

        } catch (RequestException e) {

            baseUtil.throwException("Request Exception while doing placement", e);

        } catch (CfwException e) {

            baseUtil.throwException("Cfw Exception while doing placement", e);

        } catch (LockedVariableException e) {

            baseUtil.throwException("Locked Variable Exception while doing placement", e);

        } catch (TargetException e) {

            baseUtil.throwException("Target Exception while doing placement", e);

        } catch (SQLException e) {

            baseUtil.throwException("SQL Exception while doing placement", e);

        }

        return selectedHostList;

    }

    /**
     * Validate the parameters passed to the Procedure
     *
     * @throws InvalidParameterException
     */
    private void validateConfigData() throws InvalidParameterException {

        // Each required variable is rejected when baseUtil.isNullOrEmpty says so. The first
        // failing check throws, so later ones are not reached.
        String zoneTargetName = baseUtil.getVariableValueAsString("zoneTargetName");
        if (baseUtil.isNullOrEmpty(zoneTargetName)) {
            throw new InvalidParameterException("Config data parameter 'zoneTargetName' is not valid.");
        }
        String zoneTargetType = baseUtil.getVariableValueAsString("zoneTargetType");
        if (baseUtil.isNullOrEmpty(zoneTargetType)) {
            throw new InvalidParameterException("Config data parameter 'zoneTargetType' is not valid.");
        }
        String requestId = baseUtil.getVariableValueAsString("ssaRequestId");

        if (baseUtil.isNullOrEmpty(requestId)) {
            throw new InvalidParameterException("Config data parameter 'ssaRequestId' is not valid.");
        }
        // The request id must parse as an int because insertIntoPendingRequests later binds it
        // with Integer.parseInt. A value such as "12a" fails here rather than after hosts are
        // chosen.
        try {
            Integer.parseInt(requestId);
        } catch (Exception e) {
            throw new InvalidParameterException("Config data parameter 'ssaRequestId' is not valid.");
        }

        // The SSA user is needed as the owner column of each reservation row, except for SCALEUP,
        // which uses the instance owner.
        String ssaUser = baseUtil.getVariableValueAsString("ssaUser");
        if (baseUtil.isNullOrEmpty(ssaUser)) {
            throw new InvalidParameterException("Config data parameter 'ssaUser' is not valid.");
        }

    }

    /**
     * Fetches the pool and computes the hosts from the pool that can be used
     *
     * @param requestedServerCount
     * @return SelectedHostInfo list
     * @throws ProcedureException
     * @throws SQLException
     * @throws TargetException
     * @throws LockedVariableException
     * @throws RequestException
     * @throws CfwException
     */
    private List<SelectedHostInfo> selectHostsFromMiddlewarePool(int requestedServerCount) throws ProcedureException, SQLException, TargetException, LockedVariableException, RequestException, CfwException {

        // A string literal is interned, so every call in the JVM synchronizes on the same object.
        // Capacity reading, reservation inserts and the commit therefore run one request at a time
        // within the process.
        String LOCK_THREAD = "LOCK_THREAD";
        SelectedHostInfo inf;
        List<SelectedHostInfo> list;

        synchronized (LOCK_THREAD) {

            baseUtil.writelnDebugMsgToJobLog("Synchronized Block Begins");

            String zoneType = baseUtil.getVariableValueAsString("zoneTargetType");
            String zoneName = baseUtil.getVariableValueAsString("zoneTargetName");
            String requestId = baseUtil.getVariableValueAsString("ssaRequestId");
            // Falls back to the SSA target only when the zone values are blank after trimming,
            // since validation has already rejected values that are wholly null or empty.
            if (zoneType == null || zoneType.trim().length() == 0 || zoneName == null || zoneName.trim().length() == 0) {
                //Defaulting and getting values ssa target if it is not set during the call to placement.
                zoneType = baseUtil.getVariableValueAsString("ssaTargetType");
                zoneName = baseUtil.getVariableValueAsString("ssaTargetName");
            }

            // Resolves the pool from the zone and the request; the pool name then scopes the host
            // query and the pool-level constraints.
            String poolName = CommonUtil.getMiddlewarePoolName(baseUtil.getConn(), zoneType, zoneName, requestId);
            baseUtil.writelnDebugMsgToJobLog("Pool Name: '" + poolName + "'");
            List<SelectedHostInfo> hostObjects = new ArrayList<SelectedHostInfo>();

            //Stores total Middleware capacity on the selected hosts
            //Also, prepares a list of mwInstances that can run on each host
            int totalCapacity = findResourceAvailability(requestedServerCount, hostObjects, poolName);

            // Capacity is checked against the whole request before any host is assigned, so the
            // assignment loops that follow can count on enough free slots in total. On a shortfall
            // the request is set to NO_RESOURCE_ERROR before the exception is thrown.
            if (totalCapacity < requestedServerCount) {

                baseUtil.writelnDebugMsgToJobLog("Placement failed as capacity left in the Pool can accommodate " + totalCapacity + " servers only");
                //Put the request back to NO_RESOURCE state
                baseUtil.updateRequestStatus(requestId, RequestStatus.NO_RESOURCE_ERROR);

                throw new ProcedureException("Pool '" + poolName + "' does not have capacity to meet the request as allowed is " + totalCapacity + " and requested is " + requestedServerCount);
            }

            // Must run before sorting, because the comparator and the rack totals read each host's
            // count of servers for the current service instance.
            populateExistingServerCount(hostObjects);

            // Rack spreading needs both the multi-rack pool flag and the multi-rack HA flag; every
            // other case assigns directly across all hosts.
            if (isMultiRackExalogicPool()) {
                if (requireHighAvailabilityOnMultiRack()) {

                    populateExalogicRackData(hostObjects);
                    Map<String, RackInfo> rackMap = groupHostsByRacks(hostObjects);
                    // Rack spreading is used only when at least two named racks exist. Hosts with
                    // no rack name are left out of rackMap and do not receive servers in the rack
                    // path until every rack is full.
                    if (rackMap.size() > 1) {

                        // Copied into a list because Collections.sort needs a List, and RackInfo
                        // must be Comparable for that sort.
                        Collection<RackInfo> racks = rackMap.values();
                        List<RackInfo> rackList = new ArrayList<RackInfo>();
                        rackList.addAll(racks);
                        assignManagedServersToRacks(rackList, requestedServerCount);
                        // groupHostsByRacks puts the host objects themselves into each rack's node
                        // list, so counts set during rack assignment are visible here. The total
                        // counts every server placed so far.
                        int assignedCount = 0;
                        for (SelectedHostInfo assignedHost : hostObjects) {
                            assignedCount += assignedHost.getAssignedMwInstances();
                        }
                        // Racks can fill before the request is met. Example: 5 servers requested
                        // with rack capacity 3 gives assignedCount 3, so the last 2 go through
                        // per-host assignment over all hosts, rackless ones included.
                        if (assignedCount < requestedServerCount) {
                            assignManagedServersToHosts(hostObjects, requestedServerCount - assignedCount);
                        }

                    } else {
                        assignManagedServersToHosts(hostObjects, requestedServerCount);
                    }

                } else {
                    assignManagedServersToHosts(hostObjects, requestedServerCount);
                }
            } else {
                assignManagedServersToHosts(hostObjects, requestedServerCount);
            }

            // Reservations store each host's total projected use, the per-server projection times
            // the servers placed there.
            float[] projectedValues = baseUtil.getProjectedUsagePerInstance();
            float projectedCpuUsage = projectedValues[0];
            float projectedMemoryUsage = projectedValues[1];

            list = new ArrayList<SelectedHostInfo>();

            // Builds the result by repeating each host object once per assigned server. Hosts A
            // with 2 and B with 1 give [A, A, B], and hosts with none are left out.
            for (SelectedHostInfo inf1 : hostObjects) {

                inf = inf1;
                int count = inf.getAssignedMwInstances();

                if (count > 0) {

                    if (null == inf.getHomeName() || inf.getHomeName().trim().length() == 0) {
                        baseUtil.writelnDebugMsgToJobLog("Assigned " + inf.getAssignedMwInstances() + " server(s) on host '" + inf.getHost() + "'");
                    } else {
                        baseUtil.writelnDebugMsgToJobLog("Assigned " + inf.getAssignedMwInstances() + " server(s) on host '" + inf.getHost() + "' using MW home '" + inf.getHomeName() + "'");
                    }
                    // One reservation row per host, not per server. Its instance count comes from
                    // getAssignedMwInstances.
                    insertIntoPendingRequests(inf, count * projectedCpuUsage, count * projectedMemoryUsage);

                    for (int i = 0; i < count; i++) {
                        list.add(inf);
                    }
                }

            }

            // The commit makes the new Pending rows visible to later placements, which count them
            // in getCurrentInstancesOnHost. It runs inside the lock so the next request in this
            // JVM sees them.
            baseUtil.getConn().commit();

            baseUtil.writelnDebugMsgToJobLog("Synchronized Block Ends");
        }

        return list;
    }

    /**
     * Places servers one at a time. Before each one it re-sorts, so the comparator sees counts
     * updated by the previous pick, then gives the server to the first host in order with capacity
     * left. The caller must ensure the hosts' total remaining capacity covers
     * requestedServerCount.
     */
    private void assignManagedServersToHosts(List<SelectedHostInfo> hostObjects, int requestedServerCount) throws ProcedureException, SQLException, TargetException, LockedVariableException, RequestException, CfwException {

        PlacementComparator sorter = getPlacementSorter();

        while (requestedServerCount > 0) {

            // Sorting again on every pass matters: after host A takes a server, its higher count
            // can move another host ahead for the next one.
            Collections.sort(hostObjects, sorter);

            boolean assignOneServer = false;
            SelectedHostInfo inf;
            int index = 0;
            // The scan moves past hosts whose remaining capacity is exactly 0. The first host with
            // positive capacity takes the server.
            while (!assignOneServer) {

                inf = hostObjects.get(index);
                int capacity = inf.getRemainingMwInstCapacity();

                // Three counters change together: assigned servers, remaining capacity, and the
                // per-service-instance count the comparator reads.
                if (capacity > 0) {

                    inf.setAssignedMwInstances(inf.getAssignedMwInstances() + 1);
                    inf.setRemainingMwInstCapacity(capacity - 1);
                    inf.setServersCountForCurrentServiceInstance(inf.getServersCountForCurrentServiceInstance() + 1);
                    requestedServerCount--;
                    assignOneServer = true;

                } else {
                    if (capacity == 0) {
                        index++;
                    }
                }
            }

        }

    }

    /**
     * Each pass places one server on the rack that sorts first and still has capacity, then hands
     * that server to the per-host assignment within the rack. If every rack is full, it stops and
     * leaves the remaining servers to the caller.
     */
    private void assignManagedServersToRacks(List<RackInfo> racks, int requestedServerCount) throws ProcedureException, SQLException, TargetException, LockedVariableException, RequestException, CfwException {

        // Each outer pass places at most one server. The loop ends when the request is met or when
        // a full inner scan finds no rack with capacity.
        while (requestedServerCount > 0) {

            boolean assignOneServer = false;

            RackInfo rack;
            int index = 0;
            // The racks are re-sorted on each inner iteration so the order reflects the previous
            // assignment; index then walks past racks with no capacity left.
            while (!assignOneServer && (index < racks.size())) {

                Collections.sort(racks);
                rack = racks.get(index);

                if (rack.getRemainingCapacity() > 0) {

                    baseUtil.writelnDebugMsgToJobLog("Assigning server to a computing node in Rack: " + rack.getRackName());

                    // Delegates a single server to the rack's own hosts, so the host-level
                    // comparator still picks the node inside the rack.
                    assignManagedServersToHosts(rack.getComputingNodes(), 1);
                    requestedServerCount--;
                    rack.setRemainingCapacity(rack.getRemainingCapacity() - 1);
                    rack.setAssignedServers(rack.getAssignedServers() + 1);
                    assignOneServer = true;

                    baseUtil.writelnDebugMsgToJobLog("Post Rack Assignment: ");
                    baseUtil.writelnDebugMsgToJobLog("Number of Existing Servers in Rack: " + rack.getServerCountForCurrentInstance());
                    baseUtil.writelnDebugMsgToJobLog("Number of Assigned Servers in Rack: " + rack.getAssignedServers());
                    baseUtil.writelnDebugMsgToJobLog("Remaining Capacity in Rack: " + rack.getRemainingCapacity());
                    baseUtil.writelnDebugMsgToJobLog("Pending number of servers to be allocated: " + requestedServerCount);

                } else {
                    index++;
                }
            }

            // A pass with no assignment means every rack is full; leaving the loop prevents it
            // from spinning while servers remain.
            if (!assignOneServer) {
                break;
            }

        }

    }

    /**
     * Finds MW home approved by both pool and profile constraints
     *
     * @param requestedMwInstanceCount
     * @param hostObjects              Stores and outputs the mwInfo instances
     * @param poolName
     * @return
     * @throws SQLException
     * @throws TargetException
     * @throws LockedVariableException
     * @throws ProcedureException
     */
    public int findResourceAvailability(int requestedMwInstanceCount,
                                        List<SelectedHostInfo> hostObjects, String poolName)
            throws SQLException, TargetException, LockedVariableException, ProcedureException {

        baseUtil.writelnDebugMsgToJobLog("findResourceAvailability(): Request received for middleware homes to provision " + requestedMwInstanceCount + " server(s)\n");
        // The profile's WebLogic version is required; it is mapped through CommonUtil.versionMap
        // to the form bound into the host query's version LIKE pattern.
        String profVersion = baseUtil.getVariableValueAsString("profileVersion");
        baseUtil.writelnDebugMsgToJobLog("Profile Version: " + profVersion);
        if (profVersion == null || profVersion.equals("")) {
            throw new ProcedureException("Profile is not valid. It should contain a valid WebLogic Version.");
        }
        String profVerInQuery = CommonUtil.versionMap.get(profVersion);

        //Get all the OracleHome targets which have WLS installed with matching version
        List<SelectedHostInfo> hosts = getSelectedHostsFromPhysicalPool(poolName, profVerInQuery);
        // Logs "NULL" in place of a size; the status loop below iterates over hosts directly.
        baseUtil.writelnDebugMsgToJobLog("Host Count in the Pool: " + (hosts == null ? "NULL" : String.valueOf(hosts.size())));
        TargetManager tm = TargetManager.getInstance();

        List<SelectedHostInfo> toRemove = new ArrayList<SelectedHostInfo>();
        SelectedHostInfo selHost;

        //Filter out all those hosts that are not in Up status
        baseUtil.writelnDebugMsgToJobLog("Filtering hosts that are in Down status");
        // Drops every host whose current availability code is not Up. A host with no availability
        // row gets 0 from getSelectedHostStatus and is judged the same way.
        for (SelectedHostInfo selHost1 : hosts) {
            selHost = selHost1;
            int hostStatus = getSelectedHostStatus(selHost.getHost());
            baseUtil.writelnDebugMsgToJobLog("Host '" + selHost.getHost() + "' status " + hostStatus);
            if (hostStatus != AvailState.AVAIL_UP.getStatusCode()) {
                toRemove.add(selHost);
                baseUtil.writelnDebugMsgToJobLog("Removed host '" + selHost.getHost() + "' as its not in Up State");
            }
        }
        hosts.removeAll(toRemove);
        baseUtil.writelnDebugMsgToJobLog("Host Count after filtering by Status: " + hosts.size());

        //Load the static threshold criteria from Zone and Pool
        baseUtil.writelnDebugMsgToJobLog("Loading Placement Constraints from Zone");
        // Loads the thresholds into the fields before any host is compared. If a constraint row is
        // missing, its field keeps its previous value, which is 0 on a new object.
        loadZoneLevelConstraints();
        baseUtil.writelnDebugMsgToJobLog("Loading Placement Constraints from Pool");
        loadPoolLevelConstraints(poolName);

        //Check dynamic threshold criteria and find out capacity available per host
        baseUtil.writelnDebugMsgToJobLog("Filtering hosts based on current resource utilization");

        String host;
        //Check resource availability on each host and discard any host that cannot accommodate even one WLS instance
        ArrayList<String> uniqueHosts = new ArrayList<String>();

        // A host can appear in several rows, one per matching home. Only the first row for each
        // host is evaluated, so its home becomes the host's home.
        boolean isNextGenHome = baseUtil.isNextGenHome(profVersion);
        for (SelectedHostInfo selHost1 : hosts) {
            selHost = selHost1;
            host = selHost.getHost();
            if (!uniqueHosts.contains(host)) {
                baseUtil.writelnDebugMsgToJobLog("Fetching Resource utilization for Host: '" + host + "'");
                uniqueHosts.add(host);
                String wlsHome, mwLoc;
                TargetInstance mwHomeInstance = null;
                TargetProperties props = null;
                wlsHome = null;
                mwLoc = null;

                //Get the actual WebLogic Home path from the OH target
                if (!(selHost.getHomeName() == null)) {
                    // wlsHome and mwLoc are read only when the row carries a home name; hosts
                    // returned without a home keep both null.
                    mwHomeInstance = tm.getTargetInstance(selHost.getHomeName(), "oracle_home");
                    props = mwHomeInstance.getProperties();
                    wlsHome = props.getValue("INSTALL_LOCATION");
                    //Now get the Oracle Middleware Home path from the OH target
                    if (isNextGenHome) {
                        mwLoc = props.getValue("INSTALL_LOCATION");
                    } else {
                        mwLoc = props.getValue("MW_HOME");
                    }
                }

                //Now fetch platform, total CPU and Memory of the Host
                String platform = getPlatform(host);
                // When getPlatform finds no row, platform is null, memoryUsage and activeMemory
                // stay 0, and the total-memory division below becomes 0/0, which is NaN in float
                // arithmetic.
                baseUtil.writelnDebugMsgToJobLog("OS Platform: " + platform);
                float cpuUsage = getHostMetric(host, "cpuUtil");
                baseUtil.writelnDebugMsgToJobLog("Average CPU utilization for last 7 days: " + cpuUsage);
                float memoryUsage = 0f;
                float activeMemory = 0f;

                if (platform != null) {
                    if ("AIX".equalsIgnoreCase(platform) || "Linux".equalsIgnoreCase(platform) || "SunOS".equalsIgnoreCase(platform)) {
                        //memoryUsage will usually be the space used. But for certain platform types (AIX, Linux, Solaris)
                        //it is the space free percentage
                        memoryUsage = 100 - getHostMetric(host, "logicMemfreePct");
                    } else {
                        memoryUsage = getHostMetric(host, "memUsedPct");
                    }
                    //Active memory in bytes aka RAM
                    activeMemory = getHostMetric(host, "activeLogicalMem");
                }

                // memoryUsage is a percentage of memory in use. For AIX, Linux and SunOS it is
                // derived as 100 minus the free percentage.
                baseUtil.writelnDebugMsgToJobLog("Average Memory Utilization for last 7 days: " + memoryUsage);

                //Total Memory in MB.
                float totalMemory = ((activeMemory * 100) / (memoryUsage * 1024 * 1024));
                // Total memory is derived from the in-use amount and its percentage. With
                // activeMemory 4294967296 and memoryUsage 50, the result is 429496729600 /
                // 52428800 = 8192.
                baseUtil.writelnDebugMsgToJobLog("Total Available Memory: " + totalMemory);

                //Validate weather CPU and Memory are below threshold limits
                if ((cpuUsage < maxCpuUsage) && (memoryUsage < maxMemoryUsage)) {

                    // Counts the Completed and Pending reservations on the host; a host with none
                    // returns 0.
                    int currentInstances = getCurrentInstancesOnHost(host);
                    baseUtil.writelnDebugMsgToJobLog("Number of managed servers on this host is " + currentInstances);
                    hostObjects.add(new SelectedHostInfo(host, mwLoc, wlsHome, selHost.getHomeName(), selHost.getOhGuid(), cpuUsage, memoryUsage, totalMemory, currentInstances));
                } else {
                    baseUtil.writelnDebugMsgToJobLog("Rejected host '" + selHost.getHost() + "' as either CPU usage (" + cpuUsage + ") or memory usage (" + memoryUsage + ") or both exceeded zone limits");
                }
            }
        }

        baseUtil.writelnDebugMsgToJobLog("Host Count after filtering by Zone and Pool constraints: " + hostObjects.size());
        //At this point only those hosts are left whose CPU and memory usage are below the zone limits

        //Filter out those hosts that may get full because of pending requests
        baseUtil.writelnDebugMsgToJobLog("Filtering hosts based on current and pending resource utilization");
        float[] pendingUsage;
        toRemove.clear();
        for (SelectedHostInfo mwInf1 : hostObjects) {
            SelectedHostInfo mwInf;
            mwInf = mwInf1;
            // Index 1 of the summary is treated as pending CPU and index 2 as pending memory in
            // the same units as totalMemory, converted below into a percentage.
            pendingUsage = baseUtil.getPendingRequestUsageSummary(BaseUtil.FilterBy.HOST, mwInf.getHost());

            // A host is rejected if current plus pending CPU, or current plus pending memory as a
            // percentage, would exceed the zone limit. Example: 60% memory plus 2048 MB pending on
            // 8192 MB is 60 + 25 = 85.
            if ((mwInf.getCurrentCpuUsage() + pendingUsage[1] > maxCpuUsage) ||
                    (mwInf.getCurrentMemoryUsage() + (pendingUsage[2] * 100) / mwInf.getTotalMemory() > maxMemoryUsage)) {

                baseUtil.writelnDebugMsgToJobLog("Rejected host '" + mwInf.getHost() + "' as either current CPU usage (" + mwInf.getCurrentCpuUsage() + ") + pending CPU requirement (" + pendingUsage[1] + ") or current memory usage (" + mwInf.getCurrentMemoryUsage() + ") + pending memory requirement (" + ((pendingUsage[2] * 100) / mwInf.getTotalMemory()) + ") or both exceeded Zone limits");
                toRemove.add(mwInf);


            } else {
                // Hosts that pass have their pending load added into current usage, so the
                // capacity arithmetic below starts from current plus pending.
                mwInf.addCpuUsage(pendingUsage[1]);
                mwInf.addMemoryUsage((pendingUsage[2] * 100) / mwInf.getTotalMemory());
            }
        }

        //Adding WLS instance count in pending requests for service instance on each host
        String currentRequestId = baseUtil.getVariableValueAsString("ssaRequestId");
        // Collects the in-flight SCALEUP requests under the same parent, so each host can be told
        // how many servers of this service instance are already pending there.
        List<Integer> pendingRequestIds = getPendingRequestIdsForServiceInstance(currentRequestId);
        int pendingServers;
        for (SelectedHostInfo mwInf1 : hostObjects) {
            SelectedHostInfo mwInf = mwInf1;
            // Runs for every host still in the list, including those marked for removal above,
            // which are only taken out on the next step.
            pendingServers = getPendingServerCountForCurrentInstanceOnHost(mwInf.getHost(), pendingRequestIds);
            mwInf.setPendingServersOnCurrentServiceInstance(pendingServers);
        }

        hostObjects.removeAll(toRemove);
        baseUtil.writelnDebugMsgToJobLog("After filtering hosts left in Pool: " + hostObjects.size() + "\n");

        baseUtil.writelnDebugMsgToJobLog("Fetching projected resource usage per Server");

        //Estimate resource consumption for a new instance
        float[] projectedValues = baseUtil.getProjectedUsagePerInstance();
        // Index 0 is CPU per server and index 1 is memory per server; the memory value is turned
        // into a percentage of each host's total.
        float projectedCpuUsage = projectedValues[0];
        float projectedMemoryUsage = projectedValues[1];

        baseUtil.writelnDebugMsgToJobLog("Projected CPU Usage: " + projectedCpuUsage);
        baseUtil.writelnDebugMsgToJobLog("Projected Memory Usage: " + projectedMemoryUsage);
        baseUtil.writelnDebugMsgToJobLog("Computing number of instances that can be provisioned on each host");

        //For each host find out how many Wls instance can be provisioned on it using both
        //maximum allowed instances on host and CPU and memory resources available on that host
        toRemove.clear();

        //Finds the exact capacity in terms of Server objects
        int capacityByPoolLimits;
        // Each limit is floored by the int cast. Example: max CPU 80, current 50, 10 per server
        // gives 3. Max memory 90, current 60, 512 MB per server on 8192 MB is 6.25% per server, so
        // 4. MAX_INSTANCES 5 with 3 existing gives 2, so the host takes 2.
        int capacityByCpuUsage;
        int capacityByMemoryUsage;
        int totalCapacity = 0;

        for (SelectedHostInfo mwInf1 : hostObjects) {
            SelectedHostInfo mwInf = mwInf1;
            capacityByCpuUsage = (int) ((maxCpuUsage - mwInf.getCurrentCpuUsage()) / projectedCpuUsage);
            capacityByMemoryUsage = (int) ((maxMemoryUsage - mwInf.getCurrentMemoryUsage()) / ((projectedMemoryUsage * 100) / mwInf.getTotalMemory()));
            // Can be negative when the host already holds more than MAX_INSTANCES; the check below
            // rejects any value below 1.
            capacityByPoolLimits = maxInstancesPerHost - mwInf.getCurrentInstances();

            baseUtil.writeDebugMsgToJobLog("Host: '" + mwInf.getHost());
            baseUtil.writeDebugMsgToJobLog("', Capacity by CPU usage: " + capacityByCpuUsage);
            baseUtil.writeDebugMsgToJobLog(",  By Memory: " + capacityByMemoryUsage);
            baseUtil.writelnDebugMsgToJobLog(",  By Pool Limits: " + capacityByPoolLimits);


            //Any one being zero means this host cannot accommodate even one instance
            List<String> debugMsgs = new ArrayList<String>(3);
            // Every limit under 1 is listed, so the log names all reasons together, for example
            // [CPU Usage, Memory Usage].
            if (capacityByCpuUsage < 1) {
                debugMsgs.add("CPU Usage");
            }
            if (capacityByMemoryUsage < 1) {
                debugMsgs.add("Memory Usage");
            }
            if (capacityByPoolLimits < 1) {
                debugMsgs.add("Number of instances");
            }

            if (debugMsgs.size() > 0) {
                baseUtil.writelnDebugMsgToJobLog("Rejected host '" + mwInf.getHost() + "' as it cannot accommodate any more servers based on " + debugMsgs);
                toRemove.add(mwInf);
                continue;
            }

            // Takes the smallest of the three limits. The comparisons use strict greater-than, so
            // on a tie the earlier reason is kept, in the order CPU, then memory, then instances.
            int leastCapacity = capacityByCpuUsage;
            String least = "CPU Usage";
            //Leave as greater than
            if (leastCapacity > capacityByMemoryUsage) {
                leastCapacity = capacityByMemoryUsage;
                least = "Memory Usage";
            }
            if (leastCapacity > capacityByPoolLimits) {
                leastCapacity = capacityByPoolLimits;
                least = "Number of instances";
            }

            baseUtil.writelnDebugMsgToJobLog("Host can accommodate " + leastCapacity + " more servers based on " + least);

            // The sum of the per-host minimums is the pool capacity the caller compares with the
            // requested count; remaining capacity is the budget the assign methods spend.
            totalCapacity += leastCapacity;
            mwInf.setRemainingMwInstCapacity(leastCapacity);

        }
        hostObjects.removeAll(toRemove);
        baseUtil.writelnDebugMsgToJobLog("Number of Hosts that have capacity: " + hostObjects.size());
        baseUtil.writelnDebugMsgToJobLog("Total Pool Capacity: " + totalCapacity);
        return totalCapacity;
    }

    /**
     * Returns one entry per row, with the columns passed in the same order for both layouts. The
     * newer query binds the pool name at positions 1 and 3 and the version pattern at position 2.
     */
    private List<SelectedHostInfo> getSelectedHostsFromPhysicalPool(String poolName, String profVersion) throws SQLException {
        //Get all the OracleHome targets which have WLS installed with matching version
        ArrayList<SelectedHostInfo> oracleHomes = new ArrayList<SelectedHostInfo>();
        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        try {
            // The old layout reads the pool's direct members and takes no version filter, so
            // profVersion goes unused on that path.
            if (isOldPool(poolName)) {
                pStmt = baseUtil.getConn().prepareStatement(GET_HOMES_FROM_OLD_POOL);
                pStmt.setString(1, poolName);
            } else {
                pStmt = baseUtil.getConn().prepareStatement(GET_HOSTS_FROM_POOL);
                pStmt.setString(1, poolName);
                pStmt.setString(2, profVersion);
                pStmt.setString(3, poolName);
            }
            // The statement and result set are released in finally, even when executeQuery or a
            // row read throws.
            rSet = pStmt.executeQuery();
            while (rSet.next()) {
                oracleHomes.add(new SelectedHostInfo(rSet.getString(1), rSet.getString(2), rSet.getString(3)));
            }
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
        return oracleHomes;
    }

    /**
     * Returns the availability code of the host target. With no row the result is 0; with several
     * rows the last one read wins.
     */
    private int getSelectedHostStatus(String hostName) throws SQLException {
        int targetStatus = 0;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        try {
            pStmt = baseUtil.getConn().prepareStatement(GET_HOST_TARGET_STATUS);
            pStmt.setString(1, hostName);
            rSet = pStmt.executeQuery();
            while (rSet.next()) {
                targetStatus = rSet.getInt(1);
            }
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
        return targetStatus;
    }

    /**
     * Answers only whether the property row exists; the property's value is never read.
     */
    private boolean isOldPool(String poolName) throws SQLException {
        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        try {
            pStmt = baseUtil.getConn().prepareStatement(GET_MEMBER_TARGET_VERSION_PROPERTY);
            pStmt.setString(1, poolName);
            rSet = pStmt.executeQuery();
            if (!rSet.next()) {
                return false;
            } else {
                return true;
            }
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
    }

    /**
     * Loads the Zone Level Placement Constraints
     *
     * @throws SQLException
     */
    private void loadZoneLevelConstraints() throws SQLException {

        // Uses the same fallback to ssaTargetName as the placement path when zoneTargetName is
        // empty, so the constraints come from the zone actually used.
        String zoneName = baseUtil.getVariableValueAsString("zoneTargetName");
        if (baseUtil.isNullOrEmpty(zoneName)) {
            zoneName = baseUtil.getVariableValueAsString("ssaTargetName");
        }
        baseUtil.writelnDebugMsgToJobLog("Zone name: '" + zoneName + "'");
        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        try {
            // Binds the name against a self_service_zone target whatever zoneTargetType holds.
            pStmt = baseUtil.getConn().prepareStatement(LOAD_ZONE_LEVEL_CONSTRAINTS);
            pStmt.setString(1, zoneName);
            rSet = pStmt.executeQuery();
            while (rSet.next()) {
                String conName = rSet.getString(1);
                String conValue = rSet.getString(2);
                // Only two constraint names are read; other integer constraints on the zone are
                // skipped. Float.valueOf throws NumberFormatException if a value is not numeric.
                if ("MAX_CPU_UTILIZATION".equals(conName)) {
                    maxCpuUsage = Float.valueOf(conValue);
                } else {
                    if ("MAX_MEMORY_ALLOCATION".equals(conName)) {
                        maxMemoryUsage = Float.valueOf(conValue);
                    }
                }
            }
            baseUtil.writelnDebugMsgToJobLog("Max CPU utilization: " + maxCpuUsage);
            baseUtil.writelnDebugMsgToJobLog("Max memory usage: " + maxMemoryUsage);
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
    }

    /**
     * Reads MAX_INSTANCES from the pool's constraints into maxInstancesPerHost and ignores other
     * names. Integer.valueOf rejects values that are not integers, such as "5.0".
     */
    private void loadPoolLevelConstraints(String poolName) throws SQLException {

        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        try {
            pStmt = baseUtil.getConn().prepareStatement(LOAD_POOL_LEVEL_CONSTRAINTS);
            pStmt.setString(1, poolName);
            rSet = pStmt.executeQuery();
            while (rSet.next()) {
                String conName = rSet.getString(1);
                String conValue = rSet.getString(2);
                if ("MAX_INSTANCES".equals(conName)) {
                    maxInstancesPerHost = Integer.valueOf(conValue);
                }
            }
            baseUtil.writelnDebugMsgToJobLog("Max instances per host: " + maxInstancesPerHost);
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
    }

    /**
     * Gets Host Platform
     *
     * @param host
     * @return
     * @throws SQLException
     */
    private String getPlatform(String host) throws SQLException {

        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        try {
            pStmt = baseUtil.getConn().prepareStatement(GET_PLATFORM);
            pStmt.setString(1, host);
            pStmt.setString(2, "host");
            rSet = pStmt.executeQuery();
            // Only the first matching row is used. Returning null makes the caller skip the memory
            // metrics for this host.
            if (!rSet.next()) {
                return null;
            }
            return rSet.getString(1);
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
    }

    /**
     * Gets Host Metrics
     *
     * @param host
     * @param metricColumn
     * @return
     * @throws SQLException
     */
    private float getHostMetric(String host, String metricColumn) throws SQLException {

        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        try {
            // The metric column name is bound as a parameter, so one statement serves cpuUtil,
            // logicMemfreePct, memUsedPct and activeLogicalMem.
            pStmt = baseUtil.getConn().prepareStatement(GET_HOST_METRIC);
            pStmt.setString(1, host);
            pStmt.setString(2, metricColumn);
            rSet = pStmt.executeQuery();
            if (!rSet.next()) {
                // When no row is returned, the method gives +Infinity so that the threshold checks
                // reject the host. An aggregate with no matching rows still returns one row with
                // SQL NULL, and that case gives NaN, which fails every threshold comparison.
                return Float.POSITIVE_INFINITY;
            }
            float value = rSet.getFloat(1);
            if (rSet.wasNull()) {
                return Float.NaN;
            }
            return value;
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
    }

    /**
     * Returns the number of managed servers on this host
     *
     * @param hostName
     * @return
     * @throws SQLException
     */
    private int getCurrentInstancesOnHost(String hostName) throws SQLException {

        // The GROUP BY yields no row for a host with no Completed or Pending reservations, and in
        // that case the count stays at its initial 0.
        int instanceCount = 0;

        String query = "SELECT SUM(NUM_OF_INSTANCES) FROM MWC_HOST_RESERVATIONS WHERE "
                + "HOST_NAME = ? AND (STATUS = 'Completed' OR STATUS = 'Pending') GROUP BY HOST_NAME";

        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        try {
            pStmt = baseUtil.getConn().prepareStatement(query);
            pStmt.setString(1, hostName);
            rSet = pStmt.executeQuery();
            if (rSet.next()) {
                instanceCount = rSet.getInt(1);
            }
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
        return instanceCount;
    }

    /**
     * Collects the ids of the sibling requests in progress under the current request's parent. The
     * list is empty when there are none, and the caller must handle that.
     */
    private List<Integer> getPendingRequestIdsForServiceInstance(String currentRequestId) throws
            SQLException {

        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        ArrayList<Integer> reqIds = new ArrayList<Integer>();
        try {
            // The request id is bound as a string against REQUEST_ID, as read from the job
            // variable.
            pStmt = baseUtil.getConn().prepareStatement(GET_PENDING_REQUESTS_FOR_INSTANCE);
            pStmt.setString(1, currentRequestId);
            rSet = pStmt.executeQuery();

            while (rSet.next()) {
                reqIds.add(rSet.getInt(1));
            }

        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
        return reqIds;
    }

    /**
     * Returns the number of pending servers on the subcomponent for particular host
     *
     * @param filterValue
     * @param reqIds
     * @return
     * @throws ProcedureException
     */
    private int getPendingServerCountForCurrentInstanceOnHost(String filterValue, List<Integer> reqIds)
            throws ProcedureException {

        int instanceCount = 0;
        // An empty id list returns early, which also avoids building the empty "IN ()" clause.
        if (reqIds.size() == 0) {
            return 0;
        }
        int index = 0;
        String query;

        StringBuilder currentQuery = new StringBuilder();
        currentQuery.append("SELECT SUM(NUM_OF_INSTANCES) FROM MWC_HOST_RESERVATIONS WHERE STATUS = 'Pending' AND HOST_NAME = ? AND REQUEST_ID ");
        currentQuery.append("IN (");

        // Appends every id except the last followed by ", ", then closes with the last. Ids [101,
        // 102, 105] give "IN (101, 102, 105)". The values are ints, so only digits and signs enter
        // the SQL text.
        for (index = 0; index < reqIds.size() - 1; index++) {
            currentQuery.append(reqIds.get(index)).append(", ");
        }
        currentQuery.append(reqIds.get(index)).append(")");

        query = currentQuery.toString();


        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        try {
            pStmt = baseUtil.getConn().prepareStatement(query);
            pStmt.setString(1, filterValue);

            rSet = pStmt.executeQuery();
            // SUM returns one row even with no match; when it is SQL NULL, getInt gives 0.
            while (rSet.next()) {
                instanceCount = rSet.getInt(1);
            }
        } catch (SQLException sqle) {
            baseUtil.throwException("Failed getting pending requests for current service instance", sqle);
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
        return instanceCount;
    }

    /**
     * True only when the variable parses as exactly 1. A missing or non-numeric value fails
     * parseInt and counts as false.
     */
    private boolean requireHighAvailability() {
        try {
            int requireHighAvailability = Integer.parseInt(baseUtil.getVariableValueAsString("requireHighAvailability"));
            return requireHighAvailability == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Read the same way as the HA flag. Its negation, topUpPolicy, selects the last comparator
     * argument.
     */
    private boolean distributeLoadOnHost() {
        try {
            int distributeLoadOnHost = Integer.parseInt(baseUtil.getVariableValueAsString("distributeLoadOnHost"));
            return distributeLoadOnHost == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only SCALEUP counts existing servers. For it, each non-admin weblogic_j2eeserver in the
     * domain adds 1 to every pool host whose name equals the server's host. Other actions leave
     * the counts as constructed.
     */
    private void populateExistingServerCount(List<SelectedHostInfo> hostObjects) throws ProcedureException {
        try {
            String action = baseUtil.getVariableValueAsString("action");
            if ("SCALEUP".equals(action)) {
                String domainName = baseUtil.getVariableValueAsString("DOMAIN_TARGET_NAME");
                TargetManager tgtManager = TargetManager.getInstance();
                Collection<TargetInstance> members = tgtManager.getMembers(domainName, "weblogic_domain");
                for (TargetInstance ti : members) {
                    // Admin servers are skipped because their isAdminServer property is YES,
                    // compared without regard to case.
                    if (ti.getType().equals("weblogic_j2eeserver") && !"YES".equalsIgnoreCase(ti.getProperty("isAdminServer"))) {
                        String host = ti.getHost();
                        for (SelectedHostInfo mwInf : hostObjects) {
                            if (host.equals(mwInf.getHost())) {
                                mwInf.setServersCountForCurrentServiceInstance(mwInf.getServersCountForCurrentServiceInstance() + 1);
                            }
                        }
                    }

                }
                for (SelectedHostInfo mwInf : hostObjects) {
                    baseUtil.writelnDebugMsgToJobLog("Existing servers count on for current service instance on host '" + mwInf.getHost() + "' is " + mwInf.getServersCountForCurrentServiceInstance());
                }
            }
        } catch (TargetException e) {
            // A TargetException from the domain lookup is wrapped through throwException with its
            // own message.
            baseUtil.throwException("Weblogic TargetType not found", e);
        }
    }

    /**
     * Inserts one Pending row for the host. The ten values are positional, so their order must
     * match the table's column order.
     */
    private void insertIntoPendingRequests(SelectedHostInfo inf, float projectedCpu, float projectedMemory) throws SQLException {
        String insertStatement = "INSERT INTO MWC_HOST_RESERVATIONS VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement pStmt = null;
        try {
            String ssaUser = baseUtil.getVariableValueAsString("ssaUser");
            String action = baseUtil.getVariableValueAsString("action");
            // For SCALEUP the reservation is recorded under the instance owner instead of the
            // requesting user.
            if ("SCALEUP".equals(action)) {

                ssaUser = baseUtil.getInstanceOwner();
            }
            int ssaRequestId = Integer.parseInt(baseUtil.getVariableValueAsString("ssaRequestId"));

            pStmt = baseUtil.getConn().prepareStatement(insertStatement);
            pStmt.setString(1, ssaUser);
            pStmt.setString(2, inf.getHost());
            pStmt.setInt(3, ssaRequestId);
            pStmt.setString(4, inf.getOhGuid());
            pStmt.setString(5, "0");
            pStmt.setInt(6, inf.getAssignedMwInstances());
            // Memory is bound before CPU, at positions 7 and 8, the reverse of this method's
            // parameter order.
            pStmt.setFloat(7, projectedMemory);
            pStmt.setFloat(8, projectedCpu);
            pStmt.setString(9, "Pending");
            pStmt.setString(10, "");
            pStmt.executeUpdate();
        } finally {
            JDBCUtil.close(pStmt);
        }
    }


    /**
     * Picks one of four comparator settings. HA on gives (true, 1), HA off gives (false, -1), and
     * the last argument is 1 for top-up or 2 for distribute-load.
     */
    private PlacementComparator getPlacementSorter() {
        if (requireHighAvailability()) {
            if (topUpPolicy()) {
                return new PlacementComparator(true, 1,
                        true, 1);
            } else {
                return new PlacementComparator(true, 1,
                        true, 2);
            }

        } else {
            if (topUpPolicy()) {
                return new PlacementComparator(false, -1,
                        true, 1);
            } else {
                return new PlacementComparator(false, -1,
                        true, 2);
            }

        }
    }

    /**
     * Top-up is the default: it holds whenever distributeLoadOnHost is not exactly 1.
     */
    private boolean topUpPolicy() {
        return !distributeLoadOnHost();
    }

    // MultiRack
    private boolean isMultiRackExalogicPool() {
        // Matches only the exact lowercase "true"; "TRUE" or "1" turn rack spreading off.
        String multiRackExalogicPool = baseUtil.getVariableValueAsString("multiRackExalogicPool");
        if ("true".equals(multiRackExalogicPool)) {
            return true;
        }
        return false;
    }

    /**
     * Parsed like the other flags: only 1 turns on the rack-spreading path, and a missing or bad
     * value gives false.
     */
    private boolean requireHighAvailabilityOnMultiRack() {
        try {
            int requireHighAvailabilityOnMultiRack = Integer.parseInt(baseUtil.getVariableValueAsString("requireHighAvailabilityOnMultiRack"));
            return requireHighAvailabilityOnMultiRack == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores each host's rack name on the host object; the empty string marks a host with no rack,
     * which groupHostsByRacks leaves out.
     */
    private void populateExalogicRackData(List<SelectedHostInfo> hostObjects) throws ProcedureException {
        for (SelectedHostInfo hostObj : hostObjects) {
            String host = hostObj.getHost();
            String rackName;
            baseUtil.writeDebugMsgToJobLog("Fetching Rack for Host: " + host + " ... ");
            rackName = getExalogicRackForHost(host);
            baseUtil.writelnDebugMsgToJobLog(" Rack: " + rackName);
            hostObj.setExalogicRackName(rackName);
        }
    }

    /**
     * Returns the name of an exalogic_system target that lists the host as a member, using only
     * the first row, or "" when none is found.
     */
    private String getExalogicRackForHost(String host) throws ProcedureException {
        final String query = "SELECT t.target_name FROM mgmt_targets t, mgmt_targets mt, mgmt_flat_target_assoc ai WHERE t.target_guid = ai.source_target_guid AND ai.assoc_target_guid = mt.target_guid AND mt.target_name = ? AND mt.target_type = 'host' AND t.target_type = 'exalogic_system' AND ai.is_membership = 1";
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            // This lookup takes its connection from EMExecutionContext rather than from baseUtil;
            // with no connection it returns "", the same as no rack.
            Connection connection = EMExecutionContext.getExecutionContext().getConnection();
            if (connection == null) {
                return "";
            }
            stmt = (OraclePreparedStatement) connection.prepareStatement(query);
            stmt.clearParameters();
            stmt.setString(1, host);
            result = stmt.executeQuery();
            // Each of these returns passes through the finally block, which closes the statement
            // and result set.
            if (!result.next()) {
                return "";
            } else {
                return result.getString(1);
            }
        } catch (SQLException e) {
            baseUtil.throwException("Exception while fetching RACK information for Host: " + host, e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return "";
    }

    /**
     * Builds one RackInfo per rack name. Each host adds its existing service-instance server count
     * and its remaining capacity to the rack, then joins the rack's node list. Example: A with
     * capacity 2 and 1 existing plus B with 3 and 0 give the rack 5 capacity and 1 existing.
     */
    private Map<String, RackInfo> groupHostsByRacks(List<SelectedHostInfo> hostObjects) {
        Map<String, RackInfo> rackMap = new HashMap<String, RackInfo>();
        RackInfo rackInfo;
        for (SelectedHostInfo hostObj : hostObjects)

        {
            String rackName = hostObj.getExalogicRackName();

            // Hosts with an empty or null rack name are left out of every rack and are reached
            // only by the later per-host assignment.
            if (!baseUtil.isNullOrEmpty(rackName)) {
                if (rackMap.containsKey(rackName)) {
                    rackInfo = rackMap.get(rackName);
                } else {
                    rackInfo = new RackInfo();
                    rackInfo.setRackName(rackName);
                    rackMap.put(rackName, rackInfo);
                }

                rackInfo.setServerCountForCurrentInstance(rackInfo.getServerCountForCurrentInstance() + hostObj.getServersCountForCurrentServiceInstance());
                rackInfo.setRemainingCapacity(rackInfo.getRemainingCapacity() + hostObj.getRemainingMwInstCapacity());
                rackInfo.getComputingNodes().add(hostObj);
            }

        }
        return rackMap;
    }


}
