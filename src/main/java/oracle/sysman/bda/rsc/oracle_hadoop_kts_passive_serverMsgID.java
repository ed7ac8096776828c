/*
 * Lists the key strings for the KTS Passive Server bundle as public constants, each equal to its
 * own field name. oracle_hadoop_kts_passive_serverMsg keys its rows with these constants, and
 * callers use the same constants for getString, so a key is written once for both the table and
 * its lookups.
 */
package oracle.sysman.bda.rsc;

/**
 * Contains only static constants, with no methods and no instances.
 */
public class oracle_hadoop_kts_passive_serverMsgID
{
    /**
     * Compile-time constants are copied into each class that reads them, so changing a value needs
     * those classes recompiled along with the bundle row.
     */
    public static final String oracle_hadoop_kts_passive_server = "oracle_hadoop_kts_passive_server";
    public static final String metric_url = "metric_url";
    public static final String oracle_hadoop_kts_passive_server_response = "oracle_hadoop_kts_passive_server_response";
    public static final String oracle_hadoop_kts_passive_server_state = "oracle_hadoop_kts_passive_server_state";
    public static final String oracle_hadoop_kts_passive_server_status = "oracle_hadoop_kts_passive_server_status";
    public static final String cm_url = "cm_url";
    public static final String metric_metadata = "metric_metadata";
    public static final String cm_cred_type = "cm_cred_type";
    public static final String cmTargetName = "cmTargetName";
    /**
     * Names the one-argument down pattern; the _clear key below names the one-argument up pattern.
     */
    public static final String oracle_hadoop_kts_passive_server_response_status = "oracle_hadoop_kts_passive_server_response_status";
    public static final String oracle_hadoop_kts_passive_server_response_status_clear = "oracle_hadoop_kts_passive_server_response_status_clear";
    public static final String service_role = "service_role";
    public static final String cloudera_event_id = "cloudera_event_id";
    public static final String cloudera_event_content = "cloudera_event_content";
    public static final String event_severity = "event_severity";
    public static final String event_url = "event_url";
    public static final String cmClusterName = "cmClusterName";
    public static final String cloudera_events = "cloudera_events";
    public static final String hadoop_service = "hadoop_service";
    public static final String cmServiceName = "cmServiceName";
    /**
     * Its pattern takes two arguments: the message text for {0} and the details location for {1}.
     */
    public static final String cloudera_event_msg = "cloudera_event_msg";
    public static final String alerts_rate = "alerts_rate";
    public static final String cpu_system_rate = "cpu_system_rate";
    public static final String cpu_user_rate = "cpu_user_rate";
    public static final String events_critical_rate = "events_critical_rate";
    public static final String events_important_rate = "events_important_rate";
    public static final String events_informational_rate = "events_informational_rate";

    public static final String threshold_metric_msg = "threshold_metric_msg";
    public static final String hadoop_kts_passive_server_response = "hadoop_kts_passive_server_response";

    /**
     * The rolestate and status keys below are separate from the
     * oracle_hadoop_kts_passive_server_state and _status keys above, even where the display text
     * is the same.
     */
    public static final String hadoop_kts_passive_server_rolestate = "hadoop_kts_passive_server_rolestate";    
    public static final String hadoop_kts_passive_server_status = "hadoop_kts_passive_server_status";



}
