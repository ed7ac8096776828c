/*
 * Holds the key strings for the oracle_hadoop_hbase_regionserverMsg bundle. Each of the 28
 * constants keys exactly one row in that bundle's contents table, and callers pass the constant to
 * getString for the English text. These are compile-time constants inlined into reading classes,
 * so changing a value requires recompiling them. Apart from the role state key, each value equals
 * its field name.
 */
package oracle.sysman.bda.rsc;

/** MessageIDs for Resource bundle for the default locale - English **/
public class oracle_hadoop_hbase_regionserverMsgID {

  public static final String oracle_hadoop_hbase_regionserver = "oracle_hadoop_hbase_regionserver";
  public static final String metric_url = "metric_url";
  public static final String hadoop_hbase_regionserver_response = "hadoop_hbase_regionserver_response";
  /**
   * The field is named rolestate, but its key string ends in _state, and the Role State row in the
   * bundle is stored under that string. Lookups through this constant therefore work, while the
   * literal 'hadoop_hbase_regionserver_rolestate' is not a key in that bundle.
   */
  public static final String hadoop_hbase_regionserver_rolestate = "hadoop_hbase_regionserver_state";
  public static final String hadoop_hbase_regionserver_status = "hadoop_hbase_regionserver_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  public static final String oracle_hadoop_hbase_regionserver_response_status = "oracle_hadoop_hbase_regionserver_response_status";
  public static final String oracle_hadoop_hbase_regionserver_response_status_clear = "oracle_hadoop_hbase_regionserver_response_status_clear";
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
  public static final String threshold_metric_msg = "threshold_metric_msg";
};

// EOF
