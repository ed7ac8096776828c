/*
 * Supplies Traditional Chinese (Taiwan) text for the HBase REST server's target labels, metric
 * names, event fields and alert messages. ResourceBundle.getBundle selects it for a zh_TW locale
 * under this base name, and getString then resolves keys from the contents table.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbaserestserverMsg_zh_TW extends ListResourceBundle {
  /**
   * Each row pairs a key with its text, and a null key or value makes the first lookup throw. With
   * MessageFormat, threshold_metric_msg and the args "警示" and 5 give "警示 (每秒) 為 5".
   */
  static final Object[][] contents =
  {
   
    {"oracle_hadoop_hbase_hbaserestserver", "HBase Rest 伺服器"},
    {"metric_url", "REST Fetchlet 基礎 URL"},
    {"hadoop_hbase_hbaserestserver_response", "Response"},
    {"hadoop_hbase_hbaserestserver_state", "Service State"},
    {"hadoop_hbase_hbaserestserver_status", "Status"},
    {"cm_url", "Cloudera 管理程式 URL"},
    {"metric_metadata", "REST Fetchlet 資源描述資料"},
    {"cm_cred_type", "Cloudera 管理程式證明資料類型"},
    {"cmTargetName", "Cloudera 管理程式目標名稱"},
    {"oracle_hadoop_hbase_hbaserestserver_response_status", "{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_hadoop_hbase_hbaserestserver_response_status_clear", "{0} 已經啟動."},
    // service roles
    {"service_role", "角色"},
    // cloudera events
    {"cloudera_event_id", "事件 ID"},
    {"cloudera_event_content", "事件內容"},
    {"event_severity", "嚴重度"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop 叢集名稱"},
    {"cloudera_events", "Cloudera 管理程式事件"},
    {"hadoop_service", "服務"},
	{"cmServiceName", "服務名稱"},
    {"cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},
    {"alerts_rate", "警示"},
    {"cpu_system_rate", "系統 CPU 總數"},
    {"cpu_user_rate", "CPU 使用者總時間"},
    {"events_critical_rate", "嚴重事件"},
    {"events_important_rate", "重要事件"},
    {"events_informational_rate", "資訊事件"},
    {"threshold_metric_msg", "{0} (每秒) 為 {1}" }
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
