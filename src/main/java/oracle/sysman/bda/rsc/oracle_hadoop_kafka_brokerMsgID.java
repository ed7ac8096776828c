/*
 * Holds one constant per key of oracle_hadoop_kafka_brokerMsg, each equal to its field name, so
 * broker code can fetch texts by identifier. There are only static final fields. Each constant
 * added here needs a row in the bundle, because a lookup with no row throws
 * MissingResourceException.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_kafka_brokerMsgID 
{
  /**
   * Values are compile-time constants copied into callers, so changing one takes a rebuild of
   * every class that reads it.
   */
  public static final String oracle_hadoop_kafka_broker = "oracle_hadoop_kafka_broker";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_kafka_broker_response = "oracle_hadoop_kafka_broker_response";
  public static final String oracle_hadoop_kafka_broker_state = "oracle_hadoop_kafka_broker_state";
  public static final String oracle_hadoop_kafka_broker_status = "oracle_hadoop_kafka_broker_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * Both status keys map to texts with one {0} argument: the first, formatted with "b1", reads "b1
   * is unreachable over the network or is down or non-existent."
   */
  public static final String oracle_hadoop_kafka_broker_response_status = "oracle_hadoop_kafka_broker_response_status";
  public static final String oracle_hadoop_kafka_broker_response_status_clear = "oracle_hadoop_kafka_broker_response_status_clear";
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
   * The broker uses hadoop_kafka_broker_rolestate where the Kafka service uses a state key.
   */
  public static final String hadoop_kafka_broker_response="hadoop_kafka_broker_response";
  public static final String hadoop_kafka_broker_rolestate="hadoop_kafka_broker_rolestate";
  public static final String hadoop_kafka_broker_status="hadoop_kafka_broker_status";
}
