/*
 * Keys for oracle_hadoop_flumeMsg, each a literal identical to its field name and each matched by
 * exactly one row in that bundle. The bundle pairs them with texts by exact string equality.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_flumeMsgID {
    public static final String oracle_hadoop_flume = "oracle_hadoop_flume";
    public static final String metric_url = "metric_url" ;
    public static final String hadoop_flume_response = "hadoop_flume_response" ;
    public static final String hadoop_flume_state = "hadoop_flume_state" ;
    public static final String hadoop_flume_status = "hadoop_flume_status" ;
    public static final String cm_url = "cm_url" ;
    public static final String metric_metadata = "metric_metadata";
    public static final String cm_cred_type = "cm_cred_type" ;
    public static final String cmTargetName = "cmTargetName";
    /**
     * This key and the _clear key below map to the down and up status patterns. Both take the
     * target's display text as {0}.
     */
    public static final String oracle_hadoop_flume_response_status = "oracle_hadoop_flume_response_status" ;
    public static final String oracle_hadoop_flume_response_status_clear = "oracle_hadoop_flume_response_status_clear" ;
    public static final String service_role="service_role";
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
     * The _rate keys map to plain labels. threshold_metric_msg then embeds such a label as {0},
     * with the value as {1}.
     */
    public static final String alerts_rate="alerts_rate";
    public static final String cpu_system_rate="cpu_system_rate";
    public static final String cpu_user_rate="cpu_user_rate";
    public static final String events_critical_rate="events_critical_rate";
    public static final String events_important_rate="events_important_rate";
    public static final String events_informational_rate="events_informational_rate";
    /**
     * The last key. Anything added after it needs a matching row in oracle_hadoop_flumeMsg, or
     * lookups for it throw MissingResourceException.
     */
    public static final String threshold_metric_msg="threshold_metric_msg";
}
