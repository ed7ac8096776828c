/*
 * Static helpers that run fixed SQL against the repository's target, association, availability and
 * configuration tables, and turn the rows into maps, lists and model objects for a cluster and its
 * nodes, services, caches and domain partitions. Most public methods take a connection from the
 * caller, prepare one statement from a constant, bind parameters in the order the placeholders
 * appear, read every row, and close the statement and result set in a finally block; the
 * connection itself is never closed here. Private helpers fill models from the current row:
 * initBaseModel sets the columns every configuration snapshot shares, and the node, service and
 * runtime helpers build on it. Some methods pass SQLException on to the caller, while others log
 * it and return a default such as null, -1 or an empty or partly filled map.
 */
package oracle.sysman.as.coherence.model.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.coherence.model.dvo.BaseConfigModel;
import oracle.sysman.as.coherence.model.dvo.HttpSessionConfigModel;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.dvo.RuntimeConfigModel;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.node.NodeStatusBean;
import oracle.sysman.as.coherence.model.service.ServiceSummaryBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 *         implement DAO utilities
 */
public class DAOUtils
{
    /**
     * Shared by every method, both for the debug timing lines written by logTimeStamp and for the
     * errors that the catch blocks log and then swallow.
     */
    private static final LoggerWrapper s_log = new LoggerWrapper(DAOUtils.class);

    // Number of Rows to be fetched
    protected static final int                                 RS_FETCH_SIZE                             = 50;

    /**
     * Public status labels for other code to compare against; no method in this class reads them.
     */
    public static final String                                 ENDANGERED                                = "ENDANGERED";

    public static final String                                 NODE_SAFE                                 = "NODE-SAFE";

    public static final String                                 RACK_SAFE                                 = "RACK-SAFE";

    public static final String                                 SITE_SAFE                                 = "SITE-SAFE";

    public static final String                                 MACHINE_SAFE                              = "MACHINE-SAFE";

    /**
     * Binds source target type, association type and source target name, in that order. There is
     * no availability filter, so nodes in any state come back; the STATUS column is selected but
     * getNodeConfigWithAssocAndStatus does not copy it.
     */
    private static final String                                SELECT_NODE_DETAILS_BASED_ON_ASSOC_AND_STATUS = "select desttarget.target_name, NMAP.MACHINE_NAME, NMAP.MEMBER_NAME, NMAP.NODE_ID, avail.current_status STATUS from GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget,mgmt_current_availability avail, EMAS_COH_NODE_MAPPING NMAP where a.source_me_guid=srctarget.target_guid and avail.target_guid = desttarget.target_guid and NMAP.TARGET_NAME = DESTTARGET.TARGET_NAME and a.dest_me_guid = desttarget.target_guid and desttarget.target_type = 'oracle_coherence_node' and srctarget.target_type=? and a.assoc_type=? and srctarget.target_name = ?";

    /**
     * Returns one row per well-known address recorded for a node target; initWKA adds every row to
     * the model.
     */
    private static final String                                SELECT_WKA_BY_TARGET_NAME_SQL             = "select * from CM$EMAS_COH_WKA_CONFIG_ECM where cm_target_name = ?";

    /**
     * Binds the cluster target name and then an availability status value; a row appears only when
     * the cluster's current availability equals the bound status.
     */
    public static final String                                 SEL_CLUSTER_CONFIG_SQL                    = "select * from CM$EMAS_COH_CLUSTER_CONFIG_ECM ecm, mgmt_current_availability avail  where avail.target_guid = ecm.cm_target_guid"
                                                                                                                 + " and cm_target_name = ? and cm_target_type = 'oracle_coherence' and avail.current_status = ?";

    /**
     * Binds association type, source name, source type and destination type. Only destinations
     * whose current availability is 1 are returned; column 1 is the destination GUID and column 2
     * its name.
     */
    private static final String                                selectCachesAssociatedToCluster           = "select dst.target_guid as guid, dst.target_name, dst.target_type, avail.current_status"
                                                                                                                 + " from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src, mgmt_current_availability avail"
                                                                                                                 + " where assoc.assoc_type = ? and src.target_name = ? and src.target_type = ? and dst.target_type = ?"
                                                                                                                 + " and dst.target_guid = assoc.dest_me_guid and src.target_guid = assoc.source_me_guid and avail.target_guid = dst.target_guid"
                                                                                                                 + " and avail.current_status = 1";

    /**
     * Binds only the cluster name, matched through the node mapping's cluster column rather than
     * through an association. There is one row per node and service, and the high-availability
     * metric string comes back as StatusStr, with the mapping's node id as NODE_ID2.
     */
    private static final String                                SELECT_SERVICE_CONFIG_BY_COHTARGETNAME_SQL = " select map.node_id as NODE_ID2, ecm.*, gcm.value AS StatusStr"
                                                                                                                 + " from cm$emas_coh_service_config_ecm ecm, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm, gc$target tgts"
                                                                                                                 + " where tgts.target_name = map.target_name and map.cluster_name = ? "
                                                                                                                 + " and tgts.target_type = 'oracle_coherence_node' and tgts.target_guid = ecm.cm_target_guid and ecm.cm_target_guid = gcm.ENTITY_guid and ecm.SERVICENAME = gcm.KEY_PART_1"
                                                                                                                 + " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA' ";

    /**
     * Partition form of the service query. It binds association type then cluster name, reaches
     * nodes through the association table, and also matches the metric on the domain partition
     * key, so each row is one service in one partition on one node.
     */
    private static final String                                PART_SERVICECONFIG_BASEDON_TARGETNAME     = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr"
                                                                                                                 + " from CM$EMAS_COH_SVC_PART_ECM ecm, GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm "
                                                                                                                 + " where a.source_me_guid=srctarget.target_guid and a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid and srctarget.target_type= 'oracle_coherence'"
                                                                                                                 + " and a.assoc_type= ? and srctarget.target_name = ? and ecm.cm_target_name = map.target_name and ecm.cm_target_name = gcm.ENTITY_NAME"
                                                                                                                 + " and ecm.SERVICENAME = gcm.KEY_PART_1 and ecm.DOMAINPARTITION = gcm.KEY_PART_2 and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";

    /**
     * Binds association type then cluster name. DISTINCT leaves one row per host and service pair,
     * however many nodes on that host run the service.
     */
    private static final String                                GET_HOSTS_AND_RELATED_SERVICES_SQL        = "select distinct map.machine_name as host, ecm.servicename as service"
                                                                                                                 + " from cm$emas_coh_service_config_ecm ecm, GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm"
                                                                                                                 + " where a.source_me_guid=srctarget.target_guid and a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid and srctarget.target_type='oracle_coherence'"
                                                                                                                 + " and a.assoc_type=? and srctarget.target_name = ? and ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1"
                                                                                                                 + " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";

    /**
     * Same shape and bind order as the non-partition host query, but it reads the partition
     * service table and also matches the metric on the domain partition key.
     */
    private static final String                                GET_HOSTS_AND_RELATED_PART_SERVICES_SQL   = "select distinct map.machine_name as host, ecm.servicename as service"
                                                                                                                 + " from CM$EMAS_COH_SVC_PART_ECM ecm, GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm"
                                                                                                                 + " where a.source_me_guid=srctarget.target_guid and a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid and srctarget.target_type='oracle_coherence' and a.assoc_type = ?"
                                                                                                                 + " and srctarget.target_name = ? and ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 and ecm.DOMAINPARTITION = gcm.KEY_PART_2"
                                                                                                                 + " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";

    /**
     * Binds target name and target type and returns that target's emd_url column.
     */
    private static final String                                SEL_EMD_URL_SQL                           = "select emd_url from mgmt_targets where target_name = ? and target_type = ?";

    /**
     * Binds one target name and returns the current availability of the matching target of type
     * oracle_emd.
     */
    private static final String                                checkValidTargetSQL                       = "select current_status from mgmt_current_availability, mgmt_targets where mgmt_targets.target_guid = mgmt_current_availability.target_guid"
                                                                                                                 + " and mgmt_targets.target_type = 'oracle_emd' and mgmt_targets.target_name = ? ";

    /**
     * The subquery picks destination GUIDs of the association whose availability is 1; it binds
     * association type, source name and source type. The outer join to the node mapping table adds
     * node id, machine and member names.
     */
    private static final String                                selectNodesAssociatedToCluster            = "select mt.target_guid, mt.target_name, mt.target_type, n.node_id, n.machine_name, n.member_name from mgmt_targets mt, EMAS_COH_NODE_MAPPING n where mt.target_guid in"
                                                                                                                 + " (SELECT assoc.dest_me_guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets tgts, mgmt_current_availability avail WHERE avail.current_status = 1 AND avail.target_guid = assoc.dest_me_guid"
                                                                                                                 + " AND assoc.source_me_guid = tgts.target_guid" + " AND assoc.assoc_type = ? AND tgts.target_name = ? AND tgts.target_type = ?)"
                                                                                                                 + " and mt.target_name = n.target_name";

    /**
     * Binds a single node target name; a name with no node mapping row returns nothing.
     */
    private static final String                                getNodeConfigDetails                      = "select mt.target_guid, mt.target_name, mt.target_type, n.node_id, n.machine_name, n.member_name  from mgmt_targets mt, EMAS_COH_NODE_MAPPING n"
                                                                                                                 + " where mt.target_name = n.target_name and mt.target_name = ?";

    /**
     * Runs the association the other way round: the node is the destination and the caches are
     * sources. It binds association type, node name, node type and cache type, and returns only
     * sources whose availability is 1.
     */
    private static final String                                cachesAssociatedToNode                    = "SELECT assoc.source_me_guid, src_tgts.target_name "
                                                                                                                 + " FROM GC$ASSOC_INSTANCES assoc, mgmt_targets dest_tgts, mgmt_targets src_tgts, mgmt_current_availability avail"
                                                                                                                 + " WHERE avail.current_status = 1 AND avail.target_guid = assoc.source_me_guid AND assoc.dest_me_guid = dest_tgts.target_guid AND assoc.assoc_type = ?"
                                                                                                                 + " AND dest_tgts.target_name = ? AND dest_tgts.target_type = ? and src_tgts.target_type = ? and src_tgts.target_guid = assoc.source_me_guid";

    /**
     * Like the cluster-node query, but the availability value is the first bind parameter instead
     * of a literal.
     */
    private static final String                                selectAssociationUpTargets                = "select mt.target_guid, mt.target_name, mt.target_type, n.node_id, n.machine_name, n.member_name from mgmt_targets mt, EMAS_COH_NODE_MAPPING n where target_guid in"
                                                                                                                 + " (SELECT assoc.dest_me_guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets tgts, mgmt_current_availability avail WHERE avail.current_status = ? AND avail.target_guid = assoc.dest_me_guid"
                                                                                                                 + " AND assoc.source_me_guid = tgts.target_guid" + " AND assoc.assoc_type = ? AND tgts.target_name = ? AND tgts.target_type = ?) "
                                                                                                                 + "and mt.target_name = n.target_name";

    /**
     * No availability join at all, so associated targets in any state are returned; it binds
     * association type, source name and source type.
     */
    private static final String                                selectAssociationTargets                  = "select mt.target_guid, mt.target_name, mt.target_type, n.node_id, n.machine_name, n.member_name from mgmt_targets mt, EMAS_COH_NODE_MAPPING n where target_guid in"
                                                                                                                 + " (SELECT assoc.dest_me_guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets tgts WHERE assoc.source_me_guid = tgts.target_guid"
                                                                                                                 + " AND assoc.assoc_type = ? AND tgts.target_name = ? AND tgts.target_type = ?) and mt.target_name = n.target_name";

    /**
     * Binds property name then target name. The subquery matches on name alone, so the same name
     * under two target types makes the scalar subquery return more than one row and the query
     * fails.
     */
    private static final String                                GET_PROPERTY_VALUE                        = "select property_value from mgmt_target_properties where property_name = ? and target_guid = (select target_guid from mgmt_targets where target_name = ?)";

    /**
     * Binds target type first and target name second, the reverse of most other queries here.
     */
    private static final String                                GET_STATUS_FOR_NODE_TARGET                = "select current_status from mgmt_current_availability " + " where target_guid = (select target_guid from mgmt_targets where target_type = ? and target_name = ?) ";

    /**
     * Ends with a join condition so that a caller can append a further AND clause; the private
     * node-config lookup appends an availability filter this way.
     */
    private static final String                                SELECT_NODECONFIG_BY_TARGET_NAME_SQL      = "select node_id, ecm.*, avail.current_status from CM$EMAS_COH_NODE_CONFIG_ECM ecm, mgmt_current_availability avail, emas_coh_node_mapping node  "
                                                                                                                 + " where ecm.cm_target_guid = avail.target_guid and cm_target_name = ? and ecm.cm_target_name = node.target_name ";

    /**
     * Binds target name and target type; callers pass the node target type as a literal.
     */
    private static final String                                SEL_RUNTIME_CONFIG_BY_TNAME_SQL           = "select * from CM$EMAS_COH_RUNTIME_CONFIG_ECM where CM_TARGET_NAME = ? And CM_TARGET_TYPE = ?";

    /**
     * Binds the cluster target name. Availability is joined only so its current_status column can
     * be read, not filtered.
     */
    private static final String                                SEL_SESSION_CONFIG_SQL                    = "select ecm.*, avail.current_status from CM$EMAS_COH_HTTP_SESSION_ECM ecm,mgmt_current_availability avail  where "
                                                                                                                 + " avail.target_guid = ecm.cm_target_guid and cm_target_name = ?";

    /**
     * Three binds: cluster name and association type for the inner query, then the association
     * type again for the outer join from cache partition targets to their domain partition sources
     * and the partitionName property.
     */
    private static final String                                GET_DOMAIN_PARTITION_TARGETS_OF_CLUSTER   = "select src2.target_name as partName, prop.property_value as displayName, dest2.target_name as partTgtName from gc$target src2, gc$target dest2, GC$ASSOC_INSTANCES a2, mgmt_target_properties prop,"
                                                                                                                 + " (  select dest.target_guid as guid from gc$target src, gc$target dest, GC$ASSOC_INSTANCES a where src.target_guid = a.source_me_guid"
                                                                                                                 + " and dest.target_guid = a.dest_me_guid and dest.target_type = 'oracle_coherence_cache_partition' and src.target_type = 'oracle_coherence'"
                                                                                                                 + " and src.target_name = ? and a.assoc_type = ?) tmp"
                                                                                                                 + " where tmp.guid = dest2.target_guid and dest2.target_guid = a2.dest_me_guid and src2.target_guid = a2.source_me_guid and a2.assoc_type = ? and src2.target_type = 'weblogic_domain_partition' and src2.target_guid = prop.target_guid and prop.property_name = 'partitionName'";

    /**
     * Binds association type then cluster name, and pairs each partition cache target with its
     * DomainPartition property value.
     */
    private static final String                                GET_PART_CACHES_AND_DOM_PART_OF_CLUSTER   = "select desttgt.target_name as partCache, prop.property_value as domainPartition from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, mgmt_target_properties prop"
                                                                                                                 + " where assoc.assoc_type = ? and  srctgt.target_guid = assoc.source_me_guid and assoc.dest_me_guid = desttgt.target_guid and  desttgt.target_guid = prop.target_guid"
                                                                                                                 + " and prop.property_name = 'DomainPartition' and srctgt.target_name = ? and desttgt.target_type = 'oracle_coherence_cache_partition' and srctgt.target_type = 'oracle_coherence' ";

    /**
     * The association type is fixed inside the SQL, so the node entity name is the only bind; it
     * returns server entities that contain that node.
     */
    private static final String                                GET_MANAGED_SERVER_DETAILS_FOR_NODE       = "select ENTITY_NAME from GC_MANAGEABLE_ENTITIES where entity_guid in ( select SOURCE_ME_GUID from GC$ASSOC_INSTANCES where dest_me_guid="
                                                                                                                 + "( select ENTITY_GUID from GC_MANAGEABLE_ENTITIES where entity_type='oracle_coherence_node' and ENTITY_NAME= ? ) and ASSOC_TYPE='app_composite_contains') and entity_type='weblogic_j2eeserver' ";

    /**
     * Returns a map keyed by node target name whose inner map holds the keys Id, member, machine
     * and TargetName. Parameters are bound as type, association, name to match the SQL's
     * placeholder order, not the argument order. If two rows share a node name, the later row
     * replaces the earlier one. The map is empty, never null, when nothing matches, but an
     * SQLException propagates without a map.
     */
    public static Map<String, Map<String, String>> getNodeConfigWithAssocAndStatus( String targetName, String targetType, String assoc_type, OracleConnection conn ) throws SQLException
    {
        logTimeStamp("DAOUtils::getNodeConfigWithAssocAndStatus START -- ");
        PreparedStatement ps = null;
        ResultSet result = null;
        Map<String, Map<String, String>> nodeMap = null;
        try
        {
            ps = conn.prepareStatement( SELECT_NODE_DETAILS_BASED_ON_ASSOC_AND_STATUS );
            ps.setString( 1, targetType );
            ps.setString( 2, assoc_type );
            ps.setString( 3, targetName );

            result = ps.executeQuery();

            nodeMap = new HashMap<String, Map<String, String>>();
            String nodeTgtName = null;
            while ( result.next() )
            {
                Map<String, String> map = new HashMap<String, String>();
                nodeTgtName = result.getString( "TARGET_NAME" );
                map.put( "Id", result.getString( "NODE_ID" ) );
                map.put( "member", result.getString( "MEMBER_NAME" ) );
                map.put( "machine", result.getString( "MACHINE_NAME" ) );
                map.put( "TargetName", nodeTgtName );
                nodeMap.put( nodeTgtName, map );
            }
        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        logTimeStamp("DAOUtils::getNodeConfigWithAssocAndStatus END -- ");
        return nodeMap;
    }

    /**
     * Reads the current row of the node configuration query; the caller must already have advanced
     * the result set. NODE_ID comes from the node mapping table, and CURRENT_STATUS from the
     * availability join.
     */
    private static void initNodeConfigModel( NodeConfigModel model, ResultSet result ) throws SQLException
    {
        initBaseModel( model, result );
        model.setNodeId( result.getString( "NODE_ID" ) );
        model.setMachineId( result.getDouble( "MACHINEID" ) );
        model.setMachineName( result.getString( "MACHINENAME" ) );
        model.setMemberName( result.getString( "MEMBERNAME" ) );
        model.setSiteName( result.getString( "SITENAME" ) );

        // Only a leading slash is dropped, for example "/abc" becomes "abc". A value without one
        // is kept as is.
        String addr = result.getString( "MULTICASTADDRESS" );
        if ( addr != null && addr.startsWith( "/" ) )
        {
            addr = addr.substring( 1 );
        }
        model.setMulticastAddress( addr );
        // The port column is read as a double and then cast, so any fractional part is truncated.
        model.setMulticastPort( (int) result.getDouble( "MULTICASTPORT" ) );
        model.setMulticastEnabled( result.getString( "MULTICASTENABLED" ) );
        model.setMulticastTttl( result.getDouble( "MULTICASTTTL" ) );
        model.setMulticastThreshold( result.getInt( "MULTICASTTHRESHOLD" ) );

        // Keeps the text after the first slash, for example "name/addr" becomes "addr". A value
        // ending in the slash, such as "name/", is kept whole because nothing follows it.
        String unicastAddr = result.getString( "UNICASTADDRESS" );
        if ( unicastAddr != null && unicastAddr.contains( "/" ) )
        {
            int startIndex = unicastAddr.indexOf( '/' );
            if ( startIndex != -1 )
            {
                if (startIndex + 1 < unicastAddr.length()) {
                    unicastAddr = unicastAddr.substring( startIndex + 1 );
                }
            }

        }
        model.setUnicastAddress( unicastAddr );
        model.setUnicastPort( result.getInt( "UNICASTPORT" ) );

        model.setRackName( result.getString( "RACKNAME" ) );
        model.setRoleName( result.getString( "ROLENAME" ) );
        model.setTimestamp( result.getString( "TIMESTAMP" ) );
        model.setProductEdition( result.getString( "PRODUCTEDITION" ) );
        model.setProcessName( result.getString( "PROCESSNAME" ) );
        model.setMemoryMaxMB( result.getDouble( "MEMORYMAXMB" ) );
        model.setNackEnabled( result.getString( "NACKENABLED" ) );
        model.setFlowControlEnabled( result.getString( "FLOWCONTROLENABLED" ) );
        model.setBufferPublishSize( result.getInt( "BUFFERPUBLISHSIZE" ) );
        model.setBufferReceiveSize( result.getInt( "BUFFERRECEIVESIZE" ) );
        model.setBurstCount( result.getInt( "BURSTCOUNT" ) );

        model.setBurstDelay( result.getInt( "BURSTDELAY" ) );
        model.setResendDelay( result.getInt( "RESENDDELAY" ) );
        model.setSendAckDelay( result.getInt( "SENDACKDELAY" ) );
        model.setTrafficJamCount( result.getInt( "TRAFFICJAMCOUNT" ) );
        model.setTrafficJamDelay( result.getInt( "TRAFFICJAMDELAY" ) );
        model.setLoggingLevel( result.getInt( "LOGGINGLEVEL" ) );
        model.setLoggingLimit( result.getLong( "LOGGINGLIMIT" ) );
        model.setLoggingFormat( result.getString( "LOGGINGFORMAT" ) );

        model.setCurrentStatus( result.getInt( "CURRENT_STATUS" ) );
        model.setQuorumStatus( result.getString( "QUORUMSTATUS" ) );
        model.setCpuCount( result.getInt( "CPUCOUNT" ) );
    }

    /**
     * Runs the caller's already-bound statement and adds every returned address to the model in
     * row order. Only the result set is closed here; the statement belongs to the caller, which
     * closes it.
     */
    private static void initWKA( NodeConfigModel model, PreparedStatement ps ) throws SQLException
    {
        ResultSet result = null;
        try
        {
            result = ps.executeQuery();
            while ( result.next() )
            {
                String wka = result.getString( "WELLKNOWNADDRESSES" );
                model.addWellKnownAdress( wka );
            }
        }
        finally
        {
            JDBCUtil.close( result );
        }
    }

    /**
     * Can be called once per row for the same model. NODEID and the VM name, vendor and version
     * overwrite earlier values only when the new value is non-blank, so a later row with empty
     * text keeps the earlier value. INPUTARGUMENTS and the base columns are overwritten on every
     * call, even with null.
     */
    private static void initRuntimeConfig( RuntimeConfigModel model, ResultSet result ) throws SQLException
    {
        initBaseModel( model, result );
        String nodeId = result.getString( "NODEID" );
        String vmName = result.getString( "VMNAME" );
        String vmVendor = result.getString( "VMVENDOR" );
        String vmVer = result.getString( "VMVERSION" );

        if ( nodeId != null && nodeId.trim().length() > 0 )
        {
            model.setNodeId(result.getString( "NODEID" ));
        }

        if ( vmName != null && vmName.trim().length() > 0 )
        {
            model.setVmName(result.getString( "VMNAME" ));
        }

        if ( vmVendor != null && vmVendor.trim().length() > 0 )
        {
            model.setVmVendor(result.getString( "VMVENDOR" ));
        }

        if ( vmVer != null && vmVer.trim().length() > 0 )
        {
            model.setVmVersion(result.getString( "VMVERSION" ));
        }

        model.setInputArgument( result.getString( "INPUTARGUMENTS" ) );
    }

    /**
     * Sets the columns that every configuration snapshot table shares. The result set must be an
     * OracleResultSet because the GUID and snapshot id are read as RAW values.
     */
    private static void initBaseModel( BaseConfigModel model, ResultSet result ) throws SQLException
    {
        model.setCmTargetGuid( ( (OracleResultSet) result ).getRAW( "CM_TARGET_GUID" ) );
        model.setCmTargetName( result.getString( "CM_TARGET_NAME" ) );
        model.setCmTargetType( result.getString( "CM_TARGET_TYPE" ) );

        // The timestamp is read through a UTC calendar, so the stored value is treated as UTC
        // rather than as the JVM's default time zone.
        Calendar cal = new GregorianCalendar( TimeZone.getTimeZone( "UTC" ), Locale.US );
        model.setLastCollectionTimestamp( result.getTimestamp( "LAST_COLLECTION_TIMESTAMP", cal ) );
        model.setEcmSnapshotId( ( (OracleResultSet) result ).getRAW( "ECM_SNAPSHOT_ID" ) );
    }

    /**
     * Maps each destination GUID (column 1) to its target name (column 2), for destinations whose
     * availability is 1. A duplicate GUID keeps the last name read. The map is empty when nothing
     * matches.
     */
    public static final HashMap<String, String> getCachesAssociatedToCluster( String targetName, String targetType, String destTgtType, String association, OracleConnection conn ) throws SQLException
    {
        logTimeStamp("DAOUtils::getCachesAssociatedToCluster START -- ");
        HashMap<String, String> targetMap = null;
        OraclePreparedStatement ps = null;
        ResultSet result = null;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement( selectCachesAssociatedToCluster );
            ps.setString( 1, association );
            ps.setString( 2, targetName );
            ps.setString( 3, targetType );
            ps.setString( 4, destTgtType );
            result = ps.executeQuery();
            targetMap = new HashMap<String, String>();
            while ( result.next() )
            {
                targetMap.put( result.getString( 1 ), result.getString( 2 ) );
            }
        }
        finally
        {
            if ( result != null )
            {
                result.close();
            }
            if ( ps != null )
            {
                ps.close();
            }
        }
        logTimeStamp("DAOUtils::getCachesAssociatedToCluster END -- ");
        return targetMap;
    }

    /**
     * Chooses between two queries. Without partitions the only bind is the cluster name. With
     * partitions the association type comes first, and the counter i moves the target name to
     * position 2. Each row becomes one ServiceConfigModel, so one service running on three nodes
     * gives three models.
     */
    public static List<ServiceConfigModel> getServiceConfigModelListByCohTargetName( String targetName, OracleConnection conn, boolean hasPartitions ) throws SQLException
    {
        logTimeStamp("DAOUtils::getServiceConfigModelListByCohTargetName START -- ");
 
        String sql = SELECT_SERVICE_CONFIG_BY_COHTARGETNAME_SQL;
        if ( hasPartitions )
        {
            sql = PART_SERVICECONFIG_BASEDON_TARGETNAME;
        }
        List<ServiceConfigModel> serviceConfigList = new ArrayList<ServiceConfigModel>();
        ServiceConfigModel model = null;
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            ps = conn.prepareStatement( sql );
            int i = 1;
            // Association
            if ( hasPartitions )
                ps.setString(i++, "app_composite_contains");
            ps.setString( i++, targetName );
            result = ps.executeQuery();
            while ( result.next() )
            {
                model = new ServiceConfigModel();
                initServiceConfigModel( model, result );
                // Runs after initServiceConfigModel, so the metric string aliased StatusStr
                // replaces any STATUSHA value that the helper may have set from the table columns.
                model.setStatusHA( result.getString( "StatusStr" ) );
                serviceConfigList.add( model );
            }
        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        logTimeStamp("DAOUtils::getServiceConfigModelListByCohTargetName END -- ");
        return serviceConfigList;
    }

    /**
     * The two service queries return different column sets, so each optional setter runs only when
     * the result set's metadata lists that column. For example, MEMBER_NAME exists only in the
     * partition query, so the node member name stays unset for plain services. Names are compared
     * exactly as the metadata reports them, and the column list is rebuilt for every row.
     */
    private static void initServiceConfigModel( ServiceConfigModel model, ResultSet result ) throws SQLException
    {
        ResultSetMetaData rsmd = result.getMetaData();
        List<String> columns = new ArrayList<>();

        for ( int i = 1; i <= rsmd.getColumnCount(); i++ )
        {
            String columnName = rsmd.getColumnName( i );
            columns.add( columnName );
        }

        initBaseModel( model, result );

        if ( columns.contains( "SERVICENAME" ) )
            model.setServiceName( result.getString( "SERVICENAME" ) );

        if ( columns.contains( "NODE_ID2" ) )
            model.setNodeId( result.getString( "NODE_ID2" ) );

        if ( columns.contains( "MEMBER_NAME" ) )
            model.setNodeMemberName( result.getString( "MEMBER_NAME" ) );

        if ( columns.contains( "PARTITIONSALL" ) )
            model.setPartitionsAll( result.getDouble( "PARTITIONSALL" ) );

        if ( columns.contains( "REQUESTTIMEOUTMILLIS" ) )
            model.setRequestTimeoutMillis( result.getDouble( "REQUESTTIMEOUTMILLIS" ) );

        if ( columns.contains( "STORAGEENABLED" ) )
            model.setStorageEnabled( result.getString( "STORAGEENABLED" ) );

        if ( columns.contains( "TASKHUNGTHRESHOLDMILLIS" ) )
            model.setTaskHundThresholdMillis( result.getDouble( "TASKHUNGTHRESHOLDMILLIS" ) );

        if ( columns.contains( "TASKTIMEOUTMILLIS" ) )
            model.setTaskTimeoutMillis( result.getDouble( "TASKTIMEOUTMILLIS" ) );

        if ( columns.contains( "THREADCOUNT" ) )
            model.setThreadCount( result.getDouble( "THREADCOUNT" ) );

        if ( columns.contains( "SERVICETYPE" ) )
            model.setServiceType( result.getString( "SERVICETYPE" ) );

        if ( columns.contains( "STATUSHA" ) )
            model.setStatusHA( result.getString( "STATUSHA" ) );

        if ( columns.contains( "QUORUMSTATUS" ) )
            model.setQuorumStatus( result.getString( "QUORUMSTATUS" ) );

        if ( columns.contains( "DOMAINPARTITION" ) )
            model.setDomainPartition( result.getString( "DOMAINPARTITION" ) );
          
        if ( columns.contains( "CM_TARGET_NAME" ) )
              model.setNodeTargetName( result.getString( "CM_TARGET_NAME" ) );
    }

    // Groups services by host ("host") or hosts by service ("Service"), depending on src

    public static Map<String, List<String>> getHostsAndRelatedServices( String src, String clusterName, boolean isPartSvc, Connection conn ) throws SQLException
    {
        logTimeStamp("DAOUtils::getHostsAndRelatedServices START -- ");
        Map<String, List<String>> hostsServicesMap = new HashMap<String, List<String>>();
        String sql = GET_HOSTS_AND_RELATED_SERVICES_SQL;
        if ( isPartSvc )
        {
            sql = GET_HOSTS_AND_RELATED_PART_SERVICES_SQL;
        }
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            ps = conn.prepareStatement( sql );
            ps.setString( 1, "app_composite_contains" );
            ps.setString( 2, clusterName );
            result = ps.executeQuery();
            while ( result.next() )
            {
                if ( src.equals( "host" ) )
                {
                    addToHostServiceMap( result.getString( "host" ), result.getString( "service" ), hostsServicesMap );
                }
                else 
                    if ( src.equals( "Service" ) )
                    {
                        addToHostServiceMap( result.getString( "service" ), result.getString( "host" ), hostsServicesMap );
                    }
            }
        }
        catch ( SQLException e )
        {
            s_log.debug( "DAOUtils::getHostsAndRelatedServices  Error", e );
            throw e;
        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        logTimeStamp("DAOUtils::getHostsAndRelatedServices END -- ");
        return hostsServicesMap;
    }

    /**
     * Appends value to the list stored under key, creating the list the first time the key is
     * seen. Putting the same list back is harmless and keeps the method correct whether or not the
     * key existed.
     */
    private static void addToHostServiceMap( String key, String value, Map<String, List<String>> map )
    {
        List<String> valList = null;
        if ( map.containsKey( key ) )
            valList = map.get( key );
        else
            valList = new ArrayList<String>();
        valList.add( value );
        map.put( key, valList );
    }

    /**
     * Same conditions as the cache query, built inline, returning only the GUIDs. When no row
     * matches it returns null rather than an empty array. Arrays.copyOf with String[].class turns
     * the Object[] from toArray into a String[] of the same length.
     */
    public static String[] getAssocTargetGuids( String targetName, String targetType, String destTgtType, String association, OracleConnection conn ) throws Exception
    {
        logTimeStamp("DAOUtils::getAssocTargetGuids START -- ");

        OraclePreparedStatement stmt = null;
        OracleResultSet cursor = null;
        String[] tgtGuids = null;
        StringBuilder tgtGUIDQuery = new StringBuilder();
        tgtGUIDQuery.append( "select dst.target_guid as guid from " ).append( "GC$ASSOC_INSTANCES assoc, " ).append( "mgmt_targets dst, " ).append( "mgmt_targets src, " )
                .append( "mgmt_current_availability avail " ).append( "where assoc.assoc_type = ? " ).append( "and src.target_name = ? " ).append( "and src.target_type = ? " )
                .append( "and dst.target_type = ? " ).append( "and dst.target_guid = assoc.dest_me_guid " ).append( "and src.target_guid = assoc.source_me_guid " )
                .append( "and avail.target_guid = dst.target_guid " ).append( "and avail.current_status = 1" );

        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement( tgtGUIDQuery.toString() );
            stmt.setString( 1, association );
            stmt.setString( 2, targetName );
            stmt.setString( 3, targetType );
            stmt.setString( 4, destTgtType );

            cursor = (OracleResultSet) stmt.executeQuery();
            ArrayList<String> tgtList = new ArrayList<String>();

            while ( cursor.next() )
            {
                tgtList.add( cursor.getString( 1 ) );
            }

            if ( tgtList != null & tgtList.size() > 0 )
            {
                Object[] objs = tgtList.toArray();
                tgtGuids = Arrays.copyOf(objs, objs.length, String[].class);
            }
        }
        catch ( SQLException e )
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close( cursor );
            JDBCUtil.close( stmt );
        }

        logTimeStamp("DAOUtils::getAssocTargetGuids END -- ");
        return tgtGuids;
    }

    /**
     * Returns a TreeMap keyed by target GUID string, so iteration follows GUID order rather than
     * query order. The GUID serves only as the key; the model's GUID field is left unset. Fetch
     * size 50 means rows are pulled from the database fifty per round trip.
     */
    public static TreeMap<String, NodeConfigModel> getNodesAssociatedToCluster( String targetName, String targetType, String association, OracleConnection conn ) throws SQLException
    {
        logTimeStamp("DAOUtils::getNodesAssociatedToCluster START -- ");
        TreeMap<String, NodeConfigModel> targetMap = null;
        OraclePreparedStatement ps = null;
        ResultSet result = null;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement( selectNodesAssociatedToCluster );
            ps.setFetchSize( RS_FETCH_SIZE );
            ps.setString( 1, association );
            ps.setString( 2, targetName );
            ps.setString( 3, targetType );
            result = ps.executeQuery();
            targetMap = new TreeMap<String, NodeConfigModel>();
            while ( result.next() )
            {
                NodeConfigModel node = new NodeConfigModel();
                node.setCmTargetName(result.getString( 2 ));
                node.setCmTargetType(result.getString( 3 ));
                node.setNodeId(result.getString( 4 ));
                node.setMachineName(result.getString( 5 ));
                node.setMemberName(result.getString( 6 ));
                targetMap.put( result.getString( 1 ), node );
            }
        }
        finally
        {
            if ( result != null )
            {
                result.close();
            }
            if ( ps != null )
            {
                ps.close();
            }
        }
        logTimeStamp("DAOUtils::getNodesAssociatedToCluster END -- ");
        return targetMap;
    }

    /**
     * Always returns a model, never null. When no row matches, every field stays at its default;
     * when several rows match, the last row's values win.
     */
    public static NodeConfigModel getNodeConfigModelForNode( String nodeTgtName, OracleConnection conn ) throws SQLException
    {
        logTimeStamp("DAOUtils::getNodeConfigModelForNode START -- ");
        NodeConfigModel node = new NodeConfigModel();

        OraclePreparedStatement ps = null;
        ResultSet result = null;

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement( getNodeConfigDetails );
            ps.setFetchSize( RS_FETCH_SIZE );
            ps.setString( 1, nodeTgtName );
            result = ps.executeQuery();
            while ( result.next() )
            {
                node.setCmTargetName(result.getString( 2 ));
                node.setCmTargetType(result.getString( 3 ));
                node.setNodeId(result.getString( 4 ));
                node.setMachineName(result.getString( 5 ));
                node.setMemberName(result.getString( 6 ));
            }
        }
        finally
        {
            if ( result != null )
            {
                result.close();
            }
            if ( ps != null )
            {
                ps.close();
            }
        }
        logTimeStamp("DAOUtils::getNodeConfigModelForNode END -- ");
        return node;
    }

    /**
     * Keys are source GUIDs and values are source target names, so it lists the caches that point
     * at this node rather than those the node points at.
     */
    public static HashMap<String, String> getCachesAssociatedToNode( String tgtName, String tgtType, String filterTgtType, String assoc, OracleConnection conn ) throws SQLException
    {
        logTimeStamp("DAOUtils::getCachesAssociatedToNode START -- ");

        HashMap<String, String> caches = new HashMap<String, String>();
        PreparedStatement ps = null;
        ResultSet result = null;

        try
        {
            ps = conn.prepareStatement( cachesAssociatedToNode );
            ps.setString( 1, assoc );
            ps.setString( 2, tgtName );
            ps.setString( 3, tgtType );
            ps.setString( 4, filterTgtType );
            result = ps.executeQuery();

            while ( result.next() )
            {
                caches.put( result.getString( 1 ), result.getString( 2 ) );
            }

        }
        finally
        {
            if ( result != null )
            {
                result.close();
            }
            if ( ps != null )
            {
                ps.close();
            }
        }
        logTimeStamp("DAOUtils::getCachesAssociatedToNode END -- ");

        return caches;
    }

    /**
     * Defaults the status to 1, which selects the availability-filtered query.
     */
    public static TreeMap<String, NodeConfigModel> getAssociatedTargets( String targetName, String targetType, String association, OracleConnection conn ) throws SQLException
    {
        return getAssociatedTargets( targetName, targetType, 1, association, conn );
    }

    /**
     * A status of 1 selects the query that filters on availability and binds 1 as its first
     * parameter. Any other value, such as 0, selects the query with no availability join, so the
     * status number is not used and targets in every state return. The counter keeps the remaining
     * three binds in line in both cases. Results are keyed by GUID string in a TreeMap, and unlike
     * the cluster-node lookup the RAW GUID is also stored on each model.
     */
    public static TreeMap<String, NodeConfigModel> getAssociatedTargets( String targetName, String targetType, int status, String association, OracleConnection conn ) throws SQLException
    {
        logTimeStamp("DAOUtils::getAssociatedTargets START -- ");
        TreeMap<String, NodeConfigModel> targetMap = null;
        OraclePreparedStatement ps = null;
        OracleResultSet result = null;
        String sql = selectAssociationTargets;
        if ( status == 1 )
        {
            sql = selectAssociationUpTargets;
        }

        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(sql);
            int count = 1;
            if ( status == 1 )
            {
                ps.setInt(count++, status);
            }
            ps.setString(count++, association);
            ps.setString(count++, targetName);
            ps.setString(count++, targetType);
            result = (OracleResultSet) ps.executeQuery();
            targetMap = new TreeMap<String, NodeConfigModel>();
            while ( result.next() )
            {
                NodeConfigModel node = new NodeConfigModel();
                node.setCmTargetName( result.getString( 2 ) );
                node.setCmTargetType( result.getString( 3 ) );
                node.setCmTargetGuid( result.getRAW( 1 ) );
                node.setNodeId( result.getString( 4 ) );
                node.setMachineName( result.getString( 5 ) );
                node.setMemberName( result.getString( 6 ) );
                targetMap.put( result.getString( 1 ), node );
            }
        }
        finally
        {
            if ( result != null )
            {
                result.close();
            }
            if ( ps != null )
            {
                ps.close();
            }
        }
        logTimeStamp("DAOUtils::getAssociatedTargets END -- ");
        return targetMap;
    }

    /**
     * Joins member, short machine name and node id. Blank parts are skipped and the machine name
     * is cut at its first dot. For example, member "m1", machine "alpha.beta", id "3" and
     * extendedFlag false give "m1/alpha(3)"; with extendedFlag true the result is "m1/alpha". If
     * only the id is present it appears bare, as "3", without parentheses.
     */
    public static String constructNodeDisplayName( String memberName, String machineName, String nodeID, boolean extendedFlag )
    {
        StringBuffer buf = new StringBuffer();
        if ( memberName != null && memberName.trim().length() > 0 )
            buf.append( memberName.trim() );
        if ( machineName != null && machineName.trim().length() > 0 )
        {
            if ( buf.length() > 0 )
                buf.append( "/" );

            String mName = machineName.trim();
            int ind = mName.indexOf( "." );
            if ( ind != -1 )
                buf.append( mName.substring( 0, ind ) );
            else
                buf.append( mName );
        }
        if ( !extendedFlag && nodeID != null && nodeID.trim().length() > 0 )
        {
            if ( buf.length() > 0 )
                buf.append( "(" + nodeID.trim() + ")" );
            else
                buf.append( nodeID.trim() );
        }

        return buf.toString();
    }

    /**
     * A null separator becomes ", ", and a null collection gives an empty string. The separator
     * goes only between elements, so ["a","b"] with "|" gives "a|b" and a single element gives
     * just that element. Null elements are appended as the text "null".
     */
    public static String collectionToString( Collection<String> list, String sep )
    {
        if ( sep == null )
            sep = ", ";

        StringBuffer buffer = new StringBuffer();
        if ( list == null ) return buffer.toString();

        boolean comma = false;
        for ( Iterator<String> itr = list.iterator(); itr.hasNext(); )
        {
            String str = itr.next();
            if ( comma )
            {
                buffer.append( sep );
            }
            buffer.append( str );
            comma = true;
        }

        return buffer.toString();
    }

    /**
     * ver is bound as the property name. With no matching row, reading from the row after a false
     * next() throws an SQLException; it is logged here and null is returned. Any other
     * SQLException is handled the same way, so callers cannot tell a missing property from a
     * failed query.
     */
    public static String getTargetInstanceProperty( String ver, OracleConnection conn, String targetName ) throws SQLException
    {
        logTimeStamp("Start of the DAOUtils.getTargetInstanceProperty()");
        PreparedStatement ps = null;
        ResultSet result = null;
        String propertyValue = null;

        try
        {
            ps = conn.prepareStatement( GET_PROPERTY_VALUE );
            ps.setString( 1, ver );
            ps.setString( 2, targetName );
            result = ps.executeQuery();
            result.next();

            propertyValue = result.getString( "PROPERTY_VALUE" );
        }
        catch ( SQLException e )
        {
            s_log.error( "DAOUtils::getTargetInstanceProperty Error", e );
        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        logTimeStamp("End of the DAOUtils.getTargetInstanceProperty()");
        return propertyValue;
    }

    /**
     * The Timestamp is only built when debug logging is on. Each message carries a fixed prefix
     * and the current time, so paired START and END lines around a query show how long it took.
     */
    public static void logTimeStamp(String message) {
        if ( s_log.isDebugEnabled() ) {
            Timestamp stamp = new Timestamp(System.currentTimeMillis());
            s_log.debug("EM_COH_PERF_CHK:" +  message + ":" + stamp );
        }
    }

    /**
     * This method computes the available Status nodes.
     * @param result Result set containing a list of nodes of target assoc.
     * @param bean Service summary to fill with service type and HA status, may be null.
     * @return the storage, non-storage and total node status beans, in that order.
     */
    public static List<NodeStatusBean> getNodeList( ResultSet result, ServiceSummaryBean bean )
    {
        NodeStatusBean totalNodes = new NodeStatusBean();
        totalNodes.setTypeOfNode( "TOTAL" );
        NodeStatusBean storageNodes = new NodeStatusBean();
        storageNodes.setTypeOfNode( "STORAGE" );

        NodeStatusBean nonStorageNodes = new NodeStatusBean();
        nonStorageNodes.setTypeOfNode( "NON_STORAGE" );

        try
        {
            List<ServiceConfigModel> svcCfgModelList = new ArrayList<ServiceConfigModel>();
            while ( result.next() )
            {
                String targetName = result.getString( "NAME" );
                int status = Integer.valueOf( result.getString( "STATUS" ) );
                String storageEnable = result.getString( "STORAGEENABLED" );

                if ( bean != null )
                {
                    String statusStr = result.getString( "STATUSSTR" );
                    bean.setServiceType( result.getString( "SERVICETYPE" ) );
                    if ( statusStr != null )
                    {
                        ServiceConfigModel svcCfg = new ServiceConfigModel();
                        svcCfg.setCmTargetName(targetName);
                        svcCfg.setStatusHA(statusStr);
                        svcCfgModelList.add( svcCfg );
                    }
                }

                totalNodes.addNodeTarget( targetName, status );
                if ( storageEnable.equalsIgnoreCase( "true" ) )
                {
                    storageNodes.addNodeTarget( targetName, status );
                }
                else
                {
                    nonStorageNodes.addNodeTarget( targetName, status );
                }
            }

            // The list is attached only when at least one row had a status string, so a bean with
            // none keeps whatever list it already held.
            if ( bean != null && !svcCfgModelList.isEmpty()  )
            {
                bean.setSvcCfgModelList( svcCfgModelList );
            }

        }
        catch ( SQLException e )
        {
            s_log.error( "SQL Exception: DAOUtils:getNodeList  ", e );
        }
        List<NodeStatusBean> nodeList = new ArrayList<NodeStatusBean>();
        nodeList.add( storageNodes );
        nodeList.add( nonStorageNodes );
        nodeList.add( totalNodes );
        return nodeList;
    }

    /**
     * Returns -1 when no row matches or any exception occurs, since the exception is caught,
     * logged and swallowed. Otherwise it returns the stored availability value unchanged.
     */
    public static int getTargetStatus( String targetName, String targetType, OracleConnection conn )
    {
        PreparedStatement ps = null;
        ResultSet result = null;
        int status = -1;
        try
        {
            ps = conn.prepareStatement( GET_STATUS_FOR_NODE_TARGET );
            ps.setString( 1, targetType );
            ps.setString( 2, targetName );
            result = ps.executeQuery();
            result.next();
            status = result.getInt( "CURRENT_STATUS" );
        }
        catch ( Exception e )
        {
            s_log.error( "DAOUtils::getNodeStatus Error", e );
        }
        finally 
        {
            JDBCUtil.close( ps, result );
        } 
        return status;
    }

    /**
     * Defaults to the query with the availability filter, so a node whose availability is not 1
     * returns null.
     */
    public static NodeConfigModel getNodeConfigByNodeTargetName( String nodeTgtName, boolean includeRuntimeConfig, OracleConnection conn ) throws SQLException
    {
          return getNodeConfigByNodeTargetName(nodeTgtName, includeRuntimeConfig, conn, true);
    }
    
    /**
     * The node lookup runs first. The runtime configuration is fetched only when a node was found,
     * using the name stored on the model. The attached runtime model can itself be null when no
     * runtime rows exist.
     */
    public static NodeConfigModel getNodeConfigByNodeTargetName( String nodeTgtName, boolean includeRuntimeConfig, OracleConnection conn,
        boolean addCurAvailability ) throws SQLException
    {
        if ( !includeRuntimeConfig )
        {
            return getNodeConfigByNodeTargetName( nodeTgtName, conn, addCurAvailability );
        }

        NodeConfigModel nodeConfig = getNodeConfigByNodeTargetName( nodeTgtName, conn, addCurAvailability );
        if ( nodeConfig != null )
        {
            RuntimeConfigModel runtimeConfig = getRuntimeConfigByTargetName( nodeConfig.getCmTargetName(), conn );
            nodeConfig.setRuntimeConfigModel( runtimeConfig );
        }
        return nodeConfig;
    }

    /**
     * The address statement is prepared before the main query so that the single finally block can
     * close both, even when no node row is found. Only the first node row is used. It returns null
     * when nothing matches, including when addCurAvailability filters out a node whose
     * availability is not 1.
     */
    private static NodeConfigModel getNodeConfigByNodeTargetName( String nodeTgtName, OracleConnection conn, boolean addCurAvailability ) throws SQLException
    {
        PreparedStatement ps = null;
        PreparedStatement wkaPS = null;
        ResultSet result = null;
        NodeConfigModel model = null;

        try
        {
            wkaPS = conn.prepareStatement( SELECT_WKA_BY_TARGET_NAME_SQL );
       
            String sql = SELECT_NODECONFIG_BY_TARGET_NAME_SQL;
            if ( addCurAvailability )
            {
                sql = sql + " and avail.current_status = 1" ;
            }
            
            ps = conn.prepareStatement( sql );
            
            ps.setString( 1, nodeTgtName );
            result = ps.executeQuery();
            if ( result.next() )
            {
                model = new NodeConfigModel();
                initNodeConfigModel( model, result );
                // The address statement is bound and run only after the node row is found, so it
                // never runs when the result is null.
                wkaPS.setString( 1, nodeTgtName );
                initWKA( model, wkaPS );
            }
        }

        finally
        {
            JDBCUtil.close( ps, result );
            JDBCUtil.close( wkaPS );
        }
        return model;
    }

    /**
     * Returns null when there are no rows; otherwise one model absorbs every row through
     * initRuntimeConfig, so later non-blank values replace earlier ones.
     */
    public static RuntimeConfigModel getRuntimeConfigByTargetName( String targetName, OracleConnection conn ) throws SQLException
    {
        RuntimeConfigModel model = null;
        PreparedStatement ps = null;
        ResultSet result = null;

        try
        {

            ps = conn.prepareStatement( SEL_RUNTIME_CONFIG_BY_TNAME_SQL );
            ps.setString( 1, targetName );
            ps.setString( 2, "oracle_coherence_node" );
            result = ps.executeQuery();
            while ( result.next() )
            {
                if ( model == null )
                {
                    model = new RuntimeConfigModel();
                }
                initRuntimeConfig( model, result );
            }

        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        return model;
    }
    
    /**
     * Same lookup for a plain Connection. initBaseModel still casts the result set to
     * OracleResultSet, so the driver behind this connection has to return that type.
     */
    public static RuntimeConfigModel getRuntimeConfigByTargetName( String targetName, Connection conn ) throws SQLException
    {
        RuntimeConfigModel model = null;
        PreparedStatement ps = null;
        ResultSet result = null;

        try
        {

            ps = conn.prepareStatement( SEL_RUNTIME_CONFIG_BY_TNAME_SQL );
            ps.setString( 1, targetName );
            ps.setString( 2, "oracle_coherence_node" );
            result = ps.executeQuery();
            while ( result.next() )
            {
                if ( model == null )
                {
                    model = new RuntimeConfigModel();
                }
                initRuntimeConfig( model, result );
            }

        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        return model;
    }

    /**
     * One model per row, each with the base snapshot columns, the current availability and the
     * session settings. It returns an empty list when nothing matches, and an SQLException
     * propagates.
     */
    public static List<HttpSessionConfigModel> getHttpSessionConfigModelList( String cohTargetName, OracleConnection conn ) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet result = null;
        List<HttpSessionConfigModel> sessionConfigList = new ArrayList<HttpSessionConfigModel>();
        HttpSessionConfigModel sessionConfig = null;

        try
        {
            ps = conn.prepareStatement( SEL_SESSION_CONFIG_SQL );
            ps.setString( 1, cohTargetName );

            result = ps.executeQuery();
            while ( result.next() )
            {
                sessionConfig = new HttpSessionConfigModel();
                initBaseModel( sessionConfig, result );

                sessionConfig.setCurrentStatus( result.getInt( "current_status" ) );
                sessionConfig.setAppId( result.getString( "APPID" ) );
                sessionConfig.setNodeId( result.getString( "NODEID" ) );
                sessionConfig.setCollectionClassName( result.getString( "COLLECTIONCLASSNAME" ) );
                sessionConfig.setFactoryClassName( result.getString( "FACTORYCLASSNAME" ) );
                sessionConfig.setLocalAttributeCacheName( result.getString( "LOCALATTRIBUTECACHENAME" ) );
                sessionConfig.setLocalSessionCacheName( result.getString( "LOCALSESSIONCACHENAME" ) );
                sessionConfig.setOverflowCacheName( result.getString( "OVERFLOWCACHENAME" ) );
                sessionConfig.setOverflowThreshold( result.getDouble( "OVERFLOWTHRESHOLD" ) );
                sessionConfig.setServletContextCacheName( result.getString( "SERVLETCONTEXTCACHENAME" ) );
                sessionConfig.setServletContextName( result.getString( "SERVLETCONTEXTNAME" ) );
                sessionConfig.setSessionCacheName( result.getString( "SESSIONCACHENAME" ) );
                sessionConfig.setSessionIdLength( result.getInt( "SESSIONIDLENGTH" ) );
                sessionConfig.setSessionTimeout( result.getDouble( "SESSIONTIMEOUT" ) );
                sessionConfigList.add( sessionConfig );
            }

        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        return sessionConfigList;
    }

    /**
     * Maps each partition's display name to its domain partition target name. A display name that
     * appears twice keeps the last partition read. Any exception is logged and swallowed, so the
     * caller may get a partly filled or empty map.
     */
    public static Map<String, String> getDomainPartitionTargetName( String clusterName, OracleConnection conn )
    {
        Map<String, String> domainPartitionTgtMap = new HashMap<String, String>();
        PreparedStatement ps = null;
        ResultSet result = null;

        try
        {
            ps = conn.prepareStatement( GET_DOMAIN_PARTITION_TARGETS_OF_CLUSTER );
            ps.setString( 1, clusterName );
            ps.setString( 2, "app_composite_contains" );
            ps.setString( 3, "app_composite_contains" );
            result = ps.executeQuery();

            while ( result.next() )
            {
                String displayName = result.getString( "displayName" );
                String partName = result.getString( "partName" );
                domainPartitionTgtMap.put( displayName, partName );
            }
        }
        catch ( Exception e )
        {
            s_log.error( "Error when getting the target memberships of the cache partition: ", e );
        }
        finally
        {
            JDBCUtil.close( ps, result );
        }

        return domainPartitionTgtMap;
    }

    /**
     * Maps each partition cache target name to its DomainPartition property value. Although
     * SQLException is declared, exceptions are caught and logged, and whatever was collected
     * before the failure is returned.
     */
    public static Map<String, String> getPartCachesAndDomainPartitionsOfCluster( String clusterName, OracleConnection conn ) throws SQLException
    {
        logTimeStamp("Start of the DAOUtils.getPartCachesAndDomainPartitionsOfCluster()");
        Map<String, String> partCacheAndDomPartMap = new HashMap<String, String>();
        PreparedStatement ps = null;
        ResultSet result = null;

        try
        {
            ps = conn.prepareStatement( GET_PART_CACHES_AND_DOM_PART_OF_CLUSTER );
            ps.setString( 1, "app_composite_contains" );
            ps.setString( 2, clusterName );
            result = ps.executeQuery();

            while ( result.next() )
            {
                String partCache = result.getString( "partCache" );
                String domainPartition = result.getString( "domainPartition" );
                partCacheAndDomPartMap.put( partCache, domainPartition );
            }
        }

        catch ( Exception e )
        {
            s_log.error( "Error when getting the partition caches and domain partition targets of the cluster: ", e );
        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        logTimeStamp("End of the DAOUtils.getPartCachesAndDomainPartitionsOfCluster()");
        return partCacheAndDomPartMap;
    }

    /**
     * If several servers match, the last row read wins. It returns null when none match or when
     * the query fails, since the exception is logged rather than rethrown.
     */
    public static String getManagedServerDetailsForNode( String targetName, OracleConnection conn ) throws SQLException
    {
        logTimeStamp("Start of the DAOUtils.getManagedServerDetailsForNode()");
        PreparedStatement ps = null;
        ResultSet result = null;
        String managedServerName = null;
        try
        {
            ps = conn.prepareStatement( GET_MANAGED_SERVER_DETAILS_FOR_NODE );
            ps.setString( 1, targetName );
            result = ps.executeQuery();
            while ( result.next() )
            {
                managedServerName = result.getString( "ENTITY_NAME" );
            }
        }
        catch ( Exception e )
        {
            s_log.error( "Error when getting the managed server name for node: ", e );
        }
        finally
        {
            JDBCUtil.close( ps, result );
        }
        logTimeStamp("End of the DAOUtils.getManagedServerDetailsForNode()");        
        return managedServerName;
    }

}
