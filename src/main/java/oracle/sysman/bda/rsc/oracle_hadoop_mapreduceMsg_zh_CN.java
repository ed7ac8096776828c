/*
 * Maps the MapReduce monitoring resource keys to Simplified Chinese strings for the zh_CN locale.
 * It extends ListResourceBundle, so only the contents table has to be provided.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_mapreduceMsg_zh_CN
  extends ListResourceBundle
{
  /**
   * Row order carries no meaning because lookup goes by key. Placeholders such as {0} in the
   * status and event messages are positional and must stay unchanged in the translated text so
   * that substituted values still land in it.
   */
  static final Object contents[][] =
  {
    {"hadoop_mapreduce_state", "服务状态"},
    {"oracle_hadoop_mapreduce", "Hadoop MapReduce"},
    {"metric_url", "REST Fetchlet 基础 URL"},
    {"hadoop_mapreduce_response", "响应"},
    {"hadoop_mapreduce_status", "状态"},
    {"cm_url", "Cloudera 管理器 Url"},
    {"metric_metadata", "REST Fetchlet 资源元数据"},
    {"cm_cred_type", "Cloudera 管理器身份证明类型"},
    {"oracle_hadoop_mapreduce_response_status",
     "{0}无法通过网络访问或已经关闭或不存在。"},
    {"oracle_hadoop_mapreduce_response_status_clear", "{0} 已启动。"},
    {"cmTargetName", "Cloudera 管理器目标名称"},
    {"service_role", "角色"},
    {"cloudera_event_id", "事件 ID"},
    {"cloudera_mapred_metrics", "Mapreduce 度量"},
    {"jobs_running", "正在运行的作业"},
    {"jobs_completed", "完成的作业"},
    {"maps_running", "正在运行的映射"},
    {"waiting_maps", "正在等待的映射"},
    {"reduces_running", "正在运行的减少操作"},
    {"waiting_reduces", "正在等待的减少操作"},
    {"cloudera_event_content", "事件内容"},
    {"event_url", "URL"},
    {"event_severity", "严重性"},
    {"cmClusterName", "Hadoop 集群名称"},
    {"cloudera_events", "Cloudera 管理器事件"},
    {"hadoop_service", "服务"},
    {"cloudera_event_msg",
     "Cloudera 消息: {0}。有关详细信息, 请访问: {1}"},
    {"mapreduce_slot_metric", "聚集插槽度量"},
    {"jobtracker_alert_rate_metric", "作业跟踪器预警率"},
    {"map_slots", "映射插槽"},
    {"jobs_killed", "已终止作业"},
    {"reduces_failed", "减少操作失败"},
    {"reduce_slots", "减少插槽"},
    {"jobs_failed", "作业失败"},
    {"maps_failed", "映射失败"},
    {"alerts_tasktracker_avg_rate", "Tasktracker 平均预警率"},
    {"cloudera_mapred_job_metrics", "Cloudera 映射减少作业度量"},
    {"jobtracker_alert_rate", "作业跟踪器预警率"}
  };

  /**
   * Exposes the table to the ListResourceBundle superclass, which builds its key map from these
   * pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
