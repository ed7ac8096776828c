/*
 * Declares only string constants, each a public static final field set from a string literal, so
 * other classes can refer to each string by field name instead of retyping it. In all but three
 * fields the literal repeats the field name. The fields come in families that share a prefix: a
 * heading key, column keys, a description key formed by adding _desc, and alert keys paired with a
 * clearing key. There are no methods, no instance state and no call order to keep.
 */
package oracle.sysman.db.rsc;

/**
 * The class is public and not final, and has only the implicit no-argument constructor. An
 * instance adds nothing because every member is static, so callers read fields through the class
 * name, as in oracle_databaseMsgID.db_job_owner. Each field is a constant variable, so the
 * compiler copies its literal into every class that reads it. A changed literal therefore reaches
 * another class only after that class is recompiled.
 */
public class oracle_databaseMsgID
{
  /**
   * Pairs a key with its description key: the _desc literal is the base literal plus that suffix,
   * so last_failover_reason gives last_failover_reason_desc. Keys match by exact, case-sensitive
   * text, so String.equals is the test. Two of these fields also compare equal with == because
   * Java interns string literals, but a string built at run time does not, even with the same
   * text.
   */
  public static final String last_failover_reason                                      = "last_failover_reason";
  public static final String last_failover_reason_desc                                 = "last_failover_reason_desc";
  public static final String failover_occurred                                         = "failover_occurred";
  public static final String failover_occurred_desc                                    = "failover_occurred_desc";
  /**
   * pdbdg_config does not follow the pairing rule. Its description keys use a different prefix,
   * isPDBDGConfig, in a _desc form and a _col_desc form. Code that appends _desc to pdbdg_config
   * gets pdbdg_config_desc, which no field in this class holds.
   */
  public static final String pdbdg_config                                              = "pdbdg_config";
  public static final String isPDBDGConfig_desc                                        = "isPDBDGConfig_desc";
  public static final String isPDBDGConfig_col_desc                                    = "isPDBDGConfig_col_desc";
  /**
   * These two keys stand alone, with no _desc partner and no clearing key beside them.
   */
  public static final String db_server_alerts                                          = "db_server_alerts";
  public static final String db_down_alert                                             = "db_down_alert";
  /**
   * The scheduler-job keys pair a heading with its description. The same pairing applies to
   * db_job_owner, db_job_name, db_inst_name, db_job_failure_count, db_job_run_elapse_minutes and
   * db_job_state, each with a matching _desc literal.
   */
  public static final String db_dbms_scheduler_jobs                                    = "db_dbms_scheduler_jobs";
  public static final String db_dbms_scheduler_jobs_desc                               = "db_dbms_scheduler_jobs_desc";
  public static final String db_job_owner                                              = "db_job_owner";
  public static final String db_job_owner_desc                                         = "db_job_owner_desc";
  public static final String db_job_name                                               = "db_job_name";
  public static final String db_job_name_desc                                          = "db_job_name_desc";
  public static final String db_inst_name                                              = "db_inst_name";
  public static final String db_inst_name_desc                                         = "db_inst_name_desc";
  public static final String db_job_failure_count                                      = "db_job_failure_count";
  public static final String db_job_failure_count_desc                                 = "db_job_failure_count_desc";
  /**
   * Alert keys in this family pair with a clearing key ending in _alert_cleared, while the DBLoad,
   * WaitTime and ha_lad families below end theirs in _clear. A helper that adds a single suffix
   * for every family would build db_job_failed_alert_cleared, which exists, or
   * db_job_failed_alert_clear, which does not. Writing final static instead of static final, as on
   * the next line, means the same thing in Java.
   */
  public static final String db_job_failed_alert                                       = "db_job_failed_alert";
  public final static String db_job_failed_alert_cleared                               = "db_job_failed_alert_cleared";
  public static final String db_job_run_elapse_minutes                                 = "db_job_run_elapse_minutes";
  public static final String db_job_run_elapse_minutes_desc                            = "db_job_run_elapse_minutes_desc";
  public static final String db_job_long_running_alert                                 = "db_job_long_running_alert";
  public final static String db_job_long_running_alert_cleared                         = "db_job_long_running_alert_cleared";
  public static final String db_job_state                                              = "db_job_state";
  public static final String db_job_state_desc                                         = "db_job_state_desc";
  public static final String db_job_state_alert                                        = "db_job_state_alert";
  public final static String db_job_state_alert_cleared                                = "db_job_state_alert_cleared";

  /**
   * Heading key for a family whose column keys follow without the _desc suffix. Their description
   * keys sit in the block that starts with db_wla_auto_task_metric_desc, in the same order as
   * these columns.
   */
  public static final String db_wla_auto_task_metric                                   = "db_wla_auto_task_metric";
  public static final String db_wla_auto_task_id                = "db_wla_auto_task_id";
  public static final String db_wla_auto_task_name              = "db_wla_auto_task_name";
  public static final String db_wla_auto_task_owner             = "db_wla_auto_task_owner";
  public static final String db_wla_auto_task_description        = "db_wla_auto_task_description";
  public static final String db_wla_auto_task_comparison_metric = "db_wla_auto_task_comparison_metric";
  public static final String db_wla_auto_task_execution_id      = "db_wla_auto_task_execution_id";
  public static final String db_wla_auto_task_latest_execution_name      = "db_wla_auto_task_latest_execution_name";
  public static final String db_wla_auto_task_schedule_details  = "db_wla_auto_task_schedule_details";
  public static final String db_wla_auto_task_execution_start_date       = "db_wla_auto_task_execution_start_date";
  public static final String db_wla_auto_task_execution_end_date       = "db_wla_auto_task_execution_end_date";
  public static final String db_wla_auto_task_analysis_period_from_date  = "db_wla_auto_task_analysis_period_from_date";
  public static final String db_wla_auto_task_analysis_period_to_date   = "db_wla_auto_task_analysis_period_to_date";
  public static final String db_wla_auto_task_comparison_period_from_date= "db_wla_auto_task_comparison_period_from_date";
  public static final String db_wla_auto_task_comparison_period_to_date  = "db_wla_auto_task_comparison_period_to_date";
  public static final String db_wla_auto_task_before_value      = "db_wla_auto_task_before_value";
  public static final String db_wla_auto_task_after_value       = "db_wla_auto_task_after_value";
  public static final String db_wla_auto_task_before_sts_name   = "db_wla_auto_task_before_sts_name";
  public static final String db_wla_auto_task_before_sts_owner  = "db_wla_auto_task_before_sts_owner";
  public static final String db_wla_auto_task_before_sts_count  = "db_wla_auto_task_before_sts_count";
  public static final String db_wla_auto_task_after_sts_name    = "db_wla_auto_task_after_sts_name";
  public static final String db_wla_auto_task_after_sts_owner   = "db_wla_auto_task_after_sts_owner";
  public static final String db_wla_auto_task_after_sts_count   = "db_wla_auto_task_after_sts_count";

  /**
   * A grid of twenty-four keys: eight row tokens (overall, unchange, regress, improve, common,
   * different, missing, new_sql) times three measures. For every row but new_sql the measures are
   * _sql_count, _plan_change_count and _impact, so regress gives
   * db_wla_auto_task_regress_sql_count. The new_sql row instead ends in new_sql_count,
   * new_sql_plan_change_count and new_sql_impact. Joining "new_sql" with "_sql_count" would give
   * db_wla_auto_task_new_sql_sql_count, which matches no field here.
   */
  public static final String db_wla_auto_task_overall_sql_count = "db_wla_auto_task_overall_sql_count";
  public static final String db_wla_auto_task_overall_plan_change_count = "db_wla_auto_task_overall_plan_change_count";
  public static final String db_wla_auto_task_overall_impact    = "db_wla_auto_task_overall_impact";
  public static final String db_wla_auto_task_unchange_sql_count = "db_wla_auto_task_unchange_sql_count";
  public static final String db_wla_auto_task_unchange_plan_change_count = "db_wla_auto_task_unchange_plan_change_count";
  public static final String db_wla_auto_task_unchange_impact    = "db_wla_auto_task_unchange_impact";
  public static final String db_wla_auto_task_regress_sql_count = "db_wla_auto_task_regress_sql_count";
  public static final String db_wla_auto_task_regress_plan_change_count = "db_wla_auto_task_regress_plan_change_count";
  public static final String db_wla_auto_task_regress_impact    = "db_wla_auto_task_regress_impact";
  public static final String db_wla_auto_task_improve_sql_count = "db_wla_auto_task_improve_sql_count";
  public static final String db_wla_auto_task_improve_plan_change_count = "db_wla_auto_task_improve_plan_change_count";
  public static final String db_wla_auto_task_improve_impact    = "db_wla_auto_task_improve_impact";
  public static final String db_wla_auto_task_common_sql_count = "db_wla_auto_task_common_sql_count";
  public static final String db_wla_auto_task_common_plan_change_count = "db_wla_auto_task_common_plan_change_count";
  public static final String db_wla_auto_task_common_impact    = "db_wla_auto_task_common_impact";
  public static final String db_wla_auto_task_different_sql_count = "db_wla_auto_task_different_sql_count";
  public static final String db_wla_auto_task_different_plan_change_count = "db_wla_auto_task_different_plan_change_count";
  public static final String db_wla_auto_task_different_impact    = "db_wla_auto_task_different_impact";
  public static final String db_wla_auto_task_missing_sql_count = "db_wla_auto_task_missing_sql_count";
  public static final String db_wla_auto_task_missing_plan_change_count = "db_wla_auto_task_missing_plan_change_count";
  public static final String db_wla_auto_task_missing_impact    = "db_wla_auto_task_missing_impact";
  public static final String db_wla_auto_task_new_sql_count = "db_wla_auto_task_new_sql_count";
  public static final String db_wla_auto_task_new_sql_plan_change_count = "db_wla_auto_task_new_sql_plan_change_count";
  public static final String db_wla_auto_task_new_sql_impact    = "db_wla_auto_task_new_sql_impact";

  public static final String db_wla_auto_task_metric_desc                                   = "db_wla_auto_task_metric_desc";
  public static final String db_wla_auto_task_id_desc                = "db_wla_auto_task_id";
  /**
   * From this field down to the end of the block, each literal is the matching column literal plus
   * _desc. For example, db_wla_auto_task_before_sts_count becomes
   * db_wla_auto_task_before_sts_count_desc, and a lookup built that way finds these entries.
   */
  public static final String db_wla_auto_task_name_desc              = "db_wla_auto_task_name_desc";
  public static final String db_wla_auto_task_owner_desc             = "db_wla_auto_task_owner_desc";
  public static final String db_wla_auto_task_comparison_metric_desc = "db_wla_auto_task_comparison_metric_desc";
  public static final String db_wla_auto_task_execution_id_desc      = "db_wla_auto_task_execution_id_desc";
  public static final String db_wla_auto_task_latest_execution_name_desc      = "db_wla_auto_task_latest_execution_name_desc";
  public static final String db_wla_auto_task_schedule_details_desc  = "db_wla_auto_task_schedule_details_desc";
  public static final String db_wla_auto_task_execution_start_date_desc       = "db_wla_auto_task_execution_start_date_desc";
  public static final String db_wla_auto_task_execution_end_date_desc         = "db_wla_auto_task_execution_end_date_desc";
  public static final String db_wla_auto_task_analysis_period_from_date_desc  = "db_wla_auto_task_analysis_period_from_date_desc";
  public static final String db_wla_auto_task_analysis_period_to_date_desc    = "db_wla_auto_task_analysis_period_to_date_desc";
  public static final String db_wla_auto_task_comparison_period_from_date_desc= "db_wla_auto_task_comparison_period_from_date_desc";
  public static final String db_wla_auto_task_comparison_period_to_date_desc  = "db_wla_auto_task_comparison_period_to_date_desc";
  public static final String db_wla_auto_task_before_value_desc      = "db_wla_auto_task_before_value_desc";
  public static final String db_wla_auto_task_after_value_desc       = "db_wla_auto_task_after_value_desc";
  public static final String db_wla_auto_task_before_sts_name_desc   = "db_wla_auto_task_before_sts_name_desc";
  public static final String db_wla_auto_task_before_sts_owner_desc  = "db_wla_auto_task_before_sts_owner_desc";
  public static final String db_wla_auto_task_before_sts_count_desc  = "db_wla_auto_task_before_sts_count_desc";
  public static final String db_wla_auto_task_after_sts_name_desc    = "db_wla_auto_task_after_sts_name_desc";
  public static final String db_wla_auto_task_after_sts_owner_desc   = "db_wla_auto_task_after_sts_owner_desc";
  public static final String db_wla_auto_task_after_sts_count_desc   = "db_wla_auto_task_after_sts_count_desc";

  /**
   * Twenty-four description keys, one for each grid field above and in the same order, each the
   * grid literal plus _desc. For the new_sql row this gives db_wla_auto_task_new_sql_count_desc,
   * with sql written only once, just as in the grid key.
   */
  public static final String db_wla_auto_task_overall_sql_count_desc = "db_wla_auto_task_overall_sql_count_desc";
  public static final String db_wla_auto_task_overall_plan_change_count_desc = "db_wla_auto_task_overall_plan_change_count_desc";
  public static final String db_wla_auto_task_overall_impact_desc    = "db_wla_auto_task_overall_impact_desc";
  public static final String db_wla_auto_task_unchange_sql_count_desc = "db_wla_auto_task_unchange_sql_count_desc";
  public static final String db_wla_auto_task_unchange_plan_change_count_desc = "db_wla_auto_task_unchange_plan_change_count_desc";
  public static final String db_wla_auto_task_unchange_impact_desc    = "db_wla_auto_task_unchange_impact_desc";
  public static final String db_wla_auto_task_regress_sql_count_desc = "db_wla_auto_task_regress_sql_count_desc";
  public static final String db_wla_auto_task_regress_plan_change_count_desc = "db_wla_auto_task_regress_plan_change_count_desc";
  public static final String db_wla_auto_task_regress_impact_desc   = "db_wla_auto_task_regress_impact_desc";
  public static final String db_wla_auto_task_improve_sql_count_desc = "db_wla_auto_task_improve_sql_count_desc";
  public static final String db_wla_auto_task_improve_plan_change_count_desc = "db_wla_auto_task_improve_plan_change_count_desc";
  public static final String db_wla_auto_task_improve_impact_desc    = "db_wla_auto_task_improve_impact_desc";
  public static final String db_wla_auto_task_common_sql_count_desc = "db_wla_auto_task_common_sql_count_desc";
  public static final String db_wla_auto_task_common_plan_change_count_desc = "db_wla_auto_task_common_plan_change_count_desc";
  public static final String db_wla_auto_task_common_impact_desc    = "db_wla_auto_task_common_impact_desc";
  public static final String db_wla_auto_task_different_sql_count_desc = "db_wla_auto_task_different_sql_count_desc";
  public static final String db_wla_auto_task_different_plan_change_count_desc = "db_wla_auto_task_different_plan_change_count_desc";
  public static final String db_wla_auto_task_different_impact_desc    = "db_wla_auto_task_different_impact_desc";
  public static final String db_wla_auto_task_missing_sql_count_desc = "db_wla_auto_task_missing_sql_count_desc";
  public static final String db_wla_auto_task_missing_plan_change_count_desc = "db_wla_auto_task_missing_plan_change_count_desc";
  public static final String db_wla_auto_task_missing_impact_desc    = "db_wla_auto_task_missing_impact_desc";
  public static final String db_wla_auto_task_new_sql_count_desc = "db_wla_auto_task_new_sql_count_desc";
  public static final String db_wla_auto_task_new_sql_plan_change_count_desc = "db_wla_auto_task_new_sql_plan_change_count_desc";
  public static final String db_wla_auto_task_new_sql_impact_desc    = "db_wla_auto_task_new_sql_impact_desc";

  /**
   * Three column keys, each with a _desc partner. Because risk_desc already ends in desc, its
   * description key is risk_desc_desc; code that treats any key ending in _desc as a description
   * would wrongly class risk_desc with them.
   */
  public static final String risk_category                        = "risk_category";
  public static final String risk_category_desc                   = "risk_category_desc";
  public static final String risk_desc                            = "risk_desc";
  public static final String risk_desc_desc                       = "risk_desc_desc";
  public static final String risk_count                           = "risk_count";
  public static final String risk_count_desc                      = "risk_count_desc";

  /**
   * The first three pairs (feature, metric, value) read as one row shape. The next pairs name one
   * summary item each: user_risks, encryption, data_redaction, dbv, vpd, ols, unified_auditing, fg
   * and pa. Every key has a _desc partner formed by appending the suffix.
   */
  public static final String db_sec_summary_feature                        = "db_sec_summary_feature";
  public static final String db_sec_summary_feature_desc                   = "db_sec_summary_feature_desc";
  public static final String db_sec_summary_metric                         = "db_sec_summary_metric";
  public static final String db_sec_summary_metric_desc                    = "db_sec_summary_metric_desc";
  public static final String db_sec_summary_value                          = "db_sec_summary_value";
  public static final String db_sec_summary_value_desc                     = "db_sec_summary_value_desc";
  public static final String db_sec_summary_user_risks                     = "db_sec_summary_user_risks";
  public static final String db_sec_summary_user_risks_desc                = "db_sec_summary_user_risks_desc";
  public static final String db_sec_summary_encryption                     = "db_sec_summary_encryption";
  public static final String db_sec_summary_encryption_desc                = "db_sec_summary_encryption_desc";
  public static final String db_sec_summary_data_redaction                 = "db_sec_summary_data_redaction";
  public static final String db_sec_summary_data_redaction_desc            = "db_sec_summary_data_redaction_desc";
  public static final String db_sec_summary_dbv                            = "db_sec_summary_dbv";
  public static final String db_sec_summary_dbv_desc                       = "db_sec_summary_dbv_desc";
  public static final String db_sec_summary_vpd                            = "db_sec_summary_vpd";
  public static final String db_sec_summary_vpd_desc                       = "db_sec_summary_vpd_desc";
  public static final String db_sec_summary_ols                            = "db_sec_summary_ols";
  public static final String db_sec_summary_ols_desc                       = "db_sec_summary_ols_desc";
  public static final String db_sec_summary_unified_auditing               = "db_sec_summary_unified_auditing";
  public static final String db_sec_summary_unified_auditing_desc          = "db_sec_summary_unified_auditing_desc";
  public static final String db_sec_summary_fg                             = "db_sec_summary_fg";
  public static final String db_sec_summary_fg_desc                        = "db_sec_summary_fg_desc";
  public static final String db_sec_summary_pa                             = "db_sec_summary_pa";
  public static final String db_sec_summary_pa_desc                        = "db_sec_summary_pa_desc";

  /**
   * The DBLoad family capitalises its prefix, and literals are case-sensitive, so a lookup for
   * dblood_desc or dbload_desc finds nothing. Only the heading has a _desc partner. The column
   * keys from instance_number to cpu_count have none.
   */
  public static final String    DBLoad                                     = "DBLoad";
  public static final String    DBLoad_desc                                = "DBLoad_desc";
  public static final String    DBLoad_instance_number                     = "DBLoad_instance_number";
  public static final String    DBLoad_instance_name                       = "DBLoad_instance_name";
  public static final String    DBLoad_readio_mbps                         = "DBLoad_readio_mbps";
  public static final String    DBLoad_writeio_mbps                        = "DBLoad_writeio_mbps";
  public static final String    DBLoad_totalio_mbps                        = "DBLoad_totalio_mbps";
  public static final String    DBLoad_read_iops                           = "DBLoad_read_iops";
  public static final String    DBLoad_write_iops                          = "DBLoad_write_iops";
  public static final String    DBLoad_total_iops                          = "DBLoad_total_iops";
  public static final String    DBLoad_avg_active_sessions                 = "DBLoad_avg_active_sessions";
  public static final String    DBLoad_cpu_time                            = "DBLoad_cpu_time";
  public static final String    DBLoad_cpu_util                            = "DBLoad_cpu_util";
  public static final String    DBLoad_cpu_count                           = "DBLoad_cpu_count";
  /**
   * WaitTime is a second heading with its own _desc key. Its three column keys are WaitTime_other,
   * WaitTime_user_io and WaitTime_total.
   */
  public static final String    WaitTime                                   = "WaitTime";
  public static final String    WaitTime_desc                              = "WaitTime_desc";
  public static final String    WaitTime_other                             = "WaitTime_other";
  public static final String    WaitTime_user_io                           = "WaitTime_user_io";
  public static final String    WaitTime_total                             = "WaitTime_total";
  /**
   * Nine alert pairs, one for each DBLoad column from readio_mbps to cpu_util, each an _alert key
   * followed by an _alert_clear key. The column literal plus _alert gives the key directly, as
   * DBLoad_readio_mbps gives DBLoad_readio_mbps_alert. DBLoad_cpu_count and the two instance
   * columns have no alert pair.
   */
  public static final String    DBLoad_readio_mbps_alert                   = "DBLoad_readio_mbps_alert";
  public static final String    DBLoad_readio_mbps_alert_clear             = "DBLoad_readio_mbps_alert_clear";
  public static final String    DBLoad_writeio_mbps_alert                  = "DBLoad_writeio_mbps_alert";
  public static final String    DBLoad_writeio_mbps_alert_clear            = "DBLoad_writeio_mbps_alert_clear";
  public static final String    DBLoad_totalio_mbps_alert                  = "DBLoad_totalio_mbps_alert";
  public static final String    DBLoad_totalio_mbps_alert_clear            = "DBLoad_totalio_mbps_alert_clear";
  public static final String    DBLoad_read_iops_alert                     = "DBLoad_read_iops_alert";
  public static final String    DBLoad_read_iops_alert_clear               = "DBLoad_read_iops_alert_clear";
  public static final String    DBLoad_write_iops_alert                    = "DBLoad_write_iops_alert";
  public static final String    DBLoad_write_iops_alert_clear              = "DBLoad_write_iops_alert_clear";
  public static final String    DBLoad_total_iops_alert                    = "DBLoad_total_iops_alert";
  public static final String    DBLoad_total_iops_alert_clear              = "DBLoad_total_iops_alert_clear";
  public static final String    DBLoad_avg_active_sessions_alert           = "DBLoad_avg_active_sessions_alert";
  public static final String    DBLoad_avg_active_sessions_alert_clear     = "DBLoad_avg_active_sessions_alert_clear";
  public static final String    DBLoad_cpu_time_alert                      = "DBLoad_cpu_time_alert";
  public static final String    DBLoad_cpu_time_alert_clear                = "DBLoad_cpu_time_alert_clear";
  public static final String    DBLoad_cpu_util_alert                      = "DBLoad_cpu_util_alert";
  public static final String    DBLoad_cpu_util_alert_clear                = "DBLoad_cpu_util_alert_clear";
  /**
   * WaitTime alert keys repeat wait_time after the prefix, so they cannot be built from the column
   * keys the way DBLoad alerts can. WaitTime_other plus _alert gives WaitTime_other_alert, while
   * the field holds WaitTime_wait_time_other_alert. The same holds for user_io and total, and for
   * each _alert_clear partner.
   */
  public static final String    WaitTime_wait_time_other_alert             = "WaitTime_wait_time_other_alert";
  public static final String    WaitTime_wait_time_other_alert_clear       = "WaitTime_wait_time_other_alert_clear";
  public static final String    WaitTime_wait_time_user_io_alert           = "WaitTime_wait_time_user_io_alert";
  public static final String    WaitTime_wait_time_user_io_alert_clear     = "WaitTime_wait_time_user_io_alert_clear";
  public static final String    WaitTime_wait_time_total_alert             = "WaitTime_wait_time_total_alert";
  public static final String    WaitTime_wait_time_total_alert_clear       = "WaitTime_wait_time_total_alert_clear";

  //DG LAD Info
  public static final String ha_lad_info = "ha_lad_info";
  /**
   * The ha_lad_info column keys come in pairs, each a literal and the same literal plus _desc. The
   * sequence covers dest_id, status, status_code, database_mode, protection_mode, synchronized,
   * sync_status and gap_status.
   */
  public static final String ha_lad_info_desc = "ha_lad_info_desc";
  public static final String ha_lad_info_dest_id = "ha_lad_info_dest_id";
  public static final String ha_lad_info_dest_id_desc = "ha_lad_info_dest_id_desc";
  public static final String ha_lad_info_status = "ha_lad_info_status";
  public static final String ha_lad_info_status_desc = "ha_lad_info_status_desc";
  public static final String ha_lad_info_status_code = "ha_lad_info_status_code";
  public static final String ha_lad_info_status_code_desc = "ha_lad_info_status_code_desc";
  /**
   * These two fields hold literals that differ from their names: ha_lad_info_error holds
   * ha_lad_info_destination, and ha_lad_info_errors_desc holds ha_lad_info_destination_desc. Code
   * that matches incoming keys must compare against these literals, not against the field names.
   * The literal ha_lad_data_config_destination further down is a different string, so the two do
   * not collide.
   */
  public static final String ha_lad_info_error = "ha_lad_info_destination";
  public static final String ha_lad_info_errors_desc = "ha_lad_info_destination_desc";
  public static final String ha_lad_info_database_mode = "ha_lad_info_database_mode";
  public static final String ha_lad_info_database_mode_desc = "ha_lad_info_database_mode_desc";
  public static final String ha_lad_info_protection_mode = "ha_lad_info_protection_mode";
  public static final String ha_lad_info_protection_mode_desc = "ha_lad_info_protection_mode_desc";
  public static final String ha_lad_info_synchronized = "ha_lad_info_synchronized";
  public static final String ha_lad_info_synchronized_desc = "ha_lad_info_synchronized_desc";
  public static final String ha_lad_info_sync_status = "ha_lad_info_sync_status";
  public static final String ha_lad_info_sync_status_desc = "ha_lad_info_sync_status_desc";
  public static final String ha_lad_info_gap_status = "ha_lad_info_gap_status";
  public static final String ha_lad_info_gap_status_desc = "ha_lad_info_gap_status_desc";
  /**
   * Uses the _clear suffix like DBLoad, with no underscore between alert and message, so the key
   * pair is ha_lad_info_alertmessage and ha_lad_info_alertmessage_clear.
   */
  public static final String ha_lad_info_alertmessage = "ha_lad_info_alertmessage";
  public static final String ha_lad_info_alertmessage_clear = "ha_lad_info_alertmessage_clear";

  /**
   * Change-tracking keys, each paired with a _desc key: a status-change heading, then row_count,
   * status_code_chg, coll_status_code_chg, row_count_chg and coll_chg. The _chg keys extend the
   * plain keys they follow, so ha_lad_info_row_count and ha_lad_info_row_count_chg are distinct
   * strings.
   */
  public static final String ha_lad_status_change = "ha_lad_status_change";
  public static final String ha_lad_status_change_desc = "ha_lad_status_change_desc";
  public static final String ha_lad_info_row_count = "ha_lad_info_row_count";
  public static final String ha_lad_info_row_count_desc = "ha_lad_info_row_count_desc";
  public static final String ha_lad_info_status_code_chg = "ha_lad_info_status_code_chg";
  public static final String ha_lad_info_status_code_chg_desc = "ha_lad_info_status_code_chg_desc";
  public static final String ha_lad_info_coll_status_code_chg = "ha_lad_info_coll_status_code_chg";
  public static final String ha_lad_info_coll_status_code_chg_desc = "ha_lad_info_coll_status_code_chg_desc";
  public static final String ha_lad_info_row_count_chg = "ha_lad_info_row_count_chg";
  public static final String ha_lad_info_row_count_chg_desc = "ha_lad_info_row_count_chg_desc";
  public static final String ha_lad_info_coll_chg = "ha_lad_info_coll_chg";
  public static final String ha_lad_info_coll_chg_desc = "ha_lad_info_coll_chg_desc";


  // DG LAD Config Info
  public static final String ha_lad_data_config = "ha_lad_data_config";
  /**
   * Fourteen keys, counting the heading above, all starting with ha_lad_data_config and none with
   * a _desc partner. Some column tokens appear in ha_lad_info too, as database_mode does. The
   * differing prefix keeps the literals distinct: ha_lad_data_config_database_mode versus
   * ha_lad_info_database_mode.
   */
  public static final String ha_lad_data_config_dest_id = "ha_lad_data_config_dest_id";
  public static final String ha_lad_data_config_con_id = "ha_lad_data_config_con_id";
  public static final String ha_lad_data_config_db_unique_name = "ha_lad_data_config_db_unique_name";
  public static final String ha_lad_data_config_destination = "ha_lad_data_config_destination";
  public static final String ha_lad_data_config_register = "ha_lad_data_config_register";
  public static final String ha_lad_data_config_type = "ha_lad_data_config_type";
  public static final String ha_lad_data_config_alternate = "ha_lad_data_config_alternate";
  public static final String ha_lad_data_config_transmit_mode = "ha_lad_data_config_transmit_mode";
  public static final String ha_lad_data_config_valid_type = "ha_lad_data_config_valid_type";
  public static final String ha_lad_data_config_valid_role = "ha_lad_data_config_valid_role";
  public static final String ha_lad_data_config_compression = "ha_lad_data_config_compression";
  public static final String ha_lad_data_config_database_mode = "ha_lad_data_config_database_mode";
  public static final String ha_lad_data_config_group = "ha_lad_data_config_group";
  public static final String ha_lad_data_config_priority = "ha_lad_data_config_priority";


}
