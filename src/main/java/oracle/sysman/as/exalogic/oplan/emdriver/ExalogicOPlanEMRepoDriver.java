/*
 * Builds an Exalogic model (system, racks, virtual servers with their compute nodes and agent
 * hosts) from Enterprise Manager repository tables, using the JDBC connection held by the
 * EMRepoDriver superclass. Each query method first looks for a statement in the inherited sqlToSt
 * cache, keyed by the exact SQL text. When none is cached it calls prepareStatement, then binds
 * the GUID, runs the statement through executeQuery, turns rows into targets through
 * fetchTargetByGUID, and closes only the result set. releaseDBConnection is overridden to do
 * nothing, so the connection survives between calls. Callers must end with
 * releaseRepoDriverDBConnection.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.BaseClass;
import model.SystemInstance;
import model.common.AbstractBaseTarget;
import model.common.Host;
import model.exalogic.ComputeNode;
import model.exalogic.ExalogicControlVserver;
import model.exalogic.ExalogicSystem;
import model.exalogic.Rack;
import model.exalogic.RackList;
import model.exalogic.VServer;
import model.exalogic.VirtualServerList;

import oracle.osysmodel.driver.sdk.emrepo.EMRepoDriver;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExalogicOPlanEMRepoDriver extends EMRepoDriver {
    private static final Logger ms_logger = Logger.getLogger(ExalogicOPlanEMRepoDriver.class.getName());

    /**
     * Named by the flat-membership query and by the error message for a component that belongs to
     * several systems.
     */
    private static final String MGMT_TARGET_FLAT_MEMBERS_VIEW = "MGMT$TARGET_FLAT_MEMBERS";

    /**
     * Binds one member GUID and returns each aggregate of type exalogic_system that contains it;
     * used for every component except CN_CONTROL_SERVICE.
     */
    private static final String EXALOGIC_SYSTEM_GUID_FROM_MEMBER_COMPONENT_GUID_QUERY =
        "SELECT /*exalogicSystemGuidFromComponentGuidSql*/ AGGREGATE_TARGET_GUID" + " FROM "
        + ExalogicOPlanEMRepoDriver.MGMT_TARGET_FLAT_MEMBERS_VIEW + " WHERE" + " MEMBER_TARGET_GUID = ?" + " AND"
        + " AGGREGATE_TARGET_TYPE = 'exalogic_system'";

    /**
     * Binds the component GUID as the destination of a managed_by association and keeps only
     * sources whose MGMT_TARGETS type is exalogic_system.
     */
    private static final String EXALOGIC_SYSTEM_GUID_FROM_MEMBER_COMPONENT_GUID_QUERY_FROM_GC_ASSOC =
	"SELECT /*exalogicSystemGuidFromComponentGuidFromGCAsssocSql*/  SOURCE_ME_GUID FROM GC$ASSOC_INSTANCES assocs , MGMT_TARGETS targets" +
	" WHERE assocs.DEST_ME_GUID=? AND assocs.ASSOC_TYPE='managed_by' AND targets.TARGET_GUID = assocs.SOURCE_ME_GUID and targets.TARGET_TYPE = 'exalogic_system'";


    public static final String MGMT_TARGET_GUID_ARRAY_SDK_GUID_TABLE_TYPE = "MGMT_TARGET_GUID_ARRAY";

    /**
     * Used when the target is SI-based: returns the host target whose emd_url matches the
     * preferred access point of the bound parent target.
     */
    private static final String FETCH_AGENT_GUID_SITARGETS =
        "SELECT /*agentGuidSITgtFetchSql*/ " + "mt.target_guid FROM gc_access_point_details gacp, mgmt_targets mt " +
        "WHERE " + "gacp.parent_target_guid = ?" + " AND gacp.is_preferred = 1" +
        " AND mt.target_type = 'host' AND gacp.emd_url = mt.emd_url";

    /**
     * Used for other targets: returns the agent GUID marked as master for the bound target.
     */
    private static final String FETCH_AGENT_GUID_NONSITARGETS =
        "SELECT /*agentGuidNonSITgtFetchSql*/ agent_guid FROM " + "mgmt$agents_monitoring_targets WHERE" +
        " target_guid = ? AND agent_is_master = 1 ";

    /**
     * The single bind is a collection read through TABLE(?), so one execution covers every
     * requested GUID. Rows appear only for members of an oracle_si_virtual_platform that has an
     * EoIB-management interface row and an OSV config row. Columns are, in order: platform GUID,
     * platform IP, server GUID and server IP.
     */
    private static final String FETCH_VSERVER_DETAILS =
        "SELECT /*vServerFetchSql*/ " + "mt.aggregate_target_guid virtplatformguid, " + "d.ip_address virtplatformip, " +
        "mt.member_target_guid vserverguid, " + "b.ip_address vserverip " + "FROM " +
        "mgmt$target_flat_members" + " mt, " + "MGMT$VI_NM_VP_NET_CFG d, " +
        "MGMT$VI_NM_OSV_CFG_DETAILS b, " + "TABLE(?) R " + "WHERE " +
        "mt.aggregate_target_type = 'oracle_si_virtual_platform' " + "AND " + "mt.aggregate_target_guid = d.cm_target_guid " +
        "AND " + "d.interface_name = 'EoIB-management' " + "AND " + "mt.member_target_guid = R.COLUMN_VALUE " + "AND " +
        "mt.member_target_guid = b.cm_target_guid";

    /**
     * Returns at most the DiscoveryCategory and DeploymentType instance properties as name/value
     * rows, which getExalogicType reads.
     */
    private static final String GET_EXALOGIC_TYPE =
        "SELECT /*exalogicPptFetchSql*/ b.property_name, b.property_value FROM mgmt$target_properties b" +
        " WHERE b.target_guid = ? AND b.property_name IN ('DiscoveryCategory', 'DeploymentType') AND b.property_type = 'INSTANCE'";

    /**
     * Lists only direct or nested members of type oracle_si_rack for the bound system GUID.
     */
    private static final String GET_RACKS_UNDER_EXALOGIC_SYSTEM =
        "SELECT /*exalogicRackFetchSql*/ member_target_guid FROM " + "mgmt$target_flat_members" +
        " WHERE aggregate_target_guid = ? AND member_target_type = 'oracle_si_rack'";

    /**
     * Both constructors only hand the connection, or the credentials, to EMRepoDriver.
     */
    ExalogicOPlanEMRepoDriver(Connection connection) {
        super(connection);
    }

    ExalogicOPlanEMRepoDriver(String connectionString, String user, String password) {
        super(connectionString, user, password);
    }

    /**
     * Fails when p_componentGuid is null, when no system is found, or when more than one row comes
     * back, so a non-null return is the one unique system GUID.
     */
    String getExalogicSystemGuid(String p_componentGuid,
                                 ExalogicMetadata.Component p_component) throws ExalogicOPlanEmDriverException,
                                                                                SQLException {

        if (null == p_componentGuid) {
            throw new ExalogicOPlanEmDriverException("Cannot create system instance. Component GUID is null");
        }

        // The control service is linked to the Exalogic system through an association, not flat membership
        String sql = null;
        // p_component must not be null, because equals is called on it and a null would throw
        // NullPointerException.
        if (p_component.equals (ExalogicMetadata.Component.CN_CONTROL_SERVICE)) {
            sql = EXALOGIC_SYSTEM_GUID_FROM_MEMBER_COMPONENT_GUID_QUERY_FROM_GC_ASSOC;
        } else {
            sql = EXALOGIC_SYSTEM_GUID_FROM_MEMBER_COMPONENT_GUID_QUERY;
        }

        PreparedStatement l_exalogicSystemGuidPreparedStatement = getPreparedStatement(sql) ;

        // A statement missing from the cache is prepared on demand. The same pattern repeats in
        // every query method below.
        if (null == l_exalogicSystemGuidPreparedStatement) {
            l_exalogicSystemGuidPreparedStatement = prepareStatement(sql);
        }

        String l_exalogicSystemGuid = null;
        ResultSet l_executeQueryResultSet = null;
        try {
            l_exalogicSystemGuidPreparedStatement.setString(1, p_componentGuid);
            l_executeQueryResultSet =
                    executeQuery(l_exalogicSystemGuidPreparedStatement, sql,
                                 p_componentGuid, null, null);
            // A null result set is treated like zero rows and ends in the not-found exception
            // below.
            if (null != l_executeQueryResultSet) {
                if (l_executeQueryResultSet.next()) {
                    l_exalogicSystemGuid = l_executeQueryResultSet.getString(1);
                }
                // A second call to next() exists only to detect a component that is a member of a
                // second system.
                if (l_executeQueryResultSet.next()) {
                    throw new ExalogicOPlanEmDriverException(this.getClass().getName() +
                                                             ": Exalogic System component target with GUID : " +
                                                             p_componentGuid +
                                                             " is member of more than one exalogic system guid in " +
                                                             MGMT_TARGET_FLAT_MEMBERS_VIEW);
                }
            }
        }
        finally {
            // Only the result set is closed here. The prepared statement stays open for later
            // calls.
            closeResultSet(l_executeQueryResultSet);
        }
        if (null == l_exalogicSystemGuid) {
            throw new ExalogicOPlanEmDriverException("Could not find Exalogic System that contains component with GUID : " +
                                                     p_componentGuid);
        }
        return l_exalogicSystemGuid;
    }


    /**
     * Each rack GUID row is turned into a Rack, built from a fresh template by fetchTargetByGUID,
     * and appended in query order. Zero rows yield an empty RackList. A SQLException is logged and
     * rethrown wrapped, with the system GUID in its message.
     */
    public RackList getRacksUnderExalogicSystem(String p_exalogicSystemGuid) throws ExalogicOPlanEmDriverException {
        RackList l_rackList = new RackList();

        List<Rack> l_racks = l_rackList.getRack();
        String l_errMsgString;
        PreparedStatement l_getRacksPreparedStatement = getPreparedStatement(GET_RACKS_UNDER_EXALOGIC_SYSTEM);
        String l_exalogicRackGuid = null;
        Rack l_rack = null;
        ResultSet l_executeQueryResultSet = null;
        try {
            // Preparing happens inside the try, so a SQLException from prepareStatement is wrapped
            // in the same way as a query failure.
            if (null == l_getRacksPreparedStatement) {
                l_getRacksPreparedStatement = prepareStatement(GET_RACKS_UNDER_EXALOGIC_SYSTEM);
            }
            l_getRacksPreparedStatement.setString(1, p_exalogicSystemGuid);

            l_executeQueryResultSet =
                    executeQuery(l_getRacksPreparedStatement, GET_RACKS_UNDER_EXALOGIC_SYSTEM, p_exalogicSystemGuid, null,
                                 null);
            while (l_executeQueryResultSet.next()) {
                l_exalogicRackGuid = l_executeQueryResultSet.getString(1);
                l_rack = (Rack) fetchTargetByGUID(new Rack(), l_exalogicRackGuid);
                l_racks.add(l_rack);
            }
        }
        catch (SQLException e) {
            l_errMsgString =
                    "[ExalogicOPlanEMRepoDriver]Exception occured while trying to retrieve Racks under the ExalogicSystem with GUID: " +
                    p_exalogicSystemGuid; //NLS
            ms_logger.severe(l_errMsgString + e.getMessage(), e);
            throw new ExalogicOPlanEmDriverException(l_errMsgString, e);
        } finally {
            closeResultSet(l_executeQueryResultSet);
        }

        return l_rackList;
    }

    /**
     * Retrieves the virtual servers with the given GUIDs together with their parent virtual platform details.
     * Fails if the IP of a virtual server or of its virtual platform is not available.
     */
    public VirtualServerList getExalogicVservers(Set<String> p_tgtToPatchMapTgtGuids,
                                                 VServer vServerTemplate) throws ExalogicOPlanEmDriverException {
        // Every result row produces one VServer, built from vServerTemplate, and its parent
        // ComputeNode. A row with a null platform IP or server IP aborts the whole call, so the
        // list is all-or-nothing.
        VirtualServerList l_vServerListMain = new VirtualServerList();
        List<VServer> vServerList = l_vServerListMain.getVirtualServer();

        /*Below Statement execution values*/
        ResultSet l_executeQueryResultSet = null;

        try {
            // Fetch the virtual server details
            PreparedStatement l_fetchVServerDetailsPreparedStatement = getPreparedStatement(FETCH_VSERVER_DETAILS);

            if (null == l_fetchVServerDetailsPreparedStatement) {
                l_fetchVServerDetailsPreparedStatement = prepareStatement(FETCH_VSERVER_DETAILS);
            }

            // The GUID set is converted into an Oracle ARRAY of SQL type SMP_EMD_STRING_ARRAY,
            // which TABLE(?) in FETCH_VSERVER_DETAILS expects. An empty set binds an empty array
            // and returns no rows.
            ArrayDescriptor ToBePatchedTgtArrayDescriptor =
                ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", getConnection());
            ARRAY l_patchTargetsGuidArray =
                new ARRAY(ToBePatchedTgtArrayDescriptor, getConnection(), p_tgtToPatchMapTgtGuids.toArray());

            l_fetchVServerDetailsPreparedStatement.setArray(1, l_patchTargetsGuidArray);
            l_executeQueryResultSet =
                    executeQuery(l_fetchVServerDetailsPreparedStatement, FETCH_VSERVER_DETAILS,
                                 Arrays.toString(p_tgtToPatchMapTgtGuids.toArray()), null, null);
            if (null != l_executeQueryResultSet) {
                String virtPlatformGUID = null, virtplatformIP = null, vServerGUID = null, vServerIP = null;
                VServer l_vServer = null;
                while (l_executeQueryResultSet.next()) {
                    virtPlatformGUID = l_executeQueryResultSet.getString(1);
                    virtplatformIP = l_executeQueryResultSet.getString(2);
                    // wasNull reports on the column read last, so this check must come straight
                    // after getString(2). The same holds for the check after getString(4).
                    if (l_executeQueryResultSet.wasNull()) {
                        throw new ExalogicOPlanEmDriverException("[VirtualServer] Unable to fetch the ComputeNode(Virtual Platform) IP " +
                                                                 " with GUID: [" + virtPlatformGUID +
                                                                 "] associated with the VirtualServer. Ensure that Virtual Platform configuration is collected.");
                    }
                    vServerGUID = l_executeQueryResultSet.getString(3); // Vserver Guid

                    vServerIP = l_executeQueryResultSet.getString(4);
                    if (l_executeQueryResultSet.wasNull()) {
                        // The message text depends on the template's runtime type, which tells
                        // control vservers apart from guest vservers.
                        String errMsg =
                            vServerTemplate instanceof ExalogicControlVserver ? ("[ExalogicControlVserver] Unable to fetch Control VServers IP with GUID: " +
                                                                                 vServerGUID) :
                            ("[GuestVserver] Unable to fetch Guest VServers IP with GUID: " + vServerGUID);
                        throw new ExalogicOPlanEmDriverException(errMsg);
                    }
                    else{
                    l_vServer = (VServer) fetchTargetByGUID(vServerTemplate, vServerGUID);
                    l_vServer.setIP(vServerIP);
                    // Agent hosts for both the vserver and its platform are looked up with the
                    // non-SI query, because FALSE is passed.
                    l_vServer.setHost(getAgentHostForTarget(l_vServer.getGUID(), Boolean.FALSE));

                    // Fetch the parent virtual platform and set its IP and agent host
                    ComputeNode l_computeNode =
                        (ComputeNode) fetchTargetByGUID(new ComputeNode(), virtPlatformGUID);
                    l_computeNode.setIP(virtplatformIP);
                    // The node is flagged virtual because its GUID came from an
                    // oracle_si_virtual_platform aggregate.
                    l_computeNode.setIsVirtual(Boolean.TRUE);
                    l_computeNode.setHost(getAgentHostForTarget(l_computeNode.getGUID(), Boolean.FALSE));
                    l_vServer.setComputeNode(l_computeNode);
                    vServerList.add(l_vServer);
                }}
            }

        } catch (Exception e) {
            String l_errMsgString =
                "[ExalogicOPlanEMRepoDriver]Exception occured while trying to retrieve the list of VirtualServers"; //NLS
            ms_logger.severe(l_errMsgString + e.getMessage(), e);
            throw new ExalogicOPlanEmDriverException(l_errMsgString, e);
        } finally {
            closeResultSet(l_executeQueryResultSet);
        }
        return l_vServerListMain;
    }

    /**
     * Chooses the SI or non-SI query from the flag, binds the GUID, and returns a Host for the
     * last row read, or null when no row matches. Failures, including a null flag reaching
     * booleanValue, are logged and rethrown as unchecked RuntimeException.
     */
    public Host getAgentHostForTarget(String l_parentTargetGuid, Boolean isSIBasedTarget) {
        Host l_agentHost = null;

        PreparedStatement l_preparedStatement = null;
        ResultSet l_resultSet = null;
        String l_errMsgString, l_agentHostGuid = null;
        try {
            l_preparedStatement =
                    getPreparedStatement(isSIBasedTarget.booleanValue() ? FETCH_AGENT_GUID_SITARGETS : FETCH_AGENT_GUID_NONSITARGETS);

            if (null == l_preparedStatement) {
                l_preparedStatement =
                        prepareStatement(isSIBasedTarget.booleanValue() ? FETCH_AGENT_GUID_SITARGETS : FETCH_AGENT_GUID_NONSITARGETS);
            }

            l_preparedStatement.setString(1, l_parentTargetGuid);
            l_resultSet =
                    executeQuery(l_preparedStatement,
                                 isSIBasedTarget.booleanValue() ? FETCH_AGENT_GUID_SITARGETS : FETCH_AGENT_GUID_NONSITARGETS,
                                 l_parentTargetGuid, null, null);


            // If several rows match, each one is fetched, but only the last Host is kept.
            while (l_resultSet.next()) {
                l_agentHostGuid = l_resultSet.getString(1);
                AbstractBaseTarget l_hostAbstractBaseTarget = fetchTargetByGUID(new Host(), l_agentHostGuid);
                l_agentHost = (Host) l_hostAbstractBaseTarget;
            }
        } catch (SQLException se) {
            l_errMsgString =
                    "[ExalogicOPlanEMRepoDriver]: SQLException in fetching agent host guid for target with giud ." +
                    l_parentTargetGuid;
            ms_logger.severe(l_errMsgString);
            throw new RuntimeException(l_errMsgString, se);
        } catch (Exception e) {
            l_errMsgString =
                    "[ExalogicOPlanEMRepoDriver]: Exception in fetching agent details for target with giud " + l_parentTargetGuid;
            ms_logger.severe(l_errMsgString);
            throw new RuntimeException(l_errMsgString, e);
        } finally {
            closeResultSet(l_resultSet);
        }
        return l_agentHost;
    }

    /**
     * The system takes its display name from the first rack. The List.get(0) contract throws
     * IndexOutOfBoundsException when the system has no racks.
     */
    public SystemInstance getBaseSystemInstance(String p_exalogicSystemGUID) throws ExalogicOPlanEmDriverException {
        ExalogicSystem l_exalogicSystem = new ExalogicSystem();
        l_exalogicSystem = (ExalogicSystem) fetchTargetByGUID(new ExalogicSystem(), p_exalogicSystemGUID);
        RackList l_exalogicRackList = getRacksUnderExalogicSystem(p_exalogicSystemGUID);
        l_exalogicSystem.setRackList(l_exalogicRackList);
        l_exalogicSystem.setDisplayName(l_exalogicRackList.getRack().get(0).getDisplayName()); //@TODO Need to check if this is required.

        // Entities are ordered as: the system, then the rack list, then each rack in query order.
        List<BaseClass> l_baseClassEntities = new ArrayList<BaseClass>();
        l_baseClassEntities.add(l_exalogicSystem);
        l_baseClassEntities.add(l_exalogicRackList);
        for (Rack l_rack : l_exalogicRackList.getRack()) {
            l_baseClassEntities.add(l_rack);
        }

        SystemInstance l_systemInstance = new SystemInstance(l_baseClassEntities, l_exalogicSystem);

        return l_systemInstance;
    }

    /**
     * Returns DeploymentType only when DiscoveryCategory equals "exaware". For example, rows
     * (DiscoveryCategory, exaware) and (DeploymentType, X) give X. Any other category, or no rows
     * at all, gives "Not Supported". An exaware system without DeploymentType gives null.
     */
    public String getExalogicType(String p_exalogicSystemGUID) throws SQLException, ExalogicOPlanEmDriverException {
        if (null == p_exalogicSystemGUID) {
            throw new ExalogicOPlanEmDriverException("[getExalogicType]: Received Null ExalogicSystemGUID" +
                                                     " while figuring out the exalogicSystem setup type.");
        }
        PreparedStatement l_fetchExalogicDetailsPrepStmt = getPreparedStatement(GET_EXALOGIC_TYPE);
        // Preparing happens outside the try, so a SQLException from it propagates unwrapped to the
        // caller.
        if (null == l_fetchExalogicDetailsPrepStmt) {
            l_fetchExalogicDetailsPrepStmt = prepareStatement(GET_EXALOGIC_TYPE);
        }

        ResultSet l_executeQueryResultSet = null;
        try {
            l_fetchExalogicDetailsPrepStmt.setString(1, p_exalogicSystemGUID);
            //execute the query
            l_executeQueryResultSet =
                    executeQuery(l_fetchExalogicDetailsPrepStmt, GET_EXALOGIC_TYPE, p_exalogicSystemGUID, null, null);

            Map<String, String> exalogicPropertiesMap = null;
            if (null != l_executeQueryResultSet) {
                String propertyName = null;
                String propertyValue = null;
                while (l_executeQueryResultSet.next()) {
                    propertyName = l_executeQueryResultSet.getString(1);
                    propertyValue = l_executeQueryResultSet.getString(2);
                    if (null == exalogicPropertiesMap) {
                        exalogicPropertiesMap = new HashMap<String, String>();
                    }
                    // If a property name repeats, the later row overwrites the earlier value.
                    exalogicPropertiesMap.put(propertyName, propertyValue);
                }
            }

            if (null == exalogicPropertiesMap || !"exaware".equals(exalogicPropertiesMap.get("DiscoveryCategory"))) {
                return "Not Supported";
            } else {
                return exalogicPropertiesMap.get("DeploymentType");
            }
        } finally {
            closeResultSet(l_executeQueryResultSet);
        }
    }

    /**
     * Exposes the inherited con field, which getExalogicVservers needs to build the ARRAY
     * descriptor and value.
     */
    protected Connection getConnection() {
        return con;
    }

    @Override
    protected void prepareAllStatements() throws SQLException {
        super.prepareAllStatements();
    }

    /*
    * Keeps the connection open across calls; use releaseRepoDriverDBConnection to release it.
    */
    @Override
    protected void releaseDBConnection() {
    }

    /**
     * Runs the superclass release that the empty override above suppresses. Call it once after the
     * last query on this driver.
     */
    protected void releaseRepoDriverDBConnection() {
        super.releaseDBConnection();
    }

    /**
     * Returns the cached statement for the exact SQL string, or null. The cast assumes the cache
     * holds only PreparedStatement values.
     */
    protected PreparedStatement getPreparedStatement(String sqlString ){
        return (PreparedStatement) sqlToSt.get(sqlString);
    }

}
