/*
 * Supplies the Simplified Chinese display strings for the same NameNode status, Cloudera Manager
 * event, metric and alert keys. ResourceBundle.getBundle chooses this class for the zh_CN locale
 * and answers each key lookup from the pairs in getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix on the base name is what lets ResourceBundle.getBundle match this class to the
 * zh_CN locale.
 */
public class oracle_hadoop_namenodeMsg_zh_CN extends ListResourceBundle
{
  /**
   * The keys mirror the other locale bundles one for one, and only the values differ. Placeholder
   * indices tie to argument positions, not to their place in the sentence. In threshold_metric_msg
   * the translation puts {1} before {0}, so arguments (95, "NameNode") print the name first and
   * then 95, while the pt_BR pattern prints 95 first.
   */
  static final Object[][] contents =
    { {"oracle_hadoop_namenode", "Hadoop NameNode"},
      {"metric_url", "REST Fetchlet 基础 URL"},
      {"hadoop_namenode_status", "状态"},
      {"hadoop_namenode_response", "响应"},
      {"cm_url", "Cloudera 管理器 Url"},
      {"metric_metadata", "REST Fetchlet 资源元数据"},
      {"hadoop_namenode_rolestate", "角色状态"},
      {"cm_cred_type", "Cloudera 管理器身份证明类型"},
      // {0} is of string type
      {"oracle_hadoop_namenode_response_status", "{0}无法通过网络访问或已经关闭或不存在。"},
      // {0} is of string type
      {"oracle_hadoop_namenode_response_status_clear", "{0} 已启动。"},
      {"service_role", "角色"},
      {"cloudera_event_id", "事件 ID"},
      {"cloudera_event_content", "事件内容"},
      {"event_severity", "严重性"},
      {"event_url", "URL"},
      {"cmClusterName", "Hadoop 集群名称"},
      {"cloudera_events", "Cloudera 管理器事件"},
      {"hadoop_service", "服务"},
      {"cmServiceName", "服务名"},
      {"cloudera_namenode_metrics", "NameNode 度量"},
      {"create_num_ops", "创建操作数"},
      {"delete_num_ops", "删除操作数"},
      {"rename_num_ops", "重命名操作数"},
      {"syncs_num_ops", "同步操作数"},
      {"file_info_num_ops","文件信息操作数"},
      {"get_block_locations_num_ops","块位置操作数"},
      {"get_listing_ops","列表操作数"},
      {"nn_read_num_ops","读取操作数"},
      {"nn_read_metric", "读取度量"},
      // {0} is of string type, {1} is of url type
      {"cloudera_event_msg", "Cloudera 消息: {0}。有关详细信息, 请访问: {1}"},
      {"block_capacity", "NameNode 的块容量"},
      {"blocks_total","总块数"},
      {"blocks_with_corrupt_replicas","副本损坏的块"},
      {"cgroup_mem_page_cache","角色 cgroup 的页高速缓存使用情况"},
      {"cgroup_mem_rss","角色 cgroup 的驻留内存"},
      {"cgroup_mem_swap","角色 cgroup 的交换使用情况"},
      {"dfs_capacity","配置的 HDFS 存储容量总计"},
      {"dfs_capacity_free","DFS 空闲"},
      {"dfs_capacity_used","HDFS 文件占用的存储空间"},
      {"dfs_capacity_used_non_hdfs","非 HDFS 文件占用的存储空间"},
      {"excess_blocks","多余数据块总数"},
      {"jvm_blocked_threads","阻止的线程数"},
      {"jvm_heap_used_mb","已用堆内存总量 (MB)"},
      {"jvm_max_memory_mb","允许的最大内存量 (MB)"},
      {"jvm_new_threads","新线程数"},
      {"jvm_runnable_threads","可运行线程数"},
      {"jvm_terminated_threads","终止的线程数"},
      {"jvm_timed_waiting_threads","定时等待线程数"},
      {"jvm_waiting_threads","正在等待线程"},
      {"mem_rss","已用驻留内存"},
      {"mem_virtual","已用虚拟内存"},
      {"missing_blocks","缺少块数"},
      {"nn_time_since_last_checkpoint","距上一文件系统检查点的时间"},
      {"pending_deletion_blocks","暂挂删除的块数"},
      {"pending_replication_blocks","暂挂复制的块数"},
      {"rpc_call_queue_length","RPC 调用队列长度"},
      {"rpc_num_open_connections","打开的 RPC 连接数"},
      {"rpc_processing_time_avg_time","平均 RPC 处理时间"},
      {"rpc_queue_time_avg_time","平均 RPC 队列时间"},
      {"syncs_avg_time","平均编辑日志同步时间"},
      {"transactions_since_last_checkpoint","上一日志检查点后发生的事务处理数"},
      {"transactions_since_last_log_roll","上次日志刷新后发生的事务处理数"},
      {"under_replicated_blocks","正在复制的块数"},
      {"xceivers","收发器"},
      {"nn_mem_res_util_metrics","NameNode 内存资源利用率度量"},
      {"cloudera_nn_block_metrics","NameNode 块度量"},
      {"blocks","块"},
      {"items","项"},
      {"cmTargetName", "Cloudera 管理器目标名称"},
      {"block_total","总块数"},
      {"connections","连接"},
      {"transceivers","收发器"},
      //{0} is of number type, {1} is of type string
      {"threshold_metric_msg", "{1}的度量值{0}已超出阈值"}
    };

  /**
   * Gives ListResourceBundle the key/value pairs it indexes on first lookup; keys absent here fall
   * back to the parent bundle.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array directly, so writes by a caller affect all users.
    return contents;
  }
}
