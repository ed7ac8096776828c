/*
 * Declares string constants used as resource and metric keys for a sharded database target,
 * grouped by comments into target titles, shard director, region, service, credential, shardspace,
 * shard group, shard, chunk, data size and replication unit blocks. Each value is exactly the same
 * text as its constant name, with the same case, so writing the literal or the constant gives an
 * equal string. The type holds no methods or state; other code reads these keys, and nothing here
 * fixes an order of use.
 */
package oracle.sysman.db.rsc;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers repeated below
 * change nothing. Because every field is a compile-time constant, the Java compiler copies its
 * value into each class that reads it; changing a value here therefore needs those classes rebuilt
 * before they see the new text.
 */
public interface gds_sharded_databaseMsgID
{
  // target type name
  public static final String GDS_SHARDED_DATABASE = "GDS_SHARDED_DATABASE";
  /**
   * The target keys follow a base, SHORTTITLE and DESC suffix pattern; each suffixed key is its
   * own separate string and is not built from GDS_SHARDED_DATABASE at run time.
   */
  public static final String GDS_SHARDED_DATABASE_SHORTTITLE = "GDS_SHARDED_DATABASE_SHORTTITLE";
  public static final String GDS_SHARDED_DATABASE_DESC = "GDS_SHARDED_DATABASE_DESC";

  /**
   * HA_GDS_SUMMARY and HA_SHARD_GDS_SUMMARY differ only by the SHARD part, so they are two
   * distinct strings and cannot stand in for each other.
   */
  public static final String HA_GDS_SUMMARY = "HA_GDS_SUMMARY";
  public static final String HA_SHARD_GDS_SUMMARY = "HA_SHARD_GDS_SUMMARY";
  public static final String HA_SHARD_GDS_SUMMARY_DESC = "HA_SHARD_GDS_SUMMARY_DESC";

  // shard director metrics ////////////////////////////////////////////////////
  public static final String GDS_CLOUD_NAME = "GDS_CLOUD_NAME";
  /**
   * The name keys come in pairs: CATALOG_DB_TARGET_NAME and CATALOG_DB_TARGET_TYPE sit side by
   * side, and MASTER_GSM pairs with MASTER_GSM_TARGET_NAME, so one key holds the plain name and
   * its partner the target name.
   */
  public static final String GDS_CLOUD_TARGET_NAME = "GDS_CLOUD_TARGET_NAME";
  public static final String CATALOG_SYSTEM_TARGET_NAME = "CATALOG_SYSTEM_TARGET_NAME";
  public static final String CATALOG_DB_TARGET_NAME = "CATALOG_DB_TARGET_NAME";
  public static final String CATALOG_DB_TARGET_TYPE = "CATALOG_DB_TARGET_TYPE";
  public static final String MASTER_GSM = "MASTER_GSM";
  public static final String MASTER_GSM_TARGET_NAME = "MASTER_GSM_TARGET_NAME";
  public static final String AUTO_VNCR = "AUTO_VNCR";
  /**
   * LAST_DDL_NUM and LAST_SYNCDDL_NUM are separate keys that differ only by SYNC; DDL_NUM further
   * down in the shard block is a third distinct string.
   */
  public static final String DATA_VERS = "DATA_VERS";
  public static final String LAST_DDL_NUM = "LAST_DDL_NUM";
  public static final String LAST_SYNCDDL_NUM = "LAST_SYNCDDL_NUM";
  public static final String DEPLOY_STATE = "DEPLOY_STATE";
  public static final String SHARDING_TYPE = "SHARDING_TYPE";
  public static final String PROTECTION_MODE = "PROTECTION_MODE";
  /**
   * REPLICATION_FACTOR and REPLICATION_UNITS are plain keys, and only REPLICATION_UNITS has a DESC
   * companion in this block.
   */
  public static final String REPLICATION_FACTOR = "REPLICATION_FACTOR";
  public static final String REPLICATION_UNITS = "REPLICATION_UNITS";
  public static final String REPLICATION_UNITS_DESC = "REPLICATION_UNITS_DESC";
  public static final String CHUNK_COUNT = "CHUNK_COUNT";
  public static final String HA_GDS_SD_SUMMARY = "HA_GDS_SD_SUMMARY";
  public static final String SHARD_DIRECTOR_TARGET_NAME = "SHARD_DIRECTOR_TARGET_NAME";
  /**
   * SHARD_DIRECTOR_NAME and SHARD_DIRECTOR_TARGET_NAME both exist, keeping the same split between
   * a plain name and a target name as the catalog keys above.
   */
  public static final String SHARD_DIRECTOR_NAME = "SHARD_DIRECTOR_NAME";
  public static final String HOST = "HOST";
  public static final String REGION_NUM = "REGION_NUM";
  public static final String ONS_PORT_LOCAL = "ONS_PORT_LOCAL";
  public static final String ONS_PORT_REMOTE = "ONS_PORT_REMOTE";
  public static final String VERSION = "VERSION";

  // shard database dataguard configuration metrics //////////////////////////////////
  public static final String HA_GDS_SDB_SUMMARY = "HA_GDS_SDB_SUMMARY";
  /**
   * HA_GDS_SDB_SUMMARY opens the Data Guard configuration keys; the REPLICATION_TYPE, SDB_NAME,
   * POOL_TYPE, POOL_TARGET_NAME and BROKER_CONFIG keys after it are listed beneath it.
   */
  public static final String REPLICATION_TYPE = "REPLICATION_TYPE";
  public static final String SDB_NAME = "SDB_NAME";
  public static final String POOL_TYPE = "POOL_TYPE";
  public static final String POOL_TARGET_NAME = "POOL_TARGET_NAME";
  public static final String BROKER_CONFIG = "BROKER_CONFIG";

  // shard director region metrics ////////////////////////////////////////////////
  public static final String HA_GDS_REGION_SUMMARY = "HA_GDS_REGION_SUMMARY";
  /**
   * REGION_NAME and BUDDY_REGION are distinct from REGION_NUM in the shard director block, so a
   * region can be keyed by name or by number.
   */
  public static final String REGION_NAME = "REGION_NAME";
  public static final String BUDDY_REGION = "BUDDY_REGION";

  // shard director service metrics ///////////////////////////////////////////////
  public static final String HA_GDS_SERVICE_SUMMARY = "HA_GDS_SERVICE_SUMMARY";
  /**
   * The service keys hold single words such as STATUS, LAG and POLICY, so the same text could also
   * serve in other blocks; the block comments only group them and do not put them in separate
   * namespaces.
   */
  public static final String NETWORK_NAME = "NETWORK_NAME";
  public static final String SERVICE_NAME = "SERVICE_NAME";
  public static final String PREFERRED_ALL = "PREFERRED_ALL";
  public static final String STATUS = "STATUS";
  public static final String LOCALITY = "LOCALITY";
  public static final String REGION_FAILOVER = "REGION_FAILOVER";
  public static final String FAILOVER_PRIMARY = "FAILOVER_PRIMARY";
  public static final String ANY_LAG = "ANY_LAG";
  public static final String LAG = "LAG";
  public static final String RUNTIME_BALANCE = "RUNTIME_BALANCE";
  public static final String LOAD_BALANCE = "LOAD_BALANCE";
  public static final String NOTIFICATION = "NOTIFICATION";

  /**
   * Failover keys keep the FAILOVER_ prefix, but TAFPOLICY is written as one word with no
   * underscore, so the exact spelling must be kept when a key is written as a literal.
   */
  public static final String TAFPOLICY = "TAFPOLICY";
  public static final String POLICY = "POLICY";
  public static final String DTP = "DTP";
  public static final String FAILOVER_METHOD = "FAILOVER_METHOD";
  public static final String FAILOVER_TYPE = "FAILOVER_TYPE";
  public static final String FAILOVER_RETRIES = "FAILOVER_RETRIES";
  public static final String FAILOVER_DELAY = "FAILOVER_DELAY";

  public static final String EDITION = "EDITION";
  public static final String PDB = "PDB";

  /**
   * COMMIT_OUTCOME through SQL_TRANSLATION_PROFILE close the service block; each is a plain key
   * with no DESC companion.
   */
  public static final String COMMIT_OUTCOME = "COMMIT_OUTCOME";
  public static final String RETENTION_TIMEOUT = "RETENTION_TIMEOUT";
  public static final String REPLAY_INITIATION_TIMEOUT = "REPLAY_INITIATION_TIMEOUT";
  public static final String SESSION_STATE_CONSISTENCY = "SESSION_STATE_CONSISTENCY";
  public static final String SQL_TRANSLATION_PROFILE = "SQL_TRANSLATION_PROFILE";

  // shard database services metrics //////////////////////////////////////////////
  public static final String HA_SHARD_GDS_DBSERV_SUMMARY = "HA_SHARD_GDS_DBSERV_SUMMARY";
  /**
   * STATE and PREFERRED differ from STATUS and PREFERRED_ALL above, so the database services block
   * reuses none of the service block's strings.
   */
  public static final String STATE = "STATE";
  public static final String PREFERRED = "PREFERRED";

  // shard catalog credentials //////////////////////////////////////////////////
  public static final String GDS_MON_CREDS = "GDS_MON_CREDS";
  public static final String GDS_DB_CREDS = "GDS_DB_CREDS";
  public static final String GDS_ADMIN_CREDS = "GDS_ADMIN_CREDS";
  /**
   * USERNAME, PASSWORD and ROLE hold only their own names as key text; this file stores no
   * credential values, only the keys under which they are named.
   */
  public static final String USERNAME = "USERNAME";
  public static final String PASSWORD = "PASSWORD";
  public static final String ROLE = "ROLE";


  // shard director instance metrics //////////////////////////////////////////////
  public static final String CATALOG_SYSTEM_NAME = "CATALOG_SYSTEM_NAME";
  /**
   * ORACLE_HOME, CONN_DESC, PORT and SID are short shared words; CONN_DESC ends in DESC but
   * belongs to no base key, unlike the other DESC pairs.
   */
  public static final String ORACLE_HOME = "ORACLE_HOME";
  public static final String CONN_DESC = "CONN_DESC";
  public static final String PORT = "PORT";
  public static final String SID = "SID";
  public static final String CATALOG_DB_SERVICE_NAME = "CATALOG_DB_SERVICE_NAME";

  /**
   * GDS_STATUS is a key separate from STATUS, DB_STATUS and SHARD_STATUS_DETAILS; STATUS_DETAILS
   * and SHARD_STATUS_DETAILS likewise differ by their SHARD prefix.
   */
  public static final String GDS_STATUS = "GDS_STATUS";
  public static final String STATUS_DETAILS = "STATUS_DETAILS";
  public static final String PROTOCOL = "PROTOCOL";

  // NLS translation for service distribution chart ////////////////////////////////
  public static final String sdbTargetName_NLSID = "sdbTargetName_NLSID";
  public static final String serviceName_NLSID = "serviceName_NLSID";
  public static final String instName_NLSID = "instName_NLSID";
  public static final String dbName_NLSID = "dbName_NLSID";
  public static final String regionName_NLSID = "regionName_NLSID";
  public static final String cps_distribution_NLSID = "cps_distribution_NLSID";
  public static final String rt_distribution_NLSID = "rt_distribution_NLSID";
  public static final String service_dist_metric_NLSID = "service_dist_metric_NLSID";

  // shardspace metrics ///////////////////////////////////////////////////////////
  public static final String HA_GDS_SHARDSPACE_SUMMARY = "HA_GDS_SHARDSPACE_SUMMARY";
  /**
   * SHARDSPACE_ID here gains SHARDSPACE_ID_DESC later, in the tablespace set keys, not within this
   * block.
   */
  public static final String SHARDSPACE_ID = "SHARDSPACE_ID";
  public static final String SHARDSPACE_TARGET_NAME = "SHARDSPACE_TARGET_NAME";
  public static final String SHARDSPACE_NAME = "SHARDSPACE_NAME";
  public static final String CHUNKS = "CHUNKS";
  public static final String ORIG_CHUNKS = "ORIG_CHUNKS";
  public static final String CHUNKS_CREATED = "CHUNKS_CREATED";
  public static final String DATABASE_POOL = "DATABASE_POOL";

  // shard group metrics //////////////////////////////////////////////////////////
  public static final String HA_GDS_SHARDGROUP_SUMMARY = "HA_GDS_SHARDGROUP_SUMMARY";
  /**
   * Shard group keys repeat the ID, TARGET_NAME and NAME triple used for shardspaces;
   * CHUNK_LOC_CREATED differs from CHUNKS_CREATED above.
   */
  public static final String SHARDGROUP_ID = "SHARDGROUP_ID";
  public static final String SHARDGROUP_TARGET_NAME = "SHARDGROUP_TARGET_NAME";
  public static final String SHARDGROUP_NAME = "SHARDGROUP_NAME";
  public static final String CHUNK_LOC_CREATED = "CHUNK_LOC_CREATED";

  /**
   * DEPLOY_AS and DEST stand on their own after the shard group keys and are not tied to
   * DEPLOY_STATE.
   */
  public static final String DEPLOY_AS = "DEPLOY_AS";
  public static final String DEST = "DEST";

  // shard database databse metrics ///////////////////////////////////////////////
  public static final String DB_HA_SHARD_GDS_DB_ECM = "DB_HA_SHARD_GDS_DB_ECM";

  /**
   * DATABASE_NAME, DBNAME and CDB_NAME below are three different strings; DATABASE_NAME later gets
   * DATABASE_NAME_DESC in the data size block.
   */
  public static final String DATABASE_NAME = "DATABASE_NAME";
  public static final String DATABASE_NUM = "DATABASE_NUM";
  public static final String SCAN_ADDRESS = "SCAN_ADDRESS";
  public static final String CONNECT_STRING = "CONNECT_STRING";
  public static final String DB_TYPE = "DB_TYPE";
  public static final String DDL_NUM = "DDL_NUM";
  public static final String DDL_ERROR = "DDL_ERROR";
  public static final String DPL_STATUS = "DPL_STATUS";
  public static final String HOSTID = "HOSTID";
  public static final String ONS_PORT = "ONS_PORT";
  public static final String NUM_ASSIGNED_INSTANCES = "NUM_ASSIGNED_INSTANCES";
  /**
   * SRLAT_THRESH and CPU_THRESH share the _THRESH suffix and are kept as written.
   */
  public static final String SRLAT_THRESH = "SRLAT_THRESH";
  public static final String CPU_THRESH = "CPU_THRESH";
  public static final String CONV_STATE = "CONV_STATE";
  public static final String IS_MONITORED = "IS_MONITORED";
  /**
   * DBNAME, DBDOMAIN, DBUNIQUENAME and INSTANCENAME have no underscores, while DB_UNIQUE_NAME in
   * the pooled block has them, so the two unique-name keys are distinct strings.
   */
  public static final String DBNAME = "DBNAME";
  public static final String DBDOMAIN = "DBDOMAIN";
  public static final String DBUNIQUENAME = "DBUNIQUENAME";
  public static final String INSTANCENAME = "INSTANCENAME";
  public static final String ERROR_INFO = "ERROR_INFO";
  public static final String RACK = "RACK";

  // pooled database metrics ////////////////////////////////////////////////////////
  public static final String CDB_NAME = "CDB_NAME";
  /**
   * The pooled database keys mix underscored forms such as DB_UNIQUE_NAME with short ones such as
   * DB_UP and FLAGS.
   */
  public static final String DB_UNIQUE_NAME = "DB_UNIQUE_NAME";
  public static final String DATABASE_TYPE = "DATABASE_TYPE";
  public static final String DB_UP = "DB_UP";
  public static final String IS_PRIMARY = "IS_PRIMARY";
  public static final String DG_BROKER_ID = "DG_BROKER_ID";
  public static final String SHARD_STATUS_DETAILS = "SHARD_STATUS_DETAILS";
  public static final String SDB_TARGET_NAME = "SDB_TARGET_NAME";
  public static final String DB_STATUS = "DB_STATUS";
  public static final String FLAGS = "FLAGS";

  // shard unique keys count metrics
  public static final String HA_GDS_SHARD_UNIQUE_KEY_COUNT = "HA_GDS_SHARD_UNIQUE_KEY_COUNT";
  public static final String HA_GDS_SHARD_UNIQUE_KEY_COUNT_DESC = "HA_GDS_SHARD_UNIQUE_KEY_COUNT_DESC";
  public static final String SHARD_ID = "SHARD_ID";
  public static final String SHARD_ID_DESC = "SHARD_ID_DESC";
  public static final String NO_OF_UNIQUE_KEYS = "NO_OF_UNIQUE_KEYS";
  public static final String NO_OF_UNIQUE_KEYS_DESC = "NO_OF_UNIQUE_KEYS_DESC";
  /**
   * The ROC_ prefix forms a separate key from the base NO_OF_UNIQUE_KEYS, and each has its own
   * DESC; the same prefix recurs below for ROC_DATASIZE and ROC_NO_OF_CHUNKS.
   */
  public static final String ROC_NO_OF_UNIQUE_KEYS = "ROC_NO_OF_UNIQUE_KEYS";
  public static final String ROC_NO_OF_UNIQUE_KEYS_DESC = "ROC_NO_OF_UNIQUE_KEYS_DESC";

  // shard dd metrics - service aggregated
  public static final String HA_SHARDS_DD = "HA_SHARDS_DD";
  public static final String HA_SHARDS_DD_DESC = "HA_SHARDS_DD_DESC";
  public static final String SERVICE_NAME_DESC = "SERVICE_NAME_DESC";
  public static final String THROUGHPUT = "THROUGHPUT";
  public static final String THROUGHPUT_DESC = "THROUGHPUT_DESC";
  /**
   * THROUGHPUT has two description keys, THROUGHPUT_DESC and THROUGHPUT_CHUNK_DESC, so the right
   * one must be chosen where it is read.
   */
  public static final String THROUGHPUT_CHUNK_DESC = "THROUGHPUT_CHUNK_DESC";
  public static final String SERVICETIME = "SERVICETIME";
  public static final String SERVICETIME_DESC = "SERVICETIME_DESC";
  public static final String AVG_ACTIVE_SESSIONS = "AVG_ACTIVE_SESSIONS";
  public static final String AVG_ACTIVE_SESSIONS_DESC = "AVG_ACTIVE_SESSIONS_DESC";

  // shard dd metrics - datasize based
  public static final String HA_GDS_SD_CHUNK_DATASIZE = "HA_GDS_SD_CHUNK_DATASIZE";
  public static final String HA_GDS_SD_CHUNK_DATASIZE_DESC = "HA_GDS_SD_CHUNK_DATASIZE_DESC";
  public static final String DATABASE_NAME_DESC = "DATABASE_NAME_DESC";
  public static final String CHUNK_NUMBER = "CHUNK_NUMBER";
  public static final String CHUNK_NUMBER_DESC = "CHUNK_NUMBER_DESC";
  public static final String TABLESPACE_NAME = "TABLESPACE_NAME";
  public static final String TABLESPACE_NAME_DESC = "TABLESPACE_NAME_DESC";
  public static final String CHUNK_DATASIZE = "CHUNK_DATASIZE";
  public static final String CHUNK_DATASIZE_DESC = "CHUNK_DATASIZE_DESC";
  public static final String DATA_SIZE = "DATA_SIZE";
  public static final String DATA_SIZE_DESC = "DATA_SIZE_DESC";
  public static final String DATA_SIZE_CHUNK_DESC = "DATA_SIZE_CHUNK_DESC";

  /**
   * The chunk performance and data size summary keys follow the same base and DESC pairing as the
   * other summaries.
   */
  public static final String HA_GDS_SD_CHUNK_PERF = "HA_GDS_SD_CHUNK_PERF";
  public static final String HA_GDS_SD_CHUNK_PERF_DESC = "HA_GDS_SD_CHUNK_PERF_DESC";
  public static final String HA_GDS_SD_DATASIZE = "HA_GDS_SD_DATASIZE";
  public static final String HA_GDS_SD_DATASIZE_DESC = "HA_GDS_SD_DATASIZE_DESC";
  public static final String NO_OF_CHUNKS = "NO_OF_CHUNKS";
  public static final String NO_OF_CHUNKS_DESC = "NO_OF_CHUNKS_DESC";
  public static final String NO_OF_TABLESPACES = "NO_OF_TABLESPACES";
  public static final String NO_OF_TABLESPACES_DESC = "NO_OF_TABLESPACES_DESC";

  /**
   * ROC_DATASIZE joins DATASIZE as one word, unlike DATA_SIZE, so the two spellings are different
   * strings.
   */
  public static final String ROC_DATASIZE = "ROC_DATASIZE";
  public static final String ROC_DATASIZE_DESC = "ROC_DATASIZE_DESC";

  public static final String ROC_NO_OF_CHUNKS = "ROC_NO_OF_CHUNKS";
  public static final String ROC_NO_OF_CHUNKS_DESC = "ROC_NO_OF_CHUNKS_DESC";

  public static final String TABLESPACE_SET = "TABLESPACE_SET";
  public static final String TABLESPACE_SET_DESC = "TABLESPACE_SET_DESC";
  public static final String SHARDSPACE_ID_DESC = "SHARDSPACE_ID_DESC";

  public static final String HA_SHARD_GLOBAL_SERVICE_PERFORMANCE = "HA_SHARD_GLOBAL_SERVICE_PERFORMANCE";
  public static final String HA_SHARD_GLOBAL_SERVICE_PERFORMANCE_DESC = "HA_SHARD_GLOBAL_SERVICE_PERFORMANCE_DESC";

  public static final String HA_SHARD_GDS_TABLESPACE_SUMMARY = "HA_SHARD_GDS_TABLESPACE_SUMMARY";
  public static final String HA_SHARD_GDS_TABLESPACE_SUMMARY_DESC = "HA_SHARD_GDS_TABLESPACE_SUMMARY_DESC";

  /**
   * These lowercase keys come in pairs, a message key and the same text with a _clear suffix, one
   * pair each for ddl error, service time, tablespaces, throughput, chunks and data size.
   */
  public static final String ha_shard_ddl_error_msg = "ha_shard_ddl_error_msg";
  public static final String ha_shard_ddl_error_msg_clear = "ha_shard_ddl_error_msg_clear";
  public static final String ha_shard_dd_servicetime_msg = "ha_shard_dd_servicetime_msg";
  public static final String ha_shard_dd_servicetime_msg_clear = "ha_shard_dd_servicetime_msg_clear";
  public static final String ha_shard_dd_tablespaces_msg = "ha_shard_dd_tablespaces_msg";
  public static final String ha_shard_dd_tablespaces_msg_clear = "ha_shard_dd_tablespaces_msg_clear";
  public static final String ha_shard_dd_throughput_msg = "ha_shard_dd_throughput_msg";
  public static final String ha_shard_dd_throughput_msg_clear = "ha_shard_dd_throughput_msg_clear";
  public static final String ha_shard_dd_chunks_msg = "ha_shard_dd_chunks_msg";
  public static final String ha_shard_dd_chunks_msg_clear = "ha_shard_dd_chunks_msg_clear";
  public static final String ha_shard_dd_datasize_msg = "ha_shard_dd_datasize_msg";
  public static final String ha_shard_dd_datasize_msg_clear = "ha_shard_dd_datasize_msg_clear";

  // service policy metrics - chunk
  public static final String HA_SHARD_GDS_CHUNKS_SUMMARY = "HA_SHARD_GDS_CHUNKS_SUMMARY";
  public static final String HA_SHARD_GDS_CHUNK_SUMMARY_DESC = "HA_SHARD_GDS_CHUNK_SUMMARY_DESC";
  public static final String CHUNK_ID = "CHUNK_ID";
  public static final String CHUNK_ID_DESC = "CHUNK_ID_DESC";
  public static final String CHUNK_STATE = "CHUNK_STATE";
  public static final String CHUNK_STATE_DESC = "CHUNK_STATE_DESC";
  public static final String CHUNK_LOWKEY = "CHUNK_LOWKEY";
  public static final String CHUNK_LOWKEY_DESC = "CHUNK_LOWKEY_DESC";
  public static final String CHUNK_HIGHKEY = "CHUNK_HIGHKEY";
  public static final String CHUNK_HIGHKEY_DESC = "CHUNK_HIGHKEY_DESC";
  /**
   * RO_DBNUM, RW_DBNUM and STBY_DBNUM each pair with a DESC key, as does RU_ID after them.
   */
  public static final String RO_DBNUM = "RO_DBNUM";
  public static final String RO_DBNUM_DESC = "RO_DBNUM_DESC";
  public static final String RW_DBNUM = "RW_DBNUM";
  public static final String RW_DBNUM_DESC = "RW_DBNUM_DESC";
  public static final String STBY_DBNUM = "STBY_DBNUM";
  public static final String STBY_DBNUM_DESC = "STBY_DBNUM_DESC";
  public static final String RU_ID = "RU_ID";
  public static final String RU_ID_DESC = "RU_ID_DESC";

  // service policy metrics - ru
  public static final String HA_SHARD_GDS_RU_SUMMARY = "HA_SHARD_GDS_RU_SUMMARY";
  public static final String HA_SHARD_GDS_RU_SUMMARY_DESC = "HA_SHARD_GDS_RU_SUMMARY_DESC";
  public static final String RU_NUMBER = "RU_NUMBER";
  public static final String RU_NUMBER_DESC = "RU_NUMBER_DESC";
  public static final String SHARD_DB_NUMBER = "SHARD_DB_NUMBER";
  public static final String SHARD_DB_NUMBER_DESC = "SHARD_DB_NUMBER_DESC";
  public static final String RU_ROLE_IN_SHARD = "RU_ROLE_IN_SHARD";
  public static final String RU_ROLE_IN_SHARD_DESC = "RU_ROLE_IN_SHARD_DESC";
  public static final String RU_LEADER_ID = "RU_LEADER_ID";
  public static final String RU_LEADER_ID_DESC = "RU_LEADER_ID_DESC";

}
