/*
 * Turns each key of oracle_hadoop_kafkaMsg into a constant of the same spelling, so Kafka target
 * code can name bundle entries without raw literals. The fields are static and final. Nothing here
 * checks that a constant has a matching bundle row, so a new key has to be added in both places.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_kafkaMsgID 
{
  /**
   * Every value is a compile-time constant and is inlined into callers, which therefore need
   * rebuilding if a value changes.
   */
  public static final String oracle_hadoop_kafka = "oracle_hadoop_kafka";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_kafka_response = "oracle_hadoop_kafka_response";
  public static final String oracle_hadoop_kafka_state = "oracle_hadoop_kafka_state";
  public static final String oracle_hadoop_kafka_status = "oracle_hadoop_kafka_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * These two keys hold texts with one {0} argument; the clear text formatted with "k1" reads "k1
   * is Up."
   */
  public static final String oracle_hadoop_kafka_response_status = "oracle_hadoop_kafka_response_status";
  public static final String oracle_hadoop_kafka_response_status_clear = "oracle_hadoop_kafka_response_status_clear";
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
   * Unlike the broker, this target uses hadoop_kafka_state rather than a rolestate key.
   */
  public static final String hadoop_kafka_response="hadoop_kafka_response";
  public static final String hadoop_kafka_state="hadoop_kafka_state";
  public static final String hadoop_kafka_status="hadoop_kafka_status";
}
