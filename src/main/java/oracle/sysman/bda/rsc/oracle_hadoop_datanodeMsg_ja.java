/*
 * Supplies the Japanese text for the Hadoop DataNode monitoring target as key-value pairs that
 * java.util.ResourceBundle serves by key. The _ja suffix on the class name is what lets
 * ResourceBundle.getBundle choose this class when a Japanese locale asks for the
 * oracle_hadoop_datanodeMsg base name. A key not found here is then looked up in the parent bundle
 * of that chain. ListResourceBundle calls getContents to build its key lookup before answering the
 * first request, so the static contents array is the only source of these strings. Keys are the
 * identifiers that code asks for and must stay unchanged; only the values are language-specific.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class contains messages displayed in Oracle Enterprise Manager for the Hadoop DataNode target
 */
public class oracle_hadoop_datanodeMsg_ja extends ListResourceBundle
{

  /**
   * Messages that are displayed in Oracle Enterprise Manager for the Hadoop DataNode target
   * Note to translators: Translate the value entries of the key-value pairs, not the keys
   */
  static final Object[][] contents = new Object[][] {
    {"hadoop_datanode_rolestate", "\u30ed\u30fc\u30eb\u72b6\u614b"},
    {"metric_url", "REST Fetchlet\u30d9\u30fc\u30b9URL"},
    {"oracle_hadoop_datanode", "Hadoop DataNode"},
    {"cm_url", "Cloudera Manager\u306eURL"},
    {"metric_metadata", "REST Fetchlet\u30ea\u30bd\u30fc\u30b9\u30fb\u30e1\u30bf\u30c7\u30fc\u30bf"},
    {"cm_cred_type", "Cloudera Manager\u306e\u8cc7\u683c\u8a3c\u660e\u30bf\u30a4\u30d7"},
    {"hadoop_datanode_status", "\u30b9\u30c6\u30fc\u30bf\u30b9"},
    {"hadoop_datanode_response", "\u30ec\u30b9\u30dd\u30f3\u30b9"},
    {"oracle_hadoop_datanode_response_status", "{0}\u306f\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u4e0a\u3067\u5230\u9054\u4e0d\u53ef\u3067\u3042\u308b\u304b\u3001\u505c\u6b62\u3057\u3066\u3044\u308b\u304b\u3001\u5b58\u5728\u3057\u3066\u3044\u307e\u305b\u3093\u3002"},
    {"oracle_hadoop_datanode_response_status_clear", "{0}\u306f\u8d77\u52d5\u3057\u3066\u3044\u307e\u3059\u3002"},
    {"service_role", "\u30ed\u30fc\u30eb"},
    {"cloudera_event_id", "\u30a4\u30d9\u30f3\u30c8ID"},
    {"cloudera_event_content", "\u30a4\u30d9\u30f3\u30c8\u30fb\u30b3\u30f3\u30c6\u30f3\u30c4"},
    {"event_severity", "\u91cd\u5927\u5ea6"},
    {"event_url", "URL"},
    {"cmClusterName","Hadoop\u30af\u30e9\u30b9\u30bf\u540d"},
    {"cloudera_events", "Cloudera Manger\u30a4\u30d9\u30f3\u30c8"},
    {"hadoop_service", "\u30b5\u30fc\u30d3\u30b9"},
    {"cmServiceName", "\u30b5\u30fc\u30d3\u30b9\u540d"},
    {"cloudera_event_msg", "Cloudera\u30e1\u30c3\u30bb\u30fc\u30b8: {0}\u3002\u8a73\u7d30\u306f\u6b21\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044: {1}"},
    {"reads_from_local_client", "\u30ed\u30fc\u30ab\u30eb\u30fb\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u304b\u3089\u306e\u8aad\u53d6\u308a"},
    {"writes_from_local_client", "\u30ed\u30fc\u30ab\u30eb\u30fb\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u304b\u3089\u306e\u66f8\u8fbc\u307f"},
    {"reads_from_remote_client", "\u30ea\u30e2\u30fc\u30c8\u30fb\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u304b\u3089\u306e\u8aad\u53d6\u308a"},
    {"writes_from_remote_client", "\u30ea\u30e2\u30fc\u30c8\u30fb\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u304b\u3089\u306e\u66f8\u8fbc\u307f"},
    {"write_block_op_avg_time", "\u30d6\u30ed\u30c3\u30af\u66f8\u8fbc\u307f\u5e73\u5747\u6642\u9593"},
    {"read_block_op_avg_time", "\u30d6\u30ed\u30c3\u30af\u8aad\u53d6\u308a\u5e73\u5747\u6642\u9593"},
    {"copy_block_op_avg_time", "\u30d6\u30ed\u30c3\u30af\u30fb\u30b3\u30d4\u30fc\u5e73\u5747\u6642\u9593"},
    {"replace_block_op_avg_time", "\u30d6\u30ed\u30c3\u30af\u7f6e\u63db\u5e73\u5747\u6642\u9593"},
    {"dfs_capacity_used", "HDFS\u30b9\u30c8\u30ec\u30fc\u30b8\u4f7f\u7528\u5bb9\u91cf"},
    {"dfs_capacity_used_non_hdfs", "\u975eHDFS\u30b9\u30c8\u30ec\u30fc\u30b8\u4f7f\u7528\u5bb9\u91cf"},
    {"cache_used", "\u4f7f\u7528\u30ad\u30e3\u30c3\u30b7\u30e5"},
    {"cache_capacity", "\u30ad\u30e3\u30c3\u30b7\u30e5\u5bb9\u91cf"},
    {"blocks_cached", "\u30ad\u30e3\u30c3\u30b7\u30e5\u6e08\u30d6\u30ed\u30c3\u30af"},
    {"num_blocks_failed_to_cache", "\u30ad\u30e3\u30c3\u30b7\u30e5\u3067\u304d\u306a\u304b\u3063\u305f\u30d6\u30ed\u30c3\u30af\u6570"},
    {"mem_virtual", "\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc"},
    {"mem_rss", "\u5e38\u99d0\u30e1\u30e2\u30ea\u30fc"},
    {"alerts", "\u30a2\u30e9\u30fc\u30c8"},
    {"events_critical", "\u30af\u30ea\u30c6\u30a3\u30ab\u30eb\u30fb\u30a4\u30d9\u30f3\u30c8"},
    {"block_verification_failures", "\u30d6\u30ed\u30c3\u30af\u691c\u8a3c\u5931\u6557"},
    {"jvm_non_heap_used_mb", "JVM\u975e\u30d2\u30fc\u30d7\u4f7f\u7528\u6e08\u30e1\u30e2\u30ea\u30fc(MB)"},
    {"jvm_heap_used_mb", "JVM\u30d2\u30fc\u30d7\u4f7f\u7528\u6e08\u30e1\u30e2\u30ea\u30fc(MB)"},
    {"dn_read_write_metrics", "DataNode\u8aad\u53d6\u308a\u66f8\u8fbc\u307f\u30e1\u30c8\u30ea\u30c3\u30af"},
    {"dn_resource_util_metrics", "DataNode\u30ea\u30bd\u30fc\u30b9\u4f7f\u7528\u7387\u30e1\u30c8\u30ea\u30c3\u30af"},
    {"dn_mem_util_metrics", "DataNode\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u7387\u30e1\u30c8\u30ea\u30c3\u30af"},
    {"dn_alert_metrics", "DataNode\u30a2\u30e9\u30fc\u30c8\u30fb\u30e1\u30c8\u30ea\u30c3\u30af"},
    {"dn_block_metrics", "Datanode\u30d6\u30ed\u30c3\u30af\u30fb\u30e1\u30c8\u30ea\u30c3\u30af"},
    {"block_checksum_op_avg_time", "\u30d6\u30ed\u30c3\u30af\u30fb\u30c1\u30a7\u30c3\u30af\u30b5\u30e0\u5e73\u5747\u6642\u9593"},
    {"block_reports_avg_time", "\u30d6\u30ed\u30c3\u30af\u30fb\u30ec\u30dd\u30fc\u30c8\u5e73\u5747\u6642\u9593"},
    {"blocks_total", "\u5408\u8a08\u30d6\u30ed\u30c3\u30af\u6570"},
    {"dfs_capacity", "\u69cb\u6210\u6e08HDFS\u5408\u8a08\u30b9\u30c8\u30ec\u30fc\u30b8\u5bb9\u91cf"},
    {"flush_nanos_avg_time", "\u5e73\u5747\u30c7\u30a3\u30b9\u30af\u30fb\u30d5\u30e9\u30c3\u30b7\u30e5\u6642\u9593"},
    {"fsync_nanos_avg_time", "\u5e73\u5747\u30c7\u30a3\u30b9\u30afFsync\u6642\u9593"},
    {"jvm_blocked_threads", "\u30d6\u30ed\u30c3\u30af\u6e08\u30b9\u30ec\u30c3\u30c9"},
    {"jvm_max_memory_mb", "\u8a31\u53ef\u3055\u308c\u308b\u6700\u5927\u30e1\u30e2\u30ea\u30fc(MB)"},
    {"jvm_new_threads", "\u65b0\u898f\u30b9\u30ec\u30c3\u30c9"},
    {"jvm_runnable_threads", "\u5b9f\u884c\u53ef\u80fd\u30b9\u30ec\u30c3\u30c9"},
    {"jvm_terminated_threads", "\u505c\u6b62\u30b9\u30ec\u30c3\u30c9"},
    {"jvm_timed_waiting_threads", "\u6642\u9593\u6307\u5b9a\u5f85\u6a5f\u30b9\u30ec\u30c3\u30c9"},
    {"jvm_waiting_threads", "\u5f85\u6a5f\u30b9\u30ec\u30c3\u30c9"},
    {"packet_ack_round_trip_time_nanos_avg_time", "\u30d1\u30b1\u30c3\u30c8\u78ba\u8a8d\u5e73\u5747\u5f80\u5fa9\u6642\u9593"},
    {"rpc_call_queue_length", "RPC\u547c\u51fa\u3057\u30ad\u30e5\u30fc\u306e\u9577\u3055"},
    {"rpc_processing_time_avg_time", "\u5e73\u5747RPC\u51e6\u7406\u6642\u9593"},
    {"rpc_queue_time_avg_time", "\u5e73\u5747RPC\u30ad\u30e5\u30fc\u6642\u9593"},
    {"send_data_packet_blocked_avg_time", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u3067\u30d6\u30ed\u30c3\u30af\u3055\u308c\u305f\u30c7\u30fc\u30bf\u30fb\u30d1\u30b1\u30c3\u30c8\u9001\u4fe1\u306e\u5e73\u5747\u6642\u9593"},
    {"send_data_packet_transfer_nanos_avg_time", "\u30c7\u30fc\u30bf\u30fb\u30d1\u30b1\u30c3\u30c8\u9001\u4fe1\u8ee2\u9001\u306e\u5e73\u5747\u6642\u9593"},
    {"xceivers", "\u30c8\u30e9\u30f3\u30b7\u30fc\u30d0"},
    {"blocks", "\u30d6\u30ed\u30c3\u30af"},
    {"items", "\u30a2\u30a4\u30c6\u30e0"},
    {"cmTargetName", "Cloudera Manager\u306e\u30bf\u30fc\u30b2\u30c3\u30c8\u540d"},
    {"events", "\u30a4\u30d9\u30f3\u30c8"},
    {"nanos", "\u30ca\u30ce\u79d2"},
    {"failures", "\u969c\u5bb3"},
    {"transceivers", "\u30c8\u30e9\u30f3\u30b7\u30fc\u30d0"},
    {"threshold_metric_msg", "{1}\u306e\u30e1\u30c8\u30ea\u30c3\u30af\u5024{0}\u304c\u3057\u304d\u3044\u5024\u3092\u8d85\u3048\u307e\u3057\u305f"}
  };
  /**
   * Returns the array that contains the message strings
   *
   * @return the contents of this <code>ListResourceBundle</code>.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the same static array on every call, not a copy, so its rows are shared by every
    // instance and must be treated as read-only. Each row must be a two-element pair whose first
    // element is a String key and whose second is the value ListResourceBundle returns for that
    // key. Values containing {0} or {1} read as java.text.MessageFormat patterns, where the index
    // and not the position in the sentence picks the argument. For example, threshold_metric_msg
    // puts {1} ahead of {0}, and a caller still passes the arguments in index order.
    return contents;
  }
}
