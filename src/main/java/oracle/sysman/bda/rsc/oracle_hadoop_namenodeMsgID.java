/*
 * Holds the lookup keys for NameNode display text as string constants whose values spell their own
 * identifiers, so code that reads a label through ResourceBundle passes these constants instead of
 * literals. Every field is public static final with a literal initializer. That makes each one a
 * compile-time constant that javac copies into every class reading it, so a changed value reaches
 * other classes only after they are recompiled. There are no methods and no mutable state, so
 * nothing here depends on call order.
 */
package oracle.sysman.bda.rsc;

/**
 * Lookup goes by string value, not by which ID class a constant belongs to. So metric_url here and
 * the identically valued constant in another ID class select the same row of whichever bundle is
 * consulted. A key with no row in that bundle or its parents makes ResourceBundle.getString throw
 * MissingResourceException rather than return null.
 */
public class oracle_hadoop_namenodeMsgID
{
  public static final String oracle_hadoop_namenode = "oracle_hadoop_namenode";
  public static final String metric_url = "metric_url";
  public static final String hadoop_namenode_status = "hadoop_namenode_status";
  public static final String hadoop_namenode_response = "hadoop_namenode_response";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String hadoop_namenode_rolestate = "hadoop_namenode_rolestate";
  public static final String cm_cred_type = "cm_cred_type";
  /**
   * This key and the _clear key below differ only by their suffix. They must stay distinct
   * strings, or a bundle could hold just one text for both lookups.
   */
  public static final String oracle_hadoop_namenode_response_status = "oracle_hadoop_namenode_response_status";
  public static final String oracle_hadoop_namenode_response_status_clear = "oracle_hadoop_namenode_response_status_clear";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String cloudera_namenode_metrics = "cloudera_namenode_metrics";
  public static final String create_num_ops = "create_num_ops";
  public static final String delete_num_ops = "delete_num_ops";
  public static final String rename_num_ops = "rename_num_ops";
  public static final String syncs_num_ops = "syncs_num_ops";
  public static final String file_info_num_ops = "file_info_num_ops";
  public static final String get_block_locations_num_ops = "get_block_locations_num_ops";
  public static final String get_listing_ops = "get_listing_ops";
  public static final String nn_read_num_ops = "nn_read_num_ops";
  public static final String nn_read_metric = "nn_read_metric";
  public static final String cloudera_event_msg = "cloudera_event_msg";
  public static final String block_capacity = "block_capacity";
  /**
   * blocks_total here and block_total further down are separate keys that differ by one letter, so
   * a bundle row keyed by one is never found through the other.
   */
  public static final String blocks_total = "blocks_total";
  public static final String blocks_with_corrupt_replicas = "blocks_with_corrupt_replicas";
  public static final String cgroup_mem_page_cache = "cgroup_mem_page_cache";
  public static final String cgroup_mem_rss = "cgroup_mem_rss";
  public static final String cgroup_mem_swap = "cgroup_mem_swap";
  public static final String dfs_capacity = "dfs_capacity";
  public static final String dfs_capacity_free = "dfs_capacity_free";
  public static final String dfs_capacity_used = "dfs_capacity_used";
  public static final String dfs_capacity_used_non_hdfs = "dfs_capacity_used_non_hdfs";
  public static final String excess_blocks = "excess_blocks";
  public static final String jvm_blocked_threads = "jvm_blocked_threads";
  public static final String jvm_heap_used_mb = "jvm_heap_used_mb";
  public static final String jvm_max_memory_mb = "jvm_max_memory_mb";
  public static final String jvm_new_threads = "jvm_new_threads";
  public static final String jvm_runnable_threads = "jvm_runnable_threads";
  public static final String jvm_terminated_threads = "jvm_terminated_threads";
  public static final String jvm_timed_waiting_threads = "jvm_timed_waiting_threads";
  public static final String jvm_waiting_threads = "jvm_waiting_threads";
  public static final String mem_rss = "mem_rss";
  public static final String mem_virtual = "mem_virtual";
  public static final String missing_blocks = "missing_blocks";
  public static final String nn_time_since_last_checkpoint = "nn_time_since_last_checkpoint";
  public static final String pending_deletion_blocks = "pending_deletion_blocks";
  public static final String pending_replication_blocks = "pending_replication_blocks";
  public static final String rpc_call_queue_length = "rpc_call_queue_length";
  public static final String rpc_num_open_connections = "rpc_num_open_connections";
  public static final String rpc_processing_time_avg_time = "rpc_processing_time_avg_time";
  public static final String rpc_queue_time_avg_time = "rpc_queue_time_avg_time";
  public static final String syncs_avg_time = "syncs_avg_time";
  public static final String transactions_since_last_checkpoint = "transactions_since_last_checkpoint";
  public static final String transactions_since_last_log_roll = "transactions_since_last_log_roll";
  public static final String under_replicated_blocks = "under_replicated_blocks";
  public static final String xceivers = "xceivers";
  public static final String nn_mem_res_util_metrics = "nn_mem_res_util_metrics";
  public static final String cloudera_nn_block_metrics = "cloudera_nn_block_metrics";
  /**
   * blocks and items are short generic keys; because lookup is by value, any bundle holding the
   * text "blocks" answers for this constant.
   */
  public static final String blocks = "blocks";
  public static final String items = "items";
  public static final String cmTargetName = "cmTargetName";
  public static final String block_total = "block_total";
  public static final String connections = "connections";
  public static final String transceivers = "transceivers";
  /**
   * Shares its text with threshold_metric_msg in the other ID classes, but each bundle gives its
   * own pattern, so the same key can read "{0} is {1}" in one bundle and "{0} (per second) is {1}"
   * in another.
   */
  public static final String threshold_metric_msg = "threshold_metric_msg";
}
