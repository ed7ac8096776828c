/*
 * Holds the string keys used by oracle_hadoop_failoverctlMsg. Each literal equals its field name,
 * and each one has exactly one row in that bundle. Adding a key here does nothing until a matching
 * row is added there.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_failoverctlMsgID {
    public static final String hadoop_failoverctl_response = "hadoop_failoverctl_response";
    public static final String hadoop_failoverctl_status = "hadoop_failoverctl_status";
    public static final String metric_url = "metric_url";
    public static final String hadoop_failoverctl_rolestate = "hadoop_failoverctl_rolestate";
    /**
     * The spaces before the semicolon are layout only; the key is exactly cm_url.
     */
    public static final String cm_url = "cm_url" ;
    public static final String metric_metadata = "metric_metadata";
    public static final String cm_cred_type = "cm_cred_type" ;
    public static final String oracle_hadoop_failoverctl = "oracle_hadoop_failoverctl";
    public static final String oracle_hadoop_failoverctl_response_status = "oracle_hadoop_failoverctl_response_status";
    public static final String oracle_hadoop_failoverctl_response_status_clear = "oracle_hadoop_failoverctl_response_status_clear";
    public static final String service_role="service_role";
    /**
     * From here on the literals are the same as those in the flume, hbase and datanode key
     * classes. Each bundle is looked up on its own, so the shared strings do not clash across
     * bundles.
     */
    public static final String cloudera_event_id="cloudera_event_id";
    public static final String cloudera_event_content="cloudera_event_content";
    public static final String event_severity="event_severity";
    public static final String event_url="event_url";
    public static final String cmClusterName="cmClusterName";
    public static final String cloudera_events="cloudera_events";
    public static final String hadoop_service="hadoop_service";
    public static final String cmServiceName="cmServiceName";
    public static final String cloudera_event_msg="cloudera_event_msg";
    /**
     * Listed last, but position is irrelevant: the bundle row for this key sits just before the
     * cloudera_event_msg row, and lookup goes by string, not by order.
     */
    public static final String cmTargetName = "cmTargetName";
}
