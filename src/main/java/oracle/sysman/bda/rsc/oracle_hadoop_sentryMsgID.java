/*
 * Declares the string keys for the Sentry service's phrases, each value identical to its field
 * name; oracle_hadoop_sentryMsg maps every one of them to English text.
 */
package oracle.sysman.bda.rsc;

/**
 * Callers reference these constants instead of literal keys. Because they are compile-time
 * constants, their values are copied into the calling classes, so a changed value only takes
 * effect once those classes are recompiled.
 */
public class oracle_hadoop_sentryMsgID 
{

  /**
   * Constants for phrase IDs
   */    
  public static final String oracle_hadoop_sentry = "oracle_hadoop_sentry"; 
  public static final String metric_url = "metric_url"; 
  public static final String oracle_hadoop_sentry_response = "oracle_hadoop_sentry_response"; 
  public static final String oracle_hadoop_sentry_state = "oracle_hadoop_sentry_state"; 
  public static final String oracle_hadoop_sentry_status = "oracle_hadoop_sentry_status"; 
  public static final String cm_url = "cm_url"; 
  public static final String metric_metadata = "metric_metadata"; 
  public static final String cm_cred_type = "cm_cred_type"; 
  public static final String cmTargetName = "cmTargetName"; 
  public static final String oracle_hadoop_sentry_response_status = "oracle_hadoop_sentry_response_status"; 
  public static final String oracle_hadoop_sentry_response_status_clear = "oracle_hadoop_sentry_response_status_clear"; 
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
  /**
   * From here to events_informational_rate the keys label per-second metrics, which
   * threshold_metric_msg reports as '{0} (per second) is {1}'.
   */
  public static final String alerts_rate = "alerts_rate"; 
  public static final String cpu_system_rate = "cpu_system_rate"; 
  public static final String cpu_user_rate = "cpu_user_rate"; 
  public static final String events_critical_rate = "events_critical_rate"; 
  public static final String events_important_rate = "events_important_rate"; 
  public static final String events_informational_rate = "events_informational_rate"; 
  public static final String threshold_metric_msg = "threshold_metric_msg"; 
  /**
   * These three carry the same labels as the oracle_hadoop_sentry_* response, state and status
   * keys above, and both sets must stay in the bundle for as long as any code looks them up.
   */
  public static final String hadoop_sentry_response = "hadoop_sentry_response"; 
  public static final String hadoop_sentry_state = "hadoop_sentry_state"; 
  public static final String hadoop_sentry_status = "hadoop_sentry_status"; 

}
