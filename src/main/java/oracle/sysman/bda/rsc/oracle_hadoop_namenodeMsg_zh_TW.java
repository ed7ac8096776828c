/*
 * Supplies Traditional Chinese display text for a Hadoop NameNode monitoring target as a list
 * resource bundle. One static table maps each string key to its label or message. getContents
 * hands that table to ListResourceBundle, which builds its key lookup from it on first use. The
 * keys cover connection settings, status and response fields, Cloudera Manager event fields,
 * NameNode metric labels and metric group titles. Entries holding {0} and {1} are message patterns
 * whose arguments the caller fills in.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through the _zh_TW suffix on its base name, for the zh
 * language with the TW country.
 */
public class oracle_hadoop_namenodeMsg_zh_TW extends ListResourceBundle
{

  /**
   * Each row is a two-element key/value pair. ListResourceBundle throws NullPointerException on a
   * null key or value when it loads the table, and a key listed twice would have its later row
   * replace the earlier one. Some distinct keys share one label: blocks_total and block_total both
   * map to the same text, and so do xceivers and transceivers.
   */
  static final Object[][] contents = 
  {
    {"oracle_hadoop_namenode", "Hadoop NameNode"},
    {"metric_url", "REST Fetchlet 基礎 URL"},
    {"hadoop_namenode_status", "狀態"},
    {"hadoop_namenode_response", "回應"},
    {"cm_url", "Cloudera 管理程式 URL"},
    {"metric_metadata", "REST Fetchlet 資源描述資料"},
    {"hadoop_namenode_rolestate", "角色狀態"},
    {"cm_cred_type", "Cloudera 管理程式證明資料類型"},
    {"oracle_hadoop_namenode_response_status", "{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_hadoop_namenode_response_status_clear", "{0} 已經啟動."},
    {"service_role", "角色"},
    {"cloudera_event_id", "事件 ID"},
    {"cloudera_event_content", "事件內容"},
    {"event_severity", "嚴重度"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop 叢集名稱"},
    {"cloudera_events", "Cloudera 管理程式事件"},
    {"hadoop_service", "服務"},
    {"cmServiceName", "服務名稱"},
    {"cloudera_namenode_metrics", "NameNode 度量"},
    {"create_num_ops", "建立作業數目"},
    {"delete_num_ops", "刪除作業數目"},
    {"rename_num_ops", "重新命名作業數目"},
    {"syncs_num_ops", "同步作業數目"},
    {"file_info_num_ops", "檔案資訊作業數目"},
    {"get_block_locations_num_ops", "區塊位置作業數目"},
    {"get_listing_ops", "清單作業數目"},
    {"nn_read_num_ops", "讀取作業數目"},
    {"nn_read_metric", "讀取度量"},
    {"cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},

    {"block_capacity", "NameNode 的區塊容量"},
    {"blocks_total", "區塊總數"},
    {"blocks_with_corrupt_replicas", "包含損毀複本的區塊"},
    {"cgroup_mem_page_cache", "角色的 cgroup 的頁面快取使用狀況"},
    {"cgroup_mem_rss", "角色的 cgroup 的常駐記憶體"},
    {"cgroup_mem_swap", "角色的 cgroup 的交換記憶體使用狀況"},
    {"dfs_capacity", "設定的 HDFS 儲存體總容量"},
    {"dfs_capacity_free", "DFS 可用"},
    {"dfs_capacity_used", "HDFS 檔案使用的儲存體空間"},
    {"dfs_capacity_used_non_hdfs", "非 HDFS 檔案使用的儲存體空間"},
    {"excess_blocks", "額外的區塊總數"},
    {"jvm_blocked_threads", "阻隔的繫緒"},
    {"jvm_heap_used_mb", "使用的堆集記憶體大小總數 (MB)"},
    {"jvm_max_memory_mb", "允許的記憶體上限 (MB)"},
    {"jvm_new_threads", "新的繫緒"},
    {"jvm_runnable_threads", "可執行的繫緒"},
    {"jvm_terminated_threads", "終止的繫緒"},
    {"jvm_timed_waiting_threads", "計時的等待繫緒"},
    {"jvm_waiting_threads", "等待繫緒"},
    {"mem_rss", "使用的常駐記憶體"},
    {"mem_virtual", "使用的虛擬記憶體"},
    {"missing_blocks", "遺漏的區塊"},
    {"nn_time_since_last_checkpoint", "自上個檔案系統檢查點之後經過的時間"},
    {"pending_deletion_blocks", "擱置刪除的區塊數目"},
    {"pending_replication_blocks", "包含擱置複製的區塊數目"},
    {"rpc_call_queue_length", "RPC 呼叫佇列長度"},
    {"rpc_num_open_connections", "開啟的 RPC 連線"},
    {"rpc_processing_time_avg_time", "平均 RPC 處理時間"},
    {"rpc_queue_time_avg_time", "平均 RPC 佇列時間"},
    {"syncs_avg_time", "平均編輯日誌同步時間"},
    {"transactions_since_last_checkpoint", "自上個日誌檢查點之後經過的交易"},
    {"transactions_since_last_log_roll", "自上次日誌變換之後經過的交易"},
    {"under_replicated_blocks", "正在複製的區塊"},
    {"xceivers", "收發器"},

    {"nn_mem_res_util_metrics", "NameNode 記憶體資源使用量度量"},
    {"cloudera_nn_block_metrics", "NameNode 區塊度量"},
    {"blocks", "區塊"},
    {"items", "項目"},

    {"cmTargetName", "Cloudera 管理程式目標名稱"},
    {"block_total", "區塊總數"},
    {"connections", "連線"},
    {"transceivers", "收發器"},
    {"threshold_metric_msg", "{1} 的度量值 {0} 已超過臨界值"}
  };
	


  /**
   * Returns the shared static array itself, so every instance of this bundle reads the same rows.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
