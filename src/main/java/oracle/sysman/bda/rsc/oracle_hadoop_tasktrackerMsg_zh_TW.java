/*
 * Traditional Chinese text for the same keys, picked for zh_TW locales. When this bundle lacks a
 * key, ResourceBundle.getBundle falls back to a zh bundle if one is present, and then to the base
 * bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_zh_TW extends ListResourceBundle {
  /**
   * ListResourceBundle reads this table the first time a key is requested and keeps the resulting
   * map, so later lookups do not call getContents again.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "角色狀態" }, {
    "hadoop_tasktracker_response", "回應" }, { "metric_url", "REST Fetchlet 基礎 URL" }, {
    "hadoop_tasktracker_status", "狀態" }, { "cm_url", "Cloudera 管理程式 URL" }, {
    "metric_metadata", "REST Fetchlet 資源描述資料" }, { "cm_cred_type", "Cloudera 管理程式證明資料類型" }, {
    "oracle_hadoop_tasktracker", "Hadoop TaskTracker" }, { "tasktrackerid", "作業追蹤程式 ID" }, {
    "oracle_hadoop_tasktracker_response_status",
      "{0} 無法透過網路連線、已停用或不存在." }, { "oracle_hadoop_tasktracker_response_status_clear", "{0} 已經啟動." },
      { "service_role", "角色" }, { "cloudera_event_id", "事件 ID" }, { "cloudera_event_content", "事件內容" }, {
    "event_severity", "嚴重度" }, { "event_url", "URL" }, { "cmClusterName", "Hadoop 叢集名稱" }, {
    "cloudera_events", "Cloudera 管理程式事件" }, { "hadoop_service", "服務" }, { "cmServiceName", "服務名稱" }, {
    "cmTargetName", "Cloudera 管理程式目標名稱" }, { "cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}" } };

  public Object[][] getContents() {
    return contents;
  }
}
