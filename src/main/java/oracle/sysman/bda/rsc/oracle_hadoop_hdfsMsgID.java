/*
 * Defines the 66 key strings of the oracle_hadoop_hdfsMsg bundle. Each constant keys exactly one
 * row there, and callers pass the same constant to getString to get the matching English text.
 * Every value equals its field name, so a key seen in a bundle row can be traced straight back to
 * its constant. Being static final Strings set from literals, these are compile-time constants
 * copied into each reading class, so a changed value takes effect in a caller only once that
 * caller is recompiled.
 */
package oracle.sysman.bda.rsc;

/** MessageIDs for Resource bundle for the default locale - English **/
public class oracle_hadoop_hdfsMsgID {

  public static final String oracle_hadoop_hdfs = "oracle_hadoop_hdfs";
  public static final String metric_url = "metric_url";
  public static final String hadoop_hdfs_response = "hadoop_hdfs_response";
  public static final String hadoop_hdfs_state = "hadoop_hdfs_state";
  public static final String hadoop_hdfs_status = "hadoop_hdfs_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  /**
   * Keys the failure alert format, and the next constant keys its recovery counterpart; both take
   * the target name as their only argument {0}.
   */
  public static final String oracle_hadoop_hdfs_response_status = "oracle_hadoop_hdfs_response_status";
  public static final String oracle_hadoop_hdfs_response_status_clear = "oracle_hadoop_hdfs_response_status_clear";
  /**
   * Keys a metric table title rather than a column label. cloudera_hdfs_dn_metrics,
   * cloudera_hdfs_blocks_metrics, cloudera_hdfs_read_write_metrics and cloudera_hdfs_alert_metrics
   * below are table titles in the same way.
   */
  public static final String cloudera_hdfs_metrics = "cloudera_hdfs_metrics";
  public static final String reads_from_local_client_datanode_sum = "reads_from_local_client_datanode_sum";
  public static final String writes_from_local_client_datanode_sum = "writes_from_local_client_datanode_sum";
  public static final String reads_from_remote_client_datanode_sum = "reads_from_remote_client_datanode_sum";
  public static final String writes_from_remote_client_datanode_sum = "writes_from_remote_client_datanode_sum";
  public static final String dfs_capacity_used_non_hdfs = "dfs_capacity_used_non_hdfs";
  public static final String dfs_capacity_used = "dfs_capacity_used";
  public static final String hadoop_service = "hadoop_service";
  public static final String event_url = "event_url";
  public static final String cmTargetName = "cmTargetName";
  /**
   * Appears only in the HDFS bundle among these bundles; its text is NameNode Nameservice.
   */
  public static final String federatedNamenodeNameservice = "federatedNamenodeNameservice";
  public static final String cmClusterName = "cmClusterName";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String cloudera_events = "cloudera_events";
  public static final String hdfs_nn_read_num_ops = "hdfs_nn_read_num_ops";
  public static final String hdfs_nn_create_num_ops = "hdfs_nn_create_num_ops";
  public static final String hdfs_nn_delete_num_ops = "hdfs_nn_delete_num_ops";
  public static final String hdfs_nn_rename_num_ops = "hdfs_nn_rename_num_ops";
  /**
   * Despite its read-specific name, this key maps to the general text Aggregate NameNode Metrics.
   */
  public static final String hdfs_nn_read_metric = "hdfs_nn_read_metric";
  public static final String cloudera_event_msg = "cloudera_event_msg";
  /**
   * Keys ending in _across_datanodes or _avg_datanodes label values aggregated over all DataNodes,
   * as their English texts state.
   */
  public static final String events_critical_rate_across_datanodes = "events_critical_rate_across_datanodes";
  public static final String events_important_rate_across_datanodes = "events_important_rate_across_datanodes";
  public static final String excess_blocks = "excess_blocks";
  public static final String expired_heartbeats = "expired_heartbeats";
  public static final String flush_nanos_avg_time_across_datanodes = "flush_nanos_avg_time_across_datanodes";
  public static final String flush_nanos_rate_across_datanodes = "flush_nanos_rate_across_datanodes";
  public static final String missing_blocks = "missing_blocks";
  public static final String packet_round_trip_time_nanos_avg_datanodes = "packet_round_trip_time_nanos_avg_datanodes";
  public static final String pending_deletion_blocks = "pending_deletion_blocks";
  public static final String pending_replication_blocks = "pending_replication_blocks";
  public static final String scheduled_replication_blocks = "scheduled_replication_blocks";
  public static final String send_data_packet_blocked_avg_datanodes = "send_data_packet_blocked_avg_datanodes";
  public static final String send_data_packet_transfer_avg_datanodes = "send_data_packet_transfer_avg_datanodes";
  public static final String total_blocks_read_rate_across_datanodes = "total_blocks_read_rate_across_datanodes";
  public static final String total_blocks_written_rate_across_datanodes = "total_blocks_written_rate_across_datanodes";
  public static final String total_xceivers_across_datanodes = "total_xceivers_across_datanodes";
  public static final String under_replicated_blocks = "under_replicated_blocks";
  public static final String xceivers_across_datanodes = "xceivers_across_datanodes";
  public static final String cloudera_hdfs_dn_metrics = "cloudera_hdfs_dn_metrics";
  public static final String cloudera_hdfs_blocks_metrics = "cloudera_hdfs_blocks_metrics";
  public static final String block_capacity = "block_capacity";
  public static final String blocks_with_corrupt_replicas = "blocks_with_corrupt_replicas";
  public static final String dfs_capacity = "dfs_capacity";
  public static final String cloudera_hdfs_read_write_metrics = "cloudera_hdfs_read_write_metrics";
  /**
   * In the HDFS bundle this key maps to 'Metric value {0} for {1} has exceeded the threshold
   * value', which differs in wording and argument roles from the HBase bundles' key of the same
   * name. Arguments ('7', 'Missing blocks') give 'Metric value 7 for Missing blocks has exceeded
   * the threshold value'.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
  public static final String heartbeats = "heartbeats";
  public static final String reads_from_remote_client_datanode_rate = "reads_from_remote_client_datanode_rate";
  public static final String cloudera_hdfs_alert_metrics = "cloudera_hdfs_alert_metrics";
  public static final String writes_from_remote_client_datanode_rate = "writes_from_remote_client_datanode_rate";
  public static final String alerts_datanode_avg_rate = "alerts_datanode_avg_rate";
  public static final String reads_from_local_client_datanode_rate = "reads_from_local_client_datanode_rate";
  public static final String writes_from_local_client_datanode_rate = "writes_from_local_client_datanode_rate";
  /**
   * transceivers and heartbeats map to lowercase texts, while xceivers_across_datanodes and
   * total_xceivers_across_datanodes keep the DataNode-wide transceiver labels.
   */
  public static final String transceivers = "transceivers";
};

// EOF
