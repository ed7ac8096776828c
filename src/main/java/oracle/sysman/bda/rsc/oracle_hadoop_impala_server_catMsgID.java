/*
 * Names the message keys of the oracle_hadoop_impala_server_cat target as string constants whose
 * values equal their own field names, so callers can refer to keys through compile-checked
 * identifiers instead of retyping literals. The class has no methods or instance state and only
 * holds static final values.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_impala_server_catMsgID 
{
  /**
   * Each value is a compile-time constant, so javac copies it into every class that reads it;
   * after a value changes, those classes must be recompiled or they keep the old string.
   */
  public static final String oracle_hadoop_impala_server_cat = "oracle_hadoop_impala_server_cat";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_impala_server_cat_response = "oracle_hadoop_impala_server_cat_response";
  public static final String oracle_hadoop_impala_server_cat_state = "oracle_hadoop_impala_server_cat_state";
  public static final String oracle_hadoop_impala_server_cat_status = "oracle_hadoop_impala_server_cat_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  /**
   * Keys are compared as exact, case-sensitive strings, so each value must match its key character
   * for character, mixed-case ones such as cmTargetName included.
   */
  public static final String cmTargetName = "cmTargetName";
  public static final String oracle_hadoop_impala_server_cat_response_status = "oracle_hadoop_impala_server_cat_response_status";
  public static final String oracle_hadoop_impala_server_cat_response_status_clear = "oracle_hadoop_impala_server_cat_response_status_clear";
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
  
  /**
   * These unprefixed keys are separate from the oracle_-prefixed response and status keys above,
   * so both sets are needed and neither stands in for the other.
   */
  public static final String hadoop_impala_server_cat_response="hadoop_impala_server_cat_response";
  public static final String hadoop_impala_server_cat_rolestate="hadoop_impala_server_cat_rolestate";
  public static final String hadoop_impala_server_cat_status="hadoop_impala_server_cat_status";

  


}
