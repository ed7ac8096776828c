/*
 * Supplies the English display strings for sharded-database monitoring: titles, column labels,
 * descriptions and alert message patterns. The key constants come from gds_sharded_databaseMsgID,
 * and getContents hands the key/text pairs to the ListResourceBundle machinery. A lookup such as
 * getString(key) on a bundle obtained through ResourceBundle.getBundle with this class's fully
 * qualified name resolves against these pairs. Several different keys map to the same text (for
 * example "Database Name" or "Sharded Database Target Name"); each key is still a separate entry,
 * so changing one label leaves the others unchanged.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Implementing the ID interface lets the table name its keys through gds_sharded_databaseMsgID;
 * each entry uses the constant and never a literal, so a renamed or removed constant fails at
 * compile time rather than at lookup. As a ListResourceBundle, every key must be a String and
 * every value non-null, or loading the bundle throws. Some values are MessageFormat patterns:
 * ha_shard_ddl_error_msg takes three arguments (shard, configuration, error), and each threshold
 * alert pattern takes four, in the order shard, current value, warning threshold, critical
 * threshold. Callers must pass them in that order. Each such entry has a matching _clear text for
 * when the condition ends.
 */
public class gds_sharded_databaseMsg extends ListResourceBundle implements gds_sharded_databaseMsgID
{               
  /**
   * The contents data for this ListResourceBundle.
   */
  public Object[][] getContents()
  {
    // Returns the static table itself, so every call yields the same array and not a copy. Each
    // row is a two-element pair of key then text, which the ResourceBundle base class reads to
    // build its lookup. Appending a row is enough to add a string, but its key constant must also
    // exist in the ID interface.
    return contents;
  }

  /*
   *  List of arrays  resource strings.
   */                                     
  static final Object[][] contents = {
      
    {gds_sharded_databaseMsgID.GDS_SHARDED_DATABASE,
      "Globally Distributed Database"},
          
   {gds_sharded_databaseMsgID.GDS_SHARDED_DATABASE_SHORTTITLE,
      "OSC"},
    
    {gds_sharded_databaseMsgID.GDS_SHARDED_DATABASE_DESC,
      "Monitoring Globally Distributed Database in Enterprise Manager"},
  
    {gds_sharded_databaseMsgID.HA_SHARD_GDS_SUMMARY,"Sharded Database Membership Summary"},
    
    {gds_sharded_databaseMsgID.HA_SHARD_GDS_SUMMARY_DESC,"Database sharding configuration and membership summary."},
    
    {gds_sharded_databaseMsgID.GDS_CLOUD_NAME,
      "Sharded Configuration Name"},
    
    {gds_sharded_databaseMsgID.GDS_CLOUD_TARGET_NAME,
      "Sharded Database Target Name"},
    
    {gds_sharded_databaseMsgID.CATALOG_SYSTEM_TARGET_NAME,
      "Catalog System Target Name"},
    
    {gds_sharded_databaseMsgID.MASTER_GSM,
      "Master Shard Director"},
    
    {gds_sharded_databaseMsgID.MASTER_GSM_TARGET_NAME,
      "Master Shard Director Target Name"},
    
    {gds_sharded_databaseMsgID.AUTO_VNCR,
      "Auto VNCR"},

    {gds_sharded_databaseMsgID.DATA_VERS,
      "Last Update Version"},
    
    {gds_sharded_databaseMsgID.LAST_DDL_NUM,
      "Last DDL Number"},
    
    {gds_sharded_databaseMsgID.LAST_SYNCDDL_NUM,
      "Last Sync DDL Number"},
    
    {gds_sharded_databaseMsgID.DEPLOY_STATE,
      "Deploy State"},
    
    {gds_sharded_databaseMsgID.SHARDING_TYPE,
      "Sharding Type"},
    
    {gds_sharded_databaseMsgID.REPLICATION_TYPE,
      "Replication Type"},
   
   {gds_sharded_databaseMsgID.PROTECTION_MODE,
      "Protection Mode"},
    
    {gds_sharded_databaseMsgID.REPLICATION_FACTOR,
      "Replication Factor"},
    
    {gds_sharded_databaseMsgID.REPLICATION_UNITS,"Replication Units"},
     
    {gds_sharded_databaseMsgID.REPLICATION_UNITS_DESC,"Replication units per sharded database."},
     
    {gds_sharded_databaseMsgID.CHUNK_COUNT,
      "Chunk Count"},
    
    {gds_sharded_databaseMsgID.HA_GDS_SD_SUMMARY,"Shard Directors Summary"},
  
    {gds_sharded_databaseMsgID.VERSION,
      "Version"},
    
    {gds_sharded_databaseMsgID.SHARD_DIRECTOR_TARGET_NAME,
      "Shard Director Target Name"},
    
    {gds_sharded_databaseMsgID.SHARD_DIRECTOR_NAME,
      "Shard Director Name"},
    
    {gds_sharded_databaseMsgID.HOST,
      "Host"},
    
    {gds_sharded_databaseMsgID.REGION_NUM,
      "Region Number"},
   
    {gds_sharded_databaseMsgID.ONS_PORT_LOCAL,
      "Local ONS Port"},
   
   {gds_sharded_databaseMsgID.ONS_PORT_REMOTE,
      "Remote ONS Port"},
    
    {gds_sharded_databaseMsgID.HA_GDS_SDB_SUMMARY,"Sharded Database Summary"},
    
    {gds_sharded_databaseMsgID.SDB_NAME,
      "Sharded Database Name"},
    
    {gds_sharded_databaseMsgID.POOL_TYPE,
      "Pool Type"},
    
    
    {gds_sharded_databaseMsgID.BROKER_CONFIG,
      "Broker Configured"},
    
    {gds_sharded_databaseMsgID.HA_GDS_REGION_SUMMARY,"Region Summary"},
    
    {gds_sharded_databaseMsgID.REGION_NAME,
      "Region Name"},
   
    {gds_sharded_databaseMsgID.BUDDY_REGION,
      "Buddy Region"},
    
    {gds_sharded_databaseMsgID.HA_GDS_SERVICE_SUMMARY,"Service Summary"},
     
    {gds_sharded_databaseMsgID.NETWORK_NAME,
      "Network Name"},
     
    {gds_sharded_databaseMsgID.SERVICE_NAME,
      "Service Name"},
     
    {gds_sharded_databaseMsgID.STATUS,
      "Status"},
     
    {gds_sharded_databaseMsgID.PREFERRED_ALL,
      "Preferred All"},
     
    {gds_sharded_databaseMsgID.LOCALITY,
      "Locality"},
     
    {gds_sharded_databaseMsgID.REGION_FAILOVER,
      "Region Failover"},
     
    {gds_sharded_databaseMsgID.FAILOVER_PRIMARY,
      "Failover Primary"},
     
    {gds_sharded_databaseMsgID.ANY_LAG,
      "Any Lag"},
     
   {gds_sharded_databaseMsgID.LAG,
      "Lag"},
    
    {gds_sharded_databaseMsgID.RUNTIME_BALANCE,
      "Runtime Balance"},
    
    {gds_sharded_databaseMsgID.LOAD_BALANCE,
      "Load Balance"},
    
    {gds_sharded_databaseMsgID.NOTIFICATION,
      "Notification"},
    
    {gds_sharded_databaseMsgID.TAFPOLICY,
      "TAF Policy"},
    
    {gds_sharded_databaseMsgID.POLICY,
      "Policy"},
    
     {gds_sharded_databaseMsgID.DTP,
      "DTP"},
    
   {gds_sharded_databaseMsgID.FAILOVER_METHOD,
      "Failover Method"},
   
   {gds_sharded_databaseMsgID.FAILOVER_TYPE,
      "Failover Type"},
   
   {gds_sharded_databaseMsgID.FAILOVER_RETRIES,
      "Failover Retries"},
   
   {gds_sharded_databaseMsgID.FAILOVER_DELAY,
      "Failover Delay"},
   
   {gds_sharded_databaseMsgID.EDITION,
      "Edition"},
   
   {gds_sharded_databaseMsgID.PDB,
      "Pluggable Database"},
   
   {gds_sharded_databaseMsgID.COMMIT_OUTCOME,
      "Commit Outcome"},
   
   {gds_sharded_databaseMsgID.RETENTION_TIMEOUT,
      "Retention Timeout"},
   
   {gds_sharded_databaseMsgID.REPLAY_INITIATION_TIMEOUT,
      "Replay Initiation Timeout"},
   
   {gds_sharded_databaseMsgID.SESSION_STATE_CONSISTENCY,
      "Session State Consistency"},
   
   {gds_sharded_databaseMsgID.SQL_TRANSLATION_PROFILE,
      "SQL Translation Profile"},
     
     {gds_sharded_databaseMsgID.HA_SHARD_GDS_DBSERV_SUMMARY,"Shard Service Summary"},
   
   {gds_sharded_databaseMsgID.STATE,
      "Service State"},
     
    {gds_sharded_databaseMsgID.PREFERRED,
      "Preferred"},
     
    {gds_sharded_databaseMsgID.GDS_MON_CREDS,
      "GDS Monitoring Credentials"},
     
   {gds_sharded_databaseMsgID.GDS_DB_CREDS,
      "GDS Database Credentials"},
    
    {gds_sharded_databaseMsgID.GDS_ADMIN_CREDS,
      "GDS Administrator Credentials"},
   
   {gds_sharded_databaseMsgID.USERNAME,
      "Username"},
    
    {gds_sharded_databaseMsgID.PASSWORD,
      "Password"},
    
    {gds_sharded_databaseMsgID.ROLE,
      "Role"},
   
   {gds_sharded_databaseMsgID.CATALOG_SYSTEM_NAME,
      "Catalog Database System Target Name"},
    
    {gds_sharded_databaseMsgID.CATALOG_DB_TARGET_NAME,
      "Catalog Database Target Name"},
   
   {gds_sharded_databaseMsgID.CATALOG_DB_TARGET_TYPE,
      "Catalog Database Target Type"},
    
    {gds_sharded_databaseMsgID.ORACLE_HOME,
      "Oracle Home"},
   
   {gds_sharded_databaseMsgID.CONN_DESC,
      "Connect Descriptor"},
    
    {gds_sharded_databaseMsgID.PORT,
      "Port"},
   
   {gds_sharded_databaseMsgID.SID,
      "Database SID"},
   
   {gds_sharded_databaseMsgID.CATALOG_DB_SERVICE_NAME,
      "Database Service Name"},
    
    {gds_sharded_databaseMsgID.PROTOCOL,
      "Connection Protocol"},
   
   {gds_sharded_databaseMsgID.GDS_STATUS,
      "Service Status"},
    
    {gds_sharded_databaseMsgID.STATUS_DETAILS,
      "Service Status Details"},
    
    {gds_sharded_databaseMsgID.sdbTargetName_NLSID,
      "Sharded Database Target Name"},
    
    {gds_sharded_databaseMsgID.serviceName_NLSID,
      "Name"},
    
    {gds_sharded_databaseMsgID.instName_NLSID,
      "Instance Name"},
    
    {gds_sharded_databaseMsgID.dbName_NLSID,
      "Database Name"},
    
    {gds_sharded_databaseMsgID.regionName_NLSID,
      "Region Name"},
    
    {gds_sharded_databaseMsgID.cps_distribution_NLSID,
      "Calls per second distribution (Instance:::Database:::Region)"},
    
    {gds_sharded_databaseMsgID.rt_distribution_NLSID,
      "Response time distribution (Instance:::Database:::Region)"},
    
    {gds_sharded_databaseMsgID.service_dist_metric_NLSID,
      "Service Distribution"},
    
    {gds_sharded_databaseMsgID.HA_GDS_SHARDSPACE_SUMMARY,"Shardspace Summary"},
    
    {gds_sharded_databaseMsgID.SHARDSPACE_ID,
      "Shardspace ID"},
    
    {gds_sharded_databaseMsgID.SHARDSPACE_TARGET_NAME,
      "Shardspace Target Name"},
    
    {gds_sharded_databaseMsgID.SHARDSPACE_NAME,
      "Shardspace Name"},
    
    {gds_sharded_databaseMsgID.CHUNKS,
      "Chunks"},
    
    {gds_sharded_databaseMsgID.ORIG_CHUNKS,
      "Original Chunks"},
   
   {gds_sharded_databaseMsgID.CHUNKS_CREATED,
      "Chunks Created"},
    
    {gds_sharded_databaseMsgID.DATABASE_POOL,
      "Database Pool"},
    
    {gds_sharded_databaseMsgID.HA_GDS_SHARDGROUP_SUMMARY,"Shardgroup Summary"},
    
    {gds_sharded_databaseMsgID.SHARDGROUP_ID,
      "Shardgroup ID"},
    
    {gds_sharded_databaseMsgID.SHARDGROUP_TARGET_NAME,
      "Shardgroup Target Name"},
   
   {gds_sharded_databaseMsgID.SHARDGROUP_NAME,
      "Shardgroup Name"},
    
    {gds_sharded_databaseMsgID.CHUNK_LOC_CREATED,
      "Chunk Location Created"},
    
    {gds_sharded_databaseMsgID.DEPLOY_AS,
      "Deploy As"},
    
    {gds_sharded_databaseMsgID.DEST,
      "Dest"},
    
    {gds_sharded_databaseMsgID.DATABASE_NAME,
      "Database Name"},
    
    {gds_sharded_databaseMsgID.DB_HA_SHARD_GDS_DB_ECM,"Shard Summary"},
    
    {gds_sharded_databaseMsgID.POOL_TARGET_NAME,
      "PoolTarget Name"},
    
    {gds_sharded_databaseMsgID.DATABASE_NUM,
      "Database Number"},
    
    {gds_sharded_databaseMsgID.SCAN_ADDRESS,
      "SCAN Address"},
    
    {gds_sharded_databaseMsgID.CONNECT_STRING,
      "Connect String"},
    
    {gds_sharded_databaseMsgID.DB_TYPE,
      "Database Type"},
    
    {gds_sharded_databaseMsgID.DDL_NUM,
      "DDL Number"},
    
    {gds_sharded_databaseMsgID.DDL_ERROR,
      "DDL Error"},
    
    {gds_sharded_databaseMsgID.DPL_STATUS,
      "Deployment Status"},
    
    {gds_sharded_databaseMsgID.HOSTID,
      "Host ID"},
    
    {gds_sharded_databaseMsgID.ONS_PORT,
      "ONS Port"},
   
   {gds_sharded_databaseMsgID.NUM_ASSIGNED_INSTANCES,
      "Number of Assigned Instances"},
    
    {gds_sharded_databaseMsgID.SRLAT_THRESH,
      "Disk Threshold"},
    
    {gds_sharded_databaseMsgID.CPU_THRESH,
      "CPU Threshold"},
    
    {gds_sharded_databaseMsgID.CONV_STATE,
      "Convert State"},
    
    {gds_sharded_databaseMsgID.IS_MONITORED,
      "Is Monitored"},
    
    {gds_sharded_databaseMsgID.DBNAME,
      "Database Name"},
    
    {gds_sharded_databaseMsgID.DBDOMAIN,
      "Database Domain"},
    
    {gds_sharded_databaseMsgID.DBUNIQUENAME,
      "Database UniqueName"},
    
    {gds_sharded_databaseMsgID.INSTANCENAME,
      "Instance Name"},
    
    {gds_sharded_databaseMsgID.ERROR_INFO,
      "Error Info"},
    
    {gds_sharded_databaseMsgID.RACK,
      "Rack"},
    
    {gds_sharded_databaseMsgID.CDB_NAME,
      "CDB Name"},
    
    {gds_sharded_databaseMsgID.DB_UNIQUE_NAME,
      "Database Unique Name"},
    
    {gds_sharded_databaseMsgID.DATABASE_TYPE,
      "Database Type"},
    
    {gds_sharded_databaseMsgID.DB_UP,
      "Database Up"},
   
   {gds_sharded_databaseMsgID.IS_PRIMARY,
      "Is Primary"},
    
    {gds_sharded_databaseMsgID.DG_BROKER_ID,
      "Data Guard Broker ID"},
    
    {gds_sharded_databaseMsgID.SHARD_STATUS_DETAILS,
       "Shard Status Details"},
    
    {gds_sharded_databaseMsgID.SDB_TARGET_NAME,
       "Sharded Database Target Name"},
    
    {gds_sharded_databaseMsgID.DB_STATUS,
       "Database Status"},
    
    {gds_sharded_databaseMsgID.FLAGS,
       "Flags"},
    
    {gds_sharded_databaseMsgID.SHARD_ID,"Shard ID"},
    
    {gds_sharded_databaseMsgID.SHARD_ID_DESC,"ID of a shard in a sharded database."},
    
    {gds_sharded_databaseMsgID.NO_OF_UNIQUE_KEYS,"Unique Keys Count"},
	
	{gds_sharded_databaseMsgID.NO_OF_UNIQUE_KEYS_DESC,"Number of unique sharding keys present in the shard."},
    
    {gds_sharded_databaseMsgID.ROC_NO_OF_UNIQUE_KEYS,"Number of Unique Keys Change Rate"},
    
    {gds_sharded_databaseMsgID.ROC_NO_OF_UNIQUE_KEYS_DESC,"Rate of change in number of unique keys."},
    
    {gds_sharded_databaseMsgID.HA_SHARDS_DD,"Data Distribution and Performance Details"},
    
    {gds_sharded_databaseMsgID.HA_SHARDS_DD_DESC,
       "Data distribution and performance statistics for a sharded database."},
    
    {gds_sharded_databaseMsgID.HA_SHARD_GLOBAL_SERVICE_PERFORMANCE,"Shard Global Service Performance"},
    
    {gds_sharded_databaseMsgID.HA_SHARD_GLOBAL_SERVICE_PERFORMANCE_DESC,
       "Shard global service performance details like throughput, service time and average active session."},
   
   {gds_sharded_databaseMsgID.SERVICE_NAME_DESC,"Global service name."},
    
    {gds_sharded_databaseMsgID.THROUGHPUT,"Throughput (calls/sec)"},
    
    {gds_sharded_databaseMsgID.THROUGHPUT_DESC,"User calls per second."},
    
    {gds_sharded_databaseMsgID.SERVICETIME,"Service Time (msec)"},
    
    {gds_sharded_databaseMsgID.SERVICETIME_DESC,"Average time spent per user call."},
    
    {gds_sharded_databaseMsgID.AVG_ACTIVE_SESSIONS,"Average Active Sessions"},
    
    {gds_sharded_databaseMsgID.AVG_ACTIVE_SESSIONS_DESC,"Ratio of DB Time over wall clock time."},
    
    {gds_sharded_databaseMsgID.CHUNK_DATASIZE,"Chunk Size (GB)"},
    
    {gds_sharded_databaseMsgID.CHUNK_DATASIZE_DESC,"Size of data present in a chunk."},
    
    {gds_sharded_databaseMsgID.HA_GDS_SD_CHUNK_DATASIZE,"Shard Chunk Size (GB)"},
    
    {gds_sharded_databaseMsgID.HA_GDS_SD_CHUNK_DATASIZE_DESC,"Sizes of chunks per shard."},
    
    {gds_sharded_databaseMsgID.DATABASE_NAME_DESC,"Shard database name."},
    
    {gds_sharded_databaseMsgID.CHUNK_NUMBER,"Chunk Number"},
    
    {gds_sharded_databaseMsgID.CHUNK_NUMBER_DESC,"ID of chunk."},
    
    {gds_sharded_databaseMsgID.TABLESPACE_NAME,"Tablespace Name"},
    
    {gds_sharded_databaseMsgID.TABLESPACE_NAME_DESC,"Name of tablespace."},
    
    {gds_sharded_databaseMsgID.DATA_SIZE,"Data Size (GB)"},
    
    {gds_sharded_databaseMsgID.DATA_SIZE_DESC,"Size of data present in a shard."},
    
    {gds_sharded_databaseMsgID.HA_GDS_SD_CHUNK_PERF,"Chunk Performance "},
    
    {gds_sharded_databaseMsgID.HA_GDS_SD_CHUNK_PERF_DESC,"Chunk level performance metrics."},
    
    {gds_sharded_databaseMsgID.HA_GDS_SD_DATASIZE,"Shard Size (GB)"},
    
    {gds_sharded_databaseMsgID.HA_GDS_SD_DATASIZE_DESC,"Allocated size of the shard."},
    
    {gds_sharded_databaseMsgID.NO_OF_CHUNKS,"Number of Chunks"},
    
    {gds_sharded_databaseMsgID.NO_OF_CHUNKS_DESC,"Number of chunks per shard."},
    
    {gds_sharded_databaseMsgID.NO_OF_TABLESPACES,"Number of Tablespaces"},
    
    {gds_sharded_databaseMsgID.NO_OF_TABLESPACES_DESC,"Number of tablespaces per shard."},
   
   {gds_sharded_databaseMsgID.ROC_DATASIZE,"Data Size Change Rate"},
   
   {gds_sharded_databaseMsgID.ROC_DATASIZE_DESC,"Rate of change of the size of the data in the shard."},
   
    {gds_sharded_databaseMsgID.ROC_NO_OF_CHUNKS,"Number of Chunks Change Rate"},
   
   {gds_sharded_databaseMsgID.ROC_NO_OF_CHUNKS_DESC,"Rate of change in number of chunks of the shard."},
   
   {gds_sharded_databaseMsgID.TABLESPACE_SET,"Tablespace Set Name"},
   
   {gds_sharded_databaseMsgID.TABLESPACE_SET_DESC,"Tablespace set name."},
   
   {gds_sharded_databaseMsgID.SHARDSPACE_ID_DESC,"ID of the Shardspace."},
   
   {gds_sharded_databaseMsgID.HA_SHARD_GDS_TABLESPACE_SUMMARY,"Shard Tablespace Summary"},
   
   {gds_sharded_databaseMsgID.HA_SHARD_GDS_TABLESPACE_SUMMARY_DESC,"Summary of tablespaces in a shard."},
   
   {gds_sharded_databaseMsgID.ha_shard_ddl_error_msg,"Shard {0} in sharded database configuration {1} has DDL error reported: {2}"},
   
   {gds_sharded_databaseMsgID.ha_shard_ddl_error_msg_clear,"DDL error cleared for shard {0} in sharded database configuration {1}."},
   
   {gds_sharded_databaseMsgID.ha_shard_dd_servicetime_msg,"Shard {0} service time {1} (ms) crossed warning ({2}) or critical ({3}) threshold."},
   
   {gds_sharded_databaseMsgID.ha_shard_dd_servicetime_msg_clear,
      "Shard {0} service time {1} (ms) has fallen below warning ({2}) and critical ({3}) thresholds."},
   
   {gds_sharded_databaseMsgID.ha_shard_dd_tablespaces_msg,
      "Shard {0} number of tablespaces {1} crossed warning ({2}) or critical ({3}) threshold."},
   
   {gds_sharded_databaseMsgID.ha_shard_dd_tablespaces_msg_clear,
      "Shard {0} number of tablespaces {1} has fallen below warning ({2}) and critical ({3}) thresholds."},
   
   {gds_sharded_databaseMsgID.ha_shard_dd_throughput_msg,
      "Shard {0} throughput {1} (calls/sec) crossed warning ({2}) or critical ({3}) threshold."},
   
   {gds_sharded_databaseMsgID.ha_shard_dd_throughput_msg_clear,
     "Shard {0} throughput {1} (calls/sec) has fallen below warning ({2}) and critical ({3}) thresholds."},
     
    {gds_sharded_databaseMsgID.ha_shard_dd_chunks_msg,
       "Shard {0} number of chunks {1} crossed warning ({2}) or critical ({3}) threshold."},
     
    {gds_sharded_databaseMsgID.ha_shard_dd_chunks_msg_clear,
       "Shard {0} number of chunks {1} has fallen below warning ({2}) and critical ({3}) thresholds."},
   
   {gds_sharded_databaseMsgID.ha_shard_dd_datasize_msg,
      "Shard {0} data size {1} (GB) crossed warning ({2}) or critical ({3}) threshold."},
   
   {gds_sharded_databaseMsgID.ha_shard_dd_datasize_msg_clear,
      "Shard {0} data size {1} (GB) has fallen below warning ({2}) and critical ({3}) thresholds."},

  {gds_sharded_databaseMsgID.THROUGHPUT_CHUNK_DESC,"Number of calls per second in a chunk."},

    {gds_sharded_databaseMsgID.HA_SHARD_GDS_CHUNKS_SUMMARY,"Sharded database chunk details"},
    {gds_sharded_databaseMsgID.HA_SHARD_GDS_CHUNK_SUMMARY_DESC,"Chunk details in a sharded database."},
    {gds_sharded_databaseMsgID.CHUNK_ID,"Chunk ID"},
    {gds_sharded_databaseMsgID.CHUNK_ID_DESC,"Chunk ID in sharded database system."},
    {gds_sharded_databaseMsgID.CHUNK_STATE,"Chunk State"},
    {gds_sharded_databaseMsgID.CHUNK_STATE_DESC,"Chunk state in sharded database system: 0=Up, 1=Read-only, 2=Down, 3=Pre-down."},
    {gds_sharded_databaseMsgID.CHUNK_LOWKEY,"Chunk Low Key"},
    {gds_sharded_databaseMsgID.CHUNK_LOWKEY_DESC,"Low hash key value in the chunk."},
    {gds_sharded_databaseMsgID.CHUNK_HIGHKEY,"Chunk High Key"},
    {gds_sharded_databaseMsgID.CHUNK_HIGHKEY_DESC,"High hash key value in the chunk."},
    {gds_sharded_databaseMsgID.RO_DBNUM,"Read-only DB Number"},
    {gds_sharded_databaseMsgID.RO_DBNUM_DESC,"The database number of a standby shard (Data Guard-based sharding), primary shard (Data Guard-based sharding when no standby is configured), or the replication unit leader shard (Raft-based sharding) containing the chunk."},
    {gds_sharded_databaseMsgID.RW_DBNUM,"Read-write DB Number"},
    {gds_sharded_databaseMsgID.RW_DBNUM_DESC,"The database number of the primary shard (Data Guard-based sharding) or the replication unit leader shard (Raft-based sharding) containing the chunk."},
    {gds_sharded_databaseMsgID.STBY_DBNUM,"Standby DB Number"},
    {gds_sharded_databaseMsgID.STBY_DBNUM_DESC,"Standby shard DB number."},
    {gds_sharded_databaseMsgID.RU_ID,"Replication Unit ID"},
    {gds_sharded_databaseMsgID.RU_ID_DESC,"Replication unit ID"},
    {gds_sharded_databaseMsgID.HA_SHARD_GDS_RU_SUMMARY,"Shard Replication Units Summary"},
    {gds_sharded_databaseMsgID.HA_SHARD_GDS_RU_SUMMARY_DESC,"Summary of replication units in a sharded database."},
    {gds_sharded_databaseMsgID.RU_NUMBER,"Replication Unit Number"},
    {gds_sharded_databaseMsgID.RU_NUMBER_DESC,"Replication unit number in sharded database system."},
    {gds_sharded_databaseMsgID.SHARD_DB_NUMBER,"Shard DB Number"},
    {gds_sharded_databaseMsgID.SHARD_DB_NUMBER_DESC,"Shard DB number containing the replication unit."},
    {gds_sharded_databaseMsgID.RU_ROLE_IN_SHARD,"Replication Unit Role"},
    {gds_sharded_databaseMsgID.RU_ROLE_IN_SHARD_DESC,"Role of the shard for this replication unit: 1=leader, 2=follower, 3=candidate."},
    {gds_sharded_databaseMsgID.RU_LEADER_ID,"Replication Unit Leader Shard DB Number"},
    {gds_sharded_databaseMsgID.RU_LEADER_ID_DESC,"Replication unit leader shard DB number."},
  };


   
}
