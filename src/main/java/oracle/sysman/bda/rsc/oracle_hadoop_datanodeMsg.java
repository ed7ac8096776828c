/*
 * Gives the English labels, units and alert texts for Hadoop DataNode targets. These cover
 * connection properties, Cloudera event fields, the read/write, block, memory, JVM thread and RPC
 * metrics, and the titles of the metric groups. Unlike the other bundles in the package that list
 * many rows, its keys are not written as literals but taken from static fields of
 * oracle_hadoop_datanodeMsgID. The key text therefore lives in those fields, and this table only
 * pairs each one with its English value. ListResourceBundle reads the table through getContents on
 * the first lookup and serves later lookups from the map it builds.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_hadoop_datanode target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_hadoop_datanodeMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this under its own lock, once per bundle instance, when it first
   * needs a key. ResourceBundle.getBundle caches that instance, so the table is not read again for
   * each lookup.
   */
  public Object[][] getContents()
  {
    // Returns the shared array, not a copy. Because the rows are copied into the lookup map once,
    // later edits to the array are not seen by lookups.
    return contents;
  }

  /**
   * Each key slot is cast to String when the map is built, so every oracle_hadoop_datanodeMsgID
   * field used here must hold a non-null String. A null raises NullPointerException, another type
   * raises ClassCastException, and two fields with equal text leave only the later row's value.
   * Some values are units rather than labels (blocks, items, Nanos, Failures, transceivers) and
   * keep their case as written. Here threshold_metric_msg puts the value in {0} and the metric
   * name in {1}, the reverse of the same-named key in the service bundles. Given 95 and "Cache
   * Used" it reads "Metric value 95 for Cache Used has exceeded the threshold value".
   */
  static final Object[][] contents =
  {
    {oracle_hadoop_datanodeMsgID.hadoop_datanode_rolestate, "Role State"},
    {oracle_hadoop_datanodeMsgID.metric_url, "REST Fetchlet Base URL"},
    {oracle_hadoop_datanodeMsgID.oracle_hadoop_datanode, "Hadoop DataNode"},
    {oracle_hadoop_datanodeMsgID.cm_url, "Cloudera Manager Url"},
    {oracle_hadoop_datanodeMsgID.metric_metadata, "REST Fetchlet Resource Metadata"},
    {oracle_hadoop_datanodeMsgID.cm_cred_type, "Cloudera Manager Credential Type"},
    {oracle_hadoop_datanodeMsgID.hadoop_datanode_status, "Status"},
    {oracle_hadoop_datanodeMsgID.hadoop_datanode_response, "Response"},
    {oracle_hadoop_datanodeMsgID.oracle_hadoop_datanode_response_status, "{0} is unreachable over the network or is down or non-existent."},
    {oracle_hadoop_datanodeMsgID.oracle_hadoop_datanode_response_status_clear, "{0} is Up."},
    {oracle_hadoop_datanodeMsgID.service_role, "Role"},
    {oracle_hadoop_datanodeMsgID.cloudera_event_id, "Event ID"},
    {oracle_hadoop_datanodeMsgID.cloudera_event_content, "Event Content"},
    {oracle_hadoop_datanodeMsgID.event_severity, "Severity"},
    {oracle_hadoop_datanodeMsgID.event_url, "Url"},
    {oracle_hadoop_datanodeMsgID.cmClusterName, "Hadoop Cluster Name"},
    {oracle_hadoop_datanodeMsgID.cloudera_events, "Cloudera Manger Events"},
    {oracle_hadoop_datanodeMsgID.hadoop_service, "Service"},
    {oracle_hadoop_datanodeMsgID.cmServiceName, "Service Name"},
    {oracle_hadoop_datanodeMsgID.cloudera_event_msg, "Cloudera message: {0}. For details visit: {1}"},
    {oracle_hadoop_datanodeMsgID.reads_from_local_client, "Reads from Local Clients"},
    {oracle_hadoop_datanodeMsgID.writes_from_local_client, "Writes from Local Clients"},
    {oracle_hadoop_datanodeMsgID.reads_from_remote_client, "Reads from Remote Clients"},
    {oracle_hadoop_datanodeMsgID.writes_from_remote_client, "Writes from Remote Clients"},
    {oracle_hadoop_datanodeMsgID.write_block_op_avg_time, "Average Write Block Time"},
    {oracle_hadoop_datanodeMsgID.read_block_op_avg_time, "Average Read Block Time"},
    {oracle_hadoop_datanodeMsgID.copy_block_op_avg_time, "Average Copy Block Time"},
    {oracle_hadoop_datanodeMsgID.replace_block_op_avg_time, "Average Replace Block Time"},
    {oracle_hadoop_datanodeMsgID.dfs_capacity_used, "HDFS Storage Capacity Used"},
    {oracle_hadoop_datanodeMsgID.dfs_capacity_used_non_hdfs, "Non-HDFS Storage Capacity Used"},
    {oracle_hadoop_datanodeMsgID.cache_used, "Cache Used"},
    {oracle_hadoop_datanodeMsgID.cache_capacity, "Cache Capacity"},
    {oracle_hadoop_datanodeMsgID.blocks_cached, "Blocks Cached"},
    {oracle_hadoop_datanodeMsgID.num_blocks_failed_to_cache, "Number of Blocks Failed to Cache"},
    {oracle_hadoop_datanodeMsgID.mem_virtual, "Virtual Memory"},
    {oracle_hadoop_datanodeMsgID.mem_rss, "Resident Memory"},
    {oracle_hadoop_datanodeMsgID.alerts, "Alerts"},
    {oracle_hadoop_datanodeMsgID.events_critical, "Critical Events"},
    {oracle_hadoop_datanodeMsgID.block_verification_failures, "Block Verification Failures"},
    {oracle_hadoop_datanodeMsgID.jvm_non_heap_used_mb, "JVM Non-Heap Memory Used (MB)"},
    {oracle_hadoop_datanodeMsgID.jvm_heap_used_mb, "JVM Heap Memory Used (MB)"},
    {oracle_hadoop_datanodeMsgID.dn_read_write_metrics, "DataNode Read/Write Metrics"},
    {oracle_hadoop_datanodeMsgID.dn_resource_util_metrics, "DataNode Resource Utilization Metrics"},
    {oracle_hadoop_datanodeMsgID.dn_mem_util_metrics, "DataNode Memory Utilization Metrics"},
    {oracle_hadoop_datanodeMsgID.dn_alert_metrics, "DataNode Alert Metrics"},
    {oracle_hadoop_datanodeMsgID.dn_block_metrics, "DataNode Block Metrics"},
    {oracle_hadoop_datanodeMsgID.block_checksum_op_avg_time, "Block Checksum - Average Time"},
    {oracle_hadoop_datanodeMsgID.block_reports_avg_time, "Block Reports - Average Time"},
    {oracle_hadoop_datanodeMsgID.blocks_total, "Total blocks"},
    {oracle_hadoop_datanodeMsgID.dfs_capacity, "Total configured HDFS storage capacity"},
    {oracle_hadoop_datanodeMsgID.flush_nanos_avg_time, "Average Disk Flush Time"},
    {oracle_hadoop_datanodeMsgID.fsync_nanos_avg_time, "Average Disk Fsync Time"},
    {oracle_hadoop_datanodeMsgID.jvm_blocked_threads, "Blocked threads"},
    {oracle_hadoop_datanodeMsgID.jvm_max_memory_mb, "Maximum allowed memory (MB)"},
    {oracle_hadoop_datanodeMsgID.jvm_new_threads, "New threads"},
    {oracle_hadoop_datanodeMsgID.jvm_runnable_threads, "Runnable threads"},
    {oracle_hadoop_datanodeMsgID.jvm_terminated_threads, "Terminated threads"},
    {oracle_hadoop_datanodeMsgID.jvm_timed_waiting_threads, "Timed waiting threads"},
    {oracle_hadoop_datanodeMsgID.jvm_waiting_threads, "Waiting threads"},
    {oracle_hadoop_datanodeMsgID.packet_ack_round_trip_time_nanos_avg_time, "Packet Ack Round Trip - Average Time"},
    {oracle_hadoop_datanodeMsgID.rpc_call_queue_length, "RPC Call Queue Length"},
    {oracle_hadoop_datanodeMsgID.rpc_processing_time_avg_time, "Average RPC Processing Time"},
    {oracle_hadoop_datanodeMsgID.rpc_queue_time_avg_time, "Average RPC Queue Time"},
    {oracle_hadoop_datanodeMsgID.send_data_packet_blocked_avg_time, "Send Data Packet Blocked on Network - Average Time"},
    {oracle_hadoop_datanodeMsgID.send_data_packet_transfer_nanos_avg_time, "Send Data Packet - Average Transfer Time"},
    {oracle_hadoop_datanodeMsgID.xceivers, "Transceivers"},
    {oracle_hadoop_datanodeMsgID.blocks, "blocks"},
    {oracle_hadoop_datanodeMsgID.items, "items"},
    {oracle_hadoop_datanodeMsgID.cmTargetName, "Cloudera Manager Target Name"},
    {oracle_hadoop_datanodeMsgID.events, "Events"},
    {oracle_hadoop_datanodeMsgID.nanos, "Nanos"},
    {oracle_hadoop_datanodeMsgID.failures, "Failures"},
    {oracle_hadoop_datanodeMsgID.transceivers, "transceivers"},
    {oracle_hadoop_datanodeMsgID.threshold_metric_msg, "Metric value {0} for {1} has exceeded the threshold value"}
  };
}
