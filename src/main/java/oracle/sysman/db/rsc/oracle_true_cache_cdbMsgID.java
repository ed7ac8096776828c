/*
 * Holds the string keys that callers pass to a message lookup for this True Cache cdb target, so
 * code names a constant instead of typing a literal. The class has only public static final String
 * fields and no methods, so it keeps no state and needs no instance or call order. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that reads it. A
 * changed value therefore takes effect in those classes only after they are recompiled as well.
 */
package oracle.sysman.db.rsc;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing, since every field is static.
 */
public class oracle_true_cache_cdbMsgID {
  // FOR ALL MESSAGE KEY IDS
  public static final String oracle_tc_cdb_title="oracle_tc_cdb_title";
  /**
   * Title, short title and description keys form one group; a bundle that serves them needs an
   * entry for each key a caller looks up, or ResourceBundle.getString throws
   * MissingResourceException.
   */
  public static final String oracle_tc_cdb_shorttitle="oracle_tc_cdb_shorttitle";
  public static final String oracle_tc_cdb_desc="oracle_tc_cdb_desc";
  public static final String oracle_true_cache="oracle_true_cache";
  /**
   * The response group pairs a label key with a _desc key; a caller that shows both a label and
   * its description must look up each key separately.
   */
  public static final String response="response";
  public static final String resp_status="resp_status";
  public static final String resp_status_desc="resp_status_desc";
  public static final String resp_status_string="resp_status_string";
  /**
   * The two name keys each have a _desc twin, declared in a different order from the names; field
   * order has no effect at run time, so the groups may be rearranged freely.
   */
  public static final String tc_name="tc_name";
  public static final String primary_name="primary_name";
  public static final String primary_name_desc="primary_name_desc";
  public static final String tc_name_desc="tc_name_desc";
  /**
   * The listener keys are separate constants, so a caller can label the port, the host and the
   * whole config on their own.
   */
  public static final String oracle_db_lsnrport="oracle_db_lsnrport";
  public static final String oracle_db_lsnrhost="oracle_db_lsnrhost";
  public static final String oracle_db_lsnrconfig="oracle_db_lsnrconfig";
  /**
   * These _iprop keys have the same names and values as those in the pdb key class. A lookup gets
   * the same key text from either class, but the text it resolves to depends on which bundle is
   * searched.
   */
  public static final String OracleHome_iprop="OracleHome_iprop";
  public static final String UserName_iprop="UserName_iprop";
  /**
   * The field holds only a key's name for a label; the value is this key text and nothing more.
   */
  public static final String password_iprop="password_iprop";
  public static final String role_iprop="role_iprop";
  public static final String MachineName_iprop ="MachineName_iprop";
  public static final String Port_iprop ="Port_iprop";
  public static final String Protocol_iprop="Protocol_iprop";
  public static final String SID_iprop="SID_iprop";
  public static final String SPort_iprop="SPort_iprop";
  public static final String pdb_service_iprop ="pdb_service_iprop";
  public static final String PreferredConnectString_iprop="PreferredConnectString_iprop";
  public static final String AgentPreferredConnectString_iprop="AgentPreferredConnectString_iprop";
  /**
   * The error group keys name the fields of one error record, from its number and severity to its
   * code, text and time.
   */
  public static final String err_messages="err_messages";
  public static final String message_num="message_num";
  public static final String severity="severity";
  public static final String err_code="err_code";
  public static final String err_message="err_message";
  public static final String err_timestamp="err_timestamp";
  /**
   * The statistics keys start with a section title, followed by the three hit-ratio keys.
   */
  public static final String tc_stat_title="tc_stat_title";
  public static final String tc_hit_ratio="tc_hit_ratio";
  public static final String ram_hit_ratio="ram_hit_ratio";
  public static final String flash_hit_ratio="flash_hit_ratio";
  /**
   * Each lag key has a _desc twin, but the hit-ratio keys above do not, so a caller that looks up
   * a description by appending _desc must not do so for them.
   */
  public static final String transport_lag="transport_lag";
  public static final String transport_lag_desc="transport_lag_desc";
  public static final String apply_lag="apply_lag";
  public static final String apply_lag_desc="apply_lag_desc";
  public static final String tc_other_stat_title="tc_other_stat_title";
  /**
   * Name, value and unit keys cover the three columns of the other-statistics table whose title
   * key comes just before them.
   */
  public static final String stat_name="stat_name";
  public static final String stat_value="stat_value";
  public static final String stat_unit="stat_unit";
  public static final String stat_process_details_title="stat_process_details_title";
  /**
   * Only the process count key has a description key; the role key has none.
   */
  public static final String process_role="process_role";
  public static final String process_count="process_count";
  public static final String process_cnt_desc="process_cnt_desc";
  public static final String process_details_title="process_details_title";
  /**
   * This is the only key with an _nlsid suffix; its value still equals its field name.
   */
  public static final String DBVersion_nlsid= "DBVersion_nlsid";

  // THESE RESOURCE KEYS ARE USED FOR ALERTS
  public static final String Response_state_alertmessage = "Response_state_alertmessage";
  /**
   * These alert message keys end in _message or _alertmessage, with no underscore between the
   * metric words, so they cannot be built from the metric keys by appending a suffix.
   */
  public static final String process_count_alert_message = "process_count_alert_message";
  public static final String transportlag_message = "transportlag_message";
  public static final String applylag_message = "applylag_message";
  public static final String tchitratio_message = "tchitratio_message";
  public static final String ramhitratio_message = "ramhitratio_message";
  public static final String flashhitratio_message = "flashhitratio_message";
  /**
   * The facility and dest_id keys have no _desc twins.
   */
  public static final String facility = "facility";
  public static final String dest_id = "dest_id";
  /**
   * The DBLoad group opens with a title and a description key, then one key per load figure;
   * DBLoad_cpu_count is the only one of these figures with no alert pair further down.
   */
  public static final String DBLoad="DBLoad";
  public static final String DBLoad_desc="DBLoad_desc";
  public static final String DBLoad_instance_number="DBLoad_instance_number";
  public static final String DBLoad_instance_name="DBLoad_instance_name";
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
   * The extra spaces before each equals sign are only layout; the values hold no spaces.
   */
  public static final String WaitTime     = "WaitTime";
  public static final String WaitTime_desc     = "WaitTime_desc";
  public static final String WaitTime_other     = "WaitTime_other";
  public static final String WaitTime_user_io     = "WaitTime_user_io";
  public static final String WaitTime_total     = "WaitTime_total";
  /**
   * Each DBLoad figure from readio_mbps through cpu_util has an _alert key followed by an
   * _alert_clear key, one pair per figure, in the same order as the figures above.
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
   * The wait-time alert keys use the prefix WaitTime_wait_time_, not the WaitTime_ prefix of the
   * metric keys, so appending _alert to a metric key does not produce one of these keys.
   */
  public static final String WaitTime_wait_time_other_alert="WaitTime_wait_time_other_alert";
  public static final String WaitTime_wait_time_other_alert_clear="WaitTime_wait_time_other_alert_clear";
  public static final String WaitTime_wait_time_user_io_alert="WaitTime_wait_time_user_io_alert";
  public static final String WaitTime_wait_time_user_io_alert_clear="WaitTime_wait_time_user_io_alert_clear";
  public static final String WaitTime_wait_time_total_alert="WaitTime_wait_time_total_alert";
  public static final String WaitTime_wait_time_total_alert_clear="WaitTime_wait_time_total_alert_clear";
  /**
   * The alert-log keys name the columns of one log entry: the database, the time, an error stack
   * per kind of error, and the trace and log file names.
   */
  public static final String alertLog_db="alertLog_db";
  public static final String alert_time="alert_time";
  public static final String alertLog_timeLine="alertLog_timeLine";
  public static final String alertLog_genericErrStack="alertLog_genericErrStack";
  public static final String alertLog_archiveHungErrStack="alertLog_archiveHungErrStack";
  public static final String alertLog_blockCorruptErrStack="alertLog_blockCorruptErrStack";
  public static final String alertLog_sessTerminateErrStack="alertLog_sessTerminateErrStack";
  public static final String alertLog_mediaFailureErrStack="alertLog_mediaFailureErrStack";
  public static final String alertLog_traceFileName="alertLog_traceFileName";
  public static final String alertLog_fileName="alertLog_fileName";
  /**
   * The status group repeats the five error kinds of the alert-log stacks, here as counts under a
   * status title.
   */
  public static final String alertLogStatus="alertLogStatus";
  public static final String alertLogStatus_db="alertLogStatus_db";
  public static final String alertLogStatus_genericErrors="alertLogStatus_genericErrors";
  public static final String alertLogStatus_archiveHungErrors="alertLogStatus_archiveHungErrors";
  public static final String alertLogStatus_blockCorruptErrors = "alertLogStatus_blockCorruptErrors";
  /**
   * Only the block-corrupt, session-terminate and media-failure status keys have a _sht variant;
   * the generic and archive-hung keys have none.
   */
  public static final String alertLogStatus_blockCorruptErrors_sht = "alertLogStatus_blockCorruptErrors_sht";
  public static final String alertLogStatus_sessTerminateErrors = "alertLogStatus_sessTerminateErrors";
  public static final String alertLogStatus_sessTerminateErrors_sht = "alertLogStatus_sessTerminateErrors_sht";
  public static final String alertLogStatus_mediaFailureErrors = "alertLogStatus_mediaFailureErrors";
  public static final String alertLogStatus_mediaFailureErrors_sht = "alertLogStatus_mediaFailureErrors_sht";
  public static final String alertLogContent="alertLogContent";
  public static final String alertLog_content="alertLog_content";
  public static final String alertLog_errCodes="alertLog_errCodes";
  /**
   * Each size key is paired with a _desc key, followed by an alert message key for the used
   * percentage.
   */
  public static final String db_size="db_size";
  public static final String db_size_desc="db_size_desc";
  public static final String db_allocated_space_gb="db_allocated_space_gb";
  public static final String db_allocated_space_gb_desc="db_allocated_space_gb_desc";
  public static final String db_used_space_gb="db_used_space_gb";
  public static final String db_used_space_gb_desc="db_used_space_gb_desc";
  public static final String db_size_used_percentage="db_size_used_percentage ";
  public static final String db_size_used_percentage_desc="db_size_used_percentage_desc";
  public static final String db_size_used_percentage_alertmessage="db_size_used_percentage_alertmessage";
  /**
   * The memory usage alert has a set key and a _clear key, declared before the metric keys they
   * refer to.
   */
  public static final String memory_usage_total_alertmessage = "memory_usage_total_alertmessage";
  public static final String memory_usage_total_alertmessage_clear = "memory_usage_total_alertmessage_clear";
  public static final String memory_usage = "memory_usage";
  public static final String memory_usage_total = "memory_usage_total";

}
