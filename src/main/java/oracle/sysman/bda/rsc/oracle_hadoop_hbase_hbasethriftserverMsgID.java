/*
 * Holds the key strings for the oracle_hadoop_hbase_hbasethriftserverMsg bundle. Each of the 28
 * constants is the first element of exactly one key/value row in that bundle's contents table, and
 * callers pass the same constant to getString to fetch its English text. Each value equals its
 * field name. As static final Strings set from literals, these are compile-time constants that
 * javac copies into every class that reads them, so a changed value reaches a caller only after
 * that caller is recompiled.
 */
package oracle.sysman.bda.rsc;

/** MessageIDs for Resource bundle for the default locale - English **/
public class oracle_hadoop_hbase_hbasethriftserverMsgID {

  public static final String oracle_hadoop_hbase_hbasethriftserver = "oracle_hadoop_hbase_hbasethriftserver";
  public static final String metric_url = "metric_url";
  public static final String hadoop_hbase_hbasethriftserver_response = "hadoop_hbase_hbasethriftserver_response";
  public static final String hadoop_hbase_hbasethriftserver_state = "hadoop_hbase_hbasethriftserver_state";
  public static final String hadoop_hbase_hbasethriftserver_status = "hadoop_hbase_hbasethriftserver_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * Keys the failure alert text, and the _clear key on the next line keys its recovery
   * counterpart; both formats take the target name as their only argument {0}.
   */
  public static final String oracle_hadoop_hbase_hbasethriftserver_response_status = "oracle_hadoop_hbase_hbasethriftserver_response_status";
  public static final String oracle_hadoop_hbase_hbasethriftserver_response_status_clear = "oracle_hadoop_hbase_hbasethriftserver_response_status_clear";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String cloudera_event_msg = "cloudera_event_msg";
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  /**
   * Keys the text '{0} (per second) is {1}' in this bundle; the HDFS bundle uses the same key
   * string with different wording, so the two formats cannot be swapped.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
};

// EOF
