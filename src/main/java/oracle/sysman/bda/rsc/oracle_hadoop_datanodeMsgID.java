/*
 * Defines only string constants, each set to a literal equal to its own field name, for use as
 * lookup keys. Every field is a compile-time constant. Java therefore copies the literal into any
 * class that references it, so such classes must be recompiled if a literal here changes.
 */
package oracle.sysman.bda.rsc;

/**
 * Has only static members, so no instance is ever needed; the implicit public constructor exists
 * only because Java supplies one when none is declared.
 */
public class oracle_hadoop_datanodeMsgID {
    /**
     * A lookup uses the literal on the right, not the field name, and matches it exactly and
     * case-sensitively. Renaming a field is harmless, but editing a literal breaks every bundle
     * row spelled the old way.
     */
    public static final String hadoop_datanode_rolestate = "hadoop_datanode_rolestate";
    public static final String metric_url = "metric_url";
    public static final String oracle_hadoop_datanode = "oracle_hadoop_datanode";
    public static final String cm_url = "cm_url";
    public static final String metric_metadata = "metric_metadata";
    public static final String cm_cred_type = "cm_cred_type";
    public static final String hadoop_datanode_status = "hadoop_datanode_status";
    public static final String hadoop_datanode_response = "hadoop_datanode_response";
    /**
     * Pairs with the _clear key on the next line. In the other bundles of this package, such a
     * pair maps to a {0} pattern for the down state and another for the up state.
     */
    public static final String oracle_hadoop_datanode_response_status = "oracle_hadoop_datanode_response_status";
    public static final String oracle_hadoop_datanode_response_status_clear = "oracle_hadoop_datanode_response_status_clear";
    public static final String service_role = "service_role";
    public static final String cloudera_event_id = "cloudera_event_id";
    public static final String cloudera_event_content = "cloudera_event_content";
    public static final String event_severity = "event_severity";
    public static final String event_url = "event_url";
    /**
     * Mixed-case literals such as cmClusterName, cmServiceName and cmTargetName keep that exact
     * casing in every bundle that uses them, because keys are compared case-sensitively.
     */
    public static final String cmClusterName = "cmClusterName";
    public static final String cloudera_events = "cloudera_events";
    public static final String hadoop_service = "hadoop_service";
    public static final String cmServiceName = "cmServiceName";
    public static final String cloudera_event_msg = "cloudera_event_msg";
    /**
     * Metric keys like these are plain strings with no structure. reads_from_local_client and
     * reads_from_remote_client are distinct keys, because matching is on the whole string and
     * never on a prefix or suffix.
     */
    public static final String reads_from_local_client = "reads_from_local_client";
    public static final String writes_from_local_client = "writes_from_local_client";
    public static final String reads_from_remote_client = "reads_from_remote_client";
    public static final String writes_from_remote_client = "writes_from_remote_client";
    public static final String write_block_op_avg_time = "write_block_op_avg_time";
    public static final String read_block_op_avg_time = "read_block_op_avg_time";
    public static final String copy_block_op_avg_time = "copy_block_op_avg_time";
    public static final String replace_block_op_avg_time = "replace_block_op_avg_time";
    public static final String dfs_capacity_used = "dfs_capacity_used";
    public static final String dfs_capacity_used_non_hdfs = "dfs_capacity_used_non_hdfs";
    public static final String cache_used = "cache_used";
    public static final String cache_capacity = "cache_capacity";
    public static final String blocks_cached = "blocks_cached";
    public static final String num_blocks_failed_to_cache = "num_blocks_failed_to_cache";
    public static final String mem_virtual = "mem_virtual";
    public static final String mem_rss = "mem_rss";
    public static final String alerts = "alerts";
    public static final String events_critical = "events_critical";
    public static final String block_verification_failures = "block_verification_failures";
    public static final String jvm_non_heap_used_mb = "jvm_non_heap_used_mb";
    public static final String jvm_heap_used_mb = "jvm_heap_used_mb";
    /**
     * The dn_ prefixed literals here and at dn_block_metrics are keys like any other. Nothing in
     * this class links them to the individual metric keys around them.
     */
    public static final String dn_read_write_metrics = "dn_read_write_metrics";
    public static final String dn_resource_util_metrics = "dn_resource_util_metrics";
    public static final String dn_mem_util_metrics = "dn_mem_util_metrics";
    public static final String dn_alert_metrics = "dn_alert_metrics";
    public static final String block_checksum_op_avg_time = "block_checksum_op_avg_time";
    public static final String block_reports_avg_time = "block_reports_avg_time";
    public static final String blocks_total = "blocks_total";
    public static final String dfs_capacity = "dfs_capacity";
    public static final String flush_nanos_avg_time = "flush_nanos_avg_time";
    public static final String fsync_nanos_avg_time = "fsync_nanos_avg_time";
    public static final String jvm_blocked_threads = "jvm_blocked_threads";
    public static final String jvm_max_memory_mb = "jvm_max_memory_mb";
    public static final String jvm_new_threads = "jvm_new_threads";
    public static final String jvm_runnable_threads = "jvm_runnable_threads";
    public static final String jvm_terminated_threads = "jvm_terminated_threads";
    public static final String jvm_timed_waiting_threads = "jvm_timed_waiting_threads";
    public static final String jvm_waiting_threads = "jvm_waiting_threads";
    public static final String packet_ack_round_trip_time_nanos_avg_time = "packet_ack_round_trip_time_nanos_avg_time";
    public static final String rpc_call_queue_length = "rpc_call_queue_length";
    public static final String rpc_processing_time_avg_time = "rpc_processing_time_avg_time";
    public static final String rpc_queue_time_avg_time = "rpc_queue_time_avg_time";
    public static final String send_data_packet_blocked_avg_time = "send_data_packet_blocked_avg_time";
    public static final String send_data_packet_transfer_nanos_avg_time = "send_data_packet_transfer_nanos_avg_time";
    public static final String xceivers = "xceivers";
    public static final String dn_block_metrics = "dn_block_metrics";
    /**
     * The flume and hbase bundles in this package map the same literal to the two-argument pattern
     * "{0} (per second) is {1}". Any text given for this key must be registered under exactly this
     * string.
     */
    public static final String threshold_metric_msg = "threshold_metric_msg";
    /**
     * The single-word literals from here down (blocks, items, events, nanos, failures,
     * transceivers) are ordinary keys too. events is a different key from cloudera_events or
     * events_critical, since lookups compare whole strings.
     */
    public static final String blocks = "blocks";
    public static final String items = "items";
    public static final String cmTargetName = "cmTargetName";
    public static final String events = "events";
    public static final String nanos = "nanos";
    public static final String failures = "failures";
    public static final String transceivers = "transceivers";
}
