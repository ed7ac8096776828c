/*
 * Simplified Chinese text for the TaskTracker target's keys, selected for zh_CN locales by the
 * class-name suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_zh_CN extends ListResourceBundle {
  /**
   * Values are plain Strings under the same keys as the other locale bundles, so switching locale
   * changes only the text. {0} and {1} are replaced by the caller's arguments in order.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "角色状态" }, {
    "hadoop_tasktracker_response", "响应" }, { "metric_url", "REST Fetchlet 基础 URL" }, {
    "hadoop_tasktracker_status", "状态" }, { "cm_url", "Cloudera 管理器 Url" }, {
    "metric_metadata", "REST Fetchlet 资源元数据" }, { "cm_cred_type", "Cloudera 管理器身份证明类型" }, {
    "oracle_hadoop_tasktracker", "Hadoop TaskTracker" }, { "tasktrackerid", "任务跟踪器 ID" }, {
    "oracle_hadoop_tasktracker_response_status",
      "{0}无法通过网络访问或已经关闭或不存在。" }, { "oracle_hadoop_tasktracker_response_status_clear", "{0} 已启动。" },
      { "service_role", "角色" }, { "cloudera_event_id", "事件 ID" }, { "cloudera_event_content", "事件内容" }, {
    "event_severity", "严重性" }, { "event_url", "URL" }, { "cmClusterName", "Hadoop 集群名称" }, {
    "cloudera_events", "Cloudera 管理器事件" }, { "hadoop_service", "服务" }, { "cmServiceName", "服务名" }, {
    "cmTargetName", "Cloudera 管理器目标名称" }, { "cloudera_event_msg", "Cloudera 消息: {0}。有关详细信息, 请访问: {1}" } };

  public Object[][] getContents() {
    return contents;
  }
}
