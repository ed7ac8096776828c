/*
 * Gives every key in oracle_hadoop_impala_statestoreMsg a string constant of the same spelling, so
 * code can fetch that bundle's texts without typing key literals. The class carries only static
 * final fields. Constants and bundle rows must be kept in step by hand, since nothing checks that
 * a constant has a row.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_impala_statestoreMsgID 
{
  /**
   * Because each value is a compile-time constant, it is inlined into users when they compile, so
   * a changed value only reaches them after they are rebuilt.
   */
  public static final String oracle_hadoop_impala_statestore = "oracle_hadoop_impala_statestore";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_impala_statestore_response = "oracle_hadoop_impala_statestore_response";
  public static final String oracle_hadoop_impala_statestore_state = "oracle_hadoop_impala_statestore_state";
  public static final String oracle_hadoop_impala_statestore_status = "oracle_hadoop_impala_statestore_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * In the bundle, both of these keys select texts that take one {0} argument, so a caller that
   * formats one can format the other with the same argument.
   */
  public static final String oracle_hadoop_impala_statestore_response_status = "oracle_hadoop_impala_statestore_response_status";
  public static final String oracle_hadoop_impala_statestore_response_status_clear = "oracle_hadoop_impala_statestore_response_status_clear";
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
   * threshold_metric_msg formats two values: with "Alerts" and 2 it reads "Alerts (per second) is
   * 2".
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
  
  public static final String hadoop_impala_statestore_response="hadoop_impala_statestore_response";
  public static final String hadoop_impala_statestore_rolestate="hadoop_impala_statestore_rolestate";
  public static final String hadoop_impala_statestore_status="hadoop_impala_statestore_status";

}
