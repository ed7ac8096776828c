/*
 * Supplies the English display strings for a database service target as a ListResourceBundle. Each
 * row of a static two-column table pairs a lookup key with the label, description or alert text
 * shown for it. ResourceBundle reads the table through getContents when the bundle is first
 * queried, then answers getString by exact key. The keys are typed here as string literals spelled
 * the same as the constants in oracle_dbserviceMsgID. This class does not implement that class, so
 * a key renamed in one file has to be renamed by hand in the other.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this bundle by its fully qualified class name, so moving the
 * package or renaming the class changes the base name callers pass. A locale sibling with a suffix
 * such as _fr would take this bundle as its parent and fall back to it for keys it lacks.
 */
public class oracle_dbserviceMsg extends ListResourceBundle {
  /**
   * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
   * map. A later duplicate key overwrites an earlier one, and a null key or value makes that load
   * throw NullPointerException.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so a caller that writes into it
    // changes the table for every later load.
    return contents;
  }

  /**
   * Lookups are case-sensitive exact matches, so DBName and db_name, or response and
   * Response_Status_alertmessage, are distinct entries even where their texts agree, as the two
   * Database Name rows do. The {0} in Response_Status_alertmessage is a MessageFormat-style slot:
   * formatting it with sales gives The Oracle Database Service sales is down. The clear message
   * takes no argument. getString on this bundle throws MissingResourceException for any key not
   * listed here, including the DBService_stats and service_met_hist keys named in
   * oracle_dbserviceMsgID.
   */
  static final Object[][] contents =
  {
    {"oracle_database_service",                                               "Oracle Database Service"},
    {"response",                                                              "Response"},
    {"response_desc",                                                         "Service up down status"},
    {"response_serviceupcount",                                               "Service Up Count on Instance (non-blocked)"},
    {"response_svc_up_count",                                                 "Service Up Count"},
    {"response_svc_up_count_desc",                                            "Service Up Count"},
    {"response_status",                                                       "Status"},
    {"response_status_desc",                                                  "Status"},
    {"service_name",                                                          "Service Name"},
    {"DBName",                                                                "Database Name"},
    {"oracle_home",                                                           "Oracle Home"},
    {"machine_name",                                                          "Listener Machine Name"},
    {"port",                                                                  "Port"},
    {"protocol",                                                              "Connection Protocol"},
    {"sid",                                                                   "Database SID"},
    {"oracle_database_ServiceName",                                           "Database Service Name"},
    {"preferred_connect_string",                                              "Preferred Connect String"},
    {"dbtype",                                                                "Associated Database Type"},
    {"db_name",                                                               "Database Name"},

    {"service_history",                                                       "Service History"},

    {"met_hist_time",                                                         "Time"},
    {"met_hist_cpu_call",                                                     "CPU time per call (in microseconds)"},
    {"met_hist_db_call",                                                      "Elapsed time per call (in microseconds)"},
    {"met_hist_db_time",                                                      "Database time per second"},
    {"met_hist_call",                                                         "Number of user calls per second"},

    {"wait_class",                                                            "Service Wait Class Details"},
    {"wait_class_class_num",                                                  "Number of the wait class"},
    {"wait_class_total_waits",                                                "Number of times waits of the class occurred for this client"},
    {"wait_class_time_waited",                                                "Amount of time spent in the class by this session"},

    {"comp_wait_perf",                                                        "Service wait performance compared to other services"},
    {"comp_wait_perf_desc",                                                   "Service wait performance compared to other services"},
    {"comp_wait_perf_wait_percent",                                           "Wait class(Except Idle) percentage"},
    {"comp_wait_perf_wait_percent_desc",                                      "Wait class(Except Idle) percentage"},

    {"active_sess_hist",                                                      "Active Session History"},
    {"active_sess_hist_time",                                                 "Sample Time"},
    {"active_sess_hist_cpu",                                                  "CPU"},
    {"active_sess_hist_userio",                                               "User I/O"},
    {"active_sess_hist_other",                                                "Other"},

    {"service_history_avg",                                                   "Average Service History"},

    {"met_hist_avg",                                                          "Average Service Metric History"},
    {"met_hist_avg_desc",                                                     "Average Service Metric History"},
    {"met_hist_avg_cpu_call",                                                 "CPU time per call (in microseconds)"},
    {"met_hist_avg_cpu_call_desc",                                            "CPU time per call (in microseconds)"},
    {"met_hist_avg_db_call",                                                  "Elapsed time per call (in microseconds)"},
    {"met_hist_avg_db_call_desc",                                             "Elapsed time per call (in microseconds)"},
    {"met_hist_avg_db_time",                                                  "Database time per second"},
    {"met_hist_avg_db_time_desc",                                             "Database time per second"},
    {"met_hist_avg_call",                                                     "Number of user calls per second"},
    {"met_hist_avg_call_desc",                                                "Number of user calls per second"},

    {"Response_Status_clearalertmessage",                                     "The Oracle Database Service is up."},
    {"Response_Status_alertmessage",                                          "The Oracle Database Service {0} is down."},
	
    {"oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM_NAME", "Resource Consumer Group"},
    {"oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM", "Database Service Resource Consumer Group Mappings"},
    {"oracle_dbservice_oracle_dbservice_rsrc_cnsgrp_DB_SERVICE_RSRC_CNSGRP_ECM_STATUS", "Status"},
  };
}
