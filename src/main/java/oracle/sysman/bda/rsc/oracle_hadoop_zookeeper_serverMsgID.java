/*
 * Holds the string keys for ZooKeeper Server target text, each value equal to its field name and
 * each matched by a row in oracle_hadoop_zookeeper_serverMsg. Most values repeat those of the
 * ZooKeeper service ID class, but the status, response and role state keys carry a server prefix
 * of their own.
 */
package oracle.sysman.bda.rsc;

/**
 * This class defines string constants that act as message IDs for Oracle Hadoop Zookeeper Server 
 * entity.
 */
public class oracle_hadoop_zookeeper_serverMsgID
{
  public static final String hadoop_zookeeper_server_status = "hadoop_zookeeper_server_status";
  public static final String hadoop_zookeeper_server_response = "hadoop_zookeeper_server_response";
  /**
   * Named rolestate rather than state; looking up the service-level state key against this bundle
   * alone throws MissingResourceException.
   */
  public static final String hadoop_zookeeper_server_rolestate = "hadoop_zookeeper_server_rolestate";
  public static final String oracle_hadoop_zookeeper_server = "oracle_hadoop_zookeeper_server";
  public static final String oracle_hadoop_zookeeper_server_response_status = "oracle_hadoop_zookeeper_server_response_status";
  public static final String oracle_hadoop_zookeeper_server_response_status_clear = "oracle_hadoop_zookeeper_server_response_status_clear";
  /**
   * Compile-time constants whose values javac copies into the classes that use them, so a change
   * needs those classes and the bundle rebuilt together.
   */
  public static final String metric_url = "metric_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_url = "cm_url";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";

  //Zookeeper Server Entity static Eventing UI display Keys
  public static final String cloudera_events = "cloudera_events";
  public static final String service_role = "service_role";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String cmClusterName = "cmClusterName";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  /**
   * Key for the two-argument event pattern in the bundle, filled as {0} and then {1}.
   */
  public static final String cloudera_event_msg = "cloudera_event_msg";
  
}
