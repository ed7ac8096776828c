/*
 * Supplies the English display text for the Hadoop HDFS target. It is a ListResourceBundle whose
 * getContents hands the JDK the static contents table of key/value rows. Every key is a constant
 * from oracle_hadoop_hdfsMsgID and every value is a String. The JDK's ResourceBundle machinery,
 * not this class, turns the table into a lookup and answers getString calls by key, so the order
 * of rows has no effect on results. Rows cover the target name, connection properties, status
 * alert formats, Cloudera event columns, HDFS metric table titles and column labels, and a
 * threshold alert format.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** Base Resource bundle for the default locale - English **/
public class oracle_hadoop_hdfsMsg extends ListResourceBundle {

  /**
   * ListResourceBundle reads this array to build its key lookup. What a caller gets for a key is
   * therefore exactly the second element of the row whose first element equals that key. Each row
   * must hold exactly two elements with a String key. A key found in no row and in no parent
   * bundle makes getString throw MissingResourceException.
   */
  @Override
  public Object[][] getContents() {
    // Returns the same static array object on every call, with no copy. Any code that writes into
    // its rows changes what every later call here returns. The final modifier on the field fixes
    // only the array reference, not its elements.
    return contents;
  }

  /**
   * Rows fall into groups: target and connection properties, then the status alert pair whose {0}
   * is the target name (argument 'hdfs1' gives 'hdfs1 is Up.'). Next come the Cloudera event
   * columns and the event message, which takes the message as {0} and a link as {1}, then metric
   * table titles and column labels. Unlike the HBase bundles, this one has no cmServiceName row
   * but has a federatedNamenodeNameservice row. Keys must stay unique, because of two rows sharing
   * a key only one text stays reachable.
   */
  static final Object[][] contents = {

      {
        // Target Type
        oracle_hadoop_hdfsMsgID.oracle_hadoop_hdfs,
        "Hadoop HDFS"
      },
      {
        // REST Fetchlet BASE URL
        oracle_hadoop_hdfsMsgID.metric_url,
        "REST Fetchlet Base URL"
      },
      {
        // Rest Fetchlet Response
        oracle_hadoop_hdfsMsgID.hadoop_hdfs_response,
        "Response"
      },
      {
        // Service State 
        oracle_hadoop_hdfsMsgID.hadoop_hdfs_state,
        "Service State"
      },
       {
        // HDFS Service Status
        oracle_hadoop_hdfsMsgID.hadoop_hdfs_status,
        "Status"
      },
      {
        // Cloudera Manager URL (url to access Cloudera Manager)
        oracle_hadoop_hdfsMsgID.cm_url,
        "Cloudera Manager Url"
      },
      {
        oracle_hadoop_hdfsMsgID.metric_metadata,
        // REST Fetchlet META DATA
        "REST Fetchlet Resource Metadata"
      },
      {
        // Cloudera Manager Credentials Type (password or proxy)
        oracle_hadoop_hdfsMsgID.cm_cred_type,
        "Cloudera Manager Credential Type"
      },
      {
        // Status Metric Alert Message Format in case of a status failure
        oracle_hadoop_hdfsMsgID.oracle_hadoop_hdfs_response_status,
        "{0} is unreachable over the network or is down or non-existent."
      },
      {
        // Status Metric Alert Message Format in case status is OK
        oracle_hadoop_hdfsMsgID.oracle_hadoop_hdfs_response_status_clear,
        "{0} is Up."
      },
      {
        oracle_hadoop_hdfsMsgID.cloudera_hdfs_metrics, 
        // Metric tables
        "HDFS Metrics"
      },
        {
        oracle_hadoop_hdfsMsgID.reads_from_local_client_datanode_sum,
        "Number of local reads"
      },
      {
       oracle_hadoop_hdfsMsgID.writes_from_local_client_datanode_sum,
        "Number of local writes"
      },
      {
       oracle_hadoop_hdfsMsgID.reads_from_remote_client_datanode_sum,
        "Number of remote reads"
      },
      {
       oracle_hadoop_hdfsMsgID.writes_from_remote_client_datanode_sum,
        "Number of remote writes"
      },
      {
        oracle_hadoop_hdfsMsgID.dfs_capacity_used_non_hdfs, 
        "Non HDFS capacity used"
      },
      {
       oracle_hadoop_hdfsMsgID.dfs_capacity_used,
        "HDFS capacity used"
       },
      {
        // Cloudera Service name
        oracle_hadoop_hdfsMsgID.hadoop_service,
        "Service"
      },
      {
        // Cloudera event URL
        oracle_hadoop_hdfsMsgID.event_url,
        "Url"
      },
      {
        // Cloudera Manager Target Name
        oracle_hadoop_hdfsMsgID.cmTargetName,
        "Cloudera Manager Target Name"
      },
      {
        // Federated Namenode Nameservice
        oracle_hadoop_hdfsMsgID.federatedNamenodeNameservice,
        "NameNode Nameservice"
      },
      {
        // Cloudera Cluster name
        oracle_hadoop_hdfsMsgID.cmClusterName,
        "Hadoop Cluster Name"
      },
      {
        // HDFS service role(namenode or datanode)
        oracle_hadoop_hdfsMsgID.service_role,
        "Role"
      },
      {
        // Cloudera Events table columns
        oracle_hadoop_hdfsMsgID.cloudera_event_id,
        "Event ID"
      },
      {
        oracle_hadoop_hdfsMsgID.cloudera_event_content,
        "Event Content"
      },
      {
        oracle_hadoop_hdfsMsgID.event_severity,
        "Severity"
      },
      {
        // HDFS Events table
        oracle_hadoop_hdfsMsgID.cloudera_events,
        "Cloudera Manger Events"
      },
      {
        oracle_hadoop_hdfsMsgID.hdfs_nn_read_num_ops,
        "Number of Read Operations"
      },
      {
        oracle_hadoop_hdfsMsgID.hdfs_nn_create_num_ops,
        "Number of Create Operations"
      },
      {
        oracle_hadoop_hdfsMsgID.hdfs_nn_delete_num_ops,
        "Number of Delete Operations"
      },
      {
        oracle_hadoop_hdfsMsgID.hdfs_nn_rename_num_ops,
        "Number of Rename Operations"
      },
      {
        // HDFS NameNode metric rate
        oracle_hadoop_hdfsMsgID.hdfs_nn_read_metric,
        "Aggregate NameNode Metrics"
      },
      {
        oracle_hadoop_hdfsMsgID.cloudera_event_msg,
        "Cloudera message: {0}. For details visit: {1}"
      },
      {
        oracle_hadoop_hdfsMsgID.block_capacity,
        "The block capacity of the NameNode"
      },
      {
        oracle_hadoop_hdfsMsgID.blocks_with_corrupt_replicas,
        "Blocks with corrupt replicas"
      },
      {
         oracle_hadoop_hdfsMsgID.dfs_capacity,
        "Total configured HDFS storage capacity"
       },
      {
        // HDFS metrics
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.events_critical_rate_across_datanodes, 
       "Critical Events"
      },
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.events_important_rate_across_datanodes,
        "Important Events"
      },
      {
        oracle_hadoop_hdfsMsgID.excess_blocks,
        "The total number of excess blocks"
      },
      {
        oracle_hadoop_hdfsMsgID.expired_heartbeats,
        "The number of expired heartbeats"
      },
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.flush_nanos_avg_time_across_datanodes, 
        "Average Disk Flush Time aggregate computed across all DataNodes"
      },
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.flush_nanos_rate_across_datanodes ,
        "Disk Flushes aggregate computed across all DataNodes"
      },
      {
        oracle_hadoop_hdfsMsgID.missing_blocks,
        "Missing blocks"
      },
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.packet_round_trip_time_nanos_avg_datanodes,
        "Packet Ack Round Trip Average Time aggregate computed across all DataNodes"
      },
      {
        oracle_hadoop_hdfsMsgID.pending_deletion_blocks,
        "The number of blocks pending deletion"
      },
      {
        oracle_hadoop_hdfsMsgID.pending_replication_blocks,
        "The number of blocks with replication pending"
      },
      {
        oracle_hadoop_hdfsMsgID.scheduled_replication_blocks,
        "The number of blocks with replication currently scheduled"
      },
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.send_data_packet_blocked_avg_datanodes,
        "Send Data Packet Blocked On Network Average Time aggregate computed across all DataNodes"
        },
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.send_data_packet_transfer_avg_datanodes,
        "Send Data Packet Transfer Average Time aggregate computed across all DataNodes"
      },
   
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.total_blocks_read_rate_across_datanodes,
        "Total Blocks Read aggregate computed across all DataNodes"
      },
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.total_blocks_written_rate_across_datanodes,
        "Total Blocks Written aggregate computed across all DataNodes"
      },
      {
        // Aggregate metrics across all DataNodes
        oracle_hadoop_hdfsMsgID.total_xceivers_across_datanodes,
        "Total Transceivers aggregate computed across all DataNodes"
      },
      {
        oracle_hadoop_hdfsMsgID.under_replicated_blocks,
        "Under-replicated blocks"
      },
      {
        oracle_hadoop_hdfsMsgID.xceivers_across_datanodes,
        "Transceivers aggregate computed across all DataNodes"
      },
      
      {
       // HDFS Metric Tables
       oracle_hadoop_hdfsMsgID.cloudera_hdfs_dn_metrics,
       "HDFS Datanode Metrics"
      },
      {
       oracle_hadoop_hdfsMsgID.cloudera_hdfs_blocks_metrics,
       "HDFS Block Metrics"
      },
       {
        oracle_hadoop_hdfsMsgID.cloudera_hdfs_read_write_metrics,
        "HDFS Read Write Metrics"
       },
      {
        oracle_hadoop_hdfsMsgID.heartbeats,
        "heartbeats"
      },
      {
        oracle_hadoop_hdfsMsgID.reads_from_remote_client_datanode_rate,
        "Remote reads rate (ops/sec)"
      },
      {
       oracle_hadoop_hdfsMsgID.cloudera_hdfs_alert_metrics,
       "HDFS Alert Metrics"
      },
      {
       oracle_hadoop_hdfsMsgID.writes_from_remote_client_datanode_rate,
       "Remote writes rate (ops/sec)"
      },
      {
       oracle_hadoop_hdfsMsgID.alerts_datanode_avg_rate,
       "Data Node Average Alert Rate"
      },
        {
       oracle_hadoop_hdfsMsgID.reads_from_local_client_datanode_rate,
       "Local reads rate (ops/sec)"
      },
      {
       oracle_hadoop_hdfsMsgID.writes_from_local_client_datanode_rate,
       "Local writes rate (ops/sec)"
      },
      {
        oracle_hadoop_hdfsMsgID.transceivers,
        "transceivers"
      },
       {
        // Threshold alert message format
        oracle_hadoop_hdfsMsgID.threshold_metric_msg,
        "Metric value {0} for {1} has exceeded the threshold value" 
      },
  };

}
