/*
 * Supplies Traditional Chinese strings for a KTS active server target as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class for the zh_TW locale, and lookups go through the
 * English keys shared with the other bundles.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_active_serverMsg_zh_TW extends ListResourceBundle
{
  /**
   * threshold_metric_msg takes the metric label as {0} and its value as {1}. For example, 警示 and 2
   * give "警示 (每秒) 為 2", with the spaces around {1} kept as written.
   */
  static final Object[][] contents = {
     {"oracle_hadoop_kts_active_server", "KTS 主動伺服器"},
     {"metric_url", "REST Fetchlet 基礎 URL"},
     {"oracle_hadoop_kts_active_server_response", "回應"},
     {"oracle_hadoop_kts_active_server_state", "服務狀態"},
     {"oracle_hadoop_kts_active_server_status", "狀態"},
     {"cm_url", "Cloudera 管理程式 URL"},
     {"metric_metadata", "REST Fetchlet 資源描述資料"},
     {"cm_cred_type", "Cloudera 管理程式證明資料類型"},
     {"cmTargetName", "Cloudera 管理程式目標名稱"},
     {"oracle_hadoop_kts_active_server_response_status", "{0} 無法透過網路連線、已停用或不存在."},
     {"oracle_hadoop_kts_active_server_response_status_clear", "{0} 已經啟動."},
     {"service_role", "角色"},     
     {"cloudera_event_id", "事件 ID"},
     {"cloudera_event_content", "事件內容"},
     {"event_severity","嚴重度"},
     {"event_url","URL"},
     {"cmClusterName","Hadoop 叢集名稱"},
     {"cloudera_events", "Cloudera 管理程式事件"},
     {"hadoop_service","服務"},
     {"cmServiceName","服務名稱"},
     {"cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},
     {"alerts_rate", "警示"},
     {"cpu_system_rate", "系統 CPU 總數"},
     {"cpu_user_rate", "CPU 使用者總時間"},
     {"events_critical_rate", "嚴重事件"},
     {"events_important_rate", "重要事件"},
     {"events_informational_rate", "資訊事件"},
     {"threshold_metric_msg", "{0} (每秒) 為 {1}"},
  };

  /**
   * Returns the same static table on every call.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
