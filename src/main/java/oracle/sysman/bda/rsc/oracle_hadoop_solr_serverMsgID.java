/*
 * Defines the String keys used as the first element of every row in oracle_hadoop_solr_serverMsg,
 * with each value spelled like its constant's name. The bundle table and code reading it share
 * these compile-time constants instead of repeating literals. Because the compiler inlines them,
 * changing a value needs recompiling every class that uses it.
 */
package oracle.sysman.bda.rsc;

/**
 * oracle_hadoop_solr_server Message ID </br>
 *
 */
public class oracle_hadoop_solr_serverMsgID
{
  public static final String oracle_hadoop_solr_server = "oracle_hadoop_solr_server";
  public static final String metric_url = "metric_url";
  /**
   * The response, state and status keys with the oracle_hadoop_solr_server_ prefix are distinct
   * strings from the hadoop_solr_server_ keys at the end of the class, and the bundle gives each
   * set its own row.
   */
  public static final String oracle_hadoop_solr_server_response = "oracle_hadoop_solr_server_response";
  public static final String oracle_hadoop_solr_server_state = "oracle_hadoop_solr_server_state";
  public static final String oracle_hadoop_solr_server_status = "oracle_hadoop_solr_server_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * In the bundle the status key maps to an unreachable message and the clear key to '{0} is Up.';
   * with {0} set to Solr Server the latter reads 'Solr Server is Up.'
   */
  public static final String oracle_hadoop_solr_server_response_status = "oracle_hadoop_solr_server_response_status";
  public static final String oracle_hadoop_solr_server_response_status_clear = "oracle_hadoop_solr_server_response_status_clear";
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
  public static final String threshold_metric_msg2 = "threshold_metric_msg2";
  
  //memory
  public static final String mem_rss = "mem_rss";
  
  //process
  public static final String unexpected_exits = "unexpected_exits";
  
   
  //categories
  public static final String solr_server_rate_metrics = "solr_server_rate_metrics";
  public static final String solr_server_mem_rsc_util_metrics = "solr_server_mem_rsc_util_metrics";
  
  public static final String web_metrics_collection_duration = "web_metrics_collection_duration";
  
  //memory
  public static final String mem_virtual = "mem_virtual";
  
  //JVM
  public static final String jvm_gc_time_ms_rate = "jvm_gc_time_ms_rate";
  
  public static final String jvm_max_memory_mb = "jvm_max_memory_mb";
  
  /**
   * Every value in this class has to stay distinct, since two constants with one value would
   * address a single bundle row and the later row in the table would hide the earlier.
   */
  public static final String hadoop_solr_server_rolestate = "hadoop_solr_server_rolestate";
  public static final String hadoop_solr_server_response = "hadoop_solr_server_response";
  public static final String hadoop_solr_server_status = "hadoop_solr_server_status";
}
