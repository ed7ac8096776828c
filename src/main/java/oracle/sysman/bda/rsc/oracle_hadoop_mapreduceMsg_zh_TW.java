/*
 * Traditional Chinese edition of the MapReduce message bundle, chosen for the zh_TW locale. It
 * covers service state, response and status labels, Cloudera Manager connection fields, job and
 * task counters, and event text.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_mapreduceMsg_zh_TW
  extends ListResourceBundle
{
  /**
   * Every row is a {key, text} pair. The availability message uses {0} for the target name when
   * the target is down, unreachable or absent, and a matching clear message applies once it is up.
   */
  static final Object contents[][] =
  {
    {"hadoop_mapreduce_state", "服務狀態"},
    {"oracle_hadoop_mapreduce", "Hadoop MapReduce"},
    {"metric_url", "REST Fetchlet 基礎 URL"},
    {"hadoop_mapreduce_response", "回應"},
    {"hadoop_mapreduce_status", "狀態"},
    {"cm_url", "Cloudera 管理程式 URL"},
    {"metric_metadata", "REST Fetchlet 資源描述資料"},
    {"cm_cred_type", "Cloudera 管理程式證明資料類型"},
    {"oracle_hadoop_mapreduce_response_status", "{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_hadoop_mapreduce_response_status_clear", "{0} 已經啟動."},
    {"cmTargetName", "Cloudera 管理程式目標名稱"},
    {"service_role", "角色"},
    {"cloudera_event_id", "事件 ID"},
    {"cloudera_mapred_metrics", "MapReduce 度量"},
    {"jobs_running", "執行中工作"},
    {"jobs_completed", "已完成工作"},
    {"maps_running", "執行中對應"},
    {"waiting_maps", "等待中對應"},
    {"reduces_running", "執行中減少"},
    {"waiting_reduces", "等待中減少"},
    {"cloudera_event_content", "事件內容"},
    {"event_url", "URL"},
    {"event_severity", "嚴重度"},
    {"cmClusterName", "Hadoop 叢集名稱"},
    {"cloudera_events", "Cloudera 管理程式事件"},
    {"hadoop_service", "服務"},
    {"cloudera_event_msg",
     "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},
    {"mapreduce_slot_metric", "聚總插槽度量"},
    {"jobtracker_alert_rate_metric", "工作追蹤程式警示率"},
    {"map_slots", "對應插槽"},
    {"jobs_killed", "刪除的工作"},
    {"reduces_failed", "失敗的減少"},
    {"reduce_slots", "減少插槽"},
    {"jobs_failed", "失敗的工作"},
    {"maps_failed", "失敗的對應"},
    {"alerts_tasktracker_avg_rate", "警示作業追蹤程式平均速率"},
    {"cloudera_mapred_job_metrics", "Cloudera 對應減少工作度量"},
    {"jobtracker_alert_rate", "工作追蹤程式警示率"}
  };

  /**
   * Returns the static table unchanged; ListResourceBundle reads it to build its lookups.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
