/*
 * Keys for oracle_hadoop_hbaseMsg. Each literal equals its field name and is matched by exactly
 * one bundle row through exact, case-sensitive comparison.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hbaseMsgID {
    /**
     * The bundle maps this key to the display name "HBase", a natural argument for the {0} of the
     * two status patterns.
     */
    public static final String oracle_hadoop_hbase = "oracle_hadoop_hbase";
    public static final String metric_url = "metric_url" ;
    public static final String hadoop_hbase_response = "hadoop_hbase_response" ;
    public static final String hadoop_hbase_state = "hadoop_hbase_state" ;
    public static final String hadoop_hbase_status = "hadoop_hbase_status" ;
    public static final String cm_url = "cm_url" ;
    public static final String metric_metadata = "metric_metadata";
    public static final String cm_cred_type = "cm_cred_type" ;
    public static final String cmTargetName = "cmTargetName";
    /**
     * Down and up status pattern keys. Each maps to a one-placeholder pattern in the bundle.
     */
    public static final String oracle_hadoop_hbase_response_status = "oracle_hadoop_hbase_response_status" ;
    public static final String oracle_hadoop_hbase_response_status_clear = "oracle_hadoop_hbase_response_status_clear" ;
    public static final String service_role="service_role";
    public static final String cloudera_event_id="cloudera_event_id";
    public static final String cloudera_event_content="cloudera_event_content";
    public static final String event_severity = "event_severity";
    public static final String event_url = "event_url";
    public static final String cmClusterName = "cmClusterName";
    public static final String cloudera_events = "cloudera_events";
    public static final String hadoop_service = "hadoop_service";
    public static final String cmServiceName = "cmServiceName";
    public static final String cloudera_event_msg = "cloudera_event_msg";
    /**
     * The rate keys share their literals with the Flume key classes. Each bundle still needs its
     * own row for them, because lookup is per bundle.
     */
    public static final String alerts_rate = "alerts_rate";
    public static final String cpu_system_rate = "cpu_system_rate";
    public static final String cpu_user_rate = "cpu_user_rate";
    public static final String events_critical_rate = "events_critical_rate";
    public static final String events_important_rate = "events_important_rate";
    public static final String events_informational_rate = "events_informational_rate";
    /**
     * Keyed to "{0} (per second) is {1}", so callers supply two arguments: a label and a value.
     */
    public static final String threshold_metric_msg = "threshold_metric_msg";
}
