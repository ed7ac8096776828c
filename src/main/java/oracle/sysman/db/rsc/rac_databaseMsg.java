/*
 * Supplies the English text for the resource keys used by cluster database metrics, alerts,
 * credentials and security checks, packaged as a Java resource bundle. The class hands its static
 * table of key/value rows to ListResourceBundle. ListResourceBundle calls getContents and builds
 * its key lookup from those rows the first time any key is requested. Callers reach a string
 * through ResourceBundle.getBundle followed by getString or getObject. Placeholders such as {0},
 * %value% or %owner% come back unformatted inside the returned string.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class through its public no-argument constructor, which
 * here is the implicit default one. ListResourceBundle stores the rows in a map keyed by each
 * row's first element, so a key listed twice resolves to its last row. For example,
 * "WEBCACHE_METRIC_LABEL" appears first as "webcache Permission" and later as "webcache Owner", so
 * a lookup returns "webcache Owner". Rows written with a trailing comma, such as
 * "NETADMIN_DIR_PERM_MESG", still hold exactly two elements, because Java allows a trailing comma
 * in an array initializer. Every value is a String literal, so getString can read any key.
 */
public class rac_databaseMsg extends ListResourceBundle
{

  /**
   * <code>getContents</code> return rac database resource strings.
   *
   * @return <code>Object[][]</code>
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy. ListResourceBundle reads it row by row
    // when it first builds the lookup. A row whose first element is not a String, or whose key or
    // value is null, makes that build fail with an exception instead of skipping the row.
    return contents;
  }

  /**
   * The content of this file. This consists of pairs of resource keys
   * and their resource values.
   */
  static final Object[][] contents =
  {

  // Agent default messages
  { "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" },
  { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
      "The value of {0} for {1} is {2}" },
  { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared" },
  { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY",
      "Alert for {0} for {1} is cleared" },
  { "rac_database_name", "Cluster Database" },
  { "rac_database_cluster_iprop", "Cluster Name" },
  { "rac_database_service_iprop", "Service Name" },
  { "rac_database_trace_iprop", "Perl Trace Level" },
  { "PreferredConnectString_iprop", "Preferred Connect String" },
  { "AgentPreferredConnectString_iprop",
      "Agent Preferred Connect String" },
  { "DBVersion_nlsid", "Version" },
  { "DBName_nlsid", "Database Name" },
  { "audit_failed_logins", "Failed Logins" },
  { "time_series_time", "Time" },
  { "failed_login_count", "Failed Login Count" },
  { "problemTbsp", "Tablespaces Full" },
  { "tbspName", "Tablespace Name" },
  { "pdbName", "Pluggable Database" },
  { "pdb_mode_cdb", "PDB Mode (All Pluggable Databases)" },
  { "pdb_mode_cdb_desc",
      "Open mode of the PDB on each instance. These scenarios are covered: " +
      "READ ONLY, READ WRITE, MOUNTED, READ ONLY RESTRICTED, " +
      "READ WRITE RESTRICTED"},
  { "pm_open_mode", "Mode" },
  { "pm_open_mode_desc", "Open mode of the PDB. " +
      "Possible values: READ ONLY, READ WRITE, MOUNTED" },
  { "pm_any_restricted", "Any Restricted" },
  { "pm_any_restricted_desc", "Applies if PDB is open. " +
      "If YES, the PDB is either in read write restricted mode or " +
      "read only restricted mode" },
  { "pm_read_only_restricted", "Read Only Restricted" },
  { "pm_read_only_restricted_desc", "Applies if PDB is open. " +
      "If YES, the PDB is in read only restricted mode" },
  { "pm_read_write_restricted", "Read Write Restricted" },
  { "pm_read_write_restricted_desc", "Applies if PDB is open. " +
      "If YES, the PDB is in read write restricted mode" },
  { "pdb_over_params", 
      "PDB Overridden Initialization Parameters (All Pluggable Databases)" },
  { "pctUsed", "Tablespace Space Used (%)" },
  { "bytesFree", "Tablespace Free Space (MB)" },
  { "problemTbsp10iDct", "Tablespaces Full (dictionary managed)" },
  { "problemTbsp10iDct_deprecated",
      "Tablespaces Full (dictionary managed) (Deprecated)" },
  { "pctUsed10iDct",
      "Tablespace Space Used (%) (dictionary managed)" },
  { "bytesFree10iDct",
      "Tablespace Free Space (MB) (dictionary managed)" },
  { "problemTbspTemp", "Tablespaces Full (Temp)" },
  { "pctUsedTemp", "Tablespace Space Used (%) (Temp)" },
  { "bytesFreeTemp", "Tablespace Free Space (MB) (Temp)" },
  { "problemTbspUndo", "Tablespaces Full (Undo)" },
  { "pctUsedUndo", "Tablespace Space Used (%) (Undo)" },
  { "bytesFreeUndo", "Tablespace Free Space (MB) (Undo)" },
  { "problemSegTbsp", "Tablespaces With Problem Segments" },
  { "problemSegTbsp_deprecated",
      "Tablespaces With Problem Segments (Deprecated)" },
  { "segsChunkSmlCnt", "Segments Not Able to Extend Count" },
  { "segsChunkSmlMessage", "Segments Not Able to Extend" },
  { "segsMaxExtsCnt",
      "Segments Approaching Maximum Extents Count" },
  { "segsMaxExtsMessage", "Segments Approaching Maximum Extents" },
  { "db_invobjs", "Invalid Objects" },
  { "db_invobjs_deprecated", "Invalid Objects (Deprecated)" },
  { "space_purge", "Recommended Settings Metric Purge" },
  { "db_recUserSettings", "User Recommended Settings Problems" },
  { "db_recTSSettings", "Tablespace Recommended Settings Problems" },
  { "db_recSegmentSettings",
      "Segment Recommended Settings Problems" },
  { "db_recSegmentSettings_sysseg",
      "Segment Recommended Settings Problems in Sys Tablespace" },
  { "db_recSegmentSettings_type", "Object Type" },
  { "db_recSegmentSettings_owner", "Object Owner" },
  { "db_recSegmentSettings_name", "Object Name" },
  { "db_recSegmentSettings_partition", "Partition" },
  { "db_recSegmentSettings_lob_col", "LOB Column" },
  { "db_recSegmentSettings_segment_type", "Segment Type" },
  { "db_recSegmentSettings_segmentCount", "Segment Count" },
  { "db_recSegmentSettings_tablespace", "Tablespace" },
  { "db_recSegmentSettings_problem_code", "Problem" },
  { "dg", "Data Guard" },
  { "dg_92", "Data Guard (9.2)" },
  { "dg_101", "Data Guard (10.1)" },
  { "dg_name", "Name" },
  { "dg_dnr1", "Data Not Received (logs)" },
  { "dg_dna1", "Data Not Applied (logs)" },
  { "dg_status", "Data Guard Status" },
  { "dg_status_desc",
      "The Data Guard status for the database specified by the row." },
  { "dg_status_92", "Data Guard Status - 9.2 Database" },
  { "dg_status_101", "Data Guard Status - 10.1 Database" },
  { "dg_dnr2", "Data Not Received (MB)" },
  { "dg_dna2", "Data Not Applied (MB)" },
  { "dg_pperf", "Data Guard Performance" },
  { "dg_redo_rate_KB", "Redo Generation Rate (KB/second)" },
  { "dg_sperf", "Data Guard Performance" },
  { "dg_sperf_pre_112",
      "Data Guard Performance - 11.1 and Prior Database" },
  { "dg_fot", "Estimated Failover Time (seconds)" },
  { "dg_fot_pre_112",
      "Estimated Failover Time (seconds) - 11.1 and Prior Database" },
  { "dg_lag", "Apply Lag (seconds)" },
  { "dg_lag_desc", "Apply Lag (seconds)." },
  { "dg_lag_pre_112",
      "Apply Lag (seconds) - 11.1 and Prior Database" },
  { "dg_pdl", "Transport Lag (seconds)" },
  { "dg_pdl_desc", "Transport Lag (seconds)." },
  { "dg_pdl_pre_112",
      "Transport Lag (seconds) - 11.1 and Prior Database" },
  { "dg_redo_arate_KB", "Redo Apply Rate (KB/second)" },
  { "dg_redo_arate_KB_pre_112",
      "Redo Apply Rate (KB/second) - 11.1 and Prior Database" },
  { "dgfsfo_status", "Data Guard Fast-Start Failover" },
  { "dg_fs_tgt", "Current Fast-Start Failover Target" },
  { "dg_fs_status_str", "Fast-Start Failover Status" },
  { "dg_fs_scn", "New Fast-Start Failover SCN" },
  { "dg_fs_time", "Fast-Start Failover Time" },
  { "dg_fs_pscn", "Fast-Start Failover SCN" },
  { "dg_fs", "Fast-Start Failover Occurred" },
  { "deferredTrans_count", "Deferred Transactions" },
  { "errortrans_error",
      "Deferred Transaction Error Count" },
  { "deftrans_count_name", "Deferred Transaction Count" },
  { "db_FeatureUsage", "Feature Usage" },
  { "db_FeatureUsage_database_name", "DBID" },
  { "db_FeatureUsage_feature_name", "Feature Name" },
  { "db_FeatureUsage_currently_used", "Currently Used" },
  { "db_FeatureUsage_detected_usages", "Detected Usages" },
  { "db_FeatureUsage_first_usage_date", "First Usage Date" },
  { "db_FeatureUsage_last_usage_date", "Last Usage Date" },
  { "db_FeatureUsage_version", "Version" },
  { "db_FeatureUsage_last_sample_date",
      "Last Sample Date" },
  { "db_FeatureUsage_last_sample_period",
      "Last Sample Period" },
  { "db_FeatureUsage_total_samples", "Total Samples" },
  { "db_FeatureUsage_aux_count", "Count" },
  { "db_FeatureUsage_description", "Description" },
  { "db_services", "Database Services" },
  { "db_services_name", "Service Name" },
  { "db_services_network_name", "Network Name" },
  { "db_services_creation_date", "Creation Date" },
  { "db_services_failover_method", "Failover Method" },
  { "db_services_failover_type", "Failover Type" },
  { "db_services_failover_retries", "Failover Retries" },
  { "db_services_failover_delay", "Failover Delay" },
  { "db_services_min_cardinality", "Min Cardinality" },		   
  { "db_services_max_cardinality", "Max Cardinality" },		   
  { "db_services_goal", "Goal" },				
  { "db_services_dtp", "DTP" },				   
  { "db_services_enabled", "Enabled" },   
  { "db_services_aq_ha_notifications", "AQ HA Notifications" },				
  { "db_services_clb_goal", "CLB Goal" },				
  { "db_services_edition", "Edition" },	
  { "db_invObjects_type", "Object Type" },
  { "db_invObjects_owner", "Object Owner" },
  { "db_invObjects_name", "Object Name" },
  { "text_index_frag", "Fragmented Text Indexes (Deprecated)" },
  { "text_index_frag_cdb", 
      "Fragmented Text Indexes (All Pluggable Databases)"},
  { "text_index_frag_warning_count",
      "Fragmented Text Index count crossing warning threshold" },
  { "text_index_frag_critical_count",
      "Fragmented Text Index count crossing critical threshold" },
  { "text_index_frag_total_count", "Fragmented Text Index count" },
  { "invalid_objects", "Invalid Objects by Schema" },
  { "invalid_objects_owner", "Invalid Object Owner" },
  { "invalid_objects_count",
      "Invalid Object Count by Schema" },
  { "all_invalid_objects", "Invalid Objects" },
  { "all_invalid_objects_total_count",
      "Invalid Object Count" },
  { "unusable_indexes", "Unusable Indexes by Schema" },
  { "unusable_indexes_owner", "Unusable Index Owner" },
  { "unusable_indexes_count",
      "Unusable Index Count by Schema" },
  { "all_unusable_indexes", "Unusable Indexes" },
  { "all_unusable_indexes_total_count",
      "Unusable Index Count" },
  { "dbjob_status", "Database Job Status" },
  { "dbjob_status_broken", "Broken Job Count" },
  { "dbjob_status_failed", "Failed Job Count" },
  { "service", "Database Services" },
  { "service_elapsed_cs",
      "Service Response Time (per user call) (microseconds)" },
  { "service_cpu_cs",
      "Service CPU Time (per user call) (microseconds)" },
  { "Service_CPU_Alert",
      "CPU per call for service {0} is {1} microseconds" },
  { "Service_Elapsed_Alert",
      "Elapsed time per call for service {0} is {1} microseconds" },
  { "DBService_inst_ctime", "instance startup ctime" },
  { "DBService_data_ctime", "data collection ctime" },
  { "DBService_DBTime", "DB Time(seconds)" },
  { "DBService_DBcpu", "DB CPU(seconds)" },
  { "DBService_IO_wtime", "User I/O Wait Time(seconds)" },
  { "DBService_appl_wtime",
      "Application Wait Time(seconds)" },
  { "DBService_clus_wtime", "Cluster Wait Time(seconds)" },
  { "DBService_conc_wtime",
      "Concurrency Wait Time(seconds)" },
  { "DBService_physrds", "Physical Reads" },
  { "DBService_physwrts", "Physical Writes" },
  { "DBService_execs", "Execute Count" },
  { "DBService_calls", "User Calls" },
  { "DBService_txns", "Transactions" },
  { "DBService", "EM Database Services" },
  { "DBService_name", "Services Name" },
  { "DBService_DBTime_delta", "DB Time(seconds)" },
  { "DBService_DBcpu_delta", "DB CPU(seconds)" },
  { "DBService_IO_wtime_delta",
      "User I/O Wait Time(seconds)" },
  { "DBService_appl_wtime_delta",
      "Application Wait Time(seconds)" },
  { "DBService_clus_wtime_delta",
      "Cluster Wait Time(seconds)" },
  { "DBService_conc_wtime_delta",
      "Concurrency Wait Time(seconds)" },
  { "DBService_physrds_delta", "Physical Reads" },
  { "DBService_physwrts_delta", "Physical Writes" },
  { "DBService_execs_delta", "Execute Count" },
  { "DBService_calls_delta", "User Calls" },
  { "DBService_txns_delta", "Transactions" },
  { "DBService_cpuUtil", "CPU Utilization(%)" },
  { "DBService_Elapsed_time_delta",
      "Elapsed time(second)" },
   { "DBService_cpuUtil_alertmessage",
      "The CPU Utilization(%) of database Service {0} is {1}." },
   { "DBService_cpuUtil_alertmessage_clear",
      "CLEARED - The CPU Utilization(%) of database Service {0} is {1}." },
  { "stgPerf", "Segment Findings" },
  { "Suspended_Session", "Session Suspended" },
  { "Suspended_Session_Object_Causing", "Object Causing" },
  { "Suspended_Session_Tablespace",
      "Session Suspended by Tablespace Limitation" },
  { "Suspended_Session_Rollback_Segment",
      "Session Suspended by Rollback Segment Limitation" },
  { "Suspended_Session_Data_Object",
      "Session Suspended by Data Object Limitation" },
  { "Suspended_Session_Quota",
      "Session Suspended by Quota Limitation" },
  { "Recovery_Area", "Recovery Area" },
  { "Recovery_Area_Recovery_Area", "Recovery Area" },
  { "Recovery_Area_Free_Space", "Recovery Area Free Space (%)" },
  { "Recovery_Area_Used_Space", "Recovery Area Used Space (%)" },
  { "Snap_Shot_Too_Old", "Snapshot Too Old" },
  { "Snap_Shot_Too_Old_Object_Causing",
      "Object Causing" },
  { "Snap_Shot_Too_Old_Tablespace",
      "Snapshot Too Old due to Tablespace Limit" },
  { "Snap_Shot_Too_Old_Rollback_Segment",
      "Snapshot Too Old due to Rollback Segment Limit" },
  { "tbspAllocation", "Tablespace Allocation" },
  { "spaceAllocated", "Tablespace Allocated Space (MB)" },
  { "spaceUsed", "Tablespace Used Space (MB)" },
  { "dfAllocation", "Datafile Allocation" },
  { "dfSpaceAllocated", "Allocated File Size (MB)" },
  { "dfSpaceUsed", "Used File Size (MB)" },
  { "dfAllocation_desc",
      "Allocated and used size for datafiles" },
  { "dfDatafiles_desc", "Datafile name with path" },
  { "dfTbspName_desc",
      "Name of the tablespace containing the datafile" },
  { "dfSpaceAllocated_desc",
      "Space allocated to the datafile" },
  { "dfSpaceUsed_desc",
      "Space used by the datafile" },
  { "db_dbNInstanceInfo", "Instance Information" },
  { "db_dbNInstanceInfo_database_name", "DB Name" },
  { "db_dbNInstanceInfo_global_name", "Global Name" },
  { "db_dbNInstanceInfo_banner", "DB Version" },
  { "db_dbNInstanceInfo_host_name", "Host Name" },
  { "db_dbNInstanceInfo_instance_name",
      "Instance Name" },
  { "db_dbNInstanceInfo_startup_time",
      "Instance Startup Time" },
  { "db_dbNInstanceInfo_logins", "Restricted Mode" },
  { "db_dbNInstanceInfo_log_mode", "Log Mode" },
  { "db_dbNInstanceInfo_open_mode", "Read Only Mode" },
  { "db_dbNInstanceInfo_characterset",
      "Database Character Set" },
  { "db_dbNInstanceInfo_national_characterset",
      "National Character Set" },
  { "db_dbNInstanceInfo_default_temp_tablespace",
      "Default Temporary Tablespace" },
  { "db_init_params", "Initialization Parameters" },
  { "db_init_params_name", "Name" },
  { "db_init_params_value", "Value" },
  { "db_init_params_isdefault", "Default" },
  { "db_redoLogs", "Redologs" },
  { "db_redoLogs_deprecated", "Redologs (Deprecated)" },
  { "db_redoLogs_group_num", "Group" },
  { "db_redoLogs_status", "Status" },
  { "db_redoLogs_members", "Members" },
  { "db_redoLogs_file_name", "File Name" },
  { "db_redoLogs_archived", "Archived" },
  { "db_redoLogs_logsize", "Log Size" },
  { "db_redoLogs_sequence_num", "Sequence Number" },
  { "db_redoLogs_first_change", "First Change" },
  { "db_redoLogs_os_storage_entity",
      "Storage Entity" },
  { "db_redoLogs_thread_num", "Thread Num" },
  { "db_datafiles", "Datafiles" },
  { "db_datafiles_name", "Datafile Name" },
  { "db_datafiles_status", "Status" },
  { "db_datafiles_tablespace_name", "Tablespace" },
  { "db_datafiles_file_size", "File Size" },
  { "db_datafiles_autoextensible", "Autoextensible" },
  { "db_datafiles_increment_by", "Increment By" },
  { "db_datafiles_max_file_size", "Max File Size" },
  { "db_datafiles_os_storage_entity",
      "Storage Entity" },
  { "db_tablespaces", "Tablespaces" },
  { "db_tablespaces_name", "Tablespace Name" },
  { "db_tablespaces_status", "Status" },
  { "db_tablespaces_contents", "Type" },
  { "db_tablespaces_extent_management",
      "Extent Management" },
  { "db_tablespaces_allocation_type",
      "Allocation Type" },
  { "db_tablespaces_logging", "Logging" },
  { "db_tablespaces_tablespace_size", "Size" },
  { "db_tablespaces_initial_ext_size",
      "Initial Ext Size" },
  { "db_tablespaces_next_extent", "Next Extent" },
  { "db_tablespaces_increment_by", "Increment By" },
  { "db_tablespaces_max_extents", "Max Extents" },
  { "db_tablespaces_tablespace_used_size",
      "Used Size(B)" },
  { "db_tablespaces_min_extents", "Minimum Extents" },
  { "db_tablespaces_min_extlen", "Minimum Extent Size" },
  { "db_tablespaces_tablespace_seg_mgmt",
      "Segment Space Management" },
  { "db_tablespaces_block_size", "Block Size" },
  { "db_tablespaces_bigfile", "Big File" },
  { "db_controlfiles", "Control files" },
  { "db_controlfiles_deprecated",
      "Control files (Deprecated)" },
  { "db_controlfiles_file_name", "File Name" },
  { "db_controlfiles_status", "Status" },
  { "db_controlfiles_creation_date", "Creation Date" },
  { "db_controlfiles_sequence_num", "Sequence Number" },
  { "db_controlfiles_change_num", "Change Number" },
  { "db_controlfiles_mod_date", "Modification Date" },
  { "db_controlfiles_os_storage_entity",
      "Storage Entity" },
  { "db_controlfiles_size", "Control File Size" },
  { "db_controlfiles_size_mb", "Controlfile Size(MB)" },
  { "db_rollback_segs", "Rollback Segments" },
  { "db_rollback_segs_deprecated",
    "Rollback Segments (Deprecated)" },
  { "db_rollback_segs_rollname", "Name" },
  { "db_rollback_segs_status", "Status" },
  { "db_rollback_segs_tablespace_name", "Tablespace Name" },
  { "db_rollback_segs_extents", "Extents" },
  { "db_rollback_segs_rollsize", "Size" },
  { "db_rollback_segs_initial_size", "Initial Size" },
  { "db_rollback_segs_next_size", "Next Size" },
  { "db_rollback_segs_maximum_size", "Maximum Size" },
  { "db_rollback_segs_minimum_extents",
      "Minimum Extents" },
  { "db_rollback_segs_pct_increase", "Pct Increase" },
  { "db_rollback_segs_optsize", "Optsize" },
  { "db_rollback_segs_aveactive", "Aveactive" },
  { "db_rollback_segs_wraps", "Wraps" },
  { "db_rollback_segs_shrinks", "Shrinks" },
  { "db_rollback_segs_aveshrink", "Aveshrink" },
  { "db_rollback_segs_hwmsize", "Hwmsize" },
  { "db_sga", "System Global Area" },
  { "db_sga_sganame", "SGA Name" },
  { "db_sga_sgasize", "Size" },
  { "db_license", "License" },
  { "db_license_deprecated", "License (Deprecated)" },
  { "db_license_sessions_max", "Maximum Sessions" },
  { "db_license_sessions_warning",
      "Warning Sessions" },
  { "db_license_sessions_current", "Current Sessions" },
  { "db_license_sessions_highwater",
      "Highwater Sessions" },
  { "db_license_users_max", "Maximum Users" },
  { "db_options", "Database Options" },
  { "db_options_name", "Name" },
  { "db_options_selected", "Selected" },
  { "ha_info", "High Availability (General Information)" },
  { "db_ha_dbid", "Database ID" },
  { "db_ha_dbid_desc", "Database ID." },
  { "db_ha_log_mode", "Log Mode" },
  { "db_ha_force_logging", "Force Logging" },
  { "db_ha_force_logging_desc", 
     "Indicates whether the database is under force logging." },
  { "db_ha_database_role", "Database Role" },
  { "db_ha_flashback_on", "Flashback On" },
  { "db_ha_oam_dest_count",
     "Recovery Appliance Destination Count" },
  { "db_ha_oam_dest_count_desc",
      "Recovery Appliance Destination Count." },
  { "ha_rman_config_new",
     "High Availability (RMAN Configuration)" },
  { "ha_rman_config_name", "Name" },
  { "ha_rman_config_value", "Value" },
  { "ha_rman_config_conf", "Conf Number" },
  { "ha_rman_config_conid", "Container ID" },
  { "ha_rman_config_value_desc",
     "Value for this configuration row." },
  { "ha_rman_config_name_desc",
     "Name for this particular configuration." },
  { "ha_rman_config_conf_desc",
     "A unique key identifying this record within the database that " +
     "owns it." },
  { "ha_rman_config_conid_desc",
     "The ID of the container to which the data pertains." },
  { "ha_rman_config_media_type", "Media Type" },
  { "ha_rman_config_media_type_desc",
     "Destination media type for the database backup." },
  { "ha_backup", "Backup" },
  { "ha_backup_end_time", "End Time" },
  { "ha_backup_status", "Status" },
  { "ha_backup_session_key", "Session Key" },
  { "ha_backup_session_key_desc",
      "The session key for this backup job." },
  { "ha_backup_history_session_key_desc",
      "The session key for this backup job." },
  { "ha_backup_session_recid", "Session RECID" },
  { "ha_backup_session_stamp", "Session Stamp" },
  { "ha_backup_command_id", "Command ID" },
  { "ha_backup_start_time", "Start Time" },
  { "ha_backup_time_taken_display", "Time Taken" },
  { "ha_backup_input_type", "Input Type" },
  { "ha_backup_output_device_type",
     "Output Device Type" },
  { "ha_backup_input_bytes_display",
     "Size of Input Files" },
  { "ha_backup_output_bytes_display",
     "Size of Output Files" },
  { "ha_backup_output_bytes_per_sec_display",
     "Output Bytes Display" },
  { "ha_backup_disk", "High Availability Disk Backup" },
  { "ha_backup_disk_desc",
     "Metrics for the last executed and successful disk backups." },
  { "ha_backup_disk_last_db_backup_date",
     "Last Successful Full Backup Date" },
  { "ha_backup_disk_last_db_backup_date_desc",
     "The date of the last successful full disk backup." },
  { "ha_backup_disk_last_db_backup_age",
     "Time Since Last Successful Full Backup (hours)" },
  { "ha_backup_disk_last_db_backup_age_desc",
     "The time since the last successful full disk backup, in hours." },
  { "ha_backup_disk_last_db_backup_size",
     "Last Successful Full Backup Size (bytes)" },
  { "ha_backup_disk_last_db_backup_size_desc",
     "The size of the last successful full disk backup, in bytes." },
  { "ha_backup_disk_last_exec_db_backup_date",
     "Last Executed Full Backup Date" },
  { "ha_backup_disk_last_exec_db_backup_date_desc",
      "The date of the last executed full disk backup." },
  { "ha_backup_disk_last_exec_db_backup_status",
     "Last Executed Full Backup Status" },
  { "ha_backup_disk_last_exec_db_backup_status_desc",
     "The status of the last executed full disk backup." },
  { "ha_backup_disk_last_incr_backup_date",
     "Last Successful Incremental Backup Date" },
  { "ha_backup_disk_last_incr_backup_date_desc",
     "The date of the last successful incremental disk backup." },
  { "ha_backup_disk_last_incr_backup_age",
     "Time Since Last Successful Incremental Backup (hours)" },
  { "ha_backup_disk_last_incr_backup_age_desc",
     "The time since the last successful incremental disk backup, " +
     "in hours." },
  { "ha_backup_disk_last_incr_backup_size",
     "Last Successful Incremental Backup Size (bytes)" },
  { "ha_backup_disk_last_incr_level0_backup_size_desc",
     "The size of the last successful incremental level 0 disk backup, " +
     "in bytes." },
  { "ha_backup_disk_last_exec_incr_level0_backup_status_desc",
      "The status of the last executed incremental level 0 disk " +
      "backup." },
  { "ha_backup_disk_last_incr_level1_backup_age_desc",
      "The time since the last successful incremental level 1 disk " +
      "backup, in hours." },
  { "ha_backup_disk_last_incr_level1_backup_size_desc",
      "The size of the last successful incremental level 1 disk " +
       "backup, in bytes." },
  { "ha_backup_disk_last_exec_incr_level1_backup_status_desc",
      "The status of the last executed incremental level 1 disk " +
      "backup." },
  { "ha_backup_disk_last_incr_level0_backup_age_desc",
      "The time since the last successful incremental level 0 " +
      "disk backup, in hours." },
  { "ha_backup_disk_last_incr_backup_size_desc",
     "The size of the last successful incremental disk backup, " +
     "in bytes." },
  { "ha_backup_disk_last_exec_incr_backup_date",
      "Last Executed Incremental Backup Date" },
  { "ha_backup_disk_last_exec_incr_backup_date_desc",
      "The date of the last executed incremental disk backup." },
  { "ha_backup_disk_last_exec_incr_backup_status",
      "Last Executed Incremental Backup Status" },
  { "ha_backup_disk_last_exec_incr_backup_status_desc",
      "The status of the last executed incremental disk backup." },
  { "ha_backup_disk_last_arch_backup_date",
      "Last Successful Archived Log Backup Date" },
  { "ha_backup_disk_last_arch_backup_date_desc",
      "The date of the last successful archived log disk backup." },
  { "ha_backup_disk_last_arch_backup_age",
      "Time Since Last Successful Archived Log Backup (minutes)" },
  { "ha_backup_disk_last_arch_backup_age_desc",
      "The time since the last successful archived log disk backup, " +
      "in minutes." },
  { "ha_backup_disk_last_arch_backup_size",
      "Last Successful Archived Log Backup Size (bytes)" },
  { "ha_backup_disk_last_arch_backup_size_desc",
      "The size of the last successful archived log disk backup, " +
      "in bytes." },
  { "ha_backup_disk_last_exec_arch_backup_date",
     "Last Executed Archived Log Backup Date" },
  { "ha_backup_disk_last_exec_arch_backup_date_desc",
     "The date of the last executed archived log disk backup." },
  { "ha_backup_disk_last_exec_arch_backup_status",
     "Last Executed Archived Log Backup Status" },
  { "ha_backup_disk_last_exec_arch_backup_status_desc",
      "The status of the last executed archived log disk backup." },
  { "ha_backup_disk_last_complete_backup_date",
      "Last Complete Backup Date" },
  { "ha_backup_disk_last_complete_backup_date_desc",
       "The latest point in time for which a complete disk backup is " +
       "available for all datafiles." },
  { "ha_backup_disk_last_complete_backup_age",
       "Time Since Last Complete Backup (hours)" },
  { "ha_backup_disk_last_complete_backup_age_desc",
     "The time (hours) since the last complete disk backup." },
  { "ha_backup_disk_current_recovery_window",
     "Recovery Window (seconds)" },
  { "ha_backup_disk_current_recovery_window_desc",
     "The recovery window (seconds) for disk backups." },
  { "ha_backup_disk_unprotected_data_window",
     "Unprotected Data Window (seconds)" },
  { "ha_backup_disk_unprotected_data_window_desc",
     "The current amount of potential data loss exposure for disk " +
     "backups of this database." },
  { "disk_last_db_backup_age_alertmessage",
     "The last successful full database disk backup was {0} hours ago." },
  { "disk_last_incr_backup_age_alertmessage",
     "The last successful incremental database disk backup was {0} " +
     "hours ago." },
  { "disk_last_arch_backup_age_alertmessage",
     "The last successful archived log disk backup was {0} minutes " +
     "ago." },
  { "disk_last_complete_backup_age_alertmessage",
     "The last complete disk backup was {0} hours ago." },
  { "disk_current_recovery_window_alertmessage",
     "The disk recovery window is {0} seconds." },
  { "disk_unprotected_data_window_alertmessage",
     "The disk unprotected data window is {0} seconds." },
  { "disk_last_db_backup_status_alertmessage",
     "The last executed full database disk backup status was " +
     "{0}." },
  { "disk_last_incr_backup_status_alertmessage",
     "The last executed incremental database disk backup " +
     "status was {0}." },
  { "disk_last_arch_backup_status_alertmessage",
     "The last executed archived log disk backup status was " +
     "{0}." },
  { "ha_backup_sbt","High Availability Media Backup" },
  { "ha_backup_sbt_desc",
      "Metrics for the last executed and successful media backups." },
  { "ha_backup_sbt_last_db_backup_date",
      "Last Successful Full Backup Date" },
  { "ha_backup_sbt_last_db_backup_date_desc",
      "The date of the last successful full media backup." },
  { "ha_backup_sbt_last_db_backup_age",
      "Time Since Last Successful Full Backup (hours)" },
  { "ha_backup_sbt_last_db_backup_age_desc",
      "The time since the last successful full media backup, in hours." },
  { "ha_backup_sbt_last_db_backup_size",
      "Last Successful Full Backup Size (bytes)" },
  { "ha_backup_sbt_last_db_backup_size_desc",
      "The size of the last successful full media backup, in bytes." },
  { "ha_backup_sbt_last_db_backup_media",
      "Last Successful Full Backup Media" },
  { "ha_backup_sbt_last_db_backup_media_desc",
      "The name of the media on which the last successful full backup " +
      "resides." },
  { "ha_backup_sbt_last_exec_db_backup_date",
      "Last Executed Full Backup Date" },
  { "ha_backup_sbt_last_exec_db_backup_date_desc",
      "The date of the last executed full media backup." },
  { "ha_backup_sbt_last_exec_db_backup_status",
      "Last Executed Full Backup Status" },
  { "ha_backup_sbt_last_exec_db_backup_status_desc",
      "The status of the last executed full media backup." },
  { "ha_backup_sbt_last_incr_backup_date",
      "Last Successful Incremental Backup Date" },
  { "ha_backup_sbt_last_incr_backup_date_desc",
      "The date of the last successful incremental media backup." },
  { "ha_backup_sbt_last_incr_backup_age",
      "Time Since Last Successful Incremental Backup (hours)" },
  { "ha_backup_sbt_last_incr_backup_age_desc",
      "The time since the last successful incremental media backup, " +
      "in hours." },
  { "ha_backup_sbt_last_incr_backup_size",
      "Last Successful Incremental Backup Size (bytes)" },
  { "ha_backup_sbt_last_incr_backup_size_desc",
      "The size of the last successful incremental media backup, " +
      "in bytes." },
  { "ha_backup_sbt_last_incr_backup_media",
      "Last Successful Incremental Backup Media" },
  { "ha_backup_sbt_last_incr_backup_media_desc",
      "The name of the media on which the last successful incremental " +
      "backup resides." },
  { "ha_backup_sbt_last_exec_incr_backup_date",
      "Last Executed Incremental Backup Date" },
  { "ha_backup_sbt_last_exec_incr_backup_date_desc",
      "The date of the last executed incremental media backup." },
  { "ha_backup_sbt_last_exec_incr_backup_status",
      "Last Executed Incremental Backup Status" },
  { "ha_backup_sbt_last_exec_incr_backup_status_desc",
      "The status of the last executed incremental media backup." },
  { "ha_backup_sbt_last_incr_level0_backup_age_desc",
      "The time since the last successful incremental level 0 media " +
      "backup, in hours." },
  { "ha_backup_sbt_last_incr_level0_backup_size_desc",
      "The size of the last successful incremental level 0 media " +
      "backup, in bytes." },
  { "ha_backup_sbt_last_incr_level0_backup_media_desc",
      "The name of the media on which the last successful incremental " +
      "level 0 backup resides." },
  { "ha_backup_sbt_last_exec_incr_level0_backup_status_desc",
      "The status of the last executed incremental level 0 media " +
      "backup." },
  { "ha_backup_sbt_last_incr_level1_backup_age_desc",
      "The time since the last successful incremental level 1 media " +
      "backup, in hours." },
  { "ha_backup_sbt_last_incr_level1_backup_media_desc",
      "The name of the media on which the last successful incremental " +
      "level 1 backup resides." },
  { "ha_backup_sbt_last_exec_incr_level1_backup_status_desc",
      "The status of the last executed incremental level 1 media " +
      "backup." },
  { "ha_backup_sbt_last_arch_backup_date",
      "Last Successful Archived Log Backup Date" },
  { "ha_backup_sbt_last_arch_backup_date_desc",
      "The date of the last successful archived log media backup." },
  { "ha_backup_sbt_last_arch_backup_age",
      "Time Since Last Successful Archived Log Backup (minutes)" },
  { "ha_backup_sbt_last_arch_backup_age_desc",
      "The time since the last successful archived log media backup, " +
      "in minutes." },
  { "ha_backup_sbt_last_arch_backup_size",
      "Last Successful Archived Log Backup Size (bytes)" },
  { "ha_backup_sbt_last_arch_backup_size_desc",
      "The size of the last successful archived log media backup, " +
      "in bytes." },
  { "ha_backup_sbt_last_arch_backup_media",
      "Last Successful Archived Log Backup Media" },
  { "ha_backup_sbt_last_arch_backup_media_desc",
      "The name of the media on which the last successful archived log " +
      "backup resides." },
  { "ha_backup_sbt_last_exec_arch_backup_date",
     "Last Executed Archived Log Backup Date" },
  { "ha_backup_sbt_last_exec_arch_backup_date_desc",
     "The date of the last executed archived log media backup." },
  { "ha_backup_sbt_last_exec_arch_backup_status",
     "Last Executed Archived Log Backup Status" },
  { "ha_backup_sbt_last_exec_arch_backup_status_desc",
     "The status of the last executed archived log media backup." },
  { "ha_backup_sbt_last_complete_backup_date_desc",
      "The latest point in time for which a complete media backup is " +
      "available for all datafiles." },
  { "ha_backup_sbt_last_complete_backup_time",
      "Last Complete Backup Date" },
  { "ha_backup_sbt_last_complete_backup_time_desc",
      "The latest point in time for which a complete media backup is " +
      "available for all datafiles." },
  { "ha_backup_sbt_last_complete_backup_age",
      "Time Since Last Complete Backup (hours)" },
  { "ha_backup_sbt_last_complete_backup_age_desc",
      "The time (hours) since the last complete media backup." },
  { "ha_backup_sbt_current_recovery_window",
      "Recovery Window (seconds)" },
  { "ha_backup_sbt_current_recovery_window_desc",
      "The recovery window (seconds) for media backups." },
  { "ha_backup_sbt_unprotected_data_window",
      "Unprotected Data Window (seconds)" },
  { "ha_backup_sbt_unprotected_data_window_desc",
      "The current amount of potential data loss exposure for media " +
      "backups of this database." },
  { "ha_backup_client_rw", 
      "High Availability Client Recovery Window" },
  { "ha_backup_client_rw_desc",
      "Database recovery window, unprotected data window, and related " +
      "information."},
  { "ha_backup_last_complete_disk_backup_time",
      "Last Complete Disk Backup Date" },
  { "ha_backup_last_complete_disk_backup_time_desc",
      "The latest point in time for which a complete disk backup is " +
      "available for all datafiles in this database." },
  { "ha_backup_client_disk_current_recovery_window",
      "Disk Recovery Window (seconds)" },
  { "ha_backup_client_disk_current_recovery_window_desc",
      "The recovery window for disk backups." },
  { "ha_backup_client_disk_unprotected_data_window",
      "Disk Unprotected Data Window (seconds)" },
  { "ha_backup_client_disk_unprotected_data_window_desc",
      "The current amount of potential data loss for disk backups." },
  { "ha_backup_last_complete_sbt_backup_time",
      "Last Complete Media Backup Date" },
  { "ha_backup_last_complete_sbt_backup_time_desc",
      "The latest point in time for which a complete media backup is " +
      "available for all datafiles in this database." },
  { "ha_backup_client_sbt_current_recovery_window",
      "Media Recovery Window (seconds)" },
  { "ha_backup_client_sbt_current_recovery_window_desc",
      "The recovery window for media backups." },
  { "ha_backup_client_sbt_unprotected_data_window",
      "Media Unprotected Data Window (seconds)" },
  { "ha_backup_client_sbt_unprotected_data_window_desc",
      "The current amount of potential data loss for media backups." },
  { "sbt_last_db_backup_age_alertmessage",
       "The last successful full database media backup was {0} hours " +
       "ago." },
  { "sbt_last_incr_backup_age_alertmessage",
       "The last successful incremental database media backup was {0} " +
       "hours ago." },
  { "sbt_last_arch_backup_age_alertmessage",
       "The last successful archived log media backup was {0} minutes " +
       "ago." },
  { "sbt_last_db_backup_status_alertmessage",
       "The last executed full database media backup status was {0}." },
  { "sbt_last_incr_backup_status_alertmessage",
       "The last executed incremental database media backup status " +
       "was {0}." },
  { "sbt_last_arch_backup_status_alertmessage",
       "The last executed archived log media backup status was {0}." },
  { "sbt_last_complete_backup_age_alertmessage",
       "The last complete media backup was {0} hours ago." },
  { "sbt_current_recovery_window_alertmessage",
       "The media recovery window is {0} seconds." },
  { "sbt_unprotected_data_window_alertmessage",
       "The media unprotected data window is {0} seconds." },
  { "ha_backup_history", "High Availability Backup History" },
  { "ha_backup_history_session_key", "Session Key" },
  { "ha_backup_history_session_recid", "Session RECID" },
  { "ha_backup_history_session_recid_desc",
      "The session RECID for this backup job." },
  { "ha_backup_history_session_stamp", "Session Stamp" },
  { "ha_backup_history_session_stamp_desc",
      "The session stamp for this backup job." },
  { "ha_backup_history_name", "Name" },
  { "ha_backup_history_name_desc",
      "The unique command ID for the backup command corresponding to " +
      "this backup job." },
  { "ha_backup_history_status", "Status" },
  { "ha_backup_history_status_desc",
      "The status of the backup job." },
  { "ha_backup_history_input_type", "Input Type" },
  { "ha_backup_history_input_type_desc",
      "The input type, which contains one of the following values: DB " +
      "FULL, RECVR AREA, DB INCR, DATAFILE FULL, DATAFILE INCR, " +
      "ARCHIVELOG, CONTROLFILE, SPFILE." },
  { "ha_backup_history_output_device_type",
      "Output Device Type" },
  { "ha_backup_history_output_device_type_desc",
      "The media device type for this backup job." },
  { "ha_backup_history_start_time", "Start Time" },
  { "ha_backup_history_start_time_desc",
      "The start time of the first backup command in the job." },
  { "ha_backup_history_end_time", "End Time" },
  { "ha_backup_history_end_time_desc",
      "The end time of the last backup command in the job." },
  { "ha_backup_history_time_taken_display", "Time Taken" },
  { "ha_backup_history_time_taken_display_desc",
      "The time taken for this backup job." },
  { "ha_backup_history_input_bytes", "Size of Input Files (bytes)" },
  { "ha_backup_history_input_bytes_desc",
      "The sum of all input file sizes backed up by this job, " +
      "in bytes." },
  { "ha_backup_history_output_bytes", "Size of Output Files (bytes)" },
  { "ha_backup_history_output_bytes_desc",
      "The output size of all pieces generated by this job, " +
      "in bytes." },
  { "ha_backup_history_media", "Media" },
  { "ha_backup_history_media_desc",
      "The name of the media on which the backup piece resides." },
  { "ha_backup_history_keep_until", "Keep Until" },
  { "ha_backup_history_keep_until_desc",
      "Indicates the date after which the backup becomes obsolete." },
  { "ha_backup_history_keep", "Keep" },
  { "ha_backup_history_keep_desc",
      "Indicates whether or not this backup set has a retention policy." },
  { "ha_backup_history_keep_options", "Keep Options" },
  { "ha_backup_history_keep_options_desc",
      "The additional retention options for this backup set." },
  { "ha_backup_history_compression_ratio", "Compression Ratio" },
  { "ha_backup_history_compression_ratio_desc",
      "If the backup is compressed, this specifies the compression ratio " +
      "of the backup." },
  { "ha_backup_history_incremental_level", "Incremental Level" },
  { "ha_backup_history_incremental_level_desc",
      "Indicates the incremental level of this backup set." },
  { "ha_backup_history_elapsed_seconds", "Elapsed Seconds" },
  { "ha_backup_history_elapsed_seconds_desc",
      "The number of seconds that the backup job took to complete." },
  { "ha_backup_history_tag", "Tag" },
  { "ha_backup_history_tag_desc", "The tag for this backup job." },
  { "ha_backup_history_container", "Oracle Storage Container" },
  { "ha_backup_history_container_desc",
      "If the backup is on Oracle Cloud storage, this specifies the Cloud " +
      "storage container where the backup is located." },
  { "ha_backup_history_compressed", "Compressed" },
  { "ha_backup_history_compressed_desc",
      "Indicates whether the backup piece is compressed." },
  { "ha_backup_history_encrypted", "Encrypted" },
  { "ha_backup_history_encrypted_desc",
      "Indicates whether the backup was encrypted (YES or NO)." },
  { "ha_backup_history_input_bytes_display",
     "Size of Input Files" },
  { "ha_backup_history_input_bytes_display_desc",
     "The sum of all input file sizes backed up by this job, " +
      "expressed as a string." },
  { "ha_backup_history_output_bytes_display",
     "Size of Output Files" },
  { "ha_backup_history_output_bytes_display_desc",
     "The output size of all pieces generated by this job, " +
      "expressed as a string." },
  { "ha_backup_history_output_bytes_per_sec",
     "Output Bytes Per Sec (bytes/sec)" },
  { "ha_backup_history_output_bytes_per_sec_display",
     "Output Bytes Per Sec" },
  { "ha_backup_history_output_bytes_per_sec_display_desc",
      "The generation rate of the output pieces for this backup, " +
      "expressed as a string." },
  { "ha_backup_history_con_id", "Container ID" },
  { "ha_backup_session_recid_desc",
     "The session RECID for this backup job." },
  { "ha_backup_session_stamp_desc",
     "The session stamp for this backup job." },
  { "ha_backup_name_desc", "Backup name." },
  { "ha_backup_command_id_desc",
     "The unique command ID of the backup command corresponding to " +
     "this backup job." },
  { "ha_backup_status_desc",
     "The status of the backup job." },
  { "ha_backup_input_type_desc",
     "The input type, which contains one of the following values: DB " +
     "FULL, RECVR AREA, DB INCR, DATAFILE FULL, DATAFILE INCR, " +
     "ARCHIVELOG, CONTROLFILE, SPFILE." },
  { "ha_backup_output_device_type_desc",
     "The media device type for this backup job." },
  { "ha_backup_start_time_desc",
     "The start time of the first backup command in the job." },
  { "ha_backup_end_time_desc",
     "The end time of the last backup command in the job." },
  { "ha_backup_time_taken_display_desc",
     "The time taken for this backup job." },
  { "ha_backup_input_bytes_desc", "Sum of all input file sizes " +
     "backed up by this job (bytes)." },
  { "ha_backup_output_bytes_desc",
     "Output size of all pieces generated by this job (bytes)." },
  { "ha_backup_media_desc",
     "Name of the media on which the backup piece resides." },
  { "ha_backup_keep_until_desc",
     "Indicates the date after which the backup becomes obsolete." },
  { "ha_backup_keep_desc",
     "Indicates whether or not this backup set has a retention policy." },
  { "ha_backup_keep_options_desc",
     "Lists additional retention options for this backup set." },
  { "ha_backup_incremental_level_desc",
     "Indicates the incremental level of this backup set." },
  { "ha_backup_compressed_desc",
     "Indicates whether the backup piece is compressed." },
  { "ha_backup_input_bytes_display_desc",
     "The sum of all input file sizes backed up by this job, " +
     "expressed as a string." },
  { "ha_backup_output_bytes_display_desc",
     "The output size of all pieces generated by this job, " +
     "expressed as a string." },
  { "ha_backup_output_bytes_per_sec_display_desc",
     "The generation rate of the output pieces for this backup, " +
     "expressed as a string." },
  { "ha_backup_con_id_desc",
     "If the backup is on Oracle Cloud storage, this specifies the ID " +
     "of the Cloud storage container where the backup is located." },
  { "ha_backup_history_output_bytes_per_sec_desc",
     "The generation rate of the output pieces for this backup, " +
     "in bytes/second." },
  { "ha_backup_history_con_id_desc",
     "If the backup is on Oracle Cloud storage, this specifies the ID " +
     "of the Cloud storage container where the backup is located." },
  { "ha_backup_data","High Availability Recovery Window" },
  { "ha_backup_data_descr", 
      "Backup and recovery service level data for disk and media " + 
      "backups, aggregated across local and remote data sources. " +
      "If the database is a Recovery Appliance protected database, " +
      "data for this metric comes from the Recovery Appliance. " +
      "Otherwise, the data comes from the database controlfile." }, 
  { "ha_backup_recovery_state", "State" },
  { "ha_backup_recovery_state_desc", 
     "The protected database current state in the Recovery Appliance, " +
     "ACTIVE, DELETING, SUSPENDED, UNREGISTERED, or PROVISIONAL."}, 
  { "ha_backup_recovery_tenant_identifier", "Tenant Identifier" },
  { "ha_backup_recovery_tenant_identifier_desc", 
     "The customer tenant identifier for this database in the " +
     "Recovery Appliance."}, 
  { "ha_backup_recovery_minimum_recovery_needed",
     "Minimum Recovery Needed (seconds)" },
  { "ha_backup_recovery_minimum_recovery_needed_desc", 
     "The minimum interval in seconds, needed to restore any part " +
     "of the protected database."},
  { "ha_backup_recovery_estimated_rto",
     "Estimated Time To Recover (seconds)" },
  { "ha_backup_recovery_estimated_rto_desc", 
     "The estimated time (in seconds) that it would take to " +
     "recover the database to the most current possible time."},
  { "ha_backup_recovery_recoverable", "Recoverability" },
  { "ha_backup_recovery_recoverable_desc", 
    "Protected database current recoverability."},
  { "ha_backup_data", "High Availability Recovery Window" },
  { "ha_backup_data_descr",
      "Backup and recovery service level data for disk and media " +
      "backups, aggregated across local and remote data sources. " +
      "If the database is a Recovery Appliance protected database, " +
      "data for this metric comes from the Recovery Appliance. " +
      "Otherwise, the data comes from the database controlfile." },
  { "ha_last_comp_backup_disk", "Last Complete Disk Backup" },
  { "ha_last_comp_backup_disk_descr", "The latest point in " +
      "time for which a complete disk backup is available for " +
      "all datafiles in this database. If the database is " +
      "backing up to a Recovery Appliance, this is based " +
      "on backups contained in Recovery Appliance disk storage." },
  { "ha_rw_disk", "Disk Recovery Window (seconds)" },
  { "ha_rw_disk_descr", "The current database recovery " +
      "window for disk backups. If the database is " +
      "backing up to a Recovery Appliance, this is the current " +
      "disk recovery window reported for this database by the " +
      "Recovery Appliance, based on backups contained in Recovery " +
      "Appliance disk storage." },
  { "ha_udw_disk", "Disk Unprotected Data Window (seconds)" },
  { "ha_udw_disk_descr", "The current amount of potential " +
      "data loss for disk backups. If the database is backing " +
      "up to a Recovery Appliance, this is the amount of data not " +
      "present in backups contained in Recovery Appliance disk storage." },
  { "ha_last_comp_backup_sbt", "Last Complete Media Backup" },
  { "ha_last_comp_backup_sbt_descr", "The latest point in " +
      "time for which a complete media backup is available " +
      "for all datafiles in this database. If the database is " +
      "backing up to a Recovery Appliance, this is based on backups " +
      "copied by the Recovery Appliance to tape or Cloud storage." },
  { "ha_rw_sbt", "Media Recovery Window (seconds)" },
  { "ha_rw_sbt_descr", "The current database recovery window " +
      "for media backups. If the database is backing up to " +
      "a Recovery Appliance, this is the current media recovery " +
      "window reported for this database by the Recovery Appliance, " +
      "based on backups copied by the Recovery Appliance to attached " +
      "tape or Cloud storage." },
  { "ha_udw_media_descr", "The current amount of potential " +
      "data loss for media backups. If the database is backing " +
      "up to a Recovery Appliance, this is the amount of data " +
      "not present in backups copied by the Recovery Appliance to tape " +
      "or Cloud storage." },
  { "ha_recovery_appliance_replica_one_desc", "The name of the first " +
      "downstream Recovery Appliance that is receiving replicated " +
      "backups for this database. (Note that this is " +
      "applicable only to databases " +
      "backing up to a Recovery Appliance.)"},
  { "ha_recovery_appliance_replica_two_desc", "The name of the second " +
      "downstream Recovery Appliance that is receiving replicated " +
      "backups for this database. (Note that this " +
      "applicable only to databases " +
      "backing up to a Recovery Appliance.)"},
  { "ha_udw_sbt", "Media Unprotected Data Window (seconds)" },
  { "ha_udw_sbt_descr", "The current mount of potential data " +
      "loss for media backups." },
  { "ha_file_change_number", "Final Change Number" },
  { "ha_file_change_number_desc","When a Protected Database " +
      "that is configured for Real-Time Redo crashes, " +
      "the partial archive redo log files are 'wrapped' up by " +
      "the RA and the RA calculates what the final change# is." },
  { "ha_disk_rw_goal", "Disk Recovery Window Goal (seconds)" },
  { "ha_rw_goal_disk_desc", "The recovery window goal specified " +
      "within the Recovery Appliance protection policy " +
      "applicable to this database. (Note that this " +
      "is applicable only to databases " +
      "backing up to a Recovery Appliance.)"},
  { "ha_disk_udw_threshold",
      "Disk Unprotected Data Window Threshold (seconds)" },
  { "ha_disk_udw_threshold_desc", "The unprotected data window " +
      "threshold specified within the Recovery Appliance protection " +
      "policy applicable to this database. (Note that this " +
      "is applicable only to databases " +
      "backing up to a Recovery Appliance.)"},
  { "ha_recovery_appliance", "Recovery Appliance" },
  { "ha_recovery_appliance_desc", "The Recovery Appliance " +
      "that this database is currently backing up to, if any."},
  { "ha_recovery_appliance_replica_one",
      "Recovery Appliance Downstream One" },
  { "ha_recovery_appliance_replica_two",
      "Recovery Appliance Downstream Two" },
  { "ha_final_change", "Final Change Number" },
  { "ha_final_change_desc", "The highest SCN to which this " +
      "database can be recovered when using backups and redo " +
      "logs available on the Recovery Appliance. (Note that " +
      "this is applicable only to databases " +
      "backing up to a Recovery Appliance.)"},
  { "ha_replication_server_list",
      "Recovery Appliance Replication Server List" },
  { "ha_replication_server_list_desc", "The list of replication " +
      "servers configured for this database on the Recovery Appliance. " +
      "(Note that this is applicable only " +
      "to databases backing up to a Recovery Appliance.)"},
  { "ha_rw_disk_not_goal", "Disk Recovery Window Not Meeting Goal" },
  { "ha_rw_disk_not_goal_descr", "Whether the actual disk backup " +
      "recovery window is meeting the goal specified in the " +
      "backup config used for this database." },
  { "ha_udw_disk_not_goal",
      "Disk Unprotected Data Window Not Meeting Goal" },
  { "ha_udw_disk_not_goal_descr", "Whether the actual disk " +
      "unprotected data window is meeting the goal specified in the " +
      "backup config used for this database." },
  { "ha_rw_sbt_not_goal", "Media Recovery Window Not Meeting Goal" },
  { "ha_rw_sbt_not_goal_descr", "Whether the actual media backup " +
      "recovery window is meeting the goal specified in the backup " +
      "config used for this database." },
  { "ha_flashrecovery", "Fast Recovery" },
  { "ha_log_mode", "Log Mode" },
  { "ha_log_mode_desc", "Archive log mode." },
  { "ha_flash_recovery_area", "Fast Recovery Area" },
  { "ha_flash_recovery_area_desc", "Fast Recovery Area." },
  { "ha_usable_area", "Usable Fast Recovery Area (%)" },
  { "ha_reclaimable_area","Reclaimable Fast Recovery Area (%)" },
  { "ha_nonreclaimable_area","Non-reclaimable Fast Recovery " +
      "Area (%)" },
  { "ha_flashback_on", "Flashback On" },
  { "ha_flashback_on_desc",
      "Indicates whether the database is in FLASHBACK mode." },
  { "ha_oldest_flashback_time", "Oldest Flashback Time" },
  { "ha_flash_recovery_area_size", "Fast Recovery Area Size" },
  { "ha_flash_recovery_area_size_desc",
      "Maximum amount of disk space (in bytes) that the database " +
      "can use for the flash recovery area." },
  { "ha_recovery", "Recovery" },
  { "ha_missing_media_files", "Missing Media File Count" },
  { "ha_corrupt_data_blocks", "Corrupt Data Block Count" },
  { "ha_datafiles_need_recovery",
      "Datafiles Need Media Recovery" },
  { "ha_lad", "Remote Log Archive Destinations" },
  { "ha_lad_desc", "Remote Log Archive Destinations" },
  { "ha_lad_dest_id", "Parameter Identifier" },
  { "ha_lad_dest_id_desc", "Parameter Identifier" },
  { "ha_lad_destination", "Remote Destination" },
  { "ha_lad_destination_desc", "Remote Destination" },
  { "ha_lad_register", "Registered with Destination" },
  { "ha_lad_register_desc", "Registered with Destination" },
  { "ha_lad_type", "Destination Database Type" },
  { "ha_lad_type_desc", "Destination Database Type" },
  { "ha_backup_recovery_state","State" },
  { "ha_backup_recovery_state_desc",
      "The protected database current state in the Recovery Appliance." }, 
  { "ha_backup_recovery_tenant_identifier", "Tenant Identifier" },
  { "ha_backup_recovery_tenant_identifier_desc", 
      "The customer tenant identifier for this database in the " +
      "Recovery Appliance."}, 
  { "ha_backup_recovery_minimum_recovery_needed",
      "Minimum Recovery Needed (seconds)" },
  { "ha_backup_recovery_minimum_recovery_needed_desc", 
      "The minimum interval needed to restore any part of the " +
      "protected database."},
  { "ha_backup_recovery_estimated_rto",
      "Estimated Time To Recover (seconds)" },
  { "ha_backup_recovery_estimated_rto_desc", 
      "The estimated recovery duration (seconds), to the most " +
      "current possible time."},
  { "ha_backup_recovery_recoverable", "Recoverability" },
  { "ha_backup_recovery_recoverable_desc", 
    "Protected database current recoverability."},

  // RAC PLUGGIN SPECIFIC STRINGS

  { "install_demo_accounts",
      "Default Install and Demo Accounts" },
  { "default_user_password",
      "Default Users and Passwords" },
  { "system_privileges",
      "System Privileges for Public Role" },
  { "execute_privilege",
      "Object Execute Privilege for Public Role" },
  { "unlimited_login_attempts",
      "Number of Failed Login Attempts" },
  { "segment_advisor_count",
      "Segment Advisor Recommendations" },
  { "database_stg_segAdv_count",
      "Number of recommendations" },
  { "with_admin_option",
      "Privileges granted with WITH ADMIN option" },
  { "with_grant_option",
      "Privileges granted with WITH GRANT option" },
  { "exempt_access_policy_privs",
      "Users with EXEMPT ACCESS POLICY privileges" },
  { "dba_role",
      "Users with DBA roles" },
  { "create_privs",
      "Users with CREATE privileges" },
  { "catalog_roles",
      "Users with CATALOG roles" },
  { "become_user_privs",
      "Users with BECOME USER privileges" },
  { "audit_sys_privs",
      "Users with AUDIT SYSTEM privileges" },
  { "any_dictionary_privs",
      "Users with ANY DICTIONARY privileges" },
  { "users_with_direct_privs",
      "Users with direct privileges" },
  { "sys_public_package",
      "System Public Package" },
  { "connect_role",
      "Connect Role" },
  { "all_privilege",
      "ALL Privileges" },
  { "any_privilege",
      "ANY Privileges" },
  { "power_privilege",
      "Power Privileges" },
  { "dba_group",
      "DBA Group Assignment" },
  { "tablespace_owners",
      "List tablespaces and their owners" },
  { "sys_public_execute_privs",
      "List sys owned packages having public execute privileges" },
  { "public_permissions",
      "List sys owned packages having public execute privileges" },
  { "db_link_usage",
      "DB Link Usage" },
  { "table_spaces",
      "Temp and Default Table Spaces" },
  { "db_password_setting",
      "DB Password Setting" },
  { "db_data_files_perm",
      "DB Data Files Permissions" },
  { "db_control_files_perm",
      "DB Control Files Permission" },
  { "access_to_tables_and_views",
      "Access To Important Tables And Views" },
  { "streams_proc_count",
      "Streams Processes Count" },
  { "capture_count",
      "Number of Capture Processes" },
  { "apply_count",
      "Number of Apply Processes" },
  { "propagation_count",
      "Number of Propagation Jobs" },
  { "capture_error_count",
      "Capture Processes Having Errors" },
  { "apply_error_count",
      "Apply Processes Having Errors" },
  { "propagation_errors_count",
      "Propagation Errors" },
  { "userBlock", "User Block" },
  { "userBlock_blocking_sid",
      "Instance Name - Blocking Session ID" },
  { "userBlock_count", "Blocking Session Count" },
  { "cardinality", "Database Cardinality" },
  { "cardinality_active_instance_count",
      "Open Instance Count" },
  { "cardinality_total_instance_count",
      "Total Instance Count" },
  { "suspended_session", "Suspended Session" },
  { "suspended_session_count",
      "Suspended Session Count" },
  { "wait_bottlenecks", "Database Wait Bottlenecks" },
  { "addm_report", "ADDM Report - Global" },
  { "addm_report_1", "Report1" },
  { "addm_report_2", "Report2" },
  { "addm_report_3", "Report3" },
  { "addm_report_4", "Report4" },
  { "addm_report_5", "Report5" },
  { "addm_report_6", "Report6" },
  { "addm_report_7", "Report7" },
  { "addm_report_8", "Report8" },
  { "addm_report_9", "Report9" },
  { "addm_report_10", "Report10" },
  { "addm_report_11", "Report11" },
  { "addm_report_12", "Report12" },
  { "addm_report_13", "Report13" },
  { "addm_report_14", "Report14" },
  { "addm_report_15", "Report15" },
  { "addm_report_16", "Report16" },
  { "wait_cpu_sess",
      "Active Sessions by CPU and Wait  Classes" },
  { "wait_cpu_sess_endtime", "End time" },
  { "wait_cpu_sess_active_sessions",
      "Active Sessions" },
  { "wait_cpu_sess_wait_class", "Wait class" },
  { "waitcnt", "Wait Count" },
  { "waitcnt_io_active_sessions",
      "Active Sessions : I/O" },
  { "waitcnt_cpu_active_sessions",
      "Active Sessions : CPU" },
  { "waitcnt_other_active_sessions",
      "Active Sessions : Other" },
  { "waitcnt_io_active_sessions_short",
      "Sessions: I/O" },
  { "waitcnt_cpu_active_sessions_short",
      "Sessions: CPU" },
  { "waitcnt_other_active_sessions_short",
      "Sessions: Other" },
  { "wait_bottlenecks_user_wait_time_pct",
      "Wait Time (%)" },
  { "wait_bottlenecks_user_wait_time_pct_short",
      "Wait Time %" },
  { "wait_bottlenecks_host_cpu_usage_pct",
      "Host CPU Utilization (%)" },
  { "wait_bottlenecks_load_average",
      "Load Average" },
  { "wait_bottlenecks_max_cpu",
      "Maximum CPU" },
  { "wait_bottlenecks_user_cpu_time_cnt",
      "Active Sessions Using CPU" },
  { "wait_bottlenecks_user_cpu_time_cnt_short",
      "Sessions: CPU" },
  { "wait_bottlenecks_userio_wait_cnt",
      "Active Sessions Waiting: I/O" },
  { "wait_bottlenecks_userio_wait_cnt_short",
      "Sessions: I/O" },
  { "wait_bottlenecks_other_wait_cnt",
      "Active Sessions Waiting: Other" },
  { "wait_bottlenecks_other_wait_cnt_short",
      "Sessions: Other" },
  { "wait_bottlenecks_avg_user_cpu_time_pct",
      "Average Database CPU (%)" },
  { "wait_bottlenecks_avg_user_cpu_time_pct_short",
      "Database CPU (%)" },
  { "CREDS_DATABASE_DBCREDS",
      "Database Credentials" },
  { "CREDS_DATABASE_USERNAME",
      "UserName" },
  { "CREDS_DATABASE_PASSWORD",
      "Password" },
  { "CREDS_DATABASE_ROLE",      "Role" },
  { "CREDS_DATABASE_DBHOSTCREDS_TYPE",
      "Database Host Credentials" },
  { "CREDS_DATABASE_DBCREDS_NORMAL",
      "Normal Database Credentials" },
  { "CREDS_NORMAL_USER",    "UserName" },
  { "CREDS_NORMAL_PASSWORD", "Password" },
  { "CREDS_NORMAL_ROLE",    "Role" },
  { "CREDS_DATABASE_DBCREDS_SYSDBA",
      "SYSDBA Database Credentials" },
  { "CREDS_DATABASE_ADVANCED_SYSDBA",
      "SYSDBA Database Credentials (Advanced)" },
  { "CREDS_DATABASE_ADVANCED_NORMAL",
      "Normal Database Credentials (Advanced)" },
  { "CREDS_SYSDBA_USER",    "SYSDBA UserName" },
  { "CREDS_SYSDBA_PASSWORD", "SYSDBA Password" },
  { "CREDS_SYSDBA_ROLE",    "SYSDBA Role" },
  { "CREDS_DATABASE_DBCREDS_SYSDG",
      "SYSDG Database Credentials" },
  { "CREDS_SYSDG_USER",    "SYSDG UserName" },
  { "CREDS_SYSDG_PASSWORD", "SYSDG Password" },
  { "CREDS_SYSDG_ROLE",    "SYSDG Role" },
  { "CREDS_DATABASE_DBCREDS_MON",
      "Monitoring Database Credentials" },
  { "CREDS_MON_USER",    "Monitoring UserName" },
  { "CREDS_MON_PASSWORD", "Monitoring Password" },
  { "CREDS_MON_ROLE",    "Monitoring Role" },
  { "CREDS_DATABASE_DBHOSTCREDS",
      "Database Host Credentials" },
  { "CREDS_HOST_USER",    "Host UserName" },
  { "CREDS_HOST_PASSWORD", "Host Password" },
  { "CREDS_DATABASE_DBCREDS_UDM",
      "Database UDM Credentials" },
  { "CREDS_UDM_USER",    "UDM UserName" },
  { "CREDS_UDM_PASSWORD", "UDM Password" },
  { "CREDS_UDM_ROLE",    "UDM Role" },
  { "service_performance",
      "Database Services" }, 
  { "database_name", "Database Name" },
  { "service_name", "Service Name" },
  { "service_min_response_time",
      "Minimum Response Time (msec/call in last 5 min)" },
  { "service_min_response_inst",
      "Instance with Minimum Response Time" },
  { "service_max_response_time",
      "Maximum Response Time (msec/call in last 5 min)" },
  { "service_max_response_inst",
      "Instance with Maximum Response Time" },
  { "service_avg_response_time",
      "Average Response Time (msec/call in last 5 min)" },
  { "service_throughput",
      "Service CPU Time Throughput (microseconds)" },
  { "service_cpuload",
      "% CPU Time Load (in last 5 min)" },
  { "service_status", "Service Status" },
  { "service_running_instlist",
      "Running Instances" },
  { "db_service_status_metric_NLSID",
      "Database Service Status" },
  { "serviceNameKey_NLSID", "Service Name Key" },
  { "serviceName_NLSID", "Database Service Name" },
  { "serviceStatus_NLSID", "Database Service Status" },
  { "prefInstList_NLSID", "Preferred Instances List" },
  { "runInstList_NLSID", "Running Instances List" },
  { "serviceCardinality_NLSID", "Service Cardinality" },
  { "service_status_critical_message_nlsid",
      "Service {0} is {1}" },
  { "service_status_clear_message_nlsid",
      "Service {0} has cleared warning {1} and critical {2} thresholds" },
  { "arch", "Archive Area" },
  { "arch_archDir", "Archive Area Destination" },
  { "arch_archTotal", "Total Archive Area (KB)" },
  { "arch_archUsed", "Archive Area Used (KB)" },
  { "arch_archUsedPercent", "Archive Area Used (%)" },
  { "arch_archUsedPercent_short", "Archive Area %" },
  { "arch_archAvail", "Free Archive Area (KB)" },

  { "failed_login_count_alertmessage",
      "Number of failed login attempts exceeds threshold value." },
  { "failed_login_count_alertmessage_clear",
      "CLEARED - Number of failed login attempts exceeds threshold value." },
  { "problemTbsp_pctUsed_alertmessage",
       "Tablespace [{0}] is [{1} percent] full" },
  { "problemTbsp_pctUsed_alertmessage_clear",
       "CLEARED - Tablespace [{0}] is [{1} percent] full" },
  { "problemTbsp_bytesFree_alertmessage",
       "Tablespace [{0}] has [{1} mbytes] free" },
  { "problemTbsp_bytesFree_alertmessage_clear",
       "CLEARED - Tablespace [{0}] has [{1} mbytes] free" },
  { "problemTbsp10iDct_pctUsed_alertmessage",
       "Tablespace [{0}] is [{1} percent] full" },
  { "problemTbsp10iDctCdb_pctUsed_alertmessage",
       "Tablespace [{0}] in pluggable database [{1}] is [{2} percent] full" },
  { "problemTbsp10iDct_pctUsed_alertmessage_clear",
       "CLEARED - Tablespace [{0}] is [{1} percent] full" },
  { "problemTbsp10iDctCdb_pctUsed_alertmessage_clear",
       "CLEARED - Tablespace [{0}] in pluggable database [{1}] is " +
       "[{2} percent] full" },
  { "problemTbsp10iDct_bytesFree_alertmessage",
       "Tablespace [{0}] has [{1} mbytes] free" },
  { "problemTbsp10iDctCdb_bytesFree_alertmessage",
       "Tablespace [{0}] in pluggable database [{1}] has [{2} mbytes] free" },
  { "problemTbsp10iDct_bytesFree_alertmessage_clear",
       "CLEARED - Tablespace [{0}] has [{1} mbytes] free" },
  { "problemTbsp10iDctCdb_bytesFree_alertmessage_clear",
       "CLEARED - Tablespace [{0}] in pluggable database [{1}] has " +
       "[{2} mbytes] free" },
  { "problemSegTbsp_segsChunkSmlCnt_alertmessage",
       "{0} segments in {1} tablespace unable to extend." },
  { "problemSegTbsp_segsChunkSmlCnt_cdb_alertmessage",
       "{0} segments in {1} tablespace in pluggable database {2} unable to " +
       "extend." },
  { "problemSegTbsp_segsChunkSmlCnt_alertmessage_clear",
       "CLEARED - {0} segments in {1} tablespace unable to extend." },
  { "problemSegTbsp_segsChunkSmlCnt_cdb_alertmessage_clear",
       "CLEARED - {0} segments in {1} tablespace in pluggable database {2} " +
       "unable to extend." },
  { "problemSegTbsp_segsMaxExtsCnt_alertmessage",
       "{0} segments in {1} tablespace approaching max extents." },
  { "problemSegTbsp_segsMaxExtsCnt_cdb_alertmessage",
       "{0} segments in {1} tablespace in pluggable database {2} approaching " +
       "max extents." },
  { "problemSegTbsp_segsMaxExtsCnt_alertmessage_clear",
       "CLEARED - {0} segments in {1} tablespace approaching max extents." },
  { "problemSegTbsp_segsMaxExtsCnt_cdb_alertmessage_clear",
       "CLEARED - {0} segments in {1} tablespace in pluggable database {2} " +
       "approaching max extents." },
  { "dg_dnr1_alertmessage",
     "Standby database {0} has not received the last {1} logs from the " +
     "primary database." },
  { "dg_dnr1_alertmessage_clear",
     "CLEARED - Standby database {0} has not received the last {1} logs from " +
     "the primary database." },
  { "dg_dnr2_alertmessage",
     "Standby database {0} has not received the last {1} megabytes of data " +
     "from the primary database." },
  { "dg_dnr2_alertmessage_clear",
     "CLEARED - Standby database {0} has not received the last {1} megabytes " +
     "of data from the primary database." },
  { "dg_dna1_alertmessage",
     "Standby database {0} has not applied the last {1} received logs." },
  { "dg_dna1_alertmessage_clear",
     "CLEARED - Standby database {0} has not applied the last {1} received " +
     "logs." },
  { "dg_dna2_alertmessage",
     "Standby database {0} has not applied the last {1} megabytes of data " +
     "received." },
  { "dg_dna2_alertmessage_clear",
     "CLEARED - Standby database {0} has not applied the last {1} megabytes " +
      "of data received." },
  { "dg_status_alertmessage",
     "The Data Guard status of {0} is {1}." },
  { "dg_status_alertmessage_clear",
     "CLEARED - The Data Guard status of {0} is {1}." },
  { "dg_fot_alertmessage",
     "The estimated time to failover is approximately {0} seconds." },
  { "dg_fot_alertmessage_clear",
     "CLEARED - The estimated time to failover is approximately {0} seconds." },
  { "dg_lag_alertmessage",
     "The standby database is approximately {0} seconds behind the primary " +
     "database." },
  { "dg_lag_alertmessage_clear",
     "CLEARED - The standby database is approximately {0} seconds behind the " +
     "primary database." },
  { "dg_pdl_alertmessage",
     "There are approximately {0} seconds of redo not yet available on this " +
     "standby database." },
  { "dg_pdl_alertmessage_clear",
     "CLEARED - There are approximately {0} seconds of redo not yet available " +
     "on this standby database." },
  { "dg_rar_alertmessage", "The redo apply rate is {0} KB/sec" },
  { "dg_rar_alertmessage_clear", "CLEARED - The redo apply rate is " +
     "{0} KB/sec" },
  { "dg_rr_alertmessage", "The redo generation rate is {0} KB/sec" },
  { "dg_rr_alertmessage_clear", "CLEARED - The redo generation rate " +
     "is {0} KB/sec" },
  { "dg_fsfo_alertmessage", "Fast-start failover occurred at {0}." },
  { "dg_fsfo_alertmessage_clear",
     "CLEARED - Fast-start failover occurred earlier." },
  { "suspended_session_count_alertmessage", "{0} session(s) are suspended." },
  { "suspended_session_count_alertmessage_clear",
     "CLEARED - {0} session(s) are suspended." },
  { "DeferredTrans_errortrans_count_alertmessage",
      "Number of deferred transactions with errors is {0}." },
  { "DeferredTrans_errortrans_count_alertmessage_clear",
      "CLEARED - Number of deferred transactions with errors is {0}." },
  { "DeferredTrans_deftrans_count_alertmessage",
      "Number of deferred transactions is {0}." },
  { "DeferredTrans_deftrans_count_alertmessage_clear",
      "CLEARED - Number of deferred transactions is {0}." },
  { "invalid_objects_count_alertmessage",
      "Invalid Object Count in {0} schema is {1}" },
  { "invalid_objects_count_alertmessage_clear",
      "CLEARED - Invalid Object Count in {0} schema is {1}, which is less " +
      "than the specified threshold" },
  { "invalid_objects_count_cdb_alertmessage",
      "{0} object(s) are invalid in the {1} schema in pluggable database " +
      "{2}." },
  { "invalid_objects_count_cdb_alertmessage_clear",
      "CLEARED - {0} object(s) are invalid in the {1} schema in pluggable " +
      "database {2}." },
  { "all_invalid_objects_total_count_alertmessage",
      "Invalid Object Count in the database is {0}" },
  { "all_invalid_objects_total_count_alertmessage_clear",
      "CLEARED - Invalid Object Count in the database is {0}, which is below " +
      "the specified threshold" },
  { "unusable_indexes_count_alertmessage",
      "Unusable Index Count in {0} schema is {1}" },
  { "unusable_indexes_count_alertmessage_clear",
      "CLEARED - Unusable Index Count in {0} schema is {1}, which is below " +
      "the specified threshold" },
  { "all_unusable_indexes_total_count_alertmessage",
      "Unusable Index Count in the database is {0}" },
  { "all_unusable_indexes_total_count_alertmessage_clear",
      "CLEARED - Unusable Index Count in the database is {0}, which is below " +
      "the specified threshold" },
  { "text_index_frag_warning_count_alertmessage",
      "Fragmented Text Index count crossing warning threshold is {0}" },
  { "text_index_frag_warning_count_alertmessage_clear",
      "CLEARED - Fragmented Text Index count crossing warning threshold " +
      "is {0}" },
  { "text_index_frag_critical_count_alertmessage",
      "Fragmented Text Index count crossing critical threshold is {0}" },
  { "text_index_frag_critical_count_alertmessage_clear",
      "CLEARED - Fragmented Text Index count crossing critical threshold " +
      "is {0}" },
  { "dbjob_status_broken_alertmessage", "{0} job(s) are broken." },
  { "dbjob_status_broken_alertmessage_clear",
      "CLEARED - {0} job(s) are broken." },
  { "dbjob_status_failed_alertmessage", "{0} job(s) have failed." },
  { "dbjob_status_failed_alertmessage_clear",
      "CLEARED - {0} job(s) have failed." },
  { "ha_missing_media_files_alertmessage",
      "Number of missing media files is {0}." },
  { "ha_missing_media_files_alertmessage_clear",
      "CLEARED - Number of missing media files is {0}." },
  { "ha_corrupt_data_blocks_alertmessage",
      "Number of corrupt data blocks is {0}." },
  { "ha_corrupt_data_blocks_alertmessage_clear",
      "CLEARED - Number of corrupt data blocks is {0}." },
  { "ha_datafiles_need_recovery_alertmessage",
      "Number of datafiles needing media recovery is {0}." },
  { "ha_datafiles_need_recovery_alertmessage_clear",
      "CLEARED - Number of datafiles needing media recovery is {0}." },
  { "rac_UserBlock_count_alertmessage",
      "Session {0} blocking {1} other sessions for all instances." },
  { "rac_UserBlock_count_alertmessage_clear",
      "CLEARED - Session {0} blocking {1} other sessions for all instances." },
  { "cardinality_alertmessage", "{0} instance(s) out of {1} are up." },
  { "cardinality_alertmessage_clear", "CLEARED - {0} instance(s) out of " +
      "{1} are up." },
  { "dg_last_redo_time", "Last Redo Generated Time" },
  { "dg_last_redo_atime", "Last Redo Applied Time" },
  { "dg_tslra_alertmessage",
      "The timestamp of the last redo applied is {0}" },
  { "dg_tslra_alertmessage_clear",
      "CLEARED - The timestamp of the last redo applied is {0}" },
  { "dg_tslrg_alertmessage",
      "The timestamp of the last redo generated is {0}" },
  { "dg_tslrg_alertmessage_clear",
      "CLEARED - The timestamp of the last redo generated is {0}" },
  { "dg_fs_alertmessage",
      "The current fast-start failover target is {0}" },
  { "dg_fs_alertmessage_clear",
      "CLEARED - The current fast-start failover target is {0}" },
  { "primary_db_name", "Primary Database" },
  { "dg_observer",
      "Data Guard Fast-Start Failover Observer" },
  { "dg_observer_102",
      "Data Guard Fast-Start Failover Observer (10.2)" },
  { "dg_observer_status", "Observer Status" },
  { "dg_observer_status_102",
      "Observer Status - 10.2 Database" },
  { "dg_observer_alertmessage",
      "The Data Guard fast-start failover observer status is {0}." },
  { "dg_primary_db", "Data Guard Primary Database Name" },
  { "database_vault_status_enabled", 
       "Database Vault on target {0} is enabled" },
  { "database_vault_status_disabled",
       "Database Vault on target {0} is disabled" },
  { "service_performance_alertmessage",
       "CPU Load Percent {0} for service {1} exceeds the thresholds set." },
  { "service_performance_alertmessage_clear",
       "CLEARED - CPU Load Percent {0} for service {1} exceeds the " +
       "thresholds set." },
  { "service_perf_stat_alertmessage", "Service {0} is Down." },
  { "service_perf_stat_alertmessage_clear", "CLEARED - Service {0} is Down."},
  { "wcr", "Database Replay" },
  { "wcr_capture_status", "Workload Capture Status" },
  { "wcr_replay_status", "Workload Replay Status" },
  { "wrc_client", "Database Replay Client" },
  { "wrc_client_id", "Database Replay Client ID" },
  { "wrc_client_avg_io_lat", "Average I/O Latency (milliseconds)" },
  { "wrc_client_p_cpu", "Replay Threads (%) Using CPU" },
  { "wrc_client_p_io", "Replay Threads (%) Performing I/O" },
  { "user_locks", "User Locks" },
  { "user_lock_type", "User Lock Type" },
  { "maxBlocked_Sess", "Maximum Blocked Session Count" },
  { "maxBlocked_DBTime", "Maximum Blocked DB Time (seconds)" },
  { "maxBlockSess_count_alertmessage",
     "{0} sessions are blocked by {1} lock." },
  { "maxBlock_DBTime_alertmessage",
     "{0} seconds in DB Time is spent waiting for {1} lock." },
  { "archFull_archUsedPercent_alertmessage",
     "{0}% of archive area {1} is used." },
  { "archFull_archUsedPercent_alertmessage_clear",
     "CLEARED - {0}% of archive area {1} is used." },
  { "archFull_archAvail_alertmessage",
      "Archive area {0} has {1} free KB remaining." },
  { "archFull_archAvail_alertmessage_clear",
      "CLEARED - Archive area {0} has {1} free KB remaining." },
  { "3510",
     "Run the calibrate utility and restart a replay with the suggested " +
     "number of WRC clients, distributed between machines with the " +
     "necessary capacity." },
  { "3511",
     "The average response time for a single IO has reached a concerning " +
     "value ({0} ms) for WRC client {1} running on {2} as process {3}" },
  { "3512",
     "Too many replay client connections ({0}%) are using the CPU " +
     "concurrently in WRC client {1} running on {2} as process {3}" },
  { "3513",
     "Too many replay client connections ({0}%) are doing concurrent IO " +
     "operations in WRC client {1} running on {2} as process {3}" },
  { "3514", "Database is in capture mode" },
  { "3515", "Database is in replay mode" },
  { "4100", "No action is necessary" },
  { "cluster_resource_name", "Cluster Resource" },
  { "resource_name", "Resource Name" },
  { "has_resources_database", "High Availability Managed Database" },
  { "has_resources_database_resource_name", "Managed Database Resource Name" },
  { "isHasManaged", "DB Managed by Single Instance HA" },
  { "crsHome", "CRS Home" },
  { "RAC_DB_CONFIG_NLSID", "RAC Database Configuration" },
  { "RAC_DB_TYPE_NLSID", "Database Type" },
  { "RAC_DB_CONFIGURATION_TYPE_NLSID", "Configuration Type" },
  { "RAC_DB_RESOURCE_NAME_NLSID", "Resource Name" },
  { "RAC_DB_IS_ON_ASM_NLSID", "Is On ASM" },
  { "RAC_DB_RAC_HOME_NLSID", "Oracle Home" },
  { "RAC_DB_SRVPOOLS_NLSID", "RAC Database Server Pools" },
  { "RAC_DB_SRVPOOLS_NAME_NLSID", "Name" },
  { "RAC_DB_SRVPOOLS_TYPE_NLSID", "Type" },
  { "dv_status_nlsid", "Database Vault Status" },
  { "dv_realm_violation_nlsid", "Database Vault Attempted Violations - Realms" },
  { "dv_realm_nlsid", "Database Vault Realms" },
  { "dv_realm_violation_count_nlsid", "Database Vault Attempted Violations Count - Realms" },
  { "dv_command_rule_violation_nlsid", "Database Vault Attempted Violations - Command Rules" },
  { "dv_command_rule_nlsid", "Database Vault Command Rule" },
  { "dv_command_rule_violation_count_nlsid", "Database Vault Attempted Violations Count - Command Rules" },
  { "dv_realm_configuration_issue_nlsid", "Database Vault Configuration Issues - Realms" },
  { "dv_realm_configuration_issues_nlsid", "Database Vault Configuration Issues Count - Realms" },
  { "dv_command_rule_configuration_issue_nlsid", "Database Vault Configuration Issues - Command Rules" },
  { "dv_policy_changes_nlsid", "Database Vault Policy Changes" },
  { "diff_in_policy_changes_count_nlsid", "Database Vault Policy Changes Count" },
  { "dv_violation_timestamp_nlsid", "Attempted Violation Time" },
  { "dv_command_rule_configuration_issues_nlsid", "Database Vault Configuration Issues Count - Command Rules" },
  { "dv_policy_category_name_nlsid", "Database Vault Policy Changes Category" },
  { "dv_policy_change_timestamp_nlsid", "Database Vault Policy Change Time" },

  // Strings for Pre-Defined Credentials
  { "CREDS_DATABASE_DBKERBEROSCREDS", 	             "Database Kerberos Credentials" },
  { "CREDS_KERBEROS_USERNAME", 			     "Kerberos Username" },
  { "CREDS_KERBEROS_PASSWORD", 		  	             "Kerberos Password"},

  { "CREDS_DATABASE_DBKERBEROSKEYTABCREDS",       "Database Kerberos Keytab Credentials" },
  { "CREDS_KERBEROSKEYTAB_USERNAME", 		     "Kerberos Username" },
  { "CREDS_KERBEROSKEYTAB_FILE",     	     "Kerberos Keytab File" },

  { "CREDS_DATABASE_DBRADIUSCREDS",   	                  "Database RADIUS Credentials" },
  { "CREDS_RADIUS_USERNAME", 			   "RADIUS Username" },
  { "CREDS_RADIUS_PASSWORD", 		  	   "RADIUS Password"},
  { "CREDS_RADIUS_CHALLENGE",     	              "RADIUS Challenge" },

  { "CREDS_DATABASE_DBPKICREDS",                   "Database PKI Credentials" },
  { "CREDS_PKI_USERWALLET", 	               "User Wallet" },
  { "CREDS_PKI_USERWALLET_TYPE", 	       "User Wallet Type"},
  { "CREDS_PKI_USERWALLET_PASSWORD", 	       "User Wallet Password"},

  // QoS 
  { "qos_psm", "QoS Management - Performance Satisfaction Metric" },
  { "em__sys__standard_percent", "%" },  

  // Data Guard metrics
  { "dg_rg", "Redo Generated" },
  { "dg_rda", "Redo Applied (blocks)" },
  { "dg_pdl_data_refresh_time", "Apply Lag Data Refresh Time" }, 
  { "dg_lag_data_refresh_time", "Transport Lag Data Refresh Time" },     

  { "dg_failover_status", "Data Guard Failover" }, 
  { "dg_failover_occurred", "Failover Occurred" }, 

  { "dg_source_type", "Source Type" }, 
  { "dg_row_type", "Row Type" }, 
  { "dg_using_broker", "Managed by Data Guard Broker" }, 
  { "dg_active_stby", "Active Standby" }, 
  { "dg_db_unique_name", "Database Unique Name" }, 
  { "dg_db_id", "Database ID" }, 
  { "dg_prmy_db_unique_name", "Primary Database Unique Name" }, 
  { "dg_prmy_db_id", "Primary Database ID" }, 
  { "dg_db_role", "Database Role" }, 
  { "dg_stby_list", "Standby Database List" }, 
  { "dg_protection_mode", "Protection Mode" }, 
  { "dg_fsfo_status", "Fast-Start Failover Status" }, 
  { "dg_redo_source", "Redo Source" }, 
  { "dg_connect_identifier", "Data Guard Connect Identifier" }, 

  { "dg_source_type_desc", 
      "The role (Primary or Standby) of the database that was the " +
      "source of the data row." }, 
  { "dg_row_type_desc", 
      "The role (Primary or Standby) of the database to which the " +
      "data in the row pertains." }, 
  { "dg_using_broker_desc", 
      "Whether the Data Guard configuration for the database specified " +
      "by the row is managed by Data Guard broker." }, 
  { "dg_active_stby_desc", 
      "Whether the database specified by the row is an Active Data Guard " +
      "standby database." }, 
  { "dg_db_unique_name_desc", 
      "The value of the DB_UNIQUE_NAME initialization parameter for the " + 
      "database specified by the row." }, 
  { "dg_db_id_desc", 
      "Database ID."}, 
  { "dg_prmy_db_unique_name_desc", 
      "The Database Unique Name of the primary database associated with " +
      "the database specified by the row." }, 
  { "dg_prmy_db_id_desc", 
      "The Database ID of the primary database associated with " +
      "the database specified by the row." }, 
  { "dg_db_role_desc", "The Data Guard role of the database " +
      "specified by the row." }, 
  { "dg_stby_list_desc", 
      "The list of standby databases associated with the database specified " + 
      "by the row (if the database is a primary database)." }, 
  { "dg_protection_mode_desc", 
      "The protection mode for the database specified by the row." }, 
  { "dg_fsfo_status_desc", 
      "The Fast-Start Failover status for the database specified by the row." }, 
  { "dg_redo_source_desc", 
      "The Database Unique Name of the database that is shipping redo to " + 
      "the database specified by the row." }, 
  { "dg_connect_identifier_desc", 
      "Net connect identifier used to reach the database."},

  { "ha_dg_target_summary", "High Availability Data Guard Summary" }, 

  { "cdb_dg_role", "Pluggable Database Data Guard Role" }, 

  { "role_change_readiness", "Data Guard Role Change Readiness" }, 

  { "rc_readiness_desc", 
      "Switchover and failover readiness of a Data Guard primary " +
      "or physical standby database." }, 
  { "dbname", "Database Name" }, 
  { "dbname_desc", "Data Guard member name." }, 
  { "so_ready", "Switchover Ready" }, 
  { "so_ready_desc", "Switchover readiness for the Data Guard member." }, 
  { "fo_ready", "Failover Ready" }, 
  { "fo_ready_desc", "Failover readiness for the Data Guard member." }, 
  { "fsFailover_status", "Data Guard Fast-Start Failover Status" }, 
  { "fsFailover_status_desc", 
      "Fast-start failover status and possibility of a primary or standby " + 
      "database." }, 
  { "fsfo_status", "Fast-Start Failover Status" }, 
  { "fsfo_status_desc", 
      "Fast-Start Failover Status of the Data Guard member." }, 
  { "fsfo_status_alertmessage", "Failover is not possible on the database." },
  { "fsfo_status_alertmessage_clear",
      "CLEARED - Failover is not possible on the database." },
  { "fsfo_possible", "Fast-Start Failover Possible" }, 
  { "fsfo_possible_desc", 
      "Fast-Start Failover possibility of the Data Guard member." }, 
  { "cdb_dg_role_desc", 
      "Data Guard Role of Pluggable Databases in Pluggable Data Guard." }, 

  { "db_FeatureUsage_DBID", "DBID" },
  { "db_dbNInstanceInfo_creation_time", "Database Creation Date" },
  { "db_dbNInstanceInfo_release", "Release" },
  { "db_dbNInstanceInfo_edition", "Edition" },
  { "db_dbNInstanceInfo_dbversion", "Database Version" },
  { "db_dbNInstanceInfo_is64bit", "Is 64 Bit" },
  { "db_dbNInstanceInfo_relstatus", "Release Status" },
  { "db_dbNInstanceInfo_supplogdatamin",
      "Supplemental Data Log Mining" },
  { "db_redoLogs_type", "Type" },
  { "db_datafiles_create_bytes", "Initial File Size" },
  { "db_invobj_cnt", "Invalid Objects" },
  { "db_invobj_cnt_deprecated", "Invalid Objects (Deprecated)" },
  { "invobj_objects_owner", "Owner" },
  { "invobj_objects_count", "Invalid Objects Count" },

  { "db_components", "Database Components" },
  { "db_components_namespace", "Namespace" },
  { "db_components_comp_id", "Component ID" },
  { "db_components_comp_name", "Component Name" },
  { "db_components_version", "Version" },
  { "db_components_status", "Status" },
  { "db_components_schema", "Schema" },

  { "db_ha_supplemental_logging", "Supplemental Logging" },
  { "db_ha_supplemental_logging_desc", "Supplemental Logging." },

  { "password_external", "Users with password external" },
  { "priv_X", "Users with privilege on X_ views" },
  { "db_profile_setting", "DB Profile Setting" },
  { "insert_failure", "Insert Failure" },
  { "grant_privileges", "GRANT ANY/SELECT PRIVILEGES" },
  { "proxy_account", "Proxy Account" },
  { "audit_settings", "Audit Settings" },
  { "selectOnV", "Select on V views and synonyms" },

  { "audit_failed_logins_historical", "Failed Logins (Historical)" },
  { "database_udm", "User-Defined SQL Metrics (Single Value)" },
  { "database_udm_id", "Script" },
  { "database_udm_value", "User-Defined Numeric Metric" },
  { "database_udm_strvalue", "User-Defined String Metric" },
  { "database_udm_message", "Message" },

  { "database_udm_str_id", "Metric ID" },
  { "database_udm_str_key", "Key" },

  { "prop_error_count", "Number of Propagations Having Errors" },
  { "streams_proc_status", "Streams Processes Status" },
  { "streams_process_name", "Streams Process Name" },
  { "streams_process_status", "Streams Process Status" },
  { "streams_process_type", "Streams Process Type" },
  { "streams_process_errors", "Streams Process Errors" },
  { "capture", "Streams Capture Aborted" },
  { "capture_aborted", "Streams Capture Process Aborted" },
  { "apply", "Streams Apply Aborted" },
  { "apply_aborted", "Streams Apply Process Aborted" },
  { "apply_error_queue", "Streams Apply Process Error" },
  { "propagation", "Streams Propagation Aborted" },
  { "propagation_aborted", "Streams Propagation Process Aborted" },
  { "aq_msgs_per_queue", "Messages per queue" },
  { "schema", "Schema Name" },
  { "queue_name", "Queue Name" },
  { "average_msg_age", "Average age of messages per queue (seconds)" },
  { "totalProcessed", "Total number of messages processed" },
  { "totalReceived", "Total number of messages received" },
  { "proc_perc", "Messages processed per queue (%) " },
  { "totalProcessed_interval",
      "Total messages processed per minute in the last interval" },
  { "totalReceived_interval",
      "Total messages received per minute in the last interval" },
  { "proc_perc_interval",
      "Messages processed per queue (%) per minute in the last interval" },
  { "aq_msgs_per_queue_per_subscriber",
      "Messages per queue per subscriber" },
  { "subs_name", "Subscriber Name" },
  { "subs_address", "Subscriber Address" },
  { "avg_msg_age_subs", "Average age of messages/queue/subscriber " +
      "(seconds)" },
  { "proc_perc_subs", "Messages processed/queue/subscriber (%) " },
  { "totalProcessed_subs_int",
      "Total messages processed/queue/subscriber/minute in last interval" },
  { "totalReceived_subs_int",
      "Total messages received/queue/subscriber/minute in last interval" },
  { "proc_perc_subs_int",
      "Messages processed/queue/subscriber/minute in last interval (%)" },
  { "aq_msgs_persistentqueue", "Messages in the persistent queue" },
  { "first_message_age",
      "First message age in persistent queue/queue (seconds)" },
  { "first_message_state",
      "First message state in persistent queue/queue" },
  { "aq_msgs_persistentq_per_subscriber",
      "Messages in the persistent queue per subscriber" },
  { "first_message_age_subs",
      "First message age in persistent queue per subscriber (seconds) " },
  { "first_message_state_subs",
      "First message state in persistent queue per subscriber" },
  { "aq_msgs_bufferedqueue", "Messages in the buffered queue" },
  { "buffq_first_message_age",
      "First message age in the buffered queue per queue (seconds)" },
  { "buffq_first_message_state",
      "First message state in the buffered queue per queue" },
  { "aq_pers_qs_in_qt_space_usage",
      "Space usage of persistent queues in the queue table" },
  { "queue_table", "Queue Table" },
  { "tablespace_name", "Table space of the queue table" },
  { "pers_qs_in_qt_space_usage_pct",
      "Space usage of persistent queues in the queue table with respect to " +
      "table space size (%)" },
  { "aq_buff_queue_space_usage", "Space usage by buffered queues" },
  { "queue_sz", "Queue size (MB)" },
  { "streams_pool_size", "Allocated Streams pool size (MB)" },
  { "instance_name", "Instance Name"},
  { "buff_queue_space_usage_perc", "Buffered queue space usage with respect " +
      "to Streams pool size (%)" },
  { "aq_msgs_per_persistent_queue", "Messages per persistent queue" },
  { "aq_msgs_per_persistent_queue_per_subscriber",
      "Messages per persistent queue per subscriber" },
  { "aq_msgs_per_buffered_queue", "Messages per buffered queue" },
  { "aq_msgs_per_buffered_queue_per_subscriber",
      "Messages per buffered queue per subscriber" },
  { "first_message_age_buffq_subs",
      "First message age in buffered queue per subscriber (seconds)" },
  { "spill_msgs", "Spilled Messages" },
  { "spill_msgs_from_buffered_queue",
      "Current number of overflow messages spilled to disk from the buffered " +
      "queue {0}.{1} is {2} " },
  { "average_msg_age_persq",
      "Average age of messages per persistent queue (seconds)" },
  { "proc_perc_persq", "Messages processed per persistent queue (%) " },
  { "proc_perc_interval_persq",
      "Messages processed per persistent queue (%) per minute in the last " +
      "interval" },
  { "average_msg_age_buffq",
      "Average age of messages per buffered queue (seconds) " },
  { "proc_perc_buffq", "Messages processed per buffered queue (%) " },
  { "proc_perc_interval_buffq",
      "Messages processed per buffered queue (%) per minute in the last " +
      "interval" },
  { "avg_msg_age_subs_persq", "Average age of messages per persistent queue " +
      "per subscriber (seconds)" },
  { "proc_perc_subs_persq",
      "Messages processed per persistent queue per subscriber (%) " },
  { "totalProcessed_subs_int_persq", "Total messages processed/persistent " +
      "queue/subscriber/minute in last interval" },
  { "totalReceived_subs_int_persq", "Total messages received/persistent " +
      "queue/subscriber/minute in last interval" },
  { "proc_perc_subs_int_persq",
      "Messages processed/persistent queue/subscriber/minute in last " +
      "interval (%)" },
  { "avg_msg_age_subs_buffq",
      "Average age of messages/buffered queue/subscriber (seconds)" },
  { "proc_perc_subs_buffq",
      "Messages processed/buffered queue/subscriber (%) " },
  { "totalProcessed_subs_int_buffq",
      "Total messages processed/buffered queue/subscriber/minute in last " +
      "interval" },
  { "totalReceived_subs_int_buffq", "Total messages received/buffered " +
      "queue/subscriber/minute in last interval" },
  { "proc_perc_subs_int_buffq",
      "Messages processed/buffered queue/subscriber/minute in last interval " +
      "(%)" },
  { "totalProcessed_interval_buffq",
      "Total messages processed/buffered queue/minute in last interval" },
  { "totalProcessed_interval_persq", "Total messages processed/persistent " +
      "queue/minute in last interval" },
  { "totalReceived_interval_buffq",
      "Total messages received/buffered queue/minute in last interval" },
  { "totalReceived_interval_persq", "Total messages received/persistent " +
      "queue/minute in last interval" },
  { "capture_message", "Streams Capture Message Statistics" },
  { "capture_message_capture_name", "Capture Name" },
  { "capture_message_total_messages_captured",
      "Total Messages Captured" },
  { "capture_message_total_messages_enqueued",
      "Total Messages Enqueued" },
  { "capture_message_total_msgs_captured_permin",
      "Message Capture Rate(per Sec)" },
  { "capture_message_total_msgs_enqueued_permin",
      "Messages Enqueue Rate(per Sec)" },
  { "capture_queue", "Streams Capture Queue Statistics" },
  { "capture_queue_num_msgs", "Capture Queue - Number of Messages" },
  { "capture_queue_spill_msgs",
      "Capture Queue - Number of Spilled Messages" },
  { "capture_queue_cnum_msgs",
      "Capture Queue - Cumulative Number of Messages" },
  { "capture_queue_cspill_msgs",
      "Capture Queue - Cumulative Number of Spilled Messages" },
  { "capture_queue_perc_spilled_msgs", "Streams Capture - (%)Spilled " +
      "Messages" },
  { "capture_queue_perc_cspilled_msgs", "Streams Capture - (%)Cumulative " +
      "Spilled Messages" },
  { "propagation_msgstate_stats", "Streams Propagation - Message State Stats" },
  { "propagation_msgstate_stats_name", "Propagation Name"},
  { "propagation_msgstate_stats_mode", "Messages Delivery Mode" },
  { "propagation_msgstate_stats_ready", "Number of Ready Messages" },
  { "propagation_msgstate_stats_waiting", "Number of Waiting Messages" },
  { "propagation_msgstate_stats_perc",
      "Streams Prop - (%)Messages in Waiting State" },
  { "apply_queue_persq", "Streams Apply Queue - Persistent " },
  { "apply_queue_persq_apply_name", "Apply Name"},
  { "apply_persq_perc_waiting",
      "Streams Apply - (%)Messages in Waiting State" },
  { "apply_queue_buffq", "Streams Apply Queue - Buffered " },
  { "apply_queue_buffq_nomsgs", "Apply Queue - Number of Messages" },
  { "apply_queue_buffq_nospillmsgs",
      "Apply Queue - Number of Spilled Messages " },
  { "apply_queue_perc_spilled_msgs", "Streams Apply - (%)Spilled Messages"},
  { "apply_queue_buffq_cnomsgs",
      "Apply Queue - Cumulative Number of Messages" },
  { "apply_queue_buffq_cnospillmsgs",
      "Apply Queue - Cumulative Number of Spilled Messages " },
  { "apply_queue_perc_cspilled_msgs", "Streams Apply - (%)Cumulative " +
      "Spilled Messages" },
  { "apply_reader", "Streams Apply Reader Statistics" },
  { "apply_reader_total_dequeued",
      "Total number of Messages Dequeued " },
  { "apply_reader_total_spilled", "Total number of Spilled Messages" },
  { "apply_reader_dequeued_rate",
      "Rate at which messages are being dequeued(per Sec)" },
  { "apply_reader_spilled_rate",
      "Rate at which messages are getting spilled(per Sec)" },
  { "apply_coord", "Streams Apply Coordinator Statistics" },
  { "apply_coord_total_received",
      "Total Number of Transactions Received" },
  { "apply_coord_total_assigned",
      "Total Number of Transactions Assigned" },
  { "apply_coord_total_applied", "Total number of Transactions applied" },
  { "apply_coord_received_rate",
      "Rate of Transactions Received(per Sec)" },
  { "apply_coord_assigned_rate", "Rate of  Transactions Assigned" +
      "(per Sec)" },
  { "apply_coord_applied_rate", "Rate of  Transactions Applied(per Sec)" },
  { "apply_errors", "Streams Apply Errors" },
  { "apply_errors_queue_name", "Apply Queue Name" },
  { "apply_errors_srcdb", "Source Database" },
  { "apply_errors_ltxnid", "Local Transaction ID" },
  { "apply_errors_stxnid", "Source Transaction ID" },
  { "apply_errors_msgcnt", "Message Count" },
  { "apply_errors_error_number", "Error Number" },
  { "apply_errors_error_msg", "Error Message" },
  { "propagation_sender_stats", "Streams Propagation  - Queue Propagation"},
  { "propagation_sender_stats_mode", "Message Delivery Mode" },
  { "propagation_sender_stats_nomsgs",
      "Total Number of Messages Propagated " },
  { "propagation_sender_stats_kbytes",
      "Total Number of KBytes Propagated " },
  { "propagation_sender_stats_ratemsgs",
      "Message Propagation Rate (per sec)" },
  { "propagation_sender_stats_ratekbs",
      "Rate of KBytes Propagated (per sec)" },
  { "streams_latency_throughput", "Streams Latency and Throughput"},
  { "streams_latency", "Latency" },
  { "streams_total_messages", "Total Messages" },
  { "streams_throughput", "Throughput(per sec)" },
  { "key_profiles", "Key Profiles" },
  { "key_profiles_count", "key_profiles_count" },
  { "key_profiles_enable", "key_profiles_enable" },
  { "exadataModuleVersionFailure", "Exadata Module Version Failure" },
  { "exadataModuleVersionFailure_deprecated",
      "Exadata Module Version Failure (Deprecated)" },
  { "cellName", "Cell Name" },
  { "errorCode", "Error Code" },
  { "errorCount", "Error Count" },
  { "tempfile_status_metric", "Temporary File Status" },
  { "tempfile_id", "Temporary File Id" },
  { "tempfile_name", "File Name" },
  { "db_feature_usage", "Database Feature Usage" },
  { "db_feature_usage_deprecated", "Database Feature Usage (Deprecated)" },
  { "db_FeatureUsage_FEATURE_INFO", "Feature Info" },
  { "db_users", "db_users" },
  { "db_users_username", "Username" },
  { "db_users_user_id", "User Id" },
  { "db_users_default_tablespace", "Default tablespace" },
  { "db_users_temporary_tablespace", "Temporary Tablespace" },
  { "db_users_created", "Created" },
  { "db_users_profile", "Profilee" },
  { "db_users_expiry_date", "Expiry Date" },
  { "statspack_config", "Statspack Configuration" },
  { "statspack_config_is_installed", "Is Installed" },
  { "statspack_config_snapshot_frequency", "Snapshot Frequency" },
  { "db_scheduler_jobs", "DB Scheduler Jobs" },
  { "db_scheduler_jobs_job_name", "Job Name" },
  { "db_scheduler_jobs_state", "State" },
  { "db_scheduler_jobs_schedule_name", "Schedule Name" },
  { "high_water_mark_stats", "high_water_mark_stats" },
  { "high_water_mark_name", "Name" },
  { "high_water_mark_highwater", "Highwater Value" },
  { "high_water_mark_last_value", "Last Value" },
  { "config_version", "config_version" },
  { "config_version_installed_version",
      "Installed Version" },
  { "config_version_collection_version",
      "Collection Version" },
  { "db_cpu_usage", "Database CPU Usage statistics" },
  { "db_cpu_usage_timestamp",
      "Collection Timestamp" },
  { "db_cpu_usage_cpu_count", "CPU Count" },
  { "db_cpu_usage_cpu_core_count",
      "CPU Core Count" },
  { "db_cpu_usage_cpu_socket_count",
      "CPU Socket Count" },
  { "autotask_client", "AutoTask Client" },
  { "autotask_client_deprecated",
      "AutoTask Client (Deprecated)" },
  { "autotask_client_client_name",
      "AutoTask Client Name" },
  { "wait_bottlenecks_active_sessions",
      "Active Sessions" },
  { "hdm_findings_1", "Latest HDM Findings" },
  { "latest_hdm_findings_task_id", "Task ID" },
  { "latest_hdm_findings_finding_id",
      "Finding ID" },
  { "latest_hdm_findings_rec_type", "Rec Type" },
  { "latest_hdm_findings_rec_count", "Rec Count" },
  { "latest_hdm_findings_impact_pct",
      "Impact (%)" },
  { "latest_hdm_findings_message",
      "Finding Message" },
  { "latest_hdm_findings_start_time",
      "Start Time" },
  { "latest_hdm_findings_end_time", "End Time" },
  { "latest_hdm_findings_finding_count",
      "Finding Count" },
  { "latest_hdm_findings_finding_name",
      "Finding Name" },
  { "latest_hdm_findings_finding_instance_count",
      "Instance Count" },
  { "latest_hdm_metric_helper",
      "Latest ADDM Metric Helper" },
  { "latest_hdm_metric_helper_desc",
      "Store the latest ADDM task and task counts for the last 24 hours" },
  { "mgmt_db_hdm_metric_helper_task_available",
      "Task Available" },
  { "mgmt_db_hdm_metric_helper_task_available_desc",
      "Latest ADDM Task Available" },
  { "latest_hdm_findings_task_count", "Task Count" },
  { "latest_hdm_findings_task_count_desc",
      "ADDM Task count for last 24 hours" },
  { "latest_hdm_findings_requested_analysis",
      "Requested Analysis" },
  { "latest_hdm_findings_requested_analysis_desc",
      "Requested Analysis" },
  { "QOS_STATUS", "QoS Status" },
  { "PC", "Performance Class" },
  { "NEG_PSM_DURATION",
      "Negative PSM Duration (seconds)" },

  // Text index log content and text index log remover
  { "textIndexLogContent", "Text Index Log Content" },
  { "textIndexLog_content", "Content" },
  { "textIndexLogRemover", "Text Index Log Remover" },

  // Listener configuration metric
  { "oracle_db_lsnrconfig", "Database Listener Configurations" },
  { "oracle_db_lsnrhost", "Listener Host" },
  { "oracle_db_lsnrport", "Listener Port" },

  { "rac_database_OracleHome_iprop", "Oracle home path" },
  { "rac_database_password_iprop",   "Password" },
  { "rac_database_role_iprop",       "Role" },
  { "rac_database_MachineName_iprop","Machine name" },
  { "rac_database_Port_iprop",       "Port" },
  { "rac_database_Protocol_iprop",   "Connection Protocol" },
  { "rac_database_SPort_iprop",      "Secure Port" },
  { "rac_database_SID_iprop",        "Database SID" },

  { "ob_status_alertmessage",
     "The Data Guard fast-start failover observer status is " +
      "{0}."},

  { "dg_fsfo_observers", "Data Guard Fast-Start Failover Observers" },
  { "dg_fsfo_observers_desc", "Data Guard Fast-Start Failover Observers." },
  { "dg_observer_name", "Observer Name" },
  { "dg_observer_host",  "Observer Host" },
  { "dg_observer_registered",  "Is Observer Registered" },
  { "dg_observer_is_master",  "Is Master Observer" },
  { "dg_observer_state_file",  "Observer State File" },
  { "dg_observer_log_file",  "Observer Log File" },
  { "dg_observer_ping_prmy",  "Pinging Primary" },
  { "dg_observer_ping_tgt",  "Pinging Active Target" },
  { "dg_observer_last_ping_prmy",  
      "Observer Last Ping to Primary Database (seconds)" },
  { "dg_observer_last_ping_tgt",  
      "Observer Last Ping to Active Target (seconds)" },
  { "dg_observer_status_code",  "Observer Status Code" },
  { "dg_observer_status_code_desc",  "Observer status code." },
  { "dg_observer_status_desc", "Observer status." },
  { "dg_observer_name_desc", "Observer name." },
  { "dg_observer_host_desc", "Observer host." },
  { "dg_observer_registered_desc",  "Is observer registered." },
  { "dg_observer_is_master_desc",  "Is master observer." },
  { "dg_observer_state_file_desc",  "Observer state file." },
  { "dg_observer_log_file_desc",  "Observer log file." },
  { "dg_observer_ping_prmy_desc",  
      "Is the observer pinging primary database." },
  { "dg_observer_ping_tgt_desc",  
      "Is the observer pinging active target." },
  { "dg_observer_last_ping_prmy_desc",  
      "Observer last ping to primary database (seconds)." },
  { "dg_observer_last_ping_tgt_desc",  
      "Observer last ping to active target (seconds)." },
  { "ob_status_alertmessage_clear",  
      "The Data Guard fast-start failover observer status is Normal." },

  { "average_msg_age_per_queue",
      "Average age of messages in {0}.{1} queue is {2} seconds." },
  { "proc_perc_per_queue",
      "Messages processed for queue {0}.{1} is {2} percent." },
  { "totalProcessed_interval_per_queue",
      "Total messages processed per minute in the last interval for queue " +
      "{0}.{1} is {2} " },
  { "totalReceived_interval_per_queue",
      "Total messages received per minute in the last interval for queue " +
      "{0}.{1} is {2} " },
  { "proc_perc_interval_per_queue",
      "Messages processed per minute in the last interval for queue {0}.{1} " +
      "is {2} " },
  { "average_msg_age_subs",
      "Average age of messages for the subscriber {0} {1} in {2}.{3} queue " +
      "is {4} seconds." },
  { "proc_perc_per_queue_per_subs",
      "Messages processed for the subscriber {0} {1} in {2}.{3} queue is " +
      "{4} percent." },
  { "totalProcessed_subs_interval",
      "Total messages processed per minute in the last interval for the " +
      "subscriber {0} {1} in {2}.{3} queue is {4} " },
  { "totalReceived_subs_interval",
      "Total messages received per minute in the last interval for the " +
      "subscriber {0} {1} in {2}.{3} queue is {4} " },
  { "proc_perc_subs_interval",
      "Messages processed per minute in the last interval for the " +
      "subscriber {0} {1} in {2}.{3} queue is {4} " },
  { "first_message_age_per_queue",
      "Age of first message in {0}.{1} queue is {2} seconds." },
  { "first_message_age_per_queue_per_subs",
      "Age of first message for subscriber {0} {1} in {2}.{3} queue is {4} " +
      "seconds." },
  { "buffq_first_message_age_per_queue",
      "Age of first message in {0}.{1} buffered queue is {2} seconds." },
  { "aq_pers_qs_in_qt_space_usage_perc",
      "Persistent queue {0}.{1} has consumed {2} percent of {3} table " +
      "space size" },
  { "queue_size", "Size of buffered queue {0}.{1} is {2} MB" },
  { "aq_buff_qs_space_usage_perc",
      "Buffered queue {0}.{1} has consumed {2} percent of streams pool " +
      "size " },
  { "alert_propagation_msgstate_stats_perc_waiting",
      "Messages waiting for {0} queue is {1} percent." },
  { "alert_apply_persq_perc_waiting",
      "Messages waiting for Apply Process [{0}] queue is {1} percent." },
  { "alert_capture_queue_perc_spilled_msgs",
      "Spilled messages for Capture process {0} queue is {1} percent." },
  { "alert_apply_queue_perc_spilled_msgs",
      "Spilled messages for Apply process [{0}] queue is {1} percent." },
  { "alert_apply_reader_total_spilled",
      "Total number of spilled messages for Apply Process [{0}] is {1} ." },
  { "streams_latency_alertmessage",
      "Latency for Streams {0} Process {1} is {2} seconds." },
  { "streams_latency_alertmessage_clear",
      "CLEARED - Latency for Streams {0} Process {1} is {2} seconds." },
  { "streams_throughput_alertmessage",
      "Throughput for Streams {0} Process {1} is {2} messages/sec." },
  { "streams_throughput_alertmessage_clear",
      "CLEARED - Throughput for Streams {0} Process {1} is {2} messages/sec." },
  { "alert_streams_process_status",
      "Status for Streams process {0}  is {1}." },
  { "alert_streams_process_errors",
      "Streams component {0} has {1} errors." },

  { "DatabaseVaultRealmViolation_alertmessage","{0} got violated at {1}" },
	
  { "DatabaseVaultRealmConfigurationIssue_alertmessage","{0} has configuration issues." },
  { "DatabaseVaultPolicyChanges_alertmessage","{0} has Policy changes." },
  { "exadata_module_version_failure_alertmessage",
      "{0} occurrences of {1}." },
  { "db_tempfile_offline",
      "The temporary file {0} is {1}." },
  { "db_tempfile_offline_cdb",
      "The temporary file {0} in pluggable database {1} is {2}." },
  { "psm_alertmessage",
      "Negative PSM Duration value {0} for Performance Class {1} has " +
      "crossed the threshold." },
  { "psm_alertmessage_clear",
      "CLEARED - Negative PSM Duration value {0} for Performance Class " +
      "{1} has crossed the threshold." },
  { "database_udm_str",
      "User-Defined SQL Metrics (Two Columns, String)" },
  { "database_udm_str_strvalue", "User-Defined String Metric" },
  { "database_udm_str_numvalue", "User-Defined Numeric Metric" },
  { "database_udm_num",
      "User-Defined SQL Metrics (Two Columns, Numeric)" },
  { "database_udm_num_id", "Metric ID" },
  { "database_udm_num_key", "Key" },
  { "database_udm_num_numvalue", "User-Defined Numeric Metric" },
  { "database_udm_num_strvalue", "User-Defined String Metric" },

  // Column headers
  { "capture_queue_capture_name", "Capture Name" },
  { "apply_queue_persq_stats_ready", "Messages Delivery Mode" },
  { "apply_queue_persq_ready", "Number of Ready Messages" },
  { "apply_queue_persq_waiting", "Number of Waiting Messages" },
  { "apply_queue_buffq_apply_name", "Apply Name" },
  { "apply_reader_apply_name", "Apply Name" },
  { "apply_coord_apply_name", "Apply Name" },
  { "apply_errors_apply_name", "Apply Name" },
  { "propagation_sender_stats_propagation_name", "Propagation Name" },
  { "tempfile_status", "Status" },
  { "db_scheduler_jobs_owner", "Owner" },
  { "high_water_mark_dbid", "DBID" },
  { "high_water_mark_version", "Version" },
  { "db_cpu_usage_dbid", "DBID" },
  { "db_cpu_usage_version", "Version" },
  { "autotask_client_status", "AutoTask Client Status" },
  { "latest_hdm_findings_finding_active_sessions",
      "Active Sessions" },
  { "rac_database_UserName_iprop",   "Username" },
  { "DatabaseVaultCommandRuleViolation_alertmessage","{0} got violated at {1}" },
  { "DatabaseVaultCommandRuleConfigurationIssue_alertmessage","{0} has configuration issues." },
  { "DFLT_TBSPC_COL", "Default Tablespace" },
  { "DUMMY_COL",  "Dummy" },
  { "DFLT_TAB_SPC_METRIC_LABEL",  "Database Users with Default Tablespace" },
  { "DFLT_TAB_SPC_METRIC_DESC", 
        "Collect users default tablespace information"
  },
  { "TMP_TAB_SPC_COL",  "Temporary Tablespace" },
  { "TEMP_TAB_SPC_METRIC_LABEL", 
        "Database Users with Temporary Tablespace" },
  { "TEMP_TAB_SPC_METRIC_DESC", 
        "Collect users temporary tablespace information" },
  { "TBSPC_NAME_COL",  "Tablespace Name" },
  { "TBSPC_NAME_METRIC_LABEL", 
        "Database Users With Tablespace Quota" },
  { "TBSPC_NAME_METRIC_DESC", 
        "Collect users tablespace quota information" },
  { "PERM_COL", "Permission (In Octal)" },
  { "AUDIT_FILE_DIR_COL", "Audit File Directory (Absolute Path)" },
  { "USERS_COL", "Users" },
  { "DBAUDIT_FILE_DIR_METRIC_LABEL",  "Audit Files Directory Permission" },
  { "DBAUDIT_FILE_DIR_METRIC_DESC", 
        "Collect permissions of the folder specified by "+
        "AUDIT_FILE_DEST initialization parameter" 
  },
  { "USER_DUMP_DIR_COL",  "User Dump Directory (Absolute Path)" },
  { "USER_DUMP_DEST_METRIC_LABEL",  "User Dump Directory Permission" },
  { "USER_DUMP_DEST_METRIC_DESC", 
        "Collect permissions of the folder specified by "+
        "USER_DUMP_DEST initialization parameter"
  },
  { "BKGRND_DUMP_DIR_COL",  "Background Dump Directory (Absolute Path)" },
  { "BKGRND_DUMP_DIR_METRIC_LABEL",  "Background Dump Directory Permission" },
  { "BKGRND_DUMP_DIR_METRIC_DESC", 
        "Collect permissions of the folder specified by "+ 
        "BACKGROUND_DUMP_DEST initialization parameter"
  },
  { "CORE_DUMP_DIR_COL",  "Core Dump Directory (Absolute Path)" },
  { "CORE_DUMP_DIR_METRIC_LABEL",  "Core Dump Directory Permission" },
  { "CORE_DUMP_DIR_METRIC_DESC", 
        "Collect permissions of the folder specified by "+
        "CORE_DUMP_DEST initialization parameter"
  },
  { "CTRL_FILE_COL",  "Control File (Absolute Path)" },
  { "CTRL_FILE_METRIC_LABEL",  "Control Files Permission" },
  { "CTRL_FILE_METRIC_DESC", 
        "Collect permissions of the files specified by "+
        "CONTROL_FILE initialization parameter"
  },
  { "DATA_FILE_COL",  "Data File (Absolute Path)" },
  { "DATA_FILE_METRIC_LABEL",  "Data Files Permission" },
  { "DATA_FILE_METRIC_DESC", "Collect permissions of the data files " },

  { "SPFILE_COL",  "Server Parameter File (Absolute Path)" },
  { "SPFILE_METRIC_LABEL",  
        "Server Parameter File(SPFILE) Permission" },
  { "SPFILE_METRIC_DESC", 
        "Collect permissions of the server parameter file(SPFILE)"

  },
  { "INITORA_COL",  "Init.Ora (Absolute Path)" },
  { "INITORA_METRIC_LABEL",  
    "Initialization Parameter File(INITORA) Permission" 
  },
  { "INITORA_METRIC_DESC", 
        "Collect permissions of the initialization parameter " +
        "file(INITORA)" 
  },
  { "IFILE_COL", "IFILE (Absolute Path)" },
  { "IFILE_METRIC_LABEL",  
        "Files Referenced by IFile Initialization Parameter Permission" 
  },
  { "IFILE_METRIC_DESC", 
        "Collect permissions of the initialization parameter files "+
        "referenced by IFILE  initialization parameter" 
  },
  { "BIN_FILE_COL",   "File In Bin Folder (Absolute Path)" },
  { "BIN_FILE_OWN_METRIC_LABEL", 
        "Owner of Files in Bin Folder" },
  { "BIN_FILE_OWN_METRIC_DESC",  
        "Collect owner information of all files and directories in "+
        "oralcehome/bin folder"
  },
  { "BIN_FILE_PERM_METRIC_LABEL", 
        "Permission of Files in Bin Folder" },
  { "BIN_FILE_PERM_METRIC_DESC", 
        "Collect permissions of all files and directories in oralcehome/bin folder" 
  },
  { "OH_FILE_COL",  "OH File (Absolute Path)" },
  { "OH_FILE_PERM_METRIC_LABEL", 
        "Permission of Files and Folders in OH Folder" 
  },
  { "OH_FILE_PERM_METRIC_DESC", 
        "Collect permissions of all files and directories except bin "+
        "directory in oralcehome folder"
  },
  { "LOG_ARCHVE_DEST_COL",  "Log Archive Directory (Absolute Path)" },
  { "LOG_ARCHVE_DEST_METRIC_LABEL", 
        "Log Archive Directories Permission" },
  { "LOG_ARCHVE_DEST_METRIC_DESC", 
        "Collect permissions of the folders specified by "+
        "LOG_ARCHIVE_DEST initialization parameter"
  },
  { "OWNER_COL",  "Owner" },
  { "LOG_ARCHVE_DEST_OWN_METRIC_LABEL", 
        "Log Archive Directories Owner" },
  { "LOG_ARCHVE_DEST_OWN_METRIC_DESC", 
        "Collect owner of the folders specified by "+ 
        "LOG_ARCHIVE_DEST initialization parameter"
  },
  { "LOG_ARCHIVE_DUP_COL",   "Log Archive Duplex Directory (Absolute Path)" },
  { "LOG_ARCHIVE_DUP_METRIC_LABEL", 
        "Log Archive Duplex Directories Permission" },
  { "LOG_ARCHIVE_DUP_METRIC_DESC", 
        "Collect permissions of the folders specified by "+
        "LOG_ARCHIVE_DUPLEX_DEST initialization parameter"
  },
  { "LOG_ARCHIVE_DUP_OWN_METRIC_LABEL", 
        "Log Archive Duplex Directories Owner" },
  { "LOG_ARCHIVE_DUP_OWN_METRIC_DESC", 
        "Collect owner of the folders specified by " +
        "LOG_ARCHIVE_DUPLEX_DEST initialization parameter"
  },
  { "LOG_ARCHIVE_START_COL",  "Log Archive Start" },
  { "LOG_ARCHIVE_START_METRIC_LABEL",  
        "Setting of LOG_ARCHIVE_START Parameter"  
  },
  { "LOG_ARCHIVE_START_METRIC_DESC",  
        "Collect the setting of LOG_ARCHIVE_START parameter"
  },
  { "UTL_FILE_DIR_COL",  "Utl File Directory (Absolute Path)" },
  { "UTL_FILE_DIR_METRIC_LABEL", 
        "Utl File Directories Permission" },
  { "UTL_FILE_DIR_METRIC_DESC", 
        "Collect permissions of the folders specified by "+
        "UTL_FILE_DIR initialization parameter"
  },
  { "UTL_FILE_DIR9i_METRIC_LABEL", 
        "Setting of Utl File Directories For 9i-Plus Versions" },
  { "UTL_FILE_DIR9i_METRIC_DESC", 
        "Collect  setting of  UTL_FILE_DIR initialization "+
        "parameter for 9i-plus versions"
  },
  { "OS_AUTH_PRFX_COL",  "Os Authentication Prefix Domain" },
  { "OS_AUTH_PRFX_METRIC_LABEL", 
        "Os Authent Prefix Domain" },
  { "OS_AUTH_PRFX_METRIC_DESC", 
        "Collect the information of OS prefix domain authentication" 
  },
  { "PWD_CMPLX_FN_COL",  "Password Complexity Verification Function" },
  { "PWD_CMPLX_FN_METRIC_LABEL", 
        "Password Complexity Verification Function" },
  { "PWD_CMPLX_FN_METRIC_DESC", 
        "Collect setting of PASSWORD_VERIFY_FUNCTION" },
  { "PWD_LOCK_TIME_COL",  "Password Lock Time" },
  { "PWD_LOCK_TIME_METRIC_LABEL",  
        "Password Lock Time" },
  { "PWD_LOCK_TIME_METRIC_DESC",  
        "Collect setting of PASSWORD_LOCK_TIME"
  },
  { "PWD_GRACE_TIME_COL",  "Password Grace Time" },
  { "PWD_GRACE_TIME_METRIC_LABEL",  
        "Password Grace Time" 
  },
  { "PWD_GRACE_TIME_METRIC_DESC",  
        "Collect setting of PASSWORD_GRACE_TIME"
  },
  { "PROFILE_COL", "Profile" },
  { "PWD_LIFE_TIME_COL",  "Password Lifetime" },
  { "PWD_LIFE_TIME_METRIC_LABEL",  
        "Password Lifetime" },
  { "PWD_LIFE_TIME_METRIC_DESC",  
        "Collect setting of PASSWORD_LIFE_TIME"
  },
  { "PWD_REUSE_MAX_COL",  "Password Reuse Max" },
  { "PWD_REUSE_MAX_METRIC_LABEL",  
        "Password Reuse Max" },
  { "PWD_REUSE_MAX_METRIC_DESC",  
        "Collect setting of PASSWORD_REUSE_MAX "
  },
  { "PWD_REUSE_TIME_COL",  "Password Reuse Time" },
  { "PWD_REUSE_TIME_METRIC_LABEL",  
        "Password Reuse Time" },
  { "PWD_REUSE_TIME_METRIC_DESC",  
        "Collect setting of PASSWORD_REUSE_TIME"
  },
  { "TRACE_FILES_PUB_COL",  "Trace Files Public" },
  { "TRACE_FILES_PUB_METRIC_LABEL",  
        "Trace Files Public" },
  { "TRACE_FILES_PUB_METRIC_DESC",  
        "Collect the information of  _TRACE_FILES_PUBLIC "+ 
        "initialization parameter"
  },
  { "AUDIT_TRAIL_COL",  "Audit Trail" },
  { "AUDIT_TRAIL_METRIC_LABEL",  
        "Audit Trail" },
  { "AUDIT_TRAIL_METRIC_DESC",  
        "Collect the information of AUDIT_TRAIL initialization parameter" 
  },
  { "RMT_LSNR_COL",  
        "Remote Listener" },
  { "RMT_LSNR_METRIC_LABEL", 
        "Remote Listener" },
  { "RMT_LSNR_METRIC_DESC", 
        "Collect the information of  REMOTE_LISTENER  initialization parameter" 
  },
  { "OS_AUTHENT_PREFIX_COL",  
        "Os Authentication Prefix" },
  { "OS_AUTHENT_PREFIX_METRIC_LABEL", 
        "Os Authentication Prefix" },
  { "OS_AUTHENT_PREFIX_METRIC_DESC", 
        "Collect the information of  OS_AUTHENT_PREFIX  initialization parameter"
  },
  { "SQL92_SECURITY_COL",  
        "Sql92 Security" },
  { "SQL92_SECURITY_METRIC_LABEL", 
        "Sql92 Security" },
  { "SQL92_SECURITY_METRIC_DESC", "Collect the information of  "+
        "SQL92_SECURITY initialization parameter"
  },
  { "GLOBAL_NAME_COL",  
        "Global Name" },
  { "GLOBAL_NAME_METRIC_LABEL", 
        "Global Name" },
  { "GLOBAL_NAME_METRIC_DESC", 
        "Collect the information of  GLOBAL_NAME initialization parameter" 
  },
  { "DBLINK_COL",  
        "Database Link" },
  { "DBLINK_METRIC_LABEL", 
        "Database Link with Hard Coded Password" },
  { "DBLINK_METRIC_DESC", 
        "Collect the information about database link with hard coded password" 
  },
  { "UMASK_COL",  
        "Umask Value (In Octal)" },
  { "FILE_ENV_COL",  
        "Picked up From" },
  { "UMASK_METRIC_LABEL", 
        "Umask Setting on Unix" },
  { "UMASK_METRIC_DESC", 
        "Collect the information of umask setting of owner of Oracle home" 
  },
  { "FAILED_LOGIN_ATTEMPTS_COL",  
        "Failed Login Attempts" },
  { "FAILED_LOGIN_ATTEMPTS_METRIC_LABEL", 
        "Profiles with Unlimited Login Attempts" },
  { "FAILED_LOGIN_ATTEMPTS_METRIC_DESC", 
        "Collect setting of FAILED_LOGIN_ATTEMPTS" },
  { "USR_FAILED_LOGIN_ATTEMPTS_METRIC_LABEL", 
        "Db Users with Unlimited Login Attempts" },
  { "PKG_COL",  "Package" },
  { "DBMSPKG_METRIC_LABEL", 
        "Public Execute Privileges on Powerful Packages(DBMS_JOB,DBMS_LOB)" 
  },
  { "PKG_METRIC_LABEL", 
        "Public Execute Privileges on Powerful Packages(UTL_TCP,UTL_HTTP)" 
  },
  { "PKG_METRIC_DESC", 
        "Collect information of the system packages on which PUBLIC execute " + 
        "privileges has been granted"
  },
  { "DBUSER_STATUS_COL", "Database User (Status)" },
  { "PRIV_COL", "System Privilege" },
  { "PRIV_METRIC_LABEL", 
         "System Privileges to Public" },
  { "PRIV_METRIC_DESC",  
        "Collect the information of  system privileges which has " + 
        "been granted to PUBLIC" 
  },
  { "DFLT_ACCT_PWD_METRIC_LABEL", 
         "Default Accounts Password" },
  { "DFLT_ACCT_PWD_METRIC_DESC", 
         "Collect the information of default users and passwords" 
  },
  { "ACCOUNT_STAT_COL",  "Account Status" },
  { "INSTALL_ACCT_METRIC_LABEL", 
         "Default Installed and Demo Accounts" },
  { "INSTALL_ACCT_METRIC_DESC", 
        "Collect the information of default installed and demo accounts" 
  },
  { "RMT_LOGIN_PWDFILE_COL",  
        "Remote Login Passwordfile" },
  { "RMT_LOGIN_PWDFILE_METRIC_LABEL", 
        "Remote Login Password File" },
  { "RMT_LOGIN_PWDFILE_METRIC_DESC", 
        "Collect the information of remote login password file" 
  },
  { "RMT_OS_AUTH_COL",  
        "Remote Os Authentication" },
  { "RMT_OS_AUTH_METRIC_LABEL", 
        "Remote Os Authentication" },
  { "RMT_OS_AUTH_METRIC_DESC", 
        "Collect the information of REMOTE_OS_AUTHENTICATION parameter setting" 
  },
  { "RMT_OS_ROLES_COL",  
        "Remote Os Roles" },
  { "RMT_OS_ROLES_METRIC_LABEL", 
        "Remote Os Roles" },
  { "OS_ROLES_MESSAGE", 
        "OS_ROLES is set to {0}, that is, operating system manages "+
        "the role grants for all database users"
  },
  { "OS_ROLES_CLEAR_MESSAGE", 
        "Cleared - Violation For OS_ROLES" },
  { "RMT_OS_ROLES_METRIC_DESC", 
        "Collect the information of REMOTE_OS_ROLES parameter setting" 
  },
  { "GRANTEE_COL",  "Grantee" },
  { "AUD_COL", 
         "Object Privilege on AUD$ Table" },
  { "HIST_TAB_COL", 
         "Object Privilege on USER_HISTORY$ Table" },
  { "SRC_TAB_COL", 
         "Object Privilege on SOURCE$ Table" },
  { "LINK_COL", 
         "Object Privilege on LINK$ Table" },
  { "USR_COL", 
         "Object Privilege on USER$ Table" },
  { "SQLTEXT_COL", 
         "Object Privilege on STATS$SQL_TEXT Table" },
  { "SQL_SUMM_COL", 
         "Object Privilege on STATS$SQL_SUMMARY Table" },
  { "ALL_SRC_COL", 
         "Object Privilege on ALL_SOURCE View" },
  { "DBA_ROLE_COL", 
         "Object Privilege on DBA_ROLES View" },
  { "DBA_SYSPRIV_COL", 
         "Object Privilege on DBA_SYS_PRIVS View" },
  { "DBA_ROLE_PRIV_COL", 
         "Object Privilege on DBA_ROLE_PRIVS View" },
  { "DBA_TAB_PRIV_COL", 
         "Object Privilege on DBA_TAB_PRIVS View" },
  { "DBA_USR_COL", 
         "Object Privilege on DBA_USERS View" },
  { "ROLE_ROLE_PRIV_COL", 
         "Object Privilege on ROLE_ROLE_PRIVS View" },
  { "USR_TAB_PRIV_COL", 
         "Object Privilege on USER_TAB_PRIVS View" },
  { "USR_ROLE_PRIV_COL", 
         "Object Privilege on USER_ROLE_PRIVS View" },
  { "AUD_METRIC_LABEL",  
        "Database Users with Access on AUD$"
  },
  { "AUD_METRIC_DESC", 
        "Collect the database users having access on AUD$"
  },
  { "USR_HIST_TAB_METRIC_LABEL", 
        "Database Users with Access on USER_HISTORY$"
  },
  { "USR_HIST_TAB_METRIC_DESC", 
        "Collect the database users having access on USER_HISTORY$"
  },
  { "SRC_METRIC_LABEL", 
        "Database Users with Access on SOURCE$"
  },
  { "SRC_METRIC_DESC", 
        "Collect the database users having access on SOURCE$"
  },
  { "LINK_METRIC_LABEL",  
        "Database Users with Access on LINK$"
  },
  { "LINK_METRIC_DESC", 
        "Collect the database users having access on LINK$"
  },
  { "USR_METRIC_LABEL", 
        "Database Users with Access on USER$"
  },
  { "USR_METRIC_DESC", 
        "Collect the database users having access on USER$"
  },
  { "SQL_TEXT_LABEL",  
        "Database Users with Access on STATS$SQL_TEXT"
  },
  { "SQL_TEXT_METRIC_DESC", 
        "Collect the database users having access on STATS$SQL_TEXT" 
  },
  { "SQL_SUMM_METRIC_LABEL", 
        "Database Users with Access on STATS$SQL_SUMMARY" 
  },
  { "SQL_SUMM_METRIC_DESC", 
        "Collect the database users having access on STATS$SQL_SUMMARY" 
  },
  { "ALL_SRC_METRIC_LABEL", 
        "Database Users with Access on ALL_SOURCE" 
  },
  { "ALL_SRC_METRIC_DESC", 
        "Collect the database users having access on ALL_SOURCE" 
  },
  { "DBA_ROLE_METRIC_LABEL", 
        "Database Users with Access on DBA_ROLES" 
  },
  { "DBA_ROLE_METRIC_DESC", 
        "Collect the database users having access on DBA_ROLES" 
  },
  { "DBA_SYSPRIV_METRIC_LABEL", 
        "Database Users with Access on DBA_SYS_PRIVS" 
  },
  { "DBA_SYSPRIV_METRIC_DESC", 
        "Collect the database users having access on DBA_SYS_PRIVS" 
  },
  { "DBA_ROLEPRIV_METRIC_LABEL", 
        "Database Users with Access on DBA_ROLE_PRIVS" 
  },
  { "DBA_ROLEPRIV_METRIC_DESC", 
        "Collect the database users having access on DBA_ROLE_PRIVS" 
  },
  { "DBA_TABPRIV_METRIC_LABEL", 
        "Database Users with Access on DBA_TAB_PRIVS" 
  },
  { "DBA_TABPRIV_METRIC_DESC", 
        "Collect the database users having access on DBA_TAB_PRIVS" 
  },
  { "DBA_USR_METRIC_LABEL", 
        "Database Users with Access on DBA_USERS" 
  },
  { "DBA_USR_METRIC_DESC", 
        "Collect the database users having access on DBA_USERS" 
  },
  { "ROLE_ROLEPRIV_METRIC_LABEL", 
        "Database Users with Access on ROLE_ROLE_PRIVS" 
  },
  { "ROLE_ROLEPRIV_METRIC_DESC", 
        "Collect the database users having access on ROLE_ROLE_PRIVS" 
  },
  { "USR_TAB_PRIV_METRIC_LABEL", 
        "Database Users with Access on USER_TAB_PRIVS" 
  },
  { "USR_TAB_PRIV_METRIC_DESC", 
        "Collect the database users having access on USER_TAB_PRIVS" 
  },
  { "USR_ROLEPRIV_METRIC_LABEL", 
        "Database Users with Access on USER_ROLE_PRIVS" 
  },
  { "USR_ROLEPRIV_METRIC_DESC", 
        "Collect the database users having access on USER_ROLE_PRIVS" 
  },
  { "ALLOWED_LOGON_VERSION_COL", 
         "Allowed Client Logon Version" },
  { "DBUSER_COL", 
         "Database User" },
  { "ALLOWED_LOGON_DBVERSION_COL", 
         "Database Version" },
  { "ALLOWED_LOGON_VERSION_LABEL", 
         "Allowed Client Logon Version" },
  { "ALLOWED_LOGON_VERSION_DESC", 
         "Ensures that the server allows logon from clients with " + 
         "a matching version or higher only."
  },
  { "SECURE_OS_AUDIT_LEVEL_COL", 
         "Audit Syslog Level" },
  { "SECURE_OS_AUDIT_LEVEL_LABEL", 
         "Secure Audit System Log Level" },
  { "SECURE_OS_AUDIT_LEVEL_DESC", 
         "On UNIX systems, ensures that AUDIT_SYSLOG_LEVEL is set to "+
         "a non-default value when OS-level auditing is enabled."
  },
  { "OBJECT_COL", 
         "Objects" },
  { "INSERT_FAILURE_LABEL", 
         "Audit of Insert Failures" },
  { "INSERT_FAILURE_DESC", 
         "Collects objects for which insert failures are not audited"
  },
  { "TKPROF_METRIC_LABEL",  "tkprof_perm metric"},
  { "TKPROF_METRIC_DESC",   "tkprof permission"},
  { "TKPROF_OWNER_METRIC_LABEL",  "tkprof_owner metric"},
  { "TKPROF_OWNER_METRIC_DESC",   "tkprof owner"},
  { "OTRACE_FILE_COL",  "otrace files"},
  { "OTRACE_METRIC_LABEL",  "otrace metric"},
  { "OTRACE_METRIC_DESC",   "otrace's trace files existance"},
  { "SQLPLUS_METRIC_LABEL",  "sqlplus permission metric"},
  { "SQLPLUS_METRIC_DESC",   "Collect  sqlplus permissions."},
  { "SQLPLUS_OWNER_METRIC_LABEL",  "sqlplus_owner metric"},
  { "SQLPLUS_OWNER_METRIC_DESC",   "sqlplus owner"},
  { "LOG_ARCHIVE_COL", "obsolete" },
  { "LOG_ARCHIVE_METRIC_LABEL", "obsolete" }, 
  { "LOG_ARCHIVE_METRIC_DESC", "obsolete" }, 
  { "DOMAIN_COL",  "Domain Controller" },
  { "WIN_PLATFORM_METRIC_LABEL", "Domain Controller" },
  { "WIN_PLATFORM_METRIC_DESC", 
        "Collect if Oracle installed on a Domain Controller" },
  { "USER_COL", "User" },
  { "DRIVE_PERM_METRIC_LABEL", "Drive permissions" },
  { "DRIVE_PERM_METRIC_DESC", 
        "Collect Oracle installed drive permissions" },
  { "DOMAIN_USERS_COL",  "Domain Users" },
  { "DOMAIN_USERS_METRIC_LABEL", "Domain users group" },
  { "DOMAIN_USERS_METRIC_DESC", 
        "Collect if local account has domain users group on a server" },
  { "WIN_TOOLS_METRIC_LABEL", "Windows Tools Permissions" },
  { "WIN_TOOLS_MESG", 
        "Collect if Oracle service have permission on windows tools" },
  { "FILE_NAME_COL",  "File Name" },
  { "WEBCACHE_METRIC_LABEL", "webcache Permission" },
  { "WEBCACHE_METRIC_DESC", 
        "Collect permissions of  webcache.xml file" },
  { "SNMP_RO_METRIC_LABEL", "snmp_ro Permission" },
  { "SNMP_RO_METRIC_DESC", 
        "Collect permissions of  snmp_ro.ora file" },
  { "SNMP_RW_METRIC_LABEL", "snmp_rw Permission" },
  { "SNMP_RW_METRIC_DESC", "Collect permissions of  snmp_rw.ora file" },
  { "WDBSVR_METRIC_LABEL", "wdbsvr.app Permission" },
  { "WDBSVR_METRIC_DESC", "Collect permissions of  wdbsvr.app file" },
  { "XSQL_METRIC_LABEL", "XSQLConfig.xml Permission" },
  { "XSQL_METRIC_DESC", "Collect permissions of XSQLConfig.xml file" },
  { "WEBCACHE_METRIC_LABEL", "webcache Owner" },
  { "WEBCACHE_METRIC_DESC", "Collect owner of  webcache.xml file" },
  { "SNMP_RO_OWNER_METRIC_LABEL", "snmp_ro Owner" },
  { "SNMP_RO_OWNER_METRIC_DESC", "Collect owner of  snmp_ro.ora file" },
  { "SNMP_RW_OWNER_METRIC_LABEL", "snmp_rw Owner" },
  { "SNMP_RW_OWNER_METRIC_DESC", "Collect owner of  snmp_rw.ora file" },
  { "WDBSVR_OWNER_METRIC_LABEL", "wdbsvr.app Owner" },
  { "WDBSVR_OWNER_METRIC_DESC","Collect owner of  wdbsvr.app file" },
  { "XSQL_OWNER_METRIC_LABEL","XSQLConfig.xml Owner"},
  { "XSQL_OWNER_METRIC_DESC","Collect owner of XSQLConfig.xml file"},
  { "HTACCESS_METRIC_LABEL",".htaccess  Permission"},
  { "HTACCESS_METRIC_DESC","Collect permissions of  .htaccess file"},
  { "HTACCESS_OWNER_METRIC_LABEL",".htaccess Owner"},
  { "HTACCESS_OWNER_METRIC_DESC","Collect owner of .htaccess file"},
  
  { "PATH_COL",  "Path" },
  { "ALL_PRIVILEGE_METRIC_LABEL", 
        "ALL PRIVILEGE" },
  { "ALL_PRIVILEGE_METRIC_DESC", 
         "Collect entities granted  all privileges" },
  { "SELECT_ANY_TABLE_METRIC_LABEL", 
        "Select any table privilege" },
  { "SELECT_ANY_TABLE_METRIC_DESC", 
         "Collect entities granted select any table privilege" },
  { "SELECT_PRIVILEGE_METRIC_LABEL", 
        "Select privilege to any DBA_ view" },
  { "SELECT_PRIVILEGE_METRIC_DESC", 
         "Collect  entities granted select privilege to DBA_ view" },

  { "USR_DFLT_TBSPC_MESG", 
        "The tablespace tablespace{0} is the default tablespace " +
        "for user dbuser{1}." 
  },

  { "USR_TEMP_TABSPC_MESG", 
        " The tablespace tablespace{0} is the default temporary " +
        "tablespace for user dbuser{1}."
  },

  { "TABLESPACE_QUOTA_MESG", 
       "User {0} has an unlimited tablespace " +
       "quota for the tablespace:{1}."
  },

  { "AUDIT_FILE_DEST_MESG", 
        "The audit file directory has insecure permissions. " +
        "The audit file directory ({0}) permission is {1}." },
    
  { "AUDIT_FILE_DEST_NT_MESG", 
       "The audit file directory has insecure permissions. " +
       "The users {0} have critical permissions on " +
       "the audit file directory ({1})." 
  },

  { "USER_DUMP_DEST_MESG", 
        "The user dump directory has insecure permissions. " +
        "The user dump directory ({0}) permission is {1}." },
    
  { "USER_DUMP_DEST_NT_MESG", 
        "The user dump directory has insecure permissions. " + 
        "The users {0} have critical permissions on " +
        "the user dump directory ({1})." 
  },

  { "BKGRND_DUMP_DEST_MESG", 
      "The background dump directory has insecure permissions. " +
      "The background dump directory ({0}) permission " +
      "is {1}." },
    
  { "BKGRND_DUMP_DEST_NT_MESG", 
      "The background dump directory has insecure permissions. " +
      "The users {0} have critical permissions on " +
      "the background dump directory ({1})." 
  },

  { "CORE_DUMP_DEST_MESG", 
      "The core dump directory has insecure " + 
      "permissions. The core dump directory ({0}) permission is {1}." 
  },

  { "CORE_DUMP_DEST_NT_MESG", 
      "The core dump directory has insecure permissions. " +
      "The users {0} have critical permissions on " +
      "the core dump directory ({1})." 
  },

  { "CONTROL_FILES_MESG", 
      "The control file ({0}) permission is {1}." 
  },

  { "CONTROL_FILES_NT_MESG", 
      "The users {0} have critical permissions on " +
      "the control file ({1})." 
  },

  { "OH_DATAFILES_PERM_MESG", 
       " The datafile ({0}) permission is {1}." 
  },

  { "OH_DATAFILES_PERM_NT_MESG", " The users {0} have " +
    "critical permissions on the datafile ({1})." },
    
  { "OH_SPFILE_PERM_MESG", 
      " The server parameter file ({0}) permission is {1}."
  },
  { "OH_SPFILE_PERM_NT_MESG", 
        " The users {0} have critical permissions on the " +
        "server parameter file ({1})."
  },

  { "OH_INITORA_PERM_MESG", " The  text initialization " +
     "parameter file ({0}) permission is {1}."
  },

  { "OH_INITORA_PERM_NT_MESG", " The users {0} have " +
     "critical permissions on the text initialization " +
     "parameter file ({1})." 
  },

  { "OH_IFILE_PERM_MESG", " The IFILE parameter " +
     "referenced file ({0}) permission is {1}."
  },
  { "OH_IFILE_PERM_NT_MESG", " The users {0} have critical " +
    "permissions on the IFILE parameter referenced file ({1})."
  },

  { "OH_BIN_FILE_OWNER_MESG", " Owner of ({0}) is " +
     "{1} who is not the owner of the Oracle software installation." 
  },
  { "EXE_FILE_PERM_MESG", 
     " File ({0}) permission is {1}."
  },
  { "EXE_FILE_PERM_NT_MESG",  " Users {0} have " +
     "critical permissions on the file ({1})."
  },
  { "OH_FILEPERM_MESG",  
       " File ({0}) permission is {1}."
  },
  { "OH_FILEPERM_NT_MESG",  
      "' Users {0} have  permissions on the Oracle Home file ({1})."
  },
  { "LOG_ARCH_DEST_MESG", 
      " The directory({0}) specified by the LOG_ARCHIVE_DEST " +
      "parameter has an inappropriate permission: {1}" 
  },

  { "LOG_ARCH_DEST_NT_MESG",
    " The users {0} have critical permissions on the " +
    "directory({1}) specified by the LOG_ARCHIVE_DEST parameter."
  },

  { "LOG_ARCH_DEST_OWNER_MESG", 
        "The directory({0}) specified by the LOG_ARCHIVE_DEST " +
        "parameter is owned by {1}."
  },

  { "LOG_ARCHV_DUP_PERM_MESG", 
      " The directory({0}) specified by the " +
      "LOG_ARCHIVE_DUPLEX_DEST parameter has an inappropriate " +
      "permission: {1}" 
  },
  { "LOG_ARCHV_DUP_PERM_NT_MESG", 
      " The users {0} have critical permissions on the " +
      "directory({1}) specified by the LOG_ARCHIVE_DUPLEX_DEST parameter." 
  },
  { "LOG_ARCHV_DUP_OWNER_MESG", 
      "The directory({0}) specified by the " +
      "LOG_ARCHIVE_DUPLEX_DEST parameter is owned by {1}." 
  },
  { "LOG_ARCHIVE_START_MESG", 
      " LOG_ARCHIVE_START initialization parameter is set to {0}."
  },
  { "UTL_FILE_MESG", " UTL_FILE_DIR  parameter is set to {0}." },
  { "UTL_FILE_9IPLUS_MESG", 
      " UTL_FILE_DIR  parameter (set to {0}) is used in a 9i+ server."
  },
  { "OS_AUTH_PRFX_DOM_MESG", 
      " OSAUTH_PREFIX_DOMAIN is not set to TRUE."
  },
  { "PWD_CMPLX_FN_MESG", 
        " PASSWORD_VERIFY_FUNCTION  resource is not set for the profile {0}." },
  { "PWD_LOCK_TIME_MESG", 
       " PASSWORD_LOCK_TIME  is set to {0} days for the profile {1}." },
  { "PWD_GRACE_TIME_MESG", 
       " PASSWORD_GRACE_TIME is set to {0} days for the profile {1}." },
  { "PWD_LIFE_TIME_MESG", 
      " PASSWORD_LIFE_TIME is set to {0} days for the profile {1}." },
  { "PWD_REUSE_MAX_MESG", 
      " PASSWORD_REUSE_MAX  is set to {0} times for the profile {1}." },
  { "PWD_REUSE_TIME_MESG", 
      " PASSWORD_REUSE_TIME  is set to {0} for the profile {1}." },
  { "TRACE_FILES_PUBLIC_MESG", 
       " _TRACE_FILES_PUBLIC initialization parameter is set to :{0}."
  },
  { "AUDIT_TRAIL_MESG", 
      " AUDIT_TRAIL initialization parameter is set to {0}."
  },
  { "UNIFIED_AUDIT_MESG", 
       " UNIFIED_AUDITING initialization parameter is set to {0}."
  },

  { "RMT_LSNR_MESG", 
        "REMOTE_LISTENER initialization parameter is set to {0}."
  },
  { "OS_AUTH_PREFIX_MESG", 
        " Operating System authentication prefix is set to {0}."
  },
  { "SQL92_SECURITY_MESG", 
     " SQL92 security features are not enabled."
  },
  { "GLOBAL_NAME_MESG", 
    " The GLOBAL_NAMES parameter is set to :{0}."
  },
  { "DB_LINK_WITH_PWD_MESG", 
     " Database link {0} has clear text password."
  },
  { "UMASK_SETTING_MESG", 
      " umask for the Oracle software owner is set to {0}."
  },
  { "UNLMT_FAILED_LGIN1_MESG", 
        "UNLIMITED FAILED_LOGIN_ATTEMPTS is assigned to user {0}."
  },
  { "UNLMT_FAILED_LGIN2_MESG", 
        " FAILED_LOGIN_ATTEMPTS is set to {0} for the profile {1}."
  },

  { "PUB_EXE_PRIV_MESG", 
        "EXECUTE privilege on the package {0} is granted to PUBLIC."
  },
  { "UTL_FILE_PKG_MESG", 
        " EXECUTE privilege on UTL_FILE package is granted to PUBLIC."
  },
  { "DBMS_JOB_PKG_MESG", 
        " DBMS_JOB package has PUBLIC EXECUTE privileges."
  },

  { "DBMS_SYS_SQL_PKG_MESG", 
        " DBMS_SYS_SQL package has PUBLIC EXECUTE privileges."
  },
  { "DBMS_LOB_PKG_MESG", 
        " DBMS_LOB package has PUBLIC EXECUTE privileges."
  },

  { "PUB_SYSPRIV_MESG", 
        " System privilege {0} is assigned to PUBLIC."
  },
  { "DFLT_ACT_PWD_MESG", 
        " Default password for the account {0} has not been changed."
  },

  { "WELL_KNOWN_ACCOUNT1_MESG", 
       " Oracle Supplied user account \"{0}\" is not locked and expired."
  },
  { "WELL_KNOWN_ACCOUNT2_MESG", 
        " Oracle Supplied user account \"{0}\" is {1}."
  },
  { "RMT_LGIN_MESG", 
        " REMOTE_LOGIN_PASSWORDFILE initialization parameter is set to {0}."
  },
  { "RMT_ROLE_AUTH_MESG", 
        " REMOTE_OS_AUTHENT initialization parameter is set to {0}."
  },
  { "RMT_OS_ROLE_MESG", 
        " REMOTE_OS_ROLES initialization parameter is set to {0}."
  },

  { "USR_ACCSS_AUD_MESG", 
         " User {0} has {1}  privilege on the SYS.AUD$ table." 
  },
  { "ACCESS_USER_HIST_MESG", 
         " User {0} has {1}  privilege on the SYS.USER_HISTORY$ table." 
  },
  { "ACSS_SRC_TAB_MESG", 
         " User {0} has {1}  privilege on the SOURCE$ table." 
  },

  { "ACCSS_LINK_TAB_MESG", 
         " User {0} has {1}  privilege on the LINK$ table." 
  },

  { "ACCSS_USER_TAB_MESG", 
         " User {0} has {1}  privilege on the USER$ table." 
  },

  { "ACCSS_SQLTEXT_TAB_MESG", 
         " User {0} has {1}  privilege on STATS$SQLTEXT table." 
  },

  { "ACCSS_SQLSUM_TAB_MESG", 
         "User {0} has {1}  privilege on the STATS$SQL_SUMMARY table." 
  },

  { "ACCSS_ALL_SRC_MESG", 
        " User {0} has {1}  privilege to the ALL_SOURCE view." 
  },

  { "ACCSS_DBA_ROLES_MESG", 
        " User {0} has {1}  privilege on the DBA_ROLES view." 
  },
  { "ACCSS_DBA_SYSPRIVS_MESG", 
        " User {0} has {1}  privilege on the DBA_SYS_PRIVS  view." 
  },

  { "ACCSS_DBA_ROLEPRIVS_MESG", 
        " User {0} has {1}  privilege on the DBA_ROLE_PRIVS view." 
  },
  { "ACCSS_DBA_TABPRIVS_MESG", 
       "User {0} has {1} privilege on the DBA_TAB_PRIVS  view." 
  },

  { "ACCSS_DBA_USERS_MESG", 
        " User {0} has {1} privilege on the DBA_USERS  view." 
  },
  { "ACCSS_ROLE_ROLE_MESG", 
        " User {0} has {1} privilege on the ROLE_ROLE_PRIVS view." 
  },

  { "ACCSS_USER_TAB_PRIVS_MESG", 
        " User {0} has {1} privilege on the USER_TAB_PRIVS  view." 
  },

  { "ACCSS_USER_ROLE_PRIV_MESG", 
       " User {0} has {1} privilege on the USER_ROLE_PRIVS view." 
  },

  { "INSERT_FAILURE_MESG", 
       "Insert failures for critical data objects are not audited."
  },

  { "SQLPLUS_MESG",       "SQL*Plus permission is {0}." },
  { "SQLPLUS_OWNER_MESG", "The sqlplus owner is {0}." },
  { "TKPROF_MESG", "The tkprof executable has {0} permission. " },
  { "TKPROF_OWNER_MESG",  "The tkprof executable owner is {0}." },
  { "OTRACE_MESG",  
        "There exist log file[s] created by otrace, they can be source for  unwanted information leak."},
  { "LOG_ARCHIVE_MESG", 
        "obsolete" },
  { "DBMS_RAND_PKG_MESG", 
    " EXECUTE privilege on the package {0} is granted to PUBLIC."
  },

  { "WIN_PLATFORM_MESG", " Oracle installed on a domain controller." },
  { "DRIVE_PERM_MESG", 
        " Oracle installed drive is accessible to Everyone Group."
  },
  { "DOMAIN_USERS_MESG",  
        " Domain servers local Users group has Domain Users group."
  },
  { "WIN_TOOLS_MESG", " Oracle service account has permissions " + 
        "of Windows tool {0}."
  },
  { "WEBCACHE_MESG", " The Webcache initialization file " + 
        "(webcache.xml) has {0} permission."
  },
  { "SNMP_RO_MESG", " " +
        "The Oracle Agent SNMP read-only configuration file " +
        "(snmp_ro.ora) has {0} permission."
  },
  { "SNMP_RW_MESG", 
     " The Oracle Agent SNMP read-write configuration file " +
     "(snmp_rw.ora) has {0} permission."
  },
  { "WDBSVR_MESG",  
        " The Oracle HTTP Server mod_plsql configuration file " +
        "(wdbsvr.app) has {0} permission."
  },
  { "XSQL_MESG", 
        " The Oracle xsql configuration file (XSQLConfig.xml) has {0} permission."
  },
  { "WEBCACHE_OWNER_MESG", 
        " The Webcache initialization file (webcache.xml) owner is {0}."
  },
  { "SNMP_RO_OWNER_MESG", 
        " The Oracle Agent SNMP read-only configuration " +
        "file (snmp_ro.ora) owner is {0}."
  },
  { "SNMP_RW_OWNER_MESG",  
        " The Oracle Agent SNMP read-write configuration " + 
        "file (snmp_rw.ora) owner is {0}."
  },
  {"WDBSVR_OWNER_MESG", 
        " The Oracle HTTP Server mod_plsql configuration " +
        "file (wdbsvr.app) owner is {0}."
  },
  {"XSQL_OWNER_MESG", 
        " The Oracle xsql configuration file  " +
        "(XSQLConfig.xml) owner is {0}."
  },
  {"HTACCESS_MESG", 
        " The Oracle HTTP Server Distributed configuration file "+
        "{0} has {1} permission."
  },
  { "HTACCESS_OWNER_MESG",  
        " The Oracle HTTP Server Distributed configuration file "+
        "{0} owner is {1}."
  },
  { "ALL_PRIVILEGE_MESG",  
        " Granted ALL PRIVILEGES can be misused."
  },
  { "SELECT_ANY_TABLE_MESG", 
        " SELECT ANY TABLE privilege granted."
  },
  { "SELECT_PRIVILEGE_MESG", 
        " User {1} has Select Privilege to DBA view via path {0}."
  },
  { "WEBCACHE_MESG",  
        " Users {0} have critical permissions on the Webcache initialization file ({1})."
  },
  { "SNMP_RO_NT_MESG", 
        " Users {0} have permissions on the Oracle Agent SNMP read-only configuration file ({1}).."
  },
  { "SNMP_RW_NT_MESG",  
        " Users {0} have permissions on the Oracle Agent SNMP read-write configuration file ({1})."
  },
  { "WDBSVR_NT_MESG",  
        " Users {0} have permissions on the Oracle HTTP Server mod_plsql configuration file ({1})."
  },
  { "XSQL_NT_MESG",  
        " Users {0} have permissions on the Oracle xsql Configuration file ({1})."
  },
  { "HTACCESS_NT_MESG",
        " Users {0} have permissions on the Oracle HTTP Server distributed configuration file ({1})."
  },
  { "TKPROF_NT_MESG", 
         " Users {0} have permissions on the tkprof executable file ({1})."
  },
  { "SQLPLUS_NT_MESG", 
         " Users {0} have permissions on the SQL*Plus executable file ({1}).."
  },
  { "DBMS_EXP_PKG_MESG", 
        " EXECUTE privilege on the package {0} is granted to PUBLIC."
  },
  { "PEXT_METRIC_LABEL",  
        "Users with Password set as EXTERNAL"},
  { "PEXT_METRIC_DESC", 
        "Collect database users which set for external authentication"
  },
  { "LIMIT_AUTH_MESG", 
         " The {0} uses OS authentication."
  },
  { "XVIEW_METRIC_LABEL",  
        "Select privilege to any X_$ view"
  },
  { "XVIEW_METRIC_DESC", 
        "Collect entities granted select privilege to X_$ view"
  },
  { "XVIEW_MESG", 
         " {1} has access on {0}."
  },
  { "CATALOG_ROLE_LABEL", 
        "Users assigned with Catalog roles"},
  { "CATALOG_ROLE_DESC", 
        "Collect entities users assigned with catalog roles"},
  { "CATALOG_ROLE_MESG",  
        " {1} is assign to user {0}." 
  },

  { "CLIENT_LOG_DIR_COL",  "Client Log Directory (Absolute Path)" },
  { "CLIENT_LOG_DIR_PERM_METRIC_LABEL", 
        "Client Log Directory Permissions" },
  { "CLIENT_LOG_DIR_PERM_METRIC_DESC",
        "Collect the permission of client log directories" },
  { "CLIENT_LOG_DIR_PERM_MESG", 
         "The client log directory {0}  has permission {1}." },
  { "CLIENT_LOG_DIR_OWN_METRIC_LABEL",  "Client Log Directory Owner" },
  { "CLIENT_LOG_DIR_OWN_METRIC_DESC", 
        "Collect owner of client log directory" },
  { "CLIENT_LOG_DIR_OWN_MESG",  
        "The client log directory {0} is owned by {1}." },
  { "ALLOWED_LOGON_VERSION_MESSAGE",   
        "The SQLNET.ALLOWED_LOGON_VERSION parameter is set to " +
         "Database version {0}." },
  { "SECURE_OS_AUDIT_LEVEL_MESSAGE", 
        "The AUDIT_SYSLOG_LEVEL initialization parameter is set to {0}." },
  { "SID_NAME", "SID_NAME" },
  { "PROGRAM_NAME",  "Program" },
  { "LIMIT_EXTERNAL_DLL_LOAD_MESSAGE", 
         "A malicious user can make external procedure calls from PL/SQL " +
         "code to compromise the database." },
  { "LIMIT_EXTERNAL_DLL_LOAD_CLEAR_MESSAGE", 
         "Cleared Violation For" + " " + "\"Limit Loading external DLL and " +
         "libraries\"" },
  { "INVITED_NODES_COL",  "tcp.invited_nodes" },
  { "TCP_INVITED_NODES_MESSAGE",  "The tcp.invited_nodes is not set." },
  { "TCP_INVITED_NODES_CLEAR_MESSAGE",  
         "Cleared - Violation for \"tcp.invited_nodes\"." },
  { "EXCLUDED_NODES_COL",  "tcp.excludeded_nodes" },
  { "TCP_EXCLUDED_NODES_MESSAGE",  
         "The tcp.excluded_nodes is not set" },
  { "TCP_EXCLUDED_NODES_CLEAR_MESSAGE",  
         "Cleared - Violation for \"tcp.excludeded_nodes\"" },
  { "LISTENER_SECURE_CONTROL_MESSAGE", 
        " Administration requests can be accepted for %value% transports" },
  { "LISTENER_SECURE_CONTROL_CLEAR_MESSAGE",  
        "Cleared" + " " + "-" + " " + "Violation for" + " " + "\"Secure " +
        "remote listener administration\"" },
  { "LISTENER_SECURE_PROTOCOL_MESSAGE", 
        " Administration and Registration requests can happen " +
        "over %value% transports" },
  { "LISTENER_SECURE_PROTOCOL_CLEAR_MESSAGE", 
         "Cleared" + " " + "-" + " " + "Violation for" + " " + "\"Use secure " +
         "transport for administration and Registration\"" },
  { "LISTENER_SECURE_REGISTER_MESSAGE",  
         " Registration requests can be accepted for %value% transports" },
  { "LISTENER_SECURE_REGISTER_CLEAR_MESSAGE",  
         "Cleared" + " " + "-" + " " + "Violation for" + " " + "\"Accept " +
         "only secure registration request\"" },
  { "ENCRYPT_COMM_ON_SERVER_MESSAGE",  
        "The server is open to communicate to the client on a " +
        "non-secure network" },
  { "ENCRYPT_COMM_ON_SERVER_CLEAR_MESSAGE",  
         "Cleared" + " " + "-" + " " + "Violation for \"Encrypt " +
         "Network Communication on Server\"" },
  { "CHECK_DATAINTEGRITY_ONSERVER_MESSAGE",  
         "The server does not check the integrity of communication." },
  { "CHECK_DATAINTEGRITY_ONSERVER_CLEAR_MESSAGE",  
         "Cleared" + " " + "-" + " " + "Violation for \"Check " +
         "Network Data Integrity on Server\"" },
  { "INTEGRITY_CHECK_ALGORITHM_MESSAGE", 
         "The server is not using the recommended algorithm SHA1 " +
         "for verifying the integrity of the communication." },
  { "INTEGRITY_CHECK_ALGORITHM_CLEAR_MESSAGE",  
         "Cleared" + " " + "-" + " " + "Violation for \"Algorithm for " +
         "Network Data Integrity Check on Server\"" },
  { "SSL_VERSION_MESSAGE", 
         "Using older version of SSL protocol." },
  { "SSL_VERSION_CLEAR_MESSAGE",  
         "Cleared" + " " + "-" + " " + "Violation for \"SSL Versions supported\"" },
  { "SUPPORTED_CIPHERSUITES_MESSAGE",  
         "The server does not use the recommended cipher suite for SSL " +
         "connection." },
  { "SUPPORTED_CIPHERSUITES_CLEAR_MESSAGE",  
         "Cleared" + " " + "-" + " " + "Violation for \"SSL Cipher Suites " +
         "supported\"" },
  { "CLIENT_SSL_AUTHENTICATION_MESSAGE",  
         "The server is not SSL authenticate the client." },
  { "CLIENT_SSL_AUTHENTICATION_CLEAR_MESSAGE",  
         "Cleared" + " " + "-" + " " + "Violation for \"Force Client SSL " +
         "Authentication\"" },
  { "SSL_CERT_REVOCATION_MESSAGE", 
         "The server is not mandate certificate revocation status checking" },
  { "SSL_CERT_REVOCATION_CLEAR_MESSAGE",  
         "Cleared" + " " + "-" + " " + "Violation for \"Oracle Net " +
         "SSL_CERT_REVOCATION\"" },

  { "NETADMIN_DIR_OWNER_MESG", 
        "Network configuration directory is in insecure state. " +
        "The directory owner \"%owner%\" is not " + 
        "the Oracle Software owner." 
  },

  { "NETADMIN_DIR_OWNER_CLEAR_MESG", 
        "Cleared - Violation for Network configuration directory owner." 
  },

  { "NETADMIN_DIR_PERM_MESG", 
       "Network configuration directory is in insecure state. "+
       "Either some files are not owned by Oracle Software Owner, "+
       "or World has write permission on them.",
  },

  { "NETADMIN_DIR_PERM_CLEAR_MESG", 
        "Cleared - Violation for "+
        "Network configuration files permission." 
  },

  { "NUM_OWNER_VIOL_COL", "Number of owner violations" },
  { "NUM_PERM_VIOL_COL", "Number of World permission violations" },

  { "SERV_LOG_DIR_COL", "Server Log Directory (Absolute Path)" },
  { "SERV_LOG_DIR_PERM_METRIC_LABEL", 
        "Server Log Directory Permissions" },
  { "SERV_LOG_DIR_PERM_METRIC_DESC", 
        "Collect permissions of server log directory" },
  { "SERV_LOG_DIR_PERM_MESG",  
         "The server log directory {0}  has permission {1}." },
  { "SERV_LOG_DIR_OWN_METRIC_LABEL",  
        "Server Log Directory Owner" },
  { "SERV_LOG_DIR_OWN_METRIC_DESC",  
        "Collect owner of server log directory" },
  { "SERV_LOG_DIR_OWN_MESG", 
        "The server log directory {0} is owner by {1}." },
  { "CLIENT_TRC_DIR_COL",  
        "Client Trace Directory (Absolute Path)" },
  { "CLIENT_TRC_DIR_PERM_METRIC_LABEL", 
         "Client Trace Directory Permissions" },
  { "CLIENT_TRC_DIR_PERM_METRIC_DESC", 
         "Collect permission of client trace directory" },
  { "CLIENT_TRC_DIR_PERM_MESG",  
         "The client trace directory {0} has permission {1}." },
  { "CLIENT_TRC_DIR_OWN_METRIC_LABEL",  
         "Client Trace Directory Owner" },
  { "CLIENT_TRC_DIR_OWN_METRIC_DESC", 
         "Collect owner of client trace directories" },
  { "CLIENT_TRC_DIR_OWN_MESG",  
         "The client trace directory {0} is owned by {1}." },
  { "SERV_TRC_DIR_COL",  
         "Server Trace Directory (Absolute Path)" },
  { "SERV_TRC_DIR_PERM_METRIC_LABEL", 
         "Server Trace Directory Permissions" },
  { "SERV_TRC_DIR_PERM_METRIC_DESC",  
         "Collect permissions of server trace directories" },
  { "SERV_TRC_DIR_PERM_MESG", 
         "The server trace directory {0} has permission {1}." },
  { "SERV_TRC_DIR_OWN_METRIC_LABEL", 
         "Server Trace Directory Owner" },
  { "SERV_TRC_DIR_OWN_METRIC_DESC", 
         "Collect owner of server trace directories" },
  { "SERV_TRC_DIR_OWN_MESG",  
         "The server trace directory {0} is owned by {1}." },
  { "SQLNET_PERM_METRIC_LABEL",  
         "SqlnetOra Permissions" },
  { "SQLNET_PERM_METRIC_DESC",  
         "Collect the permission information of sqlnet.ora file" },
  { "SQLNET_PERM_MESG",  
         "The sqlnet.ora file has permission {0}." },

  { "DATA_DICTIONARY_PROTECTED_MESSAGE",   
        "Access to the data dictionary is not protected." },
  { "AUDIT_SYS_OPS_MESSAGE",  
        "Auditing of SYS operations is disabled." },
  { "PROXY_ACCOUNT_LABEL",  
        "Proxy Account" },
  { "PROXY_ACCOUNT_METRIC_DESC", 
        "Collect proxy accounts with privilege other than CREATE SESSION" },
  { "PROXY_ACCOUNT_MESG",  
        "The proxy user %account% has privileges other than CREATE SESSION." },
  { "SQLNET_PERM_NT_MESG",  
        "The following users have critical privileges on the sqlnet.ora " +
        "file : %users%." },

  { "AUDIT_ALTER_ANY_TABLE_MSG",  
        "Audit is not configured for ALTER ANY TABLE privilege." },
  { "AUDIT_ALTER_USER_MSG",  
        "Audit is not configured for ALTER USER privilege." },
  { "AUDIT_AUD$_MSG",  
        "Audit is not configured for AUD$ table." },
  { "AUDIT_CREATE_ANY_LIBRARY_MSG", 
        "Audit is not configured for ALTER ANY LIBRARY privilege." },
  { "AUDIT_CREATE_LIBRARY_MSG",  
        "Audit is not configured for CREATE LIBRARY privilege." },
  { "AUDIT_CREATE_ROLE_MSG",  
        "Audit is not configured for CREATE ROLE privilege." },
  { "AUDIT_CREATE_SESSION_MSG",  
        "Audit is not configured for CREATE SESSION privilege." },
  { "AUDIT_CREATE_USER_MSG",  
        "Audit is not configured for CREATE USER privilege." },
  { "AUDIT_DROP_ANY_PROCEDURE_MSG", 
        "Audit is not configured for DROP ANY PROCEDURE privilege." },
  { "AUDIT_DROP_ANY_ROLE_MSG", 
        "Audit is not configured for DROP ANY ROLE privilege." },
  { "AUDIT_DROP_ANY_TABLE_MSG", 
        "Audit is not configured for DROP ANY TABLE privilege." },
  { "AUDIT_EXECUTE_PROCEDURE_MSG",  
        "Audit is not configured for EXECUTE PROCEDURE privilege." },
  { "AUDIT_GRANT_ANY_OBJECT_MSG", 
        "Audit is not configured for GRANT ANY OBJECT privilege." },
  { "AUDIT_GRANT_ANY_PRIVILEGE_MSG",  
        "Audit is not configured for GRANT ANY PRIVILEGE privilege." },
  { "AUDIT_SELECT_ANY_DICTIONARY_MSG", 
        "Audit is not configured for SELECT ANY DICTIONARY privilege." },

  { "CONNECT_TIME_MESG", 
        "CONNECT_TIME is set to %limit% for the profile %profile% ." },
  { "CPU_PER_SESSION_MESG",  
        "CPU_PER_SESSION is set to %limit% for the profile %profile% ." },
  { "DB_SECUREFILE_MESG", 
        "Database may not create LOB files as SecureFiles." },

  { "DISPATCHERS_MESG", 
       "Oracle XML DB default ports (FTP port: 2100 and WebDAV/HTTP " +
       "port: 8100) have not been disabled."
  },

  { "IDLE_TIME_MESG",  
        "IDLE_TIME is set to %limit% for the profile %profile% ." },
  { "LOGICAL_READS_PER_SESSION_MESG", 
        "LOGICAL_READS_PER_SESSION is set to %limit% for the profile %profile% ." },
  { "PRIVATE_SGA_MESG",  
        "PRIVATE_SGA is set to %limit% for the profile %profile% ." },
  { "CASE_SENSITIVE_LOGON_MESG",  
        "Passwords are not case sensitive." },
  { "PROTOCOL_ERROR_FURTHER_ACTION_MESG", 
        "Initialization parameter SEC_PROTOCOL_ERROR_FURTHER_ACTION " +
        "is not set to DELAY or DROP."
  },

  { "PROTOCOL_ERROR_TRACE_ACTION_MESG", 
        "Initialization parameter SEC_PROTOCOL_ERROR_TRACE_ACTION is " +
        "not set to TRACE, LOG or ALERT."
  },

  { "RETURN_SERVER_RELEASE_BANNER_MESG", 
        "Database server is returning complete version information to the " +
        "clients. Knowing the exact patch set can aid an attacker."
  },

  { "SESSIONS_PER_USER_MESG", 
        "SESSIONS_PER_USER is set to %limit% for the profile %profile% ." },

  { "VSYNONYMS_MESG",  
        "%grantee% has select access to synonyms via path %path% ." },
  { "VVIEWS_MESG",  
        "%grantee% has select access to views via path %path% ." },

  { "AUDIT_SYS_OPS_CLEAR_MESSAGE",   
        "Cleared" + " " + "-" + " " + "Violation For AUDIT_SYS_OPS" },
  { "CHECK_DATAINTEGRITY_ONSERVER_CLEAR_MESSAGE",  
        "Cleared" + " " + "-" + " " + "Violation for \"Check " +
        "Network Data Integrity on Server\"" },
  { "CLIENT_SSL_AUTHENTICATION_CLEAR_MESSAGE",  
        "Cleared" + " " + "-" + " " + "Violation for \"Force Client " +
        "SSL Authentication\"" },
  { "DATA_DICTIONARY_PROTECTED_CLEAR_MESSAGE",  
        "Cleared" + " " + "-" + " " + "Violation For " +
        "DATA_DICTIONARY_PROTECTED" },
  { "ENCRYPT_COMM_ON_SERVER_CLEAR_MESSAGE",  
        "Cleared" + " " + "-" + " " + "Violation for \"Encrypt " +
        "Network Communication on Server\"" },
  { "INTEGRITY_CHECK_ALGORITHM_CLEAR_MESSAGE",  
        "Cleared" + " " + "-" + " " + "Violation for \"Algorithm for " +
        "Network Data Integrity Check on Server\"" },
  { "SSL_VERSION_CLEAR_MESSAGE", 
        "Cleared" + " " + "-" + " " + "Violation for \"SSL Versions supported\"" },
  { "SQLNET_PERM_NT_CLEAR_MESG", 
        "Cleared" + " " + "-" + " " + "Violation For Sqlnet_Ora_Restrict_PermsNT" },
  { "SQLNET_PERM_CLEAR_MESG",  
        "Cleared" + " " + "-" + " " + "Violation For Sqlnet_Ora_Restrict_Perms" },
  { "SUPPORTED_CIPHERSUITES_CLEAR_MESSAGE", 
        "Cleared" + " " + "-" + " " + "Violation for \"SSL Cipher Suites supported\"" },
  { "TCP_EXCLUDED_NODES_CLEAR_MESSAGE", 
        "Cleared - Violation for \"tcp.excluded_nodes\"" },
  { "TCP_INVITED_NODES_CLEAR_MESSAGE", 
        "Cleared - Violation for \"tcp.invited_nodes\"" },
  { "AUDIT_ALTER_ANY_TABLE_CLEAR_MSG", 
        "Cleared - Audit is not configured for ALTER ANY TABLE privilege." },
  { "AUDIT_ALTER_USER_CLEAR_MSG",  
        "Cleared - Audit is not configured for ALTER USER privilege." },
  { "AUDIT_AUD$_CLEAR_MSG",  
        "Cleared - Audit is not configured for AUD$ table." },
  { "AUDIT_CREATE_ANY_LIBRARY_CLEAR_MSG", 
        "Cleared - Audit is not configured for CREATE LIBRARY privilege." },
  { "AUDIT_CREATE_LIBRARY_CLEAR_MSG",  
        "Cleared - Audit on privilege CREATE LIBRARY is not enabled" },
  { "AUDIT_CREATE_ROLE_CLEAR_MSG", 
        "Cleared - Audit is not configured for CREATE ROLE privilege." },
  { "AUDIT_CREATE_SESSION_CLEAR_MSG", 
        "Cleared - Audit is not configured for CREATE SESSION privilege." },
  { "AUDIT_CREATE_USER_CLEAR_MSG", 
        "Cleared - Audit is not configured for CREATE USER privilege." },
  { "AUDIT_DROP_ANY_PROCEDURE_CLEAR_MSG",  
        "Cleared - Audit is not configured for DROP ANY PROCEDURE privilege." },
  { "AUDIT_DROP_ANY_ROLE_CLEAR_MSG", 
        "Cleared - Audit is not configured for DROP ANY ROLE privilege." },
  { "AUDIT_DROP_ANY_TABLE_CLEAR_MSG",  
        "Cleared - Audit is not configured for DROP ANY TABLE privilege." },
  { "AUDIT_EXECUTE_PROCEDUR_CLEAR_MSG", 
        "Cleared - Audit is not configured for EXECUTE PROCEDURE privilege." },
  { "AUDIT_GRANT_ANY_OBJECT_CLEAR_MSG", 
        "Cleared - Audit is not configured for GRANT ANY OBJECT privilege." },
  { "AUDIT_GRANT_ANY_PRIVILEGE_CLEAR_MSG", 
        "Cleared - Audit on privilege GRANT ANY PRIVILEGE is not enabled" },
  { "AUDIT_SELECT_ANY_DICTIONARY_CLEAR_MSG", 
        "Cleared - Audit is not configured for SELECT ANY DICTIONARY privilege." },
  { "CONNECT_TIME_CLEAR_MESG", 
        "Cleared - Violation For \"CONNECT_TIME\"" },
  { "CPU_PER_SESSION_CLEAR_MESG", 
        "Cleared - Violation For \"CPU_PER_SESSION\"" },
  { "DB_SECUREFILE_CLEAR_MESG", 
        "Cleared - Violation For \"DB SECUREFILE\"" },
  { "DISPATCHERS_CLEAR_MESG",  
        "Cleared - Violation For \"DISPATCHERS\"" },
  { "IDLE_TIME_CLEAR_MESG",  
        "Cleared - Violation For \"IDLE_TIME\"" },
  { "LOGICAL_READS_PER_SESSION_CLEAR_MESG", 
        "Cleared - Violation For \"LOGICAL_READS_PER_SESSION\"" },
  { "NETADMIN_DIR_OWNER_CLEAR_MESG",  
        "Cleared - Violation For $ORACLE_HOME/network/admin Directory Owner" },
  { "NETADMIN_DIR_PERM_CLEAR_MESG",  
        "Cleared - Violation for $ORACLE_HOME/network/admin " +
        "File Permission" },

  { "NETADMIN_DIR_PERM_CLEAR_MESG", 
        "Cleared - Violation for $ORACLE_HOME/network/admin " +
        "File Permission" },
  { "PRIVATE_SGA_CLEAR_MESG", 
        "Cleared - Violation For \"PRIVATE_SGA\"" },
  { "CASE_SENSITIVE_LOGON_CLEAR_MESG", 
        "Cleared - Violation For \"CASE SENSITIVE LOGON\"" },
  { "PROTOCOL_ERROR_FURTHER_ACTION_CLEAR_MESG", 
        "Cleared - Violation For \"PROTOCOL ERROR FURTHER ACTION\"" },
  { "PROTOCOL_ERROR_TRACE_ACTION_CLEAR_MESG", 
        "Cleared - Violation For \"PROTOCOL ERROR TRACE ACTION\"" },
  { "RETURN_SERVER_RELEASE_BANNER_CLEAR_MESG", 
        "Cleared - Violation For \"RETURN SERVER RELEASE BANNER\"" },
  { "SESSIONS_PER_USER_CLEAR_MESG", 
        "Cleared - Violation For \"SESSIONS_PER_USER\"" },
  { "SSL_CERT_REVOCATION_CLEAR_MESSAGE", 
        "Cleared" + " " + "-" + " " + "Violation for \"Oracle Net " +
        "SSL_CERT_REVOCATION\"" },
  { "VSYNONYMS_CLEAR_MESG", 
        "Cleared - Violation For V$ Synonyms" },

  // VOTING_DISK
  { "votingDisk", "Voting Disk" },
  { "votingDiskLocation", "Voting Disk Location" },

  // Pluggable database support
  //
  { "cdb_dbNInstanceInfo", "Instance Information (All Pluggable Databases)"},
  { "cdb_init_params", "Initialization Parameters (All Pluggable Databases)"},
  { "cdb_datafiles", "Datafiles (All Pluggable Databases)" },
  { "cdb_tablespaces", "Tablespaces (All Pluggable Databases)" },
  { "cdb_recUserSettings", 
      "User Recommended Settings Problems (All Pluggable Databases)"},
  { "cdb_recTSSettings", 
      "Tablespace Recommended Settings Problems( All Pluggable Databases)"},
  { "cdb_recSegmentSettings_sysseg",
      "Segment Recommended Settings Problems in Sys Tablespace " +
      "(All Pluggable Databases)"},
  { "access_to_tables_and_views_cdb", 
      "Access To Important Database Tables and Views (All Pluggable Databases)"},
  { "execute_privilege_cdb", 
      "Object Execute Privilege for Public Role (All Pluggable Databases)"},
  { "aq_msgs_per_buffered_queue_cdb", 
      "Messages per Buffered Queue (All Pluggable Databases)"},
  { "aq_msgs_per_buffered_queue_per_subscriber_cdb",
      "Messages per Buffered Queue per Subscriber " +
      "(All Pluggable Databases)"},
  { "aq_msgs_per_persistent_queue_cdb", 
      "Messages per Persistent Queue (All Pluggable Databases)"},
  { "aq_msgs_per_persistent_queue_per_subscriber_cdb",
      "Messages per Persistent Queue per Subscriber " +
      "(All Pluggable Databases)"},
  { "cdb_apply_coord", 
      "Replication Apply Coordinator Statistics (All Pluggable Databases)"},
  { "cdb_apply_errors", 
      "Replication Apply Errors (All Pluggable Databases)"},
  { "cdb_apply_queue_buffq", 
      "Replication Apply Queue (Buffered) (All Pluggable Databases)"},
  { "cdb_apply_reader", 
      "Replication Apply Reader Statistics (All Pluggable Databases)"},
  { "streams_processes_count_cdb", 
      "Replication Processes Count (All Pluggable Databases)"},
  { "pdbStateOnInstance", "State on Instance" },
  { "instanceId", "Instance Id" },
  { "state_num", "State Number" },
  { "state", "State" },
  { "state_desc", 
      "Open Mode of the pluggable databases on master agent instance. " +
      "Open mode can be MOUNTED, READ ONLY, READ WRITE, MIGRATE, " +
      "UNKNOWN." },
  { "pdbResponse", "PDB Response (All Pluggable Databases)" },
  { "pdbResponse_desc", 
      "Response metric data for all pluggable databases in the current " +
      "cluster database." },
  { "resp_state", "State" },
  { "noOfOSAuditFiles_alertmessage", "{0} {1} audit files collected." },
  { "os_audit_records_nlsid", "Operating System Audit Records" },
  { "audit_file_type_nlsid", "File Type" },
  { "file_count", "File Count" },

  // Real Application Clusters specific
  { "comparisonTemplateDesc", "Comparison template provided by Oracle for the Cluster Database target type" },
  { "comparisonTemplateName", "Cluster Database Template" },
  { "pdb_list_label", "Pluggable Databases" },
  { "con_uid", "CON UID" },
  { "pdb_name", "PDB Name" },
  { "adr_info", "ADR Info" },

  // SCN metric strings
  { "scn_instance_growth", "SCN Instance Statistics" },
  { "scn_tgrowth_rate", "SCN Total Growth Rate (per sec)" },
  { "scn_health", "SCN Health" },
  { "scn_max_rate", "Max rate" },
  { "scn_max_statistics", "SCN Max Statistics" },
  { "scn_max_jump", "Max SCN Jump in one second (last 24 hours)" },
  { "scn_max_jump_time", "Max SCN Jump Time (GMT)" },
  { "scn_growth_statistics", "SCN Growth Statistics" },
  { "scn_igrowth_rate", "SCN Intrinsic Growth Rate (per sec)" },
  { "current_scn", "Current SCN" },
  { "cur_scn_compat", "Current SCN Compatibility" },
  { "max_scn_compat", "Maximum SCN Compatibility" },
  { "scn_calls", "SCNs" },
  { "current_scn_compat_alert", "The current SCN Compatibility is {0}" },
  { "scn_total_growth_alert", "The total SCN Growth rate per second (last 24 hours) is {0}" },
           
  { "scn_health_alert", "The SCN Health is {0}" },
  { "scn_intrinsic_growth_rate_alert", "The intrinsic SCN Growth rate per second is {0}" },
  { "current_scn_alert", "The current SCN is {0}" },
  { "scn_max_jump_alert", "The maximum SCN jump in one second (last 24 hours) is {0}" },

  { "db_svc_cloud_props", "DB Service Cloud Properties" },
  { "db_svc_cloud_props_name", "Name" },
  { "db_svc_cloud_props_value", "Value" },

  // Database Usage 
  //
  { "CREDS_DATABASE_DBCREDS_LMSMON", "Database Usage Tracking Credentials"},
  { "CREDS_LMSMON_USER",    "Database Usage Tracking UserName" },
  { "CREDS_LMSMON_PASSWORD", "Database Usage Tracking Password" },
  { "CREDS_LMSMON_ROLE",    "Database Usage Tracking Role" },

  {"problemTbsp_10i_Loc_pctUsed_alertmessage",
       "Tablespace [{0}] is [{1} percent] full" },
  { "problemTbsp_10i_Loc_bytesFree_alertmessage",
       "Tablespace [{0}] only has [{1} megabytes] free space" },

  // CAWR strings 
  { "cawr_failed_awr_uploads", 
        "Failed AWR Uploads"
  },
  { "cawr_dump_file_name", 
        "Dump File Name"
  },
  { "cawr_failed_snapshot_count", 
        "Failed Snapshot Count"
  },
  { "cawr_failed_snapshots", 
         "Failed Snapshots"
  },
  { "cawr_err_msg", 
        "Error Message"
  },
  { "cawr_log_file", 
         "Log File"
  },
  { "cawr_last_attempted_time", 
        "Last Attempted Time"
  },
  { "cawr_failed_awr_uploads_status", 
        "Failed AWR Uploads Status"
  },
  { "cawr_failed_upload_count", 
        "Failed Extract and Transfer Jobs"
  },
  { "cawr_failed_awr_imports", 
        "Failed AWR Imports"
  },
  { "cawr_src_db_name", 
        "Source Database Name"
  },
  { "cawr_src_db_type", 
        "Source Database Type"
  },
  { "cawr_failed_awr_imports_status", 
        "Failed AWR Imports Status"
  },
  { "cawr_failed_import_count", 
        "Failed Import Jobs"
  },
  { "cawr_failed_awr_uploads_status_msg", 
        "CAWR: Found {0} errors in AWR snapshot uploads"
  },
  { "cawr_failed_awr_imports_status_msg", 
        "CAWR: Found {0} errors in AWR snapshot imports (source database: {1})"
  },

  // PDB Variants

  { "cdb_segment_advisor_count", 
        "Segment Advisor Recommendations (All Pluggable Databases)"
  },
  { "DBService_cdb", 
        "EM Database Services (All Pluggable Databases)" 
  },

  { "db_security_status", "Database Security Status" },

  { "tde_wrl_type", "Wallet resource locator type" },
  { "tde_wrl_parameter", "Wallet resource locator parameter" },
  { "tde_wallet_status", "Status of the wallet" },
  { "en_ts_count", "Encrypted tablespace count" },
  { "en_cols_count", "Encrypted columns count" },
  { "dr_configured", "Data redaction configuration status" },
  { "vpd_configured", "VPD configuration status" },
  { "ols_config_status", "OLS configuration status" },
  { "ols_oid_status", "OLS directory status" },
  { "ols_enable_status", "OLS enable status" },
  { "audit_mode", "Audit mode" },
  { "total_audit_policies", "Total number of audit policies" },
  { "enabled_audit_policies", 
        "Total number of enabled audit policies" 
  },

  { "total_fine_grained_audit_pol", 
        "Total number of fine grained audit policies" 
  },

  { "monitoring_user_connect_issue_nlsid", 
        "Monitoring User Connectivity Issue" 
  },

  { "password_invalid_nlsid", 
        "Password Invalid" 
  },

  { "connection_error_nlsid", 
        "Connection Error" 
  },

  { "connection_error_desc_nlsid", 
        "Connection issues of the database monitoring user" 
  },

  { "user_name_desc_nlsid", 
        "Monitoring user name of the database" 
  },

  { "monitoring_connectivity_issue_alertmessage", 
        "Connection for monitoring user {0} failed with error {1}" 
  },

  { "user_name_nlsid", 
        "User Name" },

  { "monitoring_user_expiry_nlsid", 
        "Monitoring User Expiry" },

  { "account_expiry_nlsid", 
        "Account Expiry In Hours" },

  { "monitoring_user_expiry_alertmessage", 
        "Monitoring user {0} will expire in {1} hours" },

  { "role_nlsid",
        "Role" },

  { "has_privilege_nlsid", 
        "Has Privilege" },

  { "dbmonitoring_user_priv_check_nlsid", 
        "Database Monitoring User Privileges Check" },

  { "dbmonitoring_user_priv_check_alertmessage",
 "Monitoring user {0} does not have sufficient monitoring privileges " +
 "under {1} role. It must have monitoring privileges equal or higher than " +
 "dbsnmp user." },

  { "db_allocated_gb", "Allocated Space(GB)" },

  { "db_used_gb", "Used Space(GB)" },

  { "database_size_nlsid", "Database Size"},

  { "db_size", "DB Size" },

  { "db_size_desc", "Metrics reporting total size of database (GB)." },

  { "db_allocated_space_gb", "Allocated Space (GB)" },

  { "db_allocated_space_gb_desc", 
        "Total allocated space of the database (GB)." },

  { "db_used_space_gb", "Used Space (GB)" },

  { "db_used_space_gb_desc", "Total used space of the database (GB)." },

  { "db_size_used_percentage", "Used Space (%)" },

  { "db_size_used_percentage_desc", 
        "Used space percentage of the database (GB)." 
  },

  { "db_size_used_percentage_alertmessage", 
        "Database size - Used space is {0}% of {1} GB." },

  { "db_recTablespaceSettings_value", "Value" },

  { "db_recUserSettings_user_name", "User Name" },

  { "topWaitEvents", "Top Wait Events" },

  { "topWaitEvents_eventName", "Wait Event Name" },

  { "topWaitEvents_className", "Wait Class Name" },

  { "topWaitEvents_totalWaits", "Total Number of Waits" },

  { "topWaitEvents_totalWaitTime", "Total Wait Time (second)" },

  { "topWaitEvents_averageWaitTime", 
        "Average Wait Time (millisecond)" },

  { "topWaitEvents_totalWaitTimeFG", 
        "Total Foreground Wait Time (second)" },

  { "topWaitEvents_totalWaitsFG", 
        "Total Number of Foreground Waits" },

  { "topWaitEvents_averageWaitTimeFG", 
        "Average Foreground Wait Time (millisecond)" },

  { "topWaitEvents_totalWaits_alertmessage", 
        "Total Number of Waits was {0}." },

  { "topWaitEvents_totalWaitTime_alertmessage", 
        "Total Wait Time was {0} seconds." },

  { "topWaitEvents_averageWaitTime_alertmessage", 
        "Average Wait Time was {0} milliseconds." },

  { "topWaitEvents_dbTimePct", "Ratio of Wait Time over DB Time" },

  { "TNSAdminLocation_nlsid", "TNS_ADMIN Location" },

  { "OCI_OCID_nlsid", "OCI Database OCID" },

  { "OCI_REGION_nlsid", "OCI Cloud Region" },

  { "IS_OCI_nlsid", "Is OCI VM" },

  { "COMPARTMENT_ID_nlsid", "Compartment ID" },

  { "SHAPE_nlsid", "VM Shape" },

  { "REALM_nlsid", "Realm Domain Name" },

  { "LIFECYCLE_STATE_nlsid", "Lifecycle State" },

  { "OCI_CPUCORE_nlsid", "CPU Core Count" },

  { "OCI_AVAILABILITY_DOMAIN_nlsid", "Availability Domain" },

  { "OCI_RESOURCE_TYPE_nlsid", "Resource Type" },

  { "OCI_TENANCY_ID_nlsid", "Tenancy OCID" },

  { "DBHOME_OCID_nlsid", "Database Home OCID" },

  { "PARENT_RESOURCE_OCID_nlsid", "Parent Resource Identifier" },

  { "SERVICE_TYPE_nlsid", "Database Service Type" },

  { "HOSTED_ON_nlsid", "Cloud Infrastructure Type" },

  { "EXADATA_TYPE_nlsid", "Exadata Type" },

  { "DEPLOYMENT_TYPE_nlsid", "Deployment Type" },

  { "INFRASTRUCTURE_TYPE_nlsid", "Dedicated/Shared" },

  { "OCI_RESOURCE_NAME_nlsid", "Resource Name" },
       
  { "imdb_cpu_activity", "CPU Activity of In-Memory database" },

  { "imdb_cpu_activity_regular_cpu", "Regular CPU" },

  { "imdb_cpu_activity_inmemory_query", "In-Memory Query" },

  { "imdb_cpu_activity_inmemory_populate", "In-Memory Populate" },

  { "imdb_cpu_activity_regular_cpu_alert_message", 
        "In-Memory database CPU activity regular value is {0}" },

  { "imdb_cpu_activity_regular_cpu_alert_message_clear", 
        "CLEARED - In-Memory database CPU activity regular value is {0}" },

  { "imdb_cpu_activity_inmemory_query_alert_message", 
        "In-Memory query for IMDB CPU activity is {0}" },

  { "imdb_cpu_activity_inmemory_query_alert_message_clear",
        "CLEARED - In-Memory query for IMDB CPU activity is {0}" },

  { "imdb_cpu_activity_inmem_populate_alert_msg",
        "In-Memory populate for IMDB CPU activity is {0}"},

  { "imdb_cpu_activity_inmem_populate_alert_msg_clear",
        "CLEARED - In-Memory populate for IMDB CPU activity is {0}"},
   
  { "SEVERITY_INDEX", "Severity Index" },

  { "CRITICAL_INCIDENTS", "Critical Incidents" },

  { "WARNING_INCIDENTS", "Warning Incidents" },

  { "services_serviceName", "Service Name" },

  { "svc_response", "Response (All Database Services)" },

  { "svc_response_desc", "Check which services are up and on how many instances" },

  { "svc_response_svc_up_count", "Service Up Count" },

  { "svc_response_svc_up_count_desc", "Service Up Count" },

  { "comp_wait_perf", "Service Wait Performance (All Database Services)" },

  { "comp_wait_perf_desc", "Calculate service wait performance for all database services" },

  { "comp_wait_perf_wait_percent", "Wait class(Except Idle) percentage" },

  { "comp_wait_perf_wait_percent_desc", "Wait class(Except Idle) percentage" },

  { "met_hist_avg", "Average Service Metric History (All Database Services)" },

  { "met_hist_avg_desc", "Calculate Average Service Metric History for all Database Services" },

  { "met_hist_avg_cpu_call", "CPU time per call (in microseconds)" },

  { "met_hist_avg_cpu_call_desc", "CPU time per call (in microseconds)" },

  { "met_hist_avg_db_call", "Elapsed time per call (in microseconds)" },

  { "met_hist_avg_db_call_desc", "Elapsed time per call (in microseconds)" },

  { "met_hist_avg_db_time", "Database time per second" },

  { "met_hist_avg_db_time_desc", "Database time per second" },

  { "met_hist_avg_call", "Number of user calls per second" },

  { "met_hist_avg_call_desc", "Number of user calls per second" },
                           
  { "ignoreORAErrorPattern", "Data Guard Status Filter Expression" },
  { "ignoreORAErrorPatternDesc", "This is an ORA- error filter on the Data Guard Status metric. Provide ORA- errors that should be ignored in the metric evaluation. The expression must be an Oracle-supported regular expression. For example ORA-16541|(ORA-168[1|2][0-9])|(ORA-166[56][^345])" },

  { "total_pdb_tables_cdb", "Total Tables by Pluggable Database (All Pluggable Databases)"},

  { "total_pdb_tables_count", "Total Tables Count"},

  { "total_pdb_objects_cdb", "Total Objects by Pluggable Database (All Pluggable Databases)"},

  { "total_pdb_objects_count", "Total Objects Count"},

  { "RAOverrideConnectStr_iprop", "Recovery Appliance Connect Descriptor Override"},

  { "pdb_storage_cdb", "Pluggable Database Storage (All Pluggable Databases)"},

  { "pdb_storage_current_usage", "Pluggable Database Current Usage (GB)"},

  { "pdb_storage_max_storage", "Pluggable Database Maximum Storage (GB)"},

  { "pdb_storage_usage_percentage", "Pluggable Database Space Usage Percentage"},

    { "cdb_io_req_rate", "CDB I/O Requests Rate"},

    { "avg_physreadwritetotio_ps", "Average Total Physical Read and Write (Requests Per Second)"},

    { "cdb_io_byte_rate", "CDB I/O Bytes Rate"},

    { "avg_physreadwritetotbytes_ps", "Average Total Physical Read and Write (Bytes Per Second)"},

   { "cdb_cpu_count", "CPU Count"},

  { "cdb_cpu_num", "CPU Core Count"},

  { "pdb_cpu_allocation_cdb", "PDB CPU Allocated Count"},
  
  { "dbRole", "Database Role" },

  { "dbRole_desc", "Current role of the database." },

  { "db_server_alerts", "Availability Notifications (Server Generated Alert)" },

  { "db_down_alert", "Database Down" },

  { "dbFailover", "Data Guard Fast-Start Failover" },

  { "last_failover_time", "Last Fast-Start Failover Time" },

  { "last_failover_time_desc", "Timestamp of the last fast-start failover." },

  { "last_failover_reason", "Last Fast-Start Failover Reason" },

  { "last_failover_reason_desc", "Reason for the last fast-start failover." },

  { "failover_occurred", "Fast-Start Failover Occurred" },

  { "failover_occurred_desc", "Fast-start failover occurred in last 15 minutes." },

  { "pdbdg_config", "Pluggable Data Guard Configuration" },

  { "isPDBDGConfig_desc", "Checks if Pluggable Data Guard is configured on the database." },

  { "isPDBDGConfig_col_desc", "Is Pluggable Data Guard configured on the database?" },

  { "db_dbms_scheduler_jobs" , "Database Scheduler Jobs" },

  { "db_dbms_scheduler_jobs_desc", "Metrics that reports the status of DBMS scheduler jobs.",},

  { "db_job_owner", "Owner"}, 

  { "db_job_owner_desc", "Owner of the job."},

  { "db_job_name", "Job Name"},

  { "db_job_name_desc", "Name for DBMS job. The sub-name is added as a suffix if it is available."},

  { "db_inst_name", "Instance Name"},

  { "db_inst_name_desc", "Name of database instance the job is running on."},

  { "db_job_failure_count", "Failure Count"},

  { "db_job_failure_count_desc", "Number of times the DBMS job has failed during last collection period."},

  { "db_job_failed_alert", "DBMS job {0} for {1} has failed {2} time(s) during last collection period."},

  { "db_job_failed_alert_cleared", "Alert for the failure count of DBMS job {0} for {1} during last collection period has been cleared."},

  { "db_job_run_elapse_minutes", "Elapsed Running Time (in Minutes)"},

  { "db_job_run_elapse_minutes_desc", "Duration of time (in minutes) the current DBMS job has been running."},

  { "db_job_long_running_alert", "DBMS job {0} for {1} has been running for {2} minutes."},

  { "db_job_long_running_alert_cleared", "Alert for the long-running DBMS job {0} for {1} has been cleared."},

  { "db_job_state", "State"},

  { "db_job_state_desc", "Current state of the DBMS job."},

  { "db_job_state_alert", "DBMS job {0} for {1} is in {2} state."},

  { "db_job_state_alert_cleared", "Alert for DBMS job {0} for {1} in {2} state has been cleared."},

  { "db_wla_auto_task_metric", "Latest Workload Analysis Auto Task Results"},

  { "db_wla_auto_task_id", "Task ID"},

  { "db_wla_auto_task_name", "Workload Analysis Auto Task Name"},

  { "db_wla_auto_task_owner", "Workload Analysis Auto Task Owner"},

  { "db_wla_auto_task_description", "Workload Analysis Auto Task Description"},

  { "db_wla_auto_task_comparison_metric", "Comparison Metric"},

  { "db_wla_auto_task_execution_id", "Workload Analysis Auto Task Latest Execution ID"},

  { "db_wla_auto_task_latest_execution_name", "Workload Analysis Auto Task Latest Execution Name"},

  { "db_wla_auto_task_schedule_details", "Reference and Analysis Period Information"},

  { "db_wla_auto_task_execution_start_date", "Execution Start Date"},

  { "db_wla_auto_task_execution_end_date", "Execution End Date"},

  { "db_wla_auto_task_analysis_period_from_date", "Analysis Period Start Date"},

  { "db_wla_auto_task_analysis_period_to_date", "Analysis Period End Date"},  

  { "db_wla_auto_task_comparison_period_from_date",  "Comparison Period Start Date"},

  { "db_wla_auto_task_comparison_period_to_date","Comparison Period End Date"},

  { "db_wla_auto_task_before_value","Comparison Metric Before Value"},

  { "db_wla_auto_task_after_value","Comparison Metric After Value"},

  { "db_wla_auto_task_before_sts_name","Before SQL Tuning Set Name"}, 

  { "db_wla_auto_task_before_sts_owner", "Before SQL Tuning Set Owner"},

  { "db_wla_auto_task_before_sts_count","SQL Count in Before SQL Tuning Set"},

  { "db_wla_auto_task_after_sts_name",  "After SQL Tuning Set Name"},

  { "db_wla_auto_task_after_sts_owner", "After SQL Tuning Set Owner"},

  { "db_wla_auto_task_after_sts_count","SQL Count in After SQL Tuning Set"},

  { "db_wla_auto_task_overall_sql_count", "Overall SQL Count"},
  
  { "db_wla_auto_task_overall_plan_change_count","Overall SQL Plan Change Count"},
  
  { "db_wla_auto_task_overall_impact","Overall Impact"},

  { "db_wla_auto_task_unchange_sql_count", "Unchanged SQL Count"},

  { "db_wla_auto_task_unchange_plan_change_count", "Plan Change Count of Unchanged SQL"},

  { "db_wla_auto_task_unchange_impact", "Impact of Unchanged SQL"},

  { "db_wla_auto_task_regress_sql_count", "Regressed SQL Count"},

  { "db_wla_auto_task_regress_plan_change_count", "Plan Change Count of Regressed SQL"},

  { "db_wla_auto_task_regress_impact", "Impact of Regressed SQL"},

  { "db_wla_auto_task_improve_sql_count", "Improved SQL Count"},

  { "db_wla_auto_task_improve_plan_change_count", "Plan Change Count of Improved SQL"},

  { "db_wla_auto_task_improve_impact", "Impact of Improved SQL"},

  { "db_wla_auto_task_common_sql_count", "Common SQL Count"},

  { "db_wla_auto_task_common_plan_change_count", "Common SQL Plan Change Count"},

  { "db_wla_auto_task_common_impact", "Impact of Common SQL"},

  { "db_wla_auto_task_different_sql_count", "Different SQL Count"},

  { "db_wla_auto_task_different_plan_change_count", "Plan Change Count of Different SQL"},

  { "db_wla_auto_task_different_impact", "Impact of Different SQL"},

  { "db_wla_auto_task_missing_sql_count", "Missing SQL Count"},

  { "db_wla_auto_task_missing_plan_change_count", "Plan Change Count of Missing SQL"},

  { "db_wla_auto_task_missing_impact", "Impact of Missing SQL"},

  { "db_wla_auto_task_new_sql_count", "New SQL Count"},

  { "db_wla_auto_task_new_sql_plan_change_count", "Plan Change Count of New SQL"},

  { "db_wla_auto_task_new_sql_impact", "Impact of New SQL"},

  { "db_wla_auto_task_metric_desc", "Latest Workload Analysis Auto Task Results"},

  { "db_wla_auto_task_id","Task ID"},

  { "db_wla_auto_task_name_desc", "Workload Analysis Auto Task Name"},

  { "db_wla_auto_task_owner_desc","Workload Analysis Auto Task Owner"},   

  { "db_wla_auto_task_comparison_metric_desc", "Comparison Metric"},

  { "db_wla_auto_task_execution_id_desc","Workload Analysis Auto Task Latest Execution ID"},

  { "db_wla_auto_task_latest_execution_name_desc","Workload Analysis Auto Task Latest Execution Name"},

  { "db_wla_auto_task_schedule_details_desc","Details of Reference and Analysis Periods"},

  { "db_wla_auto_task_execution_start_date_desc","Execution Start Date"},

  { "db_wla_auto_task_execution_end_date_desc","Execution End Date"},

  { "db_wla_auto_task_analysis_period_from_date_desc","Analysis Period Start Date"},

  { "db_wla_auto_task_analysis_period_to_date_desc","Analysis Period End Date"},

  { "db_wla_auto_task_comparison_period_from_date_desc","Comparison Period Start Date"},

  { "db_wla_auto_task_comparison_period_to_date_desc", "Comparison Period End Date"},
  { "db_wla_auto_task_before_value_desc", "Comparison Metric Before Value"},

  { "db_wla_auto_task_after_value_desc", "Comparison Metric After Value"},

  { "db_wla_auto_task_before_sts_name_desc", "Before SQL Tuning Set Name"},

  { "db_wla_auto_task_before_sts_owner_desc", "Before SQL Tuning Set Owner"},

  { "db_wla_auto_task_before_sts_count_desc", "SQL Count in Before SQL Tuning Set"},

  { "db_wla_auto_task_after_sts_name_desc", "After SQL Tuning Set Name"},

  { "db_wla_auto_task_after_sts_owner_desc", "After SQL Tuning Set Owner"},

  { "db_wla_auto_task_after_sts_count_desc", "SQL Count in After SQL Tuning Set"},

  { "db_wla_auto_task_overall_sql_count_desc","Overall SQL Count"},

  { "db_wla_auto_task_overall_plan_change_count_desc","Overall SQL Plan Change Count"},

  { "db_wla_auto_task_overall_impact_desc", "Overall Impact"},  

  { "db_wla_auto_task_unchange_sql_count_desc", "Unchanged SQL Count"},

  { "db_wla_auto_task_unchange_plan_change_count_desc", "Plan Change Count of Unchanged SQL"},

  { "db_wla_auto_task_unchange_impact_desc", "Impact of Unchanged SQL"},

  { "db_wla_auto_task_regress_sql_count_desc", "Regressed SQL Count"},

  { "db_wla_auto_task_regress_plan_change_count_desc", "Plan Change Count of Regressed SQL"},

  { "db_wla_auto_task_regress_impact_desc", "Impact of Regressed SQL"},

  { "db_wla_auto_task_improve_sql_count_desc", "Improved SQL Count"},

  { "db_wla_auto_task_improve_plan_change_count_desc", "Plan Change Count of Improved SQL"},

  { "db_wla_auto_task_improve_impact_desc", "Impact of Improved SQL"},

  { "db_wla_auto_task_common_sql_count_desc", "Common SQL Count"},

  { "db_wla_auto_task_common_plan_change_count_desc", "Common SQL Plan Change Count"},

  { "db_wla_auto_task_common_impact_desc", "Impact of Common SQL"},

  { "db_wla_auto_task_different_sql_count_desc", "Different SQL Count"},

  { "db_wla_auto_task_different_plan_change_count_desc", "Plan Change Count of Different SQL"},

  { "db_wla_auto_task_different_impact_desc", "Impact of Different SQL"},

  { "db_wla_auto_task_missing_sql_count_desc", "Missing SQL Count"},

  { "db_wla_auto_task_missing_plan_change_count_desc", "Plan Change Count of Missing SQL"},

  { "db_wla_auto_task_missing_impact_desc", "Impact of Missing SQL"},

  { "db_wla_auto_task_new_sql_count_desc", "New SQL Count"},

  { "db_wla_auto_task_new_sql_plan_change_count_desc", "Plan Change Count of New SQL"},

  { "db_wla_auto_task_new_sql_impact_desc", "Impact of New SQL"}, 
 
  { "DBLoad", "Database Load" },

  { "DBLoad_desc", "Metrics for Resource Usage and Load" },

  { "DBLoad_instance_number", "Database Instance Number" },

  { "DBLoad_instance_name", "Instance Name" },

  { "DBLoad_readio_mbps", "Read I/O Throughput (MB/s)" },

  { "DBLoad_writeio_mbps", "Write I/O Throughput (MB/s)" },

  { "DBLoad_totalio_mbps", "Total I/O Throughput (MB/s)" },

  { "DBLoad_read_iops", "Read I/O Rate (requests per second)" },

  { "DBLoad_write_iops", "Write I/O Rate (requests per second)" },

  { "DBLoad_total_iops", "Total I/O Rate (requests per second)" },

  { "DBLoad_avg_active_sessions", "Average Active Sessions" },

  { "DBLoad_cpu_time", "CPU Time (seconds)" },

  { "DBLoad_cpu_util", "CPU Utilization (%)" },

  { "DBLoad_cpu_count", "CPU Count" },

  { "WaitTime", "Database Wait Time" },

  { "WaitTime_desc", "Metrics for Wait Time by Category" },

  { "WaitTime_other", "Wait Time: Others (seconds)" },

  { "WaitTime_user_io", "Wait Time: User I/O (seconds)" },

  { "WaitTime_total", "Wait Time: Total (seconds)" },

  { "DBLoad_readio_mbps_alert", "Read I/O throughput for instance {0} is {1} MB/s." },

  { "DBLoad_readio_mbps_alert_clear", 
      "CLEARED - Read I/O throughput for instance {0} is {1} MB/s." 
  },

  { "DBLoad_writeio_mbps_alert", 
      "Write I/O throughput for instance {0} is {1} MB/s." 
  },

  { "DBLoad_writeio_mbps_alert_clear", 
      "CLEARED - Write I/O throughput for instance {0} is {1} MB/s." 
  },

  { "DBLoad_totalio_mbps_alert", "Total I/O throughput for instance {0} is {1} MB/s." },

  { "DBLoad_totalio_mbps_alert_clear", 
      "CLEARED - Total I/O throughput for instance {0} is {1} MB/s." 
  },

  { "DBLoad_read_iops_alert", 
      "Read I/O rate for instance {0} is {1} requests per second." 
  },

  { "DBLoad_read_iops_alert_clear", 
      "CLEARED - Read I/O rate for instance {0} is {1} requests per second.",
  },

  { "DBLoad_write_iops_alert", 
      "Write I/O rate for instance {0} is {1} requests per second." 
  },

  { "DBLoad_write_iops_alert_clear", 
      "CLEARED - Write I/O rate for instance {0} is {1} requests per second.",
  },

  { "DBLoad_total_iops_alert", 
      "Total I/O rate for instance {0} is {1} requests per second." 
  },

  { "DBLoad_total_iops_alert_clear", 
      "CLEARED - Total I/O rate for instance {0} is {1} requests per second.",
  },
  
  { "DBLoad_avg_active_sessions_alert", 
      "Average Active Sessions for instance {0} is {1}." 
  },

  { "DBLoad_avg_active_sessions_alert_clear", 
      "CLEARED - Average Active Sessions for instance {0} is {1}." 
  },

  { "DBLoad_cpu_time_alert", "CPU Time for instance {0} is {1} seconds." },

  { "DBLoad_cpu_time_alert_clear", 
      "CLEARED - CPU Time for instance {0} is {1} seconds." 
  },

  { "DBLoad_cpu_util_alert", "CPU Utilization for instance {0} is {1}%." },

  { "DBLoad_cpu_util_alert_clear", 
      "CLEARED - CPU Utilization for instance {0} is {1}%." 
  },

  { "WaitTime_wait_time_other_alert",
      "Wait time for the other wait class for instance {0} is {1} seconds."
  },

  { "WaitTime_wait_time_other_alert_clear", 
      "CLEARED - Wait time for the other wait class for instance {0} is {1} " +
      "seconds."
  },

  { "WaitTime_wait_time_user_io_alert", 
      "Wait time for the user I/O wait class for instance {0} is {1} seconds."
  },

  { "WaitTime_wait_time_user_io_alert_clear", 
      "CLEARED - Wait time for the user I/O wait class for instance {0} is " +
      "{1} seconds."
  },

  { "WaitTime_wait_time_total_alert", 
      "Wait time for all wait classes for instance {0} is {1} seconds."
  },

  { "WaitTime_wait_time_total_alert_clear", 
      "CLEARED - Wait time for all wait classes for instance {0} is {1} " +
      "seconds."
  },

  { "ds_database_services", "Database Services" },

  { "ds_database_services_desc", "Configuration and status of Clusterware-managed database services for this database." },

  { "ds_name", "Name" },

  { "ds_name_desc", "Database service name."   },

  { "ds_status", "Status" },

  { "ds_status_desc", "Service status. Possible values: Up (service is running on all preferred instances), Up with Warning (service is running on a subset of preferred instances), Down (service is not running on any instance)." },

  { "ds_status_alert", "Service {0} is {1}" },

  { "ds_status_alert_cleared", "Service {0} is Up." },

  { "ds_pdb_name", "Pluggable Database Name" },

  { "ds_pdb_name_desc", "The pluggable database for which the service is configured. This will be null if the database is not a container database or the service is configured for the root container." },

  { "ds_pref_inst_list", "Preferred Instances"   },

  { "ds_pref_inst_list_desc", "List of the configured preferred database instances for the service."   },

  { "ds_running_inst_list", "Running Instances"   },

  { "ds_running_inst_list_desc", "List of database instances the service is currently running on."   },

  { "ds_cardinality",  "Cardinality" },

  { "ds_cardinality_desc", "The configured cardinality setting for the service: UNIFORM, SINGLETON." },

  { "dsp_service_performance",  "Database Service Performance"},

  { "dsp_service_performance_desc",  "Performance statistics for all database services."},

  { "dsp_db_name",  "Database Name"},

  { "dsp_db_name_desc",  "Database name."},

  { "dsp_service_name_desc",  "Service name."},

  { "dsp_min_response_time", "Minimum Response Time (msec/call)" },

  { "dsp_min_response_time_desc", "Minimum service response time across the last metric collection interval." },

  { "dsp_min_response_inst", "Instance with Minimum Response Time" },

  { "dsp_min_response_inst_desc", "Database instance on which the service experienced the minimum response time across the last metric collection interval."},

  { "dsp_max_response_time", "Maximum Response Time (msec/call)" },

  { "dsp_max_response_time_desc", "Maximum service response time across the last metric collection interval." },

  { "dsp_max_response_inst", "Instance with Maximum Response Time" },

  { "dsp_max_response_inst_desc", "Database instance on which the service experienced the maximum response time across the last metric collection interval."},

  { "dsp_avg_response_time", "Average Response Time (msec/call)" },

  { "dsp_avg_response_time_desc", "Average service response time across the last metric collection interval." },

  { "dsp_cpu_usage", "CPU Usage (%)" },

  { "dsp_cpu_usage_desc", "Percentage of the CPU time consumed by the service across the last metric collection interval." },

  { "dsp_cpu_usage_alert", "CPU usage percentage {0} for service {1} exceeds the thresholds set." },

  { "dsp_cpu_usage_alert_cleared", "CLEARED - CPU usage percentage for service {0} exceeds the thresholds set." },

  { "dsp_status", "Status" },

  { "dsp_status_desc", "Service status: Up, Down." },

  { "dsp_running_inst_list", "Running Instances"   },

  { "dsp_running_inst_list_desc", "List of database instances the service is currently running on." },

  { "risk_category", "Category" },

  { "risk_category_desc", "Risk classification by User, Profile, Privilege, and Roles." },

  { "risk_desc", "Risk Description" },

  { "risk_desc_desc", "Potential user account risk." },

  { "risk_count", "Risk Count" },

  { "risk_count_desc", "Count of user accounts at risk." },

  { "db_sec_summary_feature", "Security feature" },

  { "db_sec_summary_feature_desc", "Oracle Database security feature." },

  { "db_sec_summary_metric", "Metric" },

  { "db_sec_summary_metric_desc", "Feature configuration summary entry." },

  { "db_sec_summary_value", "Value" },

  { "db_sec_summary_value_desc", "Current configuration value." },

  { "db_sec_summary_user_risks", "User Risks" },

  { "db_sec_summary_user_risks_desc", "Possible risks count in database user accounts." },

  { "db_sec_summary_encryption", "Transparent Data Encryption" },

  { "db_sec_summary_encryption_desc", "Security feature details for Transparent Data Encryption." },

  { "db_sec_summary_data_redaction", "Data Redaction" },

  { "db_sec_summary_data_redaction_desc", "Security feature details for Data Redaction." },

  { "db_sec_summary_dbv", "Database Vault" },

  { "db_sec_summary_dbv_desc", "Security feature details for Database Vault." },

  { "db_sec_summary_vpd", "Virtual Private Database" },

  { "db_sec_summary_vpd_desc", "Security feature details for Virtual Private Database." },

  { "db_sec_summary_ols", "Oracle Label Security" },

  { "db_sec_summary_ols_desc", "Security feature details for Oracle Label Security." },

  { "db_sec_summary_unified_auditing", "Unified Auditing" },

  { "db_sec_summary_unified_auditing_desc", "Security feature details for Unified Auditing." },

  { "db_sec_summary_fg", "Fine-Grained Policies" },

  { "db_sec_summary_fg_desc", "Security feature details for Fine-Grained Auditing." },

  { "db_sec_summary_pa", "Privilege Analysis" },

  { "db_sec_summary_pa_desc", "Security feature details for Privilege Analysis." },

  { "ha_lad_info", "Log Archive Destination Status" },

  { "ha_lad_info_desc", "Log archive destination status information." },

  { "ha_lad_info_dest_id", "Parameter Identifier" },

  { "ha_lad_info_dest_id_desc", "Log archive destination parameter identifier (1 to 31)." },

  { "ha_lad_info_status", "Status" },

  { "ha_lad_info_status_desc","Current status of the destination." },

  { "ha_lad_info_status_code", "Status Code" },

  { "ha_lad_info_status_code_desc","Log archive destination status code." },

  { "ha_lad_info_destination", "Error" },

  { "ha_lad_info_destination_desc","Error message if the destination is in an error state." },
 
  { "ha_lad_info_database_mode", "Database Mode" },

  { "ha_lad_info_database_mode_desc", "Current mode of the archival destination database."}, 

  { "ha_lad_info_protection_mode", "Protection Mode" },

  { "ha_lad_info_protection_mode_desc", "Indicates whether the database is protected." },

  { "ha_lad_info_synchronized", "Synchronized with the Primary Database" },

  { "ha_lad_info_synchronized_desc", "Is destination synchronized with the primary database." },

  { "ha_lad_info_sync_status", "Synchronization Status" },

  { "ha_lad_info_sync_status_desc", "Synchronization status of the archival destination." },

  { "ha_lad_info_gap_status", "Redo Gap Status" },

  { "ha_lad_info_gap_status_desc", "Redo gap status." },

  { "ha_lad_info_alertmessage", 
        "The status of log archive destination {0} is {1}, with error: {2}." },

  { "ha_lad_info_alertmessage_clear", 
        "CLEARED - The status of log archive destination {0} is {1}." },

  { "ha_lad_status_change", "Log Archive Destination Change Detection" },

  { "ha_lad_status_change_desc", 
        "Detect whether the status of existing log archive destinations has "+
        "changed and whether destinations have been added or deleted." },

  { "ha_lad_info_row_count", "Number of Log Archive Destinations" },

  { "ha_lad_info_row_count_desc","Number of log archive destinations." },

  { "ha_lad_info_status_code_chg", "Status Code Change" },

  { "ha_lad_info_status_code_chg_desc","Log archive destination status code change." },

  { "ha_lad_info_coll_status_code_chg", "Collective Status Code Change" },

  { "ha_lad_info_coll_status_code_chg_desc", 
        "Log archive destination collective status code change." },

  { "ha_lad_info_row_count_chg", "Change in Log Archive Destinations" },

  { "ha_lad_info_row_count_chg_desc","Change in number of log archive destinations." },

  { "ha_lad_info_coll_chg", "Collective Change" },

  { "ha_lad_info_coll_chg_desc","Log archive destination collective change." },

  { "ha_lad_data_config", "High Availability - Remote Log Archive Destinations" },

  { "ha_lad_data_config_dest_id",  "Destination ID" },

  { "ha_lad_data_config_con_id",  "Container ID" },

  { "ha_lad_data_config_db_unique_name",  "Database Unique Name" },

  { "ha_lad_data_config_destination", "Remote Destination" },

  { "ha_lad_data_config_register",  "Registered with Destination" },

  { "ha_lad_data_config_type",  "Destination Type" },

  { "ha_lad_data_config_alternate",  "Alternate Destination" },

  { "ha_lad_data_config_transmit_mode", "Transmit Mode" },

  { "ha_lad_data_config_valid_type", "Valid Type" },

  { "ha_lad_data_config_valid_role",  "Valid Role" },

  { "ha_lad_data_config_compression",  "Compression Status" },

  { "ha_lad_data_config_database_mode",  "Database Mode" },

  { "ha_lad_data_config_group",  "Group" },

  { "ha_lad_data_config_priority",  "Priority" },

  { "ha_rman_config",  "Obsoleted." }

};

}
