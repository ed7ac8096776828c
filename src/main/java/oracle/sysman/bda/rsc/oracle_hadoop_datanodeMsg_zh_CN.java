/*
 * Supplies zh_CN display text for the same Hadoop DataNode monitoring keys as a
 * ListResourceBundle. ResourceBundle.getBundle chooses this class by name for the zh_CN locale and
 * builds its lookup from the single array returned by getContents. Key lookups that miss here go
 * on to the parent bundles that getBundle links behind this one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class name has to be the bundle base name followed by _zh_CN, and the class has to stay
 * public with a no-arg constructor, because getBundle finds and creates it by reflection.
 */
public class oracle_hadoop_datanodeMsg_zh_CN extends ListResourceBundle {
  /**
   * The lookup map is built from this result lazily, on the first getString or getObject call on
   * the bundle. Each pair is put into the map in array order, so if a key appeared twice, the
   * later value would be the one returned.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the static array directly, so all instances share the same rows and nothing is
    // copied here.
    return contents;
  }

  static final Object[][] contents = {
    {"hadoop_datanode_rolestate", "\u89d2\u8272\u72b6\u6001"},
    {"metric_url", "REST Fetchlet \u57fa\u7840 URL"},
    {"oracle_hadoop_datanode", "Hadoop DataNode"},
    {"cm_url", "Cloudera \u7ba1\u7406\u5668 Url"},
    {"metric_metadata", "REST Fetchlet \u8d44\u6e90\u5143\u6570\u636e"},
    {"cm_cred_type", "Cloudera \u7ba1\u7406\u5668\u8eab\u4efd\u8bc1\u660e\u7c7b\u578b"},
    {"hadoop_datanode_status", "\u72b6\u6001"},
    {"hadoop_datanode_response", "\u54cd\u5e94"},
    {"oracle_hadoop_datanode_response_status",
     "{0}\u65e0\u6cd5\u901a\u8fc7\u7f51\u7edc\u8bbf\u95ee\u6216\u5df2\u7ecf\u5173\u95ed\u6216\u4e0d\u5b58\u5728\u3002"},
    {"oracle_hadoop_datanode_response_status_clear",
     "{0} \u5df2\u542f\u52a8\u3002"}, {"service_role", "\u89d2\u8272"},
    {"cloudera_event_id", "\u4e8b\u4ef6 ID"},
    {"cloudera_event_content", "\u4e8b\u4ef6\u5185\u5bb9"},
    {"event_severity", "\u4e25\u91cd\u6027"}, {"event_url", "URL"},
    {"cmClusterName", "Hadoop \u96c6\u7fa4\u540d\u79f0"},
    {"cloudera_events", "Cloudera \u7ba1\u7406\u5668\u4e8b\u4ef6"},
    {"hadoop_service", "\u670d\u52a1"},
    {"cmServiceName", "\u670d\u52a1\u540d"}, {"cloudera_event_msg",
                                              "Cloudera \u6d88\u606f: {0}\u3002\u6709\u5173\u8be6\u7ec6\u4fe1\u606f, \u8bf7\u8bbf\u95ee: {1}"},
    {"reads_from_local_client","\u4ece\u672c\u5730\u5ba2\u6237\u673a\u8bfb\u53d6"},
    {"writes_from_local_client", "\u4ece\u672c\u5730\u5ba2\u6237\u673a\u5199\u5165"},
    {"reads_from_remote_client","\u4ece\u8fdc\u7a0b\u5ba2\u6237\u673a\u8bfb\u53d6"},
    {"writes_from_remote_client", "\u4ece\u8fdc\u7a0b\u5ba2\u6237\u673a\u5199\u5165"},
    {"write_block_op_avg_time", "\u5199\u5165\u5757\u5e73\u5747\u65f6\u95f4"},
    {"read_block_op_avg_time", "\u8bfb\u53d6\u5757\u5e73\u5747\u65f6\u95f4"},
    {"copy_block_op_avg_time", "\u590d\u5236\u5757\u5e73\u5747\u65f6\u95f4"},
    {"replace_block_op_avg_time", "\u66ff\u6362\u5757\u5e73\u5747\u65f6\u95f4"},
    {"dfs_capacity_used", "\u4f7f\u7528\u7684 HDFS \u5b58\u50a8\u5bb9\u91cf"},
    {"dfs_capacity_used_non_hdfs", "\u4f7f\u7528\u7684\u975e HDFS \u5b58\u50a8\u5bb9\u91cf"},
    {"cache_used", "\u5df2\u7528\u9ad8\u901f\u7f13\u5b58"},
    {"cache_capacity","\u9ad8\u901f\u7f13\u5b58\u5bb9\u91cf"},
    {"blocks_cached", "\u9ad8\u901f\u7f13\u5b58\u7684\u5757\u6570"},
    {"num_blocks_failed_to_cache", "\u9ad8\u901f\u7f13\u5b58\u5931\u8d25\u7684\u5757\u6570"},
    {"mem_virtual", "\u865a\u62df\u5185\u5b58"}, {"mem_rss","\u9a7b\u7559\u5185\u5b58"},
    {"alerts", "\u9884\u8b66"},
    {"events_critical", "\u4e25\u91cd\u4e8b\u4ef6"},
    {"block_verification_failures", "\u5757\u9a8c\u8bc1\u5931\u8d25"},
    {"jvm_non_heap_used_mb", "\u5df2\u7528 JVM \u975e\u5806\u5185\u5b58\u91cf (MB)"},
    {"jvm_heap_used_mb", "\u5df2\u7528 JVM \u5806\u5185\u5b58\u91cf (MB)"},
    {"dn_read_write_metrics", "\u6570\u636e\u8282\u70b9\u8bfb\u5199\u5ea6\u91cf"},
    {"dn_resource_util_metrics","\u6570\u636e\u8282\u70b9\u8d44\u6e90\u5229\u7528\u7387\u5ea6\u91cf"},
    {"dn_mem_util_metrics","\u6570\u636e\u8282\u70b9\u5185\u5b58\u4f7f\u7528\u7387\u5ea6\u91cf"},
    {"dn_alert_metrics","\u6570\u636e\u8282\u70b9\u9884\u8b66\u5ea6\u91cf"},
    {"dn_block_metrics","\u6570\u636e\u8282\u70b9\u5757\u5ea6\u91cf"},
    {"block_checksum_op_avg_time","\u5757\u6821\u9a8c\u548c\u5e73\u5747\u65f6\u95f4"},
    {"block_reports_avg_time","\u5757\u62a5\u544a\u5e73\u5747\u65f6\u95f4"},
    {"blocks_total","\u603b\u5757\u6570"}, {"dfs_capacity","\u914d\u7f6e\u7684 HDFS \u5b58\u50a8\u5bb9\u91cf\u603b\u8ba1"},
    {"flush_nanos_avg_time","\u5e73\u5747\u78c1\u76d8\u5237\u65b0\u65f6\u95f4"},
    {"fsync_nanos_avg_time","\u5e73\u5747\u78c1\u76d8\u6587\u4ef6\u540c\u6b65\u65f6\u95f4"},
    {"jvm_blocked_threads","\u963b\u6b62\u7684\u7ebf\u7a0b\u6570"},
    {"jvm_max_memory_mb","\u5141\u8bb8\u7684\u6700\u5927\u5185\u5b58\u91cf (MB)"},
    {"jvm_new_threads","\u65b0\u7ebf\u7a0b\u6570"},
    {"jvm_runnable_threads","\u53ef\u8fd0\u884c\u7ebf\u7a0b\u6570"},
    {"jvm_terminated_threads","\u7ec8\u6b62\u7684\u7ebf\u7a0b\u6570"},
    {"jvm_timed_waiting_threads","\u5b9a\u65f6\u7b49\u5f85\u7ebf\u7a0b\u6570"},
    {"jvm_waiting_threads","\u6b63\u5728\u7b49\u5f85\u7ebf\u7a0b"},
    {"packet_ack_round_trip_time_nanos_avg_time","\u5305\u786e\u8ba4\u5f80\u8fd4\u5e73\u5747\u65f6\u95f4"},
    {"rpc_call_queue_length","RPC \u8c03\u7528\u961f\u5217\u957f\u5ea6"},
    {"rpc_processing_time_avg_time","\u5e73\u5747 RPC \u5904\u7406\u65f6\u95f4"},
    {"rpc_queue_time_avg_time","\u5e73\u5747 RPC \u961f\u5217\u65f6\u95f4"},
    {"send_data_packet_blocked_avg_time","\u53d1\u9001\u6570\u636e\u5305\u7f51\u7edc\u963b\u585e\u5e73\u5747\u65f6\u95f4"},
    {"send_data_packet_transfer_nanos_avg_time","\u53d1\u9001\u6570\u636e\u5305\u4f20\u8f93\u5e73\u5747\u65f6\u95f4"},
    {"xceivers","\u6536\u53d1\u5668"}, {"blocks","\u5757"}, {"items","\u9879"},
    {"cmTargetName","Cloudera \u7ba1\u7406\u5668\u76ee\u6807\u540d\u79f0"},
    {"events","\u4e8b\u4ef6"},{"nanos","\u7eb3\u79d2"},{"failures","\u5931\u8d25"},{"transceivers","\u6536\u53d1\u5668"},
    {"threshold_metric_msg","{1}\u7684\u5ea6\u91cf\u503c{0}\u5df2\u8d85\u51fa\u9608\u503c"}
    };
}
