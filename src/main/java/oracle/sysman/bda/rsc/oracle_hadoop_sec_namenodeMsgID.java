/*
 * Declares the string keys for the Secondary NameNode's phrases; every value equals its field
 * name, and oracle_hadoop_sec_namenodeMsg pairs each one with its English text.
 */
package oracle.sysman.bda.rsc;

/**
 * Each key here has one row in oracle_hadoop_sec_namenodeMsg; adding a key without a matching row
 * makes a getString lookup for it throw MissingResourceException.
 */
public class oracle_hadoop_sec_namenodeMsgID 
{

  /**
   * Constants for phrase IDs
   */    
  public static final String hadoop_sec_namenode_rolestate = "hadoop_sec_namenode_rolestate"; 
  public static final String metric_url = "metric_url"; 
  public static final String cm_url = "cm_url"; 
  public static final String metric_metadata = "metric_metadata"; 
  public static final String cm_cred_type = "cm_cred_type"; 
  public static final String hadoop_sec_namenode_status = "hadoop_sec_namenode_status"; 
  public static final String hadoop_sec_namenode_response = "hadoop_sec_namenode_response"; 
  public static final String oracle_hadoop_sec_namenode = "oracle_hadoop_sec_namenode"; 
  public static final String secnamenodeid = "secnamenodeid"; 
  /**
   * These two map to the unreachable message and to the '{0} is Up.' message, and both take the
   * target as argument {0}, so their wording should change together.
   */
  public static final String oracle_hadoop_sec_namenode_response_status = "oracle_hadoop_sec_namenode_response_status"; 
  public static final String oracle_hadoop_sec_namenode_response_status_clear = "oracle_hadoop_sec_namenode_response_status_clear"; 
  public static final String service_role = "service_role"; 
  public static final String cloudera_event_id = "cloudera_event_id"; 
  public static final String cloudera_event_content = "cloudera_event_content"; 
  public static final String event_severity = "event_severity"; 
  public static final String event_url = "event_url"; 
  public static final String cmClusterName = "cmClusterName"; 
  public static final String cloudera_events = "cloudera_events"; 
  public static final String hadoop_service = "hadoop_service"; 
  public static final String cmServiceName = "cmServiceName"; 
  public static final String cmTargetName = "cmTargetName"; 
  public static final String cloudera_event_msg = "cloudera_event_msg"; 

}
