package oracle.sysman.emdrep.target;

import java.util.HashMap;
import java.util.List;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMCompositeMembership;
import oracle.sysman.emSDK.util.logging.Logger;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.ccr.CCRConfig;
import oracle.sysman.emSDK.agent.client.TMTargetAssociation;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.TargetIdentifier;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;
import java.net.URL;
import java.sql.Types;
import java.util.Iterator;
import java.util.Map;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.EntityOperationDetails;
import oracle.sysman.emSDK.core.target.InvalidTypeException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import java.sql.Savepoint;
import java.util.TreeSet;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.Identifier;
import oracle.sysman.emSDK.core.target.IdentifierSet;
import oracle.sysman.emSDK.core.target.NVPair;
import java.util.Objects;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import java.math.BigDecimal;
import java.util.Collections;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginErrMsgID;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emdrep.target.changelsnr.RealTimeMonitoringProperties;
import java.util.Date;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.target.Capability;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.agent.client.exception.Batch;
import oracle.sysman.emSDK.agent.client.exception.InvalidTargetException;
import oracle.sysman.emSDK.agent.client.exception.MetadataException;
import oracle.sysman.emSDK.agent.client.exception.TargetNotReadyException;
import java.util.Vector;
import oracle.sysman.emSDK.agent.client.TMClientFeature;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.paas.PaasEntityUtil;
import oracle.sysman.emSDK.core.target.TargetBrokenException;
import oracle.sysman.emSDK.core.target.TimedOutException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import java.util.TreeMap;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.core.agent.client.TargetClient;
import oracle.sysman.emSDK.core.target.EntityResult;
import org.apache.log4j.Category;

/**
 *  <pre>
 *  EntityUtil - is an all purpose utility class for the OMS side of Target
 *  Management.  Most of the database work for the management of entities
 *  is done by calls into the stored procedural layer.
 *  </pre>
 */
public class EntityUtil {
    public static final int BUDDY_ACTION_UNKNOWN = -2;

    public static final int BUDDY_ACTION_NONE = -1;

    public static final int BUDDY_ACTION_ADD_MONITORED = 0;

    public static final int BUDDY_ACTION_ADD_MONITORING = 1;

    public static final int BUDDY_ACTION_ADD_BOTH = 2;

    public static final int MONITORED_STATUS_NOT_YET = 0;

    public static final int MONITORED_STATUS_NO_BUDDY = 3;

    // Column positions in an entity object
    private static final int EM_ENTITY_OBJ_GUID_INDEX = 0;

    /**
     * Index order differs from declaration order: guid is 0, name is 1 and type is 2. Reading type
     * from index 1 would silently swap name and type.
     */
    private static final int EM_ENTITY_OBJ_TYPE_INDEX = 2;

    private static final int EM_ENTITY_OBJ_NAME_INDEX = 1;

    /**
     * Positions 13, 14 and 22 must match the attribute order of the repository entity object; any
     * reordering of that type needs these values updated together.
     */
    private static final int EM_ENTITY_OBJ_MANAGE_STATUS_INDEX = 22;

    private static final int EM_ENTITY_OBJ_PROMOTE_STATUS_INDEX = 14;

    private static final int EM_ENTITY_OBJ_OWNER_INDEX = 13;

    private static final Logger m_log = Logger.getLogger(EntityUtil.class);

    private static final String clusterMember = "cluster_member";

    private static final String perfModule = "TARGET";

    private static final String sqlTraceModule = "EntityUtil";

    private static final String errorIndexIdentification = "-ErrorIndex-";

    private static final int InvalidParams = 20233;

    /**
     * This is a regular expression, not a literal prefix: ".*" matches any suffix, so it is meant
     * for String.matches and not startsWith.
     */
    private static final String GTP_INSTANCE_PREFIX = "orcl_gtp_.*";

    /**
     * Also a regular expression; a startsWith check would only match names that literally end in
     * ".*".
     */
    private static final String UDTP_INSTANCE_PREFIX = "orcl_udtp_.*";

    public static final String PROXY_TARGET_TYPE = "oracle_emd_proxy";

    public static final String HOST_TARGET_TYPE = "host";

    private static final String MONITORED_URL_PROP = "MonitoredUrl";

    private static final String DISABLE_ID_ATTR_PROPERTY = "oracle.sysman.emdrep.target.disableIDAttribute";

    /**
     * Used when the system property is not set, so identifier attribute checks stay enabled by
     * default.
     */
    private static final Boolean DISABLE_ID_ATTR_DEFAULT = Boolean.FALSE;

    private static final String PROXY_ADDITION_SYNC_PROPERTY = "oracle.sysman.emdrep.target.proxyAgentAdditionSync";

    private static final String REMOTE_MONITORED_BY_ASSOC = "remotely_monitored_by";

    /**
     * The sync and async values are integers passed to the repository, not booleans; the two
     * values must stay distinct.
     */
    private static final int PROXY_ADDITION_SYNC = 1;

    private static final int PROXY_ADDITION_ASYNC = 0;

    private static final int BUDDY_PROCESS_PENDING = 0;

    private static final int BUDDY_PROCESS_DONE = 1;

    private static final int INCOMPATIBLE_AGENT = 4;

    private static final int monModeMultiAgent = 1;

    private static final int TRUE_INT_VALUE = 1;

    private static final int FALSE_INT_VALUE = 0;

    /**
     * -1 is outside the 0/1 range of TRUE_INT_VALUE and FALSE_INT_VALUE, so "not locked" can never
     * be mistaken for a boolean result.
     */
    private static final int NOT_LOCKED_VALUE = -1;

    /**
     * Savepoint name used around buddy locking, so a rollback to it undoes only the work done
     * after the lock step and not the whole transaction.
     */
    private static final String LOCK_BUDDY_SAVEPOINT = "LOCK_BUDDY_SAVEPOINT";

    public static final String DISABLE_TARGET = "disable";

    private static final String CORRELATION_KEY_ATTR = "correlation_key";

    private static final String CORRELATION_VAL_ATTR = "correlation_value";

    public static final int MON_MODE_MULTI_ACCESS_POINT = 3;

    public static final int MON_MODE_ACCESS_POINT = 4;

    public static final int BUDDY_NOT_REACHABLE = 26;

    public static final int BUDDY_CANDIDATE_FOUND = 27;

    public static final int BEST_BUDDY_ASSOCIATED = 28;

    public static final int BUDDY_PROCESS_GENERAL_MSG = 29;

    /**
     * Upper bound on display name length in characters; longer names must be cut or rejected
     * before they are written.
     */
    public static final int TARGET_DISPLAY_NAME_MAX_LENGTH = 256;

    /**
     * Repository collection type names used when binding arrays. They are not final, so any code
     * can reassign them at run time.
     */
    public static String MGMT_TARGET_PROPERTY_LIST = "MGMT_TARGET_PROPERTY_LIST";

    public static String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";

    /**
     * Static shared caches with no synchronization of their own. Concurrent access has to be
     * guarded by the caller, for example with the lock object below.
     */
    private static HashMap<String, IdentifierSetDefinition> m_targetTypeIdentifierMap = new HashMap<String, IdentifierSetDefinition>();

    // Holds lists of identifier set names associated with a target type.
    private static HashMap<String, List<String>> m_targetTypeIdentifierSetNameMap = new HashMap<String, List<String>>();

    private static final String PROMOTE_TARGET_FROM_RELOCATION = "PROMOTE_TARGET_FROM_RELOCATION";

    private static final int slaveAgent = 0;

    private static final int masterAgent = 1;

    private static final int singleAgent = 2;

    /**
     * These match the source_type values 2 and 4 hard-coded in identifierSetDefSQL and
     * targetTypeswithNoSetSQL; changing one without the other makes the queries disagree with the
     * constants.
     */
    private static final int LOOKUP_PROPERTIES_SET = 2;
    private static final int LOOKUP_ID_ATTRIBUTES_SET = 4;

    private static final String enableIdChecksSql = "BEGIN EM_TARGET_LOOKUP.enable_id_checks(?,?); END;";

    private static final String disableIdChecksSql = "BEGIN EM_TARGET_LOOKUP.disable_id_checks(?,?); END;";

    private static final String EMDCONN_TIMEOUT_PARAM = "oracle.sysman.emdrep.target.DeleteTarget.emdConnTimeout";

    /**
     * 600000 ms = 600 s = 10 minutes. Used when EMDCONN_TIMEOUT_PARAM is not set.
     */
    private static final int EMDCONN_TIMEOUT_DEFAULT = 600000; // 10mins

    private static final String EMDREAD_TIMEOUT_PARAM = "oracle.sysman.emdrep.target.DeleteTarget.emdReadTimeout";

    /**
     * Same 10-minute default (600000 ms) for the read timeout, used when EMDREAD_TIMEOUT_PARAM is
     * not set.
     */
    private static final int EMDREAD_TIMEOUT_DEFAULT = 600000; // 10mins

    private static final String GET_CHILD_TARGET_SQL = "CALL EM_TARGET.get_child_targets(?, ?)";

    private static final String GET_CHILD_TARGET_PLUGINS_SQL = "CALL EM_TARGET.get_child_target_plugins(?, ?)";

    private static final String logTargetChangeSQL = "CALL EM_TARGET.log_change(?, ?, ?, ?, ?)";

    /**
     * Both statements bind seven arguments and have the same text; the five-argument form above is
     * a separate overload of log_change.
     */
    private static final String logChangeSQL = "CALL EM_TARGET.log_change(?, ?, ?, ?, ?, ?, ?)";

    private static final String logChangeForEMDSQL = "CALL EM_TARGET.log_change(?, ?, ?, ?, ?, ?, ?)";

    /**
     * Not final, so the statement text can be replaced at run time. It binds eight parameters in
     * this order.
     */
    private static String MODIFY_TARGET = "begin mgmt_target.modify_target(?,?,?,?,?,?,?,?); end;";

    // This query retreives the class from mgmt_type_properties
    // for the target type specified.
    private static final String custClassSQL = "SELECT property_value   FROM mgmt_type_properties  WHERE target_type = ?    AND property_name = ?";

    // This query retreives all the identifier set definitions
    // required for the specified target.
    private static final String identifierSetDefSQL = "SELECT aset.attr_set_name, aset.attr_set_id, aset.target_type, aset.allow_multiple,        CAST(MULTISET(SELECT attrs.attr_name                         FROM em_lookup_attributes attrs                       WHERE attrs.attr_set_id = aset.attr_set_id                        ORDER BY attrs.attr_name )         as mgmt_medium_string_array) attr_names   FROM em_lookup_attribute_sets aset  WHERE aset.target_type = NVL(?, aset.target_type)    AND      (aset.source_type =2             OR  aset.source_type =4            )    AND status = 1  ORDER BY aset.target_type, attr_set_name";

    // Get all target type that have no property based identifier set or
    // id attribute based identifier set
    private static final String targetTypeswithNoSetSQL = "SELECT target_type   FROM em_target_types t  WHERE NOT EXISTS ( SELECT 1                       FROM em_lookup_attribute_sets aset                      WHERE aset.target_type = t.target_type                        AND (aset.source_type =2                            OR                             aset.source_type =4                            )                       AND status = 1                   ) ";

    // this query gets the the type meta versions for the target on its agent
    private static final String agentTypesSQL = "SELECT eam.target_type, eam.type_meta_ver   FROM em_agent_metavers eam,       mgmt_targets tgt  WHERE tgt.target_type = ?    AND tgt.target_name = ?    AND tgt.target_guid = eam.agent_target_guid ORDER BY eam.target_type";

    // this query gets the containing agent's version of the type meta data for
    // a target type
    private static final String agentTypeSQL = "SELECT eam.type_meta_ver   FROM em_agent_metavers eam,       mgmt_targets tgt  WHERE tgt.target_guid = eam.agent_target_guid   AND tgt.target_type = ?    AND tgt.emd_url     = ?    AND eam.target_type = ?  ORDER BY eam.target_type";

    // gets the maximum type meta data version for a target type
    private static final String maxVerSQL = "SELECT max_type_meta_ver " + "  FROM em_target_types typ "
        + " WHERE typ.target_type = ? ";

    // This query gets the monitored_by value from em_target_types for the target type
    // passed.
    private static final String GET_MONITORED_BY = "SELECT monitored_by FROM em_target_types t WHERE target_type = ?";

    // This query retreives whether the target is of remote type.
    private static final String IS_ON_REMOTE_HOST = "select on_remote_host from mgmt_targets WHERE target_guid = HEXTORAW(?)";

    // This query retreives whether the target is of remote type.
    private static final String IS_REMOTE_HOST = "select on_remote_host from mgmt_targets WHERE target_type = ? and target_name = ?";

    // This query gets the type relationship value from the
    // EM_TARGET_TYPES for a child type.
    private static final String GET_TYPE_RELATIONSHIP = "SELECT type_relationship FROM em_target_types t WHERE target_type = ?";

    // This query gets the source and the destination pairs
    // for composite and retrieves the type
    // relationships for the extended composite association type and the
    // source and destination types involved
    // in the composite. The type relationship will be used in getting the
    // complete set of pairs without explicitly
    // checking for each extended composite associations.
    private static final String compositeTypePairSQL = "SELECT ap.source_type || ':' || ap.destination_type , mat.assoc_type   FROM mgmt_assoc_type_allowed_pairs  ap,        em_target_types ptype , em_target_types ctype,       mgmt_assoc_type_extends mat WHERE ap.assoc_type = mat.assoc_type   AND extended_assoc_type = ?     AND ptype.target_type = ap.source_type   AND ctype.target_type = ap.destination_type    AND ptype.type_relationship = ?   AND ctype.type_relationship = ?";

    // This query fetches all the distinct agents of the parent
    // targets as well as the children agents
    // of the children targets which may be installed by a parent agent of the
    // parent target.
    private static final String getAgentsOfParentSQL = " SELECT /*+CARDINALITY(cst 2) */ cst.target_name,cst.target_type,tgt.emd_url,agt.target_guid,0   FROM mgmt_targets tgt,        mgmt_targets agt,        table(cast(? as mgmt_target_array)) cst  WHERE cst.target_type = tgt.target_type    AND cst.target_name = tgt.target_name    AND agt.emd_url = tgt.emd_url    AND agt.target_type = 'oracle_emd'  UNION ALL SELECT /*+CARDINALITY(cst 2) */ cst.target_name,cst.target_type,agt.emd_url,agt.target_guid,1   FROM mgmt_targets tgt,        table(cast(? as mgmt_target_array)) cst,        mgmt_target_agent_assoc mas,        mgmt_targets agt  WHERE cst.target_type = tgt.target_type    AND cst.target_name = tgt.target_name    AND mas.target_guid = tgt.target_guid    AND mas.agent_guid = agt.target_guid    AND agt.emd_url != tgt.emd_url  ORDER BY 5, 1";

    // This call locks the manageable entites of input type and name.
    private static final String lockEntitiesSQL = "BEGIN EM_TARGET.lock_entities(?,?);END;";

    // This query locks the EM_TARGET_TYPES_LOCK rows of the input entity types
    private static final String lockParentTypesSQL = " SELECT target_type    FROM em_target_types_lock lck  WHERE target_type IN       (SELECT /*+CARDINALITY(a 50)*/  column_value         FROM table(cast(? as mgmt_short_string_array))      )   ORDER BY target_type     FOR UPDATE";

    // This query locks a single target entity
    private static final String lockSingleEntitySQL = " SELECT entity_guid, manage_status, promote_status, owner, entity_type, entity_name    FROM em_manageable_entities tgt  WHERE entity_name = ?     AND entity_type = ?   FOR UPDATE of tgt.manage_status ";

    /**
     * Returns at most one matching type (ROWNUM = 1), so a caller can only learn whether any
     * requested type is out of range for the plugin version deployed on that agent, not which
     * ones. Rows with a null deployed version are excluded, so such types never count as
     * incompatible here.
     */
    private static final String checkTypesSQL = " SELECT /*+ Cardinality(typs 10)*/ typ.target_type    FROM em_targets agt,em_target_types typ,         gc_current_deployed_plugin gcdp,TABLE(CAST(? AS MGMT_MEDIUM_STRING_ARRAY)) typs   WHERE agt.target_type =  ?     AND agt.emd_url     =  ?     AND typ.target_type = typs.column_value    AND gcdp.destination_name = agt.target_name     AND gcdp.destination_type = 'Agent'     AND gcdp.content_type = 'Plugin'     AND gcdp.plugin_id = typ.plugin_id     AND gcdp.version is NOT NULL     AND em_target.plugin_ver_to_number(gcdp.version) NOT BETWEEN         em_target.plugin_ver_to_number(typ.min_plugin_version) AND         em_target.plugin_ver_to_number(typ.max_plugin_version)     AND ROWNUM = 1 ";

    private static final String insertChildAgentSQL = "BEGIN EM_TARGET.insert_child_agent_assoc(p_child_agent_array => ?);END;";

    /**
     * Not final. Binds six parameters to wait_for_target_promote, whose outcome is expected to map
     * to the PROMOTE_* codes below.
     */
    private static String WAIT_FOR_PROMOTE_SQL = "BEGIN EM_TARGET.wait_for_target_promote(?,?,?,?,?,?); END;";

    private static final String deleteSQL = "BEGIN EM_TARGET.SUBMIT_DELETE_FROM_AGENT(?,?); END;";

    private static final String GET_AGENT_VERSION = "BEGIN em_target.get_agent_version_for_target(?, ?, ?); END;";

    /**
     * The second bind is a hex string converted with HEXTORAW, so the caller must pass the guid as
     * hex text, not raw bytes. The same applies to recordDeleteSuccessSQL and
     * recordDeleteFailureSQL.
     */
    private static final String getTargetsToDeleteSQL = "begin em_target.get_targets_to_delete(?,HEXTORAW(?),?,?,?,?); END;";

    private static final String recordDeleteSuccessSQL = "begin em_target.record_delete_from_agent(?,HEXTORAW(?),?); END;";

    // Prestep of the synchronous saveToAgent flow
    private static final String preStepSaveToAgent = "begin em_target.prestep_save_to_agent_sync(?,?,?,?); END;";

    private static final String recordDeleteFailureSQL = "begin em_target.record_delete_failure(?,HEXTORAW(?),?,?,?); END;";

    private static final String cleanupPromoteFailuresSQL = "BEGIN EM_TARGET.cleanup_promote_failure(?); END;";

    private static final String deleteFromRepoSQL = "BEGIN EM_TARGET.delete_target_repo(?); END;";

    /**
     * Single OUT bind at position 1; the call returns a new sequence value on every execution.
     */
    private static final String getChangeSequenceSQL = "BEGIN " + "  ? := EM_TARGET.generate_change_sequence;" + "END;";

    // This query will get all properties(dynamic and static) of a target
    private static final String propertySQL = "SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name "
        + "  FROM em_entity_properties mtp " + " WHERE  mtp.target_type = ? " + "   AND  mtp.target_name = ? "
        + " ORDER BY mtp.property_name ";

    // This query will get static properties of target
    private static final String staticPropertySQL = "SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name "
        + "  FROM em_entity_properties mtp " + " WHERE  mtp.target_type = ? " + "   AND  mtp.target_name = ? "
        + "   AND  mtp.property_display_name IS NOT NULL ORDER BY mtp.property_name ";

    // This query will get dynamic properties of target
    private static final String dynamicPropertySQL = "SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name "
        + "  FROM em_entity_properties mtp " + " WHERE  mtp.target_type = ? " + "   AND  mtp.target_name = ? "
        + "   AND  mtp.property_display_name IS NULL ORDER BY mtp.property_name ";

    // This query find the access points for a spefic host target
    private static final String accessPointSQL = "SELECT ent.entity_type,ent.entity_name,ent.emd_url, ent.entity_guid, ent.parent_entity_guid  FROM em_manageable_entities ent  WHERE  ent.parent_entity_type = ?    AND  ent.parent_entity_name = ?    AND  manage_status          = 6 ORDER BY emd_url,entity_type,entity_name ";

    // This query get access points for a host target. Access points are child
    // entities of host but with a special
    // status of HOSTUPLOAD_ONLY. The host must also be managed by that agent.
    private static final String accessPointSQLAgt = "SELECT ent.entity_type,ent.entity_name,ent.emd_url, ent.entity_guid, ent.parent_entity_guid  FROM em_manageable_entities ent ,       mgmt_targets agt WHERE  ent.parent_entity_type = ?    AND  ent.parent_entity_name = ?    AND  ent.target_guid = agt.entity_guid    AND  agt.target_name = ?    AND  agt.target_name = ?    AND  manage_status   = 6 ORDER by emd_url,entity_type,entity_name ";

    // This query fetches Capability information of the containing host.
    private static final String getCapabilityMapSQL = "SELECT ent.entity_type,ent.entity_name,map.capability_type,        map.capability_name, map.priority, map.status, ent.emd_url,        DECODE(best.entity_guid, null, 0, 1), ent.entity_guid   FROM em_target_ap_current_cap_map map ,       em_manageable_entities ent,        em_target_ap_cap_best_imp best  WHERE  ent.entity_guid = map.entity_guid    AND  ent.parent_entity_guid = HEXTORAW(?)    AND  ent.manage_status = 6   AND  map.entity_guid = best.entity_guid(+)    AND  map.capability_name = best.capability_name(+)    AND  map.capability_type = best.capability_type(+)  ORDER by ent.entity_type,ent.entity_name,map.capability_type,map.capability_name ";

    // This query fetches Best Implementer information for a given capability
    // type, name (and Managed
    // host target guid)
    private static final String getBestImplementerSQL = "SELECT ent.entity_type,ent.entity_name   FROM em_target_ap_cap_best_imp best ,       em_manageable_entities ent,        mgmt_targets tar  WHERE  tar.target_guid = HEXTORAW(?)    AND  ent.entity_guid = best.entity_guid    AND  best.parent_entity_guid = tar.target_guid    AND  best.capability_type = ?    AND  best.capability_name = ? ";

    // This query gets the collection name for a target
    private static final String getCollectionNameSQL = "BEGIN " + "  ? := mgmt_collection.get_collection_name(?, ?, ?);"
        + "END;";

    // This query verifies the capabilities of the agent to manage a proxy agent
    private static final String getAgentCompatiblitySQL = "BEGIN " + "  ? := EM_TARGET.is_agent_compatible_for_proxy(?);"
        + "END;";

    /**
     * Matches only rows of type 'oracle_emd', which equals agentTargetType; if more than one agent
     * shares an emd_url, more than one row comes back.
     */
    private static final String getAgentNameWithEmdUrlSQL = "SELECT target_name   FROM mgmt_targets  WHERE emd_url = ?    AND target_type = 'oracle_emd'";

    private static final String getAgentGuidWithEmdUrlSQL = "SELECT target_guid   FROM mgmt_targets  WHERE emd_url = ?    AND target_type = 'oracle_emd'";

    /**
     * Uses named parameters, so the bind order must follow the v_*_in names listed here.
     */
    private static final String logTaskPerfSQL = "BEGIN MGMT_LOG.LOG_PERFORMANCE("
        + "v_job_name_in=>?, v_module_in=>?, v_name_in=>?, v_client_data_in =>?, v_duration_in=>?); " + " END;";

    /**
     * Binds target name first and type second, which is the reverse of GET_MONITORED_BY-style
     * queries that take the type first.
     */
    private static final String GET_EMD_URL = "SELECT emd_url   FROM mgmt_targets  WHERE target_name=?    AND target_type=? ";

    private static final String GET_TARGETS_ON_AGENT = "BEGIN em_target.get_targets_on_agent(    p_target_name   =>?,\n  p_target_type   =>?,\n  p_emd_url       =>?,\n  p_target_names  =>?);  end;";

    /**
     * Named binds; the seven ? markers map in order to guid, name, type, emd_url, broken reason,
     * from-loader flag and broken string.
     */
    private static final String MODIFY_TARGET_STATUS = "BEGIN em_target.modify_target(    p_target_guid          =>?,\n  p_target_name          =>?,\n  p_target_type          =>?,\n  p_emd_url              =>?,\n  p_broken_reason        =>?,\n  p_from_loader          =>?,\n  p_broken_str           =>?);  end;";

    /**
     * Returns no row when the type does not extend the given parent type, so callers must treat an
     * empty result as "not extended".
     */
    private static final String extendedTargetTypeSQL = "SELECT parent_level   FROM mgmt_target_type_extends  WHERE target_type = ?    AND parent_target_type = ?";

    private static final String LOG_ERROR_SQL = "BEGIN MGMT_LOG.LOG_ERROR(" + "v_module_name_in => ?, "
        + " v_error_code_in => ?, " + " v_error_msg_in => ?); " + "END;";

    /**
     * The OUT result is bind 1; the two guids follow as hex strings converted with HEXTORAW.
     */
    private static final String jobRetryCountSQL = "BEGIN " + "? := "
        + "EM_JOB_UTIL.get_curr_sys_exec_retry_count(HEXTORAW(?), HEXTORAW(?)); " + "END;";

    public static final String SYSTEM_JOB_MAX_RETRY_COUNT_PROP = "oracle.sysman.emdrep.target.MaxAllowedSystemJobRetries";

    /**
     * Used when SYSTEM_JOB_MAX_RETRY_COUNT_PROP is not set; compared with the count returned by
     * jobRetryCountSQL.
     */
    public static final int DEFAULT_SYSTEM_JOB_MAX_RETRY_COUNT = 25;

    /**
     * Threshold in the units the task duration is logged in; only tasks at or above it are meant
     * to be logged as slow.
     */
    public static final int TASK_LOGGING_THRESHOLD = 10000;

    /**
     * Null means the mode has not been computed yet. It is lazily set under ccrLock, so read it
     * only through code that takes that lock.
     */
    private static Boolean m_isCCRMode = null;

    private static final String TASK_SUMMARY = "Task Summary";

    public static final long serialVersionUID = 1L;

    // Error codes raised by the repository
    public static final int EntityDoesNotExist = 20206;

    /**
     * Oracle user-defined errors lie in the 20000-20999 range; these numbers must match the codes
     * raised by the repository packages.
     */
    public static final int AgentDoesNotExist = 20247;

    private static final int EntityTypeDoesNotExist = 20504;

    private static final int InvalidTTypeOnPlugin = 20509;

    private static final int EntityAlreadyExists = 20500;

    private static final int LocalTargetNotAllowedOnRemote = 20512;

    private static final int TargetTypeNotCertifiedForRemote = 20513;

    private static final int InsufficientPrivs = 20221;

    private static final int InvalidOperation = 20450;

    private static final int InvalidEntity = 20224;

    /**
     * Phase numbers: creating entities (1) comes before promoting them (2).
     */
    private static final int CreateNymEntitiesPhase = 1;

    private static final int AssocAlreadyExists = 20621;

    private static final int ActionNotSupported = 20503;

    private static final int AssocDoesNotExist = 20622;

    private static final int PromoteEntitiesPhase = 2;

    /**
     * A string "0" that stands in for an absent guid; it is not a valid hex guid.
     */
    private static final String ZeroGuid = "0";

    /**
     * Mutable and not volatile, so a change made on one thread may not be seen by others at once.
     */
    private static boolean s_PerfEnabled = true;

    public static final int DESTINATION_OMS = 1;

    public static final int DESTINATION_AGENT = 2;

    /**
     * 3 is DESTINATION_OMS | DESTINATION_AGENT (1 | 2), so the values can be tested as bit flags.
     */
    public static final int DESTINATION_BOTH = 3;

    public static final String EMDURL_PARAM = "agentUrl";

    public static final String DESTINATIONTYPE_PARAM = "destinationType";

    public static final String TARGETTYPES_PARAM = "targetTypes";

    public static final String TARGETNAMES_PARAM = "targetNames";

    public static final String PLUGIN_PARAM = "pushPlugin";

    public static final String CHANGE_SEQ_PARAM = "changeSequence";

    public static final String DELETE_ID_PARAM = "delete_id";

    public static final String AGENT_GUID_PARAM = "agent_guid";

    private static final int NON_TRANSIENT_ERROR = 0;

    private static final int TRANSIENT_ERROR = 1;

    /**
     * Null until first built; guard creation and reads with the lock object so two threads do not
     * build it at the same time.
     */
    private static HashMap<String, String> parentChildTypesMap = null;

    private static final Object lock = new Object();

    private static final Object ccrLock = new Object();

    private static final String appCompositeContains = "app_composite_contains";

    /**
     * Bit flags: 1 | 2 = 3 selects both manage and promote status.
     */
    private final static int manageStatusFlag = 1;

    private static final int promoteStatusFlag = 2;

    public static final String agentTargetType = "oracle_emd";

    public static final int PUSH_PLUGIN_SUCCESS = 1;

    public static final int PUSH_PLUGIN_RETRY = 2;

    public static final int PUSH_PLUGIN_ABORT = 3;

    /**
     * Outcome codes 1 to 5 of a promote wait. PENDING (4) is the only one that is not final.
     */
    public static final int PROMOTE_TARGET_BROKEN = 1;

    public static final int PROMOTE_TARGET_TIMEOUT = 2;

    public static final int PROMOTE_TARGET_SUCCESS = 3;

    public static final int PROMOTE_STATUS_PENDING = 4;

    public static final int PROMOTE_TARGET_INVALID = 5;

    public static final String promoteAgentJobType = "PromoteTargetsRepoBound";

    public static final int GET_PROPERTIES_BOTH = 0;

    public static final int GET_PROPERTIES_STATIC = 1;

    public static final int GET_PROPERTIES_DYNAMIC = 2;

    /**
     * Outcome codes of a save attempt; only GOT_TRANSIENT_EXCEPTION (1) is worth retrying.
     */
    private static final int SAVE_TARGET_SUCCESS = 0;

    private static final int GOT_TRANSIENT_EXCEPTION = 1;

    private static final int GOT_NON_TRANSIENT_EXCEPTION = 2;

    private static final String SAVE_TO_AGENT_LOG_MESSAGE = "Promote Target from saveToAgent API";

    /**
     * Operation codes written to the change log; their values must match what the repository
     * expects.
     */
    private static final int OP_PROMOTE_TARGET = 2;

    private static final int OP_ATTEMPT_DELETE_TARGET = 11;

    private static final int OP_DELETE_TARGET_SUCCESS = 12;

    private static final int OP_DELETE_TARGET_FAILURE = 13;

    /**
     * Type used to state that a target is a member of the given parent composite; it adds nothing
     * to its base class beyond the constructor.
     */
    public static class MemberOfComposite extends TMCompositeMembership.MemberOf
    {
        public MemberOfComposite(TargetID parentTarget)
        {
            super(parentTarget);
        }
    }

    /**
     * Counterpart to MemberOfComposite: it names a child target that belongs to a composite.
     */
    public static class CompositeMember extends TMCompositeMembership.Member
    {
        public CompositeMember(TargetID childTarget)
        {
            super(childTarget);
        }
    }

    public static final int OP_ABORT_SYSTEM_JOB = 32;

    private static final String RESAVE_TO_AGENT_THROUGH_DELETE_MSG = "saveToAgent API called through Delete Flow";


  private static class EntityStatus
  {
    ManageableEntity m_entity;
    private int             m_manageStatus;
    private int             m_promoteStatus;
    private String          m_owner;
    public EntityStatus(ManageableEntity e, int status, int peromoteStatus, String owner)
    {
      m_entity  = e;
      m_manageStatus = status;
      m_promoteStatus = peromoteStatus;
      m_owner  = owner;
    }
    public ManageableEntity getEntity() {
      return m_entity;
    }
    public int getManageStatus() {
      return m_manageStatus;
    }
    public int getPromoteStatus() {
      return m_promoteStatus;
    }
    public String getOwner() {
      return m_owner;
    }
  }

  // for any specified target type, list all attribute sets in it

  // flag is used to determine whether we are in CCR mode or not.


  /**
   * Double-checked lazy init of the mode flag; CCRConfig is asked at most once under the lock, and
   * the result is kept for the life of the class.
   */
  private static boolean isCCRMode() {
    if (m_isCCRMode == null) {
      synchronized (ccrLock) {
        if (m_isCCRMode == null) {
          m_isCCRMode = Boolean.valueOf(CCRConfig.isCCRMode());
        }
      }
    }
    return m_isCCRMode.booleanValue();
  }

  // returns the type property named by verbName for the given target type
  public static String getCustomImplementationClass(Connection conn, String targetType, String verbName)
      throws SQLException
  {
    return getTypePropertyValue(conn, targetType, verbName);
  }

  // gets the type property value for a given target type, property name
  // returns null when the target type does not have the property
  public static String getTypePropertyValue(Connection conn, String targetType, String propertyName)
      throws SQLException
  {
    String customClass = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      pstmt = conn.prepareCall("SELECT property_value "
        + "  FROM mgmt_type_properties "
        + " WHERE target_type = ? "
        + "   AND property_name = ?" );
      pstmt.setString(1, targetType);
      pstmt.setString(2, propertyName);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        customClass = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(pstmt, rs);
    }
    return customClass;
  }

  // for a given target type, the function gives back a list of all identifier sets
  private static List<String> getIdentifierSetNames(Connection conn, String targetType)
    throws SQLException {
    // if we are in CCR mode, then return null
    if (isCCRMode())
      return null;

    List<String> identifierSetNames = m_targetTypeIdentifierSetNameMap.get(targetType);
    // not cached yet, refresh the cache for this target type
    if (identifierSetNames == null)
    {
      cacheAttributeDefs(conn, targetType);
    }
    // now use the cache
    identifierSetNames = m_targetTypeIdentifierSetNameMap.get(targetType);
    return identifierSetNames;
  }

  public static IdentifierSetDefinition getIdentifierDef(Connection conn, String targetType, String identifierSetName)
    throws SQLException
  {
    // Keys are "targetType:identifierSetName", for example "host:HostId" for type host and set
    // HostId, matching what cacheAttributeDefs stores.
    IdentifierSetDefinition identifierSetDef =
      m_targetTypeIdentifierMap.get(targetType + ":" + identifierSetName);
    if (identifierSetDef != null) {
      return identifierSetDef;
    }

    // even though this is slow, lets be synchronized to be safe
    synchronized(m_targetTypeIdentifierMap) {
      // has not even been initialized, initialize it
      if (m_targetTypeIdentifierMap.size() == 0) {
        cacheAttributeDefs(conn);
      }

      // lets re-try
      identifierSetDef = m_targetTypeIdentifierMap.get(targetType + ":" + identifierSetName);

      // still not found, refresh the cache for this target type
      if (identifierSetDef == null) {
        cacheAttributeDefs(conn, targetType);
      }

      // May still be null when the type has no active identifier set of that name; callers must
      // handle null.
      identifierSetDef = m_targetTypeIdentifierMap.get(targetType + ":" + identifierSetName);
    }
    return identifierSetDef;
  }

  // caches all attribute definitions in a map
  // called when the map is empty or when an identifier set is not found in it
  private static List<String> cacheAttributeDefs(Connection conn, String targetType)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    PreparedStatement pstmt1 = null;
    ResultSet rs1 = null;

    String currentTargetType = " ";
    String previousTargetType = " ";
    String currentidentifierSetName = " ";
    List<String> identifierSetNameList = new ArrayList<String>();

    try {
      synchronized(m_targetTypeIdentifierMap) {
        // load only when the map is still empty or a target type is given
        if (( m_targetTypeIdentifierMap.size() == 0 ) || (targetType != null)) {
          if ( m_targetTypeIdentifierMap.size() == 0 ) {
            targetType = null; // we are initializing the map
          }
          pstmt = conn.prepareCall(
            "SELECT aset.attr_set_name, aset.attr_set_id, aset.target_type, aset.allow_multiple, "
            + "       CAST(MULTISET(SELECT attrs.attr_name "
            + "                        FROM em_lookup_attributes attrs "
            + "                      WHERE attrs.attr_set_id = aset.attr_set_id "
            + "                       ORDER BY attrs.attr_name " + ") "
            + "        as mgmt_medium_string_array) attr_names "
            + "  FROM em_lookup_attribute_sets aset "
            + " WHERE aset.target_type = NVL(?, aset.target_type) "
            + "   AND "
            + "     (aset.source_type =2"
            + "             OR "
            + " aset.source_type =4"
            + "            ) "
            + "   AND status = 1" + "  ORDER BY aset.target_type, attr_set_name" );

          pstmt.setString(1, targetType);
          rs = pstmt.executeQuery();

          while (rs.next()) {
            currentidentifierSetName = rs.getString(1);
            int currentIdentifierSetId = rs.getInt(2);
            currentTargetType = rs.getString(3);
            int allowMultiple = rs.getInt(4);
            IdentifierSetDefinition identifierSetDef = null;

            identifierSetNameList.add(currentidentifierSetName);

            // Rows arrive ordered by target type, so a change of type starts a fresh name list;
            // this replaces any earlier list for that type, which keeps a per-type refresh from
            // appending duplicate names.
            if ( !previousTargetType.equals(currentTargetType) )
            {
              m_targetTypeIdentifierSetNameMap.put(currentTargetType,
                      new ArrayList<String>());
              previousTargetType = currentTargetType;
            } // if ( !previousTargetType.equals(currentTargetType) )

            // get an array of attributes now.
            Array attributeNameArray = rs.getArray("attr_names");
            // The SQL collection of attribute names comes back as a String array, already sorted
            // by attribute name from the inner ORDER BY.
            String[] attributeNames = (String[])attributeNameArray.getArray();

            ArrayList<String> attributeNameList =
              new ArrayList<String>(Arrays.asList(attributeNames));

            identifierSetDef = new IdentifierSetDefinition(
              currentIdentifierSetId, allowMultiple,
              attributeNameList);

            m_targetTypeIdentifierMap.put(
              currentTargetType + ":" + currentidentifierSetName, identifierSetDef);

            // add the identifier set to the list
            List<String> identifierSetNames = m_targetTypeIdentifierSetNameMap.get(currentTargetType);
            identifierSetNames.add(currentidentifierSetName);
            m_targetTypeIdentifierSetNameMap.put(currentTargetType, identifierSetNames);

          } // while (rs.next())

          // when initializing the map, also record target types
          // that have no identifier sets
          if (( targetType) == null) {
            pstmt1 = conn.prepareCall(
                "SELECT target_type "
                + "  FROM em_target_types t "
                + " WHERE NOT EXISTS ( SELECT 1 "
                + "                      FROM em_lookup_attribute_sets aset "
                + "                     WHERE aset.target_type = t.target_type "
                + "                       AND (aset.source_type =2"
                + "                            OR "
                + "                            aset.source_type =4"
                + "                            )"
                + "                       AND status = 1"
                + "                   ) " );
            rs1 = pstmt1.executeQuery();
            while (rs1.next())
            {
              String tt = rs1.getString(1);
              m_targetTypeIdentifierSetNameMap.put(tt, new ArrayList<String>());
            }
          } // if (targetType == null)
        } // if (m_targetTypeIdentifierMap.size() == 0) or targets
      } // synchronized (m_targetTypeIdentifierMap)
    } finally {
      JDBCUtil.close(pstmt, rs);
      JDBCUtil.close(pstmt1, rs1);
    }
    return identifierSetNameList;
  }

  // refreshes the map for all target types
  private static void cacheAttributeDefs(Connection conn) throws SQLException {
    cacheAttributeDefs(conn, null);
  }

  /**
   * Fills me from inst; a null conn or contAssocMap is resolved lazily, and only when a composite
   * membership entry is present.
   */
  private static void ConvertToManageableEntity(TMTargetInstance inst, ManageableEntity me,
                                                Connection conn, HashMap<String, HashSet<String>> contAssocMap)
    throws EntityException
  {
    // Set only when this method opened its own private connection, so the caller's connection is
    // never closed here.
    boolean closeConnection = false;
    // local reference to cont assoc map passed in
    HashMap<String, HashSet<String>> contAssocs =  contAssocMap;
    HashMap<String, HashSet<String>> invContAssocs = null;
    try {
      me.setDisplayName(inst.getDisplayName());
      me.setHostName(inst.getOnHost());
      me.setAgent(inst.getEmdUrl());
      me.setTimeZone(inst.getTimeZoneRegion());
      me.setParentAgentHome(inst.getParentAgentHome());

      if (inst.getProperties() != null) {
        TargetProperty[] props = new TargetProperty[inst.getProperties().size()];
        int count=0;
        for (TMTargetInstanceProperty tmProp : inst.getProperties()) {
          props[count++] = new TargetProperty(tmProp.getName(), tmProp.getValue());
        }
        me.setProperties(props);
      }

      if (inst.getIdentifier() != null) {
        TargetIdentifier targetId = new TargetIdentifier(inst.getIdentifier());
        me.setOrgId(targetId.getOrgId());
        me.setOracleHome(targetId.getOracleHome());
        me.setOracleConfigHome(targetId.getOracleConfigHome());
        me.setUniqueId(targetId.getUniqueId());
        me.setCcrTargetGuid(targetId.getTargetGuid());
      }

      ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();

      ManageableEntity sourceMe = null;
      ManageableEntity destMe = null;

      if (inst.getTargetAssociations() != null) {
        for (TMTargetAssociation tmAssoc : inst.getTargetAssociations()) {
          AssocInstance assoc = new AssocInstance();
          sourceMe = new ManageableEntity(inst.getType(), inst.getName());
          destMe = new ManageableEntity(tmAssoc.getAssociatedTargetID().getTypeName(), tmAssoc.getAssociatedTargetID().getName());
          assoc.setAssocType(tmAssoc.getName());
          assoc.setSource(sourceMe);
          assoc.setDestination(destMe);
          assocs.add(assoc);
        }
      }
      
      if (inst.getCompositeMembership() != null && inst.getCompositeMembership().getMemberAssociations() != null) {
        for (Object obj : inst.getCompositeMembership().getMemberAssociations()) {
          ManageableEntity parent, child;
          AssocInstance assoc = new AssocInstance();
          // A Member entry makes this instance the parent; any other entry is treated as MemberOf,
          // making this instance the child. A blank or missing association name adds no explicit
          // association, but containment ones below are still added.
          if (obj instanceof TMCompositeMembership.Member) {
            TMCompositeMembership.Member member = (TMCompositeMembership.Member)obj;
            String lAssocName = member.getAssociationName();
            if (lAssocName != null) lAssocName = lAssocName.trim();
            child = new ManageableEntity(member.getMemberTarget().getTypeName(), member.getMemberTarget().getName());
            parent = new ManageableEntity(inst.getType(), inst.getName());
            if (lAssocName != null && !lAssocName.isEmpty()) {
              assoc.setAssocType(member.getAssociationName());
              assoc.setSource(parent);
              assoc.setDestination(child);
              assocs.add(assoc);
            }
          }
          else {
            TMCompositeMembership.MemberOf member = (TMCompositeMembership.MemberOf)obj;
            String lAssocName = member.getAssociationName();
            if (lAssocName != null) lAssocName = lAssocName.trim();
            child = new ManageableEntity(inst.getType(), inst.getName());
            parent = new ManageableEntity(member.getCompositeTarget().getTypeName(), member.getCompositeTarget().getName());
            if (lAssocName != null && !lAssocName.isEmpty()) {
              assoc.setAssocType(member.getAssociationName());
              assoc.setSource(child);
              assoc.setDestination(parent);
              assocs.add(assoc);
            }
          }
          // The connection and both maps are fetched once, on the first membership entry, then
          // reused for the rest of the loop.
          if (conn == null) {
            conn = ConnectionService.getInstance().getPrivateConnection();
            closeConnection = true;
          }

          // Without a caller map only this instance's type is queried; the query still returns
          // pairs where that type is source or destination.
          if (contAssocs == null) {
            Set<String> targetTypesList = new HashSet<String>();
            targetTypesList.add(inst.getType());
            contAssocs = getContaintmentAssocMap(conn, targetTypesList);
          }

          if (invContAssocs == null) {
            Set<String> targetTypesList = new HashSet<String>();
            targetTypesList.add(inst.getType());
            invContAssocs = getInvContaintmentAssocMap(conn, targetTypesList);
          }
          // contain in parent
          addContainmentAssociations(conn, assocs, parent, child, contAssocs);
          // inverse contains in child for parent
          addContainmentAssociations(conn, assocs, child, parent, invContAssocs);
        }
      }
      // Associations are set only when at least one was built, so an entity with none keeps
      // whatever it already had.
      if (assocs != null && assocs.size() > 0) {
        me.setAssociations(assocs.toArray(new AssocInstance[0]));
      }

    } // try
    catch (SQLException se) {
      // SQL failures are rethrown as EntityException carrying the entity being converted.
      throw new EntityException(se.getMessage(), me);
    } finally {
      if (closeConnection)
        JDBCUtil.close(conn);
    }
  }

  // Convert TMTargetInstance to ManageableEntity
  public static void ConvertToManageableEntity(TMTargetInstance inst, ManageableEntity me)
    throws EntityException
  {
    ConvertToManageableEntity(inst, me, null, null);
  }

  public static void ConvertToManageableEntity(TMTargetInstance inst, ManageableEntity me, Connection conn)
    throws EntityException
  {
    ConvertToManageableEntity(inst, me, conn, null);
  }

  /**
   * Returns null for a null list. The containment map is queried once for all distinct types and
   * shared across instances; the inverse map is still fetched per instance that has membership
   * entries.
   */
  public static List<ManageableEntity> ConvertToManageableEntities(Connection conn,
                                                                   List<TMTargetInstance> instances)
    throws EntityException
  {
    if (instances == null) {
      return null;
    }

    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

    Set<String> entityTypes = new HashSet<String>();
    for (TMTargetInstance inst: instances) {
      entityTypes.add(inst.getType());
    }
    HashMap<String, HashSet<String>> contAssocMap = getContaintmentAssocMap(conn, entityTypes);
    for (TMTargetInstance inst: instances) {
      ManageableEntity entity = new ManageableEntity(inst.getType(), inst.getName());
      ConvertToManageableEntity(inst, entity, conn, contAssocMap);
      entities.add(entity);
    }
    return entities;
  }

  // Returns map of of source:dest as key and set of allowed containment assoc types as value for list
  // of target types specified. An empty map indicates nothing found
  private static HashMap<String, HashSet<String>> getContaintmentAssocMap(Connection conn, Set<String> entityTypeList)
  {
    HashMap<String, HashSet<String>> typeContAssocs = new HashMap<String, HashSet<String>>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String prevSourceType = " ";
    String prevDestType = " ";
    // only get the allowed pairs where the source or destination type are in the input list
    final String SQL =
      "SELECT /*+CARDINALITY(cst 20) */ ap.assoc_type, source_type, destination_type"
      + "  FROM  MGMT_ASSOC_TYPE_ALLOWED_PAIRS ap, "
      + "       TABLE(CAST(? as mgmt_medium_string_table)) input_types "
      + " WHERE (source_type = input_types.column_value "
      + "        OR "
      + "            destination_type = input_types.column_value) "
      + " AND   EXISTS "
      + "        (SELECT 1 FROM MGMT_ASSOC_TYPE_EXTENDS "
      + "         WHERE assoc_type=ap.assoc_type "
      + "         AND   EXTENDED_ASSOC_TYPE='contains') "
      + " ORDER BY source_type, destination_type ";

    try {
      stmt =  (OraclePreparedStatement)conn.prepareStatement(SQL);
      ArrayDescriptor medStringArray = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
      // The type names are bound as one SQL collection, so a single query covers any number of
      // input types.
      ARRAY entityTypes = new ARRAY(medStringArray, conn, entityTypeList.toArray());
      stmt.setARRAY(1, entityTypes);

      rs = stmt.executeQuery();
      String sourceType = null;
      String destType = null;
      HashSet<String> assocsToBeAdded = null;
      while (rs.next()) {
        String assocType = rs.getString(1);
        sourceType = rs.getString(2);
        destType = rs.getString(3);

        // Rows are ordered by source and destination type, so all assoc types of one pair are
        // contiguous and a change of pair closes the previous set. For rows
        // (a,host,db),(b,host,db),(c,host,os) the map gets "host:db"={a,b} and "host:os"={c}.
        if (!prevSourceType.equals(sourceType) || !prevDestType.equals(destType)) {
          if (assocsToBeAdded != null) {
            typeContAssocs.put(prevSourceType + ":" + prevDestType, assocsToBeAdded);
          }

          // new source:dest!
          assocsToBeAdded = new HashSet<String>();
          prevSourceType = sourceType;
          prevDestType = destType;
        }
        assocsToBeAdded.add(assocType);
      }
      // final one
      if (assocsToBeAdded != null) {
        // The last pair is never closed inside the loop, so it is stored here; with no rows the
        // map stays empty.
        typeContAssocs.put(sourceType + ":" + destType, assocsToBeAdded);
      }
    } catch (SQLException se) {
      if (m_log.isFineEnabled()) {
        m_log.fine("Error in getContaintmentAssocMap(): " + se.getMessage());
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return typeContAssocs;
  }

  // Returns inverse containment assoc map of source:dest as key and set of allowed containment assoc types as value for list
  // of target types specified. An empty map indicates nothing found
  private static HashMap<String, HashSet<String>> getInvContaintmentAssocMap(Connection conn, Set<String> entityTypeList)
  {
    HashMap<String, HashSet<String>> typeContAssocs = new HashMap<String, HashSet<String>>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String prevSourceType = " ";
    String prevDestType = " ";
    final String SQL =
      "SELECT /*+CARDINALITY(cst 20) */ ap.assoc_type, source_type, destination_type"
      + "  FROM  MGMT_ASSOC_TYPE_ALLOWED_PAIRS ap, "
      + "       TABLE(CAST(? as mgmt_medium_string_table)) input_types "
      + " WHERE (source_type = input_types.column_value "
      + "        OR "
      + "            destination_type = input_types.column_value) "
      + " AND   EXISTS "
      + "        (SELECT 1 FROM MGMT_ASSOC_TYPE_EXTENDS "
      + "         WHERE assoc_type=ap.assoc_type "
      + "         AND   EXTENDED_ASSOC_TYPE='contains' "
      + "         AND   IS_INVERSE = 1) "
      + "ORDER BY source_type, destination_type ";

    try {
      stmt =  (OraclePreparedStatement)conn.prepareStatement(SQL);
      ArrayDescriptor medStringArray = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
      ARRAY entityTypes = new ARRAY(medStringArray, conn, entityTypeList.toArray());
      stmt.setARRAY(1, entityTypes);

      rs = stmt.executeQuery();
      String sourceType = null;
      String destType = null;
      HashSet<String> assocsToBeAdded = null;
      while (rs.next()) {
        String assocType = rs.getString(1);
        sourceType = rs.getString(2);
        destType = rs.getString(3);

        // Same grouping as the non-inverse map, but only over assoc types marked as inverse
        // containment.
        if (!prevSourceType.equals(sourceType) || !prevDestType.equals(destType)) {
          if (assocsToBeAdded != null) {
            typeContAssocs.put(prevSourceType + ":" + prevDestType, assocsToBeAdded);
          }

          // new source:dest!
          assocsToBeAdded = new HashSet<String>();
          prevSourceType = sourceType;
          prevDestType = destType;
        }
        assocsToBeAdded.add(assocType);
      }
      // final one
      if (assocsToBeAdded != null) {
        typeContAssocs.put(sourceType + ":" + destType, assocsToBeAdded);
      }
    } catch (SQLException se) {
      if (m_log.isFineEnabled()) {
        m_log.fine("Error in getContaintmentAssocMap(): " + se.getMessage());
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return typeContAssocs;
  }

  // utility function to add contains assocs and inverses to list
  public static void addContainmentAssociations(Connection conn,
                                                List<AssocInstance> assocList,
                                                ManageableEntity parent,
                                                ManageableEntity child,
                                                HashMap<String, HashSet<String>> contMap)
    throws SQLException
  {
    // A null map or an unknown parent:child pair adds nothing; each allowed assoc type adds one
    // parent-to-child association.
    if (contMap == null) {
      return;
    }
    HashSet<String> assocTypes =
      contMap.get(parent.getType() + ":" + child.getType());

    if (assocTypes == null) {
      return;
    }

    for (String assocType: assocTypes) {
      if (m_log.isFineEnabled()) {
        m_log.fine("addContainmentAssociations(): adding assoc type " + assocType);
      }
      AssocInstance a = new AssocInstance();
      a.setAssocType(assocType);
      a.setSource(parent);
      a.setDestination(child);
      assocList.add(a);
    }  // end for loop
  }

  // utility function to add contains assocs to list
  public static void addContainmentAssociations(Connection conn,
                                                List<AssocInstance> assocList,
                                                ManageableEntity parent,
                                                ManageableEntity child)
    throws SQLException
  {
    // Both types are passed so pairs where either end matches are found; the lookup then uses only
    // the parent:child key.
    Set<String> targetTypesList = new HashSet<String>();
    targetTypesList.add(parent.getType());
    targetTypesList.add(child.getType());

    HashMap< String, HashSet< String> > contAssocs =
      getContaintmentAssocMap(conn, targetTypesList);

    addContainmentAssociations(conn, assocList, parent, child, contAssocs);
  }  // end addContainmentAssociations

  /**
   * Maps each target type to its meta version for the agent named by type and name; an unknown
   * agent gives an empty map, and a repeated type keeps the last row.
   */
  public static HashMap<String, String> getSupportedVersions(Connection conn, ManageableEntity agent)
    throws java.sql.SQLException, InvalidEntityException, EntityException
  {
    HashMap<String, String> metaVers = new HashMap<String, String>();

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.prepareStatement("SELECT eam.target_type, eam.type_meta_ver "
                                   + "  FROM em_agent_metavers eam, "
                                   + "      mgmt_targets tgt "
                                   + " WHERE tgt.target_type = ? "
                                   + "   AND tgt.target_name = ? "
                                   + "   AND tgt.target_guid = eam.agent_target_guid"
                                   + " ORDER BY eam.target_type");
      stmt.setString(1, agent.getType());
      stmt.setString(2, agent.getName());
      rs = stmt.executeQuery();

      while (rs.next()) {
        metaVers.put(rs.getString(1), rs.getString(2));
      } // while (rs.next())
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return metaVers;
  }






	/**
	 * Returns the metadata version the agent at emdUrl supports for targetType. Returns null when
	 * nothing is found.
	 */
	public static String getSupportedVersion(Connection conn, String emdUrl, String targetType)
		throws SQLException, InvalidEntityException, EntityException
	{
		String metaVer = null;
		// The agent itself is described as an oracle_emd entity keyed by its URL.
		ManageableEntity me = new ManageableEntity("oracle_emd", emdUrl);
		Map<String,String> result = null;
		// Mode 2 is passed through to getSupportedMetaver unchanged.
		int mode = 2;
		me.setAgent(emdUrl);
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add(targetType);
		try
		{
			result = getSupportedMetaver(conn, me, targetTypeList, mode);
			if (result == null)
			{
				return null;
			}
		}
		catch (SQLException sqlEx)
		{
			// Error 20233 yields no version instead of an error
			int errorCode = sqlEx.getErrorCode();
			if (errorCode == 20233)
			{
				return null;
			}
			throw sqlEx;
		}
		// The result may hold no entry for the type, in which case null is returned.
		return result.get(targetType);
	}

	// Copies the monitoring credentials of a cluster member to its cluster
	// when both types use the same monitoring credential set
	public static void setClusterCredentials(ManageableEntity[] entities)
	{
		for (ManageableEntity entity : entities)
		{
			if (entity.getAssociations() != null)
			{
				for (AssocInstance assoc : entity.getAssociations())
				{
					if (assoc.getAssocType().equals("cluster_member"))
					{
						for (ManageableEntity parentEntity : entities)
						{
							// The cluster must be in the same input array, matched by type and
							// name; otherwise nothing is copied.
							if (parentEntity.getType().equals(assoc.getDestination().getType())
									&& parentEntity.getName().equals(assoc.getDestination().getName()))
							{
								try
								{
									EMCredTypeMetadataService credtypeMetadata = EMCredTypeMetadataService.getInstance();
									String monitoringCredSetChild = credtypeMetadata.getMonitoringCredWithTargetPropDef(entity.getType());
									String monitoringCredSetparent = credtypeMetadata.getMonitoringCredWithTargetPropDef(parentEntity.getType());
									// Copied only when both types use the same monitoring
									// credential set and the member has credentials. Credential
									// metadata errors are logged at FINE and skipped.
									if (monitoringCredSetChild.equals(monitoringCredSetparent)
											&& entity.getMonitoringCredentials() != null)
									{
										parentEntity.setMonitoringCredentials(entity.getMonitoringCredentials());
									}
								}
								catch (EMCredentialException e)
								{
									m_log.fine(e.getMessage());
								}
							}
						}
					}
				}
			}
		}
	}

	private static void setSqlTrace(Connection conn) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN mgmt_sqltrace.extended_sql_trace(?);" +
					"END;");
			cstmt.setString(1, "EntityUtil");
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Returns a new change sequence number from the repository.
	 */
	private static int getChangeSeq(Connection conn) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN   ? := EM_TARGET.generate_change_sequence;" +
					"END;");
			cstmt.registerOutParameter(1, Types.NUMERIC);
			cstmt.execute();
			return cstmt.getInt(1);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Returns the name of the one oracle_emd target with this URL. Throws when there is none, when
	 * the name is empty, or when there is more than one.
	 */
	public static String getAgentNameFromEmdUrl(Connection conn, String emdURL)
		throws SQLException, InvalidEntityException
	{
		String agntName = null;
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isMoreResults = false;
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement(
					"SELECT target_name " +
					"  FROM mgmt_targets " +
					" WHERE emd_url = ? " +
					"   AND target_type = 'oracle_emd'");
			stmt.clearParameters();
			stmt.setString(1, emdURL);
			rs = stmt.executeQuery();
			if (rs != null && rs.next())
			{
				agntName = rs.getString(1);
				// A second row means the URL is ambiguous, which is an error too.
				isMoreResults = rs.next();
			}
			// Exactly one agent must match the URL
			if (agntName == null || agntName.length() == 0 || isMoreResults)
			{
				throw new InvalidEntityException("EntityUtil.getAgentNameFromEmdUrl: agent name not found, agent name = "
						+ agntName + " emd_url = " + emdURL + "; More than one agent name? = " + isMoreResults);
			}
			return agntName;
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}
	}

	/**
	 * Same lookup as getAgentNameFromEmdUrl, returning the target guid instead of the name.
	 */
	public static String getAgentGuidFromEmdUrl(Connection conn, String emdURL)
		throws SQLException, InvalidEntityException
	{
		String agntGuid = null;
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isMoreResults = false;
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement(
					"SELECT target_guid " +
					"  FROM mgmt_targets " +
					" WHERE emd_url = ? " +
					"   AND target_type = 'oracle_emd'");
			stmt.clearParameters();
			stmt.setString(1, emdURL);
			rs = stmt.executeQuery();
			if (rs != null && rs.next())
			{
				agntGuid = rs.getString(1);
				isMoreResults = rs.next();
			}
			// Exactly one agent must match the URL
			if (agntGuid == null || agntGuid.length() == 0 || isMoreResults)
			{
				throw new InvalidEntityException("EntityUtil.getAgentNameFromEmdUrl: agent guid not found, emd_url = "
						+ emdURL + "; More than one agent name? = " + isMoreResults);
			}
			return agntGuid;
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}
	}

	private static boolean isAgentCompatible(Connection conn, String emdURL) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN   ? := EM_TARGET.is_agent_compatible_for_proxy(?);" +
					"END;");
			cstmt.registerOutParameter(1, Types.NUMERIC);
			cstmt.setString(2, emdURL);
			cstmt.execute();
			// Only a result of exactly 1 counts as compatible.
			if (cstmt.getInt(1) != 1)
			{
				return false;
			}
			return true;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}
		
	private static void lockEntities( Connection conn, ManageableEntity[] entities
									, List<EntityStatus> entitiesStatus) throws SQLException {
		
		OracleCallableStatement cstmt = null;
		ARRAY targetsLocked = null;

		try {
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN EM_TARGET.lock_entities(?,?);" +
					"END;");
			
			STRUCT targetsArray[] = getTargetsARRAY(conn, entities);
			JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", targetsArray);

			cstmt.registerOutParameter(2,  oracle.jdbc.OracleTypes.ARRAY, 
					"EM_MANAGEABLE_ENTITY_OBJ_ARRAY");
			
			// The lock is held for the rest of the caller's transaction; commit or rollback
			// releases it.
			cstmt.execute();
		
			targetsLocked = cstmt.getARRAY(2);
			
			// Collect guid, manage status, promote status and owner
			// of the locked entities that were asked for
			if (targetsLocked != null) {
				Object[] elements = (Object[]) targetsLocked.getArray();
				STRUCT struct = null;
				RAW rawguid = null;
				
				// With a null status list the entities are still locked by the call, but nothing
				// is read back.
				if(entitiesStatus != null)
				{
					ArrayList<ManageableEntity> entityList = new ArrayList<ManageableEntity>(Arrays.asList(entities));
					// Each returned element is matched to a requested entity by type (field 2) and
					// name (field 1); locked rows for other entities are skipped.
					for (int i = 0; i < elements.length; i++) 
					{
						struct = (STRUCT) elements[i];
						Object[] fields = struct.getAttributes();
						ManageableEntity me = new ManageableEntity((String)fields[2], (String)fields[1]);
						
						if(entityList.contains(me))
						{
							// Field 0 holds the raw guid bytes; the guid is set only when its
							// string value is non-empty.
							rawguid = new RAW((byte[])fields[0]);
							
							if(rawguid!=null && !LangUtil.isEmpty(rawguid.stringValue()))
							{
								me.setEntityGuid(rawguid.stringValue());
							}
							/* get the manage status & add to entitiesStatus */
							entitiesStatus.add(new EntityStatus(me, ((java.math.BigDecimal)fields[22]).intValue(), ((java.math.BigDecimal)fields[14]).intValue(),(String)fields[13]));
						}
					}
				}
			}
		}
		finally {
			// Clean Up
			JDBCUtil.close(cstmt);
		}
	}
	/**
	 * Locks the em_target_types_lock rows of the given types until the transaction ends.
	 */
	private static void lockParentEntityTypes( Connection conn, List<String> entityTypes)
		throws SQLException 
	{
		OraclePreparedStatement pstmt = null;
		ResultSet rs = null;
		List<String> entityParents = new ArrayList<String>();
		ARRAY targetTypes = null;
		
		try
		{
            // Create an array of parent types
			ArrayDescriptor tTypeArray = ArrayDescriptor.createDescriptor(
							"MGMT_SHORT_STRING_TABLE", conn);
			// Duplicate parent types are passed as they are; the IN subquery locks each matching
			// row once.
			targetTypes = new ARRAY(tTypeArray, conn, entityTypes.toArray());
	
			pstmt = (OraclePreparedStatement) conn.prepareStatement(
				" SELECT target_type " +
				"   FROM em_target_types_lock lck " + 
				" WHERE target_type IN " +
				"      (SELECT /*+CARDINALITY(a 50)*/ " +
				" column_value " + 
				"        FROM table(cast(? as mgmt_short_string_array)) " +
				"     ) " +
				"  ORDER BY target_type " +
				"    FOR UPDATE");
			
			pstmt.setARRAY(1, targetTypes);
			// The FOR UPDATE row locks are the whole point of this query; the rows are never read.
			// Ordering by target_type keeps the lock order fixed across sessions, which lowers the
			// chance of deadlock between concurrent callers.
			rs = pstmt.executeQuery();

		}
		finally {
			JDBCUtil.close(pstmt, rs);		
		}		
	}
	
	public static void lockEntities( Connection conn, ManageableEntity[] entities)
		throws SQLException {
			lockEntities(conn, entities, null);
	}

	// Post Functionality to be executed by the Repository
	private static void postProcess( Connection conn
								   , String targetOwner
								   , int phase
								   , int manageStatus
								   , ManageableEntity[] entitiesAdded
								   , ManageableEntity[] entitiesPromoted) throws SQLException {
		
		OracleCallableStatement cstmt = null;
		try {
			
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN " +
					"EM_TARGET.POST_PROCESS(?,?,?,?,?); " +
					"END;");

	    	cstmt.setString(1, targetOwner);
			cstmt.setInt(2, phase);
			cstmt.setInt(3, manageStatus);
						              
            JDBCUtil.setArray(conn, cstmt, 4, "MGMT_TARGET_ARRAY", 
            		getTargetsARRAY(conn, entitiesAdded));
          	
			JDBCUtil.setArray(conn, cstmt, 5, "MGMT_TARGET_ARRAY", 
            		getTargetsARRAY(conn, entitiesPromoted));

			cstmt.execute();
		}
		finally {
			// Clean Up
			JDBCUtil.close(cstmt);
		}
	}
	
	/**
	 * Failures are logged at SEVERE and swallowed, so the work that follows runs without the user
	 * context set.
	 */
	private static void setEmContext(Connection conn, String currUser) 
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
							"BEGIN em_target.set_user_context(?);" +
							"END;");
	
				cstmt.setString(1, currUser);
	
			cstmt.execute();
		} catch(SQLException se)
		{
			// Logged only, not rethrown
			m_log.severe("Error setting Context" + currUser, se);
		}finally
		{
			// Clean Up
			JDBCUtil.close(cstmt);
		}
		
	}
	
	/**
	 * Returns null when the call fails.
	 */
	private static String getRepositoryOwner( Connection conn)
	{
       String repositoryOwner = null;
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
								  "BEGIN ? := mgmt_user.get_repository_owner;" 
								  + "END;");
			cstmt.registerOutParameter(1, Types.VARCHAR);
			cstmt.execute();
			
			repositoryOwner = cstmt.getString(1);
		}
		catch (SQLException e)
		{
			// no owner is returned on failure
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return repositoryOwner;

	}

	/**
	 * Returns null for a malformed URL instead of throwing.
	 */
	public static String getHostFromAgentUrl (String agentUrl)
	{
		try
		{
		  URL u = new URL (agentUrl);
		  return u.getHost();    	           
		}
		catch (Exception e)
		{
			m_log.fine("Got Invalid Agent Url:" +agentUrl);
			return null;
		}
	}


    public static String getAgentNameFromUrl (String agentUrl)
    {
		try
		{
			URL u = new URL (agentUrl);
			// When the URL has no port, getPort() is -1, so "host:-1" is returned.
			return u.getHost()+":"+u.getPort();
		}
		catch (Exception e)
		{
			m_log.fine("Got Invalid Agent Url:" +agentUrl);
			return null;
		}
    }

	/**
	 * Throws InvalidTypeException for the first agent found to host a type its deployed plugins do
	 * not support. The entities array must not be empty, because entities[0] is read at once.
	 */
	private static void checkTargetTypesOnAgents(Connection conn,
			ManageableEntity entities[]) throws SQLException,
			InvalidTypeException {
		HashMap<String, HashSet<String>> agentTypesMap = new HashMap<String, HashSet<String>>();
		String emdUrl = null;
		String tType = null;
		HashSet<String> typesForAgentList = null;
		String currentEmdUrl = null;
		ResultSet rs = null;
		OraclePreparedStatement pstmt = null;
		// Fallback entity for the exception when no entity matches the reported type.
		ManageableEntity entity = entities[0];

		ArrayDescriptor mediumStringArray = ArrayDescriptor
				.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);

        try{
		// Returns at most one row (ROWNUM = 1): a requested type whose plugin, as deployed on the
		// agent, has a version outside the type's min/max plugin range. The check compares the
		// numbers given by plugin_ver_to_number. Rows with a null deployed version are left out.
		String sql = " SELECT /*+ Cardinality(typs 10)*/ typ.target_type "
				+ "   FROM em_targets agt,em_target_types typ, "
				+ "        gc_current_deployed_plugin gcdp,TABLE(CAST(? AS MGMT_MEDIUM_STRING_ARRAY)) typs "
				+ "  WHERE agt.target_type =  ? " + "    AND agt.emd_url     =  ? "
				+ "    AND typ.target_type = typs.column_value "
		+ "   AND gcdp.destination_name = agt.target_name " 
		+ "    AND gcdp.destination_type = 'Agent' "
				+ "    AND gcdp.content_type = 'Plugin' "
				+ "    AND gcdp.plugin_id = typ.plugin_id "
				+ "    AND gcdp.version is NOT NULL "
				+ "    AND em_target.plugin_ver_to_number(gcdp.version) NOT BETWEEN "
				+ "        em_target.plugin_ver_to_number(typ.min_plugin_version) AND "
				+ "        em_target.plugin_ver_to_number(typ.max_plugin_version) "
				+ "    AND ROWNUM = 1 ";

	    
		pstmt = (OraclePreparedStatement) conn.prepareStatement(sql);

		    // Group the target types by agent
			for (int i = 0; i < entities.length; i++) {

				emdUrl = entities[i].getAgent();
				tType = entities[i].getType();

				// Entities without an agent URL are not checked.
				if (emdUrl != null) {
					if (!agentTypesMap.containsKey(emdUrl)) {

						// A set per agent, so each type is sent only once per agent.
						typesForAgentList = new HashSet<String>();
						typesForAgentList.add(tType);
						agentTypesMap.put(emdUrl, typesForAgentList);

					} else {
						typesForAgentList = agentTypesMap.get(emdUrl);
						typesForAgentList.add(tType);

					}

				}

			}
			if (agentTypesMap != null) {
				for (Iterator<String> it1 = agentTypesMap.keySet().iterator(); 
				     it1.hasNext(); ) {
					currentEmdUrl = it1.next();
					pstmt.clearParameters();
					ARRAY tTypes = new ARRAY(mediumStringArray, conn,
							agentTypesMap.get(currentEmdUrl).toArray(new String[0]));
					pstmt.setArray(1, tTypes);
					pstmt.setString(2, "oracle_emd");
					pstmt.setString(3, currentEmdUrl);
					rs = pstmt.executeQuery();

					// A row means a type whose plugin version on the agent is out of range
					if (rs != null && rs.next()) {

						
						// The first entity with the reported type on this agent is named in the
						// exception. If none matches, the first entity of the input is used.
						for (int i = 0; i < entities.length; i++) {
							if (entities[i].getType().equals(rs.getString(1))
									&& (currentEmdUrl
											.equals(entities[i].getAgent()))) {
								throw new InvalidTypeException(
										"Plugin versions on agent "
												+ currentEmdUrl
												+ "  does not support target type "
												+ rs.getString(1),
										entities[i]);

							}
						}
						throw new InvalidTypeException(
								"Plugin versions on agent "
										+ currentEmdUrl
										+ "  does not support target type "
										+ rs.getString(1), entity);

					}
					
                    // Each agent's result set is closed before the next query reuses the
                    // statement.
                    JDBCUtil.close(rs);
				}

			}
        } catch(SQLException se)
        {
        	throw se;
        }finally
        {
        	JDBCUtil.close(pstmt,rs);
        }

	}

	private void validateEntities(ManageableEntity []entities) throws InvalidEntityException
	{
		for (ManageableEntity entity : entities)
		{
			// Names of up to 256 characters pass; a null name is not checked.
			if (entity.getName() != null && entity.getName().length() > 256)
			{
				throw new InvalidEntityException("(Target Name = " + entity.getName() + "). " 
										+ "Target name cannot be more than "
										+ 256
										+ " characters. )", entity);
			}
		}
		
	}

	/**
	 * Collects the associations of the entities and of their parent entities.
	 * 
	 * @param entities
	 * @return
	 */
	private AssocInstance[] getAssocInstances(ManageableEntity []entities)
	{
		ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();
		for (int i = 0; i < entities.length; i++)
		{
			if (m_log.isFineEnabled())
				m_log.fine("adding associations for " + entities[i].getName());
			
			if (entities[i].getAssociations() != null)
			{
				for (AssocInstance a: entities[i].getAssociations())
				{
					assocs.add(a);
				}
			}
			
			if (entities[i].getParentEntity() != null && 
					entities[i].getParentEntity().getAssociations() != null)
			{
				for (AssocInstance a: entities[i].getParentEntity().getAssociations())
				{
					assocs.add(a);
				}
			}

		}
		
		AssocInstance[] assocArray = assocs.toArray(new AssocInstance[0]);
		return assocArray;
	}
	
	/**
	 * Renames, in place, every association end whose name and type match.
	 */
	private void changeAssocNames(AssocInstance[] assocInstances, String oldName, String newName, String entityType)
	{
		for (AssocInstance assocInstance : assocInstances)
		{
			if (assocInstance.getSource() != null &&
					oldName.equals(assocInstance.getSource().getName()) && 
					entityType.equals(assocInstance.getSource().getType()))
				assocInstance.getSource().setName(newName);
			
			if (assocInstance.getDestination() != null &&
					oldName.equals(assocInstance.getDestination().getName())
					&& entityType.equals(assocInstance.getDestination().getType()))
				assocInstance.getDestination().setName(newName);
		}

	}

	private void lockParentEntityTypes(Connection conn,
			ManageableEntity[] entities) throws SQLException, EntityException
	{
		   List<String> parentTargetTypes = new ArrayList<String>();		

         for (int i=0; i< entities.length; i++)
		   {
			   		if(entities[i].getParentEntity() != null)
			   		{
			   			parentTargetTypes.add(entities[i].getParentEntity().getType());
			   		
					}
		   }		
         
         // The lock query runs only when at least one entity has a parent entity.
         if(parentTargetTypes.size() > 0)
         {
        	 lockParentEntityTypes(conn, parentTargetTypes);
         }
		
	}
    /**
     * Sends the parent entities of the given entities to the repository to be resolved or created.
     * Returns the change sequence as updated by that call.
     */
    private int resolveCreateParentEntities( 
						         Connection conn, 	 
								 ManageableEntity[] entities,
								 int manageStatus,
								 int changeSeq,
								 String targetOwner
							) 
			throws SQLException, EntityException
	{
			   int changeSequence = changeSeq;
			   List<ManageableEntity> parentEnts = new ArrayList<ManageableEntity>();
			   List<ManageableEntity> resolvedParents = null;

		   for (int i=0; i< entities.length; i++)
		   {
			   		if(entities[i].getParentEntity() != null)
			   		{
			   			// Every parent entity must carry an identifier before resolution; the
			   			// first parent without one fails the whole call.
			   			if(entities[i].getParentEntity().getIdentifier() == null)
			   			{
			   				throw new InvalidEntityException("Identifier not set in parent entity "+
			   						entities[i].getParentEntity().getName(), entities[i]);
			   				
			   			}
			   		    parentEnts.add(entities[i].getParentEntity());
					}
		   }
		    // With no parent entities nothing is called and the change sequence comes back
		    // unchanged.
		    if(parentEnts.size() > 0)
		    {
			
		        ARRAY targetArray = null;
		        String currUser = null;
		        m_log.fine("IN EntityUtil.resolveCreateParentEntities()");

		        EMSecurityContext.getSecurityContext();
		        
		        OracleCallableStatement cstmt = null;
		        try
		        {
		              cstmt = (OracleCallableStatement) conn.prepareCall(
		                          "BEGIN EM_TARGET.resolve_create_parent_entities(?, ?, ?); "	
		                          + "END;");
		              
		              // Retrieve the targetdetails array of the parent entities
		              STRUCT[] targetDetails = getTargetsDetailARRAY(
		                                conn, 
		        						parentEnts.toArray(new ManageableEntity[parentEnts.size()]),
		                                true, 
		                                2,
		                                targetOwner
		                          );
		              
		              JDBCUtil.setArray(conn, cstmt, 1, "EM_MANAGEABLE_ENTITY_OBJ_ARRAY", targetDetails);  	               
		              
		              cstmt.registerOutParameter(2, Types.NUMERIC);
		              // Parameter 2 is in/out: it sends the current change sequence and receives
		              // the value the repository returns, and that value is what this method
		              // returns.
		              cstmt.setInt(2, changeSequence); 
		              
		              // Resolved parent entities are returned here
		              cstmt.registerOutParameter(3,  oracle.jdbc.OracleTypes.ARRAY, 
		                            "EM_MANAGEABLE_ENTITY_OBJ_ARRAY");
		              
		              cstmt.execute();
		              targetArray= cstmt.getARRAY(3);
		              changeSequence = cstmt.getInt(2);
		               
		              if (targetArray != null) {
		                    
		                    // The resolved entities are read together with their manage status.
		                    resolvedParents = getEntitiesListWithMngStatus(targetArray);
		                    
		                    ArrayList<ManageableEntity> entityList = new ArrayList<ManageableEntity>(Arrays.asList(entities));
		                    
		                    // Resolved parents are matched back against the requested parents, so
		                    // the entities here can take their repository state.
		                    replaceMatchedEntities(parentEnts, resolvedParents, entityList);

		              } 
		        }

		        catch (SQLException se) {
		              
		              int errorCode = se.getErrorCode();
		              
		              throw se;
		              
		        }
		        finally {
		              // Clean Up
		              JDBCUtil.close(cstmt);
		        }
		    }
		    return changeSequence;
	}
	
	public EntityOperationDetails createNYMEntities( Connection conn, 
			ManageableEntity[] entities,
			boolean autoRename,
			int manageStatus) 
		throws SQLException, EntityException {
		    // Change sequence 0 is passed to the overload that takes a sequence.
		    return createNYMEntities(conn, entities, autoRename, manageStatus, 0);
	}


	/*
	 * Logs the message, with the exception stack, when FINE logging is enabled.
	 */
	private static void logDiagMsg(String msg, Exception e) {
		if (m_log.isFineEnabled()) {
			m_log.fine(msg, e);
		}
	}
	private static void logDiagMsg(String msg) {
		if (m_log.isFineEnabled()) {
			m_log.fine(msg);
		}
	}

	
	/**
	 * Creates new entities in the repository.
	 * 
	 * @param conn
	 *            Database Connection
	 * @param entities
	 *            New entities
	 * 
	 * @return details of the operation
	 * 
	 */
	public EntityOperationDetails createNYMEntities( 
	 		Connection conn, 
			ManageableEntity[] entities,
			boolean autoRename,
			int manageStatus,
			int changeSeq) 
		throws SQLException, EntityException {
		    // The extra false argument selects the default behavior of the full overload.
		    return createNYMEntities(conn, entities, autoRename, manageStatus, changeSeq, false);
	}


  public EntityOperationDetails createNYMEntities(Connection conn,
                                                  ManageableEntity[] entities,
                                                  boolean autoRename,
                                                  int manageStatus,
                                                  int changeSeq,
                                                  boolean isRecursive) throws SQLException, EntityException
  {
    // No Entity
    if (entities == null || entities.length == 0)
    {
      return null;
    }

    // invoke validation on entities
    validateEntities(entities);
    // set the target identifier
    setIdentifiers(conn, entities);

    ARRAY targetArray = null;
    String targetNameGuids[][] = null;
    ManageableEntity[] returnedEntities = null;

    m_log.fine("IN EntityUtil.createEntities()");

    setSqlTrace(conn);

    long startDate = System.currentTimeMillis();

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String targetOwner;
    if (sc != null)
    {
      targetOwner = sc.getEMUser();
    }
    else
    {
      targetOwner = getRepositoryOwner(conn);
    }

    int errorCode = 0;
    int errorIndex = -1;

    int CHANGE_SEQUENCE = changeSeq;
    Savepoint createNYMSavepoint = null;
    // A savepoint is taken only on the outermost call; recursive calls share the caller's
    // savepoint, and the caller rolls back.
    if (!isRecursive)
    {
       createNYMSavepoint = conn.setSavepoint();
    }
    String action = "createEntities";
    if (manageStatus == 1)
    {
      action = "createNYMEntities";
    }
    logDiagMsg("Diagpatch CreateNYMentities Step1........SeqNo: " + changeSeq + " .. action.. " + action + "..." + manageStatus + "...");
    logEntities(entities, changeSeq, action);
    // Sorting comes before locking so every caller locks the same targets in the same order.
    sortEntities(entities);
    // lock all targets and resolve parents before adding to repository
    lockEntities(conn, entities);

    lockParentEntityTypes(conn, entities);

    checkSystemPrivilege(sc, entities, "CREATE_TARGET");

    OracleCallableStatement cstmt = null;

    ArrayList<ManageableEntity> addedModifiedEntities = new ArrayList<ManageableEntity>();

    checkTargetTypesOnAgents(conn,entities);
    // resolve parent entities
    CHANGE_SEQUENCE = resolveCreateParentEntities(conn,entities,manageStatus,CHANGE_SEQUENCE,targetOwner);
    try
    {

      EMCredentialServiceImpl cs = (EMCredentialServiceImpl) EMSecurityContext.getCredentialService();

      ArrayList<ManageableEntity> managedEntitiesAdded = new ArrayList<ManageableEntity>();

      AssocInstance[] assocArray = getAssocInstances(entities);

      ArrayList<ManageableEntity> entityList = new ArrayList<ManageableEntity>(
          Arrays.asList(entities));

      // Move CredentialProperties to to CredentialMap field for new grouped Credentials
      EMCredentialUtil.moveCredPropsToCredMap (conn, entityList);

      cstmt = (OracleCallableStatement) conn
          .prepareCall("BEGIN EM_TARGET.ADD_NYM_TARGETS(?,?,?,?,?,?); END;");

      // The entity structs are built in array order, which is the order the index-based error and
      // result handling relies on.
      STRUCT[] targetDetails = getTargetsDetailARRAY(conn, entities, autoRename, manageStatus,targetOwner);

      JDBCUtil.setArray(conn, cstmt, 1,
                        "EM_MANAGEABLE_ENTITY_OBJ_ARRAY",
                        targetDetails);
      // set the auto rename flag
      cstmt.setInt(2, (autoRename)?1:0);
      // set the manage status
      cstmt.setInt(3, manageStatus);
      // set the changeSeq
      cstmt.setInt(6, CHANGE_SEQUENCE);
      // Track the updated target names
      cstmt.registerOutParameter(4, 2003, "GC_TARGET_ARRAY");
      // Track the errors
      cstmt.registerOutParameter(5, 2008, "EM_TARGET_ERROR_OBJ");
      // Track the change sequence
      cstmt.registerOutParameter(6, 2);

      cstmt.execute();

      targetArray = cstmt.getARRAY(4);
      STRUCT errorObj = cstmt.getSTRUCT(5);
      CHANGE_SEQUENCE = cstmt.getInt(6);
      EntityError entityError = EntityError.getEntityError(errorObj);

      // A nonzero error code from the procedure always ends in an exception thrown by
      // handleAddNYMException.
      if (entityError.getErrorCode() != 0)
      {
        logSystemError(conn, entityError.getErrorCode(), "TARGET", entityError.getErrorMsg());
        handleAddNYMException(entityError, entities);
      }

      logDiagMsg("Diagpatch CreateNYMentities Step2........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...");
      // Get the Entities array
      if (targetArray != null)
      {
        returnedEntities = getEntitiesArray(targetArray);
      }


      // returnedEntities stays null when the procedure returns no target array, and then this loop
      // throws NullPointerException; an empty array simply skips the loop.
      for (int i = 0; i < returnedEntities.length; i++)
      {
        // set the failover agents from database onto the entity
        String[] failoverAgents = returnedEntities[i].getSlaveAgents();
        if (failoverAgents != null && failoverAgents.length > 0)
        {
          for (int k = 0; k < failoverAgents.length; k++)
          {
            entities[i].setSlaveAgent(failoverAgents[k]);
          }
        }
        // check if the target guid has come back (null is also possible and
        // "" is also possible if clob)
        String targetGuid = returnedEntities[i].getEntityGuid();
        String oldEntityName = entities[i].getName();
        // treat an empty guid as no guid
        if (targetGuid != null && "".equals(targetGuid))
        {
          targetGuid = null;
        }
        if (autoRename)
        {
          // get the new name from the returned object
          String newEntityName = returnedEntities[i].getName();
            // If the entity has been renamed then update all
            // corresponding AssociationInstance with new name
            if ((newEntityName != null)
                && (!newEntityName.equals(oldEntityName)))
            {
              // change the name of the entities
              entities[i].setName(newEntityName);
              // update the association instances that have that
              // source value with oldEntityName
              changeAssocNames(assocArray, oldEntityName, newEntityName, entities[i].getType());
            }
        }
        
        // if targetGuid has a valid value, add the entity to the list of entities that have been 
        // succesfully added to repository
        if (targetGuid != null
            && manageStatus == 2)
        {
          managedEntitiesAdded.add(entities[i]);
        }
        // With manageStatus 2 an entity is reported as added even without a guid; for other
        // statuses only entities that got a guid are reported.
        if (targetGuid != null || manageStatus == 2)
        {
          addedModifiedEntities.add(entities[i]);
        }
        // if targetGuid has a valid value set it.
        if (targetGuid != null)
        {
          entities[i].setEntityGuid(targetGuid);
        }
      }
      
      logDiagMsg("Diagpatch CreateNYMentities Step3........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...");
     
      if (isPerfEnabled())
      {
        logPerformance(conn, "CreateNYM", entities[0].getName(),
                       entities.length, startDate, System
                           .currentTimeMillis());
      }
      startDate = System.currentTimeMillis();

      if (m_log.isFineEnabled())
      {
        m_log.fine("Done Creating NYM: " + entities[0].getType() + " "
                     + entities[0].getName());
      }

      AssociationManager amgr = AssociationManager.instance();
      // invoke API to persist association instances
      amgr.saveAssocInstances(conn, assocArray);
      logDiagMsg("Diagpatch CreateNYMentities Step4........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...");

      //after successful  addition and change in targetName
      if (m_log.isFineEnabled())
      {
        m_log.fine("EntityUtil.createEntities(): done saving associations");
      }


      if (isPerfEnabled())
      {
        logPerformance(conn, "CreateNYMAssoc", entities[0].getName(),
                       entities.length, startDate, System
                           .currentTimeMillis());
      }

      // A credential failure is only logged; the targets and associations already saved stay in
      // place.
      try
      {
        EMCredentialUtil.setMonitoringCredentialToReposBulk(conn, addedModifiedEntities, manageStatus);
      }
      catch (EMCredentialException ex)
      {
        // A failure to set the monitoring credential is logged and does not
        // stop the target creation.
        m_log.severe("Error setting Monitoring Credential for target "
                       + ex.getMessage(), ex);
        if (m_log.isFineEnabled())
        {
          m_log.fine(ex.getMessage(), ex);
        }
      }

      EntityOperationDetails opDetails = new EntityOperationDetails();
      opDetails.setAddedEntities(addedModifiedEntities);
      opDetails.setChangeSequence(CHANGE_SEQUENCE);
      return opDetails;
    }
    catch (SQLException se)
    {
      // The rollback undoes the locks and the parent rows written by resolveCreateParentEntities
      // in this call.
      if (!isRecursive)
      {
        rollbackToSavepoint(conn, createNYMSavepoint);
      }

      int i = se.getErrorCode();

      logDiagMsg("Diagpatch CreateNYMentities Sql exception........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...", se);

      m_log.severe("createNYMEntities gets SQLException with Message: "
                     + se.getMessage() + " Error Code: " + se.getErrorCode(), se);
      se.printStackTrace();
      // Database error 20621 becomes an AssociationException and 20500 becomes a
      // DuplicateEntityException; any other code is rethrown unchanged.
      if (i == 20621)
      {
        throw new AssociationException(se.getMessage(), null, i);
      }
      else if (i == 20500)
      {
        throw new DuplicateEntityException(se.getMessage());
      }
      else
      {
        throw se;
      }
    }
    catch (EntityException se)
    {

      logDiagMsg("Diagpatch CreateNYMentities Sql exception........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...", se);
      throw se;
    }
    catch (Exception e)
    {

      logDiagMsg("Diagpatch CreateNYMentities Sql exception........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...", e);
      if (!isRecursive)
      {
        rollbackToSavepoint(conn, createNYMSavepoint);
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  private void handleAddNYMException(EntityError entityError,
                                    ManageableEntity[] entities) throws SQLException, EntityException
  {
    // A null entityError is only logged, and the getErrorCode call below then throws
    // NullPointerException.
    if (null == entityError)
    {
      m_log.severe("HandleAddNYMException: got null entityError object");
    }
    
    //Prepare the error string
    int errorCode = entityError.getErrorCode();
    int errorIndex = entityError.getErrorIndex();
    logDiagMsg("errorCode" + errorCode + "... errorIndex" + errorIndex);
    String errorMessage = entityError.getErrorMsg();

    // Apart from the last branch, errorIndex is used without a bounds check, so it must be a valid
    // index into entities.
    if (errorCode == 20504)
    {
      throw new InvalidTypeException(errorMessage, entities[errorIndex]);
    }
    else if (errorCode == 20206 || errorCode == 20247 || errorCode == 20224)
    {
      throw new InvalidEntityException(errorMessage, entities[errorIndex]);
    }
    else if (errorCode == 20500)
    {
      throw new DuplicateEntityException(errorMessage,
                                         entities[errorIndex], errorCode);
    }
    else if (errorCode == 20621)
    {
      throw new AssociationException(errorMessage,
                                     entities[errorIndex], errorCode);
    }
    else if (errorCode == 20512 || errorCode == 20513)
    {
      errorMessage += " for target type:" + entities[errorIndex].getType();
      throw new SQLException(errorMessage, errorMessage, errorCode);
    }
    else
    {
      String entityDetails = "No Entity Details";
      // Only this branch checks errorIndex against the array length before it reads the entity.
      if (null  != entities && entities.length > errorIndex && null != entities[errorIndex])
      {
        entityDetails = entities[errorIndex].getName() + ":" + entities[errorIndex].getType();
      }
      logDiagMsg("Diagpatch HandleAddNYMException: got exception with Message: " + errorMessage +
                      " and stack trace is: " + entityError.getErrorStack() + "Error Code: " + errorCode + "Entity At Error Index: " + entityDetails);
      m_log.severe("HandleAddNYMException: got exception with Message: " + errorMessage +
                      " and stack trace is: " + entityError.getErrorStack() + "Error Code: " + errorCode + "Entity At Error Index: " + entityDetails);
      throw new SQLException(errorMessage);
    }
  }

    /**
     * Sets the identifier of the entity from its target properties.
     * @param conn
     * @param entity
     */
    public void setIdentifier(Connection conn, ManageableEntity entity)
    {
        // TreeSet keeps the pairs sorted and unique, so the same properties always build the same
        // Identifier whatever order they arrive in.
        TreeSet<NVPair> propertyPair = new TreeSet<NVPair>();
        List<TreeSet<NVPair>> propertyPairList = new ArrayList<TreeSet<NVPair>>();

        TargetProperty properties[] = entity.getProperties();

        if (properties != null && properties.length > 0)
        {
            for (TargetProperty property : properties)
            {
                String propertyName = property.getName();
                // Properties with an empty name are skipped; if none remain, no identifier is set.
                if (!LangUtil.isEmpty(propertyName))
                {
                    propertyPair.add(new NVPair(propertyName, property
                      .getValue()));
                }

            }
            // Add this to property Pairs
            propertyPairList.add(propertyPair);

            try
            {
               // create an Identifier with simple identifiers
               if (propertyPair.size() > 0)
               {
                 Identifier id = new Identifier(conn, entity.getType(), propertyPair);
                 entity.setIdentifier(id);
               }
            }
            catch (EntityException e)
            {
                m_log.info("Target properties of entity do not match any lookup attributes sets. " +
                    "Entity : "+entity.getName()+":"+entity.getType());
            }
        }
    }

    /**
     * Sets the identifiers of the entities that have none yet.
     * @param conn
     * @param entities
     * @throws java.sql.SQLException
     */
    private void setIdentifiers(Connection conn, ManageableEntity[] entities) throws SQLException
    {
        // The identifier-set lookup is cached per target type, so sorted input repeats it only
        // when the type changes.
        String prevTargetType ="";
        boolean hasIdentifierSets = false;
        //don't set identifiers in cc repository
        if (isCCRMode()||entities==null)
        {
            return;
        }

       // Get target identifier disabled config
        ConfigManager manager = ConfigManager.getInstance();
        if (manager != null)
        {
            boolean idDisabled = manager.getBooleanProperty("oracle.sysman.emdrep.target.disableIDAttribute",DISABLE_ID_ATTR_DEFAULT);
            if (idDisabled)
            {
                return;
            }
        }
          
        for (int i = 0; i < entities.length; i++)
        {
          // Entities that already have an identifier are left as they are.
          if (entities[i].getIdentifier() == null)
          {
            //Get allowed identifier sets for the given target type
            
            if (!prevTargetType.equals(entities[i].getType())) //Look up only when the target type changes
            {
              List <String> identifierSets= getIdentifierSetNames(conn,entities[i].getType());
              if ((identifierSets != null) && (identifierSets.size() > 0))
              {
                hasIdentifierSets = true;
              }
              else
              {
                hasIdentifierSets = false;
              }
              prevTargetType = entities[i].getType();
            }  
        
            if (hasIdentifierSets)
            {
              setIdentifier(conn, entities[i]);
            }
          }
        }
    }

    /**
     * Gets the identifier sets of the target type that the given identifiers match
     * @param conn
     * @param targetType
     * @param identifiers
     * @return List<IdentifierSet>
     */
    public List<IdentifierSet> getIdentifierSets(Connection conn, String targetType,
                                               HashMap<String, String> identifiers) throws SQLException, EntityException
    {
        List<String> identifierSetNames = getIdentifierSetNames(conn, targetType);
        List<IdentifierSet> identifierSets = new ArrayList<IdentifierSet>();

        if ((identifierSetNames != null) && (identifierSetNames.size() > 0))
        {
            Set<String> inpPropertyNames = identifiers.keySet();

            for (String identifierSetName : identifierSetNames)
            {
              IdentifierSetDefinition identifierSetDef = getIdentifierDef(conn, targetType,
                                                                          identifierSetName);

              // A set matches only when every one of its attribute names is among the supplied
              // keys; extra keys are ignored.
              if (inpPropertyNames.containsAll(identifierSetDef.getIdentifierNames()))
              {
                TreeSet<NVPair> propertyPair = new TreeSet<NVPair>();
                for (String attributeName : identifierSetDef.getIdentifierNames())
                {
                  propertyPair.add(new NVPair(attributeName, identifiers.get(attributeName)));
                }

                // If the identifier set matches, then construct
                // identifierSet,
                // add it to list as multiple identifiers can exist under
                // single targetType
                IdentifierSet aset = new IdentifierSet(conn, targetType, identifierSetName,
                                                       propertyPair);
                identifierSets.add(aset);
              }
            }

            return identifierSets;
         }
         else
         {
           // A type with no identifier definitions is an error here, not an empty result.
           throw new EntityException("Target type '" + targetType + "' does not contain any identifier definitions or the target type is invalid");
         }
    }

  public HashMap<String, String> convertToHashMap(TreeSet<NVPair> identifiers)
  {
    // create a new HashMap
    HashMap<String, String> identifierMap = new HashMap<String, String>();

    for (NVPair nvpair : identifiers)
    {
      // If names repeat, the later value wins in the map.
      identifierMap.put(nvpair.getName(), nvpair.getValue());
    }

    return identifierMap;
  }

    public List<IdentifierSet> getIdentifierSets(Connection conn, String targetType,
                                                 List<TreeSet<NVPair>> identifiers) throws SQLException,
                                                                                           EntityException
    {
        List<IdentifierSet> identifierSets = new ArrayList<IdentifierSet>();

        for (TreeSet<NVPair> identifier : identifiers)
        {
            HashMap<String, String> idMap = convertToHashMap(identifier);
            List<IdentifierSet> idSets = getIdentifierSets(conn, targetType, idMap);
            if ((idSets != null) && (idSets.size() > 0))
            {
                identifierSets.addAll(idSets);
            }
        }

        return identifierSets;
    }

        public void storeIdentity(Connection conn,
                                  ManageableEntity[] entities)
              throws SQLException, EntityException
        {
            if (entities == null || entities.length == 0)
            {
                return;
            }

            ARRAY targetArray = null;

            m_log.fine("IN EntityUtil.storeIdentity()");

            ManageableEntity[] entitiesToStore = getActualEntities(entities);

            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            checkSystemPrivilege(sc, entitiesToStore, "CREATE_TARGET");
            sortEntities(entitiesToStore);
            // set the target identifier, if identifier not already provided by user
            setIdentifiers(conn, entities);

            OracleCallableStatement cstmt = null;
            try
            {
                cstmt = (OracleCallableStatement) conn
                        .prepareCall("BEGIN em_target_lookup.store_id_attributes(?); END;");
                STRUCT[] targetDetails = getTargetsDetailARRAY(conn, entitiesToStore, true, 2, " ");
                JDBCUtil.setArray(conn, cstmt, 1,
                        "EM_MANAGEABLE_ENTITY_OBJ_ARRAY",
                        targetDetails);
                cstmt.execute();
            }
            catch (SQLException se)
            {
                int i = se.getErrorCode();
                if (i == 20500)
                {
                   throw  new DuplicateEntityException(se.getMessage());
                }
                else
                {
                  throw se;
                }
            }
            finally
            {
                JDBCUtil.close(cstmt);
            }
        }

    public void deleteIdentity(Connection conn, ManageableEntity[] entities) throws SQLException, EntityException
    {
        if (entities == null || entities.length == 0)
        {
            return;
        }

        ARRAY targetArray = null;

        m_log.fine("IN EntityUtil.deleteIdentity()");

        ManageableEntity[] entitiesToDelete = getActualEntities(entities);

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        checkSystemPrivilege(sc, entitiesToDelete, "CREATE_TARGET");
        sortEntities(entitiesToDelete);
        // set the target identifier, if identifier not already provided by user
        setIdentifiers(conn, entitiesToDelete);

        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement) conn
                    .prepareCall("BEGIN em_target_lookup.delete_id_attributes(?); END;");
            STRUCT[] targetDetails = getTargetsDetailARRAY(conn, entitiesToDelete, true, 2, " ");
            JDBCUtil.setArray(conn, cstmt, 1,
                    "EM_MANAGEABLE_ENTITY_OBJ_ARRAY",
                    targetDetails);
            cstmt.execute();
        }
        catch (SQLException se)
        {
            int i = se.getErrorCode();
            if (i == 20206)
            {
               throw  new InvalidEntityException(se.getMessage());
            }
            else
            {
              throw se;
            }
        }
        catch (Exception e)
        {
            // Any non-SQL failure is wrapped as EntityException, and only its message is kept.
            throw new EntityException(e.getMessage());
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

  private ManageableEntity[] getActualEntities(ManageableEntity[] entities) throws SQLException, EntityException
  {
      if (entities == null || entities.length == 0)
      {
          return null;
      }

      List<ManageableEntity> actualEntities = new ArrayList<ManageableEntity> ();

      for (ManageableEntity entity : entities)
      {
          // A child entity is replaced by its parent, so the result has the same length as the
          // input but may hold the same parent more than once.
          if (entity.getParentEntity() != null)
          {
            // use the parent entity in place of the child
            actualEntities.add(entity.getParentEntity());
          }
          else
          {
            actualEntities.add(entity);
          }
      }
      ManageableEntity[] array = actualEntities.toArray(new ManageableEntity[0]);

      return array;
  }

  /**
   * Get Id attributes Struct Array
   * @param conn     database connection
   * @param entity   entity object
   * @return STRUCT[]
   * @throws SQLException
   */
   private static STRUCT[] getIdAttributesARRAY(Connection conn, ManageableEntity entity) throws SQLException
   {
       if (entity.getIdentifier() != null)
       {
           return getIdAttributesARRAY(conn, entity.getIdentifier().getIdentifierSets(), -1);
       }
       return null;
   }

   /**
    * Get STRUCT Array for Attribute Set STRUCTs
    *
    * @param conn            database connection
    * @param identifierSets  List of attribute sets
    * @param orderSeq        order sequence, -1 to use the position in the list
    * @return
    * @throws SQLException
    */
   private static STRUCT[] getIdAttributesARRAY(Connection conn,
                                                List<IdentifierSet> identifierSets, int orderSeq) throws SQLException
   {
       int orderSequence = orderSeq;
       if(identifierSets == null)
       {
           return null;
       }

       STRUCT[] objs = null;

       if (identifierSets != null)
       {
           objs = new STRUCT[identifierSets.size()];
           for (int i = 0; i < identifierSets.size(); i++)
           {
               m_log.fine("Adding ID attribute  " +
                       identifierSets.get(i).getIdentifierSetName());
               
               // With -1, orderSequence takes the first index, 0, and then keeps that value for
               // every later set.
               if (orderSequence == -1)
               {
                 orderSequence = i;
               } 
            // get the struct
            IdentifierSet attributeSet = identifierSets.get(i);
            String id1 = " ";
            String id2 = " ";
            String id3 = " ";
            String id4 = " ";
            String id5 = " ";

            int attributeSetId = attributeSet.getIdentifierSetId();
            // The allow-multiple value of the set is passed in the sequence number slot of the
            // struct.
            int sequence_no =  attributeSet.getAllowMultiple();

            // Get a list of the Name Values, we will base our ordering on what
            // is coming back.

            if ((attributeSet.getIdentifiersAsList().size() > 0) &&
                (!LangUtil
                    .isEmpty(attributeSet
                              .getIdentifiersAsList().get(0)
                             .getValue())))
            {
                id1 =
                        attributeSet
                         .getIdentifiersAsList()
                         .get(0).getValue();
            }
            if ((attributeSet.getIdentifiersAsList().size() > 1) &&
                (!LangUtil
                    .isEmpty(attributeSet
                              .getIdentifiersAsList().get(1)
                             .getValue())))
            {
                id2 =
                        attributeSet
                         .getIdentifiersAsList()
                         .get(1).getValue();
            }
            if ((attributeSet.getIdentifiersAsList().size() > 2) &&
                (!LangUtil
                    .isEmpty(attributeSet.
                              getIdentifiersAsList()
                              .get(2)
                             .getValue())))
            {
                id3 = attributeSet
                       .getIdentifiersAsList()
                       .get(2).getValue();
            }
            if ((attributeSet.getIdentifiersAsList().size() > 3) &&
                (!LangUtil
                    .isEmpty(attributeSet
                              .getIdentifiersAsList().get(3)
                             .getValue())))
            {
                id4 = attributeSet
                       .getIdentifiersAsList()
                       .get(3).getValue();
            }
            if ((attributeSet.getIdentifiersAsList().size() > 4) &&
                (!LangUtil
                    .isEmpty(attributeSet
                              .getIdentifiersAsList().get(4)
                             .getValue())))
            {
                id5 = attributeSet
                       .getIdentifiersAsList()
                       .get(4).getValue();
            }

            objs[i] = JDBCUtil.getStruct(conn,
                    "MGMT_ID_ATTRS",
                    new Object[]{
                       null,
                       attributeSetId,
                       sequence_no,
                       id1,
                       id2,
                       id3,
                       id4,
                       id5,
                            orderSequence });

           }
       }
       return objs;
   }

   /**
    * Get Struct for null ID Attribute set
    * @param conn  database connection
    * @param orderSeq order sequence
    * @return STRUCT type object
    * @throws java.sql.SQLException
    */
   private static STRUCT getNullAttributeStruct(Connection conn, int orderSeq) throws SQLException
   {
       // This struct has no set id and no sequence, and a single space in each of the five value
       // slots, matching the defaults above.
       STRUCT idAttr = JDBCUtil.getStruct(conn,
               "MGMT_ID_ATTRS",
               new Object[]{
                   null,
                   null,
                   null,
                   " ",
                   " ",
                   " ",
                   " ",
                   " ",
                   orderSeq});
       return idAttr;
   }


  // Map of source_type+':'+destination_type to the corresponding assoc_type



  private static STRUCT[] getIdAttributesARRAY(Connection conn, List<Identifier> identifiers) throws SQLException
  {
    List<STRUCT> structList = new ArrayList<STRUCT>();
    int i;

    for (i = 0; i < identifiers.size(); i++)
    {
      if (identifiers.get(i) != null)
      {
        // Each identifier contributes its own attribute structs tagged with its index i, and a
        // null identifier still gets a placeholder, so results can be tied back by position.
        STRUCT[] structArray = getIdAttributesARRAY(conn, identifiers.get(i).getIdentifierSets(), i);
        structList.addAll(Arrays.asList(structArray));
      }
      else
      {
        structList.add(getNullAttributeStruct(conn, i));
      }
    }
    STRUCT[] structArray = new STRUCT[structList.size()];
    structArray = structList.toArray(structArray);
    return structArray;
  }

  /**
   * This API performs the lookup (i.e., probes the repository) for a list of black box entities. It returns the list
   * of target manager entities, which match the input list of entities, or null if there is no match. The M attributes
   * of each provided entity are used for the matching algorithm.
   *
   * @param identifiers
   *          A list of Identifier which contains the metadata of the entities which are to be matched against the
   *          entities in the repository
   * @return
   *         A list of ManageableEntity which contain the matched entities from the repository
   * @throws SQLException
   * @throws EntityException
   */
  public List<ManageableEntity> lookupIdentity(Connection conn, List<Identifier> identifiers) throws SQLException,
      EntityException
  {

    // An empty or null list returns null rather than an empty list.
    if (identifiers == null || identifiers.size() == 0)
    {
      return null;
    }
    ARRAY targetArray = null;
    String currUser = null;

    m_log.fine("IN EntityUtil.lookupIdentity()");

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    OracleCallableStatement cstmt = null;

    try
    {
      if (sc != null)
      {
        currUser = sc.getEMUser();
      }
      // If EM user not set, set it to repository owner
      else
      {
        currUser = getRepositoryOwner(conn);
      }

      // Set EM_USER to null so that function can be called even if target not security
      setEmContext(conn, null);

      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN em_target_lookup.find_matching_targets(?, ?); END;");

      STRUCT[] identifiersStruct = getIdAttributesARRAY(conn, identifiers);

      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_ID_ATTRS_LIST", identifiersStruct);

      cstmt.registerOutParameter(2, OracleTypes.ARRAY, "EM_MANAGEABLE_ENTITY_OBJ_ARRAY");

      cstmt.execute();

      targetArray = cstmt.getARRAY(2);

      // No out array means no matches and gives null, which callers must handle.
      if (targetArray == null)
        return null;

      // iterate through entities in ARRAY and create entities
      return getEntitiesListWithMngStatus(targetArray);
    }
    catch (SQLException se)
    {
      se.getErrorCode();
      throw se;
    }
    finally
    {

      //If we set em_user to null, we need to set it back to what it was before
      if (currUser != null)
      {
        setEmContext(conn, currUser);
      }

      JDBCUtil.close(cstmt);
    }
  }

  /**
   * This API is used to convert a list of entities to a list of Identifiers. It returns a list of identifier objects,
   * using the entity objects as input.
   *
   * @param entities
   *          A list of ManageableEntity objects, the matching algorithm is executed against them
   * @return
   *         A list of Indentifier objects which generated using the ManageableEntity objects.
   */
  public List<Identifier> convertToIdentifiers(List<ManageableEntity> entities)
  {
    List<Identifier> identifiers = new ArrayList<Identifier>();
    for (ManageableEntity entity : entities)
    {
      identifiers.add(entity.getIdentifier());
    }
    return identifiers;
  }

  private void replaceMatchedEntities(List<ManageableEntity> entities, List<ManageableEntity> matchedEntities, List<ManageableEntity> sourceEntities)
  {
    boolean firstConflict = true;
    AssocInstance[] assocs = null;

    for (int i = 0; i < entities.size(); i++)
    {
      // Matches are paired by index, so matchedEntities must be as long as entities and in the
      // same order.
      if (matchedEntities.get(i) != null && !entities.get(i).getName().equals(matchedEntities.get(i).getName()))
      {
        // Associations of all source entities are gathered once, at the first name conflict, and
        // reused for every later rename.
        if (firstConflict)
        {
          ManageableEntity entitiesArray[] = (ManageableEntity[]) sourceEntities.toArray(new ManageableEntity[sourceEntities.size()]);
          assocs = getAssocInstances(entitiesArray); //create array of all associations of the source entities
          firstConflict = false;
        }
        // Association names are updated before the entity is renamed so they still match the old
        // name.
        changeAssocNames(assocs, entities.get(i).getName(), matchedEntities.get(i).getName(), entities.get(i).getType());
        entities.get(i).setName(matchedEntities.get(i).getName());
      }

      // The guid and manage status are copied only when the match carries a guid; a renamed match
      // with no guid keeps the entity's own.
      if (matchedEntities.get(i) != null && matchedEntities.get(i).getEntityGuid() != null)
      {
        entities.get(i).setEntityGuid(matchedEntities.get(i).getEntityGuid());
        entities.get(i).setManageStatus(matchedEntities.get(i).getManageStatus());
      }
    }

  }

  /**
   * This API performs the resolution for the input entities against the Target Manager repository.
   *
   * @param conn
   *          Connection to the local Oracle repo database
   * @returns The given list of ManageableEntity objects, updated with the names and guids of the matching
   *          entities from the repo
   * @throws SQLException
   * @throws EntityException
   *
   */
  public List<ManageableEntity> resolveEntities(Connection conn, List<ManageableEntity> entities) throws SQLException,
      EntityException
  {
    // return if we are running in CCR MODE
    if (entities == null || entities.size() == 0 || isCCRMode())
      return entities;

    //Set the guids on the given entities
    setIdentifiers(conn, entities.toArray(new ManageableEntity[entities.size()]));

    //Look up the repository entities matching the identifiers of the given entities
    List<ManageableEntity> matchedEntities = lookupIdentity(conn, convertToIdentifiers(entities));

    //If other fields don't match but guid matches then change properties to match repository
    replaceMatchedEntities(entities, matchedEntities, entities);
    return entities;
  }

  /**
   * Adds the source and destination entities of the associations of the given entities which are
   * not in the given array, using the host name, agent and time zone of the first entity, and moves
   * the monitoring credentials of cluster members to their cluster.
   *
   * @param entities
   * @return the given entities followed by the added ones
   */
  public static ManageableEntity[] addMissingEntities(Connection conn, ManageableEntity[] entities)
  {
    ArrayList<ManageableEntity> allEntityList = new ArrayList<ManageableEntity>();
    // The first entity supplies host, agent and time zone for every added entity, so the array
    // must not be empty.
    String hostName = entities[0].getHostName();
    String agentUrl = entities[0].getAgent();
    String timeZone = entities[0].getTimeZone();
    for (ManageableEntity entity : entities)
    {
      allEntityList.add(entity);
      for(AssocInstance assoc : entity.getAssociations())
      {
        addMissingEntity(assoc.getSource(), entities,allEntityList, hostName, agentUrl, timeZone);
        addMissingEntity(assoc.getDestination(), entities,allEntityList, hostName, agentUrl, timeZone);
      }
    }
    ManageableEntity[] me = allEntityList.toArray(new ManageableEntity[0]);
    // Credentials are moved after the missing entities are added so a cluster parent added here
    // can receive them.
    addCredsToCluster(me);
    return me;
  }

  private static void addMissingEntity(ManageableEntity assocEntity, ManageableEntity[] entities,
      ArrayList<ManageableEntity> allEntityList, String hostName, String agentUrl, String timeZone)
  {
    for (ManageableEntity entity : entities)
    {
      // An associated entity is skipped when one in the input array has the same name and type;
      // only the input array is checked, so one reached through several associations can be added
      // more than once.
      if (Objects.equals(entity.getName(), assocEntity.getName()) && Objects.equals(entity.getType(), assocEntity.getType()))
        return;
    }
    // This mutates the associated entity in place before adding it.
    assocEntity.setHostName(hostName);
    assocEntity.setAgent(agentUrl);
    assocEntity.setTimeZone(timeZone);
    allEntityList.add(assocEntity);
  }

  /**
   * Adds Monitoring credentials of child in cluster to parent cluster
   * @param entities
   */
  private static void addCredsToCluster(ManageableEntity[] entities)
  {
    for ( int i=0; i<entities.length; i++)
    {
      AssocInstance[] assocList = entities[i].getAssociations();
      if (assocList != null)
      {
        for( int a=0; a<assocList.length; a++)
        {
          AssocInstance assoc = assocList[a];
          if ( "cluster_contains".equals(assoc.getAssocType()) )
          {
            ManageableEntity parent = assoc.getSource();
            ManageableEntity child = assoc.getDestination();
            HashMap monitoringCreds = new HashMap<>();
            for ( int j=0; j<entities.length; j++)
            {
              if (entities[j].getName().equals(child.getName()) && entities[j].getType().equals(child.getType()))
              {
                // remove creds from here and set in parent and break.
                monitoringCreds =  entities[j].getMonitoringCredentials();
                for ( int k=0; k<entities.length; k++)
                {
                  if (entities[k].getName().equals(parent.getName()) && entities[k].getType().equals(parent.getType()))
                  {
                    entities[k].setMonitoringCredentials(monitoringCreds);
                    break;
                  }
                }
                entities[j].setMonitoringCredentials(new HashMap<>());
                break;
              }
            }
          }
        }
      }
    }
  }

  /**
   * This method caches the all parent child target types in in the static Map
   * parentChildTypesMap.
   * Check, If this map is already initialized or not.
   * @param conn
   * @throws SQLException If any error occurs, while getting these values from DB
   */
  public static void initializeTargetTypesHash(Connection conn) throws SQLException
  {
    // Holding the lock makes the null check and fill atomic, so concurrent callers load the map
    // once; a failed query leaves it non-null and partly filled, and it is never reloaded.
    synchronized (lock)
    {
      if (parentChildTypesMap == null)
      {
        parentChildTypesMap = new HashMap<String, String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          String query  = "SELECT ap.source_type || ':' || ap.destination_type , mat.assoc_type "+
                          "  FROM mgmt_assoc_type_allowed_pairs  ap,        em_target_types ptype , "+
                          "em_target_types ctype,       mgmt_assoc_type_extends mat WHERE "+
                          "ap.assoc_type = mat.assoc_type   AND extended_assoc_type = ?     AND "+
                          "ptype.target_type = ap.source_type   AND ctype.target_type = "+
                          "ap.destination_type    AND ptype.type_relationship = ?   AND "+
                          "ctype.type_relationship = ?";
          stmt = conn.prepareStatement(query);
          // Binds the extended association type and the type_relationship values 2 for the source
          // and 1 for the destination, as the query requires.
          stmt.setString(1, "app_composite_contains");
          stmt.setInt(2, 2);
          stmt.setInt(3, 1);
          rs = stmt.executeQuery();
          while (rs.next())
          {
            // Keys take the form source_type:destination_type, the same form
            // setAgentsOfParentOnChild looks up.
            parentChildTypesMap.put(rs.getString(1), rs.getString(2));
          }
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
      }

    }
  }

  /**
   * This inserts a pair of child guid and agent guid in an array and passes that array to a stored
   * function insert_child_agent_assoc, then this proc fill the data in mgmt_target_agent_assoc table
   *
   * @param conn
   * @param childGuidList
   * @param agentGuidList
   * @throws SQLException
   */
  public static void insertChildAgentAssoc(Connection conn, String childGuidList[], String agentGuidList[])
      throws SQLException
  {

    final OraclePreparedStatement pstmt = (OraclePreparedStatement) conn
        .prepareStatement("BEGIN EM_TARGET.insert_child_agent_assoc(p_child_agent_array => ?);END;");
    ResultSet rs = null;
    try
    {
      STRUCT[] objs = null;
      // Both arrays are read by the same index, so agentGuidList must be at least as long as
      // childGuidList.
      objs = new STRUCT[childGuidList.length];
      for (int i = 0; i < childGuidList.length; i++)
      {
        objs[i] = JDBCUtil.getStruct(conn, "MGMT_GUID_PAIR_OBJ", new Object[]
        { childGuidList[i], agentGuidList[i] });
      }

      JDBCUtil.setArray(conn, pstmt, 1, "MGMT_GUID_PAIR_ARRAY", objs);

      rs = pstmt.executeQuery();

    }
    catch (final SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }

  /**
   * This proc would insert records in mgmt_target_agent_assoc to make sure parent(including main
   * parent in case a target is a multilevel composite) and specified children has same slave agents
   *
   * @param conn
   * @param parentChildMap
   * @param urlGuidMap
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static void setAgentsOfChildEntity(Connection conn, HashMap<ManageableEntity, ArrayList<ManageableEntity>> parentChildMap,
      HashMap<String, String> urlGuidMap) throws SQLException, InvalidEntityException,
      EntityException
  {
    for (final ManageableEntity parentEntity : parentChildMap.keySet())
    {
      final ManageableEntity[] childEntities = (parentChildMap.get(parentEntity)).toArray(new ManageableEntity[0]);
      // Across the parent's slave agents the first one becomes each child's agent and every later
      // one is added as a slave agent, so the order of getSlaveAgents decides which agent is
      // primary.
      boolean isFirstAgent = true;
      final ArrayList<String> childGuidList=new ArrayList<String>();
      final ArrayList<String> agentGuidList=new ArrayList<String>();

      if (parentEntity != null && parentEntity.getSlaveAgents() != null)
      {
        for (final String emdUrl : parentEntity.getSlaveAgents())
        {
          final EntityManager childInstance = EntityManager.instance();
          for (final ManageableEntity childEntity : childEntities)
          {
            logDiagMsg("Diagpatch... setAgentsOfChildEntity" + childEntity.getName()+ " ... Type.. " + childEntity.getType() + "Emd url" + emdUrl);
              // In first loop just set the agent of child entity, then onward add it as slaveAgent
              if (isFirstAgent)
              {
                childEntity.setAgent(emdUrl);
              }
              else
              {
                childEntity.setSlaveAgent(emdUrl);
              }
              // We will be using this to insert a new row in mgmt_target_agent_assoc
              childGuidList.add(childInstance.getEntityGuid(conn, childEntity));

              // We will be using this target_guid of the agent of child
              agentGuidList.add(urlGuidMap.get(emdUrl));
          }
          isFirstAgent = false;

        }
      }
      // This runs for every parent, including one with no slave agents, in which case empty arrays
      // are passed.
      insertChildAgentAssoc(conn, childGuidList.toArray(new String[0]), agentGuidList.toArray(new String[0]));

    }
  }

  /**
   * This queries the agent urls and agent guids of the parent entities in the parentChildMap,
   * sets the agent urls as slave agents on those parents and returns a map of agent url to agent guid
   *
   * @param conn
   * @param parentChildMap
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static HashMap<String, String> getAgentsOfParents(Connection conn, HashMap<ManageableEntity, ArrayList<ManageableEntity>> parentChildMap)
      throws SQLException, InvalidEntityException, EntityException
  {
    final OraclePreparedStatement pstmt = (OraclePreparedStatement) conn
        .prepareStatement(" SELECT /*+CARDINALITY(cst 2) */ cst.target_name,cst.target_type,tgt.emd_url,agt.target_guid,0   FROM mgmt_targets tgt,        mgmt_targets agt,        table(cast(? as mgmt_target_array)) cst  WHERE cst.target_type = tgt.target_type    AND "
                        + "cst.target_name = tgt.target_name    AND agt.emd_url = tgt.emd_url    AND agt.target_type = 'oracle_emd'  UNION ALL SELECT /*+CARDINALITY(cst 2) */ cst.target_name,cst.target_type,agt.emd_url,agt.target_guid,1   FROM mgmt_targets tgt,        table(cast(? as mgmt_target_array)) cst,        "
                        + "mgmt_target_agent_assoc mas,        mgmt_targets agt  WHERE cst.target_type = tgt.target_type    AND cst.target_name = tgt.target_name    AND mas.target_guid = tgt.target_guid    AND mas.agent_guid = agt.target_guid    AND agt.emd_url != tgt.emd_url  ORDER BY 5, 1");

    final ManageableEntity[] parentEntities = parentChildMap.keySet().toArray(new ManageableEntity[0]);

    final HashMap<String, String> urlGuidMap = new HashMap<String, String>();
    ResultSet rs = null;
    try
    {
      // The same parent array is bound twice because the query is a UNION ALL with one placeholder
      // in each half: the first half returns the parent's own agent (flag 0), the second the
      // agents from mgmt_target_agent_assoc whose URL differs from it (flag 1).
      JDBCUtil.setArray(conn, pstmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, parentEntities));
      JDBCUtil.setArray(conn, pstmt, 2, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, parentEntities));

      ManageableEntity prevEntity = null;
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        final String targetName = rs.getString(1);
        final String targetType = rs.getString(2);
        final String emdURL = rs.getString(3);
        final String agentGuid = rs.getString(4);
        rs.getString(5);

        // The parent array is scanned again only when the name or type changes from the previous
        // row, which relies on the ORDER BY grouping rows of one parent together.
        if (prevEntity == null || !targetName.equals(prevEntity.getName()) || !targetType.equals(prevEntity.getType()))
        {
          for (final ManageableEntity parentEntity : parentEntities)
          {
            if (targetName.equals(parentEntity.getName()) && targetType.equals(parentEntity.getType()))
            {
              prevEntity = parentEntity;
              break;
            }
          }
        }

        // A row whose name and type match no parent leaves prevEntity unchanged, so before any
        // match this dereference fails; rows are ordered by the flag column then name, so each
        // parent's rows arrive together within each half of the union.
        prevEntity.setSlaveAgent(emdURL);
        // The first guid seen for a URL is kept; later rows for the same URL never overwrite it.
        if (!urlGuidMap.containsKey(emdURL))
        {
          urlGuidMap.put(emdURL, agentGuid);
        }
      }

    }
    catch (final SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return urlGuidMap;
  }

  /**
   * This will add the Pair of parent and its child in the parentChildMap
   *
   * @param Child
   * @param Parent
   * @param parentChildMap
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static void addToParentChildHash(ManageableEntity Child, ManageableEntity Parent, HashMap<ManageableEntity, ArrayList<ManageableEntity>> parentChildMap) throws InvalidEntityException,
      EntityException
  {
    boolean parentFound = false;
    // Check if Parent is already present in the parentChildMap
    if(parentChildMap.keySet() != null)
    {
      for (ManageableEntity parentEntity : parentChildMap.keySet())
      {
        // Parents are matched with equals; a new parent key is built from type and name only, so
        // it can match only if ManageableEntity equality works on those fields.
        if(parentEntity.equals(Parent))
        {
          ArrayList<ManageableEntity> childEntities = parentChildMap.get(parentEntity);
          childEntities.add(Child);
          parentFound =true;
          break;
        }
      }
    }
    //if parent is not found in the already process parent-child set
    if(!parentFound)
    {
      // The key is a fresh entity holding just type and name, not the caller's object, so slave
      // agents later set on it do not reach the original parent.
      ManageableEntity parentEntity = new ManageableEntity(Parent.getType(), Parent.getName());
      ArrayList<ManageableEntity> childEntities = new ArrayList<ManageableEntity>();
      childEntities.add(Child);
      parentChildMap.put(parentEntity, childEntities);
    }
  }

  /**
   * This will set the slaveAgent of the parent on this entity
   *
   * @param conn
   * @param Entities
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static void setAgentsOfParentOnChild(Connection conn, ManageableEntity[] Entities) throws SQLException,
      InvalidEntityException, EntityException
  {
    HashMap<ManageableEntity, ArrayList<ManageableEntity>> parentChildMap = new HashMap<ManageableEntity, ArrayList<ManageableEntity>>();
    HashMap<String, String> urlGuidMap = new HashMap<String, String>();

    for (final ManageableEntity entity : Entities)
    {
      if(entity.getAssociations() != null)
      {// Identify Parent and child targets
        for (final AssocInstance assoc : entity.getAssociations())
        {
          // parentChildTypesMap is filled only by initializeTargetTypesHash; if that has not run,
          // this line throws NullPointerException.
          String assocType = parentChildTypesMap.get(assoc.getSource().getType() +":" +entity.getType());
          // Only associations whose type matches the one allowed for this source type and entity
          // type mark the source as a parent.
          if(parentChildTypesMap.containsKey(assoc.getSource().getType() +":" +entity.getType()) && assocType != null && assocType.equals(assoc.getAssocType()))
          {
            addToParentChildHash(entity,assoc.getSource(),parentChildMap);
          }
        }
      }
    }
    if( !parentChildMap.isEmpty())
    {
      urlGuidMap = getAgentsOfParents(conn, parentChildMap);

      setAgentsOfChildEntity(conn,parentChildMap,urlGuidMap);

    }
  }


  private static void checkPrivilege(EMSecurityContext sc, List<EntityStatus> entitiesStatus, ManageableEntity[] entities, String currentUser)
      throws InsufficientPrivilegesException
  {
    ArrayList<ManageableEntity> modifiedManagagedEntities = new ArrayList<ManageableEntity>();
    ArrayList<ManageableEntity> nymEntities = new ArrayList<ManageableEntity>();

    // Entities to be created need the system privilege, modified managed entities the target privilege
    for (EntityStatus es : entitiesStatus)
    {
      // Manage status 1 entities need CREATE_TARGET; status 2 need CONFIGURE_TARGET only when
      // their owner differs from the current user, and a null current user skips that check.
      if (es.getManageStatus() == 1)
      {
        nymEntities.add(es.getEntity());
      }
      else if (es.getManageStatus() == 2)
      {
        // Check privilege only when modified by user is diff from current user
        if ((null != currentUser) && !currentUser.equals(es.getOwner()))
        {
          modifiedManagagedEntities.add(es.getEntity());
        }
      }
    }

    if (nymEntities.size() > 0)
    {
      // One system check covers all new entities; a failure reports only the first.
      checkSystemPrivilege(sc, nymEntities.toArray(new ManageableEntity[0]), "CREATE_TARGET");
    }

    // For every modified entity we have to call the target specific check privileges
    for (ManageableEntity entity : modifiedManagagedEntities)
    {
      checkTargetPrivilege(sc, entity, "CONFIGURE_TARGET");
    }
  }

  private static void checkSystemPrivilege(EMSecurityContext sc, ManageableEntity[] entities, String privilegeName)
      throws InsufficientPrivilegesException
  {
    // Without a security context no privilege is checked and the call passes.
    if (sc != null)
    {
      EMAuthzService authzSvc = sc.getEMAuthzService();
      TargetPermission tgtPerm = new TargetPermission(privilegeName);

      if (!authzSvc.checkEMPermission(tgtPerm))
      {
        throw new InsufficientPrivilegesException("Insufficient Privileges to perform the operation", entities[0]);
      }
    }
  }

  private static void checkSystemPrivilege(EMSecurityContext sc, String privilegeName) throws InsufficientPrivilegesException
  {
    if (sc != null)
    {
      EMAuthzService authzSvc = sc.getEMAuthzService();
      TargetPermission tgtPerm = new TargetPermission(privilegeName);

      if (!authzSvc.checkEMPermission(tgtPerm))
      {
        throw new InsufficientPrivilegesException("Insufficient Privileges to perform the operation");
      }
    }
  }

  private static void checkTargetPrivilege(EMSecurityContext sc, ManageableEntity entity, String privilegeName)
      throws InsufficientPrivilegesException
  {
    if (sc != null)
    {
      EMAuthzService authzSvc = sc.getEMAuthzService();
      TargetPermission tgtPerm = new TargetPermission(entity.getEntityGuid(), privilegeName);

      if (!authzSvc.checkEMPermission(tgtPerm))
      {
        throw new InsufficientPrivilegesException("Insufficient Privileges to perform the operation", entity);
      }
    }
  }

  public void createEntities(Connection conn, ManageableEntity[] entities, boolean pushPlugin) throws SQLException,
      InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, DuplicateEntityException,
      EntityException, EMPluginDeploymentException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
  {
    // Delegates with 0 as the final argument.
    createEntities(conn, entities, pushPlugin, 0);

  }



    /**
     * EntityStatus, used to store the entity status
     */

    /**
     * The parent child type map. It is initialized lazily and kept for the
     * lifetime of the jvm.
     */

    /**
     * Create entities, submit the promote jobs to their agents and add the
     * entities to their groups.
     * 
     * @param conn
     *            The SQL Connection object to the repository database.
     * @param entities
     *            The ManageableEntity
     * @param pushPlugin
     *            Passed on to the promote job submission.
     * @param changeSequence
     *            The change sequence of this operation.
     * 
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws DuplicateEntityException
     * @throws EntityException
     * @throws EMPluginDeploymentException
     */
    private void createEntities(Connection conn, ManageableEntity[] entities, boolean pushPlugin, int changeSequence) throws SQLException, 
                InvalidEntityException, InvalidPropertyException, 
                InsufficientPrivilegesException,
                DuplicateEntityException, EntityException,
                EMPluginDeploymentException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
    {

        // Null or empty input does nothing and submits no jobs.
        if(entities == null || entities.length==0)
        {
            return;
        }
        
        EntityOperationDetails op = null;
        try{
     
            logDiagMsg("Diagpatch Createentities Step1........SeqNo: " + changeSequence);
            // Entities are created before the agent of the parent is copied to children, because
            // splitEntities groups them by agent afterwards.
            op = createNYMEntities(conn, entities, false, 2, changeSequence);

            // Set the agent of the parent on the child
            if(parentChildTypesMap == null)
            {
                initializeTargetTypesHash(conn);
            }
            setAgentsOfParentOnChild(conn, entities);
            
            HashMap<String, List<ManageableEntity>> agentEntityMap = splitEntities(entities);
                  
            EntityPluginUtil.pushPluginValidation(agentEntityMap, conn);
            
            logDiagMsg("Diagpatch Createentities Step2........SeqNo: " + op.getChangeSequence());
            submitPromoteJob(conn, agentEntityMap, pushPlugin, op.getChangeSequence());
            
            logDiagMsg("Diagpatch Createentities Step3........SeqNo: " + op.getChangeSequence());
            for(ManageableEntity me: entities)
	        {
            	ManageableEntity[] groups = new ManageableEntity[entities.length];
            	groups = me.getGroups();
            	if(groups!=null)
            	{
            		for(ManageableEntity group:groups)
		        	{
		        		// Only slot 0 is set; the array is sized by the group count, so later
		        		// slots stay null.
		        		ManageableEntity[] addToGroup = new ManageableEntity[groups.length]; 
		        		addToGroup[0]=me;
		        		modifyGroup(conn, group, addToGroup, null);
		        	}
            	}
	        }
            
		     if(op.getAddedEntities() != null && op.getAddedEntities().size() >0)
		     {
		    	ManageableEntity[] entitys = (ManageableEntity[])op.getAddedEntities().toArray(new ManageableEntity[0]);
		     }
        }
        catch(SQLException e)	 
        {
        	logDiagMsg("Diagpatch Createentities SQLException......", e);
        	throw e;
        }
        catch(InvalidEntityException e)
        {
        	logDiagMsg("Diagpatch Createentities InvalidEntityException......", e);
        	throw e;
        }
        catch(InvalidPropertyException e)
        {
        	logDiagMsg("Diagpatch Createentities InvalidPropertyException......", e);
        	throw e;
        }
        catch(InsufficientPrivilegesException e)
        {
        	logDiagMsg("Diagpatch Createentities InsufficientPrivilegesException......", e);
        	throw e;
        }
        catch(DuplicateEntityException e)
        {
        	logDiagMsg("Diagpatch Createentities DuplicateEntityException......", e);
        	throw e;
        }
        catch(EntityException e)
        {
        	logDiagMsg("Diagpatch Createentities EntityException......", e);
        	throw e;
        }
        catch(EMPluginDeploymentException e)
        {
        	logDiagMsg("Diagpatch Createentities EMPluginDeploymentException......", e);
        	throw e;
        }
    }

    /**
     * Create entities. Plug in deployment errors are ignored.
     * 
     * @param conn
     *            The SQL Connection object to the repository database.
     * @param entities
     *            The ManageableTarget array containing all the entities which
     *            needs to be created.
     * 
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws DuplicateEntityException
     * @throws EntityException
     */
    public void createEntities(Connection conn, ManageableEntity[] entities)
            throws SQLException, InvalidEntityException,
            InvalidPropertyException, InsufficientPrivilegesException,
            DuplicateEntityException, EntityException
    {
        try
        {
            // Plug-in deployment errors are swallowed here, so callers of this overload never see
            // them.
            createEntities(conn, entities, false);
        }
        catch (EMPluginDeploymentException e)
        {
            // ignored
        }
    }

    /**
     * Manage and promote entities in the specified EMD as specified in the
     * ManageableEntity[]. Please set agent url on each entity.
     * 
     * @param conn
     *            The Repository Database connection.
     * @param entities
     *            The entities to be promoted.
     * @param promoteToAgent
     *            true if the entities must be promoted to agent, false
     *            otherwise.
     * @param pushPlugins
     *            Passed on to the promote job submission.
     * @param changeSequence
     *            The change sequence of this operation.
     * 
     * @return EntityOperationDetails contains the information of an entity
     *         operation.
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws EntityException
     * @throws UnsupportedOperationException
     */
    public static EntityOperationDetails promoteEntities(Connection conn,ManageableEntity[] entities, boolean promoteToAgent, boolean pushPlugins, int changeSequence) throws SQLException,InvalidEntityException,InvalidPropertyException, InsufficientPrivilegesException, EntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
    {
        EntityOperationDetails eod = new EntityOperationDetails();
        List<String> jobIds = new ArrayList<String>();
        List<EntityStatus> entitiesStatus = new ArrayList<EntityStatus>();
        // Empty input returns an empty result with no job IDs, unlike the three-argument overload,
        // which returns null.
        if(entities == null || entities.length == 0)
        {
            return eod;
        }
        logDiagMsg("Diagpatch promoteEntities Step1........SeqNo: " + changeSequence + " entities.length"+entities.length);
        logEntities (entities, changeSequence, "promote");
        lockEntities(conn, entities, entitiesStatus);
        Savepoint promoteEntitiesSavepoint = null;
        String emdUrl = null;
        HashMap<String, List<ManageableEntity>> emdMap = new HashMap<String, List<ManageableEntity>>();
        Iterator<String> itr = null;
        int curRec = 0;
        
        OracleCallableStatement promoteStmt = null;
        OracleCallableStatement parentChildStmt = null;
        OracleCallableStatement promoteAgentStmt = null;
        
        long startDate = System.currentTimeMillis();
        String currUser;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredentialServiceImpl cs = (EMCredentialServiceImpl) EMSecurityContext.getCredentialService();
        int fromJob = 0;
        // Without a security context the work runs as the repository owner, and privilege checks
        // still receive a null context.
        if (sc != null)
        {
            currUser = sc.getEMUser();
        }
        else
        {
            currUser = getRepositoryOwner(conn);
        }
        try{
            logDiagMsg("Diagpatch promoteEntities Step3........SeqNo: " + changeSequence);
            if(promoteToAgent)
            {
                // Add savepoint so that we can rollback to this point if the
                // promotion fails
                promoteEntitiesSavepoint = conn.setSavepoint();
                // Sort the entities before locking them.
                sortEntities(entities);
                lockEntities(conn, entities, entitiesStatus);
                checkPrivilege(sc, entitiesStatus, entities, currUser);
            }
            else
            {
                // fromJob is passed as parameter 13 of PROMOTE_TARGET to mark calls made without
                // promoting to the agent.
                fromJob =1;
                sortEntities(entities);
                lockEntities(conn, entities, entitiesStatus);
            }
            logDiagMsg("Diagpatch promoteEntities Step4........SeqNo: " + changeSequence);
            
            /**************************CREATE/LOCK the ENTITY above this line***********************************/
            setEmContext(conn, null);
            logDiagMsg("Diagpatch promoteEntities Step4.2........SeqNo: " + changeSequence);
            
            m_log.fine("PromoteEntities:" + entities.length + " Entities as "+currUser);
            checkTargetTypesOnAgents(conn, entities);                    
        }
        catch (Exception e) {
        	// Only the promote-to-agent path sets a savepoint, so only it can roll back; the other
        	// path leaves rollback to the caller.
        	if(promoteToAgent) {
        		rollbackToSavepoint(conn, promoteEntitiesSavepoint);
        	}
            throw e;
        }
        
        try {
            setClusterCredentials(entities);
            // Resolves target GUID, child count and parent GUID for every entity in one call; the
            // three out arrays are read by the same index i as entities, so they must stay aligned
            // with the sorted entities array.
            parentChildStmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.get_parent_child_details(?,?,?,?); END;");
            STRUCT[] targetDetails = getTargetsARRAY(conn, entities);
            JDBCUtil.setArray(conn, parentChildStmt, 1, "MGMT_TARGET_ARRAY", targetDetails);
            parentChildStmt.registerOutParameter(2, Types.ARRAY, "MGMT_TARGET_GUID_ARRAY");
            parentChildStmt.registerOutParameter(3, Types.ARRAY, "MGMT_INTEGER_TABLE");
            parentChildStmt.registerOutParameter(4, Types.ARRAY, "MGMT_TARGET_GUID_ARRAY");
            parentChildStmt.execute();
            ARRAY tguidArray = parentChildStmt.getARRAY(2);
            String[] targetGuids = getTargetGuidArray(tguidArray);
            ARRAY childCntArray = parentChildStmt.getARRAY(3);
            BigDecimal[] childCnts =(BigDecimal[]) childCntArray.getArray();
            ARRAY pguidArray = parentChildStmt.getARRAY(4);
            String[] parentGuids = getTargetGuidArray(pguidArray);
            promoteStmt = 
                    (OracleCallableStatement) conn.prepareCall("BEGIN EM_TARGET.PROMOTE_TARGET(?,?,?,?,?,?,?,?,?,HEXTORAW(?),?,HEXTORAW(?),?); END;");    
            ArrayList<ManageableEntity> managedEntitiesAdded = new ArrayList<ManageableEntity>();
            ArrayList<ManageableEntity> entitiesPromoted = new ArrayList<ManageableEntity>();
                         
            for(int i=0; i<entities.length; i++) {
                EMCredentialUtil.moveCredPropsToCredMap(conn, entities[i]);
                
                if(m_log.isFineEnabled())
                {
                    m_log.fine("PromoteEntities:" + entities[i].getName() + ":" + entities[i].getType());
                }
                curRec = i;
                // An entity with no GUID from get_parent_child_details is skipped entirely: it
                // gets no promote call, no agent mapping and no credentials.
                if (targetGuids[i] != null)
                {
                    promoteStmt.clearParameters();
                    logDiagMsg("Diagpatch promoteEntities Step5........SeqNo: " + changeSequence + " name " + entities[i].getName()+"-"+entities[i].getType());
                    promoteStmt.setString(1, entities[i].getName());
                    promoteStmt.setString(2, entities[i].getType());
                    // get properties STRUCT array 
                    JDBCUtil.setArray(conn, promoteStmt, 3, "MGMT_TARGET_PROPERTY_LIST", getPropertiesARRAY(conn, entities[i]));
                    promoteStmt.setString(4, currUser);
                    promoteStmt.setString(5, entities[i].getAgent());
                    promoteStmt.registerOutParameter(6, Types.ARRAY, "MGMT_LONG_STRING_ARRAY");
                    promoteStmt.registerOutParameter(7, Types.NUMERIC);
                    promoteStmt.registerOutParameter(8, Types.NUMERIC);
                    promoteStmt.setInt(9, changeSequence);    
                    promoteStmt.setString(10, targetGuids[i]);    
                    promoteStmt.setInt(11, childCnts[i].intValue());
                    promoteStmt.setString(12, parentGuids[i]);
                    promoteStmt.setInt(13, fromJob);
                    
                    promoteStmt.execute();
                    ARRAY urls = (ARRAY)promoteStmt.getArray(6);
                    int currManageStatus = promoteStmt.getInt(7);
                    int currPromoteStatus = promoteStmt.getInt(8);
                    // A manage status of 4 means the procedure did nothing to track, so the entity
                    // is left out of every result list, agent map and credential write.
                    if (currManageStatus != 4) {
                    	// Statuses 2 and 6 still collect agent URLs and credentials but are not
                    	// reported as newly managed entities.
                    	if ((currManageStatus != 2) && (currManageStatus != 6)) {
                            managedEntitiesAdded.add(entities[i]);
						}
                    	if(currPromoteStatus == 1) {
                            entitiesPromoted.add(entities[i]);
                        }
                        if(urls != null) {
                            String[] emdUrls = (String[])urls.getArray();
                            if(emdUrls != null && emdUrls.length > 0) {
                                for(String s : emdUrls) {
                                    putAgentInHash(emdMap, entities[i], s);
                                }
                            }
                        }
                        
                        String [] slaveAgents = entities[i].getSlaveAgents();
                        if(slaveAgents !=null && slaveAgents.length>0){
                            // Slave agents reuse the prepared statement with only parameter 5
                            // changed; the property list is nulled first so properties are sent
                            // only with the primary agent's call.
                            JDBCUtil.setArray(conn, promoteStmt, 3, "MGMT_TARGET_PROPERTY_LIST", (Object[][]) null);
                            for (int j=0; j< slaveAgents.length; j++) {
                                if(slaveAgents[j] != null) {
                                    promoteStmt.setString(5, slaveAgents[j]);
                                    promoteStmt.execute();
                                    putAgentInHash(emdMap, entities[i], slaveAgents[j]);
                                }
                            }	        	   
                        }
                        
                        // A failure to store monitoring credentials is logged and does not stop
                        // promotion of this or later entities.
                        try {
                            Set<String> credSets = entities[i].getMonitoringCredentials().keySet();
                            for(String credSet : credSets) {
                                cs.setMonitoringCredentialToRepos(conn, false, entities[i].getName(), entities[i].getType(), credSet, entities[i].getMonitoringCredentials().get(credSet));
                            }
                        } catch(EMCredentialException ex) {
                        	m_log.warning("Error setting Monitoring Credential for target " + entities[i].getName() + entities[i].getType(), ex);
                        	if(m_log.isFineEnabled()) {
                    		    m_log.fine(ex.getMessage(), ex);
                        	}
                        }
                    }
                }
            }         
            m_log.fine("PromoteEntities:DONE with promoteOMS");
            ManageableEntity[] addedEntities = new ManageableEntity[0];
            ManageableEntity[] promotedEntities = new ManageableEntity[0];
            addedEntities = managedEntitiesAdded.toArray(addedEntities);
            promotedEntities = entitiesPromoted.toArray(promotedEntities);

            logDiagMsg("Diagpatch promoteEntities Step6........SeqNo: " + changeSequence);
            postProcess(conn, currUser, 2, 2, addedEntities, promotedEntities);
            logDiagMsg("Diagpatch promoteEntities Step7........SeqNo: " + changeSequence);
            
            if (promoteToAgent) 
            {
            	logDiagMsg("Diagpatch promoteEntities Step8........SeqNo: " + changeSequence);
                if(emdMap != null && !emdMap.isEmpty()) 
                {
                    if (managedEntitiesAdded.size() > 0 ||entitiesPromoted.size() > 0)
                    {
                        try 
                        {
                        	// Plug-in validation runs only with a security context; in the
                        	// repository-owner path it is skipped.
                        	if(sc != null) {
                        		EntityPluginUtil.pushPluginValidation(emdMap, conn);
                        	}
                        } catch (EMPluginDeploymentException e) {
                        	// A plug-in deployment failure here is rethrown as
                        	// UnsupportedOperationException naming the first entity, whichever
                        	// entity caused it.
                        	throw new oracle.sysman.emSDK.core.target.UnsupportedOperationException(e.getMessage(), entities[0]);
                        }
                        // Restore the security context of the current user.
                        setEmContext(conn, currUser);
                    }
                    logDiagMsg("Diagpatch promoteEntities Step9........SeqNo: " + changeSequence);
                    List<String> emdURls = new ArrayList<String>(emdMap.keySet());
                    // Agent URLs are sorted so promote jobs are submitted in a fixed order across
                    // calls.
                    Collections.sort(emdURls);
                    itr = emdURls.iterator();
                    String jobId = null;
                    while(itr.hasNext()) {
                        emdUrl = itr.next();
                        logDiagMsg("Diagpatch promoteEntities Step9........SeqNo: " + changeSequence + "submitPromoteJob single"+emdUrl);
                	    // One promote job is submitted per agent URL, carrying every entity that
                	    // mapped to that agent, so an entity with slave agents appears in several
                	    // jobs.
                	    jobId = submitPromoteJob(conn, emdMap.get(emdUrl).toArray(new ManageableEntity[0]), emdUrl, pushPlugins, 2, changeSequence);
                        jobIds.add(jobId);
                    }
                }
            }
            eod.setJobIds(jobIds);
            m_log.fine("PromoteEntities:DONE with promotetoAgent");
            if(isPerfEnabled())
            {
                logPerformance(conn, "promoteEntities", entities[0].getName(), entities.length, 
                    startDate, System.currentTimeMillis());
            }
		} 
		catch(SQLException se) 
		{
        	logDiagMsg("Diagpatch promoteEntities in exception: " + changeSequence, se);
			if(promoteToAgent) {
			    rollbackToSavepoint(conn, promoteEntitiesSavepoint);
			}
            // Oracle error codes from the promote procedures are mapped to typed exceptions;
            // curRec names the entity being processed when the error was raised, for example the
            // third entity gives curRec 2.
            int i = se.getErrorCode();
            if ( i == 20504) 
            {
                throw new InvalidTypeException(se.getMessage(), entities[curRec]);
            }
            else if (( i == 20206) || ( i == 20247))
            {
                throw new InvalidEntityException(se.getMessage(), entities[curRec]);
            }
            else if (i == 20500) 
            {
                throw new DuplicateEntityException(se.getMessage(), entities[curRec]);
            }
            else 
            {
                throw se;
            }
		}
		catch (Exception e) {
        	logDiagMsg("Diagpatch promoteEntities in exception: " + changeSequence, e);
		    if(promoteToAgent) {
		        rollbackToSavepoint(conn, promoteEntitiesSavepoint);
		    }
		    throw e;
		}
		finally {
            // The user context is restored on every exit, since setEmContext(conn, null) was
            // applied earlier in this method.
            setEmContext(conn, currUser);
		    JDBCUtil.close(promoteStmt);
		    JDBCUtil.close(parentChildStmt);
		    JDBCUtil.close(promoteAgentStmt);
		}

   		return eod;
    }
    
    /**
     * Manage and promote entities in the specified EMD as specified in the
     * ManageableEntity[]. Please set agent url on each entity.
     * 
     * @param conn
     *            The Repository Database connection.
     * @param entities
     *            The entities to be promoted.
     * @param promoteToAgent
     *            true if the entities must be promoted to agent, false
     *            otherwise.
     * @param pushPlugins
     *            Passed on to the promote job submission.
     * 
     * @return EntityOperationDetails contains the information of an entity
     *         operation.
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws EntityException
     * @throws UnsupportedOperationException
     */
    public static EntityOperationDetails promoteEntities(Connection conn,ManageableEntity[] entities, boolean promoteToAgent, boolean pushPlugins)
    throws SQLException, InvalidEntityException,InvalidPropertyException, InsufficientPrivilegesException, EntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
    {
    	// A fresh change sequence is taken from the repository for each call of this overload.
    	return promoteEntities(conn, entities, promoteToAgent, pushPlugins, EntityUtil.getChangeSeq(conn));
    }


    /**
     * Manage and promote entities in the specified EMD as specified in the
     * ManageableEntity[]. Please set agent url on each entity.
     * 
     * @param conn
     *            The Repository Database connection.
     * @param entities
     *            The entities to be promoted.
     * @param promoteToAgent
     *            true if the entities must be promoted to agent, false
     *            otherwise.
     * 
     * @return EntityOperationDetails contains the information of an entity
     *         operation, or null if there are no entities.
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws EntityException
     */
    public static EntityOperationDetails promoteEntities(Connection conn,
            ManageableEntity[] entities, boolean promoteToAgent)
            throws SQLException, InvalidEntityException,
            InvalidPropertyException, InsufficientPrivilegesException,
            EntityException
    {
        // Returns null rather than an empty result for null or empty input.
        if(entities == null || entities.length == 0)
        {
            return null;
        }
        
        return promoteEntities(conn, entities, promoteToAgent, false);
    }
    
    /**
     * Pushes the plug in for the given entities, running the work as SYSMAN.
     * 
     * @param conn
     *            The SQL Connection object
     * @param entities
     *            ManageableEntity array for which the Entity Plug In is to be
     *            deployed.
     * 
     * @throws SQLException
     * @throws EMPluginDeploymentException
     * @throws InsufficientPrivilegesException
     */
    public static void pushPlugin(Connection conn, ManageableEntity[] entities) 
                throws EMPluginDeploymentException, SQLException, InsufficientPrivilegesException
    {
    	pushPlugin(conn, null, entities);
    }
    

    /**
     * Pushes the plug in for the given entities, running the work as SYSMAN.
     * 
     * @param conn
     *            The SQL Connection object
     * @param emdUrl
     *            The agent url.
     * @param entities
     *            ManageableEntity array for which the Entity Plug In is to be
     *            deployed.
     * 
     * @throws SQLException
     * @throws EMPluginDeploymentException
     * @throws InsufficientPrivilegesException
     */
    public static void pushPlugin(Connection conn, String emdUrl, ManageableEntity[] entities) 
                throws EMPluginDeploymentException, SQLException, InsufficientPrivilegesException
    {
    	// Requires a security context; the logged user is recorded while the work runs as SYSMAN.
    	String loggedUser = EMSecurityContext.getSecurityContext().getEMUser();
        try
        {
        	m_log.fine("Entering pushPlugin...");
        	PushPluginWork push = new PushPluginWork(conn, emdUrl, entities, loggedUser, false);
        	EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", push);
        }
        catch (Exception e)
        {
        	m_log.fine("pushPlugin : " + e);
        	// Any failure, including privilege errors, is reported as a plug-in deployment error
        	// carrying the agent URL, which may be null.
        	throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1076, e, new Object[]{emdUrl, e.getMessage()});
        }
    }
    
    /**
     * Get properties informantion array
     * 
     * @param conn
     * @param entity
     * @return
     *          array of properties, or null if there is no
     *          property.
     * @throws SQLException
     */
	public static STRUCT[] getPropertiesARRAY(Connection conn, ManageableEntity entity) throws SQLException {
		return getPropertiesARRAY(conn, entity, false);
	}
    
    /**
     * Get properties informantion array
     * 
     * @param conn
     * @param entity
     * @param isSkipDynamicProp
     * 			if true, skip dynamic property
     * @return
     *          array of properties, or null if there is no
     *          property.
     * @throws SQLException
     */
	public static STRUCT[] getPropertiesARRAY(Connection conn, ManageableEntity entity, boolean isSkipDynamicProp) throws SQLException {
        // Properties with no type are sent as INSTANCE properties.
        String INSTANCE_PROPERTY_TYPE = "INSTANCE";
        TargetProperty [] properties = entity.getProperties();
        if (properties == null) {
            return null;
        }
        List<STRUCT> objs = new ArrayList<STRUCT>(); 
        String propType = null;
        for (int i=0; i<properties.length; i++) {
        	// Dynamic properties are dropped only when asked; a null property list or one where
        	// everything is skipped gives null, not an empty array.
        	if (isSkipDynamicProp && properties[i].isDynamic()) {
        		continue;
        	}

            if (m_log.isFineEnabled()) {
                m_log.fine("Adding Instance Property " + properties[i].getName());
            }
            propType = properties[i].getType();
            objs.add(JDBCUtil.getStruct(conn, 
                "MGMT_TARGET_PROPERTY", new Object [] {properties[i].getName(),
                                 (propType == null)?INSTANCE_PROPERTY_TYPE:propType,
                                 properties[i].getValue()}));
        }
        if (objs.size() > 0) {
    	    return objs.toArray(new STRUCT[objs.size()]);
        } else {
        	return null;
        }
    }
    
    /**
	 * Get properties of the target specified by ManageableEntity
	 * @param conn
	 * 			connection to connect repository
	 * @param entity
	 * 			ManageableEntity which contains name&type information
	 * @param mode
	 * 			a value indicate what kind of properites should be include
	 * 			in result set
	 * 			if mode == 1 
	 * 			just return static properties
	 * 			if mode == 2
	 * 			just return dynamic properties
	 * 			any other value
	 * 			return all properites
	 * @return TargetProperty array
	 * @throws SQLException
	 */
	public static TargetProperty[] getProperties(Connection conn, ManageableEntity entity, int mode) 
                throws SQLException, InvalidEntityException, EntityException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
        String value = null;
        int count=0;
        
        try {
            // Mode 1 returns rows with a display name (static), mode 2 rows without one (dynamic);
            // any other mode returns both, ordered by property name.
            if(mode == 1) {
                stmt = conn.prepareStatement(
                "SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name " +
                "  FROM em_entity_properties mtp " +
                " WHERE  mtp.target_type = ?" +
                "   AND  mtp.target_name = ?" +
                "   AND  mtp.property_display_name IS NOT NULL" +
                " ORDER BY mtp.property_name ");            	      
            } else if (mode == 2){
                stmt = conn.prepareStatement(
                "SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name " +
                "  FROM em_entity_properties mtp " +
                " WHERE  mtp.target_type = ?" +
                "   AND  mtp.target_name = ?" +
                "   AND  mtp.property_display_name IS NULL" +
                " ORDER BY mtp.property_name ");                                
            } else {
				stmt = conn.prepareStatement(	
				"SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name "
				+ "  FROM em_entity_properties mtp "
				+ " WHERE  mtp.target_type = ?"
				+ "   AND  mtp.target_name = ?"
				+ " ORDER BY mtp.property_name ");
            }
            stmt.setString(1, entity.getType());
            stmt.setString(2, entity.getName());

            rs = stmt.executeQuery();
            
            List<TargetProperty> propList = new ArrayList<TargetProperty>();
            
            while (rs.next()) {
           		TargetProperty property = new TargetProperty(rs.getString(1), rs.getString(2), rs.getString(3));
            	// A property counts as dynamic exactly when its display name is null, matching the
            	// mode filters above.
            	if(rs.getString(4) == null) {
            		property.setDynamic(true);
            	} else {
            		property.setDynamic(false);
            	}
                propList.add(property);                                  
            }
            // No matching rows gives an empty array, never null.
            TargetProperty[] properties = new TargetProperty[propList.size()];
            properties = propList.toArray(properties);
    
            return properties;
        } finally {
            JDBCUtil.close(stmt, rs);
        }        
	}  
    
	/**
	 * Builds one entity per type on the given agent; targetNames must be at least as long as
	 * targetTypes, and null types give null.
	 */
	public static ManageableEntity[] getEntitiesArray(String emdUrl, String[] targetTypes, String[] targetNames){
		if(targetTypes == null)
		{
			return null;
		}
		ManageableEntity[] entities = new ManageableEntity[targetTypes.length];
		for(int i = 0; i < targetTypes.length; i++)
		{
			entities[i] = new ManageableEntity(targetTypes[i], targetNames[i]);
			entities[i].setAgent(emdUrl);
		}
		return entities;
	}



	/**
	 * Method getEntitiesArray
	 * @param arr ARRAY
	 * @param emdUrl String
	 * @return ManageableEntity[]
	 */
	private static ManageableEntity[] getEntitiesArray(ARRAY arr, String emdUrl) throws java.sql.SQLException
	{
		if (arr==null)
			return null;
		Object[] elements = (Object[])arr.getArray();
		ManageableEntity[] entities = new ManageableEntity[elements.length];
		for(int i = 0;i<elements.length;i++) {
			STRUCT struct = (oracle.sql.STRUCT)(elements[i]);
			Object[] fields = struct.getAttributes();
			// The struct holds the name at index 0 and the type at index 1; the constructor takes
			// the type first.
			entities[i] = new ManageableEntity((String)fields[1],(String)fields[0]);
			entities[i].setAgent(emdUrl);
		}
		return entities;
	}

	/**
	 * Method getEntitiesArray
	 * @param arr ARRAY
	 * @return ManageableEntity[]
	 */
	public static ManageableEntity[] getEntitiesArray(ARRAY arr)
		throws java.sql.SQLException {
		if (arr == null)
			return null;
		Object[] elements = (Object[]) arr.getArray();
		ManageableEntity[] entities = new ManageableEntity[elements.length];
		for (int i = 0; i < elements.length; i++) {
			STRUCT struct = (oracle.sql.STRUCT) (elements[i]);
			Object[] fields = struct.getAttributes();
			// A null or empty name leaves a null slot in the result, so callers must check each
			// element.
			if (fields[0] == null || "".equals((String)fields[0])) {
				entities[i] = null;
			}
			else {
				String entityName = (String)fields[0];
				String entityType = (String)fields[1];
				// The GUID arrives as raw bytes and is turned into its hex string form.
				RAW rawguid = new RAW((byte[])fields[2]);
				String entityGuid = rawguid.stringValue();
				ManageableEntity entity = new ManageableEntity(entityType, entityName);
				//get the slave agents here
				if(fields[4] != null) {
					ARRAY emdUrls = (ARRAY)fields[4];
					String[] agentUrls = (String[])emdUrls.getArray();
					for(int k=0; k<agentUrls.length; k++) {
						entity.setSlaveAgent(agentUrls[k]);
					}
				}
				entity.setEntityGuid(entityGuid);
				entities[i] = entity;
			}
		}
		return entities;
	}


	/**
	 * Adds the proxy agents for the given agent, synchronously or asynchronously
	 * depending on the proxyAgentAdditionSync property, and commits.
	 *
	 * @param conn Connection
	 * @param hostTargetGUID String
	 * @param agentUrl_param String
	 */
	public void processProxyAgents(Connection conn,
								   String hostTargetGUID,
								   String agentUrl_param) throws
			SQLException, Exception {
		// 1 selects synchronous addition; any other value, including the default 0, queues it
		// asynchronously.
		int proxyAdditionSyncVal = ConfigManager.getInstance().getIntProperty(
				"oracle.sysman.emdrep.target.proxyAgentAdditionSync", 0);

		m_log.info("Value of proxyAgentAdditionSync=" + proxyAdditionSyncVal);

		if (proxyAdditionSyncVal == 1) {
			addProxyAgentsSync(conn, hostTargetGUID, agentUrl_param, null, -2);
		}
		else {
			addProxyAgentsAsync(conn,agentUrl_param);
		}
		// Commits whatever the chosen path left in the transaction, including the buddy status set
		// by initializeCompatibilityStatus.
		conn.commit();
	}

	/**
	 * Checks if real time monitoring is enabled
	 * @return Returns boolean
	 */
	public boolean isProxyAdditionEnabled() {
		boolean supportProxtAgentsVal = RealTimeMonitoringProperties.
				isRTMEnabled();

		m_log.info("is real time monitoring enabled? " + supportProxtAgentsVal);

		return supportProxtAgentsVal;
	}

	/**
	 * Returns true if proxy addition is supported/enabled AND proxy agent is compatible, false otherwise
	 * @param conn Connection
	 * @param agentUrl_param  String
	 * @return Returns boolean
	 */
	private boolean isProxyAdditionSupported(Connection conn,
											 String agentUrl_param) throws
			SQLException, Exception {
		if (!isProxyAdditionEnabled() || !isAgentCompatible(conn, agentUrl_param)) {
			m_log.info("Agent " + agentUrl_param +
						" is not compatible for real time monitoring OR real time monitoring is not enabled.");
			return false;
		}

		return true;
	}

	/**
	 * This method will identify the first agent from the given list of Agents
	 * that can be pinged from sourceUrl
	 * @return index of that agent in the given list, or -1
	 */
	private int getBestAgentIndexBasedOnPing(String sourceUrl,
									  String[] agentUrls) {
		long pingOutput = -1;

		if (agentUrls == null || agentUrls.length == 0) {
			return -1;
		}

		try {

			TMClient tmClient = null;
			TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

			tmClient = TMClientFactory.getTMClient(sourceUrl);
			for (int i = 0; i < agentUrls.length; i++) {
				try {
					pingOutput = tmClient.pingPeer(agentUrls[i]);
					if (pingOutput != -1) {
					   return i;
					}
				}
				catch (Exception e) {

					m_log.fine("Not able to reach " + agentUrls[i] +
							   " from " + sourceUrl + ":" + e.getMessage());
				}
			}
		}
		catch (Exception e) {
			return -1;
		}
		return -1;
	}
	
	/**
	 * This method will identify the best buddy agent from the given list of Agents
	 * checkifMonitored: Whether the candidate bestbuddy should needs to be checked
	 * for its monitoring status.
	 *
	 * @return index of the best buddy agent in the given list
	 */
	private int getBestBuddyAgent(Connection conn,
			String hostTargetGUID, String sourceUrl,
			String[] agentUrls, boolean checkifMonitored) {
		long pingOutput = -1;

		if (agentUrls == null || agentUrls.length == 0) {
			return -1;
		}

		try {

			TMClient tmClient = null;
			TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

			tmClient = TMClientFactory.getTMClient(sourceUrl);
			for (int i = 0; i < agentUrls.length; i++) {
				try {
					pingOutput = tmClient.pingPeer(agentUrls[i]);
					if (pingOutput != -1) {
						Savepoint lockSavePoint = null;

						// The savepoint is taken before the no-wait lock so that, if the locked
						// candidate is already monitored, only that lock is rolled back and
						// earlier work in the transaction stays; a successful pick keeps its lock
						// held until the caller commits.
						lockSavePoint = conn.setSavepoint("LOCK_BUDDY_SAVEPOINT");
						// Passing 0 asks for the lock without waiting; -1 means another session
						// holds it, and the candidate is then skipped without being excluded.
						int monitoredFlag = lockAgentStatusMap(conn, agentUrls[i], 0);
						if (monitoredFlag != -1) {
						  // When the candidate is wanted as a monitor of the source, its own
						  // monitored state does not matter; it is taken as soon as it answers a
						  // ping and locks.
						  if (!checkifMonitored) {
							String message = "ProcessBuddyAgent::Successfully pinged." +
							  " Source URL: " + sourceUrl + " Target URL: " +
							  agentUrls[i];
							logTargetChange(conn, hostTargetGUID, 27, message, null, null);
							return i;
						  }
						  else if (monitoredFlag == 0 || monitoredFlag == 3) {
							String message = "ProcessBuddyAgent::Successfully pinged." +
							  " Source URL: " + sourceUrl + " Target URL: " +
							  agentUrls[i];
							logTargetChange(conn, hostTargetGUID, 27, message, null, null);
							return i;
						  }
						  else {
							// Releases the lock taken on the candidate agent.
							conn.rollback(lockSavePoint);
							String message = "ProcessBuddyAgent::Agent locked is already monitored." +
							  " Source URL: " + sourceUrl + " Target URL: " +
							  agentUrls[i];
							logTargetChange(conn, hostTargetGUID, 27, message, null, null);
						  }
						}
					}
					else {
						// A candidate that answers a ping with -1 is excluded for this source so
						// later searches do not pick it again.
						addToExcludeMap(conn, sourceUrl, agentUrls[i]);
						String message = "ProcessBuddyAgent::Ping failed." +
							" Source URL: " + sourceUrl + " Target URL: " +
							agentUrls[i];
						logTargetChange(conn,  hostTargetGUID, 26, message, null, null);
					}
				}
				catch (Exception e) {
					String message = "Not able to reach " + agentUrls[i] +
						" from " + sourceUrl + ":" + e.getMessage();
					m_log.fine(message);
					// An exception from the ping or the lock is treated like a failed ping: the
					// candidate is excluded and the loop goes on to the next URL.
					addToExcludeMap(conn, sourceUrl, agentUrls[i]);
					logSystemError(conn, 26, "ProcessBuddyAgent", message);
				}
			}
		}
		catch (Exception e) {
			return -1;
		}
		return -1;
	}

	/**
	 * This method will create a new proxy target with the given name for the monitored agent
	 * @param conn Connection
	 * @param buddyTargetName String
	 * @param agentUrl String
	 * @param monitoredURL String
	 */
	public void createBuddyTarget(Connection conn, String buddyTargetName,
								   String agentUrl, String monitoredURL) throws
			SQLException, Exception {
		m_log.info("Adding proxy agent" + buddyTargetName + "Monitored URL" +
				   monitoredURL);
		ManageableEntity[] entities = null;
		ManageableEntity entity = null;
		// The buddy map row is written before the proxy target is created, and the owner is fixed
		// only after the target exists.
		addProxyAgentMap(conn, monitoredURL, agentUrl);

		// The proxy target is created on the monitoring agent and records the monitored agent's
		// URL as its only property.
		entity = new ManageableEntity("oracle_emd_proxy",
									  buddyTargetName);
		entity.setAgent(agentUrl);
		TargetProperty[] targetProperties = new TargetProperty[1];
		targetProperties[0] = new TargetProperty("MonitoredUrl",
				monitoredURL);
		entity.setProperties(targetProperties);
		entities = new ManageableEntity[1];
		entities[0] = entity;
		createEntities(conn, entities);

		fixProxyOwner(conn, monitoredURL, buddyTargetName);
	}

	/**
	 * Finds a buddy agent to monitor the given agent and an unmonitored agent
	 * that the given agent can monitor, and creates the proxy targets for them.
	 * @param conn Connection
	 * @param hostTargetGUID String
	 * @param agentUrl_param String
	 * @param excludeProxyAgents_param List<String>
	 * @param actionToPerform_param int, -2 to look the action up
	 */
	public void addProxyAgentsSync(Connection conn,
								   String hostTargetGUID, String agentUrl_param,
								   List<String> excludeProxyAgents_param,
								   int actionToPerform_param) throws
			SQLException, Exception {
		OracleCallableStatement stmt = null;
		try {
			if (!initializeCompatibilityStatus(conn, agentUrl_param)) {
				return;
			}

			List<String> excludeAgentsList = excludeProxyAgents_param;
			if (excludeAgentsList == null) {
				excludeAgentsList = new ArrayList<String>();
			}
			String[] networkArr =  null, subNetMasks = null;
			String[] monitoredByURLs =  null;
			ARRAY subNetMaskArr = null, networkAddressArr = null;
			String monitoredByURL = null, unmonitoredURL = null;
			String proxyTargetName = null;
			int monitoredFlag = -1;
			int action = actionToPerform_param;
			// -2 means the caller has no action yet, so it is read from the repository for this
			// agent.
			if (actionToPerform_param == -2) {
				action = getAction(conn, agentUrl_param);
			}
			String msg = "ProcessBuddyAgent:: Source URL: " + agentUrl_param +
				" Action to perform: " + action;

			logTargetChange(conn,  hostTargetGUID, 29, msg, null, null);
			// Actions 0 and 2 look for an agent that will monitor this one; 1 and 2 look for an
			// agent this one will monitor; -1 has already returned in
			// initializeCompatibilityStatus.
			if (action == 0 || action == 2) {
				// Waits for the lock on this agent's own status so concurrent runs for the same
				// agent are serialized; work goes on only when the flag is 0.
				monitoredFlag = lockAgentStatusMap(conn, agentUrl_param, 1);

				if (monitoredFlag != -1) {
					if(monitoredFlag == 0) {
						ARRAY entitiesArray = null;

						m_log.info("addProxyAgents:hostTargetGuid=" +
								   hostTargetGUID + "agentUrl:" +
								   agentUrl_param);

						stmt = (OracleCallableStatement) conn.
								prepareCall(
								"BEGIN EM_TARGET.get_agent_urls_to_monitor(HEXTORAW(?),?,?,?,?,?,?); END;");
						stmt.setString(1, hostTargetGUID);
						stmt.setString(2, agentUrl_param);
						ArrayDescriptor longStringArray = ArrayDescriptor.
								createDescriptor(
										"MGMT_MAX_STRING_TABLE", conn);
						ARRAY excludeURLs = new ARRAY(longStringArray, conn,
								excludeAgentsList.toArray());

						stmt.setARRAY(3, excludeURLs);
						stmt.registerOutParameter(4,
												  Types.ARRAY,
												  "MGMT_MAX_STRING_TABLE");
						stmt.registerOutParameter(5, Types.VARCHAR);
						stmt.registerOutParameter(6,
												  Types.ARRAY,
												  "MGMT_SHORT_STRING_TABLE");
						stmt.registerOutParameter(7,
												  Types.ARRAY,
												  "MGMT_SHORT_STRING_TABLE");


						stmt.execute();
						ARRAY monitoredArr = stmt.getARRAY(4);
						monitoredByURLs = (String[])monitoredArr.getArray();
						proxyTargetName = stmt.getString(5);
						subNetMaskArr = stmt.getARRAY(6);
						subNetMasks = (String[]) subNetMaskArr.getArray();
						networkAddressArr = stmt.getARRAY(7);
						networkArr = (String[])networkAddressArr.getArray();

						// The statement is closed and nulled before the next call so the finally
						// block does not close it twice and the variable can be reused below.
						JDBCUtil.close(stmt);
						stmt = null;
						int index = getBestBuddyAgent(conn, hostTargetGUID,
								agentUrl_param,
								monitoredByURLs,
								false);
						if (index != -1) {
							monitoredByURL = monitoredByURLs[index];
						}
						if (monitoredByURL != null && proxyTargetName != null) {
							m_log.
									info(
											"addProxyAgents: Agent to monitor current agent=" +
											monitoredByURL);
							createBuddyTarget(conn,
											  proxyTargetName, monitoredByURL,
											  agentUrl_param);
							String message =
								"ProcessBuddyAgent::Best buddy candidate added. Source URL: " +
								agentUrl_param + " Target URL: " +
								monitoredByURL;
							logTargetChange(conn, hostTargetGUID,
									27, message, null,
									null);

							// Committing here makes the new proxy target visible and releases the
							// locks taken on this agent and on the chosen buddy.
							conn.commit();
						}
					}
				}

			}
			
			// For action 1 the network ids are fetched separately, since the call above that also
			// returns them runs only for actions 0 and 2.
			if (action == 1) {
				stmt = (OracleCallableStatement)conn.
						prepareCall(
						"BEGIN EM_TARGET.get_network_ids(HEXTORAW(?),?,?); END;");
				stmt.clearParameters();
				stmt.setString(1, hostTargetGUID);
				stmt.registerOutParameter( 2, Types.ARRAY, "MGMT_SHORT_STRING_TABLE" );
				stmt.registerOutParameter( 3, Types.ARRAY, "MGMT_SHORT_STRING_TABLE" );
				stmt.execute();
				subNetMaskArr = stmt.getARRAY(2);
				subNetMasks = (String[])subNetMaskArr.getArray();
				networkAddressArr = stmt.getARRAY(3);
				networkArr = (String[])networkAddressArr.getArray();

				JDBCUtil.close(stmt);
				stmt = null;

			}
			// The action is read again because the first phase may have changed the agent's buddy
			// state.
			action = getAction(conn, agentUrl_param);
			msg = "ProcessBuddyAgent:: Source URL: " + agentUrl_param +
				" Action to perform: " + action;

			logTargetChange(conn,  hostTargetGUID, 29, msg, null, null);
		
			// Without network addresses no unmonitored agent on the same networks can be looked
			// up, so the second phase is skipped.
			if ((action == 1 || action == 2) 
				&& networkAddressArr != null 
				&& networkAddressArr.length() > 0) {
			  monitoredFlag = lockAgentStatusMap(conn, agentUrl_param, 1);

			  stmt = (OracleCallableStatement)conn.
				prepareCall(
				"BEGIN EM_TARGET.get_unmonitored_agents(?,?,?,?,?); END;");
			  stmt.clearParameters();
			  stmt.setARRAY(1, subNetMaskArr);
			  stmt.setARRAY(2, networkAddressArr);
			  stmt.setString(3, agentUrl_param);
			  stmt.registerOutParameter( 4, Types.ARRAY, "MGMT_MAX_STRING_TABLE" );
			  stmt.registerOutParameter( 5, Types.ARRAY, "MGMT_MAX_STRING_TABLE" );
			  stmt.execute();
			  ARRAY unmonitoredURLArr = stmt.getARRAY(4);
			  String[] unmonitoredURLs = (String[])unmonitoredURLArr.getArray();
			  ARRAY proxyTargetNameArr = stmt.getARRAY(5);
			  String[] proxyTargetNames = (String[])proxyTargetNameArr.getArray();

			  String proxyTargetName2 = null;
			  // true requires each candidate to be unmonitored (flag 0 or 3) before this agent is
			  // made its monitor.
			  int index = getBestBuddyAgent(conn, hostTargetGUID,
				agentUrl_param, unmonitoredURLs, true);

			  if (index != -1) {
				unmonitoredURL = unmonitoredURLs[index];
				// The two output arrays are read by the same index, so the procedure must return
				// them in matching order and length.
				proxyTargetName2 = proxyTargetNames[index];
			  }

			  /*
			   * Let the current agent monitor the unmonitored agent.
			   */
			  if (unmonitoredURL != null && proxyTargetName2 != null) {
				m_log.info("addProxyAgents: Agent that the current agent can monitor=" + unmonitoredURL);
				createBuddyTarget(conn, proxyTargetName2, agentUrl_param, unmonitoredURL);
				// The commit comes before the log entry, so the proxy target and buddy map are
				// kept even if logging then fails.
				conn.commit();
				String message = "ProcessBuddyAgent::Best buddy associated from unmonitored targets. Source URL: " +
				  agentUrl_param + " Target URL: " + unmonitoredURL;
			logTargetChange(conn, hostTargetGUID, 28, message, null, null);
			  }
		
		
			}
		}
		finally {
			// Closes whichever statement is still open when an exception leaves the method; on the
			// normal path stmt is either already null or the last statement used.
			JDBCUtil.close(stmt);
		}
	}


	/**
	* @param conn
	* @param hostTargetGUID
	* @param agentUrl_param
	*/
	public void addProxyAgentsSync(Connection conn, String hostTargetGUID,
								   String agentUrl_param) throws SQLException,
			Exception {
		addProxyAgentsSync(conn, hostTargetGUID, agentUrl_param,
						   null, -2);
	}

	/**
	 * Initializes the buddy status of the agent where needed and tells whether
	 * proxy addition can go ahead for it.
	 *
	 * @param conn Connection
	 * @param agentUrl String
	 * @return Returns boolean
	 */
	private boolean initializeCompatibilityStatus(Connection conn,
			String agentUrl) throws
			SQLException, Exception {
		// -1 means no proxy action applies to this agent, so nothing is initialized and addition
		// is refused.
		int action = getAction(conn, agentUrl);

		if (action == -1) {
			return false;
		}
		int initStatus = 0;
		boolean isCompatible = true;
		// Only for action 2 is compatibility checked and the buddy status initialized; 4 records
		// an incompatible agent, 0 a compatible one.
		if (action == 2) {
			isCompatible = isAgentCompatible(conn, agentUrl);
			if (!isCompatible) {
				initStatus = 4;
			}
			initProxyAgentStatus(conn, agentUrl, initStatus);
		}

		// Addition also needs real time monitoring enabled; for actions other than 2 compatibility
		// is assumed here.
		if (isProxyAdditionEnabled() && isCompatible) {
			return true;
		}
		return false;
	}

	/**
	 * Queues the proxy addition for the given agent.
	 *
	 * @param conn Connection
	 * @param agentUrl String
	 */
	private void addProxyAgentsAsync(Connection conn,
									 String agentUrl) throws
			SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			if(!initializeCompatibilityStatus(conn, agentUrl))
			{
				return;
			}
		
			stmt = (OracleCallableStatement) conn.
					prepareCall("BEGIN EM_TARGET.add_proxy_async(?); END;");
			stmt.setString(1, agentUrl);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Gets the proxy action for the given agent URL.
	 *
	 * @param conn
	 * @param agentUrl
	 * @return
	 * @throws SQLException
	 * @throws Exception
	 */
	private int getAction(Connection conn,
						  String agentUrl) throws
			SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.
					prepareCall(
					"begin ?:= EM_TARGET.get_proxy_action_for_url(?); end; ");
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.setString(2, agentUrl);
			stmt.execute();
			int action = stmt.getInt(1);

			return action;
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Fixes the owner of the proxy target for the monitoredURL.
	 *
	 * @param conn Connection
	 * @param monitoredURL String
	 * @param proxyTargetName String
	 */
	private void fixProxyOwner(Connection conn, String monitoredURL,
							   String proxyTargetName) throws SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.
					prepareCall("BEGIN EM_TARGET.fix_proxy_owner(?,?); END;");
			stmt.setString(1, monitoredURL);
			stmt.setString(2, proxyTargetName);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Records 'buddyAgentUrl' as the buddy of 'agentUrl'.
	 *
	 * @param conn Connection
	 * @param agentUrl String
	 * @param buddyAgentUrl String
	 */
	private void addProxyAgentMap(Connection conn, String agentUrl,
								  String buddyAgentUrl) throws SQLException, Exception
	{
		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN EM_TARGET.upsert_buddy_agent(?,?); END;");
			stmt.setString(1, agentUrl);
			stmt.setString(2, buddyAgentUrl);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}


	/**
	 * Locks the buddy status of an agentURL.
	 *
	 * @param conn
	 * @param agentUrl
	 * @param wait passing 1, allows waiting for the lock otherwise no waiting.
	 * @return -1 if the lock was not obtained, otherwise the monitored flag of the agent.
	 * @throws SQLException
	 * @throws Exception
	 */
	private int lockAgentStatusMap(Connection conn, String agentUrl, int wait)
			throws SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.
					prepareCall("BEGIN ?:= EM_TARGET.lock_agt_buddy_status(?,?,?); END;");
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.setString(2, agentUrl);
			stmt.setInt(3, wait);
			stmt.registerOutParameter(4, Types.INTEGER);
			stmt.execute();
			// Both outputs are read, but the monitored flag is returned only when the lock status
			// is 1.
			int monitoredFlag = stmt.getInt(4);
			int lockStatus = stmt.getInt(1);
			if(lockStatus != 1)
			{
				return -1;
			}
			return monitoredFlag;
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}


	/**
	 * Initializes the buddy status of the agent.
	 *
	 * @param conn
	 * @param agentUrl String
	 * @param isCompatible int status
	 */
	private void initProxyAgentStatus(Connection conn, String agentUrl,
									  int isCompatible) throws
			SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.
					prepareCall(
					"BEGIN EM_TARGET.initialize_agt_buddy_status(?,?,?); END;");
			stmt.setString(1, agentUrl);
			stmt.setInt(2, isCompatible);
			// The same status value is passed for both procedure arguments.
			stmt.setInt(3, isCompatible);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Excludes the buddy agent from being chosen as a buddy of the agent.
	 *
	 * @param conn Connection
	 * @param agentUrl String
	 * @param buddyUrl String
	 */
	private void addToExcludeMap(Connection conn, String agentUrl,
								 String buddyUrl) throws SQLException, Exception
	{
		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN EM_TARGET.insert_agt_buddy_excl_map(?,?); END;");
			stmt.setString(1, agentUrl);
			stmt.setString(2, buddyUrl);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}


	/**
	 *  Including the given agent in buddy operations
	 * @param conn
	 * @param agtName
	 * @param monOption
	 * @throws SQLException
	 * @throws Exception
	 */
	public void includeBuddy(Connection conn, String agtName, int monOption)
		throws SQLException,Exception
	{
		OracleCallableStatement stmt = null;
		try{
			stmt = (OracleCallableStatement)conn.prepareCall(
				"BEGIN EM_TARGET.allow_buddy_operation(?,?); END;");
			stmt.setString(1,agtName);
			stmt.setInt(2,monOption);
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Excluding the given agent from buddy operations
	 * @param conn
	 * @param agtName
	 * @param monOption
	 * @throws SQLException
	 * @throws Exception
	 */
	public void excludeBuddy(Connection conn, String agtName, int monOption)
		throws SQLException,Exception
	{
		OracleCallableStatement stmt = null;
		try{
			stmt = (OracleCallableStatement)conn.prepareCall(
				"BEGIN EM_TARGET.exclude_from_buddy_operation(?,?); END;");
			stmt.setString(1,agtName);
			stmt.setInt(2,monOption);
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
	}

	/** Removes the buddy between $monitored_agent : Source URL.
	 * and $monitoring_agent : Target URL
	 * @param conn Connection
	 * @param monitoredAgtName String
	 * @param monitoringAgtName String
	 */
	public void removeBuddy(Connection conn,
						String monitoredAgtName, String monitoringAgtName)
		throws SQLException, Exception
	{
		OracleCallableStatement stmt = null;
		try{
			stmt = (OracleCallableStatement)conn.prepareCall(
				"BEGIN EM_TARGET.remove_buddy(?,?); END;");
			stmt.setString(1,monitoredAgtName);
			stmt.setString(2,monitoringAgtName);
			stmt.execute();
		}finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/** Adds a buddy between $monitored_agent and $monitoring_agent.
	 * @param conn Connection
	 * @param monitoredAgtName String
	 * @param monitoringAgtName String
	 */
	public void addBuddy(Connection conn,
						String monitoredAgtName, String monitoringAgtName)
		throws SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN EM_TARGET.validate_add_buddy(?,?,?,?,?); END;");
			stmt.setString(1, monitoredAgtName);
			stmt.setString(2, monitoringAgtName);  
			stmt.registerOutParameter(3, Types.VARCHAR);  
			stmt.registerOutParameter(4, Types.VARCHAR);  
			stmt.registerOutParameter(5, Types.VARCHAR);  
			stmt.execute();
			String proxyTargetName = stmt.getString(3);
			String agentURL = stmt.getString(4);
			String monitoredURL = stmt.getString(5);
			int index;
			// The monitored URL must be reachable from the monitoring agent before any buddy rows
			// or targets are written.
			index = getBestAgentIndexBasedOnPing(agentURL, new String[] {monitoredURL});
			/* If the monitored URL are not reachable to the current monitoring agent
			throw an error.*/

			if(index == -1)
			{
				throw new EntityException("Agent " + "'" +
					monitoringAgtName + "' not reachable from '" + monitoredAgtName + "'");
			}
			createBuddyTarget(conn, proxyTargetName, agentURL, monitoredURL);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * @param conn Connection
	 * @param entities ManageableEntity[]
	 * @return STRUCT[]
	 */
	public static STRUCT[] getTargetsARRAY(Connection conn,
										   ManageableEntity [] entities) throws SQLException {
		// Returns null rather than an empty array for null or empty input.
		if (entities == null || entities.length == 0) {
			return null;
		}
		STRUCT[] objs = null;

		objs = new STRUCT[entities.length];

		for (int i = 0; i < entities.length; i++) {
			objs[i] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ",
										 new Object[] {entities[i].getName(),
										 entities[i].getType()});
		}
		return objs;
	}




	public static STRUCT[] getCapsARRAY(Connection conn, List<Capability> capabilities) throws SQLException 

	{
		STRUCT[] objs = null;
		// Returns null, not an empty array, for a null or empty list.
		if(capabilities != null && capabilities.size() != 0)
		{
			objs = new STRUCT[capabilities.size()];
			for(int i = 0; i < capabilities.size(); i++)
			{
				objs[i] = JDBCUtil.getStruct(conn, "EM_CAPABILITY_OBJ", new Object[] {
						Integer.valueOf(capabilities.get(i).getType().getValue()), capabilities.get(i).getName()
				});
			}
		}
		return objs;
	}

	private static void stickRemoteTargetsToHost(Connection conn, ManageableEntity entities[]) throws SQLException 

	{
		STRUCT targetsArray[] = getTargetsARRAY(conn, entities);
		OracleCallableStatement cstmt = null;
		try
		{

			cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN em_target.stick_remote_tgts_to_host(?); END;");
			JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", targetsArray);
			cstmt.execute();
		}
		finally {
			JDBCUtil.close(cstmt);
		}
	}

	public static STRUCT[] getTargetsDetailARRAY(Connection conn, ManageableEntity entities[], boolean autoRename, int manageStatus, String targetOwner) throws SQLException

	{
		STRUCT objs[] = null;
		ArrayDescriptor longStringArray;
		int i;

		// Null or empty input returns null rather than an empty array, as getGCTargetsARRAY does.
		if(entities == null || entities.length == 0)
			return null;

		longStringArray = ArrayDescriptor.createDescriptor("MGMT_LONG_STRING_ARRAY", conn);
		i = 0;

		objs = new STRUCT[entities.length];
		String cloudService = "1";
		String notCloudService = "0";
		String parentName = null;
		String parentType = null;
		for(i = 0; i < entities.length; i++)
		{
			String categoryProps[];
			oracle.sql.ARRAY slaveAgents;
			oracle.sql.ARRAY remoteHostNames;

			categoryProps = entities[i].getCategoryProps();

			// Parent name and type are reset on each pass so one entity's parent does not carry
			// over to the next.
			if (entities[i].getParentEntity() == null) {
				parentName = null;
				parentType = null;
			}
			else {
				parentName = entities[i].getParentEntity().getName();
				parentType = entities[i].getParentEntity().getType();
			}

			slaveAgents = new oracle.sql.ARRAY(longStringArray, conn, entities[i].getSlaveAgents());
			remoteHostNames = new oracle.sql.ARRAY(longStringArray, conn, entities[i].getRemoteHosts());

			// The order of these values must match the attribute order of
			// EM_MANAGEABLE_ENTITY_OBJ. categoryProps must hold at least 5 entries, or the call
			// fails with ArrayIndexOutOfBoundsException. Flags are sent as 1 or 0, with the cloud
			// flag sent as the string "1" or "0".
			objs[i] = JDBCUtil.getStruct(conn, "EM_MANAGEABLE_ENTITY_OBJ", new Object[] {
					entities[i].getCcrTargetGuid(), entities[i].getName(), entities[i].getType(), entities[i].getAgent(), entities[i].getHostName(), entities[i].getDisplayName(),
					entities[i].getTimeZone(), null, 
					categoryProps[0],
					categoryProps[1],
					categoryProps[2],
					categoryProps[3],
					categoryProps[4],
					targetOwner, 
					new Integer(entities[i].getIsPropagating() ? 1 : 0),
					new Integer(autoRename ? 1 : 0), 
					getPropertiesARRAY(conn, entities[i]),
					slaveAgents,  
					entities[i].getUniqueId(),
					entities[i].getOrgId(),  
					entities[i].getOracleHome(),  
					entities[i].getOracleConfigHome(),  
					new Integer(manageStatus), 
					entities[i].getDiscoveredName(),
					getIdAttributesARRAY(conn, entities[i]),
					entities[i].getIsCloudService() ? cloudService : notCloudService,
							parentName,
							parentType,
							remoteHostNames
			});										
		}

		return objs;					
	}

	public static STRUCT[] getGCTargetsARRAY(Connection conn, ManageableEntity entities[]) throws SQLException 

	{
		STRUCT objs[] = null;

		if(entities == null || entities.length == 0)
			return null;

		objs = new STRUCT[entities.length];
		for(int i = 0; i < entities.length; i++)
		{

			// The last two attributes of GC_TARGET_OBJ are left null.
			objs[i] = JDBCUtil.getStruct(conn, "GC_TARGET_OBJ", new Object[] {
					entities[i].getName(), entities[i].getType(), entities[i].getEntityGuid(), null, null
			});										
		}

		return objs;					
	}

	public static boolean isPerfLog() 

	{			
		return isPerfEnabled();
	}	

	private static boolean isPerfEnabled()

	{
		return s_PerfEnabled;
	}

	@Deprecated()
	public static void logPerformance( Connection conn,
			String module,
			String name,
			long value,
			Date startDate,
			Date endDate)
	{
		OracleCallableStatement cstmt = null;

		if(!isPerfEnabled())	
			return;

		long time1 = startDate.getTime();
		long time2 = endDate.getTime();

		long duration = time2 - time1;

		// Only intervals of at least 2000 ms are logged; shorter ones are skipped.
		if(duration < 2000 )
			return;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN MGMT_LOG.LOG_PERFORMANCE(v_job_name_in=>?, v_module_in=>?, v_name_in=>?, v_value_in=>?, v_duration_in=>?); "+
					" END;");

			cstmt.setString(1, "TARGET");
			cstmt.setString(2, module);
			cstmt.setString(3, name);
			cstmt.setLong(4, value);
			cstmt.setLong(5, duration);
			cstmt.execute();       
		}
		catch (SQLException se ) {

			if(m_log != null && m_log.isFineEnabled()) 
				m_log.fine("logPerformance:  " + se.getMessage());
		}
		finally
		{        

			JDBCUtil.close(cstmt);
		}
	}	

	public static void logPerformance( Connection conn,
			String module,
			String name,
			long value,
			long startDate,
			long endDate)
	{
		OracleCallableStatement cstmt = null;

		// Unlike the Date form, this overload logs every duration, with no minimum.
		if(!isPerfEnabled())	
			return;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN MGMT_LOG.LOG_PERFORMANCE(v_job_name_in=>?, v_module_in=>?, v_name_in=>?, v_value_in=>?, v_duration_in=>?); "+
					" END;");

			long duration = endDate - startDate;

			cstmt.setString(1, "TARGET");
			cstmt.setString(2, module);
			cstmt.setString(3, name);
			cstmt.setLong(4, value);
			cstmt.setLong(5, duration);
			cstmt.execute();       
		}
		catch (SQLException se ) {

			if(m_log != null && m_log.isFineEnabled()) 
				m_log.fine("logPerformance:  " + se.getMessage());
		}
		finally
		{        

			JDBCUtil.close(cstmt);
		}
	}	

	public static void logTaskPerformance( Connection conn,
			String module,
			String stepName[],
			String clientData,
			Long stepTimeStamp[])
	{
		OracleCallableStatement cstmt = null;

		if(!isPerfEnabled())	
			return;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN MGMT_LOG.LOG_PERFORMANCE(v_job_name_in=>?, v_module_in=>?, v_name_in=>?, v_client_data_in =>?, v_duration_in=>?); "+
					" END;");
			// stepTimeStamp must hold at least as many entries as stepName. The first and last
			// names are not logged as steps; the total is the last timestamp minus the first. For
			// example, times 0, 10, 25, 40 log step 1 as 10 and step 2 as 15, then a Task Summary
			// of 40.
			int dataLength = stepName.length;
			int index = 0;

			long durationForAllSteps = stepTimeStamp[dataLength-1] - stepTimeStamp[index] ;						

			cstmt.setString(1, "TARGET");
			cstmt.setString(2, module);			
			cstmt.setString(4, clientData);

			// With fewer than three names, only the summary row is written.
			for (index = 1; index < (dataLength-1); index ++)
			{			
				long duration = stepTimeStamp[index] - stepTimeStamp[index-1];
				cstmt.setString(3, stepName[index]);
				cstmt.setLong(5, duration);
				cstmt.execute();    			   
			}

			cstmt.setString(3,"Task Summary");
			cstmt.setLong(5, durationForAllSteps);
			cstmt.execute();    			   							
		}
		catch (SQLException se ) {

			if(m_log != null && m_log.isFineEnabled()) 
				m_log.fine("Error in logTaskPerformance:  " + se.getMessage());
		}
		finally
		{        

			JDBCUtil.close(cstmt);
		}
	}

	public static void logTargetChange( Connection conn,
			String targetGuid,
			int changeCode,
			String message,
			String oldValue,
			String newValue)
	{
		OracleCallableStatement cstmt = null;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall("CALL EM_TARGET.log_change(?, ?, ?, ?, ?)" );
			cstmt.setString(1, targetGuid);
			cstmt.setInt(2, changeCode);
			cstmt.setString(3, message);
			cstmt.setString(4, oldValue);
			cstmt.setString(5, newValue);			  
			cstmt.execute();       
		}
		catch (SQLException se ) {

			if ((m_log != null) && (m_log.isFineEnabled()))
			{
				StringBuffer msg = new StringBuffer("logTargetChange");
				msg.append(" for target guid  "); 
				msg.append(targetGuid);
				msg.append(" failed with message ");
				msg.append(se.getMessage());

				m_log.fine(msg.toString());
			}                
		}
		finally
		{        
			JDBCUtil.close(cstmt);
		}
	}      

	public static int logChange( Connection conn,
			oracle.sql.ARRAY tGuids,
			int changeCode,
			String message,
			String oldValue,
			String newValue,
			int changeSeq)
	{
		OracleCallableStatement cstmt = null;
		int resultChangeSeq = changeSeq;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall("CALL EM_TARGET.log_change(?, ?, ?, ?, ?, ?, ?)" );
			cstmt.setARRAY(1, tGuids);
			cstmt.setInt(2, changeCode);
			cstmt.setString(3, message);
			cstmt.setString(4, oldValue);
			cstmt.setString(5, newValue);	
			cstmt.setInt(6, changeSeq);
			cstmt.registerOutParameter(7, Types.INTEGER);
			cstmt.execute();       
			// If the call fails, the caller gets the changeSeq it passed in.
			resultChangeSeq = cstmt.getInt(7);
		}
		catch (SQLException se ) {

			if ((m_log != null) && (m_log.isFineEnabled()))
			{
				StringBuffer msg = new StringBuffer("logChange");
				msg.append(" for bulk targets ");
				msg.append(" failed with message ");
				msg.append(se.getMessage());

				m_log.fine(msg.toString());
			}                
		}
		finally
		{        
			JDBCUtil.close(cstmt);
		}

		return resultChangeSeq;
	}      

	public static int logChange( Connection conn,
			String emdURL,
			int changeCode,
			String message,
			String oldValue,
			String newValue,
			int changeSeq)
	{
		OracleCallableStatement cstmt = null;
		int resultChangeSeq = changeSeq;

		// An empty or null URL returns -1 without calling the database.
		if(LangUtil.isEmpty(emdURL) )
			return -1;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall("CALL EM_TARGET.log_change(?, ?, ?, ?, ?, ?, ?)" );
			cstmt.setString(1, emdURL);
			cstmt.setInt(2, changeCode);
			cstmt.setString(3, message);
			cstmt.setString(4, oldValue);
			cstmt.setString(5, newValue);	
			cstmt.setInt(6, changeSeq);
			cstmt.registerOutParameter(7, Types.INTEGER);
			cstmt.execute();       
			resultChangeSeq = cstmt.getInt(7);
		}
		catch (SQLException se ) {

			if ((m_log != null) && (m_log.isFineEnabled()))
			{
				StringBuffer msg = new StringBuffer("logChange");
				msg.append(" for emd URL: ");
				msg.append(emdURL);
				msg.append(" failed with message ");
				msg.append(se.getMessage());

				m_log.fine(msg.toString());
			}                
		}
		finally
		{        
			JDBCUtil.close(cstmt);
		}

		return resultChangeSeq;
	}      

	/**
	 * Adds the entity to the list for agentUrl, creating the list on first use. A null URL is
	 * stored under "". Duplicates are kept, since an entity listed twice is added twice.
	 */
	private static void putAgentInHash(HashMap<String, List<ManageableEntity>> agentEntityMap, ManageableEntity entity, String agentUrl) {
		if (agentUrl == null) {
			agentUrl = "";
		}

		List<ManageableEntity> entitiesForAgent = agentEntityMap.get(agentUrl);
		if (entitiesForAgent == null) {
			entitiesForAgent = new ArrayList<ManageableEntity>();
		}

		entitiesForAgent.add(entity);
		agentEntityMap.put(agentUrl, entitiesForAgent);
	}

	/**
	 * Groups entities by agent URL for promotion. A parent entity goes under "" once for every
	 * child that names it.
	 */
	private static HashMap<String, List<ManageableEntity>> splitEntities(ManageableEntity entities[]) {

		HashMap<String, List<ManageableEntity>> agentEntityMap   = new HashMap<String, List<ManageableEntity>>();
		for (ManageableEntity entity : entities) {
			String agentUrl 	= entity.getAgent();
			putAgentInHash (agentEntityMap, entity, agentUrl);
			String[] slaveAgents    = entity.getSlaveAgents();		
			if (entity.getParentEntity() != null) {
				// Parents go under the "" key, not under any agent URL, so they are submitted in a
				// separate batch that runs first.
				putAgentInHash(agentEntityMap, entity.getParentEntity(), null);
			}
			if (slaveAgents != null && slaveAgents.length > 0) {
				for (String slaveUrl : slaveAgents) {
					// The same entity is listed again under each slave agent, so one entity can be
					// sent to several agents.
					putAgentInHash(agentEntityMap, entity, slaveUrl);
				}
			}
		}

		return agentEntityMap;
	}	

	/**
	 * Submits one promote job per distinct agent URL, in sorted key order. An empty or null map
	 * submits nothing.
	 */
	private static void submitPromoteJob(Connection conn,
			HashMap<String, List<ManageableEntity>> agentEntityMap,		
			boolean pushPlugin,
			int changeSequence)
					throws SQLException, InvalidEntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
	{
		if (agentEntityMap != null  && agentEntityMap.keySet().size() > 0) {
			List<String> emdURls = new ArrayList<String>(agentEntityMap.keySet());
			// Sorting puts the "" key ahead of any non-empty URL, so parent entities are submitted
			// before the agents that depend on them.
			Collections.sort(emdURls); // sort it so that the "" empty key is guaranteed to be first.
			for (Iterator<String> keySetIter = emdURls.iterator(); keySetIter.hasNext(); ) {
				String emdUrl = keySetIter.next();
				ManageableEntity entityList[] = new ManageableEntity[0];
				// The "" key holds the parent entities and entities with no agent URL. It gets
				// destination 1; every real agent URL gets destination 3. The test compares
				// references, which matches here because the "" literal is interned.
				int destination = (emdUrl == "" ? 1 : 3);
				EntityUtil.logDiagMsg("Diagpatch...SeqNo: " +   changeSequence + " .. submitPromoteJob.. in loop " + emdUrl);
				submitPromoteJob(conn, agentEntityMap.get(emdUrl).toArray(entityList), emdUrl, pushPlugin, destination, changeSequence);				
			}
		}
	}

	/**
	 * Calls EM_TARGET.SUBMIT_PROMOTE_JOB for one batch and returns the job id from out parameter
	 * 6.
	 */
	private static String submitPromoteJob(Connection conn,
			ManageableEntity entities[], 			
			String emdUrl, 
			boolean pushPlugin,
			int destinationType,
			int changeSequence)
					throws SQLException, InvalidEntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException

	{
		OracleCallableStatement cstmt = null;
		String jobId = null;
		try
		{   
			EntityUtil.logDiagMsg("Diagpatch...SeqNo: " +   changeSequence + " .. submitPromoteJob.. single" + emdUrl);
			cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.SUBMIT_PROMOTE_JOB(?, ?, ?, ?, ?,?); END;");
			cstmt.clearParameters();
			JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", EntityUtil.getTargetsARRAY(conn, entities));
			cstmt.setString(2, emdUrl);	
			cstmt.setInt(3, destinationType);
			cstmt.setInt(4, pushPlugin ? 1: 0);
			cstmt.setInt(5, changeSequence);
			cstmt.registerOutParameter(6, Types.BINARY);
			cstmt.execute();       
			jobId = cstmt.getString(6);
		}
		catch (SQLException se) 
		{
			EntityUtil.logDiagMsg("Diagpatch...SeqNo: " +   changeSequence + " .. submitPromoteJob.. single exception" + emdUrl, se);
			String agentName = EntityUtil.getAgentNameFromUrl(emdUrl);
			agentName = (agentName == null)? emdUrl : agentName;
			ManageableEntity me = new ManageableEntity("oracle_emd", agentName);
			// Database error codes 20206 and 20247 become InvalidEntityException, and 20450
			// becomes UnsupportedOperationException. Both are tagged with an oracle_emd entity
			// named after the agent, or after the URL when no agent name is found. Any other error
			// is rethrown unchanged.
			int i = se.getErrorCode();
			if(i == 20206 || i == 20247)
				throw new InvalidEntityException(se.getMessage(), me);
			if(i == 20450)
				throw new oracle.sysman.emSDK.core.target.UnsupportedOperationException(se.getMessage(), me);
			else			
				throw se;
		}
		finally {

			JDBCUtil.close(cstmt);
		}

		return jobId;
	}

	public static boolean promoteAllTargets(Connection conn, String emdUrl)
			throws SQLException, TMCommException, TMExchangeException, OperationException, Exception
			{
		return promoteTargets(conn, emdUrl, true);
			}

	/**
	 * Records a promote failure in the database and returns its abort flag from out parameter 5,
	 * where nonzero means abort. A database failure here is logged and returns 1 rather than
	 * propagating.
	 */
	public static int handlePromoteException(Connection conn, String emdUrl, ARRAY targetsToPromoteArr, ARRAY targetGuidsToPromoteArr, Exception e, int transientExceptionThrown)
	{
		String promoteSql         = "BEGIN EM_TARGET.set_promoted_fail(?,?,?,?,?,?,?); END; ";
		int abortjob               = 0;
		OracleCallableStatement stmt      = null;

		try
		{
			m_log.fine("handlePromoteException:" + emdUrl + " message=" + e.getMessage());
			stmt = (OracleCallableStatement)conn.prepareCall(promoteSql);
			stmt.setString(1, emdUrl);
			stmt.setARRAY(2, targetsToPromoteArr);
			stmt.setARRAY(3, targetGuidsToPromoteArr);
			stmt.setString(4, e.getMessage());
			stmt.registerOutParameter(5, Types.NUMERIC);
			stmt.setString(6, e.getClass().getSimpleName());
			stmt.setInt(7, transientExceptionThrown);

			stmt.execute();
			abortjob = stmt.getNUMBER(5).intValue();
			m_log.fine("got abort job of " + abortjob);
		}
		catch(SQLException se ) {
			// If recording the failure fails, the job is still reported as aborted.
			abortjob = 1;
			m_log.severe("Error in handling promote exception:" + se.getMessage() + " on " + e.getMessage(), se);

		}
		finally {
			JDBCUtil.close(stmt);
		}

		return abortjob;
	}


	/**
	 * Convenience form that builds the target array from entities, with no guids and with
	 * transientExceptionThrown set to 0.
	 */
	protected static int handlePromoteException(Connection conn, String emdUrl, ManageableEntity[] entities, Exception e)
			throws SQLException
			{
		STRUCT tArrArr[] = getTargetsARRAY(conn, entities);
		ArrayDescriptor aDescr = new ArrayDescriptor("MGMT_TARGET_ARRAY", conn);  
		oracle.sql.ARRAY arr = new ARRAY(aDescr, conn, tArrArr);
		ArrayDescriptor guidArray = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
		// An empty guid array is bound, so the failure is identified by the target array alone.
		RAW guids[] = new RAW[0];
		oracle.sql.ARRAY emptyGuids = new ARRAY(guidArray, conn, guids);
		return handlePromoteException( conn, emdUrl, arr, emptyGuids, e, 0);
			}

	private static void setPropertiesInInst(TMTargetInstance inst, ArrayList<TMTargetInstanceProperty> propList, ArrayList<TMTargetInstanceProperty> cpropList)
	{
		// A null inst or propList does nothing, so rows whose guid is not in the map are dropped.
		if (inst != null && propList != null )
		{
			// Properties from cpropList are added only when no property with the same name is
			// already on the instance. Properties from propList are always added, even when their
			// names repeat.
			if(cpropList != null && cpropList.size() > 0)
			{		
				List<TMTargetInstanceProperty> properties = (List<TMTargetInstanceProperty>)inst.getProperties();
				for (TMTargetInstanceProperty cpropToAdd : cpropList)
				{
					boolean propExists = false;
					for (TMTargetInstanceProperty addedProp : properties)
					{
						if (addedProp.getName().equals(cpropToAdd.getName()))
						{
							propExists = true;
							break;
						}
					}
					if (!propExists)
						inst.addProperty(cpropToAdd);
				}				
			}
			for(TMTargetInstanceProperty propToAdd : propList)
				inst.addProperty(propToAdd);
		}
	}

	/**
	 * Reads rows of guid, name, value and flag, expected in guid order, and attaches the
	 * properties to the matching instance in tmHashMap.
	 */
	private static void setProperties(HashMap<String, TMTargetInstance> tmHashMap, ResultSet props)
			throws SQLException
			{
		String prevTargetGuid 	= "0";
		ArrayList<TMTargetInstanceProperty> propList		= new ArrayList<TMTargetInstanceProperty>();
		ArrayList<TMTargetInstanceProperty> cpropList		= new ArrayList<TMTargetInstanceProperty>();
		TMTargetInstanceProperty prop 	= null;
		TMTargetInstance inst 			= null;

		while (props.next()) {
			String targetGuid = props.getString(1);

			// Compares references, not contents, so each row's guid string is usually a new object
			// and starts a new group. The flush then stores the previous group, and a later group
			// for the same instance adds its properties again.
			if (targetGuid != prevTargetGuid) {
				setPropertiesInInst(inst, propList, cpropList);
				inst 	   	= tmHashMap.get(targetGuid);
				propList    = new ArrayList<TMTargetInstanceProperty>();
				cpropList	= new ArrayList<TMTargetInstanceProperty>();
				prevTargetGuid	= targetGuid;
			}

			prop	 = new TMTargetInstanceProperty();
			prop.setName(props.getString(2));
			prop.setValue(props.getString(3));
			// Column 4 equal to 0 marks a plain property; any other value marks one that is added
			// only if its name is not already present.
			if (props.getInt(4) == 0)
				propList.add(prop);
			else
				cpropList.add(prop);
		}

		// need to do final store.
		setPropertiesInInst(inst, propList, cpropList);

			}

	private static void setAssocsInInst(TMTargetInstance inst, ArrayList<TMTargetAssociation> assocList)
	{
		if (inst != null && assocList != null )
			for(TMTargetAssociation assocsToAdd : assocList)
				inst.addTargetAssociation(assocsToAdd);		
	}

	private static void setAssociations(HashMap<String, TMTargetInstance> tmHashMap, ResultSet assocs)
			throws SQLException
			{
		String prevTargetGuid 	= "0";
		ArrayList<TMTargetAssociation> assocList		= new ArrayList<TMTargetAssociation>();
		TMTargetAssociation assoc 	= null;
		TMTargetInstance inst 			= null;

		while (assocs.next()) {
			String targetGuid = assocs.getString(1);
			String assocName = assocs.getString(4);
			assocName = (assocName == null) ? "" : assocName;
			// Compares references, not contents. A new group usually starts on every row, and each
			// group's associations are added to the instance looked up for that row.
			if (targetGuid != prevTargetGuid) {
				setAssocsInInst(inst, assocList);
				inst 	   	= tmHashMap.get(targetGuid);
				assocList    = new ArrayList<TMTargetAssociation>();
				prevTargetGuid	= targetGuid;
			}

			// Columns 5 and 6 form the associated target's ID and columns 2 and 3 form the source
			// target's ID. A null association name becomes "".
			assoc	 = new TMTargetAssociation(assocName,
					TargetID.generateID(assocs.getString(5), assocs.getString(6)),
					TargetID.generateID(assocs.getString(2), assocs.getString(3)));
			assocList.add(assoc);
		}

		// need to do final store.
		setAssocsInInst(inst, assocList);

			}	

	private static void setMemInInst(TMTargetInstance inst, TMCompositeMembership mem)
	{
		// A membership with no member associations is not set.
		if (inst != null && mem != null && mem.getMemberAssociations().size() > 0)
			inst.setCompositeMembership(mem);	
	}





    /**
     * Groups consecutive rows that share a target GUID (column 1) into one TMCompositeMembership,
     * so the result set must be ordered by that GUID; unsorted rows would split one target's
     * associations and later groups would replace earlier ones. Column 2 picks the association
     * kind, columns 3 and 4 feed TargetID.generateID.
     */
    private static void setMemberShips(HashMap<String, TMTargetInstance> tmHashMap, ResultSet compInfo) throws SQLException {
        // Seed that no real GUID is expected to equal, so the first row always opens a new group;
        // the first flush then passes a null instance and a null membership.
        String prevTargetGuid = "0";
        String targetGuid;
        TMTargetInstance inst = null;
        TMCompositeMembership tmcm = null;
        while (compInfo.next()) {
            targetGuid = compInfo.getString(1);
            //If the previous targetGuid is not equal to the target guid of the next row in result set
            //set the composite membership of the previous target
            if (!targetGuid.equals(prevTargetGuid)) {
                setMemInInst(inst, tmcm);
                // A GUID absent from the map yields a null instance; its associations are still
                // collected and then handed to setMemInInst with that null.
                inst = tmHashMap.get(targetGuid);
                prevTargetGuid = targetGuid;
                tmcm = new TMCompositeMembership();
            }
            // Any value other than "member_of" is treated as the composite-member direction; a
            // null in column 2 throws NullPointerException here.
            if (compInfo.getString(2).equals("member_of")) {
                tmcm.addMemberAssociation(new MemberOfComposite(TargetID.generateID(compInfo.getString(3), compInfo.getString(4))));
            } else {
                tmcm.addMemberAssociation(new CompositeMember(TargetID.generateID(compInfo.getString(3), compInfo.getString(4))));
            }
        }
        //set composite membership of the last target
        setMemInInst(inst, tmcm);
    }

    /**
     * Fills the five out lists in step with instList, so index i of exceptionList,
     * transientExceptionFlagList and exceptionMessages describes instList.get(i); callers should
     * pass them empty because add(i, ...) inserts at i. Returns the first retryable exception
     * seen, or null when every target succeeded or failed only non-retryably.
     */
    private static Exception getExceptionListFromResult(Batch<TMTargetInstance, Void> saveTargetOutput, List<TMTargetInstance> instList,
                                                        // Out parameters
                                                        List<String> exceptionList,
                                                        List<Integer> transientExceptionFlagList,
                                                        List<String> exceptionMessages,
                                                        List<TMTargetInstance> targetsToBeCleanedUpFirst,
                                                        List<Integer> targetsToBeCleanedUpIndices)
    {
        Object returnFromResult = null;
        Exception storedExp      = null;
        TMTargetInstance targetInstance = null;

        for (int i = 0; i < instList.size(); i++)
        {
            targetInstance = instList.get(i);
            try
            {
                // The returned value is not used; only whether getResult throws decides the
                // outcome for this target.
                returnFromResult = saveTargetOutput.getResult(targetInstance);
                exceptionList.add(i, null);
                transientExceptionFlagList.add(i, 0);
                exceptionMessages.add(i, null);
            }
            catch (TargetNotReadyException tnrEx)
            {
                exceptionList.add(i, tnrEx.getMessage());
                transientExceptionFlagList.add(i, 0);
                exceptionMessages.add(i, "TargetNotReadyException : Not Retryable");
            }
            catch (InvalidTargetException itEx)
            {
                // DUPLICATE_DEFINITION is treated as a success case
                if (itEx.getWhy() == InvalidTargetException.Reason.DUPLICATE_DEFINITION)
                {
                    exceptionList.add(i, null);
                    transientExceptionFlagList.add(i, 0);
                    exceptionMessages.add(i, null);
                    m_log.severe( "PromoteTarget for target: " + targetInstance.getName()
                                 + ":" + targetInstance.getType()
                                 + " on agent: " + targetInstance.getEmdUrl()
                                 + " got non-transient InvalidTargetException with DUPLICATE_DEFINITION "
                                 + " Since it is a success case marking save target as success."
                                 + itEx.getMessage(), itEx);
                }
                else
                {
                    // Only retryable InvalidTargetException failures are queued for cleanup, with
                    // their position in instList kept alongside.
                    targetsToBeCleanedUpFirst.add(instList.get(i));
                    targetsToBeCleanedUpIndices.add(i);
                    exceptionList.add(i, itEx.getMessage());
                    transientExceptionFlagList.add(i, 1);
                    exceptionMessages.add(i, "Target not saved successfully, InvalidTargetException : Retryable");
                    if (null == storedExp)
                        storedExp = itEx;
                    m_log.severe( "PromoteTarget for target: " + targetInstance.getName()
                                 + ":" + targetInstance.getType()
                                 + " on agent: " + targetInstance.getEmdUrl()
                                 + " got transient InvalidTargetException : "
                                 + itEx.getMessage(), itEx);
                }
            }
            catch (MetadataException mEx)
            {
                exceptionList.add(i, mEx.getMessage());
                transientExceptionFlagList.add(i, 0);
                exceptionMessages.add(i, "Target not saved, MetadataException: Not Retryable ");
                // Second insert at i for the same target, so transientExceptionFlagList grows by
                // two here and every later flag shifts one position away from its target.
                transientExceptionFlagList.add(i, 0);
                m_log.severe( "PromoteTarget for target: " + targetInstance.getName()
                                 + ":" + targetInstance.getType()
                                 + " on agent: " + targetInstance.getEmdUrl()
                                 + " got non-transient MetadataException : "
                                 + mEx.getMessage(), mEx);
            }
            catch (TMExchangeException tmExchangeEx)
            {
                exceptionList.add(i, tmExchangeEx.getMessage());
                transientExceptionFlagList.add(i, 1);
                exceptionMessages.add(i, "Target not saved, TMExchangeException: Retryable");
                if (null == storedExp)
                    storedExp = tmExchangeEx;
                m_log.severe("PromoteTarget for target: " + targetInstance.getName()
                                 + ":" + targetInstance.getType()
                                 + " on agent: " + targetInstance.getEmdUrl()
                                 + " got transient TMExchangeException: "
                                 + tmExchangeEx.getMessage(), tmExchangeEx);
            }

        }
        return storedExp;
    }

    private static void convertToList(
      HashMap<String,TMTargetInstance> instHash,
      HashMap<String, Integer> masterHash,
      ArrayList<TMTargetInstance> instList,
      ArrayList<Boolean> startList,
      ArrayList<Boolean> multiAgentList,
      String[] targetGuids
      )
    {
        // A null or empty map leaves all output lists unchanged.
        if (null == instHash || instHash.size() <= 0) return;

        // Iterates by map size but looks up by targetGuids[i], so targetGuids must hold at least
        // instHash.size() entries and fixes the list order; a GUID missing from masterHash makes
        // the unboxing throw NullPointerException.
        for (int i=0;i<instHash.size();i++)
        {
            instList.add(instHash.get(targetGuids[i]));
            int masterValue = masterHash.get(targetGuids[i]);
            // masterHash value 0 means do not start and 2 means not multi-agent; for example 1
            // gives start true and multi-agent true, 2 gives start true and multi-agent false.
            startList.add(masterValue != 0);
            multiAgentList.add(masterValue != 2);
        }
    }


    /**
     * Promotes the targets provided in the entities array.
     */
    @Deprecated
    public static boolean promoteTargets(Connection conn,
                                     ManageableEntity[] entities,
                                     String emdUrl,
                                     String message)
                                     throws SQLException,
                                     TMCommException,
                                     TMExchangeException,
                                     OperationException,
                                     Exception
    {
        return promoteTargets(conn, entities, emdUrl, message, false);
    }

    /**
     * Promotes the targets provided in the entities array.
     */
    @Deprecated
    public static boolean promoteTargets(Connection conn, ManageableEntity[] entities, String emdUrl,
                                         String message, boolean isForceMaster)
            throws SQLException, TMCommException, TMExchangeException, OperationException, Exception {
        return promoteTargets(conn, entities, emdUrl, null, message, isForceMaster);
    }

    /**
     * Saves the targets provided in the entities array through
     * prestep_save_to_agent_sync and promotes them using the returned change sequence.
     */
    @Deprecated
    public static boolean promoteTargets(Connection conn, ManageableEntity[] entities, String emdUrl, String forceHostName, String message, boolean isForceMaster)
        throws SQLException, TMCommException, TMExchangeException, OperationException, Exception
    {
        OracleCallableStatement pstmt = null;
        // Marks this path as a direct call so the overload further down can tell it apart from the
        // paths that pass false.
        boolean isDirectCall = true;
        try
        {
            pstmt = (OracleCallableStatement) conn.prepareCall("begin em_target.prestep_save_to_agent_sync(?,?,?,?); END;");
            // Registers the entities with the repository first; the procedure returns in parameter
            // 4 the change sequence that identifies this batch for the promote step.
            JDBCUtil.setArray(conn,pstmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, entities));
            pstmt.setString(2, emdUrl);
            pstmt.setString(3, message);
            pstmt.registerOutParameter(4, OracleTypes.NUMBER);
            pstmt.execute();
            int changeSeq = pstmt.getNUMBER(4).intValue() ;
            // Promotion is driven by the change sequence alone, with promote-all and agent-promote
            // off and no execution id.
            return promoteTargets(conn, emdUrl, forceHostName, false, null, false, changeSeq, isDirectCall, isForceMaster);
        }
        finally
        {
            // Runs even when the procedure or the nested promote throws, so the statement is
            // always released.
            JDBCUtil.close(pstmt);
        }
    }

    public static boolean promoteTargets(Connection conn,
                                     String emdUrl)
                                     throws SQLException,
                                     TMCommException,
                                     TMExchangeException,
                                     OperationException,
                                     Exception
    {
        // A change sequence of 0 means no sequence; getEntitiesToPromoteToOMS only uses the
        // sequence when it is greater than 0.
        return promoteTargets(conn, emdUrl, false, null, false, 0);
    }

    public static boolean promoteTargets(Connection conn,
                                         String emdUrl,
                                         boolean isPromoteAll)
                                         throws SQLException,
                                         TMCommException,
                                         TMExchangeException,
                                         Exception
    {
        return promoteTargets(conn, emdUrl, isPromoteAll, null, false, 0);
    }

    public static boolean promoteTargets(Connection conn,
                                         String emdUrl,
                                         boolean isPromoteAll,
                                         String execId)
                                         throws SQLException,
                                         TMCommException,
                                         TMExchangeException,
                                         Exception
    {
        return promoteTargets(conn, emdUrl, isPromoteAll, execId, false, 0);
    }

    /**
     * Resolves the entities to promote either from a change sequence or from parallel type and
     * name arrays.
     */
    public static ManageableEntity[] getEntitiesToPromoteToOMS(Connection conn, String emdUrl,
                                         String targetTypes[],
                                         String targetNames[],
                                         int changeSequence )
                                         throws SQLException, Exception
    {
        OracleCallableStatement  cstmt = null;
        try
        {

            // If targetType and Name is not set, use the change sequence.
            if( (targetTypes == null || targetNames == null || targetTypes.length<=0 || targetNames.length<=0 ) && changeSequence > 0)
            {
                String targetsToPromoteSQL= " BEGIN em_target.get_targets_from_seq(?,?) ; END ;";
                cstmt = (OracleCallableStatement)conn.prepareCall(targetsToPromoteSQL);

                cstmt.setInt(1, changeSequence);
                cstmt.registerOutParameter(2,OracleTypes.ARRAY,"GC_TARGET_ARRAY");
                cstmt.execute();

                ARRAY targetsArray = (ARRAY) cstmt.getARRAY(2);
                ManageableEntity[] entities = getEntitiesArray(targetsArray);
                for (int i=0; i<entities.length; i++)
                {
                    // Entities read back from the sequence are bound to the caller's agent URL
                    // before being returned.
                    entities[i].setAgent(emdUrl);
                }
                return entities;
            }
            else
            {
                return getEntitiesArray(emdUrl, targetTypes, targetNames);
            }
        }
        finally
        {
            // Stays null on the array branch, so close has to cope with a null statement.
            JDBCUtil.close(cstmt);
        }
    }

    public static boolean promoteTargets(Connection conn,
                                         String emdUrl,
                                         boolean isPromoteAll,
                                         String execId,
                                         boolean isAgentPromote,
                                         int changeSequence )
                                         throws SQLException,
                                         TMCommException,
                                         TMExchangeException,
                                         Exception
    {
        return promoteTargets(conn, emdUrl, isPromoteAll, execId, isAgentPromote, changeSequence, false);
    }



    public static boolean promoteTargets(Connection conn,
                                         String emdUrl,
                                         boolean isPromoteAll,
                                         String execId,
                                         boolean isAgentPromote,
                                         int changeSequence,
                                         boolean directCall)
                                         throws SQLException,
                                         TMCommException,
                                         TMExchangeException,
                                         Exception
    {
        return promoteTargets(conn, emdUrl, isPromoteAll, execId, isAgentPromote, changeSequence, directCall, false);
    }

    public static boolean promoteTargets(Connection conn, String emdUrl, boolean isPromoteAll, String execId,
                                         boolean isAgentPromote, int changeSequence, boolean directCall, boolean isForceMaster)
                                         throws SQLException, TMCommException, TMExchangeException, Exception{
        // All public overloads end here, passing no forced host name.
        return promoteTargets(conn, emdUrl, null, isPromoteAll, execId, isAgentPromote, changeSequence, directCall, isForceMaster);
    }

  // The logger object for logging messages

  /**
   * Returns true when there is nothing to promote or promotion completed. When changeSequence is 0
   * or directCall is set, any stored exception is rethrown. Otherwise the result of
   * handlePromoteException decides: 1 means return true, any other value rethrows the stored
   * exception.
   */
  public static boolean promoteTargets(Connection conn, String emdUrl, String forceHostName, boolean isPromoteAll, String execId, boolean isAgentPromote, 
		  int changeSequence, boolean directCall, boolean isForceMaster) throws SQLException, TMCommException, TMExchangeException, Exception
  {
      OracleCallableStatement cstmt = null;
      OracleCallableStatement stmt  = null;
      OracleCallableStatement ustmt = null;
      int abortjob = -1;
      m_log.info("PromoteTargets:Agent=" + emdUrl);
	  ARRAY targetsToPromoteArr = null;
	  ARRAY tguidArray = null;
	  Exception storedExp = null;
      ResultSet propsRs = null;
	  ResultSet compositeInfoRs = null;
	  ResultSet memberInfoRs = null;
      ResultSet assocInfoRs = null;
      // A change sequence of 0 is treated the same as an explicit direct call, so failures always
      // propagate to the caller in that case.
      boolean isDirectlyCalled = ((changeSequence == 0) || directCall);
      int transientExceptionThrown =0;
      // Set to 1 only just before the stored exception from saveTargets is rethrown, so the catch
      // blocks can pass it to handlePromoteException.
      int exceptionTransient= 0; //Flag set to 1, if exception encountered is transient. 
      logDiagMsg("Diagpatch promoteTargets Step1........changeSequence: " + changeSequence + " .. emdUrl.. " + emdUrl) ; 
      long start_time = System.currentTimeMillis();
      try
      {

          Vector targetsToPromote = new Vector();
          String targetType = null;
          String targetName = null;
          ResultSet targetInfoRs = null;
          int isPmAll = 0;
          if(isPromoteAll)
              isPmAll = 1;
          
          // A null agent URL is reported as success without touching the database.
          if(emdUrl == null)
          {
              return true;
          }

          // Get All targets to promote
          String targetsToPromoteSQL = " BEGIN em_target.get_targets_to_promote(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ; END ;";
          cstmt = (OracleCallableStatement) conn.prepareCall(targetsToPromoteSQL);
          cstmt.setString(1, emdUrl);
          cstmt.setInt(2,isPmAll);
          // Parameter 1 is both input and output; the procedure may return a different agent URL,
          // which replaces emdUrl for every later step.
          cstmt.registerOutParameter(1,Types.VARCHAR);
          cstmt.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_TARGET_ARRAY");
          cstmt.registerOutParameter(4, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
          cstmt.registerOutParameter(5, OracleTypes.ARRAY, "MGMT_MAX_STRING_TABLE");
          cstmt.registerOutParameter(6, OracleTypes.ARRAY, "MGMT_TARGET_GUID_ARRAY");
          cstmt.registerOutParameter(7, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
          cstmt.registerOutParameter(8, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
          cstmt.registerOutParameter(9, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
          cstmt.registerOutParameter(10, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
          cstmt.registerOutParameter(11,OracleTypes.CURSOR);  // Property
          cstmt.registerOutParameter(12,OracleTypes.CURSOR);  // Member Info
          cstmt.registerOutParameter(13,OracleTypes.CURSOR);  // Assoc Info
          cstmt.registerOutParameter(14, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
          cstmt.setInt(15,isAgentPromote ? 1 : 0);
          cstmt.setInt(16,changeSequence);
          cstmt.registerOutParameter(17, OracleTypes.ARRAY, "MGMT_TARGET_GUID_ARRAY");
          
	cstmt.registerOutParameter(18, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
          cstmt.execute();
          // From here on emdUrl is the value returned by the procedure, not the one passed in.
          emdUrl            = cstmt.getString(1);
          targetsToPromoteArr      = cstmt.getARRAY(3);
		  logDiagMsg("Diagpatch promoteTargets Step1........changeSequence: " + changeSequence + " .. emdUrl.. " + emdUrl) ; 
          ManageableEntity [] entities   = getEntitiesArray(targetsToPromoteArr, emdUrl);
          logEntities(entities,changeSequence,"promote  target call");
          // Nothing is sent to the agent and no status is written when the procedure returns no
          // targets.
          if(entities == null || entities.length == 0)
          {
         
               m_log.fine("PromoteTargets:Returning without promoting");
              return true;
          }   

          // The arrays from parameters 4 to 10 and 18 are read by the same index i as the
          // entities, so the procedure must return them equal in length and in the same order as
          // parameter 3.
          ARRAY masterFlagsArr = cstmt.getARRAY(4);
		  BigDecimal[] masterFlags = (BigDecimal[]) masterFlagsArr.getArray() ;
          ARRAY idArray = cstmt.getARRAY(5);
          String[] identifiers = (String []) idArray.getArray();

          tguidArray = cstmt.getARRAY(6);
		  String[] targetGuids = getTargetGuidArray(tguidArray);

          ARRAY monModeArray = (ARRAY)cstmt.getARRAY(7);
		  BigDecimal[] monModes = (BigDecimal[]) monModeArray.getArray() ;

          ARRAY hostArray = cstmt.getARRAY(8);
		  String[] hostNames = (String []) hostArray.getArray();

          ARRAY tzArray = cstmt.getARRAY(9);
		  String[] timeZones = (String []) tzArray.getArray();

          ARRAY displayArray = cstmt.getARRAY(10);
          String[] displayNames = (String[]) displayArray.getArray();

          propsRs = cstmt.getCursor(11);
		  compositeInfoRs = cstmt.getCursor(12);
		  assocInfoRs = cstmt.getCursor(13);
          
          ARRAY promoteStatusArray = cstmt.getARRAY(14);
		  // Parameter 18 is read before parameter 17 and is also passed back unchanged as
		  // parameter 11 of set_promoted_status.
		  ARRAY onRemoteHostsArray = cstmt.getARRAY(18);
          BigDecimal[] onRemoteHosts = (BigDecimal[]) onRemoteHostsArray.getArray();
          if(PaasApi.isPaasAgent(emdUrl, conn)) PaasEntityUtil.updateFwdWhitelist(entities, emdUrl, conn);


          ARRAY apArray =  cstmt.getARRAY(17);
          // upgrade_server runs only when parameter 17 holds at least one GUID.
          if(apArray != null)
          {
              Object[] apGuids = (Object[]) apArray.getArray();
              if(apGuids != null && apGuids.length > 0)
              {
                  // Upgrade the server for the targets returned in parameter 17
                  String upgradeServerSQL = "BEGIN em_target.upgrade_server(?); END ;";
                  ustmt = (OracleCallableStatement) conn.prepareCall(upgradeServerSQL);
                  ustmt.setARRAY(1,apArray);
                  ustmt.execute();
              }
          }

          // Plugins are pushed only for a targeted promote, not for an agent promote or a promote
          // of all targets.
          if(!isAgentPromote && !isPromoteAll)
          {
          	pushPlugin(conn,emdUrl,entities);
          }
          ArrayList<TMTargetInstance> instList = new ArrayList<TMTargetInstance>();
          HashMap<String, TMTargetInstance> instHash = new HashMap<String, TMTargetInstance>();
          HashMap<String, Integer> masterHash = new HashMap<String, Integer>();
          ArrayList<Boolean> startList = new ArrayList<Boolean>();
          ArrayList<Boolean> multiAgentList = new ArrayList<Boolean>();
          TMTargetInstance [] instTMArray = null;
          TMTargetInstance instTM = null;
          m_log.info("PromoteTargets:Got " + entities.length + " targets to promote to " + emdUrl);
          // The remote client implementation must be loaded before newTargetInstance and
          // getTMClient are called below.
          TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

          boolean isDisableCall=false;
          // The literal "disable" in execId is a flag, not a job id. It marks every instance
          // disabled, and execId is then cleared so the status update receives null.
          if(execId!=null && execId.equalsIgnoreCase("disable"))
          {
              isDisableCall = true;
              execId = null;
          }

          for(int i = 0; i < entities.length; i++)
          {
              targetType = entities[i].getType();
              targetName = entities[i].getName();
              int isMaster = 0;
              // isMaster is forced to 2 unless the monitoring mode is 1 or the target is on a
              // remote host. Only a value of 1 sets the master flag on the instance.
              if(monModes[i].intValue() != 1 && onRemoteHosts[i].intValue() != 1)
              {
                  isMaster = 2;
              }
              else
              {
                  isMaster = masterFlags[i].intValue();
              }

              instTM = TMClientFactory.newTargetInstance();

              if (isDisableCall)
              {
                  instTM.setDisabled(true);
                  instTM.setBrokenCode(256);
                  instTM.setBrokenReason("Disable Target Promote Through CLI");
              }
              instTM.setType(targetType);
              instTM.setName(targetName);
              instTM.setIdentifier(identifiers[i]);
              instTM.setEmdUrl(emdUrl);
              if(isMaster == 1)
              {
                  instTM.setMaster(true);
              }
              // The host is left empty when monitoring mode is 1 and the target is not on a remote
              // host. In all other cases forceHostName, when given, overrides the host from the
              // repository.
              if ((forceHostName != null  || (hostNames[i] != null && (hostNames[i]).length() > 0)) && !(monModes[i].intValue() == 1 && onRemoteHosts[i].intValue() != 1)) {
                  instTM.setOnHost(new String[]{forceHostName != null ? forceHostName : hostNames[i]});
              } else {
                  instTM.setOnHost(new String[]{""}) ;
              }
              if(timeZones[i] != null && timeZones[i].length() > 0)
              {
                  instTM.setTimeZoneRegion(timeZones[i]);
              }
              else
              {
                  instTM.setTimeZoneRegion("");
              }

              if(displayNames[i] != null && displayNames[i].length() > 0)
              {
                  instTM.setDisplayName(displayNames[i]);
              }
          
               if(m_log.isFineEnabled())
                  m_log.fine("PromoteTargets:" + targetName + ":" + targetType + " IsMaster=" + isMaster +" identifier="+identifiers[i]);
                   
               EMCredentialUtil.setCredsinTargetInst(conn, instTM);
              // Instances are keyed by target GUID, so a duplicate GUID keeps only the last
              // instance and its master value.
              instHash.put(targetGuids[i],instTM);
              masterHash.put(targetGuids[i],isMaster);
          }
          
          // Properties, associations and memberships are attached by GUID after all instances
          // exist, since the cursor rows can refer to any target in the batch.
          setProperties(instHash, propsRs);
          setAssociations(instHash, assocInfoRs);
          setMemberShips(instHash,compositeInfoRs);

          Batch<TMTargetInstance, Void> saveTargetOutput = null;
          List<String> exceptionList = null;
          List<String> exceptionMessages = null;
          List<Integer> transientExceptionFlagList = null; // List will carry flag value for each target 
          List<TMTargetInstance> targetsToBeCleanedUpFirst = null;
          List<Integer> targetsToBeCleanedUpIndices = null;
          // Fills instList, startList and multiAgentList in matching order. The per-index lists
          // built below follow this order.
          convertToList(instHash,masterHash,instList,startList,multiAgentList, targetGuids);
          if (instList != null && instList.size() > 0) 
          {
              m_log.info("PromoteTargets:promoting " + instList.size() + " Targets to " + emdUrl);
              TMClient tmClient = null;
              tmClient = TMClientFactory.getTMClient(emdUrl);

              // Agents that support per-target exceptions return a batch result, and one failing
              // target does not fail the others. The older addTargets path returns only exception
              // strings and marks no failure as transient.
              if (TMClientFeature.TM_CLIENT_FEATURE.ADD_TARGET_EXCEPTIONS.isAvailable(tmClient)) {
            	  saveTargetOutput = tmClient.saveTargets(instList,startList);
            	  exceptionList = new ArrayList<String>();
                  exceptionMessages = new ArrayList<String>();
                  transientExceptionFlagList = new ArrayList<Integer>();
                  targetsToBeCleanedUpFirst = new ArrayList<TMTargetInstance>();
                  targetsToBeCleanedUpIndices = new ArrayList<Integer>();
 	                 storedExp = getExceptionListFromResult(saveTargetOutput,instList,exceptionList, transientExceptionFlagList,exceptionMessages,targetsToBeCleanedUpFirst,targetsToBeCleanedUpIndices);
                  // A transient failure is remembered but not thrown yet, so set_promoted_status
                  // still records the outcome for every target.
                  if(null!=storedExp) transientExceptionThrown=1;
              } else {
            	  exceptionList = tmClient.addTargets(instList,startList);
                  transientExceptionFlagList = new ArrayList<Integer>();
                  //Set 0 for all targets
                  for(int i=0;i<instList.size();i++)
                  {
                      transientExceptionFlagList.add(i,0);  
                  }

              }

              long curUtcTime = TargetUtil.getReposUtcTime(conn);
              // With isForceMaster set, master status is not sent to the agent, even for
              // multi-agent targets.
              if (!isForceMaster)
              {
                  for(int i = 0; i < instList.size(); i++) 
                  {
                      if (multiAgentList.get(i)) 
                      {
                          tmClient.setMasterAgentStatus(TargetID.generateID(instList.get(i).getType(), instList.get(i).getName()),
                                  startList.get(i), curUtcTime);
                      }
                  }
              }
              String promoteSql = "BEGIN EM_TARGET.set_promoted_status(?,?,?,?,?,?,?,?,?,?,?,?); END; ";
              stmt = (OracleCallableStatement) conn.prepareCall(promoteSql);
              stmt.setString(1, emdUrl);
              stmt.setARRAY(2, tguidArray);
              ArrayDescriptor longStringArray = ArrayDescriptor.createDescriptor("MGMT_MAX_STRING_TABLE", conn);
              ArrayDescriptor integerArray = ArrayDescriptor.createDescriptor("MGMT_INTEGER_TABLE", conn);
              // exceptionMessages is created only on the batch-result path; on the addTargets path
              // it is still null when parameter 12 is built.
              ARRAY exceptions = new ARRAY(longStringArray, conn, exceptionList.toArray());
              ARRAY transientExceptionFlagArr = new ARRAY(integerArray, conn, transientExceptionFlagList.toArray());
 	             stmt.setARRAY(3, exceptions);
              stmt.setARRAY(4, monModeArray);
              stmt.setString(5, execId);
              stmt.setInt(6, changeSequence);
              stmt.setARRAY(7, promoteStatusArray);
              stmt.setARRAY(8, masterFlagsArr);
              stmt.setARRAY(9, transientExceptionFlagArr);
              stmt.setInt(10, transientExceptionThrown);
	   stmt.setARRAY(11, onRemoteHostsArray);
              ArrayDescriptor longStringArrayExMsg = ArrayDescriptor.createDescriptor("MGMT_MAX_STRING_TABLE", conn);
              ARRAY exceptionsMsg = new ARRAY(longStringArrayExMsg, conn, exceptionMessages.toArray());
 	             stmt.setARRAY(12, exceptionsMsg);

              stmt.execute();


                  //Cleanup target on agent when we receive exception of type 'Invalid Target' on agent side.
              try
              {
                  if (null!=targetsToBeCleanedUpFirst && targetsToBeCleanedUpFirst.size() > 0)
                  {
                	  ArrayList<TargetID> targetsForDeletion = new ArrayList<TargetID>();
                      ARRAY tguidsToBeCleanedUpArray = null;
                      Object[] tguidsToBeCleanedUp = null;
                      Integer cleanupChangeSeq = null;
                      StringBuilder sb = new StringBuilder("deletefrompromote");
                      sb.append(" PromoteTarget for targets encountered InvalidTargetException for ").append(targetsToBeCleanedUpFirst.size()+ " targets in promote request on agent: ").append(emdUrl+" with change sequence: "+changeSequence).append(" and is directly called: "+isDirectlyCalled).append(" Attempting to delete them inline with Promote Job/Call. First Target: ").append(targetsToBeCleanedUpFirst.get(0).getTargetID().getName()).append(":"+targetsToBeCleanedUpFirst.get(0).getTargetID().getTypeName());
                      m_log.severe(sb.toString(),new Object[0]);
                      logSystemError(conn, 0, "TARGET", sb.toString());

                      try {
                            tguidsToBeCleanedUp = new String[targetsToBeCleanedUpFirst.size()];
                          for(int i=0;i<targetsToBeCleanedUpFirst.size();i++)
                          {
                        	  targetsForDeletion.add(targetsToBeCleanedUpFirst.get(i).getTargetID());
                              // targetsToBeCleanedUpIndices maps each cleanup target back to its
                              // position in targetGuids.
                              tguidsToBeCleanedUp[i] = targetGuids[targetsToBeCleanedUpIndices.get(i)];
                          }
                          ArrayDescriptor tguidsArrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
                              tguidsToBeCleanedUpArray = new ARRAY(tguidsArrayDescriptor, conn, tguidsToBeCleanedUp);
                          // cleanupChangeSeq stays null when changeSequence is 0. logChange then
                          // returns the sequence that is reused for the success or failure record.
                          if(changeSequence!=0)
                          {
                              cleanupChangeSeq = changeSequence ;
                          }

                          // Codes 11, 12 and 13 record attempt, success and failure of the
                          // agent-side delete, in that order.
                          cleanupChangeSeq = logChange(conn, tguidsToBeCleanedUpArray, 11,"deletefrompromote : agent side delete about to attempt from promote flow because of InvalidTargetException",String.valueOf(isDirectlyCalled),emdUrl,cleanupChangeSeq);
                            // The delete uses the EMD connection and read timeouts instead of the
                            // client's current settings.
                            tmClient.getClientTerminus().setConnectTimeout(getEMDConnectionTimeout());
                          tmClient.getClientTerminus().setReadTimeout(getEMDReadTimeout());
                           tmClient.removeTargets(targetsForDeletion);
                          logChange(conn, tguidsToBeCleanedUpArray, 12,"deletefrompromote : agent side delete success from promote flow because of InvalidTargetException",String.valueOf(isDirectlyCalled),emdUrl,cleanupChangeSeq);

                      } catch (Exception cleanupInnerException) {
                          StringBuilder sbInner = new StringBuilder("deletefrompromote");
                          sbInner.append(" PromoteTarget for targets encountered InvalidTargetException for ").append(targetsToBeCleanedUpFirst.size()+ " targets in promote request on agent: ").append(emdUrl+" with change sequence: "+changeSequence).append(" and is directly called: "+isDirectlyCalled).append(" Attempt to delete them inline with Promote Job/Call Got Exception . First Target: ").append(targetsToBeCleanedUpFirst.get(0).getTargetID().getName()).append(":"+targetsToBeCleanedUpFirst.get(0).getTargetID().getTypeName()).append(" Exception : "+cleanupInnerException.getMessage());
                          m_log.severe(sbInner.toString(),cleanupInnerException);
                          logChange(conn, tguidsToBeCleanedUpArray, 13,"deletefrompromote : agent side delete attempt from promote flow because of InvalidTargetException  failed with exception : "+cleanupInnerException.getMessage(),String.valueOf(isDirectlyCalled),emdUrl,cleanupChangeSeq);                            
                        }//end deletion of targets on agent .
                  }//end if targetsToBeCleaned.size > 0
              } catch (Exception cleanupOuterException) {
                  // do not take any action if cleanup fails , only log error.
                  StringBuilder sbOuter = new StringBuilder("deletefrompromote");
                  sbOuter.append(" PromoteTarget for targets encountered InvalidTargetException for ").append(" targets in promote request on agent: ").append(emdUrl).append(" with change sequence: "+changeSequence).append(" and is directly called: "+isDirectlyCalled).append(" Logic to delete them inline with Promote Job/Call Got Exception .").append(" Exception : "+cleanupOuterException.getMessage());
                  m_log.severe(sbOuter.toString(),cleanupOuterException);
                  logSystemError(conn, 0, "TARGET", sbOuter.toString());
              }//end cleanup of targets on agent
 		
		 if(isPerfEnabled()) 
		 {
                  logPerformance(conn,"PromotetoAgent", entities[0].getName(), entities.length, start_time, System.currentTimeMillis());
		 }

              // The transient exception from saveTargets is thrown only after statuses, cleanup
              // and perf logging, and is then handled by the generic catch below.
              if(null != storedExp) {
            	  exceptionTransient = 1; //set flag for transient exception 
            	  throw storedExp;
              } 
          }
      }
      catch (java.sql.SQLException e)
      {
      
          m_log.severe("PromoteTarget for agent: " +emdUrl+"with changeSequence: "+ changeSequence+" got SQLException with Message: "+e.getMessage() +" isTransientExceptionThrown: "+exceptionTransient,e);
          // SQL error 20247 is logged but neither stored nor handled, so the method returns true
          // as if promotion had succeeded.
          if(e.getErrorCode()!=20247){
            storedExp =  e;   
            abortjob = handlePromoteException(conn,emdUrl,targetsToPromoteArr,tguidArray,e,exceptionTransient);
          }
      }
      catch (Exception e)
      {
    	  m_log.severe("PromoteTarget for agent: " +emdUrl+"with changeSequence: "+ changeSequence+" got Exception with Message: "+e.getMessage() +" isTransientExceptionThrown: "+exceptionTransient,e);  
          storedExp =  e;
    	  abortjob = handlePromoteException(conn,emdUrl,targetsToPromoteArr,tguidArray,e,exceptionTransient);
      }
      finally
      {
          // Closes cursors before the statement that produced them; ustmt and stmt may be null
          // when their branches were never reached.
          JDBCUtil.close(propsRs);
          JDBCUtil.close(compositeInfoRs);
          JDBCUtil.close(assocInfoRs);
          JDBCUtil.close(cstmt);
          JDBCUtil.close(stmt);
	      JDBCUtil.close(ustmt);
      }
      if(isDirectlyCalled){
          if(null == storedExp ){
              return true;
          }else{
              throw storedExp;
          }
      }else{
          /**
           * On success abortjob remains -1 and storedExp remains null.
           * Return true when promotion succeeded or when handlePromoteException returned 1;
           * otherwise rethrow the stored exception.
           */
          if( (-1 == abortjob && null == storedExp) || (1 == abortjob ) ){
              return true;
          }else{
              throw storedExp;
          }
      }
   
  }

   
   /**
    * Replaces the association list on inst with the rows from get_agent_assoc_info. When the
    * cursor returns no rows, the existing associations are kept unchanged.
    */
   public static void addNGAssocs(Connection conn, String targetName, String targetType, String emdUrl, TargetInstance inst)
     throws SQLException{
     String SQL = "BEGIN EM_ASSOC_NG.get_agent_assoc_info(?,?,?,?); END;";
     OracleCallableStatement stmt=null;
     
     ResultSet assocsCursor = null;
     m_log.info("IN addNGAssocs()");
     try {
       stmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_ASSOC_NG.get_agent_assoc_info(?,?,?,?); END;");
       stmt.setString(1,targetName);
       stmt.setString(2,targetType);
       stmt.setString(3,emdUrl);
       stmt.registerOutParameter(4, OracleTypes.CURSOR);
       stmt.execute();
       assocsCursor = stmt.getCursor(4);
       int numEntries = 0;
       List<AssocTargetInstance> assocList= new ArrayList<AssocTargetInstance>();
       while (assocsCursor.next()) {
         // The count, not assocList.isEmpty(), guards the replacement; both give the same result.
         numEntries++;
         String assocName = assocsCursor.getString(1);
         String destTargetName = assocsCursor.getString(2);
         String destTargetType  = assocsCursor.getString(3);
         
         m_log.info("addNGAssocs(): adding " + assocName + " destination tgt " + destTargetName + ":" + destTargetType);
       
         assocList.add(new AssocTargetInstance(assocName, destTargetName, destTargetType));
       }
       if (numEntries>0) {
         // Existing associations are cleared in place before the new ones are added, so entries
         // are never duplicated.
         Vector v = inst.getAssocTargetInstances();
         if (v!=null) 
           v.clear();
         
         for(AssocTargetInstance ai: assocList) {
           inst.addAssocTargetInstance(ai);
         }
       }
     } finally {
       JDBCUtil.close(assocsCursor);
       JDBCUtil.close(stmt);
     }
   }

    /** Logger to log trace messages */
	/**
	 * Takes in an entity and returns the standby agents which marshall metrics for that entity
	 * @param conn
	 * @param entity
	 * @throws InvalidEntityException
	 */
	public static ArrayList<ManageableEntity> getStandbyAgents(Connection conn, ManageableEntity entity) throws InvalidEntityException{
		OracleCallableStatement stmt=null;
        ResultSet rs=null;
        ArrayList<ManageableEntity> standbyAgents = new ArrayList<ManageableEntity>();
        try{
	      	   String getStandbyAgentsQuery="begin EM_MASTER_AGENT.GET_STANDBY_AGENTS(?,?,?); end; ";
	           stmt=(OracleCallableStatement)conn.prepareCall(getStandbyAgentsQuery);
	           stmt.clearParameters();
	           stmt.setString(1,entity.getName());
	           stmt.setString(2,entity.getType());
	           stmt.registerOutParameter(3,OracleTypes.CURSOR);
	           stmt.execute();
	           rs=(ResultSet)stmt.getCursor(3); 	           
	           String emd_url = null; 
	           ManageableEntity standbyAgentsDetails = null;
	           while(rs!=null && rs.next()){		
	        	   emd_url=rs.getString(rs.findColumn("emd_url"));
	        	   // Each returned entity copies the name and type of the input target and differs
	        	   // only in its agent URL.
	        	   standbyAgentsDetails = new ManageableEntity(entity.getType(), entity.getName());
	        	   standbyAgentsDetails.setAgent(emd_url);
	        	   standbyAgents.add(standbyAgentsDetails);
	           }	
        } // end try
        catch(SQLException sqle){
        	// Only error 20206 is mapped to InvalidEntityException; any other SQLException is
        	// dropped and the agents collected so far are returned, possibly an empty list.
        	if (sqle.getErrorCode() == 20206) {
                throw new InvalidEntityException(sqle.getMessage());
            }
        } finally{
           JDBCUtil.close(stmt,rs);            
        } // end finally
        return standbyAgents;
	}
	
	/**
	 * Returns the value of EMD_LOADER.IS_MULTI_AGENT_TARGET, or 0 if the call fails; failures are
	 * only logged at fine level.
	 */
	public static int isMultiAgentTarget(Connection conn, ManageableEntity entity){
		m_log.fine("EntityUtil.isMultiAgentTarget(): IN");
		OracleCallableStatement stmt=null;
		int isMultiAgentTarget=0;
		try{
			String isMultiAgentTargetSql="begin ?:= EMD_LOADER.IS_MULTI_AGENT_TARGET(?,?); end; ";
			stmt=(OracleCallableStatement)conn.prepareCall(isMultiAgentTargetSql);
			stmt.clearParameters();
			stmt.registerOutParameter(1, java.sql.Types.INTEGER);
			stmt.setString(2, entity.getName());
			stmt.setString(3, entity.getType());	
			stmt.execute();
			isMultiAgentTarget=stmt.getInt(1);
		} catch(Exception ex){
            m_log.fine(ex.getMessage(), ex);
		} finally {
		   JDBCUtil.close(stmt);
		}
		m_log.fine("EntityUtil.isMultiAgentTarget(): OUT");
		return isMultiAgentTarget;
	}
	
	/**
	 * Builds one STRUCT of the given database type per entity, with fields (name, type) in that
	 * order; a null input gives null, and an empty array gives an empty array.
	 */
	public static oracle.sql.STRUCT[] getNameTypeARRAY(final Connection conn,
           final ManageableEntity[] entities, final String type) throws SQLException {
        oracle.sql.STRUCT[] objs = null;
        if (entities != null) {
            objs = new oracle.sql.STRUCT[entities.length];
            for (int i = 0; i < entities.length; i++) {
               objs[i] = JDBCUtil.getStruct(conn,type,
                     new Object[] {entities[i].getName(), entities[i].getType()});
            }
        }
        return objs;
    }
	
	/**
	 * Builds one STRUCT per pair, with fields (name, value); a null input gives null.
	 */
	public static oracle.sql.STRUCT[] getNameValueArray(Connection conn, NVPair[] pairs, String typeName)
	    throws SQLException
	{
	    if(pairs == null)
	        return null;
	    oracle.sql.STRUCT aOracleObject[] = null;
	    if(pairs != null)
	    {
	        aOracleObject = new oracle.sql.STRUCT[pairs.length];
	        for(int i = 0; i < pairs.length; i++)
	            aOracleObject[i] = JDBCUtil.getStruct(conn, typeName, new Object[] {
	                pairs[i].getName(), pairs[i].getValue()
	            });

	    }
	    return aOracleObject;
	}
	
	public static oracle.sql.STRUCT[] getNameArrValArray(Connection conn, NameArrValPair[] pairs, String typeName)
	    throws SQLException
	{
	    if(pairs == null)
	        return null;
	    oracle.sql.STRUCT aOracleObject[] = null;
	    if(pairs != null)
	    {
	        aOracleObject = new oracle.sql.STRUCT[pairs.length];
	        for(int i = 0; i < pairs.length; i++)
	            aOracleObject[i] = JDBCUtil.getStruct(conn, typeName, new Object[] {
	                pairs[i].getName(), pairs[i].getValue()
	            });

	    }
	    return aOracleObject;
	}
	/**
	 * Turns each RAW element of the array into its hex string form; an empty or null element array
	 * gives null rather than an empty array.
	 */
	private static String[] getTargetGuidArray(ARRAY arr) throws SQLException {

		Object[] elements = (Object[])arr.getArray();
		if(elements == null || elements.length <= 0){
				return null;
		}
		String guid = null;
		oracle.sql.RAW rawguid;
		String includeGuids[] = new String[elements.length];


	for(int k=0;k<elements.length;k++){
		rawguid = new RAW((byte[])elements[k]);
		includeGuids[k] = rawguid.stringValue();
	}

	return includeGuids;

	}

	/**
	 * Adds and removes group members in one call; a null add or remove array is passed as a null
	 * collection.
	 */
	public static void modifyGroup(Connection conn, ManageableEntity group,
            ManageableEntity[] entitiesToAdd,
            ManageableEntity[] entitiesToRemove)
            throws SQLException, EntityException,
            InsufficientPrivilegesException, InvalidEntityException,
            oracle.sysman.emSDK.core.target.UnsupportedOperationException {
        if (m_log.isFineEnabled()) {
            m_log.fine("Modifying Group: " + group.getName() + ":" + group.getType());
        }
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement) conn
                  .prepareCall("BEGIN MGMT_GROUP.MODIFY_GROUP(?,?,?,?); END;");

            cstmt.setString(1, group.getName());
            cstmt.setString(2, group.getType());            
            JDBCUtil.setArray(conn, cstmt, 3 , SMP_EMD_NVPAIR_ARRAY, getNameTypeARRAY(conn,entitiesToAdd,"SMP_EMD_NVPAIR"));
            JDBCUtil.setArray(conn, cstmt, 4 , SMP_EMD_NVPAIR_ARRAY, getNameTypeARRAY(conn,entitiesToRemove,"SMP_EMD_NVPAIR"));
            cstmt.execute();
            if (m_log.isFineEnabled()) {
                m_log.fine("Modified Group: " + group.getName() + ":" + group.getType()
                      + " succcessfully .");
            }

        } catch (SQLException se) {
            // Repository error codes are mapped to typed exceptions: 20206 for an invalid entity,
            // 20221 for missing privileges, 20450 for an unsupported operation. Any other code is
            // rethrown unchanged.
            int i = se.getErrorCode();
            if (i == 20206) {
                throw new InvalidEntityException(se.getMessage(), group);
            } else if (i == 20221) {
                throw new InsufficientPrivilegesException(se.getMessage(), group);
            } else if (i == 20450) {
                throw new oracle.sysman.emSDK.core.target.UnsupportedOperationException(se.getMessage(), group);
            } else {
                throw se;
            }

        } finally {
            JDBCUtil.close(cstmt);
        }
    }

	/**
	 * Returns the first association type allowed between the two target types that extends
	 * baseAssocType; throws AssociationException when no row matches.
	 */
	public static String getAllowedAssocType(Connection conn, String srcTargetType, String destTargetType, String baseAssocType)
    throws SQLException, AssociationException {
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String assocType = null;
		String GET_ALLOWED_ASSOC_TYPE =
		"select ext.assoc_type from mgmt_assoc_type_allowed_pairs ap, mgmt_assoc_type_extends ext " +
		"where source_type=? and destination_type=? and ap.assoc_type = ext.assoc_type and ext.extended_assoc_type=?";
		try {
			try{
				
				stmt = conn.prepareCall(GET_ALLOWED_ASSOC_TYPE);
				stmt.clearParameters();		
		
				stmt.setString(1, srcTargetType);
				stmt.setString(2, destTargetType);
				stmt.setString(3, baseAssocType);
		
				rs = stmt.executeQuery();
		
				if ( rs != null && rs.next() ) {
					assocType = rs.getString(1);
				}
				
				if(assocType == null) {
					throw new AssociationException("There is no association between source target type:"+srcTargetType+" and destination target type:"+destTargetType);
				}
				    
			}
            catch (SQLException e)
            {
              throw e;
            }
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}
		
		return assocType;		
	}
	
	/**
	 * Returns the monitored_by value for the type, or 0 when the type has no row or the query
	 * fails.
	 */
	public static int getMonitoredBy(Connection conn, String targetType){
		m_log.fine("EntityUtil.getMonitoredBy(): IN");
		OraclePreparedStatement stmt=null;
		ResultSet rs=null;
		int monitoredBy = 0;
		try{			
			stmt=(OraclePreparedStatement)conn.prepareStatement("SELECT monitored_by FROM em_target_types t WHERE target_type = ?");
			stmt.clearParameters();
			stmt.setString(1,targetType);
			rs=stmt.executeQuery();   
			if (rs.next()) {				
				monitoredBy=rs.getInt(1);
			}			
		} catch(Exception ex){
            m_log.fine(ex.getMessage(), ex);
		}  finally {
		   JDBCUtil.close(rs);	
		   JDBCUtil.close(stmt);	            
		}
		m_log.fine("EntityUtil.getMonitoredBy(): OUT");
		return monitoredBy;
	}
	
	/**
	 * True only when on_remote_host is 1; a missing row or a failed query gives false.
	 */
	public static boolean isOnRemoteHost(Connection conn, String targetGuid){
		m_log.fine("EntityUtil.isOnRemoteHost(): IN");
		m_log.fine("TargetGUID: " + targetGuid);
		OraclePreparedStatement stmt=null;
		ResultSet rs=null;
		int isOnRemoteHost = 0;
		try{			
			stmt=(OraclePreparedStatement)conn.prepareStatement("select on_remote_host from mgmt_targets WHERE target_guid = HEXTORAW(?)");
			stmt.clearParameters();
			stmt.setString(1,targetGuid);
			rs=stmt.executeQuery();   
			if (rs.next()) {
				isOnRemoteHost=rs.getInt(1);
			}			
		} catch(Exception ex){
            m_log.fine(ex.getMessage(), ex);
		} finally {
		   JDBCUtil.close(stmt,rs);	            
		}
		m_log.fine("EntityUtil.isOnRemoteHost(): OUT");
		return isOnRemoteHost == 1 ? true : false ;
	}
	
	public static boolean isRemoteHost(Connection conn, String targetType, String targetName){
		m_log.fine("EntityUtil.isRemoteHost(): IN");
		m_log.fine("TargetType: " + targetType);
		m_log.fine("TargetName: " + targetName);
		// Only "host" targets are looked up; any other type gives false without a query. A null
		// targetType throws NullPointerException here.
		if(!targetType.equals("host")) {
			m_log.fine("Target is not of host type.");
		    return false;
		}
		OraclePreparedStatement stmt=null;
		ResultSet rs=null;
		int isOnRemoteHost = 0;
		try{			
			stmt=(OraclePreparedStatement)conn.prepareStatement("select on_remote_host from mgmt_targets WHERE target_type = ? and target_name = ?");
			stmt.clearParameters();
			stmt.setString(1,targetType);
			stmt.setString(2,targetName);
			rs=stmt.executeQuery();   
			if (rs.next()) {
				isOnRemoteHost=rs.getInt(1);
			}			
		} catch(Exception ex){
            m_log.fine(ex.getMessage(), ex);
		} finally {
		   JDBCUtil.close(stmt,rs);	            
		}
		m_log.fine("EntityUtil.isRemoteHost(): OUT");
		return isOnRemoteHost == 1 ? true : false ;
	}	
	
	/**
	 * Returns 0 when the type has no row; unlike the other lookups, SQL errors propagate to the
	 * caller.
	 */
	public static int getTypeRelationship(Connection conn, String targetType) throws SQLException{
		m_log.fine("EntityUtil.getTypeRelationship(): IN");
		OraclePreparedStatement stmt=null;
		ResultSet rs=null;
		int typeRelationship = 0;		
		try{			
			stmt=(OraclePreparedStatement)conn.prepareStatement("SELECT type_relationship FROM em_target_types t WHERE target_type = ?");
			stmt.clearParameters();
			stmt.setString(1,targetType);
			rs=stmt.executeQuery();   
			if (rs.next()) {
				typeRelationship=rs.getInt(1);
			}
        } finally {
		   JDBCUtil.close(rs);
		   JDBCUtil.close(stmt);	            
		}
		m_log.fine("EntityUtil.getTypeRelationship(): OUT");
		return typeRelationship;
	}
    /**
     * Method to delete the target configuration and all the history stored in
     * repository for the given delete id. Errors are logged, not thrown.
     * @param conn - database connection
     * @param deleteId
     */
    protected static void deleteFromRepo(Connection conn, int deleteId)
    throws SQLException {
        //Start the deleting of targets from the repository
    	OracleCallableStatement stmt=null;
    	try{
    	  stmt = (OracleCallableStatement)
        conn.prepareCall("BEGIN EM_TARGET.delete_target_repo(?); END;");
        stmt.setInt(1, deleteId);
        stmt.execute();
    	}
    	catch (SQLException se){
    		m_log.severe("deleteFromRepo:"+se.getMessage(), se);
    		return;
    	}
    	finally{
    		JDBCUtil.close(stmt);
    	}
    }
    
	/**
	 * Records a delete failure for the agent and returns the repository's decision: 0 means the
	 * caller should rethrow the original exception, any other value means it should not.
	 */
	public static int handleDeleteException(Connection conn, int deleteId,
			String agentGuid, int isTransient, Exception e) {
		int abortjob = 0;
		OracleCallableStatement stmt = null;
		try {
			m_log.fine("handleDeleteException:" + deleteId + ":" + agentGuid
					+ " message=" + e.getMessage());
			stmt = (OracleCallableStatement) conn.prepareCall("begin "
					+ "em_target.record_delete_failure(?,HEXTORAW(?),?,?,?); END;");
			stmt.setInt(1, deleteId);
			stmt.setString(2, agentGuid);
			stmt.setInt(3, isTransient);
			stmt.setString(4, e.getMessage());
			stmt.registerOutParameter(5, Types.NUMERIC);
			stmt.execute();
			abortjob = stmt.getNUMBER(5).intValue();
			m_log.fine("got abort job of " + abortjob);
		} catch (SQLException se) {
			// If the failure cannot be recorded, 1 is returned so the caller swallows the original
			// exception instead of rethrowing it.
			abortjob = 1;
			m_log.severe("Error in handling delete exception:"
					+ se.getMessage() + " when handling " + e.getMessage(), se);
		} finally {
			JDBCUtil.close(stmt);
		}
		return abortjob;
	}
    
    /**
     * Method to save the targets from the repo to the agent
     * @param conn
     * @param targetsToSave
     * @param emdUrl
     * @param changeSequence
     * @param message
     * @param directCall
     * @throws SQLException
     * @throws TMCommException
     * @throws TMExchangeException
     * @throws Exception
     */
	protected static boolean saveToAgent(Connection conn, ARRAY targetsToSave,
    String emdUrl, int changeSequence, String message, boolean directCall)
    throws SQLException, TMCommException, TMExchangeException,
    Exception
{
       // A change sequence of 0 is passed to logChange as -1; the sequence that logChange returns
       // is the one used for the promotion.
       if (changeSequence == 0) changeSequence = -1;
       changeSequence = EntityUtil.logChange(conn, targetsToSave, 2, message, null, null, changeSequence);
       EntityUtil.logDiagMsg("Diagpatch saveToAgent Step1........changeSequence: " + changeSequence + " .. agentGuid.. " + emdUrl);
       return promoteTargets(conn, emdUrl, false, null, false, changeSequence, directCall);
}


	protected static void saveToAgent(Connection conn, ARRAY targetsToSave,
    String emdUrl, int changeSequence, String message)
    throws SQLException, TMCommException, TMExchangeException,
    Exception
	{
		saveToAgent(conn, targetsToSave, emdUrl, changeSequence, message, false);
	}
    

	protected static void saveToAgent(Connection conn, ARRAY targetsToSave,
            String emdUrl, int changeSequence)
            throws SQLException, TMCommException, TMExchangeException,
            Exception
{
    saveToAgent(conn, targetsToSave, emdUrl, changeSequence, "Promote Target from saveToAgent API");
}
    
   /**
    * Method to Delete the target from the agent
    * @param conn
    * @param deleteId
    * @param agentGuid
    * @throws SQLException
    * @throws TMCommException
    * @throws TMExchangeException
    * @throws Exception
    */
    protected static void deleteFromAgent(Connection conn, int deleteId,
        String agentGuid) throws SQLException, TMCommException,
        TMExchangeException, Exception
    {
    	EntityUtil.logDiagMsg("Diagpatch deleteFromAgent Step1........deleteId: "+deleteId+" .. agentGuid.. "+agentGuid);
    	OracleCallableStatement stmt=null;
    	OracleCallableStatement dstmt=null;
        ResultSet rs=null;
        // Starts at 1 so a successful run, which never calls handleDeleteException, does not reach
        // the rethrow; it becomes 0 only when the repository asks for the failure to be surfaced.
        int abortJob = 1;
        Exception storedExp = null;
    	try{
    	
    		stmt = (OracleCallableStatement)
        conn.prepareCall("begin em_target.get_targets_to_delete(?,HEXTORAW(?),?,?,?,?); END;");
        stmt.setInt(1, deleteId);
        stmt.setString(2, agentGuid);
        stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
        stmt.registerOutParameter(4, Types.ARRAY,"MGMT_TARGET_ARRAY");
        stmt.registerOutParameter(5, Types.ARRAY,"MGMT_TARGET_GUID_ARRAY");
        stmt.registerOutParameter(6, Types.ARRAY,"MGMT_TARGET_GUID_ARRAY");        
        stmt.execute();
        String emdUrl = stmt.getString(3);
        ARRAY targetsToDelete =  stmt.getARRAY(4); 
        //if nothing to delete just return from here 
         if(targetsToDelete==null || targetsToDelete.length()==0)return;    
         //we will be getting guids to refresh
         ARRAY targetsToRefresh =  stmt.getARRAY(5);
         ARRAY emptyClusterGuids =  stmt.getARRAY(6);
         ManageableEntity[] entities = getEntitiesArray(targetsToDelete, emdUrl);
 			logEntities(entities, deleteId, "deleing targets");
         //Only contact the agent when the emd url is known
         if(emdUrl!=null && emdUrl.trim()!=null){
         //Start the deleting of targets 
         deleteFromAgent(emdUrl,entities, conn);
         //Save the targets that need a refresh to the agent
         if((targetsToRefresh!=null) && (targetsToRefresh.length() > 0))saveToAgent(conn, targetsToRefresh, emdUrl, deleteId, "saveToAgent API called through Delete Flow");
         }
        //let know the target are now removed from emd
        //by calling record delete from agent
        dstmt = (OracleCallableStatement)conn.prepareCall("begin em_target.record_delete_from_agent(?," +
                "HEXTORAW(?),?); END;");
        dstmt.setInt(1, deleteId);
        dstmt.setString(2, agentGuid);
        dstmt.setARRAY(3, emptyClusterGuids);
        dstmt.execute();
    	}
    	catch (TMCommException e) {
        	storedExp = e;
        	// Communication failures are recorded as transient (1); every other exception is
        	// recorded as non-transient (0).
        	abortJob = handleDeleteException(conn, deleteId, agentGuid, 1, e);
        } catch (Exception e) {
        	m_log.info("deleteFromAgent:"+e.getMessage(),new Object[]{e});
        	storedExp = e;
        	abortJob = handleDeleteException(conn, deleteId, agentGuid, 0, e);        	
        } finally {    		
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            JDBCUtil.close(dstmt);
        }
        // The commit runs on both the success and failure paths, so the failure recorded by
        // handleDeleteException is kept even when the exception is rethrown below.
        conn.commit();
        // rethrow only when the job is not aborted
        if(abortJob==0){
        	throw storedExp;
        }
        
    }
    /**
     * This method deletes the given targets from emd.
     * @param emdUrl -- the emd url of  the agent where targets to be deleted
     * @param entities -- the targets which needs to be deleted from EMD
     * @throws TMCommException 
     * @throws TMExchangeException
     * @throws Exception
     */
    public static void deleteFromAgent(String emdUrl, ManageableEntity[] entities)
    throws TMCommException, TMExchangeException, Exception {
    	Connection conn = null;
    	try {
    		// Opens its own private connection and always closes it, even when the agent call
    		// fails.
    		conn = ConnectionService.getInstance().getPrivateConnection();
			deleteFromAgent(emdUrl, entities, conn);
		}finally{JDBCUtil.close(conn);}
    }
    
    /**
     * This method deletes the given targets from emd.
     * @param emdUrl -- the emd url of  the agent where targets to be deleted
     * @param entities -- the targets which needs to be deleted from EMD
     * @param dbConn
     * @throws TMCommException 
     * @throws TMExchangeException
     * @throws Exception
     */
    public static void deleteFromAgent(String emdUrl, ManageableEntity[] entities, Connection dbConn)
    throws TMCommException, TMExchangeException, Exception {
    	// A null or empty array returns without creating an agent client.
    	if(entities == null || (entities.length == 0)) {return;}
    	TMClient tmClient = null;
        
        tmClient = TMClientFactory.getTMClient(emdUrl);
        ArrayList<TargetID> targets = new ArrayList<TargetID>();
        for(ManageableEntity entity:entities){ 
            targets.add(TargetID.generateID(entity.getType(), entity.getName()));
         }
          // The timeouts are set on the client before removeTargets so that the remote call runs
          // with them.
          tmClient.getClientTerminus().setConnectTimeout(getEMDConnectionTimeout());
          tmClient.getClientTerminus().setReadTimeout(getEMDReadTimeout());
          tmClient.removeTargets(targets);
    }
    
    
    /** 
     * Converts the array of me to list by opertaion of adding me to list.
     * @param arr
     * @return List
     */
    private static List<ManageableEntity> getMeAsList(ManageableEntity[] arr) {

		List<ManageableEntity> list = new ArrayList<ManageableEntity>();
		for(ManageableEntity me:arr) list.add(me);
		return list;

	}
    
    /** 
     * Returns the child targets of the given target.
     * 
     * @param conn The database connection to use.
     * @param targetGuid The GUID of the parent target.
     * @return The child targets.
     * @throws SQLException
     */
    public static String[][] getChildTargets(Connection conn, String targetGuid)
    throws SQLException {
        String sql = "CALL EM_TARGET.get_child_targets(?, ?)";
        ARRAY targetsArr = null;
        // Stays empty only if the call succeeds without reassigning it; on a SQL error the
        // exception propagates.
        String[][] childTargets = new String[0][0];
        Map<String, List<String>> targetMap = new HashMap<String, List<String>>();
        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement)
                  conn.prepareCall(sql);
            stmt.setString(1, targetGuid);
			stmt.registerOutParameter(2, java.sql.Types.ARRAY, "MGMT_TARGET_ARRAY");
            stmt.execute();
            targetsArr = stmt.getARRAY(2);
            childTargets = TargetUtil.getTargetArray(targetsArr);
        }
        finally {
            JDBCUtil.close(stmt);
        }

        return childTargets;
    }

    
    /** 
     * Returns the plugin names of the child targets of the given target.
     * 
     * @param conn The database connection to use.
     * @param targetGuid The GUID of the parent target.
     * @return The plugin names of the child targets.
     * @throws SQLException
     */
    public static String[] getChildTargetPlugins(Connection conn, String targetGuid)
    throws SQLException {
        String sql = "CALL EM_TARGET.get_child_target_plugins(?, ?)";
        ARRAY targetsArr = null;
        String[] childTargetPlugins = new String[0];
        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement)
                  conn.prepareCall(sql);
            stmt.setString(1, targetGuid);
			stmt.registerOutParameter(2, java.sql.Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
            stmt.execute();
            targetsArr = stmt.getARRAY(2);
            // A null output array would throw NullPointerException here.
            childTargetPlugins = (String[])targetsArr.getArray();
        }
        finally {
            JDBCUtil.close(stmt);
        }

        return childTargetPlugins;
    }
    
    /**
     * Sorting happens in a copy. toArray writes back into the same array because the list has the
     * same length, so the caller's array ends up sorted; the reassignment itself has no effect
     * outside this method.
     */
    public static void sortEntities(ManageableEntity[] entities ) {
   	 ArrayList<ManageableEntity> entityList = new ArrayList<ManageableEntity>();    	 
   	   for (ManageableEntity me : entities) {
   		   entityList.add(me);
   	   }
   	   Collections.sort(entityList);
   	   entities = entityList.toArray(entities);
    }
    
    /**
     * Logs each entity and each of its slave agents only when fine logging is enabled.
     */
    public static void logEntities(ManageableEntity[] entities, int seqNo, String action) {   	   
   	   if(m_log.isFineEnabled()) {
   	   for (ManageableEntity me : entities) {
   		   m_log.fine("Diagpatch..."+"SeqNo: "+seqNo+" .. action.. "+action+"..."+me.getName()+" ... Type.. "+me.getType()+"Emd url"+me.getAgent());
   		   if(me.getSlaveAgents()!=null){
   			   for(String slave:me.getSlaveAgents()){
   				   m_log.fine("Diagpatch..."+"SeqNo: "+seqNo+" .. action.. "+action+"..."+me.getName()+" ... Type.. "+me.getType()+"Emd url"+slave);
   			   }
   		   }
   	   }
   	   }
    }
    
    public static void sortEntities(List<ManageableEntity> entities) {       	   
       	   Collections.sort(entities);       	
        }



  /**
   * {@documentation.consumed}
   * 
   * @throws SQLException 
   *   A database access error occurred
   */
  public static void splitEntitiesAndPromote(Connection conn, ManageableEntity[] entities)
    throws SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, EntityException
  {
    ArrayList<ManageableEntity> entityList1 = new ArrayList<ManageableEntity>();
    ArrayList<ManageableEntity> entityList2 = new ArrayList<ManageableEntity>();

    /**
     * Entities with manage status 2 are split in two groups: those carrying at least one property
     * other than the orcl_gtp_ / orcl_udtp_ ones are promoted through the agent, the others are
     * promoted without the agent. Entities without properties are not promoted.
     */
    for (ManageableEntity entity : entities)
    {
      // Only the type and name are copied into the new entity, so promotion gets neither the
      // properties nor any other field.
      ManageableEntity ent = new ManageableEntity(entity.getType(), entity.getName());
      // Only entities whose manage status is 2 are considered. An entity with a component type
      // always reports 3, so it is never promoted here.
      if (EntityUtil.getManageStatus(conn, entity) == 2)
      {
        boolean containsInstProp = false;
        TargetProperty[] properties = entity.getProperties();

        // An entity with null properties goes into neither list and is not promoted.
        if (properties != null)
        {
          for (int i = 0; i < properties.length; i++)
          {
            // Properties named orcl_gtp_* or orcl_udtp_* (any case) do not count. The first
            // property of any other name puts the entity in the agent list, and the loop stops so
            // the entity is added only once.
            if (properties[i].getName().toLowerCase().matches("orcl_gtp_.*")
                || properties[i].getName().toLowerCase().matches("orcl_udtp_.*"))
            {

            }
            else
            {
              containsInstProp = true;
              entityList1.add(ent);
              break;
            }
          }
          // An entity whose properties are all orcl_gtp_/orcl_udtp_ goes to the non-agent list. So
          // does an empty, non-null property array.
          if (containsInstProp == false)
          {
            entityList2.add(ent);
          }
        }
      }
    }

    // Promote entities with instance properties through the agent.
    if (entityList1.isEmpty() == false)
    {
      ManageableEntity[] entitiesToAgent = new ManageableEntity[0];
      entitiesToAgent = entityList1.toArray(entitiesToAgent);

      // Entities with instance properties are promoted through the agent; the rest below are
      // promoted without it. Each group is sent as one batch.
      promoteEntities(conn, entitiesToAgent, true, false);
    }

    // Promote the remaining entities without the agent.
    if (entityList2.isEmpty() == false)
    {
      ManageableEntity[] entitiesNotToAgent = new ManageableEntity[0];
      entitiesNotToAgent = entityList2.toArray(entitiesNotToAgent);
      promoteEntities(conn, entitiesNotToAgent, false, false);
    }

  }

  /**
   * {@documentation.consumed}
   * 
   * @throws EntityException 
   *   if specified target(s) in array of ManageableEntity objects does not exist
   * @throws InvalidEntityException
   *   if any entity from the list with the same name or guid but of different target type already
   *   exists in the EM system or its state is invalid
   * @throws InvalidPropertyException
   *   error occurred while setting a property
   * @throws InsufficientPrivilegesException
   *   if calling user does not have permission to modify entity
   */
  public static void saveProperties(Connection conn, ManageableEntity[] entities)
    throws SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, EntityException
  {
    saveProperties(conn, entities, true);
  }

  /**
   * {@documentation.consumed}
   * 
   * @throws InvalidEntityException
   *   if any entity from the list with the same name or guid but of different target type already
   *   exists in the EM system or its state is invalid
   * @throws InvalidPropertyException
   *   error occurred while setting a property
   * @throws InsufficientPrivilegesException
   *   if calling user does not have permission to modify entity
   * @throws SQLException 
   *   A database access error occurred
   * @throws EntityException 
   *   if specified target(s) in array of ManageableEntity objects does not exist
   */
  public static void saveProperties(Connection conn, ManageableEntity[] entities,
                                    boolean forcePromoteToAgent)
    throws SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, EntityException
  {
    // Null or empty input is a no-op: no statement is prepared, no savepoint is taken and nothing
    // is promoted.
    if (entities == null || entities.length == 0)   
    {
      return;
    }
    
    OracleCallableStatement cstmt = (OracleCallableStatement)conn
                                                    .prepareCall("BEGIN EM_PROPERTIES.set_target_properties(?,?,?,?,?); END;");
    
    int currentIndex = 0;    
    Savepoint savePropertiesSavepoint = null;
    
    //To rollback the previous written properties from EMD in case of
    //Invalid Property exception , we will rollback to savepoint.
    savePropertiesSavepoint = conn.setSavepoint();    

    //sort the Entities
    sortEntities(entities);
    
    //Take Row Locks on DB
    lockEntities(conn, entities);
    
    String entityName = null;
    
    try
    {
      for (int i = 0; i < entities.length; i++)
      {
        // currentIndex remembers which entity was being written, so the catch block can name the
        // exact entity in the InvalidPropertyException.
        currentIndex = i;
        
        entityName = entities[i].getName();
        cstmt.setString(1, entities[i].getName());
        cstmt.setString(2, entities[i].getType());
        
        JDBCUtil.setArray(conn, cstmt, 3, "MGMT_TARGET_PROPERTY_LIST",
                          EntityUtil.getPropertiesARRAY(conn, entities[i], true));
        cstmt.setInt(4, 0);

        cstmt.registerOutParameter(5, java.sql.Types.VARCHAR);
        cstmt.execute();
      }
    }
    catch (SQLException se)
    {
      //Rollback the properties inserted in the EMD after the 
      //savepoint was set.
      rollbackToSavepoint(conn, savePropertiesSavepoint);
      
      int i = se.getErrorCode();
      // Error 20233 is turned into an InvalidPropertyException. The property name is taken as the
      // third comma-separated field of the message. For "a,b,NAME" it is "NAME"; with fewer than
      // three fields it stays null.
      if (i == 20233)
      {
        String excepMgs = se.getMessage();
        String[] msgs = excepMgs.split(",");
        String invalidPropName = null;
        if (msgs.length >= 3)
        {
          invalidPropName = msgs[2];          
        }
        // There is no space before "for" in this text, so the message reads like "Invalid property
        // Xfor entity Y".
        String errMsg = "Invalid property " + invalidPropName +  "for entity " + entityName;
        TargetProperty errTargetProperty = new TargetProperty(invalidPropName, null);
        throw new InvalidPropertyException(errMsg, entities[currentIndex], errTargetProperty);
      }
      // Any other database error is rethrown unchanged, after the rollback above has run.
      throw se;
    }
    catch (Exception e)
    {
      //Rollback the properties inserted in the EMD after the 
      //savepoint was set.If any other error has occured.
      rollbackToSavepoint(conn, savePropertiesSavepoint);  
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

    // Promotion runs only after every entity's properties are written. A failure above throws
    // before this point, so nothing is promoted on error.
    if (forcePromoteToAgent)
    {
      // Promote the entities where needed
      splitEntitiesAndPromote(conn, entities);
    }
  }

  /**
   * {@documentation.consumed}
   * 
   * @throws InvalidEntityException
   *   If the entity obect with name and type is not exists in EM system
   * @throws SQLException 
   *   A database access error occurred
   * @throws EntityException
   *   if specified target in ManageableEntity object does not exist
   */
  public static boolean deleteTargetsFromAgent(Connection conn,
                                               ManageableEntity[] targetsForDeletion, String emdUrl)
    throws InvalidEntityException, SQLException, EntityException
  {
    OracleCallableStatement deleteStmt = null;

    // A null array returns false without touching the context. An empty array is still submitted.
    if (targetsForDeletion == null)
    {
      m_log.info("deleteTargetsFromAgent: list of targetsForDeletion is NULL", new Object[0]);
      return false;
    }
    
    // Saving original security context if available 
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMCredentialServiceImpl cs = (EMCredentialServiceImpl)
                                  EMSecurityContext.getCredentialService();

    String currUser;
    if (sc != null)
    {
      currUser = sc.getEMUser();
    }
    else
    {
      currUser = getRepositoryOwner(conn);
    }
    
    // The EM context is cleared for the duration of the delete submission; the finally block
    // always restores it, even on failure.
    setEmContext(conn, null);

    // Submit the deletion of the targets from the agent
    try
    {
      deleteStmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN EM_TARGET.SUBMIT_DELETE_FROM_AGENT(?,?); END;");
      
      JDBCUtil.setArray(conn, deleteStmt, 1, "MGMT_TARGET_ARRAY",
                        EntityUtil.getTargetsARRAY(conn, targetsForDeletion));
      deleteStmt.setString(2, emdUrl);
      m_log.info("Submitting Job For Deleting " + targetsForDeletion.length + " from Source agent " + emdUrl,
                 new Object[0]);
      deleteStmt.execute();
    }
    catch (SQLException se)
    {
      int i = se.getErrorCode();
      // Errors 20206 and 20247 are reported as InvalidEntityException with no entity attached. All
      // other SQL errors are logged and rethrown.
      if (i == 20206 || i == 20247)
      {
        throw new InvalidEntityException(se.getMessage(), null);
      }
      m_log.info("deleteTargetsFromAgent:SQLException " + targetsForDeletion.length
          + " targets from Source agent " + emdUrl, new Object[0]);
      throw se;
    } 
    finally
    {
      setEmContext(conn, currUser);
      
      JDBCUtil.close(deleteStmt);
    }

    return true;
  }

  /**
   * Method to fetch status flags MANAGE_STATUS or PROMOTE_STATUS from the repository (from the
   * MGMT_TARGETS record)
   * 
   * @param entity
   * @param flagType
   * @return
   * @throws InvalidEntityException
   * @throws SQLException
   */
  public static int getStatusFlags(Connection conn, ManageableEntity entity, int flagType)
    throws InvalidEntityException, SQLException, EntityException
  {
    String statusFlagsSql = "BEGIN EM_TARGET.GET_TARGET_STATUS_FLAGS(?,?,?,?); END; ";
    int manageStatus = 0;
    int promoteStatus = 0;
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(statusFlagsSql);
      stmt.setString(1, entity.getName());
      stmt.setString(2, entity.getType());
      stmt.registerOutParameter(3, Types.NUMERIC);
      stmt.registerOutParameter(4, Types.NUMERIC);
      stmt.execute();
      // getNUMBER(...).intValue() assumes both out values are non-null.
      manageStatus = stmt.getNUMBER(3).intValue();
      promoteStatus = stmt.getNUMBER(4).intValue();
    }
    catch (SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    // flagType 1 selects the manage status and 2 the promote status. Any other value falls back to
    // the manage status.
    if (flagType == 1)
    { // MANAGE_STATUS
      return manageStatus;
    }

    else if (flagType == 2)
    { // PROMOTE_STATUS
      return promoteStatus;
    }

    return manageStatus;
  }

  /**
   * Method to fetch MANAGE_STATUS field from the repository (from the MGMT_TARGETS record)
   * 
   * @param conn
   * @param entity
   * @return
   * @throws InvalidEntityException
   * @throws SQLException
   * @throws EntityException 
   */
  public static int getManageStatus(Connection conn, ManageableEntity entity)
    throws InvalidEntityException, SQLException, EntityException
  {

    // Entities with a component type skip the repository lookup and always report manage status 3.
    if (entity.getComponentType() != null)
    {
      return 3;
    }

    return getStatusFlags(conn, entity, 1);
  }

  /**
   * Method to fetch PROMOTE_STATUS field from the repository (from the MGMT_TARGETS record)
   * 
   * @param entity
   * @return
   * @throws InvalidEntityException
   * @throws SQLException
   * @throws EntityException 
   */
  public static int getPromoteStatus(Connection conn, ManageableEntity entity)
    throws InvalidEntityException, SQLException, EntityException
  {
    return getStatusFlags(conn, entity, 2);
  }
  
  /**
   * This method checks whether the given system type from the "systemType" argument 
   * is including privilege propagation or not
   * <p>
   * 
   * @param conn Connection object to the MGMT repository
   * @param systemType system type for which the privilege propagation value is being searched for.
   * Returns a flag value
   * 
   * <p>1               - Privilege propagation is switched on for a system type
   * <p>0               - Privilege propagation is switched off for a system type
   * <p>-1              - Privilege propagation flag does not exists for this system type
   */
  public static int isPrivilegePropagatingSystem(Connection conn, String systemType) throws SQLException
  {
    OracleCallableStatement stmt = null;
    int isPrivilegePropagating = -1;
    
    try
    {
      String query = "{? = call em_target.get_privilege_propagation_mode(?)}";
      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.clearParameters();
      stmt.setString(2, systemType);
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.execute();
      isPrivilegePropagating = stmt.getInt(1);
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return isPrivilegePropagating;
  }

 
  /**
   * 
   * This method calls the wait-for-promote procedure
   * and returns the details of promotion via the
   * EntityPromoteDetails object.
   * 
   * 
   * @param conn - The Connection object to the MGMT repository
   * @param entity - The ManageableEntity object
   * @param timeOut - Max time to wait for polling (in milliseconds)
   * @return EntityPromoteDetails - Returns the status and
   * reason code for the promotion
   * @throws SQLException 
   */
  public static EntityPromoteDetails waitForTargetPromote(Connection conn, ManageableEntity entity,
                                                          long timeOut)
    throws SQLException
  {
    // A null entity returns null rather than details, so callers must check before they read the
    // status.
    if (entity == null)
    {
      return null;
    }
    
    OracleCallableStatement stmt = null;
    EntityPromoteDetails promoteDetails = new EntityPromoteDetails();
    promoteDetails.setEntity(entity);

    String hostName = entity.getHostName();
    // The timeout is cast to int before it is divided, so very large millisecond values wrap
    // around. For example, 90500 ms becomes 90 s; the remainder below one second is dropped.
    int timeOutSec = (int)timeOut / 1000;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(WAIT_FOR_PROMOTE_SQL);
      stmt.setString(1, entity.getName());
      stmt.setString(2, entity.getType());
      stmt.setInt(3, timeOutSec);
      stmt.setString(4, hostName);
      stmt.registerOutParameter(5, java.sql.Types.NUMERIC);
      stmt.registerOutParameter(6, java.sql.Types.VARCHAR);
      stmt.execute();
      promoteDetails.setPromoteStatus(stmt.getInt(5));
      promoteDetails.setBrokenReason(stmt.getString(6));
    } 
    catch (SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return promoteDetails;
  }

  /**
   * Returns the version of an agent
   * 
   * @param conn -
   *            db connection
   * @param agentName -
   *            The 'oracle_emd' system
   * 
   * @throws SQLException 
   */
  public static String getAgentVersion(Connection conn, String agentName) throws SQLException
  {
    if (agentName == null)
    {
      throw new IllegalArgumentException("Agent Name provided is null");
    }

    if (conn == null)
    {
      throw new IllegalArgumentException("Connection provided is null");
    }
    
    OracleCallableStatement stmt = null;
    String agentVersion;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN "
                                                           + "em_target.get_agent_version_for_target(?, ?, ?); "
                                                           + "END;");
      stmt.setString(1, agentName);
      stmt.setString(2, "oracle_emd");
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.execute();
      agentVersion = stmt.getString(3);
    }
    catch (SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return agentVersion;
  }

  /**
   * Updates each of the given entities in the repository through EM_TARGET.UPDATE_NYM_TARGET,
   * passing its name, type, host, display name, agent, time zone, category properties,
   * propagation flag and the given owner.
   * 
   * @param conn
   * @param entities
   * @param owner
   * @throws SQLException 
   * @throws InsufficientPrivilegesException 
   * @throws InvalidEntityException 
   * @throws EntityException
   */
  public static void updateNYMEntities(Connection conn, ManageableEntity[] entities, String owner)
                                                                                                             throws SQLException,
                                                                                                             InvalidEntityException,
                                                                                                             InsufficientPrivilegesException,
                                                                                                             EntityException
  {
    OracleCallableStatement cstmt = null;
    
    cstmt = (OracleCallableStatement)conn
        .prepareCall("BEGIN EM_TARGET.UPDATE_NYM_TARGET(?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;");
    try
    {
      for (int i = 0; i < entities.length; i++)
      {
        cstmt.clearParameters();
        String[] categoryProps = entities[i].getCategoryProps();

        cstmt.setString(1, entities[i].getName());
        cstmt.setString(2, entities[i].getType());
        cstmt.setString(3, entities[i].getHostName());
        cstmt.setString(4, entities[i].getDisplayName());
        cstmt.setString(5, entities[i].getAgent());
        cstmt.setString(6, entities[i].getTimeZone());
        // parameter 7 is always passed as null
        cstmt.setNull(7, java.sql.Types.VARCHAR);
        // categoryProps must hold at least five entries, or this throws
        // ArrayIndexOutOfBoundsException.
        cstmt.setString(8, categoryProps[0]);
        cstmt.setString(9, categoryProps[1]);
        cstmt.setString(10, categoryProps[2]);
        cstmt.setString(11, categoryProps[3]);
        cstmt.setString(12, categoryProps[4]);
        // The propagation flag is passed as the number 1 or 0.
        if (entities[i].getIsPropagating())
        {
          cstmt.setInt(13, 1);
        }
        else
        {
          cstmt.setInt(13, 0);
        }
        cstmt.setString(14, owner);
        cstmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Performs and returns the test results for the given ManageableEntity. Parsing of the results
   * is left to the caller. The entity's credentials are moved to its properties and the plugins
   * are pushed to its agent before the tests are run.
   * 
   * @param conn - connection to EM repository
   * @param entity -
   *            for which the tests needs to be performed
   * @return a List of Results for the entity
   * @throws InvalidEntityException
   * @throws InvalidPropertyException
   * @throws InsufficientPrivilegesException
   * @throws UnsupportedOperationException
   * @throws EntityException 
   * @throws TMCommException 
   * @throws TMExchangeException 
   * @throws EMCredentialException 
   * @throws Exception 
   */
  public static List<String> testEntities(Connection conn, ManageableEntity entity)
                                                                                            throws InvalidEntityException,
                                                                                            InvalidPropertyException,
                                                                                            InsufficientPrivilegesException,
                                                                                            oracle.sysman.emSDK.core.target.UnsupportedOperationException,
                                                                                            EntityException, TMCommException, TMExchangeException, EMCredentialException, Exception
  {
    if (entity == null)
    {
      return null;
    }    
    
    //Move the Creds to props
    EMCredentialUtil.moveCredsToProps(entity);    

    ArrayList<ManageableEntity> entitiesList = new ArrayList<ManageableEntity>();
    entitiesList.add(entity);
    ArrayList<TMTargetInstance> instList = EntityUtil.getTMInstances(conn, entitiesList);
    TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
    TMClient tmClient = null;
    tmClient = TMClientFactory.getTMClient(entity.getAgent());
    
    //push the plugins
    ManageableEntity entArray[] = new ManageableEntity[1];
    entArray[0] = entity;
        
     // Plugins are pushed to the agent before the monitor test runs on it.
     EntityUtil.pushPlugin(conn, entity.getAgent(), entArray);
    
    HashMap<TargetID, List<String>> testResults = new HashMap<TargetID, List<String>>();
    testResults = (HashMap<TargetID, List<String>>)tmClient.TMMonitorTest(instList);
    // Results are keyed by the ID made from type and name. It returns null when the agent returned
    // nothing for this entity.
    return testResults.get(TargetID.generateID(entity.getType(), entity.getName()));
  }
 /**
  * get targetNames from agent
  * @param conn
  * @param targetName
  * @param targetType
  * @param emdURL
  * @return
  * @throws SQLException
  */
  public static ARRAY getTargetOnAgent(Connection conn, String targetName, String targetType,
                                        String emdURL)
                                                      throws SQLException
  {
    OracleCallableStatement cstmt = null;
    ARRAY targetNamesArray = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN "+
                                                             "em_target.get_targets_on_agent("+
                                                             "    p_target_name   =>?,\n"+
                                                             "  p_target_type   =>?,\n" +
                                                             "  p_emd_url       =>?,\n" +
                                                             "  p_target_names  =>?); " +
                                                             " end;");
      cstmt.setString(1,targetName);
      cstmt.setString(2,targetType);
      cstmt.setString(3,emdURL);
      cstmt.registerOutParameter(4,OracleTypes.ARRAY,"MGMT_MEDIUM_STRING_TABLE");
      cstmt.execute();
      targetNamesArray = cstmt.getARRAY(4);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return(targetNamesArray);
  }
  /**
   * 
   * @param conn
   * @param targetNames
   * @param targetType
   * @param emdURL
   * @param brokenReason
   * @param brokenStr
   * @return
   * @throws SQLException
   */
  public static ARRAY modifyTargetStatus(Connection conn, String[] targetNames,
                                            String targetType, String emdURL, int brokenReason, String brokenStr)
                                                                                             throws SQLException
  {
    OracleCallableStatement cstmt = null;
    String targetGuid = null;
    List<String> tGuidList= new ArrayList<String>();
    ARRAY targetGuids = null;
    try 
    { 
      ArrayDescriptor tGuidArray = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN "+
                                                             "em_target.modify_target("+
                                                             "    p_target_guid          =>?,\n"+
                                                             "  p_target_name          =>?,\n" +
                                                             "  p_target_type          =>?,\n" +
                                                             "  p_emd_url              =>?,\n" +
                                                             "  p_broken_reason        =>?,\n" +
                                                             "  p_from_loader          =>?,\n" +
                                                             "  p_broken_str           =>?); "+
                                                             " end;");
      // Everything except the target name is bound once and reused. Only parameter 2 changes on
      // each loop pass, and one GUID is collected per name in input order.
      cstmt.clearParameters();
      cstmt.registerOutParameter(1,OracleTypes.RAW);
      cstmt.setString(3,targetType);
      cstmt.setString(4,emdURL);
      cstmt.setInt(5,brokenReason);
      // The from-loader parameter is always passed as 1.
      cstmt.setInt(6,1);
      cstmt.setString(7,brokenStr);
      for (int i=0;i<targetNames.length;i++)
      {
        cstmt.setString(2,targetNames[i]);
        cstmt.execute();
        targetGuid = cstmt.getString(1);
        tGuidList.add(targetGuid);
      }
      targetGuids =  new ARRAY(tGuidArray,conn,tGuidList.toArray());
    }
    finally
    {
      if (cstmt != null)
      {
        cstmt.close();
      }
    }
    return (targetGuids);
  }
  /**
   * Returns the EMD URL of the given agent, or null if it is not found.
   */
  public static String getEmdUrl(Connection conn, String agentName) 
                                                 throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String emdURL = null;
    try
    {
      stmt = conn.prepareCall("SELECT emd_url "
                                  + "  FROM mgmt_targets "
                                  + " WHERE target_name=? "
                                  + "   AND target_type=? ");
      stmt.clearParameters();
      stmt.setString(1, agentName);
      stmt.setString(2, "oracle_emd");
      rs = stmt.executeQuery();
      // Only the first matching row is used. It returns null when the agent has no row.
      if (rs != null)
      {
        if (rs.next())
        {
          emdURL = rs.getString(1);
        }
      }
      
    }
    finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);     
    }
    return emdURL;
  }
  /**
   * This API validates the EMD URL's in the given array. It modifies the EMD URL if
   * an agent has changed secure mode.
   * 
   * @param conn
   * @throws SQLException
   */
  public static void validateEmdUrls(Connection conn, String[] emdUrls, Logger clog) throws SQLException
  {
    // A null connection or null array leaves the input untouched.
    if (conn == null || emdUrls == null)
    {
      return;
    }
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {
      Logger log = (clog == null) ? m_log : clog;
      HashMap<String, String> hash = new HashMap<String, String>();
      String sql = "SELECT EM_TARGET.get_toggled_emd_url(?) FROM DUAL";
      stmt = conn.prepareStatement(sql);
      log.warning("EntityUtil::validateEmdUrls: begin " + emdUrls.length, new Object[0]);
      for (int i = 0; i < emdUrls.length; i++)
      {
        // Each distinct URL is looked up only once per call; repeats reuse the cached result,
        // including a cached null.
        if (hash.containsKey(emdUrls[i]))
        {
          emdUrls[i] = hash.get(emdUrls[i]);
        }
        else
        {
          stmt.setString(1, emdUrls[i]);
          rs = stmt.executeQuery();
          // The array is updated in place. A URL whose agent is not in the repository becomes
          // null, and a URL whose agent changed secure mode is replaced by the toggled URL.
          if (rs.next())
          {
            String toggledEmdUrl = rs.getString(1);
            if (toggledEmdUrl == null)
            {
              log.warning("EntityUtil::validateEmdUrls:" + emdUrls[i]
                  + ": set to null as agent does not exist in Repo", new Object[0]);
            }
            else if (toggledEmdUrl.equals(emdUrls[i]) == false)
            {
              log.warning("EntityUtil::validateEmdUrls:" + emdUrls[i]
                  + ": toggled emd_url as agent changed secure mode", new Object[0]);
            }
            hash.put(emdUrls[i], toggledEmdUrl);
            emdUrls[i] = toggledEmdUrl;
          }
          rs.close();
        }
      }
      log.warning("EntityUtil::validateEmdUrls: end " + emdUrls.length, new Object[0]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  /**
   * This API validates the EMD URL. It will change the EMD URL if
   * the agent has changed secure mode. Otherwise EMD URL will remain as it is
   * @param conn
   * @param emdUrl
   * @throws SQLException
   */
  public static String validateEmdUrl(Connection conn, String emdUrl, Logger cLog) throws SQLException
  {
    // A one-element array lets this reuse the in-place batch validation. It returns the possibly
    // null or toggled URL.
    String[] emdUrls = new String[] { emdUrl };
    EntityUtil.validateEmdUrls(conn, emdUrls, cLog);
    return(emdUrls[0]);
  }

  /**
   * Picks an integer from EMD configEntry for the specified parameter.
   * Returns the supplied
   * default on error
   * 
   * @param property
   * @param defaultTimeout
   * @return
   */
  private static final int getEMDTimeout(String property, int defaultTimeout)
  {
    int timeout = defaultTimeout;

    try
    {
      // Any failure to read the setting falls back to the supplied default, in milliseconds.
      timeout = ConfigManager.getInstance().getIntProperty(property, timeout);
    }
    catch (Exception e)
    {
      m_log.warning("Unable to fetch value for parameter " + property + ". Using default (ms) "
          + defaultTimeout, e);
      timeout = defaultTimeout;
    }
    return timeout;
  }

  static final int getEMDReadTimeout()
  {
    // default to 10 minutes
    return getEMDTimeout("oracle.sysman.emdrep.target.DeleteTarget.emdReadTimeout", 600 * 1000);
  }

  static final int getEMDConnectionTimeout()
  {
    // default to 10 minutes
    return getEMDTimeout("oracle.sysman.emdrep.target.DeleteTarget.emdConnTimeout", 600 * 1000);
  }

  /**
   * Creates an EMD client proxy (with timeouts set to respect expectation of this call)
   * 
   * @param emdUrl
   * @param setTimeouts -
   *            whether to apply the configured connection and read timeouts.
   * @return
   */
  public static final EMDClient createRemoteEMDClient(String emdUrl, boolean setTimeouts)
  {
    EMDClient clnt = EMDClient.createRemoteEMDClient(emdUrl);
    // Without timeouts, the client keeps whatever defaults createRemoteEMDClient gives it.
    if (setTimeouts)
    {
      clnt.setInstanceConnectionTimeout(getEMDConnectionTimeout());
      clnt.setInstanceReadTimeout(getEMDReadTimeout());
    }
    return clnt;
  }

  public static final EMDClient createRemoteEMDClient(String emdUrl)
  {
    // The one-argument form always applies the configured timeouts.
    return createRemoteEMDClient(emdUrl, true);
  }

  /**
   *  {@documentation.consumed}
   * @throws SQLException 
   *   A database access error occurred
   */
  public static void waitForPromote(Connection conn, ManageableEntity me, long timeOut)
    throws TimedOutException, TargetBrokenException, InvalidEntityException, SQLException
  {
    // Status 2 means a timeout, 1 means the target is broken and 5 means the entity is invalid;
    // each is thrown as its own exception. Any other status returns normally. A null entity leads
    // to a NullPointerException here, because waitForTargetPromote returns null for it.
    EntityPromoteDetails promoteDetails = waitForTargetPromote(conn, me, timeOut);
    int promoteStatus = promoteDetails.getPromoteStatus();
    if (promoteStatus == 2)
    {
      throw new TimedOutException("Timed out while waiting for the target to get promoted", me);
    }
    else if (promoteStatus == 1)
    {
      throw new TargetBrokenException(promoteDetails.getBrokenReason(), me);
    }
    else if (promoteStatus == 5)
    {
      throw new InvalidEntityException(promoteDetails.getBrokenReason(), me);
    }
  }

  static String getRepoOwner() throws Exception
  {
    RepositoryCredInfo rci = EMCredentialStore.getRepositoryCredInfo();    
    return rci.getReposUser();
  }


  /**
   * Delete Node. Runs procedure: em_target.delete_node(target_name, target_type, agent_name)
   * @param targetEntity - MutliAgent target
   * @param agentEntityName - agent target
   * @throws InvalidEntityException
   * @throws UnsupportedOperationException
   * @throws EntityException
   */
    public static void deleteNode(Connection conn, ManageableEntity targetEntity, String agentEntityName)
            throws InvalidEntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException, EntityException
    {
        if (m_log.isFineEnabled())
            m_log.fine("Delete Node. Delete MultiAgent target");
        // Both the entity and the agent name are required. Null input is rejected before any
        // database call.
        if (targetEntity == null || agentEntityName == null)
            throw new InvalidEntityException("null entity");
        if (m_log.isFineEnabled())
            m_log.fine("MultiAgent target entity: " + targetEntity.getName() + " from agent entity: " + agentEntityName);
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement)
                    conn.prepareCall("BEGIN EM_TARGET.DELETE_NODE(?,?,?); END;");
            cstmt.setString(1, targetEntity.getName());
            cstmt.setString(2, targetEntity.getType());
            cstmt.setString(3, agentEntityName);
            cstmt.execute();
            if (m_log.isFineEnabled())
                m_log.fine("Deleted Node. MultiAgent target entity: " + targetEntity.getName() + " from agent entity: " + agentEntityName);
        } catch (SQLException se) {
            // The Oracle error code chooses the exception. 20206 becomes InvalidEntityException,
            // 20622 and 20503 become UnsupportedOperationException, and any other code becomes a
            // generic EntityException that carries only the message.
            int i = se.getErrorCode();
            if (i == 20206)
                throw new InvalidEntityException(se.getMessage());
            else if (i == 20622 ||
                    i == 20503)
                throw new oracle.sysman.emSDK.core.target.UnsupportedOperationException(se.getMessage(), targetEntity);
            else
                throw new EntityException(se.getMessage());
        } finally {
            JDBCUtil.close(cstmt);
        }
    }

  /**
   * Marks or un-marks a group of entities as a cloud service.
   * Runs procedure: em_target.set_as_cloud_service(entities_array, isCloudService, error_index)
   * @param entities - Entities array
   * @param isCloudService -- boolean to indicate whether to mark the entities or un-mark them
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static void setAsCloudService(Connection conn, ManageableEntity[] entities, boolean isCloudService) throws InvalidEntityException,  EntityException
  {
    if (m_log.isFineEnabled())
      m_log.fine("setAsCloudService. Start Setting isCloudService property for Entities.");
    // Null or empty input is rejected up front, so the procedure is never called with an empty
    // array.
    if ((entities == null) || (entities.length == 0))
      throw new InvalidEntityException("No Entities Provided");
    if (m_log.isFineEnabled())
      m_log.fine("Setting isCloudService for entities to: " + isCloudService);
    OracleCallableStatement cstmt = null;
    // The boolean is passed to the procedure as a number: 1 to mark and 0 to unmark.
    int cloudServiceFlag = 0;
    if (isCloudService) {
        cloudServiceFlag = 1;
    }
    // Sort the entities first
    EntityUtil.sortEntities(entities);
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.set_as_cloud_service(?,?,?); END;");
      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", EntityUtil.getTargetsARRAY(conn, entities));
      cstmt.setInt(2, cloudServiceFlag);
      cstmt.registerOutParameter(3, Types.NUMERIC);
      cstmt.execute();

      // The out parameter is 0 on success. Otherwise it is the 1-based position of the rejected
      // entity in the array that was sent. For example, 3 points to entities[2].
      int errIndex = cstmt.getInt(3); // could be 0 or index + 1
      if (errIndex > 0)
        throw new InvalidEntityException("Invalid Entity: " + entities[errIndex-1].getName() + ":" + entities[errIndex-1].getType(), entities[errIndex-1]);

      if (m_log.isFineEnabled())
        m_log.fine("setAsCloudService. End Setting isCloudService property for Entities.");
    }
    catch (SQLException se)
    {
       throw new EntityException(se.getMessage());
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

    /**
     * Converts the native database ARRAY into a corresponding java.util.List
     *
     * @param arr TargetArray
     * @return List of ENTITY object
     * @throws SQLException if any
     */
    public static List<ManageableEntity> getEntitiesList(ARRAY arr) throws SQLException
    {
        ManageableEntity[] entities = EntityUtil.getEntitiesArray(arr);

        // This returns a fixed-size list backed by the converted array. Adding or removing
        // elements throws UnsupportedOperationException.
        return Arrays.asList(entities);
    }


    /**
     * Converts a native database ARRAY into a List of ManageableEntity objects.
       This method also gets manageStatus field value associated with each ManageableEntity object.
     * @param arr an ORACLE ARRAY
     * @return List of converted Entity objects; segregated datatype conversion.
     * @throws SQLException
     */
    private static List<ManageableEntity> getEntitiesListWithMngStatus(ARRAY arr) throws SQLException
    {
      // convert array into java array
      if( arr == null)
        return null;
      ManageableEntity[] entities = null;
      Object [] elements = (Object[])arr.getArray();

      // construct ENTITY array for holding entires
      entities = new ManageableEntity [elements.length];

      for( int i = 0; i < elements.length; i++)
      {
        // unwrap struct for each element
        STRUCT struct   = (STRUCT)elements[i];

        Object [] fields = struct.getAttributes(); 
	
        // Only structs with a non-empty name (attribute 1) and type (attribute 2) become entities.
        // Other slots stay null, so the returned list keeps the input's size and positions but may
        // contain nulls.
        if( fields[1]!= null && !"".equals((String)fields[1]) && fields[2]!= null && !"".equals((String)fields[2]) )
        {
          // create entity corresponding to this entry
          String entityName = (String)fields[1];
          String entityType = (String)fields[2];
          ManageableEntity entity= new ManageableEntity(entityType, entityName);

          // fill other properties if available
          RAW rawguid = new RAW((byte [])fields[0]);
          if (rawguid!= null && !LangUtil.isEmpty(rawguid.stringValue()))
          {
            String entityGuid = rawguid.stringValue();

            entity.setEntityGuid(entityGuid);
          }

          // fill manage status
          if (fields[22] != null)
            entity.setManageStatus(((BigDecimal)fields[22]).intValue());

          entities[i] = entity;
        }
        else
          entities[i] = null;
      }

      // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or remove
      // elements.
      return Arrays.asList(entities);
    }

  /**
   * Stick to parent. Sets given parent as parent for given children.
   * Runs procedure: mgmt_target.start_following(parent_target, children_array)
   * @param conn
   * @param parent
   * @param children
   * @throws SQLException
   */
  public void startFollowing(Connection conn,
                             ManageableEntity parent,
                             List<oracle.sysman.emSDK.core.target.ManageableEntity> children) throws SQLException, EntityException
  {
    // A missing parent or an empty child list is a silent no-op, with no database call.
    if (children == null || children.size() == 0 || parent == null)
      return;
    ARRAY targetArray = null;
    m_log.fine("IN EntityUtil.stickToParent()");
    EMSecurityContext.getSecurityContext();
    ManageableEntity[] childrenArr = children.toArray(new ManageableEntity[children.size()]);
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN mgmt_target.start_following(?,?); END;");
      JDBCUtil.setStruct(conn, cstmt, 1, "MGMT_TARGET_OBJ", new Object[]{parent.getName(), parent.getType()});
      JDBCUtil.setArray(conn, cstmt, 2, "MGMT_TARGET_ARRAY", EntityUtil.getTargetsARRAY(conn, childrenArr));
      // call the procedure
      cstmt.execute();
    }
    catch (SQLException se)
    {
      int i = se.getErrorCode();
      // Codes 20206 and 20233 are reported as invalid entities. Other SQL errors propagate
      // unchanged.
      if (i == 20206 ||
              i == 20233)
        throw new InvalidEntityException(se.getMessage());
      else
        throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Un Stick from parent. Unsets/removes parent set for given children.
   * Runs procedure: mgmt_target.stop_following(children_array)
   * @param conn
   * @param children
   * @throws SQLException
   */
  public void stopFollowing(Connection conn,
                             List<oracle.sysman.emSDK.core.target.ManageableEntity> children) throws SQLException, EntityException
  {
    // An empty or null child list returns without calling the database.
    if (children == null || children.size() == 0)
      return;
    ARRAY targetArray = null;
    m_log.fine("IN EntityUtil.unStickFromParent()");
    EMSecurityContext.getSecurityContext();
    ManageableEntity[] childrenArr = children.toArray(new ManageableEntity[children.size()]);
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN mgmt_target.stop_following(?); END;");

      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", EntityUtil.getTargetsARRAY(conn, childrenArr));
      // call the procedure
      cstmt.execute();
    }
    catch (SQLException se)
    {
      int i = se.getErrorCode();
      // Only code 20206 is converted to InvalidEntityException. Every other SQLException is
      // rethrown as it is.
      if( i == 20206)
        throw new InvalidEntityException(se.getMessage());
      else
        throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

    /**
     * Currently does nothing.
     * @param entity
     * @param collections
     */
    public static void setCollectionStatus(ManageableEntity entity, List<oracle.sysman.emSDK.agent.CollectionID> collections)
    {
    }

    /**
     * Executes the PreparedStatement where PreparedStatement contains the Query which will fetch accesspoints for given entity
     * @param stmt - Previuosly created PreparedStatement
     * @param entity - Entity on which query will be fired
     * @return - List<ManageableEntity>
     */
    public static List<ManageableEntity> getAccessPoints(PreparedStatement stmt,
                                                         ManageableEntity entity)
    {
     ResultSet rs = null;
     try
     {
       rs = stmt.executeQuery();
       ArrayList<ManageableEntity> accessPoints = new ArrayList<ManageableEntity>();
       while(rs.next())
       {
         // Columns follow the SELECT order: type, name, emd_url used as the agent, the entity
         // GUID, and the parent GUID.
         ManageableEntity me = new ManageableEntity(rs.getString(1), rs.getString(2));
         me.setAgent(rs.getString(3));
         me.setEntityGuid(rs.getString(4));
         // Each access point gets its own parent copy, which carries the parent GUID from the row
         // rather than sharing the caller's entity.
         ManageableEntity pe = new ManageableEntity(entity.getType(), entity.getName());
         pe.setEntityGuid(rs.getString(5));
         me.setParentEntity(pe);
         accessPoints.add(me);
       }
       return accessPoints;
     }
     catch(SQLException se)
     {
       // A query failure returns null instead of throwing, so callers must handle both null and an
       // empty list.
       return null;
     }
     finally
     {
       // Only the result set is closed here. The statement belongs to the caller.
       JDBCUtil.close(rs);
     }
    }

    /**
     * Fetches the accesspoints for given entity.
     * @param conn
     * @param server
     * @return - List<ManageableEntity>
     */
    public static List<ManageableEntity> getAccessPoints(Connection conn,
                                                         ManageableEntity server)
    {
      PreparedStatement stmt = null;
      try
      {
        // Only rows with manage_status 6 are returned, ordered by agent URL, then type and name.
        stmt = conn.prepareStatement("SELECT ent.entity_type,ent.entity_name,ent.emd_url, ent.entity_guid, ent.parent_entity_guid " +
                                     " FROM em_manageable_entities ent " +
                                     " WHERE  ent.parent_entity_type = ? " +
                                     "   AND  ent.parent_entity_name = ? " +
                                     "   AND  manage_status          = 6 ORDER BY emd_url,entity_type,entity_name ");
        stmt.setString(1, server.getType());
        stmt.setString(2, server.getName());
        return getAccessPoints(stmt, server);
      }
      catch(SQLException se)
      {
        // Failures while preparing or binding also produce null rather than an exception.
        return null;
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }

    /**
     * Fetches the accesspoints only from given Agent for given entity.
     * @param conn
     * @param server
     * @param agent
     * @return - List<ManageableEntity>
     */
    public static List<ManageableEntity> getAccessPoints(Connection conn,
                                                         ManageableEntity server,
                                                         ManageableEntity agent)
    {
      PreparedStatement stmt = null;
      try
      {
        // This is the same as the single-server query, but it is narrowed to access points whose
        // target GUID matches the given agent's entity GUID.
        stmt = conn.prepareStatement("SELECT ent.entity_type,ent.entity_name,ent.emd_url, ent.entity_guid, ent.parent_entity_guid " +
                                     " FROM em_manageable_entities ent , " +
                                     "      mgmt_targets agt"+
                                     " WHERE  ent.parent_entity_type = ? " +
                                     "   AND  ent.parent_entity_name = ? "+
                                     "   AND  ent.target_guid = agt.entity_guid "+
                                     "   AND  agt.target_type = ? "+
                                     "   AND  agt.target_name = ? "+
                                     "   AND  manage_status   = 6 ORDER by emd_url,entity_type,entity_name ");
        stmt.setString(1, server.getType());
        stmt.setString(2, server.getName());
        stmt.setString(3, agent.getType());
        stmt.setString(4, agent.getName());
        return getAccessPoints(stmt, server);
      }
      catch(SQLException se)
      {
        return null;
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }

    /**
     * Fetches the capabilities for all available Accesspoints for given server.
     * @param conn
     * @param server
     * @return Map<ManageableEntity, List<Capability>> : holds mapping capabilities with their owners
     */
    public static Map<ManageableEntity, List<Capability>> getCapabilityMap(Connection conn, ManageableEntity server) throws InvalidEntityException,  EntityException
    {
      // first get server guid from name type pair
      EntityManager entMgr = EntityManager.instance();
      String serverGuid = null;
      try
      {
        // The server's GUID is resolved first, because the capability query filters by parent GUID
        // instead of by name and type.
        serverGuid = entMgr.getEntityGuid(conn, server);
      }
      catch(SQLException se)
      {
        throw new EntityException(se.getMessage());
      }
      ResultSet rs     = null;
      ManageableEntity me = null;
      List<Capability> capList = null;
      Capability cap   = null;
      PreparedStatement stmt = null;
      String currentTarget = null;
      String currentType   = null;
      Map<ManageableEntity, List<Capability>> result = null;
      boolean isFirstAccessPoint   = false;
      boolean isAccessPointChanged = false;
      try
      {
        try
        {
          stmt = conn.prepareStatement("SELECT ent.entity_type,ent.entity_name,map.capability_type, " +
                                       "       map.capability_name, map.priority, map.status, ent.emd_url, " +
                                       "       DECODE(best.entity_guid, null, 0, 1), ent.entity_guid " +
                                       "  FROM em_target_ap_current_cap_map map ," +
                                       "       em_manageable_entities ent, " +
                                       "       em_target_ap_cap_best_imp best " +
                                       " WHERE  ent.entity_guid = map.entity_guid " +
                                       "   AND  ent.parent_entity_guid = HEXTORAW(?) "+
                                       "   AND  ent.manage_status = 6" +
                                       "   AND  map.entity_guid = best.entity_guid(+) " +
                                       "   AND  map.capability_name = best.capability_name(+) " +
                                       "   AND  map.capability_type = best.capability_type(+) " +
                                       " ORDER by ent.entity_type,ent.entity_name,map.capability_type,map.capability_name ");
          // The GUID is bound as a string and converted with HEXTORAW in SQL, so it must be a hex
          // string.
          stmt.setString(1, serverGuid);
          rs=stmt.executeQuery();
          // The result is a TreeMap, so ManageableEntity keys are ordered by their natural
          // ordering, not by query order. Two keys that compare equal would replace each other's
          // capability lists.
          result = new TreeMap<>();
          //iterate through the result and get access points and corresponding caps
          while(rs.next())
          {
            // check the access point
            if(currentTarget == null)
              isFirstAccessPoint =true;
            else if(currentTarget.equals(rs.getString(2)) &&
                    currentType.equals(rs.getString(1)))
            {
              isFirstAccessPoint   = false;
              isAccessPointChanged = false;
            }
            else
              isAccessPointChanged = true;

            // Rows for one access point arrive together because the query orders by entity type
            // and name. A new ManageableEntity and capability list start only when that pair
            // changes, so the ORDER BY must keep type and name as its leading keys.
            if(isFirstAccessPoint || isAccessPointChanged)
            {
              currentTarget = rs.getString(2);
              currentType   = rs.getString(1);
              if(isAccessPointChanged)
                result.put(me, capList);
              me = new ManageableEntity(currentType, currentTarget);
              me.setEntityGuid(rs.getString(9));
              me.setAgent(rs.getString(7));
              capList = new ArrayList<Capability>();
            }

            cap = new Capability();
            // The capability type column is stored 1-based, so 1 maps to the first CapabilityTypes
            // constant. A value of 0 or one above the enum size throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            cap.setType(Capability.CapabilityTypes.values()[rs.getInt(3) -1]);
            cap.setName(rs.getString(4));
            cap.setPriority(rs.getInt(5));
            // The status column is also 1-based against CapabilityStates, with the same range rule
            // as the type column.
            cap.setStatus((Capability.CapabilityStates.values())[rs.getInt(6)-1]);
            // Column 8 is 1 when the outer join found a matching best-implementor row and 0
            // otherwise.
            cap.setBestImplementor(1 == rs.getInt(8));
            capList.add(cap);
          }
          // signup for last access point
          if(me!= null)
            result.put(me, capList);
        }
        catch(SQLException se)
        {
          throw new EntityException(se.getMessage());
        }
      }
      finally
      {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
      }
      return result;
    }

    /**
     * Fetches the best implementer for given Access point server and proactive action.
     * @param conn
     * @param server
     * @param actionName
     * @return - Entity
     */
    public static ManageableEntity getActionBestImplementer(Connection conn, ManageableEntity server, String actionName) throws InvalidEntityException,  EntityException
    {
      return getBestImplementer(conn, server, actionName, Capability.CapabilityTypes.ACTION);
    }

    /**
     * Fetches the best implementer for given Access point server and collection or Action.
     * @param conn
     * @param server
     * @param collOrActionName
     * @param collOrAction
     * @return - Entity
     */
    public static ManageableEntity getBestImplementer(Connection conn,
                                                      ManageableEntity server,
                                                      String collOrActionName,
                                                      Capability.CapabilityTypes collOrAction) throws InvalidEntityException,  EntityException
    {
      // first get server actual target guid from name type pair
      EntityManager entMgr = EntityManager.instance();
      String serverTargetGuid = null;
      try
      {
        serverTargetGuid = entMgr.getEntityGuid(conn, server);
      }
      catch(SQLException se)
      {
        // Code 20206 from the GUID lookup means the server is unknown, and is reported as
        // InvalidEntityException.
        if( 20206 == se.getErrorCode())
          throw new InvalidEntityException(se.getMessage());
        throw new EntityException(se.getMessage());
      }

      ResultSet rs        = null;
      ManageableEntity me = null;


      PreparedStatement stmt = null;
      try
      {
        try
        {
          stmt = conn.prepareStatement("SELECT ent.entity_type,ent.entity_name " +
                                  "  FROM em_target_ap_cap_best_imp best ," +
                                  "       em_manageable_entities ent, " +
                                  "       mgmt_targets tar " +
                                  " WHERE  tar.target_guid = HEXTORAW(?) " +
                                  "   AND  ent.entity_guid = best.entity_guid " +
                                  "   AND  best.parent_entity_guid = tar.target_guid " +
                                  "   AND  best.capability_type = ? "+
                                  "   AND  best.capability_name = ? ");
          stmt.setString(1, serverTargetGuid);
          // The capability type is bound by its numeric value, which must match capability_type in
          // the table.
          stmt.setInt(2, collOrAction.getValue());
          stmt.setString(3, collOrActionName);
          rs=stmt.executeQuery();
          // If several best implementors match, each row overwrites me, so the last row returned
          // wins. No row gives null.
          while(rs.next())
          {
            me = new ManageableEntity(rs.getString(1),rs.getString(2));
            me.setParentEntity(server);
          }
        }
        catch(SQLException se)
        {
          throw new EntityException(se.getMessage());
        }
      }
      finally
      {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
      }
      return me;
    }

    /**
     * Fetches the best implementer for given Access point server and on-demand collection.
     * @param conn
     * @param server
     * @param collectionName
     * @return - Entity
     */
    public static ManageableEntity getCollectionBestImplementer(Connection conn, ManageableEntity server, String collectionName) throws InvalidEntityException,  EntityException
    {
      return getBestImplementer(conn, server, collectionName, Capability.CapabilityTypes.COLLECTION);
    }

    /**
     * Fetches the best implementer for given Access point server and the collection name for given metric
     * @param conn
     * @param server
     * @param metricName
     * @return - Entity
     */
    public static ManageableEntity getMetricBestImplementer(Connection conn, ManageableEntity server, String metricName) throws InvalidEntityException,  EntityException
    {
      ManageableEntity me = null;
      OracleCallableStatement cstmt = null;
      String collectionName = null;
      try
      {
          cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN   ? := mgmt_collection.get_collection_name(?, ?, ?);END;");
          cstmt.registerOutParameter(1, Types.VARCHAR);
          cstmt.setString(2, server.getName());
          cstmt.setString(3, server.getType());
          cstmt.setString(4, metricName);
          cstmt.execute();
          // A null collection name means the metric maps to no collection, and the method returns
          // null without querying for an implementor.
          collectionName = cstmt.getString(1);
          if ( collectionName != null )
          {
            me = getBestImplementer(conn, server, collectionName, Capability.CapabilityTypes.COLLECTION);
          }
      }
      catch (SQLException se)
      {
          throw new EntityException(se.getMessage());
      }
      finally
      {
          JDBCUtil.close(cstmt);
      }
      return me;
    }

    /**
     * Enable given capabilities for given Access point server
     * @param conn
     * @param server
     * @param capabilities
     */
    public static void enableCapabilities(Connection conn, ManageableEntity server, List<Capability> capabilities) throws Exception
    {
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)
                     conn.prepareCall("BEGIN em_target_ap.enable_capabilities(?, ?, ?); END;");
            cstmt.setString(1, server.getName());
            cstmt.setString(2, server.getType());
            // The capabilities are sent as one EM_CAPABILITY_ARRAY, so the whole list is enabled
            // by a single procedure call.
            JDBCUtil.setArray(conn,
                              cstmt,
                              3,
                              "EM_CAPABILITY_ARRAY",
                              EntityUtil.getCapsARRAY(conn, capabilities));
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Disable given capabilities for given Access point server
     * @param conn
     * @param server
     * @param capabilities
     * @throws Exception
     */
    public static void disableCapabilities(Connection conn, ManageableEntity server, List<Capability> capabilities) throws Exception
    {
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)
                     conn.prepareCall("BEGIN em_target_ap.disable_capabilities(?, ?, ?); END;");
            cstmt.setString(1, server.getName());
            cstmt.setString(2, server.getType());
            // Disabling uses the same array form as enabling, and the whole list goes in one call.
            JDBCUtil.setArray(conn,
                              cstmt,
                              3,
                              "EM_CAPABILITY_ARRAY",
                              EntityUtil.getCapsARRAY(conn, capabilities));
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     *  Alters the schedule status for collections hosted on pivot entity
     *  and it is automated action
     * @param conn
     * @param loadId - String
     * @param agentGuid - Agent guid
     */
    public static void alterCollectionStatus(Connection conn, String loadId, String agentGuid) throws Exception
    {
        OracleCallableStatement cstmt = null;
        ResultSet capChgRs            = null;
        try
        {
          cstmt = (OracleCallableStatement)
                    conn.prepareCall("BEGIN ? := em_target_ap.get_capability_changes(?, ?); END;");
          // The function returns a REF CURSOR of capability changes, which setCapabilities reads
          // row by row.
          cstmt.registerOutParameter(1,OracleTypes.CURSOR);
          cstmt.setString(2,loadId);
          cstmt.setString(3,agentGuid);
          cstmt.execute();
          capChgRs = cstmt.getCursor(1);
          setCapabilities(conn, capChgRs);
        }
        finally
        {
            // The cursor is closed before the statement that produced it.
            JDBCUtil.close(capChgRs);
            JDBCUtil.close(cstmt);
        }
    }

    /**
     *  Processes the management capability load for given loadId.
     *  Runs procedure: em_target_ap.handle_capabilities_load(loadId)
     * @param conn
     * @param loadId - String
     */
    public static void processCapabilityLoad(Connection conn, String loadId) throws Exception
    {
        OracleCallableStatement cstmt = null;
        ResultSet capChgRs            = null;
        try
        {
          cstmt = (OracleCallableStatement)
                    conn.prepareCall("BEGIN em_target_ap.handle_capabilities_load(?); END;");
          cstmt.setString(1,loadId);
          cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(capChgRs);
            JDBCUtil.close(cstmt);
        }
    }

    // builds the enable/disable collection sets per target from the capability changes and applies them
    private static void setCapabilities(Connection conn, ResultSet caps) throws SQLException, Exception
    {
      List<TargetAgentInfo> targetAgentsInfo = new ArrayList<TargetAgentInfo>();
      TargetAgentInfo targetAgentInfo        = null;
      Set<String> disableCollections         = null;
      Set<String> enableCollections          = null;
      String serverTargetName                = null;
      String serverTargetType                = null;
      String serverTargetGuid                = null;
      String agentUrl                        = null;
      String targetGuid                      = null;
      String currTargetName                  = null;
      String currTargetType                  = null;
      String prevTargetName                  = "";
      String prevTargetType                  = "";
      String currCappName                    = null;
      int currStatus                         = -1;


      if(caps != null)
      {
        while(caps.next())
        {
          targetGuid         = caps.getString(1);
          currTargetName     = caps.getString(2);
          currTargetType     = caps.getString(3);
          currCappName       = caps.getString(4);
          currStatus         = caps.getInt(5);
          serverTargetName   = caps.getString(6);
          serverTargetType   = caps.getString(7);
          serverTargetGuid   = caps.getString(8);
          agentUrl           = caps.getString(9);

          // Capability rows are grouped by consecutive target name and type, so the cursor has to
          // return each target's rows together. A target that appears again later gets a second
          // TargetAgentInfo entry. The previous name and type start as empty strings, so the first
          // row always opens a new entry, as long as the name and type are not empty.
          if(!prevTargetName.equals(currTargetName) ||
             !prevTargetType.equals(currTargetType))
          {
            prevTargetName     = currTargetName;
            prevTargetType     = currTargetType;
            // start a new target/agent entry holding the collections to disable and enable
            disableCollections       = new HashSet<String>();
            enableCollections        = new HashSet<String>();
            // The two sets are handed to TargetAgentInfo and then filled in by the following rows,
            // so later adds still show up in this entry.
            targetAgentInfo          = new TargetAgentInfo(serverTargetName,
                                                           serverTargetType,
                                                           serverTargetGuid,
                                                           currTargetName,
                                                           currTargetType,
                                                           targetGuid,
                                                           agentUrl,
                                                           disableCollections,
                                                           enableCollections);
            targetAgentsInfo.add(targetAgentInfo);
          }
          // Status 1 means the collection is enabled. Any other status leads to disabling, subject
          // to the ME$ checks below.
          if(currStatus       == 1)
              enableCollections.add(currCappName);
          else
          {
            // Capabilities named with the ME$ prefix are disabled only when the collect-when-down
            // flag is not set, or when the flag is set and another implementor exists. Otherwise
            // such a capability appears in neither set.
            if(currCappName.startsWith("ME$"))
            {
                int isMextCollectWhenDown = 0;
                OracleCallableStatement lcstmt = null;
                try
                {
                     // check for collect when down flag set for current capability
                     lcstmt = (OracleCallableStatement)
                               conn.prepareCall("BEGIN ? := em_target_ap.is_collect_when_down(hextoraw(?),?); END;");
                     // The function returns an integer flag, where 0 means collect-when-down is
                     // not set.
                     lcstmt.registerOutParameter(1, Types.INTEGER);
                     lcstmt.setString(2,targetGuid);
                     lcstmt.setString(3,currCappName);
                     lcstmt.execute();
                     isMextCollectWhenDown = lcstmt.getInt(1);
                     //Now do cleanup work for lcstmt
                     JDBCUtil.close(lcstmt);
                     // Collect when down flag not set then add it to disabled list
                     if(0 == isMextCollectWhenDown)
                        disableCollections.add(currCappName);
                     else
                     {
                        // collect when down flag is set then check whether any other
                        // implementer is available for this capapbility
                        lcstmt = (OracleCallableStatement)
                                  conn.prepareCall("BEGIN ? := em_target_ap.any_other_implemter(hextoraw(?)); END;");
                        lcstmt.registerOutParameter(1, Types.INTEGER);
                        lcstmt.setString(2,targetGuid);
                        lcstmt.execute();
                        int anyOtherImplementer = lcstmt.getInt(1);
                        // Any positive count of other implementors means this target can drop the
                        // collection.
                        if(anyOtherImplementer > 0)
                          disableCollections.add(currCappName);
                     }
                }
                finally
                {
                    JDBCUtil.close(lcstmt);
                }
            }
            else
                disableCollections.add(currCappName);
          }
        }
        // All collected per-target changes are applied in one call, and only after the whole
        // cursor has been read. When caps is null, nothing is applied.
        CollectionUtil.modifyCollectionStatus(conn, targetAgentsInfo);
      }
    }



  private static ArrayList<TMTargetInstance> getTMInstances(Connection conn, List<ManageableEntity> entities)
  {
    ArrayList<TMTargetInstance> instList = new ArrayList<TMTargetInstance>();

    for (ManageableEntity entity : entities)
    {
      TMTargetInstance instTM = null;
      instTM = TMClientFactory.newTargetInstance();
      instTM.setType(entity.getType());
      instTM.setName(entity.getName());
      instTM.setEmdUrl(entity.getAgent());
      if (entity.getProperties() != null)
      {
        for (TargetProperty prop : entity.getProperties())
        {
          TMTargetInstanceProperty TMprop = new TMTargetInstanceProperty();
          TMprop.setName(prop.getName());
          TMprop.setValue(prop.getValue());
          instTM.addProperty(TMprop);
        }
      }
      HashMap<String, EMCredential> creds = entity.getMonitoringCredentials();
      if (creds != null)
        EMCredentialUtil.setCredsinTargetInst(conn, instTM, creds);
      instList.add(instTM);
    }
    return instList;
  }

  private static ManageableEntity[] getApEntities(ManageableEntity[] entities)
  {
    List<ManageableEntity> apEntities = new ArrayList<ManageableEntity>();
    ManageableEntity[] entArray = null;

    for (int i = 0; i < entities.length; i++)
    {
      // Only entities with an agent and a parent entity take part in correlation; the parent
      // receives the computed identifier.
      if ((entities[i] != null) && (entities[i].getAgent() != null) && (entities[i].getParentEntity() != null))
      {
        apEntities.add(entities[i]);
      }
    }

    // Returns null, not an empty array, when nothing qualifies; the caller checks for null.
    if (apEntities.size() > 0)
    {
      entArray = apEntities.toArray(new ManageableEntity[0]);
    }

    return entArray;
  }

  private EntityResult getEntityResult(ManageableEntity entity, TargetClient.CorrelationResult result)
  {
    // The result starts as a failure so that a missing correlation result, or one without IDs, is
    // still reported for the entity. A non-null result replaces the exception only when it carries
    // its own error, and copies the broken code and reason.
    EntityResult res = new EntityResult(entity, new EntityException("Correlation result is empty or not set for " + entity.getName()));
    if (result != null)
    {
      if (result.getError() != null)
        res.setException(result.getError());
      res.setBrokenCode(result.getBrokenCode());
      res.setBrokenReason(result.getBrokenReason());
    }

    return res;
  }

  public EntityResult[] setCorrelationAttributes(Connection conn, ManageableEntity[] entities)
  {
    ManageableEntity[] apEntities = getApEntities(entities);
    List<EntityResult> entityResults = new ArrayList<EntityResult>();
    // Set here but never read afterwards.
    boolean pluginDeployed = false;
    if (apEntities != null)
    {
      // The remote client implementation must be loaded before any TMClient is obtained below.
      TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

      HashMap<String, List<ManageableEntity>> agtEntityMap = splitEntities(apEntities);

      for (Map.Entry<String, List<ManageableEntity>> entry : agtEntityMap.entrySet())
      {
        // Groups without an agent key or without entities produce no result at all, so those
        // entities are absent from the returned array.
        if ((entry.getKey() == null) || entry.getKey().isEmpty() || (entry.getValue() == null) || (entry.getValue().size() <= 0))
        {
          continue;
        }

        boolean exceptionRaised = false;
        // Instances, with monitoring credentials, are built before contacting the agent, once per
        // agent group.
        ArrayList<TMTargetInstance> instList = getTMInstances(conn, entry.getValue());
        TMClient tmClient = null;
        try
        {
          tmClient = TMClientFactory.getTMClient(entry.getKey());
          ManageableEntity[] entArray = entry.getValue().toArray(new ManageableEntity[0]);
          // Getting the client or pushing the plug-in must succeed first; if either fails, every
          // entity of that agent gets the same exception and correlation is skipped.
          pushPlugin(conn, entry.getKey(), entArray);
        }
        catch (Exception e)
        {
          // continue with next agent
          for (ManageableEntity entity : entry.getValue())
          {
            entityResults.add(new EntityResult(entity, e));
          }
          exceptionRaised = true;
        }
        if (!exceptionRaised)
        {
          try
          {
            // A null map adds no results for this agent's entities.
            Map<TargetID, TargetClient.CorrelationResult> corrResults = tmClient.computeCorrelationIdentifiersByTarget(instList);

            if (corrResults != null)
            {
              for (ManageableEntity entity : entry.getValue())
              {
                // Results are matched by the ID generated from type and name, so entity type and
                // name must equal those sent in instList.
                TargetClient.CorrelationResult result = corrResults.get(TargetID.generateID(entity.getType(), entity.getName()));

                if ((result != null) && (result.getCorrelationIds() != null))
                {

                  List<TreeSet<NVPair>> attrsLists = new ArrayList<TreeSet<NVPair>>();
                  for (int i = 0; i < result.getCorrelationIds().size(); i++)
                  {
                    // Each correlation ID becomes its own set holding a key pair and a value pair.
                    TreeSet<NVPair> attrslist = new TreeSet<NVPair>();
                    NVPair keypair = new NVPair("correlation_key", ((TargetClient.CorrelationId)result.getCorrelationIds().get(i)).getKey());
                    NVPair valuepair = new NVPair("correlation_value", ((TargetClient.CorrelationId)result.getCorrelationIds().get(i)).getValue());
                    attrslist.add(keypair);
                    attrslist.add(valuepair);
                    attrsLists.add(attrslist);
                  }
                  // An empty ID list falls through to getEntityResult, which reports it as a
                  // failure.
                  if (attrsLists.size() > 0)
                  {
                    Identifier identifier = new Identifier(conn, entity.getParentEntity().getType(), attrsLists);
                    entity.getParentEntity().setIdentifier(identifier);
                    // A null exception marks success.
                    entityResults.add(new EntityResult(entity, null));
                  }
                  else
                  {
                    entityResults.add(getEntityResult(entity, result));
                  }
                }
                else
                {
                  entityResults.add(getEntityResult(entity, result));
                }
              }
            }
          }
          catch (Exception e)
          {
            for (ManageableEntity entity : entry.getValue())
            {
              entityResults.add(new EntityResult(entity, e));
            }
          }
        }
      }
    }

    EntityResult[] entityResultsArray = entityResults.toArray(new EntityResult[0]);

    return entityResultsArray;
  }

  public int isExtendedTargetType(Connection conn, String targetType, String extendedTargetType)
      throws EntityException
  {

      OraclePreparedStatement pstmt = null;
      ResultSet rs = null;
      int parentLevel = 0;

      // A null type on either side is treated as not extending, rather than as an error.
      if((targetType == null) || (extendedTargetType == null))
        return parentLevel;

      try
      {
        pstmt = (OraclePreparedStatement)conn.prepareStatement(
        "SELECT parent_level " +
          "  FROM mgmt_target_type_extends " +
          " WHERE target_type = ? " +
          "   AND parent_target_type = ?");
        pstmt.setString(1, targetType);
        pstmt.setString(2, extendedTargetType);
        rs = pstmt.executeQuery();

        // If several rows match, the last one read wins; no row leaves 0, meaning the type does
        // not extend the other.
        while (rs.next())
          parentLevel = rs.getInt(1);
      }
      catch (Exception e)
      {
        throw new EntityException(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(pstmt, rs);
      }
      return parentLevel;
  }


  /**

   * @param conn
   * @param entity
   * @param extendedTargetType
   * @return the level at which this entity extends the given extendedTypeType.  Will return 0 if this entity
   * does NOT extend such a target type
   * @throws EntityException
   */
  public int isExtendedTarget(Connection conn, ManageableEntity entity, String extendedTargetType)
      throws EntityException
  {
    if (entity == null)
      throw new InvalidEntityException("No Entity Provided");
    // A null extended type returns 0, but a null entity is an error.
    if (extendedTargetType == null)
      return 0;
    return isExtendedTargetType(conn, entity.getType(), extendedTargetType);
  }

  private static void rollbackToSavepoint(Connection conn, Savepoint savePoint)
  {
    // A missing connection or savepoint makes this a no-op, and rollback failures are logged,
    // never rethrown.
    if ((savePoint == null) || (conn == null))
      return;
    try
    {
      conn.rollback(savePoint);
    }
    catch (Exception ex)
    {
      m_log.severe("Exception in rolling back to savepoint with message: " + ex.getMessage(), ex);
    }
  }

  public static void logError(Category log, String msg, Exception ex)
  {
    // Logs the stack trace and then the message on its own line; ex must not be null.
    log.error(msg, ex);
    log.error("Exception info " + ex.getMessage());
  }

  /**
   * Promote the entities of the given target types to OMS
   * @param conn
   * @param targetTypes
   * @throws EntityException
   */
  public static void promoteToOMS(Connection conn, List<String> targetTypes) throws EntityException
  {
    OracleCallableStatement cstmt = null;
    OracleCallableStatement cstmt2 = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall(
          "BEGIN em_target.promote_to_oms(?, ?, ?);" +
              "END;");
      ArrayDescriptor medStringArray = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
      ARRAY entityTypes = new ARRAY(medStringArray, conn, targetTypes.toArray());
      cstmt.setARRAY(1, entityTypes);
      cstmt.registerOutParameter(2, Types.ARRAY, "GC_TARGET_ARRAY");
      cstmt.registerOutParameter(3, Types.NUMERIC);
      cstmt.execute();
      ARRAY targetArray = cstmt.getARRAY(2);
      // If the procedure returns no array, promoteEntities receives null and post_promote_to_oms
      // receives a null array.
      ManageableEntity[] returnedEntities = null;
      if (targetArray != null)
      {
        returnedEntities = getEntitiesArray(targetArray);
      }
      // Entities are promoted before post_promote_to_oms runs, and the single commit covers both
      // calls, so a SQLException in either leaves nothing committed by this method.
      promoteEntities(conn, returnedEntities, false, false, cstmt.getInt(3));
      cstmt2 = (OracleCallableStatement)conn.prepareCall(
          "BEGIN em_target.post_promote_to_oms(?);" +
              "END;");

      cstmt2.setARRAY(1, targetArray);
      cstmt2.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      m_log.severe("Error setting promoteToOMS.. ", e);
      throw new EntityException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(cstmt2);
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Supplementary helper function that calls GET_SUPPORTED_VERSION api of em_target.pl
   * @param conn A valid database connection object
   * @param hostOrAgent host or agent for which the metadata version has to be determined.
   * @param targetTypeList List of types of targets whose metadata version(s) has to be returned.
   * @return A map containing display names and the corresponding metadata version.
   * @throws SQLException
   */
  public static Map<String, String> getSupportedMetaver(Connection conn, ManageableEntity hostOrAgent,
                                                        List<String> targetTypeList)
      throws SQLException
  {
    return getSupportedMetaver(conn, hostOrAgent, targetTypeList, 1);
  }

  /**
   * Helper function that calls GET_SUPPORTED_VERSION api of em_target.pl
   * @param conn A valid database connection object
   * @param hostOrAgent host or agent for which the metadata version has to be determined.
   * @param targetTypeList List of types of targets whose metadata version(s) has to be returned.
   * @param mode value passed as the agent flag when hostOrAgent is an agent
   * @return A map containing display names and the corresponding metadata version.
   * @throws SQLException
   */
  public static Map<String, String> getSupportedMetaver(Connection conn, ManageableEntity hostOrAgent,
                                                        List<String> targetTypeList, int mode)
      throws SQLException
  {
    OracleCallableStatement cstmt = null;
    Map<String, String> metaVers = null;
    int isAgent = 0;
    String inputTargetType = null;

    // Sanity check on hostOrAgent object
    if (hostOrAgent == null)
    {
      return null;
    }
    inputTargetType = hostOrAgent.getType();
    // Only agents and hosts are accepted; any other type returns null, as does a null hostOrAgent.
    // A null type would throw NullPointerException here.
    if (!(inputTargetType.equals("oracle_emd") || inputTargetType.equals("host")))
    {
      return null;
    }

    // A host always sends 0 as the agent flag; an agent sends mode, which defaults to 1 in the
    // three-argument overload.
    if (inputTargetType.equals("oracle_emd"))
    {
      isAgent = mode;
    }

    try
    {
      try
      {
        cstmt = (OracleCallableStatement)conn.prepareCall(
            "BEGIN em_target.get_supported_version(?,?,?,?);" +
                "END;");
        ArrayDescriptor medStringArray = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
        ARRAY targetTypes = new ARRAY(medStringArray, conn, targetTypeList.toArray());
        cstmt.setARRAY(1, targetTypes);
        cstmt.setString(2, hostOrAgent.getName());
        cstmt.setInt(3, isAgent);
        cstmt.registerOutParameter(4, Types.ARRAY, "MGMT_TARGET_ARRAY");
        cstmt.execute();

        ARRAY metaVerInfoArr = cstmt.getARRAY(4);
        // A null output array returns null instead of an empty map, so callers must handle both.
        if (null == metaVerInfoArr)
        {
          return null;
        }
        // The oracle api returns two parameter message, version. Copy them to return metaVer array
        Object[] elements = (Object[])metaVerInfoArr.getArray();
        metaVers = new HashMap<String, String>();
        for (int i = 0; i < elements.length; i++)
        {
          STRUCT struct = (STRUCT)elements[i];
          Object[] fields = (Object[])struct.getAttributes();
          metaVers.put((String)fields[1], (String)fields[0]); // display_name --> metaver
        }
        return metaVers;
      }
      catch (SQLException sqle)
      {
        m_log.severe("Error while getting the metaver for target types for given host/agent: " +
                     hostOrAgent.getName() + "\nError:" +
                     sqle.getMessage());
        throw sqle;
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  public static void logSystemError(Connection conn, int errorType, String module, String errorMsg)
      throws SQLException
  {
    OracleCallableStatement cs = null;
    try
    {
      cs = (OracleCallableStatement)conn
              .prepareCall(
              "BEGIN MGMT_LOG.LOG_ERROR(v_module_name_in => ?, " +
              " v_error_code_in => ?,  v_error_msg_in => ?); " +
              "END;");
      cs.setString(1, module);
      cs.setInt(2, errorType);
      cs.setString(3, errorMsg);
      cs.execute();
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  public static int getJobRetryCount(Connection conn, String jobId, String executionId)
  {
    int jobRetryCount = 0;
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN ? := EM_JOB_UTIL.get_curr_sys_exec_retry_count(HEXTORAW(?), HEXTORAW(?)); END;");
      cstmt.setString(2, jobId.toUpperCase());
      cstmt.setString(3, executionId.toUpperCase());
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.execute();
      jobRetryCount = cstmt.getInt(1);
    }
    catch (SQLException e)
    {
      m_log.severe("Error in getJobRetryCount(): " + e.getMessage());
      // Errors are swallowed and reported as zero retries.
      jobRetryCount = 0;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return jobRetryCount;
  }

  public static boolean isMaxRetriesReached(Connection conn, String jobId, String executionId, String stepName,
                                            String emdURL, int changeSeq)
  {
    int jobRetryCount = 0;
    int jobMaxRetryCount = ConfigManager.getInstance().getIntProperty(
        "oracle.sysman.emdrep.target.MaxAllowedSystemJobRetries", 25);
    jobRetryCount = getJobRetryCount(conn, jobId, executionId);
    // Strictly greater, so with the default maximum of 25 the job aborts only on the 26th retry.
    // getJobRetryCount returns 0 on error, so a failed lookup never aborts.
    if (jobRetryCount > jobMaxRetryCount)
    {
      EntityUtil.logChange(conn, emdURL, 32, stepName +
                           ": Aborting job execution as max retries exceeded", "Current Retry Count: " +
                           jobRetryCount + " Max: " + jobMaxRetryCount, "Job ID: " + jobId + " Exec ID: " +
                           executionId, changeSeq);
      return true;
    }
    return false;
  }

  public static void cleanupPromoteFailures(Connection conn, String emdURL)
  {
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.cleanup_promote_failure(?); END;");
      cstmt.setString(1, emdURL);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      // Failure is recorded through MGMT_LOG; if that logging also fails, the error is dropped and
      // the method returns normally.
      try
      {
        EntityUtil.logSystemError(conn, e.getErrorCode(), "PromoteToAgent", e.getMessage());
      }
      catch (SQLException e1)
      {
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  private static Object[][] getPropArray(List list)
  {
    if ((list != null) && (list.size() > 0))
    {
      Object[][] propArray = new String[list.size()][3];
      for (int i = 0; i < list.size(); i++)
      {
        NVPair pair = (NVPair)list.get(i);
        propArray[i][0] = pair.getName();
        propArray[i][1] = "INSTANCE";
        propArray[i][2] = pair.getValue();
      }
      return propArray;
    }
    else
      return (Object[][])null;
  }


  public static int modifyTarget(Connection conn, TargetInstance ti, String targetDisplayName,
                                 ArrayList properties, ArrayList credentials, boolean propToAgent)
      throws SQLException, EMCredentialException
  {
    int toAgent = propToAgent ? 1 : 0;
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(MODIFY_TARGET);
      stmt.clearParameters();
      int iBind = 1;

      stmt.setString(iBind++, ti.getName());
      stmt.setString(iBind++, ti.getType());

      // Set the Array for Target Properties.
      JDBCUtil.setArray(conn, stmt, iBind++, MGMT_TARGET_PROPERTY_LIST,
                        EntityUtil.getPropArray(properties));

      // The three trailing nvpair arrays are bound as null, so only properties, display name and
      // the agent flag can change here. Keep the bind order matching the eight placeholders in
      // MODIFY_TARGET.
      JDBCUtil.setArray(conn, stmt, iBind++, SMP_EMD_NVPAIR_ARRAY, (Object[][])null );

      JDBCUtil.setArray(conn, stmt, iBind++, SMP_EMD_NVPAIR_ARRAY, (Object[][])null  );

      JDBCUtil.setArray(conn, stmt, iBind++, SMP_EMD_NVPAIR_ARRAY, (Object[][])null  );

      // Set Display Name if new one specified
      if ( (targetDisplayName != null) && (targetDisplayName.trim().length() > 0))
      {
        stmt.setString(iBind++, targetDisplayName);
      }
      else
        stmt.setNull(iBind++, java.sql.Types.VARCHAR);
      // The last bind uses iBind without incrementing because it is the eighth and final
      // placeholder.
      stmt.setInt(iBind, toAgent); // Set "to agent" flag.

      stmt.execute();

      // Handle Credentials that have been changed.
      if(credentials != null && credentials.size()>0) {
        EMSecurityContext.getSecurityContext();  //loads the CS implementation
        EMCredentialServiceImpl cs = (EMCredentialServiceImpl) oracle.sysman.emSDK.sec.authz.EMSecurityContext.getCredentialService();
        HashMap<String, EMCredential> credMap = EMCredentialUtil.getCredMapFromTargetProps(credentials, ti.getType());
        Set<String> credSets = credMap.keySet();
        for (String credSet : credSets) {
          cs.setMonitoringCredentialToRepos(conn, ti.getName(), ti.getType(), credSet, credMap.get(credSet));
        }
      }

    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    // Always returns 0; any failure surfaces as an exception instead.
    return 0;
  }




  /**
   * Update the display name of the entity
   * @param conn
   * @param entity
   * @param newDisplayName
   * @throws SQLException
   * @throws EntityException
   */
  public static void updateDisplayName(Connection conn, ManageableEntity entity, String newDisplayName)
      throws SQLException, EntityException
  {
    if ((newDisplayName == null) || (newDisplayName.trim().length() == 0))
    {
      throw new EntityException("Cannot change display name to an empty or white-space-only string", entity);
    }
    // The limit counts Java chars, so a name of 256 chars passes and 257 fails.
    if (newDisplayName.length() > 256)
    {
      throw new EntityException("Cannot change display name to \"" + newDisplayName +
                                "\" because it is longer than " +
                                256 + " characters", entity);
    }

    TargetInstance ti;
    int returnValue;

    ti = new TargetInstance(entity.getType(), entity.getName(), null, null, null);

    try
    {
      // Properties and credentials are null, so only the display name is sent and the credential
      // branch in modifyTarget is skipped.
      returnValue = EntityUtil.modifyTarget(conn, ti, newDisplayName, null, null, true);
    }
    catch (EMCredentialException e)
    {
      throw new IllegalStateException(
          "Unexpectedly caught EMCredentialException when changing display name for entity " +
              entity.getName() + " of type " + entity.getType() + ". New display name is \"" +
              newDisplayName + "\":" + e.getMessage(), e);
    }

  // modifyTarget always returns 0, so this branch only runs if that method changes its return
  // value.
  if (returnValue != 0)
    {
      throw new EntityException("Failed to change display name for entity " + entity.getName() +
                                " of type " + entity.getType() + ". New display name is \"" +
                                newDisplayName + "\":Returned value is: " +
                                returnValue);
    }
  }
}
