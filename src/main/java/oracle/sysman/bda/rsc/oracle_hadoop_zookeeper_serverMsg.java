/*
 * Supplies the English display text for a single Hadoop ZooKeeper Server target as a
 * java.util.ListResourceBundle keyed by oracle_hadoop_zookeeper_serverMsgID. It carries only
 * status, configuration and Cloudera Manager event labels, with no metric rows, and uses a Role
 * State label where the service bundles use Service State. The base class reads the table through
 * getContents on the first lookup.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class provides translatable messages for Oracle Hadoop Zookeeper Server 
 * entity.
 */
public class oracle_hadoop_zookeeper_serverMsg extends ListResourceBundle
{
  /**
   * Each row is a {String key, value} pair with no nulls; formatted with "ZooKeeper Server", the
   * clear response text reads "ZooKeeper Server is Up."
   */
  static final Object[][] contents = 
  {
    {oracle_hadoop_zookeeper_serverMsgID.hadoop_zookeeper_server_status,  "Status"},
    {oracle_hadoop_zookeeper_serverMsgID.hadoop_zookeeper_server_response,  "Response"},
    {oracle_hadoop_zookeeper_serverMsgID.hadoop_zookeeper_server_rolestate, "Role State"},
    {oracle_hadoop_zookeeper_serverMsgID.oracle_hadoop_zookeeper_server_response_status,  "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_zookeeper_serverMsgID.oracle_hadoop_zookeeper_server_response_status_clear,  "{0} is Up."},
	{oracle_hadoop_zookeeper_serverMsgID.oracle_hadoop_zookeeper_server,  "Hadoop ZooKeeper Server"}, 
	{oracle_hadoop_zookeeper_serverMsgID.metric_url,  "REST Fetchlet Base URL"},
	{oracle_hadoop_zookeeper_serverMsgID.metric_metadata,  "REST Fetchlet Resource Metadata"},
	{oracle_hadoop_zookeeper_serverMsgID.cm_url,  "Cloudera Manager Url"},
	{oracle_hadoop_zookeeper_serverMsgID.cm_cred_type,  "Cloudera Manager Credential Type"}, 
	{oracle_hadoop_zookeeper_serverMsgID.cmTargetName,  "Cloudera Manager Target Name"},
    {oracle_hadoop_zookeeper_serverMsgID.cloudera_events, "Cloudera Manger Events"}, 
    {oracle_hadoop_zookeeper_serverMsgID.service_role, "Role"},
    {oracle_hadoop_zookeeper_serverMsgID.hadoop_service, "Service"}, 
    {oracle_hadoop_zookeeper_serverMsgID.cmServiceName, "Service Name"},
    {oracle_hadoop_zookeeper_serverMsgID.cmClusterName, "Hadoop Cluster Name"},
    {oracle_hadoop_zookeeper_serverMsgID.event_severity, "Severity"}, 
    {oracle_hadoop_zookeeper_serverMsgID.event_url, "Url"},
    {oracle_hadoop_zookeeper_serverMsgID.cloudera_event_id, "Event ID"}, 
    {oracle_hadoop_zookeeper_serverMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"},
    {oracle_hadoop_zookeeper_serverMsgID.cloudera_event_content, "Event Content"},    
  };

  /**
   * Returns the shared static array itself rather than a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
