package oracle.sysman.emdrep.target;

import java.util.HashMap;
import java.util.List;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMCompositeMembership;
import oracle.sysman.emSDK.util.logging.Logger;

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
}
