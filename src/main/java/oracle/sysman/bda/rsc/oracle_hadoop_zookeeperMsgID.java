/*
 * Holds the string keys that link requests for ZooKeeper target text to the rows of
 * oracle_hadoop_zookeeperMsg, and each value equals its field name. Every constant here has a row
 * in that bundle, so a lookup by any of them returns text instead of throwing
 * MissingResourceException.
 */
package oracle.sysman.bda.rsc;

/**
 * This class defines string constants that act as message IDs for Oracle Hadoop Zookeeper 
 * entity.
 */
public class oracle_hadoop_zookeeperMsgID
{
  /**
   * Compile-time constants: classes that use them hold copied values, so a changed value needs
   * those classes recompiled along with the bundle.
   */
  public static final String hadoop_zookeeper_status = "hadoop_zookeeper_status";
  public static final String hadoop_zookeeper_response = "hadoop_zookeeper_response";
  public static final String hadoop_zookeeper_state = "hadoop_zookeeper_state";
  public static final String oracle_hadoop_zookeeper = "oracle_hadoop_zookeeper";
  public static final String oracle_hadoop_zookeeper_response_status = "oracle_hadoop_zookeeper_response_status";
  public static final String oracle_hadoop_zookeeper_response_status_clear = "oracle_hadoop_zookeeper_response_status_clear";
  /**
   * These configuration keys, and the event keys further down, share their values with the YARN
   * and ZooKeeper Server ID classes; they do not collide because each bundle class has a separate
   * lookup map.
   */
  public static final String metric_url = "metric_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_url = "cm_url";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";

  
  //Zookeeper Entity static Metric UI display Keys
  public static final String zookeeper_rate_metrics = "zookeeper_rate_metrics";
  

  //Zookeeper Entity Metric Keys
  public static final String threshold_metric_msg = "threshold_metric_msg";
  /**
   * Unlike threshold_metric_msg above, which maps to a two-argument pattern, these six keys map to
   * plain labels with no placeholders.
   */
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String alerts_rate = "alerts_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_informational_rate = "events_informational_rate";
  public static final String events_important_rate = "events_important_rate";

  //Zookeeper Entity static Eventing UI display Keys
  public static final String cloudera_events = "cloudera_events";
  public static final String service_role = "service_role";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String cmClusterName = "cmClusterName";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String cloudera_event_msg = "cloudera_event_msg";
  
}
