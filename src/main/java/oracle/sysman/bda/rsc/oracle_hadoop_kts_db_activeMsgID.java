/*
 * Defines the lookup keys for the KTS DB Active bundle as public string constants, each holding
 * its own field name as its value. oracle_hadoop_kts_db_activeMsg builds its contents table from
 * these constants, and callers pass the same constants to getString, so each key is spelled in one
 * place and shared by both sides.
 */
package oracle.sysman.bda.rsc;

/**
 * Holds only static fields, with no methods and no instance state.
 */
public class oracle_hadoop_kts_db_activeMsgID
{
    /**
     * These are compile-time constants, so classes that use them copy the value in when they are
     * compiled; changing a value means rebuilding those classes and keeping the bundle row in
     * step.
     */
    public static final String oracle_hadoop_kts_db_active = "oracle_hadoop_kts_db_active";
    public static final String metric_url = "metric_url";
    public static final String oracle_hadoop_kts_db_active_response = "oracle_hadoop_kts_db_active_response";
    public static final String oracle_hadoop_kts_db_active_state = "oracle_hadoop_kts_db_active_state";
    public static final String oracle_hadoop_kts_db_active_status = "oracle_hadoop_kts_db_active_status";
    public static final String cm_url = "cm_url";
    public static final String metric_metadata = "metric_metadata";
    public static final String cm_cred_type = "cm_cred_type";
    public static final String cmTargetName = "cmTargetName";
    /**
     * This key and the _clear key below name the down and up message patterns, each filled with
     * one argument in place of {0}.
     */
    public static final String oracle_hadoop_kts_db_active_response_status = "oracle_hadoop_kts_db_active_response_status";
    public static final String oracle_hadoop_kts_db_active_response_status_clear = "oracle_hadoop_kts_db_active_response_status_clear";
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
     * Its pattern takes two arguments, a label for {0} and a value for {1}.
     */
    public static final String threshold_metric_msg = "threshold_metric_msg";
    public static final String hadoop_kts_db_active_response = "hadoop_kts_db_active_response";

    public static final String hadoop_kts_db_active_rolestate = "hadoop_kts_db_active_rolestate";    
    public static final String hadoop_kts_db_active_status = "hadoop_kts_db_active_status";



}
