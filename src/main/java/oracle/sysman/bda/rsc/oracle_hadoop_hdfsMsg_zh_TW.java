/*
 * Supplies Traditional Chinese (Taiwan) display strings for an HDFS monitoring target through the
 * standard ResourceBundle mechanism. getBundle picks this class for a zh_TW locale by its name
 * suffix, and ListResourceBundle turns the pairs returned by getContents into its lookup table.
 * The keys cover target properties, status and response labels, metric group and column names,
 * event fields, and message patterns whose {0} and {1} placeholders are filled in by the caller.
 * Any key absent here is resolved through the parent chain that getBundle builds, not through this
 * class.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so the table below is the only thing it adds; lookup, key
 * enumeration and fallback all come from the JDK superclass.
 */
public class oracle_hadoop_hdfsMsg_zh_TW extends ListResourceBundle
{
    /**
     * Each row is a key followed by its translated value; neither may be null, since
     * ListResourceBundle rejects null entries when it loads the table. Callers look values up by
     * key, so a key renamed here stops matching and the lookup falls through to the parent bundle
     * instead.
     */
    static final Object [][] contents =
    {
        {"oracle_hadoop_hdfs", "Hadoop HDFS"},
        {"metric_url", "REST Fetchlet 基礎 URL"},
        {"hadoop_hdfs_response", "回應"},
        {"hadoop_hdfs_state", "服務狀態"},
        {"hadoop_hdfs_status", "狀態"},
        {"cm_url", "Cloudera 管理程式 URL"},
        
        {"metric_metadata", "REST Fetchlet 資源描述資料"},
        {"cm_cred_type", "Cloudera 管理程式證明資料類型"},

        {"oracle_hadoop_hdfs_response_status", "{0} 無法透過網路連線、已停用或不存在."},
        {"oracle_hadoop_hdfs_response_status_clear", "{0} 已經啟動."},
        
        {"cloudera_hdfs_metrics", "HDFS 度量"},
        {"reads_from_local_client_datanode_sum", "本機讀取數"},
        {"writes_from_local_client_datanode_sum", "本機寫入數"},
        {"reads_from_remote_client_datanode_sum", "遠端讀取數"},
        {"writes_from_remote_client_datanode_sum", "遠端寫入數"},
        {"dfs_capacity_used_non_hdfs", "已使用的非 HDFS 容量"},
        {"dfs_capacity_used", "已使用的 HDFS 容量"},
        
        {"hadoop_service", "服務"},  
        {"event_url", "URL"},
        {"cmTargetName", "Cloudera 管理程式目標名稱"},
        {"cmClusterName", "Hadoop 叢集名稱"},
        {"service_role", "角色"},
        {"cloudera_event_id", "事件 ID"},
        {"cloudera_event_content", "事件內容"},
        {"event_severity", "嚴重度"},
        {"cloudera_events", "Cloudera 管理程式事件"},     
        
        {"hdfs_nn_read_num_ops", "讀取作業數目"},
        {"hdfs_nn_create_num_ops", "建立作業數目"},
        {"hdfs_nn_delete_num_ops", "刪除作業數目"},
        {"hdfs_nn_rename_num_ops", "重新命名作業數目"},
        
        {"hdfs_nn_read_metric", "聚總 NameNode 度量"},  
        {"cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},
        {"threshold_metric_msg", "{1} 的度量值 {0} 已超過臨界值"},
        {"block_capacity", "NameNode 的區塊容量"},
        {"blocks_with_corrupt_replicas", "包含損毀複本的區塊"},
        {"dfs_capacity", "設定的 HDFS 儲存體總容量"},
        {"events_critical_rate_across_datanodes", "嚴重事件"},
        {"events_important_rate_across_datanodes", "重要事件"},
        {"excess_blocks", "額外的區塊總數"},
        {"expired_heartbeats", "過期的活動訊號數目"},
        {"flush_nanos_avg_time_across_datanodes", "聚總計算所有 DataNode 的平均磁碟排清時間"},
        {"flush_nanos_rate_across_datanodes", "聚總計算所有 DataNode 的磁碟排清"},
        {"missing_blocks", "遺漏的區塊"},
        {"packet_round_trip_time_nanos_avg_datanodes", "聚總計算所有 DataNode 的認可封包往返平均時間"},
        {"pending_deletion_blocks", "擱置刪除的區塊數目"},
        {"pending_replication_blocks", "包含擱置複製的區塊數目"},
        {"scheduled_replication_blocks", "目前已排定複製的區塊數目"},
        {"send_data_packet_blocked_avg_datanodes", "聚總計算所有 DataNode 的傳送網路上阻隔的資料封包平均時間"},
        {"send_data_packet_transfer_avg_datanodes", "聚總計算所有 DataNode 的傳送資料封包傳輸平均時間"},
        {"total_blocks_read_rate_across_datanodes", "聚總計算所有 DataNode 的讀取區塊總數"},
        {"total_blocks_written_rate_across_datanodes", "聚總計算所有 DataNode 的寫入區塊總數"},
        {"total_xceivers_across_datanodes", "聚總計算所有 DataNode 的收發器總數"},
        {"under_replicated_blocks", "正在複製的區塊"},
        {"xceivers_across_datanodes", "聚總計算所有 DataNode 的收發器"},
        
        {"cloudera_hdfs_dn_metrics", "HDFS DataNode 度量"},
        {"cloudera_hdfs_blocks_metrics", "HDFS 區塊度量"},
        {"cloudera_hdfs_read_write_metrics", "HDFS 讀取寫入度量"},
        {"heartbeats", "活動訊號"},
        {"reads_from_remote_client_datanode_rate", "遠端讀取速率 (作業/秒)"},
        
        {"cloudera_hdfs_alert_metrics", "HDFS 警示度量"},
        {"writes_from_remote_client_datanode_rate", "遠端寫入速率 (作業/秒)"},
        {"alerts_datanode_avg_rate", "資料節點平均警示率"},
        {"reads_from_local_client_datanode_rate", "本機讀取速率 (作業/秒)"},
        {"writes_from_local_client_datanode_rate", "本機寫入速率 (作業/秒)"},
        {"transceivers", "收發器"},
    };

    /**
     * ListResourceBundle calls this when it first needs its table, not on every getString call.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy.
        return contents;
    }
}
