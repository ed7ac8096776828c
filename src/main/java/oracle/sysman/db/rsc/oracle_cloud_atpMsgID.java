/*
 * Gives every resource key of the oracle_cloud_atp group a public String constant whose value is
 * exactly its own name, so code can name a key through a checked identifier rather than a bare
 * literal. No methods, shared state or call order are involved: each constant is fixed at compile
 * time and read wherever its key is needed. Keys are grouped by prefix, covering data files and
 * tablespaces, space and invalid-object checks, unusable indexes, blocking sessions, resource
 * usage, backups and the recovery area, load and wait metrics, and cloud properties, with many
 * stems carrying _desc, _alertmessage, _alert or _clear companions.
 */
package oracle.sysman.db.rsc;

/**
 * Holds only static final fields, and the implicit public constructor builds an object with no
 * state, so the constants are reached through the class name. Each is a String constant
 * expression, which Java inlines into every class that uses it, so a changed value reaches those
 * classes only after they are recompiled too.
 */
public
class oracle_cloud_atpMsgID
{
  ///////////////////////////////////////////////////////////////////////////
  // BEGIN Strings for ResourceBundle ID's                                 //
  ///////////////////////////////////////////////////////////////////////////

  public static final String db_datafiles="db_datafiles";
  /**
   * Column keys for the data file group build on the stem db_datafiles declared just above as
   * stem, underscore, column: db_datafiles plus _name gives db_datafiles_name. Each column key is
   * a separate literal, not joined at run time, and it resolves only if the bundle holds the very
   * same string.
   */
  public static final String db_datafiles_name="db_datafiles_name";
  public static final String db_datafiles_status="db_datafiles_status";
  public static final String db_datafiles_tablespace_name="db_datafiles_tablespace_name";
  public static final String db_datafiles_file_size="db_datafiles_file_size";
  public static final String db_datafiles_autoextensible="db_datafiles_autoextensible";
  public static final String db_datafiles_increment_by="db_datafiles_increment_by";
  public static final String db_datafiles_max_file_size="db_datafiles_max_file_size";
  public static final String db_datafiles_create_bytes="db_datafiles_create_bytes";
  public static final String db_datafiles_os_storage_entity="db_datafiles_os_storage_entity";
  /**
   * Tablespace keys repeat the data file pattern with the stem db_tablespaces, so
   * db_tablespaces_increment_by and db_datafiles_increment_by differ only in stem, are distinct
   * keys and can carry different text.
   */
  public static final String db_tablespaces="db_tablespaces";
  public static final String db_tablespaces_name="db_tablespaces_name";
  public static final String db_tablespaces_status="db_tablespaces_status";
  public static final String db_tablespaces_contents="db_tablespaces_contents";
  public static final String db_tablespaces_extent_management="db_tablespaces_extent_management";
  public static final String db_tablespaces_allocation_type="db_tablespaces_allocation_type";
  public static final String db_tablespaces_logging="db_tablespaces_logging";
  public static final String db_tablespaces_tablespace_size="db_tablespaces_tablespace_size";
  public static final String db_tablespaces_initial_ext_size="db_tablespaces_initial_ext_size";
  public static final String db_tablespaces_next_extent="db_tablespaces_next_extent";
  public static final String db_tablespaces_increment_by="db_tablespaces_increment_by";
  public static final String db_tablespaces_max_extents="db_tablespaces_max_extents";
  public static final String db_tablespaces_tablespace_used_size="db_tablespaces_tablespace_used_size";
  public static final String db_tablespaces_min_extents="db_tablespaces_min_extents";
  public static final String db_tablespaces_min_extlen="db_tablespaces_min_extlen";
  public static final String db_tablespaces_tablespace_seg_mgmt="db_tablespaces_tablespace_seg_mgmt";
  public static final String db_tablespaces_block_size="db_tablespaces_block_size";
  public static final String db_tablespaces_bigfile="db_tablespaces_bigfile";
  public static final String db_tablespaces_encrypted="db_tablespaces_encrypted";
  /**
   * These keys use mixed case, and ResourceBundle keys match case exactly, so tbspName and a
   * lookup of tbspname are different keys; a key absent from the bundle makes getString throw
   * MissingResourceException.
   */
  public static final String tbspAllocation="tbspAllocation";
  public static final String tbspName="tbspName";
  public static final String spaceAllocated="spaceAllocated";
  public static final String spaceUsed="spaceUsed";
  public static final String problemTbsp="problemTbsp";
  public static final String pctUsed="pctUsed";
  public static final String bytesFree="bytesFree";
  /**
   * Alert keys come in pairs whose names differ only by a trailing _clear, for example
   * problemTbsp_pctUsed_alertmessage and problemTbsp_pctUsed_alertmessage_clear, both built from
   * the problemTbsp stem, the metric name held by pctUsed and the _alertmessage suffix.
   */
  public static final String problemTbsp_pctUsed_alertmessage="problemTbsp_pctUsed_alertmessage";
  public static final String problemTbsp_pctUsed_alertmessage_clear="problemTbsp_pctUsed_alertmessage_clear";
  public static final String problemTbsp_bytesFree_alertmessage="problemTbsp_bytesFree_alertmessage";
  public static final String problemTbsp_bytesFree_alertmessage_clear="problemTbsp_bytesFree_alertmessage_clear";
  /**
   * The Temp and Undo variants are whole keys of their own; problemTbspTemp is not formed from
   * problemTbsp by appending, so editing one value leaves the other untouched.
   */
  public static final String problemTbspTemp="problemTbspTemp";
  public static final String pctUsedTemp="pctUsedTemp";
  public static final String bytesFreeTemp="bytesFreeTemp";
  public static final String problemTbspUndo="problemTbspUndo";
  /**
   * Owner-level invalid object keys take the stem invalid_objects with _owner and _count, then an
   * alert and _clear key on the count, following stem, metric, _alertmessage: invalid_objects plus
   * _count plus _alertmessage gives invalid_objects_count_alertmessage.
   */
  public static final String invalid_objects="invalid_objects";
  public static final String invalid_objects_owner="invalid_objects_owner";
  public static final String invalid_objects_count="invalid_objects_count";
  public static final String invalid_objects_count_alertmessage="invalid_objects_count_alertmessage";
  public static final String invalid_objects_count_alertmessage_clear="invalid_objects_count_alertmessage_clear";
  /**
   * The all_ prefix and the total_ part keep these keys distinct from the per-owner ones above, so
   * all_invalid_objects_total_count and invalid_objects_count never collide.
   */
  public static final String all_invalid_objects="all_invalid_objects";
  public static final String all_invalid_objects_total_count="all_invalid_objects_total_count";
  public static final String all_invalid_objects_total_count_alertmessage="all_invalid_objects_total_count_alertmessage";
  public static final String all_invalid_objects_total_count_alertmessage_clear="all_invalid_objects_total_count_alertmessage_clear";
  /**
   * From here many keys have a twin ending in _desc, such as unusable_indexes and
   * unusable_indexes_desc; each twin is its own string, so both must be in the bundle for both
   * lookups to succeed.
   */
  public static final String unusable_indexes="unusable_indexes";
  public static final String unusable_indexes_desc="unusable_indexes_desc";
  /**
   * schema_owner and index_count carry no group prefix, unlike the data file columns, so any
   * lookup of the same plain key in the same bundle gets the same text.
   */
  public static final String schema_owner="schema_owner";
  public static final String schema_owner_desc="schema_owner_desc";
  public static final String index_count="index_count";
  public static final String index_count_desc="index_count_desc";
  public static final String unusable_indexes_count_alertmessage="unusable_indexes_count_alertmessage";
  public static final String unusable_indexes_count_alertmessage_clear="unusable_indexes_count_alertmessage_clear";
  /**
   * Blocking session keys take the stem blocking_session_dbtime, the column keys session_id and
   * blocking_secs and a count, each with a _desc twin, then an alert message key built on the
   * stem.
   */
  public static final String blocking_session_dbtime="blocking_session_dbtime";
  public static final String blocking_session_dbtime_desc="blocking_session_dbtime_desc";
  public static final String session_id="session_id";
  public static final String session_id_desc="session_id_desc";
  public static final String blocking_secs="blocking_secs";
  public static final String blocking_secs_desc="blocking_secs_desc";
  public static final String blocking_session_count="blocking_session_count";
  public static final String blocking_session_count_desc="blocking_session_count_desc";
  public static final String blocking_session_dbtime_alertmessage="blocking_session_dbtime_alertmessage";
  /**
   * Resource usage keys list the stem and five unprefixed metrics, current_logons, opencursors,
   * user_limit, process_usage and session_usage, each followed by its _desc twin.
   */
  public static final String container_database_resource_usage="container_database_resource_usage";
  public static final String container_database_resource_usage_desc="container_database_resource_usage_desc";
  public static final String current_logons="current_logons";
  public static final String current_logons_desc="current_logons_desc";
  public static final String opencursors="opencursors";
  public static final String opencursors_desc="opencursors_desc";
  public static final String user_limit="user_limit";
  public static final String user_limit_desc="user_limit_desc";
  public static final String process_usage="process_usage";
  public static final String process_usage_desc="process_usage_desc";
  public static final String session_usage="session_usage";
  public static final String session_usage_desc="session_usage_desc";
  /**
   * The dbusage_ keys put the same five metric names behind a prefix, so dbusage_current_logons
   * and current_logons are different keys that can map to different text.
   */
  public static final String dbusage_current_logons="dbusage_current_logons";
  public static final String dbusage_process_usage="dbusage_process_usage";
  public static final String dbusage_session_usage="dbusage_session_usage";
  public static final String dbusage_user_limit="dbusage_user_limit";
  public static final String dbusage_opencursors="dbusage_opencursors";
  /**
   * Unusable index totals mirror the invalid object totals: all_unusable_indexes plus
   * _total_count, then that key plus _alertmessage and plus _alertmessage_clear.
   */
  public static final String all_unusable_indexes="all_unusable_indexes";
  public static final String all_unusable_indexes_total_count="all_unusable_indexes_total_count";
  public static final String all_unusable_indexes_total_count_alertmessage="all_unusable_indexes_total_count_alertmessage";
  public static final String all_unusable_indexes_total_count_alertmessage_clear="all_unusable_indexes_total_count_alertmessage_clear";
  /**
   * Backup keys are built as ha_backup_last_ plus a kind plus _backup_ plus a field, with kind
   * full, incr0, incr1 or arch and field date or age, each with a _desc twin; kind incr0 and field
   * age give ha_backup_last_incr0_backup_age.
   */
  public static final String ha_lastBackup="ha_lastBackup";
  public static final String ha_lastBackup_desc="ha_lastBackup_desc";
  public static final String ha_backup_last_full_backup_date="ha_backup_last_full_backup_date";
  public static final String ha_backup_last_full_backup_date_desc="ha_backup_last_full_backup_date_desc";
  public static final String ha_backup_last_full_backup_age="ha_backup_last_full_backup_age";
  public static final String ha_backup_last_full_backup_age_desc="ha_backup_last_full_backup_age_desc";
  public static final String ha_backup_last_incr0_backup_date="ha_backup_last_incr0_backup_date";
  public static final String ha_backup_last_incr0_backup_date_desc="ha_backup_last_incr0_backup_date_desc";
  public static final String ha_backup_last_incr0_backup_age="ha_backup_last_incr0_backup_age";
  public static final String ha_backup_last_incr0_backup_age_desc="ha_backup_last_incr0_backup_age_desc";
  public static final String ha_backup_last_incr1_backup_date="ha_backup_last_incr1_backup_date";
  public static final String ha_backup_last_incr1_backup_date_desc="ha_backup_last_incr1_backup_date_desc";
  public static final String ha_backup_last_incr1_backup_age="ha_backup_last_incr1_backup_age";
  public static final String ha_backup_last_incr1_backup_age_desc="ha_backup_last_incr1_backup_age_desc";
  public static final String ha_backup_last_arch_backup_date="ha_backup_last_arch_backup_date";
  public static final String ha_backup_last_arch_backup_date_desc="ha_backup_last_arch_backup_date_desc";
  public static final String ha_backup_last_arch_backup_age="ha_backup_last_arch_backup_age";
  public static final String ha_backup_last_arch_backup_age_desc="ha_backup_last_arch_backup_age_desc";
  /**
   * ha_lastArchiveLogBackup is a mixed-case group key, while the _media keys after it follow the
   * lower-case backup pattern with field media; declaration order has no effect on lookup, so the
   * incr1 pair listed _desc first behaves like the others.
   */
  public static final String ha_lastArchiveLogBackup="ha_lastArchiveLogBackup";
  public static final String ha_lastArchiveLogBackup_desc="ha_lastArchiveLogBackup_desc";
  public static final String ha_backup_last_arch_backup_media="ha_backup_last_arch_backup_media";
  public static final String ha_backup_last_arch_backup_media_desc="ha_backup_last_arch_backup_media_desc";
  public static final String ha_backup_last_full_backup_media="ha_backup_last_full_backup_media";
  public static final String ha_backup_last_full_backup_media_desc="ha_backup_last_full_backup_media_desc";
  public static final String ha_backup_last_incr0_backup_media="ha_backup_last_incr0_backup_media";
  public static final String ha_backup_last_incr0_backup_media_desc="ha_backup_last_incr0_backup_media_desc";
  public static final String ha_backup_last_incr1_backup_media_desc="ha_backup_last_incr1_backup_media_desc";
  public static final String ha_backup_last_incr1_backup_media="ha_backup_last_incr1_backup_media";
  /**
   * Client keys split into disk and sbt forms of the same three measures, last complete backup
   * time, current recovery window and unprotected data window, as in
   * ha_backup_client_disk_current_recovery_window beside
   * ha_backup_client_sbt_current_recovery_window, plus one shared recovery window goal.
   */
  public static final String ha_backupClientRW="ha_backupClientRW";
  public static final String ha_backup_client_rw_desc="ha_backup_client_rw_desc";
  public static final String ha_backup_last_complete_disk_backup_time="ha_backup_last_complete_disk_backup_time";
  public static final String ha_backup_last_complete_disk_backup_time_desc="ha_backup_last_complete_disk_backup_time_desc";
  public static final String ha_backup_client_disk_current_recovery_window="ha_backup_client_disk_current_recovery_window";
  public static final String ha_backup_client_disk_current_recovery_window_desc="ha_backup_client_disk_current_recovery_window_desc";
  public static final String ha_backup_client_disk_unprotected_data_window="ha_backup_client_disk_unprotected_data_window";
  public static final String ha_backup_client_disk_unprotected_data_window_desc="ha_backup_client_disk_unprotected_data_window_desc";
  public static final String ha_backup_last_complete_sbt_backup_time="ha_backup_last_complete_sbt_backup_time";
  public static final String ha_backup_last_complete_sbt_backup_time_desc="ha_backup_last_complete_sbt_backup_time_desc";
  public static final String ha_backup_client_sbt_current_recovery_window="ha_backup_client_sbt_current_recovery_window";
  public static final String ha_backup_client_sbt_current_recovery_window_desc="ha_backup_client_sbt_current_recovery_window_desc";
  public static final String ha_backup_client_sbt_unprotected_data_window="ha_backup_client_sbt_unprotected_data_window";
  public static final String ha_backup_client_sbt_unprotected_data_window_desc="ha_backup_client_sbt_unprotected_data_window_desc";
  public static final String ha_backup_client_recovery_window_goal="ha_backup_client_recovery_window_goal";
  public static final String ha_backup_client_recovery_window_goal_desc="ha_backup_client_recovery_window_goal_desc";
  /**
   * The ha_flashRecovery group key has no _desc twin here, while each of the eight ha_ keys after
   * it, from ha_log_mode to ha_flash_recovery_area_size, does.
   */
  public static final String ha_flashRecovery="ha_flashRecovery";
  public static final String ha_log_mode="ha_log_mode";
  public static final String ha_log_mode_desc="ha_log_mode_desc";
  public static final String ha_flash_recovery_area="ha_flash_recovery_area";
  public static final String ha_flash_recovery_area_desc="ha_flash_recovery_area_desc";
  public static final String ha_usable_area="ha_usable_area";
  public static final String ha_usable_area_desc="ha_usable_area_desc";
  public static final String ha_reclaimable_area="ha_reclaimable_area";
  public static final String ha_reclaimable_area_desc="ha_reclaimable_area_desc";
  public static final String ha_nonreclaimable_area="ha_nonreclaimable_area";
  public static final String ha_nonreclaimable_area_desc="ha_nonreclaimable_area_desc";
  public static final String ha_flashback_on="ha_flashback_on";
  public static final String ha_flashback_on_desc="ha_flashback_on_desc";
  public static final String ha_oldest_flashback_time="ha_oldest_flashback_time";
  public static final String ha_oldest_flashback_time_desc="ha_oldest_flashback_time_desc";
  public static final String ha_flash_recovery_area_size="ha_flash_recovery_area_size";
  public static final String ha_flash_recovery_area_size_desc="ha_flash_recovery_area_size_desc";
  /**
   * Metric keys from here on follow no name order and are mostly unprefixed; declaration order
   * carries no meaning, so a key can be added anywhere and only its exact string matters.
   */
  public static final String storage_total="storage_total";
  public static final String cpu_usage="cpu_usage";
  public static final String number_of_user_calls="number_of_user_calls";
  public static final String parse_elapsed_time="parse_elapsed_time";
  public static final String exec_type="exec_type";
  public static final String tablespace_type="tablespace_type";
  public static final String database_counters="database_counters";
  /**
   * These two db_init_params keys sit apart from their stem db_init_params and from
   * db_init_params_value further down; where a constant is declared does not change the key it
   * holds.
   */
  public static final String db_init_params_name="db_init_params_name";
  public static final String db_init_params_isdefault="db_init_params_isdefault";
  public static final String waitcnt="waitcnt";
  public static final String db_time="db_time";
  public static final String consumer_group="consumer_group";
  public static final String waitclass="waitclass";
  public static final String number_of_logons="number_of_logons";
  public static final String waitcnt_other_active_sessions="waitcnt_other_active_sessions";
  public static final String cpu_usage_sec="cpu_usage_sec";
  public static final String number_total_parse_count="number_total_parse_count";
  public static final String number_of_transactions="number_of_transactions";
  public static final String tablespace_name="tablespace_name";
  public static final String storage="storage";
  public static final String waitcnt_io_active_sessions="waitcnt_io_active_sessions";
  public static final String storage_used="storage_used";
  public static final String total_wait_time="total_wait_time";
  public static final String tablespace_usage="tablespace_usage";
  public static final String tablespace_size="tablespace_size";
  public static final String cpu_utilization="cpu_utilization";
  public static final String sql_execution_time="sql_execution_time";
  public static final String db_waittime="db_waittime";
  public static final String waitcnt_cpu_active_sessions="waitcnt_cpu_active_sessions";
  public static final String running_statments="running_statments";
  public static final String trans_response_time="trans_response_time";
  /**
   * The _short keys are separate entries beside the full ones, as waitcnt_other_active_sessions
   * and waitcnt_other_active_sessions_short, so each can hold its own text.
   */
  public static final String waitcnt_other_active_sessions_short="waitcnt_other_active_sessions_short";
  public static final String number_of_execs="number_of_execs";
  public static final String cpu_util_by_cons_grp="cpu_util_by_cons_grp";
  public static final String waitcnt_io_active_sessions_short="waitcnt_io_active_sessions_short";
  public static final String usage_percent="usage_percent";
  public static final String db_init_params_value="db_init_params_value";
  public static final String space_utilization="space_utilization";
  public static final String avg_active_session="avg_active_session";
  public static final String queued_statments="queued_statments";
  public static final String sampleTime="sampleTime";
  public static final String interval_sec="interval_sec";
  public static final String db_init_params="db_init_params";
  public static final String db_load_profile="db_load_profile";
  public static final String foreground_wait_time="foreground_wait_time";
  public static final String waitcnt_cpu_active_sessions_short="waitcnt_cpu_active_sessions_short";
  public static final String storage_by_tablespace="storage_by_tablespace";
  /**
   * Counter alert keys join the stem database_counters, a metric key name and _alertmessage:
   * database_counters plus number_of_execs gives database_counters_number_of_execs_alertmessage,
   * and likewise for logons, user calls, transactions and total parse count.
   */
  public static final String database_counters_number_of_execs_alertmessage="database_counters_number_of_execs_alertmessage";
  public static final String database_counters_number_of_logons_alertmessage="database_counters_number_of_logons_alertmessage";
  public static final String database_counters_number_of_user_calls_alertmessage="database_counters_number_of_user_calls_alertmessage";
  public static final String database_counters_number_of_transactions_alertmessage="database_counters_number_of_transactions_alertmessage";
  public static final String database_counters_number_total_parse_count_alertmessage="database_counters_number_total_parse_count_alertmessage";
  public static final String oracle_cloud_db_response_status="oracle_cloud_db_response_status";
  public static final String oracle_cloud_db_status_clear="oracle_cloud_db_status_clear";
  /**
   * Storage alert keys follow the same shape with the stem storage_by_tablespace and the metric
   * name tablespace_usage or usage_percent.
   */
  public static final String storage_by_tablespace_tablespace_usage_alertmessage="storage_by_tablespace_tablespace_usage_alertmessage";
  public static final String storage_by_tablespace_usage_percent_alertmessage="storage_by_tablespace_usage_percent_alertmessage";
  public static final String resp="resp";
  public static final String oracle_cloud_atp="oracle_cloud_atp";
  public static final String resp_status="resp_status";
  public static final String ConnectDescriptor_iprop="ConnectDescriptor_iprop";
  /**
   * Load keys take the stem DBLoad, its _desc twin, then ten metric keys built as DBLoad_ plus a
   * metric, such as DBLoad_read_iops.
   */
  public static final String DBLoad="DBLoad";
  public static final String DBLoad_desc="DBLoad_desc";
  public static final String DBLoad_readio_mbps="DBLoad_readio_mbps";
  public static final String DBLoad_writeio_mbps="DBLoad_writeio_mbps";
  public static final String DBLoad_totalio_mbps="DBLoad_totalio_mbps";
  public static final String DBLoad_read_iops="DBLoad_read_iops";
  public static final String DBLoad_write_iops="DBLoad_write_iops";
  public static final String DBLoad_total_iops="DBLoad_total_iops";
  public static final String DBLoad_avg_active_sessions="DBLoad_avg_active_sessions";
  public static final String DBLoad_cpu_time="DBLoad_cpu_time";
  public static final String DBLoad_cpu_util="DBLoad_cpu_util";
  public static final String DBLoad_cpu_count="DBLoad_cpu_count";
  /**
   * Wait time keys take the stem WaitTime, its _desc twin and three metric keys for other, user_io
   * and total.
   */
  public static final String WaitTime="WaitTime";
  public static final String WaitTime_desc="WaitTime_desc";
  public static final String WaitTime_other="WaitTime_other";
  public static final String WaitTime_user_io="WaitTime_user_io";
  public static final String WaitTime_total="WaitTime_total";
  /**
   * Load alerts use the suffixes _alert and _alert_clear, not the _alertmessage used earlier, so a
   * key built with the wrong suffix misses: DBLoad_read_iops plus _alert plus _clear gives
   * DBLoad_read_iops_alert_clear. Nine of the ten load metrics have a pair here; DBLoad_cpu_count
   * has none.
   */
  public static final String DBLoad_readio_mbps_alert="DBLoad_readio_mbps_alert";
  public static final String DBLoad_readio_mbps_alert_clear="DBLoad_readio_mbps_alert_clear";
  public static final String DBLoad_writeio_mbps_alert="DBLoad_writeio_mbps_alert";
  public static final String DBLoad_writeio_mbps_alert_clear="DBLoad_writeio_mbps_alert_clear";
  public static final String DBLoad_totalio_mbps_alert="DBLoad_totalio_mbps_alert";
  public static final String DBLoad_totalio_mbps_alert_clear="DBLoad_totalio_mbps_alert_clear";
  public static final String DBLoad_read_iops_alert="DBLoad_read_iops_alert";
  public static final String DBLoad_read_iops_alert_clear="DBLoad_read_iops_alert_clear";
  public static final String DBLoad_write_iops_alert="DBLoad_write_iops_alert";
  public static final String DBLoad_write_iops_alert_clear="DBLoad_write_iops_alert_clear";
  public static final String DBLoad_total_iops_alert="DBLoad_total_iops_alert";
  public static final String DBLoad_total_iops_alert_clear="DBLoad_total_iops_alert_clear";
  public static final String DBLoad_avg_active_sessions_alert="DBLoad_avg_active_sessions_alert";
  public static final String DBLoad_avg_active_sessions_alert_clear="DBLoad_avg_active_sessions_alert_clear";
  public static final String DBLoad_cpu_time_alert="DBLoad_cpu_time_alert";
  public static final String DBLoad_cpu_time_alert_clear="DBLoad_cpu_time_alert_clear";
  public static final String DBLoad_cpu_util_alert="DBLoad_cpu_util_alert";
  public static final String DBLoad_cpu_util_alert_clear="DBLoad_cpu_util_alert_clear";
  /**
   * Wait time alert keys put wait_time_ after the stem, so the alert for WaitTime_other is
   * WaitTime_wait_time_other_alert, not WaitTime_other_alert; only the strings exactly as spelled
   * here resolve.
   */
  public static final String WaitTime_wait_time_other_alert="WaitTime_wait_time_other_alert";
  public static final String WaitTime_wait_time_other_alert_clear="WaitTime_wait_time_other_alert_clear";
  public static final String WaitTime_wait_time_user_io_alert="WaitTime_wait_time_user_io_alert";
  public static final String WaitTime_wait_time_user_io_alert_clear="WaitTime_wait_time_user_io_alert_clear";
  public static final String WaitTime_wait_time_total_alert="WaitTime_wait_time_total_alert";
  public static final String WaitTime_wait_time_total_alert_clear="WaitTime_wait_time_total_alert_clear";
  /**
   * The oci_db_dynprops stem and its _desc twin are followed by mixed-case property keys, whose
   * case must match the bundle exactly.
   */
  public static final String oci_db_dynprops="oci_db_dynprops";
  public static final String oci_db_dynprops_desc="oci_db_dynprops_desc";
  public static final String compartmentOCID="compartmentOCID";
  public static final String autoScalableStorage="autoScalableStorage";
  public static final String availabilityDomain="availabilityDomain";
  public static final String computeModel="computeModel";
  public static final String computeCount="computeCount";
  /**
   * computeCountDesc ends in Desc rather than _desc, so a lookup of computeCount_desc would not
   * find it; it relates to computeCount only by name.
   */
  public static final String computeCountDesc="computeCountDesc";
  /**
   * New keys keep the rule held by every constant above, that the value is exactly the field name.
   */
  public static final String computeAutoScaling="computeAutoScaling";

  ///////////////////////////////////////////////////////////////////////////
  // END Strings for ResourceBundle ID's                                   //
  ///////////////////////////////////////////////////////////////////////////

}
