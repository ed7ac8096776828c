/*
 * Holds the string keys that link code asking for YARN target text to the rows of
 * oracle_hadoop_yarnMsg. Each constant's value equals its own field name, so a lookup by the
 * constant and a lookup by the bare literal find the same row. The keys fall into target status
 * and configuration labels, metric group titles, per-metric column labels and Cloudera Manager
 * event fields, and every one of them has a row in the YARN bundle.
 */
package oracle.sysman.bda.rsc;

/**
 * This class defines string constants that act as message IDs for Oracle Hadoop Yarn 
 * entity.
 */
public class oracle_hadoop_yarnMsgID
{
  /**
   * These are compile-time constants, so javac copies their values into every class that uses
   * them; a changed value takes effect in those classes only after they are recompiled, and the
   * bundle picks up the new key only once it is rebuilt as well.
   */
  public static final String hadoop_yarn_status = "hadoop_yarn_status";
  public static final String hadoop_yarn_response = "hadoop_yarn_response";
  public static final String hadoop_yarn_state = "hadoop_yarn_state";
  public static final String oracle_hadoop_yarn = "oracle_hadoop_yarn";
  /**
   * Key for the message shown when the target cannot be reached; its text takes one argument as
   * {0}, and the _clear key below maps to the matching "{0} is Up." text.
   */
  public static final String oracle_hadoop_yarn_response_status = "oracle_hadoop_yarn_response_status";
  public static final String oracle_hadoop_yarn_response_status_clear = "oracle_hadoop_yarn_response_status_clear";
  /**
   * Labels for the target's configuration properties; the same values appear in the ZooKeeper ID
   * classes, and they do not clash because each bundle class keeps its own lookup map.
   */
  public static final String metric_url = "metric_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_url = "cm_url";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";

  //Yarn Entity static Metric UI display Keys
  public static final String yarn_alerts = "yarn_alerts";
  public static final String yarn_application_counters = "yarn_application_counters";
  public static final String yarn_container_executions = "yarn_container_executions";
  public static final String yarn_resource_utilization = "yarn_resource_utilization";

  //Yarn Entity Metric Keys
  public static final String available_memory_gb_across_nodemanagers = "available_memory_gb_across_nodemanagers";
  /**
   * Each metric key's value must match its bundle row character for character, because the bundle
   * looks rows up by exact string.
   */
  public static final String allocated_memory_gb_across_nodemanagers = "allocated_memory_gb_across_nodemanagers";
  public static final String mem_rss_with_descendants_across_nodemanagers = "mem_rss_with_descendants_across_nodemanagers";
  public static final String mem_virtual_with_descendants_across_nodemanagers = "mem_virtual_with_descendants_across_nodemanagers";
  public static final String applications_accepted = "applications_accepted";
  /**
   * The value keeps the spelling applications_succeded, and any code looking up this row must use
   * that exact string; changing only one side breaks the lookup.
   */
  public static final String applications_succeded = "applications_succeded";
  public static final String applications_failed = "applications_failed";
  public static final String applications_running = "applications_running";
  public static final String allocated_containers_across_nodemanagers = "allocated_containers_across_nodemanagers";
  public static final String containers_failed_rate_across_nodemanagers = "containers_failed_rate_across_nodemanagers";
  public static final String containers_launched_rate_across_nodemanagers = "containers_launched_rate_across_nodemanagers";
  public static final String containers_completed_rate_across_nodemanagers = "containers_completed_rate_across_nodemanagers";
  public static final String containers_initing_across_nodemanagers = "containers_initing_across_nodemanagers";
  public static final String containers_killed_rate_across_nodemanagers = "containers_killed_rate_across_nodemanagers";
  public static final String containers_running_across_nodemanagers = "containers_running_across_nodemanagers";
  /**
   * Ends in the singular nodemanager, unlike the other per-node-manager keys, and lookups must use
   * that exact form.
   */
  public static final String cpu_user_with_descendants_rate_across_nodemanager = "cpu_user_with_descendants_rate_across_nodemanager";
  public static final String cpu_user_rate_across_nodemanagers = "cpu_user_rate_across_nodemanagers";
  public static final String alerts = "alerts";
  public static final String alerts_rate_across_nodemanagers = "alerts_rate_across_nodemanagers";

  //Yarn Entity static Eventing UI display Keys
  public static final String cloudera_events = "cloudera_events";
  /**
   * Event field keys; cloudera_event_msg at the end maps to a two-argument pattern that takes the
   * message text as {0} and the details location as {1}.
   */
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
