/*
 * Supplies Korean display text for the same Hadoop NameNode monitoring target, using the same keys
 * as the Japanese bundle so that a caller's lookups work in either locale.
 * ResourceBundle.getBundle selects this class by its _ko suffix when the locale is Korean. Text is
 * found by key in the static contents table, which getContents passes to ListResourceBundle, and
 * that class loads it once into its own map. A key missing here falls back to the parent bundle,
 * if one was linked.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Keys must match those the callers use. A key with no entry anywhere in the bundle chain makes
 * getString throw MissingResourceException.
 */
public class oracle_hadoop_namenodeMsg_ko extends ListResourceBundle {
  /**
   * Pairs of key and text, and neither may be null, or ListResourceBundle throws a
   * NullPointerException on loading. A key repeated here would keep only its last row. Messages
   * with {0} or {1} are templates whose arguments are supplied by the formatter. The threshold
   * message, like its Japanese counterpart, names {1} before {0}, so the first argument still
   * fills {0} even though it is written second.
   */
  static final Object[][] contents = {
      { "oracle_hadoop_namenode", "Hadoop NameNode" },
      { "metric_url", "REST Fetchlet \uAE30\uBCF8 URL" },
      { "hadoop_namenode_status", "\uC0C1\uD0DC" },
      { "hadoop_namenode_response", "\uC751\uB2F5" },
      { "cm_url", "Cloudera Manager URL" },
      { "metric_metadata", "REST Fetchlet \uB9AC\uC18C\uC2A4 \uBA54\uD0C0\uB370\uC774\uD130" },
      { "hadoop_namenode_rolestate", "\uB864 \uC0C1\uD0DC" },
      { "cm_cred_type", "Cloudera Manager \uC778\uC99D\uC11C \uC720\uD615" },

      { "oracle_hadoop_namenode_response_status", "{0}\uC740(\uB294) \uB124\uD2B8\uC6CC\uD06C\uB97C \uD1B5\uD574 \uC811\uADFC\uD560 \uC218 \uC5C6\uAC70\uB098 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uAC70\uB098 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." },
      { "oracle_hadoop_namenode_response_status_clear", "{0}\uC774(\uAC00) \uC791\uB3D9 \uC911\uC785\uB2C8\uB2E4." },
      { "service_role", "\uB864" },
      { "cloudera_event_id", "\uC774\uBCA4\uD2B8 ID" },
      { "cloudera_event_content", "\uC774\uBCA4\uD2B8 \uB0B4\uC6A9" },
      { "event_severity", "\uC2EC\uAC01\uB3C4" },
      { "event_url", "URL" },

      { "cmClusterName", "Hadoop \uD074\uB7EC\uC2A4\uD130 \uC774\uB984" },
      { "cloudera_events", "Cloudera Manager \uC774\uBCA4\uD2B8" },
      { "hadoop_service", "\uC11C\uBE44\uC2A4" },
      { "cmServiceName", "\uC11C\uBE44\uC2A4 \uC774\uB984" },
      { "cloudera_namenode_metrics", "NameNode \uCE21\uC815\uD56D\uBAA9" },
      { "create_num_ops", "\uC0DD\uC131 \uC791\uC5C5 \uC218" },
      { "delete_num_ops", "\uC0AD\uC81C \uC791\uC5C5 \uC218" },
      { "rename_num_ops", "\uC774\uB984 \uBC14\uAFB8\uAE30 \uC791\uC5C5 \uC218" },
      { "syncs_num_ops", "\uB3D9\uAE30\uD654 \uC791\uC5C5 \uC218" },
      { "file_info_num_ops", "\uD30C\uC77C \uC815\uBCF4 \uC791\uC5C5 \uC218" },
      { "get_block_locations_num_ops", "\uBE14\uB85D \uC704\uCE58 \uC791\uC5C5 \uC218" },
      { "get_listing_ops", "\uB098\uC5F4 \uC791\uC5C5 \uC218" },
      { "nn_read_num_ops", "\uC77D\uAE30 \uC791\uC5C5 \uC218" },
      { "nn_read_metric", "\uC77D\uAE30 \uCE21\uC815\uD56D\uBAA9" },
      { "cloudera_event_msg", "Cloudera \uBA54\uC2DC\uC9C0: {0}. \uC790\uC138\uD55C \uB0B4\uC6A9: {1}" },
      { "block_capacity", "NameNode\uC758 \uBE14\uB85D \uC6A9\uB7C9" },
      { "blocks_total", "\uC804\uCCB4 \uBE14\uB85D" },
      { "blocks_with_corrupt_replicas", "\uC190\uC0C1\uB41C \uBCF5\uC81C\uBCF8\uC774 \uC788\uB294 \uBE14\uB85D" },
      { "cgroup_mem_page_cache", "\uB864\uC758 cgroup\uC758 \uD398\uC774\uC9C0 \uCE90\uC2DC \uC0AC\uC6A9\uB7C9" },
      { "cgroup_mem_rss", "\uB864\uC758 cgroup\uC758 \uD398\uC774\uC9C0 \uC0C1\uC8FC \uBA54\uBAA8\uB9AC" },
      { "cgroup_mem_swap", "\uB864\uC758 cgroup\uC758 \uAD50\uCCB4 \uC0AC\uC6A9\uB7C9" },
      { "dfs_capacity", "\uAD6C\uC131\uB41C \uCD1D HDFS \uC800\uC7A5 \uC601\uC5ED \uC6A9\uB7C9" },
      { "dfs_capacity_free", "DFS \uC0AC\uC6A9 \uAC00\uB2A5" },
      { "dfs_capacity_used", "HDFS \uD30C\uC77C\uC774 \uC0AC\uC6A9\uD558\uB294 \uC800\uC7A5 \uACF5\uAC04" },
      { "dfs_capacity_used_non_hdfs", "\uBE44HDFS \uD30C\uC77C\uC774 \uC0AC\uC6A9\uD558\uB294 \uC800\uC7A5 \uACF5\uAC04" },
      { "excess_blocks", "\uCD1D \uCD08\uACFC \uBE14\uB85D \uC218" },
      { "jvm_blocked_threads", "\uCC28\uB2E8\uB41C \uC2A4\uB808\uB4DC" },
      { "jvm_heap_used_mb", "\uC0AC\uC6A9\uB41C \uCD1D \uD799 \uBA54\uBAA8\uB9AC(MB)" },
      { "jvm_max_memory_mb", "\uCD5C\uB300 \uD5C8\uC6A9 \uBA54\uBAA8\uB9AC(MB)" },
      { "jvm_new_threads", "\uC0C8 \uC2A4\uB808\uB4DC" },
      { "jvm_runnable_threads", "\uC2E4\uD589 \uAC00\uB2A5\uD55C \uC2A4\uB808\uB4DC" },
      { "jvm_terminated_threads", "\uC885\uB8CC\uB41C \uC2A4\uB808\uB4DC" },
      { "jvm_timed_waiting_threads", "\uC2DC\uAC04\uC774 \uC9C0\uC815\uB41C \uB300\uAE30 \uC911\uC778 \uC2A4\uB808\uB4DC" },
      { "jvm_waiting_threads", "\uB300\uAE30 \uC911\uC778 \uC2A4\uB808\uB4DC" },
      { "mem_rss", "\uC0AC\uC6A9\uB41C \uC0C1\uC8FC \uBA54\uBAA8\uB9AC" },
      { "mem_virtual", "\uC0AC\uC6A9\uB41C \uAC00\uC0C1 \uBA54\uBAA8\uB9AC" },
      { "missing_blocks", "\uB204\uB77D\uB41C \uBE14\uB85D" },
      { "nn_time_since_last_checkpoint", "\uB9C8\uC9C0\uB9C9 \uD30C\uC77C \uC2DC\uC2A4\uD15C \uCCB4\uD06C\uD3EC\uC778\uD2B8 \uC774\uD6C4 \uACBD\uACFC\uB41C \uC2DC\uAC04" },
      { "pending_deletion_blocks", "\uC0AD\uC81C \uB300\uAE30 \uC911\uC778 \uBE14\uB85D \uC218" },
      { "pending_replication_blocks", "\uBCF5\uC81C \uB300\uAE30 \uC911\uC778 \uBE14\uB85D \uC218" },
      { "rpc_call_queue_length", "RPC \uD638\uCD9C \uB300\uAE30\uC5F4 \uAE38\uC774" },
      { "rpc_num_open_connections", "\uC5F4\uB9B0 RPC \uC811\uC18D" },
      { "rpc_processing_time_avg_time", "\uD3C9\uADE0 RPC \uCC98\uB9AC \uC2DC\uAC04" },
      { "rpc_queue_time_avg_time", "\uD3C9\uADE0 RPC \uB300\uAE30\uC5F4 \uC2DC\uAC04" },
      { "syncs_avg_time", "\uD3C9\uADE0 \uB85C\uADF8 \uD3B8\uC9D1 \uB3D9\uAE30\uD654 \uC2DC\uAC04" },
      { "transactions_since_last_checkpoint", "\uB9C8\uC9C0\uB9C9 \uB85C\uADF8 \uCCB4\uD06C\uD3EC\uC778\uD2B8 \uC774\uD6C4\uC758 \uD2B8\uB79C\uC7AD\uC158" },
      { "transactions_since_last_log_roll", "\uB9C8\uC9C0\uB9C9 \uB85C\uADF8 \uB864 \uC774\uD6C4\uC758 \uD2B8\uB79C\uC7AD\uC158" },
      { "under_replicated_blocks", "\uBCF5\uC81C\uBCF8 \uAC1C\uC218\uAC00 \uBD80\uC871\uD55C \uBE14\uB85D" },
      { "xceivers", "\uC1A1\uC218\uC2E0\uAE30" },

      { "nn_mem_res_util_metrics", "NameNode \uBA54\uBAA8\uB9AC \uB9AC\uC18C\uC2A4 \uD65C\uC6A9\uB960 \uCE21\uC815\uD56D\uBAA9" },
      { "cloudera_nn_block_metrics", "NameNode \uBE14\uB85D \uCE21\uC815\uD56D\uBAA9" },
      { "blocks", "\uBE14\uB85D" },
      { "items", "\uD56D\uBAA9" },
      { "cmTargetName", "Cloudera Manager \uB300\uC0C1 \uC774\uB984" },
      { "block_total", "\uCD1D \uBE14\uB85D" },

      { "connections", "\uC811\uC18D" },
      { "transceivers", "\uC1A1\uC218\uC2E0\uAE30" },

      { "threshold_metric_msg", "{1}\uC5D0 \uB300\uD55C \uCE21\uC815 \uC2DC\uAC04 \uAC12 {0}\uC774(\uAC00) \uC784\uACC4\uAC12\uC744 \uCD08\uACFC\uD588\uC2B5\uB2C8\uB2E4." }
  };

  /**
   * Invoked by ListResourceBundle on first use. It hands over the static array itself, and the
   * base class copies it into a map, so later edits to the array do not reach a bundle already
   * loaded.
   */
  @Override
  public Object[][] getContents() {
    // The same array is returned for every Korean bundle instance.
    return contents;
  }
}
