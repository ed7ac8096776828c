/*
 * Lists the Impala Llama message keys as String constants, and each value equals its field name.
 * The 31 constants match the 31 rows of oracle_hadoop_impala_llamaMsg one for one, in the same
 * order. Because the values are compile-time constants inlined into callers, a changed value
 * reaches those callers only after they are recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_impala_llamaMsgID
{
  public static final String oracle_hadoop_impala_llama = "oracle_hadoop_impala_llama";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_impala_llama_response = "oracle_hadoop_impala_llama_response";
  public static final String oracle_hadoop_impala_llama_state = "oracle_hadoop_impala_llama_state";
  public static final String oracle_hadoop_impala_llama_status = "oracle_hadoop_impala_llama_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * This key and the _clear key that follows carry the down and "{0} is Up." texts in the bundle;
   * both need one argument for {0}.
   */
  public static final String oracle_hadoop_impala_llama_response_status = "oracle_hadoop_impala_llama_response_status";
  public static final String oracle_hadoop_impala_llama_response_status_clear = "oracle_hadoop_impala_llama_response_status_clear";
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
   * These are the shared rate keys, spelled the same as in the Hue and Impala daemon ID classes.
   */
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  public static final String threshold_metric_msg = "threshold_metric_msg";
  public static final String hadoop_impala_llama_response = "hadoop_impala_llama_response";
  /**
   * Uses rolestate, unlike the prefixed key set above, which uses state; the bundle gives it the
   * text "Role State".
   */
  public static final String hadoop_impala_llama_rolestate = "hadoop_impala_llama_rolestate";
  public static final String hadoop_impala_llama_status = "hadoop_impala_llama_status";


}
