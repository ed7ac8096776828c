/*
 * Supplies the Simplified Chinese display texts for a Hadoop journal node target, under the same
 * keys as the sibling bundles. The table is served by ListResourceBundle for the zh_CN locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a {key, text} pair. With the argument jn01, the _response_status_clear text
   * becomes "jn01 已启动。", because MessageFormat replaces {0} with the first argument.
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","状态" }, // NOI18N

  { "metric_url", "REST Fetchlet 基础 URL" }, // NOI18N
      { "oracle_hadoop_journalnode", "Hadoop 日志节点" }, // NOI18N
      { "hadoop_journalnode_rolestate", "角色状态" }, // NOI18N
      { "hadoop_journalnode_response","响应" }, // NOI18N
      { "cm_url", "Cloudera 管理器 Url" }, // NOI18N
      { "metric_metadata", "REST Fetchlet 资源元数据" }, // NOI18N
      { "cm_cred_type", "Cloudera 管理器身份证明类型" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0}无法通过网络访问或已经关闭或不存在。" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0} 已启动。" }, // NOI18N
      { "service_role", "角色" }, // NOI18N
      { "cloudera_event_id", "事件 ID" }, // NOI18N
      { "cloudera_event_content", "事件内容" }, // NOI18N
      { "event_severity", "严重性" }, // NOI18N
      { "event_url", "URL" }, // NOI18N
      { "cmClusterName", "Hadoop 集群名称"  }, // NOI18N
      { "cloudera_events", "Cloudera 管理器事件" }, // NOI18N
      { "hadoop_service", "服务" }, // NOI18N
      { "cmServiceName", "服务名" }, // NOI18N
      { "cmTargetName", "Cloudera 管理器目标名称" }, // NOI18N
      { "cloudera_event_msg", "Cloudera 消息: {0}。有关详细信息, 请访问: {1}" }
  };


  /**
   * Returns the shared static array itself, which ListResourceBundle loads once, lazily.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
