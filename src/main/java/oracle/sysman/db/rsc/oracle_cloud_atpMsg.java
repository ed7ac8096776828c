/*
 * Supplies the English display text for screens and alerts about an Autonomous Transaction
 * Processing database: short labels for metric groups and columns, longer descriptions under keys
 * ending in _desc, and alert messages whose _clear variants start with CLEARED. As a
 * ListResourceBundle it is reached through ResourceBundle.getBundle using this class's name as the
 * base name. On the first key lookup the JDK calls getContents once and copies every row into an
 * internal map, and later getString or getObject calls read only that map. Nothing here formats
 * text, so placeholders such as {0} and {1} come back unchanged for the caller to fill in.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * The class is public and keeps the implicit no-argument constructor, which lets
 * ResourceBundle.getBundle create it by reflection. Adding only constructors that take parameters
 * would make loading fail. The class name carries no locale suffix, so it is the base bundle of
 * its family. A class with the same name plus a suffix such as _fr would be tried first for a
 * French locale and would fall back to this one for keys it lacks. A key that is missing from
 * every bundle in the chain makes getString throw MissingResourceException.
 */
public class oracle_cloud_atpMsg extends ListResourceBundle
{

  /**
   * Returns the shared static table itself rather than a copy, so a caller that writes into the
   * returned rows changes the array for every later reader. ListResourceBundle calls this method
   * lazily, only once per instance, when the first key is looked up, and builds its map from the
   * rows in array order. Edits to the array after that point are not seen by that instance's
   * lookups.
   */
  public Object[][] getContents()
  {
    // No locale choice happens here. Locale selection is done by getBundle when it decides which
    // bundle class to load, so this method returns the same table whatever locale was requested.
    return contents;
  }

  /**
   * Each row must be a two-element array: a String key followed by its value. While building its
   * map, ListResourceBundle throws NullPointerException if either element is null and
   * ClassCastException if the key is not a String. Rows go into a hash map in array order, so when
   * a key repeats, the later row wins. db_init_params, db_init_params_name, db_init_params_value
   * and db_init_params_isdefault each appear twice with identical text, so changing only the first
   * occurrence would have no visible effect. Section comments only group the rows, and row order
   * matters only for repeated keys. Keys ending in _alertmessage or _alert pair with a _clear
   * sibling that repeats the same wording behind CLEARED. Both entries of a pair use the same
   * placeholder numbers, so one set of arguments fits either text.
   */
  static final Object[][] contents = {
    //Database Table - Tablespace
      {"db_datafiles", "Datafiles"},
      {"db_datafiles_name", "File Name"},
      {"db_datafiles_status", "Status"},
      {"db_datafiles_tablespace_name", "Tablespace Name"},
      {"db_datafiles_file_size", "Size"},
      {"db_datafiles_autoextensible", "Autoextensible"},
      {"db_datafiles_increment_by", "Increment"},
      {"db_datafiles_max_file_size", "Maximum File Size"},
      {"db_datafiles_create_bytes", "Initial Size"},
      {"db_datafiles_os_storage_entity", "OS Storage"},
      {"db_tablespaces", "Tablespaces"},
      {"db_tablespaces_name", "Tablespace Name"},
      {"db_tablespaces_status", "Status"},
      {"db_tablespaces_contents", "Contents"},
      {"db_tablespaces_extent_management" , "Extent Management"},
      {"db_tablespaces_allocation_type", "Allocation Type"},
      {"db_tablespaces_logging", "Logging"},
      {"db_tablespaces_tablespace_size", "Size"},
      {"db_tablespaces_initial_ext_size", "Initial Extent"},
      {"db_tablespaces_next_extent", "Next Extent"},
      {"db_tablespaces_increment_by", "Increment"},
      {"db_tablespaces_max_extents", "Maximum Extents"},
      {"db_tablespaces_tablespace_used_size", "Used Size"},
      {"db_tablespaces_min_extents", "Minimum Extents"},
      {"db_tablespaces_min_extlen", "Minimum Extent Size"},
      {"db_tablespaces_tablespace_seg_mgmt", "Segment Space Management"},
      {"db_tablespaces_block_size", "Block Size"},
      {"db_tablespaces_bigfile", "Big File"},
      {"db_tablespaces_encrypted", "Encrypted"},

      //Alert - Tablespace Allocation
      {"tbspAllocation", "Tablespace Allocation"},
      {"tbspName", "Tablespace Name"},
      {"spaceAllocated", "Tablespace Allocated Space (MB)"},
      {"spaceUsed", "Tablespace Used Space (MB)"},
      {"problemTbsp", "Tablespaces Full"},
      {"pctUsed", "Tablespace Space Used (%)"},
      {"bytesFree", "Tablespace Free Space (MB)"},
      {"problemTbsp_pctUsed_alertmessage", "Tablespace [{0}] is [{1} percent] full"},
      {"problemTbsp_pctUsed_alertmessage_clear", "CLEARED - Tablespace [{0}] is [{1} percent] full"},
      {"problemTbsp_bytesFree_alertmessage", "Tablespace [{0}] has only [{1} MB] free space"},
      {"problemTbsp_bytesFree_alertmessage_clear", "CLEARED - Tablespace [{0}] has only [{1} MB] free space"},
      {"problemTbspTemp", "Tablespaces Full (Temp)"},
      {"pctUsedTemp", "Tablespace Space Used (%) (Temp)"},
      {"bytesFreeTemp", "Tablespace Free Space (MB) (Temp)"},
      {"problemTbspUndo", "Tablespaces Full (Undo)"},

      //Alert - Invalid Objects
      {"invalid_objects", "Invalid Objects by Schema"},
      {"invalid_objects_owner", "Invalid Object Owner"},
      {"invalid_objects_count", "Invalid Object Count by Schema"},
      {"invalid_objects_count_alertmessage", "Invalid Object Count in {0} schema is {1}"},
      {"invalid_objects_count_alertmessage_clear", "CLEARED - Invalid Object Count in {0} schema is {1}, which is below the specified threshold"},
      {"all_invalid_objects", "Invalid Objects"},
      {"all_invalid_objects_total_count", "Invalid Object Count"},
      {"all_invalid_objects_total_count_alertmessage", "Invalid Object Count in the database is {0}"},
      {"all_invalid_objects_total_count_alertmessage_clear", "CLEARED - Invalid Object Count in the database is {0}, which is below the specified threshold"},
            
      // unusable_indexes alerts
      {"unusable_indexes", "Unusable Indexes by Schema"},
      {"unusable_indexes_desc", "Number of unusable indexes in each schema."},
      {"schema_owner", "Schema Owner"},
      {"schema_owner_desc", "Owner of schema where unusable indexes exist."},
      {"index_count", "Index Count"},
      {"index_count_desc", "Count of unusable indexes within the schema."},
      {"unusable_indexes_count_alertmessage", "Unusable index count in {0} schema is {1}."},
      {"unusable_indexes_count_alertmessage_clear", "CLEARED - Unusable index count in {0} schema is {1}, which is below the specified threshold."},
      
      //Alert - Blocking Session
      {"blocking_session_dbtime", "Blocking Session DB Time"},
      {"blocking_session_dbtime_desc", "Total database time currently accumulated by sessions blocked by a blocking session."},
      {"session_id", "ID(lockID1_lockID2_sesID_sesSerial#)"},
      {"session_id_desc", "ID(lockID1_lockID2_sesID_sesSerial#)"},
      {"blocking_secs", "Blocking Session Time (seconds)"},
      {"blocking_secs_desc", "Blocking session DB time measured in seconds."},
      {"blocking_session_count", "Blocked Sessions"},
      {"blocking_session_count_desc", "Count of blocked sessions by blocking session."},
      {"blocking_session_dbtime_alertmessage", "Total DB time {0} seconds is consumed by {1} sessions blocked by session ({2})."},
      
      // Container database resource usage
      {"container_database_resource_usage", "Container Database Resource Usage"},
      {"container_database_resource_usage_desc", "Provides a real-time snapshot of key database activity and resource utilization against configured operational limits."},
      
      { "current_logons", "Current Logons Count" },
      { "current_logons_desc", "Count of current logons." },
      
      { "opencursors", "Open Cursors" },
      { "opencursors_desc", "Count of current open cursors." },
      
      { "user_limit", "User Limit Usage (%)" },
      { "user_limit_desc", "Ratio of the number of concurrent user sessions over the limit set in the LICENSE_MAX_SESSIONS initialization parameter." },
      
      { "process_usage", "Process Limit Usage (%)" },
      { "process_usage_desc", "Ratio of all current processes over the limit set in the PROCESSES initialization parameter." },
      
      { "session_usage", "Session Limit Usage (%)" },
      { "session_usage_desc", "Ratio of the number of sessions, including background processes, over the limit set in the SESSIONS initialization parameter." },  
      
      //DB usage alert messages
      {"dbusage_current_logons" , "Current logons count is {0}."},
      {"dbusage_process_usage", "Process limit % is {0}."},
      {"dbusage_session_usage", "Session limit % is {0}."},
      {"dbusage_user_limit", "User limit % is {0}."},
      {"dbusage_opencursors", "Current open cursors count is {0}."},
      
      //all_unusable_indexes
      {"all_unusable_indexes", "Unusable Indexes"},
      {"all_unusable_indexes_total_count", "Unusable Index Count"},
      {"all_unusable_indexes_total_count_alertmessage", "Unusable Index Count in the database is {0}"},
      {"all_unusable_indexes_total_count_alertmessage_clear", "CLEARED - Unusable Index Count in the database is {0}, which is below the specified threshold"},
      
      //Database performance metrics
      {"storage_total","Storage Total"},
      {"cpu_usage","CPU Usage"},
      {"number_of_user_calls","User Calls per second"},
      {"parse_elapsed_time","Parse Elapsed Time"},
      {"exec_type","Execution Type"},
      {"tablespace_type","Tablespace Type"},
      {"database_counters","Database Throughput"},
      {"db_init_params_name", "Name"},
      {"db_init_params_isdefault", "Default"},
      {"waitcnt","Wait Count"},
      {"db_time","DB Time"},
      {"consumer_group","Consumer Group"},
      {"waitclass","Wait Class"},
      {"number_of_logons","Logons per second"},
      {"waitcnt_other_active_sessions","Active Sessions : Other"},
      {"cpu_usage_sec","CPU Usage Seconds"},
      {"number_total_parse_count","Total Parse Count per second"},
      {"number_of_transactions","Transactions per second"},
      {"tablespace_name","Tablespace Name"},
      {"storage","Storage"},
      {"waitcnt_io_active_sessions","Active Sessions : I/O"},
      {"storage_used","Storage Used"},
      {"total_wait_time","Total Wait Time"},
      {"tablespace_usage","Tablespace Usage"},
      {"tablespace_size","Tablespace Size"},
      {"cpu_utilization","CPU Utilization"},
      {"sql_execution_time","SQL Execution Time"},
      {"db_waittime","Waits by Wait class"},
      {"waitcnt_cpu_active_sessions","Active Sessions : CPU"},
      {"running_statments","Running Statements"},
      {"trans_response_time","Transaction Response Time"},
      {"waitcnt_other_active_sessions_short","Sessions: Other"},
      {"number_of_execs","Executions per second"},
      {"cpu_util_by_cons_grp","CPU Utilization by Consumer Group"},
      {"waitcnt_io_active_sessions_short","Sessions: I/O"},
      {"usage_percent","Usage Percent"},
      {"db_init_params_value", "Value"},
      {"space_utilization","Space Utilization"},
      {"avg_active_session","Average Active Session"},
      {"queued_statments","Queued Statements"},
      {"sampleTime", "Sample Time"},
      {"interval_sec", "Interval in Seconds"},
      {"db_init_params","Initialization Parameters"},
      {"db_load_profile","Database Load Profile"},
      {"foreground_wait_time", "Foreground Wait Time"},
      {"waitcnt_cpu_active_sessions_short","Sessions: CPU"},
      {"storage_by_tablespace","Storage by Tablespace"},

      //Alert - database_counters
      {"database_counters_number_of_execs_alertmessage", "Executions per second is [{0}]"},
      {"database_counters_number_of_logons_alertmessage", "Logons per second is [{0}]"},
      {"database_counters_number_of_user_calls_alertmessage", "User Calls per second is [{0}]"},
      {"database_counters_number_of_transactions_alertmessage", "Transactions per second is [{0}]"},
      {"database_counters_number_total_parse_count_alertmessage", "Total Number of Parses per second is [{0}]"},

      //Alert - oracle_cloud_db_response
      {"oracle_cloud_db_response_status", "{0} is unreachable over the network or is down or non-existent. "},
      {"oracle_cloud_db_status_clear", "{0} is Up."},

      //Alert - storage by tablespace
      {"storage_by_tablespace_tablespace_usage_alertmessage", "Tablespace Usage is [{0}]"},
      {"storage_by_tablespace_usage_percent_alertmessage", "Storage usage has reached [{0}] Percent"},
      {"resp", "Response"},
      {"oracle_cloud_atp", "Autonomous Transaction Processing"},    
      
      {"resp_status", "Status"},
      { "db_init_params", "Initialization Parameters"},
      {"db_init_params_name", "Name"},
      {"db_init_params_value", "Value"},
      {"db_init_params_isdefault", "Default"},

      //availability settings
      {"ha_backupClientRW", "Recovery Window"},
      {"ha_backup_client_rw_desc", "Database recovery window, unprotected data window and related information."},
      {"ha_backup_last_complete_disk_backup_time", "Last Complete Disk Backup Date"},
      {"ha_backup_last_complete_disk_backup_time_desc", "The latest point in time for which a complete disk backup is available for all datafiles in this database."},
      {"ha_backup_client_disk_current_recovery_window", "Disk Recovery Window (seconds)"},
      {"ha_backup_client_disk_current_recovery_window_desc", "The recovery window for disk backups."},
      {"ha_backup_client_disk_unprotected_data_window", "Disk Unprotected Data Window (seconds)"},
      {"ha_backup_client_disk_unprotected_data_window_desc", "The current amount of potential data loss for disk backups."},
      {"ha_backup_last_complete_sbt_backup_time", "Last Complete Media Backup Date"},
      {"ha_backup_last_complete_sbt_backup_time_desc", "The latest point in time for which a complete media backup is available for all datafiles in this database."},
      {"ha_backup_client_sbt_current_recovery_window", "Media Recovery Window (seconds)"},
      {"ha_backup_client_sbt_current_recovery_window_desc", "The recovery window for media backups."},
      {"ha_backup_client_sbt_unprotected_data_window", "Media Unprotected Data Window (seconds)"},
      {"ha_backup_client_sbt_unprotected_data_window_desc", "The current amount of potential data loss for media backups."},
      {"ha_backup_client_recovery_window_goal", "Recovery Window Goal (seconds)"},
      {"ha_backup_client_recovery_window_goal_desc", "Recovery Window Goal in seconds for this database."},

      // FastRecovery
      {"ha_flashRecovery","Fast Recovery"},
      {"ha_log_mode", "Log Mode"},
      {"ha_log_mode_desc", "Archive log mode."},
      {"ha_flash_recovery_area", "Fast Recovery Area"},
      {"ha_flash_recovery_area_desc", "Fast recovery area usage information."},
      {"ha_usable_area", "Usable Fast Recovery Area (%)"},
      {"ha_usable_area_desc", "The percentage of fast recovery area space that is usable."},
      {"ha_reclaimable_area", "Reclaimable Fast Recovery Area (%)"},
      {"ha_reclaimable_area_desc", "The percentage of fast recovery area space that is reclaimable."},
      {"ha_nonreclaimable_area", "Non-reclaimable Fast Recovery Area (%)"},
      {"ha_nonreclaimable_area_desc", "The percentage of fast recovery area space that is not reclaimable."},          
      {"ha_flashback_on", "Flashback On"},
      {"ha_flashback_on_desc", "Indicates whether the database is in flashback mode."},
      {"ha_oldest_flashback_time", "Oldest Flashback Time"},
      {"ha_oldest_flashback_time_desc", "The oldest time that the database can be flashed back to."},
      {"ha_flash_recovery_area_size", "Fast Recovery Area Size"},
      {"ha_flash_recovery_area_size_desc", "Maximum amount of disk space (in bytes) that the database can use for the fast recovery area."},
      {"ha_lastBackup", "Last Database Backup"},
      {"ha_lastBackup_desc", "Last database backup information."},
      {"ha_backup_last_full_backup_date", "Last Database Backup Date"},
      {"ha_backup_last_full_backup_date_desc", "The date of the last on-demand database full backup performed outside of the automatic backup strategy."},
      {"ha_backup_last_full_backup_age", "Last Database Full Backup Age (hours)"},
      {"ha_backup_last_full_backup_age_desc", "The age (in hours) of the last on-demand database full backup performed outside of the automatic backup strategy."},
      {"ha_backup_last_incr0_backup_date", "Last Database Level 0 Backup Date"},
      {"ha_backup_last_incr0_backup_date_desc", "The date of the last incremental level 0 backup performed within the automatic backup strategy."},
      {"ha_backup_last_incr0_backup_age", "Last Database Level 0 Backup Age (hours)"},
      {"ha_backup_last_incr0_backup_age_desc", "The age (in hours) of the last incremental level 0 backup performed within the automatic backup strategy."},
      {"ha_backup_last_incr1_backup_date", "Last Database Level 1 Backup Date"},
      {"ha_backup_last_incr1_backup_date_desc", "The date of the last incremental level 1 backup performed within the automatic backup strategy."},
      {"ha_backup_last_incr1_backup_age", "Last Database Level 1 Backup Age (hours)"},
      {"ha_backup_last_incr1_backup_age_desc", "The age (in hours) of the last incremental level 1 backup performed within the automatic backup strategy."},
      {"ha_backup_last_arch_backup_date", "Last Archived Log Backup Date"},
      {"ha_backup_last_arch_backup_date_desc", "The date of the last archived log backup."},
      {"ha_backup_last_arch_backup_age", "Last Archived Log Backup Age (hours)"},
      {"ha_backup_last_arch_backup_age_desc", "The age (in hours) of the last archived log backup performed within the automatic backup strategy."}, 
      {"ha_lastArchiveLogBackup", "Last Archived Log Backup"},
      {"ha_lastArchiveLogBackup_desc", "Last archived log backup information."},
      {"ha_backup_last_arch_backup_media", "Last Archived Log Media"},
      {"ha_backup_last_arch_backup_media_desc", "Last Archived Log Backup Media."},
      {"ha_backup_last_full_backup_media", "Last Full Backup Media"},
      {"ha_backup_last_full_backup_media_desc", "The location of last full backup."},
      {"ha_backup_last_incr0_backup_media", "Last Incremental Level 0 Backup Media"},
      {"ha_backup_last_incr0_backup_media_desc", "The location of the last incremental level 0 backup."},
      {"ha_backup_last_incr1_backup_media", "Last Incremental Level 1 Backup Media"},
      {"ha_backup_last_incr1_backup_media_desc", "The location of the last incremental level 1 backup."},
            
      //Database Load
      {"DBLoad", "Database Load"},
      {"DBLoad_desc", "Metrics for Resource Usage and Load"},
      {"DBLoad_readio_mbps", "Read I/O Throughput (MB/s)"},
      {"DBLoad_writeio_mbps", "Write I/O Throughput (MB/s)"},
      {"DBLoad_totalio_mbps", "Total I/O Throughput (MB/s)"},
      {"DBLoad_read_iops", "Read I/O Rate (requests per second)"},
      {"DBLoad_write_iops", "Write I/O Rate (requests per second)"},
      {"DBLoad_total_iops", "Total I/O Rate (requests per second)"},
      {"DBLoad_avg_active_sessions", "Average Active Sessions"},
      {"DBLoad_cpu_time", "CPU Time (seconds)"},
      {"DBLoad_cpu_util", "CPU Utilization (%)"},
      {"DBLoad_cpu_count", "CPU Count"},

      //Wait Time
      {"WaitTime", "Database Wait Time"},
      {"WaitTime_desc", "Metrics for Wait Time by Category"},
      {"WaitTime_other", "Wait Time: Others (seconds)"},
      {"WaitTime_user_io", "Wait Time: User I/O (seconds)"},
      {"WaitTime_total", "Wait Time: Total (seconds)"},
      
      //DBLoad alert message
      {"DBLoad_readio_mbps_alert", "Read I/O throughput is {0} MB/s."},
      {"DBLoad_readio_mbps_alert_clear", "CLEARED - Read I/O throughput is {0} MB/s."},
      {"DBLoad_writeio_mbps_alert", "Write I/O throughput is {0} MB/s."},
      {"DBLoad_writeio_mbps_alert_clear", "CLEARED - Write I/O throughput is {0} MB/s."},
      {"DBLoad_totalio_mbps_alert", "Total I/O throughput is {0} MB/s."},
      {"DBLoad_totalio_mbps_alert_clear", "CLEARED - Total I/O throughput is {0} MB/s."},
      {"DBLoad_read_iops_alert", "Read I/O rate is {0} requests per second."},
      {"DBLoad_read_iops_alert_clear", "CLEARED - Read I/O rate is {0} requests per second."},
      {"DBLoad_write_iops_alert", "Write I/O rate is {0} requests per second."},
      {"DBLoad_write_iops_alert_clear", "CLEARED - Write I/O rate is {0} requests per second."},
      {"DBLoad_total_iops_alert", "Total I/O rate is {0} requests per second."},
      {"DBLoad_total_iops_alert_clear", "CLEARED - Total I/O rate is {0} requests per second."},
      {"DBLoad_avg_active_sessions_alert", "Average Active Sessions is {0}."},
      {"DBLoad_avg_active_sessions_alert_clear", "CLEARED - Average Active Sessions is {0}."},
      {"DBLoad_cpu_time_alert", "CPU Time is {0} seconds."},
      {"DBLoad_cpu_time_alert_clear", "CLEARED - CPU Time is {0} seconds."},
      {"DBLoad_cpu_util_alert", "CPU Utilization is {0}%."},
      {"DBLoad_cpu_util_alert_clear", "CLEARED - CPU Utilization is {0}%."},

      //WaitTime alert message
      {"WaitTime_wait_time_other_alert", "Wait time for the other wait class is {0} seconds."},
      {"WaitTime_wait_time_other_alert_clear", "CLEARED - Wait time for the other wait class is {0} seconds."},
      {"WaitTime_wait_time_user_io_alert", "Wait time for the user I/O wait class is {0} seconds."},
      {"WaitTime_wait_time_user_io_alert_clear", "CLEARED - Wait time for the user I/O wait class is {0} seconds."},
      {"WaitTime_wait_time_total_alert", "Wait time for all wait classes is {0} seconds."},
      {"WaitTime_wait_time_total_alert_clear", "CLEARED - Wait time for all wait classes is {0} seconds."},

      //Connect Descriptor
      {"ConnectDescriptor_iprop", "Connect Descriptor"},

      //OCI cloud identity properties
      { "oci_db_dynprops", "OCI Database Cloud Identity Properties" },
      { "oci_db_dynprops_desc", "Cloud-related identity properties and settings for OCI databases." },
      { "compartmentOCID", "Compartment OCID" },
      { "autoScalableStorage", "Storage Auto Scaling" },
      { "availabilityDomain", "Availability Domain" },
      { "computeModel", "Compute Model" },
      { "computeCount", "Compute Count" },
      { "computeCountDesc", "Measure of compute resources allocated (number of ECPUs or OCPUs)" },
      { "computeAutoScaling", "Compute Auto Scaling" },
  };
}
