/*
 * Supplies the English display text for the Hadoop ZooKeeper target as a
 * java.util.ListResourceBundle keyed by the constants in oracle_hadoop_zookeeperMsgID. It follows
 * the YARN bundle's layout for status, configuration and Cloudera Manager event labels, and adds
 * one metric group title, six rate labels and a threshold message. The base class reads the table
 * through getContents on the first lookup and answers later getString calls from its own map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class provides translatable messages for Oracle Hadoop Zookeeper 
 * entity.
 */
public class oracle_hadoop_zookeeperMsg extends ListResourceBundle
{
  /**
   * Rows must stay {String key, non-null value} pairs. The threshold_metric_msg pattern takes two
   * arguments: formatted with "Alerts" and 2.5 it reads "Alerts (per second) is 2.5", so the
   * per-second unit comes from that pattern and not from the rate labels.
   */
  static final Object[][] contents = 
  {
    {oracle_hadoop_zookeeperMsgID.hadoop_zookeeper_status,  "Status"},
    {oracle_hadoop_zookeeperMsgID.hadoop_zookeeper_response,  "Response"},
    {oracle_hadoop_zookeeperMsgID.hadoop_zookeeper_state, "Service State"},
    {oracle_hadoop_zookeeperMsgID.oracle_hadoop_zookeeper_response_status,  "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_zookeeperMsgID.oracle_hadoop_zookeeper_response_status_clear,  "{0} is Up."},
	{oracle_hadoop_zookeeperMsgID.oracle_hadoop_zookeeper,  "Hadoop ZooKeeper"},
	{oracle_hadoop_zookeeperMsgID.metric_url,  "REST Fetchlet Base URL"},
	{oracle_hadoop_zookeeperMsgID.metric_metadata,  "REST Fetchlet Resource Metadata"},
	{oracle_hadoop_zookeeperMsgID.cm_url,  "Cloudera Manager Url"},
	{oracle_hadoop_zookeeperMsgID.cm_cred_type,  "Cloudera Manager Credential Type"},
	{oracle_hadoop_zookeeperMsgID.cmTargetName,  "Cloudera Manager Target Name"}, 
    {oracle_hadoop_zookeeperMsgID.cloudera_events, "Cloudera Manger Events"}, 
    {oracle_hadoop_zookeeperMsgID.service_role, "Role"},
    {oracle_hadoop_zookeeperMsgID.hadoop_service, "Service"}, 
    {oracle_hadoop_zookeeperMsgID.cmServiceName, "Service Name"},
    {oracle_hadoop_zookeeperMsgID.cmClusterName, "Hadoop Cluster Name"},
    {oracle_hadoop_zookeeperMsgID.event_severity, "Severity"}, 
    {oracle_hadoop_zookeeperMsgID.event_url, "Url"},
    {oracle_hadoop_zookeeperMsgID.cloudera_event_id, "Event ID"}, 
    {oracle_hadoop_zookeeperMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"},
    {oracle_hadoop_zookeeperMsgID.cloudera_event_content, "Event Content"},
    {oracle_hadoop_zookeeperMsgID.zookeeper_rate_metrics, "Zookeeper Rate Metrics"},
	{oracle_hadoop_zookeeperMsgID.cpu_system_rate, "Total system CPU"},
	{oracle_hadoop_zookeeperMsgID.cpu_user_rate, "Total CPU user time"},
	{oracle_hadoop_zookeeperMsgID.alerts_rate, "Alerts"},
	{oracle_hadoop_zookeeperMsgID.events_critical_rate, "Critical events"},
	{oracle_hadoop_zookeeperMsgID.events_informational_rate, "Informational Events"},
	{oracle_hadoop_zookeeperMsgID.events_important_rate, "Important events"},
	{oracle_hadoop_zookeeperMsgID.threshold_metric_msg, "{0} (per second) is {1}"},
  };

  /**
   * Hands the shared static array to the base class; no copy is made, so every instance reads one
   * table.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
