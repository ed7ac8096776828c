/*
 * Supplies Japanese display text for a Hadoop NameNode monitoring target. The texts cover labels
 * for its properties, metric groups and metric columns, plus message templates for status, event
 * and threshold alerts. Because the class extends ListResourceBundle, ResourceBundle.getBundle
 * picks it by its _ja name suffix for a Japanese locale and serves texts by the string keys in the
 * contents table. The only state is that static table: getContents hands it to the base class,
 * which reads it on the first lookup and answers later getString calls from its own map. A key
 * missing here is looked up in the parent bundle, if getBundle linked one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Callers find each text by key name, so renaming a key means renaming it in the Korean bundle and
 * at every call site as well. If a key is absent from the whole parent chain, getString throws
 * MissingResourceException instead of returning a default.
 */
public class oracle_hadoop_namenodeMsg_ja extends ListResourceBundle {
  /**
   * Each row is a pair, key first and text second. ListResourceBundle rejects a null key or value
   * with a NullPointerException when it loads the table. If a key appeared twice, the later row
   * would replace the earlier one in the loaded map. Placeholders such as {0} and {1} stay
   * unfilled here and are filled by whoever formats the text. It is the index, not the position,
   * that decides which argument lands where, so a translation may reorder them. For example, the
   * threshold message below puts {1} before {0}, yet the second argument still fills {1}.
   */
  static final Object[][] contents = {
      { "oracle_hadoop_namenode", "Hadoop NameNode" },
      { "metric_url", "REST Fetchlet\u30D9\u30FC\u30B9URL" },
      { "hadoop_namenode_status", "\u30B9\u30C6\u30FC\u30BF\u30B9" },
      { "hadoop_namenode_response", "\u30EC\u30B9\u30DD\u30F3\u30B9" },
      { "cm_url", "Cloudera Manager\u306EURL" },
      { "metric_metadata", "REST Fetchlet\u30EA\u30BD\u30FC\u30B9\u30FB\u30E1\u30BF\u30C7\u30FC\u30BF" },
      { "hadoop_namenode_rolestate", "\u30ED\u30FC\u30EB\u72B6\u614B" },
      { "cm_cred_type", "Cloudera Manager\u306E\u8CC7\u683C\u8A3C\u660E\u30BF\u30A4\u30D7" },

      { "oracle_hadoop_namenode_response_status",
          "{0}\u306F\u30CD\u30C3\u30C8\u30EF\u30FC\u30AF\u4E0A\u3067\u5230\u9054\u4E0D\u53EF\u3067\u3042\u308B\u304B\u3001\u505C\u6B62\u3057\u3066\u3044\u308B\u304B\u3001\u5B58\u5728\u3057\u3066\u3044\u307E\u305B\u3093\u3002" },
      { "oracle_hadoop_namenode_response_status_clear", "{0}\u306F\u8D77\u52D5\u3057\u3066\u3044\u307E\u3059\u3002" },
      { "service_role", "\u30ED\u30FC\u30EB" },
      { "cloudera_event_id", "\u30A4\u30D9\u30F3\u30C8ID" },
      { "cloudera_event_content", "\u30A4\u30D9\u30F3\u30C8\u30FB\u30B3\u30F3\u30C6\u30F3\u30C4" },
      { "event_severity", "\u91CD\u5927\u5EA6" },
      { "event_url", "URL" },

      { "cmClusterName", "Hadoop\u30AF\u30E9\u30B9\u30BF\u540D" },
      { "cloudera_events", "Cloudera Manger\u30A4\u30D9\u30F3\u30C8" },
      { "hadoop_service", "\u30B5\u30FC\u30D3\u30B9" },
      { "cmServiceName", "\u30B5\u30FC\u30D3\u30B9\u540D" },
      { "cloudera_namenode_metrics", "NameNode\u30E1\u30C8\u30EA\u30C3\u30AF" },
      { "create_num_ops", "\u4F5C\u6210\u64CD\u4F5C\u306E\u6570" },
      { "delete_num_ops", "\u524A\u9664\u64CD\u4F5C\u6570" },
      { "rename_num_ops", "\u540D\u524D\u5909\u66F4\u64CD\u4F5C\u6570" },
      { "syncs_num_ops", "\u540C\u671F\u64CD\u4F5C\u306E\u6570" },
      { "file_info_num_ops", "\u30D5\u30A1\u30A4\u30EB\u60C5\u5831\u64CD\u4F5C\u306E\u6570" },
      { "get_block_locations_num_ops", "\u30D6\u30ED\u30C3\u30AF\u5834\u6240\u64CD\u4F5C\u306E\u6570" },
      { "get_listing_ops", "\u30EA\u30B9\u30C8\u64CD\u4F5C\u306E\u6570" },
      { "nn_read_num_ops", "\u8AAD\u53D6\u308A\u64CD\u4F5C\u306E\u6570" },
      { "nn_read_metric", "\u8AAD\u53D6\u308A\u30E1\u30C8\u30EA\u30C3\u30AF" },
      { "cloudera_event_msg",
          "Cloudera\u30E1\u30C3\u30BB\u30FC\u30B8: {0}\u3002\u8A73\u7D30\u306F\u6B21\u3092\u53C2\u7167\u3057\u3066\u304F\u3060\u3055\u3044: {1}" },
      { "block_capacity", "NameNode\u306E\u30D6\u30ED\u30C3\u30AF\u5BB9\u91CF" },
      { "blocks_total", "\u5408\u8A08\u30D6\u30ED\u30C3\u30AF\u6570" },
      { "blocks_with_corrupt_replicas", "\u7834\u640D\u30EC\u30D7\u30EA\u30AB\u3092\u542B\u3080\u30D6\u30ED\u30C3\u30AF" },
      { "cgroup_mem_page_cache", "\u30ED\u30FC\u30EB\u306Ecgroup\u306E\u30DA\u30FC\u30B8\u30FB\u30AD\u30E3\u30C3\u30B7\u30E5\u4F7F\u7528" },
      { "cgroup_mem_rss", "\u30ED\u30FC\u30EB\u306Ecgroup\u306E\u5E38\u99D0\u30E1\u30E2\u30EA\u30FC" },
      { "cgroup_mem_swap", "\u30ED\u30FC\u30EB\u306Ecgroup\u306E\u30B9\u30EF\u30C3\u30D7\u4F7F\u7528" },
      { "dfs_capacity", "\u69CB\u6210\u6E08HDFS\u5408\u8A08\u30B9\u30C8\u30EC\u30FC\u30B8\u5BB9\u91CF" },
      { "dfs_capacity_free", "DFS\u7A7A\u304D" },
      { "dfs_capacity_used", "HDFS\u30D5\u30A1\u30A4\u30EB\u3067\u4F7F\u7528\u3055\u308C\u308B\u8A18\u61B6\u9818\u57DF" },
      { "dfs_capacity_used_non_hdfs", "\u975EHDFS\u30D5\u30A1\u30A4\u30EB\u3067\u4F7F\u7528\u3055\u308C\u308B\u8A18\u61B6\u9818\u57DF" },
      { "excess_blocks", "\u8D85\u904E\u30D6\u30ED\u30C3\u30AF\u306E\u5408\u8A08\u6570" },
      { "jvm_blocked_threads", "\u30D6\u30ED\u30C3\u30AF\u6E08\u30B9\u30EC\u30C3\u30C9" },
      { "jvm_heap_used_mb", "\u4F7F\u7528\u6E08\u30D2\u30FC\u30D7\u30FB\u30E1\u30E2\u30EA\u30FC\u306E\u5408\u8A08\u5BB9\u91CF(MB)" },
      { "jvm_max_memory_mb", "\u8A31\u53EF\u3055\u308C\u308B\u6700\u5927\u30E1\u30E2\u30EA\u30FC(MB)" },
      { "jvm_new_threads", "\u65B0\u898F\u30B9\u30EC\u30C3\u30C9" },
      { "jvm_runnable_threads", "\u5B9F\u884C\u53EF\u80FD\u30B9\u30EC\u30C3\u30C9" },
      { "jvm_terminated_threads", "\u505C\u6B62\u30B9\u30EC\u30C3\u30C9" },
      { "jvm_timed_waiting_threads", "\u6642\u9593\u6307\u5B9A\u5F85\u6A5F\u30B9\u30EC\u30C3\u30C9" },
      { "jvm_waiting_threads", "\u5F85\u6A5F\u30B9\u30EC\u30C3\u30C9" },
      { "mem_rss", "\u4F7F\u7528\u3055\u308C\u305F\u5E38\u99D0\u30E1\u30E2\u30EA\u30FC" },
      { "mem_virtual", "\u4F7F\u7528\u3055\u308C\u305F\u4EEE\u60F3\u30E1\u30E2\u30EA\u30FC" },
      { "missing_blocks", "\u6D88\u5931\u30D6\u30ED\u30C3\u30AF" },
      { "nn_time_since_last_checkpoint", "\u76F4\u524D\u30D5\u30A1\u30A4\u30EB\u30FB\u30B7\u30B9\u30C6\u30E0\u30FB\u30C1\u30A7\u30C3\u30AF\u30DD\u30A4\u30F3\u30C8\u304B\u3089\u306E\u7D4C\u904E\u6642\u9593" },
      { "pending_deletion_blocks", "\u524A\u9664\u3092\u4FDD\u7559\u3057\u3066\u3044\u308B\u30D6\u30ED\u30C3\u30AF\u6570" },
      { "pending_replication_blocks", "\u30EC\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u3092\u4fdd\u7559\u3057\u3066\u3044\u308b\u30D6\u30ED\u30C3\u30AF\u6570" },
      { "rpc_call_queue_length", "RPC\u547C\u51FA\u3057\u30AD\u30E5\u30FC\u306E\u9577\u3055" },
      { "rpc_num_open_connections", "\u30AA\u30FC\u30D7\u30F3RPC\u63A5\u7D9A" },
      { "rpc_processing_time_avg_time", "\u5E73\u5747RPC\u51E6\u7406\u6642\u9593" },
      { "rpc_queue_time_avg_time", "\u5E73\u5747RPC\u30AD\u30E5\u30FC\u6642\u9593" },
      { "syncs_avg_time", "\u30ED\u30B0\u7DE8\u96C6\u5E73\u5747\u540C\u671F\u6642\u9593" },
      { "transactions_since_last_checkpoint", "\u6700\u5F8C\u306E\u30ED\u30B0\u30FB\u30C1\u30A7\u30C3\u30AF\u30DD\u30A4\u30F3\u30C8\u4EE5\u964D\u306E\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3" },
      { "transactions_since_last_log_roll", "\u6700\u5F8C\u306E\u30ED\u30B0\u30FB\u30ED\u30FC\u30EB\u4ee5\u964d\u306E\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3" },
      { "under_replicated_blocks", "\u30EC\u30D7\u30EA\u30B1\u30FC\u30C8\u4E2D\u30D6\u30ED\u30C3\u30AF" },
      { "xceivers", "\u30C8\u30E9\u30F3\u30B7\u30FC\u30D0" },

      { "nn_mem_res_util_metrics", "NameNode\u30E1\u30E2\u30EA\u30FC\u30FB\u30EA\u30BD\u30FC\u30B9\u4F7F\u7528\u7387\u30E1\u30C8\u30EA\u30C3\u30AF" },
      { "cloudera_nn_block_metrics", "NameNode\u30D6\u30ED\u30C3\u30AF\u30FB\u30E1\u30C8\u30EA\u30C3\u30AF" },
      { "blocks", "\u30D6\u30ED\u30C3\u30AF" },
      { "items", "\u30A2\u30A4\u30C6\u30E0" },
      { "cmTargetName", "Cloudera Manager\u306E\u30BF\u30FC\u30B2\u30C3\u30C8\u540D" },
      { "block_total", "\u5408\u8A08\u30D6\u30ED\u30C3\u30AF\u6570" },

      { "connections", "\u63A5\u7D9A" },
      { "transceivers", "\u30C8\u30E9\u30F3\u30B7\u30FC\u30D0" },

      { "threshold_metric_msg", "{1}\u306E\u30e1\u30c8\u30ea\u30c3\u30af\u5024{0}\u304c\u3057\u304d\u3044\u5024\u3092\u8d85\u3048\u307e\u3057\u305f" }

  };

  /**
   * Only the ListResourceBundle base class needs to call this. It returns the shared static array
   * itself rather than a copy. The base class copies the pairs into its own map on the first
   * lookup, so edits made to the array after that are not seen by a bundle already in use.
   */
  @Override
  public Object[][] getContents() {
    // Every instance of this class returns the same table, so all Japanese bundles built from it
    // hold identical texts.
    return contents;
  }
}
