/*
 * Gives each message key of the database service bundle a compile-time String constant whose value
 * is exactly its own name, so code can name a key through a checked identifier instead of a
 * literal. The constants form groups: target properties, DBService_stats counters with _delta
 * twins, metric history, wait class, comparison, active session history and averaged history
 * columns, alert messages, per-instance performance columns, and resource consumer group mappings.
 * oracle_dbserviceMsg holds display text for a subset of these keys. The class has no methods and
 * no mutable state.
 */
package oracle.sysman.db.rsc;

/**
 * A plain class of constants rather than an interface, so oracle_dbserviceMsg does not inherit
 * these names and repeats each key as a literal, and callers write oracle_dbserviceMsgID.name.
 * Every field is a static final String with a literal initializer, so its value is inlined into
 * each using class at compile time, and a changed value reaches a caller only after that caller is
 * recompiled.
 */
public class oracle_dbserviceMsgID
{
  /**
   * Like every constant here, the value matches the name character for character.
   * oracle_dbserviceMsg looks the text up under the same literal, so the two spellings must stay
   * identical.
   */
  public static final String oracle_database_service                                               = "oracle_database_service";
  public static final String response                                                              = "response";
  public static final String response_desc                                                         = "response_desc";
  public static final String response_serviceupcount                                               = "response_serviceupcount";
  public static final String response_svc_up_count                                                 = "response_svc_up_count";
  public static final String response_svc_up_count_desc                                            = "response_svc_up_count_desc";
  public static final String response_status                                                       = "response_status";
  /**
   * Several keys come as a label and a _desc partner. In oracle_dbserviceMsg both response_status
   * and response_status_desc resolve to Status, but they are separate rows, so editing one text
   * leaves the other unchanged.
   */
  public static final String response_status_desc                                                  = "response_status_desc";
  /**
   * DBName and db_name are separate keys that oracle_dbserviceMsg maps to the same Database Name
   * text. Because lookup is exact in case and spelling, neither one stands in for the other.
   */
  public static final String DBName                                                                = "DBName";
  public static final String service_name                                                          = "service_name";
  public static final String oracle_home                                                           = "oracle_home";
  public static final String machine_name                                                          = "machine_name";
  public static final String port                                                                  = "port";
  public static final String protocol                                                              = "protocol";
  public static final String sid                                                                   = "sid";
  /**
   * Differs from oracle_database_service by the capital S and the ServiceName suffix; the bundle
   * gives it the text Database Service Name.
   */
  public static final String oracle_database_ServiceName                                           = "oracle_database_ServiceName";
  public static final String preferred_connect_string                                              = "preferred_connect_string";

  // DBService characteristics
  public static final String DBService_stats                                                       = "DBService_stats";

  /**
   * These keys and the rest of this group, through DBService_stats_Elapsed_time_delta, have no row
   * in oracle_dbserviceMsg's table. Resolving them through that bundle alone throws
   * MissingResourceException.
   */
  public static final String DBService_stats_instance                                              = "DBService_stats_instance";
  public static final String DBService_stats_inst_ctime                                            = "DBService_stats_inst_ctime";
  public static final String DBService_stats_data_ctime                                            = "DBService_stats_data_ctime";
  /**
   * Eleven counter keys, DBTime through txns, each have a _delta twin further down in the same
   * order. Appending _delta to any of these eleven values yields an existing key, for example
   * DBService_stats_DBcpu and DBService_stats_DBcpu_delta.
   */
  public static final String DBService_stats_DBTime                                                = "DBService_stats_DBTime";
  public static final String DBService_stats_DBcpu                                                 = "DBService_stats_DBcpu";
  public static final String DBService_stats_IO_wtime                                              = "DBService_stats_IO_wtime";
  public static final String DBService_stats_appl_wtime                                            = "DBService_stats_appl_wtime";
  public static final String DBService_stats_clus_wtime                                            = "DBService_stats_clus_wtime";
  public static final String DBService_stats_conc_wtime                                            = "DBService_stats_conc_wtime";
  public static final String DBService_stats_physrds                                               = "DBService_stats_physrds";
  public static final String DBService_stats_physwrts                                              = "DBService_stats_physwrts";
  public static final String DBService_stats_execs                                                 = "DBService_stats_execs";
  public static final String DBService_stats_calls                                                 = "DBService_stats_calls";
  public static final String DBService_stats_txns                                                  = "DBService_stats_txns";
  /**
   * First of the eleven _delta keys; their order matches the raw counter run above.
   */
  public static final String DBService_stats_DBTime_delta                                          = "DBService_stats_DBTime_delta";
  public static final String DBService_stats_DBcpu_delta                                           = "DBService_stats_DBcpu_delta";
  public static final String DBService_stats_IO_wtime_delta                                        = "DBService_stats_IO_wtime_delta";
  public static final String DBService_stats_appl_wtime_delta                                      = "DBService_stats_appl_wtime_delta";
  public static final String DBService_stats_clus_wtime_delta                                      = "DBService_stats_clus_wtime_delta";
  public static final String DBService_stats_conc_wtime_delta                                      = "DBService_stats_conc_wtime_delta";
  public static final String DBService_stats_physrds_delta                                         = "DBService_stats_physrds_delta";
  public static final String DBService_stats_physwrts_delta                                        = "DBService_stats_physwrts_delta";
  public static final String DBService_stats_execs_delta                                           = "DBService_stats_execs_delta";
  public static final String DBService_stats_calls_delta                                           = "DBService_stats_calls_delta";
  public static final String DBService_stats_txns_delta                                            = "DBService_stats_txns_delta";
  /**
   * cpuUtil and Elapsed_time_delta close the group without a raw twin. Stripping _delta from
   * DBService_stats_Elapsed_time_delta gives DBService_stats_Elapsed_time, which is not a key
   * here.
   */
  public static final String DBService_stats_cpuUtil                                               = "DBService_stats_cpuUtil";
  public static final String DBService_stats_Elapsed_time_delta                                    = "DBService_stats_Elapsed_time_delta";


  /**
   * These sit apart from the other target properties, but in the bundle they resolve to Associated
   * Database Type and Database Name.
   */
  public static final String dbtype                                                                = "dbtype";
  public static final String db_name                                                               = "db_name";

  public static final String service_history                                                       = "service_history";

  /**
   * Column keys of the service_history table. The bundle's texts give the units: the two per-call
   * times are in microseconds, and the other two are rates per second.
   */
  public static final String met_hist_time                                                         = "met_hist_time";
  public static final String met_hist_cpu_call                                                     = "met_hist_cpu_call";
  public static final String met_hist_db_call                                                      = "met_hist_db_call";
  public static final String met_hist_db_time                                                      = "met_hist_db_time";
  public static final String met_hist_call                                                         = "met_hist_call";

  /**
   * The wait_class keys and the service_wait_class keys below are separate sets; only the
   * wait_class set has text in oracle_dbserviceMsg.
   */
  public static final String wait_class                                                            = "wait_class";
  public static final String wait_class_class_num                                                  = "wait_class_class_num";
  public static final String wait_class_total_waits                                                = "wait_class_total_waits";
  public static final String wait_class_time_waited                                                = "wait_class_time_waited";

  /**
   * comp_wait_perf and comp_perf, further down, differ only by the wait segment. The bundle
   * defines comp_wait_perf with its _desc and wait_percent keys, but not comp_perf.
   */
  public static final String comp_wait_perf                                                        = "comp_wait_perf";
  public static final String comp_wait_perf_desc                                                   = "comp_wait_perf_desc";
  public static final String comp_wait_perf_wait_percent                                           = "comp_wait_perf_wait_percent";
  public static final String comp_wait_perf_wait_percent_desc                                      = "comp_wait_perf_wait_percent_desc";

  /**
   * A heading plus four columns for active session history, labelled in the bundle Sample Time,
   * CPU, User I/O and Other.
   */
  public static final String active_sess_hist                                                      = "active_sess_hist";
  public static final String active_sess_hist_time                                                 = "active_sess_hist_time";
  public static final String active_sess_hist_cpu                                                  = "active_sess_hist_cpu";
  public static final String active_sess_hist_userio                                               = "active_sess_hist_userio";
  public static final String active_sess_hist_other                                                = "active_sess_hist_other";

  public static final String service_history_avg                                                   = "service_history_avg";

  /**
   * Unlike the met_hist columns, every met_hist_avg key has a _desc partner. In the bundle each
   * partner carries the same text as its label.
   */
  public static final String met_hist_avg                                                          = "met_hist_avg";
  public static final String met_hist_avg_desc                                                     = "met_hist_avg_desc";
  public static final String met_hist_avg_cpu_call                                                 = "met_hist_avg_cpu_call";
  public static final String met_hist_avg_cpu_call_desc                                            = "met_hist_avg_cpu_call_desc";
  public static final String met_hist_avg_db_call                                                  = "met_hist_avg_db_call";
  public static final String met_hist_avg_db_call_desc                                             = "met_hist_avg_db_call_desc";
  public static final String met_hist_avg_db_time                                                  = "met_hist_avg_db_time";
  public static final String met_hist_avg_db_time_desc                                             = "met_hist_avg_db_time_desc";
  public static final String met_hist_avg_call                                                     = "met_hist_avg_call";
  public static final String met_hist_avg_call_desc                                                = "met_hist_avg_call_desc";

  /**
   * The clear message takes no argument. The bundle text for Response_Status_alertmessage carries
   * a {0} slot that the caller's value replaces. The far sync ID interface uses the same two key
   * strings, and each resolves only against whichever bundle the caller loaded.
   */
  public static final String Response_Status_clearalertmessage                                     = "Response_Status_clearalertmessage";
  public static final String Response_Status_alertmessage                                          = "Response_Status_alertmessage";

  // Performance
  public static final String service_met_hist_instance                                             = "service_met_hist_instance";
  /**
   * Per-instance performance columns. Each service_met_hist key mirrors a met_hist key with a
   * service_ prefix, and an _instance key is added. The bundle defines none of the keys from here
   * through service_met_hist_avg_call.
   */
  public static final String service_met_hist_time                                                 = "service_met_hist_time";
  public static final String service_met_hist_cpu_call                                             = "service_met_hist_cpu_call";
  public static final String service_met_hist_db_call                                              = "service_met_hist_db_call";
  public static final String service_met_hist_db_time                                              = "service_met_hist_db_time";
  public static final String service_met_hist_call                                                 = "service_met_hist_call";

  /**
   * Same shape as the wait_class group, with service_ prefixed and an _instance column added. The
   * class column ends in class rather than class_num.
   */
  public static final String service_wait_class                                                    = "service_wait_class";
  public static final String service_wait_class_instance                                           = "service_wait_class_instance";
  public static final String service_wait_class_class                                              = "service_wait_class_class";
  public static final String service_wait_class_total_waits                                        = "service_wait_class_total_waits";
  public static final String service_wait_class_time_waited                                        = "service_wait_class_time_waited";

  /**
   * Has no text in oracle_dbserviceMsg, unlike comp_wait_perf_wait_percent.
   */
  public static final String comp_perf                                                             = "comp_perf";
  public static final String comp_perf_wait_percent                                                = "comp_perf_wait_percent";

  /**
   * The averaged per-instance columns mirror the met_hist_avg keys with the service_ prefix but
   * have no _desc partners.
   */
  public static final String service_met_hist_avg_instance                                         = "service_met_hist_avg_instance";
  public static final String service_met_hist_avg_cpu_call                                         = "service_met_hist_avg_cpu_call";
  public static final String service_met_hist_avg_db_call                                          = "service_met_hist_avg_db_call";
  public static final String service_met_hist_avg_db_time                                          = "service_met_hist_avg_db_time";
  public static final String service_met_hist_avg_call                                             = "service_met_hist_avg_call";

  /**
   * The three resource consumer group keys are long literals that oracle_dbserviceMsg repeats
   * verbatim. The bundle gives _ECM the mappings title, and _ECM_NAME and _ECM_STATUS the texts
   * Resource Consumer Group and Status.
   */
  public static final String oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM_NAME = "oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM_NAME";
  public static final String oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM         = "oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM";
  public static final String oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM_STATUS      = "oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM_STATUS";

}
