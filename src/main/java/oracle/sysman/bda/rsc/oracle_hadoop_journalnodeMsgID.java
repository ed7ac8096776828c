/*
 * Names every key of oracle_hadoop_journalnodeMsg with a constant whose value is the key itself,
 * so callers can refer to journal node texts by identifier. The class has only static final fields
 * and no rate or threshold keys.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_journalnodeMsgID 
{
  /**
   * These values are compile-time constants and get copied into the classes that use them, so a
   * changed value needs those classes rebuilt.
   */
  public static final String hadoop_journalnode_status="hadoop_journalnode_status";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_journalnode = "oracle_hadoop_journalnode";
  public static final String hadoop_journalnode_rolestate="hadoop_journalnode_rolestate";
  public static final String hadoop_journalnode_response="hadoop_journalnode_response";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  
  /**
   * Both status keys take one {0} argument in the bundle; for example, the clear text formatted
   * with "jn1" reads "jn1 is Up."
   */
  public static final String oracle_hadoop_journalnode_response_status = "oracle_hadoop_journalnode_response_status";  
  public static final String oracle_hadoop_journalnode_response_status_clear = "oracle_hadoop_journalnode_response_status_clear";  
  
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
  
  public static final String cmTargetName = "cmTargetName";
  
}
