/*
 * Declares a flat table of string identifiers, grouped by banner comments into database monitoring
 * areas: datafiles, tablespaces, invalid objects, indexes, sessions, backups, recovery area, load,
 * wait time and cloud properties. Each field is public, static and final, and each value is the
 * exact text of its own field name. Because field names are unique within a class, the values are
 * unique as well. The class holds no state and no methods; other code reads the fields directly,
 * and the order or grouping of the declarations has no effect at run time.
 */
package oracle.sysman.db.rsc;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, and an instance
 * adds nothing because every member is static. Each field is a final String initialised with a
 * literal, which makes it a constant variable. javac copies that text into every class that
 * references it, so a changed value reaches callers only after they are recompiled too.
 */
public class oracle_cloud_adwMsgID {

  //////////////////////////////////////////////////////////////////////
  // {START_DATAFILES
  public final static String db_datafiles = "db_datafiles";

  /**
   * Every key in the datafile group is the group key "db_datafiles" plus an underscore plus an
   * attribute suffix. For example, "db_datafiles" + "_" + "name" yields "db_datafiles_name", the
   * value of this field. A new datafile attribute should keep the same prefix so that its value
   * still equals its field name.
   */
  public final static String db_datafiles_name = "db_datafiles_name";
  public final static String db_datafiles_status = "db_datafiles_status";
  public final static String db_datafiles_tablespace_name = "db_datafiles_tablespace_name";
  public final static String db_datafiles_file_size = "db_datafiles_file_size";
  public final static String db_datafiles_autoextensible = "db_datafiles_autoextensible";
  public final static String db_datafiles_increment_by = "db_datafiles_increment_by";
  /**
   * "db_datafiles_max_file_size" ends with the text "file_size", as "db_datafiles_file_size" does.
   * A suffix or substring test on "file_size" therefore matches both keys, and only exact equality
   * tells them apart.
   */
  public final static String db_datafiles_max_file_size = "db_datafiles_max_file_size";
  public final static String db_datafiles_create_bytes = "db_datafiles_create_bytes";
  public final static String db_datafiles_os_storage_entity = "db_datafiles_os_storage_entity";
  // }END_DATAFILES
  //////////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////////
  // {START_TABLESPACES
  public final static String db_tablespaces = "db_tablespaces";
  /**
   * Tablespace attribute keys follow the same prefix rule as the datafile group, with
   * "db_tablespaces_" ahead of the suffix. For example, "db_tablespaces_" + "block_size" gives the
   * value of db_tablespaces_block_size. Both groups have an increment_by suffix, and the differing
   * prefixes keep the full strings distinct.
   */
  public final static String db_tablespaces_name = "db_tablespaces_name";
  public final static String db_tablespaces_status = "db_tablespaces_status";
  public final static String db_tablespaces_contents = "db_tablespaces_contents";
  public final static String db_tablespaces_extent_management = "db_tablespaces_extent_management";
  public final static String db_tablespaces_allocation_type = "db_tablespaces_allocation_type";
  public final static String db_tablespaces_logging = "db_tablespaces_logging";
  public final static String db_tablespaces_tablespace_size = "db_tablespaces_tablespace_size";
  public final static String db_tablespaces_initial_ext_size = "db_tablespaces_initial_ext_size";
  public final static String db_tablespaces_next_extent = "db_tablespaces_next_extent";
  public final static String db_tablespaces_increment_by = "db_tablespaces_increment_by";
  public final static String db_tablespaces_max_extents = "db_tablespaces_max_extents";
  public final static String db_tablespaces_tablespace_used_size = "db_tablespaces_tablespace_used_size";
  public final static String db_tablespaces_min_extents = "db_tablespaces_min_extents";
  public final static String db_tablespaces_min_extlen = "db_tablespaces_min_extlen";
  public final static String db_tablespaces_tablespace_seg_mgmt = "db_tablespaces_tablespace_seg_mgmt";
  public final static String db_tablespaces_block_size = "db_tablespaces_block_size";
  public final static String db_tablespaces_bigfile = "db_tablespaces_bigfile";
  public final static String db_tablespaces_encrypted = "db_tablespaces_encrypted";
  /**
   * From here to the end of the tablespace group the keys are camelCase and have no db_tablespaces
   * prefix, so their values carry no group text. "tbspName" and the bare "tablespace_name"
   * declared further down are separate strings and never compare equal.
   */
  public final static String tbspAllocation = "tbspAllocation";
  public final static String tbspName = "tbspName";
  public final static String spaceAllocated = "spaceAllocated";
  public final static String spaceUsed = "spaceUsed";

  // }END_TABLESPACES
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_TABLESPACES_TABLESPACE_PROBLEMS_FOR_PERMANENT_TABLESPACES
  public final static String problemTbsp = "problemTbsp";
  /**
   * The alert keys below are built from this group's base keys. problemTbsp + "_" + pctUsed +
   * "_alertmessage" spells "problemTbsp_pctUsed_alertmessage", and the same recipe with bytesFree
   * gives the other alert. Changing the text of pctUsed or bytesFree alone would break that
   * correspondence with the alert strings.
   */
  public final static String pctUsed = "pctUsed";
  public final static String bytesFree = "bytesFree";
  /**
   * Each raising key here is paired with a key that appends "_clear" to it, for example
   * "problemTbsp_bytesFree_alertmessage" + "_clear". All four strings are distinct, so a raise key
   * and its clear key never compare equal.
   */
  public final static String problemTbsp_pctUsed_alertmessage = "problemTbsp_pctUsed_alertmessage";
  public final static String problemTbsp_pctUsed_alertmessage_clear = "problemTbsp_pctUsed_alertmessage_clear";
  public final static String problemTbsp_bytesFree_alertmessage = "problemTbsp_bytesFree_alertmessage";
  public final static String problemTbsp_bytesFree_alertmessage_clear = "problemTbsp_bytesFree_alertmessage_clear";
  // }END_TABLESPACES_TABLESPACE_PROBLEMS_FOR_PERMANENT_TABLESPACES

  //START_TABLESPACES_TABLESPACE_PROBLEMS_FOR_TEMP_TABLESPACES
  public final static String problemTbspTemp = "problemTbspTemp";
  /**
   * Temporary-tablespace keys reuse the permanent names with a "Temp" suffix rather than a prefix:
   * "pctUsed" + "Temp" gives "pctUsedTemp". String comparison is exact and case-sensitive, so
   * "pctUsedTemp" never matches "pctUsed".
   */
  public final static String pctUsedTemp = "pctUsedTemp";
  public final static String bytesFreeTemp = "bytesFreeTemp";
  //END_TABLESPACES_TABLESPACE_PROBLEMS_FOR_TEMP_TABLESPACES

  //START_TABLESPACES_TABLESPACE_PROBLEMS_FOR_UNDO_TABLESPACES
  public final static String problemTbspUndo = "problemTbspUndo";
  //END_TABLESPACES_TABLESPACE_PROBLEMS_FOR_UNDO_TABLESPACES

  //////////////////////////////////////////////////////////////////////
  // {START_INVALID_OBJECTS_PER_SCHEMA
  public final static String invalid_objects = "invalid_objects";
  /**
   * In the per-schema group, the count's alert key is invalid_objects_count plus "_alertmessage".
   * The clearing key adds "_clear" after that, giving "invalid_objects_count_alertmessage_clear".
   */
  public final static String invalid_objects_owner = "invalid_objects_owner";
  public final static String invalid_objects_count = "invalid_objects_count";
  public final static String invalid_objects_count_alertmessage = "invalid_objects_count_alertmessage";
  public final static String invalid_objects_count_alertmessage_clear = "invalid_objects_count_alertmessage_clear";
  // }END_INVALID_OBJECTS_PER_SCHEMA
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_ALL_INVALID_OBJECTS
  public final static String all_invalid_objects = "all_invalid_objects";
  /**
   * The total-count keys extend all_invalid_objects in steps: + "_total_count", then +
   * "_alertmessage" and + "_alertmessage_clear". Because the value starts with "all_", a
   * startsWith test for "invalid_objects" does not match it, but a contains test does.
   */
  public final static String all_invalid_objects_total_count = "all_invalid_objects_total_count";
  public final static String all_invalid_objects_total_count_alertmessage = "all_invalid_objects_total_count_alertmessage";
  public final static String all_invalid_objects_total_count_alertmessage_clear = "all_invalid_objects_total_count_alertmessage_clear";
  // }END_ALL_INVALID_OBJECTS
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_UNUSABLE_INDEXES
  public final static String unusable_indexes = "unusable_indexes";
  /**
   * From this group on, many keys come in pairs where the second is the first plus "_desc", for
   * example "schema_owner" + "_desc" = "schema_owner_desc". The pairs in this group are
   * unusable_indexes, schema_owner and index_count.
   */
  public final static String unusable_indexes_desc = "unusable_indexes_desc";
  public final static String schema_owner = "schema_owner";
  public final static String schema_owner_desc = "schema_owner_desc";
  public final static String index_count = "index_count";
  public final static String index_count_desc = "index_count_desc";
  /**
   * This alert key is not the group key joined to a member key. "unusable_indexes" + "_" +
   * "index_count" would give "unusable_indexes_index_count", while the value here continues with
   * "_count_alertmessage". Building the string from index_count therefore yields text that no
   * field here holds.
   */
  public final static String unusable_indexes_count_alertmessage = "unusable_indexes_count_alertmessage";
  public final static String unusable_indexes_count_alertmessage_clear = "unusable_indexes_count_alertmessage_clear";
  // }END_UNUSABLE_INDEXES
  //////////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////////
  // {START_BLOCKING_SESSION_FOR_DB_TIME
  public final static String blocking_session_dbtime = "blocking_session_dbtime";
  /**
   * In the blocking-session group, blocking_session_dbtime, session_id, blocking_secs and
   * blocking_session_count each have a "_desc" partner.
   */
  public final static String blocking_session_dbtime_desc = "blocking_session_dbtime_desc";
  public final static String session_id = "session_id";
  public final static String session_id_desc = "session_id_desc";
  public final static String blocking_secs = "blocking_secs";
  public final static String blocking_secs_desc = "blocking_secs_desc";
  public final static String blocking_session_count = "blocking_session_count";
  public final static String blocking_session_count_desc = "blocking_session_count_desc";
  /**
   * The alert key is the group key with "_alertmessage" appended: "blocking_session_dbtime" +
   * "_alertmessage".
   */
  public final static String blocking_session_dbtime_alertmessage = "blocking_session_dbtime_alertmessage";
  // }END_BLOCKING_SESSION_FOR_DB_TIME
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_CONTAINER_DATABASE_RESOURCE_USAGE
  public final static String container_database_resource_usage = "container_database_resource_usage";
  /**
   * The container group pairs each of five measures with a "_desc" key: current_logons,
   * opencursors, user_limit, process_usage and session_usage. The group key also has its own
   * "_desc" partner.
   */
  public final static String container_database_resource_usage_desc = "container_database_resource_usage_desc";
  public final static String current_logons = "current_logons";
  public final static String current_logons_desc = "current_logons_desc";
  public final static String opencursors = "opencursors";
  public final static String opencursors_desc = "opencursors_desc";
  public final static String user_limit = "user_limit";
  public final static String user_limit_desc = "user_limit_desc";
  public final static String process_usage = "process_usage";
  public final static String process_usage_desc = "process_usage_desc";
  public final static String session_usage = "session_usage";
  public final static String session_usage_desc = "session_usage_desc";

  /**
   * These five keys repeat the five measure names above with a "dbusage_" prefix, so "dbusage_" +
   * "current_logons" = "dbusage_current_logons". Each prefixed string differs from its unprefixed
   * twin, so code must choose the variant it needs explicitly.
   */
  public final static String dbusage_current_logons = "dbusage_current_logons";
  public final static String dbusage_process_usage = "dbusage_process_usage";
  public final static String dbusage_session_usage = "dbusage_session_usage";
  public final static String dbusage_user_limit = "dbusage_user_limit";
  public final static String dbusage_opencursors = "dbusage_opencursors";
  // }END_CONTAINER_DATABASE_RESOURCE_USAGE
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_ALL_UNUSABLE_INDEXES
  public final static String all_unusable_indexes = "all_unusable_indexes";
  /**
   * The all-indexes group mirrors the all-invalid-objects group: the group key, the group key +
   * "_total_count", then that + "_alertmessage" and + "_alertmessage_clear".
   */
  public final static String all_unusable_indexes_total_count = "all_unusable_indexes_total_count";
  public final static String all_unusable_indexes_total_count_alertmessage = "all_unusable_indexes_total_count_alertmessage";
  public final static String all_unusable_indexes_total_count_alertmessage_clear = "all_unusable_indexes_total_count_alertmessage_clear";
  // }END_ALL_UNUSABLE_INDEXES
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_LAST_BACKUP
  public final static String ha_lastBackup = "ha_lastBackup";
  /**
   * Backup keys cover four kinds (full, incr0, incr1 and arch), each with a date key and an age
   * key. Every one of those eight has a "_desc" partner, giving sixteen keys below this group
   * pair.
   */
  public final static String ha_lastBackup_desc = "ha_lastBackup_desc";

  /**
   * Kind-specific keys are "ha_backup_last_" + kind + "_backup_" + measure. For example, kind
   * "incr1" with measure "age" gives "ha_backup_last_incr1_backup_age". The media keys in the next
   * group use the same scheme over the same four kinds.
   */
  public final static String ha_backup_last_full_backup_date = "ha_backup_last_full_backup_date";
  public final static String ha_backup_last_full_backup_date_desc = "ha_backup_last_full_backup_date_desc";
  public final static String ha_backup_last_full_backup_age = "ha_backup_last_full_backup_age";
  public final static String ha_backup_last_full_backup_age_desc = "ha_backup_last_full_backup_age_desc";

  public final static String ha_backup_last_incr0_backup_date = "ha_backup_last_incr0_backup_date";
  public final static String ha_backup_last_incr0_backup_date_desc = "ha_backup_last_incr0_backup_date_desc";
  public final static String ha_backup_last_incr0_backup_age = "ha_backup_last_incr0_backup_age";
  public final static String ha_backup_last_incr0_backup_age_desc = "ha_backup_last_incr0_backup_age_desc";

  public final static String ha_backup_last_incr1_backup_date = "ha_backup_last_incr1_backup_date";
  public final static String ha_backup_last_incr1_backup_date_desc = "ha_backup_last_incr1_backup_date_desc";
  public final static String ha_backup_last_incr1_backup_age = "ha_backup_last_incr1_backup_age";
  public final static String ha_backup_last_incr1_backup_age_desc = "ha_backup_last_incr1_backup_age_desc";

  public final static String ha_backup_last_arch_backup_date = "ha_backup_last_arch_backup_date";
  public final static String ha_backup_last_arch_backup_date_desc = "ha_backup_last_arch_backup_date_desc";
  public final static String ha_backup_last_arch_backup_age = "ha_backup_last_arch_backup_age";
  public final static String ha_backup_last_arch_backup_age_desc = "ha_backup_last_arch_backup_age_desc";
  // }END_LAST_BACKUP
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_LAST_ARCHIVE_LOG_BACKUP
  public final static String ha_lastArchiveLogBackup = "ha_lastArchiveLogBackup";
  /**
   * The archive-log group adds a "media" key for each of the same four kinds, each again with a
   * "_desc" partner. Every kind that has date and age keys above therefore also has a media key
   * here.
   */
  public final static String ha_lastArchiveLogBackup_desc = "ha_lastArchiveLogBackup_desc";

  public final static String ha_backup_last_arch_backup_media = "ha_backup_last_arch_backup_media";
  public final static String ha_backup_last_arch_backup_media_desc = "ha_backup_last_arch_backup_media_desc";
  public final static String ha_backup_last_full_backup_media = "ha_backup_last_full_backup_media";
  public final static String ha_backup_last_full_backup_media_desc = "ha_backup_last_full_backup_media_desc";
  public final static String ha_backup_last_incr0_backup_media = "ha_backup_last_incr0_backup_media";
  public final static String ha_backup_last_incr0_backup_media_desc = "ha_backup_last_incr0_backup_media_desc";
  /**
   * Here the _desc key is declared before its base key, unlike its neighbours. Field order has no
   * effect on values or on how fields are referenced.
   */
  public final static String ha_backup_last_incr1_backup_media_desc = "ha_backup_last_incr1_backup_media_desc";
  public final static String ha_backup_last_incr1_backup_media = "ha_backup_last_incr1_backup_media";

  // }END_LAST_ARCHIVE_LOG_BACKUP
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_BACKUP_CLIENT_RW
  public final static String ha_backupClientRW = "ha_backupClientRW";
  /**
   * The group key is camelCase while its description key is snake_case. "ha_backupClientRW" +
   * "_desc" gives "ha_backupClientRW_desc", which no field holds, so the description key must be
   * referenced as ha_backup_client_rw_desc directly.
   */
  public final static String ha_backup_client_rw_desc = "ha_backup_client_rw_desc";
  /**
   * The disk and sbt keys mirror each other: last complete backup time, current recovery window
   * and unprotected data window, each with a "_desc" partner. Swapping "disk" for "sbt" in any of
   * these values yields its counterpart, for example
   * "ha_backup_client_disk_current_recovery_window" becomes
   * "ha_backup_client_sbt_current_recovery_window".
   */
  public final static String ha_backup_last_complete_disk_backup_time = "ha_backup_last_complete_disk_backup_time";
  public final static String ha_backup_last_complete_disk_backup_time_desc = "ha_backup_last_complete_disk_backup_time_desc";
  public final static String ha_backup_client_disk_current_recovery_window = "ha_backup_client_disk_current_recovery_window";
  public final static String ha_backup_client_disk_current_recovery_window_desc = "ha_backup_client_disk_current_recovery_window_desc";
  public final static String ha_backup_client_disk_unprotected_data_window = "ha_backup_client_disk_unprotected_data_window";
  public final static String ha_backup_client_disk_unprotected_data_window_desc = "ha_backup_client_disk_unprotected_data_window_desc";
  public final static String ha_backup_last_complete_sbt_backup_time = "ha_backup_last_complete_sbt_backup_time";
  public final static String ha_backup_last_complete_sbt_backup_time_desc = "ha_backup_last_complete_sbt_backup_time_desc";
  public final static String ha_backup_client_sbt_current_recovery_window = "ha_backup_client_sbt_current_recovery_window";
  public final static String ha_backup_client_sbt_current_recovery_window_desc = "ha_backup_client_sbt_current_recovery_window_desc";
  public final static String ha_backup_client_sbt_unprotected_data_window = "ha_backup_client_sbt_unprotected_data_window";
  public final static String ha_backup_client_sbt_unprotected_data_window_desc = "ha_backup_client_sbt_unprotected_data_window_desc";
  /**
   * The recovery-window goal has no disk or sbt variant; it is a single key with its "_desc"
   * partner.
   */
  public final static String ha_backup_client_recovery_window_goal = "ha_backup_client_recovery_window_goal";
  public final static String ha_backup_client_recovery_window_goal_desc = "ha_backup_client_recovery_window_goal_desc";
  // }END_BACKUP_CLIENT_RW
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_FLASHRECOVERY
  public final static String ha_flashRecovery = "ha_flashRecovery";
  /**
   * Unlike ha_lastBackup, the flash-recovery group key has no "_desc" partner. Each member from
   * ha_log_mode to ha_flash_recovery_area_size does, eight pairs in all.
   */
  public final static String ha_log_mode = "ha_log_mode";
  public final static String ha_log_mode_desc = "ha_log_mode_desc";
  /**
   * "ha_flash_recovery_area" is a prefix of both "ha_flash_recovery_area_desc" and
   * "ha_flash_recovery_area_size". A startsWith test would match all three, so exact equality is
   * needed to pick this one.
   */
  public final static String ha_flash_recovery_area = "ha_flash_recovery_area";
  public final static String ha_flash_recovery_area_desc = "ha_flash_recovery_area_desc";
  public final static String ha_usable_area = "ha_usable_area";
  public final static String ha_usable_area_desc = "ha_usable_area_desc";
  /**
   * A contains test for "reclaimable_area" matches both this key and "ha_nonreclaimable_area".
   * Only exact comparison separates the two.
   */
  public final static String ha_reclaimable_area = "ha_reclaimable_area";
  public final static String ha_reclaimable_area_desc = "ha_reclaimable_area_desc";
  public final static String ha_nonreclaimable_area = "ha_nonreclaimable_area";
  public final static String ha_nonreclaimable_area_desc = "ha_nonreclaimable_area_desc";
  public final static String ha_flashback_on = "ha_flashback_on";
  public final static String ha_flashback_on_desc = "ha_flashback_on_desc";
  public final static String ha_oldest_flashback_time = "ha_oldest_flashback_time";
  public final static String ha_oldest_flashback_time_desc = "ha_oldest_flashback_time_desc";
  public final static String ha_flash_recovery_area_size = "ha_flash_recovery_area_size";
  public final static String ha_flash_recovery_area_size_desc = "ha_flash_recovery_area_size_desc";

  // }END_FLASHRECOVERY
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_SPACE_STATUS
  public final static String storage_total = "storage_total";
  // }END_PERFORMANCE_SPACE_STATUS
  //////////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_DATABASE_CPU_USAGE
  public final static String cpu_usage = "cpu_usage";
  // }END_PERFORMANCE_DATABASE_CPU_USAGE
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_CLIENT_REQUESTS
  public final static String number_of_user_calls = "number_of_user_calls";
  // }END_PERFORMANCE_CLIENT_REQUESTS
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_SQL_PARSES
  public final static String parse_elapsed_time = "parse_elapsed_time";
  // }END_PERFORMANCE_SQL_PARSES
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_SQL_EXECUTION
  public final static String exec_type = "exec_type";
  // }END_PERFORMANCE_SQL_EXECUTION
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_TOP_TABLESPACES_BY_SPACE
  public final static String tablespace_type = "tablespace_type";
  // }END_PERFORMANCE_TOP_TABLESPACES_BY_SPACE
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_DATABASE_COUNTERS
  public final static String database_counters = "database_counters";
  // }END_PERFORMANCE_DATABASE_COUNTERS
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PARAMETERS_INIT_PARAMS
  public final static String db_init_params_name = "db_init_params_name";
  /**
   * The parameter group declares only name and isdefault here. db_init_params and
   * db_init_params_value sit in the cards block further down, and where a field is declared does
   * not affect its value.
   */
  public final static String db_init_params_isdefault = "db_init_params_isdefault";
  // }END_PARAMETERS_INIT_PARAMS
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_AVERAGE_ACTIVE_SESSIONS
  public final static String waitcnt = "waitcnt";
  /**
   * The average-active-session keys carry no group prefix: waitcnt, db_time, consumer_group and
   * waitclass are bare names.
   */
  public final static String db_time = "db_time";
  public final static String consumer_group = "consumer_group";
  public final static String waitclass = "waitclass";
  // }END_PERFORMANCE_AVERAGE_ACTIVE_SESSIONS
  //////////////////////////////////////////////////////////////////////


  //////////////////////////////////////////////////////////////////////
  // {START_PERFORMANCE_AVERAGE_ACTIVE_SESSIONS_CARDS
  public final static String number_of_logons = "number_of_logons";
  /**
   * Wait-count keys come in three kinds, cpu, io and other. Each kind has a full key, "waitcnt_" +
   * kind + "_active_sessions", and a variant that appends "_short"; for "io" these are
   * "waitcnt_io_active_sessions" and "waitcnt_io_active_sessions_short".
   */
  public final static String waitcnt_other_active_sessions="waitcnt_other_active_sessions";
  public final static String cpu_usage_sec = "cpu_usage_sec";
  public final static String number_total_parse_count = "number_total_parse_count";
  public final static String number_of_transactions = "number_of_transactions";
  public final static String tablespace_name = "tablespace_name";
  public final static String storage = "storage";
  public final static String waitcnt_io_active_sessions="waitcnt_io_active_sessions";
  public final static String storage_used = "storage_used";
  public final static String total_wait_time = "total_wait_time";
  public final static String tablespace_usage = "tablespace_usage";
  /**
   * "tablespace_size" is the trailing text of "db_tablespaces_tablespace_size", yet the two are
   * different strings. An endsWith test on this value would match both.
   */
  public final static String tablespace_size = "tablespace_size";
  public final static String cpu_utilization = "cpu_utilization";
  public final static String sql_execution_time = "sql_execution_time";
  public final static String db_waittime = "db_waittime";
  public final static String waitcnt_cpu_active_sessions="waitcnt_cpu_active_sessions";
  public final static String running_statments = "running_statments";
  public final static String trans_response_time = "trans_response_time";
  public final static String waitcnt_other_active_sessions_short="waitcnt_other_active_sessions_short";
  public final static String number_of_execs = "number_of_execs";
  public final static String cpu_util_by_cons_grp = "cpu_util_by_cons_grp";
  public final static String waitcnt_io_active_sessions_short="waitcnt_io_active_sessions_short";
  public final static String usage_percent = "usage_percent";
  public final static String db_init_params_value = "db_init_params_value";
  public final static String space_utilization = "space_utilization";
  public final static String avg_active_session = "avg_active_session";
  public final static String queued_statments = "queued_statments";
  public final static String sampleTime ="sampleTime";
  public final static String interval_sec ="interval_sec";
  public final static String db_init_params ="db_init_params";
  public final static String db_load_profile ="db_load_profile";
  public final static String foreground_wait_time="foreground_wait_time";
  public final static String waitcnt_cpu_active_sessions_short="waitcnt_cpu_active_sessions_short";
  public final static String storage_by_tablespace="storage_by_tablespace";
  /**
   * The counter alert keys are database_counters + "_" + counter + "_alertmessage", for five
   * counters: number_of_execs, number_of_logons, number_of_user_calls, number_of_transactions and
   * number_total_parse_count. For example, "database_counters" + "_" + "number_of_logons" +
   * "_alertmessage". Each counter name is also declared in this class as a field of its own.
   */
  public final static String database_counters_number_of_execs_alertmessage="database_counters_number_of_execs_alertmessage";
  public final static String database_counters_number_of_logons_alertmessage="database_counters_number_of_logons_alertmessage";
  public final static String database_counters_number_of_user_calls_alertmessage="database_counters_number_of_user_calls_alertmessage";
  public final static String database_counters_number_of_transactions_alertmessage="database_counters_number_of_transactions_alertmessage";
  public final static String database_counters_number_total_parse_count_alertmessage="database_counters_number_total_parse_count_alertmessage";
  /**
   * The status raise key and its clear key differ in their middle text, "response_status" against
   * "status_clear". So the clear key is not the raise key with "_clear" appended, unlike the
   * tablespace and invalid-object pairs.
   */
  public final static String oracle_cloud_db_response_status="oracle_cloud_db_response_status";
  public final static String oracle_cloud_db_status_clear="oracle_cloud_db_status_clear";
  /**
   * Tablespace storage alerts use the same recipe as the counter alerts, with
   * storage_by_tablespace as the base: "storage_by_tablespace" + "_" + "usage_percent" +
   * "_alertmessage". Both tablespace_usage and usage_percent exist as fields above.
   */
  public final static String storage_by_tablespace_tablespace_usage_alertmessage="storage_by_tablespace_tablespace_usage_alertmessage";
  public final static String storage_by_tablespace_usage_percent_alertmessage="storage_by_tablespace_usage_percent_alertmessage";
  /**
   * resp and resp_status, declared below, are separate keys; resp_status is resp plus "_status".
   */
  public final static String resp="resp";
  public final static String oracle_cloud_adw = "oracle_cloud_adw";

  // }END_PERFORMANCE_AVERAGE_ACTIVE_SESSIONS_CARDS
  // {START_DATABASE_ACCESS_STATUS
  public final static String resp_status = "resp_status";
  // }END_DATABASE_ACCESS_STATUS
  //////////////////////////////////////////////////////////////////////
  // {START_DATABASE_CONNECTION_PROPERTIES
  public final static String ConnectDescriptor_iprop = "ConnectDescriptor_iprop";
  // }END_DATABASE_CONNECTION_PROPERTIES
  //////////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////////
  // {START_DB LOAD
  public final static String DBLoad = "DBLoad";
  /**
   * Load keys are "DBLoad_" plus a metric suffix, for ten metrics from readio_mbps to cpu_count.
   * The prefix is capitalised, and equality is case-sensitive, so "dbload_cpu_util" would not
   * match.
   */
  public final static String DBLoad_desc = "DBLoad_desc";
  public final static String DBLoad_readio_mbps = "DBLoad_readio_mbps";
  public final static String DBLoad_writeio_mbps = "DBLoad_writeio_mbps";
  public final static String DBLoad_totalio_mbps = "DBLoad_totalio_mbps";
  public final static String DBLoad_read_iops = "DBLoad_read_iops";
  public final static String DBLoad_write_iops = "DBLoad_write_iops";
  public final static String DBLoad_total_iops = "DBLoad_total_iops";
  public final static String DBLoad_avg_active_sessions = "DBLoad_avg_active_sessions";
  public final static String DBLoad_cpu_time = "DBLoad_cpu_time";
  public final static String DBLoad_cpu_util =  "DBLoad_cpu_util";
  /**
   * cpu_count is the only load metric with no alert pair in the alert section below; each of the
   * other nine has one.
   */
  public final static String DBLoad_cpu_count = "DBLoad_cpu_count";
  // }END_DB LOAD
  //////////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////////
  // {START_WAIT TIME
  public final static String WaitTime = "WaitTime";
  /**
   * Wait-time keys use "WaitTime_" plus other, user_io or total, preceded by the group key and its
   * "_desc" partner.
   */
  public final static String WaitTime_desc = "WaitTime_desc";
  public final static String WaitTime_other = "WaitTime_other";
  public final static String WaitTime_user_io = "WaitTime_user_io";
  public final static String WaitTime_total = "WaitTime_total";
  // }END_WAIT TIME
  //////////////////////////////////////////////////////////////////////

  // {START DBLoad_Alert Section
  public static final String DBLoad_readio_mbps_alert = "DBLoad_readio_mbps_alert";
  /**
   * Load alert keys are the metric key plus "_alert", and the clearing key adds "_clear" after
   * that: "DBLoad_readio_mbps" + "_alert" gives this value, and + "_alert_clear" gives the next.
   * These use "_alert", not the "_alertmessage" suffix of the earlier groups.
   */
  public static final String DBLoad_readio_mbps_alert_clear = "DBLoad_readio_mbps_alert_clear";
  public static final String DBLoad_writeio_mbps_alert = "DBLoad_writeio_mbps_alert";
  public static final String DBLoad_writeio_mbps_alert_clear = "DBLoad_writeio_mbps_alert_clear";
  public static final String DBLoad_totalio_mbps_alert = "DBLoad_totalio_mbps_alert";
  public static final String DBLoad_totalio_mbps_alert_clear = "DBLoad_totalio_mbps_alert_clear";
  public static final String DBLoad_read_iops_alert = "DBLoad_read_iops_alert";
  public static final String DBLoad_read_iops_alert_clear = "DBLoad_read_iops_alert_clear";
  public static final String DBLoad_write_iops_alert = "DBLoad_write_iops_alert";
  public static final String DBLoad_write_iops_alert_clear = "DBLoad_write_iops_alert_clear";
  public static final String DBLoad_total_iops_alert = "DBLoad_total_iops_alert";
  public static final String DBLoad_total_iops_alert_clear = "DBLoad_total_iops_alert_clear";
  public static final String DBLoad_avg_active_sessions_alert = "DBLoad_avg_active_sessions_alert";
  public static final String DBLoad_avg_active_sessions_alert_clear = "DBLoad_avg_active_sessions_alert_clear";
  public static final String DBLoad_cpu_time_alert =  "DBLoad_cpu_time_alert";
  public static final String DBLoad_cpu_time_alert_clear = "DBLoad_cpu_time_alert_clear";
  public static final String DBLoad_cpu_util_alert = "DBLoad_cpu_util_alert";
  public static final String DBLoad_cpu_util_alert_clear = "DBLoad_cpu_util_alert_clear";
  /**
   * Wait-time alerts insert "wait_time_" after the prefix. "WaitTime_other" + "_alert" gives
   * "WaitTime_other_alert", which no field holds, while the actual key is
   * "WaitTime_wait_time_other_alert". Code that derives these keys from the metric keys must add
   * that extra text.
   */
  public static final String WaitTime_wait_time_other_alert = "WaitTime_wait_time_other_alert";
  public static final String WaitTime_wait_time_other_alert_clear = "WaitTime_wait_time_other_alert_clear";
  public static final String WaitTime_wait_time_user_io_alert = "WaitTime_wait_time_user_io_alert";
  public static final String WaitTime_wait_time_user_io_alert_clear = "WaitTime_wait_time_user_io_alert_clear";
  public static final String WaitTime_wait_time_total_alert = "WaitTime_wait_time_total_alert";
  public static final String WaitTime_wait_time_total_alert_clear = "WaitTime_wait_time_total_alert_clear";
  // }END DBLoad_Alert Section




  /***********************************************************************************************************
   *  Dynamic Properties Returned by OCI REST API
   ***********************************************************************************************************/
  public static final String  oci_db_dynprops       ="oci_db_dynprops";
  /**
   * The group pair for cloud properties is snake_case, while the seven property keys below are
   * camelCase. Any text compared with them must match in both spelling and case.
   */
  public static final String  oci_db_dynprops_desc  ="oci_db_dynprops_desc";
  public static final String compartmentOCID        = "compartmentOCID";
  public static final String autoScalableStorage    = "autoScalableStorage";
  public static final String availabilityDomain     = "availabilityDomain";
  public static final String computeModel           = "computeModel";
  public static final String computeCount           = "computeCount";
  /**
   * This description key uses a "Desc" suffix with no underscore, unlike the "_desc" keys
   * elsewhere. It is the only member of this block with a description partner.
   */
  public static final String computeCountDesc       = "computeCountDesc";
  public static final String computeAutoScaling     = "computeAutoScaling";
  /***********************************************************************************************************/

}
