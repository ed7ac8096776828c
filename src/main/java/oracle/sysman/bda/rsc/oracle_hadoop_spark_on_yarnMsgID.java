/*
 * Names the 31 keys of the oracle_hadoop_spark_on_yarnMsg bundle as string constants, each value
 * spelled like its field. The bundle rows and the code asking for a text both refer to these
 * fields, so each key is spelled in one place. The values are compile-time constants that are
 * copied into each class reading them, so after a change those classes must be recompiled as well.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_spark_on_yarnMsgID {

  public static final String oracle_hadoop_spark_on_yarn = "oracle_hadoop_spark_on_yarn";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_spark_on_yarn_response = "oracle_hadoop_spark_on_yarn_response";
  public static final String oracle_hadoop_spark_on_yarn_state = "oracle_hadoop_spark_on_yarn_state";
  public static final String oracle_hadoop_spark_on_yarn_status = "oracle_hadoop_spark_on_yarn_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * In the bundle this key's text has one {0} slot for a target that is unreachable, down or
   * non-existent. The _clear key after it gives "{0} is Up." for the same slot.
   */
  public static final String oracle_hadoop_spark_on_yarn_response_status = "oracle_hadoop_spark_on_yarn_response_status";
  public static final String oracle_hadoop_spark_on_yarn_response_status_clear = "oracle_hadoop_spark_on_yarn_response_status_clear";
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
   * Keys a two-slot text in which {0} takes the Cloudera message and {1} the place to visit for
   * details.
   */
  public static final String cloudera_event_msg = "cloudera_event_msg";
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  /**
   * Keys "{0} (per second) is {1}", where {0} is a metric label such as the "Alerts" text and {1}
   * is its value.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
  /**
   * These three keys are distinct from the oracle_-prefixed response, state and status keys at the
   * top, but the bundle maps both sets to the same three texts.
   */
  public static final String hadoop_spark_on_yarn_response = "hadoop_spark_on_yarn_response";
  public static final String hadoop_spark_on_yarn_state = "hadoop_spark_on_yarn_state";
  public static final String hadoop_spark_on_yarn_status = "hadoop_spark_on_yarn_status";

}
