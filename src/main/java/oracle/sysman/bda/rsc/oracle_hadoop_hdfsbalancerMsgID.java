/*
 * Collects the message keys of the HDFS balancer target as public string constants, each holding a
 * literal equal to its own field name. Code that refers to a key through a field here fails to
 * compile on a misspelt name, where a bare literal would only fail at lookup time. Every field is
 * a static final String set from a literal, so it is a compile-time constant that javac copies
 * into each class reading it. A changed value therefore takes effect in those classes only after
 * they are recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hdfsbalancerMsgID {
  public static final String metric_url                  = "metric_url";
  public static final String hadoop_hdfsbalancer_response = "hadoop_hdfsbalancer_response";
  public static final String oracle_hadoop_hdfsbalancer   = "oracle_hadoop_hdfsbalancer";
  public static final String hadoop_hdfsbalancer_rolestate                     = "hadoop_hdfsbalancer_rolestate";
  public static final String cm_url                                            = "cm_url";
  public static final String metric_metadata                                   = "metric_metadata";
  public static final String oracle_balancer_status                            = "oracle_balancer_status";
  public static final String cm_cred_type                                      = "cm_cred_type";
  /**
   * This key and the _clear key below differ only by that suffix, so rename the two together.
   */
  public static final String oracle_hadoop_hdfsbalancer_response_status        = "oracle_hadoop_hdfsbalancer_response_status";
  public static final String oracle_hadoop_hdfsbalancer_response_status_clear  = "oracle_hadoop_hdfsbalancer_response_status_clear";
  public static final String hadoop_hdfsbalancer_status                        = "hadoop_hdfsbalancer_status";
  public static final String service_role                = "service_role";
  public static final String cloudera_event_id           = "cloudera_event_id";
  public static final String cloudera_event_content      = "cloudera_event_content";
  public static final String event_severity              = "event_severity";
  public static final String event_url                   = "event_url";
  public static final String cmClusterName               = "cmClusterName";
  public static final String cloudera_events             = "cloudera_events";
  public static final String hadoop_service              = "hadoop_service";
  public static final String cmServiceName               = "cmServiceName";
  public static final String cloudera_event_msg          = "cloudera_event_msg";
  public static final String cmTargetName                = "cmTargetName";
  
}
